package com.galderex.dl5000systemmanager;

import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent {

    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;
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
    private JPanel mTitledInputFXReturnTabedPanePanel;
    private cJTabbedPane mInputFXReturnTabedPane;
    private JPanel mInputTabPanels[];
    private JPanel mInputTabPanel_FXReturn;
    private cChannelComponents[] mInputChannelComponents; //internal storage array
    private cChannelComponents mFXReturnChannelComponents[]; //internal storage array
    private cJComboBox mStageBoxSelectorComboBox;
    private ActionListener mStageBoxSelectorActionListener;

    //Mix Buttons (On Channel Panel)
    private cChannelComponents mMixChannelComponents[]; //internal storage array

    //FX's (On Channel Panel)
    private cChannelComponents mFXSendChannelComponents[]; //internal storage array

    //Listener Instances
    private cAdvanceInputXLRStringsListener mAdvanceInputXLRStringsListener = new cAdvanceInputXLRStringsListener();

    //Cached Input Channel Component References (Cache)
    private cChannelComponents mInputChannelToComponentMap[];

    private class cStageBoxSelectorActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Swaps the whole tab set for the chosen unit. Every tab is removed first, so the tabs
            // of the previously chosen unit never stay behind.
            cStageBoxOptionsHolder Options = (cStageBoxOptionsHolder) mStageBoxSelectorComboBox.getSelectedItem();
            mInputFXReturnTabedPane.removeAll();
            for (int i = 0; i < Options.mPanelTitles.length; i++) {
                mInputFXReturnTabedPane.addTab(Options.mPanelTitles[i], Options.mPanels[i]);
            }
        }
    }

    private class cStageBoxOptionsHolder {

        private String mDisplayString;

        public final String[] mPanelTitles;

        public final JPanel[] mPanels;

        public cStageBoxOptionsHolder(String DisplayName, String[] PanelTitles, JPanel[] DisplayPanels) {
            // Titles and panels are added to the tab pane as pairs by index, so the two arrays
            // must be the same length.
            if (PanelTitles.length != DisplayPanels.length) {
                throw new IllegalArgumentException("cStageBoxOptionsHolder created with a different number of panels(" + DisplayPanels.length + ") to labels(" + PanelTitles.length + ")");
            }
            mDisplayString = DisplayName;
            mPanelTitles = PanelTitles;
            mPanels = DisplayPanels;
        }

        /**
         * The combo box shows each option by this string, so the unit name is what the user sees.
         */
        public String toString() {
            return mDisplayString;
        }
    }

    private static class cChannelComponents extends JPanel {

        private cFontManager mFontManager;

        private cJLabel[] mPhantomPowerLabels;
        private JPanel[] mPhantomPowerPanels;
        private Color mPhantomPowerBackgroundOff = cGUICompileTimeConst.MID_TONE_GREY;
        private Color mPhantomPowerBackgroundOn = cIdentity.COLOR_RED_ON;
        private Color mPhantomPowerTextOff = new Color(190, 190, 190);
        private Color mPhantomPowerTextOn = new Color(230, 230, 230);

        private cDefaultLatchingSwitchModelDrv[] mInsertAssignedModels = null;
        private cDefaultLatchingSwitchModelDrv[] mInsertBypassedModels = null;

        //Mute Panels
        private JPanel[] mMutePanels;
        private static final Color mMuteOff = cIdentity.COLOR_RED_OFF;
        private static final Color mMuteOn = cIdentity.COLOR_RED_ON;

        //Audio Source Inserts
        public cJLabel[] mInsertNumberLabels;

        /**
         * Any index outside the built panel or label arrays, or pointing at a slot that was never
         * filled, is ignored rather than raising an error. A negative index is not caught by these
         * checks.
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
         * The guard checks mInsertAssignedModels, but the write goes to mInsertNumberLabels, so
         * that array must be at least as long for every index that passes the guard.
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
         * Switches the insert symbol between its bypassed and normal style. The same guard on
         * length and null applies as for the assigned toggle.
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
    }//End of cChannelComponent

    /**
     * Construction order matters: the arrays must exist before the components fill them, and the
     * panels must exist before the layout places them. Security and permissions are applied last,
     * once the components are in place.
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

    private void CreateInitialComponentArrays() {
        // There are 128 input slots, one per channel number. Stereo pairs leave their second slot
        // null, which the code that fills the tabs relies on.
        mInputChannelComponents = new cChannelComponents[128];
        mFXReturnChannelComponents = new cChannelComponents[8];
        // Sized to give one entry for each mix type in the enum.
        mMixChannelComponents = new cChannelComponents[cMixConfigurationSettings.eMixType.values().length];
        mFXSendChannelComponents = new cChannelComponents[1];

        // This cache stays fully populated for every channel of a stereo pair, unlike
        // mInputChannelComponents.
        mInputChannelToComponentMap = new cChannelComponents[128];
    }

    @Override
    public void Destruct() {
        // Listeners are removed first, so no callback reaches a component after it has been
        // destructed.
        RemoveListners();

        mStageBoxDiscoveryObject = null;
        mChannelMapperDiscoveryManager = null;

        mSMButtonImages = null;

        mFontManager = null;

        // Each array is checked for null, so calling Destruct again after the arrays have been
        // cleared does nothing.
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
        // These are fixed pixel sizes for the channel panel and the button panel below it, both
        // 790 wide.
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
        // Only the title bar gets a top inset of 4; each panel except the last is followed by a
        // 5-pixel gap.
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
                    // Slave number N owns tab panels 4N to 4N+3, so mInputTabPanels (8 entries)
                    // only has room for slave numbers 0 and 1; a slave number of 2 or more would
                    // index past the array.
                    Panels[i] = mInputTabPanels[(StageBox.GetSlaveNumber() * 4) + i];
                    // Each slave covers 64 channels split into four tabs of 16. For slave number 1
                    // this gives the labels "65-80", "81-96", "97-112" and "113-128".
                    PanelLabels[i] = (StageBox.GetSlaveNumber() * 64) + (i * 16) + 1	//"+1" AS ARRAY STARTS AT ZERO
                                        + "-" + ((StageBox.GetSlaveNumber() * 64) + ((i + 1) * 16));
                }

                StageBoxOptions[OptionIndex++] = new cStageBoxOptionsHolder(StageBox.GetUnitName(), PanelLabels, Panels);
            }
        }

        return StageBoxOptions;
    }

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

        // The combo is built before the tab panels are filled. This works because the options only
        // hold references to the panels, which are filled in afterwards.
        mStageBoxSelectorComboBox = new cJComboBox(this, GetObjectsForStageBoxCombo(), mAHNet, "Radar View StageBox Selector Combo", mFontManager, mTraceManager);
        mStageBoxSelectorActionListener = new cStageBoxSelectorActionListener();
        mStageBoxSelectorComboBox.addActionListener(mStageBoxSelectorActionListener);

        FillInputTabWithInputComponents();

        FillInputTabWithFXReturnComponents();

        // Shows the tabs of the option selected at first, the main box, before the rigid size is
        // measured, so the size is based on those tabs.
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

        // The selector is laid out only when at least one slave is present. With only the main
        // box, the combo is still built but never shown.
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

    private void FillInputTabWithInputComponents() {
        // The shared XLR display state is reset before any component is built, so the components
        // made below start from a clean state.
        cChannelComponents.ResetInputXLRToBeDisplayed();
        String InputChannelName = "";
        
        // Loops over all 128 input slots. The loop variable is also moved forward inside the body
        // when a channel is stereo.
        for (int InputChannel = 0; InputChannel < mInputChannelComponents.length; InputChannel++) {
            boolean stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(InputChannel);

            InputChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputChannel);

            ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings;
            if (stereo) {
                TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
                TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel, mLiveManager);
                // A stereo pair shows the labels of both of its channels, taken from this channel
                // and the one after it.
                TopXLRStrings[1] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel + 1, mLiveManager);
            } else {
                TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
                TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel, mLiveManager);
            }

            ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails;
            if (stereo) {
                PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2][];
                PriorityOrderedBottomXLRDetails[0] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, InputChannel), mLiveManager);
                // The usages of both halves of the pair are listed separately, so the component
                // receives one prioritised list per side.
                PriorityOrderedBottomXLRDetails[1] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, InputChannel + 1), mLiveManager);
            } else {
                PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1][];
                PriorityOrderedBottomXLRDetails[0] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, InputChannel), mLiveManager);
            }

            String InsertNumbers;
            // The insert marker "i" is shown only when the insert return is routed to something
            // other than the muted source; otherwise the string is empty.
            if (mChannelMapperDiscoveryManager.GetInputInsertReturnSource(InputChannel).mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
                InsertNumbers = "i";
            } else {
                InsertNumbers = "";
            }

            mInputChannelComponents[InputChannel] = new cChannelComponents(TopXLRStrings, InsertNumbers, InputChannel,
                    InputChannelName, stereo, PriorityOrderedBottomXLRDetails, mAdvanceInputXLRStringsListener, mLiveManager, mImageManager);
            mInputChannelToComponentMap[InputChannel] = mInputChannelComponents[InputChannel];

            if (stereo) {
                // This writes InputChannel + 1, which requires a stereo channel never to be the
                // last channel (index 127); otherwise this index and the one below are out of
                // range.
                mInputChannelToComponentMap[InputChannel + 1] = mInputChannelComponents[InputChannel];
                // A stereo channel takes up two consecutive channel numbers but has only one
                // component, so the partner slot is skipped and left null. Both cache entries
                // point at the same component, so a lookup by either channel number finds it.
                InputChannel++; //skip one as it is the same as the one just made
                mInputChannelComponents[InputChannel] = null;
            }
        }

        // Tabs are emptied before they are refilled, so running this again does not add the same
        // components twice.
        for (int i = 0; i < mInputTabPanels.length; i++) {
            mInputTabPanels[i].removeAll();
        }

        // sixteen channels per tab panel
        for (int i = 0; i < 128; i++) {
            if (mInputChannelComponents[i] != null) {
                mInputTabPanels[i / 16].add(mInputChannelComponents[i]);
            }
        }

    }

}
