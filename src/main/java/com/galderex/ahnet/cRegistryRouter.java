package com.galderex.ahnet;

import com.galderex.common.cCircularIntegerBuffer;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.cTraceUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * cRegistryRouter
 * <p>
 * This class allocates handles to cNetObjects that wish to be registered. Holds
 * them in a registry and passes local messages. On a Tick message it runs the
 * tick action of the scanned objects and the scanned once list.
 */
public class cRegistryRouter {
    protected static final boolean ENABLE_FULL_MESSAGE_LOGGING = false;
    protected static final boolean ENABLE_HEAVY_LOCK_DIAGNOSTICS = false;
    private final static String METHOD_CALL_CAHNET_DESTRUCT = "cAHNetDestruct";
    private final static String METHOD_CALL_REGISTER_NETWORK_OBJECT = "RegisterNetworkObject";
    private final static String METHOD_CALL_UNREGISTER_NETWORK_OBJECT = "UnRegisterNetworkObject";
    private final static String METHOD_CALL_UNREGISTER_ALL_NETWORK_OBJECTS = "UnRegisterAllNetworkObjects";
    private final static String METHOD_CALL_ADD_OBJECT_TO_SCAN = "AddObjectToScan";
    private final static String METHOD_CALL_CONNECTION_TERMINATED = "ConnectionTerminated";
    private final static String METHOD_CALL_SEND_LOCAL_MESSAGE = "SendLocalMessage";
    private final static String METHOD_CALL_FIND_OBJECT = "FindObject";
    private final static String METHOD_CALL_REGISTY_TICK = "RegistryTick";
    private final static String METHOD_CALL_GET_TOTAL_OBJECTS_AND_LINKS = "GetTotalObjectsAndLinks";
    private final static String METHOD_CALL_GET_ALL_OBJECTS = "GetAllObjects";
    private final static String METHOD_CALL_MESSAGES_POLL_LOCK = "MessagesPollLock";
    private final static String METHOD_CALL_MESSAGES_POLL_UNLOCK = "MessagesPollUnLock";
    private final static String METHOD_CALL_ANALYSE_ALL_PARAM_LINKS = "AnalyseAllParamLinks";
    private final cRegistryRouterDiagnostics mRegistryRouterDiagnostics;
    private final Object mScannedOnceListLock = new Object();
    //Two lists alternate so objects can be added to one while the other is being scanned
    private final LinkedHashSet<iScannedOnce> mScannedOnceListA = new LinkedHashSet<>();
    private final LinkedHashSet<iScannedOnce> mScannedOnceListB = new LinkedHashSet<>();
    private final LinkedHashSet<cNetObject> mScannedList = new LinkedHashSet<>(8000);
    /**
     * Not used; always null.
     */
    private final LinkedHashMap<String, Integer> mScannedListRecord;
    /**
     * Registered net objects indexed by handle
     */
    private cNetObject[] mRegistry;
    /**
     * Registered net objects by name
     */
    private final Map<String, cNetObject> mNameMap = new HashMap<>(10000);
    private volatile boolean mListABeingScannedAddToB = false;
    /**
     * A list of available handles for network objects. Obtains one for the
     * object
     */
    private cCircularIntegerBuffer mFreeHandles = new cCircularIntegerBuffer(50000);
    /**
     * Used to access network
     */
    private cAHNet mParent;
    /**
     * Circular buffer of posted messages waiting for the syscall thread
     */
    private cAHNetMessageListBuffer mMessageListBuffer;
    private int mNumberOfMessageListsInBuffer;
    private cAHNetMessagePool mAHNetMessagePool;
    private int mNumberOfTickMessagesProcessed;
    /**
     * Syscall thread has reported that either process has died or is blocked and
     * we are getting message list not available warnings
     */
    private volatile boolean mSyscallReportedDeadOrBlocked = false;
    /**
     * Critical section used to protect the message pool
     */
    private ReentrantLock mMessagePoolCriticalSection = new ReentrantLock();
    /**
     * Critical section used to protect the registry
     */
    private ReentrantLock mRegRouterCriticalSection = new ReentrantLock();
    /**
     * Handle taken from the free handles at construction
     */
    private int mLastHandle;
    /**
     * Trace manager
     */
    private iTraceManager mTraceManager;

    /**
     * cRegistryRouter Constructor
     */
    public cRegistryRouter(cAHNet AHNet, iTraceManager TraceManager) {
        mParent = AHNet;
        mTraceManager = TraceManager;
        mMessageListBuffer = new cAHNetMessageListBuffer();
        mMessageListBuffer.mInIndex = 0;
        mMessageListBuffer.mOutIndex = 0;
        mNumberOfMessageListsInBuffer = 0;
        mAHNetMessagePool = new cAHNetMessagePool(mTraceManager);
        mRegistry = new cNetObject[50000];
        try {
            // One handle is taken at construction and kept in mLastHandle. Nothing else in this
            // class reads it.
            mLastHandle = mFreeHandles.GetNextAvailableInt();
        } catch (ArrayIndexOutOfBoundsException e) {
            cUtilityMethods.SendTrace("cRegistryRouter::cRegistryRouter() mFreeHandles: " + e, mTraceManager, true);
        }
        mScannedListRecord = null;
        mRegistryRouterDiagnostics = new cRegistryRouterDiagnostics(mParent, mTraceManager);
    }


    protected void cAHNetDestruct() {
//Claim the reg router critical section to wait until no task is in progress
        ClaimRegRouterCriticalSec(METHOD_CALL_CAHNET_DESTRUCT);
        ReleaseRegRouterCriticalSec(METHOD_CALL_CAHNET_DESTRUCT, null);
    }

    public int GetNumberOfNetworkObjects() {
        return mFreeHandles.GetNumberInUse();
    }

    public void RegisterNetworkObject(cNetObject NetObject) {
        ClaimRegRouterCriticalSec(METHOD_CALL_REGISTER_NETWORK_OBJECT);
        // The name map lookup, the handle grab and the registry write all happen under the same
        // lock, so SendLocalMessage never sees a handle that is half registered.
        try {

            //Check if the object name is already in the name map
            if (mNameMap.containsKey(NetObject.GetObjectName())) {
                // A duplicate name is only reported. Registration still goes ahead, and the put
                // below replaces the earlier object in the name map, although that earlier object
                // keeps its handle in mRegistry.
                mTraceManager.TraceError("ERROR! Net object name is not unique, " + NetObject.GetObjectName());
            }
            try {
                NetObject.YourHandleIs(mFreeHandles.GetNextAvailableInt());
                mNameMap.put(NetObject.GetObjectName(), NetObject);
                mRegistry[NetObject.mHandle] = NetObject;
            } catch (ArrayIndexOutOfBoundsException e) {
                cUtilityMethods.SendTrace("cRegistryRouter::RegisterNetworkObject() NetObject rejected. Number of objects:" +
                        mFreeHandles.GetNumberInUse() + " " + e + " " + NetObject, mTraceManager, true);
            }
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_REGISTER_NETWORK_OBJECT, null);
        }
    }

    public void UnRegisterNetworkObject(cNetObject NetObject) {
        ClaimRegRouterCriticalSec(METHOD_CALL_UNREGISTER_NETWORK_OBJECT);
        try {
            // The handle goes back to the free list only after the registry slot is cleared, so a
            // handle that gets reused never points at the old object.
            mScannedList.remove(NetObject);
            mNameMap.remove(NetObject.GetObjectName());
            mRegistry[NetObject.mHandle] = null;
            mFreeHandles.ReturnInt(NetObject.mHandle);
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_UNREGISTER_NETWORK_OBJECT, null);
        }
    }

    public void UnRegisterAllNetworkObjects() {
        ClaimRegRouterCriticalSec(METHOD_CALL_UNREGISTER_ALL_NETWORK_OBJECTS);
        try {
            // Iterate over a copy since unregistering changes the name map
            for (cNetObject NetObject : GetAllObjects()) {
                NetObject.Unregister();
            }
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_UNREGISTER_ALL_NETWORK_OBJECTS, null);
        }
    }

    public void AddObjectToScan(cNetObject NetObject) {
        ClaimRegRouterCriticalSec(METHOD_CALL_ADD_OBJECT_TO_SCAN);
        try {
            mScannedList.add(NetObject);
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_ADD_OBJECT_TO_SCAN, null);
        }
    }

    public void AddObjectToScanOnce(iScannedOnce ScannedOnce) {
        synchronized (mScannedOnceListLock) {
            if (mListABeingScannedAddToB) {
                // Being a set already rules out duplicates, so an object queued several times
                // before a tick runs only once.
                if (!mScannedOnceListB.contains(ScannedOnce)) {
                    mScannedOnceListB.add(ScannedOnce);
                }
            } else if (!mScannedOnceListA.contains(ScannedOnce)) {
                mScannedOnceListA.add(ScannedOnce);
            }
        }
    }

    public void ConnectionTerminated(int ConnectionId) {
        ClaimRegRouterCriticalSec(METHOD_CALL_CONNECTION_TERMINATED);
        try {
            // Scans all 50000 slots, the size the registry is allocated with, and skips empty
            // ones.
            for (int i = 0; i < 50000; i++)
                if (mRegistry[i] != null) mRegistry[i].ConnectionTerminated(ConnectionId);
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_CONNECTION_TERMINATED, null);
        }
    }

    /**
     * PostLocalMessage
     * <p>
     * Used to send a local message from a network object to a registered object.
     * It is added to the message buffer for future polling and processing.
     *
     * @param Message The message to put in the buffer
     */
    public void PostLocalMessage(cAHNetMessage Message) {
        AddMessageToMessageBuffer(Message);
        //Wake-up syscallthread to process message
        mParent.GetSyscallThread().WakeUp();
    }

    /**
     * AddMessageToMessageBuffer
     * <p>
     * Try to add message to buffer
     *
     * @param Message - Message to add to buffer
     */
    private void AddMessageToMessageBuffer(cAHNetMessage Message) {
        if (ENABLE_FULL_MESSAGE_LOGGING) {
            mRegistryRouterDiagnostics.LogMessage(Message);
        }
        mMessagePoolCriticalSection.lock();
        try {
            //Get an available message
            cAHNetMessPool.cAHNetMessageList MessPoolMessageList = mAHNetMessagePool.GetAHNetMessageList(Message.GetLength());
            if (MessPoolMessageList != null) {
                //If there is a message list available to use then copy the message to it.
                mNumberOfMessageListsInBuffer++;
                MessPoolMessageList.mMessage.Copy(Message);
                int TempInIndex = mMessageListBuffer.mInIndex;
                // The index is advanced in a local and published only after the slot is filled, so
                // the polling thread, which stops at mInIndex, never reads an empty slot.
                mMessageListBuffer.mBuffer[TempInIndex++] = MessPoolMessageList;
                // Wraps at the ring size; for example, with MAX_NUMBER_OF_MESSAGES of 100, writing
                // slot 99 moves the in index back to 0.
                if (TempInIndex == cAHNetcfg.MAX_NUMBER_OF_MESSAGES) {
                    TempInIndex = 0;
                }
                mMessageListBuffer.mInIndex = TempInIndex;
            } else {
                // When no list is available the message is dropped. The flag makes sure the trace
                // is sent only once, and nothing in this class sets it back to false.
                if (mSyscallReportedDeadOrBlocked == false) {
                    mSyscallReportedDeadOrBlocked = true;
                    cUtilityMethods.SendTrace("cRegistryRouter::AddMessageToMessageBuffer() Mess Pools Full", mTraceManager, true);
                }
            }
        } finally {
            mMessagePoolCriticalSection.unlock();
        }
    }

    /**
     * ReturnMessageListToMessagePool
     * <p>
     * Used to return unwanted lists to the pool.
     */
    private void ReturnMessageListToMessagePool(cAHNetMessPool.cAHNetMessageList MessageList) {
        mMessagePoolCriticalSection.lock();
        try {
            mAHNetMessagePool.ReturnAHNetMessageList(MessageList);
            mNumberOfMessageListsInBuffer--;
        } finally {
            mMessagePoolCriticalSection.unlock();
        }
    }

    /**
     * SyscallPoll
     * <p>
     * Called from syscallthread to process message buffer
     */
    public void SyscallPoll() {
        // Single consumer loop: only the syscall thread advances mOutIndex, while producers
        // advance mInIndex under the message pool lock. Equal indices mean empty, so the ring
        // relies on the pool running out of message lists before the producer can lap the
        // consumer.
        while (mMessageListBuffer.mInIndex != mMessageListBuffer.mOutIndex) {
            cAHNetMessPool.cAHNetMessageList MessageList = mMessageListBuffer.mBuffer[mMessageListBuffer.mOutIndex++];
            if (mMessageListBuffer.mOutIndex == cAHNetcfg.MAX_NUMBER_OF_MESSAGES) {
                mMessageListBuffer.mOutIndex = 0;
            }
            // The message is delivered before its list is returned, because returning the list
            // lets the pool hand the same storage to a new producer that would overwrite the
            // message.
            SendLocalMessage(MessageList.mMessage);
            ReturnMessageListToMessagePool(MessageList);
        }
    }

    /**
     * SendLocalMessage
     * <p>
     * Passes a local message to a network object that has registered with a
     * handle.
     *
     * @param Message The message to process
     */
    private void SendLocalMessage(cAHNetMessage Message) {
        //Synchronize to make sure the register cannot change during execution
        ClaimRegRouterCriticalSec(METHOD_CALL_SEND_LOCAL_MESSAGE);
        try {
            //If it's going to our registry handle (0) then process our messages
            if (Message.mDestination == 0) {
                EntrypointMessage(Message);
            } else {
                cNetObject callee = null;
                // Obtain the destination obj, unless the handle is outside the bounds of the array
                if (Message.mDestination >= 0 && Message.mDestination < mRegistry.length)
                    callee = mRegistry[Message.mDestination];
                if (callee != null)
                    callee.EntrypointMessage(Message);
                else {
                    // Method 9 messages to a missing destination are dropped without a trace.
                    if (Message.mMethod != 9) {
                        String Source = "";
                        if (Message.mConnectionId == 0) {
                            Source = "Local Source:\"" + this.GetObjectName(Message.mSource) + "\"";
                        } else {
                            Source = "Remote Source:\"" + mParent.GetNetConnt().GetConnectionName(Message.mConnectionId) + "\"";
                        }
                        mTraceManager.Trace("SendLocalMessage - Destination(" + Message.mDestination + ") not valid - " + Source + " - Message:\n" + Message);
                    }
                }
            }
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_SEND_LOCAL_MESSAGE, Message);
        }
    }

    public boolean GetMessagesPollLockState() {
        if (ENABLE_HEAVY_LOCK_DIAGNOSTICS && mRegistryRouterDiagnostics.UsingDiagnosticsLock()) {
            return mRegistryRouterDiagnostics.GetDiagnosticLockState();
        } else {
            return this.mRegRouterCriticalSection.isHeldByCurrentThread();
        }
    }

    /**
     * Mutex's the operation to read a message in the syscall thread.
     */
    public void MessagesPollLock() {
        if (ENABLE_HEAVY_LOCK_DIAGNOSTICS) {
            ClaimRegRouterCriticalSec(cTraceUtilityMethods.FindCallingClassLocation(METHOD_CALL_MESSAGES_POLL_LOCK));
        } else {
            this.mRegRouterCriticalSection.lock();
        }
    }

    /**
     * UnMutex's the operation to read a message in the syscall thread.
     */
    public void MessagesPollUnLock() {
        if (ENABLE_HEAVY_LOCK_DIAGNOSTICS) {
            ReleaseRegRouterCriticalSec(cTraceUtilityMethods.FindCallingClassLocation(METHOD_CALL_MESSAGES_POLL_UNLOCK), null);
        } else {
            this.mRegRouterCriticalSection.unlock();
        }
    }

    private void ClaimRegRouterCriticalSec(String Key) {
        // A plain lock is taken unless diagnostics are both compiled in and active and the
        // diagnostics object reports that it claimed the section itself. Release must follow the
        // same rule, so that claim and release always pair on the same mechanism.
        if (ENABLE_HEAVY_LOCK_DIAGNOSTICS == false || mRegistryRouterDiagnostics.UsingDiagnosticsLock() == false || mRegistryRouterDiagnostics.ClaimRegRouterCriticalSec(Key) == false) {
            this.mRegRouterCriticalSection.lock();
        }
    }

    /**
     * ReleaseRegRouterCriticalSec
     */
    private void ReleaseRegRouterCriticalSec(String Key, cAHNetMessage Message) {
        // The diagnostics object is asked even when diagnostics were switched off after the claim,
        // so that it can free its own lock if this thread still holds it.
        if (ENABLE_HEAVY_LOCK_DIAGNOSTICS == false || mRegistryRouterDiagnostics.ReleaseRegRouterCriticalSec(Key, Message) == false) {
            this.mRegRouterCriticalSection.unlock();
        }
    }

    public void SetLockDiagnostics(boolean Active) {
        mRegistryRouterDiagnostics.SetLockDiagnostics(Active);
    }

    public void SetMessageLogging(boolean Active) {
        mRegistryRouterDiagnostics.SetMessageLogging(Active);
    }

    public String GetCritSecReport() {
        return mRegistryRouterDiagnostics.GetCritSecReport();
    }

    /**
     * Finds a named object in this registry, or through the network connections
     * when the name contains a '/', and replies to the sender.
     *
     * @param Message Expects a message with data parameter 0 a variable length
     *                string with object name.
     */
    public void FindObject(cAHNetMessage Message) {
        //Get object name to find
        String ObjectNameToFind = new String(Message.GetDataBufferAsString(0));
        //First check this network for object
        if (ObjectNameToFind.indexOf('/') == -1) {
            cNetObject found;
            ClaimRegRouterCriticalSec(METHOD_CALL_FIND_OBJECT);
            try {
                // Only the map lookup is held under the lock. The reply is sent after the lock is
                // released.
                found = mNameMap.get(ObjectNameToFind);
            } finally {
                ReleaseRegRouterCriticalSec(METHOD_CALL_FIND_OBJECT, null);
            }
            //Present/not present? Tell reply handle
            cAHNetMessage message = new cAHNetMessage(mTraceManager);
            if (found != null) {
                message.mConnectionId = Message.mConnectionId;
                message.mDestination = Message.mSource;
                message.mSource = 0;
                // Method 2 replies with the found handle as one WORD, with length 2. Method 3
                // replies not found, with an empty body.
                message.mMethod = 2;
                message.SetLength(2);
                message.SetDataBufferWORD(found.mHandle, 0);
                mParent.GetSyscall().SyscallSendMessage(message);
            } else {
                message.mConnectionId = Message.mConnectionId;
                message.mDestination = Message.mSource;
                message.mSource = 0;
                message.mMethod = 3;
                message.SetLength(0);
                mParent.GetSyscall().SyscallSendMessage(message);
            }
        } else {
            //Search other applications registries
            if (mParent.GetNetConnt().NetworkRegFindObject(Message) != 0) {
                //The search was not started, so reply that the object was not found
                cAHNetMessage message = new cAHNetMessage(mTraceManager);
                message.mConnectionId = Message.mConnectionId;
                message.mDestination = Message.mSource;
                message.mSource = 0;
                message.mMethod = 3;
                message.SetLength(0);
                mParent.GetSyscall().SyscallSendMessage(message);
            }
        }
    }

    /**
     * RegistryTick
     * <p>
     * Runs the tick action of the scanned objects and the scanned once list
     */
    private void RegistryTick() {
        ClaimRegRouterCriticalSec(METHOD_CALL_REGISTY_TICK);
        try {

            for (cNetObject NetObject : mScannedList) {
                NetObject.ActionTick();
            }
            //Scanned Once is mainly a way of doing some tick based action from an external object without the external object
            //being part of the scan bank
            ProcessScannedOnceList();
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_REGISTY_TICK, null);
        }
    }

    private void ProcessScannedOnceList() {
        //Swap to the other list so new objects can be added while this one is processed
        LinkedHashSet<iScannedOnce> ScannedOnceList = null;

        // The emptiness check runs outside the lock, so an add that happens right after an empty
        // check waits for the next tick. Swapping only when the list is non-empty keeps adders on
        // the list that is about to be drained.
        if (mListABeingScannedAddToB) {
            if (!mScannedOnceListB.isEmpty()) {
                // The flip happens under the lock, so AddObjectToScanOnce sees a consistent choice
                // of target list. From then on, new entries go to the other list while this one is
                // iterated without the lock.
                synchronized (mScannedOnceListLock) {
                    ScannedOnceList = mScannedOnceListB;
                    mListABeingScannedAddToB = false;
                }
            }
        } else {
            if (!mScannedOnceListA.isEmpty()) {
                synchronized (mScannedOnceListLock) {
                    ScannedOnceList = mScannedOnceListA;
                    mListABeingScannedAddToB = true;
                }
            }
        }
        if (ScannedOnceList != null) {
            // Entries added from inside ScanOnceAction go to the other list, so they run on a
            // later tick and never change this set while it is being iterated.
            for (iScannedOnce NetObject : ScannedOnceList) {
                NetObject.ScanOnceAction();
            }
            // The list is cleared only after the flag has pointed adders elsewhere. Until the next
            // swap back, only this thread touches it.
            ScannedOnceList.clear();
        }

    }

    /**
     * PrintRegistry
     * <p>
     * Print the registry list to debug
     */
    public void PrintRegistry() {
        if (mTraceManager != null) {
            mTraceManager.Trace("-------------------Registry Printout--------------------");
            // Starts at 1 because handle 0 is the registry itself.
            for (int i = 1; i < mRegistry.length; i++) {
                if (mRegistry[i] != null) {
                    mTraceManager.Trace("Handle = " + i + ", ObjectPath = " + mRegistry[i].GetObjectName());
                }
            }
            mTraceManager.Trace("------------------------ End ---------------------------");
        }
    }

    /**
     * GetObjectName
     * <p>
     * Get the name of the reg object at Handle
     */
    public String GetObjectName(int Handle) {
        String Name = "";
        if (mRegistry == null) {
            Name = "Registry was NULL";
        } else if (Handle == 65535) {
            Name = "INVALID_HANDLE";
        } else if (Handle < 0 || Handle >= mRegistry.length) {
            Name = "Handle: " + Handle + " out of range. Registry length:" + mRegistry.length;
        } else if (Handle == 0) {
            Name = "The Registry";
        } else if (mRegistry[Handle] == null) {
            Name = "Net object at Handle:" + Handle + " was NULL";
        } else if (mRegistry[Handle].mObjectName == null) {
            Name = "Net object name at Handle:" + Handle + " was NULL";
        } else {
            Name = mRegistry[Handle].mObjectName;
        }
        return Name;
    }

    /**
     * @return just the object name rather than the full path and handle and net object stuff
     */
    public String GetObjectNameIfPresent(int Handle) {
        if (mRegistry != null && Handle >= 0 && Handle < mRegistry.length) {
            cNetObject callee = mRegistry[Handle];
            if (callee != null) {
                return callee.GetObjectName();
            }
        }
        return null;
    }

    /**
     * GetTotalObjectsAndLinks
     * <p>
     * Get the total number of network objects and links of registry
     */
    public String GetTotalObjectsAndLinks() {
        int TotalObjects = 0;
        long LocalLinks = 0;
        long RemoteLinks = 0;
        ClaimRegRouterCriticalSec(METHOD_CALL_GET_TOTAL_OBJECTS_AND_LINKS);
        try {
            //Count all objects on register and the param links each has
            // Get all objects and iterate in normal fashion
            for (cNetObject NetObject : GetAllObjects()) {
                TotalObjects++;
                LocalLinks += NetObject.GetTotalInformItems(true);
                RemoteLinks += NetObject.GetTotalInformItems(false);
            }
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_GET_TOTAL_OBJECTS_AND_LINKS, null);
        }
        return ("TotalObjects: " + TotalObjects + " LocalLinks: " + LocalLinks + " RemoteLinks: " + RemoteLinks + " Combined: " + (LocalLinks + RemoteLinks));
    }

    public String GetTotalObjectsAndScanned() {
        int TotalObjects;
        int ScannedObjects;
        int Head;
        int Tail;
        ClaimRegRouterCriticalSec(METHOD_CALL_GET_TOTAL_OBJECTS_AND_LINKS);
        try {
            TotalObjects = mNameMap.size();
            ScannedObjects = mScannedList.size();
            //Free handles is our object counter, so its head and tail show how many handles are in use
            Head = this.mFreeHandles.GetHead();
            Tail = this.mFreeHandles.GetTail();
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_GET_TOTAL_OBJECTS_AND_LINKS, null);
        }
        return ("TotalObjects: " + TotalObjects + " ScannedObjects: " + ScannedObjects + " Head: " + Head + " Tail: " + Tail);
    }

    /**
     * ReportMessageUsage
     * <p>
     * This method will get a report on the message pools usage when active
     */
    public void ReportMessageUsage(boolean AlwaysReport, boolean Event) {
        mAHNetMessagePool.ReportMessageUsage(AlwaysReport, Event);
    }

    public String GetReportForPool(cAHNetMessagePool.eMessagePool Pool, int Threshold) {
        return mAHNetMessagePool.GetReportForPool(Pool, Threshold);
    }

    public int GetNumberOfMessageListsInBuffer() {
        return mNumberOfMessageListsInBuffer;
    }

    /**
     * Returns a copy of all registered objects
     */
    private cNetObject[] GetAllObjects() {
        cNetObject[] AllObjectsCopy;
        ClaimRegRouterCriticalSec(METHOD_CALL_GET_ALL_OBJECTS);
        try {
            Collection<cNetObject> NameCollection = mNameMap.values();
            // Copy the collection to an array that the process can handle as it pleases
            AllObjectsCopy = NameCollection.toArray(new cNetObject[NameCollection.size()]);
        } finally {
            ReleaseRegRouterCriticalSec(METHOD_CALL_GET_ALL_OBJECTS, null);
        }
        return AllObjectsCopy;
    }

    public int GetNumberOfTickMessagesProcessed() {
        return mNumberOfTickMessagesProcessed;
    }

    public void AnalyseAllParamLinks() {
    }

    /**
     * EntrypointMessage
     * <p>
     * Process a message given to the network
     *
     * @param Message Message to process
     */
    public void EntrypointMessage(cAHNetMessage Message) {
        switch (Message.mMethod) {
            case 1:
                //Update tick thread that we got a tick
                if (mParent.GetTickThread() != null) mParent.GetTickThread().TickMessageConsumed();
                RegistryTick();
                break;
            case 4:
                FindObject(Message);
                break;
            case 5:
                PrintRegistry();
                break;
            default:
                cUtilityMethods.SendTrace("Reg EntrypointMessage unknown method " + Message.mMethod, mTraceManager, true);
        }
    }


    /**
     * A cAHNetMessageListBuffer object containing all message list buffer
     * information for the thread to operate on.
     */
    protected static class cAHNetMessageListBuffer {
        protected final cAHNetMessPool.cAHNetMessageList mBuffer[] = new cAHNetMessPool.cAHNetMessageList[cAHNetcfg.MAX_NUMBER_OF_MESSAGES];
        protected volatile int mInIndex = 0;
        protected int mOutIndex = 0;

        cAHNetMessageListBuffer() {
        }
    }

}
