// Stand-in for the host IDE: the audit of one document, collecting violations and dependencies.
package oracle.jdeveloper.audit.analyzer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

import org.w3c.dom.Node;

public class AuditContext
{
  public AuditContext(Context ideContext, Object model)
  {
    _ideContext = ideContext;
    _model = model;
  }

  public Context getIdeContext()
  {
    return _ideContext;
  }

  public Project getProject()
  {
    return _ideContext.getProject();
  }

  public Workspace getWorkspace()
  {
    return _ideContext.getWorkspace();
  }

  /** The audited document's model adapter. */
  public Object getModel()
  {
    return _model;
  }

  public ViolationReport report(Rule rule, Node node)
  {
    ViolationReport report = new ViolationReport(rule, node);
    _violations.add(report);
    return report;
  }

  public List<ViolationReport> getViolations()
  {
    return _violations;
  }

  public void addDependency(Object dependency)
  {
    _dependencies.add(dependency);
  }

  public List<Object> getDependencies()
  {
    return _dependencies;
  }

  public void cancel()
  {
    _cancelled = true;
  }

  public void throwIfCancelled()
  {
    if (_cancelled)
      throw new CancellationException("audit cancelled");
  }

  private final Context _ideContext;
  private final Object _model;
  private final List<ViolationReport> _violations = new ArrayList<ViolationReport>();
  private final List<Object> _dependencies = new ArrayList<Object>();
  private volatile boolean _cancelled;
}
