/*
 * Carries the scene-edit-confirm and scene-control-enable options between an iLiveOptionsManager
 * and AHNet. A local change is requested by raising a volatile flag, and ActionTick later reads
 * the current value from the manager and sends it to other objects. Values that arrive in
 * EntrypointMessage are applied through the manager's Network setters and then forwarded.
 * UpdateNewObject answers a newly connected object with the current value for the method it asked
 * for. ConnectAsClient links both parameters to the object of the same name on the given host.
 * ActionTick and UpdateNewObject both fill the single mMessage buffer inherited from cNetObject.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

public class ciLiveOptionsManagerNetObject extends cNetObject {
	private final iLiveOptionsManager			mLiveOptionsManager;
	
	/**
	 * Set by SendSceneEditConfirmRequired from any thread and cleared by ActionTick; volatile so
	 * the tick thread sees the write.
	 */
	private volatile boolean mSendForceConfirmSceneEdit;
	/**
	 * Same raise-then-clear handshake as the flag above, for the scene control switch status.
	 */
	private volatile boolean mSendEnableSceneControlSwitches;

	public ciLiveOptionsManagerNetObject(iLiveOptionsManager LiveOptionsManager, cAHNet AHNet, iTraceManager TraceManager) {
		// ConnectAsClient appends this object name to HostName to build the source path; the count
		// matches the two method ids in ciLiveOptionsManagerNetObjectMess.
		super(AHNet, "iLive Options Manager", ciLiveOptionsManagerNetObjectMess.NUMBER_OF_ILIVE_OPTION_PARAMS, true, TraceManager);
		
		mLiveOptionsManager = LiveOptionsManager;
	}

//---------------------------------------------------
//
// METHOD:  ConnectAsClient
//
// PURPOSE:	Link parameters
//
// RETURNS:	
//
//---------------------------------------------------
	public void ConnectAsClient(String HostName) {
		// One command object is filled in and submitted for each of the two parameters, and each
		// link uses the same method id at source and destination.
		cParameterLinkingCommand ParameterLinkingCommand=new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourceParameter=ciLiveOptionsManagerNetObjectMess.M_FORCE_SCENE_EDIT_CONFIRM;
		ParameterLinkingCommand.mDestinationParameter=ciLiveOptionsManagerNetObjectMess.M_FORCE_SCENE_EDIT_CONFIRM;
		
		// HostName is concatenated directly, so any separator between host and object name must
		// already be part of HostName.
		ParameterLinkingCommand.mSourcePath=HostName + "iLive Options Manager";
		ParameterLinkingCommand.mDestinationPath=GetObjectName();
		ParameterLinkingCommand.mSyncToSource=255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		ParameterLinkingCommand.mSourceParameter=ciLiveOptionsManagerNetObjectMess.M_SCENE_ENABLE_CONTROL_SWITCH_STATUS;
		ParameterLinkingCommand.mDestinationParameter=ciLiveOptionsManagerNetObjectMess.M_SCENE_ENABLE_CONTROL_SWITCH_STATUS;
		
		ParameterLinkingCommand.mSourcePath=HostName + "iLive Options Manager";
		ParameterLinkingCommand.mDestinationPath=GetObjectName();
		ParameterLinkingCommand.mSyncToSource=255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}	
	
	@Override
	protected void ActionTick() {
		// Several Send calls before one tick collapse into a single message, and it carries the
		// value read now rather than the value at request time.
		if(mSendForceConfirmSceneEdit == true) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = ciLiveOptionsManagerNetObjectMess.M_FORCE_SCENE_EDIT_CONFIRM;
			// Length 1 holds the one boolean written at index 0.
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(mLiveOptionsManager.GetSceneEditConfirmRequired(), 0);
			InformOtherObjects(mMessage);
			mSendForceConfirmSceneEdit = false;
		}

		if (mSendEnableSceneControlSwitches == true) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = ciLiveOptionsManagerNetObjectMess.M_SCENE_ENABLE_CONTROL_SWITCH_STATUS;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(mLiveOptionsManager.GetSceneControlEnabled(), 0);
			InformOtherObjects(mMessage);
			mSendEnableSceneControlSwitches = false;
		}
	}
	
	/**
	 * Only raises the flag; the message goes out on the next ActionTick.
	 */
	public void SendSceneEditConfirmRequired() {
		mSendForceConfirmSceneEdit = true;
	}
	
	public void SendEnableSceneControlSwitches() {
		mSendEnableSceneControlSwitches = true;
	}
	
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod) {
		// The reply is addressed to the requesting connection and handle with the destination
		// method it asked for, while the switch picks the value by source method.
		mMessage.mConnectionId=ConnectionId;
		mMessage.mDestination=DestinationHandle;
		mMessage.mMethod=DestinationMethod;
		
		switch(SourceMethod) {
		case ciLiveOptionsManagerNetObjectMess.M_FORCE_SCENE_EDIT_CONFIRM:
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(mLiveOptionsManager.GetSceneEditConfirmRequired(), 0);
			// Sent through the syscall to the addressed connection instead of through
			// InformOtherObjects.
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
		
		case ciLiveOptionsManagerNetObjectMess.M_SCENE_ENABLE_CONTROL_SWITCH_STATUS:
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(mLiveOptionsManager.GetSceneControlEnabled(), 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
			
		// Any other source method is handled by cNetObject.
		default:
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			break;			
		}
	}
	
//---------------------------------------------------
//
// METHOD:  EntrypointMessage
//
// PURPOSE:	Respond to network messages.
//
// RETURNS:	
//
//---------------------------------------------------
	@Override
	public void EntrypointMessage(cAHNetMessage Message){
		// The boolean payload is read from index 0, matching where ActionTick and UpdateNewObject
		// write it.
		switch (Message.mMethod){

		case ciLiveOptionsManagerNetObjectMess.M_FORCE_SCENE_EDIT_CONFIRM:
			mLiveOptionsManager.NetworkSetSceneEditConfirmRequired(Message.GetDataBufferBOOLEAN(0));
			// The received message is forwarded unchanged, whatever boolean the Network setter
			// returns.
			InformOtherObjects(Message);
			break;
		
		case ciLiveOptionsManagerNetObjectMess.M_SCENE_ENABLE_CONTROL_SWITCH_STATUS:
			mLiveOptionsManager.NetworkSetSceneControlEnabled(Message.GetDataBufferBOOLEAN(0));
			InformOtherObjects(Message);
			break;
			
		default:
			super.EntrypointMessage(Message);
			break;
							
		}
	}	
}
