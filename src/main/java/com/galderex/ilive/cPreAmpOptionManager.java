package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 *	Preamp Option Manager
 *
 *	This module manages the 64 preamp options.
 */
public class cPreAmpOptionManager extends cNetObject
{
	
	


   /**
	*	cPreAmpOptionManager
	*
	*	Constructor
	*
	*	@param	ObjectName			The name this object is registered with.
	*	@param	StageBox			Stagebox discovery object.
	*	@param	AHNet				Network.
	*	@param	TraceManager		Trace manager.
	*/
	public cPreAmpOptionManager(String ObjectName, cStageBoxDiscoveryObject StageBox, cAHNet AHNet, iTraceManager TraceManager)
	{
		//pass to parent
		super(AHNet, ObjectName, cPreAmpOptionManagerMess.PREAMP_OPTION_MANAGER_NUMBER_OF_PARAMETERS, true, TraceManager);
		
		//Obtain a pointer to the stagebox discovery object
		mStageBoxDiscoveryObject = StageBox;

		//Create 64 booleans for the preamp option states
		mInputPreAmpTrimOnSurface = new boolean[64];
		
		//Create 64 booleans for dirty flags
		mInputPreAmpDirtyStates = new boolean[64];
		
		
		//The whole state on the surface to the preamp option slots
		mWholeStateDirtyFlag = false;
				
	}
		
	//_____________________________Destruct_________________________________

	public void Destruct()
	{
		// Removes this object from the network; do not use it after this.
		Unregister();
	}
			
			
	//_____________________CreateAssignments______________________________


	/**
	*	CreateAssignments
	*
	*	Sets up links to the objects in the stagebox so the controller
	*	can display user input.
	*
	*/
	public void CreateAssignments(int RemoveLinks)
	{
		//Create note linking command
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		//Destination is this object
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		// The host name prefix picks which stagebox's preamp option manager is linked.
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "PreAmp Option Manager";

		// One link per preamp option; the same command object is reused, with its parameters
		// changed before each add.
		for(int i = 0; i < 64; i++)
		{
			ParameterLinkingCommand.mSourceParameter = cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START + i;
			ParameterLinkingCommand.mDestinationParameter = cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START + i;
			
			//Set mRemoveLink
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;

			// Always force an update from the source.
			ParameterLinkingCommand.mSyncToSource = 255;
            
			// Each call adds the link for the current parameter before the command is changed for
			// the next input.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

	}

	//____________________GetInputPreAmpTrimOnSurface_________________________

	/**
	*	GetInputPreAmpTrimOnSurface
	*
	*	Obtain copy of the parameter requested.
	*
	*	@param	Input		Input number
	* 
	*	@return	Parameter data.	True or false
	*
	*/
	public boolean GetInputPreAmpTrimOnSurface(int Input)
	{
		// Input must be in 0..63; no range check is done here.
		return(mInputPreAmpTrimOnSurface[Input]);
	}

	//_______________________SetWholePreAmpState__________________________

	/**
	*	SetWholePreAmpState
	*
	*	Allows the whole preamp option state to be set in one go
	*	for file preset loading.
	*
	*	@param	PreAmpOptionArray		Incoming preamp option array
	*
	*/
	
	public void SetWholePreAmpState(boolean[] PreAmpOptionArray)
	{
		//Flag to set wholestatedirtyflag
		boolean ChangeMade = false;
		
		//Copy into local array
		for(int i = 0; i < 64; i++)
		{
			//Check against incoming data and set dirty flag
			if(PreAmpOptionArray[i] != mInputPreAmpTrimOnSurface[i])
			{
				//Assign value and set dirty
				mInputPreAmpTrimOnSurface[i] = PreAmpOptionArray[i];
				// Only changed inputs are flagged, so ActionTick sends only the differences.
				mInputPreAmpDirtyStates[i] = true;
						
				//Something has changed
				ChangeMade = true;
			}
		}
		
		//Set whether we make this send to surface.
		mWholeStateDirtyFlag = ChangeMade;
	}


			//_________________________ActionTick____________________________


	/**
	*	ActionTick
	*
	*		Sends any changed preamp option states to linked objects.
	*
	*/
	@Override
	protected void ActionTick()
	{
		
		//Check for a pending whole state change
		if(mWholeStateDirtyFlag)
		{

			//Send whole state.
			mMessage.mConnectionId = 65535;
			// Sent to all linked objects.
			mMessage.mDestination = 65535;
			// Parameter number for input 0; it is incremented once per input whether or not that
			// input is sent, so input i goes out as START + i.
			mMessage.mMethod = cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START;
			
			
			//Cycle through all channels
			for(int i = 0; i < 64; i++)
			{
				//Check for dirty flag
				if(mInputPreAmpDirtyStates[i])
				{
					//Reset dirty state flag
					mInputPreAmpDirtyStates[i] = false;
					
					//Store the parameter in a variable
					int Parameter = (mInputPreAmpTrimOnSurface[i] ? 1 : 0);
					
					//Set length of data
					mMessage.SetLength(1);
					
					//Insert parameter
					mMessage.SetDataBufferBYTE(Parameter, 0);
					
					//Send to surface
					InformOtherObjects(mMessage);
					
				}
				
				//Increment the method for the next input channel
				mMessage.mMethod++;
			}
			
			//Clear the dirty flag anyway
			mWholeStateDirtyFlag = false;
		}
		
	}


	//_______________________UpdateNewObject_____________________________

	/**
	*	UpdateNewObject
	*
	*		Updates the new object with all the parameters .
	*
	*	@param ConnectionId		The connection we are using.
	*/
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{

		// Replies to a single new link, addressed to the link's own connection and method instead
		// of being broadcast.
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		
		// Source methods START..START+63 map to inputs 0..63, for example 32770 gives input 2.
		if(SourceMethod >= cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START && SourceMethod < (cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START + cPreAmpOptionManagerMess.PREAMP_OPTION_MANAGER_NUMBER_OF_PARAMETERS))
		{
			//Store the parameter in a variable
			int Parameter = (mInputPreAmpTrimOnSurface[SourceMethod - cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START] ? 1 : 0);

			//Set length of data
			mMessage.SetLength(1);

			//Insert parameter
			mMessage.SetDataBufferBYTE(Parameter, 0);

			//Send to surface
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);

		}
		else
		{
			//Pass to parent
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
		}
	}


	//_____________________NewInputPreAmpSetting_________________________________

	/**
	*	NewInputPreAmpSetting
	*
	*		Executed each time a new input data request has been received.
	*
	*	@param		Message		A new input data request.
	*/
	private void NewInputPreAmpSetting(cAHNetMessage Message)
	{
		
		//Store away with the correct offset
		int Input = Message.mMethod - cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START;
		
		// Any message in the option range updates the stored state and is relayed, whatever its
		// source.
		boolean TrimOnSurface = Message.GetDataBufferBOOLEAN(0);
		
		// Input is in 0..63 because EntrypointMessage checks the range before calling this.
		mInputPreAmpTrimOnSurface[Input] = TrimOnSurface;
		
		//Send the message back out to the desks.
		InformOtherObjects(Message);
			
		

	}


	//_________________________EntrypointMessage_________________________

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{

		//Chooses the correct action based upon the message type.
		switch(Message.mMethod)
		{

			// Option parameters form a range, not fixed case labels, so they are matched here by
			// range.
			default:

				// Same range as UpdateNewObject: 64 parameters starting at 32768.
				if(Message.mMethod >= cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START && Message.mMethod < (cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START + cPreAmpOptionManagerMess.PREAMP_OPTION_MANAGER_NUMBER_OF_PARAMETERS))
					NewInputPreAmpSetting(Message);
				else
					//Pass to parent
					super.EntrypointMessage(Message);

				break;
		}
	}


	//______________________________Member elements_________________________________
	
	//Boolean array for the preamp opt slots
	private boolean[] mInputPreAmpTrimOnSurface;
	
	//dirty flags for all preamp options
	private boolean[] mInputPreAmpDirtyStates;
	
	//Stagebox discovery object
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	
	//True if something has changed
	private volatile boolean mWholeStateDirtyFlag;

}
