// Stand-in for the host IDE: an audit's dependency on a file.
package oracle.jdeveloper.audit.model;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class FileDependency
{
  public FileDependency(URL url, Project project, Workspace workspace)
  {
    _url = url;
    _project = project;
    _workspace = workspace;
  }

  public URL getURL()
  {
    return _url;
  }

  public String toString()
  {
    return "file " + _url;
  }

  private final URL _url;
  private final Project _project;
  private final Workspace _workspace;
}
