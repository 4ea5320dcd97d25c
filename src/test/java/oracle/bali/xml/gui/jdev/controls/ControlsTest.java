/*
 * Exercises the project-aware pickers on the project that ShapesProject writes. The class picker
 * panel and the modeless picker complete typed text to public subtypes of their base type and
 * report that text as a property change. DualFilter decides which class names pass, and the URL
 * picker lists XML files under the html root and tracks its URL. The last test shows the URL
 * picker without a project, reduced to one text field.
 */
package oracle.bali.xml.gui.jdev.controls;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.Project;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The class pickers and the URL picker on a project opened by the IDE.
 */
public class ControlsTest
{
  @TempDir
  File _dir;

  @Test
  public void classPickersCompleteToPublicSubtypesOfTheBaseType() throws Exception
  {
    // Each test opens the project anew in its own temporary directory.
    Project project = ShapesProject.open(_dir).getProject();
    ClassPickerPanel panel = new ClassPickerPanel(project, "com.acme.Shape");
    List<Object> events = new ArrayList<Object>();
    panel.addPropertyChangeListener("className", e -> events.add(e.getNewValue()));
    JTextField field = (JTextField) panel.getLabelComponent();

    // Hidden is package-private and Color is not a Shape, so only Circle, Square and Shape itself
    // are offered.
    assertEquals(List.of("com.acme.Circle", "com.acme.Shape", "com.acme.Square"),
                 ShapesProject.typed(field, " com.acme."));
    assertEquals(List.of("com.acme.Circle"), ShapesProject.typed(field, "C"));
    // The className event carries the text without the leading space, and the newest event holds
    // the last text typed.
    assertTrue(events.contains("com.acme."));
    assertEquals("C", events.get(events.size() - 1));
    Action browse = ((JButton) panel.getButtonComponent()).getAction();
    // The & in the bundle's label sets mnemonic R and does not appear in the name.
    assertEquals("Browse...", browse.getValue(Action.NAME));
    assertEquals(KeyEvent.VK_R, browse.getValue(Action.MNEMONIC_KEY));

    // Base type com.acme.Circle: Square extends it, so typing S offers only Square.
    ModelessClassPicker modeless = new ModelessClassPicker(project, "com.acme.Circle", "x");
    modeless.addPropertyChangeListener(ModelessClassPicker.PROPERTY_CLASS_NAME, e -> events.add(e.getNewValue()));
    JTextField modelessField = (JTextField) modeless.getComponentForLabel();
    assertEquals(List.of("com.acme.Square"), ShapesProject.typed(modelessField, "S"));
    // Both pickers report into the same list, so the last entry is the modeless picker's.
    assertEquals("S", events.get(events.size() - 1));
  }

  @Test
  public void dualFilterAcceptsPublicAssignableClassesAndAnythingUnresolved() throws Exception
  {
    Project project = ShapesProject.open(_dir).getProject();
    // A class passes if it is public and assignable to either base type, so Square (through
    // Circle) and Color pass, while the interface Shape is assignable to neither.
    DualFilter filter = new DualFilter(project, new String[] { "com.acme.Color", "com.acme.Circle" });
    assertTrue(filter.acceptClassName("com.acme", "Square"));
    assertTrue(filter.acceptClassName("", "com.acme.Color"));
    assertFalse(filter.acceptClassName("com.acme", "Shape"));
    // Missing is not in the project, and an unresolved name is accepted.
    assertTrue(filter.acceptClassName("com.acme", "Missing"));
    // Package names pass as well, here java.util and any.
    assertTrue(filter.acceptPackageName("java.util") && filter.acceptPackage("any"));

    DualFilter shapes = new DualFilter(project, new String[] { "com.acme.Shape" });
    // Hidden implements Shape but is package-private, so it fails.
    assertFalse(shapes.acceptClassName("com.acme", "Hidden"));
    // With no base types, even Hidden is accepted.
    assertTrue(new DualFilter(project, new String[0]).acceptClassName("com.acme", "Hidden"));
    // An unresolvable base type, com.acme.Gone, does not stop a class that is assignable to the
    // other base type.
    assertTrue(new DualFilter(project, new String[] { "com.acme.Gone", "com.acme.Shape" }).acceptClassName("com.acme", "Square"));
  }

  @Test
  public void urlPickerListsTheXmlFilesUnderTheHtmlRootThenTheDefault() throws Exception
  {
    Project project = ShapesProject.open(_dir).getProject();
    // Built on the event thread, as Swing wants: the entries arrive after the constructor.
    URLPickerPanel[] built = new URLPickerPanel[1];
    SwingUtilities.invokeAndWait(() -> built[0] = new URLPickerPanel(project, XMLSourceNode.class, false, "XML",
                                                                     new String[] { ".xml" }, "Choose", "(none)"));
    // An empty task queued behind the constructor's work, so the entries are in place when it
    // returns.
    SwingUtilities.invokeAndWait(() -> { });
    URLPickerPanel panel = built[0];
    JComboBox<?> combo = (JComboBox<?>) panel.getLabelComponent();
    List<Object> items = new ArrayList<Object>();
    for (int i = 0; i < combo.getItemCount(); i++)
      items.add(combo.getItemAt(i));
    // Only .xml files under public_html, as paths from that root, followed by the default text;
    // config.xml lies outside the root and style.css has another extension.
    assertEquals(List.of("/WEB-INF/faces.xml", "/index.xml", "(none)"), items);
    // The default entry stands for an empty URL.
    assertEquals("", panel.getURL());

    List<Object> events = new ArrayList<Object>();
    panel.addPropertyChangeListener(URLPickerPanel.PROPERTY_URL, e -> events.add(e.getNewValue()));
    panel.setURL("/index.xml");
    panel.setURL("/other.xml");
    panel.setURL("/other.xml");
    panel.setURL("");
    // A URL that is not in the list is added once, giving four items, and setting "" here leaves
    // /other.xml selected.
    assertEquals(4, combo.getItemCount());
    assertEquals("/other.xml", panel.getURL());
    assertTrue(events.contains("/index.xml") && events.contains("/other.xml"));
    combo.setSelectedItem(" /typed.xml ");
    // Text typed into the combo is trimmed when it is read.
    assertEquals("/typed.xml", panel.getURL());
  }

  @Test
  public void urlPickerWithoutAProjectIsAPlainTextField()
  {
    URLPickerPanel panel = new URLPickerPanel(null, XMLSourceNode.class, false, null, null, "Choose");
    List<Object> events = new ArrayList<Object>();
    panel.addPropertyChangeListener(URLPickerPanel.PROPERTY_URL, e -> events.add(e.getNewValue()));
    assertTrue(panel.getLabelComponent() instanceof JTextField);
    // Without a project there is no list and no browse button, only the text field.
    assertEquals(1, panel.getComponentCount());
    panel.setURL(" /a.xml ");
    panel.setURL(null);
    // setting null is ignored, and the earlier value was stored trimmed.
    assertEquals("/a.xml", panel.getURL());
    assertEquals("/a.xml", events.get(events.size() - 1));
    ((JTextField) panel.getLabelComponent()).setText("");
    // Text set straight into the field is what getURL returns.
    assertEquals("", panel.getURL());
  }
}
