// Stand-in for the host IDE: the index of one project's nodes.
package oracle.ide.index;

import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class Index
{
  Index(Project project)
  {
    _project = project;
  }

  /** Hands each node of the project of the given type to the callback, then calls done. */
  public void findNodes(Class type, ResultCallback<Node> callback)
  {
    for (Node node : _project.getNodes())
      if (type.isInstance(node))
        callback.result(node);
    callback.done();
  }

  public void lock() throws LockFailedException
  {
    if (_locked)
      throw new LockFailedException();
    _locked = true;
  }

  public void unlock()
  {
    _locked = false;
  }

  public void release()
  {
  }

  private final Project _project;
  private boolean _locked;
}
