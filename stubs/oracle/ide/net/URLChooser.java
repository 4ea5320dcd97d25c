// Stand-in for the host IDE: a dialog choosing a file or folder URL, over a JFileChooser.
package oracle.ide.net;

import java.awt.Component;
import java.io.File;
import java.net.URL;

import javax.swing.JFileChooser;

public class URLChooser
{
  /** The chooser opens in start. */
  public URLChooser(URL[] roots, URL start)
  {
    _chooser = new JFileChooser(URLFileSystem.toFile(start));
  }

  /** 0: one URL; otherwise several. */
  public void setSelectionMode(int mode)
  {
    _chooser.setMultiSelectionEnabled(mode != 0);
  }

  public void setShowJarsAsDirs(boolean show)
  {
  }

  /** 0: files, 1: folders, 2: files and folders. */
  public void setSelectionScope(int scope)
  {
    _chooser.setFileSelectionMode(scope == 0 ? JFileChooser.FILES_ONLY
                                  : scope == 1 ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_AND_DIRECTORIES);
  }

  public void setURLFilter(DefaultURLFilter filter)
  {
    _chooser.setFileFilter(filter);
  }

  /** 0 when the user chose a URL, 1 when cancelled. */
  public int showOpenDialog(Component parent, String title)
  {
    _chooser.setDialogTitle(title);
    return _chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? 0 : 1;
  }

  public URL getSelectedURL()
  {
    File file = _chooser.getSelectedFile();
    if (file == null)
      return null;
    return file.isDirectory() ? URLFactory.newDirURL(file.getPath()) : URLFactory.newFileURL(file.getPath());
  }

  private final JFileChooser _chooser;
}
