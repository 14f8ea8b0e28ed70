/*
 * Builds a Swing setup screen that shows every input, FX return, mix and FX send channel as narrow
 * columns of cells, grouped into tabs. Each column shows patch bay labels, phantom power, insert,
 * name, number, mute and micro fader cells. The nested cChannelComponents panel draws one or more
 * columns, creates switch models and faders, and queues parameter links with the network system
 * builder so those cells follow the mixer. The outer view builds one panel per input or FX return
 * channel, one per mix type, and a single panel holding all FX sends. Listeners on the live
 * manager and discovery managers refresh names, patch bay labels and phantom power links, or
 * rebuild whole tabs when stereo or mix configuration changes. Static counters shared by all
 * panels of one category pick which usage each bottom patch bay cell shows, and a press on a
 * bottom strip steps them.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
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
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMixType;
import com.galderex.ilive.cOutputAssignmentChangeEvent;
import com.galderex.ilive.cSourceAssignmentChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStripConfig;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.iLiveManager;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

/**
 * Screen-mode window for the channel overview; it implements the signal generator and talkback
 * parent interfaces only to switch the amber LED icon on the matching lower button.
 */
public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent {

    //Main Reference for GUI
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    /**
     * Taken from the live manager in the constructor and used to look up input insert returns and
     * external input sources; Destruct sets it to null after RemoveListners, which still needs it
     * to detach the output listener.
     */
    private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
    /**
     * Kept for the whole life of the view: RemoveListners detaches the affected-source and
     * mix-config listeners from it, and Destruct does not clear it.
     */
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;
    //Handling of Look and Feel
    private cDL5000ButtonImages mSMButtonImages;
    private cIcons mIcons;
    private cFontManager mFontManager;
    //BASE PANEL LAYER
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mChannelPanel;
    private cJPanelImageBorder mLowerButtonPanel;
    //TITLE BAR
    private cJLabel mTitleLabel;
    //INPUT TABBED PANE (On Channel Panel)
    private cJLabel mInputTitleLabel;
    /**
     * Outer column holding the "Input Channels" title row, an optional stage box selector and the
     * input tabbed pane; it is what LayoutChannelPanelComponents places in the left grid cell, so
     * every rebuild must replace it.
     */
    private JPanel mTitledInputFXReturnTabedPanePanel;
    // Sub-Panel Components
    
    //Top Panel Components
    
    private cJTabbedPane mInputFXReturnTabedPane;
    /**
     * Eight tab panels of sixteen input columns each; panels 0 to 3 hold channels 1 to 64 for the
     * main box, and a slave numbered n reuses panels n*4 to n*4+3.
     */
    private JPanel[] mInputTabPanels;
    private JPanel mInputTabPanel_FXReturn;
    /**
     * One slot per input channel (128). For a stereo pair the first slot holds the shared
     * component and the second slot is null, so loops over this array must skip nulls.
     */
    private cChannelComponents[] mInputChannelComponents;
    /**
     * Eight FX return components, one per slot; FillInputTabWithFXReturnComponents fills every
     * slot.
     */
    private cChannelComponents[] mFXReturnChannelComponents;
    private cJComboBox mStageBoxSelectorComboBox;
    private ActionListener mStageBoxSelectorActionListener;
    private cJLabel mMixesTitleLabel;
    private JPanel mTitledMixesOutputTabedPanePanel;
    private cJTabbedPane mMixesOutputTabedPane;
    private JPanel mMixesOutputTabPanel_Mixes;
    private JPanel mMixesOutputTabPanel_FXSends;
    /**
     * Indexed by eMixType ordinal, so each mix type owns at most one multi-column component; the
     * slot for the undefined type is only filled when padding is needed to reach 32 columns.
     */
    private cChannelComponents[] mMixChannelComponents;
    /**
     * A single slot: one component draws every mono and stereo FX send column.
     */
    private cChannelComponents[] mFXSendChannelComponents;
    //Lower Button Panel
    private cJButton mMixerConfigSetupButton;
    private cJButton mMixerPreferencesSetupButton;
    private cJIconedButton mTalkBackSetupButton;
    private cJIconedButton mSigGenButton;
    private cJButton mPLAnetButton;
    private cJButton mChannelGangingButton;
    private JPanel mButtonPanel;
    /**
     * Created in InstalListners and registered with the live manager for input stereo status;
     * RemoveListners clears it to null after removing it.
     */
    private cInputChannelStereosChangedListener mInputStereosChangedListener;
    //Listener Instances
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
	// Maps each input channel to the channel components that display it
    private cChannelComponents[] mInputChannelToComponentMap;

    /**
     * Any change to input stereo pairing rebuilds the input and FX return tabs from scratch,
     * because the column widths and pairing of every input panel depend on it.
     */
    private class cInputChannelStereosChangedListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {

            InputFXReturnConfigurationChanged();
        }
    }

    /**
     * Attached to the bottom patch bay strip of each input component; a press anywhere on the
     * strip steps the shared input counter and redraws all input strips.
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
     * Fired by the audio source details manager when the mix configuration changes; it rebuilds
     * the whole mixes and FX sends tabs.
     */
    private class cMixerConfigChangedListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ev) {

            MixOutputSplitsConfigurationChanged();
        }
    }

    /**
     * Each name adapter below refreshes one category of channel names. InstalListners also calls
     * each one once with a null event to apply the first names, so none of them may read the
     * event.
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
     * Registered for both mono and stereo group strips, so one adapter rewrites every group column
     * name.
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

        /**
         * Grey used for columns with no channel type, for FX return and FX send insert cells, and
         * for the FX send mix type strip.
         */
        private static final Color UNDEFINED_COLOR = cGUICompileTimeConst.MID_TONE_GREY;
        private static final String FORTY_EIGHT = "48";
        private static final String ADDITIONALXLR = "...";
        private static final Color MONO_COLOR = new Color(10, 125, 60);
        private static final Color STEREO_COLOR = new Color(20, 150, 120);
        private static final Color BORDER_COLOR = Color.BLACK;
        private static final Color BACKGROUND_COLOR = cIdentity.DEFAULT_BACKGROUND_COLOR;
        /**
         * Width in pixels of one mono column; a stereo column is twice this, 28, and inner labels
         * are two pixels narrower than their cell (12 or 26).
         */
        private static final int WIDTH = 14;
        private static final int HEIGHT = 14;
        private static final int PHANTOM_POWER_HEIGHT = 19;
        private static final int BORDER_MODIFIER = 2;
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
        /**
         * Zero-based channel numbers per column group: input or FX return numbers, mix strip
         * numbers for mixes, or FX send strip numbers. Used in model names, link parameters and
         * default channel labels.
         */
        private int[] mChannelTypeNumbers;
        /**
         * Zero-based mix output numbers per column group, used only for MIX and MIX_FX types; for
         * FX sends the caller passes the FX unit index instead.
         */
        private int[] mMixOutputNumbers;
        /**
         * One flag per column group and the length every other per-column array must match; a true
         * entry draws a 28 pixel wide stereo cell instead of a 14 pixel mono one.
         */
        private boolean[] mStereos;
        private JPanel mTopPatchbayPanel;
        private JPanel mBottomPatchbayPanel;
        /**
         * One list per bottom cell, each an ordered set of label details; the shared counter picks
         * which entry is shown. The outer view replaces whole lists or the whole array when
         * outputs change, then redraws through AdvanceBottomPatchBayPanelDetails.
         */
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
        /**
         * One switch model per column group, created only where a "48" label exists; rebuilt by
         * RecreateAllPhantomPowerModels when sources change.
         */
        private cDefaultLatchingSwitchModelDrv[] mPhantomPowerModels = null;
        /**
         * Per column, the source path of an expander phantom power link made by
         * CreatePhantomPowerAssignments, kept so a later call with RemoveLinks 255 can name the
         * same link; null means no such link.
         */
        private String[] mCurrentPhantomPowerExpanderPath;
        private cMixConfigurationSettings.eMixType mMixType;
        private JPanel mMixTypePanel;
        //Handle Insert Switches and bypasses
        private JPanel mInsertPanel;
        private cDefaultLatchingSwitchModelDrv[] mInsertAssignedModels = null;
        private cDefaultLatchingSwitchModelDrv[] mInsertBypassedModels = null;
        private cJLabel[] mTopPatchBayLabels;
        //Handle ChannelNumberPanelComponents
        private JPanel mChannelNumberPanel;
        private JPanel mChannelNamePanel;
        //Handle ChannelNamesComponents
        private cJLabel[] mChannelNameLabels;
        //Components for Fader and Mute Panels
        private JPanel[] mMutePanels;
        private JPanel mMutePanelsPanel;
        private static final Color mMuteOff = cIdentity.COLOR_RED_OFF;
        private static final Color mMuteOn = cIdentity.COLOR_RED_ON;
        private cDefaultLatchingSwitchModelDrv[] mMuteModels = null;
        private JPanel mMicroFadersPanel;
        private cJFader[] mMicroFaders = null;
        /**
         * Shared by every instance: the index into each bottom usage list currently shown, one
         * counter per category (input, FX return, mix). FX send components use the mix counter's
         * listener but their type matches none of these categories, so they always show entry 0.
         */
        private static int mInputNextXLRToBeDisplayed = 0;
        private static int mFXReturnNextXLRToBeDisplayed = 0;
        private static int mMixNextXLRToBeDisplayed = 0;
        /**
         * Latches true once any column of the category has an entry after the one shown; only the
         * matching Increment method clears it, so the whole category moves on or wraps together.
         */
        private static boolean mInputNextXLRToBeDisplayedShouldIncrease = false;
        private static boolean mFXReturnNextXLRToBeDisplayedShouldIncrease = false;
        private static boolean mMixNextXLRToBeDisplayedShouldIncrease = false;
        //Audio Source Inserts
        public cJLabel[] mInsertNumberLabels;

        // Use this constructor for mix channels
        public cChannelComponents(ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings, cMixConfigurationSettings.eMixType MixType, String[] InsertNumbers, String[] ChannelLabels, int[] MixOutputNumbers, int[] ChannelTypeNumbers, String[] MixChannelNames, boolean[] StereoStatus, ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails, eChannelType ChannelType, MouseListener MIXXLRListener, iLiveManager LiveManager, cImageManager ImageManager) {
            // Builds every sub-panel before LayoutInputMixComponents assembles them and
            // CreateAssignments links them, so the order matters. The type fields come first
            // because the create methods test mChannelType and mMixType, and CreateMixTypePanel
            // reads mMixType.name, which would fail if mMixType were null.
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
            // Steps run top to bottom in the order the panels are stacked; any that get mismatched
            // or null input leave their panel null, and the overridden add drops it.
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
            // Wraps the single channel into one-element arrays so the shared builders treat an
            // input like a one-column group. No mix type panel is built; mMixType stays null and
            // LayoutInputMixComponents does not add the mix type panel for INPUT.
            mChannelType = eChannelType.INPUT;
            mLiveManager = LiveManager;
            mAHNet = LiveManager.GetAHNet();
            mChannelMapperDiscoveryManager = LiveManager.GetChannelMapperDiscoveryManager();
            mAudioSourceDetailsManager = LiveManager.GetAudioSourceDetailsManager();
            mFontManager = LiveManager.GetFontManager();
            mTraceManager = LiveManager.GetTraceManager();
            mStageBoxDiscoveryObject = LiveManager.GetStageBoxDiscoveryObject();
            mDL5000DiscoveryObject = LiveManager.GetDL5000DiscoveryObject();
            mChannelTypeNumbers = new int[]{ChannelNumber};
            mMixOutputNumbers = null;
            mStereos = new boolean[]{Stereo};
            String[] ChannelNames = new String[]{ChannelName};
            String[] AllInsertNumbers = new String[]{InsertNumbers};
            CreateTopPatchBayPanel(TopXLRStrings);
            CreatePhantomPowerPanel();
            CreateInsertPanel(AllInsertNumbers);
            CreateChannelNumberPanel(null);
            mChannelNamePanel = CreateChannelNamePanel(ChannelNames);
            CreateFaderMutePanels(ImageManager.mFaderImages);
            CreateBottomPatchBayPanel(PriorityOrderedBottomXLRDetails, InputXLRListener);
            LayoutInputMixComponents();
            CreateAssignments();
        }

        /**
         * FX returns are always drawn as one stereo column (28 pixels wide) whatever their
         * configuration, so mStereos is fixed to a single true. There is no channel number panel,
         * because CreateChannelNumberPanel gets null labels and FX_RETURN numbers still produce a
         * label.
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

        /**
         * Builds one 14 by 45 cell per label, with text rotated to run vertically. A null array
         * leaves the panel null, so the column has no top patch bay. A null entry is replaced in
         * the caller's own array by an empty label. A label whose card is absent gets the altered
         * style.
         */
        private void CreateTopPatchBayPanel(ciLiveUtilityMethods.cChannelComponentLabelDetails[] PatchBayXLRStrings) {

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
                    PatchBayXLRStrings[i] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
                }
                mTopPatchBayLabels[i] = new cJLabel(PatchBayXLRStrings[i].mLabel, cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);
                if (PatchBayXLRStrings[i].mCardPresent == false) {
                    mTopPatchBayLabels[i].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE_ALTERED, mFontManager);
                }

                mTopPatchBayLabels[i].SetRotationTransform(true, false);
                mTopPatchBayLabels[i].SetRigidSize(WIDTH, PATCH_BAY_VERTICAL_TEXT_HEIGHT);
                mTopPatchBayLabels[i].setOpaque(false);
                mTopPatchBayLabels[i].setAlignmentY(Component.TOP_ALIGNMENT);

                JPanel TempPanel = new JPanel();
                TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));
                TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                TempPanel.setOpaque(true);
                TempPanel.add(Box.createHorizontalGlue());
                TempPanel.add(mTopPatchBayLabels[i]);
                TempPanel.add(Box.createHorizontalGlue());

                // Only inputs and mixes other than wedges and IEMs get a black frame; FX returns,
                // FX sends, wedges and IEMs show frameless grey cells because they carry no XLR
                // text.
                if (mChannelType == eChannelType.INPUT || ((mChannelType == eChannelType.MIX) && (mMixType != cMixConfigurationSettings.eMixType.MIX_TYPE_WEDGE && mMixType != cMixConfigurationSettings.eMixType.MIX_TYPE_IEM))) {
                    TempPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                }

                Dimension size = new Dimension(WIDTH, PATCH_BAY_VERTICAL_TEXT_HEIGHT);
                TempPanel.setSize(size);
                TempPanel.setMaximumSize(size);
                TempPanel.setMinimumSize(size);
                TempPanel.setPreferredSize(size);

                Patchbay.add(TempPanel);

            }
            mTopPatchbayPanel = Patchbay;
        }


        /**
         * Rewrites a window of the existing top labels starting at FirstIndex, so a mix component
         * with many columns can refresh just one mix. For example, with 8 labels, FirstIndex 6 and
         * two strings updates labels 6 and 7, while FirstIndex 7 with two strings (7+2 > 8) is
         * traced and ignored.
         */
        public void UpdateTopPatchBayLabels(ciLiveUtilityMethods.cChannelComponentLabelDetails[] PatchBayXLRStrings, int FirstIndex)
        {
            if (PatchBayXLRStrings == null || mTopPatchBayLabels == null || FirstIndex < 0 || (FirstIndex + PatchBayXLRStrings.length) > mTopPatchBayLabels.length)
            {
                cUtilityMethods.SendTrace("cRadarView::cChannelComponents::UpdateTopPatchbayLabels called with invalid arguments. PatchBayXLRStrings:" + PatchBayXLRStrings, mTraceManager, false);
                cUtilityMethods.SendTrace("cRadarView::cChannelComponents::UpdateTopPatchbayLabels PatchBayXLRStrings == " + (PatchBayXLRStrings == null ? "null" : "" + PatchBayXLRStrings.length) + " mTopPatchBayLabels == " + (mTopPatchBayLabels == null ? "null" : "" + mTopPatchBayLabels.length) + " FirstIndex: " + FirstIndex + " < 0", mTraceManager, false);
                return;
            }
            
            int StringIndex = 0;
            for (int LabelIndex = FirstIndex; LabelIndex < mTopPatchBayLabels.length && StringIndex < PatchBayXLRStrings.length; ++LabelIndex, ++StringIndex)
            {
                mTopPatchBayLabels[LabelIndex].SetText(PatchBayXLRStrings[StringIndex].mLabel);
                if (PatchBayXLRStrings[StringIndex].mCardPresent)
                {
                    mTopPatchBayLabels[LabelIndex].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);
                }
                else
                {
                    mTopPatchBayLabels[LabelIndex].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE_ALTERED, mFontManager);
                }
            }
        }

        /**
         * Stores the lists, creates a pair of labels per bottom cell (first usage and a "..."
         * marker), fills them from the shared counter, then builds the panel. A null array gives
         * zero labels and no panel.
         */
        private void CreateBottomPatchBayPanel(ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails, MouseListener AdvanceXLRListener)
        {
            mPriorityOrderedBottomXLRDetails = PriorityOrderedBottomXLRDetails;
            
            int Length = 0;
            
            if (mPriorityOrderedBottomXLRDetails != null)
            {
                Length = PriorityOrderedBottomXLRDetails.length;
            }
            
            mBottomPatchbay1stLabels = new cJLabel[Length];
            mBottomPatchbay2ndLabels = new cJLabel[Length];

            for (int i = 0; i < Length; ++i)
            {
                mBottomPatchbay1stLabels[i] = new cJLabel("", cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);
                mBottomPatchbay2ndLabels[i] = new cJLabel("", cIdentity.LABEL_LARGE_VERTICAL_TEXT_STYLE, mFontManager);
            }
            
            AdvanceBottomPatchBayPanelDetails();
            AssembleBottomBottomPatchBayPanelDetails(AdvanceXLRListener);
        }

        /**
         * Sets the category back to entry 0 and clears the latch; callers then re-run
         * AdvanceBottomPatchBayPanelDetails on each component, which recomputes the latch from the
         * lists.
         */
        public static void ResetInputXLRToBeDisplayed()
        {
            mInputNextXLRToBeDisplayed = 0;
            mInputNextXLRToBeDisplayedShouldIncrease = false;
        }

        public static void ResetFXReturnXLRToBeDisplayed()
        {
            mFXReturnNextXLRToBeDisplayed = 0;
            mFXReturnNextXLRToBeDisplayedShouldIncrease = false;
        }

        public static void ResetMixXLRToBeDisplayed()
        {
            mMixNextXLRToBeDisplayed = 0;
            mMixNextXLRToBeDisplayedShouldIncrease = false;
        }

        /**
         * The flag is only written while false, so one column that has a further entry keeps it
         * true even if later columns have none. For example, with lists of lengths 3 and 1 at
         * index 0, the first votes true (1 < 3) and the second's false vote is ignored.
         */
        public static void ShouldInputXLRToBeDisplayedIncrement(boolean More)
        {
            if (!mInputNextXLRToBeDisplayedShouldIncrease)  // Don't overwrite until IncrementInputXLRToBeDisplayed updated mInputNextXLRToBeDisplayedShouldIncrease
            {
                mInputNextXLRToBeDisplayedShouldIncrease = More;
            }
        }

        public static void ShouldFXReturnXLRToBeDisplayedIncrement(boolean More)
        {
            if (!mFXReturnNextXLRToBeDisplayedShouldIncrease)  // Don't overwrite until IncrementFXReturnXLRToBeDisplayed updated mFXReturnNextXLRToBeDisplayedShouldIncrease
            {
                mFXReturnNextXLRToBeDisplayedShouldIncrease = More;
            }
        }

        public static void ShouldMixXLRToBeDisplayedIncrement(boolean More)
        {
            if (!mMixNextXLRToBeDisplayedShouldIncrease)  // Don't overwrite until IncrementMixXLRToBeDisplayed updated mMixNextXLRToBeDisplayedShouldIncrease
            {
                mMixNextXLRToBeDisplayedShouldIncrease = More;
            }
        }

        /**
         * Called before components redraw on a press: moves to the next entry if any column voted
         * for more, otherwise wraps to 0. With lists of lengths 3 and 1: index 0 goes to 1, 1 goes
         * to 2, and at 2 no column has index 3, so the next press returns to 0.
         */
        public static void IncrementInputXLRToBeDisplayed()
        {
            if (mInputNextXLRToBeDisplayedShouldIncrease)
            {
                ++mInputNextXLRToBeDisplayed;
            }
            else
            {
                mInputNextXLRToBeDisplayed = 0;
            }
            
            mInputNextXLRToBeDisplayedShouldIncrease = false;
        }

        public static void IncrementFXReturnXLRToBeDisplayed()
        {
            if (mFXReturnNextXLRToBeDisplayedShouldIncrease)
            {
                ++mFXReturnNextXLRToBeDisplayed;
            }
            else
            {
                mFXReturnNextXLRToBeDisplayed = 0;
            }
            
            mFXReturnNextXLRToBeDisplayedShouldIncrease = false;
        }

        public static void IncrementMixXLRToBeDisplayed()
        {
            if (mMixNextXLRToBeDisplayedShouldIncrease)
            {
                ++mMixNextXLRToBeDisplayed;
            }
            else
            {
                mMixNextXLRToBeDisplayed = 0;
            }
            
            mMixNextXLRToBeDisplayedShouldIncrease = false;
        }

        /**
         * Redraws each bottom cell from the shared counter of this component's category and casts
         * its vote on whether a further entry exists. A missing or empty list, or an index past
         * its end, shows an empty label. The second label only shows "..." when the next entry has
         * text.
         */
        public void AdvanceBottomPatchBayPanelDetails()
        {
            if (mPriorityOrderedBottomXLRDetails == null)
            {
                return;
            }
            

            for (int i = 0; i < mPriorityOrderedBottomXLRDetails.length; ++i)
            {
                ciLiveUtilityMethods.cChannelComponentLabelDetails Details1st, Details2nd;
                
                if (mPriorityOrderedBottomXLRDetails[i] != null && mPriorityOrderedBottomXLRDetails[i].length > 0)
                {
                    int FirstIndex = 0;
                    
                    if (mChannelType == eChannelType.INPUT)
                    {
                        FirstIndex = mInputNextXLRToBeDisplayed;
                    }
                    else if (mChannelType == eChannelType.FX_RETURN)
                    {
                        FirstIndex = mFXReturnNextXLRToBeDisplayed;
                    }
                    else if (mChannelType == eChannelType.MIX)
                    {
                        FirstIndex = mMixNextXLRToBeDisplayed;
                    }
                    
                    // The entry after the shown one decides both the vote and the "..." marker;
                    // with a list of length 2 at index 0, SecondIndex 1 is in range, so the vote
                    // is true and "..." appears if entry 1 has text.
                    int SecondIndex = FirstIndex + 1;
                    
                    if (mChannelType == eChannelType.INPUT)
                    {
                        ShouldInputXLRToBeDisplayedIncrement(SecondIndex < mPriorityOrderedBottomXLRDetails[i].length);
                    }
                    else if (mChannelType == eChannelType.FX_RETURN)
                    {
                        ShouldFXReturnXLRToBeDisplayedIncrement(SecondIndex < mPriorityOrderedBottomXLRDetails[i].length);
                    }
                    else if (mChannelType == eChannelType.MIX)
                    {
                        ShouldMixXLRToBeDisplayedIncrement(SecondIndex < mPriorityOrderedBottomXLRDetails[i].length);
                    }
                    
                    // Other columns can have longer lists, so the shared index can pass this
                    // list's end; such cells then show blank rather than wrapping on their own.
                    if (FirstIndex < mPriorityOrderedBottomXLRDetails[i].length)
                    {
                        Details1st = mPriorityOrderedBottomXLRDetails[i][FirstIndex];
                    }
                    else
                    {
                        Details1st = null;
                    }

                    if (SecondIndex < mPriorityOrderedBottomXLRDetails[i].length)
                    {
                        Details2nd = mPriorityOrderedBottomXLRDetails[i][SecondIndex];
                    }
                    else
                    {
                        Details2nd = null;
                    }
                }
                else
                {
                    Details1st = null;
                    Details2nd = null;
                }
                
                // Blank details with card present false stand in for missing entries, so an empty
                // cell is drawn in the altered style.
                if (Details1st == null)
                {
                    Details1st = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
                }
                if (Details2nd == null)
                {
                    Details2nd = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
                }

                mBottomPatchbay1stLabels[i].SetText(Details1st.mLabel);
                if (Details1st.mCardPresent)
                {
                    mBottomPatchbay1stLabels[i].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);
                }
                else
                {
                    mBottomPatchbay1stLabels[i].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE_ALTERED, mFontManager);
                }
                if (Details2nd.mLabel == null || Details2nd.mLabel.equals(""))
                {
                    mBottomPatchbay2ndLabels[i].SetText("");
                }
                else
                {
                    mBottomPatchbay2ndLabels[i].SetText("...");
                }
            }
        }

        /**
         * Each bottom cell stacks the 45 pixel first label over the 19 pixel marker, so both
         * panels are fixed at 14 by 64 (45 + 19). The listener is added to the whole strip, so a
         * press anywhere on it advances every component of the category.
         */
        public void AssembleBottomBottomPatchBayPanelDetails(MouseListener AdvanceXLRListener)
        {
            mBottomPatchbayPanel = null;

            if (mPriorityOrderedBottomXLRDetails == null)
            {
                return;
            }

            javax.swing.JPanel PatchbayPanel = new javax.swing.JPanel();
            PatchbayPanel.setLayout(new BoxLayout(PatchbayPanel, javax.swing.BoxLayout.X_AXIS));
            PatchbayPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
            PatchbayPanel.setOpaque(true);

            for (int i = 0; i < mPriorityOrderedBottomXLRDetails.length; ++i)
            {
                mBottomPatchbay1stLabels[i].SetRotationTransform(true, false);
                mBottomPatchbay1stLabels[i].SetRigidSize(14, PATCH_BAY_VERTICAL_TEXT_HEIGHT);
                mBottomPatchbay1stLabels[i].setOpaque(false);
                mBottomPatchbay1stLabels[i].setAlignmentY(TOP_ALIGNMENT);
                
                mBottomPatchbay2ndLabels[i].SetRotationTransform(true, false);
                mBottomPatchbay2ndLabels[i].SetRigidSize(14, PATCH_BAY_ADDITIONAL_VERTICAL_TEXT_HEIGHT);
                mBottomPatchbay2ndLabels[i].setOpaque(false);
                mBottomPatchbay2ndLabels[i].setAlignmentY(TOP_ALIGNMENT);
                
                javax.swing.JPanel InnerLabelPanel = new javax.swing.JPanel();
                InnerLabelPanel.setLayout(new BoxLayout(InnerLabelPanel, javax.swing.BoxLayout.Y_AXIS));
                InnerLabelPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                InnerLabelPanel.setOpaque(false);
                InnerLabelPanel.add(mBottomPatchbay1stLabels[i]);
                InnerLabelPanel.add(mBottomPatchbay2ndLabels[i]);

                javax.swing.JPanel TempPanel = new javax.swing.JPanel();
                TempPanel.setLayout(new BoxLayout(TempPanel, javax.swing.BoxLayout.X_AXIS));
                TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                TempPanel.setOpaque(true);
                TempPanel.add(Box.createHorizontalGlue());
                TempPanel.add(InnerLabelPanel);
                TempPanel.add(Box.createHorizontalGlue());
                // Only input and mix strips get a black frame; FX return and undefined strips stay
                // frameless.
                if (mChannelType == eChannelType.INPUT || mChannelType == eChannelType.MIX)
                {
                    TempPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                }
                
                Dimension size = new Dimension(14, 64);
                InnerLabelPanel.setSize(size);
                InnerLabelPanel.setMaximumSize(size);
                InnerLabelPanel.setMinimumSize(size);
                InnerLabelPanel.setPreferredSize(size);
                TempPanel.setSize(size);
                TempPanel.setMaximumSize(size);
                TempPanel.setMinimumSize(size);
                TempPanel.setPreferredSize(size);
                
                PatchbayPanel.add(TempPanel);
            }
            
            mBottomPatchbayPanel = PatchbayPanel;
            mBottomPatchbayPanel.addMouseListener(AdvanceXLRListener);
        }

        //------------------------- Phantom Power methods ---------------------//

        public void RecreateAllPhantomPowerModels()
        {
            // Waits briefly for the system builder, then replaces every phantom power model and
            // links the new ones. Inputs use their channel numbers and mixes use their output
            // numbers; the loop runs over every column group of those arrays.
            if (mAHNet != null)
            {
                mAHNet.WaitForSystemBuilder(1L);
            }
            int[] InputMixNumbers = null;
            if (mChannelType == eChannelType.INPUT)
            {
                InputMixNumbers = mChannelTypeNumbers;
            }
            else if (mChannelType == eChannelType.MIX)
            {
                InputMixNumbers = mMixOutputNumbers;
            }
            
            for (int i = 0; i < InputMixNumbers.length; ++i)
            {
                CreatePhantomPowerModels(InputMixNumbers, i);
            }
            
            // Relinking with 0 first clears every stored expander path, then records fresh ones
            // for the new sources.
            CreatePhantomPowerAssignments(0);
        }

        /**
         * Destructs any model already at this index, then creates one named from the one-based
         * number. Input channel 4 gives "Radar View Input Phantom Power 05". The cell is reset to
         * off, and the listener recolours it whenever the model's switch state turns ON or OFF.
         */
        private void CreatePhantomPowerModels(int[] InputMixNumbers, final int Index)
        {
            if (mPhantomPowerModels[Index] != null)
            {
                mPhantomPowerModels[Index].Destruct();
            }
            
            if (mChannelType == eChannelType.INPUT)
            {
                mPhantomPowerModels[Index] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Input Phantom Power %02d", InputMixNumbers[Index] + 1), false, false, false, mTraceManager);
            }
            else if (mChannelType == eChannelType.MIX)
            {
                mPhantomPowerModels[Index] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix External Input Phantom Power %02d", InputMixNumbers[Index] + 1), false, false, false, mTraceManager);
            }
            
            TogglePhantomPower(Index, false);
            mPhantomPowerModels[Index].addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    if (e.getSource() instanceof iGUISwitchDriver)
                    {
                        iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();
                        if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                        {
                            TogglePhantomPower(Index, false);
                        }
                        else if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                        {
                            TogglePhantomPower(Index, true);
                        }
                    }
                }
            });
        }

        /**
         * Needs one number and one stereo flag per column group; otherwise the panel stays null.
         * Every group gets a sized cell so columns line up, but only inputs and mixes other than
         * wedges and IEMs get the "48" label and a switch model. Wedges, IEMs, FX sends and
         * undefined columns show plain grey cells.
         */
        private void CreatePhantomPowerPanel()
        {
            int[] InputMixNumbers = mChannelTypeNumbers;
            if (mChannelType == eChannelType.MIX)
            {
                InputMixNumbers = mMixOutputNumbers;
            }
            if (InputMixNumbers != null && mStereos != null && mStereos.length == InputMixNumbers.length)
            {
                mPhantomPowerLabels = new cJLabel[InputMixNumbers.length];
                mPhantomPowerPanels = new javax.swing.JPanel[InputMixNumbers.length];
                mPhantomPowerModels = new cDefaultLatchingSwitchModelDrv[InputMixNumbers.length];
                mCurrentPhantomPowerExpanderPath = new String[InputMixNumbers.length];

                mPhantomPowerPanelsPanel = new javax.swing.JPanel();
                mPhantomPowerPanelsPanel.setLayout(new BoxLayout(mPhantomPowerPanelsPanel, BoxLayout.X_AXIS));
                mPhantomPowerPanelsPanel.setBackground(null);
                mPhantomPowerPanelsPanel.setOpaque(true);
                
                for (int i = 0; i < InputMixNumbers.length; ++i)
                {
                    mPhantomPowerPanels[i] = new JPanel(new BorderLayout());
                    mPhantomPowerPanels[i].setBackground(mPhantomPowerBackgroundOff);
                    
                    if (mChannelType == eChannelType.INPUT || (mChannelType == eChannelType.MIX && mMixType != cMixConfigurationSettings.eMixType.MIX_TYPE_WEDGE && mMixType != cMixConfigurationSettings.eMixType.MIX_TYPE_IEM))
                    {
                        mPhantomPowerLabels[i] = new cJLabel("48", javax.swing.JLabel.CENTER, cIdentity.LABEL_SMALL_CHANNEL_SETINGS_LABEL_STYLE, mFontManager);
                        mPhantomPowerLabels[i].setForeground(mPhantomPowerTextOff);
                        mPhantomPowerLabels[i].setOpaque(false);
                        if (mStereos[i])
                        {
                            mPhantomPowerLabels[i].SetRigidSize(26, 17);
                        }
                        else
                        {
                            mPhantomPowerLabels[i].SetRigidSize(12, 17);
                        }
                        mPhantomPowerPanels[i].setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                        mPhantomPowerPanels[i].add(mPhantomPowerLabels[i], BorderLayout.CENTER);
                        CreatePhantomPowerModels(InputMixNumbers, i);
                    }
                    
                    Dimension size;
                    if (mStereos[i])
                    {
                        size = new Dimension(28, PHANTOM_POWER_HEIGHT);
                    }
                    else
                    {
                        size = new Dimension(14, PHANTOM_POWER_HEIGHT);
                    }
                    mPhantomPowerPanels[i].setSize(size);
                    mPhantomPowerPanels[i].setMaximumSize(size);
                    mPhantomPowerPanels[i].setMinimumSize(size);
                    mPhantomPowerPanels[i].setPreferredSize(size);
                    mPhantomPowerPanelsPanel.add(mPhantomPowerPanels[i]);
                }
            }
        }

        //--------------------- Mix Type Panel methods ------------------------//
        private void CreateMixTypePanel(int WidthCoeff)
        {
            // The strip spans all top patch bay columns of the mix: 8 label columns give 14 * 8 =
            // 112 pixels. It shows the mix type's name on its colour. FX sends get a plain grey
            // strip with no name.
            cJLabel NameLabel = new cJLabel(mMixType.name, javax.swing.JLabel.CENTER, cIdentity.LABEL_WHITE_TITLE_BAR_LABEL_STYLE, mFontManager);
            NameLabel.setOpaque(false);
            
            mMixTypePanel = new JPanel(new BorderLayout());
            if (mChannelType == eChannelType.MIX_FX)
            {
                mMixTypePanel.setBackground(UNDEFINED_COLOR);
                mMixTypePanel.setBorder(BorderFactory.createLineBorder(UNDEFINED_COLOR));
            }
            else
            {
                mMixTypePanel.setBackground(mMixType.TypeColor);
                mMixTypePanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                mMixTypePanel.add(NameLabel, BorderLayout.CENTER);
            }
            
            Dimension size = new Dimension(14 * WidthCoeff, MIX_TYPE_PANEL_HEIGHT);
            mMixTypePanel.setSize(size);
            mMixTypePanel.setMaximumSize(size);
            mMixTypePanel.setMinimumSize(size);
            mMixTypePanel.setPreferredSize(size);
        }

        //Constructor. The ChannelTypeNumbers and MixOutputNumbers are only used if the corresponding channel types are used.
        public cChannelComponents(cAHNet AHNet,
                                  iTraceManager TraceManager,
                                  String [] AllInsertNames,
                                  String[] ChannelNames,
                                  cFontManager FontManager,
                                  int[] ChannelTypeNumbers,
                                  int[] MixOutputNumbers,
                                  String[] ChannelNumberPanelChannelLabels,
                                  cFaderImages FaderImages,
                                  eChannelType ChannelType,
                                  boolean[] Stereos)
        {
            // The general-purpose constructor, built without a live manager. It stacks only the
            // insert, channel number, channel name, mute and fader rows, with no patch bays,
            // phantom power or mix type strip, and it makes no parameter links, since
            // CreateAssignments needs the stage box object.
            super();
            if(TraceManager != null)
            {
                mTraceManager = TraceManager;
                TraceManager.Trace(String.format("cRadarView ChannelType %s ChannelTypeNumbers %s\n",
                        ChannelType.name(),
                        ChannelTypeNumbers == null ? "null" : "" + ChannelTypeNumbers.length));
            }

            mAHNet = AHNet;
            mFontManager = FontManager;
            mChannelType = ChannelType;
            // No live manager here: the finals the other constructors take from it stay null
            mLiveManager = null;
            mStageBoxDiscoveryObject = null;
            mDL5000DiscoveryObject = null;
            mChannelTypeNumbers = ChannelTypeNumbers;
            mMixOutputNumbers = MixOutputNumbers;
            mStereos = Stereos;

            //Insert Panel
            CreateInsertPanel(AllInsertNames);

            //ChannelNumbers
            CreateChannelNumberPanel(ChannelNumberPanelChannelLabels);

            //ChannelNames
            JPanel ChannelNamesPanel = CreateChannelNamePanel(ChannelNames);

            //Fader and Mutebuttons
            CreateFaderMutePanels(FaderImages);

            setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

            // A black background marks an undefined column set; all other types use the default
            // background colour.
            if(ChannelType == eChannelType.UNDEFINED)
                setBackground(Color.BLACK);
            else
                setBackground(BACKGROUND_COLOR);
            if (mInsertPanel != null)
                add(mInsertPanel);
            add(mChannelNumberPanel);
            add(ChannelNamesPanel);
            add(mMutePanelsPanel);
            add(mMicroFadersPanel);

        }

        /**Takes the AllInsertNames and creates the Insert Panel. Also sets up the models and adds their listeners.*/
        private void CreateInsertPanel(String [] AllInsertNumbers)
        {
            // Only the number of entries is used, never their text: each label starts blank and
            // ToggleInsertAssigned later writes "i" into it. The count must match mStereos,
            // otherwise there is no insert panel. Assigned and bypassed models exist only for
            // inputs and mixes, named from one-based numbers, for example "Radar View Mix Output
            // Insert 03 Assigned" for mix output 2.
            if(AllInsertNumbers == null || mStereos == null)
                return;

            if(mStereos.length != AllInsertNumbers.length)
                return;

            mInsertPanel = new JPanel();
            mInsertPanel.setLayout(new BoxLayout(mInsertPanel, BoxLayout.X_AXIS));

            mInsertPanel.setBackground(null);
            mInsertPanel.setOpaque(true);

            mInsertAssignedModels = new cDefaultLatchingSwitchModelDrv[AllInsertNumbers.length];
            mInsertBypassedModels = new cDefaultLatchingSwitchModelDrv[AllInsertNumbers.length];
            mInsertNumberLabels = new cJLabel [AllInsertNumbers.length];

            for(int i = 0; i < AllInsertNumbers.length; i++)
            {
                mInsertNumberLabels[i] = new cJLabel(" ", SwingConstants.CENTER, cIdentity.LABEL_RADAR_INSERT_SYMBOL_STYLE, mFontManager);
                //Force opaque false
                mInsertNumberLabels[i].setOpaque(false);

                if(mChannelType == eChannelType.INPUT)
                {
                    mInsertAssignedModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Input Insert %02d Assigned", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                    mInsertBypassedModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Input Insert %02d Bypassed", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                }
                else if(mChannelType == eChannelType.MIX)
                {
                    mInsertAssignedModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Output Insert %02d Assigned", mMixOutputNumbers[i]+1), false, false, false, mTraceManager);
                    mInsertBypassedModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Output Insert %02d Bypassed", mMixOutputNumbers[i]+1), false, false, false, mTraceManager);
                }

                if(mStereos[i])
                    mInsertNumberLabels[i].SetRigidSize(26, 12);
                else
                    mInsertNumberLabels[i].SetRigidSize(12, 12);

                JPanel TempPanel = new JPanel();
                TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));
                TempPanel.setOpaque(true);
                // Types without insert models are drawn as frameless grey cells, so they show no
                // insert state.
                if(mChannelType == eChannelType.UNDEFINED || mChannelType == eChannelType.FX_RETURN || mChannelType == eChannelType.MIX_FX)
                {
                    TempPanel.setBackground(UNDEFINED_COLOR);
                    TempPanel.setBorder(BorderFactory.createLineBorder(UNDEFINED_COLOR));
                }
                else
                {
                    TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                    TempPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                }
                TempPanel.add(Box.createHorizontalGlue());
                TempPanel.add(mInsertNumberLabels[i]);
                TempPanel.add(Box.createHorizontalGlue());

                //Set the size of the new panel
                Dimension size;
                if(mStereos[i])
                    size = new Dimension(28, 14);
                else
                    size = new Dimension(14, 14);

                TempPanel.setSize(size);
                TempPanel.setMaximumSize(size);
                TempPanel.setMinimumSize(size);
                TempPanel.setPreferredSize(size);

                mInsertPanel.add(TempPanel);

                // The assigned model writes or clears the "i" symbol, while the bypassed model
                // below only swaps the label style, so the two states combine on one label.
                if(mInsertAssignedModels[i] != null)
                {
                    final int index = i;
                    mInsertAssignedModels[i].addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            if(e.getSource() instanceof iGUISwitchDriver)
                            {
                                iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();

                                if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                                    ToggleInsertAssigned(index, false);
                                else if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                                    ToggleInsertAssigned(index, true);
                            }
                        }
                    });
                }

                if (mInsertBypassedModels[i] != null)
                {
                    final int index = i;
                    mInsertBypassedModels[i].addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            if(e.getSource() instanceof iGUISwitchDriver)
                                {
                                    iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();

                                    if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                                        ToggleInsertBypassed(index, false);
                                    else if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                                        ToggleInsertBypassed(index, true);
                                }
                        }
                    });
                }
            }
        }

        //Creates the panel that contains the ChannelNumberComponents labels.
        //If ChannelLabels are passed in they will all be used, otherwise if mChannelTypeNumbers are not null it creates channel number and '#number + 2' for stereo
        private void CreateChannelNumberPanel(String[] ChannelLabels)
        {
            // Stops when there is nothing to label or the lengths disagree; the panel then stays
            // null and the layout's null-skipping add leaves the row out.
            if(mStereos == null)
                return;
            if(ChannelLabels == null && mChannelTypeNumbers == null)
                return;
            //if ChannelLabels was sent then it needs to be the same length as the stereos and if mChannelTypeNumbers is not null it needs to be the same length
            if(ChannelLabels != null && ChannelLabels.length != mStereos.length)
                return;
            if(mChannelTypeNumbers != null && mChannelTypeNumbers.length != mStereos.length)
                return;

            mChannelNumberPanel = new JPanel();
            mChannelNumberPanel.setLayout(new BoxLayout(mChannelNumberPanel, BoxLayout.X_AXIS));
            mChannelNumberPanel.setBackground(null);
            mChannelNumberPanel.setOpaque(true);

            //Add a label for every channel.
            for (int i = 0; i < mStereos.length; i++)
            {
                //Channel number used to pick the label font size
                int ChannelNumber = 0;
                String ChannelLabelString;
                // Explicit labels win and leave ChannelNumber at 0, so they always get the larger
                // style. Otherwise inputs show a one-based number, or a pair for stereo; for
                // example, input 6 in stereo shows "7/8".
                if(ChannelLabels != null && ChannelLabels[i] != null)
                {
                    ChannelLabelString = ChannelLabels[i];
                }
                else if(mChannelType == eChannelType.INPUT)
                {
                    ChannelNumber = mChannelTypeNumbers[i];
                    if (mStereos[i])
                        ChannelLabelString = "" + (mChannelTypeNumbers[i] + 1) + "/" + (mChannelTypeNumbers[i] + 2);
                    else
                        ChannelLabelString = "" + (mChannelTypeNumbers[i] + 1);

                }
                else
                {
                    ChannelNumber = mChannelTypeNumbers[i];
                    ChannelLabelString = "" + (mChannelTypeNumbers[i] + 1);
                }

                cJLabel ChannelNumberLabel;

                // Zero-based numbers from 99 up switch to the 9-point style named here. Input 98
                // in stereo shows "99/100" in the 10-point style, and input 99 shows "100" in the
                // 9-point style.
                if (ChannelNumber < 99)
                    ChannelNumberLabel = new cJLabel(ChannelLabelString, SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_10_C_230_230_230, mFontManager);
                else
                    ChannelNumberLabel = new cJLabel(ChannelLabelString, SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_230_230_230, mFontManager);

                ChannelNumberLabel.setOpaque(false);
                if (mStereos[i])
                    ChannelNumberLabel.SetRigidSize(26, 12);
                else
                    ChannelNumberLabel.SetRigidSize(12, 12);

                mChannelNumberPanel.add(AddComponentToTempPanel(ChannelNumberLabel, mStereos[i], 14));
            }
        }

        //Take each string in ChannelNames and create a new label in a temp JPanel and colorize it and then add it to the ChannelNamesPanel.
        private JPanel CreateChannelNamePanel(String [] ChannelNames)
        {
            // Returns null when names are missing or do not match the column count, which drops
            // the row. A null name gives a grey 14 or 28 by 59 placeholder with no label, so its
            // entry in mChannelNameLabels stays null.
            if(mStereos == null || ChannelNames == null)
                return null;

            if(ChannelNames.length != mStereos.length)
                return null;

            mChannelNameLabels = new cJLabel[ChannelNames.length];
            JPanel DestinationPanel = new JPanel();
            DestinationPanel.setLayout(new BoxLayout(DestinationPanel, BoxLayout.X_AXIS));
            DestinationPanel.setBackground(null);
            DestinationPanel.setOpaque(true);

            for(int i = 0; i < mStereos.length; i++)
            {
                if(ChannelNames[i] == null)
                {
                    JPanel TempPanel = new JPanel(new BorderLayout());
                    TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                    TempPanel.setOpaque(true);
                    TempPanel.setAlignmentY(0.0F);

                    //Set the size of the new panel
                    Dimension size;
                    if(mStereos[i])
                        size = new Dimension(28, CHANNEL_NAME_VERTICAL_TEXT_HEIGHT);
                    else
                        size = new Dimension(14, CHANNEL_NAME_VERTICAL_TEXT_HEIGHT);
                    TempPanel.setSize(size);
                    TempPanel.setMaximumSize(size);
                    TempPanel.setMinimumSize(size);
                    TempPanel.setPreferredSize(size);

                    DestinationPanel.add(TempPanel);
                }
                else
                {
                    //if the channel type is an undefined mix type then use the altered name label style.
                    if(ChannelNames[i] != null && ChannelNames[i].equals(cMixConfigurationSettings.eMixType.MIX_TYPE_UNDEFINED.name))
                        mChannelNameLabels[i] = new cJLabel(ChannelNames[i], cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE_ALTERED, mFontManager);
                    else
                        mChannelNameLabels[i] = new cJLabel(ChannelNames[i], cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);

                    mChannelNameLabels[i].SetRotationTransform(true, false);

                    mChannelNameLabels[i].SetRigidSize(12, CHANNEL_NAME_VERTICAL_TEXT_HEIGHT);
                    mChannelNameLabels[i].setOpaque(false);
                    mChannelNameLabels[i].setAlignmentY(0.0F);

                    DestinationPanel.add(AddComponentToTempPanel(mChannelNameLabels[i], mStereos[i], CHANNEL_NAME_VERTICAL_TEXT_HEIGHT));
                }
            }
            return DestinationPanel;
        }

        //Updates the text of every channel name label.
        public void UpdateChannelNames(String [] Names)
        {
            // Needs exactly one name per column group as built; otherwise both traces are sent and
            // nothing changes. Passing a shorter array, even by one, leaves every label untouched.
            if(Names == null || mChannelNameLabels == null || mChannelNameLabels.length != Names.length)
            {
                cUtilityMethods.SendTrace("cRadarView::cChannelComponents::UpdateChannelNames called with invalid arguments. Names:" + Names, mTraceManager, true);
                cUtilityMethods.SendTrace("cRadarView::cChannelComponents::UpdateChannelNames Names == " + (Names == null ? "null" : "" + Names.length) + " " +
                        "mChannelNameLabels ==  " + (mChannelNameLabels == null ? "null" : "" + mChannelNameLabels.length), mTraceManager, true);

                return;
            }

            for (int i = 0; i < mChannelNameLabels.length; i++)
            {
                //Channels created without a name have no label
                if (mChannelNameLabels[i] != null)
                    mChannelNameLabels[i].SetText(Names[i]);
            }
        }

        /**This method takes the Stereos and builds the fader and mute panels. Also adds handlers for each of the mutes set.*/
        private void CreateFaderMutePanels(cFaderImages FaderImages)
        {
            // Builds one 12 by 12 mute cell and, where the type allows, one micro fader per column
            // group. Each gets a model named from its one-based number and kind. Stereo cells get
            // a lighter outer edge. OUTPUT columns keep a mute cell with no model and no fader,
            // and undefined columns get neither model nor fader.
            mMutePanelsPanel = new JPanel();
            mMutePanelsPanel.setLayout(new BoxLayout(mMutePanelsPanel, BoxLayout.X_AXIS));

            mMutePanelsPanel.setBackground(null);
            mMutePanelsPanel.setOpaque(true);

            mMutePanels = new JPanel[mStereos.length];
            mMuteModels = new cDefaultLatchingSwitchModelDrv[mStereos.length];

            mMicroFaders = new cJFader[mStereos.length];
            mMicroFadersPanel = new JPanel();
            mMicroFadersPanel.setLayout(new BoxLayout(mMicroFadersPanel, BoxLayout.X_AXIS));
            mMicroFadersPanel.setBackground(null);
            mMicroFadersPanel.setOpaque(true);


            for (int i = 0; i < mStereos.length; i++)
            {
                //Create the new mute panel and add it to the main.
                mMutePanels[i] = new JPanel();
                mMutePanels[i].setBackground(mMuteOff);
                if(mStereos[i])
                    mMutePanels[i].setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(STEREO_COLOR), BorderFactory.createLineBorder(BORDER_COLOR)));
                else
                    mMutePanels[i].setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(MONO_COLOR), BorderFactory.createLineBorder(BORDER_COLOR)));

                //Set the size of the new panel
                Dimension size = new Dimension(12, 12);

                mMutePanels[i].setSize(size);
                mMutePanels[i].setMaximumSize(size);
                mMutePanels[i].setMinimumSize(size);
                mMutePanels[i].setPreferredSize(size);

                mMutePanelsPanel.add(AddComponentToTempPanel(mMutePanels[i], mStereos[i], 14));

                //Create the mute models and faders for the channel type.
                if(mChannelType == eChannelType.INPUT)
                {
                    // Net object names are built from one-based numbers: input 4 gives "Radar View
                    // Input Mute 05" and "Radar View Input Fader 05". The stereo background image
                    // and 10 are used for pairs, the mono image and 3 for single channels.
                    mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Input Mute %02d", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                    if(mStereos[i])
                        mMicroFaders[i] = new cJFader(FaderImages.mStereoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 10, String.format("Radar View Input Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    else
                        mMicroFaders[i] = new cJFader(FaderImages.mMonoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 3, String.format("Radar View Input Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                }
                else if(mChannelType == eChannelType.MIX)
                {
                    mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Mute %02d", mMixOutputNumbers[i]+1), false, false, false, mTraceManager);
                    if(mStereos[i])
                        mMicroFaders[i] = new cJFader(FaderImages.mStereoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 10, String.format("Radar View Mix Fader %02d", mMixOutputNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    else
                        mMicroFaders[i] = new cJFader(FaderImages.mMonoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 3, String.format("Radar View Mix Fader %02d", mMixOutputNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                }
                else if(mChannelType == eChannelType.MIX_FX)
                {
                    if(mStereos[i])
                    {
                        mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Stereo FX Mute %02d", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                        mMicroFaders[i] = new cJFader(FaderImages.mStereoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 10, String.format("Radar View Mix Stereo FX Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    }
                    else
                    {
                        mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Mono FX Mute %02d", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                        mMicroFaders[i] = new cJFader(FaderImages.mMonoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 3, String.format("Radar View Mix Mono FX Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    }
                }
                else if(mChannelType == eChannelType.FX_RETURN)
                {
                    mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View FX Return Mute %02d", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                    if(mStereos[i])
                        mMicroFaders[i] = new cJFader(FaderImages.mStereoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 10, String.format("Radar View FX Return Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    else
                        mMicroFaders[i] = new cJFader(FaderImages.mMonoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 3, String.format("Radar View FX Return Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                }
                else if(mChannelType == eChannelType.OUTPUT)
                {
                    mMicroFaders[i] = null;
                }
                else
                {
                    mMuteModels[i] = null;
                    mMicroFaders[i] = null;
                }

                // The listener turns the mute cell's background on or off to follow the model's
                // switch state.
                if(mMuteModels[i] != null)
                {
                    final int index = i;
                    mMuteModels[i].addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            if(e.getSource() instanceof iGUISwitchDriver)
                            {
                                iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();

                                if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                                    ToggleMute(index, false);
                                else if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                                    ToggleMute(index, true);
                            }
                        }
                    });
                }

                if(mMicroFaders[i] != null)
                {
                    mMicroFaders[i].setOpaque(false);
                    // The fader cell is two pixels taller than the fader's preferred height, which
                    // leaves room for the one-pixel border above and below.
                    mMicroFadersPanel.add(AddComponentToTempPanel(mMicroFaders[i], mStereos[i], mMicroFaders[i].getPreferredSize().height + 2));
                }
            }
        }

        /**Takes a comp and creates a new JPanel of the channel type and size and returns the new temp panel*/
        private JPanel AddComponentToTempPanel(Component Comp, boolean Stereo, int Height)
        {
            // Wraps a component in a centred, black-framed cell 14 pixels wide (28 for stereo)
            // with the given height; the fill colour marks stereo, mono or undefined columns.
            JPanel TempPanel = new JPanel();
            TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));

            if(mChannelType == eChannelType.UNDEFINED)
                TempPanel.setBackground(UNDEFINED_COLOR);
            else if(Stereo)
                TempPanel.setBackground(STEREO_COLOR);
            else
                TempPanel.setBackground(MONO_COLOR);

            TempPanel.setOpaque(true);
            TempPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
            TempPanel.add(Box.createHorizontalGlue());
            TempPanel.add(Comp);
            TempPanel.add(Box.createHorizontalGlue());

            //Set the size of the new panel
            Dimension size;
            if(Stereo)
                size = new Dimension(28, Height);
            else
                size = new Dimension(14, Height);

            TempPanel.setSize(size);
            TempPanel.setMaximumSize(size);
            TempPanel.setMinimumSize(size);
            TempPanel.setPreferredSize(size);

            return TempPanel;
        }

        //Override the add method to only receive actual Non-Null components
        @Override
        public Component add(Component comp)
        {
            // Many sub-panels are legitimately null (no top patch bay, mismatched insert count, FX
            // return with no number row), so the layout code adds them without checks and relies
            // on this override to skip and trace them.
            if(comp != null)
                return super.add(comp);

            if(mTraceManager != null)
                mTraceManager.Trace("cRadarView::cChannelComponents:add called with Null Comp");

            return null;
        }

        private void LayoutInputMixComponents()
        {
            // Clears and restacks the rows top to bottom: top patch bay, phantom power, mix type
            // strip (mixes and FX sends only), inserts, names, numbers, mutes and faders, then
            // bottom patch bay. Undefined columns get vertical glue instead of mutes and faders.
            this.removeAll();

            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            this.add(mTopPatchbayPanel);

            this.add(mPhantomPowerPanelsPanel);

            if (mChannelType != eChannelType.INPUT && mChannelType != eChannelType.FX_RETURN)
            {
                this.add(mMixTypePanel);
            }

            this.add(mInsertPanel);
            this.add(mChannelNamePanel);
            this.add(mChannelNumberPanel);
            if (mChannelType != eChannelType.UNDEFINED)
            {
                this.add(mMutePanelsPanel);
                this.add(mMicroFadersPanel);
            }
            else
            {
                this.add(Box.createVerticalGlue());
            }
            if (mBottomPatchbayPanel != null)
            {
                this.add(mBottomPatchbayPanel);
            }

            if (mChannelType == eChannelType.UNDEFINED)
            {
                this.setBackground(UNDEFINED_COLOR);
            }

        }

        private void CreateAssignments()
        {
            // Needs the stage box object from a live-manager constructor. It refills one link
            // command object for each fader, insert and mute model and queues it with the system
            // builder. The source is a mixer object path and parameter number, the destination is
            // the model's own object at parameter 32768, with remove 0 and sync 255.
            String MasterStageBoxHostName = mStageBoxDiscoveryObject.GetHostName();
            cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

            if (mMicroFaders != null)
            {
                for (int i = 0; i < mMicroFaders.length; i++)
                {
                    if (mMicroFaders[i] != null)
                    {
                        // Each input links to the stage box that owns its channel, using the
                        // channel number modulo 64. Input 70 on a slave box gives parameter 34816
                        // + 6 = 34822 on that box's "Input Matrix". If no box is found, no link is
                        // made.
                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mMicroFaders.length)
                        {
                            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelTypeNumbers[i]);
                            if (StageBox != null)
                            {
                                ParameterLinkingCommand.mSourcePath = StageBox.GetHostName() + "Input Matrix";
                                ParameterLinkingCommand.mSourceParameter = 34816 + (mChannelTypeNumbers[i]) % 64;
                                ParameterLinkingCommand.mDestinationPath = mMicroFaders[i].GetNetObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                ParameterLinkingCommand.mRemoveLink = 0;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName + "Mix Matrix";
                            // Mix faders are always linked on the master box: mix output 5 gives
                            // parameter 33792 + 5 = 33797 on "Mix Matrix".
                            ParameterLinkingCommand.mSourceParameter = 33792 + (mMixOutputNumbers[i]);
                            ParameterLinkingCommand.mDestinationPath = mMicroFaders[i].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else if (mChannelType == eChannelType.MIX_FX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(mMixOutputNumbers[i]);
                            // For FX sends the "mix output number" is the FX unit index: units 0
                            // and 1 give parameters 32768 and 32769, and any even unit repeats
                            // 32768 on its own send mixer object.
                            ParameterLinkingCommand.mSourceParameter = 32768 + (mMixOutputNumbers[i] % 2);
                            ParameterLinkingCommand.mDestinationPath = mMicroFaders[i].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else if (mChannelType == eChannelType.FX_RETURN && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + cFXNetObjectNames.GetFXMixerNameByFXUnit(mChannelTypeNumbers[i]);
                            // Doubling then taking modulo 4 gives only two offsets: unit 0 gives
                            // 32896, unit 1 gives 32898, unit 2 gives 32896 again.
                            ParameterLinkingCommand.mSourceParameter = 32896
                                    + ((mChannelTypeNumbers[i] * 2) % 4);
                            ParameterLinkingCommand.mDestinationPath = mMicroFaders[i].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            if (mInsertAssignedModels != null)
            {
                for (int i = 0; i < mInsertAssignedModels.length; i++)
                {
                    if (mInsertAssignedModels[i] != null)
                    {
                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mInsertAssignedModels.length)
                        {
                            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelTypeNumbers[i]);
                            if (StageBox != null)
                            {
                                // Insert links use a per-channel intermediate object whose name
                                // carries the channel modulo 64 plus one. Input 70 therefore names
                                // channel 07 on its own stage box. Parameter 32768 feeds the
                                // assigned model, and the bypassed block below uses 32769 on the
                                // same object.
                                ParameterLinkingCommand.mSourcePath = StageBox.GetHostName()
                                        + String.format("Insert, Input Channel %02d - Intermediate", (mChannelTypeNumbers[i] % 64) + 1);
                                ParameterLinkingCommand.mSourceParameter = 32768;
                                ParameterLinkingCommand.mDestinationPath = mInsertAssignedModels[i].GetSwitchObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                ParameterLinkingCommand.mRemoveLink = 0;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mInsertAssignedModels.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + String.format("Insert, Mix Channel %02d - Intermediate", mMixOutputNumbers[i] + 1);
                            ParameterLinkingCommand.mSourceParameter = 32768;
                            ParameterLinkingCommand.mDestinationPath = mInsertAssignedModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            if (mInsertBypassedModels != null)
            {
                for (int i = 0; i < mInsertBypassedModels.length; i++)
                {
                    if (mInsertBypassedModels[i] != null)
                    {
                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mInsertBypassedModels.length)
                        {
                            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelTypeNumbers[i]);
                            if (StageBox != null)
                            {
                                ParameterLinkingCommand.mSourcePath = StageBox.GetHostName()
                                        + String.format("Insert, Input Channel %02d - Intermediate", (mChannelTypeNumbers[i] % 64) + 1);
                                ParameterLinkingCommand.mSourceParameter = 32769;
                                ParameterLinkingCommand.mDestinationPath = mInsertBypassedModels[i].GetSwitchObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                ParameterLinkingCommand.mRemoveLink = 0;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mInsertBypassedModels.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + String.format("Insert, Mix Channel %02d - Intermediate", mMixOutputNumbers[i] + 1);
                            ParameterLinkingCommand.mSourceParameter = 32769;
                            ParameterLinkingCommand.mDestinationPath = mInsertBypassedModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            if (mMuteModels != null)
            {
                for (int i = 0; i < mMuteModels.length; i++)
                {
                    if (mMuteModels[i] != null)
                    {
                        // The input mute uses parameter 34944 plus channel modulo 64 on the same
                        // "Input Matrix" as the fader. Mix mutes use 33856 plus the output number,
                        // FX send mutes 32770 plus unit modulo 2, and FX return mutes 32904 plus
                        // the same 0 or 2 offset as their faders.
                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mMicroFaders.length)
                        {
                            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelTypeNumbers[i]);
                            if (StageBox != null)
                            {
                                ParameterLinkingCommand.mSourcePath = StageBox.GetHostName() + "Input Matrix";
                                ParameterLinkingCommand.mSourceParameter = 34944
                                        + (mChannelTypeNumbers[i]) % 64;
                                ParameterLinkingCommand.mDestinationPath = mMuteModels[i].GetSwitchObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                ParameterLinkingCommand.mRemoveLink = 0;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 33856
                                    + (mMixOutputNumbers[i]);
                            ParameterLinkingCommand.mDestinationPath = mMuteModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else if (mChannelType == eChannelType.MIX_FX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(mMixOutputNumbers[i]);
                            ParameterLinkingCommand.mSourceParameter = 32770
                                    + (mMixOutputNumbers[i] % 2);
                            ParameterLinkingCommand.mDestinationPath = mMuteModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else if (mChannelType == eChannelType.FX_RETURN && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + cFXNetObjectNames.GetFXMixerNameByFXUnit(mChannelTypeNumbers[i]);
                            ParameterLinkingCommand.mSourceParameter = 32904
                                    + ((mChannelTypeNumbers[i] * 2) % 4);
                            ParameterLinkingCommand.mDestinationPath = mMuteModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            // Phantom power links are made last, and with 0 they are created, not removed.
            CreatePhantomPowerAssignments((byte) 0);
        }

        // RemoveLinks: 0 creates the phantom power links, 255 removes the ones created before
        private void CreatePhantomPowerAssignments(int RemoveLinks)
        {
            // With 0, clears the stored expander paths and links each phantom power model to its
            // current physical source. With 255, removes only the expander links whose paths were
            // stored earlier, then clears the paths. Columns without a model are skipped.
            cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

            if (RemoveLinks == 0)
            {
                for (int i = 0; i < mCurrentPhantomPowerExpanderPath.length; i++)
                {
                    mCurrentPhantomPowerExpanderPath[i] = null;
                }
            }

            if (mPhantomPowerModels != null)
            {
                cAudioSource AudioSource = null;
                for (int i = 0; i < mPhantomPowerModels.length; i++)
                {

                    if (mPhantomPowerModels[i] != null)
                    {

                        cAudioSourceDetails AudioSourceDetails = null;
                        cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = null;

                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mPhantomPowerModels.length)
                        {
                            // The source is fetched for every input column, but details are
                            // fetched only for physical inputs, so routed or internal sources get
                            // no card link.
                            AudioSource = mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelTypeNumbers[i]);

                            if (mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelTypeNumbers[i]).mType.IsPhysicalInput())
                            {
                                AudioSourceDetails = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelTypeNumbers[i]);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mPhantomPowerModels.length)
                        {
                            AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(mMixOutputNumbers[i]);

                            if (mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(mMixOutputNumbers[i]).mType
                                    .IsPhysicalInput())
                            {
                                AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mMixOutputNumbers[i]);
                            }
                        }

                        // A card link needs card details with net objects and an analogue card
                        // with a non-zero card type id; the link then reads parameter 32770 of the
                        // card's audio object path.
                        if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails && (AudioSourceDetails.HasNetObjects()))
                        {
                            AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) AudioSourceDetails;
                            if (AudioSourceIOCardDetails.GetIsAnalogue() && AudioSourceIOCardDetails.GetCardTypeId() != 0)
                            {
                                ParameterLinkingCommand.mSourcePath = AudioSourceIOCardDetails.GetAudioObjectPath();
                                ParameterLinkingCommand.mSourceParameter = 32770;
                                ParameterLinkingCommand.mDestinationPath = mPhantomPowerModels[i].GetSwitchObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if ((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, AudioSource))
                                || (RemoveLinks == 255 && mCurrentPhantomPowerExpanderPath[i] != null))
                        {
                            // Reached when creating links for a source that
                            // FromExpanderLocalInputs accepts, or when removing and a path was
                            // stored for this column. Removal reuses that stored path, so it
                            // targets exactly the link made before.
                            if (RemoveLinks == 0)
                            {
                                String NetObjectName;
                                int ChannelNumber;
                                // Source numbers 0 to 31 map to expander 1 inputs 1 to 32, and
                                // higher numbers to expander 2: number 40 gives "Expander 2 Audio
                                // Input 09" (40 - 31).
                                if (AudioSource.mNumber <= 31)
                                {
                                    NetObjectName = "Expander 1 Audio Input %02d";
                                    ChannelNumber = AudioSource.mNumber + 1;
                                }
                                else
                                {
                                    NetObjectName = "Expander 2 Audio Input %02d";
                                    ChannelNumber = AudioSource.mNumber - 31;
                                }

                                mCurrentPhantomPowerExpanderPath[i] = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
                                        + String.format(NetObjectName, ChannelNumber);
                            }
                            ParameterLinkingCommand.mSourcePath = mCurrentPhantomPowerExpanderPath[i];
                            ParameterLinkingCommand.mSourceParameter = 32770;
                            ParameterLinkingCommand.mDestinationPath = mPhantomPowerModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            // Cleared only after the removal links are queued, because the loop above reads each
            // stored path.
            if (RemoveLinks == 255)
            {
                for (int i = 0; i < mCurrentPhantomPowerExpanderPath.length; i++)
                {
                    mCurrentPhantomPowerExpanderPath[i] = null;
                }

            }
        }

        public void Destruct()
        {
            // Destructs every fader and switch model this panel created and sets the arrays to
            // null. Labels and panels are left to Swing. Calling it twice is harmless because each
            // array is checked for null.
            mTraceManager = null;
            if (mMicroFaders != null)
            {
                for (int i = 0; i < mMicroFaders.length; i++)
                {
                    if (mMicroFaders[i] != null)
                    {
                        mMicroFaders[i].Destruct();
                        mMicroFaders[i] = null;
                    }
                }
                mMicroFaders = null;
            }

            if (mMuteModels != null)
            {
                for (int i = 0; i < mMuteModels.length; i++)
                {
                    if (mMuteModels[i] != null)
                    {
                        mMuteModels[i].Destruct();
                        mMuteModels[i] = null;
                    }
                }
                mMuteModels = null;
            }

            if (mPhantomPowerModels != null)
            {
                for (int i = 0; i < mPhantomPowerModels.length; i++)
                {
                    if (mPhantomPowerModels[i] != null)
                    {
                        mPhantomPowerModels[i].Destruct();
                        mPhantomPowerModels[i] = null;
                    }
                }
                mPhantomPowerModels = null;
            }

            if (mInsertAssignedModels != null)
            {
                for (int i = 0; i < mInsertAssignedModels.length; i++)
                {
                    if (mInsertAssignedModels[i] != null)
                    {
                        mInsertAssignedModels[i].Destruct();
                        mInsertAssignedModels[i] = null;
                    }
                }
                mInsertAssignedModels = null;
            }

            if (mInsertBypassedModels != null)
            {
                for (int i = 0; i < mInsertBypassedModels.length; i++)
                {
                    if (mInsertBypassedModels[i] != null)
                    {
                        mInsertBypassedModels[i].Destruct();
                        mInsertBypassedModels[i] = null;
                    }
                }
                mInsertBypassedModels = null;
            }
        }

        /**
         * Columns without a "48" label, such as wedges, IEMs and FX sends, return early here, so
         * their phantom power cells never change colour even if a model exists.
         */
        private void TogglePhantomPower(int index, boolean toggle) {
            if (mPhantomPowerPanels == null) {
                return;
            } else if (index >= mPhantomPowerPanels.length) {
                return;
            } else if (mPhantomPowerPanels[index] == null) {
                return; // exit the method
            }
            if (mPhantomPowerLabels == null) {
                return;
            } else if (index >= mPhantomPowerLabels.length) {
                return;
            } else if (mPhantomPowerLabels[index] == null) {
                return; // exit the method
            }

            if (toggle) {
                mPhantomPowerPanels[index].setBackground(mPhantomPowerBackgroundOn);
                mPhantomPowerLabels[index].setForeground(mPhantomPowerTextOn);
            } else {
                mPhantomPowerPanels[index].setBackground(mPhantomPowerBackgroundOff);
                mPhantomPowerLabels[index].setForeground(mPhantomPowerTextOff);
            }
        }

        /**
         * Only the cell background changes; the mute state shown comes entirely from the linked
         * model's switch state.
         */
        private void ToggleMute(int index, boolean toggle) {
            if (mMutePanels == null) {
                return;
            } else if (index >= mMutePanels.length) {
                return;
            } else if (mMutePanels[index] == null) {
                return; // exit the method
            }
            if (toggle) {
                mMutePanels[index].setBackground(mMuteOn);
            } else {
                mMutePanels[index].setBackground(mMuteOff);
            }
        }

        /**
         * Writes "i" when an insert is assigned and a single space when not; the space keeps the
         * label's size steady.
         */
        private void ToggleInsertAssigned(int Index, boolean Toggle) {
            if (mInsertAssignedModels == null) {
                return;
            } else if (Index >= mInsertAssignedModels.length) {
                return;
            } else if (mInsertAssignedModels[Index] == null) {
                return; // exit the method
            }
            if (Toggle) {
                mInsertNumberLabels[Index].SetText("i");
            } else {
                mInsertNumberLabels[Index].SetText(" ");
            }
        }

        /**
         * Bypass only switches the insert label's style; the "i" text set by the assigned model
         * stays as it is.
         */
        private void ToggleInsertBypassed(int Index, boolean Toggle) {
            if (mInsertBypassedModels == null) {
                return;
            } else if (Index >= mInsertBypassedModels.length) {
                return;
            } else if (mInsertBypassedModels[Index] == null) {
                return; // exit the method
            }
            if (Toggle) {
                mInsertNumberLabels[Index].SetStyle(cIdentity.LABEL_RADAR_INSERT_SYMBOL_BYPASSED_STYLE, mFontManager);
            } else {
                mInsertNumberLabels[Index].SetStyle(cIdentity.LABEL_RADAR_INSERT_SYMBOL_STYLE, mFontManager);
            }
        }
    }


    /**
     * Replaces every input tab with the tabs of the stage box option picked in the combo box, so
     * only one box's inputs are shown at a time.
     */
    private class cStageBoxSelectorActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            cStageBoxOptionsHolder Options = (cStageBoxOptionsHolder) mStageBoxSelectorComboBox.getSelectedItem();
            mInputFXReturnTabedPane.removeAll();
            for (int i = 0; i < Options.mPanelTitles.length; i++) {
                mInputFXReturnTabedPane.addTab(Options.mPanelTitles[i], Options.mPanels[i]);
            }
        }
    }

    /**
     * Pairs the tab titles with their panels for one stage box; its string form is the box's unit
     * name, the text the combo box shows for it.
     */
    private class cStageBoxOptionsHolder {

        private String mDisplayString;

        public final String[] mPanelTitles;

        public final JPanel[] mPanels;

        public cStageBoxOptionsHolder(String DisplayName, String[] PanelTitles, JPanel[] DisplayPanels) {
            // Titles and panels are added to the tabbed pane in pairs by index, so the two arrays
            // must have the same length.
            if (PanelTitles.length != DisplayPanels.length) {
                throw new IllegalArgumentException("cStageBoxOptionsHolder created with a different number of panels(" + DisplayPanels.length + ") to labels(" + PanelTitles.length + ")");
            }
            mDisplayString = DisplayName;
            mPanelTitles = PanelTitles;
            mPanels = DisplayPanels;
        }

        public String toString() {
            return mDisplayString;
        }
    }

    /**
     * Components must exist before InstalListners, because it calls every name adapter once to
     * fill in the current names. Security checks run last, after the buttons they enable exist.
     */
    public cRadarView(cDL5000SystemManager DL5000SystemManager) {
        super(new GridBagLayout(), DL5000SystemManager);

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
        mChannelMapperDiscoveryManager = mLiveManager.GetChannelMapperDiscoveryManager();
        mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();

        mSMButtonImages = mImageManager.mDL5000ButtonImages;
        mIcons = mImageManager.mIcons;
        mFontManager = mLiveManager.GetFontManager();

        CreateInitialComponentArrays();

        CreateBasePanelLayer();

        CreateComponents();

        InstalListners();

        LayoutComponents(DL5000SystemManager);

        RevalidateCurrentSecurityPolicy();

        SetUserPermissions();
    }

    /**
     * Fixed sizes: 128 input slots, 8 FX return slots, one mix slot per mix type and a single FX
     * send slot; the input-to-component map covers the same 128 inputs.
     */
    private void CreateInitialComponentArrays() {
        mInputChannelComponents = new cChannelComponents[128];
        mFXReturnChannelComponents = new cChannelComponents[8];
        mMixChannelComponents = new cChannelComponents[cMixConfigurationSettings.eMixType.values().length];
        mFXSendChannelComponents = new cChannelComponents[1];

        mInputChannelToComponentMap = new cChannelComponents[128];
    }

    @Override
    public void Destruct() {
        // Listeners are removed first, while the managers they are registered with are still set.
        // Every channel component is then destructed to release its models, the combo box is
        // destructed, and the base class finishes.
        RemoveListners();

        mStageBoxDiscoveryObject = null;
        mChannelMapperDiscoveryManager = null;

        mSMButtonImages = null;

        mFontManager = null;

        if (mInputChannelComponents != null) {
            for (int i = 0; i < mInputChannelComponents.length; i++) {
                if (mInputChannelComponents[i] != null) {
                    mInputChannelComponents[i].Destruct();
                    mInputChannelComponents[i] = null;
                }
            }
            mInputChannelComponents = null;
        }
        if (mFXReturnChannelComponents != null) {
            for (int i = 0; i < mFXReturnChannelComponents.length; i++) {
                if (mFXReturnChannelComponents[i] != null) {
                    mFXReturnChannelComponents[i].Destruct();
                    mFXReturnChannelComponents[i] = null;
                }
            }
            mFXReturnChannelComponents = null;
        }
        if (mMixChannelComponents != null) {
            for (int i = 0; i < mMixChannelComponents.length; i++) {
                if (mMixChannelComponents[i] != null) {
                    mMixChannelComponents[i].Destruct();
                    mMixChannelComponents[i] = null;
                }
            }
            mMixChannelComponents = null;
        }
        if (mFXSendChannelComponents != null) {
            for (int i = 0; i < mFXSendChannelComponents.length; i++) {
                if (mFXSendChannelComponents[i] != null) {
                    mFXSendChannelComponents[i].Destruct();
                    mFXSendChannelComponents[i] = null;
                }
            }
            mFXSendChannelComponents = null;
        }
        if (mStageBoxSelectorComboBox != null) {
            mStageBoxSelectorComboBox.Destruct();
            mStageBoxSelectorComboBox = null;
        }
        super.Destruct();
    }

    private void CreateBasePanelLayer() {
        // Stacks a title bar, a 790 by 456 channel area and a 790 by 47 button strip in one grid
        // column, with fixed sizes and small vertical gaps (4 above the title, 5 below the first
        // two rows).
        Dimension ChannelSize = new Dimension(790, 456);
        Dimension LowerButtonSize = new Dimension(790, 47);

        //Create Panels
        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
        mChannelPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ChannelSize);
        mLowerButtonPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, LowerButtonSize);

        //Set Layout for Title Bar Panel
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

        //Add Panels into main panel        
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mTitleBarPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mChannelPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mLowerButtonPanel, GBConst);
    }

    private void CreateComponents() {	
        CreateTitleBarComponents();
        CreateChannelComponents();
        CreateButtonPanelComponents();		
    }

    private void CreateTitleBarComponents() {
        mTitleLabel = new cJLabel("MIX RACK SETUP", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
        mTitleLabel.setOpaque(false);
    }

    private void CreateChannelComponents() {
        CreateInputFXReturnComponents();
        CreateMixOutputComponents();
    }

    /**
     * Builds one option for the main box, holding tabs 1-16 to 49-64 plus the FX return tab, and
     * one more option per slave box. The array is sized slave count plus one, so with no slaves it
     * holds only the main option.
     */
    private cStageBoxOptionsHolder[] GetObjectsForStageBoxCombo() {
        //find out how many slave stageboxes there are
        ArrayList<cStageBoxDiscoveryObject> Stageboxes = mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects();

        //dim the correct array so that everything will fit into it
        cStageBoxOptionsHolder[] StageBoxOptions = new cStageBoxOptionsHolder[Stageboxes.size() + 1];

        //keep track of where we are filling data in
        int OptionIndex = 0;

        //the main box gets its four input panels and the FX return panel
        StageBoxOptions[OptionIndex++] = new cStageBoxOptionsHolder(mLiveManager.GetStageBoxDiscoveryObject().GetUnitName(),
                new String[]{"1-16", "17-32", "33-48", "49-64", "Input FX"},
                new JPanel[]{mInputTabPanels[0], mInputTabPanels[1], mInputTabPanels[2], mInputTabPanels[3], mInputTabPanel_FXReturn});

        //check that there is at least one slave stagebox connected, if not then the array will only contain the main box option
        if (Stageboxes.size() >= 1) {
            for (cStageBoxDiscoveryObject StageBox : Stageboxes) {

                JPanel[] Panels = new JPanel[4];
                String[] PanelLabels = new String[4];
                for (int i = 0; i < Panels.length; i++) {
                    // A slave numbered n takes tab panels n*4 to n*4+3; slave 1 gets panels 4 to
                    // 7, titled "65-80", "81-96", "97-112" and "113-128".
                    Panels[i] = mInputTabPanels[(StageBox.GetSlaveNumber() * 4) + i];
                    PanelLabels[i] = (StageBox.GetSlaveNumber() * 64) + (i * 16) + 1	//"+1" AS ARRAY STARTS AT ZERO
                                        + "-" + ((StageBox.GetSlaveNumber() * 64) + ((i + 1) * 16));
                }

                StageBoxOptions[OptionIndex++] = new cStageBoxOptionsHolder(StageBox.GetUnitName(), PanelLabels, Panels);
            }
        }

        return StageBoxOptions;
    }

    /**
     * Also used to rebuild the input side when stereo pairing changes: it makes new tab panels, a
     * new tabbed pane and a new selector. Columns are filled before the selected option's tabs are
     * added, and FindRigidSize runs after the tabs are added.
     */
    private void CreateInputFXReturnComponents() {
        mInputTitleLabel = new cJLabel("Input Channels", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mInputTitleLabel.setOpaque(false);

        mInputFXReturnTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);
        mInputTabPanels = new JPanel[8];
        for (int i = 0; i < mInputTabPanels.length; i++) {
            mInputTabPanels[i] = new JPanel();
            mInputTabPanels[i].setLayout(new BoxLayout(mInputTabPanels[i], BoxLayout.X_AXIS));
            mInputTabPanels[i].setBorder(BorderFactory.createLineBorder(cChannelComponents.BORDER_COLOR));
            mInputTabPanels[i].setBackground(cGUICompileTimeConst.MID_TONE_GREY);
            mInputTabPanels[i].setOpaque(true);
        }

        mInputTabPanel_FXReturn = new JPanel();
        mInputTabPanel_FXReturn.setLayout(new BoxLayout(mInputTabPanel_FXReturn, BoxLayout.X_AXIS));
        mInputTabPanel_FXReturn.setBorder(BorderFactory.createLineBorder(cChannelComponents.BORDER_COLOR));
        mInputTabPanel_FXReturn.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
        mInputTabPanel_FXReturn.setOpaque(true);

        // The combo box is built from the options before any columns exist; the options hold only
        // panel references, which the fill methods below fill.
        mStageBoxSelectorComboBox = new cJComboBox(this, GetObjectsForStageBoxCombo(), mAHNet, "Radar View StageBox Selector Combo", mFontManager, mTraceManager);
        mStageBoxSelectorActionListener = new cStageBoxSelectorActionListener();
        mStageBoxSelectorComboBox.addActionListener(mStageBoxSelectorActionListener);

        FillInputTabWithInputComponents();

        FillInputTabWithFXReturnComponents();

        cStageBoxOptionsHolder Options = (cStageBoxOptionsHolder) mStageBoxSelectorComboBox.getSelectedItem();
        for (int i = 0; i < Options.mPanelTitles.length; i++) {
            mInputFXReturnTabedPane.addTab(Options.mPanelTitles[i], Options.mPanels[i]);
        }
        mInputFXReturnTabedPane.FindRigidSize();

        JPanel InputTitledPanel = new JPanel(new GridBagLayout());
        InputTitledPanel.setOpaque(false);
        GridBagConstraints GBConst = new GridBagConstraints();

        //Add into Input Tabbed Panel Panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        InputTitledPanel.add(mInputTitleLabel, GBConst);

        // The selector is shown only when at least one slave box exists; otherwise the main box's
        // tabs are the only ones.
        if (mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0) {
            GBConst.gridy = 1;
            InputTitledPanel.add(mStageBoxSelectorComboBox, GBConst);
        }

        mTitledInputFXReturnTabedPanePanel = new JPanel();
        mTitledInputFXReturnTabedPanePanel.setLayout(new BoxLayout(mTitledInputFXReturnTabedPanePanel, BoxLayout.Y_AXIS));
        mTitledInputFXReturnTabedPanePanel.setOpaque(false);
        mTitledInputFXReturnTabedPanePanel.add(InputTitledPanel);
        mTitledInputFXReturnTabedPanePanel.add(Box.createRigidArea(new Dimension(0, 10)));
        mTitledInputFXReturnTabedPanePanel.add(mInputFXReturnTabedPane);
    }

    /**
     * The shared input counter is reset first, because each new component's constructor reads it
     * when drawing its bottom strip.
     */
    private void FillInputTabWithInputComponents() {
        cChannelComponents.ResetInputXLRToBeDisplayed();
        String InputChannelName = "";
        
        for (int InputChannel = 0; InputChannel < mInputChannelComponents.length; InputChannel++) {
            // A stereo input is built as one 28 pixel component covering this channel and the
            // next, with two top labels and two bottom usage lists.
            boolean stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(InputChannel);

            InputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputChannel);

            ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings;
            if (stereo) {
                TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
                TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel, mLiveManager);
                TopXLRStrings[1] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel + 1, mLiveManager);
            } else {
                TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
                TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel, mLiveManager);
            }

            ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails;
            if (stereo) {
                PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2][];
                PriorityOrderedBottomXLRDetails[0] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, InputChannel), mLiveManager);
                PriorityOrderedBottomXLRDetails[1] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, InputChannel + 1), mLiveManager);
            } else {
                PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1][];
                PriorityOrderedBottomXLRDetails[0] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, InputChannel), mLiveManager);
            }

            String InsertNumbers;
            // A mark is passed only when the insert return source is not a muted channel, but
            // CreateInsertPanel only counts the entry, so this value does not affect the label.
            if (mChannelMapperDiscoveryManager.GetInputInsertReturnSource(InputChannel).mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
                InsertNumbers = "i";
            } else {
                InsertNumbers = "";
            }

            mInputChannelComponents[InputChannel] = new cChannelComponents(TopXLRStrings, InsertNumbers, InputChannel,
                    InputChannelName, stereo, PriorityOrderedBottomXLRDetails, mAdvanceInputXLRStringsListener, mLiveManager, mImageManager);
            mInputChannelToComponentMap[InputChannel] = mInputChannelComponents[InputChannel];

            // The second channel of a pair maps to the same component, and its own slot is cleared
            // and skipped so the pair is drawn once.
            if (stereo) {
                mInputChannelToComponentMap[InputChannel + 1] = mInputChannelComponents[InputChannel];
                InputChannel++; //skip one as it is the same as the one just made
                mInputChannelComponents[InputChannel] = null;
            }
        }

        for (int i = 0; i < mInputTabPanels.length; i++) {
            mInputTabPanels[i].removeAll();
        }

        // sixteen channels per tab panel
        for (int i = 0; i < 128; i++) {
            if (mInputChannelComponents[i] != null) {
                // Sixteen channels per tab: channel index 37 goes to tab panel 2 (37 / 16). The
                // second half of a stereo pair is null and adds nothing.
                mInputTabPanels[i / 16].add(mInputChannelComponents[i]);
            }
        }

    }

	/**
	 * Builds the eight FX return columns with two empty top labels and two empty bottom lists
	 * each. This gives fixed stereo-width cells with no XLR text, and the FX return counter never
	 * latches because no list has entries.
	 */
	private void FillInputTabWithFXReturnComponents() {
		cChannelComponents.ResetFXReturnXLRToBeDisplayed();
		mInputTabPanel_FXReturn.removeAll();
		String FXReturnChannelName = "";
		for(int i = 0; i < mFXReturnChannelComponents.length; i++){
			FXReturnChannelName = mLiveManager.GetChannelName(eChannelStripType.FX_RETURN_CHANNEL, i);
			ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
			TopXLRStrings[0] =  new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
			TopXLRStrings[1] =  new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
			
			ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2][];
			PriorityOrderedBottomXLRDetails[0] = null;
			PriorityOrderedBottomXLRDetails[1] = null;
			
			mFXReturnChannelComponents[i] = new cChannelComponents(TopXLRStrings, null, i, FXReturnChannelName, PriorityOrderedBottomXLRDetails, mAdvanceFXReturnXLRStringsListener, mLiveManager, mImageManager);
			}
		
		for(int i = 0; i < mFXReturnChannelComponents.length; i++)
			{
			mInputTabPanel_FXReturn.add(mFXReturnChannelComponents[i]);
			}
		}

	/**
	 * Resetting the mix counter first makes every new mix component start its bottom strip at
	 * entry 0.
	 */
	private void CreateMixOutputComponents() {
		cChannelComponents.ResetMixXLRToBeDisplayed();
		
		//Mix channels panel
		mMixesTitleLabel = new cJLabel("Mix Channels", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mMixesTitleLabel.setOpaque(false);
		
		mMixesOutputTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);
		mMixesOutputTabPanel_Mixes = new JPanel();
		mMixesOutputTabPanel_Mixes.setLayout(new BoxLayout(mMixesOutputTabPanel_Mixes, BoxLayout.X_AXIS));
		mMixesOutputTabPanel_Mixes.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
		mMixesOutputTabPanel_Mixes.setOpaque(true);
		mMixesOutputTabPanel_Mixes.setBorder(BorderFactory.createLineBorder(cChannelComponents.BORDER_COLOR));

		mMixesOutputTabPanel_FXSends = new JPanel();
		mMixesOutputTabPanel_FXSends.setLayout(new BoxLayout(mMixesOutputTabPanel_FXSends, BoxLayout.X_AXIS));
		mMixesOutputTabPanel_FXSends.setBorder(BorderFactory.createLineBorder(cChannelComponents.BORDER_COLOR));
		mMixesOutputTabPanel_FXSends.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
		mMixesOutputTabPanel_FXSends.setOpaque(true);
		
		FillMixesOutputTabWithMixesComponents();
		FillMixesOutputTabWithFXSendComponents();
		
		mMixesOutputTabedPane.addTab(" Mixes  ", mMixesOutputTabPanel_Mixes);
		mMixesOutputTabedPane.addTab(" FX      ", mMixesOutputTabPanel_FXSends);
		mMixesOutputTabedPane.FindRigidSize();
	
		JPanel MixesOutputTitledPanel = new JPanel();
		MixesOutputTitledPanel.setLayout(new BoxLayout(MixesOutputTitledPanel, BoxLayout.X_AXIS));
		MixesOutputTitledPanel.setOpaque(false);
		
		MixesOutputTitledPanel.add(mMixesTitleLabel);
		MixesOutputTitledPanel.add(Box.createHorizontalGlue());
		
		mTitledMixesOutputTabedPanePanel = new JPanel();
		mTitledMixesOutputTabedPanePanel.setLayout(new BoxLayout(mTitledMixesOutputTabedPanePanel, BoxLayout.Y_AXIS));
		mTitledMixesOutputTabedPanePanel.setOpaque(false);
	
		mTitledMixesOutputTabedPanePanel.add(MixesOutputTitledPanel);
		mTitledMixesOutputTabedPanePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		mTitledMixesOutputTabedPanePanel.add(mMixesOutputTabedPane);
		}

		/**
		 * Gathers the mono then stereo mixes of one type in that order and builds per-mix arrays
		 * (labels, numbers, names, stereo flags). It then builds per-channel top labels and bottom
		 * usage lists and creates one multi-column component for the type.
		 */
		private void AssembleMixChannelData(eSourceType MonoSourceType, eSourceType StereoSourceType, eChannelStripType MonoChannelStripType, eChannelStripType StereoChannelStripType, eMixType MixType, cChannelComponents.eChannelType ChannelComponentsChannelType) {
		cMixConfigurationData MixData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;
		
		int NumberOfMonoMix = MixData.GetNumberOfMixesChannelDataForChannelStripType(MonoChannelStripType);
		int NumberOfStereoMix = 0;
		if(StereoChannelStripType != null)
			{
			NumberOfStereoMix = MixData.GetNumberOfMixesChannelDataForChannelStripType(StereoChannelStripType);
			}
		
		int NumberOfMixType = NumberOfMonoMix+NumberOfStereoMix;
		
		// Stereo mixes take two columns each: 4 mono and 2 stereo groups give 6 mix entries and 8
		// columns.
		int NumberOfMixChannels = NumberOfMonoMix+(NumberOfStereoMix*2);
		
		cMixesChannelData[] MixesChannelData;
				
		MixesChannelData = new cMixesChannelData[NumberOfMixType];
		
		int TempIndex = 0;
		
		for(int MonoMixIndex = 0; MonoMixIndex < NumberOfMonoMix; MonoMixIndex++){
			MixesChannelData[TempIndex] = MixData.GetMixesChannelDataForChannelStripType(MonoChannelStripType, MonoMixIndex);
			TempIndex++;
			}
			
		for(int StereoMixIndex = 0; StereoMixIndex < NumberOfStereoMix; StereoMixIndex++){
			MixesChannelData[TempIndex] = MixData.GetMixesChannelDataForChannelStripType(StereoChannelStripType, StereoMixIndex);
			TempIndex++;
			}
		

		
		String[] InsertNumbers = new String[NumberOfMixType];
		String[] ChannelLabels = new String[NumberOfMixType];
		int[] MixOutputNumbers = new int[NumberOfMixType];
		int[] ChannelTypeNumbers = new int[NumberOfMixType];
		String[] MixChannelNames = new String[NumberOfMixType];
		boolean[] StereoStatus = new boolean[NumberOfMixType];
		ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[NumberOfMixChannels][];
		
		TempIndex = 0;
		
		for(int MixIndex = 0; MixIndex < NumberOfMixType; MixIndex++){
			InsertNumbers[MixIndex] = "";
			
			// Main mixes are labelled by the main mix mode's label character; all other mixes use
			// their one-based strip number.
			if(MixesChannelData[MixIndex].mChannelStripType == eChannelStripType.MAIN_CHANNEL){
				ChannelLabels[MixIndex] = "" + MixData.mMainMixMode.GetlabelChar(MixesChannelData[MixIndex].mChannelStripTypeNumber);
				}
			else{
				ChannelLabels[MixIndex] = "" + (MixesChannelData[MixIndex].mChannelStripTypeNumber+1);
				}
				
			MixOutputNumbers[MixIndex] = MixesChannelData[MixIndex].mMixOutputNumber;
			ChannelTypeNumbers[MixIndex] = MixesChannelData[MixIndex].mChannelStripTypeNumber;
			MixChannelNames[MixIndex] = mLiveManager.GetChannelName(MixesChannelData[MixIndex].mChannelStripType, MixesChannelData[MixIndex].mChannelStripTypeNumber);
			StereoStatus[MixIndex] = MixesChannelData[MixIndex].mStereo;
			}
	
			ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings = CreateMixTopXLRStrings(NumberOfMixType, NumberOfMixChannels, StereoStatus, MixType, MixesChannelData);
			
		TempIndex = 0;
		
			// Bottom lists follow the column order: mono sources 0 to N-1, then stereo sources 0
			// to 2*S-1. With 4 mono and 2 stereo groups, stereo source 3 lands in column 7.
			for(int MonoSourceIndex = 0; MonoSourceIndex < NumberOfMonoMix; MonoSourceIndex++){
			PriorityOrderedBottomXLRDetails[TempIndex] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(MonoSourceType, MonoSourceIndex), mLiveManager);
			TempIndex++;
			}
		
		for(int StereoSourceIndex = 0; StereoSourceIndex < (NumberOfStereoMix*2); StereoSourceIndex++){
			PriorityOrderedBottomXLRDetails[TempIndex] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(StereoSourceType, StereoSourceIndex), mLiveManager);
			TempIndex++;
			}
		
			CreateMixChannelComponents(TopXLRStrings, MixType, InsertNumbers, ChannelLabels, MixOutputNumbers, ChannelTypeNumbers, MixChannelNames, StereoStatus, PriorityOrderedBottomXLRDetails, ChannelComponentsChannelType);
			
			}

			/**
			 * Builds one top label per column by walking the mix entries and adding two labels for
			 * a stereo mix. Wedges and IEMs get empty labels. Other types read the external input
			 * details and source for each mix output.
			 */
			private ciLiveUtilityMethods.cChannelComponentLabelDetails[] CreateMixTopXLRStrings(int NumberOfMixType,	int NumberOfMixChannels, boolean[] StereoStatus, eMixType MixType, cMixesChannelData[] MixesChannelData){
			int TempIndex = 0;
			
			ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[NumberOfMixChannels];

			for(int i = 0; i < NumberOfMixType; i++)
				{
				if(StereoStatus[i] == true){
					if((MixType != eMixType.MIX_TYPE_WEDGE) && ((MixType != eMixType.MIX_TYPE_IEM))){
						cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixesChannelData[i].mMixOutputNumber);
						cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixesChannelData[i].mMixOutputNumber);
						TopXLRStrings[TempIndex] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
						}
					else{//Wedges/IEMs don't have place for XLR strings
						TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
						}
					TempIndex++;
				
					// The right leg of a stereo mix uses the details of the next output number and
					// the left leg's source with its number raised by one; the muted source is
					// passed through unchanged.
					if((MixType != eMixType.MIX_TYPE_WEDGE) && ((MixType != eMixType.MIX_TYPE_IEM))){
						cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixesChannelData[i].mMixOutputNumber+1);
						cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixesChannelData[i].mMixOutputNumber);
						if(AudioSource != cAudioSource.MUTED_AUDIO_SOURCE){
							AudioSource = new cAudioSource(AudioSource.mType, (AudioSource.mNumber+1));
							}
						TopXLRStrings[TempIndex] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
						}
					else{//Wedges/IEMs don't have place for XLR strings
						TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
						}
					TempIndex++;
					}
				else{
					if((MixType != eMixType.MIX_TYPE_WEDGE) && ((MixType != eMixType.MIX_TYPE_IEM))){
						cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixesChannelData[i].mMixOutputNumber);
						cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixesChannelData[i].mMixOutputNumber);
						TopXLRStrings[TempIndex] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
						}
					else{//Wedges/IEMs don't have place for XLR strings
						TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
						}
					TempIndex++;
					}
				}
			return TopXLRStrings;
			}

		/**
		 * Stores the component under its mix type's ordinal, replacing any earlier one. It is
		 * wrapped with vertical glue in a column panel so its rows sit at the top of the mixes
		 * tab.
		 */
		private void CreateMixChannelComponents(ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings, eMixType MixType, String[] InsertNumbers, String[] ChannelLabels, int[] MixOutputNumbers, int[] ChannelTypeNumbers, String[] MixChannelNames, boolean[] StereoStatus, ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails, cChannelComponents.eChannelType ChannelComponentsChannelType){
			JPanel TempPanel = new JPanel();
			TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.Y_AXIS));
			TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
			TempPanel.setOpaque(true);
			
			mMixChannelComponents[MixType.ordinal()] = new cChannelComponents(TopXLRStrings, MixType, InsertNumbers, ChannelLabels, MixOutputNumbers, ChannelTypeNumbers, MixChannelNames, StereoStatus, PriorityOrderedBottomXLRDetails, ChannelComponentsChannelType, mAdvanceMixXLRStringsListener, mLiveManager, mImageManager);
			TempPanel.add(mMixChannelComponents[MixType.ordinal()]);
			TempPanel.add(Box.createVerticalGlue());

			mMixesOutputTabPanel_Mixes.add(TempPanel);

			}

		/**
		 * Builds the six mix types in a fixed left-to-right order between two horizontal glues, so
		 * the set stays centred.
		 */
		private void FillMixesOutputTabWithMixesComponents(){
			mMixesOutputTabPanel_Mixes.removeAll();
			mMixesOutputTabPanel_Mixes.add(Box.createHorizontalGlue());
		
			AssembleMixChannelData(eSourceType.SOURCE_MONO_GROUP_OUTS, eSourceType.SOURCE_STEREO_GROUP_OUTS, eChannelStripType.MONO_GROUP_CHANNEL, eChannelStripType.STEREO_GROUP_CHANNEL, eMixType.MIX_TYPE_GROUP, cChannelComponents.eChannelType.MIX);
			
			AssembleMixChannelData(eSourceType.SOURCE_MONO_AUX_OUTS, eSourceType.SOURCE_STEREO_AUX_OUTS, eChannelStripType.MONO_AUX_CHANNEL, eChannelStripType.STEREO_AUX_CHANNEL, eMixType.MIX_TYPE_AUX, cChannelComponents.eChannelType.MIX);
	
			AssembleMixChannelData(eSourceType.SOURCE_MAIN_OUTS, null, eChannelStripType.MAIN_CHANNEL, null, eMixType.MIX_TYPE_MAIN, cChannelComponents.eChannelType.MIX);
			
			AssembleMixChannelData(eSourceType.SOURCE_MONO_MATRIX_OUTS, eSourceType.SOURCE_STEREO_MATRIX_OUTS, eChannelStripType.MONO_MATRIX_CHANNEL, eChannelStripType.STEREO_MATRIX_CHANNEL, eMixType.MIX_TYPE_MATRIX, cChannelComponents.eChannelType.MIX);
			
			AssembleMixChannelData(eSourceType.SOURCE_MONO_WEDGE, eSourceType.SOURCE_STEREO_WEDGE, eChannelStripType.MONO_WEDGE_CHANNEL, eChannelStripType.STEREO_WEDGE_CHANNEL, eMixType.MIX_TYPE_WEDGE, cChannelComponents.eChannelType.MIX);
			
			AssembleMixChannelData(eSourceType.SOURCE_MONO_IEM, eSourceType.SOURCE_STEREO_IEM, eChannelStripType.MONO_IEM_CHANNEL, eChannelStripType.STEREO_IEM_CHANNEL, eMixType.MIX_TYPE_IEM, cChannelComponents.eChannelType.MIX);
		
			
			// When fewer than 32 mix output columns are visible, the rest are padded: 28 visible
			// gives 4 undefined mono columns labelled "0", named after the undefined type, with no
			// models, faders or links.
			int NumberOfMixOutputChannelsAcountedFor = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfVisibleMixOutputChannels;
			
			//Add in final channel components to complete the 32 channel component set if needed
			if(NumberOfMixOutputChannelsAcountedFor < 32){
				int RemainingChannels = 32 - NumberOfMixOutputChannelsAcountedFor;
				
				ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[RemainingChannels];
				String[] InsertNumbers = new String[RemainingChannels];
				String[] ChannelLabels = new String[RemainingChannels];
				int[] MixOutputNumbers = new int[RemainingChannels];
				int[] ChannelTypeNumbers = new int[RemainingChannels];
				String[] MixChannelNames = new String[RemainingChannels];
				boolean[] StereoStatus = new boolean[RemainingChannels];
				ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[RemainingChannels][];
				
				eMixType MixType = eMixType.MIX_TYPE_UNDEFINED;
				
				for(int i = 0; i < RemainingChannels; i++)
					{
					StereoStatus[i] = false;
					MixOutputNumbers[i] = 0;
					ChannelLabels[i] = "0";
					MixChannelNames[i] = MixType.name;
					TopXLRStrings[i] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
					InsertNumbers[i] = "";
					PriorityOrderedBottomXLRDetails[i] = null;
					}
					
				CreateMixChannelComponents(TopXLRStrings, MixType, InsertNumbers, ChannelLabels, MixOutputNumbers, ChannelTypeNumbers, MixChannelNames, StereoStatus, PriorityOrderedBottomXLRDetails, cChannelComponents.eChannelType.UNDEFINED);	
				}
			
			mMixesOutputTabPanel_Mixes.add(Box.createHorizontalGlue());

			}

    /**
     * Switching input tabs, or swapping them through the selector, resets both input and FX return
     * bottom strips to entry 0.
     */
    private class cInputFXReturnTabChangeEvent implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            ResetInputXLRStrings();
            ResetFXReturnXLRStrings();
        }  
    }     

    /**
     * Builds every FX send as columns of a single component: mono sends first, then stereo. Each
     * column gets blank top and bottom labels marked card present, so they use the normal style.
     * The FX unit index stands in for the mix output number that the fader and mute links use.
     */
    private void FillMixesOutputTabWithFXSendComponents()
    {
        //Builds the FX send channel components from the current mix configuration
        
        mMixesOutputTabPanel_FXSends.removeAll();
        
        mMixesOutputTabPanel_FXSends.add(Box.createHorizontalGlue());
        
        cMixConfigurationSettings.cMixConfigurationData MixesConfig = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;

        final int NumberOfMonoFXSends = MixesConfig.mNumberOfFXMonoMixes;
        final int NumberOfStereoFXSends = MixesConfig.mNumberOfFXStereoMixes;
        
        final int NumberOfFXSends = NumberOfMonoFXSends + NumberOfStereoFXSends;
        // Stereo sends take two columns: 2 mono and 3 stereo sends give 5 entries and 8 columns.
        final int NumberOfFXSendChannels = NumberOfMonoFXSends + (NumberOfStereoFXSends * 2);
        
        cMixConfigurationSettings.cMixesChannelData[] MixesChannelData = new cMixConfigurationSettings.cMixesChannelData[NumberOfFXSends];
        
        int TempIndex = 0;
        
        for (int i = 0; i < NumberOfMonoFXSends; i++)
        {
            MixesChannelData[TempIndex++] = MixesConfig.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i);
        }    
        
        for (int i = 0; i < NumberOfStereoFXSends; i++) 
        {
            MixesChannelData[TempIndex++] = MixesConfig.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i);
        }    
        
        final boolean ThumbNailStrings = true;
        ciLiveUtilityMethods.cChannelComponentLabelDetails TopXLRStrings[] = new ciLiveUtilityMethods.cChannelComponentLabelDetails[NumberOfFXSendChannels];
        
        String InsertNumbers[] = new String[NumberOfFXSends];
        String ChannelLabels[] = new String[NumberOfFXSends];
        int FXUnits[] = new int[NumberOfFXSends];
        int ChannelTypeNumbers[] = new int[NumberOfFXSends];
        String MixChannelNames[] = new String[NumberOfFXSends];
        boolean StereoStatus[] = new boolean[NumberOfFXSends];   
        ciLiveUtilityMethods.cChannelComponentLabelDetails PriorityOrderedBottomXLRDetails[][] = new ciLiveUtilityMethods.cChannelComponentLabelDetails[NumberOfFXSendChannels][];
        
        TempIndex = 0;
        
        for (int i = 0; i < NumberOfFXSends; i++)
        {
            InsertNumbers[i] = "";
            ChannelLabels[i] = "" + (MixesChannelData[i].mChannelStripTypeNumber + 1);
            FXUnits[i] = i;
            ChannelTypeNumbers[i] = MixesChannelData[i].mChannelStripTypeNumber;
            MixChannelNames[i] = mLiveManager.GetChannelName(MixesChannelData[i].mChannelStripType, MixesChannelData[i].mChannelStripTypeNumber);
            StereoStatus[i] = MixesChannelData[i].mStereo;
        }
        
        TempIndex = 0;
        
        for (int i = 0; i < NumberOfMonoFXSends; i++)
        {
            TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", ThumbNailStrings, null);
            PriorityOrderedBottomXLRDetails[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
            PriorityOrderedBottomXLRDetails[TempIndex][0] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", ThumbNailStrings, null);
            TempIndex++;
        }
        
        for (int i = 0; i < (NumberOfStereoFXSends * 2); i++)
        {
            TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", ThumbNailStrings, null);
            PriorityOrderedBottomXLRDetails[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
            PriorityOrderedBottomXLRDetails[TempIndex][0] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", ThumbNailStrings, null);
            TempIndex++;
        }
        
        JPanel TempPanel = new JPanel();
        TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.Y_AXIS));
        TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
        TempPanel.setOpaque(true);
        
        cMixConfigurationSettings.eMixType MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_FX;
        cChannelComponents.eChannelType ChannelComponentsChannelType = cChannelComponents.eChannelType.MIX_FX;
        
        // MIX_FX marks the component so it gets a grey mix type strip and FX send links; its
        // column data follows the same shapes as the mix types.
        mFXSendChannelComponents[0] = new cChannelComponents(TopXLRStrings, MixType, InsertNumbers,
                                           ChannelLabels, FXUnits, ChannelTypeNumbers, MixChannelNames, StereoStatus,
                                           PriorityOrderedBottomXLRDetails, ChannelComponentsChannelType, mAdvanceMixXLRStringsListener, mLiveManager, mImageManager);
        
        TempPanel.add(mFXSendChannelComponents[0]);

        TempPanel.add(Box.createVerticalGlue());
        
        mMixesOutputTabPanel_FXSends.add(TempPanel);
        
        mMixesOutputTabPanel_FXSends.add(Box.createHorizontalGlue());
    }

    /**
     * The six buttons are laid out in a row with 20 pixel spacers. The talkback and signal
     * generator buttons carry an amber LED icon that starts off and is switched by
     * SetTalkBackActive and SetSigGenActive.
     */
    private void CreateButtonPanelComponents()
    {
        mMixerConfigSetupButton = new cJButton("Mixer Config", mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mMixerPreferencesSetupButton = new cJButton("Mixer Pref", mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mTalkBackSetupButton = new cJIconedButton("Talkback", mIcons.mAmberLEDOff, cJIconedButton.eIconAlignment.RIGHT, 5, mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mSigGenButton = new cJIconedButton("Sig Gen", mIcons.mAmberLEDOff, cJIconedButton.eIconAlignment.RIGHT, 5, mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mPLAnetButton = new cJButton("PL-Anet", mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mChannelGangingButton = new cJButton("Ganging", mSMButtonImages.mMediumLargePressActivated, mFontManager);
        
        mButtonPanel = new JPanel();
        mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.X_AXIS));
        mButtonPanel.setOpaque(false);
        
        //Dimension is used as a spacer between buttons
        Dimension ButtonSpacer = new Dimension(20, 0);

        mButtonPanel.add(mMixerConfigSetupButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));  //Spacer between buttons
        mButtonPanel.add(mMixerPreferencesSetupButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));
        mButtonPanel.add(mTalkBackSetupButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));
        mButtonPanel.add(mSigGenButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));
        mButtonPanel.add(mPLAnetButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));
        mButtonPanel.add(mChannelGangingButton);
    }

    /**
     * Returns early when the buttons do not exist yet, which also covers calls made before
     * CreateButtonPanelComponents has run.
     */
    public void SetUserPermissions()
    {
        //Skip until the buttons have been created
        if ((mSigGenButton == null) || (mMixerPreferencesSetupButton == null))
        {
            return;
        }
        
        //Buttons  
        GetUserPermission(mSigGenButton, cUserProfile.eUserPermission.SIGNAL_GENERATOR);
        GetUserPermission(mMixerPreferencesSetupButton, cUserProfile.eUserPermission.MIXER_PREFERENCES_WIN);
    }

    private void InstalListners()
    {
        // The tab change listener goes on the tabbed pane that exists now.
        mInputFXReturnTabedPane.addChangeListener(new cInputFXReturnTabChangeEvent());
        mMixesOutputTabedPane.addChangeListener(new cMixTabChangeEvent());
    
        //Define listeners
        mInputStereosChangedListener = new cInputChannelStereosChangedListener();
        
        mMixerConfigListener = new cMixerConfigChangedListener();
        mInputNamesChangedAdapter = new cInputNamesChangedAdapter();
        mFXReturnNamesChangedAdapter = new cFXReturnNamesChangedAdapter();
        mFXSendNamesChangedAdapter = new cFXSendNamesChangedAdapter();
        mMixGroupNamesChangedAdapter = new cMixGroupNamesChangedAdapter();
        mMixAuxNamesChangedAdapter = new cMixAuxNamesChangedAdapter();
        mMixMainNamesChangedAdapter = new cMixMainNamesChangedAdapter();
        mMixMatrixNamesChangedAdapter = new cMixMatrixNamesChangedAdapter();
    
        //Install listeners
        mLiveManager.AddInputStereoStatusChangeListener(mInputStereosChangedListener);
        // Source changes update top labels and phantom power links, output changes update bottom
        // usage lists, and mix configuration changes rebuild the mixes tab.
        mAudioSourceDetailsManager.AddAffectedChannelAudioSourceChangedListener(mAffectedSourceListener);
        mChannelMapperDiscoveryManager.AddAffectedOutputSourceChangeListener(mAffectedOutputListener);
        mAudioSourceDetailsManager.AddMixConfigChangedListener(mMixerConfigListener);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXReturnNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, mFXSendNamesChangedAdapter, null);
        // One adapter is registered for both the mono and stereo strip types of a category,
        // because it rebuilds all names of that category at once; RemoveListners removes it from
        // both.
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, mFXSendNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, mMixGroupNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, mMixGroupNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, mMixAuxNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, mMixAuxNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mMixMainNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, mMixMatrixNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, mMixMatrixNamesChangedAdapter, null);
        
        //Listen to expander unit status and output mapping
        mExpanderRackStatusChangeListener = new cExpanderRackStatusChangeListener();
        mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
        
        mExpanderOutputMappingStatusChangeListener = new cExpanderOutputMappingChangeListener();
        // The output mapping listener is registered only with the expander mapper at index 0.
        mLiveManager.GetExpanderMapper(0).AddChangeListener(mExpanderOutputMappingStatusChangeListener);
        
        //Apply the initial channel names
        mInputNamesChangedAdapter.stateChanged(null);
        mFXReturnNamesChangedAdapter.stateChanged(null);
        mFXSendNamesChangedAdapter.stateChanged(null);
        mMixGroupNamesChangedAdapter.stateChanged(null);
        mMixAuxNamesChangedAdapter.stateChanged(null);
        mMixMainNamesChangedAdapter.stateChanged(null);
        mMixMatrixNamesChangedAdapter.stateChanged(null);
    }

    //Listeners are set to null once removed
    private void RemoveListners()
    {
        // Each listener is removed only if still set and then cleared, so a second call does
        // nothing. The name adapters are removed only while the stage box object is set; Destruct
        // clears it only after this method.
        if (mInputStereosChangedListener != null)
        {
            mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereosChangedListener);
            mInputStereosChangedListener = null;
        }
        

        
        if (mStageBoxDiscoveryObject != null)
        {
            if (mInputNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNamesChangedAdapter, null);
                mInputNamesChangedAdapter = null;
            }
            
            if (mFXReturnNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXReturnNamesChangedAdapter, null);
                mFXReturnNamesChangedAdapter = null;
            }
            
            if (mFXSendNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, mFXSendNamesChangedAdapter, null);
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, mFXSendNamesChangedAdapter, null);
                mFXSendNamesChangedAdapter = null;
            }
            
            if (mMixGroupNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, mMixGroupNamesChangedAdapter, null);
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, mMixGroupNamesChangedAdapter, null);
                mMixGroupNamesChangedAdapter = null;
            }
            
            if (mMixAuxNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, mMixAuxNamesChangedAdapter, null);
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, mMixAuxNamesChangedAdapter, null);
                mMixAuxNamesChangedAdapter = null;
            }
            
            if (mMixMainNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mMixMainNamesChangedAdapter, null);
                mMixMainNamesChangedAdapter = null;
            }
            
            if (mMixMatrixNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, mMixMatrixNamesChangedAdapter, null);
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, mMixMatrixNamesChangedAdapter, null);
                mMixMatrixNamesChangedAdapter = null;
            }
        }
        
        // The affected-source, mix-config and output listeners are created with the view and are
        // not cleared here, only detached.
        if (mAudioSourceDetailsManager != null)
        {
            mAudioSourceDetailsManager.RemoveAffectedChannelSourceChangedListener(mAffectedSourceListener);
            mAudioSourceDetailsManager.RemoveMixConfigChangedListener(mMixerConfigListener);
        }
        
        if (mChannelMapperDiscoveryManager != null)
        {
            mChannelMapperDiscoveryManager.RemoveAffectedOutputSourceChangeListener(mAffectedOutputListener);
        }
        
        
        if (mExpanderRackStatusChangeListener != null)
        {
            mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
            mExpanderRackStatusChangeListener = null;
        
        }
        
        if (mExpanderOutputMappingStatusChangeListener != null)
        {
            mLiveManager.GetExpanderMapper(0).RemoveChangeListener(mExpanderOutputMappingStatusChangeListener);
            mExpanderOutputMappingStatusChangeListener = null;    
        }
    }

    private void LayoutComponents(cDL5000SystemManager DL5000SystemManager)
    {

        
        LayoutTitleBarComponents(DL5000SystemManager);
        
        LayoutChannelPanelComponents();

        LowerButtonPanelComponents();
    }

	/**
	 * The title row shows the label on the left and, after glue, a help button on the right.
	 */
	private void LayoutTitleBarComponents(cDL5000SystemManager DL5000SystemManager)
	{
		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Configure the 32 buses", DL5000SystemManager));
	}

	/**
	 * The input side takes the left cell at its natural size. The mixes side has weightx 1 and is
	 * anchored bottom-right, so spare width goes to it. Rebuild methods call this again because
	 * they replace both titled panels.
	 */
	private void LayoutChannelPanelComponents()
	{
		mChannelPanel.removeAll();
		GridBagConstraints ChannelPanelGBConst = new GridBagConstraints();
		ChannelPanelGBConst.gridx = 0;
		ChannelPanelGBConst.gridy = 0;
		ChannelPanelGBConst.gridwidth = 1;
		ChannelPanelGBConst.gridheight = 1;
		ChannelPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		ChannelPanelGBConst.insets = new Insets(5, 15, 0, 10);
		ChannelPanelGBConst.weightx = 0.0;
		ChannelPanelGBConst.weighty = 0.0;
		mChannelPanel.add(mTitledInputFXReturnTabedPanePanel, ChannelPanelGBConst);
		ChannelPanelGBConst.gridx = 1;
		ChannelPanelGBConst.gridy = 0;
		ChannelPanelGBConst.gridwidth = 1;
		ChannelPanelGBConst.gridheight = 1;
		ChannelPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelPanelGBConst.anchor = GridBagConstraints.LAST_LINE_END;
		ChannelPanelGBConst.insets = new Insets(5, 5, 0, 15);
		ChannelPanelGBConst.weightx = 1.0;
		ChannelPanelGBConst.weighty = 0.0;
		mChannelPanel.add(mTitledMixesOutputTabedPanePanel, ChannelPanelGBConst);
	}

	/**
	 * The button row fills the width of the lower panel; weights are zero, so it keeps its
	 * preferred height.
	 */
	private void LowerButtonPanelComponents()
	{
		GridBagConstraints LowerButtonPanelGBConst = new GridBagConstraints();
		LowerButtonPanelGBConst.gridx = 0;
		LowerButtonPanelGBConst.gridy = 0;
		LowerButtonPanelGBConst.gridwidth = 1;
		LowerButtonPanelGBConst.gridheight = 1;
		LowerButtonPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		LowerButtonPanelGBConst.anchor = GridBagConstraints.CENTER;
		LowerButtonPanelGBConst.insets = new Insets(0, 0, 0, 0);
		LowerButtonPanelGBConst.weightx = 0.0;
		LowerButtonPanelGBConst.weighty = 0.0;
		mLowerButtonPanel.add(mButtonPanel, LowerButtonPanelGBConst);
	}

	public cJButton GetMixerConfigButton()
	{
		return mMixerConfigSetupButton;
	}

	public cJButton GetMixerPreferencesButton()
	{
		return mMixerPreferencesSetupButton;
	}

	/**
	 * The talkback and signal generator getters return the inner button of the iconed button,
	 * which is where listeners attach.
	 */
	public cJButton GetTalkBackSetupButton()
	{
		return mTalkBackSetupButton.GetButton();
	}

	public cJButton GetSigGenButton()
	{
		return mSigGenButton.GetButton();
	}

	public cJButton GetPLAnetButton()
	{
		return mPLAnetButton;
	}

	public cJButton GetChannelGangingButton()
	{
		return mChannelGangingButton;
	}

	/**
	 * Mix and matrix outputs of every kind go to the mix handler, direct outs to the input
	 * handler; other source types are ignored.
	 */
	private void ChangeAffectedOutputDetails(Vector<cAudioSource> AffectedChannels)
	{
		for(cAudioSource Src : AffectedChannels)
		{
			switch(Src.mType)
			{
			// Mix outs
			case SOURCE_MONO_GROUP_OUTS:
			case SOURCE_STEREO_GROUP_OUTS:
			case SOURCE_MONO_AUX_OUTS:
			case SOURCE_STEREO_AUX_OUTS:
			case SOURCE_MONO_MATRIX_OUTS:
			case SOURCE_STEREO_MATRIX_OUTS:
			case SOURCE_MAIN_OUTS:
			case SOURCE_MONO_WEDGE:
			case SOURCE_STEREO_WEDGE:
			case SOURCE_MONO_IEM:
			case SOURCE_STEREO_IEM:
				ChangeMixOutputDetails(Src);
				break;
				
			case SOURCE_DIRECT_OUTS:
				ChangeIPOutputDetails(Src);
				break;
			}
		}
	}

	/**
	 * Replaces the bottom usage list for one direct out and then resets the input counter to
	 * redraw. A stereo pair's odd channel writes list 1 of the shared component; for example,
	 * direct out 7 in a pair starting at 6 writes list 1. An index outside the component's lists
	 * is traced instead of stored.
	 */
	private void ChangeIPOutputDetails(cAudioSource SrcToFind)
	{
		// Find the changed details
		ciLiveUtilityMethods.cChannelComponentLabelDetails[] NewXLRDetails = null;
		NewXLRDetails = ciLiveUtilityMethods.GetPrioritisedListOfUsages(SrcToFind, mLiveManager);
		int ListToChange = 0;
		
		// We need to replace the destination of this bus now
		cChannelComponents ComponentToChange = mInputChannelToComponentMap[SrcToFind.mNumber];
		
		// Work out whether this output is part of a stereo source
		boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(SrcToFind.mNumber);
		// Yes, and if it is one of the second of the pair, make sure we update that data
		if(Stereo == true && (SrcToFind.mNumber % 2) > 0)
		{
			ListToChange = 1;
		}
		// Make sure we're asking to get something that actually exists
		if(ListToChange < 0 || ListToChange >= ComponentToChange.mPriorityOrderedBottomXLRDetails.length)
		{
			cUtilityMethods.SendTrace("cRadarView::ChangeIPOutputDetails() Out of range. SrcToFind: " + SrcToFind + 
															"  NewXLRDetails: " + (NewXLRDetails == null ? "null" : "" + NewXLRDetails.length) + 
															"  Stereo: " + Stereo + 
															" ListToChange: " + ListToChange + 
															"  mPriorityOrderedBottomXLRDetails.length: " + ComponentToChange.mPriorityOrderedBottomXLRDetails.length, 
										  mTraceManager, false);
		}
		else
		{
			// Store the new data
			ComponentToChange.mPriorityOrderedBottomXLRDetails[ListToChange] = NewXLRDetails;
		}
		
		// Now cause the component to redo the display
		ResetInputXLRStrings();
	}

	/**
	 * Maps an output to its mix type and column, using the same column order that
	 * AssembleMixChannelData builds. It stores the new usage list and then resets the mix counter
	 * to redraw.
	 */
	private void ChangeMixOutputDetails(cAudioSource SrcToFind)
	{
		// Shortcut to configuration data
		cMixConfigurationSettings.cMixConfigurationData MixConfigData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;
		
		// Find the changed details
		ciLiveUtilityMethods.cChannelComponentLabelDetails[] NewXLRDetails = null;
		NewXLRDetails = ciLiveUtilityMethods.GetPrioritisedListOfUsages(SrcToFind, mLiveManager);
		int IndexToChange = -1;
		cMixConfigurationSettings.eMixType MixType = null;
		
		// We need to replace the destination of this bus now
		switch(SrcToFind.mType)
		{
		case SOURCE_MONO_GROUP_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_GROUP;
			IndexToChange = SrcToFind.mNumber;
			break;
		// Stereo sources come after all mono columns of the type: with 4 mono groups, stereo group
		// source 3 goes to column 7.
		case SOURCE_STEREO_GROUP_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_GROUP;
			IndexToChange = SrcToFind.mNumber + MixConfigData.mNumberOfGroupMonoMixes;
			break;
		case SOURCE_MONO_AUX_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_AUX;
			IndexToChange = SrcToFind.mNumber;
			break;
		case SOURCE_STEREO_AUX_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_AUX;
			IndexToChange = SrcToFind.mNumber + MixConfigData.mNumberOfAuxMonoMixes;
			break;
		case SOURCE_MONO_MATRIX_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MATRIX;
			IndexToChange = SrcToFind.mNumber;
			break;
		case SOURCE_STEREO_MATRIX_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MATRIX;
			IndexToChange = SrcToFind.mNumber + MixConfigData.mNumberOfMatrixMonoMixes;
			break;
		case SOURCE_MAIN_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MAIN;
			IndexToChange = SrcToFind.mNumber;
			break;
		// Wedge and IEM outputs are handled only when their long flag is set, and then use the
		// source number directly as the column; otherwise MixType stays null and nothing is
		// stored.
		case SOURCE_MONO_WEDGE:
			if(MixConfigData.mLongMonoWedge == true)
			{
				MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_WEDGE;
				IndexToChange = SrcToFind.mNumber;
			}
			break;
		case SOURCE_STEREO_WEDGE:
			if(MixConfigData.mLongStereoWedge == true)
			{
				MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_WEDGE;
				IndexToChange = SrcToFind.mNumber;
			}
			break;
		case SOURCE_MONO_IEM:
			if(MixConfigData.mLongMonoIEM == true)
			{
				MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_IEM;
				IndexToChange = SrcToFind.mNumber;
			}
			break;
		case SOURCE_STEREO_IEM:
			if(MixConfigData.mLongStereoIEM == true)
			{
				MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_IEM;
				IndexToChange = SrcToFind.mNumber;
			}
			break;
		}
		// Store the new details
		if(MixType != null && IndexToChange > -1 && IndexToChange < mMixChannelComponents[MixType.ordinal()].mPriorityOrderedBottomXLRDetails.length)
		{
			// The bounds test above keeps a source number from a larger configuration from writing
			// past this component's lists.
			mMixChannelComponents[MixType.ordinal()].mPriorityOrderedBottomXLRDetails[IndexToChange] = NewXLRDetails;
		}

		// Now cause the component to redo the display
		ResetMixXLRStrings();
	}

	/**
	 * Input strips update their own column's top labels and phantom power. Mix strips go to the
	 * mix handler, which returns early for wedge and IEM strips.
	 */
	private void ChangeAffectedSourceDetails(Vector<cStripConfig> AffectedChannels)
	{
		for(cStripConfig StripConfig : AffectedChannels)
		{
			switch(StripConfig.mChannelStripType)
			{
			case INPUT_CHANNEL:
				ChangeInputSourceDetails(StripConfig);
				break;
				
			// Mixes
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				ChangeMixSourceDetails(StripConfig);
				break;
			}
		}
	}

	/**
	 * Rebuilds the top labels of every input column from the current configuration. It works
	 * through the map, and a stereo pair's second channel is skipped so the pair is updated once.
	 */
	private void UpdateInputSourceDetails()
	{
		for(int InputChannel = 0; InputChannel < mInputChannelToComponentMap.length; InputChannel++)
		{
			boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(InputChannel);
			ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings;			
			if(Stereo)
			{
				TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
				TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel, mLiveManager);
				TopXLRStrings[1] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel + 1, mLiveManager);
			}
			else
			{
				TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
				TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel, mLiveManager);
			}
			mInputChannelToComponentMap[InputChannel].UpdateTopPatchBayLabels(TopXLRStrings, 0);
			// A stereo pair is handled in one go, so skip its second channel
			if(Stereo)
			{
				InputChannel++;
			}
		}
	}

	/**
	 * Finds the column through the map and rebuilds its top labels. For a stereo pair it starts at
	 * the even channel: channel 7 gives labels for 6 and 7. It then recreates that column's
	 * phantom power models and links.
	 */
	private void ChangeInputSourceDetails(cStripConfig StripConfig)
	{
		cChannelComponents ComponentToChange = mInputChannelToComponentMap[StripConfig.mChannelNumber];
				
		// Build the top XLR strings
		boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(StripConfig.mChannelNumber);
		int IPNum = StripConfig.mChannelNumber;
		ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings;
		// For stereo channels work out which is which
		if(Stereo)
		{
			// Reduce an odd channel number to get the first of the pair
			IPNum = (StripConfig.mChannelNumber % 2) > 0 ? StripConfig.mChannelNumber - 1 : StripConfig.mChannelNumber;
			TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
			TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(IPNum, mLiveManager);
			TopXLRStrings[1] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(IPNum+1, mLiveManager);
		}
		else
		{
			TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
			TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(IPNum, mLiveManager);
		}
		ComponentToChange.UpdateTopPatchBayLabels(TopXLRStrings, 0);
		
		// Recreate the phantom power models as well
		ComponentToChange.RecreateAllPhantomPowerModels();
	}

	/**
	 * Only group, aux, main and matrix strips are handled; any other type returns before touching
	 * a component. Phantom power is rebuilt first, then the top labels of just this mix are
	 * rewritten.
	 */
	private void ChangeMixSourceDetails(cStripConfig StripConfig)
	{
		// Work out the type that we're going to alter
		cMixConfigurationSettings.eMixType MixType;
		switch(StripConfig.mChannelStripType)
		{
		case MONO_GROUP_CHANNEL:
		case STEREO_GROUP_CHANNEL:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_GROUP;
			break;
			
		case MONO_AUX_CHANNEL:
		case STEREO_AUX_CHANNEL:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_AUX;
			break;
			
		case MAIN_CHANNEL:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MAIN;
			break;
			
		case MONO_MATRIX_CHANNEL:
		case STEREO_MATRIX_CHANNEL:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MATRIX;
			break;
			
		default:
			return;
		}
		
		// Recreate the phantom power models as well
		mMixChannelComponents[MixType.ordinal()].RecreateAllPhantomPowerModels();
		// Now update the patch bay label
		// First of all find the mix output number that it comes from as we need to fill out the
		// info on the top split tabs
		cMixConfigurationSettings.cMixesChannelData MixData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForChannelStripType(StripConfig.mChannelStripType, StripConfig.mChannelNumber);
		// Top labels are read from the external inputs at the mix output number and the next one
		// for stereo; the column position in the component is worked out separately below.
		int MixOutNum = MixData.mMixOutputNumber;
		ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings;
		int OutputInMixType;
		// Stereo mixes will have a couple of strings to display
		if(MixData.mStereo == true)
		{
			TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
			cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixOutNum);
			cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixOutNum);
			TopXLRStrings[0] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
			AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixOutNum + 1);
			AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixOutNum + 1);
			TopXLRStrings[1] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
			// The mix output index is fairly hard to work out in this case.  It is the following:
			// The number of mono mixes of the equivalent mono type prior to this type + (Current channel number * 2)
			cMixConfigurationSettings.eChannelStripType MonoStripType = cMixConfigurationSettings.eChannelStripType.values()[StripConfig.mChannelStripType.ordinal() - 1];
			// Assumes the mono strip type sits just before the stereo one in the enum. Stereo aux
			// 1 with 6 mono auxes gives column 1 * 2 + 6 = 8, so labels 8 and 9 are rewritten.
			OutputInMixType = (StripConfig.mChannelNumber * 2) + mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(MonoStripType);
		}
		else
		{
			TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
			cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixOutNum);
			cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixOutNum);
			TopXLRStrings[0] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
			OutputInMixType = StripConfig.mChannelNumber;
		}
		mMixChannelComponents[MixType.ordinal()].UpdateTopPatchBayLabels(TopXLRStrings, OutputInMixType);
	}

	/**
	 * Synchronized with the mix rebuild, so the two never interleave on this view. It skips work
	 * once the view is destroyed and waits for the system builder. It destructs the old input and
	 * FX return components and the selector, builds new ones, and queues the layout and repaint on
	 * the Swing event thread.
	 */
	private synchronized void InputFXReturnConfigurationChanged()
	{
		// Make sure that if we're shutting down we don't attempt to do this
		if (HaveWeBeenDestroyedYet() == true)
		{
			return;
		}
		
		long StartTime = 0L;
		
		// Wait for the system build to complete first as it could be updating the same thing
		if (mAHNet != null)
		{
			mAHNet.WaitForSystemBuilder(20L);
		}
		
		if (mInputChannelComponents != null)
		{
			for(int i = 0; i < mInputChannelComponents.length; i++)
			{
				if (mInputChannelComponents[i] != null)
				{
					// Old components are destructed but not cleared from their slots here;
					// CreateInputFXReturnComponents overwrites every slot, writing null for the
					// second half of each stereo pair.
					mInputChannelComponents[i].Destruct();
				}
			}
		}
		if (mFXReturnChannelComponents != null)
		{
			for(int i = 0; i < mFXReturnChannelComponents.length; i++)
			{
				if (mFXReturnChannelComponents[i] != null)
				{
					mFXReturnChannelComponents[i].Destruct();
				}
			}
		}
		// The selector's listener is detached before it is destructed, so the old combo box no
		// longer swaps tabs into the pane.
		if (mStageBoxSelectorComboBox != null)
		{
			mStageBoxSelectorComboBox.removeActionListener(mStageBoxSelectorActionListener);
			mStageBoxSelectorActionListener = null;
			mStageBoxSelectorComboBox.Destruct();
			mStageBoxSelectorComboBox = null;
		}
		
		CreateInputFXReturnComponents();
		
		// Now make sure the layout and display are altered as necessary
		SwingUtilities.invokeLater(new Runnable()
		{
			// The layout call runs later on the event thread because it replaces children of the
			// visible channel panel.
			public void run()
			{
				LayoutChannelPanelComponents();
				revalidate();
				repaint();
			}
		});
		
		cUtilityMethods.PostProfilingResult(false, this, "InputFXReturnConfigurationChanged", StartTime, mTraceManager);
	}

	/**
	 * Same sequence as the input rebuild, for the mixes and FX sends tabs: destruct old mix and FX
	 * send components, build new ones, and queue the layout on the event thread.
	 */
	private synchronized void MixOutputSplitsConfigurationChanged()
	{
		// Make sure that if we're shutting down we don't attempt to do this
		if (HaveWeBeenDestroyedYet() == true)
		{
			return;
		}
		
		long StartTime = 0L;
		
		// Wait for the system build to complete first as it could be updating the same thing
		if (mAHNet != null)
		{
			mAHNet.WaitForSystemBuilder(20L);
		}
		
		if (mMixChannelComponents != null)
		{
			for(int i = 0; i < mMixChannelComponents.length; i++)
			{
				if (mMixChannelComponents[i] != null)
				{
					mMixChannelComponents[i].Destruct();
				}
			}
		}
		if (mFXSendChannelComponents != null)
		{
			for(int i = 0; i < mFXSendChannelComponents.length; i++)
			{
				if (mFXSendChannelComponents[i] != null)
				{
					mFXSendChannelComponents[i].Destruct();
				}
			}
		}
		
		CreateMixOutputComponents();
		
		// Now make sure the layout and display are altered as necessary
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				LayoutChannelPanelComponents();
				revalidate();
				repaint();
			}
		});
		
		cUtilityMethods.PostProfilingResult(false, this, "MixOutputSplitsConfigurationChanged", StartTime, mTraceManager);
	}

	/**
	 * The mixer config button is enabled when the user has either the mix setup or the input
	 * stereo assignment permission. Otherwise it is disabled and given an access-denied listener.
	 * The other buttons are then handled by SetUserPermissions.
	 */
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		if(mMixerConfigSetupButton != null)
		{
			if(mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.MIX_SETUP) ||  mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.INPUT_STEREO_ASSIGMENT))
			{
				mMixerConfigSetupButton.setEnabled(true);
				RemoveSecurityAccessDeniedListener(mMixerConfigSetupButton);
			}
			else
			{
				mMixerConfigSetupButton.setEnabled(false);
				AddSecurityAccessDeniedListener(mMixerConfigSetupButton);
			}

		}
		SetUserPermissions();
	}

	/**
	 * Rebuilds the names for one category and passes them to the components that draw it. Inputs
	 * and FX returns are updated one column at a time. FX sends and each mix type get one array
	 * holding mono names, then stereo names, in column order. MIX without a mix type is traced and
	 * ignored.
	 */
	private void UpdateChannelNames(cChannelComponents.eChannelType ChannelType, cMixConfigurationSettings.eMixType MixType)
	{
		if(HaveWeBeenDestroyedYet())
			return;

		String[] NewNames = null;

		cMixConfigurationSettings.cMixConfigurationData MixData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;

		if(MixType == null)
			switch(ChannelType)
			{
			case INPUT:
				 NewNames = new String[1];
				for(int i=0;i < 128;i++)
				{
					if(mInputChannelToComponentMap[i] != null)
					{
						 NewNames[0] = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i);
						// A stereo input shows only the first channel's name, and the loop skips
						// the second channel, which maps to the same component.
						mInputChannelToComponentMap[i].UpdateChannelNames(NewNames);
						if(mInputChannelToComponentMap[i].mStereos[0])
							i++;//Dont do more then one update for stereo inputs
					}
				}
				break;
			case MIX:
				cUtilityMethods.SendTrace("cRadarView::UpdateChannelNames("+ChannelType+", "+MixType+") called which is invalid. ignoring",mTraceManager,false);
				break;
			case MIX_FX:
			    // FX send names must match the component's column groups in number, since
			    // UpdateChannelNames rejects a length mismatch.
			    NewNames =  new String[MixData.mNumberOfFXMonoMixes + MixData.mNumberOfFXStereoMixes];
			    for(int i=0; i<MixData.mNumberOfFXMonoMixes; i++)
				{
					NewNames[i] = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,i);
				}
				for(int i=0; i<MixData.mNumberOfFXStereoMixes; i++)
				{
					NewNames[MixData.mNumberOfFXMonoMixes + i] = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,i);
				}
			    if (mFXSendChannelComponents[0] != null)
			    	mFXSendChannelComponents[0].UpdateChannelNames(NewNames);


				break;
			case FX_RETURN:
				NewNames = new String[1];
				// Every FX return component shows a single name, so a one-element array is reused
				// for each.
				for(int i=0; i<8; i++)
				{
					if(mFXReturnChannelComponents[i] != null)
					{
						NewNames[0] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,i);
						mFXReturnChannelComponents[i].UpdateChannelNames(NewNames);
					}
				}
				break;

			}
		else
		{
				if (ChannelType == cChannelComponents.eChannelType.MIX)
				{
					switch(MixType)
					{
					case MIX_TYPE_GROUP:
					    NewNames =  new String[MixData.mNumberOfGroupMonoMixes + MixData.mNumberOfGroupStereoMixes];
					    for(int i=0; i<MixData.mNumberOfGroupMonoMixes; i++)
						{
			 				NewNames[i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,i);
						}
						for(int i=0; i<MixData.mNumberOfGroupStereoMixes; i++)
						{
							NewNames[MixData.mNumberOfGroupMonoMixes + i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,i);
						}
						break;
					case MIX_TYPE_AUX:
					    NewNames =  new String[MixData.mNumberOfAuxMonoMixes + MixData.mNumberOfAuxStereoMixes];
					    for(int i=0; i < MixData.mNumberOfAuxMonoMixes; i++)
						{
					    NewNames[i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,i);
						}
						for(int i=0; i<MixData.mNumberOfAuxStereoMixes; i++)
						{
							NewNames[MixData.mNumberOfAuxMonoMixes + i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,i);
						}
						break;
					case MIX_TYPE_MAIN:
					    // Main mix names cover only the channels visible in the current main mix
					    // mode.
					    NewNames = new String[MixData.mMainMixMode.NumberOfVisibleChannels];
					    for(int i=0; i<MixData.mMainMixMode.NumberOfVisibleChannels; i++)
						{
					    	NewNames[i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,i);
						}
					    break;
					case MIX_TYPE_MATRIX:
					    NewNames =  new String[MixData.mNumberOfMatrixMonoMixes + MixData.mNumberOfMatrixStereoMixes];
					    for(int i=0; i<MixData.mNumberOfMatrixMonoMixes; i++)
						{
							NewNames[i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,i);
						}
						for(int i=0; i<MixData.mNumberOfMatrixStereoMixes; i++)
						{
							NewNames[MixData.mNumberOfMatrixMonoMixes + i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,i);
						}
						break;
					}
					// The component is looked up by the mix type's ordinal, the same slot
					// CreateMixChannelComponents filled.
					if(mMixChannelComponents[MixType.ordinal()] != null)
						mMixChannelComponents[MixType.ordinal()].UpdateChannelNames(NewNames);
				}
		}


	}

	/**
	 * Does the mechanics of advancing the XLR patch bay strings
	 *
	 */
	private void AdvanceAllXLRStrings()
	{
		// Steps the inputs, FX returns and mixes in turn, each with its own counter.
		AdvanceInputXLRStrings();
		AdvanceFXReturnXLRStrings();
		AdvanceMixXLRStrings();
	}

	/**
	 * Does the mechanics of advancing the XLR patch bay strings
	 *
	 */
	private void AdvanceInputXLRStrings()
	{
		// The counter moves before the components redraw; each redraw casts new votes that the
		// next press will use.
		cChannelComponents.IncrementInputXLRToBeDisplayed();
		if(mInputChannelComponents != null)
		{
			for(int i=0; i<mInputChannelComponents.length; i++)
			{
				if(mInputChannelComponents[i] != null)
				{
					mInputChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();
	}

	/**
	 * Does the mechanics of advancing the XLR patch bay strings
	 *
	 */
	private void AdvanceFXReturnXLRStrings()
	{
		cChannelComponents.IncrementFXReturnXLRToBeDisplayed();
		if(mFXReturnChannelComponents != null)
		{
			for(int i=0; i<mFXReturnChannelComponents.length; i++)
			{
				if(mFXReturnChannelComponents[i] != null)
				{
					mFXReturnChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();

	}

	/**
	 * Does the mechanics of advancing the XLR patch bay strings
	 *
	 */
	private void AdvanceMixXLRStrings()
	{
		cChannelComponents.IncrementMixXLRToBeDisplayed();
		if(mMixChannelComponents != null)
		{
			for(int i=0; i<mMixChannelComponents.length; i++)
			{
				if(mMixChannelComponents[i] != null)
				{
					mMixChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();

	}

	/**
	 * Does the mechanics of resetting the XLR patch bay strings
	 *
	 */
	private void ResetAllXLRStrings()
	{
		// Resets all three counters to entry 0 and redraws every strip.
		ResetInputXLRStrings();
		ResetFXReturnXLRStrings();
		ResetMixXLRStrings();
	}

	/**
	 * Does the mechanics of resetting the XLR patch bay strings
	 *
	 */
	private void ResetInputXLRStrings()
	{
		// The reset clears the latch, and the redraw then recomputes it from the current lists.
		cChannelComponents.ResetInputXLRToBeDisplayed();
		if(mInputChannelComponents != null)
		{
			for(int i=0; i<mInputChannelComponents.length; i++)
			{
				if(mInputChannelComponents[i] != null)
				{
					mInputChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();

	}

	/**
	 * Does the mechanics of resetting the XLR patch bay strings
	 *
	 */
	private void ResetFXReturnXLRStrings()
	{
		cChannelComponents.ResetFXReturnXLRToBeDisplayed();
		if(mFXReturnChannelComponents != null)
		{
			for(int i=0; i<mFXReturnChannelComponents.length; i++)
			{
				if(mFXReturnChannelComponents[i] != null)
				{
					mFXReturnChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();
	}

	/**
	 * Does the mechanics of resetting the XLR patch bay strings
	 *
	 */
	private void ResetMixXLRStrings()
	{
		cChannelComponents.ResetMixXLRToBeDisplayed();
		if(mMixChannelComponents != null)
		{
			for(int i=0; i<mMixChannelComponents.length; i++)
			{
				if(mMixChannelComponents[i] != null)
				{
					mMixChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();

	}

	@Override
	/**
	 * Overridden to allow us to clear the patch bay strings
	 *
	 */
	public void AboutToHideWindow()
	{
		// The base class is told first; the strips are then reset so the view opens at entry 0
		// next time it is shown.
		super.AboutToHideWindow();
		//Clear the strings each time we go out of this screen
		ResetAllXLRStrings();
	}

	/**
	 * Public method so that iSigGenParent can be implemented on cRadarView
	 */
	public void SetSigGenActive(boolean Active)
	{
		// Shows the lit amber LED on the signal generator button while active and the unlit one
		// otherwise.
		if(Active)
		{
			mSigGenButton.SetIcon(mIcons.mAmberLEDOn);
		}
		else
		{
			mSigGenButton.SetIcon(mIcons.mAmberLEDOff);
		}

	}

	/**
	 * Public method so that iTalkBackParent can be implemented on cRadarView
	 */
	public void SetTalkBackActive(boolean Active)
	{

		// Shows the lit amber LED on the talkback button while active and the unlit one otherwise.
		if(Active)
		{
			mTalkBackSetupButton.SetIcon(mIcons.mAmberLEDOn);
		}
		else
		{
			mTalkBackSetupButton.SetIcon(mIcons.mAmberLEDOff);
		}

	}

	/**
	 * Routes changed outputs to the mix or input handlers. Events from the master box are used as
	 * they are. For slave boxes, direct out numbers are shifted into the view's 128-channel range
	 * first.
	 */
	private class cAffectedChannelOutputListener  implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
				return ;

			cOutputAssignmentChangeEvent Event = (cOutputAssignmentChangeEvent)e;


			switch(((cChannelMapperDiscovery)Event.getSource()).mMultiBoxMixRackType)
			{
				case MASTER:
					ChangeAffectedOutputDetails(Event.mAffectedChannels);
					break;
				default:
					//Direct out numbers in this event are relative to the slave, so offset them by the slave number
			    	Vector<cAudioSource> Sources = new Vector<cAudioSource>(Event.mAffectedChannels.size());
			    	// A direct out from slave 1 numbered 5 becomes 69 (5 + 1 * 64); other source
			    	// types are passed through as they are.
			    	for(cAudioSource Source : Event.mAffectedChannels)
			    	{
			    		if(Source.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
			    			Sources.add(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, Source.mNumber + (((cChannelMapperDiscovery)Event.getSource()).GetSlaveNumber()*64)));
			    		else
			    			Sources.add(Source);
					}
			    	ChangeAffectedOutputDetails(Sources);
					break;
			}

		}

	}

	/**
	 * Waits for the system builder, then passes changed strips to the source handlers. Input
	 * strips have their channel numbers shifted by the reporting box's slave number times 64; mix
	 * strips are passed as they are.
	 */
	private class cAffectedChannelSourceListener  implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
				return;

			//Wait for the system builder before rebuilding the affected sources
			if(mAHNet != null)mAHNet.WaitForSystemBuilder(20);


			// The event source is assumed to be a channel mapper, and its slave number supplies
			// the offset; other strip types keep their numbers.
			Vector<cStripConfig> Strips = new Vector<cStripConfig> (((cSourceAssignmentChangeEvent)e).mAffectedChannels.size(),1);
				for(cStripConfig StripConfig : ((cSourceAssignmentChangeEvent)e).mAffectedChannels)
				{
					if(StripConfig.mChannelStripType  != cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
					{
						Strips.add(StripConfig);
					}
					else
						Strips.add(new cStripConfig(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, StripConfig.mChannelNumber +(((cChannelMapperDiscovery)e.getSource()).GetSlaveNumber()*64)));
				}
			ChangeAffectedSourceDetails(Strips);
		}

	}

	/**
	 * Switching between the mixes and FX tabs resets the mix counter and redraws the mix strips.
	 */
	private class cMixTabChangeEvent implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			ResetMixXLRStrings();
		}

	}

	/**
	* Refreshes the direct output details of every input channel and the
	* bottom XLR usage details of every mix channel.
	*/
	private class cExpanderOutputMappingChangeListener
		implements javax.swing.event.ChangeListener

	{
		/**
		 * Reloads the bottom usage lists: first every input direct out, one by one, each redrawing
		 * the input strips. Then, for each mix type that has a case below, the whole bottom list
		 * array is rebuilt and assigned, and the mix strips are redrawn once at the end.
		 */
		public void	stateChanged ( javax.swing.event.ChangeEvent e )
		{
			if  ( HaveWeBeenDestroyedYet () )
			{
				return;
			}

			for  (  int i = 0; i < mInputChannelComponents.length; ++i )
			{
				ChangeIPOutputDetails (  new cAudioSource ( cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, i )  );
			}

			cMixConfigurationSettings.cMixConfigurationData tMixConfigurationData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;
			for  (  int i = 0; i < mMixChannelComponents.length; ++i )
			{
				// Components are indexed by mix type ordinal, so slot i belongs to the i-th enum
				// value; types with no case below, such as the FX type, keep a null mono strip
				// type and are skipped.
				cMixConfigurationSettings.eMixType	tMixType = cMixConfigurationSettings.eMixType.values()[i];
				cMixConfigurationSettings.eChannelStripType	tMonoChannelStripType = null;
				cMixConfigurationSettings.eChannelStripType	tStereoChannelStripType = null;
				cAudioSource.eSourceType tMonoSourceType =  null;
				cAudioSource.eSourceType tStereoSourceType =  null;

				switch  ( tMixType )
				{
				case MIX_TYPE_GROUP :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS;
					break;
				case MIX_TYPE_AUX :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS;
					break;
				case MIX_TYPE_MAIN :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
					tStereoChannelStripType = null;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MAIN_OUTS;
					tStereoSourceType = null;
					break;
				case MIX_TYPE_MATRIX :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS;
					break;
				case MIX_TYPE_WEDGE :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_WEDGE;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_WEDGE;
					break;
				case MIX_TYPE_IEM :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_IEM;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_IEM;
				}

				// Rebuilds the lists in the same column order as AssembleMixChannelData: mono
				// sources first, then two columns per stereo mix.
				if  ( tMonoChannelStripType != null )
				{
					int tNumberOfMonoMix = tMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType ( tMonoChannelStripType );
					int tNumberOfStereoMix;
					{
						if ( tStereoChannelStripType != null )
						{
							tNumberOfStereoMix = tMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType ( tStereoChannelStripType );
						}
						else
						{
							tNumberOfStereoMix = 0;
						}
					}
					int tNumberOfMixType = tNumberOfMonoMix + tNumberOfStereoMix;
					int tNumberOfMixChannels = tNumberOfMonoMix + ( 2 * tNumberOfStereoMix );

					cMixConfigurationSettings.cMixesChannelData[] tMixesChannelData = new cMixConfigurationSettings.cMixesChannelData[tNumberOfMixType];
					{
						int tTempIndex = 0;
						for  (  int j = 0; j < tNumberOfMonoMix; ++j, ++tTempIndex )
						{
							tMixesChannelData [ tTempIndex ] = tMixConfigurationData.GetMixesChannelDataForChannelStripType ( tMonoChannelStripType, j );
						}
						for  (  int j = 0; j < tNumberOfStereoMix; ++j, ++tTempIndex )
						{
							tMixesChannelData [ tTempIndex ] = tMixConfigurationData.GetMixesChannelDataForChannelStripType ( tStereoChannelStripType, j );
						}
					}

					boolean[] tStereoStatus = new boolean[tNumberOfMixType];
					for  (  int j = 0; j < tNumberOfMixType; ++j )
					{
						tStereoStatus [ j ] = tMixesChannelData [ j ].mStereo;
					}



					// Stereo mixes take two channels each, after all the mono mixes
					ciLiveUtilityMethods.cChannelComponentLabelDetails[][] tPriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[tNumberOfMixChannels][];
					{
						int tTempIndex = 0;
						for  (  int j = 0; j < tNumberOfMonoMix; ++j, ++tTempIndex )
						{
							tPriorityOrderedBottomXLRDetails [ tTempIndex ] = ciLiveUtilityMethods.GetPrioritisedListOfUsages ( new cAudioSource ( tMonoSourceType, j ), mLiveManager );
						}
						for  (  int j = 0; j < tNumberOfStereoMix*2; ++j, ++tTempIndex )
						{
							tPriorityOrderedBottomXLRDetails [ tTempIndex ] = ciLiveUtilityMethods.GetPrioritisedListOfUsages ( new cAudioSource ( tStereoSourceType, j ), mLiveManager );
						}
					}
					// The whole array is replaced rather than patched, so its length follows the
					// current configuration.
					mMixChannelComponents [ i ].mPriorityOrderedBottomXLRDetails = tPriorityOrderedBottomXLRDetails;
				}

			}

			ResetMixXLRStrings ();
		}
	}

	/**
	* Regenerates the Radar view for all the input channels and all the
	* mix channels.
	*/

	private class cExpanderRackStatusChangeListener
		implements javax.swing.event.ChangeListener
	{
		/**
		 * Waits for the system builder, then refreshes inputs and mixes. For inputs it recreates
		 * phantom power models, reloads direct out usage lists and rewrites top labels. For each
		 * handled mix type it rewrites top labels and bottom lists and recreates phantom power,
		 * then redraws the mix strips.
		 */
		public void	stateChanged ( javax.swing.event.ChangeEvent e )
		{
			if  ( HaveWeBeenDestroyedYet () )
			{
				return;
			}

			if  ( mAHNet != null )
			{
				mAHNet.WaitForSystemBuilder ( 20L );
			}

			// Phantom power is only rebuilt for slots that hold a component, but the direct out
			// refresh runs for all 128 inputs through the map.
			for  (  int i = 0; i < mInputChannelComponents.length; ++i )
			{
				if  ( mInputChannelComponents[i] != null )  mInputChannelComponents[i].RecreateAllPhantomPowerModels ();
				ChangeIPOutputDetails (  new cAudioSource ( cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, i )  );
			}

			UpdateInputSourceDetails ();

			cMixConfigurationSettings.cMixConfigurationData tMixConfigurationData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;
			for  (  int i = 0; i < mMixChannelComponents.length; ++i )
			{
				cMixConfigurationSettings.eMixType	tMixType = cMixConfigurationSettings.eMixType.values()[i];
				cMixConfigurationSettings.eChannelStripType	tMonoChannelStripType = null;
				cMixConfigurationSettings.eChannelStripType	tStereoChannelStripType = null;
				cAudioSource.eSourceType tMonoSourceType =  null;
				cAudioSource.eSourceType tStereoSourceType =  null;

				switch  ( tMixType )
				{
				case MIX_TYPE_GROUP :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS;
					break;
				case MIX_TYPE_AUX :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS;
					break;
				case MIX_TYPE_MAIN :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
					tStereoChannelStripType = null;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MAIN_OUTS;
					tStereoSourceType = null;
					break;
				case MIX_TYPE_MATRIX :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS;
					break;
				case MIX_TYPE_WEDGE :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_WEDGE;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_WEDGE;
					break;
				case MIX_TYPE_IEM :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_IEM;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_IEM;
				}

				if  ( tMonoChannelStripType != null )
				{
					int tNumberOfMonoMix = tMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType ( tMonoChannelStripType );
					int tNumberOfStereoMix;
					{
						if ( tStereoChannelStripType != null )
						{
							tNumberOfStereoMix = tMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType ( tStereoChannelStripType );
						}
						else
						{
							tNumberOfStereoMix = 0;
						}
					}
					int tNumberOfMixType = tNumberOfMonoMix + tNumberOfStereoMix;
					int tNumberOfMixChannels = tNumberOfMonoMix + ( 2 * tNumberOfStereoMix );

					cMixConfigurationSettings.cMixesChannelData[] tMixesChannelData = new cMixConfigurationSettings.cMixesChannelData[tNumberOfMixType];
					{
						int tTempIndex = 0;
						for  (  int j = 0; j < tNumberOfMonoMix; ++j, ++tTempIndex )
						{
							tMixesChannelData [ tTempIndex ] = tMixConfigurationData.GetMixesChannelDataForChannelStripType ( tMonoChannelStripType, j );
						}
						for  (  int j = 0; j < tNumberOfStereoMix; ++j, ++tTempIndex )
						{
							tMixesChannelData [ tTempIndex ] = tMixConfigurationData.GetMixesChannelDataForChannelStripType ( tStereoChannelStripType, j );
						}
					}

					boolean[] tStereoStatus = new boolean[tNumberOfMixType];
					for  (  int j = 0; j < tNumberOfMixType; ++j )
					{
						tStereoStatus [ j ] = tMixesChannelData [ j ].mStereo;
					}

					// Top labels are rebuilt with the same routine used at construction, so wedges
					// and IEMs stay blank.
					ciLiveUtilityMethods.cChannelComponentLabelDetails[] tNewTopXLR = CreateMixTopXLRStrings ( tNumberOfMixType, tNumberOfMixChannels, tStereoStatus, tMixType, tMixesChannelData );

					// Stereo mixes take two channels each, after all the mono mixes
					ciLiveUtilityMethods.cChannelComponentLabelDetails[][] tPriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[tNumberOfMixChannels][];
					{
						int tTempIndex = 0;
						for  (  int j = 0; j < tNumberOfMonoMix; ++j, ++tTempIndex )
						{
							tPriorityOrderedBottomXLRDetails [ tTempIndex ] = ciLiveUtilityMethods.GetPrioritisedListOfUsages ( new cAudioSource ( tMonoSourceType, j ), mLiveManager );
						}
						for  (  int j = 0; j < tNumberOfStereoMix*2; ++j, ++tTempIndex )
						{
							tPriorityOrderedBottomXLRDetails [ tTempIndex ] = ciLiveUtilityMethods.GetPrioritisedListOfUsages ( new cAudioSource ( tStereoSourceType, j ), mLiveManager );
						}
					}

					// Labels are rewritten from column 0, covering every column of the type in one
					// call.
					mMixChannelComponents [ i ].UpdateTopPatchBayLabels ( tNewTopXLR, 0 );
					mMixChannelComponents [ i ].mPriorityOrderedBottomXLRDetails = tPriorityOrderedBottomXLRDetails;

					mMixChannelComponents [ i ].RecreateAllPhantomPowerModels ();
				}

			}

			// The reset redraws every mix strip at entry 0 with the new lists.
			ResetMixXLRStrings ();
		}
	}
}
