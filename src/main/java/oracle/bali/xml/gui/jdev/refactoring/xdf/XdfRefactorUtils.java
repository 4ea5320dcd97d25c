package oracle.bali.xml.gui.jdev.refactoring.xdf;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import oracle.bali.xml.gui.jdev.refactoring.xdf.handler.BaseRefactoringHandler;
import oracle.bali.xml.gui.jdev.refactoring.xdf.handler.DeleteSafelyHandler;
import oracle.bali.xml.gui.jdev.refactoring.xdf.handler.FindUsagesHandler;
import oracle.bali.xml.gui.jdev.refactoring.xdf.handler.RenameHandler;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.ArrayMap;
import oracle.jdeveloper.refactoring.RefactoringManager;

/**
 * Utils class for XDF refactoring.
 */
public final class XdfRefactorUtils
{
  /**
   * XDF Refactoring operations.
   */
  public static enum OpType
  {  
    // delete safely
    SAFE_DELETE,
    // rename
    RENAME,
    // find usages
    FIND_USAGES,
    //move
    MOVE
  }

  /**
   * Displays warning to the user
   */
  public static void displayWarningToUser( final String title, final String message )
  {
    Runnable runner = new Runnable()
         {
          public void run()
          {
            MessageDialog.error( Ide.getMainWindow( ), message, title, null );
          }
         };

    // On the event thread the dialog is shown at once. From any other thread it is queued, and
    // this method returns before the dialog appears.
    if ( SwingUtilities.isEventDispatchThread( ) )
    {
      runner.run( );
    }
    else
    {
      SwingUtilities.invokeLater( runner );
    }
  }
  /**
   * Encapsulates XdfController.update().
   * @return enabled state or null if update should be canceled
   */
  static Boolean __update( IdeAction action, Context ctx )
  {
    // Returns null, leaving the action untouched, when the command has no handler (MOVE maps to
    // null) or the handler gives no answer. Otherwise it sets the enabled state and returns TRUE
    // even if the action was disabled. TRUE means "decided", not "enabled".
    Boolean enabled = null;
    BaseRefactoringHandler handler =
      __getHandler( _getOpType( action ) );
    if ( handler != null )
      enabled = handler.handleUpdate( action, ctx );
    
    if ( enabled == null )
      return null;
    
    action.setEnabled( enabled );

    return Boolean.TRUE;
  }
  
  /**
   * Encapsulates XdfController.handleEvent().
   * @return whether or not the event was handled.
   */
  static boolean __handleEvent( IdeAction action, Context ctx )
  {
    Boolean ret = null;
    BaseRefactoringHandler handler =
      __getHandler( _getOpType( action ) );
    if ( handler != null )
      ret = handler.handleEvent( action, ctx ); 

    // A missing handler or a null answer counts as not handled.
    return ret == null ? false : ret;
  }

  /**
   * Qualified by the class name so the key cannot collide with other context properties.
   */
  private static final String _KEY_USE_NEW_TAB =
    XdfRefactorUtils.class.getName( ) + ".use_new_tab";

  /**
   * If context has been marked to open searches in new tab, this will
   * return true.
   */
  public static boolean __useNewTab( Context ctx )
  {
    // A missing property or a non-Boolean value reads as false.
    return Boolean.TRUE.equals( ctx.getProperty( _KEY_USE_NEW_TAB ) );
  }


  /**
   * Returns commandIDs supported by the BaseRefactoringHandler.
   */
  static Collection<Integer> __getSupportedCommandIds( )
  {
    // This is the map's key view: it includes MOVE even though MOVE has no handler, and callers
    // must not modify it.
    return XdfRefactorUtils._CMD_TO_OPTYPE.keySet();
  }
  
  /**
   * Retrieves the handler for a given operation
   */
  static BaseRefactoringHandler __getHandler( OpType op )
  {
    return _HANDLER_MAP.get( op );
  }

  /**
   * Retrieves the handler for a given operation
   */
  public static BaseRefactoringHandler getHandler( int cmd_id )
  {
    // An unknown id gives a null op type, and EnumMap.get(null) returns null. The result is null
    // for unknown ids and for MOVE.
    return _HANDLER_MAP.get( _CMD_TO_OPTYPE.get( cmd_id ) );
  }

  // get operation type for this ide action.
  private static OpType _getOpType( IdeAction action )
  {
    return _CMD_TO_OPTYPE.get( action.getCommandId( ) );
  }

  private XdfRefactorUtils( )
  {
  }


  /**
   * EnumMap accepts null values, so MOVE is stored with a null handler.
   */
  private static final Map<OpType,BaseRefactoringHandler> _HANDLER_MAP =
    new EnumMap<OpType,BaseRefactoringHandler>( OpType.class );
  
  private static final Map<Integer,OpType> _CMD_TO_OPTYPE =
    new ArrayMap( );

  /**
   * Both maps are declared above this block. Static initializers run in textual order, so moving
   * them below would make _setup write into null maps.
   */
  static
  {
    _setup( RefactoringManager.FIND_USAGES_CMD_ID, OpType.FIND_USAGES,
            new FindUsagesHandler( ) );
    _setup( RefactoringManager.RENAME_CMD_ID, OpType.RENAME,
            new RenameHandler( ) );
    _setup( RefactoringManager.MOVE_CMD_ID, OpType.MOVE,
            null );
    _setup( RefactoringManager.SAFE_DELETE_CMD_ID, OpType.SAFE_DELETE,
            new DeleteSafelyHandler( ) );
  }

  // setup the mappings for the cmds:
  // a map of cmd -> optype and a map of optype -> handler
  private static void _setup( int cmdId, OpType op,
                              BaseRefactoringHandler handler )
  {
    // Keeps both maps in step. Registering the same cmdId again replaces its op type.
    _CMD_TO_OPTYPE.put( cmdId, op );
    _HANDLER_MAP.put( op, handler );
  }
}
