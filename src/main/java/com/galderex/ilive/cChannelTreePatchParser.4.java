package com.galderex.ilive;

public class cChannelTreePatchParser extends cTreePatchParserBase {

    /**
     * Rebuilds the object-name map entries for the 64 input channels of one stage box. Entries are
     * rebuilt only where the channel name differs from the cached name, or on every channel when
     * ForceRemoveOldObjectNames is true. The wrapper's discovery object must be a
     * cStageBoxDiscoveryObject, or the cast on the first line throws.
     */
    private void PopulateInputChannelDynamicKeys(cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames) {
        cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase();
        // Each stage box owns a block of 64 global channel slots, chosen by its slave number. For
        // example, slave 2 covers global channels 128 to 191. Both the name cache and the channel
        // names are indexed in this global space. The object-name keys use only the local number 1
        // to 64.
        int ChannelNumberBase = StageBoxDiscoveryObject.GetSlaveNumber() * 64;
        cInputConfigurationSettings InputConfigurationSettings = StageBoxDiscoveryObject.GetInputConfiguration();
        // The loop is fixed at 64 channels per box, which matches the width of the block that the
        // slave number selects.
        for (int InputChannelNumber = 0; InputChannelNumber < 64; ++InputChannelNumber) {
            // The stereo check is made for every channel in turn, so both channels of a pair reach
            // the stereo branch. Each one registers its own keys, with identical grouping and
            // label.
            if (InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(InputChannelNumber)) {
                //Stereo Input Channel
                //First (odd-numbered) channel of the stereo pair
                int LocalChannelNumber = InputChannelNumber;
                // Both halves of a stereo pair are rebased onto the even index, so they share one
                // channel name and one label. For example, channels 5 and 4 (zero-based) both use
                // 4, shown to the user as 5/6.
                if (InputChannelNumber % 2 != 0) {
                    LocalChannelNumber--;
                }
                // The name is read from the even channel, so a rename of either half shows up on
                // both halves of the pair.
                String NewInputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + LocalChannelNumber);
                // The name is only compared when an old one is stored. On the first pass the array
                // slot is null, so nothing is registered unless ForceRemoveOldObjectNames is set.
                // This is why the caller must force the first population.
                if (ForceRemoveOldObjectNames || ((mInputChannelNames[ChannelNumberBase + InputChannelNumber] != null) && !mInputChannelNames[ChannelNumberBase + InputChannelNumber].equals(NewInputChannelName))) {
                    //Name changed
                    RemoveEntryFromObjectNameHashMap(String.format("Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Limiter DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("SCF Lim DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Highpass Filter Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Direct Output, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Insert, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Stereo Image Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    // The cache is updated before the entries are rebuilt. The next call then
                    // compares against this name and skips the work if the name is unchanged.
                    mInputChannelNames[ChannelNumberBase + InputChannelNumber] = NewInputChannelName;
                    // The label numbers are global: they include the stage box offset and are
                    // one-based. For example, slave 1 with local channel 4 gives "Input 69/70 - "
                    // followed by the channel name.
                    String BranchName = String.format("$2Input Channels$" + ChannelNumberBase + InputChannelNumber + "Input %02d/%02d - ", ChannelNumberBase + LocalChannelNumber + 1, ChannelNumberBase + LocalChannelNumber + 2) + NewInputChannelName;
                    // Each stereo entry lists the object names of both channels of the pair, plus
                    // the linked SCF and side chain names. This lets one tree node stand for all
                    // of them. The list for a key always starts with that key's own type.
                    AddEntryToObjectNameHashMap(String.format("Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 2)));
                    // The SCF and side chain keys join the same "3Gate" group as the gate. The
                    // order of their lists is rotated so that the key's own name comes first.
                    AddEntryToObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 2), String.format("Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 2)));
                    // Stages without linked objects list only the same stage on the two channels
                    // of the pair.
                    AddEntryToObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Parametric EQ", CreateArrayListFromVarArgs(String.format("Parametric EQ, Input Channel %02d", LocalChannelNumber + 1), String.format("Parametric EQ, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("Compressor, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 2), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 2), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 2), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 2), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Limiter DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Limiter/DeEsser", CreateArrayListFromVarArgs(String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 1), String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("SCF Lim DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Limiter/DeEsser", CreateArrayListFromVarArgs(String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 2), String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 1), String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 2)));
                    // The numeric prefix on each group name sets its place in the tree. Trim comes
                    // first at 1, and Insert is last at 9.
                    AddEntryToObjectNameHashMap(String.format("Highpass Filter Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "2Highpass Filter", CreateArrayListFromVarArgs(String.format("Highpass Filter Input Channel %02d", LocalChannelNumber + 1), String.format("Highpass Filter Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Digital Attenuator Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "1Trim & Polarity", CreateArrayListFromVarArgs(String.format("Digital Attenuator Input Channel %02d", LocalChannelNumber + 1), String.format("Digital Attenuator Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Direct Output, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "7Direct Output Trim", CreateArrayListFromVarArgs(String.format("Direct Output, Input Channel %02d", LocalChannelNumber + 1), String.format("Direct Output, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Insert, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "9Insert Attributes", CreateArrayListFromVarArgs(String.format("Insert, Input Channel %02d", LocalChannelNumber + 1), String.format("Insert, Input Channel %02d", LocalChannelNumber + 2)));
                    // Only stereo channels get a Stereo Image entry. In the mono branch that key
                    // is removed but never added back.
                    AddEntryToObjectNameHashMap(String.format("Stereo Image Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "1Stereo Image", CreateArrayListFromVarArgs(String.format("Stereo Image Input Channel %02d", LocalChannelNumber + 1), String.format("Stereo Image Input Channel %02d", LocalChannelNumber + 2)));
                }
            } else {
                //Mono Input Channel
                String NewInputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + InputChannelNumber);
                // The same change test as the stereo branch applies, but the name comes from the
                // channel itself rather than from a paired even channel.
                if (ForceRemoveOldObjectNames || ((mInputChannelNames[ChannelNumberBase + InputChannelNumber] != null) && !mInputChannelNames[ChannelNumberBase + InputChannelNumber].equals(NewInputChannelName))) {
                    //Name changed
                    RemoveEntryFromObjectNameHashMap(String.format("Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Limiter DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("SCF Lim DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Highpass Filter Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Direct Output, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Insert, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Stereo Image Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper);
                    mInputChannelNames[ChannelNumberBase + InputChannelNumber] = NewInputChannelName;
                    // The mono label carries a single global one-based number. For example, slave
                    // 0 with channel 9 gives "Input 10 - " followed by the channel name.
                    String BranchName = String.format("$2Input Channels$" + ChannelNumberBase + ChannelNumberBase + InputChannelNumber + "Input %02d - ", ChannelNumberBase + InputChannelNumber + 1) + NewInputChannelName;
                    // Mono entries group only this channel's own object names. The linked SCF and
                    // side chain names still share the gate's "3Gate" group.
                    AddEntryToObjectNameHashMap(String.format("Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("Gate, Input Channel %02d", InputChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), String.format("Gate, Input Channel %02d", InputChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1), String.format("Gate, Input Channel %02d", InputChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Parametric EQ", CreateArrayListFromVarArgs(String.format("Parametric EQ, Input Channel %02d", InputChannelNumber + 1)));
                    // The compressor, its SCF and its side chain source are grouped together under
                    // "5Compressor", just like the gate trio.
                    AddEntryToObjectNameHashMap(String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1), String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1)));
                    // The limiter/de-esser pair and its SCF counterpart point at each other, so
                    // either one selects both.
                    AddEntryToObjectNameHashMap(String.format("Limiter DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Limiter/DeEsser", CreateArrayListFromVarArgs(String.format("Limiter DeEss, Input Channel %02d", InputChannelNumber + 1), String.format("SCF Lim DeEss, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("SCF Lim DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Limiter/DeEsser", CreateArrayListFromVarArgs(String.format("SCF Lim DeEss, Input Channel %02d", InputChannelNumber + 1), String.format("Limiter DeEss, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Highpass Filter Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "2Highpass Filter", CreateArrayListFromVarArgs(String.format("Highpass Filter Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Digital Attenuator Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "1Trim & Polarity", CreateArrayListFromVarArgs(String.format("Digital Attenuator Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Direct Output, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "7Direct Output Trim", CreateArrayListFromVarArgs(String.format("Direct Output, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Insert, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "9Insert Attributes", CreateArrayListFromVarArgs(String.format("Insert, Input Channel %02d", InputChannelNumber + 1)));
                }
            }
        }
    }

}
