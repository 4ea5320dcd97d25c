package oracle.bali.xml.gui.jdev.dependency.url;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Node;

public class SchemaLocReferenceFactory extends UrlReferenceFactory
{

  public Collection<Reference> getReferences(XmlContext context,
                                             Node      node,
                                             String    value)
  {
    // schemaLocation is an xsd type that allows a space separated list of URI
    // references. The referenced URIs alternate with URIs to namespaces so
    // make sure we skip the latter.
    List<Reference> references = new ArrayList<Reference>();
    List<TokenObject> tokens   = _getTokens(value);
    int   numTokens = tokens.size();
    // Tokens alternate namespace and location, so only odd indexes are used. "ns a.xsd" yields one
    // reference for "a.xsd" over 3..8. A trailing namespace without a location is ignored.
    for (int currentLocation = 1; currentLocation < numTokens; 
         currentLocation += 2)
    {
      TokenObject token = tokens.get(currentLocation);
      references.add((Reference)
                       (new UrlReference(context,
                                         node, 
                                         token.getStart(),
                                         token.getEnd(),
                                         context.getURLForRelativePath(token.getToken()))));
    }
    return references;
  }

  public List<IndexEntry> getIndexEntries(QualifiedName elementQN, 
                                          QualifiedName attrQN, 
                                          String        value)
  {
    // schemaLocation is an xsd type that allows a space separated list of URI
    // references. The referenced URIs alternate with URIs to namespaces so
    // make sure we skip the latter.
    List<IndexEntry>  entries  = new ArrayList<IndexEntry>();
    List<TokenObject> tokens   = _getTokens(value);
    int               numTokens = tokens.size();
    
    for (int currentLocation = 1; 
         currentLocation < numTokens; 
         currentLocation += 2)
    {
      TokenObject token = tokens.get(currentLocation);
      // The token is made into a file URL directly, not resolved against the document, since only
      // its file name goes into the index.
      URL         fileUrl = URLFactory.newFileURL(token.getToken());
      entries.add(new IndexEntry(getIndexKey(), 
                                 URLFileSystem.getFileName(fileUrl), 
                                 token.getStart(), token.getEnd()));
    }
    return entries;
  }

  /**
   * Holds a token together with its offsets in the original string. The end offset is exclusive.
   */
  private class TokenObject
  {
    private int    _startIndex;
    private int    _endIndex;
    private String _token;
    
    public TokenObject(String token, int start, int end)
    {
       _token      = token;
       _startIndex = start;
       _endIndex   = end;
    }
    
    public String getToken()
    {
      return _token;
    }
    
    public int getStart()
    {
      return _startIndex;
    }

    public int getEnd()
    {
      return _endIndex;
    }
  }
  
  /**
   * Splits on space, tab, newline, carriage return and form feed. Runs of whitespace produce no
   * empty tokens. A null input gives an immutable empty list, so callers must not add to the
   * result.
   */
  private List<TokenObject> _getTokens(String spaceSeparatedList)
  {
    // extract the individual tokens from the string
    List<TokenObject> tokens = Collections.emptyList();
    if(spaceSeparatedList != null)
    {
      tokens = new ArrayList<TokenObject>(6);
      char [] chars             = spaceSeparatedList.toCharArray();
      char currentChar;
      int  iter = 0;
      int  startTokenOffset = -1;
      
      for (; iter < chars.length; iter++)
      {
        currentChar = chars[iter];
        switch (currentChar)
        {
          case '\r': // Fall through
          case '\n': // Fall through
          case '\f': // Fall through
          case '\t': // Fall through
          case ' ':
            if(startTokenOffset != -1)
            {
              // a token has ended
              String token = new String(chars, startTokenOffset, iter - startTokenOffset);
              tokens.add(new TokenObject(token, startTokenOffset, iter));
              startTokenOffset  = -1;
            }
            break;
          default:
            if(startTokenOffset == -1)
            {
              // a token has started
              startTokenOffset = iter;
            }
            break;
        }
      }
      // A token that runs to the end of the string has no whitespace after it to close it, so it
      // is added here.
      if(startTokenOffset != -1)
      {
        // reached end of list of tokens
        // extract last token (if any)
        String token = new String(chars, startTokenOffset, iter - startTokenOffset);
        tokens.add(new TokenObject(token, startTokenOffset, iter));
        startTokenOffset  = -1;
      }
    }
    return tokens;
  }
}
