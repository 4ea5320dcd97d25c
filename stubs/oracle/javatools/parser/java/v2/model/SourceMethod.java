// Stand-in for the host IDE: a method of a Java source class.
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.body.MethodDeclaration;

public class SourceMethod
{
  public SourceMethod(MethodDeclaration method)
  {
    _method = method;
  }

  public MethodDeclaration getMethodDeclaration()
  {
    return _method;
  }

  public void setModifiers(int modifiers)
  {
    _method.setModifiers(JavaClass.toModifiers(modifiers));
  }

  private final MethodDeclaration _method;
}
