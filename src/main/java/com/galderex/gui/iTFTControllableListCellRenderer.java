/*
 * Lets a list cell renderer be told, with one setter, whether it is TFT-control selected.
 */
package com.galderex.gui;

public interface iTFTControllableListCellRenderer {

    public void SetTFTControlSelected(boolean IsSelected);
}
