// Stand-in for the host IDE: a field declaration of a Java source class.
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.body.FieldDeclaration;

public class SourceFieldDeclaration
{
  public SourceFieldDeclaration(FieldDeclaration field)
  {
    _field = field;
  }

  public FieldDeclaration getFieldDeclaration()
  {
    return _field;
  }

  private final FieldDeclaration _field;
}
