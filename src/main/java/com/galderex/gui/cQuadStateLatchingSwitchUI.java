package com.galderex.gui;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Button UI drawing one of four images from the first and second switch states; one shared
 * instance serves all buttons.
 */
public class cQuadStateLatchingSwitchUI extends cBasicLatchingSwitchUI
{
   // Common instance
   private static final cQuadStateLatchingSwitchUI buttonUI = new cQuadStateLatchingSwitchUI();

   // Constructor, empty, no state
   public cQuadStateLatchingSwitchUI()
   {
      super();
   }

   // Create the UI
   public static ComponentUI createUI(JComponent c)
   {
      return buttonUI;
   }

   /**
    * Paints the specified component using the image matching both switch states.
    *
    * @param g the <code>Graphics</code> object used for painting
    * @param c the component being painted
    * @see javax.swing.plaf.ComponentUI#paint
    */
   public void paint(Graphics g, JComponent c)
   {
      AbstractButton button;
      cButtonImages ButtonImages = null;

      // Check if we're button
      if (!(c instanceof AbstractButton))
      {
         return;
      }

      // Cast it
      button = (AbstractButton) c;

      // Check if latching switch with button images
      if (button instanceof cJLatchingSwitchBase)
      {
         ButtonImages = ((cJLatchingSwitchBase)button).GetButtonImages();
      }

      // Latching switch with no images? any other button?
      if (ButtonImages == null)
      {
         super.paint(g,c);
         return;
      }

      ButtonModel model = button.getModel();
      // Models that are not quad state draw with both states OFF.
      cGUICompileTimeConst.eSwitchState FirstState = cGUICompileTimeConst.eSwitchState.OFF;
      cGUICompileTimeConst.eSwitchState SecondState = cGUICompileTimeConst.eSwitchState.OFF;

      // Obtain the state of the buttons
      if (model instanceof cQuadStateLatchingSwitchModelDrv)
      {
         FirstState = ((cQuadStateLatchingSwitchModelDrv)model).GetSwitchState();
         SecondState = ((cQuadStateLatchingSwitchModelDrv)model).GetSecondSwitchState();
      }

      // Pick the correct image
      switch (FirstState)
      {
         case OFF:
         {
            switch (SecondState)
            {
               case OFF:
               {
                  // Off, Off
                  g.drawImage(ButtonImages.mOffDownSwitch, 0, 0, button);
                  break;
               }

               case ON:
               {
                  // Off, On
                  g.drawImage(ButtonImages.mOffUpSwitch, 0, 0, button);
                  break;
               }
            }
            break;
         }

         case ON:
         {
            switch(SecondState)
            {
               case OFF:
               {
                  // On, Off
                  g.drawImage(ButtonImages.mOnDownSwitch, 0, 0, button);
                  break;
               }

               case ON:
               {
                  // On, On
                  g.drawImage(ButtonImages.mOnUpSwitch, 0, 0, button);
                  break;
               }
            }
            break;
         }
      }
   }
}
