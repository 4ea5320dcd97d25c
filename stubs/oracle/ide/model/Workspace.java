// Stand-in for the host IDE: the open application, a list of projects.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public class Workspace
{
  public List<Project> getProjects()
  {
    return _projects;
  }

  private final List<Project> _projects = new ArrayList<Project>();
}
