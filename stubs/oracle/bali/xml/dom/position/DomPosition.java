// Stand-in for the host XML framework: a place in the DOM, a node (or an attribute of an element) and an offset in it.
package oracle.bali.xml.dom.position;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class DomPosition
{
  public DomPosition(Node target, QualifiedName attributeQName, int offset)
  {
    _target = target;
    _attributeQName = attributeQName;
    _offset = offset;
  }

  public Node getTargetNode()
  {
    return _target;
  }

  public boolean hasAttributeQName()
  {
    return _attributeQName != null;
  }

  public QualifiedName getAttributeQName()
  {
    return _attributeQName;
  }

  public int getOffset()
  {
    return _offset;
  }

  private final Node _target;
  private final QualifiedName _attributeQName;
  private final int _offset;
}
