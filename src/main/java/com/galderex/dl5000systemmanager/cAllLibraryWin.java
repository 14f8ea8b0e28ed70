/*
 * Shows a latching switch that opens a popup for recalling, overwriting and storing Input or Mix
 * channel libraries kept in factory, local ("User") and USB locations. ChannelChanged builds
 * ordered left and right target object name lists for the current channel: the inner net object
 * first, then pre-amp, delay and processing objects, with ePreAmpType giving the index where each
 * section starts. Recall cuts the stored data and the target names at those indices, so a library
 * stored from one kind of source can be patched onto a channel fed by another. Library manager and
 * audio source callbacks are re-posted to the EDT with invokeLater, and a small state machine
 * tracks the popup so it can reappear after other popups hide it.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJCheckBox;
import com.galderex.gui.cJIconedToggleButton;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cMouseRedirector;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cUnitsAndTempNetObjectMess;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioSourceFXCardDetails;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The library type string picks object names, listeners, channel counts and delay paths. Only
 * "Input" and "Mix" fill those parts; any other value leaves the target lists without processing
 * entries and the delay flags and data without channels.
 */
public class cAllLibraryWin extends cDL5000WindowBase
{
    //DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//
    //DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//DEFINITIONS//
	public enum ePreAmpType
	{
		/**
		 * Each constant holds three indices into both a channel's target name list and a library's
		 * data list: the start of the pre-amp entries, the single delay entry, and the start of
		 * the processing entries. Index 0 is always this window's own net object. For
		 * ANALOGUE_INPUT (1,3,4), entries 1 and 2 are pre-amp, 3 is delay and 4 onward is
		 * processing. A -1 marks a missing section, as in MONITOR, which has only the net object
		 * and processing from 1. Ordinals are stored and read back as the type, so constant order
		 * matters.
		 */
		MUTED(-1,1,2), //The pre amp types listed here must already correspond to HA-DSP values
		ANALOGUE_INPUT(1,3,4),
		DIGITAL_INPUT(1,3,4),
		T_SERIES_SURFACE_INPUT(1,2,3),
		FX(1,2,3),
		REMOTE(1,2,3),
		MONITOR(-1,-1,1);

		public boolean mHasPreAmp;
		public boolean mHasDelay;
		public int mPreAmpStart;
		public int mDelayStart;
		public int mProcessingSubSectionStart;

		/**
		 * A section counts as present only for a positive start, so -1 marks it absent; index 0
		 * can never start a section because the net object holds it.
		 */
		ePreAmpType( int PreAmpStart, int DelayStart, int ProcessingSubSectionStart )
		{
			mPreAmpStart = PreAmpStart;
			mDelayStart = DelayStart;
			mProcessingSubSectionStart = ProcessingSubSectionStart;
			mHasPreAmp = (mPreAmpStart>0);
			mHasDelay = (mDelayStart>0);
		}
	}


    //ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//
    //ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//ENUMS//
    protected enum eLibraryPopupState
    {
        HIDDEN,
        /**
         * Set when other popups are hidden while this one is shown; the next paint call turns it
         * back into DISPLAYING.
         */
        HIDDEN_AND_SHOULD_REDISPLAY,
        DISPLAYING;
    }

    /**
     * Selects which vector the list box shows; SBC is the LOCAL library location, whose button is
     * labelled "User".
     */
    private enum eLibraryListState
    {
        FACTORY,
        SBC,
        USB;
    }

    //GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//
    //GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//GLOBALS//
    private eLibraryPopupState mCurrentPopupState;

    /**
     * Starts as FACTORY; SetCurrentLibraryList reads the old value before replacing it, to know
     * which list's selection to save.
     */
    private eLibraryListState mCurrentListState;
    /**
     * Last selection in each list, saved when switching away and reselected by name when that list
     * is shown again.
     */
    private cLibrary mSelectedFactoryLibrary;
    private cLibrary mSelectedSBCLibrary;
    private cLibrary mSelectedUSBLibrary;
    /**
     * Sorted per-location snapshots; the factory vector is read once in the constructor, while the
     * local and USB vectors are reloaded by RefreshLibraryLists.
     */
    private Vector<cLibrary> mFactoryLibraries;
    private Vector<cLibrary> mSBCLibraries;
    private Vector<cLibrary> mUSBLibraries;

    /**
     * Written by ActionAdd and PerformOverwrite, then read and cleared by the next
     * RefreshLibraryLists, whether or not a match is found.
     */
    private volatile String mSelectThisLibraryByName; //used to force a specific library to be selected after being added or overwritten etc...
    private cDL5000ButtonImages mSMButtonImages;
    private cSwitchImages mSwitchImages;
    private cIcons mIcons;
    private cFontManager mFontManager;
    private cLibraryManager mLibraryManager;
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;

    /**
     * Compared against "Input" and "Mix" throughout; set once, so the window never switches
     * between the two kinds.
     */
    private final String mLibraryType;
    /**
     * Filled by SetMonoTargetNames or SetStereoTargetNames. The left list stays null until a real
     * channel arrives, and while null, recall, overwrite and add all return early. The right list
     * is null for mono.
     */
    private Vector<String> mLeftTargetObjectNames;
    private Vector<String> mRightTargetObjectNames;
	/**
	 * Prefix for every stage box object path built here, including the delay link paths set up
	 * when the inner net object is constructed.
	 */
	private String mStageBoxHostName;
	/**
	 * -1 until ChannelChanged gets a real channel. For Input libraries it is reduced modulo 64 in
	 * object names and patch flags.
	 */
	private int mChannelNumber;
	private boolean mStereo;

    /**
     * Latching switch whose ON or OFF state follows the popup's state, and whose presses toggle
     * the popup.
     */
    private cOnOffSwitch mDisplayLibrariesButton;

    //BASE PANEL//BASE PANEL//BASE PANEL//BASE PANEL//BASE PANEL//BASE PANEL//BASE PANEL//BASE PANEL//BASE PANEL//BASE PANEL//BASE PANEL//
    //(Always Visable)
    private cJKeyboardTextField mAddLibraryNameTextField;

	//ERROR MESSAGES//ERROR MESSAGES//ERROR MESSAGES//ERROR MESSAGES//ERROR MESSAGES//ERROR MESSAGES//ERROR MESSAGES//ERROR MESSAGES//
	private cMessagePanel mRecallLibraryError;
	private cMessagePanel mOverwriteLibraryError;
	/**
	 * Rebuilt for each request by CreateConfirmOverwriteMessage and matched by reference in
	 * ActOnMessageReturn, so only the latest instance is recognised.
	 */
	private cMessagePanel mOverwriteLibraryConfirmation;
	private cMessagePanel mStoreNewLibraryNoNameError;
	private cMessagePanel mOutOfMemoryError;

    //LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//
    private cLibrarysChangedListener mLibrarysChangedListener;
    private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;

    //POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//
    //POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//POPUP PANEL//
    private cJTriggeredPopup mTriggeredPopup; //Who holds the JPopup

    //POPUP PANEL//
    private JPanel mLibraryControlsPanel;
    private cJButton mRecallButton;
	/**
	 * Enabled only when the channel and the selected library have the same pre-amp type, and
	 * cleared whenever that stops being true.
	 */
	private cJCheckBox mPreAmpRecallCheckBox;
    private cJButton mOverwriteButton;
    private cJButton mStoreNewButton;

    private cJIconedToggleButton mFactoryButton;
    private cJIconedToggleButton mSBCButton;
    private cJIconedToggleButton mUSBButton;

    //POPUP PANEL//
    private cJListBox mLibraryListBox;
    private cJScrollPane mLibraryListScrollPane;
    private cJTFTScrollBar mLibraryListPaneVerticalTFTScrollBar;

    //LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//
    //MOUSE LISTENERS IN THE POPUP PANEL//
    private cAddLibraryListener mAddLibraryListener;
    private cLibraryPanelTransitionMouseAdapter mButtonAdapter;
    private cFactoryUserLibraryListListener mFactoryUserLibraryListListener;
    private cLibraryListSelectionListener mListSelectionListener;

	/**
	 * Sits at index 0 of both target lists and carries the channel and library pre-amp types and
	 * the delay values used in recall.
	 */
	private cPreAmpTypeAndDelayNetObject mPreAmpTypeAndDelayNetObject;

    //NETOBJECTS//NETOBJECTS//NETOBJECTS//NETOBJECTS//NETOBJECTS//NETOBJECTS//NETOBJECTS//NETOBJECTS//NETOBJECTS//NETOBJECTS//NETOBJECTS//
	private static class cDelayMuteNetObjectMess extends cUnitsAndTempNetObjectMess
	{
		/**
		 * Used both as a link parameter number and as a message method. Messages with it set the
		 * no-mute value that CreateDelayMessageData copies into recalled delay data.
		 */
		public static final int M_NO_MUTE_WHEN_DELAY_CHANGED 	= 0x8002;
		/**
		 * Passed to the cNetObject base constructor as this object's parameter count.
		 */
		public static final int DELAY_MUTE_NETOBJECT_NUMBER_OF_PARAMETERS 	= 3;
	}

    //CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//
    //CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//CONSTRUCT-DESTRUCT//
    public cAllLibraryWin( cDL5000WindowBase Parent, String LibraryType, iLiveManager LiveManager ) //MUST BE LIBRARY TYPE
    {
        super( Parent, new GridBagLayout(), LiveManager );

        mCurrentPopupState = eLibraryPopupState.HIDDEN;
        mCurrentListState = eLibraryListState.FACTORY;

		// No channel yet. ChannelChanged ignores -1, and SetChannelAudioSource treats it as
		// MONITOR.
		mChannelNumber = -1;

		setOpaque( false );

        mLibraryType = LibraryType;

        mSMButtonImages = mImageManager.mDL5000ButtonImages;
        mSwitchImages = mImageManager.mSwitchImages;
        mIcons = mImageManager.mIcons;
        mFontManager = mLiveManager.GetFontManager();
        mLibraryManager = mLiveManager.GetLibraryManager();
        mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();

		// Must run before CreateRootPanelComponents, because the inner net object's constructor
		// builds its link paths from mStageBoxHostName. With the channel still -1, the Input
		// lookup asks for channel -1 and falls back to the default discovery object's host name
		// when none is returned.
		SetStageBoxHostName();

        //CREATE ERROR MESSAGES AND CONFIRM OVERWRITE MESSAGE//
        mRecallLibraryError = new cMessagePanel(mParentDL5000WindowBase,"Recall "+mLibraryType+" Library Error",
                                                "Please select a Library to be recalled.",
                                                cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );
        mOverwriteLibraryError = new cMessagePanel(mParentDL5000WindowBase,"Overwrite "+mLibraryType+" Library Error",
                                                    "Please select a Library to be overwriten.",
                                                    cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );
        mStoreNewLibraryNoNameError = new cMessagePanel(mParentDL5000WindowBase,"Store New "+mLibraryType+" Library Error",
                                                    "Please provide a Name.",
                                                    cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

        mOutOfMemoryError = new cMessagePanel(mParentDL5000WindowBase,"Memory Error", "Out of Library Memory",
                                                cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

        //CREATE LIBRARIES VECTORS//
        mFactoryLibraries = ciLiveUtilityMethods.SortLibraryVector( mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.FACTORY,
                                                                                        LibraryType));
        mSBCLibraries = ciLiveUtilityMethods.SortLibraryVector( mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL,
                                                                                        LibraryType));
        mUSBLibraries = ciLiveUtilityMethods.SortLibraryVector( mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.USB,
                                                                                        LibraryType));
        //SET UP LIBRARY CONTROL PANEL//
        CreateRootPanelComponents();
        // The list box and buttons must already exist before listeners attach.
        // SetCurrentLibraryList then fills the factory list; since no targets are set yet, recall
        // and overwrite stay disabled.
        InstallListeners();
        SetCurrentLibraryList( mCurrentListState );
        LayoutLibraryControlsPanel();

        // The popup content lives in the triggered popup; this panel itself holds only the display
        // switch added here.
        CreateAndLayoutUs();
    }

	/**
	 * Input channels may sit on a stage box found per channel, with the default discovery object's
	 * host name used when that lookup returns null. Mix always uses the default.
	 */
	private void SetStageBoxHostName()
	{
		if( mLibraryType == "Input" )
		{
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);

			if( StageBox != null )
				mStageBoxHostName = StageBox.GetHostName();
			else
				mStageBoxHostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();
		}
		else
		{
			mStageBoxHostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();
		}
	}

    /**
     * Puts the switch alone in a single centred cell and pins this panel to the switch image's
     * size, so the window is exactly the switch.
     */
    private void CreateAndLayoutUs()
    {
        mDisplayLibrariesButton = new cOnOffSwitch( mAHNet, String.format( "Display All Libraries %s", mLibraryType ),
                                    mSwitchImages.mGreenMediumOnLatchingSwitch, "Exit Library", (mLibraryType + " Library"), mFontManager, mTraceManager );
        mDisplayLibrariesButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
        // Presses toggle the popup through cLibrarysListener.
        mDisplayLibrariesButton.addMouseListener( new cLibrarysListener() );
        
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx=0;
        GBConst.gridy=0;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx=0.0f;
        GBConst.weighty=0.0f;

        this.add( mDisplayLibrariesButton, GBConst );
        cUtilityMethods.SetRigidSize( this, mSwitchImages.mGreenMediumOnLatchingSwitch.getWidth(mDisplayLibrariesButton),
                                            mSwitchImages.mGreenMediumOnLatchingSwitch.getHeight(mDisplayLibrariesButton) );
    }

	/**
	 * Rebuilds both target lists in the index layout that ePreAmpType describes, after refreshing
	 * the host name and the channel's pre-amp type. A -1 channel returns at once and leaves the
	 * previous lists and state in place.
	 */
	public void ChannelChanged( int ChannelNumber, boolean Stereo )
	{
        if( ChannelNumber == -1 )
            return;

		mChannelNumber = ChannelNumber;
		mStereo = Stereo;

		SetStageBoxHostName();

		// Must run before the type is read, as it sets the channel type and audio object paths
		// from the channel's current audio source.
		mPreAmpTypeAndDelayNetObject.SetChannelAudioSource();

		ePreAmpType SelectedChannelPreAmpType = mPreAmpTypeAndDelayNetObject.GetSelectedChannelPreAmpType();

		// Index 0 of each list is the inner net object, matching index 0 of stored library data,
		// whose first value is the pre-amp type.
		Vector<String> LeftTargetObjectNames = new Vector<String>(1);
		Vector<String> RightTargetObjectNames = new Vector<String>(1);

		LeftTargetObjectNames.add( mPreAmpTypeAndDelayNetObject.GetObjectName() );
		RightTargetObjectNames.add( mPreAmpTypeAndDelayNetObject.GetObjectName() );

		// The cases run on into each other with no break. An analogue or digital input adds its
		// audio object; everything from there to T_SERIES_SURFACE_INPUT then adds an attenuator,
		// and every type except MONITOR adds a delay object. For an analogue Input channel the
		// left list becomes net object, audio object, attenuator, Input Delay: indices 0 to 3 of
		// (1,3,4). A MUTED channel gets only net object and delay, matching (-1,1,2).
		switch( SelectedChannelPreAmpType )
		{
			case ANALOGUE_INPUT:
			case DIGITAL_INPUT:
				LeftTargetObjectNames.add( mPreAmpTypeAndDelayNetObject.GetLHSAudioObjectPath() );
				RightTargetObjectNames.add( mPreAmpTypeAndDelayNetObject.GetRHSAudioObjectPath() );

			case FX:
			case REMOTE:
			case T_SERIES_SURFACE_INPUT:
				if( mLibraryType == "Input" )
				{
					// Input names count within a 64-channel block. Channel 70 gives 6, so the left
					// names end in 07 and the right, the next channel, in 08.
					int RelativeChannelNumber = mChannelNumber%64;
					LeftTargetObjectNames.add( mStageBoxHostName +
											   String.format(  "Digital Attenuator Input Channel %02d",
											   RelativeChannelNumber+1) );

					RightTargetObjectNames.add( mStageBoxHostName +
												String.format( "Digital Attenuator Input Channel %02d",
												RelativeChannelNumber+2) );					
				}
				else if( mLibraryType == "Mix" )
				{
					// Mix attenuator names use the strip type and its number within that type. A
					// Left suffix is added for stereo mix or stereo monitor strips, but only
					// stereo mix strips get a Right attenuator.
					cMixConfigurationSettings.eChannelStripType ChannelStripType =mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);

					int ChannelStripTypeNumber = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
					LeftTargetObjectNames.add( mStageBoxHostName +
											   String.format(  "Digital Attenuator, %s Channel %02d %s",
											   ChannelStripType.toString(),
											   ChannelStripTypeNumber+1,
											   (ChannelStripType.IsStereoMixesChannelType() || ChannelStripType.IsStereoMonitorType()) ? "Left" : "" ) );
					if( ChannelStripType.IsStereoMixesChannelType() )
					{
						RightTargetObjectNames.add( mStageBoxHostName +
													String.format(  "Digital Attenuator, %s Channel %02d %s",
													ChannelStripType.toString(),
													ChannelStripTypeNumber+1, "Right" ) );
					}
				}

			case MUTED:
				if( mLibraryType == "Input" )
				{
					// The same delay object is named on both sides. SelectiveRecallMechanism sends
					// delay data only on the left pass.
					LeftTargetObjectNames.add( mStageBoxHostName + "Input Delay" );
					RightTargetObjectNames.add( mStageBoxHostName + "Input Delay" );
				}
				else if( mLibraryType == "Mix" )
				{
					LeftTargetObjectNames.add( mStageBoxHostName + "Mix Delay" );
					RightTargetObjectNames.add( mStageBoxHostName + "Mix Delay" );
				}

			default:
				break;
		}

		//Add the processing targets
		if( mLibraryType == "Input" )
		{
			// Processing entries begin at the index mProcessingSubSectionStart gives for the
			// channel's type. Recall cuts the stored data and this list at section indices, so
			// changing the order or count of entries here changes which stored data each position
			// receives.
			int RelativeChannelNumber = mChannelNumber%64;
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "Highpass Filter Input Channel %02d",
									   RelativeChannelNumber+1) );
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "Gate, Input Channel %02d",
									   RelativeChannelNumber+1) );
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "SCF Gate, Input Channel %02d",
									   RelativeChannelNumber+1) );
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "Parametric EQ, Input Channel %02d",
									   RelativeChannelNumber+1) );
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "Compressor, Input Channel %02d",
									   RelativeChannelNumber+1) );
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "SCF Comp, Input Channel %02d",
									   RelativeChannelNumber+1) );
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "Limiter DeEss, Input Channel %02d",
									   RelativeChannelNumber+1) );
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "SCF Lim DeEss, Input Channel %02d",
									   RelativeChannelNumber+1) );
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "Limiter DeEss, Input Channel %02d",
									   RelativeChannelNumber+1) );
			LeftTargetObjectNames.add( mStageBoxHostName +
									   String.format(  "SCF Lim DeEss, Input Channel %02d",
									   RelativeChannelNumber+1) );

			// Stereo Image goes only into the left list, so in stereo the left list has one more
			// processing entry than the right, and one more than a left list built for mono.
			if( Stereo )
			{
				LeftTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "Stereo Image Input Channel %02d",
										   RelativeChannelNumber+1) );

				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "Highpass Filter Input Channel %02d",
										   RelativeChannelNumber+2) );
				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "Gate, Input Channel %02d",
										   RelativeChannelNumber+2) );
				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "SCF Gate, Input Channel %02d",
										   RelativeChannelNumber+2) );
				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "Parametric EQ, Input Channel %02d",
										   RelativeChannelNumber+2) );
				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "Compressor, Input Channel %02d",
										   RelativeChannelNumber+2) );
				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "SCF Comp, Input Channel %02d",
										   RelativeChannelNumber+2) );
				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "Limiter DeEss, Input Channel %02d",
										   RelativeChannelNumber+2) );
				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "SCF Lim DeEss, Input Channel %02d",
										   RelativeChannelNumber+2) );	
				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "Limiter DeEss, Input Channel %02d",
										   RelativeChannelNumber+2) );
				RightTargetObjectNames.add( mStageBoxHostName +
										   String.format(  "SCF Lim DeEss, Input Channel %02d",
										   RelativeChannelNumber+2) );
			}
		}
		else if( mLibraryType == "Mix" )
		{
			// Mix processing names use the strip type's name field and the 1-based number within
			// that type. Stereo strips get Left and Right variants in separate lists; mono ones
			// get an empty suffix.
			String MixTypeName = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(ChannelNumber).name;
			int ChannelNumberWithinType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(ChannelNumber);

			if( Stereo )
			{
				LeftTargetObjectNames.add( mStageBoxHostName + String.format( "Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left" ) );
				RightTargetObjectNames.add( mStageBoxHostName + String.format( "Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1,  "Right" ) );

                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left" ) );
				RightTargetObjectNames.add( mStageBoxHostName + String.format( "Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1,  "Right" ) );

                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left" ) );
                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left" ) );
				RightTargetObjectNames.add( mStageBoxHostName + String.format( "Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1,  "Right" ) );
                RightTargetObjectNames.add( mStageBoxHostName + String.format( "SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1,  "Right" ) );

                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "Limiter, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left" ) );
                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "SCF Limiter %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "Left" ) );
				RightTargetObjectNames.add( mStageBoxHostName + String.format( "Limiter, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1,  "Right" ) );
                RightTargetObjectNames.add( mStageBoxHostName + String.format( "SCF Limiter %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1,  "Right" ) );
			}
			else
			{
				LeftTargetObjectNames.add( mStageBoxHostName + String.format( "Parametric EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "" ) );

                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "Graphic EQ, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "" ) );

                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "Compressor, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "" ) );
                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "SCF Comp, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "" ) );

                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "Limiter, %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "" ) );
                LeftTargetObjectNames.add( mStageBoxHostName + String.format( "SCF Limiter %s Channel %02d %s", MixTypeName, ChannelNumberWithinType+1, "" ) );
			}
		}


		// Either setter also refreshes the buttons and library type through ResetEnabledStatus;
		// mono drops any earlier right list.
		if( Stereo )
		{
			SetStereoTargetNames( LeftTargetObjectNames, RightTargetObjectNames );
		}
		else
		{
			SetMonoTargetNames( LeftTargetObjectNames );
		}
	}

    /**
     * Hides the popup first, while its parts still exist. RemoveListeners then runs before
     * mLibraryManager is nulled, since it needs that reference. With mLibraryManager null, a
     * RefreshLibraryLists already posted to the EDT returns early.
     */
    @Override
    public void Destruct()
    {
        SetCurrentLibraryPopupState(eLibraryPopupState.HIDDEN);
        RemoveListeners();

        if (mTriggeredPopup != null)
            mTriggeredPopup.Destruct();

        mLibrarysChangedListener = null;
        mLibraryManager = null;

        if( mDisplayLibrariesButton != null )
        {
            mDisplayLibrariesButton.Destruct();
            mDisplayLibrariesButton = null;
        }

        if( mLibraryListBox != null )
        {
            mLibraryListBox.Destruct();
            mLibraryListBox = null;
        }

        if( mLibraryListPaneVerticalTFTScrollBar != null )
        {
            mLibraryListPaneVerticalTFTScrollBar.Destruct();
            mLibraryListPaneVerticalTFTScrollBar = null;
        }

		if( mPreAmpTypeAndDelayNetObject != null )
		{
			mPreAmpTypeAndDelayNetObject.Unregister();
			mPreAmpTypeAndDelayNetObject = null;
		}

        super.Destruct();
    }

    public void SetRigidSize(int Width, int Height)
    {
        this.SetRigidSize(new Dimension(Width, Height));
    }

    /**
     * Setting all four sizes pins the component, so layout managers can neither grow nor shrink
     * it.
     */
    public void SetRigidSize(Dimension size)
    {
        this.setSize(size);
        this.setMaximumSize(size);
        this.setMinimumSize(size);
        this.setPreferredSize(size);
    }

    /**
     * Undoes InstallListeners and the listeners added in CreateRootPanelComponents. Components are
     * removed from the same objects they were added to, so every component must still exist when
     * this runs.
     */
    private void RemoveListeners()
    {
        mAddLibraryNameTextField.RemoveEnterPressedListener( mAddLibraryListener );

        //SYSTEM LISTENERS//
        if (mLibraryManager != null && mLibrarysChangedListener != null)
            mLibraryManager.RemoveLibrariesChangedListener(mLibrarysChangedListener);

        if( mAudioSourceDetailsChangeListener != null )
        {
            // Uses the same type test as InstallListeners, so the listener comes off the Input
            // channel or Mix external input list it was added to.
            if( mLibraryType == "Input" )
                mAudioSourceDetailsManager.RemoveInputChannelAudioSourceChangedListener( mAudioSourceDetailsChangeListener );
            else if( mLibraryType == "Mix" )
                mAudioSourceDetailsManager.RemoveMixExternalInputAudioSourceChangedListener( mAudioSourceDetailsChangeListener );

            mAudioSourceDetailsChangeListener = null;
        }

        //CONTROL LISTENERS//
        mLibraryListBox.removeListSelectionListener( mListSelectionListener );
        mRecallButton.removeMouseListener( mButtonAdapter );
        mOverwriteButton.removeMouseListener( mButtonAdapter );
        mStoreNewButton.removeMouseListener( mButtonAdapter );

        RemoveUserControlListener( mLibraryListBox );
        RemoveUserControlListener( mLibraryListPaneVerticalTFTScrollBar );

        mFactoryButton.GetButton().removeMouseListener( mFactoryUserLibraryListListener );
        mSBCButton.GetButton().removeMouseListener( mFactoryUserLibraryListListener );
        mUSBButton.GetButton().removeMouseListener( mFactoryUserLibraryListListener );
        
    }

    /**
     * Builds the popup's contents: a fixed-size controls column (location buttons, Recall, pre-amp
     * box, Overwrite, Store New) beside a scrolling library list, both 437 high, wrapped in a
     * bordered panel. The bordered panel is handed to a triggered popup with relative location (9,
     * 64). It also creates the name field, whose keyboard Store New opens.
     */
    private void CreateRootPanelComponents()
    {
        int Hight = 437;

        Dimension LibraryControlsSize = new Dimension( 144, Hight );
        Dimension LibraryListSize = new Dimension( 178, Hight );

        int RelativeXLoc = 9;
        int RelativeYLoc = 64;

        //AddLibraryNameTextField
        mAddLibraryNameTextField = new cJKeyboardTextField(mParentDL5000WindowBase,
                                new cQuickMenuStringKeyboard(mParentDL5000WindowBase, "User Library", false, false,
                                cQuickMenuStringXMLKeys.eQuickStringType.LIBRARY_NAME, (cDL5000SystemManager)mLiveManager),
                                "", 18, cIdentity.TEXT_FIELD_SMALL_LEFT_ALIGNMENT_STYLE, mFontManager);
        mAddLibraryListener = new cAddLibraryListener();
        // Pressing Enter in the field runs PerformAdd through this listener. The field is cleared
        // only when the add request is actually sent.
        mAddLibraryNameTextField.AddEnterPressedListener( mAddLibraryListener );

        //LibraryControlsPanel
        mRecallButton = new cJButton( "Recall", mSMButtonImages.mMediumLarge, mFontManager );
        mPreAmpRecallCheckBox = new cJCheckBox("Recall PreAmp", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager );
		mPreAmpRecallCheckBox.setSelected(false);
        mOverwriteButton = new cJButton( "Overwrite", mSMButtonImages.mMediumLarge, mFontManager );
        mStoreNewButton = new cJButton( "Store New", mSMButtonImages.mMediumLarge, mFontManager );

		// Recall, the pre-amp box and Overwrite start disabled until targets and a selection
		// exist. Store New is left enabled; PerformAdd checks it.
		mRecallButton.setEnabled(false);
		mPreAmpRecallCheckBox.setEnabled(false);
		mOverwriteButton.setEnabled(false);

		// Created here, after SetStageBoxHostName, because its constructor registers link commands
		// using that host name.
		mPreAmpTypeAndDelayNetObject = new cPreAmpTypeAndDelayNetObject( mAHNet, String.format("%s All Libraries PreAmp Type", mLibraryType ), mTraceManager );

        mLibraryControlsPanel = new JPanel( new GridBagLayout() );
        mLibraryControlsPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
        mLibraryControlsPanel.setPreferredSize( LibraryControlsSize );
        mLibraryControlsPanel.setMaximumSize( LibraryControlsSize );
        mLibraryControlsPanel.setMinimumSize( LibraryControlsSize );

        //LibraryList
		mLibraryListBox = new cJListBox(mAHNet, String.format("%s All Libraries List", mLibraryType ), mFontManager, mTraceManager, new cLibraryListCellRenderer( mIcons, mFontManager ) );
        mLibraryListBox.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
        AddUserControlListener( mLibraryListBox );

        mLibraryListScrollPane = new cJScrollPane( mLibraryListBox, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                                                                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        mLibraryListScrollPane.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
        mLibraryListScrollPane.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.RAISED ) );

        mLibraryListPaneVerticalTFTScrollBar = new cJTFTScrollBar( mAHNet, String.format("%s All Libraries Vertical Scrollbar",mLibraryType),
                                                                        cJTFTScrollBar.VERTICAL, mTraceManager );
        AddUserControlListener( mLibraryListPaneVerticalTFTScrollBar );
        // The custom scrollbar replaces the pane's own one and, like the list, is registered
        // through AddUserControlListener; both are unregistered in RemoveListeners.
        mLibraryListScrollPane.setVerticalScrollBar( mLibraryListPaneVerticalTFTScrollBar );

        mLibraryListScrollPane.setPreferredSize( LibraryListSize );
        mLibraryListScrollPane.setMaximumSize( LibraryListSize );
        mLibraryListScrollPane.setMinimumSize( LibraryListSize );

        //FACTORY/SBC/USB Buttons//
        mFactoryButton = new cJIconedToggleButton( "Factory", mIcons.mBlackLeftArrowIcon, mIcons.mFactoryIcon,
                                                    cJIconedToggleButton.eIconAlignment.RIGHT,
                                                    8, mSMButtonImages.mMediumLarge, mFontManager );
        mSBCButton = new cJIconedToggleButton( "User", mIcons.mBlackLeftArrowIcon, mIcons.mUserIcon,
                                                    cJIconedToggleButton.eIconAlignment.RIGHT,
                                                    8, mSMButtonImages.mMediumLarge, mFontManager );
        mUSBButton = new cJIconedToggleButton( "USB", mIcons.mBlackLeftArrowIcon, mIcons.mUSBOnGrayIcon,
                                                    cJIconedToggleButton.eIconAlignment.RIGHT,
                                                    8, mSMButtonImages.mMediumLarge, mFontManager );

        mFactoryUserLibraryListListener = new cFactoryUserLibraryListListener();
        mFactoryButton.GetButton().addMouseListener( mFactoryUserLibraryListListener );
        mSBCButton.GetButton().addMouseListener( mFactoryUserLibraryListListener );
        mUSBButton.GetButton().addMouseListener( mFactoryUserLibraryListListener );

        // Only the active location shows its arrow icon. FACTORY is the starting list, matching
        // mCurrentListState.
        mFactoryButton.SetIconVisible(true);
        mSBCButton.SetIconVisible(false);
        mUSBButton.SetIconVisible(false);

        //ROOT PANEL PROPERTIES//
        JPanel BackgroundPanel = new JPanel( new GridBagLayout() );
        BackgroundPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );

        JPanel BackgrounBorderPanel = new JPanel();
        BackgrounBorderPanel.setLayout( new BoxLayout(BackgrounBorderPanel, BoxLayout.X_AXIS) );
        BackgrounBorderPanel.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
        BackgrounBorderPanel.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.RAISED ) );

        BackgrounBorderPanel.add( mLibraryControlsPanel );
        BackgrounBorderPanel.add( mLibraryListScrollPane );

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx=0;
        GBConst.gridy=0;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx=1.0f;
        GBConst.weighty=1.0f;
        BackgroundPanel.add( BackgrounBorderPanel, GBConst );

        BackgroundPanel.add(new cMouseRedirector( BackgroundPanel, mTraceManager ), GBConst);

        // The popup is parented to the window passed to the constructor and is shown or hidden
        // only through SetCurrentLibraryPopupState.
        mTriggeredPopup = new cJTriggeredPopup( mParentDL5000WindowBase, BackgroundPanel, RelativeXLoc, RelativeYLoc, mParentDL5000WindowBase, mTraceManager );
    }

    /**
     * Adds the audio source listener to the Input channel or Mix external input list to match the
     * library type; for any other type neither list gets it. The library-changed listener is added
     * for every type.
     */
    private void InstallListeners()
    {
		mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
		if( mLibraryType == "Input" )
			mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener( mAudioSourceDetailsChangeListener );
		else if( mLibraryType == "Mix" )
			mAudioSourceDetailsManager.AddMixExternalInputAudioSourceChangedListener( mAudioSourceDetailsChangeListener );

        mListSelectionListener = new cLibraryListSelectionListener();
        mLibraryListBox.addListSelectionListener( mListSelectionListener );

        mButtonAdapter = new cLibraryPanelTransitionMouseAdapter();
        mRecallButton.addMouseListener( mButtonAdapter );
        mOverwriteButton.addMouseListener( mButtonAdapter );
        mStoreNewButton.addMouseListener( mButtonAdapter );

        mLibrarysChangedListener = new cLibrarysChangedListener();
        mLibraryManager.AddLibrariesChangedListener( mLibrarysChangedListener );
    }

    /**
     * Stacks the controls in one column, rows 0 to 7. There is extra space above Recall and below
     * Overwrite and Store New, and the pre-amp checkbox hangs from the top of its row, just under
     * Recall.
     */
    private void LayoutLibraryControlsPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx=0;
        GBConst.gridy=0;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(2,0,0,0);
        GBConst.weightx=1.0f;
        GBConst.weighty=1.0f;
        mLibraryControlsPanel.add( mFactoryButton, GBConst );

        GBConst.gridx=0;
        GBConst.gridy=1;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx=1.0f;
        GBConst.weighty=1.0f;
        mLibraryControlsPanel.add( mSBCButton, GBConst );

        GBConst.gridx=0;
        GBConst.gridy=2;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx=1.0f;
        GBConst.weighty=1.0f;
        mLibraryControlsPanel.add( mUSBButton, GBConst );

        GBConst.gridx=0;
        GBConst.gridy=3;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(15,0,0,0);
        GBConst.weightx=1.0f;
        GBConst.weighty=1.0f;
        mLibraryControlsPanel.add( mRecallButton, GBConst );

        GBConst.gridx=0;
        GBConst.gridy=4;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx=1.0f;
        GBConst.weighty=1.0f;
        mLibraryControlsPanel.add( mPreAmpRecallCheckBox, GBConst );

        GBConst.gridx=0;
        GBConst.gridy=5;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,10,0);
        GBConst.weightx=1.0f;
        GBConst.weighty=1.0f;
        mLibraryControlsPanel.add( mOverwriteButton, GBConst );

        GBConst.gridx=0;
        GBConst.gridy=6;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,10,0);
        GBConst.weightx=1.0f;
        GBConst.weighty=1.0f;
        mLibraryControlsPanel.add( mStoreNewButton, GBConst );

        JPanel RedirectionBlocker = new JPanel();
        cUtilityMethods.SetRigidSize( RedirectionBlocker, 50, 2 );
        cUtilityMethods.MakeTransparent( RedirectionBlocker );
        RedirectionBlocker.putClientProperty("Mouse Redirecton Enabled", true);

        GBConst.gridx=0;
        GBConst.gridy=7;
        GBConst.gridwidth=1;
        GBConst.gridheight=1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx=0.0f;
        GBConst.weighty=0.0f;
        mLibraryControlsPanel.add( RedirectionBlocker, GBConst );
    }

    //METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//
    //METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//METHODS//
    public String GetLibraryType() { return mLibraryType; }

    /**
     * Keeps the caller's vector itself, not a copy, and clears the right list so recall makes a
     * single pass.
     */
    public void SetMonoTargetNames(Vector<String> TargetObjectNames)
    {
        mLeftTargetObjectNames = TargetObjectNames;
        mRightTargetObjectNames = null;
        ResetEnabledStatus();
    }

    public void SetStereoTargetNames(Vector<String> LeftTargetObjectNames,
                                                Vector<String> RightTargetObjectNames)
    {
        mLeftTargetObjectNames = LeftTargetObjectNames;
        mRightTargetObjectNames = RightTargetObjectNames;
        ResetEnabledStatus();
    }

    /**
     * Enables Recall whenever a library is selected and Overwrite only outside the factory list.
     * Each call also passes the selection to the net object, which updates the library pre-amp
     * type and the checkbox. A null selection counts as MUTED, which has no pre-amp, so the
     * checkbox ends up cleared and disabled.
     */
    private void ResetEnabledStatus()
    {
        if( mLeftTargetObjectNames == null )
        {
            mRecallButton.setEnabled(false);
			mPreAmpRecallCheckBox.setEnabled(false);
            mOverwriteButton.setEnabled(false);
        }
        else
        {
            if( mCurrentListState == eLibraryListState.FACTORY )
            {
				cLibrary SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();

				mPreAmpTypeAndDelayNetObject.SetCurrentLibrary(SelectedLibrary);

                if( SelectedLibrary != null )
                {
                    mRecallButton.setEnabled(true);
                }
                else
                {
                    mRecallButton.setEnabled(false);
                }

                mOverwriteButton.setEnabled(false);
            }
            else if( mCurrentListState == eLibraryListState.SBC || mCurrentListState == eLibraryListState.USB )
            {
                cLibrary SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();

				mPreAmpTypeAndDelayNetObject.SetCurrentLibrary(SelectedLibrary);

                if( SelectedLibrary != null )
                {
                    mRecallButton.setEnabled(true);
                    mOverwriteButton.setEnabled(true);
                }
                else
                {
                    mRecallButton.setEnabled(false);
                    mOverwriteButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Recalls onto the left targets, then the right ones for stereo. The right pass skips the
     * delay step because both lists name the same delay object.
     */
    private void PerformRecall()
    {
        //CHECK FOR VALID CONNECTIONS ETC...//
        if( (mLeftTargetObjectNames == null) || (mRecallButton.isEnabled() == false) )
            return;

        //SEND LIBRARY FOR RECALL//
        cLibrary SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();

        if( SelectedLibrary == null )
        {
            mParentDL5000WindowBase.DisplayThisMessage( mRecallLibraryError, this );
            return;
        }

		SelectiveRecallMechanism( SelectedLibrary, mLeftTargetObjectNames, true );

        if( mRightTargetObjectNames != null )
			SelectiveRecallMechanism( SelectedLibrary, mRightTargetObjectNames, false );

        SetCurrentLibraryPopupState(eLibraryPopupState.HIDDEN); //so pressing of any button home etc closes library
    }

	/**
	 * Cuts the stored data and the target names into pre-amp, delay and processing sections, using
	 * the library's pre-amp type for the data and the channel's type for the names. Each section
	 * is recalled through a temporary LOCAL library. Example: an ANALOGUE_INPUT library on an FX
	 * channel sends data entry 3 to name 2 as delay, and data from 4 to names from 3 as
	 * processing.
	 */
	private void SelectiveRecallMechanism( cLibrary SelectedLibrary, Vector<String> FullPotentialTargetObjectNames, boolean Left )
	{
		//The Number in the library may not be the same as the current pre amp type so a
		//library may have to patched in peices.

		ePreAmpType SelectedChannelPreAmpType = mPreAmpTypeAndDelayNetObject.GetSelectedChannelPreAmpType();
		ePreAmpType SelectedLibraryPreAmpType = mPreAmpTypeAndDelayNetObject.GetSelectedLibraryPreAmpType();

		//First step is to remove the PreAmp from the front of the library
		if( mPreAmpRecallCheckBox.isSelected() )
		{
			// Reached only when both types have a pre-amp and are equal, because the checkbox is
			// otherwise cleared and disabled; this keeps a -1 start out of subList. For
			// ANALOGUE_INPUT, data entries 1 and 2 go to names 1 and 2.
			Vector<cLibrary.cLibraryData> PreAmpSubSectionLibraryData = new Vector<cLibrary.cLibraryData>();
			PreAmpSubSectionLibraryData.addAll( SelectedLibrary.GetData().subList( SelectedLibraryPreAmpType.mPreAmpStart, SelectedLibraryPreAmpType.mDelayStart ) );

		    Vector<String>	PreAmpSubSectionTargetObjectNames = new Vector<String>();
			PreAmpSubSectionTargetObjectNames.addAll(FullPotentialTargetObjectNames.subList( SelectedChannelPreAmpType.mPreAmpStart, SelectedChannelPreAmpType.mDelayStart ));

			cLibrary PreAmpSubSetLibrary = new cLibrary( mLibraryType + " Temp PreAmp SubType Lib", cLibrary.eLibraryLocation.LOCAL, mLibraryType + " Temp PreAmp SubType Lib" );
			PreAmpSubSetLibrary.SetData( PreAmpSubSectionLibraryData );

			mLibraryManager.RecallObjectsFromLibrary( PreAmpSubSetLibrary, PreAmpSubSectionTargetObjectNames  );
		}

		//Second Step is to extract Delay
		if( (SelectedChannelPreAmpType.mHasDelay == true) && (SelectedLibraryPreAmpType.mHasDelay == true) && Left )
		{
			// The delay step needs both sides to have a delay and runs on the left pass only. Its
			// data is rebuilt by CreateDelayMessageData and sent with patch flags marking this
			// channel's bit or bits.
			Vector<cLibrary.cLibraryData> DelaySubSectionLibraryData = new Vector<cLibrary.cLibraryData>(1);
			cLibrary.cLibraryData DelayData = new cLibrary.cLibraryData();

			// Only the first entry of the library's delay section is used, as the single delay
			// entry.
			int DelayDataTemp[] = ((cLibrary.cLibraryData)SelectedLibrary.GetData().subList( SelectedLibraryPreAmpType.mDelayStart, SelectedLibraryPreAmpType.mProcessingSubSectionStart ).get(0)).mData;

			DelayData.mData = CreateDelayMessageData(DelayDataTemp);
			DelayData.mDataLength = DelayData.mData.length;

			DelaySubSectionLibraryData.add( DelayData );

			Vector<cPatchFlags> PatchFlags = new Vector<cPatchFlags>(1);
			PatchFlags.add( GetDelayPatchFlags() );
			
			Vector<String>	DelaySubSectionTargetObjectNames = new Vector<String>();
			DelaySubSectionTargetObjectNames.addAll(FullPotentialTargetObjectNames.subList( SelectedChannelPreAmpType.mDelayStart, SelectedChannelPreAmpType.mProcessingSubSectionStart ));

			cLibrary DelaySubSetLibrary = new cLibrary( mLibraryType + " Temp Delay SubType Lib", cLibrary.eLibraryLocation.LOCAL, mLibraryType + " Temp Delay SubType Lib" );
			DelaySubSetLibrary.SetData( DelaySubSectionLibraryData );

			mLibraryManager.RecallObjectsFromLibrary( DelaySubSetLibrary, DelaySubSectionTargetObjectNames, PatchFlags  );
		}

		//Third Step is to remove the NET OBJECT from the front of the library
		Vector<cLibrary.cLibraryData> ProcessingSubSectionLibraryData = new Vector<cLibrary.cLibraryData>();
		// Data runs from the library's processing start to the end of its data, and names from the
		// channel's processing start to the end of the list. The two ranges can differ in length,
		// for example a library stored from a mono channel recalled onto a stereo left list that
		// carries an extra Stereo Image entry.
		ProcessingSubSectionLibraryData.addAll( SelectedLibrary.GetData().subList( SelectedLibraryPreAmpType.mProcessingSubSectionStart, SelectedLibrary.GetData().size() ) );

		Vector<String>	ProcessingSubSectionTargetObjectNames = new Vector<String>();
		ProcessingSubSectionTargetObjectNames.addAll(FullPotentialTargetObjectNames.subList( SelectedChannelPreAmpType.mProcessingSubSectionStart, FullPotentialTargetObjectNames.size() ));

		cLibrary ProcessingSubSetLibrary = new cLibrary( mLibraryType + " Temp Processing SubType Lib", cLibrary.eLibraryLocation.LOCAL, mLibraryType + " Temp Processing SubType Lib" );
		ProcessingSubSetLibrary.SetData( ProcessingSubSectionLibraryData );

		mLibraryManager.RecallObjectsFromLibrary( ProcessingSubSetLibrary, ProcessingSubSectionTargetObjectNames );
	}

    /**
     * Returns true only when an add request was sent, which tells cAddLibraryListener to clear the
     * name field. Every error path returns false and keeps the typed name.
     */
    private boolean PerformAdd()
    {
        if( (mLeftTargetObjectNames == null) || (mStoreNewButton.isEnabled() == false) )
            return false;

        String NewName = mAddLibraryNameTextField.getText();

        //GENERATE ERROR FOR EMPTY ADD//
        if( NewName.equals("") )
        {
            mParentDL5000WindowBase.DisplayThisMessage( mStoreNewLibraryNoNameError, this );
            return false;
        }

        //LOOK FOR EXISTING NAME//
        Vector<cLibrary> SBCLibraries = mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType);
        // The name clash is checked only against local libraries, since new libraries are always
        // created as LOCAL. A clash turns into an overwrite confirmation instead of an add.
        for( cLibrary library : SBCLibraries )
        {
            if( library.GetName().equals(NewName) )
            {
                // Switching to the local list first puts the clashing library in the list box so
                // it can be selected. A confirmed overwrite then acts on whatever is selected at
                // that moment.
                SetCurrentLibraryList(eLibraryListState.SBC); //must be before SelectLibraryByName
                SelectLibraryByName(library); //must be before CreateConfirmOverwriteMessage
                CreateConfirmOverwriteMessage(library);
                mParentDL5000WindowBase.DisplayThisMessage( mOverwriteLibraryConfirmation, this );
                return false;
            }
        }

		//MEMORY ERROR//
		if( !mLibraryManager.GetLocalLibraryMemoryFree() )
		{
            mParentDL5000WindowBase.DisplayThisMessage( mOutOfMemoryError, this );
            return false;			
		}

        //ACTUALLY ADD//
        ActionAdd(NewName);

        return true;
    }

    /**
     * Stores only the left targets, with a patch flag vector the same length as that list.
     * mSelectThisLibraryByName makes the refresh that follows select the new entry.
     */
    private void ActionAdd(String NewName)
    {
        mSelectThisLibraryByName = NewName;
        mLibraryManager.AddObjectsToLibrary( new cLibrary( NewName, cLibrary.eLibraryLocation.LOCAL, mLibraryType ),
                                                          mLeftTargetObjectNames, GetChannelPatchFlags() );
        SetCurrentLibraryList(eLibraryListState.SBC);
    }

    /**
     * Reached from the confirmation with return flag 0. It repeats the button handler's checks and
     * does nothing for a factory library.
     */
    private void PerformOverwrite() //CONFIRM VIA MESSAGE PANNEL
    {
        if( (mLeftTargetObjectNames == null) || (mOverwriteButton.isEnabled() == false) )
            return;

        cLibrary SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();

        if( SelectedLibrary == null )
        {
            mParentDL5000WindowBase.DisplayThisMessage( mOverwriteLibraryError, this );
            return;
        }

        // Factory libraries are never written; this returns without showing a message.
        if( SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY )
            return;

        mSelectThisLibraryByName = SelectedLibrary.GetName();
        mLibraryManager.UpdateObjectsInLibrary( SelectedLibrary, mLeftTargetObjectNames, GetChannelPatchFlags() );
    }

    /**
     * Runs on the EDT, posted by cLibrarysChangedListener, and reloads only the local and USB
     * lists. It selects a pending name from add or overwrite if it is found among local libraries,
     * otherwise the current selection. The list itself is rebuilt in a further posted task that
     * first checks the window has not been destroyed.
     */
    private void RefreshLibraryLists() //When user/sbc list changes see if it was US
    {
        if( mLibraryManager == null )
            return;

        mSBCLibraries = ciLiveUtilityMethods.SortLibraryVector( mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType) );
        mUSBLibraries = ciLiveUtilityMethods.SortLibraryVector( mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.USB, mLibraryType) );

        // A pending name is searched only in the local list, where adds and overwrites happen. A
        // null name finds nothing.
        cLibrary SelectedLibrary = FindLibraryByName( mSBCLibraries, mSelectThisLibraryByName );

        if( mSelectThisLibraryByName != null )
            mSelectThisLibraryByName = null;

        if( SelectedLibrary == null )
            SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();

        final cLibrary fSelectedLibrary = SelectedLibrary;

        //This refresh MUST be done on the EDT thread
        SwingUtilities.invokeLater( new Runnable()
        {
            public void run()
            {
                if(cAllLibraryWin.this.HaveWeBeenDestroyedYet() == true )
                    return;

                cAllLibraryWin.this.SetCurrentLibraryList( cAllLibraryWin.this.mCurrentListState ); //probably overkill but fine
                cAllLibraryWin.this.SelectLibraryByName( fSelectedLibrary );
            }
        } );
    }

    /**
     * The four error panels only need to close, so they stop here. Only the overwrite confirmation
     * leads to action, and any other message goes to the base class.
     */
    @Override
    public void ActOnMessageReturn( iPopupMessage Message, int ReturnFlag )
    {
        //GENERIC ERROR MESSAGE POP DOWNS//
        if( (Message == mRecallLibraryError) || (Message == mOverwriteLibraryError) )
        {
            
        }
        else if( Message == mOverwriteLibraryConfirmation )
        {
            OverwriteAction(ReturnFlag);
        }
        else if( (Message == mStoreNewLibraryNoNameError) || (Message == mOutOfMemoryError) )
        {
            
        }
        else
        {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    /**
     * Flag 0 is the first option, "Overwrite <name>", and 1 is Cancel. Any flag re-enables the
     * list box that was disabled while the confirmation was up.
     */
    private void OverwriteAction(int ReturnFlag)
    {
        switch( ReturnFlag )
        {
            case 0:
                PerformOverwrite();
                break;

            case 1: //Cancel
                break;
        }

        mLibraryListBox.setEnabled(true);
    }

    /**
     * A fresh panel is built each time so its title option and text name the library. A null
     * library gives an empty name.
     */
    private void CreateConfirmOverwriteMessage(cLibrary SelectedLibrary)
    {
        String LibraryName = "";
        if( SelectedLibrary != null )
            LibraryName = SelectedLibrary.GetName();

        String[] OverwriteConfirmationOptions = {"Overwrite "+LibraryName, "Cancel"};
        mOverwriteLibraryConfirmation = new cMessagePanel(mParentDL5000WindowBase,
            "Overwrite Library Confirmation", ""+LibraryName+" old settings will be lost.",
            cMessagePanel.eMessageType.CUSTOM_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON,
            OverwriteConfirmationOptions, mLiveManager);
    }

    /**
     * Maps a library location to the vector held for it here; LOCAL maps to the SBC vector.
     */
    private Vector<cLibrary> GetLibrariesVector( cLibrary.eLibraryLocation Location )
    {
        switch( Location )
        {
            case FACTORY: return mFactoryLibraries;
            case LOCAL: return mSBCLibraries;
            case USB: return mUSBLibraries;

            default: return null;
        }
    }

    /**
     * Matches by name within the vector for the library's own location, because the remembered
     * reference may come from an older copy of the list. The matching element from the current
     * vector is selected and returned.
     */
    private cLibrary SelectLibraryByName(cLibrary SelectedLibrary)
    {
        if (SelectedLibrary != null)
        {
            //Done by value so need to find it in the current vector
            for (cLibrary Library : GetLibrariesVector(SelectedLibrary.GetLibraryLocation()))
            {
                if (Library.GetName().equals(SelectedLibrary.GetName()))
                {
                    mLibraryListBox.setSelectedValue(Library, true);
                    return Library;
                }
            }
        }

        // With no match or a null argument the first row is selected and null is returned, so
        // SetCurrentLibraryList keeps its remembered library.
        mLibraryListBox.SetSelectedIndex(0);
        return null;
    }

    /**
     * On a real switch, saves the outgoing list's selection and moves the arrow icon. Switching to
     * the current list skips that and simply reloads, which RefreshLibraryLists uses. The list box
     * then gets the new vector, and on a non-empty list the remembered library is reselected by
     * name.
     */
    private void SetCurrentLibraryList(eLibraryListState NewListState)
    {
        switch(NewListState)
        {
            case FACTORY:
                switch( mCurrentListState )
                {
                    case SBC:
                        mSelectedSBCLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
                        mSBCButton.SetIconVisible(false);
                        mFactoryButton.SetIconVisible(true);
                        break;
                        
                    case USB:
                        mSelectedUSBLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
                        mUSBButton.SetIconVisible(false);
                        mFactoryButton.SetIconVisible(true);
                        break;
                }

                mLibraryListBox.RefreshDataInModel(mFactoryLibraries);
                if( (mFactoryLibraries != null) && (mFactoryLibraries.size() > 0) )
                {
                    cLibrary FoundLibrary = SelectLibraryByName(mSelectedFactoryLibrary);
                    if (FoundLibrary != null)
                        mSelectedFactoryLibrary = FoundLibrary;
                }
                break;

            case SBC:
                switch( mCurrentListState )
                {
                    case FACTORY:
                        mSelectedFactoryLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
                        mFactoryButton.SetIconVisible(false);
                        mSBCButton.SetIconVisible(true);
                        break;

                    case USB:
                        mSelectedUSBLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
                        mUSBButton.SetIconVisible(false);
                        mSBCButton.SetIconVisible(true);
                        break;
                }

                mLibraryListBox.RefreshDataInModel(mSBCLibraries);
                if( (mSBCLibraries != null) && (mSBCLibraries.size() > 0) )
                {
                    cLibrary FoundLibrary = SelectLibraryByName(mSelectedSBCLibrary);
                    if (FoundLibrary != null)
                        mSelectedSBCLibrary = FoundLibrary;
                }
                break;

            case USB:
                switch( mCurrentListState )
                {
                    case FACTORY:
                        mSelectedFactoryLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
                        mFactoryButton.SetIconVisible(false);
                        mUSBButton.SetIconVisible(true);
                        break;

                    case SBC:
                        mSelectedSBCLibrary = (cLibrary)mLibraryListBox.getSelectedValue();
                        mSBCButton.SetIconVisible(false);
                        mUSBButton.SetIconVisible(true);
                        break;
                }

                mLibraryListBox.RefreshDataInModel(mUSBLibraries);
                if( (mUSBLibraries != null) && (mUSBLibraries.size() > 0) )
                {
                    cLibrary FoundLibrary = SelectLibraryByName(mSelectedUSBLibrary);
                    if (FoundLibrary != null)
                        mSelectedUSBLibrary = FoundLibrary;
                }
                break;
        }
        // Updated only after the inner switches, which needed the old state to know whose
        // selection to save.
        mCurrentListState = NewListState;

        ResetEnabledStatus(); //Above will cause the library selection listener to get selected item and set overwrite button
    }

    /**
     * Side effects happen only between a hidden state and DISPLAYING. Showing connects the list
     * box as a controller, shows the popup and turns the switch on. Hiding reverses that and also
     * closes the name keyboard. Moving between the two hidden states only updates the field, which
     * is assigned again after the switch in every case.
     */
    protected void SetCurrentLibraryPopupState(eLibraryPopupState NewLibraryPopupState)
    {
        switch( mCurrentPopupState )
        {
            case HIDDEN:
            case HIDDEN_AND_SHOULD_REDISPLAY:
                switch( NewLibraryPopupState )
                {
                    case DISPLAYING:
                        //DO THE ACTUAL POP UP HERE//
                        ConnectThisController(mLibraryListBox);
                        mTriggeredPopup.ShowPopup();
                        mDisplayLibrariesButton.SetSwitchState( cGUICompileTimeConst.eSwitchState.ON );
                        mCurrentPopupState = NewLibraryPopupState;
                        break;

                    default: //Catch all state changes not handled by specific cases
                        mCurrentPopupState = NewLibraryPopupState;
                }
                break;

            case DISPLAYING:
                switch( NewLibraryPopupState )
                {
                    case HIDDEN:
                    case HIDDEN_AND_SHOULD_REDISPLAY:
                        DisconnectOurControllers(false);

                        mTriggeredPopup.HidePopup();
                        mDisplayLibrariesButton.SetSwitchState( cGUICompileTimeConst.eSwitchState.OFF );
                        mAddLibraryNameTextField.CloseKeyboard();

                        mCurrentPopupState = NewLibraryPopupState;
                        break;

                    default: //Catch all state changes not handled by specific cases
                        mCurrentPopupState = NewLibraryPopupState;
                }
                break;
        }

        mCurrentPopupState = NewLibraryPopupState;
    }

    /**
     * A shown popup is marked for redisplay rather than plain hidden, so paint brings it back once
     * this window is painted again.
     */
    @Override
    public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
    {
        if( mCurrentPopupState == eLibraryPopupState.DISPLAYING )
        {
            SetCurrentLibraryPopupState(eLibraryPopupState.HIDDEN_AND_SHOULD_REDISPLAY);
        }

        super.AboutToHidePopups(DiscardPopupTyes);
    }

    @Override
    public void paint(Graphics g)
    {
        // Only HIDDEN_AND_SHOULD_REDISPLAY triggers a show here, so ordinary repaints do nothing
        // extra.
        super.paint(g);

        //Redisplay the popup once we are painted again after it was hidden
        if( mCurrentPopupState == eLibraryPopupState.HIDDEN_AND_SHOULD_REDISPLAY )
            SetCurrentLibraryPopupState(eLibraryPopupState.DISPLAYING);
    }

    /**
     * Returns the first exact, case-sensitive name match. A null list or null name returns null.
     */
    private cLibrary FindLibraryByName(Vector<cLibrary> Libraries, String LibraryName)
    {
        if( ( Libraries != null ) && ( LibraryName != null ) )
        {
            for( ListIterator Iterator = Libraries.listIterator(); Iterator.hasNext(); )
            {
                cLibrary library = (cLibrary) Iterator.next();
                if( library.GetName().equals(LibraryName) )
                {
                    return library;
                }
            }
        }

        return null;
    }

    /**
     * Gives one entry per left target: null everywhere except the delay index, which gets this
     * channel's delay flags. For ANALOGUE_INPUT, index 3 holds the flags. A MONITOR channel, which
     * has no delay, gets a null vector instead.
     */
    private Vector<cPatchFlags> GetChannelPatchFlags()
    {
        Vector<cPatchFlags> PatchFlags = null;
		ePreAmpType SelectedChannelPreAmpType = mPreAmpTypeAndDelayNetObject.GetSelectedChannelPreAmpType();

        if( SelectedChannelPreAmpType != ePreAmpType.MONITOR )
        {
            PatchFlags = new Vector<cPatchFlags>(mLeftTargetObjectNames.size());
            for( int i = 0; i < mLeftTargetObjectNames.size(); i++ )
            {
                if( i == SelectedChannelPreAmpType.mDelayStart )
                    PatchFlags.add( GetDelayPatchFlags() );
                else
                    PatchFlags.add( null );
            }
        }

        return PatchFlags;
    }

	/**
	 * Builds one flag byte per 8 channels with this channel's bit set, plus the next bit for
	 * stereo. Input channel 10 gives byte 1 and bit 2 out of 8 bytes, so byte 1 is 0x04, or 0x0C
	 * in stereo. Mix uses 32 channels, 4 bytes, and the channel number unreduced. Other types give
	 * no bytes.
	 */
	private cPatchFlags GetDelayPatchFlags()
	{
		cPatchFlags Flags = new cPatchFlags();

		int NumChannels=0;
		int ChannelNumber = mChannelNumber;
		if( mLibraryType == "Input" )
		{
			NumChannels=64;
			ChannelNumber = mChannelNumber%64;
		}
		else if( mLibraryType == "Mix" )
		{
			NumChannels=32;
		}

		// Channel 13 gives byte 1, bit 5; channel 7 gives byte 0, bit 7.
		int ByteNum = ChannelNumber / 8;
		int BitNum = ChannelNumber %8;
		int NumberOfFlagBytes = (int)Math.ceil( NumChannels/8.0 );

		for( int i=0;i<NumberOfFlagBytes; i++ )
		{
			if( i != ByteNum )
			{
				Flags.AppendFlag(0);
			}
			else
			{
				int Byte = 0|(1<<BitNum);

				if( mStereo )
					Byte |= (1<<(BitNum+1));

				Flags.AppendFlag(Byte);
			}
		}

		return Flags;
	}	

	/**
	 * Converts a stored delay entry into a fixed 12-value version 3 layout: version, channel
	 * count, current units, temperature as high then low byte, the no-mute value, then the stored
	 * value pair and bypass, written twice.
	 */
	private int[] CreateDelayMessageData( int[] DelayData )
	{
		int NewDelayDataLength=12;

		// The stored version decides where the value pair sits. Versions 2 and 3 shift it one
		// place later than version 1, only version 3 carries a bypass, and an unknown version
		// leaves the pair and bypass at 0.
		int DelayVersion = DelayData[0];
		int NumberOfChannels=0;
		if( mLibraryType == "Input" )
			NumberOfChannels=64;
		else if( mLibraryType == "Mix" )
			NumberOfChannels=32;

		int DelayValue[] = new int[2];
		int DelayBypass = 0;
		switch( DelayVersion )
		{
			case 1:
				DelayValue[0] = DelayData[5];
				DelayValue[1] = DelayData[6];
				break;
			case 2:
				DelayValue[0] = DelayData[6];
				DelayValue[1] = DelayData[7];
				break;
			case 3:
				DelayValue[0] = DelayData[6];
				DelayValue[1] = DelayData[7];
				DelayBypass = DelayData[8];
				break;				
		}

		int NewDelayData[] = new int[NewDelayDataLength];

		int OffSet=0;
		NewDelayData[OffSet++] = 3; //version
		NewDelayData[OffSet++] = NumberOfChannels;
        NewDelayData[OffSet++] = mPreAmpTypeAndDelayNetObject.GetDelayUnits();
        // A temperature of 0x0123 is written as 0x01 followed by 0x23.
        NewDelayData[OffSet++] = (mPreAmpTypeAndDelayNetObject.GetDelayTemperature()&0xff00)>>8;
        NewDelayData[OffSet++] = (mPreAmpTypeAndDelayNetObject.GetDelayTemperature()&0x00ff);
        NewDelayData[OffSet++] = mPreAmpTypeAndDelayNetObject.GetDelayMute();

        NewDelayData[OffSet++] = DelayValue[0];
        NewDelayData[OffSet++] = DelayValue[1];
		NewDelayData[OffSet++] = DelayBypass;

        NewDelayData[OffSet++] = DelayValue[0];
        NewDelayData[OffSet++] = DelayValue[1];
		NewDelayData[OffSet++] = DelayBypass;

		return NewDelayData;
	}
	

    //LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//LISTENERS//
    private class cFactoryUserLibraryListListener extends MouseAdapter
    {
        /**
         * Switches only when the pressed button belongs to a different list, so a repeated press
         * does not save and reload the same list.
         */
        @Override
        public void mousePressed(MouseEvent e)
        {
            if(e.getSource() == mFactoryButton.GetButton() )
            {
                if( mCurrentListState != eLibraryListState.FACTORY )
                    SetCurrentLibraryList(eLibraryListState.FACTORY);
            }
            else if(e.getSource() == mSBCButton.GetButton() )
            {
                if( mCurrentListState != eLibraryListState.SBC )
                    SetCurrentLibraryList(eLibraryListState.SBC);
            }
            else if(e.getSource() == mUSBButton.GetButton() )
            {
                if( mCurrentListState != eLibraryListState.USB )
                    SetCurrentLibraryList(eLibraryListState.USB);
            }
        }
    }

    /**
     * Attached to the name field's Enter event. Clearing the field only on success lets the user
     * correct a name after an error or cancel.
     */
    public class cAddLibraryListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
			if( PerformAdd() )
			{
	            mAddLibraryNameTextField.SetText("");
			}
        }
    }

    /**
     * Handles releases on the three action buttons and does nothing until targets exist. Store New
     * only opens the name keyboard, and the add happens on Enter. Overwrite disables the list and
     * asks for confirmation before anything is written.
     */
    private class cLibraryPanelTransitionMouseAdapter extends MouseAdapter
    {
        @Override
        public void mouseReleased(MouseEvent e)
        {
            if( mLeftTargetObjectNames == null )
                return;

            if( (e.getSource() == mStoreNewButton) && (mStoreNewButton.isEnabled() == true) )
            {
                mAddLibraryNameTextField.SpawnKeyboard();
            }
            else if( e.getSource() == mRecallButton )
            {
                PerformRecall();
            }
            else if(e.getSource() == mOverwriteButton )
            {
                cLibrary SelectedLibrary = (cLibrary)mLibraryListBox.getSelectedValue();

                if( SelectedLibrary == null )
                {
                    mParentDL5000WindowBase.DisplayThisMessage( mOverwriteLibraryError, cAllLibraryWin.this );
                    return;
                }

                if( SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY )
                    return;

                mLibraryListBox.setEnabled(false);
                CreateConfirmOverwriteMessage(SelectedLibrary);
                mParentDL5000WindowBase.DisplayThisMessage( mOverwriteLibraryConfirmation, cAllLibraryWin.this );
            }

            // Runs after every release, whichever button, calling DisconnectThisController for the
            // list box, the counterpart of the ConnectThisController call made when the popup is
            // shown.
            DisconnectThisController( mLibraryListBox );
        }
    }

    /**
     * A press while DISPLAYING or HIDDEN_AND_SHOULD_REDISPLAY leads to HIDDEN, so a pending
     * redisplay is cancelled as well.
     */
    private class cLibrarysListener extends MouseAdapter
    {
        @Override
        public void mousePressed(MouseEvent e)
        {
            //Mouse listeners called on EDT thread, so simply display panel by reverse visibility//
            if( e.getSource() == mDisplayLibrariesButton )
            {
                if( mCurrentPopupState == eLibraryPopupState.HIDDEN )
                    SetCurrentLibraryPopupState(eLibraryPopupState.DISPLAYING);
                else
                    SetCurrentLibraryPopupState(eLibraryPopupState.HIDDEN);
            }
        }
    }

    /**
     * Skips intermediate adjusting events, so button state and library type update once per
     * settled selection.
     */
    private class cLibraryListSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            if( e.getValueIsAdjusting() == false )
                ResetEnabledStatus();
        }
    }

    /**
     * Only posts the refresh; RefreshLibraryLists then posts the list rebuild itself, so two EDT
     * hops separate the change from the visible list.
     */
    private class cLibrarysChangedListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            //Library updates occur on IO threads, so do a library refresh on the EDT thread at an appropriate time//
            SwingUtilities.invokeLater( new Runnable()
            {
                public void run()
                {
                    cAllLibraryWin.this.RefreshLibraryLists();
                }
            } );
        }
    }

	private class cAudioSourceDetailsChangeListener implements ChangeListener
	{
		//Called back on iliveManager threads
		private cAudioSourceDetailsChangeListener() { super(); }

		@Override
		public void stateChanged(ChangeEvent e)
		{
			// An audio source change can alter the pre-amp type, so the same channel's target
			// lists are rebuilt on the EDT thread.
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					if( cAllLibraryWin.this.HaveWeBeenDestroyedYet() == true )
						return;

					// With mChannelNumber still -1, ChannelChanged returns at once, so source
					// changes before the first channel selection have no effect.
					ChannelChanged(mChannelNumber, mStereo);
				}
			} );
		}
	}

	/**
	 * Network object at index 0 of every target list. On a status request it replies with the
	 * channel pre-amp type's ordinal, and SetCurrentLibrary reads a library's first stored value
	 * back as that ordinal. It receives delay temperature, units and no-mute values through links,
	 * works out the channel type and audio object paths, and decides whether pre-amp recall is
	 * allowed.
	 */
	private class cPreAmpTypeAndDelayNetObject extends cNetObject
	{
		private int mDelayTemperature;
		private int mDelayUnits;
	    private int mNoMuteDelay;

		private String mLHSAudioObjectPath;
		private String mRHSAudioObjectPath;
		private ePreAmpType mSelectedChannelPreAmpType;
		private ePreAmpType mSelectedLibraryPreAmpType;

		private boolean mPreAmpAllowed;

		public cPreAmpTypeAndDelayNetObject( cAHNet AHNet, String ObjectName, iTraceManager TraceManager )
		{
			super( AHNet, ObjectName, cDelayMuteNetObjectMess.DELAY_MUTE_NETOBJECT_NUMBER_OF_PARAMETERS, false, TraceManager );

			mLHSAudioObjectPath = "";
			mRHSAudioObjectPath = "";
			// Both types start as MONITOR, which has no pre-amp, so the checkbox stays off until a
			// channel and a library are set.
			mSelectedChannelPreAmpType = ePreAmpType.MONITOR;
			mSelectedLibraryPreAmpType = ePreAmpType.MONITOR;

			CreateAssignments();
		}

		/**
		 * Reads the first value of the library's first data entry as an ePreAmpType ordinal, so 1
		 * gives ANALOGUE_INPUT. No selection counts as MUTED.
		 */
		public void SetCurrentLibrary( cLibrary SelectedLibrary )
		{
			if( SelectedLibrary == null )
			{
				mSelectedLibraryPreAmpType = ePreAmpType.MUTED;
			}
			else
			{
				mSelectedLibraryPreAmpType = ePreAmpType.values()[((cLibrary.cLibraryData)SelectedLibrary.GetData().firstElement()).mData[0]];
			}

			SetPreAmpAllowed();
		}

		/**
		 * Sets the channel type from the left source. IO card sources map by card type id and
		 * supply the audio object path. A fitted FX card gives FX. Remote sources give
		 * ANALOGUE_INPUT when they come from the expander local inputs, REMOTE when the card is
		 * fitted, and MUTED otherwise. No channel and Mix monitor strips give MONITOR.
		 */
		public void SetChannelAudioSource()
		{
			if( mChannelNumber == -1 )
			{
				mSelectedChannelPreAmpType = ePreAmpType.MONITOR;
				mLHSAudioObjectPath = "";
				mRHSAudioObjectPath = "";
			}
			else if( (mLibraryType == "Mix") && mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber).IsMonitorType() )
			{
				mSelectedChannelPreAmpType = ePreAmpType.MONITOR;
				mLHSAudioObjectPath = "";
				mRHSAudioObjectPath = "";
			}
			else
			{
				cAudioSourceDetails LHSAudioSourceDetails=null;
				cAudioSourceDetails RHSAudioSourceDetails=null;
				cAudioSource LHSAudioSource=null;

				if( mLibraryType == "Input" )
				{
					LHSAudioSourceDetails = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails( mChannelNumber );
					LHSAudioSource = mLiveManager.GetChannelMapperDiscoveryManager().GetInputChannelSource( mChannelNumber );
				}
				else if( mLibraryType == "Mix" )
				{
					LHSAudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails( mChannelNumber );
					LHSAudioSource = mLiveManager.GetChannelMapperDiscovery().GetExternalInputSource( mChannelNumber );
				}

				if( mStereo )
				{
					if( mLibraryType == "Input" )
						RHSAudioSourceDetails = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails( mChannelNumber+1 );
					else if( mLibraryType == "Mix" )
						RHSAudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails( mChannelNumber+1 );
				}

				if( LHSAudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
				{
					mLHSAudioObjectPath = ((cInputAudioSourceIOCardDetails)LHSAudioSourceDetails).GetAudioObjectPath();

					//Map the card type id to the pre amp type
					switch( ((cInputAudioSourceIOCardDetails)LHSAudioSourceDetails).GetCardTypeId() )
					{
						case 3:
							mSelectedChannelPreAmpType = ePreAmpType.DIGITAL_INPUT;
							break;

						case 11:
						case 38:
						case 40:
							mSelectedChannelPreAmpType = ePreAmpType.ANALOGUE_INPUT;
							break;

						case 41:
						case 46:
						case 251:
							mSelectedChannelPreAmpType = ePreAmpType.T_SERIES_SURFACE_INPUT;
							break;

						// Any card id not listed gives MUTED, which keeps the delay and processing
						// sections but has no pre-amp.
						default: mSelectedChannelPreAmpType = ePreAmpType.MUTED; break;
					}
				}
				else if( (LHSAudioSourceDetails instanceof cAudioSourceFXCardDetails) && LHSAudioSourceDetails.GetIsAppropriateCardFitted() )
				{
					mSelectedChannelPreAmpType = ePreAmpType.FX;
					mLHSAudioObjectPath = "";
				}
				else if( LHSAudioSourceDetails instanceof cAudioSourceRemoteDetails )
				{
					if( ciLiveUtilityMethods.FromExpanderLocalInputs( mLiveManager, LHSAudioSource ) == true )
					{
						String NetObjectName;
						int ChannelNumber;

						// Sources 0 to 31 are inputs 1 to 32 of the first expander; from 32 on,
						// numbering restarts at 1 on the second, so source 32 becomes "Expander 2
						// Audio Input 01".
						if( LHSAudioSource.mNumber <= 31 )
						{
							NetObjectName = "Expander 1 Audio Input %02d";
							ChannelNumber = LHSAudioSource.mNumber + 1;
						}
						else
						{
							NetObjectName = "Expander 2 Audio Input %02d";
							ChannelNumber = LHSAudioSource.mNumber - 31;
						}
						mLHSAudioObjectPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( NetObjectName, ChannelNumber );
						mSelectedChannelPreAmpType = ePreAmpType.ANALOGUE_INPUT;
					}
					else if( LHSAudioSourceDetails.GetIsAppropriateCardFitted() )
					{
						mSelectedChannelPreAmpType = ePreAmpType.REMOTE;
						mLHSAudioObjectPath = "";
					}
					else
					{
						mSelectedChannelPreAmpType = ePreAmpType.MUTED;
						mLHSAudioObjectPath = "";
					}
				}
				else
				{
					mSelectedChannelPreAmpType = ePreAmpType.MUTED;
					mLHSAudioObjectPath = "";
				}

				// The right side supplies only a path, and only for an IO card; the type always
				// comes from the left source.
				if( RHSAudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
				{
					mRHSAudioObjectPath = ((cInputAudioSourceIOCardDetails)RHSAudioSourceDetails).GetAudioObjectPath();
				}
				else
				{
					mRHSAudioObjectPath = "";
				}
			}

			SetPreAmpAllowed();
		}

		/**
		 * Pre-amp recall needs both sides to have a pre-amp and to be the same type, because
		 * SelectiveRecallMechanism cuts data and names with each side's own indices.
		 * ANALOGUE_INPUT data, with two pre-amp entries, against a T_SERIES_SURFACE_INPUT channel,
		 * with one, is refused.
		 */
		private void SetPreAmpAllowed()
		{
			mPreAmpAllowed = mSelectedChannelPreAmpType.mHasPreAmp && mSelectedLibraryPreAmpType.mHasPreAmp && (mSelectedChannelPreAmpType == mSelectedLibraryPreAmpType);
			SetCheckBox();
		}

		/**
		 * Clearing the tick as well as disabling stops an earlier tick from carrying a disallowed
		 * pre-amp recall.
		 */
		private void SetCheckBox()
		{
			if( mPreAmpAllowed )
			{
				mPreAmpRecallCheckBox.setEnabled(true);
			}
			else
			{
				mPreAmpRecallCheckBox.setEnabled(false);
				mPreAmpRecallCheckBox.setSelected(false);
			}
		}

		public ePreAmpType GetSelectedChannelPreAmpType() { return mSelectedChannelPreAmpType; }
		public ePreAmpType GetSelectedLibraryPreAmpType() { return mSelectedLibraryPreAmpType; }
		public String GetLHSAudioObjectPath() { return mLHSAudioObjectPath; }
		public String GetRHSAudioObjectPath() { return mRHSAudioObjectPath; }

		public int GetDelayTemperature() { return mDelayTemperature; }
		public int GetDelayUnits() { return mDelayUnits; }
		public int GetDelayMute() { return mNoMuteDelay; }

		/**
		 * Registers links whose source is a parameter of a stage box delay object and whose
		 * destination is this object's 0x8000, 0x8001 or 0x8002 parameter, which EntrypointMessage
		 * stores as temperature, units and no-mute value. The first link always uses Input Delay;
		 * the others use Input Delay or Mix Delay by library type. Paths use the host name
		 * resolved in the constructor.
		 */
		private void CreateAssignments()
		{
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			// Source 0x8001 feeds destination 0x8000 here, while the next link feeds 0x8001 from
			// 0x8000, so the numbers are crossed between source and destination.
			ParameterLinkingCommand.mSourceParameter = 0x8001;
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Input Delay";
			ParameterLinkingCommand.mDestinationPath =  GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false  );

			if( mLibraryType == "Input" )
			{
				ParameterLinkingCommand.mSourceParameter = 0x8000;
				ParameterLinkingCommand.mDestinationParameter = 0x8001;
				ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Input Delay";
				ParameterLinkingCommand.mDestinationPath =  GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 0xff;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false  );

				ParameterLinkingCommand.mSourceParameter = cDelayMuteNetObjectMess.M_NO_MUTE_WHEN_DELAY_CHANGED;
				ParameterLinkingCommand.mDestinationParameter = cDelayMuteNetObjectMess.M_NO_MUTE_WHEN_DELAY_CHANGED;
				ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Input Delay";
				ParameterLinkingCommand.mDestinationPath =  GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 0xff;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false  );
			}
			else if( mLibraryType == "Mix" )
			{
				ParameterLinkingCommand.mSourceParameter = 0x8000;
				ParameterLinkingCommand.mDestinationParameter = 0x8001;
				ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Mix Delay";
				ParameterLinkingCommand.mDestinationPath =  GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 0xff;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false  );

				ParameterLinkingCommand.mSourceParameter = cDelayMuteNetObjectMess.M_NO_MUTE_WHEN_DELAY_CHANGED;
				ParameterLinkingCommand.mDestinationParameter = cDelayMuteNetObjectMess.M_NO_MUTE_WHEN_DELAY_CHANGED;
				ParameterLinkingCommand.mSourcePath = mStageBoxHostName + "Mix Delay";
				ParameterLinkingCommand.mDestinationPath =  GetObjectName();
				ParameterLinkingCommand.mSyncToSource = 0xff;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false  );
			}
		}

		//Handlers
		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
            // Method 10 is accepted and ignored. Method 11 is answered with method 2 carrying one
            // byte, the channel type ordinal, sent back to the sender on the same connection. The
            // three parameter methods store values for CreateDelayMessageData, and anything else
            // goes to the base class.
            switch( Message.mMethod )
            {
				case 10:
					break;

				case 11:
					//Reply to a status request with the channel pre amp type
					mMessage.mConnectionId = Message.mConnectionId;
					mMessage.mDestination = Message.mSource;
					mMessage.mMethod = 2;
					mMessage.SetLength(1);
					mMessage.SetDataBufferBYTE(mSelectedChannelPreAmpType.ordinal(), 0);
					mAHNet.GetSyscall().SyscallSendMessage(mMessage);
					break;

				case 0x8000:
					// Read as a signed word, unlike the unsigned bytes read for units and the
					// no-mute value.
					mDelayTemperature = Message.GetDataBufferSWORD(0);
					break;

				case 0x8001:
					mDelayUnits = Message.GetDataBufferUBYTE(0);
					break;

				case cDelayMuteNetObjectMess.M_NO_MUTE_WHEN_DELAY_CHANGED:
					mNoMuteDelay = Message.GetDataBufferUBYTE(0);
					break;

               default: super.EntrypointMessage(Message);
            }
		}
	}
}
