// Stand-in for the host IDE: receives the results of an index search.
package oracle.ide.index;

public interface ResultCallback<T>
{
  void result(T value);

  void done();
}
