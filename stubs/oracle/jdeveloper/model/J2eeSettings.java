// Stand-in for the host IDE: a project's web settings.
package oracle.jdeveloper.model;

import java.io.File;
import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

public class J2eeSettings
{
  public static J2eeSettings getInstance(Project project)
  {
    return new J2eeSettings(project);
  }

  private J2eeSettings(Project project)
  {
    _project = project;
  }

  /** The folder public_html/ of the project. */
  public URL getHtmlRootDirectory()
  {
    return URLFactory.newDirURL(new File(_project.getFolder(), "public_html").getPath());
  }

  private final Project _project;
}
