package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFader;
import com.galderex.gui.cJIconedButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iLiveManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent {

    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;
    private cDL5000ButtonImages mSMButtonImages;
    private cIcons mIcons;
    private cFontManager mFontManager;
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mChannelPanel;
    private cJPanelImageBorder mLowerButtonPanel;
    private cJLabel mTitleLabel;
    private cJLabel mInputTitleLabel;
    private JPanel mTitledInputFXReturnTabedPanePanel;
    private cJTabbedPane mInputFXReturnTabedPane;
    private JPanel[] mInputTabPanels;
    private JPanel mInputTabPanel_FXReturn;
    private cChannelComponents[] mInputChannelComponents;
    private cChannelComponents[] mFXReturnChannelComponents;
    private cJComboBox mStageBoxSelectorComboBox;
    private ActionListener mStageBoxSelectorActionListener;
    private cJLabel mMixesTitleLabel;
    private JPanel mTitledMixesOutputTabedPanePanel;
    private cJTabbedPane mMixesOutputTabedPane;
    private JPanel mMixesOutputTabPanel_Mixes;
    private JPanel mMixesOutputTabPanel_FXSends;
    private cChannelComponents[] mMixChannelComponents;
    private cChannelComponents[] mFXSendChannelComponents;
    private cJButton mMixerConfigSetupButton;
    private cJButton mMixerPreferencesSetupButton;
    private cJIconedButton mTalkBackSetupButton;
    private cJIconedButton mSigGenButton;
    private cJButton mPLAnetButton;
    private cJButton mChannelGangingButton;
    private JPanel mButtonPanel;
    private cInputChannelStereosChangedListener mInputStereosChangedListener;
    private cAdvanceInputXLRStringsListener mAdvanceInputXLRStringsListener = new cAdvanceInputXLRStringsListener();
    private cAdvanceFXReturnXLRStringsListener mAdvanceFXReturnXLRStringsListener = new cAdvanceFXReturnXLRStringsListener();
    private cAdvanceMixXLRStringsListener mAdvanceMixXLRStringsListener = new cAdvanceMixXLRStringsListener();
    private cAffectedChannelOutputListener mAffectedOutputListener = new cAffectedChannelOutputListener();
    private cAffectedChannelSourceListener mAffectedSourceListener = new cAffectedChannelSourceListener();
    private cMixerConfigChangedListener mMixerConfigListener;
    private cInputNamesChangedAdapter mInputNamesChangedAdapter;
    private cFXReturnNamesChangedAdapter mFXReturnNamesChangedAdapter;
    private cFXSendNamesChangedAdapter mFXSendNamesChangedAdapter;
    private cMixGroupNamesChangedAdapter mMixGroupNamesChangedAdapter;
    private cMixAuxNamesChangedAdapter mMixAuxNamesChangedAdapter;
    private cMixMainNamesChangedAdapter mMixMainNamesChangedAdapter;
    private cMixMatrixNamesChangedAdapter mMixMatrixNamesChangedAdapter;
    private cExpanderRackStatusChangeListener mExpanderRackStatusChangeListener;
    private cExpanderOutputMappingChangeListener mExpanderOutputMappingStatusChangeListener;
    private cChannelComponents[] mInputChannelToComponentMap;

    /**
     * Fired when input stereo pairing changes; the whole input and FX return layout is rebuilt,
     * not just the names.
     */
    private class cInputChannelStereosChangedListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {

            InputFXReturnConfigurationChanged();
        }
    }

    /**
     * A press on a bottom XLR label moves every input strip on to its next alternative source
     * string.
     */
    private class cAdvanceInputXLRStringsListener extends MouseInputAdapter {
        @Override
        public void mousePressed(MouseEvent ev) {
            AdvanceInputXLRStrings();
        }
    }

    private class cAdvanceFXReturnXLRStringsListener extends MouseInputAdapter {
        @Override
        public void mousePressed(MouseEvent ev) {
            AdvanceFXReturnXLRStrings();
        }
    }

    private class cAdvanceMixXLRStringsListener extends MouseInputAdapter {
        @Override
        public void mousePressed(MouseEvent ev) {
            AdvanceMixXLRStrings();
        }
    }

    /**
     * A change to the mixer configuration can change how the mix outputs are split, so the mix
     * output layout is rebuilt.
     */
    private class cMixerConfigChangedListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {

            MixOutputSplitsConfigurationChanged();
        }
    }

    /**
     * Only names change here, so the labels are refreshed in place. The null mix type covers every
     * channel of this kind.
     */
    private class cInputNamesChangedAdapter implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {
            UpdateChannelNames(cChannelComponents.eChannelType.INPUT, null);
        }
    }

    private class cFXReturnNamesChangedAdapter implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {
            UpdateChannelNames(cChannelComponents.eChannelType.FX_RETURN, null);
        }
    }

    private class cFXSendNamesChangedAdapter implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX_FX, null);
        }
    }

    /**
     * Mix name listeners pass their own mix type, so only that kind of mix has its labels
     * refreshed.
     */
    private class cMixGroupNamesChangedAdapter implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_GROUP);
        }
    }

    private class cMixAuxNamesChangedAdapter implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_AUX);
        }
    }

    private class cMixMainNamesChangedAdapter implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_MAIN);
        }
    }

    private class cMixMatrixNamesChangedAdapter implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_MATRIX);
        }
    }

    /**
     * This class is used to show the various input and output 
     * channels with fader/mute groups and labels.
     */
    private static class cChannelComponents extends JPanel {

        public enum eChannelType {
            INPUT, FX_RETURN, MIX, MIX_FX, UNDEFINED, OUTPUT
        };

        private static final Color UNDEFINED_COLOR = cGUICompileTimeConst.MID_TONE_GREY;
        private static final String FORTY_EIGHT = "48";
        private static final String ADDITIONALXLR = "...";
        private static final Color MONO_COLOR = new Color(10, 125, 60);
        private static final Color STEREO_COLOR = new Color(20, 150, 120);
        private static final Color BORDER_COLOR = Color.BLACK;
        private static final int WIDTH = 14;
        private static final int HEIGHT = 14;
        private static final int PHANTOM_POWER_HEIGHT = 19;
        private static final int BORDER_MODIFIER = 2;
        /**
         * Vertical text is 90% of the cell height: (int)(14 * 0.9) = 12 pixels.
         */
        private final int mVerticalTextWidth = (int) (HEIGHT * 0.9);
        private static final int PATCH_BAY_VERTICAL_TEXT_HEIGHT = 45;
        private static final int PATCH_BAY_ADDITIONAL_VERTICAL_TEXT_HEIGHT = 19;
        private static final int CHANNEL_NAME_VERTICAL_TEXT_HEIGHT = 59;
        private static final int MIX_TYPE_PANEL_HEIGHT = 19;
        private cAHNet mAHNet;
        private iTraceManager mTraceManager;
        private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
        private cAudioSourceDetailsManager mAudioSourceDetailsManager;
        private cFontManager mFontManager;
        private final eChannelType mChannelType;
        private final iLiveManager mLiveManager;
        private final cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
        private final cDL5000DiscoveryObject mDL5000DiscoveryObject;
        private int[] mChannelTypeNumbers;
        private int[] mMixOutputNumbers;
        private boolean[] mStereos;
        private JPanel mTopPatchbayPanel;
        private JPanel mBottomPatchbayPanel;
        private ciLiveUtilityMethods.cChannelComponentLabelDetails[][] mPriorityOrderedBottomXLRDetails;
        private cJLabel[] mBottomPatchbay1stLabels;
        private cJLabel[] mBottomPatchbay2ndLabels;
        private cJLabel[] mPhantomPowerLabels;
        private JPanel[] mPhantomPowerPanels;
        private JPanel mPhantomPowerPanelsPanel;
        private Color mPhantomPowerBackgroundOff = cGUICompileTimeConst.MID_TONE_GREY;
        private Color mPhantomPowerBackgroundOn = cIdentity.COLOR_RED_ON;
        private Color mPhantomPowerTextOff = new Color(190, 190, 190);
        private Color mPhantomPowerTextOn = new Color(230, 230, 230);
        private cDefaultLatchingSwitchModelDrv[] mPhantomPowerModels = null;
        private String[] mCurrentPhantomPowerExpanderPath;
        private cMixConfigurationSettings.eMixType mMixType;
        private JPanel mMixTypePanel;
        private JPanel mInsertPanel;
        private cDefaultLatchingSwitchModelDrv[] mInsertAssignedModels = null;
        private cDefaultLatchingSwitchModelDrv[] mInsertBypassedModels = null;
        private cJLabel[] mTopPatchBayLabels;
        private JPanel mChannelNumberPanel;
        private JPanel mChannelNamePanel;
        private cJLabel[] mChannelNameLabels;
        private JPanel[] mMutePanels;
        private JPanel mMutePanelsPanel;
        private static final Color mMuteOff = cIdentity.COLOR_RED_OFF;
        private static final Color mMuteOn = cIdentity.COLOR_RED_ON;
        private cDefaultLatchingSwitchModelDrv[] mMuteModels = null;
        private JPanel mMicroFadersPanel;
        private cJFader[] mMicroFaders = null;
        /**
         * These cursors and direction flags are static, so every strip of the same kind shares one
         * position in the cycle of extra XLR strings rather than each strip keeping its own.
         */
        private static int mInputNextXLRToBeDisplayed = 0;
        private static int mFXReturnNextXLRToBeDisplayed = 0;
        private static int mMixNextXLRToBeDisplayed = 0;
        private static boolean mInputNextXLRToBeDisplayedShouldIncrease = false;
        private static boolean mFXReturnNextXLRToBeDisplayedShouldIncrease = false;
        private static boolean mMixNextXLRToBeDisplayedShouldIncrease = false;
        public cJLabel[] mInsertNumberLabels;

        // Use this constructor for mix channels
        public cChannelComponents(ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings, cMixConfigurationSettings.eMixType MixType, String[] InsertNumbers, String[] ChannelLabels, int[] MixOutputNumbers, int[] ChannelTypeNumbers, String[] MixChannelNames, boolean[] StereoStatus, ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails, eChannelType ChannelType, MouseListener MIXXLRListener, iLiveManager LiveManager, cImageManager ImageManager) {
            mMixType = MixType;
            mChannelType = ChannelType;
            mLiveManager = LiveManager;
            mAHNet = LiveManager.GetAHNet();
            mChannelMapperDiscoveryManager = LiveManager.GetChannelMapperDiscoveryManager();
            mAudioSourceDetailsManager = LiveManager.GetAudioSourceDetailsManager();
            mFontManager = LiveManager.GetFontManager();
            mTraceManager = LiveManager.GetTraceManager();
            mStageBoxDiscoveryObject = LiveManager.GetStageBoxDiscoveryObject();
            mDL5000DiscoveryObject = LiveManager.GetDL5000DiscoveryObject();
            mChannelTypeNumbers = ChannelTypeNumbers;
            mMixOutputNumbers = MixOutputNumbers;
            mStereos = StereoStatus;
            // The mix type panel spans one column per top patch bay label
            int WidthCoeff;
            if (TopXLRStrings != null) {
                WidthCoeff = TopXLRStrings.length;
            } else {
                WidthCoeff = 1;
            }
            // The panels are created before LayoutInputMixComponents, which puts them together,
            // and CreateAssignments runs last so assignments are made only after every panel
            // exists.
            CreateTopPatchBayPanel(TopXLRStrings);
            CreatePhantomPowerPanel();
            CreateMixTypePanel(WidthCoeff);
            CreateInsertPanel(InsertNumbers);
            CreateChannelNumberPanel(ChannelLabels);
            mChannelNamePanel = CreateChannelNamePanel(MixChannelNames);
            CreateFaderMutePanels(ImageManager.mFaderImages);
            CreateBottomPatchBayPanel(PriorityOrderedBottomXLRDetails, MIXXLRListener);
            LayoutInputMixComponents();
            CreateAssignments();
        }

        // Use this constructor for Input channels
        public cChannelComponents(ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings, String InsertNumbers, int ChannelNumber, String ChannelName, boolean Stereo, ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails, MouseListener InputXLRListener, iLiveManager LiveManager, cImageManager ImageManager) {
            mChannelType = eChannelType.INPUT;
            mLiveManager = LiveManager;
            mAHNet = LiveManager.GetAHNet();
            mChannelMapperDiscoveryManager = LiveManager.GetChannelMapperDiscoveryManager();
            mAudioSourceDetailsManager = LiveManager.GetAudioSourceDetailsManager();
            mFontManager = LiveManager.GetFontManager();
            mTraceManager = LiveManager.GetTraceManager();
            mStageBoxDiscoveryObject = LiveManager.GetStageBoxDiscoveryObject();
            mDL5000DiscoveryObject = LiveManager.GetDL5000DiscoveryObject();
            // A single input strip is stored as one-element arrays so the same panel builders
            // serve both single channels and multi-column mix strips.
            mChannelTypeNumbers = new int[]{ChannelNumber};
            mMixOutputNumbers = null;
            mStereos = new boolean[]{Stereo};
            String[] ChannelNames = new String[]{ChannelName};
            String[] AllInsertNumbers = new String[]{InsertNumbers};
            CreateTopPatchBayPanel(TopXLRStrings);
            CreatePhantomPowerPanel();
            CreateInsertPanel(AllInsertNumbers);
            // Input and FX return strips pass null here instead of channel labels.
            CreateChannelNumberPanel(null);
            mChannelNamePanel = CreateChannelNamePanel(ChannelNames);
            CreateFaderMutePanels(ImageManager.mFaderImages);
            CreateBottomPatchBayPanel(PriorityOrderedBottomXLRDetails, InputXLRListener);
            LayoutInputMixComponents();
            CreateAssignments();
        }

        /**
         * Use this constructor for FX return channels. It mirrors the input constructor, but has
         * no stereo argument and sets no mix type.
         */
        public cChannelComponents(ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings, String InsertNumbers, int ChannelTypeNumber, String ChannelName, ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails, MouseListener FXReturnXLRListener, iLiveManager LiveManager, cImageManager ImageManager) {
            mChannelType = eChannelType.FX_RETURN;
            mLiveManager = LiveManager;
            mAHNet = LiveManager.GetAHNet();
            mChannelMapperDiscoveryManager = LiveManager.GetChannelMapperDiscoveryManager();
            mAudioSourceDetailsManager = LiveManager.GetAudioSourceDetailsManager();
            mFontManager = LiveManager.GetFontManager();
            mTraceManager = LiveManager.GetTraceManager();
            mStageBoxDiscoveryObject = LiveManager.GetStageBoxDiscoveryObject();
            mDL5000DiscoveryObject = LiveManager.GetDL5000DiscoveryObject();
            mChannelTypeNumbers = new int[]{ChannelTypeNumber};
            mMixOutputNumbers = null;
            // FX returns are always treated as stereo.
            mStereos = new boolean[]{true};
            String[] ChannelNames = new String[]{ChannelName};
            String[] AllInsertNumbers = new String[]{InsertNumbers};
            CreateTopPatchBayPanel(TopXLRStrings);
            CreatePhantomPowerPanel();
            CreateInsertPanel(AllInsertNumbers);
            CreateChannelNumberPanel(null);
            mChannelNamePanel = CreateChannelNamePanel(ChannelNames);
            CreateFaderMutePanels(ImageManager.mFaderImages);
            CreateBottomPatchBayPanel(PriorityOrderedBottomXLRDetails, FXReturnXLRListener);
            LayoutInputMixComponents();
            CreateAssignments();

        }

        private void CreateTopPatchBayPanel(ciLiveUtilityMethods.cChannelComponentLabelDetails[] PatchBayXLRStrings) {

            // Cleared first so a null argument leaves no panel from an earlier call; callers must
            // treat a null mTopPatchbayPanel as having no top patch bay. mTopPatchBayLabels is not
            // cleared on that path and keeps its previous value.
            mTopPatchbayPanel = null;
            if (PatchBayXLRStrings == null) {
                return;
            }

            mTopPatchBayLabels = new cJLabel[PatchBayXLRStrings.length];

            JPanel Patchbay = new JPanel();
            Patchbay.setLayout(new BoxLayout(Patchbay, BoxLayout.X_AXIS));
            Patchbay.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
            Patchbay.setOpaque(true);

            for (int i = 0; i < PatchBayXLRStrings.length; i++) {

                if (PatchBayXLRStrings[i] == null) {
                    // A null slot is replaced in the caller's array with an empty label marked
                    // card-absent, so later reads of the same array see a usable entry and the
                    // label below gets the altered style.
                    PatchBayXLRStrings[i] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
                }
                mTopPatchBayLabels[i] = new cJLabel(PatchBayXLRStrings[i].mLabel, cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);
                if (PatchBayXLRStrings[i].mCardPresent == false) {
                    mTopPatchBayLabels[i].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE_ALTERED, mFontManager);
                }

                // The label text is drawn rotated, so its rigid size below is WIDTH wide by
                // PATCH_BAY_VERTICAL_TEXT_HEIGHT tall rather than the other way round.
                mTopPatchBayLabels[i].SetRotationTransform(true, false);
                mTopPatchBayLabels[i].SetRigidSize(WIDTH, PATCH_BAY_VERTICAL_TEXT_HEIGHT);
                mTopPatchBayLabels[i].setOpaque(false);
                mTopPatchBayLabels[i].setAlignmentY(Component.TOP_ALIGNMENT);

                JPanel TempPanel = new JPanel();
                TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));
                TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                TempPanel.setOpaque(true);
                // Glue on both sides centres the rotated label horizontally inside its fixed-width
                // cell.
                TempPanel.add(Box.createHorizontalGlue());
                TempPanel.add(mTopPatchBayLabels[i]);
                TempPanel.add(Box.createHorizontalGlue());

                // Inputs, and mixes other than wedge and IEM types, get a black outline per patch
                // bay cell; FX returns, MIX_FX and wedge or IEM mixes stay borderless. In the
                // input and FX return constructors mMixType is never set, so it is null there and
                // only the channel type decides.
                if (mChannelType == eChannelType.INPUT || ((mChannelType == eChannelType.MIX) && (mMixType != cMixConfigurationSettings.eMixType.MIX_TYPE_WEDGE && mMixType != cMixConfigurationSettings.eMixType.MIX_TYPE_IEM))) {
                    TempPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                }

                // The cell is pinned to WIDTH by PATCH_BAY_VERTICAL_TEXT_HEIGHT (14 by 45) through
                // all four size setters so BoxLayout can neither stretch nor shrink it, keeping
                // every column the same width as the other channel strips.
                Dimension size = new Dimension(WIDTH, PATCH_BAY_VERTICAL_TEXT_HEIGHT);
                TempPanel.setSize(size);
                TempPanel.setMaximumSize(size);
                TempPanel.setMinimumSize(size);
                TempPanel.setPreferredSize(size);

                Patchbay.add(TempPanel);

            }
            mTopPatchbayPanel = Patchbay;
        }

    }

}
