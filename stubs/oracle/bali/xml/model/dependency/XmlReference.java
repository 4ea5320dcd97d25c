// Stand-in for the host XML framework: a reference held by a range of an attribute's value.
package oracle.bali.xml.model.dependency;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.status.Severity;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class XmlReference implements Reference
{
  public XmlReference(XmlContext context, Node node, int start, int end)
  {
    _context = context;
    _node = node;
    _start = start;
    _end = end;
  }

  public URL getFileURL()
  {
    return _context.getModel().getURL();
  }

  public int getStart()
  {
    return _start;
  }

  public int getEnd()
  {
    return _end;
  }

  protected XmlContext getXmlContext(DependencyContext context)
  {
    return _context;
  }

  public DomRange getDomRange(DependencyContext context)
  {
    if (_node instanceof Attr)
    {
      Node owner = ((Attr) _node).getOwnerElement();
      QualifiedName name = new QualifiedName(_node.getNodeName());
      return new DomRange(new DomPosition(owner, name, _start), new DomPosition(owner, name, _end));
    }
    return new DomRange(new DomPosition(_node, null, _start), new DomPosition(_node, null, _end));
  }

  public String getValue(DependencyContext context)
  {
    return _node.getNodeValue().substring(_start, _end);
  }

  public Declaration findDeclaration(DependencyContext context)
  {
    return null;
  }

  public boolean isReferenceFor(DependencyContext context, Declaration declaration)
  {
    return false;
  }

  /** A reference to nothing is an error. */
  public ValidationResult validateDeclaration(DependencyContext context, Declaration declaration)
  {
    if (declaration != null)
      return ValidationResult.OK;
    return new ValidationResult(new ResultIssue(Severity.ERROR, "Cannot resolve " + getDisplayNameImpl(context)));
  }

  public Object getMetadata(DependencyContext context, String key)
  {
    return "displayNameMetadata".equals(key) ? getDisplayNameImpl(context) : null;
  }

  public boolean supportsCommand(String command)
  {
    return ("updateReferenceCommand".equals(command) && supportsUpdateReference())
           || ("gotoSelfCommand".equals(command) && supportsGotoSelf());
  }

  public CommandResult performCommand(DependencyContext context, String command, Object value)
  {
    if (!supportsCommand(command))
      return new CommandResult(Severity.ERROR, "Unsupported command " + command);
    if ("updateReferenceCommand".equals(command))
      return updateReferenceImpl(context, (ValueInfo) value);
    return gotoSelfImpl(context);
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    return "Reference '" + getValue(context) + "'";
  }

  protected boolean supportsGotoSelf()
  {
    return true;
  }

  /** Goes to the declaration; without one, says so. */
  protected CommandResult gotoSelfImpl(DependencyContext context)
  {
    Declaration declaration = findDeclaration(context);
    if (declaration != null && declaration.supportsCommand("gotoSelfCommand"))
      return declaration.performCommand(context, "gotoSelfCommand", null);
    String message = "No declaration found for " + getDisplayNameImpl(context);
    System.out.println(message);
    return new CommandResult(Severity.ERROR, message);
  }

  /** The text of a file that its owner may not write cannot be updated. */
  protected boolean supportsUpdateReference()
  {
    try
    {
      return Files.getPosixFilePermissions(URLFileSystem.toFile(getFileURL()).toPath())
        .contains(PosixFilePermission.OWNER_WRITE);
    }
    catch (Exception e)
    {
      return true;
    }
  }

  /**
   * Puts the new value in place of the reference's range; the change is written at once, or when
   * the transaction token of the context is dispatched.
   */
  protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo info)
  {
    String value = _node.getNodeValue();
    _node.setNodeValue(value.substring(0, _start) + info.getNewValue() + value.substring(_end));
    _end = _start + info.getNewValue().length();
    XmlModel model = _context.getModel();
    TransactionToken token = (TransactionToken) context.getTransientProperty("transactionToken");
    if (token != null)
      token.addModel(model);
    else
    {
      try
      {
        model.commit();
      }
      catch (Exception e)
      {
        return new CommandResult(Severity.ERROR, e.getMessage());
      }
    }
    return CommandResult.OK;
  }

  protected Node getNode()
  {
    return _node;
  }

  private final XmlContext _context;
  private final Node _node;
  private final int _start;
  private int _end;
}
