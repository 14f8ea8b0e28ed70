/*
 * A JCheckBoxMenuItem whose action, when it is a cAbstractToggleAction, also listens to the item's
 * state changes. A custom property-change listener replaces the usual action wiring. No properties
 * are copied from the action onto the item.
 */
package com.galderex.gui;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class cJCheckBoxMenuItem
	extends JCheckBoxMenuItem
{
	public cJCheckBoxMenuItem(String text, Icon icon, boolean b)
	{
		super(text, icon, b);
	}

	public cJCheckBoxMenuItem(String text, boolean b)
	{
		super(text, b);
	}

	public cJCheckBoxMenuItem(String text, Icon icon)
	{
		super(text, icon);
	}

	public cJCheckBoxMenuItem(Action a)
	{
		super(a);
	}

	public cJCheckBoxMenuItem(String text)
	{
		super(text);
	}

	public cJCheckBoxMenuItem(Icon icon)
	{
		super(icon);
	}

	public cJCheckBoxMenuItem()
	{
		super();
	}	
	
	
	// ========= Custom Action Wiring ===========
		
	@Override
	protected PropertyChangeListener createActionPropertyChangeListener(Action a)
	{
		// Called by Swing when an action is attached; this toggle-aware listener takes the place
		// of the standard one.
		return (new cToggleActionPropertyChangelistener(this, a));			
	}
		
	@Override
	public void setAction(Action a)
	{ 
		// the old toggle action has to be unhooked as an item listener
		// and the new one hooked in.

		cAbstractToggleAction OldAction = null;
		if (getAction() instanceof cAbstractToggleAction)
		{
			OldAction = (cAbstractToggleAction)getAction();
		}
				
		// Setting an action equal to the current one skips both the remove and the add, so a
		// toggle action is never registered twice as an item listener.
		if ( (OldAction == null) || (OldAction.equals(a) == false) )
		{				
			if (OldAction != null)
			{
				removeItemListener(OldAction);
			}
		}
		
		if (a instanceof cAbstractToggleAction)
		{
			if ( (OldAction == null) || (OldAction.equals(a) == false) )
			{		
				addItemListener((cAbstractToggleAction)a);
			}			
		}
		
		// The superclass call comes last, after the item-listener wiring. It creates the
		// property-change listener through the override above.
		super.setAction(a);
	}
	
	
	// properties are not copied from the action.
	@Override		
	protected void configurePropertiesFromAction(Action a)
	{            
	}	
}
