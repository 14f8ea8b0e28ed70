/*
 * Lets a routing sends panel receive channel select switch presses, identified by strip type, bank
 * and strip.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cMixConfigurationSettings;

/*******************************************************************
 * The shared interface for the routing sends panel
 * 
 *
 *******************************************************************/
public interface iRoutingInterface 
{
	public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType Type,int Bank,int Strip,boolean On);
	/**
	 * Reports whether switch press messages are currently being accepted.
	 */
	public boolean GetAllowChannelSelectSwicthMessages();
}
