/*
 * Drives the IDE's command-line entry point over a small project to check XML references to Java
 * classes, methods and files. It covers listing a file's references, finding the references to a
 * declaration, renaming through them, and going to a declaration. _project writes xdf.properties,
 * which maps four element@attribute pairs to factories, plus the sources and beans.xml. _run
 * passes the directory and a command to Ide.run and returns the printed lines, and _ref turns a
 * substring's position in _XML into an expected line.
 */
package oracle.bali.xml.gui.jdev.dependency;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import oracle.bali.xml.gui.jdev.dependency.java.FqJavaClassReferenceFactory;
import oracle.bali.xml.gui.jdev.dependency.java.FqJavaMethodReferenceFactory;
import oracle.bali.xml.gui.jdev.dependency.url.SchemaLocReferenceFactory;
import oracle.ide.Ide;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * References from XML to Java classes, methods and files, through the start of the IDE.
 */
public class XmlReferencesTest
{
  /**
   * Expected offsets are computed from this text, so it must match the written beans.xml character
   * for character.
   */
  private static final String _XML =
    "<beans xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"urn:p page.html\">\n" +
    "  <bean class=\"a.b.Foo\" init=\"a.b.Foo.run\"/>\n" +
    "  <bean class=\"c.Foo\"/>\n" +
    "  <include href=\"page.html\"/>\n" +
    "</beans>\n";

  @TempDir
  File _dir;

  private void _project() throws IOException
  {
    String pkg = "oracle.bali.xml.gui.jdev.dependency.";
    _write("xdf.properties", "bean@class = " + pkg + "java.FqJavaClassReferenceFactory\n" +
           "bean@init = " + pkg + "java.FqJavaMethodReferenceFactory\n" +
           "include@href = " + pkg + "url.UrlReferenceFactory\n" +
           "beans@xsi:schemaLocation = " + pkg + "url.SchemaLocReferenceFactory\n");
    _write("src/a/b/Foo.java", "package a.b;\npublic class Foo { public void run() { } }\n");
    _write("src/c/Foo.java", "package c;\npublic class Foo { }\n");
    _write("page.html", "<html/>");
    _write("beans.xml", _XML);
  }

  private void _write(String path, String text) throws IOException
  {
    File file = new File(_dir, path);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
  }

  /**
   * The project directory is always passed as the first argument, ahead of the command and its
   * operands.
   */
  private List<String> _run(String... args) throws Exception
  {
    String[] all = new String[args.length + 1];
    all[0] = _dir.getPath();
    System.arraycopy(args, 0, all, 1, args.length);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // Ide.run prints its results, so standard out is captured and restored in finally even if the
    // run throws.
    System.setOut(new PrintStream(out, true));
    try
    {
      Ide.run(all);
    }
    finally
    {
      System.setOut(old);
    }
    // With no output, split returns one empty string rather than an empty list.
    return Arrays.asList(out.toString().split("\n"));
  }

  private static String _ref(String text, int from, int length, String id)
  {
    // indexOf takes the first occurrence, so the text must single out one place: page.html"> finds
    // the schemaLocation value and page.html"/> the include.
    int start = _XML.indexOf(text) + from;
    // E.g. _ref("a.b.Foo.run", 8, 3, id) spans from 8 to 11 past where a.b.Foo.run begins in _XML.
    return "beans.xml " + start + "-" + (start + length) + " " + id;
  }

  private String _pageId()
  {
    return "url:" + new File(_dir, "page.html").toURI();
  }

  @Test
  public void testReferencesOfAFile() throws Exception
  {
    _project();
    // References come in document order, the schemaLocation one first; a.b.Foo.run yields a class
    // reference at 0-7 and a method reference at 8-11.
    assertEquals(Arrays.asList(_ref("page.html\">", 0, 9, _pageId()),
                               _ref("a.b.Foo\"", 0, 7, "java-class:a.b.Foo"),
                               _ref("a.b.Foo.run", 0, 7, "java-class:a.b.Foo"),
                               _ref("a.b.Foo.run", 8, 3, "java-method:a.b.Foo.run()"),
                               _ref("c.Foo", 0, 5, "java-class:c.Foo"),
                               _ref("page.html\"/>", 0, 9, _pageId())),
                 _run("references", "beans.xml"));
  }

  @Test
  public void testFindReferencesOfClassMethodAndFile() throws Exception
  {
    _project();
    // Searching for the class finds only class references, not the method reference inside the
    // same value.
    assertEquals(Arrays.asList(_ref("a.b.Foo\"", 0, 7, "java-class:a.b.Foo"),
                               _ref("a.b.Foo.run", 0, 7, "java-class:a.b.Foo")),
                 _run("find-references", "a.b.Foo"));
    assertEquals(Arrays.asList(_ref("a.b.Foo.run", 8, 3, "java-method:a.b.Foo.run()")),
                 _run("find-references", "a.b.Foo.run"));
    // page.html is referenced both from schemaLocation and from the include.
    assertEquals(2, _run("find-references", "page.html").size());
  }

  @Test
  public void testRenameRewritesTheXml() throws Exception
  {
    _project();
    // The method is renamed while its class is still a.b.Foo; the class rename then rewrites both
    // attributes, and c.Foo is left alone.
    _run("rename-declaration", "a.b.Foo.run", "go");
    _run("rename-declaration", "a.b.Foo", "a.b.Bar");
    String text = Files.readString(new File(_dir, "beans.xml").toPath());
    assertEquals(_XML.replace("a.b.Foo\" init=\"a.b.Foo.run", "a.b.Bar\" init=\"a.b.Bar.go"), text);
  }

  @Test
  public void testGotoShowsTheDeclarationOrSaysThereIsNone() throws Exception
  {
    _project();
    _write("missing.xml", "<beans><bean class=\"a.b.Gone\"/></beans>");
    // The offset points two characters into c.Foo, inside its reference.
    assertEquals(Arrays.asList("goto java-class:c.Foo in " + new File(_dir, "src/c/Foo.java").toURI()),
                 _run("goto", "beans.xml", String.valueOf(_XML.indexOf("c.Foo") + 2)));
    // Offset 22 falls inside the a.b.Gone value of missing.xml, which names no class in the
    // project.
    assertEquals(Arrays.asList("No declaration found for Java Class Reference: a.b.Gone"),
                 _run("goto", "missing.xml", "22"));
  }

  @Test
  public void testIndexEntries()
  {
    // Classes are indexed by simple name; a method value without a class part gives no entries and no references.
    assertEquals("Foo", new FqJavaClassReferenceFactory().getIndexEntries(null, null, "a.b.Foo").get(0).getValue());
    assertTrue(new FqJavaMethodReferenceFactory().getIndexEntries(null, null, "run").isEmpty());
    assertTrue(new FqJavaMethodReferenceFactory().getReferences(null, null, "run").isEmpty());
    // schemaLocation alternates namespace and location; a trailing namespace is ignored.
    List<oracle.bali.xml.indexing.IndexingFactory.IndexEntry> entries =
      new SchemaLocReferenceFactory().getIndexEntries(null, null, "urn:a a.xsd\n urn:b dir/b.xsd urn:c");
    assertEquals(2, entries.size());
    assertEquals("b.xsd", entries.get(1).getValue());
    // The value is the file name b.xsd, but the range 19-28 covers the whole location dir/b.xsd,
    // counted across the newline and the leading space.
    assertEquals(19, entries.get(1).getStart());
    assertEquals(28, entries.get(1).getEnd());
  }
}
