/*
 * Holds a combo soft-control setting and moves it to and from a cAHNetMessage as three bytes
 * starting at cSoftSwitchSetting.MESSAGE_DATA_START_READ: channel number, channel type, then the
 * combo type ordinal. FillInMessageData and ReadMessageData use the same order. EqualTo delegates
 * to compareTo, which treats both channels of a stereo input pair as one channel by clearing the
 * low bit of both numbers.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

public class cComboPAFLData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cComboPAFLData> {
    /**
     * The declaration order fixes the ordinal sent as the type byte, so reordering or inserting
     * constants changes the encoding.
     */
    public enum eComboPAFLType {
        MIX_SEL_PAFL("MIX+SEL+PAFL"),
        MIX_PAFL("MIX+PAFL"),
        SEL_PAFL("SEL+PAFL");

        String Description;

        eComboPAFLType(String Desc) {
            Description = Desc;
        }

        @Override
        public String toString() {
            return Description;
        }
    }

    /**
     * Each constant carries its non-scene counterpart, which GetComboPAFLType returns.
     */
    public enum eComboPAFLSceneType {
        MIX_SEL_PAFL_SCENE("MIX+SEL+PAFL+Scene", eComboPAFLType.MIX_SEL_PAFL),
        MIX_PAFL_SCENE("MIX+PAFL+Scene", eComboPAFLType.MIX_PAFL),
        SEL_PAFL_SCENE("SEL+PAFL+Scene", eComboPAFLType.SEL_PAFL);

        String mDescription;
        eComboPAFLType mComboPAFLType;

        eComboPAFLSceneType(String Description, eComboPAFLType ComboPAFLType) {
            mDescription = Description;
            mComboPAFLType = ComboPAFLType;
        }

        @Override
        public String toString() {
            return mDescription;
        }

        public eComboPAFLType GetComboPAFLType() {
            return mComboPAFLType;
        }
    }

    int mNumberMessageBytes = 3;

    public int mChannelNumber;
    public int mChannelType;
    public eComboPAFLType mComboPAFLType;

    @Override
    public void FillInMessageData(cAHNetMessage Message) {
        int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

        Message.SetDataBufferBYTE(mChannelNumber, Offset++);
        Message.SetDataBufferBYTE(mChannelType, Offset++);
        Message.SetDataBufferBYTE(mComboPAFLType.ordinal(), Offset++);
    }

    @Override
    public void ReadMessageData(cAHNetMessage Message) {
        int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

        mChannelNumber = Message.GetDataBufferUBYTE(Offset++);
        mChannelType = Message.GetDataBufferUBYTE(Offset++);
        // A byte of 3 or more has no constant and makes the values() lookup throw
        // ArrayIndexOutOfBoundsException.
        mComboPAFLType = eComboPAFLType.values()[Message.GetDataBufferUBYTE(Offset++)];
    }

    @Override
    public boolean IsValid() {
        return true;
    }

    @Override
    public boolean EqualTo(cRS485Defines.iSoftControlData RHS) {
        boolean Return = false;
        if (RHS instanceof cComboPAFLData) {
            // The exact class check stops a subclass instance from matching; a null RHS fails the
            // instanceof and gives false.
            if (RHS.getClass() == this.getClass()) {
                cComboPAFLData ConvertedObj = (cComboPAFLData) RHS;
                Return = (this.compareTo(ConvertedObj) == 0);
            }
        }
        return Return;
    }

    @Override
    public int compareTo(cComboPAFLData RHS) {
        // Only 0 or -1 is returned, so this works as an equality test, not as an ordering.
        if ((mChannelType == RHS.mChannelType) && (mComboPAFLType == RHS.mComboPAFLType)) {
            int ChannelNum = mChannelNumber;
            int RHChannelNum = RHS.mChannelNumber;
            // Stereo is checked for this object's channel only; with input 4 stereo, channels 4
            // and 5 both mask to 4 and match.
            if (mChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal() &&
                    mIPConfigSettings.mIPStereoConfigurationData.isChannelStereo(mChannelNumber)) {
                ChannelNum &= 0xFE;
                RHChannelNum &= 0xFE;
            }
            return ChannelNum == RHChannelNum ? 0 : -1;
        }
        return -1;
    }
}
