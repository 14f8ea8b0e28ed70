package com.galderex.dl5000systemmanager;

/*************************************************************
 * This is the interface that must be implemented by the parent 
 * of a tabbed window so that it can change modes and update the
 * state of the apply button
 * 
 *
 *************************************************************/
public interface iTabbedWindowParent 
{
	/**
	 * Lets a tab read and set the Apply and Cancel button states.
	 */
	public void SetApplyButtonEnabled(boolean Enabled);
	public boolean GetApplyButtonEnabled();
	public void SetCancelButtonEnabled(boolean Enabled);
	public boolean GetCancelButtonEnabled();
	/**
	 * Moves the parent to the given tab.
	 */
	public void ChangeTabIndex(int NewTabIndex);
}
