// Stand-in for the host IDE: the contents of a project that a search covers.
package oracle.ide.model;

public class ContentSet
{
}
