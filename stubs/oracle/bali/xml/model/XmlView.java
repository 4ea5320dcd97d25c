// Stand-in for the host XML framework: a view of a model; its nodes are the model's own.
package oracle.bali.xml.model;

import org.w3c.dom.Node;

public class XmlView
{
  public XmlView(XmlModel model)
  {
    _model = model;
  }

  public Selection getSelection()
  {
    return _model.getSelection();
  }

  public Node viewToModel(Node node)
  {
    return node;
  }

  private final XmlModel _model;
}
