package com.galderex.gui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate for cJMomentarySwitch: draws the up image, or the down image while the switch is
 * held, from its cButtonImages (the on images while the model reports the switch on), then its
 * text and second line centred on top.
 */
public class cBasicMomentarySwitchUI extends cSwitchBaseUI
{
  /**
   * One instance per switch, because cSwitchBaseUI keeps the listener of the first button it
   * serves.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new cBasicMomentarySwitchUI();
  }

  @Override
  public void paint(Graphics g, JComponent c)
  {
    AbstractButton Button = (AbstractButton)c;
    cButtonImages ButtonImages = null;
    String SecondLine = null;

    if (c instanceof cJMomentarySwitch)
    {
      ButtonImages = ((cJMomentarySwitch)c).GetButtonImages();
      SecondLine = ((cJMomentarySwitch)c).GetSwtText();
    }

    // A plain text switch is drawn as a normal button
    if ((ButtonImages == null) && (SecondLine == null))
    {
      super.paint(g, c);
      return;
    }

    // With a second line but no images, only the text is drawn, with no button face behind it.
    if (ButtonImages != null)
    {
      Image SwitchImage = GetSwitchImage(Button, ButtonImages);
      if (SwitchImage != null)
      {
        g.drawImage(SwitchImage, 0, 0, Button);
      }
    }

    PaintTextLines(g, Button, Button.getText(), SecondLine);
  }

  /**
   * The disabled image when disabled, otherwise the down image while armed and pressed, else the
   * up image; the on pair is used while the switch driver reports ON and on images exist.
   */
  protected Image GetSwitchImage(AbstractButton Button, cButtonImages ButtonImages)
  {
    ButtonModel Model = Button.getModel();

    // Unlike the latching switch, disabled wins over the on state.
    if (!Button.isEnabled())
    {
      if (ButtonImages.mDisabled != null)
      {
        return ButtonImages.mDisabled;
      }
      return ButtonImages.mOffUpSwitch;
    }

    boolean Down = Model.isArmed() && Model.isPressed();

    // Only a switch driver model can show the on images; other models always use the off pair.
    if ((Model instanceof iGUISwitchDriver)
        && (((iGUISwitchDriver)Model).GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
        && (ButtonImages.mOnUpSwitch != null))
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
   * Draws the first line, and the second line under it when there is one, centred as a block.
   */
  protected void PaintTextLines(Graphics g, AbstractButton Button, String FirstLine, String SecondLine)
  {
    boolean HasFirst = (FirstLine != null) && !FirstLine.isEmpty();
    boolean HasSecond = (SecondLine != null) && !SecondLine.isEmpty();

    if (!HasFirst && !HasSecond)
    {
      return;
    }

    // Hints, font and colour are set on a copy so they do not leak into the caller's Graphics. The
    // copy is disposed at the end.
    Graphics2D AAg2d = (Graphics2D)g.create();
    AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
    AAg2d.setFont(Button.getFont());

    if (Button.isEnabled())
    {
      AAg2d.setColor(Button.getForeground());
    }
    else
    {
      AAg2d.setColor(UIManager.getColor("Button.disabledText"));
    }

    FontMetrics Metrics = AAg2d.getFontMetrics();
    int LineCount = (HasFirst && HasSecond) ? 2 : 1;
    // The block of lines is centred vertically. Example: height 40, line height 14, ascent 11, two
    // lines: (40 - 28) / 2 + 11 = 17, and the second baseline is 31.
    int Baseline = ((Button.getHeight() - (LineCount * Metrics.getHeight())) / 2) + Metrics.getAscent();

    if (HasFirst)
    {
      // Each line is centred on its own width.
      AAg2d.drawString(FirstLine, (Button.getWidth() - Metrics.stringWidth(FirstLine)) / 2, Baseline);
      Baseline += Metrics.getHeight();
    }
    if (HasSecond)
    {
      AAg2d.drawString(SecondLine, (Button.getWidth() - Metrics.stringWidth(SecondLine)) / 2, Baseline);
    }

    AAg2d.dispose();
  }

  @Override
  public Dimension getPreferredSize(JComponent c)
  {
    if (c instanceof cJMomentarySwitch)
    {
      cButtonImages ButtonImages = ((cJMomentarySwitch)c).GetButtonImages();
      if (ButtonImages != null)
      {
        // Sized from the images; text does not widen the switch.
        return new Dimension(ButtonImages.getWidth(c), ButtonImages.getHeight(c));
      }
    }
    return super.getPreferredSize(c);
  }
}
