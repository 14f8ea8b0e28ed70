/*
 * Builds and drives the meters window: a title bar, a row of page buttons and a meter area that is
 * rebuilt whenever the page mode changes. ConfigureMeterPageToCurrentMode is the hub: it empties
 * the containers, then fills them from a growing pool of cMeterDisplay panels (16-input, user,
 * mix, FX and monitor pages), from 64 fixed small input meters (64-input pages) or from the RTA
 * window, binding each meter to a metering repeater and a source parameter number. Gain-reduction
 * LED models for input and mix-output channels are built in the constructor, linked through
 * mAHNet's system builder, and rebuilt by the stereo and stagebox listeners, which then clear each
 * display's channel info so the next rebuild reattaches them. Change listeners are installed in
 * the constructor and removed in Destruct.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultTickedQuadStateLEDModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJCustomModelTickedQuadStateLED;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserMeterData;
import com.galderex.ilive.cUserMeterXMLKeys;
import com.galderex.ilive.cUserMeterXMLKeys.eChannelType;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciDRLiveMeteringRepeater;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iCustomMeterManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cTFTMeterViewWin
    extends cScreenModeWindowBase implements cJavaHelpPopup.iContextualHelp
{
	/**
	 * Size of the fixed pool of small meters used by the 64-input pages; Create64InputMeters walks
	 * exactly this many slots, and a stereo pair consumes two slots while placing only one meter.
	 */
	private static final int MAX_NUMBER_OF_INPUT_METERS = 64;
	private static final int SMALL_INPUT_METER_WIDTH = 14;
	private static final int SMALL_INPUT_METER_HEIGHT = 120;
	private static final int SMALL_INPUT_METER_LABEL_HEIGHT = 60;
	/**
	 * 120 pixels for the bar plus 60 for the number and name rows, so each small meter is 180
	 * pixels tall.
	 */
	private static final int SMALL_INPUT_METER_TOTAL_HEIGHT = SMALL_INPUT_METER_HEIGHT + SMALL_INPUT_METER_LABEL_HEIGHT;

	/**
	 * True until the first AboutToShowWindow, which moves the page from the undefined mode to the
	 * groups page and selects the matching toolbar button.
	 */
	private boolean							mFirstTime = true;
	private cStageBoxDiscoveryObject	mMasterStageBoxDiscoveryObject;
	private cMixConfigurationSettings 	mMixConfigurationSettings;
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cLocaleManager   			mLocaleManager;

	private cJPanelImageBorder		mTitleBarPanel;									// The title bar panel

	/**
	 * Holds the GR label column plus either the mix scroll pane or mMeterPanel; it occupies the
	 * same grid rows as the two 32-input views, and ConfigureMeterPageToCurrentMode keeps only one
	 * of the two sets visible.
	 */
	private cJPanelImageBorder 		mMeterView;
	private cJPanelImageBorder 		mInputs1_32MeterView;						// For use when 64 meters on screen
	private cJPanelImageBorder 		mInputs33_64MeterView;						// For use when 64 meters on screen
	/**
	 * Non-mix pages (16-input, user, FX, monitor and RTA) put their content here; it is emptied at
	 * the start of every configure pass.
	 */
	private cJColouredPanel		 	mMeterPanel;
	private cJColouredPanel			mMixMeterPanel;								// Main meter panel that holds mixes
	private cJScrollPane          mMixMeterScrollPane;						// Scroll pane that holds meter panel
	/**
	 * Replaces the scroll pane's default horizontal bar; it is registered with
	 * AddUserControlListener in the constructor and destructed in Destruct.
	 */
	private cJTFTScrollBar			mMixMeterScrollBar;

	private GridBagConstraints 	mGBConstraints;
	/**
	 * Page currently shown; it starts as METERVIEW_MODE_UNDEFINED and every configure pass
	 * switches on it, so callers must set it before calling ConfigureMeterPageToCurrentMode.
	 */
	private eMeterViewType       	mCurrentMode;

	/**
	 * Pool of full-size meter panels shared by all pages: the display at index i serves whichever
	 * page needs an i-th meter, and the pool only grows, through CheckandCreateMeterDisplay.
	 */
	private Vector<cMeterDisplay>	mMeterDisplays;
	/**
	 * Extra display placed first on the monitor page; its strip type is null, which makes it show
	 * the name PAFL and no GR LEDs.
	 */
	private cMeterDisplay				mPAFLMeter;
	private cSmallInputMeterDisplay		mSmallInputMeterDisplays[];
	private iCustomMeterManager     	mCustomMeterManager;
	/**
	 * Column of GR row labels placed at the left of mMeterView on most pages; its visible rows are
	 * set by SetGRDisplay on each configure pass.
	 */
	private cGRButtonDisplay			mButtonScreeen;
	private cMeterSouthToolBar			mNavigatePanel;
	private cButtonAdapter          	mButtonListener;
	/**
	 * Maps each toolbar toggle button to the page it selects; cButtonAdapter reads the new mode
	 * from here, so every button given mButtonListener needs an entry.
	 */
	private Map<cJToggleButton, eMeterViewType> mButtonTypeMap;
	/**
	 * Indexed by slave number and channel within the slave; slots for the second channel of a
	 * stereo pair and for slaves that were not discovered stay null.
	 */
	private cDefaultTickedQuadStateLEDModelDrv[][] mInputGateGRLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[][] mInputCompressorGRLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[][] mInputLimiterGRLEDModels;
	/**
	 * Indexed by mix output number, 0 to 31; filled only for outputs whose mix channel exists, and
	 * not for the second output of a stereo mix.
	 */
	private cDefaultTickedQuadStateLEDModelDrv[] 	mMixOutputCompressorGRLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[] 	mMixOutputLimiterGRLEDModels;

	private cJLabel 						mTitleLabel;
	private cJButton						mCustomiseButton;
	private cJButton						mUserNameButton;
	/**
	 * Visible only on input pages; its selected index is the ordinal of
	 * mCurrentInputMeteringSourcePoint.
	 */
	private cJComboBox                mInputMeterSourcePoint;				// Select input metering point

	private cInputStereoChangeListener  mInputStereoChangeListener;
	private cStageBoxConfigChangedAdapter     mStageboxConfigListener;
	private cUserMeterChangeListener    mUserMeterChangeListener;
	private cNameChangeListener   		 mNameChangeListener;
	private cColourChangeListener 		 mColourChangeListener;
	/**
	 * Anonymous listener created in InstallListeners that rebuilds the whole page when the FX
	 * target changes.
	 */
	private ChangeListener                mFXUnitChangeListener;

	/**
	 * Text entry popup for renaming the current user page; its Enter listener writes the text back
	 * through ResetUserName.
	 */
	private cStringKeyboard						mKeyboard;
	private cRTAWin                   	mRTAWin;

	/**
	 * Metering points offered for input meters; each one selects a different base parameter number
	 * in ConfigureMeterDisplay and SetSmallInputMeterDisplay. Declaration order matters, because
	 * the ordinal is stored through mLocaleManager, read back with values() in the constructor and
	 * used as the combo's selected index.
	 */
	private enum eInputMeteringSourcePoints
	{
		METERING_POINT_INPUT_POST_DIGITAL_ATTEN      ("Post PreAmp/Trim"),
		METERING_POINT_INPUT_POST_PEQ                ("Post Gate/PEQ"),
		METERING_POINT_INPUT_POST_COMP               ("Post Compressor"),
		METERING_POINT_INPUT_POST_LIMITER            ("Post Limiter/De-Ess"),
		METERING_POINT_INPUT_POST_DELAY              ("Post Delay");

		public String mName;

		eInputMeteringSourcePoints( String name )
		{
			mName = name;
		}

		/**
		 * The combo box shows this text for each entry, since it is built from values() directly.
		 */
		public String toString()
		{
			return mName;
		}

	};
	/**
	 * Chosen input metering point, restored from mLocaleManager in the constructor and replaced by
	 * cInputSourceComboListener.
	 */
	private eInputMeteringSourcePoints  mCurrentInputMeteringSourcePoint;
	
	/**
	 * How many GR labels cGRButtonDisplay shows: none, compressor and limiter with a blank gate
	 * row, or all three.
	 */
	private enum eGRMeterState
	{
		ENUM_NONE,
		ENUM_NOTGATE,
		ENUM_ALL
	};

	/**
	 * Every page the window can show; toolbar buttons map to all of these except UNDEFINED, which
	 * is only the starting value before the first show.
	 */
	public enum eMeterViewType
	{
		METERVIEW_MODE_UNDEFINED,
		METERVIEW_MODE_GROUPS,
		METERVIEW_MODE_AUX,
		METERVIEW_MODE_MAINS,
		METERVIEW_MODE_MATRIX,
		METERVIEW_MODE_FX,
		METERVIEW_MODE_USER1,
		METERVIEW_MODE_USER2,
		METERVIEW_MODE_IN1_16,
		METERVIEW_MODE_IN17_32,
		METERVIEW_MODE_IN33_48,
		METERVIEW_MODE_IN49_64,
		METERVIEW_MODE_IN65_80,
		METERVIEW_MODE_IN81_96,
		METERVIEW_MODE_IN97_112,
		METERVIEW_MODE_IN113_128,
		METERVIEW_MODE_IN129_145,
		METERVIEW_MODE_IN146_160,
		METERVIEW_MODE_IN161_176,
		METERVIEW_MODE_IN177_192,
		METERVIEW_MODE_IN193_208,
		METERVIEW_MODE_IN209_224,
		METERVIEW_MODE_IN225_240,
		METERVIEW_MODE_IN241_256,
		METERVIEW_MODE_USER3,
		METERVIEW_MODE_USER4,
		METERVIEW_MODE_RTA,
		METERVIEW_MODE_MONITOR,
		METERVIEW_MODE_IN1_64,
		METERVIEW_MODE_IN65_128
	};


	public cTFTMeterViewWin(cDL5000SystemManager DL5000SystemManager)
	{
		// Initialise base class
		super(new GridBagLayout(), DL5000SystemManager);

		// One constraints object, refilled field by field in DoBaseLayout before each add.
		mGBConstraints = new GridBagConstraints();

		// Starts with room for 20 displays and grows by 10 at a time; the displays themselves are
		// only created on demand.
		mMeterDisplays					= new Vector<cMeterDisplay>(20,10);
		mSmallInputMeterDisplays   = new cSmallInputMeterDisplay[MAX_NUMBER_OF_INPUT_METERS];

		// GR models, per mixrack and input channel / per mix output
		mInputGateGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[2][64];
		mInputCompressorGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[2][64];
		mInputLimiterGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[2][64];
		mMixOutputCompressorGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[32];
		mMixOutputLimiterGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[32];

		// Initialise Other stuff
		mCustomMeterManager = mLiveManager.GetCustomMeterManager();

		// Get the mix configuration data. Note, no listeners is this is the master data
		mMasterStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		// The locale manager is read straight away below for the saved input metering point.
		mLocaleManager         			  = DL5000SystemManager.GetLocaleManager();

		// Use discovered mix configuration data to reconfigure the console
		mMixConfigurationSettings = mMasterStageBoxDiscoveryObject.GetMixConfiguration();
		
		// Used for FX target change events and for the FX send and return checks in
		// ConfigureMeterDisplay.
		mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();

		// Created before any page is configured, because every configure pass sets its GR state
		// and most pages add it to mMeterView.
		mButtonScreeen = new cGRButtonDisplay();

		// Create button adapter, single event handler for all buttons
		mButtonListener = new cButtonAdapter();

		// Create the user name keyboard popup
		mKeyboard = new cStringKeyboard(this, "User Name", 6, false, false, ciLiveIdentity.CHAR_SET_USER_METER_GROUP_NAME, false, DL5000SystemManager);
		// Pressing Enter on the keyboard stores the typed text as the current user page name.
		mKeyboard.AddEnterPressedListener(new cUserNameStringPopupChangeListener());

		// This will have a default background
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		// We want to start with no mode type in the beginning
		mCurrentMode 	  = eMeterViewType.METERVIEW_MODE_UNDEFINED;
		// Restores the saved metering point by ordinal; this must come before
		// InitialiseTitlePanel, which selects the same ordinal in the combo. An ordinal outside
		// the five entries would throw an index exception here.
		mCurrentInputMeteringSourcePoint  = eInputMeteringSourcePoints.values()[mLocaleManager.GetInputMeterSourceOrdinal()];

		// Init small input meters
		for ( int Index = 0; Index < mSmallInputMeterDisplays.length; Index++ )
		{
			// All 64 small meters are created up front and reused by both 64-input pages; only
			// their binding, visibility and labels change later.
			mSmallInputMeterDisplays[Index] = new cSmallInputMeterDisplay(this, mAHNet, mImageManager, Index, mTraceManager);
		}

		// Create PAFL meter
		mPAFLMeter = new cMeterDisplay(this, mAHNet, mImageManager, -1, mTraceManager);
		// The PAFL meter is bound once here with a null strip type, stereo, strip number 0 and
		// parameter 33868 on the general meter repeater; the null type is what makes it show the
		// PAFL name.
		mPAFLMeter.SetMeterDisplay(null, 33868, mLiveManager.GetMeterRepeater(), true, 0, "");

		// Title panel stuff
		InitialiseTitlePanel(DL5000SystemManager);

		// The main meter view panel
		mMeterView = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(790,377));
		// Horizontal box: the GR label column goes in first, then the meter container chosen for
		// the page.
		mMeterView.setLayout(new BoxLayout(mMeterView,BoxLayout.X_AXIS));
		mMeterView.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mInputs1_32MeterView = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(790,186));
		mInputs1_32MeterView.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// Hidden until a 64-input page is shown; ConfigureMeterPageToCurrentMode swaps visibility
		// between these two views and mMeterView.
		mInputs1_32MeterView.setVisible(false);

		mInputs33_64MeterView = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(790,186));
		mInputs33_64MeterView.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mInputs33_64MeterView.setVisible(false);

		// The main meter container
		mMeterPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mMeterPanel.setLayout(new BoxLayout(mMeterPanel,BoxLayout.X_AXIS));

		// The main meter panel that the mixes go into
		mMixMeterPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mMixMeterPanel.setLayout(new BoxLayout(mMixMeterPanel,BoxLayout.X_AXIS));
		// A mix page can have more meters than fit across, so this pane scrolls horizontally only.
		mMixMeterScrollPane       	 = new cJScrollPane(mMixMeterPanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER , JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mMixMeterScrollPane.setBorder(null);
		mMixMeterScrollPane.setOpaque(false);
		mMixMeterScrollBar 	 		 = new cJTFTScrollBar(mAHNet, "Mix Meters Scroll Bar", SwingConstants.HORIZONTAL, mTraceManager);
		AddUserControlListener(mMixMeterScrollBar);
		mMixMeterScrollPane.setHorizontalScrollBar(mMixMeterScrollBar);

		// Create the rta win
		mRTAWin = new cRTAWin(this, mLiveManager, mImageManager, "cTFTMeterViewWin");
		// Registered as a child window for the whole life of this window; the RTA page only
		// toggles its scanned items and borrows its signal generator panel.
		AddChildcWindowBase(mRTAWin);

		// Install some listeners for when the meters page is updated
		InstallListeners();

		// Create the facade
		CreateSouthToolBarNavigationPanel();

		// Layout the main panel
		DoBaseLayout();

		// Create the meter models
		CreateAllInputGRModels();
		// GR models are built after the layout; the mix output models read
		// mMixConfigurationSettings fetched earlier in this constructor.
		CreateAllMixOutputGRModels();

		// Now we want to setup the user appropriate options
		RevalidateCurrentSecurityPolicy();
	}

	/*********************************************************************************************************************/
	private void InstallListeners()
	{
		// Each block runs only while its listener field is null, so calling this a second time
		// does not register anything twice.
		if ( mUserMeterChangeListener == null )
		{
			// User meter listener
			mUserMeterChangeListener = new cUserMeterChangeListener();
			mLiveManager.GetCustomMeterManager().AddCustomMeterListener(mUserMeterChangeListener);
		}
		if ( mStageboxConfigListener == null )
		{
			// Setup the alternate configing to listen for changes in the stagebox configuration settings
			mStageboxConfigListener = new cStageBoxConfigChangedAdapter();
			mNameChangeListener = new cNameChangeListener();
			mColourChangeListener = new cColourChangeListener();

			cStageBoxDiscoveryObject StageBoxDiscObject = mLiveManager.GetStageBoxDiscoveryObject();
			// The discovery object may be null, in which case only the name, colour, stereo and FX
			// listeners end up registered.
			if ( StageBoxDiscObject != null )
			{
				StageBoxDiscObject.addMixConfigChangeListener(mStageboxConfigListener);
			}
			// The same name and colour listeners are registered for five strip type groups, so a
			// rename or recolour of any channel that can appear on a page reaches
			// NameColourChange.
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, mColourChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONITOR_TYPES, mNameChangeListener, mColourChangeListener);
			mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener);
		}
		if ( mInputStereoChangeListener == null )
		{
			// Change Listener to modify interface when a stereo linkage occurs
			mInputStereoChangeListener = new cInputStereoChangeListener();
			// Stereo link changes rebuild the input GR models through cInputStereoChangeListener.
			mLiveManager.AddInputStereoStatusChangeListener(mInputStereoChangeListener);
		}
		if ( mFXUnitChangeListener == null )
		{
			// Change Listener to update FX Unit Number
			mFXUnitChangeListener = new ChangeListener(){
				@Override
				public void stateChanged(ChangeEvent e)
				{
					// Runs on whatever thread fires the FX target event and rebuilds the whole
					// page.
					ConfigureMeterPageToCurrentMode();
				}};
			mChannelMapperDiscovery.AddFXTargetChangeListener(mFXUnitChangeListener);
		}

	}

	/*********************************************************************************************************************/
	private void RemoveListeners()
	{
		// Mirrors InstallListeners: each listener is removed and its field cleared, so a second
		// call does nothing and InstallListeners could register them again.
		if (mUserMeterChangeListener != null)
		{
			// User meter listener
			mLiveManager.GetCustomMeterManager().RemoveCustomMeterListener(mUserMeterChangeListener);
			mUserMeterChangeListener = null;
		}
		if ( mStageboxConfigListener != null )
		{
			cStageBoxDiscoveryObject StageBoxDiscObject = mLiveManager.GetStageBoxDiscoveryObject();
			if ( StageBoxDiscObject != null )
			{
				StageBoxDiscObject.removeMixConfigChangeListener(mStageboxConfigListener);
			}
			mLiveManager.RemoveInputStereoStatusChangeListener(mStageboxConfigListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, mColourChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONITOR_TYPES, mNameChangeListener, mColourChangeListener);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener);

			// The three fields are cleared together because InstallListeners creates them together
			// under one null check.
			mStageboxConfigListener = null;
			mNameChangeListener = null;
			mColourChangeListener = null;
		}
		if ( mInputStereoChangeListener != null )
		{
			mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereoChangeListener);
			mInputStereoChangeListener = null;
		}
		if ( mFXUnitChangeListener != null )
		{
			mChannelMapperDiscovery.RemoveFXTargetChangeListener(mFXUnitChangeListener);
			mFXUnitChangeListener = null;
		}
	}

	/*********************************************************************************************************************/
	private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
	{
		// Title panel stuff
		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		// Left to right: title, glue, source combo, help button, user name button and customise
		// button, with fixed spacers between the controls.
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel,BoxLayout.X_AXIS));
		mTitleLabel 	 = new cJLabel("METERS", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager());
		mTitleLabel.setOpaque(false);
		mCustomiseButton = new cJButton("Customise", DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated, mLiveManager.GetFontManager());
		mUserNameButton 	 = new cJButton("Set User Name", DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		mUserNameButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Clicks are ignored while the button is disabled; RevalidateCurrentSecurityPolicy
				// sets that state through the user permission.
				if ( mUserNameButton.isEnabled() )
				{
					UserNameButtonPressed();
				}

			}} );
		mInputMeterSourcePoint = new cJComboBox(this, eInputMeteringSourcePoints.values(),mAHNet, "Input Meter Source Point Combo", mLiveManager.GetFontManager(), mTraceManager);
		mInputMeterSourcePoint.SetRigidSize(200, 28);
		mInputMeterSourcePoint.setVisible(false);
		// Selected before the item listener is attached below, so this initial selection does not
		// run cInputSourceComboListener or rewrite the saved ordinal.
		mInputMeterSourcePoint.setSelectedIndex(mCurrentInputMeteringSourcePoint.ordinal());
		mInputMeterSourcePoint.addItemListener(new cInputSourceComboListener());

		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(mInputMeterSourcePoint);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton(this,DL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mUserNameButton);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mCustomiseButton);

	}

	/*********************************************************************************************************************/
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Both the customise and user name buttons are handed to GetUserPermission with the same
		// custom meters setup permission.
		GetUserPermission(mCustomiseButton, cUserProfile.eUserPermission.CUSTOM_METERS_SETUP);
		GetUserPermission(mUserNameButton, cUserProfile.eUserPermission.CUSTOM_METERS_SETUP);
	}

	/*********************************************************************************************************************/
	@Override
	public String GetHelpLocation()
	{
		// The same help key is returned whatever page is shown.
		return "RTA";
	}

	/*********************************************************************************************************************/
	private void SetTitleComponents(String Title)
	{
		// Besides the title text, this shows only the controls that apply to mCurrentMode, so the
		// mode must already hold the new page: input pages show the source combo, user pages show
		// the customise and user name buttons, and every other page hides all three.
		mTitleLabel.SetText(Title);

		switch(mCurrentMode)
		{
		case METERVIEW_MODE_IN1_16:
		case METERVIEW_MODE_IN17_32:
		case METERVIEW_MODE_IN33_48:
		case METERVIEW_MODE_IN49_64:
		case METERVIEW_MODE_IN65_80:
		case METERVIEW_MODE_IN81_96:
		case METERVIEW_MODE_IN97_112:
		case METERVIEW_MODE_IN113_128:
		case METERVIEW_MODE_IN129_145:
		case METERVIEW_MODE_IN146_160:
		case METERVIEW_MODE_IN161_176:
		case METERVIEW_MODE_IN177_192:
		case METERVIEW_MODE_IN193_208:
		case METERVIEW_MODE_IN209_224:
		case METERVIEW_MODE_IN225_240:
		case METERVIEW_MODE_IN241_256:
		case METERVIEW_MODE_IN1_64:
		case METERVIEW_MODE_IN65_128:	mInputMeterSourcePoint.setVisible(true);
			mCustomiseButton.setVisible(false);
			mUserNameButton.setVisible(false);
			break;

		case METERVIEW_MODE_USER1:
		case METERVIEW_MODE_USER2:
		case METERVIEW_MODE_USER3:
		case METERVIEW_MODE_USER4:
			mInputMeterSourcePoint.setVisible(false);
			mCustomiseButton.setVisible(true);
			mUserNameButton.setVisible(true);
			break;

		default:
			mInputMeterSourcePoint.setVisible(false);
			mCustomiseButton.setVisible(false);
			mUserNameButton.setVisible(false);
			break;
		}
	}

	/*********************************************************************************************************************/
	private void DoBaseLayout()
	{
		// Start from scratch
		removeAll();

		// Do the layout
		mGBConstraints.gridx = 0;
		// Row 0 holds the title bar; every field is set in each block because the one constraints
		// object would otherwise carry values over, and GridBagLayout keeps its own copy on each
		// add.
		mGBConstraints.gridy = 0;
		mGBConstraints.gridwidth = 1;
		mGBConstraints.gridheight = 1;
		mGBConstraints.fill = GridBagConstraints.NONE;
		mGBConstraints.anchor = GridBagConstraints.CENTER;
		mGBConstraints.insets.set(4,0,5,0);
		mGBConstraints.weightx = 0.0;
		mGBConstraints.weighty = 0.0;
		add(mTitleBarPanel, mGBConstraints);

		mGBConstraints.gridx = 0;
		mGBConstraints.gridy = 1;
		mGBConstraints.gridwidth = 1;
		mGBConstraints.gridheight = 1;
		mGBConstraints.fill = GridBagConstraints.NONE;
		mGBConstraints.anchor = GridBagConstraints.CENTER;
		mGBConstraints.insets.set(0,0,5,0);
		mGBConstraints.weightx = 0.0;
		mGBConstraints.weighty = 0.0;
		// Rows 1 and 2 hold the two halves of the 64-input view, each built with a 790 by 186
		// dimension.
		add(mInputs1_32MeterView, mGBConstraints);

		mGBConstraints.gridx = 0;
		mGBConstraints.gridy = 2;
		mGBConstraints.gridwidth = 1;
		mGBConstraints.gridheight = 1;
		mGBConstraints.fill = GridBagConstraints.NONE;
		mGBConstraints.anchor = GridBagConstraints.CENTER;
		mGBConstraints.insets.set(0,0,5,0);
		mGBConstraints.weightx = 0.0;
		mGBConstraints.weighty = 0.0;
		add(mInputs33_64MeterView, mGBConstraints);

		// Shares the rows of the two 64 input meter views
		mGBConstraints.gridx = 0;
		mGBConstraints.gridy = 1;
		mGBConstraints.gridwidth = 1;
		mGBConstraints.gridheight = 2;
		mGBConstraints.fill = GridBagConstraints.NONE;
		mGBConstraints.anchor = GridBagConstraints.CENTER;
		mGBConstraints.insets.set(0,0,5,0);
		mGBConstraints.weightx = 0.0;
		mGBConstraints.weighty = 0.0;
		// Because mMeterView covers the same two rows as the 32-input views, showing both sets at
		// once would overlap; each configure pass makes one set visible and hides the other.
		add(mMeterView, mGBConstraints);

		mGBConstraints.gridx = 0;
		mGBConstraints.gridy = 3;
		mGBConstraints.gridwidth = 1;
		mGBConstraints.gridheight = 1;
		mGBConstraints.fill = GridBagConstraints.NONE;
		mGBConstraints.anchor = GridBagConstraints.CENTER;
		mGBConstraints.insets.set(0,0,0,0);
		mGBConstraints.weightx = 0.0;
		mGBConstraints.weighty = 0.0;
		// Row 3 holds the toolbar, which must already exist; the constructor creates it before
		// calling this method.
		add(mNavigatePanel, mGBConstraints);

	}

	private void SetSelectedModeButton()
	{
		// Selects the toolbar button matching mCurrentMode; UNDEFINED matches no button and leaves
		// the selection untouched. AboutToShowWindow calls this on the first show, when the mode
		// is set without a button press.
		switch(mCurrentMode)
		{
		case METERVIEW_MODE_IN1_16:  		mNavigatePanel.GetInput1_16Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN17_32: 		mNavigatePanel.GetInput17_32Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN33_48: 		mNavigatePanel.GetInput33_48Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN49_64: 		mNavigatePanel.GetInput49_64Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN65_80: 		mNavigatePanel.GetInput65_80Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN81_96: 		mNavigatePanel.GetInput81_96Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN97_112: 		mNavigatePanel.GetInput97_112Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN113_128:		mNavigatePanel.GetInput113_128Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN129_145: 		mNavigatePanel.GetInput129_145Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN146_160: 		mNavigatePanel.GetInput146_160Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN161_176: 		mNavigatePanel.GetInput161_176Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN177_192: 		mNavigatePanel.GetInput177_192Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN193_208: 		mNavigatePanel.GetInput193_208Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN209_224: 		mNavigatePanel.GetInput209_224Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN225_240: 		mNavigatePanel.GetInput225_240Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN241_256: 		mNavigatePanel.GetInput241_256Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN1_64: 		mNavigatePanel.GetInput1_64Button().setSelected(true);
		break;
		case METERVIEW_MODE_IN65_128: 		mNavigatePanel.GetInput65_128Button().setSelected(true);
		break;
		case METERVIEW_MODE_USER1: 			mNavigatePanel.GetUser1Button().setSelected(true);
		break;
		case METERVIEW_MODE_USER2: 			mNavigatePanel.GetUser2Button().setSelected(true);
		break;
		case METERVIEW_MODE_USER3: 			mNavigatePanel.GetUser3Button().setSelected(true);
		break;
		case METERVIEW_MODE_USER4: 			mNavigatePanel.GetUser4Button().setSelected(true);
		break;
		case METERVIEW_MODE_GROUPS: 			mNavigatePanel.GetGroupButton().setSelected(true);
		break;
		case METERVIEW_MODE_AUX: 				mNavigatePanel.GetAuxButton().setSelected(true);
		break;
		case METERVIEW_MODE_MAINS: 			mNavigatePanel.GetMainsButton().setSelected(true);
		break;
		case METERVIEW_MODE_MATRIX: 			mNavigatePanel.GetMatrixButton().setSelected(true);
		break;
		case METERVIEW_MODE_FX: 				mNavigatePanel.GetFXButton().setSelected(true);
		break;
		case METERVIEW_MODE_RTA: 				mNavigatePanel.GetRTAButton().setSelected(true);
		break;
		case METERVIEW_MODE_MONITOR: 			mNavigatePanel.GetMonitorButton().setSelected(true);
		break;

		default: break;
		}
	}


	/*********************************************************************************************************************/
	@Override
	public void AboutToShowWindow()
	{
		// On the first show the page defaults to groups and its button is selected; the mode is
		// set directly rather than through SetCurrentMode, and the configure call below runs on
		// every show whether or not the mode changed.
		if ( mFirstTime )
		{
			mCurrentMode = eMeterViewType.METERVIEW_MODE_GROUPS;
			mFirstTime = false;

			SetSelectedModeButton();
		}

		// Configure the page for the current mode
		ConfigureMeterPageToCurrentMode();

		// The base class is told only after the page has been configured for the current mode.
		super.AboutToShowWindow();
	}

	/*********************************************************************************************************************/
	private void CreateAllInputGRModels()
	{
		// Message polling is locked while models and links are created; the finally block unlocks
		// it even if creation throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();

		try
		{
			// One link command object is refilled for each gate, compressor and limiter link and
			// passed to AddLinkCommandToList each time.
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

			// Stereo state for every input channel, used below to skip the second channel of each
			// pair.
			cInputConfigurationSettings InputConfigurationSettings = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();

			// For all the mixracks, get a discovery object
			Iterator<cStageBoxDiscoveryObject> It = mLiveManager.GetStageBoxDiscoveryObjects();
			while ( It.hasNext() )
			{
				cStageBoxDiscoveryObject StageBoxDiscoveryObject = It.next();

				// The slave number indexes the first dimension of the two-row model arrays, so
				// only slave numbers 0 and 1 fit.
				int SlaveNumber = StageBoxDiscoveryObject.GetSlaveNumber();
				String HostName = StageBoxDiscoveryObject.GetHostName();

				// Create the Gate / Comp / Lim GR models and link them
				for ( int j = 0; j < 64; j++ )
				{
					// Global input channel number: slave 1 with j of 5 gives 69.
					int InputChannelNumber = SlaveNumber * 64 + j;

					// Each channel's three models read from that channel's own metering repeater;
					// the parameter numbers below are offset by j within the slave.
					ciDRLiveMeteringRepeater MeteringRepeater = mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(InputChannelNumber);

					// Input Gate GR model
					mInputGateGRLEDModels[SlaveNumber][j] = new cDefaultTickedQuadStateLEDModelDrv(0, 33292 + j, MeteringRepeater, mAHNet, "InputGateGR: " + (j+1) + " for MixRack: " + SlaveNumber, -256, false, mTraceManager);
					// Input Compressor GR model
					mInputCompressorGRLEDModels[SlaveNumber][j] = new cDefaultTickedQuadStateLEDModelDrv(0, 33356 + j, MeteringRepeater, mAHNet, "InputCompressorGR: " + (j+1) + " for MixRack: " + SlaveNumber, -256, false, mTraceManager);
					// Input Limiter GR model
					mInputLimiterGRLEDModels[SlaveNumber][j] = new cDefaultTickedQuadStateLEDModelDrv(0, 33420 + j, MeteringRepeater, mAHNet, "InputLimiterGR: " + (j+1) + " for MixRack: " + SlaveNumber, -256, false, mTraceManager);

					// Links the gate block's intermediate object for this channel on the host to
					// the gate model's audio object; the format pads the one-based number, so j of
					// 4 gives "05".
					ParameterLinkingCommand.mSourcePath = HostName + String.format("Gate, Input Channel %02d - Intermediate",j+1);
					ParameterLinkingCommand.mSourceParameter = 32774;
					ParameterLinkingCommand.mDestinationPath = mInputGateGRLEDModels[SlaveNumber][j].GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 255;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

					// Same pattern for the compressor block, with its own source parameter and the
					// same destination parameter.
					ParameterLinkingCommand.mSourcePath = HostName + String.format("Compressor, Input Channel %02d - Intermediate",j+1);
					ParameterLinkingCommand.mSourceParameter = 32779;
					ParameterLinkingCommand.mDestinationPath = mInputCompressorGRLEDModels[SlaveNumber][j].GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 255;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

					// Same pattern again for the limiter/de-esser block.
					ParameterLinkingCommand.mSourcePath = HostName + String.format("Limiter DeEss, Input Channel %02d - Intermediate",j+1);
					ParameterLinkingCommand.mSourceParameter = 32768;
					ParameterLinkingCommand.mDestinationPath = mInputLimiterGRLEDModels[SlaveNumber][j].GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 255;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

					// If this channel is stereo then skip the next channel as it follows
					if ( InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(InputChannelNumber) )
					{
						// Skips the partner channel, so its three slots stay null;
						// ConfigureMeterDisplay returns early for odd stereo channels, so only the
						// first channel's models are ever looked up.
						j ++;
					}
				}
			}
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	/*********************************************************************************************************************/
	private void CreateAllMixOutputGRModels()
	{
		// Same lock and unlock discipline as the input models.
		mAHNet.GetRegistryRouter().MessagesPollLock();

		try
		{
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

			// All mix output links use the host name of the main discovery object.
			String HostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();

			// The loop index is the mix output number and indexes the 32-slot model arrays
			// directly.
			int NumberOfActualMixOutput = mMixConfigurationSettings.GetNumberOfActualMixOutputChannels();
			for ( int i = 0; i < NumberOfActualMixOutput; i++ )
			{
				cMixConfigurationSettings.cMixesChannelData ChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i);
				// Outputs with no mix channel get no models, leaving their slots null.
				if ( mMixConfigurationSettings.mMixConfigurationData.DoesMixChannelExist(ChannelData.mChannelStripType, ChannelData.mChannelStripTypeNumber) )
				{
					// Mix Output GR Models
					mMixOutputCompressorGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(0, 33804 + i, mLiveManager.GetMeterRepeater(), mAHNet, "MixOutputCompressorGR: " + (i+1), -256, false, mTraceManager);
					// Models read the general meter repeater at 33804 and 33836 plus the output
					// number, so output 3 uses 33807 and 33839.
					mMixOutputLimiterGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(0, 33836 + i, mLiveManager.GetMeterRepeater(), mAHNet, "MixOutputLimiterGR: " + (i+1), -256, false, mTraceManager);

					// Links the mix compressor's intermediate object to the compressor model; the
					// format makes output 0 appear as "01".
					ParameterLinkingCommand.mSourcePath = HostName + String.format("Compressor, Mix Channel %02d - Intermediate",i+1);
					ParameterLinkingCommand.mSourceParameter = 32779;
					ParameterLinkingCommand.mDestinationPath = mMixOutputCompressorGRLEDModels[i].GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 255;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

					ParameterLinkingCommand.mSourcePath = HostName + String.format("Limiter, Mix Channel %02d - Intermediate",i+1);
					ParameterLinkingCommand.mSourceParameter = 32768;
					ParameterLinkingCommand.mDestinationPath = mMixOutputLimiterGRLEDModels[i].GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 16385;
					ParameterLinkingCommand.mSyncToSource = 255;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

					// If this channel is stereo then skip the next channel as it follows
					if ( ChannelData.mStereo )
					{
						// The second output of a stereo mix follows the first and gets no models
						// of its own.
						i++;
					}
				}
			}
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}


	/*********************************************************************************************************************/
	private void DestroyAllInputGRModels()
	{
		// Destroy the Gate / Comp / Lim GR models
		for ( int InputMixrack = 0; InputMixrack < 2; InputMixrack++ )
		{
			// Walks every one of the 2 by 64 slots and skips nulls; each model is destructed and
			// its slot cleared, so CreateAllInputGRModels can refill and a repeated call does
			// nothing.
			for ( int j = 0; j < 64; j++ )
			{
				if ( mInputGateGRLEDModels[InputMixrack][j] != null )
				{
					mInputGateGRLEDModels[InputMixrack][j].Destruct();
					mInputGateGRLEDModels[InputMixrack][j] = null;
				}

				if ( mInputCompressorGRLEDModels[InputMixrack][j] != null )
				{
					mInputCompressorGRLEDModels[InputMixrack][j].Destruct();
					mInputCompressorGRLEDModels[InputMixrack][j] = null;
				}

				if ( mInputLimiterGRLEDModels[InputMixrack][j] != null )
				{
					mInputLimiterGRLEDModels[InputMixrack][j].Destruct();
					mInputLimiterGRLEDModels[InputMixrack][j] = null;
				}
			}
		}
	}

	/*********************************************************************************************************************/
	private void DestroyAllMixOutputGRModels()
	{
		// This is the set of all the MIX GRs
		for ( int i = 0; i < 32; i++ )
		{
			// All 32 slots are checked whatever the current mix output count, skipping empty ones
			// and clearing each destructed slot.
			if ( mMixOutputCompressorGRLEDModels[i] != null )
			{
				mMixOutputCompressorGRLEDModels[i].Destruct();
				mMixOutputCompressorGRLEDModels[i] = null;
			}
			if ( mMixOutputLimiterGRLEDModels[i] != null )
			{
				mMixOutputLimiterGRLEDModels[i].Destruct();
				mMixOutputLimiterGRLEDModels[i] = null;
			}
		}
	}

	/*********************************************************************************************************************/
	/**
	 * Remove listeners etc
	 */
	public void Destruct()
	{
		// Remove any listeners that are currently active
		RemoveListeners();

		// Destroy all the meter displays
		if ( mMeterDisplays != null )
		{
			// Each pooled display destructs its bar meters and releases its GR LED listeners.
			for ( int i = 0; i < mMeterDisplays.size(); i++ )
			{
				mMeterDisplays.elementAt(i).Destruct();
			}
			mMeterDisplays.clear();
		}
		mMeterDisplays = null;
		// The PAFL meter is not part of the pool, so it is destructed separately.
		mPAFLMeter.Destruct();

		// GR models are destructed after the displays whose LEDs point at them have released their
		// listeners.
		DestroyAllInputGRModels();
		DestroyAllMixOutputGRModels();

		// All 64 small meters exist from construction, so none is null here.
		for ( int Index = 0; Index < mSmallInputMeterDisplays.length; Index++ )
		{
			mSmallInputMeterDisplays[Index].Destruct();
		}

		mInputMeterSourcePoint.Destruct();

		// Remove and destroy rta win
		if ( mRTAWin != null )
		{
			// Unregistered before it is destructed, and cleared so the null check skips it on any
			// later call.
			RemoveChildcWindowBase(mRTAWin);
			mRTAWin.Destruct();
			mRTAWin = null;
		}

		if(mMixMeterScrollBar != null)
		{
			mMixMeterScrollBar.Destruct();
			mMixMeterScrollBar = null;
		}

		if ( mNavigatePanel != null )
		{
			mNavigatePanel.Destruct();
			mNavigatePanel = null;
		}

		// The base class is destructed last, after every part owned here.
		super.Destruct();
	}

	/*********************************************************************************************************************/
	private void UserNameButtonPressed()
	{
		// Text and label are set only when DisplayThisKeyboard reports the keyboard was shown;
		// user pages 1 to 4 use user indexes 0 to 3, and any other mode leaves the keyboard text
		// as it was.
		if ( DisplayThisKeyboard(mKeyboard, null) )
		{
			// Set the keyboard text
			switch(mCurrentMode)
			{
			case METERVIEW_MODE_USER1:		mKeyboard.Reset(mCustomMeterManager.GetUserName(0));
			mKeyboard.SetDisplayAreaLabelText("User 1 Name");
			break;
			case METERVIEW_MODE_USER2: 		mKeyboard.Reset(mCustomMeterManager.GetUserName(1));
			mKeyboard.SetDisplayAreaLabelText("User 2 Name");
			break;
			case METERVIEW_MODE_USER3: 		mKeyboard.Reset(mCustomMeterManager.GetUserName(2));
			mKeyboard.SetDisplayAreaLabelText("User 3 Name");
			break;
			case METERVIEW_MODE_USER4: 		mKeyboard.Reset(mCustomMeterManager.GetUserName(3));
			mKeyboard.SetDisplayAreaLabelText("User 4 Name");
			break;

			default: break;
			}

		}
	}

	/*********************************************************************************************************************/
	private class cUserNameStringPopupChangeListener implements ChangeListener
	{
		/**
		 * Handle user name changes.
		 */
		public void stateChanged(ChangeEvent e)
		{
			ResetUserName();
		}
	}

	/*********************************************************************************************************************/
	private void ResetUserName()
	{
		// Reads the typed text; the title is then built from the name read back from
		// mCustomMeterManager, so it shows what the manager stored rather than the raw text.
		String text = mKeyboard.mTextComponent.getText();
		switch(mCurrentMode)
		{
		case METERVIEW_MODE_USER1:		mCustomMeterManager.SetUserName(0,text);
		SetTitleComponents("METERS - " + mCustomMeterManager.GetUserName(0));
		break;
		case METERVIEW_MODE_USER2: 		mCustomMeterManager.SetUserName(1,text);
		SetTitleComponents("METERS - " + mCustomMeterManager.GetUserName(1));
		break;
		case METERVIEW_MODE_USER3: 		mCustomMeterManager.SetUserName(2,text);
		SetTitleComponents("METERS - " + mCustomMeterManager.GetUserName(2));
		break;
		case METERVIEW_MODE_USER4: 		mCustomMeterManager.SetUserName(3,text);
		SetTitleComponents("METERS - " + mCustomMeterManager.GetUserName(3));
		break;

		default: break;
		}

		// Toolbar names are refreshed in every mode, even on pages where nothing was stored.
		if ( mNavigatePanel != null )
		{
			mNavigatePanel.SetUserNames(mCustomMeterManager);
		}

	}
	/*********************************************************************************************************************/
	public eMeterViewType getMeterMode()
	{
		return mCurrentMode;
	}

	/*********************************************************************************************************************/
	protected JButton GetCustomiseButton()
	{
		return mCustomiseButton;
	}

	/*********************************************************************************************************************/
	private void CreateSouthToolBarNavigationPanel()
	{
		// Map buttons to meter modes
		mButtonTypeMap = new HashMap<cJToggleButton, eMeterViewType>();

		// Create the facade
		mNavigatePanel = new cMeterSouthToolBar(this, mBorderRepository.mDarkGreyPanelBorder, mImageManager,mLiveManager.GetFontManager());

		// Every button shares mButtonListener and gets an entry in mButtonTypeMap, because
		// cButtonAdapter takes the new mode from that map.
		cJToggleButton Temp = mNavigatePanel.GetGroupButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_GROUPS);

		Temp = mNavigatePanel.GetAuxButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_AUX);

		Temp = mNavigatePanel.GetMainsButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_MAINS);

		Temp = mNavigatePanel.GetMatrixButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_MATRIX);

		Temp = mNavigatePanel.GetUser1Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_USER1);

		Temp = mNavigatePanel.GetUser2Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_USER2);

		Temp = mNavigatePanel.GetRTAButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_RTA);

		// Input sets Meters
		Temp = mNavigatePanel.GetInput1_16Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN1_16);

		Temp = mNavigatePanel.GetInput17_32Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN17_32);

		Temp = mNavigatePanel.GetInput33_48Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN33_48);

		Temp = mNavigatePanel.GetInput49_64Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN49_64);

		Temp = mNavigatePanel.GetInput65_80Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN65_80);

		Temp = mNavigatePanel.GetInput81_96Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN81_96);

		Temp = mNavigatePanel.GetInput97_112Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN97_112);

		Temp = mNavigatePanel.GetInput113_128Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN113_128);

		Temp = mNavigatePanel.GetInput129_145Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN129_145);

		Temp = mNavigatePanel.GetInput146_160Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN146_160);

		Temp = mNavigatePanel.GetInput161_176Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN161_176);

		Temp = mNavigatePanel.GetInput177_192Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN177_192);

		Temp = mNavigatePanel.GetInput193_208Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN193_208);

		Temp = mNavigatePanel.GetInput209_224Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN209_224);

		Temp = mNavigatePanel.GetInput225_240Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN225_240);

		Temp = mNavigatePanel.GetInput241_256Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN241_256);

		Temp = mNavigatePanel.GetUser3Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_USER3);

		Temp = mNavigatePanel.GetUser4Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_USER4);

		Temp = mNavigatePanel.GetFXButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_FX);

		Temp = mNavigatePanel.GetMonitorButton();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_MONITOR);

		Temp = mNavigatePanel.GetInput1_64Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN1_64);

		Temp = mNavigatePanel.GetInput65_128Button();
		Temp.addActionListener(mButtonListener);
		mButtonTypeMap.put(Temp, eMeterViewType.METERVIEW_MODE_IN65_128);

		// Captions for the user page buttons come from mCustomMeterManager.
		mNavigatePanel.SetUserNames(mCustomMeterManager);
	}


	/*********************************************************************************************************************/
	/**
	 * Set the currently selected mode and update display as appropriate
	 * @param Mode
	 */
	public void SetCurrentMode(eMeterViewType Mode)
	{
		// Setting the page already shown does nothing; a new mode rebuilds the page at once, even
		// while the window is hidden.
		if ( Mode != mCurrentMode )
		{
			// We have changed?
			mCurrentMode = Mode;

			// Set the configuration for the currently selected mode
			ConfigureMeterPageToCurrentMode();
		}
	}

	/*********************************************************************************************************************/
	private void ConfigureMeterPageToCurrentMode()
	{
		// While the keyboard is showing the rebuild is skipped entirely; mCurrentMode may already
		// hold a new value, and the old meters stay until a later call.
		if ( mKeyboard.isShowing() )
		{
			// If the keyboard is showing then ignore any change requests as meters aren't visible
			return;
		}
		// Start from scratch
		mMeterView.removeAll();
		// All containers are emptied first; pooled displays are added back only if the new page
		// configures them, so unused ones just drop out of the panels.
		mMeterPanel.removeAll();
		mMixMeterPanel.removeAll();

		// Wait until things are quiet
		if ( mAHNet != null )
		{
			// Waits on mAHNet's system builder before any meter is rebound.
			mAHNet.WaitForSystemBuilder(1L);
		}

		// For settings the screen group meters panel (or not depending on mode)
		switch ( mCurrentMode )
		{

			case METERVIEW_MODE_IN1_64:
			case METERVIEW_MODE_IN65_128:
			case METERVIEW_MODE_FX:
			case METERVIEW_MODE_RTA:
			// GR labels: none on 64-input, FX, RTA and undefined pages; compressor and limiter on
			// mix and monitor pages; all three on the 16-input and user pages, which reach the
			// default branch.
			case METERVIEW_MODE_UNDEFINED:		mButtonScreeen.SetGRDisplay(eGRMeterState.ENUM_NONE);
				break;

			case METERVIEW_MODE_GROUPS:
			case METERVIEW_MODE_AUX:
			case METERVIEW_MODE_MAINS:
			case METERVIEW_MODE_MATRIX:
			case METERVIEW_MODE_MONITOR:			mButtonScreeen.SetGRDisplay(eGRMeterState.ENUM_NOTGATE);
			break;

			default: mButtonScreeen.SetGRDisplay(eGRMeterState.ENUM_ALL);
				break;
		}

		switch ( mCurrentMode )
		{
			case METERVIEW_MODE_IN1_64:
			case METERVIEW_MODE_IN65_128:
			case METERVIEW_MODE_RTA:
				break;

			default: // add Button display
				// The label column is added on every page except the 64-input and RTA pages, so it
				// sits left of the meters.
				mMeterView.add(mButtonScreeen);
		}

		// Set the title and create the meters for the mode
		switch ( mCurrentMode )
		{
			// Each 16-input page starts at the channel number in the title; the title is set first
			// so the title bar controls match the new mode.
			case METERVIEW_MODE_IN1_16:  		SetTitleComponents("METERS - INPUTS 1 TO 16");
			CreateInputMeters(1, 16);
			break;
			case METERVIEW_MODE_IN17_32: 		SetTitleComponents("METERS - INPUTS 17 TO 32");
			CreateInputMeters(17, 16);
			break;
			case METERVIEW_MODE_IN33_48: 		SetTitleComponents("METERS - INPUTS 33 TO 48");
			CreateInputMeters(33, 16);
			break;
			case METERVIEW_MODE_IN49_64: 		SetTitleComponents("METERS - INPUTS 49 TO 64");
			CreateInputMeters(49, 16);
			break;
			case METERVIEW_MODE_IN65_80: 		SetTitleComponents("METERS - INPUTS 65 TO 80");
			CreateInputMeters(65, 16);
			break;
			case METERVIEW_MODE_IN81_96: 		SetTitleComponents("METERS - INPUTS 81 TO 96");
			CreateInputMeters(81, 16);
			break;
			case METERVIEW_MODE_IN97_112: 	SetTitleComponents("METERS - INPUTS 97 TO 112");
			CreateInputMeters(97, 16);
			break;
			case METERVIEW_MODE_IN113_128:	SetTitleComponents("METERS - INPUTS 113 TO 128");
			CreateInputMeters(113, 16);
			break;
			case METERVIEW_MODE_IN129_145: 	SetTitleComponents("METERS - INPUTS 129 TO 145");
			CreateInputMeters(129, 16);
			break;
			case METERVIEW_MODE_IN146_160: 	SetTitleComponents("METERS - INPUTS 146 TO 160");
			CreateInputMeters(146, 16);
			break;
			case METERVIEW_MODE_IN161_176: 	SetTitleComponents("METERS - INPUTS 161 TO 176");
			CreateInputMeters(161, 16);
			break;
			case METERVIEW_MODE_IN177_192: 	SetTitleComponents("METERS - INPUTS 177 TO 192");
			CreateInputMeters(177, 16);
			break;
			case METERVIEW_MODE_IN193_208: 	SetTitleComponents("METERS - INPUTS 193 TO 208");
			CreateInputMeters(193, 16);
			break;
			case METERVIEW_MODE_IN209_224: 	SetTitleComponents("METERS - INPUTS 209 TO 224");
			CreateInputMeters(209, 16);
			break;
			case METERVIEW_MODE_IN225_240: 	SetTitleComponents("METERS - INPUTS 225 TO 240");
			CreateInputMeters(225, 16);
			break;
			case METERVIEW_MODE_IN241_256: 	SetTitleComponents("METERS - INPUTS 241 TO 256");
			CreateInputMeters(241, 16);
			break;
			case METERVIEW_MODE_IN1_64: 	 	SetTitleComponents("METERS - INPUTS 1 TO 64");
			// The 64-input pages use the small meter pool instead of mMeterDisplays and fill the
			// two half views themselves.
			Create64InputMeters(1);
			break;
			case METERVIEW_MODE_IN65_128:   SetTitleComponents("METERS - INPUTS 65 TO 128");
			Create64InputMeters(65);
			break;

			// User pages 1 to 4 use user indexes 0 to 3 for both the name and the meter list.
			case METERVIEW_MODE_USER1:			SetTitleComponents("METERS - " + mCustomMeterManager.GetUserName(0));
			CreateUserMeters(0);
			break;
			case METERVIEW_MODE_USER2:   		SetTitleComponents("METERS - " + mCustomMeterManager.GetUserName(1));
			CreateUserMeters(1);
			break;
			case METERVIEW_MODE_USER3:	  		SetTitleComponents("METERS - " + mCustomMeterManager.GetUserName(2));
			CreateUserMeters(2);
			break;
			case METERVIEW_MODE_USER4:   		SetTitleComponents("METERS - " + mCustomMeterManager.GetUserName(3));
			CreateUserMeters(3);
			break;

			case METERVIEW_MODE_GROUPS: 		SetTitleComponents("METERS - GROUPS");
			// Mix pages fill mMixMeterPanel, which sits inside the horizontally scrolling pane.
			CreateMixMeters(cUserMeterXMLKeys.eChannelType.CHANNEL_TYPE_GROUP);
			break;
			case METERVIEW_MODE_AUX: 			SetTitleComponents("METERS - AUX");
			CreateMixMeters(eChannelType.CHANNEL_TYPE_AUX);
			break;
			case METERVIEW_MODE_MAINS: 		SetTitleComponents("METERS - MAINS");
			CreateMixMeters(eChannelType.CHANNEL_TYPE_MAIN);
			break;
			case METERVIEW_MODE_MATRIX: 		SetTitleComponents("METERS - MATRIX");
			CreateMixMeters(eChannelType.CHANNEL_TYPE_MATRIX);
			break;
			case METERVIEW_MODE_FX: 			SetTitleComponents("METERS - FX");
			CreateFXMeters();
			break;
			case METERVIEW_MODE_RTA:			SetTitleComponents("METERS - RTA");
			CreateRTAMeters();
			break;

			case METERVIEW_MODE_MONITOR:		SetTitleComponents("METERS - MONITORS");
			CreateMonitorMeters();
			break;

			default: break;
		}

		switch ( mCurrentMode )
		{
			case METERVIEW_MODE_IN1_64:
			case METERVIEW_MODE_IN65_128:
				// Revalidate the meter view
				mMeterView.revalidate();
				break;

			case METERVIEW_MODE_GROUPS:
			case METERVIEW_MODE_AUX:
			case METERVIEW_MODE_MAINS:
			case METERVIEW_MODE_MATRIX:
				// Add the Meter scroll pane
				mMeterView.add(mMixMeterScrollPane);
				mMixMeterPanel.revalidate();
				break;

			case METERVIEW_MODE_UNDEFINED: break;

			default:
				// Every other page, including RTA, FX, monitor, user and 16-input pages, puts
				// mMeterPanel after the label column.
				mMeterView.add(mMeterPanel);
				mMeterPanel.revalidate();
				break;
		}

		// Handle show change
		SetScannedItemsVisible(mCurrentMode != eMeterViewType.METERVIEW_MODE_RTA);

		// Show / hide rta whatever
		mRTAWin.SetScannedItemsVisible(mCurrentMode == eMeterViewType.METERVIEW_MODE_RTA );

		// Toolbar user names are refreshed on every rebuild.
		mNavigatePanel.SetUserNames(mCustomMeterManager);


		switch ( mCurrentMode )
		{
			case METERVIEW_MODE_IN1_64:
			case METERVIEW_MODE_IN65_128:
				// The 64-input pages hide mMeterView and show both halves; every other page does
				// the reverse, so the overlapping grid cells never show both sets.
				mMeterView.setVisible(false);
				mInputs1_32MeterView.setVisible(true);
				mInputs1_32MeterView.repaint();
				mInputs33_64MeterView.setVisible(true);
				mInputs33_64MeterView.repaint();
				break;
			default:
				mInputs1_32MeterView.setVisible(false);
				mInputs33_64MeterView.setVisible(false);
				mMeterView.setVisible(true);
				mMeterView.repaint();
				break;

		}
	}

	/*********************************************************************************************************************/
	private void NameColourChange()
	{
		// Check that the rack is not being destroyed right now
		if ( HaveWeBeenDestroyedYet() || !isVisible() || !isShowing() )
		{
			// Ignored while destroyed or hidden; a later rebuild reads names and colours afresh
			// through SetMeterDisplay and Set64InputMetersNameColours.
			return;
		}

		switch ( mCurrentMode )
		{
			case METERVIEW_MODE_IN1_64:
				// The 64-input pages reset names and colours for the small meters from the page's
				// first channel.
				Set64InputMetersNameColours(1);
				break;
			case METERVIEW_MODE_IN65_128:
				Set64InputMetersNameColours(65);
				break;

			case METERVIEW_MODE_RTA: break;

			default:
				// Update the names and colours of the meters
				for ( cMeterDisplay Display : mMeterDisplays )
				{
					// Every display in the pool is refreshed, including ones not on the current
					// page.
					Display.ResetNameAndColour();
				}
		}

		// Revalidate the containing element if required
		switch ( mCurrentMode )
		{
			case METERVIEW_MODE_IN1_64:
			case METERVIEW_MODE_IN65_128:
			case METERVIEW_MODE_UNDEFINED:
				break;
			case METERVIEW_MODE_GROUPS:
			case METERVIEW_MODE_AUX:
			case METERVIEW_MODE_MAINS:
			case METERVIEW_MODE_MATRIX:
				// Only the container in use on the page is revalidated; the 64-input and undefined
				// pages need none here.
				mMixMeterPanel.revalidate();
				break;
			default:
				mMeterPanel.revalidate();
				break;
		}


		// Repaint page
		switch ( mCurrentMode )
		{
			case METERVIEW_MODE_IN1_64:
			case METERVIEW_MODE_IN65_128:
				// The 64-input pages repaint both halves; other pages repaint mMeterView.
				mInputs1_32MeterView.repaint();
				mInputs33_64MeterView.repaint();
				break;
			default:
				mMeterView.repaint();
				break;
		}
	}

	/*********************************************************************************************************************/
	private class cInputStereoChangeListener implements ChangeListener
	{
		/**
		 * All the work is queued onto the Swing event thread with invokeLater.
		 */
		public void stateChanged(ChangeEvent e)
		{
			// Handle in the main Swing thread
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Check that the rack is not being destroyed right now
					if ( HaveWeBeenDestroyedYet() )
					{
						// A destroyed window returns before touching any model.
						return;
					}

					if ( mAHNet != null )
					{
						// Start from scratch destorying / recreateing meter models
						mAHNet.WaitForSystemBuilder(1L);

						// Unsubscribe all the current meters
						if ( mMeterDisplays != null )
						{
							for ( int i = 0; i < mMeterDisplays.size(); i++ )
							{
								// GR LED listeners are released before the models they watch are
								// destructed.
								mMeterDisplays.elementAt(i).ReleaseListeners();
							}
						}

						// Destroy all the existing GR models
						DestroyAllInputGRModels();

						// Now Create all the required input GR models
						CreateAllInputGRModels();

						// Force the update of the testing boolean
						for ( cMeterDisplay MeterDisplays : mMeterDisplays )
						{
							// Clearing channel info makes the next SetMeterDisplay see a changed
							// channel and call AssignGRMeterParameters, which attaches the newly
							// created models.
							MeterDisplays.UnsetChannelInfo();
						}
					}

					// Only reconfigure if this rack is currently visible
					if ( !isVisible() || !isShowing() )
					{
						// Models are rebuilt even while hidden, but the page is rebuilt only when
						// it is showing; AboutToShowWindow rebuilds it on the next show.
						return;
					}

					// Reconfigure the page, slightly suboptimal this way....
					ConfigureMeterPageToCurrentMode();
				}
			} );
		}
	}

	/*********************************************************************************************************************/
	private class cStageBoxConfigChangedAdapter implements ChangeListener
	{
		/**
		 * Called when the stagebox config changes.
		 */
		public void stateChanged(ChangeEvent e)
		{
			// Handle in the main Swing thread
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Check that the rack is not being destroyed right now
					if ( HaveWeBeenDestroyedYet() )
					{
						return;
					}

					if ( mAHNet != null )
					{
						// Start from scratch
						mAHNet.WaitForSystemBuilder(1L);

						// Unsubscribe all the current meters
						if ( mMeterDisplays != null )
						{
							for ( int i = 0; i < mMeterDisplays.size(); i++ )
							{
								mMeterDisplays.elementAt(i).ReleaseListeners();
							}
						}

						// All mix output GR models are destructed and rebuilt from
						// mMixConfigurationSettings after a stagebox config change.
						DestroyAllMixOutputGRModels();
						CreateAllMixOutputGRModels();

						// Force the update of the testing boolean
						for ( cMeterDisplay MeterDisplays : mMeterDisplays )
						{
							// Same channel info reset as the stereo listener, so pooled displays
							// pick up the new mix output models on the next rebuild.
							MeterDisplays.UnsetChannelInfo();
						}
					}

					// Only reconfigure if this rack is currently visible
					if ( !isVisible() || !isShowing() )
					{
						return;
					}

					// Reconfigure the page, slightly suboptimal this way....
					ConfigureMeterPageToCurrentMode();
				}
			} );
		}
	}

	/*********************************************************************************************************************/
	private class cNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Deferred to the Swing thread; name and colour events both lead to the same
			// NameColourChange refresh.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Change the strip names in the GUI
					NameColourChange();
				}
			} );
		}
	}

	/*********************************************************************************************************************/
	private class cColourChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Change the strip colours in the GUI
					NameColourChange();
				}
			} );
		}
	}

	/*********************************************************************************************************************/
	private class cUserMeterChangeListener implements ChangeListener
	{
		/**
		 * Unlike the other listeners this runs on the calling thread without invokeLater; it does
		 * nothing while destroyed or hidden, and otherwise rebuilds the whole page for any user
		 * meter change, whatever page is shown.
		 */
		public void stateChanged(ChangeEvent e)
		{
			// Check that the rack is not being destroyed right now
			if ( HaveWeBeenDestroyedYet() || !isVisible() || !isShowing() )
			{
				return;
			}

			// If from user meter change, code can determine if this needs to do anything
			ConfigureMeterPageToCurrentMode();
		}
	}

	/*********************************************************************************************************************/
	private void Create64InputMeters(int MeterStartNumber)
	{
		cInputConfigurationSettings InputConfigurationSettings = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();

		// Zero-based channel for the first meter: a start of 65 gives 64.
		int ChannelStripTypeNumber = MeterStartNumber - 1;

		// Horizontal spacing is 22 pixels per meter starting at 11, plus 16 after every eighth
		// meter and 6 after every fourth that is not an eighth. Positions run 11, 33, 55, 77, then
		// 105 for the fifth meter, and the ninth sits at 209.
		int XStep = 22;
		int XStart = XStep/2;
		int X8Step = 16;
		int X4Step = 6;
		int XLoc = XStart;
		int YLoc = 5;

		// Counts meters placed, not slots; a stereo pair counts once.
		int Allocated = 0;

		JPanel TargetPanel = mInputs1_32MeterView;

		mInputs1_32MeterView.removeAll();
		mInputs33_64MeterView.removeAll();

		for(int Index = 0; Index < MAX_NUMBER_OF_INPUT_METERS; Index++)
		{
			// After 32 meters placement restarts at the left of the second view; with every
			// channel stereo only 32 meters exist and the second view stays empty.
			if ( Allocated == 32 )
			{
				XLoc = XStart;
				TargetPanel = mInputs33_64MeterView;
			}
			boolean Stereo = InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(ChannelStripTypeNumber);

			// Setup cSmallInputMeterDisplay
			SetSmallInputMeterDisplay(Index, ChannelStripTypeNumber, Stereo);
			// Each meter is placed with setLocation at the running X and a fixed Y of 5.
			mSmallInputMeterDisplays[Index].setLocation(XLoc, YLoc);
			TargetPanel.add(mSmallInputMeterDisplays[Index]);

			if (Stereo)
			{
				// A stereo pair uses one meter for two channels: the next slot is skipped and the
				// channel number advances by two in all.
				Index++;
				ChannelStripTypeNumber++;
			}

			// Next channel
			ChannelStripTypeNumber++;

			Allocated++;
			XLoc += XStep;
			if ( Allocated % 8 == 0 )
			{
				XLoc += X8Step;
			}
			else if ( Allocated % 4 == 0 )
			{
				XLoc += X4Step;
			}
		}

		// Names and colours are set in a second pass that steps through stereo pairs the same way,
		// keeping slot and channel aligned.
		Set64InputMetersNameColours(MeterStartNumber);
	}

	/*********************************************************************************************************************/
	private void Set64InputMetersNameColours(int MeterStartNumber)
	{
		cInputConfigurationSettings InputConfigurationSettings = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();

		// Must step exactly as Create64InputMeters does, or names would land on the wrong slots;
		// skipped slots get no name.
		int ChannelStripTypeNumber = MeterStartNumber - 1;

		for(int Index = 0; Index < MAX_NUMBER_OF_INPUT_METERS; Index++)
		{
			boolean Stereo = InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(ChannelStripTypeNumber);

			// Setup cSmallInputMeterDisplay
			mSmallInputMeterDisplays[Index].SetNameColour(ChannelStripTypeNumber);

			if ( Stereo )
			{
				Index++;
				ChannelStripTypeNumber++;
			}

			// Next channel
			ChannelStripTypeNumber++;
		}
	}

	/*********************************************************************************************************************/
	private void CreateInputMeters(int MeterStartNumber, int NumberChannels)
	{
		cInputConfigurationSettings InputConfigurationSettings = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();

		// Index of the page's first channel pair: a start of 17 gives 8 and a start of 1 gives 0.
		int StereoChannelStartIndex = (MeterStartNumber) / 2;
		int StereoChannelIndex = StereoChannelStartIndex;
		int NumberOfMetersRequired = 0;

		// Sort out the number of meters required on this page
		for(int Index = 0; Index < NumberChannels; Index+=2)
		{
			// Each pair needs one meter if stereo and two if mono; with the first two pairs stereo
			// and six mono, 16 channels need 1 + 1 + 12 = 14 meters.
			if ( InputConfigurationSettings.mIPStereoConfigurationData.StereoPairAdjustedIsChannelStereo(StereoChannelIndex) )
			{
				NumberOfMetersRequired ++;
			}
			else
			{
				NumberOfMetersRequired += 2;
			}
			StereoChannelIndex++;
		}

		// CheckandCreateMeterDisplay always returns true, so this block always runs once the pool
		// is large enough.
		if ( CheckandCreateMeterDisplay(NumberOfMetersRequired) )
		{
			StereoChannelIndex = StereoChannelStartIndex;
			int ChannelNumber = MeterStartNumber;
			// Zero-based channel passed to ConfigureMeterDisplay; it advances by two per pair in
			// both branches.
			int TypeIndex =  MeterStartNumber - 1;

			for(int Index = 0; Index < NumberOfMetersRequired; Index++)
			{
				if ( InputConfigurationSettings.mIPStereoConfigurationData.StereoPairAdjustedIsChannelStereo(StereoChannelIndex) )
				{
					ConfigureMeterDisplay(Index, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, TypeIndex, mMeterPanel);
					ChannelNumber = ChannelNumber + 2;
					TypeIndex = TypeIndex + 2;
				}
				else
				{
					ConfigureMeterDisplay(Index, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, TypeIndex, mMeterPanel);
					ChannelNumber++;
					// A mono pair fills two consecutive display indexes, so the loop index
					// advances twice for it.
					Index++;	// Second mono channel of the pair
					TypeIndex++;
					ConfigureMeterDisplay(Index, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, TypeIndex, mMeterPanel);
					ChannelNumber++;
					TypeIndex++;
				}
				StereoChannelIndex++;
			}
		}
	}


	/*********************************************************************************************************************/
	private void CreateUserMeters(int UserNumber)
	{
		// Meter count and per-meter data come from mCustomMeterManager for this user index.
		int NumberOfMetersRequired = mCustomMeterManager.GetNumberOfMeters(UserNumber);
		if ( CheckandCreateMeterDisplay(NumberOfMetersRequired) )
		{
			for(int MeterIndex = 0; MeterIndex < NumberOfMetersRequired; MeterIndex++)
			{
				cUserMeterData MeterData = mCustomMeterManager.GetMeterData(UserNumber, MeterIndex);

				// Remove inactive slave channels
				switch ( MeterData.GetChannelStripType() )
				{

					case INPUT_CHANNEL:
						// Input meters are shown only when a discovery object exists for the
						// channel's stagebox; otherwise that display index is left unconfigured
						// and not added to the page.
						cStageBoxDiscoveryObject StageBoxDiscObj = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(MeterData.GetChannelStripTypeNumber());
						if ( StageBoxDiscObj != null )
						{
							ConfigureMeterDisplay(MeterIndex, MeterData.GetChannelStripType(), MeterData.GetChannelStripTypeNumber(), mMeterPanel);
						}
						break;

					default:
						// Other strip types are configured directly; a type ConfigureMeterDisplay
						// does not handle becomes an unused display.
						ConfigureMeterDisplay(MeterIndex, MeterData.GetChannelStripType(), MeterData.GetChannelStripTypeNumber(), mMeterPanel);
						break;
				}
			}
		}
	}

	/*********************************************************************************************************************/
	private void CreateMixMeters(eChannelType MixTypeId)
	{
		cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObject();
		cMixConfigurationSettings MixConfigSettings = StageBoxDicObj.GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = MixConfigSettings.mMixConfigurationData;

		// Nothing is built when the mix configuration data is missing.
		if ( MixConfigurationData != null )
		{
			int NumberOfMonoForType = 0;
			int NumberOfStereoForType = 0;

			switch ( MixTypeId )
			{
				case CHANNEL_TYPE_GROUP:
					NumberOfMonoForType 	  = MixConfigurationData.mNumberOfGroupMonoMixes;
					NumberOfStereoForType   = MixConfigurationData.mNumberOfGroupStereoMixes;
					break;
				case CHANNEL_TYPE_FX:
					NumberOfMonoForType 	  = MixConfigurationData.mNumberOfFXMonoMixes;
					NumberOfStereoForType   = MixConfigurationData.mNumberOfFXStereoMixes;
					break;
				case CHANNEL_TYPE_AUX:
					NumberOfMonoForType 	  = MixConfigurationData.mNumberOfAuxMonoMixes;
					NumberOfStereoForType   = MixConfigurationData.mNumberOfAuxStereoMixes;
					break;
				case CHANNEL_TYPE_MAIN:
					// Mains have no stereo count; the visible channel count of the main mix mode
					// is used as the mono count.
					NumberOfMonoForType 	  = MixConfigurationData.mMainMixMode.NumberOfVisibleChannels;
					NumberOfStereoForType   = 0;
					break;
				case CHANNEL_TYPE_MATRIX:
					NumberOfMonoForType 	  = MixConfigurationData.mNumberOfMatrixMonoMixes;
					NumberOfStereoForType   = MixConfigurationData.mNumberOfMatrixStereoMixes;
					break;
				// Any other channel type builds no meters.
				default: return;
			}

			// Mono meters come first, then stereo, in consecutive display indexes, with strip
			// numbers restarting at 0 for each section; with 4 mono and 2 stereo groups, displays
			// 0 to 3 show mono 0 to 3 and displays 4 and 5 show stereo 0 and 1.
			int NumberOfMetersRequired = NumberOfMonoForType + NumberOfStereoForType;
			if ( CheckandCreateMeterDisplay(NumberOfMetersRequired) )
			{
				int Count = 0;

				// Mono Section
				cMixConfigurationSettings.eChannelStripType ChannelStripType = cChannelButtonWin.TranslateChannelEnum(MixTypeId, false);

				// TranslateChannelEnum gives the mono or stereo strip type for the mix type,
				// chosen by its second argument.
				for(int i = 0; i < NumberOfMonoForType; i++)
				{
					ConfigureMeterDisplay(Count, ChannelStripType, i, mMixMeterPanel);
					Count++;
				}

				// Stereo Section
				ChannelStripType = cChannelButtonWin.TranslateChannelEnum(MixTypeId, true);

				for(int i = 0; i < NumberOfStereoForType; i++)
				{
					ConfigureMeterDisplay(Count, ChannelStripType, i, mMixMeterPanel);
					Count++;
				}
			}
		}
	}

	/*********************************************************************************************************************/
	/**********    RTA Meters
	 *********************************************************************************************************************/
	private void CreateRTAMeters()
	{
		// The RTA page shows only the signal generator panel from mRTAWin inside mMeterPanel.
		mMeterPanel.add(mRTAWin.GetSigGenPanel());
	}

	/*********************************************************************************************************************/
	/**********    Monitor Meters
	 *********************************************************************************************************************/
	private void CreateMonitorMeters()
	{
		// Counts of each monitor strip type, used here to choose which slots to show and in
		// ConfigureMeterDisplay to pick a parameter for a type with no strips.
		int NumberOfMonoWedge   = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
		int NumberOfStereoWedge = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL);
		int NumberOfMonoIEM    = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
		int NumberOfStereoIEM  = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL);

		int Index = 0;
		// The PAFL meter is always placed first on this page.
		mMeterPanel.add(mPAFLMeter);

		// Meter at Index needs Index + 1 displays
		if ( (NumberOfMonoWedge > 0) || (NumberOfStereoWedge == 0) )
		{
			// A slot is shown when its own type exists or its partner type does not: with 0 mono
			// and 3 stereo wedges only the stereo slot shows, and with neither both show. Index is
			// raised before use, so these displays start at pool index 1, and each check makes
			// sure Index + 1 displays exist.
			Index++;
			CheckandCreateMeterDisplay(Index + 1);
			// Only strip number 0 of each monitor type is shown.
			ConfigureMeterDisplay(Index, cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 0, mMeterPanel);
		}
		if ( (NumberOfStereoWedge > 0) || (NumberOfMonoWedge == 0) )
		{
			Index++;
			CheckandCreateMeterDisplay(Index + 1);
			ConfigureMeterDisplay(Index, cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL, 0, mMeterPanel);
		}
		if ( (NumberOfMonoIEM > 0) || (NumberOfStereoIEM == 0) )
		{
			// The IEM slots follow the same show rule as the wedges, using the IEM counts.
			Index++;
			CheckandCreateMeterDisplay(Index + 1);
			ConfigureMeterDisplay(Index, cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 0, mMeterPanel);
		}
		if ( (NumberOfStereoIEM > 0) || (NumberOfMonoIEM == 0) )
		{
			Index++;
			CheckandCreateMeterDisplay(Index + 1);
			ConfigureMeterDisplay(Index, cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL, 0, mMeterPanel);
		}
	}

	/*********************************************************************************************************************/
	/**********    FX Meters
	 *********************************************************************************************************************/
	private void CreateFXMeters()
	{
		cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		cMixConfigurationSettings.cMixConfigurationData MixConfigurationData = StageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;
		int MeterIndex = 0;

		int NumberOfMonoFX   = MixConfigurationData.mNumberOfFXMonoMixes;
		int NumberOfStereoFX = MixConfigurationData.mNumberOfFXStereoMixes;
		// Eight FX return meters are always requested, placed after the sends.
		int NumberOfFXReturn = 8;

		int NumberOfMeters = 0;
		NumberOfMeters += NumberOfMonoFX;
		NumberOfMeters += NumberOfStereoFX;
		NumberOfMeters += NumberOfFXReturn;

		// With 4 mono and 2 stereo sends, 14 displays are requested; sends and returns that fail
		// the checks in ConfigureMeterDisplay are not added, so fewer may show.
		if ( CheckandCreateMeterDisplay(NumberOfMeters) )
		{
			// Setup FX Sends first
			for ( int i = 0; i < NumberOfMonoFX; i++)
			{
				ConfigureMeterDisplay(MeterIndex, cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i, mMeterPanel);
				MeterIndex++;
			}

			// Stereo
			for ( int i = 0; i < NumberOfStereoFX; i++)
			{
				ConfigureMeterDisplay(MeterIndex, cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i, mMeterPanel);
				MeterIndex++;
			}

			// FX Returns last
			for ( int i = 0; i < NumberOfFXReturn; i++)
			{
				ConfigureMeterDisplay(MeterIndex, cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i, mMeterPanel);
				MeterIndex++;
			}
		}
	}

	/*********************************************************************************************************************/
	private void ConfigureMeterDisplay(int MeterIndex, cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber, JPanel TargetPanel)
	{
		cInputConfigurationSettings InputConfigurationSettings = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();

		boolean Stereo = false;
		// The display at MeterIndex must already exist; callers grow the pool with
		// CheckandCreateMeterDisplay first.
		cMeterDisplay MeterPanel = mMeterDisplays.elementAt(MeterIndex);
		int MixOutputNumber = 0;
		int SourceParameter = 0;
		// The type label text is the strip type's abbreviation.
		String LabelName = ChannelStripType.GetLCDAbreviation();
		int FXUnit = 0;
		int MeteringRackOffset = 0;
		int UseRackSecondFXOffset = 0;
		int NumberOfChannelsOfType = 0;

		switch ( ChannelStripType )
		{
			case INPUT_CHANNEL:
				Stereo = InputConfigurationSettings.mIPStereoConfigurationData.isChannelStereo(ChannelStripTypeNumber);

				// The second channel of a stereo pair is covered by the first channel's display,
				// so nothing is added for it.
				if ( Stereo && ((ChannelStripTypeNumber % 2) > 0) )
				{
					return;
				}
				// Input pages follow the chosen metering point; other pages such as user pages
				// always use the 32972 base, the same as the post limiter point.
				if ( DoesCurrentModeUseInputSourcePoint() )
				{
					switch ( mCurrentInputMeteringSourcePoint )
					{
						// Parameter numbers are the base plus the channel within its slave:
						// channel 70 post PEQ gives 32844 + 6 = 32850.
						case METERING_POINT_INPUT_POST_DIGITAL_ATTEN: 			SourceParameter = 32780 + (ChannelStripTypeNumber % 64);
						break;
						case METERING_POINT_INPUT_POST_PEQ: 							SourceParameter = 32844 + (ChannelStripTypeNumber % 64);
						break;
						case METERING_POINT_INPUT_POST_COMP: 							SourceParameter = 32908 + (ChannelStripTypeNumber % 64);
						break;
						case METERING_POINT_INPUT_POST_LIMITER: 						SourceParameter = 32972 + (ChannelStripTypeNumber % 64);
						break;
						case METERING_POINT_INPUT_POST_DELAY: 							SourceParameter = 33036 + (ChannelStripTypeNumber % 64);
						break;
						default: 		break;
					}
				}
				else
				{
					SourceParameter = 32972 + (ChannelStripTypeNumber % 64);
				}

				// Input meters read the repeater for this input channel rather than the general
				// meter repeater.
				MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter, mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(ChannelStripTypeNumber), Stereo, ChannelStripTypeNumber, LabelName);
				TargetPanel.add(MeterPanel);
				break;

			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case MAIN_CHANNEL:
				NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
				// Strip numbers beyond the configured count for the type are not shown at all.
				if ( ChannelStripTypeNumber > NumberOfChannelsOfType - 1 )
				{
					return;
				}

				// The parameter is 33644 plus the mix output number, and stereo is taken from that
				// output rather than from the strip type.
				MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber);
				Stereo = mMixConfigurationSettings.IsMixOutputChannelStereo(MixOutputNumber);
				SourceParameter = 33644 + MixOutputNumber;
				MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter, mLiveManager.GetMeterRepeater(), Stereo, ChannelStripTypeNumber, LabelName);
				TargetPanel.add(MeterPanel);
				break;

			// Falls through into the mono wedge code with Stereo already true, so one block serves
			// both wedge types.
			case STEREO_WEDGE_CHANNEL: Stereo = true;
			case MONO_WEDGE_CHANNEL:
				NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
				// A strip that does not exist still gets a display: mono uses 33870 when no stereo
				// wedges exist, stereo uses 33868 (the PAFL meter's number) when no mono wedges
				// exist, and otherwise 0 leaves the meter unbound.
				if ( ChannelStripTypeNumber > (NumberOfChannelsOfType - 1) )
				{
					if ( !Stereo )
					{
						if ( mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL) == 0 )
						{
							SourceParameter = 33870;
						}
						else
						{
							SourceParameter = 0;	// Don't allow metering
						}
					}
					else
					{
						if ( mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL) == 0 )
						{
							SourceParameter = 33868;
						}
						else
						{
							SourceParameter = 0;	// Don't allow metering
						}
					}
					MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter, mLiveManager.GetMeterRepeater(), Stereo, ChannelStripTypeNumber, LabelName);
				}
				else
				{
					MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber);
					Stereo = mMixConfigurationSettings.IsMixOutputChannelStereo(MixOutputNumber);
					// Existing wedge strips meter at 33676 plus their mix output number.
					SourceParameter = 33676 + MixOutputNumber;
					MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter, mLiveManager.GetMeterRepeater(), Stereo, ChannelStripTypeNumber, LabelName);
				}

				TargetPanel.add(MeterPanel);
				break;

			// IEM strips follow the same fall-through and fallback rules as wedges, using the IEM
			// counts.
			case STEREO_IEM_CHANNEL: Stereo = true;
			case MONO_IEM_CHANNEL:
				NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
				if ( ChannelStripTypeNumber > (NumberOfChannelsOfType - 1) )
				{
					if ( !Stereo)
					{
						if ( mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL) == 0 )
						{
							SourceParameter = 33870;
						}
						else
						{
							SourceParameter = 0;	// Don't allow metering
						}
					}
					else
					{
						if ( mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL) == 0 )
						{
							SourceParameter = 33868;
						}
						else
						{
							SourceParameter = 0;	// Don't allow metering
						}
					}
					MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter, mLiveManager.GetMeterRepeater(), Stereo, ChannelStripTypeNumber, LabelName);
				}
				else
				{
					MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(ChannelStripType, ChannelStripTypeNumber);
					Stereo = mMixConfigurationSettings.IsMixOutputChannelStereo(MixOutputNumber);
					SourceParameter = 33676 + MixOutputNumber;
					MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter, mLiveManager.GetMeterRepeater(), Stereo, ChannelStripTypeNumber, LabelName);
				}

				TargetPanel.add(MeterPanel);
				break;

			case MONO_FX_CHANNEL:
				NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
				FXUnit = ChannelStripTypeNumber;
				// Mono sends are shown only when in range and IsFXSendShort is true for the unit;
				// otherwise the display is not added.
				if ( (ChannelStripTypeNumber <= (NumberOfChannelsOfType -1)) && mChannelMapperDiscovery.IsFXSendShort(FXUnit) )
				{
					// Mono
					Stereo = false;
					// Each pair of units shares a block of 20 parameters from 33884, the odd unit
					// is offset by 3, and mono adds 2: unit 3 gives 33884 + 20 + 3 + 2 = 33909.
					MeteringRackOffset =  (FXUnit / 2) * 20;
					UseRackSecondFXOffset = (FXUnit) % 2;
					SourceParameter =  (33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 2);
					MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter, mLiveManager.GetMeterRepeater(), Stereo, ChannelStripTypeNumber, LabelName);
				}
				else
				{
					return;
				}

				TargetPanel.add(MeterPanel);
				break;

			case STEREO_FX_CHANNEL:
				NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
				// Stereo send units are numbered after the mono sends, so with 2 mono sends stereo
				// send 1 is unit 3.
				FXUnit = mMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber;

				if ( (ChannelStripTypeNumber <= (NumberOfChannelsOfType -1)) && mChannelMapperDiscovery.IsFXSendShort(FXUnit) )
				{
					// Stereo
					Stereo = true;
					MeteringRackOffset =  (FXUnit / 2) * 20;
					UseRackSecondFXOffset = (FXUnit) % 2;
					// Stereo uses offset 0 within the unit: unit 3 gives 33884 + 20 + 3 = 33907,
					// and the right bar takes the next number.
					SourceParameter =  (33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 0);
					MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter, mLiveManager.GetMeterRepeater(), Stereo, ChannelStripTypeNumber, LabelName);
				}
				else
				{
					return;
				}

				TargetPanel.add(MeterPanel);
				break;

			case FX_RETURN_CHANNEL:
				// Returns are shown only when IsFXReturnShort is true for them.
				if ( !mChannelMapperDiscovery.IsFXReturnShort(ChannelStripTypeNumber) )
				{
					return;
				}
				// Stereo
				Stereo = true;
				FXUnit = ChannelStripTypeNumber;
				MeteringRackOffset =  (FXUnit / 2) * 20;
				UseRackSecondFXOffset = (FXUnit) % 2;
				// Returns use the same 20-wide blocks, 2 apart for the odd unit, plus 14: return 5
				// gives 33884 + 40 + 2 + 14 = 33940.
				SourceParameter =  (33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 14);
				MeterPanel.SetMeterDisplay(ChannelStripType, SourceParameter, mLiveManager.GetMeterRepeater(), Stereo, ChannelStripTypeNumber, LabelName);
				TargetPanel.add(MeterPanel);
				break;

			default:
				// Any other strip type shows an unused display with parameter 0.
				MeterPanel.SetMeterDisplay(cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, 0, mLiveManager.GetMeterRepeater(), false, 0, "");
				TargetPanel.add(MeterPanel);
		}
	}

	/*********************************************************************************************************************/
	private void SetSmallInputMeterDisplay(int Index, int ChannelStripTypeNumber, boolean Stereo)
	{
		int SourceParameter = 0;
		// Same base-plus-channel-within-slave numbering as input meters in ConfigureMeterDisplay,
		// driven only by the chosen metering point; channel 64 post delay gives 33036 + 0.
		switch ( mCurrentInputMeteringSourcePoint )
		{
			case METERING_POINT_INPUT_POST_DIGITAL_ATTEN: 			SourceParameter = 32780 + (ChannelStripTypeNumber % 64);
			break;
			case METERING_POINT_INPUT_POST_PEQ: 							SourceParameter = 32844 + (ChannelStripTypeNumber % 64);
			break;
			case METERING_POINT_INPUT_POST_COMP: 							SourceParameter = 32908 + (ChannelStripTypeNumber % 64);
			break;
			case METERING_POINT_INPUT_POST_LIMITER: 						SourceParameter = 32972 + (ChannelStripTypeNumber % 64);
			break;
			case METERING_POINT_INPUT_POST_DELAY: 							SourceParameter = 33036 + (ChannelStripTypeNumber % 64);
			break;
			default: 		break;
		}
		mSmallInputMeterDisplays[Index].SetMeterState(ChannelStripTypeNumber, Stereo, mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(ChannelStripTypeNumber), SourceParameter);
	}

	/*********************************************************************************************************************/
	private boolean CheckandCreateMeterDisplay(int NumberMetersNeeded)
	{
		// Create any meters we need (obviously)
		for(int Index = mMeterDisplays.size(); Index < NumberMetersNeeded; Index++)
		{
			// Only appends displays beyond the current size, numbering each by its index; the pool
			// is never shrunk and the method always returns true.
			mMeterDisplays.add(new cMeterDisplay(this, mAHNet, mImageManager, Index, mTraceManager));
		}
		return true;
	}

	/*********************************************************************************************************************/
	private boolean DoesCurrentModeUseInputSourcePoint()
	{
		// True for all 16- and 64-input pages; user pages and others return false even when they
		// contain input meters.
		switch(mCurrentMode)
		{
			case METERVIEW_MODE_IN1_16:
			case METERVIEW_MODE_IN17_32:
			case METERVIEW_MODE_IN33_48:
			case METERVIEW_MODE_IN49_64:
			case METERVIEW_MODE_IN65_80:
			case METERVIEW_MODE_IN81_96:
			case METERVIEW_MODE_IN97_112:
			case METERVIEW_MODE_IN113_128:
			case METERVIEW_MODE_IN129_145:
			case METERVIEW_MODE_IN146_160:
			case METERVIEW_MODE_IN161_176:
			case METERVIEW_MODE_IN177_192:
			case METERVIEW_MODE_IN193_208:
			case METERVIEW_MODE_IN209_224:
			case METERVIEW_MODE_IN225_240:
			case METERVIEW_MODE_IN241_256:
			case METERVIEW_MODE_IN1_64:
			case METERVIEW_MODE_IN65_128:		return true;

			default: return false;
		}
	}

	/*********************************************************************************************************************/
	/**
	 * User event handler for facade panel buttons
	 */
	private class cButtonAdapter implements ActionListener
	{
		/**
		 * The new mode is read from mButtonTypeMap by the pressed button; pressing the button of
		 * the page already shown changes nothing and skips the rebuild.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// See if the mode has changed and if so reconfigure
			eMeterViewType TempCurrentMode = mCurrentMode;

			// grab the mode associated with this button press
			mCurrentMode = mButtonTypeMap.get((cJToggleButton)(e.getSource()));

			// Only do this if the mode is different
			if ( mCurrentMode != TempCurrentMode )
			{
				// Set the changes
				ConfigureMeterPageToCurrentMode();
			}
		}

	}

	/*********************************************************************************************************************/
	public class cInputSourceComboListener implements ItemListener
	{
		//Called when the combo changes
		public void itemStateChanged( ItemEvent e )
		{
			// Does nothing once the window is destroyed.
			if ( HaveWeBeenDestroyedYet() )
			{
				return;
			}

			// Interested in new item source
			if ( e.getStateChange() == ItemEvent.SELECTED )
			{
				// Reached only for SELECTED events, which a combo sends for the new item alongside
				// a DESELECTED for the old one; the item is one of the enum values the combo was
				// built from.
				eInputMeteringSourcePoints NewItem =  (eInputMeteringSourcePoints)e.getItem();

				// Only take action if new source obviously
				if ( NewItem == mCurrentInputMeteringSourcePoint )
				{
					return;
				}

				// Set new info
				mCurrentInputMeteringSourcePoint = NewItem;
				// The ordinal is stored through mLocaleManager and read back by the constructor,
				// so the choice carries over to the next window built.
				mLocaleManager.SetInputMeterSourceOrdinal(mCurrentInputMeteringSourcePoint.ordinal());

				// Reconfigure page for new point if appropriate
				if ( !isVisible() || !isShowing() )
				{
					// While hidden, the new point takes effect on the next configure pass.
					return;
				}

				// Only input pages meter by the source point, so other pages are not rebuilt.
				if ( DoesCurrentModeUseInputSourcePoint() )
				{
					// Change metering
					ConfigureMeterPageToCurrentMode();
				}
			}
		}
	}

	/*********************************************************************************************************************/
	/**
	 * Ok need a internal class for all the meters. Embed what functions are required in here to be as neat as possible.
	 *
	 */
	private class cMeterDisplay extends cJColouredPanel
	{
		// Literals
		private static final int  MIN_WIDTH 		 		  = 45;
		/**
		 * Width used when mMixType is CHANNEL_TYPE_MAIN; other displays use 45, both 425 tall.
		 */
		private static final int  MIN_WIDTH_MAIN    		  = 60;
		private static final String MONO_METER_NAME_BASE = "Mono Meter - %d";
		private static final String LEFT_METER_NAME_BASE = "Left Meter - %d";
		private static final String RIGHT_METER_NAME_BASE = "Right Meter - %d";

		/**
		 * Pool index, or -1 for the PAFL meter.
		 */
		private int						mMeterNumber;
		private Dimension				mPrefSize;
		private Dimension				mPrefSizeMain;
		private eChannelType			mMixType							  = eChannelType.CHANNEL_TYPE_UNDEFINED;
		/**
		 * UNUSED_CHANNEL after UnsetChannelInfo and null for the PAFL meter; compared with each
		 * new value to detect a channel change.
		 */
		private cMixConfigurationSettings.eChannelStripType mChannelStripType;
		private int						 		 			 mChannelStripTypeNumber;
		private boolean				 					 mStereo;

		private cJLabel										 mTypeLabel;
		private cJTickedBarMeter							 mMeterMono;
		private cJTickedBarMeter							 mMeterStereoLeft;
		private cJTickedBarMeter							 mMeterStereoRight;
		private cJLabel										 mChannelName;
		private cJLabel										 mChannelLabel;
		private JPanel 					 			    	 mChannelLabelPane;
		private ciDRLiveMeteringRepeater							 mMeteringRepeater;
		/**
		 * 0 means the bars are unbound; GetMeterSet tests this.
		 */
		private int						 						 mSourceParameter;
		private cFontManager										 mFontManager;

		private cJCustomModelTickedQuadStateLED          mGateGRTriStateLED;
		private cJCustomModelTickedQuadStateLED          mCompGRTriStateLED;
		private cJCustomModelTickedQuadStateLED          mLimtGRTriStateLED;

		public cMeterDisplay(cWindowBase Parent, cAHNet AHNet, cImageManager ImageMgr, int MeterNumber, iTraceManager TraceManager)
		{
			super(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());

			// Sets the placeholder channel so the first SetMeterDisplay always sees a change.
			UnsetChannelInfo();

			mMeterNumber      = MeterNumber;
			// Starts on the general meter repeater with parameter 0; SetMeterDisplay rebinds the
			// bars later.
			mMeteringRepeater = mLiveManager.GetMeterRepeater();
			mSourceParameter  = 0;
			mFontManager		 = mLiveManager.GetFontManager();

			setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

			GridBagConstraints GBConst = new GridBagConstraints();

			// Line 1 - The meter
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;

			// Create jPanel to provide a border around meter
			cJColouredPanel MeterBorderPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			MeterBorderPanel.setLayout(new BoxLayout(MeterBorderPanel, BoxLayout.X_AXIS));
			// Fixed 40 by 230 box holding the three bars, centred by glue on each side.
			Dimension SizeofWnd = new Dimension(40, 230);
			MeterBorderPanel.setPreferredSize(SizeofWnd);
			MeterBorderPanel.setMaximumSize(SizeofWnd);
			MeterBorderPanel.setMinimumSize(SizeofWnd);

			add(MeterBorderPanel, GBConst);
			MeterBorderPanel.add(Box.createHorizontalGlue());

			// Mono Meter
			mMeterMono = new cJTickedBarMeter(Parent, mSourceParameter, mMeteringRepeater, ImageMgr.mMeterImages.mMonoMeterSmallerMediumOff, ImageMgr.mMeterImages.mMonoMeterSmallerMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format(MONO_METER_NAME_BASE, MeterNumber), mTraceManager);
			// All three bars are created once; SetMeterDisplay only changes their visibility and
			// binding.
			mMeterMono.setOpaque(false);
			MeterBorderPanel.add(mMeterMono);

			// Stereo Left Meter
			mMeterStereoLeft = new cJTickedBarMeter(Parent, mSourceParameter, mMeteringRepeater, ImageMgr.mMeterImages.mStereoLeftMeterSmallerMediumOff, ImageMgr.mMeterImages.mStereoLeftMeterSmallerMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format(LEFT_METER_NAME_BASE, MeterNumber), mTraceManager);
			mMeterStereoLeft.setOpaque(false);
			MeterBorderPanel.add(mMeterStereoLeft);

			// Stereo Right Meter
			mMeterStereoRight = new cJTickedBarMeter(Parent, mSourceParameter, mMeteringRepeater, ImageMgr.mMeterImages.mStereoRightMeterSmallerMediumOff, ImageMgr.mMeterImages.mStereoRightMeterSmallerMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format(RIGHT_METER_NAME_BASE, MeterNumber), mTraceManager);
			mMeterStereoRight.setOpaque(false);
			MeterBorderPanel.add(mMeterStereoRight);

			MeterBorderPanel.add(Box.createHorizontalGlue());

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			// Row 1 holds the channel name, row 2 the type abbreviation and row 3 the channel
			// number label in its own pane.
			mChannelName = new cJLabel("Name", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			add(mChannelName, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 2;
			mTypeLabel = new cJLabel("Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			add(mTypeLabel, GBConst);

			mChannelLabelPane = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
			GridBagConstraints CLPGBConst = new GridBagConstraints();

			// Line 1 - The channel Name
			CLPGBConst.gridx = 0;
			CLPGBConst.gridy = 0;
			CLPGBConst.gridwidth = 1;
			CLPGBConst.gridheight = 1;
			CLPGBConst.fill = GridBagConstraints.VERTICAL;
			CLPGBConst.anchor = GridBagConstraints.CENTER;
			CLPGBConst.insets = new Insets(0,0,0,0);
			CLPGBConst.weightx = 0.0;
			CLPGBConst.weighty = 0.0;

			mChannelLabel = new cJLabel("0", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230, mFontManager);
			mChannelLabelPane.add(mChannelLabel, CLPGBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 3;
			add(mChannelLabelPane, GBConst);

			// Returned as the fixed min, max and preferred size, so the box layouts keep every
			// display the same width.
			mPrefSize = new Dimension(MIN_WIDTH, 425);
			mPrefSizeMain = new Dimension(MIN_WIDTH_MAIN, 425);

			// LEDs start with no model; AssignGRMeterParameters attaches models per channel.
			mGateGRTriStateLED = new cJCustomModelTickedQuadStateLED(ImageMgr.mLEDImages.mGainReductionDisableImage, null);
			mCompGRTriStateLED = new cJCustomModelTickedQuadStateLED(ImageMgr.mLEDImages.mGainReductionDisableImage, null);
			mLimtGRTriStateLED = new cJCustomModelTickedQuadStateLED(ImageMgr.mLEDImages.mGainReductionDisableImage, null);

			// Line 4. Stacked GR LEDs
			 cJColouredPanel GRLEDPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			 // Top to bottom: limiter, compressor, gate, the same order as the labels in
			 // cGRButtonDisplay.
			 GRLEDPanel.setLayout(new GridLayout(3,1));
			 GRLEDPanel.add(mLimtGRTriStateLED);
			 GRLEDPanel.add(mCompGRTriStateLED);
			 GRLEDPanel.add(mGateGRTriStateLED);

			 GBConst.gridx = 0;
			 GBConst.gridy = 4;
			 GBConst.insets = new Insets(5,0,0,0);
			 add(GRLEDPanel, GBConst);

			 // Panel Filler
			 GBConst.insets = new Insets(0,0,0,0);
			 GBConst.gridx = 0;
			 GBConst.gridy = 5;
			 GBConst.fill = GridBagConstraints.VERTICAL;
			 GBConst.anchor =GridBagConstraints.CENTER;
			 GBConst.weightx = 0.0;
			 // The filler takes all spare height, keeping the rows above packed at the top; its 18
			 // pixel minimum matches the rigid area under the labels in cGRButtonDisplay.
			 GBConst.weighty = 1.0;
			 cJColouredPanel FillerPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			 FillerPanel.setMinimumSize(new Dimension(0,18));
			 add(FillerPanel, GBConst);
		}

		public final void UnsetChannelInfo()
		{
			// -80000 matches no real strip number, so the next SetMeterDisplay treats the channel
			// as changed and reassigns GR models and labels.
			mChannelStripType   		 = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
			mChannelStripTypeNumber = -80000;
		}

		/**********************************************************************************************************************/
		public void Destruct()
		{
			// Destructs the three bars and then releases the GR LED listeners.
			if ( mMeterMono != null )
			{
				mMeterMono.Destruct();
				mMeterMono = null;
			}
			if ( mMeterStereoLeft != null )
			{
				mMeterStereoLeft.Destruct();
			}
			if ( mMeterStereoRight != null )
			{
				mMeterStereoRight.Destruct();
			}

			ReleaseListeners();
		}

		public void ReleaseListeners()
		{
			// Called from Destruct and by the stereo and stagebox listeners before the GR models
			// are rebuilt.
			if ( mGateGRTriStateLED != null )
			{
				mGateGRTriStateLED.ReleaseListeners();
			}
			if ( mCompGRTriStateLED != null )
			{
				mCompGRTriStateLED.ReleaseListeners();
			}
			if ( mLimtGRTriStateLED != null )
			{
				mLimtGRTriStateLED.ReleaseListeners();
			}
		}
		/*********************************************************************************************************************/
		@Override
		public Dimension getMinimumSize()
		{
			// Min, max and preferred sizes all return the same Dimension, fixing the display at 45
			// by 425, or 60 by 425 for CHANNEL_TYPE_MAIN.
			if ( mMixType == eChannelType.CHANNEL_TYPE_MAIN )
			{
				return mPrefSizeMain;
			}
			return mPrefSize;
		}

		/*********************************************************************************************************************/
		@Override
		public Dimension getMaximumSize()
		{
			if ( mMixType == eChannelType.CHANNEL_TYPE_MAIN )
			{
				return mPrefSizeMain;
			}
			return mPrefSize;
		}

		/*********************************************************************************************************************/
		@Override
		public Dimension getPreferredSize()
		{
			if ( mMixType == eChannelType.CHANNEL_TYPE_MAIN )
			{
				return mPrefSizeMain;
			}
			return mPrefSize;
		}

		/*********************************************************************************************************************/
		private void SetMeterDisplay(cMixConfigurationSettings.eChannelStripType ChannelStripType, int SourceParameter, ciDRLiveMeteringRepeater MeteringRepeater, boolean Stereo, int ChannelStripTypeNumber, String LabelText)
		{
			// Both change flags are computed before the fields are overwritten; repeaters are
			// compared by reference.
			boolean ChannelChanged = ( mChannelStripType != ChannelStripType) || (mChannelStripTypeNumber != ChannelStripTypeNumber);
			boolean MeteringDetailsChanged = (mMeteringRepeater != MeteringRepeater) || (mSourceParameter != SourceParameter) || (mStereo != Stereo);

			mStereo = Stereo;
			mChannelStripType = ChannelStripType;
			mChannelStripTypeNumber = ChannelStripTypeNumber;

			// One-based number for labels: strip number 4 shows as 5.
			int ChannelNumber = mChannelStripTypeNumber + 1;

			mMeteringRepeater = MeteringRepeater;
			mSourceParameter = SourceParameter;

			if ( ChannelChanged )
			{
				// A null type (the PAFL meter) hides all GR LEDs but still sets bars and labels
				// below.
				if ( mChannelStripType == null )
				{
					mGateGRTriStateLED.setVisible(false);
					mCompGRTriStateLED.setVisible(false);
					mLimtGRTriStateLED.setVisible(false);
				}
				else
				{
					switch ( mChannelStripType )
					{

						// Input channels show all three GR LEDs.
						case INPUT_CHANNEL: mGateGRTriStateLED.setVisible(true);
							mCompGRTriStateLED.setVisible(true);
							mLimtGRTriStateLED.setVisible(true);
							break;

						case MONO_GROUP_CHANNEL:
						// Groups, like aux, matrix and main below, show compressor and limiter
						// LEDs only.
						case STEREO_GROUP_CHANNEL: mGateGRTriStateLED.setVisible(false);
							mCompGRTriStateLED.setVisible(true);
							mLimtGRTriStateLED.setVisible(true);
							break;

						case MONO_AUX_CHANNEL:
						case STEREO_AUX_CHANNEL:
						case MONO_MATRIX_CHANNEL:
						case STEREO_MATRIX_CHANNEL:
						case MAIN_CHANNEL: mGateGRTriStateLED.setVisible(false);
							mCompGRTriStateLED.setVisible(true);
							mLimtGRTriStateLED.setVisible(true);
							break;

						case STEREO_WEDGE_CHANNEL:
						case MONO_WEDGE_CHANNEL:
						case STEREO_IEM_CHANNEL:
						case MONO_IEM_CHANNEL:
							// Monitor strips beyond the configured count, which
							// ConfigureMeterDisplay still shows, get no LEDs.
							int NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType);
							if ( mChannelStripTypeNumber > (NumberOfChannelsOfType -1) )
							{
								mGateGRTriStateLED.setVisible(false);
								mCompGRTriStateLED.setVisible(false);
								mLimtGRTriStateLED.setVisible(false);
							}
							else
							{
								mGateGRTriStateLED.setVisible(false);
								mCompGRTriStateLED.setVisible(true);
								mLimtGRTriStateLED.setVisible(true);
							}
							break;

						case MONO_FX_CHANNEL:
						case STEREO_FX_CHANNEL:
						// FX sends and returns have no GR LEDs.
						case FX_RETURN_CHANNEL: mGateGRTriStateLED.setVisible(false);
							mCompGRTriStateLED.setVisible(false);
							mLimtGRTriStateLED.setVisible(false);
							break;

						default:
							// Unused and unlisted types blank the display and return early, so
							// AssignGRMeterParameters and the bar rebinding below do not run for
							// them.
							mMeterMono.setVisible(false);
							mMeterStereoLeft.setVisible(false);
							mMeterStereoRight.setVisible(false);
							mChannelLabel.SetText("");
							mGateGRTriStateLED.setVisible(false);
							mCompGRTriStateLED.setVisible(false);
							mLimtGRTriStateLED.setVisible(false);

							mTypeLabel.SetText(LabelText);
							ResetNameAndColour();
							return;
					}
				}

				// The style is reset each time so a smaller input font from an earlier channel
				// does not carry over.
				mChannelLabel.SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230, mFontManager);
				if(mChannelStripType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL)
				{
					mMeterStereoLeft.setVisible(false);
					mMeterStereoRight.setVisible(false);
					mMeterMono.setVisible(true);

					// Main channels take their label from the main mix mode by strip number.
					mChannelLabel.SetText(mMixConfigurationSettings.mMixConfigurationData.mMainMixMode.GetChannelNameByType(ChannelNumber - 1));
					mChannelLabelPane.setMinimumSize(new Dimension(MIN_WIDTH_MAIN,24));
				}
				else if(mStereo)
				{
					mMeterMono.setVisible(false);
					mMeterStereoLeft.setVisible(true);
					mMeterStereoRight.setVisible(true);

					if ( mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL )
					{
						// Three-digit numbers switch to the 11-point style: strip 99 shows
						// "100/101" in the smaller font.
						if ( ChannelNumber > 99 )
						{
							mChannelLabel.SetStyle(cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230, mFontManager);
						}
						// Inputs show both channels of the pair, so strip 4 shows "5/6".
						mChannelLabel.SetText(String.format("%d/%d", ChannelNumber, ChannelNumber+1));
					}
					else if ( mChannelStripType != null )
					{
						mChannelLabel.SetText(String.format("%d", ChannelNumber));
					}
					else
					{
						// The PAFL meter has a null type and shows a blank label.
						mChannelLabel.SetText(" ");
					}
					mChannelLabelPane.setMinimumSize(new Dimension(MIN_WIDTH,24));
				}
				else
				{
					mMeterStereoLeft.setVisible(false);
					mMeterStereoRight.setVisible(false);
					mMeterMono.setVisible(true);

					mChannelLabel.SetText(String.format("%d", ChannelNumber));
					mChannelLabelPane.setMinimumSize(new Dimension(MIN_WIDTH,24));
				}

				// GR models are reassigned only when the channel changes.
				AssignGRMeterParameters();
			}

			if ( MeteringDetailsChanged )
			{
				// The right bar takes the parameter after the left unless it is 0: 32850 binds
				// left to 32850 and right to 32851, while 0 leaves both unbound.
				if ( mStereo )
				{
					mMeterStereoLeft.SetMeteringRepeaterAndParameter(mMeteringRepeater, mSourceParameter);
					if ( mSourceParameter !=  0 )
					{
						SourceParameter++;
					}
					mMeterStereoRight.SetMeteringRepeaterAndParameter(mMeteringRepeater, SourceParameter);
				}
				else
				{
					mMeterMono.SetMeteringRepeaterAndParameter(mMeteringRepeater, mSourceParameter);
				}
			}

			// Type label, name and colour are refreshed on every call, changed or not.
			mTypeLabel.SetText(LabelText);
			ResetNameAndColour();
		}

		/*********************************************************************************************************************************/
		public void ResetNameAndColour()
		{
			String Name;
			Color LCDBorderColor;
			// A null type is the PAFL meter; UNUSED_CHANNEL shows no name and a border in the
			// panel colour; any other type reads name and colour from mLiveManager by type and
			// number.
			if ( mChannelStripType == null )
			{
				Name = "PAFL";
				LCDBorderColor = cIdentity.DARK_GREY_PANEL_INNER_COLOR;
			}
			else if ( mChannelStripType == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL )
			{
				Name = "";
				LCDBorderColor = cIdentity.DARK_GREY_PANEL_INNER_COLOR;
			}
			else
			{
				Name = mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber);
				LCDBorderColor = mLiveManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBorderColor();
			}

			if ( Name.length() > 0 )
			{
				mChannelName.SetText(Name);
			}
			else
			{
				// An empty name is replaced by three spaces.
				mChannelName.SetText("   ");
			}
			// Two-pixel border in the channel's LCD border colour around a one-pixel inner border
			// in the panel colour.
			mChannelLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(LCDBorderColor, 2),BorderFactory.createLineBorder(cIdentity.DARK_GREY_PANEL_INNER_COLOR,1)));
			revalidate();
		}

		/*********************************************************************************************************************/
		public int GetMeterNumber()
		{
			return mMeterNumber;
		}

		/*********************************************************************************************************************/
		public boolean GetMeterSet()
		{
			return (mSourceParameter != 0);
		}

		/*********************************************************************************************************************/
		private void AssignGRMeterParameters()
		{
			if ( mChannelStripType == null )
			{
				mGateGRTriStateLED.SetModel(null);
				mCompGRTriStateLED.SetModel(null);
				mLimtGRTriStateLED.SetModel(null);
			}
			else
			{
				switch ( mChannelStripType )
				{

					case INPUT_CHANNEL:
							// Strip 70 gives slave 1 and channel 6 within it; only slaves 0 and 1
							// fit the two-row arrays.
							int SlaveNumber = mChannelStripTypeNumber / 64;
							int NumberInSlave = mChannelStripTypeNumber % 64;

							mGateGRTriStateLED.SetModel(mInputGateGRLEDModels[SlaveNumber][NumberInSlave]);
							mCompGRTriStateLED.SetModel(mInputCompressorGRLEDModels[SlaveNumber][NumberInSlave]);
							mLimtGRTriStateLED.SetModel(mInputLimiterGRLEDModels[SlaveNumber][NumberInSlave]);
							break;


					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
					case MAIN_CHANNEL:
					case STEREO_WEDGE_CHANNEL:
					case MONO_WEDGE_CHANNEL:
					case STEREO_IEM_CHANNEL:
					case MONO_IEM_CHANNEL:
							mGateGRTriStateLED.SetModel(null);
							// Mix models are taken by the strip's mix output number only when the
							// mix channel exists; otherwise both LEDs lose their model.
							if ( mMixConfigurationSettings.mMixConfigurationData.DoesMixChannelExist(mChannelStripType, mChannelStripTypeNumber) )
							{
								// ok we can have GR models for comp / limiter
								cMixConfigurationSettings.cMixesChannelData ChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber);

								mCompGRTriStateLED.SetModel(mMixOutputCompressorGRLEDModels[ChannelData.mMixOutputNumber]);
								mLimtGRTriStateLED.SetModel(mMixOutputLimiterGRLEDModels[ChannelData.mMixOutputNumber]);
							}
							else
							{
								mCompGRTriStateLED.SetModel(null);
								mLimtGRTriStateLED.SetModel(null);
							}
							break;

					default: mGateGRTriStateLED.SetModel(null);
						mCompGRTriStateLED.SetModel(null);
						mLimtGRTriStateLED.SetModel(null);
						break;
				}
			}
		}
	}

	private class cGRButtonDisplay extends cJColouredPanel
	{
		// Objects
    	private cJLabel				mGateLabel;
    	private cJLabel				mCompLabel;
    	private cJLabel				mLimiterLabel;
    	private Dimension			mPrefSize;

		public cGRButtonDisplay()
    	{
    		super(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

    		setLayout(new BoxLayout(this,BoxLayout.PAGE_AXIS));
    		// Fixed 50 by 455, returned as min, max and preferred size.
    		mPrefSize = new Dimension(50,455);
    		LayoutPanelFromCurrentSettings();
    	}

    	/******************************************************************************************/
    	public void SetGRDisplay(eGRMeterState GRMeterState)
    	{
    		// Handle display of the GR labels
    		switch ( GRMeterState )
    		{

    			case ENUM_NONE:
    				mGateLabel.setVisible(false);
    				mCompLabel.setVisible(false);
    				mLimiterLabel.setVisible(false);
    				break;

    			case ENUM_NOTGATE:
    				// The gate row stays visible but blank, so the compressor and limiter labels
    				// keep their places.
    				mGateLabel.SetText(" ");
    				mGateLabel.setVisible(true);
    				mCompLabel.setVisible(true);
    				mLimiterLabel.setVisible(true);
    				break;

    			default:
    				// All three labels are shown, with gate text restored after any earlier blank.
    				mGateLabel.SetText("Gate GR");
    				mGateLabel.setVisible(true);
    				mCompLabel.setVisible(true);
    				mLimiterLabel.setVisible(true);
    				break;
    		}

    	}

    	/******************************************************************************************/
    	/**
    	 * Add the components to the layout according to the current settings
    	 */
    	private void LayoutPanelFromCurrentSettings()
    	{
    		// Glue at the top pushes the labels down; their order limiter, compressor, gate
    		// matches the LED stack in cMeterDisplay.
    		add(Box.createVerticalGlue());

    		// Setup the labels
    		mLimiterLabel = new cJLabel("LimGR", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mLiveManager.GetFontManager());
    		add(mLimiterLabel);
    		mCompLabel = new cJLabel("CompGR", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mLiveManager.GetFontManager());
    		add(mCompLabel);
    		mGateLabel = new cJLabel("GateGR", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE, mLiveManager.GetFontManager());
    		add(mGateLabel);

    		add(Box.createRigidArea(new Dimension(0,18)));

    	}

    	/*********************************************************************************************************************************/
    	/**
    	 * OVERRIDE - Min size for container
    	 */
    	@Override
    	public Dimension getMinimumSize()
    	{
    		return mPrefSize;
    	}

    	/*********************************************************************************************************************************/
    	/**
    	 * OVERRIDE - max size for container
    	 */
    	@Override
    	public Dimension getMaximumSize()
    	{
    		return mPrefSize;
    	}

    	/*********************************************************************************************************************************/
    	/**
    	 * OVERRIDE - preferred size for container
    	 */
    	@Override
    	public Dimension getPreferredSize()
    	{
    		return mPrefSize;
    	}
	}

	/*********************************************************************************************************************/
	/**
	 * Small meter display used on the 64 input pages
	 */
	private class cSmallInputMeterDisplay extends cJColouredPanel
	{
		// Literals
		private static final String MONO_METER_NAME_BASE = "Small Mono Meter - %d";
		private static final String LEFT_METER_NAME_BASE = "Small Left Meter - %d";
		private static final String RIGHT_METER_NAME_BASE = "Small Right Meter - %d";

		// Objects
		private cJTickedBarMeter				mMeterMono;
		private cJTickedBarMeter				mMeterStereoLeft;
		private cJTickedBarMeter			 	mMeterStereoRight;
		private cJColouredPanel				mChannelNumberPanel;
		private cJColouredPanel				mChannelNamePanel;
		private cJLabel						mChannelNumber;
		private cJLabel 						mChannelName;
		private cFontManager					mFontManager;

		/*******************************************************************************************************************/
		public cSmallInputMeterDisplay(cWindowBase Parent, cAHNet AHNet, cImageManager ImageMgr, int MeterNumber, iTraceManager TraceManager)
		{
			super(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
			setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

			// Fixed 14 by 180: a 120 pixel bar area, a 14 pixel number row and a 46 pixel name
			// row.
			cUtilityMethods.SetRigidSize(this, SMALL_INPUT_METER_WIDTH, SMALL_INPUT_METER_TOTAL_HEIGHT);
			mFontManager		 = mLiveManager.GetFontManager();

			GridBagConstraints GBConst = new GridBagConstraints();

			// Line 1 - The meter
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;

			cJColouredPanel MeterBorderPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			MeterBorderPanel.setLayout(new BoxLayout(MeterBorderPanel,BoxLayout.X_AXIS));
			cUtilityMethods.SetRigidSize(MeterBorderPanel, SMALL_INPUT_METER_WIDTH, SMALL_INPUT_METER_HEIGHT);
			add(MeterBorderPanel, GBConst);

			MeterBorderPanel.add(Box.createHorizontalGlue());

			// Mono Meter
			mMeterMono = new cJTickedBarMeter(Parent, 0, mLiveManager.GetMeterRepeater(), ImageMgr.mMeterImages.mMonoMeterSmallestOff, ImageMgr.mMeterImages.mMonoMeterSmallestOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format(MONO_METER_NAME_BASE, MeterNumber), mTraceManager);
			// Bars start bound to parameter 0 on the general meter repeater until SetMeterState
			// rebinds them.
			mMeterMono.setOpaque(false);
			MeterBorderPanel.add(mMeterMono);

			// Stereo Left Meter
			mMeterStereoLeft = new cJTickedBarMeter(Parent, 0, mLiveManager.GetMeterRepeater(), ImageMgr.mMeterImages.mStereoLeftMeterSmallestOff, ImageMgr.mMeterImages.mStereoLeftMeterSmallestOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format(LEFT_METER_NAME_BASE, MeterNumber), mTraceManager);
			mMeterStereoLeft.setOpaque(false);
			MeterBorderPanel.add(mMeterStereoLeft);

			// Stereo Right Meter
			mMeterStereoRight = new cJTickedBarMeter(Parent, 0, mLiveManager.GetMeterRepeater(), ImageMgr.mMeterImages.mStereoRightMeterSmallestOff, ImageMgr.mMeterImages.mStereoRightMeterSmallestOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format(RIGHT_METER_NAME_BASE, MeterNumber), mTraceManager);
			mMeterStereoRight.setOpaque(false);
			MeterBorderPanel.add(mMeterStereoRight);

			MeterBorderPanel.add(Box.createHorizontalGlue());

			int ChannelNumberHeight = 14;
			GBConst.gridy ++;
			mChannelNumberPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			mChannelNumberPanel.setLayout(new BoxLayout(mChannelNumberPanel,BoxLayout.X_AXIS));
			cUtilityMethods.SetRigidSize(mChannelNumberPanel, 14,ChannelNumberHeight);
			add(mChannelNumberPanel, GBConst);

			mChannelNumber = new cJLabel("", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_10_C_230_230_230, mFontManager);
			// The number label is 12 by 12 inside its 14 by 14 bordered panel.
			mChannelNumber.SetRigidSize(12, ChannelNumberHeight - 2);
			mChannelNumber.setOpaque(false);
			mChannelNumberPanel.setOpaque(true);

			mChannelNumberPanel.add(Box.createHorizontalGlue());
			mChannelNumberPanel.add(mChannelNumber);
			mChannelNumberPanel.add(Box.createHorizontalGlue());

			GBConst.gridy ++;
			mChannelNamePanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			mChannelNamePanel.setLayout(new BoxLayout(mChannelNamePanel,BoxLayout.X_AXIS));
			cUtilityMethods.SetRigidSize(mChannelNamePanel, 14, SMALL_INPUT_METER_LABEL_HEIGHT - ChannelNumberHeight);
			add(mChannelNamePanel, GBConst);

			mChannelName = new cJLabel("", cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);
			// The name label is 12 by 44 (60 - 2 - 14), top aligned in its row.
			mChannelName.SetRotationTransform(true, false);
			mChannelName.SetRigidSize(12, SMALL_INPUT_METER_LABEL_HEIGHT - 2 - ChannelNumberHeight);
			mChannelName.setOpaque(false);
			mChannelName.setAlignmentY(Component.TOP_ALIGNMENT);
			mChannelNamePanel.setOpaque(true);

			mChannelNamePanel.add(Box.createHorizontalGlue());
			mChannelNamePanel.add(mChannelName);
			mChannelNamePanel.add(Box.createHorizontalGlue());
		}

		/*******************************************************************************************************************/
		public void SetMeterState(int ChannelStripTypeNumber, boolean Stereo, iMeteringRepeater MeteringRepeater, int SourceParameter )
		{
			// Binds the bars for the new state and flips visibility: stereo uses left and right,
			// with the right one a parameter above unless 0, and mono uses the single bar. Bars
			// that become hidden keep their previous binding.
			if( Stereo )
			{
				mMeterStereoLeft.SetMeteringRepeaterAndParameter(MeteringRepeater, SourceParameter);
				if ( SourceParameter !=  0 )
				{
					SourceParameter++;
				}
				mMeterStereoRight.SetMeteringRepeaterAndParameter(MeteringRepeater, SourceParameter);
			}
			else
			{
				mMeterMono.SetMeteringRepeaterAndParameter(MeteringRepeater, SourceParameter);
			}
			mMeterMono.setVisible(!Stereo);
			mMeterStereoLeft.setVisible(Stereo);
			mMeterStereoRight.setVisible(Stereo);
		}

		/*******************************************************************************************************************/
		public void SetNameColour(int ChannelStripTypeNumber)
		{
			String Name = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelStripTypeNumber);
			Color LCDBorderColor = mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelStripTypeNumber).GetLCDBorderColor();
			int ChannelNumber = ChannelStripTypeNumber + 1;
			// One-based numbers of 100 and above use the 9-point style to fit the 12 pixel label:
			// strip 99 shows "100" in the smaller font.
			if ( ChannelNumber < 100 )
			{
				mChannelNumber.SetStyle( cJLabel.eLabelStyle.SWISSC_PLAIN_10_C_230_230_230, mFontManager);
			}
			else
			{
				mChannelNumber.SetStyle( cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_230_230_230, mFontManager);
			}
			mChannelNumber.SetText("" + ChannelNumber);
			// The number panel's border takes the channel colour.
			mChannelNumberPanel.setBorder(BorderFactory.createLineBorder(LCDBorderColor));
			mChannelName.SetText(Name);
		}

		/*******************************************************************************************************************/
		public void Destruct()
		{
			// Destructs the three bars; the window's Destruct calls this for each of the 64 slots.
			if ( mMeterMono != null )
			{
				mMeterMono.Destruct();
			}
			if ( mMeterStereoLeft != null )
			{
				mMeterStereoLeft.Destruct();
			}
			if ( mMeterStereoRight != null )
			{
				mMeterStereoRight.Destruct();
			}
		}
	}
}
