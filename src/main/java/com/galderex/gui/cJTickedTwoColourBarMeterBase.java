/*
 * Declares the abstract accessors for size and the two band colours that a two-colour ticked bar
 * meter supplies to its UI delegate.
 */
package com.galderex.gui;

import java.awt.Color;

public abstract class cJTickedTwoColourBarMeterBase extends cJTickedBarMeterBase {

    public abstract int GetMeterWidth();

    public abstract int GetMeterHeight();

    public abstract Color GetMeterTopRight();

    public abstract Color GetMeterBottomLeft();
    
}
