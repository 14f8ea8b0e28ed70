/*
 * Hands out integer ids from a fixed pool, initially 0 to Size-1, in first-in first-out order.
 * GetNextAvailableInt reads at the head and ReturnInt writes back at the tail, each index wrapping
 * to 0 at Size, while mInUse counts the ids that are out. Only the ThreadSafe variants lock this
 * instance.
 */
package com.galderex.common;

public class cCircularIntegerBuffer {

    private final int[] mBuffer;
    private final int mBufferSize;
    private int mFirstAvailable;
    private int mFirstUsed;
    private volatile int mInUse;

    public cCircularIntegerBuffer(int Size) {
        mBufferSize = Size;
        mBuffer = new int[mBufferSize];
        //
        //set the buffer up
        //
        for (int FID = 0; FID < mBufferSize; FID++) {
            mBuffer[FID] = FID;
        }
        mFirstAvailable = 0;
        mFirstUsed = 0;
        mInUse = 0;
    }

    public synchronized int ThreadSafeGetNextAvailableInt() throws ArrayIndexOutOfBoundsException {
        return GetNextAvailableInt();
    }

    public synchronized void ThreadSafeReturnInt(int ReturnedInt) {
        ReturnInt(ReturnedInt);
    }

    public int GetNextAvailableInt() throws ArrayIndexOutOfBoundsException {
        // Throws once every id is out; with Size 0 the very first call throws.
        if (mInUse == mBufferSize) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int FreeInt = mBuffer[mFirstAvailable++];
        if (mFirstAvailable >= mBufferSize) {
            mFirstAvailable = 0;
        }
        mInUse++;
        return FreeInt;
    }

    public void ReturnInt(int ReturnedInt) {
        // Nothing checks that the id was handed out or that mInUse is above 0, so callers must
        // return each obtained id exactly once.
        mBuffer[mFirstUsed++] = ReturnedInt;
        if (mFirstUsed >= mBufferSize) {
            mFirstUsed = 0;
        }
        mInUse--;
    }

    public int GetNumberInUse() {
        return mInUse;
    }

  
    public int GetHead() {
        return mFirstAvailable;
    }

  
    public int GetTail() {
      return mFirstUsed;
    }
}
