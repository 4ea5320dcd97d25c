package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.model.dependency.DependencyContext;

import oracle.ide.Context;

/**
 * The DependencyContext of dependency operations run in the IDE, optionally on an IDE context.
 */
public class JDevDependencyContext extends DependencyContext
{
  public JDevDependencyContext()
  {
    this(null);
  }

  public JDevDependencyContext(Context ideContext)
  {
    _ideContext = ideContext;
  }

  private final Context _ideContext;
}
