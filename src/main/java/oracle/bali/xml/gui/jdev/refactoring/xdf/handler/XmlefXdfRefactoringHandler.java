package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfSearchCriteria;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.model.Project;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.criteria.RenameMemberCriteria;
import oracle.jdeveloper.refactoring.criteria.SearchClassCriteria;
import oracle.jdeveloper.refactoring.criteria.SearchFieldCriteria;
import oracle.jdeveloper.refactoring.criteria.SearchMethodCriteria;
import oracle.jdeveloper.refactoring.model.ProgressIndicator;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageModel;

/**
 * XmlefXdfRefactoringHandler is the main class that manages delegation of
 * specific refactoring events to the appropriate BaseRefactoringHandler.
 *
 * This class is a URLRefactoringHandler, so it takes part in the
 * URL based refactoring searches.
 */
public class XmlefXdfRefactoringHandler extends URLRefactoringHandler
{
  /**
   * Constructs a new instance of XmlefXdfRefactoringHandler.
   */
  public XmlefXdfRefactoringHandler()
  {
    super();
  }

  /**
   * Carries the references found during findUsages through to RenameHandler.performRename. The
   * references stay null until setReferences is called.
   */
  public static class XdfUsageModel extends UsageModel
  {
    public List<Reference> getReferences()
    {
      return _references;
    }

    public void setReferences(List<Reference> references)
    {
      this._references = references;
    }

    private List<Reference> _references = null;
  }

  /**
   * Choose the URLs that should be searched
   *
   * @param searchOperation
   * @param project
   * @param progressIndicator
   * @return the URLs to be searched
   */
  public HashSet chooseURLs(SearchOperation   searchOperation,
                            Project           project,
                            ProgressIndicator progressIndicator)
  {
    // Returns an empty set rather than null when this handler does not take part in the operation.
    if (!_shouldDoWorkForOperation(searchOperation))
    {
      return new HashSet();
    }

    HashSet<URL> urls = new HashSet<URL>();
    // A hint file short-circuits the search: the handlers are not asked for URLs.
    URL hintFile = searchOperation.getSearchHintFile();
    // If we have a hint file, just return that.
    if (hintFile != null)
    {
      urls.add(hintFile);
      return urls; // done
    }

    // go through each BaseRefactoringHandler and call chooseURLs on it...
    for (BaseRefactoringHandler handler : _ALL_HANDLERS)
    {
      if (handler.handlesOperation(searchOperation))
      {
        HashSet got = handler.chooseURLs(searchOperation, project,
                                         progressIndicator);
        if (got != null)
        {
          urls.addAll(got);
        }
      }
    }

    return urls;
  }

  /**
   * Performs needed changes to be made for the searchOperation.
   *
   * @param searchOperation
   * @param usageModel
   * @param project
   * @return true if successful
   */
  public boolean doChanges(SearchOperation searchOperation,
                           UsageModel       usageModel,
                           Project          project) 
  {
    // An operation this handler does not take part in counts as successful.
    if (!_shouldDoWorkForOperation(searchOperation))
    {
      return true;
    }
    
    // Handlers run in _ALL_HANDLERS order. The first one that returns false stops the loop, so
    // later handlers make no changes.
    for (BaseRefactoringHandler handler : _ALL_HANDLERS)
    {
      if (handler.handlesOperation(searchOperation))
      {
        boolean ok = handler.doChanges(searchOperation, usageModel, project);
        if (!ok)
        {
          return false;
        }
      }
    }
    
    return true;
  }

  /**
   * Find all uses for the search operation and add those usages into
   * the usage model.
   *
   * @param searchOperation
   * @param project
   * @param urlKeysAsIncluded
   * @param progressIndicator
   * @return the UsageModel object that is populated with the usages,
   *         or null if it is empty
   */ 
  public UsageModel findUsages(final SearchOperation   searchOperation,
                               final Project           project,
                               final URL[]           urlKeysAsIncluded,
                               final ProgressIndicator progressIndicator)
  {
    // An operation this handler does not take part in gets an empty model. One it does take part
    // in gets null when no handler added any usage entry.
    XdfUsageModel um = new XdfUsageModel();
    if (!_shouldDoWorkForOperation(searchOperation))
    {
      return um;
    }
    
    for (BaseRefactoringHandler handler : _ALL_HANDLERS)
    {
      if (handler.handlesOperation(searchOperation))
      {
        handler.findUsages(um, searchOperation, project, 
                           urlKeysAsIncluded, progressIndicator);
      }
    }
    return __nullIfEmpty(um);
  }

  /**
   * Gets the Projects relevant to the SearchOperation
   * (the union of all the Projects registered by the handlers).
   *
   * @param searchOperation
   * @param progressIndicator
   * @return Project[] the Projects (merge of Projects from all handlers)
   */
  public Project[] getIncludedProjects(SearchOperation   searchOperation,
                                       ProgressIndicator progressIndicator)
  {
    // Unlike the other entry points, this does not check _shouldDoWorkForOperation and relies only
    // on handlesOperation. Duplicate projects collapse in the set, and the order of the returned
    // array is not fixed.
    Set<Project> mergedProjects = new HashSet<Project>();
    
    for (BaseRefactoringHandler handler : _ALL_HANDLERS)
    {
      if (handler.handlesOperation(searchOperation))
      {
        Project[] projs =
          handler.getIncludedProjects(searchOperation, progressIndicator);
        if (projs != null)
        {
          for (Project p : projs)
          {
            mergedProjects.add(p);
          }
        }
      }
    }
    
    return mergedProjects.toArray(new Project[mergedProjects.size()]);
  }

  /**
   * A method which tells us whether the XmlefXdfRefactoringHandler should
   * do its work for the given SearchOperation. For Java rename, move and
   * search criteria this depends on whether non-Java files are to be
   * searched; otherwise only XdfSearchCriteria are handled.
   *
   * @param searchOperation
   * @return true if we should do the work for the SearchOperation
   */
  private boolean _shouldDoWorkForOperation(SearchOperation searchOperation)
  {
    if (searchOperation == null || searchOperation.getCriteria() == null)
    {
      return false;
    }
    
    SearchCriteria  sc = searchOperation.getCriteria();
    // Java rename, move and search criteria take part only when their non-Java-file flag is set.
    // Any other criteria type takes part only if it is an XdfSearchCriteria.
    if (sc instanceof RenameMemberCriteria)
    {
      return ((RenameMemberCriteria) sc).isSearchNonJavaFiles();
    }
    if (sc instanceof MoveClassesCriteria)
    {
      return ((MoveClassesCriteria) sc).isSearchInNonJavaFiles();
    }
    if (sc instanceof SearchClassCriteria)
    {
      return ((SearchClassCriteria) sc).isSearchInNonJavaFiles();
    }
    if (sc instanceof SearchFieldCriteria)
    {
      return ((SearchFieldCriteria) sc).isSearchInNonJavaFiles();
    }
    if (sc instanceof SearchMethodCriteria)
    {
      return ((SearchMethodCriteria) sc).isSearchInNonJavaFiles();
    }
    
    if (!(sc instanceof XdfSearchCriteria))
    {
      return false;
    }    
    
    return true;
  }

  /**
   * Returns the specified usage model, or null if the usage model is
   * empty (no usage entries).
   *
   * @param um
   * @return UsageModel or null.
   */
  static UsageModel __nullIfEmpty(UsageModel um)
  {
     // Relies on getUsageEntries returning a non-null collection.
     if (um.getUsageEntries().isEmpty())
     {
       return null;
     }
     return um;
  }

  /**
   * Add a BaseRefactoringHandler to the collection.
   * 
   * @param handler BaseRefactoringHandler
   */
  public static void addXdfRefactoringHandler(BaseRefactoringHandler handler)
  {
    // Appends after the three built-in handlers, so the added handler runs last in doChanges.
    _ALL_HANDLERS.add(handler);
  }

  /**
   * Holds a central list of all known RefactoringHandlers.
   */
  private static final List<BaseRefactoringHandler> _ALL_HANDLERS =
    new ArrayList<BaseRefactoringHandler>(Arrays.asList(
      new BaseRefactoringHandler[]{
      new DeleteSafelyHandler(),
      new FindUsagesHandler(),
      new RenameHandler(),
    })
    );

}
