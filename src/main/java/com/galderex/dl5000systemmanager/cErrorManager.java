package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cRemovableFileWatcher;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.ciLiveIdentity;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Watches the SBC ErrorLog file, traces new entries and then empties it, and writes time-stamped
 * error files to the log path.
 */
public class cErrorManager implements cRemovableFileWatcher.iRemovableFileCallback
{
	// Constants
	public static String ERROR_LOG = "--error-log.txt";
	public static String ERROR = "--error.txt";
	/**
	 * Size in bytes the watched log must reach before FileState is called.
	 */
	private static final int ERROR_LOG_TRIGGER_SIZE = 1;
	private static String SBC_ERROR_HEADER = "TouchScreen Version V1.94\r\n\r\n";

	// Attributes
	private iTraceManager mTraceManager;
	private cDL5000SystemManager mDL5000SystemManager;
	private cUSBHotplugManager mUSBHotplugManager;
	private cSizeTriggeredRemovableFileWatcherThread mSystemErrorFileWatcherThread;
	private String mTimeAndDate;
	/**
	 * MULTILINE makes ^ and $ match per line and UNIX_LINES treats only \n as a line end; the
	 * (?!$) stops a bare "X connection to" from matching.
	 */
	private static Pattern X_SHUTDOWN_PATERN = Pattern.compile("^X connection to (?!$).*\\(explicit kill or server shutdown\\)$+",
																							Pattern.MULTILINE + 
																							Pattern.UNIX_LINES);

	// Methods

	// Constructor
	public cErrorManager(	cDL5000SystemManager DL5000SystemManager,
					cUSBHotplugManager USBHotplugManager,
					iTraceManager TraceManager)
	{
	    // Store the pointers
	    mDL5000SystemManager = DL5000SystemManager;
	    mTraceManager = TraceManager;
	    mUSBHotplugManager = USBHotplugManager;
	    
	    // Errors read from the log are shown on the fault log screen
	    mDL5000SystemManager.SetDisplayErrorEnabled(true);
	    
	    // Start a new watcher thread
	    if(cDefines.ARE_WE_EXECUTING_ON_SBC)
	    {
	    	// Create a new thread which is listen for changes the the Systems ErrorLog file
	    	mSystemErrorFileWatcherThread = new cSizeTriggeredRemovableFileWatcherThread(this, "/home/dsl/ErrorLog", ERROR_LOG_TRIGGER_SIZE);
	    }
	} 	
	// Destructor
	public void Terminate()
	{
	    if(mSystemErrorFileWatcherThread != null)
	    {
	        mSystemErrorFileWatcherThread.Terminate();
	        mSystemErrorFileWatcherThread = null;
	    }
	} 
	/**
	 * Nothing needs doing when the file goes away; only size-triggered content is acted on.
	 */
	public void FileUnPlugged()
	{
	}
	public void FileState(boolean Exists)
	{
		// Check that the file exists
		if(!Exists) return;
		String ErrorLogContents = cUtilityMethods.ReadFileToString("/home/dsl/ErrorLog");
		String FinalError = "";
		// Every line of the form "X connection to ... (explicit kill or server shutdown)" is cut
		// out, so a log holding only display-shutdown messages joins to whitespace and is
		// discarded rather than reported.
		String[] Errors = X_SHUTDOWN_PATERN.split(ErrorLogContents);
		for(int i=0; i < Errors.length; i++) 
		{
			FinalError += Errors[i];
		}
		// A log left with nothing but whitespace after the shutdown lines are removed is only
		// cleared, so no error is traced for it.
		if(FinalError.replaceAll("\\s", "").equals(""))
		{
			ResetErrorLog();
			return;
		}
		FinalError = cUtilityMethods.ConvertUnixFormatedStringToDosFormat(FinalError);
		if(mTraceManager != null) mTraceManager.LogError("cErrorManager logging error: "+ FinalError, true);
		final String Error = FinalError;
		SwingUtilities.invokeLater(() -> mDL5000SystemManager.DisplayError(Error));
		ResetErrorLog();
	}
	public void ResetErrorLog()
	{
		// Reset the error code
		if(cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			try
			{
				boolean Result = true;

		        // Erase the error log
				Result &= cUtilityMethods.ExecuteOSCommand(mTraceManager, "touch", "/home/dsl/.Empty");
				Result &= cUtilityMethods.ExecuteOSCommand(mTraceManager, "chmod", "666", "/home/dsl/.Empty");
				Result &= cUtilityMethods.ExecuteOSCommand(mTraceManager, "mv", "/home/dsl/.Empty", "/home/dsl/ErrorLog");
				// The trigger size goes back to 1 byte after each reset, so the next byte written
				// to the log fires FileState again.
				if(mSystemErrorFileWatcherThread != null) mSystemErrorFileWatcherThread.SetTriggerSize(ERROR_LOG_TRIGGER_SIZE);
				
				// The three commands are ANDed, so any single failure reports one trace, but later
				// commands still run after an earlier one fails.
				if(!Result) cUtilityMethods.SendTrace("cErrorManager::ResetErrorLog() failed.", mTraceManager, true);
			} 
			catch (Exception e) 
			{
				// Report the error
				cUtilityMethods.SendTrace("cErrorManager::ResetErrorLog() failed. " + e.getMessage(), mTraceManager, true);
			}
		}
	} 	
	public void StoreErrorString(String Error)
	{
		// Create the time and date string
		SetTimeAndDate();

		// Store the error
		StoreError(Error);
	} 	
	public void StoreAndClearErrors()
	{
		// Copies the system ErrorLog without writing a new error string.
		StoreAndClearErrors(null);
	}
	public void StoreAndClearErrors(String Error)
	{
		// Create the time and date string
		SetTimeAndDate();

		// Anything to write?
        if(Error != null) StoreError(Error);
        
        // Copy any errors
        CopyErrorFile();
	} 
	private void SetTimeAndDate()
	{
		mTimeAndDate = cUtilityMethods.CreateCurrentDateTimeString();
	}
	private void StoreError(String Error)
	{
		boolean USB = false;
		
		// Create a path based on which platform we are running on
		File LogFilePath;
		File ErrorFile;
		// On the SBC the error is written only while the hot-plug manager reports a stick present;
		// otherwise, and on any other non-Windows platform, it is dropped.
		if(cDefines.ARE_WE_EXECUTING_ON_SBC && mUSBHotplugManager.GetHotPluggedState())
        {
			LogFilePath = new File(ciLiveIdentity.LOG_FILE_PATH_UNIX);
			// The file name is the time stamp from the last SetTimeAndDate call plus
			// "--error.txt", so callers must set the time first.
			ErrorFile = new File(ciLiveIdentity.LOG_FILE_PATH_UNIX + mTimeAndDate + ERROR);
        	USB = true;
        }
        else if(cDefines.ARE_WE_EXECUTING_ON_WINDOWS)
        {
        	LogFilePath = new File(ciLiveIdentity.LOG_FILE_PATH_WIN);
        	ErrorFile = new File(ciLiveIdentity.LOG_FILE_PATH_WIN + mTimeAndDate + ERROR);
        }
        else
        {
        	return;
        }
		
		// Create the text to write in the error log
		String WriteString = SBC_ERROR_HEADER + Error;
		
		// Store the error
		cUtilityMethods.WriteStringToFile(LogFilePath, ErrorFile, WriteString, USB, mTraceManager);
	}
	private void CopyErrorFile()
	{
		// Save the file
		if(cDefines.ARE_WE_EXECUTING_ON_SBC && mUSBHotplugManager.GetHotPluggedState())
	    {
			// Load the contents of the log file into a string
			String ErrorLog = cUtilityMethods.ConvertUnixFormatedStringToDosFormat(cUtilityMethods.ReadFileToString("/home/dsl/ErrorLog"));
			
			// Write out the error log to the usb stick
			cUtilityMethods.WriteStringToFile(ciLiveIdentity.LOG_FILE_PATH_UNIX , ciLiveIdentity.LOG_FILE_PATH_UNIX + mTimeAndDate + ERROR_LOG, ErrorLog, true, mTraceManager);
			
			// Reset the error trigger file
			ResetErrorLog();
	    }
	}
}
