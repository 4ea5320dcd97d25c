// Stand-in for the host XML framework: an attribute value naming an XML declaration ("reference element@attribute").
package oracle.bali.xml.model.dependency;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlNameReference extends XmlReference
{
  public XmlNameReference(XmlContext context, Attr attr)
  {
    super(context, attr, 0, attr.getValue().length());
  }

  /** The declaration of the same vocabulary with this name. */
  public Declaration findDeclaration(DependencyContext context)
  {
    Attr attr = (Attr) getNode();
    String target = getXmlContext(context).getModel().getXmlMetadataResolver().getBinding(attr).substring("reference ".length());
    for (XmlContext other : XmlContext.getOpenContexts())
      for (Node node : other.getModel().getTreeTraversal().allNodes(other.getModel().getDocument()))
        if (node instanceof Element && ((Element) node).getAttribute(target.substring(target.indexOf('@') + 1)).equals(attr.getValue())
            && node.getNodeName().equals(target.substring(0, target.indexOf('@'))))
          return new XmlDeclaration(other, ((Element) node).getAttributeNode(target.substring(target.indexOf('@') + 1)));
    return null;
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    Attr attr = (Attr) getNode();
    return attr.getOwnerElement().getTagName() + "@" + attr.getName() + " '" + attr.getValue() + "'";
  }
}
