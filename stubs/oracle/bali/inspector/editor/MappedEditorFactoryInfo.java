// Stand-in for the host IDE: the keys of an EditorComponentInfo's properties.
package oracle.bali.inspector.editor;

public class MappedEditorFactoryInfo
{
  /** The configuration object the factory reads. */
  public static final String COMPONENT_CONFIG_INFO = "componentConfigInfo";
  /** A Boolean: whether the field may be edited. */
  public static final String EDITABLE = "editable";
}
