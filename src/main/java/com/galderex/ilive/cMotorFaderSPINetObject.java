/*
 * Net object that receives the motor fader version. A version-request message hands its first data
 * byte to the parent watcher, and any other method falls through to the base handling.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cMotorFaderSPINetObject extends cNetObject
{
	public interface iMotorFaderSPIWatcher
	{
		public void SetMotorFaderVersion(int Version);
	}

	private iMotorFaderSPIWatcher mParent;

	public cMotorFaderSPINetObject(iMotorFaderSPIWatcher Parent, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, cMotorFaderSPINetObjectMess.MOTOR_FADER_SPI_NETOBJECT_NUMBER_OF_PARAMETERS, false, TraceManager);
		mParent = Parent;
	}
	
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
		case cMotorFaderSPINetObjectMess.M_MOTOR_FADER_SPI_VERSION_REQUEST:
			// The byte is read unsigned, so the version is always 0 to 255.
			mParent.SetMotorFaderVersion(Message.GetDataBufferUBYTE(0));
			break;
		default:
			super.EntrypointMessage(Message);
			break;
		}
	}
}
