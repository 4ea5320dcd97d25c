package oracle.bali.xml.gui.jdev;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlContext;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

/**
 * The XmlContext of an XML document open in the IDE. There is one per XML node; it knows the
 * node's project and workspace, and the gui that shows the document.
 */
public class JDevXmlContext extends XmlContext
{
  /**
   * Returns the context of the context's node, made on first use, or null when the node is not
   * an XML source node.
   */
  public static JDevXmlContext getXmlContext(Context context)
  {
    Node node = (context == null) ? null : context.getNode();
    if (!(node instanceof XMLSourceNode))
      return null;
    synchronized (_CONTEXTS)
    {
      JDevXmlContext xmlContext = _CONTEXTS.get(node);
      if (xmlContext == null)
      {
        xmlContext = new JDevXmlContext((XMLSourceNode) node, context.getWorkspace(),
                                        context.getProject());
        _CONTEXTS.put(node, xmlContext);
      }
      return xmlContext;
    }
  }

  protected JDevXmlContext(XMLSourceNode node, Workspace workspace, Project project)
  {
    super(node.getURL());
    _node = node;
    _workspace = workspace;
    _project = project;
  }

  public Workspace getWorkspace()
  {
    return _workspace;
  }

  public Project getProject()
  {
    return _project;
  }

  public XMLSourceNode getIdeDocument()
  {
    return _node;
  }

  /**
   * The gui showing the document, or null when none does.
   */
  public XmlGui getActiveGui()
  {
    return _activeGui;
  }

  public void setActiveGui(XmlGui gui)
  {
    _activeGui = gui;
  }

  /**
   * A new IDE context on this document, its project and its workspace.
   */
  public Context createContext()
  {
    Context context = new Context(_workspace, _project);
    context.setNode(_node);
    return context;
  }

  public Locale getLocale()
  {
    return Locale.getDefault();
  }

  /**
   * Reads the key from the project's JDevBundle for the context's locale.
   */
  public String getTranslatedString(String key)
  {
    return ResourceBundle.getBundle(_BUNDLE, getLocale()).getString(key);
  }

  private final XMLSourceNode _node;
  private final Workspace _workspace;
  private final Project _project;
  private XmlGui _activeGui;

  private static final String _BUNDLE = "oracle.bali.xml.gui.jdev.resource.JDevBundle";
  private static final Map<Node, JDevXmlContext> _CONTEXTS = new HashMap<Node, JDevXmlContext>();
}
