// Stand-in for the host XML framework: the key of an element or attribute in the XML metadata.
package oracle.bali.xml.metadata;

public class XmlKey
{
  /** name as written in xdf.properties: "element" or "element@attribute". */
  public XmlKey(String name)
  {
    _name = name;
  }

  public String toString()
  {
    return _name;
  }

  private final String _name;
}
