package com.galderex.ilive.popupmessage;

import com.galderex.common.cDefines;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.ilive.iLiveManager;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JProgressBar;

/**
 * Popup message panel to display the progress message
 */
public class cProgressMessagePanel extends cMessagePanel
{
	private JProgressBar mProgressBar = new JProgressBar();

	public cProgressMessagePanel(iDirectPopupMessageParent Parent, String Title, String Message, eMessageType MessageType, eMessageIcon MessageIcon, boolean Determinate, iLiveManager LiveManager)
	{
		super(Parent, Title, Message, MessageType, MessageIcon, null, LiveManager);

		// A determinate bar keeps its default maximum until SetMaximum is called.
		if (Determinate)
		{
			mProgressBar.setMinimum(0);
		}
		else
		{
			mProgressBar.setIndeterminate(true);
		}

		// Add the progress bar
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		// Row 3 puts the bar below the rows that cMessagePanel lays out.
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mProgressBar, GBConst);

		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			// It's a touchscreen so reigister our mouse redirector to allow scrolling
			// in this window.
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			// The redirector spans rows 0 to 3, so it covers the whole message and the bar and
			// receives touch drags across them.
			GBConst.gridheight = 4;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			add(mMouseRedirector, GBConst);
		}

		// Size the component (Do this last)
		SizeComponent();
	}

	public int GetMaximum()
	{
		return mProgressBar.getMaximum();
	}

	/**
	 * Call this before SetValue, because JProgressBar clamps a value to the current range.
	 */
	public void SetMaximum(int NewMaximum)
	{
		// Set the maximum before calling set value
		mProgressBar.setMaximum(NewMaximum);
	}

	public void SetValue(int NewValue)
	{
		mProgressBar.setValue(NewValue);
	}
}
