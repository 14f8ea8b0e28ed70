/*
 * Sends each message request to one of two fixed pools by data size and returns entries to the
 * pool recorded in them. It also builds usage reports from each pool's counters. Reports can be
 * limited to pools whose recent peak has risen or whose use since the last report reaches a
 * threshold.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.text.DecimalFormat;

public class cAHNetMessagePool
{
    /**
     * These values match the eMessagePool ordinals used to index the pool arrays.
     */
    public static final int                    SHORT          = 0;
    public static final int                    LONG           = 1;
	public static final boolean                DR_TRACE       = false;
	public enum eMessagePool
	{
		// Stores short messages
		SHORT(cAHNetcfg.MAX_SHORT_MESS_DATA, cAHNetcfg.MAX_SHORT_MESSAGES),
		// Stores long messages
		LONG(cAHNetcfg.MAX_LONG_MESS_DATA, cAHNetcfg.MAX_LONG_MESSAGES);

		public final int    MaxLength;
		public final int    MaxNumber;
		/**
		 * The percentage that one message is of the pool: MaxNumber 50 gives 2.0.
		 */
		public final double Factor;

		eMessagePool(int MaxLength, int MaxNumber)
		{
			this.MaxLength = MaxLength;
			this.MaxNumber = MaxNumber;
			this.Factor = 100.0/MaxNumber;
		}

		public String toString()
		{
			return ("MessagePool: MaxLength:" + MaxLength + " MaxNumber:"+MaxNumber);
		}
	}

	private cAHNetMessPool[] mMessagePool;

	protected iTraceManager mTraceManager;

	public cAHNetMessagePool(iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
		mMessagePool = new cAHNetMessPool[eMessagePool.values().length];

		// Create the individual pools
		mMessagePool[eMessagePool.SHORT.ordinal()] = new cAHNetMessPool(eMessagePool.SHORT, mTraceManager);
		mMessagePool[eMessagePool.LONG.ordinal()] = new cAHNetMessPool(eMessagePool.LONG, mTraceManager);
	}

	public void ReturnAHNetMessageList(cAHNetMessPool.cAHNetMessageList MessageList)
	{
		// The pool is taken from the entry's mPoolId rather than from its size, so the entry must
		// have come from one of these pools.
		MessageList.mPoolId.ReturnAHNetMessageList(MessageList);
	}

	public cAHNetMessPool.cAHNetMessageList GetAHNetMessageList(int MessageSize)
	{
		cAHNetMessPool.cAHNetMessageList MessageList = null;
		// A size equal to SHORT.MaxLength still uses the short pool. A larger size that fits
		// LONG.MaxLength uses the long pool, and anything bigger is traced and gets null. An empty
		// short pool also yields null, with no move to the long pool, so callers must handle null.
		if (MessageSize <= eMessagePool.SHORT.MaxLength)
		{
			MessageList = mMessagePool[eMessagePool.SHORT.ordinal()].GetAHNetMessageList();
		}
		else if (MessageSize <= eMessagePool.LONG.MaxLength)
		{
			MessageList = mMessagePool[eMessagePool.LONG.ordinal()].GetAHNetMessageList();
		}
		else
		{
			MessageList = null;
			cUtilityMethods.SendTrace("Message too big for pools " + MessageSize, mTraceManager, true);
		}
		return (MessageList);
	}

	/**
	 * Per-pool values from earlier calls: the last recent high-water mark seen and the total at
	 * the last event or report.
	 */
	private final int[] mCacheRecentHighWaterMark = new int[eMessagePool.values().length];
	private final long[] mLastReportedTotal = new long[eMessagePool.values().length];
	private static final DecimalFormat DF = new DecimalFormat("0.000");
	/**
	 * Indexed by ordinal: the short pool reports on a recent peak above 200, the long pool on a
	 * peak above 1.
	 */
	private static final int[] REPORT_THRESHOLD = {200, 1};

	/**
	 * Reading the recent high-water mark resets it in the pool, so each call sees the peak since
	 * the previous read. A pool reports when AlwaysReport is set, or when that peak is over its
	 * threshold and above the cached one. For example, 250 then 300 reports, but 300 then 280 does
	 * not. Only event reports move the delta baseline, so trace reports show use since the last
	 * event.
	 */
	public void ReportMessageUsage(boolean AlwaysReport, boolean Event)
	{
		for (eMessagePool Pool : eMessagePool.values())
		{
			int i= Pool.ordinal();
			int RecentHighWaterMark = mMessagePool[i].GetRecentHighWaterMark();
			int UltimateHighWaterMark = mMessagePool[i].GetUltimateHighWaterMark();
			int VolatileMessagesInUse = mMessagePool[i].GetVolatileMessagesInUse();
			long TotalMessagesUsed = mMessagePool[i].GetTotalMessagesUsed();
			long TotalMessagesUsedDelta = TotalMessagesUsed - mLastReportedTotal[i];

			if (AlwaysReport
					|| ((RecentHighWaterMark > REPORT_THRESHOLD[i])
					&& (mCacheRecentHighWaterMark[i] < RecentHighWaterMark))
			)
			{
				String Report = (AlwaysReport ? "Stat>" : "Act>") +
						Pool.MaxLength + "  " +
						GetReportForPool(RecentHighWaterMark, UltimateHighWaterMark, VolatileMessagesInUse, TotalMessagesUsed, TotalMessagesUsedDelta, Pool);

				if (Event)
				{
					mLastReportedTotal[i] = TotalMessagesUsed;
					cUtilityMethods.SendEvent(Report, mTraceManager, cAHNetMessagePool.DR_TRACE);
				}
				else
				{
					cUtilityMethods.SendTrace(Report, mTraceManager, cAHNetMessagePool.DR_TRACE);
				}
			}

			// Cached on every call, whether or not a report was sent.
			mCacheRecentHighWaterMark[i] = RecentHighWaterMark;
		}
	}

	/**
	 * FreeCap is the share never reached by the peak: MaxNumber 50 with an ultimate high-water
	 * mark of 10 gives 2.0 × 40 = 80.000%.
	 */
	private String GetReportForPool(int RecentHighWaterMark, int UltimateHighWaterMark, int VolatileMessagesInUse,
								  long TotalMessagesUsed, long TotalMessagesUsedDelta, eMessagePool Pool)
	{
		String Report = "UltHWM: " + cUtilityMethods.PadNumber(UltimateHighWaterMark, 7) +
				"   RecHWM: " + cUtilityMethods.PadNumber(RecentHighWaterMark, 7) +
				"   InUse: " + cUtilityMethods.PadNumber(VolatileMessagesInUse, 7) +
				"   Delta: " + cUtilityMethods.PadNumber(TotalMessagesUsedDelta, 13) +
				"   TotalUsed: " + cUtilityMethods.PadNumber(TotalMessagesUsed, 13) +
				"   FreeCap: " + DF.format(Pool.Factor * (Pool.MaxNumber- UltimateHighWaterMark)) + "%";
		return (Report);
	}

	/**
	 * Returns null while fewer than Threshold messages have been used since the baseline.
	 * Otherwise it moves the baseline, and building the report also resets the pool's recent
	 * high-water mark.
	 */
	public String GetReportForPool(eMessagePool Pool, int Threshold)
	{
		String Report=null;
		int i= Pool.ordinal();
		long TotalMessagesUsed =mMessagePool[i].GetTotalMessagesUsed();
		long TotalMessagesUsedDelta = TotalMessagesUsed - mLastReportedTotal[i];
		if(TotalMessagesUsedDelta >= Threshold)
		{
			mLastReportedTotal[i] = TotalMessagesUsed;
			Report = GetReportForPool(mMessagePool[i].GetRecentHighWaterMark(), mMessagePool[i].GetUltimateHighWaterMark(), mMessagePool[i].GetVolatileMessagesInUse(),
					TotalMessagesUsed, TotalMessagesUsedDelta, Pool);
		}
		return(Report);
	}

}
