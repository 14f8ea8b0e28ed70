package com.galderex.dl5000systemmanager;

/******************************************
 * Allows the GUI to control all the tft rotary controls
 * and switches on the top of the screen
 * 
 *****************************************/
public interface iTFTSwitchRotaryManager 
{
	/**
	 * False disables the screen mode switches.
	 */
	public void EnableScreenModeSwitches(boolean Enable);
}
