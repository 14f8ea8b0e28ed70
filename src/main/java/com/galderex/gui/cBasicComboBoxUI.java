/*
 * Metal combo box UI that swaps in cBasicComboPopup, so the popup uses that class's mouse
 * handling.
 */
package com.galderex.gui;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class cBasicComboBoxUI extends MetalComboBoxUI {
	
	/**
	 * Swing factory hook; a new instance for each combo box.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new cBasicComboBoxUI();
	}
	
	public cBasicComboBoxUI() {
		super();
	}
	
	public void installUI(JComboBox c) {
		super.installUI(c);
	}

	protected ComboPopup createPopup() {
        return new cBasicComboPopup( comboBox );
    }
}
