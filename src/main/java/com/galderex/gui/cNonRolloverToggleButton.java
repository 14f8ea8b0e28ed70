/*
 * A toggle button with no rollover feedback and its own action wiring. An action that is a
 * cAbstractToggleAction is also registered as an item listener so it hears selection changes. The
 * listener for action property changes is cToggleActionPropertyChangelistener, and
 * configurePropertiesFromAction copies nothing, so setAction does not take the action's
 * properties.
 */
package com.galderex.gui;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JToggleButton;

public class cNonRolloverToggleButton extends JToggleButton
{

    public cNonRolloverToggleButton() {
    	this(null);
    }
    
    public cNonRolloverToggleButton(String Text)
	{
    	super(Text);
	    setModel(new cNonRolloverToggleButtonModel());
	    setRolloverEnabled(false);
	}
  
	private static class cNonRolloverToggleButtonModel extends JToggleButton.ToggleButtonModel
  	{
	    public cNonRolloverToggleButtonModel()
	    {
	        super();
	    }
	
	    @Override
	    public boolean isRollover()
	    {
	        return false;
	    }
	}

    @Override
    protected PropertyChangeListener createActionPropertyChangeListener(Action a)
    {
        return new cToggleActionPropertyChangelistener(this,a);
    }

    @Override
    public void setAction(Action a)
    {
        // The old action is removed as an item listener only when it is a cAbstractToggleAction
        // that differs from the new one. Setting an equal action again keeps one registration and
        // adds no duplicate.
        cAbstractToggleAction OldAction = null;

        if (getAction() instanceof cAbstractToggleAction)
        {
            OldAction = (cAbstractToggleAction)getAction();
        }

        if ((OldAction == null) || (!OldAction.equals(a)))
        {
            if (OldAction != null)
            {
                removeItemListener(OldAction);
            }
        }

        if (a instanceof cAbstractToggleAction)
        {
            if ((OldAction == null) || (!OldAction.equals(a)))
            {
                addItemListener((cAbstractToggleAction)a);
            }
        }

        super.setAction(a);
    }
    /**
     * Left empty, so setAction does not copy the action's properties onto the button.
     */
    @Override
    protected void configurePropertiesFromAction(Action a)
    {
        ;
    }

}
