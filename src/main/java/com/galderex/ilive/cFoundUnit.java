package com.galderex.ilive;

import java.net.InetAddress;

import javax.swing.event.ChangeEvent;

/**
 * Represents a found network iLive Software/Unit
 *
 */
public class cFoundUnit
{
	/**
	 * Event state of a change in the found unit 
	 */
	public enum eUnitFinderEvent
	{
		NEW_UNIT_FOUND,
		UNIT_NAME_CHANGED,
		UNIT_DELETED;
	}
	
	/**
	 * Change Event for a found unit 
	 */
	public static class cUnitFinderChangeEvent extends ChangeEvent
	{
		/**
		 * The field is public and not final, so it can be changed after the event is built.
		 */
		public eUnitFinderEvent mUnitFinderEvent;

		public cUnitFinderChangeEvent(cFoundUnit FoundUnit, eUnitFinderEvent UnitFinderEvent) 
		{
			super(FoundUnit);
			mUnitFinderEvent = UnitFinderEvent;
		}
	}
	
    public InetAddress	mIPAddress;
    public String		mUnitName;
    public int 			mTimeToLive;

    /**
     * Constructor taking all parameters
     * 
     * @param IPAddress		The units IP address
     * @param UnitName		The units network name
     * @param TTL			The time to live of the unit
     */
    public cFoundUnit(InetAddress IPAddress, String UnitName, int TTL) 
    {
        mIPAddress = IPAddress;
        mUnitName = UnitName;
        mTimeToLive = TTL;
    }
    
    /**
     * Lists simply needs a unit that has a name
     * 
     * @param UnitName	 	The units network name
     */
    public cFoundUnit(String UnitName)
    {
    	// With this constructor the IP address stays null and the time to live stays 0, so
    	// GetIPAddressAsString returns null.
    	mUnitName = UnitName;
    }

    /**
     * @return	the units network name
     */
    public String GetUnitName() 
    {
        return mUnitName;
    }
    
    /**
     * Sets the network name of the found unit
     */
    public void SetUnitName(String UnitName)
    {
    	mUnitName = UnitName;
    }

    /**
     * @return the units IP address as an {@link InetAddress}
     */
    public InetAddress GetIPAddress()
    {
        return mIPAddress;
    }
    
    /**
     * Sets the time to live of this unit
     */
    public void SetTTL(int TTL)
    {
    	mTimeToLive = TTL;
    }
    
    /**
     * @return the time to live of this unit
     */
    public int GetTTL()
    {
    	return mTimeToLive;
    }
    
    /**
     * @return	 the units IP address in string format, or null
     */
    public String GetIPAddressAsString()
    {
    	String IPAdd = null;
    	if(mIPAddress != null)
    	{
	        IPAdd = mIPAddress.toString();
	        if(IPAdd.charAt(0) == '/' && IPAdd.length() > 1)
	        {
	        	IPAdd = IPAdd.substring(1, IPAdd.length());
	        }
    	}
        return IPAdd;
    }

    /**
     * Returns the unit's network name as a string
     */
    @Override
	public String toString() 
    {
        // The name can be null, for example with the single-argument constructor given null, and
        // then null is returned.
        return mUnitName;
    }
}
