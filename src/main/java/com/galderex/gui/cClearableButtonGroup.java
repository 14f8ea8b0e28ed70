package com.galderex.gui;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * ButtonGroup whose selection can be cleared, which a plain ButtonGroup does not allow.
 */
public class cClearableButtonGroup extends ButtonGroup
{
	// Hidden button that is selected to clear the selection of the visible buttons
	JToggleButton mHiddenModel;



	public cClearableButtonGroup()
	{
		super();
		mHiddenModel = new JToggleButton();
		add( mHiddenModel );
	}



	@Override
	public void setSelected(ButtonModel m, boolean b)
	{
		// Deselecting the selected button selects the hidden button instead, so no visible button
		// stays selected.
		if ( m == getSelection() && (! b) ) {
			mHiddenModel.setSelected( true );		
		} else {
			super.setSelected( m, b);
		}
	}



	public void Clear()
	{
		mHiddenModel.setSelected( true );
	}

}
