/*
 * Holds the JDevXmlContext that JDevClassPickerEditor packs into its editor component info, so
 * that JDevClassPickerEditorFactory can read it back when building a class picker field.
 */
package oracle.bali.xml.gui.jdev.inspector.editors;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

public class JDevClassPickerComponentConfig {

  /**
   * The context is stored exactly as given, including null when the editor has no context.
   */
  public static JDevClassPickerComponentConfig createJDevClassPickerComponentConfig(JDevXmlContext jDevXmlContext) {
    return new JDevClassPickerComponentConfig(jDevXmlContext);
  }

  private JDevClassPickerComponentConfig(JDevXmlContext jDevXmlContext) {
    _jDevXmlContext = jDevXmlContext;
  }

  public JDevXmlContext getJDevXmlContext() {
    return _jDevXmlContext;
  }

  private JDevXmlContext _jDevXmlContext;

}
