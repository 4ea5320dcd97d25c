/*
 * Filters classes both for text-field completion and for the class/package browse dialog. Every
 * package is accepted. The type names are resolved once, through the project's JavaManager, when
 * the filter is built. A class then passes if it is public and is the same as, or a subtype of,
 * one of those types.
 */
package oracle.bali.xml.gui.jdev.controls;

import java.lang.reflect.Modifier;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.controls.classpick.Filter;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.java.JavaManager;

class DualFilter implements Filter, ClassPackageBrowserFilterV2
{
  public DualFilter(Project project, String[] names) {

    _manager = JavaManager.getJavaManager(project);
    // There is one slot per name, and a name that does not resolve leaves its slot null.
    _classes = new JavaClass[names.length];
    for (int i = 0; i < _classes.length; i++) {
      _classes[i] = _manager.getClass(names[i]);
    }
  }


  @Override
  public boolean acceptPackageName(String s) {
    return true;
  }

  @Override
  public boolean acceptClassName(String packageName, String className) {
    String fqName;
    // Builds the qualified name, for example "java.util" and "List" give "java.util.List"; an
    // empty or null package uses the bare class name.
    if(packageName == null || "".equals(packageName)) {
      fqName = className;
    } else {
      fqName = packageName + '.' + className;
    }
    JavaClass cls = _manager.getClass(fqName);
    return acceptClass(cls);
  }

  @Override
  public boolean acceptPackage(String s) {
    return true;
  }

  @Override
  public boolean acceptClass(JavaClass javaClass) {
    // A class that could not be resolved, or an empty type list, is accepted rather than hidden.
    if(javaClass == null || _classes == null || _classes.length == 0) {
      return true;
    }

    boolean result = false;
    // With filter types present, non-public classes are always rejected. A type name that did not
    // resolve leaves a null slot, which accepts nothing.
    if(Modifier.isPublic(javaClass.getModifiers())) {
      for (int i = 0; i < _classes.length; i++) {
         // isAssignableFrom lets both the type itself and its subtypes pass, and the first match
         // ends the search.
         result = _classes[i] != null && _classes[i].isAssignableFrom(javaClass);
         if(result) {
           break;
         }
       }
    }
    return result;
  }

  private JavaClass[] _classes;
  private JavaManager _manager;
}
