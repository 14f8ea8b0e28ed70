/*
 * Builds and refreshes two lookup tables held by cTreePatchParserBase. The first maps backend
 * object names to '$'-separated branch paths, leaf names and the objects grouped with them. The
 * second maps object names to lists of single-bit patch flag patterns, each paired with a tree
 * path. PopulateObjectNameHashMaps and PopulatePatchFlagHashMaps walk every patch intermediate
 * wrapper: mix racks go to the master or slave stage box builders and surfaces go to the surface
 * builders. UpdateHashMaps later rebuilds only what one change reason can affect, using cached
 * channel names, a mix configuration snapshot and recorded RS485 names so stale entries are
 * removed before new ones are added. Most content is read live through mLiveManager: DSP board id,
 * virtual cards, option cards, expanders, RS485 devices and channel names.
 */
package com.galderex.ilive;
import java.util.Vector;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMixType;
import java.util.ArrayList;

/**
 * This class parses the appropriate objects into the patch flag and object name hash maps.
 */
public class cChannelTreePatchParser extends cTreePatchParserBase
{

	/**
	 * Declares no state of its own. The wrapper lists, name caches, mix snapshot, RS485 name map
	 * and the removal/addition result wrapper used throughout are all inherited, and the patch
	 * intermediates and manager go straight to the base constructor.
	 */
	public cChannelTreePatchParser(Vector<cPatchIntermediate> PatchIntermediates, iLiveManager LiveManager)
	{
		// Nothing else is set up here, so every populate method below works only on inherited
		// collections and on whatever mLiveManager reports when it runs.
		super(PatchIntermediates, LiveManager);
	}

	/**
	 * Splits each wrapper by box type. Mix racks go to the stage box builders and surfaces to the
	 * surface builder; a wrapper of any other box type gets no object name entries. Slave mix
	 * racks take a shorter path and skip expander keys, while the master mix rack gets the full
	 * static set, its dynamic keys and then expander keys.
	 */
	@Override
	protected void PopulateObjectNameHashMaps()
	{
		// We do not want slave stage boxes to populate their own dynamic keys.
		for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers)
		{
			// The casts in this branch assume every mix rack wrapper carries a
			// cStageBoxDiscoveryObject; a different discovery type here would throw
			// ClassCastException.
			if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack())
			{
				// The prefix starts empty, so with no slave stage boxes in the system the master's
				// branches and leaves carry no unit name at all.
				String PreFix = "";
				
				// Slaves are handled first and the loop moves straight on, so a slave never
				// reaches PopulateStageBoxHashMap or PopulateExpanderKeys.
				if (((cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox() == true)
				{
					// The prefix is a dollar sign followed by the slave's unit name. Appended to
					// paths such as "$7Patchbays", it adds one more '$'-separated segment, so a
					// slave's entries do not land on the same branch as the master's.
					PreFix = "$" + ((cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetUnitName();
					// The slave's own discovery object is passed so its cards and its slave
					// number, used to pick its option card manager, come from the slave itself
					// rather than from the master stage box.
					PopulateSlaveStageBoxHashMap(HashMapPatchIntermediateWrapper, PreFix, (cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
					continue;
				}
				
				// add a dollar then the unit name to the pre fix value if we have a slave stage box
				if (mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0)
				{
					// Once any slave exists, the master also takes a prefix from its own unit
					// name, so master and slave entries that share a branch name still end up
					// under different unit segments.
					PreFix = "$" + ((cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetUnitName();
				}
				// Builds the master's static entries and, at its end, all master dynamic keys.
				PopulateStageBoxHashMap(HashMapPatchIntermediateWrapper, PreFix);
				
				// Passes false because this is a first build and there is nothing to remove; the
				// forced removal pass is only requested on EXPANDER_STATUS_CHANGED.
				PopulateExpanderKeys(HashMapPatchIntermediateWrapper, false);
			}
			else if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsSurface())
			{
				// Surfaces take no prefix; the surface builder reads its discovery object from
				// mLiveManager rather than from this wrapper.
				PopulateDL5000HashMap(HashMapPatchIntermediateWrapper);
			}
		}
	}

	/**
	 * Flag counterpart of PopulateObjectNameHashMaps. Unlike the name pass, slave mix racks are
	 * not split off here: every mix rack, master or slave, gets input mixer, FX return and RS485
	 * flags, and each surface gets RS485 and soft key flags.
	 */
	@Override
	protected void PopulatePatchFlagHashMaps()
	{
		for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mPatchFlagHashMapPatchIntermediateWrappers)
		{
			if (PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack())
			{
				// Builds flags from the wrapper's own discovery object, so a slave's input mixer
				// paths use its own slave number for channel offsets.
				PopulateStageBoxPatchFlagHashMap(PatchFlagHashMapPatchIntermediateWrapper);
			}
			else if (PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsSurface())
			{
				// Surfaces skip input mixer and FX return flags and build only device and soft key
				// flags.
				PopulateDL5000PatchFlagHashMap(PatchFlagHashMapPatchIntermediateWrapper);
			}
		}
	}
	
	/**
	 * 
	 * @param ReasonToUpdateHashMap what has changed
	 * @return the wrapper of tree paths to be removed and object names to be added
	 */
	public cTreePatchParserBase.cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper UpdateHashMaps(cTreePatchParserBase.eReasonToUpdateHashMap ReasonToUpdateHashMap)
	{
		// Clears the inherited result wrapper before any case runs, so the returned object reports
		// only what this call removed and added. The same instance is returned on every call, so
		// its contents are reset by the next call.
		mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.Reset();
			// Each reason rebuilds only the keys and flags that can depend on it. Any reason not
			// listed reaches the default case and returns the wrapper in its freshly reset, empty
			// state.
			switch(ReasonToUpdateHashMap)
			{
				// Input channel names appear both in the per-channel processing branches and in
				// the input mixer flag paths, so both must be refreshed.
				case INPUT_CHANNEL_NAME_CHANGE:
				
					// update input channel names and update the input channel names in the input mixer keys
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						// Passes false so only channels whose cached name differs from the current
						// one are removed and re-added. The input mixer key that follows is forced
						// because its flag paths embed the channel names.
						PopulateInputChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, false);
						PopulateInputMixerDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
					}
	
					// Rebuilds the "Input Matrix" flag list for every stage box wrapper, so
					// renamed channels get new tree paths for mute, level, routing and DCA
					// entries.
					for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers)
					{
						PopulateInputMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
					}
					break;
					
				// FX return flag paths include FX return channel names, so a rename forces the FX
				// return mixer keys to be removed and re-added and rebuilds their flag lists for
				// each stage box wrapper.
				case FX_RETURN_CHANNEL_NAME_CHANGE:
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateFXReturnMixersDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
					}
	
					for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers)
					{
						PopulateFXReturnMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
					}
					break;
					
					// Not forced: only mix outputs and FX sends whose cached names differ are
					// removed and re-added, using the mix configuration snapshot taken on the last
					// forced call.
					case MIX_CHANNEL_NAME_CHANGE:
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateMixChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, false);
					}
					
					break;
					
				// RS485 devices can sit on stage boxes and on surfaces, so both wrapper groups are
				// refreshed. Each call first removes the object names recorded for that unit in
				// mRS485NetObjectNamesHashMap, then adds the devices the browser reports now.
				case RS485_CHANGE:
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateRS485DynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)ObjectNameHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), false);
					}
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mDL5000ObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateRS485DynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)ObjectNameHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), false);
					}
					
					// Flag lists are rebuilt per device record for both groups, so newly found
					// devices get flag entries alongside their object name keys.
					for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers)
					{
						PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
					}
					for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mDL5000PatchFlagHashMapPatchIntermediateWrappers)
					{
						PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
					}
					
					break;
					
				// A change in stereo pairing alters the branch path of every affected channel even
				// when no name changed, so all 64 channels are forced to rebuild here.
				case INPUT_STEREO_STATUS_CHANGE:
					
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateInputChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
						PopulateInputMixerDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
					}
	
					for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers)
					{
						// The whole stage box flag set is repopulated here, not just the input
						// mixer part, because input channel pairing feeds the input mixer paths.
						PopulateStageBoxPatchFlagHashMap(PatchFlagHashMapPatchIntermediateWrapper);
					}
					break;	
					
				// Forced, so the old snapshot is used to remove every mix output and FX send key
				// before a fresh copy of the stage box mix configuration is taken and the keys are
				// rebuilt from it.
				case MIX_BUS_CONFIGURATION_CHANGE:
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateMixChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
					}
					
					break;
					
				// Remote patch recall keys belong only to non-slave mix racks, matching
				// PopulatStageBoxDynamicKeys.
				case UNIT_ADDED_REMOVED:
	
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers)
					{
						// only mix racks that are not slave stage boxes
						if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack() && ((cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox() == false)
						{
							PopulateRemotePatchRecallKeys(HashMapPatchIntermediateWrapper, true);
						}
					}
					break;
					
				// Forced removal clears every possible expander key first, so an expander that has
				// gone away leaves no entries behind, then keys are added only for the expanders
				// now present.
				case EXPANDER_STATUS_CHANGED:
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers)
					{
						// only mix racks that are not slave stage boxes
						if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack() && ((cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox() == false)
						{
							PopulateExpanderKeys(HashMapPatchIntermediateWrapper, true);
						}
					}
					break;
					
				default:
					break;
			}
		// Returns the inherited wrapper that the Remove and Add helpers filled while the chosen
		// case ran.
		return mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper;
	}

    /**
     * Builds the master mix rack's static object name entries and ends by adding its dynamic keys.
     * Each AddEntryToObjectNameHashMap call takes an object name, a branch path list, a leaf name
     * and either the object names grouped with it or one or more flag wrappers. The DSP board id
     * and virtual cards come from mLiveManager's stage box discovery object, and option cards from
     * its default option card manager, not from the wrapper passed in.
     */
    private void PopulateStageBoxHashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, String PreFix)
    {
        // Board ids 39, 90 and 253 get the Mix Matrix plus four FX send mixers for units 0, 2, 4
        // and 6, and id 32 gets the Mix Matrix plus unit 0 only. Any other id is traced and adds
        // neither, though the rest of the method still runs.
        switch (mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId())
        {
            case 39:
            case 90:
            case 253:
            {
                // Every member of this group lists the same five names, so any one of them brings
                // in the whole set. A change to the group has to be repeated in all five calls.
                AddEntryToObjectNameHashMap("Mix Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
            }
            break;

            case 32:
            {
                // Two-member group for board id 32; each entry names both objects.
                AddEntryToObjectNameHashMap("Mix Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0)));
                AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Mixer",
                        CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0)));
            }
            break;

            default:
            {
                // Only a trace is sent; the method carries on, so a board with an unrecognised id
                // still gets its FX units, colour managers, cards, option cards and dynamic keys.
                cUtilityMethods.SendTrace("cChannelTreePatchParser::PopulateStageBoxHashMap Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(), mLiveManager.GetTraceManager(), true);
            }
            break;
        };

        // Eight FX units, each with four grouped objects under leaf "Unit N". For i = 0 the names
        // are "FX Manager 01", "Parametric EQ, FX Return 01 Left", the matching Right name and
        // "Dynamic FX 01"; i = 7 gives "08" through the %02d padding.
        for (int i = 0; i < 8; ++i)
        {
            // Only the FX branch takes the prefix here, so on a system with slaves each unit's
            // four entries sit under a unit-specific internal FX branch.
            AddEntryToObjectNameHashMap(String.format("FX Manager %02d", i + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (i + 1),
                    CreateArrayListFromVarArgs(String.format("FX Manager %02d", i + 1), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), String.format("Dynamic FX %02d", i + 1)));
            AddEntryToObjectNameHashMap(String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (i + 1),
                    CreateArrayListFromVarArgs(String.format("FX Manager %02d", i + 1), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), String.format("Dynamic FX %02d", i + 1)));
            AddEntryToObjectNameHashMap(String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (i + 1),
                    CreateArrayListFromVarArgs(String.format("FX Manager %02d", i + 1), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), String.format("Dynamic FX %02d", i + 1)));
            AddEntryToObjectNameHashMap(String.format("Dynamic FX %02d", i + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (i + 1),
                    CreateArrayListFromVarArgs(String.format("FX Manager %02d", i + 1), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Left"), String.format("Parametric EQ, FX Return %02d %s", i + 1, "Right"), String.format("Dynamic FX %02d", i + 1)));
        }

        //Add complex entries that encapsulate a patchtree
        AddEntryToObjectNameHashMap("Input Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$258Channel Names & Colours"), PreFix, CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("FX Return Channel Name Colour Manager", (Integer) 255));
        // The input and FX return colour managers each carry flag wrappers naming both managers,
        // eight 255 values for the input one and one for the FX return one. Both use the prefix
        // itself as their leaf.
        AddEntryToObjectNameHashMap("FX Return Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$258Channel Names & Colours"), PreFix, CreatePatchObjectNameAndFlagWrapper("FX Return Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255));
        // The ten mix-side colour managers each pass an identical list of ten flag wrappers, so
        // changing the value count for one manager means changing it in all ten calls. Counts run
        // from one to four values; the main and monitor managers use 15 rather than 255.
        AddEntryToObjectNameHashMap("Mono Group Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Stereo Group Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Mono Aux Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Stereo Aux Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Mono FX Send Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Stereo FX Send Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Main Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Mono Matrix Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Stereo Matrix Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        AddEntryToObjectNameHashMap("Monitor Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", (Integer) 255),
                CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", (Integer) 15), CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", (Integer) 255, (Integer) 255), CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", (Integer) 15));
        // The DCA colour manager stands alone with one wrapper of two values under the DCA branch.
        AddEntryToObjectNameHashMap("DCA Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4DCA Channels"), "Channel Names & Colours", CreatePatchObjectNameAndFlagWrapper("DCA Channel Name Colour Manager", (Integer) 255, (Integer) 255));
        // Input delay carries eight values and, like the input colour manager, uses the prefix as
        // its leaf.
        AddEntryToObjectNameHashMap("Input Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$259Input Delays"), PreFix, CreatePatchObjectNameAndFlagWrapper("Input Delay", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255));
        // Mix delay carries four values under a fixed leaf and takes no prefix.
        AddEntryToObjectNameHashMap("Mix Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Mix Channels"), "Mix Master Delays", CreatePatchObjectNameAndFlagWrapper("Mix Delay", (Integer) 255, (Integer) 255, (Integer) 255, (Integer) 255));

        //Add deeper entries at the main level
        AddEntryToObjectNameHashMap("DCA Levels and Mutes", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4DCA Channels"), "DCA Levels & Mutes", CreateArrayListFromVarArgs("DCA Levels and Mutes"));
        // Single-object entries list only themselves. Only the patchbay and output polarity
        // branches append the prefix, so on a system with slaves the master's DCA, monitor mixer,
        // direct output and ganging entries stay under the shared branches.
        AddEntryToObjectNameHashMap("Monitor Mixer", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$Mixers"), "Monitor Mixer", CreateArrayListFromVarArgs("Monitor Mixer"));
        AddEntryToObjectNameHashMap("Channel Mapper", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays" + PreFix), "1Patchbay", CreateArrayListFromVarArgs("Channel Mapper"));
        AddEntryToObjectNameHashMap("Global Direct Outputs", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels"), "257Direct Output Global Source", CreateArrayListFromVarArgs("Global Direct Outputs"));
        AddEntryToObjectNameHashMap("Channel Ganging", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Channel Ganging"), "Channel Ganging", CreateArrayListFromVarArgs("Channel Ganging"));
        AddEntryToObjectNameHashMap("Output Socket Polarity", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays" + PreFix), "2Output Socket Polarity", CreateArrayListFromVarArgs("Output Socket Polarity"));

        //Add Cards in the Stagebox
        for (cVirtualCard Card :mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetVirtualCards())
        {
            // Card idents 11, 38, 40, 168 and 232 add one entry per socket but only when the card
            // is an input card; ident 3 adds one per socket without that check; ident 37 adds a
            // single entry per slot; any other ident adds nothing.
            switch (Card.GetCardIdent())
            {
                case 11:
                case 38:
                case 40:
                case 168:
                case 232:
                {
                    if (Card.IsIsInput())
                    {
                        //Preamps (in-port) are seen at the moment as input channels
                        int PortNumber;
                        // The socket count of each card sets how many per-port entries are made,
                        // so a card with no sockets adds none.
                        for (PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                        {
                            // Object names use the one-based slot and port. For virtual slot 2 and
                            // port 0 the name is "Analogue Input Stagebox Slot 03, Number 01", and
                            // the leaf is the prefix, " Slot ", the card letter and " 01".
                            AddEntryToObjectNameHashMap(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                        }
                    }
                }
                break;

                case 3:
                {
                    int PortNumber;
                    for (PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                    {
                        // Digital inputs use the same numbering as analogue ones but sit under the
                        // digital source select branch.
                        AddEntryToObjectNameHashMap(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$2Digital Source Select"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    }
                }
                break;

                // Multi-output cards get a single slot-level entry, so their individual outputs
                // have no separate keys.
                case 37:
                {
                    //do not sub-tree multi-output channels
                    AddEntryToObjectNameHashMap(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays$2Multi Output Settings"), String.format("%s Slot %s", PreFix, Card.GetCardLetter()), CreateArrayListFromVarArgs(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1)));
                }
                break;
            };
        }

        // Reused for both option card checks below; a null backend name skips that card.
        String OCName;

        //Check Mixrack A
        if (mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A))
        {
            OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);
            if (OCName != null)
            {
                // Master leaves are "1Mix Rack A" and "2Mix Rack B"; the slave path uses "3" and
                // "4" for the same positions.
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$11Option Cards" + PreFix), "1Mix Rack A", CreateArrayListFromVarArgs(OCName));
            }
        }

        //Check Mixrack B
        if (mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B))
        {
            OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);
            if (OCName != null)
            {
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$11Option Cards" + PreFix), "2Mix Rack B", CreateArrayListFromVarArgs(OCName));
            }
        }
        // Added for the master only; the slave path adds no talkback entry.
        AddEntryToObjectNameHashMap("Talkback Highpass Filter", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$15Talkback"), "Highpass Filter", CreateArrayListFromVarArgs("Talkback Highpass Filter"));

        // Dynamic keys come last, once every static entry for this wrapper is in place.
        PopulatStageBoxDynamicKeys(HashMapPatchIntermediateWrapper);
    }

    /**
     * Builds a slave mix rack's subset: input colour manager, input delay, patchbay, output
     * polarity, its cards and option cards, then a reduced set of dynamic keys. Cards come from
     * the slave's own discovery object and option cards from the manager chosen by the slave's
     * number.
     */
    @Override
    protected void PopulateSlaveStageBoxHashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, String PreFix, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        // 0xFF is the same value as the 255 used on the master path. The slave's colour manager
        // carries only its own eight values and is not paired with an FX return manager.
        AddEntryToObjectNameHashMap("Input Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$258Channel Names & Colours"), PreFix, CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", 0xFF, 0xFF,0xFF,0xFF,0xFF,0xFF,0xFF,0xFF));

        AddEntryToObjectNameHashMap("Input Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels$259Input Delays"), PreFix, CreatePatchObjectNameAndFlagWrapper("Input Delay", 0xFF, 0xFF,0xFF,0xFF,0xFF,0xFF,0xFF,0xFF));

        // The patchbay and output polarity branches append the slave's prefix, so they sit under
        // the slave's own unit segment.
        AddEntryToObjectNameHashMap("Channel Mapper", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays" + PreFix), "1Patchbay", CreateArrayListFromVarArgs("Channel Mapper"));

        AddEntryToObjectNameHashMap("Output Socket Polarity", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays" + PreFix), "2Output Socket Polarity", CreateArrayListFromVarArgs("Output Socket Polarity"));

        // Register per-socket and per-slot objects depending on the card type in each virtual slot
        for (cVirtualCard Card : StageBoxDiscoveryObject.GetCardManager().GetVirtualCards())
        {
            // Same card dispatch and the same card idents as the master path, with object names
            // built the same way; only the leaf carries the slave's prefix.
            switch(Card.GetCardIdent())
            {
                case 11:
                case 38:
                case 40:
                case 168:
                case 232:
                    // Input-capable card idents add per-socket entries only when the card is an
                    // input card, as on the master.
                    if (Card.IsIsInput())
                    {
                        for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                            AddEntryToObjectNameHashMap(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    }
                    break;
                case 37:
                    AddEntryToObjectNameHashMap(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Patchbays$2Multi Output Settings"), String.format("%s Slot %s", PreFix, Card.GetCardLetter()), CreateArrayListFromVarArgs(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1)));
                    break;
                case 3:
                    for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
                        AddEntryToObjectNameHashMap(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$2Digital Source Select"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    break;
            }
        }

        // Looks up the option card manager by this slave's number instead of using the master's
        // default manager.
        cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(StageBoxDiscoveryObject.GetSlaveNumber());

        if(OptionCardManager.GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A))
        {
            String OCName = OptionCardManager.GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);
            // Leaf "3Mix Rack A" keeps a slave's slot A card apart from the master's "1Mix Rack A"
            // leaf.
            if(OCName != null)
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$11Option Cards" + PreFix), "3Mix Rack A", CreateArrayListFromVarArgs(OCName));
        }
        if(OptionCardManager.GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B))
        {
            String OCName = OptionCardManager.GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);
            // Leaf "4Mix Rack B" likewise keeps a slave's slot B card apart from the master's
            // "2Mix Rack B" leaf.
            if(OCName != null)
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$11Option Cards" + PreFix), "4Mix Rack B", CreateArrayListFromVarArgs(OCName));
        }

        // Slaves get input mixer, input channel and RS485 keys only; FX return mixers, mix
        // channels and remote patch recall keys are added for the master alone.
        PopulateSlaveStageBoxDynamicKeys(HashMapPatchIntermediateWrapper);
    }

    /**
     * Every call here forces removal, so each dynamic key is rebuilt from current state. The mix
     * channel call also takes the first or a fresh mix configuration snapshot, and the RS485 call
     * records the names it adds for later removal.
     */
    private void PopulatStageBoxDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        PopulateInputMixerDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateInputChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateFXReturnMixersDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateMixChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        // The RS485 keys are built for this wrapper's own discovery object, so each mix rack
        // records its own device names.
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), true);
        PopulateRemotePatchRecallKeys(HashMapPatchIntermediateWrapper, true);
    }

    /**
     * Slave counterpart of PopulatStageBoxDynamicKeys with the FX return, mix channel and remote
     * patch recall steps left out.
     */
    private void PopulateSlaveStageBoxDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        PopulateInputMixerDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateInputChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);

        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), true);
    }

    /**
     * Rebuilds the single "Input Matrix" key with a null leaf, like the other dynamic keys. With
     * ForceRemoveOldObjectNames false the add runs without a prior removal.
     */
    private void PopulateInputMixerDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames)
    {
        if (ForceRemoveOldObjectNames)
            RemoveEntryFromObjectNameHashMap("Input Matrix", HashMapPatchIntermediateWrapper);

        AddEntryToObjectNameHashMap("Input Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Input Channels"), null, CreateArrayListFromVarArgs("Input Matrix"), true);
    }

    /**
     * Removal and addition both switch on the master stage box's DSP board id, so the two switches
     * must list the same ids. An unknown id is traced in each switch and nothing is removed or
     * added. The names come from GetFXMixerNameByFXUnit, not the send mixer names used for the Mix
     * Matrix group.
     */
    private void PopulateFXReturnMixersDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames)
    {
        if (ForceRemoveOldObjectNames)
        {
            // Removal uses the board id read now; if the id had changed since the keys were added,
            // the removed set follows the new id.
            switch(mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId())
            {
                case 32:
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper);
                    break;
                case 39:
                case 90:
                case 253:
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
                // Each FX return mixer key is its own group under the input channels branch, with
                // no leaf.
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
                // The trace is sent and nothing is added, so an unrecognised board id leaves no FX
                // return mixer keys for this wrapper.
                cUtilityMethods.SendTrace("cProcessingTreePatchParser::PopulateFXReturnMixersDynamicKeys Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(), mLiveManager.GetTraceManager(), true);
                break;
        }
    }

    /**
     * Rebuilds the per-channel processing keys for the 64 inputs of one stage box. The channel
     * base is slave number times 64, so slave 1 uses entries 64 to 127 of mInputChannelNames and
     * GetChannelName while object names stay numbered 01 to 64. A channel is rebuilt when forced
     * or when its cached name is non-null and differs; a null cache entry without force leaves the
     * channel untouched, so the first build has to be forced.
     */
    private void PopulateInputChannelDynamicKeys(cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames) {
        cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase();
        int ChannelNumberBase = StageBoxDiscoveryObject.GetSlaveNumber() * 64;
        // Stereo pairing comes from the box's own input configuration, so a slave's pairs are read
        // from the slave.
        cInputConfigurationSettings InputConfigurationSettings = StageBoxDiscoveryObject.GetInputConfiguration();
        for (int InputChannelNumber = 0; InputChannelNumber < 64; ++InputChannelNumber) {
            if (InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(InputChannelNumber)) {
                //Stereo Input Channel
                //First (odd-numbered) channel of the stereo pair
                int LocalChannelNumber = InputChannelNumber;
                // Rounds an odd local index down to the even one that starts the pair: index 5,
                // channel 06, becomes 4, so both halves use pair numbers 05 and 06.
                if (InputChannelNumber % 2 != 0) {
                    LocalChannelNumber--;
                }
                // Both halves of a pair take the first channel's name, so renaming only the second
                // channel of a pair does not change this value.
                String NewInputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + LocalChannelNumber);
                // Removal is keyed by this channel's own number, not the pair start, because each
                // half of a pair owns its own set of keys.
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
                    // Caches the name under this channel's own index, so both indices of a pair
                    // end up holding the first channel's name.
                    mInputChannelNames[ChannelNumberBase + InputChannelNumber] = NewInputChannelName;
                    // For base 0 and local index 4 the visible part of the branch reads "Input
                    // 05/06 - " followed by the channel name.
                    String BranchName = String.format("$2Input Channels$" + ChannelNumberBase + InputChannelNumber + "Input %02d/%02d - ", ChannelNumberBase + LocalChannelNumber + 1, ChannelNumberBase + LocalChannelNumber + 2) + NewInputChannelName;
                    // Each group lists the matching objects for both halves of the pair, and the
                    // gate, side chain filter gate and gate side chain source objects are grouped
                    // with one another, so six names move together.
                    AddEntryToObjectNameHashMap(String.format("Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", LocalChannelNumber + 2), String.format("Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("Gate, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Parametric EQ", CreateArrayListFromVarArgs(String.format("Parametric EQ, Input Channel %02d", LocalChannelNumber + 1), String.format("Parametric EQ, Input Channel %02d", LocalChannelNumber + 2)));
                    // The compressor group follows the same pattern as the gate: plain, side chain
                    // filter and side chain source objects for both halves, six names in all.
                    AddEntryToObjectNameHashMap(String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("Compressor, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 2), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 2), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 2), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", LocalChannelNumber + 2), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 1), String.format("Compressor, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", LocalChannelNumber + 2)));
                    // Limiter groups hold four names: the limiter and its side chain filter object
                    // for each half of the pair.
                    AddEntryToObjectNameHashMap(String.format("Limiter DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Limiter/DeEsser", CreateArrayListFromVarArgs(String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 1), String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 2), String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("SCF Lim DeEss, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Limiter/DeEsser", CreateArrayListFromVarArgs(String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 1), String.format("SCF Lim DeEss, Input Channel %02d", LocalChannelNumber + 2), String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 1), String.format("Limiter DeEss, Input Channel %02d", LocalChannelNumber + 2)));
                    // Filter, attenuator, direct output, insert and stereo image groups each hold
                    // just the two halves of the pair.
                    AddEntryToObjectNameHashMap(String.format("Highpass Filter Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "2Highpass Filter", CreateArrayListFromVarArgs(String.format("Highpass Filter Input Channel %02d", LocalChannelNumber + 1), String.format("Highpass Filter Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Digital Attenuator Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "1Trim & Polarity", CreateArrayListFromVarArgs(String.format("Digital Attenuator Input Channel %02d", LocalChannelNumber + 1), String.format("Digital Attenuator Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Direct Output, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "7Direct Output Trim", CreateArrayListFromVarArgs(String.format("Direct Output, Input Channel %02d", LocalChannelNumber + 1), String.format("Direct Output, Input Channel %02d", LocalChannelNumber + 2)));
                    AddEntryToObjectNameHashMap(String.format("Insert, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "9Insert Attributes", CreateArrayListFromVarArgs(String.format("Insert, Input Channel %02d", LocalChannelNumber + 1), String.format("Insert, Input Channel %02d", LocalChannelNumber + 2)));
                    // Only the stereo path adds a Stereo Image entry.
                    AddEntryToObjectNameHashMap(String.format("Stereo Image Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "1Stereo Image", CreateArrayListFromVarArgs(String.format("Stereo Image Input Channel %02d", LocalChannelNumber + 1), String.format("Stereo Image Input Channel %02d", LocalChannelNumber + 2)));
                }
            } else {
                //Mono Input Channel
                String NewInputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + InputChannelNumber);
                // Same rebuild test as the stereo path, keyed on this channel's own cached name.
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
                    // Updated before the adds below, matching the stereo path.
                    mInputChannelNames[ChannelNumberBase + InputChannelNumber] = NewInputChannelName;
                    // For base 0 and index 4 the branch text reads "Input 05 - " followed by the
                    // channel name.
                    String BranchName = String.format("$2Input Channels$" + (ChannelNumberBase + InputChannelNumber) + "Input %02d - ", ChannelNumberBase + InputChannelNumber + 1) + NewInputChannelName;
                    // Mono groups hold one channel's related objects: three for the gate, three
                    // for the compressor, two for the limiter and one for each remaining object.
                    AddEntryToObjectNameHashMap(String.format("Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("Gate, Input Channel %02d", InputChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1), String.format("Gate, Input Channel %02d", InputChannelNumber + 1), String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Gate", CreateArrayListFromVarArgs(String.format("Gate side chain source, Input Channel %02d", InputChannelNumber + 1), String.format("Gate, Input Channel %02d", InputChannelNumber + 1), String.format("SCF Gate, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Parametric EQ", CreateArrayListFromVarArgs(String.format("Parametric EQ, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1), String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1)));
                    AddEntryToObjectNameHashMap(String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Compressor", CreateArrayListFromVarArgs(String.format("Compressor side chain source, Input Channel %02d", InputChannelNumber + 1), String.format("Compressor, Input Channel %02d", InputChannelNumber + 1), String.format("SCF Comp, Input Channel %02d", InputChannelNumber + 1)));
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

	/**
	 * Rebuilds the mix output and FX send keys. mCurrentMixConfigurationSettings is the snapshot
	 * the existing keys were built from: a forced call removes everything using it and then
	 * overwrites it from the stage box's current configuration. A non-forced call keeps the
	 * snapshot and rebuilds only outputs whose cached name changed; the forced path is the only
	 * place in this class that creates the snapshot.
	 */
	private void PopulateMixChannelDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames)
		{
		int i;
		cMixConfigurationSettings.cMixesChannelData MixesChannelData;
		cMixConfigurationSettings.eMixType MixType;
		String NewMixChannelName, NewFXChannelName;

		if (ForceRemoveOldObjectNames)
			{
			// With no earlier snapshot there are no keys to remove, so a new settings object is
			// created and filled by the copy that follows.
			if (mCurrentMixConfigurationSettings != null)
				{
				// Removal runs over every output of the old snapshot; unused outputs return early
				// inside RemoveMixEntryFromObjectNameHashMap.
				for (i = 0; i < mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++)
					{
					MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i);
					MixType = mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);
					RemoveMixEntryFromObjectNameHashMap(MixesChannelData, MixType, HashMapPatchIntermediateWrapper);
					}

				// Mono FX send keys pass an empty trailing field, so the key ends in a space, as
				// in "Send Source Select, Mono FX 01 "; the add below uses the same format, so the
				// strings match exactly.
				for (i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i++)
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, ""), HashMapPatchIntermediateWrapper);

				for (i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i++)
					{
					// Stereo sends have separate Left and Right keys, both removed.
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, "Left"), HashMapPatchIntermediateWrapper);
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, "Right"), HashMapPatchIntermediateWrapper);
					}
				}
			else
				mCurrentMixConfigurationSettings = new cMixConfigurationSettings(mLiveManager.GetAHNet(), mLiveManager.GetTraceManager());

			// Keep a copy of the current mix configuration
			mCurrentMixConfigurationSettings.copy(mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration());
			}

		// Runs over every actual mix output of the snapshot. mMixChannelNames is indexed by output
		// number, not by the number within the mix type.
		for (i = 0; i < mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++)
			{
			MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i);
			MixType = mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);

			// Unused outputs get no keys and leave their cache slot untouched.
			if (MixesChannelData.mChannelStripType == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
				continue;

			NewMixChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

			// A forced call already removed these entries above, so removal here runs only for a
			// plain name change.
			if (ForceRemoveOldObjectNames || ((mMixChannelNames[i] != null) && (!mMixChannelNames[i].equals(NewMixChannelName))))
				{
				if (!ForceRemoveOldObjectNames)
					RemoveMixEntryFromObjectNameHashMap(MixesChannelData, mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i), HashMapPatchIntermediateWrapper);

				// The cache is written only inside this branch, so an output with a null cached
				// name and no force gains no entry.
				AddMixEntryToObjectNameHashMap(i, MixesChannelData, MixType, NewMixChannelName, HashMapPatchIntermediateWrapper);
				mMixChannelNames[i] = NewMixChannelName;
				}
			}

		MixesChannelData = null;
		NewFXChannelName = null;
		// mMonoFXChannelNames and mStereoFXChannelNames are indexed by position within their own
		// type, while the send keys use the strip-type number plus one.
		for (i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i++)
			{
			MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i);
			NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

			// Same rebuild test as the mix outputs: forced, or a non-null cached name that
			// differs.
			if (ForceRemoveOldObjectNames || ((mMonoFXChannelNames[i] != null) && (!mMonoFXChannelNames[i].equals(NewFXChannelName))))
				{
				if (!ForceRemoveOldObjectNames)
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, ""), HashMapPatchIntermediateWrapper);

				mMonoFXChannelNames[i] = NewFXChannelName;

				// Add the mono FX send source entry under the mix channels branch
				String BranchName = "$3Mix Channels$" + mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels() + i + "Mono " + cMixConfigurationSettings.eMixType.MIX_TYPE_FX + " " + String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;
				// A mono send has one key, grouped with itself only, under leaf "6FX Send Source".
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX", MixesChannelData.mChannelStripTypeNumber + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6FX Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Mono FX", MixesChannelData.mChannelStripTypeNumber + 1, "")));
				}
			}

		for (i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i++)
			{
			MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i);
			NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

			// Same test for stereo sends, each of which owns a Left and a Right key.
			if (ForceRemoveOldObjectNames || ((mStereoFXChannelNames[i] != null) && (!mStereoFXChannelNames[i].equals(NewFXChannelName))))
				{
				if (!ForceRemoveOldObjectNames)
					{
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, "Left"), HashMapPatchIntermediateWrapper);
					RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", mCurrentMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber + 1, "Right"), HashMapPatchIntermediateWrapper);
					}

				mStereoFXChannelNames[i] = NewFXChannelName;

				// Add the stereo FX send source entries (left and right) under the mix channels branch
				String BranchName = "$3Mix Channels$" + mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels() + i + "Stereo " + cMixConfigurationSettings.eMixType.MIX_TYPE_FX + " " + String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;
				// Left and Right keys each list both names, so either one brings in the pair.
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6FX Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Right")));
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6FX Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Right")));
				}
			}
		}

	/**
	 * Removes the keys AddMixEntryToObjectNameHashMap adds for one mix output, using the same
	 * format strings so the keys match exactly. Unused outputs are ignored, and aux send source
	 * keys are removed only when MixType is aux, mirroring the add.
	 */
	private void RemoveMixEntryFromObjectNameHashMap(cMixConfigurationSettings.cMixesChannelData MixesChannelData, cMixConfigurationSettings.eMixType MixType, cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
		{
		int NumberWithinType;
		String MixTypeName;
		boolean Stereo;

		if (MixesChannelData.mChannelStripType == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
			return;

		NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
		// The strip type's name field is the text placed in the key, so the key for number 0 of a
		// stereo output reads "Parametric EQ, " then that name, " Channel 01 Left".
		MixTypeName = MixesChannelData.mChannelStripType.name;
		Stereo = MixesChannelData.mStereo;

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

			if (MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_AUX)
				{
				RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper);
				RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper);
				}
			}
		else
			{
			// Mono keys pass an empty trailing field and so end in a space, matching the mono
			// adds.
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

    /**
     * Adds the processing keys for one mix output under a branch built from its output number, a
     * Mono or Stereo label, the mix type, the one-based number and the name. Main mixes take the
     * name of the main channel strip rather than NewMixChannelName and carry no Mono or Stereo
     * label. Stereo outputs get Left and Right keys grouped together; mono outputs use an empty
     * trailing field, so their keys end in a space.
     */
    private void AddMixEntryToObjectNameHashMap(int MixOutputNumber, cMixesChannelData MixesChannelData, eMixType MixType, String NewMixChannelName, cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        int NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
        String MixTypeName = MixesChannelData.mChannelStripType.name;
        boolean Stereo = MixesChannelData.mStereo;
        String BranchName = "$3Mix Channels$UnAssigned Mix " + String.format("%02d", NumberWithinType + 1);

        if (MixType == eMixType.MIX_TYPE_MAIN)
        {
            // For number 0 the visible part reads the main mix type text, " 01 - ", and the name
            // of main channel 0.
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

        // The Stereo flag picks the key set independently of the branch choice above, so a stereo
        // main mix still gets Left and Right keys.
        if (Stereo)
        {
            // Limiter and compressor groups hold four names each, Left and Right of both the plain
            // and side chain filter objects, and every member key receives the whole array.
            String[] LimNames =
                    {String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                            String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                            String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                            String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")};
            String[] CompNames =
                    {String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                            String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right"),
                            String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"),
                            String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Right")};

            // Parametric EQ, graphic EQ, insert and attenuator keys are grouped only with their
            // own Left and Right pair.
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
            // Only aux mixes carry send source select keys; stereo ones use "Stereo Aux" with Left
            // and Right.
            if (MixType == eMixType.MIX_TYPE_AUX)
            {
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Aux Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right")));
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Aux Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right")));
            }
        }
        else
        {
            AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "3Parametric EQ", CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            // Mono compressor and limiter groups hold two names each: the plain object and its
            // side chain filter object.
            AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Compressor", CreateArrayListFromVarArgs(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "4Compressor", CreateArrayListFromVarArgs(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Limiter", CreateArrayListFromVarArgs(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "5Limiter", CreateArrayListFromVarArgs(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "2Graphic EQ", CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "8Insert Attributes", CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "1Trim & Polarity", CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "")));
            // A mono aux gets a single send source key ending in a space, matching the removal
            // format.
            if (MixType == eMixType.MIX_TYPE_AUX)
            {
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType + 1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs(BranchName), "6Aux Send Source", CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType + 1, "")));
            }
        }
    }

    /**
     * This function is called to populate the dynamic keys in the object name hash map for the RS485 devices found on
     * the given unit. Any RS485 object names previously added for the unit are removed from the hash map first.
     */
    private void PopulateRS485DynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
            cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, boolean ForceRemoveOldObjectNames) {
        // mRS485NetObjectNamesHashMap remembers, per unit, every RS485 object name added last
        // time, so this call can remove exactly those before adding the current devices. The list
        // is cleared and refilled in place, or created and stored on the unit's first call.
        ArrayList<String> RS485NetObjectNamesForUnit = mRS485NetObjectNamesHashMap.get(UnitDiscoveryObjectBase);

        if (RS485NetObjectNamesForUnit != null) {
            for (String RS485ObjectName : RS485NetObjectNamesForUnit) {
                RemoveEntryFromObjectNameHashMap(RS485ObjectName, HashMapPatchIntermediateWrapper);
            }
            RS485NetObjectNamesForUnit.clear();
        } else {
            RS485NetObjectNamesForUnit = new ArrayList<String>();
            mRS485NetObjectNamesHashMap.put(UnitDiscoveryObjectBase, RS485NetObjectNamesForUnit);
        }

        // Walks every device type and every record the browser reports for this unit. Each record
        // gets one key named by its object name, grouped with itself only, under a path built from
        // a fixed root segment, the unit name, the type title and the record name.
        for (cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.eRS485DeviceType.values()) {
            Vector<cRS485DeviceBrowser.cRS485Record> RS485Records = mLiveManager.GetRS485DeviceBrowser()
                    .GetDeviceListForTypeOnUnit(RS485DeviceType, UnitDiscoveryObjectBase);
            for (cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records) {
                AddEntryToObjectNameHashMap(RS485Record.mObjectName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$12PL-Anet$" + UnitDiscoveryObjectBase.GetUnitName() + "$" + RS485DeviceType.TypeTitle + "$" + RS485Record.mName), null,
                        CreateArrayListFromVarArgs(RS485Record.mObjectName), true);
                // Recording the name here is what lets the next call remove it, even after the
                // device has left the browser's list.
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
        // Input mixer, FX return and RS485 flags are built in turn; the RS485 part uses this
        // wrapper's own discovery object, so a slave gets its own devices.
        PopulateInputMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
        PopulateFXReturnMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
        PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
    }

    /**
     * This function populates the input channel patch flags into the patch flag hashmap for the current PatchCollection
     * 
     * @param PatchFlagHashMapPatchIntermediateWrapper
     *            = A wrapper for the PatchFlagHashMap(s) for the associated UnitDiscoveryObjectBase
     */
    private void PopulateInputMixerPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper) {

        // Builds one flag list for "Input Matrix" with four entries per channel, mute, fader
        // level, sends and routing, and DCA assignments: 256 entries for 64 channels.
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

        String BranchName = "";

        // Eight bytes per feature cover 64 channels at one bit each. Each array is 32 bytes long
        // with mute in bytes 0 to 7, level in 8 to 15, routing in 16 to 23 and DCA in 24 to 31,
        // and each array only sets bits in its own feature's block.
        int NumberOfFlagBytesPerFeature = (int) Math.ceil(64 / 8.0);
        int[] MutePatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] LevelPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] RoutingPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] DCAPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int Mask = 1;

        cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase();
        // Channel numbers in paths and names are offset by slave number times 64, matching
        // PopulateInputChannelDynamicKeys.
        int ChannelNumberBase = StageBoxDiscoveryObject.GetSlaveNumber() * 64;

        cInputConfigurationSettings InputConfigurationSettings = StageBoxDiscoveryObject.GetInputConfiguration();
        // The mask walks 1, 2, 4 up to 128 within a byte. Channel index 9 lands in byte 1 with
        // mask 2, so mute sets byte 1, level byte 9, routing byte 17 and DCA byte 25, and each
        // array holds one set bit when passed on.
        for (int i = 0; i < 64; i++) {
            MutePatchFlags[i / 8] = Mask;
            LevelPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature] = Mask;
            RoutingPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature * 2] = Mask;
            DCAPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature * 3] = Mask;

            // Stereo channels use the pair's first channel for the path and name, so both halves
            // point at one branch while keeping their own bit.
            if (InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(i)) {
                int LocalChannelNumber = i;
                if (i % 2 != 0) {
                    LocalChannelNumber = i - 1;
                }

                // For slave 0 and channel index 5 in a pair the path reads "$4Input 05/06 - "
                // followed by the first channel's name.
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

            // The same arrays are changed for the next channel right after these calls.
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, MutePatchFlags,
                    (BranchName + "$10Mute"));
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, LevelPatchFlags,
                    (BranchName + "$11Fader Levels"));
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, RoutingPatchFlags,
                    (BranchName + "$12Sends and Routing"));
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, DCAPatchFlags,
                    (BranchName + "$13DCA Assignments"));

            // After bit 128 the byte is cleared and the mask restarts at 1, so the next channel's
            // bit sits alone in the next byte; without the clear the finished byte would keep its
            // last bit.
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
        // Builds one flag list for each of four FX units, keyed by the FX mixer names of units 0,
        // 2, 4 and 6 whatever the DSP board id. Each list has four channels times four features,
        // sixteen entries.
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

        // 8 / 32.0 rounds up to one byte per feature, so each array is four bytes long and
        // ChannelNumber / 8 is 0 for channels 0 to 3.
        int NumberOfFlagBytesPerFeature = (int) Math.ceil(8 / 32.0);
        int[] MutePatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] LevelPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] RoutingPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] DCAPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        String BranchName = "";
        int Mask = 1;

        for (int FXDSPNumber = 0; FXDSPNumber < 4; FXDSPNumber++)
        {
            // The list is cleared and the mask reset for each unit before its four channels are
            // added.
            PatchFlagToTreeAliasObjectArrayList.clear();
            Mask = 1;
            for (int ChannelNumber = 0; ChannelNumber < 4; ChannelNumber++)
            {
                MutePatchFlags[ChannelNumber / 8] = Mask;
                LevelPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature] = Mask;
                RoutingPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature * 2] = Mask;
                DCAPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature * 3] = Mask;

                // Each unit covers two FX numbers of two channels each: unit 1, channel 3 gives FX
                // number 2 + 1 = 3, shown as "IP FX Channel 04", with path number 128 + 2 + 3 =
                // 133.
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

                // With four channels per unit the mask only reaches 8, so this reset branch is not
                // taken here.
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
            // The unit index is doubled to match the FX mixer names used for the object name keys,
            // units 0, 2, 4 and 6.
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
        // Builds one flag list per RS485 device record on the given unit. Each list covers blocks
        // laid out as switches, faders, TriLEDs and then rotaries, each block rounded up to whole
        // bytes.
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

        for (cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.eRS485DeviceType.values()) {
            // Cleared per type and again per record, so each record's list holds only its own
            // flags.
            PatchFlagToTreeAliasObjectArrayList.clear();
            Vector<cRS485DeviceBrowser.cRS485Record> RS485Records = mLiveManager.GetRS485DeviceBrowser()
                    .GetDeviceListForTypeOnUnit(RS485DeviceType, UnitDiscoveryObjectBase);

            // Byte counts round up: a type with 10 switches gets 2 switch bytes, and since the
            // loops run over whole bytes it gets 16 switch entries, "Switch 01" to "Switch 16".
            int NumSwitchBytes = (int) Math.ceil(RS485DeviceType.NumberOfSwitches / 8.0);
            int NumFaderBytes = (int) Math.ceil(RS485DeviceType.NumberOfFaders / 8.0);
            int NumRotaryBytes = (int) Math.ceil(RS485DeviceType.NumberOfRotaries / 8.0);
            int NumTriLEDBytes = (int) Math.ceil(RS485DeviceType.NumberOfTriLEDS / 8.0);

            // The array left by a finished record ends all zero, because every block runs whole
            // bytes and clears each byte after bit 128, so the next record starts clean.
            int[] PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];

            for (cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records) {
                PatchFlagToTreeAliasObjectArrayList.clear();
                int Mask = 1;
                for (int i = 0; i < NumSwitchBytes * 8; i++) {
                    PatchFlags[i / 8] = Mask;
                    // For RS485_DEVICE_PL4 the first two switches keep their own label and later
                    // ones restart at 01 under a second label: i = 2 gives 01, i = 3 gives 02.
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

                // A fresh array for each block keeps bits from an earlier block out of the next
                // one.
                PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];
                Mask = 1;

                for (int i = 0; i < NumFaderBytes * 8; i++) {
                    // Fader bits start right after the switch bytes.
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

                for (int i = 0; i < NumTriLEDBytes * 8; i++) {
                    // LED bits come after switches and faders but before rotaries, so the offset
                    // skips both earlier blocks.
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

                for (int i = 0; i < NumRotaryBytes * 8; i++) {
                    // Rotaries take the last block, after the LED bytes.
                    PatchFlags[(i / 8) + NumSwitchBytes + NumFaderBytes + NumTriLEDBytes] = Mask;
                    AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags, String.format("$Rotaries$Rotary %02d", i + 1));

                    if (Mask == 128) {
                        Mask = 1;
                        PatchFlags[(i / 8) + NumSwitchBytes + NumFaderBytes + NumTriLEDBytes] = 0;
                    } else {
                        Mask <<= 1;
                    }
                }

                // One entry per record, keyed by its object name, the same key
                // PopulateRS485DynamicKeys adds for that record.
                AddEntryToPatchFlagHashMap(RS485Record.mObjectName, PatchFlagHashMapPatchIntermediateWrapper,
                        PatchFlagToTreeAliasObjectArrayList);
            }
        }
    }

    /**
     * Builds the surface's object name entries: bank switchers, send-on-rotaries, its own cards,
     * option card slot A and the soft key objects, then its RS485 keys. The discovery object comes
     * from mLiveManager, not the wrapper; no prefix is used and card leaves are labelled
     * "Surface".
     */
    private void PopulateDL5000HashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        // Counts banks so the right bank's label follows the middle bank when one is added.
        int BankCounter = 0;

        AddEntryToObjectNameHashMap("Channel Left Bank Switcher", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$8Strip Assignments"), "Bank " + (BankCounter + 1) + " Strip Assigments",
                CreateArrayListFromVarArgs("Channel Left Bank Switcher"));
        BankCounter++;

        // Three box types get no middle bank, so their right bank is labelled "Bank 2"; other
        // surfaces get left, middle and right as Banks 1, 2 and 3.
        if (mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_80_IDENT   &&
            mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT   &&
            mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILIVE_80_IDENT)
        {
            AddEntryToObjectNameHashMap("Channel Middle Bank Switcher", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$8Strip Assignments"), "Bank " + (BankCounter + 1) + " Strip Assigments",
                    CreateArrayListFromVarArgs("Channel Middle Bank Switcher"));
            BankCounter++;
        }

        AddEntryToObjectNameHashMap("Channel Right Bank Switcher", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$8Strip Assignments"), "Bank " + (BankCounter + 1) + " Strip Assigments",
                CreateArrayListFromVarArgs("Channel Right Bank Switcher"));

        AddEntryToObjectNameHashMap("Send-on-rotaries Manager", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$8Strip Assignments"), "Send On Rotaries",
                CreateArrayListFromVarArgs("Send-on-rotaries Manager"));

        // Only card idents 3, 37, 11 and 38 are handled, and the input-card check made on the
        // stage box path is absent here, so idents 11 and 38 add per-socket entries whatever their
        // direction.
        for(cVirtualCard Card : mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetVirtualCards()) {
            switch (Card.GetCardIdent()) {
                case 3:
                    for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++) {
                        // Object names use the surface literal in place of "Stagebox", so surface
                        // and stage box cards in the same slot and port get different keys.
                        AddEntryToObjectNameHashMap(String.format("Digital Input %s Slot %02d, Number %02d", "DL5000",
                                        Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper,
                                CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$2Digital Source Select"),
                                String.format("%s Slot %s %02d", "Surface", Card.GetCardLetter(), PortNumber + 1),
                                CreateArrayListFromVarArgs(String.format("Digital Input %s Slot %02d, Number %02d", "DL5000",
                                        Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    }
                    break;
                case 37: // multi output card
                    AddEntryToObjectNameHashMap(String.format("Multi Output Setup %s Slot %02d", "DL5000",
                                    Card.GetVirtualSlotNumber() + 1), HashMapPatchIntermediateWrapper,
                            CreateArrayListFromVarArgs("$7Patchbays$2Multi Output Settings"),
                            String.format("%s Slot %s", "Surface", Card.GetCardLetter()),
                            CreateArrayListFromVarArgs(String.format("Multi Output Setup %s Slot %02d", "DL5000",
                                    Card.GetVirtualSlotNumber() + 1)));
                    break;
                case 11:
                case 38:
                    for (int PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++) {
                        AddEntryToObjectNameHashMap(String.format("Analogue Input %s Slot %02d, Number %02d", "DL5000",
                                        Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper,
                                CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"),
                                String.format("%s Slot %s %02d", "Surface", Card.GetCardLetter(), PortNumber + 1),
                                CreateArrayListFromVarArgs(String.format("Analogue Input %s Slot %02d, Number %02d", "DL5000",
                                        Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
                    }
                    break;
            }

        }

        // Uses the default option card manager's surface A slot with leaf "5Surface A"; the same
        // configurable and non-null checks apply as on the stage box path.
        if(mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A)) {
            String OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A);
            if(OCName != null) {
                AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$11Option Cards"),
                        "5Surface A", CreateArrayListFromVarArgs(OCName));
            }
        }

        // Soft key objects get a null leaf like the other dynamic keys, and their flag lists come
        // from PopulateSoftKeyPartialFlags and PopulateSoftKeyNamesPartialFlags under the same
        // object names.
        AddEntryToObjectNameHashMap("SurfaceSoftControlNetObject", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$9Soft Keys"), null,
                CreateArrayListFromVarArgs("SurfaceSoftControlNetObject"), true);

        AddEntryToObjectNameHashMap("SoftKey Custom Names", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$20Custom Names"), null,
                CreateArrayListFromVarArgs("SoftKey Custom Names"), true);

        PopulateDL5000DynamicKeys(HashMapPatchIntermediateWrapper);
    }

    /**
     * Forces an RS485 key rebuild for the surface unit, removing any names recorded for it
     * earlier.
     */
    private void PopulateDL5000DynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper, mLiveManager.GetDL5000DiscoveryObject(), true);
    }

    /**
     * Flag counterpart of the surface name builder: RS485 device flags for the surface, then soft
     * key switch and LED flags, then soft key name flags.
     */
    private void PopulateDL5000PatchFlagHashMap(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, mLiveManager.GetDL5000DiscoveryObject());

        PopulateSoftKeyPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);

        PopulateSoftKeyNamesPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
    }

    /**
     * One switch byte and one LED byte give eight switches and eight LEDs; Math.ceil(1) is simply
     * 1.
     */
    private void PopulateSoftKeyPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();
        int NumSwitchBytes = (int) Math.ceil(1);
        int NumTriLEDBytes = (int) Math.ceil(1);

        int[] PatchFlags = new int[NumSwitchBytes + NumTriLEDBytes];
        int Mask = 0x01;
        for(int i = 0; i < 8; i++) {
            PatchFlags[i / 8] = Mask;

            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags,
                    String.format("$Switches$Switch %02d", i + 1));

            if (Mask == 0x80) {
                Mask = 0x01;
                PatchFlags[i / 8] = 0;
            } else {
                Mask <<= 1;
            }
        }

        // LEDs use byte 1, after the switch byte; the fresh array keeps the switch byte at zero.
        PatchFlags = new int[NumSwitchBytes + NumTriLEDBytes];
        Mask = 0x01;
        for(int i = 0; i < 8; i++) {
            PatchFlags[(i / 8) + NumSwitchBytes] = Mask;

            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, PatchFlags,
                    String.format("$LEDs$LED %02d", i + 1));

            if (Mask == 0x80) {
                Mask = 0x01;
                PatchFlags[(i / 8) + NumSwitchBytes] = 0;
            } else {
                Mask <<= 1;
            }
        }

        AddEntryToPatchFlagHashMap("SurfaceSoftControlNetObject", PatchFlagHashMapPatchIntermediateWrapper,
                                    PatchFlagToTreeAliasObjectArrayList);
    }

    /**
     * A single byte with one bit per name: name 01 is 0x01 and name 08 is 0x80. The mask is never
     * wrapped because exactly eight names fit in the byte.
     */
    private void PopulateSoftKeyNamesPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        int[] PatchFlags = new int[1];
        ArrayList<cPatchFlagToTreeAliasObject> SoftKeyFlagsObjectList = new ArrayList<cPatchFlagToTreeAliasObject>();

        int Mask = 0x01;
        for(int i = 0; i < 8; i++) {
            PatchFlags[0] = Mask;
            AddPatchFlagToArrayList(SoftKeyFlagsObjectList, PatchFlags, String.format("$Name %02d",i + 1));
            Mask <<= 1;
        }

        AddEntryToPatchFlagHashMap("SoftKey Custom Names", PatchFlagHashMapPatchIntermediateWrapper, SoftKeyFlagsObjectList);
    }

    /**
     * Adds expander input, option card port B and expander mapper keys for the expanders
     * mLiveManager reports. With ForceRemove every possible expander key is removed first, whether
     * or not that expander is present now, so keys from an expander that has gone away do not
     * linger.
     */
    private void PopulateExpanderKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemove) {

        if(ForceRemove) {
            for (int i = 0; i < 16; i++) {
                RemoveEntryFromObjectNameHashMap(String.format("Expander 1 Audio Input %02d", i + 1), HashMapPatchIntermediateWrapper);
                RemoveEntryFromObjectNameHashMap(String.format("Expander 2 Audio Input %02d", i + 1), HashMapPatchIntermediateWrapper);
            }
            RemoveEntryFromObjectNameHashMap("Expander 1 ACE Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 2 ACE Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 1 MADI Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 2 MADI Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 1 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander 2 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper);
            RemoveEntryFromObjectNameHashMap("Expander Mapper", HashMapPatchIntermediateWrapper);
        }

        if(mLiveManager.HasExpander1())
        {
            // Sixteen inputs split across two slots of eight: i = 9 gives "Expander 1 Audio Input
            // 10" with leaf "Expander 1 Slot B 02".
            for(int i = 0; i < 16; i++) {
                AddEntryToObjectNameHashMap(String.format("Expander 1 Audio Input %02d", i + 1), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"),
                        String.format("Expander 1 Slot %s %02d", i < 8 ? "A" : "B", (i % 8) + 1),
                        CreateArrayListFromVarArgs(String.format("Expander 1 Audio Input %02d", i + 1)));

            }

            // The three port B card types are grouped, and each entry lists all three names under
            // leaf "4Expander 1 Port B".
            AddEntryToObjectNameHashMap("Expander 1 ACE Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "4Expander 1 Port B",
                    CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B",
                            "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

            AddEntryToObjectNameHashMap("Expander 1 MADI Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "4Expander 1 Port B",
                    CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B",
                            "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

            AddEntryToObjectNameHashMap("Expander 1 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "4Expander 1 Port B",
                    CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B",
                            "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));
        }

        // Same layout as expander 1, with leaf "5Expander 2 Port B" for the port B cards.
        if(mLiveManager.HasExpander2()) {
            for (int i = 0; i < 16; i++) {
                AddEntryToObjectNameHashMap(String.format("Expander 2 Audio Input %02d", i + 1), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"),
                        String.format("Expander 2 Slot %s %02d", i < 8 ? "A" : "B", (i % 8) + 1),
                        CreateArrayListFromVarArgs(String.format("Expander 2 Audio Input %02d", i + 1)));
            }

            AddEntryToObjectNameHashMap("Expander 2 ACE Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "5Expander 2 Port B",
                    CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B",
                            "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

            AddEntryToObjectNameHashMap("Expander 2 MADI Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "5Expander 2 Port B",
                    CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B",
                            "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

            AddEntryToObjectNameHashMap("Expander 2 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$11Option Cards"), "5Expander 2 Port B",
                    CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B",
                            "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

        }

        // The mapper is shared by both expanders, so it is added once when either one exists.
        if(mLiveManager.HasExpander1() || mLiveManager.HasExpander2()) {
            AddEntryToObjectNameHashMap("Expander Mapper", HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$9Patchbays"), "1Expander Patchbay",
                    CreateArrayListFromVarArgs("Expander Mapper"));
        }
    }
}
