/*
 * Contract for reaching multi-box state. It covers slave unit and input stereo status listeners,
 * channel names and colours keyed by strip type and channel number, input configuration settings,
 * stage box discovery objects and option card managers.
 */
package com.galderex.ilive;

import com.galderex.ilive.optioncards.cOptionCardManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeListener;

public interface iMultiBoxAccessManager {
    void AddSlaveUnitStatusChangeListener(ChangeListener Listener);
    void RemoveSlaveUnitStatusChangeListener(ChangeListener Listener);
    /**
     * Name and colour listeners are passed together, for one strip type or a set of them. The
     * Remove overloads take the same arguments as the Add overloads.
     */
    void AddChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes, ChangeListener NameListener, ChangeListener ColourListener);
    void AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType, ChangeListener NameListener, ChangeListener ColourListener);
    void RemoveChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes, ChangeListener NameListener, ChangeListener ColourListener);
    void RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType, ChangeListener NameListener, ChangeListener ColourListener);
    void AddInputStereoStatusChangeListener(ChangeListener Listener);
    void RemoveInputStereoStatusChangeListener(ChangeListener Listener);
    String GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber);
    void SetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, String Name);
    cLCDBacklightColours.eLCDBacklightColours GetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber);
    void SetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, cLCDBacklightColours.eLCDBacklightColours Colour);
    /**
     * Stage boxes are looked up by input channel number or by mix rack type, or listed. The
     * listing methods come as Iterator and ArrayList variants, with separate slave-only forms.
     */
    cStageBoxDiscoveryObject GetStageBoxDiscoveryObjectForInputChannel(int ChannelNumber);
    cInputConfigurationSettings GetInputConfigurationSettingsForAllInputChannels();
    void SetInputConfigurationSettings(cInputConfigurationSettings Settings);
    Iterator<cStageBoxDiscoveryObject> GetStageBoxDiscoveryObjects();
    Iterator<cStageBoxDiscoveryObject> GetSlaveStageBoxDiscoveryObjects();
    ArrayList<cStageBoxDiscoveryObject> GetArrayListStageBoxDiscoveryObjects();
    ArrayList<cStageBoxDiscoveryObject> GetArrayListSlaveStageBoxDiscoveryObjects();
    Iterator<cStageBoxDiscoveryObject> GetCreatedStageBoxDiscoveryObjects();
    Iterator<cStageBoxDiscoveryObject> GetFirmwareUpdateableStageBoxes();
    boolean IsStageBoxPresent(ciLiveIdentity.eMultiBoxMixRackType MixRackType);
    cStageBoxDiscoveryObject GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType MixRackType);
    /**
     * Option card managers are looked up by slot number, by expander slot number, or by stage box
     * type.
     */
    cOptionCardManager GetOptionCardManager(int SlotNumber);
    cOptionCardManager GetExpanderOptionCardManager(int SlotNumber);
    cOptionCardManager GetOptionCardManager(cOptionCardManager.eStageBoxType StageBoxType);
}
