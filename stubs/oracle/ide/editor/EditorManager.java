// Stand-in for the host IDE: the editors, and the context menu they share.
package oracle.ide.editor;

import oracle.ide.controller.ContextMenu;

public class EditorManager
{
  public static EditorManager getEditorManager()
  {
    return _INSTANCE;
  }

  public ContextMenu getContextMenu()
  {
    return _contextMenu;
  }

  private final ContextMenu _contextMenu = new ContextMenu();
  private static final EditorManager _INSTANCE = new EditorManager();
}
