/*
 * Runs a low-priority background thread that reports message pool usage once every LOGING_PERIOD
 * milliseconds until Terminate is called or the thread is interrupted. In light mode each pass
 * only asks the registry router to report message usage. In heavy mode the constructor writes an
 * opening report for the SHORT and LONG pools, each pass appends per-pool usage and measures Swing
 * event thread latency with a ping, and the end of run writes closing reports. Output goes to one
 * file per pool or to standard out, chosen by mLogToFile. The ping fields are volatile because the
 * watcher thread and the Swing event thread both read and write them.
 */
package com.galderex.ahnet;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cMessPoolUsageWatcher extends Thread
{
	private static final long LOGING_PERIOD = 1000;
	
	//If the EventThread ping takes this long or longer then an informative message is logged.
	private static final long PING_WARNING_THRESHOLD = 500;
		
	
	private final cAHNet mAHNet;
	private final iTraceManager mTraceManager;
	private final boolean mHeavy;
	private final boolean mLogToFile;
	
	private volatile boolean mTerminate;
	
	//Ping posted to the EventThread to measure how long it takes to be processed
	private volatile boolean mPingSent;
	private volatile boolean mPingCaught;
	private volatile long mPingSentTime;
	private volatile long mPingCaughtTime;
	
	private volatile String mShortMessageLogFileName;
	private volatile String mLongMessageLogFileName;
		
	/**
	 * StartLoggingMessageUsage runs before start(), so the log file names are already set when run
	 * first writes to them. In heavy mode the opening reports are written on the caller's thread,
	 * not on the watcher thread.
	 */
	public cMessPoolUsageWatcher(cAHNet AHNet, iTraceManager TraceManager, boolean Heavy, boolean LogToFile) 
	{
		setName("cMessPoolUsageWatcher");
		setPriority(MIN_PRIORITY);
		mAHNet = AHNet;
		mTraceManager = TraceManager;
		mHeavy = Heavy;
		mLogToFile = LogToFile;
		
		if( mHeavy )
		{
			StartLoggingMessageUsage();
		}
		
		start();
	}

	public void run()
	{
		// Terminate does not interrupt the sleep, so the loop ends after at most one more sleep
		// and pass. An interrupt sets the same flag, so the closing reports still get written.
		while(! mTerminate)
		{
			if( mHeavy )
			{
				LogMessageUsage();
				LogEventThreadPing();
			}
			else
			{
				mAHNet.GetRegistryRouter().ReportMessageUsage(true, true);
			}

			try 
			{
				sleep( LOGING_PERIOD );
			} 
			catch (InterruptedException e) 
			{
				mTerminate = true;
			}
		}
		
		if( mHeavy )
		{
			StopLoggingMessageUsage();
		}
	}
	
	/**
	 * At most one ping is outstanding. Each pass checks whether the last ping was caught, logs it
	 * if slow, then sends a new one. For example, sent at 1000 ms and caught at 1600 ms gives 600
	 * ms, which is at least 500, so an event is logged. A ping that is never caught is never
	 * reported, and no further pings are sent.
	 */
	private void LogEventThreadPing()
	{
		
		if( mPingCaught  )
		{
			mPingCaught = false;
			mPingSent = false;

			// CatchPing writes mPingCaughtTime before setting the volatile mPingCaught, so once
			// the flag reads true the caught time is visible to this thread.
			long PingDuration = mPingCaughtTime - mPingSentTime;
			
			if( PingDuration >= PING_WARNING_THRESHOLD  )
			{
				LogEvent("EventThread ping took: " + cUtilityMethods.ConvertLongTimeToString( PingDuration ) + "  ping called at " + cUtilityMethods.CreateTimeString( mPingSentTime ) );
			}
		}
		
		EventThreadPing();
	}
	
	private void EventThreadPing()
	{
		if( mPingSent )
		{
			return; //a ping is still waiting to be caught
		}
		
		// The sent time is stored before the Runnable is queued, so the caught time can never be
		// compared against a stale sent time.
		mPingSentTime = System.currentTimeMillis();
		mPingSent = true;
		
		SwingUtilities.invokeLater(new Runnable() 
		{

			public void run() 
			{
				CatchPing();
			}
		});
	}
	
	private void CatchPing()
	{
		mPingCaughtTime = System.currentTimeMillis();
		mPingCaught = true;
	}
	
	private void StartLoggingMessageUsage()
	{
		if( mLogToFile )
		{
			// Each file name carries the pool's MaxLength and the current date and time, so the
			// two pools get separate files and each run gets new ones. Characters the file system
			// does not allow are replaced by the utility.
			mShortMessageLogFileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters( "MessPoolLog:Pool:" + cAHNetMessagePool.eMessagePool.SHORT.MaxLength + ":" + cUtilityMethods.CreateCurrentDateTimeString() + ".txt", mTraceManager, false);
			mLongMessageLogFileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters( "MessPoolLog:Pool:" + cAHNetMessagePool.eMessagePool.LONG.MaxLength + ":" + cUtilityMethods.CreateCurrentDateTimeString() + ".txt", mTraceManager, false);
		}
		
		// Recent tick figures are reset before the first report, so the periodic diagnostics cover
		// only the logging session.
		mAHNet.GetTickThread().ResetRecentTickCalcs();
		
		if( mLogToFile )
		{
			// These diagnostics are switched on only when writing to files, and
			// StopLoggingMessageUsage switches them off again under the same condition.
			mAHNet.GetRegistryRouter().SetMessageLogging( true );
			mAHNet.GetRegistryRouter().SetLockDiagnostics( true );
			mAHNet.GetNetConnt().SetAllConnectionThreadLockDiagnostics( true );	
		}

		String Report = cAHNetMessagePool.eMessagePool.SHORT + " report" + "\r\n" + 
			CreateFullReportString(  cAHNetMessagePool.eMessagePool.SHORT  ) + "\r\n";
		
		if( mLogToFile )
		{
			cUtilityMethods.WriteStringToFile( cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + mShortMessageLogFileName, Report, false, true, mTraceManager );
		}
		else
		{
			System.out.println( Report + "\r\n" + cAHNetMessagePool.eMessagePool.SHORT + " report snipit end\r\n" );	
		}
		

		Report = cAHNetMessagePool.eMessagePool.LONG + " report" + "\r\n" + 
			CreateFullReportString(  cAHNetMessagePool.eMessagePool.LONG  ) + "\r\n";
		
		if( mLogToFile )
		{
			cUtilityMethods.WriteStringToFile( cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + mLongMessageLogFileName, Report, false, true, mTraceManager );
		}
		else
		{
			System.out.println( Report + "\r\n" + cAHNetMessagePool.eMessagePool.LONG + " report snipit end\r\n" );	
		}
	}
	
	/**
	 * Builds one timestamped line from the pool report at level 0, the tick totals, the link
	 * performance and the memory statistics. The same line is used for both the opening and the
	 * closing report.
	 */
	private String CreateFullReportString(  cAHNetMessagePool.eMessagePool Pool )
	{
		return cUtilityMethods.CreateCurrentTimeString() + "  >-  " +
		mAHNet.GetRegistryRouter().GetReportForPool( Pool, 0 ) +
		"    ---    " + mAHNet.GetTickThread().GetTotalDiagnostics() +
		"    ---    " + mAHNet.GetSystemBuilder().GetLinkPerformance() +
		"    ---    " + cUtilityMethods.GetMemoryStatistics() + "\r\n";
	}
	
	private void StopLoggingMessageUsage()
	{
		String Report = "\r\n\r\n\r\n" + CreateFullReportString(  cAHNetMessagePool.eMessagePool.SHORT  );
		
		if( mLogToFile )
		{
			cUtilityMethods.WriteStringToFile( cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + mShortMessageLogFileName, Report, false, true, mTraceManager );
		}
		else
		{
			System.out.println( cAHNetMessagePool.eMessagePool.SHORT + " report snipit" + Report + "\r\n" + cAHNetMessagePool.eMessagePool.SHORT + " report snipit end\r\n" );
		}

		Report = "\r\n\r\n\r\n" + CreateFullReportString(  cAHNetMessagePool.eMessagePool.LONG  );
		
		if( mLogToFile )
		{
			cUtilityMethods.WriteStringToFile( cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + mLongMessageLogFileName, Report, false, true, mTraceManager );
		}
		else
		{
			System.out.println( cAHNetMessagePool.eMessagePool.LONG + " report snipit" + Report + "\r\n" + cAHNetMessagePool.eMessagePool.LONG + " report snipit end\r\n" );
		}

		if( mLogToFile )
		{
			mAHNet.GetRegistryRouter().SetMessageLogging( false );
			mAHNet.GetRegistryRouter().SetLockDiagnostics( false );
			mAHNet.GetNetConnt().SetAllConnectionThreadLockDiagnostics( false );
		}
	}
	
	/**
	 * Writes nothing for a pool when its report comes back null. Critical-section reports are
	 * added only to the SHORT entry and only in file mode. Link performance is appended only while
	 * links remain to be made.
	 */
	private void LogMessageUsage()
	{
		String Report = mAHNet.GetRegistryRouter().GetReportForPool( cAHNetMessagePool.eMessagePool.SHORT, 1 );
		
		if( Report != null )
		{
			Report = "\r\n" + cUtilityMethods.CreateCurrentTimeString()
				+ "  --  " + Report +
				"    ---    " + mAHNet.GetTickThread().GetRecentDiagnostics() + 
				( mLogToFile ?
				"    ---    " + mAHNet.GetRegistryRouter().GetCritSecReport() +
				"    ---    " + "    ---    " + mAHNet.GetNetConnt().GetCritSecReport()  :
				"" );
		
			int LinksTobeMade = mAHNet.GetSystemBuilder().NumberOfLinksToBeMade();
			if( LinksTobeMade > 0 )
			{
				Report += "    ---    " + mAHNet.GetSystemBuilder().GetLinkPerformance();
			}
			
			if( mLogToFile )
			{
				cUtilityMethods.WriteStringToFile( cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + mShortMessageLogFileName, Report + "\r\n", false, true, mTraceManager );
			}
			else
			{
				System.out.println( cAHNetMessagePool.eMessagePool.SHORT + " report snipit" + Report + "\r\n" + cAHNetMessagePool.eMessagePool.SHORT + " report snipit end\r\n" );
			}

		}

		Report = mAHNet.GetRegistryRouter().GetReportForPool( cAHNetMessagePool.eMessagePool.LONG, 1 );
		if( Report != null )
		{
			Report = "\r\n" + cUtilityMethods.CreateCurrentTimeString()
				+ "  --  " + Report +
			"    ---    " + mAHNet.GetTickThread().GetRecentDiagnostics();
			
			int LinksTobeMade = mAHNet.GetSystemBuilder().NumberOfLinksToBeMade();
			if( LinksTobeMade > 0 )
			{
				Report += "    ---    " + mAHNet.GetSystemBuilder().GetLinkPerformance(); 
			}
			
			if( mLogToFile )
			{
				cUtilityMethods.WriteStringToFile( cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + mLongMessageLogFileName, Report + "\r\n", false, true, mTraceManager );
			}
			else
			{
				System.out.println( cAHNetMessagePool.eMessagePool.LONG + " report snipit" + Report + "\r\n" + cAHNetMessagePool.eMessagePool.LONG + " report snipit end\r\n" );
			}
		}
	}
	
	/**
	 * Writes the same timestamped line to both pool files, so the event lines up with the entries
	 * in either log.
	 */
	public void LogEvent( String Event )
	{
		String Report = "\r\n" + cUtilityMethods.CreateCurrentTimeString()
		+ "  --  " + Event + "\r\n";
		
		if( mLogToFile )
		{
			cUtilityMethods.WriteStringToFile( cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + mShortMessageLogFileName, Report, false, true, mTraceManager );
			cUtilityMethods.WriteStringToFile( cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + mLongMessageLogFileName, Report, false, true, mTraceManager );
		}
		else
		{
			System.out.println( "LogEvent report snipit" + Report + "\r\n" + "LogEvent report snipit end\r\n" );
		}
		
	}
	
	public void Terminate()
	{
		mTerminate = true;
	}
}
