// Stand-in for the host IDE: labels whose mnemonic is the character after '&' ("&&" is a plain '&').
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public class StringUtils
{
  /** The label without its marker: "B&rowse..." gives "Browse...". */
  public static String stripMnemonic(String label)
  {
    if (label == null)
      return null;
    StringBuilder text = new StringBuilder(label.length());
    for (int i = 0; i < label.length(); i++)
    {
      char c = label.charAt(i);
      if (c == '&' && i + 1 < label.length())
        c = label.charAt(++i);
      text.append(c);
    }
    return text.toString();
  }

  /** The key code of the marked character, or KeyEvent.VK_UNDEFINED without one. */
  public static int getMnemonicKeyCode(String label)
  {
    for (int i = 0; label != null && i + 1 < label.length(); i++)
    {
      if (label.charAt(i) == '&')
      {
        if (label.charAt(i + 1) != '&')
          return KeyEvent.getExtendedKeyCodeForChar(label.charAt(i + 1));
        i++;
      }
    }
    return KeyEvent.VK_UNDEFINED;
  }
}
