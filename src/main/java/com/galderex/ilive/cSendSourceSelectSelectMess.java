/*
 * Parameter id M_SEND_SOURCE names both ends of the send-source links that cSendSourceController
 * builds.
 */
package com.galderex.ilive;

public class cSendSourceSelectSelectMess
{
	public static final int M_SEND_SOURCE = 0x8000;
	public static final int NUMBER_OF_SEND_SOURCE_PARAMS = 1;
}
