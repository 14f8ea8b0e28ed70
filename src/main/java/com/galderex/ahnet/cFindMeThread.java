/*
 * Answers UDP discovery requests on the discovery port. The constructor opens a non-blocking
 * datagram channel, binds it, encodes the acknowledgement and starts the thread. About once a
 * second, run reads every waiting datagram and sends the acknowledgement back to each sender whose
 * decoded text equals the find string. Terminate sets a flag and interrupts the sleep; the loop
 * then ends and the channel is closed.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.charset.Charset;

/**************************************************************************************************************************************
 **************************************************************************************************************************************
 *
 *  Thread description
 *    This thread is responsible for creating a connectionless socket
 *    that will read and acknowledge find units on the network that
 *    are looking for that unit
 *
 **************************************************************************************************************************************
 **************************************************************************************************************************************/
public class cFindMeThread extends Thread
{
  /**
   * Maximum datagram size read. DatagramChannel.receive silently drops any bytes beyond the
   * buffer's capacity.
   */
  private static final int DATA_BUFFER_LENGTH = 100;

  private final iTraceManager mTraceManager;
  private final String mFindString;
  private volatile boolean mTerminate;
  private DatagramSocket mFindMeSocket;
  private DatagramChannel mFindMeChannel;
  private ByteBuffer mRxBuffer;
  private ByteBuffer mSendBuffer;
  
  /**
   * Requests and acknowledgements are NUL-terminated strings.
   */
  private static final String TERMINATION_CHARACTER = "\0";

  //----------------------------------------------------------------------------------------------------
  public cFindMeThread(String FindString, String Acknowledgement, iTraceManager TraceManager)
  {
    mFindString = FindString;
    mTraceManager = TraceManager;
    setName("cFindMeThread:\""+mFindString+"\":\""+Acknowledgement+"\"");
    // Priority 3 is below Thread.NORM_PRIORITY (5).
    setPriority(3);
    
    //----------------------------------------
    // Allocate socket
    //----------------------------------------
    try
    {
      mRxBuffer = ByteBuffer.allocateDirect(DATA_BUFFER_LENGTH);
      
      mFindMeChannel = DatagramChannel.open();
      mFindMeSocket = mFindMeChannel.socket();
      // If binding fails, the SocketException is traced and start is never reached, so no replies
      // are ever sent. An IOException from open is dropped without a trace and likewise leaves the
      // thread unstarted.
      mFindMeSocket.bind(new InetSocketAddress(cAudioNet.AHNET_DISCOVERYPORT));
      mFindMeChannel.configureBlocking(false);

      SetAcknowledgement(Acknowledgement);
      
      // start comes last so the channel, receive buffer and send buffer exist before run reads
      // them.
      start();
    }
    catch (SocketException e)
    {
      cUtilityMethods.SendTrace(getName()+" Exception Creating UDP Socket: "+e.getMessage(), mTraceManager, true);
    }
    catch (IOException e)
    {
      
    }
  }// cFindMeThread()

  //----------------------------------------------------------------------------------------------------
  private void SetAcknowledgement(String Acknowledgement)
  {
    if (Acknowledgement != null)
    {
      //----------------------------------------
      // Create the send buffer
      //----------------------------------------
      mSendBuffer = Charset.defaultCharset().encode(Acknowledgement + TERMINATION_CHARACTER);
    }
  }// SetAcknowledgement()
  
  //----------------------------------------------------------------------------------------------------
  public void Terminate()
  {
    mTerminate = true;
    // The interrupt breaks the one-second sleep. The InterruptedException is swallowed by the
    // catch in run, and the loop then sees mTerminate.
    interrupt();
  }// Terminate()
  
  //----------------------------------------------------------------------------------------------------
  public void run()
  {
    while (!mTerminate)// Keep thread loop until terminate is set
    {
      try
      {

        //----------------------------------------
        // Non-blocking read, returns null when no data is waiting
        //----------------------------------------
        mRxBuffer.clear();
        // Because the channel is non-blocking, receive returns null at once when no datagram is
        // waiting.
        InetSocketAddress RemoteAddress = (InetSocketAddress) mFindMeChannel.receive(mRxBuffer);
        
        if (RemoteAddress != null)
        {
          // Drains all queued datagrams before sleeping, so a burst of requests is answered in a
          // single pass.
          do
          {
            //----------------------------------------
            // Decode the receive buffer
            //----------------------------------------
            mRxBuffer.flip();
            String FindRequest = (Charset.defaultCharset().decode(mRxBuffer)).toString();
            
            // Drops just the last character, so the request "ABC" followed by NUL becomes "ABC",
            // which can then equal mFindString.
            if (FindRequest.contains(TERMINATION_CHARACTER))
            {
              FindRequest = FindRequest.substring(0, FindRequest.length()-1);
            }

            if (FindRequest.equals(mFindString))
            {
              try
              {
                //----------------------------------------
                // Request is for this unit, send the acknowledgement
                //----------------------------------------
                mFindMeChannel.send(mSendBuffer.duplicate(), RemoteAddress);
              }
              catch (IOException e)
              {
                cUtilityMethods.SendTrace(getName()+" IOException sending Acknowledgement "+e.getMessage(), mTraceManager, true);
              }
            }
            
            //----------------------------------------
            // Now see if there is any more data still to read
            //----------------------------------------
            mRxBuffer.clear();
            RemoteAddress = (InetSocketAddress) mFindMeChannel.receive(mRxBuffer);
          }
          while (RemoteAddress != null);
        }

        //----------------------------------------
        // Sleep for a second to limit the thread
        //----------------------------------------
        sleep(1000);
      }
      catch (IOException e)
      {
        
      }
      catch (Exception e)
      {
        // do nothing
      }
    }

    // Reached only after mTerminate is set; the channel is closed here so the discovery port is
    // released.
    ShutDownSocket();
  }// run()
  
  //----------------------------------------------------------------------------------------------------
  private synchronized void ShutDownSocket()
  {
    // Closing the channel also closes its socket, so isClosed makes a second call do nothing.
    if ((mFindMeSocket != null) && !mFindMeSocket.isClosed())
    {
      try
      {
        // Close the channel
        mFindMeChannel.close();
      }
      catch (IOException ex)
      {
        // do nothing
      }
    }
  }// ShutDownSocket()
  
  //----------------------------------------------------------------------------------------------------
  protected void finalize() throws Throwable
  {
    try
    {
      // Ensure shutdown
      if ((mFindMeSocket != null) && !mFindMeSocket.isClosed())
      {
        mFindMeChannel.close();
      }
    }
    finally
    {
      super.finalize();
    }
  }// finalize()
}
