package oracle.bali.xml.gui.jdev.inspector.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.lang.reflect.Modifier;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bali.inspector.DisplayValueRenderer;
import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.MappedEditorFactoryInfo;
import oracle.bali.xml.gui.base.inspector.editors.EditorUtils;
import oracle.bali.xml.gui.base.inspector.editors.InspectorPropertyEditorSupport;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.bali.xml.model.metadata.refinfo.RefInfo;
import oracle.bali.xml.model.metadata.refinfo.java.MultipleBaseTypeJavaInfo;
import oracle.bali.xml.model.metadata.refinfo.java.SimpleClassJavaInfo;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.controls.classpick.ClassPickerFactory;
import oracle.jdeveloper.controls.classpick.Filter;
import oracle.jdeveloper.controls.classpick.TextFieldAdapter;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;

import org.w3c.dom.Node;

/**
 * Property editor that injects support for Class Filters
 * into the ClassPickerFactory.
 */
public class JDevClassPickerEditor extends InspectorPropertyEditorSupport
  implements ContextualPropertyEditor, PropertyEditorFactory {
  
  /**
   * The browser is created once here and reused. Every getCustomEditor call reconfigures this same
   * instance.
   */
  public JDevClassPickerEditor() {
    _propertyEditorSupport = new PropertyEditorSupport();
    _createBrowser();
  }

  /**
   * Sets the filter string to filter the results of the editor.
   * This <code>filter</code> String is <b>not</b> a Node Filter
   * String. It is intended to be an Interface name <b>only</b>.
   * The set of classes selectable within this editor will be limited
   * to ones implementing the specified Interface.
   * <p>
   * No default is set.
   * 
   * @param classFilter  The Interface which all classes must implement
   *                     in order to be selectable.
   */
  public void setClassFilter(String classFilter) {
    // A null argument both clears the filter and marks it unset, so setContext may derive one from
    // metadata later. A non-null interface marks it set, and _updateFilter then leaves it alone.
    _filter        = ((classFilter == null)? null : new String[] { classFilter });
    _filterNotSet = (_filter == null);
  }
  
  public String getClassFilter() {
    // Reports only an explicitly set filter. While unset, this returns null even if _updateFilter
    // has filled _filter from context metadata.
    return ((_filterNotSet || (_filter == null))? null : _filter[0]);
  }
  
  @Override
  public Object getValue() {
    return _propertyEditorSupport.getValue();
  }

  /**
   * With no value held yet, the text becomes the value directly. Otherwise
   * PropertyEditorSupport.setAsText applies, which replaces only String values and throws
   * IllegalArgumentException for any other type.
   */
  public void setAsText(String text) {
    if (getValue() == null) {
      setValue(text);
    } else {
      _propertyEditorSupport.setAsText(text);
    }
  }

  
  /**
   * Only a JDevXmlContext enables the custom editor and the class-picker field. Any other context
   * clears it, but the current filter is kept.
   */
  public void setContext(PropertyEditorContext context) {
    if (context.getXmlContext() instanceof JDevXmlContext) {
      _xmlContext = (JDevXmlContext)context.getXmlContext();
      _updateFilter(_xmlContext, context.getKey(), context.getNode());
    } else {
      clearContext();
    }
  }
  
  public void clearContext() {
    _xmlContext = null;
  }

  public boolean supportsCustomEditor() {
    return _xmlContext != null;
  }
  
  /**
   * Each call points the shared browser at the current project, filter and value, then wraps it in
   * a new decorator. Without a context this returns the previous decorator, which is null if none
   * was ever built.
   */
  public java.awt.Component getCustomEditor(){
    if (_xmlContext != null && _browser != null) {
      Project project = _xmlContext.getProject();
      if (project == null) {
        // A context without a project falls back to the IDE default project, so JavaManager always
        // gets one.
        project = Ide.getDefaultProject();
      }
      JavaManager manager = JavaManager.getJavaManager(project);
      _browser.setJavaManager(manager);
      if (_filter == null) {
        _browser.setFilter(null);
      } else {
        _browser.setFilter(new DualFilter(_xmlContext.createContext(), _filter));
      }
      Object value = _propertyEditorSupport.getValue();
      // With no value, initializeDialog is not called at all.
      if (value != null) {
        _browser.initializeDialog(value.toString());
      }
      _customEditorDecorator = new CustomEditorDecorator(_browser);
    }
    return _customEditorDecorator;
  }

  public java.awt.Component getAdvancedEditor() {
    return getCustomEditor();
  }
  
  public Object getEditorValue() { return getValue(); }

  /**
   * The in-place editor and its field are built once and cached. The field is set up with whatever
   * context is current at this first call.
   */
  public TableCellEditor getInPlaceEditor(Locale editorLocale) {
    if (_editor == null) {
      _field = getFieldEditor(true);
      _editor = new DefaultCellEditor(_field);
    }
    return _editor;
  }
  
  /**
   * The current context goes into the component config as is, and can be null.
   * JDevClassPickerEditorFactory.createComponent needs it non-null.
   */
  public EditorComponentInfo getEditorComponentInfo() {
    if (getFieldEditorFactory() == null) {
      return null;
    }
    JDevClassPickerComponentConfig jcpcc = JDevClassPickerComponentConfig.createJDevClassPickerComponentConfig(_xmlContext);
    return EditorUtils.createEditorComponentInfo(MappedEditorFactoryInfo.COMPONENT_CONFIG_INFO, jcpcc);
  }

  public static JDevClassPickerEditorFactory getFieldEditorFactory() {
    return JDevClassPickerEditorFactorySingleton.instance;
  }

  /**
   * Holder idiom: the factory is created on the first getFieldEditorFactory call, and class
   * initialization makes that creation happen exactly once across threads.
   */
  private static class JDevClassPickerEditorFactorySingleton {
    private static final JDevClassPickerEditorFactory instance = new JDevClassPickerEditorFactory();
  }


  public Component getTearOffEditor() { return null; }

  public TableCellRenderer getValueRenderer() {
    return DisplayValueRenderer.getTableCellRenderer();
  }
  public boolean hasAdvancedEditor() { return true; }
  public boolean hasInPlaceEditor() { return true; }
  public boolean hasTearOffEditor() { return false; }
  public boolean hasValueRenderer() { return true; }
  public void setEditorValue(Object editorValue) { setValue(editorValue); }
  
  private JTextField getFieldEditor(Boolean useEmptyBorder) {
    if (_field == null) {
      // This subclass always reports the shared empty border, whatever border is set on it later,
      // for example by a table.
      if (useEmptyBorder) {
        _field = new JTextField() {
          public Border getBorder() {
            return _sBorder;
          }
        };
      } else {
        _field = new JTextField();
      }
    }
    if (_xmlContext != null) {
      _field.setLocale(_xmlContext.getLocale());
      // The adapter only exists when a context is present. Without one the field is a plain text
      // field.
      TextFieldAdapter tfa = ClassPickerFactory.attach(_field, _xmlContext.createContext(), 27 );
      // The filter in place at attach time is the one used; later filter changes do not reach this
      // field.
      if (_filter != null) {
        tfa.setFilter(new DualFilter(_xmlContext.createContext(), _filter));
      }
    }
    return _field;
  }
  
  private void _createBrowser() {
    _browser = new ClassPackageBrowserV2();
    _browser.setMode(2);
  }
  
  private void _updateFilter(XmlContext context, XmlKey key, Node node) {
    // Nothing is derived once setClassFilter has supplied a non-null interface.
    if ((context != null) && _filterNotSet) {
      RefInfo ri = null;
      if (ri instanceof SimpleClassJavaInfo) {
        String baseType = ((SimpleClassJavaInfo)ri).getBaseType();
        _filter = (baseType == null)? null : new String[] { baseType };
      } else if (ri instanceof MultipleBaseTypeJavaInfo) {
        String[] baseTypes = ((MultipleBaseTypeJavaInfo)ri).getBaseTypes();
        _filter = baseTypes;
      }
    }
  }

  /**
   * One filter serves both the class-picker text field and the browser dialog. Names are resolved
   * once, at construction. A name that does not resolve leaves a null entry that acceptClass
   * skips.
   */
  private static class DualFilter
    implements Filter, ClassPackageBrowserFilterV2 {
    
    public DualFilter(Context context, String[] names) {
      _manager = JavaManager.getJavaManager(context.getProject());
      _classes = new JavaClass[names.length];
      for (int i = 0; i < _classes.length; i++) {
        _classes[i] = _manager.getClass(names[i]);
      }      
    }

    /**
     * Every package is accepted, so filtering happens only per class.
     */
    public boolean acceptPackageName(String packageName) {
      return true;
    }

    public boolean acceptClassName(String packageName, String className) {
      // A null or empty package means the class name is used alone. For example, "java.util" and
      // "List" give "java.util.List".
      String fqName = ((packageName == null) || "".equals(packageName))? className : packageName + '.' + className;
      JavaClass cls = _manager.getClass(fqName);
      return acceptClass(cls);
    }

    public boolean acceptPackage(String pkg) {
      return true;
    }

    public boolean acceptClass( JavaClass cls ) {
      // With a null class, or no base types, everything is accepted. Otherwise a class must be
      // public and assignable to at least one resolved base type. If no name resolved, every
      // non-null class is rejected.
      if ((cls != null) && (_classes != null) && (_classes.length != 0)) {
        boolean result = false;
        if (Modifier.isPublic(cls.getModifiers())) {
          for (int i = 0; !result && (i < _classes.length); i++) {
            if (_classes[i] != null) {
              result = _classes[i].isAssignableFrom(cls);
            }
          }
        }
        return result;
      }
      return true;
    }

    private JavaClass[]  _classes;
    private JavaManager _manager;
  }

  /**
   * Wraps the browser in a panel that carries the help topic. On vetoableChange it copies the
   * browser selection into the edited value. It never vetoes, and a null selection leaves the
   * value unchanged.
   */
  private final class CustomEditorDecorator
    extends JPanel
    implements VetoableChangeListener {
    public CustomEditorDecorator(Component editor) {
      setLayout(new BorderLayout());
      add(editor, BorderLayout.CENTER); 
      HelpSystem.getHelpSystem().registerTopic(this, "f1_ideclasspkgbrowser_html");
    }

    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
      String browserValue = _browser.getSelection();
      if (browserValue != null) {            
          setEditorValue(browserValue);
      }
    }
  }
  // The PropertyEditorSupport that holds the edited value
  private PropertyEditor _propertyEditorSupport;
  
  /**
   * Empty border with a 2-pixel left inset, shared by every in-place field.
   */
  private static final Border _sBorder = BorderFactory.createEmptyBorder(0, 2, 0, 0);

  private JDevXmlContext _xmlContext;
  private ClassPackageBrowserV2 _browser;
  private JComponent           _customEditorDecorator;

  private String [] _filter;
  /**
   * True until setClassFilter receives a non-null interface.
   */
  private boolean _filterNotSet = true;
  private TableCellEditor _editor;
  private JTextField _field;
  
  // ---------- Methods delegated to a PropertyEditorSupport ---------- //
    
  /**
   * Set the value of the editor.
   *
   * @param value The new target object.  This should be
   *		of the correct type for the PropertyEditor.
   *		This value should be set even if the PropertyEditor
   *		is paintable, so that it can be subsequently
   *		retrieved by the user code via getValue.
   */
  @Override
  public void setValue(Object value) {
    _propertyEditorSupport.setValue(value);
  }
    
  /**
   * Indicates whether this property editor supports painting
   * a representation of the value.
   *
   * @return True if the class will honor the paintValue method.
   */
  @Override
  public boolean isPaintable() {
    return _propertyEditorSupport.isPaintable();
  }

  /**
   * Paint a representation of the value into a given area
   * of screen real estate.  Note that the propertyEditor is
   * responsible for doing its own clipping so that it fits
   * into the given rectangle.
   * If the PropertyEditor doesn't honor paint requests (see isPaintable)
   * this method should be a silent noop.
   *
   * The given Graphics object will have the default font, color,
   * etc of the parent container.  The PropertyEditor may
   * change graphics attributes such as font and color and
   * doesn't need to restore the old values.
   *
   * @param	gfx  Graphics object to paint into.
   * @param	box  Rectangle within graphics object into which we should paint.
   */
  @Override
  public void paintValue(Graphics gfx, Rectangle box) {
    _propertyEditorSupport.paintValue(gfx, box);
  }
    
  /**
   * This method is intended for use when generating Java code to set
   * the value of the property.  It should return a fragment of Java code
   * that can be used to initialize a variable with the current property
   * value.
   * <p>
   * Example results are "2", "new Color(127,127,34)", "Color.orange", etc.
   *
   * @return A fragment of Java code representing the initializer for the
   * 	current value.
   */
  @Override
  public String getJavaInitializationString() {
    return _propertyEditorSupport.getJavaInitializationString();
  }
  
  /**
   * Return the property value as a string.  Used by PropertyEdtor
   * clients to set up the value of a text field in a dialog.
   * For more complex structured data types, you should return null.
   *
   * @return A value suitable for inclusion in a text field.  This
   *	string should be in Java source code format so that it
   *	can be used by visual builder tools in the code they generate.
   */
  @Override
  public String getAsText() {
    return _propertyEditorSupport.getAsText();
  }

  /**
   * If the property value must be one from a fixed set of choices
   * then this function returns an array of tags naming those choices.
   * <p>
   * This enables a PropertyEditor that supports fixed choices to be
   * used by an OCX bridge layer to deliver symbolic values for the
   * string values.
   *
   * @return	A fixed set of tags naming legal values for the property.
   *		Null if the value must be arbitrary and cannot be
   *		represented by a fixed set of tags.
   */
  @Override
  public String[] getTags() {
    return _propertyEditorSupport.getTags(); // will return null
  }
  
  /**
   * Add a PropertyChangeListener for changes of the value.
   *
   * @param	listener  An object to be invoked when a PropertyChange'
   *		event is fired.
   */
  @Override
  public synchronized void addPropertyChangeListener(
    PropertyChangeListener listener) {
    _propertyEditorSupport.addPropertyChangeListener(listener);
  }

  /**
   * Remove a PropertyChangeListener for changes of the value.
   *
   * @param	listener  The PropertyChangeListener to be removed.
   */
  @Override
  public synchronized void removePropertyChangeListener(
    PropertyChangeListener listener) {
    _propertyEditorSupport.removePropertyChangeListener(listener);
  }
}
