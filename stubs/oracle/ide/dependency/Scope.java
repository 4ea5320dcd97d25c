// Stand-in for the host IDE: the projects a search covers.
package oracle.ide.dependency;

import java.util.Collections;
import java.util.List;

import oracle.ide.model.Project;

public class Scope
{
  public Scope(Project project)
  {
    _projects = Collections.singletonList(project);
  }

  public List<Project> getProjects()
  {
    return _projects;
  }

  private final List<Project> _projects;
}
