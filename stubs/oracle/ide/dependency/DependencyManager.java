// Stand-in for the host IDE: asks the registered reference providers for references.
package oracle.ide.dependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import oracle.ide.Context;
import oracle.ide.model.Node;

public class DependencyManager
{
  public static DependencyManager getDependencyManager()
  {
    return _INSTANCE;
  }

  public Logger getLogger()
  {
    return _LOG;
  }

  public void registerReferenceProvider(ReferenceProvider provider)
  {
    _providers.add(provider);
  }

  /** The references the node makes. */
  public List<Reference> getReferences(Context context, Node node) throws InterruptedException
  {
    List<Reference> references = new ArrayList<Reference>();
    for (ReferenceProvider provider : _providers)
      if (provider.canGetReferences(context, node))
        references.addAll(provider.getReferences(context, node));
    return references;
  }

  /** The references to the declaration in the scope, each verified by isReferenceTo. */
  public List<Reference> findReferences(Context context, Scope scope, Declaration declaration)
    throws InterruptedException
  {
    List<Reference> references = new ArrayList<Reference>();
    for (ReferenceProvider provider : _providers)
    {
      if (!provider.canFindReferences(context, scope, declaration))
        continue;
      Collection<? extends Reference> found = provider.findReferences(context, scope, declaration, null);
      for (Reference reference : found)
        if (reference.isReferenceTo(context, declaration))
          references.add(reference);
    }
    return references;
  }

  private final List<ReferenceProvider> _providers = new ArrayList<ReferenceProvider>();
  private static final DependencyManager _INSTANCE = new DependencyManager();
  private static final Logger _LOG = Logger.getLogger("oracle.ide.dependency");
}
