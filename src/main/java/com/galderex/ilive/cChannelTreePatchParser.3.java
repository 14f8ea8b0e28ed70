package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

public class cChannelTreePatchParser extends cTreePatchParserBase
{
    @Override
    protected void PopulateSlaveStageBoxHashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, String PreFix, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        AddEntryToObjectNameHashMap("Input Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$258Channel Names & Colours"), PreFix, CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", 0xFF, 0xFF,0xFF,0xFF,0xFF,0xFF,0xFF,0xFF));

        AddEntryToObjectNameHashMap("Input Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$259Input Delays"), PreFix, CreatePatchObjectNameAndFlagWrapper("Input Delay", 0xFF, 0xFF,0xFF,0xFF,0xFF,0xFF,0xFF,0xFF));

        // This entry and the next put PreFix into the tree path itself, so each stage box gets its
        // own Patchbays branch. The two fixed entries above take PreFix as a separate argument
        // instead.
        AddEntryToObjectNameHashMap("Channel Mapper", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays" + PreFix), "1Patchbay", CreateArrayListFromVarArgs("Channel Mapper"));

        AddEntryToObjectNameHashMap("Output Socket Polarity", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays" + PreFix), "2Output Socket Polarity", CreateArrayListFromVarArgs("Output Socket Polarity"));

        // Register per-socket and per-slot objects depending on the card type in each virtual slot
        for (cVirtualCard Card : StageBoxDiscoveryObject.GetCardManager().GetVirtualCards())
        {
            switch(Card.GetCardIdent())
            {
                case 11:
                case 38:
                case 40:
                case 168:
                case 232:
                    // For these card idents, only input cards get per-socket preamp entries.
                    // Output cards of the same ident add nothing.
                    if (Card.IsIsInput())
                    {
                        // This adds one entry per socket. The slot and port numbers are shown
                        // 1-based and zero-padded. For example, virtual slot 0 port 3 becomes
                        // "Analogue Input Stagebox Slot 01, Number 04", and the key carries the
                        // card letter instead of the slot number.
                        for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                            AddEntryToObjectNameHashMap(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    }
                    break;
                case 37:
                    // This adds one entry per card, not per socket.
                    AddEntryToObjectNameHashMap(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays$2Multi Output Settings"), String.format("%s Slot %s", PreFix, Card.GetCardLetter()), CreateArrayListFromVarArgs(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1)));
                    break;
                case 3:
                    // This adds one digital source entry per socket. Unlike the analogue case, it
                    // does not check IsIsInput.
                    for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                        AddEntryToObjectNameHashMap(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$2Digital Source Select"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    break;
            }
        }

        // This option card manager is looked up by the slave number, not taken from the stage
        // box's own card manager. That keeps the Mix Rack A and B entries tied to the slave being
        // parsed.
        cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(StageBoxDiscoveryObject.GetSlaveNumber());

        if(OptionCardManager.GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A))
        {
            String OCName = OptionCardManager.GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);
            // If a slot is configurable but has no backend object name, no entry is added.
            if(OCName != null)
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$11Option Cards" + PreFix), "3Mix Rack A", CreateArrayListFromVarArgs(OCName));
        }
        if(OptionCardManager.GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B))
        {
            String OCName = OptionCardManager.GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);
            if(OCName != null)
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$11Option Cards" + PreFix), "4Mix Rack B", CreateArrayListFromVarArgs(OCName));
        }

        // This runs after all static and per-card entries have been added. Its keys are removed
        // and then added again, so calling it repeatedly does not duplicate them.
        PopulateSlaveStageBoxDynamicKeys(HashMapPatchIntermediateWrapper);
    }

    /**
     * Unlike PopulateSlaveStageBoxDynamicKeys, this also registers the FX return mixers, the mix
     * channels and remote patch recall keys. Every step passes true, so any stale entries are
     * removed before they are added again.
     */
    private void PopulatStageBoxDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        PopulateInputMixerDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateInputChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateFXReturnMixersDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateMixChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), true);
        PopulateRemotePatchRecallKeys(HashMapPatchIntermediateWrapper, true);
    }

    /**
     * Slave stage boxes get only the input mixer, input channel and RS485 keys. FX return mixer,
     * mix channel and remote patch recall keys are not registered for them here.
     */
    private void PopulateSlaveStageBoxDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        PopulateInputMixerDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateInputChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);

        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), true);
    }

    private void PopulateInputMixerDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames)
    {
        if (ForceRemoveOldObjectNames)
            RemoveEntryFromObjectNameHashMap("Input Matrix", HashMapPatchIntermediateWrapper);

        // The trailing true and the null key are what mark this entry as dynamic, unlike the
        // static entries.
        AddEntryToObjectNameHashMap("Input Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels"), null, CreateArrayListFromVarArgs("Input Matrix"), true);
    }

    private void PopulateFXReturnMixersDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames)
    {
        // Removal is only forced when the caller asks for it. The board id decides how many FX
        // mixer names exist, so the units removed here must match the units added below. If a
        // board id were added to one switch but not the other, stale or duplicate entries would be
        // left behind.
        if (ForceRemoveOldObjectNames)
        {
            switch(mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId())
            {
                case 32:
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper);
                    break;
                case 39:
                case 90:
                case 253:
                    // FX units are addressed as 0, 2, 4 and 6, not 0 to 3.
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(2), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(4), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(6), HashMapPatchIntermediateWrapper);
                    break;
                default:
                    cUtilityMethods.SendTrace("cChannelTreePatchParser::PopulateFXReturnMixersDynamicKeys Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(), mLiveManager.GetTraceManager(), true);
                    break;
            }
        }

        // Board id 32 has one FX return mixer, the others have four
        switch(mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId())
        {
            case 32:
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels"), null, CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(0)), true);
                break;
            case 39:
            case 90:
            case 253:
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels"), null, CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(0)), true);
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(2), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels"), null, CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(2)), true);
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(4), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels"), null, CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(4)), true);
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(6), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels"), null, CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(6)), true);
                break;
            default:
                cUtilityMethods.SendTrace("cProcessingTreePatchParser::PopulateFXReturnMixersDynamicKeys Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(), mLiveManager.GetTraceManager(), true);
                break;
        }
    }
}
