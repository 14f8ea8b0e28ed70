/*
 * Shows a popup message that closes itself after a time limit and counts down the whole seconds
 * that remain. Init starts or restarts two Swing timers: one fires after the full limit and closes
 * the popup through the parent, and the other ticks every second to lower the displayed count. The
 * layout stacks the title, the message, the countdown and the button strip in one column.
 */
package com.galderex.ilive.popupmessage;

import com.galderex.common.cDefines;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.ilive.iLiveManager;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class cTimeOutMessagePanel extends cMessagePanel
{

	private Timer mTimerControl;

	protected cJLabel mTimeRemainingLabel;
	
	/**
	 * Seconds still shown on the label; mLabelChangeTimer lowers it once per second.
	 */
	private int mTimeRemaining;
	/**
	 * Limit in whole seconds, truncated from milliseconds, e.g. 5500 ms gives 5.
	 */
	private int mTimeLimit;
	
	/**
	 * Swing timers repeat by default and fire on the event thread, so this timer keeps
	 * decrementing until TimeOutListener stops it; revalidate and repaint show the new text.
	 */
	private Timer mLabelChangeTimer = new Timer(1000,new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			mTimeRemaining--;
			mTimeRemainingLabel.SetText(Integer.toString(mTimeRemaining));
			revalidate();
			repaint();
		}
	});
	
	// Full constructor; TimeLimit is given in milliseconds.
	public cTimeOutMessagePanel(iDirectPopupMessageParent Parent,
								String Title,
								String Message,
								eMessageType MessageType,
								eMessageIcon MessageIcon,
								String[] CustomChoices,
								iLiveManager LiveManager,
								int TimeLimit)
	{
		super(Parent, Title, Message, MessageType, MessageIcon, CustomChoices, LiveManager);
		
		mTimeLimit = TimeLimit / 1000;
		
		// Fires after the full limit in milliseconds, so closing does not depend on the seconds
		// count reaching zero.
		mTimerControl = new Timer(TimeLimit, new TimeOutListener());
		mTimeRemaining = TimeLimit / 1000;
	}
	
	public cTimeOutMessagePanel(iDirectPopupMessageParent Parent,
								String Title,
								String Message,
								eMessageType MessageType,
								eMessageIcon MessageIcon,
								iLiveManager LiveManager,
								int TimeLimit)
	{
		this(Parent, Title, Message, MessageType, MessageIcon, null, LiveManager, TimeLimit);
	}
	
	public cTimeOutMessagePanel(iDirectPopupMessageParent Parent, String Title, String Message, iLiveManager LiveManager, int TimeLimit)
	{
		// Plain message with no icon and no custom choices.
		this(Parent, Title, Message, eMessageType.DEFAULT_MESSAGE, eMessageIcon.NO_ICON, null, LiveManager, TimeLimit);
	}
	
	@Override
	protected void CreateSubComponents()
	{
		// The label starts at the current value of mTimeRemaining, and Init sets the text again
		// when the countdown starts.
		mTimeRemainingLabel = new cJLabel(Integer.toString(mTimeRemaining),
										  cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE,
										  mFontManager);
		
		super.CreateSubComponents();
	}

	@Override
	protected  void LayoutPanelFromCurrentSettings()
	{
		removeAll();

		GridBagConstraints GBConst = new GridBagConstraints();

		// ICON/TITLE LINE.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 0, 0, 0);

		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTitleIconPanel, GBConst);

		// Messages.
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 0, 5, 0);

		// The message and countdown rows carry weight 1.0, so they share spare height while the
		// title and button rows keep their preferred size.
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mMessageLinePanel, GBConst);

		// Time remaining.
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 0, 5, 0);

		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mTimeRemainingLabel, GBConst);
		// Button strip.
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);

		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mButtonStripPanel, GBConst);

		// On the SBC build the mouse redirector is added last and spans all four rows, covering
		// the whole panel.
		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			// Finally our mouse redirector which spans the entire panel!
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 4;

			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);

			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			add(mMouseRedirector, GBConst);
		}

		SizeComponent();
	}

	@Override
	public void Init()
	{
		// Restarting both timers and resetting the count lets the same panel be shown again with a
		// fresh countdown.
		mTimerControl.restart();
		mLabelChangeTimer.restart();
		mTimeRemaining = mTimeLimit;
		
		mTimeRemainingLabel.SetText(Integer.toString(mTimeRemaining));
		
		revalidate();
		repaint();
	}
	
	private class TimeOutListener implements ActionListener
	{
	
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// With no parent set, the timers are not stopped and keep firing.
			if(mParent != null)
			{
				// Passes mCustomChoices.length as the result value, then stops both timers.
				mParent.CloseCurrentPopupMessage(cTimeOutMessagePanel.this, mCustomChoices.length);
				mTimerControl.stop();
				mLabelChangeTimer.stop();
			}
		}
	}
}
