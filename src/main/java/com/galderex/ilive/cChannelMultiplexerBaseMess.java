/*
 * Numbers the channel multiplexer's messages consecutively from 0x8000 to 0x8008;
 * NUMBER_OF_PARAMETERS is their count, 0x8008 - 0x8000 + 1 = 9.
 */
package com.galderex.ilive;

public class cChannelMultiplexerBaseMess
{
	public static final int MAIN_GAIN_LEVEL				= 0x8000;
	public static final int MAIN_ON						= 0x8001;
	public static final int MAIN_MUTE					= 0x8002;
	public static final int MUTED_BY_DCA				= 0x8003;
	public static final int IMAGE_CONTROL1				= 0x8004;
	public static final int IMAGE_CONTROL2				= 0x8005;
	public static final int PAFL_ON								= 0x8006;
	/**
	 * ALL_ASSIGN and ALL_PRE have no case in cChannelMultiplexerBase's message handlers.
	 */
	public static final int ALL_ASSIGN                  = 0x8007;
	public static final int ALL_PRE                     = 0x8008;
	
	public static final int NUMBER_OF_PARAMETERS		= 9;
}
