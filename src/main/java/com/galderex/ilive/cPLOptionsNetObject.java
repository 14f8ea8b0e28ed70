package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Class to handle communication between the PC client and the Mixing unit, to
 * communicate the status of the number of PL11s connected on each branch, and whether there is a hub connected
 * or not.
 */

public class cPLOptionsNetObject extends cNetObject
{

	/**
	 * If there is data to send at the next time then set send it
	 */
	boolean mDataToSend = false;

	/**
	 * Associated Unit
	 */
	public cUnitDiscoveryObjectBase mUnit;

	/**
	 * Is there a hub present on the main ISPC branch?
	 */
	boolean mHub;

	/**
	 * First array is device type, second is branch num.
	 */
	int[][] mNumberOfDevicesXBranch = new int[8][8];

	/**
	 * Short Method parameter to send to.
	 */
	int mSendParam = 0x8000;

	/**
	 * Name of networkObject to create assignments off.
	 */
	String mBoxName;

	/**
	 * Reads the current device counts from the unit and links this object to the box.
	 */
	public cPLOptionsNetObject(cUnitDiscoveryObjectBase Unit, String BoxName, cAHNet AHNet, String Name, iTraceManager TraceMan)
	{
		super(AHNet, Name, 1, true, TraceMan);
		mUnit = Unit;
		mBoxName = BoxName;
		RefreshFromUnit();
		// Adds a link, since 0 means do not remove, from this object's send parameter to parameter
		// 0x8000 of the box on the unit's host.
		CreateAssignments(0);
	}

	/**
	 * Any changes made view the AIM, can be refreshed from the associated Unit...
	 * Only device types up to the PL11 are read.
	 */
	public void RefreshFromUnit()
	{
		for (cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values())
		{
			// Only types with an ordinal up to PL11 are read; counts for other types keep their
			// previous values. Every ordinal used must be below 8, the array's first dimension.
			if (Type.ordinal() <= cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL11.ordinal())
			{
				for (int j = 0; j < 8; j++)
				{
					mNumberOfDevicesXBranch[Type.ordinal()][j] = mUnit.GetNumberOfRS485DevicesOnBranch(Type, j);
				}
			}
		}
	}

	private void CreateAssignments(int RemoveLinks)
	{
		cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
		ParamLink.mSourcePath = this.GetObjectName();
		ParamLink.mDestinationPath =  mUnit.GetHostName() + mBoxName;
		ParamLink.mSourceParameter = mSendParam;
		ParamLink.mDestinationParameter = 0x8000;
		ParamLink.mRemoveLink = RemoveLinks;
		ParamLink.mSyncToSource = 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);

	}
	
	/**
	 * At the correct moment, do the sending if required
	 */
	@Override
	protected void ActionTick()
	{
		if (mDataToSend)
		{
			SendNewRS485Status();
			// The flag is cleared only after sending. A SendChanges call made in between is still
			// sent on a later tick.
			mDataToSend = false;
		}
	}

	/**
	 * Set the Hub present flag to be true or false
	 * @param HubPresent
	 */
	public void SetHubPresent(boolean HubPresent)
	{
		mHub = HubPresent;
	}

	/**
	 * 
	 * @param Type
	 * @param Branch
	 * @return number of devices on a branch (0->7)
	 */
	public int GetNumberOfPendingDevicesOnBranch(cRS485Defines.eRS485DeviceType Type, int Branch)
	{
		if (cRS485Defines.SUPPORTED_PL_DEVICES.contains(Type))
		{
			// Branch is not range checked here and must be 0 to 7.
			return mNumberOfDevicesXBranch[Type.ordinal()][Branch];
		}
		else
		{
			mTraceManager.TraceError("Attempt to use an unsupported PL-Anet device in cPLOptionsNetObject"); 
			return 0;
		}
	}

	/**
	 * Not This does not appear on the netobject until sending is called.
	 */
	public void SetNumberOfDevicesOnBranch(cRS485Defines.eRS485DeviceType Type, int Branch, int Number)
	{
		if (cRS485Defines.SUPPORTED_PL_DEVICES.contains(Type))
		{
			mNumberOfDevicesXBranch[Type.ordinal()][Branch] = Number;
		}
		else
		{
			mTraceManager.TraceError("Attempt to use an unsupported PL-Anet device in cPLOptionsNetObject"); 
		}
	}

	/**
	 * Flags the current data to be sent on the next tick.
	 */
	public void SendChanges()
	{
		mDataToSend = true;
	}


	/**
	 * send the data.... Very simple packet... Hub data first, then each branch data in turn.
	 */
	private void SendNewRS485Status()
	{

		// 65 bytes is 1 hub byte plus 8 device types times 8 branches.
		mMessage.SetLength(65);

		int Offset = 0;
		mMessage.mMethod = mSendParam;
		mMessage.SetDataBufferBYTE(( (mHub) ? 1 : 0 ), Offset++);
		for (int i1 = 0; i1 < 8; i1++)
		{
			for (int j = 0; j < 8; j++)
			{
				// Branch is the outer loop, so the byte for type t on branch b sits at offset 1 +
				// b*8 + t. For example, type 2 on branch 1 is at offset 11.
				mMessage.SetDataBufferBYTE(mNumberOfDevicesXBranch[j][i1], Offset++);
			}
		}
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
}
