package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.ciLiveIdentity;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends cScreenModeWindowBase
{
	// top level components
	private cFontManager mFontManager;
	
	// PAFL settings and talk to PAFL panel
	private JPanel mSourceSelectPanel;
	private cJPanelImageBorder mPreAmpPanel;
	private JPanel mPreAmpComponentsPanel;
	
	// Delay panel
	private cInputDelaySetupWin mDelaySetupPanel;
	private cJPanelImageBorder mDelayControlPanel;
	
	// Tabbed pane
	private cJTabbedPane mTabbedPane;
	
	// PAFL settings
	private JPanel mPAFLSettingsPanel;
	private JPanel mPAFLDelayPanel;
	private JPanel mExternalTalkToPAFLPanel;

	private cJLabel mTitleLabel;

	private cJLabel mPAFLSettingsMainPanelTitle;
	private JPanel mPAFLSettingsAdditivePanel;
	private cJLabel mPAFLSettingsAdditiveModeLabel;
	private cOnOffSwitch mPAFLSettingsAdditiveModeSwitch;
	
	private JPanel mPAFLSettingsExtInTalkToPAFLPanel;
	private cJLabel mPAFLSettingsExtInTalkToPAFLLabel;
	private cOnOffSwitch mPAFLSettingsExtInTalkToPAFLSwitch;
	
	private JPanel mPAFLSettingsIEMToHeadPanel;
	private cJLabel mPAFLSettingsIEMToHeadLabel;
	private cOnOffSwitch mPAFLSettingsIEMToHeadSwitch;

	private JPanel mPAFLSettingsTrimPanel;
	private cJLabel mPAFLSettingsTrimLabel;
	private cJGainTextField mPAFLSettingsTrimTextField;

	private JPanel mPAFLSettingsInputSelectFollowsPAFLPanel;
	private cJLabel mPAFLSettingsInputSelectFollowsPAFLLabel;
	private cOnOffSwitch mPAFLSettingsInputSelectFollowsPAFLSwitch;

	private JPanel mPAFLSettingsMixFollowsInputPAFLPanel;
	private cJLabel mPAFLSettingsMixFollowsInputPAFLLabel;
	private cOnOffSwitch mPAFLSettingsMixFollowsInputPAFLSwitch;
	
	private JPanel mPAFLSettingsMixFollowsMixPAFLPanel;
	private cJLabel mPAFLSettingsMixFollowsMixPAFLLabel;
	private cOnOffSwitch mPAFLSettingsMixFollowsMixPAFLSwitch;
	
	// only created for the iLite 72 DR box type
	private JPanel mInputAFLPanel;
	private cJLabel mInputAFLLabel;
	private cOnOffSwitch mInputAFLSwitch;	
	private JPanel mOutputAFLPanel;
	private cJLabel mOutputAFLLabel;
	private cOnOffSwitch mOutputAFLSwitch;
	
	private cJLabel mPAFLSettingsMainToPAFLLabel;
	private JPanel mPAFLSettingsMainToPAFLDynamicInnerPanel;
	private cJLabel mPAFLSettingsMainToPAFLLeftLabel;
	private cJLabel mPAFLSettingsMainToPAFLRightLabel;
	
	private cMeterImages mMeterImages;
	private cJTickedBarMeter mPAFLLeftMeter;
	private cJTickedBarMeter mPAFLRightMeter;
	private JPanel mSettingsMeterPanel;
	private JLabel mPAFLMeterLabel;
	private JLabel mPAFLMeterPreTrimLabel;
	
	// PAFL delay
	private cPAFLDelayChannel mPAFLDelayControl;

	
// Private classes
	
	private class cTabListener implements ChangeListener
	{
		/**
		 * Only reacts when the popup is currently displaying; in any other popup state a tab
		 * change leaves the state as it is.
		 */
		public void stateChanged(ChangeEvent ChangeEvent)
		{
			// if source select being displayed, hide it
			if(mPopupState == eSourcePopupState.DISPLAYING)
			{
				// The popup is hidden when the user changes tab, and the state is marked to
				// redisplay rather than simply hidden so the popup can be shown again when the
				// source tab comes back.
				mChannelListPopup.HidePopup();
				mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
			}
		}
	}
	
// Private Methods
	
	// create the PAFLDelay components
	private void CreatePALFDelayBackgroundImagePanelLayer()
	{
		// The delay tab is a two cell GridBagLayout row: control panel in column 0 and setup panel
		// in column 1, both at their fixed sizes with no weight.
		mPAFLDelayPanel = new JPanel(new GridBagLayout());
		mPAFLDelayPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// instantiate the delay setup window
		mDelaySetupPanel = new cInputDelaySetupWin(this, (cDL5000SystemManager)mLiveManager, "PAFL delay setup Win");
		// The setup window is registered as a child window base so it takes part in whatever this
		// window does to its children.
		AddChildcWindowBase(mDelaySetupPanel);
		
		// create the delay control panel
		Dimension ControlDim = new Dimension(298, 435);
		mDelayControlPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
			cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,ControlDim);
		// setup panel takes the remaining width
		Dimension SetupDim = new Dimension(775 - ControlDim.width, ControlDim.height + 10);
		// Preferred, minimum and maximum are all set to the same size so the GridBagLayout neither
		// stretches nor shrinks the setup panel.
		mDelaySetupPanel.setPreferredSize(SetupDim);
		mDelaySetupPanel.setMinimumSize(SetupDim);
		mDelaySetupPanel.setMaximumSize(SetupDim);
		GridBagConstraints GBConst = new GridBagConstraints();
		// control panel on the left, setup panel on the right
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// Only the control panel is inset, on top, left and bottom, which leaves the two panels
		// touching with no gap between them.
		GBConst.insets = new Insets(5, 5, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLDelayPanel.add(mDelayControlPanel, GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLDelayPanel.add(mDelaySetupPanel, GBConst);
	}
	
	// create panels for the external talk to PAFL window
	private void CreateExtInTalkBackGroundImagePanelLayer()
	{
		// The source select panel (770 x 130) and pre amp panel (770 x 300) share the same width
		// so they line up on the ext talk tab.
		final Dimension SourceSelectSize = new Dimension(770, 130);
		final Dimension PASize = new Dimension(770, 300);
		mExternalTalkToPAFLPanel = new JPanel(new GridBagLayout());
		mSourceSelectPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SourceSelectSize);
		mPreAmpPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PASize);
		mPreAmpComponentsPanel = new JPanel(new GridBagLayout());
		// Made transparent so the image border of the pre amp panel shows through behind its
		// components.
		mPreAmpComponentsPanel.setBackground(null);
		mPreAmpComponentsPanel.setOpaque(false);
	}
	
	// create title panel header
	private void CreateTitlePanelComponents()
	{
		// create the title label
		mTitleLabel = new cJLabel("PAFL", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);
	}
	

	// build the tabbed pane area for PAFL setups
	private void CreateTabbedPanePanelComponents()
	{
		// Order matters: the settings, delay and ext talk components must exist before
		// CreateTabbedPaneComponents adds their panels as tabs.
		CreatePAFLSettingsPanelComponents();
		CreatePAFLDelayPanelComponents();
		CreateExtTalkToPAFLPanelComponents();		
	} // END CreateTabbedPanePanelComponents()
	

	
	// create the tabbed pane
	private void CreateTabbedPaneComponents()
	{
		mTabbedPane = new cJTabbedPane(mFontManager);
		mTabbedPane.addTab("PAFL Settings",mPAFLSettingsPanel);
		mTabbedPane.addTab("PAFL Delay",mPAFLDelayPanel);
		mTabbedPane.addTab("Ext Talk to PAFL",mExternalTalkToPAFLPanel);
		// The listener is added after all three tabs, so adding the tabs does not fire it.
		mTabbedPane.addChangeListener(new cTabListener());
	}
	
	
	// create the PAFL settings
	private void CreatePAFLSettingsPanelComponents()
	{
		CreatePAFLSettingsPreferencesPanelComponents();
		// only create input afl and output afl for ILITE_72_IDENT
		if(mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
		{
			CreateAFLPFLSettingsPanelComponents();
		}
		CreatePAFLSettingsMainToPAFLPanelComponents();
	}
	
	
	// create the PAFL delay tab components
	private void CreatePAFLDelayPanelComponents()
	{
		mPAFLDelayControl = new cPAFLDelayChannel(mFontManager);
	}
	
		
	// create the ext talk to PAFL tab components
	private void CreateExtTalkToPAFLPanelComponents()
	{
		CreateSourceSelectPanelComponents();
		CreateSourceControlComponents();
	}


	
	/**
	 * Lays out one settings row as label on the left and control on the right, using a horizontal
	 * BoxLayout on the dark grey panel colour.
	 */
	private void AssembleHorizontalTitledPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent)
	{
		// Clearing the panel first lets this be called again on an already assembled panel without
		// adding the label and component twice.
		TargetPanel.removeAll(); // in case of call to layout components
		TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
		TargetLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
		TargetPanel.add(Box.createHorizontalStrut(3));
		TargetPanel.add(TargetLabel);
		// Glue between the label and the component pushes the label to the left edge and the
		// control to the right edge, each with a 3 pixel strut as margin.
		TargetPanel.add(Box.createHorizontalGlue());
		TargetPanel.add(TargetComponent);
		TargetPanel.add(Box.createHorizontalStrut(3));
		TargetPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

	}
	
	
		
	
	
	// build input and output AFL panel components
	private void CreateAFLPFLSettingsPanelComponents()
	{
		// Input AFL
		mInputAFLPanel = new JPanel();
		// Built only for the iLite 72 DR box type, from CreatePAFLSettingsPanelComponents.
		mInputAFLLabel = new cJLabel("Input AFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager); 
		// constructor with name i.e. = "AFL"
		mInputAFLSwitch = new cOnOffSwitch(mAHNet, "Input AFL Switch", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				"AFL" , "AFL", 
				false, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mInputAFLPanel, mInputAFLLabel, mInputAFLSwitch);
		
		// Output AFL
		mOutputAFLPanel = new JPanel();
		mOutputAFLLabel = new cJLabel("Output AFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// constructor with name i.e. = "AFL"
		mOutputAFLSwitch = new cOnOffSwitch(mAHNet, "Output AFL Switch", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				"AFL" , "AFL", 
				false, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mOutputAFLPanel, mOutputAFLLabel, mOutputAFLSwitch);
	}
		
	
	// build PAFL settings tab
	private void CreatePAFLSettingsPreferencesPanelComponents()
	{
		// main panel title
		mPAFLSettingsMainPanelTitle = new cJLabel("PAFL Settings", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		// ----------------
		// Additive Mode
		// ----------------
		mPAFLSettingsAdditivePanel = new JPanel();
		mPAFLSettingsAdditiveModeLabel = new cJLabel("Additive Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager); 
		// constructor with no name i.e. = "ON" or "OFF"
		mPAFLSettingsAdditiveModeSwitch = new cOnOffSwitch(mAHNet, "PAFL Additive Mode Swith", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsAdditivePanel, mPAFLSettingsAdditiveModeLabel, mPAFLSettingsAdditiveModeSwitch);
		// -------------------------
		// External Talk To PAFL
		// -------------------------
		mPAFLSettingsExtInTalkToPAFLPanel = new JPanel();
		mPAFLSettingsExtInTalkToPAFLLabel = new cJLabel("Ext.IP Talk To PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with name i.e. = "ON" and "OFF"
		mPAFLSettingsExtInTalkToPAFLSwitch = new cOnOffSwitch(mAHNet, "PAFL Ext In Talk Swith", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				"ON", "OFF", true, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsExtInTalkToPAFLPanel, mPAFLSettingsExtInTalkToPAFLLabel,
				mPAFLSettingsExtInTalkToPAFLSwitch);
		// -------------------------
		// IEM Mix to Headphones
		// -------------------------
		mPAFLSettingsIEMToHeadPanel = new JPanel();
		mPAFLSettingsIEMToHeadLabel = new cJLabel("IEM Mix To Headphones", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with no name
		mPAFLSettingsIEMToHeadSwitch = new cOnOffSwitch(mAHNet, "PAFL IEM To Head Swith", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsIEMToHeadPanel, mPAFLSettingsIEMToHeadLabel,
				mPAFLSettingsIEMToHeadSwitch);
		// ----------------
		// PAFL Trim
		// ----------------
		mPAFLSettingsTrimPanel = new JPanel();
		mPAFLSettingsTrimLabel = new cJLabel("PFL Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager); 
		// The trim field is the one control here that is laid out with
		// AssembleLabeledComponentPanel and registered with AddUserControlListener; the switches
		// are not.
		mPAFLSettingsTrimTextField = new cJGainTextField(mAHNet, "AFL Trim", 26624,
				32768, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mPAFLSettingsTrimPanel, mPAFLSettingsTrimLabel, mPAFLSettingsTrimTextField);
		AddUserControlListener(mPAFLSettingsTrimTextField);
		// ----------------------------------
		// Mix sw follows Input PAFL sw
		// ----------------------------------
		mPAFLSettingsMixFollowsInputPAFLPanel = new JPanel();
		mPAFLSettingsMixFollowsInputPAFLLabel = new cJLabel("MIX Switch Follows Input PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with no name
		mPAFLSettingsMixFollowsInputPAFLSwitch = new cOnOffSwitch(mAHNet, "PAFL Mix Follows PAFL Switch", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsMixFollowsInputPAFLPanel, mPAFLSettingsMixFollowsInputPAFLLabel,
				mPAFLSettingsMixFollowsInputPAFLSwitch);
		// ----------------------------------
		// Input Select sw follows PAFL sw
		// ----------------------------------
		mPAFLSettingsInputSelectFollowsPAFLPanel = new JPanel();
		mPAFLSettingsInputSelectFollowsPAFLLabel = new cJLabel("SEL Follows PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with no name
		mPAFLSettingsInputSelectFollowsPAFLSwitch = new cOnOffSwitch(mAHNet, "PAFL Input Select Follows PAFL Switch",
				mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsInputSelectFollowsPAFLPanel, mPAFLSettingsInputSelectFollowsPAFLLabel,
				mPAFLSettingsInputSelectFollowsPAFLSwitch);
		// ----------------------------------
		// Mix sw follows Mix PAFL sw
		// ----------------------------------
		mPAFLSettingsMixFollowsMixPAFLPanel = new JPanel();
		mPAFLSettingsMixFollowsMixPAFLLabel = new cJLabel("MIX Switch Follows Mix PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with no name
		mPAFLSettingsMixFollowsMixPAFLSwitch = new cOnOffSwitch(mAHNet, "PAFL Mix Select Follows PAFL Switch",
				mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsMixFollowsMixPAFLPanel, mPAFLSettingsMixFollowsMixPAFLLabel,
				mPAFLSettingsMixFollowsMixPAFLSwitch);
		
		// create meters
		// PAFL Left meter
		mPAFLLeftMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallMediumOff,
				mMeterImages.mStereoLeftMeterSmallMediumOn,
				1, 1,
				-7680, 4608,
				32767, -768,
				4608,
				mAHNet, "PAFL Settings Left Meter", mTraceManager);
		// ---------------------
		// PAFL Right Meter
		// ---------------------
				mPAFLRightMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
				mMeterImages.mStereoRightMeterSmallMediumOff,
				mMeterImages.mStereoRightMeterSmallMediumOn,
				1, 1,
				-7680, 4608,
				32767, -768,
				4608,
				mAHNet, "PAFL Settings Right Meter", mTraceManager);
		mPAFLMeterLabel = new cJLabel("PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);
		// This label carries a fixed style rather than the shared cIdentity label style used by
		// the other labels.
		mPAFLMeterPreTrimLabel = new cJLabel("(Pre Trim)", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_180_180_180, mFontManager);
		mSettingsMeterPanel = new JPanel();
		mSettingsMeterPanel.setLayout(new BoxLayout(mSettingsMeterPanel, BoxLayout.X_AXIS));
		mSettingsMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mSettingsMeterPanel.add(mPAFLLeftMeter);
		mSettingsMeterPanel.add(mPAFLRightMeter);
		// The meter panel is locked to the preferred size of the two meters side by side, so the
		// BoxLayout parent cannot resize it.
		Dimension Size = mSettingsMeterPanel.getPreferredSize();
		mSettingsMeterPanel.setMinimumSize(Size);
		mSettingsMeterPanel.setMaximumSize(Size);
		mSettingsMeterPanel.setPreferredSize(Size);
	} // END CreatePAFLSettingsPreferencesPanelComponents()

	private void CreatePAFLSettingsMainToPAFLPanelComponents()
	{
		mPAFLSettingsMainToPAFLLabel = new cJLabel("Main To PAFL Levels",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager); 
		mPAFLSettingsMainToPAFLLeftLabel = new cJLabel("PAFL Left",
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager); 
		mPAFLSettingsMainToPAFLRightLabel = new cJLabel("PAFL Right",
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// allocate place holder for the mix configuration dependant components
		mPAFLSettingsMainToPAFLDynamicInnerPanel = new JPanel();
		// update contents
		CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents();
	}
	
	
} // END CLASS cPAFLWin
