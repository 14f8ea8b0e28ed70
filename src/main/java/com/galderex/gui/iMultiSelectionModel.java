/*
 * Sets and reads whether selecting several items at once is allowed.
 */
package com.galderex.gui;

public interface iMultiSelectionModel {

	public void SetMultipleSelectionEnabled(boolean MultiSelectionEnabled);
	public boolean GetMultipleSelectionEnabled();
}
