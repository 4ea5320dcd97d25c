// Stand-in for the host IDE: declaration ids of files and other URLs.
package oracle.ide.dependency;

import java.net.URL;

public class URLDeclarationProvider
{
  public static String getDeclarationId(URL url)
  {
    return url == null ? null : _PREFIX + url;
  }

  public static URL getURL(String id)
  {
    try
    {
      return isURLDeclaration(id) ? new URL(id.substring(_PREFIX.length())) : null;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public static boolean isURLDeclaration(String id)
  {
    return id != null && id.startsWith(_PREFIX);
  }

  private static final String _PREFIX = "url:";
}
