package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLEDLatchingSwitch.eLEDSwtichStyle;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.ilive.cBankSwitcherManagerMess.eJavaSelectMode;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cLCDBacklightColours.eLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStripConfig;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageIcon;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class cChannelConfigurationWin extends cDL5000WindowBase implements iStripControlNetObjectParent{

    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

    private cFontManager mFontManager;

    private cDL5000ButtonImages mSMButtonImages;

    //Layer of encapsulation panels
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mSelectionTypePanel;
    private cJPanelImageBorder mChannelSelectByChannelTypePanel;
    private cJPanelImageBorder mChannelSelectByStripPanel;
    private cJPanelImageBorder mColourSelectPanel;
    private cJPanelImageBorder mNameChangePanel;

    //Used for preventing multiple keyboard selection
    boolean mKeyboardShowing = false;

    private enum eChannelSelectState{
        CHANNEL_TYPE,
        SINGLE_SURFACE_STRIP,
        MULTIPLE_SURFACE_STRIP,
    };
    private eChannelSelectState mCurrentState;

    private cJLabel mTitleLabel;

    // strip channel assign widgets
    private JPanel mStripAssignmentPanel;
    private JPanel mChannelAssignmentPanel;
    private cJLEDLatchingSwitch mStripAssignmentSwitch;
    private cJLEDLatchingSwitch mChannelAssignmentSwitch;
    private cJLabel mStripAssignmentLabel;
    private cJLabel mChannelAssignmentLabel;
    private cJLabel mSelectionTypeTitleLabel;
    private cJLabel mSelectionTypeNoteLabel;

    private String mStripSelectNote = "Select Channel by Strip";
    private String mChannelSelectNote = "Select Channel by Channel Type";

    // channel select via type
    private cJLabel mChannelSelectByTypeTitleLabel;
    private cJLabel mTypeLabel;
    private cJComboBox mTypeComboBox;
    private JPanel mTypePanel;
    private JPanel mSingleAssignmentPanel;
    private JPanel mBlockAssignmentPanel;
    private cJLEDLatchingSwitch mSingleAssignmentSwitch;
    private cJLEDLatchingSwitch mBlockAssignmentSwitch;
    private cJLabel mSingleAssignmentLabel;
    private cJLabel mBlockAssignmentLabel;
    private cJLabel mStripSingleMultiTitleLabel;
    private cJLabel mStripSingleMultiSelectNoteLabel;
    private String mSingleStripNote = "Select a Strip";
    private String mBlockStartStripNote = "Select a Start Strip";
    private String mBlockEndStripNote = "Select an End Strip";
    private  String mAssignChannelColourNote = "Assign Channel Colour";
    // select widgets
    private cJRadioButton mRangeButton;
    private cJRadioButton mAllButton;
    private cJRadioButton mMonoButton;
    private cJRadioButton mStereoButton;
    private JPanel mButtonPanel;
    // start / end
    private cJLabel mStartChannelNumberLabel;
    private cJChannelStripTypeRangeTextField mStartChannelNumberTextField;
    private JPanel mStartChannelNumberPanel;
    private cJLabel mEndChannelNumberLabel;
    private cJChannelStripTypeRangeTextField mEndChannelNumberTextField;
    private JPanel mEndChannelNumberPanel;

    //Colour selection components
    private cJLabel mColourSelectTitleLabel;
    private cJLabel mColourLabel;
    private cJComboBox mColourComboBox;
    private JPanel mColourPanel;

    //Name getting and setting components
    private cJLabel mNameLabel;
    private cJKeyboardTextField mNameKeyboard;
    private JPanel mNamePanel;
    private cJButton mNameResetButton;
    private cJButton mApplyButton;
    private cMessagePanel mBlankNameMessage;

    //Current strip selection
    private boolean mBlockChannelFirstSelection;
    private int mFromStripNumber;
    private int mToStripNumber;
    private cStripConfig mFromStripConfig;
    private cStripConfig mToStripConfig;
    private cChannelConfigurationWin mThis = this;

    private enum eChannelTypeComboItem{
        IP_TYPE ("Input", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL),
        FX_RET_TYPE ("Input FX", cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL),
        MONO_GP_TYPE ("Mono Group", cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
        STEREO_GP_TYPE ("Stereo Group", cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL),
        MONO_AUX_TYPE ("Mono Aux", cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
        STEREO_AUX_TYPE ("Stereo Aux", cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL),
        MONO_FX_TYPE ("Mono FX", cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL),
        STEREO_FX_TYPE ("Stereo FX", cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL),
        MAIN_CHAN_TYPE ("Main", cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
        MONO_MAT_TYPE ("Mono Matrix", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
        STEREO_MAT_TYPE ("Stereo Matrix", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL),
        DCA_TYPE ("DCA", cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL),
        WEDGE_TYPE ("Wedge", cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL),
        IEM_TYPE ("IEM", cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
        String Desc;
        eChannelStripType Type;
        eChannelTypeComboItem(String Desc, eChannelStripType Type){this.Desc = Desc; this.Type = Type;}

        @Override
        public String toString(){return Desc;}
    };
    private static final cLCDBacklightColours.eLCDBacklightColours[] BACKLIGHT_COLOURS =
            cIdentity.SELECTABLE_BACKLIGHT_COLOURS;

    private cChannelTypeComboBoxListener mChannelTypeComboBoxListener;
    private cRadioButtonListener mRadioButtonListener;
    private cChannelNumberTextfieldListener mChannelNumberTextfieldListener;
    private cChannelColourComboBoxListener mChannelColourComboBoxListener;
    private cChannelNameChangedListener mChannelNameChangedListener;
    private cStageBoxHotplugListener mStageBoxHotplugListener;

    //User control variables
    private boolean mCurrentlyDisplayed;
    private boolean mFirstTime;

    //Used for Java select
    private cStripControlManager mStripControlManager;

    /**
     * Builds all panels, then installs listeners before InitialiseComponents. InitialiseComponents
     * calls listener methods directly and depends on mChannelTypeComboBoxListener and the others
     * being non-null.
     */
    public cChannelConfigurationWin(cDL5000SystemManager DL5000SystemManager)
    {
        super(new GridBagLayout(), DL5000SystemManager);

        //Set the background to match the rest of the application
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
        mFontManager = mLiveManager.GetFontManager();
        mSMButtonImages = mImageManager.mDL5000ButtonImages;
        mStripControlManager = ((cDL5000SystemManager) mLiveManager).GetStripControlManager();

        //Set initial state, can be changed at runtime
        mCurrentState = eChannelSelectState.SINGLE_SURFACE_STRIP;

        //Create the components of each panel
        CreateBackgroundImagePanelLayer();
        CreateTitleBarComponents();
        CreateSelectionTypeComponents();
        CreateChanelSelectByTypeComponents();
        CreateChannelSelectByStripComponents();
        CreateColourSelectComponents();

        //Install listeners for everything
        InstalListners();

        //Call all initialise methods for core components
        InitialiseComponents();

        //Layout all components
        LayoutComponents(DL5000SystemManager);

        //Set up dynamic variables
        mCurrentlyDisplayed = true;

        //The first select mode change is handled in StoreJavaSelectMode
        mFirstTime = true;

        // Registers with the strip control manager last, after every component and the state
        // exist, because its callbacks use them.
        mStripControlManager.AddWindowToStripControlEventListenerList(this);
    }

    /**
     * Each change listener added in InstalListners has to be removed for the same five channel
     * type keys, or the live manager keeps calling a destructed window.
     */
    private void RemoveListeners(){
        if(mChannelNameChangedListener != null){
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                    eChannelStripType.DCA_CHANNEL,
                    mChannelNameChangedListener,null);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                    eChannelStripType.FX_RETURN_CHANNEL,
                    mChannelNameChangedListener,null);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                    eChannelStripType.INPUT_CHANNEL,
                    mChannelNameChangedListener,null);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                    eChannelStripType.MIXES_CHANNEL_TYPES,
                    mChannelNameChangedListener,null);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                    eChannelStripType.MONITOR_TYPES,
                    mChannelNameChangedListener,null);
            mChannelNameChangedListener = null;
        }
        if(mStageBoxHotplugListener != null){
            mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
            mStageBoxHotplugListener = null;
        }
    }
    @Override
    public void Destruct(){
        RemoveListeners();
        if(mStripControlManager != null){
            mStripControlManager.RemoveWindowFromStripControlEventListenerList(this);
            mStripControlManager = null;
        }
        if(mTypeComboBox != null){
            mTypeComboBox.Destruct();
            mTypeComboBox = null;
        }
        if(mStartChannelNumberTextField != null){
            mStartChannelNumberTextField.Destruct();
            mStartChannelNumberTextField = null;
        }
        if(mEndChannelNumberTextField != null){
            mEndChannelNumberTextField.Destruct();
            mEndChannelNumberTextField = null;
        }
        if(mColourComboBox != null){
            mColourComboBox.Destruct();
            mColourComboBox = null;
        }
        if (mStripAssignmentSwitch!=null){
            mStripAssignmentSwitch.Destruct();
            mStripAssignmentSwitch=null;
        }
        if (mChannelAssignmentSwitch!=null){
            mChannelAssignmentSwitch.Destruct();
            mChannelAssignmentSwitch=null;
        }
        if (mSingleAssignmentSwitch!=null){
            mSingleAssignmentSwitch.Destruct();
            mSingleAssignmentSwitch = null;
        }
        if(mBlockAssignmentSwitch != null){
            mBlockAssignmentSwitch.Destruct();
            mBlockAssignmentSwitch = null;
        }
        super.Destruct();
    }

    private void CreateBackgroundImagePanelLayer(){
        //Set up local size variables
        Dimension SelectionTypeSize =
                new Dimension(790, 144);
        Dimension ChanSelSize = new Dimension(790, 210);
        Dimension ColSelSize = new Dimension(520, 144);
        Dimension NameChgSize =  new Dimension(265, 144);

        //Background panels used to encapsulate windw parts for layout and graphic purposes
        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,
                                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
                                cIdentity.TITLE_PANEL_SIZE);

        mSelectionTypePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                SelectionTypeSize);

        mChannelSelectByChannelTypePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                ChanSelSize);

        mChannelSelectByStripPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                ChanSelSize);

        mColourSelectPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                ColSelSize);

        mNameChangePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                NameChgSize);

        //Set up panel layouts
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));


        GridBagConstraints GBConst = new GridBagConstraints();

        //Add title bar panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mTitleBarPanel , GBConst);

        //Add selection type panel
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mSelectionTypePanel, GBConst);

        //Add chanel select by type panel
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        // Both selection panels share grid cell (0,2). Only one is visible at a time, and the mode
        // switches handle that.
        add(mChannelSelectByChannelTypePanel, GBConst);
        add(mChannelSelectByStripPanel, GBConst);

        //Add colour select panel
        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mColourSelectPanel, GBConst);

        //Add name change select panel
        GBConst.gridx = 1;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mNameChangePanel, GBConst);
    }
    
    private void InstalListners(){

        //Set up channel selection listeners for adjuster buttons
        cSelectionTypeButtonAdapter ChannelSelectionButtonAdapter = new cSelectionTypeButtonAdapter();
        mStripAssignmentSwitch.addMouseListener(ChannelSelectionButtonAdapter);
        mChannelAssignmentSwitch.addMouseListener(ChannelSelectionButtonAdapter);

        //Set up channel-strip selection listeners for adjuster buttons
        cStripSingleBlockButtonAdapter StripSingleBlockButtonAdapter = new cStripSingleBlockButtonAdapter();
        mSingleAssignmentSwitch.addMouseListener(StripSingleBlockButtonAdapter);
        mBlockAssignmentSwitch.addMouseListener(StripSingleBlockButtonAdapter);

        //Set up combobox listeners, used to correctly display information when the user
        //changes their selection
        mChannelTypeComboBoxListener = new cChannelTypeComboBoxListener();
        mTypeComboBox.addItemListener(mChannelTypeComboBoxListener);

        //Set up radio button listen
        mRadioButtonListener = new cRadioButtonListener();
        mRangeButton.addActionListener(mRadioButtonListener);
        mAllButton.addActionListener(mRadioButtonListener);
        mMonoButton.addActionListener(mRadioButtonListener);
        mStereoButton.addActionListener(mRadioButtonListener);

        //Set up channel number textfield listeners to ensure that the correct
        //colour of a channel is listened to
        mChannelNumberTextfieldListener = new cChannelNumberTextfieldListener();
        mStartChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        mEndChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);

        //Set up colour component listeners to activate apply button
        mChannelColourComboBoxListener = new cChannelColourComboBoxListener();
        mColourComboBox.addItemListener(mChannelColourComboBoxListener);

        //Listen to when the user pushes enter on the name keyboard
        mNameKeyboard.AddEnterPressedListener(new cChannelNameEnterPressedListener());

        //Set up name reset button listener
        mNameResetButton.addActionListener(new cChannelNameResetButtonAdapter());

        //Set up apply button listener
        mApplyButton.addMouseListener(new cApplyButtonAdapter());

        //Add channel names listeners to keep up to date with channel name
        //changes
        mChannelNameChangedListener = new cChannelNameChangedListener();
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.DCA_CHANNEL,
                                                        mChannelNameChangedListener,null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.FX_RETURN_CHANNEL,
                                                        mChannelNameChangedListener,null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.INPUT_CHANNEL,
                                                        mChannelNameChangedListener,null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES,
                                                        mChannelNameChangedListener,null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MONITOR_TYPES,
                                                        mChannelNameChangedListener,null);
        mStageBoxHotplugListener = new cStageBoxHotplugListener();
        mLiveManager.AddSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
    }

    private void CreateTitleBarComponents(){

        mTitleLabel = new cJLabel("", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
        // A null config gives the generic "NAME AND COLOUR" title.
        SetTitleString(null);
    }
    private void CreateSelectionTypeComponents(){

        mStripAssignmentPanel = new JPanel();
        mChannelAssignmentPanel = new JPanel();
        mStripAssignmentLabel = new cJLabel("Strip Select", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mChannelAssignmentLabel = new cJLabel("Channel Select", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        
        mStripAssignmentSwitch = new cJLEDLatchingSwitch(mAHNet, 
                                                        "Channel Configuration Strip Assign Switch",
                                                        mImageManager.mSwitchImages.mLightGreyLEDSwitch,
                                                        true, eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
                                                        mTraceManager);
        mChannelAssignmentSwitch = new cJLEDLatchingSwitch(mAHNet,
                                                        "Channel Configuration Channel Assign Switch",
                                                        mImageManager.mSwitchImages.mLightGreyLEDSwitch,
                                                        true, eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
                                                        mTraceManager);

        AssembleLabeledComponentPanel(mStripAssignmentPanel, mStripAssignmentLabel, mStripAssignmentSwitch);
        AssembleLabeledComponentPanel(mChannelAssignmentPanel, mChannelAssignmentLabel, mChannelAssignmentSwitch);

        mSelectionTypeTitleLabel = new cJLabel("Channel Selection Mode",
                                                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mStripAssignmentSwitch.SetSwitchState(eSwitchState.ON);
        
        mSelectionTypeNoteLabel = new cJLabel(mStripSelectNote,
                                                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
    }

    private void CreateChanelSelectByTypeComponents(){

        mChannelSelectByTypeTitleLabel = new cJLabel("Channel Selection By Type",
                                                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        mTypePanel = new JPanel();
        mTypeLabel = new cJLabel("Channel Type", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mTypeComboBox = new cJComboBox(this, eChannelTypeComboItem.values(),
                                        mAHNet, "Colour Assignment Channel Type Combobox",
                                        mFontManager,
                                        mTraceManager);
        mTypeComboBox.SetRigidSize(200, 35);
        AssembleLabeledComponentPanel(mTypePanel, mTypeLabel, mTypeComboBox);

        mRangeButton = new cJRadioButton("Range", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, mFontManager);
        mAllButton = new cJRadioButton("All", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, mFontManager);
        mMonoButton = new cJRadioButton("All Mono", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, mFontManager);
        mStereoButton = new cJRadioButton("All Stereo", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, mFontManager);

        ButtonGroup mButtonGroup = new ButtonGroup();
        mButtonGroup.add(mRangeButton);
        mButtonGroup.add(mAllButton);
        mButtonGroup.add(mMonoButton);
        mButtonGroup.add(mStereoButton);

        Dimension ButtonPadding = new Dimension(0, 13);
        JPanel ResizingButtonPanel = new JPanel();
        ResizingButtonPanel.setLayout(new BoxLayout(ResizingButtonPanel, BoxLayout.Y_AXIS));
        ResizingButtonPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        ResizingButtonPanel.add(mRangeButton);
        ResizingButtonPanel.add(Box.createRigidArea(ButtonPadding));
        ResizingButtonPanel.add(mAllButton);
        ResizingButtonPanel.add(Box.createRigidArea(ButtonPadding));
        ResizingButtonPanel.add(mMonoButton);
        ResizingButtonPanel.add(Box.createRigidArea(ButtonPadding));
        ResizingButtonPanel.add(mStereoButton);
        ResizingButtonPanel.add(Box.createVerticalGlue());

        mButtonPanel = new JPanel();
        mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.X_AXIS));
        mButtonPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mButtonPanel.add(ResizingButtonPanel);
        mButtonPanel.add(Box.createHorizontalGlue());

        mStartChannelNumberPanel = new JPanel();
        mStartChannelNumberLabel = new cJLabel("Start Channel",
                                                cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mStartChannelNumberTextField = new cJChannelStripTypeRangeTextField(eChannelStripType.INPUT_CHANNEL,
                                                            mLiveManager,
                                                            mAHNet,
                                                            "Colour Assignment Start Channel Number Textfield",
                                                            mFontManager,
                                                            mTraceManager);
        AddUserControlListener(mStartChannelNumberTextField);
        AssembleLabeledComponentPanel(mStartChannelNumberPanel, mStartChannelNumberLabel, mStartChannelNumberTextField);

        mEndChannelNumberPanel = new JPanel();
        mEndChannelNumberLabel = new cJLabel("End Channel",
                                                cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mEndChannelNumberTextField = new cJChannelStripTypeRangeTextField(eChannelStripType.INPUT_CHANNEL,
                                                            mLiveManager,
                                                            mAHNet,
                                                            "Colour Assignment End Channel Number Textfield",
                                                            mFontManager,
                                                            mTraceManager);
        AddUserControlListener(mEndChannelNumberTextField);
        AssembleLabeledComponentPanel(mEndChannelNumberPanel, mEndChannelNumberLabel, mEndChannelNumberTextField);
    }
    private void CreateChannelSelectByStripComponents(){
        mBlockAssignmentPanel = new JPanel();
        mSingleAssignmentPanel = new JPanel();
        mSingleAssignmentLabel = new cJLabel("Single Strip Select", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mBlockAssignmentLabel = new cJLabel("Block Strip Select", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSingleAssignmentSwitch = new cJLEDLatchingSwitch(mAHNet,
                                                        "Channel Configuration Single Assign Switch", 
                                                        mImageManager.mSwitchImages.mLightGreyLEDSwitch,
                                                        true, eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, 
                                                        mTraceManager);
        mBlockAssignmentSwitch = new cJLEDLatchingSwitch(mAHNet, 
                                                        "Channel Configuration Block Assign Switch", 
                                                        mImageManager.mSwitchImages.mLightGreyLEDSwitch,
                                                        true, eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, 
                                                        mTraceManager);

        AssembleLabeledComponentPanel(mSingleAssignmentPanel, mSingleAssignmentLabel, mSingleAssignmentSwitch);
        AssembleLabeledComponentPanel(mBlockAssignmentPanel, mBlockAssignmentLabel, mBlockAssignmentSwitch);

        mStripSingleMultiTitleLabel = new cJLabel("Channel Selection By Strip",
                                                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mStripSingleMultiSelectNoteLabel = new cJLabel(mSingleStripNote,
                                                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSingleAssignmentSwitch.SetSwitchState(eSwitchState.ON);
    }
    private void CreateColourSelectComponents(){

        mColourSelectTitleLabel = new cJLabel(mAssignChannelColourNote,
                                                cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        mColourPanel = new JPanel();
        mColourLabel = new cJLabel("Colour", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mColourComboBox = new cJComboBox(this, BACKLIGHT_COLOURS, new cJLCDBacklightColourCellRenderer(mFontManager),
                                            mAHNet, "Colour Assignment Channel Backlight Colour Combobox",
                                            mFontManager,
                                            mTraceManager);
        mColourComboBox.SetRigidSize(200, 35);
        AssembleLabeledComponentPanel(mColourPanel, mColourLabel, mColourComboBox);

        mNamePanel = new JPanel(new GridBagLayout());
        mNamePanel.setBackground(null);
        mNamePanel.setOpaque(false);

        mNameLabel = new cJLabel("Name", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mNameResetButton = new cJButton("Reset", mSMButtonImages.mMedium, mFontManager);
        mNameKeyboard = new cJKeyboardTextField(this,
                new cImediateApplyQuickMenuStringKeyboard(this,mNameLabel.getText(),false,
                        cQuickMenuStringXMLKeys.eQuickStringType.CHANNEL_NAME,
                        (cDL5000SystemManager) mLiveManager),
                        "", 8, mFontManager);
        EnableNameEditing(false);

        GridBagConstraints NamePanelGBConst = new GridBagConstraints();

        //Add Label to panel
        NamePanelGBConst.gridx = 0;
        NamePanelGBConst.gridy = 0;
        NamePanelGBConst.gridwidth = 1;
        NamePanelGBConst.gridheight = 1;
        NamePanelGBConst.fill = GridBagConstraints.BOTH;
        NamePanelGBConst.anchor = GridBagConstraints.CENTER;
        NamePanelGBConst.insets = new Insets(0, 3, 0, 0);
        NamePanelGBConst.weightx = 1.0;
        NamePanelGBConst.weighty = 1.0;

        mNamePanel.add(mNameLabel, NamePanelGBConst);

        //Add keyboard to panel
        NamePanelGBConst.gridx = 0;
        NamePanelGBConst.gridy = 1;
        NamePanelGBConst.gridwidth = 2;
        NamePanelGBConst.gridheight = 1;
        NamePanelGBConst.fill = GridBagConstraints.NONE;
        NamePanelGBConst.anchor = GridBagConstraints.CENTER;
        NamePanelGBConst.insets = new Insets(0, 0, 0, 0);
        NamePanelGBConst.weightx = 1.0;
        NamePanelGBConst.weighty = 1.0;

        mNamePanel.add(mNameKeyboard, NamePanelGBConst);

        //Add reset button to panel
        NamePanelGBConst.gridx = 0;
        NamePanelGBConst.gridy = 2;
        NamePanelGBConst.gridwidth = 2;
        NamePanelGBConst.gridheight = 1;
        NamePanelGBConst.fill = GridBagConstraints.NONE;
        NamePanelGBConst.anchor = GridBagConstraints.CENTER;
        NamePanelGBConst.insets = new Insets(0, 0, 0, 0);
        NamePanelGBConst.weightx = 1.0;
        NamePanelGBConst.weighty = 1.0;

        mNamePanel.add(mNameResetButton, NamePanelGBConst);

        //Create a message panel, this will be displayed if
        //the name enter button is pressed and no name has been
        //typed. It describes the reason why no name was applied
        mBlankNameMessage = new cMessagePanel(this,"Error",
                                                    "Channel Name Blank",
                                                    cMessagePanel.eMessageType.OK_MESSAGE,
                                                    eMessageIcon.ERROR_ICON,mLiveManager);

        mApplyButton = new cJButton("Apply", mSMButtonImages.mTickedApply, mFontManager);
        //By default this is disabled, it is enabled at the appropriate
        //time only.
        mApplyButton.setEnabled(false);
    }


    private void InitialiseComponents(){

        //Set initial state, this sets combo boxes and panels to correct state
        mCurrentState = eChannelSelectState.SINGLE_SURFACE_STRIP;
        mChannelSelectByChannelTypePanel.setVisible(false);
        mChannelSelectByStripPanel.setVisible(true);

        //Set radio button to range
        mRangeButton.setSelected(true);

        //Set initial channel type to be the input channel
        mTypeComboBox.setSelectedItem(eChannelTypeComboItem.IP_TYPE);
        // Called directly because setSelectedItem may fire no event before the listener is
        // attached, or may find the item already selected. This sets the radio visibility and the
        // range field types.
        mChannelTypeComboBoxListener.CheckSelectionChanged();

        //Now set the combo box to the right state
        mColourComboBox.setSelectedItem(eLCDBacklightColours.LCD_BACKLIGHT_OFF);
        EnableNameEditing(false);
        mColourComboBox.setEnabled(false);

        mBlockChannelFirstSelection = true;
        mFromStripConfig = null;
        mToStripConfig = null;
    }
    private void LayoutComponents(cDL5000SystemManager DL5000SystemManager){

        LayoutTitleBarComponents(DL5000SystemManager);
        LayoutSelectionTypeComponents();
        LayoutChanelSelectByChannelTypeComponents();
        LayoutChanelSelectByStripComponents();
        LayoutColourSelectComponents();
        LayoutNameChangeComponents();
    }

    private void LayoutTitleBarComponents(cDL5000SystemManager DL5000SystemManager){
        mTitleBarPanel.removeAll();
        //Add title label to panel
        mTitleBarPanel.add(mTitleLabel);
        mTitleBarPanel.add(Box.createHorizontalGlue());
        //Add help button to panel
        mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Name and Colour", DL5000SystemManager));
    }

    private void LayoutSelectionTypeComponents(){

        GridBagConstraints StripSelectionPanelGBConst = new GridBagConstraints();
        //Add label to panel
        StripSelectionPanelGBConst.gridx = 0;
        StripSelectionPanelGBConst.gridy = 0;
        StripSelectionPanelGBConst.gridwidth = 1;
        StripSelectionPanelGBConst.gridheight = 1;
        StripSelectionPanelGBConst.fill = GridBagConstraints.NONE;
        StripSelectionPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        StripSelectionPanelGBConst.insets = new Insets(5, 5, 10, 0);
        StripSelectionPanelGBConst.weightx = 0.0;
        StripSelectionPanelGBConst.weighty = 0.0;
        
        mSelectionTypePanel.add(mSelectionTypeTitleLabel, StripSelectionPanelGBConst);

        //Create button panel to group all the buttons together
        JPanel ButtonPanel = new JPanel();
        ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.LINE_AXIS));
        ButtonPanel.setOpaque(false);
        ButtonPanel.add(Box.createHorizontalGlue());
        ButtonPanel.add(mStripAssignmentPanel);
        ButtonPanel.add(Box.createRigidArea(new Dimension(250,0)));
        ButtonPanel.add(mChannelAssignmentPanel);
        ButtonPanel.add(Box.createHorizontalGlue());

        //Add button panel
        StripSelectionPanelGBConst.gridx = 0;
        StripSelectionPanelGBConst.gridy = 1;
        StripSelectionPanelGBConst.gridwidth = 2;
        StripSelectionPanelGBConst.gridheight = 1;
        StripSelectionPanelGBConst.fill = GridBagConstraints.BOTH;
        StripSelectionPanelGBConst.anchor = GridBagConstraints.CENTER;
        StripSelectionPanelGBConst.insets = new Insets(0, 0, 0, 0);
        StripSelectionPanelGBConst.weightx = 1.0;
        StripSelectionPanelGBConst.weighty = 1.0;

        mSelectionTypePanel.add(ButtonPanel, StripSelectionPanelGBConst);

        //Add channel type note label
        JPanel SelectionTypeNotePanel = new JPanel();
        SelectionTypeNotePanel.setOpaque(false);
        SelectionTypeNotePanel.add(mSelectionTypeNoteLabel);
        StripSelectionPanelGBConst.gridx = 0;
        StripSelectionPanelGBConst.gridy = 2;
        StripSelectionPanelGBConst.gridwidth = 2;
        StripSelectionPanelGBConst.gridheight = 1;
        StripSelectionPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
        StripSelectionPanelGBConst.anchor = GridBagConstraints.CENTER;
        StripSelectionPanelGBConst.insets = new Insets(0, 0, 0, 0);
        StripSelectionPanelGBConst.weightx = 1.0;
        StripSelectionPanelGBConst.weighty = 0.0;

        mSelectionTypePanel.add(SelectionTypeNotePanel, StripSelectionPanelGBConst);

    }

    private void LayoutChanelSelectByChannelTypeComponents(){

        GridBagConstraints ChanelSelectPanelGBConst = new GridBagConstraints();

        //Add title label to panel
        ChanelSelectPanelGBConst.gridx = 0;
        ChanelSelectPanelGBConst.gridy = 0;
        ChanelSelectPanelGBConst.gridwidth = 1;
        ChanelSelectPanelGBConst.gridheight = 1;
        ChanelSelectPanelGBConst.fill = GridBagConstraints.NONE;
        ChanelSelectPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        ChanelSelectPanelGBConst.insets = new Insets(5, 5, 0, 0);
        ChanelSelectPanelGBConst.weightx = 0.0;
        ChanelSelectPanelGBConst.weighty = 0.0;

        mChannelSelectByChannelTypePanel.add(mChannelSelectByTypeTitleLabel, ChanelSelectPanelGBConst);

        //Add type panel to panel
        ChanelSelectPanelGBConst.gridx = 0;
        ChanelSelectPanelGBConst.gridy = 1;
        ChanelSelectPanelGBConst.gridwidth = 1;
        ChanelSelectPanelGBConst.gridheight = 1;
        ChanelSelectPanelGBConst.fill = GridBagConstraints.VERTICAL;
        ChanelSelectPanelGBConst.anchor = GridBagConstraints.CENTER;
        ChanelSelectPanelGBConst.insets = new Insets(30, 30, 0, 0);
        ChanelSelectPanelGBConst.weightx = 0.0;
        ChanelSelectPanelGBConst.weighty = 1.0;

        mChannelSelectByChannelTypePanel.add(mTypePanel, ChanelSelectPanelGBConst);

        //Add button panel to panel
        ChanelSelectPanelGBConst.gridx = 1;
        ChanelSelectPanelGBConst.gridy = 0;
        ChanelSelectPanelGBConst.gridwidth = 1;
        ChanelSelectPanelGBConst.gridheight = 2;
        ChanelSelectPanelGBConst.fill = GridBagConstraints.VERTICAL;
        ChanelSelectPanelGBConst.anchor = GridBagConstraints.CENTER;
        ChanelSelectPanelGBConst.insets = new Insets(25, 140, 0, 0);
        ChanelSelectPanelGBConst.weightx = 0.0;
        ChanelSelectPanelGBConst.weighty = 1.0;

        mChannelSelectByChannelTypePanel.add(mButtonPanel, ChanelSelectPanelGBConst);

        //Put start and end channel number panels in same place, but laid out 
        //vertically, with flexing space above and below
        JPanel TempPanel = new JPanel();
        TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.Y_AXIS));
        TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        TempPanel.add(Box.createVerticalGlue());
        TempPanel.add(mStartChannelNumberPanel);
        TempPanel.add(Box.createVerticalGlue());
        TempPanel.add(mEndChannelNumberPanel);
        TempPanel.add(Box.createVerticalGlue());

        //Stick this into another panel to lay them out correctly
        JPanel TempOuterPanel = new JPanel();
        TempOuterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        TempOuterPanel.setLayout(new BoxLayout(TempOuterPanel, BoxLayout.X_AXIS));
        TempOuterPanel.add(Box.createHorizontalGlue());
        TempOuterPanel.add(TempPanel);
        //Create horizontal separator
        TempOuterPanel.add(Box.createRigidArea(new Dimension(85, 0)));

        ChanelSelectPanelGBConst.gridx = 2;
        ChanelSelectPanelGBConst.gridy = 0;
        ChanelSelectPanelGBConst.gridwidth = GridBagConstraints.REMAINDER;
        ChanelSelectPanelGBConst.gridheight = 2;
        ChanelSelectPanelGBConst.fill = GridBagConstraints.BOTH;
        ChanelSelectPanelGBConst.anchor = GridBagConstraints.LINE_START;
        ChanelSelectPanelGBConst.insets = new Insets(0, 8, 0, 0);
        ChanelSelectPanelGBConst.weightx = 1.0;
        ChanelSelectPanelGBConst.weighty = 1.0;

        mChannelSelectByChannelTypePanel.add(TempOuterPanel, ChanelSelectPanelGBConst);

    }
    private void LayoutChanelSelectByStripComponents(){

        GridBagConstraints StripSelectionPanelGBConst = new GridBagConstraints();
        //Add label to panel
        StripSelectionPanelGBConst.gridx = 0;
        StripSelectionPanelGBConst.gridy = 0;
        StripSelectionPanelGBConst.gridwidth = 1;
        StripSelectionPanelGBConst.gridheight = 1;
        StripSelectionPanelGBConst.fill = GridBagConstraints.NONE;
        StripSelectionPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        StripSelectionPanelGBConst.insets = new Insets(5, 5, 10, 0);
        StripSelectionPanelGBConst.weightx = 0.0;
        StripSelectionPanelGBConst.weighty = 0.0;

        mChannelSelectByStripPanel.add(mStripSingleMultiTitleLabel, StripSelectionPanelGBConst);

        //Create button panel to group all the buttons together
        JPanel ButtonPanel = new JPanel();
        ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.LINE_AXIS));
        ButtonPanel.setOpaque(false);
        ButtonPanel.add(Box.createHorizontalGlue());
        ButtonPanel.add(mSingleAssignmentPanel);
        ButtonPanel.add(Box.createRigidArea(new Dimension(250,0)));
        ButtonPanel.add(mBlockAssignmentPanel);
        ButtonPanel.add(Box.createHorizontalGlue());

        //Add button panel
        StripSelectionPanelGBConst.gridx = 0;
        StripSelectionPanelGBConst.gridy = 1;
        StripSelectionPanelGBConst.gridwidth = 2;
        StripSelectionPanelGBConst.gridheight = 1;
        StripSelectionPanelGBConst.fill = GridBagConstraints.BOTH;
        StripSelectionPanelGBConst.anchor = GridBagConstraints.CENTER;
        StripSelectionPanelGBConst.insets = new Insets(0, 0, 0, 0);
        StripSelectionPanelGBConst.weightx = 1.0;
        StripSelectionPanelGBConst.weighty = 1.0;

        mChannelSelectByStripPanel.add(ButtonPanel, StripSelectionPanelGBConst);

        //Add strip note label
        JPanel SingleMultiStripNotePanel = new JPanel();
        SingleMultiStripNotePanel.setOpaque(false);
        SingleMultiStripNotePanel.add(mStripSingleMultiSelectNoteLabel);
        StripSelectionPanelGBConst.gridx = 0;
        StripSelectionPanelGBConst.gridy = 2;
        StripSelectionPanelGBConst.gridwidth = 2;
        StripSelectionPanelGBConst.gridheight = 1;
        StripSelectionPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
        StripSelectionPanelGBConst.anchor = GridBagConstraints.CENTER;
        StripSelectionPanelGBConst.insets = new Insets(0, 0, 0, 0);
        StripSelectionPanelGBConst.weightx = 1.0;
        StripSelectionPanelGBConst.weighty = 0.0;

        mChannelSelectByStripPanel.add(SingleMultiStripNotePanel, StripSelectionPanelGBConst);

    }

    private void LayoutColourSelectComponents(){

        GridBagConstraints ColourSelectPanelGBConst = new GridBagConstraints();

        //Add label to panel
        ColourSelectPanelGBConst.gridx = 0;
        ColourSelectPanelGBConst.gridy = 0;
        ColourSelectPanelGBConst.gridwidth = 1;
        ColourSelectPanelGBConst.gridheight = 1;
        ColourSelectPanelGBConst.fill = GridBagConstraints.NONE;
        ColourSelectPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        ColourSelectPanelGBConst.insets = new Insets(5, 5, 0, 0);
        ColourSelectPanelGBConst.weightx = 0.0;
        ColourSelectPanelGBConst.weighty = 0.0;

        mColourSelectPanel.add(mColourSelectTitleLabel, ColourSelectPanelGBConst);

        //Add colour panel
        ColourSelectPanelGBConst.gridx = 0;
        ColourSelectPanelGBConst.gridy = 1;
        ColourSelectPanelGBConst.gridwidth = 1;
        ColourSelectPanelGBConst.gridheight = 1;
        ColourSelectPanelGBConst.fill = GridBagConstraints.NONE;
        ColourSelectPanelGBConst.anchor = GridBagConstraints.LINE_START;
        ColourSelectPanelGBConst.insets = new Insets(0, 30, 30, 0);
        ColourSelectPanelGBConst.weightx = 0.0;
        ColourSelectPanelGBConst.weighty = 0.0;

        mColourSelectPanel.add(mColourPanel, ColourSelectPanelGBConst);

        //Add apply button
        ColourSelectPanelGBConst.gridx = 1;
        ColourSelectPanelGBConst.gridy = 0;
        ColourSelectPanelGBConst.gridwidth = 1;
        ColourSelectPanelGBConst.gridheight = 2;
        ColourSelectPanelGBConst.fill = GridBagConstraints.NONE;
        ColourSelectPanelGBConst.anchor = GridBagConstraints.CENTER;
        ColourSelectPanelGBConst.insets = new Insets(10, 0, 0, 0);
        ColourSelectPanelGBConst.weightx = 1.0;
        ColourSelectPanelGBConst.weighty = 1.0;

        mColourSelectPanel.add(mApplyButton, ColourSelectPanelGBConst);
    }
    private void LayoutNameChangeComponents(){

        GridBagConstraints NameChangePanelGBConst = new GridBagConstraints();

        //Add name panel to its own panel
        NameChangePanelGBConst.gridx = 0;
        NameChangePanelGBConst.gridy = 0;
        NameChangePanelGBConst.gridwidth = 1;
        NameChangePanelGBConst.gridheight = 1;
        NameChangePanelGBConst.fill = GridBagConstraints.BOTH;
        NameChangePanelGBConst.anchor = GridBagConstraints.CENTER;
        NameChangePanelGBConst.insets = new Insets(0, 0, 0, 0);
        NameChangePanelGBConst.weightx = 1.0;
        NameChangePanelGBConst.weighty = 1.0;

        mNameChangePanel.add(mNamePanel, NameChangePanelGBConst);
    }

    private void SetColourComboAndNameLabelToCorrectState(){

        //Only set to actual values if there should data to fill this component
        //with
        eLCDBacklightColours Colour = null;
        String Name = null;
        eChannelStripType ChannelType = null;
        String SelectStateLabel = null;
        int ChannelNumber = -1;

        switch (mCurrentState){
            case CHANNEL_TYPE:
                //If the range radio button is selected
                if(mRangeButton.isSelected())
                {
                    //If the two channels are the same
                    if(mStartChannelNumberTextField.GetChannelIndex() == mEndChannelNumberTextField.GetChannelIndex()){
                        //Get the selected channels channel type
                        ChannelType = ((eChannelTypeComboItem)
                                mTypeComboBox.getSelectedItem()).Type;

                        //Get the start index
                        int StartIndex = mStartChannelNumberTextField.GetChannelIndex();
                        ChannelNumber = StartIndex;
                        //Get the channel colour and name
                        Colour = GetChannelColour(ChannelType, StartIndex);
                        Name = GetChannelName(ChannelType, StartIndex);
                    }else{
                        //Else we have more than one channel selected

                        //Get the selected channels channel type
                        ChannelType = ((eChannelTypeComboItem)
                                mTypeComboBox.getSelectedItem()).Type;
                        //The colour shown is taken from the start channel

                        //Get the start index
                        int StartIndex = mStartChannelNumberTextField.GetChannelIndex();
                        //Get the channel colour
                        Colour = GetChannelColour(ChannelType, StartIndex);
                        //We do not set the name, because it should not be configurable
                        //here as it would be the same for all of the channels
                    }
                } else{

                    //The selection is by whole channel type

                    //Get the selected channels channel type
                    ChannelType = ((eChannelTypeComboItem)
                                   mTypeComboBox.getSelectedItem()).Type;

                    //The colour shown is taken from the first channel
                    Colour = GetChannelColour(ChannelType, 0);

                    //We do not set the name, because it should not be configurable
                    //here as it would be the same for all of the channels
                }
                break;
            case SINGLE_SURFACE_STRIP:
                //Only fill these components with initial data if there is some
                //selected
                if(mFromStripConfig != null){
                    //Get current colour and name
                    Colour = GetChannelColour(mFromStripConfig.mChannelStripType,
                                                      mFromStripConfig.mChannelNumber);
                    Name = GetChannelName(mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
                    
                    ChannelType = mFromStripConfig.mChannelStripType;
                    ChannelNumber = mFromStripConfig.mChannelNumber;
                    SelectStateLabel = mAssignChannelColourNote;
                }else{
                    SelectStateLabel = mSingleStripNote;
                }
                break;

            case MULTIPLE_SURFACE_STRIP:

                //Only fill these components with initial data if there is some
                //selected
                //Note that the start range could be selected and not the end
                //range yet.

                //If from channel colour is selected but not to channel
                if(mToStripConfig == null && mFromStripConfig != null){

                    //Ask for end channel
                    SelectStateLabel = mBlockEndStripNote;
                }//or if they are both selected
                else{

                    //If it could be none of them
                    if(mToStripConfig == null){
                        //Ask for end channel
                        SelectStateLabel = mBlockEndStripNote;
                    }
                    //If from is selected
                    if(mFromStripConfig != null){
                        //Get current colour
                        Colour = GetChannelColour(mFromStripConfig.mChannelStripType,
                                                          mFromStripConfig.mChannelNumber);
                        //Our label remains the default one of selecting a colour
                        SelectStateLabel = mAssignChannelColourNote;

                        EnableNameReset(true);
                    }else{
                        SelectStateLabel = mBlockStartStripNote;
                    }
                }

                break;
        }

        //Update the components on the event dispatch thread
        final eChannelStripType fChannelType = ChannelType;
        final int fChannelNumber = ChannelNumber;
        final String fName = Name;
        final eLCDBacklightColours fColour = Colour;
        final String fSelectStateLabel = SelectStateLabel;
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){

                // The window may be destructed before this queued work runs, so the components
                // could already be released.
                if(HaveWeBeenDestroyedYet()){return;}

                //If the colour is valid show it, else turn off LCD
                if(fColour != null &&
                        fChannelType != eChannelStripType.UNUSED_CHANNEL){
                    mColourComboBox.setSelectedItem(fColour);
                    mColourComboBox.setEnabled(true);
                    mApplyButton.setEnabled(false);
                }else{
                    //If the colour is not valid set the LCD to be off
                    mColourComboBox.setSelectedItem(eLCDBacklightColours.LCD_BACKLIGHT_OFF);
                    mColourComboBox.setEnabled(false);
                    mApplyButton.setEnabled(false);
                }

                //Disable/Enable channel naming accordingly
                if(fChannelType != null &&
                        (!CanEditNameOfChannel(fChannelType) ||
                        fChannelType == eChannelStripType.UNUSED_CHANNEL)){
                    mNameKeyboard.SetText(" ");
                    EnableNameEditing(false);
                }else if(fName != null){
                //Else if there is something to set it to, set the text of the
                //keyboard accordingly and enable it
                    mNameKeyboard.SetText(fName);

                    //We can only edit input channels if there is a stage box
                    if(fChannelType == eChannelStripType.INPUT_CHANNEL)
                    {
                        EnableNameEditing(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(fChannelNumber)
                                != null);

                        //If the channel is an input channel then we can only reset names if there are stage boxes
                        //or we are in channel type mode
                        EnableNameReset(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(fChannelNumber)
                                != null ||
                                mCurrentState == eChannelSelectState.CHANNEL_TYPE);
                    }else{
                        EnableNameEditing(true);
                        EnableNameReset(true);
                    }
                }else{
                //Else disable the keyboard only
                    EnableNameEditing(false);
                }

                //Add single multi strip select notes depending on state
                if(fSelectStateLabel != null){
                    mStripSingleMultiSelectNoteLabel.SetText(fSelectStateLabel);
                }

            }
        });
    }

    private void EnableNameEditing(boolean Enable){
        mNameKeyboard.SetEnabled(Enable);
    }
    private void EnableNameReset(boolean Enable){
        mNameResetButton.setEnabled(Enable);
    }
    //Depending upon the channel type you select what name you can edit
    //this function says which ones can be edited
    //Basically all of them except the wedge and IEM channels
    private boolean CanEditNameOfChannel(eChannelStripType Type){
        switch(Type){
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                return false;
            default:
                return true;
        }
    }

    //methods iStripControlNetObjectParent must implement
    public void SingleStripSelectSwitchPressed(int StripNumber){
        if (mCurrentlyDisplayed){
            
            if(mDL5000DiscoveryObject == null){return;}
    
            //Get selected channel
            mFromStripConfig = mDL5000DiscoveryObject.GetStripConfiguration(StripNumber);
            mFromStripNumber = StripNumber;
            if(mFromStripConfig.mChannelStripType == eChannelStripType.INPUT_CHANNEL){
                mApplyButton.setEnabled(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mFromStripNumber) != null);
            }else{
            //If this is not an input channel then enable the apply button
                mApplyButton.setEnabled(true);
            }
    
            SetTitleString(mFromStripConfig);
            SetColourComboAndNameLabelToCorrectState();
        }
    }

    public void BlockStripSelectStripPressed(int StartStripNumber){
        if (mCurrentlyDisplayed){
            
            if(mDL5000DiscoveryObject == null){return;}
    
            //Get selected channel
            mFromStripConfig =
                        mDL5000DiscoveryObject.GetStripConfiguration(StartStripNumber);
            mFromStripNumber = StartStripNumber;
            // 255 marks "no end strip yet". RangeStripColourApply, RangeStripAssignmentNameReset
            // and the two-argument overload all test for it.
            mToStripConfig = null;
            mToStripNumber = 255;

            //Disable the apply button
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    mApplyButton.setEnabled(false);
                }
            });

            SetColourComboAndNameLabelToCorrectState();
        }
    }

    public void BlockStripSelectStripPressed(int StartStripNumber,
                                             final int EndStripNumber){
        if (mCurrentlyDisplayed){
    
            if(mDL5000DiscoveryObject == null){return;}
    
            //Get selected channels
            BlockStripSelectStripPressed(StartStripNumber);
            mToStripConfig = mDL5000DiscoveryObject.GetStripConfiguration(EndStripNumber);
            mToStripNumber = EndStripNumber;

            // This enables Apply at once. The queued runnable below then corrects it on the event
            // thread when the end is the 255 marker.
            mApplyButton.setEnabled(true);
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    //If we were given the 255 terminator, we should not
                    //actually have a valid range selected
                    if(EndStripNumber == 255){
                        mApplyButton.setEnabled(false);
                    }else{
                        mApplyButton.setEnabled(true);
                    }
                }
            });
    
            SetColourComboAndNameLabelToCorrectState();
        }
    }

    private void SetTitleString(cStripConfig SelectedStripConfig){

        String ChannelString = "NAME AND COLOUR";

        //Set the channel name if we are in single surface mode.
        //In all other cases it should be general
        if(mCurrentState == eChannelSelectState.SINGLE_SURFACE_STRIP &&
                SelectedStripConfig != null){

            switch(SelectedStripConfig.mChannelStripType){

                case MAIN_CHANNEL:
                    ChannelString = GetChannelName(SelectedStripConfig.mChannelStripType, SelectedStripConfig.mChannelNumber) +
                            " - " +
                            SelectedStripConfig.mChannelStripType.GetLCDAbreviation() +
                            " " + mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode.GetlabelChar(SelectedStripConfig.mChannelNumber) +
                            " " +
                            ChannelString;
                    break;
                case STEREO_GROUP_CHANNEL:
                case STEREO_AUX_CHANNEL:
                case STEREO_FX_CHANNEL:
                case STEREO_MATRIX_CHANNEL:
                case FX_RETURN_CHANNEL:
                    ChannelString = GetChannelName(SelectedStripConfig.mChannelStripType, SelectedStripConfig.mChannelNumber) +
                            " - " +
                            "STEREO " + 
                            SelectedStripConfig.mChannelStripType.GetLCDAbreviation() +
                            " " + (SelectedStripConfig.mChannelNumber + 1) +
                            " " +
                            ChannelString;
                    break;
                case MONO_GROUP_CHANNEL:
                case MONO_AUX_CHANNEL:
                case MONO_FX_CHANNEL:
                case MONO_MATRIX_CHANNEL:
                case OUTPUT_CHANNEL:
                case DCA_CHANNEL:
                    ChannelString = GetChannelName(SelectedStripConfig.mChannelStripType, SelectedStripConfig.mChannelNumber) +
                            " - " +
                            SelectedStripConfig.mChannelStripType.GetLCDAbreviation() +
                            " " + (SelectedStripConfig.mChannelNumber + 1) +
                            " " +
                            ChannelString;
                    break;
                case STEREO_WEDGE_CHANNEL:
                case STEREO_IEM_CHANNEL:
                    ChannelString = "STEREO " +
                            SelectedStripConfig.mChannelStripType.GetLCDAbreviation() +
                            " " + (SelectedStripConfig.mChannelNumber + 1) +
                            " " +
                            ChannelString;
                    break;
                case MONO_WEDGE_CHANNEL:
                case MONO_IEM_CHANNEL:
                    ChannelString = SelectedStripConfig.mChannelStripType.GetLCDAbreviation() +
                            " " + (SelectedStripConfig.mChannelNumber + 1) +
                                " " +
                            ChannelString;
                    break;
                case INPUT_CHANNEL:
                    
                    //Make up name from selected channels
                    if(mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(SelectedStripConfig.mChannelNumber)){
                        //If it is even
                        if((SelectedStripConfig.mChannelNumber % 2) == 0) {
                            ChannelString = GetChannelName(SelectedStripConfig.mChannelStripType, SelectedStripConfig.mChannelNumber) +
                                    " - STEREO " +
                                SelectedStripConfig.mChannelStripType.GetLCDAbreviation() +
                                " " + (SelectedStripConfig.mChannelNumber + 1) +
                                    "/" + (SelectedStripConfig.mChannelNumber + 2);
                        }//its odd
                        else{
                            ChannelString = GetChannelName(SelectedStripConfig.mChannelStripType, SelectedStripConfig.mChannelNumber) +
                                    " - STEREO " +
                                SelectedStripConfig.mChannelStripType.GetLCDAbreviation() +
                                " " + SelectedStripConfig.mChannelNumber +
                                    "/" + (SelectedStripConfig.mChannelNumber + 1);
                        }
                    }else{
                        ChannelString = GetChannelName(SelectedStripConfig.mChannelStripType, SelectedStripConfig.mChannelNumber) +
                                " - " +
                                SelectedStripConfig.mChannelStripType.GetLCDAbreviation() +
                                " " + (SelectedStripConfig.mChannelNumber + 1);
                    }
                    break;
                default:
                    break;
            }
        }
        mTitleLabel.SetText(ChannelString);
    }

    private eLCDBacklightColours GetChannelColour(eChannelStripType ChannelType, int Index){
        //If we have an input channel
        //And it is the right half of a stereo pair
        //We need to get the colour from the left shared channel
        if(ChannelType == eChannelStripType.INPUT_CHANNEL &&
                    mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.
                    isChannelStereo(Index)
                    && (Index % 2) != 0){
            //Use the index - 1 to get the correct colour
            return mLiveManager.GetChannelColour(ChannelType, Index - 1);
        }else{
            //Else just get the colour as we are not in contention for
            //a channel colour
            return mLiveManager.GetChannelColour(ChannelType, Index);
        }
   }

    private String GetChannelName(eChannelStripType ChannelType, int Index){
        //If we have an input channel
        //And it is the right half of a stereo pair
        //We need to get the name from the left shared channel
        if(ChannelType == eChannelStripType.INPUT_CHANNEL &&
                    mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.
                    isChannelStereo(Index)
                    && (Index % 2) != 0){
            //Use the index - 1 to get the correct name
            return mLiveManager.GetChannelName(ChannelType, Index - 1);
        }else{
            //Else just get the name as we are not in contention for
            //a channel name
            return mLiveManager.GetChannelName(ChannelType, Index);
        }
   }

    private void EnableButtons(boolean Enable){
        mChannelAssignmentSwitch.setEnabled(Enable);
        mStripAssignmentSwitch.setEnabled(Enable);
    }

    /**
     * While the name keyboard is open, the mode switches are disabled and mouse releases on them
     * are ignored via mKeyboardShowing. This stops the layout from changing under the keyboard.
     * The flag takes whatever the base class reports, so a refused keyboard leaves the switches
     * enabled.
     */
    @Override
    public boolean DisplayThisKeyboard(iPopupKeyboard Keyboard, JTextComponent KeyboardTarget){
        mKeyboardShowing = super.DisplayThisKeyboard(Keyboard, KeyboardTarget);
        EnableButtons(!mKeyboardShowing);
        return mKeyboardShowing;
    }

    @Override
    public void CloseCurrentPopupKeyboard(iPopupKeyboard Keyboard){
        if(mNameKeyboard.IsThisYourKeyboard(Keyboard)){
            EnableButtons(true);
            mKeyboardShowing = false;
        }
        super.CloseCurrentPopupKeyboard(Keyboard);
    }

    @Override
    public void CloseCurrentPopupKeyboard(iPopupKeyboard Keyboard, String text){
        if(mNameKeyboard.IsThisYourKeyboard(Keyboard)){
            EnableButtons(true);
            mKeyboardShowing = false;
        }
        super.CloseCurrentPopupKeyboard(Keyboard, text);
    }

    @Override
    public void FullyCloseCurrentPopupQuickMenu(JComponent QuickMenu, String text){

        EnableButtons(true);
        mKeyboardShowing = false;
        super.FullyCloseCurrentPopupQuickMenu(QuickMenu, text);
    }

    private class cSelectionTypeButtonAdapter extends MouseAdapter{
        @Override
        public void mouseReleased(MouseEvent e){
            //Ignore while the keyboard is showing
            if(mKeyboardShowing){return;}


            //If the current state is a strip selection state
            if(mCurrentState == eChannelSelectState.SINGLE_SURFACE_STRIP ||
                    mCurrentState == eChannelSelectState.MULTIPLE_SURFACE_STRIP){
                //Change the mode to single selection without applying
                mStripControlManager.SetJavaSelectMode(mThis,eJavaSelectMode.JAVA_SINGLE_SEL_NO_PROC);

                //Set the channel switch to the correct state
                mChannelAssignmentSwitch.SetSwitchState(eSwitchState.ON);
                mStripAssignmentSwitch.SetSwitchState(eSwitchState.OFF);
                mCurrentState = eChannelSelectState.CHANNEL_TYPE;
                mSelectionTypeNoteLabel.SetText(mChannelSelectNote);
                mChannelSelectByChannelTypePanel.setVisible(true);
                mChannelSelectByStripPanel.setVisible(false);

                //Makes sure that the correct range is displayed, only when it is range
                mChannelTypeComboBoxListener.CheckSelectionChanged();

                mApplyButton.setEnabled(true);
                SetTitleString(null);
            }else{
                //Set to block select against processing
                mStripControlManager.SetJavaSelectMode(mThis,eJavaSelectMode.JAVA_SINGLE_BLOCK_SEL);

                //Set the strip switch to the correct state
                if(mSingleAssignmentSwitch.GetSwitchState() ==
                        eSwitchState.ON){
                    mCurrentState = eChannelSelectState.SINGLE_SURFACE_STRIP;
                }else{
                    mCurrentState = eChannelSelectState.MULTIPLE_SURFACE_STRIP;
                }
                mChannelAssignmentSwitch.SetSwitchState(eSwitchState.OFF);
                mStripAssignmentSwitch.SetSwitchState(eSwitchState.ON);
                mChannelTypeComboBoxListener.CheckSelectionChanged();
                mSelectionTypeNoteLabel.SetText(mStripSelectNote);
                mChannelSelectByChannelTypePanel.setVisible(false);
                mChannelSelectByStripPanel.setVisible(true);
                mApplyButton.setEnabled(false);
                SetTitleString(mFromStripConfig);
            }
            SetColourComboAndNameLabelToCorrectState();
        }
    }

    private class cStripSingleBlockButtonAdapter extends MouseAdapter{
        @Override
        public void mouseReleased(MouseEvent e){

            //If we are in single surface strip and have a block button
            //pressed
            if(mCurrentState == eChannelSelectState.SINGLE_SURFACE_STRIP){
                //enable the block control
                mBlockAssignmentSwitch.SetSwitchState(eSwitchState.ON);
                mSingleAssignmentSwitch.SetSwitchState(eSwitchState.OFF);
                SetBlockModeSelected(true);

                mFromStripConfig = null;
                mToStripConfig = null;
                mApplyButton.setEnabled(false);
            //Else change to single
            }else{
                mBlockAssignmentSwitch.SetSwitchState(eSwitchState.OFF);
                mSingleAssignmentSwitch.SetSwitchState(eSwitchState.ON);
                SetBlockModeSelected(false);
                mApplyButton.setEnabled(false);
            }

            SetTitleString(mFromStripConfig);
            SetColourComboAndNameLabelToCorrectState();
        }
    }



    private class cChannelTypeComboBoxListener implements ItemListener{

        public void itemStateChanged(ItemEvent e) {
            if(HaveWeBeenDestroyedYet()){return;}
            if(e.getSource() == mTypeComboBox &&
                   e.getStateChange() == ItemEvent.SELECTED){
                CheckSelectionChanged();
            }
        }

        /**
         * Shows the Mono/Stereo options only for input channels. Before hiding them it moves the
         * selection back to Range, so no hidden option remains selected. The range fields then
         * take the new type, and the radio check cascades down to the editors.
         */
        public void CheckSelectionChanged(){
            //Get selected channel type
            //Since this method is also used to see if we should repaint our radio buttons
            //this needs to be put into this function
            eChannelStripType ChannelType =
                ((eChannelTypeComboItem)mTypeComboBox.getSelectedItem()).Type;
            //Only show these radio buttons if we have the channel type
            //selected as the input channel
            if(ChannelType == eChannelStripType.INPUT_CHANNEL){
                mMonoButton.setVisible(true);
                mStereoButton.setVisible(true);
            }else{
                mMonoButton.setVisible(false);
                mStereoButton.setVisible(false);
                //Also if these radio buttons are selected
                //then the range button must be selected
                if(mMonoButton.isSelected() || mStereoButton.isSelected())
                {
                    mRangeButton.setSelected(true);
                }
            }

            mStartChannelNumberTextField.SetChannelStripType(ChannelType);
            mEndChannelNumberTextField.SetChannelStripType(ChannelType);
            mColourComboBox.setEnabled(true);
            //The radio button listener method check the correct state
            mRadioButtonListener.CheckSelectionChanged();
        }
    }
    private class cRadioButtonListener implements ActionListener{

        public void actionPerformed(ActionEvent e) {
            if(HaveWeBeenDestroyedYet()){return;}

            CheckSelectionChanged();
        }

        /**
         * Range enables the start/end fields and re-reads the channel. The other options disable
         * them. The editors are always refreshed at the end.
         */
        public void CheckSelectionChanged(){
            //If the range button was pressed
            //Enable start and end range channels
            if(mRangeButton.isSelected()){
                mStartChannelNumberLabel.SetEnabled(true);
                mStartChannelNumberTextField.SetEnabled(true);
                mEndChannelNumberLabel.SetEnabled(true);
                mEndChannelNumberTextField.SetEnabled(true);

                mChannelNumberTextfieldListener.CheckSelectionChanged();

            }else{
            //Else disable them
                mStartChannelNumberLabel.SetEnabled(false);
                mStartChannelNumberTextField.SetEnabled(false);
                mEndChannelNumberLabel.SetEnabled(false);
                mEndChannelNumberTextField.SetEnabled(false);
            }

            SetColourComboAndNameLabelToCorrectState();
        }
    }
    private class cChannelNumberTextfieldListener implements ChangeListener{

        public void stateChanged(ChangeEvent e) {
            if(HaveWeBeenDestroyedYet()){return;}

            //First of all this needs to have the range button selected
            //for this to activate
            if(!mRangeButton.isSelected()){return;}

            int StartIndex = mStartChannelNumberTextField.GetChannelIndex();
            int EndIndex = mEndChannelNumberTextField.GetChannelIndex();

            if(StartIndex < 0 || EndIndex < 0){return;}

            //If the end is less than the start then the end will be
            //the same as the start
            //Or the modified channel is the mStartChannelNumberTextField itself
            //so the start and the end should be the same.
            if(EndIndex < StartIndex
                    || e.getSource() == mStartChannelNumberTextField){
                mEndChannelNumberTextField.SetChannelIndexByPost(StartIndex);
            }
            
            //Either way once this fires we need to do this
            CheckSelectionChanged();
        }

        public void CheckSelectionChanged(){

            //First of all this needs to have the range button selected
            //for this to activate
            if(!mRangeButton.isSelected()){return;}

            //Also must be for the range selected channel type state
            if(mCurrentState != eChannelSelectState.CHANNEL_TYPE){return;}

            SetColourComboAndNameLabelToCorrectState();
        }
    }

    //This method get the start index of the first stereo or mono in the block
    private int GetStartOfInputChannelBlock(boolean Stereo){
        for(int i = 0; i < 64; i++){
           //This method gets the first mono or stereo channel
            if(Stereo == mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.
                    isChannelStereo(i)){
                return i;
            }
        }
        return 0;
    }
    private class cChannelColourComboBoxListener implements ItemListener{

        public void itemStateChanged(ItemEvent e) {
            if(HaveWeBeenDestroyedYet()){return;}

            if(e.getStateChange() ==
                    ItemEvent.SELECTED
                    && e.getItem() instanceof eLCDBacklightColours){

                //Get colours
                eLCDBacklightColours SelectedColour = (eLCDBacklightColours) e.getItem();
                eLCDBacklightColours Colour = null;

                eChannelStripType StripType = null;

                if(mCurrentState == eChannelSelectState.CHANNEL_TYPE){
                    //Get current colour
                    StripType = ((eChannelTypeComboItem)
                        mTypeComboBox.getSelectedItem()).Type;
                    if(StripType == eChannelStripType.INPUT_CHANNEL){
                        // For Mono/Stereo on inputs, the reference channel is the first input of
                        // that kind. For Range it is the start channel, and for All it stays at 0.
                        int StartIndex = 0;
                        if(mRangeButton.isSelected())
                        {
                            //Get the start channel if range
                            StartIndex = mStartChannelNumberTextField.GetChannelIndex();
                        }else if(mMonoButton.isSelected())
                        {
                            //Get the start if mono
                            StartIndex = GetStartOfInputChannelBlock(false);
                        }else if(mStereoButton.isSelected())
                        {
                            //Get the start if stereo
                            StartIndex = GetStartOfInputChannelBlock(true);
                        }

                        Colour = GetChannelColour(StripType, StartIndex);
                        //If the selected colour is not equal to this colour
                        //Enable the apply button
                        if(SelectedColour != Colour){
                            mApplyButton.setEnabled(true);
                        }
                    }else{
                        Colour = GetChannelColour(StripType, mStartChannelNumberTextField.GetChannelIndex());
                        //If the selected colour is not equal to this colour
                        //Enable the apply button
                        if(SelectedColour != Colour){
                            mApplyButton.setEnabled(true);
                        }
                    }
                }else if(mCurrentState == eChannelSelectState.SINGLE_SURFACE_STRIP){
                    if(mFromStripConfig != null){
                        if(mFromStripConfig.mChannelStripType == eChannelStripType.INPUT_CHANNEL){

                            //If there is a stage box then enable the apply button
                            if(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mFromStripConfig.mChannelNumber) != null){
                                Colour = GetChannelColour(mFromStripConfig.mChannelStripType,
                                                                    mFromStripConfig.mChannelNumber);

                                if(SelectedColour != Colour){
                                    mApplyButton.setEnabled(true);
                                }
                            }else{//Disable the apply button
                                mApplyButton.setEnabled(false);
                            }
                        }else{
                            Colour = GetChannelColour(mFromStripConfig.mChannelStripType,
                                                                    mFromStripConfig.mChannelNumber);

                            if(SelectedColour != Colour){
                                mApplyButton.setEnabled(true);
                            }
                        }
                    }
                }else if(mCurrentState == eChannelSelectState.MULTIPLE_SURFACE_STRIP){
                    if(mFromStripConfig != null){
                        if(mToStripConfig != null){
                            if(mFromStripConfig.mChannelStripType == eChannelStripType.INPUT_CHANNEL){

                                //If both the from and to channels have stage boxes then enable the apply button
                                if(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mFromStripConfig.mChannelNumber) != null
                                        && mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mToStripConfig.mChannelNumber) != null){
                                    Colour = GetChannelColour(mFromStripConfig.mChannelStripType,
                                                                        mFromStripConfig.mChannelNumber);
                                    if(SelectedColour != Colour){
                                        mApplyButton.setEnabled(true);
                                    }
                                }else{//Disable the apply button
                                    mApplyButton.setEnabled(false);
                                }
                            }else{
                                Colour = GetChannelColour(mFromStripConfig.mChannelStripType,
                                                                mFromStripConfig.mChannelNumber);

                                if(SelectedColour != Colour){
                                    mApplyButton.setEnabled(true);
                                }
                            }
                        }
                    }
                }//Else do nothing
            }
        }
    }
    private class cApplyButtonAdapter extends MouseAdapter{
        @Override
        public void mousePressed(MouseEvent e){
            if(!mApplyButton.isEnabled()){return;}

            //Get selected channel colour
            eLCDBacklightColours ChannelColour =
                (eLCDBacklightColours)mColourComboBox.getSelectedItem();

            if(mCurrentState == eChannelSelectState.CHANNEL_TYPE){
               ChannelTypeColourApply();
            }else if(mCurrentState == eChannelSelectState.SINGLE_SURFACE_STRIP){
                SetChannelColour(mFromStripConfig.mChannelStripType,
                                        mFromStripConfig.mChannelNumber,
                                        ChannelColour);
                mStripSingleMultiSelectNoteLabel.SetText(mSingleStripNote);
            }else if(mCurrentState == eChannelSelectState.MULTIPLE_SURFACE_STRIP){
                //Apply the colours.
                RangeStripColourApply();

                mStripSingleMultiSelectNoteLabel.SetText(mBlockStartStripNote);
            }
            //The colour has been applied, so disable the apply button
            mApplyButton.setEnabled(false);
        }

        private void RangeStripColourApply(){

            if(mToStripNumber != 255){
                for(int i = mFromStripNumber; i <= mToStripNumber; i++){
                    mLiveManager.SetChannelColour(
                        mDL5000DiscoveryObject.GetStripConfiguration(i).mChannelStripType,
                        mDL5000DiscoveryObject.GetStripConfiguration(i).mChannelNumber,
                        (eLCDBacklightColours)mColourComboBox.getSelectedItem());
                }
            }
        }

        private void ChannelTypeColourApply(){
            //Get selected channel type
            eChannelStripType ChannelType =
                ((eChannelTypeComboItem)mTypeComboBox.getSelectedItem()).Type;

            //Get selected channel colour
            eLCDBacklightColours ChannelColour =
                (eLCDBacklightColours)mColourComboBox.getSelectedItem();

            //If the range radio button is selected
            if(mRangeButton.isSelected()){
                RangeApply(ChannelType, ChannelColour);
            }//If the all radio button is selected
            else if(mAllButton.isSelected()){
                //Set all of the colours of that type to be the channel colour
                for(int i = 0; i < ChannelType.MaximumSize; i++){
                    mLiveManager.SetChannelColour(ChannelType, i, ChannelColour);
                }
            }//If we have an input channel and one of the other two options selected
            else if(ChannelType == eChannelStripType.INPUT_CHANNEL){
                boolean SetAllStereo = false;
                
                //If we have selected mono
                if(mMonoButton.isSelected()){
                    SetAllStereo = false;
                }//If we have selected stereo
                else if(mStereoButton.isSelected()){
                    SetAllStereo = true;
                }

                //For all of the input channels we need to check
                //both the Mono value and the Stereo value and see if
                //it is equal
                for(int i = 0; i < 128; i++){

                    if(SetAllStereo == mLiveManager.GetInputConfigurationSettingsForAllInputChannels().
                            mIPStereoConfigurationData.isChannelStereo(i)){

                        //Set the colour lines
                        mLiveManager.SetChannelColour(eChannelStripType.INPUT_CHANNEL, i, ChannelColour);
                    }
                }

            }
        }
        private void RangeApply(eChannelStripType ChannelType, eLCDBacklightColours ChannelColour){
            //Get selected channel index
            int StartIndex = mStartChannelNumberTextField.GetChannelIndex();
            int EndIndex = mEndChannelNumberTextField.GetChannelIndex();

            if(StartIndex < 0 || EndIndex < 0){return;}

            //If the indices are the same
            if(StartIndex == EndIndex){
                SetChannelColour(ChannelType, StartIndex, ChannelColour);
            }else{

                if(StartIndex > EndIndex){
                    int Switch = StartIndex;
                    StartIndex = EndIndex;
                    EndIndex = Switch;
                }

                //If the current channel state correspondes to an input
                //and the end index is even
                if(eChannelStripType.INPUT_CHANNEL == ChannelType
                        && (EndIndex % 2) == 0
                        && mLiveManager.GetInputConfigurationSettingsForAllInputChannels().
                                mIPStereoConfigurationData.isChannelStereo(EndIndex)){
                    //Also program the right half of the stereo pair
                    EndIndex++;
                }

                //Set all inbetween to the correct colour
                for(int i = StartIndex; i <= EndIndex; i++){
                    mLiveManager.SetChannelColour(ChannelType, i, ChannelColour);
                }
            }
        }

        private void SetChannelColour(eChannelStripType ChannelType, int Index, eLCDBacklightColours ChannelColour){
            //If the channel is the right half of a stereo input pair
            if(ChannelType == eChannelStripType.INPUT_CHANNEL
                    && mLiveManager.
                            GetInputConfigurationSettingsForAllInputChannels().
                            mIPStereoConfigurationData.isChannelStereo(Index)
                    && ((Index + 1) % 2) == 0){
                //Set the colour on the left shared channel
                mLiveManager.SetChannelColour(ChannelType, Index - 1, ChannelColour);
            }else{
                mLiveManager.SetChannelColour(ChannelType, Index, ChannelColour);
            } 
        }
    }
    private class cChannelNameResetButtonAdapter implements ActionListener{

        public void actionPerformed(ActionEvent e) {
            if(HaveWeBeenDestroyedYet()){return;}

            PerformNameReset();
        }
        private void StripAssignmentNameReset(){
            //If we are performing single strip assignment
            switch(mSingleAssignmentSwitch.GetSwitchState()){
                case ON:
                    SingleStripAssignmentNameReset();
                    break;
                case OFF:
                    RangeStripAssignmentNameReset();
                    break;
            }
        }
        private void SingleStripAssignmentNameReset(){
           if(mFromStripConfig != null){
                //If the selected channel is an input channel
                //And it is odd
                if(mFromStripConfig.mChannelStripType == eChannelStripType.INPUT_CHANNEL &&
                        ((mFromStripConfig.mChannelNumber % 2) != 0) &&
                        mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.
                                                                                                     isChannelStereo(mFromStripConfig.mChannelNumber)){
                    //Put it to its index as a string
                    SetChannelName(mFromStripConfig.mChannelStripType,
                                          mFromStripConfig.mChannelNumber,
                                          "" + (mFromStripConfig.mChannelNumber));
                }else{
                    //Put it to its index as a string +1
                    SetChannelName(mFromStripConfig.mChannelStripType,
                                          mFromStripConfig.mChannelNumber,
                                          "" + (mFromStripConfig.mChannelNumber + 1));
                }
            }
        }
        private void RangeStripAssignmentNameReset(){
            //Set the channel names for any in the range to their
            //channel number
            if(mToStripNumber != 255){
                for(int i = mFromStripNumber; i <= mToStripNumber; i++){
                    mLiveManager.SetChannelName(mDL5000DiscoveryObject.GetStripConfiguration(i).mChannelStripType,
                            mDL5000DiscoveryObject.GetStripConfiguration(i).mChannelNumber,
                            "" + (mDL5000DiscoveryObject.GetStripConfiguration(i).mChannelNumber + 1));
                }
            }
        }
        private void ChannelAssignmentNameReset(){
            //If the range button is selected
            if(mRangeButton.isSelected()){
                RangeChannelAssignmentNameReset();
            }else{
                AllChannelAssignmentNameReset();
            }
        }
        private void RangeChannelAssignmentNameReset(){
            //We should set this names range to be the same as the channel they are
            
            //Get the channel type
            eChannelStripType StripType = ((eChannelTypeComboItem)mTypeComboBox.getSelectedItem()).Type;

            //Get the start and end channel numbers
            int StartIndex = mStartChannelNumberTextField.GetChannelIndex();
            int EndIndex = mEndChannelNumberTextField.GetChannelIndex();

            if(StartIndex > EndIndex){
                int Temp = StartIndex;
                StartIndex = EndIndex;
                EndIndex = Temp;
            }

            for(int i = StartIndex; i <= EndIndex; i++){
                mLiveManager.SetChannelName(StripType, i, "" + (i+1));
            }
        }
        private void AllChannelAssignmentNameReset(){
            //Get the channel type
            eChannelStripType StripType = ((eChannelTypeComboItem)mTypeComboBox.getSelectedItem()).Type;

            //If the all radio button is selected
            if(mAllButton.isSelected()){
                for(int i = 0; i < StripType.MaximumSize; i++){
                    mLiveManager.SetChannelName(StripType, i, "" + (i+1));
                }
                //Else if we have an input channel and one of the other two options selected
            }else if(StripType == eChannelStripType.INPUT_CHANNEL){
                boolean OnlyStereos = false;

                //If we have selected mono then set only stereos to false
                if(mMonoButton.isSelected()){
                    OnlyStereos = false;
                }//If we have selected stereo then set only stereos to true
                else if(mStereoButton.isSelected()){
                    OnlyStereos = true;
                }

                //For all of the input channels we need to check
                //both the Mono value and the Stereo value and see if
                //it is equal
                for(int i = 0; i < 128; i++){

                    if(OnlyStereos == mLiveManager.GetInputConfigurationSettingsForAllInputChannels().
                            mIPStereoConfigurationData.isChannelStereo(i)){

                        //Set the name of that channel
                        mLiveManager.SetChannelName(
                                    eChannelStripType.INPUT_CHANNEL,
                                    i,
                                    "" + (i + 1));

                    }
                }
            }
        }

        private void PerformNameReset(){
            //If we are in strip assignment mode
            if(mStripAssignmentSwitch.GetSwitchState() ==
                    eSwitchState.ON){
                StripAssignmentNameReset();

            }else{//If we are in channel assignment mode
                ChannelAssignmentNameReset();
            }
          //Also write to trace
            if(mTraceManager!=null){
                mTraceManager.Trace("Reset Channel name to default");
            }

            SetColourComboAndNameLabelToCorrectState();
        }
    }
    private class cChannelNameEnterPressedListener implements ChangeListener{
        public void stateChanged(ChangeEvent e){
            if(HaveWeBeenDestroyedYet()){return;}

            //If, on pressing enter, the name is blank
            if(mNameKeyboard.getText().equals("")){
                //Display a message
                DisplayThisMessage(mBlankNameMessage);

                //If the current mode is single strip assignament
                if(mCurrentState == eChannelSelectState.SINGLE_SURFACE_STRIP
                        && mFromStripConfig != null
                        && mFromStripConfig.mChannelStripType != null){
                    //Set it to it's current name
                    mNameKeyboard.SetText(GetChannelName(mFromStripConfig.mChannelStripType,
                                                                    mFromStripConfig.mChannelNumber));

                }//If we are in type selection mode
                else if(mCurrentState == eChannelSelectState.CHANNEL_TYPE){
                    //Get the start index
                    int StartIndex = mStartChannelNumberTextField.GetChannelIndex();
                    if(StartIndex >= 0){
                        //Get channel type
                        eChannelStripType ChannelType =
                            ((eChannelTypeComboItem)mTypeComboBox.getSelectedItem()).Type;

                        //Get channel name
                        String ChannelName = GetChannelName(ChannelType, StartIndex);

                        //Set keyboards text to it
                        mNameKeyboard.SetText(ChannelName);
                    }
                }
            }else{//If a name has been put into it
                //If the current mode is type assignament
                if(mCurrentState == eChannelSelectState.CHANNEL_TYPE){
                    //Get chanel type, set its name with getText
                    SetChannelName(
                            ((eChannelTypeComboItem)mTypeComboBox.getSelectedItem()).Type,
                            mStartChannelNumberTextField.GetChannelIndex(),
                            mNameKeyboard.getText());

                }//If the current mode is strip assigning
                else if(mCurrentState == eChannelSelectState.SINGLE_SURFACE_STRIP
                    && mFromStripConfig != null
                    && mFromStripConfig.mChannelStripType != null){
                    //Set the entered name
                    SetChannelName(mFromStripConfig.mChannelStripType,
                            mFromStripConfig.mChannelNumber,
                            mNameKeyboard.getText());
                }
            }
        }
    }

    private void SetChannelName(eChannelStripType ChannelType, int Index, String ChannelName){

        //If we have an input channel
        //And it is the right half of a stereo pair
        //We need to set the name on the left shared channel
        if(ChannelType == eChannelStripType.INPUT_CHANNEL &&
                    mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.
                    isChannelStereo(Index)
                    && ((Index + 1) % 2) == 0){
                                                    
            //Use the index - 1 to set the correct name
            mLiveManager.SetChannelName(ChannelType, Index - 1, ChannelName);
        }else{
            mLiveManager.SetChannelName(ChannelType, Index, ChannelName);
        }
    }
    @Override
    public void AboutToShowWindow(){
        mCurrentlyDisplayed = true;

        // On the first show, StoreJavaSelectMode sets the select mode, so this only re-applies the
        // mode on later shows.
        if(!mFirstTime){
            //Restore the select mode for the current state
            if(mCurrentState == eChannelSelectState.CHANNEL_TYPE){
                mStripControlManager.SetJavaSelectMode(mThis,eJavaSelectMode.JAVA_SINGLE_SEL_NO_PROC);
            }else{
                mStripControlManager.SetJavaSelectMode(mThis,eJavaSelectMode.JAVA_SINGLE_BLOCK_SEL);
            }
        }

        super.AboutToShowWindow();
    }
    @Override
    public void AboutToHideWindow(){
        mCurrentlyDisplayed = false;
        // Switching select off while hidden stops strip presses from reaching this window.
        mStripControlManager.SetJavaSelectMode(mThis,eJavaSelectMode.JAVA_SEL_OFF);
        super.AboutToHideWindow();
    }

    /**
     * Passes the block flag to the strip control manager when one still exists, then sets the
     * matching strip state.
     */
    private void SetBlockModeSelected(boolean IsSelected){
        if(mStripControlManager != null){
            mStripControlManager.SetBlockMode(mThis, IsSelected);
        }
        if(!IsSelected){
            mCurrentState = eChannelSelectState.SINGLE_SURFACE_STRIP;
        }else{
            mCurrentState = eChannelSelectState.MULTIPLE_SURFACE_STRIP;
        }
        SetTitleString(mFromStripConfig);
    }

    public void StoreJavaSelectMode(eJavaSelectMode JavaSelectMode){

        if(!mCurrentlyDisplayed){return;}
        //If we are switching to off
        if(JavaSelectMode == eJavaSelectMode.JAVA_SEL_OFF){
            //If this is the first time this window has been displayed
            if(mFirstTime){
                if(mCurrentState == eChannelSelectState.CHANNEL_TYPE){
                    mStripControlManager.SetJavaSelectMode(mThis, eJavaSelectMode.JAVA_SINGLE_SEL_NO_PROC);
                }else{
                    mStripControlManager.SetJavaSelectMode(mThis,eJavaSelectMode.JAVA_SINGLE_BLOCK_SEL);
                }
            }
        }//Else if we got switched to block mode
        else if(JavaSelectMode == eJavaSelectMode.JAVA_SINGLE_BLOCK_SEL){
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    if(HaveWeBeenDestroyedYet()){return;}

                    if(mSingleAssignmentSwitch.GetSwitchState() ==
                            eSwitchState.ON){
                        mCurrentState = eChannelSelectState.SINGLE_SURFACE_STRIP;
                    }else{
                        mCurrentState = eChannelSelectState.MULTIPLE_SURFACE_STRIP;
                    }
                    mChannelAssignmentSwitch.SetSwitchState(eSwitchState.OFF);
                    mStripAssignmentSwitch.SetSwitchState(eSwitchState.ON);

                    mSelectionTypeNoteLabel.SetText(mStripSelectNote);
                    mChannelSelectByChannelTypePanel.setVisible(false);
                    mChannelSelectByStripPanel.setVisible(true);
                }
            });
        }else{//Else switch to channel type mode
            mCurrentState = eChannelSelectState.CHANNEL_TYPE;
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    if(HaveWeBeenDestroyedYet()){return;}

                    mChannelAssignmentSwitch.SetSwitchState(eSwitchState.ON);
                    mStripAssignmentSwitch.SetSwitchState(eSwitchState.OFF);
                    mSelectionTypeNoteLabel.SetText(mChannelSelectNote);
                    mChannelSelectByChannelTypePanel.setVisible(true);
                    mChannelSelectByStripPanel.setVisible(false);
                    mChannelTypeComboBoxListener.CheckSelectionChanged();
                }
            });
        }

        mFirstTime = false;
        SetColourComboAndNameLabelToCorrectState();
        SetTitleString(mFromStripConfig);
    }

     public void StoreBlockMode(boolean BlockMode){
        if(BlockMode){
            if(mCurrentState != eChannelSelectState.CHANNEL_TYPE){
                mCurrentState = eChannelSelectState.MULTIPLE_SURFACE_STRIP;
            }
            mFromStripConfig = null;
            mToStripConfig = null;

            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    if(HaveWeBeenDestroyedYet()){return;}

                    //enable the block control
                    mBlockAssignmentSwitch.SetSwitchState(eSwitchState.ON);
                    mSingleAssignmentSwitch.SetSwitchState(eSwitchState.OFF);
                }
            });
        }else{
            if(mCurrentState != eChannelSelectState.CHANNEL_TYPE){
                mCurrentState = eChannelSelectState.SINGLE_SURFACE_STRIP;
            }

            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    if(HaveWeBeenDestroyedYet()){return;}

                    //enable the single control
                    mBlockAssignmentSwitch.SetSwitchState(eSwitchState.OFF);
                    mSingleAssignmentSwitch.SetSwitchState(eSwitchState.ON);
                }
            });
        }
        SetTitleString(mFromStripConfig);
        SetColourComboAndNameLabelToCorrectState();
    }

    /**
     * Keeps the title and the name editor in step with outside name changes. The editor is
     * refreshed only while it is enabled and a strip is selected.
     */
    private class cChannelNameChangedListener implements ChangeListener{

        public void stateChanged(ChangeEvent e) {
            if(HaveWeBeenDestroyedYet()){return;}

            //We may need to change the title
            SetTitleString(mFromStripConfig);

            if(mNameKeyboard.isEnabled()
                && mFromStripConfig != null
                && mFromStripConfig.mChannelStripType != null){

                mNameKeyboard.SetText(GetChannelName(mFromStripConfig.mChannelStripType,
                                                                    mFromStripConfig.mChannelNumber));
            }
        }
    }

    /**
     * Stage box arrival or removal changes whether input names and colours can be edited, so the
     * editors are recomputed.
     */
    private class cStageBoxHotplugListener implements ChangeListener{

        public void stateChanged(ChangeEvent e) {
            SetColourComboAndNameLabelToCorrectState();
        }
        
    }
}
