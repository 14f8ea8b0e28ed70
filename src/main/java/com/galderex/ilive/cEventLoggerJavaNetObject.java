/*
 * Shared base for the Java client and server event log net objects: it registers a net object with
 * the event log parameter count and keeps the owning cEventLogger that decoded events and server
 * ticks use.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;

public abstract class cEventLoggerJavaNetObject extends cNetObject
{
	//========================================================================================
	// Member variables
	//
	protected final cEventLogger		mEventLogger;

	//------------------------------------------------------------------------------
	/** Constructor
	 */
	public cEventLoggerJavaNetObject(cEventLogger EventLogger, cAHNet AHNet, String ObjectName, boolean Scanned)
	{
		super(AHNet, ObjectName, cEventLoggerMess.EVENT_LOGGER_NUMBER_OF_PARAMETERS, Scanned, null);

		mEventLogger = EventLogger;
	}
}
