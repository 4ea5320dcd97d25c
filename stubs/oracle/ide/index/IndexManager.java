// Stand-in for the host IDE: hands out the index of a project.
package oracle.ide.index;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;

public class IndexManager
{
  public static IndexManager getIndexManager()
  {
    return _INSTANCE;
  }

  public Index getIndex(Project project)
  {
    return _indexes.computeIfAbsent(project, Index::new);
  }

  /**
   * The content set is ignored; each project has one index.
   */
  public Index getIndex(Project project, ContentSet content)
  {
    return getIndex(project);
  }

  private final Map<Project, Index> _indexes = new HashMap<Project, Index>();
  private static final IndexManager _INSTANCE = new IndexManager();
}
