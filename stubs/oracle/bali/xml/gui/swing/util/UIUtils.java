// Stand-in for the host XML framework: Swing layout helpers.
package oracle.bali.xml.gui.swing.util;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public final class UIUtils
{
  /** A panel that lays a label and its field out on one row. */
  public static JPanel createLabelFieldPanel()
  {
    return new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
  }

  private UIUtils()
  {
  }
}
