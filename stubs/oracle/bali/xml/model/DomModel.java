// Stand-in for the host XML framework: maps text offsets of a model to DOM positions.
package oracle.bali.xml.model;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DomModel
{
  DomModel(XmlModel model)
  {
    _model = model;
  }

  /**
   * The position of the innermost node at the offset: in an attribute's value, the element with
   * the attribute's name; in text or a comment, that node; else the element. Null outside the
   * document element.
   */
  public DomPosition getDomPosition(int offset, boolean forward)
  {
    Node node = _model.getDocument().getDocumentElement();
    if (!_contains(node, offset))
      return null;
    outer:
    while (true)
    {
      NamedNodeMap attrs = node.getAttributes();
      for (int i = 0; attrs != null && i < attrs.getLength(); i++)
      {
        Attr attr = (Attr) attrs.item(i);
        int start = (Integer) attr.getUserData("valueStart");
        if (offset >= start && offset <= (Integer) attr.getUserData("valueEnd"))
          return new DomPosition(node, new QualifiedName(attr.getName()), offset - start);
      }
      for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      {
        if (_contains(child, offset))
        {
          if (!(child instanceof Element))
            return new DomPosition(child, null, offset - XmlModel.getStartOffset(child));
          node = child;
          continue outer;
        }
      }
      return new DomPosition(node, null, offset - XmlModel.getStartOffset(node));
    }
  }

  private static boolean _contains(Node node, int offset)
  {
    return offset >= XmlModel.getStartOffset(node) && offset < XmlModel.getEndOffset(node);
  }

  private final XmlModel _model;
}
