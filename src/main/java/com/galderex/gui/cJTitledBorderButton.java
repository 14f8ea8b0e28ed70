/*
 * Makes a toggle button whose whole look is a cJTitledBorder, with children stacked vertically, no
 * focus paint and no filled content area. Selection reads and writes the button model directly,
 * and isSelected reports false when no model is set.
 */
package com.galderex.gui;

import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

public class cJTitledBorderButton
    extends JToggleButton {


    public cJTitledBorderButton(cJTitledBorder TitleBorder){
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(TitleBorder);
        setFocusPainted(false);

        //Only the border is painted, not the button's content area.
        setContentAreaFilled(false);
    }

    @Override
    public void setSelected(boolean Selected) {
        // Writes straight to the model; with no model the call does nothing.
        ButtonModel lButtonModel = getModel();
        if(lButtonModel != null){
            lButtonModel.setSelected(Selected);
        }
    }

    @Override
    public boolean isSelected() {
        ButtonModel lButtonModel = getModel();
        if(lButtonModel != null){
            return lButtonModel.isSelected();
        }
        return false;
    }

}
