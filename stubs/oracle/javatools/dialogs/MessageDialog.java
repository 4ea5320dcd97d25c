// Stand-in for the host IDE: message boxes; without a display the message is printed and the answer set beforehand is taken.
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public final class MessageDialog
{
  public static final int OK = 1;
  public static final int CANCEL = 2;

  public static void error(Component parent, String message, String title, String helpTopic)
  {
    if (GraphicsEnvironment.isHeadless())
      System.out.println(title + ": " + message);
    else
      JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
  }

  /** OK or CANCEL. */
  public static int confirmOrCancel(Component parent, String message, String title)
  {
    if (!GraphicsEnvironment.isHeadless())
      return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.OK_CANCEL_OPTION)
             == JOptionPane.OK_OPTION ? OK : CANCEL;
    System.out.println(title + ": " + message + " [" + (_headlessAnswer == OK ? "ok" : "cancel") + "]");
    return _headlessAnswer;
  }

  /** The answer taken without a display; at first "ok" or "cancel" from the system property. */
  public static void setHeadlessAnswer(int answer)
  {
    _headlessAnswer = answer;
  }

  private MessageDialog()
  {
  }

  private static int _headlessAnswer =
    "ok".equals(System.getProperty("oracle.javatools.dialogs.answer")) ? OK : CANCEL;
}
