/*
 * An item whose visibility a scanned-item parent sets with one call.
 */
package com.galderex.gui;

public interface iScannedVisible {

    public void SetVisible(boolean IsVisible);

}
