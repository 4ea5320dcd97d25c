// Stand-in for the host IDE: a document of a project, known by its URL.
package oracle.ide.model;

import java.net.URL;

public class Node
{
  public Node(URL url)
  {
    _url = url;
  }

  public URL getURL()
  {
    return _url;
  }

  public String toString()
  {
    return String.valueOf(_url);
  }

  private final URL _url;
}
