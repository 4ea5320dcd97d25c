/*
 * Writes a two-file project for the xdf refactoring tests into a given folder and opens it in the
 * IDE. Helpers open an editor with its caret after a piece of text, read a file back, and capture
 * what a task prints. xdf.properties marks bean@name attributes as declarations and ref@bean
 * attributes as references to them.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.net.URLFactory;

/**
 * A project of two XML files: beans.xml declares bean names, wiring.xml refers to them.
 */
public final class XdfProject
{
  /**
   * alpha and beta refer to each other, gamma is never referenced, delta is referenced only from
   * inside its own element, and the "Plain text." line holds no declaration.
   */
  public static final String BEANS =
    "<beans>\n  Plain text.\n  <bean name=\"alpha\">\n    <ref bean=\"beta\"/>\n  </bean>\n"
    + "  <bean name=\"beta\">\n    <ref bean=\"alpha\"/>\n  </bean>\n  <bean name=\"gamma\"/>\n"
    + "  <bean name=\"delta\"><ref bean=\"delta\"/></bean>\n</beans>\n";
  public static final String WIRING = "<beans>\n  <ref bean=\"alpha\"/>\n  <ref bean=\"beta\"/>\n</beans>\n";

  public static Context open(Path dir) throws Exception
  {
    // All three files are written before Ide.openProject, so the opened project includes them.
    Files.writeString(dir.resolve("xdf.properties"), "bean@name = declaration\nref@bean = reference bean@name\n");
    Files.writeString(dir.resolve("beans.xml"), BEANS);
    Files.writeString(dir.resolve("wiring.xml"), WIRING);
    return Ide.openProject(dir.toFile());
  }

  /** An editor of the file with the caret just after the first occurrence of the text. */
  public static Context at(Context project, String file, String text) throws Exception
  {
    File path = new File(project.getProject().getFolder(), file);
    // The caret goes right after the text, e.g. "name=\"al" leaves it inside alpha; if the text is
    // absent, indexOf gives -1 and the caret lands at text.length() - 1 instead of failing.
    int caret = Files.readString(path.toPath()).indexOf(text) + text.length();
    return Ide.openEditor(project, (XMLSourceNode) project.getProject().findNode(URLFactory.newFileURL(path.getPath())),
                          caret);
  }

  public static String read(Path dir, String file) throws Exception
  {
    return Files.readString(dir.resolve(file));
  }

  /** What the task prints. */
  public static String out(Runnable task)
  {
    PrintStream old = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Output is encoded as UTF-8 with autoflush, and it is decoded below with the same charset so
    // non-ASCII text survives.
    System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
    try
    {
      task.run();
    }
    finally
    {
      // System.out is restored in finally even if the task throws, so later output is not lost in
      // the buffer.
      System.setOut(old);
    }
    return bytes.toString(StandardCharsets.UTF_8);
  }

  /**
   * Only static members; the class is never instantiated.
   */
  private XdfProject()
  {
  }
}
