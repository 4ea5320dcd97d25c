// Stand-in for the host IDE: the usages a search found.
package oracle.jdeveloper.refactoring.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UsageModel
{
  public void addUsageEntry(BaseUsageEntry entry)
  {
    _entries.add(entry);
  }

  public Collection getUsageEntries()
  {
    return _entries;
  }

  private final List<BaseUsageEntry> _entries = new ArrayList<BaseUsageEntry>();
}
