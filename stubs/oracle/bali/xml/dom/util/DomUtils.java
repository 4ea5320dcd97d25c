// Stand-in for the host XML framework: DOM helpers.
package oracle.bali.xml.dom.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DomUtils
{
  public static boolean isAttribute(Node node)
  {
    return node.getNodeType() == Node.ATTRIBUTE_NODE;
  }

  public static boolean isElement(Node node)
  {
    return node.getNodeType() == Node.ELEMENT_NODE;
  }

  public static Set<Node> getNodesInSubtree(TreeTraversal traversal, Node node)
  {
    Set<Node> nodes = new LinkedHashSet<Node>();
    for (Node n : traversal.allNodes(node))
      nodes.add(n);
    return nodes;
  }

  /** The element's attributes, or null for a node that has none. */
  public static Iterable<Attr> getAttributesIterable(Node node)
  {
    NamedNodeMap map = node.getAttributes();
    if (map == null)
      return null;
    List<Attr> attrs = new ArrayList<Attr>();
    for (int i = 0; i < map.getLength(); i++)
      attrs.add((Attr) map.item(i));
    return attrs;
  }

  public static Attr getAttribute(Element element, QualifiedName name)
  {
    return element.getAttributeNode(name.getName());
  }
}
