// Stand-in for the host IDE: a reference held by a range of a document's text.
package oracle.ide.dependency;

import java.net.URL;

public interface SourceReference
{
  URL getURL();

  int getStartOffset();

  int getEndOffset();
}
