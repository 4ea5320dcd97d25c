// Stand-in for the host IDE: which projects of the workspace depend on which.
package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.Collection;

import oracle.ide.Context;
import oracle.ide.model.Project;

public class DependencyCache
{
  public static DependencyCache getInstance(Context context)
  {
    return new DependencyCache();
  }

  /** The projects that depend on the project; the stand-in's projects declare no dependencies. */
  public Collection<Project> getDownstreamProjects(Project project) throws InterruptedException
  {
    return new ArrayList<Project>();
  }
}
