package com.galderex.dl5000systemmanager;

/**********************************************
 * The shared base interface for all mixer tab plugin windows
 * 
 *********************************************/
public interface iMixerConfigWinChildWin 
{
	/**
	 * Called by the tab host when its own Apply or Cancel is pressed.
	 */
	public void ApplyButtonPressed();
	public void CancelButtonPressed();
	public void CanChangeTab(int NewPanelID);
}
