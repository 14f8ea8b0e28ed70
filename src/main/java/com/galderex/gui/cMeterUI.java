/*
 * Abstract ComponentUI subclass with no members, serving as a common base type for meter UI
 * delegates.
 */
package com.galderex.gui;

import javax.swing.plaf.ComponentUI;

public abstract class cMeterUI extends ComponentUI
{
}
