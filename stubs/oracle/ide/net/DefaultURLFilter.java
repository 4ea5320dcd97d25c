// Stand-in for the host IDE: a URL chooser filter accepting folders and files of some extensions.
package oracle.ide.net;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DefaultURLFilter extends FileFilter
{
  public DefaultURLFilter(String description, String[] extensions)
  {
    _description = description;
    _extensions = extensions;
  }

  public boolean accept(File file)
  {
    if (file.isDirectory())
      return true;
    for (String extension : _extensions)
      if (file.getName().endsWith(extension.startsWith(".") ? extension : "." + extension))
        return true;
    return false;
  }

  public String getDescription()
  {
    return _description;
  }

  private final String _description;
  private final String[] _extensions;
}
