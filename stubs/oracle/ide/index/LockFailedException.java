// Stand-in for the host IDE: an index that could not be locked.
package oracle.ide.index;

public class LockFailedException extends Exception
{
}
