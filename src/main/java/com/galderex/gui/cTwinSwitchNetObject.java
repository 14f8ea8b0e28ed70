/*
 * Adds a second switch to a switch net object and keeps its reading in mSecondValue, which all
 * three paths below share. On each action tick it polls the driver's second switch. After the
 * first tick, a changed reading is broadcast to other objects as a one-byte message on method
 * 32769. An incoming method 32769 message stores the value, writes it to the driver and is passed
 * on to other objects. A new connection that asks for source method 32769 is sent the current
 * value directly. The first switch and all other methods are left to the parent class.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cTwinSwitchNetObject extends cSwitchNetObject {

    private iTwinSwitchDriver mTwinSwitchDriver;
    protected int mSecondValue;
    private boolean mFirstTime;

    public cTwinSwitchNetObject(iTwinSwitchDriver Driver,
                                cAHNet AHNet,
                            String ObjectName,
                            boolean Scanned,
                            iTraceManager TraceManager) {
        super(Driver, AHNet, ObjectName, Scanned, 2, TraceManager);
        mTwinSwitchDriver = Driver;
        mSecondValue = 0;
    }

    public void ActionTick(){
        // mFirstActionTick is inherited from the parent. On that tick the reading is only stored
        // as the baseline, so the switch's starting position is never broadcast.
        if ( mFirstActionTick ){
            mSecondValue = mTwinSwitchDriver.ReadSecondSwitch();
        } else {
            int SwitchValue = mTwinSwitchDriver.ReadSecondSwitch();
            if ( mSecondValue != SwitchValue ) {
                mSecondValue = SwitchValue;
                // mMessage is one shared message object that UpdateNewObject also uses, so every
                // field is overwritten here before the send.
                mMessage.mConnectionId = 65535;
                mMessage.mDestination = 65535;
                mMessage.mMethod = 32769;
                mMessage.SetLength( 1 );
                // The new reading goes out as one byte at offset 0. For example, if the stored
                // value is 0 and the driver now reads 3, mSecondValue becomes 3 and a one-byte
                // payload of 3 is sent.
                mMessage.SetDataBufferBYTE(mSecondValue, 0);
                InformOtherObjects(mMessage);
            }
        }
        // Call parent as well.
        super.ActionTick();
    }

    /**
     * The value is stored and pushed to the driver only when it differs from the stored value. A
     * null driver still gets the value stored.
     */
    private void SetValueFromMessage( int SwitchValue ){
        if ( (mSecondValue != SwitchValue) || mFirstTime ) {
            mSecondValue = SwitchValue;
            mFirstTime = false;
            if ( mTwinSwitchDriver != null ) {
                mTwinSwitchDriver.WriteSecondSwitch( mSecondValue );
            }
        }
    }

    /**
     * Only source method 32769 is answered here, with a single send through the syscall to the
     * given connection and destination rather than through InformOtherObjects. Every other source
     * method goes to the parent.
     */
    protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod) {
        // set connection id, desintation handle and method...
        mMessage.mConnectionId = ConnectionId;
        mMessage.mDestination = DestinationHandle;
        mMessage.mMethod = DestinationMethod;

        // ...work out what values to send
        switch(SourceMethod) {
            case 32769: {
                // set message data here ...
                mMessage.SetLength( 1 );
                mMessage.SetDataBufferBYTE(mSecondValue, 0);
                // ... and send it
                mAHNet.GetSyscall().SyscallSendMessage(mMessage);
                break;
            }
            default: {
                super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
                break;
            }
        }
    }

    public void EntrypointMessage(cAHNetMessage Message) {
        switch (Message.mMethod) {
            case 32769: {
                // The payload byte is read unsigned, so 200 arrives as 200 and not as -56. The
                // original message is then passed on unchanged.
                SetValueFromMessage(Message.GetDataBufferUBYTE(0));
                InformOtherObjects(Message);
                break;
            }
            default: {
                super.EntrypointMessage(Message);
                break;
            }
        }
    }
}
