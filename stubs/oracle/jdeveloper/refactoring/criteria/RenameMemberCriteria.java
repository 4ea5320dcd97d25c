// Stand-in for the host IDE: the Java refactoring criteria for renaming a class member.
package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.AbstractSearchCriteria;

public class RenameMemberCriteria extends AbstractSearchCriteria
{
  public RenameMemberCriteria(boolean searchNonJavaFiles)
  {
    _searchNonJavaFiles = searchNonJavaFiles;
  }

  /** Whether files other than Java sources take part. */
  public boolean isSearchNonJavaFiles()
  {
    return _searchNonJavaFiles;
  }

  public String getShortTitle()
  {
    return "Renaming a class member";
  }

  private final boolean _searchNonJavaFiles;
}
