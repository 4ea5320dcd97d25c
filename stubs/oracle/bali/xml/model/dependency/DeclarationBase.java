// Stand-in for the host XML framework: a declaration whose commands and metadata route to its Impl methods.
package oracle.bali.xml.model.dependency;

import oracle.javatools.status.Severity;

public abstract class DeclarationBase implements Declaration
{
  public Object getMetadata(DependencyContext context, String key)
  {
    if ("displayNameMetadata".equals(key))
      return getDisplayNameImpl(context);
    if ("displayTextMetadata".equals(key))
      return getDisplayTextImpl(context);
    return null;
  }

  public boolean supportsCommand(String command)
  {
    return ("gotoSelfCommand".equals(command) && supportsGotoSelf())
           || ("renameCommand".equals(command) && supportsRename());
  }

  public CommandResult performCommand(DependencyContext context, String command, Object value)
  {
    if (!supportsCommand(command))
      return new CommandResult(Severity.ERROR, "Unsupported command " + command);
    return "renameCommand".equals(command) ? renameImpl(context, (ValueInfo) value) : gotoSelfImpl(context);
  }

  protected String getDisplayNameImpl(DependencyContext context)
  {
    return toString();
  }

  protected String getDisplayTextImpl(DependencyContext context)
  {
    return getDisplayNameImpl(context);
  }

  protected boolean supportsGotoSelf()
  {
    return false;
  }

  protected CommandResult gotoSelfImpl(DependencyContext context)
  {
    return CommandResult.OK;
  }

  protected boolean supportsRename()
  {
    return false;
  }

  protected CommandResult renameImpl(DependencyContext context, ValueInfo value)
  {
    return CommandResult.OK;
  }
}
