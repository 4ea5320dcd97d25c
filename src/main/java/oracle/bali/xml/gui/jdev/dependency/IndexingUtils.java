/*
 * Finds, across the XML source nodes of a scope's projects, the attribute references whose
 * indexing factory yields a given key and value. getReferences gathers each project's XML nodes
 * from the IDE index and takes each node's cached XmlContext and model. Under the model's read
 * lock it walks every DOM node's attributes and hands each attribute whose metadata factory is an
 * IndexingFactory to _addReferences. That helper keeps only the references whose range equals the
 * range of a matching index entry.
 */
package oracle.bali.xml.gui.jdev.dependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.indexing.IndexingFactory.IndexEntry;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import oracle.ide.Context;
import oracle.ide.dependency.Scope;
import oracle.ide.index.IndexManager;
import oracle.ide.index.ResultCallback;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;

/**
 * Looks up XML references through the index entries that the IndexingFactories give.
 */
public final class IndexingUtils
{
  /**
   * Returns the references, in the XML documents of the scope's projects, of the attributes
   * whose IndexingFactory gives an entry with this key and value. The entry's range picks the
   * reference among those the factory makes for the attribute.
   */
  public static Collection<Reference> getReferences(Scope scope, String indexKey, String indexValue)
  {
    Collection<Reference> references = new ArrayList<Reference>();
    for (Project project : scope.getProjects())
    {
      // Filled by the index callback; it is final so the anonymous callback can add to it.
      final List<Node> nodes = new ArrayList<Node>();
      IndexManager.getIndexManager().getIndex(project).findNodes(XMLSourceNode.class,
        new ResultCallback<Node>()
        {
          public void result(Node node)
          {
            nodes.add(node);
          }

          public void done()
          {
          }
        });
      for (Node node : nodes)
      {
        // A context naming this project and node, so getXmlContext returns the context cached for
        // the node, or creates it on first use.
        Context context = Context.newIdeContext();
        context.setProject(project);
        context.setNode(node);
        // The nodes come from a search for XMLSourceNode, which is the only kind for which
        // getXmlContext returns non-null.
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        XmlModel model = xmlContext.getModel();
        // Released in finally, so an exception from a factory cannot leave the model locked.
        model.acquireReadLock();
        try
        {
          for (org.w3c.dom.Node domNode : model.getTreeTraversal().allNodes(model.getDocument()))
          {
            NamedNodeMap attrs = domNode.getAttributes();
            // DOM returns null attributes for non-element nodes such as text, so the null test
            // skips them.
            for (int i = 0; attrs != null && i < attrs.getLength(); i++)
            {
              Attr attr = (Attr) attrs.item(i);
              ReferenceFactory factory = model.getXmlMetadataResolver().getFactory(attr);
              // Attributes with no factory, or with a factory that does not index, add nothing.
              if (factory instanceof IndexingFactory)
                _addReferences(xmlContext, (IndexingFactory) factory, attr, indexKey, indexValue,
                               references);
            }
          }
        }
        finally
        {
          model.releaseReadLock();
        }
      }
    }
    return references;
  }

  private static void _addReferences(JDevXmlContext xmlContext, IndexingFactory factory, Attr attr,
                                     String indexKey, String indexValue,
                                     Collection<Reference> references)
  {
    String value = attr.getValue();
    List<IndexEntry> entries =
      factory.getIndexEntries(new QualifiedName(attr.getOwnerElement().getTagName()),
                              new QualifiedName(attr.getName()), value);
    for (IndexEntry entry : entries)
    {
      // Key and value must both match exactly; equals is called on indexKey and indexValue, so
      // neither may be null.
      if (!indexKey.equals(entry.getKey()) || !indexValue.equals(entry.getValue()))
        continue;
      // The same factory object that gave the entries is asked for the attribute's references.
      for (Reference reference : ((ReferenceFactory) factory).getReferences(xmlContext, attr, value))
      {
        // The range ties a reference to its entry: if the attribute yields references at 0-7 and
        // 8-11 and the matching entry spans 8-11, only the second is added. If two matching
        // entries share a range, the reference is added once per entry.
        if (reference instanceof XmlIndexReference &&
            ((XmlIndexReference) reference).getStart() == entry.getStart() &&
            ((XmlIndexReference) reference).getEnd() == entry.getEnd())
          references.add(reference);
      }
    }
  }

  /**
   * Never instantiated; the class has only static helpers.
   */
  private IndexingUtils()
  {
  }
}
