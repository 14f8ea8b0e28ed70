package com.galderex.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * UI delegate for cJTFTScrollBar. The thumb is drawn in the TFT widget colours, highlighted while
 * the bar is the control linked to the surface rotary. Arrow and track clicks move the bar through
 * its controller driver (cJTFTScrollBar.AdjustValue), one controller step per increment, so the
 * screen and the surface rotary step the same way.
 */
public class cBasicScrollBarUI extends BasicScrollBarUI
{
  private static final Color TRACK_COLOUR = cGUICompileTimeConst.TABLE_DARK_GREY_PANEL_INNER_COLOR;

  /**
   * Swing calls this for each scroll bar that takes this delegate; every call makes a new
   * instance, so no delegate state is shared between bars.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new cBasicScrollBarUI();
  }

  @Override
  protected JButton createDecreaseButton(int orientation)
  {
    return CreateArrowButton(orientation);
  }

  @Override
  protected JButton createIncreaseButton(int orientation)
  {
    return CreateArrowButton(orientation);
  }

  private JButton CreateArrowButton(int orientation)
  {
    return new BasicArrowButton(orientation,
        cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR,
        cGUICompileTimeConst.MID_TONE_GREY,
        Color.BLACK,
        Color.WHITE);
  }

  @Override
  protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds)
  {
    g.setColor(TRACK_COLOUR);
    g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
  }

  @Override
  protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds)
  {
    // An empty thumb or a disabled bar paints no thumb, leaving only the track.
    if (thumbBounds.isEmpty() || !scrollbar.isEnabled())
    {
      return;
    }

    // Only a cJTFTScrollBar can show the selected colour; any other scroll bar always gets the
    // deselected colour.
    if ((scrollbar instanceof cJTFTScrollBar) && ((cJTFTScrollBar)scrollbar).IsUserControlControlSelected())
    {
      g.setColor(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
    }
    else
    {
      g.setColor(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
    }
    g.fillRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);

    g.setColor(Color.BLACK);
    // drawRect covers width + 1 by height + 1 pixels, so the minus ones keep the outline inside
    // the filled thumb.
    g.drawRect(thumbBounds.x, thumbBounds.y, thumbBounds.width - 1, thumbBounds.height - 1);
  }

  @Override
  protected void scrollByUnit(int direction)
  {
    // Direction is -1 or +1, so a unit increment of 3 asks the controller to move by -3 or +3.
    if (scrollbar instanceof cJTFTScrollBar)
    {
      ((cJTFTScrollBar)scrollbar).AdjustValue(direction * scrollbar.getUnitIncrement(direction));
    }
    else
    {
      super.scrollByUnit(direction);
    }
  }

  @Override
  protected void scrollByBlock(int direction)
  {
    // Same as scrollByUnit: a block increment of 10 moves by -10 or +10 through the controller.
    if (scrollbar instanceof cJTFTScrollBar)
    {
      ((cJTFTScrollBar)scrollbar).AdjustValue(direction * scrollbar.getBlockIncrement(direction));
    }
    else
    {
      super.scrollByBlock(direction);
    }
  }
}
