// Stand-in for the host IDE: a small map kept as a list of entries, in insertion order.
package oracle.javatools.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ArrayMap<K, V> extends AbstractMap<K, V>
{
  public V put(K key, V value)
  {
    for (Entry<K, V> entry : _entries)
    {
      if (Objects.equals(entry.getKey(), key))
        return entry.setValue(value);
    }
    _entries.add(new SimpleEntry<K, V>(key, value));
    return null;
  }

  public Set<Entry<K, V>> entrySet()
  {
    return new AbstractSet<Entry<K, V>>()
      {
        public Iterator<Entry<K, V>> iterator()
        {
          return _entries.iterator();
        }

        public int size()
        {
          return _entries.size();
        }
      };
  }

  private final List<Entry<K, V>> _entries = new ArrayList<Entry<K, V>>();
}
