/*
 * Supplies the English texts of the XML gui's IDE strings as a list resource bundle.
 * JDevXmlContext.getTranslatedString loads it by name for its locale, and the key constants name
 * the entries.
 */
package oracle.bali.xml.gui.jdev.resource;

import java.util.ListResourceBundle;

public class JDevBundle extends ListResourceBundle
{
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The & before r in the browse label marks its mnemonic; the class picker test reads that
     * mnemonic back as VK_R.
     */
    static final Object[][] contents =
        {
            // LOCALIZE THIS
            {JDevBundle.BROWSE_LABEL, "B&rowse..."},
            {JDevBundle.REFERENCE_UPDATE_FAILURE, "Unable to update the reference {0}."},
            {JDevBundle.RENAME_NO_UPDATE, "These references cannot be updated:\n{0}Rename anyway?"},
            {JDevBundle.RENAME_FAILURE, "Rename Failed"},
           // END OF MATERIAL TO LOCALIZE
        };

        public static final String BROWSE_LABEL = "BROWSE_LABEL";
        public static final String REFERENCE_UPDATE_FAILURE = "REFERENCE_UPDATE_FAILURE";
        public static final String RENAME_NO_UPDATE = "RENAME_NO_UPDATE";
        public static final String RENAME_FAILURE = "RENAME_FAILURE";
}
