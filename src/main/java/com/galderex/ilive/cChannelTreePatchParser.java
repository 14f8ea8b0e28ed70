package com.galderex.ilive;
import java.util.Vector;

public class cChannelTreePatchParser extends cTreePatchParserBase
{

	public cChannelTreePatchParser(Vector<cPatchIntermediate> PatchIntermediates, iLiveManager LiveManager)
	{
		super(PatchIntermediates, LiveManager);
	}

	@Override
	protected void PopulateObjectNameHashMaps()
	{
		// We do not want slave stage boxes to populate their own dynamic keys.
		for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers)
		{
			// Each wrapper is routed by box type: mix racks get stage box maps and surfaces get
			// DL5000 maps. Any other type is left out of the object name maps.
			if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack())
			{
				String PreFix = "";
				
				// A slave stage box takes its own prefix and hash-map path and skips the expander
				// keys below, so it never populates the master's dynamic keys.
				if (((cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox() == true)
				{
					PreFix = "$" + ((cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetUnitName();
					PopulateSlaveStageBoxHashMap(HashMapPatchIntermediateWrapper, PreFix, (cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
					continue;
				}
				
				// add a dollar then the unit name to the pre fix value if we have a slave stage box
				if (mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0)
				{
					// Once any slave stage box exists, every mix rack's keys carry a "$" plus unit
					// name prefix so its names stay apart from the slaves' names; with no slaves
					// the prefix stays empty.
					PreFix = "$" + ((cStageBoxDiscoveryObject)HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetUnitName();
				}
				PopulateStageBoxHashMap(HashMapPatchIntermediateWrapper, PreFix);
				
				// Passing false here does the first full population; the update path passes true
				// for the same call.
				PopulateExpanderKeys(HashMapPatchIntermediateWrapper, false);
			}
			else if (HashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsSurface())
			{
				PopulateDL5000HashMap(HashMapPatchIntermediateWrapper);
			}
		}
	}

	@Override
	protected void PopulatePatchFlagHashMaps()
	{
		for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mPatchFlagHashMapPatchIntermediateWrappers)
		{
			if (PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack())
			{
				PopulateStageBoxPatchFlagHashMap(PatchFlagHashMapPatchIntermediateWrapper);
			}
			else if (PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsSurface())
			{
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
		// The shared result wrapper is cleared on every call, so a caller must read the returned
		// object before the next update call overwrites it.
		mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.Reset();
			switch(ReasonToUpdateHashMap)
			{
				// A name change rebuilds the input channel keys first, then the input mixer keys
				// that hold those names, then the partial flags for the same mixers. Only stage
				// box wrappers are touched here.
				case INPUT_CHANNEL_NAME_CHANGE:
				
					// update input channel names and update the input channel names in the input mixer keys
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateInputChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, false);
						PopulateInputMixerDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
					}
	
					for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers)
					{
						PopulateInputMixerPartialFlags(PatchFlagHashMapPatchIntermediateWrapper);
					}
					break;
					
				// Only the mixer keys and flags are rebuilt for this change; no separate FX return
				// channel key pass is run.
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
					
					case MIX_CHANNEL_NAME_CHANGE:
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateMixChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, false);
					}
					
					break;
					
				// RS485 keys and partial flags live on both mix racks and surfaces, so both the
				// stage box lists and the DL5000 lists are refreshed.
				case RS485_CHANGE:
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateRS485DynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)ObjectNameHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), false);
					}
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mDL5000ObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateRS485DynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)ObjectNameHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase(), false);
					}
					
					for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers)
					{
						PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
					}
					for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mDL5000PatchFlagHashMapPatchIntermediateWrappers)
					{
						PopulateRS485PartialFlags(PatchFlagHashMapPatchIntermediateWrapper, (cUnitDiscoveryObjectBase)PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
					}
					
					break;
					
				// A stereo change alters the channel layout, so the input keys are rebuilt with
				// the second argument true. The whole stage box patch flag map is repopulated
				// here, not just the partial flags.
				case INPUT_STEREO_STATUS_CHANGE:
					
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateInputChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
						PopulateInputMixerDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
					}
	
					for (cTreePatchParserBase.cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mStageBoxPatchFlagHashMapPatchIntermediateWrappers)
					{
						PopulateStageBoxPatchFlagHashMap(PatchFlagHashMapPatchIntermediateWrapper);
					}
					break;	
					
				// The mix channel keys are rebuilt with true here, while a plain name change
				// passes false.
				case MIX_BUS_CONFIGURATION_CHANGE:
					for (cTreePatchParserBase.cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper : mStageBoxObjectNameHashMapPatchIntermediateWrapper)
					{
						PopulateMixChannelDynamicKeys(ObjectNameHashMapPatchIntermediateWrapper, true);
					}
					
					break;
					
				// Remote patch recall keys are kept only on master mix racks; the cast assumes
				// every mix rack's discovery object is a cStageBoxDiscoveryObject.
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
					
				// This uses the same master-only filter as the unit added or removed case.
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
					
				// Any other reason makes no changes and returns the just-reset, empty wrapper.
				default:
					break;
			}
		return mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper;
	}
}
