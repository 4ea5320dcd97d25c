// Stand-in for the host IDE: the properties a field editor factory builds an editor's field from.
package oracle.bali.inspector.editor;

import java.util.HashMap;
import java.util.Map;

public class EditorComponentInfo
{
  public Map getProperties()
  {
    return _properties;
  }

  private final Map<Object, Object> _properties = new HashMap<Object, Object>();
}
