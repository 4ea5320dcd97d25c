/*
 * Builds the text field used to edit class-name properties in the inspector and attaches the IDE
 * class picker to it. createComponent takes the JDevXmlContext from the
 * JDevClassPickerComponentConfig carried in the property editor's component info. It uses that
 * context for the field's locale and for the picker's project, and takes the field's editable
 * state from the same info.
 */
package oracle.bali.xml.gui.jdev.inspector.editors;

import java.awt.Component;

import javax.swing.JTextField;

import oracle.bali.inspector.InspectorPropertyEditor;
import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.MappedEditorFactoryInfo;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.inspector.editorFactories.AbstractFieldEditorFactory;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.jdeveloper.controls.classpick.ClassPickerFactory;

/**
 * Field editor factory which constructs text fields that
 * incorporate the JDeveloper class picker.
 */

public class JDevClassPickerEditorFactory extends AbstractFieldEditorFactory<JDevClassPickerComponentConfig> {

  public JDevClassPickerEditorFactory() {
    super(JDevClassPickerComponentConfig.class);
  }

  public Component createComponent(InspectorPropertyEditor ipe) {
    EditorComponentInfo eci = ipe.getEditorComponentInfo();
    JDevClassPickerComponentConfig jcpcc = (JDevClassPickerComponentConfig)getComponentConfigInfo(eci);
    JDevXmlContext jDevXmlContext = jcpcc.getJDevXmlContext();

    JTextField textField = new JTextField();
    textField.setLocale(jDevXmlContext.getLocale());
    Context context = jDevXmlContext.createContext();
    // When the context has no project, the IDE default project is used, so the picker always has a
    // project to search for classes.
    if (context.getProject() == null) {
      context.setProject(Ide.getDefaultProject());
    }
      ClassPickerFactory.attach(textField, context, 27);
    textField.setEditable( (Boolean)eci.getProperties().get(MappedEditorFactoryInfo.EDITABLE) );
    return textField;
  }
}
