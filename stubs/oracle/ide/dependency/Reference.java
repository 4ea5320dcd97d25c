// Stand-in for the host IDE: a reference the IDE's dependency manager knows.
package oracle.ide.dependency;

import oracle.ide.Context;

public interface Reference
{
  boolean isReferenceTo(Context context, Declaration declaration) throws InterruptedException;
}
