// Stand-in for the host IDE: a Java class of a project, from its source path or from the JVM.
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.github.javaparser.ast.Modifier.Keyword;
import com.github.javaparser.ast.NodeList;

import oracle.jdeveloper.java.JavaManager;

public abstract class JavaClass
{
  protected JavaClass(JavaManager manager)
  {
    _manager = manager;
  }

  /** A class the JVM loads (without initializing it). */
  public static JavaClass forClass(Class<?> cls, JavaManager manager)
  {
    return new JavaClass(manager)
    {
      // Nested class names use dots, so a.B$C becomes a.B.C, the form isAssignableFrom compares.
      public String getName() { return cls.getName().replace('$', '.'); }
      public int getModifiers() { return cls.getModifiers(); }
      public URL getURL() { return cls.getResource("/" + cls.getName().replace('.', '/') + ".class"); }

      public boolean declaresMethod(String name)
      {
        for (Method method : cls.getDeclaredMethods())
          if (method.getName().equals(name))
            return true;
        return false;
      }

      protected List<String> getSupertypeNames()
      {
        List<String> names = new ArrayList<String>();
        if (cls.getSuperclass() != null)
          names.add(cls.getSuperclass().getName());
        for (Class<?> type : cls.getInterfaces())
          names.add(type.getName());
        return names;
      }
    };
  }

  public abstract String getName();
  public abstract int getModifiers();
  public abstract URL getURL();
  public abstract boolean declaresMethod(String name);

  /** The fully qualified names of the direct supertypes that resolve. */
  protected abstract List<String> getSupertypeNames();

  /** True when the class is this one or has it among its supertypes, across source and JVM classes. */
  public boolean isAssignableFrom(JavaClass other)
  {
    if (other == null)
      return false;
    // Any non-null class, interfaces included, is taken as assignable to java.lang.Object.
    if (getName().equals("java.lang.Object"))
      return true;
    Deque<JavaClass> todo = new ArrayDeque<JavaClass>();
    Set<String> seen = new HashSet<String>();
    todo.add(other);
    while (!todo.isEmpty())
    {
      JavaClass cls = todo.remove();
      if (!seen.add(cls.getName()))
        continue;
      if (cls.getName().equals(getName()))
        return true;
      for (String name : cls.getSupertypeNames())
      {
        // A supertype the manager cannot find is dropped, ending that branch of the search.
        JavaClass superType = _manager.getClass(name.replace('$', '.'));
        if (superType != null)
          todo.add(superType);
      }
    }
    return false;
  }

  protected JavaManager getJavaManager()
  {
    return _manager;
  }

  /** java.lang.reflect.Modifier bits of JavaParser modifiers, and back. */
  public static int toBits(NodeList<com.github.javaparser.ast.Modifier> modifiers)
  {
    int bits = 0;
    for (com.github.javaparser.ast.Modifier modifier : modifiers)
      for (int i = 0; i < _KEYWORDS.length; i++)
        if (_KEYWORDS[i] == modifier.getKeyword())
          bits |= _BITS[i];
    return bits;
  }

  public static NodeList<com.github.javaparser.ast.Modifier> toModifiers(int bits)
  {
    NodeList<com.github.javaparser.ast.Modifier> modifiers = new NodeList<com.github.javaparser.ast.Modifier>();
    for (int i = 0; i < _KEYWORDS.length; i++)
      if ((bits & _BITS[i]) != 0)
        modifiers.add(new com.github.javaparser.ast.Modifier(_KEYWORDS[i]));
    return modifiers;
  }

  /**
   * Parallel to _BITS by index; the INTERFACE bit has no entry, so toModifiers drops it.
   */
  private static final Keyword[] _KEYWORDS =
  {
    Keyword.PUBLIC, Keyword.PROTECTED, Keyword.PRIVATE, Keyword.ABSTRACT, Keyword.STATIC, Keyword.FINAL,
    Keyword.TRANSIENT, Keyword.VOLATILE, Keyword.SYNCHRONIZED, Keyword.NATIVE, Keyword.STRICTFP
  };
  private static final int[] _BITS =
  {
    java.lang.reflect.Modifier.PUBLIC, java.lang.reflect.Modifier.PROTECTED, java.lang.reflect.Modifier.PRIVATE,
    java.lang.reflect.Modifier.ABSTRACT, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.FINAL,
    java.lang.reflect.Modifier.TRANSIENT, java.lang.reflect.Modifier.VOLATILE,
    java.lang.reflect.Modifier.SYNCHRONIZED, java.lang.reflect.Modifier.NATIVE, java.lang.reflect.Modifier.STRICT
  };

  private final JavaManager _manager;
}
