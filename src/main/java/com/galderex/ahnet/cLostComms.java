/*
 * Watches connection health with a per-connection time-to-live. Each second, run sends a one-byte
 * message on every connection whose TTL is above zero, ages the TTLs unless stopped, and asks the
 * network object to clear finished connections. Any message received on a live connection resets
 * its TTL to the maximum. When a TTL reaches zero, the loss is logged if reporting is on, and the
 * network object is told. Connection ids are 1-based, and slot id-1 holds each one's state; the
 * constructor starts the thread itself.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/**************************************************************************************************************************************
 **************************************************************************************************************************************
 *
 *  Thread description:
 *    This thread will monitor the health of all connections onto the system
 *
 **************************************************************************************************************************************
 **************************************************************************************************************************************/
public class cLostComms extends Thread
{
  private cAHNet mAHNet;
  private volatile boolean mTerminate;
  private volatile boolean mStopTTL;
  private byte[] mTxBuffer;
  private final iTraceManager mTraceManager;

  // Sleep time for loop in MS

  private static long LOST_COMMS_SLEEP_TIME = 1000;
  private static int LOST_COMMS_MESSAGE_LENGTH = 1;
  /**
   * With the one-second loop, 10 means about ten seconds without any received message before a
   * connection is declared lost.
   */
  public static int LOST_COMMS_MAX_TTL_IN_SECONDS = 10;
  
  //----------------------------------------------------------------------------------------------------
  private class cLostCommsUnits
  {
    /**
     * A value of 0 marks an expired connection. Its slot stays non-null but is skipped by sending,
     * aging and receiving until ConnectionClosed clears it.
     */
    public int mTimeToLive;// Time to live
    public boolean mReportLostComms;// True = report LostComms
  }

  private cLostCommsUnits[] mLostCommsUnits;

  //----------------------------------------------------------------------------------------------------
  public cLostComms(cAHNet AHNet, iTraceManager TraceManager)
  {
    setName("cLostComms");
    mAHNet = AHNet;
    mTraceManager = TraceManager;
    mLostCommsUnits = new cLostCommsUnits[cAHNetcfg.MAX_NUMBER_CONNECTIONS];
    mTxBuffer = new byte[LOST_COMMS_MESSAGE_LENGTH];
    mTxBuffer[0] = cUtilMethods.LOST_COMMS_MESSAGE;
    setPriority(cTasks.LOST_COMMS_PRIORITY);
    // Started last so the slot array and transmit buffer exist before run uses them.
    start();
    
  }// cLostComms()
  
  //----------------------------------------------------------------------------------------------------
  public void run()
  {
    while (!mTerminate)
    {
      //----------------------------------------
      // Send messages on all connections, if the
      // connections have sessions running on them
      //----------------------------------------
      SendMessages();

      //----------------------------------------
      // AgeTTL
      //----------------------------------------
      if (!mStopTTL)
      {
        // StopLostComms only freezes aging; messages are still sent and cleanup still runs each
        // pass.
        AgeTTL();
      }

      //----------------------------------------
      // Now perform clear up operations on network object
      //----------------------------------------
      mAHNet.GetNetConnt().NetworkClearupFinishedConnections();
      
      //----------------------------------------
      // Now sleep ready for next time around the loop
      //----------------------------------------
      try
      {
        // Terminate interrupts this sleep; the exception is ignored, and the while test then ends
        // the loop.
        sleep(LOST_COMMS_SLEEP_TIME);
      }
      catch (InterruptedException e) {}
    }
  }// run()
  
  //----------------------------------------------------------------------------------------------------
  public void Terminate()
  {
    mTerminate = true;
    interrupt();
  }// Terminate()
  
  //----------------------------------------------------------------------------------------------------
  public void StopLostComms()
  {
    mStopTTL = true;
  }// StopLostComms()

  //----------------------------------------------------------------------------------------------------
  private void SendMessages()
  {
    // Loop through the connections
    for (int Index = 0; Index < cAHNetcfg.MAX_NUMBER_CONNECTIONS; Index++)
    {
      if ((mLostCommsUnits[Index] != null) && (mLostCommsUnits[Index].mTimeToLive > 0))
      {
        // Send the message
        mAHNet.GetNetConnt().SendNetworkDatagramMessage(mTxBuffer, Index + 1);
      }
    }
  }// SendMessages()

  //----------------------------------------------------------------------------------------------------
  public void ReceivedMessage(int[] Message, int LocalConnectionId)
  {
    // The message content is not examined. A slot already at 0 is not revived, so a lost
    // connection stays lost until it is closed and created again.
    if ((mLostCommsUnits[LocalConnectionId - 1] != null)
        && (mLostCommsUnits[LocalConnectionId - 1].mTimeToLive > 0))
    {
      mLostCommsUnits[LocalConnectionId - 1].mTimeToLive = LOST_COMMS_MAX_TTL_IN_SECONDS;
    }
  }// ReceivedMessage()

  //----------------------------------------------------------------------------------------------------
  public void NewUDPConnectionThread(cUDPConnectionThread UDPConnectionThread)
  {
    // The id must be between 1 and MAX_NUMBER_CONNECTIONS, or the array access throws. An occupied
    // slot is left untouched and traced.
    int Index = UDPConnectionThread.GetConnectionId() - 1;
    if (mLostCommsUnits[Index] == null)
    {
      mLostCommsUnits[Index] = new cLostCommsUnits();
      mLostCommsUnits[Index].mTimeToLive = LOST_COMMS_MAX_TTL_IN_SECONDS;
      mLostCommsUnits[Index].mReportLostComms = true;
    }
    else
    {
      cUtilityMethods.SendTrace("Lost Comms Unit Already in Use ConnectionId " + UDPConnectionThread.GetConnectionId(), mTraceManager, true);
    }
  }// NewUDPConnectionThread()

  //----------------------------------------------------------------------------------------------------
  private void AgeTTL()
  {
    // Loop through the connections
    for (int Index = 0; Index < cAHNetcfg.MAX_NUMBER_CONNECTIONS; Index++)
    {
      if ((mLostCommsUnits[Index] != null)
          && (mLostCommsUnits[Index].mTimeToLive > 0))
      {
        // Decrement the TTL
        mLostCommsUnits[Index].mTimeToLive--;

        cUtilityMethods.SendTrace("TTL " + mLostCommsUnits[Index].mTimeToLive + " on ConnectionId " + (Index + 1), mTraceManager, false);
        
        // TTL expired
        if (mLostCommsUnits[Index].mTimeToLive == 0)
        {
          // Log the lost comms
          LogLostComms(Index);

          // Now inform the Network object the connection is lost
          mAHNet.GetNetConnt().NetworkUnitLostComms(Index + 1);
        }
      }
    }
  }// AgeTTL()

  //----------------------------------------------------------------------------------------------------
  private void LogLostComms(int Index)
  {
    // When reporting is off, the event is not logged, but the network object is still told of the
    // loss by AgeTTL.
    if (mLostCommsUnits[Index].mReportLostComms)
    {
      // Get the connection thread
      cConnectionThread ConnectionThread = mAHNet.GetNetConnt().NetworkGetConnectionThread(Index + 1);

      if (ConnectionThread != null)
      {
        //----------------------------------------
        // Log the lost comms
        //----------------------------------------
        String Buffer = "Lost Comms to Unit" + ConnectionThread.GetHostName();
        cUtilityMethods.SendEvent(Buffer, mTraceManager, true);
      }
      else
      {
        //----------------------------------------
        // No connection thread for this ConnectionId
        //----------------------------------------
        cUtilityMethods.SendTrace("Lost Comms Failure, Connection Thread not found " + (Index + 1), mTraceManager, true);
      }
    }
  }// LogLostComms()

  //----------------------------------------------------------------------------------------------------
  public void ConnectionClosed(int ConnectionId)
  {
    // Clearing the slot makes it free again for NewUDPConnectionThread with the same id.
    mLostCommsUnits[ConnectionId - 1] = null;
  }// ConnectionClosed()

  //----------------------------------------------------------------------------------------------------
  public void SetReportLostComms(int ConnectionId, boolean ReportLostComms)
  {
    if (mLostCommsUnits[ConnectionId - 1] != null)
    {
      mLostCommsUnits[ConnectionId - 1].mReportLostComms = ReportLostComms;
    }
    else
    {
      cUtilityMethods.SendTrace("Set Report Lost Comms failed, Connection Thread not found " + ConnectionId, mTraceManager, true);
    }
  }// SetReportLostComms()

  //----------------------------------------------------------------------------------------------------
  public boolean GetReportLostComms(int ConnectionId)
  {
    if (mLostCommsUnits[ConnectionId - 1] != null)
    {
      return mLostCommsUnits[ConnectionId - 1].mReportLostComms;
    }
    else
    {
      cUtilityMethods.SendTrace("Set Report Lost Comms failed, Connection Thread not found " + ConnectionId, mTraceManager, true);
    }

    // An empty slot returns false, which looks the same as reporting being switched off.
    return false;
  }// GetReportLostComms()
}
