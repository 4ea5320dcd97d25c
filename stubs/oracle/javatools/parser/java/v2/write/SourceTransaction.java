// Stand-in for the host IDE: an edit of a Java source file, written by JavaManager.commitTransaction.
package oracle.javatools.parser.java.v2.write;

import oracle.javatools.parser.java.v2.model.SourceFile;

public class SourceTransaction
{
  public SourceTransaction(SourceFile file)
  {
    _file = file;
  }

  public SourceFile getSourceFile()
  {
    return _file;
  }

  /** Drops the changes: the file is read again from disk. */
  public void abort()
  {
    _file.reload();
  }

  private final SourceFile _file;
}
