/*
 * Builds, holds and tears down the network stack's components, and passes lost-comms events up to
 * the parent. Construction runs in a fixed order: the connection, syscall object, syscall thread
 * and registry router are created, then the syscall thread is started. After that come the
 * optional server thread, the tick thread, lost comms, the busy-status object and the system
 * builder that depends on it. Destruct stops the threads and releases the objects, shutting down
 * the registry router last. WaitForSystemBuilder lets other threads block until the system builder
 * is no longer busy, and StopWaitingForSystemBuilder releases them.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

// Facade

public class cAHNet
{
	private cNetConnt             mNetConnt;
	private cSyscall              mSyscall;
	private cSyscallThread        mSyscallThread;
	private cRegistryRouter       mRegistryRouter;

	private cServerThread         mServerThread;
	private cTickThread           mTickThread;
	private cSystemBuilder        mSystemBuilder;
	private cBusyStatusNetObject  mBusyNetObj;
	private cLostComms            mLostComms;
	private final iTraceManager   mTraceManager;
	private final iAHNetParent    mAHNetParent;
	private cFindMeThread         mFindMeThread;
	private cMessPoolUsageWatcher mMessPoolUsageWatcher;
	/**
	 * Set from another thread by StopWaitingForSystemBuilder and read by the WaitForSystemBuilder
	 * loop; nothing shown clears it, so once set every later wait returns at once.
	 */
	private volatile boolean      mStopWaiting;
	/**
	 * Once set, lost-comms callbacks are no longer forwarded to the parent; nothing shown clears
	 * it.
	 */
	private volatile boolean      mStopLostComms;


	public cAHNet(
			iAHNetParent AHNetParent,
			iHostNameResolverBase HostNameResolver,
			boolean CreateServerThread,
			String MulticastGroupIPAddress,
			iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
		mAHNetParent = AHNetParent;
		StartAHNet(HostNameResolver, CreateServerThread, MulticastGroupIPAddress);
	}

	private void StartAHNet(
			iHostNameResolverBase HostNameResolver,
			boolean CreateServerThread,
			String MulticastGroupIPAddress)
	{
		mNetConnt = new cNetConnt(this, HostNameResolver, mTraceManager);
		mSyscall = new cSyscall(this);
		mSyscallThread = new cSyscallThread(this);
		mRegistryRouter = new cRegistryRouter(this, mTraceManager);

		// Once the Registry router is ready to receive syscalls, then start the syscall thread.
		mSyscallThread.start();

		if( CreateServerThread )
		{
			// Left null when CreateServerThread is false, which is why Destruct and
			// TerminateServerThread check it first.
			mServerThread = new cServerThread(this, mTraceManager);
		}
		mTickThread = new cTickThread(this, mTraceManager);


		mLostComms = new cLostComms(this, mTraceManager);

		// The busy-status object is built while holding the router's message poll lock; the unlock
		// sits in finally so a throwing constructor still releases it.
		mRegistryRouter.MessagesPollLock();
		try
		{
			mBusyNetObj = new cBusyStatusNetObject(this, cAHNetNetObjectNames.BUSYSTATUS_OBJECT_NAME, 1, mTraceManager);
		}
		finally
		{
			mRegistryRouter.MessagesPollUnLock();
		}


		// Takes the busy-status object created above, so it must be built after it.
		mSystemBuilder = new cBusyStatusSystemBuilder(this, cAHNetNetObjectNames.SYSTEM_BUIDER_NAME, mBusyNetObj, 0, false, mTraceManager);

	}

	/**
	 * The null checks let Destruct run when an optional component, such as the server thread, was
	 * never created.
	 */
	public void Destruct()
	{
		StopFindMeThread();
		StopMessPoolWatcher();
		if( mLostComms != null )
		{
			mLostComms.Terminate();
		}
		if( mServerThread != null )
		{
			mServerThread.Terminate();
		}
		if( mTickThread != null )
		{
			mTickThread.Terminate();
		}

		if( mNetConnt != null )
		{
			mNetConnt.NetworkUnInitialise();
		}
		if( mSyscallThread != null )
		{
			mSyscallThread.Terminate();
		}
		if( mBusyNetObj != null )
		{
			mBusyNetObj.Destruct();
		}
		if (mSystemBuilder != null)
		{
			mSystemBuilder.Unregister();
			cUtilityMethods.SendTrace(mSystemBuilder.GetLinkPerformance(), mTraceManager, false);
		}

		//Always shutdown the registry last so it has a chance to clean up.
		if( mRegistryRouter != null )
		{
			mRegistryRouter.cAHNetDestruct();
		}

		// Runs after teardown so any thread blocked in WaitForSystemBuilder leaves its loop on its
		// next wake-up.
		StopWaitingForSystemBuilder();
	}

	public String GetAHNetParentVersion()
	{
		return mAHNetParent.GetVersion();
	}

	public cNetConnt GetNetConnt()
	{
		return mNetConnt;
	}

	public cSyscall GetSyscall()
	{
		return mSyscall;
	}

	public cLostComms GetLostComms()
	{
		return mLostComms;
	}

	public cRegistryRouter GetRegistryRouter()
	{
		return mRegistryRouter;
	}

	public cSyscallThread GetSyscallThread()
	{
		return mSyscallThread;
	}

	public cTickThread GetTickThread()
	{
		return mTickThread;
	}

	public cSystemBuilder GetSystemBuilder()
	{
		return mSystemBuilder;
	}

	public void TerminateServerThread()
	{
		if( mServerThread != null )
		{
			mServerThread.Terminate();
		}
	}

	/**
	 * Only one find-me thread exists at a time; a second call is ignored, even with different
	 * strings, until StopFindMeThread clears the field.
	 */
	public void CreateFindMeThread(String FindString, String Acknowledgement)
	{
		if( mFindMeThread == null )
		{
			mFindMeThread = new cFindMeThread(FindString, Acknowledgement, mTraceManager);
		}
	}

	public void StopFindMeThread()
	{
		if( mFindMeThread != null )
		{
			mFindMeThread.Terminate();
			mFindMeThread = null;
		}
	}

	public void StartMessPoolWatcher(boolean Heavy, boolean LogToFile)
	{
	}

	public void StopMessPoolWatcher()
	{
	}

	public void LogEvent(String Event)
	{
	}

	public void StopLostComms()
	{
		// The flag is set before lost comms is stopped, so callbacks that arrive while it shuts
		// down are already dropped.
		mStopLostComms = true;
		if( mLostComms != null )
		{
			mLostComms.StopLostComms();
		}
	}

	protected void ConnectionThreadLostCommsSoBanHostName(String HostName)
	{
		if( !mStopLostComms )
		{
			// The parent is called under the message poll lock, and the finally block releases it
			// even if the parent throws.
			mRegistryRouter.MessagesPollLock();
			try
			{
				mAHNetParent.ConnectionThreadLostCommsSoBanHostName(HostName);
			}
			finally
			{
				mRegistryRouter.MessagesPollUnLock();
			}
		}
	}

	protected void ConnectionThreadClosedFromLostComms(String HostName)
	{
		if( !mStopLostComms )
		{
			mAHNetParent.ConnectionThreadClosedFromLostComms(HostName);
		}
	}


	public void StopWaitingForSystemBuilder()
	{
		mStopWaiting = true;
	}

	/**
	 * Returns at once if there is no system builder or the caller is the syscall thread. Otherwise
	 * it polls InBusyState and sleeps WaitTimeMs between checks. WaitTimeMs is a poll interval,
	 * not a limit: 500 means a check every 500 ms until the builder is not busy or waiting is
	 * stopped. Interrupts are swallowed and the loop carries on.
	 */
	public void WaitForSystemBuilder(long WaitTimeMs)
	{
		if( mSystemBuilder == null )
		{
			return;
		}

		if( Thread.currentThread() == mSyscallThread)
		{
			cUtilityMethods.SendTrace("cAHNet::WaitForSystemBuilder( " + WaitTimeMs + " ) called on mSyscallThread. Ignoring Sleep.", mTraceManager, false);
			return;
		}

		int ThrashCount = 0;
		int WaitTimeIncrement = 10000;
		long WaitTime = WaitTimeIncrement;
		while( !mStopWaiting && mSystemBuilder.InBusyState() )
		{
			try
			{
				Thread.sleep(WaitTimeMs);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

}
