// Stand-in for the host IDE: class-name completion on a text field, in a popup list under it.
package oracle.jdeveloper.controls.classpick;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.jdeveloper.java.JavaManager;

public class TextFieldAdapter
{
  TextFieldAdapter(JTextComponent field, JavaManager manager)
  {
    _field = field;
    _manager = manager;
    _list.setFocusable(false);
    _popup.setFocusable(false);
    _popup.add(new JScrollPane(_list));
    field.putClientProperty(TextFieldAdapter.class, this);
    field.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e) { _edited(); }
      public void removeUpdate(DocumentEvent e) { _edited(); }
      public void changedUpdate(DocumentEvent e) { }
    });
    field.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if (!_popup.isVisible())
          return;
        int index = _list.getSelectedIndex();
        if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP)
        {
          index += e.getKeyCode() == KeyEvent.VK_DOWN ? 1 : -1;
          index = Math.max(0, Math.min(index, _list.getModel().getSize() - 1));
          _list.setSelectedIndex(index);
          _list.ensureIndexIsVisible(index);
        }
        else if (e.getKeyCode() == KeyEvent.VK_ENTER && index >= 0)
          _choose(_list.getSelectedValue());
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
          _popup.setVisible(false);
        else
          return;
        e.consume();
      }
    });
    _list.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (_list.getSelectedValue() != null)
          _choose(_list.getSelectedValue());
      }
    });
  }

  public void setFilter(Filter filter)
  {
    _filter = filter;
  }

  /**
   * The names offered for the field's text: the project's classes whose name or simple name starts
   * with it and that the filter accepts, sorted, at most _MAX.
   */
  public List<String> getCompletions()
  {
    String prefix = _field.getText().trim();
    List<String> names = new ArrayList<String>();
    if (prefix.isEmpty())
      return names;
    for (String name : _manager.getClassNames())
    {
      int dot = name.lastIndexOf('.');
      String pkg = dot < 0 ? "" : name.substring(0, dot);
      String simple = name.substring(dot + 1);
      if ((name.startsWith(prefix) || simple.startsWith(prefix))
          && (_filter == null || (_filter.acceptPackageName(pkg) && _filter.acceptClassName(pkg, simple))))
        names.add(name);
    }
    Collections.sort(names);
    return names.size() > _MAX ? names.subList(0, _MAX) : names;
  }

  private void _edited()
  {
    if (!_choosing)
      SwingUtilities.invokeLater(this::_showCompletions);
  }

  /** While the user types in the field, the popup lists the completions. */
  private void _showCompletions()
  {
    List<String> names = _field.isFocusOwner() ? getCompletions() : Collections.<String>emptyList();
    if (names.isEmpty())
    {
      _popup.setVisible(false);
      return;
    }
    _list.setListData(names.toArray(new String[0]));
    _list.setVisibleRowCount(Math.min(names.size(), 8));
    _list.setSelectedIndex(0);
    _popup.pack();
    _popup.show(_field, 0, _field.getHeight());
  }

  private void _choose(String name)
  {
    _popup.setVisible(false);
    _choosing = true;
    try
    {
      _field.setText(name);
    }
    finally
    {
      _choosing = false;
    }
  }

  private final JTextComponent _field;
  private final JavaManager _manager;
  private final JList<String> _list = new JList<String>();
  private final JPopupMenu _popup = new JPopupMenu();
  private Filter _filter;
  private boolean _choosing;

  private static final int _MAX = 50;
}
