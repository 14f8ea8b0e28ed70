/*
 * Integer value model kept between a settable minimum and maximum. Value changes and range changes
 * have separate listener lists, so a listener gets only the kind it registered for.
 */
package com.galderex.gui;

import javax.swing.event.ChangeListener;

public interface iConstrainedRangeModel { 

    int getValue();
	public void setValue( int Value );
	int GetMaximum();
	public void SetMaximum( int Maximum );
	int GetMinimum();
	public void SetMinimum( int Minimum );

	public void addChangeListener(ChangeListener Listener);
	public void removeChangeListener(ChangeListener Listener);
	
	void addRangeChangeListener( ChangeListener Listener );
	void removeRangeChangeListener( ChangeListener Listener );
}
