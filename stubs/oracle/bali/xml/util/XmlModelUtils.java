// Stand-in for the host XML framework: edits of a model.
package oracle.bali.xml.util;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public final class XmlModelUtils
{
  /** Removes the model's selected nodes; the selection is emptied when asked. */
  public static void deleteSelection(AbstractModel model, String name, boolean clearSelection)
  {
    Selection selection = ((XmlModel) model).getSelection();
    for (Iterator<Node> nodes = selection.getSelectedNodes(); nodes.hasNext();)
    {
      Node node = nodes.next();
      if (node instanceof Attr && ((Attr) node).getOwnerElement() != null)
        ((Attr) node).getOwnerElement().removeAttributeNode((Attr) node);
      else if (node.getParentNode() != null)
        node.getParentNode().removeChild(node);
    }
    if (clearSelection)
      selection.setSelectedNodes(new ArrayList<Node>());
  }

  private XmlModelUtils()
  {
  }
}
