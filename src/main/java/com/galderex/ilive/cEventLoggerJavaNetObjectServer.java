package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;

import java.util.Vector;

/**
 * Broadcasts pending events each tick and sends the full current list to newly connected objects,
 * in messages of at most 15000 bytes.
 */
public class cEventLoggerJavaNetObjectServer extends cEventLoggerJavaNetObject
{
	//========================================================================================
	// Enums
	//
	private enum eMessageDestination { INFORM, UPDATE }

	//========================================================================================
	// Constants
	//
	private static final int	SIZE_OF_EMPTY_EVENT;
	/**
	 * 21 bytes per event before its text: 20 of fixed fields plus 1 for the null terminator.
	 */
	static
	{
		int Size		= 0;
		Size			+= 2;	// Day
		Size			+= 2;	// Hour
		Size			+= 2;	// Minute
		Size			+= 2;	// Second
		Size			+= 8;	// Event creation time
		Size			+= 4;	// Event data size
		Size			+= 1;	// Event data null terminator
		SIZE_OF_EMPTY_EVENT	= Size;
	}	

	//------------------------------------------------------------------------------
	/** Constructor
	 */
	public cEventLoggerJavaNetObjectServer(cEventLogger EventLogger, cAHNet AHNet, String ObjectName)
	{
		super(EventLogger, AHNet, ObjectName, true);
	}

	//------------------------------------------------------------------------------
	/** ActionTick
	 *
	 *	Purpose: Sends the events collected since the last tick to all clients.
	 */
	@Override
	protected void ActionTick()
	{
		cEventLogger.cServerEventDataBuffer NewEvents	= mEventLogger.GetAndClearServerEventDataBuffer();
		// 65535 is written to both connection id and destination for the INFORM broadcast.
		mMessage.mConnectionId							= 65535;
		mMessage.mDestination							= 65535;
		mMessage.mMethod								= cEventLoggerMess.M_EVENT_LOG;

		SendEventVectorAsMessages(NewEvents.mEventDataBuffer, mMessage, eMessageDestination.INFORM, NewEvents.mError);
	}

	//------------------------------------------------------------------------------
	/** GetMessageSize
	 *
	 *	Purpose:	To return a calculation of the size of the message when written
	 *				into the buffer.
	 */
	private int GetMessageSize(cEventData EventData)
	{
		return SIZE_OF_EMPTY_EVENT + EventData.mEvent.length();
	}

	//------------------------------------------------------------------------------
	/** SendEventVectorAsMessages
	 *
	 *	Purpose: Splits the events into messages of at most 15000 bytes and sends them.
	 */
	private void SendEventVectorAsMessages(	Vector<cEventData> EventsToSend,
											cAHNetMessage TargetMessage,
											eMessageDestination Destination,
											boolean Error)
	{
		if ( EventsToSend.size() > 0 )
		{
			// Every message starts with 3 bytes: a 2-byte event count and the error flag.
			int ThisMessageSize								= 3;
			Vector<cEventData> EventsForNextMessage			= new Vector<cEventData>();

			// Visit each event
			for(cEventData Event : EventsToSend)
			{
				// Event is set to null once it has been placed into a message
				while ( Event != null )
				{
					// If this event will fit into the current Message ...
					if ( GetMessageSize(Event) + ThisMessageSize < 15000 )
					{
						// ... Add it to our list
						EventsForNextMessage.add(Event);
						// E.g. a 30-character event adds 21 + 30 = 51 bytes.
						ThisMessageSize += GetMessageSize(Event);
						Event			= null;
					}
					else if ( ThisMessageSize == 3 )
					{
						// ... Otherwise send it alone in a full size message
						EventsForNextMessage.add(Event);
						// An event too large even for an empty message goes alone in a 15000-byte
						// message; its text is cut to fit when written.
						ThisMessageSize = 15000;
						AssembleEventDataIntoMessage(EventsForNextMessage, ThisMessageSize, TargetMessage, Destination, Error);
						EventsForNextMessage.clear();
						ThisMessageSize = 3;
						Event			= null;
					}
					else
					{
						// ... Detected that the next event will not fit into the Message
						// Send it now - and prepare for the next Message
						AssembleEventDataIntoMessage(EventsForNextMessage, ThisMessageSize, TargetMessage, Destination, Error);
						// Event is left set, so the loop retries it against the emptied message.
						EventsForNextMessage.clear();
						ThisMessageSize	= 3;
					}
				}
			}

			// Send any events still waiting
			if ( EventsForNextMessage.size() > 0 )
			{
				AssembleEventDataIntoMessage(EventsForNextMessage, ThisMessageSize, TargetMessage, Destination, Error);
			}

			// Clear the events that have been sent
			EventsToSend.clear();
		}
	}

	//------------------------------------------------------------------------------
	/** AssembleEventDataIntoMessage
	 *
	 *	Purpose: Assembles the vector of EventData into the array of bytes held in
	 *			 TargetMessage and transmits the message to the appropriate destination.
	 */
	private void AssembleEventDataIntoMessage(	Vector<cEventData> EventsForThisMessage,
												int MessageSize,
												cAHNetMessage TargetMessage,
												eMessageDestination Destination,
												boolean Error)
	{
		// Prepare the message
		TargetMessage.SetLength(MessageSize);

		// Setup for writing data
		int Offset		= 0;

		// Write the number of events
		TargetMessage.SetDataBufferWORD(EventsForThisMessage.size(), Offset); Offset += 2;

		// Write Error
		TargetMessage.SetDataBufferBOOLEAN(Error, Offset);	Offset++;

		// Write the data
		for ( cEventData Event : EventsForThisMessage )
		{
			// Write the event meta data
			TargetMessage.SetDataBufferWORD(Event.mDate.mDay, Offset); Offset += 2;
			TargetMessage.SetDataBufferWORD(Event.mDate.mHour, Offset); Offset += 2;
			TargetMessage.SetDataBufferWORD(Event.mDate.mMinute, Offset); Offset += 2;
			TargetMessage.SetDataBufferWORD(Event.mDate.mSecond, Offset); Offset += 2;
			TargetMessage.SetDataBufferLONGLONG(Event.mDate.mEventsCreationSystemTime, Offset); Offset += 8;

			// Do not exceed the maximum packet size!
			String EventString = "";
			// Trims the text so count, terminator and text end at most at byte 15000; only
			// reachable in a message holding one event.
			if ( (Offset + 4 + Event.mEvent.length() + 1) > 15000 )
			{
				EventString = Event.mEvent.substring(0, 15000 - (Offset + 4 + 1));
			} 
			else
			{
				EventString = Event.mEvent;
			}

			TargetMessage.SetDataBufferLONG(EventString.length(), Offset); Offset += 4;
			// Sizes are counted in characters, which assumes one byte per character in the message
			// buffer.
			TargetMessage.SetDataBufferAsString(EventString, Offset); Offset += EventString.length() +1;
		}

		// Send the message
		switch ( Destination )
		{
		case INFORM:
			// INFORM goes to all linked objects; UPDATE goes only to the connection set in
			// mMessage.
			InformOtherObjects(TargetMessage);
			break;

		case UPDATE:
			mAHNet.GetSyscall().SyscallSendMessage(TargetMessage);
			break;
		}
	}

	//------------------------------------------------------------------------------
	/** ExtractAllEventData
	 *
	 *	Purpose: Reads the events held in the message and adds each to the event logger.
	 */
	private void ExtractAllEventData(cAHNetMessage Message)
	{
		int NumberOfEvents				= 0;
		boolean Error					= false;
		int Day							= 0;
		int Hour						= 0;
		int Minute						= 0;
		int Second						= 0;
		long EventCreationTime			= 0;
		int EventDataSize				= 0;
		String EventData				= "";
		int Offset						= 0;

		int MessageLength				= Message.GetLength();
		if ( MessageLength < 3 )
		{
			return;
		}

		NumberOfEvents			= Message.GetDataBufferUWORD(Offset); Offset += 2;
		Error					= Message.GetDataBufferBOOLEAN(Offset); Offset++;
		for ( int i = 0;
			  i < NumberOfEvents;
			  i++ )
		{
			// Event meta data and data size, excluding the null terminator
			if ( (MessageLength - Offset) < (SIZE_OF_EMPTY_EVENT - 1) )
			{
				break;
			}
			Day							= Message.GetDataBufferUWORD(Offset); Offset += 2;
			Hour						= Message.GetDataBufferUWORD(Offset); Offset += 2;
			Minute						= Message.GetDataBufferUWORD(Offset); Offset += 2;
			Second						= Message.GetDataBufferUWORD(Offset); Offset += 2;
			EventCreationTime			= Message.GetDataBufferULONGLONG(Offset); Offset += 8;
			EventDataSize				= (int)Message.GetDataBufferULONG(Offset); Offset += 4;
			// Strictly less than the remainder, leaving room for the null terminator.
			if ( (EventDataSize < 0) || (EventDataSize >= (MessageLength - Offset)) )
			{
				break;
			}
			EventData					= Message.GetDataBufferAsString(Offset, EventDataSize); Offset += EventDataSize+1;

			mEventLogger.AddEventData(new cEventData(new cEventData.cEventDataDayTime(Day, Hour, Minute, Second, EventCreationTime), EventData), Error);
		}
	}

	//------------------------------------------------------------------------------
	/** UpdateNewObject
	 *
	 *	Purpose: Sends the current event data to a newly connected object.
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// Reuses the shared mMessage, so its connection, destination and method fields are
		// overwritten here.
		mMessage.mConnectionId			= ConnectionId;
		mMessage.mDestination			= DestinationHandle;
		mMessage.mMethod				= DestinationMethod;

		switch (SourceMethod)
		{
		case cEventLoggerMess.M_EVENT_LOG:
			// The error flag is always false for a new object, and pending events are left out
			// because the next tick sends them.
			SendEventVectorAsMessages(mEventLogger.GetServerUpdateNewObjectCopyOfEventData(), mMessage, eMessageDestination.UPDATE, false);
			break;

		default:
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			break;
		}
	}
}
