package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Processing window for one input channel. It holds preamp options, polarity, digital trim, the
 * HPF output meters, the channel name and the channel colour.
 */
public class cHPFPreAmpDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent
{
    private cDL5000SystemManager mDL5000SystemManager;
    /**
     * Zero-based. Channel 0 is shown and reset as name "1".
     */
    private int mChannelNumber;
    /**
     * Chooses between the single mono meter and the left/right pair.
     */
    private boolean mStereo;
    private cMeterImages mMeterImages;
    private cSwitchImages mSwitchImages;
    private cFontManager mFontManager;

    private cJPanelImageBorder mPreAmpOptionPanel;
    private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
    private cConfirmationSwitchDecorator mPADConfirmSwitch;
    private cJGainTextField mSocketGainTextField;
    private cJMomentarySwitch mSocketSelectSwitch;
    private cConfirmationSwitchDecorator mDualMicABConfirmSwitch;
    private cJLabel mPolarityLabel;
    private cJLEDLatchingSwitch mPolarityLEDSwitch;
    private JPanel mPolarityPanel;

    private cJLabel mChannelTrimLabel;
    private cJGainTextField mChannelTrimTextField;
    private JPanel mChannelTrimPanel;
    private JPanel mDigitalAttenSelectSwitchPanel;
    private cJMomentarySwitch mDigitalAttenSelectSwitch;
    private cJLabel mDigitalAttenSelectLabel;

    private cJTickedBarMeter mHPFPreAmpOutMonoChannelMeter;
    private cJTickedBarMeter mHPFPreAmpOutStereoLeftChannelMeter;
    private cJTickedBarMeter mHPFPreAmpOutStereoRightChannelMeter;
    private JPanel mMeterPanel;
    private cJLabel mNameLabel;
    private cJKeyboardTextField mNameKeyboard;
    private JPanel mNamePanel;
    private cJButton mNameResetButton;
    private cJLabel mColourLabel;
    private cJComboBox mColourComboBox;
    private JPanel mColourPanel;

    private cJLabel mPreAmpOptionLabel;
    private cOnOffSwitch mPreAmpOnSurface;
    private cOnOffSwitch mTrimOnSurface;

    private JPanel mThumbnailComponentPanel;
    private JPanel mThumnailTopPanel;
    private JPanel mThumnailBottomPanel;
    private cJLabel mThumbnailChannelTrimLabel;
    private cJGainTextField mThumbnailChannelTrimTextField;
    private JPanel mThumbnailChannelTrimPanel;
    private cMessagePanel mBlankNameMessage;

    private cAudioSource mCurrentAudioSourceLeft;
    private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;

    /**
     * Static and shared by every window. The colour combo's indices must line up with this array.
     */
    private static final cLCDBacklightColours.eLCDBacklightColours[] BACKLIGHT_COLOURS = cIdentity.SELECTABLE_BACKLIGHT_COLOURS;

    private class cChannelColourComboBoxListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            // A change of selection fires DESELECTED for the old item and SELECTED for the new
            // one. Acting only on SELECTED sends one update per change.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                if (e.getItem() instanceof cLCDBacklightColours.eLCDBacklightColours)
                {
                    // Writes the colour only when it differs from the mixer's current value, so
                    // choosing the colour it already has sends nothing.
                    if ((cLCDBacklightColours.eLCDBacklightColours)e.getItem() != mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber))
                    {
                        mLiveManager.SetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber, (cLCDBacklightColours.eLCDBacklightColours)mColourComboBox.getSelectedItem());
                    }
                }
            }
        }
    }

    private class cNameResetButtonPressedActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Resets the name to the one-based channel number. For example, mChannelNumber 4 gives
            // "5".
            mLiveManager.SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber, "" + (mChannelNumber+1));
         }
    }

    /**
     * Builds polarity, trim, the thumbnail trim, the select switch and the meters, then lays them
     * out. The layout call must stay last because it places these components.
     */
    private void CreateChannelDigitalAttenPanelComponents()
    {
        mPolarityPanel = new JPanel();
        mPolarityLabel = new cJLabel("Polarity", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mPolarityLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF Polarity Latching Switch", "Input "), mSwitchImages.mDarkGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
        AssembleLabeledComponentPanel(mPolarityPanel, mPolarityLabel, mPolarityLEDSwitch);

        mChannelTrimPanel = new JPanel();
        mChannelTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mChannelTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box", "Input "), 26624, 38912, false, "%.0f", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mChannelTrimPanel, mChannelTrimLabel, mChannelTrimTextField);
        // Only the full-size trim field is registered here. The thumbnail copy below is not.
        AddUserControlListener(mChannelTrimTextField);

        mThumbnailChannelTrimPanel = new JPanel();
        mThumbnailChannelTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
        // Same limits and format as mChannelTrimTextField, but a separate control with its own
        // name.
        mThumbnailChannelTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box Thumbnail", "Input "), 26624, 38912, false, "%.0f", mFontManager, mTraceManager);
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

        ButtonModel Model;
        // The select switch model is built while the registry router's message-poll lock is held.
        // The finally block releases the lock even if the constructor throws, so the lock is never
        // left held.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s Mic Pre Select Switch", "Input "), true, true, mDigitalAttenSelectLabel, mTraceManager);
        }
        finally
        {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        // The model is installed after the lock is released.
        mDigitalAttenSelectSwitch.setModel(Model);
        AssembleLabeledComponentPanel(mDigitalAttenSelectSwitchPanel, mDigitalAttenSelectLabel, mDigitalAttenSelectSwitch);

        mHPFPreAmpOutMonoChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterSmallMediumOff, mMeterImages.mMonoMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Mono Channel Meter", "Input "), mTraceManager);
        mHPFPreAmpOutStereoLeftChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallMediumOff, mMeterImages.mStereoLeftMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Left Channel Meter", "Input "), mTraceManager);
        mHPFPreAmpOutStereoRightChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterSmallMediumOff, mMeterImages.mStereoRightMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Right Channel Meter", "Input "), mTraceManager);
        // All three meters are added to the panel, but only one mode is visible. That is mono when
        // mStereo is false, or left and right when it is true.
        mHPFPreAmpOutMonoChannelMeter.setVisible(!mStereo);
        mHPFPreAmpOutStereoLeftChannelMeter.setVisible(mStereo);
        mHPFPreAmpOutStereoRightChannelMeter.setVisible(mStereo);

        mMeterPanel = new JPanel();
        mMeterPanel.setLayout(new BoxLayout(mMeterPanel, BoxLayout.X_AXIS));
        mMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mMeterPanel.add(mHPFPreAmpOutMonoChannelMeter);
        mMeterPanel.add(mHPFPreAmpOutStereoLeftChannelMeter);
        mMeterPanel.add(mHPFPreAmpOutStereoRightChannelMeter);
        // The panel is fixed to the size of the mono "off" image in both mono and stereo mode.
        cUtilityMethods.SetRigidSize(mMeterPanel, mMeterImages.mMonoMeterSmallMediumOff.getWidth(this), mMeterImages.mMonoMeterSmallMediumOff.getHeight(this));

        LayoutChannelDigitalAttenPanel();
    }

    /**
     * Builds the name, reset and colour controls. Name and colour are read from mLiveManager once,
     * at build time.
     */
    private void CreateChannelSettingsComponents()
    {
        mNameResetButton = new cJButton("Reset", mImageManager.mDL5000ButtonImages.mMediumLarge, mFontManager);
        mNameResetButton.addActionListener(new cNameResetButtonPressedActionListener());

        mNamePanel = new JPanel();
        mNameLabel = new cJLabel("Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mNameKeyboard = new cJKeyboardTextField(this, new cImediateApplyQuickMenuStringKeyboard(this, mNameLabel.getText(), false, cQuickMenuStringXMLKeys.eQuickStringType.CHANNEL_NAME, mDL5000SystemManager), "", 8, mFontManager);
        AssembleLabeledComponentPanel(mNamePanel, mNameLabel, mNameKeyboard);

        mColourPanel = new JPanel();
        mColourLabel = new cJLabel("Colour", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mColourComboBox = new cJComboBox(this, BACKLIGHT_COLOURS, new cJLCDBacklightColourCellRenderer(mFontManager), mAHNet, String.format("%s HPF Channel Backlight Colour Combobox", "Input "), mFontManager, mTraceManager);
        mColourComboBox.SetRigidSize(140, 35);
        AssembleLabeledComponentPanel(mColourPanel, mColourLabel, mColourComboBox);
        // Selects by enum ordinal. This holds only while BACKLIGHT_COLOURS lists the colours in
        // ordinal order from the first constant; otherwise the wrong item is shown.
        mColourComboBox.setSelectedIndex(mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber).ordinal());
        // The listener is added after the initial selection, so filling in the current colour does
        // not write it back.
        mColourComboBox.addItemListener(new cChannelColourComboBoxListener());

        mNameKeyboard.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber));

        mBlankNameMessage =  new cMessagePanel(this, "Error", "Channel Name Blank", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);

        LayoutChannelSettingsPanel();
    }

    /**
     * Builds a 126x38 thumbnail of two stacked panels of equal size.
     */
    private void CreateThumbnailComponents()
    {
        mThumbnailComponentPanel = new JPanel();
        mThumbnailComponentPanel.setBackground(null);
        // OverlayLayout places the panels on top of each other. The top panel is made transparent
        // so the bottom GridBag panel shows through.
        mThumbnailComponentPanel.setLayout(new OverlayLayout(mThumbnailComponentPanel));
        mThumnailTopPanel = new JPanel();
        cUtilityMethods.MakeTransparent(mThumnailTopPanel);
        mThumnailBottomPanel = new JPanel(new GridBagLayout());
        mThumnailBottomPanel.setBackground(null);
        mThumbnailComponentPanel.add(mThumnailTopPanel);
        mThumbnailComponentPanel.add(mThumnailBottomPanel);
        Dimension ThumbnailSize = new Dimension(126, 38);
        cUtilityMethods.SetRigidSize(mThumbnailComponentPanel, ThumbnailSize);
        cUtilityMethods.SetRigidSize(mThumnailTopPanel, ThumbnailSize);
        cUtilityMethods.SetRigidSize(mThumnailBottomPanel, ThumbnailSize);
    }

    /**
     * Builds the two surface option switches. Both start OFF, so the socket controls start with
     * their actions off once SetPreAmpWarning has run.
     */
    private void CreatePreAmpOptionComponents()
    {
        mPreAmpOptionLabel = new cJLabel("Channel PreAmp Option", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mPreAmpOnSurface = new cOnOffSwitch(mAHNet, "Channel PreAmp Option", mSwitchImages.mGreenLargeOnLatchingSwitch, "PreAmp on Surface", "PreAmp on Surface", true, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
        mPreAmpOnSurface.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
        mPreAmpOnSurface.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   // The thumbnail is rebuilt only outside full screen. The socket control state
                   // is updated in both modes.
                   if (!GetFullScreen())
                   {
                       ConfigureThumbnailComponentPanel();
                   }
                   SetPreAmpWarning();
               }
            }
        );
        mTrimOnSurface = new cOnOffSwitch(mAHNet, "Channel Trim Option", mSwitchImages.mGreenLargeOnLatchingSwitch, "Trim on Surface", "Trim on Surface", false, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
        mTrimOnSurface.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
    }

    /**
     * Turns the socket controls' actions on or off to follow the "PreAmp on Surface" switch. That
     * covers 48V, dual mic A/B, PAD, gain edits and socket select. mFortyEightVoltConfirmSwitch,
     * mDualMicABConfirmSwitch, mPADConfirmSwitch, mSocketGainTextField and mSocketSelectSwitch
     * must already exist, or this throws NullPointerException.
     */
    private void SetPreAmpWarning()
    {
        if (mPreAmpOnSurface.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
        {
            mFortyEightVoltConfirmSwitch.SetPressedAction(true);
            mDualMicABConfirmSwitch.SetPressedAction(true);
            // Gain edits are listened to only while the preamp switch is ON. The OFF branch
            // removes the listener again.
            AddUserControlListener(mSocketGainTextField);
            mPADConfirmSwitch.SetPressedAction(true);
            mSocketSelectSwitch.setEnabled(true);
        }
        else
        {
            mFortyEightVoltConfirmSwitch.SetPressedAction(false);
            mDualMicABConfirmSwitch.SetPressedAction(false);
            RemoveUserControlListener(mSocketGainTextField);
            mPADConfirmSwitch.SetPressedAction(false);
            mSocketSelectSwitch.setEnabled(false);
        }
    }

    private void LayoutFullScreenPreAmpOptionComponents()
    {
        // Clearing first lets this be called again without adding the components twice. When the
        // source test below fails, the panel is left empty.
        mPreAmpOptionPanel.removeAll();
        // The options appear only for an active physical input with net objects, or for an input
        // that is local to an expander.
        if (cHPFPreAmpDrvWin.IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true) || ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))
        {
            GridBagConstraints GBConst = new GridBagConstraints();

            GBConst.gridx           = 0;
            GBConst.gridy           = 0;
            GBConst.gridwidth       = 1;
            GBConst.gridheight      = 1;
            GBConst.fill            = GridBagConstraints.NONE;
            // The label is pinned to the top with weighty 0. Spare height is split equally between
            // the two switch rows, which each have weighty 1.
            GBConst.anchor          = GridBagConstraints.PAGE_START;
            GBConst.insets          = new Insets(0, 0, 0, 0);
            // With weightx 1 and fill NONE, each component keeps its preferred size and is centred
            // horizontally.
            GBConst.weightx         = 1;
            GBConst.weighty         = 0;
            mPreAmpOptionPanel.add(mPreAmpOptionLabel, GBConst);

            GBConst.gridx           = 0;
            GBConst.gridy           = 1;
            GBConst.gridwidth       = 1;
            GBConst.gridheight      = 1;
            GBConst.fill            = GridBagConstraints.NONE;
            GBConst.anchor          = GridBagConstraints.CENTER;
            GBConst.insets          = new Insets(0, 0, 0, 0);
            GBConst.weightx         = 1;
            GBConst.weighty         = 1;
            mPreAmpOptionPanel.add(mPreAmpOnSurface, GBConst);

            GBConst.gridx           = 0;
            GBConst.gridy           = 2;
            GBConst.gridwidth       = 1;
            GBConst.gridheight      = 1;
            GBConst.fill            = GridBagConstraints.NONE;
            GBConst.anchor          = GridBagConstraints.CENTER;
            GBConst.insets          = new Insets(0, 0, 0, 0);
            GBConst.weightx         = 1;
            GBConst.weighty         = 1;
            mPreAmpOptionPanel.add(mTrimOnSurface, GBConst);
        }
    }
}
