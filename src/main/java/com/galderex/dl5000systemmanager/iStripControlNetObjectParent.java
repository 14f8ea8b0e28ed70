package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cBankSwitcherManagerMess;

/*****************************************************
 * This is the shared interface for the stripcontrol net objects
 *  The panel receives information / requests from the
 *  stripcontrol net object hosted by the outputs window
 */

public interface iStripControlNetObjectParent 
{
	public void SingleStripSelectSwitchPressed(int Strip);
	public void BlockStripSelectStripPressed(int Strip);
	/**
	 * The two-argument form gives both ends of a block selection.
	 */
	public void BlockStripSelectStripPressed(int Strip1, int Strip2);
	/**
	 * Stores the mode so later strip presses can be interpreted with it.
	 */
	public void StoreJavaSelectMode(cBankSwitcherManagerMess.eJavaSelectMode NewJavaSelectMode);
	public void StoreBlockMode(boolean BlockModeEnabled);
}
