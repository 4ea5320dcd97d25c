// Stand-in for the host IDE: a project, a folder whose files are its nodes.
package oracle.ide.model;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFactory;

public class Project extends Node
{
  public Project(File folder)
  {
    super(URLFactory.newDirURL(folder.getAbsolutePath()));
    _folder = folder.getAbsoluteFile();
  }

  public void add(Node node, boolean notify)
  {
    if (!_nodes.contains(node))
      _nodes.add(node);
  }

  public List<Node> getNodes()
  {
    return _nodes;
  }

  public File getFolder()
  {
    return _folder;
  }

  /** The project's node of this URL, or null. */
  public Node findNode(URL url)
  {
    for (Node node : _nodes)
      if (node.getURL().toString().equals(url.toString()))
        return node;
    return null;
  }

  private final File _folder;
  private final List<Node> _nodes = new ArrayList<Node>();
}
