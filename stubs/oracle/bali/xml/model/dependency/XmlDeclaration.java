// Stand-in for the host XML framework: an XML name declared by an attribute's value.
package oracle.bali.xml.model.dependency;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlDeclaration extends DeclarationBase
{
  public XmlDeclaration(XmlContext context, Attr attr)
  {
    _context = context;
    _attr = attr;
  }

  public DomRange getDomRange(DependencyContext context)
  {
    Node owner = _attr.getOwnerElement();
    QualifiedName name = new QualifiedName(_attr.getName());
    return new DomRange(new DomPosition(owner, name, 0), new DomPosition(owner, name, _attr.getValue().length()));
  }

  public String getName()
  {
    return _attr.getValue();
  }

  /** The references to this name in the XML documents of the same vocabulary. */
  public void findUsages(DependencyContext context, FindUsagesCallback callback)
  {
    XmlMetadataResolver metadata = _context.getModel().getXmlMetadataResolver();
    String binding = "reference " + XmlMetadataResolver.keyOf(_attr);
    for (XmlContext other : XmlContext.getOpenContexts())
    {
      if (XmlMetadataResolver.forDocument(other.getURL()) != metadata)
        continue;
      for (Node node : other.getModel().getTreeTraversal().allNodes(other.getModel().getDocument()))
      {
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; attrs != null && i < attrs.getLength(); i++)
        {
          Attr attr = (Attr) attrs.item(i);
          if (binding.equals(metadata.getBinding(attr)) && attr.getValue().equals(getName()))
            callback.addReference(new XmlNameReference(other, attr));
        }
      }
    }
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    return _attr.getOwnerElement().getTagName() + " '" + getName() + "'";
  }

  protected boolean supportsRename()
  {
    return true;
  }

  /**
   * Renames the declaration and its references: those given as "handlerUsages", else those
   * found. A reference that cannot be updated stops the rename with an ADVISORY issue, unless
   * "skipUpdate" is set; the changes are written when the "transactionToken" is dispatched.
   */
  protected CommandResult renameImpl(DependencyContext context, ValueInfo value)
  {
    List<Reference> references = (List<Reference>) context.getTransientProperty("handlerUsages");
    if (references == null)
    {
      FindUsagesCallback callback = new FindUsagesCallback();
      findUsages(context, callback);
      references = callback.getReferences();
    }
    IssueList issues = new IssueList();
    List<XmlReference> updatable = new ArrayList<XmlReference>();
    for (Reference reference : references)
    {
      if (reference instanceof XmlReference && ((XmlReference) reference).supportsCommand("updateReferenceCommand"))
        updatable.add((XmlReference) reference);
      else
        issues.add(new ResultIssue(Severity.ADVISORY, "Cannot update " + reference.getMetadata(context, "displayNameMetadata")));
    }
    if (!issues.isEmpty() && !Boolean.TRUE.equals(context.getTransientProperty("skipUpdate")))
      return new CommandResult(Severity.ADVISORY, issues);
    TransactionToken given = (TransactionToken) context.getTransientProperty("transactionToken");
    TransactionToken token = given != null ? given : new TransactionToken();
    context.setTransientProperty("transactionToken", token);
    _attr.setValue(value.getNewValue());
    token.addModel(_context.getModel());
    for (XmlReference reference : updatable)
      reference.performCommand(context, "updateReferenceCommand",
                               new ValueInfo(reference.getValue(context), value.getNewValue()));
    if (given == null)
    {
      context.setTransientProperty("transactionToken", null);
      TransactionToken.dispatch(token, null, true);
    }
    return CommandResult.OK;
  }

  private final XmlContext _context;
  private final Attr _attr;
}
