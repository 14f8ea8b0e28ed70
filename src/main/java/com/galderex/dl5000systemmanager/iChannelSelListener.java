package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cMixConfigurationSettings;

/**********************************************
 * This interface is used by the window which 
 * contains a channel strip selection switches 
 *
 *********************************************/
public interface iChannelSelListener 
{
	/**
	 * Bank and Strip identify the switch; On is its new state.
	 */
	public void ChannelSelSwitchPressed(cMixConfigurationSettings.eiDRLiveChannelType  ChannelType,int Bank, cMixConfigurationSettings.eChannelStripType Type, int Strip,boolean On);
}
