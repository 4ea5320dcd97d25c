package oracle.bali.xml.gui.jdev.controls;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.share.util.IntegerUtils;
import oracle.bali.xml.gui.swing.controls.TrimmedJTextField;
import oracle.ide.index.Index;
import oracle.ide.index.IndexManager;
import oracle.ide.index.ResultCallback;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * Panel allowing selection of a URL through a combo box of available URLs and a
 * Browse button that allows selection throughout the web path.
 */
public class URLPickerPanel extends Box
{
  /**
   * This property is fired when the {@link #getURL()} value changes.
   */
  public static final String PROPERTY_URL = "URL";

  /**
   * Creates a URL picker panel.
   * @param project the {@link oracle.ide.model.Project} that contains the URLs
   * @param nodeType the {@link oracle.ide.model.Node} subclass of the URLs
   * @param directories true if directories should be selectable
   * @param filterDesc the URL filter description
   * @param filterExtensions the URL file extensions
   * @param title the title of the URL picker dialog
   */
  public URLPickerPanel(final Project project,
                        Class nodeType,
                        boolean directories,
                        String filterDesc,
                        String[] filterExtensions,
                        String title)
  {
    this(project, nodeType, directories, filterDesc, filterExtensions, title, null);
  }

  /**
   * Creates a URL picker panel.
   * @param project the {@link oracle.ide.model.Project} that contains the URLs
   * @param nodeType the {@link oracle.ide.model.Node} subclass of the URLs
   * @param directories true if directories should be selectable
   * @param filterDesc the URL filter description
   * @param filterExtensions the URL file extensions
   * @param title the title of the URL picker dialog
   * @param defaultItem the default url choice
   */
  public URLPickerPanel(final Project project,
                        Class nodeType,
                        boolean directories,
                        String filterDesc,
                        String[] filterExtensions,
                        String title,
                        String defaultItem)
  {
    super(BoxLayout.X_AXIS);

    setAlignmentX(Component.LEFT_ALIGNMENT);

    _project = project;
    _directories = directories;
    _filterDescription = filterDesc;
    _extensions = filterExtensions;
    _title = title;

    // Without a project there is no index to list URLs from, so a plain text field replaces the
    // combo box and Browse button. _cp stays null in this mode, and the accessors use that to tell
    // the two modes apart.
    if (project == null)
    {
      _textField = new TrimmedJTextField(20);
      add(_textField);
      // Every insert, remove or attribute change fires PROPERTY_URL with a null old value, so
      // listeners hear about each edit.
      _textField.getDocument().addDocumentListener(new DocumentListener()
        {
          public void insertUpdate(DocumentEvent event)
          {
            URLPickerPanel.this.firePropertyChange(PROPERTY_URL, null, getURL());
          }

          public void removeUpdate(DocumentEvent event)
          {
            URLPickerPanel.this.firePropertyChange(PROPERTY_URL, null, getURL());
          }

          public void changedUpdate(DocumentEvent event)
          {
            URLPickerPanel.this.firePropertyChange(PROPERTY_URL, null, getURL());
          }
        });
    }
    else
    {
      final URL htmlRootDirectory = J2eeSettings.getInstance(_project).getHtmlRootDirectory();
      DefaultComboBoxModel model = new DefaultComboBoxModel();
      // Entries arrive later on the event thread, so the combo box may be shown before it is
      // filled.
      loadModel(nodeType, model, htmlRootDirectory, defaultItem, project);
      _cp = new JComboBox(model);
      _cp.setSelectedItem(null);
      // The prototype only sizes the combo box and is never added as an item.
      _cp.setPrototypeDisplayValue("/oracle/jdevimpl/webapp/faces");
      // Editable so that a URL the index did not find can still be typed in; getURL trims the
      // typed text.
      _cp.setEditable(true);
      _cp.addItemListener(new ItemListener()
        {
          public void itemStateChanged(ItemEvent event)
          {
            URLPickerPanel.this.firePropertyChange(PROPERTY_URL, null, getURL());
          }
        });
      add(_cp);
      add(Box.createHorizontalStrut(12));

      JButton button = new JButton(new BrowseAction());
      // The combo box also listens to the Browse button, so a button press reaches
      // JComboBox.actionPerformed as well as BrowseAction.
      button.addActionListener(_cp);
      add(button);
    }
  }

  /**
   * Disabling the Box alone leaves its children usable, so the state is pushed to each child.
   */
  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    for (int i = 0; i<getComponentCount(); i++)
    {
      getComponent(i).setEnabled(b);
    }
  }

  /**
   * Returns whichever input exists in the current mode.
   */
  public Component getLabelComponent()
  {
    return (_cp != null) ? _cp : _textField;
  }

  /**
   * Sets the displayed URL to the given value.
   * @param url a project-relative URL
   */
  public void setURL(String url)
  {
    // Null and empty values are ignored, so this method cannot clear the current value.
    if (url == null || "".equals(url))
      return;
    
    if (_cp != null)
    {
      boolean found = false;
      // Adds url only when no equal item is already in the model, so repeated calls do not create
      // duplicate entries.
      for (int i = 0; i < _cp.getModel().getSize(); i++)
      {
        Object o = _cp.getModel().getElementAt(i);
        if (o.equals(url))
        {
          found = true;
          break;
        }
      }
      if (!found)
        _cp.addItem(url);

      _cp.setSelectedItem(url);
    }
    else
    {
      _textField.setText(url);
    }
  }

  /**
   * Returns the currently-displayed URL.
   * @return a project-relative URL
   */
  public String getURL()
  {
    if (_cp == null)
      return _textField.getText();

    // Assumes every item and every typed edit is a String. No selection is read as "".
    String name = (String) _cp.getSelectedItem();
    if (name == null)
      name = "";

    return name.trim();
  }

  /**
   * {@link javax.swing.Action} implementation that allows browsing for a file.
   */
  private class BrowseAction extends AbstractAction
  {
    /**
     * Constructor. Sets the name of this action to the browse message.
     */
    public BrowseAction()
    {
      _setActionName(this, _getTranslatedString("BROWSE_LABEL"));
      setEnabled(true);
    }

    // implements ActionListener
    public void actionPerformed(ActionEvent event)
    {
      URL root = J2eeSettings.getInstance(_project).getHtmlRootDirectory();

      URLChooser url = new URLChooser(new URL[] { root }, root);
      url.setSelectionMode(0);
      url.setShowJarsAsDirs(false);
      int scope = _directories ? 2 : 0;
      url.setSelectionScope(scope);

      if (_filterDescription != null && _extensions != null)
        url.setURLFilter(new DefaultURLFilter(_filterDescription, _extensions));

      if (url.showOpenDialog(URLPickerPanel.this, _title) == 0)
      {
        URL selected = url.getSelectedURL();
        // The result is the path relative to the HTML root with a leading '/'. A directory also
        // gets a trailing '*'. A URL outside the HTML root has no relative spec and is not set.
        String spec = URLFileSystem.toRelativeSpec(selected, root, true);
        String s = (spec == null) ? null : '/' + spec;
        if (s != null && URLFileSystem.isDirectory(selected))
          s += '*';
        if (s!=null) setURL(s);
      }
    }
  }

  /**
   * Splits a label that marks its mnemonic into the display name and the mnemonic key code.
   */
  private void _setActionName(Action action, String name)
  {
    String strippedString = StringUtils.stripMnemonic(name);
    int mnemonicKeyCode = StringUtils.getMnemonicKeyCode(name);

    action.putValue(Action.NAME, strippedString);
    action.putValue(Action.MNEMONIC_KEY, IntegerUtils.getInteger(mnemonicKeyCode));
  }

  /**
   * Never throws for a missing bundle or key and returns visible placeholder text instead. For
   * example, a missing BROWSE_LABEL key gives "## BROWSE_LABEL ##".
   */
  private static String _getTranslatedString(String key)
  {
    ResourceBundle rb = null;

    try
    {
      rb = ResourceBundle.getBundle(_BUNDLE);
    }
    catch (MissingResourceException mre)
    {
      return "bundle not found " + _BUNDLE;
    }

    String returnValue = null;

    try
    {
      returnValue = rb.getString(key);
    }
    catch (MissingResourceException mre)
    {
      returnValue = "## " + key + " ##";
    }

    return returnValue;
  }

  /**
   * Each model change is queued with invokeLater because Swing models belong to the event thread.
   * The default item is queued from done(), after every result queued before it, so it ends up
   * last in the list. Entries are inserted, not added, so the model selects none of them: the
   * selection stays what setURL or the user made it.
   */
  private static final void loadModel(Class nodeType,
                                      final DefaultComboBoxModel model,
                                      final URL htmlRootDirectory,
                                      final String defaultItem,
                                      Project project)
  {
    IndexManager indexManager = IndexManager.getIndexManager();
    Index index = indexManager.getIndex(project);
    try
    {
      index.findNodes(nodeType, new ResultCallback<Node>()
        {
          public void result(Node n)
          {
            final String spec =
              URLFileSystem.toRelativeSpec(n.getURL(), htmlRootDirectory, true);
            final String s = (spec == null) ? null : '/' + spec;
            if (s != null)
            {
              SwingUtilities.invokeLater(new Runnable()
                  {
                    public void run()
                    {
                      model.insertElementAt(s, model.getSize());
                    }
                  });
            }
          }

          public void done()
          {
            if (defaultItem != null)
            {
              SwingUtilities.invokeLater(new Runnable()
                  {
                    public void run()
                    {
                      model.insertElementAt(defaultItem, model.getSize());
                    }
                  });
            }
          }
        });
    }
    finally
    {
      // The index is released even if findNodes throws.
      index.release();
    }
  }

  private static final String _BUNDLE =
    "oracle.bali.xml.gui.jdev.resource.JDevBundle";

  private JComboBox _cp;
  private JTextField _textField;

  private Project _project;
  private boolean _directories;
  private String _filterDescription;
  private String[] _extensions;
  private String _title;
}
