package com.galderex.gui;

import javax.swing.text.JTextComponent;

/**
* This parent allows a popup keyboard to be displayed ad hoc. If it cannot display the popup
* it refuses, indicating the calling widget should display its own popup.
*/
public interface iDirectPopupkeyboardParent extends iPopupQuickMenuParent {

    /**
* Have the direct popup keyboard display the given popup
* @param Popup - A reference to the new popup (used for value feedback)
* @param AssociatedTextField - The text field that has spat out this popup
* @return whether or not is was possible to utilise the direct popup keyboard popup
*/
    public boolean DisplayThisKeyboard( iPopupKeyboard Popup, JTextComponent AssociatedTextField );

    /**
* Inform the direct popup keyboard that the object's associated popup is now closed.
* @param Popup The popup to be closed.
*/
    public void CloseCurrentPopupKeyboard( iPopupKeyboard Popup );

    /**
* Inform the direct popup keyboard that the object's associated popup is now closed.
* @param Popup The popup to be closed.
*/
    public void CloseCurrentPopupKeyboard( iPopupKeyboard Popup, String Value );


    /**
* Also inform the direct popup (before the associated popup is closed) that it should be
* committing the current text display area's text
* @param Popup The popup owner.
*/
    public void CommitCurrentPopupKeyboardText( iPopupKeyboard Popup, String Value );

    /**
* Returns whether the given popup has been coped by the keyboard popup manager and
* is currently being displayed.
* @param Popup The popup object.
*/
    public boolean IsThisKeyboardDisplayed( iPopupKeyboard Popup, JTextComponent AssociatedTextField );

}
