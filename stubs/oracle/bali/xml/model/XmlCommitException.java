// Stand-in for the host XML framework: a change that could not be written.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception
{
  public XmlCommitException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
