/*
 * Parameter ids for the mix channel multiplexer, laid out as consecutive ranges. Each constant is
 * the first id of a range that runs up to the next constant.
 */
package com.galderex.ilive;

public class cMixChannelMultiplexerMess
{
    public cMixChannelMultiplexerMess()
    {
    }
    /**
     * Group-to-aux ranges are 0x1E (30) ids wide, for example 0x8027 - 0x8009. Ids 0x8000 to
     * 0x8008 are not named in this class.
     */
    public final static int GROUP_TO_AUX_GAIN             = 0x8009;
    public final static int GROUP_TO_AUX_PAN              = 0x8027;
    public final static int GROUP_TO_AUX_ON               = 0x8045;
    public final static int GROUP_TO_AUX_PRE_POST         = 0x8063;
    /**
     * Group-to-matrix ranges are 0x20 (32) ids wide. The last of them ends at 0x8100, just before
     * the single-id IEM and wedge entries.
     */
    public final static int GROUP_TO_MATRIX_GAIN          = 0x8081;
    public final static int GROUP_TO_MATRIX_PAN           = 0x80A1;
    public final static int GROUP_TO_MATRIX_ON            = 0x80C1;
    public final static int GROUP_TO_MATRIX_PRE_POST      = 0x80E1;

    public final static int GROUP_TO_IEM_ON               = 0x8101;
    public final static int GROUP_TO_WEDGE_ON             = 0x8102;

//-----------------------------------  2nd Block ---------
    public final static int INPUT_TO_GROUP_ON         = 0x8103;
    /**
     * Input-to-group spans 0x8183 - 0x8103 = 128 ids. This range then spans 16 ids, up to 0x8193.
     */
    public final static int FX_RETURN_TO_GROUP_ON     = 0x8183;
//-----------------------------------  3rd Block ---------
    public final static int AUX_TO_MATRIX_GAIN        = 0x8193;
    /**
     * Aux-to-matrix ranges are 32 ids wide each.
     */
    public final static int AUX_TO_MATRIX_PAN         = 0x81B3;
    public final static int AUX_TO_MATRIX_ON          = 0x81D3;
    public final static int AUX_TO_MATRIX_PRE_POST    = 0x81F3;

    public final static int AUX_TO_IEM_ON             = 0x8213;
    public final static int AUX_TO_WEDGE_ON           = 0x8214;

//------------------------------------------------------------------------
    public final static int INPUT_TO_AUX_ON           = 0x8215;
    /**
     * Input-to-aux ranges are 0x80 (128) ids wide. The fx-return-to-aux ranges from 0x8415 are
     * 0x10 (16) ids wide.
     */
    public final static int INPUT_TO_AUX_PRE_POST     = 0x8295;
    public final static int INPUT_TO_AUX_GAIN         = 0x8315;
    public final static int INPUT_TO_AUX_PAN          = 0x8395;

    public final static int FX_RETURN_TO_AUX_ON       = 0x8415;
    public final static int FX_RETURN_TO_AUX_PRE_POST = 0x8425;
    public final static int FX_RETURN_TO_AUX_GAIN     = 0x8435;
    public final static int FX_RETURN_TO_AUX_PAN      = 0x8445;

    public final static int MATRIX_TO_IEM_ON          = 0x8455;
    public final static int MATRIX_TO_WEDGE_ON        = 0x8456;

    /**
     * Main-to-matrix ranges are 32 ids wide each.
     */
    public final static int MAIN_TO_MATRIX_GAIN       = 0x8457;
    public final static int MAIN_TO_MATRIX_PAN        = 0x8477;
    public final static int MAIN_TO_MATRIX_ON         = 0x8497;
    public final static int MAIN_TO_MATRIX_PRE_POST   = 0x84B7;

    public final static int MAIN_TO_IEM_ON             = 0x84D7;
    public final static int MAIN_TO_WEDGE_ON          = 0x84D8;

    /**
     * Spans 16 ids, 0x84D9 through 0x84E8.
     */
    public final static int MIX_TO_DCA_ON      = 0x84D9;

    public final static int ALL_ASSIGN                = 0x84E9;
    /**
     * 0x4EA is 1258, one more than ALL_ASSIGN's offset of 0x4E9 from 0x8000. So ALL_ASSIGN is the
     * last id, and ids 0x8000 through 0x84E9 are counted.
     */
    public final static int NUMBER_OF_PARAMS          = 0x4EA;
}
