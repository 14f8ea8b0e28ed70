package com.galderex.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Image icon that paints its image stretched over the component it is painted on, from the
 * icon's position to the component's far edges; with no component, or none of any size, it
 * paints the image at its own size.
 */
@SuppressWarnings("serial")
public class cImageIconScalable extends ImageIcon
{
  public cImageIconScalable(Image IconImage)
  {
    super(IconImage);
  }

  @Override
  public synchronized void paintIcon(Component c, Graphics g, int x, int y)
  {
    // Falls back to the plain icon when there is no room to the right of x or below y.
    if ((c == null) || (c.getWidth() - x <= 0) || (c.getHeight() - y <= 0))
    {
      super.paintIcon(c, g, x, y);
      return;
    }

    Image IconImage = getImage();
    if (IconImage != null)
    {
      // For example, a 100 by 40 component with the icon at 10, 5 gets the image at 90 by 35. The
      // icon's own observer is used when set, otherwise the component.
      g.drawImage(IconImage, x, y, c.getWidth() - x, c.getHeight() - y, getImageObserver() == null ? c : getImageObserver());
    }
  }
}
