// Stand-in for the host XML framework: helpers for the inspector's property editors.
package oracle.bali.xml.gui.base.inspector.editors;

import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.MappedEditorFactoryInfo;

public class EditorUtils
{
  /** An info holding the value under the key; the field is editable until the inspector says otherwise. */
  public static EditorComponentInfo createEditorComponentInfo(String key, Object value)
  {
    EditorComponentInfo info = new EditorComponentInfo();
    info.getProperties().put(key, value);
    info.getProperties().put(MappedEditorFactoryInfo.EDITABLE, Boolean.TRUE);
    return info;
  }
}
