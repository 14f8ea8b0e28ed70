/*
 * Central access point for the application's managers and services, generic in the frame container
 * type T that GetFrameContainer returns. It also extends error-monitor, discovery-parent,
 * multibox, expander and AHNet-parent interfaces, so one implementation is the callback target for
 * those objects as well. The options, busy, last-show, patch name, custom meter and quick-menu
 * managers are handed out through their interfaces, and most other services as concrete classes.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iAHNetParent;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iUserControlManager;
import com.galderex.ilive.fxunits.cFXUnitIOModeMonitor;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.touchcontroller.cMIDIControlMapper;
import com.galderex.ilive.touchcontroller.iCommandFactory;

import java.awt.Component;

public interface iLiveManager<T> extends iErrorMonitor, iDL5000DiscoveryObjectParent, iStageBoxDiscoveryObjectParent,
		iMultiBoxAccessManager, iExpanderAccessManager, iAHNetParent {
	T GetFrameContainer();

	cAHNet GetAHNet();

	cHostNameResolver GetHostNameResolver();

	cStageBoxDiscoveryObject GetStageBoxDiscoveryObject();

	cDL5000DiscoveryObject GetDL5000DiscoveryObject();

	cAudioSourceDetailsManager GetAudioSourceDetailsManager();

	cChannelMapperDiscovery GetChannelMapperDiscovery();

	cChannelMapperDiscoveryManager GetChannelMapperDiscoveryManager();

	iTraceManager GetTraceManager();

	cFontManager GetFontManager();

	iUserControlManager GetUserControlManager();

	/**
	 * Unlike the other getters it takes an argument: the component the popup manager works for.
	 */
	iPopupManager GetPopupManager(Component ParentComponent);

	cLibraryManager GetLibraryManager();

	cUSBHotplugManager GetUSBHotplugManager();

	iBusyStatusManager GetBusyStatusManager();

	iLastShowRecalledManager GetLastShowRecalledManager();

	iPatchNameDescriptionManager GetPatchNameDescriptionManager();

	iCustomMeterManager GetCustomMeterManager();

	iQuickMenuStringManager GetQuickMenuStringManager();

	cRS485DeviceBrowser GetRS485DeviceBrowser();

	iLiveOptionsManager GetiLiveOptionsManager();

	cPatchIntermediateManager GetPatchIntermediateManager();

	cMIDISettingsManager GetMIDISettingsManager();

	ciDRLiveMeteringRepeater GetMeterRepeater();

	ciDRLiveMeteringRepeaterManager GetiDRLiveMeteringRepeaterManager();

	cOptionCardManager GetOptionCardManager();

	cUserProfileManager GetUserProfileManager();

	cSourceSelectOptionsManager GetSourceSelectOptionsManager();

	/**
	 * Notification with no result among the getters, for the master channel mapper discovery's
	 * initial enquiry.
	 */
	void MasterChannelMapperDiscoveryInitialEnquiryComplete();

	int GetSessionFlag();

	cMIDISystem GetMIDISystem();

	iCommandFactory GetMidiCommandFactory();

	cFXUnitIOModeMonitor GetFXUnitIOModeMonitor();

	cSceneSafesManager GetSceneSafesManager();

	cMIDIControlMapper GetMIDIControlMapper();
}
