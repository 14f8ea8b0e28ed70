package com.galderex.common;

import javax.swing.SwingUtilities;

/**
 * The classic worker: construct() runs on a thread of its own once start() is called, then
 * finished() runs on the event thread.
 */
public abstract class SwingWorker
{
  private final Thread mThread;

  /** The work to do off the event thread. */
  public abstract Object construct();

  /** Runs on the event thread after construct() has returned; does nothing unless overridden. */
  public void finished()
  {
  }

  public SwingWorker()
  {
    // finished() is wrapped so it can be queued on the event thread once construct() returns.
    final Runnable DoFinished = new Runnable()
    {
      public void run()
      {
        finished();
      }
    };

    Runnable DoConstruct = new Runnable()
    {
      public void run()
      {
        construct();
        // This is reached only when construct() returns normally, and its return value is not
        // kept.
        SwingUtilities.invokeLater(DoFinished);
      }
    };

    mThread = new Thread(DoConstruct, "SwingWorker");
  }

  /** Starts construct() on the worker thread; a second call does nothing. */
  public synchronized void start()
  {
    // A Thread can be started once; checking NEW avoids IllegalThreadStateException on later
    // calls.
    if (mThread.getState() == Thread.State.NEW)
    {
      mThread.start();
    }
  }
}
