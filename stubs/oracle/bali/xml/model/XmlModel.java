// Stand-in for the host XML framework: the DOM of an XML file, with text offsets, caches and write-back.
package oracle.bali.xml.model;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlModel extends AbstractModel
{
  public XmlModel(XmlContext context, URL url)
  {
    _context = context;
    _url = url;
    _path = URLFileSystem.toFile(url).toPath();
    try
    {
      // The file is decoded as UTF-8 whatever encoding its XML declaration names, and commit
      // writes UTF-8 back, whereas XML lets that declaration set the encoding.
      _text = Files.readString(_path, StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("cannot read " + _path, e);
    }
    _document = XmlTextParser.parse(_text);
    _snapshot();
  }

  public URL getURL() { return _url; }
  public String getText() { return _text; }
  public Document getDocument() { return _document; }
  public XmlContext getContext() { return _context; }
  public TreeTraversal getTreeTraversal() { return _TRAVERSAL; }
  public Selection getSelection() { return _selection; }
  public DomModel getDomModel() { return new DomModel(this); }

  public XmlMetadataResolver getXmlMetadataResolver()
  {
    return XmlMetadataResolver.forDocument(_url);
  }

  public void cacheURLValidationResult(URL url, ValidationResult result)
  {
    _urlResults.put(String.valueOf(url), result);
  }

  public ValidationResult getCachedURLValidationResult(URL url)
  {
    return _urlResults.get(String.valueOf(url));
  }

  /** The text offset of a position, or -1 when its node is not in the document's text. */
  public int getTextOffset(DomPosition pos)
  {
    Node target = pos.getTargetNode();
    if (pos.hasAttributeQName() && target instanceof Element)
      target = ((Element) target).getAttributeNode(pos.getAttributeQName().getName());
    Integer base = target == null ? null
                   : (Integer) target.getUserData(target instanceof Attr ? "valueStart" : "start");
    return base == null ? -1 : base + pos.getOffset();
  }

  public static int getStartOffset(Node node)
  {
    Integer start = (Integer) node.getUserData("start");
    return start == null ? -1 : start;
  }

  public static int getEndOffset(Node node)
  {
    Integer end = (Integer) node.getUserData("end");
    return end == null ? -1 : end;
  }

  /**
   * Writes the changed attribute values and text, and the removed nodes, into the file's text,
   * leaving every other character as it was; the live nodes then take the new offsets.
   */
  public void commit() throws XmlCommitException
  {
    List<Object[]> edits = new ArrayList<Object[]>();
    for (Node node : _parsed)
    {
      int start = getStartOffset(node);
      int end = getEndOffset(node);
      if (node instanceof Attr)
      {
        Attr attr = (Attr) node;
        if (attr.getOwnerElement() == null)
        {
          while (start > 0 && Character.isWhitespace(_text.charAt(start - 1)))
            start--;
          edits.add(new Object[] { start, end, "" });
        }
        else if (!attr.getValue().equals(attr.getUserData("original")))
          edits.add(new Object[] { attr.getUserData("valueStart"), attr.getUserData("valueEnd"),
                                   XmlTextParser.escape(attr.getValue()) });
      }
      else if (node.getParentNode() == null)
      {
        int lineStart = _text.lastIndexOf('\n', start - 1) + 1;
        int lineEnd = _text.indexOf('\n', end);
        lineEnd = lineEnd == -1 ? _text.length() : lineEnd;
        if (_text.substring(lineStart, start).isBlank() && _text.substring(end, lineEnd).isBlank())
        {
          start = lineStart;
          end = Math.min(lineEnd + 1, _text.length());
        }
        edits.add(new Object[] { start, end, "" });
      }
      else if (node instanceof CharacterData && !((CharacterData) node).getData().equals(node.getUserData("original")))
        edits.add(new Object[] { start, end, XmlTextParser.escape(((CharacterData) node).getData()) });
    }
    if (edits.isEmpty())
      return;
    edits.sort((a, b) -> (Integer) a[0] - (Integer) b[0]);
    StringBuilder text = new StringBuilder();
    int done = 0;
    for (Object[] edit : edits)
    {
      int start = (Integer) edit[0];
      if (start < done)
        continue; // inside a range already removed
      text.append(_text, done, start).append((String) edit[2]);
      done = (Integer) edit[1];
    }
    text.append(_text.substring(done));
    try
    {
      Files.writeString(_path, text, StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new XmlCommitException("cannot write " + _path, e);
    }
    _text = text.toString();
    _document.normalize();
    _sync(XmlTextParser.parse(_text), _document);
    _snapshot();
  }

  /** Puts back the attribute values changed since the last commit. */
  public void rollback()
  {
    for (Node node : _parsed)
      if (node instanceof Attr && !node.getNodeValue().equals(node.getUserData("original")))
        node.setNodeValue((String) node.getUserData("original"));
  }

  /** Copies the offsets of a fresh parse onto the live nodes of the same shape. */
  private static void _sync(Node fresh, Node live)
  {
    for (String key : new String[] { "start", "end", "valueStart", "valueEnd" })
      live.setUserData(key, fresh.getUserData(key), null);
    if (live instanceof CharacterData)
      ((CharacterData) live).setData(((CharacterData) fresh).getNodeValue());
    NamedNodeMap attrs = live.getAttributes();
    for (int i = 0; attrs != null && i < attrs.getLength(); i++)
      _sync(fresh.getAttributes().getNamedItem(attrs.item(i).getNodeName()), attrs.item(i));
    Node freshChild = fresh.getFirstChild();
    for (Node child = live.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (freshChild == null)
        break;
      _sync(freshChild, child);
      freshChild = freshChild.getNextSibling();
    }
  }

  private void _snapshot()
  {
    _parsed.clear();
    for (Node node : _TRAVERSAL.allNodes(_document))
    {
      if (node == _document)
        continue;
      _parsed.add(node);
      node.setUserData("original", node.getNodeValue(), null);
      NamedNodeMap attrs = node.getAttributes();
      for (int i = 0; attrs != null && i < attrs.getLength(); i++)
      {
        _parsed.add(attrs.item(i));
        attrs.item(i).setUserData("original", attrs.item(i).getNodeValue(), null);
      }
    }
  }

  private final XmlContext _context;
  private final URL _url;
  private final Path _path;
  private String _text;
  private final Document _document;
  private final List<Node> _parsed = new ArrayList<Node>();
  private final Selection _selection = new Selection();
  private final Map<String, ValidationResult> _urlResults = new HashMap<String, ValidationResult>();
  private static final TreeTraversal _TRAVERSAL = new TreeTraversal();
}
