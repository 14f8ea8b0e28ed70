package com.galderex.dl5000systemmanager;

/******************************************************
 * This interface is used by classes that need to control
 * the LEDs on an associated output LED window
 * 
 ******************************************************/
public interface iOutputLEDDriver 
{
	/**
	 * LED is the index of the LED to change.
	 */
	public void SetMuteLED(int LED,boolean On);
	public void SetCheckLED(int LED,boolean On);
}
