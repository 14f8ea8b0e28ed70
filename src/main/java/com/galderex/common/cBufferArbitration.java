package com.galderex.common;

/**
 * Double buffer shared by one writer and one reader; every state change happens under the object's
 * lock.
 */
public class cBufferArbitration
{
    public static enum eBufferID
    {
        BUFFER_NONE,
        BUFFER_A,
        BUFFER_B
    }

    private enum eBufferState
    {
        BUFFER_FREE,
        BUFFER_WRITTING,
        BUFFER_CURRENT,
        BUFFER_READING
    };

    private eBufferState mBufferAState = eBufferState.BUFFER_FREE;
    private eBufferState mBufferBState = eBufferState.BUFFER_FREE;

    //Thread safe decisions, only deal with buffer complete states if buffer states are what i expect!
    
    public synchronized eBufferID getWriteBuffer()
    {
        eBufferID RetVal = eBufferID.BUFFER_NONE;
        //If either of the buffers are free to write, return them please!
        if (mBufferAState == eBufferState.BUFFER_FREE)
        {
            mBufferAState = eBufferState.BUFFER_WRITTING;
            RetVal = eBufferID.BUFFER_A;
        }
        else if (mBufferBState == eBufferState.BUFFER_FREE)
        {
            mBufferBState = eBufferState.BUFFER_WRITTING;
            RetVal = eBufferID.BUFFER_B;
        }

        //either buffer that is current can be havested by writing process
        else if (mBufferAState == eBufferState.BUFFER_CURRENT)
        {
            mBufferAState = eBufferState.BUFFER_WRITTING;
            RetVal = eBufferID.BUFFER_A;
        }
        else if (mBufferBState == eBufferState.BUFFER_CURRENT)
        {
            mBufferBState = eBufferState.BUFFER_WRITTING;
            RetVal = eBufferID.BUFFER_B;
        }

        return RetVal;
    }
    /**
     * Returns false when finishing this write made the other current buffer free, meaning an
     * unread frame was dropped; returns true otherwise, including when nothing was being written.
     */
    public synchronized boolean finishedWritting()
    {
        boolean RetVal = true;
        //If a buffer has finished being written into then set buffer to complete
        if (mBufferAState == eBufferState.BUFFER_WRITTING)
        {
            mBufferAState = eBufferState.BUFFER_CURRENT;
            //If the alternative buffer is complete then free it!
            if (mBufferBState == eBufferState.BUFFER_CURRENT)
            {
                mBufferBState = eBufferState.BUFFER_FREE;
                RetVal = false;
            }
        }
        // A buffer set current just above is not writing, so only one branch acts per call.
        if (mBufferBState == eBufferState.BUFFER_WRITTING)
        {
            mBufferBState = eBufferState.BUFFER_CURRENT;
            //If the alternative buffer is complete then free it!
            if (mBufferAState == eBufferState.BUFFER_CURRENT)
            {
                mBufferAState = eBufferState.BUFFER_FREE;
                RetVal = false;
            }
        }
        return RetVal;
    }

    /**
     * Returns BUFFER_NONE when no completed frame waits; a buffer is never handed out twice.
     */
    public synchronized eBufferID getReadBuffer()
    {
        eBufferID RetVal = eBufferID.BUFFER_NONE;
        //If a current buffer exists then set it to be read and forward it on please
        if (mBufferAState == eBufferState.BUFFER_CURRENT)
        {
            mBufferAState = eBufferState.BUFFER_READING;
            RetVal = eBufferID.BUFFER_A;
        }
        else if (mBufferBState == eBufferState.BUFFER_CURRENT)
        {
            mBufferBState = eBufferState.BUFFER_READING;
            RetVal = eBufferID.BUFFER_B;
        }
        return RetVal;
    }

    /**
     * Frees whichever buffer is being read; calling without a prior read changes nothing.
     */
    public synchronized void finishedReading()
    {
        if (mBufferAState == eBufferState.BUFFER_READING)
        {
            mBufferAState = eBufferState.BUFFER_FREE;
        }
        if (mBufferBState == eBufferState.BUFFER_READING)
        {
            mBufferBState = eBufferState.BUFFER_FREE;
        }
    }
}
