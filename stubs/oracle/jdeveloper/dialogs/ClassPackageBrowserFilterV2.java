// Stand-in for the host IDE: which packages and classes the class browser lists.
package oracle.jdeveloper.dialogs;

import oracle.javatools.parser.java.v2.model.JavaClass;

public interface ClassPackageBrowserFilterV2
{
  boolean acceptPackage(String packageName);

  boolean acceptClass(JavaClass javaClass);
}
