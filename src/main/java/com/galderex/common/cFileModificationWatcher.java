package com.galderex.common;

import java.io.File;

/**
 * Polls a file once a second and tells the callback (on this watcher's thread) whether the file
 * exists each time it is made, changed or deleted. Given a removable drive's marker file, the file
 * is only looked at while the marker is present.
 */
public class cFileModificationWatcher extends Thread
{
  public static interface iFileModificationCallback
  {
    public void FileModified(boolean Exists);
  }

  private static final long POLL_PERIOD_MS = 1000;

  private final iFileModificationCallback mCallback;
  private final File mFile;
  private final File mRemovableFile;
  private volatile boolean mTerminate;

  public cFileModificationWatcher(iFileModificationCallback Callback, String FileName)
  {
    this(Callback, FileName, null);
  }

  public cFileModificationWatcher(iFileModificationCallback Callback, String FileName, String RemovableFileName)
  {
    super("cFileModificationWatcher:" + FileName);
    mCallback = Callback;
    mFile = new File(FileName);
    mRemovableFile = (RemovableFileName == null) ? null : new File(RemovableFileName);
    setDaemon(true);
    start();
  }

  @Override
  public void run()
  {
    // The state at the start is the reference; only later changes are reported.
    String LastState = State();
    while (!mTerminate)
    {
      try
      {
        // An interrupt only ends this sleep early; the loop stops only on mTerminate.
        sleep(POLL_PERIOD_MS);
      }
      catch (InterruptedException e)
      {
      }

      if (!mTerminate && (mRemovableFile == null || mRemovableFile.exists()))
      {
        String NewState = State();
        if (!NewState.equals(LastState))
        {
          LastState = NewState;
          mCallback.FileModified(mFile.exists());
        }
      }
    }
  }

  private String State()
  {
    // An existing file's state always contains ':', so it never equals the "" of a missing file;
    // creating or deleting the file always counts as a change.
    return mFile.exists() ? (mFile.lastModified() + ":" + mFile.length()) : "";
  }

  /** Stops the watching within a poll period; the callback is not called after the current poll. */
  public void Terminate()
  {
    mTerminate = true;
  }
}
