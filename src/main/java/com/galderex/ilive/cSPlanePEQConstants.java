/*
 * Shared constants for the parametric EQ: a coefficient count per band, preset lists of allowed
 * band types, two dynamic-EQ numbers, a width-to-Q table and the band-type enum. The type lists
 * feed cSPlanePEQBand.SetAvailableEQTypes, where the first entry becomes the band's starting type.
 * The enum's ordinal is the one-byte type value that the widget driver sends and reads back.
 */
package com.galderex.ilive;

public class cSPlanePEQConstants {

    public static final int PEQ_NUMBER_OF_COEFFS_PER_BAND = 5;

    /**
     * The first element of each list is the type a band starts with: LF bands start as a low shelf
     * and HF bands as a high shelf.
     */
    public static final eSPlanePEQType[] ALL_LF_EQ_TYPES = { eSPlanePEQType.PEQ_LFSHELF, eSPlanePEQType.PEQ_BELL, eSPlanePEQType.PEQ_HPASS };
    public static final eSPlanePEQType[] ALL_HF_EQ_TYPES = { eSPlanePEQType.PEQ_HFSHELF, eSPlanePEQType.PEQ_BELL, eSPlanePEQType.PEQ_LPASS };
    /**
     * Single-entry lists fix the band to that one type.
     */
    public static final eSPlanePEQType[] CUT_LF_EQ_TYPES = { eSPlanePEQType.PEQ_HPASS };
    public static final eSPlanePEQType[] CUT_HF_EQ_TYPES = { eSPlanePEQType.PEQ_LPASS };
    public static final eSPlanePEQType[] BELL_EQ_TYPES = { eSPlanePEQType.PEQ_BELL };

    public static final int DYN_EQ_4_UP = 55921;
    public static final int DYN_EQ_4_LO = 15307;

    /**
     * Sixteen Q values in rising order, from about 0.99 to about 12.02, so a lookup index must be
     * in the range 0 to 15.
     */
    public static final double[] WIDTH_TO_Q_LOOKUP = { 0.99099999999999999,
                                                       1.169,
                                                       1.2809999999999999,
                                                       1.415,
                                                       1.4919999999999999,
                                                       1.5780000000000001,
                                                       1.673,
                                                       1.7809999999999999,
                                                       1.929,
                                                       2.145,
                                                       2.6080000000000001,
                                                       3.194,
                                                       4.3630000000000004,
                                                       5.7649999999999997,
                                                       8.6530000000000005,
                                                       12.022};

    /**
     * The ordinal is the value sent and received over the network by the driver. Reordering or
     * inserting entries changes the meaning of values already in use, so new entries belong at the
     * end.
     */
    public enum eSPlanePEQType {
        PEQ_BELL,
        PEQ_LFSHELF,
        PEQ_HFSHELF,
        PEQ_NOTCH,
        PEQ_LPASS,
        PEQ_HPASS,
        PEQ_HPLINKED,
        PEQ_LPLINKED,
        PEQ_LPASS_RC,
        PEQ_HPASS_RC,
        PEQ_INVERTED_LPASS,
        PEQ_LPASS_VAR_Q,
        PEQ_HPASS_VAR_Q,
        PEQ_LPASS_CS2,
        PEQ_HPASS_CS2,
        FX_BELL_CS2,
        FX_HPRC_CS2,
        FX_LPRC_CS2,
        FX_PEQ_LPASS_CS2,
        FX_ALLPASS_BPF,
        FX_ALLPASS_LPF,
        FX_ALLPASS_HPF;
    }
}
