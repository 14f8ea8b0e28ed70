/*
 * Names the three states for which kind of message is currently being received.
 */
package com.galderex.ahnet;

public class cReceivingTypes
{
	public final	static int		NO_MESSAGE_BEING_RXED 		= 0;
	public final	static int		AH_NET_MESSAGE_BEING_RXED 	= 1;
	public final	static int		UTIL_MESSAGE_BEING_RXED 	= 2;
}
