package oracle.bali.xml.gui.jdev.dependency.url;

import java.net.URL;

import oracle.bali.xml.gui.jdev.audit.XmlefAuditBundle;
import oracle.bali.xml.gui.jdev.dependency.ExternalIdReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ResultIssue;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.status.Severity;

import org.w3c.dom.Node;

/**
 * A <code>Reference</code> that is used to reference a URL from a value in the
 * model.  Essentially a wrapper around <code>URLDeclarationProvider</code>.
 */
public class UrlReference extends
    ExternalIdReference
{
  
  public final static String URL_REF_KEY = "XDF_URL_REF";
  
  private URL _url;
  
  public UrlReference(XmlContext xmlContext,
                      Node node,
                      int start,
                      int end,
                      URL url)
  {
    super(xmlContext, node, start, end);
    _url = url;
  }

  /**
   * A remote URL with no declaration is not reported as unresolved. The model's cached validation
   * result for that URL is returned instead, or an advisory "not loaded" issue if nothing is
   * cached. Local URLs and found declarations get the default validation.
   */
  public ValidationResult validateDeclaration(DependencyContext context,
                                               Declaration declaration)
  {
    ValidationResult result = null;
    
    // do not check local urls
    // they should be kept up to date by the IDE
    if((declaration == null)               && 
       (_url != null)                      && 
       (!isLocalURL(getURL(), _url)))
    {
      XmlContext xmlContext = getXmlContext(context);
      XmlModel model = xmlContext.getModel();
      // go to the cached results and see if 
      // the status of this URL has changed
      result = model.getCachedURLValidationResult(_url);
      if(result == null)
      {
        // no cached result: report the remote location as not loaded
        result = new ValidationResult(new RemoteURLIssue(Severity.ADVISORY,
                                                  XmlefAuditBundle.get("REMOTE_LOCATION_NOT_LOADED")));
      }
    }
    else result = super.validateDeclaration(context, declaration);
    return result;
  }
  
  public Declaration findDeclaration(DependencyContext context)
  {
    Declaration declaration = null;
    
    if(_url != null)
    {
      // do not check local urls
      // they should be kept up to date by the IDE
      boolean isLocal = isLocalURL(getURL(), _url); 
      if(!isLocal)
      {
        // if remote then only give a declaration if the 
        // url has previously been successfully loaded
        ValidationResult result = ValidationResult.OK;
        XmlModel model = getXmlContext(context).getModel();
        // The read lock is released in finally, so a failing lookup cannot leave the model locked.
        model.acquireReadLock();
        try
        {
          result = getXmlContext(context).getModel().getCachedURLValidationResult(_url);
        }
        finally
        {
          model.releaseReadLock();
        }
        // Only a cached OK result yields a declaration. A remote URL that was never loaded, or
        // failed to load, resolves to nothing.
        if((result == null) || (result != ValidationResult.OK))
        {
          // do not create a declaration for this URL
          declaration = null;
        }
        else declaration = super.findDeclaration(context);
      }
      else 
      {
        // file does not exist then don't provide a declaration
        if(!URLFileSystem.exists(_url))
        {
          declaration = null;
        }
        else declaration = super.findDeclaration(context);
      }
    }
    else declaration = null;
    return declaration;
  }
  
  public String getDeclarationId()
  {
    return URLDeclarationProvider.getDeclarationId(_url);
  }

  public URL getReferenceURL()
  {
    return _url;
  }

  protected boolean supportsGotoSelf()
  {
    // goto should not support remote URLs
    if(!isLocalURL(getURL(), _url))
    {
      return false;
    }
    else return super.supportsGotoSelf();
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    return "URL Reference: '" + _url.toString() + "'";
  }
  
  /**
   * Returns null when the id does not decode to a URL.
   */
  protected String getValueFromId(DependencyContext context, String id)
  {
    URL url = URLDeclarationProvider.getURL(id);
    return (url != null) ? url.toString() : null;
  }
  
  /**
   * Determines if the <code>reference</code> points to a file/resource on the 
   * local disk or at the same location relative to <code>referencedFrom</code>.
   * I.e. the protocols and hosts are the same of both URLs.
   * @param referencedFrom - URL reference is relative to.
   * @param reference - URL being referenced.
   * @return True if <code>reference</code> is local (or the same) to <code>referencedFrom</code>.
   */
  private static boolean isLocalURL(URL referencedFrom, URL reference)
  {
    // A URL counts as local when the file system treats it as local. It also counts as local when
    // it shares protocol and host with the referencing document, for example an http URL on the
    // same host as the http document that refers to it.
    return(URLFileSystem.isLocal(reference) || 
           ((referencedFrom.getProtocol().equals(reference.getProtocol())) &&
            ((referencedFrom.getHost().equals(reference.getHost())))));
  }
  
  /**
   * A separate issue type lets remote "not loaded" advisories be told apart from other result
   * issues.
   */
  public static final class RemoteURLIssue extends ResultIssue
  {
    public RemoteURLIssue(Severity   severity,
                           String   message)
    {
      super(severity, message);
    }
  }
}
