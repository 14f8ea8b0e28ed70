package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.nio.ByteBuffer;

public abstract class cConnectionThreadBase extends Thread
{
	/** Local parent class reference */
	protected cAHNet mParent;

	/** ptr to the trace manager */
	protected iTraceManager mTraceManager;

    /** Connection class has been requested to terminate
     * This is a volatile variable as it can be set outside of the class debug control thread.
     */
    protected volatile boolean mTerminate;

    /** Connection class has lost communications (sockets not connected or created) */
	protected boolean mLostComms;

    /** Connection thread has stopped running */
	protected boolean mFinished;

    /** Connection class is in the process of disconnecting
     * This means that we have called Disconnect() and its waiting for the receive()
     * to be called so that it will exit gracefully */
	protected boolean mDisconnecting;

	/** Total length of a message */
	protected int mMessageLength;

	/** Message to hold packet components as they are received */
	protected cAHNetMessage mRxAHNetMessage;

	/**Length of an AES50 utility message */
    protected int mRxUtilLength;
    /**Buffer to store an AES50 utility message */
    protected int[] mRxUtilBuffer;


    /** Enum to define the current type of message being received
     * This allows the unrolled code to be re-entered when a new set of data is recieved.
     */
	protected int mReceivingMessageType = 0;

	/** Total number of bytes in a packet - reset after every packet */
	protected int mByteCount;

	/** Total number of bytes receieved */
	protected int mNumberOfBytesRxed;

    /**Total number of unrecognized data received - for debugging purposes only! */
    protected int mUnboundedDataCount;

    /** Total number of messages received - for debugging purposes only! */
	protected int mNumberOfMessagesRxed;

	/**
	 * Next write position in mRxAHNetMessage.mDataBuffer for the packet currently being received.
	 */
	protected int mDataBuffIndex;
	/**
	 * Value of mByteCount at which the end delimiter is expected: the data length plus 10 header
	 * bytes.
	 */
	protected int mExpectedBufferLength;

	/** Total number of messages sent - for debugging purposes only! */
	protected int mNumberOfMessagesTxed;

    /** Direct byte buffer used to receive data from the DebugController */
    protected final ByteBuffer mRxByteBuffer = ByteBuffer.allocateDirect(RX_BUFFER_SIZE);

    /** Direct byte buffer used to transmit data to the DebugController - NOTE! The size is different between rx and tx buffers!*/
    protected final ByteBuffer mTxByteBuffer = ByteBuffer.allocateDirect(TX_BUFFER_SIZE);

    /** ID of this connection */
    protected int mConnectionId;

    /*Packet identifier defines*/
    protected static final  int START_OF_NET_PACKET = 0xf0;
    /**
     * The end delimiters differ per packet type, and each is checked only against its own packet
     * type when receiving.
     */
    protected static final  int END_OF_NET_PACKET = 0xf7;
    /*Packet identifier defines*/
    protected static final  int START_OF_UTIL_PACKET = 0xe0;
    protected static final  int END_OF_UTIL_PACKET = 0xe7;

    /** Size of buffer for receiving data. If the incoming expected packet exceeds this number, we will have trouble.
     * Max msg length supported 368 + 10 byte header = 378 */
    protected static final int RX_BUFFER_SIZE = 378;

    /**Size of buffer for transmission of data - note that this is much larger than the rx buffer */
    protected static final int TX_BUFFER_SIZE = 15012;


    //********************************** PUBLIC METHODS - SEE IMPLEMNETATION CLASSES FOR COMMENTS *************************

    /** Constructor
     * */
    public cConnectionThreadBase(cAHNet AHNet, iTraceManager TraceManager)
	{
		mParent = AHNet;
		mTraceManager = TraceManager;

		mConnectionId = 0xffff;

		mRxAHNetMessage = new cAHNetMessage(mTraceManager);
	}

    /** Send an AHNet message and optional Tag
     *  To be implemented in child classes
     */
    public abstract int SendMessage(cAHNetMessage Message, String Tag);

    /** Send a byte buffer
     *  To be implemented in child classes
     */
    public abstract int SendMessage(byte buffer[]);

	/** Called from MessageReceivedUnrolled() when netMessage packet data is received. */
	protected abstract int AHNetMessageReceived(cAHNetMessage AHNetMessage);

    /** Called when a utility message is received. */
	protected abstract void UtilMessageReceived(int[] UtilBuffer);

    /** This function handles checking if the data received from the controller is a response to the disconnect command */
    protected abstract void CheckDisconnectMessage();

    /** Attempts to stop the connection by stopping all communications with the DebugController.*/
    public abstract void Disconnect(boolean WaitForResponse);

    /** Accessor to get the connection id */
	public int GetConnectionId()
	{
		return mConnectionId;
	}

    /** Accessor for finished variable. */
    public boolean GetFinished()
    {
        return mFinished;
    }

    /** Accessor for lostcomms variable. */
    public boolean GetLostComms()
    {
        return mLostComms;
    }

    /** Accessor for terminated variable. */
    public boolean ConnectionClosing()
    {
        return mTerminate;
    }

	/** Packs the contents of the Message into the Buffer byte buffer.
     * AHNet messages
     */
	protected void PackageMessage(cAHNetMessage Message)
	{

		// clear() resets position and limit, so any bytes not yet sent from a previous message are
		// discarded.
		mTxByteBuffer.clear();

		/*.When sending data, the delimiter bytes have the same values */
		mTxByteBuffer.put((byte)START_OF_NET_PACKET);

		// Every 16 bit field is written high byte first, matching the order read back in
		// MessageReceivedUnrolled(). Bits above 16 are dropped by the mask.
		mTxByteBuffer.put((byte)((Message.mConnectionId & 0xff00) >> 8));
		mTxByteBuffer.put((byte)(Message.mConnectionId & 0xff));

		// Add the destination data
		mTxByteBuffer.put((byte)((Message.mDestination & 0xff00) >> 8));
		mTxByteBuffer.put((byte)(Message.mDestination & 0xff));

		// Add the source data
		mTxByteBuffer.put((byte)((Message.mSource & 0xff00) >> 8));
		mTxByteBuffer.put((byte)(Message.mSource & 0xff));

		// Add the method data
		mTxByteBuffer.put((byte)((Message.mMethod & 0xff00) >> 8));
		mTxByteBuffer.put((byte)(Message.mMethod & 0xff));

		// Only the low 16 bits of the length are written. The frame is 11 + Length bytes: start,
		// 10 header bytes, data and end. With TX_BUFFER_SIZE of 15012 that allows at most 15001
		// data bytes before put() throws BufferOverflowException.
		int Length = Message.GetLength();

		// Add the length
		mTxByteBuffer.put((byte)((Length & 0xff00) >> 8));
		mTxByteBuffer.put((byte)(Length & 0xff));

        /*Add all the data */
		for (int i = 0; i < Length; i++)
            mTxByteBuffer.put((byte)Message.GetDataBufferUBYTE(i));

		// Add the end of message data

		mTxByteBuffer.put((byte)END_OF_NET_PACKET);

        // Set up the buffer for reading
		mTxByteBuffer.flip();
    }

    /** Sorts through the message stream and pulls apart individual messages
     *  Identifies both AHNet messages and Util messages
     *
     * State machine is REALLY important here!! Messages received may be broken up into small segments (due to a limit of 378 bytes)
     * Therefore our state machine has to be able to store its last state and re-start at this location when more data is received.
     */
    protected void MessageReceivedUnrolled()
    {
        int FirstByteRecieved;
        int LastByteRecieved;

        /*Loop here until we process all the data in the input buffer*/
        MessageLoop:
        while (mRxByteBuffer.hasRemaining())
        {
            // mReceivingMessageType and mByteCount persist between calls. A packet split across
            // several reads resumes at the byte where the previous read stopped.
            switch (mReceivingMessageType)
            {
                case 0: //Waiting for new message

                /*Read the first byte of this message
                 * We have a new message so ignore any running messages
                 * Check for new AHNet Message*/
                    FirstByteRecieved = mRxByteBuffer.get() & 0xFF;
                    if (FirstByteRecieved == START_OF_NET_PACKET)
                    {
                        mReceivingMessageType = 1;
                        mByteCount = 0;
                    }
                    else if (FirstByteRecieved == START_OF_UTIL_PACKET) // Check for a Utility Message
                    {
                        mReceivingMessageType = 2;
                        mByteCount = 0;
                    }
                    else
                    {
                        mUnboundedDataCount++;
                        cUtilityMethods.SendTrace(mConnectionId +" Unidentified data, mUnboundedDataCount:" + mUnboundedDataCount + ", byte is " + FirstByteRecieved, mTraceManager, false);
                    }

                    break;

                case 1: //Waiting to receive a full AHNet message packet

                    // The inner loop drains the buffer while inside a packet. If the data runs out
                    // mid packet, the state is kept for the next call.
                    while (mRxByteBuffer.hasRemaining())
                    {
                        switch (mByteCount)
                        {

                            // Get the connection ID, 2 bytes
                            case 0:
                                // All header fields are 16 bit big-endian: the high byte is read
                                // first and shifted 8 bits.
                                mRxAHNetMessage.mConnectionId = (mRxByteBuffer.get() & 0xFF) << 8;
                                break;
                            case 1:
                                mRxAHNetMessage.mConnectionId |= (mRxByteBuffer.get() & 0xFF);
                                break;

                            // Get the destination, 2 bytes
                            case 2:
                                mRxAHNetMessage.mDestination = (mRxByteBuffer.get() & 0xFF) << 8;
                                break;
                            case 3:
                                mRxAHNetMessage.mDestination |= (mRxByteBuffer.get() & 0xFF);
                                break;

                            // Get the source, 2 bytes
                            case 4:
                                mRxAHNetMessage.mSource = (mRxByteBuffer.get() & 0xFF) << 8;
                                break;
                            case 5:
                                mRxAHNetMessage.mSource |= (mRxByteBuffer.get() & 0xFF);
                                break;

                            // Get the method, 2 bytes
                            case 6:
                                mRxAHNetMessage.mMethod = (mRxByteBuffer.get() & 0xFF) << 8;
                                break;
                            case 7:
                                mRxAHNetMessage.mMethod |= (mRxByteBuffer.get() & 0xFF);
                                break;

                            // Get the message length , 2 bytes
                            case 8:
                                mMessageLength = (mRxByteBuffer.get() & 0xFF) << 8;
                                break;

                            case 9: // write the length to the message
                                mMessageLength |= (mRxByteBuffer.get() & 0xFF);
                                mRxAHNetMessage.SetLength(mMessageLength);
                                // The expected count is the 10 header bytes plus the data length.
                                // The data index restarts at 0 for every packet.
                                mExpectedBufferLength = mMessageLength + 10;
                                mDataBuffIndex = 0;
                                break;

                            // Collect data and package it up
                            default: //Message data
                                // mByteCount counts the bytes after the start delimiter, so the
                                // header fills counts 0 to 9 and the data fills counts 10 to
                                // mMessageLength + 9. The byte at count mMessageLength + 10 must
                                // be the end delimiter. For example, a length of 3 puts data at
                                // counts 10, 11 and 12 and the end byte at 13.
                                if (mByteCount != mExpectedBufferLength) // expected counter must be okay at this point
                                {
                                    int DataByte = mRxByteBuffer.get() & 0xFF;
                                    // Data bytes beyond the capacity of mDataBuffer are still read
                                    // from the buffer but dropped. This keeps the byte count
                                    // aligned so the end delimiter is still found in the right
                                    // place.
                                    if (mDataBuffIndex < mRxAHNetMessage.mDataBuffer.length)
                                        mRxAHNetMessage.mDataBuffer[mDataBuffIndex++] = DataByte;
                                }
                                else
                                {
                                    //Integrity check - just confirm the last bit is the close data
                                    LastByteRecieved = mRxByteBuffer.get() & 0xFF;
                                    if (LastByteRecieved != END_OF_NET_PACKET)
                                    {
                                        cUtilityMethods.SendTrace(mConnectionId +" ERROR - Invalid AHNetMessage Data Packet! - No message delimiter mConnectionId = " + mConnectionId, mTraceManager, true);
                                        /*Reset state machine ready to rx next packet.*/
                                        mReceivingMessageType = 0;
                                        mByteCount = 0;
                                        // Going back to the outer loop skips the mByteCount++
                                        // below. The packet is abandoned and the next byte is
                                        // examined as a possible start delimiter.
                                        continue MessageLoop;
                                    }

                                    /* Valid message and correct size so send to controller*/
                                    if (AHNetMessageReceived(mRxAHNetMessage) != 0)
                                        cUtilityMethods.SendTrace(mConnectionId +" ERROR - AES24MessageRecieved", mTraceManager, true);

                                    mNumberOfMessagesRxed++;
                                    /*Reset state machine ready to rx next packet.*/
                                    mReceivingMessageType = 0;
                                    // mByteCount is not cleared on this path. Case 0 resets it
                                    // when the next start delimiter arrives.
                                    continue MessageLoop; //Do not break here - we will check bytes on the buffer
                                }

                                break;
                        }
                        mByteCount++;
                    } //End of message byte loop
                    break;

                // Process  exactly as received from the controller.
                case 2: //Waiting to receive a full AES50 Utility message packet

                    while (mRxByteBuffer.hasRemaining())
                    {
                        switch (mByteCount)
                        {
                            // Get the util message length - this is a bit silly here - but make it simple in case we want
                            // to add more info to the utility messages.
                            case 0:
                                mRxUtilLength = (mRxByteBuffer.get() & 0xFF) << 8;
                                break;
                            case 1:
                                mRxUtilLength |= mRxByteBuffer.get() & 0xFF;

                            /*Allocate the buffer for the util message data*/
                                mRxUtilBuffer = new int [mRxUtilLength];
                                break;

                            default: //Util Message data
                                // Finished collecting data
                                if (mByteCount == mRxUtilLength + 2)
                                {
                                    //Integrity check - just confirm the last bit is the close data
                                    LastByteRecieved = mRxByteBuffer.get() & 0xFF;
                                    if (LastByteRecieved != END_OF_UTIL_PACKET)
                                    {
                                        cUtilityMethods.SendTrace(mConnectionId +" ERROR - Invalid Util Data Packet! - No message delimiter mConnectionId = " + mConnectionId, mTraceManager, true);
                                        /*Reset state machine ready to rx next packet.*/
                                        mReceivingMessageType = 0;
                                        mByteCount = 0;
                                        continue MessageLoop;
                                    }

                                    /*Check whether the util message is a disconnect response */
                                    CheckDisconnectMessage();

                                    /*Reset state machine ready to rx next packet.*/
                                    mReceivingMessageType = 0;

                                    // mByteCount is reset by case 0 when the next start delimiter
                                    // is seen.
                                    continue MessageLoop; //Do not break here as we have not read all the data from the buffer
                                }

                                // This guard only fails if mRxUtilBuffer was sized differently
                                // from mRxUtilLength, which the code above never does.
                                if (mByteCount - 2 < mRxUtilBuffer.length)
                                    mRxUtilBuffer[mByteCount - 2] = mRxByteBuffer.get() & 0xFF;

                                break;
                        }
                        mByteCount++;
                    } // End of while loop
                    break;

                default:
                    // A byte must be consumed here, otherwise hasRemaining() stays true and the
                    // loop never ends. The state is left unchanged.
                    mRxByteBuffer.get(); //Read so we do not stall!
                    cUtilityMethods.SendTrace(mConnectionId +" Invalid mReceivingMessageType", mTraceManager, true);
                    break;
            }
        }
    } /*MessageReceived*/
}
