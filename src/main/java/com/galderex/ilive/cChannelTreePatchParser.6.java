package com.galderex.ilive;

import com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMixType;

public class cChannelTreePatchParser extends cTreePatchParserBase {

    /**
     * Registers every processing block of one mix output under a tree branch for that mix, so each
     * block can be found by its object name and patched along with the blocks it is linked to.
     * Each entry is keyed by one object name and also lists the full group of names that belong
     * with it.
     */
    private void AddMixEntryToObjectNameHashMap(int MixOutputNumber, cMixesChannelData MixesChannelData, eMixType MixType, String NewMixChannelName, cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        int NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
        String MixTypeName = MixesChannelData.mChannelStripType.name;
        boolean Stereo = MixesChannelData.mStereo;
        // The displayed number is one-based while mChannelStripTypeNumber is zero-based, so strip
        // 0 shows as "01" and strip 11 as "12". This unassigned branch is kept only if none of the
        // later cases replace it, and as written every MixType reaches one of them.
        String BranchName = "$3Mix Channels$UnAssigned Mix " + String.format("%02d", NumberWithinType + 1);

        // Main mixes take their label from the live manager's MAIN_CHANNEL name rather than from
        // NewMixChannelName, so a new name passed in for a main mix never appears in the branch.
        if (MixType == eMixType.MIX_TYPE_MAIN)
        {
            // The mix output number is placed straight after the "$" with no separator, so output
            // 2 of an aux with strip 0 reads like "$3Mix Channels$2Stereo ... 01 - name". The text
            // is built from concatenated strings, so the digits have to stay in front of the type
            // word.
            BranchName = "$3Mix Channels$" + MixOutputNumber + MixType.toString() + " " + String.format("%02d", NumberWithinType + 1) + " - " + mLiveManager.GetChannelName(eChannelStripType.MAIN_CHANNEL, NumberWithinType);
        }
        else
        {
            if (Stereo)
            {
                BranchName = "$3Mix Channels$" + MixOutputNumber + "Stereo " + MixType.toString() + " " + String.format("%02d", NumberWithinType + 1) + " - " + NewMixChannelName;
            }
            else
            {
                BranchName = "$3Mix Channels$" + MixOutputNumber + "Mono " + MixType.toString() + " " + String.format("%02d", NumberWithinType + 1) + " - " + NewMixChannelName;
            }
        }

        // Stereo strips have separate Left and Right objects, and each side is registered with a
        // group that holds both sides. Because of that, patching either side finds its partner.
        if (Stereo)
        {
            // A limiter group has four members: the left and right limiters plus their SCF
            // counterparts. The SCF names have no comma after "Limiter" while the plain names do,
            // so these strings must stay exactly as they are to match the object names.
            String[] LimNames =
                    {String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                            String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                            String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                            String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")};
            // The compressor group is built the same way, with four members, but here both the
            // plain and SCF names use a comma.
            String[] CompNames =
                    {String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                            String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                            String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                            String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")};

            // The leading digit on each category label ("1Trim & Polarity" through "8Insert
            // Attributes") is part of the string passed in. Editing that digit changes the label
            // the hash map receives.
            AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Parametric EQ", CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")));
            AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Parametric EQ", CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")));
            AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Compressor", CreateArrayListFromVarArgs(CompNames));
            AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Compressor", CreateArrayListFromVarArgs(CompNames));
            AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Compressor", CreateArrayListFromVarArgs(CompNames));
            AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Compressor", CreateArrayListFromVarArgs(CompNames));

            AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "2Graphic EQ", CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")));
            AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "2Graphic EQ", CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")));

            AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Limiter", CreateArrayListFromVarArgs(LimNames));
            AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Limiter", CreateArrayListFromVarArgs(LimNames));
            AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Limiter", CreateArrayListFromVarArgs(LimNames));
            AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Limiter", CreateArrayListFromVarArgs(LimNames));

            AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "8Insert Attributes", CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")));
            AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "8Insert Attributes", CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")));

            AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "1Trim & Polarity", CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")));
            AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "1Trim & Polarity", CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")));
            // Only aux mixes get the send source entries, and these are named "Stereo Aux"
            // directly rather than through MixTypeName.
            if (MixType == eMixType.MIX_TYPE_AUX)
            {
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Aux Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right")));
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Aux Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right")));
            }
        }
        else
        {
            // Mono strips format an empty side, which leaves a trailing space after the two-digit
            // number, for example "Parametric EQ, <type> Channel 01 ". Keys for stereo and mono
            // share the same template, so this space must be kept for lookups to match.
            AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Parametric EQ", CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            // The mono compressor and its SCF counterpart each list both names, with their own
            // name first. The limiter pair below is ordered the same way.
            AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Compressor", CreateArrayListFromVarArgs(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Compressor", CreateArrayListFromVarArgs(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Limiter", CreateArrayListFromVarArgs(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Limiter", CreateArrayListFromVarArgs(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "2Graphic EQ", CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "8Insert Attributes", CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "1Trim & Polarity", CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            // The mono aux send source entry belongs to a one-name group. It uses "Mono Aux" and
            // gets the same trailing space as the other mono keys.
            if (MixType == eMixType.MIX_TYPE_AUX)
            {
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Aux Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType + 1, "")));
            }
        }
    }

}
