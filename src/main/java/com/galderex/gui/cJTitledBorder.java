/*
 * Draws a titled border with its title text antialiased, by passing the inherited border painting
 * a graphics copy that carries the antialiasing hint.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Titled border whose title is drawn antialiased, like the other text of the screens.
 */
@SuppressWarnings("serial")
public class cJTitledBorder extends TitledBorder
{
  public cJTitledBorder(Border InnerBorder, String Title, int TitleJustification, int TitlePosition,
      Font TitleFont, Color TitleColour)
  {
    super(InnerBorder, Title, TitleJustification, TitlePosition, TitleFont, TitleColour);
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    // The hint goes on a copy so that the caller's graphics keeps its own settings for later
    // painting; the copy is disposed once the border is drawn.
    Graphics2D AAg2d = (Graphics2D)g.create();
    AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
    super.paintBorder(c, AAg2d, x, y, width, height);
    AAg2d.dispose();
  }
}
