// Stand-in for the host XML framework: something references point at.
package oracle.bali.xml.model.dependency;

public interface Declaration
{
  void findUsages(DependencyContext context, FindUsagesCallback callback);

  Object getMetadata(DependencyContext context, String key);

  boolean supportsCommand(String command);

  CommandResult performCommand(DependencyContext context, String command, Object value);
}
