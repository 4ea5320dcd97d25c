// Stand-in for the host IDE: the actions translate (the XML framework's translation store) and messages.
package oracle.ide;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.bali.xml.gui.jdev.resource.JavaJdevBundle;
import oracle.bali.xml.translation.ListResourceBundleSource;

public class TranslateActions
{
  /** Sets the key's value in the project's bundle class when a value is given, then prints the key's string. */
  public static void translate(Context context, String className, String key, String value)
  {
    ListResourceBundleSource source = new ListResourceBundleSource(className, context.getProject());
    if (value != null)
      source.setString(key, value);
    System.out.println(source.getString(key));
  }

  /** Prints the refactoring messages, KEY = text, for the locale (English when null). */
  public static void messages(String locale)
  {
    Locale loc = locale == null ? Locale.ENGLISH : Locale.forLanguageTag(locale);
    ResourceBundle bundle = ResourceBundle.getBundle(JavaJdevBundle.class.getName(), loc);
    for (Object[] entry : new JavaJdevBundle().getContents())
      System.out.println(entry[0] + " = " + bundle.getString((String) entry[0]));
  }
}
