// Stand-in for the host IDE: what a refactoring or usage search looks for.
package oracle.jdeveloper.refactoring.model;

public interface SearchCriteria
{
  /** The title of the search's results. */
  String getShortTitle();
}
