/*
 * Connects a limiter graph window to the network in both directions. An incoming
 * M_LIMITER_GRAPH_DATA message pushes a threshold into the window. Each ActionTick polls the
 * window and broadcasts its threshold when it differs from the last value sent. mGraphThreshold
 * carries that last-sent value from one tick to the next.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cLimiterGraphNetObject extends cNetObject
{
    public cLimiterGraphNetObject(cLimiterGraphDisplayWin LimiterGraphDisplayWin, String ObjectName, cAHNet AHNet, iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, cLimiterGraphNetObjectMess.NUMBER_OF_PARAMS, true, TraceManager);
        mLimiterGraphDisplayWin = LimiterGraphDisplayWin;
    }

    /*-------------Get External Data------------------------------------------------------------------------------------------------*/
    public void LimiterGraphData(cAHNetMessage Message)
    {
        // Takes the threshold from offset 0 of the data buffer and passes it straight to the
        // window through ChangeValue.
        int Threshold = Message.GetDataBufferUWORD(0);
        mExternalThreshold = Threshold;
        mLimiterGraphDisplayWin.ChangeValue(mExternalThreshold);
    }

    /*-------------Send Data To External--------------------------------------------------------------------------------------------*/
    @Override
    protected void ActionTick()
    {
        // Nothing is broadcast while the window reports IsThresholdFirstTime.
        if (!mLimiterGraphDisplayWin.IsThresholdFirstTime())
        {
            int Threshold = mLimiterGraphDisplayWin.GetGraphThreshold();
            // Only changes are broadcast. mGraphThreshold starts at 0, so if the window's
            // threshold is 0 on the first tick that passes the check above, nothing is sent.
            if (mGraphThreshold != Threshold)
            {
                mGraphThreshold = Threshold;
                mMessage.mConnectionId = 0xFFFF;
                mMessage.mDestination = 0xFFFF;
                mMessage.mMethod = cLimiterGraphNetObjectMess.M_LIMITER_THRESHOLD;
                // A length of 2 covers the one word written at offset 0. This matches SendCommand
                // in the MIDI object, which sets the length to the number of bytes written.
                mMessage.SetLength(2);
                mMessage.SetDataBufferWORD(mGraphThreshold, 0);
                InformOtherObjects(mMessage);
            }
        }
    }

    /*-------------Message Entrypoint-----------------------------------------------------------------------------------------------*/
    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        // Method ids not handled here fall through to the base class handling.
        switch (Message.mMethod)
        {
            case cLimiterGraphNetObjectMess.M_LIMITER_GRAPH_DATA:
                LimiterGraphData(Message);
                break;

            default:
                super.EntrypointMessage(Message);
                break;
        }
    }

    private cLimiterGraphDisplayWin mLimiterGraphDisplayWin;
    private int mExternalThreshold;
    private int mGraphThreshold;
}
