package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

/**
 * This class synchronises all the patch names and description held in the
 * stagebox to the patch name description manager
 *
 * this class extends the netobject abstract class, it is the object which allows
 * for the sending and receiving of the patch name descriptions held by a
 * cPatchNameDescriptionManager the network object uses the iPatchNameDescriptionManager
 * interface to communicate with the patch name descriptions manager object that
 * it serialises, note that this allows for alternative patch name
 * descriptions objects implementing the same interface
 */
public class cPatchNameDescriptionManagerNetObject extends cNetObject
{

	// iPatchNameDescriptionManager interface object used to communicate with the patch name descriptions manager
	private iPatchNameDescriptionManager mPatchNameDescriptionManager;
	/**
	 * Holds 1 based patch numbers waiting to be sent; duplicates are kept out so each patch goes
	 * out at most once per tick.
	 */
	private final Vector<Integer> mChangedPatchIndexs = new Vector<>(250);

	/**
	 * Constructor
	 *
	 * @param PatchNameDescriptionManager The instantiating patch name descriptions object - uses the iPatchNameDescriptionManager
	 * interface
	 * @param AHNet The network object factory
	 * @param TraceManager The trace manager used for errors and display messages
	 */
	public cPatchNameDescriptionManagerNetObject(iPatchNameDescriptionManager PatchNameDescriptionManager, cAHNet AHNet, iTraceManager TraceManager)
	{
		// The object name given here is the one ConnectAsClient appends to the stagebox host name
		// to find its peer.
		super(AHNet, "Patch Name Description Manager", cPatchNameDescriptionManagerNetObjectMess.PATCH_NAME_DESCRIPTION_NUMBER_OF_PARAMS, true, TraceManager);
		// store the communication object passed in by the instantiating patch name descriptions manager
		mPatchNameDescriptionManager = PatchNameDescriptionManager;
	}

	/**
	 * Connects this object to the registered version on the stagebox
	 *
	 * @param HostName the hostname of the stagebox
	 */
	public void ConnectAsClient(String HostName)
	{
		// connect our patch names and descriptions to the stagebox patch names and descriptions 
		// sourceparameter from 0x8000 value
                cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// The first link carries single patch updates with sync value 0.
		ParameterLinkingCommand.mSourceParameter = cPatchNameDescriptionManagerNetObjectMess.M_PATCH_META_DATA;
		ParameterLinkingCommand.mDestinationParameter = cPatchNameDescriptionManagerNetObjectMess.M_PATCH_META_DATA;
		// The host name is joined straight onto the object name with no separator.
		ParameterLinkingCommand.mSourcePath = HostName + "Patch Name Description Manager";
		ParameterLinkingCommand.mDestinationPath = this.GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0;
		// The same command object is reused for the second link below, so this call must be made
		// before its fields are overwritten.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		// sourceparameter from 0x8001 value
		ParameterLinkingCommand.mSourceParameter = cPatchNameDescriptionManagerNetObjectMess.M_ALL_PATCH_META_DATA;
		ParameterLinkingCommand.mDestinationParameter = cPatchNameDescriptionManagerNetObjectMess.M_ALL_PATCH_META_DATA;
		ParameterLinkingCommand.mSourcePath = HostName + "Patch Name Description Manager";
		ParameterLinkingCommand.mDestinationPath = this.GetObjectName();
		// The second link carries the full patch list with sync value 255.
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}

	/**
	 * Stores the patch meta data received as an AHNet message
	 *
	 * @param AHNetMessage The message containing patch metadata
	 */
	private void StorePatchMetaData(cAHNetMessage AHNetMessage)
	{
		// create temp patch meta data object
		cPatchMetaData NewPatchMetaData = new cPatchMetaData();
		// get patch number then the two strings name and description
		int OffSet = 0;
		// The first byte is a 0 based patch index, read unsigned so values up to 255 come through
		// as positive numbers.
		int PatchIndex = AHNetMessage.GetDataBufferUBYTE(OffSet);
		OffSet++;
		NewPatchMetaData.mPatchName = AHNetMessage.GetDataBufferAsString(OffSet);
		// Each string takes its length plus one terminating byte, so "Kick" moves the offset by 5.
		OffSet += NewPatchMetaData.mPatchName.length() + 1;// strings are zero terminated
		NewPatchMetaData.mPatchDescription = AHNetMessage.GetDataBufferAsString(OffSet);
		OffSet += NewPatchMetaData.mPatchDescription.length() + 1;// strings are zero terminated
		// store the new patch meta data in the patch names and description object
		mPatchNameDescriptionManager.NetworkSetPatchMetaData(PatchIndex + 1, NewPatchMetaData);
	}

	/**
	 * Puts the patch names and description data into a message
	 *
	 * @param PatchIndex The patch number (0 based)
	 * @param PatchMetaData The complex data object to put into the message, can be null in which case empty
	 * strings are sent
	 * @param AHNetMessage The message used for transfer and encoding
	 */
	private void PutPatchDataIntoMessage(int PatchIndex, cPatchMetaData PatchMetaData, cAHNetMessage AHNetMessage)
	{
		// declare useful variables
		int OffSet = 0;
		// Length starts at 1 for the patch index byte ahead of the two strings.
		int Length = 1;
		// get the patch name and description strings
		String PatchName = "";
		String PatchDescription = "";
		// A null metadata object or null strings are sent as empty strings, each still taking one
		// terminator byte.
		if(PatchMetaData != null)
		{
			PatchName = PatchMetaData.mPatchName;
			PatchDescription = PatchMetaData.mPatchDescription;
		}
		// filter out null data and replace with empty strings
		if(PatchName == null)
		{
			PatchName = "";
		}
		if(PatchDescription == null)
		{
			PatchDescription = "";
		}
		// For name "Vox" and description "" the total is 1 + 4 + 1 = 6 bytes.
		Length += PatchName.length() + 1;
		Length += PatchDescription.length() + 1;

		// set the lengths
		AHNetMessage.SetLength(Length);
		// pack the message
		AHNetMessage.SetDataBufferBYTE(PatchIndex, OffSet);
		// The index is written as one byte, so only values up to 255 fit.
		OffSet++;
		AHNetMessage.SetDataBufferAsString(PatchName, OffSet);
		OffSet += PatchName.length() + 1;
		AHNetMessage.SetDataBufferAsString(PatchDescription, OffSet);
		OffSet += PatchDescription.length() + 1;
	}

	/**
	 * Sends a new patch name and description for the patch specified
	 *
	 * @param PatchIndex The patch number - note zero based
	 * @param PatchMetaData The new data to send
	 */
	private void SendNewPatchMetaData(int PatchIndex, cPatchMetaData PatchMetaData)
	{
		// 65535 for both connection and destination addresses the message to every linked object.
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = cPatchNameDescriptionManagerNetObjectMess.M_PATCH_META_DATA;
		// put the data into the outgoing message
		PutPatchDataIntoMessage(PatchIndex, PatchMetaData, mMessage);
		// inform the other linked objects
		InformOtherObjects(mMessage);
	}

	/**
	 * Queues the specified patch to be sent on the next tick
	 *
	 * @param PatchIndex The patch number - note one based
	 */
	public void SendPatchData(final int PatchIndex)
	{
		// Called from the Swing thread while ActionTick runs on the network tick, so both lock the
		// same vector.
		synchronized(mChangedPatchIndexs)
		{
			if(!mChangedPatchIndexs.contains(PatchIndex))
			{// don't store the same patch index more than once
				mChangedPatchIndexs.add(PatchIndex);
			}
		}
	}

	/**
	 * Sends every queued patch then empties the queue, all under the lock so no change queued
	 * during the sending is lost by the clear.
	 */
	@Override
	protected void ActionTick()
	{
		// send new values for changed patches
		synchronized(mChangedPatchIndexs)
		{
			for(Integer PatchIndex : mChangedPatchIndexs)
			{
				// Queued numbers are 1 based; the message carries the 0 based index.
				SendNewPatchMetaData(PatchIndex - 1, mPatchNameDescriptionManager.GetPatchMetaData(PatchIndex));
			}
			// remove all changed patch indexs as they have now been updated
			mChangedPatchIndexs.clear();
		}
	}

	/**
	 * Sends all the current patch data, split over as many messages as needed
	 *
	 * @param SendMessageToTarget If true then send the patch data directly to the target already set in the message,
	 * otherwise inform the other linked objects using M_ALL_PATCH_META_DATA
	 */
	private void SendAll(boolean SendMessageToTarget)
	{
		// Each message starts with a count byte and a first patch byte, so both fields limit a
		// message to 255 patches and the first index to 255.
		int LengthOfPreData = 2;// includes two bytes (to indicate number of patches in messages, and first patch in messages)

		int LengthSoFar = 2;// starts with the two bytes of pre data
		int OffSet = 0;
		// Patches are split across messages so each one stays under 15000 bytes; a single patch
		// larger than that still gets a message of its own.
		int VectorIndex = 0;// used as an index into the vectors below
		// create a 'dimentional' vector for the series of message and lengths we will send
		Vector<Integer> MessageLengths = new Vector<>(1);
		Vector<Vector<cPatchMetaData>> PatchDataPerMessage = new Vector<>(1);
		// initialise each 'dimension' of the vectors below
		PatchDataPerMessage.add(new Vector<cPatchMetaData>());

		// get the current list of all message meta data
		Vector<cPatchMetaData> CurrentPatchMetaData = mPatchNameDescriptionManager.GetAllPatchMetaData();
		// foreach patch name and description
		for(int i = 0; i < CurrentPatchMetaData.size(); i++)
		{
			// Relies on the manager never returning null entries; a null here would throw.
			cPatchMetaData PatchMetaData = CurrentPatchMetaData.get(i);
			// get the length of this patch and add it to the length of the current message
			int LengthOfNextPatchData = PatchMetaData.GetSizeOfPatchMetaDataInMessage();
			// if the length of the next patch data is small enough to fit into this message
			if(LengthSoFar + LengthOfNextPatchData < 15000)
			{
				// add the new patch data to this message
				LengthSoFar += LengthOfNextPatchData;
				PatchDataPerMessage.elementAt(VectorIndex).add(PatchMetaData);
				// if this is the last patch
				if(i == CurrentPatchMetaData.size() - 1)
				{
					// finalise this message length
					MessageLengths.add(LengthSoFar);
					// The break is only a shortcut after the last patch has been placed; the loop
					// would end anyway.
					break;
				}
			}
			else
			{// else doesnt fit it onto this message so create the next one starting with this new data
				// finalise this message length
				MessageLengths.add(LengthSoFar);
				// and then start the next message
				LengthSoFar = LengthOfPreData + LengthOfNextPatchData;
				// start the next message with a new slot in both vectors
				PatchDataPerMessage.add(new Vector<cPatchMetaData>());
				// The patch that overflowed opens the next message, so no patch is ever split
				// across two messages.
				VectorIndex++;
				// add this current one to the vector
				PatchDataPerMessage.elementAt(VectorIndex).add(PatchMetaData);
				// if this is the last patch
				if(i == CurrentPatchMetaData.size() - 1)
				{
					// finalise this message length
					MessageLengths.add(LengthSoFar);
					break;
				}
			}
		}
		// When sending to a target, the caller must already have set the connection, destination
		// and method on mMessage.
		if(!SendMessageToTarget)
		{
			// address the message to all linked objects
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = cPatchNameDescriptionManagerNetObjectMess.M_ALL_PATCH_META_DATA;
		}
		// the current messages first patch number
		int FirstPatchNumber = 0;
		// foreach message/lengths pair
		for(int i = 0; i < PatchDataPerMessage.size(); i++)
		{
			// reset the offset used to store each patch
			OffSet = 0;
			// set the message length
			mMessage.SetLength(MessageLengths.elementAt(i));
			// set the number of patches in this message
			mMessage.SetDataBufferBYTE(PatchDataPerMessage.elementAt(i).size(), OffSet);
			// Patch count for this message, read back by ExtractAll.
			OffSet++;
			// set the first patch in this group of patches
			mMessage.SetDataBufferBYTE(FirstPatchNumber, OffSet);
			// 0 based index of the first patch here, which the receiver uses as the start of the
			// range.
			OffSet++;
			// prepare the next message offset if it exists
			FirstPatchNumber += PatchDataPerMessage.elementAt(i).size();
			// foreach patch in the current list
			for(cPatchMetaData PatchMetaData : PatchDataPerMessage.elementAt(i))
			{
				// AddToMessage returns the offset just past what it wrote, which chains the
				// patches one after another.
				OffSet = PatchMetaData.AddToMessage(mMessage, OffSet);
			}
			// send the complete message
			if(SendMessageToTarget)
			{
				// Sent straight to the one client already addressed in mMessage.
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			}
			else
			{// send to the other linked objects
				InformOtherObjects(mMessage);
			}
		}
	}

	/**
	 * Receives a range of patch data and sets up the matching patch names and descriptions
	 *
	 * @param Message The message containing the patch count, the first patch index and the patch data
	 */
	private void ExtractAll(cAHNetMessage Message)
	{
		// Reads the layout written by SendAll: count byte, first index byte, then the patches in
		// order.
		int Offset = 0;
		// get the number of patches in this message
		int NumberOfPatchData = Message.GetDataBufferUBYTE(Offset);
		Offset++;
		int FirstPatchNumber = Message.GetDataBufferUBYTE(Offset);
		Offset++;
		// create the patch meta data array
		final cPatchMetaData[] NewData = new cPatchMetaData[NumberOfPatchData];
		for(int i = 0; i < NumberOfPatchData; i++)
		{
			// create the current patch data in the array
			NewData[i] = new cPatchMetaData();
			// move the message offset on from storing the last patch data
			Offset = NewData[i].GetFromMessage(Message, Offset);
		}
		// store the new patch data array
		mPatchNameDescriptionManager.NetworkSetRangePatchMetaData(FirstPatchNumber, NewData);
	}

	/**
	 * When we have a new internal or tcp client added then we send them this object's current state
	 *
	 * @param ConnectionId The tcp client id
	 * @param DestinationHandle The destination object handle for any messages they send to us
	 * @param DestinationMethod The destination method we wish them to use
	 * @param SourceMethod The clients preferred destination method for any messages they wish to send to us
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// prepare the system message
		mMessage.mConnectionId = ConnectionId;
		// These address fields are left in mMessage for SendAll(true), which sends to them as they
		// stand.
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		switch(SourceMethod)
		{
			// A new client linking to the full list receives it at once, split into as many
			// messages as needed.
			case cPatchNameDescriptionManagerNetObjectMess.M_ALL_PATCH_META_DATA:
			{// send them the current array of all patch names and descriptions
				// force the sendall to send to the relevant client only
				SendAll(true);
			}
			// Without this break the case would fall through to the default handler as well.
			break;
			default:
			{// anything else goes to the default handler
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			}
		}
	}

	/**
	 * Called on receipt of a new AHNet message
	 *
	 * @param Message The AHNet message received
	 */
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Methods 10 and 11 are plain numbers, not the named constants in the message class.
		switch(Message.mMethod)
		{
			case 10:
			{// received a range of patch data, store it and pass it on as all patch meta data
				// The stored range is passed on to linked objects re-addressed as a full list
				// update.
				ExtractAll(Message);
				Message.mConnectionId = 65535;
				Message.mDestination = 65535;
				Message.mMethod = cPatchNameDescriptionManagerNetObjectMess.M_ALL_PATCH_META_DATA;
				InformOtherObjects(Message);
			}
			break;
			case 11:
			{// reply to the sender with all the current patch data
				// Replies to the sender only, using method 2.
				mMessage.mConnectionId = Message.mConnectionId;
				mMessage.mDestination = Message.mSource;
				mMessage.mMethod = 2;
				SendAll(true);
			}
			break;
			case cPatchNameDescriptionManagerNetObjectMess.M_PATCH_META_DATA:
			{// received from a client new patch names and descriptions so store them and inform other clients
				// extract data into local variables
				StorePatchMetaData(Message);
				// send the new patch name and description to the other linked objects
				InformOtherObjects(Message);
			}
			break;
			case cPatchNameDescriptionManagerNetObjectMess.M_GET_PATCH_META_DATA:
			{// a client has requested the patch name and description for the patch specified
				// return the data to the requesting source
				mMessage.mConnectionId = Message.mConnectionId;
				mMessage.mDestination = Message.mSource;
				mMessage.mMethod = 2;
				// find out which patch name description they want
				int PatchNumber = Message.GetDataBufferUBYTE(0);
				PutPatchDataIntoMessage(PatchNumber, mPatchNameDescriptionManager.GetPatchMetaData(PatchNumber), mMessage);
				// send the message
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			}
			break;
			case cPatchNameDescriptionManagerNetObjectMess.M_ALL_PATCH_META_DATA:
			{// received an array of all patch names and descriptions
				// extract these patch names and descriptions and store them in the manager
				ExtractAll(Message);
				// pass them on to the other linked objects
				InformOtherObjects(Message);
			}
			break;
			default:
			{// anything else that we dont understand goes to the default handler
				// Unknown methods go to the base class handler.
				super.EntrypointMessage(Message);
			}
		}
	}
}
