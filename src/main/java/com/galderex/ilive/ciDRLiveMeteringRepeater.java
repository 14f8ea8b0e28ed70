package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.iMeteringRepeater;

/** Class that handles the repeating of meters for a DR Live MixRack and sorting/storing of the data for later use
 * 
 *
 */
public class ciDRLiveMeteringRepeater extends cNetObject implements iMeteringRepeater
{      
	
	/** Message error tracing option (missing packet checking runs regardless of this flag)
	 * 
	 */
	private final static boolean ENABLE_MESSAGE_ERROR_TRACE 	= false;
	
	/**	The number of meter channels we cache
	 * 
	 */
	private final static int METER_COUNT						= 1310;
	
	/**	The number of frames of meter data we cache
	 * 
	 */
	private final static int METER_FRAME_CACHE_SIZE				= 279;
	
	/**	An array of meter data, storing one parameter per meter channel.
	 * 
	 */
	private final int[][] mMeterCache			            	= new int[METER_COUNT][METER_FRAME_CACHE_SIZE];
	
	/**	The highest peaking RTA band in the current frame
	 * 
	 */
	private volatile int mHighestRTABand						= -1;
	
	/**	The current meter cache frame index
	 * 
	 */
	private volatile int mCurrentCacheFrameIndex;
	
	/**	The previous meter cache frame index
	 * 
	 */
	private volatile int mPreviousCacheFrameIndex;
	
	/**	Cached meter channel value to allow for computing whether we cross the threshold
	 * 
	 */
	private volatile int mCurrentCacheMeterWithinFrameIndex;	
	
	/**	Current read offset within the message data buffer
	 * 
	 */
	private int mOffset;
	
	/** Counts the metering messages received in the current frame; reset once all 11 have been counted
	 * 
	 */
	private int mMessageOrderCount;
	
	/**	Used to test whether we have received all metering data packets
	 * 
	 */
	private boolean[] mMessageReceivedArray;
	
	
	/**	An index for every metering message storing the index of the last frame that completed successfully
	 * 
	 */
	private int[] mLastGoodFrameIndex;
	
	/**	The number of meters in each metering message, used to pad the data when it doesn't arrive
	 * 
	 */
	private int[] mMessageSizes;
	
	/**	Used for calculating a default starting point for each message packet
	 * 
	 */
	private int[] mMessageStartingPoints;
	
	
	/** Constructor
	 *  \param ObjectName Name of the object as it will appear on the AHNet network
	 * \param AHNet The AHNet network this object belongs on
	 * \param TraceManager The error tracing object
	 */
	public ciDRLiveMeteringRepeater( String ObjectName, cAHNet AHNet, iTraceManager TraceManager )
	{
		super(  AHNet, ObjectName, 1449, false, TraceManager );

		// There is one slot per metering message method, 32768 to 32778.
		mMessageReceivedArray 	= new boolean[11];
		mLastGoodFrameIndex		= new int[11];
		
		// The sizes add up to METER_COUNT (8 x 128 + 2 x 80 + 126 = 1310), and each entry here
		// matches the count used for the same method in EntrypointMessage.
		mMessageSizes = new int[] { 128, 128, 128, 128, 128, 128, 128, 128, 80, 80, 126 };
		// Each starting point is the running sum of the earlier sizes, so the last block covers
		// 1184 to 1309. These values must stay in step with the cache offsets in
		// EntrypointMessage.
		mMessageStartingPoints = new int[] { 0, 128, 256, 384, 512, 640, 768, 896, 1024, 1104, 1184 };
		
		InitialiseMeterCache();
	}
	
	/**	Initialises the meter cache (places an initial value into channels which have no data)
	 * 
	 */
	public void InitialiseMeterCache()
	{
		int i,j;
		
		for ( i = 0; i < mMeterCache.length; i++ )
		{
			for ( j = 0; j < mMeterCache[i].length; j++ )
			{
				// -32767 is the default for every meter, and CalculateRTAPeak uses the same value
				// as its starting peak.
				mMeterCache[i][j] = -32767;
			}//j
		}//i
		
		//These meter ranges start at zero instead
		int MeteringParamPoint = 512;
		// Channels 512 to 703 are set to 0 (three blocks of 64), as are 1024 to 1087 below.
		for ( i = MeteringParamPoint; i < MeteringParamPoint + 64; i++ )
		{
			for ( j = 0; j < mMeterCache[i].length; j++ )
			{
				mMeterCache[i][j] = 0;
			}
		}
		
		MeteringParamPoint = 576;
		for ( i = MeteringParamPoint; i < MeteringParamPoint + 64; i++ )
		{
			for ( j = 0; j < mMeterCache[i].length; j++ )
			{
				mMeterCache[i][j] = 0;
			}
		}
			
		MeteringParamPoint = 640;
		for ( i = MeteringParamPoint; i < MeteringParamPoint + 64; i++ )
		{
			for ( j = 0; j < mMeterCache[i].length; j++ )
			{
				mMeterCache[i][j] = 0;
			}
		}
			
		MeteringParamPoint = 1024;
		for ( i = MeteringParamPoint; i < MeteringParamPoint + 32; i++ )
		{
			for ( j = 0; j < mMeterCache[i].length; j++ )
			{
				mMeterCache[i][j] = 0;
			}
		}
		
		MeteringParamPoint = 1056;
		for ( i = MeteringParamPoint; i < MeteringParamPoint + 32; i++ )
		{
			for ( j = 0; j < mMeterCache[i].length; j++ )
			{
				mMeterCache[i][j] = 0;
			}
		}		
	}
	
	/** Sends a message to the metering source to start transmitting metering packets (sets the source parameter 32779)
	 * \param Enable Whether to enable the transmit of metering packets (true) or disable it (false)
	 */
	protected void EnableMetering( boolean Enable )
	{
		// The payload is a single byte: 1 enables metering, 0 disables it.
		mMessage.SetLength(1);
		mMessage.SetDataBufferBYTE( Enable ? 1 : 0, 0 );

		// 0xffff is sent for both the connection and the destination fields.
		mMessage.mConnectionId = 0xffff;
		mMessage.mDestination = 0xffff;
		mMessage.mMethod = 32779;
		InformOtherObjects( mMessage );		
	}	
	
	/**	Performs the parameter linking between the mixrack's object and this metering object
	 * \param HostName The host name/object that we are creating assignments for
	 * \param SlaveUnit Whether the unit is configured in dual where it has a subset of metering messages only
	 * \param RemoveLinks The links to remove if they exist on the network
	 * \param DatagramInform Whether to use datagram Inform (255) or stream inform (0)
	 */
	void CreateAssignments( String HostName, boolean SlaveUnit, int RemoveLinks, boolean DatagramInform ) 
	{
		// One command object is reused for every link, and each block rewrites all its fields
		// before adding it.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		// This control link runs from this object to the host, the reverse of the data links
		// below, which run from the host to this object.
		ParameterLinkingCommand.mSourceParameter = 32779;
		ParameterLinkingCommand.mDestinationParameter = 32779;
		ParameterLinkingCommand.mDestinationPath = HostName + "Metering Sources";
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;

		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

		int MulticastEnable = 255;

		// Datagram inform uses 255 and stream inform uses 0, and this choice applies to every data
		// link below but not to the control link above.
		if ( DatagramInform == false )
		{
			MulticastEnable = 0;
		}

		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0;
		ParameterLinkingCommand.mDatagramInform = MulticastEnable;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;

		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationParameter = 32769;
		ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0;
		ParameterLinkingCommand.mDatagramInform = MulticastEnable;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;

		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationParameter = 32770;
		ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0;
		ParameterLinkingCommand.mDatagramInform = MulticastEnable;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;

		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

		ParameterLinkingCommand.mSourceParameter = 32771;
		ParameterLinkingCommand.mDestinationParameter = 32771;
		ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0;
		ParameterLinkingCommand.mDatagramInform = MulticastEnable;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;

		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

		ParameterLinkingCommand.mSourceParameter = 32772;
		ParameterLinkingCommand.mDestinationParameter = 32772;
		ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0;
		ParameterLinkingCommand.mDatagramInform = MulticastEnable;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;

		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

		ParameterLinkingCommand.mSourceParameter = 32773;
		ParameterLinkingCommand.mDestinationParameter = 32773;
		ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0;
		ParameterLinkingCommand.mDatagramInform = MulticastEnable;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;

		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

		//slave units only get a subset of the metering messages, so these links are skipped
		if ( !SlaveUnit )
		{
			ParameterLinkingCommand.mSourceParameter = 32774;
			ParameterLinkingCommand.mDestinationParameter = 32774;
			ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0;
			ParameterLinkingCommand.mDatagramInform = MulticastEnable;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

			ParameterLinkingCommand.mSourceParameter = 32775;
			ParameterLinkingCommand.mDestinationParameter = 32775;
			ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0;
			ParameterLinkingCommand.mDatagramInform = MulticastEnable;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );			

			ParameterLinkingCommand.mSourceParameter = 32776;
			ParameterLinkingCommand.mDestinationParameter = 32776;
			ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0;
			ParameterLinkingCommand.mDatagramInform = MulticastEnable;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

			ParameterLinkingCommand.mSourceParameter = 32777;
			ParameterLinkingCommand.mDestinationParameter = 32777;
			ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0;
			ParameterLinkingCommand.mDatagramInform = MulticastEnable;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

			ParameterLinkingCommand.mSourceParameter = 32778;
			ParameterLinkingCommand.mDestinationParameter = 32778;
			ParameterLinkingCommand.mSourcePath = HostName + "Metering Sources";
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0;
			ParameterLinkingCommand.mDatagramInform = MulticastEnable;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );			
		}
	}

	/** Returns an array of sample meter data from the object's internal meter cache in the correct order
	* \param MeterParameter The parameter Id of the metering channel to retrieve from (the cache index is MeterParameter - 32780)
	* \return The array of meter data
	*/
	public int[] GetMeterHistory( int MeterParameter )
	{
		int Length, StartFrame = 0;
		int[] MeterHistory = new int[ METER_FRAME_CACHE_SIZE ];
		
		//Does this meter parameter come after the counter within the same frame? If so, we use the current frame as a starting point otherwise we use the following frame
		if ( MeterParameter - 32780 > mCurrentCacheMeterWithinFrameIndex )
		{
			StartFrame = mCurrentCacheFrameIndex;
		} else {
			StartFrame = mCurrentCacheFrameIndex + 1;
		}
		
		// For example, with StartFrame 5, Length is 274, so slots 5 to 278 are copied first and
		// then slots 0 to 4, oldest first. With StartFrame 279, Length is 0 and the second copy
		// takes all 279 slots from 0.
		Length = METER_FRAME_CACHE_SIZE - StartFrame;
		
		// The meter parameter Id minus 32780 must fall between 0 and 1309, or this lookup throws.
		int[] MeterCache = mMeterCache[MeterParameter - 32780];
		
		//Index into the meter cache array in the correct order starting at StartFrame
		System.arraycopy( MeterCache, StartFrame, MeterHistory, 0, Length );
		System.arraycopy( MeterCache, 0, MeterHistory, Length, StartFrame );
		
		return MeterHistory;
	}

	/**	Returns a meter data value from the object's internal meter cache at the most recent meter frame
	 * 
	 * \param MeterParameter The parameter Id of the metering channel to retrieve from (the cache index is MeterParameter - 32780)
	 * \return The last meter value of this channel
	 */
	public int GetMeter(int MeterParameter ) 
	{
		//Does this meter parameter come after the counter within the same frame? If so, we use the previous frame as the most recent otherwise we use the most recent frame
		if ( MeterParameter > mCurrentCacheMeterWithinFrameIndex )
		{
			return mMeterCache[MeterParameter - 32780][mPreviousCacheFrameIndex];
		} else {
			return mMeterCache[MeterParameter - 32780][mCurrentCacheFrameIndex];
		}
	}
		
	/**	Takes and stores a small segment of meter data (up to 128 meter channels) from the metering repeater's frame cache
	 * 
	 * \param NumberOfMeteringMessages The total number of meter messages
	 * \param StartingPoint The meter channel start point to store the data into the frame cache
	 * \param Message The message data container
	 */
	private void StoreMeters(  int NumberOfMeteringMessages, int StartingPoint, cAHNetMessage Message ) 
	{
		StoreMeters(  NumberOfMeteringMessages,  StartingPoint, Message, 0 );
	}
		
	/** Takes and stores a small segment of meter data (up to 128 meter channels) from the metering repeater's frame cache
	 * 
	 * \param NumberOfMeteringMessages The total number of meter messages
	 * \param StartingPoint The meter channel start point to store the data into the frame cache
	 * \param Message The message data container
	 * \param Offset An offset to use within the dataBuffer
	 */
	private void StoreMeters(  int NumberOfMeteringMessages, int StartingPoint, cAHNetMessage Message, int Offset ) 
	{
		// Message methods 32768 to 32778 map to message indexes 0 to 10, so any other method here
		// would overrun these 11-entry arrays.
		mMessageReceivedArray[Message.mMethod - 32768] = true;
		// This frame becomes the source PadMeters copies from if this message goes missing in a
		// later frame.
		mLastGoodFrameIndex[Message.mMethod - 32768] = mCurrentCacheFrameIndex;
		
		mMessageOrderCount++; 
		mOffset = Offset;
		int Data = 0;

		try
		{
			for ( int i = 0; i < NumberOfMeteringMessages; i++ )
			{
				// The high byte is cast to byte so it sign-extends, making each meter a signed
				// 16-bit value sent high byte first.
				Data = (byte) (Message.mDataBuffer[mOffset]) << 8;
				Data |= Message.mDataBuffer[mOffset+1];
				// If the buffer is shorter than the meter count, the catch below ends the loop.
				// Meters not reached keep whatever this frame slot held before, which is data from
				// one full cache cycle (279 frames) earlier.
				mMeterCache[StartingPoint++][mCurrentCacheFrameIndex] = Data;
				mOffset += 2;
			}//i	
		} catch (ArrayIndexOutOfBoundsException exception)
		{
		}
	}	
	
	
	/**	Calculates the highest RTA band for the current frame of metering data
	 * 
	 */
	private void CalculateRTAPeak()
	{
		int i;
		
		int CurrentBandLHS;
		int CurrentBandRHS;
		
		int HighestBand = -1;
		// If every band stays at -32767, no band beats the start value and the result stays -1.
		int Peak = -32767;
		
		for ( i = 0; i < 31; i++ )
		{
			// The left RTA bands sit at 1184 to 1214 and the right bands at 1215 to 1245, 31 bands
			// each.
			CurrentBandLHS = mMeterCache[1184 + i][mCurrentCacheFrameIndex];
			CurrentBandRHS = mMeterCache[1215 + i][mCurrentCacheFrameIndex];
			
			// On equal left and right values the right side is compared. The strict test below
			// keeps the lowest band when two bands share the same peak.
			if ( CurrentBandLHS > CurrentBandRHS )
			{
				if ( Peak < CurrentBandLHS )
				{
					HighestBand = i;
					Peak = CurrentBandLHS;
				}
			} else {
				if ( Peak < CurrentBandRHS )
				{
					HighestBand = i;
					Peak = CurrentBandRHS;
				}				
			}
		}//i
		
		mHighestRTABand = HighestBand;
	}
	
	/**	Gets the highest RTA band
	 * 
	 * \return The band number (0 to 30) of the highest band, or -1 if none
	 */
	public int GetHighestRTABand()
	{
		return mHighestRTABand;
	}
	
	/**
	 * These counters are only ever incremented, to record frames checked and messages missed.
	 */
	int errors, count;
	/**	Checks if all metering messages were received, run this function last!
	 * 
	 */
	private void CheckAllMessagesReceived()
	{
		count++;
		
		for ( int i = 0; i < mMessageReceivedArray.length; i++ )
		{
			if ( mMessageReceivedArray[i] == false )
			{
				errors++;
				// A message not seen this frame has its meters filled from the last frame it
				// arrived in. On a slave unit, methods 32774 to 32778 are never linked, so they
				// are padded every frame.
				PadMeters( mMessageSizes[i], i );
			}
			// Flags are cleared here, so each frame starts with all 11 marked missing.
			mMessageReceivedArray[i] = false;	
		}
	}
	
	/** Makes use of the last successfully received data from last frame and pads the current cache index with it
	 * 
	 * \param NumberOfMeteringMessages How many meter to pad
	 * \param StartingPoint The starting point index, a pre-determined value inside the mMessageStartingPoints array
	 */
	private void PadMeters( int NumberOfMeteringMessages, int StartingPoint )
	{
		int CacheIndex = mMessageStartingPoints[StartingPoint];
		
		try
		{
			for ( int i = 0; i < NumberOfMeteringMessages; i++ )
			{
				// mLastGoodFrameIndex starts at 0, so a message never received copies from frame
				// slot 0, which holds the initial values.
				mMeterCache[CacheIndex][mCurrentCacheFrameIndex] = mMeterCache[CacheIndex][mLastGoodFrameIndex[StartingPoint]];
				CacheIndex++;	
			}//i
		} catch (ArrayIndexOutOfBoundsException exception) {}
	}	

	/** Called when a message has arrived for this object
	 * \param Message The message to process
	 */
	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		//Once a full set of 11 metering messages has been counted, pad any that went missing in the current meter cache frame index
		if ( mMessageOrderCount == 11 )
		{
			// This check runs on the first message of the next frame, before the frame index
			// advances, so padding lands in the frame that just finished. Moving it after the
			// increment would pad the wrong frame.
			CheckAllMessagesReceived();
			mMessageOrderCount = 0;
		}		
		
		if ( mMessageOrderCount == 0 ) //first message of a new frame
		{
			// The previous index is captured before the increment and wrap, so it always names the
			// last completed frame slot.
			mPreviousCacheFrameIndex = mCurrentCacheFrameIndex;
			mCurrentCacheFrameIndex++;
		}
		
		// The index wraps after slot 278, so the cache is a ring of 279 frames, and each new frame
		// overwrites the oldest.
		if ( mCurrentCacheFrameIndex == METER_FRAME_CACHE_SIZE )
		{
			mCurrentCacheFrameIndex = 0;
		}
		
		switch( Message.mMethod )
		{
		case 32768:
			StoreMeters( 128, 0, Message );
			break;
				
		case 32769:
			StoreMeters( 128, 128, Message );
			break;
				
		case 32770:
			StoreMeters( 128, 256, Message );	
			break;				
			
		case 32771:
			StoreMeters( 128, 384, Message );
			break;				
			
		case 32772:
			StoreMeters( 128, 512, Message );
			break;				
			
		case 32773:
			StoreMeters( 128, 640, Message );
			break;				
			
		case 32774:
			StoreMeters( 128, 768, Message );
			break;				
			
		case 32775:
			StoreMeters( 128, 896, Message );
			break;				
			
		case 32776:
			StoreMeters( 80 , 1024, Message );
			break;				
			
		case 32777:
			StoreMeters( 80, 1104, Message );
			break;				
			
		//RTA bands
		case 32778:
			StoreMeters( 126, 1184, Message );
			// The peak is only recalculated when the RTA message arrives, so a padded RTA frame
			// keeps the previous band.
			CalculateRTAPeak();
			break;				
				
		default: 
		    // Methods outside 32768 to 32778 go to the base object and do not advance
		    // mMessageOrderCount. The frame index can still advance above when the count is 0.
		    super.EntrypointMessage(Message);
			break;
		}
	}
}
