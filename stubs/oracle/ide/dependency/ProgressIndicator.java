// Stand-in for the host IDE: reports the progress of a search.
package oracle.ide.dependency;

public interface ProgressIndicator
{
}
