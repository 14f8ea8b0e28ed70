/*
 * Parameter ids for main PAFL gains. Left ids start at 0x8000 and right ids at 0x8004, eight in
 * total.
 */
package com.galderex.ilive;

public class cMainPAFLGainsMess
{
    public cMainPAFLGainsMess()
    {

    }
    public final static int M_MAIN_PAFL_L_START = 0x8000;
    public final static int M_MAIN_PAFL_R_START = 0x8004;

    public final static int MAIN_PAFL_GAINS_NUMBER_OF_PARAMETERS = 0x8;
}
