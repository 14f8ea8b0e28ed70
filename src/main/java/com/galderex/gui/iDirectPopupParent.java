package com.galderex.gui;

/**
* A popup parent that displays popups directly on request.
*/
public interface iDirectPopupParent extends iPopupParent {

    /**
* Asks whether there are any direct popups.
* @return true if there is a direct popup visible; false if not
*/
    public boolean ArePopupsActive();
}
