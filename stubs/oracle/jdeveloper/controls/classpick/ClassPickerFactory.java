// Stand-in for the host IDE: attaches class-name completion to text fields.
package oracle.jdeveloper.controls.classpick;

import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.jdeveloper.java.JavaManager;

public class ClassPickerFactory
{
  /** Completion from the classes of the context's project; flags choose the picker's options (none here). */
  public static TextFieldAdapter attach(JTextComponent field, Context context, int flags)
  {
    return new TextFieldAdapter(field, JavaManager.getJavaManager(context.getProject()));
  }
}
