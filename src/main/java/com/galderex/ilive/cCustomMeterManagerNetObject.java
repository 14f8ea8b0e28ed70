/*
 * Carries custom meter groups between a local meter manager and other network objects. Outgoing
 * changes are only queued by SendCustomMeters or SendAllCustomMeters, and ActionTick later sends
 * them through the shared mMessage. Incoming group data is decoded into the manager and then
 * passed on to other objects. Status requests serialize every group into one reply, and status
 * sets rebuild every group from one message. Each group message holds a group byte, a meter count
 * byte, then each string taking its length plus one byte.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

public class cCustomMeterManagerNetObject extends cNetObject
{
	/**
	 * Written as the first byte of a GetStatus reply; SetStatus reads that byte and ignores it.
	 */
	private final static int GET_SET_STATUS_VERSION_NUMBER = 2;
	
	private iCustomMeterManager mCustomMeterManager;
	
	/**
	 * Queue of group numbers waiting for ActionTick; its monitor also guards mUpdateAll, so every
	 * access to either is synchronized on this vector.
	 */
	private final Vector<Integer> mChangedCustomMeterGroups = new Vector<Integer>(4);
	/**
	 * When set, the next ActionTick sends every group and the individual queue is ignored.
	 */
	private volatile boolean mUpdateAll;
	
	public cCustomMeterManagerNetObject(iCustomMeterManager CustomMeterManager, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, "Custom Meter Manager", cCustomMeterManagerNetObjectMess.CUSTOM_METER_MANAGER_NUMBER_OF_PARAMS, true, TraceManager);

		mCustomMeterManager = CustomMeterManager;
		
	}

	/**
	 * Links this object's M_CUSTOM_METER_DATA parameter to the same parameter on the host's
	 * manager object, so the host's group data reaches this client.
	 */
	public void ConnectAsClient(String HostName)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourceParameter = cCustomMeterManagerNetObjectMess.M_CUSTOM_METER_DATA;
		ParameterLinkingCommand.mDestinationParameter = cCustomMeterManagerNetObjectMess.M_CUSTOM_METER_DATA;
		// The host name is prefixed directly to the object name, so any separator must already be
		// part of HostName.
		ParameterLinkingCommand.mSourcePath = HostName + "Custom Meter Manager";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * Decodes the layout written by PutCustomMeterDataIntoMessage; both counts are unsigned bytes,
	 * so at most 255 groups or strings are read.
	 */
	private void StoreCustomMeterData(cAHNetMessage AHNetMessage)
	{
		int OffSet = 0;
		int MeterGroupNumber = AHNetMessage.GetDataBufferUBYTE(OffSet);
		OffSet++;
		
		int NumberOfMeters = AHNetMessage.GetDataBufferUBYTE(OffSet);
		OffSet++;
		Vector<String> CustomMeterData = new Vector<String>(NumberOfMeters);
		for(int i=0;i<NumberOfMeters;i++)
		{
			String Data = AHNetMessage.GetDataBufferAsString(OffSet);
			// Steps past the string and its one extra byte, matching the offset step used when
			// writing.
			OffSet += Data.length() + 1;
			CustomMeterData.add(Data);
		}
		mCustomMeterManager.NetworkSetMeterDataFromStrings(MeterGroupNumber, CustomMeterData);
	}
	
	/**
	 * Sizes the message before writing it; for example, group 3 with "Vox" and "Gtr" gives 2 + 4 +
	 * 4 = 10 bytes, with the group at 0, the count at 1, "Vox" at 2 and "Gtr" at 6.
	 */
	private void PutCustomMeterDataIntoMessage(int MeterGroupNumber, Vector<String> CustomMeterData, cAHNetMessage AHNetMessage)
	{
		int OffSet = 0;
		int Length = 2;//space for the group we belong to and the number of meters
		for(String Str : CustomMeterData)
			Length += Str.length() + 1;
		AHNetMessage.SetLength(Length);
		
		AHNetMessage.SetDataBufferBYTE(MeterGroupNumber, OffSet);
		OffSet++;
		AHNetMessage.SetDataBufferBYTE(CustomMeterData.size(), OffSet);
		OffSet++;
		for(String Str : CustomMeterData)
		{
			AHNetMessage.SetDataBufferAsString(Str, OffSet);
			OffSet += Str.length() + 1;
		}
	}
	
	/**
	 * Reuses the object's shared mMessage, so only one send may use it at a time.
	 */
	private void SendCustomMeterData(int MeterGroupNumber, Vector<String> CustomMeterData)
	{
		//Only called from the Action Tick while the changed groups are locked,
		//so only one thread at a time will be here
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = cCustomMeterManagerNetObjectMess.M_CUSTOM_METER_DATA;
		PutCustomMeterDataIntoMessage(MeterGroupNumber, CustomMeterData, mMessage);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Group numbers come from list position, so entry 0 goes out as group 0.
	 */
	private void SendCustomMeterData(Vector<Vector<String>> AllDataAsStrings)
	{
		for(int i=0;i<AllDataAsStrings.size();i++)
		{
			SendCustomMeterData(i, AllDataAsStrings.elementAt(i));
		}
	}
	
	/**
	 * Only sets a flag; the data is read from the manager and sent on the next ActionTick.
	 */
	public void SendAllCustomMeters()
	{
		synchronized(mChangedCustomMeterGroups)
		{
			mUpdateAll = true;
		}
	}
	
	public void SendCustomMeters(int MeterGroupNumber)
	{
		synchronized(mChangedCustomMeterGroups)
		{
			// Keeps at most one queue entry per group, so repeated changes before a tick send that
			// group once.
			if(!mChangedCustomMeterGroups.contains(MeterGroupNumber))
				mChangedCustomMeterGroups.add(MeterGroupNumber);
		}
	}
	
	@Override
	protected void ActionTick()
	{
		// Holding the lock for the whole send blocks new requests until the queue and flag are
		// cleared, so none is lost between the send and the clear.
		synchronized(mChangedCustomMeterGroups)
		{
			if(mUpdateAll)
				SendCustomMeterData(mCustomMeterManager.GetAllCustomMetersAsStrings());
			else
			{
				for(Integer MeterGroupNumber : mChangedCustomMeterGroups)
				{
					SendCustomMeterData(MeterGroupNumber, mCustomMeterManager.GetMeterGroupStringData(MeterGroupNumber));
				}
			}
			// Both are cleared in every case, so a full update also removes any groups queued one
			// by one.
			mUpdateAll = false;
			mChangedCustomMeterGroups.clear();
		}
	}

	/**
	 * Replies to the sender on its own connection. All group sizes are written first, then every
	 * string. For example, groups ["A","BC"] and ["D"] need 2 + (1+2+3) + (1+2) = 11 bytes: the
	 * version at 0, the group count at 1, the sizes at 2 and 3, and the strings from 4.
	 */
	private void GetStatus(cAHNetMessage Message)
	{
		Vector<Vector<String>> CustomMeterData = mCustomMeterManager.GetAllCustomMetersAsStrings();
		int Length = 1;//Version Number!
		Length++;//Number of meter groups
		for(int i=0;i<CustomMeterData.size();i++)//for each custom meter group
		{	//+ 1 if for each group - number of meters held in this group
			Length++;
			for(int j=0;j<CustomMeterData.elementAt(i).size();j++)//for each string/name in this group
				Length += CustomMeterData.elementAt(i).elementAt(j).length() + 1;
		}
		mMessage.mConnectionId	= Message.mConnectionId;
		mMessage.mDestination	= Message.mSource;
		mMessage.mMethod		= 2;
		mMessage.SetLength(Length);
		
		int OffSet = 0;
		mMessage.SetDataBufferBYTE(GET_SET_STATUS_VERSION_NUMBER, OffSet);//Version Number
		OffSet ++;
		mMessage.SetDataBufferBYTE(CustomMeterData.size(), OffSet);//number of meter groups
		OffSet ++;
		for(Vector<String> MeterGroupData : CustomMeterData)
		{
			mMessage.SetDataBufferBYTE(MeterGroupData.size(), OffSet);//number of meters held in this group
			OffSet++;
		}
		for(Vector<String> MeterGroupData : CustomMeterData)
		{
			for(String str : MeterGroupData)
			{
				mMessage.SetDataBufferAsString(str, OffSet);
				OffSet += str.length() + 1;
			}
		}
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	
	/**
	 * Reads the GetStatus layout in the same order: all group sizes first, then the strings group
	 * by group. The rebuilt list replaces every group at once.
	 */
	private void SetStatus(cAHNetMessage Message)
	{
		//Version Number Not Really Used
		int OffSet = 0;
		// The version byte is read only to step past it.
		Message.GetDataBufferUBYTE(OffSet);
		OffSet ++;
		int NumberOfMeterGroups = Message.GetDataBufferUBYTE(OffSet);
		OffSet ++;
		int SizeOfMeterGroups[] = new int[NumberOfMeterGroups];
		for(int i=0;i<SizeOfMeterGroups.length;i++)
		{
			SizeOfMeterGroups[i] = Message.GetDataBufferUBYTE(OffSet);
			OffSet++;
		}
		Vector<Vector<String>> CustomMeterData = new Vector<Vector<String>>(NumberOfMeterGroups);
		for(int i=0;i<NumberOfMeterGroups;i++)
		{
			Vector<String> MeterGroupData = new Vector<String>(SizeOfMeterGroups[i]);
			for(int j=0;j<SizeOfMeterGroups[i];j++)
			{
				String Data = Message.GetDataBufferAsString(OffSet);
				OffSet += Data.length() + 1;
				MeterGroupData.add(Data);
			}
			CustomMeterData.add(MeterGroupData);
		}
		mCustomMeterManager.SetAllCustomMeters(CustomMeterData);
	}
	
	/**
	 * Only M_CUSTOM_METER_DATA is handled here; any other source method goes to the base class.
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		
		switch(SourceMethod)
		{
		// The header is set once above. Each pass rewrites only the length and body of mMessage,
		// and each group goes by syscall straight to the new object.
		case cCustomMeterManagerNetObjectMess.M_CUSTOM_METER_DATA:	Vector<Vector<String>> AllDataAsStrings = mCustomMeterManager.GetAllCustomMetersAsStrings();
															for(int i=0;i<AllDataAsStrings.size();i++)//for each custom meter group that we have
															{
																PutCustomMeterDataIntoMessage(i, AllDataAsStrings.elementAt(i), mMessage);
																mAHNet.GetSyscall().SyscallSendMessage(mMessage);
															}
															//Sent only to the new object, other objects are not informed
															break;
		default :				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
											
		}
	}
	
	/**
	 * Method 10 restores status, method 11 replies with status, and group data is stored locally
	 * and then passed on.
	 */
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
		case 10 :																SetStatus(Message);
																				break;
		case 11 :																GetStatus(Message);
																				break;
		case cCustomMeterManagerNetObjectMess.M_CUSTOM_METER_DATA :				StoreCustomMeterData(Message);
																				// Passed on after storing, so the local manager is
																				// updated before other objects are informed.
																				InformOtherObjects(Message);
																				break;
		default :																super.EntrypointMessage(Message);
		}
	}
}
