/*
 * Common base for UDP lost-comms threads. It holds the network object, the trace manager, a
 * datagram channel with send and receive buffers, and shared constants. Terminate sets a volatile
 * flag and interrupts the thread. ShutDownChannel closes the channel only if it is open, and
 * finalize calls it as a fallback. Subclasses supply run and AgeTTL.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**************************************************************************************************************************************
 **************************************************************************************************************************************
 *
 * <p>Main thread class for UDP objects</p>
 *
 * <p>Overview:
 *      This class does not provide a run() implementation, subclasses have to supply it
 *  </p>
 *
 **************************************************************************************************************************************
 **************************************************************************************************************************************/
public abstract class cLostCommsUDPThreadBase extends Thread
{
  protected cAHNet mAHNet;
  protected iTraceManager mTraceManager;
  /**
   * Volatile so a change made by Terminate on another thread is seen by the subclass's run loop.
   */
  protected volatile boolean mTerminate;
  protected DatagramChannel mDatagramChannel;
  protected ByteBuffer mSendByteBuffer;
  protected ByteBuffer mRecieveByteBuffer;
  protected static final int LOST_COMMS_PORT_NUMBER = 51324;
  protected static final int MAX_TTL_IN_SECONDS = 10;
  protected static final String LOST_COMMS_MESSAGE = "LostComms";
  protected static final int LOST_COMMS_INVALID_TTL = 0xFF;
  protected static final int LOST_COMMS_CLEARUP_TTL = 250;

  //----------------------------------------------------------------------------------------------------
  public cLostCommsUDPThreadBase(cAHNet AHNet, iTraceManager TraceManager)
  {
    mAHNet = AHNet;
    mTraceManager = TraceManager;

  }// cLostCommsUDPThreadBase()

  //----------------------------------------------------------------------------------------------------
  public void Terminate()
  {
    mTerminate = true;
    // The interrupt wakes a sleeping or interruptible wait in run, so the flag is checked
    // promptly.
    interrupt();
  }// Terminate()
  
  //----------------------------------------------------------------------------------------------------
  protected void ShutDownChannel()
  {
    // The null and isOpen test makes repeated calls harmless and covers a channel that was never
    // created.
    if ((mDatagramChannel != null) && mDatagramChannel.isOpen())
    {
      try
      {
        // Close the channel
        mDatagramChannel.close();
      }
      catch (IOException e)
      {
        cUtilityMethods.SendTrace("Error Closing Lost Comms NIO Channel", mTraceManager, true);
      }
    }
  }// ShutDownChannel()
  
  //----------------------------------------------------------------------------------------------------
  protected void finalize() throws Throwable
  {
    try
    {
      // Makes sure the channel is closed even if run never shut it down.
      ShutDownChannel();
    }
    finally
    {
      super.finalize();
    }
  }// finalize()
  
  //----------------------------------------------------------------------------------------------------
  public abstract cConnectionThread AgeTTL();// Method to age the Time to Live
}
