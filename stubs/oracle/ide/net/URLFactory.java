// Stand-in for the host IDE: makes URLs from specs and file paths.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class URLFactory
{
  /** A spec with a protocol is taken as it is; anything else is a file path. */
  public static URL newURL(String spec)
  {
    try
    {
      if (spec.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*"))
        return new URL(spec);
    }
    catch (MalformedURLException e)
    {
    }
    return newFileURL(spec);
  }

  public static URL newFileURL(String path)
  {
    try
    {
      return new File(path).getAbsoluteFile().toURI().normalize().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(path, e);
    }
  }

  /** A directory's URL, ending in a slash. */
  public static URL newDirURL(String path)
  {
    URL url = newFileURL(path);
    return url.toString().endsWith("/") ? url : newURL(url + "/");
  }
}
