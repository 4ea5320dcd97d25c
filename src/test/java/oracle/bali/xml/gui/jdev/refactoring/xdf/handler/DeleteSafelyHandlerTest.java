/*
 * Runs the safe-delete handler on declarations in the XdfProject files, checking the printed
 * output and the file text afterwards. A declaration with no references outside its own element is
 * removed silently. A referenced one prints each usage and a confirmation prompt, which the
 * headless CANCEL answer declines.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import static oracle.bali.xml.gui.jdev.refactoring.xdf.XdfProject.BEANS;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import oracle.bali.xml.gui.jdev.refactoring.xdf.XdfProject;
import oracle.bali.xml.gui.jdev.refactoring.xdf.XdfRefactorUtils;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.refactoring.RefactoringManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DeleteSafelyHandlerTest
{
  @TempDir
  Path _dir;

  @Test
  public void deleteSafelyRemovesAnUnusedNodeAndListsTheUsagesOfAUsedOne() throws Exception
  {
    Context project = XdfProject.open(_dir);
    // CANCEL makes the later prompt for alpha decline, so that delete leaves the file unchanged.
    MessageDialog.setHeadlessAnswer(MessageDialog.CANCEL);
    Context gamma = XdfProject.at(project, "beans.xml", "name=\"ga");
    // Empty output means no usages and no prompt: gamma is never referenced, so its line is
    // removed at once.
    assertEquals("", XdfProject.out(() -> _handler().handleEvent(_action(), gamma)));
    String left = BEANS.replace("  <bean name=\"gamma\"/>\n", "");
    assertEquals(left, XdfProject.read(_dir, "beans.xml"));
    Context alpha = XdfProject.at(project, "beans.xml", "name=\"al");
    assertEquals("beans.xml line 7, offset " + left.indexOf("alpha\"/>") + ", length 5\n"
                 + "wiring.xml line 2, offset 21, length 5\n"
                 + "Delete Safely: 2 usages will be left broken. Delete anyway? [cancel]\n",
                 XdfProject.out(() -> _handler().handleEvent(_action(), alpha)));
    assertEquals(left, XdfProject.read(_dir, "beans.xml"));
  }

  @Test
  public void referencesInsideTheDeletedSubtreeDoNotCount() throws Exception
  {
    // delta's only reference lies inside the element being deleted, so it does not count and the
    // element is removed without a prompt.
    Context delta = XdfProject.at(XdfProject.open(_dir), "beans.xml", "name=\"de");
    assertEquals("", XdfProject.out(() -> _handler().handleEvent(_action(), delta)));
    assertEquals(BEANS.replace("  <bean name=\"delta\"><ref bean=\"delta\"/></bean>\n", ""),
                 XdfProject.read(_dir, "beans.xml"));
  }

  /**
   * The handler and the action are looked up by the same safe-delete command id.
   */
  private static BaseRefactoringHandler _handler()
  {
    return XdfRefactorUtils.getHandler(RefactoringManager.SAFE_DELETE_CMD_ID);
  }

  private static IdeAction _action()
  {
    return IdeAction.get(RefactoringManager.SAFE_DELETE_CMD_ID);
  }
}
