/*
 * Holds a mute control's channel number and type, always reported valid, and writes or reads them
 * as two bytes of an AHNet message. Equality treats both channels of a stereo input pair as one
 * channel, and EqualTo only compares objects of exactly the same class.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

public class cMuteData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cMuteData>
{
   
   public int mChannelNumber;
   public int mChannelType; 
   int mNumberMessageBytes = 2;  
   
   public void FillInMessageData(cAHNetMessage Message)
   {
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

      Message.SetDataBufferBYTE(mChannelNumber, Offset++);
      Message.SetDataBufferBYTE(mChannelType, Offset++);
   }
   
   public void ReadMessageData(cAHNetMessage Message)
   {
      int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

      // Unsigned reads give values 0 to 255.
      mChannelNumber = Message.GetDataBufferUBYTE(Offset++);
      mChannelType = Message.GetDataBufferUBYTE(Offset++);
   }
      
   public boolean IsValid()
   {
      return true;
   }
   
   public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
   {
      if(RHS instanceof cMuteData && RHS.getClass() == this.getClass())
      {
         return (this.compareTo((cMuteData) RHS) == 0);
      }
      return false;
   }
   
   public int compareTo(cMuteData RHS)
   {
      // Different channel types never match, whatever the numbers.
      if(mChannelType != RHS.mChannelType) return -1;
      int ChannelNum = mChannelNumber;
      int RHChannelNum = RHS.mChannelNumber;
      
      // Both channels of a stereo input pair count as the same channel
      if(mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() 
            && mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber))
       {
          // Clearing bit 0 pairs 10 with 11; for a mono input or a non-input type, 10 and 11 stay
          // distinct.
          ChannelNum &= 0xFE;
          RHChannelNum &= 0xFE; 
       }
       return(ChannelNum == RHChannelNum ? 0 : -1);
   }   
}
