/*
 * Wires XDF refactoring into the IDE at start-up unless DependencyUtils.DISABLE_XDF is set.
 * initialize attaches one shared XdfController to the IdeAction of each command id that
 * XdfRefactorUtils supports. It also registers the singleton XdfMenuListener on both the editor
 * and the explorer context menus. The controller answers update and handleEvent only for contexts
 * that belong to an XDF-related view, and delegates to XdfRefactorUtils, which picks the handler
 * mapped to the action's command id.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevViewHostedGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.model.Project;
import oracle.ide.view.View;

/**
 * Registers <code>XdfController</code> on initialization.
 */
public class XmlefXdfRefactoringControllersAddin
  implements Addin
{
    public XmlefXdfRefactoringControllersAddin( )
    {
    }

    public void initialize( )
    {
      // With the flag set, no controller or listener is registered, so these commands get no XDF
      // behaviour.
      if(DependencyUtils.DISABLE_XDF)
            return;

      Controller controller = new XdfController();
      for(int id : XdfRefactorUtils.__getSupportedCommandIds())
      {
          IdeAction.get(id).addController(controller);
      }
      
      XdfMenuListener menuListener = XdfMenuListener.getInstance();
      ContextMenu editorMenu = EditorManager.getEditorManager().getContextMenu();
      ContextMenu explorerMenu = ExplorerManager.getExplorerManager().getContextMenu();
      
      editorMenu.addContextMenuListener(menuListener);
      explorerMenu.addContextMenuListener(menuListener);  
    }

    private static class XdfController
      implements Controller
    {
      // interface Controller
      public boolean handleEvent(IdeAction action, Context context)
      {
        // The check short-circuits, so the handler is consulted only for an XDF-related view;
        // otherwise false reports the event as not handled.
        return this.isXdfRelatedGui(context) && XdfRefactorUtils.__handleEvent( action, context );
      }

      // interface Controller
      public boolean update(IdeAction action, Context context)
      {
        boolean enabled =
          this.isXdfRelatedGui(context);

        // When __update returns non-null it has already applied the handler's enabled state. A
        // null return makes update return false, for example for MOVE, which is mapped to a null
        // handler.
        if ( !enabled )
            return false;
        else if ( XdfRefactorUtils.__update( action, context ) == null )
            return false;

        return true;
      }
      
      private boolean isXdfRelatedGui( Context context )
      {
        if (context == null)
          return false;
        
        View view =
          context.getView();
        if (view == null)
          return false;
        
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        if (xmlContext == null)
          return false;
         
        // in case of explorer, view won't be of XmlGuiInEditor
        // type, really (not even the property editor).
        if ( !( view instanceof CodeEditor ) )
        {
          // Outside the code editor, the view must be the one that owns the active XML gui, so a
          // context from an unrelated view is not treated as XDF-related.
          XmlGui gui =
            xmlContext.getActiveGui();
          if (gui == null || !(gui instanceof JDevViewHostedGui))
            return false;
         
          if (!view.equals(((JDevViewHostedGui)gui).getOwningJDevView()))
            return false;
        }

        // Even a matching view is rejected when the context has no project.
        Project project = context.getProject();
        if (project == null)
          return false;
        
        return true;
      }
    }
}
