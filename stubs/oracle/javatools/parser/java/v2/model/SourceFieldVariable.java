// Stand-in for the host IDE: one variable of a field declaration.
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.body.VariableDeclarator;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceFieldVariable
{
  public SourceFieldVariable(VariableDeclarator variable)
  {
    _variable = variable;
  }

  /** The initializer (a SourceListExpression for an array initializer), or null. */
  public SourceExpression getInitializer()
  {
    return _variable.getInitializer().map(SourceExpression::wrap).orElse(null);
  }

  private final VariableDeclarator _variable;
}
