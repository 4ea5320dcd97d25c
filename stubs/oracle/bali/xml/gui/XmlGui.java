// Stand-in for the host XML framework: a gui showing an XML model.
package oracle.bali.xml.gui;

import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;

public class XmlGui
{
  public XmlGui(XmlModel model)
  {
    _view = new XmlView(model);
  }

  public XmlView getView()
  {
    return _view;
  }

  private final XmlView _view;
}
