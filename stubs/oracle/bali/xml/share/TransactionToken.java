// Stand-in for the host XML framework: groups the model changes of one operation; dispatching it writes or drops them.
package oracle.bali.xml.share;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModel;

public class TransactionToken
{
  public void setOwnerIfUnset(Object owner)
  {
    if (_owner == null)
      _owner = owner;
  }

  public void setNameIfUnset(String name)
  {
    if (_name == null)
      _name = name;
  }

  public Object getOwner()
  {
    return _owner;
  }

  public void addModel(AbstractModel model)
  {
    _models.add(model);
  }

  /** Only the owner ends the transaction: its changes are written on success, else undone. */
  public static void dispatch(TransactionToken token, Object owner, boolean success)
  {
    if (token._owner != owner)
      return;
    for (AbstractModel model : token._models)
    {
      try
      {
        if (success)
          model.commit();
        else if (model instanceof XmlModel)
          ((XmlModel) model).rollback();
      }
      catch (Exception e)
      {
        throw new IllegalStateException("Transaction " + token._name + " failed", e);
      }
    }
    token._models.clear();
  }

  private Object _owner;
  private String _name;
  private final Set<AbstractModel> _models = new LinkedHashSet<AbstractModel>();
}
