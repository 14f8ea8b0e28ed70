package com.galderex.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.Timer;

public class cTransferingFileWatcher
{
  private iFileTransferCallBack mFileTransferCallBack;

  private File mOriginalFile;
  private File mTargetFile;
  private boolean mDeleteOldFile;

  /**
   * The timer period in milliseconds; it is read when mTimer is built, so changing it later has no
   * effect on the timer.
   */
  private int DELAY = 1000;

  private ActionListener TickAction = new ActionListener()
  {
    public void actionPerformed (ActionEvent e)
    {
      Action();
    }
  };

  private Timer mTimer = new Timer(DELAY, TickAction);

  public cTransferingFileWatcher(iFileTransferCallBack FileTransferCallBack, String OriginalFileName, String TargetFileName)
  {
    this(FileTransferCallBack, new File(OriginalFileName), new File(TargetFileName));
  }

  public cTransferingFileWatcher(iFileTransferCallBack FileTransferCallBack, File OriginalFile, File TargetFile)
  {
    this(FileTransferCallBack, OriginalFile, TargetFile, false);
  }

  public cTransferingFileWatcher(iFileTransferCallBack FileTransferCallBack, File OriginalFile, File TargetFile, boolean DeleteOldFile)
  {
    mFileTransferCallBack = FileTransferCallBack;
    mOriginalFile = OriginalFile;
    mTargetFile = TargetFile;
    mDeleteOldFile = DeleteOldFile;
    mTimer.start();
  }

  /**
   * This runs on the Swing event thread each tick. It waits while the sizes or contents differ,
   * and it stops once the copy matches or the target has vanished.
   */
  private void Action()
  {
    if(mOriginalFile.exists()) // If the OriginalFile was deleted then wait for it to re-appear.
    {
      if(mTargetFile.exists())
      {
        if(mOriginalFile.isFile() && mTargetFile.isFile()) // Do not monitor paths.
        {
          // Comparing lengths first is cheap and avoids reading both files on every tick until the
          // sizes match.
          if (mOriginalFile.length() == mTargetFile.length()) // Check the file sizes are the same, if they are check the actual file data.
            try
            {
              if(cUtilityMethods.FilesAreIdentical(mOriginalFile, mTargetFile)) // The files must be identical before sending the copy complete event.
              {
                mFileTransferCallBack.FileTransferCompleted(true);
                if(mDeleteOldFile) // Delete the OriginalFile?
                  mOriginalFile.delete();
                Terminate();
              }
            }
            catch(IOException IOe)
            {
              mFileTransferCallBack.FileTransferCompleted(false);
              Terminate();
            }
        }
      }
      else // The file appears to have disappeared before the copy could complete.
      {
        mFileTransferCallBack.FileTransferCompleted(false);
        Terminate();
      }
    }
  }

  /**
   * Clears the references so no later tick can report again; any tick still queued after this
   * would hit the null fields.
   */
  public void Terminate()
  {
    mTimer.stop();
    mFileTransferCallBack = null;
    mOriginalFile = null;
    mTargetFile = null;
  }

}
