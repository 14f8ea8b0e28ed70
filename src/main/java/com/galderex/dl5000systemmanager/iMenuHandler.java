package com.galderex.dl5000systemmanager;

import com.galderex.common.iPreCreateJobParent;

import javax.swing.JPanel;

/**************************************************
 * The shared base interface of the screen involved
 * in controlling the main screen
 * 
 **************************************************/
public interface iMenuHandler extends iPreCreateJobParent
{
	/**
	 * Builds the panel for the current state; the Prepare calls bracket hiding and showing it.
	 */
	public JPanel CreatePanelFromCurrentSettings();
	public void PrepareToHaveCurrentPanelHidden();
	public void PrepareToHaveCurrentPanelShown();
	/**
	 * True detaches the handler from the TFT rotary controls.
	 */
	public void DisconnectTFTRotary(boolean DoDisconnect);

	public void Destruct();
	public void ResetCurrentStateToDefault();
	public void ChangeLayerNow(int NewLayerNow);
}
