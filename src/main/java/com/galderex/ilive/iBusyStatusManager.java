/*
 * Adds input blocking, software busy enter/exit with a blocking flag, a status update and a timed
 * busy display to the driver.
 */
package com.galderex.ilive;

public interface iBusyStatusManager extends iBusyStatusManDriver {
	
	void UpdateStatus();
	
	void BlockInput();
	void UnBlockInput();	
	
	public void EnterSoftwareBusy(boolean Blocking);
	public void ExitSoftwareBusy(boolean Blocking);
	
	public void DisplayBusy(int DisplayTimeMS, String BusyStatus);
}
