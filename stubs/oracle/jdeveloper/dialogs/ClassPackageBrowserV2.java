// Stand-in for the host IDE: the class browser, a list of the project's classes under a name field.
package oracle.jdeveloper.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.model.Project;
import oracle.jdeveloper.java.JavaManager;

public class ClassPackageBrowserV2 extends JPanel
{
  public ClassPackageBrowserV2()
  {
    super(new BorderLayout(0, 6));
    _list.setVisibleRowCount(12);
    _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    add(_name, BorderLayout.NORTH);
    add(new JScrollPane(_list), BorderLayout.CENTER);
    _name.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e) { _reload(); }
      public void removeUpdate(DocumentEvent e) { _reload(); }
      public void changedUpdate(DocumentEvent e) { }
    });
  }

  /** Shows a browser of the project's classes in a modal dialog; the chosen names, or null when cancelled. */
  public static String[] browseClassOrPackage(Component parent, Project project, int mode, boolean multiple,
                                              ClassPackageBrowserFilterV2 filter)
  {
    ClassPackageBrowserV2 browser = new ClassPackageBrowserV2();
    browser.setMode(mode);
    browser.setJavaManager(JavaManager.getJavaManager(project));
    browser.setFilter(filter);
    if (multiple)
      browser._list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    int answer = JOptionPane.showConfirmDialog(parent, browser, "Browse Classes", JOptionPane.OK_CANCEL_OPTION,
                                               JOptionPane.PLAIN_MESSAGE);
    List<String> chosen = browser._list.getSelectedValuesList();
    return answer == JOptionPane.OK_OPTION && !chosen.isEmpty() ? chosen.toArray(new String[0]) : null;
  }

  /** The browser lists classes only, which is mode 2, the one mode callers ask for. */
  public void setMode(int mode)
  {
  }

  public void setJavaManager(JavaManager manager)
  {
    _manager = manager;
    _reload();
  }

  public void setFilter(ClassPackageBrowserFilterV2 filter)
  {
    _filter = filter;
    _reload();
  }

  /** Starts the browser on a name: it is typed in the name field and selected when listed. */
  public void initializeDialog(String name)
  {
    _name.setText(name);
    _list.setSelectedValue(name, true);
  }

  /** The selected class name, or null. */
  public String getSelection()
  {
    return _list.getSelectedValue();
  }

  /** Lists the classes whose name or simple name starts with the name field's text and that the filter accepts. */
  private void _reload()
  {
    List<String> names = new ArrayList<String>();
    String prefix = _name.getText().trim();
    if (_manager != null)
    {
      for (String name : _manager.getClassNames())
      {
        int dot = name.lastIndexOf('.');
        if ((name.startsWith(prefix) || name.substring(dot + 1).startsWith(prefix))
            && (_filter == null || (_filter.acceptPackage(dot < 0 ? "" : name.substring(0, dot))
                                    && _filter.acceptClass(_manager.getClass(name)))))
          names.add(name);
      }
    }
    Collections.sort(names);
    _list.setListData(names.toArray(new String[0]));
  }

  private final JTextField _name = new JTextField(30);
  private final JList<String> _list = new JList<String>();
  private JavaManager _manager;
  private ClassPackageBrowserFilterV2 _filter;
}
