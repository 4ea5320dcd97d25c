// Stand-in for the host IDE: the explorer of the projects, and its context menu.
package oracle.ide.explorer;

import oracle.ide.controller.ContextMenu;

public class ExplorerManager
{
  public static ExplorerManager getExplorerManager()
  {
    return _INSTANCE;
  }

  public ContextMenu getContextMenu()
  {
    return _contextMenu;
  }

  private final ContextMenu _contextMenu = new ContextMenu();
  private static final ExplorerManager _INSTANCE = new ExplorerManager();
}
