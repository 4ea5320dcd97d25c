// Stand-in for the host XML framework: an attribute value naming an XML declaration ("reference element@attribute").
package oracle.bali.xml.model.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;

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
    XmlMetadataResolver metadata = getXmlContext(context).getModel().getXmlMetadataResolver();
    String target = metadata.getBinding(attr).substring("reference ".length());
    String element = target.substring(0, target.indexOf('@'));
    String name = target.substring(target.indexOf('@') + 1);
    for (XmlContext other : XmlContext.getOpenContexts())
    {
      if (XmlMetadataResolver.forDocument(other.getURL()) != metadata)
        continue;
      for (Node node : other.getModel().getTreeTraversal().allNodes(other.getModel().getDocument()))
        if (node.getNodeName().equals(element) && ((Element) node).getAttribute(name).equals(attr.getValue()))
          return new XmlDeclaration(other, ((Element) node).getAttributeNode(name));
    }
    return null;
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    Attr attr = (Attr) getNode();
    return attr.getOwnerElement().getTagName() + "@" + attr.getName() + " '" + attr.getValue() + "'";
  }
}
