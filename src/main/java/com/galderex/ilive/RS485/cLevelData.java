/*
 * Holds a level control's channel, gain range and target channel, and packs them into or unpacks
 * them from an AHNet message data buffer in one fixed field order. Subclasses supply IsValid and
 * compareTo, and EqualTo here defers to compareTo only for objects of exactly the same class.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

public abstract class cLevelData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cLevelData>
{
   
   public int mChannelNumber;
   public int mChannelType;
   public int mMaxGain;
   public int mMinGain;
   public int NULLType = 0;
   public int mToChannelNumber;
   public int mToChannelType;
   
   
   @Override
   public void FillInMessageData(cAHNetMessage Message)
   {
      // Layout from the data start is channel byte, type byte, min gain word, max gain word,
      // target channel byte, target type byte, then NULLType byte, nine bytes in all;
      // ReadMessageData must keep this same order.
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

      Message.SetDataBufferBYTE(mChannelNumber, Offset++);
      Message.SetDataBufferBYTE(mChannelType, Offset++);
      Message.SetDataBufferWORD(mMinGain, Offset);
      Offset += 2;
      Message.SetDataBufferWORD(mMaxGain, Offset);
      Offset += 2;
      Message.SetDataBufferBYTE(mToChannelNumber, Offset);
      Offset++;
      Message.SetDataBufferBYTE(mToChannelType, Offset);
      Offset++; 
      Message.SetDataBufferBYTE(NULLType, Offset);
      Offset++;  
   }
   
   @Override
   public void ReadMessageData(cAHNetMessage Message)
   {
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

      // Unsigned reads, so bytes come back as 0 to 255 and words as 0 to 65535.
      mChannelNumber = Message.GetDataBufferUBYTE(Offset++);
      mChannelType = Message.GetDataBufferUBYTE(Offset++);
      mMinGain = Message.GetDataBufferUWORD(Offset);
      Offset += 2;
      mMaxGain = Message.GetDataBufferUWORD(Offset);
      Offset += 2;
      mToChannelNumber = Message.GetDataBufferUBYTE(Offset);
      Offset++;
      mToChannelType = Message.GetDataBufferUBYTE(Offset);
      Offset++;
      NULLType = Message.GetDataBufferUBYTE(Offset);
      Offset++;
   }
   
   @Override
   public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
   {
      // The exact class check keeps a single and a pickup variant from comparing equal even when
      // their shared fields match.
      if(RHS instanceof cLevelData && RHS.getClass() == this.getClass())
      {
         return (this.compareTo((cLevelData) RHS) == 0);
      }
      return false;
   }
   
   
    
}
