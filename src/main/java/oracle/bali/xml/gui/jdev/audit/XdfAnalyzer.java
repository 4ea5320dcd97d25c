package oracle.bali.xml.gui.jdev.audit;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.dependency.java.JavaClassReference;
import oracle.bali.xml.gui.jdev.dependency.java.JavaMethodReference;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.jdeveloper.audit.analyzer.Analyzer;
import oracle.jdeveloper.audit.analyzer.AuditContext;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.ViolationReport;
import oracle.jdeveloper.audit.extension.ExtensionResource;
import oracle.jdeveloper.audit.model.FileDependency;
import oracle.jdevimpl.audit.java.MissingNamesDependency;
import oracle.jdevimpl.audit.xml.XmlModelAdapter;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Finds references to non-existent declarations and missing files, and records
 * the missing files and class names as dependencies of the audit.
 */
public class XdfAnalyzer extends Analyzer {

  /** The rule reported when error-level broken refs are found */
  @ExtensionResource("oracle.ide.xml.brokenref-error")
  private Rule BROKENREF_ERROR;

  /** The rule reported when warning-level broken refs are found */
  @ExtensionResource("oracle.ide.xml.brokenref-warning")
  private Rule BROKENREF_WARNING;

  /** The rule reported when advisory-level broken refs are found */
  @ExtensionResource("oracle.ide.xml.brokenref-advisory")
  private Rule BROKENREF_ADVISORY;

  /** The rule reported for remote ref issues that are not warning-level */
  @ExtensionResource("oracle.ide.xml.remoteref-warning")
  private Rule REMOTEREF_WARNING;

  /** The rule reported when warning-level remote ref issues are found */
  @ExtensionResource("oracle.ide.xml.remoteref-reload-warning")
  private Rule REMOTEREF_RELOAD_WARNING;

  /**
   * The parameter name for error messages, which can be used, for example, in
   * the description of a rule
   */
  public static final String PARAM_MSG = "message";

  /**
   * The parameter name for the reference itself, which can be used, for
   * example, in creating fixes for violations
   * This parameter is added to each violation
   */
  public static final String PARAM_REF = "reference";

  /**
   * Record of missing file dependencies found during traversal.
   */
  private Set<URL> _missingFileDependencies;
  
  /*
   * Record of missing JavaClass dependencies found during traversal
   */
  private Set<String> _missingNamesDependenies;
  
  /**
   * Dependency context used to resolve the references of the current document.
   */
  private DependencyContext _dependencyContext;

  public XdfAnalyzer() {
  }

  /**
   * If none of the three broken-ref rules is enabled, the analyzer switches itself off for this
   * document and exit() turns it back on. Otherwise each document gets a fresh dependency context
   * and empty missing-dependency sets.
   */
  public void enter(AuditContext context, Document doc) {
    if(!(BROKENREF_ADVISORY.isEnabled() || BROKENREF_ERROR.isEnabled() || BROKENREF_WARNING.isEnabled())) {
      setEnabled(false);
    } else {    
      _dependencyContext =
        new JDevDependencyContext(context.getIdeContext());
      // Makes the audit context reachable through the dependency context used to resolve
      // references.
      _dependencyContext.setTransientProperty("auditContext", context);
      _missingFileDependencies = new HashSet<URL>();
      _missingNamesDependenies = new HashSet<String>();
    }
  }

  public void enter(AuditContext context, Element elem) {
    _reportUnusedReferences(context, elem);
  }

  public void enter(AuditContext context, Attr attr) {
    _reportUnusedReferences(context, attr);
  }

  public void enter(AuditContext context, Comment comment) {
    _reportUnusedReferences(context, comment);
  }

  /**
   * Must test the same rule condition as enter(). The re-enable then pairs with the disable there,
   * and the sets are read only in the branch where enter() created them.
   */
  public void exit(AuditContext context, Document doc) {
    if(!(BROKENREF_ADVISORY.isEnabled() || BROKENREF_ERROR.isEnabled() || BROKENREF_WARNING.isEnabled())) {
      setEnabled(true);
    } else {

      if(!_missingFileDependencies.isEmpty()) {
        Iterator<URL> uIter = _missingFileDependencies.iterator();
        while(uIter.hasNext()) {
          // Each distinct missing URL is recorded as its own file dependency of the audit.
          context.addDependency(new FileDependency(uIter.next(),
              context.getProject(), context.getWorkspace()));
        }
      }
      if(!_missingNamesDependenies.isEmpty()) {
          Iterator<String> uIter = _missingNamesDependenies.iterator();
          while(uIter.hasNext()) {
            // Each missing simple class name becomes its own single-name dependency.
            context.addDependency(new MissingNamesDependency(Collections.singletonList(uIter.next()),
                context.getProject(), context.getWorkspace()));
          }
      }


    // clean up
    _dependencyContext = null;
    }
  }

  /**
   * Finds broken references and triggers violations.
   */
  private void _reportUnusedReferences(AuditContext context, Node node) {
    // Assumes the audited model is an XmlModelAdapter; any other model type fails the cast.
    XmlModelAdapter adapter = (XmlModelAdapter) context.getModel();
    XmlContext xmlContext = adapter.getXmlModel().getContext();

    // Cancellation is checked before collecting references and again for each one, so a long
    // document stops promptly.
    context.throwIfCancelled();
    Collection<Reference> references =
      DependencyUtils.getReferences(xmlContext, node);
    for(Reference reference : references) {
      context.throwIfCancelled();
      Declaration declaration = reference.findDeclaration(_dependencyContext);
      ValidationResult result =
        reference.validateDeclaration(_dependencyContext, declaration);
      // Only references that do not validate as OK record dependencies and produce violations.
      if(!Severity.OK.equals(result.getResult())) {
        URL url =null;  
        String fqClassName = null;//null, URL, or fqClassName
        
        //file dependencies 
        if(reference instanceof UrlReference){
          UrlReference urlRef = (UrlReference) reference;
          url = urlRef.getReferenceURL();
        } else if(reference instanceof JavaMethodReference) {
            JavaMethodReference javaMethodReference = (JavaMethodReference) reference;
            //without a URL, fall back to the class name
            url = javaMethodReference.getReferenceURL();
            if(url ==null){
              fqClassName = javaMethodReference.getFqClassName();
            }
        } else if (reference instanceof JavaClassReference){
          JavaClassReference javaClassReference = (JavaClassReference) reference;
          fqClassName = javaClassReference.getFqClassName();
        }

        // Records each URL once even if several nodes reference it.
        if(url !=null && !_missingFileDependencies.contains(url)){
            _missingFileDependencies.add(url);
        }
        
        // Only qualified names are kept, reduced to the simple name, e.g. "java.util.List" gives
        // "List". Names without a dot, or ending in one (empty simple name), record nothing.
        if(fqClassName != null && !"".equals(fqClassName) && fqClassName.contains(".")){
          int index = fqClassName.lastIndexOf(".");
          String className = fqClassName.substring(index+1, fqClassName.length());
          if(className != null && !"".equals(className) && !_missingNamesDependenies.contains(className)){
              _missingNamesDependenies.add(className);
          }         
        }
     
        // Each issue is reported separately against the node, and issues for which getRule yields
        // null are skipped.
        IssueList issueList = result.getIssueList();
        for(Issue issue : issueList) {          
          Rule rule = getRule(issue);
          if(rule != null) {
            ViolationReport report = context.report(rule, node);
            report.addParameter(PARAM_MSG, issue.getMessage());
            report.addParameter(PARAM_REF, reference);
          }
        }
      }
    }
  }

  /**
   * For remote URL issues, WARNING maps to the reload-warning rule and every other severity to the
   * plain remote rule. Local issues map by severity, and any other severity falls back to the
   * error rule.
   */
  private final Rule getRule(Issue issue) {
    if(issue instanceof UrlReference.RemoteURLIssue) {
      switch(issue.getSeverity()) {
      case WARNING:
        return REMOTEREF_RELOAD_WARNING;
      default:
        return REMOTEREF_WARNING;
      }
    }
    else { 
      //local ref issue
      switch(issue.getSeverity()) {
      case ADVISORY:
        return BROKENREF_ADVISORY;
      case ERROR:
        return BROKENREF_ERROR;
      case WARNING:
        return BROKENREF_WARNING;
      default:
          return BROKENREF_ERROR;
      }
    }   
  }
}
