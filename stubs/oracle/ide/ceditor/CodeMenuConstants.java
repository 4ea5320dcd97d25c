// Stand-in for the host IDE: sections of the code editor's context menu.
package oracle.ide.ceditor;

public final class CodeMenuConstants
{
  public static final float SECTION_SOURCE_CTXT_MENU = 2.0f;

  private CodeMenuConstants()
  {
  }
}
