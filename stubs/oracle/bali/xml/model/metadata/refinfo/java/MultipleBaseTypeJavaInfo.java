// Stand-in for the host XML framework: an attribute that names a class of any of several base types.
package oracle.bali.xml.model.metadata.refinfo.java;

import oracle.bali.xml.model.metadata.refinfo.RefInfo;

public interface MultipleBaseTypeJavaInfo extends RefInfo
{
  String[] getBaseTypes();
}
