/*
 * Checks the editor context menu contributed for xdf declarations in the project that XdfProject
 * writes. _menu flattens each section of the shown menu into item texts, listing each submenu's
 * items after its label with a two-space indent.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.editor.EditorManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class XdfMenuListenerTest
{
  @TempDir
  Path _dir;

  @Test
  public void menuOffersTheEnabledCommandsOnADeclarationOnly() throws Exception
  {
    Context project = XdfProject.open(_dir);
    // With the caret inside the alpha declaration, the menu has a Find Usages section and a
    // Refactor submenu with Rename and Delete Safely; on plain text it has no sections at all.
    assertEquals(List.of(List.of("Find Usages"), List.of("Refactor", "  Rename...", "  Delete Safely...")),
                 _menu(XdfProject.at(project, "beans.xml", "name=\"al")));
    assertEquals(List.of(), _menu(XdfProject.at(project, "beans.xml", "Plain")));
  }

  private static List<List<String>> _menu(Context ctx)
  {
    List<List<String>> sections = new ArrayList<List<String>>();
    for (List<JMenuItem> section : EditorManager.getEditorManager().getContextMenu().show(ctx))
    {
      List<String> texts = new ArrayList<String>();
      for (JMenuItem item : section)
      {
        texts.add(item.getText());
        // The instanceof test is part of the loop condition, so an item that is not a JMenu adds
        // no child lines.
        for (int i = 0; item instanceof JMenu && i < ((JMenu) item).getItemCount(); i++)
          texts.add("  " + ((JMenu) item).getItem(i).getText());
      }
      sections.add(texts);
    }
    return sections;
  }
}
