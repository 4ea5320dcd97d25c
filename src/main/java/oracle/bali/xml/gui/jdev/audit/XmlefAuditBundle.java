/*
 * Holds the English text of the audit's two remote-location messages as a list resource bundle. It
 * also keeps the bundle that ResourceBundle loads for the default locale, so callers can look a
 * message up by one of the key constants.
 */
package oracle.bali.xml.gui.jdev.audit;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class XmlefAuditBundle extends ListResourceBundle
{
    private static ResourceBundle instance;

    public static final ResourceBundle getBundle() {
        // The bundle is looked up on the first call and reused afterwards.
        if (instance == null){
            instance = ResourceBundle.getBundle("oracle.bali.xml.gui.jdev.audit.XmlefAuditBundle");
        }
        return instance;
    }

    public static String get(String key) {
        // getString throws MissingResourceException for a key that is not in contents.
        return getBundle().getString(key);
    }

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents =
        {
            // LOCALIZE THIS
            {XmlefAuditBundle.REMOTE_LOCATION_NOT_FOUND, "The remote location could not be loaded."},
            {XmlefAuditBundle.REMOTE_LOCATION_NOT_LOADED, "The remote location has not been loaded."},
           // END OF MATERIAL TO LOCALIZE
        };

        public static final String REMOTE_LOCATION_NOT_FOUND = "REMOTE_LOCATION_NOT_FOUND";
        public static final String REMOTE_LOCATION_NOT_LOADED = "REMOTE_LOCATION_NOT_LOADED";
}
