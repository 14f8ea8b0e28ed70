/*
 * Drives the console screen for one mix output channel: it builds a thumbnail grid of that
 * channel's processing windows and swaps in one window full screen when a state is chosen.
 * ChannelChanged handles a new selection. It hides the windows that monitor strips do not use,
 * rebuilds the row of state buttons, unlinks the windows from the old channel and points them at
 * the new one. ChangeState and SetState move mCurrentState and keep the toggle group in step.
 * CreatePanelFromCurrentSettings then lays out the root panel for that state and rebuilds the
 * change-menu wrappers. Three listeners refresh the name and number labels or drop the channel
 * link, and Destruct unregisters them and tears down every owned window.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cChannelNameAndColourManager;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shares mCurrentState, mCurrentPanel, mChangeMenuLayerWrappers and mDL5000SystemManager with
 * cMenuHandlerBase. Every state this class passes to SetState is one of the
 * cMixChannelMenuHandlerState constants.
 */
public class cMixChannelMenuHandler extends cMenuHandlerBase implements
	iChannelMenuHandler, cJavaHelpPopup.iContextualHelp {
	
	/**
	 * These initialisers run after the base constructor returns, so they read the inherited
	 * mDL5000SystemManager. Destruct sets all three to null, and the null checks in
	 * LayoutStatePanel and SetChannelStringAndColour test for that.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject = mDL5000SystemManager
		.GetStageBoxDiscoveryObject();
	private cChannelMapperDiscovery mChannelMapperDiscovery = mDL5000SystemManager
		.GetChannelMapperDiscovery();
	private cAudioSourceDetailsManager mAudioSourceDetailsManager = mDL5000SystemManager
		.GetAudioSourceDetailsManager();
	
	/**
	 * Kept so that Destruct can pass the same instances to the removal calls that
	 * AddEventListeners registered them with.
	 */
	private cMixBusConfigurationChangedListener mMixBusConfigurationChangedListener;
	private cAudioSourceDetailsChangedListener mAudioSourceDetailsChangedListener;
	
	/**
	 * Selected mix output number. It starts at 0 because Java zeroes int fields, and it is -1
	 * after a mix bus configuration change, meaning no channel is linked. Only 0 to 31 counts as a
	 * real channel for the label and button code.
	 */
	private int mCurrentChannel;
	/**
	 * Stereo flag from the last ChannelChanged call; it decides whether the channel string gets
	 * the ST prefix.
	 */
	private boolean mStereo;
	
	/** null means have not been set */
	private cMixSettingsChangedAdapter mMixSettingsChangedAdapter;
	/**
	 * Makes the first ChannelChanged unlink the sub-windows even when the requested channel equals
	 * the starting mCurrentChannel of 0.
	 */
	private boolean mFirstTime = true;
	
	/**
	 * The state numbers are used as switch labels throughout. They must stay 0 to NUM_STATES - 1
	 * with no gaps, because StateChangeRequired accepts any mapped value in that range.
	 */
	private static class cMixChannelMenuHandlerState {
		static final int STATE_DISPLAYING_THUMBNAILS = 0;
		static final int STATE_DISPLAYING_MIX_EXTERNAL_INPUT = 1;
		static final int STATE_DISPLAYING_GEQ = 2;
		static final int STATE_DISPLAYING_PEQ = 3;
		static final int STATE_DISPLAYING_COMP = 4;
		static final int STATE_DISPLAYING_LIM = 5;
		static final int STATE_DISPLAYING_MIX_DELAY = 6;
		static final int STATE_DISPLAYING_INSERT = 7;
		
		static final int NUM_STATES = 8;
	}
	
	private cAllLibraryWin mAllLibraryWin;
	/**
	 * Root panel that holds the title bar above either the thumbnail grid or one full-screen
	 * processing window.
	 */
	private cDL5000WindowBase mMainPanel;
	private JPanel mTitlePanel;
	private JPanel mContentPanel;
	/**
	 * Horizontal strip of state toggle buttons, refilled by LayoutStatePanel whenever the channel
	 * changes.
	 */
	private JPanel mStatePanel;
	private JPanel mChannelNamePanel;
	private cJLabel mChannelNameLabel;
	private cJLabel mChannelNumberLabel;
	/**
	 * One toggle per state. mButtonGroup makes them mutually exclusive, and SetButtonsToState
	 * selects the one that matches mCurrentState.
	 */
	private cJToggleButton mExternalInputButton;
	private cJToggleButton mInsertButton;
	private cJToggleButton mPEQButton;
	private cJToggleButton mGEQButton;
	private cJToggleButton mCompButton;
	private cJToggleButton mLimiterButton;
	private cJToggleButton mDelayButton;
	private cJToggleButton mAllButton;
	private ButtonGroup mButtonGroup;
	
	/**
	 * Created once in InitialiseMemberPanels and reused. The layout methods move these windows
	 * between the thumbnail grid and the full-screen position rather than recreating them.
	 * mMixDelayWin is only shown full screen, while mDelayDrvWin fills the delay thumbnail.
	 */
	private cMixChannelExternalInputWin mMixChannelExternalInputWin;
	private cParametricDrvWin mParametricDrvWin;
	private cCompressorDrvWin mCompressorDrvWin;
	private cLimiterDeEssDrvWin mLimiterDeEssDrvWin;
	private cGraphicEQDrvWin mGraphicEQDrvWin;
	private cDelayDrvWin mDelayDrvWin;
	private cInsertAssignmentWin mInsertAssignmentWin;
	private cMixDelayWin mMixDelayWin;
	
	/**
	 * The panels are built for channel 0 in mono, because mCurrentChannel and mStereo still hold
	 * their Java defaults at this point.
	 */
	public cMixChannelMenuHandler(
		cConnectedDisplayDriver DisplayDriver,
		cDL5000SystemManager DL5000SystemManager) {
		super(DisplayDriver, DL5000SystemManager);
		
		AddEventListeners();
		InitialiseMemberPanels(mCurrentChannel, mStereo);
	}
	
	/**
	 * Runs the base teardown first. It then removes each listener from the source it was added to
	 * and nulls the three manager references, so later label refreshes fall back to blank
	 * defaults. Next it destructs each child window, and it destructs mMainPanel last because the
	 * children were registered with it. Each field is nulled after its step, so a repeated call
	 * skips those steps.
	 */
	@Override
	public void Destruct() {
		super.Destruct();
		
		if (mStageBoxDiscoveryObject != null
			&& mMixBusConfigurationChangedListener != null) {
			mStageBoxDiscoveryObject
				.removeMixConfigChangeListener(mMixBusConfigurationChangedListener);
			mMixBusConfigurationChangedListener = null;
		}
		
		// Removed with the same strip type, and with the same object in both listener roles, as in
		// AddEventListeners.
		if (mMixSettingsChangedAdapter != null) {
			mDL5000SystemManager.RemoveChannelNamesAndColoursChangeListener(
				cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,
				mMixSettingsChangedAdapter,
				mMixSettingsChangedAdapter);
			mMixSettingsChangedAdapter = null;
		}
		
		if (mAudioSourceDetailsManager != null
			&& mAudioSourceDetailsChangedListener != null) {
			mAudioSourceDetailsManager
				.RemoveStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangedListener);
		}
		// Cleared outside the if, so the reference is dropped even when the manager was already
		// null.
		mAudioSourceDetailsChangedListener = null;
		mStageBoxDiscoveryObject = null;
		mChannelMapperDiscovery = null;
		mAudioSourceDetailsManager = null;
		
		if (mAllLibraryWin != null) {
			mAllLibraryWin.Destruct();
			mAllLibraryWin = null;
		}
		
		if (mMixChannelExternalInputWin != null) {
			mMixChannelExternalInputWin.Destruct();
			mMixChannelExternalInputWin = null;
		}
		
		if (mParametricDrvWin != null) {
			mParametricDrvWin.Destruct();
			mParametricDrvWin = null;
		}
		
		if (mCompressorDrvWin != null) {
			mCompressorDrvWin.Destruct();
			mCompressorDrvWin = null;
		}
		
		if (mLimiterDeEssDrvWin != null) {
			mLimiterDeEssDrvWin.Destruct();
			mLimiterDeEssDrvWin = null;
		}
		
		if (mGraphicEQDrvWin != null) {
			mGraphicEQDrvWin.Destruct();
			mGraphicEQDrvWin = null;
		}
		
		if (mDelayDrvWin != null) {
			mDelayDrvWin.Destruct();
			mDelayDrvWin = null;
		}
		
		if (mInsertAssignmentWin != null) {
			mInsertAssignmentWin.Destruct();
			mInsertAssignmentWin = null;
		}
		
		if (mMixDelayWin != null) {
			mMixDelayWin.Destruct();
			mMixDelayWin = null;
		}
		
		if (mMainPanel != null) {
			mMainPanel.Destruct();
			mMainPanel = null;
		}
	}
	
	/**
	 * Creates the three listeners and registers each with its source. The name and colour adapter
	 * is passed twice because it fills both listener parameters of
	 * AddChannelNamesAndColoursChangeListener.
	 */
	private void AddEventListeners() {
		mMixBusConfigurationChangedListener = new cMixBusConfigurationChangedListener();
		mMixSettingsChangedAdapter = new cMixSettingsChangedAdapter();
		mAudioSourceDetailsChangedListener = new cAudioSourceDetailsChangedListener();
		
		mStageBoxDiscoveryObject
			.addMixConfigChangeListener(mMixBusConfigurationChangedListener);
		
		mDL5000SystemManager.AddChannelNamesAndColoursChangeListener(
			cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,
			mMixSettingsChangedAdapter,
			mMixSettingsChangedAdapter);
		
		mAudioSourceDetailsManager
			.AddStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangedListener);
	}
	
	/**
	 * Order matters here. ConfigurePanels may leave a state whose window is hidden for monitor
	 * strips, and the old channel is unlinked before mCurrentChannel is overwritten.
	 * LayoutStatePanel reads the new mCurrentChannel. Only after that are the sub-windows pointed
	 * at the new channel and the labels refreshed.
	 */
	public void ChannelChanged(int ChannelNumber, boolean Stereo) {
		mStereo = Stereo;
		
		// A mismatch between the caller's Stereo and the mix configuration is only traced; the
		// caller's value is still used for every step below.
		if (mStageBoxDiscoveryObject.GetMixConfiguration()
			.IsMixOutputChannelStereo(ChannelNumber) != Stereo) {
			cUtilityMethods.SendTrace(
				"cMixChannelMenuHandler::ChannelChanged parameter Stereo:"
					+ Stereo
					+ " != mMixConfigurationSettings.IsMixChannelStereo(ChannelNumber:"
					+ ChannelNumber
					+ ") :"
					+ mStageBoxDiscoveryObject.GetMixConfiguration()
						.IsMixOutputChannelStereo(ChannelNumber),
				mTraceManager,
				false);
		}
		
		cUtilityMethods
			.SendTrace(
				"Updating Panels cMixChannelMenuHandler:ChannelChanged mCurrentChannel:"
					+ mCurrentChannel
					+ " ChannelNumber:"
					+ ChannelNumber
					+ " Stereo:"
					+ Stereo
					+ " mFirstTime:"
					+ mFirstTime,
				mTraceManager,
				false);
		
		cMixConfigurationSettings.eChannelStripType Type = mStageBoxDiscoveryObject
			.GetMixConfiguration()
			.GetChannelStripTypeFromMixOutputNumber(ChannelNumber);
		// Example: a monitor strip gives IsNotMonitor false. The external input, delay and insert
		// windows are hidden, and a current state showing one of them falls back to thumbnails.
		ConfigurePanels(!Type.IsMonitorType());
		
		// Skipped when mCurrentChannel is -1, the value left by
		// cMixBusConfigurationChangedListener, which has already unlinked the delay window and the
		// preamp. Otherwise the old channel is unlinked on the first call or when the number
		// differs. Example: moving from 2 to 5 unlinks, but selecting 5 again does not.
		if (mCurrentChannel != -1) {
			if (mFirstTime || mCurrentChannel != ChannelNumber) {
				mFirstTime = false;
				UnlinkSubWindows();
				mMixChannelExternalInputWin.UnlinkPreAmpAndTrim();
			}
		}
		mCurrentChannel = ChannelNumber;
		
		LayoutStatePanel();
		
		// Every window, including the library and mMixDelayWin, receives the new channel and the
		// caller's stereo flag.
		mAllLibraryWin.ChannelChanged(mCurrentChannel, Stereo);
		mMixChannelExternalInputWin.ChannelSelected(mCurrentChannel, Stereo);
		mInsertAssignmentWin.ChannelSelected(mCurrentChannel, Stereo);
		mParametricDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mGraphicEQDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mCompressorDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mLimiterDeEssDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mDelayDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mMixDelayWin.ChannelSelected(mCurrentChannel, Stereo);
		SetChannelStringAndColour();
	}
	
	/**
	 * Unlinks the seven windows listed here from their current channel. ChannelChanged follows it
	 * with UnlinkPreAmpAndTrim on the external input window.
	 */
	private void UnlinkSubWindows() {
		mMixChannelExternalInputWin.UnlinkChannel();
		mInsertAssignmentWin.UnlinkChannel();
		mParametricDrvWin.UnlinkChannel();
		mGraphicEQDrvWin.UnlinkChannel();
		mCompressorDrvWin.UnlinkChannel();
		mLimiterDeEssDrvWin.UnlinkChannel();
		mDelayDrvWin.UnlinkChannel();
	}
	
	/**
	 * PrepareToHaveCurrentPanelHidden runs before the request is validated, so it happens even
	 * when the request maps to no state and only a trace follows. Example: request 4 maps to
	 * STATE_DISPLAYING_LIM (5), which is applied through SetState.
	 */
	public void ChangeState(int ProcSelSwitchPressedDisplayRequest) {
		PrepareToHaveCurrentPanelHidden();
		
		int NewState = TranslateStateEnums(ProcSelSwitchPressedDisplayRequest);
		
		if (NewState >= 0) {
			SetState(NewState);
		} else {
			cUtilityMethods
				.SendTrace(
					"cMixChannelMenuHandler::ChangeState("
						+ ProcSelSwitchPressedDisplayRequest
						+ ") Invalid Processing Switch for This Screen Mode",
					mTraceManager,
					false);
		}
	}
	
	/**
	 * Compares the state before and after the base call, so the toggle group is only touched on a
	 * real change. The null check covers calls made before InitialiseMemberPanels has created
	 * mButtonGroup.
	 */
	@Override
	protected void SetState(int NewState) {
		int OldState = mCurrentState;
		super.SetState(NewState);
		if (OldState != mCurrentState) {
			if (mButtonGroup != null) {
				SetButtonsToState();
			}
		}
	}
	
	/**
	 * Selecting a model in the group deselects the other toggles. A state outside the eight
	 * constants leaves the selection unchanged.
	 */
	private void SetButtonsToState() {
		switch (mCurrentState) {
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS:
				mButtonGroup.setSelected(mAllButton.getModel(), true);
				break;
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_EXTERNAL_INPUT:
				mButtonGroup
					.setSelected(mExternalInputButton.getModel(), true);
				break;
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_GEQ:
				mButtonGroup.setSelected(mGEQButton.getModel(), true);
				break;
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_PEQ:
				mButtonGroup.setSelected(mPEQButton.getModel(), true);
				break;
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP:
				mButtonGroup.setSelected(mCompButton.getModel(), true);
				break;
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM:
				mButtonGroup.setSelected(mLimiterButton.getModel(), true);
				break;
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_DELAY:
				mButtonGroup.setSelected(mDelayButton.getModel(), true);
				break;
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_INSERT:
				mButtonGroup.setSelected(mInsertButton.getModel(), true);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Returns true only for a mapped state from 0 to NUM_STATES - 1 that differs from
	 * mCurrentState. Example: request 2 while showing the compressor maps to PEQ (3) and gives
	 * true. Request 2 while already in PEQ gives false with no trace. Request 1 maps to -1 and is
	 * traced unless mCurrentState is also -1.
	 */
	@Override
	public boolean StateChangeRequired(int ProcSelSwitchDisplayRequest) {
		boolean StateChangeRequired = false;
		
		int NewState = TranslateStateEnums(ProcSelSwitchDisplayRequest);
		
		if (NewState >= 0
			&& NewState != mCurrentState
			&& NewState < cMixChannelMenuHandlerState.NUM_STATES) {
			StateChangeRequired = true;
		} else if (NewState != mCurrentState) {
			cUtilityMethods
				.SendTrace(
					"cMixChannelMenuHandler::StateChangeRequired("
						+ ProcSelSwitchDisplayRequest
						+ ") Invalid Processing Switch for This Screen Mode",
					mTraceManager,
					false);
		}
		
		return StateChangeRequired;
	}
	
	// Maps a processing select switch request onto a state of this handler, -1 if none
	private int TranslateStateEnums(int ProcSelSwitchPressedDisplayRequest) {
		// Only requests 0, 2, 3 and 4 map to a state, so GEQ, insert, delay and thumbnails cannot
		// be reached through this path. Any other value, including 1, stays at -1.
		int MixChannelMenuHandlerState = -1;
		switch (ProcSelSwitchPressedDisplayRequest) {
			case 2:
				MixChannelMenuHandlerState = cMixChannelMenuHandlerState.STATE_DISPLAYING_PEQ;
				break;
			case 3:
				MixChannelMenuHandlerState = cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP;
				break;
			case 4:
				MixChannelMenuHandlerState = cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM;
				break;
			case 0:
				MixChannelMenuHandlerState = cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_EXTERNAL_INPUT;
				break;
		}
		return MixChannelMenuHandlerState;
	}
	
	/**
	 * A monitor strip overrides the state-based topic, and the -1 check avoids a strip lookup when
	 * no channel is linked. Other strips get a specific topic only in the GEQ and compressor
	 * states, and the general topic in every other state.
	 */
	public String GetHelpLocation() {
		if (mCurrentChannel != -1
			&& mStageBoxDiscoveryObject.GetMixConfiguration()
				.GetChannelStripTypeFromMixOutputNumber(mCurrentChannel)
				.IsMonitorType()) {
			return "Wedge IEM dual monitor";
		}
		
		switch (mCurrentState) {
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_GEQ:
				return "Graphic EQ";
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP:
				return "Processing - Compressor";
			default:
				return "Surface - Read this first1";
		}
	}
	
	/**
	 * Shows or hides the three windows that monitor strips do not use. For a monitor strip it also
	 * leaves any state whose full-screen window is one of them. The fallback goes through
	 * SetState, so the All toggle is selected too.
	 */
	private void ConfigurePanels(boolean IsNotMonitor) {
		mMixChannelExternalInputWin.setVisible(IsNotMonitor);
		mDelayDrvWin.setVisible(IsNotMonitor);
		mInsertAssignmentWin.setVisible(IsNotMonitor);
		if (!IsNotMonitor) {
			switch (mCurrentState) {
				case cMixChannelMenuHandlerState.STATE_DISPLAYING_INSERT:
					// Insert window not visible for Monitors default back to
					// thumbnails
					SetState(cMixChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS);
					break;
				case cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_EXTERNAL_INPUT:
					// External input window not visible for Monitors default back to
					// thumbnails
					SetState(cMixChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS);
					break;
				case cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_DELAY:
					// Delay window not visible for Monitors default back to
					// thumbnails
					SetState(cMixChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Chooses the button row from the current channel's strip type. A channel outside 0 to 31,
	 * including -1, or a handler whose discovery references were cleared by Destruct, counts as
	 * UNUSED_CHANNEL. Monitor strips get the help button and five toggles without Ext.Input,
	 * Insert or Delay. Mixes strips get the help button and all eight toggles. Any other type
	 * leaves the row empty.
	 */
	private void LayoutStatePanel() {
		cMixConfigurationSettings.eChannelStripType MixChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		if ((mCurrentChannel >= 0 && mCurrentChannel < 32)
			&& mStageBoxDiscoveryObject != null
			&& mChannelMapperDiscovery != null) {
			MixChannelType = mStageBoxDiscoveryObject.GetMixConfiguration()
				.GetChannelStripTypeFromMixOutputNumber(mCurrentChannel);
		}
		
		final int StrutSize = 4;
		
		// Cleared first so that a repeated call does not append a second copy of the buttons and
		// struts.
		mStatePanel.removeAll();
		boolean IsMonitor = MixChannelType.IsMonitorType();
		// Each toggle is separated by a 4-pixel strut, and the help button is fetched again on
		// every rebuild.
		if (IsMonitor) {
			mStatePanel.add(cJavaHelpPopup
				.GetJavaHelpButton(this, mDL5000SystemManager));
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			
			mStatePanel.add(mPEQButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mGEQButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mCompButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mLimiterButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mAllButton);
		} else if (MixChannelType.IsMixesChannelType()) {
			mStatePanel.add(cJavaHelpPopup
				.GetJavaHelpButton(this, mDL5000SystemManager));
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			
			mStatePanel.add(mExternalInputButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mInsertButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mPEQButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mGEQButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mCompButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mDelayButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mLimiterButton);
			mStatePanel.add(Box.createHorizontalStrut(StrutSize));
			mStatePanel.add(mAllButton);
		}
		
	}
	
	/**
	 * Builds everything once: the toggle buttons and their group, the root panel, each processing
	 * window registered as a child of it, and the channel name panel. CreateNewThumbnailPanel must
	 * come last, because it places mChannelNamePanel and mStatePanel in the title bar and moves
	 * every window into the thumbnail grid.
	 */
	private void InitialiseMemberPanels(int ChannelNumber, boolean Stereo) {
		
		/********* State Panel *********/
		
		mStatePanel = new JPanel();
		mStatePanel
			.setLayout(new BoxLayout(mStatePanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mStatePanel);
		
		Color On = cIdentity.TOGGLE_BUTTON_TEXT_ON;
		Color Off = cIdentity.TOGGLE_BUTTON_TEXT_OFF;
		cButtonImages ButtonImage = mDL5000SystemManager.GetImageManager().mSwitchImages.mProcessingStateSwitch;
		cFontManager FontManager = mDL5000SystemManager.GetFontManager();
		// Each toggle takes its caption for both text arguments and shares one image set and one
		// on/off colour pair.
		mExternalInputButton = new cJToggleButton(
			"Ext.Input",
			"Ext.Input",
			On,
			Off,
			ButtonImage,
			FontManager);
		
		mInsertButton = new cJToggleButton(
			"Insert",
			"Insert",
			On,
			Off,
			ButtonImage,
			FontManager);
		
		mGEQButton = new cJToggleButton(
			"GEQ",
			"GEQ",
			On,
			Off,
			ButtonImage,
			FontManager);
		
		mPEQButton = new cJToggleButton(
			"PEQ",
			"PEQ",
			On,
			Off,
			ButtonImage,
			FontManager);
		
		mCompButton = new cJToggleButton(
			"Comp",
			"Comp",
			On,
			Off,
			ButtonImage,
			FontManager);
		
		mLimiterButton = new cJToggleButton(
			"Limiter",
			"Limiter",
			On,
			Off,
			ButtonImage,
			FontManager);
		
		mDelayButton = new cJToggleButton(
			"Delay",
			"Delay",
			On,
			Off,
			ButtonImage,
			FontManager);
		
		mAllButton = new cJToggleButton(
			"All",
			"All",
			On,
			Off,
			ButtonImage,
			FontManager);
		
		// Group membership is what makes selecting one state toggle clear the other seven.
		mButtonGroup = new ButtonGroup();
		mButtonGroup.add(mExternalInputButton);
		mButtonGroup.add(mInsertButton);
		mButtonGroup.add(mPEQButton);
		mButtonGroup.add(mGEQButton);
		mButtonGroup.add(mCompButton);
		mButtonGroup.add(mLimiterButton);
		mButtonGroup.add(mDelayButton);
		mButtonGroup.add(mAllButton);
		
		mMainPanel = new cDL5000WindowBase(new GridBagLayout(), mDL5000SystemManager);
		mMainPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mAllLibraryWin = new cAllLibraryWin(mMainPanel,
			"Mix",
			mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mAllLibraryWin);
		
		// The delay and external input windows get the starting channel and stereo flag at
		// construction. The other windows learn their channel through ChannelSelected.
		mDelayDrvWin = new cDelayDrvWin(
			mMainPanel,
			ChannelNumber,
			Stereo,
			cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL,
			mDL5000SystemManager,
			FontManager);
		mMainPanel.AddChildcWindowBase(mDelayDrvWin);
		
		mInsertAssignmentWin = new cInsertAssignmentWinMix(
			mMainPanel,
			"Mix",
			false,
			mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mInsertAssignmentWin);
		
		mParametricDrvWin = new cParametricDrvWin(
			mMainPanel,
			cParametricDrvWin.ePEQType.MIX,
			"Mix",
			true,
			mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mParametricDrvWin);
		
		mCompressorDrvWin = new cCompressorDrvWin(
			mMainPanel,
			"Mix",
			cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL,
			true,
			mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mCompressorDrvWin);
		
		mLimiterDeEssDrvWin = new cLimiterDeEssDrvWin(
			mMainPanel,
			"Mix",
			cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL,
			true,
			mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mLimiterDeEssDrvWin);
		
		mGraphicEQDrvWin = new cGraphicEQDrvWin(
			mMainPanel,
			mDL5000SystemManager,
			"Mix",
			true);
		mMainPanel.AddChildcWindowBase(mGraphicEQDrvWin);
		
		mMixChannelExternalInputWin = new cMixChannelExternalInputWin(
			mMainPanel,
			ChannelNumber,
			Stereo,
			true,
			mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mMixChannelExternalInputWin);
		
		mMixDelayWin = new cMixDelayWin(
			mMainPanel,
			mDL5000SystemManager,
			true);
		mMainPanel.AddChildcWindowBase(mMixDelayWin);
		
		//
		// Channel Name Panel
		//
		mChannelNamePanel = new JPanel(new GridBagLayout());
		mChannelNamePanel.setBackground(cIdentity.WHITE_TITLE_BAR_INNER_COLOR);
		// Fixed at 100 by 40, so the coloured border set by SetChannelStringAndColour keeps its
		// size whatever the name.
		cUtilityMethods.SetRigidSize(mChannelNamePanel, new Dimension(100, 40));
		
		mChannelNameLabel = new cJLabel(
			"",
			cJLabel.eLabelStyle.SWISSC_BOLD_20_C_0_0_0,
			mDL5000SystemManager.GetFontManager());
		// Not added here; CreateNewThumbnailPanel places the number label beside this panel in the
		// title bar.
		mChannelNumberLabel = new cJLabel(
			"",
			cJLabel.eLabelStyle.SWISSC_BOLD_16_C_0_0_0,
			mDL5000SystemManager.GetFontManager());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(2, 2, 2, 2);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		mChannelNamePanel.add(mChannelNameLabel, GBConst);
		
		// Create the Thumbnail Panel because we are really displaying these first
		CreateNewThumbnailPanel();
		// Selects the toggle that matches mCurrentState as it stands when construction ends.
		SetButtonsToState();
	}
	
	/**
	 * Returns mCurrentPanel. The thumbnail branch sets it to mMainPanel and the default branch
	 * sets it to null. The full-screen branches lay out mMainPanel but leave mCurrentPanel as it
	 * was. The wrappers are rebuilt afterwards so they match the state just laid out.
	 */
	public JPanel CreatePanelFromCurrentSettings() {
		switch (mCurrentState) {
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS: {
				SetThumbnailMode();
				
			}
				break;
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_GEQ:
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_PEQ:
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP:
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM:
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_EXTERNAL_INPUT:
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_INSERT:
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_DELAY: {
				// CreateNewFullScreenProcessingPanel returns a window for each of these seven
				// states, so LayoutMainPanel never receives null from here.
				LayoutMainPanel(CreateNewFullScreenProcessingPanel());
			}
				break;
			default: {
				mCurrentPanel = null;
				break;
			}
				
		}
		
		PopulateChangeMenuLayerWrappersForNewState();
		
		return mCurrentPanel;
	}
	
	/**
	 * Creates the Wrappers.
	 */
	@Override
	protected void PopulateChangeMenuLayerWrappersForNewState() {
		// Adds a wrapper for every state toggle except the current state's, pairing the component
		// with the state handed to mChangeMenuLayerListener. In the thumbnail state that gives 7
		// toggle wrappers plus the 15 thumbnail wrappers below, 22 in all. A full-screen state
		// gets only the 7 toggle wrappers.
		super.PopulateChangeMenuLayerWrappersForNewState();
		if (mCurrentState !=
			cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_EXTERNAL_INPUT) {
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mExternalInputButton,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_EXTERNAL_INPUT,
					mChangeMenuLayerListener));
		}
		
		if (mCurrentState !=
			cMixChannelMenuHandlerState.STATE_DISPLAYING_INSERT) {
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mInsertButton,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_INSERT,
					mChangeMenuLayerListener));
		}
		
		if (mCurrentState !=
			cMixChannelMenuHandlerState.STATE_DISPLAYING_PEQ) {
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mPEQButton,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_PEQ,
					mChangeMenuLayerListener));
		}
		
		if (mCurrentState !=
			cMixChannelMenuHandlerState.STATE_DISPLAYING_GEQ) {
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mGEQButton,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_GEQ,
					mChangeMenuLayerListener));
		}
		
		if (mCurrentState !=
			cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP) {
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mCompButton,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP,
					mChangeMenuLayerListener));
		}
		
		if (mCurrentState !=
			cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM) {
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mLimiterButton,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM,
					mChangeMenuLayerListener));
		}
		
		if (mCurrentState !=
			cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_DELAY) {
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mDelayButton,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_DELAY,
					mChangeMenuLayerListener));
		}
		
		if (mCurrentState !=
			cMixChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS) {
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mAllButton,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS,
					mChangeMenuLayerListener));
		}
		
		// Add the thumbnails
		if (mCurrentState ==
			cMixChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS) {
			// Each thumbnail window is wrapped together with its inner graph or text components,
			// and each inner component carries its parent's state. The library thumbnail gets no
			// wrapper.
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mMixChannelExternalInputWin,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_EXTERNAL_INPUT,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mMixChannelExternalInputWin
						.GetTopThumbnailComponent(),
					cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_EXTERNAL_INPUT,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mParametricDrvWin,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_PEQ,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mParametricDrvWin.GetPEQGraphDisplayWin(),
					cMixChannelMenuHandlerState.STATE_DISPLAYING_PEQ,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mGraphicEQDrvWin,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_GEQ,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mCompressorDrvWin,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mCompressorDrvWin.GetSCFGraphDisplayWin(),
					cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mCompressorDrvWin.GetCompGraphDisplayWin(),
					cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mLimiterDeEssDrvWin,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mLimiterDeEssDrvWin.GetLimSCFGraphDisplayWin(),
					cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mLimiterDeEssDrvWin.GetLimDeEssGraphDisplayWin(),
					cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mLimiterDeEssDrvWin.GetDeEsserGraphDisplayWin(),
					cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM,
					mChangeMenuLayerListener));
			// The delay thumbnail is mDelayDrvWin, but STATE_DISPLAYING_MIX_DELAY shows
			// mMixDelayWin full screen.
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mDelayDrvWin,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_DELAY,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mDelayDrvWin.getDelayTxtField(),
					cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_DELAY,
					mChangeMenuLayerListener));
			mChangeMenuLayerWrappers
				.add(new cChangeMenuLayerWrapper(
					mInsertAssignmentWin,
					cMixChannelMenuHandlerState.STATE_DISPLAYING_INSERT,
					mChangeMenuLayerListener));
		}
	}
	
	/**
	 * Takes the windows out of full-screen mode before LayoutThumbnail moves them back into the
	 * grid. The helper skips any window already in thumbnail mode, so repeated calls for the same
	 * window do nothing.
	 */
	private void SetThumbnailMode() {
		ChangeFullScreenModeOfProcessingWindow(mMixChannelExternalInputWin,
			false);
		ChangeFullScreenModeOfProcessingWindow(mParametricDrvWin,
			false);
		ChangeFullScreenModeOfProcessingWindow(mParametricDrvWin,
			false);
		ChangeFullScreenModeOfProcessingWindow(mGraphicEQDrvWin,
			false);
		ChangeFullScreenModeOfProcessingWindow(mInsertAssignmentWin,
			false);
		ChangeFullScreenModeOfProcessingWindow(mCompressorDrvWin,
			false);
		ChangeFullScreenModeOfProcessingWindow(mLimiterDeEssDrvWin,
			false);
		ChangeFullScreenModeOfProcessingWindow(mMixDelayWin,
			false);
		
		LayoutThumbnail();
		mCurrentPanel = mMainPanel;
		return;
	}
	
	/**
	 * Builds the bordered title bar and the content frame once, then fills the content through
	 * LayoutThumbnail. This needs mChannelNamePanel, mChannelNumberLabel, mStatePanel and every
	 * processing window to exist already.
	 */
	private void CreateNewThumbnailPanel() {
		// Create outline title
		
		mTitlePanel = new cJPanelImageBorder(
			new GridBagLayout(),
			mMainPanel.mBorderRepository.mWhiteTitleBarBorder,
			cIdentity.DEFAULT_BACKGROUND_COLOR,
			cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
			cIdentity.TITLE_PANEL_SIZE);
		
		mContentPanel = new cJPanelImageBorder(
			new GridBagLayout(),
			mMainPanel.mBorderRepository.mDarkGreyPanelBorder,
			cIdentity.DEFAULT_BACKGROUND_COLOR,
			cIdentity.DARK_GREY_PANEL_INNER_COLOR,
			cIdentity.MAX_DARK_GREY_PANEL_SIZE);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// Negative insets let the name panel overlap the title bar border by 2 pixels, leaving a
		// 5-pixel gap before the number label.
		GBConst.insets = new Insets(
			-2,
			-2,
			-2,
			5);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		mTitlePanel.add(mChannelNamePanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		mTitlePanel.add(mChannelNumberLabel, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(
			0,
			0,
			-2,
			0);
		// The only non-zero weights in the row, so column 2 takes all spare width and LINE_END
		// pushes the buttons to the right edge.
		GBConst.weightx = 1.0f;
		GBConst.weighty = 1.0f;
		mTitlePanel.add(mStatePanel, GBConst);
		
		LayoutThumbnail();
	}
	
	/**
	 * @param ProcessingWindow
	 */
	private void LayoutMainPanel(JPanel ProcessingWindow) {
		// Clears the root panel and stacks the title bar over the given panel, with 4 pixels above
		// the bar and 5 below it. Adding a window here removes it from its thumbnail wrapper, so
		// returning to thumbnails needs LayoutThumbnail again. invalidate only marks the layout as
		// stale; it is recomputed at the next validation.
		mMainPanel.removeAll();
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			4,
			0,
			5,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		mMainPanel.add(mTitlePanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		mMainPanel.add(ProcessingWindow, GBConst);
		
		mMainPanel.invalidate();
	}
	
	/**
	 * Builds a fresh grid on each call and moves every window into a new bordered, fixed-size
	 * wrapper. Row 0 holds external input, then PEQ across columns 1-2 and GEQ across columns 3-4.
	 * Column 0 stacks insert, delay and library in rows 1 to 3. Beside them, the compressor and
	 * limiter each span three rows and two columns.
	 */
	private void LayoutThumbnail() {
		JPanel InnerPanel = new JPanel(new GridBagLayout());
		InnerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// Example: with a maximum frame of W by H, the grid is fixed at W-10 by H-9.
		final Dimension InnerPanelSize = new Dimension(
			cIdentity.MAX_DARK_GREY_PANEL_SIZE.width - 10,
			cIdentity.MAX_DARK_GREY_PANEL_SIZE.height - 9);
		cUtilityMethods.SetRigidSize(
			InnerPanel,
			InnerPanelSize);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		JPanel TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory
			.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(
			TempPanel,
			cIdentity.THUMBNAIL_PREAMP_PANEL);
		TempPanel.add(mMixChannelExternalInputWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory
			.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(
			TempPanel,
			cIdentity.THUMBNAIL_TOP_MIDLE_PANEL);
		TempPanel.add(mParametricDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory
			.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(
			TempPanel,
			cIdentity.THUMBNAIL_TOP_RIGHT_PANEL);
		TempPanel.add(mGraphicEQDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory
			.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(
			TempPanel,
			cIdentity.THUMBNAIL_INSERT_PANEL);
		TempPanel.add(mInsertAssignmentWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory
			.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(
			TempPanel,
			cIdentity.THUMBNAIL_DELAY_PANEL);
		TempPanel.add(mDelayDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory
			.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(
			TempPanel,
			cIdentity.THUMBNAIL_LIBRARY_PANEL);
		TempPanel.add(mAllLibraryWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 3;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory
			.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(
			TempPanel,
			cIdentity.THUMBNAIL_BOTTOM_MIDDLE_PANEL);
		TempPanel.add(mCompressorDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		GBConst.gridx = 3;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 3;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			0,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory
			.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(
			TempPanel,
			cIdentity.THUMBNAIL_BOTTOM_RIGHT_PANEL);
		TempPanel.add(mLimiterDeEssDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		// The previous grid is dropped before the new one goes in, since each call creates a new
		// InnerPanel.
		mContentPanel.removeAll();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(
			0,
			0,
			-1,
			0);
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;
		mContentPanel.add(InnerPanel, GBConst);
		
		// Border coloured panels laid in the same cell behind the inner panel
		TempPanel = new JPanel();
		TempPanel.setBackground(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR);
		// With the grid at W-10 by H-9, this panel is W-8 by H-11 and the next is W-12 by H-7. One
		// is 2 pixels wider and 2 shorter than the grid, the other 2 narrower and 2 taller. Added
		// after the grid, they paint beneath it.
		cUtilityMethods.SetRigidSize(
			TempPanel,
			InnerPanelSize.width + 2,
			InnerPanelSize.height - 2);
		GBConst.insets = new Insets(
			1,
			-1,
			0,
			-1);
		mContentPanel.add(TempPanel, GBConst);
		
		TempPanel = new JPanel();
		TempPanel.setBackground(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR);
		cUtilityMethods.SetRigidSize(
			TempPanel,
			InnerPanelSize.width - 2,
			InnerPanelSize.height + 2);
		GBConst.insets = new Insets(
			-1,
			1,
			-2,
			1);
		mContentPanel.add(TempPanel, GBConst);
		
		// The content frame becomes the body under the title bar, replacing whatever mMainPanel
		// held before.
		LayoutMainPanel(mContentPanel);
	}
	
	/**
	 * Switches the window for mCurrentState into full-screen mode and returns it for
	 * LayoutMainPanel. The thumbnail state and any unknown state return null.
	 */
	private JPanel CreateNewFullScreenProcessingPanel() {
		switch (mCurrentState) {
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_GEQ: {
				ChangeFullScreenModeOfProcessingWindow(mGraphicEQDrvWin,
					true);
				return mGraphicEQDrvWin;
				
			}
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_PEQ: {
				ChangeFullScreenModeOfProcessingWindow(mParametricDrvWin,
					true);
				return mParametricDrvWin;
			}
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_EXTERNAL_INPUT: {
				ChangeFullScreenModeOfProcessingWindow(mMixChannelExternalInputWin,
					true);
				
				return mMixChannelExternalInputWin;
			}
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_COMP: {
				ChangeFullScreenModeOfProcessingWindow(mCompressorDrvWin,
					true);
				
				return mCompressorDrvWin;
			}
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_LIM: {
				ChangeFullScreenModeOfProcessingWindow(mLimiterDeEssDrvWin,
					true);
				
				return mLimiterDeEssDrvWin;
			}
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_INSERT: {
				ChangeFullScreenModeOfProcessingWindow(mInsertAssignmentWin,
					true);
				
				return mInsertAssignmentWin;
			}
			case cMixChannelMenuHandlerState.STATE_DISPLAYING_MIX_DELAY: {
				ChangeFullScreenModeOfProcessingWindow(mMixDelayWin,
					true);
				
				return mMixDelayWin;
			}
			default: {
				return null;
			}
				
		}
	}
	
	/**
	 * Notifies the window only on a real change, so callers may request the same mode repeatedly.
	 */
	private void ChangeFullScreenModeOfProcessingWindow(
		cProcessingWindowBase ProcessingWindow, boolean FullScreen) {
		if (ProcessingWindow.GetFullScreen() != FullScreen) {
			ProcessingWindow.FullScreenModeChanged(FullScreen);
		}
	}
	
	/**
	 * Goes through SetState, so the All toggle is selected whenever the state actually changes.
	 */
	@Override
	public void ResetCurrentStateToDefault() {
		SetState(cMixChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS);
	}
	
	/**
	 * Fills the name label, the number label and the name panel border for mCurrentChannel. It
	 * falls back to blank text and LCD_BACKLIGHT_OFF when the handler is destroyed, when the
	 * channel is outside 0 to 31, or when Destruct has cleared the discovery references.
	 */
	private void SetChannelStringAndColour() {
		if (HaveWeBeenDestroyedYet()) {
			return;
		}
		
		// Initialise default Name, Channel String and LCD backlight colour for
		// unused or unselected channels
		String Name = " ";
		String ChannelString = " ";
		cLCDBacklightColours.eLCDBacklightColours ChannelColour = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
		
		// Make sure the channel is selected or valid to prevent null pointer
		// exceptions
		if ((mCurrentChannel >= 0 && mCurrentChannel < 32)
			&& mStageBoxDiscoveryObject != null
			&& mChannelMapperDiscovery != null) {
			
			cMixConfigurationSettings.eChannelStripType MixChannelType = mStageBoxDiscoveryObject
				.GetMixConfiguration()
				.GetChannelStripTypeFromMixOutputNumber(mCurrentChannel);
			
			int ChannelStripTypeNumber = mStageBoxDiscoveryObject
				.GetMixConfiguration()
				.GetChannelStripTypeNumberFromMixOutputNumber(mCurrentChannel);
			
			ChannelColour = mDL5000SystemManager.GetChannelColour(
				MixChannelType,
				ChannelStripTypeNumber);
			Name = mDL5000SystemManager.GetChannelName(
				MixChannelType,
				ChannelStripTypeNumber);
			
			// Limit the name to 5 characters
			if (Name.length() > 5) {
				Name = Name.substring(0, 5);
			}
			
			// A main strip shows its abbreviation plus a label character that the main mix mode
			// picks for its number. Every other type shows a 1-based number, prefixed with ST when
			// stereo. Example: strip type number 3 in stereo reads ST, then the abbreviation, then
			// 4.
			if (MixChannelType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL) {
				ChannelString = MixChannelType.GetLCDAbreviation() + " "
					+ mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode
						.GetlabelChar(ChannelStripTypeNumber);
			} else {
				ChannelString = (mStereo ? "ST " : "")
					+ MixChannelType.GetLCDAbreviation()
					+ " "
					+ (ChannelStripTypeNumber + 1);
			}
		}
		
		// Nested border with a 1-pixel dark grey outer line, a 2-pixel line in the channel colour
		// and a 1-pixel dark grey inner line, 4 pixels per side in all.
		mChannelNamePanel
			.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(cIdentity.DARK_GREY_PANEL_INNER_COLOR),
				BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(ChannelColour.GetLCDBorderColor(), 2),
					BorderFactory.createLineBorder(cIdentity.DARK_GREY_PANEL_INNER_COLOR))));
		mChannelNameLabel.SetText(Name);
		
		mChannelNumberLabel.SetText(ChannelString);
	}
	
	/**
	 * Refreshes the labels only for a channel property event whose strip type and number match the
	 * current channel. Events of any other class are ignored.
	 */
	private class cMixSettingsChangedAdapter implements ChangeListener {
		
		public void stateChanged(ChangeEvent e) {
			// Each listener returns at once after destruction is reported, before it touches any
			// window or manager that Destruct clears.
			if (HaveWeBeenDestroyedYet()) {
				return;
			}
			// Do not update if mCurrentChannel is non-existent
			if (mCurrentChannel == -1) {
				return;
			}
			if (e instanceof cChannelNameAndColourManager.cChannelPropertyChangeEvent) {
				cMixConfigurationSettings.cMixesChannelData CurrentChannelData = mStageBoxDiscoveryObject
					.GetMixConfiguration().mMixConfigurationData
					.GetMixesChannelDataForMixOutputNumber(mCurrentChannel);
				cChannelNameAndColourManager.cChannelPropertyChangeEvent Event = (cChannelNameAndColourManager.cChannelPropertyChangeEvent) e;
				// Ignore if it is not for me!
				if (Event.mChannelStripType == CurrentChannelData.mChannelStripType
					&& Event.mChannelStripTypeNumber == CurrentChannelData.mChannelStripTypeNumber) {
					SetChannelStringAndColour();
				}
			}
		}
		
	}
	
	/**
	 * On a mix bus configuration change, unlinks the delay window and the preamp and trim, sets
	 * mCurrentChannel to -1, and redraws the labels, which come out blank because -1 fails the
	 * range check. The next ChannelChanged sees -1 and skips its own unlink step.
	 */
	private class cMixBusConfigurationChangedListener implements ChangeListener {
		
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}
			
			// Unlink the Delay UI from the processing
			mDelayDrvWin.UnlinkChannel();
			mCurrentChannel = -1;
			mMixChannelExternalInputWin.UnlinkPreAmpAndTrim();
			SetChannelStringAndColour();
		}
		
	}
	
	/**
	 * Redraws the labels on any audio source change while a channel is linked; the event itself is
	 * not inspected.
	 */
	private class cAudioSourceDetailsChangedListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}
			if (mCurrentChannel != -1) {
				SetChannelStringAndColour();
			}
		}
		
	}
	
}
