/*
 * A scanned-item parent that also exposes its glass pane.
 */
package com.galderex.gui;

public interface iInternalFrame extends iScannedItemParent
{
	public iGlassPane GetGlassPane();
}
