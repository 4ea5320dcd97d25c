// Stand-in for the host IDE: the settings of a refactoring dialog, an int of bits.
package oracle.jdeveloper.refactoring.dialogs;

public class CopyableInteger
{
  public CopyableInteger(int value)
  {
    _value = value;
  }

  public int intValue()
  {
    return _value;
  }

  public boolean isBitSet(int bit)
  {
    return (_value & (1 << bit)) != 0;
  }

  public void setBit(int bit, boolean set)
  {
    _value = set ? _value | (1 << bit) : _value & ~(1 << bit);
  }

  private int _value;
}
