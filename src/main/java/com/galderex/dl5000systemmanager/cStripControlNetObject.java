/*
 * Represents strip selection state as a network object whose three parameters are linked from the
 * host's bank switcher manager. Incoming messages arrive through EntrypointMessage, which updates
 * the cached select mode, block mode and strip range and passes each change to the parent.
 * Outgoing changes from the Set methods only raise dirty flags, and ActionTick later sends each
 * dirty value as a one-byte broadcast and clears its flag. The getters expose the cached values so
 * that new listeners can be brought up to date.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cBankSwitcherManagerMess;
import com.galderex.ilive.iLiveManager;

public class cStripControlNetObject extends cNetObject
{
	// this class holds the strip select state linked from the bank switcher
	private iStripControlNetObjectParent mParent;

	// data members
	private cBankSwitcherManagerMess.eJavaSelectMode mJavaSelectMode;
	/**
	 * Raised only by the setters when a value changes, and cleared only after ActionTick has sent
	 * it.
	 */
	private boolean mJavaSelectModeDirty = false;

	private boolean mBlockMode;
	private boolean mBlockModeDirty = false;

	/**
	 * Both start at INVALID_CHANNEL_SELECTION_ID, so before any press arrives readers see no strip
	 * selected.
	 */
	private int mStartStripNumber = INVALID_CHANNEL_SELECTION_ID;
	private int mEndStripNumber = INVALID_CHANNEL_SELECTION_ID;

	/**
	 * Values of the first data byte of a select switch pressed message; any value other than 0 is
	 * handled as block mode.
	 */
	public static final int SINGLE_MODE_CHANNEL_SELECT = 0;
	public static final int BLOCK_MODE_CHANNEL_SELECT = 1;

	/**
	 * 255 is the largest unsigned byte value and stands for no strip in either position.
	 */
	public static final int INVALID_CHANNEL_SELECTION_ID = 255;


	/**
	 * The link assignments are queued during construction, so the linking is requested as soon as
	 * the object exists.
	 */
	public cStripControlNetObject(iStripControlNetObjectParent Parent, iLiveManager LiveManager, String ObjectName)
	{
		// construct superclass with correct number of parameters
		super(LiveManager.GetAHNet(), ObjectName, cStripControlNetObjectMess.NUMBER_OF_PARAMETERS, true, LiveManager
				.GetTraceManager());

		// store aggregated parent
		mParent = Parent;

		// create all assignments
		CreateAssignments(LiveManager.GetDL5000DiscoveryObject().GetHostName());
	} // cStripControlNetObject()

	/**
	 * A single command instance is refilled and passed to the system builder three times. Each
	 * source path is the host name joined directly to "Bank Switcher Manager", and each
	 * destination is this object's own name with one of the three method numbers.
	 */
	private void CreateAssignments(String HostName)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// mJavaSelectMode
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32775;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cStripControlNetObjectMess.M_JAVA_SELECT_MODE;
		ParameterLinkingCommand.mSyncToSource = 255;

		// push it to the system builder
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// mJavaBlockMode
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32776;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cStripControlNetObjectMess.M_JAVA_CHANNEL_STRIP_BLOCK_SELECT;
		ParameterLinkingCommand.mSyncToSource = 255;

		// push it to the system builder
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// select switch pressed
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32777;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = cStripControlNetObjectMess.M_JAVA_SELECT_SWITCH_PRESSED;
		ParameterLinkingCommand.mSyncToSource = 255;

		// push it to the system builder
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	} // CreateAssignments()

	@Override
	protected void ActionTick()
	{
		// Both payloads are one byte long and use 0xFFFF for connection and destination. The
		// select mode is sent as its enum ordinal, and EntrypointMessage turns the byte back into
		// an enum with values(), so the enum order must be the same on both ends.
		if (mJavaSelectModeDirty)
		{
			// send the mode to the linked objects
			mMessage.mConnectionId = 0xFFFF;
			mMessage.mDestination = 0xFFFF;
			mMessage.mMethod = cStripControlNetObjectMess.M_JAVA_SELECT_MODE;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBYTE(mJavaSelectMode.ordinal(), 0);
			InformOtherObjects(mMessage);
			mJavaSelectModeDirty = false;
		}

		if (mBlockModeDirty)
		{
			// send the mode to the linked objects
			mMessage.mConnectionId = 0xFFFF;
			mMessage.mDestination = 0xFFFF;
			mMessage.mMethod = cStripControlNetObjectMess.M_JAVA_CHANNEL_STRIP_BLOCK_SELECT;
			mMessage.SetLength(1);
			// Block mode is sent as 1 and single mode as 0, the same coding that EntrypointMessage
			// reads back.
			if (mBlockMode)
				mMessage.SetDataBufferBYTE(1, 0); // ie block mode
			else
				mMessage.SetDataBufferBYTE(0, 0); // ie single mode

			InformOtherObjects(mMessage);
			mBlockModeDirty = false;
		}

	} // ActionTick()

	public void SetJavaSelectMode(cBankSwitcherManagerMess.eJavaSelectMode JavaSelectMode)
	{
		// mJavaSelectMode starts as null, so the first non-null mode always marks the field dirty.
		// Setting the same value again sends nothing.
		if (JavaSelectMode != mJavaSelectMode)
		{
			mJavaSelectMode = JavaSelectMode;
			mJavaSelectModeDirty = true;
		}
	} // SetJavaSelectMode()

	public void SetBlockMode(boolean BlockMode)
	{
		// mBlockMode starts false, so SetBlockMode(false) before any update from the network sends
		// nothing.
		if (mBlockMode != BlockMode)
		{
			mBlockMode = BlockMode;
			mBlockModeDirty = true;
		}
	} // SetBlockMode()

	/**
	 * Reads byte 0 as the mode, byte 1 as the start strip and byte 2 as the end strip. Start and
	 * end are stored even when they are 255, so the getters report the cleared state. For example,
	 * bytes 1,4,9 give a block press for 4 to 9; 1,4,255 give a block press for 4 only; 0,255,x
	 * notifies nobody.
	 */
	private void JavaSelectSwitchPressed(cAHNetMessage Message)
	{
		mStartStripNumber = Message.GetDataBufferUBYTE(1);
		mEndStripNumber = Message.GetDataBufferUBYTE(2);

		// check for single or block mode
		if (Message.GetDataBufferUBYTE(0) == SINGLE_MODE_CHANNEL_SELECT)
		{
			if (mStartStripNumber != INVALID_CHANNEL_SELECTION_ID)
				// single mode
				mParent.SingleStripSelectSwitchPressed(mStartStripNumber);
		}
		else
		{
			if (mStartStripNumber != INVALID_CHANNEL_SELECTION_ID)
			{
				if (Message.GetDataBufferUBYTE(2) == INVALID_CHANNEL_SELECTION_ID)
					mParent.BlockStripSelectStripPressed(mStartStripNumber);
				else
					mParent.BlockStripSelectStripPressed(mStartStripNumber, mEndStripNumber);
			}
		}
	} // JavaSelectSwitchPressed()

	public boolean GetBlockMode()
	{
		return mBlockMode;
	} // GetBlockMode()

	public int GetStartStripNumber()
	{
		return mStartStripNumber;
	} // GetStartStripNumber()

	public int GetEndStripNumber()
	{
		return mEndStripNumber;
	} // GetEndStripNumber()

	public cBankSwitcherManagerMess.eJavaSelectMode GetJavaSelectMode()
	{
		return mJavaSelectMode;
	} // GetJavaSelectMode()

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
		case cStripControlNetObjectMess.M_JAVA_SELECT_MODE:
			// An incoming value is cached but no dirty flag is set, so it is not sent back out. A
			// byte greater than or equal to the enum size throws ArrayIndexOutOfBoundsException.
			mJavaSelectMode = cBankSwitcherManagerMess.eJavaSelectMode.values()[Message.GetDataBufferUBYTE(0)];
			mParent.StoreJavaSelectMode(mJavaSelectMode);
			break;

		case cStripControlNetObjectMess.M_JAVA_CHANNEL_STRIP_BLOCK_SELECT:
			// Only 0 means single mode; every non-zero byte sets block mode.
			if (Message.GetDataBufferUBYTE(0) == 0)
			{
				mBlockMode = false;
				mParent.StoreBlockMode(false);
			}
			else
			{
				mBlockMode = true;
				mParent.StoreBlockMode(true);
			}
			break;

		case cStripControlNetObjectMess.M_JAVA_SELECT_SWITCH_PRESSED:
			JavaSelectSwitchPressed(Message);
			break;

		default:
			// Messages for any other method are handled by the cNetObject base class.
			super.EntrypointMessage(Message);
			break;
		}
	} // EntrypointMessage()

}// class cStripControlNetObject
