/*
 * Callers wrap each send in ClaimSendMessageCriticalSec and ReleaseSendMessageCriticalSec, passing
 * a caller-chosen Key that groups the statistics. Recording happens only when the static flag
 * cConnectionThread.ENABLE_HEAVY_LOCK_DIAGNOSTICS is set and SetLockDiagnostics(true) has switched
 * the runtime mode on. A claim then records whether it had to wait and for how long, and the
 * matching release records how long the lock was held. These go into per-key maps and running
 * counts, which are updated only while the lock is held. Switching the mode off writes the full
 * report through PrintCriticalSectionDiagnostics and clears everything, while GetCritSecReport
 * gives a one-line summary of the counts and how much they changed since its previous call.
 */
package com.galderex.ahnet;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Guards the send message critical section of a connection thread and, when lock diagnostics
 *  are active, records how long calls wait for and hold the lock, writing a report to file
 *  when the diagnostics are switched off.
 * */

//===================================================================
public class cConnectionThreadDiagnostics
{   
    /**
     * Constant false, so a contended claim blocks in lock(); when true, a contended claim instead
     * polls tryLock about every millisecond and dumps diagnostics once its wait passes
     * SPIN_TRIGGER_TIME.
     */
    private static final boolean USE_SPIN_LOCK_ANALYSIS = false;
    /**
     * 30 seconds in nanoseconds, 30,000,000,000; the L suffix keeps the multiplication in long
     * arithmetic, since the int product would overflow.
     */
    private static final long SPIN_TRIGGER_TIME = 1000000000L * 30; //30 seconds
    
    /**
     * Supplies the registry router, system builder and net connection used when building
     * diagnostics.
     */
    private final cAHNet mAHNet;
    private final iTraceManager mTraceManager; 
    /**
     * Prefixes the report file names and the summary line from GetCritSecReport.
     */
    private final String mConnectionThreadName; 

    //volatile because this can be set from another thread
    private volatile boolean mLockDiagnosticsActive; 
    /**
     * Wall-clock millis taken when the mode switches on; the file report prints it as the session
     * start and measures the session duration from it.
     */
    private volatile long mLockDiagnosticsStartTime;
    /**
     * nanoTime at which the current holder got the lock; written at the end of a claim and read by
     * the release, so only the lock holder touches it.
     */
    private long mCurrentTimeNano;
    /**
     * Contended claims whose wait was 1ms or less, counted but not stored; it is not reset when
     * the mode switches off, so it accumulates over every session.
     */
    private long mDelayedCallsLessThan1ms;
    /**
     * Per Key, one diagnostic for each release that held the lock for 1ms or longer.
     */
    private final LinkedHashMap<String, Vector<cMessageDiagnostic> > mLongSendMessageCriticalSecCalls;
    /**
     * Per Key, the number of releases that held the lock for under 1ms.
     */
    private final LinkedHashMap<String, Integer>  mShortSendMessageCriticalSecCalls;
    /**
     * Per Key, the wait in nanoseconds of each contended claim that waited more than 1ms.
     */
    private final LinkedHashMap<String, Vector<Long> > mDelayedSendMessageCriticalSecCalls;
    /**
     * Per Key, the number of claims whose first tryLock succeeded.
     */
    private final LinkedHashMap<String, Integer>  mUncontestedSendMessageCriticalSecCalls;
    /**
     * Claims per thread name; threads that share a name are counted together.
     */
    private final LinkedHashMap<String, Integer>  mCriticalSecCallsByThread; 
    //The counts are updated concurrently
    private volatile int mNumberLongCriticalSecCalls;
    private volatile int mNumberShortCriticalSecCalls;
    private volatile int mNumberDelayedCriticalSecCalls;
    private volatile int mNumberUncontestedCriticalSecCalls;
    /**
     * Totals as they stood at the last GetCritSecReport call, used as the baseline for its deltas;
     * zeroed when the mode switches off.
     */
    private volatile int mLastReportedNumberLongCriticalSecCalls;
    private volatile int mLastReportedNumberShortCriticalSecCalls;
    private volatile int mLastReportedNumberDelayedCriticalSecCalls;
    private volatile int mLastReportedNumberUncontestedCriticalSecCalls;
    
    /**
     * Created only when ENABLE_HEAVY_LOCK_DIAGNOSTICS is set, otherwise null; the five maps follow
     * the same rule.
     */
    private final ReentrantLock mSendMessageCriticalSection; 
    
   //----------------------------------------------------------------------------------------
    protected cConnectionThreadDiagnostics( String ConnectionThreadName, cAHNet AHNet, iTraceManager TraceManager )
    {
        if(cConnectionThread.ENABLE_HEAVY_LOCK_DIAGNOSTICS)
        {
            mSendMessageCriticalSection = new ReentrantLock();
        }
        else
        {            
            mSendMessageCriticalSection = null;
        }
        mConnectionThreadName = ConnectionThreadName;
        mAHNet = AHNet;
        mTraceManager = TraceManager;
        if(cConnectionThread.ENABLE_HEAVY_LOCK_DIAGNOSTICS)
        {
            // The capacities 100 and 50 only size the maps initially; they grow as new keys and
            // threads appear.
            mLongSendMessageCriticalSecCalls = new LinkedHashMap<String, Vector<cMessageDiagnostic> >( 100 ); 
            mShortSendMessageCriticalSecCalls = new LinkedHashMap<String, Integer>( 100 );
            mDelayedSendMessageCriticalSecCalls = new LinkedHashMap<String, Vector<Long> >( 100 );
            mUncontestedSendMessageCriticalSecCalls = new LinkedHashMap<String, Integer>( 100 );
            mCriticalSecCallsByThread = new LinkedHashMap<String, Integer>( 50 );            
        }
        else
        {
            mLongSendMessageCriticalSecCalls = null;
            mShortSendMessageCriticalSecCalls = null;
            mDelayedSendMessageCriticalSecCalls = null;
            mUncontestedSendMessageCriticalSecCalls = null;
            mCriticalSecCallsByThread = null;
        }        
    }
    //-------------------------------------------------------------
    public boolean UsingDiagnosticsLock()
    {
        // The volatile read picks up a mode change made from another thread by SetLockDiagnostics.
        return cConnectionThread.ENABLE_HEAVY_LOCK_DIAGNOSTICS && mLockDiagnosticsActive;
    }
    //-------------------------------------
    public void SetLockDiagnostics( boolean Active )
    {
        // Requesting the current mode again does nothing, so switching off twice writes only one
        // report.
        if(mLockDiagnosticsActive != Active)
        {
            //change the mode
            mLockDiagnosticsActive = Active;
            if(mLockDiagnosticsActive)
            {
                // Switching on only stamps the start time; the maps are already empty, either from
                // construction or from the clear at the end of the previous session.
                mLockDiagnosticsStartTime = System.currentTimeMillis();
            }
            else
            {   
                // Without the static flag the lock and maps are null, so switching off only
                // changes the mode.
                if(cConnectionThread.ENABLE_HEAVY_LOCK_DIAGNOSTICS)
                {
                  //write the diagnostic results 
                    mSendMessageCriticalSection.lock();
                    // The report is written and the maps cleared while holding the lock, so no
                    // release can add to them in the meantime; a sender arriving now blocks until
                    // the file has been written.
                    try
                    {
                    PrintCriticalSectionDiagnostics();
                    //clear the results
                    mDelayedSendMessageCriticalSecCalls.clear();
                    mShortSendMessageCriticalSecCalls.clear();
                    mLongSendMessageCriticalSecCalls.clear();
                    mUncontestedSendMessageCriticalSecCalls.clear();
                    mCriticalSecCallsByThread.clear();
                    mNumberLongCriticalSecCalls = 0;
                    mNumberShortCriticalSecCalls = 0;
                    mNumberDelayedCriticalSecCalls = 0;
                    mNumberUncontestedCriticalSecCalls = 0;
                    }
                    finally
                    {
                        mSendMessageCriticalSection.unlock();
                    }
                    // The baselines are zeroed as well, so the first GetCritSecReport of the next
                    // session measures its deltas from zero.
                    mLastReportedNumberLongCriticalSecCalls = 0;
                    mLastReportedNumberShortCriticalSecCalls = 0;
                    mLastReportedNumberDelayedCriticalSecCalls = 0;
                    mLastReportedNumberUncontestedCriticalSecCalls = 0;                    
                }
            }
        }        
    }
//-----------------------------------------------------------------------------
    //This is a critical section where only one Thread is allowed at a time, if there is a call form a second Thread first waits for it to e freed up
    protected void ClaimSendMessageCriticalSec( String Key )
    { 
        // Both the static flag and the runtime mode must be on to record; otherwise the lock is
        // simply taken, and ReleaseSendMessageCriticalSec tests the same condition to decide
        // whether to record.
        if(cConnectionThread.ENABLE_HEAVY_LOCK_DIAGNOSTICS && mLockDiagnosticsActive)
        {
            //Use tryLock first to see if we need to block
            boolean Locked = mSendMessageCriticalSection.tryLock();
            // A successful first tryLock means no other thread held the lock, so the claim counts
            // as uncontested; otherwise the wait is timed from here.
            if(!Locked)
            {
                long WaitStart = System.nanoTime();
                if(USE_SPIN_LOCK_ANALYSIS)
                {
                    // TestDelay stays true only until the wait first exceeds SPIN_TRIGGER_TIME, so
                    // the dump below runs at most once per claim.
                    boolean TestDelay = true;
                    do
                    {                
                           //sleep for a period to allow other threads (at the same priority, like timer) to run  
                           try
                           {                   
                               Thread.sleep(1);
                           }
                           catch(InterruptedException ex)
                           {       
                           }

                           // Retries roughly every millisecond; an interrupted sleep is swallowed
                           // and the loop simply polls again.
                           Locked = mSendMessageCriticalSection.tryLock();
                           if(!Locked && TestDelay)
                           {           

                               TestDelay = System.nanoTime() - WaitStart < SPIN_TRIGGER_TIME;
                               if(!TestDelay)
                               {
                                   // One-time dump once the wait passes 30 seconds: message usage,
                                   // link performance, and a file of all thread stacks named after
                                   // this thread, the trigger time and the current date-time.
                                   mAHNet.GetRegistryRouter().ReportMessageUsage(true, true); //! testing only, report the network usage now
                                   cUtilityMethods.SendEvent(mAHNet.GetSystemBuilder().GetLinkPerformance(), mTraceManager, false);
                                   //!Testing only, dump all thread stacks to file
                                   String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters( mConnectionThreadName + ":SendMessageCriticalSection:SPIN_TRIGGER_TIME:" 
                                                                                                       + cUtilityMethods.ConvertNanoTimeToStringNano(SPIN_TRIGGER_TIME) + ":" + cUtilityMethods.CreateCurrentDateTimeString() + ".txt", mTraceManager, false);
                                            
                                   cUtilityMethods.WriteStringToFile(cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + FileName, cUtilityMethods.GetAllThreadStacksAsString(mAHNet.GetAHNetParentVersion()), false, mTraceManager );
                               }                               
                           }

                    }
                    while(!Locked);
                }
                else
                {
                    // The measured wait covers the whole time this call blocks here.
                    mSendMessageCriticalSection.lock();  
                }
                long WaitDuration = System.nanoTime() - WaitStart;
                // Example: a wait of 2,500,000 ns (2.5ms) is stored under Key, while a wait of
                // 800,000 ns, or exactly 1,000,000 ns, only increments mDelayedCallsLessThan1ms.
                if(WaitDuration > 1000000L ) //1 millisecond
                {
                    Vector<Long> Durations;
                    if(mDelayedSendMessageCriticalSecCalls.containsKey(Key))
                    {
                        Durations = mDelayedSendMessageCriticalSecCalls.get(Key);
                    }
                    else
                    {
                        // First stored wait for this Key; the Vector starts with capacity 100 and
                        // grows by 1000 elements at a time.
                        Durations = new Vector<Long>(100, 1000);
                    }
                    Durations.add(WaitDuration);
                    // The put matters only for a new Vector; an existing one is already in the map
                    // and was updated in place.
                    mDelayedSendMessageCriticalSecCalls.put(Key, Durations);
                }
                else
                {
                   //Count but dont save all short times (even though this looks unlikely to happen here)
                   mDelayedCallsLessThan1ms +=1;
                }
                    
                // Counts every contended claim, whether or not its wait was stored.
                mNumberDelayedCriticalSecCalls +=1;
            }
            else
            {
                //the lock was granted immediately, count the uncontested call
               if(mUncontestedSendMessageCriticalSecCalls.containsKey(Key))
               {
                   // Increments the boxed count for an existing Key; a new Key starts at 1 below.
                   mUncontestedSendMessageCriticalSecCalls.put(Key, mUncontestedSendMessageCriticalSecCalls.get(Key) + 1);
               }
               else
               {
                   mUncontestedSendMessageCriticalSecCalls.put(Key, 1);
               }
               mNumberUncontestedCriticalSecCalls +=1;
            }
            
                               
            // Both contended and uncontested claims are counted per thread, so within a session
            // the per-thread counts add up to the delayed plus uncontested totals; the hold timer
            // starts only after this bookkeeping.
            String ThreadName = Thread.currentThread().getName();
            if( mCriticalSecCallsByThread.containsKey(ThreadName))
            {
                mCriticalSecCallsByThread.put(ThreadName, mCriticalSecCallsByThread.get(ThreadName) + 1); 

            }
            else
            {
                mCriticalSecCallsByThread.put(ThreadName, 1); 
            } 
            
            //Update the latest start timestamp
            mCurrentTimeNano = System.nanoTime();
        }
        else
        {
            // Plain acquire with no bookkeeping.
            mSendMessageCriticalSection.lock();          
        }
    }  
    //------------------------------------------------------------------------------------------------
    protected void ReleaseSendMessageCriticalSec( String Key, cAHNetMessage Message )
    {
        // The hold time uses mCurrentTimeNano, set at the end of the matching claim.
        if(cConnectionThread.ENABLE_HEAVY_LOCK_DIAGNOSTICS && mLockDiagnosticsActive)
        {
            //time the lock was held since it was claimed
            long Duration = System.nanoTime() - mCurrentTimeNano;
            
            // Example: a hold of 400,000 ns adds 1 to Key's short count, while a hold of 1,000,000
            // ns or more is stored as a cMessageDiagnostic along with the Message.
            if( Duration < 1000000L) //1ms
            {
               if(mShortSendMessageCriticalSecCalls.containsKey(Key))
               {
                   mShortSendMessageCriticalSecCalls.put(Key, mShortSendMessageCriticalSecCalls.get(Key) + 1);
               }
               else
               {
                   mShortSendMessageCriticalSecCalls.put(Key, 1);
               }  
               mNumberShortCriticalSecCalls +=1;
            }
            else
            {
                Vector<cMessageDiagnostic> Durations;
                if(mLongSendMessageCriticalSecCalls.containsKey(Key))
                {
                    Durations = mLongSendMessageCriticalSecCalls.get(Key);
                }
                else
                {
                    Durations =  new Vector<cMessageDiagnostic>(100, 1000);
                }
                // The diagnostic is built before unlocking, from the duration, the message, and
                // the registry router and net connection obtained from mAHNet.
                Durations.add(  new cMessageDiagnostic(Duration, Message, mAHNet.GetRegistryRouter(), mAHNet.GetNetConnt(), true ) ) ;
                mLongSendMessageCriticalSecCalls.put(Key, Durations);
                mNumberLongCriticalSecCalls +=1;
            }
            // Unlocking comes last, so every map and count update above happens while the lock is
            // still held.
            mSendMessageCriticalSection.unlock();
        }
        else
        {
            mSendMessageCriticalSection.unlock();
        }
    }
//-----------------------------------------------------------
    protected void PrintCriticalSectionDiagnostics(  )
    { 
        // Without the static flag the maps are null, so nothing is written.
        if(!cConnectionThread.ENABLE_HEAVY_LOCK_DIAGNOSTICS) return;
        Set<String> Names;
        StringBuilder FileContents = new StringBuilder( 10000 );
        int Total;
        //print the detail diagnostics
        long EndTime = System.currentTimeMillis();
        // The header gives the session start, the end time taken just above, and the duration
        // between them.
        FileContents.append("Detailed mDelayedSendMessageCriticalSecCalls report. Start: " + cUtilityMethods.CreateDateTimeString(mLockDiagnosticsStartTime) + " End: " + cUtilityMethods.CreateDateTimeString(EndTime) + " Duration: " + cUtilityMethods.ConvertLongTimeToString(EndTime - mLockDiagnosticsStartTime) + "\r\n");
        FileContents.append("mDelayedCallsLessThan1ms: " + cUtilityMethods.DECIMAL_FORMAT.format(mDelayedCallsLessThan1ms) + "\r\n\r\n");
        // LargestWait and Cause track the single longest wait over all keys; with no stored waits
        // they stay 0 and the empty string.
        long LargestWait = 0;
        String Cause = ""; 
        // Copying the keys into a TreeSet prints them in alphabetical order rather than insertion
        // order.
        Names = new TreeSet<String>(mDelayedSendMessageCriticalSecCalls.keySet());
        Total = 0;
        for(String Name : Names)
        {
            Vector<Long> WaitTimes = mDelayedSendMessageCriticalSecCalls.get(Name);
            Total += WaitTimes.size() ;
            //sort the wait times
            Collections.sort(WaitTimes);
            // Sorting then reversing puts each stored Vector in descending order, for example 5ms,
            // 3ms, 2ms; the stored vectors themselves are reordered.
            Collections.reverse(WaitTimes); //largest first
            
            StringBuilder Report = new StringBuilder(cUtilityMethods.WhiteSpacePad(Name, 30));
            Report.append(" : Length: " + cUtilityMethods.DECIMAL_FORMAT.format(WaitTimes.size()) + "  :-   ");
            for(Long l : WaitTimes)
            {
                Report.append( cUtilityMethods.ConvertNanoTimeToStringNano(l) + ";  ");
                // The strict comparison keeps the first key, in alphabetical order, that reaches
                // the maximum wait.
                if(l > LargestWait)
                {
                    LargestWait = l;
                    Cause = Name;
                }
            }
   
            FileContents.append(Report + "\r\n");
        }
        FileContents.append("\r\nDelayedSendMessageCriticalSecCalls Total: " + cUtilityMethods.DECIMAL_FORMAT.format(Total) 
                + " LargestWait: " + cUtilityMethods.ConvertNanoTimeToStringNano(LargestWait) 
                + " Cause: " + Cause);
        
        FileContents.append("\r\n\r\nDetailed mUncontestedSendMessageCriticalSecCalls report. Each of these calls were granted imediatly\r\n\r\n");
        
        Names = new TreeSet<String>(mUncontestedSendMessageCriticalSecCalls.keySet());
        Total = 0;
        for(String Name : Names )
        {
            FileContents.append( cUtilityMethods.PadNumber(mUncontestedSendMessageCriticalSecCalls.get(Name), 14) + " : " + Name + "\r\n");
            Total += mUncontestedSendMessageCriticalSecCalls.get(Name);
        }  
        FileContents.append("\r\nUncontested SendMessageCriticalSecCalls Total: " + cUtilityMethods.DECIMAL_FORMAT.format(Total));
        
        FileContents.append("\r\n\r\nDetailed mCriticalSecCallsByThread report.\r\n\r\n");
        
        // The per-thread section prints counts only, with no total line.
        Names = new TreeSet<String>(mCriticalSecCallsByThread.keySet());
        for(String Name : Names )
        {
            FileContents.append(cUtilityMethods.PadNumber(mCriticalSecCallsByThread.get(Name), 14) + " : " + Name + "\r\n");
        }  
        
         FileContents.append("\r\n\r\nDetailed mLongSendMessageCriticalSecCalls report\r\n\r\n");
        
        Names = new TreeSet<String>(mLongSendMessageCriticalSecCalls.keySet());
        Total = 0;
        for(String Name : Names)
        {
            Vector<cMessageDiagnostic> Durations = mLongSendMessageCriticalSecCalls.get(Name);
            Total += Durations.size() ;
            
            StringBuilder Report = new StringBuilder(cUtilityMethods.WhiteSpacePad(Name, 30));
            Report.append(" : Length: " + cUtilityMethods.DECIMAL_FORMAT.format(Durations.size()) + "  :-   ");
            //sort the wait times
            Collections.sort(Durations);
            // The sort above uses cMessageDiagnostic's own Comparable ordering, and each entry is
            // appended through its toString.
            for(cMessageDiagnostic md : Durations)
            {  
                Report.append( md );
            }
            Report.append("\r\n\r\n");
            FileContents.append(Report);
        }
        FileContents.append("\r\nLong SendMessageCriticalSecCalls Total: " + Total);
        // LongTotal and ShortTotal are kept for the combined count of timed releases printed at
        // the end.
        int LongTotal = Total;
        
        FileContents.append("\r\n\r\nDetailed mShortSendMessageCriticalSecCalls report. Each of these calls held onto the SendMessageCriticalSec for less than 1ms\r\n\r\n");
        
        Names = new TreeSet<String>(mShortSendMessageCriticalSecCalls.keySet());
        Total = 0;
        for(String Name : Names )
        {
            FileContents.append( cUtilityMethods.PadNumber(mShortSendMessageCriticalSecCalls.get(Name), 14) + " : " + Name + "\r\n");
            Total += mShortSendMessageCriticalSecCalls.get(Name);
        }  
        FileContents.append("\r\nShort SendMessageCriticalSecCalls Total: " + cUtilityMethods.DECIMAL_FORMAT.format(Total));
        int ShortTotal = Total;
        FileContents.append("\r\n\r\nCombined SendMessageCriticalSecCalls Total: " + cUtilityMethods.DECIMAL_FORMAT.format(ShortTotal + LongTotal));
 
        // The file name joins this thread's name, the report label and the current date-time, then
        // replaces any characters not allowed in file names.
        String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters(mConnectionThreadName + ":SendMessageCriticalSecCalls:" + cUtilityMethods.CreateCurrentDateTimeString() + ".txt", mTraceManager, false);
         
        // The report is written into the directory given by the cDefines path constant.
        cUtilityMethods.WriteStringToFile(cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + FileName, FileContents.toString(), false, mTraceManager );       
    }

 //----------------------------------------------------------
    public String GetCritSecReport()
    {
        // The counts are read without the lock; each volatile read is current, but while sends
        // continue the four values are not one consistent snapshot.
        int Long = this.mNumberLongCriticalSecCalls;
        int Short = this.mNumberShortCriticalSecCalls;
        int Delayed = this.mNumberDelayedCriticalSecCalls;
        int Uncontested = this.mNumberUncontestedCriticalSecCalls;
        
        // Example: Long was 10 at the previous call and is 16 now, so DeltaLong is 6, and 16
        // becomes the new baseline.
        int DeltaLong = Long - this.mLastReportedNumberLongCriticalSecCalls;
        int DeltaShort = Short - this.mLastReportedNumberShortCriticalSecCalls;
        int DeltaDelayed = Delayed - this.mLastReportedNumberDelayedCriticalSecCalls;
        int DeltaUncontested = Uncontested - this.mLastReportedNumberUncontestedCriticalSecCalls;
        
        this.mLastReportedNumberLongCriticalSecCalls = Long;
        this.mLastReportedNumberShortCriticalSecCalls = Short;
        this.mLastReportedNumberDelayedCriticalSecCalls = Delayed;
        this.mLastReportedNumberUncontestedCriticalSecCalls = Uncontested;
        
        // Total and TotalDelta count releases (long plus short), while the delayed and uncontested
        // figures count claims.
        return mConnectionThreadName + "::CriticalSecReport -- Total: " + cUtilityMethods.PadNumber( Long + Short,7)
                                     + "   TotalLong: " + cUtilityMethods.PadNumber(Long,7) 
                                     + "   TotalShort: " + cUtilityMethods.PadNumber(Short, 7) 
                                     + "   TotalDelayed: " + cUtilityMethods.PadNumber( Delayed, 7)
                                     + "   TotalUncontested: " + cUtilityMethods.PadNumber( Uncontested, 7)
                                     + "   TotalDelta: " + cUtilityMethods.PadNumber( DeltaLong + DeltaShort, 7)
                                     + "   DeltaLong: " + cUtilityMethods.PadNumber(DeltaLong,7) 
                                     + "   DeltaShort: " + cUtilityMethods.PadNumber(DeltaShort, 7) 
                                     + "   DeltaDelayed: " + cUtilityMethods.PadNumber( DeltaDelayed, 7)
                                     + "   DeltaUncontested: " + cUtilityMethods.PadNumber( DeltaUncontested, 7);
    }
}
