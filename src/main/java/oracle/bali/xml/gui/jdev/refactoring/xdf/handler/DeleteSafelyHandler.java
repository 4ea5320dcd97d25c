/*
 * Implements a safe delete of one XML node. The node comes from the code editor caret or from the
 * single node selected in another view, and the model's metadata resolver must report it deletable
 * before the command is enabled or started. findUsages then gathers the node's subtree, or the
 * attribute alone, and collects every node in the current selection when the criteria carry no
 * node. It looks up the declarations of each element and its attributes and reports references
 * that lie outside that set. doChanges removes the node, or the current selection, inside one
 * non-validating transaction.
 */
package oracle.bali.xml.gui.jdev.refactoring.xdf.handler;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.base.ceditor.BaseXmlCodeEditorGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfCriteriaUtils;
import oracle.bali.xml.gui.jdev.refactoring.xdf.criteria.XdfSearchCriteria;
import oracle.bali.xml.gui.jdev.util.JDevUtils;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.FindUsagesCallback;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.XmlDeclaration;
import oracle.bali.xml.model.dependency.XmlReference;
import oracle.bali.xml.model.task.NonValidatingTransactionTask;
import oracle.bali.xml.util.XmlModelUtils;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.Project;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.model.BaseUsageEntry;
import oracle.jdeveloper.refactoring.model.ProgressIndicator;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.UsageModel;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Handler class that handles the safe delete command.
 * 
 * See {@link BaseRefactoringHandler} for details.
 */
public class DeleteSafelyHandler
  extends BaseRefactoringHandler
{
  /**
   * Enables the command if there is a deletable node. The node may come
   * from the caret position as well as from a selected node.
   * {@inheritDoc}
   */
  @Override
  public Boolean handleUpdateImpl(Context context, JDevXmlContext xmlContext)
  {
    // The parent check rules out nodes with no parent, such as a detached node, before the
    // resolver is asked, and a null or parentless node leaves the command disabled.
    Node node = _findDeleteNode(xmlContext);
    if (node != null && node.getParentNode() != null)
    {
      boolean isDeletable = false;
      XmlModel model = xmlContext.getModel();
      // The resolver is queried under the read lock, and the finally block releases the lock even
      // if isDeletable throws.
      model.acquireReadLock();
      try
      {
        isDeletable = model.getXmlMetadataResolver().isDeletable(node);
      }
      finally
      {
        model.releaseReadLock();
      }
      return isDeletable;
    }
    return false;
  }

  /**
   * Runs the safe delete command.
   * {@inheritDoc}
   */
  @Override
  public Boolean handleEventImpl(Context context, JDevXmlContext jDevXmlContext)
  {
    boolean isDeletable = false;
    // The lookup and deletable check from handleUpdateImpl are repeated, so the command does
    // nothing if the node is no longer deletable when it runs.
    Node node = _findDeleteNode(jDevXmlContext);
    if (node != null && node.getParentNode() != null)
    {
      XmlModel model = jDevXmlContext.getModel();
      model.acquireReadLock();
      try
      {
        isDeletable = model.getXmlMetadataResolver().isDeletable(node);
      }
      finally
      {
        model.releaseReadLock();
      }
      if (isDeletable)
      {
        String displayName = "Delete Safely";
        // The node stored in these criteria is read back in findUsages and doChanges through
        // getDeleteNode on the operation's criteria.
        XdfSearchCriteria deleteCriteria =
          XdfCriteriaUtils.createSafeDeleteCriteria(jDevXmlContext, node, displayName);
        RefactoringManager.
              getRefactoringManager().
              runSafeDelete(context, deleteCriteria, null);
      }
    }      
    // Returns true whether or not a safe delete was started, so the event counts as handled even
    // when no deletable node was found.
    return true;
  }
  
  /**
   * Checks whether the search operation is a safe delete.
   * @param searchOperation search operation
   * @return boolean whether handled
   */
  public boolean handlesOperation(SearchOperation searchOperation)
  {
    SearchCriteria criteria = searchOperation.getCriteria();
    // Only XdfSearchCriteria of the safe delete type are accepted. Criteria of type
    // TYPE_XDF_SEARCH go to FindUsagesHandler instead.
    if (criteria instanceof XdfSearchCriteria &&
        ((XdfSearchCriteria)criteria).getSearchType() ==
        XdfCriteriaUtils.TYPE_XDF_SAFE_DELETE)
    {
      return true;
    }
    return false;
  }

  public boolean doChanges(SearchOperation searchOperation, 
    UsageModel usageModel, Project project)
  {
    // The cast needs XdfSearchCriteria, which handlesOperation has already checked. Any other
    // criteria type throws ClassCastException.
    XdfSearchCriteria criteria = 
      (XdfSearchCriteria)searchOperation.getCriteria();
    final JDevXmlContext context = criteria.getContext();
    final Node node = criteria.getDeleteNode();
    // The removal runs as a NonValidatingTransactionTask on the context's model, and
    // computeTransactionName names the transaction with the criteria's short title.
    new NonValidatingTransactionTask()
      {
        protected String computeTransactionName(AbstractModel model)
        {
          return criteria.getShortTitle();
        }
  
        protected void performTask(AbstractModel model)
          throws XmlCommitException
        {
          if (node != null)
          {
            Node parent = node.getParentNode();
            parent.removeChild(node);
          }
          else
          {
            // With no node in the criteria, the model's current selection is deleted instead, the
            // same fallback that findUsages uses when it gathers nodes.
            XmlModelUtils.deleteSelection(model, "delete", true);
          }
        }
      }.run(context.getModel());
    return true;
  }
 
  public UsageModel findUsages(UsageModel um, SearchOperation searchOperation, Project project, URL[] urls, ProgressIndicator progressIndicator)
  {
    XdfSearchCriteria criteria = 
      (XdfSearchCriteria)searchOperation.getCriteria();
    JDevXmlContext context = criteria.getContext();
    Node node = criteria.getDeleteNode();
    XmlModel model = context.getModel();
    model.acquireReadLock();
    try
    {
      // LinkedHashSet keeps insertion order and drops duplicates. For example, if a selected
      // element and one of its selected children are both gathered, the child comes from both
      // subtrees but is searched only once.
      Set<Node> nodeSet = new LinkedHashSet<Node>();
      if (node != null)
      {
        nodeSet.addAll(_getNodeSet(node));
      }
      else
      {
        Iterator<Node> itr_n = model.getSelection().getSelectedNodes();
        while (itr_n.hasNext())
        {
          Node currNode = itr_n.next();
          nodeSet.addAll(_getNodeSet(currNode));
        }
      }
      // The search runs while this read lock is still held, and each call to
      // _findUsagesWithExclusion acquires the lock again inside it.
      _findAllReferencesFromNodeSet(context, nodeSet, um);      
    }
    finally
    {
      model.releaseReadLock();
    }
    return um;
  }

  /*
  Gets the node alone if it is an attribute, otherwise all nodes in its subtree.
  */
  private Set<Node> _getNodeSet(Node node)
  {
    Set<Node> nodeSet = null;
    // An attribute gives a one-element set. Any other node gives the set returned by
    // getNodesInSubtree over DocumentTreeTraversal.INSTANCE.
    if(DomUtils.isAttribute(node))
    {
      nodeSet = new LinkedHashSet<Node>();
      nodeSet.add(node);
    }
    else
    {
      nodeSet = DomUtils.getNodesInSubtree(DocumentTreeTraversal.INSTANCE, node);
    }
    return nodeSet;
  }
  
  /*
    Finds all references to the declarations of the elements in the set and
    their attributes, excluding references located on nodes in the set.
  */
  private void _findAllReferencesFromNodeSet(JDevXmlContext context, Set<Node> nodeSet, UsageModel um)
  {
    // A null set adds nothing to the usage model.
    if (nodeSet == null)
    {
      return;
    }
    Iterator<Node> nodeItor = nodeSet.iterator();
    while (nodeItor.hasNext())
    {
      Node node = nodeItor.next();
      // Only element nodes lead to declaration lookups. Their attributes are searched through
      // getAttributesIterable below.
      if (DomUtils.isElement(node))
      {
        // Declarations of the element are handled before those of its attributes
        Collection<Declaration> decls = 
          DependencyUtils.getDeclarations(context, node);
        for (Iterator declsItor = decls.iterator();
             declsItor.hasNext();)
        {
          // Each declaration is cast to XmlDeclaration, so a Declaration of another type would
          // throw ClassCastException.
          XmlDeclaration decl = (XmlDeclaration)declsItor.next();
          _findUsagesWithExclusion(context, decl, um, nodeSet);
        }
        Iterable<Attr> attrIterable =
          DomUtils.getAttributesIterable(node);
        if (attrIterable != null)
        {
          Iterator attrItor = attrIterable.iterator();
            while (attrItor.hasNext())
            {
              Node attr = (Node)attrItor.next();
              Collection<Declaration> c = DependencyUtils.getDeclarations(context, attr);
              Iterator declItor = c.iterator();
              while(declItor.hasNext())
              {
                XmlDeclaration decl = (XmlDeclaration)declItor.next();
                // The same node set goes to every attribute search, so references that sit on
                // nodes being deleted are dropped here as well.
                _findUsagesWithExclusion(context, decl, um, nodeSet);
              }
            }
        }
      }
    }
  }

  /*
   Does the find usages and filters out any nodes that exist within the set
  */
  private void _findUsagesWithExclusion(JDevXmlContext context, XmlDeclaration decl, UsageModel um, Set<Node> nodeSet)
  {
    context.getModel().acquireReadLock();
    try
    {
      JDevDependencyContext dc = new JDevDependencyContext();

      // Unlike the base class callback, this one filters XmlReference usages by the node set
      // before adding them.
      FindUsagesCallback callback = new FindUsagesCallback()
        {
          public void addReferences(Collection<? extends Reference> references)
          {
            for (Reference reference : references)
            {
              addReference(reference);
            }
          }
          
          public void addReference(Reference reference)
          {
            // super.addReference runs first, so the base callback still handles every reference,
            // including any that are filtered out below.
            super.addReference(reference);
            Object metadata = reference.getMetadata(dc, "usageEntry");
            if (metadata instanceof BaseUsageEntry)
            {
              // An entry supplied as "usageEntry" metadata is added as is, without the node-set
              // check.
              um.addUsageEntry((BaseUsageEntry)metadata);  
            }
            else if (reference instanceof XmlReference)
            {
              XmlReference ref = (XmlReference)reference;
              // The reference's own context is used, so the entry carries the URL and project of
              // the document holding the reference.
              JDevXmlContext refContext = __deleteMeASAPGetXmlContextFromXmlReference(dc, ref);              
              DomRange range = ref.getDomRange(dc);
              if (range != null)
              {
                // The node at the start of the reference's range decides exclusion. For example, a
                // reference inside a child of the deleted element is skipped because it goes away
                // with the delete, while one in a sibling element is listed.
                Node refNode = range.getStart().getTargetNode();
                if (!nodeSet.contains(refNode))
                {
                  um.addUsageEntry(createUsageEntry(refContext, range));
                }
              }
            }                
          }
        };
      decl.findUsages(dc, callback);
    }
    finally
    {
      context.getModel().releaseReadLock();
    }
  }
  
  /**
   * Finds the node that is to be deleted. Whether it is from the caret or
   * from the selection of the node.
   * @param xmlContext context used from which it is getting the node
   * @return Node which represents the delete node
   */
  private Node _findDeleteNode(JDevXmlContext xmlContext)
  {
    XmlModel model = xmlContext.getModel();
    Node node = null;
    XmlGui gui = xmlContext.getActiveGui();
    if (gui != null)
    {
      if (gui instanceof BaseXmlCodeEditorGui)
      {
        CodeEditor editor = JDevUtils.getCodeEditor(xmlContext);
        if (editor != null)
        {
          int caret = editor.getCaretPosition();
          // A negative caret position gives no node, so the command stays disabled.
          if (caret >= 0)
          {
            model.acquireReadLock();
            try
            {
              DomPosition pos =
                xmlContext.getModel().getDomModel()
                .getDomPosition(caret, true);
              if (pos != null)
              {
                node = pos.getTargetNode();
                // A caret inside text resolves to the enclosing element, so the delete targets the
                // element rather than its text node.
                if (node.getNodeType() == Node.TEXT_NODE)
                {
                  node = node.getParentNode();
                }
              }
            }
            finally
            {
              model.releaseReadLock();
            }
          }
        }
      }
      else
      {
        model.acquireReadLock();
        try
        {
          // Other views use the model node behind the view's selection only when exactly one node
          // is selected. With none or several selected, null is returned.
          Node modelNode = _getOnlyModelSelectedNode(gui);
          if (modelNode != null)
          {
            node = modelNode;
          }
        }
        finally
        {
          model.releaseReadLock();
        }
      }
    }
    return node;
  }
  
}
