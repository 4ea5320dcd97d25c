package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.ide.Addin;
import oracle.jdeveloper.refactoring.RefactoringManager;

/**
 * Extension that registers the XDF refactoring handler
 * unless XDF is disabled.
 */
public class XmlefXdfRefactoringHandlersAddin implements Addin 
{

  public void initialize() 
  {
    // When XDF is disabled, no XDF handler is registered, so none of these refactorings run.
    if (!DependencyUtils.DISABLE_XDF)
    {
      RefactoringManager
      .getRefactoringManager()
      .registerUrlHandler(new XmlefXdfRefactoringHandler(), 0.5);
    }
  }

}
