// Stand-in for the host XML framework: an attribute that names a class of one base type.
package oracle.bali.xml.model.metadata.refinfo.java;

import oracle.bali.xml.model.metadata.refinfo.RefInfo;

public interface SimpleClassJavaInfo extends RefInfo
{
  String getBaseType();
}
