// Stand-in for the host IDE: an import declaration of a Java source file.
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.ImportDeclaration;

public class SourceImport
{
  public SourceImport(ImportDeclaration declaration)
  {
    _declaration = declaration;
  }

  public ImportDeclaration getImportDeclaration()
  {
    return _declaration;
  }

  private final ImportDeclaration _declaration;
}
