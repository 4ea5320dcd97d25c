package oracle.bali.xml.gui.jdev.util;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.base.ceditor.BaseXmlCodeEditorGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;

import oracle.ide.ceditor.CodeEditor;

/**
 * IDE helpers of the XML guis.
 */
public final class JDevUtils
{
  /**
   * Returns the code editor showing the context's document, or null when its active gui is not a
   * code editor gui.
   */
  public static CodeEditor getCodeEditor(XmlContext context)
  {
    if (!(context instanceof JDevXmlContext))
      return null;
    XmlGui gui = ((JDevXmlContext) context).getActiveGui();
    if (gui instanceof BaseXmlCodeEditorGui)
      return ((BaseXmlCodeEditorGui) gui).getCodeEditor();
    return null;
  }

  private JDevUtils()
  {
  }
}
