/*
 * Adapts an ExternalIdReference to the IDE's IdReference and SourceReference types. It passes the
 * workspace, project, URL, offsets and declaration ID straight through, and turns renaming and
 * navigation into commands run on the wrapped reference.
 */
package oracle.bali.xml.gui.jdev.dependency;

import java.net.URL;

import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.ide.dependency.IdReference;
import oracle.ide.dependency.SourceReference;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.status.Severity;

public class XmlWrapperReference extends IdReference
  implements SourceReference
{
  public XmlWrapperReference(ExternalIdReference reference)
  {
    super();
    _reference = reference;
  }
  
  public Workspace getWorkspace()
  {
    return _reference.getWorkspace();
  }
  
  public Project getProject()
  {
    return _reference.getProject();
  }
  
  public URL getURL()
  {
    return _reference.getURL();
  }
  
  public int getStartOffset()
  {
    return _reference.getStartOffset();
  }
  
  public int getEndOffset()
  {
    return _reference.getEndOffset();
  }
  
  public String getDeclarationId()
  {
    return _reference.getDeclarationId();
  }
  
  public boolean setDeclarationId(String id)
  {
    // The old value is passed as null because ExternalIdReference.updateReferenceImpl works out
    // the real old value and converts the new ID through getValueFromId. The method returns true
    // only for an OK severity; an exception or an unsupported command gives false.
    if (_reference.supportsCommand("updateReferenceCommand"))
    {
      try
      {
        // getValue() will be ignored because we override updateReferenceImpl
        CommandResult result = _reference.performCommand(new JDevDependencyContext(),
                                           "updateReferenceCommand",
                                           new ValueInfo(null, id));
        if (result.getResult() != Severity.OK)
          return false;
        else
          return true;
      }
      catch (Exception e)
      {
      }
      return false;
    }
    // Do nothing, we cannot support anything better than this
    return false;
  }
  
  public void show()
  {
    // If the wrapped reference does not support gotoSelfCommand, show does nothing.
    if (_reference.supportsCommand("gotoSelfCommand"))
      _reference.performCommand(new JDevDependencyContext(),
                                "gotoSelfCommand", null);
  }
  
  private ExternalIdReference _reference;
}
