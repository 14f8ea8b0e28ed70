/*
 * Lets a list cell renderer be told, with a single setter, whether to draw as enabled.
 */
package com.galderex.gui;

public interface iDisableableListCellRenderer {

    public void SetEnabled(boolean IsEnabled);

}
