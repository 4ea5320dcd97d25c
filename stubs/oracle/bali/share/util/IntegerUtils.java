// Stand-in for the host IDE: boxed integers.
package oracle.bali.share.util;

public class IntegerUtils
{
  public static Integer getInteger(int value)
  {
    return Integer.valueOf(value);
  }
}
