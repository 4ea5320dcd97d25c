/*
 * Connects references found in XML documents to the IDE's dependency framework. getReferences
 * walks every DOM node of an XMLSourceNode's model, plus each attribute, while holding the model's
 * read lock, and wraps each ExternalIdReference it finds in an XmlWrapperReference. findReferences
 * handles only IdDeclarations: it picks the registered ExternalReferenceProviders that claim the
 * declaration, then for each project in scope locks that project's index, asks each provider for
 * an index key and value, and keeps the indexed ExternalIdReferences whose declaration ID matches.
 * The providers sit in one static list that a static initializer seeds with three factories.
 */
package oracle.bali.xml.gui.jdev.dependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.java.FqJavaClassReferenceFactory;
import oracle.bali.xml.gui.jdev.dependency.java.FqJavaMethodReferenceFactory;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.ide.Context;
import oracle.ide.dependency.Declaration;
import oracle.ide.dependency.DependencyManager;
import oracle.ide.dependency.IdDeclaration;
import oracle.ide.dependency.ProgressIndicator;
import oracle.ide.dependency.Reference;
import oracle.ide.dependency.ReferenceProvider;
import oracle.ide.dependency.Scope;
import oracle.ide.index.Index;
import oracle.ide.index.IndexManager;
import oracle.ide.index.LockFailedException;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;

import org.w3c.dom.NamedNodeMap;

public class XmlReferenceProvider implements ReferenceProvider
{
  /**
   * Registers an ExternalReferenceProvider
   * that will return ExternalIdReferences as being References
   * to an ExternalIdDeclaration.
   */
  public static void addReferenceProvider(ExternalReferenceProvider provider)
  {
    // Duplicates are not filtered, so a provider added twice is asked twice for every project in
    // findReferences.
    _sProviders.add(provider);
  }
  
  // implements ReferenceProvider
  public boolean canGetReference(Context context)
  {
    // Looking up a single reference from a context is not supported; only the node-based and
    // declaration-based lookups below return results.
    return false;
  }

  // implements ReferenceProvider
  public Reference getReference(Context context)
  {
    return null;
  }

  // implements ReferenceProvider
  public boolean canGetReferences(Context context, Node node)
  {
    return true;
  }

  // implements ReferenceProvider
  public Collection<? extends Reference> getReferences(Context context, Node node)
    throws InterruptedException
  {
    // Only an XMLSourceNode has an XML model to walk; any other node gets an empty immutable list.
    if (!(node instanceof XMLSourceNode))
      return Collections.emptyList();
    
    Collection<XmlWrapperReference> allRefs = new ArrayList<XmlWrapperReference>();
    
    // The context is copied so that setting the node does not change the caller's context.
    Context newContext = new Context(context);
    newContext.setNode(node);
    
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(newContext);
    
    XmlModel model = xmlContext.getModel();
    // The read lock covers the whole walk so the DOM cannot change under it, and the finally block
    // releases it even if a reference lookup throws.
    model.acquireReadLock();
    try
    {
      TreeTraversal traversal = model.getTreeTraversal();
      
      for (org.w3c.dom.Node domNode:traversal.allNodes(model.getDocument()))
      {
        allRefs.addAll(_getReferences(xmlContext, domNode));
        // For each attribute
        NamedNodeMap attrs = domNode.getAttributes();
        // Attributes are read through getAttributes, which returns null for any node that is not
        // an element, so the null check skips those nodes.
        if (attrs != null)
        {
          for (int i = 0; i < attrs.getLength(); i++)
          {
            org.w3c.dom.Node attr = attrs.item(i);
            allRefs.addAll(_getReferences(xmlContext, attr));
          }
        }
      }
    }
    finally
    {
      model.releaseReadLock();
    }
    
    return allRefs;
  }
  
  // implements ReferenceProvider
  public boolean canFindReferences(Context context, Scope scope, Declaration declaration)
  {
    return true;
  }
  
  // implements ReferenceProvider
  public Collection<? extends Reference> findReferences(Context context,
                               Scope scope, Declaration declaration, ProgressIndicator progress)
    throws InterruptedException
  {
    Collection<Reference> references = new ArrayList<Reference>();
    
    // Only an IdDeclaration has a declaration ID to match, so any other kind of declaration gets
    // an empty read-only collection.
    if (!(declaration instanceof IdDeclaration))
      return Collections.unmodifiableCollection(references);
    
    IdDeclaration idDeclaration = (IdDeclaration) declaration;
    // This keeps only the providers whose isReferenceFor accepts this declaration.
    Collection<ExternalReferenceProvider> providers = _getProviders(idDeclaration);
    // If there are no providers then we cannot possibly identify references
    if (providers.isEmpty())
      return Collections.unmodifiableCollection(references);

    for (Project aProject:scope.getProjects())
    {
      ContentSet content = getContentSet(aProject);
      Index index = IndexManager.getIndexManager().getIndex(aProject, content);
      try
      {
        // If the lock fails, the catch below logs the failure and moves on to the next project, so
        // one locked index does not stop the whole search.
        index.lock();

        // do each provider
        for (ExternalReferenceProvider provider:providers)
        {
          String id = idDeclaration.getDeclarationId();
          
          String indexValue = provider.getIndexValue(context, id);
          // A null index value means the provider has no index entry for this ID, and that
          // provider is skipped.
          if (indexValue != null)
          {
            Collection<oracle.bali.xml.model.dependency.Reference> xmlRefs =
              IndexingUtils.getReferences(new Scope(aProject), provider.getIndexKey(), indexValue);
            for (oracle.bali.xml.model.dependency.Reference xmlRef:xmlRefs)
            {
              if (xmlRef instanceof ExternalIdReference)
              {
                ExternalIdReference idRef = (ExternalIdReference) xmlRef;
                // The index is searched by the provider's key and value rather than by the ID
                // itself, so each hit is checked again: only a hit whose declaration ID equals
                // this one is wrapped and kept.
                if (idDeclaration.getDeclarationId().equals(idRef.getDeclarationId()))
                  references.add(new XmlWrapperReference(idRef));
              }
            }
          }
        }
      }
      catch (LockFailedException lfe)
      {
        DependencyManager.getDependencyManager().getLogger().log(
          Level.SEVERE, "Unable to find references", lfe);
      }
      finally
      {
        index.unlock();
        index.release();
      }
    }
     
    return Collections.unmodifiableCollection(references);
  }
  
  /**
   * Verification is left entirely to the reference's own isReferenceTo test.
   */
  protected boolean verify(Context context, Reference reference, Declaration declaration)
    throws InterruptedException
  {
    return reference.isReferenceTo(context, declaration);
  }
  
  /**
   * By default the search covers all of the project's contents; a subclass can override this to
   * narrow the index.
   */
  protected ContentSet getContentSet(Project project)
  {
    return ProjectContent.getInstance(project).getAllContents();
  }
  
  private Collection<ExternalReferenceProvider> _getProviders(Declaration declaration)
  {
    Collection<ExternalReferenceProvider> providers = new ArrayList<ExternalReferenceProvider>();
    for (ExternalReferenceProvider provider:_sProviders)
    {
      if (provider.isReferenceFor(declaration))
        providers.add(provider);
    }
    return providers;
  }
  
  private Collection<XmlWrapperReference> _getReferences(JDevXmlContext xmlContext, 
                                                    org.w3c.dom.Node node)
  {
    // The shared empty list is kept until the first match, so a node with no references allocates
    // nothing; callers only read the result and never add to it.
    Collection<XmlWrapperReference> xmlRefs = Collections.emptyList();

    Collection<oracle.bali.xml.model.dependency.Reference> references =
      DependencyUtils.getReferences(xmlContext, node);
    for (oracle.bali.xml.model.dependency.Reference reference:references)
    {
      if (reference instanceof ExternalIdReference)
      {
        if (xmlRefs.isEmpty())
          xmlRefs = new ArrayList<XmlWrapperReference>();
        // Only ExternalIdReferences are kept, because XmlWrapperReference can wrap nothing else.
        xmlRefs.add(new XmlWrapperReference(((ExternalIdReference) reference)));
      }
    }
    
    return xmlRefs;
  }

  private static final Collection<ExternalReferenceProvider> _sProviders =
    new ArrayList<ExternalReferenceProvider>();

  /**
   * The three built-in providers are registered when the class loads, before any caller can add
   * its own.
   */
  static
  {
    addReferenceProvider(new FqJavaClassReferenceFactory());
    addReferenceProvider(new FqJavaMethodReferenceFactory());
    addReferenceProvider(new UrlReferenceFactory());
  }
}
