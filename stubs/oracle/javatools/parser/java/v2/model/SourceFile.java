// Stand-in for the host IDE: a Java source file, parsed by JavaParser (empty while the file is missing).
package oracle.javatools.parser.java.v2.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractList;
import java.util.List;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;

public class SourceFile
{
  public SourceFile(JavaManager manager, File file, URL url)
  {
    _manager = manager;
    _file = file;
    _url = url;
    reload();
  }

  /** A parser for Java 17 sources. */
  public static JavaParser parser()
  {
    return new JavaParser(new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17));
  }

  /** Reads the file again (an empty compilation unit when it is missing), dropping any change. */
  public void reload()
  {
    _stamp = _stamp();
    _preserving = false;
    if (!_file.isFile())
    {
      _unit = new CompilationUnit();
      return;
    }
    try
    {
      ParseResult<CompilationUnit> result = parser().parse(Files.readString(_file.toPath(), StandardCharsets.UTF_8));
      if (!result.isSuccessful() || !result.getResult().isPresent())
        throw new IllegalArgumentException("Cannot parse " + _file + ": " + result.getProblems().get(0).getMessage());
      _unit = result.getResult().get();
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("Cannot read " + _file);
    }
    try
    {
      LexicalPreservingPrinter.setup(_unit);
      _preserving = true;
    }
    catch (RuntimeException e)
    {
      // printed plainly then
    }
  }

  /** Writes the file (its folders created), keeping the layout of what was read when it can. */
  public void write() throws IOException
  {
    String text = null;
    if (_preserving)
    {
      try
      {
        text = LexicalPreservingPrinter.print(_unit);
      }
      catch (RuntimeException e)
      {
        text = null;
      }
    }
    if (text == null)
      text = _unit.toString();
    _file.getAbsoluteFile().getParentFile().mkdirs();
    Files.writeString(_file.toPath(), text, StandardCharsets.UTF_8);
    _stamp = _stamp();
  }

  /** True when the file changed on disk since it was read or written. */
  public boolean isStale()
  {
    return !_stamp().equals(_stamp);
  }

  public CompilationUnit getCompilationUnit() { return _unit; }
  public JavaManager getJavaManager() { return _manager; }
  public URL getURL() { return _url; }

  public String getPackageName()
  {
    return _unit.getPackageDeclaration().map(p -> p.getNameAsString()).orElse("");
  }

  public void setPackageName(String name)
  {
    _unit.setPackageDeclaration(name);
  }

  /** The class (top level or nested) of that fully qualified name, or null. */
  public SourceClass getSourceClass(String qualifiedName)
  {
    for (TypeDeclaration<?> type : _unit.findAll(TypeDeclaration.class))
      if (qualifiedName.equals(type.getFullyQualifiedName().orElse(null)))
        return new SourceClass(this, type);
    return null;
  }

  public SourceFactory getFactory()
  {
    return new SourceFactory(this);
  }

  public SourceTransaction beginTransaction()
  {
    return new SourceTransaction(this);
  }

  /** The imports, live: an added SourceImport joins the file. */
  public List<SourceImport> getSourceImports()
  {
    return new AbstractList<SourceImport>()
    {
      public SourceImport get(int index) { return new SourceImport(_unit.getImports().get(index)); }
      public int size() { return _unit.getImports().size(); }

      public void add(int index, SourceImport imp)
      {
        _unit.getImports().add(index, imp.getImportDeclaration());
      }
    };
  }

  private String _stamp()
  {
    return _file.isFile() ? _file.lastModified() + ":" + _file.length() : "";
  }

  private final JavaManager _manager;
  private final File _file;
  private final URL _url;
  private CompilationUnit _unit;
  private boolean _preserving;
  private String _stamp;
}
