package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.base.ceditor.BaseXmlCodeEditorGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfSearchCriteria;
import oracle.bali.xml.gui.jdev.util.JDevUtils;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.FindUsagesCallback;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.XmlDeclaration;
import oracle.bali.xml.model.dependency.XmlReference;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.model.DependencyCache;
import oracle.jdeveloper.refactoring.model.BaseUsageEntry;
import oracle.jdeveloper.refactoring.model.ProgressIndicator;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.UsageEntry;
import oracle.jdeveloper.refactoring.model.UsageModel;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * Handler class used to handle events and commands across various refactoring
 * operations and the internalized simple find usages. There are 4 main
 * scenarios where there is a need to handle events and commands:
 *
 * 1. When the main action or menu item is selected within an XML gui.
 *
 * 2. When a refactoring operation is selected in the find usages table.
 *
 * 3. When a refactoring operation is executed upon the finding of all the
 *    usages.
 *
 * 4. When doing the find usages from the UsageEntry in the find usages
 *    results.
 *
 * Commonly used methods are kept in this base class.
 *
 */
public abstract class BaseRefactoringHandler
{

  /**
   * Handles updating of the command.
   */
  public Boolean handleUpdate(IdeAction action, Context context)
  {
    // A null result means the context carries no XML context, which is distinct from false (an XML
    // context whose command is disabled).
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    if (xmlContext == null)
    {
      return null;
    }
    return handleUpdateImpl(context, xmlContext);
  }
  
  /**
   * Handles updating of the command.
   * @param context JDev context
   * @param xmlContext XML context
   * @return Boolean whether it is enabled
   */
  public abstract Boolean handleUpdateImpl(Context context, JDevXmlContext xmlContext);

  /**
   * Handles running of the command.
   */
  public Boolean handleEvent(IdeAction action, Context context)
  {
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    if (xmlContext == null)
    {
      return null;
    }
    return handleEventImpl(context, xmlContext);
  }
  
  /**
   * Handles running of the command.
   * @param context JDev context
   * @param xmlContext XML context
   * @return Boolean whether it was handled
   */
  public abstract Boolean handleEventImpl(Context context, JDevXmlContext xmlContext);
  
  /**
   * Checks to see if the search operation is handled by the handler.
   * @param searchOperation search operation
   * @return boolean whether it can be handled
   */
  public abstract boolean handlesOperation(SearchOperation searchOperation);
  
  /**
   * Chooses the URL's which will be affected when making changes.
   * @param searchOperation search operation
   * @param project current project
   * @param indicator progress indicator
   * @return HashSet of URL used in the search operation
   */
  public HashSet chooseURLs(
    SearchOperation searchOperation, Project project, 
    ProgressIndicator indicator)
  {
    // Only the document of the criteria's own XML context is affected. Any other criteria type
    // yields an empty set.
    HashSet<URL> urls = new HashSet<URL>();
    if (searchOperation.getCriteria() instanceof XdfSearchCriteria)
    {
      XdfSearchCriteria criteria = 
        (XdfSearchCriteria)searchOperation.getCriteria();
      JDevXmlContext context = criteria.getContext();
      urls.add(context.getIdeDocument().getURL());
    }
    return urls;
  }

  /**
   * Executes the action when changes should be made. The default
   * implementation is a no-op and returns true.
   * @param searchOperation search operation
   * @param usageModel current UsageModel
   * @param project current Project
   * @return true
   */
  public boolean doChanges(SearchOperation searchOperation, UsageModel usageModel,
    Project project)
  {
    return true;
  }
  
  /**
   * Finds the usages.
   * @param um UsageModel 
   * @param searchOperation search operation 
   * @param project JDev project
   * @param urls URL's affected
   * @param progressIndicator Progress indicator
   */
  public UsageModel findUsages(UsageModel um, SearchOperation searchOperation, Project project, URL[] urls, ProgressIndicator progressIndicator)
  {
    // Non-Xdf criteria, or criteria without a declaration, return um unchanged.
    if (searchOperation.getCriteria() instanceof XdfSearchCriteria)
    {
      XdfSearchCriteria criteria = 
        (XdfSearchCriteria)searchOperation.getCriteria();
      JDevXmlContext context = criteria.getContext();
      XmlDeclaration decl = criteria.getXmlDeclaration();
      if (decl != null)
      {
        findUsagesFromDeclaration(context, decl, um);
      }    
    }
    return um;
  }
  
  /**
   * Returns the included projects that are accessed during the search operation.
   * @param searchOperation search operation 
   * @param progressIndicator progress indicator
   * @return list of projects
   */
  public Project[] getIncludedProjects(SearchOperation searchOperation,
    ProgressIndicator progressIndicator)
  {
    if (searchOperation.getCriteria() instanceof XdfSearchCriteria)
    {
      try
      {
        Context context = searchOperation.getContext();
        Project containingProject = context.getProject();
        Collection<Project> depProjects = null;
        // Downstream projects are looked up only when a workspace is open. Otherwise the search
        // covers just the containing project.
        if (context.getWorkspace() != null)
        {
          depProjects = DependencyCache.getInstance(context).getDownstreamProjects(containingProject);
        }
        if (depProjects == null || depProjects.isEmpty())
        {
          return new Project[] { containingProject };
        }
        else
        {
          // The one extra slot is for the containing project, which is always placed first, ahead
          // of its downstream projects.
          Collection ret = new ArrayList(depProjects.size() + 1);
          ret.add(containingProject);
          ret.addAll(depProjects);
          return (Project[])(Project[])ret.toArray(new Project[ret.size()]);
        }
      }
      catch (InterruptedException e)
      {
        // An interrupted dependency lookup returns null, the same result as non-Xdf criteria.
        return null;
      }
    }
    return null;
  }
  
  /**
   * Returns the XmlDeclaration associated with the context. It is typically 
   * called to see if a refactoring command is enabled in handleUpdate.
   * @param context JDev context
   * @param xmlContext XML context
   * @return XmlDeclaration represented by the context or null if does not exist
   */
  protected XmlDeclaration getDeclaration(Context context, JDevXmlContext xmlContext)
  {
    // The code editor resolves the declaration from the caret. Any other gui uses the single
    // selected node. With no active gui the result is null.
    XmlDeclaration decl = null;
    XmlModel model = xmlContext.getModel();
    XmlGui gui = xmlContext.getActiveGui();
    if (gui != null)
    {
      if (gui instanceof BaseXmlCodeEditorGui)
      {
        CodeEditor ce = JDevUtils.getCodeEditor(xmlContext);
        if (ce == null)
        {
          return null;
        }
        // A negative caret means there is no position to resolve, so decl stays null.
        int caret = ce.getCaretPosition();
        if (caret >= 0)
        {
          // The read lock spans both the position lookup and the declaration search. The finally
          // block releases it even if the search throws.
          model.acquireReadLock();
          try
          {
            DomPosition pos =
              xmlContext.getModel().getDomModel().getDomPosition(caret, true);
            if (pos != null)
            {
              DependencyContext dc = new JDevDependencyContext();
              // A declaration whose range contains the position wins. Declarations reached through
              // attributes are only the fallback.
              decl = DependencyUtils.findDeclarationContainingPosition(dc, xmlContext, pos);
              if (decl == null)
              {
                decl = DependencyUtils.findDeclarationIncludingAttributes(xmlContext, pos);
              }
            }
          }
          finally
          {
            model.releaseReadLock();
          }
        }
      }
      else
      {
        model.acquireReadLock();
        try
        {
          // Exactly one selected node is required. No selection or several selected nodes yield
          // null.
          Node modelNode = _getOnlyModelSelectedNode(gui);
          if (modelNode != null)
          {
            // A processing instruction never resolves to a declaration.
            if (modelNode instanceof ProcessingInstruction)
            {
              return null;
            }
            DomPosition pos;
            // A text node is addressed at offset 0 of its data. Any other node is addressed by a
            // position inside it.
            if (modelNode instanceof CharacterData)
            {
              pos =
                DomPositionFactory.createTextPosition((CharacterData)modelNode,
                                                      0);
            }
            else
            {
              pos = DomPositionFactory.inside(modelNode);
            }
            decl =
                DependencyUtils.findDeclarationIncludingAttributes(xmlContext,
                                                                   pos);
          }
        }
        finally
        {
          model.releaseReadLock();
        }
      }
    }
    return decl;
  }
  
  /**
   * Performs a findUsages from a given declaration.
   * @param context JDev context
   * @param decl XmlDeclaration
   * @param um UsageModel 
   */
  protected void findUsagesFromDeclaration(JDevXmlContext context, XmlDeclaration decl, UsageModel um)
  {
    // The read lock is held for the whole findUsages run, so every callback below executes under
    // it.
    context.getModel().acquireReadLock();
    try
    {
      JDevDependencyContext dc = new JDevDependencyContext();

      FindUsagesCallback callback = new FindUsagesCallback()
        {
          // Batched references go through addReference one by one, so each of them gets the
          // usage-entry handling below.
          public void addReferences(Collection<? extends Reference> references)
          {
            for (Reference reference : references)
            {
              addReference(reference);
            }
          }
          public void addReference(Reference reference)
          {
            // The super call records the reference in the callback, where getReferences later
            // reads it back.
            super.addReference(reference);
            // A usage entry supplied through "usageEntry" metadata takes precedence over one built
            // from the reference's DOM range.
            Object metadata = reference.getMetadata(dc, "usageEntry");
            if (metadata instanceof BaseUsageEntry)
            {
              um.addUsageEntry((BaseUsageEntry)metadata);                    
            }
            else if (reference instanceof XmlReference)
            {
              XmlReference ref = (XmlReference)reference;
              JDevXmlContext refContext = __deleteMeASAPGetXmlContextFromXmlReference(dc, ref);              
              DomRange range = ref.getDomRange(dc);
              // A reference without a range is still recorded in the callback but adds no usage
              // entry.
              if (range != null)
              {
                um.addUsageEntry(createUsageEntry(refContext, range));
              }
            }                
          }
        };
      decl.findUsages(dc, callback);
      // Only an XdfUsageModel receives the raw references. Other models get usage entries alone.
      if (um instanceof XmlefXdfRefactoringHandler.XdfUsageModel)
      {
        XmlefXdfRefactoringHandler.XdfUsageModel xdfUm =
          (XmlefXdfRefactoringHandler.XdfUsageModel)um;
        xdfUm.setReferences(callback.getReferences());
      }
    }
    finally
    {
      context.getModel().releaseReadLock();
    }    
  }

  /**
   * Calls the non-public getXmlContext method of XmlReference through
   * reflection to get the XmlContext.
   * This method should be removed ASAP
   * @param dc DependencyContext
   * @param ref Reference
   * @return XmlContext associated with the Reference
   */
  JDevXmlContext __deleteMeASAPGetXmlContextFromXmlReference(DependencyContext dc, XmlReference ref)
  {
    XmlContext context = null;
    try
    {
      // Any failure here, including the lookup, the invocation or the cast of the result, is
      // printed and turned into a null context.
      Method getXmlContext = XmlReference.class.getDeclaredMethod("getXmlContext", DependencyContext.class);
      getXmlContext.setAccessible(true);
      context = (XmlContext)getXmlContext.invoke(ref, dc);
      if (context == null)
      {
        return null;
      }
      return (JDevXmlContext)context;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Creates a usage entry given an XMLContext and DomRange.
   * @param xmlContext XMLContext
   * @param range DomRange
   * @return usage entry
   */
  protected UsageEntry createUsageEntry(JDevXmlContext xmlContext,
                                        DomRange range)
  {
    XMLSourceNode xml = xmlContext.getIdeDocument();
    XmlModel model = xmlContext.getModel();
    // Both offsets stay -1 when range is null or an offset cannot be resolved. The entry then has
    // start -1 and length 0.
    int start = -1;
    int end = -1;
    if (range != null)
    {
      start = model.getTextOffset(range.getStart());
      end = model.getTextOffset(range.getEnd());
      // If either offset is -1, both are reset so that the entry gets start -1 and length 0
      if (start == -1 || end == -1)
      {
        start = end = -1;
      }
      else
      {
        // The buffer is released in finally, even if line lookup throws.
        TextBuffer textBuffer = xml.acquireTextBuffer();
        try
        {
          LineMap lineMap = textBuffer.getLineMap();
          // The end is clipped to the line holding start, so the entry never spans lines. For
          // example, start 10, lineEnd 40 and end 95 give end 40 and a length of 30.
          int lineEnd = lineMap.getLineEndOffset(lineMap.getLineFromOffset(start)) - 1;
          // Here we determine whether to use the line end offset or otherwise.
          end = (lineEnd < end ? lineEnd : end);
        }
        finally
        {
          xml.releaseTextBuffer();
        }
      }
        
    }
    return 
      new UsageEntry(xmlContext.getProject(), xml.getURL(), start, end - start,
                     1, 2);
  }
  
  /**
   * Gets a Node given an XmlContext and offset.
   * @param context XmlContext
   * @param offset offset integer
   * @return Node it represents
   */
  protected Node getNodeFromOffset(JDevXmlContext context, int offset)
  {
    Node node = null;
    context.getModel().acquireReadLock();
    try
    {
      // The lock covers only the position lookup. The returned node is used by callers after the
      // lock is released.
      DomPosition pos = context.getModel().getDomModel().getDomPosition(offset, true);
      node = pos.getTargetNode();
    }
    finally
    {
      context.getModel().releaseReadLock();
    }
    return node;
  }
  
  /*
    Returns the selected node only if the model selection has one node
  */
  protected static Node _getOnlyModelSelectedNode(XmlGui gui)
  {
    XmlView view = gui.getView();
    Selection selection = view.getSelection();
    if(selection.getSelectedNodesCount() != 1)
    {
      return null;
    }
    Node selectedNode = selection.getFirstSelectedNode();
    // Selection holds view nodes. viewToModel maps the node back, so callers get a model node.
    return view.viewToModel(selectedNode);
  }




}
