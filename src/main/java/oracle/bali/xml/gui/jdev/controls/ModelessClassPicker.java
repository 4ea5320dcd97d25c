package oracle.bali.xml.gui.jdev.controls;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.swing.controls.ModelessEditorTextField;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.controls.classpick.ClassPickerFactory;
import oracle.jdeveloper.controls.classpick.TextFieldAdapter;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;

/**
 * A panel for selecting a class or package from a project.  On the left is a
 * text area for entering a Java class/package identifier.  On the right is
 * a button which brings up a modal class picker dialog.
 */
public class ModelessClassPicker
  extends Box
{
  public ModelessClassPicker()
  {
    this(null);
  }

  /**
   * @param project
   */
  public ModelessClassPicker(
    Project project
    )
  {
    this(project, null);
  }

  /**
   * @param project
   * @param classNameFilter
   */
  public ModelessClassPicker(
    Project project,
    String classNameFilter
    )
  {
    this(project, classNameFilter, null);
  }

  /**
   * Constructs and configures a new class picker.
   * @param project the project to choose a class from
   * @param classNameFilter only objects extending this type (or equal
   *                        to this type) are shown in the class picker's
   *                        modal dialog.
   *  set to null for no filtering.
   * @param className the initial value for the text in the text-field
   */
  public ModelessClassPicker(Project project, String classNameFilter, String className) {
    // Here className is the initial text and classNameFilter the filter type. The filter,
    // completion and Browse button exist only when a project is given, and a null or
    // java.lang.Object filter means no filtering.
    super(BoxLayout.X_AXIS);
    setAlignmentX(0.0f);

    _textField = new ModelessEditorTextField(className);
    add(_textField);
    // Text changes from the field are forwarded as PROPERTY_CLASS_NAME.
    _textField.addPropertyChangeListener("text",
      new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent e) {
          _fireChange();
        }
    });

    if (project != null)
    {
      // if project is null, let the user type in whatever they want
      _project = project;
      if (classNameFilter != null && !"java.lang.Object".equals(classNameFilter)) {
        _filter = new DualFilter(project, new String[]{classNameFilter});
      }

      Context context = Context.newIdeContext();
      context.setProject(project);

      TextFieldAdapter tfa =
        ClassPickerFactory.attach(_textField, context, 27);
      if (_filter != null)
        tfa.setFilter(_filter);

      add(Box.createHorizontalStrut(12));

      _button = new JButton(new BrowseAction());
      add(_button);
    }
  }

  /**
   * Returns the component to bind a label to.
   * @return the text field.
   */
  public Component getComponentForLabel() {
    return _textField;
  }

  /**
   * Sets the text in the text-field
   * @param className
   */
  public void setClassName(String className) {
    _textField.setText(className);
  }

  /**
   * Determines whether or not the user can make changes to the text in
   * the text-field.
   * @param editable
   */
  public void setEditable(boolean editable) {
    // Locking the text also disables Browse so the name cannot change that way.
    _textField.setEditable(editable);
    // there is no browse button without a project
    if (_button != null)
      _button.setEnabled(editable);
  }

  public boolean isEditable() {
    return _textField.isEditable();
  }

  /**
   * @return the class name currently shown in the class picker
   */
  public String getClassName() {
    // Returned untrimmed, unlike ClassPickerPanel.getClassName().
    return _textField.getText();
  }

  private void _fireChange() {
    // A null old value means listeners are notified every time, even if the name is unchanged.
    firePropertyChange(PROPERTY_CLASS_NAME, null, getClassName());
  }

  /**
   * Fired when the className property is changed by the user
   * (i.e. using the browse... button, or typing in the text field).
   */
  public static final String PROPERTY_CLASS_NAME ="className";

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
        ModelessClassPicker.this,
        _project,
        2,
        false,
        _filter);
      // Only a single selection is taken; a null result or several names leave the text unchanged.
      if (cls != null && cls.length == 1)
      {
        _textField.setText(cls[0]);
        _fireChange();
      }
    }
  }

  /**
   * Only the stripped name is set; no mnemonic key is assigned here.
   */
  private void _setActionName(Action action, String actionName)
  {
    String strippedString =
      StringUtils.stripMnemonic(actionName);

    action.putValue(Action.NAME, strippedString);
  }

  /**
   * A missing bundle or key yields visible placeholder text instead of an exception.
   */
  private static String _getTranslatedString(String key)
  {
    ResourceBundle rb = null;
    try
    {
      rb = ResourceBundle.getBundle(_BUNDLE);
    } catch (MissingResourceException mre)
    {
      return "bundle not found " + _BUNDLE;
    }

    try
    {
      return rb.getString(key);
    } catch (MissingResourceException mre)
    {
      return "## " + key + " ##";
    }
  }


  private ModelessEditorTextField _textField;
  private JButton _button;
  private Project _project;
  private DualFilter _filter;

  private static final String _BUNDLE =
    "oracle.bali.xml.gui.jdev.resource.JDevBundle";
}
