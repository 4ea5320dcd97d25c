/*
 * Turns an XML value holding a dotted Java class name into one JavaClassReference, and indexes it
 * under the JavaClassReference key by its simple name, the text after the last dot. getIndexValue
 * trims a declaration id's class name the same way, so keys from XML values and from declarations
 * can match. isReferenceFor accepts only IdDeclarations whose id JavaDeclarationProvider reports
 * as a class declaration.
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
 * This factory generates a JavaClassReference for a Fully Qualified
 * (package + class) Java Class name.
 */
public class FqJavaClassReferenceFactory
  extends ReferenceFactory
  implements IndexingFactory, ExternalReferenceProvider
{

  public Collection<Reference> getReferences(XmlContext context,
                                             Node node,
                                             String value)
  {
    // The reference spans the whole value, offsets 0 to value.length(), and keeps the full dotted
    // name; an empty value yields a reference spanning 0 to 0.
    return Collections.singletonList((Reference)
      new JavaClassReference(context, node, 0, value.length(), value));
  }

  public List<IndexEntry> getIndexEntries(QualifiedName elementQN,
                                          QualifiedName attrQN,
                                          String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>();
    String className = value; 
    // For "com.acme.Foo" lastIndexOf gives 8, so the indexed name is "Foo". A value with no dot is
    // indexed unchanged.
    int index = value.lastIndexOf(".");
    if (index != -1)
      className = value.substring(index + 1, value.length());
    // Only the name is shortened; the entry's span still covers the whole value, 0 to 12 in the
    // example above.
    entries.add(new IndexEntry(getIndexKey(), className, 0, value.length()));
    return entries;
  }
  
  public String getIndexKey()
  {
    return JavaClassReference.XDF_JAVA_CLASS_REF;
  }

  public String getIndexValue(Context ideContext, String id)
  {
    // Applies the same last-dot trimming as getIndexEntries, so a declaration and a reference to
    // it produce the same index value.
    String fqClassName = JavaDeclarationProvider.getClassName(id);
    int index = fqClassName.lastIndexOf(".");
    if (index != -1)
      fqClassName = fqClassName.substring(index + 1, fqClassName.length());
    return fqClassName;
  }
  
  public boolean isReferenceFor(Declaration declaration)
  {
    if (declaration instanceof IdDeclaration)
    {
      IdDeclaration idDecl = (IdDeclaration) declaration;
      return JavaDeclarationProvider.isClassDeclaration(idDecl.getDeclarationId());
    }
    // Declarations that are not IdDeclarations never match.
    return false;
  }
}
