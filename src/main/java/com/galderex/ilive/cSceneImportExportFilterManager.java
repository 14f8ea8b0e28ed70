/*
 * Owns one filter bean and ties it to an XML file. The constructor loads the bean from that file,
 * add and remove calls change the bean and by default write it straight back, and lookups pass
 * through to the bean. Loading falls back to an empty bean when decoding reports an exception or
 * yields something that is not a filter bean. A successfully loaded bean is pruned of entries
 * without a serialization string.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.beans.ExceptionListener;
import java.util.Iterator;

public class cSceneImportExportFilterManager
{
	private iLiveManager miLiveManager;
	private cSceneImportExportFilterBean mSceneImportExportFilterBean;
	private String mFileName;
	/**
	 * Set by cBeanException during decoding, then read and cleared by RetrieveFilterFromXML.
	 */
	private boolean mExceptionDecodingXML;
	public cSceneImportExportFilterManager(iLiveManager iLiveManager, String FileName)
	{
		this.miLiveManager = iLiveManager;
		// Every later save goes to this name, even if RetrieveFilterFromXML is later called with a
		// different one.
		this.mFileName = FileName;
		RetrieveFilterFromXML(FileName);
	}
	public void RetrieveFilterFromXML(String FileName)
	{
		Object RetrievedObject = cUtilityMethods.RetrieveObjectFromXML(FileName, miLiveManager.GetTraceManager(), new cBeanException());
		// The flag is read after the retrieval call returns, so only exceptions reported to the
		// listener by then force the fallback. A null result also fails instanceof and takes the
		// fallback.
		if(RetrievedObject instanceof cSceneImportExportFilterBean && !mExceptionDecodingXML)
		{
			mSceneImportExportFilterBean = (cSceneImportExportFilterBean) RetrievedObject;
			VerifySceneImportExportFilterBeanValidity();
		}
		else
		{
			mSceneImportExportFilterBean = new cSceneImportExportFilterBean();
			// Cleared so that a failure in this load does not spoil the next one; on the success
			// path it is already false.
			mExceptionDecodingXML = false;
		}
	}
	private class cBeanException implements ExceptionListener
	{
		public void exceptionThrown(Exception e)
		{
			mExceptionDecodingXML = true;
		}
	}
	private void VerifySceneImportExportFilterBeanValidity()
	{
		// Works on the bean's live set, so pruning changes the loaded filter directly. The
		// iterator's remove is used because removing from the set inside a for-each would throw
		// ConcurrentModificationException. Entries with a null string can never match the bean's
		// name lookups anyway, and the pruning is not written to the file until the next save.
		Iterator<cSceneManagerTreePatchParserHashMapObject> FilterListIterator = mSceneImportExportFilterBean.GetFilterListAsHashSet().iterator();
		while(FilterListIterator.hasNext())
			if(FilterListIterator.next().getPatchIntermediateSerializationString() == null)
				FilterListIterator.remove();
	}
	public void SaveFilterToXML()
	{
		cUtilityMethods.SaveObjectToXML(mFileName, mSceneImportExportFilterBean);
	}
	public boolean GetIsHashMapObjectInFilter(cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject)
	{
		return mSceneImportExportFilterBean.GetIsHashMapObjectInFilter(SceneManagerTreePatchParserHashMapObject);
	}
	public cSceneManagerTreePatchParserHashMapObject GetIsNetObjectInAHashMapObjectInFilter(String NetObjectName, String RootNodeString)
	{
		return mSceneImportExportFilterBean.GetIsNetObjectInAHashMapObjectInFilter(NetObjectName, RootNodeString);
	}
	public cPatchFlags GetCompletePartialFlagsForFilteredObject(String ObjectName, String RootNodeString)
	{
		return mSceneImportExportFilterBean.GetCompletePartialFlagsForFilteredObject(ObjectName, RootNodeString);
	}
	public void AddHashMapObjectToFilter(cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject)
	{
		// The single-argument form always writes the file at once.
		AddHashMapObjectToFilter(SceneManagerTreePatchParserHashMapObject, true);
	}
	/**
	 * Passing false lets a caller batch several changes and then call SaveFilterToXML once.
	 */
	public void AddHashMapObjectToFilter(cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject, boolean PerformWrite)
	{
		mSceneImportExportFilterBean.AddHashMapObjectToFilter(SceneManagerTreePatchParserHashMapObject);
		if(PerformWrite)
			SaveFilterToXML();
	}
	public void RemoveHashMapObjectFromFilter(cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject)
	{
		RemoveHashMapObjectFromFilter(SceneManagerTreePatchParserHashMapObject, true);
	}
	public void RemoveHashMapObjectFromFilter(cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject, boolean PerformWrite)
	{
		mSceneImportExportFilterBean.RemoveHashMapObjectFromFilter(SceneManagerTreePatchParserHashMapObject);
		if(PerformWrite)
			SaveFilterToXML();
	}
	public cSceneImportExportFilterBean GetSceneImportExportFilterBean()
	{
		// Returns the live bean, not a copy.
		return mSceneImportExportFilterBean;
	}
}
