// Stand-in for the host IDE: labels from resource strings with a mnemonic marker.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.JLabel;

import oracle.bali.share.nls.StringUtils;

public final class ResourceUtils
{
  /** Sets the label's text and mnemonic from the string and makes it the label of the component. */
  public static void resLabel(JLabel label, Component component, String text)
  {
    label.setText(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    label.setLabelFor(component);
  }

  private ResourceUtils()
  {
  }
}
