/*
 * A constrained range model that is also the continuous-controller driver behind a
 * cScannedOnceContinuousControllerNetObject. Each state change asks that object to scan on the
 * next tick before listeners hear of it. In level-type mode the minimum and 0 are mapped onto each
 * other: a written 0 becomes the minimum, and the minimum is read back as 0. A range write
 * replaces the bounds and flag, fires a range change, and writes the current value back through
 * the same mapping.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cScannedOnceCRMContCDrv extends cDefaultConstrainedRangeModel
                                  implements iCRMContCDrv
{
   protected boolean                                  mLevelType = false;
   protected boolean                                  mNullModeEnabled = false;
   protected cScannedOnceContinuousControllerNetObject      mScannedOnceObject;
   protected iTraceManager                            mTraceManager;

  public cScannedOnceCRMContCDrv(cAHNet        AHNet,
                                 String        ObjectName,
                                 int           Minimum,
                                 int           Maximum,
                                 boolean       LevelType,
                                 iTraceManager TraceManager)

   {
      super(Minimum, Maximum);

      mLevelType = LevelType;        //If true then minimum is reported as 0

      mNullModeEnabled = false;
      // Must be set before InitialiseAudioObject, which passes it to the net object.
      mTraceManager = TraceManager;
      InitialiseAudioObject(AHNet,ObjectName);
   }

   public cScannedOnceCRMContCDrv(int           Value,
                                   cAHNet      AHNet,
                                   String      ObjectName,
                                   int         Minimum,
                                   int         Maximum,
                                   boolean     LevelType,
                                   iTraceManager     TraceManager)
   {
      super(Value, Minimum, Maximum);

      mLevelType = LevelType;        //If true then minimum is reported as 0

      mNullModeEnabled = false;
      mTraceManager = TraceManager;
      InitialiseAudioObject(AHNet,ObjectName);
   }



   //Common construction code
   protected void InitialiseAudioObject(cAHNet AHNet, String ObjectName)
   {
      mScannedOnceObject = new cScannedOnceContinuousControllerNetObject(   AHNet,
                                                            ObjectName,
                                                            this,
                                                            mTraceManager);
   }


   /**
    * Runs only when the lower bound, upper bound or level-type flag differs. The write-back
    * happens after the new bounds and flag are assigned, so the level-type mapping compares
    * against the new minimum.
    */
   public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
   {
      if ((minimum != ControllerRangeLower) || (maximum != ControllerRangeUpper) || (mLevelType != LevelType))
      {
         minimum = ControllerRangeLower;
         maximum = ControllerRangeUpper;
        mLevelType = LevelType;
        fireRangeStateChanged();

        WriteControllerValue(ReadControllerValue());      //Ensure value is within range
      }
   }

   public void WriteControllerFaderNULL(boolean NullModeEnabled)
   {
      mNullModeEnabled = NullModeEnabled;
   }


   /**
    * For example, with level type on and a minimum of -100, writing 0 stores -100 and the returned
    * read gives 0. The result is whatever setValue actually kept, read back through the same
    * mapping.
    */
   public int WriteControllerValue(int value)
   {
         if (mLevelType && (value == 0))
         {
            value = minimum;
         }
         setValue(value);
         return ReadControllerValue();


   }

   /**
    * Every change, whatever its source, schedules a network scan before the listeners are
    * notified.
    */
   protected void fireStateChanged()
   {
      mScannedOnceObject.ScanNextTick();
      super.fireStateChanged();
   }



   public int ReadControllerValue()
   {
      int Value = getValue();
      if (mLevelType && (Value == minimum)) return 0;
      else return Value;
   }


   public int GetControllerRangeLower()
   {
      return minimum;
   }

   public int GetControllerRangeUpper()
   {
      return maximum;
   }

   public boolean GetControllerLevelType()
   {
      return mLevelType;
   }

   /**
    * Touch is always reported as 0.
    */
   public int ReadControllerTouched()
   {
      return 0;
   }

   public cNetObject GetAudioObject()
   {
      return mScannedOnceObject;
   }

   public void Destruct()
   {
      if (mScannedOnceObject != null)
      {
         mScannedOnceObject.Unregister();
         mScannedOnceObject = null;
      }
   }

   /**
    * Returns null after Destruct.
    */
   public String GetObjectName()
   {
      if (mScannedOnceObject != null)
      {
         return mScannedOnceObject.GetObjectName();
      }
      else
      {
         return null;
      }
   }

}
