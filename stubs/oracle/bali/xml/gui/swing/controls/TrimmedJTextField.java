// Stand-in for the host XML framework: a text field whose text is read without surrounding blanks.
package oracle.bali.xml.gui.swing.controls;

import javax.swing.JTextField;

public class TrimmedJTextField extends JTextField
{
  public TrimmedJTextField(int columns)
  {
    super(columns);
  }

  @Override
  public String getText()
  {
    return super.getText().trim();
  }
}
