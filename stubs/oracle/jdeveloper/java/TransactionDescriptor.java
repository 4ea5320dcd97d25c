// Stand-in for the host IDE: what a Java source edit is called (for undo).
package oracle.jdeveloper.java;

public class TransactionDescriptor
{
  public TransactionDescriptor(String description)
  {
    _description = description;
  }

  private final String _description;
}
