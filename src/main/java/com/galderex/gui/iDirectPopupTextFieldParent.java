package com.galderex.gui;

import javax.swing.text.JTextComponent;

/**
* This parent allows a popup text entry to be displayed ad hoc. If it cannot display the popup
* it refuses, indicating the calling widget should display its own popup.
*/
public interface iDirectPopupTextFieldParent extends iPopupQuickMenuParent {

    /**
* Have the direct popup text field display the given popup
* @param Popup - A reference to the new popup (used for value feedback)
* @param AssociatedTextField - The text field that has spat out this popup
* @return whether or not is was possible to utilise the direct popup text field popup
*/
    public boolean DisplayThisPopupTextField( iPopupTextField Popup, JTextComponent AssociatedTextField );

    /**
* Inform the direct popup text field that the object's associated popup is now closed.
* @param Popup The popup to be closed.
*/
    public void CloseCurrentPopupTextField( iPopupTextField Popup );

    /**
* Inform the direct popup text field that the object's associated popup is now closed.
* @param Popup The popup to be closed.
*/
    public void CloseCurrentPopupTextField( iPopupTextField Popup, String Value );

    /**
* Also inform the direct popup (before the associated popup is closed) that it should be
* committing the current text display area's text
* @param Popup The popup owner.
*/
    public void CommitCurrentPopupTextFieldText( iPopupTextField Popup, String Value );

    /**
* Returns whether the given popup has been coped by the text field popup manager and
* is currently being displayed.
* @param Popup The popup object.
*/
    public boolean IsThisPopupTextFieldDisplayed( iPopupTextField Popup, JTextComponent AssociatedTextField );

}
