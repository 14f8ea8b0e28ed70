/*
 * A latching switch with a centred label that shows the on text in the enabled look or the off
 * text in the disabled look. The label is updated once when its listener is created and again
 * after every action event. The constructors fill in defaults down the chain: "ON" and "OFF",
 * DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, not inverted, and PressAct true.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

public class cOnOffSwitch extends cJLatchingSwitch
{
	public static final cJLabel.eLabelStyle DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230;
	private cJLabel mText;
	private cFontManager mFontManager;
	private String mOnText;
	private String mOffText;

        public cOnOffSwitch(final cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, final cFontManager FontManager, final iTraceManager TraceManager)
        {
            this(AHNet, ObjectName, ButtonImages,"ON","OFF",DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE,FontManager, TraceManager);
        }

        public cOnOffSwitch(final cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, String OnText, String OffText, final cFontManager FontManager, final iTraceManager TraceManager)
        {
            this(AHNet,ObjectName,ButtonImages, OnText,OffText,DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE,FontManager, TraceManager);
        }

        public cOnOffSwitch(final cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, String OnText, String OffText, cJLabel.eLabelStyle FontStyle, final cFontManager FontManager, final iTraceManager TraceManager)
        {
            this(AHNet,ObjectName,ButtonImages, OnText,OffText,false,FontStyle,FontManager, TraceManager);
        }

	public cOnOffSwitch(final cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, String OnText, String OffText, boolean Inverted, cJLabel.eLabelStyle FontStyle, final cFontManager FontManager, final iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, ButtonImages, OnText, OffText, Inverted, true, FontStyle, FontManager, TraceManager);
	}

	/**
	 * The label must exist before the action listener is built, because the listener's constructor
	 * already writes the label's text.
	 */
	public cOnOffSwitch(final cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, String OnText, String OffText, boolean Inverted, boolean PressAct, cJLabel.eLabelStyle FontStyle, final cFontManager FontManager, final iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, ButtonImages, PressAct, Inverted, TraceManager);
                // The horizontal box with glue on each side keeps the label centred as the switch
                // resizes.
                setLayout(new BoxLayout( this, BoxLayout.X_AXIS ));
                mOnText = OnText;
		mOffText = OffText;
   		mFontManager = FontManager;

		mText = new cJLabel("",FontStyle,mFontManager);
                mText.setHorizontalAlignment(SwingConstants.CENTER);
                add(Box.createHorizontalGlue());
                add(mText);
                add(Box.createHorizontalGlue());
		addActionListener(new cOnOffSwitchActionListener());
	}

	/**
	 * Restyles the label with the font manager stored at construction.
	 */
	public void SetFontStyle(cJLabel.eLabelStyle FontStyle)
	{
		mText.SetStyle(FontStyle, mFontManager);
	}

	/**
	 * The listener reads GetSwitchState, so the label follows whatever state the latching switch
	 * holds after the action.
	 */
	private class cOnOffSwitchActionListener implements ActionListener
    {
		public cOnOffSwitchActionListener()
		{
			SetState();
		}

		public void actionPerformed(ActionEvent e)
		{
    		SetState();
		}

		/**
		 * Any state other than ON or OFF leaves the label's text and look unchanged.
		 */
		private void SetState()
		{
			if (GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
			{
				mText.SetText(mOffText);
				mText.SetEnabled(false);
			}
			else if (GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
			{
                mText.SetText(mOnText);
				mText.SetEnabled(true);
			}
		}
	}

}
