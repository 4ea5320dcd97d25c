// Stand-in for the host IDE: an audit rule, known by its id.
package oracle.jdeveloper.audit.analyzer;

public class Rule
{
  public Rule(String id, boolean enabled)
  {
    _id = id;
    _enabled = enabled;
  }

  public String getId()
  {
    return _id;
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  private final String _id;
  private final boolean _enabled;
}
