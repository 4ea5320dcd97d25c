// Stand-in for the host IDE: the Java refactoring criteria for moving classes.
package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.AbstractSearchCriteria;

public class MoveClassesCriteria extends AbstractSearchCriteria
{
  public MoveClassesCriteria(boolean searchNonJavaFiles)
  {
    _searchNonJavaFiles = searchNonJavaFiles;
  }

  /** Whether files other than Java sources take part. */
  public boolean isSearchInNonJavaFiles()
  {
    return _searchNonJavaFiles;
  }

  public String getShortTitle()
  {
    return "Moving classes";
  }

  private final boolean _searchNonJavaFiles;
}
