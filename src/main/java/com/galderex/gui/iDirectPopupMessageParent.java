package com.galderex.gui;

/**
* This parent allows a popup message to be displayed ad hoc. If it cannot display the message
* it refuses, indicating the calling widget should display its own message.
*/
public interface iDirectPopupMessageParent extends iDirectPopupParent {
    /**
* Inform the direct popup message parent that the object's associated popup message is now closed.
*/
    public void CloseCurrentPopupMessage(iPopupMessage Popup);

    /**
* Inform the direct popup message parent that the object's associated popup message is now closed.
*/
    public void CloseCurrentPopupMessage(iPopupMessage Popup, int Result);

    /**
* Inform the direct popup message parent that the object's associated popup message has decided
* what it wants to do.
*/
    public void ActOnMessageReturn(iPopupMessage Popup, int Result);

    /**
* Ask permission to display a direct popup message
*/
    public boolean DisplayThisMessage(iPopupMessage Popup);

    /**
* Ask permission to display a direct popup message. This version takes a parent to be used
* as the source of MessageSet Options.
*/
    public boolean DisplayThisMessage(iPopupMessage Popup, iDirectPopupMessageParent MessageSetOptionsSource);
}
