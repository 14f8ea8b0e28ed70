/*
 * A direct popup message parent that can also paint its popups and be torn down.
 */
package com.galderex.gui;

public interface iPopupManager extends iDirectPopupMessageParent {

    public abstract void Destruct();
    public abstract void PaintPopups();

}
