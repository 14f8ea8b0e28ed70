/*
 * Mirrors a switch between a local driver and other network objects. ActionTick polls the driver
 * and broadcasts a one-byte value message whenever the reading changes. Incoming value messages
 * are written to the driver and passed on. A newly linked object is sent the current value.
 */
package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

public class cSwitchNetObject extends cNetObject
{
	private iSwitchDriver mDriver;
	protected boolean mFirstActionTick;
	private boolean mFirstTime;
	private int mValue = 0; // BYTE

	public cSwitchNetObject(iSwitchDriver Driver, cAHNet	AHNet, String ObjectName, boolean Scanned, iTraceManager TraceManager)
	{
		this(Driver, AHNet, ObjectName, Scanned, cSwitMess.SWITCH_NUMBER_OF_PARAMETERS, TraceManager);
	}

	public cSwitchNetObject(iSwitchDriver Driver, cAHNet AHNet, String ObjectName, boolean Scanned, int NumberOfParameters,
			iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfParameters, Scanned, TraceManager);
		mDriver = Driver;
		mFirstActionTick = true;
		mFirstTime = true;
	}

	@Override
	public void ActionTick()
	{
		// The first tick only records a baseline reading, so startup does not send a change
		// message.
		if (mFirstActionTick) {
			mFirstActionTick = false;
			mValue = mDriver.ReadSwitch();
		} else {
			int SwitchValue = mDriver.ReadSwitch();
			if (mValue != SwitchValue) {
				mValue = SwitchValue;
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = cSwitMess.M_SWITCH_VALUE;
				mMessage.SetLength(cSwitMess.SWITCH_NUMBER_OF_PARAMETERS);
				mMessage.SetDataBufferBYTE(mValue, 0);
				InformOtherObjects(mMessage);
			}
		}
	}

	protected void setValueFromMessage(int SwitchValue)
	{
		// mFirstTime forces the first received value through to the driver, even when it equals
		// the starting value of 0.
		if (mValue != SwitchValue || mFirstTime) {
			mValue = SwitchValue;
			mFirstTime = false;
			if (mDriver != null) {
				mDriver.WriteSwitch(mValue);
			}
		}
	}

	/*
	 * Informational methods
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;

		// Only the switch value is answered here; other source methods fall back to the parent
		// class.
		switch (SourceMethod) {
		case cSwitMess.M_SWITCH_VALUE:
			mMessage.SetLength(cSwitMess.SWITCH_NUMBER_OF_PARAMETERS);
			mMessage.SetDataBufferBYTE(mValue, 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
		default:
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			break;
		}
	}

	/*
	 * Message passing methods
	 */
	@Override	
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod) {
		case cSwitMess.M_SWITCH_VALUE:
			setValueFromMessage(Message.GetDataBufferUBYTE(0));
			// The received message itself is passed on to other objects after the local value and
			// the driver have been updated.
			InformOtherObjects(Message);
			break;
		default:
			super.EntrypointMessage(Message);
			break;
		}
	}
}
