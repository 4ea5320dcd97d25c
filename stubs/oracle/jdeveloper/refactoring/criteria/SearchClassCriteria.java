// Stand-in for the host IDE: the Java refactoring criteria for usages of a class.
package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.AbstractSearchCriteria;

public class SearchClassCriteria extends AbstractSearchCriteria
{
  public SearchClassCriteria(boolean searchNonJavaFiles)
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
    return "Usages of a class";
  }

  private final boolean _searchNonJavaFiles;
}
