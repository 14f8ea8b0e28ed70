/*
 * A ChangeEvent for output changes that carries a type tag, an audio source type and an output
 * number, all set after construction.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cAudioSource;

import javax.swing.event.ChangeEvent;

public class cOutputEvent extends ChangeEvent
{
   enum eOutputEventType
   {
      OUTPUT_EVENT_START_SELECT,
      OUTPUT_EVENT_END_SELECT,
      OUTPUT_EVENT_CHANNEL_RANGE_CHANGE
   };

   cAudioSource.eSourceType mSourceType;
   /**
    * Stays 0, and mSourceType stays null, until the setters are called.
    */
   int mOutputNumber = 0;
   public eOutputEventType mEventType;

   public cOutputEvent(Object source)
   {
      super(source);
      mSourceType = null;
   }

   public cAudioSource.eSourceType GetSourceType()
   {
      return mSourceType;
   }

   public int GetOutputNumber()
   {
      return mOutputNumber;
   }

   public void SetSourceType(cAudioSource.eSourceType SrcType)
   {
      mSourceType = SrcType;
   }

   public void SetOutputNumber(int OutNum)
   {
      mOutputNumber = OutNum;
   }
}
