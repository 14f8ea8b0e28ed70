/*
 * Holds the message codes 0x8000 to 0x8008 for busy status change alerts and an enum naming the
 * sources of those alerts; it has no behavior.
 */
package com.galderex.ilive;

public class cBusyStatusManagerNetObjectMess
{
	// Net Object class for busy status change alert.
	public static final int	M_MIXRACK_MASTER_BUSY_STATUS_CHANGE = 0x8000 ;
	public static final int	M_SURFACE_BUSY_STATUS_CHANGE 		= 0x8001 ;
	public static final int	M_SBC_BUSY_STATUS_CHANGE 			= 0x8002 ;
	public static final int	M_TULIP_BUSY_STATUS_CHANGE 			= 0x8003 ;
	public static final int	M_CUSTOM_TIMED_BUSY					= 0x8004 ;
	public static final int	M_MIXRACK_SLAVE_1_BUSY_STATUS_CHANGE= 0x8005 ;
	public static final int	M_MIXRACK_SLAVE_2_BUSY_STATUS_CHANGE= 0x8006 ;
	public static final int	M_MIXRACK_SLAVE_3_BUSY_STATUS_CHANGE= 0x8007 ;
	public static final int	M_SOFTWARE_BUSY						= 0x8008 ;
	
	public static enum eBusyStatusSource
	{
		MIXRACK_MASTER,
		MIXRACK_SLAVE_1,
		MIXRACK_SLAVE_2,
		MIXRACK_SLAVE_3,
		SURFACE,
		SBC,
		TULIP
	}
	
	/**
	 * Nine equals the number of message codes above, while the enum has seven sources because the
	 * custom timed and software codes have no source entry.
	 */
	public static final int BUSY_STATUS_MANAGER_NUMBER_OF_PARAMETERS = 9 ;

}
