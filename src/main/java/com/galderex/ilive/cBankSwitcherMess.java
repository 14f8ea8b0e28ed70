/*
 * Declares the bank and channel-type enums and the method ids for bank switcher messages.
 */
package com.galderex.ilive;

public class cBankSwitcherMess
{
    public static enum eBank
    {
        LEFT_BANK,
        MIDDLE_BANK,
        RIGHT_BANK,
        ALL_BANKS;          // all three banks
    }

    public static enum eChannelType
    {
        INPUT_CHANNEL,
        GROUP_CHANNEL,
        AUX_CHANNEL,
        MAIN_CHANNEL,
        MATRIX_CHANNEL,
        UNUSED_CHANNEL;
    }
    /**
     * Four parameters, one for each method id from 32768 to 32771 below.
     */
    public static final int BANK_SWITCHER_SIM_NUMBER_OF_PARAMETERS = 4;

    public static final int M_BS_SELECT_SWITCH_MESSAGE          = 32768;

    public static final int M_BS_CHANNEL_STRIP_SETTINGS         = 32769;

    public static final int M_BS_RESET_DL5000_CHANNELS_TO_STAGEBOX = 32770;

    public static final int M_BS_COPY_PASTE_MIX_MESSAGE         = 32771;

}
