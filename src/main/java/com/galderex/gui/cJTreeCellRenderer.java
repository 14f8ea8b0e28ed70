package com.galderex.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer for the tree views: node text in the font and colour of a label style
 * (cGUIRunTimeConst.TREE_DEFAULT_STYLE unless one is given), antialiased when the style asks for it.
 */
@SuppressWarnings("serial")
public class cJTreeCellRenderer extends DefaultTreeCellRenderer
{
  /**
   * Must not be null: the constructor reads its font straight away.
   */
  private final cJLabel.eLabelStyle mLabelStyle;

  public cJTreeCellRenderer(cFontManager FontManager)
  {
    this(cGUIRunTimeConst.TREE_DEFAULT_STYLE, FontManager);
  }

  public cJTreeCellRenderer(cJLabel.eLabelStyle LabelStyle, cFontManager FontManager)
  {
    super();
    mLabelStyle = LabelStyle;

    // Without a font manager, or when the style's font did not load, only the size is taken
    if ((FontManager == null) || !FontManager.InstallCustomFont(this, mLabelStyle.mFont))
    {
      // The renderer drops look-and-feel fonts, so the tree font is the base here
      setFont(UIManager.getFont("Tree.font").deriveFont(mLabelStyle.mFont.Size()));
    }

    // Only the unselected text colour comes from the style; selected text keeps the look-and-feel
    // colour.
    setTextNonSelectionColor(mLabelStyle.mTextColor);
  }

  @Override
  public void paint(Graphics g)
  {
    if (mLabelStyle.mUseAntialiasing)
    {
      // Drawn on a copy so the hints do not leak into the tree's graphics, which paints the other
      // rows.
      Graphics2D AAg2d = (Graphics2D)g.create();
      AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
      AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
      super.paint(AAg2d);
      AAg2d.dispose();
    }
    else
    {
      super.paint(g);
    }
  }
}
