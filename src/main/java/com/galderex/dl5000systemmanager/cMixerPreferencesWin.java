/*
 * Builds the mixer preferences window: a title bar with a unit selector and a tabbed pane whose
 * tab set SelectMixRack rebuilds for a master mix rack, a slave or an expander. The constructor
 * runs a fixed sequence (net object under the registry poll lock, popups, background panels, child
 * panels, layout, parameter links, listeners, unit combo), because later steps use components made
 * by earlier ones. Direct output and PEQ range controls are bound to stage box parameters through
 * link commands. The PreAmp and Trim buttons act through confirmation popups answered in
 * ActOnMessageReturn, and the boot scene combo reads and writes the power-up patch. Destruct
 * detaches the external listeners before tearing down the child components.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cInputChannelSourcePoint;
import com.galderex.ilive.cMixerPreferencesNetObject;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPowerUpSceneListener;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as the driver handed to cMixerPreferencesNetObject, which receives this window when it is
 * built. It is also a contextual help source whose topic depends on the visible tab.
 */
public class cMixerPreferencesWin extends cDL5000WindowBase implements cMixerPreferencesNetObject.iMixerPreferencesDriver, cJavaHelpPopup.iContextualHelp {
	
	//=================
	//Core Objects
	//=================
	
	private cDL5000SystemManager mDL5000SystemManager;
	/**
	 * Starts as the system manager's stage box and is replaced by whichever unit SelectMixRack
	 * shows. CreateAssignments reads its host name when the constructor builds the links.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private cJTabbedPane mTabbedPane;
	
	/**
	 * Built under the registry poll lock in the constructor. Destruct removes its listeners,
	 * unregisters it and clears the field.
	 */
	private cMixerPreferencesNetObject mNetObject;
	
	//============
	//Sub Panels
	//============
	private cAudioSyncPanel mAudioSyncPanel;
	
	private JPanel mPreferencesPanel;
	private JPanel mPreAmpPreferencesPanel;
	private JPanel mPEQRangePanel;
	/**
	 * Shared by the master and slave tab sets; SelectMixRack tells it which unit to show.
	 */
	private cQuickInputSetupPanel mQuickInputSetupPanel;

		private JPanel mInputChannelPreAmpOptionPanel;
		private cJLabel mInputChannelPreAmpOptionLabel;
		private cJButton mPreAmpOptionButton;
		private cJButton mTrimOptionButton;
	
	private cJLabel mDirectOutputOptionsLabel;
	private JPanel mDirectOutputPanel;
	private JPanel mDirectOutPointAssPanel;
	private cJLabel mDirectOutPointLabel;
	private cJComboBox mDirectOutPointCombo;
	private cOnOffSwitch mFollowFaderSwitch;
	private cOnOffSwitch mFollowMuteSwitch;
	private cFontManager mFontManager;
	
	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mMainPanel;
	private JPanel mScenePreferencesPanel;
	private cJLabel mScenePreferencesLabel;

		private JPanel mMixRackBootScenePanel;
		private cJLabel mMixRackBootSceneLabel;
		private cJComboBox mMixRackBootSceneComboBox;
		private cJLabel mMixRackBootSceneWarningLabelLine1;
		private cJLabel mMixRackBootSceneWarningLabelLine2;
	
	//========================
	//Title Bar Sub Objects
	//========================
	private cMixRackBootSceneComboBoxListener mMixRackBootSceneComboBoxListener;
	private cJLabel mTitleLabel;
	private cJButton mReturnButton;
    private cDL5000ButtonImages mSMButtonImages;
    
    //========
    //Popups
    //========
    private cMessagePanel mConfirmApplyAllIPSources;
    private cMessagePanel mRestartingUnitMessagePanel;
    private cMessagePanel mSetAllPreAmpMessagePanel;
    private cMessagePanel mSetAllTrimMessagePanel;
    
    private cQuickInputPatchDialog mQuickInputPatchDialog;
    
    private boolean mDisableListeners;
	private cPortABPanel mPortABPanel;
	private cMultiBoxComboListener mMultiBoxComboListener;
	/**
	 * Holds one cMultiBoxItem per discovered unit and is shown only when more than one unit
	 * exists.
	 */
	private cJComboBox mMultiBoxCombo;
	private cExpanderMappingPanel mExpanderMappingPanel;
	/**
	 * Set by SelectMixRack from the unit's slave number for master and slave units, and cleared
	 * for an expander.
	 */
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	
	//PATCH/SCENE NAMES
	private cSlaveChangeListener mSlaveChangeListener;
	private cMixRackBootSceneListener mMixRackBootSceneListener;
	/**
	 * Created and registered only when the live manager has a patch name manager; RemoveListeners
	 * checks this field for null to match.
	 */
	private cPatchMetaDataChangeListener mPatchMetaDataChangeListener;
	private cPatchOrderChangeListener mPatchOrderChangeListener;
	
	//========================
	//PEQ Full Range Comps
	//========================
	private cJLabel mFullRangeLabel;
	private JPanel mIPPEQFullRangeSwitchPanel;
	private cOnOffSwitch mIPPEQFullRangeSwitch;
	private cJLabel mIPPEQFullRangeLabel;

	private JPanel mMixPEQFullRangeSwitchPanel;
	private cOnOffSwitch mMixPEQFullRangeSwitch;
	private cJLabel mMixPEQFullRangeLabel;
	private cConfirmationSwitchDecorator mIPRangeSwitchDecorator;
	private cConfirmationSwitchDecorator mMixRangeSwitchDecorator;
	/**
	 * Passed both to the shared confirmation panel and to each decorator as its message text.
	 */
	private static final String PEQ_FULL_RANGE_WARNING_TEXT = "Turning off this option will force any PEQ bands that are currently outside \nof their normal ranges to be forced into range immediately";	
	/**
	 * One OK/Cancel panel shared by the input and mix range decorators.
	 */
	private cMessagePanel mFullRangeConfirmation;

	//=================================
	// Constructors and Initialisation
	//=================================
	
	public cMixerPreferencesWin(cDL5000SystemManager DL5000SystemManager) {
		// The window's own grid has two rows: the title bar, and the main panel that holds the
		// tabbed pane.
		super(new GridBagLayout(), DL5000SystemManager);
		
		mDL5000SystemManager = DL5000SystemManager;
		mStageBoxDiscoveryObject = mDL5000SystemManager.GetStageBoxDiscoveryObject();
		mDisableListeners = false;
		
		// Holds off the registry router's message polling while the net object is built and
		// registered. The finally block releases the lock even if the constructor throws, so
		// polling is never left blocked.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try {
			mNetObject = new cMixerPreferencesNetObject(mDL5000SystemManager, this);
		} 
		finally {
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		
		mFontManager = mLiveManager.GetFontManager();
		mSMButtonImages = mImageManager.mDL5000ButtonImages;

        // ActOnMessageReturn later matches these popups by identity, so each must stay a single
        // instance held in its field.
        mConfirmApplyAllIPSources = new cMessagePanel(this, "Input Source Overwrite",
                "Overwrite All Input Sources With Remote B?", cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        mRestartingUnitMessagePanel = new cMessagePanel(this, "Restarting Units", "Please Wait...",
                cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
        mSetAllPreAmpMessagePanel = new cMessagePanel(this, "Input Surface PreAmp",
                "Set all Input channels to\nPreAmp on Surface?", cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
        mSetAllTrimMessagePanel = new cMessagePanel(this, "Input Surface Trim", "Set all Input channels to\nTrim on Surface?",
                cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
	
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);		
		// Must run before CreateSubComponents, since InitialiseTitlePanel fills mTitleBarPanel and
		// LayoutTabbedPane adds the tabbed pane to mMainPanel.
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		LayoutPanelFromCurrentSettings();
		// Needs the direct out combo and the four switches to exist already, because their object
		// names become link destinations.
		CreateAssignments(0);
		AddListeners();
		// Runs last so the unit combo is filled from the current discovery list. Its listener is
		// detached while filling, so no tab rebuild happens here and the tabs stay as
		// LayoutTabbedPane set them.
		InitialiseSlaveCombo();
		
		//revalidate current user settings...
		RevalidateCurrentSecurityPolicy();
	}
	
	/**
	 * Applies the PREAMP_CONTROL permission to both global buttons; their mouse handlers check the
	 * same permission again on each press.
	 */
	@Override
	protected void RevalidateCurrentSecurityPolicy() {
		GetUserPermission(mPreAmpOptionButton, cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mTrimOptionButton, cUserProfile.eUserPermission.PREAMP_CONTROL);
	}
	
	/**
	 * Patch order changes and patch name changes both rebuild the boot scene combo, because the
	 * item labels depend on both.
	 */
	private void AddListeners() {
		mSlaveChangeListener = new cSlaveChangeListener();
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveChangeListener);
		
		mMixRackBootSceneListener = new cMixRackBootSceneListener();
		mLiveManager.GetPatchIntermediateManager().AddPowerUpPatchListener(mMixRackBootSceneListener);

		mPatchOrderChangeListener = new cPatchOrderChangeListener();
		mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);
		
		if (mLiveManager.GetPatchNameDescriptionManager() != null) {
			mPatchMetaDataChangeListener = new cPatchMetaDataChangeListener();
			mLiveManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		}
	}
	
	/**
	 * Detaches the same listeners that AddListeners attached, so the managers stop calling into
	 * this window after Destruct.
	 */
	private void RemoveListeners() {
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveChangeListener);
		mLiveManager.GetPatchIntermediateManager().RemovePowerUpPatchListener(mMixRackBootSceneListener);
		
		if (mPatchMetaDataChangeListener != null) {
			mLiveManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		}

		mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(mPatchOrderChangeListener);
	}
	
	@Override
	public void Destruct() {
		// Listeners are removed first, so no slave, boot scene or patch event rebuilds a combo
		// while its components are being destructed.
		RemoveListeners();
		
		if (mDirectOutPointCombo != null) {
			mDirectOutPointCombo.Destruct();
			mDirectOutPointCombo = null;
		}
		
		if (mFollowMuteSwitch != null) {
			mFollowMuteSwitch.Destruct();
			mFollowMuteSwitch = null;
		}
		
		if (mFollowFaderSwitch != null) {
			mFollowFaderSwitch.Destruct();
			mFollowFaderSwitch = null;
		}

		// The net object's listeners are removed and the object is unregistered before the field
		// is dropped.
		if (mNetObject != null) {
			mNetObject.RemoveListeners();
			mNetObject.Unregister();
			mNetObject = null;
		}
		
		if (mQuickInputSetupPanel != null) {
			mQuickInputSetupPanel.Destruct();
		}

		if (mAudioSyncPanel != null) {
			mAudioSyncPanel.Destruct();
			mAudioSyncPanel = null;
		}
		
		if (mPortABPanel != null) {
			mPortABPanel.Destruct();
			mPortABPanel = null;
		}

		if (mMultiBoxCombo != null) {
			mMultiBoxCombo.Destruct();
			mMultiBoxCombo = null;
		}

		if (mIPPEQFullRangeSwitch != null) {
			mIPPEQFullRangeSwitch.Destruct();
			mIPPEQFullRangeSwitch = null;
		}

		if (mMixPEQFullRangeSwitch != null) {
			mMixPEQFullRangeSwitch.Destruct();
			mMixPEQFullRangeSwitch = null;
		}

		if (mIPRangeSwitchDecorator != null) {
			mIPRangeSwitchDecorator.Destruct();
			mIPRangeSwitchDecorator = null;
		}

		if (mMixRangeSwitchDecorator != null) {
			mMixRangeSwitchDecorator.Destruct();
			mMixRangeSwitchDecorator = null;
		}

		if (mMixRackBootSceneComboBox != null) {
			mMixRackBootSceneComboBox.Destruct();
		}

		// The base teardown runs last, after each child owned here has been destructed.
		super.Destruct();
	}
	
	/**
	 * Both panels use fill NONE and zero weights, so they keep their preferred sizes and sit
	 * centred in their grid cells.
	 */
	private void CreateBackgroundImagePanelLayer() {
		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder , cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
		
		mMainPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_SIZE);
		mMainPanel.setLayout(new BorderLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		//=========
		//Title Bar.
		//=========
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
		
		//=========================
		//Main Panel
		//=========================
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		
		add(mMainPanel, GBConst);
	}
	
	private void CreateSubComponents() {
		// The title panel comes first because it creates mMultiBoxCombo, which
		// InitialiseSlaveCombo fills later. The tabbed pane must exist before any tab panel is
		// added to it.
		InitialiseTitlePanel();	
		CreateTabbedPaneComponents();
		CreatePreferencesTabComponents();
		
		mAudioSyncPanel = new cAudioSyncPanel(this, mLiveManager);
		AddChildcWindowBase(mAudioSyncPanel);
		
		CreateHealthPanels();
		CreateExpanderPanel();
	}
	
	private void InitialiseTitlePanel() {
		mTitleLabel = new cJLabel("MIXER PREFERENCES", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager) ;
		mTitleLabel.setOpaque(false);
		
		// Starts with a single null entry. InitialiseSlaveCombo clears it before adding the real
		// units, and the combo listener's instanceof test ignores the null.
		mMultiBoxCombo = new cJComboBox(this, new Object[1], cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE , mAHNet, "MixerPreferences MultiBox Combo", mFontManager, mTraceManager);
		
		mMultiBoxComboListener = new cMultiBoxComboListener();
		mMultiBoxCombo.addItemListener(mMultiBoxComboListener);
		
		mReturnButton = new cJButton("Return", mSMButtonImages.mLargePressActivated, mFontManager);
		
		// Left to right: the title, a 20 pixel strut, the unit combo, then glue that pushes the
		// help and Return buttons to the right edge.
		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalStrut(20));
		mTitleBarPanel.add(mMultiBoxCombo);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton(this, mDL5000SystemManager));
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}

	/**
	 * Picks the help topic from the visible tab: the expander topic while the Output Mapping panel
	 * is shown, otherwise the general audio network topic.
	 */
	public String GetHelpLocation() {
		if(mTabbedPane.GetSelectedContent() == mExpanderMappingPanel){
			return "xDR-16 Expander1";
		}
		
		return "Audio network settings";
	}
	
	private void CreateTabbedPaneComponents() {
		mTabbedPane = new cJTabbedPane(mFontManager);
	}
	
	/**
	 * Builds four 380 by 220 bordered panels for the Preferences tab, laid out later as a two by
	 * two grid, plus the controls and the confirmation popup that go inside them.
	 */
	private void CreatePreferencesTabComponents() {
		Dimension DirectOutPanelSize = new Dimension(380, 220);
		Dimension ScenePreferencesPanelSize = new Dimension(380, 220);
		Dimension PreAmpPreferencesPanelSize = new Dimension(380, 220);
		Dimension PEQRangePanelSize = new Dimension(380, 220);
		
		mQuickInputSetupPanel = new cQuickInputSetupPanel(this, mLiveManager);
		AddChildcWindowBase(mQuickInputSetupPanel);
		mQuickInputSetupPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);		
		
		mPreferencesPanel = new JPanel(new GridBagLayout());
		mPreferencesPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
				
		//Direct Output Options
		mDirectOutputPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, DirectOutPanelSize);
		
		//Scene Preferences
		mScenePreferencesPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ScenePreferencesPanelSize);
		
		//PreAmp Options
		mPreAmpPreferencesPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PreAmpPreferencesPanelSize);
		
		//PEQ Range
		mPEQRangePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PEQRangePanelSize);
		
		//***********
		//Direct Out Components
		//***********

		mDirectOutputOptionsLabel = new cJLabel("Direct Output Options", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		// Offers every value of eInputChannelSourcePoint; the combo's audio object name is the
		// destination of the first direct output link.
		mDirectOutPointCombo = new cJComboBox(this, cInputChannelSourcePoint.eInputChannelSourcePoint.values(), mAHNet, "Mixer Preferences Direct Out Combo", mFontManager, mTraceManager);
		
		mDirectOutputPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		mDirectOutPointAssPanel = new JPanel();
		mDirectOutPointLabel = new cJLabel("Global Direct Output Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		AssembleLabeledComponentPanel(mDirectOutPointAssPanel, mDirectOutPointLabel, mDirectOutPointCombo);
		
		// Both follow switches take their state from the links made in CreateAssignments; no
		// handler here sets them.
		mFollowFaderSwitch = new cOnOffSwitch(mAHNet, "Mixer Preferences Direct Out Follow Fader Switch", 
		                      			    mImageManager.mSwitchImages.mGreenMediumOnLatchingSwitch, "Follow Fader", "Follow Fader", false, 
		                      			    cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
		mFollowMuteSwitch = new cOnOffSwitch(mAHNet, "Mixer Preferences Direct Out Follow Mute Switch", 
                						    mImageManager.mSwitchImages.mGreenMediumOnLatchingSwitch, "Follow Mute", "Follow Mute", false, 
                						    cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
		
		//**************
		//PreAmp Options
		//**************
		
		mPreAmpPreferencesPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PreAmpPreferencesPanelSize);

		mPEQRangePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PEQRangePanelSize);
		
		//************
		//Scene Manipulation
		//************
		
		mScenePreferencesLabel = new cJLabel("Scene", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mMixRackBootSceneLabel = new cJLabel("Mix Rack Boot Scene", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mMixRackBootSceneLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mMixRackBootSceneLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		mMixRackBootSceneLabel.setHorizontalTextPosition(SwingConstants.LEFT);

		mMixRackBootSceneWarningLabelLine1 = new cJLabel("This Scene will be recalled when the Mix Rack", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mMixRackBootSceneWarningLabelLine2 = new cJLabel("is powered up or restarted", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The orange warning lines stay hidden until MixRackBootSceneChanged finds a boot scene
		// set.
		mMixRackBootSceneWarningLabelLine1.setForeground(new Color(255,126,0));
		mMixRackBootSceneWarningLabelLine2.setForeground(new Color(255,126,0));
		mMixRackBootSceneWarningLabelLine1.setVisible(false);
		mMixRackBootSceneWarningLabelLine2.setVisible(false);
		
		mMixRackBootSceneComboBoxListener = new cMixRackBootSceneComboBoxListener();
		// This is a placeholder item only; RePopulateMixRackBootSceneCombo replaces the list on
		// the event thread.
		String[] SceneSelectStrings = { "Undefined"};
		mMixRackBootSceneComboBox = new cJComboBox(this, SceneSelectStrings, mAHNet, "Mix Rack Boot Scene Combobox", mFontManager, mTraceManager);
		mMixRackBootSceneComboBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		mMixRackBootSceneComboBox.SetRigidSize(250,35);
		mMixRackBootSceneComboBox.addItemListener(mMixRackBootSceneComboBoxListener);
		RePopulateMixRackBootSceneCombo();
		
		mMixRackBootScenePanel = new JPanel();
		AssembleLabeledComponentPanel(mMixRackBootScenePanel, mMixRackBootSceneLabel, mMixRackBootSceneComboBox);
		
		//********************
		//Input Channel PreAmp Options
		//********************
		
		mInputChannelPreAmpOptionPanel = new JPanel(new GridBagLayout());
		mInputChannelPreAmpOptionPanel.setOpaque(false);
		
		mInputChannelPreAmpOptionLabel = new cJLabel("Global Input Channels PreAmp Option", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// These buttons change nothing directly. A press opens a confirmation popup, and the
		// change is sent from ActOnMessageReturn.
		mPreAmpOptionButton = new cJButton("PreAmp on Surface", mImageManager.mDL5000ButtonImages.mLargePressActivated, mFontManager);
		mTrimOptionButton = new cJButton("Trim on Surface", mImageManager.mDL5000ButtonImages.mLargePressActivated, mFontManager);

		//***********************
		//Full Range PEQ Switches
		//***********************
		
		mFullRangeConfirmation = new cMessagePanel(this, "20-20kHz PEQ Range", 
				PEQ_FULL_RANGE_WARNING_TEXT, cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		
		mFullRangeLabel = new cJLabel("PEQ 20-20kHz Range", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mIPPEQFullRangeSwitchPanel = new JPanel();
		mIPPEQFullRangeSwitch = new cOnOffSwitch(mAHNet, "Input  PEQ Full Range Switch", 
				mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
		mIPPEQFullRangeLabel = new cJLabel("Inputs/Input FX", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);		
		// The decorator, not the raw switch, goes into the panel, so user clicks pass through it
		// and its MESSAGE_GOING_OFF behaviour. That behaviour pairs with the warning text about
		// turning the option off.
		mIPRangeSwitchDecorator = new cConfirmationSwitchDecorator(mIPPEQFullRangeSwitch, this, mFullRangeConfirmation, 
				PEQ_FULL_RANGE_WARNING_TEXT, PEQ_FULL_RANGE_WARNING_TEXT, true, mTraceManager);
		mIPRangeSwitchDecorator.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_GOING_OFF);
		AssembleLabeledComponentPanel(mIPPEQFullRangeSwitchPanel, mIPPEQFullRangeLabel, mIPRangeSwitchDecorator);
		
		mMixPEQFullRangeSwitchPanel = new JPanel();
		mMixPEQFullRangeSwitch = new cOnOffSwitch(mAHNet, "Mix  PEQ Full Range Switch", 
				mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
		mMixPEQFullRangeLabel = new cJLabel("Mix", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mMixRangeSwitchDecorator = new cConfirmationSwitchDecorator(mMixPEQFullRangeSwitch, this, mFullRangeConfirmation, 
				PEQ_FULL_RANGE_WARNING_TEXT, PEQ_FULL_RANGE_WARNING_TEXT, true, mTraceManager);
		mMixRangeSwitchDecorator.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_GOING_OFF);
		AssembleLabeledComponentPanel(mMixPEQFullRangeSwitchPanel, mMixPEQFullRangeLabel, mMixRangeSwitchDecorator);

		//******************
		//Listeners
		//******************
		
		mPreAmpOptionButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if(!GetUserPermission(cUserProfile.eUserPermission.PREAMP_CONTROL)){return;}	
				DisplayThisMessage(mSetAllPreAmpMessagePanel);
			}
		});

		mTrimOptionButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if(!GetUserPermission(cUserProfile.eUserPermission.PREAMP_CONTROL)){return;}	
				DisplayThisMessage(mSetAllTrimMessagePanel);
			}
		});
		
	}

	/**
	 * Builds the new list on the calling thread, where each scene item reads the patch order and
	 * scene names as it is constructed, then swaps the combo contents on the event thread. Index 0
	 * is "No Scene" and indexes 1 to 250 hold scenes 1 to 250, so a combo index equals the scene
	 * number it shows.
	 */
	private void RePopulateMixRackBootSceneCombo() {
		final DefaultComboBoxModel NewModel = new DefaultComboBoxModel();
		NewModel.addElement("No Scene");
		for(int SceneNumber = 0; SceneNumber < 250; SceneNumber++) {
			NewModel.addElement(new cSceneComboBoxItem(SceneNumber + 1));
		}
		
		SwingUtilities.invokeLater(new  Runnable() {
			public void run() {
				// The runnable can run after Destruct, so it gives up once the window is
				// destroyed.
				if(HaveWeBeenDestroyedYet()) {return;}
				// The listener is detached while items are removed and added, since those calls
				// change the selection. Otherwise, adding "No Scene" to the empty combo would
				// select it and write 255 as the power-up patch.
				mMixRackBootSceneComboBox.removeItemListener(mMixRackBootSceneComboBoxListener);
				mMixRackBootSceneComboBox.removeAllItems();
				for(int i = 0; i < NewModel.getSize(); i++) {
					mMixRackBootSceneComboBox.addItem(NewModel.getElementAt(i));
				}

				// Restores the selection from the manager before the listener is reattached, so
				// the restore writes nothing back.
				MixRackBootSceneChanged();
				mMixRackBootSceneComboBox.addItemListener(mMixRackBootSceneComboBoxListener);
			}
		});
		
	}
	
	/**
	 * Maps the stored power-up patch to a combo index: 255 gives index 0, "No Scene", and any
	 * other value is used as the index, so patch 12 selects the item "12) ..." at index 12. The
	 * selection is set only when it differs. If this runs while the combo listener is attached,
	 * the listener fires but sees the same value as the manager and sends nothing.
	 */
	private void MixRackBootSceneChanged() {
		int Index = 0;
		
		//255 means no boot scene is set
		int MixRackBootScene = mLiveManager.GetPatchIntermediateManager().GetPowerUpPatch();
		if(MixRackBootScene != 255) {
			Index = MixRackBootScene;
		}
		
		if(Index != mMixRackBootSceneComboBox.getSelectedIndex()) {
			mMixRackBootSceneComboBox.setSelectedIndex(Index);
		}
		
		// The warning is visible exactly when some boot scene is set.
		boolean ShowWarning = MixRackBootScene != 255;
		mMixRackBootSceneWarningLabelLine1.setVisible(ShowWarning);
		mMixRackBootSceneWarningLabelLine2.setVisible(ShowWarning);
	}
	
	/**
	 * Refills the unit combo from GetAllStageBoxes with its listener detached, so any selection
	 * change made while filling never reaches SelectMixRack.
	 */
	private void InitialiseSlaveCombo() {
		mMultiBoxCombo.removeItemListener(mMultiBoxComboListener);
		mMultiBoxCombo.removeAllItems();
		ArrayList<cStageBoxDiscoveryObject> StageBoxes = GetAllStageBoxes();
		for(cStageBoxDiscoveryObject StageBox : StageBoxes) {
			mMultiBoxCombo.addItem(new cMultiBoxItem(StageBox));
		}
		mMultiBoxCombo.addItemListener(mMultiBoxComboListener);
		
		// With a single unit, for example one mix rack and no expanders, there is nothing to
		// choose and the combo is hidden.
		mMultiBoxCombo.setVisible(StageBoxes.size() > 1);
	}
	
	private void CreateHealthPanels() {
		mPortABPanel = new cPortABPanel(this, mLiveManager);
		AddChildcWindowBase(mPortABPanel);
		
	}
	
	private void CreateExpanderPanel() {
		mExpanderMappingPanel = new cExpanderMappingPanel(this, new GridBagLayout(), mLiveManager);
		AddChildcWindowBase(mExpanderMappingPanel);
		
	}
	
	/**
	 * Rebuilds the tab set for the chosen unit. A master gets Preferences, Audio Sync, Port A/B
	 * and Quick Input Source tabs; a slave gets Port A/B and Quick Input Source; an expander gets
	 * Port A/B and Output Mapping. A unit matching none of these is left with no tabs.
	 */
	private void SelectMixRack(cStageBoxDiscoveryObject StageBoxDiscovery) {
		boolean IsExpander = StageBoxDiscovery.IsExpander();
		// A null mix rack type counts as neither master nor slave. Master is tested before slave
		// and expander, so a unit reporting MASTER gets the master tabs even if IsExpander is also
		// true.
		boolean IsMasterStageBox = StageBoxDiscovery.GetMultiBoxMixRackType() != null && StageBoxDiscovery.GetMultiBoxMixRackType() == ciLiveIdentity.eMultiBoxMixRackType.MASTER;
		boolean IsSlaveStageBox = StageBoxDiscovery.GetMultiBoxMixRackType() != null && StageBoxDiscovery.GetMultiBoxMixRackType() == ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1;
		
		// Kept before removeAll so the same tab can be reselected if the new tab set still
		// contains it.
		Component SelectedTab = mTabbedPane.GetSelectedContent();
		mTabbedPane.removeAll();
		if(IsMasterStageBox) {
			mTabbedPane.addTab("Preferences", mPreferencesPanel);
			mTabbedPane.addTab("Audio Sync", mAudioSyncPanel);
			mTabbedPane.addTab("Port A/B Setup", mPortABPanel);
			mTabbedPane.addTab("Quick Input Source Setup", mQuickInputSetupPanel);
			// The channel mapper is looked up by the unit's slave number, so master and slave
			// units each get their own mapper.
			mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(StageBoxDiscovery.GetSlaveNumber());
			mQuickInputSetupPanel.SelectMixRack(StageBoxDiscovery);
		}
		else if (IsSlaveStageBox) {
			mTabbedPane.addTab("Port A/B Setup", mPortABPanel);
			mTabbedPane.addTab("Quick Input Source Setup", mQuickInputSetupPanel);
			mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(StageBoxDiscovery.GetSlaveNumber());
			mQuickInputSetupPanel.SelectMixRack(StageBoxDiscovery);
		}
		else if(IsExpander) {
			mTabbedPane.addTab("Port A/B Setup", mPortABPanel);
			mTabbedPane.addTab("Output Mapping", mExpanderMappingPanel);
			// The expander panel is given the expander's mix rack type to choose what it shows.
			mExpanderMappingPanel.ShowExpander(StageBoxDiscovery.GetExpanderMixRackType());
			mChannelMapperDiscovery = null;
		}
		
		// Only the master and slave branches pass the unit to the quick input panel, while the
		// Port A/B panel is told about every unit.
		mStageBoxDiscoveryObject = StageBoxDiscovery;
		mPortABPanel.ShowStageBox(StageBoxDiscovery);
		
		// For example, with Preferences showing and a slave selected, Preferences is no longer
		// present, so indexOfComponent gives -1 and the first tab, Port A/B Setup, is selected.
		// When no tabs were added, nothing is selected.
		if(mTabbedPane.indexOfComponent(SelectedTab) < 0) {
			if(mTabbedPane.getTabCount() > 0) {
				mTabbedPane.setSelectedIndex(0);
			}
		}
		else {
			mTabbedPane.setSelectedComponent(SelectedTab);
		}
	}
	
	/**
	 * Reacts to a change in the unit configuration. It remembers the selected unit, then rebuilds
	 * the Port A/B panels and the unit combo. If that unit is still listed (compared by object
	 * identity), it is reselected; otherwise the live manager's stage box and the first combo
	 * entry are used.
	 */
	public void StageBoxConfigChanged() {
		// Read before InitialiseSlaveCombo clears the combo, which would lose the selection.
		cMultiBoxItem SelectedBox = (cMultiBoxItem)mMultiBoxCombo.getSelectedItem();
		mPortABPanel.RemovePortABPanels();
		mPortABPanel.CreatePortABPanels();
		
		InitialiseSlaveCombo();
		
		ArrayList<cMultiBoxItem> ComboBoxItems = new ArrayList<cMultiBoxItem>();
		for(int i = 0; i < mMultiBoxCombo.getItemCount(); i++) {
			ComboBoxItems.add((cMultiBoxItem)mMultiBoxCombo.getItemAt(i));
		}
		
		boolean MixRackSelected = false;
		for(cMultiBoxItem MultiBoxItem : ComboBoxItems) {
			if(MultiBoxItem.mStageboxDiscovery == SelectedBox.mStageboxDiscovery) {
				SelectMixRack(SelectedBox.mStageboxDiscovery);
				// The listener is attached again by now, so this setSelectedItem can fire it and
				// run SelectMixRack a second time for the same unit.
				mMultiBoxCombo.setSelectedItem(MultiBoxItem);
				MixRackSelected = true;
			}			
		}
		
		if(!MixRackSelected) {
			SelectMixRack(mLiveManager.GetStageBoxDiscoveryObject());
			mMultiBoxCombo.setSelectedIndex(0);
		}
	}
	
	/**
	 * Returns the discovered stage boxes followed by expander 1 and then expander 2 when present,
	 * which is also the order of the unit combo.
	 */
	public ArrayList<cStageBoxDiscoveryObject> GetAllStageBoxes() {
		ArrayList<cStageBoxDiscoveryObject> StageBoxes = mLiveManager.GetArrayListStageBoxDiscoveryObjects();
		
		if(mLiveManager.HasExpander1()) {
			StageBoxes.add(mLiveManager.GetExpander1());
		}
		
		if(mLiveManager.HasExpander2()) {
			StageBoxes.add(mLiveManager.GetExpander2());
		}
		
		return StageBoxes;
	}
	
	private void LayoutPanelFromCurrentSettings() {
		LayoutPreferencesPanel();
		LayoutTabbedPane();
	}
	
	/**
	 * Arranges the Preferences tab as a two by two grid: the direct output and scene panels in
	 * column 0, the preamp and PEQ range panels in column 1. In each panel the title sits top left
	 * with a 5 pixel left inset, and the controls are centred in rows beneath it.
	 */
	private void LayoutPreferencesPanel() {
		mDirectOutputPanel.setLayout(new GridBagLayout());
		
		mScenePreferencesPanel.setLayout(new GridBagLayout());
		
		mPreAmpPreferencesPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		//***************
		//PreAmp Options
		//***************
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 0, 0);
		GBConst.weightx = 1;
		// All three preamp rows have weighty 1, so spare height is split evenly among the title
		// and the two buttons.
		GBConst.weighty = 1;		
		
		mPreAmpPreferencesPanel.add(mInputChannelPreAmpOptionLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		mPreAmpPreferencesPanel.add(mPreAmpOptionButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		mPreAmpPreferencesPanel.add(mTrimOptionButton, GBConst);
		
		//*********
		//PEQ Range
		//*********

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(5, 5, 0, 0);
		GBConst.weightx = 1;
		// The PEQ title row has weighty 0, so spare height goes to the two switch rows below it.
		GBConst.weighty = 0;		
		
		mPEQRangePanel.add(mFullRangeLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		mPEQRangePanel.add(mIPPEQFullRangeSwitchPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		mPEQRangePanel.add(mMixPEQFullRangeSwitchPanel, GBConst);
		
		//***************
		//Direct Out Options
		//***************
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;		
		
		mDirectOutputPanel.add(mDirectOutputOptionsLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		mDirectOutputPanel.add(mDirectOutPointAssPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		mDirectOutputPanel.add(mFollowFaderSwitch, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		mDirectOutputPanel.add(mFollowMuteSwitch, GBConst);
		
		//***************************
		//Scene Preferences
		//***************************

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;		
		
		mScenePreferencesPanel.add(mScenePreferencesLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		
		mScenePreferencesPanel.add(mMixRackBootScenePanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		
		mScenePreferencesPanel.add(mMixRackBootSceneWarningLabelLine1, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		
		mScenePreferencesPanel.add(mMixRackBootSceneWarningLabelLine2, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		// The glue row alone takes the spare height, which keeps both warning lines directly under
		// the boot scene combo.
		GBConst.weighty = 1;
		
		mScenePreferencesPanel.add(Box.createVerticalGlue(), GBConst);
		
		//***************
		//Preferences Panel
		//***************
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 5, 5, 5);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreferencesPanel.add(mDirectOutputPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 5, 5);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreferencesPanel.add(mScenePreferencesPanel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 5, 5, 5);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreferencesPanel.add(mPreAmpPreferencesPanel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 5, 5);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPreferencesPanel.add(mPEQRangePanel, GBConst);
	}

	/**
	 * Adds the master tab set as the starting layout; SelectMixRack replaces it when a unit is
	 * chosen from the combo.
	 */
	private void LayoutTabbedPane() {
		mTabbedPane.addTab("Preferences", mPreferencesPanel);
		mTabbedPane.addTab("Audio Sync", mAudioSyncPanel);
		mTabbedPane.addTab("Port A/B Setup", mPortABPanel);
		mTabbedPane.addTab("Quick Input Source Setup", mQuickInputSetupPanel);
		
		mMainPanel.add(mTabbedPane, BorderLayout.CENTER);
	}
	
	
	//*****************
	//Create Assignments
	//*****************
	
	private void CreateAssignments(int RemoveLinks) {
		// Registers link commands that bind stage box parameters to controls here. Three
		// consecutive parameters of the "Global Direct Outputs" object go to the direct out combo
		// and to the follow fader and follow mute switches. The input and mix PEQ attribute
		// objects go to the two full range switches. Each source path is the stage box host name
		// with the object name appended directly. One command object is refilled and passed five
		// times, and each AddLinkCommandToList call sees the fields set just before it.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		//
		//Global Direct out points...
		//
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mDirectOutPointCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mFollowFaderSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mFollowMuteSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		//
		//PEQ Range
		//
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Input Type PEQ Attributes";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mIPPEQFullRangeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Mix Type PEQ Attributes";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mMixPEQFullRangeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}
	
	//===================
	//Interface Methods
	//===================
	
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		// Dispatches popup answers by identity. For the three popups handled here, only a return
		// flag of 0 acts; any other popup goes to the base class.
		if(Message == mConfirmApplyAllIPSources) {
			if(ReturnFlag == 0) {
				// Sets input sources 0 to 63 to the Remote B source type in one range call.
				mLiveManager.GetChannelMapperDiscovery().
				   SetRangeInputSources(0, 63, cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, 0);
			}
		}
		else if(Message == mSetAllPreAmpMessagePanel) {
			if(ReturnFlag == 0) {
				// Both bulk preamp changes are sent through the net object rather than set on
				// controls here.
				mNetObject.PreAmpOptionResetAllToPreAmp();
			}
		}
		else if(Message == mSetAllTrimMessagePanel) {
			if(ReturnFlag == 0) {
				mNetObject.PreAmpOptionSetAllAsTrim();
			}
		}
		else {
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	/**
	 * The window adds no handler to the Return button itself; the caller gets it here to attach
	 * one.
	 */
	public cJButton GetReturnButton() {
		return mReturnButton;
	}

	//================
	//Listener Classes
	//================
	
	private class cSlaveChangeListener implements ChangeListener {
		/**
		 * Refills the unit combo whenever a slave's status changes, without rebuilding the
		 * displayed tabs.
		 */
		public void stateChanged(ChangeEvent e) {
			// Ignores events that arrive once the window has been destroyed.
			if(HaveWeBeenDestroyedYet()) {return;}
			
			InitialiseSlaveCombo();
			
			if(((cSlaveStatusChangeEvent)e).GetSlaveStatus() != cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED) {
				((cSlaveStatusChangeEvent)e).GetStageBoxDiscoveryObject();
			}
		}
	}
	
	/**
	 * The scene number passed in is not used; MixRackBootSceneChanged reads the current value from
	 * the patch manager.
	 */
	private class cMixRackBootSceneListener implements iPowerUpSceneListener {
		public void PowerUpSceneChanged(int SceneNumber) {
			MixRackBootSceneChanged();
		}
	}
	
	/**
	 * Fires on both the deselect and the select of one change, but reads the combo's current
	 * selection each time, so both calls show the newly chosen unit.
	 */
	private class cMultiBoxComboListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object SelectedItem = mMultiBoxCombo.getSelectedItem();
			
			if(SelectedItem instanceof cMultiBoxItem) {
				cMultiBoxItem SelectedMultiBox = (cMultiBoxItem)SelectedItem;
				SelectMixRack(SelectedMultiBox.mStageboxDiscovery);
			}
		}
	}
	
	/**
	 * Wraps a discovered unit so the combo displays its unit name, and so StageBoxConfigChanged
	 * can compare units by identity.
	 */
	private class cMultiBoxItem {
		public cStageBoxDiscoveryObject mStageboxDiscovery;
		public cMultiBoxItem(cStageBoxDiscoveryObject StageboxDiscovery) {
			mStageboxDiscovery = StageboxDiscovery;
		}
		
		public String toString() {
			return mStageboxDiscovery.GetUnitName();
		}
	}
	
	/**
	 * Acts only on SELECTED events. "No Scene", or any other entry that is not a scene item, maps
	 * to 255, which clears the boot scene. The write is skipped when the value already matches, so
	 * selections made by MixRackBootSceneChanged never echo back to the manager.
	 */
	private class cMixRackBootSceneComboBoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if(e.getStateChange() != ItemEvent.SELECTED) {
				return;
			}
			
			int SelectedScene;
			if(e.getItem() instanceof cSceneComboBoxItem) {
				// The shown scene number, not the raw patch number, is stored, which is the same
				// value MixRackBootSceneChanged uses as the combo index.
				SelectedScene = ((cSceneComboBoxItem)e.getItem()).GetSceneNumber();
			}
			else {
				SelectedScene = 255;
			}
			
			if(SelectedScene != mLiveManager.GetPatchIntermediateManager().GetPowerUpPatch()){
				mLiveManager.GetPatchIntermediateManager().SetPowerUpPatch(SelectedScene);
			}

		}
	}

	/**
	 * One boot scene entry. The shown number is a 1-based position in the patch order, while the
	 * name comes from the patch stored at that position. For example, scene 3 reads entry 2 of the
	 * patch order; if that entry holds 10, the metadata of patch 11 supplies the name in "3)
	 * name".
	 */
	private class cSceneComboBoxItem {
		private int mSceneNumber;
		private int mRawSceneNumber;
		private String mSceneName;
		
		public cSceneComboBoxItem(int SceneNumber) {
			mSceneNumber = SceneNumber;
			int Index = 0;
			// Numbers below 1 fall back to the first patch order entry instead of a negative
			// index.
			if(mSceneNumber > 0) {
				Index = mSceneNumber - 1;
			}
			
			// The patch order is read each time an item is built, so a rebuild after a patch order
			// change picks up the new mapping.
			mRawSceneNumber = mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[Index];
			if(mLiveManager.GetPatchNameDescriptionManager() != null) {
				mSceneName = mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mRawSceneNumber + 1).mPatchName;
			}
			else {
				// Without a patch name manager each entry shows only its number, for example "3)
				// ".
				mSceneName = "";
			}
		}
		
		public String toString() {
			return mSceneNumber + ") " + mSceneName;
		}
		
		public int GetSceneNumber() {
			return mSceneNumber;
		}
		
	}
	
	/**
	 * Scene names are part of the item labels, so any metadata change rebuilds the whole boot
	 * scene list.
	 */
	private class cPatchMetaDataChangeListener  implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			RePopulateMixRackBootSceneCombo();
		}
	}

	/**
	 * A new patch order changes which patch each position names, so the list is rebuilt here too.
	 */
	private class cPatchOrderChangeListener  implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			RePopulateMixRackBootSceneCombo();
		}
	}

	/**
	 * A two-option popup panel stacked vertically: the "Global Remote B Input" and "Global Local
	 * Input" toggles side by side, a 10 pixel gap, then the Apply and Cancel buttons.
	 */
	private class cQuickInputPatchDialog extends cJPanelImageBorder implements iPopupMessage {
		cJToggleButton mGlobalSwitch, mLocalSwitch;
		JPanel mGlobalPanel;
		JPanel mLocalPanel;
		cJButton mApply;
		cJButton mCancel;
		/**
		 * Adding both toggles to this group lets at most one be set at a time.
		 */
		ButtonGroup mButtonGroup = new ButtonGroup();
		public cQuickInputPatchDialog() {
			super(null, mBorderRepository.mPopupMessageBorder, null, cIdentity.POPUP_PANEL_INNER_COLOR, new Dimension(400,280));
			
			mGlobalSwitch = new cJToggleButton("Set", null, mDL5000SystemManager.GetImageManager().mSwitchImages.mGreenOnLatchingSwitch, mFontManager);
			mLocalSwitch = new cJToggleButton("Set", null, mDL5000SystemManager.GetImageManager().mSwitchImages.mGreenOnLatchingSwitch, mFontManager);

			mGlobalPanel = new JPanel();
			mGlobalPanel.setOpaque(false);
			cJLabel Label1 = new cJLabel("  Global Remote B Input", SwingConstants.CENTER, cIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, mFontManager);
			cJLabel Label2 = new cJLabel("  Channel Source Select", SwingConstants.CENTER, cIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, mFontManager);
			AssembleDoubleLabeledComponentPanel(mGlobalPanel, Label1, Label2, mGlobalSwitch);
			
			mLocalPanel = new JPanel();
			mLocalPanel.setOpaque(false);
			cJLabel Label3 = new cJLabel("Global Local Input", SwingConstants.CENTER, cIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, mFontManager);
			cJLabel Label4 = new cJLabel("Channel Source Select", SwingConstants.CENTER, cIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, mFontManager);
			AssembleDoubleLabeledComponentPanel(mLocalPanel, Label3, Label4, mLocalSwitch);
			
			mButtonGroup.add(mGlobalSwitch);
			mButtonGroup.add(mLocalSwitch);
			
			mApply = new cJButton("Apply", mSMButtonImages.mTickedApply, mFontManager);
			mCancel = new cJButton("Cancel", mSMButtonImages.mCrossedCancel, mFontManager);
			
			JPanel Options = new JPanel();
			Options.setOpaque(false);
			Options.setLayout(new BoxLayout(Options, BoxLayout.X_AXIS));
			Options.add(mGlobalPanel);
			Options.add(Box.createHorizontalStrut(30));
			Options.add(mLocalPanel);
			
			JPanel AC = new JPanel();
			AC.setOpaque(false);
			AC.setLayout(new BoxLayout(AC, BoxLayout.X_AXIS));
			AC.add(mApply);
			AC.add(Box.createHorizontalStrut(20));
			AC.add(mCancel);
			
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(Options);
			add(Box.createVerticalStrut(10));
			add(AC);
		}
		
		/**
		 * These popup interface methods hold no state: Init does nothing, the title is empty, the
		 * message is null and SetMessageString ignores its argument.
		 */
		@Override
		public void Init() {
			return;
			
		}

		@Override
		public String GetTitle() {
			return "";
		}

		@Override
		public String GetMessage() {
			return null;
		}

		@Override
		public void SetMessageString(String Message) {}

	}	
}
