// Stand-in for the host IDE: the property inspector's renderer of a value as its text.
package oracle.bali.inspector;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class DisplayValueRenderer
{
  public static TableCellRenderer getTableCellRenderer()
  {
    return new DefaultTableCellRenderer();
  }
}
