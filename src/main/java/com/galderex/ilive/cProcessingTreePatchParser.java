package com.galderex.ilive;
import java.util.Vector;

public class cProcessingTreePatchParser extends cTreePatchParserBase {
    public cProcessingTreePatchParser(Vector<cPatchIntermediate> PatchIntermediates, iLiveManager LiveManager) {
        super(PatchIntermediates, LiveManager);
    }

    @Override
    protected void PopulateObjectNameHashMaps() {
        for (cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers) {
            if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack()) {
                String PreFix = "";
                // The cast assumes every mix rack entry carries a cStageBoxDiscoveryObject; a
                // different discovery type here throws ClassCastException.
                if (((cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox()) {
                    // Slave stage boxes always get a "$" plus unit name prefix so their object
                    // names cannot collide with the master's.
                    PreFix = "$" + ((cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetUnitName();
                    PopulateSlaveStageBoxHashMap(HashMapPatchIntermediateWrapper, PreFix, (cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
                } else {
                    // The master only takes a prefix when at least one slave stage box is known;
                    // with no slaves its names stay unprefixed, so adding or removing a slave
                    // changes every master key.
                    if (mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0)
                        PreFix = "$" + ((cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetUnitName();
                    PopulateStageBoxHashMap(HashMapPatchIntermediateWrapper, PreFix);
                    
                    // Expander keys are built only for the master stage box, never for slaves; the
                    // EXPANDER_STATUS_CHANGED case below follows the same rule.
                    PopulateExpanderKeys(HashMapPatchIntermediateWrapper, false);
                }
            } else if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsSurface()) {
                PopulateDL5000HashMap(HashMapPatchIntermediateWrapper);
            }
        }
    }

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
	 * Rebuilds only the keys and flags affected by the given change and returns the tree paths to
	 * remove and object names to add; an unlisted reason returns the emptied wrapper.
	 */
	public cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper UpdateHashMaps(eReasonToUpdateHashMap ReasonToUpdateHashMap) {
        // The wrapper is a single reused field: Reset clears the previous call's results, and
        // callers get the same object back, so a returned reference is only valid until the next
        // UpdateHashMaps call.
        mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.Reset();
        switch (ReasonToUpdateHashMap) {
            case INPUT_CHANNEL_NAME_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateInputChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, false);
                }
                break;
            case FX_RETURN_CHANNEL_NAME_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    // Unlike the other name changes, an FX return rename passes true and also
                    // refreshes the partial patch flags, because the FX return mixer flags depend
                    // on the names.
                    PopulateFXReturnMixersDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
                }
                
                for (cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers) {
                    PopulateFXReturnMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
                }
                break;
            case MIX_CHANNEL_NAME_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateMixChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, false);
                }
                break;
            case RS485_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    // RS485 changes touch both stage boxes and surfaces, so the stage box and
                    // DL5000 lists are each walked for keys and then for flags.
                    PopulateRS485DynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) ObjectNameHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), false);
                }
                
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mDL5000ObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateRS485DynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) ObjectNameHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), false);
                }
                
                for (cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers) {
                    PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
                }
                
                for (cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mDL5000PatchFlagHashMapPatchIntermediateWrappers) {
                    PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase) PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
                }
                break;
            case INPUT_STEREO_STATUS_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    // A stereo status change passes true and rebuilds both channel and mixer keys,
                    // then the whole stage box flag map, since pairing alters which patch points
                    // exist.
                    PopulateInputChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
                    PopulateInputMixerDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
                }
                
                for (cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers) {
                    PopulateStageBoxPatchFlagHashMap(PatchFlagHashMapPatchIntermediateWrapper);
                }
                break;
            case MIX_BUS_CONFIGURATION_CHANGE:
                for (cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper) {
                    PopulateMixChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
                }
                
                break;
            case UNIT_ADDED_REMOVED:
                for (cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers) {
                    // Only mix racks can be cast to cStageBoxDiscoveryObject below; surfaces are
                    // skipped first so the cast cannot fail for them.
                    if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack() == false)
                        continue;
                    
                    // Remote patch recall keys are regenerated for the master only; slave units
                    // get none.
                    if (((cStageBoxDiscoveryObject) HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox() == false) {
                        PopulateRemotePatchRecallKeys(HashMapPatchIntermediateWrapper, true);
                    }
                }
                break;
            case EXPANDER_STATUS_CHANGED:
            	// Expander keys are refreshed in place with the flag true, unlike the first build
            	// in PopulateObjectNameHashMaps, which passes false.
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
}
