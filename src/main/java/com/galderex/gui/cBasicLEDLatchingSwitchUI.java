/*
 * Paints a latching switch as one of two background images, picked by whether its button model is
 * both armed and pressed, then overlays a rounded-rectangle LED filled with the colour the switch
 * gives for its current state. The state is read from the model only when the model implements
 * iGUISwitchDriver; otherwise it stays OFF. Components without button images fall back to the
 * superclass for painting and sizing.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
* UI implementation for cJLEDLatchingSwitch component.
*/
public class cBasicLEDLatchingSwitchUI extends cSwitchBaseUI
{

   /**
    * One shared instance serves every component, so paint reads all it needs from the component
    * passed in and keeps no per-component state.
    */
   private static final cBasicLEDLatchingSwitchUI buttonUI = new cBasicLEDLatchingSwitchUI();

   public static ComponentUI createUI(JComponent c)
   {
      return buttonUI;
   }    

   public void paint(Graphics g, JComponent c)
   {
      cButtonImages ButtonImages = null;

      if (c instanceof AbstractButton)
      {
         AbstractButton button = (AbstractButton)c;
        
         cGUICompileTimeConst.eSwitchState State = cGUICompileTimeConst.eSwitchState.OFF;
         Color StateColor = null;
         Dimension size = new Dimension(0,0);

         ButtonModel model = button.getModel();
        
         if (button instanceof cJLEDLatchingSwitch)
         {
            if (model instanceof iGUISwitchDriver)
            {
               State = ((iGUISwitchDriver)model).GetSwitchState();
            }
               
            cJLEDLatchingSwitch LatchingSwitch = (cJLEDLatchingSwitch)button;
      
            ButtonImages = LatchingSwitch.GetButtonImages();

            StateColor = LatchingSwitch.GetStateColor(State);
            size = LatchingSwitch.getSize();
         }

         // Any component that is not a cJLEDLatchingSwitch also lands here, since ButtonImages
         // stays null for it.
         if (ButtonImages == null)
         {
            super.paint(g, c);
         }
         else
         {
            // Only the off images are ever drawn, so on and off look the same here apart from the
            // LED colour.
            if (model.isArmed() && model.isPressed())
            {
               g.drawImage(ButtonImages.mOffDownSwitch, 0, 0, button);
            }
            else
            {
               g.drawImage(ButtonImages.mOffUpSwitch, 0, 0, button);
            }        
         
            g.setColor(StateColor);

            int x = 2;
            int y = 1;
            int arcW = 6;
            int arcH = 6;
         
            // draw the LED as an antialiased rounded rectangle
            Graphics2D AAg2d = (Graphics2D)g.create();
            // Hints go on the copy made by create(), so the caller's Graphics keeps its own
            // settings once the copy is disposed.
            AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
            AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
            // The LED starts at (2,1), is half the component height minus 2 wide and the height
            // minus 2 tall; a 20-pixel-high switch gets an 8 by 18 LED.
            AAg2d.fillRoundRect(x,y, (size.height/2)-2, size.height-2, arcW, arcH);
            AAg2d.dispose();
         }
         
      }
   }
   
   public Dimension getPreferredSize(JComponent c)
   {
      cButtonImages ButtonImages = null;

      if (c instanceof cJLatchingSwitch)
      {
         
         ButtonImages = ((cJLatchingSwitch)c).GetButtonImages();
         if (ButtonImages != null)
         {
             return new Dimension(ButtonImages.getWidth(c), ButtonImages.getHeight(c));
         }
      }
      return super.getPreferredSize(c);
   }   
   
}
