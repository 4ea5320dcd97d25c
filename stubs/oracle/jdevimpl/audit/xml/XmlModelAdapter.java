// Stand-in for the host IDE: the audit's view of an XML document's model.
package oracle.jdevimpl.audit.xml;

import oracle.bali.xml.model.XmlModel;

public class XmlModelAdapter
{
  public XmlModelAdapter(XmlModel model)
  {
    _model = model;
  }

  public XmlModel getXmlModel()
  {
    return _model;
  }

  private final XmlModel _model;
}
