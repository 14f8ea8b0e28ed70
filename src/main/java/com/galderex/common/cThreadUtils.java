/*
 * Provides thread helpers. invokeLater sends work to the Swing event thread unless the caller is a
 * pool thread. Another helper raises the event thread's priority. The class also owns a single
 * static monitor thread, which regularly lists the names of all live threads, compares them with
 * the previous list, and traces the names that appeared and those that left. Since THREAD_MONITOR
 * is one Thread object, it can start only once. A second StartThreadMonitor call only replaces its
 * settings and traces the IllegalThreadStateException. After StopThreadMonitor it cannot be
 * started again.
 */
package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class cThreadUtils
{
  private static final cThreadMonitor THREAD_MONITOR = new cThreadMonitor();

  /**
   * Threads must carry this prefix at the start of their name for invokeLater to run tasks on them
   * directly.
   */
  public static final String THREAD_NAME_PREFIX = "#%Pool~*";

  // Pool threads run the task directly; all others hand it to the Swing event thread.
  public static void invokeLater(Runnable r)
  {
    if(Thread.currentThread().getName().startsWith(THREAD_NAME_PREFIX))
      r.run();
    else SwingUtilities.invokeLater(r);
  }

  public static void SetThreadPriority(int Priority)
  {
    Thread.currentThread().setPriority(Priority);
  }

  /**
   * Sets the event thread to NORM_PRIORITY + 2, which is 7. From other threads the call blocks
   * until the event thread has done it. Interruption or an exception is swallowed, so the priority
   * may stay unchanged.
   */
  public static void SetEventThreadPriority()
  {
    if(SwingUtilities.isEventDispatchThread())
      SetThreadPriority(Thread.NORM_PRIORITY + 2);
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(new Runnable(){public void run(){SetThreadPriority(Thread.NORM_PRIORITY + 2);}});
      }
      catch(InterruptedException ie){}
      catch(InvocationTargetException ite){}
    }
  }

  public static synchronized void StartThreadMonitor(long TickMS, iTraceManager TraceManager, boolean TraceError)
  {
    // Initialise runs before start and still runs when start throws, so a later call replaces the
    // tick, trace manager and error flag.
    THREAD_MONITOR.Initialise(TickMS, TraceManager, TraceError);
    try {THREAD_MONITOR.start();}
    catch(IllegalThreadStateException itse)
    {
      cUtilityMethods.SendTrace("cThreadUtils->StartThreadMonitor(" + TickMS + ", ," + TraceError + ") itse:" + itse, TraceManager, TraceError);
    }
  }

  public static synchronized void StopThreadMonitor()
  {
    THREAD_MONITOR.Terminate();
  }

  public static class cThreadMonitor extends Thread
  {
    public static final boolean DR_TRACE = false;

    private volatile boolean mTerminate;
    private long mTickMS;
    private iTraceManager mTraceManager;
    private boolean mTraceError;

    public cThreadMonitor()
    {
      super("cThreadUtils:cThreadMonitor");
    }

    public void Initialise(long TickMS, iTraceManager TraceManager, boolean TraceError)
    {
      mTickMS = TickMS;
      mTraceManager = TraceManager;
      mTraceError = TraceError;
    }

    public void run()
    {
      // The first list is empty, so on the first tick every live thread is reported as new.
      Vector<String> CurrentThreadNames = new Vector<String>(1,1);
      Vector<String> NewThreadNames;
      Vector<String> ThreadNamesToReport;

      Iterator<Map.Entry<Thread, StackTraceElement[]>> ThreadMonitorThreadIterator;
      String ThreadName;
      boolean SomethingToReport;
      StringBuilder Report;
      boolean ReEnableBuffer = false;
      String Departed = "Departed Threads:";
      do
      {
        try {sleep(mTickMS);} catch (InterruptedException e) {}
        NewThreadNames = new Vector<String>(CurrentThreadNames.size(),1);
        ThreadNamesToReport = new Vector<String>(1,1);
        ThreadMonitorThreadIterator = Thread.getAllStackTraces().entrySet().iterator();

        if(ThreadMonitorThreadIterator == null)
          cUtilityMethods.SendTrace("ThreadMonitorThreadIterator == null", mTraceManager, mTraceError);
        else
        {
          while(ThreadMonitorThreadIterator.hasNext())
          {
            ThreadName = ThreadMonitorThreadIterator.next().getKey().getName();
            // Threads are compared by name, not by object. A new thread whose name is already in
            // the previous list is not reported, and a departure shows only once every thread with
            // that name is gone.
            if(!CurrentThreadNames.contains(ThreadName))
              ThreadNamesToReport.add(ThreadName);
            NewThreadNames.add(ThreadName);
          }
        }
        SomethingToReport = ThreadNamesToReport.size() > 0;
        if(SomethingToReport)
        {
          // The result is held until the Finished trace at the end of this tick and then passed to
          // ReEnableBuffer. This pairs the two calls within a single reporting tick.
          ReEnableBuffer = cUtilityMethods.BufferNeedsReEnableing(mTraceManager, mTraceError);
          cUtilityMethods.SendTrace("***-> Started " + getName(), mTraceManager, mTraceError);
          Report = new StringBuilder("New Threads:");
          for(String n : ThreadNamesToReport)
          {
            Report.append("\n   \"" + n + "\",");
          }
          cUtilityMethods.SendTrace(Report.toString(), mTraceManager, mTraceError);
        }
        Report = new StringBuilder();
        for(String n : CurrentThreadNames)
        {
          if(!NewThreadNames.contains(n))
            Report.append("\n   \"" + n + "\",");
        }
        if(Report.length() > 0)
        {
          // A tick that only has departures opens with "%--> Started", while one with new threads
          // opened with "***-> Started". Either way, each reporting tick gets exactly one Started
          // line and one Finished line.
          if(!SomethingToReport)
          {
            SomethingToReport = true;
            ReEnableBuffer = cUtilityMethods.BufferNeedsReEnableing(mTraceManager, mTraceError);
            cUtilityMethods.SendTrace("%--> Started " + getName(), mTraceManager, mTraceError);
          }
          cUtilityMethods.SendTrace(Departed + Report.toString(), mTraceManager, mTraceError);
        }
        // The snapshot is replaced only after both the new-thread and the departed-thread
        // comparisons have used the old one.
        CurrentThreadNames = NewThreadNames;
        if(SomethingToReport)
        {
          // NumberOfThreads is the size of the new snapshot, and it counts repeated names
          // separately.
          cUtilityMethods.SendTrace("%--> Finished " + getName() + " NumberOfThreads:" + CurrentThreadNames.size(), mTraceManager, mTraceError);
          cUtilityMethods.ReEnableBuffer(ReEnableBuffer, mTraceManager, mTraceError);
        }
      }
      while(!mTerminate);
    }

    public void Terminate()
    {
      // The volatile flag is read after each sleep and pass, so one more snapshot and report can
      // follow this call.
      mTerminate = true;
    }

  }

}
