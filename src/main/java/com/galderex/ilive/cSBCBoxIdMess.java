package com.galderex.ilive;

//=========================================================================================
//=========================================================================================
//		Class:		cSBCBoxIdMess
//		Deriv:		cDRIdBaseMess
//		Desc:		Message IDs for the box id dr object.
//=========================================================================================
//=========================================================================================
public class cSBCBoxIdMess  extends cDRIdBaseMess
{
	/**
	 * Base message IDs.
	 */
	
	public static final int M_GET_BOX_TYPE = 16401;
	/**
	 * The IDs run in sequence from 16401; new messages need a fresh value and the non-parameter
	 * count changed to match.
	 */
	public static final int M_GET_UNIT_NAME = 16402;
	public static final int M_GET_SURFACE_IP = 16403;
	public static final int M_GET_STAGEBOX_IP = 16404;
	public static final int M_GET_UP_TIME = 16405;
	
	/**
	 * The six IDs 16401 to 16406 match SBCBOXID_BASE_NUMBER_OF_NON_PARAMETERS below.
	 */
	public static final int M_SET_UNITS = 16406;

	
	/**
	 * Number of non parameter messages in this class.
	 */
	public static final int SBCBOXID_BASE_NUMBER_OF_NON_PARAMETERS					= 6;

	/**
	 * Number of actual (working) parameters in this class. Added and maintained with each new add attribute.
	 */
	public static final int SBCBOXID_BASE_NUMBER_OF_PARAMETERS						= 0;
}
