// Stand-in for the host IDE: a usage, a range of a file of a project.
package oracle.jdeveloper.refactoring.model;

import java.net.URL;

import oracle.ide.model.Project;

public class UsageEntry extends BaseUsageEntry
{
  public UsageEntry(Project project, URL url, int offset, int length, int usageKind, int matchKind)
  {
    _project = project;
    _url = url;
    _offset = offset;
    _length = length;
  }

  public Project getProject()
  {
    return _project;
  }

  public URL getURL()
  {
    return _url;
  }

  public int getOffset()
  {
    return _offset;
  }

  public int getLength()
  {
    return _length;
  }

  private final Project _project;
  private final URL _url;
  private final int _offset;
  private final int _length;
}
