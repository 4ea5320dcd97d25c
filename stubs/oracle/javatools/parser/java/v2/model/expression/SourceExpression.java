// Stand-in for the host IDE: an expression of a Java source file.
package oracle.javatools.parser.java.v2.model.expression;

import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

public class SourceExpression
{
  public SourceExpression(Expression expression)
  {
    _expression = expression;
  }

  public static SourceExpression wrap(Expression expression)
  {
    return expression instanceof ArrayInitializerExpr ? new SourceListExpression((ArrayInitializerExpr) expression)
                                                      : new SourceExpression(expression);
  }

  public Expression getExpression()
  {
    return _expression;
  }

  /** The expression's source text (as in the file when it was read from one). */
  public String getText()
  {
    try
    {
      return LexicalPreservingPrinter.print(_expression);
    }
    catch (RuntimeException e)
    {
      return _expression.toString();
    }
  }

  private final Expression _expression;
}
