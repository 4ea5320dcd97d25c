// Stand-in for the host XML framework: a reference factory that also gives an attribute's index entries.
package oracle.bali.xml.indexing;

import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

public interface IndexingFactory
{
  List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value);

  /** A key and value indexed for the range start..end of the attribute's value. */
  static class IndexEntry
  {
    public IndexEntry(String key, String value, int start, int end)
    {
      _key = key;
      _value = value;
      _start = start;
      _end = end;
    }

    public String getKey() { return _key; }
    public String getValue() { return _value; }
    public int getStart() { return _start; }
    public int getEnd() { return _end; }

    private final String _key;
    private final String _value;
    private final int _start;
    private final int _end;
  }
}
