// Stand-in for the host XML framework: an old and a new value, for rename and update commands.
package oracle.bali.xml.model.dependency;

public class ValueInfo
{
  public ValueInfo(String oldValue, String newValue)
  {
    _oldValue = oldValue;
    _newValue = newValue;
  }

  public String getOldValue()
  {
    return _oldValue;
  }

  public String getNewValue()
  {
    return _newValue;
  }

  private final String _oldValue;
  private final String _newValue;
}
