// Stand-in for the host IDE: an extension's entry point, created and initialized on start.
package oracle.ide;

public interface Addin
{
  void initialize();
}
