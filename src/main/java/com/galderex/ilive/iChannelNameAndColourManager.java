/*
 * Holds a name and an LCD backlight colour for each channel, addressed by strip type and channel
 * number, and tells listeners when either changes. A name listener and a colour listener are
 * always registered and removed together, either for one strip type or for a whole set of types in
 * one call. Destruct ends the manager's use.
 */
package com.galderex.ilive;

import java.util.Set;

import javax.swing.event.ChangeListener;

public interface iChannelNameAndColourManager {
	void			SetChannelName(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelNumber, String NewName);
	String			GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelNumber);

	void			SetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelNumber, cLCDBacklightColours.eLCDBacklightColours Colour);
	cLCDBacklightColours.eLCDBacklightColours	GetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelNumber);

	
	void			AddChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelTypes, ChangeListener NameChangeListener, ChangeListener ColourChangeListenner);
	void			AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelType, ChangeListener NameChangeListener, ChangeListener ColourChangeListenner);
	void			RemoveChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelType, ChangeListener NameChangeListener, ChangeListener ColourChangeListenner);
	void			RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelType, ChangeListener NameChangeListener, ChangeListener ColourChangeListenner);
	
	void			Destruct();

}
