package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DeclarationBase;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.FindUsagesCallback;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.ide.Context;
import oracle.ide.dependency.IdDeclaration;

/**
 * An implementation of Declaration that wraps around an
 * IdDeclaration. This is usually created by an ExternalIdReference
 * to represent the IdDeclaration that defines the reference.
 */
public class ExternalIdDeclaration extends DeclarationBase
{
  /**
   * Creates an ExternalIdDeclaration
   * based on a context and a declaration ID.
   * @return a Declaration, null if the declaration ID does not have a
   *    corresponding IdDeclaration
   */
  public static Declaration getDeclaration(Context context, String declarationId)
  {
    // An interrupted lookup is treated like a missing declaration, so the caller gets null instead
    // of an exception; the thread's interrupt flag is set again for the caller to see.
    IdDeclaration decl = null;
    
    try
    {
      decl = IdDeclaration.findDeclaration(context, declarationId);
    }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    
    if (decl != null)
      return new ExternalIdDeclaration(decl);

    return null;
  }

  /**
   * Constructor.
   */
  protected ExternalIdDeclaration(IdDeclaration declaration)
  {
    // Instances come from getDeclaration, which never wraps a null IdDeclaration.
    super();
    _declaration = declaration;
  }

  public String getDeclarationId()
  {
    return _declaration.getDeclarationId();
  }

  // implements Declaration
  public void findUsages(DependencyContext context, FindUsagesCallback callback)
  {
  }

  // overrides DeclarationBase
  protected String getDisplayNameImpl(DependencyContext context)
  {
    // Name and text are the same string. For example, id "x" gives "External Declaration ID: 'x'".
    return "External Declaration ID: '" + getDeclarationId() + "'";
  }

  // overrides DeclarationBase
  protected String getDisplayTextImpl(DependencyContext context)
  {
    return "External Declaration ID: '" + getDeclarationId() + "'";
  }

  // overrides DeclarationBase
  protected boolean supportsGotoSelf()
  {
    // Navigation is supported by handing off to the wrapped IdDeclaration's show().
    return true;
  }

  // overrides DeclarationBase
  protected CommandResult gotoSelfImpl(DependencyContext context)
  {
    _declaration.show();
    return CommandResult.OK;
  }

  // overrides DeclarationBase
  protected boolean supportsRename()
  {
    // This is not part of the declaration, but a reference
    return false;
  }

  // overrides DeclarationBase
  protected CommandResult renameImpl(DependencyContext context, ValueInfo value)
  {
    // Not applicable - this is not part of the declaration, but a reference
    return CommandResult.OK;
  }

  private IdDeclaration _declaration;
}
