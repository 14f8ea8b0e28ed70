/*
 * Acts as the go-between for a parent view and a patch manager object on the network. It seeks the
 * manager by path, stores its handle and connection once found, and links the manager's parameters
 * to its own. A periodic ActionTick drives reads: it requests either the parent's current patch,
 * built up from a header reply and then data replies, or the free-memory count, and only when no
 * read or modification is outstanding. Edits are batched into two reusable add and remove
 * messages, and a pending-reply counter decides when a modification ends, which then triggers a
 * patch and free-memory refresh. EntrypointMessage routes replies by whichever state flag is set;
 * parent notifications are mostly posted to the Swing event thread, while OutOfPatchMemory is
 * called directly.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cSeekObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cPatchIntermediate extends cSeekObject {
    private iPatchIntermediateParent mParent;
    private cDiscoveryObjectBase mDiscoveryObjectBase;

    private String mPatchManagerPath;
    private final boolean mLinkPatchRecall; // false when the patch manager has no patch recall parm
    /**
     * Zero until FoundObject stores them; every outgoing request addresses the patch manager with
     * this handle and connection pair.
     */
    private int mPatchManagerHandle;
    private int mPatchManagerConnectionId;
    /**
     * 0 means nothing fetched, and since ActionTick only fetches patches 1 to 250, setting it to 0
     * forces a refetch whenever the current patch is nonzero. Volatile so writes from the
     * unsynchronized ForceGetPatch and DeletePatch are seen by ActionTick.
     */
    private volatile int mLastPatchNumberThatWasRequestedFor = 0;

    /**
     * 0 while the header of a patch read is awaited; every later reply counts up and is treated as
     * a data part.
     */
    private int mPartOfPatchIndex;
    /**
     * Write position in mPatch.mPatchData, reset when a header arrives and compared with the
     * header's byte count to detect completion.
     */
    private int mPatchIndex;
    private boolean mPatchManagerFound;
    /**
     * While set, method 2 replies are taken as patch parts before any other interpretation.
     */
    private volatile boolean mGettingPatch;
    /**
     * A request for free memory not yet sent, whereas mGettingFreeMemory marks one that is
     * awaiting its reply.
     */
    private boolean mGetFreeMemory;
    private boolean mGettingFreeMemory;
    private volatile boolean mModifyingPatch;
    /**
     * Incremented per queued save record, per add-all request and per sent remove batch;
     * decremented per ack or nak while modifying, and reaching 0 ends the modification.
     */
    private int mNumberOfRepliesPending;
    private boolean mPatchAllocation[];
    private cPatch mPatch;
    /**
     * Holds batched add-object records until SendSaveObjectsToPatchMessage flushes them or the
     * next record would reach 15000 bytes.
     */
    private cAHNetMessage mSaveObjectToPatchMessage;
    private cAHNetMessage mRemovingObjectFromPatchMessage;

    private String mSerializationString;// a string that identifies this particular patch manager for serialization
    // purposes. This string will be the same for a patch manager even if the remapped paths differ.



    public cPatchIntermediate(
            cAHNet            AHNet,
            iTraceManager     TraceManager,
            cDiscoveryObjectBase    DiscoveryObjectBase,
            String            ObjectName,
            String            PatchManagerPath,
            iPatchIntermediateParent         Parent,
            boolean           LinkPatchRecall,
            String            SerializationString) {
        super(AHNet, ObjectName, 3, true /* auto seek */, false, TraceManager);

        mParent = Parent;
        mDiscoveryObjectBase = DiscoveryObjectBase;
        mSerializationString = SerializationString;

        mPatchManagerPath = PatchManagerPath;
        mLinkPatchRecall = LinkPatchRecall;
        // One flag per patch slot, the same 250 bound ActionTick applies to patch numbers.
        mPatchAllocation = new boolean[250];
        mPatch = new cPatch();

        mSaveObjectToPatchMessage = new cAHNetMessage(mTraceManager);
        mSaveObjectToPatchMessage.SetLength(15000); // maximum size of am message
        mSaveObjectToPatchMessage.SetLength(0); // shouldn't send anything by accident now

        mRemovingObjectFromPatchMessage = new cAHNetMessage(mTraceManager);
        mRemovingObjectFromPatchMessage.SetLength(15000); // maximum size of am message
        mRemovingObjectFromPatchMessage.SetLength(0); // shouldn't send anything by accident now

        // The seek completes asynchronously; the base class later calls FoundObject, which unlocks
        // ActionTick and sends the link commands.
        FindPatchManager();
    }

    public void Destruct() {
        mPatch = null;
    }

    private void CreateAssignments() {
        // The same command object is refilled for each link, with every field set again before
        // each add.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // link patch manager parm 2 -> parm 1
        ParameterLinkingCommand.mSourcePath = mPatchManagerPath;
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        // Destination parameters 32768, 32769 and 32770 on this object match the method cases
        // EntrypointMessage handles for recall, allocation and power-up changes.
        ParameterLinkingCommand.mDestinationParameter = 32769;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        if (mLinkPatchRecall == true) {
            // link patch manager parm 0 -> patch manager parm 0
            ParameterLinkingCommand.mSourcePath = mPatchManagerPath;
            ParameterLinkingCommand.mSourceParameter = 32768; // FMC PatchManager offset 0 patch recall
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

        // link patch manager parm 1 -> parm 2
        ParameterLinkingCommand.mSourcePath = mPatchManagerPath;
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32770;
        ParameterLinkingCommand.mSyncToSource = 255;
        // Only this last add passes true; the earlier ones pass false.
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    }

    private void FindPatchManager() {
        SeekObject(mPatchManagerPath);
    }

    /**
     * Base-class callback ending the seek started in the constructor.
     */
    protected void FoundObject(String ObjectPath, int ConnectionId, int Handle) {
        StorePatchManager(ObjectPath, ConnectionId, Handle);
        mPatchManagerFound = true;
        // Links are only created once the handle is known, and the found flag lets ActionTick
        // start polling.
        CreateAssignments();
    }

    private void StorePatchManager(String ObjectName, int ConnectionId, int Handle) {
        mTraceManager.Trace("StorePatchManager");
        mPatchManagerHandle = Handle;
        mPatchManagerConnectionId = ConnectionId;
    }

    public ciLiveIdentity.eDRBoxType GetDRBoxType() {
        return mDiscoveryObjectBase.GetDRBoxType();
    }

    public cDiscoveryObjectBase GetDiscoveryObjectBase() {
        return mDiscoveryObjectBase;
    }

    /**
     * Counts a single pending reply for the whole request; its ack or nak is matched in
     * EntrypointMessage while mModifyingPatch is set.
     */
    public synchronized void AddAllObjectsToPatch(int PatchNumber) {
        mModifyingPatch = true;
        mNumberOfRepliesPending++;
        mMessage.SetLength(1);
        mMessage.mConnectionId = mPatchManagerConnectionId;
        mMessage.mDestination = mPatchManagerHandle;
        mMessage.mMethod = 16384 + 10; // M_PATCH_ADD_ALL
        mMessage.SetDataBufferBYTE(PatchNumber, 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mParent.DisplayPatchModificationMessage();
            }
        });
    }

    /**
     * Runs when the pending count returns to zero, clearing the busy state and scheduling a patch
     * refetch and a free-memory read.
     */
    private void FinishedModifyingPatch() {
        mModifyingPatch = false;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mParent.RemovePatchModificationMessage();
            }
        });

        mLastPatchNumberThatWasRequestedFor = 0; // tells ActionTick that we need to update the patch info again (we may have changed it)
        // Only sets a flag; because the patch branch in ActionTick takes priority, free memory is
        // read after the refetch finishes.
        RequestGetFreeMemory();
    }

    /**
     * Sends at most one read per tick, and none while a patch read, a free-memory read or a
     * modification is outstanding.
     */
    protected void ActionTick() { // from base class
        // okay so what is the action - we must check if we need to update the free memory
        if (mGettingPatch == false && mGettingFreeMemory == false && mModifyingPatch == false && mPatchManagerFound == true && mLastPatchNumberThatWasRequestedFor != mParent.GetCurrentPatchNumber()) {
            // if the current patch number is zero that is one way of getting a full screen of zeros
            int PatchNumber = mParent.GetCurrentPatchNumber();
            // Example: last requested 5 and current patch 0 enters this branch every tick without
            // sending anything, and because of the else the free-memory request waits until the
            // current patch changes.
            if (PatchNumber > 0 && PatchNumber <= 250) {
                GetPatch(PatchNumber);
                // Recorded at send time so the same patch is not requested again while its replies
                // are still arriving.
                mLastPatchNumberThatWasRequestedFor = PatchNumber;
            }
        } else if (mGettingFreeMemory == false && mGettingPatch == false && mModifyingPatch == false && mPatchManagerFound == true && mGetFreeMemory == true) {
            GetFreeMemory();
        }
    }

    /**
     * Takes effect on the next ActionTick, not immediately.
     */
    public void ForceGetPatch() {
        mLastPatchNumberThatWasRequestedFor = 0;
    }


    /**
     * Uses the inherited mMessage, which all single-shot requests refill before sending.
     */
    private void GetPatch(int PatchNumber) { // <<FUNCGROUP PatchInfo&GetPatch>>
        mTraceManager.Trace("GetPatch(PatchNumber = " + PatchNumber);
        mMessage.mConnectionId = mPatchManagerConnectionId;
        mMessage.mDestination = mPatchManagerHandle;
        mMessage.mMethod = 16384 + 5; // M_PATCH_INFO
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE(PatchNumber, 0);

        // Reset before sending so the first reply is read as the header.
        mPartOfPatchIndex = 0;
        mGettingPatch = true;

        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    private void PatchGotInfo(cAHNetMessage Message) {
        // Part 0 is the header; every later part is appended as data, with no upper count.
        switch (mPartOfPatchIndex) { // part of patch = 0: header = 1 - nth:data))
            case 0: {
                mPartOfPatchIndex++;
                ExtractPatchHeader(Message);
                break;
            }
            default: {
                mPartOfPatchIndex++;
                ExtractPatchData(Message);
                break;
            }
        }
    }

    /**
     * The name occupies up to 8 bytes and stops early at a zero byte, so bytes "Lead" then zero
     * give "Lead"; the byte count is a ULONG at offset 8.
     */
    private void ExtractPatchHeader(cAHNetMessage Message) {
        int Offset = 0;

        StringBuilder PatchName = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            char NextChar = (char) Message.GetDataBufferUBYTE(i);
            if (NextChar == '\0') {
                break;
            }
            PatchName.append(NextChar);
        }
        Offset += 8;
        mPatch.mName = PatchName.toString();
        mPatch.mNumberOfBytesOfData = Message.GetDataBufferULONG(Offset);
        // Only traced; the oversized count is still stored and used for the completion check.
        if (mPatch.mNumberOfBytesOfData > 129024) { // 126K
            cUtilityMethods.SendTrace("Warning Backend has told " + mDiscoveryObjectBase.mBoxTypeString + " " + mDiscoveryObjectBase.GetUnitName() + " Patch Size > " + 129024 + " Value given " + mPatch.mNumberOfBytesOfData, mTraceManager, true);
        }

        mPatchIndex = 0;

        mTraceManager.Trace("Extracting header - number of bytes is:- " + mPatch.mNumberOfBytesOfData);
        // An empty patch gets no data parts, so completion is signalled here; mGettingPatch is
        // cleared on the event thread, so ActionTick keeps waiting until that runnable runs.
        if (mPatchIndex == mPatch.mNumberOfBytesOfData){
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mGettingPatch = false;
                    mParent.GotPatch();
                }
            });
        }
    }

    /**
     * Appends the whole reply payload at mPatchIndex, since data parts carry no header of their
     * own.
     */
    private void ExtractPatchData(cAHNetMessage Message) { // this is the dlet data
        mTraceManager.Trace("ExtractPatchData(...)");
        int Length = Message.GetLength();
        // Example: mPatchIndex 128000 and a 2000-byte reply give 130000, so Length is cut to 1024
        // and the buffer fills to 129024.
        if (Length + mPatchIndex >= 129024) { // 126K
            cUtilityMethods.SendTrace("Error! " + mDiscoveryObjectBase.mBoxTypeString + " " + mDiscoveryObjectBase.GetUnitName() + " patch length exceeds " + 129024 +
                    ". Length:" + Length +
                    " mPatchIndex:" + mPatchIndex +
                    " mPatch.mPatchData.length:" + mPatch.mPatchData.length +
                    " Expected mPatch.mNumberOfBytesOfData:" + mPatch.mNumberOfBytesOfData, mTraceManager, true);
            Length = 129024 - mPatchIndex;
        }
        for (int i = 0; i < Length; i++) {
            mPatch.mPatchData[mPatchIndex++] = Message.GetDataBufferUBYTE(i);
        }

        // Completion needs exact equality with the header's count.
        if (mPatchIndex == mPatch.mNumberOfBytesOfData) {
            // Cleared here rather than in the runnable, so ActionTick may issue new requests
            // immediately.
            mGettingPatch = false;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mParent.GotPatch();
                }
            });
        }
    }


    /**
     * The request goes out on a later ActionTick when nothing else is in flight.
     */
    public void RequestGetFreeMemory() {
        mGetFreeMemory = true;
    }

    private void GetFreeMemory() { // <<FUNCGROUP PatchInfo&GetFreeMemory>>
        mTraceManager.Trace("GetFreeMemory()");
        mGetFreeMemory = false;
        mMessage.mConnectionId = mPatchManagerConnectionId;
        mMessage.mDestination = mPatchManagerHandle;
        mMessage.mMethod = 16384 + 8; // M_PATCH_GET_FREE_MEM
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        // The next method 2 reply is taken as the free-memory value unless a patch read is active.
        mGettingFreeMemory = true;
    }

    private void GotFreeMemory(cAHNetMessage Message) {
        mTraceManager.Trace("GotFreeMemory(...)");
        final int FreeMem = Message.GetDataBufferULONG(0); // offset 0
        // Captured because inside the Runnable this would refer to the anonymous class.
        final cPatchIntermediate PatchIntermediate = this;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mParent.GotFreeMemory(PatchIntermediate, FreeMem);
            }
        });
    }

    /**
     * Appends one record without sending it; a caller must later call
     * SendSaveObjectsToPatchMessage to flush the remaining batch.
     */
    public synchronized void SaveObjectToPatch(int PatchNumber, String ObjectName, cPatchFlags PatchFlags, boolean UpdateObjectInPatch) {
        int CurrentLength = mSaveObjectToPatchMessage.GetLength();
        // Example: name "Fader1" with two flags gives 1 + 6 + 1 + 1 + 1 + 2 = 12 bytes.
        int ObjectLength = 1 + ObjectName.length() + 1 + 1 + 1; // patch number + ObjectName + ZeroTerminator + numFlags + UpdateObjectInPatch
        if (PatchFlags != null) {
            ObjectLength += (1 * PatchFlags.GetPatchFlags().size()); // numFlags
        }

        // A record that would bring the batch to 15000 or more flushes the current batch first and
        // starts a new one holding only this record.
        if (CurrentLength + ObjectLength >= 15000) {
            SendSaveObjectsToPatchMessage();
            mSaveObjectToPatchMessage.SetLength(ObjectLength);
            CurrentLength = 0;
        } else {
            mSaveObjectToPatchMessage.SetLength(CurrentLength + ObjectLength);
        }
        int Offset = CurrentLength;

        mSaveObjectToPatchMessage.SetDataBufferBYTE(PatchNumber, Offset);
        Offset++;
        mSaveObjectToPatchMessage.SetDataBufferAsString(ObjectName, Offset);
        // The +1 steps past the zero terminator counted in ObjectLength.
        Offset += ObjectName.length() + 1;

        if (PatchFlags != null) {
            mSaveObjectToPatchMessage.SetDataBufferBYTE(PatchFlags.GetPatchFlags().size(), Offset);
            Offset++;
            for (int i = 0; i < PatchFlags.GetPatchFlags().size(); i++) {
                mSaveObjectToPatchMessage.SetDataBufferBYTE(((Integer) (PatchFlags.GetPatchFlags().elementAt(i))).intValue(), Offset);
                Offset++;
            }
        } else { // no flags
            mSaveObjectToPatchMessage.SetDataBufferBYTE(0, Offset);
            Offset++;
        }

        if (UpdateObjectInPatch == true) {
            mSaveObjectToPatchMessage.SetDataBufferBYTE(1, Offset);
            Offset++;
        } else {
            mSaveObjectToPatchMessage.SetDataBufferBYTE(0, Offset);
            Offset++;
        }

        // One pending reply per record; the busy message is posted only when a modification
        // begins.
        mNumberOfRepliesPending++;
        if (mModifyingPatch == false) {
            mModifyingPatch = true;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mParent.DisplayPatchModificationMessage();
                }
            });
        }
    }

    /**
     * An empty batch sends nothing; after a send the length returns to 0 so records append from
     * the start. The pending count is left unchanged here.
     */
    public void SendSaveObjectsToPatchMessage() {
        if (mSaveObjectToPatchMessage.GetLength() > 0) {
            mSaveObjectToPatchMessage.mConnectionId = mPatchManagerConnectionId;
            mSaveObjectToPatchMessage.mDestination = mPatchManagerHandle;
            mSaveObjectToPatchMessage.mSource = mHandle;
            mSaveObjectToPatchMessage.mMethod = 16384 + 0; // M_PATCH_ADD_OBJ
            mAHNet.GetSyscall().SyscallSendMessage(mSaveObjectToPatchMessage);
            mSaveObjectToPatchMessage.SetLength(0);
        }
    }

    public int GetNumberOfModificationsToBeCompleted() {
        return mNumberOfRepliesPending;
    }

    /**
     * Marks the modification as started, but unlike SaveObjectToPatch adds to the pending count
     * only when a batch is sent. Example: "Fader1" takes 1 + 6 + 1 = 8 bytes.
     */
    public synchronized void RemoveObjectFromPatch(int PatchNumber, String ObjectName) {
        if (mModifyingPatch == false) {
            mModifyingPatch = true;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mParent.DisplayPatchModificationMessage();
                }
            });
        }
        int CurrentLength = mRemovingObjectFromPatchMessage.GetLength();

        int ObjectLength = 1 + ObjectName.length() + 1; // patch number + ObjectName + ZeroTerminator

        // A record that would bring the batch to 15000 or more flushes the current batch first.
        if (CurrentLength + ObjectLength >= 15000) {
            SendRemoveObjectFromPatchMessage();
            // and now add again as we know that we can fit it in (as the message size is smaller than the max message size
            mRemovingObjectFromPatchMessage.SetLength(ObjectLength);
            CurrentLength = 0;
        } else {
            mRemovingObjectFromPatchMessage.SetLength(CurrentLength + ObjectLength);
        }
        int Offset = CurrentLength;

        mRemovingObjectFromPatchMessage.SetDataBufferBYTE(PatchNumber, Offset);
        Offset++; // for PatchNumber
        mRemovingObjectFromPatchMessage.SetDataBufferAsString(ObjectName, Offset);
    }

    public synchronized void SendRemoveObjectFromPatchMessage() {
        if (mRemovingObjectFromPatchMessage.GetLength() > 0) {
            mRemovingObjectFromPatchMessage.mConnectionId = mPatchManagerConnectionId;
            mRemovingObjectFromPatchMessage.mDestination = mPatchManagerHandle;
            mRemovingObjectFromPatchMessage.mMethod = 16384 + 1; // M_PATCH_REM_OBJ
            mRemovingObjectFromPatchMessage.mSource = mHandle;
            // Counted once per sent batch, however many records it holds.
            mNumberOfRepliesPending++;
            mAHNet.GetSyscall().SyscallSendMessage(mRemovingObjectFromPatchMessage);
            mRemovingObjectFromPatchMessage.SetLength(0);
        }
    }

    /**
     * Writes the patch number to the recall parameter and tells the parent at once with remapping
     * off; device-reported recalls use SetCurrentPatchNumber with true instead.
     */
    public void RecallPatch(int PatchNumber) {
        mMessage.mConnectionId = mPatchManagerConnectionId;
        mMessage.mDestination = mPatchManagerHandle;
        mMessage.mMethod = 32768; // FMC patch manager parameter 0 (patch recall)
        mMessage.SetLength(1);
        int Offset = 0;
        mMessage.SetDataBufferBYTE(PatchNumber, Offset);
        mTraceManager.Trace("Tx M_PATCH_RECALL");
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        SetCurrentPatchNumber(PatchNumber, false);
    }

    /**
     * Sends the new power-up patch and notifies the parent without waiting for the device to
     * confirm.
     */
    public void SetPowerUpPatch(int PowerUpPatchNumber) {
        mMessage.mConnectionId = mPatchManagerConnectionId;
        mMessage.mDestination = mPatchManagerHandle;
        mMessage.mMethod = 32769; // FMC patch manager parameter 1 (Power up patch number)
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE(PowerUpPatchNumber, 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        SetPowerUpPatchNumber(PowerUpPatchNumber);
    }

    /**
     * Without waiting for the ack, sets the flags ActionTick reads so free memory is reread and
     * the patch refetched.
     */
    public void DeletePatch(int PatchNumber) {
        mMessage.mConnectionId = mPatchManagerConnectionId;
        mMessage.mDestination = mPatchManagerHandle;
        mMessage.mMethod = 16384 + 2; // M_PATCH_DELETE
        mMessage.SetLength(1);
        int Offset = 0;
        mMessage.SetDataBufferBYTE(PatchNumber, Offset);
        mTraceManager.Trace("Tx M_PATCH_DELETE");
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        mGetFreeMemory = true;
        mLastPatchNumberThatWasRequestedFor = 0;
    }

    /**
     * Remotely is passed to the parent as its remap flag.
     */
    public void SetCurrentPatchNumber(int PatchNumber, boolean Remotely) {
        final int CurrentPatchNumber = PatchNumber;
        final boolean RemapNeeded = Remotely;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mParent.SetBackendCurrentPatchId(CurrentPatchNumber, RemapNeeded);
            }
        });
    }

    public void SetPowerUpPatchNumber(int PowerUpPatchNumber) {
        final int PowerUpPatch = PowerUpPatchNumber;
        final cPatchIntermediate PatchIntermediate = this;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mParent.PowerUpPatchChanged(PowerUpPatch, PatchIntermediate);
            }
        });
    }

    /**
     * Synchronized with EntrypointMessage, so the patch is not being filled while Copy runs.
     */
    public synchronized cPatch GetPatch() {
        return mPatch.Copy();
    }

    public boolean GetGettingPatch() {
        return mGettingPatch;
    }

    public int GetLastPatchNumberThatWasRequestedFor() {
        return mLastPatchNumberThatWasRequestedFor;
    }

    /**
     * Reads the first 250 booleans of the message into the slot flags, index 0 first, then
     * notifies the parent.
     */
    public void StorePatchAllocation(cAHNetMessage Message) {
        for (int i = 0; i < 250; i++) {
            mPatchAllocation[i] = Message.GetDataBufferBOOLEAN(i);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mParent.PatchAllocationStatusChanged();
            }
        });
    }

    public boolean GetPatchAllocation(int PatchNumber) {
        return mPatchAllocation[PatchNumber];
    }

    public String GetSerializationString() {
        return mSerializationString;
    }

    /**
     * Synchronized with the batching methods and GetPatch so flags and buffers change under one
     * lock. Methods 2 and 3 go to the first set flag of getting patch, getting free memory and
     * modifying, otherwise to the base class.
     */
    public synchronized void EntrypointMessage(cAHNetMessage Message) {
        switch (Message.mMethod) {
            case 2: {
                if (mGettingPatch == true) {
                    PatchGotInfo(Message);
                } else if (mGettingFreeMemory == true) {
                    // Cleared before handling so later method 2 replies fall through to the next
                    // state.
                    mGettingFreeMemory = false;
                    GotFreeMemory(Message);
                } else if (mModifyingPatch == true) {
                    mNumberOfRepliesPending--;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            mParent.ReplyRecieved();
                        }
                    });
                    // Once every pending ack or nak has arrived, the modification ends.
                    if (0 == mNumberOfRepliesPending) {
                        FinishedModifyingPatch();
                    }
                } else {
                    super.EntrypointMessage(Message);
                }
                break;
            }
            case 3: { // got a nak
                if (mGettingPatch == true) {
                    // A nak abandons the read; the last requested number stays set, so the same
                    // patch is not retried until it is reset.
                    mGettingPatch = false;
                } else if (mModifyingPatch == true) {
                    mNumberOfRepliesPending--;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            mParent.ReplyRecieved();
                        }
                    });
                    if (0 == mNumberOfRepliesPending) {
                        FinishedModifyingPatch();
                    }
                } else {
                    super.EntrypointMessage(Message);
                }
                break;
            }
            case 16384 + 13: {  // when we reach limit of max mem
                // Called directly on the receiving thread, not posted to the Swing thread like the
                // other notifications.
                mParent.OutOfPatchMemory();
                break;
            }
            case 32768: {
                // The change came from the device, so remapping is requested.
                SetCurrentPatchNumber(Message.GetDataBufferUBYTE(0), true);
                break;
            }
            case 32768 + 1: {
                StorePatchAllocation(Message);
                break;
            }
            case 32768 + 2: { // power up patch changed on device
                SetPowerUpPatchNumber(Message.GetDataBufferUBYTE(0));
                break;
            }
            default: {
                // Any other method is handled by the seek base class.
                super.EntrypointMessage(Message);
                break;
            }
        }
    }
}
