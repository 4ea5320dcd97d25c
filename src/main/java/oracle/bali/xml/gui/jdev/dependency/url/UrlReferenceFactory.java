package oracle.bali.xml.gui.jdev.dependency.url;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.dependency.ExternalReferenceProvider;
import oracle.bali.xml.indexing.ContextualIndexingFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.indexing.XmlIndexingContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.Context;
import oracle.ide.dependency.Declaration;
import oracle.ide.dependency.IdDeclaration;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Node;

/**
 * Factory for <code>UrlReference</code>s to URL values, indexed by the
 * file name of the URL.
 */
public class UrlReferenceFactory 
               extends ReferenceFactory
               implements ContextualIndexingFactory,
                          ExternalReferenceProvider
{
  /**
   * Set through setIndexingContext. It stays null until that is called.
   */
  private XmlIndexingContext _context;

  /**
   * The URL is resolved against the model's location, so a relative value points at a file beside
   * the document.
   */
  public Collection<Reference> getReferences(XmlContext model,
                                             Node      node,
                                             String    value) 
  {
    return (Collection<Reference>) 
             (Collections.singletonList((Reference) 
               (new UrlReference(model, node, 0, value.length(), 
                 model.getURLForRelativePath(value)))));
  }

  public List<IndexEntry> getIndexEntries(QualifiedName elementQN,
                                          QualifiedName attrQN, 
                                          String        value) 
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>();
    // The value is parsed as written, with no resolution, because only its file name is indexed. A
    // relative value and an absolute value naming the same file produce the same index value. A
    // relative value has no protocol to parse as a URL spec, so it is read as a file path.
    URL fileUrl = URLFactory.newURL(value);
    if (fileUrl == null)
      fileUrl = URLFactory.newFileURL(value);
    entries.add(new IndexEntry(getIndexKey(), 
                               URLFileSystem.getFileName(fileUrl), 
                               0, value.length()));
    return entries;
  }

  public String getIndexKey() 
  {
    return UrlReference.URL_REF_KEY;
  }

  /**
   * {@inheritDoc}
   * 
   * @see oracle.bali.xml.indexing.IndexingFactory#getIndexValue(oracle.ide.Context, 
   *                                                             java.lang.String)
   * @param ideContext - IDE Context. Not used by this method.
   * @param id - declaration id of the URL.
   * @return The file name of the URL for the id, or null if the id has no URL.
   */
  public String getIndexValue(Context ideContext, String id) 
  {   
    // Mirrors getIndexEntries, so index lookups compare file names on both sides.
    URL url = URLDeclarationProvider.getURL(id);
    return (url != null) ? URLFileSystem.getFileName(url) : null;
  }

  /**
   * Only ids that URLDeclarationProvider recognizes as URL declarations match. Other declaration
   * kinds never do.
   */
  public boolean isReferenceFor(Declaration declaration) 
  {
    if (declaration instanceof IdDeclaration) 
    {
      IdDeclaration idDecl = (IdDeclaration) declaration;
      return URLDeclarationProvider.isURLDeclaration(idDecl.getDeclarationId());
    }
    return false;
  }

  public void setIndexingContext(XmlIndexingContext context) 
  {
    _context = context;
  }

  public XmlIndexingContext getIndexingContext() 
  {
    return _context;
  }
}
