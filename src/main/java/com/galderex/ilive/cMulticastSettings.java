/*
 * A mutable holder for a multicast group address of four ints, an enabled flag and a TTL. Copy
 * duplicates the address array, but the constructor, getter and setter share the caller's array.
 * equals compares all three fields by value.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.util.Arrays;

public class cMulticastSettings
{
	public int[] mMulticastGroupIPAddress;
	public boolean mMulticastEnabled;
	public int mMulticastTTL;
	
	public cMulticastSettings()
	{
		// Defaults: disabled, TTL 1, and a four-element address.
		mMulticastGroupIPAddress = new int[4];
		mMulticastTTL = 1;
		mMulticastEnabled = false;
	}
	
	/**
	 * Keeps the given array itself, so later changes to it by the caller show up here.
	 */
	public cMulticastSettings(int[] MulticastGroupIPAddress, boolean MulticastEnabled, int MulticastTTL)
	{
		mMulticastGroupIPAddress = MulticastGroupIPAddress;
		mMulticastEnabled = MulticastEnabled;
		mMulticastTTL = MulticastTTL;
	}
		
	public void Copy(cMulticastSettings MulticastSettings)
	{
		// Cloned so that later edits to the source's array do not reach this object; a null source
		// array throws NullPointerException.
		mMulticastGroupIPAddress = MulticastSettings.mMulticastGroupIPAddress.clone();
		mMulticastEnabled = MulticastSettings.mMulticastEnabled;
		mMulticastTTL = MulticastSettings.mMulticastTTL;
	}
	
	public boolean isMulticastEnabled()
	{
		return(mMulticastEnabled);
	}

	public void setMulticastEnabled(boolean MulticastEnabled)
	{
		mMulticastEnabled = MulticastEnabled;
	}
		
	/**
	 * Returns the internal array, so editing it changes these settings.
	 */
	public int[] getMulticastGroupIPAddress()
	{
		return(mMulticastGroupIPAddress);
	}

	public void setMulticastGroupIPAddress(int[] MulticastGroupIPAddress)
	{
		mMulticastGroupIPAddress = MulticastGroupIPAddress;
	}
	
	public int getMulticastTTL()
	{
		return(mMulticastTTL);
	}
	
	public void setMulticastTTL(int MulticastTTL)
	{
		mMulticastTTL = MulticastTTL;
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		if(obj == null)
		{
			return(false);
		}
		
		// The exact class must match, so an instance of a subclass never equals an instance of
		// this class.
		if(getClass() != obj.getClass())
		{
			return(false);
		}
		
		cMulticastSettings Other = (cMulticastSettings)obj;
		
		// Arrays.equals compares contents, and two null arrays count as equal.
		if(!Arrays.equals(mMulticastGroupIPAddress, Other.mMulticastGroupIPAddress))
		{
			return(false);
		}

		if(mMulticastEnabled != Other.mMulticastEnabled)
		{
			return(false);
		}
		
		if(mMulticastTTL != Other.mMulticastTTL)
		{
			return(false);
		}
		
		return(true);
	}
	
	@Override
	public String toString()
	{
		StringBuilder Builder = new StringBuilder("MulticastConfigurationSettings:\n");
		
		Builder.append("   mMulticastEnabled: " + mMulticastEnabled + "\n");
		Builder.append("   mMulticastGroupIPAddress: " + cUtilityMethods.IPIntArrayAsString(mMulticastGroupIPAddress) + "\n");
		Builder.append("   mMulticastTTL: " + mMulticastTTL + "\n");
		
		return(Builder.toString());
	}
}
