// Stand-in for the host IDE: the registry of the IDE's open nodes, one per URL.
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;

public class NodeFactory
{
  public static Node find(URL url)
  {
    return url == null ? null : _NODES.get(url.toString());
  }

  /** XML and XSD files are XML source nodes; any other file is a plain node. */
  public static Node findOrCreate(URL url)
  {
    Node node = find(url);
    if (node == null)
    {
      String path = url.getPath();
      node = (path.endsWith(".xml") || path.endsWith(".xsd")) ? new XMLSourceNode(url) : new Node(url);
      _NODES.put(url.toString(), node);
    }
    return node;
  }

  private static final Map<String, Node> _NODES = new HashMap<String, Node>();
}
