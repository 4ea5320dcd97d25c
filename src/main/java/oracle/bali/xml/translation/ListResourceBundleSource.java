package oracle.bali.xml.translation;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.share.FastMessageFormat;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.TransactionDescriptor;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * List Resource Bundle Source
 * This class is used to store translatable entities in 
 * a source file that extends ListResourceBundle.
 *
 */
public class ListResourceBundleSource implements TranslationSource {
    
    /**
     * Creates an empty bundle source file when none exists yet. If the contents array cannot be
     * located afterwards, the instance stays uninitialized: getString returns "" and setString
     * does nothing.
     */
    public ListResourceBundleSource(String qualifiedClassName, Project project) {
        _project = project;
        _javaManager = JavaManager.getJavaManager(project);
        _qualifiedClassName = qualifiedClassName;
        if(!_nodeExists()) {
            _generateNewSource();
        }
        reinitialize();
    }

    /**
     * Returns the localized string value for the specified keyName.
     * @param key
     * @return String value for specified keyName.
     */
    public String getString(String key) {
        // Returns "" whether the key is unknown, its value is null, or the source is
        // uninitialized, so callers cannot tell these cases apart.
        if (_notInitialized) {
            return "";
        }
        if(_resources == null) {
            _catalogResources();
        }
        TranslatableHolder holder = (TranslatableHolder)_resources.get(key);
        if(holder != null) {
            String ret = holder.getValue();
            if(ret != null) {
                return ret;
            }
        }
        return "";
    }

    /**
     * Sets a localized string value for the specified keyName.
     * @param key
     * @param value
     */
    public void setString(String key, String value) {
        if (_notInitialized) {
            return;
        }
        if (_resources == null) {
            _catalogResources();
        }
        // The key and value go into the source text as Java string literals, escaped by
        // _createExpressionString.
        SourceTransaction trans = _sourceNode.getOwningSourceFile().beginTransaction();
        String exprString = _createExpressionString(key, value);
        TranslatableHolder holder = (TranslatableHolder)_resources.get(key);
        if(holder != null) {
            if(!holder.getValue().equals(value)) {
                _contentsArray.getChildren().set(holder.getIndex(), 
                                   _factory.createExpressionFromText(exprString));
                holder.setValue(value);
            }
        }
        else {
            // A new key is appended after the last entry.
            _contentsArray.getChildren().add(
                _factory.createExpressionFromText(exprString));
        }
        _commitDocument(trans, exprString);
        // A changed value replaces its entry in place; a new key shifts no position. The catalog is
        // rebuilt before any held index is used again.
        reinitialize();
    }
    
    /**
     * Empties the cached hash of key/value pairs contained in the source.
     */
    public void resetCache() {
        _resources = null;
    }
    
    /**
     * Determines if the source is read-only.
     * @return true if the source is read-only.
     */
    public boolean isReadOnly() {
        return _isReadOnly;
    }

    /**
     * Accepts the class only if it declares a field named contents whose initializer is a list
     * expression. Otherwise it returns without logging and leaves the previous state unchanged.
     */
    protected void reinitialize() {
        try {
            SourceFile file = _javaManager.getSourceFile(URLFactory.newURL(_generateFilePath()));
            SourceClass sourceNode = file.getSourceClass(_qualifiedClassName);
            if(sourceNode == null) {
                return; // Do not log this error.
            }
            
            SourceFieldVariable contents = (SourceFieldVariable)sourceNode.getDeclaredField("contents");
            if(contents == null) {
                return;  // do not log this error
            }
            SourceExpression initializer = contents.getInitializer();
            if(initializer == null) {
                return; // do not log this error
            }
            
            if(initializer instanceof SourceListExpression) {
                _sourceNode = sourceNode;
                _contentsArray = (SourceListExpression)initializer;
                if(_factory == null) {
                    _factory = file.getFactory();
                }
                resetCache(); // This gets done in a lazy fashion
                _isReadOnly = false;
                _notInitialized = false;
                return;
            }



        }
        catch(ThreadDeath th) {
            // ThreadDeath is rethrown so a stopped thread still terminates.
            throw th;
        }
        catch(Throwable t) {
            _LOG.log(Level.SEVERE, t.getMessage(), t);
            return;
        }
    }
    
    /**
     * Writes a public class extending ListResourceBundle with getContents() returning an initially
     * empty contents array. A name without a dot goes into the default package. Failures are only
     * logged, and the constructor still calls reinitialize.
     */
    private void _generateNewSource() {
        URL newFile = URLFactory.newURL(_generateFilePath());
        int lastDot = _qualifiedClassName.lastIndexOf(".");
        String className = null;
        String packageName = null;
        if(lastDot != -1) {
            className = _qualifiedClassName.substring(lastDot + 1);
            packageName = _qualifiedClassName.substring(0, lastDot);
        }
        else {
            className = _qualifiedClassName;
        }
        try {
            Node newNode = NodeFactory.findOrCreate(newFile);
            SourceFile file = _javaManager.getSourceFile(newFile);
            // Kept so setString can build expressions with the same factory.
            _factory = file.getFactory();   // store this off for future exprs.

            SourceTransaction trans = file.beginTransaction();

            if(packageName != null) {
                file.setPackageName(packageName);
            }
            
            // Add an import for ListResourceBundle.
            List imports = file.getSourceImports();
            SourceImport importStatement = _factory.createImportDeclaration(
                _BASE_IMPORT);
            imports.add(importStatement);
            
            // Add the class name
            SourceClass retClass = _factory.createClass(className);

            // Add the class decl
            retClass.setSourceSuperclass(
                          _factory.createType(_BASE_CLASS));
            retClass.setModifiers(Modifier.PUBLIC);
            
            // Add our getContents() method.
            // create method     
            SourceMethod contentsMethod = 
                         _factory.createMethod(
                                  _factory.createType(_CONTENTS_RETURN_TYPE),
                                  _CONTENTS_METHOD,
                                  null, null, 
                                  _factory.createBlockFromText(
                                    _CONTENTS_METHOD_TEXT));                                    
            contentsMethod.setModifiers(Modifier.PUBLIC);
            retClass.getMethods().add(contentsMethod);
            
            // Add the contents field definition. 
            SourceFieldDeclaration fld = 
                        _factory.createFieldDeclaration(Modifier.STATIC|
                                Modifier.FINAL, 
                                _factory.createTypeFromText(_CONTENTS_RETURN_TYPE), 
                                _DEFAULT_FIELD_NAME, 
                                _factory.createExpressionFromText(_CONTENTS_ARRAY_DECL));
            retClass.getFields().add(fld);
            // now commit the document.
            TransactionDescriptor desc = new TransactionDescriptor("creation");
            _javaManager.commitTransaction(trans, desc);
            // And attach it to the project.
            _project.add(newNode, true);
            
        }
        catch(Exception e) {
            _logException(e);
        }
    }
    
    private void _commitDocument(SourceTransaction transaction, 
                                 String commitDescription)
    {
        final String description = commitDescription;
        
        try {
            _javaManager.commitTransaction(transaction, 
                                       new TransactionDescriptor(description));
        }
        catch(ThreadDeath td) {
            throw td;
        }
        catch(Throwable t) {
            // At the very least, dump the exception to the log target.
            t.printStackTrace();
            // On failure the edit is discarded rather than left pending, the source is read again,
            // and the caller learns that the value was not saved.
            transaction.abort();
            reinitialize();
            throw new IllegalStateException(t.getMessage(), t);
        }
    }    

    private boolean _nodeExists()
    {
        URL newFile = URLFactory.newURL(_generateFilePath());
        return (NodeFactory.find(newFile) != null);
    }
    
    // Determine the appropriate file path for this
    // qualified class name.
    private String _generateFilePath()
    {
        // need to switch dots to /.
        String filePath = _qualifiedClassName.replace('.', '/');
        // Uses the first source root of the project; with no source root the index throws.
        // Example: root /p/src and a.b.Msgs give /p/src/a/b/Msgs.java.
        return FastMessageFormat.formatMessage(_NEWFILE_TEMPLATE, 
                  new String[] {
                      PathsConfiguration.getInstance(
                          _project).getSourcePath().toStrings()[0], 
                      filePath});
    }
    
    // creates a string like:
    // {
    // "key", "value"}
    private String _createExpressionString(String key, String value) {
        // Key A and value B produce "{", a newline, then "A", "B" and "}". A backslash or double
        // quote in either is escaped, so the literal holds the text as given.
        return FastMessageFormat.formatMessage(_EXPRESSION_TEMPLATE,
                                               new String[] {_escape(key), _escape(value)});
    }

    private static String _escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
    
    /**
     * Indexes are positions in the contents array. A null operand is skipped but still occupies a
     * position. If a key appears twice, its later entry wins.
     */
    private void _catalogResources() {
        _resources = new HashMap();
        _currentExpressionIndex = 0;
        int rcount = _contentsArray.getOperandCount();
        // Catalog the resources by creating a map with a String
        // mapping to a TranslatableHolder containing its
        // index within the _contentsArray and its value.
        for(int i = 0; i < rcount; i++) {
            SourceExpression expr = _contentsArray.getOperandAt(i);
            if(expr != null) {   
                _addExpressionToMap(expr.getText(), _resources, i);
            }
            // Ends as the last position, or 0 for an empty array.
            _currentExpressionIndex = i;
        }
    }
    
    // This is a low-tech, brute force parsing of the key and value;
    // in the order encountered.
    // This is very much aimed at L10N, not design.
    private void _addExpressionToMap(String expression, Map map, int index) {
        if(expression == null || "".equals(expression)) {
            return;
        }
        // trim the beginning '{' and ending '}'
        expression = 
              expression.substring(1, expression.length() - 1);
        // now separate into two pieces using the first comma; a comma in the value stays in it
        String[] parts = expression.split(",", 2); 
        if(parts.length != 2) {
          return;  // something wrong with this expression  
        }
        String key = _extractQuotes(parts[0]);
        String value = _extractQuotes(parts[1]);
        map.put(key, new TranslatableHolder(value, index));
    }

    // Takes a string in the format "text" and strips 
    // the begin and ending quotes off the string.
    private String _extractQuotes(String text) {
        // Text under three characters comes back unchanged, so a bare "" keeps its quotes.
        if(text == null || text.length() < 3) {
            return text;
        }
        int firstQuote = text.indexOf('"');
        int secondQuote = text.lastIndexOf('"');
        // The escapes that _createExpressionString writes are undone: "a\"b" yields a"b.
        return text.substring(firstQuote + 1, secondQuote).replaceAll("\\\\([\\\\\"])", "$1");
    }

    private void _logException(Throwable t) {
        _LOG.log(Level.WARNING, t.getLocalizedMessage(), t);
    }
    
    // This class packages up a value and its index.
    private static final class TranslatableHolder {
        /**
         * The index stays valid only until the contents array changes.
         */
        public TranslatableHolder(String value, int index) {
            _value = value;
            _index = index;
        }
          
        public String getValue() {
            return _value;
        }
        
        public void setValue(String value) {
            _value = value;
        }
        
        public int getIndex() {
            return _index;
        }

        private String _value;
        // Point to the index within the expression array were this element is.
        private final int _index;
    }

    private Map _resources;
    private SourceFactory _factory;
    
    /**
     * Stays true until reinitialize locates the contents array.
     */
    private boolean _isReadOnly = true;
    private int _currentExpressionIndex = 0;
    private Project _project;
    // Cleared once reinitialize() has located the contents array.
    private boolean _notInitialized = true;
    
    private final JavaManager _javaManager;
    
    private static String _BASE_IMPORT = "java.util.ListResourceBundle";
    private static String _BASE_CLASS = "ListResourceBundle";
    private static String _CONTENTS_METHOD = "getContents";
    private static String _CONTENTS_RETURN_TYPE = "Object[][]";
    private static String _CONTENTS_FIELD = "static final Object[][]";
    private static String _CONTENTS_METHOD_TEXT = "return contents;";
    /**
     * The generated array starts empty; setString appends the entries.
     */
    private static String _CONTENTS_ARRAY_DECL = "{}";
  
    private static final Logger _LOG =
        Logger.getLogger("oracle.bali.xml.translation.ListResourceBundleSource");

        
    private static final String _NEWFILE_TEMPLATE = "{0}/{1}.java";
    /**
     * Quoted braces are literal; {0} is the key and {1} the value.
     */
    private static final String _EXPRESSION_TEMPLATE = "'{'\n\"{0}\", \"{1}\"'}'";
    /**
     * Must match the field name reinitialize looks up and the name returned in the generated
     * getContents body.
     */
    private static final String _DEFAULT_FIELD_NAME = "contents";


    private final String _qualifiedClassName;
    private SourceClass _sourceNode;
    private SourceListExpression _contentsArray;
}
