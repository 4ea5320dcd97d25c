package oracle.bali.xml.gui.jdev.undo;

import oracle.bali.xml.share.TransactionToken;

/**
 * Hands out the transaction tokens that group the model changes of one IDE operation.
 */
public final class TransactionMediator
{
  public static TransactionMediator getInstance()
  {
    return _INSTANCE;
  }

  public TransactionToken createToken()
  {
    return new TransactionToken();
  }

  private TransactionMediator()
  {
  }

  private static final TransactionMediator _INSTANCE = new TransactionMediator();
}
