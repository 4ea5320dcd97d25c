package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.XmlReference;

import org.w3c.dom.Node;

/**
 * An XmlReference that IndexingUtils finds through the index entries of its attribute. start and
 * end are offsets in the node's value, matching the range of the index entry it is found by.
 */
abstract public class XmlIndexReference extends XmlReference
{
  protected XmlIndexReference(XmlContext xmlContext, Node node, int start, int end)
  {
    super(xmlContext, node, start, end);
  }
}
