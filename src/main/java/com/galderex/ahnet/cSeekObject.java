/*
 * Looks up another object's handle by path: SeekObject either answers from an optional handle
 * cache by posting a method 2 message to itself through the registry router, or sends a method 4
 * find request to the registry at handle 0. EntrypointMessage then takes the method 2 found reply
 * or method 3 not-found reply, clears mBusy and hands the result to the subclass's FoundObject.
 * Only one search runs at a time, so while mBusy is set, further seeks are refused and stray
 * replies are ignored.
 */
package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

public abstract class cSeekObject extends cNetObject {
    /**
     * Set by SeekObject and cleared when a found or not-found reply arrives.
     */
    protected boolean mBusy;
    private String mSeekObjectPath;
    private cObjectHandleCache mObjectHandleCache;
    private cAHNetMessage mCacheMessage = new cAHNetMessage(mTraceManager);

    public cSeekObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Scanned, boolean UseObjectHandleCache, iTraceManager TraceManager) {
        super(AHNet, ObjectName, NumberOfParameters, Scanned, TraceManager);

        if (UseObjectHandleCache == true) {
            mObjectHandleCache = new cObjectHandleCache();
        }
        mBusy = false;
        mSeekObjectPath = ObjectName;
    }

    /**
     * Returns true and starts nothing while an earlier search is still waiting, and false once a
     * new search has begun.
     */
    public boolean SeekObject(String ObjectPath) {
        if (mBusy == true)
            //We are still looking for our object, which hasn't been found
            return true;
        mSeekObjectPath = ObjectPath;
        //If the handle cache is used, a path found before is answered from the cache instead of searched again
        cObjectHandleCache.cObjectHandleCacheItem ObjectHandleCacheItem = null;
        if (mObjectHandleCache != null)
            ObjectHandleCacheItem = mObjectHandleCache.TryCacheFind(ObjectPath);
        if (ObjectHandleCacheItem != null) {
            mCacheMessage.mConnectionId = ObjectHandleCacheItem.mConnectionId;
            mCacheMessage.mDestination = mHandle;
            mCacheMessage.mSource = 0;
            mCacheMessage.mMethod = 2;
            // Length 3 differs from the registry's length 2 found reply, so this cached answer is
            // not added to the cache again when it arrives.
            mCacheMessage.SetLength(3);
            mCacheMessage.SetDataBufferWORD(ObjectHandleCacheItem.mHandle, 0);
            // Set before posting, because the reply is handled later, when the syscall thread
            // polls the buffer, and it is only accepted while busy.
            mBusy = true;
            mAHNet.GetRegistryRouter().PostLocalMessage(mCacheMessage);
        } else {
            mBusy = true;
            FindObject(ObjectPath);
        }
        return false;
    }

    protected void ClearObjectCache() {
        if (mObjectHandleCache != null)
            mObjectHandleCache.ClearObjectCache();
    }

    protected void FindObject(String ObjectPath) {
        mMessage.mConnectionId = 0;
        mMessage.mDestination = 0;
        mMessage.mMethod = 4;
        mMessage.SetLength(ObjectPath.length() + 1);
        mMessage.SetDataBufferAsString(ObjectPath, 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    protected abstract void FoundObject(String ObjectPath, int ConnectionId, int Handle);

    @Override
    public void EntrypointMessage(cAHNetMessage Message) {
        switch (Message.mMethod) {
            case 2:
                if (mBusy == true) {
                    mBusy = false;
                    // Only a length 2 reply, the registry's found reply, is cached.
                    if (mObjectHandleCache != null && Message.GetLength() == 2) {
                        //Received found object so add it to location cache
                        mObjectHandleCache.AddObjectToCache(mSeekObjectPath, Message.mConnectionId, Message.GetDataBufferUWORD(0));
                    }
                    FoundObject(mSeekObjectPath, Message.mConnectionId, Message.GetDataBufferUWORD(0));
                }
                break;
            case 3:
                if (mBusy == true) {
                    mBusy = false;
                    // 65535 in both the connection and handle marks not found, and the registry
                    // reports handle 65535 as INVALID_HANDLE.
                    FoundObject(mSeekObjectPath, 65535, 65535);
                }
                break;
            default:
                super.EntrypointMessage(Message);
                break;
        }
    }
}
