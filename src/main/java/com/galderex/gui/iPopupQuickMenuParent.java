package com.galderex.gui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Parent that can show a quick menu and a quick keyboard for a component.
 */
public interface iPopupQuickMenuParent extends iDirectPopupParent{

	/**
* Have the popup quick menu appear for the given owner.
* @param Owner The owner receiving the quick menu's reset and apply actions
* @param AssociatedComponent The component the quick menu belongs to
*/
	public boolean DisplayQuickMenu( iPopupQuickMenuOwner Owner, JComponent AssociatedComponent );

	/**
* Have the parent display a popup keyboard for the given text component.
*/
	public boolean DisplayQuickMenuKeyboard( Component Initiator, JTextComponent Text );

	/**
* Inform the direct popup quick menu that the object's associated popup text field is now closed.
*/
	public void CloseCurrentPopupQuickMenu( JComponent AssociatedComponent, String ResetToText );

	/**
* Always inform the direct popup quick menu after a quick keyboard action has taken place.
*/
	public void FullyCloseCurrentPopupQuickMenu( JComponent AssociatedComponent, String ResetToText );

	/**
* Inform the direct pop quick menu to make sure its text is committed to the source.
*/
	public void CommitCurrentPopupQuickMenuText( JComponent AssociatedComponent, String ForceToText );


}
