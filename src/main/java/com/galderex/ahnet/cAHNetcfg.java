package com.galderex.ahnet;

import com.galderex.common.cDefines;

// General, Connection related constants
public class cAHNetcfg
{
	public static final boolean STACK_TRACE_ENABLED = false;

	public static final boolean PROFILING = false;

	private static final boolean LOCAL_DISABLE_LOST_COMMS = false; // Local developer override - do not commit with this set to true.

	public static final boolean DISABLE_LOST_COMMS = false || LOCAL_DISABLE_LOST_COMMS;

	public static final int NUMB_MESS_POOLS = 2;
	/**
	 * An SBC gets half the short pool of other hosts.
	 */
	public static final int MAX_SHORT_MESSAGES = cDefines.ARE_WE_EXECUTING_ON_SBC ? 10000 : 20000;
    public static final int MAX_LONG_MESSAGES = 50;
	// Maximum data size of a message in each pool
    public static final int MAX_SHORT_MESS_DATA = 256;
    public static final int MAX_LONG_MESS_DATA = 15000;

	/**
	 * 20050 on other hosts, 10050 on an SBC.
	 */
	public static final int MAX_NUMBER_OF_MESSAGES = MAX_SHORT_MESSAGES + MAX_LONG_MESSAGES;

	public static final int MAX_NUMBER_CONNECTIONS = 20;
	public static final int MAX_NUMBER_OF_COM_PORTS        = 4;

	/**
	 * 20% of the short pool, i.e. 4000 on other hosts and 2000 on an SBC.
	 */
	public static final int MAX_NUMBER_OF_SYSCALL_MESSAGES_BEFORE_TICK_SUSPEND =
			(int)(MAX_SHORT_MESSAGES *0.2);
}
