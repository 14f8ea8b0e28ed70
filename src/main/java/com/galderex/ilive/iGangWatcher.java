/*
 * Receives gang updates keyed by gang id for settings, members and attributes changed remotely,
 * resets, property refreshes, and the channel being shown.
 */
package com.galderex.ilive;

public interface iGangWatcher {
	
	public void AllSettingsChangedRemotely(int GangId);
	
	public void MemberSettingsChangedRemotely(int GangId);
	
	public void AttributeSettingsChangedRemotely(int GangId);
	
	public void AttributeSwitchPressed();
	
	public void ResetMembers(int GangId);
	
	public void ResetAttributes(int GangId);
	
	public void UpdateGangProperties();
	
	public void ResetDescriptionStrings();
	
	public void SetChannel(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelNumber);

}
