/*
 * Defines integer message codes for copy, paste and reset button handling. They cover
 * channel-select and mix switch presses for each bank, the processing-section select switches, two
 * effect select base values, surface copy/paste/reset presses, and the send, returned and
 * status-bar messages.
 */
package com.galderex.dl5000systemmanager;

public class cDL5000CopyPasteButtonInterpreterMess
{
    /**
     * Codes run consecutively from 0x8000 with no gaps or repeats, so a code inserted between
     * existing ones would collide with a later value.
     */
    public static final int M_CHANNEL_SELECT_SWITCH_PRESSED_LBANK = 0x8000;
    public static final int M_CHANNEL_SELECT_SWITCH_PRESSED_MBANK = 0x8001;
    public static final int M_CHANNEL_SELECT_SWITCH_PRESSED_RBANK = 0x8002;
    public static final int M_CHANNEL_SELECTED = 0x8003;

    public static final int M_MIX_SWITCH_PRESSED_LBANK = 0x8004;
    public static final int M_MIX_SWITCH_PRESSED_MBANK = 0x8005;
    public static final int M_MIX_SWITCH_PRESSED_RBANK = 0x8006;

    public static final int M_PROC_HARDWARE_PREAMP_SWITCH_PRESSED = 0x8007;
    public static final int M_PROC_PREAMP_SEL_SWITCH_PRESSED = 0x8008;
    public static final int M_PROC_DIG_ATT_SEL_SWITCH_PRESSED = 0x8009;
    public static final int M_PROC_HPF_SEL_SWITCH_PRESSED = 0x800A;
    public static final int M_PROC_GAIN_SEL_SWITCH_PRESSED = 0x800B;
    public static final int M_PROC_GATE_SEL_SWITCH_PRESSED = 0x800C;
    public static final int M_PROC_GATE_SC_SEL_SWITCH_PRESSED = 0x800D;
    public static final int M_PROC_PEQ_SEL_SWITCH_PRESSED = 0x800E;
    public static final int M_PROC_COMP_SEL_SWITCH_PRESSED = 0x800F;
    public static final int M_PROC_COMP_SC_SEL_SWITCH_PRESSED = 0x8010;
    public static final int M_PROC_LIM_SEL_SWITCH_PRESSED = 0x8011;
    public static final int M_PROC_LIM_SC_SEL_SWITCH_PRESSED = 0x8012;
    public static final int M_PROC_GEQ_SEL_SWITCH_PRESSED = 0x8013;

    /**
     * Base value followed by a block of eight codes, 0x8014 to 0x801B, ending just before the next
     * named code at 0x801C.
     */
    public static final int M_DYN_FX_SEL_SWITCH_PRESSED_BASE = 0x8014;

    /**
     * Also a base with eight codes, 0x801C to 0x8023, ending just before the surface copy code at
     * 0x8024.
     */
    public static final int M_FX_PEQ_SEL_SWITCH_PRESSED_BASE = 0x801C;

    public static final int M_SURFACE_COPY_SWITCH_PRESSED  = 0x8024;
    public static final int M_SURFACE_PASTE_SWITCH_PRESSED = 0x8025;
    public static final int M_SURFACE_RESET_SWITCH_PRESSED = 0x8026;

    public static final int M_SEND_COPY  = 0x8027;
    public static final int M_SEND_PASTE = 0x8028;
    public static final int M_SEND_RESET = 0x8029;
    public static final int M_CPR_RETURNED = 0x802A;
    /**
     * The parameter count below, 0x002C or 44, matches the number of codes from 0x8000 through
     * this last one (0x802B - 0x8000 + 1 = 44).
     */
    public static final int M_SEND_STATUS_BAR_MESSAGE = 0x802B;

    // OTHERPARAMETERS
    public static final int M_CPR_INT_NUMBER_OF_PARAMS = 0x002C;


}
