// Stand-in for the host IDE: a project's content sets; here every node of it.
package oracle.ide.model;

public class ProjectContent
{
  public static ProjectContent getInstance(Project project)
  {
    return new ProjectContent();
  }

  public ContentSet getAllContents()
  {
    return _ALL;
  }

  private static final ContentSet _ALL = new ContentSet();
}
