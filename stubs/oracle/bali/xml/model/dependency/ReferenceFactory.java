// Stand-in for the host XML framework: makes the references of an attribute value, bound by the XML metadata.
package oracle.bali.xml.model.dependency;

import java.util.Collection;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public abstract class ReferenceFactory
{
  public abstract Collection<Reference> getReferences(XmlContext context, Node node, String value);
}
