// Stand-in for the host XML framework: the references and declarations the XML metadata gives a node.
package oracle.bali.xml.model.dependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DependencyUtils
{
  public static boolean DISABLE_XDF = false;

  /** The references of an attribute, through the factory or name reference it is bound to. */
  public static Collection<Reference> getReferences(XmlContext context, Node node)
  {
    if (!(node instanceof Attr))
      return Collections.emptyList();
    Attr attr = (Attr) node;
    XmlMetadataResolver metadata = context.getModel().getXmlMetadataResolver();
    String binding = metadata.getBinding(attr);
    if (binding != null && binding.startsWith("reference "))
      return Collections.singletonList((Reference) new XmlNameReference(context, attr));
    ReferenceFactory factory = metadata.getFactory(attr);
    return factory == null ? Collections.<Reference>emptyList() : factory.getReferences(context, attr, attr.getValue());
  }

  /** The declaration an attribute bound as "declaration" makes. */
  public static Collection<Declaration> getDeclarations(XmlContext context, Node node)
  {
    if (node instanceof Attr && "declaration".equals(context.getModel().getXmlMetadataResolver().getBinding((Attr) node)))
      return Collections.singletonList((Declaration) new XmlDeclaration(context, (Attr) node));
    return Collections.emptyList();
  }

  /** The declaration whose value holds the position. */
  public static XmlDeclaration findDeclarationContainingPosition(DependencyContext dc, XmlContext context,
                                                                 DomPosition pos)
  {
    if (!pos.hasAttributeQName())
      return null;
    return _first(getDeclarations(context, ((Element) pos.getTargetNode()).getAttributeNode(pos.getAttributeQName().getName())));
  }

  /** The declaration of the node at the position, or of one of its attributes. */
  public static XmlDeclaration findDeclarationIncludingAttributes(XmlContext context, DomPosition pos)
  {
    Node node = pos.getTargetNode();
    Collection<Declaration> found = new ArrayList<Declaration>(getDeclarations(context, node));
    NamedNodeMap attrs = node.getAttributes();
    for (int i = 0; attrs != null && i < attrs.getLength(); i++)
      found.addAll(getDeclarations(context, attrs.item(i)));
    return _first(found);
  }

  private static XmlDeclaration _first(Collection<Declaration> declarations)
  {
    return declarations.isEmpty() ? null : (XmlDeclaration) declarations.iterator().next();
  }
}
