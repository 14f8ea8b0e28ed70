package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Net object for one switch of a byte of switch states: mBitNumber picks its bit, mAviomByte holds
 * the whole byte, mLinked mirrors this bit.
 */
public class cAviomNetObject extends cNetObject
{
    int             mBitNumber;     // bit of this switch within the byte
    int             mAviomByte;     // full byte for all switches
    boolean         mLinked;        // just this switch state

    public cAviomNetObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Scanned, iTraceManager TraceManager,
            int BitNumber)
    {
        super(AHNet, ObjectName, NumberOfParameters, Scanned, TraceManager);
        mBitNumber = BitNumber;
        mLinked = false;
        mAviomByte = 0;     // Reset byte as well
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        switch (Message.mMethod)
        {
            case cAviomNetObjectMess.M_AVIOM_BYTE:
                SetStateByte(Message);
            break;
            case cAviomNetObjectMess.M_AVIOM_BIT:
                SetStateBit(Message);
            break;
            default:
                super.EntrypointMessage(Message);    // Handle any messages we don't know about at the base level
            break;
        }
    }

    /**
     * Replies to a new connection with the current byte or bit state, matching the requested
     * source method.
     */
    @Override
    protected void UpdateNewObject(int ConnectionId, int DestinationHandle,
                               int DestinationMethod, int SourceMethod)
    {
        mMessage.mConnectionId = ConnectionId;
        mMessage.mDestination = DestinationHandle;
        mMessage.mMethod = DestinationMethod;
        switch (SourceMethod)
        {
            case cAviomNetObjectMess.M_AVIOM_BYTE:
            {
                mMessage.SetLength(1);
                mMessage.SetDataBufferBYTE(mAviomByte, 0);
                mAHNet.GetSyscall().SyscallSendMessage(mMessage);
            }
            break;

            case cAviomNetObjectMess.M_AVIOM_BIT:
            {
                mMessage.SetLength(1);
                mMessage.SetDataBufferBOOLEAN(mLinked, 0);
                mAHNet.GetSyscall().SyscallSendMessage(mMessage);
            }
            break;

            default:
                super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
            break;
        }
    }

    /**
     * A byte message sets the whole state and derives this switch's bit, then broadcasts the bit
     * state to the other objects.
     */
    private void SetStateByte(cAHNetMessage Message)
    {
        mAviomByte = Message.GetDataBufferUBYTE(0);            // Set byte data
        // Math.pow(2, n) yields the mask for bit n, e.g. bit 3 gives 8.
        if ( (mAviomByte & ((int)Math.pow(2, mBitNumber))) > 0)
        {
            mLinked = true;
        }
        else
        {
            mLinked = false;
        }

        // 0xFFFF connection and destination are used for broadcasts to all other objects.
        Message.mConnectionId =  0xFFFF;
        Message.mDestination  =  0xFFFF;
        Message.mMethod       = cAviomNetObjectMess.M_AVIOM_BIT;      // Bit state change
        Message.SetLength(1);
        Message.SetDataBufferBOOLEAN(mLinked, 0);
        InformOtherObjects(Message);     // Inform all other bit objects
    }

    /**
     * A bit message changes only this switch's bit, then broadcasts the resulting byte.
     */
    private void SetStateBit(cAHNetMessage Message)
    {
        mLinked = Message.GetDataBufferBOOLEAN(0);            // Set bit state
        if (mLinked)
        {
           mAviomByte |= (int)Math.pow(2, mBitNumber);        // Set bit state
        }
        else
        {
            int ByteMask = 0;
            ByteMask |= (int)Math.pow(2, mBitNumber);       // Create mask for this bit
            // XOR with all ones inverts the mask, e.g. bit 3 gives 0xFFFFFFF7.
            ByteMask ^= 0xFFFFFFFF;                         // Get complement of mask
            mAviomByte &= ByteMask;                         // Zero out correct bit
            // Keeps the value within one unsigned byte after masking with a full int.
            mAviomByte &= 0x000000FF;                       // Keep to a single byte
        }

        mMessage.mConnectionId =  0xFFFF;
        mMessage.mDestination  =  0xFFFF;
        mMessage.mMethod       = cAviomNetObjectMess.M_AVIOM_BYTE;      // Byte state change
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE(mAviomByte, 0);
        InformOtherObjects(mMessage);     // Inform all other bit and byte objects
    }


}
