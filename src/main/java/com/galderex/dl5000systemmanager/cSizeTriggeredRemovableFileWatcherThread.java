/*
 * Polls one file on its own thread, which starts in the constructor and waits a second before the
 * first check. Every second it reports true to the callback while the file exists with a length of
 * at least the trigger size. It reports false once, when a file it had seen disappears. Terminate
 * sets a flag that the loop checks on each pass, so the thread stops within about a second.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cRemovableFileWatcher;

import java.io.File;

//=============================================================================
public class cSizeTriggeredRemovableFileWatcherThread extends Thread {
//=============================================================================
	
	private File mFile;
	/**
	 * Volatile so that a Terminate call from another thread is seen by the polling loop.
	 */
	private volatile boolean mTerminate;
	private boolean mFileExists;
	/**
	 * A nonzero trigger is raised after each report. For example, with a trigger of 100 and a file
	 * of 150 bytes, true is reported and the trigger becomes 151, so the next report needs the
	 * file to grow. A trigger of 0 is never raised, so true repeats every second while the file
	 * exists.
	 */
	private volatile long mTriggerSize = 0;
	
	private cRemovableFileWatcher.iRemovableFileCallback mCallback;

	//-----------------------------------------------------------------------------
	public cSizeTriggeredRemovableFileWatcherThread(cRemovableFileWatcher.iRemovableFileCallback CallbackObj, String FileName, long TriggerSize) {
	//-----------------------------------------------------------------------------
		this.setName("cRemovableFileWatcherThread:"+FileName);
		
		mCallback = CallbackObj;
		
		mFile = new File(FileName);
		mFileExists = false;
		
		mTriggerSize = TriggerSize;
		
		// Every field is assigned before the thread starts, so run never sees them unset.
		start();
	}
	
	//-----------------------------------------------------------------------------
	public void run() {
	//-----------------------------------------------------------------------------
		try { sleep(1000); } catch(InterruptedException e) { }
		
		while (!mTerminate) {
			boolean FileExists = mFile.exists();
			
			// The second clause fires only when an existing file goes missing. Since mFileExists
			// starts false, a file that is absent from the start never reports false.
			if ((FileExists && mFile.length() >= mTriggerSize) || (!FileExists && mFileExists != FileExists)) {				
				mFileExists = FileExists;
				
				if (FileExists && mFile.length() >= mTriggerSize) {
					if (mTriggerSize != 0) {
						mTriggerSize = mFile.length()+1;
					}
					
					if (mCallback != null) mCallback.FileState(true);
				} else {
					if (mCallback != null) mCallback.FileState(false);
				}			
			}
			
			try { sleep(1000); } catch(InterruptedException e) { }
		}
		
		// Cleared only after the loop exits, so callbacks can still arrive during the last poll
		// after Terminate is called.
		mCallback = null;
	}
	
	//-----------------------------------------------------------------------------
	public void SetTriggerSize(int size) {
	//-----------------------------------------------------------------------------
		mTriggerSize = size;
	}
	
	//-----------------------------------------------------------------------------
	public void Terminate() {
	//-----------------------------------------------------------------------------
		mTerminate = true;
	}
	
}
