// Stand-in for the host XML framework: a model with read and write locks.
package oracle.bali.xml.model;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AbstractModel
{
  public void acquireReadLock()
  {
    _lock.readLock().lock();
  }

  public void releaseReadLock()
  {
    _lock.readLock().unlock();
  }

  public void acquireWriteLock()
  {
    _lock.writeLock().lock();
  }

  public void releaseWriteLock()
  {
    _lock.writeLock().unlock();
  }

  /** Writes the changes made to the model back to its document. */
  public abstract void commit() throws XmlCommitException;

  private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();
}
