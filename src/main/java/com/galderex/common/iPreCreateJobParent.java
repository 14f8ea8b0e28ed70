package com.galderex.common;

/** Owner of pre-create jobs, e.g. a menu handler whose windows are built in the background. */
public interface iPreCreateJobParent
{
  /** Returns a new job for the manager, or null when there is nothing to build. */
  public iPreCreateJob GetJob(cPreCreateManager PreCreateManager);

  /** Called by the job when it has ended. */
  public void JobFinished(iPreCreateJob Job);
}
