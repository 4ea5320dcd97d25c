// Stand-in for the host IDE: a context menu filled by its listeners each time it shows, item by section.
package oracle.ide.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.Context;

public class ContextMenu
{
  public Context getContext()
  {
    return _context;
  }

  public void addContextMenuListener(ContextMenuListener listener)
  {
    _listeners.add(listener);
  }

  public JMenuItem createMenuItem(IdeAction action)
  {
    return createMenuItem(action, _DEFAULT_SECTION);
  }

  public JMenuItem createMenuItem(IdeAction action, float section)
  {
    JMenuItem item = new JMenuItem(action);
    item.putClientProperty(_SECTION, section);
    return item;
  }

  public JMenu createSubMenu(String label, Integer mnemonic, float weight, float section)
  {
    JMenu menu = new JMenu(label);
    if (mnemonic != null)
      menu.setMnemonic(mnemonic);
    menu.putClientProperty(_SECTION, section);
    return menu;
  }

  /** Adds the item to the section it was created for. */
  public void add(JMenuItem item)
  {
    Object section = item.getClientProperty(_SECTION);
    add(item, section instanceof Float ? (Float) section : _DEFAULT_SECTION);
  }

  public void add(JMenuItem item, float section)
  {
    _sections.computeIfAbsent(section, s -> new ArrayList<JMenuItem>()).add(item);
  }

  /** Builds the menu for the context: its items, one list a section, in section order. */
  public List<List<JMenuItem>> show(Context context)
  {
    _context = context;
    _sections.clear();
    for (ContextMenuListener listener : new ArrayList<ContextMenuListener>(_listeners))
      listener.menuWillShow(this);
    return new ArrayList<List<JMenuItem>>(_sections.values());
  }

  public void hide()
  {
    for (ContextMenuListener listener : new ArrayList<ContextMenuListener>(_listeners))
      listener.menuWillHide(this);
    _context = null;
  }

  private Context _context;
  private final List<ContextMenuListener> _listeners = new ArrayList<ContextMenuListener>();
  private final Map<Float, List<JMenuItem>> _sections = new TreeMap<Float, List<JMenuItem>>();
  private static final float _DEFAULT_SECTION = 0.0f;
  private static final String _SECTION = "section";
}
