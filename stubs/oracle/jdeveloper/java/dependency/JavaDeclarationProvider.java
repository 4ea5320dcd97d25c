// Stand-in for the host IDE: declaration ids of Java classes and methods.
package oracle.jdeveloper.java.dependency;

public class JavaDeclarationProvider
{
  /** java-class:a.b.C */
  public static String getClassId(String fqClass)
  {
    return _CLASS + fqClass;
  }

  /** java-method:a.b.C.m(int,java.lang.String) */
  public static String getMethodId(String fqClass, String method, String[] params)
  {
    return _METHOD + fqClass + "." + method + "(" + (params == null ? "" : String.join(",", params)) + ")";
  }

  public static boolean isClassDeclaration(String id)
  {
    return id != null && id.startsWith(_CLASS) && id.length() > _CLASS.length();
  }

  public static boolean isMethodDeclaration(String id)
  {
    if (id == null || !id.startsWith(_METHOD))
      return false;
    int paren = id.indexOf('(');
    return paren > 0 && id.lastIndexOf('.', paren) > _METHOD.length() && id.endsWith(")");
  }

  /** The class of a class id or of a method id; null for any other id. */
  public static String getClassName(String id)
  {
    if (isClassDeclaration(id))
      return id.substring(_CLASS.length());
    if (isMethodDeclaration(id))
      return id.substring(_METHOD.length(), id.lastIndexOf('.', id.indexOf('(')));
    return null;
  }

  /** The method of a method id; null for any other id. */
  public static String getMethodName(String id)
  {
    if (!isMethodDeclaration(id))
      return null;
    int paren = id.indexOf('(');
    return id.substring(id.lastIndexOf('.', paren) + 1, paren);
  }

  private static final String _CLASS = "java-class:";
  private static final String _METHOD = "java-method:";
}
