// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the trace manager handed to the stand-in's network layer. Errors and events always reach the
// console; plain traces only when the stand-in runs verbose.
package com.galderex.stubs.devices;

import com.galderex.debugerrortrace.iTraceManager;

public class cStandInTraceManager implements iTraceManager
{
  private final String mPrefix;
  private volatile boolean mVerbose;

  public cStandInTraceManager(String Prefix, boolean Verbose)
  {
    mPrefix = Prefix;
    mVerbose = Verbose;
  }

  public void SetVerbose(boolean Verbose)
  {
    mVerbose = Verbose;
  }

  public void Trace(String Message)
  {
    if (mVerbose)
    {
      System.out.println(mPrefix + ": " + Message);
    }
  }

  public void Trace(String pattern, Object... arguments)
  {
    if (mVerbose)
    {
      Trace(String.format(pattern, arguments));
    }
  }

  public void TraceError(String Message)
  {
    System.err.println(mPrefix + " error: " + Message);
  }

  public void TraceError(String pattern, Object... arguments)
  {
    TraceError(String.format(pattern, arguments));
  }

  public void LogError(String Error, boolean Critical)
  {
    TraceError(Error);
  }

  public void AddEvent(String Event, boolean Critical)
  {
    System.out.println(mPrefix + " event: " + Event);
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
