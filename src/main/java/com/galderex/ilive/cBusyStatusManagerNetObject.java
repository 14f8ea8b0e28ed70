/*
 * Keeps busy status in step across network clients. Incoming one-byte busy states from each source
 * go to the driver, while timed and software busy displays are shown locally and relayed on. The
 * synchronized Send methods store an outgoing payload and raise a volatile flag. ActionTick later
 * copies that payload into the shared message under the same lock, clears the flag and broadcasts
 * it. Software busy deltas add up between ticks, so several calls produce one message carrying
 * their sum.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 *
 * Busy Status Manager Net Object responsible for syncing busy status data on the network between various clients
 *
 *      Timed busy display (method 32772)
 *          WORD    - Duration of timed busy
 *          STRING  - Cause of timed busy
 *      Software busy display (method 32776)
 *          WORD    - Accumulated busy delta
 *
 */
public class cBusyStatusManagerNetObject extends cNetObject
{
    private iBusyStatusManDriver mDriver;

    private int         mCustomTimedBusyDuration;
    private String      mCustomTimedBusyCause;
    private volatile boolean      mCustomTimedBusyDataToSend;

    private int         mSoftwareBusyDelta;
    private volatile boolean      mSoftwareBusyDataToSend;

    public cBusyStatusManagerNetObject(iBusyStatusManDriver parent, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
        // The nine parameters match methods 32768 to 32776, which EntrypointMessage handles.
        super(AHNet, ObjectName, 9, true, TraceManager);

        mDriver = parent;
    }

    @Override
    protected void ActionTick()
    {
        // The volatile flag is read without the lock so that ticks with nothing to send skip
        // locking. The payload is copied under the lock so that a concurrent SendCustomTimedBusy
        // cannot mix old and new values.
        if (mCustomTimedBusyDataToSend)
        {
            synchronized (this)
            {
                // Two bytes for the duration word, then the cause string from offset 2, then one
                // more byte after it.
                mMessage.SetLength(2 + mCustomTimedBusyCause.length() + 1);
                mMessage.SetDataBufferWORD(mCustomTimedBusyDuration, 0);
                mMessage.SetDataBufferAsString(mCustomTimedBusyCause, 2);

                mCustomTimedBusyDataToSend = false;
            }

            mMessage.mConnectionId      = 0xFFFF;
            mMessage.mDestination       = 0xFFFF;
            mMessage.mMethod            = 32772;

            InformOtherObjects(mMessage);
        }

        if (mSoftwareBusyDataToSend)
        {
            synchronized (this)
            {
                mMessage.SetLength(2);
                mMessage.SetDataBufferWORD(mSoftwareBusyDelta, 0);

                mSoftwareBusyDataToSend = false;
                // For example, SendSoftwareBusy(3) then SendSoftwareBusy(-1) before a tick send a
                // single delta of 2, and the next batch starts again from 0.
                mSoftwareBusyDelta = 0; // Clear the accumulated delta once sent
            }

            mMessage.mConnectionId      = 0xFFFF;
            mMessage.mDestination       = 0xFFFF;
            mMessage.mMethod            = 32776;

            InformOtherObjects(mMessage);
        }
    }

    public synchronized void SendCustomTimedBusy(int Duration, String Cause)
    {
        mCustomTimedBusyDuration = Duration;
        mCustomTimedBusyCause = Cause;
        mCustomTimedBusyDataToSend = true;
    }

    /**
     * Adds to any delta not yet sent rather than replacing it.
     */
    public synchronized void SendSoftwareBusy(int Delta)
    {
        mSoftwareBusyDelta += Delta;

        mSoftwareBusyDataToSend = true;
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        int Data = 0;

        switch (Message.mMethod)
        {
           case 32768:

               // Empty status messages are ignored. Methods 32768 to 32771 and 32773 to 32775 each
               // carry one unsigned byte, which is passed on tagged with its source.
               if (Message.GetLength() > 0)
               {
                    Data = Message.GetDataBufferUBYTE(0);
                    mDriver.SyncBusy(Data, cBusyStatusManagerNetObjectMess.eBusyStatusSource.MIXRACK_MASTER);
               }
               break;

           case 32769:

                if (Message.GetLength() > 0)
                {
                    Data = Message.GetDataBufferUBYTE(0);
                    mDriver.SyncBusy(Data, cBusyStatusManagerNetObjectMess.eBusyStatusSource.SURFACE);
                }
                break;

            case 32770:

                if (Message.GetLength() > 0)
                {
                    Data = Message.GetDataBufferUBYTE(0);
                    mDriver.SyncBusy(Data, cBusyStatusManagerNetObjectMess.eBusyStatusSource.SBC);
                }

                break;

            case 32771:

                if (Message.GetLength() > 0)
                {
                    Data = Message.GetDataBufferUBYTE(0);
                    mDriver.SyncBusy(Data, cBusyStatusManagerNetObjectMess.eBusyStatusSource.TULIP);
                }

                break;

            case 32772:

                    // Unlike the status cases, this reads without a length check: the duration as
                    // an unsigned word at offset 0 and the cause string from offset 2.
                    int Duration = Message.GetDataBufferUWORD(0);
                    String TimedBusyCause = Message.GetDataBufferAsString(2);
                    mDriver.NetworkDisplayTimedBusy(Duration, TimedBusyCause);

                    // Relays the received message to other objects after it has been shown
                    // locally.
                    InformOtherObjects(Message);
                    break;

            case 32773:

                if (Message.GetLength() > 0)
                {
                    Data = Message.GetDataBufferUBYTE(0);
                    mDriver.SyncBusy(Data, cBusyStatusManagerNetObjectMess.eBusyStatusSource.MIXRACK_SLAVE_1);
                }
                break;

            case 32774:

                if (Message.GetLength() > 0)
                {
                    Data = Message.GetDataBufferUBYTE(0);
                    mDriver.SyncBusy(Data, cBusyStatusManagerNetObjectMess.eBusyStatusSource.MIXRACK_SLAVE_2);
                }
                break;

            case 32775:

                if (Message.GetLength() > 0)
                {
                    Data = Message.GetDataBufferUBYTE(0);
                    mDriver.SyncBusy(Data, cBusyStatusManagerNetObjectMess.eBusyStatusSource.MIXRACK_SLAVE_3);
                }
                break;

            case 32776:

                // Read as a signed word so that negative accumulated deltas keep their sign.
                int SoftwareBusy = Message.GetDataBufferSWORD(0);

                mDriver.NetworkDisplaySoftwareBusy(SoftwareBusy);

                InformOtherObjects(Message);
                break;

            default:

                super.EntrypointMessage(Message);    // Handle any messages we don't know about at the base level
                break;
        }
    }
}
