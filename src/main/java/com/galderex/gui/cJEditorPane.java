package com.galderex.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/**
 * Editor pane that paints with text anti-aliasing and quality rendering hints.
 */
public class cJEditorPane
extends JEditorPane
{
  // Constructor
  public cJEditorPane()
  {
    super();
  }

  // Constructor
  public cJEditorPane(String strURL) throws IOException
  {
    super(strURL);
  }

  // Constructor
  public cJEditorPane(URL oInitialPage) throws IOException
  {
    super(oInitialPage);
  }

  // Constructor
  public cJEditorPane(String strType, String strText)
  {
    super(strType, strText);
  }

  /*
   * Override paintComponent() and enable anti-aliasing
   *
   * @param oGraphics Graphics Component
   */
  protected void paintComponent(Graphics oGraphics)
  {
    // Object used for rendering
    Graphics2D oGraphics2d = null;

    // Create new 2d Graphics
    oGraphics2d = (Graphics2D) oGraphics.create();

    // Set the anti-aliasing hints for rendering text
    oGraphics2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON));

    // Set the Render quality hint
    oGraphics2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_QUALITY));

    super.paintComponent(oGraphics2d);

    // Only the copy made with create() is disposed, never the Graphics passed in.
    oGraphics2d.dispose();
  }
}
