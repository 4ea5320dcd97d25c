// Stand-in for the host XML framework: an element or attribute name as written in the document.
package oracle.bali.xml.grammar;

public class QualifiedName
{
  public QualifiedName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public String toString()
  {
    return _name;
  }

  private final String _name;
}
