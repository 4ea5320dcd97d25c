// Stand-in for the host IDE: the `controls` action, a form showing the extension's pickers and its class-name property editor.
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.MappedEditorFactoryInfo;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.controls.ClassPickerPanel;
import oracle.bali.xml.gui.jdev.controls.ModelessClassPicker;
import oracle.bali.xml.gui.jdev.controls.URLPickerPanel;
import oracle.bali.xml.gui.jdev.inspector.editors.JDevClassPickerEditor;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class ControlsAction
{
  /** Opens the form on the context's project; it stays open until closed. */
  public static void show(Context context, String baseClass)
  {
    if (GraphicsEnvironment.isHeadless())
      throw new IllegalArgumentException("The controls action needs a display");
    SwingUtilities.invokeLater(() -> _show(context, baseClass));
  }

  private static void _show(Context context, String baseClass)
  {
    Project project = context.getProject();
    JFrame frame = new JFrame("Controls: " + project.getFolder().getName());
    Ide.setMainWindow(frame);
    JPanel form = new JPanel(new GridBagLayout());

    ClassPickerPanel classPicker = new ClassPickerPanel(project, baseClass);
    classPicker.addPropertyChangeListener("className", _printer("ClassPickerPanel", null));
    classPicker.addPropertyChangeListener("browseClassName", _printer("ClassPickerPanel", null));
    _row(form, "ClassPickerPanel:", classPicker);
    ModelessClassPicker modeless = new ModelessClassPicker(project, baseClass, null);
    modeless.addPropertyChangeListener(ModelessClassPicker.PROPERTY_CLASS_NAME, _printer("ModelessClassPicker", null));
    _row(form, "ModelessClassPicker:", modeless);
    URLPickerPanel urlPicker = new URLPickerPanel(project, XMLSourceNode.class, false, "XML Files",
                                                  new String[] { ".xml" }, "Choose an XML File", "(none)");
    urlPicker.addPropertyChangeListener(URLPickerPanel.PROPERTY_URL, _printer("URLPickerPanel", null));
    _row(form, "URLPickerPanel:", urlPicker);

    // The inspector on a className property of the project's first XML file.
    JDevClassPickerEditor editor = new JDevClassPickerEditor();
    editor.setClassFilter(baseClass);
    XMLSourceNode node = null;
    for (Node n : project.getNodes())
      if (node == null && n instanceof XMLSourceNode)
        node = (XMLSourceNode) n;
    if (node != null)
    {
      Context nodeContext = new Context(context);
      nodeContext.setNode(node);
      editor.setContext(new PropertyEditorContext(JDevXmlContext.getXmlContext(nodeContext), new XmlKey("className"), null));
    }
    AbstractTableModel rows = new AbstractTableModel()
    {
      public int getRowCount() { return 1; }
      public int getColumnCount() { return 2; }
      public Object getValueAt(int row, int column) { return column == 0 ? "className" : editor.getEditorValue(); }
      public boolean isCellEditable(int row, int column) { return column == 1; }
      public void setValueAt(Object value, int row, int column) { editor.setEditorValue(value); }
    };
    editor.addPropertyChangeListener(_printer("JDevClassPickerEditor", editor));
    editor.addPropertyChangeListener(e -> rows.fireTableDataChanged());
    JTable table = new JTable(rows);
    table.setTableHeader(null);
    TableColumn value = table.getColumnModel().getColumn(1);
    value.setCellEditor(editor.getInPlaceEditor(Locale.getDefault()));
    value.setCellRenderer(editor.getValueRenderer());
    JButton custom = new JButton("...");
    custom.setEnabled(editor.supportsCustomEditor());
    custom.addActionListener(e -> _customEdit(frame, editor));
    JPanel inspector = new JPanel(new BorderLayout());
    inspector.add(table, BorderLayout.CENTER);
    inspector.add(custom, BorderLayout.EAST);
    _row(form, "Property inspector:", inspector);
    if (node != null)
    {
      // The field of the editor's factory; the inspector makes it read-only for a read-only file.
      boolean writable = URLFileSystem.toFile(node.getURL()).canWrite();
      JTextField field = (JTextField) JDevClassPickerEditor.getFieldEditorFactory().createComponent(() ->
      {
        EditorComponentInfo info = editor.getEditorComponentInfo();
        info.getProperties().put(MappedEditorFactoryInfo.EDITABLE, writable);
        return info;
      });
      field.addActionListener(e -> editor.setEditorValue(field.getText()));
      _row(form, "Factory field:", field);
    }

    frame.getContentPane().add(form);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }

  /** The custom editor in a dialog; on OK the inspector asks it to commit its value. */
  private static void _customEdit(JFrame frame, JDevClassPickerEditor editor)
  {
    Component custom = editor.getCustomEditor();
    if (JOptionPane.showConfirmDialog(frame, custom, "className", JOptionPane.OK_CANCEL_OPTION,
                                      JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
      return;
    try
    {
      ((VetoableChangeListener) custom).vetoableChange(new PropertyChangeEvent(editor, "value", editor.getValue(), null));
    }
    catch (PropertyVetoException e)
    {
      // the value stays
    }
  }

  /** Prints "source property = value"; a property editor's events carry neither name nor value. */
  private static PropertyChangeListener _printer(String source, JDevClassPickerEditor editor)
  {
    return e -> System.out.println(source + " " + (editor == null ? e.getPropertyName() + " = " + e.getNewValue()
                                                                   : "value = " + editor.getValue()));
  }

  private static void _row(JPanel form, String label, Component component)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = form.getComponentCount() / 2;
    c.insets = new Insets(6, 8, 6, 8);
    c.anchor = GridBagConstraints.WEST;
    form.add(new JLabel(label), c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    form.add(component, c);
  }
}
