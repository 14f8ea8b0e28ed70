/*
 * Holds one set of network settings in public fields: a DHCP flag, static IPv4 addresses, a domain
 * name and a MAC address. copy pulls another object's values into this one and gives this object
 * its own array copies. doesNotEqual checks the fields of another set against this one in a fixed
 * order and reports whether any differ. toString renders every field on its own line and shows the
 * MAC as colon-separated hex.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

public class cNetworkConfigurationSettings
{
	public boolean			mDHCPEnabled;
	/**
	 * Each static address field holds four int parts, one per dotted IPv4 octet, and doesNotEqual
	 * compares exactly indices 0 to 3.
	 */
	public int[]			mStaticIPAddress			= new int[4];
	public int[]			mStaticSubNetMask			= new int[4];
	public int[]			mStaticBroadcastAddress		= new int[4];
	public int[]			mStaticGateway				= new int[4];
	public int[]			mStaticPrimaryDNSServer		= new int[4];
	public String			mStaticDomainName			= "";
	/**
	 * Holds six int parts, one per MAC byte; toString reads all six indices, so the array must
	 * keep at least that length.
	 */
	public int[]			mMACAddress					= new int[6];

	///////////////////////////////////////////////////////////////////////////
	/**
	 * Copies the given settings into this object
	 *
	 * @param NewNetworkConfigurationSettings - Original Settings
	 */
	///////////////////////////////////////////////////////////////////////////
	public void copy(cNetworkConfigurationSettings NewNetworkConfigurationSettings)
	{
		// Arrays are copied element by element, so after copy the two objects do not share
		// arrays and a change to one does not show in the other.
		if (NewNetworkConfigurationSettings.mDHCPEnabled != this.mDHCPEnabled)
		{
			this.mDHCPEnabled = NewNetworkConfigurationSettings.mDHCPEnabled;
		}
		// An array is replaced only when the references differ, so copying an object onto itself
		// leaves its arrays as they are.
		if (NewNetworkConfigurationSettings.mStaticIPAddress != this.mStaticIPAddress)
		{
			// A null source array makes this field null; otherwise clone gives a fresh array with
			// the same length and values.
			this.mStaticIPAddress = NewNetworkConfigurationSettings.mStaticIPAddress == null ? null : NewNetworkConfigurationSettings.mStaticIPAddress.clone();
		}
		if (NewNetworkConfigurationSettings.mStaticSubNetMask != this.mStaticSubNetMask)
		{
			this.mStaticSubNetMask = NewNetworkConfigurationSettings.mStaticSubNetMask == null ? null : NewNetworkConfigurationSettings.mStaticSubNetMask.clone();
		}
		if (NewNetworkConfigurationSettings.mStaticBroadcastAddress != this.mStaticBroadcastAddress)
		{
			this.mStaticBroadcastAddress = NewNetworkConfigurationSettings.mStaticBroadcastAddress == null ? null : NewNetworkConfigurationSettings.mStaticBroadcastAddress.clone();
		}
		if (NewNetworkConfigurationSettings.mStaticGateway != this.mStaticGateway)
		{
			this.mStaticGateway = NewNetworkConfigurationSettings.mStaticGateway == null ? null : NewNetworkConfigurationSettings.mStaticGateway.clone();
		}
		if (NewNetworkConfigurationSettings.mStaticPrimaryDNSServer != this.mStaticPrimaryDNSServer)
		{
			this.mStaticPrimaryDNSServer = NewNetworkConfigurationSettings.mStaticPrimaryDNSServer == null ? null : NewNetworkConfigurationSettings.mStaticPrimaryDNSServer.clone();
		}
		if (!this.mStaticDomainName.equals(NewNetworkConfigurationSettings.mStaticDomainName))
		{
			// Strings are immutable, so sharing the reference is enough and needs no copy.
			this.mStaticDomainName = NewNetworkConfigurationSettings.mStaticDomainName;
		}
		if (NewNetworkConfigurationSettings.mMACAddress != this.mMACAddress)
		{
			this.mMACAddress = NewNetworkConfigurationSettings.mMACAddress == null ? null : NewNetworkConfigurationSettings.mMACAddress.clone();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	/**
	 * Does not equals method
	 *
	 * @param NewNetworkConfigurationSettings - Compare Original
	 * @return boolean - FALSE :- Settings are the same, TRUE :- Not the Same
	 */
	///////////////////////////////////////////////////////////////////////////
	public synchronized boolean doesNotEqual(cNetworkConfigurationSettings NewNetworkConfigurationSettings)
	{
		int Count;

		// Checks run in field order and return at the first difference, so later fields are not
		// examined once one differs.
		if (NewNetworkConfigurationSettings.mDHCPEnabled != this.mDHCPEnabled)
		{
			return true;
		}
		// A null array on the other object skips this field, so it counts as matching whatever
		// this object holds.
		if (NewNetworkConfigurationSettings.mStaticIPAddress != null)
		{
			// The same array instance must hold the same contents, so the element loop is skipped.
			if (NewNetworkConfigurationSettings.mStaticIPAddress != this.mStaticIPAddress)
			{
				for (Count = 0; Count < 4; ++Count)
				{
					if (this.mStaticIPAddress[Count] != NewNetworkConfigurationSettings.mStaticIPAddress[Count])
					{
						return true;
					}
				}
			}
		}
		if (NewNetworkConfigurationSettings.mStaticSubNetMask != null)
		{
			if (NewNetworkConfigurationSettings.mStaticSubNetMask != this.mStaticSubNetMask)
			{
				for (Count = 0; Count < 4; ++Count)
				{
					if (this.mStaticSubNetMask[Count] != NewNetworkConfigurationSettings.mStaticSubNetMask[Count])
					{
						return true;
					}
				}
			}
		}
		if (NewNetworkConfigurationSettings.mStaticBroadcastAddress != null)
		{
			if (NewNetworkConfigurationSettings.mStaticBroadcastAddress != this.mStaticBroadcastAddress)
			{
				for (Count = 0; Count < 4; ++Count)
				{
					if (this.mStaticBroadcastAddress[Count] != NewNetworkConfigurationSettings.mStaticBroadcastAddress[Count])
					{
						return true;
					}
				}
			}
		}
		if (NewNetworkConfigurationSettings.mStaticGateway != null)
		{
			if (NewNetworkConfigurationSettings.mStaticGateway != this.mStaticGateway)
			{
				for (Count = 0; Count < 4; ++Count)
				{
					if (this.mStaticGateway[Count] != NewNetworkConfigurationSettings.mStaticGateway[Count])
					{
						return true;
					}
				}
			}
		}
		if (NewNetworkConfigurationSettings.mStaticPrimaryDNSServer != null)
		{
			if (NewNetworkConfigurationSettings.mStaticPrimaryDNSServer != this.mStaticPrimaryDNSServer)
			{
				for (Count = 0; Count < 4; ++Count)
				{
					if (this.mStaticPrimaryDNSServer[Count] != NewNetworkConfigurationSettings.mStaticPrimaryDNSServer[Count])
					{
						return true;
					}
				}
			}
		}
		// Domain names compare by content and case, so two names that differ only in letter case
		// count as different.
		if (!NewNetworkConfigurationSettings.mStaticDomainName.equals(this.mStaticDomainName))
		{
			return true;
		}
		if (NewNetworkConfigurationSettings.mMACAddress != null)
		{
			if (NewNetworkConfigurationSettings.mMACAddress != this.mMACAddress)
			{
				// The MAC check covers six entries instead of four.
				for (Count = 0; Count < 6; ++Count)
				{
					if (this.mMACAddress[Count] != NewNetworkConfigurationSettings.mMACAddress[Count])
					{
						return true;
					}
				}
			}
		}
		// Reached only when every checked field matched or was skipped because the other object's
		// array was null.
		return false;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("NetworkConfigurationSettings:\n");

		sb.append("   mDHCPEnabled: " + mDHCPEnabled + "\n");
		sb.append("   mStaticIPAddress: " + cUtilityMethods.IPIntArrayAsString(mStaticIPAddress) + "\n");
		sb.append("   mStaticSubNetMask: " + cUtilityMethods.IPIntArrayAsString(mStaticSubNetMask) + "\n");
		sb.append("   mStaticBroadcastAddress: " + cUtilityMethods.IPIntArrayAsString(mStaticBroadcastAddress) + "\n");
		sb.append("   mStaticGateway: " + cUtilityMethods.IPIntArrayAsString(mStaticGateway) + "\n");
		sb.append("   mStaticPrimaryDNSServer: " + cUtilityMethods.IPIntArrayAsString(mStaticPrimaryDNSServer) + "\n");
		sb.append("   mStaticDomainName: \"" + mStaticDomainName + "\"\n");
		// %02X prints each entry as two upper-case hex digits, so 10 becomes 0A and 255 becomes
		// FF; unlike the lines above, this last line ends with no newline.
		sb.append(String.format("   mMACAddress: %02X:%02X:%02X:%02X:%02X:%02X", mMACAddress[0], mMACAddress[1], mMACAddress[2],
										mMACAddress[3], mMACAddress[4], mMACAddress[5]));
		return sb.toString();
	}
}
