// Stand-in for the host IDE: an entry of a usage list.
package oracle.jdeveloper.refactoring.model;

public abstract class BaseUsageEntry
{
}
