// Stand-in for the host IDE: an array initializer { a, b, ... } of a Java source file.
package oracle.javatools.parser.java.v2.model.expression;

import java.util.AbstractList;
import java.util.List;

import com.github.javaparser.ast.expr.ArrayInitializerExpr;

public class SourceListExpression extends SourceExpression
{
  public SourceListExpression(ArrayInitializerExpr expression)
  {
    super(expression);
    _list = expression;
  }

  /** The operands, live: adding or setting one changes the initializer. */
  public List<SourceExpression> getChildren()
  {
    return new AbstractList<SourceExpression>()
    {
      public SourceExpression get(int index) { return wrap(_list.getValues().get(index)); }
      public int size() { return _list.getValues().size(); }

      public void add(int index, SourceExpression operand)
      {
        _list.getValues().add(index, operand.getExpression());
      }

      public SourceExpression set(int index, SourceExpression operand)
      {
        return wrap(_list.getValues().set(index, operand.getExpression()));
      }
    };
  }

  public int getOperandCount()
  {
    return _list.getValues().size();
  }

  public SourceExpression getOperandAt(int index)
  {
    return wrap(_list.getValues().get(index));
  }

  private final ArrayInitializerExpr _list;
}
