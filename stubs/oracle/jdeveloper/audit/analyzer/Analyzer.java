// Stand-in for the host IDE: the base of an audit analyzer, visited over a document.
package oracle.jdeveloper.audit.analyzer;

public class Analyzer
{
  public Analyzer()
  {
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  /** A disabled analyzer is not entered for the rest of the document, but still exits it. */
  public void setEnabled(boolean enabled)
  {
    _enabled = enabled;
  }

  private boolean _enabled = true;
}
