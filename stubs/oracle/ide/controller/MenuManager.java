// Stand-in for the host IDE: names menus so other extensions can find them.
package oracle.ide.controller;

import javax.swing.JComponent;

public final class MenuManager
{
  public static void setMenuId(JComponent menu, String id)
  {
    menu.putClientProperty(_MENU_ID, id);
  }

  private MenuManager()
  {
  }

  private static final String _MENU_ID = "menuId";
}
