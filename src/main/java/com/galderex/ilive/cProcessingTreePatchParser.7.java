package com.galderex.ilive;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.util.ArrayList;
import java.util.Vector;

public class cProcessingTreePatchParser extends cTreePatchParserBase {

    private void PopulateDL5000HashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        //Strip assignments
        int BankCounter = 0;
        AddEntryToObjectNameHashMap("Channel Left Bank Switcher",
            HashMapPatchIntermediateWrapper,
            CreateArrayListFromVarArgs("$10Strip Assignments"),
            "Bank " + (BankCounter + 1) + " Strip Assignments",
            CreateArrayListFromVarArgs("Channel Left Bank Switcher"));
        BankCounter++;
        // The middle bank exists only when the box type is none of these three. BankCounter then
        // numbers the right bank "Bank 3" with a middle bank and "Bank 2" without one.
        if (mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() !=
            ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_80_IDENT &&
            mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() !=
            ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT &&
            mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() !=
            ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILIVE_80_IDENT)
        {
            AddEntryToObjectNameHashMap("Channel Middle Bank Switcher",
                HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$10Strip Assignments"),
                "Bank " + (BankCounter + 1) + " Strip Assignments",
                CreateArrayListFromVarArgs("Channel Middle Bank Switcher"));
            BankCounter++;
        }
        AddEntryToObjectNameHashMap("Channel Right Bank Switcher",
            HashMapPatchIntermediateWrapper,
            CreateArrayListFromVarArgs("$10Strip Assignments"),
            "Bank " + (BankCounter + 1) + " Strip Assignments",
            CreateArrayListFromVarArgs("Channel Right Bank Switcher"));

        //Send on rotaries
        AddEntryToObjectNameHashMap("Send-on-rotaries Manager",
            HashMapPatchIntermediateWrapper,
            CreateArrayListFromVarArgs("$10Strip Assignments"),
            "Send On Rotaries", CreateArrayListFromVarArgs("Send-on-rotaries Manager"));

        // Only the card idents listed in the switch add entries. Cards with any other ident are
        // skipped.
        for (cVirtualCard Card : mLiveManager.GetDL5000DiscoveryObject().
            GetCardManager().GetVirtualCards())
        {
            switch (Card.GetCardIdent())
            {
                case 3:
                    // One entry is added per socket. Slot and socket numbers are shown 1-based and
                    // zero-padded, so virtual slot 0 with socket 0 gives "Slot 01, Number 01".
                    for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                    {
                        AddEntryToObjectNameHashMap(String.format("Digital Input %s Slot %02d, Number %02d",
                            "DL5000",
                            Card.GetVirtualSlotNumber() + 1,
                            PortNumber + 1),
                            HashMapPatchIntermediateWrapper,
                            CreateArrayListFromVarArgs("$2Preamp & Digital Source Select$2Digital Source Select"),
                            String.format("%s Slot %s Socket %02d",
                            "Surface",
                            Card.GetCardLetter(),
                            PortNumber + 1),
                            CreateArrayListFromVarArgs(String.format("Digital Input %s Slot %02d, Number %02d",
                            "DL5000",
                            Card.GetVirtualSlotNumber() + 1,
                            PortNumber + 1)));
                    }
                    break;
                // Both idents share the analogue input entries.
                case 11:
                case 38:
                    for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                    {
                        AddEntryToObjectNameHashMap(String.format("Analogue Input %s Slot %02d, Number %02d",
                            "DL5000",
                            Card.GetVirtualSlotNumber() + 1,
                            PortNumber + 1),
                            HashMapPatchIntermediateWrapper,
                            CreateArrayListFromVarArgs("$2Preamp & Digital Source Select$1Mic Pre Gain and 48V"),
                            String.format("%s Slot %s %02d",
                            "Surface",
                            Card.GetCardLetter(),
                            PortNumber + 1),
                            CreateArrayListFromVarArgs(String.format("Analogue Input %s Slot %02d, Number %02d",
                            "DL5000",
                            Card.GetVirtualSlotNumber() + 1,
                            PortNumber + 1)));
                    }
                    break;
                case 37:
                    // This card adds one entry for the whole slot rather than one per socket.
                    AddEntryToObjectNameHashMap(String.format("Multi Output Setup %s Slot %02d",
                        "DL5000",
                        Card.GetVirtualSlotNumber() + 1),
                        HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$9Patchbays$2Multi Output Settings"),
                        String.format("%s Slot %s",
                        "Surface",
                        Card.GetCardLetter()),
                        CreateArrayListFromVarArgs(String.format("Multi Output Setup %s Slot %02d",
                        "DL5000",
                        Card.GetVirtualSlotNumber() + 1)));
                    break;
            }
        }

        if (mLiveManager.GetOptionCardManager().GetIsConfigurable(
            cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A))
        {
            String OCName = mLiveManager.GetOptionCardManager().
                GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A);
            // The card may be configurable yet have no backend object name, in which case no entry
            // is added.
            if (OCName != null)
            {
                AddEntryToObjectNameHashMap(OCName,
                    HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$13Option Cards"),
                    "3Surface A",
                    CreateArrayListFromVarArgs(OCName));
            }

        }

        AddEntryToObjectNameHashMap("SurfaceSoftControlNetObject",
            HashMapPatchIntermediateWrapper,
            CreateArrayListFromVarArgs("$11Soft Keys/LEDs"),
            null,
            CreateArrayListFromVarArgs("SurfaceSoftControlNetObject"),
            true);

        AddEntryToObjectNameHashMap("SoftKey Custom Names",
            HashMapPatchIntermediateWrapper,
            CreateArrayListFromVarArgs("$20Softkey Custom Names"),
            null,
            CreateArrayListFromVarArgs("SoftKey Custom Names"),
            true);

        // Dynamic RS485 keys are added after the fixed entries, and they replace any from an
        // earlier call.
        PopulateDL5000DynamicKeys(HashMapPatchIntermediateWrapper);
    }

    private void PopulateDL5000DynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper,
            mLiveManager.GetDL5000DiscoveryObject(),
            true);
    }

    private void PopulateRS485DynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
        cUnitDiscoveryObjectBase UnitDiscoveryObjectBase,
        boolean ForceRemoveOldObjectNames)
    {
        // Names added last time are remembered per unit discovery object. This lets a repopulate
        // remove stale RS485 entries before the current device list is added.
        ArrayList<String> RS485NetObjectNamesForUnit = mRS485NetObjectNamesHashMap.get(UnitDiscoveryObjectBase);

        // Drop the entries added for this unit last time before adding the current ones
        if (RS485NetObjectNamesForUnit != null)
        {
            for (String RS485ObjectName : RS485NetObjectNamesForUnit)
            {
                RemoveEntryFromObjectNameHashMap(RS485ObjectName,
                    HashMapPatchIntermediateWrapper);
            }
            // The stored list is cleared and refilled in place, so the map keeps the same list
            // object for this unit.
            RS485NetObjectNamesForUnit.clear();
        }
        else
        {
            // The first call for a unit has nothing to remove. It registers an empty list that the
            // loop below fills.
            RS485NetObjectNamesForUnit = new ArrayList<String>();
            mRS485NetObjectNamesHashMap.put(UnitDiscoveryObjectBase,
                RS485NetObjectNamesForUnit);
        }

        // Every device type is queried for this unit. An empty record list for a type adds
        // nothing.
        for (cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.eRS485DeviceType.values())
        {
            Vector<cRS485DeviceBrowser.cRS485Record> RS485Records =
                mLiveManager.GetRS485DeviceBrowser().GetDeviceListForTypeOnUnit(
                RS485DeviceType, UnitDiscoveryObjectBase);
            for (cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records)
            {
                // The tree path is built from the unit name, the type title and the device name,
                // each separated by "$".
                AddEntryToObjectNameHashMap(RS485Record.mObjectName,
                    HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$12PL-Anet$" +
                    UnitDiscoveryObjectBase.GetUnitName() +
                    "$" + RS485DeviceType.TypeTitle +
                    "$" + RS485Record.mName),
                    null,
                    CreateArrayListFromVarArgs(RS485Record.mObjectName),
                    true);
                // The name is recorded so the next call can remove it.
                RS485NetObjectNamesForUnit.add(RS485Record.mObjectName);
            }
        }
    }

    @Override
    protected void PopulateStageBoxPatchFlagHashMap(
        cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        PopulateInputMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
        PopulateFXReturnMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
        // The intermediate's discovery object is cast to a unit discovery object here. The input
        // mixer step casts it to a stage box discovery object, so it must be one.
        PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper,
                (cUnitDiscoveryObjectBase) PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.
                GetDiscoveryObjectBase());
    }

    private void PopulateInputMixerPartialFlags(
        cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList =
            new ArrayList<cPatchFlagToTreeAliasObject>();
        String AliasName = "";
        // ceil(64 / 8.0) = 8 flag bytes per feature for 64 channels. Each array holds the four
        // feature blocks back to back: mute bytes 0-7, level 8-15, routing 16-23 and DCA 24-31.
        int NumberOfFlagBytesPerFeature = (int)Math.ceil(64 / 8.0);
        int[] MutePatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] LevelPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] RoutingPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] DCAPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int Mask = 1;

        cStageBoxDiscoveryObject StageBoxDiscoveryObject =
            (cStageBoxDiscoveryObject) PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.
            GetDiscoveryObjectBase();
        // Each slave stage box covers 64 channels, so slave 1 labels its channels 65 to 128.
        int ChannelNumberBase = StageBoxDiscoveryObject.GetSlaveNumber() * 64;
        cInputConfigurationSettings InputConfigurationSettings =
            StageBoxDiscoveryObject.GetInputConfiguration();

        // Only one bit in one byte of each array is set at a time. For example, channel 10 sets
        // byte 1 to mask 4 in the mute array and byte 9 to mask 4 in the level array.
        for (int i = 0; i < 64; i++)
        {
            // One bit per channel, in the feature's block of flag bytes
            MutePatchFlags[i / 8] = Mask;
            LevelPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature] = Mask;
            RoutingPatchFlags[(i / 8) + (NumberOfFlagBytesPerFeature * 2)] = Mask;
            DCAPatchFlags[(i / 8) + (NumberOfFlagBytesPerFeature * 3)] = Mask;

            // The channel name is looked up with the global channel number, that is, the slave
            // offset plus the local channel.
            if (InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(i))
            {
                int LocalChannelNumber = i;
                // A stereo pair is labelled from its even (left) channel. Local channel 5 becomes
                // 4 and gives "Input 05/06", the same label as channel 4.
                if (i % 2 != 0)
                    LocalChannelNumber = i - 1;
                AliasName = String.format("$1Input %02d/%02d - ",
                    (ChannelNumberBase + LocalChannelNumber + 1), (ChannelNumberBase + LocalChannelNumber + 2)) + 
                    mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                    ChannelNumberBase + LocalChannelNumber);
            }
            else
            {
                AliasName = String.format("$1Input %02d - ", ChannelNumberBase + i + 1) +
                    mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                    ChannelNumberBase + i);
            }

            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, MutePatchFlags,
                "$1Mute" + AliasName);
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, LevelPatchFlags,
                "$2Fader Levels" + AliasName);
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, RoutingPatchFlags,
                "$3Sends and Routing" + AliasName);
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, DCAPatchFlags,
                "$4DCA Assignments" + AliasName);

            // After bit 128 the byte is cleared and the mask restarts at 1. This is needed because
            // the next channel writes the following byte, and the old byte would otherwise keep
            // its last bit.
            if (Mask == 128)
            {
                Mask = 1;

                MutePatchFlags[i / 8] = 0;
                LevelPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature] = 0;
                RoutingPatchFlags[(i / 8) + (NumberOfFlagBytesPerFeature * 2)] = 0;
                DCAPatchFlags[(i / 8) + (NumberOfFlagBytesPerFeature * 3)] = 0;
            }
            else
                Mask <<= 1;
        }
        AddEntryToPatchFlagHashMap("Input Matrix",
            PatchFlagHashMapPatchIntermediateWrapper,
            PatchFlagToTreeAliasObjectArrayList);
    }

    private void PopulateFXReturnMixerPartialFlags(
        cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList =
            new ArrayList<cPatchFlagToTreeAliasObject>();
        // ceil(0.5) = 1, so there is one flag byte per feature and each array has 4 entries, one
        // per feature block.
        int NumberOfFlagBytesPerFeature = (int)Math.ceil(0.5);
        int[] MutePatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] LevelPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] RoutingPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] DCAPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        String AliasName = "";
        int Mask = 1;
        for (int FXDSPNumber = 0; FXDSPNumber < 4; FXDSPNumber++)
        {
            // The mask restarts for each FX DSP, so every DSP's channels start again at bit 1.
            Mask = 1;
            // The same list is reused for each DSP, so it starts empty before that DSP's channels
            // are added.
            PatchFlagToTreeAliasObjectArrayList.clear();
            // Four channels only use masks 1, 2, 4 and 8, so the mask never reaches 128 here. Each
            // channel overwrites byte 0 of its block instead.
            for (int ChannelNumber = 0; ChannelNumber < 4; ChannelNumber++)
            {
                MutePatchFlags[ChannelNumber / 8] = Mask;
                LevelPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature] = Mask;
                RoutingPatchFlags[(ChannelNumber / 8) + (NumberOfFlagBytesPerFeature * 2)] = Mask;
                DCAPatchFlags[(ChannelNumber / 8) + (NumberOfFlagBytesPerFeature * 3)] = Mask;

                // Each DSP owns two FX units of two channels each. For example, DSP 1, channel 3
                // gives 2 + 1 = 3, labelled "IP FX Channel 04".
                int FXNumber = (FXDSPNumber * 2) + ChannelNumber / 2;
                AliasName = String.format("$2IP FX Channel %02d - ", FXNumber + 1) + 
                    mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
                    FXNumber);

                AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, MutePatchFlags,
                    "$1Mute" + AliasName);
                AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, LevelPatchFlags,
                    "$2Fader Levels" + AliasName);
                AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, RoutingPatchFlags,
                    "$3Sends and Routing" + AliasName);
                AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, DCAPatchFlags,
                    "$4DCA Assignments" + AliasName);

                if (Mask == 128)
                {
                    Mask = 1;

                    MutePatchFlags[ChannelNumber / 8] = 0;
                    LevelPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature] = 0;
                    RoutingPatchFlags[(ChannelNumber / 8) + (NumberOfFlagBytesPerFeature * 2)] = 0;
                    DCAPatchFlags[(ChannelNumber / 8) + (NumberOfFlagBytesPerFeature * 3)] = 0;
                }
                else
                    Mask <<= 1;
            }
            // The mixer name is taken from the first FX unit of the DSP (FXDSPNumber * 2).
            AddEntryToPatchFlagHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(FXDSPNumber * 2),
                PatchFlagHashMapPatchIntermediateWrapper,
                PatchFlagToTreeAliasObjectArrayList);
        }
    }

};
