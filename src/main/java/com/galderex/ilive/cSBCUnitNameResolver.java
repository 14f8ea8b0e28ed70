package com.galderex.ilive;

import com.galderex.ahnet.iHostNameResolverBase;
import com.galderex.debugerrortrace.iTraceManager;

import java.net.InetAddress;
import java.util.List;

//=========================================================================================
//=========================================================================================
// 		Class:		cSBCUnitNameResolver
//		Deriv:		-
//		Desc:		Resolves SBC unit names to IP addresses using a unit finder.
//=========================================================================================
//=========================================================================================
public class cSBCUnitNameResolver implements iHostNameResolverBase
{
	//
	// Member data
	//
	/**cDRUnitFinder to locate SBC units*/
	private cDRUnitFinder mSBCUnitFinder;	
	
	/**
	 * 
	 * @param TraceManager trace manager passed to the unit finder
	 */
	public cSBCUnitNameResolver(iTraceManager TraceManager)
	{	//Create the SBC unit finder
		// The finder searches under this name with an argument of 2000.
		mSBCUnitFinder = new cDRUnitFinder("iDR-Live SBC Find", 
									       2000,
									       TraceManager
									       );
	}
	

    /**
     * Terminate is also called from finalize, and the null check inside it makes calling it twice
     * harmless.
     */
    @Override
    protected void finalize() throws Throwable 
    
    {	Terminate();
    	super.finalize();    	
    }
    
	
    /**
     * Terminates and releases the unit finder.
     */
    public void Terminate()
	{
		if (mSBCUnitFinder != null)
		{
			mSBCUnitFinder.Terminate();
			// The finder is set to null after Terminate, so every later call here does nothing or
			// returns null.
			mSBCUnitFinder = null;
		}//if (mSBCUnitFinder != null)
	}
	
	/**
	 * Resets the found unit listener list of the unit finder.
	 */
	public void ResetFoundUnitListenerLists()
	{	//Unit finders here must cause a reset of the listeners list
		if (mSBCUnitFinder != null) mSBCUnitFinder.ResetFoundUnitListenerList();
	}
	

	/**
	 * Returns the IP address of the found unit with the given name, or null if none.
	 */
	public InetAddress GetIPAddressFromHostName(String UnitName)
	{	InetAddress ResolvedIPAddress = null;
		
		if (mSBCUnitFinder != null)
		{
			cFoundUnit FoundUnit = mSBCUnitFinder.GetUnitByUnitName(UnitName);
		
			if (FoundUnit != null)
			{	ResolvedIPAddress = FoundUnit.GetIPAddress();
			}
		}
		
		// This is null when the resolver has been terminated or no found unit has the given name.
		return ResolvedIPAddress;
	}

	
	public cDRUnitFinder GetSBCFinder()
	{	return mSBCUnitFinder; } 
    
    /**
     * Unlike the other methods, this one has no null check and throws after Terminate.
     */
    public List<cFoundUnit> GetSBCFoundUnitVector()
    {	return mSBCUnitFinder.GetFoundUnits(); } 
    

	/**
	 * Stop the unit finder tx from being continuous.
	 */
	public void StopUnitFindersTX()
	{	if (mSBCUnitFinder != null) mSBCUnitFinder.StopTX();
	
	}//public void StopUnitFindersTX()
	
	
	/**
	 * Start the unit finder tx again.
	 */
	public void StartUnitFindersTX()
	{	
		if (mSBCUnitFinder != null) mSBCUnitFinder.StartTX();
	
	}//public void StartUnitFindersTX()
	
}
