/*
 * Holds one logged event: its text and a day and time record whose display strings are built once,
 * in the constructor. Null event text becomes "", and a null day-time record becomes day 0 at
 * 00:00:00 with no creation time. toString joins the day name, the time and the text.
 */
package com.galderex.ilive;

import java.text.DateFormat;
import java.util.Locale;

public class cEventData
{
	public final cEventDataDayTime mDate;
	
	public final String mEvent;

	public cEventData(int Day, int Hour, int Minute, int Second, String Event)
	{
		this(Day, Hour, Minute, Second, Event, false);
	}
	
	/**
	 * When GetSystemTime is true, the current millisecond clock is stored so that a date string is
	 * produced. Otherwise -1 is stored and the date string stays empty.
	 */
	public cEventData(int Day, int Hour, int Minute, int Second, String Event, boolean GetSystemTime)
	{
		if (GetSystemTime)
		{
			mDate = new cEventDataDayTime(Day, Hour, Minute, Second, System.currentTimeMillis());
		}
		else
		{
			mDate = new cEventDataDayTime(Day, Hour, Minute, Second, -1);			
		}
		
		if (Event == null)
		{
			mEvent = "";
		}
		else
		{
			mEvent = Event;
		}
	}
	
	public cEventData(cEventDataDayTime Date, String Event)
	{
		if (Date == null)
		{
			mDate = new cEventDataDayTime(0, 0, 0, 0, -1);			
		}
		else
		{
			mDate = Date;			
		}
		
		if (Event == null)
		{
			mEvent = "";
		}
		else
		{
			mEvent = Event;
		}
	}
	
	@Override
	public String toString()
	{
		return mDate.mDayString + " " + mDate.mTimeString + " " + mEvent;
	}
	
	public static class cEventDataDayTime
	{
		/**
		 * UK short format, which puts the day before the month. It is shared by every instance.
		 */
		private static final DateFormat mDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK);
		
		public final int mDay;
		public final int mHour;
		public final int mMinute;
		public final int mSecond;
		
		public final String mTimeString;
		public final String mDayString;
		public final String mDateString;
		
		public final long mEventsCreationSystemTime;
		
		public cEventDataDayTime(int Day, int Hour, int Minute, int Second, long CreationTime)
		{
			mDay = Day;
			mHour = Hour;
			mMinute = Minute;
			mSecond = Second;
			mEventsCreationSystemTime = CreationTime;
			
			// -1 means no creation time is known
			if (mEventsCreationSystemTime == -1)
			{
				mDateString = "";				
			}
			else
			{
				mDateString = mDateFormat.format(mEventsCreationSystemTime);				
			}

			// Formatted as two-digit uppercase hex, so the value 18 shows as "12" and 0x18 shows
			// as "18".
			mTimeString = String.format("%02X:%02X:%02X", mHour, mMinute, mSecond);
			// Day 1 is Sunday through day 7 Saturday; 0 or any other value gives "Unknown".
			switch (mDay)
			{
			case (1):
				mDayString = "Sunday";
				break;
			case (2):
				mDayString = "Monday";
				break;
			case (3):
				mDayString = "Tuesday";
				break;
			case (4):
				mDayString = "Wednesday";
				break;
			case (5):
				mDayString = "Thursday";
				break;
			case (6):
				mDayString = "Friday";
				break;
			case (7):
				mDayString = "Saturday";
				break;
			default:
				mDayString = "Unknown";
			}						
		}
	}
}
