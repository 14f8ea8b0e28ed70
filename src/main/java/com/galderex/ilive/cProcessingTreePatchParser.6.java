package com.galderex.ilive;

public class cProcessingTreePatchParser extends cTreePatchParserBase {
	/**
	 * Registers every mix-master processing block of one mix in the object name map. Each block
	 * gets its object name, a category path, the shared alias and the list of names linked with
	 * it.
	 */
	private void AddMixEntryToObjectNameHashMap(int MixOutputNumber, cMixConfigurationSettings.cMixesChannelData MixesChannelData, cMixConfigurationSettings.eMixType MixType, String NewMixChannelName, cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
		int NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
		String MixTypeName = MixesChannelData. mChannelStripType.name;
		boolean Stereo = MixesChannelData. mStereo;
		// Every branch below overwrites this value, so the alias always takes one of the three
		// forms that follow.
		String AliasName = "UnAssigned Mix " + String.format("%02d", NumberWithinType+1);
		if (MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_MAIN) {
			// MixOutputNumber is joined to the type text with no separator. The number is
			// NumberWithinType + 1, padded to two digits: NumberWithinType 0 gives "01" and 11
			// gives "12", while values of 99 or more print three digits. Main mixes never get the
			// word Stereo or Mono, even when Stereo is set.
			AliasName = MixOutputNumber + MixType.toString() + " " + String.format("%02d", NumberWithinType+1) + " - " + NewMixChannelName;
		} else if (Stereo) {
			AliasName =MixOutputNumber + "Stereo " + MixType.toString() + " " + String.format("%02d", NumberWithinType+1) + " - " + NewMixChannelName;
		} else {
			AliasName = MixOutputNumber + "Mono " + MixType.toString() + " " + String.format("%02d", NumberWithinType+1) + " - " + NewMixChannelName;
		}
		// Stereo mixes register a Left and a Right entry for each block, and both entries carry
		// the same alias. Mono mixes register one entry whose side text is empty.
		if (Stereo) {
			// Each side's linked list names both sides, so a change to either side can reach its
			// partner. The Left and Right lists must stay identical.
			AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$3Parametric EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$3Parametric EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));

			// One array is shared by all four compressor entries, so the standard and SCF
			// compressors on both sides form a single linked group.
			String[] CompNames = new String[]{String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")};

			// Entries are keyed by the exact formatted text. Any change to a format string here
			// must be matched wherever these names are looked up.
			AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$4Compressor"), AliasName, CreateArrayListFromVarArgs(CompNames));
			AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$4Compressor"), AliasName, CreateArrayListFromVarArgs(CompNames));
			AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Compressor"), AliasName, CreateArrayListFromVarArgs(CompNames));
			AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Compressor"), AliasName, CreateArrayListFromVarArgs(CompNames));

			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));

			// The SCF Limiter names have no comma after the block word, unlike the other blocks.
			// The keys and the linked list must use that same spelling so that they match each
			// other.
			String[] LimNames = new String[]{String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")};

			// All four limiter entries share LimNames, just as the compressors share CompNames.
			AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(LimNames));
			AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(LimNames));
			AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(LimNames));
			AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(LimNames));

			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));


			// The insert entries link only the Left and Right insert names to each other, with no
			// SCF counterpart.
			AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$8Insert Attributes"), AliasName, CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$8Insert Attributes"), AliasName, CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));

			AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$1Trim & Polarity"), AliasName, CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$1Trim & Polarity"), AliasName, CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));

			// Only aux mixes get a send source entry. Its name uses the literal "Stereo Aux" and
			// the form "%s %02d" without the word Channel, rather than MixTypeName.
			if (MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_AUX) {
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$6Aux Send Source"), AliasName, CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Right")));
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$6Aux Send Source"), AliasName, CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Right")));
			}
		} else {
			// Passing "" as the side leaves a trailing space in the key, for example "Parametric
			// EQ, <type> Channel 03 ". Lookups must include that space.
			AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$3Parametric EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			// In mono, each linked list starts with the entry's own name and then its partner,
			// unlike the fixed order used for stereo. Keep the entry's own name first if this list
			// is edited.
			AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$4Compressor"), AliasName, CreateArrayListFromVarArgs(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));
			AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$4Compressor"), AliasName, CreateArrayListFromVarArgs(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			// The mono limiter pair follows the compressor pattern: the standard and SCF limiters
			// are linked only to each other.
			AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));
			AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$8Insert Attributes"), AliasName, CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$1Trim & Polarity"), AliasName, CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			if (MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_AUX) {
				// The mono aux send source uses the literal "Mono Aux" with an empty side, so its
				// key also ends in a space.
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$6Aux Send Source"), AliasName, CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType+1, "")));
			}
		}
	}
}
