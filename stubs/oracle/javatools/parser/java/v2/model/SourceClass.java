// Stand-in for the host IDE: a class of a Java source file (a JavaParser type declaration).
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.RecordDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.Type;

public class SourceClass extends JavaClass
{
  public SourceClass(SourceFile file, TypeDeclaration<?> type)
  {
    super(file.getJavaManager());
    _file = file;
    _type = type;
  }

  public TypeDeclaration<?> getTypeDeclaration()
  {
    return _type;
  }

  public String getName()
  {
    return _type.getFullyQualifiedName().orElse(_type.getNameAsString());
  }

  public int getModifiers()
  {
    int bits = toBits(_type.getModifiers());
    // Interfaces report INTERFACE and ABSTRACT even when these are not written.
    if (_type instanceof ClassOrInterfaceDeclaration && ((ClassOrInterfaceDeclaration) _type).isInterface())
      bits |= java.lang.reflect.Modifier.INTERFACE | java.lang.reflect.Modifier.ABSTRACT;
    return bits;
  }

  public void setModifiers(int modifiers)
  {
    _type.setModifiers(toModifiers(modifiers));
  }

  public URL getURL()
  {
    return _file.getURL();
  }

  public boolean declaresMethod(String name)
  {
    return !_type.getMethodsByName(name).isEmpty();
  }

  public SourceFile getOwningSourceFile()
  {
    return _file;
  }

  public void setSourceSuperclass(Type type)
  {
    ((ClassOrInterfaceDeclaration) _type).getExtendedTypes().clear();
    ((ClassOrInterfaceDeclaration) _type).addExtendedType((ClassOrInterfaceType) type);
  }

  /** The variable of the field of that name, or null. */
  public SourceFieldVariable getDeclaredField(String name)
  {
    for (FieldDeclaration field : _type.getFields())
      for (VariableDeclarator variable : field.getVariables())
        if (variable.getNameAsString().equals(name))
          return new SourceFieldVariable(variable);
    return null;
  }

  /** The methods, live: an added SourceMethod joins the class. */
  public List<SourceMethod> getMethods()
  {
    return new Members<SourceMethod>(MethodDeclaration.class)
    {
      SourceMethod wrap(BodyDeclaration<?> member) { return new SourceMethod((MethodDeclaration) member); }
      BodyDeclaration<?> unwrap(SourceMethod member) { return member.getMethodDeclaration(); }
    };
  }

  /** The field declarations, live: an added SourceFieldDeclaration joins the class. */
  public List<SourceFieldDeclaration> getFields()
  {
    return new Members<SourceFieldDeclaration>(FieldDeclaration.class)
    {
      SourceFieldDeclaration wrap(BodyDeclaration<?> member) { return new SourceFieldDeclaration((FieldDeclaration) member); }
      BodyDeclaration<?> unwrap(SourceFieldDeclaration member) { return member.getFieldDeclaration(); }
    };
  }

  protected List<String> getSupertypeNames()
  {
    List<ClassOrInterfaceType> types = new ArrayList<ClassOrInterfaceType>();
    String implicit = null;
    if (_type instanceof ClassOrInterfaceDeclaration)
    {
      ClassOrInterfaceDeclaration decl = (ClassOrInterfaceDeclaration) _type;
      types.addAll(decl.getExtendedTypes());
      types.addAll(decl.getImplementedTypes());
      // A class with no extends clause gets java.lang.Object as its implicit supertype.
      if (!decl.isInterface() && decl.getExtendedTypes().isEmpty())
        implicit = "java.lang.Object";
    }
    else if (_type instanceof EnumDeclaration)
    {
      types.addAll(((EnumDeclaration) _type).getImplementedTypes());
      implicit = "java.lang.Enum";
    }
    else if (_type instanceof RecordDeclaration)
    {
      types.addAll(((RecordDeclaration) _type).getImplementedTypes());
      implicit = "java.lang.Record";
    }
    List<String> names = new ArrayList<String>();
    for (ClassOrInterfaceType type : types)
    {
      // Supertypes that do not resolve to a class the manager knows are left out.
      String name = _resolve(type.getNameWithScope());
      if (name != null)
        names.add(name);
    }
    if (implicit != null)
      names.add(implicit);
    return names;
  }

  /** A type name as written, resolved through the file's types, imports, package and java.lang. */
  private String _resolve(String name)
  {
    // For example, in a file importing java.util.Map, Map.Entry splits into Map and .Entry, so
    // java.util.Map.Entry is tried after the file's own types and before the package, wildcard and
    // java.lang guesses.
    int dot = name.indexOf('.');
    String first = dot < 0 ? name : name.substring(0, dot);
    String rest = dot < 0 ? "" : name.substring(dot);
    List<String> candidates = new ArrayList<String>();
    for (TypeDeclaration<?> type : _file.getCompilationUnit().findAll(TypeDeclaration.class))
      if (type.getNameAsString().equals(first) && type.getFullyQualifiedName().isPresent())
        candidates.add(type.getFullyQualifiedName().get() + rest);
    List<ImportDeclaration> imports = _file.getCompilationUnit().getImports();
    for (ImportDeclaration imp : imports)
      if (!imp.isStatic() && !imp.isAsterisk() && imp.getName().getIdentifier().equals(first))
        candidates.add(imp.getNameAsString() + rest);
    String pkg = _file.getPackageName();
    candidates.add(pkg.isEmpty() ? name : pkg + "." + name);
    for (ImportDeclaration imp : imports)
      if (!imp.isStatic() && imp.isAsterisk())
        candidates.add(imp.getNameAsString() + "." + name);
    candidates.add("java.lang." + name);
    if (dot > 0)
      candidates.add(name);
    for (String candidate : candidates)
      if (getJavaManager().getClass(candidate) != null)
        return candidate;
    return null;
  }

  /** Members of one kind of the class as a list whose changes go to the class. */
  private abstract class Members<T> extends AbstractList<T>
  {
    Members(Class<?> kind)
    {
      _kind = kind;
    }

    abstract T wrap(BodyDeclaration<?> member);
    abstract BodyDeclaration<?> unwrap(T member);

    private List<BodyDeclaration<?>> _list()
    {
      List<BodyDeclaration<?>> list = new ArrayList<BodyDeclaration<?>>();
      for (BodyDeclaration<?> member : _type.getMembers())
        if (_kind.isInstance(member))
          list.add(member);
      return list;
    }

    /**
     * Each call rebuilds the member list, so get and size each cost a scan; remove and set are
     * unsupported and throw UnsupportedOperationException from AbstractList.
     */
    public T get(int index) { return wrap(_list().get(index)); }
    public int size() { return _list().size(); }

    public void add(int index, T member)
    {
      List<BodyDeclaration<?>> list = _list();
      // An index at or past the end appends; otherwise the member goes before the one now at that
      // index.
      if (index < list.size())
        _type.getMembers().addBefore(unwrap(member), list.get(index));
      else
        _type.getMembers().add(unwrap(member));
    }

    private final Class<?> _kind;
  }

  private final SourceFile _file;
  private final TypeDeclaration<?> _type;
}
