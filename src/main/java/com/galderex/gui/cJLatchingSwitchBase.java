/*
 * Abstract toggle button requiring subclasses to report their cButtonImages.
 */
package com.galderex.gui;

import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public abstract class cJLatchingSwitchBase extends JToggleButton {

	public abstract cButtonImages GetButtonImages();
}
