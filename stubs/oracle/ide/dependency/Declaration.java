// Stand-in for the host IDE: something the IDE's dependency manager finds references to.
package oracle.ide.dependency;

public interface Declaration
{
}
