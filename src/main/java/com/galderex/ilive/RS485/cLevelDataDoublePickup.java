/*
 * Level data always reported valid, whose equality needs every field to match: NULLType, channel
 * type, target channel and type, both gain limits, and the channel number.
 */
package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings;

public class cLevelDataDoublePickup extends cLevelData
{

   @Override
   public boolean IsValid()
   {
      return true;
   }
   
   public int compareTo(cLevelData RHS)
   {
      if(NULLType == RHS.NULLType 
            && mChannelType == RHS.mChannelType 
            && mToChannelNumber == RHS.mToChannelNumber 
            && mToChannelType == RHS.mToChannelType
            && mMaxGain == RHS.mMaxGain
            && mMinGain == RHS.mMinGain)
      {
         int ChannelNum = mChannelNumber;
         int RHChannelNum = RHS.mChannelNumber;
         
         // Both channels of a stereo input pair count as the same channel
         if(mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() 
               && mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber))
         {
            // Only input channels flagged stereo are paired; other channels compare by exact
            // number. Any mismatch returns -1, so compareTo answers equality only, not ordering.
            ChannelNum &= 0xFE;
            RHChannelNum &= 0xFE; 
         }
         return(ChannelNum == RHChannelNum ? 0 : -1);
      }
      return -1;
   }   
   
}
