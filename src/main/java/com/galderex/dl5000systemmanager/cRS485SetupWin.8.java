package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.RS485.cRS485PageOptionPanels;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.iRS485IntermediateOwner;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener {
    private String[] BRANCHNAMES = {"A", "B", "C", "D", "E", "F", "G"};

    private class cUnitComboItem {
        private String Name;
        private cUnitDiscoveryObjectBase UnitDiscObj;

        public cUnitComboItem(cUnitDiscoveryObjectBase Unit) {
            this.UnitDiscObj = Unit;
            // The name is captured once at construction; a later rename of the unit is not
            // reflected until the combo items are rebuilt.
            this.Name = Unit.GetUnitName();
        }

        @Override
        public String toString() {
            return Name;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof cUnitComboItem))
                return false;
            // Items match by identity of the discovery object, not by name, so two units sharing a
            // name stay distinct and a rebuilt item for the same unit still matches the current
            // selection.
            return (UnitDiscObj == (((cUnitComboItem) obj).UnitDiscObj));
        }

    }

    private class cBranchComboItem {
        private String Name;

        @Override
        public String toString() {
            return Name;
        }
    }

    private class cDeviceComboItem {
        private String Name;
        private cRS485DeviceBrowser.cRS485Record Record;

        @Override
        public String toString() {
            return Name;
        }

    }

    private class cRS485TypeComboItem {
        private String Name;
        private cRS485Defines.eRS485DeviceType Type;

        @Override
        public String toString() {
            return Name;
        }

    }

    private JPanel mNoDevicePanel;

    private cJPanelImageBorder mMainButtonPanel;
    private cUnitDiscoveryObjectBase mSelectedDiscoveryObject;
    private int mSelectedBranch;
    private cRS485DeviceBrowser.cRS485Record mSelectedDeviceRecord;
    private cJButton mNameEditButton;
    private cJButton mDeviceSelectLaunchButton;
    private JToggleButton mLibraryButton;
    private cJPanelImageBorder mMainPanel;
    private cJLabel mDeviceNameLabel;
    private cJLabel mDeviceLocationLabel;
    private cJLabel mDeviceTypeLabel;
    private JPanel mControlTypePanel;
    private cJComboBox mTypeCombo;
    private JPanel mSwitchFunctionPanel;
    private JPanel mFaderFunctionPanel;
    private JPanel mRotaryFunctionPanel;
    private JPanel mLEDFunctionPanel;
    private JPanel mAutoLEDPanel;
    private cJLabel mPresetNameLabel;
    private JPanel mControlNumberPanel;
    private JPanel mSourceNumWithCrossPanel;
    private JPanel mTargetNumWithCrossPanel;
    private JPanel mPresetNumberPanel;
    private JPanel mFXUnitPanel;
    private cJLabel mComboSceneNameLabel;
    private JPanel mComboSceneNumberPanel;
    private JPanel mFXStereoSidePanel;
    private cJLabel mSourceNumberLabel;
    private JPanel mSourceChannelPanel;
    private cJLabel mSourceChannelTypeLabel;
    private cJComboBox mSourceChannelTypeCombo;
    private JPanel mComboPAFLTypePanel;
    private JPanel mComboPAFLSceneTypePanel;
    private JPanel mTargetTypePanel;
    private JPanel mStaticLEDPanel;
    private cJComboBox mStaticLEDCombo;
    private JPanel mMinGainPanel;
    private JPanel mMaxGainPanel;
    private JPanel mPickupPanel;
    private JPanel mMIDITextPanel;
    private JPanel mMinValPanel;
    private JPanel mMaxValPanel;
    private JPanel mReversePanel;
    private cRS485DevicePanel[] mImagePanel;


    /**
     * Relabels the source fields and refills the channel-type and colour combos for the given LED
     * function; functions matched by no branch leave the labels and channel-type list as they
     * were.
     */
    private void SetUpLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function) {
        if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_MUTE_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_ON_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_PAFL_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY)) {
            mSourceNumberLabel.SetText("Input");
        } else if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_ON_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY)) {
            mSourceNumberLabel.SetText("FX Return");
        } else if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_MUTE_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ON_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY)) {
            mSourceNumberLabel.SetText("Mix Number");
            mSourceChannelTypeLabel.SetText("Mix Type");
            // Each branch clears the combo before refilling it, so repeated calls never accumulate
            // duplicates.
            mSourceChannelTypeCombo.removeAllItems();
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES) {
                mSourceChannelTypeCombo.addItem(StripType);
            }
            // Mono wedge and IEM mixes are offered for mute and on display but not for PAFL
            // display.
            if (Function != cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY) {
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
            }
        } else if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.TALKBACK_ASSIGNED_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY)) {
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");
            mSourceChannelTypeCombo.removeAllItems();
            for (Object Item : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray()) {
                mSourceChannelTypeCombo.addItem(Item);
            }

        } else if (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY) {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Channel Type");
            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES) {
                mSourceChannelTypeCombo.addItem(StripType);
            }
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
        } else if (cSoftTriLEDSetting.DCALEDTypes.contains(Function)) {
            mSourceNumberLabel.SetText("DCA");
        }
        // PL8 gets the mono colour list and every other device the tri-colour list. This reads
        // mSelectedDeviceRecord, so a device must be selected before LED options are laid out.
        if (mSelectedDeviceRecord.mDeviceType == cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL8) {
            mStaticLEDCombo.removeAllItems();
            for (cStaticTriLEDData.eLEDColour Item : cStaticTriLEDData.MonoLEDOptionList) {
                mStaticLEDCombo.addItem(Item);
            }
        } else {
            mStaticLEDCombo.removeAllItems();
            for (cStaticTriLEDData.eLEDColour Item : cStaticTriLEDData.TriLEDOptionList) {
                mStaticLEDCombo.addItem(Item);
            }
        }
    }

    /**
     * Hides every option panel so a following LayoutOptions starts from a blank page; panels
     * LayoutOptions does not touch, such as the function panels, stay hidden until shown
     * elsewhere.
     */
    private void HideAll() {
        mControlTypePanel.setVisible(false);
        mControlNumberPanel.setVisible(false);
        mSwitchFunctionPanel.setVisible(false);
        mFaderFunctionPanel.setVisible(false);
        mRotaryFunctionPanel.setVisible(false);
        mLEDFunctionPanel.setVisible(false);
        mAutoLEDPanel.setVisible(false);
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
        ShowHideCompnent(mPresetNumberPanel, false);
        ShowHideCompnent(mComboSceneNumberPanel, false);
        ShowHideCompnent(mFXUnitPanel, false);
        ShowHideCompnent(mFXStereoSidePanel, false);
        ShowHideCompnent(mPresetNameLabel, false);
        ShowHideCompnent(mComboSceneNameLabel, false);
        ShowHideCompnent(mComboPAFLTypePanel, false);
        ShowHideCompnent(mComboPAFLSceneTypePanel, false);
        ShowHideCompnent(mReversePanel, false);
    }

    private void ShowHideCompnent(Component Comp, boolean Show) {
        Comp.setVisible(Show);
    }

    /**
     * Control type and number are always shown; every other panel follows its flag in VisibleData.
     */
    private void LayoutOptions(cRS485PageOptionPanels.cVisibleOptionData VisibleData) {
        mControlTypePanel.setVisible(true);
        mControlNumberPanel.setVisible(true);
        ShowHideCompnent(mSourceNumWithCrossPanel, VisibleData.mSourceChannelNum);
        ShowHideCompnent(mSourceChannelPanel, VisibleData.mSourceChannelType);
        ShowHideCompnent(mTargetNumWithCrossPanel, VisibleData.mTargetNum);
        ShowHideCompnent(mTargetTypePanel, VisibleData.mTargetType);
        ShowHideCompnent(mStaticLEDPanel, VisibleData.mColour);
        ShowHideCompnent(mMinGainPanel, VisibleData.mMinGain);
        ShowHideCompnent(mMaxGainPanel, VisibleData.mMaxGain);
        ShowHideCompnent(mPickupPanel, VisibleData.mPickup);
        ShowHideCompnent(mMIDITextPanel, VisibleData.mMidi);
        // Min, max and reverse share the one MIDI level flag and always appear or vanish together.
        ShowHideCompnent(mMinValPanel, VisibleData.mMidiLevelControls);
        ShowHideCompnent(mMaxValPanel, VisibleData.mMidiLevelControls);
        ShowHideCompnent(mReversePanel, VisibleData.mMidiLevelControls);
        ShowHideCompnent(mPresetNumberPanel, VisibleData.mPresetNumber);
        ShowHideCompnent(mFXUnitPanel, VisibleData.mFXOptions);
        ShowHideCompnent(mFXStereoSidePanel, VisibleData.mFXOptions);
        ShowHideCompnent(mPresetNameLabel, VisibleData.mPresetNumber);
        // The plain PAFL type panel is suppressed whenever the scene variant is shown, so at most
        // one of the two PAFL type panels is visible.
        ShowHideCompnent(mComboPAFLTypePanel, ((VisibleData.mComboPAFLType) && (!VisibleData.mComboPAFLScene)));
        ShowHideCompnent(mComboPAFLSceneTypePanel, VisibleData.mComboPAFLScene);
        ShowHideCompnent(mComboSceneNumberPanel, VisibleData.mComboPAFLScene);
        ShowHideCompnent(mComboSceneNameLabel, VisibleData.mComboPAFLScene);
    }

    /**
     * Combo contents are filled before visibility is applied, so panels become visible already
     * holding the lists for this function.
     */
    private void LayoutSwitchOptions(cSoftSwitchSetting.eSoftSwitchAssignType Function) {
        SetUpSwitchOpions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetSwitchOptionData(Function);
        LayoutOptions(VisibleData);
    }

    private void LayoutFaderOptions(cSoftFaderSetting.eSoftFaderAssignType Function) {
        SetUpFaderOpions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetFaderOptionData(Function);
        LayoutOptions(VisibleData);
    }

    private void LayoutRotaryOptions(cSoftRotarySetting.eSoftRotaryAssignType Function) {
        SetUpRotaryOpions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetRotaryOptionData(Function);
        LayoutOptions(VisibleData);
    }

    private void LayoutLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function) {
        SetUpLEDOptions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetLEDOptionData(Function);
        LayoutOptions(VisibleData);
    }

    /**
     * Vertical glue above and below pushes the device images and button row apart; every image
     * panel is added up front and visibility is left to other code.
     */
    private void LayoutMainPanel() {
        mMainPanel.setLayout(new BoxLayout(mMainPanel, BoxLayout.Y_AXIS));
        JPanel LabelPanel = new JPanel();
        LabelPanel.setOpaque(false);
        LabelPanel.setLayout(new GridLayout(3, 1));
        LabelPanel.add(mDeviceNameLabel);
        LabelPanel.add(mDeviceLocationLabel);
        LabelPanel.add(mDeviceTypeLabel);
        mMainPanel.add(Box.createVerticalGlue());
        mMainPanel.add(mNoDevicePanel);
        for (int i = 0; i < mImagePanel.length; i++) {
            mMainPanel.add(mImagePanel[i]);
        }
        mMainButtonPanel.setLayout(new GridBagLayout());
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mMainButtonPanel.add(mDeviceSelectLaunchButton, GBConst);
        // Each rigid area shares the button's grid cell; it is sized from getSize(), which gives
        // zero before the button has been laid out.
        mMainButtonPanel.add(Box.createRigidArea(mDeviceSelectLaunchButton.getSize()), GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mNameEditButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        mMainButtonPanel.add(mNameEditButton, GBConst);
        mMainButtonPanel.add(Box.createRigidArea(mNameEditButton.getSize()), GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mMainButtonPanel.add(mLibraryButton, GBConst);
        mMainButtonPanel.add(Box.createRigidArea(mLibraryButton.getSize()), GBConst);
        // The label column spans all three button rows and takes all extra width (weightx 1),
        // pinning the labels to the line end.
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.weightx = 1;
        mMainButtonPanel.add(LabelPanel, GBConst);
        mMainButtonPanel.add(Box.createHorizontalGlue(), GBConst);
        mMainPanel.add(Box.createVerticalGlue());
        mMainPanel.add(mMainButtonPanel);
    }

    private Object[] GetUnitComboItems() {
        Vector<cUnitComboItem> Items = new Vector<cUnitComboItem>();
        // One combo item per discovery object, in the order the browser returns them.
        for (cUnitDiscoveryObjectBase DiscObj : mLiveManager.GetRS485DeviceBrowser().GetDiscoveryObjects()
        ) {
            cUnitComboItem Item = new cUnitComboItem(DiscObj);
            Items.add(Item);
        }
        return Items.toArray();
    }

    private Object[] GetBranchComboItems() {
        // Without a PL9 present there are no branches, so the combo offers only "Root"; the
        // selected branch index then can only be 0.
        boolean Branched = mSelectedDiscoveryObject.IsPL9Present();
        if (!Branched) {
            cBranchComboItem[] Items = new cBranchComboItem[1];
            Items[0] = new cBranchComboItem();
            Items[0].Name = "Root";
            return Items;
        }

        // Root followed by one entry per branch
        cBranchComboItem[] Items = new cBranchComboItem[8];
        Items[0] = new cBranchComboItem();
        Items[0].Name = "Root";
        for (int i = 0; i < BRANCHNAMES.length; i++) {
            Items[i + 1] = new cBranchComboItem();
            Items[i + 1].Name = BRANCHNAMES[i];
        }
        return Items;
    }

    private Object[] GetDeviceByBranchComboItems() {
        cRS485DeviceBrowser.cRS485Tree UnitTree = mLiveManager.GetRS485DeviceBrowser().GetTreeForDiscoveryObject(mSelectedDiscoveryObject);
        cRS485DeviceBrowser.cRS485Record[] DeviceRecords = UnitTree.GetBranchList(mSelectedBranch);
        int Total = 0;
        for (cRS485DeviceBrowser.cRS485Record Rec : DeviceRecords) {
            if (Rec == null) // the list of records ends at the first null entry
                break;
            ++Total;
        }
        // An empty branch still yields one "None" item with a null Record, so the combo is never
        // empty; callers reading Record from the selection must handle null.
        if (Total == 0) {
            cDeviceComboItem[] Items = new cDeviceComboItem[1];
            Items[0] = new cDeviceComboItem();
            Items[0].Name = "None";
            Items[0].Record = null;
            return Items;
        } else {
            // Total counts records before the first null, so DeviceRecords[0..Total-1] are all
            // non-null and can be read without checks; anything after the first null is ignored
            // even if non-null.
            cDeviceComboItem[] Items = new cDeviceComboItem[Total];
            for (int i = 0; i < Items.length; i++) {
                Items[i] = new cDeviceComboItem();
                Items[i].Name = DeviceRecords[i].mName;
                Items[i].Record = DeviceRecords[i];
            }
            return Items;
        }
    }

    private Object[] GetTypeComboItems() {
        // Two passes over the device types: the first sizes the array exactly, the second fills it
        // in enum order. Both passes must use the same "list is non-empty" test or Items is left
        // with null slots or overflows.
        int Total = 0;
        for (cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values()) {
            if (mLiveManager.GetRS485DeviceBrowser().GetDeviceListForType(Type).size() > 0)
                ++Total;
        }
        if (Total > 0) {
            cRS485TypeComboItem[] Items = new cRS485TypeComboItem[Total];
            int Count = 0;
            for (cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values()) {
                if (mLiveManager.GetRS485DeviceBrowser().GetDeviceListForType(Type).size() > 0) {
                    cRS485TypeComboItem NewItem = new cRS485TypeComboItem();
                    NewItem.Name = Type.TypeTitle;
                    NewItem.Type = Type;
                    Items[Count] = NewItem;
                    ++Count;
                }
            }
            return Items;
        }

        // With no devices of any type the combo gets a single "No device" entry of type
        // RS485_DEVICE_UNDEFINED, so GetDeviceByTypeComboItems always finds a typed selection to
        // query.
        cRS485TypeComboItem[] Items = new cRS485TypeComboItem[1];
        Items[0] = new cRS485TypeComboItem();
        Items[0].Name = "No device";
        Items[0].Type = cRS485Defines.eRS485DeviceType.RS485_DEVICE_UNDEFINED;
        return Items;
    }

    private Object[] GetDeviceByTypeComboItems() {
        // Assumes mTypeCombo holds cRS485TypeComboItem entries and has a selection; a null
        // selection throws NullPointerException here.
        Vector<cRS485DeviceBrowser.cRS485Record> DeviceRecords = mLiveManager.GetRS485DeviceBrowser().GetDeviceListForType(((cRS485TypeComboItem) mTypeCombo.getSelectedItem()).Type);
        // No records for the type gives one "No Devices" item with a null Record rather than an
        // empty list.
        if (DeviceRecords.size() == 0) {
            cDeviceComboItem[] Items = new cDeviceComboItem[1];
            Items[0] = new cDeviceComboItem();
            Items[0].Name = "No Devices";
            Items[0].Record = null;
            return Items;

        } else {
            cDeviceComboItem[] Items = new cDeviceComboItem[DeviceRecords.size()];
            int index = 0;
            for (cRS485DeviceBrowser.cRS485Record Record : DeviceRecords) {
                Items[index] = new cDeviceComboItem();
                Items[index].Name = Record.mName;
                Items[index].Record = Record;
                ++index;
            }
            return Items;
        }
    }


}
