// Stand-in for the host IDE: the start; opens a project folder, loads the extension and runs one action.
package oracle.ide;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.base.ceditor.BaseXmlCodeEditorGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.dependency.DependencyManager;
import oracle.ide.dependency.IdDeclaration;
import oracle.ide.dependency.IdReference;
import oracle.ide.dependency.Reference;
import oracle.ide.dependency.ReferenceProvider;
import oracle.ide.dependency.Scope;
import oracle.ide.dependency.SourceReference;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.dependency.JavaDeclarationProvider;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Ide PROJECT-FOLDER ACTION [ARGUMENTS]; see the README for the actions.
 */
public class Ide
{
  public static void main(String[] args)
  {
    try
    {
      run(args);
    }
    catch (IllegalArgumentException e)
    {
      System.out.println(e.getMessage());
      System.exit(1);
    }
    catch (InterruptedException e)
    {
      System.out.println("Interrupted");
      System.exit(1);
    }
  }

  public static void run(String[] args) throws InterruptedException
  {
    if (args.length < 2)
      throw new IllegalArgumentException("Usage: Ide PROJECT-FOLDER ACTION [ARGUMENTS]");
    Context context = openProject(new File(args[0]));
    String action = args[1];
    switch (action)
    {
      case "references":
        _need(args, 3, "references FILE");
        for (Reference reference : DependencyManager.getDependencyManager().getReferences(context, _xmlNode(args[2])))
          _print(reference);
        break;
      case "find-references":
      case "rename-declaration":
        _need(args, action.equals("find-references") ? 3 : 4, action + " NAME" + (action.equals("find-references") ? "" : " NEWNAME"));
        String id = _declarationId(args[2], args[2]);
        IdDeclaration declaration = IdDeclaration.findDeclaration(context, id);
        if (declaration == null)
          throw new IllegalArgumentException("No class, method or file " + args[2]);
        List<Reference> found = DependencyManager.getDependencyManager().findReferences(context, new Scope(getDefaultProject()), declaration);
        String newId = found.isEmpty() || args.length < 4 ? null : _declarationId(args[2], args[3]);
        for (Reference reference : found)
        {
          _print(reference);
          if (newId != null && !((IdReference) reference).setDeclarationId(newId))
            System.out.println("not updated");
        }
        if (args.length > 3 && URLDeclarationProvider.isURLDeclaration(id))
          _move(new File(getDefaultProject().getFolder(), args[2]), new File(getDefaultProject().getFolder(), args[3]));
        break;
      case "goto":
        _need(args, 4, "goto FILE OFFSET");
        int offset = _offset(args[3]);
        for (Reference reference : DependencyManager.getDependencyManager().getReferences(context, _xmlNode(args[2])))
        {
          SourceReference source = (SourceReference) reference;
          if (source.getStartOffset() <= offset && offset <= source.getEndOffset())
          {
            ((IdReference) reference).show();
            return;
          }
        }
        System.out.println("No reference at offset " + offset);
        break;
      case "menu":
      case "find-usages":
      case "rename":
      case "delete-safely":
        _need(args, 4, action + " FILE OFFSET");
        Context editor = openEditor(context, _xmlNode(args[2]), _offset(args[3]));
        if (action.equals("menu"))
          RefactorActions.menu(editor);
        else if (action.equals("find-usages"))
          RefactorActions.findUsages(editor);
        else if (action.equals("rename"))
          RefactorActions.rename(editor);
        else
          RefactorActions.deleteSafely(editor);
        break;
      case "audit":
      case "fix":
        _need(args, 3, action + " FILE");
        if (action.equals("audit"))
          AuditActions.audit(context, _xmlNode(args[2]));
        else
          AuditActions.fix(context, _xmlNode(args[2]));
        break;
      case "controls":
        ControlsAction.show(context, args.length > 2 ? args[2] : null);
        break;
      case "translate":
        _need(args, 4, "translate CLASS KEY [VALUE]");
        TranslateActions.translate(context, args[2], args[3], args.length > 4 ? args[4] : null);
        break;
      case "messages":
        TranslateActions.messages(args.length > 2 ? args[2] : null);
        break;
      default:
        throw new IllegalArgumentException("Unknown action " + action);
    }
  }

  /**
   * Opens the folder as the one project of a workspace, with every file under it a node, loads the
   * extension the first time, and makes the project the active context.
   */
  public static Context openProject(File folder)
  {
    if (!folder.isDirectory())
      throw new IllegalArgumentException("No project folder " + folder);
    Workspace workspace = new Workspace();
    Project project = new Project(folder);
    workspace.getProjects().add(project);
    try (Stream<Path> files = Files.walk(folder.toPath()))
    {
      for (Path path : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
        project.add(NodeFactory.findOrCreate(URLFactory.newFileURL(path.toString())), false);
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("Cannot read " + folder);
    }
    Context context = new Context(workspace, project);
    _defaultProject = project;
    setActiveContext(context);
    _loadExtension();
    for (Node node : project.getNodes())
    {
      if (node instanceof XMLSourceNode)
      {
        Context nodeContext = new Context(context);
        nodeContext.setNode(node);
        JDevXmlContext.getXmlContext(nodeContext);
      }
    }
    return context;
  }

  /** A context on a code editor of the node with its caret at the offset. */
  public static Context openEditor(Context context, XMLSourceNode node, int caret)
  {
    Context editorContext = new Context(context);
    editorContext.setNode(node);
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(editorContext);
    if (caret < 0 || caret > xmlContext.getModel().getText().length())
      throw new IllegalArgumentException("Offset " + caret + " is outside " + node.getURL());
    CodeEditor editor = new CodeEditor(node, caret);
    editorContext.setView(editor);
    xmlContext.setActiveGui(new BaseXmlCodeEditorGui(xmlContext.getModel(), editor));
    setActiveContext(editorContext);
    return editorContext;
  }

  /** The root element of the extension's descriptor. */
  public static Element getExtension()
  {
    try
    {
      URL url = Ide.class.getResource("/META-INF/extension.xml");
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString()).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot read META-INF/extension.xml", e);
    }
  }

  public static Context getActiveContext() { return _activeContext; }
  public static void setActiveContext(Context context) { _activeContext = context; }
  public static Project getDefaultProject() { return _defaultProject; }
  public static Component getMainWindow() { return _mainWindow; }
  public static void setMainWindow(Component window) { _mainWindow = window; }

  /** Creates and initializes the addins and registers the reference provider, once. */
  private static void _loadExtension()
  {
    if (_loaded)
      return;
    _loaded = true;
    Element extension = getExtension();
    NodeList addins = extension.getElementsByTagName("addin");
    for (int i = 0; i < addins.getLength(); i++)
      ((Addin) create((Element) addins.item(i))).initialize();
    NodeList providers = extension.getElementsByTagName("reference-provider");
    for (int i = 0; i < providers.getLength(); i++)
      DependencyManager.getDependencyManager().registerReferenceProvider((ReferenceProvider) create((Element) providers.item(i)));
  }

  /** Creates the class an element of the extension descriptor names. */
  public static Object create(Element element)
  {
    try
    {
      return Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot create " + element.getAttribute("class"), e);
    }
  }

  /** The declaration id of NAME: a file of the project, a class, or a class's method. */
  private static String _declarationId(String name, String newName)
  {
    File file = new File(getDefaultProject().getFolder(), name);
    if (file.exists())
      return URLDeclarationProvider.getDeclarationId(URLFactory.newFileURL(new File(getDefaultProject().getFolder(), newName).getPath()));
    JavaManager java = JavaManager.getJavaManager(getDefaultProject());
    if (java.getClass(name) != null)
      return JavaDeclarationProvider.getClassId(newName);
    int dot = name.lastIndexOf('.');
    if (dot > 0 && java.getClass(name.substring(0, dot)) != null)
      return JavaDeclarationProvider.getMethodId(name.substring(0, dot), newName.substring(newName.lastIndexOf('.') + 1), new String[0]);
    throw new IllegalArgumentException("No class, method or file " + name);
  }

  private static void _print(Reference reference)
  {
    SourceReference source = (SourceReference) reference;
    String file = getDefaultProject().getFolder().toURI().relativize(_uri(source.getURL())).getPath();
    System.out.println(file + " " + source.getStartOffset() + "-" + source.getEndOffset() + " "
                       + ((IdReference) reference).getDeclarationId());
  }

  private static java.net.URI _uri(URL url)
  {
    try
    {
      return url.toURI();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static void _move(File from, File to)
  {
    try
    {
      to.getParentFile().mkdirs();
      Files.move(from.toPath(), to.toPath());
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("Cannot move " + from + " to " + to);
    }
  }

  private static XMLSourceNode _xmlNode(String path)
  {
    File file = new File(getDefaultProject().getFolder(), path);
    Node node = getDefaultProject().findNode(URLFactory.newFileURL(file.getPath()));
    if (!(node instanceof XMLSourceNode))
      throw new IllegalArgumentException("No XML file " + path + " in the project");
    return (XMLSourceNode) node;
  }

  private static int _offset(String text)
  {
    try
    {
      return Integer.parseInt(text);
    }
    catch (NumberFormatException e)
    {
      throw new IllegalArgumentException("Not an offset: " + text);
    }
  }

  private static void _need(String[] args, int count, String usage)
  {
    if (args.length < count)
      throw new IllegalArgumentException("Usage: Ide PROJECT-FOLDER " + usage);
  }

  private static Context _activeContext;
  private static Project _defaultProject;
  private static Component _mainWindow;
  private static boolean _loaded;
}
