package com.galderex.common;

/** Owner of a cPreCreateManager, told when the manager has no more jobs to run. */
public interface iPreCreateManagerParent
{
  /**
   * The manager is passed in, so one parent can tell its managers apart.
   */
  public void AllJobsFinished(cPreCreateManager PreCreateManager);
}
