// Stand-in for the host IDE: the help topics of components.
package oracle.ide.help;

import javax.swing.JComponent;

public class HelpSystem
{
  public static HelpSystem getHelpSystem()
  {
    return _INSTANCE;
  }

  /** F1 on the component shows the topic; here the topic is kept on the component. */
  public void registerTopic(JComponent component, String topicId)
  {
    component.putClientProperty(HelpSystem.class, topicId);
  }

  private static final HelpSystem _INSTANCE = new HelpSystem();
}
