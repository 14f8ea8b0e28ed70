package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

/**
 * Builds the handlers' windows in the background: StartPreCreate asks every handler for a job and
 * runs the jobs one after another on a worker thread. When every job has ended (or the rest were
 * dropped by StopPreCreate) the parent is told through AllJobsFinished. A job that throws is traced
 * and counts as ended; the remaining jobs still run.
 */
public class cPreCreateManager
{
  private final iPreCreateManagerParent mParent;
  private final iTraceManager mTraceManager;
  private final ArrayList<iPreCreateJobParent> mHandlers = new ArrayList<iPreCreateJobParent>();

  /** Jobs that have not ended yet, in the order they run. */
  private final ArrayList<cJobEntry> mOutstandingJobs = new ArrayList<cJobEntry>();
  private volatile boolean mRunning;
  private boolean mStarted;
  private boolean mStopped;
  private boolean mParentTold;

  private static class cJobEntry
  {
    final iPreCreateJobParent mHandler;
    final iPreCreateJob mJob;
    boolean mRunStarted;

    cJobEntry(iPreCreateJobParent Handler, iPreCreateJob Job)
    {
      mHandler = Handler;
      mJob = Job;
    }
  }

  public cPreCreateManager(iPreCreateManagerParent Parent, iTraceManager TraceManager)
  {
    mParent = Parent;
    mTraceManager = TraceManager;
  }

  /** A handler added again (one handler serves two screens) still gets one job. */
  public synchronized void AddHandler(iPreCreateJobParent Handler)
  {
    // contains uses equals, so handlers equal to one already added are not added again.
    if (!mHandlers.contains(Handler))
    {
      mHandlers.add(Handler);
    }
  }

  /** Collects the handlers' jobs and starts running them; only the first call does anything. */
  public void StartPreCreate()
  {
    synchronized (this)
    {
      if (mStarted || mStopped)
      {
        return;
      }
      mStarted = true;
      mRunning = true;
      for (iPreCreateJobParent Handler : mHandlers)
      {
        // A handler returns null when it has nothing to pre-create; it then gets no job.
        iPreCreateJob Job = Handler.GetJob(this);
        if (Job != null)
        {
          mOutstandingJobs.add(new cJobEntry(Handler, Job));
        }
      }

      // With no jobs no thread is started; the call below tells the parent at once.
      if (!mOutstandingJobs.isEmpty())
      {
        // The pool prefix makes cThreadUtils.invokeLater run directly on this thread while the
        // windows are built.
        Thread Worker = new Thread(new Runnable()
        {
          public void run()
          {
            RunJobs();
          }
        }, cThreadUtils.THREAD_NAME_PREFIX + "cPreCreateManager");
        Worker.setDaemon(true);
        Worker.setPriority(Thread.MIN_PRIORITY);
        Worker.start();
      }
    }
    // Called outside the block, so the parent's AllJobsFinished never runs while this lock is
    // held.
    TellParentIfAllFinished();
  }

  /**
   * Drops the jobs that have not started; a job already running is left to end. The parent is told
   * at once if nothing is running any more.
   */
  public void StopPreCreate()
  {
    synchronized (this)
    {
      mStopped = true;
      // Cleared at once: from here FinishJobs returns true, even while a started job is still
      // ending.
      mRunning = false;
      // Going backwards means removing an entry does not skip the one after it.
      for (int i = mOutstandingJobs.size() - 1; i >= 0; i--)
      {
        if (!mOutstandingJobs.get(i).mRunStarted)
        {
          mOutstandingJobs.remove(i);
        }
      }
    }
    TellParentIfAllFinished();
  }

  /** True from StartPreCreate until the jobs have all ended or StopPreCreate was called. */
  public boolean IsRunning()
  {
    return mRunning;
  }

  /**
   * Asked by a job's IsFinished when its handler needs the windows now. Returns true when the
   * manager no longer runs jobs, so the job counts as finished. Otherwise the handler's job, if it
   * has not started yet, is dropped (the handler builds the windows itself) and false is returned;
   * a job already running is waited for and true is returned, so no second set of windows is built.
   */
  public boolean FinishJobs(iPreCreateJobParent Handler)
  {
    synchronized (this)
    {
      if (!mRunning)
      {
        return true;
      }
      for (int i = 0; i < mOutstandingJobs.size(); i++)
      {
        cJobEntry Entry = mOutstandingJobs.get(i);
        if (Entry.mHandler != Handler)
        {
          continue;
        }
        if (!Entry.mRunStarted)
        {
          // Removed before the worker took it, so it never runs; the parent may now need telling,
          // hence the break to the check below.
          mOutstandingJobs.remove(i);
          break;
        }
        // wait releases the lock so the worker can remove the entry; the loop covers wakeups from
        // notifyAll for other changes. An interrupt gives false.
        while (mOutstandingJobs.contains(Entry))
        {
          try { wait(); } catch (InterruptedException e) { return false; }
        }
        return true;
      }
    }
    TellParentIfAllFinished();
    // Also reached when Handler has no outstanding job.
    return false;
  }

  /** Called by a job when it has done its work for the handler. */
  public void JobCallback(iPreCreateJobParent Handler)
  {
    synchronized (this)
    {
      for (int i = 0; i < mOutstandingJobs.size(); i++)
      {
        // Only a started entry is removed, so a stray callback cannot drop a job that has not run.
        if (mOutstandingJobs.get(i).mHandler == Handler && mOutstandingJobs.get(i).mRunStarted)
        {
          mOutstandingJobs.remove(i);
          break;
        }
      }
    }
    TellParentIfAllFinished();
  }

  private void RunJobs()
  {
    while (true)
    {
      cJobEntry Entry = null;
      synchronized (this)
      {
        for (cJobEntry Candidate : mOutstandingJobs)
        {
          if (!Candidate.mRunStarted)
          {
            // Marking the job as started under the lock means StopPreCreate or FinishJobs either
            // drops it first or leaves it to run; it is never both run and dropped.
            Entry = Candidate;
            Entry.mRunStarted = true;
            break;
          }
        }
      }
      if (Entry == null)
      {
        return;
      }

      try
      {
        // Runs without the lock, so FinishJobs and StopPreCreate can act while it builds.
        Entry.mJob.call();
      }
      catch (Exception e)
      {
        cUtilityMethods.SendTrace("cPreCreateManager job for " + Entry.mHandler.getClass().getName() + " failed: " + e, mTraceManager, mRunning);
      }
      finally
      {
        // A job that threw never called back, so it is counted as ended here.
        synchronized (this)
        {
          // Removing an entry its job already removed through JobCallback does nothing, so each
          // job ends once.
          mOutstandingJobs.remove(Entry);
        }
        TellParentIfAllFinished();
      }
    }
  }

  private void TellParentIfAllFinished()
  {
    synchronized (this)
    {
      // Wakes FinishJobs waiters whenever the list may have changed, even if the parent is not
      // told.
      notifyAll();
      // Read as (!mStarted && !mStopped) || …: nothing is told before a start or stop, and
      // mParentTold keeps it to one time.
      if (!mStarted && !mStopped || mParentTold || !mOutstandingJobs.isEmpty())
      {
        return;
      }
      mParentTold = true;
      mRunning = false;
    }
    mParent.AllJobsFinished(this);
  }
}
