/*
 * Uses the same layout and comparison as cComboPAFLData and adds a scene number as a fourth byte.
 * The type byte reuses cComboPAFLData.eComboPAFLType. Two instances are equal only when channel
 * type, combo type and scene number match exactly and the channel numbers match after stereo
 * pairing.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

public class cComboPAFLSceneData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cComboPAFLSceneData> {
    /**
     * Matches the four bytes written by FillInMessageData.
     */
    int mNumberMessageBytes = 4;

    public int mChannelNumber;
    public int mChannelType;
    public cComboPAFLData.eComboPAFLType mComboPAFLType;
    public int mSceneNumber;

    @Override
    public void FillInMessageData(cAHNetMessage Message) {
        int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

        Message.SetDataBufferBYTE(mChannelNumber, Offset++);
        Message.SetDataBufferBYTE(mChannelType, Offset++);
        Message.SetDataBufferBYTE(mComboPAFLType.ordinal(), Offset++);
        // The scene number goes last, so the first three offsets keep the same meaning as in
        // cComboPAFLData.
        Message.SetDataBufferBYTE(mSceneNumber, Offset++);
    }

    @Override
    public void ReadMessageData(cAHNetMessage Message) {
        int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

        mChannelNumber = Message.GetDataBufferUBYTE(Offset++);
        mChannelType = Message.GetDataBufferUBYTE(Offset++);
        // An out-of-range type byte throws here in the same way as in cComboPAFLData.
        mComboPAFLType = cComboPAFLData.eComboPAFLType.values()[Message.GetDataBufferUBYTE(Offset++)];
        mSceneNumber = Message.GetDataBufferUBYTE(Offset++);
    }

    @Override
    public boolean IsValid() {
        return true;
    }

    @Override
    public boolean EqualTo(cRS485Defines.iSoftControlData RHS) {
        boolean Return = false;
        if (RHS instanceof cComboPAFLSceneData) {
            if (RHS.getClass() == this.getClass()) {
                cComboPAFLSceneData ConvertedObj = (cComboPAFLSceneData) RHS;
                Return = (this.compareTo(ConvertedObj) == 0);
            }
        }
        return Return;
    }

    @Override
    public int compareTo(cComboPAFLSceneData RHS) {
        // The scene number must match exactly; only the channel number gets the stereo masking.
        if ((mChannelType == RHS.mChannelType) && (mComboPAFLType == RHS.mComboPAFLType) && (mSceneNumber == RHS.mSceneNumber)) {
            int ChannelNum = mChannelNumber;
            int RHChannelNum = RHS.mChannelNumber;
            if (mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() &&
                    mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber)) {
                // For example, with input 8 stereo, channels 8 and 9 both become 8, so a setting
                // for either side of the pair matches.
                ChannelNum &= 0xFE;
                RHChannelNum &= 0xFE;
            }
            return ChannelNum == RHChannelNum ? 0 : -1;
        }
        return -1;
    }
}
