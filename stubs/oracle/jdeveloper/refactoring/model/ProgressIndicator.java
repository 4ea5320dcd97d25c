// Stand-in for the host IDE: the progress of a refactoring search.
package oracle.jdeveloper.refactoring.model;

public interface ProgressIndicator
{
}
