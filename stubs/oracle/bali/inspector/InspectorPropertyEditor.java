// Stand-in for the host IDE: a property editor of the property inspector.
package oracle.bali.inspector;

import oracle.bali.inspector.editor.EditorComponentInfo;

public interface InspectorPropertyEditor
{
  /** What a field editor factory needs to build the editor's field, or null. */
  EditorComponentInfo getEditorComponentInfo();
}
