package com.galderex.ilive;

public class cProcessingTreePatchParser extends cTreePatchParserBase
{
    /**
     * Rebuilds the per-channel processing entries in the object-name map for the 64 input channels
     * of one stage box. Each channel's entries are removed and added again only when the channel
     * name has changed or ForceRemoveOldObjectNames is set. Object-name keys use the box-local
     * channel number (01..64), while the alias and the name cache use the global channel number.
     */
    private void PopulateInputChannelDynamicKeys(final cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, final boolean ForceRemoveOldObjectNames)
    {
    	// The cast expects the discovery object of this patch intermediate to be a stage box. Any
    	// other type throws ClassCastException here.
    	final cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase();
    	// Global channel offset of this box: slave 0 covers global channels 0..63 and slave 1
    	// covers 64..127. The 64 must stay equal to the loop bound below. mInputChannelNames is
    	// indexed by base + i, so it must hold 64 entries per slave number in use.
    	final int ChannelNumberBase = StageBoxDiscoveryObject.GetSlaveNumber() * 64;
    	final cInputConfigurationSettings InputConfigurationSettings = StageBoxDiscoveryObject.GetInputConfiguration();
    	for (int i = 0; i < 64; i++)
    	{
    		// Stereo configuration is checked with the local index 0..63, not the global channel
    		// number.
    		if (InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(i))
   			{
    			// Both channels of a stereo pair take the name of the pair's first channel
    			final int LocalChannelNumber = (i % 2 == 0) ? i : i - 1;
    			// The name is read from the pair's first channel (global number), so both halves
    			// get the same name. When the name changes, the second half of the pair also sees
    			// a difference against its cache and is rebuilt.
    			final String NewInputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + LocalChannelNumber);
	    		// && binds tighter than ||, so this reads Force || (cached != null && cached
	    		// differs). When the cached name is still null and Force is false, the channel is
	    		// skipped and nothing is added for it. The first population of a box therefore has
	    		// to be forced.
	    		if ((ForceRemoveOldObjectNames) || (mInputChannelNames[ChannelNumberBase + i] != null) && (mInputChannelNames[ChannelNumberBase + i].equals(NewInputChannelName) == false))
	        	{
	    	        // Old entries are removed first, so the add calls below replace any alias and
	    	        // link lists left from an earlier name or an earlier stereo/mono layout. The
	    	        // keys use the local number i + 1, matching the keys added below.
	    	        RemoveEntryFromObjectNameHashMap(String.format("Gate, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Compressor, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Limiter DeEss, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("SCF Lim DeEss, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Highpass Filter Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Direct Output, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Insert, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Stereo Image Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);

	    			// The cache is updated before the entries are rebuilt. The next call compares
	    			// against this value, so an unchanged name leaves the map untouched.
	    			mInputChannelNames[ChannelNumberBase + i] = NewInputChannelName;
	        		// The format string starts with the global index of this channel, then holds
	        		// the 1-based global numbers of both channels of the pair. The name is
	        		// appended after formatting, so a '%' in a channel name is not read as a
	        		// format specifier. Example: slave 1, i = 5 gives base 64 and
	        		// LocalChannelNumber 4, so the alias is "69Input 69/70  - " + name. For i = 4
	        		// the prefix is "68" while the pair numbers stay 69/70, so the two halves of a
	        		// pair get distinct aliases with the same visible text.
	        		final String AliasName = String.format(((ChannelNumberBase + i) + "Input %02d/%02d  - "), (ChannelNumberBase + LocalChannelNumber + 1), (ChannelNumberBase + LocalChannelNumber + 2)) + NewInputChannelName;
	    			// In stereo, each entry links to the same kind of object on both channels of
	    			// the pair, plus the SCF and side-chain siblings of both. Its own kind is
	    			// listed first, for the first channel and then the second.
	    			AddEntryToObjectNameHashMap(String.format("Gate, Input Channel %02d", i + 1),
	    					HashMapPatchIntermediateWrapper,
	    					CreateArrayListFromVarArgs("$3Input Channel Processing$3Gate"),
	    					AliasName,
	    					CreateArrayListFromVarArgs(String.format("Gate, Input Channel %02d", LocalChannelNumber + 1),
	    											   String.format("Gate, Input Channel %02d", LocalChannelNumber + 2),
	    											   String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 1),
	    											   String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 2),
	    											   String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 1),
	    											   String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 2)));
	    			AddEntryToObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
		    										   CreateArrayListFromVarArgs("$3Input Channel Processing$3Gate"),
		    										   AliasName,
		    										   CreateArrayListFromVarArgs(String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 1),
		    												   					      String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 2),
		    												   					  	  String.format("Gate, Input Channel %02d", LocalChannelNumber + 1),
		    												   					      String.format("Gate, Input Channel %02d", LocalChannelNumber + 2),
		    												   					      String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 1),
		    												   					      String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 2)));
	    			AddEntryToObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$3Gate"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 2),
								   							   					  String.format("Gate, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("Gate, Input Channel %02d", LocalChannelNumber + 2),
								   							   					  String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 2)));
	    			// EQ, highpass, attenuator, direct output, insert and stereo image have no
	    			// sibling objects. They only link the two channels of the pair.
	    			AddEntryToObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$4Parametric EQ"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Parametric EQ, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("Parametric EQ, Input Channel %02d", LocalChannelNumber + 2)));
	    			AddEntryToObjectNameHashMap(String.format("Compressor, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$5Compressor"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Compressor, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("Compressor, Input Channel %02d", LocalChannelNumber + 2),
																				  String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 1),
																				  String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 2),
																				  String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 1),
																				  String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 2)));
	    			AddEntryToObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
	    											   CreateArrayListFromVarArgs("$3Input Channel Processing$5Compressor"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 1),
	    												   						  String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 2),
	    												   						  String.format("Compressor, Input Channel %02d", LocalChannelNumber + 1),
	    												   						  String.format("Compressor, Input Channel %02d", LocalChannelNumber + 2),
																				  String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 1),
																				  String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 2)));
	    			AddEntryToObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
	    											   CreateArrayListFromVarArgs("$3Input Channel Processing$5Compressor"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 1),
													   							  String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 2),
													   							  String.format("Compressor, Input Channel %02d", LocalChannelNumber + 1),
													   							  String.format("Compressor, Input Channel %02d", LocalChannelNumber + 2),
																				  String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 1),
																				  String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 2)));
	    			// The limiter group has only an SCF sibling and no side-chain source entry, so
	    			// it links four names in stereo and two in mono.
	    			AddEntryToObjectNameHashMap(String.format("Limiter DeEss, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$6Limiter/DeEsser"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 2),
								   							   					  String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 2)));
	    			AddEntryToObjectNameHashMap(String.format("SCF Lim DeEss, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$6Limiter/DeEsser"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 2),
								   							   					  String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 2)));							   					  
	    			AddEntryToObjectNameHashMap(String.format("Highpass Filter Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
											   	   CreateArrayListFromVarArgs("$3Input Channel Processing$2Highpass Filter"),
											   	   AliasName,
											   	   CreateArrayListFromVarArgs(String.format("Highpass Filter Input Channel %02d", LocalChannelNumber + 1),
											   			   					  String.format("Highpass Filter Input Channel %02d", LocalChannelNumber + 2)));
	    			AddEntryToObjectNameHashMap(String.format("Digital Attenuator Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
	    									   CreateArrayListFromVarArgs("$3Input Channel Processing$1Trim & Polarity"),
	    									   AliasName,
	    									   CreateArrayListFromVarArgs(String.format("Digital Attenuator Input Channel %02d", LocalChannelNumber + 1),
	    											   					  String.format("Digital Attenuator Input Channel %02d", LocalChannelNumber + 2)));
	    			AddEntryToObjectNameHashMap(String.format("Direct Output, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
	    									   CreateArrayListFromVarArgs("$3Input Channel Processing$7Direct Out Trim"),
	    									   AliasName,
	    									   CreateArrayListFromVarArgs(String.format("Direct Output, Input Channel %02d", LocalChannelNumber + 1),
	    											   					  String.format("Direct Output, Input Channel %02d", LocalChannelNumber + 2)));
	    			AddEntryToObjectNameHashMap(String.format("Insert, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
	    									   CreateArrayListFromVarArgs("$3Input Channel Processing$9Insert Attributes"),
	    									   AliasName,
	    									   CreateArrayListFromVarArgs(String.format("Insert, Input Channel %02d", LocalChannelNumber + 1),
	    											   					  String.format("Insert, Input Channel %02d", LocalChannelNumber + 2)));
                    // A Stereo Image entry is added only for stereo channels. The mono branch
                    // removes it and does not add it back, so a channel that turns mono ends up
                    // with no Stereo Image entry.
                    AddEntryToObjectNameHashMap(String.format("Stereo Image Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$3Input Channel Processing$1Stereo Image"),
                        AliasName,
                        CreateArrayListFromVarArgs(String.format("Stereo Image Input Channel %02d", LocalChannelNumber + 1),
                                String.format("Stereo Image Input Channel %02d", LocalChannelNumber + 2)));
                }
    		}
    		else
    		{
    			// A mono channel takes its own name, looked up by global channel number.
    			final String NewInputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + i);
	    		// Same precedence as the stereo branch: Force || (cached != null && cached
	    		// differs). A null cache entry is only filled when the call is forced.
	    		if ((ForceRemoveOldObjectNames) || (mInputChannelNames[ChannelNumberBase + i] != null) && (mInputChannelNames[ChannelNumberBase + i].equals(NewInputChannelName) == false))
	        	{
	    	        RemoveEntryFromObjectNameHashMap(String.format("Gate, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Compressor, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Limiter DeEss, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("SCF Lim DeEss, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Highpass Filter Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Digital Attenuator Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Direct Output, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
	    	        RemoveEntryFromObjectNameHashMap(String.format("Insert, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);
                    // This removes any Stereo Image entry left from when this channel was part of
                    // a stereo pair. No matching add follows in this branch.
                    RemoveEntryFromObjectNameHashMap(String.format("Stereo Image Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);

	    			mInputChannelNames[ChannelNumberBase + i] = NewInputChannelName;
	        		// Mono alias: global index prefix, then the 1-based global channel number.
	        		// Example: slave 0, i = 2 gives "2Input 03 - " + name. There is a single space
	        		// before the dash here, against two in the stereo alias.
	        		final String AliasName = String.format(((ChannelNumberBase + i) + "Input %02d - "), (ChannelNumberBase + i + 1)) + NewInputChannelName;
	    			// In mono, each entry links only to itself and its siblings on this channel,
	    			// with its own kind listed first.
	    			AddEntryToObjectNameHashMap(String.format("Gate, Input Channel %02d", i + 1),
	    					HashMapPatchIntermediateWrapper,
	    					CreateArrayListFromVarArgs("$3Input Channel Processing$3Gate"),
	    					AliasName,
	    					CreateArrayListFromVarArgs(String.format("Gate, Input Channel %02d", i + 1),
	    							String.format("SCF Gate, Input Channel %02d", i + 1),
	    							String.format("Gate side chain source, Input Channel %02d", i + 1)));
	    			AddEntryToObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
		    										   CreateArrayListFromVarArgs("$3Input Channel Processing$3Gate"),
		    										   AliasName,
		    										   CreateArrayListFromVarArgs(String.format("SCF Gate, Input Channel %02d", i + 1),
		    												   					  String.format("Gate, Input Channel %02d", i + 1),
		    												   					  String.format("Gate side chain source, Input Channel %02d", i + 1)));
		    		AddEntryToObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$3Gate"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Gate side chain source, Input Channel %02d", i + 1),
								   							   					  String.format("Gate, Input Channel %02d", i + 1),
								   							   					  String.format("SCF Gate, Input Channel %02d", i + 1)));		   					  
		    		AddEntryToObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$4Parametric EQ"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Parametric EQ, Input Channel %02d", i + 1)));
		    		// Compressor, SCF Comp and compressor side chain source link to one another in
		    		// every combination, as the gate group does.
		    		AddEntryToObjectNameHashMap(String.format("Compressor, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$5Compressor"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Compressor, Input Channel %02d", i + 1),
																				  String.format("SCF Comp, Input Channel %02d", i + 1),																				  String.format("Compressor side chain source, Input Channel %02d", i + 1)));
		    		AddEntryToObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
	    											   CreateArrayListFromVarArgs("$3Input Channel Processing$5Compressor"),
	    											   AliasName,
	    											   CreateArrayListFromVarArgs(String.format("SCF Comp, Input Channel %02d", i + 1),
	    													                      String.format("Compressor, Input Channel %02d", i + 1),
																				  String.format("Compressor side chain source, Input Channel %02d", i + 1)));
		    		AddEntryToObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
	    											   CreateArrayListFromVarArgs("$3Input Channel Processing$5Compressor"),
	    											   AliasName,
	    											   CreateArrayListFromVarArgs(String.format("Compressor side chain source, Input Channel %02d", i + 1),
																			      String.format("Compressor, Input Channel %02d", i + 1),
																			      String.format("SCF Comp, Input Channel %02d", i + 1)));
		    		AddEntryToObjectNameHashMap(String.format("Limiter DeEss, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$6Limiter/DeEsser"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Limiter DeEss, Input Channel %02d", i + 1),
								   							   					  String.format("SCF Lim DeEss, Input Channel %02d", i + 1)));
		    		AddEntryToObjectNameHashMap(String.format("SCF Lim DeEss, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$6Limiter/DeEsser"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("SCF Lim DeEss, Input Channel %02d", i + 1),
								   							   					  String.format("Limiter DeEss, Input Channel %02d", i + 1)));
		    		AddEntryToObjectNameHashMap(String.format("Highpass Filter Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
		     					   					   CreateArrayListFromVarArgs("$3Input Channel Processing$2Highpass Filter"),
		     					   					   AliasName,
		     					   					   CreateArrayListFromVarArgs(String.format("Highpass Filter Input Channel %02d", i + 1)));		     					   					   
		    		AddEntryToObjectNameHashMap(String.format("Digital Attenuator Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
	     					   					   CreateArrayListFromVarArgs("$3Input Channel Processing$1Trim & Polarity"),
	     					   					   AliasName,
	     					   					   CreateArrayListFromVarArgs(String.format("Digital Attenuator Input Channel %02d", i + 1)));
		    		AddEntryToObjectNameHashMap(String.format("Direct Output, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
					   					   CreateArrayListFromVarArgs("$3Input Channel Processing$7Direct Out Trim"),
					   					   AliasName,
					   					   CreateArrayListFromVarArgs(String.format("Direct Output, Input Channel %02d", i + 1)));
		    		AddEntryToObjectNameHashMap(String.format("Insert, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
					   					   CreateArrayListFromVarArgs("$3Input Channel Processing$9Insert Attributes"),
					   					   AliasName,
					   					   CreateArrayListFromVarArgs(String.format("Insert, Input Channel %02d", i + 1)));
	    		}
    		}
    	}
    }

}
