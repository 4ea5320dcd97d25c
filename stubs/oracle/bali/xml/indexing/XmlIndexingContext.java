// Stand-in for the host XML framework: the context of an indexing run.
package oracle.bali.xml.indexing;

public class XmlIndexingContext
{
}
