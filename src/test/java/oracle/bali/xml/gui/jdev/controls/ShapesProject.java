package oracle.bali.xml.gui.jdev.controls;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.jdeveloper.controls.classpick.TextFieldAdapter;

/**
 * A project of shapes opened by the IDE: com.acme.Shape with public and package-private
 * implementations, an unrelated class, and XML files under and outside public_html.
 */
public class ShapesProject
{
  public static Context open(File dir) throws IOException
  {
    _write(dir, "src/com/acme/Shape.java", "package com.acme;\npublic interface Shape { }\n");
    _write(dir, "src/com/acme/Circle.java", "package com.acme;\npublic class Circle implements Shape { }\n");
    _write(dir, "src/com/acme/Square.java", "package com.acme;\npublic class Square extends Circle { }\n");
    _write(dir, "src/com/acme/Hidden.java", "package com.acme;\nclass Hidden implements Shape { }\n");
    _write(dir, "src/com/acme/Color.java", "package com.acme;\npublic class Color { }\n");
    _write(dir, "public_html/index.xml", "<page/>\n");
    _write(dir, "public_html/WEB-INF/faces.xml", "<faces/>\n");
    _write(dir, "public_html/style.css", "p { }\n");
    _write(dir, "config.xml", "<config/>\n");
    return Ide.openProject(dir);
  }

  /** What the class picker's completion offers for the text typed in the field. */
  public static List<String> typed(JTextComponent field, String text)
  {
    field.setText(text);
    return ((TextFieldAdapter) field.getClientProperty(TextFieldAdapter.class)).getCompletions();
  }

  /** The first list inside the component, e.g. the class browser's. */
  public static JList<?> list(Component component)
  {
    if (component instanceof JList)
      return (JList<?>) component;
    for (Component child : ((Container) component).getComponents())
      if (child instanceof Container && list(child) != null)
        return list(child);
    return null;
  }

  public static List<Object> items(JList<?> list)
  {
    List<Object> items = new ArrayList<Object>();
    for (int i = 0; i < list.getModel().getSize(); i++)
      items.add(list.getModel().getElementAt(i));
    return items;
  }

  private static void _write(File dir, String path, String text) throws IOException
  {
    File file = new File(dir, path);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
  }
}
