/*
 * An empty abstract ComponentUI type for LED display delegates.
 */
package com.galderex.gui;

import javax.swing.plaf.ComponentUI;

public abstract class cLEDUI extends ComponentUI
{
}
