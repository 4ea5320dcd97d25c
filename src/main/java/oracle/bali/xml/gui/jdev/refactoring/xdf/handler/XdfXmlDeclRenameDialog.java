/*
 * Builds the rename dialog that collects a new name and a preview choice for its caller, which
 * reads getNewName and isPreviewChecked after the dialog runs. The text field starts with the old
 * name. OK is enabled only when the entered text is non-empty and differs from the old name. The
 * preview checkbox is restored from, and written back to, bit 0 of the dialog's settings.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.swing.util.UIUtils;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.refactoring.dialogs.BaseDialog;
import oracle.jdeveloper.refactoring.dialogs.CopyableInteger;
import oracle.jdeveloper.refactoring.util.Util;
import oracle.jdeveloper.resource.RefactoringArb;

/**
 * XdfXmlDeclRenameDialog.java
 *
 * A custom Rename XDF dialog that includes a checkbox for
 * whether to preview the changes.
 */
class XdfXmlDeclRenameDialog extends BaseDialog
{
  public XdfXmlDeclRenameDialog(Context context, XmlModel model,
  String title, String oldName)
  {
    super(_PREF_KEY, context);
    _model = model;
    _title = title;
    _oldName = oldName;

    JLabel renameToLbl = new JLabel();
    _textField = new JTextField(_oldName, 30);
    updateOnChanges(_textField);

    ResourceUtils.resLabel(renameToLbl, _textField, 
    RefactoringArb.getString(53));

    String previewLabel = RefactoringArb.getString
                          (54);
    // The mnemonic marker is stripped from the label text and applied separately by
    // Util.setMnemonic, so the marker character is not shown.
    _preview = new JCheckBox(StringUtils.stripMnemonic(previewLabel));
    Util.setMnemonic(_preview, previewLabel);

    JLabel message  = new JLabel();
    // The message label takes the checkbox's preferred size.
    message.setPreferredSize(_preview.getPreferredSize());
    setMessageLabel(message);
    message.setAlignmentX(LEFT_ALIGNMENT);

    // bit 0 of the settings holds the preview choice
    CopyableInteger data = getSettings();
    _preview.setSelected(data.isBitSet(0));
    _preview.setAlignmentX(LEFT_ALIGNMENT);

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  
    JPanel labelFieldPanel = UIUtils.createLabelFieldPanel();
    labelFieldPanel.add(renameToLbl);
    labelFieldPanel.add(_textField);
    labelFieldPanel.setAlignmentX(LEFT_ALIGNMENT);
    add(labelFieldPanel);
    add(Box.createVerticalStrut(5));
    add(_preview);
    add(Box.createVerticalStrut(5));
    add(message);
  }

  public boolean isPreviewChecked()
  {
    return _preview.isSelected();
  }
  
  public String getNewName()
  {
    return _getNewName();
  }

  protected void updateOKButton()
  {
    boolean ok = false;
    String message = null;
    
    String newName = _getNewName();
    // With old name "foo", the text "" or "foo" leaves OK disabled, while "bar" enables it; the
    // message passed on is always null.
    if (newName != null &&
      !"".equals(newName) &&
      !_oldName.equals(newName))
    {
      ok = true;
    }
    
    setOKButtonEnabled(ok);
    setMessage(message, false);
  }

  protected String getTitle()
  {
    return _title;
  }

  protected String getHelpTopicID()
  {
    return null;
  }

  protected int getDefaultPreferences()
  {
    // Default preferences of 0 leave bit 0 clear, so preview starts unchecked.
    return 0;
  }

  protected void updateSettings(CopyableInteger settings)
  {
    // Stores the checkbox state in bit 0, the same bit the constructor reads.
    settings.setBit(0, _preview.isSelected());
  }

  protected JComponent getDefaultFocusedComponent()
  {
    return _textField;
  }
  
  private String _getNewName()
  {
    // The text is returned untrimmed, so " foo" counts as different from "foo" and enables OK.
    return _textField.getText();
  }
  
  private final XmlModel _model;
  private final String _oldName;
  private final String _title;
  private final JTextField _textField;
  private final JCheckBox _preview;

  private static final String _PREF_KEY =
                         "oracle.bali.xml.RenameXmlDecl";
}
