/*
 * Checks that XdfRefactorUtils.getHandler maps each of the find usages, rename and safe delete
 * commands to its own handler class, and gives no handler for the move command.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import oracle.bali.xml.gui.jdev.refactoring.xdf.handler.DeleteSafelyHandler;
import oracle.bali.xml.gui.jdev.refactoring.xdf.handler.FindUsagesHandler;
import oracle.bali.xml.gui.jdev.refactoring.xdf.handler.RenameHandler;
import oracle.jdeveloper.refactoring.RefactoringManager;

import org.junit.jupiter.api.Test;

public class XdfRefactorUtilsTest
{
  @Test
  public void eachCommandHasItsHandlerAndMoveNone()
  {
    assertEquals(FindUsagesHandler.class,
                 XdfRefactorUtils.getHandler(RefactoringManager.FIND_USAGES_CMD_ID).getClass());
    assertEquals(RenameHandler.class, XdfRefactorUtils.getHandler(RefactoringManager.RENAME_CMD_ID).getClass());
    assertEquals(DeleteSafelyHandler.class,
                 XdfRefactorUtils.getHandler(RefactoringManager.SAFE_DELETE_CMD_ID).getClass());
    // A null result means move has no xdf handler, so none of the handlers can take that command.
    assertNull(XdfRefactorUtils.getHandler(RefactoringManager.MOVE_CMD_ID));
  }
}
