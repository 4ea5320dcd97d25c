// Stand-in for the host IDE: a view of the IDE's window.
package oracle.ide.view;

public class View
{
}
