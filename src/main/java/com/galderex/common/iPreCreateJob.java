package com.galderex.common;

import java.util.concurrent.Callable;

/**
 * A job given to a cPreCreateManager by an iPreCreateJobParent: call() builds the parent's windows
 * on the manager's worker thread and returns the parent.
 */
public interface iPreCreateJob extends Callable<iPreCreateJobParent>
{
  /** True once the job has run, or once its manager no longer runs jobs. */
  public boolean IsFinished();
}
