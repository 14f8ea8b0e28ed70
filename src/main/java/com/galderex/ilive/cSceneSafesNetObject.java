/*
 * Holds on/off scene-safe flags for five channel groups (inputs, FX returns, mixes, FX sends and
 * DCAs), plus one patch-bay flag, and keeps them in step with a host-side scene safe manager over
 * the network. The constructor sizes each group as one list per safe kind, each holding one flag
 * per channel. It then adds link commands that tie each back-end parameter of the manager to the
 * matching front-end parameter of this object. Incoming messages whose method falls in a safe
 * kind's front-end range are stored and reported to the parent manager. Local SetSceneSafe calls
 * store the flag and broadcast it to other objects instead.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

public class cSceneSafesNetObject extends cNetObject
{
	
	public cSceneSafesNetObject(cSceneSafesManager SceneSafesManager, String ObjectName, String HostName, cAHNet AHNet, iTraceManager TraceManager)
	{

		// The base class is given 1521 parameters, the span from 32768 through the patch-bay
		// method number 34288.
		super(AHNet, ObjectName, cSceneSafesNetObjectMess.SCENE_SAFE_NET_OBJECT_NUM_OF_PARAMS, false, TraceManager);
		
		mParent = SceneSafesManager;
		
		// The lists must exist before CreateAssignments runs and before any message can be
		// received.
		mInputSafes   = new ArrayList<ArrayList<Boolean>>();
		mFXReturnSafes = new ArrayList<ArrayList<Boolean>>();
		mMixSafes     = new ArrayList<ArrayList<Boolean>>();		
		mFXSendSafes   = new ArrayList<ArrayList<Boolean>>();
		mDCASafes     = new ArrayList<ArrayList<Boolean>>();		
		
		// Each group is indexed [safe kind ordinal][channel]. The widths 64, 16, 32, 8 and 16
		// match the channel counts used in CreateAssignments and the block steps in
		// cSceneSafesNetObjectMess.
		InitSafesArrayList(mInputSafes, cSceneSafesManager.eInputSafes.values().length, 64);
		InitSafesArrayList(mFXReturnSafes, cSceneSafesManager.eFXReturnSafes.values().length, 16);
		InitSafesArrayList(mMixSafes, cSceneSafesManager.eMixSafes.values().length, 32);
		InitSafesArrayList(mFXSendSafes, cSceneSafesManager.eFXSendSafes.values().length, 8);
		InitSafesArrayList(mDCASafes, cSceneSafesManager.eDCASafes.values().length, 16);

		CreateAssignments(HostName);
		
	}

	/**
	 * Appends NumberOfSafesPerChannel inner lists, each filled with NumberOfChannels false flags,
	 * so every channel starts as not safe.
	 */
	private void InitSafesArrayList(ArrayList<ArrayList<Boolean>> SafesArray, int NumberOfSafesPerChannel, int NumberOfChannels)
	{
		
		for(int i=0; i<NumberOfSafesPerChannel; i++)
		{
			SafesArray.add(new ArrayList<Boolean>());
			
			for(int j=0; j<NumberOfChannels; j++)
			{
				SafesArray.get(i).add(new Boolean(false));
			}
		}
		
	}
	
	/**
	 * Runs one pass for each safe kind of each group, in the same group order as the flag lists,
	 * then adds the single patch-bay link. Every link goes onto the system builder's link list
	 * rather than being sent here.
	 */
	private void CreateAssignments(String HostName)
	{
		
		//INPUTS
		for(cSceneSafesManager.eInputSafes InputSafe : cSceneSafesManager.eInputSafes.values())
		{
			CreateAssignmentsForChannelType(HostName, InputSafe.GetBackEndParameterStart(), InputSafe.GetFrontEndParameterStart(), 64);
		}
		
		//FX RETURNS
		for(cSceneSafesManager.eFXReturnSafes FXReturnSafe : cSceneSafesManager.eFXReturnSafes.values())
		{
			CreateAssignmentsForChannelType(HostName, FXReturnSafe.GetBackEndParameterStart(), FXReturnSafe.GetFrontEndParameterStart(), 16);
		}
		
		//MIXES
		for(cSceneSafesManager.eMixSafes MixSafe : cSceneSafesManager.eMixSafes.values())
		{
			CreateAssignmentsForChannelType(HostName, MixSafe.GetBackEndParameterStart(), MixSafe.GetFrontEndParameterStart(), 32);
		}
		
		//FX SENDS
		for(cSceneSafesManager.eFXSendSafes FXSendSafe : cSceneSafesManager.eFXSendSafes.values())
		{
			CreateAssignmentsForChannelType(HostName, FXSendSafe.GetBackEndParameterStart(), FXSendSafe.GetFrontEndParameterStart(), 8);
		}			
		
		//DCAS
		for(cSceneSafesManager.eDCASafes DCASafes : cSceneSafesManager.eDCASafes.values())
		{
			CreateAssignmentsForChannelType(HostName, DCASafes.GetBackEndParameterStart(), DCASafes.GetFrontEndParameterStart(), 16);
		}		

		//PATCH BAY
		CreatePatchBayAssignments(HostName);
	
	}
	
	/**
	 * Links channel n of one safe kind: back-end parameter BackEndParameterStart + n on the host's
	 * Scene Safe Manager goes to front-end parameter FrontEndParameterStart + n on this object.
	 * For example, a front-end start of S with 64 channels gives destinations S to S+63.
	 */
	private void CreateAssignmentsForChannelType(String HostName, int BackEndParameterStart, int FrontEndParameterStart, int NumberOfChannels)
	{
		
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		// Safe kinds whose front-end start is INVALID_LINK get no links at all.
		if(FrontEndParameterStart != cSceneSafesManager.INVALID_LINK)
		{
			
			for(int ChannelNumber=0; ChannelNumber<NumberOfChannels; ChannelNumber++)
			{				
				
				ParameterLinkingCommand.mSourceParameter = BackEndParameterStart + ChannelNumber;
				// The host name is joined directly to "Scene Safe Manager" with no separator, so
				// HostName must already carry any separator the path needs.
				ParameterLinkingCommand.mSourcePath = HostName + "Scene Safe Manager";
				ParameterLinkingCommand.mDestinationParameter = FrontEndParameterStart + ChannelNumber;
				ParameterLinkingCommand.mDestinationPath = GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 0x00FF;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}
			
		}

	}
	
	/**
	 * Links back-end parameter 34400 of the host manager to this object's patch-bay method 34288.
	 * Unlike the channel links, it has no INVALID_LINK check.
	 */
	private void CreatePatchBayAssignments(String HostName)
	{
		
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourceParameter = 34400;
		ParameterLinkingCommand.mSourcePath = HostName + "Scene Safe Manager";
		ParameterLinkingCommand.mDestinationParameter = cSceneSafesNetObjectMess.M_SCENE_SAFE_NET_OBJECT_PATCHBAY;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0x00FF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);		
		
	}
	
	//==================================================================================================================
	// Local methods
	//==================================================================================================================
	public boolean GetSceneSafe(cSceneSafesManager.eSafesType SafesType, int ChannelSafeTypeByNumber, int ChannelNumber)
	{
		// Reads the flag at [ChannelSafeTypeByNumber][ChannelNumber] of the chosen group, and an
		// index outside the list sizes throws IndexOutOfBoundsException. Types with no group here,
		// such as OTHER, trace an error and return false, so the patch-bay flag cannot be read
		// through this method.
		switch(SafesType)
		{
		
			case INPUTS:
				return mInputSafes.get(ChannelSafeTypeByNumber).get(ChannelNumber).booleanValue();
			case FX_RETURN:
				return mFXReturnSafes.get(ChannelSafeTypeByNumber).get(ChannelNumber).booleanValue();
			case MIX:
				return mMixSafes.get(ChannelSafeTypeByNumber).get(ChannelNumber).booleanValue();
			case FX_SEND:
				return mFXSendSafes.get(ChannelSafeTypeByNumber).get(ChannelNumber).booleanValue();
			case DCA:
				return mDCASafes.get(ChannelSafeTypeByNumber).get(ChannelNumber).booleanValue();
				
			default:
				mTraceManager.TraceError("Unknown Safe Type");
			break;
	
		}

		return false;
		
	}
	
	/**
	 * This is the local change path. It stores the flag and broadcasts it under the front-end
	 * method number (the kind's front-end start + channel), but it does not call
	 * mParent.SceneSafeChanged. ChannelSafeTypeByNumber is used both as a list index and as an
	 * enum ordinal, so the two orders must agree.
	 */
	public void SetSceneSafe(cSceneSafesManager.eSafesType SafesType, int ChannelSafeTypeByNumber, int ChannelNumber, boolean Safe)
	{

		switch(SafesType)
		{
		
			case INPUTS:
			{
				mInputSafes.get(ChannelSafeTypeByNumber).set(ChannelNumber, Safe);
				InformOtherObjectsOfNewSceneSafe(cSceneSafesManager.eInputSafes.values()[ChannelSafeTypeByNumber].GetFrontEndParameterStart() + ChannelNumber, Safe);
			}
			break;
			
			case FX_RETURN:
			{
				mFXReturnSafes.get(ChannelSafeTypeByNumber).set(ChannelNumber, Safe);
				InformOtherObjectsOfNewSceneSafe(cSceneSafesManager.eFXReturnSafes.values()[ChannelSafeTypeByNumber].GetFrontEndParameterStart() + ChannelNumber, Safe);
			}
			break;
			
			case MIX:
			{
				mMixSafes.get(ChannelSafeTypeByNumber).set(ChannelNumber, Safe);
				InformOtherObjectsOfNewSceneSafe(cSceneSafesManager.eMixSafes.values()[ChannelSafeTypeByNumber].GetFrontEndParameterStart() + ChannelNumber, Safe);
			}
			break;
			
			case FX_SEND:
			{
				mFXSendSafes.get(ChannelSafeTypeByNumber).set(ChannelNumber, Safe);
				InformOtherObjectsOfNewSceneSafe(cSceneSafesManager.eFXSendSafes.values()[ChannelSafeTypeByNumber].GetFrontEndParameterStart() + ChannelNumber, Safe);
			}
			break;			
			
			case DCA:
			{
				mDCASafes.get(ChannelSafeTypeByNumber).set(ChannelNumber, Safe);
				InformOtherObjectsOfNewSceneSafe(cSceneSafesManager.eDCASafes.values()[ChannelSafeTypeByNumber].GetFrontEndParameterStart() + ChannelNumber, Safe);
			}
			break;
			
			default:
				mTraceManager.TraceError("Unknown Safe Type");
			break;
	
		}

	}	
	
	/**
	 * This is the receive-path store. It writes the flag, then tells the parent the group and
	 * channel, but not which safe kind changed.
	 */
	private void StoreSceneSafe(cSceneSafesManager.eSafesType SafesType, ArrayList<ArrayList<Boolean>> SafesArray, int ChannelSafeTypeByNumber, int ChannelNumber, boolean Safe)
	{
		
		SafesArray.get(ChannelSafeTypeByNumber).set(ChannelNumber, Safe);
		mParent.SceneSafeChanged(SafesType, ChannelNumber);
		
	}
	
	//==================================================================================================================
	// Inform all other objects of new state due to state change
	//==================================================================================================================
	private void InformOtherObjectsOfNewSceneSafe(int Parameter, boolean Safe)
	{
		
		// The shared mMessage is reused, so every field is set again before each send. The payload
		// is one boolean at offset 0.
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination  = 0xFFFF;
		mMessage.mMethod       = Parameter;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(Safe, 0);
		
		InformOtherObjects(mMessage);
		
	}	

	//==================================================================================================================
	// NEW OBJECT CONNECTED - Any variables that are stored here should be init and sent to the syscall
	//==================================================================================================================
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		
		// Only the patch-bay flag is answered here. A one-value boolean reply goes straight
		// through the syscall to the new connection. Every other source method falls to
		// cNetObject's default handling.
		if(SourceMethod == cSceneSafesNetObjectMess.M_SCENE_SAFE_NET_OBJECT_PATCHBAY)
		{

			//Build message
			mMessage.mConnectionId = ConnectionId;
			mMessage.mDestination = DestinationHandle;
			mMessage.mMethod = DestinationMethod;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(mPatchBaySafe,0);

			mAHNet.GetSyscall().SyscallSendMessage(mMessage);

		}
		else
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
		}
		
	}

	//==================================================================================================================
	// On receiving a message from elsewhere in the system
	//==================================================================================================================
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		
		// Groups are searched in the order inputs, FX returns, mixes, FX sends, DCAs. The first
		// kind whose half-open range [start, end) holds mMethod wins, and the channel is mMethod
		// minus that start. For example, with start S, method S+5 stores channel 5.
		boolean Found=false;
		
		//INPUTS
		for(cSceneSafesManager.eInputSafes InputSafe : cSceneSafesManager.eInputSafes.values())
		{
			if( (Message.mMethod >= InputSafe.GetFrontEndParameterStart()) && (Message.mMethod < InputSafe.GetFrontEndParameterEnd()) )
			{
				// Found and break stop the search at the first matching kind, so later groups are
				// never checked for the same message.
				StoreSceneSafe(cSceneSafesManager.eSafesType.INPUTS, mInputSafes, InputSafe.ordinal(), Message.mMethod - InputSafe.GetFrontEndParameterStart(), Message.GetDataBufferBOOLEAN(0));
				Found = true;
				break;
			}
		}
			
	    if(Found == false)
	    {
		   
			//FX RETURN
	    	for(cSceneSafesManager.eFXReturnSafes FXReturnSafe : cSceneSafesManager.eFXReturnSafes.values())
			{
				if( (Message.mMethod >= FXReturnSafe.GetFrontEndParameterStart()) && (Message.mMethod < FXReturnSafe.GetFrontEndParameterEnd()) )
				{
					StoreSceneSafe(cSceneSafesManager.eSafesType.FX_RETURN, mFXReturnSafes, FXReturnSafe.ordinal(), Message.mMethod - FXReturnSafe.GetFrontEndParameterStart(), Message.GetDataBufferBOOLEAN(0));
					Found = true;
					break;
				}
			}
			
	    }
			
	    if(Found == false)
	    {	
	    	
    		//MIX
	    	for(cSceneSafesManager.eMixSafes MixSafe : cSceneSafesManager.eMixSafes.values())
			{
				if( (Message.mMethod >= MixSafe.GetFrontEndParameterStart()) && (Message.mMethod < MixSafe.GetFrontEndParameterEnd()) )
				{
					StoreSceneSafe(cSceneSafesManager.eSafesType.MIX, mMixSafes, MixSafe.ordinal(), Message.mMethod - MixSafe.GetFrontEndParameterStart(), Message.GetDataBufferBOOLEAN(0));
					Found = true;
					break;
				}
			}

	    }
		
	    if(Found == false)
	    {
		   
			//FX SEND
	    	for(cSceneSafesManager.eFXSendSafes FXSendSafe : cSceneSafesManager.eFXSendSafes.values())
			{
				if( (Message.mMethod >= FXSendSafe.GetFrontEndParameterStart()) && (Message.mMethod < FXSendSafe.GetFrontEndParameterEnd()) )
				{
					StoreSceneSafe(cSceneSafesManager.eSafesType.FX_SEND, mFXSendSafes, FXSendSafe.ordinal(), Message.mMethod - FXSendSafe.GetFrontEndParameterStart(), Message.GetDataBufferBOOLEAN(0));
					Found = true;
					break;
				}
			}
			
	    }	
		
	    if(Found == false)
	    {
		   
			//DCA
	    	for(cSceneSafesManager.eDCASafes DCASafe : cSceneSafesManager.eDCASafes.values())
			{
				if( (Message.mMethod >= DCASafe.GetFrontEndParameterStart()) && (Message.mMethod < DCASafe.GetFrontEndParameterEnd()) )
				{
					StoreSceneSafe(cSceneSafesManager.eSafesType.DCA, mDCASafes, DCASafe.ordinal(), Message.mMethod - DCASafe.GetFrontEndParameterStart(), Message.GetDataBufferBOOLEAN(0));
					Found = true;
					break;
				}
			}
			
	    }		    
	    
	    // Only the patch-bay method is handled outside the ranges. It updates mPatchBaySafe,
	    // reports OTHER with channel 0 to the parent, and forwards the received message to other
	    // objects. Channel safes received here are not rebroadcast.
	    if(Found == false)
	    {
		   
			//OTHER
	    	if(Message.mMethod == cSceneSafesNetObjectMess.M_SCENE_SAFE_NET_OBJECT_PATCHBAY)
			{
	    		mPatchBaySafe = Message.GetDataBufferBOOLEAN(0);
				mParent.SceneSafeChanged(cSceneSafesManager.eSafesType.OTHER, 0);
				InformOtherObjects(Message);
			}
			else
			{
				// Any method that matches no range and is not the patch bay goes to the base
				// class.
				super.EntrypointMessage(Message);
			}
			
	    }		    
	
	}
	
	/**
	 * The parent manager is told of every safe change received over the network.
	 */
	private cSceneSafesManager mParent;
	
    /**
     * Each group is indexed [safe kind ordinal][channel], with outer and inner sizes fixed by the
     * constructor.
     */
    private ArrayList<ArrayList<Boolean>> mInputSafes;
    private ArrayList<ArrayList<Boolean>> mFXReturnSafes;
    private ArrayList<ArrayList<Boolean>> mMixSafes;
    private ArrayList<ArrayList<Boolean>> mFXSendSafes;
    private ArrayList<ArrayList<Boolean>> mDCASafes;
    
    /**
     * Starts false. Only an incoming patch-bay message changes it, and its value is sent to newly
     * connected objects.
     */
    private Boolean mPatchBaySafe = false;
	
}
