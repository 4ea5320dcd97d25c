// Stand-in for the host IDE: decides whether an action is enabled and carries it out.
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller
{
  /** Carries out the action; false leaves it to the next controller. */
  boolean handleEvent(IdeAction action, Context context);

  /** Sets the action's enabled state and returns true, or returns false to leave it to the next. */
  boolean update(IdeAction action, Context context);
}
