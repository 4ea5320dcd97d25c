// Stand-in for the host XML framework: collects the references a usage search finds.
package oracle.bali.xml.model.dependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindUsagesCallback
{
  public void addReference(Reference reference)
  {
    _references.add(reference);
  }

  public void addReferences(Collection<? extends Reference> references)
  {
    _references.addAll(references);
  }

  public List<Reference> getReferences()
  {
    return _references;
  }

  private final List<Reference> _references = new ArrayList<Reference>();
}
