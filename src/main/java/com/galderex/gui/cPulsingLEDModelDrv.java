/*
 * An LED model that also serves as the display driver of the cTickedLEDNetObject it creates.
 * Values arrive either from the net object through newLEDValueLog or from callers through
 * setValue. Both paths store the value and notify change listeners with one shared ChangeEvent.
 * The metering setters forward to the net object and so need it to be present, which holds until
 * Destruct.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cPulsingLEDModelDrv implements iLEDModel, iLEDDisplayDriver
{
   private cTickedLEDNetObject mAudioObject;
   /**
    * Volatile so a value written on one thread is seen by getValue on another.
    */
   protected volatile int mCurrentLEDValue;
   /**
    * One event, with this model as source, is reused for every notification.
    */
   private transient ChangeEvent mChangeEvent;
   private EventListenerList mListenerList;

   public cPulsingLEDModelDrv(int                     MeteringRepeaterParameter,
                               iMeteringRepeater       iDRLiveMeteringRepeater,
                               cAHNet                  AHNet,
                               String                  ObjectName,
                               iTraceManager           TraceManager
                               )
   {
      mAudioObject = new cTickedLEDNetObject(MeteringRepeaterParameter,
                                             iDRLiveMeteringRepeater,
                                             this,                         //iLEDDisplayDriver interface
                                             AHNet,
                                             ObjectName,
                                             TraceManager);

      mChangeEvent = new ChangeEvent(this);
      mListenerList = new EventListenerList();
   }

   public void Destruct()
   {
      if (mAudioObject != null)
      {
         mAudioObject.Unregister();
         mAudioObject = null;
      }
   }

   public cNetObject GetAudioObject()
   {
      return mAudioObject;
   }

   //iLEDModel implementation
   public int getValue()
   {
      return mCurrentLEDValue;
   }

   /**
    * Notifies even when the value is unchanged, unlike newLEDValueLog.
    */
   public void setValue(int newLEDValue)
   {
      mCurrentLEDValue = newLEDValue;
      cUtilityMethods.FireChangeEvent(mListenerList,mChangeEvent);
   }


   //iLEDDisplayDriver implementation

   public void newLEDValueLog(
                                int                 NewMeterValue)
   {
      // Only a differing value is stored and announced, so repeating the current value fires
      // nothing.
      if (mCurrentLEDValue != NewMeterValue) // May miss the fact the device is ticked but value hasn't changed.
      {
        mCurrentLEDValue = NewMeterValue;
        cUtilityMethods.FireChangeEvent(mListenerList,mChangeEvent);
      }
   }



   public void addChangeListener(ChangeListener l)
   {
      mListenerList.add(ChangeListener.class,l);
   }

   public void removeChangeListener(ChangeListener l)
   {
      mListenerList.remove(ChangeListener.class,l);
   }

   /**
    * Forwards to the net object, so it must not be called after Destruct.
    */
   public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
   {
      mAudioObject.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
   }


   public void SetMeteringRepeater(iMeteringRepeater MeteringRepeater)
   {
      mAudioObject.SetMeteringRepeater(MeteringRepeater);
   }
}
