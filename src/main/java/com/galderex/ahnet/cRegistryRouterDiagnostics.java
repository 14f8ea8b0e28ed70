/*
 * Collects registry router critical section statistics and per-message counts, and writes them as
 * text reports to files on the device. The caller brackets each critical section with
 * ClaimRegRouterCriticalSec and ReleaseRegRouterCriticalSec. When heavy lock diagnostics are
 * compiled in and switched on, the ReentrantLock held here takes the place of the caller's own
 * lock, the claim records whether the thread had to wait, and the release records how long the
 * lock was held. SetLockDiagnostics and SetMessageLogging start collection by stamping a shared
 * start time, and when switched off they write the report file and empty the tallies. LogMessage
 * counts message destinations and sources between those switches, and GetCritSecReport returns
 * running totals and the change since its previous call. PrintMessageBufferContents and
 * StartParamLinkAnalysis write one-off snapshot reports built only from the arguments passed in.
 */
package com.galderex.ahnet;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

/**
 * INTERNAL USE ONLY.
 * <p>All these methods are used internally by the AHNet libraries.
 * The users of the AHNet libraries have no reason to call any of
 * these methods.</p>
 *
 * <p>The best way to view this class is an internal part of the cRegistryRouter
 * class. It holds the registry router critical section diagnostics and the
 * full message logging, both of which are only available when enabled
 * at compile time.</p>
 */
public class cRegistryRouterDiagnostics
{
    /**
     * Finds where the registry router and many other internal threads get
     * stuck and stop. Posts diagnostic information to files on device once
     * the software has been stuck for 30 seconds.
     * <p>Do not set to true without good reason. Setting this to true
     * converts diagnostic locks to spin locks.
     */
    private static final boolean USE_SPIN_LOCK_ANALYSIS  = false;

    /**
     * Period of spining before triggering an issue.
     */
    private static final long SPIN_TRIGGER_TIME = 30000000000l; // 30 seconds
    
    /**
     * Link the message router to the parent.
     */
    private final cAHNet mAHNet;

    /**
     * Trace manager for the project
     */
    private final iTraceManager mTraceManager;

    /**
     * When true the diagnostics lock is being used. When
     * false the standard lock is being used. Only takes effect
     * when cRegistryRouter.ENABLE_HEAVY_LOCK_DIAGNOSTICS is set
     * at compile time.
     */
    private volatile boolean mLockDiagnosticsActive = false;
    
    /**
     * Time, in number of milliseconds since 1/1/1970 UTC/GMT, that lock
     * diagnostics or message logging was last enabled.
     */
    private volatile long mLockDiagnosticsStartTime = 0;

    /**
     * Used during heavy diagnosics to record local time, in nano seconds,
     * at the start of the execution of a code block.
     */
    private long mCurrentTimeNano;
    
    /**
     * Used during heavy diagnosics to keep count number of times a
     * thread acquiring the reg router critical section is delayed
     * by less than 1ms.
     */
    private long mDelayedCallsLessThan1ms;

    /**
     * Critical sections calls, tied to incoming message, that keep the lock
     * for over 1ms. Only used during heavy diagnostics.
     */
    private final LinkedHashMap<String,Vector<cMessageDiagnostic>> mLongRegRouterCriticalSecCalls;

    /**
     * Critical sections calls, tied to incoming message, that keep the lock
     * for under 1ms. Only used during heavy diagnostics.
     */
    private final LinkedHashMap<String,Integer> mShortRegRouterCriticalSecCalls;

    /**
     * Time spent locked while waiting for a thread to acquire the
     * reg router critical section. Key is the name of the trigger
     * message that ended up being processd as a result of 
     * acquiring the lock. Only used during heavy diagnostics.
     */
    private final LinkedHashMap<String,Vector<Long>> mDelayedRegRouterCriticalSecCalls;

    /**
     * The reg router critical section has been acquired by this thread with out
     * any contention. Key is the name of the trigger
     * message that ended up being processd as a result of
     * acquiring the lock. Only used during heavy diagnostics.
     */
    private final LinkedHashMap<String,Integer> mUncontestedRegRouterCriticalSecCalls;

    /**
     * Holds count of the number of calls to ClaimRegRouterCriticalSec per
     * thread. Key is the name of the thread. Only used during
     * heavy diagnostics.
     */
    private final LinkedHashMap<String,Integer> mCriticalSecCallsByThread;

    /**
     * Holds the number of times that the RegRouerCriticalSection has been
     * acquired while holding the lock for longer than 1ms.
     */
    private volatile int mNumberLongRegRouterCriticalSecCalls;

    /**
     * Holds the total number of times that the RegRouerCriticalSection has been
     * acquired while holding the lock for less than 1ms.
     */
    private volatile int mNumberShortRegRouterCriticalSecCalls;

    /**
     * Holds the total number of times that the RegRouerCriticalSection has been
     * delayed before acquiring the lock.
     */
    private volatile int mNumberDelayedRegRouterCriticalSecCalls;

    /**
     * Holds the total number of times that the RegRouerCriticalSection has been
     * acquired without any wait.
     */
    private volatile int mNumberUncontestedRegRouterCriticalSecCalls;

    /**
     * Holds the number of times that the RegRouerCriticalSection has been
     * acquired while holding the lock for longer than 1ms when last initating
     * the reporting of the count.
     */
    private volatile int mLastReportedNumberLongRegRouterCriticalSecCalls;

    /**
     * Holds the total number of times that the RegRouerCriticalSection has been
     * acquired while holding the lock for less than 1ms when last initating
     * the reporting of the count.
     */
    private volatile int mLastReportedNumberShortRegRouterCriticalSecCalls;

    /**
     * Holds the total number of times that the RegRouerCriticalSection has been
     * delayed before acquiring the lock when last initating
     * the reporting of the count.
     */
    private volatile int mLastReportedNumberDelayedRegRouterCriticalSecCalls;

    /**
     * Holds the total number of times that the RegRouerCriticalSection has been
     * acquired without any wait when last initating
     * the reporting of the count.
     */
    private volatile int mLastReportedNumberUncontestedRegRouterCriticalSecCalls;

    /**
     * When true every message is counted by destination and source.
     * Only takes effect when
     * <a href="cRegistryRouter.html#ENABLE_FULL_MESSAGE_LOGGING">ENABLE_FULL_MESSAGE_LOGGING</a>
     * is set at compile time.
     */
    private volatile boolean mMessageLoggingActive = false;

    /**
     * Maps keys of AHNetObject name to the number of messages
     * sent to the AHNetObject this name goes to.
     */
    private final LinkedHashMap<String,Integer> mMessageDestinations;

    /**
     * Key is the name of the local AHNet object that sourced a message and
     * Value is the number of messages sent out by this object.
     */
    private final LinkedHashMap<String,Integer> mLocalMessageSources;

    /**
     * Key is the connection name and remote handle that sourced a message
     * and Value is the number of messages sent out by this source.
     */
    private final LinkedHashMap<String,Integer> mRemoteMessageSources;
    
    /**
     * Lock used for the reg router critical section while lock
     * diagnostics are active.
     */
    private ReentrantLock mDiagnosticsRegRouterCriticalSection = new ReentrantLock();


    /**
     * The tally maps are created only when their compile-time flag is set and are null otherwise,
     * so any code that reads them must check that flag, directly or through UsingDiagnosticsLock
     * or UsingMessageLogging, before touching them. Both runtime switches start off, so nothing is
     * collected until a Set method turns it on.
     */
    protected cRegistryRouterDiagnostics(cAHNet AHNet, iTraceManager TraceManager)
    {
        mAHNet = AHNet;
        mTraceManager = TraceManager;
        // The lock maps are sized for about 100 message keys and the per-thread map for about 50
        // thread names, so small runs do not need to rehash.
        if(cRegistryRouter.ENABLE_HEAVY_LOCK_DIAGNOSTICS == true)
        {
            mLongRegRouterCriticalSecCalls = new LinkedHashMap<String,Vector<cMessageDiagnostic>>(100);
            mShortRegRouterCriticalSecCalls = new LinkedHashMap<String,Integer>(100);
            mDelayedRegRouterCriticalSecCalls = new LinkedHashMap<String,Vector<Long>>(100);
            mUncontestedRegRouterCriticalSecCalls = new LinkedHashMap<String,Integer>(100);
            mCriticalSecCallsByThread = new LinkedHashMap<String,Integer>(50);
        }
        else
        {
            mLongRegRouterCriticalSecCalls = null;
            mShortRegRouterCriticalSecCalls = null;
            mDelayedRegRouterCriticalSecCalls = null;
            mUncontestedRegRouterCriticalSecCalls = null;
            mCriticalSecCallsByThread = null;
        }
        // A capacity of 50000 lets the destination and source maps hold one entry per object name
        // or remote handle without rehashing during a long logging run.
        if(cRegistryRouter.ENABLE_FULL_MESSAGE_LOGGING == true)
        {
            mMessageDestinations = new LinkedHashMap<String,Integer>(50000);
            mLocalMessageSources = new LinkedHashMap<String,Integer>(50000);
            mRemoteMessageSources = new LinkedHashMap<String,Integer>(50000);
        }
        else
        {
            mMessageDestinations = null;
            mLocalMessageSources = null;
            mRemoteMessageSources = null;
        }
    }

    /**
     * Diagnostics are active only when the compile-time flag and the runtime switch are both true.
     * A false compile-time flag makes the runtime switch irrelevant, and that is what keeps the
     * null maps from being reached.
     */
    public boolean UsingDiagnosticsLock()
    {
        if(cRegistryRouter.ENABLE_HEAVY_LOCK_DIAGNOSTICS == true && mLockDiagnosticsActive == true)
        {
            return(true);
        }
        else
        {
            return(false);
        }
    }

    /**
     * ReentrantLock.isHeldByCurrentThread is true only for the thread that owns the diagnostics
     * lock. Another thread's hold therefore reads as false, and nested claims by the same thread
     * still read as true.
     */
    public boolean GetDiagnosticLockState()
    {
        return(mDiagnosticsRegRouterCriticalSection.isHeldByCurrentThread());
    }

    /**
     * INTERNAL USE ONLY.
     * @return True if heavy diagnosics enabled.
     */
    protected boolean ClaimRegRouterCriticalSec(String Key)
    {
        // Returns false without taking the lock when diagnostics are compiled out or switched off.
        // The caller is then expected to use its standard lock. Release still frees the
        // diagnostics lock if this flag is turned off between a Claim and its Release.
        if(UsingDiagnosticsLock() == false)
        {
            return(false);
        }
        // tryLock either takes a free lock at once or fails at once. That splits every claim into
        // the uncontested branch and the delayed branch, which is why the two counters always add
        // up to the number of successful claims.
        boolean Locked = mDiagnosticsRegRouterCriticalSection.tryLock();
        if(Locked == false)
        {
            // The wait is timed from this first failed attempt. Only time spent blocked is
            // measured; the cost of the failed tryLock itself is not.
            long WaitStart = System.nanoTime();
            if(USE_SPIN_LOCK_ANALYSIS == true)
            {
                // TestDelay stays true until the first dump and then stays false. A single stuck
                // claim therefore writes the usage report, the link event and the thread stack
                // file at most once, however long it keeps spinning.
                boolean TestDelay = true;
                do
                {
                    try
                    {
                        // Each poll sleeps about 1ms. An InterruptedException is swallowed, so the
                        // loop keeps polling until the lock is taken.
                        Thread.sleep(1);
                    }
                    catch(InterruptedException Ex) { }
                    Locked = mDiagnosticsRegRouterCriticalSection.tryLock();
                    if(Locked == false && TestDelay == true)
                    {
                        // SPIN_TRIGGER_TIME is 30,000,000,000ns. For example, a claim that first
                        // failed at nanoTime 5e9 keeps TestDelay true until nanoTime passes 35e9,
                        // and only then falls into the dump below.
                        TestDelay = ((System.nanoTime() - WaitStart) < SPIN_TRIGGER_TIME);
                        if(TestDelay == false)
                        {
                            // Before the thread stacks are written, the message usage report is
                            // requested and the system builder's link performance is sent as an
                            // event, so that all three reflect the moment of the stall.
                            mAHNet.GetRegistryRouter().ReportMessageUsage(true, true);
                            cUtilityMethods.SendEvent(mAHNet.GetSystemBuilder().GetLinkPerformance(), mTraceManager, false);
                            String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters("RegRouterCriticalSection:"+
                                                "SPIN_TRIGGER_TIME:"+cUtilityMethods.ConvertNanoTimeToStringNano(SPIN_TRIGGER_TIME)+":"+
                                                cUtilityMethods.CreateCurrentDateTimeString()+".txt", mTraceManager, false);
                            // The file name combines the trigger period and the current date and
                            // time, after characters that are illegal in file names have been
                            // replaced. Every stall therefore writes a new file instead of
                            // overwriting an older one.
                            cUtilityMethods.WriteStringToFile(cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH+FileName,
                                                              cUtilityMethods.GetAllThreadStacksAsString(mAHNet.GetAHNetParentVersion()),
                                                              false, mTraceManager);
                        }
                    }
                } while(Locked == false);
            }
            else
            {
                // With spin analysis compiled out, the thread blocks here until the lock is free,
                // and the measured wait covers the whole time it was blocked.
                mDiagnosticsRegRouterCriticalSection.lock();
            }
            long WaitDuration = System.nanoTime() - WaitStart;
            // The 1ms cut-off is strict. A wait of 2,500,000ns is stored under its key, while a
            // wait of exactly 1,000,000ns or of 400,000ns only increments
            // mDelayedCallsLessThan1ms.
            if(WaitDuration > 1000000l)
            {
                Vector<Long> Durations;
                if(mDelayedRegRouterCriticalSecCalls.containsKey(Key) == true)
                {
                    Durations = mDelayedRegRouterCriticalSecCalls.get(Key);
                }
                else
                {
                    // Wait lists start with room for 100 entries and grow in steps of 1000. A key
                    // that is often delayed can therefore build a long list without frequent
                    // reallocation.
                    Durations = new Vector<Long>(100, 1000);
                }
                Durations.add(WaitDuration);
                // The put is only needed when the list is new. For a key that already has a list,
                // it stores the same Vector object again.
                mDelayedRegRouterCriticalSecCalls.put(Key, Durations);
            }
            else
            {
                mDelayedCallsLessThan1ms++;
            }
            // This counter goes up for every delayed claim, including those under 1ms, so it
            // counts more than the stored wait lists do.
            mNumberDelayedRegRouterCriticalSecCalls++;
        }
        else
        {
            // The counter updates from here on happen while the diagnostics lock is held. The
            // plain LinkedHashMap tallies and counters are therefore updated by one thread at a
            // time.
            if(mUncontestedRegRouterCriticalSecCalls.containsKey(Key) == true)
            {
                mUncontestedRegRouterCriticalSecCalls.put(Key, mUncontestedRegRouterCriticalSecCalls.get(Key)+1);
            }
            else
            {
                mUncontestedRegRouterCriticalSecCalls.put(Key, 1);
            }
            mNumberUncontestedRegRouterCriticalSecCalls++;
        }
        // Calls are also counted per thread name. Threads that share a name are merged into one
        // entry.
        String ThreadName = Thread.currentThread().getName();
        if(mCriticalSecCallsByThread.containsKey(ThreadName) == true)
        {
            mCriticalSecCallsByThread.put(ThreadName, mCriticalSecCallsByThread.get(ThreadName)+1);
        }
        else
        {
            mCriticalSecCallsByThread.put(ThreadName, 1);
        }
        // The hold time is measured from this point, after the wait and the bookkeeping, and
        // ReleaseRegRouterCriticalSec reads it while the same thread still holds the lock. The
        // lock is what keeps this single shared field consistent.
        mCurrentTimeNano = System.nanoTime();
        return(true);
    }
    
    /**
     * INTERNAL USE ONLY.
     * @return True if heavy diagnosics enabled.
     */
    protected boolean ReleaseRegRouterCriticalSec(String Key, cAHNetMessage Message)
    {
        // This check must come before anything touches mCurrentTimeNano or the maps, because with
        // diagnostics compiled out those maps are null.
        if(UsingDiagnosticsLock() == false)
        {
            // In this case nothing is recorded for the hold. The true result tells the caller that
            // this call released the diagnostics lock.
            if(mDiagnosticsRegRouterCriticalSection.isHeldByCurrentThread() == true)
            {
                mDiagnosticsRegRouterCriticalSection.unlock();
                return(true);
            }
            return(false);
        }
        // Hold time runs from the end of the claim's bookkeeping to this point. It covers only the
        // caller's work inside the critical section.
        long Duration = System.nanoTime() - mCurrentTimeNano;
        // Holds under 1,000,000ns are only counted per key. A hold of 1,000,000ns or more keeps a
        // full cMessageDiagnostic entry, which makes long holds costly to record but detailed in
        // the report.
        if(Duration < 1000000l)
        {
            if(mShortRegRouterCriticalSecCalls.containsKey(Key) == true)
            {
                mShortRegRouterCriticalSecCalls.put(Key, mShortRegRouterCriticalSecCalls.get(Key)+1);
            }
            else
            {
                mShortRegRouterCriticalSecCalls.put(Key, 1);
            }
            mNumberShortRegRouterCriticalSecCalls++;
        }
        else
        {
            Vector<cMessageDiagnostic> Durations;
            if(mLongRegRouterCriticalSecCalls.containsKey(Key) == true)
            {
                Durations = mLongRegRouterCriticalSecCalls.get(Key);
            }
            else
            {
                Durations = new Vector<cMessageDiagnostic>(100, 1000);
            }
            // Each long hold keeps the message together with the registry router and the network
            // connection object, so the report can later describe what was being processed while
            // the lock was held.
            Durations.add(new cMessageDiagnostic(Duration, Message, mAHNet.GetRegistryRouter(), mAHNet.GetNetConnt(), false));
            mLongRegRouterCriticalSecCalls.put(Key, Durations);
            mNumberLongRegRouterCriticalSecCalls++;
        }
        // The unlock comes last so that the tallies above are updated while the lock is still
        // held.
        mDiagnosticsRegRouterCriticalSection.unlock();
        return(true);
    }

    /**
     * Nothing happens unless the state actually changes. Calling this twice with the same value
     * neither restarts the start time nor writes a second report.
     */
    public void SetLockDiagnostics(boolean Active)
    {
        if(mLockDiagnosticsActive != Active)
        {
            mLockDiagnosticsActive = Active;
            if(mLockDiagnosticsActive == true)
            {
                // The start time is shared with message logging, so the lock report's Start value
                // shows whichever of the two was switched on most recently.
                mLockDiagnosticsStartTime = System.currentTimeMillis();
            }
            else if(cRegistryRouter.ENABLE_HEAVY_LOCK_DIAGNOSTICS == true)
            {
               // Taking the diagnostics lock waits for any thread currently inside a diagnosed
               // critical section. Its release then finishes before the report is printed and the
               // maps are cleared under the lock.
               mDiagnosticsRegRouterCriticalSection.lock();
               try
               {
               PrintCriticalSectionDiagnostics();
               // Clearing the maps and counters after printing means the next enable period starts
               // from zero. mDelayedCallsLessThan1ms is not reset here.
               mDelayedRegRouterCriticalSecCalls.clear();
               mShortRegRouterCriticalSecCalls.clear();
               mLongRegRouterCriticalSecCalls.clear();
               mUncontestedRegRouterCriticalSecCalls.clear();
               mCriticalSecCallsByThread.clear();
               mNumberLongRegRouterCriticalSecCalls = 0;
               mNumberShortRegRouterCriticalSecCalls = 0;
               mNumberDelayedRegRouterCriticalSecCalls = 0;
               mNumberUncontestedRegRouterCriticalSecCalls = 0;
               }
               finally
               {
                   mDiagnosticsRegRouterCriticalSection.unlock();
               }
               // The last-reported snapshots are reset together with the counters. Without this,
               // the next GetCritSecReport would show negative deltas, for example 0 - 15 = -15.
               mLastReportedNumberLongRegRouterCriticalSecCalls = 0;
               mLastReportedNumberShortRegRouterCriticalSecCalls = 0;
               mLastReportedNumberDelayedRegRouterCriticalSecCalls = 0;
               mLastReportedNumberUncontestedRegRouterCriticalSecCalls = 0;
            }
        }
    }
    
    /**
     * Writes three sections: counts per destination name, counts per local source name, and counts
     * per remote connection and handle. Each section lists its names in alphabetical order,
     * followed by the sum of the counts and the number of distinct names.
     */
    protected void PrintMessageLogging()
    {
        if(cRegistryRouter.ENABLE_FULL_MESSAGE_LOGGING == false)
        {
            return;
        }
        StringBuilder FileContents = new StringBuilder(10000);
        FileContents.append("Detailed Message breakdown\r\n\r\n");

        FileContents.append("mMessageDestinations report\r\n\r\n");
        // Copying the keys into a TreeSet sorts them alphabetically. The underlying LinkedHashMap
        // would otherwise list them in order of first appearance.
        TreeSet<String> Names = new TreeSet<String>(mMessageDestinations.keySet());
        int Total = 0;
        for(String Name : Names)
        {
            FileContents.append(cUtilityMethods.PadNumber(mMessageDestinations.get(Name),10)+" : "+Name+"\r\n");
            Total += mMessageDestinations.get(Name);
        }
        // The total is the sum of the per-name counts, so it equals the number of messages logged
        // since logging was last cleared.
        FileContents.append("\r\nMessage Total: "+cUtilityMethods.DECIMAL_FORMAT.format(Total)+
                            "   Number of differnt Destinations: "+cUtilityMethods.DECIMAL_FORMAT.format(Names.size()));

        FileContents.append("\r\n\r\nmLocalMessageSources report\r\n\r\n");
        Names = new TreeSet<String>(mLocalMessageSources.keySet());
        Total = 0;
        for(String Name : Names)
        {
            FileContents.append(cUtilityMethods.PadNumber(mLocalMessageSources.get(Name),10)+" : "+Name+"\r\n");
            Total += mLocalMessageSources.get(Name);
        }
        FileContents.append("\r\nLocal Message Total: "+cUtilityMethods.DECIMAL_FORMAT.format(Total)+
                            "   Number of differnt Local Sources: "+cUtilityMethods.DECIMAL_FORMAT.format(Names.size()));

        FileContents.append("\r\n\r\nmRemoteMessageSources report\r\n\r\n");
        Names = new TreeSet<String>(mRemoteMessageSources.keySet());
        Total = 0;
        for(String Name : Names)
        {
            FileContents.append(cUtilityMethods.PadNumber(mRemoteMessageSources.get(Name),10)+" : "+Name+"\r\n");
            Total += mRemoteMessageSources.get(Name);
        }
        FileContents.append("\r\nRemote Message Total: "+cUtilityMethods.DECIMAL_FORMAT.format(Total)+
                            "   Number of differnt Remote Sources: "+cUtilityMethods.DECIMAL_FORMAT.format(Names.size()));

        // The file name carries the current date and time, with illegal file name characters
        // replaced, so each dump goes to a new file.
        String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters("FullMessageLog:"+cUtilityMethods.CreateCurrentDateTimeString()+".txt",
                                                                             mTraceManager, false);
        cUtilityMethods.WriteStringToFile(cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH+FileName,
                                          FileContents.toString(), false, mTraceManager);
    }

    /**
     * Every message is counted once by destination, and once by source in either the local or the
     * remote table.
     */
    protected void LogMessage(cAHNetMessage Message)
    {
        if(UsingMessageLogging() == false)
        {
            return;
        }
        String Destination;
        // Destination handle 0 is reported as the registry itself, without a name lookup.
        if(Message.mDestination == 0)
        {
            Destination = "The Registry";
        }
        else
        {
            Destination = mAHNet.GetRegistryRouter().GetObjectNameIfPresent(Message.mDestination);
            // A destination handle with no registered name is still counted, under one of two
            // fixed labels chosen by the message's method value, so that the destination total
            // matches the number of messages logged.
            if(Destination == null)
            {
                if(Message.mMethod != 9)
                {
                    Destination = "Destination: Not Valid but Source was reporting its deletion";
                }
                else
                {
                    Destination = "Destination: Not Valid. ERROR";
                }
            }
        }
        if(mMessageDestinations.containsKey(Destination) == true)
        {
            mMessageDestinations.put(Destination, mMessageDestinations.get(Destination)+1);
        }
        else
        {
            mMessageDestinations.put(Destination, 1);
        }
        // Connection id 0 marks a locally sourced message, whose source handle is resolved to an
        // object name. Any other connection id is treated as remote.
        if(Message.mConnectionId == 0)
        {
            String Source = mAHNet.GetRegistryRouter().GetObjectName(Message.mSource);
            if(mLocalMessageSources.containsKey(Source) == true)
            {
                mLocalMessageSources.put(Source, mLocalMessageSources.get(Source)+1);
            }
            else
            {
                mLocalMessageSources.put(Source, 1);
            }
        }
        else
        {
            // Remote sources are keyed by connection name plus raw handle. The same handle
            // arriving on two different connections is therefore counted as two separate sources.
            String Source = mAHNet.GetNetConnt().GetConnectionName(Message.mConnectionId)+" -- Handle: "+Message.mSource;
            if(mRemoteMessageSources.containsKey(Source) == true)
            {
                mRemoteMessageSources.put(Source, mRemoteMessageSources.get(Source)+1);
            }
            else
            {
                mRemoteMessageSources.put(Source, 1);
            }
        }
    }


    /**
     * Logging is active only when the compile-time flag and the runtime switch are both true.
     * LogMessage relies on this check to stay away from the null maps.
     */
    public boolean UsingMessageLogging()
    {
        if(cRegistryRouter.ENABLE_FULL_MESSAGE_LOGGING == true && mMessageLoggingActive == true)
        {
            return(true);
        }
        else
        {
            return(false);
        }
    }

    /**
     * Behaves like SetLockDiagnostics: nothing happens unless the state changes, switching on
     * stamps the shared start time, and switching off writes the report and then clears the three
     * maps. No lock is taken here.
     */
    public void SetMessageLogging(boolean Active)
    {
        if(mMessageLoggingActive != Active)
        {
            mMessageLoggingActive = Active;
            if(mMessageLoggingActive == true)
            {
                mLockDiagnosticsStartTime = System.currentTimeMillis();
            }
            else if(cRegistryRouter.ENABLE_FULL_MESSAGE_LOGGING == true)
            {
               PrintMessageLogging();
               mMessageDestinations.clear();
               mLocalMessageSources.clear();
               mRemoteMessageSources.clear();
            }
        }
    }

    /**
     * Called from SetLockDiagnostics while the diagnostics lock is held. It reads and reorders the
     * shared wait lists, and the held lock keeps claims and releases from changing them at the
     * same time.
     */
    protected void PrintCriticalSectionDiagnostics()
    {
        if(cRegistryRouter.ENABLE_HEAVY_LOCK_DIAGNOSTICS == false)
        {
            return;
        }
        StringBuilder FileContents = new StringBuilder(10000);
        // The Duration in the header is the end time minus the shared start time, formatted by
        // ConvertLongTimeToString.
        long EndTime = System.currentTimeMillis();

        FileContents.append("Detailed mDelayedRegRouterCriticalSecCalls report. Start: "+cUtilityMethods.CreateDateTimeString(mLockDiagnosticsStartTime)+
                            " End: "+cUtilityMethods.CreateDateTimeString(EndTime)+" Duration: "+
                            cUtilityMethods.ConvertLongTimeToString(EndTime-mLockDiagnosticsStartTime)+"\r\n");
        FileContents.append("mDelayedCallsLessThan1ms: "+cUtilityMethods.DECIMAL_FORMAT.format(mDelayedCallsLessThan1ms)+"\r\n\r\n");
        // Delayed keys are listed alphabetically, and each key's waits are shown longest first.
        Set<String> Names = new TreeSet<String>(mDelayedRegRouterCriticalSecCalls.keySet());
        int Total = 0;
        long LargestWait = 0;
        String Cause = "";
        for(String Name : Names)
        {
            Vector<Long> WaitTimes = mDelayedRegRouterCriticalSecCalls.get(Name);
            Total += WaitTimes.size();
            // Sorting and then reversing gives descending order. This reorders the stored Vector
            // itself, not a copy.
            Collections.sort(WaitTimes);
            Collections.reverse(WaitTimes);
            StringBuilder Report = new StringBuilder(cUtilityMethods.WhiteSpacePad(Name, 70));
            Report.append(" : Length: "+cUtilityMethods.PadNumber(WaitTimes.size(),5)+"  :-   ");
            for(Long l : WaitTimes)
            {
                Report.append(cUtilityMethods.WhiteSpacePad(cUtilityMethods.ConvertNanoTimeToStringNano(l), 22, false)+";  ");
                // The largest wait and its key are tracked across all keys. With a strict
                // comparison, a tie keeps the key that comes first alphabetically. With no delayed
                // calls, LargestWait stays 0 and Cause stays empty.
                if(l > LargestWait)
                {
                    LargestWait = l;
                    Cause = Name;
                }
            }
            FileContents.append(Report+"\r\n");
        }
        FileContents.append("\r\nDelayedRegRouterCriticalSecCalls Total: "+cUtilityMethods.DECIMAL_FORMAT.format(Total)+
                            " LargestWait: "+cUtilityMethods.ConvertNanoTimeToStringNano(LargestWait)+
                            " Cause: "+Cause);

        // Uncontested counts come from the tryLock fast path in ClaimRegRouterCriticalSec.
        FileContents.append("\r\n\r\nDetailed mUncontestedRegRouterCriticalSecCalls report. Each of these calls were granted imediatly\r\n\r\n");
        Names = new TreeSet<String>(mUncontestedRegRouterCriticalSecCalls.keySet());
        Total = 0;
        for(String Name : Names)
        {
            FileContents.append(cUtilityMethods.PadNumber(mUncontestedRegRouterCriticalSecCalls.get(Name),14)+" : "+Name+"\r\n");
            Total += mUncontestedRegRouterCriticalSecCalls.get(Name);
        }
        FileContents.append("\r\nUncontested RegRouterCriticalSecCalls Total: "+cUtilityMethods.DECIMAL_FORMAT.format(Total));

        FileContents.append("\r\n\r\nDetailed mCriticalSecCallsByThread report.\r\n\r\n");
        Names = new TreeSet<String>(mCriticalSecCallsByThread.keySet());
        for(String Name : Names)
        {
            FileContents.append(cUtilityMethods.PadNumber(mCriticalSecCallsByThread.get(Name),14)+" : "+Name+"\r\n");
        }

        FileContents.append("\r\n\r\nDetailed mLongRegRouterCriticalSecCalls report\r\n\r\n");
        Names = new TreeSet<String>(mLongRegRouterCriticalSecCalls.keySet());
        Total = 0;
        for(String Name : Names)
        {
            Vector<cMessageDiagnostic> Durations = mLongRegRouterCriticalSecCalls.get(Name);
            Total += Durations.size();
            StringBuilder Report = new StringBuilder(cUtilityMethods.WhiteSpacePad(Name, 70));
            Report.append(" : Length: "+cUtilityMethods.PadNumber(Durations.size(),5)+"  :-   ");
            // Long holds are sorted by the natural ordering of cMessageDiagnostic, and each entry
            // is written out through its toString.
            Collections.sort(Durations);
            for(cMessageDiagnostic md : Durations)
            {
                Report.append(md);
            }
            Report.append("\r\n");
            FileContents.append(Report);
        }
        FileContents.append("\r\nLong RegRouterCriticalSecCalls Total: "+Total);
        int LongTotal = Total;

        FileContents.append("\r\n\r\nDetailed mShortRegRouterCriticalSecCalls report. "+
                            "Each of these calls held onto the RegRouterCriticalSec for less than 1ms\r\n\r\n");
        Names = new TreeSet<String>(mShortRegRouterCriticalSecCalls.keySet());
        Total = 0;
        for(String Name : Names)
        {
            FileContents.append(cUtilityMethods.PadNumber(mShortRegRouterCriticalSecCalls.get(Name),14)+" : "+Name+"\r\n");
            Total += mShortRegRouterCriticalSecCalls.get(Name);
        }
        FileContents.append("\r\nShort RegRouterCriticalSecCalls Total: "+cUtilityMethods.DECIMAL_FORMAT.format(Total));
        int ShortTotal = Total;

        
        // Every release lands in exactly one of the short or long tables, so their sum is the
        // total number of recorded critical section holds.
        FileContents.append("\r\n\r\nCombined RegRouterCriticalSecCalls Total: "+
                                cUtilityMethods.DECIMAL_FORMAT.format(ShortTotal+LongTotal));

        String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters("RegRouterCriticalSecCalls:"+
                                  cUtilityMethods.CreateCurrentDateTimeString()+".txt",
                                  mTraceManager, false);
        cUtilityMethods.WriteStringToFile(cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH+FileName,
                                          FileContents.toString(), false, mTraceManager);
    }

    /**
     * Reads each volatile counter once into a local, so the totals and deltas in one report come
     * from the same values. For example, if Long was 10 at the previous call and is 15 now,
     * TotalLong prints 15 and DeltaLong prints 5.
     */
    public String GetCritSecReport()
    {
        int Long = mNumberLongRegRouterCriticalSecCalls;
        int Short = mNumberShortRegRouterCriticalSecCalls;
        int Delayed = mNumberDelayedRegRouterCriticalSecCalls;
        int Uncontested = mNumberUncontestedRegRouterCriticalSecCalls;
        int DeltaLong = Long-mLastReportedNumberLongRegRouterCriticalSecCalls;
        int DeltaShort = Short-mLastReportedNumberShortRegRouterCriticalSecCalls;
        int DeltaDelayed = Delayed-mLastReportedNumberDelayedRegRouterCriticalSecCalls;
        int DeltaUncontested = Uncontested-mLastReportedNumberUncontestedRegRouterCriticalSecCalls;
        // Storing the current values makes the next call's deltas cover only the period since this
        // one. Calling this method therefore changes state, and it is not a read-only query.
        mLastReportedNumberLongRegRouterCriticalSecCalls = Long;
        mLastReportedNumberShortRegRouterCriticalSecCalls = Short;
        mLastReportedNumberDelayedRegRouterCriticalSecCalls = Delayed;
        mLastReportedNumberUncontestedRegRouterCriticalSecCalls = Uncontested;
        return("RegRouterCriticalSecReport -- Total: "+cUtilityMethods.PadNumber(Long+Short,8)+
                "   TotalLong: "+cUtilityMethods.PadNumber(Long,8)+
                "   TotalShort: "+cUtilityMethods.PadNumber(Short,8)+
                "   TotalDelayed: "+cUtilityMethods.PadNumber(Delayed,8)+
                "   TotalUncontested: "+cUtilityMethods.PadNumber(Uncontested,8)+
                "   TotalDelta: "+cUtilityMethods.PadNumber(DeltaLong+DeltaShort,8)+
                "   DeltaLong: "+cUtilityMethods.PadNumber(DeltaLong,8)+
                "   DeltaShort: "+cUtilityMethods.PadNumber(DeltaShort,8)+
                "   DeltaDelayed: "+cUtilityMethods.PadNumber(DeltaDelayed,8)+
                "   DeltaUncontested: "+cUtilityMethods.PadNumber(DeltaUncontested,8));
    }

    /**
     * Builds a map from each inform item to the names that share it, then writes two sections:
     * items shared by more than one name, then items held by exactly one name.
     */
    protected void StartParamLinkAnalysis(cNetObject[] AllObjects)
    {
        // The map's capacity is the sum of every object's inform item counts for both true and
        // false arguments. Dividing by 0.75 compensates for the default hash map load factor, so
        // that for example 300 items give a capacity of 400 and the map fills without resizing.
        int Capacity = 0;
        for(cNetObject NetObject : AllObjects)
        {
            Capacity += NetObject.GetTotalInformItems(true);
            Capacity += NetObject.GetTotalInformItems(false);
        }
        // The compound division converts the result back to int, which truncates any fraction.
        Capacity /= 0.75;
        LinkedHashMap<cNetObject.cInformListItem,Vector<String>> InformItems = new LinkedHashMap<cNetObject.cInformListItem,Vector<String>>(Capacity);
        for(cNetObject NetObject : AllObjects)
        {
            NetObject.AddAllInformItemsToMap(InformItems);
        }

        StringBuilder FileContents = new StringBuilder(10000);
        FileContents.append("Detailed Param Link Analysis report.\r\n\r\n");
        // The TreeSet orders items by cInformListItem's natural ordering, so that type must be
        // Comparable.
        TreeSet<cNetObject.cInformListItem> KeySet = new TreeSet<cNetObject.cInformListItem>(InformItems.keySet());

        FileContents.append("Links by multiple objects.\r\n\r\n");
        for(cNetObject.cInformListItem InformItem : KeySet)
        {
            Vector<String> NetObjects = InformItems.get(InformItem);
            // Items whose name list is empty meet neither this test nor the single-name test
            // below, so they do not appear in the report.
            if(NetObjects.size() > 1)
            {
                StringBuilder Report = new StringBuilder(InformItem.toString());
                Collections.sort(NetObjects);
                Report.append(" : Length: "+NetObjects.size()+"  :-");
                for(String Name : NetObjects)
                {
                    Report.append("\r\n     \"");
                    Report.append(Name);
                    Report.append("\"");
                }
                FileContents.append(Report+"\r\n\r\n");
            }
        }
        
        FileContents.append("\r\n\r\n-------------------**************************-----------------------\r\n\r\n"+
                            "Links by single objects.\r\n\r\n");
        for(cNetObject.cInformListItem InformItem : KeySet)
        {
            Vector<String> NetObjects = InformItems.get(InformItem);
            // The name list is sorted here as well, although it holds exactly one name.
            if(NetObjects.size() == 1)
            {
                StringBuilder Report = new StringBuilder(InformItem.toString());
                Collections.sort(NetObjects);
                Report.append(" :-");
                for(String Name : NetObjects)
                {
                    Report.append("\r\n     \"");
                    Report.append(Name);
                    Report.append("\"");
                }
                FileContents.append(Report+"\r\n\r\n");
            }
        }
        String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters("ParamLinkAnalysis:"+
                                      cUtilityMethods.CreateCurrentDateTimeString()+".txt",
                                      mTraceManager, false);
        cUtilityMethods.WriteStringToFile(cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH+FileName,
                                          FileContents.toString(), false, mTraceManager);
    }

    /**
     * Walks the pending message circular buffer once for each pool data size. For each pool it
     * counts messages by destination category and by source, sends a summary event and writes a
     * detailed breakdown file. The buffer is only read; no messages are removed.
     */
    protected void PrintMessageBufferContents(Map<String,cNetObject> NameMap,
                                              cNetObject[] Registry, cRegistryRouter.cAHNetMessageListBuffer MessageListBuffer)
    {
        // A message belongs to a pool when its data buffer length equals one of these two sizes.
        // Messages of any other length are skipped in both passes.
        int[] PoolSizes = {cAHNetcfg.MAX_SHORT_MESS_DATA, cAHNetcfg.MAX_LONG_MESS_DATA};
        int NumberOfPoolMessages;
        int RemoteForReg;
        int RemoteForSysBuild;
        int RemoteForMstMtrRptr;
        int RemoteForSlvMtrRptr;
        int RemoteForOther;
        int LocalForReg;
        int LocalForSysBuild;
        int LocalForMstMtrRptr;
        int LocalForSlvMtrRptr;
        int LocalOther;
        int MessagesFound;
        int InvalidSources;
        StringBuilder DetailedBreakdown;

        int SystemBuilderHandle;
        // If the system builder or either metering repeater cannot be found, its handle is set to
        // 0xffff, and a destination is then counted in that category only if it equals 0xffff.
        cNetObject NetObj = mAHNet.GetSystemBuilder();
        if(NetObj != null)
        {
            SystemBuilderHandle = NetObj.mHandle;
        }
        else
        {
            SystemBuilderHandle = 0xffff;
        }
        int MasterMeteringRepeaterHandle;
        NetObj = NameMap.get("Global Metering Repeater 00");
        if(NetObj != null)
        {
            MasterMeteringRepeaterHandle = NetObj.mHandle;
        }
        else
        {
            MasterMeteringRepeaterHandle = 0xffff;
        }
        int SlaveMeteringRepeaterHandle;
        NetObj = NameMap.get("Global Metering Repeater 01");
        if(NetObj != null)
        {
            SlaveMeteringRepeaterHandle = NetObj.mHandle;
        }
        else
        {
            SlaveMeteringRepeaterHandle = 0xffff;
        }
        for(int Pool=0; Pool<PoolSizes.length; Pool++)
        {
            NumberOfPoolMessages = 0;
            RemoteForReg = 0;
            RemoteForSysBuild = 0;
            RemoteForMstMtrRptr = 0;
            RemoteForSlvMtrRptr = 0;
            RemoteForOther = 0;
            LocalForReg = 0;
            LocalForSysBuild = 0;
            LocalForMstMtrRptr = 0;
            LocalForSlvMtrRptr = 0;
            LocalOther = 0;
            MessagesFound = 0;
            // The count arrays are allocated afresh for each pool. Source counts are indexed by
            // connection id up to 20 and by handle up to 49999.
            int[] RemoteRegTargets = new int[50000];
            int[] LocalRegTargets = new int[50000];
            int[][] MessagesBySource = new int[21][50000];
            InvalidSources = 0;

            // The walk starts at mOutIndex and stops when it reaches mInIndex. Equal indices mean
            // there is nothing pending. mOutIndex itself is never moved.
            int BufferIndex = MessageListBuffer.mOutIndex;
            while(MessageListBuffer.mInIndex != BufferIndex)
            {
                MessagesFound++;
                cAHNetMessage Message = MessageListBuffer.mBuffer[BufferIndex++].mMessage;
                // The index wraps to 0 at MAX_NUMBER_OF_MESSAGES, which makes the buffer a ring of
                // that many slots.
                if(BufferIndex == cAHNetcfg.MAX_NUMBER_OF_MESSAGES)
                {
                    BufferIndex = 0;
                }
                // MessagesFound is incremented before this skip, so it counts every pending
                // message in each pass, while NumberOfPoolMessages counts only those that match
                // this pool's size.
                if(Message.mDataBuffer.length != PoolSizes[Pool])
                {
                    continue;
                }
                NumberOfPoolMessages++;
                // A connection id or source of 0xFFFF, or an index beyond the 21 by 50000 array
                // caught below, counts as an invalid source and is not added to the per-source
                // tally.
                if(Message.mConnectionId == 0xFFFF || Message.mSource == 0xFFFF)
                {
                    InvalidSources++;
                }
                else
                {
                    try
                    {
                        MessagesBySource[Message.mConnectionId][Message.mSource]++;
                    }
                    catch(ArrayIndexOutOfBoundsException Ex)
                    {
                        InvalidSources++;
                    }
                }
                // Destination categories are split by origin. Connection id 0 goes to the local
                // counters, and any other id goes to the remote counters.
                if(Message.mConnectionId == 0)
                {
                    LocalRegTargets[Message.mDestination]++;
                    if(Message.mDestination == 0)
                    {
                        LocalForReg++;
                    }
                    else if(Message.mDestination == SystemBuilderHandle)
                    {
                        LocalForSysBuild++;
                    }
                    else if(Message.mDestination == MasterMeteringRepeaterHandle)
                    {
                        LocalForMstMtrRptr++;
                    }
                    else if(Message.mDestination == SlaveMeteringRepeaterHandle)
                    {
                        LocalForSlvMtrRptr++;
                    }
                    else
                    {
                        LocalOther++;
                    }
                }
                else
                {
                    RemoteRegTargets[Message.mDestination]++;
                    if(Message.mDestination == 0)
                    {
                        RemoteForReg++;
                    }
                    else if(Message.mDestination == SystemBuilderHandle)
                    {
                        RemoteForSysBuild++;
                    }
                    else if(Message.mDestination == MasterMeteringRepeaterHandle)
                    {
                        RemoteForMstMtrRptr++;
                    }
                    else if(Message.mDestination == SlaveMeteringRepeaterHandle)
                    {
                        RemoteForSlvMtrRptr++;
                    }
                    else
                    {
                        RemoteForOther++;
                    }
                }
            }



            // The summary event reports the counts for this pool on a single line. InvalidSources
            // is collected but is not included in this event.
            cUtilityMethods.SendEvent("Pool:"+PoolSizes[Pool]+
                                      " NumberOfPoolMessages: "+NumberOfPoolMessages+
                                      " RemoteForReg: "+RemoteForReg+
                                      " RemoteForSysBuild: "+RemoteForSysBuild+
                                      " RemoteForMstMtrRptr: "+RemoteForMstMtrRptr+
                                      " RemoteForSlvMtrRptr: "+RemoteForSlvMtrRptr+
                                      " RemoteForOther: "+RemoteForOther+
                                      " LocalForReg: "+LocalForReg+
                                      " LocalForSysBuild: "+LocalForSysBuild+
                                      " LocalForMstMtrRptr: "+LocalForMstMtrRptr+
                                      " LocalForSlvMtrRptr: "+LocalForSlvMtrRptr+
                                      " LocalOther: "+LocalOther+
                                      " MessagesFound: "+MessagesFound+
                                      " SystemBuilderHandle: "+SystemBuilderHandle,
                                      mTraceManager, false);
            DetailedBreakdown = new StringBuilder(1000);
            DetailedBreakdown.append("Detailed breakdown of Messages after Mess Pools Full -- ");
            DetailedBreakdown.append("Pool: "+PoolSizes[Pool]+" --- ");
            DetailedBreakdown.append(cUtilityMethods.CreateCurrentDateTimeString()+"\r\n\r\n\r\n -- Messages Sourced Localy\r\n");
            // Only non-zero slots are printed, each with its Registry name, or NULL if that
            // registry slot is empty.
            for(int i=0; i<LocalRegTargets.length; i++)
            {
                if(LocalRegTargets[i] > 0)
                {
                    DetailedBreakdown.append("  -- "+LocalRegTargets[i]+" -- for :> \""+
                                             ((Registry[i] == null ? "NULL" : Registry[i].mObjectName))+"\"\r\n");
                }
            }
            DetailedBreakdown.append("\r\n -- Messages Sourced Remotely\r\n");
            for(int i=0; i<RemoteRegTargets.length; i++)
            {
                if(RemoteRegTargets[i] > 0)
                {
                    DetailedBreakdown.append("  -- "+RemoteRegTargets[i]+" -- for :> \""+
                                             ((Registry[i] == null ? "NULL" : Registry[i].mObjectName))+"\"\r\n");
                }
            }
            
            DetailedBreakdown.append("\r\n -- Messages By Source, Local\r\n");
            for(int i=0; i<MessagesBySource[0].length; i++)
            {
                if(MessagesBySource[0][i] > 0)
                {
                    DetailedBreakdown.append("  -- "+MessagesBySource[0][i]+" -- from :> \""+
                                             ((Registry[i] == null ? "NULL" : Registry[i].mObjectName))+"\"\r\n");
                }
            }
            // Remote sources are listed per connection id from 1 to 20 under the connection's
            // name, and each line gives the raw remote handle rather than an object name.
            for(int ConnID=1; ConnID<MessagesBySource.length; ConnID++)
            {
                if(MessagesBySource[ConnID].length > 0)
                {
                    DetailedBreakdown.append("\r\n -- Messages By Source, ConnID: "+ConnID+" \""+
                                             mAHNet.GetNetConnt().GetConnectionName(ConnID)+
                                             "\"\r\n");
                    for(int i=0; i<MessagesBySource[ConnID].length; i++)
                    {
                        if(MessagesBySource[ConnID][i] > 0)
                        {
                            DetailedBreakdown.append("  --  "+MessagesBySource[ConnID][i]+
                                                     " -- from remote handle :> "+i+"\r\n");
                        }
                    }
                }
            }
            // The pool size is part of the file name, so each pass writes its own timestamped
            // file.
            String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters("MessPoolsFullBreakdown:Pool:"+PoolSizes[Pool]+
                                      ":"+cUtilityMethods.CreateCurrentDateTimeString()+".txt",
                                      mTraceManager, false);
            cUtilityMethods.WriteStringToFile(cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH+FileName,
                                              DetailedBreakdown.toString(), false, mTraceManager);
        }
    }

}
