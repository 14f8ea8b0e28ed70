/*
 * Holds five consecutive integer constants, 0x8000 through 0x8004, and a count constant of 5 that
 * matches how many there are.
 */
package com.galderex.ilive;

public class cAnalogueInputMess
{
	public static final int M_ANALOGUE_INPUT_LED          = 0x8000;
	public static final int M_ANALOGUE_INPUT_GAIN         = 0x8001;
	public static final int M_ANALOGUE_INPUT_PHANTOM_POWER = 0x8002;
	public static final int M_ANALOGUE_INPUT_PAD          = 0x8003;
	public static final int M_ANALOGUE_INPUT_CHANNEL      = 0x8004;
	public static final int M_ANALOGUE_INPUT_NUMBER_OF_PARAMS = 5;
}
