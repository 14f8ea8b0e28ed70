/*
 * A popup keyboard that is both an input handler and a quick-menu owner. It adds a spawn notice, a
 * reset to new text, Apply, opening and closing of its quick menu, and a label and minimum size
 * for its text area.
 */
package com.galderex.gui;

import java.awt.Dimension;

public interface iPopupKeyboard extends iKeyboardInputHandler, iPopupQuickMenuOwner{

	public void AboutToSpawn();
	public void Reset( String NewText );
	public void Apply();
	public void SpawnQuickMenu();
	public void CloseQuickMenu();

	public void SetDisplayAreaLabelText( String Text );
	public void SetTextDisplayAreaSize( int MinX, int MinY );
	public void SetTextDisplayAreaSize( Dimension Size );

}
