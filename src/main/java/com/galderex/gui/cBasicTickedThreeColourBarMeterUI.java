package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate for a three colour bar meter.  The bar is split into a top/right, middle and bottom/left
 * section, each drawn in an "on" or "off" colour depending on where the current level lies.
 */
public class cBasicTickedThreeColourBarMeterUI extends cMeterUI
  {
   private cJTickedThreeColourBarMeterBase mJBarMeter;
   protected cJTickedBarMeterBase.eOrientation mOrientation;     // Horizontal/Vertical
   
   /**
    * Cached dB range of the meter, read in setLocalValues(). Pixel positions are only valid for
    * the range they were computed from, so setLocalValues() must be rerun whenever these change.
    */
   private int mLocaldBAtBottomLeftOfMeter;   // Cached copies of the meter's settings.  Set up in setLocalValues()
   protected int mLocaldBAtTopRightOfMeter;
   protected int mMeterWidth;                 // The width we were given.
   protected int mMeterHeight;                // The height we were given.
   
   private Color mMeterTopRightOff;
   private Color mMeterTopRightOn;
   private Color mMeterMiddleOff;
   private Color mMeterMiddleOn;
   private Color mMeterBottomLeftOff;
   private Color mMeterBottomLeftOn;

   /**
    * Transition positions in pixels, counted from the bottom/left end. setLocalValues() clamps
    * them to 0..mMeterDimensionalMax.
    */
   private int mPixelMiddleTransition;
   private int mPixelBottomTransition;
   /**
    * The same transitions counted from the top/right end. This is the form the vertical and
    * right-bottom drawing uses.
    */
   private int mMeterDimensionalMaxLessMiddleTransition;
   private int mMeterDimensionalMaxLessBottomTransition;
   private int mMiddleSectionDimension;

   protected int mMeterDimensionalMax;        // Either the Width or the Height...
   
   protected float mRangeConstant;            // mRangeConstant = (maxColumnWidth / (dBAtTopRightOfMeter - dBAtBottomLeftOfMeter)).  At the same time as creating this calculate the pixel offsets of mMeterBottomTransition and mMeterMiddleTransition.

   private Dimension mMeterSize;              // Whilst this may look similar to mMeterWidth & mMeterHeight, THIS one really is only used by getPreferredSize, getMaximumSize and getMinimumSize.
   
   /**
    * Volatile so a value written by UpdateMeter() is seen by paint() even when the two run on
    * different threads.
    */
   protected volatile int mCurrentPos;                        // Just for passings about between methods.  This value is the value we got from the model and converted it to a pixel location.
   protected volatile int mMeterDimensionalMaxLessCurrentPos; // Basically used to save a subtraction operation each time we enter paint().
   private Color tempColor;

   private ChangeListener mChangeListener;
   private PropertyChangeListener mPropertyChangeListener;

   /**
    * Only a cJTickedThreeColourBarMeterBase can be served. Any other component is rejected here
    * rather than failing later at a cast.
    */
   public cBasicTickedThreeColourBarMeterUI(JComponent c)
    {
     if (!(c instanceof cJTickedThreeColourBarMeterBase))
      {
       throw new IllegalArgumentException(getClass().getName() + " asked to create a UI for " + c.getClass().getName());
      }
     mJBarMeter = (cJTickedThreeColourBarMeterBase)c;
    }

   public static ComponentUI createUI(JComponent c)
    {
     return new cBasicTickedThreeColourBarMeterUI(c);
    }

   @Override
   public void installUI(JComponent c)
    {
     // Re-read the component: installUI may receive it after construction, and every cached value
     // below comes from it.
     mJBarMeter = (cJTickedThreeColourBarMeterBase)c;
     // Must run before painting or sizing. Until it has run, mMeterSize is null and the pixel
     // fields are zero.
     setLocalValues();                         // Load all information we need about in the L&F (colours, regions etc).  NB We also calculate some dimensions in here which depend on the size of the bar.
     setEventListeners();
     mJBarMeter.setEnabled(true);
     mJBarMeter.setOpaque(true);
    }

   @Override
   public void uninstallUI(JComponent Component)
    {
     // This delegate holds listeners for exactly one meter. Detaching from any other component
     // would leave those listeners attached.
     if (Component != mJBarMeter)
        {
         throw new IllegalComponentStateException(this +
                                                  " was asked to deinstall() " + Component +
                                                  " when it only knows about " + mJBarMeter + ".");
        }
     unsetLocalValues();
     unsetEventListeners();
    }

   protected void setLocalValues()
    {
     mOrientation = mJBarMeter.GetOrientation();
     
     mLocaldBAtBottomLeftOfMeter = mJBarMeter.GetdBAtBottomLeftOfMeter();
     mLocaldBAtTopRightOfMeter = mJBarMeter.GetdBAtTopRightOfMeter();

     mMeterHeight = mJBarMeter.GetMeterHeight();
     mMeterWidth = mJBarMeter.GetMeterWidth();
     mMeterSize = new Dimension(mMeterWidth, mMeterHeight);
     
     mMeterTopRightOff = mJBarMeter.GetMeterColourTopRightOff();
     mMeterTopRightOn = mJBarMeter.GetMeterColourTopRightOn();
     mMeterMiddleOff = mJBarMeter.GetMeterColourMiddleOff();
     mMeterMiddleOn = mJBarMeter.GetMeterColourMiddleOn();
     mMeterBottomLeftOff = mJBarMeter.GetMeterColourBottomLeftOff();
     mMeterBottomLeftOn = mJBarMeter.GetMeterColourBottomLeftOn();
     
     // An orientation not listed here leaves mMeterDimensionalMax at its previous value.
     switch(mOrientation)
        {
         case VERTICAL:
              mMeterDimensionalMax = mMeterHeight;
              break;
         case HORIZONTAL_LEFT_BOTTOM:
         case HORIZONTAL_RIGHT_BOTTOM:
              mMeterDimensionalMax = mMeterWidth;
              break;
        }

     // Work out those things which won't/should only change when the UI/model/meter dimensions changes.
     mMeterDimensionalMaxLessCurrentPos = mMeterDimensionalMax - mCurrentPos;
     // Pixels per dB along the meter. Example: 200 px spanning +10 to -50 dB gives 200 / 60 = 3.33
     // px/dB. The float cast stops integer division from rounding this to 3.
     mRangeConstant = (float)mMeterDimensionalMax / (mLocaldBAtTopRightOfMeter - mLocaldBAtBottomLeftOfMeter);
     // Distance of the middle transition from the top, converted to a position from the bottom.
     // Example: with a middle transition at 0 dB, 200 - (int)(3.33 * 10) = 200 - 33 = 167.
     mPixelMiddleTransition = mMeterDimensionalMax - (int)(mRangeConstant * (mLocaldBAtTopRightOfMeter - mJBarMeter.GetdBMiddleTransition()));
     // A transition set outside the meter's dB range would put a section off the bar. Clamping
     // keeps every fill rectangle inside 0..mMeterDimensionalMax.
     if (mPixelMiddleTransition > mMeterDimensionalMax)
        {
         mPixelMiddleTransition = mMeterDimensionalMax;
        }
     if (mPixelMiddleTransition < 0)
        {
         mPixelMiddleTransition = 0;
        }

     // Example: with a bottom transition at -20 dB, 200 - (int)(3.33 * 30) = 100.
     mPixelBottomTransition = mMeterDimensionalMax - (int)(mRangeConstant * (mLocaldBAtTopRightOfMeter - mJBarMeter.GetdBBottomTransition()));
     if (mPixelBottomTransition > mMeterDimensionalMax) 
        {
         mPixelBottomTransition = mMeterDimensionalMax;
        }
     if (mPixelBottomTransition < 0)
        {
         mPixelBottomTransition = 0;
        }
     
     mMeterDimensionalMaxLessMiddleTransition = mMeterDimensionalMax - mPixelMiddleTransition;
     mMeterDimensionalMaxLessBottomTransition = mMeterDimensionalMax - mPixelBottomTransition;

     // Reduces to middle - bottom. In the example above that is 167 - 100 = 67 px. It is negative
     // if the bottom transition lies above the middle one.
     mMiddleSectionDimension = mMeterDimensionalMaxLessBottomTransition - mMeterDimensionalMaxLessMiddleTransition;
    }
   
   private void unsetLocalValues()
    {
     mMeterHeight = 0;
     mMeterWidth = 0;
    }

   private void setEventListeners()
    {
     mChangeListener = new ChangeHandler();
     mPropertyChangeListener = new PropertyChangeHandler();

     // The model may be null. Its listener is then attached later, when a "MeterModel" or
     // "Visible" change arrives.
     if (mJBarMeter.getModel() != null)
      {
       mJBarMeter.getModel().addChangeListener(mChangeListener);
      }
     mJBarMeter.addPropertyChangeListener(mPropertyChangeListener);
    }

   private void unsetEventListeners()
    {
     if (mJBarMeter.getModel() != null)
      {
       mJBarMeter.getModel().removeChangeListener(mChangeListener);
      }
     mJBarMeter.removePropertyChangeListener(mPropertyChangeListener);

     mChangeListener = null;
     mPropertyChangeListener = null;
    }

   @Override
   public Dimension getPreferredSize(JComponent c)
    {
     // The same Dimension instance is returned for preferred, minimum and maximum size, so layout
     // managers see a fixed size. It is replaced only by setLocalValues().
     return mMeterSize;
    }

   @Override
   public Dimension getMinimumSize(JComponent c)
    {
     return mMeterSize;
    }

   @Override
   public Dimension getMaximumSize(JComponent c)
    {
     return mMeterSize;
    }

   /*******************************************************************************************************************/
   /*** UpdateMeter - Converts the model's value to a pixel position and adds a dirty region to the RepaintManager ***/
   /***               covering the area of the meter between the old and new positions, so only that part is       ***/
   /***               repainted.  Copes with the meter moving both upwards and downwards.                           ***/
   /*******************************************************************************************************************/
   protected void UpdateMeter()
    {
     int Min, Max;
     // Keep the old position so the dirty region can span from the old end of the column to the
     // new one.
     int CurrentPos = mCurrentPos;

     // Convert the model's current value into a pixel position.
     mMeterDimensionalMaxLessCurrentPos = (int)(mRangeConstant * (mLocaldBAtTopRightOfMeter - mJBarMeter.GetValue()));
     int NewPos = mMeterDimensionalMax - mMeterDimensionalMaxLessCurrentPos;
     // Stored even when the meter is hidden, so paint() shows the right level once it becomes
     // visible again.
     mCurrentPos = NewPos;

     if(mJBarMeter.isShowing())      // Only queue a repaint when the meter is on screen.
      {
       if (NewPos <= CurrentPos)
        {
         Min = NewPos;
         Max = CurrentPos;
        }
       else
        {
         Min = CurrentPos;
         Max = NewPos;
        }
       
       switch(mOrientation)
        {
         case VERTICAL:
              // Positions count up from the bottom, while y counts down from the top, hence
              // mMeterHeight - Max. The +1 makes both end pixels part of the region. Example:
              // moving from 100 to 120 dirties rows 80..100, a height of 21.
              RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, 0, mMeterHeight - Max, mMeterWidth, Max - Min + 1); 
              break;

         case HORIZONTAL_LEFT_BOTTOM:
              RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, Min, 0, Max - Min + 1, mMeterHeight); 
              break;

         case HORIZONTAL_RIGHT_BOTTOM:
              // The right end is position 0 here, so x is mirrored from the right edge.
              RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, mMeterWidth - Max, 0, Max - Min + 1, mMeterHeight); 
              break;
        }
      }
    }

   /**
    * Calls paint() directly, without the default background clear. The component is opaque, and
    * paint() fills the whole bar, so nothing shows through.
    */
   @Override
   public void update(Graphics g, JComponent c)
    {
     paint(g,c);
    }

   @Override
   public void paint(Graphics g, JComponent c)
    {
     /**************************************************************************************************************/
     /*** To paint the bar meter we need to know where the column and the transitions lie.  The code below       ***/
     /*** checks which section the column ends in and draws each section accordingly.                             ***/
     /**************************************************************************************************************/
     tempColor = g.getColor();

     // Three cases, by where the column ends, measured from the top/right end: above the middle
     // transition, inside the middle section, or below the bottom transition. Each case fills all
     // four bands, so the whole bar is redrawn without a prior clear.
     if (mMeterDimensionalMaxLessCurrentPos < mMeterDimensionalMaxLessMiddleTransition)
      {
       switch (mOrientation)
        {
         case VERTICAL:
              g.setColor(mMeterTopRightOff);                   // Top portion from 0 -> top of column.
              g.fillRect(0, 0, mMeterWidth, mMeterDimensionalMaxLessCurrentPos);

              g.setColor(mMeterTopRightOn);                    // Then onto background from top of column to colour change.
              g.fillRect(0, mMeterDimensionalMaxLessCurrentPos, mMeterWidth, mMeterDimensionalMaxLessMiddleTransition - mMeterDimensionalMaxLessCurrentPos);

              g.setColor(mMeterMiddleOn);                      // Next, middle colour from the colour change -> next colour change.
              g.fillRect(0, mMeterDimensionalMaxLessMiddleTransition, mMeterWidth, mMiddleSectionDimension);

              g.setColor(mMeterBottomLeftOn);                  // Then onto background for rest of meter (next transition until bottom).
              g.fillRect(0, mMeterDimensionalMaxLessBottomTransition, mMeterWidth, mPixelBottomTransition);
              break;

          // Left-bottom runs left to right in bottom-based positions, so it uses mCurrentPos and
          // the mPixel* fields directly rather than the top-based distances.
          case HORIZONTAL_LEFT_BOTTOM:
               g.setColor(mMeterTopRightOff);
               g.fillRect(mCurrentPos, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeight);

               g.setColor(mMeterTopRightOn);
               g.fillRect(mPixelMiddleTransition, 0, mCurrentPos - mPixelMiddleTransition, mMeterHeight);

               g.setColor(mMeterMiddleOn);
               g.fillRect(mPixelBottomTransition, 0, mMiddleSectionDimension, mMeterHeight);

               g.setColor(mMeterBottomLeftOn);
               g.fillRect(0, 0, mPixelBottomTransition, mMeterHeight);
               break;
         case HORIZONTAL_RIGHT_BOTTOM:
              g.setColor(mMeterTopRightOff);                   // Top portion from 0 -> top of column.
              g.fillRect(0, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeight);

              g.setColor(mMeterTopRightOn);                    // Then onto background from top of column to colour change.
              g.fillRect(mMeterDimensionalMaxLessCurrentPos, 0, mCurrentPos - mPixelMiddleTransition, mMeterHeight);

              g.setColor(mMeterMiddleOn);                      // Next, middle colour from the colour change -> next colour change.
              g.fillRect(mMeterDimensionalMaxLessMiddleTransition, 0, mMiddleSectionDimension, mMeterHeight);

              g.setColor(mMeterBottomLeftOn);                  // Then onto background for rest of meter (next transition until bottom).
              g.fillRect(mMeterDimensionalMaxLessBottomTransition, 0, mPixelBottomTransition, mMeterHeight);
              break;
        }
      }
     else if (mMeterDimensionalMaxLessCurrentPos < mMeterDimensionalMaxLessBottomTransition)
      {
       switch (mOrientation)
        {
         case VERTICAL:
              g.setColor(mMeterTopRightOff);
              g.fillRect(0, 0, mMeterWidth, mMeterDimensionalMaxLessMiddleTransition);

              g.setColor(mMeterMiddleOff);
              g.fillRect(0, mMeterDimensionalMaxLessMiddleTransition, mMeterWidth, mMeterDimensionalMaxLessCurrentPos - mMeterDimensionalMaxLessMiddleTransition);

              g.setColor(mMeterMiddleOn);
              g.fillRect(0, mMeterDimensionalMaxLessCurrentPos, mMeterWidth, mMeterDimensionalMaxLessBottomTransition - mMeterDimensionalMaxLessCurrentPos);

              g.setColor(mMeterBottomLeftOn);
              g.fillRect(0, mMeterDimensionalMaxLessBottomTransition, mMeterWidth, mPixelBottomTransition);
              break;

          case HORIZONTAL_LEFT_BOTTOM:
               g.setColor(mMeterTopRightOff);
               g.fillRect(mPixelMiddleTransition, 0, mMeterDimensionalMaxLessMiddleTransition, mMeterHeight);

               g.setColor(mMeterMiddleOff);
               g.fillRect(mCurrentPos, 0, mPixelMiddleTransition - mCurrentPos, mMeterHeight);

               g.setColor(mMeterMiddleOn);
               g.fillRect(mPixelBottomTransition, 0, mCurrentPos - mPixelBottomTransition, mMeterHeight);

               g.setColor(mMeterBottomLeftOn);
               g.fillRect(0, 0, mPixelBottomTransition, mMeterHeight);
               break;
          case HORIZONTAL_RIGHT_BOTTOM:
               g.setColor(mMeterTopRightOff);
               g.fillRect(0, 0, mMeterDimensionalMaxLessMiddleTransition, mMeterHeight);

               g.setColor(mMeterMiddleOff);
               g.fillRect(mMeterDimensionalMaxLessMiddleTransition, 0, mPixelMiddleTransition - mCurrentPos, mMeterHeight);

               g.setColor(mMeterMiddleOn);
               g.fillRect(mMeterDimensionalMaxLessCurrentPos, 0, mCurrentPos - mPixelBottomTransition, mMeterHeight);

               g.setColor(mMeterBottomLeftOn);
               g.fillRect(mMeterDimensionalMaxLessBottomTransition, 0, mPixelBottomTransition, mMeterHeight);
              break;
        }
      }
     else
      {
       switch (mOrientation)
        {
         case VERTICAL:
              g.setColor(mMeterTopRightOff);
              g.fillRect(0, 0, mMeterWidth, mMeterDimensionalMaxLessMiddleTransition);

              g.setColor(mMeterMiddleOff);
              g.fillRect(0, mMeterDimensionalMaxLessMiddleTransition, mMeterWidth, mMiddleSectionDimension);

              g.setColor(mMeterBottomLeftOff);
              g.fillRect(0, mMeterDimensionalMaxLessBottomTransition, mMeterWidth, mMeterDimensionalMaxLessCurrentPos - mMeterDimensionalMaxLessBottomTransition);

              g.setColor(mMeterBottomLeftOn);
              g.fillRect(0, mMeterDimensionalMaxLessCurrentPos, mMeterWidth, mCurrentPos);
              break;

          case HORIZONTAL_LEFT_BOTTOM:
               g.setColor(mMeterTopRightOff);
               g.fillRect(mPixelMiddleTransition, 0, mMeterDimensionalMaxLessMiddleTransition, mMeterHeight);

               g.setColor(mMeterMiddleOff);
               g.fillRect(mPixelBottomTransition, 0, mMiddleSectionDimension, mMeterHeight);

               g.setColor(mMeterBottomLeftOff);
               g.fillRect(mCurrentPos, 0, mPixelBottomTransition - mCurrentPos, mMeterHeight);

               g.setColor(mMeterBottomLeftOn);
               g.fillRect(0, 0, mCurrentPos, mMeterHeight);
               break;
          case HORIZONTAL_RIGHT_BOTTOM:
               g.setColor(mMeterTopRightOff);
               g.fillRect(0, 0, mMeterDimensionalMaxLessMiddleTransition, mMeterHeight);

               g.setColor(mMeterMiddleOff);
               g.fillRect(mMeterDimensionalMaxLessMiddleTransition, 0, mMiddleSectionDimension, mMeterHeight);

               g.setColor(mMeterBottomLeftOff);
               g.fillRect(mMeterDimensionalMaxLessBottomTransition, 0, mPixelBottomTransition - mCurrentPos, mMeterHeight);

               g.setColor(mMeterBottomLeftOn);
               g.fillRect(mMeterDimensionalMaxLessCurrentPos, 0, mCurrentPos, mMeterHeight);
              break;
        }
      }

     g.setColor(tempColor);
    }

    protected class ChangeHandler implements ChangeListener
      {
        public void stateChanged(ChangeEvent e)
         {
          UpdateMeter();
         }
      }

    protected class PropertyChangeHandler implements PropertyChangeListener
      {
        public void propertyChange(PropertyChangeEvent e)
         {
          String propertyName = e.getPropertyName();
          
          // Hiding the meter detaches it from the model so it stops queueing repaints. Showing it
          // reattaches it, and the stateChanged(null) call picks up any level missed meanwhile.
          if (propertyName.equals("Visible"))
           {
            cDefaultTickedMeterModelDrv Model = mJBarMeter.getModel();
            if (Model != null)
             {
              if (((Boolean)e.getNewValue()).booleanValue() == true)
               {
                Model.addChangeListener(mChangeListener);
                mChangeListener.stateChanged(null);
               }
              else
               {
                Model.removeChangeListener(mChangeListener);
               }
             }
           }
          else if(propertyName.equals("MeterModel"))
           {
            // Move the listener from the old model to the new one. The instanceof checks also pass
            // over a null old or new value.
            if (e.getOldValue() instanceof iMeterModel)
                {
                    ((iMeterModel)e.getOldValue()).removeChangeListener(mChangeListener);
                }
            if (e.getNewValue() instanceof iMeterModel)
                {
                    ((iMeterModel)e.getNewValue()).addChangeListener(mChangeListener);
                }
            UpdateMeter();                            // Get that value displayed ASAP!
           }
          else if(propertyName.equals("MeterDimension"))                           // Recompute the cached dimensions and transitions.
           {
            // Size or range changed: recompute the cached sizes, the range constant and the
            // transition pixels.
            setLocalValues();
           }
         }
      }
  }
