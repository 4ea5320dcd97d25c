/*
 * Builds XdfSearchCriteria for the three XDF refactoring operations, tagging each one with a type
 * constant equal to the matching RefactoringManager command id. Find usages and rename carry the
 * XML declaration to work on. Safe delete either names one DOM node or sets the selection flag and
 * leaves the node unset. In every case the display name becomes the criteria's short title, and
 * XdfSearchCriteria falls back to "Usages" when that name is null.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf.criteria;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.dependency.XmlDeclaration;
import oracle.jdeveloper.refactoring.RefactoringManager;

import org.w3c.dom.Node;

public final class XdfCriteriaUtils
{
  // criteria type for XDF search (same as Refactoring Search: FindUsages)
  public static final int TYPE_XDF_SEARCH = 
    RefactoringManager.FIND_USAGES_CMD_ID;
  
  // criteria type for XDF rename
  public static final int TYPE_XDF_RENAME = 
    RefactoringManager.RENAME_CMD_ID;
    
  // criteria type for XDF safe delete
  public static final int TYPE_XDF_SAFE_DELETE = 
    RefactoringManager.SAFE_DELETE_CMD_ID;

  public static XdfSearchCriteria createFindUsagesCriteria(
    JDevXmlContext context,
    XmlDeclaration decl, String displayName)
  {
    XdfSearchCriteria criteria = new XdfSearchCriteria(context,
                                                       TYPE_XDF_SEARCH);
    criteria.setXmlDeclaration(decl);
    criteria.setDisplayName(displayName);
    return criteria;
  }

  public static XdfSearchCriteria createSafeDeleteCriteria(
    JDevXmlContext context,
    Node deleteNode, String displayName)
  {
    XdfSearchCriteria criteria = new XdfSearchCriteria(context,
                                                       TYPE_XDF_SAFE_DELETE);
    criteria.setDeleteNode(deleteNode);
    // The explicit false marks the given node, not the current selection, as the deletion target.
    criteria.setDeleteSelection(false);
    criteria.setDisplayName(displayName);
    return criteria;
  }

  public static XdfSearchCriteria createSafeDeleteSelectionCriteria(
    JDevXmlContext context,
    String displayName)
  {
    XdfSearchCriteria criteria = new XdfSearchCriteria(context,
                                                       TYPE_XDF_SAFE_DELETE);
    // No delete node is set here; only the true flag distinguishes this criteria from the one
    // createSafeDeleteCriteria builds.
    criteria.setDeleteSelection(true);
    criteria.setDisplayName(displayName);
    return criteria;
  }

  public static XdfSearchCriteria createRenameCriteria(
    JDevXmlContext context,
    XmlDeclaration decl, String displayName)
  {
    XdfSearchCriteria criteria = new XdfSearchCriteria(context,
                                                       TYPE_XDF_RENAME);
    criteria.setXmlDeclaration(decl);
    criteria.setDisplayName(displayName);
    return criteria;
  }

  /**
   * The private constructor prevents instances, so only the static factories are used.
   */
  private XdfCriteriaUtils()
  {
  }
}
