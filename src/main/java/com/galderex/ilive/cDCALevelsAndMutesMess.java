/*
 * Method numbers for the DCA levels and mutes object. The three 16-wide blocks cover 32768–32815,
 * single methods follow from 32816, and the force-to-zero block is another 16 starting at 32824.
 */
package com.galderex.ilive;

public class cDCALevelsAndMutesMess
{
	//All Start classes must be evenly spaced and top classes synchronised!!

	public final static int M_DCA_GROUP_GAIN_START			= 32768;
	/**
	 * Each block is 16 wide, so block n of group g is 32768 + 16·n + g for the first three blocks.
	 */
	public final static int M_DCA_GROUP_MUTE_START			= M_DCA_GROUP_GAIN_START				+ 16;
	public final static int M_DCA_GROUP_PAFL_START			= M_DCA_GROUP_MUTE_START				+ 16;
	public final static int M_PAFL_ADD_MODE					= M_DCA_GROUP_PAFL_START				+ 16;
	public final static int M_INPUT_PAFL_ACTIVE				= M_PAFL_ADD_MODE						+ 1;
	public final static int M_OUTPUT_PAFL_ACTIVE			= M_INPUT_PAFL_ACTIVE					+ 1;
	public final static int M_CLEAR_PAFL					= M_OUTPUT_PAFL_ACTIVE					+ 1;
	public final static int M_INPUT_AFL_MODE				= M_CLEAR_PAFL							+ 1;
	public final static int M_OUTPUT_AFL_MODE				= M_INPUT_AFL_MODE						+ 1;
	public final static int M_SIP_ACTIVE					= M_OUTPUT_AFL_MODE						+ 1;
	public final static int M_SIP_SAFES_RESET				= M_SIP_ACTIVE							+ 1;
	/**
	 * Takes 32824–32839, so the slave input PAFL method lands on 32840.
	 */
	public final static int M_DCA_GROUP_FORCE_TO_ZERO_DB_START = M_SIP_SAFES_RESET			 		+ 1;
	public final static int M_SLAVE_INPUT_PAFL_ACTIVE_BASE	= M_DCA_GROUP_FORCE_TO_ZERO_DB_START	+ 16;
	public final static int M_CLEAR_SLAVE_PAFL_BASE			= M_SLAVE_INPUT_PAFL_ACTIVE_BASE		+ 1;
	public final static int M_CONTROL_MONITOR_CHANNELS		= M_CLEAR_SLAVE_PAFL_BASE				+ 1;
	public final static int M_ACTION_INPUT_SIP				= M_CONTROL_MONITOR_CHANNELS			+ 1;
	public final static int M_COMPLETE_SIP_ACT_DEACT		= M_ACTION_INPUT_SIP					+ 1;

	//All End classes must be evenly spaced and top classes synchronised!!
	
	public final static int DCAS_NUMBER_OF_PARAMETERS		= M_COMPLETE_SIP_ACT_DEACT + 1 - 32768;

}
