// Stand-in for the host IDE: the Java classes of a project (its src/ folder, then the JVM) and their source files.
package oracle.jdeveloper.java;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.module.ModuleDescriptor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.github.javaparser.ast.body.TypeDeclaration;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.model.PathsConfiguration;

public class JavaManager
{
  private JavaManager(Project project)
  {
    // Only the first entry of the source path is used, so classes are looked up in that one folder
    // and then through this class's own class loader. JDeveloper's JavaManager instead resolves
    // them over the project's class path, including its libraries.
    _sourceRoot = new File(PathsConfiguration.getInstance(project).getSourcePath().toStrings()[0]);
  }

  public static synchronized JavaManager getJavaManager(Project project)
  {
    return _MANAGERS.computeIfAbsent(project, JavaManager::new);
  }

  /** The class of that fully qualified name from the source path, else from the JVM; null when none. */
  public JavaClass getClass(String fqName)
  {
    if (fqName == null || !fqName.matches("[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*"))
      return null;
    String[] parts = fqName.split("\\.");
    for (int i = parts.length; i > 0; i--)
    {
      File file = new File(_sourceRoot, String.join("/", Arrays.copyOf(parts, i)) + ".java");
      if (file.isFile())
      {
        JavaClass cls = _parsed(file) == null ? null : _parsed(file).getSourceClass(fqName);
        if (cls != null)
          return cls;
      }
    }
    String name = fqName;
    while (true)
    {
      try
      {
        return JavaClass.forClass(Class.forName(name, false, JavaManager.class.getClassLoader()), this);
      }
      catch (ClassNotFoundException | LinkageError e)
      {
        int dot = name.lastIndexOf('.');
        if (dot < 0)
          return null;
        name = name.substring(0, dot) + "$" + name.substring(dot + 1);
      }
    }
  }

  /** Every class name of the source path and of the JDK's java.* modules (public classes of exported packages). */
  public synchronized Collection<String> getClassNames()
  {
    List<File> files = _javaFiles();
    String stamp = files.stream().map(f -> f + "@" + f.lastModified()).collect(Collectors.joining(";"));
    if (!stamp.equals(_namesStamp))
    {
      Set<String> names = new TreeSet<String>(_jdkClassNames());
      for (File file : files)
      {
        SourceFile source = _parsed(file);
        if (source != null)
          for (TypeDeclaration<?> type : source.getCompilationUnit().findAll(TypeDeclaration.class))
            type.getFullyQualifiedName().ifPresent(names::add);
      }
      _names = Collections.unmodifiableList(new ArrayList<String>(names));
      _namesStamp = stamp;
    }
    return _names;
  }

  /** The source file of the URL: parsed when it exists, empty when not. */
  public synchronized SourceFile getSourceFile(URL url)
  {
    File file;
    try
    {
      file = new File(url.toURI()).getAbsoluteFile();
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Not a local file: " + url);
    }
    SourceFile source = _files.get(file);
    if (source == null || source.isStale())
    {
      source = new SourceFile(this, file, url);
      _files.put(file, source);
    }
    return source;
  }

  /** Writes the edited file. */
  public void commitTransaction(SourceTransaction transaction, TransactionDescriptor descriptor) throws IOException
  {
    transaction.getSourceFile().write();
  }

  private SourceFile _parsed(File file)
  {
    try
    {
      return getSourceFile(URLFactory.newFileURL(file.getPath()));
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }

  private List<File> _javaFiles()
  {
    if (!_sourceRoot.isDirectory())
      return Collections.emptyList();
    try (Stream<Path> paths = Files.walk(_sourceRoot.toPath()))
    {
      return paths.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).sorted().collect(Collectors.toList());
    }
    catch (IOException e)
    {
      return Collections.emptyList();
    }
  }

  private static synchronized List<String> _jdkClassNames()
  {
    if (_JDK_NAMES != null)
      return _JDK_NAMES;
    List<String> names = new ArrayList<String>();
    try
    {
      FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
      for (Module module : ModuleLayer.boot().modules())
      {
        if (!module.getName().startsWith("java."))
          continue;
        Set<String> exported = new HashSet<String>();
        for (ModuleDescriptor.Exports exports : module.getDescriptor().exports())
          if (!exports.isQualified())
            exported.add(exports.source().replace('.', '/'));
        Path root = jrt.getPath("/modules", module.getName());
        try (Stream<Path> paths = Files.walk(root))
        {
          for (Path path : (Iterable<Path>) paths::iterator)
          {
            String name = root.relativize(path).toString();
            int slash = name.lastIndexOf('/');
            if (name.endsWith(".class") && name.indexOf('$') < 0 && slash > 0 && exported.contains(name.substring(0, slash))
                && !name.endsWith("-info.class") && _isPublic(path))
              names.add(name.substring(0, name.length() - 6).replace('/', '.'));
          }
        }
      }
    }
    catch (IOException e)
    {
      // the names found so far
    }
    _JDK_NAMES = names;
    return names;
  }

  /** Reads a class file's access flags (after its constant pool). */
  private static boolean _isPublic(Path classFile) throws IOException
  {
    try (InputStream in = Files.newInputStream(classFile); DataInputStream data = new DataInputStream(in))
    {
      data.skipBytes(8);
      int count = data.readUnsignedShort();
      for (int i = 1; i < count; i++)
      {
        int tag = data.readUnsignedByte();
        if (tag == 1)
          data.skipBytes(data.readUnsignedShort());
        else if (tag == 5 || tag == 6)
        {
          data.skipBytes(8);
          i++;
        }
        else
          data.skipBytes(tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : tag == 15 ? 3 : 4);
      }
      return (data.readUnsignedShort() & 0x0001) != 0;
    }
  }

  private static final Map<Project, JavaManager> _MANAGERS = new WeakHashMap<Project, JavaManager>();
  private static List<String> _JDK_NAMES;

  private final File _sourceRoot;
  private final Map<File, SourceFile> _files = new HashMap<File, SourceFile>();
  private String _namesStamp;
  private List<String> _names;
}
