package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJKeyboardTextArea;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cPLMixChoiceListCellRenderer;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iRS485IntermediateOwner;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener {
    private String mScreenName = "RS485Win ";
    /**
     * These are the only choices offered in the aux type combo. The target type listener casts
     * each selection to eChannelStripType, so every entry must be of that type.
     */
    private Object[] AuxChoices = {
        cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL };

    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cFontManager mFontManager;

    // Function panels, one per soft control type
    private JPanel mSwitchFunctionPanel;

    private JPanel mFaderFunctionPanel;
    private JPanel mRotaryFunctionPanel;
    private JPanel mLEDFunctionPanel;

    // Function arrays
    private JPanel[] mFunctionPanels = new JPanel[cRS485Defines.eSoftControlType.values().length];
    private cJComboBox[] mFunctionCombos = new cJComboBox[cRS485Defines.eSoftControlType.values().length];

    // The combos to select the function to be applied to the control

    // Function combos
    private cJComboBox mSwitchFunctionCombo;
    private cJComboBox mFaderFunctionCombo;
    private cJComboBox mRotaryFunctionCombo;
    private cJComboBox mLEDFunctionCombo;

    private cFunctionComboListener mFunctionComboListener = new cFunctionComboListener();

    private cGeneralControlListener mGeneralControlListener = new cGeneralControlListener();

    // The label showing the preset name
    private cJLabel mPresetNameLabel;

    // Label to alert user a cross reference is out of range
    private JLabel mOutOfRangeCrossSource;
    private JLabel mOutOfRangeCrossTarget;

    // Source panel containing source number and cross reference
    private JPanel mSourceNumWithCrossPanel;

    // Target panel containing target number and cross reference
    private JPanel mTargetNumWithCrossPanel;

    //////////////////////////////////////////////////////////////////////////////////////
    // Begin globally managed components
    //////////////////////////////////////////////////////////////////////////////////////

    // Preset number panel
    private JPanel mPresetNumberPanel;

    // Preset number label
    private cJLabel mPresetNumberLabel;

    // Preset number textfield
    private cJGeneralNumberTextField mPresetNumberTextField;

    // FX Unit panel
    private JPanel mFXUnitPanel;

    // FX Unit label
    private cJLabel mFXUnitLabel;

    // FX Unit textfield
    private cJChannelStripTypeRangeTextField mFXUnitTextField;


    // Combo scene name label
    private cJLabel mComboSceneNameLabel;

    // Combo scene number panel
    private JPanel mComboSceneNumberPanel;

    // Combo scene number label
    private cJLabel mComboSceneNumberLabel;

    // Combo scene number textfield
    private cJGeneralNumberTextField mComboSceneNumberTextField;

    // FX stereo side panel
    private JPanel mFXStereoSidePanel;
    // FX stereo side label
    private cJLabel mFXStereoSideLabel;
    // FX Stereo Combo
    private cJComboBox mFXStereoSideCombo;
    // Enum for FX stereo side combo
    private enum eStereoSide {
        /**
         * The display text comes from toString, so the combo shows "Left" and "Right" rather than
         * the constant names.
         */
        LEFT("Left"),
        RIGHT("Right");

        private String mName;

        eStereoSide(String Name) {
            mName = Name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    // Source number panel
    private JPanel mSourceNumberPanel;

    // Source label
    private cJLabel mSourceNumberLabel;

    // Source textfield
    private cJChannelStripTypeRangeTextField mSourceNumberTextField;

    // Target number panel
    private JPanel mTargetNumberPanel;

    // Target label
    private cJLabel mTargetNumberLabel;

    // Target textfield
    private cJChannelStripTypeRangeTextField mTargetNumberTextField;

    //////////////////////////////////////////////////////////////////////////////////////
    // End globally managed components
    //////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////////////////
    // Begin function specific components
    //////////////////////////////////////////////////////////////////////////////////////

    // Source channel panel
    private JPanel	mSourceChannelPanel;

    // Source channel label
    private	cJLabel	mSourceChannelTypeLabel;

    // Source channel combo
    private cJComboBox mSourceChannelTypeCombo;

    // PAFL Type panel
    private JPanel mComboPAFLTypePanel;
 
    // PAFL Type label
    private cJLabel mComboPAFLTypeLabel;

    // PAFL Type combo
    private cJComboBox mComboPAFLTypeCombo;
 
   // Combo PAFL Scene Type panel
    private JPanel mComboPAFLSceneTypePanel;
    // PAFL Scene Type label
    private cJLabel mComboPAFLSceneTypeLabel;

    // PAFL Scene Type combo
    private cJComboBox mComboPAFLSceneTypeCombo;

    // Target type panel

    private JPanel	mTargetTypePanel;

    // Target type label

    private	cJLabel	mTargetTypeLabel;

    // Target type combo

    private cJComboBox mTargetTypeCombo;

    /**
     * This keeps the range of the target number textfield in step with the chosen aux type, mono
     * or stereo.
     */
    private class cTargetTypeListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {

            // Only selection events are handled. The matching deselect event from the same change
            // is ignored, so the range is set once per change.
            if (e.getStateChange() != ItemEvent.SELECTED) {

                return;

            }

            // The items in this combo are the eChannelStripType values from AuxChoices, so the
            // cast holds for every selectable entry. Changing the choices to another type would
            // break it.
            mTargetNumberTextField.SetChannelStripType( (cMixConfigurationSettings.eChannelStripType) mTargetTypeCombo.getSelectedItem());


        }

    }


    // Static LED Settings
    private JPanel mStaticLEDPanel;

    private cJLabel mStaticLEDLabel;

    private cJComboBox mStaticLEDCombo;

    // Min gain panel

    private JPanel mMinGainPanel;

    private cJLabel mMinGainLabel;

    private cJGainTextField mMinGainTextField;


    // Max gain panel

    private JPanel mMaxGainPanel;

    private cJLabel mMaxGainLabel;

    private cJGainTextField mMaxGainTextField;


    // Pickup panel

    private JPanel mPickupPanel;

    private cJLabel mPickupLabel;

    private cJLEDLatchingSwitch mPickupSwitch;


    // MIDI String panel

    private cTextAreaKeyboard mMIDIStringKeyboard;

    private JPanel mMIDITextPanel;

    private cJKeyboardTextArea mMIDITextArea;


    // Min val panel

    private JPanel mMinValPanel;

    private cJLabel mMinValLabel;

    private cJGeneralNumberTextField mMinValTextField;


    // Max val panel

    private JPanel mMaxValPanel;

    private cJLabel mMaxValLabel;

    private cJGeneralNumberTextField mMaxValTextField;


    // Reverse panel

    private JPanel mReversePanel;

    private cJLabel mReverseLabel;

    private cJLEDLatchingSwitch mReverseSwitch;


    //////////////////////////////////////////////////////////////////////////////////////
    ////////// End function specific components
    //////////////////////////////////////////////////////////////////////////////////////
    private void CreateFunctionPanelComponents() {
        //////////////////////////////////////////////////////////////////////////////////////
        // Function panels, combos and labels
        //////////////////////////////////////////////////////////////////////////////////////

        // Switch Function combo
        mSwitchFunctionCombo = new cJComboBox(
            this,
            cSoftSwitchSetting.eSoftSwitchAssignType.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("Switch Func Combo"),
            mFontManager, mTraceManager);
        // Every function combo is given a fixed 200 by 35 size, so the panels line up when they
        // are swapped.
        mSwitchFunctionCombo.SetRigidSize(200, 35);

        // Switch Function label
        cJLabel switchFuncLabel = new cJLabel(
            "Function",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Switch Function panel
        mSwitchFunctionPanel = new JPanel();

        // Assemble label and control with filler
        AssembleLabeledComponentPanel(
            mSwitchFunctionPanel,
            switchFuncLabel,
            mSwitchFunctionCombo);

        // All four function combos share one listener, so it has to work out which combo raised
        // the event.
        mSwitchFunctionCombo.addItemListener(mFunctionComboListener);

        // Fader Function combo
        mFaderFunctionCombo = new cJComboBox(
            this,
            cSoftFaderSetting.eSoftFaderAssignType.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("Fader Func Combo"),
            mFontManager, mTraceManager);
        mFaderFunctionCombo.SetRigidSize(200, 35);

        // Fader Function label
        cJLabel faderFuncLabel = new cJLabel(
            "Function",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Fader Function panel
        mFaderFunctionPanel = new JPanel();

        // Assemble label and control with filler
        AssembleLabeledComponentPanel(
            mFaderFunctionPanel,
            faderFuncLabel,
            mFaderFunctionCombo);

        mFaderFunctionCombo.addItemListener(mFunctionComboListener);

        // Rotary Function combo

        mRotaryFunctionCombo = new cJComboBox(
            this,
            cSoftRotarySetting.eSoftRotaryAssignType.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("Rotary Func Combo"),
            mFontManager, mTraceManager);
        mRotaryFunctionCombo.SetRigidSize(200, 35);

        // Rotary Function label
        cJLabel rotaryFuncLabel = new cJLabel(
            "Function",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Rotary Function panel
        mRotaryFunctionPanel = new JPanel();

        // Assemble label and control with filler
        AssembleLabeledComponentPanel(
            mRotaryFunctionPanel,
            rotaryFuncLabel,
            mRotaryFunctionCombo);

        mRotaryFunctionCombo.addItemListener(mFunctionComboListener);


        // LED Function combo

        mLEDFunctionCombo = new cJComboBox(
            this,
            cSoftTriLEDSetting.eSoftTriLEDAssignType.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("LED Func Combo"),
            mFontManager, mTraceManager);
        mLEDFunctionCombo.SetRigidSize(200, 35);

        // LED Function label
        cJLabel LEDFuncLabel = new cJLabel(
            "Function",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // LED Function panel
        mLEDFunctionPanel = new JPanel();

        // Assemble label and control with filler
        AssembleLabeledComponentPanel(
            mLEDFunctionPanel,
            LEDFuncLabel,
            mLEDFunctionCombo);

        mLEDFunctionCombo.addItemListener(mFunctionComboListener);


        //////////////////////////////////////////////////////////////////////////////////////
        // Set inital visibility on function panels
        //////////////////////////////////////////////////////////////////////////////////////
        mSwitchFunctionPanel.setVisible(false);
        mFaderFunctionPanel.setVisible(false);
        mRotaryFunctionPanel.setVisible(false);
        mLEDFunctionPanel.setVisible(false);
        
        // Panels and combos are indexed by soft control type ordinal, so both arrays must be
        // filled for every type that can be shown. Adding a value to eSoftControlType makes the
        // arrays longer but leaves the new slot null until it is filled here.
        mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_SWITCH.ordinal()] = mSwitchFunctionPanel;
        mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_FADER.ordinal()] = mFaderFunctionPanel;
        mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_ROTARY.ordinal()] = mRotaryFunctionPanel;
        mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_TRILED.ordinal()] = mLEDFunctionPanel;

        mFunctionCombos[cRS485Defines.eSoftControlType.SOFT_SWITCH.ordinal()] = mSwitchFunctionCombo;
        mFunctionCombos[cRS485Defines.eSoftControlType.SOFT_FADER.ordinal()] = mFaderFunctionCombo;
        mFunctionCombos[cRS485Defines.eSoftControlType.SOFT_ROTARY.ordinal()] = mRotaryFunctionCombo;
        mFunctionCombos[cRS485Defines.eSoftControlType.SOFT_TRILED.ordinal()] = mLEDFunctionCombo;


        //////////////////////////////////////////////////////////////////////////////////////
        // Global components
        //////////////////////////////////////////////////////////////////////////////////////

        // Source number and label
        mSourceNumberPanel = new JPanel();

        // Source label
        mSourceNumberLabel = new cJLabel(
            "Input",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        
        // The source field starts with the DCA range. The source type combo later switches it to
        // input or FX return.
        mSourceNumberTextField  = new cJChannelStripTypeRangeTextField(
            cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL,
            mLiveManager,
            mAHNet,
            mScreenName + FormatObjectName("Source Number Textfield"),
            mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mSourceNumberPanel,mSourceNumberLabel, mSourceNumberTextField);
       
        mSourceNumberTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mSourceNumberTextField);
        
        mSourceNumberPanel.setVisible(true);
        //////////////////////////////////////////////////////////////////////////////////////
        // Target number and label
        mTargetNumberPanel = new JPanel();

        // Target label
        mTargetNumberLabel = new cJLabel(
            "Mix",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // The target field starts with the mono group range. The aux type combo changes it.
        mTargetNumberTextField = new cJChannelStripTypeRangeTextField(
            cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
            mLiveManager,
            mAHNet,
            mScreenName + FormatObjectName("Target Number Textfield"),
            mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mTargetNumberPanel,mTargetNumberLabel, mTargetNumberTextField);
        mTargetNumberTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mTargetNumberTextField);
        mTargetNumberPanel.setVisible(true);
        //////////////////////////////////////////////////////////////////////////////////////
        mSourceNumWithCrossPanel = new JPanel();
        mTargetNumWithCrossPanel = new JPanel();

        // These panels are transparent, so the parent's background shows around the cross labels
        // and spacers.
        mSourceNumWithCrossPanel.setOpaque(false);
        mTargetNumWithCrossPanel.setOpaque(false);

        GridBagConstraints GBConst = new GridBagConstraints();

        mSourceNumWithCrossPanel.setLayout(new GridBagLayout());
        mTargetNumWithCrossPanel.setLayout(new GridBagLayout());

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;

        // The cross label and a rigid area of the same size share cell 0,0, so the cell keeps its
        // width whether or not the cross is shown. Together with the matching rigid area in column
        // 2, this keeps the number panel in column 1 centred and stops the layout shifting when
        // the cross appears.
        mSourceNumWithCrossPanel.add(mOutOfRangeCrossSource,GBConst);
        mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(
            mOutOfRangeCrossSource.getPreferredSize())), GBConst);
        mTargetNumWithCrossPanel.add(mOutOfRangeCrossTarget,GBConst);
        mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(
            mOutOfRangeCrossTarget.getPreferredSize())), GBConst);

        GBConst.gridx = 1;

        mSourceNumWithCrossPanel.add(mSourceNumberPanel, GBConst);
        mTargetNumWithCrossPanel.add(mTargetNumberPanel, GBConst);

        GBConst.gridx = 2;

        // Right-hand spacer the same size as the cross label, balancing column 0 so the number
        // panel stays centred. The cross labels must already exist before this method runs,
        // because their preferred sizes are read here and they are added directly.
        mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(
            mOutOfRangeCrossSource.getPreferredSize())), GBConst);
        mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(
            mOutOfRangeCrossTarget.getPreferredSize())), GBConst);
        //////////////////////////////////////////////////////////////////////////////////////
        // Source type combo
        Object[] IPChoices = { cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
            cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL};
        mSourceChannelTypeCombo = new cJComboBox(
            this, 
            IPChoices,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet, mScreenName + FormatObjectName("Source Type Combo"),
            mFontManager, mTraceManager);
        mSourceChannelTypeCombo.SetRigidSize(200, 35);
        // The general listener is added before setSelectedIndex, so it also sees the initial
        // selection. The source type listener is added afterwards, so it does not run for the
        // initial index and the source textfield keeps its DCA type until the user changes the
        // combo.
        mSourceChannelTypeCombo.addItemListener(mGeneralControlListener);
        // Index 0 is the input channel.
        mSourceChannelTypeCombo.setSelectedIndex(0);

        mSourceChannelTypeCombo.setRenderer(
            new cPLMixChoiceListCellRenderer(mFontManager, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE));

        // Source type label
        mSourceChannelTypeLabel = new cJLabel(
            "In Type",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Source type panel
        mSourceChannelPanel = new JPanel();

        // Assemble label, combo and filler
        AssembleLabeledComponentPanel(mSourceChannelPanel, mSourceChannelTypeLabel, mSourceChannelTypeCombo);
        mSourceChannelPanel.setVisible(false);

        // Add a listener to this combo to allow control of the source number textfield range
        mSourceChannelTypeCombo.addItemListener(new cSourceTypeListener());


        //////////////////////////////////////////////////////////////////////////////////////
        // Combo PAFL Type combo
        mComboPAFLTypeCombo = new cJComboBox(
            this, cComboPAFLData.eComboPAFLType.values() ,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet,
            mScreenName + FormatObjectName("ComboPAFLTypeCombo temp"),
            mFontManager, mTraceManager);
        mComboPAFLTypeCombo.SetRigidSize(200, 35);
        mComboPAFLTypeCombo.addItemListener(mGeneralControlListener);
        // Index 0 is the first eComboPAFLType value, so a selection always exists before the user
        // changes it.
        mComboPAFLTypeCombo.setSelectedIndex(0);


        // Combo PAFL Type label
        mComboPAFLTypeLabel = new cJLabel(
            "Type",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Combo PAFL Type panel
        mComboPAFLTypePanel = new JPanel();

        // Assemble label, combo and filler
        AssembleLabeledComponentPanel( mComboPAFLTypePanel, mComboPAFLTypeLabel, mComboPAFLTypeCombo);

        mComboPAFLTypePanel.setVisible(false);
        
        mComboPAFLSceneTypeCombo = new cJComboBox(
            this, cComboPAFLData.eComboPAFLSceneType.values() ,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("ComboPAFLSceneTypeCombo temp"),
            mFontManager, mTraceManager);
        mComboPAFLSceneTypeCombo.SetRigidSize(200, 35);
        mComboPAFLSceneTypeCombo.addItemListener(mGeneralControlListener);
        mComboPAFLSceneTypeCombo.setSelectedIndex(0);


        // Combo PAFL Scene Type label
        mComboPAFLSceneTypeLabel = new cJLabel(
            "Type",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Combo PAFL Scene Type panel
        mComboPAFLSceneTypePanel = new JPanel();

        // Assemble label, combo and filler
        AssembleLabeledComponentPanel( mComboPAFLSceneTypePanel, mComboPAFLSceneTypeLabel, mComboPAFLSceneTypeCombo);

        // This hides the PAFL type panel a second time. The scene type panel is not hidden here,
        // and it relies on HideAll at the end of this method.
        mComboPAFLTypePanel.setVisible(false);
        
        //////////////////////////////////////////////////////////////////////////////////////
        // Target type combo
        mTargetTypeCombo = new cJComboBox(
            this,
            AuxChoices,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet,
            mScreenName + FormatObjectName("Target Type Combo"),
            mFontManager, mTraceManager);
        mTargetTypeCombo.SetRigidSize(200, 35);
        mTargetTypeCombo.addItemListener(mGeneralControlListener);
        // As with the source type combo, the target type listener is added only after the initial
        // selection, so the target textfield stays MONO_GROUP_CHANNEL until the aux type is
        // changed.
        mTargetTypeCombo.setSelectedIndex(0);

        mTargetTypeCombo.setRenderer(
            new cPLMixChoiceListCellRenderer(mFontManager, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE));


        // Target type label
        mTargetTypeLabel = new cJLabel(
            "Aux Type",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Target type panel
        mTargetTypePanel = new JPanel();

        // Assemble label, combo and filler
        AssembleLabeledComponentPanel(mTargetTypePanel, mTargetTypeLabel, mTargetTypeCombo);
        mTargetTypePanel.setVisible(false);

        // Add a listener to this combo to allow control of the target number textfield range
        mTargetTypeCombo.addItemListener(new cTargetTypeListener());


        //////////////////////////////////////////////////////////////////////////////////////
        // Static LED settings
        mStaticLEDCombo = new cJComboBox(
            this,
            cStaticTriLEDData.TriLEDOptionList,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet,mScreenName + FormatObjectName("LED Colour Combo"),
            mFontManager, mTraceManager);
        mStaticLEDCombo.SetRigidSize(200, 35);
        mStaticLEDCombo.addItemListener(mGeneralControlListener);
        mStaticLEDCombo.setSelectedIndex(0);

        mStaticLEDLabel = new cJLabel(
            "Setting",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        mStaticLEDPanel = new JPanel();

        AssembleLabeledComponentPanel(
            mStaticLEDPanel, mStaticLEDLabel, mStaticLEDCombo);
        mStaticLEDPanel.setVisible(false);


        //////////////////////////////////////////////////////////////////////////////////////
        // Min gain components
        mMinGainPanel = new JPanel();
        mMinGainLabel = new cJLabel(
            "Min Gain",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Gain limits are passed as raw values, 18944 to 35328, not as dB figures. The min and max
        // fields use the same range so either field can take any value the other allows.
        mMinGainTextField = new cJGainTextField(
            mAHNet, mScreenName + FormatObjectName("Min Gain Textfield"),
            18944,
            35328,
            true, null,mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mMinGainPanel, mMinGainLabel, mMinGainTextField);
        mMinGainTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mMinGainTextField);
        mMinGainPanel.setVisible(false);

        //////////////////////////////////////////////////////////////////////////////////////
        // Max gain components
        mMaxGainPanel = new JPanel();
        mMaxGainLabel = new cJLabel(
            "Max Gain",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        mMaxGainTextField = new cJGainTextField(
            mAHNet, mScreenName + FormatObjectName("Max Gain Textfield"),
            18944,
            35328,
            true, null,mFontManager,mTraceManager);

        AssembleLabeledComponentPanel(mMaxGainPanel, mMaxGainLabel, mMaxGainTextField);
        mMaxGainTextField.AddChangeListener(mGeneralControlListener);
        // The max gain field starts at the top of its range, 35328, while the min gain field keeps
        // its own default. Setting the value after the change listener is added means the general
        // listener is notified of this initial value.
        mMaxGainTextField.SetValue(35328);
        AddUserControlListener(mMaxGainTextField);
        mMaxGainPanel.setVisible(false);
        //////////////////////////////////////////////////////////////////////////////////////
        // Pickup components
        mPickupPanel = new JPanel();
        mPickupLabel = new cJLabel(
            "Fader Pick-up",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        mPickupSwitch = new cJLEDLatchingSwitch(
            mAHNet,
            mScreenName + FormatObjectName("Pikcup Switchname temp"),
            mImageManager.mSwitchImages.mLightGreyLEDSwitch,
            true,
            cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
            mTraceManager);
                
        AssembleLabeledComponentPanel(mPickupPanel, mPickupLabel, mPickupSwitch);
        mPickupPanel.setVisible(false);
        mPickupSwitch.addActionListener(mGeneralControlListener);
        //////////////////////////////////////////////////////////////////////////////////////
        // MIDI String component
        mMIDITextPanel = new JPanel();
        cJLabel MIDILabel = new cJLabel("Custom MIDI",
                                        cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                        mFontManager);


        MIDILabel.setAlignmentX(0.5f);
        // The keyboard limits input to the MIDI character set, and 44 is passed straight through
        // as given. It also casts the live manager to cDL5000SystemManager, so this window only
        // works when it is owned by that manager.
        mMIDIStringKeyboard = new cTextAreaKeyboard(
            ciLiveIdentity.CHAR_SET_MIDI,
            this,
            MIDILabel.getText(),
            44,
            false,
            (cDL5000SystemManager)mLiveManager,
            cTextAreaKeyboard.eKeyboardStyle.MIDI_KEYBOARD);

        mMIDITextArea = new cJKeyboardTextArea(this, mMIDIStringKeyboard, mFontManager);
        mMIDITextArea.setAlignmentX(0.5f);
        mMIDITextArea.SetRigidSize(250, 50);

        AssembleLabeledComponentPanel(mMIDITextPanel, MIDILabel, mMIDITextArea);
        mMIDITextPanel.setVisible(false);

        //////////////////////////////////////////////////////////////////////////////////////
        // Min val components
        mMinValPanel = new JPanel();
        mMinValLabel = new cJLabel(
            "Min Val",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        // MIDI-style range 0 to 127, shared with the max value field below. Nothing here forces
        // min to stay at or below max.
        mMinValTextField = new cJGeneralNumberTextField(
            mAHNet, mScreenName + FormatObjectName("Min Val Textfield"),
                0,
                127,
                mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mMinValPanel, mMinValLabel, mMinValTextField);
        mMinValTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mMinValTextField);
        mMinValPanel.setVisible(false);
        //////////////////////////////////////////////////////////////////////////////////////
        // Max val components
        mMaxValPanel = new JPanel();
        mMaxValLabel = new cJLabel(
            "Max Val",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        mMaxValTextField = new cJGeneralNumberTextField(
            mAHNet, mScreenName + FormatObjectName("Max Val Textfield"),
                0,
                127,
                mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mMaxValPanel, mMaxValLabel, mMaxValTextField);
        mMaxValTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mMaxValTextField);
        mMaxValPanel.setVisible(false);

        //////////////////////////////////////////////////////////////////////////////////////
        // Reverse components
        mReversePanel = new JPanel();
        mReverseLabel = new cJLabel(
            "Reverse",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        mReverseSwitch = new cJLEDLatchingSwitch(
            mAHNet,
            mScreenName + FormatObjectName("Reverse Switchname temp"),
            mImageManager.mSwitchImages.mLightGreyLEDSwitch,
            true,
            cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
            mTraceManager);

        AssembleLabeledComponentPanel(mReversePanel, mReverseLabel, mReverseSwitch);
        mReversePanel.setVisible(false);
        mReverseSwitch.addActionListener(mGeneralControlListener);
        //////////////////////////////////////////////////////////////////////////////////////
        ////////// Global preset add-ons
        //////////////////////////////////////////////////////////////////////////////////////

        // Preset number and label
        mPresetNumberPanel = new JPanel();

        // Preset number label
        mPresetNumberLabel = new cJLabel(
            "Scene",
            SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Preset number textfield
        mPresetNumberTextField = new cJGeneralNumberTextField(
            mAHNet,
            mScreenName + FormatObjectName("Preset Number Textfield"),
            1,
            250,
            mFontManager,
            mTraceManager);
        mPresetNumberTextField.SetRigidSize(76, 45);

        AssembleLabeledComponentPanel(mPresetNumberPanel, mPresetNumberLabel, mPresetNumberTextField);
        AddUserControlListener(mPresetNumberTextField);
        mPresetNumberTextField.AddChangeListener(mGeneralControlListener);
        // This textfield has two listeners: the general one that reacts to control changes, and a
        // preset listener. Both are notified of each change.
        mPresetNumberTextField.AddChangeListener(new cPresetNumberListener());

        // Preset name label
        mPresetNameLabel = new cJLabel("       ",
                                            SwingConstants.CENTER,
                                            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Load the current preset name
        mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[mPresetNumberTextField.getValue() - 1] + 1).mPatchName);

        //////////////////////////////////////////////////////////////////////////////////////
        ////////// Global combo scene add-ons
        //////////////////////////////////////////////////////////////////////////////////////

        // Combo scene number  and label
        mComboSceneNumberPanel = new JPanel();

        // Combo scene number label
        mComboSceneNumberLabel = new cJLabel(
            "Scene",
            SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Combo scene number textfield
        mComboSceneNumberTextField = new cJGeneralNumberTextField(
            mAHNet,
            mScreenName + FormatObjectName("Combo Scene Number Textfield"),
            1,
            250,
            mFontManager, mTraceManager);
        mComboSceneNumberTextField.SetRigidSize(76, 45);

        AssembleLabeledComponentPanel(mComboSceneNumberPanel, mComboSceneNumberLabel, mComboSceneNumberTextField);
        AddUserControlListener(mComboSceneNumberTextField);
        mComboSceneNumberTextField.AddChangeListener(mGeneralControlListener);
        // The combo scene textfield uses its own instance of the preset listener, in addition to
        // the general control listener.
        mComboSceneNumberTextField.AddChangeListener(new cPresetNumberListener());

        // Combo scene name label
        mComboSceneNameLabel = new cJLabel("       ",
                                            SwingConstants.CENTER,
                                            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                            mFontManager);

        // Load the current scene name
        mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[mComboSceneNumberTextField.getValue() - 1] + 1).mPatchName);
        
        
        //////////////////////////////////////////////////////////////////////////////////////
        ////////// Global FX unit add-ons
        //////////////////////////////////////////////////////////////////////////////////////

        // FX Unit number  and label
        mFXUnitPanel = new JPanel();

        // FX Unit label
        mFXUnitLabel = new cJLabel(
            "FX Unit",
            SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // FX Unit textfield
        mFXUnitTextField = new cJChannelStripTypeRangeTextField(
            cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
            mLiveManager,
            mAHNet,
            mScreenName + FormatObjectName("FX Unit Textfield"),
            mFontManager, mTraceManager);

        // The FX unit field uses the FX return range and the same 76 by 45 size as the scene
        // number fields.
        mFXUnitTextField.SetRigidSize(76, 45);

        AssembleLabeledComponentPanel(mFXUnitPanel, mFXUnitLabel, mFXUnitTextField);
        AddUserControlListener(mFXUnitTextField);
        mFXUnitTextField.AddChangeListener(mGeneralControlListener);

        //////////////////////////////////////////////////////////////////////////////////////
        // FX Stereo side component
        mFXStereoSideCombo = new cJComboBox(
            this,
            eStereoSide.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet,mScreenName + FormatObjectName("FX Stereo Side Combo"),
            mFontManager, mTraceManager);
        mFXStereoSideCombo.SetRigidSize(200, 35);
        mFXStereoSideCombo.addItemListener(mGeneralControlListener);
        // The stereo side combo defaults to LEFT, which is index 0 of eStereoSide.
        mFXStereoSideCombo.setSelectedIndex(0);

        mFXStereoSideLabel = new cJLabel(
            "Left/Right",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        mFXStereoSidePanel = new JPanel();

        AssembleLabeledComponentPanel(
            mFXStereoSidePanel, mFXStereoSideLabel, mFXStereoSideCombo);

        // hide all

        HideAll();

    }   
}
