/*
 * Splits an XML value such as "pkg.Class.method" at its last dot into a class reference and a
 * method reference. It indexes both parts: the class part under the JavaClassReference key by its
 * simple name, and the method part under the JavaMethodReference key. getIndexValue and
 * isReferenceFor connect method declaration ids back to that method key. A value with no dot
 * yields neither references nor index entries.
 */
package oracle.bali.xml.gui.jdev.dependency.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.dependency.ExternalReferenceProvider;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.Context;
import oracle.ide.dependency.Declaration;
import oracle.ide.dependency.IdDeclaration;
import oracle.jdeveloper.java.dependency.JavaDeclarationProvider;

import org.w3c.dom.Node;

/**
 * This factory generates a JavaClassReference and a JavaMethodReference for a
 * Fully Qualified (package + class + method) Java Method name.
 */
public class FqJavaMethodReferenceFactory
  extends ReferenceFactory
  implements IndexingFactory, ExternalReferenceProvider
{
  /**
   * Expects "class.method" with at least one dot. A value without a dot, as getIndexEntries finds,
   * gives no references. The class reference covers the text before the last dot and the method
   * reference covers the text after it.
   */
  public Collection<Reference> getReferences(XmlContext context,
                                             Node node,
                                             String value)
  {
    Collection<Reference> references = new ArrayList<Reference>();
    // For "a.b.C.run" the last dot is at 5, so the class reference covers "a.b.C" at 0 to 5.
    int                   index      = value.lastIndexOf(".");
    if (index == -1)
      return references;
    String                className  = value.substring(0, index);
    
    references.add
      (new JavaClassReference(context, node, 0, index, className));
    String methodName = value.substring(index + 1, value.length());
    
    // The method reference covers "run" at 6 to 9. The empty parameter list makes getDeclarationId
    // pass an empty array of parameter types. A value ending in a dot gives an empty method name.
    references.add(new JavaMethodReference(context,
                                           node,
                                           index + 1,
                                           value.length(),
                                           className,
                                           methodName,
                                           Collections.EMPTY_LIST));
    return references;
  }

  public List<IndexEntry> getIndexEntries(QualifiedName elementQN,
                                          QualifiedName attrQN,
                                          String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>();
    int index = value.lastIndexOf(".");
    if (index != -1)
    {
      String className = value.substring(0, index);
      // The class entry is shortened to its simple name, as FqJavaClassReferenceFactory does.
      // "a.b.C.run" gives "C", and the entry's span stays 0 to 5, the whole class part.
      int classIndex = className.lastIndexOf(".");
      if (classIndex != -1)
        className = className.substring(classIndex + 1, className.length() );
      // The class key is written out here because getIndexKey returns the method key.
      entries.add(new IndexEntry(JavaClassReference.XDF_JAVA_CLASS_REF, 
                                 className, 
                                 0, 
                                 index));

      String methodName = value.substring(index + 1, value.length());
      // The method entry uses "run" for the span 6 to 9.
      entries.add(new IndexEntry(getIndexKey(), methodName, index + 1, value.length()));
    }
    return entries;
  }

  public String getIndexKey()
  {
    return JavaMethodReference.XDF_JAVA_METHOD_REF;
  }
  
  public String getIndexValue(Context ideContext, String id)
  {
    // Returns only the method name, which matches the value of the method entry built in
    // getIndexEntries.
    return JavaDeclarationProvider.getMethodName(id);
  }

  public boolean isReferenceFor(Declaration declaration)
  {
    if(declaration instanceof IdDeclaration)
    {
      IdDeclaration idDecl = (IdDeclaration)declaration;
      // Only ids that JavaDeclarationProvider reports as method declarations match; any other
      // declaration type gives false.
      return JavaDeclarationProvider.isMethodDeclaration(idDecl.getDeclarationId());
    }
    return false;
  }

}
