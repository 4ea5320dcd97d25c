// Stand-in for the host IDE: the audit of an XML file with the extension's analyzer, and its fix.
package oracle.ide;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CancellationException;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Node;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.audit.analyzer.Analyzer;
import oracle.jdeveloper.audit.analyzer.AuditContext;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.ViolationReport;
import oracle.jdeveloper.audit.extension.ExtensionResource;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdevimpl.audit.xml.XmlModelAdapter;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class AuditActions
{
  /** Prints each violation (rule, line:column, message), then each dependency. */
  public static void audit(Context ctx, Node node)
  {
    _print(run(ctx, node));
  }

  /** Applies the extension's fix to each violation of its rules, then audits again. */
  public static void fix(Context ctx, Node node)
  {
    AuditContext audit = run(ctx, node);
    Element fix = (Element) _analyzerElement().getElementsByTagName("fix").item(0);
    List<String> rules = Arrays.asList(fix.getAttribute("rules").trim().split("\\s+"));
    Transform transform = (Transform) Ide.create(fix);
    XmlModel model = ((XmlModelAdapter) audit.getModel()).getXmlModel();
    for (ViolationReport violation : audit.getViolations())
      if (rules.contains(violation.getRule().getId()))
      {
        try
        {
          transform.fix(model, violation);
        }
        catch (Exception e)
        {
          throw new IllegalStateException("fix failed: " + e, e);
        }
      }
    _print(run(ctx, node));
  }

  /** Audits the node's XML document with the analyzer the extension names. */
  public static AuditContext run(Context ctx, Node node)
  {
    Context ideContext = new Context(ctx);
    ideContext.setNode(node);
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(ideContext);
    if (xmlContext == null)
      throw new IllegalArgumentException("not an XML file: " + node);
    XmlModel model = xmlContext.getModel();
    AuditContext audit = new AuditContext(ideContext, new XmlModelAdapter(model));
    Analyzer analyzer = (Analyzer) Ide.create(_analyzerElement());
    for (Class<?> type = analyzer.getClass(); type != null; type = type.getSuperclass())
      for (Field field : type.getDeclaredFields())
      {
        ExtensionResource resource = field.getAnnotation(ExtensionResource.class);
        if (resource != null && field.getType() == Rule.class)
          _set(field, analyzer, new Rule(resource.value(), true));
      }
    model.acquireReadLock();
    try
    {
      Document document = model.getDocument();
      _call(analyzer, "enter", audit, document);
      for (org.w3c.dom.Node child = document.getFirstChild(); child != null; child = child.getNextSibling())
        _visit(analyzer, audit, child);
      _call(analyzer, "exit", audit, document);
    }
    catch (CancellationException e)
    {
      // a cancelled audit ends where it is
    }
    finally
    {
      model.releaseReadLock();
    }
    return audit;
  }

  /** The node, its attributes in document order, then its children, while the analyzer is enabled. */
  private static void _visit(Analyzer analyzer, AuditContext audit, org.w3c.dom.Node node)
  {
    if (!analyzer.isEnabled())
      return;
    _call(analyzer, "enter", audit, node);
    NamedNodeMap attributes = node.getAttributes();
    List<org.w3c.dom.Node> attrs = new ArrayList<org.w3c.dom.Node>();
    for (int i = 0; attributes != null && i < attributes.getLength(); i++)
      attrs.add(attributes.item(i));
    attrs.sort(Comparator.comparingInt(XmlModel::getStartOffset));
    for (org.w3c.dom.Node attr : attrs)
      if (analyzer.isEnabled())
      {
        _call(analyzer, "enter", audit, attr);
        _call(analyzer, "exit", audit, attr);
      }
    for (org.w3c.dom.Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      _visit(analyzer, audit, child);
    if (analyzer.isEnabled())
      _call(analyzer, "exit", audit, node);
  }

  /** Calls the analyzer's method for the node's DOM type, when it has one. */
  private static void _call(Analyzer analyzer, String name, AuditContext audit, org.w3c.dom.Node node)
  {
    Class<?> type = node instanceof Document ? Document.class : node instanceof Element ? Element.class
                    : node instanceof Attr ? Attr.class : node instanceof Comment ? Comment.class : null;
    Method method;
    try
    {
      if (type == null)
        return;
      method = analyzer.getClass().getMethod(name, AuditContext.class, type);
    }
    catch (NoSuchMethodException e)
    {
      return;
    }
    try
    {
      method.invoke(analyzer, audit, node);
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof RuntimeException)
        throw (RuntimeException) e.getCause();
      throw new IllegalStateException(e.getCause());
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static void _print(AuditContext audit)
  {
    String text = ((XmlModelAdapter) audit.getModel()).getXmlModel().getText();
    for (ViolationReport violation : audit.getViolations())
    {
      int offset = XmlModel.getStartOffset(violation.getNode());
      int line = 1 + new TextBuffer(text).getLineMap().getLineFromOffset(offset);
      int column = offset - text.lastIndexOf('\n', offset - 1);
      System.out.println(violation.getRule().getId() + " " + line + ":" + column + " "
                         + violation.getParameter("message"));
    }
    for (Object dependency : audit.getDependencies())
      System.out.println("dependency " + dependency);
  }

  private static Element _analyzerElement()
  {
    return (Element) Ide.getExtension().getElementsByTagName("analyzer").item(0);
  }

  private static void _set(Field field, Object target, Object value)
  {
    try
    {
      field.setAccessible(true);
      field.set(target, value);
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
