// Stand-in for the host IDE: an audit's dependency on Java class names not found.
package oracle.jdevimpl.audit.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class MissingNamesDependency
{
  public MissingNamesDependency(Collection<String> names, Project project, Workspace workspace)
  {
    _names = new ArrayList<String>(names);
    _project = project;
    _workspace = workspace;
  }

  public List<String> getNames()
  {
    return _names;
  }

  public String toString()
  {
    return "names " + String.join(" ", _names);
  }

  private final List<String> _names;
  private final Project _project;
  private final Workspace _workspace;
}
