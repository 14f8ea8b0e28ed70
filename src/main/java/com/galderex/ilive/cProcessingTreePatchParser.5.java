package com.galderex.ilive;

import com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMixType;

/**
 * cProcessingTreePatchParser Class - This class will deal with the options that
 * will be present in the Mix and Processing Menus.
 *
 */
public class cProcessingTreePatchParser extends cTreePatchParserBase {
    /**
     * Aim of this method is to create the controller key mappings related to
     * Mixes and FX channels. These will differ according to the number of
     * elements in each type.
     */
    @SuppressWarnings("unused")
    private void PopulateMixChannelDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames) {
        // Check for Configuration change.
        if (ForceRemoveOldObjectNames) {
            // A null holder means no configuration has been captured yet. In that case nothing was
            // added before, so there is nothing to remove and only the holder is created. When a
            // holder exists, the removals below run before the copy, so their keys are built from
            // the previous layout, which is the one the existing entries were added under.
            if (mCurrentMixConfigurationSettings != null) {
                // Remove entries if the Configuration of Mixes has changed.
                for (int i = 0; i < mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++) {
                    // Mix output number i is mapped to its strip data through the configuration.
                    // The strip type number, not i, is what appears in the keys.
                    cMixesChannelData MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData
                            .GetMixesChannelDataForMixOutputNumber(i);

                    // The mix type is read separately from the strip data because it decides
                    // whether the aux send keys are removed as well.
                    eMixType MixType = mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);
                    RemoveMixEntryFromObjectNameHashMap(MixesChannelData, MixType, HashMapPatchIntermediateWrapper);
                }

                // Remove Mono FX
                for (int i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i++) {
                    // This builds the same key as the add in the Mono FX loop below. If either
                    // format changes, both must change together.
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, ""), HashMapPatchIntermediateWrapper);
                }

                // Remove Stereo FX
                for (int i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i++) {
                    // Stereo FX entries are keyed once per side, so both the "Left" and the
                    // "Right" key have to be removed.
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, "Left"), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, "Right"), HashMapPatchIntermediateWrapper);
                }
            } else {
                // Create holder to hold Config,
                mCurrentMixConfigurationSettings = new cMixConfigurationSettings(mLiveManager.GetAHNet(), mLiveManager.GetTraceManager());
            }

            // Update current Config available.
            mCurrentMixConfigurationSettings.copy(mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration());
        }

        // Add or update the Configuration data based upon current value
        // received.
        for (int i = 0; i < mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++) {
            // This pass runs on every call, not only when forced. It picks up name changes for
            // outputs whose layout did not change.
            cMixesChannelData MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData
                    .GetMixesChannelDataForMixOutputNumber(i);

            eMixType MixType = mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);

            // Unused outputs get no name lookup and no map entry.
            if (MixesChannelData.mChannelStripType != eChannelStripType.UNUSED_CHANNEL) {
                String NewMixChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType,
                        MixesChannelData.mChannelStripTypeNumber);

                // On the forced path every used output is re-added. Otherwise an entry is replaced
                // only when a name was stored for this slot before and the current name differs
                // from it. An output whose stored name is still null is not added on this path.
                if (ForceRemoveOldObjectNames
                        || (((mMixChannelNames[i] != null) && !mMixChannelNames[i].equals(NewMixChannelName)))) {

                    // On the forced path the removal loops above have already cleared these keys,
                    // so removing them here would repeat the work.
                    if (!ForceRemoveOldObjectNames) {
                        RemoveMixEntryFromObjectNameHashMap(MixesChannelData, mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i),
                                HashMapPatchIntermediateWrapper);
                    }

                    AddMixEntryToObjectNameHashMap(i, MixesChannelData, MixType, NewMixChannelName, HashMapPatchIntermediateWrapper);

                    // The name is stored only after the entry is added, so the next call compares
                    // against what is actually in the map.
                    mMixChannelNames[i] = NewMixChannelName;
                }
            }
        }

        // These variables are reused by both the Mono and Stereo FX loops. Each iteration
        // overwrites both before use.
        cMixesChannelData MixesChannelData = null;
        String NewFXChannelName = null;

        // Add or update Mono FX
        for (int i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i++) {

            MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData
                    .GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, i);

            // The name is looked up by strip type and strip number, so the map always reflects the
            // current label for that FX strip.
            NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType,
                    MixesChannelData.mChannelStripTypeNumber);

            // This uses the same rule as the mix outputs. A forced run always re-adds, and
            // otherwise the entry changes only when a stored name exists and differs from the
            // current one.
            if (ForceRemoveOldObjectNames
                    || (((mMonoFXChannelNames[i] != null) && !mMonoFXChannelNames[i].equals(NewFXChannelName)))) {

                if (!ForceRemoveOldObjectNames) {
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, ""), HashMapPatchIntermediateWrapper);
                }

                mMonoFXChannelNames[i] = NewFXChannelName;

                // The alias joins "Mono ", the text of eMixType.MIX_TYPE_FX, the 1-based two-digit
                // strip number and the current channel name. For example, strip number 0 gives
                // "01" before the name.
                String AliasName = "Mono " + eMixType.MIX_TYPE_FX + " "
                        + String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;

                // The key for strip number 0 is "Send Source Select, Mono FX 01 ". The empty third
                // argument leaves a trailing space. The remove calls must build exactly the same
                // text, or the stale entry stays in the map.
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX",
                        MixesChannelData.mChannelStripTypeNumber + 1, ""), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$4Mix Master Processing$6FX Send Source"), AliasName,
                        CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Mono FX",
                                MixesChannelData.mChannelStripTypeNumber + 1, "")));
            }
        }

        // Add or update Stereo FX
        for (int i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i++) {
            MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData
                    .GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i);

            // This follows the same lookup as the Mono FX loop, using the stereo FX strip data for
            // index i.
            NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType,
                    MixesChannelData.mChannelStripTypeNumber);

            if (ForceRemoveOldObjectNames
                    || (((mStereoFXChannelNames[i] != null) && !mStereoFXChannelNames[i].equals(NewFXChannelName)))) {

                if (!ForceRemoveOldObjectNames) {
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, "Left"), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, "Right"), HashMapPatchIntermediateWrapper);
                }

                // The name is recorded before the add, unlike the mix-output loop. Both orders
                // leave the same stored value once the add returns.
                mStereoFXChannelNames[i] = NewFXChannelName;

                String AliasName = "Stereo " + eMixType.MIX_TYPE_FX + " "
                        + String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;

                // Both the Left and Right keys share one alias and list both keys as their
                // targets, so the two sides of a stereo FX resolve to the same pair.
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX",
                        MixesChannelData.mChannelStripTypeNumber + 1, "Left"), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$4Mix Master Processing$6FX Send Source"), AliasName,
                        CreateArrayListFromVarArgs(
                                String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Left"),
                                String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Right")));
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX",
                        MixesChannelData.mChannelStripTypeNumber + 1, "Right"), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$4Mix Master Processing$6FX Send Source"), AliasName,
                        CreateArrayListFromVarArgs(
                                String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Left"),
                                String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Right")));
            }
        }
    }

    /**
     * This removes every processing key that an add for this mix output may have created. Stereo
     * outputs use keys with "Left" and "Right" suffixes, and mono outputs use an empty suffix that
     * leaves a trailing space. Key text must match the add side exactly to take effect.
     */
    private void RemoveMixEntryFromObjectNameHashMap(cMixesChannelData MixesChannelData, eMixType MixType,
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
        // Unused strips never receive entries, so there is nothing to remove for them.
        if (MixesChannelData.mChannelStripType == eChannelStripType.UNUSED_CHANNEL) {
            return;
        }

        // Get generic details
        int NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
        // The strip type's name field forms the middle of each key, followed by "Channel" and the
        // 1-based two-digit number. For example, strip number 4 gives "05".
        String MixTypeName = MixesChannelData.mChannelStripType.name;
        boolean Stereo = MixesChannelData.mStereo;

        // The stereo flag decides which key family was used, so it must be read from the same data
        // that was current when the entry was added.
        if (Stereo) {
            RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                    HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                    HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                    HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                    HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                    HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                    HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                    HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                    HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                    HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                    HashMapPatchIntermediateWrapper);

            // Only aux mixes also carry a Send Source Select entry, keyed as "Stereo Aux" with a
            // per-side suffix.
            if (MixType == eMixType.MIX_TYPE_AUX) {
                // Remove Send Source Select for Aux sends for stereo outputs
                RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"),
                        HashMapPatchIntermediateWrapper);
                RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right"),
                        HashMapPatchIntermediateWrapper);
            }
        } else {
            // These are the mono counterparts of the stereo keys above, each with an empty suffix.
            RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""),
                    HashMapPatchIntermediateWrapper);

            RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""),
                    HashMapPatchIntermediateWrapper);

            // A mono aux has a single Send Source Select key, "Mono Aux" followed by the number
            // and a trailing space.
            if (MixType == eMixType.MIX_TYPE_AUX) {
                // Remove Send Source Select for Aux sends for mono outputs
                RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType + 1, ""),
                        HashMapPatchIntermediateWrapper);
            }
        }
    }
}
