// Stand-in for the host XML framework: the IDE node of an XML document.
package oracle.bali.xml.addin;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;

public class XMLSourceNode extends Node
{
  public XMLSourceNode(URL url)
  {
    super(url);
  }

  /** The document's current text, read from its file. */
  public TextBuffer acquireTextBuffer()
  {
    try
    {
      return new TextBuffer(Files.readString(URLFileSystem.toFile(getURL()).toPath(), StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      return new TextBuffer("");
    }
  }

  public void releaseTextBuffer()
  {
  }
}
