/*
 * Builds and maintains a Swing tree of scene-manager objects from binary patch data. ParsePatch
 * splits a patch buffer into length-prefixed records, each holding a name and optional flag bytes.
 * MatchObjectNameToHashMapObject looks each name up in per-patch-intermediate hash maps that
 * subclasses fill through the Add/Remove helpers. BuildNodes then turns the matched entries'
 * "$"-separated tree paths into ordered branch and leaf nodes. Wrappers pair each patch
 * intermediate with its own maps and are matched by object identity, so the intermediates passed
 * to the parse methods must be the same instances the maps were built for.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Subclasses must supply the populate hooks, which fill the object-name and patch-flag maps held
 * in the wrapper lists below using the protected Add/Remove helpers.
 */
public abstract class cTreePatchParserBase 
{
	/**
	 * Passed to cUtilityMethods.SendTrace when a partial object's flag map or flag list cannot be
	 * found.
	 */
	public static final boolean MH_TRACE = true;
	protected iLiveManager 				mLiveManager;
	
	private static final String COMMENT_OBJECT_NAME_LABEL = "Comment:";
	
	/**
	 * Holds every object-name wrapper, both mix-rack and surface; lookups in
	 * MatchObjectNameToHashMapObject and BuildNodes scan this list and take the first identity
	 * match.
	 */
	protected Vector<cObjectNameHashMapPatchIntermediateWrapper> 		mObjectNameHashMapPatchIntermediateWrappers;
	/**
	 * Holds every patch-flag wrapper; FindPatchFlagToTreeAliasHashMapUsingPatchIntermediate scans
	 * it by identity.
	 */
	protected ArrayList<cPatchFlagHashMapPatchIntermediateWrapper> 		mPatchFlagHashMapPatchIntermediateWrappers;	
	
	/**
	 * Only the mix-rack subset of mObjectNameHashMapPatchIntermediateWrappers, kept so
	 * SlaveUnitStatusChange can drop and rebuild just these.
	 */
	protected ArrayList<cObjectNameHashMapPatchIntermediateWrapper> 	mStageBoxObjectNameHashMapPatchIntermediateWrapper;
	/**
	 * Mix-rack subset of mPatchFlagHashMapPatchIntermediateWrappers, rebuilt by
	 * SlaveUnitStatusChange alongside the object-name subset.
	 */
	protected ArrayList<cPatchFlagHashMapPatchIntermediateWrapper> 		mStageBoxPatchFlagHashMapPatchIntermediateWrappers;
	
	/**
	 * Surface subset of the object-name wrappers; it is filled only in the constructor and is left
	 * untouched by SlaveUnitStatusChange.
	 */
	protected ArrayList<cObjectNameHashMapPatchIntermediateWrapper> 	mDL5000ObjectNameHashMapPatchIntermediateWrapper;
	/**
	 * Surface subset of the patch-flag wrappers, likewise built only in the constructor.
	 */
	protected ArrayList<cPatchFlagHashMapPatchIntermediateWrapper> 		mDL5000PatchFlagHashMapPatchIntermediateWrappers;

	protected String[] 							mInputChannelNames;
	protected String[] 							mMixChannelNames;
	protected String[] 							mMonoFXChannelNames;
	protected String[]							mStereoFXChannelNames;
	protected HashMap<cUnitDiscoveryObjectBase, ArrayList<String>> mRS485NetObjectNamesHashMap;
	protected cMixConfigurationSettings			mCurrentMixConfigurationSettings;
	
	/**
	 * Unit names whose 250 recall keys were added by PopulateRemotePatchRecallKeys, so a later
	 * forced call knows which keys to remove.
	 */
	private final List<String>					mRemoteUnitsForPatchRecall;
	
	/**
	 * Collects the side effects of map edits. RemoveEntryFromObjectNameHashMap queues tree nodes,
	 * and AddEntryToObjectNameHashMap records keys. Callers read these and call Reset when done.
	 */
	protected cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper						mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper;
	
	public cTreePatchParserBase(Vector<cPatchIntermediate> PatchIntermediates, iLiveManager LiveManager)
	{
		// Stored before the populate hooks run at the end of the constructor, because subclass
		// hooks and the trace calls reach the live manager through it.
		mLiveManager 	= LiveManager;
		
		// Every list is sized to the intermediate count only as a capacity hint. An intermediate
		// that is neither a mix rack nor a surface gets no wrapper, so any patch parsed for it
		// later finds no map and returns null.
		mObjectNameHashMapPatchIntermediateWrappers 		= new Vector<cObjectNameHashMapPatchIntermediateWrapper>(PatchIntermediates.size());
		mPatchFlagHashMapPatchIntermediateWrappers  		= new ArrayList<cPatchFlagHashMapPatchIntermediateWrapper>(PatchIntermediates.size());
		
		mStageBoxObjectNameHashMapPatchIntermediateWrapper	= new ArrayList<cObjectNameHashMapPatchIntermediateWrapper>(PatchIntermediates.size());
		mStageBoxPatchFlagHashMapPatchIntermediateWrappers	= new ArrayList<cPatchFlagHashMapPatchIntermediateWrapper>(PatchIntermediates.size());
		
		mDL5000ObjectNameHashMapPatchIntermediateWrapper	= new ArrayList<cObjectNameHashMapPatchIntermediateWrapper>(PatchIntermediates.size());
		mDL5000PatchFlagHashMapPatchIntermediateWrappers	= new ArrayList<cPatchFlagHashMapPatchIntermediateWrapper>(PatchIntermediates.size());
		
		mRemoteUnitsForPatchRecall							= new ArrayList<String>();

		// Each qualifying intermediate gets one object-name wrapper and one patch-flag wrapper,
		// and both are registered in the combined list and in the matching type-specific list.
		for(cPatchIntermediate PatchIntermediate : PatchIntermediates)
		{
			if(PatchIntermediate.GetDRBoxType().IsMixRack() == true)									
			{
				AddStageBoxObjectNameHashMapPatchIntermediateWrapper(PatchIntermediate);
				AddStageBoxPatchFlagHashMapPatchIntermediateWrapper(PatchIntermediate);
			}
			else if(PatchIntermediate.GetDRBoxType().IsSurface() == true)
			{
				AddSurfaceObjectNameHashMapPatchIntermediateWrapper(PatchIntermediate);
				AddSurfacePatchFlagHashMapPatchIntermediateWrapper(PatchIntermediate);
			}
		}
		
		//Used To Hold Names of the various channel configurations used when parsing
		mInputChannelNames  = new String[128];
		mMixChannelNames	=  new String[32];
		mMonoFXChannelNames = new String[8];
		mStereoFXChannelNames = new String[8];
		// Keyed by discovery object, so each RS485 unit can hold its own list of object names.
		mRS485NetObjectNamesHashMap = new HashMap<cUnitDiscoveryObjectBase, ArrayList<String>>();
		
		// Must exist before the populate hooks run, because AddEntryToObjectNameHashMap and
		// RemoveEntryFromObjectNameHashMap write into it.
		mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper = new cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper();
		
		// The hooks run last so they see every wrapper list and name array already allocated.
		// Being called from this constructor, subclass overrides run before the subclass's own
		// field initializers and constructor body, so they may rely only on state set here.
		PopulateObjectNameHashMaps();
		PopulatePatchFlagHashMaps();
	}

	public enum eReasonToUpdateHashMap
	{
		INPUT_CHANNEL_NAME_CHANGE,
		FX_RETURN_CHANNEL_NAME_CHANGE,
		MIX_CHANNEL_NAME_CHANGE,
		RS485_CHANGE,
		INPUT_STEREO_STATUS_CHANGE,
		MIX_BUS_CONFIGURATION_CHANGE,
		UNIT_ADDED_REMOVED,
		EXPANDER_STATUS_CHANGED
	}

	protected abstract void PopulateObjectNameHashMaps();
	protected abstract void PopulatePatchFlagHashMaps();
	protected abstract void PopulateSlaveStageBoxHashMap(cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper,
					  											String Name, 
					  											cStageBoxDiscoveryObject StageBoxDiscoveryObject);
	
	protected abstract void PopulateStageBoxPatchFlagHashMap(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper);
	
	/**
	 * A simple holder for two pending-work lists; entries can repeat if the same key is added or
	 * the same node is queued more than once before Reset.
	 */
	public class cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper
	{
		public ArrayList<cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper> 		  mParentDefaultMutableTreeNodeAndTreeModels;
		public ArrayList<String>																						  mObjectNamesToBeAdded;
			
		public cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper()
		{
			mParentDefaultMutableTreeNodeAndTreeModels = new ArrayList<cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper>();
			mObjectNamesToBeAdded									   	   = new ArrayList<String>();
		}
		
		/**
		 * Empties both lists without replacing them, so references held elsewhere stay valid.
		 */
		public void Reset()
		{
			mParentDefaultMutableTreeNodeAndTreeModels.clear();
			mObjectNamesToBeAdded.clear();	
		}
		
	}
	
	/**
	 * Rebuilds only the mix-rack wrappers from the live manager's current intermediates and keeps
	 * the surface wrappers. It then reruns both populate hooks over the combined lists.
	 */
	public void SlaveUnitStatusChange()
	{
		ListIterator<cObjectNameHashMapPatchIntermediateWrapper> StageBoxObjectNameHashMapPatchIntermediateWrapperListIterator = mStageBoxObjectNameHashMapPatchIntermediateWrapper.listIterator();
		
		while(StageBoxObjectNameHashMapPatchIntermediateWrapperListIterator.hasNext() == true)
		{
			// Removes each mix-rack wrapper from the combined list first; clearing the mix-rack
			// list before this loop would leave stale wrappers in
			// mObjectNameHashMapPatchIntermediateWrappers.
			mObjectNameHashMapPatchIntermediateWrappers.remove(StageBoxObjectNameHashMapPatchIntermediateWrapperListIterator.next());				
		}
		
		mStageBoxObjectNameHashMapPatchIntermediateWrapper.clear();
		
		ListIterator<cPatchFlagHashMapPatchIntermediateWrapper> StageBoxPatchFlagHashMapPatchIntermediateWrapperListIterator = mStageBoxPatchFlagHashMapPatchIntermediateWrappers.listIterator();
		
		while(StageBoxPatchFlagHashMapPatchIntermediateWrapperListIterator.hasNext() == true)
		{
			mPatchFlagHashMapPatchIntermediateWrappers.remove(StageBoxPatchFlagHashMapPatchIntermediateWrapperListIterator.next());				
		}
		
		mStageBoxPatchFlagHashMapPatchIntermediateWrappers.clear();
		
		// Intermediates are re-read from the live manager rather than from the constructor's
		// argument, so units added or removed since then are reflected; surface intermediates are
		// skipped here because their wrappers were kept.
		for(cPatchIntermediate PatchIntermediate : mLiveManager.GetPatchIntermediateManager().GetPatchIntermediates())
		{
			if(PatchIntermediate.GetDRBoxType().IsMixRack() == true)									
			{
				AddStageBoxObjectNameHashMapPatchIntermediateWrapper(PatchIntermediate);
				AddStageBoxPatchFlagHashMapPatchIntermediateWrapper(PatchIntermediate);
			}
		}

		PopulateObjectNameHashMaps();
		PopulatePatchFlagHashMaps();
	}
	
	/**
	 * Each wrapper gets a fresh, empty map, so populate hooks must fill it. The returned wrapper
	 * is the same instance added to both lists.
	 */
	protected cObjectNameHashMapPatchIntermediateWrapper AddStageBoxObjectNameHashMapPatchIntermediateWrapper(cPatchIntermediate PatchIntermediate)
	{
		cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper =
				new cObjectNameHashMapPatchIntermediateWrapper( new HashMap<String, cSceneManagerTreePatchParserHashMapObject>(50), PatchIntermediate);
		
		mObjectNameHashMapPatchIntermediateWrappers.add(ObjectNameHashMapPatchIntermediateWrapper);
		mStageBoxObjectNameHashMapPatchIntermediateWrapper.add(ObjectNameHashMapPatchIntermediateWrapper);
		
		return ObjectNameHashMapPatchIntermediateWrapper;
	}
	
	protected cObjectNameHashMapPatchIntermediateWrapper AddSurfaceObjectNameHashMapPatchIntermediateWrapper(cPatchIntermediate PatchIntermediate)
	{
		cObjectNameHashMapPatchIntermediateWrapper ObjectNameHashMapPatchIntermediateWrapper =
				new cObjectNameHashMapPatchIntermediateWrapper( new HashMap<String, cSceneManagerTreePatchParserHashMapObject>(50), PatchIntermediate);
		
		mObjectNameHashMapPatchIntermediateWrappers.add(ObjectNameHashMapPatchIntermediateWrapper);
		mDL5000ObjectNameHashMapPatchIntermediateWrapper.add(ObjectNameHashMapPatchIntermediateWrapper);

		return ObjectNameHashMapPatchIntermediateWrapper;
	}
	/**
	 * Same registration pattern as the object-name variant, giving the flag map for this
	 * intermediate its own fresh map.
	 */
	protected cPatchFlagHashMapPatchIntermediateWrapper AddStageBoxPatchFlagHashMapPatchIntermediateWrapper(cPatchIntermediate PatchIntermediate)
	{
		cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper = 
				new cPatchFlagHashMapPatchIntermediateWrapper( new HashMap<String, ArrayList<cPatchFlagToTreeAliasObject>>(50), PatchIntermediate);
			
		mPatchFlagHashMapPatchIntermediateWrappers.add(PatchFlagHashMapPatchIntermediateWrapper);
		mStageBoxPatchFlagHashMapPatchIntermediateWrappers.add(PatchFlagHashMapPatchIntermediateWrapper);
		
		return PatchFlagHashMapPatchIntermediateWrapper;
	}
	
	protected cPatchFlagHashMapPatchIntermediateWrapper AddSurfacePatchFlagHashMapPatchIntermediateWrapper(cPatchIntermediate PatchIntermediate)
	{
		cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper = 
				new cPatchFlagHashMapPatchIntermediateWrapper( new HashMap<String, ArrayList<cPatchFlagToTreeAliasObject>>(50), PatchIntermediate);
			
		mPatchFlagHashMapPatchIntermediateWrappers.add(PatchFlagHashMapPatchIntermediateWrapper);
		mDL5000PatchFlagHashMapPatchIntermediateWrappers.add(PatchFlagHashMapPatchIntermediateWrapper);
		
		return PatchFlagHashMapPatchIntermediateWrapper;
	}
	
	/**
	 * Pairs one patch intermediate with its map from object name to the tree entry that places
	 * that object in the tree.
	 */
	protected class cObjectNameHashMapPatchIntermediateWrapper
	{
		protected cPatchIntermediate 									mPatchIntermediate;
		protected HashMap<String, cSceneManagerTreePatchParserHashMapObject> 	mObjectNameToTreePathHashMap;
		
		public cObjectNameHashMapPatchIntermediateWrapper(HashMap<String, cSceneManagerTreePatchParserHashMapObject> HasMapForThisPatchIntermediate,
														  cPatchIntermediate PatchIntermediate)
		{
			mPatchIntermediate = PatchIntermediate;
			mObjectNameToTreePathHashMap = HasMapForThisPatchIntermediate;
		}
	}

	/**
	 * Pairs one patch intermediate with its map from object name to the flag patterns and aliases
	 * used to split a partial object into several leaves.
	 */
	protected class cPatchFlagHashMapPatchIntermediateWrapper
	{
		protected cPatchIntermediate 									mPatchIntermediate;
		protected HashMap<String, ArrayList<cPatchFlagToTreeAliasObject>> mPathFlagToTreeAliasHashMap;
		public cPatchFlagHashMapPatchIntermediateWrapper(HashMap<String, ArrayList<cPatchFlagToTreeAliasObject>> PathFlagToTreeAliasHashMap,
														 cPatchIntermediate PatchIntermediate)
		{
			mPatchIntermediate = PatchIntermediate;
			mPathFlagToTreeAliasHashMap = PathFlagToTreeAliasHashMap;
		}
	}

	/**
	 * Starts a new tree whose root is a branch titled RootNodeTitle. It parses each wrapper's
	 * patch against the intermediate paired with it, with a null name filter, so every non-comment
	 * object is considered.
	 */
	public DefaultTreeModel ParsePatchesFromFullPatchFactory(Vector<cFullPatchFactory.cFullPatchAndIntermediateWrapper> FullPatchAndIntermediateWrappers, String RootNodeTitle)
	{
		DefaultTreeModel TreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(new cSceneManagerTreeBranchObject(RootNodeTitle)));	

		for (cFullPatchFactory.cFullPatchAndIntermediateWrapper FullPatchAndIntermediateWrapper : FullPatchAndIntermediateWrappers) 
		{
			ParsePatches(FullPatchAndIntermediateWrapper.mPatchIntermediate, 
					 FullPatchAndIntermediateWrapper.mPatch,
					 	TreeModel, 
						null);
		}
			
		return TreeModel;
	}
	
	/**
	 * Same as the full-patch-factory variant, except that each intermediate supplies its own patch
	 * through GetPatch.
	 */
	public DefaultTreeModel ParsePatchesFromPatchIntermediates(Vector<cPatchIntermediate> PatchIntermediates, String RootNodeTitle)
	{
		DefaultTreeModel TreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(new cSceneManagerTreeBranchObject(RootNodeTitle)));	

		for (cPatchIntermediate PatchIntermediate : PatchIntermediates) 
		{
			ParsePatches(PatchIntermediate, 
						 PatchIntermediate.GetPatch(),
						TreeModel, 
						null);
		}
			
		return TreeModel;
	}
	
	/**
	 * Adds to an existing tree. Only objects whose names are in ObjectsNamesToBeAdded are parsed,
	 * and an empty list parses nothing. Existing nodes with equal text are reused by BuildNodes
	 * rather than duplicated.
	 */
	public void UpdateAlreadyParsedPatchFromPatchIntermediate(Vector<cPatchIntermediate> PatchIntermediates, 
			 								  DefaultTreeModel TreeModel,
			 								  ArrayList<String> ObjectsNamesToBeAdded) 
	{
		for (cPatchIntermediate PatchIntermediate : PatchIntermediates) 
		{
			ParsePatches(PatchIntermediate, 
						 PatchIntermediate.GetPatch(),
						TreeModel, 
						ObjectsNamesToBeAdded);
		}
	}
	
	/**
	 * Incremental counterpart of ParsePatchesFromFullPatchFactory, filtered by
	 * ObjectsNamesToBeAdded in the same way.
	 */
	public void UpdateAlreadyParsedPatchFromFullPatchFactory(Vector<cFullPatchFactory.cFullPatchAndIntermediateWrapper> FullPatchAndIntermediateWrappers, 
			  								 				 DefaultTreeModel TreeModel,
			  								 				 ArrayList<String> ObjectsNamesToBeAdded) 
	{
		for (cFullPatchFactory.cFullPatchAndIntermediateWrapper FullPatchAndIntermediateWrapper : FullPatchAndIntermediateWrappers) 
		{
			ParsePatches(FullPatchAndIntermediateWrapper.mPatchIntermediate, 
						 FullPatchAndIntermediateWrapper.mPatch,
						 TreeModel, 
						 ObjectsNamesToBeAdded);
		}
	}



	/**
	 * Extracts name-and-flags records, resolves each to zero or more tree entries, and builds
	 * nodes for them. A null result means no wrapper or no map entry matched, and is only traced;
	 * an empty list builds nothing.
	 */
	private DefaultTreeModel ParsePatches(cPatchIntermediate PatchIntermediate, 
										  cPatch Patch,
										  DefaultTreeModel TreeModel, 
										  ArrayList<String> ObjectNamesToBeAdded)
	{
    	ArrayList<cPatchObjectNameAndFlagsWrapper> PatchObjectNameAndFlagsWrappers = ParsePatch(Patch, ObjectNamesToBeAdded);
    	
    	for(cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper : PatchObjectNameAndFlagsWrappers)
    	{
    		ArrayList<cSceneManagerTreePatchParserHashMapObject> SceneManagerTreePatchParserHashMapObjects = MatchObjectNameToHashMapObject(PatchIntermediate, PatchObjectNameAndFlagsWrapper);
    		if(SceneManagerTreePatchParserHashMapObjects != null)
    		{
    			BuildNodes(TreeModel, SceneManagerTreePatchParserHashMapObjects);
    		}
    		else
    		{
    			mLiveManager.GetTraceManager().Trace("Could Not Find HashMapObject in PatchParserBase " + PatchObjectNameAndFlagsWrapper.GetObjectName());
    		}
        }
		
		return TreeModel;
	}
	
	/**
	 * Record layout: two big-endian length bytes, then a null-terminated name, one flag-count byte
	 * and that many flag bytes. For example, bytes 00 06 'A' 'B' 00 02 01 05 give a length of 6,
	 * the name "AB" and the flags 01 and 05, and the next record starts at 2+6=8.
	 */
	private ArrayList<cPatchObjectNameAndFlagsWrapper> ParsePatch(cPatch Patch, ArrayList<String> ObjectsNamesToBeAdded)
	{
		ArrayList<cPatchObjectNameAndFlagsWrapper> PatchObjectNameAndFlagsWrappers = new ArrayList<cPatchObjectNameAndFlagsWrapper>();
		StringBuilder ObjectName = new StringBuilder();
		int NumberOfBytesForThisObject;
		int StartOfThisObject;
		// Bounded by both the declared byte count and the real array length, so a declared count
		// larger than the buffer never indexes past its end.
		int DataLength = Math.min(Patch.mNumberOfBytesOfData, Patch.mPatchData.length);
		
		
		// The next record position comes from the declared length, not from how far name and flag
		// reading got. This skips filtered-out records and any trailing bytes, and each pass
		// advances at least the two header bytes even when the length is zero.
		for (int CurrentPatchPosition = 0; CurrentPatchPosition < DataLength; CurrentPatchPosition = StartOfThisObject + NumberOfBytesForThisObject)//This will contain a single object module the locations are as follows,
		{
			// Fewer than two bytes cannot hold a length header, so parsing stops.
			if (CurrentPatchPosition + 2 > DataLength)
			{
				break;
			}
			
			NumberOfBytesForThisObject  = ((Patch.mPatchData[CurrentPatchPosition++] & 0xFF) << 8);	 // 1st Number of bytes of data in object, high byte
			NumberOfBytesForThisObject += (Patch.mPatchData[CurrentPatchPosition++] & 0xFF);		 	 // 1st Number of bytes of data in object, low byte
			StartOfThisObject 		    = CurrentPatchPosition;											 // 2nd Start of the object pointed at by CurrentPatchPosition
			// One builder is reused for every record and cleared here, so no name carries over
			// from the previous record.
			ObjectName.delete(0, ObjectName.length());
			cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper = new cPatchObjectNameAndFlagsWrapper();

			while (CurrentPatchPosition < DataLength && Patch.mPatchData[CurrentPatchPosition] != 0) //There will be a null terminator to signal the end of the null object name
			{
				ObjectName.append((char) (Patch.mPatchData[CurrentPatchPosition++]));		//3rd Name of object (null terminated), 					8bits  per char, variable bytes
			}
			
			// A name that runs to the end of the data without its terminator ends parsing; that
			// record is dropped.
			if (CurrentPatchPosition >= DataLength)
			{
				break;
			}
			
			// Ignore Comments
			if((ObjectsNamesToBeAdded == null && ObjectName.toString().startsWith(COMMENT_OBJECT_NAME_LABEL) == false) ||
			   (ObjectsNamesToBeAdded != null && ObjectsNamesToBeAdded.contains(ObjectName.toString()) == true))
			{
		        // Reached only if the filter passes. With no name list, every name not starting
		        // with "Comment:" is kept; with a list, only names in it are kept, including
		        // comment names if they are listed.
		        PatchObjectNameAndFlagsWrapper.SetObjectName(ObjectName.toString());

				// Steps over the null terminator, which the name loop stopped on without
				// consuming.
				CurrentPatchPosition++;		 		//Keep Track of CurrentPatchPosition
				
				if (CurrentPatchPosition >= DataLength)
				{
					break;
				}
				
				// Masked to 0..255, so a count byte of 0xFF means 255 flags and not -1; the loop
				// below stops early if the data runs out.
				int NumberOfFlagBytes	 = (Patch.mPatchData[CurrentPatchPosition++] & 0xFF);		//4th Number of flag bytes follow in this object, 8bits  	= 1 Byte
				
				for(int i = 0; i < NumberOfFlagBytes && CurrentPatchPosition < DataLength; i++)									//5th Flags, 					8bits * NumberOfFlagBytes 
				{
					PatchObjectNameAndFlagsWrapper.GetPatchFlags().AppendFlag(Patch.mPatchData[CurrentPatchPosition++]);
				}
				
				PatchObjectNameAndFlagsWrappers.add(PatchObjectNameAndFlagsWrapper);
			}
		}

		return PatchObjectNameAndFlagsWrappers;
	}
	
	/**
	 * Finds this intermediate's name map by identity. A normal entry is returned alone. A partial
	 * entry is expanded into one copy per distinct set of aliased tree paths, with one copy per
	 * flag pattern that matches. Returns null if no wrapper matches or the name is absent; returns
	 * an empty list when a partial object matches no flag pattern.
	 */
	private ArrayList<cSceneManagerTreePatchParserHashMapObject> MatchObjectNameToHashMapObject(cPatchIntermediate PatchIntermediate,
																      	 								cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper)
	{
		ArrayList<cSceneManagerTreePatchParserHashMapObject> SceneManagerTreePatchParserHashMapObjects;
    	Object HashMapObject;
    	
    	for(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers)
    	{
    		if(HashMapPatchIntermediateWrapper.mPatchIntermediate == PatchIntermediate)
    		{
				SceneManagerTreePatchParserHashMapObjects = new ArrayList<cSceneManagerTreePatchParserHashMapObject>();
    			HashMapObject = HashMapPatchIntermediateWrapper.mObjectNameToTreePathHashMap.get(PatchObjectNameAndFlagsWrapper.GetObjectName());

    			if(HashMapObject != null)
    			{
	            	cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject) HashMapObject;

	            	// A partial object's tree placement depends on its flags: each matching alias
	            	// entry in the flag map extends its tree paths.
	            	if(SceneManagerTreePatchParserHashMapObject.getPartialObject() == true)
	            	{
	            		HashMap<String, ArrayList<cPatchFlagToTreeAliasObject>> PathFlagToTreeAliasHashMap = FindPatchFlagToTreeAliasHashMapUsingPatchIntermediate(PatchIntermediate);
	            		
	            		if(PathFlagToTreeAliasHashMap != null)
	            		{
	            			ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasArrayList = PathFlagToTreeAliasHashMap.get(PatchObjectNameAndFlagsWrapper.GetObjectName());
	            			
		            		if(PatchFlagToTreeAliasArrayList != null)
		            		{
			            		for(cPatchFlagToTreeAliasObject PatchFlagToTreeAliasObject : PatchFlagToTreeAliasArrayList)
			            		{
			            			// A parsed object with no flag bytes matches every alias entry
			            			// for its name; otherwise the entry's flag pattern decides
			            			// through MatchFlags.
			            			if(PatchObjectNameAndFlagsWrapper.GetPatchFlags().GetPatchFlags().size() == 0 ||
			            			   PatchFlagToTreeAliasObject.mPatchFlag.MatchFlags(PatchObjectNameAndFlagsWrapper.GetPatchFlags()) == true)
			            			{
					            		ArrayList<String> TreePathsWithAliasesToBeAdded = new ArrayList<String>();
					            		
					            		for(String TreePaths : SceneManagerTreePatchParserHashMapObject.getTreePaths())
					            		{
					            			TreePathsWithAliasesToBeAdded.add(TreePaths + PatchFlagToTreeAliasObject.mTreePathAlias);	            				
					            		}
					            		
					            		cSceneManagerTreePatchParserHashMapObject PreExisitingSceneManagerTreePatchParserHashMapObject = null;
					            				            		
					            		// Alias entries that yield exactly the same path set share
					            		// one tree entry. Equality means the existing set contains
					            		// all new paths and has the same size; the matching copy
					            		// then gains an extra name-and-flags wrapper.
					            		for(cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObjectsAlreadyAdded : SceneManagerTreePatchParserHashMapObjects)
					            		{
					            			ArrayList<String> AllTreePathsWithAliases = SceneManagerTreePatchParserHashMapObjectsAlreadyAdded.GetAllTreePathsWithAliases();
					            			
					            			if(AllTreePathsWithAliases.containsAll(TreePathsWithAliasesToBeAdded) == true && 
					            			   AllTreePathsWithAliases.size() == TreePathsWithAliasesToBeAdded.size())
					            			{
					            				PreExisitingSceneManagerTreePatchParserHashMapObject = SceneManagerTreePatchParserHashMapObjectsAlreadyAdded;
					            			}
					            		}
					            		
					            		if(PreExisitingSceneManagerTreePatchParserHashMapObject == null)
					            		{
							            	// A copy is made so the template kept in the map keeps
							            	// its own alias and wrappers. BuildNodes still
							            	// registers leaves on the template, found through the
							            	// first wrapper's object name.
							            	cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObjectCopy = SceneManagerTreePatchParserHashMapObject.Copy();
							            	SceneManagerTreePatchParserHashMapObjectCopy.setAliasName(PatchFlagToTreeAliasObject.mTreePathAlias);
							            	
							            	cPatchObjectNameAndFlagsWrapper NewPatchObjectNameAndFlagsWrapper = new cPatchObjectNameAndFlagsWrapper(PatchObjectNameAndFlagsWrapper.GetObjectName(), PatchFlagToTreeAliasObject.mPatchFlag);
							            	SceneManagerTreePatchParserHashMapObjectCopy.SetPatchObjectNameAndFlagWrapper(NewPatchObjectNameAndFlagsWrapper);
	
							            	SceneManagerTreePatchParserHashMapObjects.add(SceneManagerTreePatchParserHashMapObjectCopy);
					            		}
					            		else
					            		{
					            			cPatchObjectNameAndFlagsWrapper NewPatchObjectNameAndFlagsWrapper = new cPatchObjectNameAndFlagsWrapper(PatchObjectNameAndFlagsWrapper.GetObjectName(), PatchFlagToTreeAliasObject.mPatchFlag);
					            			PreExisitingSceneManagerTreePatchParserHashMapObject.AppendPatchObjectNameAndFlagWrapper(NewPatchObjectNameAndFlagsWrapper);
					            		}
			            			}
			            		}
		            		}
		            		else
		            		{
		            			cUtilityMethods.SendTrace("Failed to Find Patch FLag To Tree Alias ArrayList within Hashmap ", mLiveManager.GetTraceManager(), MH_TRACE);
		            		}
	            		}
	            		else
	            		{
	            			cUtilityMethods.SendTrace("Failed to Find Patch FLag To Tree Alias Hashmap", mLiveManager.GetTraceManager(), MH_TRACE);
	            		}
	            	}
	            	else
	            	{
	            		// Non-partial entries are returned as the stored instance itself, so
	            		// BuildNodes registers leaves directly on the map's object.
	            		SceneManagerTreePatchParserHashMapObjects.add(SceneManagerTreePatchParserHashMapObject);
	            	}

	            	return SceneManagerTreePatchParserHashMapObjects;
    			} 
	            	
    			else if(HashMapObject == null)
    			{    			
    				mLiveManager.GetTraceManager().Trace("cTreePatchParserBase Could not match obj to a tree path. \"" + PatchObjectNameAndFlagsWrapper.GetObjectName() + "\"");
    				return null;
    			}
    			
    			return SceneManagerTreePatchParserHashMapObjects;
    		}
    	}
    	
    	return null;
	}

	/**
	 * Walks each entry's tree paths from the root, reusing or inserting branch nodes, then inserts
	 * a leaf for the entry. Sibling order is numeric when the new node has a number; otherwise it
	 * is by text.
	 */
	private void BuildNodes(DefaultTreeModel TreeModel, ArrayList<cSceneManagerTreePatchParserHashMapObject> SceneManagerTreePatchParserHashMapObjects)
	{
		DefaultMutableTreeNode Parent;
		StringBuilder LocalTreePath = new StringBuilder();
		String AliasPreFixTreePath;
		DefaultMutableTreeNode Child;
		DefaultMutableTreeNode Leaf;
		DefaultMutableTreeNode ChildInsideParent;
		int InsertionIndex; 
		Integer LeafNumericalEvaluation;
		Integer ProspectiveSiblingNumericalEvaluation;
		cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject;

		for(int HashMapObjectsCounter = 0; HashMapObjectsCounter < SceneManagerTreePatchParserHashMapObjects.size(); HashMapObjectsCounter++)
		{
			SceneManagerTreePatchParserHashMapObject = SceneManagerTreePatchParserHashMapObjects.get(HashMapObjectsCounter);
			AliasPreFixTreePath = "";

			// The alias part before its last "$" adds further branch levels. For example, an alias
			// "$Sub$Name" appends "$Sub". An alias like "$0Preset 1" has its last "$" at index 0,
			// so it adds nothing.
			if(SceneManagerTreePatchParserHashMapObject.getAliasName().contains("$") == true)
			{
				AliasPreFixTreePath = SceneManagerTreePatchParserHashMapObject.getAliasName().substring(0, SceneManagerTreePatchParserHashMapObject.getAliasName().lastIndexOf("$"));
			}
			
			for(int TreePathCounter = 0; TreePathCounter < SceneManagerTreePatchParserHashMapObject.getTreePaths().size(); TreePathCounter++)
			{
				// Reset on every path, because GetNextBranchNodeFromTreePath consumes the builder
				// as it goes.
				LocalTreePath.delete(0, LocalTreePath.length());
				LocalTreePath.append(SceneManagerTreePatchParserHashMapObject.getTreePaths().get(TreePathCounter).toString() + AliasPreFixTreePath);
				
				//Decode Tree Path And build nodes in the JTree
				Child =  GetNextBranchNodeFromTreePath(LocalTreePath);
				Parent = (DefaultMutableTreeNode) TreeModel.getRoot(); 
				
				while(Child != null)
				{
					// Branches are matched by displayed text only, so a second path through the
					// same branch names reuses the nodes already built.
					ChildInsideParent = FindChildNodeInsideParent(Parent, Child);
					
					if(ChildInsideParent == null)
					{
						//Find Out Where to put this node inside the parent node
						InsertionIndex = Parent.getChildCount();
						// Safe cast, since every Child here comes from
						// GetNextBranchNodeFromTreePath, which always wraps a
						// cSceneManagerTreeBranchObject.
						LeafNumericalEvaluation = ((cSceneManagerTreeBranchObject) Child.getUserObject()).GetNumber();
						
						for(int i = 0; i < Parent.getChildCount(); i++)
						{
							//If Leaf belongs to a Numeric Tree Branch
							if(LeafNumericalEvaluation != null)
							{
								ProspectiveSiblingNumericalEvaluation = null;
								
								if(((DefaultMutableTreeNode) Parent.getChildAt(i)).getUserObject() instanceof cSceneManagerTreeBranchObject)
								{
									ProspectiveSiblingNumericalEvaluation = ((cSceneManagerTreeBranchObject)((DefaultMutableTreeNode) Parent.getChildAt(i)).getUserObject()).GetNumber();
								}
								else if(((DefaultMutableTreeNode) Parent.getChildAt(i)).getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
								{
									ProspectiveSiblingNumericalEvaluation = ((cSceneManagerTreePatchParserHashMapObject)((DefaultMutableTreeNode) Parent.getChildAt(i)).getUserObject()).GetNumber();
								}
								
								if(ProspectiveSiblingNumericalEvaluation != null && 
								   LeafNumericalEvaluation < ProspectiveSiblingNumericalEvaluation)
								{
									InsertionIndex = i;
									break;
								}
							}
							else if(Parent.getChildAt(i).toString().compareTo(Child.toString()) > 0)
							{
								InsertionIndex = i;
								break;
							}
						}
						
						Parent.insert(Child, InsertionIndex);
						// Descends into the new branch so the next path segment is placed beneath
						// it.
						Parent = Child;
					} 
					else
					{
						Parent = ChildInsideParent;
					}
					
					Child =  GetNextBranchNodeFromTreePath(LocalTreePath);	
				}
				
				//Finally Add Leaf - The Object
				Leaf = new DefaultMutableTreeNode(SceneManagerTreePatchParserHashMapObject);

				// A partial copy's leaf is registered on the template stored in the map. That is
				// the object RemoveEntryFromObjectNameHashMap later fetches by key, so the
				// template must know every leaf created from its copies.
				if(SceneManagerTreePatchParserHashMapObject.getPartialObject() == true)
				{
					for(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper : mObjectNameHashMapPatchIntermediateWrappers)
					{	
						if(HashMapPatchIntermediateWrapper.mPatchIntermediate == SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate())
			    		{			
							Object HashMapObject = HashMapPatchIntermediateWrapper.mObjectNameToTreePathHashMap.get(SceneManagerTreePatchParserHashMapObject.getPatchObjectNameAndFlagWrappers().get(0).GetObjectName());
			    			
							if(HashMapObject != null)
			    			{
				            	cSceneManagerTreePatchParserHashMapObject TemplateSceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject) HashMapObject;
				            	
				            	TemplateSceneManagerTreePatchParserHashMapObject.AddParentDefaultMutableTreeNodeAndTreeModel(Leaf, TreeModel);
			    			}
						}
					}
				}
				else
				{
					SceneManagerTreePatchParserHashMapObject.AddParentDefaultMutableTreeNodeAndTreeModel(Leaf, TreeModel);
				}
				
				// Registration happens before this check. A leaf whose text equals an existing
				// child is not inserted and keeps a null parent, so
				// RemoveEntryFromObjectNameHashMap will not queue it.
				ChildInsideParent = FindChildNodeInsideParent(Parent, Leaf);
				
				if(ChildInsideParent == null)
				{
					InsertionIndex = Parent.getChildCount();
					// Leaf placement uses the same numeric-then-text ordering as branches, using
					// the number of the hash-map object that the leaf holds.
					LeafNumericalEvaluation = ((cSceneManagerTreePatchParserHashMapObject) Leaf.getUserObject()).GetNumber();
						
					for(int i = 0; i < Parent.getChildCount(); i++)
					{
						//If Leaf belongs to a Numeric Tree Branch
						if(LeafNumericalEvaluation != null)
						{
							ProspectiveSiblingNumericalEvaluation = null;
							
							if(((DefaultMutableTreeNode) Parent.getChildAt(i)).getUserObject() instanceof cSceneManagerTreeBranchObject)
							{
								ProspectiveSiblingNumericalEvaluation = ((cSceneManagerTreeBranchObject)((DefaultMutableTreeNode) Parent.getChildAt(i)).getUserObject()).GetNumber();
							}
							else if(((DefaultMutableTreeNode) Parent.getChildAt(i)).getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
							{
								ProspectiveSiblingNumericalEvaluation = ((cSceneManagerTreePatchParserHashMapObject)((DefaultMutableTreeNode) Parent.getChildAt(i)).getUserObject()).GetNumber();
							}
							
							if(ProspectiveSiblingNumericalEvaluation != null && 
							   LeafNumericalEvaluation < ProspectiveSiblingNumericalEvaluation)
							{
								InsertionIndex = i;
								break;
							}
						}
						else if(Parent.getChildAt(i).toString().compareTo(Leaf.toString()) > 0)
						{
							InsertionIndex = i;
							break;
						}
					}
					
					Parent.insert(Leaf, InsertionIndex);
				}
			}
		}
		
	}
	
	/**
	 * Consumes one "$"-delimited segment from the front of the path and returns a branch node for
	 * it, or null when no "$" remains. For "$Inputs$Ch 1", the first call removes "$Inputs" and
	 * returns "Inputs", the second returns "Ch 1", and the third returns null.
	 */
	private static DefaultMutableTreeNode GetNextBranchNodeFromTreePath(StringBuilder LocalTreePath)
	{
		int StartOfBranchNodeString, EndOfBranchNodeString;
		
		String TreePathAsString = LocalTreePath.toString();
		
		StartOfBranchNodeString = TreePathAsString.indexOf("$", 0);
		// Searches from just past the first "$"; if that is the only "$", the segment runs to the
		// end of the string.
		EndOfBranchNodeString 	= TreePathAsString.indexOf("$", StartOfBranchNodeString + 1);
		
		if(StartOfBranchNodeString == -1)
		{
			return null;
		}
		else
		{
			if(EndOfBranchNodeString == -1)
			{
				EndOfBranchNodeString = TreePathAsString.length();
			}
			
			// Deletes from the builder but takes the text from the snapshot taken before the
			// deletion, so both use the same indices.
			LocalTreePath.delete(StartOfBranchNodeString, EndOfBranchNodeString);
		
			return new DefaultMutableTreeNode(new cSceneManagerTreeBranchObject(TreePathAsString.substring(StartOfBranchNodeString + 1, EndOfBranchNodeString)));
		}
		
	}

	/**
	 * Compares by toString, so it finds the first child showing the same text regardless of its
	 * user object type; returns null if none.
	 */
	private static DefaultMutableTreeNode FindChildNodeInsideParent(DefaultMutableTreeNode Parent, DefaultMutableTreeNode Child)
	{
		for(int i = 0; i < Parent.getChildCount(); i++)
		{
			if(Parent.getChildAt(i).toString().equals(Child.toString()) == true)
			{
				return (DefaultMutableTreeNode) Parent.getChildAt(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Removes the key and queues every tree node registered on its entry that is still attached to
	 * a parent, so the caller can detach those nodes from their models. A missing key only removes
	 * nothing.
	 */
	protected void RemoveEntryFromObjectNameHashMap(String Key, cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper)
	{
		cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = HashMapPatchIntermediateWrapper.mObjectNameToTreePathHashMap.get(Key);
		
		HashMapPatchIntermediateWrapper.mObjectNameToTreePathHashMap.remove(Key);
		
		if(SceneManagerTreePatchParserHashMapObject != null)
		{
			for(cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper ParentDefaultMutableTreeNodeAndTreeModel : SceneManagerTreePatchParserHashMapObject.GetParentDefaultMutableTreeNodeAndTreeModels())
			{
				if(ParentDefaultMutableTreeNodeAndTreeModel.mParentDefaultMutableTreeNode.getParent() != null)
				{
					mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mParentDefaultMutableTreeNodeAndTreeModels.add(ParentDefaultMutableTreeNodeAndTreeModel);
				}
			}
		}
	}

	/**
	 * Convenience overload for a non-partial entry given plain object names.
	 */
	protected void AddEntryToObjectNameHashMap(String Key, 
											   cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
											   ArrayList<String> Branch,
											   String Alias,
											   ArrayList<String> ObjectNames)
	{
		AddEntryToObjectNameHashMap(Key, HashMapPatchIntermediateWrapper, Branch, Alias, ObjectNames, false);
	}
	
	/**
	 * Wraps each name with null flags and forwards. The trailing false selects the
	 * list-of-wrappers overload below.
	 */
	protected void AddEntryToObjectNameHashMap(String Key, 
											   cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
											   ArrayList<String> Branch, 
											   String Alias,
											   ArrayList<String> ObjectNames,
											   boolean PartialObject)
	{
		ArrayList<cPatchObjectNameAndFlagsWrapper> PatchObjectNameAndFlagWrappers = new ArrayList<cPatchObjectNameAndFlagsWrapper>();
		
		for(String ObjectName : ObjectNames)
		{
			PatchObjectNameAndFlagWrappers.add(new cPatchObjectNameAndFlagsWrapper(ObjectName, null));
		}
		
		AddEntryToObjectNameHashMap(Key, HashMapPatchIntermediateWrapper, Branch, Alias, PatchObjectNameAndFlagWrappers, PartialObject, false);
	}
	
	/**
	 * Copies the varargs into a list and adds a non-partial entry.
	 */
	protected void AddEntryToObjectNameHashMap(String Key, 
											 cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
											 ArrayList<String> Branch, 
											 String Alias,
											 cPatchObjectNameAndFlagsWrapper... VarArgsPatchObjectNameAndFlagsWrappers)
	{
		ArrayList<cPatchObjectNameAndFlagsWrapper> PatchObjectNameAndFlagWrappers = new ArrayList<cPatchObjectNameAndFlagsWrapper>();
		
		for(cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper : VarArgsPatchObjectNameAndFlagsWrappers)
		{
			PatchObjectNameAndFlagWrappers.add(PatchObjectNameAndFlagsWrapper);
		}
		
		AddEntryToObjectNameHashMap(Key, HashMapPatchIntermediateWrapper, Branch, Alias, PatchObjectNameAndFlagWrappers, false, false);
	}

	/**
	 * DummyBoolean is never read; it only gives this overload a different erased signature from
	 * the ArrayList<String> variant, whose parameters otherwise erase identically. Each call
	 * records Key as pending, and put replaces any earlier entry under the same key.
	 */
	protected void AddEntryToObjectNameHashMap(String Key, 
											 cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper,
											 ArrayList<String> Branch, 
											 String Alias,
											 ArrayList<cPatchObjectNameAndFlagsWrapper> PatchObjectNameAndFlagWrappers,
											 boolean PartialObject,
											 boolean DummyBoolean)
	{
		mTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded.add(Key);
		
		cSceneManagerTreePatchParserHashMapObject Value = new cSceneManagerTreePatchParserHashMapObject(HashMapPatchIntermediateWrapper.mPatchIntermediate,
																								  Branch,
																								  Alias, 
																								  PatchObjectNameAndFlagWrappers,
																								  PartialObject); 
		HashMapPatchIntermediateWrapper.mObjectNameToTreePathHashMap.put(Key, Value);
	}
	

	/**
	 * Stores a copy of the list, so later changes to the caller's list, such as reusing it for the
	 * next key, do not reach the map; the alias objects themselves are shared.
	 */
	protected static void AddEntryToPatchFlagHashMap(String Key, 
												 cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper,
												 ArrayList<cPatchFlagToTreeAliasObject> PatchFlagToTreeAliasObjectArrayList)
	{
		ArrayList<cPatchFlagToTreeAliasObject> CopyOfPatchFlagToTreeAliasObjectArrayList = new ArrayList<cPatchFlagToTreeAliasObject>(PatchFlagToTreeAliasObjectArrayList);
		PatchFlagHashMapPatchIntermediateWrapper.mPathFlagToTreeAliasHashMap.put(Key, CopyOfPatchFlagToTreeAliasObjectArrayList);
	}
	
	protected static void RemoveEntryFromFlagHashMap(String Key, 
													 cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper)
	{
		PatchFlagHashMapPatchIntermediateWrapper.mPathFlagToTreeAliasHashMap.remove(Key);
	}
		
	//Used to Reduce the Amount of Code
	protected static ArrayList<String> CreateArrayListFromVarArgs(String... StringToAddToArrayList)
	{
		ArrayList<String> StringsAsArrayList = new ArrayList<String>();
		
		for(String StringToAdd : StringToAddToArrayList)
		{
			StringsAsArrayList.add(StringToAdd);
		}
		
		return StringsAsArrayList;
	}
	
	/**
	 * Builds a wrapper whose flags are appended in argument order; passing no flags gives an empty
	 * flag set.
	 */
	protected static cPatchObjectNameAndFlagsWrapper CreatePatchObjectNameAndFlagWrapper(String ObjectName, Integer... PatchFlagsToAdd)
	{
		cPatchFlags PatchFlags = new cPatchFlags();
		
		for(Integer PatchFlag : PatchFlagsToAdd)
		{
			PatchFlags.AppendFlag(PatchFlag);
		}
		
		return new cPatchObjectNameAndFlagsWrapper(ObjectName, PatchFlags);
	}
	
	/**
	 * Shorthand for adding an alias entry with MatchAllFlags set to false.
	 */
	protected static void AddPatchFlagToArrayList(ArrayList<cPatchFlagToTreeAliasObject> PatchFlagTreeAliasObjectArrayList, int[] PatchFlagsAsInt, String Alias)
	{
		AddPatchFlagToArrayList(PatchFlagTreeAliasObjectArrayList, PatchFlagsAsInt, Alias, false);
	}
	
	/**
	 * Appends the ints as flags in order, sets how MatchFlags should treat them, and adds one
	 * alias entry to the caller's list.
	 */
	protected static void AddPatchFlagToArrayList(ArrayList<cPatchFlagToTreeAliasObject> PatchFlagTreeAliasObjectArrayList, int[] PatchFlagsAsInt, String Alias, boolean MatchAllFlags)
	{
		cPatchFlags PatchFlag = new cPatchFlags();
		
		for(int i = 0; i < PatchFlagsAsInt.length; i++)
		{
			PatchFlag.AppendFlag(PatchFlagsAsInt[i]);
		}
		
		PatchFlag.SetMatchAllFlags(MatchAllFlags);
		PatchFlagTreeAliasObjectArrayList.add(new cPatchFlagToTreeAliasObject(PatchFlag, Alias));
	}

	/**
	 * Returns the flag map of the first wrapper holding this exact intermediate instance, or null
	 * if none does.
	 */
	protected HashMap<String, ArrayList<cPatchFlagToTreeAliasObject>> FindPatchFlagToTreeAliasHashMapUsingPatchIntermediate(cPatchIntermediate PatchIntermediate)
	{
		for(cPatchFlagHashMapPatchIntermediateWrapper PatchFlagHashMapPatchIntermediateWrapper : mPatchFlagHashMapPatchIntermediateWrappers)
		{
			if(PatchFlagHashMapPatchIntermediateWrapper.mPatchIntermediate == PatchIntermediate)
			{
				return PatchFlagHashMapPatchIntermediateWrapper.mPathFlagToTreeAliasHashMap;
			}
		}
		
		return null;
	}
	
	/**
	 * Adds 250 preset-recall keys for each unit the host name resolver currently reports. For
	 * example, i=0 and unit "X" give the key "Patch Recall - 001, X", the branch path "$21Remote
	 * Preset Recall$X" and the alias "$0Preset 1". ForceRemove first removes every key recorded
	 * for earlier units; without it, entries for units no longer found remain in the map.
	 */
	protected void PopulateRemotePatchRecallKeys(cObjectNameHashMapPatchIntermediateWrapper HashMapPatchIntermediateWrapper, boolean ForceRemove)
	{
		if(ForceRemove == true)
		{
			for(String UnitName : mRemoteUnitsForPatchRecall)
			{
				for(int i = 0; i < 250; i++)
				{
					RemoveEntryFromObjectNameHashMap(String.format("Patch Recall - %03d, %s", i + 1, UnitName), HashMapPatchIntermediateWrapper);
				}
			}
			
			// Cleared only after removal, since the loop above needs the old names to rebuild the
			// keys.
			mRemoteUnitsForPatchRecall.clear();		
		}
		
		List<cFoundUnit> DR88Units = mLiveManager.GetHostNameResolver().GetDR88UnitFinder().GetFoundUnits();

		for(cFoundUnit FoundUnit : DR88Units)
		{
			for(int i = 0; i < 250; i++)
			{
				AddEntryToObjectNameHashMap(String.format("Patch Recall - %03d, %s", i + 1, FoundUnit.mUnitName), 
											HashMapPatchIntermediateWrapper,
											CreateArrayListFromVarArgs(String.format("$21Remote Preset Recall$%s", FoundUnit.mUnitName)),
											"$" + i + "Preset " + (i + 1),
											CreateArrayListFromVarArgs(String.format("Patch Recall - %03d, %s", i + 1, FoundUnit.mUnitName)));
			}					
			
			// The name is recorded after its keys are added, and it is added again on every call
			// without ForceRemove, so duplicates only repeat harmless removals later.
			mRemoteUnitsForPatchRecall.add(FoundUnit.mUnitName);
		}	
	}
	
}
