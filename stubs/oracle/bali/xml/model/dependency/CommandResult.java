// Stand-in for the host XML framework: the outcome of a command on a reference or declaration.
package oracle.bali.xml.model.dependency;

import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;

public class CommandResult
{
  public static final CommandResult OK = new CommandResult();

  public CommandResult()
  {
    this(Severity.OK, new IssueList());
  }

  public CommandResult(Severity result, String message)
  {
    this(result, new IssueList());
    _issues.add(new ResultIssue(result, message));
  }

  public CommandResult(Severity result, IssueList issues)
  {
    _result = result;
    _issues = issues;
  }

  public Severity getResult()
  {
    return _result;
  }

  public IssueList getIssueList()
  {
    return _issues;
  }

  private final Severity _result;
  private final IssueList _issues;
}
