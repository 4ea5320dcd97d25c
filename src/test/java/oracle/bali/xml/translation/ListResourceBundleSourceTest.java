/*
 * Tests ListResourceBundleSource, which reads and edits the Java source of a ListResourceBundle
 * subclass in a project. The first test lets it create the class from a bundle name, sets and
 * reopens values, and then compiles the file and loads it through ResourceBundle to show the JVM
 * sees the same values. The other tests write src/r/B.java through _write and reopen it through
 * _source. They cover quoting, repeated keys, and a class whose entries are not in a contents
 * field.
 */
package oracle.bali.xml.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.tools.ToolProvider;

import oracle.ide.Ide;
import oracle.ide.model.Project;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ListResourceBundleSourceTest
{
  @TempDir
  Path _dir;

  @Test
  public void createsBundleClassSetsValuesAndTheJvmReadsThem() throws Exception
  {
    // The project folder starts empty, so the bundle class does not exist yet.
    Project project = Ide.openProject(_dir.toFile()).getProject();
    ListResourceBundleSource source = new ListResourceBundleSource("a.b.Msgs", project);
    // The constructor has already created the file: the dots of "a.b.Msgs" become folders under
    // src.
    Path file = _dir.resolve("src/a/b/Msgs.java");
    assertTrue(Files.isRegularFile(file));
    source.setString("greeting", "Hello");
    source.setString("farewell", "Good bye");
    // Setting greeting a second time replaces its value, so "Hello" is gone from the file
    // afterwards.
    source.setString("greeting", "Hi");

    // A new instance reads the file, so these values prove the sets were written out.
    ListResourceBundleSource again = new ListResourceBundleSource("a.b.Msgs", project);
    assertEquals("Hi", again.getString("greeting"));
    assertEquals("Good bye", again.getString("farewell"));
    // A key with no entry reads as an empty string rather than null or an exception.
    assertEquals("", again.getString("missing"));
    String text = Files.readString(file);
    assertTrue(text.contains("public class Msgs extends ListResourceBundle"));
    assertFalse(text.contains("Hello"));

    File out = _dir.resolve("out").toFile();
    // run returns 0 only when compilation succeeds; null streams use the process's standard ones.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), file.toString()));
    try (URLClassLoader loader = new URLClassLoader(new URL[] { out.toURI().toURL() }))
    {
      ResourceBundle bundle = ResourceBundle.getBundle("a.b.Msgs", Locale.ROOT, loader);
      assertEquals("Hi", bundle.getString("greeting"));
      assertEquals("Good bye", bundle.getString("farewell"));
      // Exactly two keys, so the repeated set of greeting replaced its entry instead of adding a
      // second one.
      assertEquals(2, bundle.keySet().size());
    }
  }

  @Test
  public void valueWithACommaQuoteOrBackslashIsKeptAsGiven() throws Exception
  {
    // The comma inside "one, two" must not split the value into two entries.
    ListResourceBundleSource source = _open("{\"k\", \"one, two\"}, {\"plain\", \"yes\"}");
    assertEquals("one, two", source.getString("k"));
    assertEquals("yes", source.getString("plain"));
    source.setString("q", "say \"hi\", a\\b");
    // The value is written as an escaped Java literal: quotes become \" and the backslash becomes
    // \\, and reading it back restores the original text.
    assertTrue(Files.readString(_dir.resolve("src/r/B.java")).contains("\"say \\\"hi\\\", a\\\\b\""));
    assertEquals("say \"hi\", a\\b", _source().getString("q"));
  }

  @Test
  public void laterEntryOfARepeatedKeyWinsAndSettingReplacesIt() throws Exception
  {
    // With a repeated key the later entry wins, so "Uno" is read rather than "Un".
    ListResourceBundleSource source = _open("{\"one\", \"Un\"}, {\"one\", \"Uno\"}");
    assertEquals("Uno", source.getString("one"));
    source.setString("one", "Eins");
    String text = Files.readString(_dir.resolve("src/r/B.java"));
    // Setting the key rewrites only the winning later entry, leaving the earlier "Un" in the file.
    assertTrue(text.contains("\"Un\"") && text.contains("\"Eins\"") && !text.contains("\"Uno\""));
    assertEquals("Eins", _source().getString("one"));
  }

  @Test
  public void bundleWithoutContentsFieldIsReadOnly() throws Exception
  {
    // getContents returns an inline array rather than a contents field, so the source is
    // read-only: it ignores the set and reads "" even for k, which the class defines.
    Path file = _write("public Object[][] getContents() { return new Object[][] { {\"k\", \"v\"} }; }");
    ListResourceBundleSource source = _source();
    assertTrue(source.isReadOnly());
    source.setString("k", "w");
    assertEquals("", source.getString("k"));
    assertFalse(Files.readString(file).contains("\"w\""));
  }

  private ListResourceBundleSource _open(String entries) throws Exception
  {
    // getContents returns a static contents field, which is the shape the editable tests use.
    _write("public Object[][] getContents() { return contents; }\n  static final Object[][] contents = { " + entries + " };");
    return _source();
  }

  private Path _write(String body) throws Exception
  {
    Path file = _dir.resolve("src/r/B.java");
    Files.createDirectories(file.getParent());
    // Writes a complete class in package r, so the file matches the bundle name "r.B".
    Files.writeString(file, "package r;\n\nimport java.util.ListResourceBundle;\n\npublic class B extends ListResourceBundle\n{\n  "
                            + body + "\n}\n");
    return file;
  }

  private ListResourceBundleSource _source()
  {
    // Each call opens the folder again and builds a new source, so its reads show what is now in
    // the file.
    return new ListResourceBundleSource("r.B", Ide.openProject(_dir.toFile()).getProject());
  }
}
