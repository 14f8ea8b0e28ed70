/*
 * Declares the calls a connected device uses to drive the display: adding panels to the frame,
 * tearing down, reaching the switch, rotary and busy-status managers, and showing or hiding
 * errors.
 */
package com.galderex.dl5000systemmanager;

import javax.swing.JPanel;

/***************************************************************
 * Used by connected devices to control the behaviour of the display
 * 
 *
 **************************************************************/
public interface iDisplayDriver 
{
	public void AddNewPanelToJFrame(JPanel NewPanel);
	public void Destruct();
	public cTFTSwitchRotaryManager GetTFTSwitchRotaryManager();
	public void ScreenModeSwitchPressed(cTFTSwitchManagerMess.eTFTSwitchStates ModeButton);
	public cBusyStatusManager GetBusyStatusManager();
	public void DisplayError(String ErrorMess);
	public void HideDisplayErrorWin();
}
