/*
 * Method codes for gate interface messages, running without gaps from 0x8000 to 0x800A, plus
 * exponent and offset constant pairs for attack, release and hold.
 */
package com.galderex.ilive;

public class cGateIntMess
{
	public static final int M_GATEINT_THRESHOLD_TO_GATE = 0x8000;
	public static final int M_GATEINT_DEPTH_TO_GATE = 0x8001;
	public static final int M_GATEINT_ATTACK_TO_GATE = 0x8002;
    public static final int M_GATEINT_RELEASE_TO_GATE = 0x8003;
    public static final int M_GATEINT_HOLD_TO_GATE = 0x8004;
    public static final int M_GATEINT_HOLD = 0x8005;
	public static final int M_GATEINT_ENABLE = 0x8006;
	public static final int M_GATEINT_ATTACK = 0x8007;
	public static final int M_GATEINT_RELEASE = 0x8008;
	public static final int M_GATEINT_THRESHOLD = 0x8009;
	public static final	int M_GATEINT_DEPTH = 0x800A;
    /**
     * The eleven codes 0x8000 to 0x800A match this count of 0x0B, so a code added to the run needs
     * this count raised with it.
     */
    public static final int M_GATEINT_NUMBER_OF_PARAMETERS = 0x0000000B;

    public static final double GATE_ATTACK_EXP = 33.614;
    public static final int GATE_ATTACK_OFFSET = 50;
    public static final double GATE_RELEASE_EXP = 97.614;
    public static final int GATE_RELEASE_OFFSET = 50;
    public static final double GATE_HOLD_EXP = 63.5;
    public static final int GATE_HOLD_OFFSET = 50;
}
