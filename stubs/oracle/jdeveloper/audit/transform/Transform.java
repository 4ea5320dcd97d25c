// Stand-in for the host IDE: a fix of audit violations, applied to a violation's node.
package oracle.jdeveloper.audit.transform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.bali.xml.model.XmlModel;
import oracle.jdeveloper.audit.analyzer.ViolationReport;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class Transform
{
  public Transform(XmlTransformAdapter adapter)
  {
    _adapter = adapter;
  }

  /**
   * Calls the subclass's apply(XmlTransformContext, Element|Attr) for the violation's node;
   * returns false when it has none for that kind of node.
   */
  public boolean fix(XmlModel model, ViolationReport violation) throws Exception
  {
    Class<?> type = violation.getNode() instanceof Attr ? Attr.class
                    : violation.getNode() instanceof Element ? Element.class : null;
    Method apply;
    try
    {
      if (type == null)
        return false;
      apply = getClass().getMethod("apply", XmlTransformContext.class, type);
    }
    catch (NoSuchMethodException e)
    {
      return false;
    }
    try
    {
      apply.invoke(this, _adapter.createContext(model, violation), violation.getNode());
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof Exception)
        throw (Exception) e.getCause();
      throw (Error) e.getCause();
    }
    return true;
  }

  private final XmlTransformAdapter _adapter;
}
