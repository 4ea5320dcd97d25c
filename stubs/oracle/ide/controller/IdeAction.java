// Stand-in for the host IDE: a command of the IDE, enabled and carried out by its controllers.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import oracle.ide.Context;
import oracle.ide.Ide;

public class IdeAction extends AbstractAction
{
  /** The action of the command, or null when nobody has asked for it yet. */
  public static IdeAction find(int commandId)
  {
    synchronized (_ACTIONS)
    {
      return _ACTIONS.get(commandId);
    }
  }

  /** The action of the command, made on first use. */
  public static IdeAction get(int commandId)
  {
    synchronized (_ACTIONS)
    {
      return _ACTIONS.computeIfAbsent(commandId, IdeAction::new);
    }
  }

  private IdeAction(int commandId)
  {
    super("Command " + commandId);
    _commandId = commandId;
  }

  public int getCommandId()
  {
    return _commandId;
  }

  public String getName()
  {
    return (String) getValue(NAME);
  }

  public void addController(Controller controller)
  {
    _controllers.add(controller);
  }

  /** Updates the enabled state for the IDE's active context. */
  public void updateAction()
  {
    updateAction(Ide.getActiveContext());
  }

  /** The first controller that decides sets the state; when none does, the action is disabled. */
  public void updateAction(Context context)
  {
    for (Controller controller : _controllers)
    {
      if (controller.update(this, context))
        return;
    }
    setEnabled(false);
  }

  /** Updates the action, then, when it is enabled, lets the controllers handle it in turn. */
  public boolean performAction(Context context)
  {
    updateAction(context);
    if (!isEnabled())
      return false;
    for (Controller controller : _controllers)
    {
      if (controller.handleEvent(this, context))
        return true;
    }
    return false;
  }

  public void actionPerformed(ActionEvent event)
  {
    performAction(Ide.getActiveContext());
  }

  private final int _commandId;
  private final List<Controller> _controllers = new ArrayList<Controller>();
  private static final Map<Integer, IdeAction> _ACTIONS = new HashMap<Integer, IdeAction>();
}
