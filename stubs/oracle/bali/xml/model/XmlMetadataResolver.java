// Stand-in for the host XML framework: the XML metadata of a folder's vocabulary, read from its xdf.properties.
package oracle.bali.xml.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One line an attribute, "element@attribute = WHAT": a ReferenceFactory class, "declaration",
 * or "reference element@attribute".
 */
public class XmlMetadataResolver
{
  /** The metadata of the nearest folder above the document that has an xdf.properties. */
  public static XmlMetadataResolver forDocument(URL url)
  {
    File dir = URLFileSystem.toFile(url).getAbsoluteFile().getParentFile();
    while (dir != null && !new File(dir, "xdf.properties").isFile())
      dir = dir.getParentFile();
    String key = String.valueOf(dir);
    return _RESOLVERS.computeIfAbsent(key, k -> new XmlMetadataResolver(k));
  }

  private XmlMetadataResolver(String dir)
  {
    if ("null".equals(dir))
      return;
    try
    {
      for (String line : Files.readAllLines(new File(dir, "xdf.properties").toPath(), StandardCharsets.UTF_8))
      {
        int eq = line.indexOf('=');
        if (eq > 0 && !line.trim().startsWith("#"))
          _bindings.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
      }
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** An element other than the document element can be deleted. */
  public boolean isDeletable(Node node)
  {
    return node instanceof Element && node.getParentNode() instanceof Element;
  }

  /** What the attribute is bound to, or null. */
  public String getBinding(Attr attr)
  {
    return attr.getOwnerElement() == null ? null : _bindings.get(keyOf(attr));
  }

  public static String keyOf(Attr attr)
  {
    return attr.getOwnerElement().getTagName() + "@" + attr.getName();
  }

  public Map<String, String> getBindings()
  {
    return _bindings;
  }

  /** The reference factory the attribute is bound to, or null. */
  public ReferenceFactory getFactory(Attr attr)
  {
    String binding = getBinding(attr);
    if (binding == null || "declaration".equals(binding) || binding.startsWith("reference "))
      return null;
    return _factories.computeIfAbsent(binding, name ->
      {
        try
        {
          return (ReferenceFactory) Class.forName(name).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
          throw new IllegalStateException("xdf.properties names an unknown factory " + name, e);
        }
      });
  }

  private final Map<String, String> _bindings = new LinkedHashMap<String, String>();
  private final Map<String, ReferenceFactory> _factories = new HashMap<String, ReferenceFactory>();
  private static final Map<String, XmlMetadataResolver> _RESOLVERS = new HashMap<String, XmlMetadataResolver>();
}
