package com.galderex.ilive;
import com.galderex.ilive.fxunits.cFXNetObjectNames;

import java.util.ArrayList;
import java.util.Vector;

/**
 * This class parses the appropriate objects into the patch flag and object name hash maps.
 */
public class cChannelTreePatchParser extends cTreePatchParserBase
{
    /**
     * This function is called to populate the dynamic keys in the object name hash map for the RS485 devices found on
     * the given unit. Any RS485 object names previously added for the unit are removed from the hash map first.
     */
    private void PopulateRS485DynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
            cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, boolean ForceRemoveOldObjectNames) {
        // The object names added for this unit on the last pass are kept in this list. They are
        // removed from the hash map before the current RS485 devices are added again.
        ArrayList<String> RS485NetObjectNamesForUnit = mRS485NetObjectNamesHashMap.get(UnitDiscoveryObjectBase);

        if (RS485NetObjectNamesForUnit != null) {
            for (String RS485ObjectName : RS485NetObjectNamesForUnit) {
                RemoveEntryFromObjectNameHashMap(RS485ObjectName, HashMapPatchIntermediateWrapper);
            }
            // The same list object stays in mRS485NetObjectNamesHashMap and is refilled in place,
            // so it is cleared here rather than replaced.
            RS485NetObjectNamesForUnit.clear();
        } else {
            // This is the first pass for this unit, so a list is created and registered to record
            // the names added below.
            RS485NetObjectNamesForUnit = new ArrayList<String>();
            mRS485NetObjectNamesHashMap.put(UnitDiscoveryObjectBase, RS485NetObjectNamesForUnit);
        }

        for (cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.eRS485DeviceType.values()) {
            Vector<cRS485DeviceBrowser.cRS485Record> RS485Records = mLiveManager.GetRS485DeviceBrowser()
                    .GetDeviceListForTypeOnUnit(RS485DeviceType, UnitDiscoveryObjectBase);
            for (cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records) {
                // The tree path is built from the unit name, the device type title and the
                // device's name, with the record's object name as the linked object.
                AddEntryToObjectNameHashMap(RS485Record.mObjectName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$12PL-Anet$" + UnitDiscoveryObjectBase.GetUnitName() + "$" + RS485DeviceType.TypeTitle + "$" + RS485Record.mName), null,
                        CreateArrayListFromVarArgs(RS485Record.mObjectName), true);
                // Each name is recorded so that the next call can remove it.
                RS485NetObjectNamesForUnit.add(RS485Record.mObjectName);
            }
        }
    }

    /**
     * This function is called when the information is needed to populate the stage box patch flag hash map. It calls the
     * respective members to populate the Input Mixer Object Branches, FX Return objects and RS485 objects
     */
    @Override
    protected void PopulateStageBoxPatchFlagHashMap(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        PopulateInputMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
        PopulateFXReturnMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
        // The RS485 flags are collected for the unit that owns this patch intermediate.
        PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
    }

    /**
     * This function populates the input channel patch flags into the patch flag hashmap for the current PatchCollection
     * 
     * @param PatchFlagHashMapPatchIntermediateWrapper
     *            = A wrapper for the PatchFlagHashMap(s) for the associated UnitDiscoveryObjectBase
     */
    private void PopulateInputMixerPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper) {

        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

        String BranchName = "";

        // 64 input channels at one bit each gives 8 bytes per feature. Each array holds four
        // 8-byte blocks in a fixed order: mute in 0-7, level in 8-15, routing in 16-23 and DCA in
        // 24-31. Each array only ever writes into its own block.
        int NumberOfFlagBytesPerFeature = (int) Math.ceil(64 / 8.0);
        int[] MutePatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] LevelPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] RoutingPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] DCAPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int Mask = 1;

        cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase();
        // Channel numbers are global across stage boxes. For example, slave 1, local channel 0
        // gives channel 64, which is shown as "Input 65".
        int ChannelNumberBase = StageBoxDiscoveryObject.GetSlaveNumber() * 64;

        cInputConfigurationSettings InputConfigurationSettings = StageBoxDiscoveryObject.GetInputConfiguration();
        for (int i = 0; i < 64; i++) {
            // Exactly one bit is set per array at a time, so each tree entry carries the flag for
            // a single channel and feature. For example, i = 9 puts mask 2 into byte 1 of the mute
            // block.
            MutePatchFlags[i / 8] = Mask;
            LevelPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature] = Mask;
            RoutingPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature * 2] = Mask;
            DCAPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature * 3] = Mask;

            if (InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(i)) {
                int LocalChannelNumber = i;
                // Both halves of a stereo pair are named after the even channel. For example, i =
                // 3 uses channel 2 and is labelled "Input 03/04".
                if (i % 2 != 0) {
                    LocalChannelNumber = i - 1;
                }

                // The leading "$" plus the channel number is joined into the format string. The
                // channel number is made of digits only, so it adds no format specifiers.
                BranchName = String.format("$" + (ChannelNumberBase + LocalChannelNumber) + "Input %02d/%02d - ",
                        ChannelNumberBase + LocalChannelNumber + 1,
                        ChannelNumberBase + LocalChannelNumber + 2)
                        +
                        mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + LocalChannelNumber);
            } else {
                BranchName = String.format("$" + (ChannelNumberBase + i) + "Input %02d - ", ChannelNumberBase + i + 1)
                        +
                        mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + i);
            }

            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, MutePatchFlags,
                    (BranchName + "$10Mute"));
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, LevelPatchFlags,
                    (BranchName + "$11Fader Levels"));
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, RoutingPatchFlags,
                    (BranchName + "$12Sends and Routing"));
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, DCAPatchFlags,
                    (BranchName + "$13DCA Assignments"));

            // After bit 7 the byte is cleared before moving on. The next channel writes into the
            // following byte, and the old bit must not carry over into it.
            if (Mask == 128) {
                Mask = 1;
                MutePatchFlags[i / 8] = 0;
                LevelPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature] = 0;
                RoutingPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature * 2] = 0;
                DCAPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature * 3] = 0;
            } else {
                Mask <<= 1;
            }
        }

        AddEntryToPatchFlagHashMap("Input Matrix",
                PatchFlagHashMapPatchIntermediateWrapper, PatchFlagToTreeAliasObjectArrayList);
    }

    /**
     * This function populates the FX return patch flags into the patch flag hashmap for the current PatchCollection
     * 
     * @param PatchFlagHashMapPatchIntermediateWrapper
     *            = A wrapper for the PatchFlagHashMap(s) for the associated UnitDiscoveryObjectBase
     */
    private void PopulateFXReturnMixerPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper) {
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

        // ceil(8 / 32.0) is 1, so each feature block is a single byte and each array has length 4.
        // With four channels per FX DSP the mask only reaches 8, so the reset at 128 is never hit
        // here.
        int NumberOfFlagBytesPerFeature = (int) Math.ceil(8 / 32.0);
        int[] MutePatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] LevelPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] RoutingPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] DCAPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        String BranchName = "";
        int Mask = 1;

        for (int FXDSPNumber = 0; FXDSPNumber < 4; FXDSPNumber++)
        {
            // The list and the mask are reused for every DSP, so both are reset before building
            // that DSP's entry.
            PatchFlagToTreeAliasObjectArrayList.clear();
            Mask = 1;
            for (int ChannelNumber = 0; ChannelNumber < 4; ChannelNumber++)
            {
                MutePatchFlags[ChannelNumber / 8] = Mask;
                LevelPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature] = Mask;
                RoutingPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature * 2] = Mask;
                DCAPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature * 3] = Mask;

                // Two channels belong to each FX. For example, DSP 1, channel 3 gives FX 3, which
                // is shown as "IP FX Channel 04".
                int FXNumber = (FXDSPNumber * 2) + (ChannelNumber / 2);

                BranchName = String
                        .format("$" + (128  + (FXDSPNumber*2) + FXNumber) + "IP FX Channel %02d - ",
                                FXNumber + 1)
                        +
                        mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, FXNumber);
                
                AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, MutePatchFlags,
                        (BranchName + "$10Mute"));
                AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, LevelPatchFlags,
                        (BranchName + "$11Fader Levels"));
                AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, RoutingPatchFlags,
                        (BranchName + "$12Sends and Routing"));
                AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, DCAPatchFlags,
                        (BranchName + "$13DCA Assignments"));

                if (Mask == 128) {
                    Mask = 1;
                    MutePatchFlags[ChannelNumber / 8] = 0;
                    LevelPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature] = 0;
                    RoutingPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature * 2] = 0;
                    DCAPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature * 3] = 0;
                } else {
                    Mask <<= 1;
                }
            }
            // Each DSP's entry is keyed by the mixer name of its even-numbered FX unit.
            AddEntryToPatchFlagHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(FXDSPNumber * 2),
                    PatchFlagHashMapPatchIntermediateWrapper, PatchFlagToTreeAliasObjectArrayList);
        }
    }

    /**
     * This function is called to populate the RS485 feature patch flags into the patch flag hash map for the current
     * PatchTitle
     * 
     * @param PatchFlagHashMapPatchIntermediateWrapper
     *            = A wrapper for the PatchFlagHashMap(s) for the associated UnitDiscoveryObjectBase
     */
    private void PopulateRS485PartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase) {
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

        for (cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.eRS485DeviceType.values()) {
            PatchFlagToTreeAliasObjectArrayList.clear();
            Vector<cRS485DeviceBrowser.cRS485Record> RS485Records = mLiveManager.GetRS485DeviceBrowser()
                    .GetDeviceListForTypeOnUnit(RS485DeviceType, UnitDiscoveryObjectBase);

            // Each control group is rounded up to whole bytes. For example, 10 switches need 2
            // bytes, and the loops then run over 16 bits, so they add entries for bits beyond the
            // control count.
            int NumSwitchBytes = (int) Math.ceil(RS485DeviceType.NumberOfSwitches / 8.0);
            int NumFaderBytes = (int) Math.ceil(RS485DeviceType.NumberOfFaders / 8.0);
            int NumRotaryBytes = (int) Math.ceil(RS485DeviceType.NumberOfRotaries / 8.0);
            int NumTriLEDBytes = (int) Math.ceil(RS485DeviceType.NumberOfTriLEDS / 8.0);

            // The byte layout is switches, then faders, then tri-LEDs, then rotaries. The offsets
            // below follow this order, which differs from the order of the byte counts declared
            // above.
            int[] PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];

            for (cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records) {
                int Mask = 1;
                for (int i = 0; i < NumSwitchBytes * 8; i++) {
                    PatchFlags[i / 8] = Mask;
                    // On this device type, bits 0 and 1 are labelled as PL-4 switches 01-02. From
                    // bit 2 onwards they are labelled as PL-5 switches, so i = 2 gives "PL-5
                    // Switch 01".
                    if (RS485DeviceType == cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL4) {
                        if (i == 0 || i == 1) {
                            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags,
                                    String.format("$Switches$PL-4 Switch %02d", i + 1));
                        } else {
                            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags,
                                    String.format("$Switches$PL-5 Switch %02d", i - 1));
                        }
                    } else {
                        AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags, String.format("$Switches$Switch %02d", i + 1));
                    }

                    if (Mask == 128) {
                        Mask = 1;
                        PatchFlags[i / 8] = 0;
                    } else {
                        Mask <<= 1;
                    }
                }

                // A fresh array is used for each control group, so no bit left from the previous
                // group is sent with these entries.
                PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];
                Mask = 1;

                for (int i = 0; i < NumFaderBytes * 8; i++) {
                    PatchFlags[(i / 8) + NumSwitchBytes] = Mask;
                    AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags, String.format("$Faders$Fader %02d", i + 1));

                    if (Mask == 128) {
                        Mask = 1;
                        PatchFlags[(i / 8) + NumSwitchBytes] = 0;
                    } else {
                        Mask <<= 1;
                    }
                }

                PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];
                Mask = 1;

                // The LED bytes follow the switch and fader bytes.
                for (int i = 0; i < NumTriLEDBytes * 8; i++) {
                    PatchFlags[(i / 8) + NumSwitchBytes + NumFaderBytes] = Mask;
                    AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags, String.format("$LEDs$LED %02d", i + 1));

                    if (Mask == 128) {
                        Mask = 1;
                        PatchFlags[(i / 8) + NumSwitchBytes + NumFaderBytes] = 0;
                    } else {
                        Mask <<= 1;
                    }
                }

                PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];
                Mask = 1;

                // The rotary bytes come last, after the switch, fader and LED bytes.
                for (int i = 0; i < NumRotaryBytes * 8; i++) {
                    PatchFlags[(i / 8) + NumSwitchBytes + NumFaderBytes + NumTriLEDBytes] = Mask;
                    AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags, String.format("$Rotaries$Rotary %02d", i + 1));

                    if (Mask == 128) {
                        Mask = 1;
                        PatchFlags[(i / 8) + NumSwitchBytes + NumFaderBytes + NumTriLEDBytes] = 0;
                    } else {
                        Mask <<= 1;
                    }
                }

                // One entry is added per RS485 device, keyed by its object name.
                AddEntryToPatchFlagHashMap(RS485Record.mObjectName, PatchFlagHashMapPatchIntermediateWrapper,
                        PatchFlagToTreeAliasObjectArrayList);
            }
        }
    }
}
