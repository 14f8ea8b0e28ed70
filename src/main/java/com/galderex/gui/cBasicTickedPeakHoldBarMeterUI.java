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

/*
 * cBasicTickedPeakHoldBarMeterUI
 * 
 * Description:
 * Basic Ticked Peak Hold Bar Meter UI
 */
public class cBasicTickedPeakHoldBarMeterUI extends cMeterUI
{
   // Local class references
   private cJTickedPeakHoldBarMeter mJBarMeter;

   // Local Variables
   private int mLocaldBAtBottomOfMeter;
   private int mLocaldBAtTopOfMeter;
   private int mMeterWidth;
   private int mMeterHeight;
   private float mRangeConstant;
   private Dimension mMeterSize;
   private volatile int mCurrentPos;
   private int mCurrentPeak;
   private volatile int mMeterHeightLessCurrentPos;
   private volatile int mMeterHeightLessCurrentPeak;
   private Color tempColor;

   // EventListeners
   private ChangeListener mChangeListener;
   private PropertyChangeListener mPropertyChangeListener;

   /**
    * Constructor
    * 
    * @param c
    */
   public cBasicTickedPeakHoldBarMeterUI(JComponent c)
   {
      // We must ensure this JComponent is in fact a cJTickedPeakHoldBarMeter object.
      if (!(c instanceof cJTickedPeakHoldBarMeter))
         throw new IllegalArgumentException(getClass().getName() + " asked to create a UI for " + c.getClass().getName());
      mJBarMeter = (cJTickedPeakHoldBarMeter) c;
   }

   /**
    * Create an instance of the BasicTickedPeakHoldBarMeterUI.
    * 
    * @param c
    *           Only cJTickedPeakHoldBarMeter objects are acceptable.
    * 
    * @return BasicTickedPeakHoldBarMeterUI object
    */
   public static ComponentUI createUI(JComponent c)
   {
      return new cBasicTickedPeakHoldBarMeterUI(c);
   }

   /**
    * Install the cJTickedPeakHoldBarMeter UI component
    * 
    * @param c
    *           cJTickedPeakHoldBarMeter Object
    */
   @Override
   public void installUI(JComponent c)
   {
      mJBarMeter = (cJTickedPeakHoldBarMeter) c;

      // Set All Local Instance Variables for drawing.
      setLocalValues();

      // Set Individual UI Event Listeners
      setEventListeners();

      // Set the cJTickedPeakHoldBarMeter as enabled and opaque
      mJBarMeter.setEnabled(true);
      mJBarMeter.setOpaque(true);
   }

   /**
    * Uninstall A cJTickedPeakHoldBarMeter UI Component
    */
   @Override
   public void uninstallUI(JComponent Component)
   {
      if (Component != mJBarMeter)
         throw new IllegalComponentStateException(this + " was asked to deinstall() " + Component + " when it only knows about " + mJBarMeter + ".");

      unsetLocalValues();
      unsetEventListeners();
   }

   /*
    * Set All Local Instance Variables to values for drawing.
    */
   private void setLocalValues()
   {
      // Set A number of local values from the cJTickedPeakHoldBarMeter class
      mLocaldBAtBottomOfMeter = mJBarMeter.GetdBAtBottomOfMeter();
      mLocaldBAtTopOfMeter = mJBarMeter.GetdBAtTopOfMeter();
      mMeterHeight = mJBarMeter.GetMeterHeight();
      mMeterWidth = mJBarMeter.GetMeterWidth();
      mMeterSize = new Dimension(mMeterWidth, mMeterHeight);
      // Unlike the bar meter, these use mCurrentPos and mCurrentPeak from the last update without
      // clamping them to the new height.
      mMeterHeightLessCurrentPos = mMeterHeight - mCurrentPos;
      mMeterHeightLessCurrentPeak = mMeterHeight - mCurrentPeak;
      // Pixels per dB over the whole height, with no border offsets. Equal top and bottom dB
      // divides by zero.
      mRangeConstant = (float) mMeterHeight / (float) (mLocaldBAtTopOfMeter - mLocaldBAtBottomOfMeter);
   }

   /*
    * Unset Instance Variable cleanup
    */
   private void unsetLocalValues()
   {
      // mMeterSize is left as it was, so size queries after uninstall still report the last meter
      // size.
      mMeterHeight = 0;
      mMeterWidth = 0;
   }

   /*
    * Set UI Event Listeners
    */
   private void setEventListeners()
   {
      mChangeListener = new ChangeHandler();

      mPropertyChangeListener = new PropertyChangeHandler();

      // Unlike the bar meter, there is no null check here: a meter without a model fails on
      // install and on uninstall.
      mJBarMeter.getModel().addChangeListener(mChangeListener);
      mJBarMeter.addPropertyChangeListener(mPropertyChangeListener);

   }

   /*
    * UnSet UI Event Listeners
    */
   private void unsetEventListeners()
   {
      mJBarMeter.getModel().removeChangeListener(mChangeListener);
      mJBarMeter.removePropertyChangeListener(mPropertyChangeListener);

      mChangeListener = null;
      mPropertyChangeListener = null;
   }

   /**
    * Return the preferred size of the component
    */
   @Override
   public Dimension getPreferredSize(JComponent c)
   {
      return mMeterSize;
   }

   /**
    * Return the minimum size of the component
    */
   @Override
   public Dimension getMinimumSize(JComponent c)
   {
      return mMeterSize;
   }

   /**
    * Return the maximum size of the component
    */
   @Override
   public Dimension getMaximumSize(JComponent c)
   {
      return mMeterSize;
   }

   /**
    * Update the Meter.
    */
   private void UpdateMeter()
   {
      int CurrentPos;
      int CurrentPeak;
      int NewPos;
      int NewPeak;
      int Min;
      int Max;

      CurrentPos = mCurrentPos;
      CurrentPeak = mCurrentPeak;

      // Not clamped, so a value or peak outside the dB range gives a position beyond the
      // component, or a negative one.
      mMeterHeightLessCurrentPos = (int) (mRangeConstant * (mLocaldBAtTopOfMeter - mJBarMeter.GetValue()));
      NewPos = mMeterHeight - mMeterHeightLessCurrentPos;

      mMeterHeightLessCurrentPeak = (int) (mRangeConstant * (mLocaldBAtTopOfMeter - mJBarMeter.GetPeak()));
      NewPeak = mMeterHeight - mMeterHeightLessCurrentPeak;

      mCurrentPos = NewPos;
      mCurrentPeak = NewPeak;

      if (mJBarMeter.isShowing())
      {
         // Dirty strip spans both the old and new level and the old and new peak, so the moved
         // peak line is redrawn together with the bar.
         Min = Math.min(Math.min(Math.min(NewPos, CurrentPos), NewPeak), CurrentPeak);
         Max = Math.max(Math.max(Math.max(NewPos, CurrentPos), NewPeak), CurrentPeak);
         // Rows are counted from the bottom. Example: height 100, positions between 20 and 60
         // dirty y = 40 with height 41.
         RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, 0, mMeterHeight - Max, mMeterWidth, Max - Min + 1);
      }// if showing
   } // UpdateMeter

   /**
    * Update the BasicTickedPeakHoldBarMeter UI Graphic Context. Note: For performance reasons, we must override this method to prevent the super method from repainting the background.
    * 
    * @param g
    *           Graphics object used to paint the UI.
    * 
    * @param c
    *           The cJTickedPeakHoldBarMeter attached to this UI.
    */
   @Override
   public void update(Graphics g, JComponent c)
   {
      paint(g, c);
   } // update

   /**
    * Paint the BasicTickedPeakHoldBarMeter UI.
    * 
    * @param g
    *           Graphics object used to paint the UI.
    * 
    * @param c
    *           The cJTickedPeakHoldBarMeter attached to this UI.
    */
   @Override
   public void paint(Graphics g, JComponent c)
   {
      // The caller's colour is restored afterwards, because the Graphics may be reused for other
      // painting.
      tempColor = g.getColor();
      g.setColor(mJBarMeter.GetMeterTop());
      g.fillRect(0, 0, mMeterWidth, mMeterHeightLessCurrentPos);
      g.setColor(mJBarMeter.GetMeterBottom());
      g.fillRect(0, mMeterHeightLessCurrentPos, mMeterWidth, mCurrentPos);
      // The peak line is drawn in the bottom colour across the full width.
      g.drawLine(0, mMeterHeightLessCurrentPeak, mMeterWidth, mMeterHeightLessCurrentPeak);
      g.setColor(tempColor);
   }// paint

   /**
    * Handle change of meter level Event
    */
   protected class ChangeHandler implements ChangeListener
   {
      // Function to acknowledge a change in cBasicTickedPeakHoldBarMeter
      public void stateChanged(ChangeEvent e)
      {
         UpdateMeter();
      }
   }

   /**
    * Handle property changes
    */
   protected class PropertyChangeHandler implements PropertyChangeListener
   {
      public void propertyChange(PropertyChangeEvent e)
      {
         String propertyName = e.getPropertyName();

         if (propertyName.equals("Visible"))
         {
            cDefaultTickedMeterModelDrv Model = mJBarMeter.getModel();
            if (Model != null)
            {
               if ((Boolean) e.getNewValue())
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
         else if (propertyName.equals("MeterModel"))
         {
            // No type or null check here: a model change to or from null throws a
            // NullPointerException, and a non-iMeterModel value throws a ClassCastException.
            iMeterModel OldModel = (iMeterModel) e.getOldValue();
            OldModel.removeChangeListener(mChangeListener);

            iMeterModel NewModel = (iMeterModel) e.getNewValue();
            NewModel.addChangeListener(mChangeListener);

            UpdateMeter();
         }
      }
   }
}
