/*
 * Extends the discovery object for a unit box with boot status, card and board identity, MIDI
 * channel, RS485 comms option and per-branch RS485 device counts. The Find methods send
 * zero-length requests through the inherited mMessage to the box identification connection and
 * handle. The Store methods decode incoming messages by byte offset into fields that the getters
 * expose. The box type must be stored first, because StoreBoxType creates the card manager and
 * socket namer, and for non-expander boxes the RS485 naming intermediate, which later card and
 * socket calls rely on. EntrypointMessage handles the RS485 and MIDI method codes here and passes
 * every other code to the superclass.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.RS485.cRS485NamingIntermediate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Subclasses supply the BootCodeErrorDetected and RS485StatusChanged hooks that this class calls
 * after storing boot and RS485 data.
 */
public abstract class cUnitDiscoveryObjectBase extends cDiscoveryObjectBase
{
    // boot code
    protected int mBootReturnCode;
    protected boolean mUploadingNewCode;
    
    // MIDI info
    protected int mMIDIChannelNumber;
    
    // Board Ids
    protected int mCPUBoardId;
    protected int mDSPBoardId;
    
    // boot status codes
    protected int mBPLStatus1;
    /**
     * Filled by StoreCardTypeIds from the three consecutive bytes that follow the two firmware
     * words.
     */
    protected int mBPLStatus2;
    protected int mBPLStatus3;

    /**
     * Read as a boolean from the last byte of the card type id message.
     */
    protected boolean mDDBFitted;
    
    // Card naming (rear panel sockets)
    protected cCardManager mCardManager;
    /**
     * Stays null until StoreBoxType sees a known box type, and GetSocketName and IsSocketValid use
     * it without a null check.
     */
    protected cSocketNamer mSocketNamer;
    /**
     * Runs once when the class is initialised, before any instance is constructed.
     */
    static
    {
        // Instantiated for its side effect of setting up socket naming
        new cSocketNamingInit();
    }
    
    // RS485 comms options
    // information on the comms mode used by this box
    protected int mRS485CommsOption;
    // object keeping track of all RS485 devices
    protected cRS485NamingIntermediate mRS485NamingInt;
    // Numbers of RS485 devices per branch
    protected int[] mNumberOfRS485WallPlate1s = new int[8];
    /**
     * Each array is indexed by branch, 0 to 7, and every branch loop in this class assumes exactly
     * eight.
     */
    protected int[] mNumberOfRS485WallPlate2s = new int[8];
    protected int[] mNumberOfRS485FaderPanels = new int[8];
    protected int[] mNumberOfRS485BreakoutBoxes = new int[8];
    protected int[] mNumberOfRS485PL7LCDs = new int[8];
    protected int[] mNumberOfRS485PL10RotaryPanels = new int[8];
    protected int[] mNumberOfRS485PL16MotorFaders = new int[8];
    protected int[] mNumberOfRS485PL11IRReceivers = new int[8];
    /**
     * One flag for the whole unit, not per branch, taken from the first byte of the RS485 status
     * message.
     */
    protected boolean mPL9Present;
    
    //listeners
    protected EventListenerList mRS485DeviceAddRemoveListenerList = new EventListenerList();
    
    /**
     * Called by StoreBootStatus after the connection has already been marked failed with a boot
     * code error.
     */
    protected abstract void BootCodeErrorDetected();

    /**
     * Name handed to the RS485 naming intermediate when StoreBoxType creates it.
     */
    private String mRS485NamingIntermediateObjectName;
    
    public cUnitDiscoveryObjectBase(String ObjectName, String RS485NamingIntermediateObjectName, String HostName, int NumberOfParams, cAHNet AHNet, iTraceManager TraceManager)
    {
        super(ObjectName, HostName, NumberOfParams, AHNet, TraceManager);
        mRS485NamingIntermediateObjectName = RS485NamingIntermediateObjectName;
        // Starts with every device count at zero and no PL9 reported.
        ResetRS485();
    }
    
    @Override
    public void Unregister()
    {
        super.Unregister();
        
        // Expander boxes, and boxes whose type is still unknown, never get a naming intermediate,
        // so it may be null here.
        if (mRS485NamingInt != null)
        {
            mRS485NamingInt.Unregister();
        }
    }
    
    protected void ResetRS485()
    {
        for (int Branch=0; Branch<8; Branch++)
        {
            mNumberOfRS485WallPlate1s[Branch] = 0;
            mNumberOfRS485WallPlate2s[Branch] = 0;
            mNumberOfRS485FaderPanels[Branch] = 0;
            mNumberOfRS485BreakoutBoxes[Branch] = 0;
            mNumberOfRS485PL7LCDs[Branch] = 0;
            mNumberOfRS485PL10RotaryPanels[Branch] = 0;
            mNumberOfRS485PL16MotorFaders[Branch] = 0;
            mNumberOfRS485PL11IRReceivers[Branch] = 0;
        }
        mPL9Present = false;
    }
    
    protected void FindBootStatus()
    {
        // mMessage is shared by every outgoing request in this class, so each send sets all of its
        // header fields again; this request carries no payload.
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16391;
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    protected void StoreBootStatus(cAHNetMessage Message)
    {
        if (mTraceManager != null)
        {
            mTraceManager.Trace("StoreBootStatus(...)");
        }
        
        // Only the first byte is used, and a value of zero leaves the connection status untouched.
        mBootReturnCode = (Message.GetDataBufferUBYTE(0));
        
        if (mBootReturnCode != 0)
        {
            // Status and error code are set before the hook runs, so the subclass sees the failed
            // state.
            mConnectionStatus = eConnectionStatus.CONNECTION_FAILED;
            mConnectionErrorCode = eConnectionErrorCode.BOOT_CODE_ERROR;
            BootCodeErrorDetected();
        }
    }
    
    public cDRIdBaseMess.eHardwareFailure GetHardwareFailure()
    {
        // The return code is used as an ordinal: 2 gives values()[2], a code at or past the number
        // of constants gives null, and 0 gives the first constant even though StoreBootStatus
        // treats 0 as no error.
        if ((mBootReturnCode >= 0) && (mBootReturnCode < cDRIdBaseMess.eHardwareFailure.values().length))
        {
            return cDRIdBaseMess.eHardwareFailure.values()[mBootReturnCode];
        }
        else
        {
            return null;
        }
    }
    
    @Override
    protected void StoreBoxType(cAHNetMessage Message)
    {
        super.StoreBoxType(Message);
        
        // We have an established mDRBoxTypeEnum, so we can now create the card manager and 
        // socket namer objects.
        if (mDRBoxTypeEnum != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_UNKNOWN)
        {
            mCardManager = new cCardManager(mDRBoxTypeEnum);
            CreateSocketNamerObject();
            // Expanders get no RS485 naming intermediate, so GetRS485NamingInt returns null for
            // them.
            if (mDRBoxTypeEnum.IsExpander() == false)
            {
                CreateRS485NamingIntermediate();
            }
        }    
    }
    
    private void CreateSocketNamerObject()
    {
        // The namer is chosen through the factory using a string key generated from the box type.
        mSocketNamer = cSocketNamerFactory.GetInstance().CreateObject(cSocketNamer.GenerateStringIDKey(mDRBoxTypeEnum));
    }
    
    private void CreateRS485NamingIntermediate()
    {
        mRS485NamingInt = new cRS485NamingIntermediate(this, mAHNet, mRS485NamingIntermediateObjectName, mTraceManager);
        cUtilityMethods.SendTrace(GetObjectName() + " mRS485NamingInt created", mTraceManager, false);
    }
    
    public String GetSocketName(int SocketNum, boolean IsInput, boolean IsDigital)
    {
        // Precondition: StoreBoxType has already seen a known box type, since mSocketNamer is null
        // before then.
        return mSocketNamer.GetNameForSocket(SocketNum, IsInput, IsDigital);
    }
    
    public boolean IsSocketValid(int SocketNum, boolean IsInput)
    {
        return mSocketNamer.IsSocketValid(SocketNum, IsInput);
    }
    
    public int GetNumberOfCards()
    {
        // Before the box type is known there is no card manager, so this reports zero cards and
        // traces the call instead of throwing.
        if (mCardManager != null)
        {
            return mCardManager.GetNumberOfCards();
        }
        else
        {
            cUtilityMethods.SendTrace(getClass().getName() + "::GetNumberOfCards() called with null mCardManager", mTraceManager, false);
            return 0;
        }
    }
    
    protected void StoreCardTypeIds(cAHNetMessage Message)
    {
        if (mTraceManager != null)
        {
            mTraceManager.Trace("Storing Card Type Ids");
        }
        
        // Layout: one byte per card slot, then CPU, RAB and DSP id bytes, two unsigned 16-bit
        // firmware words, three BPL status bytes, OCA and OCB id bytes and a DDB byte. With four
        // cards the CPU id is at offset 4, the firmware words at 7 and 9, the BPL bytes at 11 to
        // 13 and the DDB flag at 16, 17 bytes in all.
        int MessageOffset = 0;
        
        // storage for card type ids and firmware versions
        for (int i = 0 ; i < mCardManager.GetNumberOfCards() ; i++)
        {
            // Requires mCardManager from StoreBoxType, and the number of card bytes read is the
            // card count it reports.
            mCardManager.AddNewCard(Message.GetDataBufferUBYTE(MessageOffset));
            MessageOffset++;
        }
        
        mCPUBoardId = Message.GetDataBufferUBYTE(MessageOffset);
        MessageOffset++;
        int RABId = Message.GetDataBufferUBYTE(MessageOffset);
        MessageOffset++;
        mDSPBoardId = Message.GetDataBufferUBYTE(MessageOffset);
        MessageOffset++; 
        int RemoteAFirmwareVersion = (Message.GetDataBufferUWORD(MessageOffset));
        // Firmware versions are two bytes wide, so the offset moves by two.
        MessageOffset += 2;
        int RemoteBFirmwareVersion = (Message.GetDataBufferUWORD(MessageOffset));
        MessageOffset += 2;
        mBPLStatus1 = Message.GetDataBufferUBYTE(MessageOffset);
        MessageOffset++;
        mBPLStatus2 = Message.GetDataBufferUBYTE(MessageOffset);
        MessageOffset++;
        mBPLStatus3 = Message.GetDataBufferUBYTE(MessageOffset);
        MessageOffset++;
        int OCAId = Message.GetDataBufferUBYTE(MessageOffset);
        MessageOffset++;
        int OCBId = Message.GetDataBufferUBYTE(MessageOffset);        
        MessageOffset++;
        mDDBFitted = Message.GetDataBufferBOOLEAN(MessageOffset);
        MessageOffset++;
        
        // Runs only after every field is read; the RAB, OCA and OCB ids and both firmware versions
        // are passed on here rather than kept as fields.
        mCardManager.CardRegistrationComplete(RABId, OCAId, RemoteAFirmwareVersion, OCBId, RemoteBFirmwareVersion);
    }
    
    public int GetCardTypeId(int SlotNumber)
    {
        // Same precondition as StoreCardTypeIds: the card manager must already exist.
        return mCardManager.GetCardIdent(SlotNumber);
    }
    
    public int GetCPUBoardId()
    {
        return mCPUBoardId;
    }
    
    public int GetDSPBoardId()
    {
        return mDSPBoardId;
    }
    
    public int GetBPLStatus1()
    {
        return mBPLStatus1;
    }
    
    public int GetBPLStatus2()
    {
        return mBPLStatus2;
    }
    
    public int GetBPLStatus3()
    {
        return mBPLStatus3;
    }
    
    public boolean DDBFitted()
    {
        return mDDBFitted;
    }
    
    public cCardManager GetCardManager()
    {
        return mCardManager;
    }
    
    public void addRS485DeviceListener(ChangeListener l)
    {
        mRS485DeviceAddRemoveListenerList.add(ChangeListener.class, l);
    }

    public void removeRS485DeviceListener(ChangeListener l)
    {
        mRS485DeviceAddRemoveListenerList.remove(ChangeListener.class, l);
    }

    protected void fireRS485DeviceStateChanged()
    {
        // getListenerList returns class and listener pairs, so the loop steps by two from the last
        // pair and notifies the most recently added listener first, each getting the same
        // ChangeEvent with this object as source.
        Object[] listeners = mRS485DeviceAddRemoveListenerList.getListenerList();
        ChangeEvent changeEvent = new ChangeEvent(this);

        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            // Only entries registered under ChangeListener.class are notified.
            if (listeners[i] == ChangeListener.class)
            {
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }     
    }
    
    /**
     * Called from EntrypointMessage after a new-device message has been stored.
     */
    protected abstract void RS485StatusChanged();

    public int GetNumberOfRS485FaderPanelsForBranch(int Branch)
    {
        // Branch must be 0 to 7, or the array access throws.
        return mNumberOfRS485FaderPanels[Branch];
    }
    
    public cRS485NamingIntermediate GetRS485NamingInt()
    {
        return mRS485NamingInt;
    }
    
    public int GetNumberOfRS485DevicesOnBranch(cRS485Defines.eRS485DeviceType DeviceType, int Branch)
    {
        // PL3 reads the WallPlate2 counts and PL4 the WallPlate1 counts; any device type without a
        // case here returns 0.
        switch(DeviceType)
        {
            case RS485_DEVICE_PL3:
                return mNumberOfRS485WallPlate2s[Branch];
            case RS485_DEVICE_PL4:
                return mNumberOfRS485WallPlate1s[Branch];
            case RS485_DEVICE_PL6:
                return mNumberOfRS485FaderPanels[Branch];
            case RS485_DEVICE_PL7:
                return mNumberOfRS485PL7LCDs[Branch];
            case RS485_DEVICE_PL8:
                return mNumberOfRS485BreakoutBoxes[Branch];
            case RS485_DEVICE_PL10:
                return mNumberOfRS485PL10RotaryPanels[Branch];
            case RS485_DEVICE_PL11:
                return mNumberOfRS485PL11IRReceivers[Branch];            
            default:
                return 0;
        }
    }
    
    public boolean IsPL9Present()
    {
        return mPL9Present;
    }
    
    /**
     * Only stores the counts; EntrypointMessage decides whether RS485StatusChanged runs
     * afterwards.
     */
    public void StoreRS485Status(cAHNetMessage Message)
    {
        // Layout: one PL9 byte, then eight count bytes for each of the eight branches, in the
        // order WallPlate2, WallPlate1, fader panel, PL7, breakout box, PL16, PL10, PL11, 65 bytes
        // in all. Branch 2 starts at 1 + 8 * 2 = 17, so its fader panel count is at offset 19.
        int MessageOffset = 0;
        mPL9Present = Message.GetDataBufferBOOLEAN(MessageOffset);
        MessageOffset++;
        for (int Branch = 0 ; Branch < 8 ; Branch++)
        {
            mNumberOfRS485WallPlate2s[Branch] = Message.GetDataBufferUBYTE(MessageOffset);
            MessageOffset++;
            mNumberOfRS485WallPlate1s[Branch] = Message.GetDataBufferUBYTE(MessageOffset);
            MessageOffset++;
            mNumberOfRS485FaderPanels[Branch] = Message.GetDataBufferUBYTE(MessageOffset);
            MessageOffset++;
            mNumberOfRS485PL7LCDs[Branch] = Message.GetDataBufferUBYTE(MessageOffset);
            MessageOffset++;
            mNumberOfRS485BreakoutBoxes[Branch] = Message.GetDataBufferUBYTE(MessageOffset);
            MessageOffset++;
            mNumberOfRS485PL16MotorFaders[Branch] = Message.GetDataBufferUBYTE(MessageOffset);
            MessageOffset++;
            mNumberOfRS485PL10RotaryPanels[Branch] = Message.GetDataBufferUBYTE(MessageOffset);
            MessageOffset++;
            mNumberOfRS485PL11IRReceivers[Branch] = Message.GetDataBufferUBYTE(MessageOffset);
            MessageOffset++;            
        }
    }
    
    private void StoreMIDIChannelNumber(cAHNetMessage Message)
    {
        if (mTraceManager != null)
        {
            mTraceManager.Trace("StoreMIDIChannelNumber(...)");
        }
        
        // The channel number is the first byte of the message.
        mMIDIChannelNumber = Message.GetDataBufferUBYTE(0);
    }
    
    public void SetMIDIChannelNumber(int MIDIChannelNumber)
    {
        mMIDIChannelNumber = MIDIChannelNumber;
        // The field is set first because the broadcast reads it back into the message.
        InformOtherObjectsOfNewMIDISetting();
    }
    
    private void InformOtherObjectsOfNewMIDISetting()
    {
        // Uses 65535 for connection and destination and the same method code that
        // EntrypointMessage routes to StoreMIDIChannelNumber, with the channel as one byte at
        // offset 0.
        mMessage.mConnectionId = 65535;
        mMessage.mDestination = 65535;
        mMessage.mMethod = 32768;
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE(mMIDIChannelNumber, 0);
        InformOtherObjects(mMessage);
    }

    public void SetRS485CommsOption(int RS485Option)
    {
        if (mTraceManager != null)
        {
            mTraceManager.Trace("SetCommunicationsOption(NewOption = " + RS485Option + ")");
        }
        // The local value changes at once, before the box receives the request, and is sent as a
        // two-byte word at offset 0.
        mRS485CommsOption = RS485Option;
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 32771;
        mMessage.SetLength(2);
        mMessage.SetDataBufferWORD(RS485Option, 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    protected void StoreRS485CommsOption(cAHNetMessage Message)
    {
        // Reads an unsigned 16-bit value from offset 0, the same width that SetRS485CommsOption
        // sends.
        mRS485CommsOption = Message.GetDataBufferUWORD(0);
    }
    
    protected void FindRS485CommsOption()
    {
        if (mTraceManager != null)
        {
            mTraceManager.Trace("FindCommsOption()");
        }
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 32770;
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    protected void FindCardTypeIds()
    {
        if (mTraceManager != null)
        {
            mTraceManager.Trace("Finding Card Type Ids");
        }
        
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16396;
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    /* Messages Coming From The Box */
    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        // Only the method code selects a case, and codes not listed here go to
        // super.EntrypointMessage.
        switch (Message.mMethod)
        {
            // RS485 discovery counts
            case 16384:
            {
                if (mTraceManager != null)
                {
                    mTraceManager.Trace("M_DISC_RS485_STATUS");
                }
                
                // A status message only refreshes the counts and does not call RS485StatusChanged.
                StoreRS485Status(Message);
                
                break;
            }
            // new RS485 device discovered
            case 16385:
            {
                if (mTraceManager != null)
                {
                    mTraceManager.Trace("New RS485 device");
                }
                StoreRS485Status(Message);
                // Runs after the counts are stored, so the subclass hook reads the new values.
                RS485StatusChanged();
            }
            break;
            // MIDI channel number
            case 32768:
            {
                // Only updates the local field; unlike SetMIDIChannelNumber it does not
                // rebroadcast.
                StoreMIDIChannelNumber(Message);
                break;
            }
            default:
            {
                super.EntrypointMessage(Message);
                break;
            }
        }
    }
}
