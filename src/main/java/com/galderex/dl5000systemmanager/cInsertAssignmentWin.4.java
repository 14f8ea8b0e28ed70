package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Base for a processing window that assigns an insert to a channel, shown as Insert, Operating
 * Level, Apply/Cancel, Send and Return panels. It is abstract, and subclasses supply the inner
 * send/return layouts, such as LayoutSendInnerPanels and LayoutReturnInnerPanels.
 */
public abstract class cInsertAssignmentWin extends cProcessingWindowBase implements iInsertNetObjectParent
{
	/**
	 * Read when the return channel field is built, so it must be set before
	 * CreateReturnPanelComponents runs, or the field keeps the default of false.
	 */
	protected		boolean									mStereo;
	/**
	 * Inserted at the front of every control name built here, for example "<prefix> Insert Return
	 * Left Port". This keeps names apart between subclasses that share this layout.
	 */
	private			String									mTypePrefix;
			
	private			cSwitchImages							mSwitchImages;
	private			cFontManager							mFontManager;
	
			
	// Coloured panels
	private			cJPanelImageBorder						mInsertPanel;
	private			cJPanelImageBorder						mOperatingLevelPanel;
	private			cJPanelImageBorder						mApplyCancelPanel;
	private			cJPanelImageBorder						mSendPanel;
	private			cJPanelImageBorder						mReturnPanel;
	private			cJPanelImageBorder						mSendLeftInnerPanel;
	private			cJPanelImageBorder						mSendRightInnerPanel;	
	private			cJPanelImageBorder						mReturnLeftInnerPanel;
			
	// top level buttons
	private			cJLabel									mInsertTitleLabel;
	private			JPanel									mInsertInPanel;
	private			JPanel									mInsertInSpacerPanel;
	private			cJButton								mUnassignButton;			
	private			cJLabel									mInsertBypassedLabel;
	private			cJLabel									mOperatingLevelTitleLabel;
	private			JPanel									mOperatingLevelHighPanel;
	private			JPanel									mOperatingLevelHighSpacerPanel;
	private			JPanel									mOperatingLevelLowPanel;
	private			JPanel									mOperatingLevelLowSpacerPanel;
	private			cJButton								mApplyButton;
	private			cJButton								mCancelButton;			
	// Send
	private			cJLabel									mSendTitleLabel;
	private			cJLabel									mSendOptionNotFittedLabel;
	private			JPanel									mSendDevicePanel;

	// Return
	private			cJLabel									mReturnTitleLabel;
	private			cJLabel									mReturnOptionNotFittedLabel;			
	private			cJLabel									mReturnDeviceLabel;
	protected		cJComboBox								mReturnDeviceComboBox;
	private			JPanel									mReturnDevicePanel;
	
	// Return Left
	private			cJLabel									mReturnLeftTitleLabel;
	private			cJLabel									mReturnLeftCardNotFittedLabel;	
	private			cJLabel									mReturnLeftSlotCharacterLabel;			
	private			cJPairedGenericTextField<cVirtualCard>	mReturnLeftSlotCharacterTextField;
	private			JPanel									mReturnLeftSlotCharacterPanel;
	private			cJLabel									mReturnLeftPortNumberLabel;
	protected		cJGenericTextField<cSocket>				mReturnLeftPortNumberTextField;
	private			JPanel									mReturnLeftPortNumberPanel;
	private			cJLabel									mReturnLeftRemoteChannelNumberLabel;
	protected		cJStereoAwareNumberTextField			mReturnLeftRemoteChannelNumberTextField;
	private			JPanel									mReturnLeftRemoteChannelNumberPanel;
	private			JPanel									mReturnLeftTextFieldSpacerPanel;
	private			cJLabel									mReturnLeftCurrentUseString;
	private			cJLabel									mReturnLeftStereoCurrentUseString;
	
	private			cJLabel									mReturnDigitalSourceLabel;
	protected		cJComboBox								mReturnDigitalSourceComboBox;
	private			JPanel									mReturnDigitalSourcePanel;
	
	private			JPanel									mReturnDualMicABPanel;
	protected		cOnOffSwitch							mReturnDualMicABSwitch;
	private			cJLabel									mReturnDualMicABLabel;
	
	private			JPanel									mReturnAdditionalComponentPanel;
	
	// Thumbnail labels
	private			cJLabel									mAssignedLabel;	
	private			cJLabel									mInsertBypassedThumnailLabel;
	private			cJLabel									mInsertBypassedThumnailSpacerLabel;
			
	private			cSourceSelectSources[]					mReturnSourceSelectSources;

	/**
	 * Fixed size applied to the Socket, Slot and Channel field panels, so the three columns stay
	 * the same width whatever their contents.
	 */
	private static final Dimension							TEXT_FIELD_SIZE					= new Dimension(105, 72);
	
	/**
	 * Builds the Return panel's controls but does not place them, which is left to
	 * LayoutReturnPanel. mFontManager, mSwitchImages, mTypePrefix, mStereo and
	 * mReturnSourceSelectSources must already be set, because each is read here.
	 */
	private void CreateReturnPanelComponents()
	{
		mReturnTitleLabel					= new cJLabel("Return", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// Uses the same "Return" text as the title label. It takes the title's place when no
		// return option is fitted.
		mReturnOptionNotFittedLabel			= new cJLabel("Return", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mReturnDevicePanel					= new JPanel();
		mReturnDeviceLabel					= new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mReturnDeviceComboBox				= new cJComboBox(this, mReturnSourceSelectSources, mAHNet, String.format("%s Insert Return Combobox", mTypePrefix), mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mReturnDevicePanel, mReturnDeviceLabel, mReturnDeviceComboBox);	
		mReturnDeviceComboBox.SetRigidSize(151, 31);	
	
		// Return Left
		mReturnLeftTitleLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mReturnLeftCardNotFittedLabel	= new cJLabel("Card not fitted  ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);		
		
		// Socket (Port)
		mReturnLeftPortNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize(mReturnLeftPortNumberPanel, TEXT_FIELD_SIZE);		
		mReturnLeftPortNumberLabel = new cJLabel("Socket", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The socket list starts empty, and the slot field below is paired to this field.
		mReturnLeftPortNumberTextField = new cJGenericTextField<cSocket>(
																new ArrayList<cSocket>(), 																			
																mAHNet, 
																String.format("%s Insert Return %s %s", mTypePrefix, "Left", "Port"), 
																mFontManager, 
																mTraceManager,
																this);
		AssembleLabeledComponentPanel(mReturnLeftPortNumberPanel, mReturnLeftPortNumberLabel, mReturnLeftPortNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		// Slot (Card)
		mReturnLeftSlotCharacterPanel = new JPanel();
		cUtilityMethods.SetRigidSize(mReturnLeftSlotCharacterPanel, TEXT_FIELD_SIZE);		
		mReturnLeftSlotCharacterLabel = new cJLabel("Slot", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		// Paired with the socket field, so this field must be created after
		// mReturnLeftPortNumberTextField. If the order were swapped, the pairing would receive
		// null.
		mReturnLeftSlotCharacterTextField	= new cJPairedGenericTextField<cVirtualCard>( mReturnLeftPortNumberTextField,
																						  new ArrayList<cVirtualCard>(0),
																						  mAHNet, 
																						  String.format("%s Insert Return %s %s", mTypePrefix, "Left", "Slot"), 
																						  mFontManager, 
																						  mTraceManager,
																						  this);
		AssembleLabeledComponentPanel(mReturnLeftSlotCharacterPanel, mReturnLeftSlotCharacterLabel, mReturnLeftSlotCharacterTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);		

		mReturnLeftRemoteChannelNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize(mReturnLeftRemoteChannelNumberPanel, TEXT_FIELD_SIZE);	
		mReturnLeftRemoteChannelNumberLabel = new cJLabel("Channel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Limited to channels 1 to 64. mStereo is passed in as it stands at this moment, so a
		// later change to mStereo does not reach this field.
		mReturnLeftRemoteChannelNumberTextField = new cJStereoAwareNumberTextField(	mStereo,
																					mAHNet, 
																					String.format("%s Insert Return %s %s", mTypePrefix, "Left", "ES Channel"), 
																					1, 
																					64,
																					mFontManager, 
																					mTraceManager);	
		AssembleLabeledComponentPanel(mReturnLeftRemoteChannelNumberPanel, mReturnLeftRemoteChannelNumberLabel, mReturnLeftRemoteChannelNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		// Transparent spacer panel
		mReturnLeftTextFieldSpacerPanel = new JPanel();
		// The background is cleared and the panel made non-opaque so the image border of the panel
		// behind it shows through the spacer.
		mReturnLeftTextFieldSpacerPanel.setBackground(null);
		mReturnLeftTextFieldSpacerPanel.setOpaque(false);
		
		// Starts as a single space rather than an empty string, so the label keeps a text height
		// before any current-use text is set.
		mReturnLeftCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mReturnLeftCurrentUseString.setHorizontalAlignment(SwingConstants.CENTER);

		mReturnLeftStereoCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mReturnLeftStereoCurrentUseString.setHorizontalAlignment(SwingConstants.CENTER);
				
		mReturnDigitalSourcePanel = new JPanel();
		mReturnDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The combo offers these three sources in this order. Any code that reads or sets the
		// combo by index depends on this order.
		String[] DigitalSourceOptions = {"AES3", "SPDIF", "Optical"};
		mReturnDigitalSourceComboBox= new cJComboBox(this, DigitalSourceOptions, mAHNet, String.format("%s Insert Return Digital Source", mTypePrefix), mFontManager, mTraceManager);		
		AssembleLabeledComponentPanel(mReturnDigitalSourcePanel, mReturnDigitalSourceLabel, mReturnDigitalSourceComboBox);				
		
		mReturnDualMicABPanel = new JPanel();
		mReturnDualMicABLabel = new cJLabel("A/B", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The switch text reads "B" when on and "A" when off, in the order these arguments are
		// passed.
		mReturnDualMicABSwitch = new cOnOffSwitch(mAHNet, String.format("%s Insert Return Dual Mic AB Switch", mTypePrefix), mSwitchImages.mLightGreyLatchingSwitch, "B", "A", mFontManager, mTraceManager);
		mReturnDualMicABSwitch.SetFontStyle(cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE);		
		AssembleLabeledComponentPanel(mReturnDualMicABPanel, mReturnDualMicABLabel, mReturnDualMicABSwitch);
	}
	
	/**
	 * Thumbnail labels all share the width of the small white title and a height of 20. The spacer
	 * label takes the place of the bypassed label, so that hiding one keeps the thumbnail's height
	 * the same.
	 */
	private void CreateThumbnailComponents()
	{
		mAssignedLabel					= new cJLabel("",					SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);	
		mInsertBypassedThumnailLabel	= new cJLabel(" ", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);
		mInsertBypassedThumnailSpacerLabel	= new cJLabel(" ", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);
			
		mAssignedLabel.SetRigidSize(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE.width, 20);
		mInsertBypassedThumnailLabel.SetRigidSize(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE.width, 20);				
		mInsertBypassedThumnailSpacerLabel.SetRigidSize(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE.width, 20);	
	}
		
	/**
	 * Every panel and component must already exist before this runs, because each step adds fields
	 * straight into their panels.
	 */
	private void LayoutSubComponents()
	{
		LayoutInsertPanel();
		LayoutOperatingLevelPanel();
		LayoutApplyCancelPanel();
		LayoutSendPanel();
		LayoutReturnPanel();
	}	
	
	private void LayoutInsertPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();		

		// Row 1		
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets		= new Insets(0, 0, 3, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		// The title sits at the top-left of cell (0,0), and the bypassed label is centred beside
		// it.
		mInsertPanel.add(mInsertTitleLabel, GBConst);					
	
		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.CENTER;		
		GBConst.insets		= new Insets(0, 0, 3, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mInsertPanel.add(mInsertBypassedLabel, GBConst);
				
		// Row 2
		GBConst.gridx		= 0;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 	
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		// Both the insert panel and its spacer go into cell (0,1) with the same constraints.
		// Presumably only one of them is visible at a time, so the cell keeps its size when the
		// other is hidden.
		mInsertPanel.add(mInsertInPanel, GBConst);	
		
		// This reuses the GBConst values from just above, so any change to them moves this spacer
		// too.
		mInsertPanel.add(mInsertInSpacerPanel, GBConst);		
						
		GBConst.gridx		= 1;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mInsertPanel.add(mUnassignButton, GBConst);		
	}
	
	private void LayoutOperatingLevelPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();		
		
		// Row 1		
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets		= new Insets(0, 0, 3, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mOperatingLevelPanel.add(mOperatingLevelTitleLabel, GBConst);					
				
		// Row 2
		GBConst.gridx		= 0;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.PAGE_END;		
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mOperatingLevelPanel.add(mOperatingLevelHighPanel, GBConst);

		// The High panel and its spacer share cell (0,1), in the same way as the insert panel
		// above.
		mOperatingLevelPanel.add(mOperatingLevelHighSpacerPanel, GBConst);
		
		GBConst.gridx		= 1;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mOperatingLevelPanel.add(mOperatingLevelLowPanel, GBConst);
		
		// The Low panel and its spacer share cell (1,1), with the same constraints as the Low
		// panel.
		mOperatingLevelPanel.add(mOperatingLevelLowSpacerPanel, GBConst);
	}
	
	private void LayoutApplyCancelPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();		
		// Row 1
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 	
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		// Apply and Cancel sit side by side on one row, anchored to the bottom, with 15 pixels
		// below them.
		mApplyCancelPanel.add(mApplyButton, GBConst);	
				
		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 	
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mApplyCancelPanel.add(mCancelButton, GBConst);
	}	
	
	private void LayoutSendPanel()
	{		
		GridBagConstraints GBConst = new GridBagConstraints();		
		
		// Row 1
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets		= new Insets(0, 0, 32, 0);
		// The weights are zero in the first column, so any extra width goes to column 1 (weightx
		// 1), where the card panels sit.
		GBConst.weightx		= 0;
		GBConst.weighty		= 0;
		mSendPanel.add(mSendTitleLabel, GBConst);	
		
		// Row 2		
		GBConst.gridx		= 0;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		// The device control is indented by 27 pixels, and the 75-pixel bottom inset pushes it
		// toward the top of its row.
		GBConst.insets		= new Insets(0, 27, 75, 0);
		GBConst.weightx		= 0;
		GBConst.weighty		= 0;
		mSendPanel.add(mSendDevicePanel, GBConst);

		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 2;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 50, 0, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 0;
		// The "not fitted" label and SendOuterPanel below both fill column 1 across two rows.
		// Presumably only one of them is shown, depending on whether the option is fitted.
		mSendPanel.add(mSendOptionNotFittedLabel, GBConst);										
		
		JPanel SendOuterPanel = new JPanel();
		SendOuterPanel.setLayout(new BoxLayout(SendOuterPanel, BoxLayout.LINE_AXIS));
		SendOuterPanel.setOpaque(false);
		// Glue on both ends centres the two inner card panels as a pair, with 20 pixels between
		// them.
		SendOuterPanel.add(Box.createHorizontalGlue());
		SendOuterPanel.add(mSendLeftInnerPanel);
		
		SendOuterPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		SendOuterPanel.add(mSendRightInnerPanel);
		SendOuterPanel.add(Box.createHorizontalGlue());

		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 2;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 50, 0, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 0;
		mSendPanel.add(SendOuterPanel, GBConst);
		
		// Runs last, after mSendLeftInnerPanel and mSendRightInnerPanel have been added to the
		// outer panel above. Filling them is left to the subclass.
		LayoutSendInnerPanels();
	}	
	
	private void LayoutReturnPanel()
	{		
		GridBagConstraints GBConst = new GridBagConstraints();		
		
		// Row 1	
		
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets		= new Insets(0, 0, 32, 0);
		GBConst.weightx		= 0;
		GBConst.weighty		= 0;
		mReturnPanel.add(mReturnTitleLabel, GBConst);	
		
		// Row 2
		GBConst.gridx		= 0;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 27, 75, 0);
		GBConst.weightx		= 0;
		GBConst.weighty		= 0;
		mReturnPanel.add(mReturnDevicePanel, GBConst);

		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 2;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 50, 0, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 0;
		// Takes the same column-1 cell as ReturnOuterPanel below, in the same way as the send
		// side.
		mReturnPanel.add(mReturnOptionNotFittedLabel, GBConst);							

		JPanel ReturnOuterPanel = new JPanel();
		ReturnOuterPanel.setLayout(new BoxLayout(ReturnOuterPanel, BoxLayout.LINE_AXIS));
		ReturnOuterPanel.setOpaque(false);
		ReturnOuterPanel.add(Box.createHorizontalGlue());
		ReturnOuterPanel.add(mReturnLeftInnerPanel);
		
		// The gap is 40 pixels here, against 20 on the send side. It separates the left card panel
		// from the additional component panel.
		ReturnOuterPanel.add(Box.createRigidArea(new Dimension(40, 0)));
		
		// mReturnAdditionalComponentPanel must be created before this step runs, because adding a
		// null component here would throw.
		ReturnOuterPanel.add(mReturnAdditionalComponentPanel);
		ReturnOuterPanel.add(Box.createHorizontalGlue());

		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 2;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 50, 0, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 0;
		mReturnPanel.add(ReturnOuterPanel, GBConst);

		// Fills the return inner panels once they are already part of ReturnOuterPanel.
		LayoutReturnInnerPanels();
	}
}
