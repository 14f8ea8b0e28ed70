/*
 * Keeps a rolling list of up to 250 events for one event source and reports every change to an
 * iEventLogManager. CLIENT_JAVA and CLIENT_CPP loggers create their net object in the constructor
 * and queue a parameter link so the source's M_EVENT_LOG parameter feeds that object. SERVER
 * loggers get their net object later from CreateServerNetObject; from then on they also queue each
 * new event in a second buffer, with an OR'd error flag, which the server net object drains
 * through GetAndClearServerEventDataBuffer. Events arrive one at a time through AddEventData or as
 * a whole replacement through SetEventData and SetSizeRestrictedEventData. Every method that
 * touches the buffers is synchronized on the logger.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class cEventLogger
{
	//========================================================================================
	// Constants
	//

	private static final boolean ECHO_REMOTE_ERRORS = false;

	//========================================================================================
	// Enums
	//

	public enum eEventLoggerType { CLIENT_CPP, CLIENT_JAVA, SERVER }

	//========================================================================================
	// Types
	//

	/** cServerEventDataBuffer
	 *
	 *	Purpose: Holds the events collected for the server net object together with
	 *			 the error flag gathered since the last collection.
	 */
	protected class cServerEventDataBuffer
	{
		//==============================================================================
		// Member variables
		public final Vector<cEventData>				mEventDataBuffer;
		/**
		 * Snapshot of the logger's OR'd error flag, taken at the moment the pending events were
		 * collected.
		 */
		public final boolean						mError;

		//------------------------------------------------------------------------------
		/** cServerEventDataBuffer
		 *
		 *	Purpose:	Constructor.
		 */
		public cServerEventDataBuffer(Vector<cEventData> EventDataBuffer, boolean Error)
		{
			// The vector is stored as given; GetAndClearServerEventDataBuffer passes a fresh copy,
			// so clearing the logger's own buffer afterwards leaves this one intact.
			mEventDataBuffer	= EventDataBuffer;
			mError				= Error;
		}
	};

	/**
	 * The shared counter starts at 0 and is incremented before use, so loggers are numbered 1, 2,
	 * 3… in construction order. The number identifies this logger in watcher notifications and is
	 * formatted into client net object names.
	 */
	public final int									mEventLoggerNumber	= EVENT_LOGGER_COUNT.incrementAndGet();
	private final eEventLoggerType						mEventLoggerType;

	//==============================================================================
	// Member variables
	private final static int							EVENT_LOG_DATA_BUFFER_LENGTH	= 250;
	private static AtomicInteger						EVENT_LOGGER_COUNT				= new AtomicInteger();
	/**
	 * Oldest event sits at index 0. AddEventData and SetSizeRestrictedEventData keep the size at
	 * 250 or below, while SetEventData stores a copy of whatever vector it is given.
	 */
	private Vector<cEventData>							mEventDataBuffer				= new Vector<cEventData>(EVENT_LOG_DATA_BUFFER_LENGTH);
	/**
	 * Stays null until CreateServerNetObject runs on a SERVER logger, which is why AddEventData
	 * and SetSizeRestrictedEventData check it before use.
	 */
	private Vector<cEventData>							mServerEventDataBuffer;
	/**
	 * True when any event added since the last drain carried an error. It is reset by
	 * GetAndClearServerEventDataBuffer and SetSizeRestrictedEventData.
	 */
	private boolean										mError;
	/**
	 * Set in the constructor for client loggers and in CreateServerNetObject for SERVER loggers;
	 * Destruct clears it.
	 */
	private cNetObject									mEventLoggerNetObject;
	private final iEventLogManager						mEventLogManager;

	public final String									mEventLoggerName;
	public final String									mVersionString;
	public final String									mTargetHostName;

	//------------------------------------------------------------------------------
	/** Constructor
	 */
	public cEventLogger(iEventLogManager Parent, String EventLoggerName, String EventLogSourceVersionString)
	{
		// The null AHNet and empty strings are never used, because the SERVER case of the
		// constructor's switch creates nothing. An "Unknown" name here becomes the empty host
		// name.
		this(Parent, null, "", "", "", EventLoggerName, EventLogSourceVersionString, eEventLoggerType.SERVER);
	}

	//------------------------------------------------------------------------------
	/** Constructor
	 */
	public cEventLogger(iEventLogManager Parent,
						cAHNet AHNet,
						String ObjectName,
						String HostName,
						String SourceDestinationName,
						String EventLoggerName,
						String EventLogSourceVersionString,
						eEventLoggerType EventLoggerType)
	{
		mTargetHostName		= HostName;
		mEventLoggerType	= EventLoggerType;
		mEventLogManager	= Parent;

		// Example: the name "Unknown" with host "/rack1" becomes "rack1".
		if ( "Unknown".equals(EventLoggerName) )
		{
			mEventLoggerName	= mTargetHostName.replace("/", "");
		}
		else
		{
			mEventLoggerName	= EventLoggerName;
		}
		mVersionString	= EventLogSourceVersionString;

		switch ( mEventLoggerType )
		{
		case CLIENT_JAVA:
		{
			// ObjectName is a format string taking the logger number and then the host with each
			// "/" replaced by "-", followed by SourceDestinationName. For example, "Log%d_%s" with
			// number 3, host "/rack1" and source "/Log" gives "Log3_-rack1/Log". The net object
			// must exist before CreateAssignments, because the link uses its name as the
			// destination path.
			mEventLoggerNetObject = new cEventLoggerJavaNetObjectClient(this, AHNet, String.format(ObjectName, mEventLoggerNumber, mTargetHostName.replaceAll("/","-") + SourceDestinationName));
			CreateAssignments(AHNet, SourceDestinationName);
		}
		break;

		case CLIENT_CPP:
		{
			mEventLoggerNetObject = new cEventLoggerCPPNetObject(this, AHNet, String.format(ObjectName, mEventLoggerNumber, mTargetHostName.replaceAll("/","-") + SourceDestinationName));
			CreateAssignments(AHNet, SourceDestinationName);
		}
		break;

		// A SERVER logger gets its net object later, from CreateServerNetObject.
		case SERVER:
			break;

		default:
			break;
		}
	}

	//------------------------------------------------------------------------------
	/** CreateAssignments
	 *
	 *	Purpose: Links the event log parameter of the source to this logger's net object.
	 */
	private void CreateAssignments(cAHNet AHNet, String SourceDestinationName)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// The link connects the source's M_EVENT_LOG parameter at host plus SourceDestinationName
		// to the M_EVENT_LOG parameter of this logger's net object.
		ParameterLinkingCommand.mSourcePath			= mTargetHostName + SourceDestinationName;
		ParameterLinkingCommand.mSourceParameter	= cEventLoggerMess.M_EVENT_LOG;
		ParameterLinkingCommand.mDestinationPath		= mEventLoggerNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter	= cEventLoggerMess.M_EVENT_LOG;
		ParameterLinkingCommand.mSyncToSource			= 0xFF;
		ParameterLinkingCommand.mRemoveLink			= 0x00;

		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}

	//------------------------------------------------------------------------------
	/** CreateServerNetObject
	 *
	 *	Purpose:	Creates the server net object for a SERVER logger while holding
	 *				the registry router's messages poll lock.
	 */
	public synchronized void CreateServerNetObject(cAHNet AHNet, String ObjectName)
	{
		// This runs once per SERVER logger. A repeated call, or a call on a client logger, only
		// prints the current state and changes nothing.
		if ( (mEventLoggerType == eEventLoggerType.SERVER) &&
			 (mEventLoggerNetObject == null) )
		{
			// Once this buffer exists, AddEventData starts queuing events for the server net
			// object.
			mServerEventDataBuffer = new Vector<cEventData>();
			try
			{
				AHNet.GetRegistryRouter().MessagesPollLock();
				mEventLoggerNetObject = new cEventLoggerJavaNetObjectServer(this, AHNet, ObjectName);
			}
			finally
			{
				// The unlock is in finally, so the registry router's poll lock is released even if
				// the net object constructor throws.
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
		else
		{
			System.out.println("cEventLogger::CreateServerNetObject(\"" + ObjectName + "\") " +
							   "mEventLoggerType:" + mEventLoggerType +
							   " mEventLoggerNetObject:" + (mEventLoggerNetObject == null ? "NULL" : "Not NULL: " + mEventLoggerNetObject.GetObjectName()));
		}
	}

	//------------------------------------------------------------------------------
	/** Destructor
	 */
	public boolean Destruct()
	{
		// Nulling the reference makes a second call skip Unregister. The return value is true for
		// client loggers and false for SERVER.
		if ( mEventLoggerNetObject != null )
		{
			mEventLoggerNetObject.Unregister();
			mEventLoggerNetObject = null;
		}
		return (mEventLoggerType != eEventLoggerType.SERVER);
	}

	//------------------------------------------------------------------------------
	/** GetServerUpdateNewObjectCopyOfEventData
	 *
	 *	Purpose: Returns a copy of the event data without the events still waiting
	 *			 in the server event data buffer.
	 */
	protected synchronized Vector<cEventData> GetServerUpdateNewObjectCopyOfEventData()
	{
		// Pending events are left out because the server's next ActionTick sends them.
		// Vector.remove takes out the first element equal to each pending event.
		Vector<cEventData> UpdateBuffer = GetCopyOfEventData();
		for ( cEventData EventData : mServerEventDataBuffer )
		{
			UpdateBuffer.remove(EventData);
		}
		return UpdateBuffer;
	}

	//------------------------------------------------------------------------------
	/** GetAndClearServerEventDataBuffer
	 *
	 *	Purpose: Used by the EventLoggerJavaNetObjectServer to collate events
	 *			 that have received since it last ran.
	 */
	protected synchronized cServerEventDataBuffer GetAndClearServerEventDataBuffer()
	{
		// The copy, the clear and the flag reset all happen under the same lock, so an
		// AddEventData call cannot slip in between and be lost.
		cServerEventDataBuffer NewEventData = new cServerEventDataBuffer(new Vector<cEventData>(mServerEventDataBuffer), mError);
		mServerEventDataBuffer.clear();
		mError = false;

		return NewEventData;
	}

	//------------------------------------------------------------------------------
	/** GetCopyOfEventData
	 *
	 *	Purpose: Accessor for the mEventDataBuffer Vector.
	 */
	public synchronized Vector<cEventData> GetCopyOfEventData()
	{
		return new Vector<cEventData>(mEventDataBuffer);
	}

	//------------------------------------------------------------------------------
	/** SetEventData
	 *
	 *	Purpose: Resets the local cEventData log data buffer.
	 */
	public synchronized void SetEventData(Vector<cEventData> NewEvents, boolean Error)
	{
		mEventDataBuffer	= new Vector<cEventData>(NewEvents);
		if ( Error )
		{
			// The manager hears about the remote error before the watchers receive the reset data.
			mEventLogManager.RemoteErrorOccured();
		}
		// Watchers receive a separate copy, never the live buffer.
		mEventLogManager.InformWatchersOfResetEventData(mEventLoggerNumber, GetCopyOfEventData());
	}

	//------------------------------------------------------------------------------
	/** SetSizeRestrictedEventData
	 *
	 *	Purpose: Resets the local cEventData log data buffer, keeping at most the
	 *			 latest EVENT_LOG_DATA_BUFFER_LENGTH events.
	 */
	public synchronized void SetSizeRestrictedEventData(Vector<cEventData> NewEvents)
	{
		Vector<cEventData> SizeRestrictedNewEvents	= new Vector<cEventData>(NewEvents);
		// Trimming removes from the front, so 260 incoming events lose the first 10 and the latest
		// 250 are kept.
		while ( SizeRestrictedNewEvents.size() > EVENT_LOG_DATA_BUFFER_LENGTH )
		{
			SizeRestrictedNewEvents.remove(0);
		}

		mEventDataBuffer	= SizeRestrictedNewEvents;
		// The log has been replaced wholesale, so pending server events and the error flag are
		// discarded along with it.
		if ( mServerEventDataBuffer != null )
		{
			mServerEventDataBuffer.clear();
			mError = false;
		}
		mEventLogManager.InformWatchersOfResetEventData(mEventLoggerNumber, GetCopyOfEventData());
	}

	//------------------------------------------------------------------------------
	/** AddEventData
	 *
	 *	Purpose: Copies the passed in cEventData object into the local
	 *			 cEventData log buffer.
	 */
	public synchronized boolean AddEventData(cEventData NewEvent, boolean Error)
	{
		boolean AtMaxSize = false;

		// At 250 events the oldest is dropped before appending, so the size stays at 250 and true
		// is returned.
		if ( mEventDataBuffer.size() >= EVENT_LOG_DATA_BUFFER_LENGTH )
		{
			mEventDataBuffer.remove(0);
			AtMaxSize = true;
		}
		mEventDataBuffer.add(NewEvent);

		switch ( mEventLoggerType )
		{
		case SERVER:
			// Events added before CreateServerNetObject are not queued. OR-ing means a single
			// erroneous event keeps the flag set until the next drain.
			if ( mServerEventDataBuffer != null )
			{
				mServerEventDataBuffer.add(NewEvent);
				mError |= Error;
			}
			break;

		case CLIENT_JAVA:
		// Client loggers report each error straight to the manager instead of queuing it.
		case CLIENT_CPP:
			if ( Error )
			{
				mEventLogManager.RemoteErrorOccured();
			}
			break;
		}

		// AtMaxSize tells watchers that an older event was dropped to make room for this one.
		mEventLogManager.InformWatchersOfNewEvent(mEventLoggerNumber, NewEvent, AtMaxSize);

		return AtMaxSize;
	}
}
