/*
 * Receives a quick menu's reset and apply actions, each carrying a text.
 */
package com.galderex.gui;

public interface iPopupQuickMenuOwner {
	
	public void QuickReset( String ResetText );
	public void QuickApply( String ApplyText );
}
