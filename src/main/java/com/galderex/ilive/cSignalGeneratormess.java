/*
 * Holds constant message identifiers and a waveform type enumeration for signal generator
 * messages; it has no instance state or behaviour.
 */
package com.galderex.ilive;

/**
 * Pure data messaging class for talking to the signal generator
 */
public class cSignalGeneratormess
{
    /**
     * The four message identifiers are consecutive, starting at 0x8000.
     */
    public static final int M_SIGNAL_TYPE_SELECT = 0x8000;
    public static final int M_FREQ_CONTROL = 0x8001;
    public static final int M_GAIN_CONTROL = 0x8002;
    public static final int M_SIG_GEN_MUTE = 0x8003;
   
    public static final int SIGNAL_GENERATOR_NUMBER_OF_PARAMETERS = 4;

    enum eSigGenType
    {
        SIG_GEN_SINE,
        SIG_GEN_WHITE_NOISE,
        SIG_GEN_PINK_NOISE,
        SIG_GEN_BAND_PASS_NOISE
    }
}
