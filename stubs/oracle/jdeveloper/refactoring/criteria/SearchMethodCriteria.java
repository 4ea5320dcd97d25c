// Stand-in for the host IDE: the Java refactoring criteria for usages of a method.
package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.AbstractSearchCriteria;

public class SearchMethodCriteria extends AbstractSearchCriteria
{
  public SearchMethodCriteria(boolean searchNonJavaFiles)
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
    return "Usages of a method";
  }

  private final boolean _searchNonJavaFiles;
}
