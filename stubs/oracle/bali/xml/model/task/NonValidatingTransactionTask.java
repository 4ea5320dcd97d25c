// Stand-in for the host XML framework: a change of a model made under its write lock and then committed.
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;

public abstract class NonValidatingTransactionTask
{
  public void run(AbstractModel model)
  {
    model.acquireWriteLock();
    try
    {
      performTask(model);
      model.commit();
    }
    catch (XmlCommitException e)
    {
      throw new IllegalStateException(computeTransactionName(model) + " failed: " + e.getMessage(), e);
    }
    finally
    {
      model.releaseWriteLock();
    }
  }

  protected abstract String computeTransactionName(AbstractModel model);

  protected abstract void performTask(AbstractModel model) throws XmlCommitException;
}
