/*
 * Checks which search operations the xdf handlers take part in. Each of the three handlers claims
 * only the operation whose criteria type sits at its own index.
 * XmlefXdfRefactoringHandler.chooseURLs, given Java refactoring criteria, returns the hint URL
 * only when the criteria was built with true.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.refactoring.xdf.XdfProject;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfCriteriaUtils;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfSearchCriteria;
import oracle.ide.Context;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.criteria.RenameMemberCriteria;
import oracle.jdeveloper.refactoring.criteria.SearchClassCriteria;
import oracle.jdeveloper.refactoring.criteria.SearchFieldCriteria;
import oracle.jdeveloper.refactoring.criteria.SearchMethodCriteria;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class XmlefXdfRefactoringHandlerTest
{
  @TempDir
  Path _dir;

  @Test
  public void eachHandlerClaimsOnlyItsSearchType() throws Exception
  {
    Context ctx = XdfProject.at(XdfProject.open(_dir), "beans.xml", "<");
    JDevXmlContext xml = JDevXmlContext.getXmlContext(ctx);
    // The two arrays line up by index, so type t belongs to handler h only when t == h.
    int[] types = { XdfCriteriaUtils.TYPE_XDF_SEARCH, XdfCriteriaUtils.TYPE_XDF_RENAME,
                    XdfCriteriaUtils.TYPE_XDF_SAFE_DELETE };
    BaseRefactoringHandler[] handlers = { new FindUsagesHandler(), new RenameHandler(), new DeleteSafelyHandler() };
    // 3 types by 3 handlers give nine checks, and only the three on the diagonal expect true.
    for (int t = 0; t < types.length; t++)
      for (int h = 0; h < handlers.length; h++)
        assertEquals(t == h, handlers[h].handlesOperation(
                       new SearchOperation(ctx, new XdfSearchCriteria(xml, types[t]), null)));
  }

  @Test
  public void javaCriteriaTakePartOnlyWithTheirNonJavaFilesFlag() throws Exception
  {
    // The URL is only passed as the operation's hint and compared with the result; no file at that
    // path is read.
    URL hint = new URL("file:/project/beans.xml");
    // Two flag values by five criteria classes give ten checks, all with a null context and null
    // extra arguments.
    for (boolean flag : new boolean[] { true, false })
      for (SearchCriteria criteria : List.of(new RenameMemberCriteria(flag), new MoveClassesCriteria(flag),
                                             new SearchClassCriteria(flag), new SearchFieldCriteria(flag),
                                             new SearchMethodCriteria(flag)))
        assertEquals(flag ? Set.of(hint) : Set.of(), new XmlefXdfRefactoringHandler()
                       .chooseURLs(new SearchOperation(null, criteria, hint), null, null));
  }
}
