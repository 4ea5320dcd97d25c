// Stand-in for the host IDE: the text of a document.
package oracle.javatools.buffer;

public class TextBuffer
{
  public TextBuffer(String text)
  {
    _text = text;
  }

  public LineMap getLineMap()
  {
    return new LineMap(_text);
  }

  public String getText()
  {
    return _text;
  }

  private final String _text;
}
