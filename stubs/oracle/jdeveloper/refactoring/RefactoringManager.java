// Stand-in for the host IDE: runs usage searches and refactorings through the URL handlers registered with it.
package oracle.jdeveloper.refactoring;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.Action;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageEntry;
import oracle.jdeveloper.refactoring.model.UsageModel;

/**
 * Keeps URL handlers sorted by descending priority, with equal priorities in order of
 * registration. Each run calls _search to collect one part per handler and project that chose
 * files, prints the usages to standard output, and hands the parts to doChanges in order, stopping
 * at the first false. The static block names the four commands' actions once, when the class
 * loads.
 */
public class RefactoringManager
{
  public static final int FIND_USAGES_CMD_ID = 3101;
  public static final int RENAME_CMD_ID = 3102;
  public static final int MOVE_CMD_ID = 3103;
  public static final int SAFE_DELETE_CMD_ID = 3104;

  public static RefactoringManager getRefactoringManager()
  {
    return _INSTANCE;
  }

  /** Handlers of a higher priority take part first. */
  public void registerUrlHandler(URLRefactoringHandler handler, double priority)
  {
    int i = 0;
    while (i < _handlers.size() && _priorities.get(i) >= priority)
      i++;
    _handlers.add(i, handler);
    _priorities.add(i, priority);
  }

  /** Lists the usages: the search's title, then one usage a line. */
  public void runFindUsages(Context context, SearchCriteria criteria, boolean newTab)
  {
    // newTab is ignored and the list goes to standard output, unlike the IDE, which shows found
    // usages in its log window.
    System.out.println(criteria.getShortTitle());
    _print(_search(context, criteria));
  }

  /** Finds the usages, lists them and asks first when previewing, then makes the changes. */
  public void runRefactoring(Context context, SearchCriteria criteria, boolean preview)
  {
    List<_Part> parts = _search(context, criteria);
    if (preview)
    {
      System.out.println(criteria.getShortTitle());
      int count = _print(parts);
      if (MessageDialog.confirmOrCancel(Ide.getMainWindow(), "Refactor " + count + " usages?",
                                        criteria.getShortTitle()) != MessageDialog.OK)
        return;
    }
    _doChanges(parts);
  }

  /** Deletes at once when nothing uses what goes; otherwise lists the usages and asks first. */
  public void runSafeDelete(Context context, SearchCriteria criteria, Component parent)
  {
    List<_Part> parts = _search(context, criteria);
    int count = 0;
    for (_Part part : parts)
      count += part.usages.size();
    if (count > 0)
    {
      _print(parts);
      if (MessageDialog.confirmOrCancel(parent != null ? parent : Ide.getMainWindow(), count
                                        + " usages will be left broken. Delete anyway?",
                                        criteria.getShortTitle()) != MessageDialog.OK)
        return;
    }
    _doChanges(parts);
  }

  /** Each handler's usages in each of its projects, for the handlers that choose some files. */
  private List<_Part> _search(Context context, SearchCriteria criteria)
  {
    SearchOperation operation = new SearchOperation(context, criteria, null);
    List<_Part> parts = new ArrayList<_Part>();
    for (URLRefactoringHandler handler : new ArrayList<URLRefactoringHandler>(_handlers))
    {
      Project[] projects = handler.getIncludedProjects(operation, null);
      for (Project project : projects == null ? new Project[0] : projects)
      {
        HashSet urls = handler.chooseURLs(operation, project, null);
        if (urls == null || urls.isEmpty())
          continue;
        _Part part = new _Part();
        part.handler = handler;
        part.operation = operation;
        part.project = project;
        part.model = handler.findUsages(operation, project, (URL[]) urls.toArray(new URL[0]), null);
        part.usages = part.model == null ? new ArrayList() : part.model.getUsageEntries();
        parts.add(part);
      }
    }
    return parts;
  }

  private void _doChanges(List<_Part> parts)
  {
    for (_Part part : parts)
    {
      if (!part.handler.doChanges(part.operation, part.model, part.project))
        return;
    }
  }

  /** Prints each usage as its file, line, offset and length; returns how many there are. */
  private int _print(List<_Part> parts)
  {
    int count = 0;
    for (_Part part : parts)
    {
      for (Object usage : part.usages)
      {
        if (!(usage instanceof UsageEntry))
          continue;
        UsageEntry entry = (UsageEntry) usage;
        File file = URLFileSystem.toFile(entry.getURL());
        String text;
        try
        {
          text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
          text = "";
        }
        int line = 1 + new TextBuffer(text).getLineMap().getLineFromOffset(entry.getOffset());
        String name = entry.getProject() == null ? file.getPath()
                      : entry.getProject().getFolder().toPath().relativize(file.toPath()).toString();
        System.out.println(name + " line " + line + ", offset " + entry.getOffset() + ", length "
                           + entry.getLength());
        count++;
      }
    }
    if (count == 0)
      System.out.println("No usages found");
    return count;
  }

  private static class _Part
  {
    URLRefactoringHandler handler;
    SearchOperation operation;
    Project project;
    UsageModel model;
    Collection usages;
  }

  private static void _name(int commandId, String name)
  {
    IdeAction.get(commandId).putValue(Action.NAME, name);
  }

  private final List<URLRefactoringHandler> _handlers = new ArrayList<URLRefactoringHandler>();
  private final List<Double> _priorities = new ArrayList<Double>();
  private static final RefactoringManager _INSTANCE = new RefactoringManager();

  static
  {
    _name(FIND_USAGES_CMD_ID, "Find Usages");
    _name(RENAME_CMD_ID, "Rename...");
    _name(MOVE_CMD_ID, "Move...");
    _name(SAFE_DELETE_CMD_ID, "Delete Safely...");
  }
}
