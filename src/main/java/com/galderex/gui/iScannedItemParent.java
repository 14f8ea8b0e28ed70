/*
 * Tracks scanned visible children as they are added and removed, and shows or hides them all with
 * one call.
 */
package com.galderex.gui;

public interface iScannedItemParent {
	
	public void AddScannedVisibleItem(  iScannedVisible Child);
	public void RemoveScannedVisibleItem(  iScannedVisible Child);
	
	public void SetScannedItemsVisible(boolean IsVisible);

}
