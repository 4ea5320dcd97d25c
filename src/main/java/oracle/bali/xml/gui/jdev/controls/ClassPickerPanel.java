/*
 * Lays out a text field for a class or package name and, only when a project is given, adds
 * class-name completion and a Browse button. Each edit of the text fires a "className" property
 * change. A class picked in the Browse dialog also fires "browseClassName". A non-Object type name
 * passed to the constructor builds a DualFilter, which both the completion and the dialog use to
 * limit the offered classes.
 */
package oracle.bali.xml.gui.jdev.controls;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.bali.xml.gui.swing.controls.TrimmedJTextField;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.controls.classpick.ClassPickerFactory;
import oracle.jdeveloper.controls.classpick.TextFieldAdapter;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;

/**
 * A panel for selecting a class or package from a project.
 */
public class ClassPickerPanel
  extends Box
{
  public ClassPickerPanel(
    Project project
    )
  {
    this(project, null);
  }

  public ClassPickerPanel(
    Project project,
    String className
    )
  {
    // A horizontal box keeps the text field on the left, then the strut, then the button on the
    // right.
    super(BoxLayout.X_AXIS);
    setAlignmentX(0.0f);

    _textField = new TrimmedJTextField(20);
    add(_textField);
    // Every insert, remove or attribute change fires with a null old value, so listeners are told
    // even when the name looks unchanged. A single setText can produce more than one event.
    _textField.getDocument().addDocumentListener(new DocumentListener() {

      @Override
      public void insertUpdate(DocumentEvent e) {
        firePropertyChange("className", null, getClassName());
      }
      
      @Override
      public void removeUpdate(DocumentEvent e) {
        firePropertyChange("className", null, getClassName());
      }
      
      @Override
      public void changedUpdate(DocumentEvent e) {
        firePropertyChange("className", null, getClassName());
      }
    });

    // java.lang.Object is skipped because every class is assignable to it, so a filter for it
    // would reject nothing useful.
    if(className != null && !"java.lang.Object".equals(className)) {
      _filter = new DualFilter(project, new String[]{className});
    }

    // Without a project there is no completion and no Browse button, so the panel holds only the
    // text field.
    if (project != null)
    {
      // if project is null, let the user type in whatever they want
      _project = project;

      Context context = Context.newIdeContext();
      context.setProject(project);

      TextFieldAdapter tfa =
        ClassPickerFactory.attach(_textField, context, 27);
      if (_filter != null)
        tfa.setFilter(_filter);

      add(Box.createHorizontalStrut(12));

      JButton button = new JButton(new BrowseAction());
      add(button);
    }
  }

  public Component getLabelComponent()
  {
    return _textField;
  }

  public Component getButtonComponent()
  {
    // The button is the last component added, and it exists only when a project was given.
    return _project == null ? null : getComponent(getComponentCount() - 1);
  }

  /* Pass off enabled-ness to the components. */
  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Enabled state is pushed to every child, including the strut, so the field and the button
    // follow the panel.
    for (int i = 0; i < getComponentCount(); i++)
      getComponent(i).setEnabled(enabled);
  }

  /**
   * Shows the given class name; null or empty names are ignored.
   * @param className
   */
  public void setClassName(String className)
  {
    // A null or empty name leaves the current text as it is, so this method cannot clear the
    // field.
    if (className != null && !"".equals(className))
    {
      _textField.setText(className);
    }
  }

  /**
   *
   * @return the name of the currently displayed class
   */
  public String getClassName()
  {
    // Surrounding spaces are removed, so " Foo " is reported as "Foo".
    return _textField.getText().trim();
  }

  //
  // Nonpublic methods:
  //

  private class BrowseAction
    extends AbstractAction
  {
    public BrowseAction()
    {
      _setActionName(this, _getTranslatedString("BROWSE_LABEL"));
      setEnabled(true);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      String[] cls = ClassPackageBrowserV2.browseClassOrPackage(
        ClassPickerPanel.this,
        _project,
        2,
        false,
        _filter);
      // A cancelled dialog or a result that is not exactly one name leaves the field unchanged.
      if (cls != null && cls.length == 1)
      {
        // setText first fires "className" through the document listener, and then the separate
        // browse event follows.
        _textField.setText(cls[0]);
        // Fired only for a class picked in the Browse dialog
        ClassPickerPanel.this.firePropertyChange(
          "browseClassName",
          null,
          getClassName());
      }
    }
  }

  private void _setActionName(Action action, String actionName)
  {
    // The label is stored without its mnemonic marker, and the key code taken from that marker
    // becomes MNEMONIC_KEY.
    String strippedString =
      StringUtils.stripMnemonic(actionName);
    int mnemonicKeyCode =
      StringUtils.getMnemonicKeyCode(actionName);

    action.putValue(Action.NAME, strippedString);
    action.putValue(Action.MNEMONIC_KEY, IntegerUtils.getInteger(mnemonicKeyCode));
  }

  /**
   * Convenience wrapper for getting translated string
   * @param key : String
   * @return String
   */
  private static String _getTranslatedString(String key) {
    // A missing bundle or key returns visible placeholder text instead of throwing; for example, a
    // missing BROWSE_LABEL gives "## BROWSE_LABEL ##".
    ResourceBundle rb = null;
    try {
      rb = ResourceBundle.getBundle(_BUNDLE);
    } catch(MissingResourceException mre) {
      return "bundle not found " + _BUNDLE;
    }

    try {
      return rb.getString(key);
    } catch(MissingResourceException mre) {
      return "## " + key + " ##";
    }
  }


  private JTextField _textField;
  /**
   * Stays null when no project was given, which getButtonComponent uses to return null.
   */
  private Project _project;
  private DualFilter _filter;

  private static final String _BUNDLE =
    "oracle.bali.xml.gui.jdev.resource.JDevBundle";
}
