package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cMixConfigurationSettings;

/**********************************************
 * This interface is used by the window which
 * contains the channel mini mix
 *
 *********************************************/
public interface iChannelMixListener 
{
	/**
	 * Reports a mini mix switch press with source channel type, target strip type and strip.
	 */
	public void ChannelMixSwitchPressed(cMixConfigurationSettings.eiDRLiveChannelType ChannelTypeFrom,cMixConfigurationSettings.eChannelStripType ChannelTypeTo,int Strip,boolean On);
}
