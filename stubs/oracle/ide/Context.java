// Stand-in for the host IDE: what an action works on (workspace, project, node, view).
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

public class Context
{
  public Context()
  {
  }

  public Context(Context other)
  {
    if (other != null)
    {
      _workspace = other._workspace;
      _project = other._project;
      _node = other._node;
      _view = other._view;
      _properties.putAll(other._properties);
    }
  }

  public Context(Workspace workspace, Project project)
  {
    _workspace = workspace;
    _project = project;
  }

  /** A copy of the IDE's active context. */
  public static Context newIdeContext()
  {
    return new Context(Ide.getActiveContext());
  }

  public Workspace getWorkspace() { return _workspace; }
  public void setWorkspace(Workspace workspace) { _workspace = workspace; }
  public Project getProject() { return _project; }
  public void setProject(Project project) { _project = project; }
  public Node getNode() { return _node; }
  public void setNode(Node node) { _node = node; }
  public View getView() { return _view; }
  public void setView(View view) { _view = view; }
  public Object getProperty(String key) { return _properties.get(key); }
  public void setProperty(String key, Object value) { _properties.put(key, value); }

  private Workspace _workspace;
  private Project _project;
  private Node _node;
  private View _view;
  private final Map<String, Object> _properties = new HashMap<String, Object>();
}
