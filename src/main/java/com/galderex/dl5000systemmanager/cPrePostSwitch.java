/*
 * A latching switch whose centred label reads POST when the switch is OFF and PRE when it is ON. A
 * listener created in the constructor sets the label straight away and again on every action. When
 * a mute/fader strip is supplied, POST also makes its fader and mute visible, and PRE hides its
 * fader.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJStatusMuteAndFader;
import com.galderex.ilive.iLiveManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

	public class cPrePostSwitch extends cJLatchingSwitch
	{
		private cJLabel					mText;
		private cJStatusMuteAndFader	mOptionalMuteFader;
		private cFontManager			mFontManager;
		
		public cPrePostSwitch(String ObjectName, cButtonImages ButtonImages, iTraceManager TraceManager, iLiveManager LiveManager)
		{
			// Passing null as the strip means only the label follows the switch state.
			this (null, ObjectName, ButtonImages, TraceManager, LiveManager);
		}
		
		public cPrePostSwitch(cJStatusMuteAndFader MuteFader, String ObjectName, cButtonImages ButtonImages, iTraceManager TraceManager, iLiveManager LiveManager)
		{
			// call the base class
			super(LiveManager.GetAHNet(), ObjectName, ButtonImages, true, TraceManager);
			
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			
			mOptionalMuteFader = MuteFader;
			
			// grab a local reference to the font manager
			mFontManager = LiveManager.GetFontManager();
			
			// attach a label to it
			mText = new cJLabel("", cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE, mFontManager);
			
			// center the text
			add(Box.createHorizontalGlue());
			add(mText);
			add(Box.createHorizontalGlue());
			
			// attach the listener			
			addActionListener(new cPrePostSwitchActionListener());
		}
		
		private class cPrePostSwitchActionListener implements ActionListener
		{
			/**
			 * SetState runs here and reads mText, so the outer constructor must build the label
			 * before it creates this listener.
			 */
			public cPrePostSwitchActionListener()
			{
				// set the initial state of the switch
				SetState();
			}
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				SetState();
			}
			
			private void SetState()
			{
				// Any state other than OFF or ON leaves both the label and the strip as they were.
				if (GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
				{
					mText.SetText("POST");
					if (null != mOptionalMuteFader)
					{
						mOptionalMuteFader.SetFaderMuteVisible(true);
					}
				}
				else if (GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
				{
					mText.SetText("PRE");
					if (null != mOptionalMuteFader)
					{
						mOptionalMuteFader.SetFaderVisible(false);
					}
				}					
			}
		}
	}
