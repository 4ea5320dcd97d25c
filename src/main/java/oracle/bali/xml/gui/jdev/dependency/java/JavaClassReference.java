package oracle.bali.xml.gui.jdev.dependency.java;

import oracle.bali.xml.gui.jdev.dependency.ExternalIdReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.jdeveloper.java.dependency.JavaDeclarationProvider;

import org.w3c.dom.Node;

/**
 * External reference to an IDE dependency tracking id
 * for the given fully qualified java class name.
 */
public class JavaClassReference
       extends ExternalIdReference
{

  /**
   * Index key shared by FqJavaClassReferenceFactory and by the class entries that
   * FqJavaMethodReferenceFactory writes.
   */
  public static final String XDF_JAVA_CLASS_REF  = "XDF_JAVA_CLASS_REF";

  private String  _fqClassName;

  /**
   * start and end are character offsets of the class name within the node's value. fqClassName
   * must include the package for the id to resolve.
   */
  public JavaClassReference(XmlContext xmlContext, 
                            Node node,
                            int start, 
                            int end,
                            String fqClassName) 
  {
    super(xmlContext, node, start, end);
    _fqClassName = fqClassName;
  }

  /**
   * Gets the compound tracking id of the referred-to declaration.
   * @return Compound tracking id of the Java Class.
   */
  public String getDeclarationId()
  {
    return JavaDeclarationProvider.getClassId(_fqClassName);
  }

  /**
   * Returns a display name summarizing this reference.
   * @return Display name.
   */
  protected String getDisplayNameImpl(DependencyContext context)
  {
    return "Java Class Reference: " + _fqClassName;
  }

  /**
   * Uses the JavaDeclarationProvider to extract the fully qualified
   * classname from the id. {@inheritDoc}
   */
  protected String getValueFromId(DependencyContext context,
                                  String            id)
  {
    // Gives the full qualified name, while the factory's index value keeps only the simple name.
    return JavaDeclarationProvider.getClassName(id);
  }

  public String getFqClassName()
  {
    return _fqClassName;
  }
}
