// Stand-in for the host XML framework: an issue of a command or validation result.
package oracle.bali.xml.model.dependency;

import oracle.javatools.status.Issue;
import oracle.javatools.status.Severity;

public class ResultIssue implements Issue
{
  public ResultIssue(Severity severity, String message)
  {
    _severity = severity;
    _message = message;
  }

  public Severity getSeverity()
  {
    return _severity;
  }

  public String getMessage()
  {
    return _message;
  }

  private final Severity _severity;
  private final String _message;
}
