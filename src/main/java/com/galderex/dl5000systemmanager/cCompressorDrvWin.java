package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainOverTimeTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStringTextField;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTextFieldWithTFTFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedScrollMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cCompGraphDisplayWin;
import com.galderex.ilive.cCompressorIntMess;
import com.galderex.ilive.cCompressorTypeComboBoxIntermediate;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iCompGraphDisplayWinParent;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.iSideChainParent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Processing window for one channel's compressor: a side-chain section (source select, in/out,
 * filter graph with HPF/LPF edits, select switch), a main section (attack, release, auto, type,
 * knee, ratio, threshold, gain, parallel dry/wet, in/out, select) and meters, all bound to the
 * channel through parameter links.
 */
public class cCompressorDrvWin extends cProcessingWindowBase
                                  implements    iPEQGraphDisplayWinParent,
                                                iCompGraphDisplayWinParent,
                                                iSideChainParent
{
    /**
     * Edge length in pixels shared by the full screen compressor graph (SIZE x SIZE) and the
     * length given to the gain reduction histogram, so the two stay the same size.
     */
    private static final int SIZE = 260;

    // Main Class constructor sections ---------------------------------------------------------------------------------|

    /**
     * Construct a cCompressorDrvWin object.
     * @param   Parent parent window
     */
    public cCompressorDrvWin(   cDL5000WindowBase Parent,
                                String CompTypePrependString,
                                cMixConfigurationSettings.eiDRLiveChannelType ChannelType,
                                boolean FullScreen,
                                cDL5000SystemManager DL5000SystemManager )
    {
        // Everything after this uses fields the base class sets up (mImageManager, mLiveManager,
        // mAHNet, mBorderRepository), so super must run first.
        super( Parent, DL5000SystemManager, FullScreen );

        mCompTypePrependString = CompTypePrependString;
        mChannelType = ChannelType;

        mMeterImages = mImageManager.mMeterImages;
        mSwitchImages = mImageManager.mSwitchImages;

        mFontManager = mLiveManager.GetFontManager();

        // The background panels and the library window must exist before layout, because
        // LayoutPanelFromCurrentSettings adds components into them.
        CreateBackgroundImagePanelLayer();

        CreateSubComponents();

        CreateSubPanels();

        // Layout needs both the sub components and the graph/histogram sub panels built, so it
        // comes after CreateSubComponents and CreateSubPanels.
        LayoutPanelFromCurrentSettings();

        AddListeners();

        // Static links reference object names of controls created above, so they can only be built
        // once those controls exist.
        CreateStaticSCAssignments();
        CreateStaticCompAssignments();

        // The intermediate name must be worked out before the dynamic comp links, because
        // CreateDynamicCompAssignments returns early while it is null.
        CreateCompIntermediateName();
        // mChannelNumber is still 0 and mStereo still false here, so the first links are made for
        // channel 0 in mono; ChannelSelected redoes them for the real channel.
        CreateDynamicSCAssignments( 0 );
        CreateDynamicCompAssignments( 0 );
    }

    /**
     * Remove all of the Message Linkings attached to this Object.
     *
     * All listeners should be removed,
     * circular links broken, etc etc.
     */
    @Override public void Destruct()
    {
        // Each control is destructed once and then nulled, so a second call to Destruct skips it
        // instead of destructing it twice.
        if( mCompInOutLEDSwitch != null ) { mCompInOutLEDSwitch.Destruct(); mCompInOutLEDSwitch = null; }
        if( mSideChainComboBoxIntermediate != null ) { mSideChainComboBoxIntermediate.Destruct(); mSideChainComboBoxIntermediate = null; }
        if( mSCInOutLEDSwitch != null ) { mSCInOutLEDSwitch.Destruct(); mSCInOutLEDSwitch = null; }
        if( mSCFDisplayWin != null ) { mSCFDisplayWin.Destruct(); mSCFDisplayWin = null; }
        if( mSCFHFTextField != null ) { mSCFHFTextField.Destruct(); mSCFHFTextField = null; }
        if( mSCFLFTextField != null ) { mSCFLFTextField.Destruct(); mSCFLFTextField = null; }
        if( mSCFSelectSwitch != null ) { mSCFSelectSwitch.Destruct(); mSCFSelectSwitch = null; }
        if( mCompAttackTextField != null ) { mCompAttackTextField.Destruct(); mCompAttackTextField = null; }
        if( mCompReleaseTextField != null ) { mCompReleaseTextField.Destruct(); mCompReleaseTextField = null; }
        if( mCompAutoLEDSwitch != null ) { mCompAutoLEDSwitch.Destruct(); mCompAutoLEDSwitch = null; }
        if( mCompressorTypeComboBoxIntermediate != null ) { mCompressorTypeComboBoxIntermediate.Destruct(); mCompressorTypeComboBoxIntermediate = null; }
        if( mCompSelectSwitch != null ) { mCompSelectSwitch.Destruct(); mCompSelectSwitch = null; }
        if( mCompSCOutputMeter != null ) { mCompSCOutputMeter.Destruct(); mCompSCOutputMeter = null; }
        if( mCompOutMonoChannelMeter != null ) { mCompOutMonoChannelMeter.Destruct(); mCompOutMonoChannelMeter = null; }
        if( mCompOutStereoLeftChannelMeter != null ) { mCompOutStereoLeftChannelMeter.Destruct(); mCompOutStereoLeftChannelMeter = null; }
        if( mCompOutStereoRightChannelMeter != null ) { mCompOutStereoRightChannelMeter.Destruct(); mCompOutStereoRightChannelMeter = null; }
        if( mCompGRMeter != null ) { mCompGRMeter.Destruct(); mCompGRMeter = null; }
        if( mCompGraphDisplayWin != null ) { mCompGraphDisplayWin.Destruct(); mCompGraphDisplayWin = null; }
        if( mCompHistogramMeter != null ) { mCompHistogramMeter.Destruct(); mCompHistogramMeter = null; }

        if( mCompKneeLEDSwitch != null ) { mCompKneeLEDSwitch.Destruct(); mCompKneeLEDSwitch = null; }
        if( mCompRatioTextField != null ) { mCompRatioTextField.Destruct(); mCompRatioTextField = null; }
        if( mCompThresholdTextField != null ) { mCompThresholdTextField.Destruct(); mCompThresholdTextField = null; }
        if( mCompGainTextField != null ) { mCompGainTextField.Destruct(); mCompGainTextField = null; }

        if( mParallelSwitch != null ) { mParallelSwitch.Destruct(); mParallelSwitch = null; }
        if( mDryControl != null ) { mDryControl.Destruct(); mDryControl = null; }
        if( mWetControl != null ) { mWetControl.Destruct(); mWetControl = null; }
        if( mFakeDryControl != null ) { mFakeDryControl.Destruct(); mFakeDryControl = null; }
        if( mFakeWetControl != null ) { mFakeWetControl.Destruct(); mFakeWetControl = null; }

        // The library window was registered as a child window in CreateBackgroundImagePanelLayer,
        // so it is also taken out of the child list here before the base class tears down.
        if( mLibraryPanel != null )
        {
            mLibraryPanel.Destruct();
            RemoveChildcWindowBase( mLibraryPanel );
            mLibraryPanel = null;
        }

        // The base class is torn down last, after every control this class owns has released its
        // links.
        super.Destruct();
    }

    private void  CreateBackgroundImagePanelLayer()
    {
        mTitleLabel = new cJLabel( "COMPRESSOR", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager );

        Dimension SCSSize = new Dimension( 265, 343 );
        Dimension MainSize = new Dimension( 520, 508 );

        mSCSPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                            cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SCSSize );
        mMainPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                            cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainSize );
        // The library window gets no target names here; CreateCompIntermediateName sets them once
        // a channel is known.
        mLibraryPanel = new cLibraryWin( this, "COMP", null, cIdentity.STANDARD_LIBRARY_SIZE, (cDL5000SystemManager)mLiveManager );
        AddChildcWindowBase( mLibraryPanel );

        //-----------------------------------------------------------------------------------------------------------
        Dimension CompAttackReleaseComponentSize = new Dimension( 330, 85 );
        Dimension CompKneeRatioThresholdGainComponentSize = new Dimension( 130, 349 );
        Dimension CompParallelPathComponentSize = new Dimension( 170, 130 );
        mCompAttackReleaseComponentPanel =       new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
                                                                         cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, CompAttackReleaseComponentSize );
        mCompKneeRatioThresholdGainComponentPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
                                                                            cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                                                                            CompKneeRatioThresholdGainComponentSize );
        mCompParallelPathComponentPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
                                                                  cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, CompParallelPathComponentSize );
        //-----------------------------------------------------------------------------------------------------------
        mRootJPanel = new JPanel( new GridBagLayout() );
        GridBagConstraints RootJPanelGBConst = new GridBagConstraints();
        RootJPanelGBConst.gridx = 0;                                                // Grid x coordinate
        RootJPanelGBConst.gridy = 0;                                                // Grid y coordinate
        RootJPanelGBConst.gridwidth = 1;                                            // Cell span in x direction
        RootJPanelGBConst.gridheight = 1;                                           // Cell span in y direction
        RootJPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
        RootJPanelGBConst.anchor = GridBagConstraints.CENTER;                       // Set the position within its display area where components are placed.
        RootJPanelGBConst.insets = new Insets( 0, 0, 5, 5 );                        // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        RootJPanelGBConst.weightx = 0.0;                                            // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        RootJPanelGBConst.weighty = 0.0;                                            // How extra vertical space shall be distributed. when the container is larger than the display area needs.
        // Root grid: side-chain panel at (0,0), library below it at (0,1), and the main panel at
        // column 1 spanning both rows.
        mRootJPanel.add( mSCSPanel, RootJPanelGBConst );

        RootJPanelGBConst.gridx = 0;
        RootJPanelGBConst.gridy = 1;
        RootJPanelGBConst.gridwidth = 1;
        RootJPanelGBConst.gridheight = 1;
        RootJPanelGBConst.fill = GridBagConstraints.NONE;
        RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
        RootJPanelGBConst.insets = new Insets( 0, 0, 0, 5 );
        RootJPanelGBConst.weightx = 0.0;
        RootJPanelGBConst.weighty = 0.0;
        mRootJPanel.add( mLibraryPanel, RootJPanelGBConst );

        RootJPanelGBConst.gridx = 1;
        RootJPanelGBConst.gridy = 0;
        RootJPanelGBConst.gridwidth = 1;
        // Spans two rows so the main panel stands beside both the side-chain panel and the
        // library.
        RootJPanelGBConst.gridheight = 2;
        RootJPanelGBConst.fill = GridBagConstraints.NONE;
        RootJPanelGBConst.anchor = GridBagConstraints.CENTER;
        RootJPanelGBConst.insets = new Insets( 0, 0, 0, 0 );
        RootJPanelGBConst.weightx = 0.0;
        RootJPanelGBConst.weighty = 0.0;
        mRootJPanel.add( mMainPanel, RootJPanelGBConst );

        mRootJPanel.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
    }

    private void CreateSubComponents()
    {
        CreateSCPanelComponents();

        CreateMainPanelComponents();
    }

    private void CreateSCPanelComponents()
    {
        mSideChainTitle = new cJLabel( "Side Chain", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_TITLE_STYLE, mFontManager );
        mSideChainComboBoxIntermediate = new cSideChainComboBoxIntermediate( String.format( "%s Comp Side Chain Source Select Combo", mCompTypePrependString ),
                                                                             this, this,
                                                                             "CompSideChainComboBoxIntermediate" + mCompTypePrependString,
                                                                             mLiveManager );
        // Fixed size for the source combo so the side-chain panel keeps its 265 pixel width.
        mSideChainComboBoxIntermediate.mSideChainCombo.SetRigidSize( 215, 26 );

        mSCInOutPanel = new JPanel();
        mSCInOutLabel = new cJLabel( "In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mSCInOutLEDSwitch = new cJLEDLatchingSwitch( mAHNet, String.format( "%s Comp Side Chain In Out Switch", mCompTypePrependString ),
                                                     mSwitchImages.mLightGreyLEDSwitch,
                                                     true, true,
                                                     cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager );

        AssembleLabeledComponentPanel( mSCInOutPanel, mSCInOutLabel, mSCInOutLEDSwitch );

        mSCFSelectSwitchPanel = new JPanel();
        mSCFSelectLabel = new cJLabel( "Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mSCFSelectSwitch = new cJMomentarySwitch();
        mSCFSelectSwitch.SetButtonImages( mSwitchImages.mSelectSwitch );
        // The registry poll lock is held while the switch model is built and released in finally,
        // so an exception in the constructor cannot leave the lock held.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        ButtonModel Model;
        try
        {
            // Uses %S, so the prepend string goes into this object name in upper case, unlike the
            // other names built with %s.
            Model = new cNoInformDefaultMomentarySwitchModelDrv( mAHNet, String.format( "%S Comp Side Chain Select Switch", mCompTypePrependString ), true, true, mSCFSelectLabel, mTraceManager );
        }
        finally{ mAHNet.GetRegistryRouter().MessagesPollUnLock(); }
        mSCFSelectSwitch.setModel( Model );
        AssembleLabeledComponentPanel( mSCFSelectSwitchPanel, mSCFSelectLabel, mSCFSelectSwitch );

        mSCFDisplayWin = new cSPlaneParametricWidget( String.format( "%s Comp SCF Graph", mCompTypePrependString ),
                                                      cSPlaneParametricWidget.ePEQModes.TWO_BAND_SIDECHAIN_FILTER,
                                                      cIdentity.SIDE_CHAIN_GRAPH_STYLE_DATA,
                                                      mAHNet, mFontManager, mTraceManager );
        // Each filter band is filled on its own in the graph instead of as one combined curve.
        mSCFDisplayWin.SetFillSeparateCurves( true );
        mSCFDisplayWin.SetRigidSize( GetPEQGraphDisplayDimension() );

        mSCLFPanel = new JPanel();
        mLFLabel = new cJLabel( "", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        // The "HPF" box goes in the panel named mSCLFPanel and the "LPF" box, held in
        // mSCFLFTextField, in mSCHFPanel; both labels are empty.
        mSCFHFTextField = new cJFreqTextField( mAHNet, String.format( "%s Comp Side Chain HPF TFT Edit Box", mCompTypePrependString ), 0x4197, 0xB92E, mFontManager, mTraceManager );

        AssembleLabeledComponentPanel( mSCLFPanel, mLFLabel, mSCFHFTextField );

        mSCHFPanel = new JPanel();
        mHFLabel = new cJLabel( "", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mSCFLFTextField = new cJFreqTextField( mAHNet, String.format( "%s Comp Side Chain LPF TFT Edit Box", mCompTypePrependString ), 0x5853, 0xCFEA, mFontManager, mTraceManager );

        AssembleLabeledComponentPanel( mSCHFPanel, mHFLabel, mSCFLFTextField );

        // Both filter frequency boxes take part in the window's user control handling.
        AddUserControlListener( mSCFLFTextField );
        AddUserControlListener( mSCFHFTextField );
    }

    private void CreateMainPanelComponents()
    {
        mAttackPanel = new JPanel();
        mAttackLabel = new cJLabel( "Attack", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        // The attack box works on a raw range of 0 to 0x7F (0 to 127).
        mCompAttackTextField = new cJTimeTextField( cCompressorIntMess.COMP_ATTACK_EXP, cCompressorIntMess.COMP_ATTACK_OFFSET, false, mAHNet, String.format( "%s Comp Attack Edit Box", mCompTypePrependString ), 0, 0x7F, mFontManager, mTraceManager );

        AssembleLabeledComponentPanel( mAttackPanel, mAttackLabel, mCompAttackTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        mReleasePanel = new JPanel();
        mReleaseLabel = new cJLabel( "Release", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        // The release box uses the same 0 to 0x7F raw range as attack.
        mCompReleaseTextField = new cJGainOverTimeTextField( cCompressorIntMess.COMP_RELEASE_EXP, cCompressorIntMess.COMP_RELEASE_OFFSET, mAHNet, String.format( "%s Comp Release Edit Box", mCompTypePrependString ), 0, 0x7F, mFontManager, mTraceManager );

        AssembleLabeledComponentPanel( mReleasePanel, mReleaseLabel, mCompReleaseTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        mCompTypeSelectPanel = new JPanel();
        mCompTypeSelectLabel = new cJLabel( "Type", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mCompressorTypeComboBoxIntermediate = new cCompressorTypeComboBoxIntermediate( String.format( "%s Comp Type Select Combo", mCompTypePrependString ), this,
                                                                                       "CompressorTypeComboBoxIntermediate" + mCompTypePrependString,
                                                                                       cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mLiveManager );
        mCompressorTypeComboBoxIntermediate.mCompressorCombo.SetRigidSize( 155, 30 );

        AssembleLabeledComponentPanel( mCompTypeSelectPanel, mCompTypeSelectLabel, mCompressorTypeComboBoxIntermediate.mCompressorCombo  );

        mAutoPanel = new JPanel();
        mAutoLabel = new cJLabel( "Auto", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mCompAutoLEDSwitch = new cJLEDLatchingSwitch( mAHNet, String.format( "%s Comp Auto Latching Switch", mCompTypePrependString ), mSwitchImages.mDarkGreyLEDSwitch, true,
                                                      cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager );

        AssembleLabeledComponentPanel( mAutoPanel, mAutoLabel, mCompAutoLEDSwitch, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        // The meter ranges are given in 8.8 fixed point, the value shifted left 8 bits: -72 << 8 =
        // -18432 and 20 << 8 = 5120, so this scale runs from -72 to +20; the -3 << 8 and 18 << 8
        // pair are further scale points in the same units.
        mCompSCOutputMeter = new cJTickedBarMeter( this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterMediumM72P20COff, mMeterImages.mMonoMeterMediumM72P20COn, 1, 1,
                                                   -72 << 8, 20 << 8, 32767,
                                                   -3 << 8, 18 << 8, mAHNet,
                                                   String.format( "%s Comp Side Chain Output Meter", mCompTypePrependString ), mTraceManager );
        mCompOutMonoChannelMeter = new cJTickedBarMeter( this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterMediumM72P20COff, mMeterImages.mMonoMeterMediumM72P20COn, 1, 1,
                                                   -72 << 8, 20 << 8, 32767,
                                                   -3 << 8, 18 << 8, mAHNet,
                                                   String.format( "%s Comp Out Mono Channel Meter", mCompTypePrependString ), mTraceManager );
        mCompOutStereoLeftChannelMeter = new cJTickedBarMeter( this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterMediumM72P20COff, mMeterImages.mStereoLeftMeterMediumM72P20COn, 1, 1,
                                                   -72 << 8, 20 << 8, 32767,
                                                   -3 << 8, 18 << 8, mAHNet,
                                                   String.format( "%s Comp Out Left Channel Meter", mCompTypePrependString ), mTraceManager );
        mCompOutStereoRightChannelMeter = new cJTickedBarMeter( this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterMediumM72P20COff, mMeterImages.mStereoRightMeterMediumM72P20COn, 1, 1,
                                                   -72 << 8, 20 << 8, 32767,
                                                   -3 << 8, 18 << 8, mAHNet,
                                                   String.format( "%s Comp Out Right Channel Meter", mCompTypePrependString ), mTraceManager );
        // Only one output meter layout shows at a time: one mono bar, or a left and right pair for
        // stereo. ChannelSelected repeats this when the channel changes.
        mCompOutMonoChannelMeter.setVisible( mStereo == false );
        mCompOutStereoLeftChannelMeter.setVisible( mStereo );
        mCompOutStereoRightChannelMeter.setVisible( mStereo );
        // The GR meter scale runs from -30 << 8 (-7680) to 0. Only its images depend on the screen
        // mode, and FullScreenModeChanged swaps them later with SetImages.
        if( GetFullScreen() ) mCompGRMeter = new cJTickedBarMeter( this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mGRInlineMeterMediumBlack, mMeterImages.mGRInlineMeterMediumColour, 1, 1,
                                                       -30 << 8, 0,   32767,
                                                       -3 << 8, 0, mAHNet,
                                                       String.format( "%s Comp GR Meter", mCompTypePrependString ), mTraceManager );
        else mCompGRMeter = new cJTickedBarMeter( this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mGRMeterSmallBlack, mMeterImages.mGRMeterSmallColour, 1, 1,
                                                   -30 << 8, 0,   32767,
                                                   -3 << 8, 0, mAHNet,
                                                   String.format( "%s Comp GR Meter", mCompTypePrependString ), mTraceManager );

        // The ratio text field's choices are the eRatio names in declaration order, so the order
        // of that enum decides the order of the steps.
        cCompressorIntMess.eRatio[] RatioEnums = cCompressorIntMess.eRatio.values();
        String[] Ratios = new String[ cCompressorIntMess.eRatio.values().length ];

        for( int i = 0; i < Ratios.length; ++i )
        {
            Ratios[ i ] = RatioEnums[ i ].toString();
        }

        mKneePanel = new JPanel();
        mKneeLabel = new cJLabel( "Soft Knee", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mCompKneeLEDSwitch = new cJLEDLatchingSwitch( mAHNet, String.format( "%s Comp Knee Latching Switch", mCompTypePrependString ), mSwitchImages.mDarkGreyLEDSwitch, true,
                                                      cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager );

        AssembleLabeledComponentPanel( mKneePanel, mKneeLabel, mCompKneeLEDSwitch, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        mRatioPanel = new JPanel();
        mRatioLabel = new cJLabel( "Ratio", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mCompRatioTextField = new cJStringTextField( Ratios, mAHNet, String.format( "%s Comp Ratio Edit Box", mCompTypePrependString ), mFontManager, mTraceManager );

        AssembleLabeledComponentPanel( mRatioPanel, mRatioLabel, mCompRatioTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        mThresholdPanel = new JPanel();
        mThresholdLabel = new cJLabel( "Threshold", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        // The threshold raw range is 0x5200 to 0x9200, and gain below uses 0x8000 to 0x9200; the
        // two ranges end at the same value.
        mCompThresholdTextField = new cJGainTextField( mAHNet, String.format( "%s Comp Threshold Gain Edit Box", mCompTypePrependString ), 0x5200, 0x9200, mFontManager, mTraceManager );

        AssembleLabeledComponentPanel( mThresholdPanel, mThresholdLabel, mCompThresholdTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        mGainPanel = new JPanel();
        mGainLabel = new cJLabel( "Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mCompGainTextField = new cJGainTextField( mAHNet, String.format( "%s Comp Gain Edit Box", mCompTypePrependString ), 0x8000, 0x9200, mFontManager, mTraceManager );

        AssembleLabeledComponentPanel( mGainPanel, mGainLabel, mCompGainTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        mParallelPathLabel = new cJLabel( "Parallel Path", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
        mParallelSwitch = new cOnOffSwitch(  mAHNet, String.format( "%s Comp Parallel Switch", mCompTypePrependString ),
                                             mSwitchImages.mGreenOn84LatchingSwitch,
                                             "Parallel", "Parallel", false,
                                             cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE, mFontManager, mTraceManager );

        mParallelSwitch.addActionListener(new ActionListener()
        {
            @Override public void actionPerformed( ActionEvent e )
            {
                boolean ControlsActive = mParallelSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;

                mDryPanel.setVisible( ControlsActive );
                mWetPanel.setVisible( ControlsActive );

                mFakeDryPanel.setVisible( !ControlsActive );
                mFakeWetPanel.setVisible( !ControlsActive );

                if( !ControlsActive )
                {
                    DisconnectThisController( mDryControl );
                    DisconnectThisController( mWetControl );
                }
            }
        });

        Dimension SmallTextFieldSize = new Dimension( 67, 30 );

        mDryPanel = new JPanel();
        mDryLabel = new cJLabel( "Dry", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        cJTFTFader DryFader = new cJTFTFader( mImageManager.mFaderImages.mRoutingFaderTFTConnectedBackgroundImage,
                                              mImageManager.mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage,
                                              mImageManager.mFaderImages.mRoutingFaderTFTConnectedImage,
                                              mImageManager.mFaderImages.mRoutingFaderTFTUnconnectedImage, false, mAHNet, 5,
                                              String.format( "%s Comp Dry Control", mCompTypePrependString ), ciLiveIdentity.NON_LINEAR_LEVEL_ZERO_DB_LOOKUP, mTraceManager );
        mDryControl = new cJTextFieldWithTFTFader( DryFader, cJTextFieldWithTFTFader.eLayoutStyle.FADER_TEXTFIELD_SEPERATE, mFontManager );

        AssembleLabeledComponentPanel( mDryPanel, mDryLabel, mDryControl.mControlValuePanel, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        cUtilityMethods.SetRigidSize( mDryControl.mControlValuePanel, SmallTextFieldSize );

        mWetPanel = new JPanel();
        mWetLabel = new cJLabel( "Wet", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        cJTFTFader WetFader = new cJTFTFader( mImageManager.mFaderImages.mRoutingFaderTFTConnectedBackgroundImage,
                                              mImageManager.mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage,
                                              mImageManager.mFaderImages.mRoutingFaderTFTConnectedImage,
                                              mImageManager.mFaderImages.mRoutingFaderTFTUnconnectedImage, false, mAHNet, 5,
                                              String.format( "%s Comp Wet Control", mCompTypePrependString ), ciLiveIdentity.NON_LINEAR_LEVEL_ZERO_DB_LOOKUP, mTraceManager );
        mWetControl = new cJTextFieldWithTFTFader( WetFader, cJTextFieldWithTFTFader.eLayoutStyle.FADER_TEXTFIELD_SEPERATE, mFontManager );

        AssembleLabeledComponentPanel( mWetPanel, mWetLabel, mWetControl.mControlValuePanel, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );

        cUtilityMethods.SetRigidSize( mWetControl.mControlValuePanel, SmallTextFieldSize );

        mFakeDryPanel = new JPanel();
        mFakeDryLabel = new cJLabel( "Dry", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mFakeDryControl = new cJGainTextField( mAHNet,
                                               String.format( "%s Comp Dry Control", mCompTypePrependString ) + " Disabled", -32767, -32767,
                                               true, "%.0f", mFontManager, mTraceManager );

        AssembleLabeledComponentPanel( mFakeDryPanel, mFakeDryLabel, mFakeDryControl, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );
        mFakeDryControl.SetRigidSize( SmallTextFieldSize );

        mFakeWetPanel = new JPanel();
        mFakeWetLabel = new cJLabel( "Wet", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mFakeWetControl = new cJGainTextField( mAHNet,
                                               String.format( "%s Comp Wet Control", mCompTypePrependString ) + " Disabled", 0x8000, 0x8000,
                                               false, "%.0f", mFontManager, mTraceManager );

        AssembleLabeledComponentPanel( mFakeWetPanel, mFakeWetLabel, mFakeWetControl, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR );
        mFakeWetControl.SetRigidSize( SmallTextFieldSize );

        mFakeDryControl.setBorder( null );
        mFakeWetControl.setBorder( null );

        mDryPanel.setVisible( false );
        mWetPanel.setVisible( false );

        // Marks these panels with the client property "Mouse Redirecton Enabled"; the key is
        // spelled this way and must stay identical to whatever reads it.
        mDryControl.mControlValuePanel.putClientProperty( "Mouse Redirecton Enabled", true );
        mWetControl.mControlValuePanel.putClientProperty( "Mouse Redirecton Enabled", true );

        mCompInOutLEDSwitch = new cOnOffSwitch(  mAHNet, String.format( "%s Comp In Out Switch", mCompTypePrependString ),
                                                 mSwitchImages.mGreenOnLatchingSwitch,
                                                 "In", "In", false,
                                                 cIdentity.LABEL_ROUTING_ON_BUTTON_TEXT_STYLE, mFontManager, mTraceManager );

        mCompSelectSwitchPanel = new JPanel();
        mCompSelectLabel = new cJLabel( "Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
        mCompSelectSwitch = new cJMomentarySwitch();
        mCompSelectSwitch.SetButtonImages( mSwitchImages.mSelectSwitch );
        mAHNet.GetRegistryRouter().MessagesPollLock();
        ButtonModel Model;
        try
        {
            // Same locked construction as the side-chain select model: the poll lock is held only
            // while the model is built.
            Model = new cNoInformDefaultMomentarySwitchModelDrv( mAHNet, String.format( "%s Comp Select Switch", mCompTypePrependString ), true, true, mCompSelectLabel, mTraceManager );
        }
        finally{ mAHNet.GetRegistryRouter().MessagesPollUnLock(); }
        mCompSelectSwitch.setModel( Model );

        AssembleLabeledComponentPanel( mCompSelectSwitchPanel, mCompSelectLabel, mCompSelectSwitch );

        // Attack and release are added here, but the Auto listener removes and re-adds them as
        // Auto changes.
        AddUserControlListener( mCompAttackTextField );
        AddUserControlListener( mCompReleaseTextField );
        AddUserControlListener( mCompRatioTextField );
        AddUserControlListener( mCompThresholdTextField );
        AddUserControlListener( mCompGainTextField );
        AddUserControlListener( mDryControl );
        AddUserControlListener( mWetControl );
    }

    private void CreateSubPanels()
    {
        CreateSideChainGraphPanel();

        CreateCompGraphPanel();

        CreateCompHistogramPanel();
    }

    private void CreateSideChainGraphPanel()
    {
        mSCFGraphPanel = new JPanel();
        mSCFGraphPanel.setLayout( new BoxLayout( mSCFGraphPanel, BoxLayout.Y_AXIS ) );
        mSCFGraphPanel.add( mSCFDisplayWin );
        mSCFGraphPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
        mSCFGraphPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createRaisedBevelBorder(),
                                                                      BorderFactory.createLoweredBevelBorder() ) );

        mSCFGraphPanel.putClientProperty( "Mouse Redirecton Enabled", true );
    }

    private void CreateCompGraphPanel()
    {
        //-----------------------------------------------------------------------------------------------------------|
        mCompGraphWithMetersPanel = new JPanel();

        mCompGraphPanel = new JPanel();
        mCompGraphPanel.setLayout( new BoxLayout( mCompGraphPanel, BoxLayout.X_AXIS ) );
        mCompGraphDisplayWin = new cCompGraphDisplayWin( this, String.format( "%s Comp Graph", mCompTypePrependString ), GetFullScreen(),
                                                         -72 << 8, 18 << 8, mAHNet, mFontManager, cIdentity.COMP_GRAPH_STYLE_DATA, mTraceManager );
        mCompGraphPanel.add( mCompGraphDisplayWin );
        mCompGraphPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
        mCompGraphPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createRaisedBevelBorder(),
                                                                      BorderFactory.createLoweredBevelBorder() ) );
    }

    private void CreateCompHistogramPanel()
    {
        mCompHistogramPanel = new JPanel();
        mCompHistogramPanel.setLayout( new BoxLayout( mCompHistogramPanel, BoxLayout.X_AXIS ) );
        mCompHistogramMeter = new cJTickedScrollMeter( 0, mLiveManager.GetMeterRepeater(), mMeterImages.mScrollMeterBlackBackground, mMeterImages.mScrollMeterScaleBackground, mMeterImages.mScrollMeterScaleLabel,
                                                       SIZE, -30.0, mAHNet, String.format( "%s Comp GR Histogram", mCompTypePrependString ), mTraceManager );
        mCompHistogramPanel.add( mCompHistogramMeter );
        mCompHistogramPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
        mCompHistogramPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createRaisedBevelBorder(),
                                                                           BorderFactory.createLoweredBevelBorder() ) );
    }

    /**
     * Rebuild the window layout for full screen or thumbnail mode.
     */
    private void LayoutPanelFromCurrentSettings()
    {
        // The window can be rebuilt many times as the screen mode changes, so all previous
        // children are cleared first to avoid adding components twice.
        removeAll();

        if( GetFullScreen() )
        {
            LayoutFullScreenSideChainPanel();

            LayoutFullScreenCenterPanel();

            // Full screen shows the root panel built in CreateBackgroundImagePanelLayer; the
            // thumbnail builds new title, graph and meter panels on every call.
            setLayout( new GridBagLayout() );
            add( mRootJPanel, new GridBagConstraints() );

            setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
        }
        else
        {
            JPanel CenterPanel = new JPanel();
            CenterPanel.setLayout( new BoxLayout( CenterPanel, BoxLayout.X_AXIS ) );
            CenterPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );

            Dimension TitleSize = new Dimension( cIdentity.THUMBNAIL_LARGE_WHITE_TITLE );
            JPanel OverlayPanel = new JPanel();
            cUtilityMethods.MakeTransparent( OverlayPanel );
            // OverlayLayout stacks the transparent label panel over the title bar border panel.
            // The label is added first so it paints on top.
            OverlayPanel.setLayout( new OverlayLayout( OverlayPanel ) );
            cUtilityMethods.SetRigidSize( OverlayPanel, TitleSize );
            JPanel TitlePanel = new cJPanelImageBorder( null, mBorderRepository.mWhiteTitleBarBorder,
                                                        cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, TitleSize );

            JPanel LabelPanel = new JPanel( new GridBagLayout() );
            cUtilityMethods.MakeTransparent( LabelPanel );
            cUtilityMethods.SetRigidSize( LabelPanel, TitleSize );
            GridBagConstraints GBConst = new GridBagConstraints();
            GBConst.gridx = 0;                                                // Grid x coordinate
            GBConst.gridy = 0;                                                // Grid y coordinate
            GBConst.gridwidth = 1;                                            // Cell span in x direction
            GBConst.gridheight = 1;                                           // Cell span in y direction
            GBConst.fill = GridBagConstraints.BOTH;                           // Determines how to resize the component if it's display area is larger than the components request size.
            GBConst.anchor = GridBagConstraints.CENTER;                       // Set the position within its display area where components are placed.
            GBConst.insets = new Insets( 0, 0, 0, 0 );                        // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
            GBConst.weightx = 0;                                            // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
            GBConst.weighty = 0;                                            // How extra vertical space shall be distributed. when the container is larger than the display area needs.
            LabelPanel.add( mTitleLabel, GBConst );
            LabelPanel.setAlignmentX( JPanel.CENTER_ALIGNMENT );
            TitlePanel.setAlignmentX( JPanel.CENTER_ALIGNMENT );
            OverlayPanel.add( LabelPanel );
            OverlayPanel.add( TitlePanel );

            JPanel TitleContainerPanel = new JPanel();
            cUtilityMethods.MakeTransparent( TitleContainerPanel );
            TitleContainerPanel.setLayout( new BoxLayout( TitleContainerPanel, BoxLayout.X_AXIS ) );
            TitleContainerPanel.add( Box.createRigidArea( new Dimension( 5, 5 ) ) );
            TitleContainerPanel.add( OverlayPanel );
            TitleContainerPanel.add( Box.createRigidArea( new Dimension( 5, 5 ) ) );

            JPanel LeftPanel = new JPanel();
            JPanel RightPanel = new JPanel();

            LeftPanel.setLayout( new BoxLayout( LeftPanel, BoxLayout.Y_AXIS ) );
            LeftPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
            RightPanel.setLayout( new BoxLayout( RightPanel, BoxLayout.Y_AXIS ) );
            RightPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );

            LeftPanel.add( mSCFGraphPanel );

            // mCompGraphWithMetersPanel is kept between calls, so it is emptied before the graph
            // and GR meter are added again.
            mCompGraphWithMetersPanel.removeAll();
            mCompGraphWithMetersPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
            mCompGraphWithMetersPanel.setLayout( new BoxLayout( mCompGraphWithMetersPanel, BoxLayout.X_AXIS ) );
            mCompGraphWithMetersPanel.add( mCompGraphPanel );
            mCompGraphWithMetersPanel.add( Box.createRigidArea( new Dimension( 6, 0 ) ) );
            // Adding the graph panel and GR meter here takes them out of their full screen parent,
            // because a Swing component has only one parent. The full screen layout adds them back
            // each time it is built.
            mCompGraphWithMetersPanel.add( mCompGRMeter );
            RightPanel.add( mCompGraphWithMetersPanel );

            CenterPanel.add( Box.createHorizontalGlue() );
            CenterPanel.add( Box.createRigidArea( cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT ) );
            CenterPanel.add( LeftPanel );
            CenterPanel.add( Box.createRigidArea( cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT ) );
            CenterPanel.add( RightPanel );
            CenterPanel.add( Box.createRigidArea( cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT ) );
            CenterPanel.add( Box.createHorizontalGlue() );

            setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );

            add( Box.createRigidArea( cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT ) );
            add( TitleContainerPanel );
            add( Box.createRigidArea( cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT ) );
            add( Box.createVerticalGlue() );
            add( CenterPanel );
            add( Box.createRigidArea( cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT ) );
            add( Box.createVerticalGlue() );

            setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
        }
    }

    private void LayoutFullScreenSideChainPanel()
    {
        // The constraints object is shared and reused across calls, so every field a cell uses is
        // set again before each add.
        mSCSPanel.removeAll();

        //-----------------------------------------------------------------------------------------------------------|
        if( mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL )
        {
            mSCSPanelGBConst.gridx = 0;                                                // Grid x coordinate
            mSCSPanelGBConst.gridy = 0;                                                // Grid y coordinate
            mSCSPanelGBConst.gridwidth = 2;                                            // Cell span in x direction
            mSCSPanelGBConst.gridheight = 1;                                           // Cell span in y direction
            mSCSPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
            mSCSPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;                            // Set the position within its display area where components are placed.
            // The negative top inset moves the title up by 2 pixels.
            mSCSPanelGBConst.insets = new Insets( -2, 0, 0, 0 );                         // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
            mSCSPanelGBConst.weightx = 0;                                            // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
            mSCSPanelGBConst.weighty = 0;
            mSCSPanel.add( mSideChainTitle, mSCSPanelGBConst );

            mSCSPanelGBConst.gridx = 0;                                                // Grid x coordinate
            mSCSPanelGBConst.gridy = 1;                                                // Grid y coordinate
            mSCSPanelGBConst.gridwidth = 2;                                            // Cell span in x direction
            mSCSPanelGBConst.gridheight = 1;                                           // Cell span in y direction
            mSCSPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
            mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;               // Set the position within its display area where components are placed.
            mSCSPanelGBConst.insets = new Insets( 5, 0, 5, 0 );                               // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
            mSCSPanelGBConst.weightx = 0;                                   // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
            mSCSPanelGBConst.weighty = 0;
            mSCSPanel.add( mSideChainComboBoxIntermediate.mSideChainCombo, mSCSPanelGBConst );
        }
        else
        {
            mSCSPanelGBConst.gridx = 0;                                                // Grid x coordinate
            mSCSPanelGBConst.gridy = 0;                                                // Grid y coordinate
            mSCSPanelGBConst.gridwidth = 2;                                            // Cell span in x direction
            mSCSPanelGBConst.gridheight = 1;                                           // Cell span in y direction
            mSCSPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
            mSCSPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;                            // Set the position within its display area where components are placed.
            mSCSPanelGBConst.insets = new Insets( -2, 0, 36, 0 );                         // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
            mSCSPanelGBConst.weightx = 0;                                            // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
            mSCSPanelGBConst.weighty = 0;
            mSCSPanel.add( mSideChainTitle, mSCSPanelGBConst );
        }

        //-----------------------------------------------------------------------------------------------------------|
        mSCSPanelGBConst.gridx = 0;                                                // Grid x coordinate
        mSCSPanelGBConst.gridy = 2;                                                // Grid y coordinate
        mSCSPanelGBConst.gridwidth = 1;                                            // Cell span in x direction
        mSCSPanelGBConst.gridheight = 1;                                           // Cell span in y direction
        mSCSPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
        mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;                       // Set the position within its display area where components are placed.
        mSCSPanelGBConst.insets = new Insets( 0, 10, 10, 0 );                       // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mSCSPanelGBConst.weightx = 1.0;                                            // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mSCSPanelGBConst.weighty = 0;
        mSCSPanel.add( mSCInOutPanel, mSCSPanelGBConst );


        //-----------------------------------------------------------------------------------------------------------|
        mSCSPanelGBConst.gridx = 1;                                                // Grid x coordinate
        mSCSPanelGBConst.gridy = 2;                                                // Grid y coordinate
        mSCSPanelGBConst.gridwidth = 1;                                            // Cell span in x direction
        mSCSPanelGBConst.gridheight = 1;                                           // Cell span in y direction
        mSCSPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
        mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;                       // Set the position within its display area where components are placed.
        mSCSPanelGBConst.insets = new Insets( 0, 0, 10, 10 );                       // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mSCSPanelGBConst.weightx = 1.0;                                            // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mSCSPanelGBConst.weighty = 0;
        mSCSPanel.add( mSCFSelectSwitchPanel, mSCSPanelGBConst );

        //-----------------------------------------------------------------------------------------------------------|
        mSCSPanelGBConst.gridx = 0;                                                // Grid x coordinate
        mSCSPanelGBConst.gridy = 3;                                                // Grid y coordinate
        mSCSPanelGBConst.gridwidth = 2;                                            // Cell span in x direction
        mSCSPanelGBConst.gridheight = 1;                                           // Cell span in y direction
        mSCSPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
        mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;                       // Set the position within its display area where components are placed.
        mSCSPanelGBConst.insets = new Insets( 0, 0, 13, 0 );                          // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mSCSPanelGBConst.weightx = 0;                                            // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mSCSPanelGBConst.weighty = 0;
        mSCSPanel.add( mSCFGraphPanel, mSCSPanelGBConst );

        //-----------------------------------------------------------------------------------------------------------|
        mSCSPanelGBConst.gridx = 0;                                                // Grid x coordinate
        mSCSPanelGBConst.gridy = 4;                                                // Grid y coordinate
        mSCSPanelGBConst.gridwidth = 1;                                            // Cell span in x direction
        mSCSPanelGBConst.gridheight = 1;                                           // Cell span in y direction
        mSCSPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
        mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;                       // Set the position within its display area where components are placed.
        mSCSPanelGBConst.insets = new Insets( 0, 0, 7, 0 );                     // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mSCSPanelGBConst.weightx = 1.0;                                            // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mSCSPanelGBConst.weighty = 0;
        mSCSPanel.add( mSCLFPanel, mSCSPanelGBConst );


        //-----------------------------------------------------------------------------------------------------------|
        mSCSPanelGBConst.gridx = 1;                                               // Grid x coordinate
        mSCSPanelGBConst.gridy = 4;                                               // Grid y coordinate
        mSCSPanelGBConst.gridwidth = 1;                                           // Cell span in x direction
        mSCSPanelGBConst.gridheight = 1;                                          // Cell span in y direction
        mSCSPanelGBConst.fill = GridBagConstraints.NONE;                          // Determines how to resize the component if it's display area is larger than the components request size.
        mSCSPanelGBConst.anchor = GridBagConstraints.CENTER;                      // Set the position within its display area where components are placed.
        mSCSPanelGBConst.insets = new Insets( 0, 0, 7, 0 );                  // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mSCSPanelGBConst.weightx = 1.0;                                           // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mSCSPanelGBConst.weighty = 0;
        mSCSPanel.add( mSCHFPanel, mSCSPanelGBConst );
    }

    private void LayoutFullScreenCenterPanel()
    {
        // The component sub panels are not emptied here; adding a component that is already in
        // them again only moves it inside the same parent.
        mMainPanel.removeAll();

        //-----------------------------------------------------------------------------------------------------------|
        // Row 0

        mMainPanelGBConst.gridx = 0;                                               // Grid x coordinate
        mMainPanelGBConst.gridy = 0;                                               // Grid y coordinate
        mMainPanelGBConst.gridwidth = 1;                                           // Cell span in x direction
        mMainPanelGBConst.gridheight = 1;                                          // Cell span in y direction
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                          // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;                      // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( -3, 0,  0,  0 );                    // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 1.0;                                           // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        // The attack, release and auto cells go in a separate component panel, which then sits as
        // one cell in mMainPanel's row 0.
        mCompAttackReleaseComponentPanel.add( mAttackPanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 1;                                               // Grid x coordinate
        mMainPanelGBConst.gridy = 0;                                               // Grid y coordinate
        mMainPanelGBConst.gridwidth = 1;                                           // Cell span in x direction
        mMainPanelGBConst.gridheight = 1;                                          // Cell span in y direction
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                          // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;                      // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( -3, 0, 0, 0 );               // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 1.0;                                           // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        mCompAttackReleaseComponentPanel.add( mReleasePanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 2;                                               // Grid x coordinate
        mMainPanelGBConst.gridy = 0;                                               // Grid y coordinate
        mMainPanelGBConst.gridwidth = 1;                                           // Cell span in x direction
        mMainPanelGBConst.gridheight = 1;                                          // Cell span in y direction
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                          // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;                      // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( -3, 0, 0, 0 );               // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 1.0;                                           // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        mCompAttackReleaseComponentPanel.add( mAutoPanel, mMainPanelGBConst );

        // The grid position restarts at (0,0) because this constraint is for mMainPanel, not the
        // attack/release panel.
        mMainPanelGBConst.gridx = 0;                                               // Grid x coordinate
        mMainPanelGBConst.gridy = 0;                                               // Grid y coordinate
        mMainPanelGBConst.gridwidth = 3;                                           // Cell span in x direction
        mMainPanelGBConst.gridheight = 1;                                          // Cell span in y direction
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                          // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_START;                  // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( 0, 0,  0,  0 );                  // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 0;                                             // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        mMainPanel.add( mCompAttackReleaseComponentPanel, mMainPanelGBConst );


        // Row 1
        JPanel GraphAndMeters = new JPanel( new GridBagLayout() );
        GraphAndMeters.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );

        mMainPanelGBConst.gridx = 0;                                                // Grid x coordinate
        mMainPanelGBConst.gridy = 0;                                                // Grid y coordinate
        mMainPanelGBConst.gridwidth = 1;                                            // Cell span in x direction
        mMainPanelGBConst.gridheight = 1;                                           // Cell span in y direction
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;                     // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( 0, 0, 3, 6 );                                  // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 0;                                              // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        // GraphAndMeters row 0: side-chain output meter, graph, then output meters and the GR
        // meter, all anchored at the bottom.
        GraphAndMeters.add( mCompSCOutputMeter, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 1;                                                // Grid x coordinate
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
        mMainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );                                  // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 0;
        mMainPanelGBConst.weighty = 0;
        GraphAndMeters.add( mCompGraphPanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 2;                                                // Grid x coordinate
        mMainPanelGBConst.gridy = 0;
        // The mono meter covers columns 2 and 3, the same cells as the stereo left/right pair;
        // only one of the two layouts is visible at a time.
        mMainPanelGBConst.gridwidth = 2;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                              // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;                        // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( 0, 0, 3, 0 );                   // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 0;                                              // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        GraphAndMeters.add( mCompOutMonoChannelMeter, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 2;                                                // Grid x coordinate
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                              // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;                        // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( 0, 0, 3, 0 );                   // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 0;                                              // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        GraphAndMeters.add( mCompOutStereoLeftChannelMeter, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 3;                                                // Grid x coordinate
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                              // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;                       // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( 0, 0, 3, 0 );                   // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 0;                                              // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        GraphAndMeters.add( mCompOutStereoRightChannelMeter, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 4;
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
        mMainPanelGBConst.insets = new Insets( 0, 5, 3, 0 );
        mMainPanelGBConst.weightx = 0;
        mMainPanelGBConst.weighty = 0;
        GraphAndMeters.add( mCompGRMeter, mMainPanelGBConst );


        mMainPanelGBConst.gridx = 1;                                                // Grid x coordinate
        mMainPanelGBConst.gridy = 1;                                                // Grid y coordinate
        mMainPanelGBConst.gridwidth = 1;                                            // Cell span in x direction
        mMainPanelGBConst.gridheight = 1;                                           // Cell span in y direction
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                           // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;                       // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );                               // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 0;                                              // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        // The histogram goes in column 1 of row 1, directly under the graph.
        GraphAndMeters.add( mCompHistogramPanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 0;                                               // Grid x coordinate
        mMainPanelGBConst.gridy = 1;                                               // Grid y coordinate
        mMainPanelGBConst.gridwidth = 3;                                           // Cell span in x direction
        // GraphAndMeters is the only cell with weight and BOTH fill, so it takes up any spare
        // space in the main panel.
        mMainPanelGBConst.gridheight = 2;                                          // Cell span in y direction
        mMainPanelGBConst.fill = GridBagConstraints.BOTH;                          // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;                      // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );              // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 1.0;                                           // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 1.0;                                           // How extra vertical space shall be distributed. when the container is larger than the display area needs.
        mMainPanel.add( GraphAndMeters, mMainPanelGBConst );



        // Right column
        mMainPanelGBConst.gridx = 0;
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets( -3, 0, 0, 0 );
        mMainPanelGBConst.weightx = 0;
        mMainPanelGBConst.weighty = 1.0;
        mCompKneeRatioThresholdGainComponentPanel.add( mKneePanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 0;
        mMainPanelGBConst.gridy = 1;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );
        mMainPanelGBConst.weightx = 0;
        mMainPanelGBConst.weighty = 1.0;
        mCompKneeRatioThresholdGainComponentPanel.add( mRatioPanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 0;
        mMainPanelGBConst.gridy = 2;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );
        mMainPanelGBConst.weightx = 0;
        mMainPanelGBConst.weighty = 1.0;
        mCompKneeRatioThresholdGainComponentPanel.add( mThresholdPanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 0;
        mMainPanelGBConst.gridy = 3;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );
        mMainPanelGBConst.weightx = 0;
        mMainPanelGBConst.weighty = 1.0;
        mCompKneeRatioThresholdGainComponentPanel.add( mGainPanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 3;                                               // Grid x coordinate
        mMainPanelGBConst.gridy = 0;                                               // Grid y coordinate
        mMainPanelGBConst.gridwidth = 1;                                           // Cell span in x direction
        mMainPanelGBConst.gridheight = 2;                                          // Cell span in y direction
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                          // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_START;                  // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );                  // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 0;                                             // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 0;
        mMainPanel.add( mCompKneeRatioThresholdGainComponentPanel, mMainPanelGBConst );


        mMainPanelGBConst.gridx = 0;                                               // Grid x coordinate
        mMainPanelGBConst.gridy = 0;                                               // Grid y coordinate
        mMainPanelGBConst.gridwidth = 2;                                           // Cell span in x direction
        mMainPanelGBConst.gridheight = 1;                                          // Cell span in y direction
        mMainPanelGBConst.fill = GridBagConstraints.NONE;                          // Determines how to resize the component if it's display area is larger than the components request size.
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;                      // Set the position within its display area where components are placed.
        mMainPanelGBConst.insets = new Insets( -3, 0,  0, 0 );                    // Components external padding, provides minimum amount of space between the component and the edges of it's display area.
        mMainPanelGBConst.weightx = 0;                                             // How extra horizontal space shall be distributed, when the container is larger than the display area needs.
        mMainPanelGBConst.weighty = 1.0;
        mCompParallelPathComponentPanel.add( mParallelPathLabel, mMainPanelGBConst );

        mMainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );
        mMainPanelGBConst.gridy = 1;
        mCompParallelPathComponentPanel.add( mParallelSwitch, mMainPanelGBConst );


        mMainPanelGBConst.gridy = 2;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.insets = new Insets( 0, 0, -2, 5 );
        mCompParallelPathComponentPanel.add( mDryPanel, mMainPanelGBConst );
        mCompParallelPathComponentPanel.add( mFakeDryPanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 1;
        mMainPanelGBConst.insets = new Insets( 0, 5, -2, 0 );
        mCompParallelPathComponentPanel.add( mWetPanel, mMainPanelGBConst );
        mCompParallelPathComponentPanel.add( mFakeWetPanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 3;
        mMainPanelGBConst.gridy = 2;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 2;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
        mMainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );
        mMainPanelGBConst.weightx = 0;
        mMainPanelGBConst.weighty = 0;
        mMainPanel.add( mCompParallelPathComponentPanel, mMainPanelGBConst );


        /// Row 3
        mMainPanelGBConst.gridx = 0;
        mMainPanelGBConst.gridy = 3;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
        mMainPanelGBConst.insets = new Insets( 0, 0, 9, 0 );
        mMainPanelGBConst.weightx = 1.0;
        mMainPanelGBConst.weighty = 0;
        mMainPanel.add( mCompTypeSelectPanel, mMainPanelGBConst );

        mMainPanelGBConst.gridx = 1;
        mMainPanelGBConst.gridy = 3;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
        mMainPanelGBConst.insets = new Insets( 0, 0, 9, 0 );
        mMainPanelGBConst.weightx = 1.0;
        mMainPanelGBConst.weighty = 0;
        mMainPanel.add( mCompInOutLEDSwitch, mMainPanelGBConst );



        mMainPanelGBConst.gridx = 2;
        mMainPanelGBConst.gridy = 3;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.PAGE_END;
        mMainPanelGBConst.insets = new Insets( 0, 0, 9, 0 );
        mMainPanelGBConst.weightx = 1.0;
        mMainPanelGBConst.weighty = 0;
        mMainPanel.add( mCompSelectSwitchPanel, mMainPanelGBConst );

        //-----------------------------------------------------------------------------------------------------------|
        //-----------------------------------------------------------------------------------------------------------|
    }

    private void CreateStaticSCAssignments()
    {
        // One command object is reused for every link. Each block sets every field again, assuming
        // AddLinkCommandToList does not keep the object after the call.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8034;
        ParameterLinkingCommand.mDestinationPath = mSCInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8030;
        ParameterLinkingCommand.mDestinationPath = mSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8031;
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = mSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mSCFSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 0x8035;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mSCFSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 0x8010;
        // The second argument is false here and for the display window link below, unlike the
        // other links.
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8034;
        ParameterLinkingCommand.mDestinationPath = mSCFDisplayWin.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x800C;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

        // The two filter bands map to neighbouring graph parameters: 0x8014 + 2 ×
        // ordinal(FREQUENCY) + band, with band 0 for HPF and 1 for LPF.
        int SCFBandOffset = 0;
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8030;
        ParameterLinkingCommand.mDestinationPath = mSCFDisplayWin.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8014 + 2 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal() + SCFBandOffset;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        ++SCFBandOffset;

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8031;
        ParameterLinkingCommand.mDestinationPath = mSCFDisplayWin.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8014 + 2 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal() + SCFBandOffset;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
    }

    private void CreateDynamicSCSelectAssignments( int RemoveLinks )
    {
        // Set the side chain source assignments
        if( mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL )
        {
            // Input channel numbers are taken modulo 64 within the stage box, and the name shows
            // them from 1: channel 70 gives "Input Channel 07". A stereo right side uses the next
            // number.
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );

            if( StageBox != null )
            {
                String SideChainSelect = StageBox.GetHostName() + String.format( "Compressor side chain source, Input Channel %02d", ( mChannelNumber % 64) + 1 );
                // Stays null for mono, so the source combo only links a right-hand source for
                // stereo.
                String SideChainSelectRHS = null;

                if( mStereo ) SideChainSelectRHS = StageBox.GetHostName() + String.format( "Compressor side chain source, Input Channel %02d", ( mChannelNumber % 64) + 2 );

                mSideChainComboBoxIntermediate.CreateAssignments( SideChainSelect, RemoveLinks, SideChainSelectRHS );
            }
        }
    }

    /**
     * RemoveLinks 0 makes links and 255 removes them, as UnlinkChannel and UnlinkSideChainSelect
     * show. Mix channels at or past the number of actual mix outputs get no links.
     */
    private void CreateDynamicSCAssignments( int RemoveLinks )
    {
        String SCIntermediateName = null;

        if( mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL )
        {
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );

            if( StageBox != null )
            {
                SCIntermediateName = StageBox.GetHostName() + String.format( "SCF Comp, Input Channel %02d - Intermediate", ( mChannelNumber % 64) + 1 );
            }
        }
        else if( mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL )
        {
            if( mChannelNumber >= mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfActualMixOutputChannels() ) return;

            SCIntermediateName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "SCF Comp, Mix Channel %02d - Intermediate", mChannelNumber + 1 );
        }

        // SCIntermediateName only works as a gate: while it is null (no stage box, or a channel
        // type not handled) nothing is linked.
        if( SCIntermediateName == null ) return;

        CreateDynamicSCSelectAssignments( RemoveLinks );
    }

    private void CreateStaticCompAssignments()
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x803B;
        ParameterLinkingCommand.mDestinationPath = mCompInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mCompGraphDisplayWin.GetNetObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = mCompGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mCompGraphDisplayWin.GetNetObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 0x8001;
        ParameterLinkingCommand.mDestinationPath = mCompThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mCompGraphDisplayWin.GetNetObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 0x8002;
        ParameterLinkingCommand.mDestinationPath = mCompRatioTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8032;
        ParameterLinkingCommand.mDestinationPath = mCompAttackTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8033;
        ParameterLinkingCommand.mDestinationPath = mCompReleaseTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8036;
        ParameterLinkingCommand.mDestinationPath = mCompAutoLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8039;
        ParameterLinkingCommand.mDestinationPath = mCompRatioTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8037;
        ParameterLinkingCommand.mDestinationPath = mCompThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x803A;
        ParameterLinkingCommand.mDestinationPath = mCompGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x8038;
        ParameterLinkingCommand.mDestinationPath = mCompKneeLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mCompSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 0x803C;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mCompSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 0x800F;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
    }

    private void CreateDynamicCompAssignments( int RemoveLinks )
    {
        // With no intermediate name (no stage box, or before any channel is set up) no dynamic
        // comp links are made or removed.
        if( mCompIntermediateName == null ) return;

        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        mCompressorTypeComboBoxIntermediate.CreateAssignments( mCompIntermediateName, RemoveLinks );

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 0x8003;
        ParameterLinkingCommand.mDestinationPath = mCompGraphDisplayWin.GetNetObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8003;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        // mSyncToSource 0xFF, together with mRemoveLink, is set again on every command because the
        // object is reused.
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 0x8012;
        ParameterLinkingCommand.mDestinationPath = mDryControl.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 0x8011;
        ParameterLinkingCommand.mDestinationPath = mWetControl.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 0x8013;
        ParameterLinkingCommand.mDestinationPath = mParallelSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
    }

    private void CreateMeteringAssignments()
    {
        if( mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL )
        {
            // For input channels both the repeater and the parameter change per channel. Base
            // parameters 0x818C, 0x808C and 0x824C are offset by the channel modulo 64; the right
            // stereo meter uses (channel + 1) modulo 64.
            mCompSCOutputMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel( mChannelNumber ), 0x818C + ( mChannelNumber % 64 ) );

            if( mStereo )
            {
                mCompOutStereoLeftChannelMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel( mChannelNumber ), 0x808C + ( mChannelNumber % 64 ) );
                mCompOutStereoRightChannelMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel( mChannelNumber ), 0x808C + ( ( mChannelNumber + 1 ) % 64 ) );
            }
            else
            {
                mCompOutMonoChannelMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel( mChannelNumber ), 0x808C + ( mChannelNumber % 64 ) );
            }

            // The GR bar meter and the histogram read the same parameter, so both show the same
            // gain reduction signal.
            mCompGRMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel( mChannelNumber ), 0x824C + ( mChannelNumber % 64 ) );

            mCompHistogramMeter.SetMeteringRepeaterAndParameter( mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel( mChannelNumber ), 0x824C + ( mChannelNumber % 64 ) );
        }
        else if( mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL )
        {
            // For mix channels only the parameter changes. It is offset by the whole mix channel
            // number, and the stereo right meter reads the next one.
            mCompSCOutputMeter.SetMeteringRepeaterParameter( 0x83CC + mChannelNumber );

            if( mStereo )
            {
                mCompOutStereoLeftChannelMeter.SetMeteringRepeaterParameter( 0x834C + mChannelNumber );
                mCompOutStereoRightChannelMeter.SetMeteringRepeaterParameter( 0x834C + mChannelNumber +  1 );
            }
            else
            {
                mCompOutMonoChannelMeter.SetMeteringRepeaterParameter( 0x834C + mChannelNumber );
            }

            mCompGRMeter.SetMeteringRepeaterParameter( 0x840C + mChannelNumber );

            mCompHistogramMeter.SetMeteringRepeaterParameter( 0x840C + mChannelNumber );
        }
    }

    private void CreateCompIntermediateName()
    {
        // Each target list holds two names, the compressor object and its side-chain filter
        // object, for the library to load presets into.
        Vector<String> LeftTargetObjectNames = new Vector<String>( 2 );

        if( mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL )
        {
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );

            // With no stage box, the name is cleared and the library gets null targets, so later
            // dynamic comp links do nothing.
            if( StageBox == null )
            {
                mCompIntermediateName = null;
                if( mStereo ) mLibraryPanel.SetStereoTargetNames( null, null );
                else mLibraryPanel.SetMonoTargetNames( null );
                return;
            }

            mCompIntermediateName = StageBox.GetHostName() + String.format( "Compressor, Input Channel %02d - Intermediate", ( mChannelNumber % 64) + 1 );

            LeftTargetObjectNames.add( StageBox.GetHostName() + String.format( "Compressor, Input Channel %02d", ( mChannelNumber % 64) + 1 ) );
            LeftTargetObjectNames.add( StageBox.GetHostName() + String.format( "SCF Comp, Input Channel %02d", ( mChannelNumber % 64) + 1 ) );

            if( mStereo )
            {
                Vector<String> RightTargetObjectNames = new Vector<String>( 2 );
                RightTargetObjectNames.add( StageBox.GetHostName() + String.format( "Compressor, Input Channel %02d", ( mChannelNumber % 64) + 2 ) );
                RightTargetObjectNames.add( StageBox.GetHostName() + String.format( "SCF Comp, Input Channel %02d", ( mChannelNumber % 64) + 2 ) );

                mLibraryPanel.SetStereoTargetNames( LeftTargetObjectNames, RightTargetObjectNames );
            }
            else
            {
                mLibraryPanel.SetMonoTargetNames( LeftTargetObjectNames );
            }
        }
        else if( mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL )
        {
            // Out of range mix channels clear mCompIntermediateName and the library targets, so
            // nothing from the previous channel stays in place.
            if( mChannelNumber >= mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfActualMixOutputChannels() )
            {
                mCompIntermediateName = null;
                if( mStereo ) mLibraryPanel.SetStereoTargetNames( null, null );
                else mLibraryPanel.SetMonoTargetNames( null );
                return;
            }

            mCompIntermediateName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Compressor, Mix Channel %02d - Intermediate", mChannelNumber + 1 );

            String MixTypeName = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber( mChannelNumber ).name;
            int ChannelNumberWithinType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber( mChannelNumber );

            if( mStereo )
            {
                Vector<String> RightTargetObjectNames = new Vector<String>( 2 );

                LeftTargetObjectNames.add( mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Left" ) );
                LeftTargetObjectNames.add( mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Left" ) );
                RightTargetObjectNames.add( mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Right" ) );
                RightTargetObjectNames.add( mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "Right" ) );

                mLibraryPanel.SetStereoTargetNames( LeftTargetObjectNames, RightTargetObjectNames );
            }
            else
            {
                // Mono mix names get an empty suffix, so the formatted name ends with a trailing
                // space after the channel number.
                LeftTargetObjectNames.add( mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "" ) );
                LeftTargetObjectNames.add( mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType + 1, "" ) );

                mLibraryPanel.SetMonoTargetNames( LeftTargetObjectNames );
            }
        }
    }

    /**
     * Full screen and thumbnail use different fixed sizes; FullScreenModeChanged applies this
     * again after the mode changes.
     */
    public Dimension GetPEQGraphDisplayDimension() { if( GetFullScreen() ) return cIdentity.FULL_SCREEN_SIDE_CHAIN_SIZE; else return cIdentity.THUMBNAIL_SIDE_CHAIN_SIZE; }
    public Dimension GetCompGraphDisplayDimension() { if( GetFullScreen() ) return new Dimension( SIZE, SIZE ); else return cIdentity.THUMBNAIL_GRAPH_SIZE; }

    // Main Class methods ---------------------------------------------------------------------------------------------|
    public void UnlinkSideChainSelect() { CreateDynamicSCSelectAssignments( 255 ); }

    /**
     * Removes the links for the current channel and name, so it has to run before ChannelSelected
     * changes them.
     */
    public void UnlinkChannel() { CreateDynamicSCAssignments( 255 ); CreateDynamicCompAssignments( 255 ); }

    /**
     * Order matters here: the stereo flag sets meter visibility and target names, and the
     * intermediate name has to exist before the dynamic comp links use it.
     */
    public void ChannelSelected( int NewChannelNumber, boolean Stereo )
    {
        mChannelNumber = NewChannelNumber;
        mStereo = Stereo;

        mCompOutMonoChannelMeter.setVisible( mStereo == false );
        mCompOutStereoLeftChannelMeter.setVisible( mStereo );
        mCompOutStereoRightChannelMeter.setVisible( mStereo );

        CreateCompIntermediateName();
        CreateDynamicSCAssignments( 0 );
        CreateDynamicCompAssignments( 0 );

        CreateMeteringAssignments();
    }

    public void FullScreenModeChanged( boolean FullScreen )
    {
        // The mode is stored first, so every GetFullScreen call below and the relayout see the new
        // value.
        SetFullScreen( FullScreen );

        mSCFDisplayWin.SetGraphControllableEQ(  GetFullScreen() );
        mSCFDisplayWin.SetRigidSize( GetPEQGraphDisplayDimension() );

        mCompGraphDisplayWin.ChangeFullScreenMode( GetFullScreen() );
        mCompGraphDisplayWin.SetGraphControllableComp(  GetFullScreen() );

        if( GetFullScreen() ) mCompGRMeter.SetImages( mMeterImages.mGRInlineMeterMediumBlack, mMeterImages.mGRInlineMeterMediumColour, 1, 1 );
        else mCompGRMeter.SetImages( mMeterImages.mGRMeterSmallBlack, mMeterImages.mGRMeterSmallColour, 1, 1 );

        // The relayout comes last so the components are resized and have their new images before
        // they are placed.
        LayoutPanelFromCurrentSettings();
    }

    // iPEQGraphDisplayWinParent and iCompGraphDisplayWinParent implementation ---------------------------------------------|
    /**
     * @return Return reference to the SCF Graph Display window.
     */
    public JPanel GetSCFGraphDisplayWin() { return mSCFDisplayWin; }

    /**
     * @return Return reference to the Comp Graph Display window.
     */
    public JPanel GetCompGraphDisplayWin() { return mCompGraphDisplayWin; }

    // Private methods ------------------------------------------------------------------------------------------------|
    private void AddListeners()
    {
        mCompInOutLEDSwitch.addActionListener( new cCompGraphLEDSwitchActionListener() );
        mCompAutoLEDSwitch.addActionListener( new cAutoToggleActionListener() );
    }

    /**
     * Colours the compressor graph line to match the In switch: the OUT colour when off, the IN
     * colour when on.
     */
    protected class cCompGraphLEDSwitchActionListener implements ActionListener
    {
        @Override public void actionPerformed( ActionEvent e )
        {
            if( ( mCompInOutLEDSwitch == e.getSource() ) )
            {
                if( mCompInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF )
                {
                    mCompGraphDisplayWin.SetLineColor( ciLiveIdentity.GRAPH_LINE_OUT_COLOR );
                }
                else if( mCompInOutLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON )
                {
                    mCompGraphDisplayWin.SetLineColor( ciLiveIdentity.GRAPH_LINE_IN_COLOR );
                }
            }
        }
    }

    /**
     * With Auto on, attack and release are greyed out, disabled and removed from user control
     * handling; with Auto off they are restored.
     */
    protected class cAutoToggleActionListener implements ActionListener
    {
        @Override public void actionPerformed( ActionEvent e )
        {
            if( mCompAutoLEDSwitch == e.getSource() )
            {
                if( mCompAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF )
                {
                    mAttackLabel.SetEnabled( true );
                    AddUserControlListener( mCompAttackTextField );
                    mCompAttackTextField.SetEnabled( true );

                    mReleaseLabel.SetEnabled( true );
                    AddUserControlListener( mCompReleaseTextField );
                    mCompReleaseTextField.SetEnabled( true );
                }
                else if( mCompAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON )
                {
                    mAttackLabel.SetEnabled( false );
                    RemoveUserControlListener( mCompAttackTextField );
                    mCompAttackTextField.SetEnabled( false );

                    mReleaseLabel.SetEnabled( false );
                    RemoveUserControlListener( mCompReleaseTextField );
                    mCompReleaseTextField.SetEnabled( false );
                }
            }
        }
    }

    // Compressor ---------------------------------------------------------------------------------------------------|
    public int GetChannelNumber() { return mChannelNumber; }

    /*****************************************************************************************************************|
     * @return eChannelStripType
     */
    public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
    {
        // Always reports INPUT_CHANNEL, whatever mChannelType is.
        return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
    }

    /*****************************************************************************************************************|
     * @return eSideChainSourcePoint[]
     */
    public cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints() { return cSideChainComboBoxIntermediate.COMP_SIDE_CHAIN_SOURCE_POINTS; }

    /*****************************************************************************************************************|
     * @return cSideChainComboBoxSource
     */
    public cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource() { return cSideChainComboBoxIntermediate.COMP_DEFAULT_SIDE_CHAIN_SOURCE_POINTS; }

    // Main Class variables -------------------------------------------------------------------------------------------|
    private cMixConfigurationSettings.eiDRLiveChannelType mChannelType;
    private int                 mChannelNumber;
    private boolean             mStereo;

    private String              mCompTypePrependString;
    private String              mCompIntermediateName;

    private cMeterImages        mMeterImages;
    private cSwitchImages       mSwitchImages;
    private cFontManager        mFontManager;

    private JPanel	 	        mRootJPanel;
    private cJPanelImageBorder  mSCSPanel;
    private cLibraryWin         mLibraryPanel;
    private cJPanelImageBorder  mMainPanel;
    private cJLabel             mTitleLabel;

    /**
     * Shared constraint objects that keep their state between cells, so each cell has to set every
     * field it depends on.
     */
    private GridBagConstraints  mSCSPanelGBConst = new GridBagConstraints();

    private GridBagConstraints  mMainPanelGBConst = new GridBagConstraints();

    private JPanel              mSCFGraphPanel;
    private JPanel              mCompGraphWithMetersPanel;
    private JPanel              mCompGraphPanel;
    private JPanel              mCompHistogramPanel;

    private cJPanelImageBorder  mCompAttackReleaseComponentPanel;
    private cJPanelImageBorder  mCompKneeRatioThresholdGainComponentPanel;
    private cJPanelImageBorder  mCompParallelPathComponentPanel;

    private cJLabel             mSideChainTitle;
    private cSideChainComboBoxIntermediate mSideChainComboBoxIntermediate;

    private cJLabel             mSCInOutLabel;
    private cJLEDLatchingSwitch mSCInOutLEDSwitch;
    private JPanel              mSCInOutPanel;

    private cJLabel             mLFLabel;
    private cJFreqTextField     mSCFHFTextField;
    private JPanel              mSCLFPanel;

    private cJLabel             mHFLabel;
    private cJFreqTextField     mSCFLFTextField;
    private JPanel              mSCHFPanel;

    private JPanel              mSCFSelectSwitchPanel;
    private cJMomentarySwitch   mSCFSelectSwitch;
    private cJLabel             mSCFSelectLabel;

    private cSPlaneParametricWidget mSCFDisplayWin;

    private cJLabel             mAttackLabel;
    private cJTimeTextField     mCompAttackTextField;
    private JPanel              mAttackPanel;

    private cJLabel             mReleaseLabel;
    private cJGainOverTimeTextField mCompReleaseTextField;
    private JPanel              mReleasePanel;

    private cJLabel                                 mCompTypeSelectLabel;
    private cCompressorTypeComboBoxIntermediate     mCompressorTypeComboBoxIntermediate;
    private JPanel                                  mCompTypeSelectPanel;

    private cJLabel             mAutoLabel;
    private cJLEDLatchingSwitch mCompAutoLEDSwitch;
    private JPanel              mAutoPanel;

    private cOnOffSwitch        mCompInOutLEDSwitch;

    private JPanel              mCompSelectSwitchPanel;
    private cJMomentarySwitch   mCompSelectSwitch;
    private cJLabel             mCompSelectLabel;

    private cJLabel             mParallelPathLabel;
    private cOnOffSwitch        mParallelSwitch;
    private cJLabel             mDryLabel;
    private cJTextFieldWithTFTFader mDryControl;
    private JPanel              mDryPanel;
    private cJLabel             mWetLabel;
    private cJTextFieldWithTFTFader mWetControl;
    private JPanel              mWetPanel;

    private cJLabel             mFakeDryLabel;
    private cJGainTextField     mFakeDryControl;
    private JPanel              mFakeDryPanel;
    private cJLabel             mFakeWetLabel;
    private cJGainTextField     mFakeWetControl;
    private JPanel              mFakeWetPanel;


    private cCompGraphDisplayWin    mCompGraphDisplayWin;
    private cJTickedBarMeter        mCompSCOutputMeter;
    private cJTickedBarMeter        mCompOutMonoChannelMeter;
    private cJTickedBarMeter        mCompOutStereoLeftChannelMeter;
    private cJTickedBarMeter        mCompOutStereoRightChannelMeter;
    private cJTickedBarMeter        mCompGRMeter;
    private cJTickedScrollMeter     mCompHistogramMeter;

    private cJLabel                 mKneeLabel;
    private cJLEDLatchingSwitch     mCompKneeLEDSwitch;
    private JPanel                  mKneePanel;
    private cJLabel                 mRatioLabel;
    private cJStringTextField       mCompRatioTextField;
    private JPanel                  mRatioPanel;
    private cJLabel                 mThresholdLabel;
    private cJGainTextField         mCompThresholdTextField;
    private JPanel                  mThresholdPanel;
    private cJLabel                 mGainLabel;
    private cJGainTextField         mCompGainTextField;
    private JPanel                  mGainPanel;
}
