// Stand-in for the host IDE: which names the class picker's completion offers.
package oracle.jdeveloper.controls.classpick;

public interface Filter
{
  boolean acceptPackageName(String packageName);

  boolean acceptClassName(String packageName, String className);
}
