// Stand-in for the host XML framework: the context of one XML document, its model and its strings.
package oracle.bali.xml.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class XmlContext
{
  protected XmlContext(URL url)
  {
    _url = url;
    _OPEN.add(this);
  }

  /** The contexts of the documents open in the framework. */
  public static List<XmlContext> getOpenContexts()
  {
    return new ArrayList<XmlContext>(_OPEN);
  }

  public URL getURL()
  {
    return _url;
  }

  public XmlModel getModel()
  {
    if (_model == null)
      _model = new XmlModel(this, _url);
    return _model;
  }

  /** The path resolved against the document's URL; an absolute URL stays as it is. */
  public URL getURLForRelativePath(String path)
  {
    try
    {
      return new URL(_url, path);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public abstract String getTranslatedString(String key);

  private final URL _url;
  private XmlModel _model;
  private static final List<XmlContext> _OPEN = new ArrayList<XmlContext>();
}
