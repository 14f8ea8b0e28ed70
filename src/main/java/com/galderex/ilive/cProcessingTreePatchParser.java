/*
 * Builds the lookup tables that tie processing-tree object names to tree paths, display aliases
 * and lists of linked object names, plus per-object lists of patch-flag bit patterns paired with
 * aliases, for mix-rack and surface units. PopulateObjectNameHashMaps and
 * PopulatePatchFlagHashMaps walk the base class's wrapper lists and dispatch on unit type, master
 * or slave rack and DSP board id to the private populate methods. Those methods call the base
 * helpers AddEntryToObjectNameHashMap, RemoveEntryFromObjectNameHashMap and
 * AddEntryToPatchFlagHashMap. UpdateHashMaps later rebuilds only the entries touched by one kind
 * of change, using cached channel names, a copied mix configuration and a per-unit list of RS485
 * names to know what to remove first. The shared
 * mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper is reset at the start of each UpdateHashMaps
 * call and returned once the selected rebuild has run.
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
* <code>cProcessingTreePatchParser</code><br><b>
*  Purpose: Mapping of Processing Tree Nodes to Skin Dataprovider Entries</b><br>
*/
public class cProcessingTreePatchParser extends cTreePatchParserBase {
    /**
     * Passes the patch intermediates and live manager straight to cTreePatchParserBase. This class
     * declares no fields, so every member it reads, such as mLiveManager, the wrapper lists and
     * the cached name arrays, is inherited.
     */
    public cProcessingTreePatchParser(Vector<cPatchIntermediate> PatchIntermediates, iLiveManager LiveManager) {
        super(PatchIntermediates, LiveManager);
    }

    @Override
    protected void PopulateObjectNameHashMaps() {
        // Each object-name wrapper is handled by unit type. Mix racks get the full or the reduced
        // processing set depending on whether they are slaves, and surfaces get the DL5000 set. A
        // wrapper of any other type is left untouched.
        for (cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers) {
            if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack()) {
                String PreFix = "";
                // The discovery object is cast to cStageBoxDiscoveryObject without a check, so
                // every mix-rack wrapper must carry that type. A slave rack's tree paths are
                // suffixed with '$' plus its unit name, so its entries sit in their own branch
                // under each page.
                if (((cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox()) {
                    PreFix = "$" + ((cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetUnitName();
                    PopulateSlaveStageBoxHashMap(HashMapPatchIntermediateWrapper, PreFix, (cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
                } else {
                    // A master rack gets the same '$'+unit-name suffix only when at least one
                    // slave rack has been discovered. With no slaves PreFix stays empty and the
                    // paths end at the page name, e.g. '$8Delays' rather than '$8Delays$<unit
                    // name>'.
                    if (mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0)
                        PreFix = "$" + ((cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetUnitName();
                    PopulateStageBoxHashMap(HashMapPatchIntermediateWrapper, PreFix);
                    
                    // Expander entries are added only for the master rack, and with ForceRemove
                    // false, so no expander names are removed before adding.
                    PopulateExpanderKeys(HashMapPatchIntermediateWrapper, false);
                }
            } else if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsSurface()) {
                // Surface units take the DL5000 branch, which reads the surface from
                // mLiveManager.GetDL5000DiscoveryObject() rather than from the wrapper.
                PopulateDL5000HashMap(HashMapPatchIntermediateWrapper);
            }
        }
    }

    /**
     * Mirrors PopulateObjectNameHashMaps for the patch-flag wrappers. Mix racks, master or slave
     * alike, get input-mixer, FX-return and RS485 flag lists, surfaces get RS485 and soft-key
     * lists, and other unit types add nothing.
     */
    @Override
    protected void PopulatePatchFlagHashMaps() {
        for (cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mPatchFlagHashMapPatchIntermediateWrappers) {
            if (PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack()) {
                PopulateStageBoxPatchFlagHashMap(PatchFlagHashMapPatchIntermediateWrapper);
            } else if (PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsSurface()) {
                PopulateDL5000PatchFlagHashMap(PatchFlagHashMapPatchIntermediateWrapper);
            }
        }
    }
	
	/**
	 * Rebuilds only the entries affected by ReasonToUpdateHashMap and returns the shared change
	 * wrapper. The returned object is the member instance itself, so its contents hold only until
	 * the next call resets it. Reasons not listed in the switch go to default and return the
	 * wrapper empty.
	 */
	public cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper UpdateHashMaps(eReasonToUpdateHashMap ReasonToUpdateHashMap) {
        // Clearing first means the returned wrapper describes just this update and not ones from
        // earlier calls.
        mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.Reset();
        switch (ReasonToUpdateHashMap) {
            // A name change is handled without forced removal. PopulateInputChannelDynamicKeys
            // compares each channel's new name with the cached one and rebuilds only the channels
            // whose name differs.
            case INPUT_CHANNEL_NAME_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateInputChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, false);
                }
                break;
            // FX return names appear both in the FX mixer object-name entries and in the FX-return
            // patch-flag aliases, so both are rebuilt. The object-name pass is forced, so each FX
            // mixer entry is removed and re-added whatever changed.
            case FX_RETURN_CHANNEL_NAME_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateFXReturnMixersDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
                }
                
                // Only the stage-box flag wrappers are visited. The partial flags embed the FX
                // return channel names in their aliases, which is why they must be regenerated
                // here.
                for (cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers) {
                    PopulateFXReturnMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
                }
                break;
            // Non-forced: only mix outputs and FX sends whose cached name no longer matches the
            // live name are removed and re-added.
            case MIX_CHANNEL_NAME_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateMixChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, false);
                }
                break;
            // RS485 devices can sit on mix racks and on the surface, so both wrapper sets are
            // rebuilt, once for object names and once for patch flags. PopulateRS485DynamicKeys
            // removes whatever it recorded for each unit last time before adding the current
            // devices.
            case RS485_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateRS485DynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) ObjectNameHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), false);
                }
                
                // Surface wrappers pass their own discovery object, which also serves as the key
                // of the remembered RS485 name list for that unit.
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mDL5000ObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateRS485DynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) ObjectNameHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), false);
                }
                
                // The flag lists are recomputed for each unit from the device browser's current
                // record lists.
                for (cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers) {
                    PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
                }
                
                for (cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mDL5000PatchFlagHashMapPatchIntermediateWrappers) {
                    PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
                }
                break;
            // Switching a channel between mono and stereo changes the object names each alias
            // links to. The input-channel keys and the Input Matrix entry are therefore rebuilt
            // with forced removal.
            case INPUT_STEREO_STATUS_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateInputChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
                    PopulateInputMixerDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
                }
                
                // The whole stage-box flag set is regenerated, because the Input Matrix aliases
                // switch between the 'Input NN' and 'Input NN/NN' forms. This pass also rebuilds
                // the FX-return and RS485 lists.
                for (cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers) {
                    PopulateStageBoxPatchFlagHashMap(PatchFlagHashMapPatchIntermediateWrapper);
                }
                break;
            // A bus configuration change is forced, so PopulateMixChannelDynamicKeys first drops
            // the entries of the previous layout and then copies the new configuration before
            // adding.
            case MIX_BUS_CONFIGURATION_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateMixChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
                }
                
                break;
            // Only master mix racks are visited; slave racks and non-rack units are skipped. The
            // remote patch recall keys are rebuilt with forced removal.
            case UNIT_ADDED_REMOVED:
                for (cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers) {
                    if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack() == false)
                        continue;
                    
                    // Cast without a check, as in PopulateObjectNameHashMaps; it is reached only
                    // for wrappers whose box type is a mix rack.
                    if (((cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox() == false) {
                        PopulateRemotePatchRecallKeys(HashMapPatchIntermediateWrapper, true);
                    }
                }
                break;
            // Same filter as UNIT_ADDED_REMOVED. For master racks the expander keys are removed
            // and re-added from the current HasExpander1 and HasExpander2 state.
            case EXPANDER_STATUS_CHANGED:
            	for (cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers) {
                    if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack() == false)
                        continue;
                    
                    if (((cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox() == false) {
                        PopulateExpanderKeys(HashMapPatchIntermediateWrapper, true);
                    }
                }
            	break;
            default:
                break;
        }
        
        return mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper;
    }

	// Private
    /**
     * Populate <code>PopulateStageBoxHashMap</code><br><b>
     * Summary: Populate StageBox HashMap entries</b><br>
     *
     *
     * @param HashMapPatchIntermediateWrapper Hashmap wrapper
     * @param PreFix Stageboxname
     */
    private void PopulateStageBoxHashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, String PreFix)
	{
        //SpecialDSPBoard
		switch (mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId())
		{
		// The DSP board id of the live manager's stage box decides how many FX send mixers join
		// the 'Mix Matrix' group. The id comes from mLiveManager.GetStageBoxDiscoveryObject(), not
		// from the wrapper's own discovery object. Board 0x20 links the matrix only with the send
		// mixer of FX unit 0, and both names are given the same linked list, so each entry names
		// the other.
		case 0x20:
		{
			AddEntryToObjectNameHashMap("Mix Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix",	cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0)));
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0)));
			break;
		}
		// Boards 0x5a, 0x27 and 0xFD share one layout, which links the matrix with the send mixers
		// of FX units 0, 2, 4 and 6. These are the same ids that PopulateFXReturnMixersDynamicKeys
		// writes in decimal as 90, 39 and 253.
		case 0x5a:
		case 0x27:
        case 0xFD:
		{
			// All five entries below carry an identical five-name list, which keeps the group
			// symmetric: whichever member is the key, the other four are listed with it. Adding a
			// member means editing every list and adding its own entry.
			AddEntryToObjectNameHashMap("Mix Matrix", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix",	cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4),	cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			AddEntryToObjectNameHashMap(cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "2Mix Master Mixer", CreateArrayListFromVarArgs("Mix Matrix", cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4), cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6)));
			break;
		}
		// An unknown board id is only traced. No Mix Matrix or FX send mixer entries are added,
		// and the method carries on with the remaining pages.
		default:
		{
			cUtilityMethods.SendTrace("cProcessingTreePatchParser::PopulateStageBoxHashMap Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(), mLiveManager.GetTraceManager(), true);
			break;
		}
		}

		{	//FXManager
			// Eight internal FX units are registered. Each unit's four object names share one
			// alias, 'Unit N', and one linked list of all four. For FXUnit 2 the names are 'FX
			// Manager 03', 'Parametric EQ, FX Return 03 Left', 'Parametric EQ, FX Return 03 Right'
			// and 'Dynamic FX 03', under the alias 'Unit 3'.
			for (int FXUnit = 0; FXUnit < 8; FXUnit++)
			{
                // Keys and linked names are built from the same format strings. A change to one
                // pattern has to be made to every copy of it in this block, or the keys and the
                // lists will no longer agree.
                AddEntryToObjectNameHashMap(String.format("FX Manager %02d", FXUnit + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (FXUnit + 1), CreateArrayListFromVarArgs(
                					String.format("FX Manager %02d", FXUnit + 1),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"),
                					String.format("Dynamic FX %02d", FXUnit + 1)));
                AddEntryToObjectNameHashMap(String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (FXUnit + 1), CreateArrayListFromVarArgs(
                					String.format("FX Manager %02d", FXUnit + 1),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"),
                					String.format("Dynamic FX %02d", FXUnit + 1)));
                AddEntryToObjectNameHashMap(String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (FXUnit + 1), CreateArrayListFromVarArgs(
                					String.format("FX Manager %02d", FXUnit + 1),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"),
                					String.format("Dynamic FX %02d", FXUnit + 1)));
                AddEntryToObjectNameHashMap(String.format("Dynamic FX %02d", FXUnit + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$5Internal FX" + PreFix), "Unit " + (FXUnit + 1), CreateArrayListFromVarArgs(
                					String.format("FX Manager %02d", FXUnit + 1),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Left"),
                					String.format("Parametric EQ, FX Return %02d %s", FXUnit + 1, "Right"),
                					String.format("Dynamic FX %02d", FXUnit + 1)));
			}
		}

		{	//Naming & Colour Pages
			// The input and FX return name-and-colour managers are grouped under the alias '1Input
			// Channel N&C'. Each lists itself first and then its partner, each paired with its own
			// flag bytes through CreatePatchObjectNameAndFlagWrapper. Only this pair gets the
			// PreFix suffix; the mix master managers below keep a plain '$1Channel Names &
			// Colours' path.
			AddEntryToObjectNameHashMap("Input Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours" + PreFix), "1Input Channel N&C",
					CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("FX Return Channel Name Colour Manager", 0xff));

			AddEntryToObjectNameHashMap("FX Return Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours" + PreFix), "1Input Channel N&C",
					CreatePatchObjectNameAndFlagWrapper("FX Return Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Input Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff));

			// The ten mix master managers form one group. Every one of them carries the same
			// ten-entry list in the same order, whichever manager is the key, so adding or
			// removing a manager means editing all ten lists as well as its own entry.
			AddEntryToObjectNameHashMap("Mono Group Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Stereo Group Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Mono Aux Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Stereo Aux Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Mono FX Send Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Stereo FX Send Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Main Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Mono Matrix Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Stereo Matrix Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
					CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
					CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
					CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
					CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			AddEntryToObjectNameHashMap("Monitor Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "2Mix Master N&C",
                    CreatePatchObjectNameAndFlagWrapper("Mono Group Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Stereo Group Channel Name Colour Manager", 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Mono Aux Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Stereo Aux Channel Name Colour Manager", 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Mono FX Send Channel Name Colour Manager", 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Stereo FX Send Channel Name Colour Manager", 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Main Channel Name Colour Manager", 0x0f),
                    CreatePatchObjectNameAndFlagWrapper("Mono Matrix Channel Name Colour Manager", 0xff, 0xff, 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Stereo Matrix Channel Name Colour Manager", 0xff, 0xff),
                    CreatePatchObjectNameAndFlagWrapper("Monitor Channel Name Colour Manager", 0x0f));

			// DCA names sit alone under their own alias and link only to themselves.
			AddEntryToObjectNameHashMap("DCA Channel Name Colour Manager", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$1Channel Names & Colours"), "3DCA Master N&C",
                    CreatePatchObjectNameAndFlagWrapper("DCA Channel Name Colour Manager", 0xff, 0xff));
        }

		{	//Delay
			// Input delays follow the rack's PreFix, like the input naming entries. Mix delays are
			// registered without it.
			AddEntryToObjectNameHashMap("Input Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$8Delays" + PreFix), "Input Channel Delays", CreatePatchObjectNameAndFlagWrapper("Input Delay", 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff));
			AddEntryToObjectNameHashMap("Mix Delay", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$8Delays"), "Mix Master Delays", CreatePatchObjectNameAndFlagWrapper("Mix Delay", 0xff, 0xff, 0xff, 0xff));
        }
		{	//Mutes & Levels and Mixing
			// These two mixers each link only to themselves and keep unprefixed paths under
			// '$6Mutes Levels & Assignments'.
			AddEntryToObjectNameHashMap("DCA Levels and Mutes", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "3DCA Master Levels & Mutes", CreateArrayListFromVarArgs("DCA Levels and Mutes"));
			AddEntryToObjectNameHashMap("Monitor Mixer", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$6Mutes Levels & Assignments"), "4Monitor Mixer", CreateArrayListFromVarArgs("Monitor Mixer"));
        }
		{	//Channel Mapping
			// The patchbay and the output polarity entries are per rack and take PreFix. The
			// global direct output source goes under the input processing page without it.
			AddEntryToObjectNameHashMap("Channel Mapper", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$9Patchbays" + PreFix), "1Patchbay",            CreateArrayListFromVarArgs("Channel Mapper"));
			AddEntryToObjectNameHashMap("Output Socket Polarity", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$9Patchbays" + PreFix), "2Output Socket Polarity",  CreateArrayListFromVarArgs("Output Socket Polarity"));
			AddEntryToObjectNameHashMap("Global Direct Outputs", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$3Input Channel Processing"), "8Direct Out Global Source", CreateArrayListFromVarArgs("Global Direct Outputs"));
        }
		{	//Channel Ganging
			// Channel ganging has one unprefixed entry linked to itself.
			AddEntryToObjectNameHashMap("Channel Ganging", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$7Channel Ganging"), "Channel Ganging", CreateArrayListFromVarArgs("Channel Ganging"));
        }
		{	//CardIo
			// PortNumber is shared by both socket loops below. Cards come from the live manager's
			// stage box card manager, and the card ident picks which kind of entry, if any, a card
			// produces.
			int PortNumber;
			for (cVirtualCard Card : mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetVirtualCards())
			{
				switch (Card.GetCardIdent())
				{
					// A card with ident 0x03 gets one entry per socket. For virtual slot 0 and
					// card letter A, socket 0 becomes key 'Digital Input Stagebox Slot 01, Number
					// 01'. When PreFix is empty the alias is ' Slot A Socket 01', with a leading
					// space from the empty %s.
					case 0x03: //Digital input card
					{
						for (PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
						{
							AddEntryToObjectNameHashMap(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Preamp & Digital Source Select$2Digital Source Select"), String.format("%s Slot %s Socket %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
						}
						break;
					}
					// These five idents yield one entry per socket only when IsIsInput is true; a
					// card of one of these idents that is not an input adds nothing. The alias
					// omits the word 'Socket', e.g. ' Slot B 03' for letter B, socket index 2 and
					// an empty PreFix.
					case 0x0b:
					case 0x26:
					case 0x28:
					case 0xa8:
					case 0xe8:
					{
						if (Card.IsIsInput())
						{
							for (PortNumber = 0; PortNumber < Card.GetSockets().size(); PortNumber++)
							{
								AddEntryToObjectNameHashMap(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$2Preamp & Digital Source Select$1Mic Pre Gain and 48V"), String.format("%s Slot %s %02d", PreFix, Card.GetCardLetter(), PortNumber + 1), CreateArrayListFromVarArgs(String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1, PortNumber + 1)));
							}
						}
						break;
					}
					// A card with ident 0x25 gets one entry for the whole card, keyed by slot only
					// and not per socket.
					case 0x25:
					{//Multioutput
                        AddEntryToObjectNameHashMap(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$9Patchbays$2Multi Output Settings"), String.format("%s Slot %s", PreFix, Card.GetCardLetter()), CreateArrayListFromVarArgs(String.format("Multi Output Setup %s Slot %02d", "Stagebox", Card.GetVirtualSlotNumber() + 1)));
						break;
					}
					// Cards with any other ident add nothing.
					default:
						break;
				}
			}
		}
		{
			// Each of the two rack option-card sources is registered only when its manager reports
			// it configurable and returns a backend object name. A null name skips the entry even
			// for a configurable card.
			if (mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A))
			{
				String OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);
				if(OCName != null)
				{
					AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$13Option Cards" + PreFix), "1Mix Rack A", CreateArrayListFromVarArgs(OCName));
				}
			}
			if (mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B))
			{
				String OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);
				if(OCName != null)
				{
					AddEntryToObjectNameHashMap(OCName, HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$13Option Cards" + PreFix), "2Mix Rack B", CreateArrayListFromVarArgs(OCName));
				}
			}
		}
		{	//Talkback
			// The talkback high-pass filter is one self-linked entry with no PreFix.
			AddEntryToObjectNameHashMap("Talkback Highpass Filter", HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$15Talkback"), "Highpass Filter", CreateArrayListFromVarArgs("Talkback Highpass Filter"));
        }
		// The name-dependent keys are built last, with forced removal, so they are regenerated
		// from the current channel names and configuration on each call.
		PopulatStageBoxDynamicKeys(HashMapPatchIntermediateWrapper);
    }

    /**
     * Builds the reduced set for a slave rack: input naming, input delay, patchbay, polarity, its
     * own cards and option cards, then the slave dynamic keys. Cards and option cards come from
     * StageBoxDiscoveryObject and its slave number, not from the live manager's stage box as in
     * PopulateStageBoxHashMap. The slave's '$'+unit-name PreFix goes into the naming, delay,
     * patchbay and option-card paths and into every card alias.
     */
    @Override
    protected void PopulateSlaveStageBoxHashMap(
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, String PreFix,
            cStageBoxDiscoveryObject StageBoxDiscoveryObject) {
        // Unlike the master, the slave's input naming entry lists only the input manager and has
        // no FX return partner.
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
            // The decimal idents match the hex ones in PopulateStageBoxHashMap: 3 is 0x03; 11, 38,
            // 40, 168 and 232 are 0x0b, 0x26, 0x28, 0xa8 and 0xe8; and 37 is 0x25. Keys still use
            // the literal 'Stagebox' and the virtual slot number, exactly as for the master; only
            // the alias carries the slave's PreFix.
            switch (Card.GetCardIdent()) {
                case 3:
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
                // Same rule as the master: input cards only, one entry per socket.
                case 11:
                case 38:
                case 40:
                case 168:
                case 232:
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
                // One entry per multi-output card, aliased '<PreFix> Slot <letter>'.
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
                default:
                    break;
            }
        }

        // The option card manager is looked up by the slave number, so each slave's cards are
        // checked on their own manager and not on the one PopulateStageBoxHashMap uses.
        cOptionCardManager OptionCardManager = mLiveManager
                .GetOptionCardManager(StageBoxDiscoveryObject.GetSlaveNumber());

        if (OptionCardManager.GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)) {
            String OCName = OptionCardManager.GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);

            // A configurable card without a backend object name is skipped, as for the master.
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

        // Slave dynamic keys omit the FX return mixers, the mix channels and the remote patch
        // recall keys.
        PopulateSlaveStageBoxDynamicKeys(HashMapPatchIntermediateWrapper);
    }

    /**
     * Builds every key that depends on names or configuration for a master rack, each with forced
     * removal, so earlier entries under the same names are dropped first. The mix channel step
     * also creates or refreshes mCurrentMixConfigurationSettings, which later non-forced
     * MIX_CHANNEL_NAME_CHANGE updates read.
     */
    private void PopulatStageBoxDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
        PopulateInputMixerDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateFXReturnMixersDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateInputChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateMixChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        // RS485 keys are looked up for the wrapper's own discovery object, which becomes the key
        // of the remembered-name list in mRS485NetObjectNamesHashMap.
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper,
                (cUnitDiscoveryObjectBase) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(),
                true);
        PopulateRemotePatchRecallKeys(HashMapPatchIntermediateWrapper, true);
    }

    /**
     * A slave gets only its input mixer, input channel and RS485 keys, all forced.
     */
    private void PopulateSlaveStageBoxDynamicKeys(
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
        PopulateInputMixerDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateInputChannelDynamicKeys(HashMapPatchIntermediateWrapper, true);
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper,
                (cUnitDiscoveryObjectBase) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(),
                true);
    }

    /**
     * Registers the single 'Input Matrix' entry with a null alias and a trailing true argument.
     * When ForceRemoveOldObjectNames is set, the existing entry is removed first, so a forced call
     * replaces it.
     */
    private void PopulateInputMixerDynamicKeys(
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames) {
        if (ForceRemoveOldObjectNames) {
            RemoveEntryFromObjectNameHashMap("Input Matrix", HashMapPatchIntermediateWrapper);
        }

        AddEntryToObjectNameHashMap("Input Matrix", HashMapPatchIntermediateWrapper,
                CreateArrayListFromVarArgs("$6Mutes Levels & Assignments$1Input Channel Mixer"), null,
                CreateArrayListFromVarArgs("Input Matrix"), true);
    }

    /**
     * Keeps the FX return mixer entries in step with the DSP board. When forced, the names for the
     * board's units are removed first, then they are added again. The decimal ids match the hex
     * ones in PopulateStageBoxHashMap: 32 is 0x20, and 39, 90 and 253 are 0x27, 0x5a and 0xFD.
     */
    private void PopulateFXReturnMixersDynamicKeys(
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames) {
        if (ForceRemoveOldObjectNames) {
            // The units to remove are chosen by the board id at the time of the call, read from
            // the live manager's stage box.
            switch (mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId()) {
                case 32:
                    RemoveEntryFromObjectNameHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(0),
                            HashMapPatchIntermediateWrapper);
                    break;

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

                // An unknown board is traced and nothing is removed; the add switch below traces
                // it again and adds nothing.
                default:
                    cUtilityMethods.SendTrace(
                            "cChannelTreePatchParser::PopulateFXReturnMixersDynamicKeys Unrecognised DSPBoardId:"
                                    + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(),
                            mLiveManager.GetTraceManager(), true);
                    break;
            }
        }

        // Board 32 gets one FX mixer entry, for unit 0; boards 39, 90 and 253 get four, for units
        // 0, 2, 4 and 6. Each entry links only to itself, uses the input channel mixer path and
        // has a null alias.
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
                cUtilityMethods.SendTrace(
                        "cProcessingTreePatchParser::PopulateFXReturnMixersDynamicKeys Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(),
                        mLiveManager.GetTraceManager(), true);
                break;
        }
    }

    /**
     * Rebuilds the per-channel processing keys for the 64 inputs of the wrapper's rack. A channel
     * is rebuilt when ForceRemoveOldObjectNames is set, or when a name was cached for it and the
     * live name now differs. A channel whose cache slot is still null is skipped unless the call
     * is forced. Keys use the local channel number, while the alias numbers and the cache index
     * add ChannelNumberBase.
     */
    private void PopulateInputChannelDynamicKeys(final cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, final boolean ForceRemoveOldObjectNames)
    {
    	// Cast without a check: the wrapper must belong to a stage box.
    	final cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase();
    	// Each rack owns 64 consecutive slots in the global numbering: slave number 0 covers 0 to
    	// 63, slave number 1 covers 64 to 127, and so on. mInputChannelNames must hold at least
    	// ChannelNumberBase + 64 entries.
    	final int ChannelNumberBase = StageBoxDiscoveryObject.GetSlaveNumber() * 64;
    	final cInputConfigurationSettings InputConfigurationSettings = StageBoxDiscoveryObject.GetInputConfiguration();
    	for (int i = 0; i < 64; i++)
    	{
    		// Stereo status is read per local channel from the rack's own input configuration, not
    		// from the live manager's stage box.
    		if (InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(i))
   			{
    			// Both channels of a stereo pair take the name of the pair's first channel
    			final int LocalChannelNumber = (i % 2 == 0) ? i : i - 1;
    			// The pair's name is taken from its even channel, so both halves of a pair are
    			// compared against, and aliased with, the same name.
    			final String NewInputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + LocalChannelNumber);
	    		// && binds tighter than ||, so this reads: forced, or (a cached name is present
	    		// and differs from the new one).
	    		if ((ForceRemoveOldObjectNames) || (mInputChannelNames[ChannelNumberBase + i] != null) && (mInputChannelNames[ChannelNumberBase + i].equals(NewInputChannelName) == false))
	        	{
	    	        // Every key this channel may own is removed before re-adding, so the linked
	    	        // lists built for the old mono or stereo layout do not survive alongside the
	    	        // new ones.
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

	    			// The cache is written per channel index, so both halves of a stereo pair
	    			// store the pair's name.
	    			mInputChannelNames[ChannelNumberBase + i] = NewInputChannelName;
	        		// The alias starts with the absolute channel index, then both pair numbers. On
	        		// rack slave number 1, local channel 5 in a stereo pair has ChannelNumberBase
	        		// 64 and LocalChannelNumber 4, giving '69Input 69/70  - ' plus the name, with
	        		// two spaces before the dash in this stereo form.
	        		final String AliasName = String.format(((ChannelNumberBase + i) + "Input %02d/%02d  - "), (ChannelNumberBase + LocalChannelNumber + 1), (ChannelNumberBase + LocalChannelNumber + 2)) + NewInputChannelName;
	    			// Stereo gate entries link the gate, SCF gate and side chain source of both
	    			// halves of the pair, six names in all, with the key's own kind listed first.
	    			// For local channel 5 the key is 'Gate, Input Channel 06', while its list
	    			// begins with 'Gate, Input Channel 05' and 'Gate, Input Channel 06'.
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
	    			// The parametric EQ, high-pass filter, trim, direct output, insert and stereo
	    			// image entries link just the same kind on both halves of the pair.
	    			AddEntryToObjectNameHashMap(String.format("Parametric EQ, Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
								   					   CreateArrayListFromVarArgs("$3Input Channel Processing$4Parametric EQ"),
								   					   AliasName,
								   					   CreateArrayListFromVarArgs(String.format("Parametric EQ, Input Channel %02d", LocalChannelNumber + 1),
								   							   					  String.format("Parametric EQ, Input Channel %02d", LocalChannelNumber + 2)));
	    			// The compressor kinds form a six-name group like the gate: compressor, SCF
	    			// compressor and compressor side chain source for both channels.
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
	    			// The limiter and its SCF variant form a four-name group across the pair.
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
                    // Stereo Image is added only in the stereo branch; the mono branch removes it
                    // and adds no replacement.
                    AddEntryToObjectNameHashMap(String.format("Stereo Image Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$3Input Channel Processing$1Stereo Image"),
                        AliasName,
                        CreateArrayListFromVarArgs(String.format("Stereo Image Input Channel %02d", LocalChannelNumber + 1),
                                String.format("Stereo Image Input Channel %02d", LocalChannelNumber + 2)));
                }
    		}
    		else
    		{
    			// A mono channel uses its own name and index, with no pair lookup.
    			final String NewInputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumberBase + i);
	    		// Same rebuild condition as the stereo branch.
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
                    RemoveEntryFromObjectNameHashMap(String.format("Stereo Image Input Channel %02d", i + 1), HashMapPatchIntermediateWrapper);

	    			mInputChannelNames[ChannelNumberBase + i] = NewInputChannelName;
	        		// The mono alias is the absolute index followed by the one-based channel
	        		// number, e.g. '3Input 04 - ' plus the name for local channel 3 on rack slave
	        		// number 0.
	        		final String AliasName = String.format(((ChannelNumberBase + i) + "Input %02d - "), (ChannelNumberBase + i + 1)) + NewInputChannelName;
	    			// Mono groups link only the channel's own keys: three gate kinds, three
	    			// compressor kinds, two limiter kinds, and a single name each for EQ, filter,
	    			// trim, direct out and insert.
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

    /**
     * Aim of this method is to create the controller key mappings related to
     * Mixes and FX channels. These will differ according to the number of
     * elements in each type.
     */
    @SuppressWarnings("unused")
    private void PopulateMixChannelDynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemoveOldObjectNames) {
        // Check for Configuration change.
        if (ForceRemoveOldObjectNames) {
            // A forced call first removes every entry built from the previous copy of the
            // configuration, or creates the holder when there is no previous copy yet. Removal has
            // to happen before the copy below, because the names to drop are derived from the old
            // layout.
            if (mCurrentMixConfigurationSettings != null) {
                // Remove entries if the Configuration of Mixes has changed.
                for (int i = 0; i < mCurrentMixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++) {
                    // Each mix output's old strip type, number and stereo flag decide which names
                    // RemoveMixEntryFromObjectNameHashMap drops. Unused outputs return there
                    // without removing anything.
                    cMixesChannelData MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData
                            .GetMixesChannelDataForMixOutputNumber(i);

                    eMixType MixType = mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);
                    RemoveMixEntryFromObjectNameHashMap(MixesChannelData, MixType, HashMapPatchIntermediateWrapper);
                }

                // Remove Mono FX
                for (int i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i++) {
                    // Mono FX send keys end in a space because the side argument is empty: for
                    // strip number 0 the key is 'Send Source Select, Mono FX 01 '.
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, ""), HashMapPatchIntermediateWrapper);
                }

                // Remove Stereo FX
                for (int i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i++) {
                    // Stereo FX sends have a Left and a Right key, and both are removed.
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
            // The add pass runs on every call, forced or not. A non-forced call dereferences
            // mCurrentMixConfigurationSettings here, so a forced call must already have created
            // it. Output index i also indexes mMixChannelNames.
            cMixesChannelData MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData
                    .GetMixesChannelDataForMixOutputNumber(i);

            eMixType MixType = mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);

            // Unused outputs get no entries and leave their name cache untouched.
            if (MixesChannelData.mChannelStripType != eChannelStripType.UNUSED_CHANNEL) {
                String NewMixChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType,
                        MixesChannelData.mChannelStripTypeNumber);

                // An output is rebuilt when forced, or when a name was cached and differs. An
                // output whose cache slot is null is filled only by a forced call.
                if (ForceRemoveOldObjectNames
                        || (((mMixChannelNames[i] != null) && !mMixChannelNames[i].equals(NewMixChannelName)))) {

                    // On a forced call the removal pass above has already dropped the old names,
                    // so only the name-change path removes here. The keys are the same either way,
                    // because they depend on the strip type and number, not on the channel name.
                    if (!ForceRemoveOldObjectNames) {
                        RemoveMixEntryFromObjectNameHashMap(MixesChannelData, mCurrentMixConfigurationSettings.GetMixTypeFromMixOutputNumber(i),
                                HashMapPatchIntermediateWrapper);
                    }

                    // Re-adding with the new name changes only the aliases; the keys and linked
                    // lists are the same as before.
                    AddMixEntryToObjectNameHashMap(i, MixesChannelData, MixType, NewMixChannelName, HashMapPatchIntermediateWrapper);

                    mMixChannelNames[i] = NewMixChannelName;
                }
            }
        }

        // Shared by the mono and stereo FX loops below.
        cMixesChannelData MixesChannelData = null;
        String NewFXChannelName = null;

        // Add or update Mono FX
        for (int i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i++) {

            // FX sends are indexed by position within their strip type, and mMonoFXChannelNames
            // uses the same index i.
            MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData
                    .GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, i);

            NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType,
                    MixesChannelData.mChannelStripTypeNumber);

            // Same rebuild rule as the mix outputs, using the FX name cache.
            if (ForceRemoveOldObjectNames
                    || (((mMonoFXChannelNames[i] != null) && !mMonoFXChannelNames[i].equals(NewFXChannelName)))) {

                if (!ForceRemoveOldObjectNames) {
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, ""), HashMapPatchIntermediateWrapper);
                }

                mMonoFXChannelNames[i] = NewFXChannelName;

                // For strip number 2 and name 'Vox' this yields 'Mono ' + eMixType.MIX_TYPE_FX + '
                // 03 - Vox'. Unlike the mix aliases, there is no leading output number.
                String AliasName = "Mono " + eMixType.MIX_TYPE_FX + " "
                        + String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;

                // The mono FX send entry links only to itself.
                AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono FX",
                        MixesChannelData.mChannelStripTypeNumber + 1, ""), HashMapPatchIntermediateWrapper,
                        CreateArrayListFromVarArgs("$4Mix Master Processing$6FX Send Source"), AliasName,
                        CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Mono FX",
                                MixesChannelData.mChannelStripTypeNumber + 1, "")));
            }
        }

        // Add or update Stereo FX
        for (int i = 0; i < mCurrentMixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i++) {
            // Stereo FX sends mirror the mono loop, with mStereoFXChannelNames as the cache.
            MixesChannelData = mCurrentMixConfigurationSettings.mMixConfigurationData
                    .GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i);

            NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType,
                    MixesChannelData.mChannelStripTypeNumber);

            if (ForceRemoveOldObjectNames
                    || (((mStereoFXChannelNames[i] != null) && !mStereoFXChannelNames[i].equals(NewFXChannelName)))) {

                if (!ForceRemoveOldObjectNames) {
                    // Both sides are removed on a name change, since both carry the alias.
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, "Left"), HashMapPatchIntermediateWrapper);
                    RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo FX",
                            mCurrentMixConfigurationSettings.mMixConfigurationData
                                    .GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i).mChannelStripTypeNumber
                                    + 1, "Right"), HashMapPatchIntermediateWrapper);
                }

                mStereoFXChannelNames[i] = NewFXChannelName;

                String AliasName = "Stereo " + eMixType.MIX_TYPE_FX + " "
                        + String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;

                // Left and Right carry the same two-name list, so each side lists both.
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
     * Removes every processing key a mix output owns, built from the same format strings as
     * AddMixEntryToObjectNameHashMap. The strings here and there must match exactly, including
     * 'SCF Limiter' with no comma and the trailing space of mono names. An output of
     * UNUSED_CHANNEL type returns at once.
     */
    private void RemoveMixEntryFromObjectNameHashMap(cMixesChannelData MixesChannelData, eMixType MixType,
            cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
        if (MixesChannelData.mChannelStripType == eChannelStripType.UNUSED_CHANNEL) {
            return;
        }

        // Get generic details
        int NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
        // The key text uses the strip type's name field, not eMixType, so the mix type decides
        // only whether the aux send keys are removed.
        String MixTypeName = MixesChannelData.mChannelStripType.name;
        boolean Stereo = MixesChannelData.mStereo;

        // Stereo outputs own Left and Right versions of each key. For strip number 1 the
        // compressor keys end in 'Channel 02 Left' and 'Channel 02 Right'.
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

            // Only aux mixes own send source keys, labelled 'Stereo Aux' or 'Mono Aux' rather than
            // with the strip type name.
            if (MixType == eMixType.MIX_TYPE_AUX) {
                // Remove Send Source Select for Aux sends for stereo outputs
                RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"),
                        HashMapPatchIntermediateWrapper);
                RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Right"),
                        HashMapPatchIntermediateWrapper);
            }
        } else {
            // Mono keys end with a single space because the side argument is empty, e.g.
            // 'Parametric EQ, <type name> Channel 01 '.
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

            if (MixType == eMixType.MIX_TYPE_AUX) {
                // Remove Send Source Select for Aux sends for mono outputs
                RemoveEntryFromObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType + 1, ""),
                        HashMapPatchIntermediateWrapper);
            }
        }
    }

	/**
	 * Adds every processing key for one mix output under one alias. Stereo outputs get Left and
	 * Right keys, each linked to the other side and, for the compressor and limiter, also to the
	 * SCF variants. Mono outputs get one key per kind, with the compressor and limiter each paired
	 * with its SCF variant.
	 */
	private void AddMixEntryToObjectNameHashMap(int MixOutputNumber, cMixConfigurationSettings.cMixesChannelData MixesChannelData, cMixConfigurationSettings.eMixType MixType, String NewMixChannelName, cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper) {
		int NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
		String MixTypeName = MixesChannelData. mChannelStripType.name;
		boolean Stereo = MixesChannelData. mStereo;
		// The alias starts with the mix output number. For output 3, a stereo mix with strip
		// number 1 and name 'Drums', it reads '3Stereo ' + MixType + ' 02 - Drums'; main mixes
		// drop the Mono or Stereo word.
		String AliasName = "UnAssigned Mix " + String.format("%02d", NumberWithinType+1);
		if (MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_MAIN) {
			AliasName = MixOutputNumber + MixType.toString() + " " + String.format("%02d", NumberWithinType+1) + " - " + NewMixChannelName;
		} else if (Stereo) {
			AliasName =MixOutputNumber + "Stereo " + MixType.toString() + " " + String.format("%02d", NumberWithinType+1) + " - " + NewMixChannelName;
		} else {
			AliasName = MixOutputNumber + "Mono " + MixType.toString() + " " + String.format("%02d", NumberWithinType+1) + " - " + NewMixChannelName;
		}
		if (Stereo) {
			AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$3Parametric EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$3Parametric EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));

			// One array serves as the linked list for all four compressor keys, so each of them
			// names both sides and both SCF variants.
			String[] CompNames = new String[]{String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")};

			AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$4Compressor"), AliasName, CreateArrayListFromVarArgs(CompNames));
			AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$4Compressor"), AliasName, CreateArrayListFromVarArgs(CompNames));
			AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Compressor"), AliasName, CreateArrayListFromVarArgs(CompNames));
			AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Compressor"), AliasName, CreateArrayListFromVarArgs(CompNames));

			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));

			// The limiter keys use the same shared-array pattern. The 'SCF Limiter' keys have no
			// comma after the first word, which RemoveMixEntryFromObjectNameHashMap mirrors.
			String[] LimNames = new String[]{String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")};

			AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(LimNames));
			AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(LimNames));
			AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(LimNames));
			AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(LimNames));

			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));


			AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$8Insert Attributes"), AliasName, CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$8Insert Attributes"), AliasName, CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));

			AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$1Trim & Polarity"), AliasName, CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));
			AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$1Trim & Polarity"), AliasName, CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Left"), String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "Right")));

			// Stereo aux outputs also get Left and Right send source keys, labelled 'Stereo Aux'
			// and linked as a pair.
			if (MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_AUX) {
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Left"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$6Aux Send Source"), AliasName, CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Right")));
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Right"), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$6Aux Send Source"), AliasName, CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Left"), String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType+1, "Right")));
			}
		} else {
			// Mono branch: EQ, graphic EQ, insert and trim link only to themselves, while the
			// compressor and limiter each link to their SCF variant.
			AddEntryToObjectNameHashMap(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$3Parametric EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			AddEntryToObjectNameHashMap(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$4Compressor"), AliasName, CreateArrayListFromVarArgs(String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));
			AddEntryToObjectNameHashMap(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$4Compressor"), AliasName, CreateArrayListFromVarArgs(String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			AddEntryToObjectNameHashMap(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$2Graphic EQ"), AliasName, CreateArrayListFromVarArgs(String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			AddEntryToObjectNameHashMap(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));
			AddEntryToObjectNameHashMap(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$5Limiter"), AliasName, CreateArrayListFromVarArgs(String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			AddEntryToObjectNameHashMap(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$8Insert Attributes"), AliasName, CreateArrayListFromVarArgs(String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			AddEntryToObjectNameHashMap(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$1Trim & Polarity"), AliasName, CreateArrayListFromVarArgs(String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType+1, "")));

			// A mono aux output gets a single 'Mono Aux' send source key.
			if (MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_AUX) {
				AddEntryToObjectNameHashMap(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType+1, ""), HashMapPatchIntermediateWrapper, CreateArrayListFromVarArgs("$4Mix Master Processing$6Aux Send Source"), AliasName, CreateArrayListFromVarArgs(String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType+1, "")));
			}
		}
	}

    /**
     * Registers the surface's fixed pages: bank switchers, send-on-rotaries, cards, option card A,
     * soft keys and soft-key names, then its RS485 keys. All surface data comes from
     * mLiveManager.GetDL5000DiscoveryObject() and the live manager's option card manager.
     */
    private void PopulateDL5000HashMap(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        //Strip assignments
        int BankCounter = 0;
        // BankCounter numbers the aliases in the order the banks are added. The right bank is
        // therefore 'Bank 3' when a middle bank exists and 'Bank 2' when it does not.
        AddEntryToObjectNameHashMap("Channel Left Bank Switcher",
            HashMapPatchIntermediateWrapper,
            CreateArrayListFromVarArgs("$10Strip Assignments"),
            "Bank " + (BankCounter + 1) + " Strip Assignments",
            CreateArrayListFromVarArgs("Channel Left Bank Switcher"));
        BankCounter++;
        // The three listed box types get no middle bank switcher.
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

        // Surface cards use the literal 'DL5000' in keys and 'Surface' in aliases. A card of ident
        // 3 in virtual slot 1 gives keys 'Digital Input DL5000 Slot 02, Number NN' with aliases
        // 'Surface Slot <letter> Socket NN'.
        for (cVirtualCard Card : mLiveManager.GetDL5000DiscoveryObject().
            GetCardManager().GetVirtualCards())
        {
            switch (Card.GetCardIdent())
            {
                case 3:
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
                // Idents 11 and 38 add one entry per socket whatever the card's input flag. Other
                // analogue idents handled for racks add nothing here, and there is no default
                // case.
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
                // A multi-output card gets one entry, keyed by slot.
                case 37:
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

        // Only the surface A source is checked; a configurable card with no backend name is
        // skipped.
        if (mLiveManager.GetOptionCardManager().GetIsConfigurable(
            cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A))
        {
            String OCName = mLiveManager.GetOptionCardManager().
                GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A);
            if (OCName != null)
            {
                AddEntryToObjectNameHashMap(OCName,
                    HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$13Option Cards"),
                    "3Surface A",
                    CreateArrayListFromVarArgs(OCName));
            }

        }

        // The soft key controls and the soft-key custom names are registered with a null alias and
        // a trailing true argument. Their patch-flag lists come from PopulateSoftKeyPartialFlags
        // and PopulateSoftKeyNamesPartialFlags.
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

        // RS485 keys come last, with forced removal.
        PopulateDL5000DynamicKeys(HashMapPatchIntermediateWrapper);
    }

    /**
     * The surface's RS485 keys are built for mLiveManager.GetDL5000DiscoveryObject(), and the
     * remembered-name list in mRS485NetObjectNamesHashMap is keyed by that object.
     */
    private void PopulateDL5000DynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
    {
        PopulateRS485DynamicKeys(HashMapPatchIntermediateWrapper,
            mLiveManager.GetDL5000DiscoveryObject(),
            true);
    }

    /**
     * Replaces one unit's RS485 entries with those of the devices the browser currently reports
     * for it. Removal is driven by the names remembered from the previous call for the same unit;
     * the ForceRemoveOldObjectNames argument is not read in this method.
     */
    private void PopulateRS485DynamicKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
        cUnitDiscoveryObjectBase UnitDiscoveryObjectBase,
        boolean ForceRemoveOldObjectNames)
    {
        // mRS485NetObjectNamesHashMap maps a unit's discovery object to the object names added for
        // it last time. A null result means this unit has not been seen yet.
        ArrayList<String> RS485NetObjectNamesForUnit = mRS485NetObjectNamesHashMap.get(UnitDiscoveryObjectBase);

        // Drop the entries added for this unit last time before adding the current ones
        if (RS485NetObjectNamesForUnit != null)
        {
            for (String RS485ObjectName : RS485NetObjectNamesForUnit)
            {
                RemoveEntryFromObjectNameHashMap(RS485ObjectName,
                    HashMapPatchIntermediateWrapper);
            }
            // The list is emptied in place, so the map keeps the same list object and the adds
            // below refill it.
            RS485NetObjectNamesForUnit.clear();
        }
        else
        {
            // First visit: an empty list is stored now, so the adds below are recorded under this
            // unit.
            RS485NetObjectNamesForUnit = new ArrayList<String>();
            mRS485NetObjectNamesHashMap.put(UnitDiscoveryObjectBase,
                RS485NetObjectNamesForUnit);
        }

        // Every device type is queried, including types with no devices on this unit, which add
        // nothing.
        for (cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.eRS485DeviceType.values())
        {
            Vector<cRS485DeviceBrowser.cRS485Record> RS485Records =
                mLiveManager.GetRS485DeviceBrowser().GetDeviceListForTypeOnUnit(
                RS485DeviceType, UnitDiscoveryObjectBase);
            for (cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records)
            {
                // The tree path nests the unit name, the device type title and the device name
                // under '$12PL-Anet', e.g. '$12PL-Anet$<unit>$<type title>$<device name>'. Each
                // device object links only to itself.
                AddEntryToObjectNameHashMap(RS485Record.mObjectName,
                    HashMapPatchIntermediateWrapper,
                    CreateArrayListFromVarArgs("$12PL-Anet$" +
                    UnitDiscoveryObjectBase.GetUnitName() +
                    "$" + RS485DeviceType.TypeTitle +
                    "$" + RS485Record.mName),
                    null,
                    CreateArrayListFromVarArgs(RS485Record.mObjectName),
                    true);
                // Recording the name here is what lets the next call remove it.
                RS485NetObjectNamesForUnit.add(RS485Record.mObjectName);
            }
        }
    }

    /**
     * Rack patch flags cover the input mixer, the FX return mixers, and then the RS485 devices of
     * the wrapper's unit. The same three are regenerated by INPUT_STEREO_STATUS_CHANGE.
     */
    @Override
    protected void PopulateStageBoxPatchFlagHashMap(
        cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        PopulateInputMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
        PopulateFXReturnMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
        PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper,
                (cUnitDiscoveryObjectBase) PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.
                GetDiscoveryObjectBase());
    }

    /**
     * Builds the Input Matrix flag list. For each of the 64 inputs it adds four aliases, one per
     * feature (mute, fader level, sends and routing, DCA assignment), each paired with a flag
     * array in which, at the time of the call, only that channel's bit in that feature's block is
     * set.
     */
    private void PopulateInputMixerPartialFlags(
        cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList =
            new ArrayList<cPatchFlagToTreeAliasObject>();
        String AliasName = "";
        // ceil(64 / 8.0) is 8, so each feature has an 8-byte block and each array has 32 ints.
        // Mute uses bytes 0 to 7, levels 8 to 15, routing 16 to 23 and DCA 24 to 31.
        int NumberOfFlagBytesPerFeature = (int)Math.ceil(64 / 8.0);
        // Each feature has its own array and writes only its own block, so the other three blocks
        // stay zero.
        int[] MutePatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] LevelPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] RoutingPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] DCAPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int Mask = 1;

        cStageBoxDiscoveryObject StageBoxDiscoveryObject =
            (cStageBoxDiscoveryObject) PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.
            GetDiscoveryObjectBase();
        // The alias numbers add the rack's 64-channel base, while bit positions stay local to the
        // rack.
        int ChannelNumberBase = StageBoxDiscoveryObject.GetSlaveNumber() * 64;
        cInputConfigurationSettings InputConfigurationSettings =
            StageBoxDiscoveryObject.GetInputConfiguration();

        for (int i = 0; i < 64; i++)
        {
            // One bit per channel, in the feature's block of flag bytes
            MutePatchFlags[i / 8] = Mask;
            // Byte i / 8 holds channel i at bit i % 8, because Mask starts at 1, shifts once per
            // channel and wraps after 128. For i = 10 the level array gets 4 at index 1 + 8 = 9.
            LevelPatchFlags[(i / 8) + NumberOfFlagBytesPerFeature] = Mask;
            RoutingPatchFlags[(i / 8) + (NumberOfFlagBytesPerFeature * 2)] = Mask;
            DCAPatchFlags[(i / 8) + (NumberOfFlagBytesPerFeature * 3)] = Mask;

            // Both halves of a stereo pair get the pair alias, so two different bits map to the
            // same alias text.
            if (InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(i))
            {
                int LocalChannelNumber = i;
                if (i % 2 != 0)
                    LocalChannelNumber = i - 1;
                // For channels 2 and 3 of a stereo pair on rack slave number 0, the alias is
                // '$1Input 03/04 - ' plus channel 2's name, with a single space before the dash.
                AliasName = String.format("$1Input %02d/%02d - ",
                    (ChannelNumberBase + LocalChannelNumber + 1), (ChannelNumberBase + LocalChannelNumber + 2)) + 
                    mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                    ChannelNumberBase + LocalChannelNumber);
            }
            else
            {
                // Mono channel 7 on rack slave number 1 reads '$1Input 72 - ' plus the name.
                AliasName = String.format("$1Input %02d - ", ChannelNumberBase + i + 1) +
                    mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                    ChannelNumberBase + i);
            }

            // The feature prefix comes first, so each alias becomes a path like '$1Mute$1Input 01
            // - Kick'.
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, MutePatchFlags,
                "$1Mute" + AliasName);
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, LevelPatchFlags,
                "$2Fader Levels" + AliasName);
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, RoutingPatchFlags,
                "$3Sends and Routing" + AliasName);
            AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList, DCAPatchFlags,
                "$4DCA Assignments" + AliasName);

            // After the eighth channel of a byte the bit is cleared and Mask restarts at 1, so the
            // next channel writes a fresh byte and the earlier bytes stay zero.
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
        // All 256 aliases, four for each of the 64 channels, go into one list keyed by 'Input
        // Matrix'.
        AddEntryToPatchFlagHashMap("Input Matrix",
            PatchFlagHashMapPatchIntermediateWrapper,
            PatchFlagToTreeAliasObjectArrayList);
    }

    /**
     * Builds a flag list for each of the four FX DSPs, keyed by the FX mixer name of units 0, 2, 4
     * and 6. Each DSP has four channels covering two FX returns, and each channel gets the four
     * feature aliases.
     */
    private void PopulateFXReturnMixerPartialFlags(
        cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
    {
        ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList =
            new ArrayList<cPatchFlagToTreeAliasObject>();
        // ceil(0.5) is 1, so each feature block is one byte and each array has four ints: mute in
        // byte 0, levels in 1, routing in 2 and DCA in 3.
        int NumberOfFlagBytesPerFeature = (int)Math.ceil(0.5);
        int[] MutePatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] LevelPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] RoutingPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        int[] DCAPatchFlags = new int[NumberOfFlagBytesPerFeature * 4];
        String AliasName = "";
        int Mask = 1;
        for (int FXDSPNumber = 0; FXDSPNumber < 4; FXDSPNumber++)
        {
            // Mask and the list are reset per DSP, so each DSP's bits run 1, 2, 4, 8 again.
            Mask = 1;
            PatchFlagToTreeAliasObjectArrayList.clear();
            for (int ChannelNumber = 0; ChannelNumber < 4; ChannelNumber++)
            {
                // ChannelNumber / 8 is 0 for channels 0 to 3, and Mask does not reach 128 within
                // four channels, so the wrap branch below is not taken here.
                MutePatchFlags[ChannelNumber / 8] = Mask;
                LevelPatchFlags[(ChannelNumber / 8) + NumberOfFlagBytesPerFeature] = Mask;
                RoutingPatchFlags[(ChannelNumber / 8) + (NumberOfFlagBytesPerFeature * 2)] = Mask;
                DCAPatchFlags[(ChannelNumber / 8) + (NumberOfFlagBytesPerFeature * 3)] = Mask;

                // There are two channels per FX return. For DSP 1, channel 3 gives FXNumber 2 + 1
                // = 3 and the alias 'IP FX Channel 04'.
                int FXNumber = (FXDSPNumber * 2) + ChannelNumber / 2;
                // The alias embeds the FX return name, which is why FX_RETURN_CHANNEL_NAME_CHANGE
                // regenerates these lists.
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
            // FXDSPNumber * 2 maps DSPs 0 to 3 onto FX units 0, 2, 4 and 6.
            AddEntryToPatchFlagHashMap(cFXNetObjectNames.GetFXMixerNameByFXUnit(FXDSPNumber * 2),
                PatchFlagHashMapPatchIntermediateWrapper,
                PatchFlagToTreeAliasObjectArrayList);
        }
    }

	/**
	 * Builds one flag list per RS485 device on a unit. The flag array for a device type is laid
	 * out as switch bytes, then fader bytes, then tri-LED bytes, then rotary bytes, each block
	 * sized by rounding the control count up to whole bytes. Each control's alias is paired with
	 * an array in which, at the time of the call, only its bit is set.
	 */
	private void PopulateRS485PartialFlags(
			cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper,
			cUnitDiscoveryObjectBase UnitDiscoveryObjectBase)
	{
		int								ByteIndex = 0;
		int 							Mask;
		ArrayList<cPatchFlagToTreeAliasObject>	PatchFlagToTreeAliasObjectArrayList;
		Vector<cRS485DeviceBrowser.cRS485Record>	RS485Records;

		PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

		// for each possible RS485 type
		for (cRS485Defines.eRS485DeviceType RS485DeviceType : cRS485Defines.eRS485DeviceType.values())
		{
			PatchFlagToTreeAliasObjectArrayList.clear();

			// get all devices of this type on our unit
			RS485Records = mLiveManager.GetRS485DeviceBrowser().GetDeviceListForTypeOnUnit(RS485DeviceType, UnitDiscoveryObjectBase);

			// Each count rounds up to whole bytes. For example, 10 switches give 2 switch bytes
			// and 16 switch aliases, since the loops run over every bit of each byte and not just
			// the reported count. A count of 0 gives no bytes and no aliases.
			int NumSwitchBytes = (int) Math.ceil(RS485DeviceType.NumberOfSwitches / 8.0);
			int NumFaderBytes = (int) Math.ceil(RS485DeviceType.NumberOfFaders / 8.0);
			int NumRotaryBytes = (int) Math.ceil(RS485DeviceType.NumberOfRotaries / 8.0);
			int NumTriLEDBytes = (int) Math.ceil(RS485DeviceType.NumberOfTriLEDS / 8.0);
	        // With 10 switches, 4 faders, 0 rotaries and 12 tri-LEDs, the array has 2 + 1 + 0 + 2
	        // = 5 ints: switches in 0 and 1, faders in 2, LEDs in 3 and 4, and no rotary bytes.
	        int[] PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];

			// for each device get the bit flags for the controls that we care about and add them to this object keyed to that device
			for (cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records)
			{
				// Each device gets a fresh list, so its entry holds only its own aliases.
				PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

				// for switches
				{
					// start at 1 and shift left every time so each control gets its own bit
					Mask = 1;
					ByteIndex = 0;
					// The alias text uses i + 1, so bit 0 of byte 0 is 'Switch 01' and bit 0 of
					// byte 1 is 'Switch 09'.
					for (int i=0; i<(NumSwitchBytes * 8); i++)
					{
						PatchFlags[ByteIndex] = Mask;
						// For a PL-4 device, i = 2 gives 'PL-5 Switch 01' and i = 9 gives 'PL-5
						// Switch 08'.
						if (RS485DeviceType == cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL4)
						{
							if ((i == 0) || (i == 1))
							{
								// the first two switches of a pl-4 device get their own url aliases
								AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
									PatchFlags, 
									String.format("$Switches$PL-4 Switch %02d", i + 1));
							}
							else
							{
								// the rest map onto the pl-5 switches, numbered from 1
								AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
									PatchFlags, 
									String.format("$Switches$PL-5 Switch %02d", i - 1));
							}
						}
						else
						{
							// use the plain url aliases for this switch because it's not a pl-4 device
							AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
								PatchFlags, 
								String.format("$Switches$Switch %02d", i + 1));
						}
						// Every loop runs whole bytes, so it ends on the 128 bit and clears the
						// last byte it used; each control block therefore leaves the array all
						// zero.
						if (Mask == 128)
						{
							// last bit of this byte, clear it, increment the index and start the mask over.
							Mask = 1;
							PatchFlags[ByteIndex] = 0;
							ByteIndex++;
						}
						else
						{
							Mask = Mask << 1;
						}
					}
				}
				
				// reset
				PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];
				
				// for faders
				{
					// start at 1 and shift left every time so each control gets its own bit
					Mask = 1;
					// Fader bits start after the switch bytes: fader i sits at byte NumSwitchBytes
					// + i / 8, bit i % 8.
					int FaderByteIndex = NumSwitchBytes;
					ByteIndex = 0;
					for (int i=0; i<(NumFaderBytes * 8); i++)
					{
						PatchFlags[ByteIndex + FaderByteIndex] = Mask;
						AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
							PatchFlags, 
							String.format("$Faders$Fader %02d", i + 1));
						if (Mask == 128)
						{
							// last bit of this byte, clear it, increment the index and start the mask over.
							Mask = 1;
							PatchFlags[ByteIndex + FaderByteIndex] = 0;
							ByteIndex++;
						}
						else
						{
							Mask = Mask << 1;
						}
					}
				}

				// reset
				PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];

				// for leds
				{
					// start at 1 and shift left every time so each control gets its own bit
					Mask = 1;
					ByteIndex = 0;
					// LED bits follow the fader bytes, ahead of the rotary block.
					int LEDByteIndex = NumSwitchBytes + NumFaderBytes;
					for (int i=0; i<(NumTriLEDBytes * 8); i++)
					{
						PatchFlags[ByteIndex + LEDByteIndex] = Mask;
						AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
							PatchFlags, 
							String.format("$LEDs$LED %02d", i + 1));
						if (Mask == 128)
						{
							// last bit of this byte, clear it, increment the index and start the mask over.
							Mask = 1;
							PatchFlags[ByteIndex + LEDByteIndex] = 0;
							ByteIndex++;
						}
						else
						{
							Mask = Mask << 1;
						}
					}
				}
				
				// reset
				PatchFlags = new int[NumSwitchBytes + NumFaderBytes + NumRotaryBytes + NumTriLEDBytes];

				// for rotaries
				{
					// start at 1 and shift left every time so each control gets its own bit
					Mask = 1;
					ByteIndex = 0;
					// Rotary bits take the last block, after the LED bytes.
					int RotaryByteIndex = NumSwitchBytes + NumFaderBytes + NumTriLEDBytes;
					for (int i=0; i<(NumRotaryBytes * 8); i++)
					{
						PatchFlags[ByteIndex + RotaryByteIndex] = Mask;
						AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
							PatchFlags, 
							String.format("$Rotaries$Rotary %02d", i + 1));
						if (Mask == 128)
						{
							// last bit of this byte, clear it, increment the index and start the mask over.
							Mask = 1;
							PatchFlags[ByteIndex + RotaryByteIndex] = 0;
							ByteIndex++;
						}
						else
						{
							Mask = Mask << 1;
						}
					}
				}
				// Each device gets its own alias list. This entry
				// is keyed by the device's object name.
				AddEntryToPatchFlagHashMap(RS485Record.mObjectName,
					PatchFlagHashMapPatchIntermediateWrapper, 
					PatchFlagToTreeAliasObjectArrayList);
			}
		}
	}

	/**
	 * Surface patch flags cover the RS485 devices of the DL5000 unit, then the soft-key controls,
	 * then the soft-key names.
	 */
	private void PopulateDL5000PatchFlagHashMap(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper) {
		PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, mLiveManager.GetDL5000DiscoveryObject());
		PopulateSoftKeyPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
		// Runs after PopulateSoftKeyPartialFlags, which also adds a list under 'SoftKey Custom
		// Names', so this list is the second one passed for that name.
		PopulateSoftKeyNamesPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
	}

	/**
	 * Builds two lists. The first holds eight switch and eight LED aliases for
	 * 'SurfaceSoftControlNetObject', laid out as one switch byte followed by one LED byte. The
	 * second holds eight '$SoftKey NN' aliases over a one-byte array, for 'SoftKey Custom Names'.
	 */
	private void PopulateSoftKeyPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper) {
		int								ByteIndex = 0;
		int 							Mask;
		ArrayList<cPatchFlagToTreeAliasObject>	PatchFlagToTreeAliasObjectArrayList;

		PatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>();

		// the bytes for flags we are caring about
		int NumSwitchBytes = (int) Math.ceil(1.0);
		// ceil(1.0) is 1, so each block is one byte and the array has two ints.
		int NumTriLEDBytes = (int) Math.ceil(1.0);
        int[] PatchFlags = new int[NumSwitchBytes + NumTriLEDBytes];

		// for switches
		{
			// start at 1 and shift left every time so each control gets its own bit
			Mask = 1;
			ByteIndex = 0;
			// Eight iterations fill one byte. At bit 128 the byte is cleared and ByteIndex moves
			// to 1, after which the loop ends, so the LED byte is not touched.
			for (int i=0; i<8; i++)
			{
				PatchFlags[ByteIndex] = Mask;
				AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
					PatchFlags,
					String.format("$Switches$Switch %02d", i + 1));
				if (Mask == 128)
				{
					// last bit of this byte, clear it, increment the index and start the mask over.
					Mask = 1;
					PatchFlags[ByteIndex] = 0;
					ByteIndex++;
				}
				else
				{
					Mask = Mask << 1;
				}
			}
		}

		// reset
		PatchFlags = new int[NumSwitchBytes + NumTriLEDBytes];

		// for leds
		{
			// start at 1 and shift left every time so each control gets its own bit
			Mask = 1;
			ByteIndex = 0;
			// LED bits live in byte 1, after the single switch byte.
			int LEDByteIndex = NumSwitchBytes;
			for (int i=0; i<8; i++)
			{
				PatchFlags[ByteIndex + LEDByteIndex] = Mask;
				AddPatchFlagToArrayList(PatchFlagToTreeAliasObjectArrayList,
					PatchFlags, 
					String.format("$LEDs$LED %02d", i + 1));
				if (Mask == 128)
				{
					// last bit of this byte, clear it, increment the index and start the mask over.
					Mask = 1;
					PatchFlags[ByteIndex + LEDByteIndex] = 0;
					ByteIndex++;
				}
				else
				{
					Mask = Mask << 1;
				}
			}
		}
		AddEntryToPatchFlagHashMap("SurfaceSoftControlNetObject",
			PatchFlagHashMapPatchIntermediateWrapper, 
			PatchFlagToTreeAliasObjectArrayList);
		
		// Soft keys use a separate one-byte array and a separate list.
		PatchFlags = new int[NumSwitchBytes];
		ArrayList<cPatchFlagToTreeAliasObject>	SoftKeyFlagsObjectList = new ArrayList<cPatchFlagToTreeAliasObject>();
		// for softkeys
		{
			// start at 1 and shift left every time so each control gets its own bit
			Mask = 1;
			ByteIndex = 0;
			for (int i=0; i<8; i++)
			{
				PatchFlags[ByteIndex] = Mask;
				AddPatchFlagToArrayList(SoftKeyFlagsObjectList,
					PatchFlags,
					String.format("$SoftKey %02d", i + 1));
				if (Mask == 128)
				{
					// last bit of this byte, clear it, increment the index and start the mask over.
					Mask = 1;
					PatchFlags[ByteIndex] = 0;
					ByteIndex++;
				}
				else
				{
					Mask = Mask << 1;
				}
			}
		}
		// add the softkey custom names
		AddEntryToPatchFlagHashMap("SoftKey Custom Names",
			PatchFlagHashMapPatchIntermediateWrapper, 
			SoftKeyFlagsObjectList);
	}

	/**
	 * Builds eight '$Name NN' aliases, one per bit of a single byte, for 'SoftKey Custom Names'.
	 * Name 1 has bit 1 and name 8 has bit 128.
	 */
	private void PopulateSoftKeyNamesPartialFlags(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper) {
		int 							Mask;
		int[] PatchFlags = new int[1];
		ArrayList<cPatchFlagToTreeAliasObject>	SoftKeyFlagsObjectList = new ArrayList<cPatchFlagToTreeAliasObject>();

		// for soft key names
		// start at 1 and shift left every time so each name gets its own bit
		Mask = 1;
		for (int i=0; i<8; i++)
		{
			// The byte is overwritten each time, so only the current name's bit is set when it is
			// added. No wrap is needed because the loop stops at eight.
			PatchFlags[0] = Mask;
			AddPatchFlagToArrayList(SoftKeyFlagsObjectList,
				PatchFlags,
				String.format("$Name %02d", i + 1));
			// After the eighth shift Mask is 256, but it is not used again.
			Mask = Mask << 1;
		}
		// add the softkey names
		AddEntryToPatchFlagHashMap("SoftKey Custom Names",
			PatchFlagHashMapPatchIntermediateWrapper, 
			SoftKeyFlagsObjectList);
	}

	/**
	 * Adds the input, option-card and mapper keys for the attached expanders. With ForceRemove,
	 * the names for both expanders are removed first whatever is attached, so an expander that has
	 * gone away loses its entries. Then only the expanders that HasExpander1 and HasExpander2
	 * report are added back.
	 */
	private void PopulateExpanderKeys(
			cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
			boolean ForceRemove) {
		if (ForceRemove)
		{
			// There are sixteen audio inputs per expander, numbered 01 to 16 in the key.
			for (int i=0; i<16; i++)
			{
				RemoveEntryFromObjectNameHashMap(String.format("Expander 1 Audio Input %02d", i+1), HashMapPatchIntermediateWrapper);
				RemoveEntryFromObjectNameHashMap(String.format("Expander 2 Audio Input %02d", i+1), HashMapPatchIntermediateWrapper);
			}
			RemoveEntryFromObjectNameHashMap("Expander 1 ACE Option Card Port B", HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap("Expander 2 ACE Option Card Port B", HashMapPatchIntermediateWrapper);

			RemoveEntryFromObjectNameHashMap("Expander 1 MADI Option Card Port B", HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap("Expander 2 MADI Option Card Port B", HashMapPatchIntermediateWrapper);

			RemoveEntryFromObjectNameHashMap("Expander 1 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper);
			RemoveEntryFromObjectNameHashMap("Expander 2 MiniMultiOutput Option Card Port B", HashMapPatchIntermediateWrapper);

			// The shared mapper key is removed too, and it is added again below only if an
			// expander remains.
			RemoveEntryFromObjectNameHashMap("Expander Mapper", HashMapPatchIntermediateWrapper);
		}

		if (mLiveManager.HasExpander1())
		{
			for (int i=0; i<16; i++)
			{
				// Inputs 1 to 8 go to slot A and inputs 9 to 16 to slot B, each numbered 1 to 8
				// within the slot: i = 9 gives 'Expander 1 Slot B 02'.
				AddEntryToObjectNameHashMap(String.format("Expander 1 Audio Input %02d", i+1), 
					HashMapPatchIntermediateWrapper,
					CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"), 
					String.format("Expander 1 Slot %s %02d", i<8?"A":"B", i%8 + 1), 
					CreateArrayListFromVarArgs(String.format("Expander 1 Audio Input %02d", i+1)));
			}

			// The three port B card names of one expander form one group, with a shared alias and
			// a shared three-name list.
			AddEntryToObjectNameHashMap("Expander 1 ACE Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"4Expander 1 Port B", 
				CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B", "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

			AddEntryToObjectNameHashMap("Expander 1 MADI Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"4Expander 1 Port B", 
				CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B", "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

			AddEntryToObjectNameHashMap("Expander 1 MiniMultiOutput Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"4Expander 1 Port B", 
				CreateArrayListFromVarArgs("Expander 1 ACE Option Card Port B", "Expander 1 MADI Option Card Port B", "Expander 1 MiniMultiOutput Option Card Port B"));

		}
		// Expander 2 mirrors expander 1, with its own names and the '5Expander 2 Port B' alias.
		if (mLiveManager.HasExpander2())
		{
			for (int i=0; i<16; i++)
			{
				AddEntryToObjectNameHashMap(String.format("Expander 2 Audio Input %02d", i+1),
					HashMapPatchIntermediateWrapper,
					CreateArrayListFromVarArgs("$1Preamp & Digital Source Select$1Mic Pre Gain and 48V"), 
					String.format("Expander 2 Slot %s %02d", i<8?"A":"B", i%8 + 1), 
					CreateArrayListFromVarArgs(String.format("Expander 2 Audio Input %02d", i+1)));
			}

			AddEntryToObjectNameHashMap("Expander 2 ACE Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"5Expander 2 Port B", 
				CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B", "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

			AddEntryToObjectNameHashMap("Expander 2 MADI Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"5Expander 2 Port B", 
				CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B", "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

			AddEntryToObjectNameHashMap("Expander 2 MiniMultiOutput Option Card Port B", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$13Option Cards"), 
				"5Expander 2 Port B", 
				CreateArrayListFromVarArgs("Expander 2 ACE Option Card Port B", "Expander 2 MADI Option Card Port B", "Expander 2 MiniMultiOutput Option Card Port B"));

		}
		// One 'Expander Mapper' entry serves both expanders and is added if either is present.
		if (mLiveManager.HasExpander1() || mLiveManager.HasExpander2())
		{
			AddEntryToObjectNameHashMap("Expander Mapper", 
				HashMapPatchIntermediateWrapper, 
				CreateArrayListFromVarArgs("$9Patchbays"), 
				"1Expander Patchbay", 
				CreateArrayListFromVarArgs("Expander Mapper"));
		}

	}
}
