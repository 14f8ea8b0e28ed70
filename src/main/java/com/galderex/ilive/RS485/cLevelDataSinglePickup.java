/*
 * Level data always reported valid, compared on NULLType, channel type, gain limits and channel
 * number, leaving target channel and type out of equality.
 */
package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings;

public class cLevelDataSinglePickup extends cLevelData
{

   @Override
   public boolean IsValid()
   {
      return true;
   }     
   
   public int compareTo(cLevelData RHS)
   {
      if( NULLType == RHS.NULLType 
            &&  mChannelType == RHS.mChannelType 
            && mMaxGain == RHS.mMaxGain
            && mMinGain == RHS.mMinGain)
      {
         int ChannelNum = mChannelNumber;
         int RHChannelNum = RHS.mChannelNumber;
         
         // Both channels of a stereo input pair count as the same channel
         if(mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() 
               && mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber))
         {
            // Masking happens only when the stereo lookup for this object's channel says stereo;
            // e.g. 2 and 3 then both read as 2.
            ChannelNum &= 0xFE;
            RHChannelNum &= 0xFE; 
         }
         return(ChannelNum == RHChannelNum ? 0 : -1);
      } 
      return -1;
   }
   
}
