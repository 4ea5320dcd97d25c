/*
 * Runs find usages from the alpha declaration and checks the usages it prints from both files,
 * then checks how createUsageEntry turns a DOM range into an offset and a length.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import static oracle.bali.xml.gui.jdev.refactoring.xdf.XdfProject.BEANS;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.refactoring.xdf.XdfProject;
import oracle.bali.xml.gui.jdev.refactoring.xdf.XdfRefactorUtils;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.model.UsageEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Node;

public class FindUsagesHandlerTest
{
  @TempDir
  Path _dir;

  @Test
  public void findUsagesListsTheReferencesOfBothFiles() throws Exception
  {
    Context project = XdfProject.open(_dir);
    BaseRefactoringHandler handler = XdfRefactorUtils.getHandler(RefactoringManager.FIND_USAGES_CMD_ID);
    IdeAction action = IdeAction.get(RefactoringManager.FIND_USAGES_CMD_ID);
    Context alpha = XdfProject.at(project, "beans.xml", "name=\"al");
    // BEANS.indexOf("alpha\"/>") finds beta's reference, because the declaration itself is
    // followed by ">" rather than "/>". Offset 21 in wiring.xml is 8 for "<beans>\n" plus 13 for "
    // <ref bean=\"".
    assertEquals("bean 'alpha' usages\nbeans.xml line 7, offset " + BEANS.indexOf("alpha\"/>") + ", length 5\n"
                 + "wiring.xml line 2, offset 21, length 5\n",
                 XdfProject.out(() -> handler.handleEvent(action, alpha)));
    Context text = XdfProject.at(project, "beans.xml", "Plain");
    // A caret in plain text has no declaration under it, so nothing is printed.
    assertEquals("", XdfProject.out(() -> handler.handleEvent(action, text)));
  }

  @Test
  public void usageEntryIsClippedToItsLine() throws Exception
  {
    // The caret position only has to pick an editor on beans.xml to get its XML context.
    JDevXmlContext xml = JDevXmlContext.getXmlContext(XdfProject.at(XdfProject.open(_dir), "beans.xml", "<"));
    Node bean = xml.getModel().getDocument().getElementsByTagName("bean").item(0);
    int start = BEANS.indexOf("<bean ");
    // The range runs from offset 0 to 50 inside the first bean element, past the end of that
    // element's line. The entry is clipped to that line: it starts at "<bean " and is 19
    // characters long, the length of "<bean name=\"alpha\">".
    DomRange range = new DomRange(new DomPosition(bean, null, 0), new DomPosition(bean, null, 50));
    UsageEntry entry = new FindUsagesHandler().createUsageEntry(xml, range);
    assertEquals(start, entry.getOffset());
    assertEquals("<bean name=\"alpha\">".length(), entry.getLength());
  }
}
