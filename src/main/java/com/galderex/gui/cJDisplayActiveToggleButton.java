package com.galderex.gui;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Toggle button whose text colour and pressed/released icon show an active state, independent of
 * its toggle selection.
 */
public class cJDisplayActiveToggleButton
extends cJToggleButton
{
  // Default color of foreground text
  private Color												mDefaultColor = getForeground();
  // Color of foreground text to use when active
  private Color												mActiveColor = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
  
  public cJDisplayActiveToggleButton(String text, cButtonImages ButtonImages, cFontManager fontmanager)
  {
    this(text, null, ButtonImages, fontmanager);
  }

  public cJDisplayActiveToggleButton(String text, Icon icon, cButtonImages ButtonImages, cFontManager fontmanager)
  {
    // call "super" type constructor
    super(text, icon, ButtonImages, fontmanager);
  }

  public void SetActiveTextColor(Color ActiveColor)
  {
    // A null colour means no highlight, so the active colour falls back to the default text
    // colour.
    if(ActiveColor == null)
    {
      mActiveColor = mDefaultColor;
    }
    else
    {
      mActiveColor = ActiveColor;
    }
  }

  /**
   * A new ImageIcon is built from the off-switch images on every call, so repeated calls allocate
   * each time.
   */
  public void SetActive(boolean Active)
  {
    if(Active == true)
    {
      // Set new colour
      setForeground(mActiveColor);
      // Show as if pressed
      setIcon(new ImageIcon(mButtonImages.mOffDownSwitch));
    }
    else
    {
      // Set new colour
      setForeground(mDefaultColor);
      // Show as if released
      setIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
    }
  }
}
