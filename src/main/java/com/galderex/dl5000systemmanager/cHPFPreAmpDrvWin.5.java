package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJWidthControl;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Processing window for an input's preamp, HPF and stereo image settings. It is laid out either
 * full screen or as a thumbnail, depending on GetFullScreen().
 */
public class cHPFPreAmpDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent
{

    private boolean mStereo;

    private cSwitchImages mSwitchImages;
    private cFontManager mFontManager;

    private JPanel mRootJPanel;

    private JPanel mSourceSelectPanel;
    private JPanel mSourceSelectInnerPanel;
    private JPanel mApplyCancelPanel;

    private cJLabel mTitleLabel;
    private cJLabel mSourceSelectTiteLabel;
    private cJLabel mOptionNotFittedLabel;
    private JPanel mOptionNotFittedPanel;
    private cJComboBox mSourceSelectCombo;
    private JPanel mSourceSelectComboPanel;
    private JPanel mSourceSelectSlotCharacterPanel;
    private JPanel mSourceSelectPortNumberPanel;
    private cJLabel mSourceSelectLeftESChannelNumberLabel;
    private JPanel mSourceSelectLeftESChannelNumberPanel;
    private JPanel mSourceSelectRightESChannelNumberPanel;
    private JPanel mFXUnitNumberPanel;

    private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
    private cJLEDLatchingSwitch mPADLEDSwitch;
    private cConfirmationSwitchDecorator mPADConfirmSwitch;
    private cJGainTextField mSocketGainTextField;
    private cJMomentarySwitch mSocketSelectSwitch;

    private cOnOffSwitch mPreAmpOnSurface;
    private cOnOffSwitch mTrimOnSurface;

    private cJLabel mHPFTitle;
    private cJLabel mHPFInOutLabel;
    private cJLEDLatchingSwitch mHPFInOutLEDSwitch;
    private JPanel mHPFInOutButtonPanel;

    private JPanel mHPFSelectSwitchPanel;
    private cJLabel mHPFSelectLabel;
    private cJMomentarySwitch mHPFSelectSwitch;

    private cJLabel mFreqLabel;
    private cJFreqTextField mFreqTextField;
    private JPanel mFreqPanel;

    private cJFreqTextField mThumbnailFreqTextField;

    private cSPlaneParametricWidget mHPFSPlaneParametricWidget;
    private JPanel mGraphPanel;

    private cJLabel mStereoImageTitle;
    private cJLabel mStereoModeComboLabel;
    private cJComboBox mStereoModeCombo;
    private JPanel mStereoModeComboPanel;
    private cJLabel mStereoWidthLabel;
    private cJWidthControl mStereoWidthControl;
    private JPanel mStereoWidthPanel;

    private JPanel mThumbnailComponentPanel;
    private cJLabel mReturnFoundLabel;

    /**
     * Builds the HPF controls: in/out switch, select switch, response graph and two frequency
     * fields. The frequency fields are one for full screen and one for the thumbnail.
     */
    private void CreateHPFPanelComponents()
    {
        mHPFTitle = new cJLabel("HPF", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mHPFInOutButtonPanel = new JPanel();
        mHPFInOutLabel = new cJLabel("In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mHPFInOutLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF In Out Switch", "Input "), mSwitchImages.mLightGreyLEDSwitch, true, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
        AssembleLabeledComponentPanel(mHPFInOutButtonPanel, mHPFInOutLabel, mHPFInOutLEDSwitch);

        mHPFSelectSwitchPanel = new JPanel();
        mHPFSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        mHPFSelectSwitch = new cJMomentarySwitch();
        mHPFSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);

        ButtonModel Model;
        // The select switch model is built while the registry router's message polling is locked.
        // The unlock sits in finally so a throwing constructor cannot leave polling locked.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s HPF Select Switch", "Input "), true, true, mHPFSelectLabel, mTraceManager);
        }
        finally
        {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        // The model is attached only after the lock is released, so setModel runs with polling
        // active again.
        mHPFSelectSwitch.setModel(Model);

        AssembleLabeledComponentPanel(mHPFSelectSwitchPanel, mHPFSelectLabel, mHPFSelectSwitch);

        mHPFSPlaneParametricWidget = new cSPlaneParametricWidget("HPF Graph", cSPlaneParametricWidget.ePEQModes.HPF_FILTER, cIdentity.HPF_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
        mHPFSPlaneParametricWidget.SetFillSeparateCurves(true);
        // The graph gets a fixed size so the thumbnail layout can take its height from it.
        mHPFSPlaneParametricWidget.SetRigidSize(GetPEQGraphDisplayDimension());

        mGraphPanel = new JPanel();
        mGraphPanel.setLayout(new BoxLayout(mGraphPanel, BoxLayout.Y_AXIS));
        mGraphPanel.add(mHPFSPlaneParametricWidget);
        mGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
        mGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mGraphPanel.putClientProperty("Mouse Redirecton Enabled", true);

        mFreqPanel = new JPanel();
        mFreqLabel = new cJLabel("Freq", 0, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The full screen field and the thumbnail field share the same bounds, 10699 and 30615.
        // Change both together.
        mFreqTextField = new cJFreqTextField(mAHNet, String.format("%s HPF Freq TFT Edit Box", "Input "), 10699, 30615, mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mFreqPanel, mFreqLabel, mFreqTextField);

        AddUserControlListener(mFreqTextField);

        // The thumbnail field is borderless with a fixed size so it fits in the narrow thumbnail
        // column. It is not given a user control listener, unlike mFreqTextField.
        mThumbnailFreqTextField = new cJFreqTextField(mAHNet, String.format("%s HPF Freq TFT Edit BoxThumbnail", "Input "), 10699, 30615, mFontManager, mTraceManager);
        mThumbnailFreqTextField.setBorder(null);
        mThumbnailFreqTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
    }

    /**
     * Builds the stereo mode combo and the width control. Only the width control is given a user
     * control listener.
     */
    private void CreateStereoImageComponents()
    {
        mStereoImageTitle = new cJLabel("Stereo Image", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mStereoModeComboPanel = new JPanel();
        mStereoModeComboLabel = new cJLabel("Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mStereoModeCombo = new cJComboBox(this, STEREO_MODES, mAHNet, "Stereo Mode Combo Box", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mStereoModeComboPanel, mStereoModeComboLabel, mStereoModeCombo);
        // The size is fixed after assembly, so the combo stays 125 x 31 whatever its content.
        mStereoModeCombo.SetRigidSize(125, 31);

        mStereoWidthPanel = new JPanel();
        mStereoWidthLabel = new cJLabel("Width", 0, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mStereoWidthControl = new cJWidthControl(mAHNet, "Stereo Width TFT Edit Box", mImageManager.mDL5000EyebrowIcons.mWidthIcons, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_80_80_80, mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mStereoWidthPanel, mStereoWidthLabel, mStereoWidthControl);

        AddUserControlListener(mStereoWidthControl);
    }

    /**
     * Rebuilds this window's whole component tree for the current full screen setting. It can be
     * called again on a mode change because it starts from removeAll().
     */
    private void LayoutPanelFromCurrentSettings()
    {
        // Clears the previous layout. Without this, switching mode would add a second copy of
        // every panel.
        removeAll();
        if (GetFullScreen())
        {
            LayoutSourceSelectPanel();
            LayoutSourceSelectInnerPanel();
            LayoutFullScreenSocketPreAmpPanel();
            LayoutFullScreenPreAmpOptionComponents();
            LayoutFullScreenHPFPanel();
            LayoutFullScreenStereoImagePanel();

//-----------------------------------------------------------------------------------------------------------------------------------------
// Finish Root layout
//-----------------------------------------------------------------------------------------------------------------------------------------
            setLayout(new GridBagLayout());
            // With default constraints the root panel keeps its preferred size and sits centred in
            // the window.
            add(mRootJPanel, new GridBagConstraints());
            setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        }
        else
        {
            JPanel CenterPanel;
            CenterPanel = new JPanel();
            CenterPanel.setLayout(new BoxLayout(CenterPanel, BoxLayout.X_AXIS));
            CenterPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);

//----------------------------------------------------------------------------------------------------------------------------------
// Layout Non Full screen version
//----------------------------------------------------------------------------------------------------------------------------------
            Dimension TitleSize;
            JPanel TitlePanel;
            JPanel OverlayPanel;
            JPanel TitleContainerPanel;
            JPanel LabelPanel;
            JPanel InfoPanel;
            GridBagConstraints GBConst;

            // This is a copy of the shared constant, so the rigid sizes set below work on their
            // own Dimension.
            TitleSize = new Dimension(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE);

            OverlayPanel = new JPanel();
            cUtilityMethods.MakeTransparent(OverlayPanel);
            OverlayPanel.setLayout(new OverlayLayout(OverlayPanel));
            cUtilityMethods.SetRigidSize(OverlayPanel, TitleSize);

            TitlePanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, TitleSize);

            LabelPanel = new JPanel(new GridBagLayout());
            cUtilityMethods.MakeTransparent(LabelPanel);
            cUtilityMethods.SetRigidSize(LabelPanel, TitleSize);

            GBConst = new GridBagConstraints();
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 0.0d;
            GBConst.weighty = 0.0d;

            LabelPanel.add(mTitleLabel, GBConst);

            // Both layers are centred on the X axis so OverlayLayout stacks the title text exactly
            // over the title bar.
            LabelPanel.setAlignmentX(0.5f);
            TitlePanel.setAlignmentX(0.5f);

            // In an overlay the child at index 0 paints on top. LabelPanel must therefore be added
            // before TitlePanel, or the bar would hide the title.
            OverlayPanel.add(LabelPanel);
            OverlayPanel.add(TitlePanel);

            TitleContainerPanel = new JPanel();
            cUtilityMethods.MakeTransparent(TitleContainerPanel);
            TitleContainerPanel.setLayout(new BoxLayout(TitleContainerPanel, BoxLayout.X_AXIS));
            TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
            TitleContainerPanel.add(OverlayPanel);
            TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));


            InfoPanel = new JPanel();
            InfoPanel.setLayout(new BoxLayout(InfoPanel, BoxLayout.Y_AXIS));
            InfoPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);

            ConfigureThumbnailComponentPanel();
            InfoPanel.add(mThumbnailComponentPanel);

            InfoPanel.add(Box.createRigidArea(new Dimension(5, 5)));

            // The height is the graph's current height plus 8. The raised and lowered bevel
            // borders add 2 px per side each, which is 4 top and 4 bottom. The width is fixed at
            // 127.
            cUtilityMethods.SetRigidSize(mGraphPanel, 127, mHPFSPlaneParametricWidget.getSize().height + 8);
            mGraphPanel.setAlignmentX(0.5f);
            InfoPanel.add(mGraphPanel);

            InfoPanel.add(Box.createRigidArea(new Dimension(5, 5)));
            InfoPanel.add(mThumbnailFreqTextField);
            InfoPanel.add(Box.createRigidArea(new Dimension(5, 5)));

            InfoPanel.add(Box.createVerticalGlue());

            CenterPanel.add(Box.createHorizontalGlue());
            CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
            CenterPanel.add(InfoPanel);
            CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
            CenterPanel.add(Box.createHorizontalGlue());


            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
            add(TitleContainerPanel);
            add(Box.createVerticalGlue());
            add(Box.createRigidArea(new Dimension(5, 5)));
            add(CenterPanel);
            add(Box.createRigidArea(new Dimension(5, 5)));
            add(Box.createVerticalGlue());
            setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
        }
        // The child tree has changed, so layout and paint are redone before permissions are
        // applied to the components now shown.
        revalidate();
        repaint();
        // Permissions are re-applied after every rebuild, in both full screen and thumbnail mode.
        RevalidateCurrentSecurityPolicy();
    }

    @Override
    protected void RevalidateCurrentSecurityPolicy()
    {
        // Every preamp control is gated by PREAMP_CONTROL. The HPF and stereo image controls are
        // not gated here.
        GetUserPermission(mSocketGainTextField, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mFortyEightVoltConfirmSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
        // Both the confirmation decorators and their intercept components are gated. Otherwise the
        // wrapped control would still react when the decorator is locked.
        GetUserPermission(mFortyEightVoltConfirmSwitch.GetInterceptComponent(), cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mPADLEDSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mPADConfirmSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mPADConfirmSwitch.GetInterceptComponent(), cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mPreAmpOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mTrimOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mSocketSelectSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
    }

    private void LayoutSourceSelectPanel()
    {
        // Clears the old cells before re-adding, so repeated layouts do not pile up components.
        mSourceSelectPanel.removeAll();

        GridBagConstraints SourceSelectConst;
        // One constraints object is reused for every cell. GridBagLayout copies the constraints on
        // add, so every field is set again before each add.
        SourceSelectConst = new GridBagConstraints();
        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 1d;
        SourceSelectConst.weighty = 0d;
        mSourceSelectPanel.add(mSourceSelectTiteLabel, SourceSelectConst);

        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTH;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 1d;
        SourceSelectConst.weighty = 0d;
        // Row 0 holds the title in columns 0-2 and the return found label in columns 3-5.
        mSourceSelectPanel.add(mReturnFoundLabel, SourceSelectConst);


        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0, 20, 0, 20);
        SourceSelectConst.weightx = 1d;
        SourceSelectConst.weighty = 0d;
        // Rows 1-3 hold the combo in columns 0-2, the inner panel in columns 3-5 and apply/cancel
        // in columns 6-8.
        mSourceSelectPanel.add(mSourceSelectComboPanel, SourceSelectConst);

        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.BOTH;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        // The inner panel takes no extra width, so spare width goes to the combo and apply/cancel
        // cells.
        SourceSelectConst.weightx = 0d;
        SourceSelectConst.weighty = 1d;
        mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst);


        SourceSelectConst.gridx = 6;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.VERTICAL;
        SourceSelectConst.anchor = GridBagConstraints.LINE_END;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 1d;
        SourceSelectConst.weighty = 1d;
        mSourceSelectPanel.add(mApplyCancelPanel, SourceSelectConst);
    }

    /**
     * Refills the inner panel with the fields that match the selected source's type. The mono or
     * stereo channel fields are chosen from mStereo.
     */
    private void LayoutSourceSelectInnerPanel()
    {
        mSourceSelectInnerPanel.removeAll();

        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();

        // This test must stay first, because every later branch reads
        // ComboSelectSource.mSourceType.
        if (cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
        {
            mSourceSelectInnerPanel.add(mOptionNotFittedPanel);
            // An invalid source shows only its warning text, pushed left by the glue.
            mOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
            mSourceSelectInnerPanel.add(Box.createHorizontalGlue());
        }
        else if (ComboSelectSource.mSourceType.IsPhysicalInput())
        {
            mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
            mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
        }
        else if (ComboSelectSource.mSourceType.IsRemote())
        {
            if (ComboSelectSource.IsExpander())
            {
                cExpanderRackSourceSelectSources ExpanderSource;
                // This cast is reached only when IsExpander() is true.
                ExpanderSource = (cExpanderRackSourceSelectSources) ComboSelectSource;
                // Expander local inputs are addressed by slot and port, like a physical input.
                // Other expander sources are addressed by channel number.
                if (ExpanderSource.IsLocalInputs())
                {
                    mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
                    mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
                }
                else
                {
                    mSourceSelectInnerPanel.add(mSourceSelectLeftESChannelNumberPanel);
                    // The right channel field appears only in stereo. The left label text changes
                    // to match, so a mono window never shows "Left".
                    if (mStereo)
                    {
                        mSourceSelectLeftESChannelNumberLabel.SetText("Channel Left");
                        mSourceSelectInnerPanel.add(mSourceSelectRightESChannelNumberPanel);
                    }
                    else
                    {
                        mSourceSelectLeftESChannelNumberLabel.SetText("Channel");
                    }
                }
            }
            else
            {
                mSourceSelectInnerPanel.add(mSourceSelectLeftESChannelNumberPanel);
                if (mStereo)
                {
                    mSourceSelectLeftESChannelNumberLabel.SetText("Channel Left");
                    mSourceSelectInnerPanel.add(mSourceSelectRightESChannelNumberPanel);
                }
                else
                {
                    mSourceSelectLeftESChannelNumberLabel.SetText("Channel");
                }
            }
        }
        else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            mSourceSelectInnerPanel.add(mFXUnitNumberPanel);
        }
        else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
        {
        }

        // The outer panel is revalidated because the inner panel's contents, and so its preferred
        // size, may have changed.
        mSourceSelectPanel.revalidate();
        mSourceSelectPanel.repaint();
    }
}
