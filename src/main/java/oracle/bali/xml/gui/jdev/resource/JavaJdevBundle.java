/*
 * Supplies the English text for the refactoring messages that say nothing can be renamed, deleted,
 * moved or browsed, and offers static helpers to look these messages up. The getBundle method
 * loads the bundle by its base name on the first call and caches it. The get, res and format
 * methods all read through that cached bundle. The key constants serve both as the first column of
 * the contents table and as lookup keys for callers.
 */
package oracle.bali.xml.gui.jdev.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class JavaJdevBundle extends ListResourceBundle
{
    /**
     * Set on the first getBundle call and reused after that, so the locale stays the default
     * locale in effect at that first call.
     */
    private static ResourceBundle instance;

    public static final ResourceBundle getBundle() {
        if (instance == null){
            instance = ResourceBundle.getBundle("oracle.bali.xml.gui.jdev.resource.JavaJdevBundle");
        }
        return instance;
    }

    public static String get(String key) {
        // An unknown key makes getString throw MissingResourceException rather than return null.
        return getBundle().getString(key);
    }
    public static String res(String key) {
        return get(key);
    }
    public static String format(String key, Object... arguments) {
        // The looked-up text is used as a MessageFormat pattern: text "Move {0}" with argument
        // "Foo" gives "Move Foo".
        return MessageFormat.format(get(key), arguments);
    }

    public JavaJdevBundle() {
        super();
    }

    /**
     * This method returns an object array, representing the resource bundle. The
     * format of the object array must be:<nl>
     *	{<em>key</em>,<em>value</em>}<nl>
     *</nl>
     * The <em>key</em> must be a String, and the <em>value</em> may be anything
     * the resource user requests.
     */
    public Object[][] getContents() {
        // Returns the shared static table itself.
        return contents;
    }


    /**
     * Each row is {key, text}. The forward references to the constants below work only because
     * they are compile-time constants.
     */
    static final Object[][] contents =
        {
            // LOCALIZE THIS
            {JavaJdevBundle.REFACTOR_CANT_RENAME_TITLE, "Nothing to Rename"},
            {JavaJdevBundle.REFACTOR_CANT_RENAME, "Your selection is not referencing anything that can be renamed."},
            {JavaJdevBundle.REFACTOR_CANT_DELETE_TITLE, "Nothing to Delete"},
            {JavaJdevBundle.REFACTOR_CANT_DELETE, "Your selection is not referencing anything that can be deleted."},
            {JavaJdevBundle.REFACTOR_CANT_MOVE_TITLE, "Nothing to Move"},
            {JavaJdevBundle.REFACTOR_CANT_MOVE, "Your selection is not referencing anything that can be moved."},
            {JavaJdevBundle.REFACTOR_CANT_FIND_TITLE, "Nothing to Browse"},
            {JavaJdevBundle.REFACTOR_CANT_FIND, "Your selection is not referencing anything that can be browsed."},
           // END OF MATERIAL TO LOCALIZE
        };
        
        /**
         * Each constant's value equals its name.
         */
        public static final String REFACTOR_CANT_RENAME_TITLE = "REFACTOR_CANT_RENAME_TITLE";
        public static final String REFACTOR_CANT_RENAME = "REFACTOR_CANT_RENAME";
        public static final String REFACTOR_CANT_DELETE_TITLE = "REFACTOR_CANT_DELETE_TITLE";
        public static final String REFACTOR_CANT_DELETE = "REFACTOR_CANT_DELETE";
        public static final String REFACTOR_CANT_MOVE_TITLE = "REFACTOR_CANT_MOVE_TITLE";
        public static final String REFACTOR_CANT_MOVE = "REFACTOR_CANT_MOVE";
        public static final String REFACTOR_CANT_FIND_TITLE = "REFACTOR_CANT_FIND_TITLE";
        public static final String REFACTOR_CANT_FIND = "REFACTOR_CANT_FIND";       
}
