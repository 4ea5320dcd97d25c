package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfCriteriaUtils;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfSearchCriteria;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.bali.xml.model.dependency.XmlDeclaration;
import oracle.bali.xml.share.FastMessageFormat;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.status.Issue;
import oracle.javatools.status.IssueList;
import oracle.javatools.status.Severity;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.UsageModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Rename Handler.
 */
public class RenameHandler extends BaseRefactoringHandler
{
  public RenameHandler()
  {
  }

  /**
   * Enabled only when a declaration is found and it supports "renameCommand". With no declaration
   * it returns false.
   */
  public Boolean handleUpdateImpl(Context      context,
                                  JDevXmlContext xmlContext)
  {
    XmlDeclaration declaration = getDeclaration(context, xmlContext);
    if (declaration != null)
      return declaration.supportsCommand("renameCommand");
    else return false;
  }

  /**
   * Opens the rename dialog and starts the refactoring only after the user confirms a new name.
   * Returns false if there is no declaration, the declaration has no rename support, or the dialog
   * is not confirmed.
   */
  public Boolean handleEventImpl(Context      context,
                                 JDevXmlContext jDevXmlContext)
  {
    String  oldName = null;
    String  newName = null;
    String  title = null;
    boolean preview = false;

    XmlDeclaration declaration = getDeclaration(context, jDevXmlContext);
    if (declaration != null && declaration.supportsCommand("renameCommand"))
    {
      // put params for dialog
      DependencyContext dc = new JDevDependencyContext();
      String displayName = (String)declaration.getMetadata(dc,
        "displayNameMetadata");
      // The same title serves as the dialog title and is passed into the rename criteria.
      title = "Rename " + displayName; // TODO: external.

      // Read before the dialog opens, so the old name is both the dialog's starting text and the
      // value the OK check compares against.
      oldName = _getNodeValueFromDecl(dc, jDevXmlContext, declaration);

      XmlModel model = jDevXmlContext.getModel();
      XdfXmlDeclRenameDialog dialog =
        new XdfXmlDeclRenameDialog(context, model, title, oldName);
      boolean proceed = dialog.runDialog();
      
      if(proceed)
      {
        newName = dialog.getNewName();
        preview = dialog.isPreviewChecked();
      }
    }

    // newName is set only inside the confirmed-dialog branch, so declaration, title and oldName
    // are all set whenever this branch runs.
    if (newName != null)
    {
      XdfSearchCriteria refactorCriteria =
          XdfCriteriaUtils.createRenameCriteria(jDevXmlContext,
                                                declaration, title);
      // performRename later reads this old/new pair through criteria.getValueInfo() and hands it
      // to renameCommand.
      refactorCriteria.setValueInfo(new ValueInfo(oldName, newName));
      RefactoringManager.getRefactoringManager()
          .runRefactoring(context, refactorCriteria, preview);
      return true;
    }    
    else
    {
      return false;
    }
  }

  /**
   * Implements BaseRefactoringHandler.handlesOperation().
   *
   * We claim this operation if the criteria is a XdfSearchCriteria with
   * a searchType equal to TYPE_XDF_RENAME.
   *
   * @param searchOperation
   * @return true if we claim the operation
   */
  public boolean handlesOperation(SearchOperation searchOperation)
  {
    SearchCriteria criteria = searchOperation.getCriteria();
    if (criteria instanceof XdfSearchCriteria &&
        ((XdfSearchCriteria)criteria).getSearchType() ==
                                          XdfCriteriaUtils.TYPE_XDF_RENAME)
    {
      return true;
    }
    else return false;
  }


  /**
   * The first attempt treats an unsupported reference rename as fatal. On an ADVISORY result, the
   * user may retry with such renames skipped.
   */
  public boolean doChanges(SearchOperation searchOperation,
                           UsageModel       usageModel,
                           Project          project)
  {
    XdfSearchCriteria criteria =
                           (XdfSearchCriteria)searchOperation.getCriteria();

    CommandResult result =
      performRename(criteria, usageModel, false);
      
    if (result.getResult() == Severity.ADVISORY)
    {
      // Collect the advisory issues and let the user decide whether the
      // rename should be redone with unsupported reference updates skipped.
      String message = null;
      IssueList issueList = result.getIssueList();
      for (Issue issue : issueList)
      {
        if (issue.getSeverity() == Severity.ADVISORY)
        {
          // Each advisory message is followed by a newline, so the list appears one issue per line
          // inside the RENAME_NO_UPDATE text.
          if (message == null)
          {
            message = issue.getMessage() + "\n";
          }
          else 
          {
            message = message + issue.getMessage() + "\n";
          }
        }
      }

      message = 
        FastMessageFormat.formatMessage(
          criteria.getContext().getTranslatedString("RENAME_NO_UPDATE"),
          message);
        
      int result1 = MessageDialog.confirmOrCancel(Ide.getMainWindow(),
        message,
        criteria.getContext()
              .getTranslatedString("RENAME_FAILURE"));  
                          
      // Any other answer keeps the first ADVISORY result. That result still counts as success
      // below, and doChanges returns true.
      if (result1 == 1)
      {
        // re-do the rename, but this time make the renameReference non-fatal
        // so that the remove of old decl will take place
        result = performRename(criteria, usageModel, 
                               true); // skipUnsupportedRenames = true
      }
    }

    // Only OK and ADVISORY count as success. Any other severity shows an error and returns false,
    // which makes XmlefXdfRefactoringHandler.doChanges skip the remaining handlers.
    Severity severity = result.getResult();
    if (severity != Severity.OK && severity != Severity.ADVISORY)
    {
      String title = criteria.getContext()
                             .getTranslatedString("RENAME_FAILURE");
      // Uses the last issue whose severity matches exactly. If none matches, the dialog title is
      // also used as the message.
      String message = _getIssueListMsg(result.getIssueList(), severity);
      if (null == message)
      {
        message = title;
      }

      MessageDialog.error(Ide.getMainWindow(), message, title, null);
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Helper method that calls the renameCommand on the XmlDeclaration,
   * thereby performing the rename operation.
   *
   * @param criteria
   * @param usageModel
   * @param skipUnsupportedRenames - whether failures due to a renameReference
   * not being supported should be considered fatal or not
   *
   * @return CommandResult from renameCommand on the XmlDeclaration
   */
  private CommandResult performRename(XdfSearchCriteria criteria,
                                      UsageModel usageModel,
                                      boolean skipUnsupportedRenames)
  {
    CommandResult result = new CommandResult();
    XmlDeclaration declaration = criteria.getXmlDeclaration();
    DependencyContext dc = new JDevDependencyContext();

    // The token is dispatched in the finally block, so the transaction is closed even if
    // performCommand throws. Success is passed only for an OK result; ADVISORY dispatches with
    // false.
    TransactionToken token = 
      TransactionMediator.getInstance().createToken();
    // set the token name
    token.setOwnerIfUnset(this);
    token.setNameIfUnset("Rename Operation");
      
    boolean success = false;
    try
    {
      // References gathered by findUsages reach renameCommand only through an XdfUsageModel. Any
      // other usage model sets no "handlerUsages".
      if (usageModel instanceof XmlefXdfRefactoringHandler.XdfUsageModel)
      {
        XmlefXdfRefactoringHandler.XdfUsageModel xdfUm =
          (XmlefXdfRefactoringHandler.XdfUsageModel) usageModel;
        dc.setTransientProperty(
          "handlerUsages", 
          xdfUm.getReferences());
      }
      dc.setTransientProperty("transactionToken", 
                              token);
      // False on the first attempt and true on the user-approved retry from doChanges.
      dc.setTransientProperty(
          "skipUpdate", skipUnsupportedRenames);

      result =
        declaration.performCommand(dc, "renameCommand",
                                   criteria.getValueInfo());
      
      if (result.getResult() == Severity.OK) 
      {
        success = true;
      }
    }
    finally
    {
      TransactionToken.dispatch(token, this, success);
    }
    
    return result;
  }

  /**
   * Gets the value of the node that has this XDF declaration.
   * 
   * This is done by getting the element for the declaration and
   * then getting the appropriate attribute from that element.
   * 
   * @param dc DependencyContext
   * @param xmlContext the context whose model is read
   * @param decl
   * @return the value of the declaration's node
   */
  private String _getNodeValueFromDecl(DependencyContext dc,
                                       JDevXmlContext xmlContext,
                                       XmlDeclaration decl)
  {
    // Hold the read lock to prevent a modification
    // while we walk the DOM tree
    xmlContext.getModel().acquireReadLock();
    try
    {
      // Reads the value at the start of the declaration's DOM range. If that position names an
      // attribute, the attribute's value is read; otherwise the target node's value is read, which
      // for an Element node is null under DOM.
      DomRange range = decl.getDomRange(dc);
      DomPosition pos = range.getStart();
      Node n = pos.getTargetNode();
      if (pos.hasAttributeQName())
      {
        n = DomUtils.getAttribute((Element)n, pos.getAttributeQName());
      }
  
      return n.getNodeValue();
    }
    finally
    {
      // Released in finally so the read lock is not left held if the walk throws.
      xmlContext.getModel().releaseReadLock();
    }
  }
  
  
  /**
   * Returns the message of the last issue with exactly this severity, or null if no issue has it.
   */
  private String _getIssueListMsg(IssueList issues,
                                  Severity severity)
  {
    String message = null;
    for (Issue issue : issues)
    {
      if (issue.getSeverity() == severity)
      {
        message = issue.getMessage();
      }
    }
    return message;
  }

}
