/*
 * Defines fourteen consecutive message codes, 32768 through 32781, one for each control-surface
 * switch press: channel select and mix, the processing section selectors, and copy, paste and
 * reset. A parameter count of 14 is kept beside them. The codes are plain int constants with no
 * behaviour; the inline comments on the first two ask that their order match the Display side.
 */
package com.galderex.dl5000systemmanager;

public class cDisplayNetObjectMess {

    public static final int M_DL5000_SYS_MAN_CHANNEL_SELECT_SWITCH_PRESSED = 32768;	// Sync order with Display
    public static final int M_DL5000_SYS_MAN_CHANNEL_MIX_SWITCH_PRESSED = 32769;	// Sync order with Display
    public static final int M_DL5000_SYS_MAN_PROC_HPF_SEL_SWITCH_PRESSED = 32770;
    public static final int M_DL5000_SYS_MAN_PROC_GAIN_SEL_SWITCH_PRESSED = 32771;
    public static final int M_DL5000_SYS_MAN_PROC_GATE_SEL_SWITCH_PRESSED = 32772;
    public static final int M_DL5000_SYS_MAN_PROC_GATE_SC_SEL_SWITCH_PRESSED = 32773;
    public static final int M_DL5000_SYS_MAN_PROC_PEQ_SEL_SWITCH_PRESSED = 32774;
    public static final int M_DL5000_SYS_MAN_PROC_COMP_SEL_SWITCH_PRESSED = 32775;
    public static final int M_DL5000_SYS_MAN_PROC_COMP_SC_SEL_SWITCH_PRESSED = 32776;
    public static final int M_DL5000_SYS_MAN_PROC_LIM_SEL_SWITCH_PRESSED = 32777;
    public static final int M_DL5000_SYS_MAN_PROC_LIM_SC_SEL_SWITCH_PRESSED = 32778;
    public static final int M_DL5000_SYS_MAN_COPY_SWITCH_PRESSED = 32779;
    public static final int M_DL5000_SYS_MAN_PASTE_SWITCH_PRESSED = 32780;
    public static final int M_DL5000_SYS_MAN_RESET_SWITCH_PRESSED = 32781;

    /**
     * Equals the number of message codes above, 32768 through 32781.
     */
    public static final int DISPLAY_NETOBJT_NUMBER_OF_PARAMS = 14;
}
