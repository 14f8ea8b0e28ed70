package com.galderex.dl5000systemmanager;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.JPanel;

/**
 * Window for the HPF/preamp section of an input; the parent interface lets a PEQ graph display
 * call back into it.
 */
public 	class  cHPFPreAmpDrvWin 		extends cProcessingWindowBase				implements iPEQGraphDisplayWinParent
	{
	
	 private cSwitchImages               mSwitchImages;
     private cFontManager                mFontManager; 
	
	 private cJPanelImageBorder			mSourceUsePanel;
	 private cJLabel					mSourceUses[]			= new cJLabel[2];
	 	
	 private cJLabel mSourceLabel;
	 private cJLabel mDigitalSourceLabel;
	 private cJComboBox mDigitalSourceComboBox;
	 private JPanel mDigitalSourcePanel;
	 
	 private cJLabel mSRCBypassLabel;
	 private cJLEDLatchingSwitch mSRCBypassLEDSwitch;
	 private JPanel mSRCBypassPanel;
	 private cConfirmationSwitchDecorator mSRCConfirmSwitch;
	 
	 private cJLabel mFortyEightVoltLabel;
	 private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	 private JPanel mFortyEightVoltPanel;
	 private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	 
	 
	 private cJLabel mPADLabel;
	 private cJLEDLatchingSwitch mPADLEDSwitch;
	 private JPanel mPADPanel;
	 private cConfirmationSwitchDecorator mPADConfirmSwitch;
	 

	 private cJLabel mSocketGainLabel;
	 private cJGainTextField mSocketGainTextField;
	 private JPanel mSocketGainPanel;
	 private cMessagePanel mSocketGainMessagePanel;
	 
	 private JPanel mSocketSelectSwitchPanel;
	 private cJMomentarySwitch mSocketSelectSwitch;
	 private cJLabel mSocketSelectLabel;
	 private cMessagePanel mSocketSelectMessagePanel;
	 
	 private JPanel mSceneSafePanel;
	 private cJLabel mSceneSafeLabel2;
	 private cJLatchingSwitch mSceneSafeSwitch;
	 
	 private JPanel mDualMicABPanel;
	 private cOnOffSwitch mDualMicABSwitch;
	 private cJLabel mDualMicABLabel;
	 private cConfirmationSwitchDecorator mDualMicABConfirmSwitch;
	 
	 private cOnOffSwitch mPreAmpOnSurface;

	 private cJLabel mThumbnailSocketGainLabel;
	 private cJGainTextField mThumbnailSocketGainTextField;
	 private JPanel mThumbnailSocketGainPanel;
	 
	 private cJLatchingSwitch mViewSocketSplitButton;

	// Toggles the channel list popup and tracks its state
	private class cViewSplitsButtonListener implements ActionListener
		{
		@Override
		public void actionPerformed(ActionEvent e) 
			{
			 // mPopupState is set on every toggle, so it stays in step with what this listener
			 // last did to the popup.
			 if (!mChannelListPopup.IsPopupShowing())
			 	{
				 mChannelListPopup.ShowPopup();
				 mPopupState = eSourcePopupState.DISPLAYING;
			 	}
			 else
			 	{
				 mChannelListPopup.HidePopup();
				 mPopupState = eSourcePopupState.HIDDEN;
			 	}
			}
		}

	
	
	/**
	 * Builds the preamp controls and their labelled panels. It dereferences mSwitchImages,
	 * mFontManager, mAHNet and mBorderRepository, so those must be assigned before this runs.
	 * mPreAmpOnSurface is read by the mouse listeners but never created here.
	 */
	private void CreateSocketPreAmpPanelComponents()
		{
	    mSourceLabel = new cJLabel("PreAmp", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
	    mSourceLabel.SetRigidSize(330 ,17);
	    
	    mDigitalSourcePanel = new JPanel();
	    mDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	    // List order sets each item's index (0 AES3, 1 SPDIF, 2 Optical), so reordering changes
	    // which index each name maps to.
	    String DigitalSourceOptions[] = { "AES3", "SPDIF", "Optical" };
	    
	    mDigitalSourceComboBox = new cJComboBox(this, DigitalSourceOptions, mAHNet,
				 String.format("%s HPF Digital Source Combobox", "Input "), mFontManager, mTraceManager);
	    AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox);
	    mDigitalSourceComboBox.setEnabled(true);
	    
	    mSRCBypassPanel = new JPanel();
	    mSRCBypassLabel = new cJLabel("SRC Bypass", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	    cMessagePanel SRCBypassMessagePanel = new cMessagePanel(this, "SRC Bypass", "Message", 
	    		cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

	    mSRCBypassLEDSwitch = new cJLEDLatchingSwitch(mAHNet,
			 String.format("%s HPF SRC Bypass Latching Switch", "Input "),
			 mSwitchImages.mDarkGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
	    
		mSRCConfirmSwitch = new cConfirmationSwitchDecorator(mSRCBypassLEDSwitch, this, SRCBypassMessagePanel,
															"Warning, turn ON ?", "Warning, turn OFF ?", true, mTraceManager);
		// The panel holds the decorator rather than the raw switch, so clicks pass through the
		// confirmation first. The same applies to PAD, 48V and A/B.
		AssembleLabeledComponentPanel(mSRCBypassPanel, mSRCBypassLabel, mSRCConfirmSwitch);
	    
	    mFortyEightVoltPanel = new JPanel();
	    mFortyEightVoltLabel = new cJLabel("48V (hold)", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	    cMessagePanel FortyEightVoltMessagePanel = new cMessagePanel(this, "Warning PreAmp - 48V", "Message", 
	    		cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

	    mFortyEightVoltLEDSwitch = new cJLEDLatchingSwitch(mAHNet,
			 String.format("%s HPF 48v Latching Switch", "Input "),
			 mSwitchImages.mRedLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.RED_SWITCH_RED_LED, mTraceManager);
	    
		mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(mFortyEightVoltLEDSwitch, this, FortyEightVoltMessagePanel,
				"Trim on Surface PreAmp option is active\nAre you sure you want to turn 48V ON ?",
				"Trim on Surface PreAmp option is active\nAre you sure you want to turn 48V OFF ?", 
							true, mTraceManager);
		// Only the 48V switch gets a delay, in line with its "(hold)" label.
		mFortyEightVoltConfirmSwitch.SetDelayTime(1000);
		AssembleLabeledComponentPanel(mFortyEightVoltPanel, mFortyEightVoltLabel, mFortyEightVoltConfirmSwitch);

		mPADPanel = new JPanel();
	    mPADLabel = new cJLabel("PAD", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	    cMessagePanel PADMessagePanel = new cMessagePanel(this, "Warning PreAmp - PAD", "Message", 
	    		cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

	    mPADLEDSwitch = new cJLEDLatchingSwitch(mAHNet,
			 String.format("%s HPF PAD Latching Switch", "Input "),
			 mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
	    
		mPADConfirmSwitch = new cConfirmationSwitchDecorator(mPADLEDSwitch, this, PADMessagePanel,
				"Trim on Surface PreAmp option is active\nAre you sure you want to turn PAD ON ?",
				"Trim on Surface PreAmp option is active\nAre you sure you want to turn PAD OFF ?", 
				true, mTraceManager);
		AssembleLabeledComponentPanel(mPADPanel, mPADLabel, mPADConfirmSwitch);

	    
	    mSocketGainPanel = new JPanel();
	    mSocketGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	  	// The thumbnail field uses the same range, format and PAD setting. Change both together so
	  	// they show the same value.
	  	mSocketGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Anaglogue Gain TFT Edit Box", "Input "),
	  			35328, 49408, false, "%.0f", mFontManager, mTraceManager);
	  	
	  	AssembleLabeledComponentPanel(mSocketGainPanel, mSocketGainLabel, mSocketGainTextField);
		AddUserControlListener(mSocketGainTextField);
	  	
		mSocketGainTextField.SetPADAdjusted(true);
		mSocketGainMessagePanel = new cMessagePanel(this, "Warning PreAmp - Gain", 
				"Trim on Surface PreAmp option is active\nAre you sure you want to modify PreAmp Gain ?", 
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		mSocketGainTextField.addMouseListener(new MouseAdapter()
			{
			@Override
				public void mouseReleased(MouseEvent e) 
					{
					// Acts only when the on-surface switch is in any state other than ON. The
					// first release disconnects a connected gain field; a release while
					// disconnected shows the warning instead.
					if (mPreAmpOnSurface.GetSwitchState() != cGUICompileTimeConst.eSwitchState.ON)
						{
						if (IsThisControllerConnected(mSocketGainTextField))
							{
							DisconnectThisController(mSocketGainTextField);
							}
						
						else
							{
							DisplayThisMessage(mSocketGainMessagePanel);
							}
						}
					}
			});
		
	    
	  	mThumbnailSocketGainPanel = new JPanel();
	  	mThumbnailSocketGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
	    
	  	mThumbnailSocketGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Anaglogue Gain TFT Edit Box Thumbnail", "Input "),
	  			35328, 49408, false, "%.0f", mFontManager, mTraceManager);
	  	mThumbnailSocketGainTextField.SetPADAdjusted(true);
	  	// With no border, the field fits THUMBNAIL_TEXTFIELD_SIZE in the small thumbnail panel.
	  	mThumbnailSocketGainTextField.setBorder(null);
	  	mThumbnailSocketGainTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
	  	mThumbnailSocketGainPanel.setLayout(new BoxLayout(mThumbnailSocketGainPanel, BoxLayout.Y_AXIS));
		mThumbnailSocketGainLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailSocketGainTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailSocketGainPanel.add(mThumbnailSocketGainLabel);
		// A 1-pixel vertical gap between the label and the value.
		mThumbnailSocketGainPanel.add(Box.createRigidArea(new Dimension(0,1)));
		mThumbnailSocketGainPanel.add(mThumbnailSocketGainTextField);
		mThumbnailSocketGainPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

	  	
	    mSocketSelectSwitchPanel = new JPanel();
	    mSocketSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    mSocketSelectSwitch = new cJMomentarySwitch();
    	// The property key is matched as spelled, so keep the text exact.
    	mSocketSelectSwitch.putClientProperty("Mouse Redirecton Enabled", false);
	    mSocketSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);
	    // The switch model is created while registry message polling is locked
		mAHNet.GetRegistryRouter().MessagesPollLock();
		ButtonModel Model;
        try
	        {
		 	Model = new cNoInformDefaultMomentarySwitchModelDrv(
		 		mAHNet, String.format("%s Mic Pre Select Switch Analogue", "Input "), true, true, mSocketSelectLabel, mTraceManager);
	        }
		    
		finally
		    {
		    // Unlocking in finally releases the poll lock even when the model constructor throws.
		    // Without it, registry polling would stay locked for good.
		    mAHNet.GetRegistryRouter().MessagesPollUnLock();
	        }
        // Model is always assigned here, because a throw in the try leaves the method before this
        // line.
        mSocketSelectSwitch.setModel(Model);

    	AssembleLabeledComponentPanel(mSocketSelectSwitchPanel, mSocketSelectLabel, mSocketSelectSwitch);
    	
    	mSocketSelectMessagePanel = new cMessagePanel(this, "Warning PreAmp - SEL", 
				"Trim on Surface PreAmp option is active\nAre you sure you want to activate PreAmp SEL ?", 
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		mSocketSelectSwitch.addMouseListener(new MouseAdapter()
		{
			@Override
				public void mouseReleased(MouseEvent e) 
					{
					if (mPreAmpOnSurface.GetSwitchState() != cGUICompileTimeConst.eSwitchState.ON)
						{
						// Same pattern as the gain field: the first release disables the switch,
						// and releases while it stays disabled show the warning.
						if (mSocketSelectSwitch.isEnabled())
							{
							
							mSocketSelectSwitch.setEnabled(false);
							}
						
						else
							{
							DisplayThisMessage(mSocketSelectMessagePanel);
							}
						}
					}
			});
	    
	    mDualMicABPanel = new JPanel();
	    mDualMicABLabel = new cJLabel("A/B", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

	    cMessagePanel DualMicABMessagePanel = new cMessagePanel(this, "Warning PreAmp - A/B", "Message", 
	    		cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

	    mDualMicABSwitch = new cOnOffSwitch(mAHNet,
			 String.format("%s Mic Pre Dual Mic AB Selector", "Input "),
				 mSwitchImages.mLightGreyLatchingSwitch, "B", "A", mFontManager, mTraceManager);
 		mDualMicABSwitch.putClientProperty("Mouse Redirecton Enabled", false);
	    
		// The first prompt goes with turning ON, which shows "B". This matches the switch texts
		// "B" (on) and "A" (off).
		mDualMicABConfirmSwitch = new cConfirmationSwitchDecorator(mDualMicABSwitch, this, DualMicABMessagePanel,
				"Trim on Surface PreAmp option is active\nAre you sure you want to set to B ?",
				"Trim on Surface PreAmp option is active\nAre you sure you want to set to A ?", 
				true, mTraceManager);
 		
		mDualMicABSwitch.SetFontStyle(cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE);
		AssembleLabeledComponentPanel(mDualMicABPanel, mDualMicABLabel, mDualMicABConfirmSwitch);
	    
	    mSceneSafePanel = new JPanel();
	    mSceneSafeLabel2 = new cJLabel("Scene Recall", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
				     
	    // The field is declared cJLatchingSwitch, so cOnOffSwitch must be a subtype of it. Both
	    // states show "Safe", so only the image tells them apart.
	    mSceneSafeSwitch = new cOnOffSwitch(mAHNet,
			 String.format("%s Preamp Scene Safe Switch", "Input "),
				 mSwitchImages.mBlueOnLatchingSwitch, "Safe", "Safe", false, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE, mFontManager, mTraceManager);
 		mSceneSafeSwitch.putClientProperty("Mouse Redirecton Enabled", false);

 		AssembleLabeledComponentPanel(mSceneSafePanel, mSceneSafeLabel2, mSceneSafeSwitch);
		
		Dimension UseSize = new Dimension(189, 65);

		mSourceUsePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, UseSize);
  
		mSourceUsePanel.setOpaque(false);


		// The bound 2 must match the length of mSourceUses.
		for (int UseNumber = 0; UseNumber < 2; UseNumber++)
			{
			// Labels start empty and are filled in later.
			mSourceUses[UseNumber] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			}

		// Shows "Close" when on and "List" when off. The listener follows the popup's actual
		// visibility, not this button's state.
		mViewSocketSplitButton = new cOnOffSwitch(mAHNet, String.format("%s Splits View Button", "Input "),
				mSwitchImages.mGreenOnLatchingSwitch, "Close", "List", false, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230, mFontManager, mTraceManager);
		mViewSocketSplitButton.putClientProperty("Mouse Redirecton Enabled", false);
		mViewSocketSplitButton.addActionListener(new cViewSplitsButtonListener());

		
		}	
	
	
	}
