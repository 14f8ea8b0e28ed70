/*
 * Level data whose equality, unlike its parent cLevelDataSingle, also needs matching target
 * channel and target type; NULLType is not compared.
 */
package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings;

public class cLevelDataDouble extends cLevelDataSingle
{
   
   public int compareTo(cLevelData RHS)
   {
      if(mChannelType == RHS.mChannelType 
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
            // Clearing bit 0 maps a stereo pair onto its even channel, e.g. 4 and 5 both become 4,
            // so either side matches; stereo is judged from this object's channel only.
            ChannelNum &= 0xFE;
            RHChannelNum &= 0xFE; 
         }
         return(ChannelNum == RHChannelNum ? 0 : -1);
      }

      return -1;
   }     
   
   
}
