/*
 * Adds XDF refactoring entries to IDE context menus when the context node is an XML source node.
 * Each time a menu is about to show, menuWillShow refreshes the Find Usages action and every other
 * command id that XdfRefactorUtils supports. Find Usages goes into the search section, and the
 * other enabled commands are grouped under a Refactor submenu in the source section. A single
 * eagerly created instance, returned by getInstance, holds no per-menu state, so the same listener
 * serves every menu it is registered on.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeMenuConstants;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.resource.RefactoringArb;

/**
 * Singleton listener for XDF refactoring menu extension.
 */
public class XdfMenuListener
  implements ContextMenuListener
{
  /**
   * Returns the singleton instance of this listener.
   */
  public static XdfMenuListener getInstance()
  {
    return _INSTANCE;
  }

  // interface ContextMenuListener
  public void menuWillShow(ContextMenu contextMenu)
  {                          
    // Nodes other than XMLSourceNode get no entries, so the menu is left unchanged.
    if (!(contextMenu.getContext().getNode() instanceof XMLSourceNode))
    {
      return;
    }

    IdeAction action =
      IdeAction.find( RefactoringManager.FIND_USAGES_CMD_ID );
    if ( action != null )
    {
      // updateAction refreshes the enabled state before isEnabled is read, so the check reflects
      // the current context rather than an earlier one.
      action.updateAction();
      if ( action.isEnabled( ) )
      {
        JMenuItem item = contextMenu.createMenuItem( action, MenuConstants.SECTION_SEARCH_CTXT_MENU );
        contextMenu.add(item);
      }
    }
    // The list is created only when the first command turns out to be enabled. It stays null
    // otherwise, and together with the isEmpty test below this prevents an empty Refactor submenu.
    List<IdeAction> enabledRefactoringCommands = null;
    Collection<Integer> supportedCommands =
      XdfRefactorUtils.__getSupportedCommandIds();
    for ( int command : supportedCommands )
    {
      // Find Usages is also among the supported ids, so skipping it here avoids adding it to the
      // menu a second time.
      if ( command == RefactoringManager.FIND_USAGES_CMD_ID )
        continue;   //already done above
        
      action =
        IdeAction.find(command);
        
      action.updateAction();
      if (action.isEnabled())
      {
        if ( enabledRefactoringCommands == null )
          enabledRefactoringCommands = new LinkedList<IdeAction>();
          
        enabledRefactoringCommands.add(action);
      }
    }

    if ( ( enabledRefactoringCommands != null ) && ! enabledRefactoringCommands.isEmpty( ) )
    {
      String refactorMenuRaw = RefactoringArb.getString(1);
      String refactorMenulabel = StringUtils.stripMnemonic(refactorMenuRaw);
      int refactorMenuMneumonic = StringUtils.getMnemonicKeyCode(refactorMenuRaw);
      
      JMenu refactoringSubMenu =
        contextMenu.createSubMenu(refactorMenulabel, new Integer(refactorMenuMneumonic), Float.MAX_VALUE,
                                  CodeMenuConstants.SECTION_SOURCE_CTXT_MENU );

      MenuManager.setMenuId( refactoringSubMenu, "Refactor" );

      contextMenu.add( refactoringSubMenu, CodeMenuConstants.SECTION_SOURCE_CTXT_MENU );

      for ( IdeAction enabledAction : enabledRefactoringCommands )
      {
        JMenuItem item = contextMenu.createMenuItem( enabledAction );
        refactoringSubMenu.add( item );
      }
    }
  }

  // interface ContextMenuListener
  public void menuWillHide(ContextMenu contextMenu)
  {
  }

  /**
   * Returns false to report that this listener does not handle the default action.
   */
  public boolean handleDefaultAction(Context ctx)
  {
    return false;
  }
  
  private XdfMenuListener()
  {
  }

  /**
   * The instance is created at class load, and the private constructor keeps it the only one.
   */
  private static final XdfMenuListener _INSTANCE =
    new XdfMenuListener();
}
