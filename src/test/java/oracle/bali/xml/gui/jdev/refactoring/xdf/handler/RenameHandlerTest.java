/*
 * Renames the alpha declaration through the refactoring manager and checks the rewritten files.
 * The first test also drives the rename dialog, whose OK button is disabled when the field holds
 * the old name. The second test makes wiring.xml read-only so one reference cannot be updated. The
 * manager then reports the stuck reference, and the headless answer decides whether nothing
 * changes or the rest is renamed. _criteria builds rename criteria for the declaration at the
 * caret, with alpha as the old value.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import static oracle.bali.xml.gui.jdev.refactoring.xdf.XdfProject.BEANS;
import static oracle.bali.xml.gui.jdev.refactoring.xdf.XdfProject.WIRING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JTextField;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.refactoring.xdf.XdfProject;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfCriteriaUtils;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfSearchCriteria;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.ide.Context;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.refactoring.RefactoringManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RenameHandlerTest
{
  @TempDir
  Path _dir;

  @Test
  public void renameRewritesTheDeclarationAndItsReferences() throws Exception
  {
    Context ctx = XdfProject.at(XdfProject.open(_dir), "beans.xml", "name=\"al");
    JDevXmlContext xml = JDevXmlContext.getXmlContext(ctx);
    XdfXmlDeclRenameDialog dialog = new XdfXmlDeclRenameDialog(ctx, xml.getModel(), "Rename", "alpha");
    JTextField field = (JTextField) dialog.getDefaultFocusedComponent();
    field.setText("omega");
    // OK is enabled for a new name and disabled again once the field equals the original "alpha".
    assertTrue(dialog.isOKButtonEnabled());
    field.setText("alpha");
    assertFalse(dialog.isOKButtonEnabled());
    field.setText("omega");
    // The refactoring gets the dialog's name and preview choice, exactly as the dialog would pass
    // them on.
    RefactoringManager.getRefactoringManager().runRefactoring(ctx, _criteria(ctx, dialog.getNewName()),
                                                              dialog.isPreviewChecked());
    // Replacing "\"alpha\"" rewrites both name="alpha" and every bean="alpha" in beans.xml, so all
    // three occurrences must have changed.
    assertEquals(BEANS.replace("\"alpha\"", "\"omega\""), XdfProject.read(_dir, "beans.xml"));
    assertEquals(WIRING.replace("\"alpha\"", "\"omega\""), XdfProject.read(_dir, "wiring.xml"));
  }

  @Test
  public void anAdvisoryRenameIsRedoneWithoutTheStuckReferencesOnlyWhenTheUserAgrees() throws Exception
  {
    Context ctx = XdfProject.at(XdfProject.open(_dir), "beans.xml", "name=\"al");
    // With wiring.xml not writable, its reference to alpha cannot be updated.
    _dir.resolve("wiring.xml").toFile().setWritable(false);
    try
    {
      // With CANCEL, the failure report is printed and no file is touched, not even the writable
      // beans.xml.
      MessageDialog.setHeadlessAnswer(MessageDialog.CANCEL);
      String said = XdfProject.out(() -> RefactoringManager.getRefactoringManager()
                                     .runRefactoring(ctx, _criteria(ctx, "omega"), false));
      assertTrue(said.startsWith("Rename Failed: These references cannot be updated:\n"
                                 + "Cannot update ref@bean 'alpha'\n"), said);
      assertEquals(BEANS, XdfProject.read(_dir, "beans.xml"));
      // With OK, the rename is redone without the stuck reference: beans.xml is renamed and
      // wiring.xml still refers to alpha.
      MessageDialog.setHeadlessAnswer(MessageDialog.OK);
      XdfProject.out(() -> RefactoringManager.getRefactoringManager()
                       .runRefactoring(ctx, _criteria(ctx, "omega"), false));
      assertEquals(BEANS.replace("\"alpha\"", "\"omega\""), XdfProject.read(_dir, "beans.xml"));
      assertEquals(WIRING, XdfProject.read(_dir, "wiring.xml"));
    }
    finally
    {
      // The answer and the write permission are restored even when an assertion above fails.
      MessageDialog.setHeadlessAnswer(MessageDialog.CANCEL);
      _dir.resolve("wiring.xml").toFile().setWritable(true);
    }
  }

  private static XdfSearchCriteria _criteria(Context ctx, String newName)
  {
    JDevXmlContext xml = JDevXmlContext.getXmlContext(ctx);
    XdfSearchCriteria criteria =
      XdfCriteriaUtils.createRenameCriteria(xml, new RenameHandler().getDeclaration(ctx, xml), "Rename");
    // The old value is fixed at "alpha", the name of the declaration every caller's caret points
    // at.
    criteria.setValueInfo(new ValueInfo("alpha", newName));
    return criteria;
  }
}
