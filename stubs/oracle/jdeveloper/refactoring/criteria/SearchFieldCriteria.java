// Stand-in for the host IDE: the Java refactoring criteria for usages of a field.
package oracle.jdeveloper.refactoring.criteria;

import oracle.jdeveloper.refactoring.model.AbstractSearchCriteria;

public class SearchFieldCriteria extends AbstractSearchCriteria
{
  public SearchFieldCriteria(boolean searchNonJavaFiles)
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
    return "Usages of a field";
  }

  private final boolean _searchNonJavaFiles;
}
