package com.galderex.ilive;

import com.galderex.debugerrortrace.iNonVolatileStorage;

/**
 * Thread that periodically flushes any queued messages to non-vol storage, see {@link iNonVolatileStorage}<br>
 * 
 * The thread is started by the constructor and runs until {@link #Terminate()} is called.
 */
public class cFlushNonVolatileStorageThread extends Thread 
{		
    /**
     * The flush period is in milliseconds.
     */
    private static final int 				NON_VOLATILE_STORAGE_TICK_RATE	= 2000;			// 2 second timer
    private final iNonVolatileStorage 		mNonVolatileStorage;
    /**
     * The flag is volatile so a Terminate call from another thread is seen by the loop.
     */
    private volatile boolean				mTerminate = false;
    
    /**
     * Constructs and Starts the flush thread
     * @param NonVolatileStorage
     */
    public cFlushNonVolatileStorageThread(iNonVolatileStorage NonVolatileStorage)
	{
		setName("cFlushNonVolatileStorageThread:"+(NonVolatileStorage != null ? NonVolatileStorage.getClass().getName() : "null"));
    	
		mNonVolatileStorage	= NonVolatileStorage;
		// With null storage the thread is named but never started.
		if(mNonVolatileStorage != null)
		{
			start();
		}
	}
	
	/**
     * Commits queued messages to the non volatile storage every tick until terminated
     */
    @Override
	public void run()
	{
    	while(!mTerminate)
		{
    		if(mNonVolatileStorage != null)
    		{
    			// Messages are flushed before the first sleep, so a new thread flushes straight
    			// away.
    			mNonVolatileStorage.FlushMessages();
    		}
    		try 
    		{
				// The thread can stop up to one tick after Terminate is called; an interrupt only
				// cuts the current sleep short.
				sleep(NON_VOLATILE_STORAGE_TICK_RATE);
			}
    		catch (InterruptedException e) 
    		{
			}
		}
	}
    
    /**
     * The flag is set only; the call neither interrupts nor joins the thread.
     */
    public void Terminate()
    {
    	mTerminate = true;
    }
}
