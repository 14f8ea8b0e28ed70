package com.galderex.ilive;

/**
* cExpanderMapperMess Class Header. global settings for channel mapping between rack and multiplexers
*/
public class cExpanderMapperMess 
{
	// Data access methods:
	//=====================
	public static final int	M_EXPANDER_LINK_1_START_CHANNEL							= 32768;/*0x8000*//* Channel Offset for LINK 1 Expander*/
	/**
	 * The two methods must stay consecutive: the parameter count below is 32769 - 32768 + 1 = 2.
	 */
	public static final int	M_EXPANDER_LINK_2_START_CHANNEL							= 32769;/*0x8001*//* Channel Offset for LINK 2 Expander*/

	// Constants:
	//===========
	public static final int	M_EXPANDER_NUMBER_OF_PARAMETERS = (M_EXPANDER_LINK_2_START_CHANNEL - M_EXPANDER_LINK_1_START_CHANNEL + 1);
} // End cExpanderMapperMess Class
