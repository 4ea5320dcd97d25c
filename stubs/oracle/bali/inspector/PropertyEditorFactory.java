// Stand-in for the host IDE: the editors a property editor offers the property inspector.
package oracle.bali.inspector;

import java.awt.Component;
import java.util.Locale;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public interface PropertyEditorFactory
{
  boolean hasInPlaceEditor();

  TableCellEditor getInPlaceEditor(Locale locale);

  boolean hasAdvancedEditor();

  Component getAdvancedEditor();

  boolean hasValueRenderer();

  TableCellRenderer getValueRenderer();

  Object getEditorValue();

  void setEditorValue(Object value);
}
