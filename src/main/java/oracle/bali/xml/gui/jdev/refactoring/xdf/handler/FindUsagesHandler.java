package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.refactoring.xdf.XdfRefactorUtils;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfCriteriaUtils;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfSearchCriteria;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.XmlDeclaration;
import oracle.ide.Context;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;

/**
 * Handler class that handles the find usages command.
 * 
 * See {@link BaseRefactoringHandler} for details.
 */
public class FindUsagesHandler
  extends BaseRefactoringHandler
{
  
  /**
   * Checks whether a declaration for the find usages command exists.
   * {@inheritDoc}
   */
  public Boolean handleUpdateImpl(Context context, JDevXmlContext xmlContext)
  {
    // The command is enabled exactly when a declaration resolves from the caret or from the single
    // selected node.
    return getDeclaration(context, xmlContext) != null;
  }

  /**
   * Creates the find usages page and searches and finds the usages if any.
   * {@inheritDoc}
   */
  public Boolean handleEventImpl(Context context, JDevXmlContext jDevXmlContext)
  {
    // This flag is passed to runFindUsages to decide whether the results open in a new tab.
    boolean useNewTab = XdfRefactorUtils.__useNewTab(context);
    XmlDeclaration decl = getDeclaration(context, jDevXmlContext);
    if (decl != null)
    {
      DependencyContext dc = new JDevDependencyContext();
      // A null display name metadata still concatenates, giving "null usages".
      String displayName = (String)decl.getMetadata(dc, "displayNameMetadata") + " usages";
      SearchCriteria criteria = XdfCriteriaUtils.createFindUsagesCriteria(jDevXmlContext, decl, displayName);
      RefactoringManager.
          getRefactoringManager().
          runFindUsages(context, criteria, useNewTab);
     
    }
    // This returns true even when no declaration was found and no search was run.
    return true;
  }
  
  /**
   * Handles the find usages search operation.
   * @param searchOperation search operation
   * @return boolean whether handled
   */
  public boolean handlesOperation(SearchOperation searchOperation)
  {
    SearchCriteria criteria = searchOperation.getCriteria();
    // Only TYPE_XDF_SEARCH matches. Safe-delete criteria belong to DeleteSafelyHandler.
    if (criteria instanceof XdfSearchCriteria &&
        ((XdfSearchCriteria)criteria).getSearchType() ==
        XdfCriteriaUtils.TYPE_XDF_SEARCH)
    {
      return true;
    }
    return false;
  }
}
