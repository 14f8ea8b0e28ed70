package com.galderex.ilive;

/**
 * Method IDs form consecutive ranges: 30 for group, aux level, aux pan, aux on and aux pre/post; 8
 * for each FX block; 16 for DCA; then single wedge and IEM IDs.
 */
public class cInputChannelMultiplexerMess {
	
	/**
	 * Group On
	 */
	public static final int GROUP_ON = 0x8009;
	/**
	 * Aux Send Level
	 */
	public static final int AUX_SEND_LEVEL = 0x8027;
	/**
	 * Aux Pan Level
	 */
	public static final int AUX_PAN_LEVEL = 0x8045;
	/**
	 * Aux On
	 */
	public static final int AUX_ON = 0x8063;
	/**
	 * Aux Pre Post
	 */
	public static final int AUX_PRE_POST = 0x8081;
	/**
	 * FX Send Level
	 */
	public static final int FX_SEND_LEVEL = 0x809F;
	/**
	 * FX Pan Level
	 */
	public static final int FX_PAN_LEVEL = 0x80A7;
	/**
	 * FX On
	 */
	public static final int FX_ON = 0x80AF;
	/**
	 * FX Pre Post
	 */
	public static final int FX_PRE_POST = 0x80B7;
	/**
	 * DCA On
	 */
	public static final int DCA_ON = 0x80BF;
	/**
	 * Wedge On
	 */
	public static final int WEDGE_ON = 0x80CF;
	/**
	 * IEM On
	 */
	public static final int IEM_ON = 0x80D0;
	
	/**
	 * Number Of Parameters
	 */
	public static final int NUMBER_OF_PARAMS = 209;
}
