/*
 * Holds the set of scene-manager tree entries chosen as a filter and answers lookups against it by
 * root-node serialization string and object name. Membership tests go straight to the set. The two
 * name lookups scan every entry, skip those whose serialization string is null, and then search
 * each matching entry's name-and-flags wrappers. The getFilterList and setFilterList pair exposes
 * the set as a bean property, so the whole object can be persisted and restored.
 */
package com.galderex.ilive;

import java.io.Serializable;
import java.util.HashSet;

public class cSceneImportExportFilterBean implements Serializable
{
	/**
	 * Non-null after construction unless setFilterList is given null, and every method below
	 * dereferences it.
	 */
	private HashSet<cSceneManagerTreePatchParserHashMapObject> mFilterList;
	public cSceneImportExportFilterBean()
	{
		mFilterList = new HashSet<cSceneManagerTreePatchParserHashMapObject>();
	}

	public boolean GetIsHashMapObjectInFilter(cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject)
	{
		// Membership is decided by the entry type's equals and hashCode.
		if(mFilterList.contains(SceneManagerTreePatchParserHashMapObject))
			return true;
		return false;
	}
	public cSceneManagerTreePatchParserHashMapObject GetIsNetObjectInAHashMapObjectInFilter(String NetObjectName, String RootNodeString)
	{
		// Returns the first entry found whose root string matches and which lists the name.
		// HashSet order is unspecified, so when several entries qualify, which one comes back is
		// not fixed. A null RootNodeString never equals a string, so it yields null.
		for (cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject:mFilterList)
		{
			if(SceneManagerTreePatchParserHashMapObject.getPatchIntermediateSerializationString() != null)//A SceneManagerTreePatchParserHashMapObject may have a null PatchIntermediateSerializationString, on which equals will not work
			{
				if(SceneManagerTreePatchParserHashMapObject.getPatchIntermediateSerializationString().equals(RootNodeString))
				{
					for(cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper:SceneManagerTreePatchParserHashMapObject.getPatchObjectNameAndFlagWrappers())
					{
						if(PatchObjectNameAndFlagsWrapper.GetObjectName().equals(NetObjectName))
							return SceneManagerTreePatchParserHashMapObject;
					}
				}
			}
		}
		return null;
	}
	public cPatchFlags GetCompletePartialFlagsForFilteredObject(String ObjectName, String RootNodeString)
	{
		cPatchFlags PatchFlags = new cPatchFlags();
		// Unlike the lookup above, every matching wrapper in every matching entry contributes
		// here. Two entries for the same root that both name the object have their flags merged
		// through AddFlags.
		for (cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject:mFilterList)
		{
			if(SceneManagerTreePatchParserHashMapObject.getPatchIntermediateSerializationString() != null)//A SceneManagerTreePatchParserHashMapObject may have a null PatchIntermediateSerializationString, on which equals will not work
			{
				if(SceneManagerTreePatchParserHashMapObject.getPatchIntermediateSerializationString().equals(RootNodeString))
				{
					for(cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper:SceneManagerTreePatchParserHashMapObject.getPatchObjectNameAndFlagWrappers())
						if(PatchObjectNameAndFlagsWrapper.GetObjectName().equals(ObjectName))
							PatchFlags.AddFlags(PatchObjectNameAndFlagsWrapper.GetPatchFlags());
				}
			}
		}
		// With no match this is the freshly constructed object with nothing added, never null.
		return PatchFlags;
	}
	public void AddHashMapObjectToFilter(cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject)
	{
		mFilterList.add(SceneManagerTreePatchParserHashMapObject);
	}
	public void RemoveHashMapObjectFromFilter(cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject)
	{
		mFilterList.remove(SceneManagerTreePatchParserHashMapObject);
	}
	public HashSet<cSceneManagerTreePatchParserHashMapObject> GetFilterListAsHashSet()
	{
		// Returns the live set, so callers removing through it change the filter itself.
		return mFilterList;
	}
	public HashSet<cSceneManagerTreePatchParserHashMapObject> getFilterList()
	{
		return mFilterList;
	}
	public void setFilterList(HashSet<cSceneManagerTreePatchParserHashMapObject> FilterList)
	{
		// Replaces the set reference without copying, so the caller's set becomes the filter.
		this.mFilterList = FilterList;
	}
}
