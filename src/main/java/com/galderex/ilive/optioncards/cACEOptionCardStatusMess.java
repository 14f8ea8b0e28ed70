/*
 * Holds the method numbers used to link the ACE card object's parameters to this status object,
 * plus the input routing modes. The enum's ordinals travel as single bytes.
 */
package com.galderex.ilive.optioncards;

public class cACEOptionCardStatusMess
{
//----------------- Public Types ----------------------------------

	public enum eAceInputRoutingMode
	{
		/**
		 * Order matters: the net object sends ordinal() and decodes values()[byte], so inserting
		 * or reordering modes changes their meaning.
		 */
		ALL_LINK_1_ACE_INPUT_ROUTING_MODE,

		LINK_1_LINK_2_ACE_INPUT_ROUTING_MODE,

		LINK_1_LINK_2_LINK_1_ACE_INPUT_ROUTING_MODE

	};

//--------------- Public Constants --------------------------------

     // Parameters on the ACE card object

    public static final int M_ACE_DEFAULT_PORT = 0x8000;
    public static final int M_ACE_STATUS = 0x8001;
	public static final int M_ACE_MAC = 0x8002;
	public static final int M_ACE_ENABLE_REDUNDANT = 0x8003;
    public static final int M_ACE_INPUT_ROUTING_MODE = 0x8004;

    /**
     * Counts the ACE card parameters 0x8000 to 0x8004; the codes on this object reuse the same
     * numbers, so context decides which set applies.
     */
    public static final int ACE_OPTION_CARD_NUMBER_OF_PARAMS = 5;

    //Parameters on this object

    public static final int M_STATUS = 0x8000;
	public static final int M_MAC = 0x8001;
	public static final int M_REDUNDANT_LINK = 0x8002;
    public static final int M_INPUT_ROUTING_MODE = 0x8003;
    public static final int M_PORT_B_ACE_MODE = 0x8004;

    public static final int M_ACE_NUMBER_OF_PARAMS = 5;

}
