// Stand-in for the host XML framework: the XML property a property editor is editing.
package oracle.bali.xml.model.metadata;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class PropertyEditorContext
{
  public PropertyEditorContext(XmlContext xmlContext, XmlKey key, Node node)
  {
    _xmlContext = xmlContext;
    _key = key;
    _node = node;
  }

  public XmlContext getXmlContext() { return _xmlContext; }
  public XmlKey getKey() { return _key; }
  public Node getNode() { return _node; }

  private final XmlContext _xmlContext;
  private final XmlKey _key;
  private final Node _node;
}
