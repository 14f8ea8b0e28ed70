/*
 * Meter value model with change listeners. Adding a listener returns a boolean, while removing one
 * returns nothing.
 */
package com.galderex.gui;

import javax.swing.event.ChangeListener;

public interface iMeterModel {
	
	public int getValue();
	public void setValue(int Value);
    public boolean addChangeListener( ChangeListener Listener );
    public void removeChangeListener(ChangeListener Listener);
}
