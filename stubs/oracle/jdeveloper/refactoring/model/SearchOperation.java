// Stand-in for the host IDE: one run of a refactoring or usage search.
package oracle.jdeveloper.refactoring.model;

import java.net.URL;

import oracle.ide.Context;

public class SearchOperation
{
  public SearchOperation(Context context, SearchCriteria criteria, URL searchHintFile)
  {
    _context = context;
    _criteria = criteria;
    _hint = searchHintFile;
  }

  public SearchCriteria getCriteria()
  {
    return _criteria;
  }

  public Context getContext()
  {
    return _context;
  }

  /** The one file to search, or null to let the handlers choose. */
  public URL getSearchHintFile()
  {
    return _hint;
  }

  private final Context _context;
  private final SearchCriteria _criteria;
  private final URL _hint;
}
