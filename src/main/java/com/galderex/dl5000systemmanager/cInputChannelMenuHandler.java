/*
 * Builds and runs the input-channel processing screen. It has a title bar holding the channel
 * name, the channel number and a row of toggle buttons, and a content area that shows either a
 * thumbnail grid of every processing window or one window at full screen. An integer state picks
 * the view: ChangeState and SetState move between states, SetButtonsToState keeps the toggle group
 * in step, and CreatePanelFromCurrentSettings lays out the view and registers click wrappers that
 * request the next state. ChannelChanged pushes the selected channel to every processing window
 * and refreshes the title. The listener inner classes reset the channel to -1 and unlink windows
 * when stereo or slave status changes, and refresh the title when names, colours or sources
 * change. A network switch object, fed by a parameter link, relabels one button as Limiter or
 * De-Ess.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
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
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveManagerBase;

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
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Besides the channel-menu role, the class acts as its own contextual-help provider: the help
 * button at the left of the state row calls back into GetHelpLocation.
 */
public class cInputChannelMenuHandler extends cMenuHandlerBase implements iChannelMenuHandler, cJavaHelpPopup.iContextualHelp
{
	/**
	 * These initializers run after the superclass constructor returns, so they rely on
	 * mDL5000SystemManager having been set there. Destruct nulls all three afterwards.
	 */
	private cStageBoxDiscoveryObject			mStageBoxDiscoveryObject = mDL5000SystemManager.GetStageBoxDiscoveryObject();
	private cChannelMapperDiscovery				mChannelMapperDiscovery = mDL5000SystemManager.GetChannelMapperDiscovery();
	private cAudioSourceDetailsManager			mAudioSourceDetailsManager = mDL5000SystemManager.GetAudioSourceDetailsManager();
	/**
	 * Kept in a field so Destruct can remove the same instance that AddEventListeners registered.
	 */
	private cAudioSourceDetailsChangedListener	mAudioSourceDetailsChangedListener;
	/**
	 * Starts true so the first ChannelChanged call runs the unlink pass even when the new channel
	 * equals the default 0. ChannelChanged clears it on that pass.
	 */
	private boolean								mFirstTime;

	/**
	 * Zero-based input channel index. It is 0 before the first ChannelChanged call and -1 after a
	 * stereo or slave reset, which marks that no channel is shown. SetChannelStringAndColour only
	 * labels indexes 0..127.
	 */
	private int									mCurrentChannel;
	/**
	 * True when the current channel is shown as a stereo pair, which makes the title read "n/n+1".
	 */
	private boolean								mStereo;

	private cInputStereosChangedAdapter			mInputStereosChangedAdapter;
	private cInputNameColourChangedAdapter		mInputNameColourChangedAdapter;
	private cSlaveChangedAdapter				mSlaveChangedAdapter;
	
	/**
	 * Library thumbnail. It takes part in channel changes, but it is not in the unlink pass and
	 * has no click wrapper.
	 */
	private cAllLibraryWin						mAllLibraryWin;

	/**
	 * Parent of every processing window. In thumbnail mode it is also the panel handed out as
	 * mCurrentPanel. LayoutMainPanel refills it on every view change.
	 */
	private cDL5000WindowBase					mMainPanel;
	/**
	 * Title bar: channel name panel, channel number label and the state button row, built by
	 * CreateNewThumbnailPanel.
	 */
	private JPanel								mTitlePanel;	
	/**
	 * Bordered holder for the thumbnail grid; LayoutThumbnail empties and refills it.
	 */
	private JPanel								mContentPanel;
	/**
	 * Horizontal row of the help button and the eight state toggle buttons.
	 */
	private JPanel								mStatePanel;
	private JPanel								mChannelNamePanel;
	private cJLabel								mChannelNameLabel;
	private cJLabel								mChannelNumberLabel;

	/**
	 * Each toggle button stands for one display state. SetButtonsToState selects the matching
	 * button, and PopulateChangeMenuLayerWrappersForNewState turns a click on it into a request
	 * for that state.
	 */
	private cJToggleButton						mPreAmpButton;
	private cJToggleButton						mGateButton;
	private cJToggleButton						mInsertButton;
	private cJToggleButton						mPEQButton;
	private cJToggleButton						mCompButton;
	private cJToggleButton						mLimDeEssButton;
	private cJToggleButton						mDelayButton;
	private cJToggleButton						mAllButton;
	/**
	 * Null until InitialiseMemberPanels builds it. SetState checks for null so that any state
	 * change made before then skips the button sync.
	 */
	private ButtonGroup							mButtonGroup;
	
	/**
	 * Must exist before InitialiseMemberPanels, because the parameter link built there targets
	 * this driver's switch object by name.
	 */
	private cLimiterSwitchDriver				mLimiterSwitchDriver;
	
	private cHPFPreAmpDrvWin					mHPFPreAmpDrvWin;
	private cGateDrvWin							mGateDrvWin;
	private cParametricDrvWin					mParametricDrvWin;
	private cDelayDrvWin						mDelayDrvWin;
	private cInsertAssignmentWin				mInsertAssignmentWin;
	private cCompressorDrvWin					mCompressorDrvWin;
	private cLimiterDeEssDrvWin					mLimiterDeEssDrvWin;
	/**
	 * Shown at full screen for STATE_DISPLAYING_INPUT_DELAY. The delay cell of the thumbnail grid
	 * holds mDelayDrvWin instead.
	 */
	private cInputDelayWin						mInputDelayWin;

	/**
	 * The display states. Values 0..7 are used both as SetState arguments and as the target states
	 * of the click wrappers.
	 */
	private static class cInputChannelMenuHandlerState
	{
		static final int STATE_DISPLAYING_THUMBNAILS	= 0;
		static final int STATE_DISPLAYING_HPF			= 1;
		static final int STATE_DISPLAYING_GATE			= 2;
		static final int STATE_DISPLAYING_PEQ			= 3;
		static final int STATE_DISPLAYING_COMP			= 4;
		static final int STATE_DISPLAYING_LIM			= 5;
		static final int STATE_DISPLAYING_INPUT_DELAY	= 6;
		static final int STATE_DISPLAYING_INSERT		= 7;
		/**
		 * One past the highest state; StateChangeRequired uses it as an upper bound.
		 */
		static final int NUM_STATES						= 8;
	}

	/**
	 * The order matters. Listeners are added first, then the limiter switch driver is created,
	 * because InitialiseMemberPanels reads its object name. The panels are then built for channel
	 * 0, mono, which are the field defaults at this point.
	 */
	public cInputChannelMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager)
	{
		super(DisplayDriver, DL5000SystemManager);
		
		AddEventListeners();
		
		mLimiterSwitchDriver = new cLimiterSwitchDriver();

		mFirstTime = true;
		
		InitialiseMemberPanels(mCurrentChannel, mStereo);
	}
	
	//Add event listeners
	private void AddEventListeners()
	{
		// Each adapter is kept in a field so Destruct can pass the same instance to the matching
		// Remove call.
		mInputStereosChangedAdapter = new cInputStereosChangedAdapter();
		mDL5000SystemManager.AddInputStereoStatusChangeListener(mInputStereosChangedAdapter);
		
		mInputNameColourChangedAdapter = new cInputNameColourChangedAdapter(); 
		// Registers only for input-channel strip events. The one adapter is passed in both
		// listener positions, and Destruct removes it with the same three arguments.
		mDL5000SystemManager.AddChannelNamesAndColoursChangeListener(	cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
																		mInputNameColourChangedAdapter,
																		mInputNameColourChangedAdapter);
		
		mSlaveChangedAdapter = new cSlaveChangedAdapter();
		mDL5000SystemManager.AddSlaveUnitStatusChangeListener(mSlaveChangedAdapter);

		mAudioSourceDetailsChangedListener = new cAudioSourceDetailsChangedListener();
		mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangedListener);		
	}

	@Override
	public void Destruct()
	{
		// The superclass is torn down first, then listeners are removed so no callback reaches the
		// windows destroyed further down. Each block nulls its field, so a second Destruct call
		// skips work already done.
		super.Destruct();

		if (mInputStereosChangedAdapter != null)
		{
			mDL5000SystemManager.RemoveInputStereoStatusChangeListener(mInputStereosChangedAdapter);
			mInputStereosChangedAdapter = null;
		}
		
		if (mInputNameColourChangedAdapter != null)
		{
			mDL5000SystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
																			mInputNameColourChangedAdapter,
																			mInputNameColourChangedAdapter);
			mInputNameColourChangedAdapter = null;
		}
		
		if (mSlaveChangedAdapter != null)
		{
			mDL5000SystemManager.RemoveSlaveUnitStatusChangeListener(mSlaveChangedAdapter);
			mSlaveChangedAdapter = null;
		}
		
		// The manager is checked as well because this method nulls it below, which makes a repeat
		// call skip the removal.
		if (mAudioSourceDetailsManager != null && mAudioSourceDetailsChangedListener != null)
		{
			mAudioSourceDetailsManager.RemoveInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangedListener);
		}
		
		if(mLimiterSwitchDriver != null)
		{
			// Unregisters the Limiter/De-Ess switch object so it no longer receives WriteSwitch
			// calls.
			mLimiterSwitchDriver.Destruct();
			mLimiterSwitchDriver = null;
		}

		mAudioSourceDetailsChangedListener = null;

		// With these null, SetChannelStringAndColour falls back to blank labels and the LCD-off
		// colour even for a valid channel.
		mStageBoxDiscoveryObject = null;
		mChannelMapperDiscovery = null;
		mAudioSourceDetailsManager = null;

		// Child windows are destroyed one by one, and mMainPanel, their shared parent, is
		// destroyed last. After this the window fields are null, so ChannelChanged must not be
		// called again.
		if(mAllLibraryWin != null)
		{
			mAllLibraryWin.Destruct();
			mAllLibraryWin = null;
		}
		
		if(mHPFPreAmpDrvWin != null)
		{
			mHPFPreAmpDrvWin.Destruct();
			mHPFPreAmpDrvWin = null;
		}
		
		if(mGateDrvWin != null)
		{
			mGateDrvWin.Destruct();
			mGateDrvWin = null;
		}
		
		if(mParametricDrvWin != null)
		{
			mParametricDrvWin.Destruct();
			mParametricDrvWin = null;
		}
		
		if(mDelayDrvWin != null)
		{
			mDelayDrvWin.Destruct();
			mDelayDrvWin = null;
		}
		
		if(mInsertAssignmentWin != null)
		{
			mInsertAssignmentWin.Destruct();
			mInsertAssignmentWin = null;
		}
		
		if(mCompressorDrvWin != null)
		{
			mCompressorDrvWin.Destruct();
			mCompressorDrvWin = null;
		}
		
		if(mLimiterDeEssDrvWin != null)
		{
			mLimiterDeEssDrvWin.Destruct();
			mLimiterDeEssDrvWin = null;
		}
		
		if(mInputDelayWin != null)
		{
			mInputDelayWin.Destruct();
			mInputDelayWin = null;
		}
		
		if(mMainPanel != null)
		{
			mMainPanel.Destruct();
			mMainPanel = null;
		}
	}

	/**
	 * Records the stereo flag, unlinks the old channel's links when the channel really changes,
	 * then hands the new channel to all nine sub-windows and refreshes the title.
	 */
	public void ChannelChanged(int ChannelNumber, boolean Stereo)
	{
		mStereo = Stereo;
		
		// A mismatch with the stored stereo configuration is only traced; the Stereo argument is
		// still used everywhere below.
		if (		mDL5000SystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber) !=
					Stereo)
		{
			cUtilityMethods.SendTrace("cInputChannelMenuHandler::ChannelChanged parameter Stereo:" + Stereo + " != mIPStereoConfigurationData.isChannelStereo(ChannelNumber:" + ChannelNumber + ") :" + mDL5000SystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber), mTraceManager, false);
		}

		cUtilityMethods.SendTrace("Updating Panels cInputChannelMenuHandler:ChannelChanged mCurrentChannel:" + mCurrentChannel + " ChannelNumber:" + ChannelNumber + " Stereo:" + Stereo + " mFirstTime:" + mFirstTime, mTraceManager, false);

		// A value of -1 means a listener adapter has already reset the channel and done its own
		// unlinking, so the unlink pass is skipped. Example: after a stereo change, selecting
		// channel 5 goes straight to the ChannelSelected calls.
		if (mCurrentChannel != -1)
		{
			if (mFirstTime || mCurrentChannel != ChannelNumber)
			{
				mFirstTime = false;

				// Unlinks while mCurrentChannel still holds the old channel, before it is
				// overwritten below.
				UnlinkSubWindowsForChannelLinks();
				
				// The preamp and trim links are released by their own call; UnlinkChannel on the
				// preamp window does not cover them here.
				mHPFPreAmpDrvWin.UnlinkPreAmpAndTrim();		//Unlink linked channel parameters on preamp and trim
			}
		}
		mCurrentChannel = ChannelNumber;
		

		
		// Every window receives the same channel and stereo flag. The library uses ChannelChanged,
		// and the other eight use ChannelSelected.
		mAllLibraryWin.ChannelChanged(mCurrentChannel, Stereo);
		mHPFPreAmpDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mGateDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mInsertAssignmentWin.ChannelSelected(mCurrentChannel, Stereo);
		mParametricDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mCompressorDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mLimiterDeEssDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mDelayDrvWin.ChannelSelected(mCurrentChannel, Stereo);
		mInputDelayWin.ChannelSelected(mCurrentChannel, Stereo);
		
		// Runs last so the title reflects the channel and stereo flag set above.
		SetChannelStringAndColour();
	}

	/**
	 * Covers seven processing windows. The library window and mInputDelayWin are not part of this
	 * pass.
	 */
	private void UnlinkSubWindowsForChannelLinks()
	{
		mHPFPreAmpDrvWin.UnlinkChannel();
		mGateDrvWin.UnlinkChannel();
		mInsertAssignmentWin.UnlinkChannel();
		mParametricDrvWin.UnlinkChannel();
		mCompressorDrvWin.UnlinkChannel();
		mLimiterDeEssDrvWin.UnlinkChannel();
		mDelayDrvWin.UnlinkChannel();
	}
	
	/**
	 * Handles a processing-select switch request: it translates the switch index to a state and
	 * moves there, or traces the request if this screen has no state for it.
	 */
	public void ChangeState(int ProcSelSwitchPressedDisplayRequest)
	{
		// Runs before validation, so the base class is told the current panel will be hidden even
		// when the request is then rejected.
		PrepareToHaveCurrentPanelHidden();
		
		int NewState = TranslateStateEnums(ProcSelSwitchPressedDisplayRequest);

		if (NewState >= 0)
		{		
			SetState(NewState);
		}
		else
		{
			cUtilityMethods.SendTrace("cInputChannelMenuHandler::ChangeState(" + ProcSelSwitchPressedDisplayRequest + ") Invalid Processing Switch for This Screen Mode", mTraceManager, false);
		}
	}

	/**
	 * Records the old state first so the toggle buttons are only reselected when the superclass
	 * actually changed mCurrentState.
	 */
	@Override
	protected void SetState(int NewState)
	{
		int OldState = mCurrentState;
		super.SetState(NewState);
		
		if (OldState != mCurrentState)
		{
			if(mButtonGroup != null)
			{
				SetButtonsToState();
			}
		}
	}

	/**
	 * Selects in the group the button for mCurrentState, which deselects the others. A state
	 * outside 0..7 matches no case and leaves the selection unchanged.
	 */
	private void SetButtonsToState()
	{
		switch(mCurrentState)
		{
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS	:
				mButtonGroup.setSelected(mAllButton.getModel(), true);
				break;

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF			:
				mButtonGroup.setSelected(mPreAmpButton.getModel(), true);
				break;

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE		:
				mButtonGroup.setSelected(mGateButton.getModel(), true);
				break;

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_PEQ			:
				mButtonGroup.setSelected(mPEQButton.getModel(), true);
				break;

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP		:
				mButtonGroup.setSelected(mCompButton.getModel(), true);
				break;

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM			:
				mButtonGroup.setSelected(mLimDeEssButton.getModel(), true);
				break;

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_INPUT_DELAY	:
				mButtonGroup.setSelected(mDelayButton.getModel(), true);
				break;

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_INSERT		:
				mButtonGroup.setSelected(mInsertButton.getModel(), true);
				break;
		}
	}

	/**
	 * Answers whether a switch request would move this screen to a different state. Example:
	 * request 3 maps to STATE_DISPLAYING_COMP (4), so the answer is true unless the screen already
	 * shows the compressor. Request 7 maps to -1, so the answer is false.
	 */
	@Override
	public boolean StateChangeRequired(int ProcSelSwitchDisplayRequest)
	{
		boolean StateChangeRequired = false;

		int NewState = TranslateStateEnums(ProcSelSwitchDisplayRequest);

		// All three conditions are needed: the request must map to a known state, differ from the
		// current one and stay below NUM_STATES.
		if (NewState >= 0 && NewState != mCurrentState && NewState < cInputChannelMenuHandlerState.NUM_STATES)
		{
			StateChangeRequired = true;
		}
		else if (NewState != mCurrentState)
		{
			cUtilityMethods.SendTrace("cInputChannelMenuHandler::StateChangeRequired(" + ProcSelSwitchDisplayRequest + ") Invalid Processing Switch for This Screen Mode", mTraceManager, false);
		}
		
		return StateChangeRequired;
	}

	/**
	 * Maps switch indexes 0..4 to HPF, gate, PEQ, compressor and limiter, in that order. Every
	 * other index yields -1, so thumbnails, insert and input delay are reachable only through the
	 * on-screen buttons and thumbnail clicks.
	 */
	private int TranslateStateEnums(int ProcSelSwitchPressedDisplayRequest)
	{
		int InputChannelMenuHandlerState = -1;

		switch (ProcSelSwitchPressedDisplayRequest)
		{
			case 0 :
				InputChannelMenuHandlerState = cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF;
				break;
				
			case 1 :
				InputChannelMenuHandlerState = cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE;
				break;
				
			case 2 :
				InputChannelMenuHandlerState = cInputChannelMenuHandlerState.STATE_DISPLAYING_PEQ;
				break;
				
			case 3 :
				InputChannelMenuHandlerState = cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP;
				break;
				
			case 4 :
				InputChannelMenuHandlerState = cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM;
				break;

			default:
				//Leave InputChannelMenuHandlerState as -1
				break;
		}

		return InputChannelMenuHandlerState;
	}

	/**
	 * Picks the help topic for the visible state. Six states share the general topic, and a state
	 * outside 0..7 gets an empty string.
	 */
	public String GetHelpLocation()
	{
		switch (mCurrentState)
		{
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS	:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE		:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_PEQ			:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM			:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_INPUT_DELAY	:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_INSERT		:
				return "Surface - Read this first1";

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF			:
				return "PreAmp";

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP		:
				return "Processing - Compressor";
				
			default:
				return "";
		}
	}

	/**
	 * Builds every component once. The order matters: buttons and the state row first, then
	 * mMainPanel and its child windows, then the channel name panel. CreateNewThumbnailPanel comes
	 * last because it needs all of them.
	 */
	private void InitialiseMemberPanels(int ChannelNumber, boolean Stereo)
	{
		mStatePanel = new JPanel();
		mStatePanel.setLayout(new BoxLayout(mStatePanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mStatePanel);

		Color On = cIdentity.TOGGLE_BUTTON_TEXT_ON;
		Color Off = cIdentity.TOGGLE_BUTTON_TEXT_OFF;
		cButtonImages ButtonImage = mDL5000SystemManager.GetImageManager().mSwitchImages.mProcessingStateSwitch;
		cFontManager FontManager = mDL5000SystemManager.GetFontManager();
		
		mPreAmpButton	= new cJToggleButton("PreAmp",	"PreAmp",	On, Off, ButtonImage, FontManager);
		mGateButton		= new cJToggleButton("Gate",	"Gate",		On, Off, ButtonImage, FontManager);
		mInsertButton	= new cJToggleButton("Insert", "Insert",	On, Off, ButtonImage, FontManager);
		mPEQButton		= new cJToggleButton("PEQ",		"PEQ",		On, Off, ButtonImage, FontManager);
		mCompButton		= new cJToggleButton("Comp",	"Comp",		On, Off, ButtonImage, FontManager);
		// Starts without text. cLimiterSwitchDriver.WriteSwitch sets it to Limiter or De-Ess once
		// the linked parameter delivers a value.
		mLimDeEssButton	= new cJToggleButton("",		"",			On, Off, ButtonImage, FontManager);
		mDelayButton	= new cJToggleButton("Delay",	"Delay",	On, Off, ButtonImage, FontManager);
		mAllButton		= new cJToggleButton("All",		"All",		On, Off, ButtonImage, FontManager);
		
        // Links a parameter of the stage box selector object to this handler's switch object, so
        // changes to that source reach cLimiterSwitchDriver.WriteSwitch.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 0x00008042;
        ParameterLinkingCommand.mDestinationPath = mLimiterSwitchDriver.GetSwitchObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x00008000;
        
		mDL5000SystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false); 
		
		// The group keeps at most one state button selected at a time; the order of adding does
		// not affect the layout.
		mButtonGroup = new ButtonGroup();
		mButtonGroup.add(mPreAmpButton);
		mButtonGroup.add(mGateButton);
		mButtonGroup.add(mPEQButton);
		mButtonGroup.add(mCompButton);
		mButtonGroup.add(mInsertButton);
		mButtonGroup.add(mLimDeEssButton);
		mButtonGroup.add(mDelayButton);
		mButtonGroup.add(mAllButton);

		// Pixel gap placed between neighbouring buttons in the row; the layout order of the row is
		// set by the add calls below, not by the group.
		int StrutSize = 4;
		mStatePanel.add(cJavaHelpPopup.GetJavaHelpButton(this, mDL5000SystemManager));
		mStatePanel.add(Box.createHorizontalStrut(StrutSize));
		mStatePanel.add(mPreAmpButton);
		mStatePanel.add(Box.createHorizontalStrut(StrutSize));
		mStatePanel.add(mGateButton);
		mStatePanel.add(Box.createHorizontalStrut(StrutSize));
		mStatePanel.add(mInsertButton);
		mStatePanel.add(Box.createHorizontalStrut(StrutSize));
		mStatePanel.add(mPEQButton);
		mStatePanel.add(Box.createHorizontalStrut(StrutSize));
		mStatePanel.add(mCompButton);
		mStatePanel.add(Box.createHorizontalStrut(StrutSize));
		mStatePanel.add(mLimDeEssButton);
		mStatePanel.add(Box.createHorizontalStrut(StrutSize));
		mStatePanel.add(mDelayButton);
		mStatePanel.add(Box.createHorizontalStrut(StrutSize));
		mStatePanel.add(mAllButton);

		mMainPanel = new cDL5000WindowBase(new GridBagLayout(), mDL5000SystemManager);
		mMainPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		// Every processing window is created with mMainPanel as its parent and registered as its
		// child window, so they all share one window hierarchy.
		mAllLibraryWin = new cAllLibraryWin(mMainPanel, "Input", mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mAllLibraryWin);
		
		// Only the preamp and delay windows receive the initial channel here; the others learn
		// their channel from the first ChannelChanged call.
		mHPFPreAmpDrvWin = new cHPFPreAmpDrvWin(mMainPanel, ChannelNumber, Stereo, true, mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mHPFPreAmpDrvWin);
		
		mGateDrvWin = new cGateDrvWin(mMainPanel, cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL, true, mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mGateDrvWin);
		
		mParametricDrvWin = new cParametricDrvWin(mMainPanel, cParametricDrvWin.ePEQType.INPUT, "Input", true, mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mParametricDrvWin);
		
		mDelayDrvWin = new cDelayDrvWin(mMainPanel, ChannelNumber, Stereo, cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL, mDL5000SystemManager, FontManager);
		mMainPanel.AddChildcWindowBase(mDelayDrvWin);
		
		mInsertAssignmentWin = new cInsertAssignmentWinInput(mMainPanel, "Input", true, mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mInsertAssignmentWin);
		
		mCompressorDrvWin = new cCompressorDrvWin(mMainPanel, "Input", cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL, true, mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mCompressorDrvWin);
		
		mLimiterDeEssDrvWin = new cLimiterDeEssDrvWin(mMainPanel, "Input", cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL, true, mDL5000SystemManager);
		mMainPanel.AddChildcWindowBase(mLimiterDeEssDrvWin);
		
		mInputDelayWin = new cInputDelayWin(mMainPanel, mDL5000SystemManager, true);
		mMainPanel.AddChildcWindowBase(mInputDelayWin);

		mChannelNamePanel = new JPanel(new GridBagLayout());
		mChannelNamePanel.setBackground(cIdentity.WHITE_TITLE_BAR_INNER_COLOR);
		// Fixed 100x40 so names of different lengths do not resize the title bar.
		cUtilityMethods.SetRigidSize(mChannelNamePanel, new Dimension(100, 40));

		mChannelNameLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_20_C_0_0_0, mDL5000SystemManager.GetFontManager());
		mChannelNumberLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_0_0_0, mDL5000SystemManager.GetFontManager());

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(2, 2, 2, 2);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Only the name label sits in this panel. The number label goes straight into the title
		// bar next to it in CreateNewThumbnailPanel.
		mChannelNamePanel.add(mChannelNameLabel, GBConst);

		CreateNewThumbnailPanel();
		
		// Brings the toggle group in line with whatever state the superclass holds at
		// construction.
		SetButtonsToState();
	}

	/**
	 * Lays out the view for mCurrentState, rebuilds the click wrappers for that state and returns
	 * mCurrentPanel. Only the thumbnail branch assigns mCurrentPanel itself, to mMainPanel.
	 */
	public JPanel CreatePanelFromCurrentSettings()
	{
		switch(mCurrentState)
		{
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS	:
				SetThumbnailMode();
				break;

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF			:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE		:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_PEQ			:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP		:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM			:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_INPUT_DELAY	:
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_INSERT		:
				// Each processing state shows the title bar above that state's single window,
				// switched into full-screen mode.
				LayoutMainPanel(CreateNewFullScreenProcessingPanel());
				break;

			default							:
				// An unknown state leaves no panel to show, so null is returned.
				mCurrentPanel = null;
				break;
		}
		
		PopulateChangeMenuLayerWrappersForNewState();
		
		return mCurrentPanel;
	}
	
	/**
	 * Rebuilds the click targets after the superclass has done its part. Each target pairs a
	 * component with the state a click on it should request.
	 */
	@Override
	protected void PopulateChangeMenuLayerWrappersForNewState()
	{
		super.PopulateChangeMenuLayerWrappersForNewState();
		
		// The button for the state already shown gets no wrapper, so clicking it requests nothing.
		// Example: in the gate state, the wrappers cover the other seven buttons.
		if (mCurrentState != cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF)
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mPreAmpButton, cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF, mChangeMenuLayerListener));
		}
		
		if (mCurrentState != cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE)
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mGateButton, cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE, mChangeMenuLayerListener));
		}
		
		if (mCurrentState != cInputChannelMenuHandlerState.STATE_DISPLAYING_INSERT)
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mInsertButton, cInputChannelMenuHandlerState.STATE_DISPLAYING_INSERT, mChangeMenuLayerListener));
		}

		if (mCurrentState != cInputChannelMenuHandlerState.STATE_DISPLAYING_PEQ)
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mPEQButton, cInputChannelMenuHandlerState.STATE_DISPLAYING_PEQ, mChangeMenuLayerListener));
		}

		if (mCurrentState != cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP)
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mCompButton, cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP, mChangeMenuLayerListener));
		}

		if (mCurrentState != cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM)
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLimDeEssButton, cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM, mChangeMenuLayerListener));
		}

		if (mCurrentState != cInputChannelMenuHandlerState.STATE_DISPLAYING_INPUT_DELAY)
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mDelayButton, cInputChannelMenuHandlerState.STATE_DISPLAYING_INPUT_DELAY, mChangeMenuLayerListener));
		}

		if (mCurrentState != cInputChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS)
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mAllButton, cInputChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS, mChangeMenuLayerListener));
		}
				
		// Only the thumbnail grid makes its windows clickable. Clicking a window or one of its
		// graph components opens that window's full-screen state.
		if (mCurrentState == cInputChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS)
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mHPFPreAmpDrvWin, cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mHPFPreAmpDrvWin.GetTopThumbnailComponent(), cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mHPFPreAmpDrvWin.GetHPFGraphDisplayWin(), cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mHPFPreAmpDrvWin.GetBottomThumbnailComponent(), cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF, mChangeMenuLayerListener));

			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mGateDrvWin, cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mGateDrvWin.GetSCFGraphDisplayWin(), cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mGateDrvWin.GetGateGraphDisplayWin(), cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE, mChangeMenuLayerListener));
			
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mParametricDrvWin, cInputChannelMenuHandlerState.STATE_DISPLAYING_PEQ, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mParametricDrvWin.GetPEQGraphDisplayWin(), cInputChannelMenuHandlerState.STATE_DISPLAYING_PEQ, mChangeMenuLayerListener));

			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mCompressorDrvWin, cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mCompressorDrvWin.GetSCFGraphDisplayWin(), cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mCompressorDrvWin.GetCompGraphDisplayWin(), cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP, mChangeMenuLayerListener));
			
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLimiterDeEssDrvWin, cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLimiterDeEssDrvWin.GetLimSCFGraphDisplayWin(), cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLimiterDeEssDrvWin.GetLimDeEssGraphDisplayWin(), cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLimiterDeEssDrvWin.GetDeEsserGraphDisplayWin(), cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM, mChangeMenuLayerListener));
			
			// A click on the delay thumbnail requests STATE_DISPLAYING_INPUT_DELAY, which shows
			// mInputDelayWin rather than mDelayDrvWin.
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mDelayDrvWin, cInputChannelMenuHandlerState.STATE_DISPLAYING_INPUT_DELAY, mChangeMenuLayerListener));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mDelayDrvWin.getDelayTxtField(), cInputChannelMenuHandlerState.STATE_DISPLAYING_INPUT_DELAY, mChangeMenuLayerListener));

			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mInsertAssignmentWin, cInputChannelMenuHandlerState.STATE_DISPLAYING_INSERT, mChangeMenuLayerListener));
		}
	}

	/**
	 * Takes seven windows out of full-screen mode, rebuilds the grid, and makes mMainPanel the
	 * panel to show.
	 */
	private void SetThumbnailMode()
	{
		ChangeFullScreenModeOfProcessingWindow(mHPFPreAmpDrvWin, false);
		ChangeFullScreenModeOfProcessingWindow(mGateDrvWin, false);
		ChangeFullScreenModeOfProcessingWindow(mParametricDrvWin, false);
		ChangeFullScreenModeOfProcessingWindow(mInsertAssignmentWin, false);
		ChangeFullScreenModeOfProcessingWindow(mCompressorDrvWin, false);
		ChangeFullScreenModeOfProcessingWindow(mLimiterDeEssDrvWin, false);
		ChangeFullScreenModeOfProcessingWindow(mInputDelayWin, false);
		
		// The grid is rebuilt every time because full-screen mode moved one window into
		// mMainPanel, and a Swing component can have only one parent.
		LayoutThumbnail();
		
		mCurrentPanel = mMainPanel;
	}

	/**
	 * Builds the title bar and the bordered content panel, then fills the content with the
	 * thumbnail grid. mChannelNamePanel, mStatePanel and mMainPanel must already exist.
	 */
	private void CreateNewThumbnailPanel()
	{
		mTitlePanel = new cJPanelImageBorder(new GridBagLayout(),
											 mMainPanel.mBorderRepository.mWhiteTitleBarBorder,
											 cIdentity.DEFAULT_BACKGROUND_COLOR,
											 cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
											 cIdentity.TITLE_PANEL_SIZE);

		mContentPanel = new cJPanelImageBorder(new GridBagLayout(),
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
		// Negative insets pull the name panel 2 pixels over the title border so its coloured frame
		// sits flush with the bar's edge.
		GBConst.insets = new Insets(-2, -2, -2, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mTitlePanel.add(mChannelNamePanel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mTitlePanel.add(mChannelNumberLabel, GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(0, 0, -2, 0);
		// Only this cell takes spare width, pushing the state buttons to the right end while the
		// name and number stay at the left.
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mTitlePanel.add(mStatePanel, GBConst);

		LayoutThumbnail();
	}

	/**
	 * Replaces mMainPanel's contents with the title bar in row 0 and the given window or content
	 * panel in row 1.
	 */
	private void LayoutMainPanel(JPanel ProcessingWindow)
	{
		mMainPanel.removeAll();

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mMainPanel.add(mTitlePanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mMainPanel.add(ProcessingWindow, GBConst);

		// Marks the layout stale so it is recomputed the next time the panel is validated.
		mMainPanel.invalidate();
	}

	/**
	 * Builds the thumbnail grid. Column 0 holds preamp, insert, delay and library from top to
	 * bottom. Columns 1-2 hold gate above compressor, and columns 3-4 hold PEQ above
	 * limiter/de-ess, with the lower two spanning rows 1 to 3. Each window sits in a fixed-size
	 * cell with a thin line border.
	 */
	private void LayoutThumbnail()
	{
		JPanel TempPanel;
		JPanel InnerPanel = new JPanel(new GridBagLayout());
		InnerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// The grid is slightly smaller than the maximum content size. For a 500x300 maximum it is
		// 490x291.
		Dimension InnerPanelSize = new Dimension(	cIdentity.MAX_DARK_GREY_PANEL_SIZE.width - 10,
													cIdentity.MAX_DARK_GREY_PANEL_SIZE.height - 9);
		
		cUtilityMethods.SetRigidSize(InnerPanel, InnerPanelSize);

		GridBagConstraints GBConst = new GridBagConstraints();
		
		//HPF/PreAmp
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));

		cUtilityMethods.SetRigidSize(TempPanel, cIdentity.THUMBNAIL_PREAMP_PANEL);
		// Adding a window here removes it from any previous parent, such as mMainPanel after
		// full-screen display.
		TempPanel.add(mHPFPreAmpDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		//Gate
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(TempPanel, cIdentity.THUMBNAIL_TOP_MIDLE_PANEL);
		TempPanel.add(mGateDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		//PEQ
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(TempPanel, cIdentity.THUMBNAIL_TOP_RIGHT_PANEL);
		TempPanel.add(mParametricDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		//Insert
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(TempPanel, cIdentity.THUMBNAIL_INSERT_PANEL);
		TempPanel.add(mInsertAssignmentWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		//Delay
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(TempPanel, cIdentity.THUMBNAIL_DELAY_PANEL);
		TempPanel.add(mDelayDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		//Library
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(TempPanel, cIdentity.THUMBNAIL_LIBRARY_PANEL);
		TempPanel.add(mAllLibraryWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		//Compressor
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		// Spans rows 1 to 3 so the compressor is as tall as the insert, delay and library cells
		// stacked together.
		GBConst.gridheight = 3;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(TempPanel, cIdentity.THUMBNAIL_BOTTOM_MIDDLE_PANEL);
		TempPanel.add(mCompressorDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);
		
		//Limiter/DeEss
		GBConst.gridx = 3;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 3;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		TempPanel = new JPanel(new BorderLayout());
		TempPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		TempPanel.setBorder(BorderFactory.createLineBorder(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR));
		cUtilityMethods.SetRigidSize(TempPanel, cIdentity.THUMBNAIL_BOTTOM_RIGHT_PANEL);

		TempPanel.add(mLimiterDeEssDrvWin, BorderLayout.CENTER);
		InnerPanel.add(TempPanel, GBConst);

		// Clears the previous grid and frame panels before adding the new ones.
		mContentPanel.removeAll();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, -1, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// The grid and the two panels below all occupy cell (0,0). The grid is added first, so it
		// sits on top, and the larger panels show only at its edges as a frame.
		mContentPanel.add(InnerPanel, GBConst);
		
		// One panel is 2 pixels wider and 2 shorter than the grid, the other 2 narrower and 2
		// taller. For a 490x291 grid that gives 492x289 and 488x293, which draw the side edges and
		// the top/bottom edges while leaving the corners open.
		TempPanel = new JPanel();
		TempPanel.setBackground(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR);
		cUtilityMethods.SetRigidSize(TempPanel, InnerPanelSize.width + 2, InnerPanelSize.height - 2);
		GBConst.insets = new Insets(1, -1, 0, -1);
		mContentPanel.add(TempPanel, GBConst);

		TempPanel = new JPanel();
		TempPanel.setBackground(cIdentity.DEFAULT_THUMBNAILS_BORDER_COLOR);
		cUtilityMethods.SetRigidSize(TempPanel, InnerPanelSize.width - 2, InnerPanelSize.height + 2);
		GBConst.insets = new Insets(-1, 1, -2, 1);
		mContentPanel.add(TempPanel, GBConst);
		
		LayoutMainPanel(mContentPanel);
	}

	/**
	 * Switches the window for mCurrentState into full-screen mode and returns it for
	 * LayoutMainPanel. Thumbnails or an unknown state yield null.
	 */
	private JPanel CreateNewFullScreenProcessingPanel()
	{
		switch(mCurrentState)
		{
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_HPF			:
				ChangeFullScreenModeOfProcessingWindow(mHPFPreAmpDrvWin, true);
				return mHPFPreAmpDrvWin;
				
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_GATE		:
				ChangeFullScreenModeOfProcessingWindow(mGateDrvWin, true);
				return mGateDrvWin;

			case cInputChannelMenuHandlerState.STATE_DISPLAYING_PEQ			:
				ChangeFullScreenModeOfProcessingWindow(mParametricDrvWin, true);
				return mParametricDrvWin;
				
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_COMP		:
				ChangeFullScreenModeOfProcessingWindow(mCompressorDrvWin, true);
				return mCompressorDrvWin;
				
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_LIM			:
				ChangeFullScreenModeOfProcessingWindow(mLimiterDeEssDrvWin, true);
				return mLimiterDeEssDrvWin;
				
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_INPUT_DELAY:
				ChangeFullScreenModeOfProcessingWindow(mInputDelayWin, true);
				return mInputDelayWin;
				
			case cInputChannelMenuHandlerState.STATE_DISPLAYING_INSERT		:
				ChangeFullScreenModeOfProcessingWindow(mInsertAssignmentWin, true);
				return mInsertAssignmentWin;

			default:
				return null;
		}
	}

	/**
	 * Only notifies the window when its mode actually changes, so repeated calls with the same
	 * flag do nothing.
	 */
	private void ChangeFullScreenModeOfProcessingWindow(cProcessingWindowBase ProcessingWindow, boolean FullScreen)
	{
		if (ProcessingWindow.GetFullScreen() != FullScreen)
		{
			ProcessingWindow.FullScreenModeChanged(FullScreen);
		}
	}

	/**
	 * Goes through SetState so the toggle buttons also move to All.
	 */
	@Override
	public void ResetCurrentStateToDefault()
	{
		SetState(cInputChannelMenuHandlerState.STATE_DISPLAYING_THUMBNAILS);
	}

	/**
	 * Refreshes the title's name, channel number and border colour from mCurrentChannel and
	 * mStereo. Without a valid channel, it shows blank labels and the LCD-off colour.
	 */
	private void SetChannelStringAndColour()
	{
		if (HaveWeBeenDestroyedYet())
		{
			return;
		}
		
		String Name = " ";
		String ChannelString = " ";
		cLCDBacklightColours.eLCDBacklightColours ChannelColour = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
		
		// 128 is the upper bound for input channel indexes accepted here; -1 and larger values
		// fall through to the blank defaults.
		if ((mCurrentChannel >= 0) && (mCurrentChannel < 128))
		{
			if (mStageBoxDiscoveryObject != null && mChannelMapperDiscovery != null)
			{
				if (mStereo)
				{
					// Shown one-based. Example: zero-based channel 4 in stereo reads "5/6", and in
					// mono reads "5".
					ChannelString = "" + (mCurrentChannel + 1) + "/" + (mCurrentChannel + 2);
				}
				else
				{
					ChannelString = "" + (mCurrentChannel + 1);
				}
				
				ChannelColour = mDL5000SystemManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mCurrentChannel);
				Name = mDL5000SystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mCurrentChannel);
				
				// Long names are cut to five characters to fit the fixed-size name panel, so
				// "Vocals1" shows as "Vocal".
				if (Name.length() > 5)
				{
					Name = Name.substring(0, 5);
				}
				
				// Adds "ST " for a stereo pair, then the input strip's LCD abbreviation and a
				// space before the channel number.
				ChannelString = (mStereo ? "ST " : "") + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + ChannelString;
			}
		}
		
		// Three nested borders: 1 pixel of panel grey outside, 2 pixels of the channel's LCD
		// colour, and 1 pixel of grey inside.
		mChannelNamePanel.setBorder(BorderFactory.createCompoundBorder(	BorderFactory.createLineBorder(cIdentity.DARK_GREY_PANEL_INNER_COLOR),
																		BorderFactory.createCompoundBorder(	BorderFactory.createLineBorder(ChannelColour.GetLCDBorderColor(), 2),
																											BorderFactory.createLineBorder(cIdentity.DARK_GREY_PANEL_INNER_COLOR))));

		mChannelNameLabel.SetText(Name);
		mChannelNumberLabel.SetText(ChannelString);
	}

	/**
	 * Receives the linked parameter as a network switch and turns its value into the
	 * Limiter/De-Ess button caption.
	 */
	private class cLimiterSwitchDriver implements iSwitchDriver
	{
		private cSwitchNetObject mSwitch;
		
		public cLimiterSwitchDriver()
		{
			// Registers a named switch object with the network. Its name is the destination of the
			// parameter link built in InitialiseMemberPanels.
			mSwitch = new cSwitchNetObject(this, mDL5000SystemManager.GetAHNet(), "Input Channel Menu Handler Lim-DeEss Switch", false, mTraceManager);
		}
		
		public void Destruct()
		{
			if (mSwitch != null)
			{
				mSwitch.Unregister();
				mSwitch = null;
			}
		}
		
		/**
		 * Must be called before Destruct, since Destruct clears mSwitch.
		 */
		public String GetSwitchObjectName()
		{
			return mSwitch.GetObjectName();
		}

		/**
		 * Always reports 0; this driver only consumes values and keeps no switch state of its own.
		 */
		public int ReadSwitch()
		{
			return 0;
		}

		/**
		 * The caption change is queued with invokeLater so the button is updated on the Swing
		 * event thread, whatever thread delivers the value. A value of 0 gives Limiter, and any
		 * other value gives De-Ess.
		 */
		public void WriteSwitch(final int NewValue)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (NewValue == 0)
					{
						mLimDeEssButton.SetText("Limiter", "Limiter");
					}
					else
					{
						mLimDeEssButton.SetText("De-Ess", "De-Ess");
					}
				}});
		}
	}
	
	//Inner Classes
	private class cInputStereosChangedAdapter implements ChangeListener
	{
		/**
		 * Every callback returns at once after destruction, since the windows it touches may
		 * already be gone.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}
			
			// Reacts only to events whose source is an iLive manager. It clears the channel to -1
			// and unlinks the delay, preamp/trim and the gate and compressor side-chain
			// selections, so the next ChannelChanged skips its own unlink pass.
			if ((e.getSource() instanceof ciLiveManagerBase))
			{
				mDelayDrvWin.UnlinkChannel();

				mCurrentChannel = -1;
				SetChannelStringAndColour();

				mHPFPreAmpDrvWin.UnlinkPreAmpAndTrim();
				mGateDrvWin.UnlinkSideChainSelect();
				mCompressorDrvWin.UnlinkSideChainSelect();
			}
		}
	}

	private class cInputNameColourChangedAdapter implements ChangeListener
	{
		/**
		 * Refreshes the title only when the name or colour change concerns the channel being
		 * shown.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}
			
			// Other event types are ignored, since only this event class carries a channel number
			// to compare.
			if ((e instanceof cChannelNameAndColourManager.cChannelPropertyChangeEvent))
			{
				if (((cChannelNameAndColourManager.cChannelPropertyChangeEvent)e).mChannelStripTypeNumber == mCurrentChannel)
				{
					SetChannelStringAndColour();
				}
			}
		}
	}
	
	private class cSlaveChangedAdapter implements ChangeListener
	{
		/**
		 * Drops the current channel when a slave status change leaves it outside the input range
		 * of that stage box's mix rack type.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}
			
			// All three tests must pass: a channel is shown, the event is a slave status event,
			// and the rack type rejects the channel. Example: channel 100 is dropped if the new
			// rack type's input range no longer includes 100.
			if (	mCurrentChannel != -1 &&
					e instanceof cSlaveStatusChangeEvent &&
					 !((cSlaveStatusChangeEvent)e).GetStageBoxDiscoveryObject().GetMultiBoxMixRackType().IsInputChannelInRange(mCurrentChannel))
			{
				mHPFPreAmpDrvWin.UnlinkPreAmpAndTrim();		//Unlink linked channel parameters on preamp and trim
				
				UnlinkSubWindowsForChannelLinks();
				
				// Clears the channel after unlinking, so the windows are unlinked from the old
				// channel and the title goes blank.
				mCurrentChannel = -1;
				SetChannelStringAndColour();
			}
		}
	}
	
	private class cAudioSourceDetailsChangedListener implements ChangeListener
	{
		/**
		 * Any source-detail change refreshes the title while a channel is shown; the event's
		 * contents are not inspected.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}
			
			if (mCurrentChannel != -1)
			{
				SetChannelStringAndColour();

			}
		}
	}
}
