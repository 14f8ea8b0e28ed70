/*
 * Keeps a running uptime total that survives restarts by writing it to two files in FilePath,
 * switching between them on each tick. At startup it resumes from whichever file holds the larger
 * value, then wakes every TickSpeed ms and adds the wall-clock time that actually passed. Because
 * the files take turns, a write that is cut short damages at most one file, and the other still
 * holds the previous total. The constructor starts the thread itself. GetUpTime can be read from
 * other threads through the volatile field.
 */
package com.galderex.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class cSystemUptimeThread extends Thread
{
  private static final String FILE1 = "UptimeFile1";
  private static final String FILE2 = "UptimeFile2";
  private static final String FILE_SENTINEL = "*";

  private final int mTickSpeed;
  private long mCurrentTime;
  private long mNewTime;

  private volatile long mUpTime;
  private volatile boolean mTerminate;
  private boolean mUsingFirstFile;
  private File mFile1, mFile2;

  public cSystemUptimeThread(String FilePath, int TickSpeed)
  {
    super();
    mTerminate = false;
    mCurrentTime = System.currentTimeMillis();
    mNewTime = mCurrentTime;
    setName("cSystemUptimeThread");
    mTickSpeed = TickSpeed;
    // If Initialise cannot create a missing file, no thread is started and an
    // IllegalArgumentException with an empty message is thrown.
    if(Initialise(FilePath))
      start();
    else throw new IllegalArgumentException("");
  }

  private boolean Initialise(String FilePath)
  {
    mFile1 = new File(FilePath + FILE1);
    mFile2 = new File(FilePath + FILE2);
    long File1Uptime = 0;
    long File2Uptime = 0;
    File FilePathFile = new File(FilePath);
    if(!FilePathFile.exists())
      FilePathFile.mkdirs();

    if(!cUtilityMethods.CheckFile(mFile1))
    {
      if(!WriteOutFile(mFile1, "" + File1Uptime + FILE_SENTINEL))
        return false;
    }
    else
    {
      String File1Contents = cUtilityMethods.ReadFileToString(mFile1);
      // The trailing '*' marks a finished write. "1234*" reads as 1234, while "12" without a
      // sentinel, or a prefix that is not a number, leaves the value at 0.
      if(File1Contents.contains(FILE_SENTINEL))
        try {File1Uptime = Long.parseLong(File1Contents.substring(0, File1Contents.indexOf(FILE_SENTINEL)));}
        catch (NumberFormatException nfe) {}
    }
    if(!cUtilityMethods.CheckFile(mFile2))
    {
      if(!WriteOutFile(mFile2, "" + File2Uptime + FILE_SENTINEL))
        return false;
    }
    else
    {
      String File2Contents = cUtilityMethods.ReadFileToString(mFile2);
      if(File2Contents.contains(FILE_SENTINEL))
        try {File2Uptime = Long.parseLong(File2Contents.substring(0, File2Contents.indexOf(FILE_SENTINEL)));}
        catch (NumberFormatException nfe) {}
    }
    // The next write goes to the file holding the smaller value, so the larger total is kept until
    // a newer one is on disk. With File1 at 500 and File2 at 700, the count resumes at 700 and
    // File1 is overwritten first. With equal values it resumes from File1 and writes File2 first.
    mUsingFirstFile = File1Uptime < File2Uptime;
    if(File1Uptime < File2Uptime)
    {
      mUsingFirstFile = true;
      mUpTime = File2Uptime;
    }
    else {mUsingFirstFile = false; mUpTime = File1Uptime;}
    return true;
  }

  public void run()
  {
    do 
    {
      // An interrupt is ignored, so that tick simply runs early.
      try {sleep(mTickSpeed);} catch (InterruptedException e) {}
      mNewTime = System.currentTimeMillis();
      // The measured elapsed time is added rather than mTickSpeed, so sleep overruns are counted,
      // and so are changes to the system clock.
      mUpTime += (mNewTime - mCurrentTime);
      mCurrentTime = mNewTime;
      // The flag flips before the write, so the following tick uses the other file.
      if(mUsingFirstFile)
      {
        mUsingFirstFile = false;
        WriteOutFile(mFile1, "" + mUpTime + FILE_SENTINEL);
      }
      else
      {
        mUsingFirstFile = true;
        WriteOutFile(mFile2, "" + mUpTime + FILE_SENTINEL);
      }
    }
    while(!mTerminate);
  }

  public long GetUpTime()
  {
    return mUpTime;
  }

  public void Terminate()
  {
    // The loop checks the flag only after a sleep and a write, so up to one more tick and file
    // write can still happen.
    mTerminate = true;
  }

  /**
   * Overwrites the file rather than appending. On IOException it prints to stderr and returns
   * false, and the run loop ignores that result.
   */
  private boolean WriteOutFile(File OutputFile, String Data)
  {
    try
    {
      FileWriter MyFileWriter;
      MyFileWriter = new FileWriter(OutputFile, false);
      MyFileWriter.write(Data);
      MyFileWriter.flush();
      MyFileWriter.close();
      return true;
    }
    catch(IOException e)
    {
      System.err.println("cSystemUptimeThread::WriteOutFile IO Exception Writing File. Name: " + OutputFile + " Exception: " + e.getMessage() + " File.exists() == " + OutputFile.exists());
      return false;
    }
  }

}
