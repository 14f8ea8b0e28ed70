/*
 * Measures how long a logged step took, from a caller-supplied start time on either the nanosecond
 * or the millisecond clock, and writes a batch of these records to a text report file. The
 * constructor takes the end time itself, so each wrapper must be built as soon as the measured
 * step ends. compareTo orders entries longest first, and ExportResults uses that order when
 * sorting is requested. The report can also show a delta against the previous entry and a footer
 * with the total, average and count.
 */
package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.util.Collections;
import java.util.List;

public class cStringDurationWrapper implements Comparable<cStringDurationWrapper>
{
  private static final String NEW_LINE = "\r\n";

  public final long mDuration;
  public final String mLogEntry;
  public final boolean mInNano;

  /**
   * StartTime must come from the clock that InNano selects: System.nanoTime when true,
   * System.currentTimeMillis when false.
   */
  public cStringDurationWrapper (String LogEntry, long StartTime, boolean InNano)
  {
    mInNano = InNano;
    if(mInNano)
      mDuration = System.nanoTime() - StartTime;
    else mDuration = System.currentTimeMillis() - StartTime;
    mLogEntry = LogEntry;
  }

  public String toString()
  {
    if(mInNano)
        return "mDuration: " + cUtilityMethods.WhiteSpacePad(cUtilityMethods.ConvertNanoTimeToStringNano(mDuration), 26, false) + "    ---  \"" + mLogEntry + "\"";
      else return "mDuration: " + cUtilityMethods.WhiteSpacePad(cUtilityMethods.ConvertLongTimeToString(mDuration), 26, false) + "    ---  \"" + mLogEntry + "\"";
  }

  public int compareTo (cStringDurationWrapper o)
  {
    // The order is descending: comparing 5 with 9 returns 1, so an entry of 9 sorts ahead of an
    // entry of 5.
    if(mDuration < o.mDuration)
      return 1;
    if(mDuration == o.mDuration)
      return 0;
    return -1;
  }

  public static void ExportResults (List<cStringDurationWrapper> StringDurationWrappers, String FileNamePrefix, int ExpectedBufferCapacity, boolean SortedResults, boolean ReportDelta, boolean ReportTotal, iTraceManager TraceManager)
  {
    StringBuilder Report = new StringBuilder(ExpectedBufferCapacity);
    // The caller's own list is sorted in place, so its order stays changed after the export.
    if(SortedResults)
      Collections.sort(StringDurationWrappers);
    long Total = 0;
    // Deltas start from 0, so the first delta equals that entry's own duration. For sorted entries
    // 9 then 5, the deltas are 9 and then -4.
    long LastValue = 0;
    boolean InNano = false;
    for (cStringDurationWrapper sdw : StringDurationWrappers)
    {
      if(ReportDelta)
      {
        Report.append("Delta:  ");
        if(sdw.mInNano)
          Report.append(cUtilityMethods.WhiteSpacePad(cUtilityMethods.ConvertNanoTimeToStringNano(sdw.mDuration - LastValue), 26, false));
        else Report.append(cUtilityMethods.WhiteSpacePad(cUtilityMethods.ConvertLongTimeToString(sdw.mDuration - LastValue), 26, false));
        Report.append("    ---  ");
        LastValue = sdw.mDuration;
      }
      Report.append(sdw);
      Report.append(NEW_LINE);
      if(ReportTotal)
      {
        Total += sdw.mDuration;
        // If any single entry used the nanosecond clock, the total and the average are formatted
        // as nanoseconds.
        InNano |= sdw.mInNano;
      }
    }
    if(ReportTotal)
    {
      Report.append(NEW_LINE);
      Report.append(NEW_LINE);
      Report.append("Total: ");
      if(InNano)
        Report.append(cUtilityMethods.ConvertNanoTimeToStringNano(Total));
      else Report.append(cUtilityMethods.ConvertLongTimeToString(Total));
      Report.append("    ---  Average: ");
      if(InNano)
        Report.append(cUtilityMethods.ConvertNanoTimeToStringNano(Total/Math.max(1, StringDurationWrappers.size())));
      else Report.append(cUtilityMethods.ConvertLongTimeToString(Total/Math.max(1, StringDurationWrappers.size())));
      Report.append("    ---  Number: ");
      Report.append(StringDurationWrappers.size());
    }
    // The name joins the prefix, a date-time string and System.nanoTime. The nanoTime part
    // separates exports made within the same date-time string, and the ':' separators go through
    // ReplaceAllNonFileSystemCharachters.
    String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters(FileNamePrefix + ":" + cUtilityMethods.CreateCurrentDateTimeString() + "::" + System.nanoTime() + ".txt", TraceManager, false);
    // The report is written into the directory held by the cDefines path constant.
    cUtilityMethods.WriteStringToFile(cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + FileName, Report.toString(), false, TraceManager);
  }

}
