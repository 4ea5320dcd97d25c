package oracle.bali.xml.gui.jdev.refactoring.xdf.criteria;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.bali.xml.model.dependency.XmlDeclaration;
import oracle.jdeveloper.refactoring.model.AbstractSearchCriteria;

import org.w3c.dom.Node;

/**
 * RefactoringManager model for XML search used for XDF.
 */
public class XdfSearchCriteria
  extends AbstractSearchCriteria
{
  /**
   * Creates search criteria for the given context and search type.
   * @param context the XML context requesting the search
   * @param searchType type of search - TYPE_XDF_SEARCH,
   * TYPE_XDF_RENAME or TYPE_XDF_SAFE_DELETE.
   */
  public XdfSearchCriteria( final JDevXmlContext context,
                            final int searchType )
  {
    // The search type is not checked: any int is stored and returned unchanged by getSearchType.
    _context = context;
    _searchType = searchType;
  }

  public JDevXmlContext getContext()
  {
    return _context;
  }

  public void setXmlDeclaration( XmlDeclaration declaration )
  {
    _declaration = declaration;
  }

  public XmlDeclaration getXmlDeclaration( )
  {
    return _declaration;
  }

  /**
   * Sets the node that should be deleted (safe delete)
   */
  public void setDeleteNode( Node node )
  {
    _node = node;
  }

  /**
   * Returns the node that should be deleted (safe delete)
   */
  public Node getDeleteNode( )
  {
    return _node;
  }

  /**
   * Sets the flag identifying which to delete (safe delete)
   */
  public void setDeleteSelection( boolean selection )
  {
    // True means delete the selection, false means delete the node set through setDeleteNode.
    _selection = selection;
  }

  /**
   * Returns the flag identifying which to delete (safe delete)
   */
  public boolean getDeleteSelection( )
  {
    return _selection;
  }

  public void setValueInfo( ValueInfo value )
  {
    _valueInfo = value;
  }

  public ValueInfo getValueInfo( )
  {
    return _valueInfo;
  }

  public int getSearchType( )
  {
    return _searchType;
  }

  public void setDisplayName( String name )
  {
    _displayName = name;
  }

  public String getShortTitle()
  {
      // Falls back to "Usages" for every search type, rename and delete included. An empty name is
      // returned as is.
      return _displayName != null ? _displayName : "Usages";
  }

  /**
   * Context and search type are fixed at construction and have no setters.
   */
  private JDevXmlContext _context;
  private int _searchType;
  private XmlDeclaration _declaration;
  private Node _node = null;                       //for safedelete only
  private boolean _selection = false;              //for safedelete only
  private ValueInfo _valueInfo;
  private String _displayName;
}
