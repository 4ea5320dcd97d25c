// Stand-in for the host XML framework: a factory of the text fields the inspector edits a property in.
package oracle.bali.xml.gui.swing.inspector.editorFactories;

import java.awt.Component;

import oracle.bali.inspector.InspectorPropertyEditor;
import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.MappedEditorFactoryInfo;

public abstract class AbstractFieldEditorFactory<T>
{
  protected AbstractFieldEditorFactory(Class<T> configType)
  {
    _configType = configType;
  }

  /** The field editing the property of the given editor. */
  public abstract Component createComponent(InspectorPropertyEditor editor);

  /** The info's configuration object, or null when it has none of this factory's type. */
  protected T getComponentConfigInfo(EditorComponentInfo info)
  {
    Object config = info == null ? null : info.getProperties().get(MappedEditorFactoryInfo.COMPONENT_CONFIG_INFO);
    return _configType.isInstance(config) ? _configType.cast(config) : null;
  }

  private final Class<T> _configType;
}
