package oracle.bali.xml.gui.jdev.resource;

import java.util.ListResourceBundle;

/**
 * Keys must equal the JavaJdevBundle constants. ResourceBundle.getBundle gives this bundle the
 * base bundle as its parent, so any key left out here shows the English text.
 */
public class JavaJdevBundle_ja extends ListResourceBundle
{

    /**
     * This method returns an object array, representing the resource bundle. The
     * format of the object array must be:<nl>
     *	{<em>key</em>,<em>value</em>}<nl>
     *</nl>
     * The <em>key</em> must be a String, and the <em>value</em> may be anything
     * the resource user requests.
     */
    public Object[][] getContents() {
        return contents;
    }


    /**
     * Every key here should have a row in the base table.
     */
    static final Object[][] contents =
        {
            // LOCALIZE THIS
            {JavaJdevBundle.REFACTOR_CANT_RENAME_TITLE, "名前変更する対象がありません"},
            {JavaJdevBundle.REFACTOR_CANT_RENAME, "選択した項目が名前変更可能な対象を参照していません。"},
            {JavaJdevBundle.REFACTOR_CANT_DELETE_TITLE, "削除する対象がありません"},
            {JavaJdevBundle.REFACTOR_CANT_DELETE, "選択した項目が削除可能な対象を参照していません。"},
            {JavaJdevBundle.REFACTOR_CANT_MOVE_TITLE, "移動する対象がありません"},
            {JavaJdevBundle.REFACTOR_CANT_MOVE, "選択した項目が移動可能な対象を参照していません。"},
            {JavaJdevBundle.REFACTOR_CANT_FIND_TITLE, "参照する対象がありません"},
            {JavaJdevBundle.REFACTOR_CANT_FIND, "選択した項目が参照可能な対象を参照していません。"},
           // END OF MATERIAL TO LOCALIZE
        };

        public static final String REFACTOR_CANT_RENAME_TITLE = "REFACTOR_CANT_RENAME_TITLE";
        public static final String REFACTOR_CANT_RENAME = "REFACTOR_CANT_RENAME";
        public static final String REFACTOR_CANT_DELETE_TITLE = "REFACTOR_CANT_DELETE_TITLE";
        public static final String REFACTOR_CANT_DELETE = "REFACTOR_CANT_DELETE";
        public static final String REFACTOR_CANT_MOVE_TITLE = "REFACTOR_CANT_MOVE_TITLE";
        public static final String REFACTOR_CANT_MOVE = "REFACTOR_CANT_MOVE";
        public static final String REFACTOR_CANT_FIND_TITLE = "REFACTOR_CANT_FIND_TITLE";
        public static final String REFACTOR_CANT_FIND = "REFACTOR_CANT_FIND";
}
