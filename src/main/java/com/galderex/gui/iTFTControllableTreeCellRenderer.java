/*
 * Lets a tree cell renderer be told, with one setter, whether it is TFT-control selected.
 */
package com.galderex.gui;

public interface iTFTControllableTreeCellRenderer {

    public void SetTFTControlSelected(boolean IsSelected);
}
