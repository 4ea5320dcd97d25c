// Stand-in for the host XML framework: the traversal of a whole document.
package oracle.bali.xml.dom.traversal;

public class DocumentTreeTraversal extends TreeTraversal
{
  public static final DocumentTreeTraversal INSTANCE = new DocumentTreeTraversal();
}
