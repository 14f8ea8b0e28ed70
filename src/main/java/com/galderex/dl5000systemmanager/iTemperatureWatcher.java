package com.galderex.dl5000systemmanager;

/*******************************************************
 * This interface must be implemented by all GUI classes
 * which display an interface that is required to change
 * if a critical temperature is reached
 * *****************************************************/
public interface iTemperatureWatcher 
{
	/**
	 * True when a critical temperature is reached, false when it clears.
	 */
	public void CriticalTemperatureReached(boolean CriticalTempReached);
}
