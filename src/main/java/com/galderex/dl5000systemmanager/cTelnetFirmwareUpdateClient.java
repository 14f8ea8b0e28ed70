/*
 * Runs a firmware update against a RedBoot console over a plain socket, on its own thread. run
 * connects with retries, then reads chunks into a growing text buffer. TelnetMessageReceived waits
 * for a prompt or a y/n question, TelnetStringReceived checks the buffer against what the current
 * state expects, and ProcessEvent looks up mFSM to send the next command and move to the next
 * state. The sequence sends load and fis commands for RedBoot and then the application, with an
 * optional resetIp command at the end, and the outcome goes to the parent through
 * TelnetFirmwareUpdateResult. Static helpers copy firmware into /tftphome and clear it.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Callers construct it, optionally call SetResetNetworkSettings, then start(); one instance serves
 * one host and makes one pass through the sequence, since the IDLE state is never left.
 */
public class cTelnetFirmwareUpdateClient extends Thread 
{
    public interface iTelnetFirmwareUpdateClientParent 
    {
        /**
         * Called on the update thread, not the caller's. true comes from UPDATE_SUCCESSFUL, or
         * from SEND_FCONFIG when no network reset was requested; false comes from a failed step, a
         * connection that ends early or a failed connect.
         */
        public void TelnetFirmwareUpdateResult(cTelnetFirmwareUpdateClient UpdateInstance, boolean Success);        
    }
    
    /**
     * One table cell: the state to move to and the action to run when an event arrives in a given
     * state.
     */
    private class cFSM
    {
        private eState mNextState;
        private eAction mAction;
 
        public cFSM(eState NextState, eAction Action) 
        { 
            mNextState = NextState;
            mAction = Action;
        }
    }
    
    /**
     * Declaration order matters: ProcessEvent uses ordinal() as the row index into mFSM, so each
     * constant must sit at the position of its row, and a new state needs a new row in the same
     * place.
     */
    private enum eState {
        STATE_HANDSHAKE_WITH_HOST,
        STATE_TFTP_REDBOOT,
        STATE_FIS_CREATE_NEW_REDBOOT,
        STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM,
        STATE_TFTP_APPLICATION,
        STATE_FIS_DELETE_OLD_APPLICATION,
        STATE_FIS_DELETE_OLD_APPLICATION_CONFIRM,
        STATE_FIS_CREATE_NEW_APPLICATION,
        STATE_FCONFIG,
        STATE_IDLE
    }
    
    private enum eAction
    {
        NO_ACTION,
        SEND_TFTP_REDBOOT_STRING,
        SEND_FIS_CREATE_NEW_REDBOOT_STRING,
        SEND_FIS_CREATE_NEW_REDBOOT_CONFIRM_STRING,
        SEND_TFTP_APPLICATION_STRING,
        SEND_FIS_DELETE_OLD_APPLICATION_STRING,
        SEND_FIS_DELETE_OLD_APPLICATION_CONFIRM_STRING,
        SEND_FIS_CREATE_NEW_APPLICATION_STRING,
        UPDATE_SUCCESSFUL,
        SEND_FCONFIG,
        UPDATE_FAILED
    }
    
    /**
     * ordinal() picks the mFSM column, so ACK is column 0 and REFUSED is column 1 in every row.
     */
    private enum eEvent
    {
        EVENT_REQUEST_ACK,
        EVENT_REQUEST_REFUSED,
    }

    // Indexed by [current state][event]
    private cFSM[][] mFSM =
    {
        // STATE_HANDSHAKE_WITH_HOST
        { new cFSM(eState.STATE_TFTP_REDBOOT, eAction.SEND_TFTP_REDBOOT_STRING), new cFSM(eState.STATE_IDLE, eAction.UPDATE_FAILED) },
        // STATE_TFTP_REDBOOT
        { new cFSM(eState.STATE_FIS_CREATE_NEW_REDBOOT, eAction.SEND_FIS_CREATE_NEW_REDBOOT_STRING), new cFSM(eState.STATE_IDLE, eAction.UPDATE_FAILED) },
        // STATE_FIS_CREATE_NEW_REDBOOT
        { new cFSM(eState.STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM, eAction.SEND_FIS_CREATE_NEW_REDBOOT_CONFIRM_STRING), new cFSM(eState.STATE_IDLE, eAction.UPDATE_FAILED) },
        // STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM
        { new cFSM(eState.STATE_TFTP_APPLICATION, eAction.SEND_TFTP_APPLICATION_STRING), new cFSM(eState.STATE_IDLE, eAction.UPDATE_FAILED) },
        // STATE_TFTP_APPLICATION
        { new cFSM(eState.STATE_FIS_DELETE_OLD_APPLICATION, eAction.SEND_FIS_DELETE_OLD_APPLICATION_STRING), new cFSM(eState.STATE_IDLE, eAction.UPDATE_FAILED) },
        // STATE_FIS_DELETE_OLD_APPLICATION
        { new cFSM(eState.STATE_FIS_DELETE_OLD_APPLICATION_CONFIRM, eAction.SEND_FIS_DELETE_OLD_APPLICATION_CONFIRM_STRING), new cFSM(eState.STATE_IDLE, eAction.UPDATE_FAILED) },
        // STATE_FIS_DELETE_OLD_APPLICATION_CONFIRM
        { new cFSM(eState.STATE_FIS_CREATE_NEW_APPLICATION, eAction.SEND_FIS_CREATE_NEW_APPLICATION_STRING), new cFSM(eState.STATE_IDLE, eAction.UPDATE_FAILED) },
        // STATE_FIS_CREATE_NEW_APPLICATION
        { new cFSM(eState.STATE_FCONFIG, eAction.SEND_FCONFIG), new cFSM(eState.STATE_IDLE, eAction.UPDATE_FAILED) },
        // STATE_FCONFIG
        { new cFSM(eState.STATE_IDLE, eAction.UPDATE_SUCCESSFUL), new cFSM(eState.STATE_IDLE, eAction.UPDATE_FAILED) },
        // STATE_IDLE
        { new cFSM(eState.STATE_IDLE, eAction.NO_ACTION), new cFSM(eState.STATE_IDLE, eAction.NO_ACTION) }
    };

/**
 * Read when SEND_FCONFIG runs and again at the end of run; set it through SetResetNetworkSettings
 * before start so both reads see the same value.
 */
private boolean mResetNetworkSettings = false;
    private String mResetIp;
    private BufferedInputStream mBufferedInputStream;
    private BufferedOutputStream mBufferedOutputStream;

    /**
     * Holds 500 bytes; RX_BUFFER_SIZE is a compile-time constant, so it is usable here although
     * declared below.
     */
    private byte [] mRxBuffer = new byte[RX_BUFFER_SIZE];

    private static final int RX_BUFFER_SIZE = 500;
    /**
     * Marks the end of a completed RedBoot reply; TelnetMessageReceived checks for it before the
     * question endings.
     */
    private static final String PROMPT_STRING = "RedBoot> ";
    private static final String TFTP_APPLICATION_SUCCESSFUL_STRING = "Raw file loaded";
    private static final String TFTP_REDBOOT_SUCCESSFUL_STRING = "Raw file loaded";
    private static final String FIS_CREATE_NEW_REDBOOT_CONFIRM_PRE_FIS_FILE_NAME_REQUEST_STRING = "An image named '";
    private static final String FIS_CREATE_NEW_REDBOOT_CONFIRM_POST_FIS_FILE_NAME_REQUEST_STRING = "' exists - continue (y/n)? ";
    private static final String FIS_CREATE_NEW_REDBOOT_SUCCESS_STRING = "... Erase from";
    private static final String FIS_CREATE_NEW_REDBOOT_CONFIRM_RESPONSE_STRING = "y\r\n";
    private static final String FIS_DELETE_OLD_APPLICATION_STRING = "fis delete Application\r\n";
    private static final String FIS_DELETE_OLD_APPLICATION_CONFIRM_PRE_FIS_FILE_NAME_REQUEST_STRING = "Delete image '"; 
    private static final String FIS_DELETE_OLD_APPLICATION_CONFIRM_POST_FIS_FILE_NAME_REQUEST_STRING = "' - continue (y/n)? ";
    private static final String FIS_DELETE_OLD_APPLICATION_SUCCESS_STRING = "... Erase from";
    private static final String FIS_CREATE_NEW_APPLICATION_SUCCESS_STRING = "... Erase from";
    private static final String FIS_DELETE_OLD_APPLICATION_CONFIRM_RESPONSE_STRING = "y\r\n"; 
    private static final String FIS_CREATE_NEW_APPLICATION_STRING = "fis create -e 0x40000 -r 0x40000 Application\r\n";
    private static final String FIS_CREATE_NEW_REDBOOT_STRING = "fis create RedBoot\r\n";
    /**
     * Same text as END_OF_CONFIRM_CREATE_STRING; both y/n questions asked during the sequence end
     * with it.
     */
    private static final String END_OF_CONFIRM_DELETE_STRING = "continue (y/n)? ";
    private static final String END_OF_CONFIRM_CREATE_STRING = "continue (y/n)? ";
    private static final String FIS_APPLICATION_FILE_NAME = "Application";
    private static final String FIS_REDBOOT_FILE_NAME = "RedBoot";
    private static final String CRLF = "\r\n";
    private static final String LOAD_APPLICATION_PRESTRING = "lo -h ";
    private static final String LOAD_APPLICATION_MIDSTRING = " -r -b %{FREEMEMLO} ";
    private static final String LOAD_REDBOOT_PRESTRING = "lo -h ";
    private static final String LOAD_REDBOOT_MIDSTRING = " -r -b %{FREEMEMLO} ";
    private static final String RESET_UNIT_STRING = "reset\r\n";
    private static final String FCONFIG_RESETIP_COMMAND = "resetIp %s\r\n";
    private static final String FCONFIG_CONFIRM = "Successful";
    
    private String mHostName;
    private int mTelnetPort;
    private Socket mSocket;
    private File mApplication;
    private File mRedBoot;
    private iTelnetFirmwareUpdateClientParent mParent;
    /**
     * volatile so a Terminate call from another thread is seen by the read loop.
     */
    private volatile boolean mTerminate;
    /**
     * Starts at STATE_HANDSHAKE_WITH_HOST and is changed by ProcessEvent and by the handshake
     * shortcut in TelnetStringReceived.
     */
    private eState mState;
    /**
     * Collects text across reads until a prompt or question appears; ProcessEvent empties it after
     * each event, so validators see only output since the last command.
     */
    private String mReceivedString;
    private String mLocalIPAddress; 
    
    protected final iTraceManager mTraceManager;
           
    /**
     * Only stores its arguments and names the thread; nothing connects until start() runs run.
     * RedBoot may be null to skip the RedBoot steps, while Application is used whenever the
     * application load command is built.
     */
    public cTelnetFirmwareUpdateClient(iTelnetFirmwareUpdateClientParent Parent, String LocalIPAddress, String HostName, int TelnetPort, File Application, File RedBoot, iTraceManager TraceManager)
    {   
        this.setName("cTelnetFirmwareUpdateClient:"+HostName);

        mHostName = HostName;
        mTelnetPort = TelnetPort;
        mApplication = Application;
        mRedBoot = RedBoot;
        mParent = Parent;
        mState = eState.STATE_HANDSHAKE_WITH_HOST;
        mTraceManager = TraceManager;
        mLocalIPAddress = LocalIPAddress;
    }
         
    /**
     * IPAddress fills the %s of the resetIp command; with Reset false the update reports success
     * without sending it.
     */
    public void SetResetNetworkSettings(boolean Reset, String IPAddress)
    {
        mResetNetworkSettings = Reset;
        mResetIp = IPAddress;
    }
    
    /**
     * Runs after start(); the socket is closed on every path once connecting and reading are over.
     */
    @Override
    public void run()
    {
        // When the connection fails, the parent is told false here. A connection that closes or
        // errors before the sequence has reported its result is refused like a failed step.
        if (this.ConnectToHost())
        {
            // Terminate is only noticed after the current blocking read returns or throws.
            while (!mTerminate)
            {
                try
                {   
                    int NumberOfBytesRxed = 0;
                    mRxBuffer = new byte[RX_BUFFER_SIZE]; // need to clear local buffer

                    // Blocks until some bytes arrive and may return fewer than 500, so a single
                    // device reply can span several reads.
                    NumberOfBytesRxed = mBufferedInputStream.read(mRxBuffer, 0, RX_BUFFER_SIZE);
                    // A read returning -1 means end of stream. The loop then stops.
                    if (NumberOfBytesRxed < 0)
                    {
                        // connection closed by host
                        mTerminate = true;
                    }
                    else
                    {
                        // Passes the count so only the bytes actually filled become text.
                        TelnetMessageReceived(NumberOfBytesRxed); 
                    }
                }
                catch (IOException e)
                {
                    if (mTraceManager != null)
                    {
                        mTraceManager.TraceError(mHostName + " Error getting socket buffer availability: " + e.getMessage());
                    }

                    // A read error ends the loop the same way end of stream does, so the check
                    // below reports it as a refused step.
                    mTerminate = true;
                }
            }

            // STATE_IDLE, or STATE_FCONFIG without a network reset, has already told the parent
            if ((mState != eState.STATE_IDLE) && ((mState != eState.STATE_FCONFIG) || mResetNetworkSettings))
            {
                // Every non-IDLE row holds UPDATE_FAILED in its REFUSED column, so this tells the
                // parent false; for example, a connection dropping in STATE_TFTP_APPLICATION
                // yields false and state IDLE.
                ProcessEvent(eEvent.EVENT_REQUEST_REFUSED);
            }
        }
        else
        {
           mParent.TelnetFirmwareUpdateResult(this, false);
        }

        try
        {
            // mSocket is still null when every connect attempt failed, which the
            // NullPointerException branch below catches.
            mSocket.close();
        }
        catch (IOException e)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError(mHostName + " IO Error Closing Socket : " + e.getMessage());
            }
        }
        catch (NullPointerException e)
        {
            if (mTraceManager != null)
            {
                mTraceManager.Trace("No Socket to Close : " + e.getMessage());
            }
        }

        if (mTraceManager != null)
        {
            mTraceManager.Trace(mHostName + " Telnet Update Run() - Finished");
        }
    }
    
    public boolean IsConnected()
    {
        // Stays true after run closes the socket, because mSocket is never set back to null.
        return (mSocket != null);
    }
    
    /**
     * Makes up to 10 attempts and sleeps one second after each failure, the last included, so an
     * unreachable host takes about ten seconds to return false. Any IOException, an unknown host
     * name included, is retried, and only the last one is traced.
     */
    private boolean ConnectToHost()
    {   
        boolean Success = false;
        IOException ioe = null;
        int LoopCount = 0;
        
        do
        {
            try 
            {
                InetAddress IPaddress = InetAddress.getByName(mHostName);
                String IPAddressString = IPaddress.getHostAddress();

                mSocket = new Socket(IPAddressString, mTelnetPort);
                Success = true;
            } 
            catch (IOException e) 
            {
                Success = false;
                ioe = e;
            }
            
            LoopCount++;
        
            if (!Success)
            {
                // wait before retrying the connection
                try
                {
                    sleep(1000);
                }
                catch (InterruptedException e)
                {
                    if (mTraceManager != null)
                    {
                        mTraceManager.TraceError("ConnectToHost Thread Sleep Interrupted : " + e.getMessage());
                    }
                }
            }
        }
        while (!Success && (LoopCount < 10));
        
        if (!Success)
        {
            if (ioe instanceof UnknownHostException)
            {
                if (mTraceManager != null)
                {
                    mTraceManager.TraceError("cTelnetFirmwareUpdateClient::ConnectToHost("+mHostName+") UnknownHostException:" + ioe.getMessage());
                }
            }
            else if (ioe != null)
            {   
                if (mTraceManager != null)
                {
                   mTraceManager.TraceError(mHostName + " Error Creating Socket: " + ioe.getMessage());
                }
            }

            return false;
        }

        try
        {
            mBufferedInputStream = new BufferedInputStream(mSocket.getInputStream(), RX_BUFFER_SIZE); 
            mBufferedOutputStream = new BufferedOutputStream(mSocket.getOutputStream());
            
            // The streams are assigned only here; until then TXString and IssueRestartCommand send
            // nothing.
            return true;
        }
        catch (IOException e)
        {
            if (mTraceManager != null)
            {
               mTraceManager.TraceError(mHostName + " Error Creating Stream: " + e.getMessage());
            }
            
            return false;
        }         
    }    

    /**
     * Sends the RedBoot reset command outside the state sequence; it does nothing before the
     * streams exist.
     */
    public void IssueRestartCommand()
    {
        TXString(RESET_UNIT_STRING);
    }
    
    /**
     * Checks run in order and only the first match fires, so a buffer holding both a prompt and a
     * question counts as a prompt. With no match the text is kept for the next read, so a prompt
     * split across two reads is still found.
     */
    private void TelnetMessageReceived(int NumberOfBytesRecieved)
    {   
        mReceivedString += new String(mRxBuffer, 0, NumberOfBytesRecieved);
        if (mReceivedString.contains(PROMPT_STRING))
        {
            TelnetStringReceived(PROMPT_STRING); 
        }
        else if (mReceivedString.contains(END_OF_CONFIRM_DELETE_STRING))
        {
            TelnetStringReceived(END_OF_CONFIRM_DELETE_STRING);
        }
        else if (mReceivedString.contains(END_OF_CONFIRM_CREATE_STRING))
        {
            TelnetStringReceived(END_OF_CONFIRM_CREATE_STRING);
        }
    }
    
    /**
     * Every state except the handshake ignores PromptString and searches the whole collected text
     * for its success marker; IDLE falls to default, and REFUSED in IDLE does nothing.
     */
    private void TelnetStringReceived(String PromptString)
    {
        boolean ActionSuccessful;
        
        switch (mState)
        {
            case STATE_HANDSHAKE_WITH_HOST:
                ActionSuccessful = ValidateRedBootPromptString(PromptString);
                if (ActionSuccessful)
                {
                    // Without a RedBoot file the state jumps to the row whose ACK sends the
                    // application load, so the ACK below skips all RedBoot steps and lands in
                    // STATE_TFTP_APPLICATION.
                    if (mRedBoot == null)
                    {
                        mState = eState.STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM;
                    }
                }
                break;
            case STATE_TFTP_REDBOOT:
                ActionSuccessful = ValidateTFTPRedBootString();
                break;
            case STATE_FIS_CREATE_NEW_REDBOOT:
                ActionSuccessful = ValidateFISCreateRedBootConfirmString();
                break;
            case STATE_FIS_CREATE_NEW_REDBOOT_CONFIRM:
                ActionSuccessful = ValidateFISCreateRedBootSuccessfulString();
                break;
            case STATE_TFTP_APPLICATION:
                ActionSuccessful = ValidateTFTPApplicationString();
                break;
            case STATE_FIS_DELETE_OLD_APPLICATION:
                ActionSuccessful = ValidateFISDeleteApplicationConfirmString();
                break;
            case STATE_FIS_DELETE_OLD_APPLICATION_CONFIRM:
                ActionSuccessful = ValidateFISDeleteApplicationSuccessfulString();
                break;
            case STATE_FIS_CREATE_NEW_APPLICATION:
                ActionSuccessful = ValidateFISCreateApplicationSuccessfulString();
                break;
            case STATE_FCONFIG:
                ActionSuccessful = ValidateFconfigConfirmString();
                break;
            default:
                ActionSuccessful = false;
        }
                
        if (ActionSuccessful)
        {
            ProcessEvent(eEvent.EVENT_REQUEST_ACK);
        }
        else
        {
            ProcessEvent(eEvent.EVENT_REQUEST_REFUSED);
        }
    }
    
    private void TXString(String Message)
    {
        try
        {
            if ((mBufferedOutputStream!=null) && (Message!=null)) 
            {
                // getBytes uses the platform default charset, and flush sends each command at once
                // instead of waiting for the buffer to fill. A write error is only traced; the
                // state machine has already moved on and waits for a reply.
                mBufferedOutputStream.write(Message.getBytes());
                mBufferedOutputStream.flush();
            }
        }
        catch (IOException e) 
        { 
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("Error TX Telnet String" + e.getMessage());
            }
        }
    }
    
    private boolean ValidateRedBootPromptString(String PromptString)
    {
        // Passes only on a RedBoot prompt; if a y/n question is matched first, the handshake is
        // refused and the update fails.
        if (PromptString.compareTo(PROMPT_STRING) == 0) 
        {
            return true;
        }

        return false;
    }
    
    private boolean ValidateTFTPRedBootString()
    {
        return (mReceivedString.contains(TFTP_REDBOOT_SUCCESSFUL_STRING));
    }
    
    private boolean ValidateFISCreateRedBootConfirmString()
    {
        // Builds the question RedBoot asks when the image already exists, "An image named
        // 'RedBoot' exists - continue (y/n)? ", which is answered with y in the next step.
        String ExpectedResponseString = FIS_CREATE_NEW_REDBOOT_CONFIRM_PRE_FIS_FILE_NAME_REQUEST_STRING + FIS_REDBOOT_FILE_NAME + FIS_CREATE_NEW_REDBOOT_CONFIRM_POST_FIS_FILE_NAME_REQUEST_STRING;
              
        if (mReceivedString.contains(ExpectedResponseString))
        {
            return true;
        }

        return false;
    }
 
    private boolean ValidateFISCreateRedBootSuccessfulString()
    {
        // The same "... Erase from" marker is used for the delete and create-application steps;
        // only mState tells which step is being checked.
        if (mReceivedString.contains(FIS_CREATE_NEW_REDBOOT_SUCCESS_STRING))
        {
            return true;
        }

        return false;
    }
    
    private boolean ValidateTFTPApplicationString()
    {
        return (mReceivedString.contains(TFTP_APPLICATION_SUCCESSFUL_STRING));
    }

    private boolean ValidateFISDeleteApplicationConfirmString()
    {
        // Builds "Delete image 'Application' - continue (y/n)? ", the question that follows the
        // fis delete command.
        String ExpectedResponseString = FIS_DELETE_OLD_APPLICATION_CONFIRM_PRE_FIS_FILE_NAME_REQUEST_STRING + FIS_APPLICATION_FILE_NAME + FIS_DELETE_OLD_APPLICATION_CONFIRM_POST_FIS_FILE_NAME_REQUEST_STRING;
        if (mReceivedString.contains(ExpectedResponseString))
        {
            return true;
        }

        return false;
    }

    private boolean ValidateFISDeleteApplicationSuccessfulString()
    {
        if (mReceivedString.contains(FIS_DELETE_OLD_APPLICATION_SUCCESS_STRING))
        {
            return true;
        }

        return false;
    }

    private boolean ValidateFISCreateApplicationSuccessfulString()
    {
        if (mReceivedString.contains(FIS_CREATE_NEW_APPLICATION_SUCCESS_STRING))
        {
            return true;
        }

        return false;
    }

    private boolean ValidateFconfigConfirmString()
    {
        // Checks the reply to the resetIp command for the word Successful, which completes the
        // update.
        if (mReceivedString.contains(FCONFIG_CONFIRM))
        {
            return true;
        }

        return false;
    } 
    
    private String BuildTFTPRequestString(boolean RedBoot) 
    {
        if (RedBoot)
        {
            return LOAD_REDBOOT_PRESTRING + mLocalIPAddress + LOAD_REDBOOT_MIDSTRING + mRedBoot.getName() + CRLF;
        }
        else
        {
            return LOAD_APPLICATION_PRESTRING + mLocalIPAddress + LOAD_APPLICATION_MIDSTRING + mApplication.getName() + CRLF;
        }
    }
     
    /**
     * Only sets the flag; run stops after its current read and reports failure if no result had
     * been reached yet.
     */
    public void Terminate()
    {
        mTerminate = true;
    }
       
    /**
     * Looks up the cell for the current state and event, runs its action, then moves to that
     * cell's next state; since the action runs first, the failure trace shows the state that
     * failed.
     */
    private void ProcessEvent(eEvent Event)
    {
        eAction Action;
        
        // Cleared before the action so the next validator sees only the reply to the command sent
        // here.
        mReceivedString = "";   // clear received string

        Action = mFSM[mState.ordinal()][Event.ordinal()].mAction;

        switch (Action)
        {
            case NO_ACTION:
                break;
            case SEND_TFTP_REDBOOT_STRING:
                TXString(BuildTFTPRequestString(true));
                break;
            case SEND_FIS_CREATE_NEW_REDBOOT_STRING:
                TXString(FIS_CREATE_NEW_REDBOOT_STRING);
                break;
            case SEND_FIS_CREATE_NEW_REDBOOT_CONFIRM_STRING:
                TXString(FIS_CREATE_NEW_REDBOOT_CONFIRM_RESPONSE_STRING);
                break;
            case SEND_TFTP_APPLICATION_STRING:
                TXString(BuildTFTPRequestString(false));
                break;
            case SEND_FIS_DELETE_OLD_APPLICATION_STRING:
                TXString(FIS_DELETE_OLD_APPLICATION_STRING);
                break;
            case SEND_FIS_DELETE_OLD_APPLICATION_CONFIRM_STRING:
                TXString(FIS_DELETE_OLD_APPLICATION_CONFIRM_RESPONSE_STRING);
                break;
            case SEND_FIS_CREATE_NEW_APPLICATION_STRING:
                TXString(FIS_CREATE_NEW_APPLICATION_STRING);
                break;
            case SEND_FCONFIG:
                // Without a reset the update ends here with true, yet the state still moves to
                // STATE_FCONFIG; run's final check skips that case so the parent does not also get
                // false when the connection ends.
                if(mResetNetworkSettings)
                {
                    TXString(String.format(FCONFIG_RESETIP_COMMAND, mResetIp));
                }
                else
                {
                  mParent.TelnetFirmwareUpdateResult(this, true);
                }
                break;    
            case UPDATE_SUCCESSFUL:
                mParent.TelnetFirmwareUpdateResult(this, true);
                break;
            case UPDATE_FAILED:
                cUtilityMethods.SendTrace("Error during Application Update, CurrentState = " + mState + " mReceivedString: \"" + mReceivedString + "\"", mTraceManager, true);
                mParent.TelnetFirmwareUpdateResult(this, false);
                break;
            default:
                cUtilityMethods.SendTrace("Error Unknown State While updating Application, CurrentState = " + mState, mTraceManager, true);
                break;
        }
        
        // IDLE maps both events to IDLE with NO_ACTION, so after a result is reported, later
        // events send nothing and report nothing.
        mState = mFSM[mState.ordinal()][Event.ordinal()].mNextState;
    }
  
    private static final String COPY_FIRMWARE_PRESTRING = "cp";
    private static final String DELETE_FIRMWARE_POSTSTRING = "/*";
    
    /**
     * Copies the file into /tftphome with cp only when it exists; a missing file is traced and not
     * treated as an error.
     */
    protected static void CopyFirmwareToTFTPDirectory(String Firmware, iTraceManager TraceManager)
    {
        File FirmwareFile = new File(Firmware);
        
        if (FirmwareFile.exists())
        {
            cUtilityMethods.ExecuteOSCommand(TraceManager, COPY_FIRMWARE_PRESTRING, Firmware, "/tftphome");
        }
        else
        {
            cUtilityMethods.SendTrace("No Firmware Available in Source Directory - May not be an error", TraceManager, false);
        }       
    }
    
    protected static void ClearUpTFTPFirmwareDirectory(iTraceManager TraceManager)
    {
        cUtilityMethods.ExecuteOSCommand(TraceManager, "rm", "-rf", "/tftphome" + DELETE_FIRMWARE_POSTSTRING);
    }      
}
