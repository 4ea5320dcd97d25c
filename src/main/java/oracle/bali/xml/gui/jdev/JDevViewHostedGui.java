package oracle.bali.xml.gui.jdev;

import oracle.ide.view.View;

/**
 * An XML gui hosted in an IDE view.
 */
public interface JDevViewHostedGui
{
  /**
   * The IDE view that hosts the gui.
   */
  View getOwningJDevView();
}
