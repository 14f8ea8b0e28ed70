package com.galderex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 *	<p>The abstract class representing a toggle action.</p>
 */
public abstract class cAbstractToggleAction
													extends AbstractAction
												implements ItemListener
{
	public static final String SELECTED_KEY = "SelectedKey";

	protected boolean mSelected = false;

	protected boolean mNotifyLock = false;

	public cAbstractToggleAction(){}

	public cAbstractToggleAction(String name)
	{
		super(name);
	}

	public void SetSelected(boolean Selected)
	{
		
		mNotifyLock = true;
		try
		{
			// The lock stops itemStateChanged from re-entering while DoToggleAction runs, and
			// finally clears it even if the action throws.
			mSelected = Selected;

			putValue(SELECTED_KEY,mSelected);

			DoToggleAction();
		}
		finally
		{
			mNotifyLock = false;
		}

	}

	public boolean IsSelected()
	{
		return mSelected;
	}

	public void itemStateChanged(ItemEvent e)
	{

		// Ignores item events raised while this action is setting its own state, which would
		// otherwise loop back.
		if(mNotifyLock == true)
		{
			return;
		}

		Object Src = e.getSource();
		if(Src instanceof AbstractButton)
		{

			//Lock so we don't get into a recursive loop when calling setSelected on the src button
			//and we dont want updates until we finish.
			
			mNotifyLock = true;
			try
			{
				boolean Selected = ((AbstractButton)Src).isSelected();

				putValue(SELECTED_KEY,Selected);

				mSelected = Selected;
			}
			finally
			{
				mNotifyLock = false;
			}

		}

		// Runs for any event source, including ones that are not AbstractButton, in which case
		// mSelected is left unchanged.
		DoToggleAction();

	}

	protected abstract void DoToggleAction(); 

	public void actionPerformed(ActionEvent e)
	{
	}

}
