// Stand-in for the host XML framework: the base of the framework's property editors.
package oracle.bali.xml.gui.base.inspector.editors;

import java.beans.PropertyEditorSupport;

import oracle.bali.inspector.InspectorPropertyEditor;
import oracle.bali.inspector.editor.EditorComponentInfo;

public class InspectorPropertyEditorSupport extends PropertyEditorSupport
  implements InspectorPropertyEditor
{
  public EditorComponentInfo getEditorComponentInfo()
  {
    return null;
  }
}
