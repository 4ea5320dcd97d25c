// Stand-in for the host IDE: base of the search criteria.
package oracle.jdeveloper.refactoring.model;

public abstract class AbstractSearchCriteria
  implements SearchCriteria
{
}
