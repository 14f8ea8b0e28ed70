package com.galderex.common;

import java.io.File;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Polls a folder once a second and tells the callback (on this watcher's thread) whether the folder
 * exists each time a file in it is added, removed or changed, or the folder itself comes or goes.
 * Given a removable drive's marker file, the folder is only looked at while the marker is present.
 */
public class cDirectoryContentsWatcher extends Thread
{
  public static interface iDirectoryContentsCallback
  {
    public void DirectoryContentsChanged(boolean Exists);
  }

  private static final long POLL_PERIOD_MS = 1000;

  private final iDirectoryContentsCallback mCallback;
  private final File mDirectory;
  private final File mRemovableFile;
  private volatile boolean mTerminate;

  public cDirectoryContentsWatcher(iDirectoryContentsCallback Callback, String DirectoryName)
  {
    this(Callback, DirectoryName, null);
  }

  public cDirectoryContentsWatcher(iDirectoryContentsCallback Callback, String DirectoryName, String RemovableFileName)
  {
    super("cDirectoryContentsWatcher:" + DirectoryName);
    mCallback = Callback;
    mDirectory = new File(DirectoryName);
    mRemovableFile = (RemovableFileName == null) ? null : new File(RemovableFileName);
    // As a daemon, a watcher that is never terminated does not keep the program running.
    setDaemon(true);
    // All fields are assigned before start(), so run() always sees them set.
    start();
  }

  @Override
  public void run()
  {
    // The contents at the start are the reference; only later changes are reported.
    TreeMap<String, String> LastContents = Contents();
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

      // While the marker is missing, LastContents is kept, so the first poll after it returns
      // compares with the contents from before it went.
      if (!mTerminate && (mRemovableFile == null || mRemovableFile.exists()))
      {
        TreeMap<String, String> NewContents = Contents();
        // Objects.equals accepts null on either side, so a folder that appears or disappears
        // counts as a change.
        if (!Objects.equals(NewContents, LastContents))
        {
          LastContents = NewContents;
          mCallback.DirectoryContentsChanged(mDirectory.exists());
        }
      }
    }
  }

  /** Name to modification time and size of each entry; null when the folder is missing. */
  private TreeMap<String, String> Contents()
  {
    File[] Entries = mDirectory.listFiles();
    if (Entries == null)
    {
      return null;
    }
    TreeMap<String, String> Result = new TreeMap<String, String>();
    for (File Entry : Entries)
    {
      // The value is time and size together, e.g. "12345:42", so a change to either counts.
      Result.put(Entry.getName(), Entry.lastModified() + ":" + Entry.length());
    }
    return Result;
  }

  /** Stops the watching within a poll period; the callback is not called after the current poll. */
  public void Terminate()
  {
    mTerminate = true;
  }
}
