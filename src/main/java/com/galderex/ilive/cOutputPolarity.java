package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

///////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * This object is typically responsible for holding output polarity invert settings. Each parameter
 * indicates whether the corresponding output is inverted
 *
 */
///////////////////////////////////////////////////////////////////////////////////////////////////
public class cOutputPolarity extends cNetObject
{
	/**
	 * Sizes must cover the method ranges used below: 80 stagebox, 80 surface, 64 Remote B.
	 */
	private boolean[]								mStageBoxPolarityInverts	= new boolean[80];
	private boolean[]								mSurfacePolarityInverts		= new boolean[80];
	private boolean[]								mRemoteBPolarityInverts		= new boolean[64];


	///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 *
	 * @param AHNet underlying AHNet interface to the network
	 * @param ObjectName of the Output Polarity object
	 * @param NumberOfParameters the number of parameters in the object
	 * @param Scanned true if object has already been discovered by auto discovery
	 * @param TraceManager needed to draw debug messages to the screen
	 */
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public cOutputPolarity(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Scanned, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfParameters, Scanned, TraceManager);
	}

	/** Set whether the Stage Box Output Polarity should be inverted
	 *
	 * @param OutputNumber index of Stage Box Output
	 * @param Inverted if true Output should be inverted
	 */
	private void SetStageBoxPolarity(int OutputNumber, boolean Inverted)
	{
		// No range check; the caller passes an offset already kept inside the array by the
		// method-range tests.
		mStageBoxPolarityInverts[OutputNumber] = Inverted;
	}

	/** Set whether the Surface Output Polarity should be inverted
	 *
	 * @param OutputNumber index of the Output
	 * @param Inverted
	 */
	private void SetSurfacePolarity(int OutputNumber, boolean Inverted)
	{
		mSurfacePolarityInverts[OutputNumber] = Inverted;
	}

	/** Set whether the Surface Remote B Output Polarity should be inverted
	 *
	 * @param OutputNumber in the range 0-63
	 * @param Inverted
	 */
	private void SetRemoteBPolarity(int OutputNumber, boolean Inverted)
	{
		mRemoteBPolarityInverts[OutputNumber] = Inverted;
	}

	/** Get the Stage Box Polarity invert state
	 *
	 * @param SocketNum index of socket
	 * @return true if the socket is inverted
	 */
	public boolean GetStageBoxPolarityInverted(int SocketNum)
	{
		return mStageBoxPolarityInverts[SocketNum];
	}

	/** Get the Surface Polarity invert state
	 *
	 * @param SocketNum index of socket
	 * @return true if the socket is inverted
	 */
	public boolean GetSurfacePolarityInverted(int SocketNum)
	{
		return mSurfacePolarityInverts[SocketNum];
	}

	/** Get the Surface Remote B Polarity invert state
	 *
	 * @param SocketNum index of socket
	 * @return true if the socket is inverted
	 */
	public boolean GetSurfaceRemoteBInverted(int SocketNum)
	{
		return mRemoteBPolarityInverts[SocketNum];
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sends the value of the requested parameter to a newly connected object
	 */
	////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		// Each method range maps to an array index by subtracting its base, e.g. method 0x8003
		// reads stagebox output 3.
		if (SourceMethod >= cOutputPolarityMess.M_STAGEBOX_POLARITY_INVERTS &&
			SourceMethod < cOutputPolarityMess.M_STAGEBOX_POLARITY_INVERTS + 80)
		{
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(mStageBoxPolarityInverts[SourceMethod - cOutputPolarityMess.M_STAGEBOX_POLARITY_INVERTS], 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}
		else if (SourceMethod >= cOutputPolarityMess.M_SURFACE_POLARITY_INVERTS &&
					SourceMethod < cOutputPolarityMess.M_SURFACE_POLARITY_INVERTS + 32)
		{
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(mSurfacePolarityInverts[SourceMethod - cOutputPolarityMess.M_SURFACE_POLARITY_INVERTS], 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}
		else if (SourceMethod >= cOutputPolarityMess.M_REMOTE_B_POLARITY_INVERTS &&
					SourceMethod < cOutputPolarityMess.M_REMOTE_B_POLARITY_INVERTS + 64)
		{
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(mRemoteBPolarityInverts[SourceMethod - cOutputPolarityMess.M_REMOTE_B_POLARITY_INVERTS], 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
		}
		else
		{
			// Methods outside all three ranges go to the base class.
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
		}
	}

	/**
	 * Process a cAHNetMessage for this object
	 *
	 * @param Message
	 */
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			default:
				// Ranges are tested in order stagebox, surface, Remote B; the stored value is
				// updated before other objects are informed.
				if (cOutputPolarityMess.M_STAGEBOX_POLARITY_INVERTS <= Message.mMethod &&
					Message.mMethod < cOutputPolarityMess.M_STAGEBOX_POLARITY_INVERTS + 80)
				{
					SetStageBoxPolarity(Message.mMethod - cOutputPolarityMess.M_STAGEBOX_POLARITY_INVERTS, Message.GetDataBufferBOOLEAN(0));
					InformOtherObjects(Message);
				}
				else if (cOutputPolarityMess.M_SURFACE_POLARITY_INVERTS <= Message.mMethod &&
							Message.mMethod < cOutputPolarityMess.M_SURFACE_POLARITY_INVERTS + 32)
				{
					SetSurfacePolarity(Message.mMethod - cOutputPolarityMess.M_SURFACE_POLARITY_INVERTS, Message.GetDataBufferBOOLEAN(0));
					InformOtherObjects(Message);
				}
				else if (cOutputPolarityMess.M_REMOTE_B_POLARITY_INVERTS <= Message.mMethod &&
							Message.mMethod < cOutputPolarityMess.M_REMOTE_B_POLARITY_INVERTS + 64)
				{
					SetRemoteBPolarity(Message.mMethod - cOutputPolarityMess.M_REMOTE_B_POLARITY_INVERTS, Message.GetDataBufferBOOLEAN(0));
					InformOtherObjects(Message);
				}
				else
				{
					super.EntrypointMessage(Message);
				}
		}
	}
}
