package com.galderex.ilive;

public class cChannelTreePatchParser extends cTreePatchParserBase
	{
	/**
	 * Keeps the object-name map in step with the mix and FX channel names. With
	 * ForceRemoveOldObjectNames, every mix and FX entry is rebuilt from the current mix
	 * configuration. Without it, only slots that were named before and whose name has changed are
	 * replaced.
	 */
	private void PopulateMixChannelDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames)
		{
		int i;
		cMixConfigurationSettings.cMixesChannelData MixesChannelData;
		cMixConfigurationSettings.eMixType MixType;
		String NewMixChannelName, NewFXChannelName;

		// The old keys hold the old channel numbers and stereo flags, so they must be removed
		// while mCurrentMixConfigurationSettings still holds the old configuration, before copy()
		// overwrites it.
		if (ForceRemoveOldObjectNames)
			{
			// Null means no configuration has been kept yet, so there are no old entries to remove
			// and an empty settings object is created to copy into.
			if (mCurrentMixConfigurationSettings != null)
				{
				for (i = 0; i < mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++)
					{
					MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i);
					MixType = mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);
					RemoveMixEntryFromObjectNameHashMap(MixesChannelData, MixType, HashMapPatchIntermediateWrapper);
					}

				// These keys must match the ones added below, including the trailing space left by
				// the empty suffix. For example, strip number 2 gives "Send Source Select, Mono FX
				// 03 ".
				for (i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i++)
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, ""), HashMapPatchIntermediateWrapper);

				for (i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i++)
					{
					// A stereo FX strip was added as two entries, Left and Right, so both are
					// removed.
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, "Left"), HashMapPatchIntermediateWrapper);
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, "Right"), HashMapPatchIntermediateWrapper);
					}
				}
			else
				mCurrentMixConfigurationSettings = new cMixConfigurationSettings(mLiveManager.GetAHNet(), mLiveManager.GetTraceManager());

			// Keep a copy of the current mix configuration
			mCurrentMixConfigurationSettings.copy(mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration());
			}

		// The mix outputs are handled first, then the mono FX strips, then the stereo FX strips.
		// Each group keeps its own name array, indexed the same way as its loop.
		for (i = 0; i < mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++)
			{
			MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i);
			MixType = mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);

			// Unused outputs get no entries and keep their stored name unchanged.
			if (MixesChannelData.mChannelStripType == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
				continue;

			NewMixChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

			// If a slot's stored name is null, it is skipped unless forced, so a call without
			// forcing never adds the first entries for a slot.
			if (ForceRemoveOldObjectNames || ((mMixChannelNames[i] != null) && (!mMixChannelNames[i].equals(NewMixChannelName))))
				{
				// When forced, the old entries were already removed above using the old
				// configuration, so they are not removed again here.
				if (!ForceRemoveOldObjectNames)
					RemoveMixEntryFromObjectNameHashMap(MixesChannelData, mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i), HashMapPatchIntermediateWrapper);

				AddMixEntryToObjectNameHashMap(i, MixesChannelData, MixType, NewMixChannelName, HashMapPatchIntermediateWrapper);
				// The name is stored so that the next call without forcing can detect a rename.
				mMixChannelNames[i] = NewMixChannelName;
				}
			}

		// Both are reset so that the FX loops never see values left over from the mix loop.
		MixesChannelData = null;
		NewFXChannelName = null;
		for (i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i++)
			{
			MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i);
			NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

			if (ForceRemoveOldObjectNames || ((mMonoFXChannelNames[i] != null) && (!mMonoFXChannelNames[i].equals(NewFXChannelName))))
				{
				// The key does not contain the channel name, so it is the same before and after a
				// rename. The entry is removed and added again so that it goes under the new
				// branch name.
				if (!ForceRemoveOldObjectNames)
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, ""), HashMapPatchIntermediateWrapper);

				// The name is stored before the entry is added because NewFXChannelName is also
				// used in the branch name.
				mMonoFXChannelNames[i] = NewFXChannelName;

				// Add the mono FX send source entry under the mix channels branch
				String BranchName = "$3Mix Channels$" + mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels() + i + "Mono " + cMixConfigurationSettings.eMixType.MIX_TYPE_FX + " " + String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;
				// The key's number is one-based. For example, mChannelStripTypeNumber 0 gives
				// "Mono FX 01 ".
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX", MixesChannelData.mChannelStripTypeNumber + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6FX Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Mono FX", MixesChannelData.mChannelStripTypeNumber + 1, "")));
				}
			}

		for (i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i++)
			{
			MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i);
			NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

			if (ForceRemoveOldObjectNames || ((mStereoFXChannelNames[i] != null) && (!mStereoFXChannelNames[i].equals(NewFXChannelName))))
				{
				// Under force, the Left and Right entries were already removed above.
				if (!ForceRemoveOldObjectNames)
					{
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, "Left"), HashMapPatchIntermediateWrapper);
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, "Right"), HashMapPatchIntermediateWrapper);
					}

				mStereoFXChannelNames[i] = NewFXChannelName;

				// Add the stereo FX send source entries (left and right) under the mix channels branch
				String BranchName = "$3Mix Channels$" + mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels() + i + "Stereo " + cMixConfigurationSettings.eMixType.MIX_TYPE_FX + " " + String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;
				// The Left and Right entries share one branch and each lists both keys, so the
				// pair stays linked.
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6FX Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Right")));
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6FX Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Right")));
				}
			}
		}

	/**
	 * Removes every per-channel processing entry for one mix output. The key formats must match
	 * the ones used when the entries were added, or stale entries stay in the map.
	 */
	private void RemoveMixEntryFromObjectNameHashMap(cMixConfigurationSettings.cMixesChannelData MixesChannelData, cMixConfigurationSettings.eMixType MixType, cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
		{
		int NumberWithinType;
		String MixTypeName;
		boolean Stereo;

		// Unused outputs never had entries added, so there is nothing to remove.
		if (MixesChannelData.mChannelStripType == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
			return;

		// Channel numbers in the keys are one-based. For example, NumberWithinType 4 gives
		// "Channel 05".
		NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
		MixTypeName = MixesChannelData.mChannelStripType.name;
		Stereo = MixesChannelData.mStereo;

		// Stereo outputs have a Left and a Right entry for each block. Mono outputs use an empty
		// suffix, which leaves a trailing space, for example "Compressor, X Channel 05 ".
		if (Stereo)
			 {
			RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);

			// Only Aux mixes also have a send source entry, and its name depends on whether the
			// mix is stereo.
			if (MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_AUX)
				{
				RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
				RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
				}
			}
		else
			{
			RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper);

			if (MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_AUX)
				RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper);
			}
		}

	}
