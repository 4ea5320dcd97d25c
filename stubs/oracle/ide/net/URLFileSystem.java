// Stand-in for the host IDE: file operations on URLs, local files and remote http locations.
package oracle.ide.net;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

public class URLFileSystem
{
  /** A local URL exists when its file does; a remote one when a request to it succeeds. */
  public static boolean exists(URL url)
  {
    if (isLocal(url))
      return toFile(url).exists();
    try
    {
      URLConnection connection = url.openConnection();
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      if (connection instanceof HttpURLConnection)
      {
        HttpURLConnection http = (HttpURLConnection) connection;
        int code = http.getResponseCode();
        http.disconnect();
        return code >= 200 && code < 300;
      }
      connection.getInputStream().close();
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public static boolean isDirectory(URL url)
  {
    return isLocal(url) && toFile(url).isDirectory();
  }

  public static boolean isLocal(URL url)
  {
    return "file".equals(url.getProtocol());
  }

  /** The path of url relative to the directory base, with forward slashes. */
  public static String toRelativeSpec(URL url, URL base, boolean mustBeUnderBase)
  {
    try
    {
      URI baseUri = URI.create(base.toString().endsWith("/") ? base.toString() : base + "/");
      URI relative = baseUri.relativize(url.toURI());
      if (relative.isAbsolute() && mustBeUnderBase)
        return null;
      return relative.getPath();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The last segment of the URL's path. */
  public static String getFileName(URL url)
  {
    if (url == null)
      return null;
    String path = url.getPath();
    if (path.endsWith("/"))
      path = path.substring(0, path.length() - 1);
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public static File toFile(URL url)
  {
    try
    {
      return new File(url.toURI());
    }
    catch (Exception e)
    {
      return new File(url.getPath());
    }
  }
}
