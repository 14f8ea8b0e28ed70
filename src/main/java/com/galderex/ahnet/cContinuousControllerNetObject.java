/*
 * Bridges a continuous controller, read and written through an iContinuousControllerDriver, onto
 * the AHNet message network. ActionTick polls the driver and broadcasts changes in value to other
 * objects. EntrypointMessage applies incoming value, range and fader-null messages to the driver
 * and then forwards them. UpdateNewObject answers a newly connected object with the current value,
 * touched state or range. mControllerValue is the shared state: ticks set it from driver reads and
 * writes set it from the driver's return value, so the next tick reports only a real difference
 * from either.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cContinuousControllerNetObject extends cNetObject implements iContinuousController
{

    /**
     * Last known controller position in the driver's units. ActionTick compares each new read
     * against it, and ContinuousControllerRange clamps it into a new range.
     */
    protected int mControllerValue;
    /**
     * Last touched state read from the driver; UpdateNewObject reports it as a single byte.
     */
    private int mControllerTouched;

    private iContinuousControllerDriver mContinuousControllerDriver = null;
    protected boolean mFirstActionTick;

    public cContinuousControllerNetObject(cAHNet AHNet,
            String ObjectName,
            iContinuousControllerDriver ContinuousControllerDriver,
            iTraceManager TraceManager)
    {
        // Uses a default of 4 parameters, passed on to cNetObject.
        this(AHNet, ObjectName, ContinuousControllerDriver, 4, TraceManager);
    }

    public cContinuousControllerNetObject(cAHNet AHNet,
            String ObjectName,
            iContinuousControllerDriver ContinuousControllerDriver,
            int NumberOfParameters,
            iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, NumberOfParameters, true, TraceManager);
        mContinuousControllerDriver = ContinuousControllerDriver;

        // Stays 0 until the first tick reads the real position, so a query answered before then
        // reports 0.
        mControllerValue = 0;
        mControllerTouched = 0;
        mFirstActionTick = true;
    }

    @Override
    protected void ActionTick()
    {   
        // With no driver, ticks do nothing and the stored value and touched state keep their
        // initial 0.
        if (mContinuousControllerDriver != null)
        {
            // On the first tick, we just read in 
            // the position of the pot
            // we don't send anything out 
            if (mFirstActionTick)
            {
                mFirstActionTick = false;
                mControllerValue = mContinuousControllerDriver.ReadControllerValue();
                mControllerTouched = mContinuousControllerDriver.ReadControllerTouched();
            } else
            {
                int CurrentValue = mContinuousControllerDriver.ReadControllerValue();
                int CurrentTouched = mContinuousControllerDriver.ReadControllerTouched();
                // Only a change is broadcast, so a still controller sends no traffic; for example,
                // reads of 512, 512, 530 produce one message carrying 530.
                if (CurrentValue != mControllerValue)
                {
                    mControllerValue = CurrentValue;
                    InformObjectsOfNewControllerValue();
                }
                // A touched change is traced and stored so that UpdateNewObject can report the new
                // state.
                if (CurrentTouched != mControllerTouched)
                {
                    cUtilityMethods.SendTrace("cContinuousControllerNetObject->\"" + mObjectName + "\" ActionTick changed mControllerTouched", mTraceManager, false);
                    mControllerTouched = CurrentTouched;
                    InformObjectsOfNewControllerTouched();
                }
            }
        }
    }

    @Override
    public void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
    {
        // The shared mMessage is addressed before the switch, so each reply goes back to the
        // requesting connection, handle and method.
        mMessage.mConnectionId = ConnectionId;
        mMessage.mDestination = DestinationHandle;
        mMessage.mMethod = DestinationMethod;

        switch (SourceMethod)
        {
            // SourceMethod selects which report is sent; the value goes out as a 2-byte word at
            // offset 0.
            case 32768:
                //Report controller value
                mMessage.SetLength(2);
                mMessage.SetDataBufferWORD(mControllerValue, 0);
                mAHNet.GetSyscall().SyscallSendMessage(mMessage);
                break;
            case 32769:
                //Report controller touched
                mMessage.SetLength(1);
                mMessage.SetDataBufferBYTE(mControllerTouched, 0);
                mAHNet.GetSyscall().SyscallSendMessage(mMessage);
                break;
            // Range payload is 5 bytes: lower word at offset 0, upper word at offset 2, and a
            // level-type byte at offset 4 (0xff for true, 0 for false). ContinuousControllerRange
            // reads the same layout.
            case 32770:
                //Report controller range
                mMessage.SetLength(5);
                mMessage.SetDataBufferWORD(mContinuousControllerDriver.GetControllerRangeLower(), 0);
                mMessage.SetDataBufferWORD(mContinuousControllerDriver.GetControllerRangeUpper(), 2);
                if (mContinuousControllerDriver.GetControllerLevelType())
                {
                    mMessage.SetDataBufferBYTE(0xff, 4);
                } else
                {
                    mMessage.SetDataBufferBYTE(0, 4);
                }
                mAHNet.GetSyscall().SyscallSendMessage(mMessage);
                break;
            // Unknown methods are only traced; no reply is sent.
            default:
                cUtilityMethods.SendTrace("cContinuousControllerNetObject->\"" + mObjectName + "\" Method undefined at this level", mTraceManager, false);
        }
        
    }

    private void InformObjectsOfNewControllerValue()
    {
        // The value is passed to InformOtherObjects with connection id and destination both 65535
        // and method 32768. EntrypointMessage handles that same method number as a controller
        // value.
        mMessage.mConnectionId = 65535;
        mMessage.mDestination = 65535;
        mMessage.mMethod = 32768;
        mMessage.SetLength(2);
        mMessage.SetDataBufferWORD(mControllerValue, 0);
        InformOtherObjects(mMessage);
    }

    private void InformObjectsOfNewControllerTouched()
    {
        // Not implemented 
    }

    private void ContinuousControllerValue(cAHNetMessage Message)
    {
        // mControllerValue takes whatever WriteControllerValue returns rather than the requested
        // number, so later ticks compare against the driver's answer.
        int ControllerValue = (int) Message.GetDataBufferUWORD(0);
        mControllerValue = mContinuousControllerDriver.WriteControllerValue(ControllerValue);
    }

    private void ContinuousControllerRange(cAHNetMessage Message)
    {
        int ControllerValue = 0;
        //Set the controller range
        int ControllerRangeLower = (int) Message.GetDataBufferUWORD(0);
        int ControllerRangeUpper = (int) Message.GetDataBufferUWORD(2);
        boolean ControllerLevelType;
        if (Message.GetDataBufferUBYTE(4) == 0)
        {
            ControllerLevelType = false;
        } else
        {
            ControllerLevelType = true;
        }

        ControllerValue = (int) mControllerValue;

        // Example: lower 100, upper 800 with a current value of 900. The range is written, the
        // value is clamped to 800, and 800 is written to the driver. An upper value below the
        // lower one is only traced and leaves the driver unchanged.
        if (ControllerRangeUpper >= ControllerRangeLower)
        {
            mContinuousControllerDriver.WriteControllerRange(ControllerRangeLower, ControllerRangeUpper, ControllerLevelType);
            // now we need to check if the postition of the fader is still within the new range.
            if (mControllerValue < ControllerRangeLower)
            {
                ControllerValue = ControllerRangeLower;
            } else if (mControllerValue > ControllerRangeUpper)
            {
                ControllerValue = ControllerRangeUpper;
            }

            mControllerValue = mContinuousControllerDriver.WriteControllerValue(ControllerValue);
        } else
        {
            cUtilityMethods.SendTrace("cContinuousControllerNetObject->\"" + mObjectName + "\" ControllerRangeUpper = " + ControllerRangeUpper + ", is lower than ControllerRangeLower = " + ControllerRangeLower, mTraceManager, false);
        }
    }

    private void ContinuousControllerFaderNULL(cAHNetMessage Message)
    {

        boolean FaderNull = false;
        // Any non-zero byte counts as true.
        if (Message.GetDataBufferUBYTE(0) != 0)
        {
            FaderNull = true;
        }

        mContinuousControllerDriver.WriteControllerFaderNULL(FaderNull);
    }

    /**
     * The arguments arrive as Max, Min, but the payload places Min at offset 0 and Max at offset
     * 2, matching the range layout that UpdateNewObject sends.
     */
    public void SetContinuousControllerRange(int Max, int Min, boolean LevelType)
    {
        // Sends a range message ("Min" to "Max", LevelType) to the other objects.
        // Must not be called from the syscall thread.

        if (Thread.currentThread().equals(mAHNet.GetSyscallThread()))
        {
            cUtilityMethods.SendTrace("cContinuousControllerNetObject->\"" + mObjectName + "\" SetContinuousControllerRange(" + Max + ", " + Min + ", " + LevelType + ") incorrectly called from thread: " + Thread.currentThread().getName(), mTraceManager, true);
            cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            return;
        }

        if (mAHNet != null)
        {
            // A fresh 5-byte message is built instead of using mMessage, which UpdateNewObject and
            // InformObjectsOfNewControllerValue overwrite.
            cAHNetMessage RangeMessage = new cAHNetMessage(5, mTraceManager);
            RangeMessage.mConnectionId = 0;
            RangeMessage.mDestination = 65535;
            RangeMessage.mMethod = 32770;
            RangeMessage.SetLength(5);
            // The router's poll lock is held across the registration check and the send. The
            // unlock sits in finally, so an exception cannot leave the lock held.
            mAHNet.GetRegistryRouter().MessagesPollLock();
            try
            {
                // An object that is not registered sends nothing.
                if (IsRegistered())
                {
                    RangeMessage.SetDataBufferWORD(Min, 0);
                    RangeMessage.SetDataBufferWORD(Max, 2);
                    RangeMessage.SetDataBufferBOOLEAN(LevelType, 4);
                    InformOtherObjects(RangeMessage);
                }
            } finally
            {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }
        }
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        switch (Message.mMethod)
        {
            case 32768:
                // Controller value
                ContinuousControllerValue(Message);
                // Each handled message is applied to the driver first and then forwarded to the
                // other objects.
                InformOtherObjects(Message);
                break;
            case 32769:
                // Controller touched
                // ??? I would expect this to send a message to tell the other devices who has control of the fader
                cUtilityMethods.SendTrace("cContinuousControllerNetObject->\"" + mObjectName + "\" M_CONTINUOUS_CONTROLLER_TOUCHED - is read only", mTraceManager, false);
                break;
            case 32770:
                // Controller range
                ContinuousControllerRange(Message);
                InformOtherObjects(Message);
                break;
            case 32771:
                // Fader null
                ContinuousControllerFaderNULL(Message);
                InformOtherObjects(Message);
                break;
            default:
                // Any other method number is handled by cNetObject.
                super.EntrypointMessage(Message);
        }
    }

}
