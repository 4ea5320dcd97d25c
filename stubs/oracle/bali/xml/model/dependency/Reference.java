// Stand-in for the host XML framework: a reference from XML to a declaration.
package oracle.bali.xml.model.dependency;

public interface Reference
{
  Declaration findDeclaration(DependencyContext context);

  ValidationResult validateDeclaration(DependencyContext context, Declaration declaration);

  Object getMetadata(DependencyContext context, String key);
}
