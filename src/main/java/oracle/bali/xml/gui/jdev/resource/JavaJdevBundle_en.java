/*
 * Empty English variant that inherits every key and text from JavaJdevBundle.
 */
package oracle.bali.xml.gui.jdev.resource;

public class JavaJdevBundle_en extends JavaJdevBundle
{

}
