package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A fixed free list of messages, all allocated in the constructor. When the list is empty, a
 * request returns null rather than allocating.
 */
public class cAHNetMessPool
{
	public static class cAHNetMessageList
	{
		public cAHNetMessage mMessage;
		public cAHNetMessPool mPoolId; // pool this entry is returned to
		private cAHNetMessageList mNext;

		cAHNetMessageList(int MessageLength, iTraceManager TraceManager)
		{
			mMessage = new cAHNetMessage(new int[MessageLength], TraceManager);
			mPoolId = null;
			mNext = null;
		}
	}

	protected iTraceManager mTraceManager;
	private final cAHNetMessagePool.eMessagePool mPool;
	// Counters
	private volatile int                         mMessagesInUse;
	private volatile int                         mVolatileMessagesInUse;    // Current number of messages in use
	private volatile int                         mRecentHighWaterMark;      // Gets reset every time it's read.
	private volatile int                         mUltimateHighWaterMark;    // NEVER gets reset
	private volatile long          mTotalMessagesUsed;        // total messages used from this pool
	// Singly linked list
	volatile private cAHNetMessageList mFreeList;                 // Points into the list of AvailableMessages
	private          boolean       mAHNetMessPoolHasRunOut;

	public cAHNetMessPool(cAHNetMessagePool.eMessagePool Pool, iTraceManager TraceManager)
	{
		mPool = Pool;
		mMessagesInUse = mPool.MaxNumber;
		mFreeList = null;
		mAHNetMessPoolHasRunOut = false;
		mTraceManager = TraceManager;

		// Every entry is stamped with this pool, so cAHNetMessagePool.ReturnAHNetMessageList
		// routes it back here regardless of its size.
		for( int i = 0; i < mPool.MaxNumber; i++ )
		{
			cAHNetMessageList AHNetMessageList = new cAHNetMessageList(mPool.MaxLength, mTraceManager);
			AHNetMessageList.mPoolId = this;
			ReturnAHNetMessageList(AHNetMessageList);
		}

	}


	// Put a new message on the head of the list
	public void ReturnAHNetMessageList(cAHNetMessageList MessageList)
	{
		MessageList.mNext = mFreeList;
		mFreeList = MessageList;
	}

	// Take  the first message off the head of the list
	public cAHNetMessageList GetAHNetMessageList()
	{
		cAHNetMessageList Message = mFreeList;
		if( Message != null )
		{

			// Link next message into mFreeList
			mFreeList = Message.mNext;

			// This message is no longer in the free list
			Message.mNext = null;

		}
		else
		{

			// Only display if not already displayed.
			// ** THIS CAN INDICATE A MEMORY LEAK **
			if( !mAHNetMessPoolHasRunOut )
			{
				mAHNetMessPoolHasRunOut = true;
				cUtilityMethods.SendTrace("cAHNetMessPool has run out. " + mPool, mTraceManager, true);
			}
		}
		return (Message);
	}

	public int GetUltimateHighWaterMark()
	{
		return mUltimateHighWaterMark;
	}

	/**
	 * Reading resets the mark, so a second reader sees only the peak since the first read.
	 */
	public int GetRecentHighWaterMark()
	{
		int Temp = mRecentHighWaterMark;
		mRecentHighWaterMark = 0;
		return Temp;
	}

	public int GetVolatileMessagesInUse()
	{
		return mVolatileMessagesInUse;
	}

	public long GetTotalMessagesUsed()
	{
		return mTotalMessagesUsed;
	}

}
