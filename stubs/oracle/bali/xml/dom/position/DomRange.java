// Stand-in for the host XML framework: a range between two DOM positions.
package oracle.bali.xml.dom.position;

public class DomRange
{
  public DomRange(DomPosition start, DomPosition end)
  {
    _start = start;
    _end = end;
  }

  public DomPosition getStart()
  {
    return _start;
  }

  public DomPosition getEnd()
  {
    return _end;
  }

  private final DomPosition _start;
  private final DomPosition _end;
}
