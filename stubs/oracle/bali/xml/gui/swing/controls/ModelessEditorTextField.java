// Stand-in for the host XML framework: a text field that fires property change "text" on each edit.
package oracle.bali.xml.gui.swing.controls;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ModelessEditorTextField extends JTextField
{
  public ModelessEditorTextField(String text)
  {
    super(text);
    _last = getText();
    getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e) { _edited(); }
      public void removeUpdate(DocumentEvent e) { _edited(); }
      public void changedUpdate(DocumentEvent e) { }
    });
  }

  /** One "text" event for the whole replacement, not one for its removal and one for its insertion. */
  @Override
  public void setText(String text)
  {
    _setting = true;
    try
    {
      super.setText(text);
    }
    finally
    {
      _setting = false;
    }
    _edited();
  }

  private void _edited()
  {
    if (_setting)
      return;
    String old = _last;
    _last = getText();
    firePropertyChange("text", old, _last);
  }

  private String _last;
  private boolean _setting;
}
