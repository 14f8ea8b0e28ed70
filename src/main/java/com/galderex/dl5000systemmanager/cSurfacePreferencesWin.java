/*
 * Builds a two-tab preferences panel of latching switches, a combo box and a number field for
 * scene and surface options, and keeps those controls in step with the settings they show. Scene
 * options and the temperature unit live in the options and locale managers: action listeners write
 * a control's new state into a manager, and change listeners registered with that manager push
 * outside changes back onto the switches. The bank-linking combo, LCD update switch, contrast
 * field, talkback switch and RTA switch are instead joined to parameters of surface objects by
 * parameter-link commands built in CreateAssignments. The constructor creates the components
 * before it lays them out, links them, attaches listeners and applies permissions, and Destruct
 * detaches listeners before it tears the components down. A key dispatcher toggles, on an F12
 * release, a timer that writes onto the first tab title how many tick messages were processed in
 * each ten-second interval.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScaledNumberTextField;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJTextElementListCellRenderer;
import com.galderex.ilive.cDLSurfaceIdMess;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements iTabbableWindow so the enclosing tabbed parent can drive it through CanChangeTab,
 * BecomingSelected, BecomingDeSelected and the Apply/Cancel hooks.
 */
public class cSurfacePreferencesWin extends cDL5000WindowBase implements iTabbableWindow
{
	/**
	 * Parent that actually performs tab changes; CanChangeTab forwards every requested index to
	 * it.
	 */
	private iTabbedWindowParent mParent;
	/**
	 * Font manager used for every label, the combo box and the contrast field built in the Create
	 * methods.
	 */
	private cFontManager mFontManager;
	
	// GUI Elements
	private cJPanelImageBorder mMainPanel;
	
	// Main tabbed pane
	private cJPanelImageBorder mScenePreferencesPanel;
	/**
	 * Tab "Surface": switches, contrast field and bank-linking combo not tied to scenes, arranged
	 * in two rows by LayoutOtherPreferenecsPanel.
	 */
	private cJPanelImageBorder mOtherPreferencesPanel;
	/**
	 * Holds the two preference panels as tabs; tab 0 ("Scene") also has its title overwritten by
	 * the frame-rate sampler while diagnostics run.
	 */
	private cJTabbedPane mMainTabbedPane;
	
	// Enable Scene Control
	private cJLEDLatchingSwitch mEnableSceneControlSwitch;
	/**
	 * Each control sits in its own small JPanel together with its label or labels, and these
	 * panels are what the layout methods place in the grid.
	 */
	private JPanel mEnableSceneControlPanel;
	
	// Scene Edit Confirmation
	private cJLEDLatchingSwitch mSceneEditConfirmationSwitch;
	private JPanel mSceneEditConfirmationPanel;
	
	// Auto Advance On Go
	private cJLEDLatchingSwitch mSceneAutoAdvanceOnGoLEDLatchingSwitch;
	/**
	 * The three auto-advance/auto-inc switches share one change listener,
	 * cSceneAutoAdvanceSettingsListener, which refreshes all three at once.
	 */
	private JPanel mSceneAutoAdvanceOnGoPanel;
	
	// Auto Advance On Update
	private cJLEDLatchingSwitch mSceneAutoAdvanceOnUpdateLEDLatchingSwitch;
	private JPanel mSceneAutoAdvanceOnUpdatePanel;
	
	// Auto Increase On Store All
	private cJLEDLatchingSwitch mSceneAutoIncOnStoreAllLEDLatchingSwitch;
	private JPanel mSceneAutoIncOnStoreAllPanel;
	
	// Link fader banks
	private cJComboBox mBankLinkingCombo;
	/**
	 * The combo lists every eLinkedBanksType value; its selection is not written by a listener
	 * here but carried by a parameter link set up in CreateAssignments.
	 */
	private JPanel mBankLinkingPanel;
	
	// LCDs on faders update when faders updated switch
	private cJLEDLatchingSwitch mLCDUpdateLEDLatchingSwitch;
	/**
	 * Like the contrast, talkback and RTA controls, this switch has no action listener in this
	 * class; its value travels through a parameter link.
	 */
	private JPanel mLCDUpdatePanel;
	
	// LCD Contrast Control
	private JPanel mContrastPanel;
	/**
	 * Only one contrast control exists even though the surface may have several LCD display
	 * groups; CreateAssignments fans its value out to the other groups.
	 */
	private cJScaledNumberTextField mContrastTextField;
	
	// Talkback latching Talk Switch
	private cJLEDLatchingSwitch mTalkbackLatchingLEDLatchingSwitch;
	private JPanel mTalkbackLatchingPanel;
	
	// Enable Shows Temperatures In Celsius Switch
	private cJLEDLatchingSwitch mEnableTemperatureInCelsiusSwitch;
	/**
	 * The Celsius and Fahrenheit switches together show one boolean preference, so
	 * SetTemperatureSwitchesToNewState always turns exactly one of them ON.
	 */
	private JPanel mEnableTemperatureInCelsiusPanel;
	
	// Enable Shows Temperatures In Fahrenheit Switch
	private cJLEDLatchingSwitch mEnableTemperatureInFahrenheitSwitch;
	private JPanel mEnableTemperatureInFahrenheitPanel;

	// RTA Peak Band Switch
	private cJLEDLatchingSwitch mShowRTAPeakBandSwitch;
	private JPanel mShowRTAPeakBandSwitchPanel;
	
	// Managers
	private cLocaleManager mLocaleManager;
	
	// Frame rate diagnostics
	private Timer mFrameRateTimer;
	/**
	 * Tick-message count read at the previous timer sample; the next sample subtracts it to get
	 * the count for the interval just ended.
	 */
	private int mFrameRateNumberOfTicksFromPreviousSample;
	/**
	 * Flipped by each F12 release in ToggleFrameRateDiagnostics; the timer runs only while this is
	 * true.
	 */
	private boolean mFrameRateDiagnosticsActive;
	
	// Listeners
	private cEnableSceneControlChangeListener mEnableSceneControlChangeListener;
	/**
	 * Listener fields stay null until InstallListeners creates them and are set back to null by
	 * RemoveListeners, which lets both methods tell whether a listener is currently registered.
	 */
	private cSceneEditConfirmationChangeListener mSceneEditConfirmationChangeListener;
	private cTemperatureButtonActionListener mTemperatureButtonActionListener;
	private cTemperatureChangeListener mTemperatureChangeListener;
	private cSceneAutoAdvanceSettingsListener mSceneAutoAdvanceSettingsListener;

	/**
	 * Swing Timer delay in milliseconds, so the frame-rate sample is taken every 10 seconds.
	 */
	private static final int FRAME_RATE_DIAGNOSTICS_SAMPLING_INTERVAL = 10000;
	
	/**
	 * Key dispatcher that reacts to F12; RemoveListeners removes it from the keyboard focus
	 * manager.
	 */
	private cKeyDispatcher mKeyDispatcher;
	
	public cSurfacePreferencesWin(cDL5000WindowBase Parent, cDL5000SystemManager DL5000SystemManager, iTabbedWindowParent TabbedWindowParent)
	{
		super(Parent, new GridBagLayout(), DL5000SystemManager);
		
		mParent = TabbedWindowParent;
		// mLiveManager is inherited from the base window and must already be set by the super
		// constructor for these lookups to work.
		mFontManager = mLiveManager.GetFontManager();
		mLocaleManager = DL5000SystemManager.GetLocaleManager();
		
		// Set this window to the default background color
		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		// Create sub-components
		CreateSubComponents();
		
		// Layout panels
		LayoutPanelFromCurrentSettings();
		
		// Create other links
		CreateAssignments();
		
		// Install listener so that we can update the GUIs based on external (and our own) changes
		InstallListeners();
		
		// Applied last, after every control exists, because each permission call is handed one of
		// the control fields.
		RevalidateCurrentSecurityPolicy();
	}
	
	/**
	 * Each block is guarded by a null check, so calling this again while listeners are registered
	 * adds no duplicates.
	 */
	private void InstallListeners()
	{
		if(mEnableSceneControlChangeListener == null)
		{
			mEnableSceneControlChangeListener = new cEnableSceneControlChangeListener();
			mLiveManager.GetiLiveOptionsManager().AddSceneControlEnabledListener(mEnableSceneControlChangeListener);
			// Priming call: stateChanged ignores its event argument, so passing null just copies
			// the current option into the switch, which is the only place this switch gets its
			// initial state.
			mEnableSceneControlChangeListener.stateChanged(null);
		}
		
		if(mSceneEditConfirmationChangeListener == null)
		{
			mSceneEditConfirmationChangeListener = new cSceneEditConfirmationChangeListener();
			mLiveManager.GetiLiveOptionsManager().AddSceneEditConfirmListener(mSceneEditConfirmationChangeListener);
			// Same priming step for the edit-confirmation switch, which is also not given a state
			// when it is created.
			mSceneEditConfirmationChangeListener.stateChanged(null);
		}
		
		if(mTemperatureChangeListener == null)
		{
			mTemperatureChangeListener = new cTemperatureChangeListener();
			// No priming call is needed here because CreateOtherPreferencesPanelComponents already
			// set both temperature switches from the current preference.
			mLocaleManager.AddTemperatureChangeListener(mTemperatureChangeListener);
		}
		
		if(mTemperatureButtonActionListener == null)
		{
			mTemperatureButtonActionListener = new cTemperatureButtonActionListener();
			mEnableTemperatureInCelsiusSwitch.addActionListener(mTemperatureButtonActionListener);
			// One listener instance serves both switches and tells them apart by the event source.
			mEnableTemperatureInFahrenheitSwitch.addActionListener(mTemperatureButtonActionListener);
		}
		
		if(mSceneAutoAdvanceSettingsListener == null)
		{
			mSceneAutoAdvanceSettingsListener = new cSceneAutoAdvanceSettingsListener();
			mLiveManager.GetiLiveOptionsManager().AddSceneAutoAdvanceOnGoListener(mSceneAutoAdvanceSettingsListener);
			mLiveManager.GetiLiveOptionsManager().AddSceneAutoAdvanceOnUpdateListener(mSceneAutoAdvanceSettingsListener);
			// One listener object is registered for three separate options; each notification
			// re-reads all three values rather than only the one that changed.
			mLiveManager.GetiLiveOptionsManager().AddSceneAutoIncOnStoreAllListener(mSceneAutoAdvanceSettingsListener);
		}
	}
	
	/**
	 * Detaches everything InstallListeners registered so option or locale changes can no longer
	 * reach this window after Destruct tears its controls down.
	 */
	private void RemoveListeners()
	{
		// Remove key listener
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(mKeyDispatcher);
			
		// Each listener is unregistered from the same manager it was added to and then nulled, so
		// a second call does nothing for that listener.
		if(mEnableSceneControlChangeListener != null)
		{
			mLiveManager.GetiLiveOptionsManager().RemoveSceneControlEnabledListener(mEnableSceneControlChangeListener);
			mEnableSceneControlChangeListener = null;
		}
		
		if(mSceneEditConfirmationChangeListener != null)
		{
			mLiveManager.GetiLiveOptionsManager().RemoveSceneEditConfirmListener(mSceneEditConfirmationChangeListener);
			mSceneEditConfirmationChangeListener = null;
		}
		
		if(mTemperatureChangeListener != null)
		{
			mLocaleManager.RemoveTemperatureChangeListener(mTemperatureChangeListener);
			mTemperatureChangeListener = null;
		}
		
		if(mTemperatureButtonActionListener != null)
		{
			mEnableTemperatureInCelsiusSwitch.removeActionListener(mTemperatureButtonActionListener);
			mEnableTemperatureInFahrenheitSwitch.removeActionListener(mTemperatureButtonActionListener);
			mTemperatureButtonActionListener = null;
		}
		
		// The three auto-advance registrations are removed here as a group, mirroring the three
		// adds in InstallListeners.
		if(mSceneAutoAdvanceSettingsListener != null)
		{
			mLiveManager.GetiLiveOptionsManager().RemoveSceneAutoAdvanceOnGoListener(mSceneAutoAdvanceSettingsListener);
			mLiveManager.GetiLiveOptionsManager().RemoveSceneAutoAdvanceOnUpdateListener(mSceneAutoAdvanceSettingsListener);
			mLiveManager.GetiLiveOptionsManager().RemoveSceneAutoIncOnStoreAllListener(mSceneAutoAdvanceSettingsListener);
		}
	}
	
	/**
	 * Tears the window down: listeners are removed first so no outside notification arrives while
	 * controls are being destructed and nulled, and the base class is destructed last.
	 */
	@Override
	public void Destruct()
	{					
		// Remove listeners
		RemoveListeners();
		
		// Destruct components
		if(mBankLinkingCombo != null)
		{
			mBankLinkingCombo.Destruct();
			mBankLinkingCombo = null;
		}
		
		if(mLCDUpdateLEDLatchingSwitch != null)
		{
			mLCDUpdateLEDLatchingSwitch.Destruct();
			mLCDUpdateLEDLatchingSwitch = null;
		}
		
		if(mContrastTextField != null)
		{
			mContrastTextField.Destruct();
			mContrastTextField = null;
		}
		
		if(mEnableSceneControlSwitch != null)
		{
			mEnableSceneControlSwitch.Destruct();
			mEnableSceneControlSwitch = null;
		}
		
		if(mTalkbackLatchingLEDLatchingSwitch != null)
		{
			mTalkbackLatchingLEDLatchingSwitch.Destruct();
			mTalkbackLatchingLEDLatchingSwitch = null;
		}
		
		if(mSceneEditConfirmationSwitch != null)
		{
			mSceneEditConfirmationSwitch.Destruct();
			mSceneEditConfirmationSwitch = null;
		}
		
		if(mSceneAutoAdvanceOnGoLEDLatchingSwitch != null)
		{
			mSceneAutoAdvanceOnGoLEDLatchingSwitch.Destruct();
			mSceneAutoAdvanceOnGoLEDLatchingSwitch = null;
		}
		
		if(mSceneAutoAdvanceOnUpdateLEDLatchingSwitch != null)
		{
			mSceneAutoAdvanceOnUpdateLEDLatchingSwitch.Destruct();
			mSceneAutoAdvanceOnUpdateLEDLatchingSwitch = null;
		}
		
		if(mSceneAutoIncOnStoreAllLEDLatchingSwitch != null)
		{
			mSceneAutoIncOnStoreAllLEDLatchingSwitch.Destruct();
			mSceneAutoIncOnStoreAllLEDLatchingSwitch = null;
		}
		
		if(mEnableTemperatureInCelsiusSwitch != null)
		{
			mEnableTemperatureInCelsiusSwitch.Destruct();
			mEnableTemperatureInCelsiusSwitch = null;
		}
				
		if(mEnableTemperatureInFahrenheitSwitch != null)
		{
			mEnableTemperatureInFahrenheitSwitch.Destruct();
			mEnableTemperatureInFahrenheitSwitch = null;
		}
		
		if(mShowRTAPeakBandSwitch != null)
		{
			mShowRTAPeakBandSwitch.Destruct();
			mShowRTAPeakBandSwitch = null;
		}
		
		super.Destruct();
	}
	
	/**
	 * Builds every component but adds none of the option panels to the window; only the background
	 * panel is attached here, and LayoutPanelFromCurrentSettings places the rest.
	 */
	private void CreateSubComponents()
	{
		this.CreateBackgroundImagePanelLayer();
		
		CreateMainPanelComponents();
		
		CreateScenePreferencesPanelComponents();
		
		CreateOtherPreferencesPanelComponents();
		
		CreateFrameRateDiagnosticsPanelComponents();
	}
	
	/**
	 * Wraps the whole window in one bordered panel that fills the window's single grid cell; the
	 * tabbed pane is put inside it later.
	 */
	private void CreateBackgroundImagePanelLayer()
	{				
		mMainPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		// 5-pixel margin on all sides, and weights of 1.0 in both directions let the panel take
		// all space the window gets.
		GBConst.insets = new Insets(5,5,5,5);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		this.add(mMainPanel, GBConst);
	}
	
	private void CreateMainPanelComponents()
	{
		// Only created here; LayoutMainPanel adds it to the main panel and gives it its two tabs.
		mMainTabbedPane = new cJTabbedPane(mLiveManager.GetFontManager());
	}
	
	// ************* Scene Preferences Panel *******************
	private void CreateScenePreferencesPanelComponents()
	{
		// Created with a null layout; LayoutScenePreferencesPanel installs a GridBagLayout before
		// any child is added.
		mScenePreferencesPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);

		// Enable Scene Control Switch
		mEnableSceneControlPanel = new JPanel();
		cJLabel EnableSceneControlLabel = new cJLabel("Enable Surface", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel EnableSceneControlLabel2 = new cJLabel("Scene Up/Down/Go", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mEnableSceneControlSwitch = new cJLEDLatchingSwitch(mAHNet, "Enable Scene Control Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleDoubleLabeledComponentPanel(mEnableSceneControlPanel, EnableSceneControlLabel, EnableSceneControlLabel2, mEnableSceneControlSwitch);
		// The action listener turns the switch position into the scene-control option in the
		// options manager.
		mEnableSceneControlSwitch.addActionListener(new cEnableSceneControlActionListener());
	
		// Scene Edit Confirmation Switch
		mSceneEditConfirmationPanel = new JPanel();
		cJLabel SceneEditConfirmationLabel1 = new cJLabel("Scene Editing", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel SceneEditConfirmationLabel2 = new cJLabel("Confirmation", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSceneEditConfirmationSwitch = new cJLEDLatchingSwitch(mAHNet, "Scene Edit Confirm Latching Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleDoubleLabeledComponentPanel(mSceneEditConfirmationPanel, SceneEditConfirmationLabel1, SceneEditConfirmationLabel2, mSceneEditConfirmationSwitch);
		mSceneEditConfirmationSwitch.addActionListener(new cSceneEditConfirmationActionListener());
		
		// Scene Auto Advance On Go Switch
		mSceneAutoAdvanceOnGoPanel = new JPanel();
		cJLabel SceneAutoAdvanceOnGoLabel1 = new cJLabel("Auto Advance", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel SceneAutoAdvanceOnGoLabel2 = new cJLabel("On Go / Recall", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSceneAutoAdvanceOnGoLEDLatchingSwitch = new cJLEDLatchingSwitch(mAHNet, "Scene Auto Advance On Go Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleDoubleLabeledComponentPanel(mSceneAutoAdvanceOnGoPanel, SceneAutoAdvanceOnGoLabel1, SceneAutoAdvanceOnGoLabel2, mSceneAutoAdvanceOnGoLEDLatchingSwitch);
		// Initial state is copied from the options manager before the action listener is attached
		// on the next statement, so setting it here cannot be echoed back into the manager by this
		// window's listener.
		if(mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo())
			mSceneAutoAdvanceOnGoLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
		else
			mSceneAutoAdvanceOnGoLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		mSceneAutoAdvanceOnGoLEDLatchingSwitch.addActionListener(new cSceneAutoAdvanceOnGoActionListener());
		
		// Scene Auto Advance On Update Switch
		mSceneAutoAdvanceOnUpdatePanel = new JPanel();
		cJLabel SceneAutoAdvanceOnUpdateLabel1 = new cJLabel("Auto Advance", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel SceneAutoAdvanceOnUpdateLabel2 = new cJLabel("On Update", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSceneAutoAdvanceOnUpdateLEDLatchingSwitch = new cJLEDLatchingSwitch(mAHNet, "Scene Auto Advance On Update Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleDoubleLabeledComponentPanel(mSceneAutoAdvanceOnUpdatePanel, SceneAutoAdvanceOnUpdateLabel1, SceneAutoAdvanceOnUpdateLabel2, mSceneAutoAdvanceOnUpdateLEDLatchingSwitch);
		if(mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnUpdate())
			mSceneAutoAdvanceOnUpdateLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
		else
			mSceneAutoAdvanceOnUpdateLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		mSceneAutoAdvanceOnUpdateLEDLatchingSwitch.addActionListener(new cSceneAutoAdvanceOnUpdateActionListener());
		
		// Scene Auto Increase On Store All Switch
		mSceneAutoIncOnStoreAllPanel = new JPanel();
		cJLabel SceneAutoIncOnStoreAllLabel1 = new cJLabel("Auto Inc", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel SceneAutoIncOnStoreAllLabel2 = new cJLabel("On Store All", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSceneAutoIncOnStoreAllLEDLatchingSwitch = new cJLEDLatchingSwitch(mAHNet, "Scene Auto Inc On Store All Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleDoubleLabeledComponentPanel(mSceneAutoIncOnStoreAllPanel, SceneAutoIncOnStoreAllLabel1, SceneAutoIncOnStoreAllLabel2, mSceneAutoIncOnStoreAllLEDLatchingSwitch);
		// Same pattern as the two auto-advance switches: read the option, set ON or OFF, then
		// attach the listener.
		if(mLiveManager.GetiLiveOptionsManager().GetSceneAutoIncOnStoreAll())
			mSceneAutoIncOnStoreAllLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
		else
			mSceneAutoIncOnStoreAllLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		mSceneAutoIncOnStoreAllLEDLatchingSwitch.addActionListener(new cSceneAutoIncOnStoreAllActionListener());
	}
	
	// ************* Other Preferences Panel *******************
	private void CreateOtherPreferencesPanelComponents()
	{
		// Created with a null layout; LayoutOtherPreferenecsPanel gives it a GridBagLayout before
		// adding children.
		mOtherPreferencesPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);
				
		//********* Bank Linking Panel components ***********

		mBankLinkingPanel = new JPanel();		
		// Every eLinkedBanksType value becomes a combo item, and the renderer turns each into text
		// using the DR box type reported by the discovery object.
		mBankLinkingCombo = new cJComboBox(this, cDLSurfaceIdMess.eLinkedBanksType.values(), new cBankModeCellRenderer(mDL5000DiscoveryObject.GetDRBoxType(), mFontManager), mAHNet, "Linked Fader Banks Switch", mFontManager, mTraceManager);
		// Fixed 200 by 35 size keeps the combo from changing its width with the selected item
		// text.
		mBankLinkingCombo.SetRigidSize(200, 35);
		cJLabel BankLinkingLabel = new cJLabel("Link Fader", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel BankLinkingLabel2 = new cJLabel("Banks", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		AssembleDoubleLabeledComponentPanel(mBankLinkingPanel, BankLinkingLabel, BankLinkingLabel2, mBankLinkingCombo);
		
		//********* LCD Update Panel components ***********
		
		mLCDUpdatePanel = new JPanel();		
		mLCDUpdateLEDLatchingSwitch = new cJLEDLatchingSwitch(mAHNet, "LCD Fader Gain Update Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		cJLabel LCDUpdateLabel = new cJLabel("Display Parameter", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel LCDUpdateLabel2 = new cJLabel("Values On LCD", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		AssembleDoubleLabeledComponentPanel(mLCDUpdatePanel, LCDUpdateLabel, LCDUpdateLabel2, mLCDUpdateLEDLatchingSwitch);
		
		//********* LCD Contrast Panel components ***********
		
		mContrastPanel = new JPanel();		
		cJLabel ContrastUpdateLabel = new cJLabel("LCD Contrast", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The bounds passed are 0 and 0x1400 (5120).
		mContrastTextField = new cJScaledNumberTextField(mAHNet, "LCD Contrast Control", 0, 0x1400, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mContrastPanel, ContrastUpdateLabel, mContrastTextField);
		AddUserControlListener(mContrastTextField);
		
		//********* Talkback Latching Talk Switch components ***********
		
		mTalkbackLatchingPanel = new JPanel();		
		cJLabel TalkbackLatchingLabel = new cJLabel("Latching Talkback", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel TalkbackLatchingLabel2 = new cJLabel("Talk Switch", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mTalkbackLatchingLEDLatchingSwitch = new cJLEDLatchingSwitch(mAHNet, "Talkback Talk Switch Latching Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleDoubleLabeledComponentPanel(mTalkbackLatchingPanel, TalkbackLatchingLabel, TalkbackLatchingLabel2, mTalkbackLatchingLEDLatchingSwitch);
		
		//*********** Show RTA Switch ***********************
		
		mShowRTAPeakBandSwitchPanel = new JPanel();		
		cJLabel ShowRtaPeakLabel = new cJLabel("Show RTA", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel ShowRtaPeakLabel2 = new cJLabel("Peak Band", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mShowRTAPeakBandSwitch = new cJLEDLatchingSwitch(mAHNet, "Show RTA Peak Band Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleDoubleLabeledComponentPanel(mShowRTAPeakBandSwitchPanel, ShowRtaPeakLabel, ShowRtaPeakLabel2, mShowRTAPeakBandSwitch);
		
		//*********** Show Temperatures In Celsius Switch ***********************
		
		mEnableTemperatureInCelsiusPanel = new JPanel();
		cJLabel EnableDelayInCelsiusLabel = new cJLabel("Temperature in", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel EnableDelayInCelsiusLabel1 = new cJLabel("Celsius", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// These two switches get their action listener in InstallListeners, not here, so the state
		// set at the end of this method is not sent back to the locale manager.
		mEnableTemperatureInCelsiusSwitch = new cJLEDLatchingSwitch(mAHNet, "Set Temperatures to Celsius Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleDoubleLabeledComponentPanel(mEnableTemperatureInCelsiusPanel, EnableDelayInCelsiusLabel, EnableDelayInCelsiusLabel1, mEnableTemperatureInCelsiusSwitch);
		
		//*********** Show Temperatures In Fahrenheit  Switch ***********************
		
		mEnableTemperatureInFahrenheitPanel = new JPanel();
		cJLabel EnableDelayInFahrenheitLabel = new cJLabel("Temperature in", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		cJLabel EnableDelayInFahrenheitLabel1 = new cJLabel("Fahrenheit", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mEnableTemperatureInFahrenheitSwitch = new cJLEDLatchingSwitch(mAHNet, "Set Temperatures to Farenheit Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleDoubleLabeledComponentPanel(mEnableTemperatureInFahrenheitPanel, EnableDelayInFahrenheitLabel, EnableDelayInFahrenheitLabel1, mEnableTemperatureInFahrenheitSwitch);
		
		// Sets both temperature switches from the current locale preference; for example a
		// preference of true (Celsius) leaves Celsius ON and Fahrenheit OFF.
		SetTemperatureSwitchesToNewState(mLocaleManager.GetTemperaturePreference());
	}
	
	// ************* Frame Rate Diagnostics *******************
	private void CreateFrameRateDiagnosticsPanelComponents()
	{		
		// A Swing Timer that calls FrameRateDiagnosticActionListener every 10 000 ms once started;
		// it is started and stopped only by ToggleFrameRateDiagnostics.
		mFrameRateTimer = new Timer(FRAME_RATE_DIAGNOSTICS_SAMPLING_INTERVAL, new FrameRateDiagnosticActionListener());
		mFrameRateTimer.stop();
	}
	
	/**
	 * Must run after CreateSubComponents, since every method it calls adds already-created panels
	 * to their parents.
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		LayoutMainPanel();
		
		LayoutScenePreferencesPanel();
		
		LayoutOtherPreferenecsPanel();
	}
	
	private void LayoutMainPanel()
	{
		GridBagConstraints GBConsts = new GridBagConstraints();
	
		GBConsts.weightx = 1.0;
		GBConsts.fill = GridBagConstraints.BOTH;   // We want all items to fill the remainder of the space horizontally
		GBConsts.weighty = 1.0;
		// No gridx or gridy is set, so the tabbed pane is placed with GridBagConstraints defaults
		// inside the main panel.
		mMainPanel.add(mMainTabbedPane, GBConsts);
		
		// Tab order fixes the indexes: "Scene" is index 0, which is the tab the frame-rate sampler
		// retitles, and "Surface" is index 1.
		mMainTabbedPane.addTab("Scene", mScenePreferencesPanel);
		mMainTabbedPane.addTab("Surface", mOtherPreferencesPanel);
	}
	
	/**
	 * Places the five scene panels left to right in row 0, columns 0 to 4; fill NONE keeps each
	 * panel at its preferred size, centred in its cell.
	 */
	private void LayoutScenePreferencesPanel()
	{
		mScenePreferencesPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		// Weighty is 0.0 for this cell only; GridBagLayout gives a row the largest weight among
		// its cells, so the row still takes spare height from the later cells set to 1.0.
		GBConst.weighty = 0.0;
		mScenePreferencesPanel.add(mEnableSceneControlPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mScenePreferencesPanel.add(mSceneEditConfirmationPanel, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mScenePreferencesPanel.add(mSceneAutoAdvanceOnGoPanel, GBConst);
		
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mScenePreferencesPanel.add(mSceneAutoAdvanceOnUpdatePanel, GBConst);
		
		GBConst.gridx = 4;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mScenePreferencesPanel.add(mSceneAutoIncOnStoreAllPanel, GBConst);
	}
	
	/**
	 * Lays out two rows: RTA peak, LCD update, contrast and talkback across row 0, then Celsius,
	 * Fahrenheit and bank linking in row 1.
	 */
	private void LayoutOtherPreferenecsPanel()
	{
		mOtherPreferencesPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		//********** Row 1 (4 Components) ******************
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOtherPreferencesPanel.add(mShowRTAPeakBandSwitchPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOtherPreferencesPanel.add(mLCDUpdatePanel, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOtherPreferencesPanel.add(mContrastPanel, GBConst);
		
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOtherPreferencesPanel.add(mTalkbackLatchingPanel, GBConst);
		
		//********** Row 2 (3 Components) ******************
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOtherPreferencesPanel.add(mEnableTemperatureInCelsiusPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOtherPreferencesPanel.add(mEnableTemperatureInFahrenheitPanel, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 1;
		// Spanning two columns lets the bank-linking panel sit under both the contrast and
		// talkback cells of row 0, filling the row to four columns.
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOtherPreferencesPanel.add(mBankLinkingPanel, GBConst);
	}

	/**
	 * Registers parameter links with the system builder between surface objects, named by
	 * prefixing the host name, and the audio objects behind this window's controls; the controls
	 * must already exist because their object names are read here.
	 */
	private void CreateAssignments()
	{	
		// Form base string of surface object and then parameter links from surface to other objects
		String HostName = this.mDL5000DiscoveryObject.GetHostName();
		
		// One command object is reused for every link; each block overwrites the fields it needs
		// before the next AddLinkCommandToList call.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = HostName + "DL Surface Identification";    // Bank linking mode maps to the combo's audio driver
		ParameterLinkingCommand.mSourceParameter = 32775;
		ParameterLinkingCommand.mDestinationPath = mBankLinkingCombo.GetAudioDriver().GetAudioObject().GetObjectName(); 
		ParameterLinkingCommand.mDestinationParameter = 32768;
		// Links in which a surface object is the source use sync flag 0xFF and pass true to
		// AddLinkCommandToList; only the contrast fan-out links below use 0x00 and false.
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// The source path is reassigned to the same value as the previous block, so this link
		// again starts from the surface identification object.
		ParameterLinkingCommand.mSourcePath = HostName + "DL Surface Identification";    // LCD update flag maps to the LCD update switch
		ParameterLinkingCommand.mSourceParameter = 32776;
		ParameterLinkingCommand.mDestinationPath = mLCDUpdateLEDLatchingSwitch.GetObjectName(); 
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Contrast is handled per group of four channel strips, one "LCD Display n" object per
		// group with n being the first strip index of that group.
		int NumberOfStrips = mLiveManager.GetDL5000DiscoveryObject().GetNumberOfChannelStrips();
		// Worked example: with 12 strips i takes 0, 4 and 8, giving one link from "LCD Display 0"
		// into the contrast field and links from the field out to "LCD Display 4" and "LCD Display
		// 8"; with 0 strips no contrast links are made.
		for(int i=0; i<NumberOfStrips; i+=4)
		{
			// Only the first display group feeds the text field, so the field starts from that
			// group's contrast value.
			if(i == 0)   // Handle the first LCD contrast setting to be link destination for contrast parameter on first set of displays
			{
				ParameterLinkingCommand.mSourcePath = HostName + String.format("LCD Display %d", i);
				ParameterLinkingCommand.mSourceParameter = 32773;
				ParameterLinkingCommand.mDestinationPath = mContrastTextField.GetAudioDriver().GetAudioObject().GetObjectName(); 
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 0xFF;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);  	
			}
			else         // Each further set of 4 displays takes its contrast from the contrast text field
			{
				// Direction is reversed here: the contrast field is the source and the display
				// group is the destination, so one field drives every later group.
				ParameterLinkingCommand.mSourcePath = mContrastTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mSourceParameter = 32768; 
				ParameterLinkingCommand.mDestinationPath = HostName + String.format("LCD Display %d", i);
				ParameterLinkingCommand.mDestinationParameter = 32773;
				ParameterLinkingCommand.mSyncToSource = 0x00;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);  	
			}
		}
		
		// Both links that follow start from the same "Bank Switcher Manager" object.
		ParameterLinkingCommand.mSourcePath = HostName + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mTalkbackLatchingLEDLatchingSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);  
		
		// Only the source parameter and destination path change; source path, destination
		// parameter 32768 and sync flag 0xFF carry over from the talkback link above.
		ParameterLinkingCommand.mSourceParameter = 32784;				
		ParameterLinkingCommand.mDestinationPath = mShowRTAPeakBandSwitch.GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);  
	}
	
	/**
	 * Re-applies user permissions to each control; the scene-control switch needs two permissions,
	 * every other control only SURFACE_PREFERENCES.
	 */
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{		
		// The flag passed is true when the user lacks SCENE_RECALL, lacks SURFACE_PREFERENCES, or
		// lacks both.
		SetControlPermission(mEnableSceneControlSwitch, (!GetUserPermission(cUserProfile.eUserPermission.SCENE_RECALL)) || (!GetUserPermission(cUserProfile.eUserPermission.SURFACE_PREFERENCES)));
		
		GetUserPermission(mSceneEditConfirmationSwitch, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
		
		GetUserPermission(mSceneAutoAdvanceOnGoLEDLatchingSwitch, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
		
		GetUserPermission(mSceneAutoAdvanceOnUpdateLEDLatchingSwitch, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
		
		GetUserPermission(mSceneAutoIncOnStoreAllLEDLatchingSwitch, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
		
		GetUserPermission(mBankLinkingCombo, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
		
		GetUserPermission(mLCDUpdateLEDLatchingSwitch, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
	
		GetUserPermission(mContrastTextField, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
		
		GetUserPermission(mTalkbackLatchingLEDLatchingSwitch, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
		
		GetUserPermission(mEnableTemperatureInCelsiusSwitch, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
		
		GetUserPermission(mEnableTemperatureInFahrenheitSwitch, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
	
		GetUserPermission(mShowRTAPeakBandSwitch, cUserProfile.eUserPermission.SURFACE_PREFERENCES);
	}
	
	/**
	 * Each call flips the active flag and starts or stops the sampling timer to match.
	 */
	private void ToggleFrameRateDiagnostics()
	{		
		// The tick count from the previous sample is kept while stopped, so the first sample after
		// a restart also counts ticks processed during the pause.
		mFrameRateDiagnosticsActive = !mFrameRateDiagnosticsActive;
		
		if(mFrameRateDiagnosticsActive)
		{
			mFrameRateTimer.start();
		}
		else
			mFrameRateTimer.stop();
	}
	
	// *******************************************************
	
	public void ApplyButtonPressed()
	{
		// Currently, the changes are updated right away, so we need nothing here other than handling the external Apply event
	}
	
	public void CancelButtonPressed()
	{
		// Currently, the changes are updated right away, so we need nothing here other than handling the external Cancel event
	}
	
	/**
	 * Accepts every tab change without checks, because this window has no pending edits to save or
	 * discard.
	 */
	@Override
	public void CanChangeTab(int NewTabIndex)
	{
		// Notify the parent that we are willing to change to the tab passed and let that finish the change
		mParent.ChangeTabIndex(NewTabIndex);
	}
	
	public void BecomingSelected()
	{
		// Nothing to do at this time
	}
	
	public void BecomingDeSelected()
	{
		// Nothing to do at this time
	}
	
	/**
	 * Writes the switch position into the options manager; the options manager's change listeners,
	 * including cEnableSceneControlChangeListener, keep the switch in step afterwards.
	 */
	private class cEnableSceneControlActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{			
			// Guard used by every GUI listener here: once the window reports it has been
			// destroyed, events are ignored rather than reaching nulled controls.
			if(HaveWeBeenDestroyedYet())
				return;
			
			mLiveManager.GetiLiveOptionsManager().SetSceneControlEnabled(mEnableSceneControlSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
		}
	}
	
	/**
	 * Maps the switch to the edit-confirmation option: ON means confirmation required.
	 */
	private class cSceneEditConfirmationActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{										
			if(HaveWeBeenDestroyedYet())
				return;
			
			mLiveManager.GetiLiveOptionsManager().SetSceneEditConfirmRequired(mSceneEditConfirmationSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
		}
	}
	
	/**
	 * Writes ON as true and OFF as false into the auto-advance-on-Go option;
	 * cSceneAutoAdvanceSettingsListener then refreshes the switches from the manager.
	 */
	private class cSceneAutoAdvanceOnGoActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{					
			if(HaveWeBeenDestroyedYet())
				return;
			
			if(mSceneAutoAdvanceOnGoLEDLatchingSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
			{
				mLiveManager.GetiLiveOptionsManager().SetSceneAutoAdvanceOnGo(true);
			}
			else
			{
				mLiveManager.GetiLiveOptionsManager().SetSceneAutoAdvanceOnGo(false);
			}
		}
	}
	
	/**
	 * Same mapping for auto-increment on Store All: ON writes true, anything else writes false.
	 */
	private class cSceneAutoIncOnStoreAllActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{					
			if(HaveWeBeenDestroyedYet())
				return;
			
			if(mSceneAutoIncOnStoreAllLEDLatchingSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
			{
				mLiveManager.GetiLiveOptionsManager().SetSceneAutoIncOnStoreAll(true);
			}
			else
			{
				mLiveManager.GetiLiveOptionsManager().SetSceneAutoIncOnStoreAll(false);
			}
		}
	}
	
	/**
	 * Same mapping for auto-advance on update: ON writes true, anything else writes false.
	 */
	private class cSceneAutoAdvanceOnUpdateActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{					
			if(HaveWeBeenDestroyedYet())
				return;
			
			if(mSceneAutoAdvanceOnUpdateLEDLatchingSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
			{
				mLiveManager.GetiLiveOptionsManager().SetSceneAutoAdvanceOnUpdate(true);
			}
			else
			{
				mLiveManager.GetiLiveOptionsManager().SetSceneAutoAdvanceOnUpdate(false);
			}
		}
	}
	
	/**
	 * Copies the options manager's scene-control flag onto the switch; it does not read its event,
	 * so it can also be called with null to set the initial state.
	 */
	private class cEnableSceneControlChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{			
			if(HaveWeBeenDestroyedYet())
				return;
			
			if(mLiveManager.GetiLiveOptionsManager().GetSceneControlEnabled())
				mEnableSceneControlSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
			else
				mEnableSceneControlSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		}
	}
	
	/**
	 * Copies the edit-confirmation flag onto its switch; like the scene-control listener it
	 * ignores the event and is primed with null.
	 */
	private class cSceneEditConfirmationChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{					
			if(HaveWeBeenDestroyedYet())
				return;
			
			if(mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired())
				mSceneEditConfirmationSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
			else
				mSceneEditConfirmationSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		}
	}
	
	/**
	 * The two switches show a single boolean: true means Celsius, so the Celsius switch is ON and
	 * Fahrenheit OFF, and false gives the reverse, never both ON or both OFF.
	 */
	private void SetTemperatureSwitchesToNewState(boolean InCelsius)
	{
		if(InCelsius)
		{
			mEnableTemperatureInCelsiusSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
			mEnableTemperatureInFahrenheitSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		}
		else
		{
			mEnableTemperatureInCelsiusSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			mEnableTemperatureInFahrenheitSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
		}
	}
	
	/**
	 * Re-reads the locale manager's temperature preference on any notification, so the switch pair
	 * follows changes made anywhere, including through this window.
	 */
	private class cTemperatureChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{		
			if(HaveWeBeenDestroyedYet())
				return;
			
			SetTemperatureSwitchesToNewState(mLocaleManager.GetTemperaturePreference());
		}
	}
	
	/**
	 * Both temperature switches map onto one "in Celsius" boolean: the Celsius switch passes its
	 * ON state, and the Fahrenheit switch passes its OFF state.
	 */
	private class cTemperatureButtonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{							
			if(HaveWeBeenDestroyedYet())
				return;
			
			if(e.getSource() == mEnableTemperatureInCelsiusSwitch)
			{
				mLocaleManager.SetTemperaturePreference(mEnableTemperatureInCelsiusSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON, this);
			}
			else if(e.getSource() == mEnableTemperatureInFahrenheitSwitch)
			{
				// Example: turning Fahrenheit ON gives state ON, so OFF-comparison yields false
				// and the preference becomes Fahrenheit; turning it OFF yields true, meaning
				// Celsius.
				mLocaleManager.SetTemperaturePreference(mEnableTemperatureInFahrenheitSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF, this);
			}
		}
	}
	
	/**
	 * Watches key events before normal dispatch; only an F12 release has any effect here.
	 */
	private class cKeyDispatcher implements KeyEventDispatcher
	{
		public boolean dispatchKeyEvent(final KeyEvent e)
	    {        	          		        	
			final int keyCode = e.getKeyCode();
			
			// Toggle the frame rate diagnostics when F12 is released
			if((keyCode == KeyEvent.VK_F12) && (e.getID() == KeyEvent.KEY_RELEASED))
			{
				ToggleFrameRateDiagnostics();	
			}
			
			// Returning false lets the event continue through normal dispatch, so F12 still
			// reaches whatever component has focus.
			return(false);
	    }
	}
	
	/**
	 * Timer callback that turns the running tick-message total into a per-interval count and shows
	 * it as the first tab's title.
	 */
	private class FrameRateDiagnosticActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if(HaveWeBeenDestroyedYet())
				return;
			
			// Worked example: if the previous sample stored 500 and the router now reports 1100,
			// the tab shows 600 for the last 10 seconds; the first sample after creation subtracts
			// 0 and so shows the full total.
			int NumberOfFramesSinceLastSample = mAHNet.GetRegistryRouter().GetNumberOfTickMessagesProcessed() - mFrameRateNumberOfTicksFromPreviousSample;
			
			// The total is read a second time rather than reused from the line above, so ticks
			// processed between the two reads fall into the next interval.
			mFrameRateNumberOfTicksFromPreviousSample = mAHNet.GetRegistryRouter().GetNumberOfTickMessagesProcessed();
			
			mMainTabbedPane.setTitleAt(0, "" + NumberOfFramesSinceLastSample);
    	}
	}
	
	/**
	 * Shared by the three auto-advance/auto-inc options; on any notification it copies all three
	 * current values onto their switches.
	 */
	private class cSceneAutoAdvanceSettingsListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo())
			{
				mSceneAutoAdvanceOnGoLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
			}
			else
				mSceneAutoAdvanceOnGoLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			
			if(mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnUpdate())
				mSceneAutoAdvanceOnUpdateLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
			else
				mSceneAutoAdvanceOnUpdateLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			
			if(mLiveManager.GetiLiveOptionsManager().GetSceneAutoIncOnStoreAll())
				mSceneAutoIncOnStoreAllLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
			else
				mSceneAutoIncOnStoreAllLEDLatchingSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		}
	}
	
	/**
	 * Renders combo items for the bank-linking combo: bank-mode values get text that depends on
	 * the DR box type, and anything else falls back to the base renderer.
	 */
	private class cBankModeCellRenderer extends cJTextElementListCellRenderer
	{
		/**
		 * DR box type captured when the renderer is built; GetStringForBankMode receives it with
		 * every bank-mode value.
		 */
		private final ciLiveIdentity.eDRBoxType mDRBoxType;
		
		public cBankModeCellRenderer(ciLiveIdentity.eDRBoxType DRBoxType, cFontManager FontManager)
		{
			super(FontManager);
			
			mDRBoxType = DRBoxType;
		}
		
		@Override
		public String GetTextString(Object value) 
		{						
			// Only eLinkedBanksType values are formatted here; other objects, including null, go
			// to the superclass text.
			if(value instanceof cDLSurfaceIdMess.eLinkedBanksType)
				return(cDLSurfaceIdMess.GetStringForBankMode(mDRBoxType, (cDLSurfaceIdMess.eLinkedBanksType)value));
			else
				return(super.GetTextString(value));
		}
	}
}
