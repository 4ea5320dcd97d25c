// Stand-in for the host IDE: a project's paths; its source path is the folder src/ of the project.
package oracle.jdeveloper.model;

import java.io.File;

import oracle.ide.model.Project;

public class PathsConfiguration
{
  private PathsConfiguration(Project project)
  {
    _project = project;
  }

  public static PathsConfiguration getInstance(Project project)
  {
    return new PathsConfiguration(project);
  }

  public Path getSourcePath()
  {
    return new Path(new String[] { new File(_project.getFolder(), "src").getAbsolutePath() });
  }

  /** A list of folders. */
  public static class Path
  {
    public Path(String[] entries)
    {
      _entries = entries;
    }

    public String[] toStrings()
    {
      return _entries.clone();
    }

    private final String[] _entries;
  }

  private final Project _project;
}
