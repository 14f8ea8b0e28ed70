/*
 * Edits the stored settings of eight surface soft keys. The user picks a key on the touch panel,
 * the window loads that key's switch and tri-LED settings from a cRS485Intermediate pointed at the
 * host's surface soft control object, and Apply sends changed settings back. A function combo
 * choice decides, through cRS485PageOptionPanels, which option panels show and how the type combos
 * are filled. Edits run through cGeneralControlListener into UpdateDirtySettingsEdit, which builds
 * a setting from the shown controls with cSoftControlBuilder, compares it with the stored one and
 * drives the parent's Apply and Cancel buttons. This window is the builder's requestor, and the
 * public getters read switch or LED controls according to mSelectedControlType, so code sets that
 * field before each build.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJKeyboardTextArea;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cComboPAFLSceneData;
import com.galderex.ilive.RS485.cLevelData;
import com.galderex.ilive.RS485.cMIDIControlDataSimple;
import com.galderex.ilive.RS485.cMIDIException;
import com.galderex.ilive.RS485.cMuteData;
import com.galderex.ilive.RS485.cPatchRecallData;
import com.galderex.ilive.RS485.cRS485PageOptionPanels;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.RS485.cTapTempoData;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cSurfaceSoftKeySetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor,iTabbableWindow {

    /**
     * Prefix joined to every component object name made here, so the control type combo is named
     * "SoftKeyWin Control Type Combo"; the LED copies of switch controls add "LED" at the end to
     * keep their names distinct.
     */
    private String mScreenName = "SoftKeyWin ";
    /**
     * Target type choices for aux sends; SetUpSwitchOpions and cSourceTypeListener refill
     * mTargetTypeCombo from this array, adding FXChoices unless the send source is a group.
     */
    private Object[] AuxChoices = {cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL};
    private Object[] FXChoices = {cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL};
    private Dimension SizeOfMainPanel = new Dimension (790, 113);
    /**
     * Tab index asked for in CanChangeTab, kept so CanChangeTabAction can switch to it once the
     * save prompt is answered.
     */
    private int mTabIndex;
    /**
     * When true, MimicSwitchToLED runs after each edit, and the LED controls are disabled for
     * users with setup permission; changed only through SetAutoLinkMode.
     */
    private boolean mAutoLinkMode = false;


    /**
     * Fixed sizes handed to the switch, LED and name panels by CreateMainPanelComponents.
     */
    private Dimension TabbedSizeOfMainPanel = new Dimension(700, 278);
    private Dimension TabbedSizeOfFunctionPanel = new Dimension(590, 181);
    private Dimension TabbedSizeOfNameControlPanel = new Dimension(105, 181);

    private Dimension SizeOfTouchPanel = new Dimension (72, 462);
    /**
     * One latching switch per soft key; the array index is the zero-based control number used with
     * mSoftControlIntermediate, and the touch panel stacks them from index 0 at the top.
     */
    private cJLEDLatchingSwitch[] mSoftKeySwitches = new cJLEDLatchingSwitch[8];
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cFontManager mFontManager;


    /**
     * Holds the stored switch and tri-LED settings that RefreshSettingsGUI reads and
     * ApplyNewSetting writes, indexed by mSelectedControlNumber; it calls back through
     * UpdateSettingReceived and SyncFinished.
     */
    private cRS485Intermediate mSoftControlIntermediate;

    private cJLabel mSwitchTitleLabel;
    private cJLabel mLEDTitleLabel;

    /**
     * Entries of the switch function combo, in the order the list shows them; each wraps one
     * switch assign type and shows that type's text. RefreshSettingsGUI maps a stored assign type
     * back to its entry by searching this list, so a type with no entry here selects nothing.
     */
    private enum eSoftSwtichListItems {
   
        UNUSED_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED),
        DCA_MUTE_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.DCA_MUTE_TOGGLE),
        IP_MUTE_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE),
        MIX_MUTE_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.MIX_MUTE_TOGGLE),
        FX_RETURN_MUTE_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE),
        TAP_TEMPO_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.TAP_TEMPO),
        PATCH_RECALL_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.PATCH_RECALL),
        CUSTOM_MIDI_STRING_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.CUSTOM_MIDI_STRING),
        DCA_LEVEL_UP_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_UP),
        DCA_LEVEL_DOWN_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_DOWN),
        IP_LEVEL_UP_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_UP),
        IP_LEVEL_DOWN_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_DOWN),
        MIX_LEVEL_UP_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_UP),
        MIX_LEVEL_DOWN_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_DOWN),
        AUX_SEND_LEVEL_UP_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP),
        AUX_SEND_LEVEL_DOWN_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN),
        FX_RETURN_LEVEL_UP_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_UP),
        FX_RETURN_LEVEL_DOWN_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_DOWN),
        MATRIX_SEND_LEVEL_UP_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_UP),
        MATRIX_SEND_LEVEL_DOWN_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_DOWN),
        DCA_PAFL_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.DCA_PAFL_TOGGLE),
        IP_PAFL_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.IP_PAFL_TOGGLE),
        MIX_PAFL_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE),
        FX_RETURN_PAFL_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_PAFL_TOGGLE),
        IP_SELECT_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT),
        MIX_SELECT_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT),
        FX_RETURN_SELECT_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT),
        TALKBACK_LIST_ITEM (cSoftSwitchSetting.eSoftSwitchAssignType.TALKBACK),
        MIX_ASSIGN_SELECT_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT),
        COMBO_PAFL_SURFACE_SELECT_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT),
        COMBO_PAFL_SCENE_SURFACE_SELECT_LIST_ITEM(cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT);

        public cSoftSwitchSetting.eSoftSwitchAssignType mSoftSwitchAssignType;
        eSoftSwtichListItems(cSoftSwitchSetting.eSoftSwitchAssignType SoftSwitchAssignType) {mSoftSwitchAssignType = SoftSwitchAssignType;}
        public String toString(){return mSoftSwitchAssignType.toString();}


    };
    /**
     * Choices of the FX stereo side combos. The stored side is the combo index (GetStereoSide) and
     * is turned back with values()[index], so LEFT must stay first and RIGHT second: a stored side
     * of 1 shows Right.
     */
    private enum eStereoSide {
        LEFT ("Left"),
        RIGHT("Right");

        private String mName;
        eStereoSide (String Name){mName = Name;}
        public String toString(){return mName;}
    }

    /**
     * Reacts to the control number field; kept in a field because cControlTypeComboListener calls
     * it directly with a null event.
     */
    private cControlNumberListener mControlNumberListener;
    private cJComboBox mSwitchFunctionCombo;
    private cJComboBox mLEDFunctionCombo;
    private JPanel mSwitchFunctionPanel;
    private JPanel mLEDFunctionPanel;
    /**
     * Single instance shared by both function combos; it tells them apart by the event source.
     */
    private cFunctionComboListener mFunctionComboListener = new cFunctionComboListener();
    private cControlTypeComboListener mControlTypeComboListener = new cControlTypeComboListener();
    /**
     * Shared by most option controls. Its mDisable flag is set around code-driven changes so that
     * UpdateDirtySettingsEdit skips its check; it does not stop label updates or auto-link
     * copying.
     */
    private cGeneralControlListener mGeneralControlListener = new cGeneralControlListener();
    /**
     * Indexed by eSoftControlType ordinal; only the SOFT_SWITCH and SOFT_TRILED slots are filled,
     * and HandleControlChange shows just the slot of the chosen type and skips null slots.
     */
    private JPanel[] mFunctionPanels = new JPanel[eSoftControlType.values().length];
    private cJComboBox[] mFunctionCombos = new cJComboBox[eSoftControlType.values().length];


    /**
     * Zero-based key index 0..7. mControlNumberTextField shows 1..8 and its listener subtracts
     * one; KeySelected sets it from the pressed key.
     */
    private int mSelectedControlNumber;
    /**
     * Picks which side the public getters read: switch controls for SOFT_SWITCH, LED controls
     * otherwise. Many methods overwrite it as a side effect (UpdateLabels leaves it at
     * SOFT_TRILED), so set it right before any build or getter call.
     */
    private eSoftControlType mSelectedControlType;
    /**
     * Function currently shown for each side, set by cFunctionComboListener and by
     * RefreshSettingsGUI from stored data; used to build and compare settings.
     */
    private cSoftSwitchSetting.eSoftSwitchAssignType mSelectedSoftSwitchAssignmentType = cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED;
    private cSoftTriLEDSetting.eSoftTriLEDAssignType mSelectedSoftTriLEDAssignmentType = cSoftTriLEDSetting.eSoftTriLEDAssignType.STATIC_LED;

    private cJPanelImageBorder mSwitchControlPanel;
    private cJPanelImageBorder mLEDControlPanel;
    private cJPanelImageBorder mNameControlPanel;
    private cJPanelImageBorder mTouchPanel;

    private JPanel mSwitchControlLayoutPanel;

    private cJLabel mNameLabel;
    private cJKeyboardTextField mNameKeyboard;
    private JPanel mNamePanel;



    private JPanel mControlTypePanel;
    private cJComboBox mControlTypeCombo;
    private JPanel mControlNumberPanel;
    private cJLabel mControlNumberLabel;
    private cJGeneralNumberTextField mControlNumberTextField;
    private JPanel mPresetNumberPanel;
    private cJLabel mPresetNumberLabel;
    private cJGeneralNumberTextField mPresetNumberTextField;
    private JPanel mPresetNumberLabelPanel;

    private JPanel mComboSceneNumberPanel;
    private cJLabel mComboSceneNumberLabel;
    private cJGeneralNumberTextField mComboSceneNumberTextField;
    private JPanel mComboSceneNumberLabelPanel;

    private JPanel mFXUnitPanel;
    private cJLabel mFXUnitLabel;
    private cJChannelStripTypeRangeTextField mFXUnitTextField;

    private JPanel mFXStereoSidePanel;
    private cJLabel mFXStereoSideLabel;
    private cJComboBox mFXStereoSideCombo;

    private JPanel mSourceNumberPanel;
    private cJLabel mSourceNumberLabel;
    private cJChannelStripTypeRangeTextField mSourceNumberTextField;

    private JPanel mTargetNumberPanel;
    private cJLabel mTargetNumberLabel;
    private cJChannelStripTypeRangeTextField mTargetNumberTextField;

    private JPanel mSourceNumWithCrossPanel;
    private JPanel mTargetNumWithCrossPanel;
    
    private JPanel mSourceChannelPanel;
    private cJLabel mSourceChannelTypeLabel;
    private cJComboBox mSourceChannelTypeCombo;

    private JPanel mTargetTypePanel;
    private cJLabel mTargetTypeLabel;
    private cJComboBox mTargetTypeCombo;

    private JPanel mComboPAFLTypePanel;
    private cJLabel mComboPAFLTypeLabel;
    private cJComboBox mComboPAFLTypeCombo;

    private JPanel mComboPAFLSceneTypePanel;
    private cJLabel mComboPAFLSceneTypeLabel;
    private cJComboBox mComboPAFLSceneTypeCombo;

    private JPanel mLEDSourceNumberPanel;
    private cJLabel mLEDSourceNumberLabel;
    private cJChannelStripTypeRangeTextField mLEDSourceNumberTextField;

    private JPanel mLEDTargetNumberPanel;
    private cJLabel mLEDTargetNumberLabel;
    private cJChannelStripTypeRangeTextField mLEDTargetNumberTextField;

    private JPanel mLEDSourceNumWithCrossPanel;
    private JPanel mLEDTargetNumWithCrossPanel;

    private JPanel mLEDFXUnitPanel;
    private cJLabel mLEDFXUnitLabel;
    private cJChannelStripTypeRangeTextField mLEDFXUnitTextField;

    private JPanel mLEDFXStereoSidePanel;
    private cJLabel mLEDFXStereoSideLabel;
    private cJComboBox mLEDFXStereoSideCombo;
    
    private JPanel mLEDSourceChannelPanel;
    private cJLabel mLEDSourceChannelTypeLabel;
    private cJComboBox mLEDSourceChannelTypeCombo;

    private JPanel mLEDTargetTypePanel;
    private cJLabel mLEDTargetTypeLabel;
    private cJComboBox mLEDTargetTypeCombo;

    private  JPanel mStaticLEDPanel;
    private cJLabel mStaticLEDLabel;
    private cJComboBox mStaticLEDCombo;

    private JPanel mMinGainPanel;
    private cJLabel mMinGainLabel;
    private cJGainTextField mMinGainTextField;

    private JPanel mMaxGainPanel;
    private cJLabel mMaxGainLabel;
    private cJGainTextField mMaxGainTextField;

    private JPanel mPickupPanel;
    private cJLabel mPickupLabel;
    private cJLEDLatchingSwitch mPickupSwitch;
    
    private JPanel mAutoLEDPanel;
    private cJLEDLatchingSwitch mAutoLEDSwitch;

    /**
     * Popup keyboard behind the MIDI text area; CloseCurrentPopupKeyboard matches against it to
     * re-check the string when the popup closes.
     */
    private cTextAreaKeyboard mMIDIKeyboard;
    private JPanel mMIDITextPanel;
    private cJKeyboardTextArea mMIDITextArea;

    private JPanel mMinValPanel;
    private cJLabel mMinValLabel;
    private cJGeneralNumberTextField mMinValTextField;

    private JPanel mMaxValPanel;
    private cJLabel mMaxValLabel;
    private cJGeneralNumberTextField mMaxValTextField;
    
    /**
     * Channel and scene name labels under the number fields; they start with placeholder text
     * until UpdateLabels and the patch listeners replace it.
     */
    private cJLabel mSourceChannelNameLabel;
    private cJLabel mTargetChannelNameLabel;
    private cJLabel mPresetNameLabel;
    private cJLabel mComboSceneNameLabel;
    private cJLabel mLEDSourceChannelNameLabel;
  

    /**
     * Apply and Cancel buttons inside this window, disabled at start; the tab path drives the
     * parent's buttons instead, through SetApplyEnabled and SetCancelEnabled.
     */
    private cJButton mApplySettings;
    private cJButton mCancelSettings;



    private cSoftControlBuilder mControlBuilder;
    private cMessagePanel mErrorMessagePanel;
    /**
     * Red crosses beside the source and target number fields, shown by ValidateSettings when the
     * chosen channel does not exist in the current configuration.
     */
    private JLabel mOutOfRangeCrossSource;
    private JLabel mOutOfRangeCrossTarget;
    private JLabel mLEDOutOfRangeCrossSource;
    private JLabel mLEDOutOfRangeCrossTarget;
    /**
     * Parent that owns the Apply and Cancel buttons this window enables, and that performs tab
     * changes.
     */
    private iTabbedWindowParent mParent;
    /**
     * Save prompt shown by CanChangeTab; answered in ActOnMessageReturn.
     */
    private cMessagePanel mCanChangeTabPanel;
 

    /**
     * Handles this window's own Apply and Cancel buttons. Apply runs with mDisable set, so the
     * control changes made by the refresh inside ApplyNewSetting do not re-enable the buttons; the
     * finally block clears the flag even if a step throws.
     */
    class cApplyCancelButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == mApplySettings ){
                mGeneralControlListener.mDisable = true;
                try{
                    ApplyNewSetting();
                    mApplySettings.setEnabled(false);
                    mCancelSettings.setEnabled(false);
                }finally{
                    mGeneralControlListener.mDisable = false;
                }
            }else if (e.getSource() == mCancelSettings){
                try{
                    CancelSetting();
                    mApplySettings.setEnabled(false);
                    mCancelSettings.setEnabled(false);
                } finally{
                    mGeneralControlListener.mDisable = false;
                }
            }
        }

    }

    /**
     * Key pressed while edits could be applied; remembered until mCanCloseMessagePanel is
     * answered, then passed to KeySelected unless the answer is cancel.
     */
    private Object mPendingChangedKey;
    /**
     * True from construction until SyncFinished; UpdateSettingReceived ignores updates while it is
     * set, and SyncFinished then loads the whole key at once.
     */
    private boolean mAwaitingSync = false;
    private cPatchNameChangeListener mPatchNameChangeListener;
    private cPatchOrderChangeListener mPatchOrderChangeListener;

    /**
     * Save prompt shown when another key is picked while Apply is enabled.
     */
    private cMessagePanel mCanCloseMessagePanel = new cMessagePanel(this, "Soft Control Settings", "Save Changes ?", cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
    private cSoftkeySwitchListener mSoftkeySwitchListener = new cSoftkeySwitchListener();
    private cChannelNameListener mChannelNameListener = new cChannelNameListener();
    private cSoftKeyNameListener mSoftKeyNameListener = new cSoftKeyNameListener();

    /**
     * Creates the intermediate, then builds the controls, lays them out, installs listeners and
     * applies permissions, in that order: layout calls ForceItemChange on combos made earlier, and
     * the permission pass touches every control.
     */
    public cSurfaceSoftKeySetupWin(cDL5000WindowBase Parent, iLiveManager LiveManager, iTabbedWindowParent TabbedWindowParent) {

        super (Parent, new GridBagLayout(), LiveManager);

        mParent = TabbedWindowParent;
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        mFontManager = mLiveManager.GetFontManager();

        // Reused for every MIDI string error; ShowMIDIStringError sets its text before each
        // display.
        mErrorMessagePanel = new cMessagePanel(this, "Error", "", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
        mCanChangeTabPanel = new cMessagePanel(this, "Surface Softkey Setup Warning", "Save Changes ?", cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON,  mLiveManager);
        
        mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
        // The builder is passed this window as its requestor, and the public getters below read
        // the shown controls.
        mControlBuilder = new cSoftControlBuilder(this);

        String OurName = "SoftKey Int";
        String HostObject = mDL5000DiscoveryObject.GetHostName() + "SurfaceSoftControlNetObject";

        // The registry router's message polling is locked only while the intermediate is created
        // and is unlocked in finally even if the constructor throws.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try{
            mSoftControlIntermediate =  new cRS485Intermediate(mAHNet, OurName, "", null, 8, 0, 8, 0, 0, this, mTraceManager);
        } finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        // Set before ChangeDevice so updates arriving while the device syncs are dropped by
        // UpdateSettingReceived until SyncFinished clears the flag.
        mAwaitingSync = true;
        mSoftControlIntermediate.ChangeDevice(HostObject);
     
        
        // Creation must come before layout: the layout methods add the panels made here and call
        // ForceItemChange on the function combos, which reads their items and listeners.
        CreateMainPanelComponents();
        CreateFunctionGUIComponents();
        CreateSoftKeyTouchPanel();
        LayoutMainPanel();
        LayoutSwitchControlPanel();
        LayoutLEDControlPanel();
        LayoutNameControlPanel();
        LayoutSoftKeyTouchPanel();

        // Listeners go in after all labels exist, because their callbacks write to the channel,
        // scene and name labels.
        InstallDiscoveryObjectListeners();
        
        // Runs last so every control it passes to GetUserPermission already exists.
        RevalidateCurrentSecurityPolicy();

    }

    /**
     * Unregisters the external listeners first so no channel, patch or name callback reaches a
     * control being destroyed, then destroys the controls, the intermediate and finally the base
     * window.
     */
    public void Destruct() {

        UnregisterListeners();

        if (mSwitchFunctionCombo != null){
            mSwitchFunctionCombo.Destruct();
            mSwitchFunctionCombo = null;
        }

        if (mLEDFunctionCombo != null){
            mLEDFunctionCombo.Destruct();
        }

        if (mSourceChannelTypeCombo != null){
            mSourceChannelTypeCombo.Destruct();
        }
        if (mComboPAFLTypeCombo != null){
            mComboPAFLTypeCombo.Destruct();
        }
        if (mComboPAFLSceneTypeCombo != null){
            mComboPAFLSceneTypeCombo.Destruct();
        }

        if (mTargetTypeCombo != null){
            mTargetTypeCombo.Destruct();
        }

        if (mSourceNumberTextField != null){
            mSourceNumberTextField.Destruct();
        }
        if (mTargetNumberTextField != null){
            mTargetNumberTextField.Destruct();
        }
        if (mMinGainTextField != null){
            mMinGainTextField.Destruct();
        }
        if (mMaxGainTextField != null){
            mMaxGainTextField.Destruct();
        }

        if (mPresetNumberTextField != null){
            mPresetNumberTextField.Destruct();
        }
        if (mComboSceneNumberTextField != null){
            mComboSceneNumberTextField.Destruct();
        }

        if (mPickupSwitch != null){
            mPickupSwitch.Destruct();
        }
        if (mMinValTextField != null){
            mMinValTextField.Destruct();
        }
        if (mMaxValTextField != null){
            mMaxValTextField.Destruct();
        }
        if (mStaticLEDCombo!= null){
            mStaticLEDCombo.Destruct();
        }

        if (mControlNumberTextField != null){
            mControlNumberTextField.Destruct();
        }
        if (mControlTypeCombo != null){
            mControlTypeCombo.Destruct();
        }
        // The key slots are cleared as each switch is destroyed, so mSoftKeySwitches must not be
        // used after Destruct.
        for (int i = 0; i < mSoftKeySwitches.length; ++i){
            if (mSoftKeySwitches != null){
                mSoftKeySwitches[i].Destruct();
                mSoftKeySwitches[i] = null;
            }

        }
        if (mAutoLEDSwitch != null){
            mAutoLEDSwitch.Destruct();
            mAutoLEDSwitch = null;
        }
        if (mLEDSourceNumberTextField != null){
            mLEDSourceNumberTextField.Destruct();
            mLEDSourceNumberTextField = null;
        }
        if (mLEDTargetNumberTextField != null){
            mLEDTargetNumberTextField.Destruct();
            mLEDTargetNumberTextField = null;
        }
        if (mLEDTargetTypeCombo != null){
            mLEDTargetTypeCombo.Destruct();
            mLEDTargetTypeCombo = null;
        }
        if (mLEDSourceChannelTypeCombo != null){
            mLEDSourceChannelTypeCombo.Destruct();
            mLEDSourceChannelTypeCombo = null;
        }
        if(mFXUnitTextField != null){
            mFXUnitTextField.Destruct();
            mFXUnitTextField = null;
        }
        if(mFXStereoSideCombo != null){
            mFXStereoSideCombo.Destruct();
            mFXStereoSideCombo = null;
        }
        if(mLEDFXUnitTextField != null){
            mLEDFXUnitTextField.Destruct();
            mLEDFXUnitTextField = null;
        }
        if(mLEDFXStereoSideCombo != null){
            mLEDFXStereoSideCombo.Destruct();
            mLEDFXStereoSideCombo = null;
        }

        // The intermediate is created in the constructor and destroyed only here.
        mSoftControlIntermediate.Destruct();
        
        super.Destruct();
    }

    /**
     * Passes each editable control of the screen, plus the Apply and Cancel buttons, to
     * GetUserPermission under SOFTKEY_SETUP. SetAutoLinkMode repeats this for the four LED
     * controls it enables and disables, so a control added here that auto-link also toggles must
     * be handled there too.
     */
    protected void RevalidateCurrentSecurityPolicy() {

        GetUserPermission(mSwitchFunctionCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mLEDFunctionCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mNameKeyboard, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission(mControlTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mControlNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission(mPresetNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mComboSceneNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission(mFXUnitTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mFXStereoSideCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission( mSourceNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission( mTargetNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission( mSourceChannelTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission( mTargetTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission(mComboPAFLTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mComboPAFLSceneTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission( mLEDSourceNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission( mLEDTargetNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission(mLEDFXUnitTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mLEDFXStereoSideCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission( mLEDSourceChannelTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission( mLEDTargetTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission( mStaticLEDCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        
        GetUserPermission(mMinGainTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mMaxGainTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mPickupSwitch, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mAutoLEDSwitch, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission(mMIDIKeyboard, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mMIDITextArea, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        
        GetUserPermission(mMinValTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mMaxValTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);

        GetUserPermission(mApplySettings, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mCancelSettings, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        
    }

    /**
     * Queues one parameter link per soft key through the system builder, from the host's object
     * named "Control Surface User NN LED" to that key's switch object, where NN is the key index
     * plus one padded to two digits: key 0 links from "...User 01 LED". RemoveLinks goes unchanged
     * into each command, and the same command object is refilled on every pass.
     */
    private void CreateSoftkeyButtonAssignments(int RemoveLinks){

        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        for (int i = 0; i < 8; ++i){

            ParameterLinkingCommand.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + String.format("Control Surface User %02d LED", i + 1);
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mSoftKeySwitches[i].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 255;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        }

    }
    /**
     * Registers for channel name changes of inputs, mix types, DCAs and FX returns, for patch
     * order and patch metadata changes, and for soft key name changes; UnregisterListeners must
     * remove exactly this set.
     */
    private void InstallDiscoveryObjectListeners() {


        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameListener, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameListener, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNameListener, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mChannelNameListener, null);

        mPatchOrderChangeListener = new cPatchOrderChangeListener();
        mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);

        mPatchNameChangeListener = new cPatchNameChangeListener();
        mLiveManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener(mPatchNameChangeListener);
        mLiveManager.GetDL5000DiscoveryObject().AddSoftkeyCustomNameListener(mSoftKeyNameListener);
        

    }

    /**
     * Mirror of InstallDiscoveryObjectListeners, called first in Destruct; the patch listener
     * fields are cleared after removal.
     */
    private void UnregisterListeners() {

        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameListener, null);
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameListener, null);
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNameListener, null);
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mChannelNameListener, null);

        mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(mPatchOrderChangeListener);
        mPatchOrderChangeListener = null;

        mLiveManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener(mPatchNameChangeListener);
        mPatchNameChangeListener = null;

        mLiveManager.GetDL5000DiscoveryObject().RemoveSoftkeyCustomNameListener(mSoftKeyNameListener);
    }


    /**
     * Creates the four bordered panels: the switch panel takes the large tabbed main size, the LED
     * and name panels share the lower row, and the touch panel holds the column of keys.
     */
    private void CreateMainPanelComponents(){

        mSwitchControlPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TabbedSizeOfMainPanel);

        mLEDControlPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TabbedSizeOfFunctionPanel);

        mNameControlPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TabbedSizeOfNameControlPanel);

        mTouchPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SizeOfTouchPanel);


    }
    /**
     * Creates every control the screen uses and wires its listeners, then hides all option panels.
     * Most number fields get both AddUserControlListener and mGeneralControlListener; the
     * switch-side and LED-side groups are parallel sets whose object names differ only by a
     * trailing "LED".
     */
    private void CreateFunctionGUIComponents(){

    
        // Only these two types appear in the combo, so only their slots in mFunctionPanels and
        // mFunctionCombos are filled.
        Object[] ControlChoices = new Object[]{eSoftControlType.SOFT_SWITCH,
                                      eSoftControlType.SOFT_TRILED};

        mControlTypeCombo = new cJComboBox(this, ControlChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName  + "Control Type Combo", mFontManager, mTraceManager);
        mControlTypeCombo.SetRigidSize(200, 35);
        cJLabel  ControlTypeLabel = new cJLabel("Control Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mControlTypePanel = new JPanel();
        AssembleLabeledComponentPanel(mControlTypePanel, ControlTypeLabel, mControlTypeCombo);
        mControlTypeCombo.addItemListener(mControlTypeComboListener);
        // Seeded from the combo's first item so mSelectedControlType is never null when a getter
        // runs.
        mSelectedControlType = (eSoftControlType)mControlTypeCombo.getSelectedItem();

        mSourceChannelNameLabel = new cJLabel("WWWWWWWW", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mTargetChannelNameLabel = new cJLabel("WWWWWWWW", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mPresetNameLabel = new cJLabel("WWWWWWWW", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mPresetNameLabel.setAlignmentX(0.5f);
        mComboSceneNameLabel = new cJLabel("WWWWWWWW", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mComboSceneNameLabel.setAlignmentX(0.5f);
        mLEDSourceChannelNameLabel = new cJLabel("WWWWWWWW", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
         

        mControlNumberPanel = new JPanel();
        mControlNumberLabel = new cJLabel("Control Number", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Range 1..8, one above the zero-based index kept in mSelectedControlNumber.
        mControlNumberTextField = new cJGeneralNumberTextField(mAHNet, mScreenName + "Control Num Textfield", 1, 8, mFontManager, mTraceManager);
        mControlNumberTextField.SetRigidSize(76, 45);
        AssembleLabeledComponentPanel(mControlNumberPanel, mControlNumberLabel, mControlNumberTextField);
        AddUserControlListener(mControlNumberTextField);
        mControlNumberListener = new cControlNumberListener();
        mControlNumberTextField.AddChangeListener(mControlNumberListener);

        Dimension Size = new Dimension(115, 87);
        // The auto-link panel sits in the second switch row; UpdateDirtySettingsEdit and
        // ApplyNewSetting honour the auto-link switch only while this panel is visible.
        mAutoLEDPanel = new cJPanelImageBorder(null, ((cDL5000SystemManager)mLiveManager).GetBorderRepository().mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, Size);

        cJLabel AutoLEDLabel1 =  new cJLabel("Auto-Link LED", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        cJLabel AutoLEDLabel2 = new cJLabel("to Switch", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mAutoLEDSwitch = new cJLEDLatchingSwitch(mAHNet, "AutoLED - softkey", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
        AssembleDoubleLabeledComponentPanel(mAutoLEDPanel, AutoLEDLabel1, AutoLEDLabel2, mAutoLEDSwitch);
        
        mAutoLEDPanel.setVisible(true);
        
        // Both listeners respond to one press: one sets mAutoLinkMode from the switch state, the
        // other runs the auto-link copy, the label update and the dirty check.
        mAutoLEDSwitch.addActionListener(mGeneralControlListener);
        mAutoLEDSwitch.addActionListener(new cAutoLEDSwitchListener());

        mSwitchTitleLabel = new cJLabel("Switch", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mLEDTitleLabel = new cJLabel("LED", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        // Both function combos feed mFunctionComboListener; mFunctionCombos and mFunctionPanels
        // below let HandleControlChange find them by control type.
        mSwitchFunctionCombo = new cJComboBox(this, eSoftSwtichListItems.values(), cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE, mAHNet, mScreenName  + "Switch Func Combo", mFontManager, mTraceManager);
        mSwitchFunctionCombo.SetRigidSize(200, 35);
        cJLabel  SwitchFunctionLabel = new cJLabel("Function", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSwitchFunctionPanel = new JPanel();
        AssembleLabeledComponentPanel(mSwitchFunctionPanel, SwitchFunctionLabel, mSwitchFunctionCombo);
        mSwitchFunctionCombo.addItemListener(mFunctionComboListener);

        mLEDFunctionCombo = new cJComboBox(this, cSoftTriLEDSetting.eSoftTriLEDAssignType.values(),cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,mAHNet,mScreenName+"LED Func Combo", mFontManager, mTraceManager);
        mLEDFunctionCombo.SetRigidSize(200, 35);
        cJLabel LEDFunctionLabel = new cJLabel("Function",SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
        mLEDFunctionPanel = new JPanel();
        AssembleLabeledComponentPanel(mLEDFunctionPanel,LEDFunctionLabel, mLEDFunctionCombo);
        mLEDFunctionCombo.addItemListener(mFunctionComboListener);

        mSwitchFunctionPanel.setVisible(true);
        mLEDFunctionPanel.setVisible(true);
        
        mFunctionPanels[eSoftControlType.SOFT_SWITCH.ordinal()] = mSwitchFunctionPanel;
        mFunctionPanels[eSoftControlType.SOFT_TRILED.ordinal()] = mLEDFunctionPanel;

        mFunctionCombos[eSoftControlType.SOFT_SWITCH.ordinal()] = mSwitchFunctionCombo;
        mFunctionCombos[eSoftControlType.SOFT_TRILED.ordinal()] = mLEDFunctionCombo;

        mPresetNumberPanel = new JPanel();
        mPresetNumberLabel = new cJLabel("Scene", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Scene numbers run 1..250; UpdateSwitchLabels and the patch listeners subtract one to
        // index the patch order array.
        mPresetNumberTextField = new cJGeneralNumberTextField(mAHNet, mScreenName + "Preset Number Textfield", 1, 250, mFontManager, mTraceManager);
        mPresetNumberTextField.SetRigidSize(76, 45);
        AssembleLabeledComponentPanel(mPresetNumberPanel, mPresetNumberLabel, mPresetNumberTextField);
        AddUserControlListener(mPresetNumberTextField);
        mPresetNumberTextField.AddChangeListener(mGeneralControlListener);

        mComboSceneNumberPanel = new JPanel();
        mComboSceneNumberLabel = new cJLabel("Scene", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mComboSceneNumberTextField = new cJGeneralNumberTextField(mAHNet, mScreenName + "Combo Scene Number Textfield", 1, 250, mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mComboSceneNumberPanel, mComboSceneNumberLabel, mComboSceneNumberTextField);
        AddUserControlListener(mComboSceneNumberTextField);
        mComboSceneNumberTextField.AddChangeListener(mGeneralControlListener);


        mFXUnitPanel = new JPanel();
        mFXUnitLabel = new cJLabel("FX Unit", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Bound to the FX return strip type; only its channel index is read, as the FX unit for
        // tap tempo.
        mFXUnitTextField = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mLiveManager, mAHNet, mScreenName + "FX Unit Textfield", mFontManager, mTraceManager);
        mFXUnitTextField.SetRigidSize(76, 45);
        AssembleLabeledComponentPanel(mFXUnitPanel, mFXUnitLabel, mFXUnitTextField);
        AddUserControlListener(mFXUnitTextField);
        mFXUnitTextField.AddChangeListener(mGeneralControlListener);

        mFXStereoSideCombo = new cJComboBox(this, eStereoSide.values(), cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + "FX Stereo Side Combo", mFontManager, mTraceManager);
        mFXStereoSideCombo.SetRigidSize(200,35);
        mFXStereoSideCombo.addItemListener(mGeneralControlListener);
        mFXStereoSideCombo.setSelectedIndex(0);
        mFXStereoSideLabel = new cJLabel("Left/Right", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mFXStereoSidePanel = new JPanel();
        AssembleLabeledComponentPanel(mFXStereoSidePanel, mFXStereoSideLabel, mFXStereoSideCombo);


        mSourceNumberPanel = new JPanel();
        mSourceNumberLabel = new cJLabel("Input", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Starts on the DCA strip type; cFunctionComboListener and cSourceTypeListener retarget it
        // to the type a chosen function needs, which changes what its channel index refers to.
        mSourceNumberTextField = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mLiveManager, mAHNet, mScreenName + "Source Number Textfield", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mSourceNumberPanel, mSourceNumberLabel, mSourceNumberTextField);
        mSourceNumberTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mSourceNumberTextField);

        mSourceNumberPanel.setVisible(true);

        mTargetNumberPanel = new JPanel();
        mTargetNumberLabel = new cJLabel("Mix", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Starts on the mono group strip type until cTargetTypeListener retargets it from
        // mTargetTypeCombo.
        mTargetNumberTextField = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, mLiveManager, mAHNet, mScreenName + "Target Number Textfield", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mTargetNumberPanel, mTargetNumberLabel, mTargetNumberTextField);
        mTargetNumberTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mTargetNumberTextField);

        //Labels are created
        mOutOfRangeCrossSource = new JLabel(mImageManager.mIcons.mTransparentRedCross);
        // Hidden until ValidateSettings finds the chosen source or target missing.
        mOutOfRangeCrossSource.setVisible(false);
        mOutOfRangeCrossTarget = new JLabel(mImageManager.mIcons.mTransparentRedCross);
        mOutOfRangeCrossTarget.setVisible(false);

        mSourceNumWithCrossPanel = new JPanel();
        mTargetNumWithCrossPanel = new JPanel();

        mPresetNumberLabelPanel = new JPanel();
        mComboSceneNumberLabelPanel = new JPanel();

        mSourceNumWithCrossPanel.setOpaque(false);
        mTargetNumWithCrossPanel.setOpaque(false);

        mPresetNumberLabelPanel.setOpaque(false);
        mComboSceneNumberLabelPanel.setOpaque(false);

        //Constraints Created
        GridBagConstraints GBConst = new GridBagConstraints();
        // Each wrapper is a three-column grid: a 21-pixel strut on top, then the cross, the field
        // panel and a spacer the size of the cross, then the channel or scene name across all
        // three columns.
        mSourceNumWithCrossPanel.setLayout(new GridBagLayout());
        mTargetNumWithCrossPanel.setLayout(new GridBagLayout());

        mPresetNumberLabelPanel.setLayout(new GridBagLayout());
        mComboSceneNumberLabelPanel.setLayout(new GridBagLayout());

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mSourceNumWithCrossPanel.add(Box.createVerticalStrut(21), GBConst);
        mTargetNumWithCrossPanel.add(Box.createVerticalStrut(21), GBConst);
        mPresetNumberLabelPanel.add(Box.createVerticalStrut(21), GBConst);
        mComboSceneNumberLabelPanel.add(Box.createVerticalStrut(21), GBConst);

        //ADD 0 target & source cross label
        GBConst.gridy = 1;
        // The cross and a rigid area of the same size share column 0; GridBagLayout skips hidden
        // components, so the rigid area keeps the column width and the field does not shift when
        // the cross hides.
        mSourceNumWithCrossPanel.add(mOutOfRangeCrossSource, GBConst);
        mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossSource.getPreferredSize())),GBConst);

        mTargetNumWithCrossPanel.add(mOutOfRangeCrossTarget, GBConst);
        mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())), GBConst);

        // The scene wrappers have no cross but reserve the same space, so their field panels line
        // up with the channel number wrappers.
        mPresetNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())), GBConst);
        mComboSceneNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())), GBConst);


        //add 1 controlls the panels according to gb constraints
        GBConst.gridx = 1;
        mSourceNumWithCrossPanel.add(mSourceNumberPanel,GBConst);
        mTargetNumWithCrossPanel.add(mTargetNumberPanel, GBConst);

        mPresetNumberLabelPanel.add(mPresetNumberPanel, GBConst);
        mComboSceneNumberLabelPanel.add(mComboSceneNumberPanel, GBConst);

        //add 2: spacer balancing the cross on the left
        GBConst.gridx = 2;
        // Balances column 0 so the field panel stays centred above the name label.
        mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossSource.getPreferredSize())),GBConst);
        mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())), GBConst);

        mPresetNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())), GBConst);
        mComboSceneNumberLabelPanel.add(Box.createRigidArea(new Dimension(mOutOfRangeCrossTarget.getPreferredSize())), GBConst);

        //row containing the name label
        GBConst.gridx = 0;
        // The name label spans all three columns under the field.
        GBConst.gridy = 2;
        GBConst.gridwidth = 3;
        mSourceNumWithCrossPanel.add(mSourceChannelNameLabel,GBConst);
        mTargetNumWithCrossPanel.add(mTargetChannelNameLabel, GBConst);
        mPresetNumberLabelPanel.add(mPresetNameLabel, GBConst);
        mComboSceneNumberLabelPanel.add(mComboSceneNameLabel, GBConst);

       
        mTargetNumberPanel.setVisible(true);
        mPresetNumberPanel.setVisible(true);
        mComboSceneNumberLabelPanel.setVisible(true);

        // Initial source types only; SetUpSwitchOpions and SetUpLEDOptions replace the items
        // whenever a function is chosen.
        Object[] IPChoices = {cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL};
        mSourceChannelTypeCombo = new cJComboBox(this, IPChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName  + "Source Type Combo", mFontManager, mTraceManager);
        mSourceChannelTypeCombo.SetRigidSize(200,35);
        mSourceChannelTypeCombo.addItemListener(mGeneralControlListener);
        mSourceChannelTypeCombo.setSelectedIndex(0);
        mSourceChannelTypeLabel = new cJLabel("In Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSourceChannelPanel  = new JPanel();
        AssembleLabeledComponentPanel(mSourceChannelPanel, mSourceChannelTypeLabel, mSourceChannelTypeCombo);
        mSourceChannelPanel.setVisible(true);
        // cSourceTypeListener retargets the source number field and, for aux sends, rebuilds the
        // target type list.
        mSourceChannelTypeCombo.addItemListener(new cSourceTypeListener());

        mComboPAFLTypeCombo = new cJComboBox(this, cComboPAFLData.eComboPAFLType.values(), cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + "ComboPAFLTypeCombo temp", mFontManager, mTraceManager);
        mComboPAFLTypeCombo.SetRigidSize(200,35);
        mComboPAFLTypeCombo.addItemListener(mGeneralControlListener);
        mComboPAFLTypeCombo.setSelectedIndex(0);
        mComboPAFLTypeLabel = new cJLabel("Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mComboPAFLTypePanel = new JPanel();
        AssembleLabeledComponentPanel(mComboPAFLTypePanel, mComboPAFLTypeLabel, mComboPAFLTypeCombo);

        // Hidden at start; LayoutSwitchOptions shows either this panel or the scene variant, never
        // both.
        mComboPAFLTypePanel.setVisible(false);

        mComboPAFLSceneTypeCombo = new cJComboBox(this, cComboPAFLData.eComboPAFLSceneType.values(), cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE, mAHNet, mScreenName + "ComboPAFLSceneTypeCombo temp", mFontManager, mTraceManager);
        mComboPAFLSceneTypeCombo.SetRigidSize(200,35);
        mComboPAFLSceneTypeCombo.addItemListener(mGeneralControlListener);
        mComboPAFLSceneTypeCombo.setSelectedIndex(0);
        mComboPAFLSceneTypeLabel = new cJLabel("Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mComboPAFLSceneTypePanel  = new JPanel();
        AssembleLabeledComponentPanel(mComboPAFLSceneTypePanel, mComboPAFLSceneTypeLabel, mComboPAFLSceneTypeCombo);

        mComboPAFLSceneTypePanel.setVisible(false);

        // Aux types at first; SetUpSwitchOpions swaps in matrix types, or aux plus FX types, for
        // the send functions.
        mTargetTypeCombo = new cJComboBox(this, AuxChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName  + "Target Type Combo", mFontManager, mTraceManager);
        mTargetTypeCombo.SetRigidSize(200, 35);
        mTargetTypeCombo.addItemListener(mGeneralControlListener);
        mTargetTypeCombo.setSelectedIndex(0);
        mTargetTypeLabel = new cJLabel("Aux Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mTargetTypePanel = new JPanel();
        AssembleLabeledComponentPanel(mTargetTypePanel, mTargetTypeLabel, mTargetTypeCombo);
        mTargetTypePanel.setVisible(true);
        mTargetTypeCombo.addItemListener(new cTargetTypeListener());


        mLEDSourceNumberPanel = new JPanel();
        mLEDSourceNumberLabel = new cJLabel("Input", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // LED copy of the source number field, also starting on the DCA strip type.
        mLEDSourceNumberTextField = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mLiveManager, mAHNet, mScreenName + "Source Number Textfield" + "LED", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mLEDSourceNumberPanel, mLEDSourceNumberLabel, mLEDSourceNumberTextField);
        mLEDSourceNumberTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mLEDSourceNumberTextField);

        mLEDSourceNumberPanel.setVisible(true);

        mLEDTargetNumberPanel = new JPanel();
        mLEDTargetNumberLabel = new cJLabel("Mix", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mLEDTargetNumberTextField = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, mLiveManager, mAHNet, mScreenName + "Target Number Textfield"+ "LED", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mLEDTargetNumberPanel, mLEDTargetNumberLabel, mLEDTargetNumberTextField);
        mLEDTargetNumberTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mLEDTargetNumberTextField);

        mLEDFXUnitPanel = new JPanel();
        mLEDFXUnitLabel = new cJLabel("FX Unit", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mLEDFXUnitTextField = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mLiveManager, mAHNet, mScreenName + "FX Unit Textfield" + "LED", mFontManager, mTraceManager);
        mLEDFXUnitTextField.SetRigidSize(76, 45);
        AssembleLabeledComponentPanel(mLEDFXUnitPanel, mLEDFXUnitLabel, mLEDFXUnitTextField);
        AddUserControlListener(mLEDFXUnitTextField);
        mLEDFXUnitTextField.AddChangeListener(mGeneralControlListener);

        mLEDFXStereoSideCombo = new cJComboBox(this, eStereoSide.values(), cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + "FX Stereo Side Combo" + "LED", mFontManager, mTraceManager);
        mLEDFXStereoSideCombo.SetRigidSize(200,35);
        mLEDFXStereoSideCombo.addItemListener(mGeneralControlListener);
        mLEDFXStereoSideCombo.setSelectedIndex(0);
        mLEDFXStereoSideLabel = new cJLabel("Left/Right", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mLEDFXStereoSidePanel = new JPanel();
        AssembleLabeledComponentPanel(mLEDFXStereoSidePanel, mLEDFXStereoSideLabel, mLEDFXStereoSideCombo);

        //Labels are created
        mLEDOutOfRangeCrossSource = new JLabel(mImageManager.mIcons.mTransparentRedCross);
        // LED-side cross setup, the same grid as the switch side; only the source wrapper gets a
        // name row.
        mLEDOutOfRangeCrossSource.setVisible(false);
        mLEDOutOfRangeCrossTarget = new JLabel(mImageManager.mIcons.mTransparentRedCross);
        mLEDOutOfRangeCrossTarget.setVisible(false);

        mLEDSourceNumWithCrossPanel = new JPanel();
        mLEDTargetNumWithCrossPanel = new JPanel();

        mLEDSourceNumWithCrossPanel.setOpaque(false);
        mLEDTargetNumWithCrossPanel.setOpaque(false);

        //Constraints Created
        mLEDSourceNumWithCrossPanel.setLayout(new GridBagLayout());
        // GBConst is reused from the switch side, so every field it carries is set again before
        // adding.
        mLEDTargetNumWithCrossPanel.setLayout(new GridBagLayout());

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mLEDSourceNumWithCrossPanel.add(Box.createVerticalStrut(21), GBConst);

        //ADD 0 target & source cross label
        GBConst.gridy = 1;
        mLEDSourceNumWithCrossPanel.add(mLEDOutOfRangeCrossSource, GBConst);
        mLEDSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mLEDOutOfRangeCrossSource.getPreferredSize())),GBConst);

        mLEDTargetNumWithCrossPanel.add(mLEDOutOfRangeCrossTarget, GBConst);
        mLEDTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mLEDOutOfRangeCrossTarget.getPreferredSize())), GBConst);


        //add 1 controlls the panels according to gb constraints
        GBConst.gridx = 1;
        mLEDSourceNumWithCrossPanel.add(mLEDSourceNumberPanel,GBConst);
        mLEDTargetNumWithCrossPanel.add(mLEDTargetNumberPanel, GBConst);

        //add 2: spacer balancing the cross on the left
        GBConst.gridx = 2;
        mLEDSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mLEDOutOfRangeCrossSource.getPreferredSize())),GBConst);
        mLEDTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(mLEDOutOfRangeCrossTarget.getPreferredSize())), GBConst);

        //row containing the name label
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 3;
        mLEDSourceNumWithCrossPanel.add(mLEDSourceChannelNameLabel,GBConst);

        mLEDTargetNumberPanel.setVisible(true);

        mLEDSourceChannelTypeCombo = new cJComboBox(this, IPChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName  + "Source Type Combo" + "LED", mFontManager, mTraceManager);
        mLEDSourceChannelTypeCombo.SetRigidSize(200,35);
        mLEDSourceChannelTypeCombo.addItemListener(mGeneralControlListener);
        mLEDSourceChannelTypeCombo.setSelectedIndex(0);
        mLEDSourceChannelTypeLabel = new cJLabel("In Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mLEDSourceChannelPanel  = new JPanel();
        AssembleLabeledComponentPanel(mLEDSourceChannelPanel, mLEDSourceChannelTypeLabel, mLEDSourceChannelTypeCombo);
        mLEDSourceChannelPanel.setVisible(true);
        mLEDSourceChannelTypeCombo.addItemListener(new cLEDSourceTypeListener());

        mLEDTargetTypeCombo = new cJComboBox(this, AuxChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName  + "Target Type Combo" + "LED", mFontManager, mTraceManager);
        mLEDTargetTypeCombo.SetRigidSize(200, 35);
        mLEDTargetTypeCombo.addItemListener(mGeneralControlListener);
        mLEDTargetTypeCombo.setSelectedIndex(0);
        mLEDTargetTypeLabel = new cJLabel("Aux Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mLEDTargetTypePanel = new JPanel();
        AssembleLabeledComponentPanel(mLEDTargetTypePanel, mLEDTargetTypeLabel, mLEDTargetTypeCombo);
        mLEDTargetTypePanel.setVisible(true);
        mLEDTargetTypeCombo.addItemListener(new cTargetTypeListener());

        // Lists the mono LED options; RefreshSettingsGUI collapses stored colours to LED_OFF or
        // LED_ON to match this list.
        mStaticLEDCombo = new cJComboBox(this, cStaticTriLEDData.MonoLEDOptionList, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,  mAHNet, mScreenName + "LED Colour Combo", mFontManager, mTraceManager);
        mStaticLEDCombo.SetRigidSize(200, 35);
        mStaticLEDCombo.addItemListener(mGeneralControlListener);
        mStaticLEDCombo.setSelectedIndex(0);
        mStaticLEDLabel = new cJLabel("LED Setting", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mStaticLEDPanel = new JPanel();
        AssembleLabeledComponentPanel(mStaticLEDPanel, mStaticLEDLabel, mStaticLEDCombo);
        mStaticLEDPanel.setVisible(false);

        mMinGainPanel = new JPanel();
        mMinGainLabel = new cJLabel("Min Gain", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Both gain fields span 18944..35328 in the raw units cJGainTextField takes; the max field
        // starts at the top of that span, and GetMinGain and GetMaxGain return these raw values as
        // they are.
        mMinGainTextField = new cJGainTextField(mAHNet, mScreenName + "Min Gain Textfield" , 18944, 35328, true, null, mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mMinGainPanel, mMinGainLabel, mMinGainTextField);
        mMinGainTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mMinGainTextField);

        mMinGainPanel.setVisible(true);

        mMaxGainPanel = new JPanel();
        mMaxGainLabel = new cJLabel("Max Gain", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mMaxGainTextField = new cJGainTextField(mAHNet, mScreenName + "Max Gain Textfield" , 18944, 35328, true, null, mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mMaxGainPanel, mMaxGainLabel, mMaxGainTextField);
        mMaxGainTextField.AddChangeListener(mGeneralControlListener);
        mMaxGainTextField.SetValue(35328);
        AddUserControlListener(mMaxGainTextField);
        
        mMaxGainPanel.setVisible(true);

        mPickupPanel = new JPanel();
        mPickupLabel = new cJLabel("Fader Pick-up", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Fader pick-up state; GetPickupMode reports ON as true.
        mPickupSwitch = new cJLEDLatchingSwitch(mAHNet, "Pikcup Switchname temp - softkey", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true,cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
        AssembleLabeledComponentPanel(mPickupPanel, mPickupLabel, mPickupSwitch );
        mPickupPanel.setVisible(false);

        mMIDITextPanel = new JPanel();
        cJLabel  MIDILabel = new cJLabel("Custom MIDI", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        MIDILabel.setAlignmentX(0.5f);

        // MIDI text is typed through a popup keyboard limited to the MIDI character set;
        // CloseCurrentPopupKeyboard re-checks the string when it closes.
        mMIDIKeyboard = new cTextAreaKeyboard(ciLiveIdentity.CHAR_SET_MIDI, this, MIDILabel.getText(), 44, false, ((cDL5000SystemManager)mLiveManager), cTextAreaKeyboard.eKeyboardStyle.MIDI_KEYBOARD);

        mMIDITextArea = new cJKeyboardTextArea(this, mMIDIKeyboard, mFontManager);
        mMIDITextArea.setAlignmentX(0.5f);
        mMIDITextArea.SetRigidSize(250, 50);
        AssembleLabeledComponentPanel(mMIDITextPanel, MIDILabel, mMIDITextArea);
        mMIDITextPanel.setVisible(false);

        mMinValPanel = new JPanel();
        mMinValLabel = new cJLabel("Min Val", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // MIDI minimum and maximum values, each 0..127; both panels follow the same visibility
        // flag.
        mMinValTextField = new cJGeneralNumberTextField(mAHNet, mScreenName + "Min Val Textfield" , 0, 127, mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mMinValPanel, mMinValLabel, mMinValTextField);
        AddUserControlListener(mMinValTextField);
        mMinValPanel.setVisible(true);

        mMaxValPanel = new JPanel();
        mMaxValLabel = new cJLabel("Max Val", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mMaxValTextField = new cJGeneralNumberTextField(mAHNet, mScreenName + "Max Val Textfield" , 0, 127, mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mMaxValPanel, mMaxValLabel, mMaxValTextField);
        AddUserControlListener(mMaxValTextField);
        mMaxValPanel.setVisible(true);

        mNamePanel = new JPanel();
        mNameLabel = new cJLabel("Name", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        // The name field writes the key's custom name straight to the DL5000 discovery object on
        // enter, outside Apply and Cancel.
        mNameKeyboard = new cJKeyboardTextField(this, new cImediateApplyQuickMenuStringKeyboard(this, mNameLabel.getText(), false, cQuickMenuStringXMLKeys.eQuickStringType.CHANNEL_NAME, (cDL5000SystemManager)mLiveManager), "", 8, mFontManager);
        AssembleLabeledComponentPanel(mNamePanel, mNameLabel, mNameKeyboard);
        mNameKeyboard.AddEnterPressedListener(new cNameEnterPressedListener());

        cApplyCancelButtonListener ApplyCancelListener = new cApplyCancelButtonListener();
        mApplySettings = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager);
        mApplySettings.addActionListener(ApplyCancelListener);
        mApplySettings.setEnabled(false);
        mCancelSettings = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager);
        mCancelSettings.addActionListener(ApplyCancelListener);
        mCancelSettings.setEnabled(false);

        // Everything option-specific starts hidden; LayoutSwitchOptions and LayoutLEDOptions show
        // what the chosen functions need.
        HideAll();
    }

    /**
     * Creates the eight key switches with one shared listener. Key 0 starts selected with its
     * border painted, matching the initial mSelectedControlNumber of 0; KeySelected moves the
     * painted border to the picked key.
     */
    private void CreateSoftKeyTouchPanel() {

        for (int i = 0; i < 8; ++i){
            mSoftKeySwitches[i] = new cJLEDLatchingSwitch(mAHNet, mScreenName + "softkey" + i, mImageManager.mSwitchImages.mRedLEDWhiteSwitch, false, cJLEDLatchingSwitch.eLEDSwtichStyle.RED_SWITCH_RED_LED, mTraceManager);
            mSoftKeySwitches[i].setBorder(new EtchedBorder(Color.YELLOW, Color.ORANGE));
            mSoftKeySwitches[i].addActionListener(mSoftkeySwitchListener);
            
            // The selected icon is the off-up image, so a selected key draws like an unselected
            // one and the border alone marks the current key.
            mSoftKeySwitches[i].setSelectedIcon(new ImageIcon(mImageManager.mSwitchImages.mRedLEDWhiteSwitch.mOffUpSwitch));
        }
        mSoftKeySwitches[0].setSelected(true);
        mSoftKeySwitches[0].setBorderPainted(true);


    }

    /**
     * Grid: switch panel on row 1 across columns 0 and 1, LED and name panels side by side on row
     * 2, touch panel in column 2 spanning both rows.
     */
    private void LayoutMainPanel(){

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(5, 5, 0, 5);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        add(mSwitchControlPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(5, 5, 5, 5);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        add(mLEDControlPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(5, 0, 5, 5);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        add(mNameControlPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(5, 0, 5, 5);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        add(mTouchPanel, GBConst);

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
    }
    
    /**
     * The switch panel uses absolute positioning: the grid panel holding the two option rows and
     * the gain column fills it, and the combo scene wrapper sits at fixed bounds. The wrapper is
     * added first, so Swing draws it above the grid panel where the two overlap.
     */
    private void LayoutSwitchControlPanel() {

        mSwitchControlLayoutPanel = new JPanel(new GridBagLayout());
        mSwitchControlLayoutPanel.setOpaque(false);

        mSwitchControlPanel.setLayout(null);

        mSwitchControlPanel.add(mComboSceneNumberLabelPanel);
        mComboSceneNumberLabelPanel.setBounds(454, 154, 81, 120);

        mSwitchControlPanel.add(mSwitchControlLayoutPanel);
        mSwitchControlLayoutPanel.setBounds(0, 0, mSwitchControlPanel.getWidth(), mSwitchControlPanel.getHeight());

        // Gain column: a 21-pixel strut, the max field, a 54-pixel gap, then the min field; it
        // sits at the right of both rows.
        JPanel GainPanel = new JPanel();
        GainPanel.setOpaque(false);
        GainPanel.setLayout(new BoxLayout(GainPanel, BoxLayout.Y_AXIS));
        GainPanel.add(Box.createVerticalStrut(21));
        GainPanel.add(mMaxGainPanel);
        GainPanel.add(Box.createVerticalStrut(54));
        GainPanel.add(mMinGainPanel);

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.2;
        mSwitchControlLayoutPanel.add(mSwitchTitleLabel, GBConst);

        // Row 1 holds the function combo and the options after it; FlowLayout leaves out hidden
        // panels, so only the shown options line up after the combo. The 110-pixel strut keeps the
        // row height when no option is visible.
        JPanel Row1 = new JPanel();
        Row1.setOpaque(false);
        Row1.setLayout(new FlowLayout(FlowLayout.LEFT, 7, 0));

        Row1.add(mSwitchFunctionPanel);
        Row1.add(Box.createVerticalStrut(110));
        Row1.add(mMIDITextPanel);
        Row1.add(mSourceChannelPanel);
        Row1.add(mSourceNumWithCrossPanel);
        Row1.add(mPresetNumberLabelPanel);
        Row1.add(mFXUnitPanel);
        Row1.add(mFXStereoSidePanel);

        Row1.setBackground(Color.CYAN);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mSwitchControlLayoutPanel.add(Row1, GBConst);

        JPanel Row2 = new JPanel();
        Row2.setOpaque(false);
        Row2.setLayout(new FlowLayout(FlowLayout.LEFT, 7, 0));
        Row2.setBackground(Color.GREEN);

        // Holds the auto-link panel in a box as wide as the function panel and 111 high, so row 2
        // options start at the same x as row 1 options.
        JPanel AutoHoldingPanel = new JPanel();
        AutoHoldingPanel.setOpaque(false);
        Dimension AutoDim = new Dimension(mSwitchFunctionPanel.getMinimumSize().width, 111);
        AutoHoldingPanel.setMinimumSize(AutoDim);
        AutoHoldingPanel.setPreferredSize(AutoDim);
        AutoHoldingPanel.setMaximumSize(AutoDim);
        AutoHoldingPanel.add(mAutoLEDPanel);
        Row2.add(AutoHoldingPanel);
        Row2.add(Box.createVerticalStrut(110));
        Row2.add(mTargetTypePanel);
        Row2.add(mComboPAFLTypePanel);
        Row2.add(mComboPAFLSceneTypePanel);
        Row2.add(mTargetNumWithCrossPanel);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mSwitchControlLayoutPanel.add(Row2, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets(0, 0, 0, 10);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mSwitchControlLayoutPanel.add(GainPanel, GBConst);
        
        // The synthetic item event runs the function listener for the initial choice, so its
        // options are laid out without a user selection.
        ForceItemChange(mSwitchFunctionCombo);
    }

    /**
     * LED panel: a title, then one flow row with the LED function combo and its options, using the
     * same 110-pixel strut as the switch rows.
     */
    private void LayoutLEDControlPanel() {

        mLEDControlPanel.setLayout(new GridBagLayout());

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mLEDControlPanel.add(mLEDTitleLabel, GBConst);

        JPanel Row1 = new JPanel();
        Row1.setOpaque(false);
        Row1.setLayout(new FlowLayout(FlowLayout.LEFT, 7, 0));
        Row1.add(mLEDFunctionPanel);
        Row1.add(Box.createVerticalStrut(110));
        Row1.add(mStaticLEDPanel);
        Row1.add(mLEDSourceChannelPanel);
        Row1.add(mLEDSourceNumWithCrossPanel);
        Row1.add(mLEDFXUnitPanel);
        Row1.add(mLEDFXStereoSidePanel);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mLEDControlPanel.add(Row1, GBConst);

        // Same as for the switch combo, laying out the initial LED function's options.
        ForceItemChange(mLEDFunctionCombo);

    }

    /**
     * The name panel is the only child, added with default constraints, so it sits centred.
     */
    private void LayoutNameControlPanel() {

        GridBagConstraints GBConst = new GridBagConstraints();
        mNameControlPanel.add(mNamePanel, GBConst);


    }
    
    /**
     * Stacks the eight keys with vertical glue between them, seven gaps in all, so spare height
     * spreads evenly and no glue follows the last key.
     */
    private void LayoutSoftKeyTouchPanel() {

        mTouchPanel.setLayout(new BoxLayout(mTouchPanel, BoxLayout.Y_AXIS));

        for (int i = 0; i < 8; ++i){
            mTouchPanel.add(mSoftKeySwitches[i]);
            if (i < 7){
                mTouchPanel.add(Box.createVerticalGlue());
            }
        }
    }

    private void ShowHideCompnent (JComponent Comp, boolean Show){
        Comp.setVisible(Show);
    }

    /**
     * Hides option panels, name labels and the name panel; LayoutSwitchOptions and
     * LayoutLEDOptions then set each panel from its flag.
     */
    private void HideAll(){
        ShowHideCompnent(mSourceNumWithCrossPanel, false);
        ShowHideCompnent(mSourceChannelPanel, false);
        ShowHideCompnent(mTargetNumWithCrossPanel, false);
        ShowHideCompnent(mTargetTypePanel, false);
        ShowHideCompnent(mStaticLEDPanel, false);
        ShowHideCompnent(mMinGainPanel, false);
        ShowHideCompnent(mMaxGainPanel, false);
        ShowHideCompnent(mPickupPanel, false);
        ShowHideCompnent(mMIDITextPanel, false);
        ShowHideCompnent(mMinValPanel, false);
        ShowHideCompnent(mMaxValPanel, false);
        ShowHideCompnent(mPresetNumberLabelPanel, false);
        ShowHideCompnent(mPresetNameLabel, false);
        ShowHideCompnent(mComboSceneNumberLabelPanel, false);
        ShowHideCompnent(mComboSceneNameLabel, false);
        ShowHideCompnent(mSourceChannelNameLabel, false);
        ShowHideCompnent(mTargetChannelNameLabel, false);
        ShowHideCompnent(mLEDSourceChannelNameLabel, false);
        ShowHideCompnent(mComboPAFLTypePanel, false);
        ShowHideCompnent(mComboPAFLSceneTypePanel, false);
        ShowHideCompnent(mFXUnitPanel, false);
        ShowHideCompnent(mFXStereoSidePanel, false);
        ShowHideCompnent(mLEDFXUnitPanel, false);
        ShowHideCompnent(mLEDFXStereoSidePanel, false);

        ShowHideCompnent(mNamePanel, false);


    }
    /**
     * Sets each switch-side panel from the flag for the chosen function. Channel name labels
     * follow their number flags, the min and max value panels share one flag, and the plain combo
     * type panel shows only when the scene flag is off, so the scene variant replaces it.
     */
    private void LayoutSwitchOptions(cRS485PageOptionPanels.cVisibleOptionData VisibleData) {
        
        ShowHideCompnent(mSourceNumWithCrossPanel,VisibleData.mSourceChannelNum);
        ShowHideCompnent(mSourceChannelPanel, VisibleData.mSourceChannelType);
        ShowHideCompnent(mTargetNumWithCrossPanel, VisibleData.mTargetNum);
        ShowHideCompnent(mTargetTypePanel, VisibleData.mTargetType);

        ShowHideCompnent(mMinGainPanel, VisibleData.mMinGain);
        ShowHideCompnent(mMaxGainPanel, VisibleData.mMaxGain);
        ShowHideCompnent(mPickupPanel, VisibleData.mPickup);

        ShowHideCompnent(mMIDITextPanel, VisibleData.mMidi);

        ShowHideCompnent(mMinValPanel, VisibleData.mMidiLevelControls);
        ShowHideCompnent(mMaxValPanel, VisibleData.mMidiLevelControls);

        ShowHideCompnent(mPresetNumberLabelPanel, VisibleData.mPresetNumber);
        ShowHideCompnent(mPresetNameLabel, VisibleData.mPresetNumber);

        ShowHideCompnent(mSourceChannelNameLabel, VisibleData.mSourceChannelNum);
        ShowHideCompnent(mTargetChannelNameLabel, VisibleData.mTargetNum);

        ShowHideCompnent(mComboPAFLTypePanel, VisibleData.mComboPAFLType && !VisibleData.mComboPAFLScene);
        ShowHideCompnent(mComboPAFLSceneTypePanel, VisibleData.mComboPAFLScene);
        ShowHideCompnent(mComboSceneNumberLabelPanel, VisibleData.mComboPAFLScene);
        ShowHideCompnent(mComboSceneNameLabel, VisibleData.mComboPAFLScene);

        ShowHideCompnent(mFXUnitPanel, VisibleData.mFXOptions);
        ShowHideCompnent(mFXStereoSidePanel, VisibleData.mFXOptions);

    }

    /**
     * LED-side counterpart; it always shows the name panel, the only place that panel becomes
     * visible after HideAll.
     */
    private void LayoutLEDOptions(cRS485PageOptionPanels.cVisibleOptionData VisibleData) {
        
        ShowHideCompnent(mLEDSourceNumWithCrossPanel, VisibleData.mSourceChannelNum);
        ShowHideCompnent(mLEDSourceChannelPanel, VisibleData.mSourceChannelType);
        ShowHideCompnent(mStaticLEDPanel, VisibleData.mColour);
        ShowHideCompnent(mLEDSourceChannelNameLabel, VisibleData.mSourceChannelNum);

        ShowHideCompnent(mLEDFXUnitPanel, VisibleData.mFXOptions);
        ShowHideCompnent(mLEDFXStereoSidePanel, VisibleData.mFXOptions);

        ShowHideCompnent(mNamePanel, true);

    }
    /**
     * Combos and labels are set up before visibility, so the panels appear with the function's
     * items already in place.
     */
    private void LayoutSwitchOptions(cSoftSwitchSetting.eSoftSwitchAssignType Function){
       

        SetUpSwitchOpions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetSwitchOptionData(Function);

        LayoutSwitchOptions(VisibleData);

        
    }

    private void LayoutLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function){

        SetUpLEDOptions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetLEDOptionData(Function);

        LayoutLEDOptions(VisibleData);

    }

    /**
     * Relabels the source and target fields and refills the type combos for the chosen switch
     * function's group. Functions outside every group, such as PATCH_RECALL or TAP_TEMPO, keep the
     * labels and items of the previous choice. The refills fire item events on the combos; an
     * mDisable set by the caller only holds off the dirty check.
     */
    private synchronized void SetUpSwitchOpions(cSoftSwitchSetting.eSoftSwitchAssignType Function){

        if ((Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_DOWN) ||
            (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_UP)   ||
            (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE)||
            (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_PAFL_TOGGLE)||
            (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT)){

            mSourceNumberLabel.SetText("Input");

        }else if ((Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_DOWN) ||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_UP)   ||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE)||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_PAFL_TOGGLE)||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT)){

                  mSourceNumberLabel.SetText("Input FX");

        }else if ((Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_DOWN) ||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_UP)   ||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_MUTE_TOGGLE)||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE)){
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");

            mSourceChannelTypeCombo.removeAllItems();
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES){
                mSourceChannelTypeCombo.addItem(StripType);
            }
            // Mix PAFL offers only MIXES_CHANNEL_TYPES; the other mix functions also list mono
            // wedge and mono IEM.
            if (Function != cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE){
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
            }
        }else if ((Function == cSoftSwitchSetting.eSoftSwitchAssignType.TALKBACK)||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT)){
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");

            mSourceChannelTypeCombo.removeAllItems();
            // Talkback and mix select list the types in HAS_MIX_OUTPUT_NUMBER.
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER){
                mSourceChannelTypeCombo.addItem(StripType);
            }

            //-----------ADD ONLY HAS MIX OUTPUT-----------------------

        }else if((Function == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN) ||
                 (Function == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP)){
            // Aux sends get four source types and aux plus FX targets; cSourceTypeListener later
            // narrows the targets to aux types when a group is chosen as source.
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Aux/FX Type");

            mTargetTypeCombo.removeAllItems();
            for (Object Item : AuxChoices){
                mTargetTypeCombo.addItem(Item);
            }
            for (Object Item : FXChoices){
                mTargetTypeCombo.addItem(Item);
            }
            //-----------------------SET UP AUX AND FX TO IP AS WELL AS THE GRPS---------------
            
        }else if ((Function == cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_DOWN) ||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_UP)){

            // Matrix sends: group, aux and main sources into mono or stereo matrix targets.
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");
            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Matrix Type");

            mTargetTypeCombo.removeAllItems();
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);

            //-----------SET UP MATRIX OPTION-------------------

        }else if ((Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_DOWN) ||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_UP)   ||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_MUTE_TOGGLE)||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_PAFL_TOGGLE)){
          // DCA functions only relabel; the source field type is set by cFunctionComboListener.
          mSourceNumberLabel.SetText("DCA");
        }else if ((Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT)){
            // Mix assign select and both combo functions list inputs, FX returns, every mix type
            // and DCA.
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Channel Type");
            mSourceChannelTypeCombo.removeAllItems();


            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES){
                mSourceChannelTypeCombo.addItem(StripType);
            }
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
         }else if((Function == cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT)||
                  (Function == cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT)){
             mSourceNumberLabel.SetText("Number");
             mSourceChannelTypeLabel.SetText("Channel Type");
             mSourceChannelTypeCombo.removeAllItems();
             mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
             mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
             for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES){
                 mSourceChannelTypeCombo.addItem(StripType);
             }
             mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);


        }

        // Resets all three combos to their first item so their listeners retarget the number
        // fields to match the new lists.
        mSourceChannelTypeCombo.setSelectedIndex(0);
        mTargetTypeCombo.setSelectedIndex(0);
        mStaticLEDCombo.setSelectedIndex(0);

    }

    /**
     * LED counterpart of SetUpSwitchOpions; the DCA group is tested through the DCALEDTypes set,
     * and other LED functions keep the previous labels and items.
     */
    private void SetUpLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function){
        
        if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_MUTE_DISPLAY)||
            (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_ON_DISPLAY)  ||
            (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_PAFL_DISPLAY)||
            (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY)){
            mLEDSourceNumberLabel.SetText("Input");
        }else if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY)  ||
                  (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_ON_DISPLAY)    ||
                  (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY)  ||
                  (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY)){
            mLEDSourceNumberLabel.SetText("Input FX");
            
        }else if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_MUTE_DISPLAY)  ||
                  (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ON_DISPLAY)    ||
                  (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY)){
            mLEDSourceNumberLabel.SetText("Mix Number");
            mLEDSourceChannelTypeLabel.SetText("Mix Type");
             mLEDSourceChannelTypeCombo.removeAllItems();
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES){
            mLEDSourceChannelTypeCombo.addItem(StripType);
            }
            // As on the switch side, the PAFL display omits mono wedge and mono IEM.
            if (Function != cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY){
                mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
                mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
            }
            
        }else if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.TALKBACK_ASSIGNED_DISPLAY)||
                  (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY)){
            mLEDSourceNumberLabel.SetText("Mix");
            mLEDSourceChannelTypeLabel.SetText("Mix Type");
            
            mLEDSourceChannelTypeCombo.removeAllItems();
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER){
            mLEDSourceChannelTypeCombo.addItem(StripType);
            }
            
        }else if (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY){
            mLEDSourceNumberLabel.SetText("Channel Number");
            mLEDSourceChannelTypeLabel.SetText("Channel Type");

             mLEDSourceChannelTypeCombo.removeAllItems();
             mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
             mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES){
             mLEDSourceChannelTypeCombo.addItem(StripType);
            }
             mLEDSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);

        }else if (cSoftTriLEDSetting.DCALEDTypes.contains(Function)){
            mLEDSourceNumberLabel.SetText("DCA");
        }

        mLEDSourceChannelTypeCombo.setSelectedIndex(0);
        mLEDTargetTypeCombo.setSelectedIndex(0);
        mStaticLEDCombo.setSelectedIndex(0);


    }
    /**
     * Records the new control type, shows only that type's function panel, and replays its combo's
     * selection so that function's options are laid out again.
     */
    private void HandleControlChange(eSoftControlType Type) {
       
        mSelectedControlType = Type;
        for (int i = 0; i < mFunctionPanels.length; ++i){
            if (mFunctionPanels[i] != null){
                if (i != mSelectedControlType.ordinal()){
                    mFunctionPanels[i].setVisible(false);

                }else {
                    mFunctionPanels[i].setVisible(true);
                    ForceItemChange(mFunctionCombos[i]);
                }
            }
        }
        
    }

    /**
     * JComboBox fires item events only when the selection changes, so this builds a SELECTED event
     * for the current item and hands it directly to every item listener of the combo. Each
     * listener then runs as if the user had picked that item, including dirty checks unless
     * mDisable is set.
     */
    private void ForceItemChange(cJComboBox Combo) {

         for (ItemListener I :Combo.getItemListeners()){
               I.itemStateChanged(new ItemEvent(Combo, ItemEvent.ITEM_STATE_CHANGED, Combo.getSelectedItem(), ItemEvent.SELECTED));
         }


    }
//------------------------LAYOUT CHANGE METHODS -------------------------------------------


    private class cControlTypeComboListener implements ItemListener{

        /**
         * Shows the chosen type's panel, reloads the key's stored settings through the control
         * number listener, which does not read its event, then re-checks dirtiness.
         */
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED){
                return;
            }
            eSoftControlType Type = (eSoftControlType)e.getItem();
            HandleControlChange(Type);
            mControlNumberListener.stateChanged(null);
            UpdateDirtySettingsEdit();
        }

    }

    private class cFunctionComboListener implements ItemListener{

        /**
         * Lays out options for a newly chosen function and retargets the source number field.
         * mDisable is saved and restored rather than cleared, so a caller that had set it keeps it
         * set after this returns.
         */
        public void itemStateChanged(ItemEvent e) {

            if (e.getStateChange() != ItemEvent.SELECTED){
                return;
            }

            boolean DisableListen = mGeneralControlListener.mDisable;
            mGeneralControlListener.mDisable = true;

            try{
                if (e.getSource() == mSwitchFunctionCombo){
                    eSoftSwtichListItems SelectedListitem =  ( eSoftSwtichListItems)e.getItem();
                    mSelectedSoftSwitchAssignmentType = SelectedListitem.mSoftSwitchAssignType;

                    LayoutSwitchOptions(mSelectedSoftSwitchAssignmentType );

                    // Fixed-kind switch functions pin the source field to input, DCA or FX return;
                    // any other kind leaves it to the source type combo. Example: IP_SELECT pins
                    // it to INPUT_CHANNEL.
                    if (cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL){
                        mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
                    }else if (cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL){
                        mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
                    }else if (cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL){
                        mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
                    }

                    // With auto-link on, a new switch function also picks the matching LED
                    // function.
                    if (mAutoLinkMode){
                        MimicSwitchToLED();
                    }

                } else if (e.getSource() == mLEDFunctionCombo){
                    mSelectedSoftTriLEDAssignmentType = (cSoftTriLEDSetting.eSoftTriLEDAssignType)e.getItem();
                    LayoutLEDOptions(mSelectedSoftTriLEDAssignmentType);

                    if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL){
                        mLEDSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
                    }else if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL){
                        mLEDSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
                    }else if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL){
                        mLEDSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
                    }else if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL){
                        // Mix-kind LED functions take their strip type from the LED source type
                        // combo as just refilled.
                        mLEDSourceNumberTextField.SetChannelStripType((cMixConfigurationSettings.eChannelStripType)mLEDSourceChannelTypeCombo.getSelectedItem());
                    }
                }
            }finally{
                mGeneralControlListener.mDisable = DisableListen;
            }
            // Runs after the flag is restored, so it is skipped while an outer caller still has
            // mDisable set.
            UpdateDirtySettingsEdit();
        }


    }

    /**
     * Retargets the source number field to the chosen source type, then, for aux sends, rebuilds
     * the target type list. Example: AUX_SEND_LEVEL_UP with STEREO_GROUP_CHANNEL leaves only the
     * two aux types; with INPUT_CHANNEL the list holds aux and FX types.
     */
    class cSourceTypeListener implements ItemListener{

        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED){
                return;
            }
           cMixConfigurationSettings.eChannelStripType Type = (cMixConfigurationSettings.eChannelStripType)mSourceChannelTypeCombo.getSelectedItem();
            
            boolean DisableListen = mGeneralControlListener.mDisable;
            mGeneralControlListener.mDisable = true;
            try{
                mSourceNumberTextField.SetChannelStripType(Type);
            }finally{
                mGeneralControlListener.mDisable = DisableListen;
            }
            boolean IsAuxSend = (mSelectedSoftSwitchAssignmentType == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN) || (mSelectedSoftSwitchAssignmentType == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP);
            if (IsAuxSend){
                if ((Type == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) ||(Type == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL)){
                    SetupTargetComboForGroup();
                }else{
                    SetupTargetComboForIP();
                }
            }
            
        }
        private void SetupTargetComboForIP(){
            mTargetTypeCombo.removeAllItems();
            for (Object Item : AuxChoices ){
                mTargetTypeCombo.addItem(Item);
            }
            for (Object Item : FXChoices){
                mTargetTypeCombo.addItem(Item);
            }
        }

        private void SetupTargetComboForGroup(){
            mTargetTypeCombo.removeAllItems();
            for (Object Item : AuxChoices ){
                mTargetTypeCombo.addItem(Item);
            }
        }

    }
    /**
     * Retargets the target number field to the type now chosen, with the dirty check held off
     * during the change.
     */
    class cTargetTypeListener implements ItemListener{

        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED){
                return;
            }
            boolean DisableListen = mGeneralControlListener.mDisable;
            mGeneralControlListener.mDisable = true;
            try{
                mTargetNumberTextField.SetChannelStripType((cMixConfigurationSettings.eChannelStripType)mTargetTypeCombo.getSelectedItem());
            }finally{
                mGeneralControlListener.mDisable = DisableListen;
            }
        }
    }
    /**
     * Retargets the LED source number field to the chosen LED source type, with the dirty check
     * held off.
     */
    class cLEDSourceTypeListener implements ItemListener{
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED){
                return;
            }
            boolean DisableListen = mGeneralControlListener.mDisable;
            mGeneralControlListener.mDisable = true;
            try{
               mLEDSourceNumberTextField.SetChannelStripType((cMixConfigurationSettings.eChannelStripType)mLEDSourceChannelTypeCombo.getSelectedItem());
            }finally{
                mGeneralControlListener.mDisable = DisableListen;
            }
        }
    }


    /**
     * All three handlers do the same: copy switch to LED when auto-link is on, refresh name
     * labels, then check dirtiness. mDisable is read only by UpdateDirtySettingsEdit, so while it
     * is set the copying and labels still run.
     */
    private class cGeneralControlListener implements ChangeListener, ItemListener,ActionListener{
        boolean mDisable = false;

        public void stateChanged(ChangeEvent e) {
            if (mAutoLinkMode){
                MimicSwitchToLED();
            }
            UpdateLabels();
            UpdateDirtySettingsEdit();
        }

        public void itemStateChanged(ItemEvent e) {

            // Deselect events are ignored so one combo change runs the work once.
            if (e.getStateChange() != ItemEvent.SELECTED){
                return;
            }
            if (mAutoLinkMode){
                MimicSwitchToLED();
            }
            UpdateLabels();
            UpdateDirtySettingsEdit();
        }

        public void actionPerformed(ActionEvent e) {

            if (mAutoLinkMode){
                MimicSwitchToLED();
            }
            UpdateLabels();
            UpdateDirtySettingsEdit();
        }
    }

    private class cAutoLEDSwitchListener implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            // Reads the switch state after the press, so auto-link mode follows what the switch
            // now shows.
            SetAutoLinkMode(mAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
        }
    }

    private class cControlNumberListener implements ChangeListener{

        public void stateChanged(ChangeEvent e) {

            // The field shows 1..8 and the stored index is zero-based, so entering 3 selects key
            // index 2.
            mSelectedControlNumber = mControlNumberTextField.getValue() - 1;
            RefreshSettingsGUI();
            UpdateDirtySettingsEdit();

        }
    }

    
//------------------------------UPDATE VALUE INTERFACE COMMANDS-----------------------------
    class cChannelNameListener implements ChangeListener{

        /**
         * Any rename or recolour of a watched channel type refreshes the name labels of both
         * sides.
         */
        public void stateChanged(ChangeEvent e) {
            UpdateLabels();
        }
    }

    private class cPatchNameChangeListener implements ChangeListener{
        public void stateChanged(ChangeEvent e) {
            // Looks up the scene name: the 1-based scene number minus one indexes a copy of the
            // patch order, and that entry plus one is the key for the patch metadata. Example:
            // scene 5 reads order[4]; if it holds 9, the name of patch 10 is shown.
            mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetPresetNumber() - 1] + 1).mPatchName);

            mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetComboSceneNumber() - 1] + 1).mPatchName);

        }
    }

    private class cPatchOrderChangeListener implements ChangeListener{

        public void stateChanged(ChangeEvent e) {
            // Same lookup as the patch name listener, re-run when the patch order changes.
            mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetPresetNumber() - 1] + 1).mPatchName);
            mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetComboSceneNumber() - 1] + 1).mPatchName);
        }
    }

    private void UpdateSoftKeyNameLabel() {
        
        // The name is read by zero-based key index from the DL5000 discovery object.
        String Name = mLiveManager.GetDL5000DiscoveryObject().GetSoftKeyCustomName(mSelectedControlNumber);
        mNameKeyboard.SetText(Name);
      
    }

    /**
     * Updates switch labels, then LED labels; each sets mSelectedControlType, so this leaves it at
     * SOFT_TRILED.
     */
    private void UpdateLabels(){
        UpdateSwitchLabels();
        UpdateLEDLabels();
    }


    private synchronized void UpdateSwitchLabels(){

        // Set first so GetSourceChannelType and GetSourceChannelNumber read the switch controls.
        mSelectedControlType = eSoftControlType.SOFT_SWITCH;
        String SourceName = GetName(GetSourceChannelType(),GetSourceChannelNumber());
        // An empty name becomes a single space rather than empty text.
        mSourceChannelNameLabel.SetText(SourceName.length() > 0 ? SourceName : " ");

        String TargetName = GetName(GetTargetChannelType(), GetTargetChannelNumber());
        mTargetChannelNameLabel.SetText(TargetName.length() > 0? TargetName : " ");

        mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetPresetNumber() - 1] + 1).mPatchName);
        mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[GetComboSceneNumber() - 1] + 1).mPatchName);

    }

    
    private synchronized void UpdateLEDLabels(){
        
        GetSourceChannelType();
        GetTargetChannelType();
        // Set before the lookups so the getters read the LED controls; the LED side has only a
        // source name label.
        mSelectedControlType = eSoftControlType.SOFT_TRILED;
        String SourceName = GetName(GetSourceChannelType(),GetSourceChannelNumber());
        mLEDSourceChannelNameLabel.SetText(SourceName.length() > 0 ? SourceName : " ");
    }
      
 /**
  * Returns the channel name for every strip type listed; UNUSED_CHANNEL gives an empty string, and
  * any other type is traced as an error and also gives an empty string.
  */
 private String GetName(cMixConfigurationSettings.eChannelStripType Type, int Num){

        String SourceName = "";
        switch(Type){
            case INPUT_CHANNEL :
            case DCA_CHANNEL :
            case FX_RETURN_CHANNEL:
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MONO_FX_CHANNEL:
            case STEREO_FX_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:

                SourceName = mLiveManager.GetChannelName(Type, Num);
                break;
            case UNUSED_CHANNEL:
                SourceName = "";
                break;
            default:
                mTraceManager.TraceError("Unknown channel in label for surfacekeysetupwin");
                break;

        }
        return SourceName;
    }

    /**
     * Checks that the visible source and target picks exist, shows a cross beside each missing
     * one, and returns true only if all pass. Mix types need an index below the configured count
     * for that type: with 4 configured, index 4 fails. Inputs need a stage box for that input
     * index. Other source types pass.
     */
    private boolean ValidateSettings(){
        
        boolean IsSourceValid = true;
        // mSourceNumberPanel itself is never hidden, since the layout methods toggle its wrapper,
        // and isVisible reports only a component's own flag, so this source check runs for every
        // switch function.
        if (mSourceChannelPanel.isVisible() || mSourceNumberPanel.isVisible()){
            cMixConfigurationSettings.eChannelStripType Type = mSourceNumberTextField.GetChannelType();
            int Num = mSourceNumberTextField.GetChannelIndex();

            if (cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains(Type)){

                if (Num >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(Type)){
                    IsSourceValid = false;
                }
            }else if (Type == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL){

                if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(Num) == null){
                    IsSourceValid = false;
                }
            }
        }
        SourceChannelExists(IsSourceValid);

        boolean IsTargetValid = true;
        // Runs only while the target type panel is shown; mix types are checked against the
        // configured count, any other type through the input stage box lookup.
        if (mTargetTypePanel.isVisible()){
            cMixConfigurationSettings.eChannelStripType Type = mTargetNumberTextField.GetChannelType();
            int Num = mTargetNumberTextField.GetChannelIndex();

            if (cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains(Type)){

                if (Num >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(Type)){
                    IsTargetValid = false;
                }
            }else{

                if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(Num) == null){
                    IsTargetValid = false;
                }
            }

          
        }
        TargetChannelExists(IsTargetValid);

        boolean IsLEDSourceValid = true;
        // Same source check for the LED side.
        if (mLEDSourceChannelPanel.isVisible() || mLEDSourceNumberPanel.isVisible()){
            cMixConfigurationSettings.eChannelStripType Type = mLEDSourceNumberTextField.GetChannelType();
            int Num = mLEDSourceNumberTextField.GetChannelIndex();

            if (cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains(Type)){

                if (Num >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(Type)){
                    IsLEDSourceValid = false;
                }
            }else if (Type == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL){

                if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(Num) == null){
                    IsLEDSourceValid = false;
                }
            }
        }
        LEDSourceChannelExists(IsLEDSourceValid);

        return IsSourceValid && IsTargetValid && IsLEDSourceValid;

     

    }
    /**
     * Each helper shows its cross when the channel does not exist.
     */
    private void SourceChannelExists(boolean Exists){
        mOutOfRangeCrossSource.setVisible(!Exists);
    }
    private void TargetChannelExists(boolean Exists){
        mOutOfRangeCrossTarget.setVisible(!Exists);
    }
    private void LEDSourceChannelExists(boolean Exists){
        mLEDOutOfRangeCrossSource.setVisible(!Exists);
    }



    /**
     * Builds a setting from the shown controls only to test it and discards the result; a MIDI
     * error pops up a message, and other soft control errors are only traced.
     */
    private void CheckMIDIString() {

        try {
            if (mSelectedControlType == eSoftControlType.SOFT_SWITCH){
                mControlBuilder.CreateSoftSwitch(mSelectedSoftSwitchAssignmentType);
            }else if (mSelectedControlType == eSoftControlType.SOFT_TRILED){
                mControlBuilder.CreateSoftTriLED(mSelectedSoftTriLEDAssignmentType);
            }
        } catch (cMIDIException e) {
            ShowMIDIStringError(e);
        }catch (cSoftControlException e){
            mTraceManager.Trace("CheckMIDIString In softkey - SoftControlException ");
        }
    }

    /**
     * Callback from the intermediate when a key's stored setting changes. Only the key on screen
     * is refreshed, only after the first sync, and on the Swing thread; the runnable does nothing
     * if the window has been destroyed by then.
     */
    public void UpdateSettingReceived(eSoftControlType Type, int ControlNumber) {
        if ((ControlNumber == mSelectedControlNumber) && !mAwaitingSync){
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (HaveWeBeenDestroyedYet()){
                        return;
                    }
                    RefreshSettingsGUI();
                }
            });
        }
    }

    /**
     * Ends the initial sync and loads the current key through CancelSetting on the Swing thread,
     * which also turns auto-link off.
     */
    public void SyncFinished() {
        mAwaitingSync = false;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (HaveWeBeenDestroyedYet()){
                    return;
                }
                CancelSetting();
            }
        });
    }

    /**
     * Maps each MIDI error type to message text; a type not listed keeps whatever text the panel
     * held before.
     */
    private void ShowMIDIStringError(cMIDIException e) {

        switch(e.GetErrorType()){
            case FORMAT_ERROR:
                mErrorMessagePanel.SetMessageString("Invalid MIDI String");
                break;
            case RANGE_ERROR:
                mErrorMessagePanel.SetMessageString("Out-of-Range Value in String");
                break;
            case UNWANTED_VAR_ERROR:
                mErrorMessagePanel.SetMessageString("String Contains Variable When None\r\nRequired");
                break;
            case EXCEED_MAX_MIDI_ERROR:
                mErrorMessagePanel.SetMessageString("Exceeded Maximum MIDI numbers (15)");
                break;

        }
        DisplayThisMessage(mErrorMessagePanel);

    }


    /**
     * Stores the mode, re-applies the setup permission to the four LED controls it touches, then,
     * only for users with that permission, disables them while auto-link is on and enables them
     * when off. Without the permission, the state set by GetUserPermission stands.
     */
    private void SetAutoLinkMode (boolean AutoLinkOn) {
        mAutoLinkMode = AutoLinkOn;

        GetUserPermission(mLEDFunctionCombo,cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mLEDSourceChannelTypeCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mLEDSourceNumberTextField, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        GetUserPermission(mStaticLEDCombo, cUserProfile.eUserPermission.SOFTKEY_SETUP);
        
        if (GetUserPermission(cUserProfile.eUserPermission.SOFTKEY_SETUP)){
            mLEDFunctionCombo.setEnabled(!AutoLinkOn);
            mLEDSourceChannelTypeCombo.setEnabled(!AutoLinkOn);
            mLEDSourceNumberTextField.setEnabled(!AutoLinkOn);
            mStaticLEDCombo.setEnabled(!AutoLinkOn);

        }
    }

    /**
     * Loads the current key's stored switch and LED settings into the controls. The function
     * combos are selected first: that fires the function listener, which refills the type combos
     * and resets them to their first item, so stored values are written afterwards.
     * mSelectedControlType is set for each side before its controls are filled, and the control
     * data is cast by function, so each function must carry the data class its case expects.
     */
    private void RefreshSettingsGUI() {

        cSoftSwitchSetting SwitchSetting = mSoftControlIntermediate.GetSoftSwitchSetting(mSelectedControlNumber);
        mSelectedSoftSwitchAssignmentType = SwitchSetting.mSoftSwitchAssignmentType;
        eSoftSwtichListItems SelectedListItem = null;
        // Linear search for the list entry of the stored type; if none matches, null is passed to
        // the combo.
        for ( eSoftSwtichListItems ListItem : eSoftSwtichListItems.values()){
            if (ListItem.mSoftSwitchAssignType == mSelectedSoftSwitchAssignmentType){
                SelectedListItem = ListItem;
            }
        }

        mSwitchFunctionCombo.setSelectedItem(SelectedListItem);

        cSoftTriLEDSetting LEDSetting = mSoftControlIntermediate.GetSoftTriLEDSetting(mSelectedControlNumber);
        mSelectedSoftTriLEDAssignmentType = LEDSetting.mSoftTriLEDAssignmentType;

        mLEDFunctionCombo.setSelectedItem(mSelectedSoftTriLEDAssignmentType);

        mSelectedControlType = eSoftControlType.SOFT_SWITCH;
        switch (mSelectedSoftSwitchAssignmentType){

            case SOFT_SWITCH_UNUSED :

            break;
            case DCA_MUTE_TOGGLE:
            case IP_MUTE_TOGGLE:
            case MIX_MUTE_TOGGLE:
            case FX_RETURN_MUTE_TOGGLE:

            case DCA_PAFL_TOGGLE:
            case IP_PAFL_TOGGLE:
            case MIX_PAFL_TOGGLE:
            case FX_RETURN_PAFL_TOGGLE:

            case IP_SELECT:
            case MIX_SELECT:
            case FX_RETURN_SELECT:
            case TALKBACK:
            case MIX_ASSIGN_SELECT:

                UpdateControlsWithMute((cMuteData)SwitchSetting.mSoftSwitchControlData);

            break;
            case DCA_LEVEL_DOWN:
            case DCA_LEVEL_UP:
            case IP_LEVEL_DOWN:
            case IP_LEVEL_UP:
            case MIX_LEVEL_DOWN:
            case MIX_LEVEL_UP:
            case FX_RETURN_LEVEL_DOWN:
            case FX_RETURN_LEVEL_UP:

                UpdateControlsWithLevelSingle((cLevelData)SwitchSetting.mSoftSwitchControlData);

            break;

            case AUX_SEND_LEVEL_DOWN:
            case AUX_SEND_LEVEL_UP:
            case MATRIX_SEND_LEVEL_DOWN:
            case MATRIX_SEND_LEVEL_UP:

                UpdateControlsWithLevelDouble((cLevelData)SwitchSetting.mSoftSwitchControlData);

            break;

            case CUSTOM_MIDI_STRING:

                mMIDITextArea.SetText(((cMIDIControlDataSimple)SwitchSetting.mSoftSwitchControlData).mStringFormat);
                
            break;
            case PATCH_RECALL:

                mPresetNumberTextField.setValueByPost(((cPatchRecallData)SwitchSetting.mSoftSwitchControlData).mPatchNumber);

            break;
            case COMBO_PAFL_SURFACE_SELECT:
                UpdateControlsWithComboPAFLData((cComboPAFLData)SwitchSetting.mSoftSwitchControlData);
            break;
            case COMBO_PAFL_SCENE_SURFACE_SELECT:
                UpdateControlsWithComboPAFLSceneData((cComboPAFLSceneData)SwitchSetting.mSoftSwitchControlData);
            break;
            case TAP_TEMPO:
                UpdateControlsWithTempoData((cTapTempoData)SwitchSetting.mSoftSwitchControlData);
            break;
            default:
                mTraceManager.Trace("Switch Funciton not hanfled in Refresh Gui");
            break;

        }

        mSelectedControlType = eSoftControlType.SOFT_TRILED;
        switch (mSelectedSoftTriLEDAssignmentType){
            
            case DCA_MUTE_DISPLAY:
            case IP_MUTE_DISPLAY:
            case MIX_MUTE_DISPLAY:
            case FX_RETURN_MUTE_DISPLAY:
            case DCA_ON_DISPLAY:
            case IP_ON_DISPLAY:
            case MIX_ON_DISPLAY:
            case FX_RETURN_ON_DISPLAY:
            case DCA_PAFL_DISPLAY:
            case IP_PAFL_DISPLAY:
            case MIX_PAFL_DISPLAY:
            case FX_RETURN_PAFL_DISPLAY:
            case TALKBACK_ASSIGNED_DISPLAY:
            case IP_CHANNEL_SELECT_DISPLAY:
            case MIX_CHANNEL_SELECT_DISPLAY:
            case FX_RETURN_CHANNEL_SELECT_DISPLAY:
            case MIX_ASSIGN_DISPLAY:

                UpdateLEDControlsWithMute((cMuteData)LEDSetting.mSoftTriLEDControlData);

                break;
            case STATIC_LED:
                // The combo lists mono options only, so any stored colour other than LED_OFF shows
                // as LED_ON.
                cStaticTriLEDData.eLEDColour Colour = ((cStaticTriLEDData)LEDSetting.mSoftTriLEDControlData).mColour;
                if (Colour != cStaticTriLEDData.eLEDColour.LED_OFF){
                    Colour = cStaticTriLEDData.eLEDColour.LED_ON;
                }
                mStaticLEDCombo.setSelectedItem(Colour);
                break;
            case TEMPO_DISPLAY:

                UpdateLEDControlsWithTempoData((cTapTempoData)LEDSetting.mSoftTriLEDControlData);
                break;

        }

        // The key's custom name is refreshed last.
        UpdateSoftKeyNameLabel();
        
    }

    /**
     * mChannelType is an ordinal into eChannelStripType.values(); the type is selected before the
     * index, so the type listener retargets the number field before the index is applied to it.
     */
    private void UpdateControlsWithMute(cMuteData Data ) {

        int Num = Data.mChannelNumber;
        int Type = Data.mChannelType;
        mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
        mSourceNumberTextField.SetChannelIndexByPost(Num);

    }

    private void UpdateControlsWithComboPAFLData(cComboPAFLData Data){
        int Num = Data.mChannelNumber;
        int Type = Data.mChannelType;
        cComboPAFLData.eComboPAFLType PAFLType = Data.mComboPAFLType;

        mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
        mSourceNumberTextField.SetChannelIndexByPost(Num);

        mComboPAFLTypeCombo.setSelectedItem(PAFLType);

    }

    private void UpdateControlsWithComboPAFLSceneData(cComboPAFLSceneData Data){
        int Num = Data.mChannelNumber;
        int Type = Data.mChannelType;
        int SceneNumber = Data.mSceneNumber;
        // Scene numbers above 250, the top of the scene field's range, are shown as 0.
        if (SceneNumber > 0xFA /*250*/){
            SceneNumber = 0;
        }

        // The scene type is found by the ordinal of the stored combo type, so eComboPAFLSceneType
        // must keep the same order as eComboPAFLType: ordinal 1 in one maps to ordinal 1 in the
        // other.
        cComboPAFLData.eComboPAFLSceneType PAFLSceneType = cComboPAFLData.eComboPAFLSceneType.values()[Data.mComboPAFLType.ordinal()];

        mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
        mSourceNumberTextField.SetChannelIndexByPost(Num);

        
        mComboPAFLSceneTypeCombo.setSelectedItem(PAFLSceneType);
        mComboSceneNumberTextField.setValueByPost(SceneNumber);
    }

    private void UpdateControlsWithTempoData(cTapTempoData Data){
        // Tap tempo stores an FX unit index and a stereo side index; the side index picks from
        // eStereoSide, 0 for Left and 1 for Right.
        mFXUnitTextField.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, Data.mFXUnit);   
        mFXStereoSideCombo.setSelectedItem(eStereoSide.values()[Data.mStereoSide]);
    }
    private void UpdateControlsWithLevelSingle(cLevelData Data) {
        
        int Num = Data.mChannelNumber;
        int Type = Data.mChannelType;
        mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
        mSourceNumberTextField.SetChannelIndexByPost(Num);

        int Min = Data.mMinGain;
        int Max = Data.mMaxGain;
        mMinGainTextField.SetValue(Min);
        mMaxGainTextField.SetValue(Max);

        // Any non-zero NULLType turns the pick-up switch on; zero turns it off.
        boolean PickupState = (Data.NULLType != 0);
        mPickupSwitch.SetSwitchState(PickupState ? cGUICompileTimeConst.eSwitchState.ON : cGUICompileTimeConst.eSwitchState.OFF);

    }

    private void UpdateControlsWithLevelDouble(cLevelData Data) {

        int Type1 = Data.mChannelType;
        int Type2= Data.mToChannelType;
        // Source and target types are selected first so both number fields are retargeted before
        // their indexes are set.
        mSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type1]);
        mTargetTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type2]);

        int Num = Data.mChannelNumber;
        mSourceNumberTextField.SetChannelIndexByPost(Num);

        int Num2 = Data.mToChannelNumber;
        mTargetNumberTextField.SetChannelIndexByPost(Num2);

        int Min = Data.mMinGain;
        int Max = Data.mMaxGain;
        mMinGainTextField.SetValue(Min);
        mMaxGainTextField.SetValue(Max);

        boolean PickupState = (Data.NULLType != 0);
        mPickupSwitch.SetSwitchState(PickupState ? cGUICompileTimeConst.eSwitchState.ON : cGUICompileTimeConst.eSwitchState.OFF);

    }

    private void UpdateLEDControlsWithMute(cMuteData Data ) {

        int Num = Data.mChannelNumber;
        int Type = Data.mChannelType;
        // LED counterpart of UpdateControlsWithMute.
        mLEDSourceChannelTypeCombo.setSelectedItem(cMixConfigurationSettings.eChannelStripType.values()[Type]);
        mLEDSourceNumberTextField.SetChannelIndexByPost(Num);

    }
    private void UpdateLEDControlsWithTempoData(cTapTempoData Data){
      mLEDFXUnitTextField.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, Data.mFXUnit);
      mLEDFXStereoSideCombo.setSelectedItem(eStereoSide.values()[Data.mStereoSide]);

    }
    
    /**
     * Builds the switch setting the controls now describe and compares it with the stored one; no
     * stored setting counts as clean. Builder exceptions pass to the caller, which treats them as
     * dirty or shows a MIDI error.
     */
    private boolean IsSwitchStateDirty(cSoftSwitchSetting.eSoftSwitchAssignType ShowType) throws cMIDIException, cSoftControlException
    {

        boolean Dirty = false;
        mSelectedControlType = eSoftControlType.SOFT_SWITCH;
        cSoftSwitchSetting SwitchSetting = mSoftControlIntermediate.GetSoftSwitchSetting(mSelectedControlNumber);
        cSoftSwitchSetting ShownSetting = mControlBuilder.CreateSoftSwitch(ShowType);

        if ((SwitchSetting != null) && SwitchSetting.compareTo(ShownSetting) != 0){
            Dirty = true;
        }

        return Dirty;
    }

    /**
     * LED counterpart of IsSwitchStateDirty; this signature declares no checked exceptions.
     */
    private boolean IsTriLEDStateDirty(cSoftTriLEDSetting.eSoftTriLEDAssignType ShownType){


        boolean Dirty = false;
        mSelectedControlType = eSoftControlType.SOFT_TRILED;
        cSoftTriLEDSetting TriLEDSetting = mSoftControlIntermediate.GetSoftTriLEDSetting(mSelectedControlNumber);
        cSoftTriLEDSetting ShownSetting = mControlBuilder.CreateSoftTriLED(ShownType);

        if ((TriLEDSetting != null) && TriLEDSetting.compareTo(ShownSetting) != 0){
            Dirty = true;
        }

        return Dirty;
    }
    
    /**
     * Enables Cancel when the shown settings differ from the stored ones, and Apply only when they
     * differ and ValidateSettings passes. With auto-link on and its panel visible, the LED the
     * switch implies is compared too. The compound &= does not short-circuit, so ValidateSettings
     * always runs and keeps the crosses current. Any exception leaves Cancel on and Apply off.
     */
    private void UpdateDirtySettingsEdit() {
        boolean Dirty = false;
        boolean EnableApply = false;
        // Skipped while code is changing controls; callers re-run it when they are done.
        if (mGeneralControlListener.mDisable){
            return;
        }
        try{
            Dirty = IsSwitchStateDirty(mSelectedSoftSwitchAssignmentType);
            if (mAutoLEDPanel.isVisible() && (mAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)){
                cSoftTriLEDSetting.eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType(mSelectedSoftSwitchAssignmentType, GetSourceChannelType());
                if (AutoLEDType != null){
                    Dirty |= IsTriLEDStateDirty(AutoLEDType);
                }
            }
            Dirty |= IsTriLEDStateDirty(mSelectedSoftTriLEDAssignmentType);

            EnableApply = Dirty;
            EnableApply &= ValidateSettings();

        } catch (Exception e) {
            Dirty = true;
            EnableApply = false;
        }
        SetCancelEnabled(Dirty);
        SetApplyEnabled(EnableApply);
    }
    /**
     * These act on the parent's buttons, not on mApplySettings and mCancelSettings.
     */
    private void SetApplyEnabled(boolean Enable ){
        mParent.SetApplyButtonEnabled(Enable);
    }

    private void SetCancelEnabled(boolean Enable) {
        mParent.SetCancelButtonEnabled(Enable);
    }

    private void SetApplyCancelEnabled(boolean Enable){
        mParent.SetApplyButtonEnabled(Enable);
        mParent.SetCancelButtonEnabled(Enable);
    }

    /**
     * Tab-level Apply: writes changed settings, then disables both parent buttons.
     */
    public void ApplyButtonPressed() {
        ApplyNewSetting();
        SetApplyCancelEnabled(false);
    }

    /**
     * Tab-level Cancel: reloads stored settings, then disables both parent buttons.
     */
    public void CancelButtonPressed() {
        CancelSetting();
        SetApplyCancelEnabled(false);
    }

    /**
     * Discards edits: the auto-link switch goes off, then every control is reloaded from the
     * current key's stored settings.
     */
    private void CancelSetting(){

        mAutoLEDSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
        RefreshSettingsGUI();
    }

   
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
         // The tab prompt goes to CanChangeTabAction; the key-change prompt applies and then
         // selects the pending key on YES, selects it without applying on NO, and does nothing on
         // CANCEL. Any other message goes to the base class.
         if(Message == mCanChangeTabPanel)
        {
            CanChangeTabAction(ReturnFlag);
        }
        else if (Message == mCanCloseMessagePanel)
        {
            if (ReturnFlag == cMessagePanel.eMessageChoice.YES.ordinal())
            {
                ApplyButtonPressed();
                KeySelected(mPendingChangedKey);

            } else if (ReturnFlag == cMessagePanel.eMessageChoice.NO.ordinal()) {

                KeySelected(mPendingChangedKey);
            } else if (ReturnFlag == cMessagePanel.eMessageChoice.CANCEL.ordinal()) {

            }
        }



        else {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }
    /**
     * Flag 0 applies and flag 1 cancels before switching to the remembered tab; any other flag
     * leaves the tab unchanged.
     */
    private void CanChangeTabAction(int ReturnFlag) {

        switch (ReturnFlag) {
            case 0:
                ApplyButtonPressed();
                mParent.ChangeTabIndex(mTabIndex);
                break;
            case 1:

                CancelButtonPressed();
                mParent.ChangeTabIndex(mTabIndex);
                break;
            default:
                break;
        }
    }


    /**
     * Refreshes the parent's buttons for this tab's state whenever it is shown.
     */
    public void BecomingSelected() {
        UpdateDirtySettingsEdit();
    }

    public void BecomingDeSelected() {
    }
    /**
     * Prompts only when both parent buttons are enabled, meaning the edits differ and are valid;
     * otherwise the tab changes at once, including when edits are dirty but invalid, and those
     * edits stay in the controls.
     */
    public void CanChangeTab(int NewTabIndex){
        mTabIndex = NewTabIndex;
        
        if (mParent.GetCancelButtonEnabled() && mParent.GetApplyButtonEnabled()){
            DisplayThisMessage(mCanChangeTabPanel);
        }else{
            mParent.ChangeTabIndex(mTabIndex);
        }
    }

    /**
     * Copies the switch side to the LED side. The LED function comes from GetLEDForSwitchType with
     * the switch's source type; when there is none, the LED falls back to the default LED
     * setting's function and colour. Otherwise the source type, number, FX unit and side are read
     * into locals before any LED control changes, then written with the dirty check held off.
     */
    private void MimicSwitchToLED() {
       
        // Set so GetSourceChannelType reads the switch side.
        mSelectedControlType = eSoftControlType.SOFT_SWITCH;
        cSoftTriLEDSetting.eSoftTriLEDAssignType LEDType = cRS485Defines.GetLEDForSwitchType(mSelectedSoftSwitchAssignmentType, GetSourceChannelType());

        if (LEDType == null){
            boolean DisableListen = mGeneralControlListener.mDisable;
            mGeneralControlListener.mDisable = true;
            try{
                mLEDFunctionCombo.setSelectedItem(cRS485Defines.mDefaultLEDSetting.mSoftTriLEDAssignmentType);
                mStaticLEDCombo.setSelectedItem(((cStaticTriLEDData)cRS485Defines.mDefaultLEDSetting.mSoftTriLEDControlData).mColour);
            } finally {
                mGeneralControlListener.mDisable = DisableListen;
            }
            return;
        }

        cMixConfigurationSettings.eChannelStripType SourceChannelType = (cMixConfigurationSettings.eChannelStripType)mSourceChannelTypeCombo.getSelectedItem();
        int SourceNum = mSourceNumberTextField.GetChannelIndex();
        cMixConfigurationSettings.eChannelStripType TextFieldChannelType = mSourceNumberTextField.GetChannelType();
        int FXNum = mFXUnitTextField.GetChannelIndex();
        Object Side = mFXStereoSideCombo.getSelectedItem();

        boolean DisableListen = mGeneralControlListener.mDisable;
        mGeneralControlListener.mDisable = true;
        try{
            mLEDFunctionCombo.setSelectedItem(LEDType);
            mLEDSourceChannelTypeCombo.setSelectedItem(SourceChannelType);
            mLEDSourceNumberTextField.SetChannelStripTypeAndIndex(TextFieldChannelType, SourceNum);
            mLEDFXUnitTextField.SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, FXNum);
            mLEDFXStereoSideCombo.setSelectedItem(Side);
        }finally{
            mGeneralControlListener.mDisable = DisableListen;
        }

    }

    private class cSoftkeySwitchListener implements ActionListener {

       
        public void actionPerformed(ActionEvent e) {

            (( cJLEDLatchingSwitch)e.getSource()).SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
            // The pressed key has just been turned back off, so keys act as selectors rather than
            // latches. Re-pressing the current key, or any key while Apply is off, selects at
            // once; otherwise the key is parked in mPendingChangedKey and the save prompt is
            // shown.
            if ((e.getSource() == mSoftKeySwitches[mSelectedControlNumber]) || ( ! mParent.GetApplyButtonEnabled())){

                KeySelected(e.getSource());

            }else {
                mPendingChangedKey = e.getSource();

                DisplayThisMessage(mCanCloseMessagePanel);
            }
            

        }
    }

    /**
     * Makes the given key current: auto-link off, painted border moved, every other key switched
     * off, settings reloaded with the dirty check held off, then one dirty check.
     */
    private void KeySelected(Object ActionSource){


        mAutoLEDSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
        mSoftKeySwitches[mSelectedControlNumber].setBorderPainted(false);
            for (int i = 0; i < 8; ++i){
                if (ActionSource ==  mSoftKeySwitches[i]){
                    mSelectedControlNumber = i;
                     mSoftKeySwitches[mSelectedControlNumber].setBorderPainted(true);
                }else{
                    mSoftKeySwitches[i].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
                }
            }
            mGeneralControlListener.mDisable = true;
            try{
                RefreshSettingsGUI();
            }finally{
                mGeneralControlListener.mDisable = false;
            }
            UpdateDirtySettingsEdit();

    }

    
    /**
     * Writes the switch if it changed, then the LED: with auto-link on and its panel visible the
     * LED derived from the switch is always written, else the LED only if it changed. The key
     * number is captured first and used for every write. A MIDI error stops the remaining steps
     * and shows a message, so a switch already written stays written.
     */
    private void ApplyNewSetting() {
    
       
        int ControlNumber  = mSelectedControlNumber;
        try {

            if (IsSwitchStateDirty(mSelectedSoftSwitchAssignmentType)){
                mSelectedControlType = eSoftControlType.SOFT_SWITCH;
                cSoftSwitchSetting SoftSwitchSetting = mControlBuilder.CreateSoftSwitch(mSelectedSoftSwitchAssignmentType);
                mSoftControlIntermediate.SetNewSoftSwitchSetting(SoftSwitchSetting, ControlNumber);
            }
            if (mAutoLEDPanel.isVisible() && (mAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)){
                //when it is auto it will be set to the switch type.
                AutoLinkLED(mSelectedSoftSwitchAssignmentType, ControlNumber);

            }else if (IsTriLEDStateDirty(mSelectedSoftTriLEDAssignmentType)){
                mSelectedControlType = eSoftControlType.SOFT_TRILED;
                cSoftTriLEDSetting SoftTriLEDSetting = mControlBuilder.CreateSoftTriLED(mSelectedSoftTriLEDAssignmentType);
                mSoftControlIntermediate.SetNewSoftTriLEDSetting(SoftTriLEDSetting, ControlNumber);
            }
            RefreshSettingsGUI();

        } catch (cMIDIException e) {
            ShowMIDIStringError(e);

        }catch (cSoftControlException e){
            mTraceManager.Trace("SoftControlException in SurfaceSoftKey Setup");
        }


    }

    private void AutoLinkLED(cSoftSwitchSetting.eSoftSwitchAssignType SwitchType, int SwitchNumber) {

        // The LED follows the switch type and the source type read while mSelectedControlType is
        // still SOFT_SWITCH from the switch check in ApplyNewSetting; a null match writes the
        // shared default LED setting.
        cSoftTriLEDSetting.eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType(SwitchType, GetSourceChannelType());
        cSoftTriLEDSetting SoftTriLEDSetting;
        if (AutoLEDType != null){
            SoftTriLEDSetting = mControlBuilder.CreateSoftTriLED(AutoLEDType);
        }else{
            SoftTriLEDSetting = cRS485Defines.mDefaultLEDSetting;
        }

        mSoftControlIntermediate.SetNewSoftTriLEDSetting(SoftTriLEDSetting, SwitchNumber);
    }

//---------------------------------GETTERS-----------------------------
    public int GetPresetNumber(){
        // Scene field value, 1..250.
        return mPresetNumberTextField.getValue();
    }
    public int GetComboSceneNumber(){
        return mComboSceneNumberTextField.getValue();
    }

    public int GetMinGain(){
        return mMinGainTextField.GetValue();
    }

    public int GetMaxGain(){
        return mMaxGainTextField.GetValue();
    }

    public boolean GetPickupMode(){
        return mPickupSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;
    }

    public cStaticTriLEDData.eLEDColour GetColour(){
        // Only options from MonoLEDOptionList can be returned.
        return (cStaticTriLEDData.eLEDColour)mStaticLEDCombo.getSelectedItem();
    }

    public int GetSourceChannelNumber(){

        // Reads the switch or LED source field according to mSelectedControlType.
        if (mSelectedControlType == eSoftControlType.SOFT_SWITCH){
            return mSourceNumberTextField.GetChannelIndex();
        }else{
            return mLEDSourceNumberTextField.GetChannelIndex();
        }
    }

    public cMixConfigurationSettings.eChannelStripType GetSourceChannelType(){

        // Functions tied to one kind give input, DCA or FX return directly, whatever the combo
        // shows; other functions take the source type combo of the current side. Example:
        // IP_MUTE_TOGGLE gives INPUT_CHANNEL, MIX_MUTE_TOGGLE gives the selected mix type.
        cMixConfigurationSettings.eiDRLiveChannelType Type = null;
        switch (mSelectedControlType){
            case SOFT_SWITCH:
                Type = cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType);
                break;
            case SOFT_TRILED:
                Type = cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType);
                break;
            default:
                Type = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
                break;
        }

        if (Type == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL){
            return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
        }else if (Type == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL){
            return cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL;
        }else if (Type == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL){
            return cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL;
        }
       if (mSelectedControlType == eSoftControlType.SOFT_SWITCH){
            return (cMixConfigurationSettings.eChannelStripType)mSourceChannelTypeCombo.getSelectedItem();
        }else{
            return (cMixConfigurationSettings.eChannelStripType)mLEDSourceChannelTypeCombo.getSelectedItem();
        }
        

    }

    public int GetTargetChannelNumber(){
        // The target getters always read the switch-side target controls.
        return mTargetNumberTextField.GetChannelIndex();

    }
    public cMixConfigurationSettings.eChannelStripType GetTargetChannelType(){

        return (cMixConfigurationSettings.eChannelStripType)mTargetTypeCombo.getSelectedItem();

    }

    public String GetMIDIString(){
        return mMIDITextArea.getText();
    }

    public boolean GetMIDIReverse(){
        // Always false; no control sets a reverse mode.
        return false;
    }

    public int GetMinVal(){
        return mMinValTextField.getValue();
    }

    public int GetMaxVal(){
        return mMaxValTextField.getValue();
    }

    public cComboPAFLData.eComboPAFLType GetComboPAFLChoice(){
        return (cComboPAFLData.eComboPAFLType)mComboPAFLTypeCombo.getSelectedItem();
    }

    public cComboPAFLData.eComboPAFLType GetComboPAFLSceneChoice(){
        // The scene combo's choice is converted to the plain combo type the setting stores.
        return ((cComboPAFLData.eComboPAFLSceneType)mComboPAFLSceneTypeCombo.getSelectedItem()).GetComboPAFLType();
    }

    public int GetFXUnit(){
        // FX unit and stereo side come from the switch or LED copy according to
        // mSelectedControlType; the side is the combo index, 0 for Left.
        if (mSelectedControlType == eSoftControlType.SOFT_SWITCH){
            return mFXUnitTextField.GetChannelIndex();
        }else{
            return mLEDFXUnitTextField.GetChannelIndex();
        }
    }

    public int GetStereoSide(){
        if (mSelectedControlType == eSoftControlType.SOFT_SWITCH){
            return mFXStereoSideCombo.getSelectedIndex();
        }else{
            return mLEDFXStereoSideCombo.getSelectedIndex();
        }

    }

    @Override
    public void CloseCurrentPopupKeyboard(iPopupKeyboard Keyboard, String text) {
        // The base class closes the popup first; for the MIDI keyboard the dirty state is then
        // refreshed and the string checked, which can show an error.
        super.CloseCurrentPopupKeyboard(Keyboard, text);

        if (Keyboard == mMIDIKeyboard){
            UpdateDirtySettingsEdit();
            CheckMIDIString();
        }

    }



    private class cNameEnterPressedListener implements ChangeListener{

        public void stateChanged(ChangeEvent e) {

            // An enter event arriving after destruction writes nothing.
            if (HaveWeBeenDestroyedYet()){
                return;
            }
            // Writes the name at once for the current key, outside Apply and Cancel.
            mLiveManager.GetDL5000DiscoveryObject().SetSoftkeyCustomName(mSelectedControlNumber, mNameKeyboard.getText());
        }
    }

    private class cSoftKeyNameListener implements ChangeListener{
        public void stateChanged(ChangeEvent e) {
            // An external name change reloads the current key's name into the field.
            UpdateSoftKeyNameLabel();
        }
    }


}
