// Stand-in for the host IDE: the code editor view of a document, with its caret.
package oracle.ide.ceditor;

import oracle.ide.model.Node;
import oracle.ide.view.View;

public class CodeEditor extends View
{
  public CodeEditor(Node node, int caret)
  {
    _node = node;
    _caret = caret;
  }

  public Node getNode()
  {
    return _node;
  }

  public int getCaretPosition()
  {
    return _caret;
  }

  private final Node _node;
  private final int _caret;
}
