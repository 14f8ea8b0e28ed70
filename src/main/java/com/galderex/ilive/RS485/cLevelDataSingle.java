/*
 * Level data always reported valid, compared only on channel type, gain limits and channel number;
 * target channel, target type and NULLType are ignored.
 */
package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings;

public class cLevelDataSingle extends cLevelData
{

   @Override
   public boolean IsValid()
   {
      return true;
   }     
   
   public int compareTo(cLevelData RHS)
   {
      if(mChannelType == RHS.mChannelType
            && mMaxGain == RHS.mMaxGain
            && mMinGain == RHS.mMinGain)
      {
         int ChannelNum = mChannelNumber;
         int RHChannelNum = RHS.mChannelNumber;
         
         // Both channels of a stereo input pair count as the same channel
         if(mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() 
               && mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber))
         {
            // For a stereo input channel 7, both 6 and 7 reduce to 6 and compare equal, while
            // channel 8 stays 8.
            ChannelNum &= 0xFE;
            RHChannelNum &= 0xFE; 
         }
         return(ChannelNum == RHChannelNum ? 0 : -1);
      } 
      return -1;
   }
   
}
