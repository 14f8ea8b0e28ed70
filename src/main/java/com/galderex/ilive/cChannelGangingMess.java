/*
 * Holds fixed integer constants for channel ganging, read statically. The constants are
 * independent of one another, and nothing in the class holds state or performs work; its
 * constructor is empty.
 */
package com.galderex.ilive;

////////////////////////////////////////////////////////////////////////////////////
//
// Channel Ganging Messages
//
////////////////////////////////////////////////////////////////////////////////////

/**
 * Channel ganging message constants.
 */
public class cChannelGangingMess
{
    ////////////////////////////////////////////////////////////////////////////////
    //
    //	Constants
    //
    ////////////////////////////////////////////////////////////////////////////////

    public static final int NUMBER_OF_CHANNEL_GANGS				=8;
	public static final int MAX_NUMBER_OF_CHANNELS_IN_GANG		=8;
	public static final int NUMBER_OF_GANG_OPTIONS				=13;
	/**
	 * The value 255 is the largest value an unsigned byte can hold.
	 */
	public static final int UNSET_CHANNEL_NUMBER				=255;
	/**
	 * The value 0x8000 is 32768, a value with only bit 15 set.
	 */
	public static final int M_CHANNEL_GANG_BASE					=0x8000;
	public static final int NUMBER_OF_CHANNEL_GANGING_PARAMS	=8;

    ////////////////////////////////////////////////////////////////////////////////
    //
    //	cChannelGangingMess ()
    //
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     */
    public cChannelGangingMess ()
	{
    }

}
