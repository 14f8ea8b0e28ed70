package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * This class implements the logic required to sequence the establishment of
 * parameter links between AhNet units.
 */

public class cSystemBuilder extends cSeekObject
{
    private static final boolean DEBUG = false;
    /**
     * The system builder can be in one of three states:-
     *
     * IDLE     - Waiting for a linking request to be serviced.
     *
     * FINDING_SOURCE   - Waiting for an ACK or NAK response from AhNet after the system builder
     *                     has requested that the Registry Router find the Unit specified
     *                     as the Linking Parameter SOURCE
     *
     * FINDING_DESTINATION -  Waiting for an ACK or NAK response from AhNet after the system builder
     *                      has requested that the Registry Router find the Unit specified
     *                      as the Linking Parameter DESTINATION
     */
    private enum eSystemBuilderState {IDLE,FINDING_SOURCE,FINDING_DESTINATION};

    /**
     * The system builder in any of its three states can make an ACK or NAK response
     * to its request for the location of an AhNet Unit, or indicate to the FSM
     * that it now requires to process a NEXT item in the Linking List.
     */
    private enum eSystemBuilderEvent {REQUEST_ACK,REQUEST_REFUSED,NEXT};

    /**
     * When the system builder processes a transition, the code in the action may
     * generate one of the following...
     *
     */
    private enum eSystemBuilderAction {NO_ACTION,ACTION_ERROR,FIND_SOURCE,STORE_SOURCE,FIND_DESTINATION,STORE_DESTINATION};

    /**
     * Head of the pending linking queue; the head item is always the request currently being
     * processed, and null means nothing is queued.
     */
    private cParameterLinkingItem mParameterLinkingList = null;
    /**
     * Tail of the queue, so appends need no walk; only meaningful while the head is non-null.
     */
    private cParameterLinkingItem mParameterLinkTail = null;

    private class cParameterLinkingItem
    {
        cParameterLinkingCommand mParameterLinkingCommand = new cParameterLinkingCommand();
        cParameterLinkingItem mParameterLinkingItemNext = null;
    }


    private eSystemBuilderState mCurrentState;

    private int mSourceConnectionId;
    private int mSourceHandle;
    private int mDestinationConnectionId;
    private int mDestinationHandle;
    private int mNumberOfLinksToBeMade;
    private boolean mSuspend = false;
    private boolean mEventToProcess;
    private eSystemBuilderEvent mStoredEvent;
    private int mStoredConnectionId;
    private int mStoredHandle;
    private int mTotalLinksRequested;
    private int mTotalLinksMade;
    private boolean mBusyState = false;

    public cSystemBuilder(cAHNet AHNet,String ObjectName,int NumberOfParameters,boolean Scanned, iTraceManager TraceManager)
    {
        super(AHNet,ObjectName,NumberOfParameters,Scanned,true,TraceManager);

        mParameterLinkingList = null;
        mParameterLinkTail = null;

        mCurrentState = eSystemBuilderState.IDLE;

        // 0xffff marks "no unit found yet"; FoundObject treats a handle of 0xffff as a failed
        // lookup.
        mSourceConnectionId = 0xffff;
        mSourceHandle = 0xffff;
        mDestinationConnectionId = 0xffff;
        mDestinationHandle = 0xffff;
        mNumberOfLinksToBeMade = 0;
        mTotalLinksRequested = 0;
        mTotalLinksMade = 0;
    }

    /**
     * Appends a request to the queue. Only when the queue was empty and the machine is IDLE does
     * this start processing; otherwise the request waits until NextLinkingCommand reaches it.
     */
    public synchronized void AddLinkCommandToList(cParameterLinkingCommand ThisCommand,boolean BidirectionalLink)
    {
        // A request with either path null is dropped before it is counted, so the busy count and
        // the requested total never include it.
        if ((ThisCommand.mDestinationPath==null) ||  (ThisCommand.mSourcePath==null))
        {
            if (mTraceManager != null)
                mTraceManager.TraceError("cSystemBuilder::AddLinkCommandToList NULL Path. " + ThisCommand);

            return;
        }

        // A source parameter below 0x8000 is only traced; the request is still queued and sent.
        if ((ThisCommand.mSourceParameter < 0x8000) && (mTraceManager != null))
            mTraceManager.TraceError("Source parameter out-of-range. " + ThisCommand);

        AddBusyRequest();
        mTotalLinksRequested++;

        if (mParameterLinkingList != null)
        {
            mParameterLinkTail.mParameterLinkingItemNext = new cParameterLinkingItem();
            mParameterLinkTail = mParameterLinkTail.mParameterLinkingItemNext;

            mParameterLinkTail.mParameterLinkingCommand.Initialise(ThisCommand,BidirectionalLink);
            mParameterLinkTail.mParameterLinkingItemNext = null;
        }
        else
        {
            mParameterLinkingList = new cParameterLinkingItem();
            mParameterLinkingList.mParameterLinkingCommand.Initialise(ThisCommand,BidirectionalLink);
            mParameterLinkingList.mParameterLinkingItemNext = null;
            mParameterLinkTail = mParameterLinkingList;

            // The NEXT event here runs FIND_SOURCE synchronously, so the first seek starts inside
            // this call while the lock is held.
            if (mCurrentState == eSystemBuilderState.IDLE)
            {
                super.ClearObjectCache();
                mBusyState = true;
                ProcessEvent(eSystemBuilderEvent.NEXT,0xffff,0xffff);
            }
            else
            {
                if (mTraceManager != null)
                    mTraceManager.TraceError("Empty linking list but not idle");
            }
        }
    }

    /**
     * Each queued request adds one here and is removed exactly once, either after its link message
     * is sent or after its failure callback, so the count returns to zero when the queue drains.
     */
    protected void AddBusyRequest()
    {
        mNumberOfLinksToBeMade++;
    }

    protected void RemoveBusyRequest()
    {
        mNumberOfLinksToBeMade--;
    }

    //when the following status is true, the system builder will still be
    // busy if a new link request is given them.
    protected boolean InBusyState()
    {
        return mBusyState;
    }

    //must ONLY!!! be used for debug purporses because the returned value is
    //the number of links to be made plus links queued in registry
    public int NumberOfLinksToBeMade()
    {
        return mNumberOfLinksToBeMade;
    }


    public int GetTotalLinksRequested()
    {
        return mTotalLinksRequested;
    }

    public int GetTotalLinksMade()
    {
        return mTotalLinksMade;
    }

    public String GetLinkPerformance()
    {
        return "LinkPerformance Requested: " + cUtilityMethods.DECIMAL_FORMAT.format(mTotalLinksRequested) + "   Made: "
            + cUtilityMethods.DECIMAL_FORMAT.format(mTotalLinksMade) + "   Queued: " + cUtilityMethods.DECIMAL_FORMAT.format(mNumberOfLinksToBeMade);
    }

    /**
     * This is an implementation of the pure virtual method defined by the parent of cSystemBuilder.
     * If a REQUEST_ACK is received, the method passes the event to the FSM. If a REQUEST_REFUSED
     * is returned by AhNet combined with the give ObjectPath (destination OR source) the name is
     * returned to the caller informing it of the fact that the Request failed.
     * @param ObjectPath
     * @param ConnectionId
     * @param Handle
     */
    @Override
    protected void FoundObject(String ObjectPath, int ConnectionId, int Handle)
    {
        if (Handle != 0xffff)
        {
            ProcessEvent(eSystemBuilderEvent.REQUEST_ACK,ConnectionId,Handle);
        }
        else
            ObjectNotFound(ObjectPath,ConnectionId,Handle,false);
    }

    private void FindSource()
    {
        SeekObject(mParameterLinkingList.mParameterLinkingCommand.mSourcePath);
    }

    private void StoreSource(int ConnectionId,int Handle)
    {
        mSourceConnectionId = ConnectionId;
        mSourceHandle = Handle;
    }

    private void FindDestination()
    {
        SeekObject(mParameterLinkingList.mParameterLinkingCommand.mDestinationPath);
    }

    private void StoreDestination(int ConnectionId,int Handle)
    {
        mDestinationConnectionId = ConnectionId;
        mDestinationHandle = Handle;
    }

    /**
     * Sends method 6 to the source unit with a 10-byte payload: destination connection,
     * destination handle, destination parameter, source parameter (two bytes each), then the
     * datagram-inform and sync-to-source bytes. The mirrored message to the destination is sent
     * only for bidirectional links, and its sync byte is always zero.
     */
    private void MakeLink()
    {
        int Offset = 0;

        mMessage.mConnectionId = mSourceConnectionId;
        mMessage.mDestination = mSourceHandle;
        mMessage.mMethod = 6;
        mMessage.SetLength(10);

        // Payload offsets are 0, 2, 4 and 6 for the words and 8 and 9 for the bytes, which makes
        // up the 10 bytes set as the length.
        mMessage.SetDataBufferWORD(mDestinationConnectionId,Offset);
        Offset+=2;
        mMessage.SetDataBufferWORD(mDestinationHandle,Offset);
        Offset+=2;
        mMessage.SetDataBufferWORD(mParameterLinkingList.mParameterLinkingCommand.mDestinationParameter,Offset);
        Offset+=2;
        mMessage.SetDataBufferWORD(mParameterLinkingList.mParameterLinkingCommand.mSourceParameter,Offset);
        Offset+=2;
        mMessage.SetDataBufferBYTE(mParameterLinkingList.mParameterLinkingCommand.mDatagramInform,Offset);
        Offset++;
        mMessage.SetDataBufferBYTE(mParameterLinkingList.mParameterLinkingCommand.mSyncToSource,Offset);

        mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        if (mParameterLinkingList.mParameterLinkingCommand.mBidirectionalLink)
        {
            Offset = 0;
            mMessage.mConnectionId = mDestinationConnectionId;
            mMessage.mDestination = mDestinationHandle;
            mMessage.mMethod = 6;
            mMessage.SetLength(10);

            mMessage.SetDataBufferWORD(mSourceConnectionId,Offset);
            Offset+=2;
            mMessage.SetDataBufferWORD(mSourceHandle,Offset);
            Offset+=2;
            mMessage.SetDataBufferWORD(mParameterLinkingList.mParameterLinkingCommand.mSourceParameter,Offset);
            Offset+=2;
            mMessage.SetDataBufferWORD(mParameterLinkingList.mParameterLinkingCommand.mDestinationParameter,Offset);
            Offset+=2;
            mMessage.SetDataBufferBYTE(mParameterLinkingList.mParameterLinkingCommand.mDatagramInform,Offset);
            Offset++;
            mMessage.SetDataBufferBYTE(0x0000,Offset);

            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }

        RemoveBusyRequest();
        mTotalLinksMade++;
    }


    /**
     * Method 7 uses the same layout without the two trailing bytes, so the length is 8. It also
     * counts toward mTotalLinksMade.
     */
    private void RemoveLink()
    {
        int Offset = 0;

        mMessage.mConnectionId = mSourceConnectionId;
        mMessage.mDestination = mSourceHandle;
        mMessage.mMethod = 7;
        mMessage.SetLength(8);

        mMessage.SetDataBufferWORD(mDestinationConnectionId,Offset);
        Offset+=2;
        mMessage.SetDataBufferWORD(mDestinationHandle,Offset);
        Offset+=2;
        mMessage.SetDataBufferWORD(mParameterLinkingList.mParameterLinkingCommand.mDestinationParameter,Offset);
        Offset+=2;
        mMessage.SetDataBufferWORD(mParameterLinkingList.mParameterLinkingCommand.mSourceParameter,Offset);

        mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        if (mParameterLinkingList.mParameterLinkingCommand.mBidirectionalLink)
        {
            Offset = 0;
            mMessage.mConnectionId = mDestinationConnectionId;
            mMessage.mDestination = mDestinationHandle;
            mMessage.mMethod = 7;
            mMessage.SetLength(8);

            mMessage.SetDataBufferWORD(mSourceConnectionId,Offset);
            Offset+=2;
            mMessage.SetDataBufferWORD(mSourceHandle,Offset);
            Offset+=2;
            mMessage.SetDataBufferWORD(mParameterLinkingList.mParameterLinkingCommand.mSourceParameter,Offset);
            Offset+=2;
            mMessage.SetDataBufferWORD(mParameterLinkingList.mParameterLinkingCommand.mDestinationParameter,Offset);

            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }

        RemoveBusyRequest();
        mTotalLinksMade++;
    }


    /**
     * Pops the finished head item and, if more requests remain, starts the next one straight away.
     * The current state must already be IDLE or FINDING_*; every state maps NEXT to FIND_SOURCE.
     */
    private void NextLinkingCommand()
    {
        cParameterLinkingItem Temp;

        Temp = mParameterLinkingList;
        // The head is advanced before the next event is processed, because FindSource reads the
        // source path from the new head.
        mParameterLinkingList = mParameterLinkingList.mParameterLinkingItemNext;
        Temp.mParameterLinkingItemNext = null;
        Temp = null;

        // Busy state clears only when the queue is empty, not when the count reaches zero.
        if (mParameterLinkingList != null)
            ProcessEvent(eSystemBuilderEvent.NEXT,0xffff,0xffff);
        else
            mBusyState = false;

    }


    /**
     * We need to detect is the Connection Terminated event has any relationship to
     * the UnitSource or UnitDestination. If one of those units is in a sequencing
     * state affected by this cache clear method, we need to make a) an immediate call
     * back to the caller indicating that the request has failed and b) call clear cache to
     * ensure automatic search timer processes are terminated.
     * Not just call Clear Cache. If we do the caller wont get called with a command complete.
     * @param ConnectionId
     */
    @Override
    public synchronized void ConnectionTerminated(int ConnectionId)
    {
        String SourceUnitNameBuffer;
        String DestinationUnitNameBuffer;
        String TerminatedConnectionUnitName;
        int IndexOfPathDelimiter;

        // With nothing queued there is no outstanding seek to fail, so a lost connection needs no
        // handling here.
        if (mParameterLinkingList == null)
            return;

        //Remove the part of the path after the first pathstring delimiter (/)
        SourceUnitNameBuffer = mParameterLinkingList.mParameterLinkingCommand.mSourcePath;
        DestinationUnitNameBuffer = mParameterLinkingList.mParameterLinkingCommand.mDestinationPath;

        // The unit name is the path text before the first '/'; a path with no '/' is compared
        // whole.
        IndexOfPathDelimiter = SourceUnitNameBuffer.indexOf('/');
        if (IndexOfPathDelimiter != -1)
            SourceUnitNameBuffer = SourceUnitNameBuffer.substring(0,IndexOfPathDelimiter);

        IndexOfPathDelimiter = DestinationUnitNameBuffer.indexOf('/');
        if (IndexOfPathDelimiter != -1)
            DestinationUnitNameBuffer = DestinationUnitNameBuffer.substring(0,IndexOfPathDelimiter);

        TerminatedConnectionUnitName = mAHNet.GetNetConnt().NetworkGetHostNameFromConnId(ConnectionId);

        // The cache is cleared before the failure callback, because the callback may advance to
        // the next request and start a new seek.
        ClearObjectCache();  //for seek operations

        if (TerminatedConnectionUnitName != null)
        {
            // Only a loss that matches the unit currently being sought fails the request. A loss
            // of the source unit while the destination is being sought is ignored.
            if ((TerminatedConnectionUnitName.compareTo(SourceUnitNameBuffer)==0) && (mCurrentState == eSystemBuilderState.FINDING_SOURCE))
            {
                mBusy = false; //to allow clear cache to be called again
                ObjectNotFound(mParameterLinkingList.mParameterLinkingCommand.mSourcePath,ConnectionId,0xffff,true);
            }
            else if (((TerminatedConnectionUnitName.compareTo(DestinationUnitNameBuffer)==0) && (mCurrentState == eSystemBuilderState.FINDING_DESTINATION)))
            {
                mBusy = false; //to allow clear cache to be called again
                ObjectNotFound(mParameterLinkingList.mParameterLinkingCommand.mDestinationPath,ConnectionId,0xffff,true);
            }
        }
    }



    /**
     * With a callback set, the request is abandoned: the caller is told, and the queue advances.
     * Without one, REQUEST_REFUSED re-enters the FSM, which repeats the same seek, so an
     * unreachable unit is retried indefinitely.
     */
    private void ObjectNotFound(String ObjectPath,int ConnectionId,int Handle,boolean ConnectionLost)
    {
        if (mParameterLinkingList.mParameterLinkingCommand.mCallbackInterface != null )
        {
            mParameterLinkingList.mParameterLinkingCommand.mCallbackInterface.CallBackFunction(mParameterLinkingList.mParameterLinkingCommand);

            //Same state can occur here twice on any given failure
            mCurrentState = eSystemBuilderState.IDLE;
            RemoveBusyRequest();
            mTotalLinksMade++;
            NextLinkingCommand();
        }
        else
        {
            // Trace output is suppressed for connection-loss failures so that an expected
            // disconnect does not log as an error.
            if (mTraceManager != null && (ConnectionLost == false)  )
            {
                mTraceManager.TraceError("" + mCurrentState + " Can't find = \"" + ObjectPath + "\" ConnectionId:" + ConnectionId + " Handle:" + Handle );
                mTraceManager.TraceError(mParameterLinkingList.mParameterLinkingCommand.toString());
            }

            ProcessEvent(eSystemBuilderEvent.REQUEST_REFUSED,ConnectionId,Handle);
        }

    }


    /**
     * While suspended, only the latest event is kept. A second event arriving during suspension
     * overwrites the first, which is then never processed.
     */
    private void ProcessEvent(eSystemBuilderEvent Event,int ConnectionId,int Handle)
    {
        eSystemBuilderAction Action;

        if (mSuspend == true)
        {
            mEventToProcess = true;
            mStoredEvent = Event;
            mStoredConnectionId = ConnectionId;
            mStoredHandle = Handle;
            return;
        }

        // The action is read before the state is updated, because both come from the row of the
        // old state.
        Action = FSM[mCurrentState.ordinal()][Event.ordinal()].mAction;
        mCurrentState = FSM[mCurrentState.ordinal()][Event.ordinal()].mNextState;


        switch (Action)
        {
            case NO_ACTION:
            {
                //intentional null instructions, e.g. do nothing!
                break;
            }

            case ACTION_ERROR:
            {
                cUtilityMethods.SendTrace("ACTION_ERROR",mTraceManager,true);
                break;
            }

            case FIND_SOURCE:
            {
                FindSource();
                break;
            }

            case STORE_SOURCE:
            {
                StoreSource(ConnectionId,Handle);

                FindDestination();
                break;
            }

            case FIND_DESTINATION:
            {
                FindDestination();
                break;
            }

            case STORE_DESTINATION:
            {
                StoreDestination(ConnectionId,Handle);

                // Only the exact value 0xff selects removal; any other value makes a link.
                if (mParameterLinkingList.mParameterLinkingCommand.mRemoveLink == 0xff)
                    RemoveLink();
                else MakeLink();

                // Both the store and the send happen before popping the item, since MakeLink and
                // RemoveLink read the head command.
                NextLinkingCommand();
                break;
            }

            default:
            {
                cUtilityMethods.SendTrace("Unhandle action in system builder, " + Action,mTraceManager,true);
                break;
            }

        }
    }


    /**
     * Repeated calls with the same value do nothing. Resuming replays the single stored event, if
     * there is one.
     */
    public synchronized void Suspend(boolean Suspend)
    {
        if (mSuspend != Suspend)
        {
            mSuspend = Suspend;

            if (mSuspend == true)
                mEventToProcess = false;
            else
            {
                if (mEventToProcess == true)
                    ProcessEvent(mStoredEvent, mStoredConnectionId, mStoredHandle);
            }
        }
    }

    /**
     * This method is called from the Unit Finder thread context and is protected from
     * multipule call backs from outside of that thread context wer may have an outstanding
     * link request and a clear command occurs (say from externel code to signal a connection
     * termination to the unit finder)
     * @param Message
     */
    @Override
    public synchronized void EntrypointMessage(cAHNetMessage Message)
    {
        switch (Message.mMethod)
        {
            default:
            {
                super.EntrypointMessage(Message);
                break;
            }
        }
    }



    /**
     *  This table captures the requirements of the three possible states of
     *  the System Builder. It provides a table of actions and next states,
     *  used by the code in the ProcessEvent() method. Using the expression...
     *
     *  mNextState = FSM[mCurrentState][Event].mNextState
     *
     */

    private class cSystemBuilderFSM
    {
        private eSystemBuilderState mNextState;
        private eSystemBuilderAction mAction;

        public cSystemBuilderFSM(eSystemBuilderState NextState,eSystemBuilderAction Action)
        {
            mNextState = NextState;
            mAction = Action;
        }
    }




    /**
     * Rows follow eSystemBuilderState ordinals and columns follow eSystemBuilderEvent ordinals.
     * Reordering either enum without reordering this table changes the machine's behaviour.
     */
    private cSystemBuilderFSM[][] FSM =

         { // FINITE STATE MACHINE - Events(->) by States(V)
            // System builder is Idle waiting for the next wire to be linked
            // so no ACK or REFUSED is expected; receiving one is reported
            // as ACTION_ERROR, a system error of synchronization.
        {
            new cSystemBuilderFSM(eSystemBuilderState.IDLE,                 eSystemBuilderAction.ACTION_ERROR)   , //REQUEST_ACK
            new cSystemBuilderFSM(eSystemBuilderState.IDLE,                 eSystemBuilderAction.ACTION_ERROR)  , //REQUEST_REFUSED
            new cSystemBuilderFSM(eSystemBuilderState.FINDING_SOURCE,       eSystemBuilderAction.FIND_SOURCE)    //NEXT
        } ,
            {
            new cSystemBuilderFSM(eSystemBuilderState.FINDING_DESTINATION,  eSystemBuilderAction.STORE_SOURCE) , //REQUEST_ACK
            new cSystemBuilderFSM(eSystemBuilderState.FINDING_SOURCE,eSystemBuilderAction.FIND_SOURCE), //REQUEST_REFUSED
            new cSystemBuilderFSM(eSystemBuilderState.FINDING_SOURCE,eSystemBuilderAction.FIND_SOURCE)   //NEXT
            } ,
            {
            new cSystemBuilderFSM(eSystemBuilderState.IDLE,                 eSystemBuilderAction.STORE_DESTINATION), //REQUEST_ACK
            new cSystemBuilderFSM(eSystemBuilderState.FINDING_DESTINATION,  eSystemBuilderAction.FIND_DESTINATION), //REQUEST_REFUSED
            new cSystemBuilderFSM(eSystemBuilderState.FINDING_SOURCE,eSystemBuilderAction.FIND_SOURCE)  //NEXT
            }
        };

    public String GetState()
    {
        String State;

        State =  "cSystemBuilder::GetState()-> mCurrentState:" +  mCurrentState +
                " mSourceConnectionId:" + mSourceConnectionId +
                " mSourceHandle:" + mSourceHandle +
                " mDestinationConnectionId:" + mDestinationConnectionId +
                " mDestinationHandle:" + mDestinationHandle +
                " mNumberOfLinksToBeMade:" + mNumberOfLinksToBeMade +
                " mBusyState:" + mBusyState + " \n";

        State += (mParameterLinkingList == null ? "mParameterLinkingList:Null" : "Current ParameterLinkingCommand-> " + mParameterLinkingList.mParameterLinkingCommand);

        return State;
    }

}
