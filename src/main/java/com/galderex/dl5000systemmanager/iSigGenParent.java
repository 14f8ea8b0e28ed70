package com.galderex.dl5000systemmanager;

/************************************************************
 * Notifies the parent of the signal generator
 * of changes in its state
 * 
 ***********************************************************/
public interface iSigGenParent 
{
	/**
	 * Called when the signal generator turns on or off.
	 */
	public void SetSigGenActive(boolean Active);
}
