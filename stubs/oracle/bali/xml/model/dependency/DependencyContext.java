// Stand-in for the host XML framework: what a dependency operation carries along.
package oracle.bali.xml.model.dependency;

import java.util.HashMap;
import java.util.Map;

public class DependencyContext
{
  public void setTransientProperty(String key, Object value)
  {
    _properties.put(key, value);
  }

  public Object getTransientProperty(String key)
  {
    return _properties.get(key);
  }

  private final Map<String, Object> _properties = new HashMap<String, Object>();
}
