package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cBankSwitcherMess;

/*****************************************************
 * This is the shared interface for the strip selection net objects
 *  The surface panel hosting the strip selection switches receives
 *  information / requests from the strip selection net objects
 *  hosted by the processing window
 * 
 ****************************************************/

public interface iSurfaceStripSelectionNetObjectParent 
{
	/**
	 * Column and Row locate the pressed switch within the bank.
	 */
	public void ChannelSelectSwitchPressed(cBankSwitcherMess.eBank Bank, int Column, int Row);
}
