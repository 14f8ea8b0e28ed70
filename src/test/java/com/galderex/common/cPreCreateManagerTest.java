/*
 * Drives cPreCreateManager with test handlers whose jobs wait on a latch, count their runs and may
 * throw. The constructor's lambda is the parent that is told when pre-creation ends.
 * StartPreCreate runs the added handlers' jobs, StopPreCreate ends the run early, and FinishJobs
 * waits on a handler's job. The latch lets a test hold a job mid-run to check stopping and
 * waiting.
 */
package com.galderex.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class cPreCreateManagerTest
{
  /** A handler whose job counts its run, and throws if asked to. */
  private static class cHandler implements iPreCreateJobParent
  {
    final AtomicInteger mRuns;
    final boolean mThrow;
    final CountDownLatch mRelease;

    cHandler(AtomicInteger Runs, boolean Throw, CountDownLatch Release)
    {
      mRuns = Runs;
      mThrow = Throw;
      mRelease = Release;
    }

    public iPreCreateJob GetJob(final cPreCreateManager Manager)
    {
      final cHandler Parent = this;
      return new iPreCreateJob()
      {
        public boolean IsFinished()
        {
          return Manager.FinishJobs(Parent);
        }

        public iPreCreateJobParent call() throws Exception
        {
          // The wait's result is ignored, so after five seconds the job runs on even if never
          // released.
          mRelease.await(5, TimeUnit.SECONDS);
          mRuns.incrementAndGet();
          if (mThrow)
          {
            throw new IllegalStateException("window failed");
          }
          Manager.JobCallback(Parent);
          Parent.JobFinished(this);
          return Parent;
        }
      };
    }

    public void JobFinished(iPreCreateJob Job)
    {
    }
  }

  @Test
  void AllJobsRunAndParentIsToldOnceEvenWhenAJobThrows() throws Exception
  {
    AtomicInteger Runs = new AtomicInteger();
    AtomicInteger Told = new AtomicInteger();
    CountDownLatch Finished = new CountDownLatch(1);
    // A zero count lets every job run at once.
    CountDownLatch Go = new CountDownLatch(0);
    cPreCreateManager Manager = new cPreCreateManager(M -> { Told.incrementAndGet(); Finished.countDown(); }, null);
    Manager.AddHandler(new cHandler(Runs, false, Go));
    Manager.AddHandler(new cHandler(Runs, true, Go));
    Manager.AddHandler(new cHandler(Runs, false, Go));
    Manager.StartPreCreate();

    assertTrue(Finished.await(5, TimeUnit.SECONDS));
    assertEquals(3, Runs.get());
    // Gives a late second notification time to arrive before the count is checked.
    Thread.sleep(100);
    assertEquals(1, Told.get());
    assertFalse(Manager.IsRunning());
  }

  @Test
  void StopDropsJobsNotStartedAndTellsParentWhenTheRunningOneEnds() throws Exception
  {
    AtomicInteger Runs = new AtomicInteger();
    CountDownLatch Finished = new CountDownLatch(1);
    CountDownLatch Go = new CountDownLatch(1);
    cPreCreateManager Manager = new cPreCreateManager(M -> Finished.countDown(), null);
    Manager.AddHandler(new cHandler(Runs, false, Go));
    Manager.AddHandler(new cHandler(Runs, false, Go));
    Manager.StartPreCreate();
    // Gives the first job time to start and block on the latch before the stop.
    Thread.sleep(200);

    Manager.StopPreCreate();
    // The parent is not told while the running job is still held.
    assertEquals(1, Finished.getCount());
    Go.countDown();

    assertTrue(Finished.await(5, TimeUnit.SECONDS));
    // The second handler's job was dropped, so there is only one run.
    assertEquals(1, Runs.get());
  }

  @Test
  void AHandlerAddedTwiceHasOneJobWhichIsWaitedForWhileItRuns() throws Exception
  {
    AtomicInteger Runs = new AtomicInteger();
    CountDownLatch Go = new CountDownLatch(1);
    cPreCreateManager Manager = new cPreCreateManager(M -> { }, null);
    cHandler Handler = new cHandler(Runs, false, Go);
    Manager.AddHandler(Handler);
    Manager.AddHandler(Handler);
    Manager.StartPreCreate();
    Thread.sleep(200);
    // Releases the job from another thread after 200 ms, so FinishJobs is entered while the job
    // still waits.
    java.util.concurrent.CompletableFuture.runAsync(Go::countDown, java.util.concurrent.CompletableFuture.delayedExecutor(200, TimeUnit.MILLISECONDS));
    // The handler must not build its windows itself while its job builds them.
    assertTrue(Manager.FinishJobs(Handler) && Manager.FinishJobs(Handler));
    // One run shows that the second AddHandler made no second job.
    assertEquals(1, Runs.get());
  }
}
