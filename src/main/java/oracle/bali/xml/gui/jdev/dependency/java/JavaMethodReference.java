/*
 * A reference from a span of an XML value to a Java method, identified by its class name, method
 * name and parameter types. getDeclarationId combines all three into an id through
 * JavaDeclarationProvider, and getValueFromId reads back only the method name. getReferenceURL
 * uses the project's JavaManager to find the class and returns that class's URL.
 */
package oracle.bali.xml.gui.jdev.dependency.java;

import java.net.URL;
import java.util.Collection;

import oracle.bali.xml.gui.jdev.dependency.ExternalIdReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.dependency.JavaDeclarationProvider;

import org.w3c.dom.Node;

/**
 * An <code>IdReference</code> that is used to reference a Java method 
 * from a value in the model.
 */ 
public class JavaMethodReference
       extends ExternalIdReference
{

  /**
   * The key under which method index entries are stored; FqJavaMethodReferenceFactory uses it as
   * its index key.
   */
  public static final String XDF_JAVA_METHOD_REF = "XDF_JAVA_METHOD_REF";

  private String             _fqClassName;
  private String             _method;
  private Collection<String> _parameters;

  public JavaMethodReference(XmlContext         xmlContext,
                             Node               node,
                             int                start,
                             int                end,
                             String             fqclass,
                             String             method,
                             Collection<String> parameters)
  {
    super(xmlContext, node, start, end);
    _fqClassName = fqclass;
    _method      = method;
    // The parameters must not be null, because getDeclarationId calls toArray on them.
    _parameters  = parameters;
  }

  public String getDeclarationId()
  {
    // Parameter types are passed in the collection's iteration order.
    return JavaDeclarationProvider.
      getMethodId(_fqClassName, _method, _parameters.toArray(new String[0]));
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    // For class "a.b.C" and method "run" this shows "Java Method Reference: a.b.C.run".
    return "Java Method Reference: " + _fqClassName + "." + _method;
  }
  
  protected String getValueFromId(DependencyContext context, String id)
  {
    return JavaDeclarationProvider.getMethodName(id);
  }

  public String getFqClassName()
  {
    return _fqClassName;
  }

  public URL getReferenceURL()
  {
    // Returns null if the class name is null or empty, if there is no project, or if JavaManager
    // finds no such class. The URL points to the class, not to the method.
    if(_fqClassName != null && _fqClassName.length() != 0 && getProject() != null)
    {
      JavaManager jm = JavaManager.getJavaManager(getProject());
      JavaClass jc = jm.getClass(_fqClassName);
      if(jc != null)
      {
        return jc.getURL();
      }
      else return null;
    }
    else return null;
  }
}
