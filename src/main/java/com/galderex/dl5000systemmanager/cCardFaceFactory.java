package com.galderex.dl5000systemmanager;

import java.util.HashMap;

/*******************************************************************************
 * cCardFaceFactory
 *
 ******************************************************************************/
public class cCardFaceFactory
{
	private static cCardFaceFactory
		mInstance;
	
	private HashMap<String, cCardFace>
		mHashMap;
	
	private cCardFaceFactory()
	{
		super();
		
		mHashMap= new HashMap<String, cCardFace>();
	}
	
	/**
	 * Lazy singleton. It is not synchronized, so first use is assumed to come from a single
	 * thread.
	 */
	public static cCardFaceFactory GetInstance()
	{
		if (mInstance == null)
			mInstance=  new cCardFaceFactory();
		
		return mInstance;
	}
	
	public void RegisterClass(String KeyID, cCardFace FactoryInstance)
	{
		// Registering a key again replaces the earlier prototype.
		mHashMap.put(KeyID, FactoryInstance);
	}
	
	/***
	 * Creates a new card face from the prototype registered under the key,
	 * or returns null if none is registered.
	 */
	public cCardFace CreateCardFace(String KeyID)
	{
		cCardFace
			Creator= mHashMap.get(KeyID);
		
		// Each call returns a new face from the prototype, not the stored instance.
		if (Creator != null)
			return Creator.CreateCardFace();
		else
			return null;
	}
}

//EOF
