// Stand-in for the host XML framework: the XML gui of a code editor.
package oracle.bali.xml.gui.base.ceditor;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.ceditor.CodeEditor;

public class BaseXmlCodeEditorGui extends XmlGui
{
  public BaseXmlCodeEditorGui(XmlModel model, CodeEditor editor)
  {
    super(model);
    _editor = editor;
  }

  public CodeEditor getCodeEditor()
  {
    return _editor;
  }

  private final CodeEditor _editor;
}
