// Stand-in for the host XML framework: the outcome of validating a reference.
package oracle.bali.xml.model.dependency;

import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;

public class ValidationResult
{
  public static final ValidationResult OK = new ValidationResult(null);

  public ValidationResult(Issue issue)
  {
    if (issue != null)
      _issues.add(issue);
    _result = issue == null ? Severity.OK : issue.getSeverity();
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
  private final IssueList _issues = new IssueList();
}
