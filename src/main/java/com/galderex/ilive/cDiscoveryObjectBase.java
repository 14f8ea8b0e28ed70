/*
 * Finds a remote unit on the message network by path, then queries and updates it. FindObject
 * sends a find request, and StoreBoxId keeps the returned connection id and handle, which address
 * every later Find, Set and Reset request. The Store methods parse reply messages passed to them
 * into fields. StoreBoxType must run before StoreNetworkSettings, because it creates the version
 * wrapper that the network settings layout depends on. Every request overwrites and sends the same
 * shared mMessage, so one request must be fully built before the next starts. Connection status
 * and error code record cancellation, lost comms and version mismatch.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public abstract class cDiscoveryObjectBase extends cNetObject
{
	public static final boolean DR_TRACE = false;
	
	/**
	 * Returned by GetUnitName until a name has been stored or set.
	 */
	public static final String UNKNOWN_UNIT_NAME = "Unknown";

	/**
	 * SetDRBoxType sets this from mBoxTypeString. It stays UNKNOWN when no identify string
	 * matches, which StoreBoxType treats as an unsupported unit.
	 */
	public ciLiveIdentity.eDRBoxType mDRBoxTypeEnum = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_UNKNOWN;
	/**
	 * Raw value from the first data long of the IP address reply; zero until StoreIPAddress runs.
	 */
	private int mIPAddress;
	
	/**
	 * SetConnectionCanceled and VersionMismatch move the status to CONNECTION_FAILED. Any other
	 * change goes through SetConnectionStatus.
	 */
	public enum eConnectionStatus
	{
		UNCONNECTED,
		CONNECTION_FAILED,
		CONNECTED,
	}

	/**
	 * Each code carries the text that toString returns; NO_ERROR gives an empty string.
	 */
	public enum eConnectionErrorCode
	{
		NO_ERROR(""),
		UNABLE_TO_MAKE_CONNECTION_ERROR("Connection Failed"),
		CONNECTION_CANCELLED_ERROR("Connection Cancelled"),
		VERSION_MISMATCH_ERROR("Firmware Version Error"),
		BOOT_CODE_ERROR("Boot Error"),
		LOST_COMMS("Connection Lost"),
		MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE("Dual Mix Rack Error: Slave to Slave connection"),
		MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED("Dual Mix Rack Error: Slave position already filled"),
		EXPANDER_CONNECTION_ERROR_ACE_LINK_NOT_DETERMINED("Expander Error: ACE Link connection not identified");

		public String Message;

		private eConnectionErrorCode(String Message)
		{
			this.Message = Message;
		}

		@Override
		public String toString()
		{
			return Message;
		}
	}

	protected static class cEvent
	{
		public static final int EVENT_REQUEST_ACK = 0;
		public static final int EVENT_REQUEST_REFUSED = 1;
		public static final int EVENT_NEXT = 2;
		/**
		 * Equals the number of event ids above it, which run from 0 with no gaps.
		 */
		public static final int NUM_EVENTS = 3;
	}

	/**
	 * Taken from the find reply header and used as mConnectionId of every addressed request. 65535
	 * means there is no connection.
	 */
	protected int mBoxIdentificationConnId;
	/**
	 * First unsigned data word of the find reply, used as the destination of addressed requests;
	 * 65535 means there is no handle.
	 */
	protected int mBoxIdentificationHandle;
	/**
	 * Null until StoreBoxType runs. StoreNetworkSettings dereferences it.
	 */
	protected cVersionWrapper mVersionWrapper;
	/**
	 * Declared volatile so a status written on one thread is seen by readers on other threads.
	 */
	protected volatile eConnectionStatus mConnectionStatus;	
	protected eConnectionErrorCode mConnectionErrorCode;
	/**
	 * Null until StoreUnitName or SetUnitName runs; GetUnitName maps null to UNKNOWN_UNIT_NAME.
	 */
	private String mUnitName;		
	protected final String mHostName;
	/**
	 * First whitespace-separated word of the box type reply; empty until then.
	 */
	protected String mBoxTypeString;
	/**
	 * The Store methods fill this object in place and the Set method copies into it. The getter
	 * returns this same instance, so holders of it see later replies.
	 */
	protected cNetworkConfigurationSettings mNetworkConfigurationSettings = new cNetworkConfigurationSettings();
	protected cMulticastSettings mMulticastSettings = new cMulticastSettings();
	
	/**
	 * Payload of the reset-for-code-update request, sent zero-terminated.
	 */
	private static final String FIRMWARE_UPDATE_NETWORK_STRING = "Firmware_Update";
	
	private static final String LOST_COMMS_IMPL_VERSION = "V1.30";
	private static final String MULTI_SURFACE_IMPL_VERSION = "V1.90";
	
	/**
	 * Called by VersionMismatch after the status and error code are already set to the failed,
	 * version mismatch state.
	 */
	protected abstract void VersionMismatchDetected();
	
	public cDiscoveryObjectBase(String ObjectName, String HostName, int NumberOfParams, 
						cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfParams, false, TraceManager);
		mHostName = HostName;
		// 65535 marks "no connection / no handle"
		mBoxIdentificationConnId = 65535;
		mBoxIdentificationHandle = 65535;
		mConnectionStatus = eConnectionStatus.UNCONNECTED;
		mConnectionErrorCode = eConnectionErrorCode.NO_ERROR;	
		mBoxTypeString = "";
	}
	
	/**
	 * Cancelling after unregistering only changes state while the status is still UNCONNECTED. An
	 * attempt in progress ends as cancelled, while a connected or already failed unit keeps its
	 * status.
	 */
	@Override
	public void Unregister()
	{
		// run base class unregister
		super.Unregister();
		
		SetConnectionCanceled();
		cUtilityMethods.SendTrace("DiscoveryObject Base Unregister: " + mHostName + GetObjectName(), mTraceManager, false);
	}
	
	public int GetConnId()
	{
		return mBoxIdentificationConnId;
	}
	
	public String GetHostName()
	{
		return mHostName;
	}
	
	protected void FindObject(String ObjectPath)
	{		
		if (mTraceManager != null)
		{
			mTraceManager.Trace("FindObject(ObjectPath = " + ObjectPath + ")");
		}
	
		// Connection id and destination are 0 because no unit handle exists yet. Method 4 carries
		// the path as a zero-terminated string, so a path "AB" gives length 3.
		mMessage.mConnectionId = 0;
		mMessage.mDestination = 0;
		mMessage.mMethod = 4;
		mMessage.SetLength(ObjectPath.length() + 1);
		mMessage.SetDataBufferAsString(ObjectPath, 0);
		
		// Send message
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	
	protected void FindBoxIdentification(final String ObjectName)
	{
		if (mTraceManager != null)
		{
			mTraceManager.Trace(mHostName+":FindDRBoxIdentification("+ObjectName+")");
		}
		
		// Host name and object name are joined with no separator, so "Stage" and "/Box" give
		// "Stage/Box".
		String Buffer = mHostName + ObjectName;
		FindObject(Buffer);
	}
	
	protected void StoreBoxId(cAHNetMessage Message)
	{
		if (mTraceManager != null)
		{
			mTraceManager.Trace("StoreBoxId(...)");
		}
		
		// These two values address every later request, so this must run before any other Find or
		// Set call.
		mBoxIdentificationConnId = Message.mConnectionId;
		mBoxIdentificationHandle = Message.GetDataBufferUWORD(0);
	}
	
	protected void FindBoxType()
	{			
		if (mTraceManager != null)
		{
			mTraceManager.Trace("FindBoxType()");
		}
	
		mMessage.mConnectionId = mBoxIdentificationConnId; 
		mMessage.mDestination = mBoxIdentificationHandle;
		mMessage.mMethod = 16386;
		mMessage.SetLength(0);
		
		// Send message
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
		
	protected void StoreBoxType(cAHNetMessage Message)
	{
		// First word is the box type, last word is the firmware version
		String [] BoxTypeStrings = Message.GetDataBufferAsString(0).split("\\s");
		
		// For the reply "X V1.90", the type is "X" and the version is "V1.90". A one-word reply
		// uses that same word for both.
		mBoxTypeString=BoxTypeStrings[0];
		
		cUtilityMethods.SendTrace(mHostName + " is " + mBoxTypeString, mTraceManager, false);
		
		mVersionWrapper = new cVersionWrapper(mTraceManager, BoxTypeStrings[BoxTypeStrings.length-1]);
		
		// Must follow the assignment of mBoxTypeString, which it matches against.
		SetDRBoxType();
		
		// Makes the VersionMismatch hook run at most once when the version check and the type
		// check both fail.
		boolean VersionMismatchReported = false;
		
		// Ensure the unit's firmware version is compatible
		if (!cVersion.CURRENT_VERSION.CanConnect(mVersionWrapper))
		{
			cUtilityMethods.SendTrace("" + cVersion.CURRENT_VERSION + " .CanConnect( " + mVersionWrapper + " ) == " + cVersion.CURRENT_VERSION.CanConnect(mVersionWrapper), mTraceManager, false);
			VersionMismatch();
			VersionMismatchReported = true;
		}
		
		// Ensure the connection is not being made to an unknown unit
		if (mDRBoxTypeEnum == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_UNKNOWN)
		{
			cUtilityMethods.SendTrace("Connection to a " + mBoxTypeString + " is not supported", mTraceManager, true);
			if (!VersionMismatchReported)
			{
				VersionMismatch();
			}
		}
		
		
	}
	
	protected void SetDRBoxType()
	{
		// Reset first, so a failed match leaves UNKNOWN instead of a type from an earlier reply.
		mDRBoxTypeEnum = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_UNKNOWN;
		for (ciLiveIdentity.eDRBoxType Type : ciLiveIdentity.eDRBoxType.values())
		{
			// Match is exact and case-sensitive; the first matching enum value wins.
			if (Type.IdentifyString.equals(mBoxTypeString))
			{
				mDRBoxTypeEnum = Type;
				break;
			}
		}	
	}
	public ciLiveIdentity.eDRBoxType GetDRBoxType()
	{
		return mDRBoxTypeEnum;
	}
	
	
	protected void VersionMismatch()
	{
		mConnectionStatus = eConnectionStatus.CONNECTION_FAILED;
		mConnectionErrorCode = eConnectionErrorCode.VERSION_MISMATCH_ERROR;
		
		VersionMismatchDetected();
	}
	
	protected void FindUnitName()
	{		
		if (mTraceManager != null)
		{
			mTraceManager.Trace("FindUnitName()");
		}	
	
		mMessage.mConnectionId = mBoxIdentificationConnId;
		mMessage.mDestination = mBoxIdentificationHandle;
		mMessage.mMethod = 16387;
		mMessage.SetLength(0);
		
		// Send Message
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	
	protected void StoreUnitName(cAHNetMessage Message)
	{		
		if (mTraceManager != null)
		{
			mTraceManager.Trace("StoreUnitName(...)");
		}
		
		// Stored exactly as received, with no trimming.
		mUnitName = Message.GetDataBufferAsString(0);
	}
	
	public String GetUnitName()
	{
		if (mUnitName == null)
		{
			return UNKNOWN_UNIT_NAME;
		}
		else
		{
			return mUnitName;
		}
	}
	
	
	/**
	 * NewName must not be null, because equals is called on it.
	 */
	public void SetUnitName(String NewName)
	{
		// A name not stored yet (mUnitName starts null) counts as changed; an unchanged name
		// sends nothing.
		if (!NewName.equals(mUnitName))
		{
			// The local copy keeps the unpadded name. Only the sent copy is padded to 16
			// characters, with a fixed length of 17 including the terminator.
			mUnitName = NewName;
			
			NewName = cUtilityMethods.WhiteSpacePad(NewName, 16);
				
			mMessage.mConnectionId = mBoxIdentificationConnId;
			mMessage.mDestination = mBoxIdentificationHandle;
			mMessage.mMethod = 16388;
			// Add 1 for the terminator
			mMessage.SetLength(16 + 1);
			mMessage.SetDataBufferAsString(NewName,0);
			
			// Send Message
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}
	}
	
	
	/**
	 * Unlike ResetDRUnit, this sends without checking for the 65535 markers.
	 */
	public void ResetDRUnitForCodeUpdate()
	{
		mMessage.mConnectionId = mBoxIdentificationConnId;
		mMessage.mDestination = mBoxIdentificationHandle;
		mMessage.mMethod = 16395;
		// Send the firmware update string
		mMessage.SetLength(FIRMWARE_UPDATE_NETWORK_STRING.length() + 1);
		mMessage.SetDataBufferAsString(FIRMWARE_UPDATE_NETWORK_STRING, 0);
		
		// Send Message
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	
	public void ResetNetworkSettings()
	{
		mMessage.mConnectionId = mBoxIdentificationConnId;
		mMessage.mDestination = mBoxIdentificationHandle;
		mMessage.mMethod = 16397;
		mMessage.SetLength(0);				
		
		// Send Message
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	
	public boolean GetConnectionCanceled()
	{
		// True only after SetConnectionCanceled or SetConnectionStatus has set the cancellation
		// code.
		return (mConnectionErrorCode == eConnectionErrorCode.CONNECTION_CANCELLED_ERROR);
	}
	
	/**
	 * Synchronized, so the check of UNCONNECTED and the two writes happen as one step against
	 * other callers of this method.
	 */
	synchronized public void SetConnectionCanceled()
	{
		if (mConnectionStatus == eConnectionStatus.UNCONNECTED)
		{
			mConnectionStatus = eConnectionStatus.CONNECTION_FAILED;
			mConnectionErrorCode = eConnectionErrorCode.CONNECTION_CANCELLED_ERROR;
		}
	}
	
	public void SetConnectionStatus(eConnectionStatus ConnectionStatus,
										eConnectionErrorCode ErrorCode)
	{
		// The status is always replaced. A null ErrorCode keeps the previous error code.
		mConnectionStatus = ConnectionStatus;
				
		// lost comms invalidates the connection and handle
		if (ErrorCode == eConnectionErrorCode.LOST_COMMS)
		{
			// After this, ResetDRUnit sends nothing until StoreBoxId supplies new values.
			mBoxIdentificationConnId = 65535;				
			mBoxIdentificationHandle = 65535;	
		}
		
		// Set the error code if one passed
		if (ErrorCode != null)
		{
			mConnectionErrorCode = ErrorCode;
		}
	}
	
	public eConnectionStatus GetConnectionStatus()
	{
		return mConnectionStatus;
	}
	
	public boolean GetIsUnitConnected()
	{
		return mConnectionStatus == eConnectionStatus.CONNECTED;
	}
	
	public eConnectionErrorCode GetConnectionErrorCode()
	{
		return mConnectionErrorCode;
	}

	public String GetDRBoxTypeString()
	{
		return mBoxTypeString;
	}
	
	public cVersionWrapper GetVersionWrapper()
	{
		return mVersionWrapper;
	}
		
	protected void FindIPAddress()
	{
		mMessage.mConnectionId = mBoxIdentificationConnId;
		mMessage.mDestination = mBoxIdentificationHandle;
		mMessage.mMethod = 16398;
		mMessage.SetLength(0);
		
		// Send message
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	
	
	protected void StoreIPAddress(cAHNetMessage Message)
	{
		if (mTraceManager != null)
		{
			mTraceManager.Trace("StoreIPAddress(...)");
		}
		
		mIPAddress = Message.GetDataBufferULONG(0);
	}
	
	public int GetIPAddress()
	{
		return mIPAddress;
	}

	public void ResetDRUnit()
	{
		cUtilityMethods.SendTrace("cDiscoveryObjectBase::ResetDRUnit() " + GetObjectName(), mTraceManager, false);
		
		// Only call if a valid connection and handle to the dr unit exists
		if (mBoxIdentificationConnId != 65535 &&
			mBoxIdentificationHandle != 65535)
		{
			mMessage.mConnectionId = mBoxIdentificationConnId; 
			mMessage.mDestination = mBoxIdentificationHandle;
			mMessage.mMethod = 16385;
			mMessage.SetLength(0);
			
			// Send message
			mAHNet.GetSyscall().SyscallSendMessage(mMessage); 
		}
	}

	protected void FindNetworkSettings()
	{		
		if (mTraceManager != null)
		{
			mTraceManager.Trace("FindNetworkSettings()");
		}
	
		mMessage.mConnectionId = mBoxIdentificationConnId; 
		mMessage.mDestination = mBoxIdentificationHandle;
		mMessage.mMethod = 16393;
		mMessage.SetLength(0);
		
		// Send message
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
		
	/**
	 * Reply layout: a DHCP byte where any nonzero value means enabled, then four IP addresses
	 * whose offsets are advanced by the unpack helper, then the domain name. Units at V1.90 or
	 * later also send six MAC bytes. mVersionWrapper must already be set by StoreBoxType.
	 */
	protected void StoreNetworkSettings(cAHNetMessage Message)
	{
		int Offset = 0;
		if (Message.GetDataBufferUBYTE(Offset)==0)
		{
			mNetworkConfigurationSettings.mDHCPEnabled=false;		
		}
		else
		{
			mNetworkConfigurationSettings.mDHCPEnabled=true;
		}
		Offset++;
		
		Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message, mNetworkConfigurationSettings.mStaticIPAddress, Offset);
		Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message, mNetworkConfigurationSettings.mStaticSubNetMask, Offset);
		Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message, mNetworkConfigurationSettings.mStaticGateway, Offset);
		Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message, mNetworkConfigurationSettings.mStaticPrimaryDNSServer, Offset);
		
		mNetworkConfigurationSettings.mStaticDomainName = Message.GetDataBufferAsString(Offset);
		// V1.90 onwards also sends the MAC address after the domain name field
		if (mVersionWrapper.GreaterThanOrEqual(new cVersionWrapper(mTraceManager, "V1.90")))
		{
			// The domain name is treated as a fixed 256-byte field here, whatever the string's
			// length, so the MAC address starts 256 bytes after the name's offset.
			Offset += 256;
			for (int i = 0; i < 6; ++i)
			{
				mNetworkConfigurationSettings.mMACAddress[i] = Message.GetDataBufferUBYTE(Offset);
				++Offset;
			}
		}
	}	
	
	public cNetworkConfigurationSettings GetNetworkConfigurationSettings()
	{
		return mNetworkConfigurationSettings;
	}
	
	public void SetNetworkConfigurationSettings(cNetworkConfigurationSettings NetworkConfigurationSettings)
	{
		// Copies into the existing settings object and sends only when the values differ; equal
		// settings send nothing.
		if (mNetworkConfigurationSettings.doesNotEqual(NetworkConfigurationSettings))
		{
			mNetworkConfigurationSettings.copy(NetworkConfigurationSettings);

			SendNetworkConfigurationSettings();
		}
	}
	
	private void SendNetworkConfigurationSettings()
	{
		mMessage.mConnectionId = mBoxIdentificationConnId; 
		mMessage.mDestination = mBoxIdentificationHandle;
		mMessage.mMethod = 16394;
		char [] GuardStringChars = "DRBoxID IP Address Guard".toCharArray();		
		// The guard text has 24 characters, so 25 with its terminator. This is also the offset of
		// the DHCP byte that follows it.
		int DRBoxIDAddStringLen = GuardStringChars.length + 1;
		int DomainNameStringLen = mNetworkConfigurationSettings.mStaticDomainName.length() + 1;
		// guard string, DHCP flag, four IP addresses, domain name
		mMessage.SetLength(DRBoxIDAddStringLen + 1 + 16 +
							DomainNameStringLen);
		
		mMessage.SetDataBufferAsString("DRBoxID IP Address Guard",0);
		
		int Offset = DRBoxIDAddStringLen;
		if (mNetworkConfigurationSettings.mDHCPEnabled)
		{
			// Enabled is sent as 255, while replies treat any nonzero byte as enabled.
			mMessage.SetDataBufferBYTE(255, Offset);
		}
		else
		{
			mMessage.SetDataBufferBYTE(0, Offset);
		}
		Offset++;
		
		Offset = cUtilityMethods.PackIPAddressToMessage(mMessage, mNetworkConfigurationSettings.mStaticIPAddress, Offset);
		Offset = cUtilityMethods.PackIPAddressToMessage(mMessage, mNetworkConfigurationSettings.mStaticSubNetMask, Offset);
		Offset = cUtilityMethods.PackIPAddressToMessage(mMessage, mNetworkConfigurationSettings.mStaticGateway, Offset);
		Offset = cUtilityMethods.PackIPAddressToMessage(mMessage, mNetworkConfigurationSettings.mStaticPrimaryDNSServer, Offset);
		// The domain name is written at its actual length, not as the fixed 256-byte field that
		// the reply uses.
		mMessage.SetDataBufferAsString(mNetworkConfigurationSettings.mStaticDomainName,Offset);
		
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);		
	}
		
	protected void FindMulticastSettings()
	{		
		if (mTraceManager != null)
		{
			mTraceManager.Trace("FindMulticastSettings()");
		}
	
		mMessage.mConnectionId = mBoxIdentificationConnId; 
		mMessage.mDestination = mBoxIdentificationHandle;
		mMessage.mMethod = 16399;
		mMessage.SetLength(0);
		
		// Send message
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	
	/**
	 * Reply layout: an enabled byte where any nonzero value means true, one group IP address, then
	 * the TTL as an unsigned word.
	 */
	protected void StoreMulticastSettings(cAHNetMessage Message)
	{
		int Offset = 0;
		if (Message.GetDataBufferUBYTE(Offset)==0)
		{
			mMulticastSettings.mMulticastEnabled = false;		
		}
		else
		{
			mMulticastSettings.mMulticastEnabled = true;
		}
		Offset++;
		
		Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message, mMulticastSettings.mMulticastGroupIPAddress, Offset);
		
		mMulticastSettings.mMulticastTTL = Message.GetDataBufferUWORD(Offset);
	}	
	
	public cMulticastSettings GetMulticastSettings()
	{
		return mMulticastSettings;
	}
	
	public void SetMulticastConfigurationSettings(cMulticastSettings MulticastSettings)
	{
		// Compares with equals and sends only on a change, after copying into the existing object.
		if (!(MulticastSettings.equals(mMulticastSettings)))
		{
			mMulticastSettings.Copy(MulticastSettings);
			SendMulticastConfigurationSettings();
		}
	}
	
	private void SendMulticastConfigurationSettings()
	{	
		mMessage.mConnectionId = mBoxIdentificationConnId; 
		mMessage.mDestination = mBoxIdentificationHandle;
		mMessage.mMethod = 16400;
		// enabled flag, group IP address, TTL word
		mMessage.SetLength(7);
		int Offset = 0;
		if (mMulticastSettings.mMulticastEnabled)
		{
			mMessage.SetDataBufferBYTE(255, Offset);
		}
		else
		{
			mMessage.SetDataBufferBYTE(0, Offset);
		}
		++Offset;
		
		Offset = cUtilityMethods.PackIPAddressToMessage(mMessage, mMulticastSettings.mMulticastGroupIPAddress, Offset);
		mMessage.SetDataBufferWORD(mMulticastSettings.mMulticastTTL,Offset);
		
		// Send message
		mAHNet.GetSyscall().SyscallSendMessage(mMessage); 
	}
}
