/*
 * A list selection model that, when multi-select is on, treats a click as a toggle. An unselected
 * row is added, and a selected row starting a gesture is removed. While adjusting, later calls in
 * the same gesture are ignored until setValueIsAdjusting(false) ends it.
 */
package com.galderex.gui;

import javax.swing.DefaultListSelectionModel;

public class cMultiListSelectionModel extends DefaultListSelectionModel implements iMultiSelectionModel
{
   private boolean mMultiSelectEnabled;
   /**
    * True once the first call of an adjusting gesture has applied its toggle; cleared when
    * adjusting ends or the mode changes.
    */
   boolean mGestureStarted;
   private boolean mAdjusting;
   
   public void SetMultipleSelectionEnabled(boolean MultiSelectEnabled)
   {
      mMultiSelectEnabled = MultiSelectEnabled;
      mGestureStarted = false;
   }

   public boolean GetMultipleSelectionEnabled()
   {
      return mMultiSelectEnabled;
   }

   /**
    * For example, a press on selected row 3 while adjusting removes row 3. A drag over row 4 is
    * then ignored until the gesture ends.
    */
   @Override
   public void setSelectionInterval(int index0, int index1)
   {
      if(mMultiSelectEnabled)
      {
         if((isSelectedIndex(index0)) && (!mGestureStarted))
         {
            removeSelectionInterval(index0, index1);
         }
         else if(!mGestureStarted)
         {
            addSelectionInterval(index0, index1);
         }
      }
      else
      {
         super.setSelectionInterval(index0, index1);
      }
      // Stays false when not adjusting, so each separate call toggles on its own.
      mGestureStarted = mAdjusting;
   }
   
   @Override
   public void setValueIsAdjusting(boolean isAdjusting)
   {
      // The value is recorded but not passed on to the superclass, and the false value also resets
      // the gesture.
      mAdjusting = isAdjusting;
      if(!isAdjusting)
      {
         mGestureStarted = false;
      }
   }
}
