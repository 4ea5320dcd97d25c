// Stand-in for the host XML framework: an indexing factory told the context it indexes in.
package oracle.bali.xml.indexing;

public interface ContextualIndexingFactory extends IndexingFactory
{
  void setIndexingContext(XmlIndexingContext context);

  XmlIndexingContext getIndexingContext();
}
