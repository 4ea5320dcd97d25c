// Stand-in for the host IDE: a list of issues.
package oracle.javatools.status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IssueList implements Iterable<Issue>
{
  public void add(Issue issue)
  {
    _issues.add(issue);
  }

  public boolean isEmpty()
  {
    return _issues.isEmpty();
  }

  public Iterator<Issue> iterator()
  {
    return _issues.iterator();
  }

  private final List<Issue> _issues = new ArrayList<Issue>();
}
