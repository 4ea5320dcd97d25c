// Stand-in for the host IDE: makes the parts of a Java source file; a class it makes joins the file.
package oracle.javatools.parser.java.v2;

import com.github.javaparser.ParseResult;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.ReferenceType;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceFactory
{
  public SourceFactory(SourceFile file)
  {
    _file = file;
  }

  /** An expression, or an array initializer when the text starts with a brace. */
  public SourceExpression createExpressionFromText(String text)
  {
    if (text.trim().startsWith("{"))
    {
      // A text starting with a brace is parsed as an Object[] declaration's initializer, which
      // alone is kept.
      VariableDeclarationExpr declaration = _parsed(SourceFile.parser().parseVariableDeclarationExpr("Object[] x = " + text), text);
      return SourceExpression.wrap(declaration.getVariable(0).getInitializer().get());
    }
    return SourceExpression.wrap(_parsed(SourceFile.parser().parseExpression(text), text));
  }

  public SourceImport createImportDeclaration(String name)
  {
    return new SourceImport(new ImportDeclaration(name, false, false));
  }

  /** A class of that simple name, added to the file. */
  public SourceClass createClass(String name)
  {
    ClassOrInterfaceDeclaration type = new ClassOrInterfaceDeclaration(new NodeList<>(), false, name);
    _file.getCompilationUnit().addType(type);
    return new SourceClass(_file, type);
  }

  public Type createType(String name)
  {
    return createTypeFromText(name);
  }

  public Type createTypeFromText(String text)
  {
    return _parsed(SourceFile.parser().parseType(text), text);
  }

  public BlockStmt createBlockFromText(String text)
  {
    String block = text.trim().startsWith("{") ? text : "{" + text + "}";
    return _parsed(SourceFile.parser().parseBlock(block), text);
  }

  public SourceMethod createMethod(Type returnType, String name, NodeList<Parameter> parameters,
                                   NodeList<ReferenceType> exceptions, BlockStmt body)
  {
    // The method gets no modifiers and joins no class until added through
    // SourceClass.getMethods().
    MethodDeclaration method = new MethodDeclaration(new NodeList<>(), returnType, name);
    if (parameters != null)
      method.setParameters(parameters);
    if (exceptions != null)
      method.setThrownExceptions(exceptions);
    method.setBody(body);
    return new SourceMethod(method);
  }

  public SourceFieldDeclaration createFieldDeclaration(int modifiers, Type type, String name, SourceExpression initializer)
  {
    VariableDeclarator variable = new VariableDeclarator(type, name);
    if (initializer != null)
      variable.setInitializer(initializer.getExpression());
    // Like methods, the field joins no class until added through SourceClass.getFields().
    return new SourceFieldDeclaration(new FieldDeclaration(JavaClass.toModifiers(modifiers), variable));
  }

  private static <T> T _parsed(ParseResult<T> result, String text)
  {
    // Any parse problem throws IllegalArgumentException with the text on one line.
    if (!result.isSuccessful() || !result.getResult().isPresent())
      throw new IllegalArgumentException("Not valid Java: " + text.replace('\n', ' '));
    return result.getResult().get();
  }

  private final SourceFile _file;
}
