package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cMessagePanelLEDLatchingSwitch;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.JPanel;

public class cMixChannelExternalInputWin extends cProcessingWindowBase
{
	private cJPanelImageBorder mSourceUsePanel;
	private cJLabel[] mSourceUses = new cJLabel[2];
	private boolean mStereo;
	private cFontManager mFontManager;
	private cMeterImages mMeterImages;
	private cSwitchImages mSwitchImages;
	private cJLabel mSourceLabel;
	private JPanel mDigitalSourcePanel;
	private cJLabel mDigitalSourceLabel;
	private cJComboBox mDigitalSourceComboBox;
	private JPanel mSRCBypassPanel;
	private cJLabel mSRCBypassLabel;
	private cMessagePanelLEDLatchingSwitch mSRCBypassLEDSwitch;
	private JPanel mFortyEightVoltPanel;
	private cJLabel mFortyEightVoltLabel;
	private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	private JPanel mPADPanel;
	private cJLabel mPADLabel;
	private cJLEDLatchingSwitch mPADLEDSwitch;
	private JPanel mSocketGainPanel;
	private cJLabel mSocketGainLabel;
	private cJGainTextField mSocketGainTextField;
	private JPanel mSocketSelectSwitchPanel;
	private cJLabel mSocketSelectLabel;
	private cJMomentarySwitch mSocketSelectSwitch;
	private JPanel mSceneSafePanel;
	private cJLabel mSceneSafeLabel2; 
	private cJLatchingSwitch mSceneSafeSwitch;
	private JPanel mDualMicABPanel;
	private cJLabel mDualMicABLabel;
	private cOnOffSwitch mDualMicABSwitch;

	private cJLabel mThumbnailSocketGainLabel;
	private cJGainTextField mThumbnailSocketGainTextField;
	private JPanel mThumbnailSocketGainPanel;
	
	private cJLatchingSwitch mViewSocketSplitButton;

	// Toggles the channel list popup open or closed
	private class cViewSplitsButtonListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Branching on the popup's own showing state, rather than on mPopupState, keeps the
			// toggle correct even if the popup was closed some other way. mPopupState is then
			// brought in line with that state.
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
	 * Builds the preamp section controls. It assumes mFontManager, mSwitchImages, mAHNet,
	 * mBorderRepository and mTraceManager are already set, because every control here reads them.
	 */
	private void CreateSocketPreAmpPanelComponents()
	{
		// The order of these entries sets the index that the combo box reports for each source.
		String [] DigitalSourceOptions = new String[] {"AES3", "SPDIF", "Optical"};
		
		Dimension UseSize;
		
		mSourceLabel = new cJLabel("PreAmp", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mSourceLabel.SetRigidSize(510, 17);
		
		mDigitalSourcePanel = new JPanel();
		mDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mDigitalSourceComboBox = new cJComboBox(this, DigitalSourceOptions, mAHNet, String.format("%s HPF Digital Source Combobox", "Mix "), mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox);
		mDigitalSourceComboBox.setEnabled(true);

		mSRCBypassPanel = new JPanel();
		mSRCBypassLabel = new cJLabel("SRC Bypass", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cMessagePanel SRCBypassMessagePanel = new cMessagePanel(this, "SRC Bypass", "Message", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		// The switch shows the message panel with the ON or OFF prompt text before it changes
		// state.
		mSRCBypassLEDSwitch = new cMessagePanelLEDLatchingSwitch(this, SRCBypassMessagePanel,"Warning, turn ON ?","Warning, turn OFF ?", mAHNet, String.format("%s HPF SRC Bypass Latching Switch", "Mix "),mSwitchImages.mDarkGreyLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
		AssembleLabeledComponentPanel(mSRCBypassPanel, mSRCBypassLabel, mSRCBypassLEDSwitch);

		mFortyEightVoltPanel = new JPanel();
		mFortyEightVoltLabel = new cJLabel("48V (hold)", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mFortyEightVoltLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF 48v Latching Switch", "Mix "),mSwitchImages.mRedLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.RED_SWITCH_RED_LED, mTraceManager);
		// The decorator wraps the 48V switch, and that decorator, not the bare switch, is what
		// gets added to the panel.
		mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(mFortyEightVoltLEDSwitch,this,null,"", "",true, mTraceManager);
		// Together with the 1000 delay and MESSAGE_NEVER, this makes the switch act as "48V
		// (hold)" with no confirmation message.
		mFortyEightVoltConfirmSwitch.SetPressedAction(true);
		mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
		mFortyEightVoltConfirmSwitch.SetDelayTime(1000);
		// This client property is looked up by its exact string, so the key must keep the same
		// spelling at every switch that sets it.
		mFortyEightVoltLEDSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		AssembleLabeledComponentPanel(mFortyEightVoltPanel, mFortyEightVoltLabel, mFortyEightVoltConfirmSwitch);

		mPADPanel = new JPanel();
		mPADLabel = new cJLabel("PAD", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPADLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF PAD Latching Switch", "Mix "),mSwitchImages.mLightGreyLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		mPADLEDSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		AssembleLabeledComponentPanel(mPADPanel, mPADLabel, mPADLEDSwitch);

		mSocketGainPanel = new JPanel();
		mSocketGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The thumbnail gain field below uses the same two limits, so change both together or the
		// two views will accept different ranges.
		mSocketGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Anaglogue Gain TFT Edit Box", "Mix "), 35328, 49408, false, "%.0f", mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mSocketGainPanel, mSocketGainLabel, mSocketGainTextField);
		// Only the main gain field is registered as a user control. The thumbnail field is not.
		AddUserControlListener(mSocketGainTextField);
		mSocketGainTextField.SetPADAdjusted(true);
		
		// Thumbnail Socket Gain
		mThumbnailSocketGainPanel = new JPanel();
		mThumbnailSocketGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
		// The limits, format and PAD adjustment match the main socket gain field. Only the border,
		// size and label style differ.
		mThumbnailSocketGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Anaglogue Gain TFT Edit Box Thumbnail", "Mix "), 35328, 49408, false, "%.0f", mFontManager, mTraceManager);
		mThumbnailSocketGainTextField.SetPADAdjusted(true);
		mThumbnailSocketGainTextField.setBorder(null);
		mThumbnailSocketGainTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
		mThumbnailSocketGainPanel.setLayout(new BoxLayout(mThumbnailSocketGainPanel, BoxLayout.Y_AXIS));
		mThumbnailSocketGainLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailSocketGainTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailSocketGainPanel.add(mThumbnailSocketGainLabel);
		mThumbnailSocketGainPanel.add(Box.createRigidArea(new Dimension(0, 1)));
		mThumbnailSocketGainPanel.add(mThumbnailSocketGainTextField);
		mThumbnailSocketGainPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		mSocketSelectSwitchPanel = new JPanel();
		mSocketSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mSocketSelectSwitch = new cJMomentarySwitch();
		mSocketSelectSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		mSocketSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);

		ButtonModel Model;
		// Taking the poll lock before building the model and releasing it in finally means the
		// lock is released even if the model constructor throws. Keep the model construction
		// inside the try block so that this pairing holds.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s Mic Pre Select Switch Analogue", "Mix "), true, true, mSocketSelectLabel, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		mSocketSelectSwitch.setModel(Model);
		
		AssembleLabeledComponentPanel(mSocketSelectSwitchPanel, mSocketSelectLabel, mSocketSelectSwitch);

		mDualMicABPanel = new JPanel();
		mDualMicABLabel = new cJLabel("A/B", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mDualMicABSwitch = new cOnOffSwitch(mAHNet, String.format("%s Mic Pre Dual Mic AB Selector", "Mix "),mSwitchImages.mLightGreyLatchingSwitch,"B","A",mFontManager, mTraceManager);
		mDualMicABSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		mDualMicABSwitch.SetFontStyle(cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE);
		AssembleLabeledComponentPanel(mDualMicABPanel, mDualMicABLabel, mDualMicABSwitch);
		
		mSceneSafePanel = new JPanel();
		mSceneSafeLabel2 = new cJLabel("Scene Recall", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The on and off labels are both "Safe", so only the switch image shows the state.
		mSceneSafeSwitch = new cOnOffSwitch(mAHNet, String.format("%s Preamp Scene Safe Switch", "Mix "),mSwitchImages.mBlueOnLatchingSwitch,"Safe","Safe",false,cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE,mFontManager,mTraceManager);
		mSceneSafeSwitch.putClientProperty("Mouse Redirecton Enabled", false);
		AssembleLabeledComponentPanel(mSceneSafePanel, mSceneSafeLabel2, mSceneSafeSwitch);
		
		// Fixed size for the source use panel border image.
		UseSize = new Dimension(189,65);
		mSourceUsePanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mComponentPanelBorder,cIdentity.DARK_GREY_PANEL_INNER_COLOR,cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, UseSize);
		mSourceUsePanel.setOpaque(false);
		// The loop bound matches the size of mSourceUses, which is two. Both labels start empty.
		for(int i = 0; i < 2; i++)
		{
			mSourceUses[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		}
		
		// The label shows "Close" when on and "List" when off, which matches the popup toggle in
		// cViewSplitsButtonListener.
		mViewSocketSplitButton = new cOnOffSwitch(mAHNet, String.format("%s Splits View Button", "Mix "),mSwitchImages.mGreenOnLatchingSwitch,"Close","List",false,cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230,mFontManager,mTraceManager);
		mViewSocketSplitButton.putClientProperty("Mouse Redirecton Enabled", false);
		// Each press flips the channel list popup between shown and hidden.
		mViewSocketSplitButton.addActionListener(new cViewSplitsButtonListener());
	}

	private cJLabel mPolarityLabel;
	private cJLEDLatchingSwitch mPolarityLEDSwitch;
	private JPanel mPolarityPanel;
	private cJLabel mChannelTrimLabel;
	private cJGainTextField mChannelTrimTextField;
	private JPanel mChannelTrimPanel;
	private cJMomentarySwitch mDigitalAttenSelectSwitch;
	private cJLabel mDigitalAttenSelectLabel;
	private JPanel mDigitalAttenSelectSwitchPanel;
	private cJTickedBarMeter mHPFPreAmpOutMonoChannelMeter;
	private cJTickedBarMeter mHPFPreAmpOutStereoLeftChannelMeter;
	private cJTickedBarMeter mHPFPreAmpOutStereoRightChannelMeter;
	private JPanel mMeterPanel;

	private cJGainTextField mThumbnailChannelTrimTextField;
	private cJLabel mThumbnailChannelTrimLabel;
	private JPanel mThumbnailChannelTrimPanel;

	
	/**
	 * Builds the polarity, trim, select and meter controls, then lays them out.
	 * LayoutChannelDigitalAttenPanel is called last, so every component must exist before it runs.
	 */
	private void CreateChannelDigitalAttenPanelComponents()
	{
		mPolarityPanel = new JPanel();
		mPolarityLabel = new cJLabel("Polarity", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPolarityLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF Polarity Latching Switch", "Mix "),mSwitchImages.mDarkGreyLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
		AssembleLabeledComponentPanel(mPolarityPanel, mPolarityLabel, mPolarityLEDSwitch);
		
		mChannelTrimPanel = new JPanel();
		mChannelTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The thumbnail trim field below repeats these limits, so keep the two in step.
		mChannelTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box", "Mix "), 26624, 38912, false, "%.0f", mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mChannelTrimPanel, mChannelTrimLabel, mChannelTrimTextField);
		AddUserControlListener(mChannelTrimTextField);
		
		// Thumbnail Channel Trim
		mThumbnailChannelTrimPanel = new JPanel();
		mThumbnailChannelTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
		// This mirrors the main trim field. Unlike the socket gain thumbnail, SetPADAdjusted is
		// not called here.
		mThumbnailChannelTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box Thumbnail", "Mix "), 26624, 38912, false, "%.0f", mFontManager, mTraceManager);
		mThumbnailChannelTrimTextField.setBorder(null);
		mThumbnailChannelTrimTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
		mThumbnailChannelTrimPanel.setLayout(new BoxLayout(mThumbnailChannelTrimPanel, BoxLayout.Y_AXIS));
		mThumbnailChannelTrimLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailChannelTrimTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailChannelTrimPanel.add(mThumbnailChannelTrimLabel);
		mThumbnailChannelTrimPanel.add(Box.createRigidArea(new Dimension(0, 1)));
		mThumbnailChannelTrimPanel.add(mThumbnailChannelTrimTextField);
		mThumbnailChannelTrimPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		
		mDigitalAttenSelectSwitchPanel = new JPanel();
		mDigitalAttenSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mDigitalAttenSelectSwitch = new cJMomentarySwitch();
		mDigitalAttenSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);

		// The same lock pattern as the socket select switch applies here. The unlock in finally
		// runs on every path out of the constructor.
		ButtonModel Model;
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s Mic Pre Select Switch", "Mix "), true, true, mDigitalAttenSelectLabel, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		mDigitalAttenSelectSwitch.setModel(Model);

		AssembleLabeledComponentPanel(mDigitalAttenSelectSwitchPanel, mDigitalAttenSelectLabel, mDigitalAttenSelectSwitch);
		
		// All three meters share the same scale arguments, so any change to one should be applied
		// to the others.
		mHPFPreAmpOutMonoChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterSmallMediumOff, mMeterImages.mMonoMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Mono Channel Meter", "Mix "), mTraceManager);
		mHPFPreAmpOutStereoLeftChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallMediumOff, mMeterImages.mStereoLeftMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Left Channel Meter", "Mix "), mTraceManager);
		mHPFPreAmpOutStereoRightChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterSmallMediumOff, mMeterImages.mStereoRightMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Right Channel Meter", "Mix "), mTraceManager);

		// mStereo must already be set before this method runs, because visibility is fixed here
		// and nothing else in this method updates it. Either the mono meter shows, or the left and
		// right pair shows, never both.
		mHPFPreAmpOutMonoChannelMeter.setVisible(!mStereo);		
		mHPFPreAmpOutStereoLeftChannelMeter.setVisible(mStereo);		
		mHPFPreAmpOutStereoRightChannelMeter.setVisible(mStereo);

		mMeterPanel = new JPanel();
		mMeterPanel.setLayout(new BoxLayout(mMeterPanel, BoxLayout.X_AXIS));
		mMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mMeterPanel.add(mHPFPreAmpOutMonoChannelMeter);
		mMeterPanel.add(mHPFPreAmpOutStereoLeftChannelMeter);
		mMeterPanel.add(mHPFPreAmpOutStereoRightChannelMeter);
		// The panel is sized to a single mono meter image, so the two stereo meters together must
		// fit within that width and height.
		cUtilityMethods.SetRigidSize(mMeterPanel, mMeterImages.mMonoMeterSmallMediumOff.getWidth(this), mMeterImages.mMonoMeterSmallMediumOff.getHeight(this));
		
		// This call must stay after the meter panel is filled.
		LayoutChannelDigitalAttenPanel();
	}

}
