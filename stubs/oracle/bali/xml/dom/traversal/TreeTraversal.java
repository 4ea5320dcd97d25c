// Stand-in for the host XML framework: walks a DOM tree in document order, attributes left out.
package oracle.bali.xml.dom.traversal;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class TreeTraversal
{
  /** The node and every node below it, in document order. */
  public Iterable<Node> allNodes(Node root)
  {
    List<Node> nodes = new ArrayList<Node>();
    _collect(root, nodes);
    return nodes;
  }

  private static void _collect(Node node, List<Node> nodes)
  {
    nodes.add(node);
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      _collect(child, nodes);
  }
}
