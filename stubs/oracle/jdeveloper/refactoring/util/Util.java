// Stand-in for the host IDE: helpers of the refactoring dialogs.
package oracle.jdeveloper.refactoring.util;

import javax.swing.AbstractButton;

import oracle.bali.share.nls.StringUtils;

public final class Util
{
  /** The button's mnemonic, the character marked in the label. */
  public static void setMnemonic(AbstractButton button, String label)
  {
    button.setMnemonic(StringUtils.getMnemonicKeyCode(label));
  }

  private Util()
  {
  }
}
