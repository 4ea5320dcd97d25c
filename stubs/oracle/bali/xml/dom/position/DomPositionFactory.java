// Stand-in for the host XML framework: makes DOM positions.
package oracle.bali.xml.dom.position;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;

public class DomPositionFactory
{
  public static DomPosition createTextPosition(CharacterData text, int offset)
  {
    return new DomPosition(text, null, offset);
  }

  public static DomPosition inside(Node node)
  {
    return new DomPosition(node, null, 0);
  }
}
