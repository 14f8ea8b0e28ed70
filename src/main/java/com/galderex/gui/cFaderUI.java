package com.galderex.gui;

import javax.swing.plaf.ComponentUI;

/**
 * Base UI class for the faders.
 */
public abstract class cFaderUI extends ComponentUI {
}
