package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

/*
 * cBasicTickedBarMeterUI
 * 
 * Description:
 * Basic Ticked Bar Meter UI
 */
public class cBasicTickedBarMeterUI extends cMeterUI
{
   // Local class references
   private cJTickedImageBarMeterBase mJBarMeter;

   // Local Variables
   private cJTickedBarMeterBase.eOrientation mOrientation;
   private Image mLocalMeterBlack;
   private Image mLocalMeterColour;
   private int mLocaldBAtBottomLeftOfMeter;
   private int mLocaldBAtTopRightOfMeter;
   private int mTopRightMeterBorderOffset;
   private int mBottomLeftMeterBorderOffset;
   private int mMeterHeight;
   private int mMeterWidth;
   private Dimension mMeterSize;
   private float mRangeConstant;
   private int mMeterDimensionalMax;
   private int mCurrentPos;
   private volatile int mMeterDimensionalMaxLessCurrentPos;

   // EventListeners
   private ChangeListener mChangeListener;
   private PropertyChangeListener mPropertyChangeListener;

   /**
    * Constructor
    * 
    * @param c
    */
   public cBasicTickedBarMeterUI(JComponent c)
   {
      // We must ensure this JComponent is in fact a cJTickedImageBarMeterBase object.
      if (!(c instanceof cJTickedImageBarMeterBase))
         throw new IllegalArgumentException(getClass().getName() + " asked to create a UI for " + c.getClass().getName());
      // Checked above, so this cast cannot fail. Any JComponent of another type is refused with
      // IllegalArgumentException before a UI is built.
      mJBarMeter = (cJTickedImageBarMeterBase) c;
   }

   /**
    * Create an instance of the BasicTickedBarMeterUI.
    * 
    * @param c
    *           Only cJTickedImageBarMeterBase objects are acceptable.
    * 
    * @return BasicTickedBarMeterUI object
    */
   public static ComponentUI createUI(JComponent c)
   {
      return new cBasicTickedBarMeterUI(c);
   }

   /**
    * Install the cJTickedImageBarMeter UI component
    * 
    * @param c
    *           cJTickedImageBarMeter Object
    */
   @Override
   public void installUI(JComponent c)
   {
      mJBarMeter = (cJTickedImageBarMeterBase) c;

      // Set All Local Instance Variables for drawing.
      SetLocalValues();

      // Set Individual UI Event Listeners
      SetEventListeners();

      // Set the cJTickedImageBarMeter as enabled and opaque
      mJBarMeter.setEnabled(true);
      mJBarMeter.setOpaque(true);
   }

   /**
    * Uninstall A cJTickedImageBarMeter UI Component
    */
   @Override
   public void uninstallUI(JComponent Component)
   {
      if (Component != mJBarMeter)
         throw new IllegalComponentStateException(this + " was asked to deinstall() " + Component + " when it only knows about " + mJBarMeter + ".");

      UnsetLocalValues();
      UnsetEventListeners();
   }

   /*
    * Set All Local Instance Variables to values for drawing.
    */
   private void SetLocalValues()
   {
      // Set A number of local values from the cJTickedImageBarMeter class
      mOrientation = mJBarMeter.GetOrientation();
      mLocalMeterBlack = mJBarMeter.GetMeterBlackImage();
      mLocalMeterColour = mJBarMeter.GetMeterColourImage();
      mLocaldBAtBottomLeftOfMeter = mJBarMeter.GetdBAtBottomLeftOfMeter();
      mLocaldBAtTopRightOfMeter = mJBarMeter.GetdBAtTopRightOfMeter();
      mTopRightMeterBorderOffset = mJBarMeter.GetTopRightMeterBorderOffset();
      mBottomLeftMeterBorderOffset = mJBarMeter.GetBottomLeftMeterBorderOffset();
      // Meter size comes from the colour image, so the black image is assumed to have the same
      // size. getHeight/getWidth return -1 while the image is still loading.
      mMeterHeight = mLocalMeterColour.getHeight(mJBarMeter);
      mMeterWidth = mLocalMeterColour.getWidth(mJBarMeter);
      mMeterSize = new Dimension(mMeterWidth, mMeterHeight);
      // Any other orientation leaves mMeterDimensionalMax at its previous value (0 on first
      // install), and paint and UpdateMeter draw nothing for it.
      switch (mOrientation)
      {
         case VERTICAL:
         {
            mMeterDimensionalMax = mMeterHeight;
            break;
         }// VERTICAL
         case HORIZONTAL_LEFT_BOTTOM:
         case HORIZONTAL_RIGHT_BOTTOM:
         {
            mMeterDimensionalMax = mMeterWidth;
            break;
         }// HORIZONTAL
         default:
            break;
      }
      // Clamps the stored position into 0..mMeterDimensionalMax, because the images may have
      // shrunk since the position was last computed.
      if (mCurrentPos > mMeterDimensionalMax)
         mCurrentPos = mMeterDimensionalMax;
      else if (mCurrentPos < 0)
         mCurrentPos = 0;

      mMeterDimensionalMaxLessCurrentPos = mMeterDimensionalMax - mCurrentPos;
      // Pixels per dB over the usable span between the two border offsets. Example: 200 px,
      // offsets 10 and 10, range -40..+10 dB gives 180/50 = 3.6 px per dB. Equal dB limits divide
      // by zero and give Infinity or NaN.
      mRangeConstant = (float) (mMeterDimensionalMax - mTopRightMeterBorderOffset - mBottomLeftMeterBorderOffset) / (float) (mLocaldBAtTopRightOfMeter - mLocaldBAtBottomLeftOfMeter);
      // Recomputes the bar position against the new scale straight away, so a change of image or
      // range takes effect without waiting for a model event.
      UpdateMeter();
   }

   /*
    * Unset Instance Variable cleanup
    */
   private void UnsetLocalValues()
   {
      mLocalMeterBlack = null;
      mLocalMeterColour = null;
      mMeterHeight = 0;
      mMeterWidth = 0;
      // Returns a fresh 0x0 Dimension rather than null, so size queries after uninstall still get
      // a value.
      mMeterSize = new Dimension(mMeterWidth, mMeterHeight);
   }

   /*
    * Set UI Event Listeners
    */
   private void SetEventListeners()
   {
      mChangeListener = new ChangeHandler();

      mPropertyChangeListener = new PropertyChangeHandler();

      if (mJBarMeter.getModel() != null)
         mJBarMeter.getModel().addChangeListener(mChangeListener);
      mJBarMeter.addPropertyChangeListener(mPropertyChangeListener);

   }

   /*
    * UnSet UI Event Listeners
    */
   private void UnsetEventListeners()
   {
      if (mJBarMeter.getModel() != null)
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
      // The same Dimension instance is shared by the preferred, minimum and maximum sizes, which
      // fixes the meter to the image size.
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
    * Update Meter.
    */
   private void UpdateMeter()
   {
      int OldPos;

      OldPos = mCurrentPos;

      // Distance from the top or right end to the bar edge. Example: value 0 dB, top +10 dB, 3.6
      // px/dB, offset 10 gives 10 + 36 = 46 px. The int cast truncates toward zero.
      mMeterDimensionalMaxLessCurrentPos = mTopRightMeterBorderOffset + (int) (mRangeConstant * (mLocaldBAtTopRightOfMeter - mJBarMeter.GetValue()));
      // Clamped so that the drawImage source rectangles stay inside the image.
      if (mMeterDimensionalMaxLessCurrentPos > mMeterDimensionalMax)
         mMeterDimensionalMaxLessCurrentPos = mMeterDimensionalMax;
      else if (mMeterDimensionalMaxLessCurrentPos < 0)
         mMeterDimensionalMaxLessCurrentPos = 0;
      mCurrentPos = mMeterDimensionalMax - mMeterDimensionalMaxLessCurrentPos;

      // Only the strip between the old and new bar edge is marked dirty, one pixel taller to cover
      // the edge row. Nothing is marked while the component is hidden.
      if (mJBarMeter.isShowing())
      {
         switch (mOrientation)
         {
            case VERTICAL:
            {
               if (mCurrentPos <= OldPos)
               {
                  // Vertical bars grow upward, so a pixel position p lies at y = height - p.
                  RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, 0, mMeterHeight - OldPos, mMeterWidth, OldPos - mCurrentPos + 1);
               } // if
               else
               {
                  RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, 0, mMeterHeight - mCurrentPos, mMeterWidth, mCurrentPos - OldPos + 1);
               }// else
               break;
            }// VERTICAL
            case HORIZONTAL_LEFT_BOTTOM:
            {
               if (mCurrentPos <= OldPos)
                  RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, mCurrentPos, 0, OldPos - mCurrentPos + 1, mMeterHeight);
               else
                  RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, OldPos, 0, mCurrentPos - OldPos + 1, mMeterHeight);
               break;
            }// HORIZONTAL_LEFT_BOTTOM
            case HORIZONTAL_RIGHT_BOTTOM:
            {
               if (mCurrentPos <= OldPos)
                  RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, mMeterWidth - OldPos, 0, OldPos - mCurrentPos + 1, mMeterHeight);
               else
                  RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter, mMeterWidth - mCurrentPos, 0, mCurrentPos - OldPos + 1, mMeterHeight);
               break;
            }// HORIZONTAL_RIGHT_BOTTOM
            default:
               break;
         }// switch
      }// if showing
   }

   /**
    * Update the BasicTickedBarMeter UI Graphic Context. Note: For performance reasons, we must override this method to prevent the super method from repainting the background.
    * 
    * @param g
    *           Graphics object used to paint the UI.
    * 
    * @param c
    *           The cJTickedImageBarMeter attached to this UI.
    */
   @Override
   public void update(Graphics g, JComponent c)
   {
      // Calls paint directly without filling the background. The two images cover the whole area,
      // and the component is set opaque in installUI.
      paint(g, c);
   } // update

   /**
    * Paint the BasicTickedBarMeter UI.
    * 
    * @param g
    *           Graphics object used to paint the UI.
    * 
    * @param c
    *           The cJTickedImageBarMeter attached to this UI.
    */
   @Override
   public void paint(Graphics g, JComponent c)
   {
      switch (mOrientation)
      {
         case VERTICAL:
         {
            // The colour image is drawn below the bar edge and the black image above it. The
            // source and destination rectangles are the same, so no scaling happens.
            g.drawImage(mLocalMeterColour, 0, mMeterDimensionalMaxLessCurrentPos, mMeterWidth, mMeterHeight, 0, mMeterDimensionalMaxLessCurrentPos, mMeterWidth, mMeterHeight, mJBarMeter);
            g.drawImage(mLocalMeterBlack, 0, 0, mMeterWidth, mMeterDimensionalMaxLessCurrentPos, 0, 0, mMeterWidth, mMeterDimensionalMaxLessCurrentPos, mJBarMeter);
            break;
         }// VERTICAL
         case HORIZONTAL_LEFT_BOTTOM:
         {
            // Left-anchored: colour from x = 0 up to mCurrentPos, black for the rest.
            g.drawImage(mLocalMeterColour, 0, 0, mCurrentPos, mMeterHeight, 0, 0, mCurrentPos, mMeterHeight, mJBarMeter);
            g.drawImage(mLocalMeterBlack, mCurrentPos, 0, mMeterWidth, mMeterHeight, mCurrentPos, 0, mMeterWidth, mMeterHeight, mJBarMeter);
            break;
         }// HORIZONTAL_LEFT_BOTTOM
         case HORIZONTAL_RIGHT_BOTTOM:
         {
            g.drawImage(mLocalMeterColour, mMeterDimensionalMaxLessCurrentPos, 0, mMeterWidth, mMeterHeight, mMeterDimensionalMaxLessCurrentPos, 0, mMeterWidth, mMeterHeight, mJBarMeter);
            g.drawImage(mLocalMeterBlack, 0, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeight, 0, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeight, mJBarMeter);
            break;
         }// HORIZONTAL_RIGHT_BOTTOM
         default:
            break;
      }
   }

   /**
    * Handle change of meter level Event
    */
   protected class ChangeHandler implements ChangeListener
   {
      // Function to acknowledge a change in cBasicTickedBarMeter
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

         // While hidden, the model listener is detached to stop repaint work. When shown again it
         // is reattached, and stateChanged(null) resyncs the position because updates were missed
         // while hidden.
         if (propertyName.equals("Visible"))
         {
            cDefaultTickedMeterModelDrv Model = mJBarMeter.getModel();
            if (Model != null)
            {
               // Assumes the "Visible" event always carries a non-null Boolean; a null new value
               // would throw on unboxing.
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
         else if (propertyName.equals("Images"))
         {
            // Set All Local Instance Variables for drawing.
            SetLocalValues();
            // The image size sets all three layout sizes, so a change of images needs a re-layout
            // as well as a repaint.
            mJBarMeter.revalidate();
            mJBarMeter.repaint();
         }
         else if (propertyName.equals("MeterModel"))
         {
            // The instanceof checks also skip a null old or new model.
            if (e.getOldValue() instanceof iMeterModel)
            {
               iMeterModel OldModel = (iMeterModel) e.getOldValue();
               OldModel.removeChangeListener(mChangeListener);
            }
            if (e.getNewValue() instanceof iMeterModel)
            {
               iMeterModel NewModel = (iMeterModel) e.getNewValue();
               NewModel.addChangeListener(mChangeListener);
            }
            UpdateMeter();
         }
      }
   }
}
