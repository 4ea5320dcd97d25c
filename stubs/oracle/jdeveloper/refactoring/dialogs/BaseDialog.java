// Stand-in for the host IDE: the panel of a modal refactoring dialog with OK and Cancel, and its settings kept per key while the IDE runs.
package oracle.jdeveloper.refactoring.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * Wraps the subclass's panel in a modal JDialog; the subclass turns OK on through updateOKButton
 * and setOKButtonEnabled, and _okEnabled keeps that state while no button exists. After OK,
 * updateSettings gets the cached settings object and its int goes into the static map, where
 * getSettings reads it back for later dialogs of the same key.
 */
public abstract class BaseDialog extends JPanel
{
  public BaseDialog(String prefKey, Context context)
  {
    _prefKey = prefKey;
  }

  /**
   * Shows the panel in a modal dialog; OK stays off until updateOKButton turns it on. On OK the
   * settings are stored. Without a display nothing is shown and the dialog counts as cancelled.
   */
  public boolean runDialog()
  {
    if (GraphicsEnvironment.isHeadless())
    {
      System.out.println(getTitle() + ": the dialog needs a display");
      return false;
    }
    Component main = Ide.getMainWindow();
    JDialog dialog = new JDialog(main instanceof Window ? (Window) main : null, getTitle(),
                                 Dialog.ModalityType.APPLICATION_MODAL);
    boolean[] accepted = { false };
    _okButton = new JButton("OK");
    _okButton.setEnabled(false);
    _okButton.addActionListener(e -> { accepted[0] = true; dialog.dispose(); });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dialog.dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    buttons.add(_okButton);
    buttons.add(cancel);
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
    content.add(this, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(content);
    dialog.getRootPane().setDefaultButton(_okButton);
    dialog.addWindowListener(new WindowAdapter()
      {
        public void windowOpened(WindowEvent e)
        {
          JComponent focus = getDefaultFocusedComponent();
          if (focus != null)
            focus.requestFocusInWindow();
        }
      });
    updateOKButton();
    dialog.pack();
    dialog.setLocationRelativeTo(main);
    dialog.setVisible(true);
    _okButton = null;
    if (accepted[0])
    {
      updateSettings(getSettings());
      _SETTINGS.put(_prefKey, getSettings().intValue());
    }
    return accepted[0];
  }

  /** Whether OK is on now. */
  public boolean isOKButtonEnabled()
  {
    return _okEnabled;
  }

  /** Checks the OK button again on each edit of the field. */
  protected void updateOnChanges(JTextComponent field)
  {
    field.getDocument().addDocumentListener(new DocumentListener()
      {
        public void insertUpdate(DocumentEvent e)
        {
          updateOKButton();
        }

        public void removeUpdate(DocumentEvent e)
        {
          updateOKButton();
        }

        public void changedUpdate(DocumentEvent e)
        {
          updateOKButton();
        }
      });
  }

  protected void setMessageLabel(JLabel label)
  {
    _messageLabel = label;
  }

  protected void setMessage(String message, boolean error)
  {
    if (_messageLabel != null)
    {
      _messageLabel.setText(message == null ? "" : message);
      _messageLabel.setForeground(error ? Color.RED : null);
    }
  }

  protected void setOKButtonEnabled(boolean enabled)
  {
    _okEnabled = enabled;
    if (_okButton != null)
      _okButton.setEnabled(enabled);
  }

  /** The settings stored under the key, or the dialog's defaults. */
  protected CopyableInteger getSettings()
  {
    if (_settings == null)
      _settings = new CopyableInteger(_SETTINGS.getOrDefault(_prefKey, getDefaultPreferences()));
    return _settings;
  }

  protected abstract void updateOKButton();

  protected abstract String getTitle();

  protected abstract String getHelpTopicID();

  protected abstract int getDefaultPreferences();

  protected abstract void updateSettings(CopyableInteger settings);

  protected abstract JComponent getDefaultFocusedComponent();

  private final String _prefKey;
  private CopyableInteger _settings;
  private JLabel _messageLabel;
  private JButton _okButton;
  private boolean _okEnabled;
  private static final Map<String, Integer> _SETTINGS = new HashMap<String, Integer>();
}
