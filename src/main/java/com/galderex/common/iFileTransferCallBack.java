package com.galderex.common;

/** Told when a file transfer has ended, and whether it succeeded. */
public interface iFileTransferCallBack
{
  /**
   * Success is false when the transfer did not complete.
   */
  public void FileTransferCompleted(boolean Success);
}
