package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

public class cProcessingTreePatchParser extends cTreePatchParserBase {

    @Override
    protected void PopulateSlaveStageBoxHashMap(
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, String PreFix,
            cStageBoxDiscoveryObject StageBoxDiscoveryObject) {
        // Labels starting with a digit, such as "1Input Channel N&C", put that digit first in the
        // label text.
        AddEntryToObjectNameHashMap("Input Channel Name Colour Manager", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$1Channel Names & Colours" + PreFix), "1Input Channel N&C",
                CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager",
                        0xff, 0xff, 0xff, 0xff, 0xff, 0xff,
                        0xff, 0xff));
        AddEntryToObjectNameHashMap("Input Delay", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$8Delays" + PreFix), "Input Channel Delays",
                CreatePatchObjectNameAndFlagWrapper("Input Delay",
                        0xff, 0xff, 0xff, 0xff, 0xff, 0xff,
                        0xff, 0xff));
        AddEntryToObjectNameHashMap("Channel Mapper", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$9Patchbays" + PreFix), "1Patchbay",
                CreateArrayListFromVarArgs("Channel Mapper"));
        AddEntryToObjectNameHashMap("Output Socket Polarity", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$9Patchbays"
                        + PreFix), "2Output Socket Polarity", CreateArrayListFromVarArgs("Output Socket Polarity"));

        // Add per-card entries depending on the card type fitted in each virtual slot
        for (cVirtualCard Card : StageBoxDiscoveryObject.GetCardManager().GetVirtualCards()) {
            switch (Card.GetCardIdent()) {
                case 3:
                    // One entry per socket. Slot and port are shown one-based, so virtual slot 0,
                    // port index 2 gives "Slot 01, Number 03". A card with no sockets adds
                    // nothing.
                    for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++) {
                        AddEntryToObjectNameHashMap(
                                String.format("Digital Input %s Slot %02d, Number %02d",
                                        "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1),
                                HashMapPatchIntermediateWrapper,
                                CreateArrayListFromVarArgs("$2Preamp & Digital Source Select$2Digital Source Select"),
                                String.format("%s Slot %s Socket %02d", PreFix, Card.GetCardLetter(), PortNumber + 1),
                                CreateArrayListFromVarArgs(String.format(
                                        "Digital Input %s Slot %02d, Number %02d",
                                        "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    }
                    break;
                case 11:
                case 38:
                case 40:
                case 168:
                case 232:
                    // These card idents add entries only when the card is an input; for any other
                    // card the case adds nothing.
                    if (Card.IsIsInput()) {
                        for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++) {
                            AddEntryToObjectNameHashMap(
                                    String.format("Analogue Input %s Slot %02d, Number %02d",
                                            "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1),
                                    HashMapPatchIntermediateWrapper,
                                    CreateArrayListFromVarArgs("$2Preamp & Digital Source Select$1Mic Pre Gain and 48V"),
                                    String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1),
                                    CreateArrayListFromVarArgs(
                                            String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox",
                                                    Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                        }
                    }
                    break;
                // One entry per card rather than per socket, keyed by the one-based virtual slot
                // number.
                case 37:
                    AddEntryToObjectNameHashMap(
                            String.format("Multi Output Setup %s Slot %02d", "Stagebox",
                                    Card.GetVirtualSlotNumber() + 1),
                            HashMapPatchIntermediateWrapper,
                            CreateArrayListFromVarArgs("$9Patchbays$2Multi Output Settings"),
                            String.format("%s Slot %s", PreFix,
                                    Card.GetCardLetter()),
                            CreateArrayListFromVarArgs(
                                    String.format("Multi Output Setup %s Slot %02d", "Stagebox",
                                            Card.GetVirtualSlotNumber() + 1)));
                    break;
                // Card idents not listed add no entries.
                default:
                    break;
            }
        }

        // The option card manager is looked up by this stagebox's slave number, so each slave gets
        // its own cards.
        cOptionCardManager OptionCardManager = mLiveManager
                .GetOptionCardManager(StageBoxDiscoveryObject.GetSlaveNumber());

        // Each option card source is added only when the manager reports it configurable and gives
        // a non-null backend name; the backend name is used both as the entry name and as its
        // object name.
        if (OptionCardManager.GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)) {
            String OCName = OptionCardManager.GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);

            if (OCName != null) {
                AddEntryToObjectNameHashMap(OCName,
                        HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$13Option Cards" + PreFix),
                        "1Mix Rack A",
                        CreateArrayListFromVarArgs(OCName));
            }
        }

        if (OptionCardManager.GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)) {
            String OCName = OptionCardManager.GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);

            if (OCName != null) {
                AddEntryToObjectNameHashMap(OCName,
                        HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$13Option Cards" + PreFix),
                        "2Mix Rack B",
                        CreateArrayListFromVarArgs(OCName));
            }
        }

        // Dynamic keys are added last, after the fixed entries and the per-card entries above.
        PopulateSlaveStageBoxDynamicKeys(HashMapPatchIntermediateWrapper);
    }

    /**
     * Adds the full set of dynamic keys, each with forced removal of old names first.
     */
    private void PopulatStageBoxDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
        PopulateInputMixerDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateFXReturnMixersDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateInputChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateMixChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper,
                (cUnitDiscoveryObjectBase) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(),
                true);
        PopulateRemotePatchRecallKeys(HashMapPatchIntermediateWrapper, true);
    }

    /**
     * Slave stageboxes get only the input mixer, input channel and RS485 dynamic keys, all with
     * forced removal.
     */
    private void PopulateSlaveStageBoxDynamicKeys(
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
        PopulateInputMixerDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateInputChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper,
                (cUnitDiscoveryObjectBase) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(),
                true);
    }

    private void PopulateInputMixerDynamicKeys(
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames) {
        // Removing first lets the add that follows replace an existing "Input Matrix" entry
        // instead of leaving the old one alongside it.
        if (ForceRemoveOldObjectNames) {
            RemoveEntryFromObjectNameHashMap("Input Matrix", HashMapPatchIntermediateWrapper);
        }

        AddEntryToObjectNameHashMap("Input Matrix", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$6Mutes Levels & Assignments$1Input Channel Mixer"), null,
                CreateArrayListFromVarArgs("Input Matrix"), true);
    }

    /**
     * Builds the FX return mixer entries for the board id reported by the stagebox discovery
     * object.
     */
    private void PopulateFXReturnMixersDynamicKeys(
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames) {
        if (ForceRemoveOldObjectNames) {
            // Removal runs only when forced, and removes exactly the names the second switch adds
            // for that board id. An id in neither case only sends a trace and changes nothing.
            switch (mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId()) {
                case 32:
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0),
                            HashMapPatchIntermediateWrapper);
                    break;

                // These ids take four FX return mixers, passing units 0, 2, 4 and 6 to
                // GetFXMixerNameByFXUnit; id 32 takes only unit 0.
                case 39:
                case 90:
                case 253:
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0),
                            HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(2),
                            HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(4),
                            HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(6),
                            HashMapPatchIntermediateWrapper);
                    break;

                default:
                    cUtilityMethods.SendTrace(
                            "cChannelTreePatchParser::PopulateFXReturnMixersDynamicKeys Unrecognised DSPBoardId:"
                                    + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(),
                            mLiveManager.GetTraceManager(), true);
                    break;
            }
        }

        // The add step switches on the same board id as the removal step, so each id adds exactly
        // the FX mixer names it removed; a new id must be added to both switches or its entries
        // would be left stale or doubled.
        switch (mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId()) {
            case 32:
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0),
                        HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$6Mutes Levels & Assignments$1Input Channel Mixer"), null,
                        CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(0)), true);
                break;

            case 39:
            case 90:
            case 253:
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0),
                        HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$6Mutes Levels & Assignments$1Input Channel Mixer"), null,
                        CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(0)), true);
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(2),
                        HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$6Mutes Levels & Assignments$1Input Channel Mixer"), null,
                        CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(2)), true);
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(4),
                        HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$6Mutes Levels & Assignments$1Input Channel Mixer"), null,
                        CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(4)), true);
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(6),
                        HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$6Mutes Levels & Assignments$1Input Channel Mixer"), null,
                        CreateArrayListFromVarArgs(cFXNetObjectNames.GetFXMixerNameByFXUnit(6)), true);
                break;

            default:
                // An unrecognised board id leaves the map unchanged and only sends a trace.
                cUtilityMethods.SendTrace(
                        "cProcessingTreePatchParser::PopulateFXReturnMixersDynamicKeys Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(),
                        mLiveManager.GetTraceManager(), true);
                break;
        }
    }
}
