/*
 * A JButton that never shows rollover feedback, because rollover is disabled and its model always
 * reports not rolled over.
 */
package com.galderex.gui;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;

public class cNonRolloverButton extends JButton
{
    public cNonRolloverButton()
    {
    	this(null);
    }
    
    public cNonRolloverButton(String Text)
    {
    	super(Text);
        setModel(new cNonRolloverButtonModel());
        setRolloverEnabled(false);
    }

    private static class cNonRolloverButtonModel extends DefaultButtonModel
    {
    	public cNonRolloverButtonModel()
    	{
    		super();
    	}
    	
        /**
         * Forced false, so the look and feel never draws a rollover state.
         */
        @Override
        public boolean isRollover()
        {
            return false;
        }
    }
}
