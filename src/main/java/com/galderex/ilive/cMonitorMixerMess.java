/*
 * Method ids of the five monitor parameters, numbered upward from 0x8000, followed by their count.
 */
package com.galderex.ilive;

public class cMonitorMixerMess
{
	public  static final int M_WEDGE_GAIN = 0x8000;
	public  static final int M_WEDGE_MUTE = 0x8001;
	public  static final int M_IEM_GAIN = 0x8002;
	public  static final int M_IEM_MUTE = 0x8003;

	public  static final int M_PFL_TRIM_ATTEN = 0x8004;
	
	public final static int MONITOR_MIXER_NUMBER_OF_PARAMETERS = 5;
}
