/*
 * Builds an image manager with a trace manager that records failures, and passes only if
 * construction traced no failure.
 */
package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.debugerrortrace.cFailureRecordingTraceManager;

import org.junit.jupiter.api.Test;

class cImageManagerTest
{
  @Test
  void everyImageSetOfTheManagerLoadsWithNoFailureTraced()
  {
    cFailureRecordingTraceManager Trace = new cFailureRecordingTraceManager();
    new cImageManager(Trace);
    assertTrue(Trace.mFailures.isEmpty(), Trace.mFailures.toString());
  }
}
