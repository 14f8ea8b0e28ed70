package com.galderex.debugerrortrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Test trace manager that keeps every failure reported to it: error traces (where
 * cUtilityMethods.SendTrace sends a failure) and logged errors. Plain traces and events are dropped.
 */
public class cFailureRecordingTraceManager implements iTraceManager
{
  /**
   * Filled under this object's lock; read it while holding that lock if other threads may still
   * report.
   */
  public final List<String> mFailures = new ArrayList<String>();

  public void Trace(String Message)
  {
  }

  public void Trace(String pattern, Object... arguments)
  {
  }

  public synchronized void TraceError(String Message)
  {
    mFailures.add(Message);
  }

  public synchronized void TraceError(String pattern, Object... arguments)
  {
    // Kept as the formatted text, so records compare as plain strings.
    mFailures.add(String.format(pattern, arguments));
  }

  /**
   * Critical and non-critical errors are both recorded.
   */
  public synchronized void LogError(String Error, boolean Critical)
  {
    mFailures.add(Error);
  }

  public void AddEvent(String Event, boolean Critical)
  {
  }

  public void FlushTraceBuffer()
  {
  }

  public boolean GetTraceBufferEnabled()
  {
    return false;
  }

  public void SetTraceBufferEnabled(boolean Enable)
  {
  }

  public void FlushTraceErrorBuffer()
  {
  }

  public boolean GetTraceErrorBufferEnabled()
  {
    return false;
  }

  public void SetTraceErrorBufferEnabled(boolean Enable)
  {
  }
}
