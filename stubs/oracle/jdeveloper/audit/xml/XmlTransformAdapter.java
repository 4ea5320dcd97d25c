// Stand-in for the host IDE: adapts a fix to XML documents, making its transform context.
package oracle.jdeveloper.audit.xml;

import oracle.bali.xml.model.XmlModel;
import oracle.jdeveloper.audit.analyzer.ViolationReport;

public class XmlTransformAdapter
{
  public XmlTransformAdapter()
  {
  }

  public XmlTransformContext createContext(XmlModel model, ViolationReport violation)
  {
    return new XmlTransformContext(model, violation.getParameters());
  }
}
