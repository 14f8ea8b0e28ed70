package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultStereoAwareNumberDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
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
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Window for one mix channel fed from an external input: picks the audio source, shows its meters
 * and edits the channel name and colour. It has a thumbnail layout and a full screen layout, and
 * it rebuilds its layout whenever the channel or the screen mode changes.
 */
public class cMixChannelExternalInputWin extends cProcessingWindowBase
{
    /**
     * HIDDEN_AND_SHOULD_REDISPLAY separates a popup that was hidden only because its parent hid
     * its popups from one that was dismissed.
     */
    protected enum eSourcePopupState
    {
        HIDDEN,
        HIDDEN_AND_SHOULD_REDISPLAY,
        DISPLAYING
    }

    protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
    private cMixConfigurationSettings.eChannelStripType mChannelStripType;
    private int mChannelStripTypeNumber;
    private int mChannelNumber;
    private boolean mStereo;
    private boolean mSkipLinkingEvents;
    private cFontManager mFontManager;
    private JPanel mRootJPanel;
    private cJLabel mTitleLabel;
    private JPanel mSourceSelectPanel;
    private JPanel mSourceSelectInnerPanel;
    private JPanel mApplyCancelPanel;
    private cJLabel mSourceSelectTiteLabel;
    private cJLabel mOptionNotFittedLabel;
    private JPanel mOptionNotFittedPanel;
    private cJComboBox mSourceSelectCombo;
    private JPanel mSourceSelectComboPanel;
    private JPanel mSourceSelectSlotCharacterPanel;
    private JPanel mSourceSelectPortNumberPanel;
    private cJStereoAwareNumberTextField mSourceSelectESChannelNumberTextField;
    private JPanel mSourceSelectESChannelNumberPanel;
    private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
    private JPanel mFXUnitNumberPanel;
    private cJLabel mReturnFoundLabel;
    private cJTickedBarMeter mHPFPreAmpOutMonoChannelMeter;
    private cJTickedBarMeter mHPFPreAmpOutStereoLeftChannelMeter;
    private cJTickedBarMeter mHPFPreAmpOutStereoRightChannelMeter;
    private JPanel mThumbnailComponentPanel;
    private JPanel mThumnailTopPanel;
    private JPanel mThumnailBottomPanel;
    private cJLabel mCurrentSourceLabel;
    private cJLabel mNameLabel;
    private cJKeyboardTextField mNameKeyboard;
    private JPanel mNamePanel;
    private cJButton mNameResetButton;
    private cJLabel mColourLabel;
    private cJComboBox mColourComboBox;
    private JPanel mColourPanel;
    private cMessagePanel mBlankNameMessage;
    private static final cLCDBacklightColours.eLCDBacklightColours[] BACKLIGHT_COLOURS = cIdentity.SELECTABLE_BACKLIGHT_COLOURS;
    private cJTriggeredPopup mChannelListPopup;

    
    private class cNameResetButtonPressedActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Resetting names the channel with its one-based number within its strip type. For
            // example, strip type number 4 gives the name "5".
            mLiveManager.SetChannelName(mChannelStripType, mChannelStripTypeNumber, "" + (mChannelStripTypeNumber + 1));
        }
    }

    private void CreateThumbnailComponents()
    {
        mThumbnailComponentPanel = new JPanel();
        mThumbnailComponentPanel.setBackground(null);
        mThumbnailComponentPanel.setLayout(new OverlayLayout(mThumbnailComponentPanel));

        mThumnailTopPanel = new JPanel();
        cUtilityMethods.MakeTransparent(mThumnailTopPanel);

        mThumnailBottomPanel = new JPanel(new GridBagLayout());
        mThumnailBottomPanel.setBackground(null);

        mThumbnailComponentPanel.add(mThumnailTopPanel);
        mThumbnailComponentPanel.add(mThumnailBottomPanel);

        // The container and both overlaid layers share one fixed size, so the top layer covers the
        // bottom layer exactly inside the OverlayLayout.
        Dimension ThumbnailSize = new Dimension(126, 78);

        cUtilityMethods.SetRigidSize(mThumbnailComponentPanel, ThumbnailSize);
        cUtilityMethods.SetRigidSize(mThumnailTopPanel, ThumbnailSize);
        cUtilityMethods.SetRigidSize(mThumnailBottomPanel, ThumbnailSize);

        mCurrentSourceLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mCurrentSourceLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    }


    private void CreateChannelSettingsComponents()
    {
        mNameResetButton = new cJButton("Reset", mImageManager.mDL5000ButtonImages.mMediumLarge, mFontManager);
        mNameResetButton.addActionListener(new cNameResetButtonPressedActionListener());

        mNamePanel = new JPanel();
        mNameLabel = new cJLabel("Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The keyboard applies the name straight away, and the 8 sets the field's size. The
        // initial text comes from the channel after the field is built.
        mNameKeyboard = new cJKeyboardTextField(this, new cImediateApplyQuickMenuStringKeyboard(this, mNameLabel.getText(), false, cQuickMenuStringXMLKeys.eQuickStringType.CHANNEL_NAME, (cDL5000SystemManager)mLiveManager), "", 8, mFontManager);
        AssembleLabeledComponentPanel(mNamePanel, mNameLabel, mNameKeyboard);

        mColourPanel = new JPanel();
        mColourLabel = new cJLabel("Colour", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mColourComboBox = new cJComboBox(this, BACKLIGHT_COLOURS, new cJLCDBacklightColourCellRenderer(mFontManager), mAHNet, String.format("%s HPF Channel Backlight Colour Combobox", "Mix "), mFontManager, mTraceManager);
        mColourComboBox.SetRigidSize(200,35);
        AssembleLabeledComponentPanel(mColourPanel, mColourLabel, mColourComboBox);

        // The combo's index is taken from the colour enum's ordinal. This assumes that
        // BACKLIGHT_COLOURS lists the colours in the same order as the enum.
        mColourComboBox.setSelectedIndex(mLiveManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).ordinal());
        // The listener is added only after the initial selection, so setting up the combo does not
        // send a colour change.
        mColourComboBox.addItemListener(new cChannelColourComboBoxListener());

        mNameKeyboard.SetText(mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
        
        mBlankNameMessage = new cMessagePanel(this, "Error", "Channel Name Blank", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);

        LayoutChannelSettingsPanel();
    }


    public void UnlinkPreAmpAndTrim()
    {
        // This is set before the preamp assignments are rebuilt with 255, so linking events are
        // ignored until ChannelSelected clears the flag.
        mSkipLinkingEvents = true;
        CreateDynamicPreAmpAssignments(255);
    }

    public void UnlinkChannel()
    {
        CreateDynamicDigAttenAssignments(255);
    }
    
    private class cChannelColourComboBoxListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            if(e.getStateChange() == ItemEvent.SELECTED)
            {
                if(e.getItem() instanceof cLCDBacklightColours.eLCDBacklightColours)
                {
                    // The colour is only sent when it differs from the stored one. This stops the
                    // setSelectedIndex calls made while refreshing from writing the same colour
                    // back.
                    if((cLCDBacklightColours.eLCDBacklightColours)e.getItem() != mLiveManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber))
                    {
                        // The value is read from the combo's current selection rather than from
                        // the event item. Both should be the same entry on a SELECTED event.
                        mLiveManager.SetChannelColour(mChannelStripType, mChannelStripTypeNumber, (cLCDBacklightColours.eLCDBacklightColours)mColourComboBox.getSelectedItem());
                    } 
                }
            }
        }
    }
    
    public void ChannelSelected(int NewChannelNumber, boolean Stereo)
    {
        // Linking events are handled again for the new channel. UnlinkPreAmpAndTrim sets this
        // flag, and only a new channel selection clears it.
        mSkipLinkingEvents = false;
        mChannelNumber = NewChannelNumber;
        // The strip type and the number within that type are both derived from the mix output
        // number. The name and colour calls below are keyed on this pair, not on mChannelNumber,
        // so both must be set before anything reads them.
        mChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
        mChannelStripTypeNumber = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
        
        mStereo = Stereo;

        // A stereo channel takes a linked pair of expander channel numbers, while a mono channel
        // takes a single one.
        if(mStereo)
        {
            mSourceSelectESChannelNumberTextField.SetStereo(cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_LINKED);
        }
        else
        {
            mSourceSelectESChannelNumberTextField.SetStereo(cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_NONE);
        }

        mFXUnitExpandedIOTextField.SetTargetStereo(mStereo);
        
        // Only one meter arrangement is visible at a time: the single mono meter, or the left and
        // right pair.
        mHPFPreAmpOutMonoChannelMeter.setVisible(!mStereo);
        mHPFPreAmpOutStereoLeftChannelMeter.setVisible(mStereo);
        mHPFPreAmpOutStereoRightChannelMeter.setVisible(mStereo);

        mNameKeyboard.SetText(mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
        UpdateChannelSettingsColour();

        // The source details are refreshed before SetSource and before the assignments are
        // rebuilt. The calls after it rely on the new channel's source.
        NewChannelAudioSourceDetails();

        SetSource();
        // Passing 0 builds the dig atten and preamp assignments for the new channel. The Unlink
        // methods pass 255 to these same builders instead.
        CreateDynamicDigAttenAssignments(0);
        CreateDynamicPreAmpAssignments(0);
        CreateMeteringAssignments();

        // The layout is rebuilt last, because the inner source panel depends on the source
        // selection made above.
        LayoutPanelFromCurrentSettings();
    }

    @Override
    public void AboutToShowWindow()
    {
        SetSource();
        LayoutPanelFromCurrentSettings();
        super.AboutToShowWindow();
    }

    @Override
    public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
    {
        // The base class hides its popups first. If the channel list popup was showing, it is
        // marked HIDDEN_AND_SHOULD_REDISPLAY rather than HIDDEN, so it can be shown again later
        // instead of being treated as closed by the user.
        super.AboutToHidePopups(DiscardPopupTyes);
        if(mPopupState == eSourcePopupState.DISPLAYING)
        {
            mChannelListPopup.HidePopup();
            mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
        }
    }

    public void FullScreenModeChanged(boolean FullScreen)
    {
        SetFullScreen(FullScreen);
        LayoutPanelFromCurrentSettings();
    }

    /**
     * This clears the window and rebuilds it for the current screen mode. It must run after
     * anything that changes which panels or source widgets should appear.
     */
    private void LayoutPanelFromCurrentSettings()
    {
        // Every component is removed first, so the full screen and thumbnail layouts never end up
        // adding children on top of each other.
        removeAll();

        if(GetFullScreen())
        {
            LayoutSourceSelectPanel();
            LayoutSourceSelectInnerPanel();
            LayoutFullScreenSocketPreAmpPanel();
            LayoutChannelSettingsPanel();
            // The full screen root panel is added with default constraints, which keeps it at its
            // preferred size and centred in the window.
            setLayout(new GridBagLayout());
            add(mRootJPanel, new GridBagConstraints());
            setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        }
        else
        {
            JPanel CenterPanel = new JPanel();
            CenterPanel.setLayout(new BoxLayout(CenterPanel, BoxLayout.X_AXIS));
            CenterPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);

            // A copy of the shared title size is made, so the rigid size settings below cannot
            // change the shared constant.
            Dimension TitleSize = new Dimension(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE);
            JPanel OverlayPanel = new JPanel();
            cUtilityMethods.MakeTransparent(OverlayPanel);
            OverlayPanel.setLayout(new OverlayLayout(OverlayPanel));
            cUtilityMethods.SetRigidSize(OverlayPanel, TitleSize);

            JPanel TitlePanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, TitleSize);

            JPanel LabelPanel = new JPanel(new GridBagLayout());
            cUtilityMethods.MakeTransparent(LabelPanel);
            cUtilityMethods.SetRigidSize(LabelPanel, TitleSize);

            GridBagConstraints GBConst = new GridBagConstraints();

            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0,0,0,0);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;

            LabelPanel.add(mTitleLabel, GBConst);
            LabelPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
            TitlePanel.setAlignmentX(Component.CENTER_ALIGNMENT);

            // In an OverlayLayout the component added first is painted on top, so the title label
            // sits above the white title bar image.
            OverlayPanel.add(LabelPanel);
            OverlayPanel.add(TitlePanel);

            JPanel TitleContainerPanel = new JPanel();
            cUtilityMethods.MakeTransparent(TitleContainerPanel);

            TitleContainerPanel.setLayout(new BoxLayout(TitleContainerPanel, BoxLayout.X_AXIS));
            TitleContainerPanel.add(Box.createRigidArea(new Dimension(4,5)));
            TitleContainerPanel.add(OverlayPanel);
            TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));

            ConfigureThumbnailComponentPanel();

            CenterPanel.add(Box.createHorizontalGlue());
            CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
            CenterPanel.add(mThumbnailComponentPanel);
            CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
            CenterPanel.add(Box.createHorizontalGlue());

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
            add(TitleContainerPanel); 
            add(Box.createVerticalGlue());
            add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
            add(CenterPanel);
            add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
            add(Box.createVerticalGlue());
            setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
        }

        // After removeAll and the re-adds, revalidate and repaint are needed for the new layout to
        // appear.
        revalidate();
        repaint();
    }

    private void LayoutSourceSelectPanel()
    {
        // The source select grid is nine columns wide. The title and the found label share the top
        // row, and below them sit the combo, the inner source panel and the apply and cancel
        // panel, each three columns wide.
        mSourceSelectPanel.removeAll();

        GridBagConstraints SourceSelectConst = new GridBagConstraints();

        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
        SourceSelectConst.insets = new Insets(0,0,0,0);
        SourceSelectConst.weightx = 1;
        SourceSelectConst.weighty = 0;
        mSourceSelectPanel.add(mSourceSelectTiteLabel, SourceSelectConst);

        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTH;
        SourceSelectConst.insets = new Insets(0,0,0,0);
        SourceSelectConst.weightx = 1;
        SourceSelectConst.weighty = 0;
        mSourceSelectPanel.add(mReturnFoundLabel, SourceSelectConst);

        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0,20,0,20);
        SourceSelectConst.weightx = 1;
        SourceSelectConst.weighty = 0;
        mSourceSelectPanel.add(mSourceSelectComboPanel, SourceSelectConst);

        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.BOTH;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0,0,0,0);
        SourceSelectConst.weightx = 0;
        SourceSelectConst.weighty = 1;
        mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst);

        SourceSelectConst.gridx = 6;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.VERTICAL;
        SourceSelectConst.anchor = GridBagConstraints.LINE_END;
        SourceSelectConst.insets = new Insets(0,0,0,0);
        SourceSelectConst.weightx = 1;
        SourceSelectConst.weighty = 1;
        mSourceSelectPanel.add(mApplyCancelPanel, SourceSelectConst);
    }

    private void LayoutSourceSelectInnerPanel()
    {
        mSourceSelectInnerPanel.removeAll();

        // The inner panel shows the controls that fit the selected source type. An invalid source
        // shows a warning instead of any controls.
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

        //If we are invalid add the invalid warning label
        if(cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
        {
            mSourceSelectInnerPanel.add(mOptionNotFittedPanel);
            mOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
            mSourceSelectInnerPanel.add(Box.createHorizontalGlue());
        }
        else if(ComboSelectSource.mSourceType.IsPhysicalInput())
        {
            mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
            mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
        }
        else if(ComboSelectSource.mSourceType.IsRemote())
        {
            if(ComboSelectSource.IsExpander())
            {
                // The cast is only made after IsExpander has returned true.
                cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)ComboSelectSource;
                // An expander's local inputs are chosen like physical inputs, by slot and port.
                // Any other remote source is chosen by expander channel number.
                if(ExpanderSource.IsLocalInputs())
                {
                    mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
                    mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
                }
                else
                {
                    mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel);
                }
            }
            else
            {
                mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel);
            }
        }
        else if(ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            mSourceSelectInnerPanel.add(mFXUnitNumberPanel);
        }

        mSourceSelectPanel.revalidate();
        mSourceSelectPanel.repaint();
    }
}
