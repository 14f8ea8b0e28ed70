package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;

import java.util.Vector;

/**
 * Decodes a circular character buffer sent by a C++ source into events, replacing the logger's
 * whole event list on each message.
 */
public class cEventLoggerCPPNetObject extends cNetObject
{
	//========================================================================================
	// Constants
	//
	private static final int DEFAULT_NETWORK_EVENT_VECTOR_SIZE = 100;

	//========================================================================================
	// Member variables
	//
	private final cEventLogger				mEventLogger;
	/**
	 * Start and end are positions inside the circular data buffer, read from each message.
	 */
	private int								mStartIndex;
	private int								mEndIndex;
	private int								mDataLength;
	private int								mDataBufferLength;
	private int[]							mDataBuffer;

	//------------------------------------------------------------------------------
	// Constructor
	public cEventLoggerCPPNetObject(cEventLogger EventLogger,
									cAHNet AHNet,
									String ObjectName)
	{
		super(AHNet, ObjectName, cEventLoggerMess.EVENT_LOGGER_NUMBER_OF_PARAMETERS, false, null);

		// Initialise member variables
		mEventLogger			= EventLogger;
		mStartIndex				= 0;
		mEndIndex				= 0;
		mDataLength				= 0;
		mDataBufferLength		= cEventLoggerMess.EVENT_LOG_BUFFER_LENGTH;
		mDataBuffer				= new int[mDataBufferLength];
	}

	//------------------------------------------------------------------------------
	/** ExtractEvents
	 *
	 *	Purpose: Extracts the cEventData logged as a text buffer on the C++
	 *			 side into cEventData objects and passes them onto the event logger.
	 */
	private synchronized void ExtractEvents(cAHNetMessage Message)
	{
		// The magic id is skipped; the two 16-bit indexes follow it.
		int Offset = cEventLoggerMess.MAGIC_ID_LENGTH;

		// Extract the start and end indexes
		mStartIndex = Message.GetDataBufferUWORD(Offset);
		Offset += 2;
		mEndIndex = Message.GetDataBufferUWORD(Offset);
		Offset += 2;

		// Calculate the length of the log data buffer
		int lengthOfData = Message.GetLength() - 1 - Offset;

		// Extract the cEventData buffer
		SetDataBuffer(Message.GetDataBuffer(), lengthOfData, Offset);

		// Check for any ERRORS that may have arisen on the remote system
		boolean Error = Message.GetDataBufferBOOLEAN(Message.GetLength() - 1);

		// Interpret the received log data buffer into cEventData objects
		FlushDataBuffer(Error);
	}

	//------------------------------------------------------------------------------
	/** SetDataBuffer
	 *
	 *	Purpose: This function is called to copy the given data into DataBuffer ready
	 *			 for use.
	 */
	private void SetDataBuffer(int[] Buffer, int DataLength, int Offset)
	{
		mDataLength = DataLength;
		// The buffer only ever grows, so a shorter message reuses the larger array.
		if ( mDataBufferLength < mDataLength )
		{
			mDataBufferLength	= mDataLength;
			mDataBuffer			= new int[mDataBufferLength];
		}

		int DestIndex = 0;
		int SourceIndex = Offset;
		while( DestIndex < mDataLength )
		{
			mDataBuffer[DestIndex] = Buffer[SourceIndex];
			DestIndex++;
			SourceIndex++;
		}
	}

	//------------------------------------------------------------------------------
	/** FlushDataBuffer
	 *
	 *	Purpose: This function is called to interpret the circular data stored
	 *			 in DataBuffer between the start and end indexes into cEventData
	 *			 objects and pass them onto the event logger.
	 */
	private void FlushDataBuffer(boolean Error)
	{
		// Out-of-range indexes or empty data are ignored, leaving the previous events in place.
		if ((mDataLength > 0) &&
			(mStartIndex >= 0) && (mStartIndex < mDataLength) &&
			(mEndIndex >= 0) && (mEndIndex < mDataLength))
		{
			int State				= 0;
			int Day					= 0;
			int Hour				= 0;
			int Minute				= 0;
			int Second				= 0;

			String DetailsBuffer	= "";
			Vector<cEventData> NewEvents = new Vector<cEventData>(DEFAULT_NETWORK_EVENT_VECTOR_SIZE);

			//Copy the record into a string
			int Iterator = mStartIndex;

			// Start equal to end means no records, and no SetEventData call is made with an empty
			// list.
			while(Iterator != mEndIndex)
			{
				// Each record is day, hour, minute and second, one value each, then characters up
				// to a 0 terminator.
				switch (State)
				{
					case 0: //Day of week
						Day				= (int) mDataBuffer[Iterator];
						State++;
					break;

					case 1: //Hour
						Hour			= (int) mDataBuffer[Iterator];
						State++;
					break;

					case 2: //Minute
						Minute			= (int) mDataBuffer[Iterator];
						State++;
					break;

					case 3: //Seconds
						Second			= (int) mDataBuffer[Iterator];
						State++;
					break;

					default:
					{
						if (mDataBuffer[Iterator] == 0)
						{
							NewEvents.add(new cEventData(	Day,
															Hour,
															Minute,
															Second,
															DetailsBuffer));
							State			= 0;
							Day				= 0;
							Hour			= 0;
							Minute			= 0;
							Second 			= 0;
							DetailsBuffer	= "";
						}
						else
						{
							DetailsBuffer   += (char)mDataBuffer[Iterator];
						}
					}
					break;
		        }

				//When we get to end of buffer, wrap
				Iterator++;
				// Wraps past the end of the data back to index 0; e.g. with length 100, index 99
				// goes next to 0.
				if ( Iterator >= mDataLength )
				{
					Iterator = 0;
				}
			}

			// A record cut off by the end index is still kept, with whatever fields were read.
			if ( State != 0 )
			{
				NewEvents.add(new cEventData(	Day,
												Hour,
												Minute,
												Second,
												DetailsBuffer));
			}

			if ( mEventLogger != null )
			{
				mEventLogger.SetEventData(NewEvents, Error);
			}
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
			ExtractEvents(Message);
			break;

		default:
			super.EntrypointMessage(Message);
			break;
		}
	}
}
