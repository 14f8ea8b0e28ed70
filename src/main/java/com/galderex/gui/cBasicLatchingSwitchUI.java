package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate for the two-state latching switches (cJLatchingSwitch, cJCustomModelLatchingSwitch):
 * draws the off or on image of the switch's cButtonImages, up or pressed, from the state of its
 * model, with the button text on top.
 */
public class cBasicLatchingSwitchUI extends cSwitchBaseUI
{
  /**
   * One instance per switch, because cSwitchBaseUI keeps the listener of the first button it
   * serves.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new cBasicLatchingSwitchUI();
  }

  public cBasicLatchingSwitchUI()
  {
    super();
  }

  @Override
  public void paint(Graphics g, JComponent c)
  {
    cButtonImages ButtonImages = null;

    // Other components given this delegate have no images and are painted as plain buttons.
    if (c instanceof cJLatchingSwitchBase)
    {
      ButtonImages = ((cJLatchingSwitchBase)c).GetButtonImages();
    }

    // Switches without images are drawn as plain buttons
    if (ButtonImages == null)
    {
      super.paint(g, c);
      return;
    }

    AbstractButton Button = (AbstractButton)c;

    Image SwitchImage = GetSwitchImage(Button, ButtonImages);
    if (SwitchImage != null)
    {
      g.drawImage(SwitchImage, 0, 0, Button);
    }

    PaintSwitchText(g, Button);
  }

  /**
   * Picks the image for the state of the model: the on images when the switch is on, enabled or
   * not, as Swing draws a disabled selected button (the off images stand in when there are none),
   * the disabled image when disabled otherwise, and the down image while the switch is held pressed.
   */
  protected Image GetSwitchImage(AbstractButton Button, cButtonImages ButtonImages)
  {
    ButtonModel Model = Button.getModel();

    boolean On;
    if (Model instanceof iGUISwitchDriver)
    {
      // A switch driver's state takes precedence over the model's selected flag.
      On = (((iGUISwitchDriver)Model).GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
    }
    else
    {
      On = Model.isSelected();
    }

    // A switch that is disabled and on, with on images, falls through to the on images below. Any
    // other disabled switch gets mDisabled, or mOffUpSwitch when there is none.
    if (!Button.isEnabled() && !(On && (ButtonImages.mOnUpSwitch != null)))
    {
      if (ButtonImages.mDisabled != null)
      {
        return ButtonImages.mDisabled;
      }
      return ButtonImages.mOffUpSwitch;
    }

    // A switch that is pressed but not armed, as when the mouse is dragged off the held switch,
    // shows the up image.
    boolean Down = Model.isArmed() && Model.isPressed();

    if (On && (ButtonImages.mOnUpSwitch != null))
    {
      if (Down && (ButtonImages.mOnDownSwitch != null))
      {
        return ButtonImages.mOnDownSwitch;
      }
      return ButtonImages.mOnUpSwitch;
    }

    if (Down)
    {
      // This may be null when there is no down image; paint then draws only the text.
      return ButtonImages.mOffDownSwitch;
    }
    return ButtonImages.mOffUpSwitch;
  }

  /**
   * Draws the button text centred over the image.
   */
  protected void PaintSwitchText(Graphics g, AbstractButton Button)
  {
    String Text = Button.getText();
    if ((Text == null) || Text.isEmpty())
    {
      return;
    }

    Rectangle ViewRect = new Rectangle(0, 0, Button.getWidth(), Button.getHeight());
    Rectangle IconRect = new Rectangle();
    Rectangle TextRect = new Rectangle();

    g.setFont(Button.getFont());
    // With no icon and no gap, TextRect becomes the text's box within the whole button. Text that
    // is too wide is clipped with an ellipsis.
    String ClippedText = SwingUtilities.layoutCompoundLabel(Button, g.getFontMetrics(), Text, null,
        Button.getVerticalAlignment(), Button.getHorizontalAlignment(),
        Button.getVerticalTextPosition(), Button.getHorizontalTextPosition(),
        ViewRect, IconRect, TextRect, 0);

    paintText(g, Button, TextRect, ClippedText);
  }

  @Override
  public Dimension getPreferredSize(JComponent c)
  {
    if (c instanceof cJLatchingSwitchBase)
    {
      cButtonImages ButtonImages = ((cJLatchingSwitchBase)c).GetButtonImages();
      if (ButtonImages != null)
      {
        // Sized from the images, not the text.
        return new Dimension(ButtonImages.getWidth(c), ButtonImages.getHeight(c));
      }
    }
    return super.getPreferredSize(c);
  }
}
