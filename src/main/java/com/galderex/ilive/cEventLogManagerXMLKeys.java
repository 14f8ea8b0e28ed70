/*
 * Holds the string keys of the event log XML, grouped by nesting level: log-level fields, the
 * event list, each event entry and the parts of its day-time record, all beginning with "$".
 */
package com.galderex.ilive;

public class cEventLogManagerXMLKeys
{
	// main XML keys
	public static final String EVENT_LOG_VERSION = "$Version";
	public static final String EVENT_LOGGER_NAME = "$EventLoggerName";
	public static final String EVENT_LOGGER_NUMBER = "$EventLoggerNumber";
	public static final String EVENT_LOGGER_SOURCE_VERSION = "$EventLoggerSourceVersion";
	public static final String EVENTS = "$Events";
	
	// $Events XML keys
	public static final String EVENT_DATA = "$EventData";
	
	// EVENT_DATA XML keys
	public static final String EVENT_DATA_DAY_TIME = "$EventDataDayTime";
	/**
	 * DAY through EVENTS_CREATION_SYSTEM_TIME match the eight fields of
	 * cEventData.cEventDataDayTime one for one, including its three formatted strings.
	 */
	public static final String DAY = "$Day";
	public static final String HOUR = "$Hour";
	public static final String MINUTE = "$Minute";
	public static final String SECOND = "$Second";
	public static final String TIME_STRING = "$TimeString";
	public static final String DAY_STRING = "$DayString";
	public static final String DATE_STRING = "$DateString";
	/**
	 * Pairs with mEventsCreationSystemTime, where -1 means no creation time is known.
	 */
	public static final String EVENTS_CREATION_SYSTEM_TIME = "$EventsCreationSystemTime";
	public static final String DATA = "$Data";
}
