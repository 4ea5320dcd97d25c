/*
 * Marks a reference's remote URL as reachable or not when an audit fix is applied to an element or
 * attribute, and caches that outcome in the XML model. Both apply overloads do the same work
 * through loadRemoteSchema. That method reads the reference from the violation parameter that
 * XdfAnalyzer attaches to each report.
 */
package oracle.bali.xml.gui.jdev.audit;

import java.net.URL;

import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.status.Severity;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class LoadRemoteRefTransform extends Transform {

  public LoadRemoteRefTransform() {
    super(new XmlTransformAdapter());
  }

  public void apply(XmlTransformContext ctx, Element element) throws Exception {
    loadRemoteSchema(ctx);
  }

  public void apply(XmlTransformContext ctx, Attr attr) throws Exception {
    loadRemoteSchema(ctx);
  }

  private void loadRemoteSchema(XmlTransformContext ctx) throws Exception {
    XmlModel model = ctx.getXmlModel();
    Reference reference = (Reference) ctx.getParameterValue(XdfAnalyzer.PARAM_REF);
    // Only URL references are handled; any other reference, or a missing model, leaves the cache
    // untouched.
    if(model != null && reference instanceof UrlReference) {
      URL url = ((UrlReference) reference).getReferenceURL();
      // A null URL is treated the same as a URL that does not exist.
      boolean exists = url != null && URLFileSystem.exists(url);
      ValidationResult result = ValidationResult.OK;
      // A missing location is cached as a warning-level remote issue, which XdfAnalyzer.getRule
      // reports under the reload-warning rule.
      if(!exists) {
        result =
            new ValidationResult(
                new UrlReference.RemoteURLIssue(Severity.WARNING,
                    XmlefAuditBundle.get("REMOTE_LOCATION_NOT_FOUND")));
      }
      model.cacheURLValidationResult(url, result);
    }
  }
}
