package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Broadcasts the local time to the net whenever it changes and passes remote date and time on to
 * the parent.
 */
public class cTimeDateNetObject extends cNetObject {
	/**
	 * Parent node of this object. Reference mantained because of the interface calls made over it.
	 */
	private iTimeDateNetObjectParent mParent;
	/**
	 * Storage for most recent RTC time.
	 */
	private cRTCTime mNetTime;

	public cTimeDateNetObject(iTimeDateNetObjectParent Parent, cAHNet AHNet, String NetObjectName, iTraceManager TraceManager) {
		super(AHNet, NetObjectName, cTimeDateNetObjectMess.M_NUMBER_OF_PARAMETERS, true, TraceManager);
		mParent = Parent;
		//
		// Create a new RTC time object from a translation of the default calendar time.
		//
		mNetTime = cRTCTime.GetRTCTimeFromCalendar(Calendar.getInstance());
	}
	/**
	 * Calendar is read on each tick, but the comparison includes seconds, so at most one broadcast
	 * goes out per second.
	 */
	@Override
	protected void ActionTick() {
		//
		// Is there a new time to share ?
		//
		final cRTCTime TempTime = cRTCTime.GetRTCTimeFromCalendar(Calendar.getInstance());
		if(!mNetTime.equals(TempTime)) {
			//
			// Store the new time.
			//
			mNetTime = TempTime;
			//
			// This is a broadcast message going to all objects on the net.
			//
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
	        //
	        //  Which method in target object is this message to be delivered to.
	        //
			mMessage.mMethod = cTimeDateNetObjectMess.M_TIME_MESSAGE;
			//
			// The time consists of 4 individually limited fields.
			//
			mMessage.SetLength(4);
			// Byte order is second, minute, hour, day of week, matching M_TIME_MESSAGE; year,
			// month and day of month are never sent.
			int Offset = 0;
			mMessage.SetDataBufferBYTE(mNetTime.mSecond, Offset);++Offset;
			mMessage.SetDataBufferBYTE(mNetTime.mMinute, Offset);++Offset;
			mMessage.SetDataBufferBYTE(mNetTime.mHour, Offset);++Offset;
			mMessage.SetDataBufferBYTE(mNetTime.mDayOfWeek, Offset);
			InformOtherObjects(mMessage);
		}
	}
	/**
	 * Another time object has sent a current date and time, pass the new information onto the parent node.
	 * @param Message Incoming message from the AHNet.
	 */
	private void NewRemoteTimeDate(cAHNetMessage Message) {
		// Layout follows M_TIME_DATE_MESSAGE: a 2-byte year then five single bytes, 7 bytes in
		// all.
		int Offset = 0;
		//
		// Calendar year.
		//
		final int Year = Message.GetDataBufferUWORD(Offset);Offset += 2;		
		// Read as signed bytes although the message documents UBYTE; the documented ranges all fit
		// below 128, so the sign makes no difference for them.
		final int Month = Message.GetDataBufferSBYTE(Offset);++Offset;
		final int Day = Message.GetDataBufferSBYTE(Offset);++Offset;
		final int Hours = Message.GetDataBufferSBYTE(Offset);++Offset;
		final int Minutes = Message.GetDataBufferSBYTE(Offset);++Offset;
		final int Seconds = Message.GetDataBufferSBYTE(Offset);
		//
		// Now I have all the data, pass this along to the parent.
		//
		mParent.NewDateTime(Year, Month, Day, Hours, Minutes, Seconds);
	}
	/**
	 * Notify another object of the time I believe should be on the wire.
	 * Called when the server informs me of a new object of interest.
	 * @param ConnectionId Connection id specific to a particular destination.
	 * @param DestinationHandle Handle of the object that should get this message.
	 * @param DestinationMethod Method the message should go to in the destination object.
	 * @param SourceMethod Method that originated this notification.
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod) {
			// Answers a single new object directly instead of broadcasting, so it receives the
			// current time without waiting for the next change.
			mMessage.mConnectionId = ConnectionId;
			mMessage.mDestination = DestinationHandle;
	        //
	        //  Which method in target object is this message to be delivered to. 
	        //  This is not the source same method but the DestinationMethod.
	        //
			mMessage.mMethod = DestinationMethod;
			switch(SourceMethod) {
			case cTimeDateNetObjectMess.M_TIME_MESSAGE:
				//
				// Send a valid time message here and not a copy of the message used for the majority of server roles.
				//
				//
				// The time consists of 4 individually limited fields.
				//
				mMessage.SetLength(4);
				// Same 4-byte layout as the broadcast in ActionTick, which must stay identical.
				int Offset = 0;
				mMessage.SetDataBufferBYTE(mNetTime.mSecond, Offset);++Offset;
				mMessage.SetDataBufferBYTE(mNetTime.mMinute, Offset);++Offset;
				mMessage.SetDataBufferBYTE(mNetTime.mHour, Offset);++Offset;
				mMessage.SetDataBufferBYTE(mNetTime.mDayOfWeek, Offset);				
				InformOtherObjects(mMessage);
				break;		
			default:
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
				break;
			}
		}
	
	@Override
	public void EntrypointMessage(cAHNetMessage Message) {
		switch(Message.mMethod) {
			case cTimeDateNetObjectMess.M_TIME_DATE_MESSAGE:
				NewRemoteTimeDate(Message);
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}
	
	/**
	 * Private date and time class, functionally similar to java.util.Calendar. AHNet supplied dates and times come in a simplified
	 * fixed bounds timed set which is easier and faster to manipulate via a class of their own.
	 */
	private static class cRTCTime {
		
		/**
		 * Map that translates the default calendar to this rebounded time.
		 */
		private static final HashMap<Integer, Integer> DateMap = new HashMap<Integer, Integer>();
		static {
			// Calendar numbers days from SUNDAY = 1, while the wire uses 0 to 6 from Sunday; for
			// example Calendar.WEDNESDAY (4) becomes 3.
			DateMap.put(Calendar.SUNDAY, 0);
			DateMap.put(Calendar.MONDAY, 1);
			DateMap.put(Calendar.TUESDAY, 2);
			DateMap.put(Calendar.WEDNESDAY, 3);
			DateMap.put(Calendar.THURSDAY, 4);
			DateMap.put(Calendar.FRIDAY, 5);
			DateMap.put(Calendar.SATURDAY, 6);
		}
		/**
		 * Calendar year.
		 */
		public int mYear;
		/**
		 * Month of year, 0 - 11.
		 */
		public int mMonth;
		/**
		 * Day of the month, 1 - 31.
		 */
		public int mDayOfMonth;
		/**
		 * Seconds past the minute, 0 - 59.
		 */
		public int mSecond;
		/**
		 * Minutes past the hour, 0 - 59.
		 */
		public int mMinute;
		/**
		 * Hours past midnight, 0 - 23.
		 */
		public int mHour;
		/**
		 * Day of the week, 0 - 6.
		 */		
		public int mDayOfWeek;
		
		/**
		 * Construct a new date object from the given data.
		 * @param Year Gregorian calendar year.
		 */
		public cRTCTime(int Second, int Minute, int Hour, int DayOfWeek, int DayOfMonth, int Month, int Year) {
			mSecond = Second;
			mMinute = Minute;
			mHour = Hour;
			mDayOfWeek = DayOfWeek;
			mDayOfMonth = DayOfMonth;
			mMonth = Month;
			mYear = Year;
		}
		/**
		 * Return a new cRTCTime object representing the same as the time in the given calendar object.
		 */
		public static cRTCTime GetRTCTimeFromCalendar(Calendar Cal) {
			// DateMap covers every DAY_OF_WEEK value, so the unboxing of get never meets null.
			return new cRTCTime(Cal.get(Calendar.SECOND), Cal.get(Calendar.MINUTE), Cal.get(Calendar.HOUR_OF_DAY), DateMap.get(Cal.get(Calendar.DAY_OF_WEEK)), Cal.get(Calendar.DAY_OF_MONTH), Cal.get(Calendar.MONTH), Cal.get(Calendar.YEAR));
		}
		/**
		 * Compare two objects without having to know the internal structure. The differences between date values is not considered, only an equal or not.
		 * @param Time Time to compare against this time.
		 * @return True if the given state is the same as that in this object, false otherwise.
		 */
		public boolean equals(cRTCTime Time) {
			// Overloads rather than overrides Object.equals, so collections and equals(Object)
			// still use identity.
			return (	mSecond == Time.mSecond
					&&	mMinute == Time.mMinute
					&&	mHour == Time.mHour
					&&	mDayOfWeek == Time.mDayOfWeek
					&&	mDayOfMonth == Time.mDayOfMonth
					&&	mMonth == Time.mMonth
					&&	mYear == Time.mYear);
		}
		@Override
		public String toString() {
			final StringBuilder SB = new StringBuilder();
			SB.append("cRTCTime\n");
			SB.append("\tHour: ");SB.append(mHour);SB.append(" Minute: ");SB.append(mMinute);SB.append(" Second: ");SB.append(mSecond);
			SB.append("\n");
			SB.append("\tDayOfWeek: ");SB.append(mDayOfWeek);SB.append(" DayOfMonth: ");SB.append(mDayOfMonth);SB.append(" Month: ");SB.append(mMonth);SB.append(" Year: ");SB.append(mYear);
			return SB.toString();
		}
	}
}
