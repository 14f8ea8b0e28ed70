/*
 * Links a parametric widget to the network object system. It mirrors each band's gain, frequency,
 * Q and type in local arrays, sends a message when the widget changes one of them, and applies
 * incoming messages to the widget. Method numbers are laid out as consecutive blocks of
 * NumberOfBands, one block per parameter, so a method number minus its block base gives the band.
 * ActionTick polls and sends only changed values. The New* handlers update the mirror before the
 * widget, so unless the widget alters a value, the next tick sees no difference and sends nothing
 * back.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cConvert;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cSPlanePEQConstants.eSPlanePEQType;

public class cSPlaneParametricWidgetDriver extends cNetObject {

    public static final boolean DR_TRACE = true;

    private cSPlaneParametricWidget mParametricWidget;

    private int mNumberOfBands;

    private int mGainsBase;
    private int mFreqsBase;
    private int mQBase;
    private int mTypesBase;
    private int mConstQBase;
    private int mFreqRangesBase;
    private int mQRangesBase;

    private int[] mGains;
    private int[] mFreqs;

    private int[] mQs;
    private eSPlanePEQType[] mEQTypes;
    private int[] mFreqRangeMins;
    private int[] mFreqRangeMaxs;

    public cSPlaneParametricWidgetDriver(cAHNet AHNet, String ObjectName, int NumberOfBands, cSPlaneParametricWidget ParametricWidget, iTraceManager TraceManager) {
        // The method count grows by seven per band, matching the seven per-band blocks laid out
        // below.
        super(AHNet, ObjectName, 0x0014 + NumberOfBands * 7, DR_TRACE, TraceManager);

        mParametricWidget = ParametricWidget;

        mNumberOfBands = NumberOfBands;

        // Example with 4 bands: gains at 0x8014 to 0x8017, then frequencies at 0x8018, Q at
        // 0x801C, types at 0x8020, const-Q at 0x8024, frequency ranges at 0x8028 and Q ranges at
        // 0x802C to 0x802F.
        mGainsBase = 0x800C + 0x0008;
        mFreqsBase = mGainsBase + mNumberOfBands;
        mQBase = mFreqsBase + mNumberOfBands;
        mTypesBase = mQBase + mNumberOfBands;
        mConstQBase = mTypesBase + mNumberOfBands;
        mFreqRangesBase = mConstQBase + mNumberOfBands;
        mQRangesBase = mFreqRangesBase + mNumberOfBands;

        mGains = new int[mNumberOfBands];
        mFreqs = new int[mNumberOfBands];
        mQs = new int[mNumberOfBands];
        mEQTypes = new eSPlanePEQType[mNumberOfBands];
        mFreqRangeMins = new int[mNumberOfBands];
        mFreqRangeMaxs = new int[mNumberOfBands];

        // Get initial states from Parametric Widget.
        for (int i = 0; i < mNumberOfBands; i++) {
            mGains[i] = mParametricWidget.GetGraphGain(i);
            mFreqs[i] = mParametricWidget.GetGraphFreq(i);
            mQs[i] = mParametricWidget.GetGraphQ(i);
            mEQTypes[i] = mParametricWidget.GetEQType(i);
            mFreqRangeMins[i] = mParametricWidget.GetFreqRangeMin(i);
            mFreqRangeMaxs[i] = mParametricWidget.GetFreqRangeMax(i);
        }
    }

    public void Destruct() {
        Unregister();
    }

    /**
     * Frequency ranges are not polled here; they go out only from ReSend.
     */
    protected void ActionTick() {
        for (int i = 0; i < mNumberOfBands; i++) {
            if (mGains[i] != mParametricWidget.GetGraphGain(i)) {
                mGains[i] = mParametricWidget.GetGraphGain(i);
                SendGainMessage(i);
            }

            if (mFreqs[i] != mParametricWidget.GetGraphFreq(i)) {
                mFreqs[i] = mParametricWidget.GetGraphFreq(i);
                SendFreqMessage(i);
            }

            if (mQs[i] != mParametricWidget.GetGraphQ(i)) {
                mQs[i] = mParametricWidget.GetGraphQ(i);
                SendQMessage(i);
            }

            if (mEQTypes[i] != mParametricWidget.GetEQType(i)) {
                mEQTypes[i] = mParametricWidget.GetEQType(i);
                SendEQTypeMessage(i);
            }
        }
    }

    /**
     * Sends gain, frequency, Q and frequency range for every band regardless of change.
     */
    protected void ReSend() {
        // Resend all current values.
        for (int i = 0; i < mNumberOfBands; i++) {
            SendGainMessage(i);
            SendFreqMessage(i);
            SendQMessage(i);
            SendFreqRangeMessage(i);
        }
        // Don't have to resend TypeMessage
    }

    /*
     * Send* messages
     */
    private void SendGainMessage(int Band) {
        // Each Send method overwrites the inherited mMessage before passing it on, so the message
        // carries only the most recent send.
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        mMessage.mMethod = mGainsBase + Band;
        mMessage.SetLength(0x02);
        // Gain is converted to a word by cConvert, while frequency and Q go out as raw values.
        mMessage.SetDataBufferWORD(cConvert.GainToUWORD(mGains[Band]), 0x00);
        InformOtherObjects(mMessage);
    }

    private void SendFreqMessage(int Band) {
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        mMessage.mMethod = mFreqsBase + Band;
        mMessage.SetLength(0x02);
        mMessage.SetDataBufferWORD(mFreqs[Band], 0x00);
        InformOtherObjects(mMessage);
    }

    private void SendQMessage(int Band) {
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        mMessage.mMethod = mQBase + Band;
        mMessage.SetLength(0x02);
        mMessage.SetDataBufferWORD(mQs[Band], 0x00);
        InformOtherObjects(mMessage);
    }

    private void SendEQTypeMessage(int Band) {
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        mMessage.mMethod = mTypesBase + Band;
        mMessage.SetLength(0x01);
        // The enum ordinal is sent as a single byte.
        mMessage.SetDataBufferBYTE(mEQTypes[Band].ordinal(), 0x00);
        InformOtherObjects(mMessage);
    }

    private void SendFreqRangeMessage(int Band) {
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        mMessage.mMethod = mFreqRangesBase + Band;
        // Four bytes: the minimum at offset 0 and the maximum at offset 2.
        mMessage.SetLength(0x04);
        mMessage.SetDataBufferWORD(mFreqRangeMins[Band], 0x00);
        mMessage.SetDataBufferWORD(mFreqRangeMaxs[Band], 0x02);
        InformOtherObjects(mMessage);
    }

    /*
     * New* messages
     */
    private void NewGain(cAHNetMessage Message) {
        // EntrypointMessage only routes methods inside this block, so Band is in the range 0 to
        // NumberOfBands-1.
        int Band = Message.mMethod - mGainsBase;
        int CCValue = Message.GetDataBufferUWORD(0x00);
        int Gain = cConvert.UWORDToGain(CCValue);
        mGains[Band] = Gain;
        mParametricWidget.SetGain(Band, Gain);
    }

    private void NewFreq(cAHNetMessage Message) {
        int Band = Message.mMethod - mFreqsBase;
        int Freq = Message.GetDataBufferUWORD(0x00);
        mFreqs[Band] = Freq;
        mParametricWidget.SetFreq(Band, Freq);
    }

    private void NewQ(cAHNetMessage Message) {
        int Band = Message.mMethod - mQBase;
        int Q = Message.GetDataBufferUWORD(0x00);
        mQs[Band] = Q;
        mParametricWidget.SetQ(Band, Q);
    }

    private void NewEQType(cAHNetMessage Message) {
        int Band = Message.mMethod - mTypesBase;
        int EQType = Message.GetDataBufferUBYTE(0x00);
        // The received byte is used as an index into the enum's declaration order.
        mEQTypes[Band] = eSPlanePEQType.values()[EQType];
        mParametricWidget.SetEQType(Band, mEQTypes[Band]);

    }

    private void NewFreqRange(cAHNetMessage Message) {
        int Band = Message.mMethod - mFreqRangesBase;
        int FreqMin = Message.GetDataBufferUWORD(0x00);
        int FreqMax = Message.GetDataBufferUWORD(0x02);
        mFreqRangeMins[Band] = FreqMin;
        mFreqRangeMaxs[Band] = FreqMax;
        mParametricWidget.SetFreqRange(Band, FreqMin, FreqMax);
    }

    public void EntrypointMessage(cAHNetMessage Message) {
        // The bypass method is checked first. The per-band blocks do not overlap, so the order of
        // the range tests does not change the result.
        switch (Message.mMethod) {
            case 0x800C:  //Bypass
                mParametricWidget.SetBypass(Message.GetDataBufferBOOLEAN(0));
                break;
            default: {
                if ((Message.mMethod >= mGainsBase) && (Message.mMethod < mGainsBase + mNumberOfBands)) {
                    NewGain(Message);
                } else if ((Message.mMethod >= mFreqsBase) && (Message.mMethod < mFreqsBase + mNumberOfBands)) {
                    NewFreq(Message);
                } else if ((Message.mMethod >= mQBase) && (Message.mMethod < mQBase + mNumberOfBands)) {
                    NewQ(Message);
                } else if ((Message.mMethod >= mTypesBase) && (Message.mMethod < mTypesBase + mNumberOfBands)) {
                    NewEQType(Message);
                } else if ((Message.mMethod >= mConstQBase) && (Message.mMethod < mConstQBase + mNumberOfBands)) {
                    // TODO: Implement mConstQBase handling.
                    mTraceManager.TraceError("PEQ Graph Driver ConstQ. Handling NYI");
                } else if ((Message.mMethod >= mFreqRangesBase) && (Message.mMethod < mFreqRangesBase + mNumberOfBands)) {
                    NewFreqRange(Message);
                } else if ((Message.mMethod >= mQRangesBase) && (Message.mMethod < mQRangesBase + mNumberOfBands)) {
                    // TODO: Implement mQRangesBase handling.
                    mTraceManager.TraceError("PEQ Graph Driver QRanges. Handling NYI");
                } else {
                    // Any method outside every block, including 0x800D to 0x8013, is passed to the
                    // base class.
                    super.EntrypointMessage(Message);
                }
            }
            break;
        }
    }
}
