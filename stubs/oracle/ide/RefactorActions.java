// Stand-in for the host IDE: the context menu of a code editor and the refactoring commands run from it.
package oracle.ide;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.jdeveloper.refactoring.RefactoringManager;

public class RefactorActions
{
  /** Prints the enabled items of the editor's context menu, a line between sections, submenus indented. */
  public static void menu(Context ctx)
  {
    ContextMenu menu = EditorManager.getEditorManager().getContextMenu();
    List<List<JMenuItem>> sections = menu.show(ctx);
    boolean first = true;
    for (List<JMenuItem> section : sections)
    {
      if (!first)
        System.out.println("----");
      first = false;
      for (JMenuItem item : section)
        _print(item, "");
    }
    if (first)
      System.out.println("(no items)");
    menu.hide();
  }

  public static void findUsages(Context ctx)
  {
    _run(ctx, RefactoringManager.FIND_USAGES_CMD_ID);
  }

  public static void rename(Context ctx)
  {
    _run(ctx, RefactoringManager.RENAME_CMD_ID);
  }

  public static void deleteSafely(Context ctx)
  {
    _run(ctx, RefactoringManager.SAFE_DELETE_CMD_ID);
  }

  private static void _print(JMenuItem item, String indent)
  {
    if (!item.isEnabled())
      return;
    System.out.println(indent + item.getText());
    if (item instanceof JMenu)
      for (int i = 0; i < ((JMenu) item).getItemCount(); i++)
        _print(((JMenu) item).getItem(i), indent + "  ");
  }

  /** Runs the command as the menu would: a disabled command is a mistake of the offset. */
  private static void _run(Context ctx, int commandId)
  {
    IdeAction action = IdeAction.get(commandId);
    if (!action.performAction(ctx) && !action.isEnabled())
      throw new IllegalArgumentException(action.getName().replace("...", "") + " is not available at offset "
                                         + ((CodeEditor) ctx.getView()).getCaretPosition());
  }
}
