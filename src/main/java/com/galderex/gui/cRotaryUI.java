/*
 * An abstract Swing UI base for rotary components that adds nothing to ComponentUI.
 */
package com.galderex.gui;

import javax.swing.plaf.ComponentUI;

public abstract class cRotaryUI extends ComponentUI
{
}
