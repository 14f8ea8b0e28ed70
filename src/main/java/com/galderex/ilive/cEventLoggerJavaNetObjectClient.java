/*
 * Decodes M_EVENT_LOG messages on a Java client net object and passes each event, with the
 * message's error flag, to the owning logger through AddEventData; other message methods go to the
 * base class. Decoding stops quietly at the first event that does not fit in the message.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;

public class cEventLoggerJavaNetObjectClient extends cEventLoggerJavaNetObject
{
	//------------------------------------------------------------------------------
	/** Constructor
	 */
	public cEventLoggerJavaNetObjectClient(cEventLogger EventLogger, cAHNet AHNet, String ObjectName)
	{
		super(EventLogger, AHNet, ObjectName, false);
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
		// Fewer than 3 bytes cannot hold the 2-byte event count and the 1-byte error flag, so
		// nothing is read.
		if ( MessageLength < 3 )
		{
			return;
		}

		NumberOfEvents			= Message.GetDataBufferUWORD(Offset); Offset += 2;
		// One error flag covers the whole message and is passed along with every event in it.
		Error					= Message.GetDataBufferBOOLEAN(Offset); Offset++;

		for ( int i = 0;
			  i < NumberOfEvents;
			  i++ )
		{
			// Day, Hour, Minute, Second, creation time and data size
			if ( (MessageLength - Offset) < (2 + 2 + 2 + 2 + 8 + 4) )
			{
				// 20 bytes of metadata are needed per event, so a count larger than the data
				// actually present ends the loop here.
				break;
			}
			Day							= Message.GetDataBufferUWORD(Offset); Offset += 2;
			Hour						= Message.GetDataBufferUWORD(Offset); Offset += 2;
			Minute						= Message.GetDataBufferUWORD(Offset); Offset += 2;
			Second						= Message.GetDataBufferUWORD(Offset); Offset += 2;
			EventCreationTime			= Message.GetDataBufferULONGLONG(Offset); Offset += 8;
			EventDataSize				= (int)Message.GetDataBufferULONG(Offset); Offset += 4;
			// The text needs EventDataSize bytes plus a terminator, so it must be smaller than
			// what remains. For example, 10 bytes left allows at most 9 characters. A value too
			// large for int turns negative in the cast and also stops decoding.
			if ( (EventDataSize < 0) || (EventDataSize >= (MessageLength - Offset)) )
			{
				break;
			}
			// The extra 1 skips the terminator that follows each event's text.
			EventData					= Message.GetDataBufferAsString(Offset, EventDataSize); Offset += EventDataSize+1;

			mEventLogger.AddEventData(new cEventData(new cEventData.cEventDataDayTime(Day, Hour, Minute, Second, EventCreationTime), EventData), Error);
		}
	}

	//------------------------------------------------------------------------------
	/** EntrypointMessage
	 *
	 *	Purpose: Handles event log messages and passes any others to the base class.
	 */
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
		case cEventLoggerMess.M_EVENT_LOG:
			ExtractAllEventData(Message);
			break;

		default:
			super.EntrypointMessage(Message);
			break;
		}
	}
}
