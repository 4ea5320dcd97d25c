// Stand-in for the host XML framework: metadata on what an attribute's value refers to.
package oracle.bali.xml.model.metadata.refinfo;

public interface RefInfo
{
}
