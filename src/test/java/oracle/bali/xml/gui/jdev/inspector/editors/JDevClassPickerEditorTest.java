/*
 * Tests the inspector's class-name property editor against the sample project that
 * ShapesProject.open writes into a temporary folder. Each test gets an editor from _editor, which
 * sets the class filter and then binds the editor to a PropertyEditorContext for the bean@class
 * key. That context uses the XML context of index.xml, which open prepares before each test. The
 * tests cover in-place completion, the custom browser's list and selection, and the fields built
 * by the field editor factory. They also check a filter whose base type does not resolve, and an
 * editor whose context is a plain XmlContext instead of a JDevXmlContext.
 */
package oracle.bali.xml.gui.jdev.inspector.editors;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JList;
import javax.swing.JTextField;

import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.MappedEditorFactoryInfo;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.controls.ShapesProject;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.ide.Context;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The class-name property editor of the inspector, on an XML file of a project opened by the IDE.
 */
public class JDevClassPickerEditorTest
{
  /**
   * JUnit supplies a new temporary folder for each test, so each test opens and edits its own copy
   * of the project.
   */
  @TempDir
  File _dir;

  private JDevXmlContext _xmlContext;

  @BeforeEach
  public void open() throws Exception
  {
    Context context = new Context(ShapesProject.open(_dir));
    // Selects the project node whose URL path ends with index.xml; if there is none,
    // findFirst().get() throws NoSuchElementException and the setup fails.
    context.setNode(context.getProject().getNodes().stream()
                    .filter(n -> n.getURL().getPath().endsWith("index.xml")).findFirst().get());
    // Every editor built by _editor is bound to this XML context unless a test replaces the
    // context itself.
    _xmlContext = JDevXmlContext.getXmlContext(context);
  }

  private JDevClassPickerEditor _editor(String classFilter)
  {
    JDevClassPickerEditor editor = new JDevClassPickerEditor();
    // A null filter is passed on unchanged; the second test uses that to browse with no filter at
    // all.
    editor.setClassFilter(classFilter);
    editor.setContext(new PropertyEditorContext(_xmlContext, new XmlKey("bean@class"), null));
    return editor;
  }

  /** The classes the custom editor's browser lists when it opens on the value. */
  private static List<Object> _browsed(JDevClassPickerEditor editor, String value)
  {
    // The value is set before the custom editor is built because the browser opens on it as a
    // prefix, e.g. "com.acme.S" lists only Shape and Square.
    editor.setValue(value);
    return ShapesProject.items(ShapesProject.list(editor.getCustomEditor()));
  }

  @Test
  public void editorCompletesInPlaceAndBrowsesWithTheClassFilter() throws Exception
  {
    JDevClassPickerEditor editor = _editor("com.acme.Shape");
    assertTrue(editor.supportsCustomEditor());
    JTextField inPlace = (JTextField) ((DefaultCellEditor) editor.getInPlaceEditor(Locale.getDefault())).getComponent();
    // With the Shape filter, completing "com.acme." offers only the three names the filter admits;
    // Color and Hidden, which an unfiltered browse lists, are left out.
    assertEquals(List.of("com.acme.Circle", "com.acme.Shape", "com.acme.Square"), ShapesProject.typed(inPlace, "com.acme."));

    editor.setValue("com.acme.S");
    Component custom = editor.getCustomEditor();
    JList<?> browser = ShapesProject.list(custom);
    assertEquals(List.of("com.acme.Shape", "com.acme.Square"), ShapesProject.items(browser));
    // Index 1 is the second listed name, Square; the vetoable "value" event on the custom
    // component then copies that selection into the editor's value.
    browser.setSelectedIndex(1);
    ((VetoableChangeListener) custom).vetoableChange(new PropertyChangeEvent(editor, "value", null, null));
    assertEquals("com.acme.Square", editor.getValue());

    JTextField field = (JTextField) JDevClassPickerEditor.getFieldEditorFactory().createComponent(editor);
    assertEquals(_xmlContext.getLocale(), field.getLocale());
    assertTrue(field.isEditable());
    // Completion in the factory's field offers Color, a name the filtered in-place editor above
    // does not offer for the same prefix.
    assertEquals(List.of("com.acme.Color"), ShapesProject.typed(field, "com.acme.Co"));
    // The lambda provides the editor's component info with EDITABLE set to FALSE, and the factory
    // must turn that into a field that cannot be edited.
    JTextField readOnly = (JTextField) JDevClassPickerEditor.getFieldEditorFactory().createComponent(() ->
    {
      EditorComponentInfo info = editor.getEditorComponentInfo();
      info.getProperties().put(MappedEditorFactoryInfo.EDITABLE, Boolean.FALSE);
      return info;
    });
    assertFalse(readOnly.isEditable());
  }

  @Test
  public void nestedDualFilterRejectsAllWhenNoBaseTypeResolves()
  {
    // A filter that names no resolvable class rejects everything, even a prefix that matches five
    // classes when the filter is null.
    assertEquals(List.of(), _browsed(_editor("com.acme.Missing"), "com.acme."));
    assertEquals(List.of("com.acme.Circle", "com.acme.Color", "com.acme.Hidden", "com.acme.Shape", "com.acme.Square"),
                 _browsed(_editor(null), "com.acme."));
  }

  @Test
  public void contextThatIsNoJDevXmlContextTurnsTheCustomEditorOff() throws Exception
  {
    JDevClassPickerEditor editor = _editor("com.acme.Shape");
    // The anonymous context returns each translation key unchanged and is not a JDevXmlContext.
    XmlContext other = new XmlContext(new File(_dir, "public_html/index.xml").toURI().toURL())
    {
      public String getTranslatedString(String key) { return key; }
    };
    editor.setContext(new PropertyEditorContext(other, new XmlKey("bean@class"), null));
    // With such a context the editor offers no custom editor, but it keeps its filter, and its
    // component config carries a null JDevXmlContext.
    assertFalse(editor.supportsCustomEditor());
    assertNull(editor.getCustomEditor());
    assertEquals("com.acme.Shape", editor.getClassFilter());
    assertNull(((JDevClassPickerComponentConfig) editor.getEditorComponentInfo().getProperties()
                .get(MappedEditorFactoryInfo.COMPONENT_CONFIG_INFO)).getJDevXmlContext());
  }
}
