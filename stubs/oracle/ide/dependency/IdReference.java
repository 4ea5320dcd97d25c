// Stand-in for the host IDE: a reference to the declaration of an id.
package oracle.ide.dependency;

import oracle.ide.Context;

public abstract class IdReference implements Reference
{
  public abstract String getDeclarationId();

  /** Points the reference at another declaration; false when it could not. */
  public abstract boolean setDeclarationId(String id);

  public abstract void show();

  public boolean isReferenceTo(Context context, Declaration declaration)
  {
    return declaration instanceof IdDeclaration
           && ((IdDeclaration) declaration).getDeclarationId().equals(getDeclarationId());
  }
}
