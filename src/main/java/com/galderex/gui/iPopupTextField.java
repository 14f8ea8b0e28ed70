/*
 * Popup text field that is both an input handler and a quick-menu owner. It adds a reset to new
 * text, Apply, quick-menu spawning, and a label and minimum size for its display area.
 */
package com.galderex.gui;

import java.awt.Dimension;

public interface iPopupTextField extends iKeyboardInputHandler,  iPopupQuickMenuOwner {

	public void Reset( String NewText );
	public void Apply();
	public void SpawnQuickMenu();
	public void SetDisplayAreaLabelText( String Text );
	public void SetTextDisplayAreaSize( int MinX, int MinY );
	public void SetTextDisplayAreaSize( Dimension Size );

}
