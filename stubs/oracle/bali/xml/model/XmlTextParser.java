// Stand-in for the host XML framework: reads XML text into a DOM that keeps each node's text offsets.
package oracle.bali.xml.model;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Offsets are kept as user data: "start" and "end" on every node ("end" exclusive), and
 * "valueStart"/"valueEnd" on attributes, around the value's raw text.
 */
final class XmlTextParser
{
  static Document parse(String text)
  {
    Document doc;
    try
    {
      doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
    Deque<Node> open = new ArrayDeque<Node>();
    open.push(doc);
    int i = 0;
    int n = text.length();
    while (i < n)
    {
      Node parent = open.peek();
      if (text.startsWith("<?", i))
      {
        int end = _find(text, "?>", i) + 2;
        String body = text.substring(i + 2, end - 2).trim();
        String target = body.split("\\s", 2)[0];
        if (!"xml".equals(target))
          _add(parent, doc.createProcessingInstruction(target, body.substring(target.length()).trim()), i, end);
        i = end;
      }
      else if (text.startsWith("<!--", i))
      {
        int end = _find(text, "-->", i) + 3;
        _add(parent, doc.createComment(text.substring(i + 4, end - 3)), i, end);
        i = end;
      }
      else if (text.startsWith("<![CDATA[", i))
      {
        int end = _find(text, "]]>", i) + 3;
        _add(parent, doc.createCDATASection(text.substring(i + 9, end - 3)), i, end);
        i = end;
      }
      else if (text.startsWith("<!", i))
      {
        // The DOCTYPE, internal subset included, is skipped without a node, so entities it
        // declares are never expanded, unlike a conforming XML parser.
        int bracket = text.indexOf('[', i);
        int close = text.indexOf('>', i);
        if (bracket != -1 && bracket < close)
          close = text.indexOf('>', _find(text, "]", bracket));
        i = close + 1;
      }
      else if (text.startsWith("</", i))
      {
        int end = _find(text, ">", i) + 1;
        // Only that some element is open is checked; the end tag's name is not compared with it,
        // where XML requires them to match.
        if (!(parent instanceof Element))
          throw new IllegalArgumentException("unexpected end tag at offset " + i);
        parent.setUserData("end", end, null);
        open.pop();
        i = end;
      }
      else if (text.charAt(i) == '<')
      {
        int start = i;
        i = _skipName(text, i + 1);
        Element elem = doc.createElement(text.substring(start + 1, i));
        while (true)
        {
          i = _skipSpace(text, i);
          if (i >= n)
            throw new IllegalArgumentException("unclosed tag at offset " + start);
          if (text.startsWith("/>", i) || text.charAt(i) == '>')
            break;
          int nameStart = i;
          i = _skipName(text, i);
          String name = text.substring(nameStart, i);
          i = _skipSpace(text, i);
          if (name.isEmpty() || i >= n || text.charAt(i) != '=')
            throw new IllegalArgumentException("bad attribute at offset " + nameStart);
          i = _skipSpace(text, i + 1);
          char quote = text.charAt(i);
          int valueEnd = text.indexOf(quote, i + 1);
          if ((quote != '"' && quote != '\'') || valueEnd == -1)
            throw new IllegalArgumentException("bad attribute value at offset " + i);
          Attr attr = doc.createAttribute(name);
          // Tabs and line breaks in the raw value are kept, whereas XML turns each into a space in
          // attribute values.
          attr.setValue(_unescape(text.substring(i + 1, valueEnd)));
          // A repeated attribute name replaces the earlier node instead of being rejected as XML
          // requires.
          elem.setAttributeNode(attr);
          attr.setUserData("start", nameStart, null);
          attr.setUserData("end", valueEnd + 1, null);
          attr.setUserData("valueStart", i + 1, null);
          attr.setUserData("valueEnd", valueEnd, null);
          i = valueEnd + 1;
        }
        boolean empty = text.startsWith("/>", i);
        i += empty ? 2 : 1;
        _add(parent, elem, start, i);
        if (!empty)
          open.push(elem);
      }
      else
      {
        int end = text.indexOf('<', i);
        end = end == -1 ? n : end;
        if (parent != doc)
          _add(parent, doc.createTextNode(_unescape(text.substring(i, end))), i, end);
        i = end;
      }
    }
    if (open.size() != 1 || doc.getDocumentElement() == null)
      throw new IllegalArgumentException("not a whole XML document");
    return doc;
  }

  static String escape(String value)
  {
    return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }

  private static void _add(Node parent, Node child, int start, int end)
  {
    parent.appendChild(child);
    child.setUserData("start", start, null);
    child.setUserData("end", end, null);
  }

  private static int _find(String text, String what, int from)
  {
    int at = text.indexOf(what, from);
    if (at == -1)
      throw new IllegalArgumentException("missing '" + what + "' after offset " + from);
    return at;
  }

  private static int _skipSpace(String text, int i)
  {
    while (i < text.length() && Character.isWhitespace(text.charAt(i)))
      i++;
    return i;
  }

  private static int _skipName(String text, int i)
  {
    while (i < text.length() && !Character.isWhitespace(text.charAt(i)) && "=/>".indexOf(text.charAt(i)) == -1)
      i++;
    return i;
  }

  private static String _unescape(String raw)
  {
    if (raw.indexOf('&') == -1)
      return raw;
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < raw.length(); i++)
    {
      int semi = raw.indexOf(';', i);
      if (raw.charAt(i) != '&' || semi == -1)
      {
        out.append(raw.charAt(i));
        continue;
      }
      String entity = raw.substring(i + 1, semi);
      switch (entity)
      {
        case "lt": out.append('<'); break;
        case "gt": out.append('>'); break;
        case "amp": out.append('&'); break;
        case "quot": out.append('"'); break;
        case "apos": out.append('\''); break;
        // Any name but the five predefined entities is read as a character reference, so "&foo;"
        // throws NumberFormatException rather than being resolved.
        default:
          out.appendCodePoint(entity.startsWith("#x") ? Integer.parseInt(entity.substring(2), 16)
                                                      : Integer.parseInt(entity.substring(1)));
      }
      i = semi;
    }
    return out.toString();
  }
}
