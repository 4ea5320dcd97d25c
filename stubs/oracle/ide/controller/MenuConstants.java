// Stand-in for the host IDE: sections of the context menus, in the order they show.
package oracle.ide.controller;

public final class MenuConstants
{
  public static final float SECTION_SEARCH_CTXT_MENU = 1.0f;

  private MenuConstants()
  {
  }
}
