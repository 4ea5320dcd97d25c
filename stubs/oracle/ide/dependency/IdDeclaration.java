// Stand-in for the host IDE: the declaration of an id, a Java class or method of the project, or a file.
package oracle.ide.dependency;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.dependency.JavaDeclarationProvider;

public class IdDeclaration implements Declaration
{
  public IdDeclaration(String id, URL url)
  {
    _id = id;
    _url = url;
  }

  /** The declaration of the id when the class, method or file exists, else null. */
  public static IdDeclaration findDeclaration(Context context, String id) throws InterruptedException
  {
    if (URLDeclarationProvider.isURLDeclaration(id))
    {
      URL url = URLDeclarationProvider.getURL(id);
      return url != null && URLFileSystem.exists(url) ? new IdDeclaration(id, url) : null;
    }
    if (!JavaDeclarationProvider.isClassDeclaration(id) && !JavaDeclarationProvider.isMethodDeclaration(id))
      return null;
    Project project = context != null && context.getProject() != null ? context.getProject() : Ide.getDefaultProject();
    JavaClass javaClass = JavaManager.getJavaManager(project).getClass(JavaDeclarationProvider.getClassName(id));
    if (javaClass == null)
      return null;
    if (JavaDeclarationProvider.isMethodDeclaration(id) && !javaClass.declaresMethod(JavaDeclarationProvider.getMethodName(id)))
      return null;
    return new IdDeclaration(id, javaClass.getURL());
  }

  public String getDeclarationId()
  {
    return _id;
  }

  public URL getURL()
  {
    return _url;
  }

  /** Opens the declaration: here, says where it is. */
  public void show()
  {
    System.out.println("goto " + _id + " in " + _url);
  }

  private final String _id;
  private final URL _url;
}
