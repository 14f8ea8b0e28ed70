package com.galderex.dl5000systemmanager;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cMessagePanelLEDLatchingSwitch;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JPanel;

public class cPAFLWin extends cScreenModeWindowBase 
{
    //all the panels
    private cFontManager mFontManager;
    private cJComboBox mSourceSelectCombo;
    private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
	private cJLabel mSourceLabel;
	private cJLabel mDigitalSourceLabel;
	private cJComboBox mDigitalSourceComboBox;
	private JPanel mDigitalSourcePanel;
	private cJLabel mFortyEightVoltLabel;
	private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	private JPanel mFortyEightVoltPanel;
	private cJLabel mPADLabel;
	private cJLEDLatchingSwitch mPADLEDSwitch;
	private JPanel mPADPanel;
	private cJLabel mGainLabel;
	private cJGainTextField mGainTextField;
	private JPanel mGainPanel;
	private cJLabel mTrimLabel;
	private cJGainTextField mTrimTextField;
	private JPanel mTrimPanel;
	private JPanel mDualMicABPanel;
	private cOnOffSwitch mDualMicABSwitch;
	private cJLabel mDualMicABLabel;

	private cJLabel mSRCBypassLabel;
	private cMessagePanelLEDLatchingSwitch mSRCBypassLEDSwitch;
	private JPanel mSRCBypassPanel;
    private cJTickedBarMeter mHPFPreAmpOutLeftChannelMeter;
    private cJTickedBarMeter mHPFPreAmpOutRightChannelMeter;
    private JPanel mMeterPanel;
    private cJPanelImageBorder mDelayControlPanel;
    private cJTabbedPane mTabbedPane;
    private cJPanelImageBorder mTopBarPanel;
    private cJPanelImageBorder mTabbedPanePanel;
    private cJLabel mTitleLabel;
    private cMeterImages mMeterImages;
    private cPAFLDelayChannel mPAFLDelayControl;
    private JPanel mSceneSafePanel;
    private cJLabel mSceneSafeLabel2;
    private cJLatchingSwitch mSceneSafeSwitch;
    private cJLatchingSwitch mViewSocketSplitButton;
    private cJTriggeredPopup mChannelListPopup;
    private cSplitSourceChannelListViewer mSplitsViewer;
	private cJPanelImageBorder mSourceUsePanel;
	private cJLabel[] mSourceUses = new cJLabel[2];
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;


    private class cViewSplitsButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The button toggles the popup on its current visibility. mPopupState is set along
            // with each show or hide so that other code reading it stays in step with the popup.
            if(!mChannelListPopup.IsPopupShowing()) {
              mChannelListPopup.ShowPopup();
              mPopupState = eSourcePopupState.DISPLAYING;
            }
            else {
                mChannelListPopup.HidePopup();
                mPopupState = eSourcePopupState.HIDDEN;
            }
        }
    }


	private void CreateSourceControlComponents()
	{
	mSourceLabel = new cJLabel("PreAmp", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);  
        mDigitalSourcePanel = new JPanel();
        mDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        String[] DigitalSourceOptions = {"AES3", "SPDIF","Optical"};
        mDigitalSourceComboBox = new cJComboBox(this, DigitalSourceOptions, 
            mAHNet, "PAFL Digital Source Option Combbox",mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox);
        mDigitalSourceComboBox.setEnabled(true);
        mFortyEightVoltPanel = new JPanel();
        mFortyEightVoltLabel = new cJLabel("48V (hold)", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        mFortyEightVoltLEDSwitch = new cJLEDLatchingSwitch(mAHNet, "PAFL 48V Latching Switch", 
            mImageManager.mSwitchImages.mRedLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.RED_SWITCH_RED_LED, mTraceManager);
        // The 48V switch is wrapped so that a single press does not change it. SetPressedAction,
        // SetDelayTime(1000) and MESSAGE_NEVER make it act only after a hold with no confirmation
        // message, matching the "48V (hold)" label.
        mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(mFortyEightVoltLEDSwitch, this, 
           null, "", "", true, mTraceManager);
        mFortyEightVoltConfirmSwitch.SetPressedAction(true);
        mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
        mFortyEightVoltConfirmSwitch.SetDelayTime(1000);
        // The property name must match exactly, misspelling included, the key that the switch
        // classes look up. Correcting the spelling here alone would stop it from taking effect.
        mFortyEightVoltLEDSwitch.putClientProperty("Mouse Redirecton Enabled", false);
        AssembleLabeledComponentPanel(mFortyEightVoltPanel, mFortyEightVoltLabel, mFortyEightVoltConfirmSwitch);
        mPADPanel = new JPanel();
        mPADLabel = new cJLabel("PAD", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        mPADLEDSwitch = new cJLEDLatchingSwitch(mAHNet, "PAFL PAD Latching Switch", 
            mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
        mPADLEDSwitch.putClientProperty("Mouse Redirecton Enabled", false);
        AssembleLabeledComponentPanel(mPADPanel, mPADLabel, mPADLEDSwitch);
        mGainPanel = new JPanel();
        mGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        mGainTextField = new cJGainTextField(mAHNet, "PAFL Gain Textfield", 35328,
            49408, false, "%.0f", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mGainPanel, mGainLabel, mGainTextField);
        AddUserControlListener(mGainTextField);
        // Gain is marked as PAD-adjusted, so its shown value follows the PAD switch, and Trim is
        // not. Both fields take their range as the two raw integers passed to the constructor.
        mGainTextField.SetPADAdjusted(true);
        mTrimPanel = new JPanel();
        mTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        mTrimTextField = new cJGainTextField(mAHNet, "PAFL Trim Textfield", 26624,
            38912, false, "%.0f", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mTrimPanel, mTrimLabel, mTrimTextField);
        AddUserControlListener(mTrimTextField);
        mDualMicABPanel = new JPanel();
        mDualMicABLabel = new cJLabel("A/B", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        mDualMicABSwitch = new cOnOffSwitch(mAHNet, "PAFL Dual Mic Switch", mImageManager.mSwitchImages.mLightGreyLatchingSwitch,
             "B", "A", mFontManager,  mTraceManager);
        mDualMicABSwitch.putClientProperty("Mouse Redirecton Enabled", false);
        mDualMicABSwitch.SetFontStyle(cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE);
        AssembleLabeledComponentPanel(mDualMicABPanel, mDualMicABLabel, mDualMicABSwitch);
        mSRCBypassPanel = new JPanel();
        mSRCBypassLabel = new cJLabel("SRC Bypass", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
		cMessagePanel SRCBypassMessagePanel = new cMessagePanel(this,  "SRC Bypass", 
			"Message", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
			cMessagePanel.eMessageIcon.WARNING_ICON,
			mLiveManager);
        // SRC bypass asks for OK or Cancel, through the shared message panel, both when turning on
        // and when turning off.
        mSRCBypassLEDSwitch = new cMessagePanelLEDLatchingSwitch(this,  SRCBypassMessagePanel,  "Warning, turn ON ?", 
			"Warning, turn OFF ?", mAHNet, "PAFL SRC Bypass Latching Switch",
            mImageManager.mSwitchImages.mDarkGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
        AssembleLabeledComponentPanel(mSRCBypassPanel, mSRCBypassLabel, mSRCBypassLEDSwitch);
        // The left and right meters share the same scale and threshold arguments. They differ only
        // in meter address, 33873 and 33874, and in their images, so any change to the scale must
        // be made to both.
        mHPFPreAmpOutLeftChannelMeter = new cJTickedBarMeter(
            this, 
            33873, 
            mLiveManager.GetMeterRepeater(), 
            mMeterImages.mStereoLeftMeterSmallMediumOff,
            mMeterImages.mStereoLeftMeterSmallMediumOn,
            1, 
            1,
            -7680,
            4608,
            32767,
            -768,
            4608,
            mAHNet,
            "PAFL PA Meter Left", 
            mTraceManager);      
        mHPFPreAmpOutRightChannelMeter = new cJTickedBarMeter(
            this, 
            33874, 
            mLiveManager.GetMeterRepeater(), 
            mMeterImages.mStereoRightMeterSmallMediumOff,
            mMeterImages.mStereoRightMeterSmallMediumOn,
            1, 
            1,
            -7680,
            4608,
            32767,
            -768,
            4608,
            mAHNet,
            "PAFL PA Meter Right",
            mTraceManager);     
        mMeterPanel = new JPanel();
        mMeterPanel.setLayout(new BorderLayout());
        mMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mMeterPanel.add(mHPFPreAmpOutLeftChannelMeter, "West");
        mMeterPanel.add(mHPFPreAmpOutRightChannelMeter, "East");
        mSceneSafePanel = new JPanel();
        mSceneSafeLabel2 = new cJLabel("Scene Recall", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        mSceneSafeSwitch = new cOnOffSwitch(mAHNet, String.format("%s Preamp Scene Safe Switch", "PAFLWin"), 
            mImageManager.mSwitchImages.mBlueOnLatchingSwitch, "Safe", "Safe", false, 
            cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE, mFontManager,  mTraceManager);
        mSceneSafeSwitch.putClientProperty("Mouse Redirecton Enabled", false);
        AssembleLabeledComponentPanel(mSceneSafePanel, mSceneSafeLabel2, mSceneSafeSwitch);
		
		Dimension UseSize = new Dimension(189,65);
		mSourceUsePanel = new cJPanelImageBorder(new GridBagLayout(), 
		     mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
			 cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,UseSize);
		mSourceUsePanel.setOpaque(false);
		// Only two source-use labels are made, matching the size of mSourceUses. They start empty
		// and are filled in elsewhere.
		for(int i=0; i < 2;i++)
		{
			mSourceUses[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);  
		}
        mViewSocketSplitButton = new cOnOffSwitch(mAHNet, String.format("%s Splits View Button", "PAFLWin"), 
            mImageManager.mSwitchImages.mGreenOnLatchingSwitch, "Close", "List", false, 
            cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230, mFontManager,  mTraceManager);
        mViewSocketSplitButton.putClientProperty("Mouse Redirecton Enabled", false);
        mViewSocketSplitButton.addActionListener(new cViewSplitsButtonListener());
        // The meter panel's size is frozen at its preferred size once both meters are added, so
        // layouts cannot stretch or squash it. This must stay after the add calls.
        Dimension Size = mMeterPanel.getPreferredSize();
        mMeterPanel.setMinimumSize(Size);
        mMeterPanel.setMaximumSize(Size);
        mMeterPanel.setPreferredSize(Size);
	}

    private void CreateChannelListPopup()
    {
        // The viewer is built with the button already in place because the popup is anchored to
        // mViewSocketSplitButton. This must run after CreateSourceControlComponents, or the
        // trigger would be null.
        mSplitsViewer = new cSplitSourceChannelListViewer(this, mLiveManager, "PAFLWin", 4);
        mChannelListPopup = new cJTriggeredPopup(this, mSplitsViewer, 60, 0, mViewSocketSplitButton, mTraceManager);	  
    }

    // Limits the channel number field to the channels the selected remote source can provide
    private void SetRemoteTextfieldRanges()
    {
        int StartChannel;
        int EndChannel;
        // The cast assumes every item in the source combo is a cSourceSelectSources. A null
        // selection or an item of another type throws here.
        if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            // Remote A inputs come from the OCA card of this window's own discovery object, and no
            // expander is taken into account.
            StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
            EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else
        {
            cSourceSelectSources Source = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
            if(Source.IsExpander())
            {
                // An expander source always offers a fixed 16 channels, numbered 0 to 15 here and
                // shown as 1 to 16.
                StartChannel = 0;
                EndChannel = 15;
            }
		    else if(mLiveManager.HasExpander1() && mLiveManager.HasExpander2())
			{
                StartChannel = 0;
			    EndChannel = 0;
			}
		    else if(mLiveManager.HasExpander1())
		    {
                if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    // With expander 1 and a remote B board fitted, the start is raised to at least
                    // 32, so channels 0 to 31 are never offered here even when the card reports a
                    // lower first channel. For example, a reported first channel of 20 becomes 32,
                    // while 40 stays 40.
                    StartChannel =  mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) > 31 ?
                    mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) : 32;
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    // Without the remote B board, the floor is 16 instead of 32. A reported first
                    // channel of 16 or less gives 16.
                    StartChannel =  mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) >16 ?
                    mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) : 16;
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
		    }
		    else if(mLiveManager.HasExpander2())
		    {
                if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    // With expander 2 and a remote B board fitted, the end is capped at 31, so a
                    // card reporting a last channel of 47 yields 31. Only the end is limited in
                    // this branch; the start is taken as reported.
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB)  > 31 ?
                    31 : mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) ;
                }
                else
                {
                    StartChannel =  mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) ;
                 }
		    }
            else
            {
                // Without any expander, the OCB range of this window's own discovery object is
                // used as reported. The expander branches above read through mLiveManager's
                // discovery object instead.
                StartChannel =  mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) ;
            }
        }
        // A single sourceable channel, or the expander pair case where both ends are 0, leaves
        // nothing to choose, so the field is disabled and its range and value are left as they
        // were.
        if(StartChannel != EndChannel)
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(true);
            // Channels are held zero-based but shown one-based, so a remote card sourcing channels
            // 16 to 31 gives the field a range of 17 to 32, starting at 17. The maximum is passed
            // first, then the minimum, then the value.
            mSourceSelectESChannelNumberTextField.setMaxMinAndValue(EndChannel+1, StartChannel+1, StartChannel+1);
        }
        else
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(false);
        }
    }

    /**
     * The top bar and tab contents must be laid out before the tabbed pane is added to its holder
     * panel.
     */
    private void LayoutPanelFromCurrentSettings(cDL5000SystemManager DL5000SystemManager)
    {
        LayoutTopBarPanel(DL5000SystemManager);
        LayoutTabbedPanePanel();
        mTabbedPanePanel.add(mTabbedPane);
    }

    private void LayoutTopBarPanel(cDL5000SystemManager DL5000SystemManager)
    {
        // The top bar is cleared first so that laying it out again does not add a second title and
        // help button.
        mTopBarPanel.removeAll();
        mTopBarPanel.add(mTitleLabel);
        mTopBarPanel.add(Box.createHorizontalGlue());
        mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("PAFL monitoring", DL5000SystemManager));
    }
    
    private void LayoutTabbedPanePanel()
    {
        LayoutPAFLSettingsPanel();
        LayoutPAFLExtInTalkPanel();
        LayoutPAFLDelayPanel();
        mTabbedPane.setVisible(true);
    }
    
    private void LayoutPAFLDelayPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mDelayControlPanel.add(mPAFLDelayControl, GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        // The strut in the row below gives the delay tab a minimum height of 150 pixels under the
        // delay control.
        mDelayControlPanel.add(Box.createVerticalStrut(150), GBConst);
    }
    
    private void LayoutPAFLSettingsPanel() 
    {
        LayoutPAFLSettingsPreferencesPanel();
        // The AFL/PFL settings components are laid out only when the DR box is an ILITE 72. The
        // other settings sections are always laid out.
        if(  mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
        {
            LayoutAFLPFLSettingsPanelComponents();
        }
        LayoutPAFLSettingsMainToPAFLPanelComponents();
        LayoutPAFLControlsPanel();
    }
    
    private void LayoutPAFLExtInTalkPanel()
    {
        LayoutSourceTab();
        LayoutFullScreenMainPanel();
    }
}
