// Stand-in for the host IDE: what a fix of one XML violation works on.
package oracle.jdeveloper.audit.xml;

import java.util.Map;

import oracle.bali.xml.model.XmlModel;

public class XmlTransformContext
{
  public XmlTransformContext(XmlModel model, Map<String, Object> parameters)
  {
    _model = model;
    _parameters = parameters;
  }

  public XmlModel getXmlModel()
  {
    return _model;
  }

  public Object getParameterValue(String name)
  {
    return _parameters.get(name);
  }

  private final XmlModel _model;
  private final Map<String, Object> _parameters;
}
