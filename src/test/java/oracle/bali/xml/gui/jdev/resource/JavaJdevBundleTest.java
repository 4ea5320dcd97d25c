/*
 * Checks the refactoring message bundle through what TranslateActions.messages prints: eight "KEY
 * = text" lines for the default locale and eight for Japanese. It also checks that an unknown key
 * makes JavaJdevBundle.get throw MissingResourceException.
 */
package oracle.bali.xml.gui.jdev.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.MissingResourceException;

import oracle.ide.TranslateActions;

import org.junit.jupiter.api.Test;

public class JavaJdevBundleTest
{
  @Test
  public void messagesInEnglishAndJapanese()
  {
    // A null locale yields the English messages.
    String[] english = _messages(null);
    String[] japanese = _messages("ja");
    assertEquals(8, english.length);
    assertEquals(8, japanese.length);
    assertEquals("REFACTOR_CANT_RENAME_TITLE = Nothing to Rename", english[0]);
    assertEquals("REFACTOR_CANT_RENAME_TITLE = 名前変更する対象がありません", japanese[0]);
    // Index 7 is the last of the eight Japanese lines.
    assertEquals("REFACTOR_CANT_FIND = 選択した項目が参照可能な対象を参照していません。", japanese[7]);
  }

  @Test
  public void unknownKeyThrows()
  {
    assertThrows(MissingResourceException.class, () -> JavaJdevBundle.get("REFACTOR_CANT_COPY"));
  }

  private static String[] _messages(String locale)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Output is captured as UTF-8 so the Japanese text compares correctly, and System.out is
    // restored in finally.
    System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
    try
    {
      TranslateActions.messages(locale);
    }
    finally
    {
      System.setOut(out);
    }
    // String.split drops trailing empty strings, so the final newline does not add a ninth
    // element.
    return bytes.toString(StandardCharsets.UTF_8).split("\n");
  }
}
