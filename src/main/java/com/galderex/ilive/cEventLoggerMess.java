package com.galderex.ilive;

/**
 * Constants shared by the event logger net objects and the format of their messages.
 */
public class cEventLoggerMess
{
	/** MAGIC_ID_LENGTH
	 *
	 *	Purpose: Length of the magic id that precedes the event log indexes
	 *			 in an event log message.
	 */
	public static final int MAGIC_ID_LENGTH					= 8;

	/** EVENT_LOG_BUFFER_LENGTH
	 *
	 *	Purpose: Initial size of the event log data buffer.
	 */
	public static final int EVENT_LOG_BUFFER_LENGTH			= 4084;

	/** M_EVENT_LOG
	 *
	 *	Purpose: Message method used to transfer event log data.
	 */
	public static final int M_EVENT_LOG =	0x00008000;

	/** EVENT_LOGGER_NUMBER_OF_PARAMETERS
	 *
	 *	Purpose:	Specifies the number of parameters in event logging objects
	 */
	public static final int EVENT_LOGGER_NUMBER_OF_PARAMETERS	=	1;
}
