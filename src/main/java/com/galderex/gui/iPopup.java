/*
 * A popup that reports its preferred size, is packed, is shown at a given X and Y, can be hidden,
 * and exposes its content component.
 */
package com.galderex.gui;

import java.awt.Component;
import java.awt.Dimension;

public interface iPopup {

    public abstract Dimension GetPreferredSize();

    public abstract void SetLocationAndShow(int X, int Y);
    public abstract void Hide();

    public abstract void Pack();
    public abstract Component GetContents();
}
