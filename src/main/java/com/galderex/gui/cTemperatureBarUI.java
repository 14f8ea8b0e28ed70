/*
 * Abstract ComponentUI subclass that adds no members of its own.
 */
package com.galderex.gui;

import javax.swing.plaf.ComponentUI;

public abstract class cTemperatureBarUI extends ComponentUI
{
}
