/*
 * Repeatedly runs the registry router's syscall poll, waiting between polls until WakeUp or
 * Terminate is called; the constructor does not start the thread.
 */
package com.galderex.ahnet;

public class cSyscallThread extends Thread
{
	public static final String SYSCALL_THREAD_NAME = "cSyscallThread";
	private cAHNet mParent;
	private volatile boolean mTerminate;
	private volatile boolean mSkipWait;

	public cSyscallThread(cAHNet AHNet)
	{
		setName("cSyscallThread");
		mParent = AHNet;
		mTerminate = false;
		setPriority(Thread.NORM_PRIORITY);
	}

	@Override
	public void run()
	{
		while (mTerminate == false) {
			mParent.GetRegistryRouter().SyscallPoll();
			synchronized(this) {
				// A WakeUp that arrives during the poll sets this flag, so the poll runs again
				// instead of waiting for a notify that has already been missed.
				if (mSkipWait == false) {
					try {
						wait();
					} catch (InterruptedException e) {
						// Thread.interrupt() was called, Terminate was called.
					}
				}
			}
			mSkipWait = false;

		}
	}

	public void Terminate()
	{
		mTerminate = true;
		this.interrupt();
	}

	public synchronized void WakeUp()
	{
		mSkipWait = true;
		notify();
	}

}
