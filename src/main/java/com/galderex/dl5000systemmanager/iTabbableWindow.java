/*
 * Callbacks for a tabbed window: apply, cancel, tab changes, selection gain and loss.
 */
package com.galderex.dl5000systemmanager;

public interface iTabbableWindow 
{
	public void ApplyButtonPressed();
	public void CancelButtonPressed();
	public void CanChangeTab(int NewPanelID);
	public void BecomingSelected();
	public void BecomingDeSelected();
}
