// Stand-in for the host IDE: line numbers and offsets of a text buffer.
package oracle.javatools.buffer;

public class LineMap
{
  LineMap(String text)
  {
    _text = text;
  }

  public int getLineFromOffset(int offset)
  {
    int line = 0;
    for (int i = 0; i < offset && i < _text.length(); i++)
      if (_text.charAt(i) == '\n')
        line++;
    return line;
  }

  /** The offset just past the line's end, its newline included. */
  public int getLineEndOffset(int line)
  {
    int offset = 0;
    for (int i = 0; i < line; i++)
      offset = _text.indexOf('\n', offset) + 1;
    int end = _text.indexOf('\n', offset);
    return end == -1 ? _text.length() + 1 : end + 1;
  }

  private final String _text;
}
