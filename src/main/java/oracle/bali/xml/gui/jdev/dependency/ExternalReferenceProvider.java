package oracle.bali.xml.gui.jdev.dependency;

import oracle.ide.Context;
import oracle.ide.dependency.Declaration;

/**
 * Registered through XmlReferenceProvider.addReferenceProvider. findReferences queries the index
 * with getIndexKey and getIndexValue, and skips a provider whose index value is null.
 */
public interface ExternalReferenceProvider
{
  /**
   * Used to determine if this provider can return references for the specified
   * declaration. Implementors should have a table of known references and
   * the declarations they look for.
   *
   * Implementations should implement this in terms of the Application.
   */
  boolean isReferenceFor(Declaration declaration);
  
  /**
   * The index key that an ExternalIdReference would be associated with.
   */
  String getIndexKey();
  
  /**
   * Gets the index value used to retrieve the references associated with
   * the specified ID.
   */
  String getIndexValue(Context context, String id);
}
