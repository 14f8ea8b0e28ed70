/*
 * Runs an update of a unit's stored RedBoot and Application images over a telnet session. Each
 * image is pushed as a framed binary transfer on a second port. Start connects if needed, then
 * reads the telnet stream and gathers text until a "RedBoot> " prompt or a "continue (y/n)? "
 * question appears. TelnetStringReceived checks that text against what the current state expects
 * and feeds an acknowledge or refuse event to ProcessEvent. ProcessEvent performs the action mFSM
 * gives for the current state, such as sending a command, a confirmation or a file, then moves to
 * the table's next state. Any refusal ends the run with a false result, and reaching the final
 * step ends it with true.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileLock;
import java.nio.channels.SocketChannel;

public class cRemoteUpdateClient
{
   // Private class to build the FSM
   private class cFSM
   {
      /**
       * Each instance is one cell of mFSM: the action taken when a given event arrives in the
       * row's state, and the state entered after it.
       */
      public cFSM(eState NextState, eAction Action)
      {
          mNextState = NextState;
          mAction = Action;
      }
      private eState mNextState;
      private eAction mAction;
   }
   
   // Construction parameters
   protected final iTraceManager mTraceManager;
   private String mHostName;
   private File mApplication;
   /**
    * When null, the handshake skips the RedBoot transfer and create steps and goes straight to the
    * application.
    */
   private File mRedBoot;
   
   private Socket mSocket; 
   private BufferedInputStream mBufferedInputStream;
   private BufferedOutputStream mBufferedOutputStream;
   private byte [] mRxBuffer = new byte[RX_BUFFER_SIZE];
   
   /**
    * Checked only at the top of the read loop in Start, so a call to Terminate takes effect once
    * the current blocking read returns.
    */
   private volatile boolean mTerminate;     // volatile to prevent optimiser optimising us into an endless loop
   /**
    * Telnet text gathered since the last event; ProcessEvent empties it, and every validator
    * searches it with contains.
    */
   private String mReceivedString;
   /**
    * Value returned by Start; set true only by a finishing success action and set false by
    * UPDATE_FAILED.
    */
   private boolean mResult;
   private boolean mConnected;
   /**
    * Outcome of the last SendFile, held until the unit's next prompt so the two transfer states
    * can turn it into an event; cleared once read.
    */
   private boolean mRemoteResult = false;
   private eState mState;
   private String mUnitIPAddress;
   /**
    * When set, the step after the application create sends resetIp with mResetIp and waits for a
    * reply containing "Successful" before finishing.
    */
   private boolean mResetNetworkSettings = false;
   private String mResetIp;
   /**
    * Frame delimiters placed before and after each image sent by SendFile.
    */
   private static final byte STARTBYTE = (byte)0x55;
   private static final byte ENDBYTE = (byte)0xaa;
   
   /**
    * Port for the framed image transfer in SendFile; the telnet session uses the next port up.
    */
   public static final int REMOTE_UPDATE_PORT = 51322;
   public static final int REDBOOT_GDB_TELNET_PORT = 51323;
   private static final int RX_BUFFER_SIZE = 1024;
   /**
    * Milliseconds; used as the telnet connect timeout and as the read timeout on the transfer
    * channel.
    */
   private static final int SO_TIMEOUT = 10000;
   /**
    * Connection attempts SendFile makes, with a one-second sleep after each attempt that throws.
    */
   private static final int MAX_RETRIES = 10;

   private static final String PROMPT_STRING = "RedBoot> ";
   private static final String FIS_CREATE_NEW_REDBOOT_CONFIRM_PRE_FIS_FILE_NAME_REQUEST_STRING = "An image named '";
   private static final String FIS_CREATE_NEW_REDBOOT_CONFIRM_POST_FIS_FILE_NAME_REQUEST_STRING = "' exists - continue (y/n)? ";
   private static final String FIS_CREATE_NEW_REDBOOT_SUCCESS_STRING = "... Erase from";
   private static final String FIS_CREATE_NEW_REDBOOT_CONFIRM_RESPONSE_STRING = "y\r\n";
   private static final String FIS_DELETE_OLD_APPLICATION_STRING = "fis delete Application\r\n";
   private static final String FIS_DELETE_OLD_APPLICATION_CONFIRM_PRE_FIS_FILE_NAME_REQUEST_STRING = "Delete image '";
   private static final String FIS_DELETE_OLD_APPLICATION_CONFIRM_POST_FIS_FILE_NAME_REQUEST_STRING = "' - continue (y/n)? ";
   private static final String FIS_DELETE_OLD_APPLICATION_SUCCESS_STRING = "... Erase from";
   private static final String FIS_CREATE_NEW_APPLICATION_SUCCESS_STRING = "... Erase from";
   private static final String FIS_DELETE_OLD_APPLICATION_CONFIRM_RESPONSE_STRING  = "y\r\n";
   private static final String FIS_CREATE_NEW_APPLICATION_STRING  = "fis create -e 0x40000 -r 0x40000 Application\r\n";
   private static final String FIS_CREATE_NEW_REDBOOT_STRING = "fis create RedBoot\r\n";
   private static final String END_OF_CONFIRM_DELETE_STRING   = "continue (y/n)? ";
   private static final String END_OF_CONFIRM_CREATE_STRING   = "continue (y/n)? ";
   private static final String FIS_APPLICATION_FILE_NAME = "Application";
   private static final String FIS_REDBOOT_FILE_NAME = "RedBoot";
   private static final String CRLF = "\r\n";
   private static final String REMOTE_UPDATE_COMMAND = "update\r\n";
   private static final String RESET_UNIT_STRING = "reset\r\n";
   private static final String FCONFIG_RESETIP_COMMAND = "resetIp %s\r\n";
   private static final String FCONFIG_CONFIRM = "Successful"; 
   
   /**
    * Declaration order matters: each ordinal indexes a row of mFSM, so adding or reordering states
    * needs the table rows changed to match.
    */
   private enum eState
   {
      STATE_HANDSHAKE_WITH_HOST,
      STATE_REMOTE_REDBOOT,
      STATE_FIS_CREATE_NEW_REDBOOT,
      STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM,
      STATE_REMOTE_APPLICATION,
      STATE_FIS_DELETE_OLD_APPLICATION,
      STATE_FIS_DELETE_OLD_APPLICATION_CONFIRM,
      STATE_FIS_CREATE_NEW_APPLICATION,
      STATE_FCONFIG,
      STATE_IDLE
   };
   
   private enum eAction
   {
      NO_ACTION,
      SEND_REMOTE_REDBOOT_STRING,
      SEND_FIS_CREATE_NEW_REDBOOT_STRING,
      SEND_FIS_CREATE_NEW_REDBOOT_CONFIRM_STRING,
      SEND_REMOTE_APPLICATION_STRING,
      SEND_FIS_DELETE_OLD_APPLICATION_STRING,
      SEND_FIS_DELETE_OLD_APPLICATION_CONFIRM_STRING,
      SEND_FIS_CREATE_NEW_APPLICATION_STRING,
      SEND_FCONFIG,
      UPDATE_SUCCESSFUL,
      UPDATE_FAILED,
   };
   
   /**
    * The ordinal picks the column of mFSM: 0 for acknowledge, 1 for refuse.
    */
   private enum eEvent
   {
      EVENT_REQUEST_ACK,
      EVENT_REQUEST_REFUSED
   };
   
   /**
    * Rows follow eState order and columns follow eEvent order. In each row, the refuse column
    * leads to STATE_IDLE with UPDATE_FAILED, and STATE_IDLE does nothing on either event. For
    * example, an acknowledge in STATE_FIS_CREATE_NEW_APPLICATION performs SEND_FCONFIG and enters
    * STATE_FCONFIG.
    */
   private cFSM[][] mFSM =
   {
     {new cFSM(eState.STATE_REMOTE_REDBOOT,             eAction.SEND_REMOTE_REDBOOT_STRING),                   new cFSM(eState.STATE_IDLE,      eAction.UPDATE_FAILED)},
     {new cFSM(eState.STATE_FIS_CREATE_NEW_REDBOOT,     eAction.SEND_FIS_CREATE_NEW_REDBOOT_STRING),           new cFSM(eState.STATE_IDLE,      eAction.UPDATE_FAILED)},
     {new cFSM(eState.STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM,     eAction.SEND_FIS_CREATE_NEW_REDBOOT_CONFIRM_STRING),    new cFSM(eState.STATE_IDLE,      eAction.UPDATE_FAILED)},
     {new cFSM(eState.STATE_REMOTE_APPLICATION,         eAction.SEND_REMOTE_APPLICATION_STRING),               new cFSM(eState.STATE_IDLE,      eAction.UPDATE_FAILED)},
     {new cFSM(eState.STATE_FIS_DELETE_OLD_APPLICATION,          eAction.SEND_FIS_DELETE_OLD_APPLICATION_STRING),    new cFSM(eState.STATE_IDLE,      eAction.UPDATE_FAILED)},
     {new cFSM(eState.STATE_FIS_DELETE_OLD_APPLICATION_CONFIRM,          eAction.SEND_FIS_DELETE_OLD_APPLICATION_CONFIRM_STRING),    new cFSM(eState.STATE_IDLE,      eAction.UPDATE_FAILED)},
     {new cFSM(eState.STATE_FIS_CREATE_NEW_APPLICATION, eAction.SEND_FIS_CREATE_NEW_APPLICATION_STRING),         new cFSM(eState.STATE_IDLE,      eAction.UPDATE_FAILED)},    
     {new cFSM(eState.STATE_FCONFIG,                    eAction.SEND_FCONFIG),                                 new cFSM(eState.STATE_IDLE,      eAction.UPDATE_FAILED)},                                                   
     {new cFSM(eState.STATE_IDLE,                       eAction.UPDATE_SUCCESSFUL),                            new cFSM(eState.STATE_IDLE,      eAction.UPDATE_FAILED)},
     {new cFSM(eState.STATE_IDLE,                       eAction.NO_ACTION),                                    new cFSM(eState.STATE_IDLE,      eAction.NO_ACTION)},
   };

   /**
    * Sets up a full run starting in the handshake state; the application is sent after RedBoot,
    * and RedBoot may be null to skip it.
    */
   public cRemoteUpdateClient(String HostName, File Application, File RedBoot, iTraceManager TraceManager)
   {    
      mHostName = HostName;
      mApplication = Application;
      mRedBoot = RedBoot;
      mState = eState.STATE_HANDSHAKE_WITH_HOST;
      mUnitIPAddress = HostName;
      mTraceManager = TraceManager;
   }
   
   /**
    * Stores only the trace manager; host, images and starting state are left unset.
    */
   public cRemoteUpdateClient(iTraceManager TraceManager)
   {
	   mTraceManager = TraceManager; 
   }
   
   /**
    * The address is substituted into the resetIp command; this takes effect only if set before the
    * run reaches the SEND_FCONFIG step.
    */
   public void SetResetNetworkSettings(boolean Reset, String IPAddress)
   {
	   mResetNetworkSettings = Reset;
	   mResetIp = IPAddress; 
   }
   
   public void Terminate()
   {
	   mTerminate = true;
   }
   /**
    * Blocks the calling thread until the run ends and returns mResult, or returns false at once if
    * the telnet connection cannot be made. Every reply and file transfer is sent from inside
    * TelnetMessageReceived, so the run advances only as the unit sends text.
    */
   public boolean Start()
   {
      if(!mConnected)
      {
         ConnectToHost();
      }
      if(mConnected)
      {            
         while(!mTerminate)
         {
            try
            {
               // A fresh buffer is used for each read, and only the first NumberOfBytesRxed bytes
               // are decoded.
               mRxBuffer = new byte[RX_BUFFER_SIZE];
               int NumberOfBytesRxed = 0;
               // On end of stream read returns -1, which ends the loop.
               NumberOfBytesRxed = mBufferedInputStream.read(mRxBuffer, 0, RX_BUFFER_SIZE);              
               if (NumberOfBytesRxed < 0)
               {
                  mTerminate = true;
               }
               else
               {
                  TelnetMessageReceived(NumberOfBytesRxed);
               }
            }
            catch (IOException e)
            {
            	if( mTraceManager != null)
				{
            		mTraceManager.TraceError( mHostName + " Error getting socket buffer availability: " +  e.getMessage());
				}
               // An I/O error ends the loop without changing mResult, so Start returns false
               // unless a success action already ran.
               mTerminate = true;
            } 
         }
         if( mTraceManager != null)
		 {
         	mTraceManager.Trace( mHostName + " Telnet Update Run() - Finished");
		 }
         return mResult;
      }
      else
      {
         return false;
      }
   }

   /**
    * Opens the telnet connection to port 51323 with a 10-second connect timeout, then wraps the
    * socket in buffered streams. No read timeout is set on this socket, so reads in Start block
    * until data, end of stream or an error. mConnected becomes true only when every step succeeds;
    * each failure is traced and returns false.
    */
   public boolean ConnectToHost()
   {
      try
      {
         InetAddress IPaddress;
         IPaddress = InetAddress.getByName(mHostName);
         SocketAddress Address = new InetSocketAddress(IPaddress, REDBOOT_GDB_TELNET_PORT);
         mSocket = new Socket();
         // Disabling linger lets close return at once instead of waiting for unsent data.
         mSocket.setSoLinger(false, 0);
         mSocket.connect(Address,SO_TIMEOUT);
      }
      catch (UnknownHostException Hoste)
      {
    	  if( mTraceManager != null)
		  {
         mTraceManager.TraceError("cTelnetFirmwareUpdateClient::ConnectToHost("+mHostName+") UnknownHostException:"+Hoste.getMessage());
		  }
         return false;
      }
      catch (IOException e)
      {
    	  if( mTraceManager != null)
		  {
         mTraceManager.TraceError( mHostName + " Error Creating Socket: " +  e.getMessage());
		  }
         return false;
      }

      try
      {
         /**
          * Create the I/O streams
          */
         mBufferedInputStream = new BufferedInputStream(mSocket.getInputStream(), RX_BUFFER_SIZE );
         mBufferedOutputStream = new BufferedOutputStream(mSocket.getOutputStream());
      }
      catch (IOException e)
      {
    	  if( mTraceManager != null)
		  {
    		  mTraceManager.TraceError( mHostName + " Error Creating Stream: " +  e.getMessage());
		  }
         return false;
      }
      mConnected = true;
      return true;
   }
   
   public boolean IsConnected()
   {
      return mConnected;
   }
   
   /**
    * Sends "reset" on the telnet session; nothing is sent if the streams were never created.
    */
   public void IssueRestartCommand()
   {
      // send unit the reset command
	   TXString(RESET_UNIT_STRING);
   }
   
   /**
    * A null socket, left when ConnectToHost never created one, is caught and traced rather than
    * thrown.
    */
   public void CloseSocket()
   {
      try
      {
         mSocket.close();
      }
      catch (IOException e)
      {
    	  if( mTraceManager != null)
    	  {
    		  mTraceManager.TraceError( mHostName + " IO Error Closing Socket : " + e.getMessage());
         }
      }
      catch (NullPointerException e)
      {
    	  if( mTraceManager != null)
    	  {
    		  mTraceManager.Trace("No Socket to Close : "+  e.getMessage());
    	  }
      }
   }
   
   /**
    * Appends the new bytes and reacts only when the text now holds the boot prompt or a y/n
    * question; otherwise it keeps waiting for more data. The prompt is checked first, so when both
    * are present the prompt wins.
    */
   private void TelnetMessageReceived(int NumberOfBytesRecieved)
   {
      mReceivedString += new String(mRxBuffer,0,NumberOfBytesRecieved);
      if(mReceivedString.contains(PROMPT_STRING))
      {
         TelnetStringReceived(PROMPT_STRING);
      }
      else
      {
         if (mReceivedString.contains(END_OF_CONFIRM_DELETE_STRING))
         {
            // delete prompt received
            TelnetStringReceived(END_OF_CONFIRM_DELETE_STRING);
         }
         else
         {
            if (mReceivedString.contains(END_OF_CONFIRM_CREATE_STRING))
            {
               // create prompt received
               TelnetStringReceived(END_OF_CONFIRM_CREATE_STRING);
            }
         }         
      }
   }

   /**
    * Decides whether the text gathered for the current state is the expected reply and turns that
    * into an acknowledge or refuse event. In the two transfer states the text is not examined; the
    * result of the preceding SendFile decides.
    */
   private void TelnetStringReceived(String PromptString)
   {
      boolean ActionSuccessful;
      // is the response valid for the current state?
      switch(mState)
      {
         case STATE_HANDSHAKE_WITH_HOST:
         {
            // we have just connected to the unit and we can receive redboot or application
            // telnet strings from the unit.
            ActionSuccessful = ValidateRedBootPromptString(PromptString);
            if(ActionSuccessful)
            {
               // Jumping to STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM makes the acknowledge below use
               // that row of mFSM, which sends the application and enters
               // STATE_REMOTE_APPLICATION.
               if (mRedBoot == null)
               {
                  // if we do not have a RedBoot to send, then send next event so we do
                  // not send the remote app command
                  mState = eState.STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM;                  
               }
            }
            break;
         }
         case STATE_REMOTE_REDBOOT:
         {
            // Set by SendFile when the RedBoot transfer ended with "Finished:1"; cleared so a
            // later prompt cannot reuse it.
            ActionSuccessful = mRemoteResult;
            mRemoteResult = false;
            break;
         }
         case STATE_FIS_CREATE_NEW_REDBOOT:
         {
            ActionSuccessful = ValidateFISCreateRedBootConfirmString();
            break;
         }
         case STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM:
         {
            ActionSuccessful = ValidateFISCreateRedBootSuccessfulString();
            break;
         }
         case STATE_REMOTE_APPLICATION:
         {
            ActionSuccessful = mRemoteResult;
            mRemoteResult = false;
            break;
         }
         case STATE_FIS_DELETE_OLD_APPLICATION:
         {
            ActionSuccessful = ValidateFISDeleteApplicationConfirmString();
            break;
         }
         case STATE_FIS_DELETE_OLD_APPLICATION_CONFIRM:
         {
            ActionSuccessful = ValidateFISDeleteApplicationSuccessfulString();
            break;
         }
         case STATE_FIS_CREATE_NEW_APPLICATION:
         {
            ActionSuccessful = ValidateFISCreateApplicationSuccessfulString();
         	break;
         }
         case STATE_FCONFIG:
         {
            ActionSuccessful = ValidateFconfigConfirmString();
         	break;
         }
         // Reached in STATE_IDLE, where a refuse leads to NO_ACTION, so text arriving after the
         // run has ended changes nothing.
         default:
         {
            ActionSuccessful = false;
            break;
         }
      }
      if(ActionSuccessful)
      {
         ProcessEvent(eEvent.EVENT_REQUEST_ACK);
      }
      else
      {
         ProcessEvent(eEvent.EVENT_REQUEST_REFUSED);
      }
   }

   /**
    * Writes the command in the platform's default charset and flushes at once so the unit receives
    * it before the next read. Write errors are traced, not thrown, so callers cannot tell that a
    * send failed.
    */
   private void TXString(String Message)
   {
      try
      {
         if(!mSocket.isConnected())
         {
        	 mTraceManager.TraceError("Connection Failed!");
         }
         if (mBufferedOutputStream != null)
         {
            mBufferedOutputStream.write(Message.getBytes());
            mBufferedOutputStream.flush();
         }
      }
      catch (IOException e)
      {
    	  if( mTraceManager != null)
    	  {
    		  mTraceManager.TraceError("Error TX Telnet String " + e.getMessage());
    	  }
      }
      catch (NullPointerException e)
      {
    	  if( mTraceManager != null)
    	  {
    		  mTraceManager.TraceError("Error Socket is null " + e.getMessage());
    	  }
      }
   }
   
   /**
    * Matches only when the marker that triggered the call is the boot prompt itself, not a y/n
    * question.
    */
   private boolean ValidateRedBootPromptString(String ReceivedString)
   {
      if ( ReceivedString.compareTo(PROMPT_STRING) == 0)
      {
         return true;
      }
      else
      {
         return false;
      }
  }
   
   /**
    * Expects "An image named 'RedBoot' exists - continue (y/n)? " somewhere in the gathered text.
    */
   private boolean ValidateFISCreateRedBootConfirmString()
   {
      String ExpectedResponseString = FIS_CREATE_NEW_REDBOOT_CONFIRM_PRE_FIS_FILE_NAME_REQUEST_STRING+FIS_REDBOOT_FILE_NAME+FIS_CREATE_NEW_REDBOOT_CONFIRM_POST_FIS_FILE_NAME_REQUEST_STRING;
      if (mReceivedString.contains(ExpectedResponseString))
      {
         return true;
      } 
      else
      {
         return false;
      }
   }
   
   
   /**
    * Success is judged only by "... Erase from" appearing in the text gathered up to the next
    * prompt.
    */
   private boolean ValidateFISCreateRedBootSuccessfulString()
   {
      if(mReceivedString.contains(FIS_CREATE_NEW_REDBOOT_SUCCESS_STRING))
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   
   
   /**
    * Expects "Delete image 'Application' - continue (y/n)? " somewhere in the gathered text.
    */
   private boolean ValidateFISDeleteApplicationConfirmString()
   {
      String ExpectedResponseString = FIS_DELETE_OLD_APPLICATION_CONFIRM_PRE_FIS_FILE_NAME_REQUEST_STRING+FIS_APPLICATION_FILE_NAME+FIS_DELETE_OLD_APPLICATION_CONFIRM_POST_FIS_FILE_NAME_REQUEST_STRING;
      if (mReceivedString.contains(ExpectedResponseString))
      {
         return true;
      } 
      else
      {
         return false;
      }
   }
   
   /**
    * Uses the same success marker as the two create checks; only the current state tells the three
    * steps apart.
    */
   private boolean ValidateFISDeleteApplicationSuccessfulString()
   {
      if(mReceivedString.contains(FIS_DELETE_OLD_APPLICATION_SUCCESS_STRING))
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   
 
   private boolean ValidateFISCreateApplicationSuccessfulString()
   {
      if(mReceivedString.contains(FIS_CREATE_NEW_APPLICATION_SUCCESS_STRING))
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   
   /**
    * The reply to the resetIp command counts as success when it contains "Successful" anywhere.
    */
   private boolean ValidateFconfigConfirmString()
   {
      if(mReceivedString.contains(FCONFIG_CONFIRM))
      {
    	  return true;
      }
      else
      {
         return false;
      }
   }
   
   /**
    * Performs the cell's action first and only then moves to the cell's next state. Both lookups
    * use the state before the move, so the action belongs to the state being left. The text buffer
    * is emptied first so the next check sees only replies to what is sent here.
    */
   private void ProcessEvent(eEvent Event)
   {
      // clear the receive buffer to allow us to start a new accumulation
      mReceivedString = "";
      eAction Action = mFSM[mState.ordinal()][Event.ordinal()].mAction;
      switch (Action)
      {
         case NO_ACTION:
         {
            break;
         }
         // Sends the update command, then transfers the RedBoot image on the separate port while
         // the telnet session waits. The result is judged at the unit's next prompt.
         case SEND_REMOTE_REDBOOT_STRING:
         {
            // send the update command to the unit
            TXString(REMOTE_UPDATE_COMMAND);
            
            // send the raw binary image
            mRemoteResult = SendFile(mHostName,mRedBoot);
            
            break;
         }
         case SEND_FIS_CREATE_NEW_REDBOOT_STRING:
         {
            // send the create redboot string that will prompt the unit to request user confirmation of file overwrite
            TXString(FIS_CREATE_NEW_REDBOOT_STRING);
            break;
         }
         case SEND_FIS_CREATE_NEW_REDBOOT_CONFIRM_STRING:
         {
            // send the create redboot confirmation sequence
            TXString(FIS_CREATE_NEW_REDBOOT_CONFIRM_RESPONSE_STRING);
            break;
         }
         // Same as the RedBoot transfer but with the application image, judged in
         // STATE_REMOTE_APPLICATION.
         case SEND_REMOTE_APPLICATION_STRING:
         {
            // send the update command to the unit
            TXString(REMOTE_UPDATE_COMMAND);
            
            // send the raw binary image 
            mRemoteResult = SendFile(mHostName,mApplication);
            
            break;
         }         
         case SEND_FIS_DELETE_OLD_APPLICATION_STRING:
         {
        	 // send the request to delete the stored application
            TXString(FIS_DELETE_OLD_APPLICATION_STRING); 	        	  
            break;
         }
         case SEND_FIS_DELETE_OLD_APPLICATION_CONFIRM_STRING:
         {
            // confirm the deletion
            TXString(FIS_DELETE_OLD_APPLICATION_CONFIRM_RESPONSE_STRING);
            break;
         }
         case SEND_FIS_CREATE_NEW_APPLICATION_STRING:
         {
        	// create the new application image
            TXString(FIS_CREATE_NEW_APPLICATION_STRING);        
            break;
         }
         case SEND_FCONFIG:
         {
        	 // Without a network reset the run finishes here with success; the state still moves
        	 // to STATE_FCONFIG, but the loop stops before another reply is handled.
        	 if(mResetNetworkSettings)
        	 {
                 // send the reset IP command
                 String ResetCommandString = String.format(FCONFIG_RESETIP_COMMAND,mResetIp);
                 TXString(ResetCommandString);
        	 }
        	 else
        	 {
                 mResult = true;
                 mTerminate = true;
        	 }
             break;
         }
         case UPDATE_SUCCESSFUL:
         {
            mResult = true;
            mTerminate = true;
            break;
         }
         // Reached on any refusal; the traced state is the one where the refusal happened, since
         // mState has not moved yet.
         case UPDATE_FAILED:
         {
        	 if( mTraceManager != null)
        	 {
        		 mTraceManager.TraceError("Error during Application Update, CurrentState = " + mState);
        	 }
            mResult = false;
            mTerminate = true;
            break;
         }
         default:
         {
        	 if( mTraceManager != null)
        	 {
        		 mTraceManager.TraceError("Error Unknown State While updating Application, CurrentState = " + mState);
        	 }
            break;
         }
      }
      // Every cell names a next state, so this runs even after an action that ends the run.
      mState = mFSM[mState.ordinal()][Event.ordinal()].mNextState;
   }
   
   /**
    * Returns the host name given to the full constructor, unchanged.
    */
   public String GetHostAddress()
   {
      // return the host address
      return mUnitIPAddress;
   }
   
   
   /**
    * Packs an int into four bytes, most significant first, filling from index 3 down as each low
    * byte is shifted out. Example: 0x00012345 gives 0x00, 0x01, 0x23, 0x45.
    */
   private byte[] GetBytes(int l)
   {
      byte[] Result = new byte[4];
      for (int i = 3; i >= 0; i--)
      {
         Result[i] = (byte) (l & 0xFF);
         l >>= 8;
      }
      return Result;
   }
   
   
   /**
    * Reads the whole file into an array sized from File.length while holding a lock from
    * cUtilityMethods on the stream's channel. Reads repeat until the array is full or the file
    * ends; a short read throws, and the finally block releases the lock.
    */
   private static byte[] GetBytesFromFile(File FileToConvert) throws IOException
   {
      
      FileInputStream MyFileInputStream = new FileInputStream(FileToConvert);
      byte FileBytes[] = new byte[0];
      FileLock lock = cUtilityMethods.LockFileChannel(MyFileInputStream.getChannel(), true);
      try
      {
         long FileLength = FileToConvert.length();
         FileBytes = new byte[(int) FileLength];
         int Offset = 0;
         int NumberOfBytesRead = 0; 
         while ( (Offset < FileBytes.length) && ( (NumberOfBytesRead = MyFileInputStream.read(FileBytes, Offset, FileBytes.length-Offset)) >= 0) )
         {
            // Keep reading the datafile into our byte array
            Offset += NumberOfBytesRead;
         }
         if (Offset < FileBytes.length)
         {
            throw new IOException("Could not completely read file " + FileToConvert.getName());
         }
         MyFileInputStream.close();
      }
      
      finally
      {
         cUtilityMethods.ReleaseFileLock(lock);
      }

      return FileBytes;
   
   }
   
   /**
    * Opens a separate connection to the unit's update port, sends one framed image and waits for
    * one reply. Returns true only when that reply, read once under the 10-second timeout, is
    * exactly "Finished:1"; any exception is traced and gives false.
    */
   public boolean SendFile(String IPAddress, File Binaryfile)
   {
	   boolean Result = false;     
       
       try
       { 
           SocketChannel Channel = null;
           // If no attempt connects, the write below throws and the outer catch returns false.
           for (int i = 0; i < MAX_RETRIES; ++i)
           {
               try
               {
                   Channel = SocketChannel.open();
                   Channel.socket().setSoTimeout(SO_TIMEOUT);                
                   // Create a socket address for the server
                   InetSocketAddress RemoteAddress = new InetSocketAddress(IPAddress, REMOTE_UPDATE_PORT);
                   if(Channel.connect(RemoteAddress))
                   {
                        // We have connected  OK
                        break;
                   }
               }
               catch (Exception e)
               {
                   // Failed to open Channel to unit
                   // Add delay between retries
                   Thread.sleep(1000);
               }    
           }
          
           // Frame: start byte, 4 byte big-endian length, file data, end byte
           ByteBuffer TxByteBuffer = ByteBuffer.allocateDirect((int)Binaryfile.length()+6);
           // Only one read is made, so the text compared is whatever that single read returned, at
           // most 32 bytes.
           ByteBuffer RxByteBuffer = ByteBuffer.allocateDirect(32);
           
           TxByteBuffer.clear();
           
           TxByteBuffer.put(STARTBYTE);
           // The length field counts only the file data. For a 1000-byte file it is 00 00 03 E8
           // and the whole frame is 1006 bytes.
           TxByteBuffer.put(GetBytes((int)Binaryfile.length()));
           TxByteBuffer.put(GetBytesFromFile(Binaryfile)); 
           TxByteBuffer.put(ENDBYTE);
           TxByteBuffer.flip();
              
           do
           {
               // A write may send only part of the buffer, so it repeats until nothing remains.
               Channel.write(TxByteBuffer);
           } while (TxByteBuffer.hasRemaining());
          
           // The read goes through the socket's input stream so that the socket timeout applies.
           int NumberOfBytesRxed = Channels.newChannel(Channel.socket().getInputStream()).read(RxByteBuffer);
           // Zero bytes, or end of stream returning -1, leaves Result false.
           if ( NumberOfBytesRxed > 0)
           {
               RxByteBuffer.flip();
               // We received some data back
               byte[] ByteArray = new byte[NumberOfBytesRxed];
               int i = 0;
               while(RxByteBuffer.hasRemaining())
               {
                   ByteArray[i++] = RxByteBuffer.get();
               }
               // Don't forget to clear the ByteBuffer when we've finished with it
               RxByteBuffer.clear();
               // Check if we have received the expected response
               String Received = new String(ByteArray);
               if ( Received.equals("Finished:1"))
               {
                   Result = true;
               }
           }
           Channel.close();
          
           
       }
       catch (Exception ex)
       {
           mTraceManager.TraceError(ex.getMessage());
       }
       
       
       return Result;
   }

}
