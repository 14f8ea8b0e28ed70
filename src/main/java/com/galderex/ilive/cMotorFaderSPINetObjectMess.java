/*
 * Method id of the single version request and the parameter count.
 */
package com.galderex.ilive;

public class cMotorFaderSPINetObjectMess
{
	public final static int M_MOTOR_FADER_SPI_VERSION_REQUEST = 0x8000;
	
	public final static int MOTOR_FADER_SPI_NETOBJECT_NUMBER_OF_PARAMETERS = 1; 
}
