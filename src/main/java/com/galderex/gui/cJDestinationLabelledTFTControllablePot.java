/*
 * Pot control that rebuilds the layout set up by its superclass so that three stacked text labels
 * sit to the left of the control, with a blank spacer of equal width on the right keeping the
 * control centred, and the value panel below. Both constructors pass their arguments to the
 * superclass and then run Initialise, which reads the inherited mMSCCDTFTControl and
 * mControlValuePanel, so these must already exist. SetChannelText fills the labels afterwards.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//A TFT Controllable Pot With Channel Labels To Its Left
public class cJDestinationLabelledTFTControllablePot extends cJGainTextFieldWithMultiStageContinuousControllerDriverTFTControl
{
	/**
	 * The labels are created in Initialise, so SetChannelText can only be used once construction
	 * has finished.
	 */
	private cJLabel mStereoChannelTypeLabel;
	private cJLabel mChannelTypeLabel;
	private cJLabel mChannelNumberLabel;
	
	public cJDestinationLabelledTFTControllablePot(int MaxWidth, int [] LevelLookUp, cAHNet AHNet, String ObjectName, cTFTControllableAffinePotIcons TFTControllableAffinePotIcons, cFontManager FontManager, iTraceManager TraceManager)
	{
		super(LevelLookUp, AHNet, ObjectName, TFTControllableAffinePotIcons, FontManager, TraceManager);
		
		//Call The Initialise Method
		Initialise(MaxWidth, FontManager);
		
	}	

	public cJDestinationLabelledTFTControllablePot(int MaxWidth, int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType, cAHNet AHNet, String ObjectName, cTFTControllableAffinePotIcons TFTControllableAffinePotIcons, cFontManager FontManager, iTraceManager TraceManager)
	{
		super(ControllerRangeLower, ControllerRangeUpper, LevelType, AHNet, ObjectName, TFTControllableAffinePotIcons, FontManager, TraceManager);
		
		//Call The Initialise Method
		Initialise(MaxWidth, FontManager);
	}
	
	private void Initialise(int MaxWidth, cFontManager FontManager)
	{
		mStereoChannelTypeLabel = new cJLabel(" ", SwingConstants.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_DARK_GREY_PANEL_SMALL_WHITE_LABEL_STYLE, FontManager);	//12 Pixels High
		mChannelTypeLabel = new cJLabel(" ", SwingConstants.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_DARK_GREY_PANEL_SMALL_WHITE_LABEL_STYLE, FontManager);		//12 Pixels High
		mChannelNumberLabel = new cJLabel(" ", SwingConstants.CENTER, cGUIRunTimeConst.DEFAULT_LABEL_DARK_GREY_PANEL_SMALL_WHITE_LABEL_STYLE, FontManager);	//12 Pixels High
		
		// Each side column gets half the width left over by the control: MaxWidth 100 and a
		// control 60 wide give columns of 20; MaxWidth must be at least the control's width for
		// this to stay non-negative.
		int LabelWidth = (MaxWidth - mMSCCDTFTControl.getPreferredSize().width)/2;
		Dimension LabelSize = new Dimension(LabelWidth, 12);
		mStereoChannelTypeLabel.SetRigidSize(LabelSize);
		mChannelTypeLabel.SetRigidSize(LabelSize);
		mChannelNumberLabel.SetRigidSize(LabelSize);
		
		JPanel LabelPanel = new JPanel();
		LabelPanel.setBackground(null);
		LabelPanel.setOpaque(false);
		LabelPanel.setLayout(new BoxLayout(LabelPanel, BoxLayout.Y_AXIS));
		LabelPanel.add(Box.createVerticalGlue());
		LabelPanel.add(mStereoChannelTypeLabel);
		LabelPanel.add(mChannelTypeLabel);
		LabelPanel.add(mChannelNumberLabel);
		LabelPanel.add(Box.createVerticalGlue());
		// Glue above and below centres the 36 pixels of labels vertically within the control's
		// height.
		Dimension PanelSize = new Dimension(LabelWidth, mMSCCDTFTControl.getPreferredSize().height);
		LabelPanel.setMinimumSize(PanelSize);
		LabelPanel.setMaximumSize(PanelSize);
		LabelPanel.setPreferredSize(PanelSize);
		
		JPanel LabelSpacerPanel = new JPanel();
		LabelSpacerPanel.setBackground(null);
		LabelSpacerPanel.setOpaque(false);
		LabelSpacerPanel.setMinimumSize(PanelSize);
		LabelSpacerPanel.setMaximumSize(PanelSize);
		LabelSpacerPanel.setPreferredSize(PanelSize);
		
		// Clears whatever the superclass placed in this container so the control and value panel
		// can be added back in the new arrangement.
		removeAll();
		
		JPanel LabelPotPanel = new JPanel();
		LabelPotPanel.setBackground(null);
		LabelPotPanel.setOpaque(false);
		LabelPotPanel.setLayout(new BoxLayout(LabelPotPanel, BoxLayout.X_AXIS));
		LabelPotPanel.add(LabelPanel);
		LabelPotPanel.add(mMSCCDTFTControl);
		LabelPotPanel.add(LabelSpacerPanel);
		LabelPotPanel.setAlignmentX(0.5f);
		int VerticalSpacer = 1;
		add(LabelPotPanel);
		add(Box.createRigidArea(new Dimension(0, VerticalSpacer)));
		add(mControlValuePanel);
		// Total height is the control height plus the 1-pixel spacer plus the value panel height,
		// e.g. 40 + 1 + 14 = 55.
		SetRigidSize(new Dimension(MaxWidth, mMSCCDTFTControl.getPreferredSize().height+VerticalSpacer+mControlValuePanel.getPreferredSize().height));
	}
	public void SetChannelText(String ChannelStripTypeLCDAbreviation, int ChannelTypeNumber, boolean Stereo)
	{
		if(Stereo)
		{
			mStereoChannelTypeLabel.SetText("ST");
		}
		else
		{
			mStereoChannelTypeLabel.SetText(" ");
		}
		mChannelTypeLabel.SetText(ChannelStripTypeLCDAbreviation);
		// Shown one-based: a ChannelTypeNumber of 0 displays as 1.
		mChannelNumberLabel.SetText(""+(ChannelTypeNumber+1));
	}
}
