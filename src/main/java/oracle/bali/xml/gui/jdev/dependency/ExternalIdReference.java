package oracle.bali.xml.gui.jdev.dependency;

import java.net.URL;

import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.bali.xml.share.FastMessageFormat;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.status.Severity;

import org.w3c.dom.Node;

/**
 * The ExternalIdReference adds support for ExternalIdDeclarations.
 * This simply requires the getDeclaration (XmlReference) method
 * and getDeclarationId().
 */
abstract public class ExternalIdReference extends XmlIndexReference
{
  /**
   * Workspace and project are only known for a JDevXmlContext. For any other context both stay
   * null, and findDeclaration then builds its Context from those nulls.
   */
  public ExternalIdReference(XmlContext xmlCxt, Node node, int start, int end)
  {
    super(xmlCxt, node, start, end);
    if (xmlCxt instanceof JDevXmlContext)
    {
      JDevXmlContext jdevCxt = ((JDevXmlContext)xmlCxt);
      _workspace = jdevCxt.getWorkspace();
      _project = jdevCxt.getProject();
    }
  }
  
  public Workspace getWorkspace()
  {
    return _workspace;
  }
  
  public Project getProject()
  {
    return _project;
  }
  
  public URL getURL()
  {
    return getFileURL();
  }
  
  /**
   * Each call makes a fresh JDevDependencyContext and reads the range under the model's read lock,
   * so the offset follows the current text. The lock is released even if reading the range throws.
   */
  public int getStartOffset()
  {
    DependencyContext context = new JDevDependencyContext();
    XmlContext xmlCxt = getXmlContext(context);
    XmlModel model = xmlCxt.getModel();
    model.acquireReadLock();
    try
    {
      DomRange range = getDomRange(context);
      return model.getTextOffset(range.getStart());
    }
    finally
    {
      model.releaseReadLock();
    }
  }
  
  /**
   * Same locking as getStartOffset, but reads the end of the range.
   */
  public int getEndOffset()
  {
    DependencyContext context = new JDevDependencyContext();
    XmlContext xmlCxt = getXmlContext(context);
    XmlModel model = xmlCxt.getModel();
    model.acquireReadLock();
    try
    {
      DomRange range = getDomRange(context);
      return model.getTextOffset(range.getEnd());
    }
    finally
    {
      model.releaseReadLock();
    }
  }
  
  /**
   * This returns a ExternalIdDeclaration, if the IdDeclaration that this
   * refers to can be found in the Application.
   */
  public Declaration findDeclaration(DependencyContext context)
  {
    final String declId = getDeclarationId();

    // A null id has nothing to look up, so the IDE is never queried for it.
    if (declId == null)
      return null;

    return ExternalIdDeclaration.getDeclaration(new Context(getWorkspace(), getProject()), getDeclarationId());
  }
  
  /**
   * Returns the declaration ID of the declaration that this reference
   * is attempting to reference.
   * @return the ID of the referenced IdDeclaration
   */
  abstract public String getDeclarationId();

  /**
   * Determines if this reference is for the specified declaration.
   * This compares this reference's declaration ID with the ID of
   * the declaration to see if they are equal.
   * @param declaration The declaration to check against
   * @return true if this reference is for the specified declaration
   */
  public boolean isReferenceFor(DependencyContext context, Declaration declaration)
  {
    boolean b = false;

    // Only an ExternalIdDeclaration can match. A null id on either side never matches.
    if (declaration instanceof ExternalIdDeclaration)
    {
      ExternalIdDeclaration idDeclaration = (ExternalIdDeclaration) declaration;
      final String otherDeclId = idDeclaration.getDeclarationId();
      final String thisDeclId = getDeclarationId();
      if (otherDeclId != null && otherDeclId.equals(thisDeclId))
        b = true;
    }

    return b;
  }
  
  /**
   * Implementation should return the value that the reference should
   * be in order to be updated to the new ID.
   */
  abstract protected String getValueFromId(DependencyContext context, String id);
  
  // overrides AbstractReference
  protected boolean supportsUpdateReference()
  {
    return true;
  }
  
  // overrides AbstractReference
  protected CommandResult updateReferenceImpl(DependencyContext context,
                                              ValueInfo info)
  {
    // Only the new id from info is used. A null result from getValueFromId reports
    // REFERENCE_UPDATE_FAILURE, formatted with the display-name metadata, and changes nothing.
    String value = getValueFromId(context, info.getNewValue());
    if (value == null)
    {
      String msg = getXmlContext(context).getTranslatedString("REFERENCE_UPDATE_FAILURE");
      String formattedMsg = FastMessageFormat.formatMessage(msg,
                                                (String) getMetadata(context, "displayNameMetadata"));
      return new CommandResult(Severity.ERROR, formattedMsg);
    }
    // The old value is read from the reference itself because callers such as XmlWrapperReference
    // pass null for it.
    ValueInfo valueInfo = new ValueInfo(getValue(context), value);
    return super.updateReferenceImpl(context, valueInfo);
  }
  
  private Workspace _workspace = null;
  private Project _project = null;
}
