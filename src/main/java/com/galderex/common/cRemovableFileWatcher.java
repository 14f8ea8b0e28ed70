package com.galderex.common;

import java.io.File;

/**
 * Polls once a second for a file, e.g. the marker a removable drive puts down while it is plugged
 * in, and tells the callback (on this watcher's thread) each time the file appears or disappears.
 * A file present at the start is reported as appearing.
 */
public class cRemovableFileWatcher extends Thread
{
  public static interface iRemovableFileCallback
  {
    public void FileState(boolean Exists);
  }

  private static final long POLL_PERIOD_MS = 1000;

  private final iRemovableFileCallback mCallback;
  private final File mFile;
  private volatile boolean mTerminate;

  public cRemovableFileWatcher(iRemovableFileCallback Callback, String FileName)
  {
    super("cRemovableFileWatcher:" + FileName);
    mCallback = Callback;
    mFile = new File(FileName);
    setDaemon(true);
    start();
  }

  @Override
  public void run()
  {
    // Starting at false reports a file present at the start as appearing; a file missing at the
    // start gives no callback.
    boolean FileExisted = false;
    while (!mTerminate)
    {
      // Checked before the first sleep, so the first report comes at once.
      boolean FileExists = mFile.exists();
      if (FileExists != FileExisted)
      {
        FileExisted = FileExists;
        mCallback.FileState(FileExists);
      }

      try
      {
        // An interrupt only ends this sleep early; the loop stops only on mTerminate.
        sleep(POLL_PERIOD_MS);
      }
      catch (InterruptedException e)
      {
      }
    }
  }

  /** Stops the watching within a poll period; the callback is not called after the current poll. */
  public void Terminate()
  {
    mTerminate = true;
  }
}
