package com.galderex.dl5000systemmanager;

import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cJWidthControl;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoImageMess;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cCardManager;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import javax.swing.Box;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cNoInformDefaultMomentarySwitchModelDrv;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.OverlayLayout;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cUserProfile;
import javax.swing.BorderFactory;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import javax.swing.SwingConstants;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cAudioTarget;
import java.awt.Graphics;
import java.util.ArrayList;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cAudioSourceFXCardDetails;
import com.galderex.ilive.ciLiveIdentity;
import javax.swing.JComponent;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import java.util.Vector;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cLCDBacklightColours.eLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import javax.swing.JComboBox;

/**
 * 
Panel containing Hpf Pre-Amp driver window GUI components.
*
*/
public class cHPFPreAmpDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent
{
	public static final boolean DR_TRACE = true;
	
	/**
	 * Life cycle of the split channel-list popup. DISPLAYING is set when the List button opens it.
	 * HIDDEN_AND_SHOULD_REDISPLAY is set when AboutToHidePopups, or a split list that comes back
	 * empty, closes it while it was open; UpdateChannelList, which paint also calls, then reopens
	 * it once the source-use panel is on screen again. HIDDEN means the user closed it or never
	 * opened it.
	 */
	protected static enum eSourcePopupState { HIDDEN, HIDDEN_AND_SHOULD_REDISPLAY, DISPLAYING };
	/**
	 * Starts HIDDEN, so nothing is reopened automatically until the user has opened the list at
	 * least once.
	 */
	protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
	
	private static final String PREAMP_WARNING = "Trim on Surface PreAmp option is active\nAre you sure you want to ";
	/**
	 * Fixed sizes for the source-select strip: each labelled text field panel is 100x70 with a
	 * 100x20 label.
	 */
	private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension( 100, 20 );
	private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension( 100, 70 );
	/**
	 * The 300x85 size is given to both mSourceSelectInnerPanel and mOptionNotFittedPanel, so when
	 * a source is invalid the not-fitted message panel fills the inner panel exactly in place of
	 * the field panels.
	 */
	private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension( 300, 85 );
	private static final String BASE_NAME = "Input ";
	
	private cDL5000SystemManager mDL5000SystemManager;
	private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	/**
	 * Stage box discovery object serving this input channel, looked up again in ChannelSelected.
	 * It may be null; SetRemoteTextfieldRanges and ResetSourceSelectChannelNumbers then disable
	 * the channel number fields, CheckXLRUsedInReturn returns null and
	 * CreateDynamicMicPreAndTrimAssignments does nothing.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryForIPCurrent;
	
	/**
	 * Zero-based input channel; in stereo the right leg is mChannelNumber + 1. Device-side names
	 * and parameters use mChannelNumber % 64 as the position inside a 64-channel bank, and
	 * mChannelNumber / 64 picks the bank, so channel 70 is position 6 of bank 1.
	 */
	private int mChannelNumber;
	/**
	 * True when the window drives a stereo pair; it selects which meters are visible, whether
	 * right-leg links are made and whether a second channel number field is shown.
	 */
	private boolean mStereo;
	
	private cMeterImages mMeterImages;
	private cSwitchImages mSwitchImages;
	private cFontManager mFontManager;
	
	/**
	 * Root container used only by the full-screen layout; it has no layout manager, so each
	 * sub-panel is placed with setLocation inside a fixed 790x508 area.
	 */
	private JPanel mRootJPanel;
	
	private JPanel mSourceSelectPanel;
	private JPanel mSourceSelectInnerPanel;
	
	private JPanel mApplyCancelPanel;
	
	private cJPanelImageBorder mSocketPreAmpPanel;
	private cJPanelImageBorder mStereoImagePanel;
	private cJPanelImageBorder mChannelDigitalAttenPanel;
	private cJPanelImageBorder mHPFPanel;
	private cJPanelImageBorder mChannelSettingsPanel;
	private cJPanelImageBorder mPreAmpOptionPanel;
	
	private static final int NUMBER_OF_USAGE_LABELS = 2;
	private cJPanelImageBorder mSourceUsePanel;
	/**
	 * Two 'Also Patched to' lines. UpdateUsageLabels fills at most two of them from the splits
	 * viewer, and ClearSourceUses resets every entry to a single space first.
	 */
	private cJLabel[] mSourceUses = new cJLabel[NUMBER_OF_USAGE_LABELS];
	
	private cJLabel mTitleLabel;
	private cJLabel mSourceSelectTiteLabel;
	
	/**
	 * Source types offered in the Device combo for this channel; it is replaced in ChannelSelected
	 * and when the source-select options manager reports a change, and each time the combo gets a
	 * new model built from it.
	 */
	private cSourceSelectSources[] mSourceSelectSources;
	
	private cJLabel mOptionNotFittedLabel;
	private JPanel mOptionNotFittedPanel;
	
	private cJLabel mSourceSelectComboLabel;
	/**
	 * Every item is cast to cSourceSelectSources wherever the selection is read, so the combo
	 * model may only hold such objects; expander entries are further cast to
	 * cExpanderRackSourceSelectSources after IsExpander returns true.
	 */
	private cJComboBox mSourceSelectCombo;
	private JPanel mSourceSelectComboPanel;
	
	private cJLabel mSourceSelectSlotCharacterLabel;
	/**
	 * Slot picker paired with the port field. Choosing a slot fires
	 * cSourceSelectSlotCharacterListener, which reinstalls the port field's socket list for that
	 * card through UpdatePortTextfield.
	 */
	private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private JPanel mSourceSelectSlotCharacterPanel;
	
	private cJLabel mSourceSelectPortNumberLabel;
	/**
	 * Port picker whose model is the socket list of the card chosen in the slot field; it starts
	 * with the empty socket set until a card is known.
	 */
	private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private JPanel mSourceSelectPortNumberPanel;
	
	private cJLabel mSourceSelectLeftESChannelNumberLabel;
	/**
	 * Shows a 1-based channel number; for non-expander remote sources the source number written on
	 * Apply is the value minus 1, so a value of 1 means source 0.
	 */
	private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextField;
	private JPanel mSourceSelectLeftESChannelNumberPanel;
	
	private cJLabel mSourceSelectRightESChannelNumberLabel;
	/**
	 * Right-leg counterpart of the left channel number field; it is shown only for stereo and read
	 * only when mStereo is true.
	 */
	private cJGeneralNumberTextField mSourceSelectRightESChannelNumberTextField;
	private JPanel mSourceSelectRightESChannelNumberPanel;
	
	private cJLabel mFXUnitNumberLabel;
	/**
	 * FX rack output picker; its index is written directly as the source number of a
	 * SOURCE_RACK_OUTPUTS source, with index + 1 for the right leg in stereo.
	 */
	private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
	private JPanel mFXUnitNumberPanel;
	
	private cJButton mSourceSelectApplyButton;
	private cJButton mSourceSelectCancelButton;
	
	private cJLabel mSourceLabel;
	
	private cJLabel mDigitalSourceLabel;
	private cJComboBox mDigitalSourceComboBox;
	private JPanel mDigitalSourcePanel;
	
	private cJLabel mSRCBypassLabel;
	private cJLEDLatchingSwitch mSRCBypassLEDSwitch;
	private JPanel mSRCBypassPanel;
	/**
	 * Each cConfirmationSwitchDecorator wraps the switch declared beside it and is the component
	 * placed in the panel, while parameter links target the wrapped switch's object name.
	 */
	private cConfirmationSwitchDecorator mSRCConfirmSwitch;
	
	private cJLabel mFortyEightVoltLabel;
	private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	private JPanel mFortyEightVoltPanel;
	private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	
	private cJLabel mPADLabel;
	private cJLEDLatchingSwitch mPADLEDSwitch;
	private JPanel mPADPanel;
	private cConfirmationSwitchDecorator mPADConfirmSwitch;
	
	private cJLabel mSocketGainLabel;
	/**
	 * Analogue gain field; mouse releases on it pass through the preamp-on-surface check set up in
	 * CreateSocketPreAmpPanelComponents.
	 */
	private cJGainTextField mSocketGainTextField;
	private JPanel mSocketGainPanel;
	/**
	 * Warning shown before a gain edit when preamp-on-surface is off; ActOnMessageReturn
	 * reconnects the gain field when this message returns 0.
	 */
	private cMessagePanel mSocketGainMessagePanel;
	
	private JPanel mSocketSelectSwitchPanel;
	/**
	 * Momentary socket select switch; its enabled state is toggled by SetPreAmpWarning, by its own
	 * mouse handler and by the confirmation in ActOnMessageReturn.
	 */
	private cJMomentarySwitch mSocketSelectSwitch;
	private cJLabel mSocketSelectLabel;
	/**
	 * Warning shown before socket select is used while preamp-on-surface is off; a return of 0
	 * re-enables the switch.
	 */
	private cMessagePanel mSocketSelectMessagePanel;
	
	private JPanel mSceneSafePanel;
	private cJLabel mSceneSafeLabel2;
	/**
	 * Scene safe switch. It is linked to the I/O card scene safe discovery object for the current
	 * source, or to the expander's equivalent for expander inputs.
	 */
	private cJLatchingSwitch mSceneSafeSwitch;	
	
	private JPanel mDualMicABPanel;
	/**
	 * Dual microphone A/B switch; it is only laid out and linked when the analogue card type id is
	 * 38.
	 */
	private cOnOffSwitch mDualMicABSwitch;
	private cJLabel mDualMicABLabel;
	private cConfirmationSwitchDecorator mDualMicABConfirmSwitch;
	private cJLabel mPolarityLabel;
	private cJLEDLatchingSwitch mPolarityLEDSwitch;
	private JPanel mPolarityPanel;
	
	private cJLabel mChannelTrimLabel;
	/**
	 * Digital trim field, linked to the stage box's digital attenuator for this channel whatever
	 * the source type.
	 */
	private cJGainTextField mChannelTrimTextField;
	private JPanel mChannelTrimPanel;

	private JPanel mDigitalAttenSelectSwitchPanel;
	/**
	 * Momentary select switch for the digital attenuator section, linked statically to the stage
	 * box selector manager and to the button interpreter.
	 */
	private cJMomentarySwitch mDigitalAttenSelectSwitch;
	private cJLabel mDigitalAttenSelectLabel;
	
	/**
	 * Three meters exist at once and only their visibility changes with mStereo: the mono meter
	 * alone, or the left and right pair.
	 */
	private cJTickedBarMeter mHPFPreAmpOutMonoChannelMeter;
	private cJTickedBarMeter mHPFPreAmpOutStereoLeftChannelMeter;
	private cJTickedBarMeter mHPFPreAmpOutStereoRightChannelMeter;
	
	private JPanel mMeterPanel;
	
	private cJLabel mNameLabel;
	private cJKeyboardTextField mNameKeyboard;
	private JPanel mNamePanel;
	private cJButton mNameResetButton;
	
	/**
	 * Kept in fields so that RemoveListeners unregisters the very instances AddListeners
	 * registered.
	 */
	private cInputChannelColourChangeListener mInputChannelColourChangeListener;
	private cInputChannelNameChangedListener mInputChannelNameChangedListener;
	private cMixChannelNameChangedListener mMixChannelNameChangedListener;
	
	private cJLabel mColourLabel;
	private cJComboBox mColourComboBox;
	private JPanel mColourPanel;
	
	private cJLabel mPreAmpOptionLabel;
	/**
	 * Preamp-on-surface option. Its state decides whether preamp controls need confirmation
	 * (SetPreAmpWarning) and whether the thumbnail shows gain or trim (ThumbnailComponent).
	 */
	private cOnOffSwitch mPreAmpOnSurface;
	/**
	 * Trim-on-surface option, linked to the same preamp option manager parameter as
	 * mPreAmpOnSurface.
	 */
	private cOnOffSwitch mTrimOnSurface;	
	
	private cJLabel mHPFTitle;
	private cJLabel mHPFInOutLabel;
	private cJLEDLatchingSwitch mHPFInOutLEDSwitch;
	private JPanel mHPFInOutButtonPanel;
	private JPanel mHPFSelectSwitchPanel;
	private cJLabel mHPFSelectLabel;
	private cJMomentarySwitch mHPFSelectSwitch;	
	private cJLabel mFreqLabel;
	private cJFreqTextField mFreqTextField;
	private JPanel mFreqPanel;
	/**
	 * Thumbnail copy of the HPF frequency; CreateStaticHPFAssignments links it to the same
	 * selector parameter as mFreqTextField so both show one value.
	 */
	private cJFreqTextField mThumbnailFreqTextField;

	/**
	 * HPF response graph; its size depends on the full-screen flag and is reset in
	 * FullScreenModeChanged.
	 */
	private cSPlaneParametricWidget mHPFSPlaneParametricWidget;
	private JPanel mGraphPanel;
	
	private cJLabel mStereoImageTitle;
	private cJLabel mStereoModeComboLabel;
	private cJComboBox mStereoModeCombo;
	private JPanel mStereoModeComboPanel;
	private cJLabel mStereoWidthLabel;
	private cJWidthControl mStereoWidthControl;
	private JPanel mStereoWidthPanel;
	
	private JPanel mThumbnailComponentPanel;
	private JPanel mThumnailTopPanel;
	private JPanel mThumnailBottomPanel;
	private cJLabel mThumbnailChannelTrimLabel;
	private cJGainTextField mThumbnailChannelTrimTextField;	
	private JPanel mThumbnailChannelTrimPanel;
	private cJLabel mThumbnailSocketGainLabel;
	private cJGainTextField mThumbnailSocketGainTextField;
	private JPanel mThumbnailSocketGainPanel;
	
	private cJLabel mCardNotFittedLabel;
	
	/**
	 * Reacts to source changes on input channels, mix external inputs, talkback and PAFL external
	 * inputs by rebuilding sources, fields, links and layout.
	 */
	private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
	/**
	 * Reacts to insert return changes, which only need a new dirty check because the already-used
	 * test reads insert return usages.
	 */
	private cInsertChangeListener mInsertChangeListener;
	
	/**
	 * Set by UnlinkPreAmpAndTrim so a later source change does not rebuild links; ChannelSelected
	 * clears it.
	 */
	private boolean mSkipLinkingEvents;
	
	private cJLabel mUnassignedLabel;
	private cJLabel mFXThumbLabel;
	private cJLabel mSurfaceTalkbackLabel;
	/**
	 * Red cross shown beside Apply while CheckXLRUsedInReturn finds the chosen source already in
	 * use as an insert return.
	 */
	private JLabel mAlreadyAssignedIconLabel;
	/**
	 * Text for that usage, built by cAudioSourceDescriptionBuilder; otherwise a single space.
	 */
	private cJLabel mReturnFoundLabel;
	
	/**
	 * Error shown when Enter is pressed on an empty channel name.
	 */
	private cMessagePanel mBlankNameMessage;

	/**
	 * Current sources as last read from the channel mapper; they are the baseline that
	 * TestForDirtyStatus compares the edited fields with. The right source is null for a mono
	 * channel.
	 */
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
	
	/**
	 * Details for the same sources. The left one picks the layout branch (analogue card, digital
	 * card, expander local input or blank) and is checked with instanceof before any cast to
	 * cInputAudioSourceIOCardDetails.
	 */
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
	
	/**
	 * Expander input object path recorded when expander links are created, so a later removal with
	 * 255 uses the same path even if the sources have changed meanwhile. It is null whenever no
	 * expander links are in place.
	 */
	private String mCurrentExpanderPathLeft;
	private String mCurrentExpanderPathRight;

	/**
	 * Colour combo items. The combo is set with setSelectedIndex(colour.ordinal()), so item i must
	 * be the colour whose ordinal is i.
	 */
	private static final cLCDBacklightColours.eLCDBacklightColours BACKLIGHT_COLOURS[] = cIdentity.SELECTABLE_BACKLIGHT_COLOURS;

	/**
	 * Stereo mode combo items. UpdateStereoImageControls maps the selected index back into this
	 * array, so its order must match the combo contents.
	 */
	public static final cStereoImageMess.eStereoImageModes STEREO_MODES[] =
	{
		cStereoImageMess.eStereoImageModes.LEFT_RIGHT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.RIGHT_LEFT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.LEFT_INVERT_RIGHT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.RIGHT_INVERT_LEFT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.MONO_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.LEFT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.RIGHT_STEREO_IMAGE_MODE,
		cStereoImageMess.eStereoImageModes.MID_SIDE_STEREO_IMAGE_MODE
	};
	
	/**
	 * True only while SetSource fills fields programmatically; TestForDirtyStatus returns at once
	 * while it is set, so those changes do not enable Apply or Cancel.
	 */
	private boolean mDisableListeners;
	/**
	 * List/Close toggle that opens and closes the split channel-list popup through
	 * cViewSplitsButtonListener.
	 */
	private cJLatchingSwitch mViewSocketSplitButton;
	/**
	 * Popup that shows mSplitsViewer anchored to mViewSocketSplitButton; it is created last in
	 * CreateSubComponents because it needs that button.
	 */
	private cJTriggeredPopup mChannelListPopup;
	private cSplitSourceChannelListViewer mSplitsViewer;
	/**
	 * Kept so RemoveListeners can unregister it from the source-select options manager.
	 */
	private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;
	
	/**
	 * Order matters here: the sources are read before layout, listeners are added before
	 * SetSource, and links are created last, once every linked control exists.
	 */
	public cHPFPreAmpDrvWin( cDL5000WindowBase Parent,  int ChannelNumber, boolean Stereo, boolean FullScreen, cDL5000SystemManager DL5000SystemManager )
	{
		super( Parent, DL5000SystemManager, FullScreen );
		mDL5000SystemManager = DL5000SystemManager;
		
		mChannelNumber = ChannelNumber;
		// May be null when no stage box serves this channel; later code checks for null before
		// using it.
		mStageBoxDiscoveryForIPCurrent = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );
		mStereo = Stereo;
		mDisableListeners = false;
		mChannelMapperDiscoveryManager = mLiveManager.GetChannelMapperDiscoveryManager();
		mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
		mMeterImages = mImageManager.mMeterImages;
		mSwitchImages = mImageManager.mSwitchImages;
		
		mFontManager = mLiveManager.GetFontManager();
		
		// Reads the current sources before the first layout, because
		// LayoutPanelFromCurrentSettings and the thumbnail choice read mCurrentAudioSourceLeft and
		// its details.
		NewChannelAudioSourceDetails();
		
		// Creates the root and its seven bordered sub-panels; the component builders that follow
		// add their controls to these panels, so this call must come first.
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		// Lays the window out once for the current full-screen flag using the sources just read.
		LayoutPanelFromCurrentSettings();
		
		// Listeners are added before SetSource; SetSource sets mDisableListeners itself, so its
		// own field changes do not mark the strip dirty.
		AddListeners();
		
		SetSource();
		// Applies the confirmation rules for the preamp-on-surface state, which starts OFF.
		SetPreAmpWarning();	
		
		//create stereo image assignments
		CreateStaticStereoImageAssignments();
		
		//create hpf assignments
		CreateStaticHPFAssignments();
		
		//create mic pre and channel trim assignments
		CreateStaticMicPreAndTrimAssignments();
		// Argument 0 adds the source-dependent preamp and trim links; the same method called with
		// 255 removes them.
		CreateDynamicMicPreAndTrimAssignments( 0 );
	}

	/**
	 * Manager listeners are removed first, before the controls they update are destroyed. Each
	 * owned control is then destroyed and, apart from the popup, its field set to null, and the
	 * base class finishes last.
	 */
	@Override
	public void Destruct()	
	{
		//remove listeners
		RemoveListeners();
	
		//delete all components
		if( mSourceSelectCombo != null ) 
		{
			// The null checks let any control that is already null be skipped, so a second call
			// passes over the fields already cleared.
			mSourceSelectCombo.Destruct();
			mSourceSelectCombo = null;
		}
		if( mSourceSelectSlotCharacterTextField != null )
		{
			mSourceSelectSlotCharacterTextField.Destruct();
			mSourceSelectSlotCharacterTextField = null;
		}
		if( mSourceSelectPortNumberTextField  != null )
		{
			mSourceSelectPortNumberTextField.Destruct();
			mSourceSelectPortNumberTextField = null;
		}
		if( mFXUnitExpandedIOTextField != null )
		{
			mFXUnitExpandedIOTextField.Destruct();
			mFXUnitExpandedIOTextField = null;
		}
		if( mSourceSelectLeftESChannelNumberTextField != null )
		{
			mSourceSelectLeftESChannelNumberTextField.Destruct();
			mSourceSelectLeftESChannelNumberTextField = null;
		}
		if( mSourceSelectRightESChannelNumberTextField != null )
		{
			mSourceSelectRightESChannelNumberTextField.Destruct();
			mSourceSelectRightESChannelNumberTextField = null;
		}
		if( mPolarityLEDSwitch != null )
		{
			mPolarityLEDSwitch.Destruct();
			mPolarityLEDSwitch = null;
		}
		if( mSRCBypassLEDSwitch != null )
		{
			mSRCBypassLEDSwitch.Destruct();
			mSRCBypassLEDSwitch = null;
		}
		if( mSRCConfirmSwitch != null )
		{
			mSRCConfirmSwitch.Destruct();
			mSRCConfirmSwitch = null;
		}
		if( mFortyEightVoltLEDSwitch != null )
		{
			mFortyEightVoltLEDSwitch.Destruct();
			mFortyEightVoltLEDSwitch = null;
		}
		if( mFortyEightVoltConfirmSwitch != null )
		{
			mFortyEightVoltConfirmSwitch.Destruct();
			mFortyEightVoltConfirmSwitch = null;
		}
		if( mPADLEDSwitch != null )
		{
			mPADLEDSwitch.Destruct();
			mPADLEDSwitch = null;
		}
		if( mPADConfirmSwitch != null )
		{
			mPADConfirmSwitch.Destruct();
			mPADConfirmSwitch = null;
		}
		if( mSocketSelectSwitch != null )
		{
			mSocketSelectSwitch.Destruct();
			mSocketSelectSwitch = null;
		}
		if( mDigitalSourceComboBox != null )
		{
			mDigitalSourceComboBox.Destruct();
			mDigitalSourceComboBox = null;
		}
		if( mSocketGainTextField != null ) 
		{
			mSocketGainTextField.Destruct();
			mSocketGainTextField = null;
		}		
		if( mChannelTrimTextField != null )
		{
			mChannelTrimTextField.Destruct();
			mChannelTrimTextField = null;
		}
		if( mDigitalAttenSelectSwitch != null )
		{
			mDigitalAttenSelectSwitch.Destruct();
			mDigitalAttenSelectSwitch = null;
		}
		if( mThumbnailChannelTrimTextField != null )
		{
			mThumbnailChannelTrimTextField.Destruct();
			mThumbnailChannelTrimTextField = null;
		}
		if( mThumbnailSocketGainTextField != null )
		{
			mThumbnailSocketGainTextField.Destruct();
			mThumbnailSocketGainTextField = null;
		}
		if( mColourComboBox != null ) 
		{
			mColourComboBox.Destruct();
			mColourComboBox = null;
		}
		if( mHPFPreAmpOutMonoChannelMeter != null )
		{
			mHPFPreAmpOutMonoChannelMeter.Destruct();
			mHPFPreAmpOutMonoChannelMeter = null;
		}
		if( mHPFPreAmpOutStereoLeftChannelMeter != null )
		{
			mHPFPreAmpOutStereoLeftChannelMeter.Destruct();
			mHPFPreAmpOutStereoLeftChannelMeter = null;
		}
		if( mHPFPreAmpOutStereoRightChannelMeter != null )
		{
			mHPFPreAmpOutStereoRightChannelMeter.Destruct();
			mHPFPreAmpOutStereoRightChannelMeter = null;
		}
		if( mHPFInOutLEDSwitch != null )
		{
			mHPFInOutLEDSwitch.Destruct();
			mHPFInOutLEDSwitch = null;
		}
		if( mHPFSPlaneParametricWidget != null )
		{
			mHPFSPlaneParametricWidget.Destruct();
			mHPFSPlaneParametricWidget = null;
		}
		if( mFreqTextField != null )
		{
			mFreqTextField.Destruct();
			mFreqTextField = null;
		}
		if( mThumbnailFreqTextField != null )
		{
			mThumbnailFreqTextField.Destruct();
			mThumbnailFreqTextField = null;
		}
		if( mHPFSelectSwitch != null )
		{
			mHPFSelectSwitch.Destruct();
			mHPFSelectSwitch = null;
		}
		if( mDualMicABSwitch != null )
		{
			mDualMicABSwitch.Destruct();
			mDualMicABSwitch = null;
		}
		if( mDualMicABConfirmSwitch != null )
		{
			mDualMicABConfirmSwitch.Destruct();
			mDualMicABConfirmSwitch = null;
		}
		if( mPreAmpOnSurface != null )
		{
			mPreAmpOnSurface.Destruct();
			mPreAmpOnSurface = null;
		}
		if( mTrimOnSurface != null )
		{
			mTrimOnSurface.Destruct();
			mTrimOnSurface = null;
		}
		if( mSceneSafeSwitch != null )
		{
			mSceneSafeSwitch.Destruct();
			mSceneSafeSwitch = null;
		}
		if( mSplitsViewer != null )
		{
			mSplitsViewer.Destruct();
			mSplitsViewer = null;
		}
		if( mViewSocketSplitButton != null )
		{
			mViewSocketSplitButton.Destruct();
			mViewSocketSplitButton = null;
		}
		if( mChannelListPopup != null )
		{
			mChannelListPopup.Destruct();
		}
		if( mStereoModeCombo != null )
		{
			mStereoModeCombo.Destruct();
			mStereoModeCombo = null;
		}
		if( mStereoWidthControl != null )
		{
			mStereoWidthControl.Destruct();
			mStereoWidthControl = null;
		}
		
		// The base class is destroyed only after every owned control has been released.
		super.Destruct();
	}	

	/**
	 * A mix channel name change only re-runs TestForDirtyStatus, which rebuilds the already-used
	 * label text from the current names.
	 */
	private class cMixChannelNameChangedListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			// Runs on the calling thread, unlike the colour and source listeners, which defer with
			// invokeLater.
			TestForDirtyStatus();
		}
	}
	
	/**
	 * Copies the input channel name from the system manager into the name field, then re-runs the
	 * dirty check.
	 */
	private class cInputChannelNameChangedListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)  
		{
			//is this panel still objectified?
			if( HaveWeBeenDestroyedYet() ) return;
			// Reads the name for mChannelNumber at call time, so after ChannelSelected it follows
			// the new channel.
			mNameKeyboard.SetText( mDL5000SystemManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber ) );
			
			TestForDirtyStatus();
		}
	}
	
	/**
	 * Colour changes are applied later on the event thread, after the destroyed check.
	 */
	private class cInputChannelColourChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Deferred so the combo update happens on the Swing event thread whatever thread
			// raised the change.
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					//is this panel still objectified?
					if( HaveWeBeenDestroyedYet() ) return;
					UpdateChannelSettingsColour();
				}
			});
		}
	}

	/**
	 * Rebuilds the window for a new source of this channel; see the run method for the step order.
	 */
	private class cAudioSourceDetailsChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater( new Runnable() 
			{
				// Links are removed while mCurrentAudioSourceDetailsLeft and the expander paths
				// still describe the old source; once NewChannelAudioSourceDetails runs they would
				// describe the new one, so removal must come first. The window then refreshes its
				// fields, re-adds links for the new source and relays out. mSkipLinkingEvents
				// stops all of this after UnlinkPreAmpAndTrim.
				public void run() 
				{
					//is this panel still objectified?
					if( HaveWeBeenDestroyedYet() || mSkipLinkingEvents ) return;
					
					//remove linking within this panel
					CreateDynamicMicPreAndTrimAssignments( 255 );						
					
					//firstly, setup new audio source details
					NewChannelAudioSourceDetails();
					
					//secondly, set source
					SetSource();
					
					//redo linking within this panel using the new details
					CreateDynamicMicPreAndTrimAssignments( 0 );	
					
					// Relayout comes last because the socket, preamp option and thumbnail layouts
					// branch on the new details.
					LayoutPanelFromCurrentSettings();					
				}
			});
		}
	}
	
	/**
	 * An insert return change can make the chosen source 'already used', so only the dirty status
	 * and the red-cross label are refreshed.
	 */
	private class cInsertChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Deferred to the event thread, with the destroyed check inside the runnable.
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					//is this panel still objectified?
					if( HaveWeBeenDestroyedYet() ) return;
	
					TestForDirtyStatus();					
				}
			});
		}
	}	

    /**
     * Needs mViewSocketSplitButton, which CreateSocketPreAmpPanelComponents builds earlier in
     * CreateSubComponents.
     */
    private void CreateChannelListPopup()
    {
        // Viewer listing the other channels that use the same source; UpdateChannelList feeds it
        // the targets and the sources.
        mSplitsViewer = new cSplitSourceChannelListViewer(this, mLiveManager, "Input ", 5);

        // The popup opens next to mViewSocketSplitButton, which is the control that toggles it.
        mChannelListPopup = new cJTriggeredPopup(mParentDL5000WindowBase, mSplitsViewer,
                                                      60, 0, mViewSocketSplitButton, mTraceManager);
    }

    /**
     * Creates the fixed-size root and places the seven bordered panels at absolute positions.
     */
    private void CreateBackgroundImagePanelLayer()
    {
    	// Title shown only in the thumbnail layout, inside the white title bar.
    	mTitleLabel = new cJLabel("PREAMP", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);

        //
        // As this panel uses absolute postioning no layout manager is used.
        //

        mRootJPanel = new javax.swing.JPanel();
        // No layout manager: every child of the root is placed by setLocation.
        mRootJPanel.setLayout(null);
        mRootJPanel.setOpaque(false);
        // 790x508 is the full extent of the three panel rows placed below.
        cUtilityMethods.SetRigidSize(mRootJPanel, 790, 508);

        //
        // Pre-determined sizes for components - repeated but handy.
        //

        Dimension SourceSelectSize = new Dimension(790, 110);
        // Row 1 is 790x110 at y 0. Row 2 starts at y 115 and is 253 high; row 3 starts at y 373 =
        // 115 + 253 + 5 and is 135 high, ending at 508, the root height.
        Dimension SocektPreAmpSize = new Dimension(340, 253);
        Dimension ChannelDigitalAttenSize = new Dimension(175, 253);
        Dimension HPFSize = new Dimension(265, 253);
        Dimension StereoImageSize = new Dimension(265, 135);
        Dimension ChannelSettingsSize = new Dimension(340, 135);
        Dimension PreAmpOptionSize = new Dimension(175, 135);

        //
        // Panels.
        //

        mSourceSelectPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    SourceSelectSize);

        mSocketPreAmpPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    SocektPreAmpSize);

        mChannelDigitalAttenPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    ChannelDigitalAttenSize);

        // The HPF and stereo image panels have a null layout, so LayoutFullScreenHPFPanel and
        // LayoutFullScreenStereoImagePanel position their children with setLocation.
        mHPFPanel = new cJPanelImageBorder(null,mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    HPFSize);

        mStereoImagePanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    StereoImageSize);

        mChannelSettingsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    ChannelSettingsSize);

        mPreAmpOptionPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                                                    cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    PreAmpOptionSize);

        // Add the panels to the root panel.

        mRootJPanel.add(mSourceSelectPanel);
        mSourceSelectPanel.setLocation(0, 0);

        mRootJPanel.add(mSocketPreAmpPanel);
        mSocketPreAmpPanel.setLocation(0, 115);

        mRootJPanel.add(mChannelDigitalAttenPanel);
        // Row 2 widths 340, 175 and 265 at x 0, 345 and 525 leave 5-pixel gaps and end at 790; row
        // 3 widths 265, 340 and 175 at x 0, 270 and 615 do the same.
        mChannelDigitalAttenPanel.setLocation(345, 115);

        mRootJPanel.add(mHPFPanel);
        mHPFPanel.setLocation(525, 115);

        mRootJPanel.add(mStereoImagePanel);
        mStereoImagePanel.setLocation(0, 373);

        mRootJPanel.add(mChannelSettingsPanel);
        mChannelSettingsPanel.setLocation(270, 373);

        mRootJPanel.add(mPreAmpOptionPanel);
        mPreAmpOptionPanel.setLocation(615, 373);

    }

    /**
     * Builds all controls for every source variant up front; the layout methods later choose which
     * to show. The channel list popup comes last because it needs the split view button.
     */
    private void CreateSubComponents()
    {
        CreateSourceSelectPanelComponents();
        CreateSocketPreAmpPanelComponents();
        CreateChannelDigitalAttenPanelComponents();
        CreateChannelSettingsComponents();
        CreateThumbnailComponents();
        CreatePreAmpOptionComponents();
        CreateHPFPanelComponents();
        CreateStereoImageComponents();
        CreateChannelListPopup();
    }

    /**
     * Creates every variant of the source-select fields; LayoutSourceSelectInnerPanel later puts
     * into the inner panel only the ones that match the selected source type.
     */
    private void CreateSourceSelectPanelComponents()
    {
        //
        // Panel.
        //

        mSourceSelectInnerPanel = new javax.swing.JPanel();
        // Centred flow with 20-pixel gaps between the field panels that
        // LayoutSourceSelectInnerPanel adds.
        mSourceSelectInnerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        cUtilityMethods.SetRigidSize(mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE);
        mSourceSelectInnerPanel.setOpaque(false);

        mApplyCancelPanel = new javax.swing.JPanel();
        // Right-aligned flow; the 30-pixel vertical gap lowers the buttons inside the
        // 70-pixel-high strip.
        mApplyCancelPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 4, 30));
        mApplyCancelPanel.setOpaque(false);
        // 290 wide and as tall as a text field panel.
        cUtilityMethods.SetRigidSize(mApplyCancelPanel, new Dimension(290, SOURCE_TEXTFIELD_PANEL_SIZE.height));

        //
        // Title label for source select source types.
        //

        mSourceSelectTiteLabel = new cJLabel("Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSourceSelectTiteLabel.setAlignmentY(java.awt.Component.TOP_ALIGNMENT);

        //
        // Label for when option is not fitted to input slot.
        //

        mOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        // Holds only mOptionNotFittedLabel, centred by the weights of 1 below, with the text set
        // in LayoutSourceSelectInnerPanel.
        mOptionNotFittedPanel = new javax.swing.JPanel(new GridBagLayout());
        cUtilityMethods.SetRigidSize(mOptionNotFittedPanel, SOURCE_INNER_PANEL_SIZE);
        mOptionNotFittedPanel.setOpaque(false);
        
        java.awt.GridBagConstraints GBConst = new java.awt.GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = java.awt.GridBagConstraints.NONE;
        GBConst.anchor = java.awt.GridBagConstraints.CENTER;
        GBConst.insets = new java.awt.Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        mOptionNotFittedPanel.add(mOptionNotFittedLabel, GBConst);

        //
        // Source select combo.
        //

        mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(mChannelNumber);

        mSourceSelectComboPanel = new javax.swing.JPanel();

        mSourceSelectComboLabel = new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        // The combo gets a network name built from the 'Input ' prefix; ChannelSelected and
        // cSourceSelectSourcesChangeListener later reinstall its model under the same name.
        mSourceSelectCombo = new cJComboBox(this, mSourceSelectSources, mAHNet,
                                            String.format("%s Mic Pre Source Select Combo", "Input "),
                                            mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo);

        mSourceSelectCombo.SetRigidSize(210, 31);
        
        //
        // Source select port number text field.
        //

        mSourceSelectPortNumberPanel = new javax.swing.JPanel();

        mSourceSelectPortNumberLabel = new cJLabel("Socket",
                                                   javax.swing.JLabel.CENTER,
                                                   cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                                   mFontManager);

        // Starts with the empty socket set; a real socket list is installed once a slot card is
        // chosen.
        mSourceSelectPortNumberTextField = new cJGenericTextField<cSocket>(cCardManager.GetEmptySocketSet(),
                                                                           mAHNet,
                                                                           String.format("%s Mic Pre Source Select Port Number", "Input "),
                                                                           mFontManager, mTraceManager, this);

        AssembleLabeledComponentPanel(mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel, mSourceSelectPortNumberTextField);

        cUtilityMethods.SetRigidSize(mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        //
        // Source select slot character text field.
        //

        mSourceSelectSlotCharacterPanel = new javax.swing.JPanel();

        mSourceSelectSlotCharacterLabel = new cJLabel("Slot",
                                                      javax.swing.JLabel.CENTER,
                                                      cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                                      mFontManager);

        // Paired with the port field, which is passed in first; the slot field starts with the
        // empty card set until UpdateSlotCharacterRange installs real cards.
        mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>(mSourceSelectPortNumberTextField,
                                                                                         cCardManager.GetEmptyCardSet(),
                                                                                         mAHNet,
                                                                                         String.format("%s Mic Pre Source Select Slot Character", "Input "),
                                                                                         mFontManager, mTraceManager, this);

        AssembleLabeledComponentPanel(mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel, mSourceSelectSlotCharacterTextField);

        cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        //
        // Source select Expanded IO left channel number text field.
        //

        mSourceSelectLeftESChannelNumberPanel = new javax.swing.JPanel();

        // Label text is set in LayoutSourceSelectInnerPanel: 'Channel' in mono, 'Channel Left' in
        // stereo.
        mSourceSelectLeftESChannelNumberLabel = new cJLabel("",
                                                            javax.swing.JLabel.CENTER,
                                                            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                                            mFontManager);

        // Starts at 1 with limits 1 to 64; SetRemoteTextfieldRanges narrows the limits to the
        // selected remote card's sourceable channels.
        mSourceSelectLeftESChannelNumberTextField = new cJGeneralNumberTextField("1", 
                                                                        mAHNet,
                                                                        String.format("%s Mic Pre Source Select Left ES Channel Number", "Input "),
                                                                        1, 64, 
                                                                        mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mSourceSelectLeftESChannelNumberPanel, mSourceSelectLeftESChannelNumberLabel, mSourceSelectLeftESChannelNumberTextField);

        cUtilityMethods.SetRigidSize(mSourceSelectLeftESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectLeftESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        //
        // Source select Expanded IO right channel number text field.
        //

        mSourceSelectRightESChannelNumberPanel = new javax.swing.JPanel();

        mSourceSelectRightESChannelNumberLabel = new cJLabel("Channel Right",
                                                            javax.swing.JLabel.CENTER,
                                                            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                                            mFontManager);

        mSourceSelectRightESChannelNumberTextField = new cJGeneralNumberTextField("1",
                                                                                  mAHNet,
                                                                                  String.format("%s Mic Pre Source Select Right ES Channel Number", "Input "),
                                                                                  1, 64,
                                                                                  mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mSourceSelectRightESChannelNumberPanel, mSourceSelectRightESChannelNumberLabel, mSourceSelectRightESChannelNumberTextField);

        cUtilityMethods.SetRigidSize(mSourceSelectRightESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
        cUtilityMethods.SetRigidSize(mSourceSelectRightESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

        // FX unit number panel

        mFXUnitNumberPanel = new javax.swing.JPanel();

        mFXUnitNumberLabel = new cJLabel("FX Unit Output",
                                         cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                         mFontManager);

        // Told whether the target is stereo; ChannelSelected updates this with SetTargetStereo.
        mFXUnitExpandedIOTextField = new cJFXUnitExpandedIOTextField(mLiveManager,
                                                                     String.format("%s Mic Pre Source Select FX Unit Number", "Input "),
                                                                     false, mStereo,
                                                                     mFontManager);

        AssembleLabeledComponentPanel(mFXUnitNumberPanel, mFXUnitNumberLabel, mFXUnitExpandedIOTextField);

        //
        // Apply button.
        //

        mSourceSelectApplyButton = new com.galderex.gui.cJButton("Apply",
                                                                   mImageManager.mDL5000ButtonImages.mTickedApply,
                                                                   mFontManager);

        //
        // Cancel button.
        //

        mSourceSelectCancelButton = new com.galderex.gui.cJButton("Cancel",
                                                                    mImageManager.mDL5000ButtonImages.mCrossedCancel,
                                                                    mFontManager);


        // Thumbnail placeholder used when the source needs a card that is not fitted, and as the
        // fallback at the end of ThumbnailComponent.
        mCardNotFittedLabel = new cJLabel("Card Not Fitted", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mCardNotFittedLabel.setAlignmentX(javax.swing.JLabel.CENTER_ALIGNMENT);

        mUnassignedLabel = new cJLabel("Unassigned", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mUnassignedLabel.setAlignmentX(javax.swing.JLabel.CENTER_ALIGNMENT);

		// Its text is replaced with the FX rack output description whenever ThumbnailComponent
		// picks it.
		mFXThumbLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mFXThumbLabel.setAlignmentX(javax.swing.JLabel.CENTER_ALIGNMENT);

        mSurfaceTalkbackLabel = new cJLabel("Surface Talkback", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mSurfaceTalkbackLabel.setAlignmentX(javax.swing.JLabel.CENTER_ALIGNMENT);

        // Red cross shown by TestForDirtyStatus when the source is already an insert return; it
        // sits in a panel sized exactly to the icon.
        mAlreadyAssignedIconLabel = new javax.swing.JLabel(mImageManager.mIcons.mTransparentRedCross);
        javax.swing.JPanel IconPanel = new javax.swing.JPanel(new GridBagLayout());
        IconPanel.setOpaque(false);
        cUtilityMethods.SetRigidSize(IconPanel, mImageManager.mIcons.mTransparentRedCross.getIconWidth(),
                                                mImageManager.mIcons.mTransparentRedCross.getIconHeight());
        IconPanel.add(mAlreadyAssignedIconLabel);

        // Holds the description of a conflicting insert return, otherwise a single space.
        mReturnFoundLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mReturnFoundLabel.setAlignmentY(javax.swing.JLabel.TOP_ALIGNMENT);

        //
        // Add user control listeners to all the control handlers.
        //

        AddUserControlListener(mSourceSelectSlotCharacterTextField);
        AddUserControlListener(mSourceSelectPortNumberTextField);
        AddUserControlListener(mSourceSelectLeftESChannelNumberTextField);
        AddUserControlListener(mSourceSelectRightESChannelNumberTextField);
        AddUserControlListener(mFXUnitExpandedIOTextField);

        // Add the components to the panels.

        mApplyCancelPanel.add(IconPanel);
        mApplyCancelPanel.add(mSourceSelectApplyButton);
        mApplyCancelPanel.add(mSourceSelectCancelButton);
        // A 50-pixel strut fixes the row height.
        mApplyCancelPanel.add(Box.createVerticalStrut(50));

    }

	// Toggles the channel list popup and tracks its state
	private class cViewSplitsButtonListener implements ActionListener
		{
		@Override
		public void actionPerformed(ActionEvent e) 
			{
			 // The toggle follows the popup's real visibility, not the switch state, and records
			 // DISPLAYING or HIDDEN for UpdateChannelList and AboutToHidePopups.
			 if (!mChannelListPopup.IsPopupShowing())
			 	{
				 mChannelListPopup.ShowPopup();
				 mPopupState = eSourcePopupState.DISPLAYING;
			 	}
			 else
			 	{
				 mChannelListPopup.HidePopup();
				 mPopupState = eSourcePopupState.HIDDEN;
			 	}
			}
		}

	/**
	 * Creates the analogue preamp controls (48V, PAD, gain, select, A/B, scene safe), the digital
	 * card controls (source, SRC bypass), the thumbnail gain copy and the 'Also Patched to' panel.
	 * LayoutFullScreenSocketPreAmpPanel chooses which group to show.
	 */
	private void CreateSocketPreAmpPanelComponents()
		{
	    mSourceLabel = new cJLabel("PreAmp", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
	    // 330 wide so long source descriptions from SetSource fit in the title.
	    mSourceLabel.SetRigidSize(330 ,17);
	    
	    mDigitalSourcePanel = new JPanel();
	    mDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	    String DigitalSourceOptions[] = { "AES3", "SPDIF", "Optical" };
	    
	    // Digital input selection; the dynamic links bind it to parameter +1 of a digital card's
	    // audio object.
	    mDigitalSourceComboBox = new cJComboBox(this, DigitalSourceOptions, mAHNet,
				 String.format("%s HPF Digital Source Combobox", "Input "), mFontManager, mTraceManager);
	    AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox);
	    mDigitalSourceComboBox.setEnabled(true);
	    
	    mSRCBypassPanel = new JPanel();
	    mSRCBypassLabel = new cJLabel("SRC Bypass", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	    // Confirmation for SRC bypass; its text is the generic ON/OFF question given to the
	    // decorator below.
	    cMessagePanel SRCBypassMessagePanel = new cMessagePanel(this, "SRC Bypass", "Message", 
	    		cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

	    mSRCBypassLEDSwitch = new cJLEDLatchingSwitch(mAHNet,
			 String.format("%s HPF SRC Bypass Latching Switch", "Input "),
			 mSwitchImages.mDarkGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
	    
		// The decorator, not the LED switch, goes into the panel, so a press goes through the
		// confirmation first.
		mSRCConfirmSwitch = new cConfirmationSwitchDecorator(mSRCBypassLEDSwitch, this, SRCBypassMessagePanel,
															"Warning, turn ON ?", "Warning, turn OFF ?", true, mTraceManager);
		AssembleLabeledComponentPanel(mSRCBypassPanel, mSRCBypassLabel, mSRCConfirmSwitch);
	    
	    mFortyEightVoltPanel = new JPanel();
	    mFortyEightVoltLabel = new cJLabel("48V (hold)", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	    // The 48V, PAD and A/B decorators carry texts that mention the Trim on Surface option,
	    // unlike the SRC decorator.
	    cMessagePanel FortyEightVoltMessagePanel = new cMessagePanel(this, "Warning PreAmp - 48V", "Message", 
	    		cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

	    mFortyEightVoltLEDSwitch = new cJLEDLatchingSwitch(mAHNet,
			 String.format("%s HPF 48v Latching Switch", "Input "),
			 mSwitchImages.mRedLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.RED_SWITCH_RED_LED, mTraceManager);
	    
		mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(mFortyEightVoltLEDSwitch, this, FortyEightVoltMessagePanel,
				"Trim on Surface PreAmp option is active\nAre you sure you want to turn 48V ON ?",
				"Trim on Surface PreAmp option is active\nAre you sure you want to turn 48V OFF ?", 
							true, mTraceManager);
		// Only the 48V switch gets a delay time, which goes with the '(hold)' in its label.
		mFortyEightVoltConfirmSwitch.SetDelayTime(1000);
		AssembleLabeledComponentPanel(mFortyEightVoltPanel, mFortyEightVoltLabel, mFortyEightVoltConfirmSwitch);

		mPADPanel = new JPanel();
	    mPADLabel = new cJLabel("PAD", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	    cMessagePanel PADMessagePanel = new cMessagePanel(this, "Warning PreAmp - PAD", "Message", 
	    		cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

	    mPADLEDSwitch = new cJLEDLatchingSwitch(mAHNet,
			 String.format("%s HPF PAD Latching Switch", "Input "),
			 mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
	    
		mPADConfirmSwitch = new cConfirmationSwitchDecorator(mPADLEDSwitch, this, PADMessagePanel,
				"Trim on Surface PreAmp option is active\nAre you sure you want to turn PAD ON ?",
				"Trim on Surface PreAmp option is active\nAre you sure you want to turn PAD OFF ?", 
				true, mTraceManager);
		AssembleLabeledComponentPanel(mPADPanel, mPADLabel, mPADConfirmSwitch);

	    
	    mSocketGainPanel = new JPanel();
	    mSocketGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    
	  	// Raw parameter limits are passed unchanged; the thumbnail copy below uses the same limits
	  	// so both fields can show one linked value.
	  	mSocketGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Anaglogue Gain TFT Edit Box", "Input "),
	  			35328, 49408, false, "%.0f", mFontManager, mTraceManager);
	  	
	  	AssembleLabeledComponentPanel(mSocketGainPanel, mSocketGainLabel, mSocketGainTextField);
		AddUserControlListener(mSocketGainTextField);
	  	
		// PAD-adjusted mode. The dynamic links bind the field's PAD switch name to parameter +3 of
		// the same source that drives the PAD LED.
		mSocketGainTextField.SetPADAdjusted(true);
		mSocketGainMessagePanel = new cMessagePanel(this, "Warning PreAmp - Gain", 
				"Trim on Surface PreAmp option is active\nAre you sure you want to modify PreAmp Gain ?", 
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		// Only acts while preamp-on-surface is not ON. A release on a connected gain field
		// disconnects it; a release on a disconnected one shows the warning, and a return of 0 in
		// ActOnMessageReturn reconnects it.
		mSocketGainTextField.addMouseListener(new MouseAdapter()
			{
			@Override
				public void mouseReleased(MouseEvent e) 
					{
					if (mPreAmpOnSurface.GetSwitchState() != cGUICompileTimeConst.eSwitchState.ON)
						{
						if (IsThisControllerConnected(mSocketGainTextField))
							{
							DisconnectThisController(mSocketGainTextField);
							}
						
						else
							{
							DisplayThisMessage(mSocketGainMessagePanel);
							}
						}
					}
			});
		
	    
	  	// Compact gain display for the thumbnail: a small label over a borderless field, stacked
	  	// vertically on the panel's inner colour.
	  	mThumbnailSocketGainPanel = new JPanel();
	  	mThumbnailSocketGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
	    
	  	mThumbnailSocketGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Anaglogue Gain TFT Edit Box Thumbnail", "Input "),
	  			35328, 49408, false, "%.0f", mFontManager, mTraceManager);
	  	mThumbnailSocketGainTextField.SetPADAdjusted(true);
	  	mThumbnailSocketGainTextField.setBorder(null);
	  	mThumbnailSocketGainTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
	  	mThumbnailSocketGainPanel.setLayout(new BoxLayout(mThumbnailSocketGainPanel, BoxLayout.Y_AXIS));
		mThumbnailSocketGainLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailSocketGainTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		mThumbnailSocketGainPanel.add(mThumbnailSocketGainLabel);
		mThumbnailSocketGainPanel.add(Box.createRigidArea(new Dimension(0,1)));
		mThumbnailSocketGainPanel.add(mThumbnailSocketGainTextField);
		mThumbnailSocketGainPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

	  	
	    mSocketSelectSwitchPanel = new JPanel();
	    mSocketSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
	    // Plain momentary switch; its model is replaced below.
	    mSocketSelectSwitch = new cJMomentarySwitch();
    	// Opts this switch out of mouse redirection. The property key must stay spelled exactly as
    	// it is, since lookups match the string.
    	mSocketSelectSwitch.putClientProperty("Mouse Redirecton Enabled", false);
	    mSocketSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);
	    // The switch model is created while registry message polling is locked
		mAHNet.GetRegistryRouter().MessagesPollLock();
		ButtonModel Model;
        try
	        {
		 	Model = new cNoInformDefaultMomentarySwitchModelDrv(
		 		mAHNet, String.format("%s Mic Pre Select Switch Analogue", "Input "), true, true, mSocketSelectLabel, mTraceManager);
	        }
		    
		finally
		    {
		    mAHNet.GetRegistryRouter().MessagesPollUnLock();
	        }
        // The switch is given the networked model only after polling has been unlocked.
        mSocketSelectSwitch.setModel(Model);

    	AssembleLabeledComponentPanel(mSocketSelectSwitchPanel, mSocketSelectLabel, mSocketSelectSwitch);
    	
    	mSocketSelectMessagePanel = new cMessagePanel(this, "Warning PreAmp - SEL", 
				"Trim on Surface PreAmp option is active\nAre you sure you want to activate PreAmp SEL ?", 
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		// Only acts while preamp-on-surface is not ON. A release on an enabled switch disables it
		// again; a release on a disabled one shows the warning, and a return of 0 re-enables it.
		// Each use therefore needs a new confirmation.
		mSocketSelectSwitch.addMouseListener(new MouseAdapter()
		{
			@Override
				public void mouseReleased(MouseEvent e) 
					{
					if (mPreAmpOnSurface.GetSwitchState() != cGUICompileTimeConst.eSwitchState.ON)
						{
						if (mSocketSelectSwitch.isEnabled())
							{
							
							mSocketSelectSwitch.setEnabled(false);
							}
						
						else
							{
							DisplayThisMessage(mSocketSelectMessagePanel);
							}
						}
					}
			});
	    
	    mDualMicABPanel = new JPanel();
	    mDualMicABLabel = new cJLabel("A/B", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

	    cMessagePanel DualMicABMessagePanel = new cMessagePanel(this, "Warning PreAmp - A/B", "Message", 
	    		cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

	    // As the decorator texts below show, the switch's ON state is B and OFF is A.
	    mDualMicABSwitch = new cOnOffSwitch(mAHNet,
			 String.format("%s Mic Pre Dual Mic AB Selector", "Input "),
				 mSwitchImages.mLightGreyLatchingSwitch, "B", "A", mFontManager, mTraceManager);
 		// Opts out of mouse redirection, like the socket select switch.
 		mDualMicABSwitch.putClientProperty("Mouse Redirecton Enabled", false);
	    
		mDualMicABConfirmSwitch = new cConfirmationSwitchDecorator(mDualMicABSwitch, this, DualMicABMessagePanel,
				"Trim on Surface PreAmp option is active\nAre you sure you want to set to B ?",
				"Trim on Surface PreAmp option is active\nAre you sure you want to set to A ?", 
				true, mTraceManager);
 		
		// Button text style for the A and B captions.
		mDualMicABSwitch.SetFontStyle(cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE);
		AssembleLabeledComponentPanel(mDualMicABPanel, mDualMicABLabel, mDualMicABConfirmSwitch);
	    
	    mSceneSafePanel = new JPanel();
	    mSceneSafeLabel2 = new cJLabel("Scene Recall", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
				     
	    // Shows 'Safe' in both states and takes its state from the scene safe link created in
	    // CreateDynamicMicPreAndTrimAssignments.
	    mSceneSafeSwitch = new cOnOffSwitch(mAHNet,
			 String.format("%s Preamp Scene Safe Switch", "Input "),
				 mSwitchImages.mBlueOnLatchingSwitch, "Safe", "Safe", false, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE, mFontManager, mTraceManager);
 		mSceneSafeSwitch.putClientProperty("Mouse Redirecton Enabled", false);

 		AssembleLabeledComponentPanel(mSceneSafePanel, mSceneSafeLabel2, mSceneSafeSwitch);
		
		// Size of the 'Also Patched to' box; its preferred width drives MaxLabelWidth in the
		// socket preamp layout.
		Dimension UseSize = new Dimension(189, 65);

		mSourceUsePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, UseSize);
  
		mSourceUsePanel.setOpaque(false);


		// 2 matches NUMBER_OF_USAGE_LABELS, the length of mSourceUses.
		for (int UseNumber = 0; UseNumber < 2; UseNumber++)
			{
			mSourceUses[UseNumber] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			}

		// List/Close toggle; the action listener opens or closes the channel list popup on each
		// press.
		mViewSocketSplitButton = new cOnOffSwitch(mAHNet, String.format("%s Splits View Button", "Input "),
				mSwitchImages.mGreenOnLatchingSwitch, "Close", "List", false, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230, mFontManager, mTraceManager);
		mViewSocketSplitButton.putClientProperty("Mouse Redirecton Enabled", false);
		mViewSocketSplitButton.addActionListener(new cViewSplitsButtonListener());

		
		}	

    /**
     * Writes the chosen colour to the channel only for SELECTED events that carry a colour, and
     * only if it differs from the stored colour. When UpdateChannelSettingsColour selects the
     * stored colour, the values match and nothing is written back.
     */
    private class cChannelColourComboBoxListener implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                if (e.getItem() instanceof cLCDBacklightColours.eLCDBacklightColours)
                {
                    if ((cLCDBacklightColours.eLCDBacklightColours)e.getItem() != mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber))
                    {
                        // Writes the combo's selected item, which for a SELECTED event is the same
                        // colour as e.getItem().
                        mLiveManager.SetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber, (cLCDBacklightColours.eLCDBacklightColours)mColourComboBox.getSelectedItem());
                    }
                }
            }
        }
    }

    private class cNameResetButtonPressedActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Resets the name to the 1-based channel number as text, so channel 0 becomes "1"; the
            // name listener then copies it back into the field.
            mLiveManager.SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber, "" + (mChannelNumber+1));
         }
    }

    /**
     * Builds the polarity, trim, select and meter controls of the digital attenuator column and
     * lays them out at once, since their arrangement never depends on the source.
     */
    private void CreateChannelDigitalAttenPanelComponents()
    {
        mPolarityPanel = new JPanel();
        mPolarityLabel = new cJLabel("Polarity", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mPolarityLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF Polarity Latching Switch", "Input "), mSwitchImages.mDarkGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
        AssembleLabeledComponentPanel(mPolarityPanel, mPolarityLabel, mPolarityLEDSwitch);

        mChannelTrimPanel = new JPanel();
        mChannelTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Raw trim limits are passed unchanged; the thumbnail copy below uses the same limits.
        mChannelTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box", "Input "), 26624, 38912, false, "%.0f", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mChannelTrimPanel, mChannelTrimLabel, mChannelTrimTextField);
        AddUserControlListener(mChannelTrimTextField);

        mThumbnailChannelTrimPanel = new JPanel();
        mThumbnailChannelTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
        mThumbnailChannelTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box Thumbnail", "Input "), 26624, 38912, false, "%.0f", mFontManager, mTraceManager);
        mThumbnailChannelTrimTextField.setBorder(null);
        mThumbnailChannelTrimTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
        mThumbnailChannelTrimPanel.setLayout(new BoxLayout(mThumbnailChannelTrimPanel, BoxLayout.Y_AXIS));
        mThumbnailChannelTrimLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mThumbnailChannelTrimTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
        mThumbnailChannelTrimPanel.add(mThumbnailChannelTrimLabel);
        mThumbnailChannelTrimPanel.add(Box.createRigidArea(new Dimension(0, 1)));
        mThumbnailChannelTrimPanel.add(mThumbnailChannelTrimTextField);
        mThumbnailChannelTrimPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        mDigitalAttenSelectSwitchPanel = new JPanel();
        mDigitalAttenSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mDigitalAttenSelectSwitch = new cJMomentarySwitch();
        mDigitalAttenSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);

        ButtonModel Model;
        // Same lock and unlock pattern as the socket select model: the model is built while
        // registry polling is locked.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s Mic Pre Select Switch", "Input "), true, true, mDigitalAttenSelectLabel, mTraceManager);
        }
        finally
        {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        mDigitalAttenSelectSwitch.setModel(Model);
        AssembleLabeledComponentPanel(mDigitalAttenSelectSwitchPanel, mDigitalAttenSelectLabel, mDigitalAttenSelectSwitch);

        // Meters start with parameter 0; CreateMeteringAssignments later gives them the channel's
        // metering repeater and parameter.
        mHPFPreAmpOutMonoChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterSmallMediumOff, mMeterImages.mMonoMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Mono Channel Meter", "Input "), mTraceManager);
        mHPFPreAmpOutStereoLeftChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallMediumOff, mMeterImages.mStereoLeftMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Left Channel Meter", "Input "), mTraceManager);
        mHPFPreAmpOutStereoRightChannelMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterSmallMediumOff, mMeterImages.mStereoRightMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Right Channel Meter", "Input "), mTraceManager);
        // Only the mono meter or the stereo pair is visible; ChannelSelected repeats this when the
        // mode changes.
        mHPFPreAmpOutMonoChannelMeter.setVisible(!mStereo);
        mHPFPreAmpOutStereoLeftChannelMeter.setVisible(mStereo);
        mHPFPreAmpOutStereoRightChannelMeter.setVisible(mStereo);

        mMeterPanel = new JPanel();
        mMeterPanel.setLayout(new BoxLayout(mMeterPanel, BoxLayout.X_AXIS));
        mMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mMeterPanel.add(mHPFPreAmpOutMonoChannelMeter);
        mMeterPanel.add(mHPFPreAmpOutStereoLeftChannelMeter);
        mMeterPanel.add(mHPFPreAmpOutStereoRightChannelMeter);
        // The panel is sized to the mono meter image in both modes.
        cUtilityMethods.SetRigidSize(mMeterPanel, mMeterImages.mMonoMeterSmallMediumOff.getWidth(this), mMeterImages.mMonoMeterSmallMediumOff.getHeight(this));

        LayoutChannelDigitalAttenPanel();
    }

    private void CreateChannelSettingsComponents()
    {
        mNameResetButton = new cJButton("Reset", mImageManager.mDL5000ButtonImages.mMediumLarge, mFontManager);
        mNameResetButton.addActionListener(new cNameResetButtonPressedActionListener());

        mNamePanel = new JPanel();
        mNameLabel = new cJLabel("Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Name entry whose keyboard uses the label text as its title; Enter is handled by
        // cChannelNameEnterPressedListener.
        mNameKeyboard = new cJKeyboardTextField(this, new cImediateApplyQuickMenuStringKeyboard(this, mNameLabel.getText(), false, cQuickMenuStringXMLKeys.eQuickStringType.CHANNEL_NAME, mDL5000SystemManager), "", 8, mFontManager);
        AssembleLabeledComponentPanel(mNamePanel, mNameLabel, mNameKeyboard);

        mColourPanel = new JPanel();
        mColourLabel = new cJLabel("Colour", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Colour combo with a renderer for the LCD backlight colours.
        mColourComboBox = new cJComboBox(this, BACKLIGHT_COLOURS, new cJLCDBacklightColourCellRenderer(mFontManager), mAHNet, String.format("%s HPF Channel Backlight Colour Combobox", "Input "), mFontManager, mTraceManager);
        mColourComboBox.SetRigidSize(140, 35);
        AssembleLabeledComponentPanel(mColourPanel, mColourLabel, mColourComboBox);
        // Selects by ordinal, which relies on BACKLIGHT_COLOURS being in ordinal order.
        mColourComboBox.setSelectedIndex(mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber).ordinal());
        // The listener is added after the first selection, so setting the initial colour does not
        // write it back to the channel.
        mColourComboBox.addItemListener(new cChannelColourComboBoxListener());

        mNameKeyboard.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber));

        mBlankNameMessage =  new cMessagePanel(this, "Error", "Channel Name Blank", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);

        LayoutChannelSettingsPanel();
    }

    /**
     * Overlay of a transparent top panel over a bottom panel, all 126x38.
     * ConfigureThumbnailComponentPanel fills the bottom panel with the component picked by
     * ThumbnailComponent, and GetTopThumbnailComponent hands out the top one.
     */
    private void CreateThumbnailComponents()
    {
        mThumbnailComponentPanel = new JPanel();
        mThumbnailComponentPanel.setBackground(null);
        mThumbnailComponentPanel.setLayout(new OverlayLayout(mThumbnailComponentPanel));
        mThumnailTopPanel = new JPanel();
        cUtilityMethods.MakeTransparent(mThumnailTopPanel);
        mThumnailBottomPanel = new JPanel(new GridBagLayout());
        mThumnailBottomPanel.setBackground(null);
        mThumbnailComponentPanel.add(mThumnailTopPanel);
        mThumbnailComponentPanel.add(mThumnailBottomPanel);
        Dimension ThumbnailSize = new Dimension(126, 38);
        cUtilityMethods.SetRigidSize(mThumbnailComponentPanel, ThumbnailSize);
        cUtilityMethods.SetRigidSize(mThumnailTopPanel, ThumbnailSize);
        cUtilityMethods.SetRigidSize(mThumnailBottomPanel, ThumbnailSize);
    }

    /**
     * Builds the two surface options. Changing preamp-on-surface re-picks the thumbnail component,
     * since gain or trim depends on it, and reapplies the confirmation rules.
     */
    private void CreatePreAmpOptionComponents()
    {
        mPreAmpOptionLabel = new cJLabel("Channel PreAmp Option", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mPreAmpOnSurface = new cOnOffSwitch(mAHNet, "Channel PreAmp Option", mSwitchImages.mGreenLargeOnLatchingSwitch, "PreAmp on Surface", "PreAmp on Surface", true, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
        // Both start OFF; the dynamic links added later connect them to the preamp option manager.
        mPreAmpOnSurface.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
        mPreAmpOnSurface.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                   // Only the thumbnail layout shows the gain or trim component that depends on
                   // this switch.
                   if (!GetFullScreen())
                   {
                       ConfigureThumbnailComponentPanel();
                   }
                   SetPreAmpWarning();
               }
            }
        );
        mTrimOnSurface = new cOnOffSwitch(mAHNet, "Channel Trim Option", mSwitchImages.mGreenLargeOnLatchingSwitch, "Trim on Surface", "Trim on Surface", false, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
        mTrimOnSurface.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
    }

    /**
     * With preamp-on-surface ON, the 48V, A/B and PAD decorators get pressed action true, the gain
     * field is registered for user control and socket select is enabled. With it OFF, all of this
     * is reversed, and the mouse handlers in CreateSocketPreAmpPanelComponents then ask for
     * confirmation.
     */
    private void SetPreAmpWarning()
    {
        if (mPreAmpOnSurface.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
        {
            mFortyEightVoltConfirmSwitch.SetPressedAction(true);
            mDualMicABConfirmSwitch.SetPressedAction(true);
            AddUserControlListener(mSocketGainTextField);
            mPADConfirmSwitch.SetPressedAction(true);
            mSocketSelectSwitch.setEnabled(true);
        }
        else
        {
            mFortyEightVoltConfirmSwitch.SetPressedAction(false);
            mDualMicABConfirmSwitch.SetPressedAction(false);
            RemoveUserControlListener(mSocketGainTextField);
            mPADConfirmSwitch.SetPressedAction(false);
            mSocketSelectSwitch.setEnabled(false);
        }
    }

    private void LayoutFullScreenPreAmpOptionComponents()
    {
        mPreAmpOptionPanel.removeAll();
        // The preamp options appear only for an analogue I/O card with net objects or for expander
        // local inputs; in every other case the panel stays empty after removeAll.
        if (cHPFPreAmpDrvWin.IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true) || ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))
        {
            GridBagConstraints GBConst = new GridBagConstraints();

            GBConst.gridx           = 0;
            GBConst.gridy           = 0;
            GBConst.gridwidth       = 1;
            GBConst.gridheight      = 1;
            GBConst.fill            = GridBagConstraints.NONE;
            GBConst.anchor          = GridBagConstraints.PAGE_START;
            GBConst.insets          = new Insets(0, 0, 0, 0);
            GBConst.weightx         = 1;
            GBConst.weighty         = 0;
            // Title pinned to the top with no vertical weight; the two switches below share the
            // remaining height.
            mPreAmpOptionPanel.add(mPreAmpOptionLabel, GBConst);

            GBConst.gridx           = 0;
            GBConst.gridy           = 1;
            GBConst.gridwidth       = 1;
            GBConst.gridheight      = 1;
            GBConst.fill            = GridBagConstraints.NONE;
            GBConst.anchor          = GridBagConstraints.CENTER;
            GBConst.insets          = new Insets(0, 0, 0, 0);
            GBConst.weightx         = 1;
            GBConst.weighty         = 1;
            mPreAmpOptionPanel.add(mPreAmpOnSurface, GBConst);

            GBConst.gridx           = 0;
            GBConst.gridy           = 2;
            GBConst.gridwidth       = 1;
            GBConst.gridheight      = 1;
            GBConst.fill            = GridBagConstraints.NONE;
            GBConst.anchor          = GridBagConstraints.CENTER;
            GBConst.insets          = new Insets(0, 0, 0, 0);
            GBConst.weightx         = 1;
            GBConst.weighty         = 1;
            mPreAmpOptionPanel.add(mTrimOnSurface, GBConst);
        }
    }

    /**
     * Builds the HPF in/out switch, select switch, graph and frequency fields; the static HPF
     * links connect them to the stage box selector manager.
     */
    private void CreateHPFPanelComponents()
    {
        mHPFTitle = new cJLabel("HPF", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mHPFInOutButtonPanel = new JPanel();
        mHPFInOutLabel = new cJLabel("In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // In/out LED switch; the in/out parameter from the selector drives both this switch and
        // the graph.
        mHPFInOutLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s HPF In Out Switch", "Input "), mSwitchImages.mLightGreyLEDSwitch, true, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
        AssembleLabeledComponentPanel(mHPFInOutButtonPanel, mHPFInOutLabel, mHPFInOutLEDSwitch);

        mHPFSelectSwitchPanel = new JPanel();
        mHPFSelectLabel = new cJLabel("Sel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        mHPFSelectSwitch = new cJMomentarySwitch();
        mHPFSelectSwitch.SetButtonImages(mSwitchImages.mSelectSwitch);

        ButtonModel Model;
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            // Same locked model construction as the other select switches.
            Model = new cNoInformDefaultMomentarySwitchModelDrv(mAHNet, String.format("%s HPF Select Switch", "Input "), true, true, mHPFSelectLabel, mTraceManager);
        }
        finally
        {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        mHPFSelectSwitch.setModel(Model);

        AssembleLabeledComponentPanel(mHPFSelectSwitchPanel, mHPFSelectLabel, mHPFSelectSwitch);

        // The graph runs in HPF mode and is sized for the current full-screen flag.
        mHPFSPlaneParametricWidget = new cSPlaneParametricWidget("HPF Graph", cSPlaneParametricWidget.ePEQModes.HPF_FILTER, cIdentity.HPF_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager);
        mHPFSPlaneParametricWidget.SetFillSeparateCurves(true);
        mHPFSPlaneParametricWidget.SetRigidSize(GetPEQGraphDisplayDimension());

        mGraphPanel = new JPanel();
        mGraphPanel.setLayout(new BoxLayout(mGraphPanel, BoxLayout.Y_AXIS));
        mGraphPanel.add(mHPFSPlaneParametricWidget);
        mGraphPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder()));
        mGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        // The graph panel opts into mouse redirection, unlike the switches that opt out.
        mGraphPanel.putClientProperty("Mouse Redirecton Enabled", true);

        mFreqPanel = new JPanel();
        mFreqLabel = new cJLabel("Freq", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // Raw frequency limits are passed unchanged; the thumbnail copy uses the same limits.
        mFreqTextField = new cJFreqTextField(mAHNet, String.format("%s HPF Freq TFT Edit Box", "Input "), 10699, 30615, mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mFreqPanel, mFreqLabel, mFreqTextField);

        AddUserControlListener(mFreqTextField);

        // Thumbnail frequency field with no border; it also serves as the bottom thumbnail
        // component.
        mThumbnailFreqTextField = new cJFreqTextField(mAHNet, String.format("%s HPF Freq TFT Edit BoxThumbnail", "Input "), 10699, 30615, mFontManager, mTraceManager);
        mThumbnailFreqTextField.setBorder(null);
        mThumbnailFreqTextField.SetRigidSize(cIdentity.THUMBNAIL_TEXTFIELD_SIZE);
    }

    /**
     * Builds the stereo mode combo and width control; UpdateStereoImageControls hides them for
     * mono channels.
     */
    private void CreateStereoImageComponents()
    {
        mStereoImageTitle = new cJLabel("Stereo Image", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mStereoModeComboPanel = new JPanel();
        mStereoModeComboLabel = new cJLabel("Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The combo items are STEREO_MODES in order, which UpdateStereoImageControls relies on.
        mStereoModeCombo = new cJComboBox(this, STEREO_MODES, mAHNet, "Stereo Mode Combo Box", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mStereoModeComboPanel, mStereoModeComboLabel, mStereoModeCombo);
        mStereoModeCombo.SetRigidSize(125, 31);

        mStereoWidthPanel = new JPanel();
        mStereoWidthLabel = new cJLabel("Width", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mStereoWidthControl = new cJWidthControl(mAHNet, "Stereo Width TFT Edit Box", mImageManager.mDL5000EyebrowIcons.mWidthIcons, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_80_80_80, mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mStereoWidthPanel, mStereoWidthLabel, mStereoWidthControl);

        // The width control is registered for user control like the other editable fields.
        AddUserControlListener(mStereoWidthControl);
    }

    /**
     * Rebuilds the whole window for the current full-screen flag, and ends by reapplying
     * permissions.
     */
    private void LayoutPanelFromCurrentSettings()
    {
        // Clears this window's own children; sub-panels built earlier are reused and re-added.
        removeAll();
        if (GetFullScreen())
        {
            // Full screen: the parts that depend on the source are re-laid out. The digital
            // attenuator and channel settings panels keep the layout made when they were created.
            LayoutSourceSelectPanel();
            LayoutSourceSelectInnerPanel();
            LayoutFullScreenSocketPreAmpPanel();
            LayoutFullScreenPreAmpOptionComponents();
            LayoutFullScreenHPFPanel();
            LayoutFullScreenStereoImagePanel();

//-----------------------------------------------------------------------------------------------------------------------------------------
// Finish Root layout
//-----------------------------------------------------------------------------------------------------------------------------------------
            setLayout(new GridBagLayout());
            // The root is centred by a default GridBagConstraints.
            add(mRootJPanel, new GridBagConstraints());
            setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        }
        else
        {
            JPanel CenterPanel;
            CenterPanel = new JPanel();
            CenterPanel.setLayout(new BoxLayout(CenterPanel, BoxLayout.X_AXIS));
            CenterPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);

//----------------------------------------------------------------------------------------------------------------------------------
// Layout Non Full screen version
//----------------------------------------------------------------------------------------------------------------------------------
            Dimension TitleSize;
            JPanel TitlePanel;
            JPanel OverlayPanel;
            JPanel TitleContainerPanel;
            JPanel LabelPanel;
            JPanel InfoPanel;
            GridBagConstraints GBConst;

            // Thumbnail: a white title bar over the title label, then a column with the gain, trim
            // or status component, the HPF graph and the frequency field.
            TitleSize = new Dimension(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE);

            OverlayPanel = new JPanel();
            cUtilityMethods.MakeTransparent(OverlayPanel);
            OverlayPanel.setLayout(new OverlayLayout(OverlayPanel));
            cUtilityMethods.SetRigidSize(OverlayPanel, TitleSize);

            // The border panel is the background and the label panel is drawn on top of it by the
            // overlay.
            TitlePanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, TitleSize);

            LabelPanel = new JPanel(new GridBagLayout());
            cUtilityMethods.MakeTransparent(LabelPanel);
            cUtilityMethods.SetRigidSize(LabelPanel, TitleSize);

            GBConst = new GridBagConstraints();
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 0.0d;
            GBConst.weighty = 0.0d;

            LabelPanel.add(mTitleLabel, GBConst);

            LabelPanel.setAlignmentX(0.5f);
            TitlePanel.setAlignmentX(0.5f);

            // In an OverlayLayout the component added first is painted on top, so the label is
            // added before the title bar.
            OverlayPanel.add(LabelPanel);
            OverlayPanel.add(TitlePanel);

            TitleContainerPanel = new JPanel();
            cUtilityMethods.MakeTransparent(TitleContainerPanel);
            TitleContainerPanel.setLayout(new BoxLayout(TitleContainerPanel, BoxLayout.X_AXIS));
            TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));
            TitleContainerPanel.add(OverlayPanel);
            TitleContainerPanel.add(Box.createRigidArea(new Dimension(5, 5)));


            InfoPanel = new JPanel();
            InfoPanel.setLayout(new BoxLayout(InfoPanel, BoxLayout.Y_AXIS));
            InfoPanel.setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);

            // The bottom thumbnail component is chosen again at each thumbnail layout from the
            // current source and switch state.
            ConfigureThumbnailComponentPanel();
            InfoPanel.add(mThumbnailComponentPanel);

            InfoPanel.add(Box.createRigidArea(new Dimension(5, 5)));

            // The graph panel is 127 wide and 8 taller than the widget, which leaves room for the
            // bevel border.
            cUtilityMethods.SetRigidSize(mGraphPanel, 127, mHPFSPlaneParametricWidget.getSize().height + 8);
            mGraphPanel.setAlignmentX(0.5f);
            InfoPanel.add(mGraphPanel);

            InfoPanel.add(Box.createRigidArea(new Dimension(5, 5)));
            InfoPanel.add(mThumbnailFreqTextField);
            InfoPanel.add(Box.createRigidArea(new Dimension(5, 5)));

            InfoPanel.add(Box.createVerticalGlue());

            CenterPanel.add(Box.createHorizontalGlue());
            CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
            CenterPanel.add(InfoPanel);
            CenterPanel.add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT));
            CenterPanel.add(Box.createHorizontalGlue());


            // Vertical stack: top strut, title, glue, then the centred content between 5-pixel
            // spacers and glue.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(Box.createRigidArea(cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT));
            add(TitleContainerPanel);
            add(Box.createVerticalGlue());
            add(Box.createRigidArea(new Dimension(5, 5)));
            add(CenterPanel);
            add(Box.createRigidArea(new Dimension(5, 5)));
            add(Box.createVerticalGlue());
            setBackground(cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR);
        }
        revalidate();
        repaint();
        // Permissions are applied again at the end of every layout.
        RevalidateCurrentSecurityPolicy();
    }

    @Override
    protected void RevalidateCurrentSecurityPolicy()
    {
        // Every control that changes preamp state needs PREAMP_CONTROL. For each confirmation
        // decorator the intercept component is checked too, so the part that catches clicks gets
        // the same permission as the decorator.
        GetUserPermission(mSocketGainTextField, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mFortyEightVoltConfirmSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mFortyEightVoltConfirmSwitch.GetInterceptComponent(), cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mPADLEDSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mPADConfirmSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mPADConfirmSwitch.GetInterceptComponent(), cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mDualMicABSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mDualMicABConfirmSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mDualMicABConfirmSwitch.GetInterceptComponent(), cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mSceneSafeSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mPreAmpOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mTrimOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL);
        GetUserPermission(mSocketSelectSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
    }

    /**
     * Grid: the title in columns 0-2 and the already-used text in columns 3-5 of row 0. Below
     * them, across three rows, come the Device combo, the inner field panel and the Apply/Cancel
     * panel.
     */
    private void LayoutSourceSelectPanel()
    {
        mSourceSelectPanel.removeAll();

        GridBagConstraints SourceSelectConst;
        SourceSelectConst = new GridBagConstraints();
        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 1d;
        SourceSelectConst.weighty = 0d;
        mSourceSelectPanel.add(mSourceSelectTiteLabel, SourceSelectConst);

        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 0;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 1;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.NORTH;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 1d;
        SourceSelectConst.weighty = 0d;
        mSourceSelectPanel.add(mReturnFoundLabel, SourceSelectConst);


        SourceSelectConst.gridx = 0;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.NONE;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0, 20, 0, 20);
        SourceSelectConst.weightx = 1d;
        SourceSelectConst.weighty = 0d;
        // 20-pixel side insets keep the combo away from the panel edge and from the inner panel.
        mSourceSelectPanel.add(mSourceSelectComboPanel, SourceSelectConst);

        SourceSelectConst.gridx = 3;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.BOTH;
        SourceSelectConst.anchor = GridBagConstraints.LINE_START;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 0d;
        SourceSelectConst.weighty = 1d;
        // The inner panel fills its cells, so changing its contents does not move the buttons.
        mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst);


        SourceSelectConst.gridx = 6;
        SourceSelectConst.gridy = 1;
        SourceSelectConst.gridwidth = 3;
        SourceSelectConst.gridheight = 3;
        SourceSelectConst.fill = GridBagConstraints.VERTICAL;
        SourceSelectConst.anchor = GridBagConstraints.LINE_END;
        SourceSelectConst.insets = new Insets(0, 0, 0, 0);
        SourceSelectConst.weightx = 1d;
        SourceSelectConst.weighty = 1d;
        mSourceSelectPanel.add(mApplyCancelPanel, SourceSelectConst);
    }

    /**
     * Chooses the inner fields from the combo selection. An invalid entry shows its warning;
     * physical inputs and expander local inputs show slot and port; other remote sources show one
     * or two channel numbers; FX rack outputs show the FX field; talkback shows nothing.
     */
    private void LayoutSourceSelectInnerPanel()
    {
        mSourceSelectInnerPanel.removeAll();

        // The selected item is read at call time, so this must run after any combo change it is
        // meant to reflect.
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();

        // An invalid source shows the text from GetInvalidSourceWarning in place of the fields.
        if (cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
        {
            mSourceSelectInnerPanel.add(mOptionNotFittedPanel);
            mOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
            mSourceSelectInnerPanel.add(Box.createHorizontalGlue());
        }
        else if (ComboSelectSource.mSourceType.IsPhysicalInput())
        {
            // Physical inputs are chosen by card slot and socket.
            mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
            mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
        }
        else if (ComboSelectSource.mSourceType.IsRemote())
        {
            // Expander entries are cast to cExpanderRackSourceSelectSources only after IsExpander
            // returns true.
            if (ComboSelectSource.IsExpander())
            {
                cExpanderRackSourceSelectSources ExpanderSource;
                ExpanderSource = (cExpanderRackSourceSelectSources) ComboSelectSource;
                // Expander local inputs are chosen like physical inputs, by slot and socket.
                if (ExpanderSource.IsLocalInputs())
                {
                    mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
                    mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
                }
                else
                {
                    // Expander remote inputs and plain remote inputs are chosen by channel number,
                    // with a right-hand field only in stereo.
                    mSourceSelectInnerPanel.add(mSourceSelectLeftESChannelNumberPanel);
                    if (mStereo)
                    {
                        mSourceSelectLeftESChannelNumberLabel.SetText("Channel Left");
                        mSourceSelectInnerPanel.add(mSourceSelectRightESChannelNumberPanel);
                    }
                    else
                    {
                        mSourceSelectLeftESChannelNumberLabel.SetText("Channel");
                    }
                }
            }
            else
            {
                mSourceSelectInnerPanel.add(mSourceSelectLeftESChannelNumberPanel);
                if (mStereo)
                {
                    mSourceSelectLeftESChannelNumberLabel.SetText("Channel Left");
                    mSourceSelectInnerPanel.add(mSourceSelectRightESChannelNumberPanel);
                }
                else
                {
                    mSourceSelectLeftESChannelNumberLabel.SetText("Channel");
                }
            }
        }
        else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            // FX rack outputs are chosen by FX unit output.
            mSourceSelectInnerPanel.add(mFXUnitNumberPanel);
        }
        else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
        {
        }

        // Revalidates only the source-select panel, since nothing outside it changed.
        mSourceSelectPanel.revalidate();
        mSourceSelectPanel.repaint();
    }

	// Limits the remote channel number fields to the sourceable channel range of the selected remote card
	private void SetRemoteTextfieldRanges()
	{
		// Without a stage box no range can be read, so both channel fields are disabled.
		if (this.mStageBoxDiscoveryForIPCurrent == null)
		{
			mSourceSelectLeftESChannelNumberTextField.SetEnabled(false);
			mSourceSelectRightESChannelNumberTextField.SetEnabled(false);
			return;
		}

		// Start and end are 0-based sourceable channels; the fields show them plus one.
		int StartChannel = 0;
		int EndChannel = 0;
		cCardManager CardManager = mStageBoxDiscoveryForIPCurrent.GetCardManager();

		// Remote A uses the OCA sourceable range of the stage box's remote audio card as it is.
		if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
			EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
		}
		else
		{
			cSourceSelectSources Source = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem());

			// Expander entries always get channels 0 to 15, shown as 1 to 16.
			if (Source.IsExpander())
			{
				StartChannel = 0;
				EndChannel = 15;
			}
			else
			{
				// With both expanders, the OCB range is used unchanged.
				if ((mLiveManager.HasExpander1() == true) && (mLiveManager.HasExpander2() == true))
				{
					StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
				else
					if ((mLiveManager.HasExpander1() == true))
					{
						// Expander 1 only: the start is raised to at least 32 when its remote B
						// board is fitted, and to at least 16 otherwise, while the end stays at
						// the card's last sourceable channel.
						if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							// Example: a first sourceable channel of 4 becomes 32, shown as 33; a
							// first channel of 40 is kept.
							StartChannel = (CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <= 31) ? (32) : (CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
							EndChannel = (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB));
						}
						else
						{
							StartChannel = (CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <= 16) ? (16) : (CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
							EndChannel = (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB));
						}
					}
					else
						if (mLiveManager.HasExpander2() == true)
						{
							// Expander 2 only: with its remote B board fitted the end is capped at
							// 31; without it the OCB range is kept.
							if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
							{
								StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
								EndChannel = (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) > 31) ? (31) : (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB));
							}
							else
							{
								StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
								EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
							}
						}
						else
						{
							// No expander: the plain OCB range.
							StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
							EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
						}
			}
		}

		// Start equal to end disables both fields, so a range that collapses to one channel cannot
		// be edited.
		if (StartChannel != EndChannel)
		{
			mSourceSelectLeftESChannelNumberTextField.SetEnabled(true);
			mSourceSelectRightESChannelNumberTextField.SetEnabled(true);

			// Arguments are max, min and value, all 1-based: start 16 and end 31 give max 32, min
			// 17 and value 17.
			mSourceSelectLeftESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
			mSourceSelectRightESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
		}
		else
		{
			mSourceSelectLeftESChannelNumberTextField.SetEnabled(false);
			mSourceSelectRightESChannelNumberTextField.SetEnabled(false);
		}
	}

	// True when the details describe a fitted I/O card input with net objects of the requested kind (analogue or digital)
	private static boolean IsActivePhysicalInputWithNetObjects(cAudioSourceDetails AudioSourceDetails, boolean IsAnalogue)
	{
		// instanceof is false for null, so a missing details object returns false.
		if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
		{
			cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) AudioSourceDetails;
			// A card type id of 0 or no net objects counts as not active; otherwise the result is
			// whether the card's analogue flag matches the kind asked for.
			if ((InputAudioSourceIOCardDetails.GetCardTypeId() != 0) &&
				(InputAudioSourceIOCardDetails.HasNetObjects()))
				return IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue();
		}

		return false;
	}

	/**
	 * Four cases, tested in order: an analogue card shows 48V, gain, PAD, select, scene safe and
	 * the patch list, plus A/B for card type 38; a digital card shows source and SRC bypass; an
	 * expander local input shows the analogue set without A/B; anything else gets a blank panel.
	 */
	private void LayoutFullScreenSocketPreAmpPanel()
	{
		mSocketPreAmpPanel.removeAll();
		// The patch list panel is emptied as well, since the analogue and expander branches refill
		// it.
		mSourceUsePanel.removeAll();

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 3, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// Source title across all three columns.
		mSocketPreAmpPanel.add(mSourceLabel, GBConst);

		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true))
		{
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSocketPreAmpPanel.add(mFortyEightVoltPanel, GBConst);

			// The cast is valid because IsActivePhysicalInputWithNetObjects has just confirmed the
			// class.
			if (((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38)
			{
				GBConst.gridx = 0;
				GBConst.gridy = 2;
				GBConst.gridwidth = 1;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.PAGE_END;
				GBConst.insets = new Insets(5, 0, 5, 0);
				GBConst.weightx = 1;
				GBConst.weighty = 0;
				// A/B takes row 2 of column 0, below 48V, only for card type 38.
				mSocketPreAmpPanel.add(mDualMicABPanel, GBConst);
			}

			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSocketPreAmpPanel.add(mSocketGainPanel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 0;
			mSocketPreAmpPanel.add(mPADPanel, GBConst);

			GBConst.gridx = 2;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 0;
			mSocketPreAmpPanel.add(mSocketSelectSwitchPanel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 3;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSocketPreAmpPanel.add(mSceneSafePanel, GBConst);

			// A new title label is created on each layout.
			cJLabel title = new cJLabel("Also Patched to:-", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			for (int i = 0; i < 2; i++)
				mSourceUses[i].setHorizontalAlignment(SwingConstants.LEFT);

			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(2, 2, 0, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSourceUsePanel.add(title, GBConst);

			Insets LabelInsets = new Insets(2, 4, 0, 0);
			Insets ViewButtonInsets = new Insets(10, 2, 4, 0);
			
			// Width left for each patch label: the panel's preferred width, less the label insets
			// (4 + 0), the button insets (2 + 0) and the button's preferred width, less twice the
			// border's left inset. For the 189-wide panel that is 189 - 6 - button width - 2 *
			// left inset.
			int MaxLabelWidth = mSourceUsePanel.getPreferredSize().width - (LabelInsets.left + LabelInsets.right) - (ViewButtonInsets.left + ViewButtonInsets.right) - mViewSocketSplitButton.getPreferredSize().width - (2 * mSourceUsePanel.getInsets().left);
			Dimension MaxLD = new Dimension(MaxLabelWidth, 16);

			// Both labels get the same rigid width and a height of 16.
			mSourceUses[0].SetRigidSize(MaxLD);
			mSourceUses[1].SetRigidSize(MaxLD);

			GBConst.weightx = 0;
			GBConst.weighty = 1;
			GBConst.gridy = 1;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = LabelInsets;
			mSourceUsePanel.add(mSourceUses[0], GBConst);

			GBConst.gridy = 2;
			mSourceUsePanel.add(mSourceUses[1], GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = ViewButtonInsets;
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			// The List button spans the panel's three rows and is anchored to the bottom-right
			// corner.
			mSourceUsePanel.add(mViewSocketSplitButton, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 3;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSocketPreAmpPanel.add(mSourceUsePanel, GBConst);
			// A rigid area of the panel's preferred size is added in the same cell, so the grid
			// keeps that space when UpdateChannelList hides the patch list panel.
			mSocketPreAmpPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())), GBConst);

		}
		else
			if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, false))
			{
				// Sized like the 48V panel, so the digital source row takes the same space as the
				// analogue row.
				cUtilityMethods.SetRigidSize(mDigitalSourcePanel, mFortyEightVoltPanel.getPreferredSize());

				GBConst.gridx = 0;
				GBConst.gridy = 1;
				GBConst.gridwidth = 3;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0, 0, 0, 0);
				GBConst.weightx = 1;
				GBConst.weighty = 1;
				// The digital rows span all three columns.
				mSocketPreAmpPanel.add(mDigitalSourcePanel, GBConst);

				GBConst.gridx = 0;
				GBConst.gridy = 2;
				GBConst.gridwidth = 3;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.PAGE_END;
				GBConst.insets = new Insets(0, 0, 16, 0);
				GBConst.weightx = 1;
				GBConst.weighty = 0;
				// The 16-pixel bottom inset matches the select switch row of the digital
				// attenuator panel.
				mSocketPreAmpPanel.add(mSRCBypassPanel, GBConst);
			}
			else
				if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))
				{
					// Same grid as the analogue branch except that the A/B cell is left empty.
					GBConst.gridx = 0;
					GBConst.gridy = 1;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(mFortyEightVoltPanel, GBConst);

					GBConst.gridx = 1;
					GBConst.gridy = 1;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(mSocketGainPanel, GBConst);

					GBConst.gridx = 1;
					GBConst.gridy = 2;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.PAGE_END;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 0;
					mSocketPreAmpPanel.add(mPADPanel, GBConst);

					GBConst.gridx = 2;
					GBConst.gridy = 2;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.PAGE_END;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 0;
					mSocketPreAmpPanel.add(mSocketSelectSwitchPanel, GBConst);

					GBConst.gridx = 0;
					GBConst.gridy = 3;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(mSceneSafePanel, GBConst);

					cJLabel title = new cJLabel("Also Patched to:-", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
					for (int i = 0; i < 2; i++)
						mSourceUses[i].setHorizontalAlignment(SwingConstants.LEFT);

					GBConst.gridx = 0;
					GBConst.gridy = 0;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
					GBConst.insets = new Insets(2, 2, 0, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSourceUsePanel.add(title, GBConst);

					Insets LabelInsets = new Insets(2, 4, 0, 0);
					Insets ViewButtonInsets = new Insets(10, 2, 4, 0);
					
					// Same width formula as in the analogue branch.
					int MaxLabelWidth = mSourceUsePanel.getPreferredSize().width - (LabelInsets.left + LabelInsets.right) - (ViewButtonInsets.left + ViewButtonInsets.right) - mViewSocketSplitButton.getPreferredSize().width - (2 * mSourceUsePanel.getInsets().left);
					Dimension MaxLD = new Dimension(MaxLabelWidth, 16);

					mSourceUses[0].SetRigidSize(MaxLD);
					mSourceUses[1].SetRigidSize(MaxLD);

					GBConst.weightx = 0;
					GBConst.weighty = 1;
					GBConst.gridy = 1;
					GBConst.anchor = GridBagConstraints.LINE_START;
					GBConst.insets = LabelInsets;
					mSourceUsePanel.add(mSourceUses[0], GBConst);

					GBConst.gridy = 2;
					mSourceUsePanel.add(mSourceUses[1], GBConst);

					GBConst.gridx = 1;
					GBConst.gridy = 0;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 3;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.LAST_LINE_END;
					GBConst.insets = ViewButtonInsets;
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSourceUsePanel.add(mViewSocketSplitButton, GBConst);

					GBConst.gridx = 1;
					GBConst.gridy = 3;
					GBConst.gridwidth = 2;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(mSourceUsePanel, GBConst);
					mSocketPreAmpPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())), GBConst);
				}
				else
				{
					// An empty panel with weight takes the preamp area when the source has no
					// preamp controls.
					JPanel BlankPanel = new JPanel(new GridBagLayout());
					BlankPanel.setBackground(null);

					GBConst.gridx = 0;
					GBConst.gridy = 1;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(0, 0, 0, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(BlankPanel, GBConst);
				}
	}

    /**
     * Polarity at the top, trim in the middle and select at the bottom of column 0; the meter
     * spans the three rows in column 1.
     */
    private void LayoutChannelDigitalAttenPanel() {
        mChannelDigitalAttenPanel.removeAll();

        GridBagConstraints GBConst = new GridBagConstraints();

        // Polarity Panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(5, 0, 0, 0);
        GBConst.weightx = 1.0D;
        GBConst.weighty = 0.0D;

        mChannelDigitalAttenPanel.add(mPolarityPanel, GBConst);

        // Channel Trim Panel
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0D;
        GBConst.weighty = 1.0D;

        // Only the trim row has vertical weight, so it takes the spare height between polarity and
        // select.
        mChannelDigitalAttenPanel.add(mChannelTrimPanel, GBConst);

        // Digital Atten Select Switch
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(0, 0, 16, 0);
        GBConst.weightx = 1.0D;
        GBConst.weighty = 0.0D;

        // The 16-pixel bottom inset lines the select switch up with the meter's bottom.
        mChannelDigitalAttenPanel.add(mDigitalAttenSelectSwitchPanel, GBConst);

        // Meter Panel
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LAST_LINE_END;
        GBConst.insets = new Insets(0, 0, 16, 0);
        GBConst.weightx = 0.0D;
        GBConst.weighty = 0.0D;

        // The meter has no weight and is anchored to the bottom-right corner.
        mChannelDigitalAttenPanel.add(mMeterPanel, GBConst);
    }

    /**
     * Name at the top and the Reset button at the bottom of column 0; the colour combo at the top
     * of column 1, 10 pixels lower.
     */
    private void LayoutChannelSettingsPanel() {
        mChannelSettingsPanel.removeAll();

        GridBagConstraints GBConsts = new GridBagConstraints();

        // Name Panel
        GBConsts.gridx = 0;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.PAGE_START;
        GBConsts.insets = new Insets(0, 0, 0, 0);
        GBConsts.weightx = 1.0D;
        GBConsts.weighty = 1.0D;
        mChannelSettingsPanel.add(mNamePanel, GBConsts);

        // Name Reset Button
        GBConsts.gridx = 0;
        GBConsts.gridy = 1;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.PAGE_END;
        GBConsts.insets = new Insets(0, 0, 0, 0);
        GBConsts.weightx = 1.0D;
        GBConsts.weighty = 0.0D;
        mChannelSettingsPanel.add(mNameResetButton, GBConsts);

        // Colour Panel
        GBConsts.gridx = 1;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.PAGE_START;
        GBConsts.insets = new Insets(10, 0, 0, 0);
        GBConsts.weightx = 1.0D;
        GBConsts.weighty = 1.0D;
        mChannelSettingsPanel.add(mColourPanel, GBConsts);
    }

    /**
     * Absolute positions inside the 265-wide HPF panel, which has a null layout.
     */
    private void LayoutFullScreenHPFPanel() {
        mHPFPanel.removeAll();

        cUtilityMethods.SetRigidSize(mHPFTitle, 50, 33);
        mHPFTitle.setLocation(9, 0);
        mHPFPanel.add(mHPFTitle);

        cUtilityMethods.SetRigidSize(mHPFInOutButtonPanel, 76, 56);
        // The in/out panel runs from x 14 to 90, the select panel from 101 to 162 and the
        // frequency panel from 173 to 249, leaving room inside the 265 width.
        mHPFInOutButtonPanel.setLocation(14, 29);
        mHPFPanel.add(mHPFInOutButtonPanel);

        cUtilityMethods.SetRigidSize(mHPFSelectSwitchPanel, 61, 56);
        mHPFSelectSwitchPanel.setLocation(101, 29);
        mHPFPanel.add(mHPFSelectSwitchPanel);

        cUtilityMethods.SetRigidSize(mFreqPanel, 76, 70);
        mFreqPanel.setLocation(173, 22);
        mHPFPanel.add(mFreqPanel);

        // The graph panel is the graph size plus 4 wide and plus 8 high, matching the thumbnail
        // allowance for the bevel border.
        cUtilityMethods.SetRigidSize(mGraphPanel, cIdentity.PREAMP_HPF_GRAPH_SIZE.width + 4,
                                 cIdentity.PREAMP_HPF_GRAPH_SIZE.height + 8);
        mGraphPanel.setLocation(16, 97);
        mHPFPanel.add(mGraphPanel);
    }

    /**
     * Absolute positions inside the 265-wide stereo image panel: title, mode combo at x 22 and
     * width control at x 167.
     */
    private void LayoutFullScreenStereoImagePanel() {
        mStereoImagePanel.removeAll();

        cUtilityMethods.SetRigidSize(mStereoImageTitle, 100, 33);
        mStereoImageTitle.setLocation(9, 0);
        mStereoImagePanel.add(mStereoImageTitle);

        cUtilityMethods.SetRigidSize(mStereoModeComboPanel, 125, 56);
        mStereoModeComboPanel.setLocation(22, 37);
        mStereoImagePanel.add(mStereoModeComboPanel);

        cUtilityMethods.SetRigidSize(mStereoWidthPanel, 76, 70);
        mStereoWidthPanel.setLocation(167, 30);
        mStereoImagePanel.add(mStereoWidthPanel);
    }

    /**
     * Links, added once, from the stage box selector manager to the width control (selector
     * parameter 32768) and the mode combo (32769), each on the control's parameter 32768.
     */
    private void CreateStaticStereoImageAssignments() {
        // One command object is refilled and passed again for each link.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mStereoWidthControl.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mStereoModeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    /**
     * Links, added once, between the selector manager and the HPF controls. Parameter 32771
     * carries in/out to the LED switch and the graph, 32770 carries frequency to both frequency
     * fields and the graph, and the select switch feeds selector 32772 and the button interpreter.
     */
    private void CreateStaticHPFAssignments() {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = mHPFInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Frequency Text Field
        // both the full-size and the thumbnail frequency text fields are linked to the same source
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mThumbnailFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        // The thumbnail link takes the same source parameter as the full-size field but is passed
        // false as the second argument.
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);


        // HPF Select Switch
        ParameterLinkingCommand.mSourcePath = mHPFSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        // The select switch is the source here; the selector manager receives it on parameter
        // 32772.
        ParameterLinkingCommand.mDestinationParameter = 32772;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // HPF Select Switch -> CPR Button Interpreter
        ParameterLinkingCommand.mSourcePath = mHPFSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        // The same switch also feeds the button interpreter on parameter 32778.
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32778;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //  HPF In/Out -> HPF Graph
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = mHPFSPlaneParametricWidget.GetObjectName();
        // In/out also drives the graph, on its parameter 32780.
        ParameterLinkingCommand.mDestinationParameter = 32780;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //  Channel Freq -> HPF PEQ Band 1 Freq
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mHPFSPlaneParametricWidget.GetObjectName();
        final int HFBandOffset = 0;
        // The destination is 32788 plus the ordinal of FREQUENCY in ePEQDynamicParamType plus a
        // band offset of 0, which is the first band's frequency parameter in the graph.
        ParameterLinkingCommand.mDestinationParameter = 32788 +
                                                        1 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal() + HFBandOffset;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    /**
     * Links, added once, from the digital attenuator and socket select switches to the selector
     * manager (32780 and 32779) and to the button interpreter (32777 and 32776).
     */
    private void CreateStaticMicPreAndTrimAssignments() {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Digital Attenuator Static Assignments
        ParameterLinkingCommand.mSourcePath = mDigitalAttenSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 32780;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Socket Select Switch
        ParameterLinkingCommand.mSourcePath = mSocketSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 32779;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Digital Atten Select Switch -> CPR Button Interpreter
        ParameterLinkingCommand.mSourcePath = mDigitalAttenSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32777;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Socket Select Switch -> CPR Button Interpreter
        ParameterLinkingCommand.mSourcePath = mSocketSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32776;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    /**
     * True when this channel's channel mapper lists the source as a channel source more than once,
     * for example two channels patched to the same socket.
     */
    private boolean IsUsedForMultipleChannels(cAudioSource Source) {
        cChannelMapperDiscovery Cmapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber);
        return (Cmapper.GetUsagesAsChannelSource(Source).size() > 1);
    }

    private void NewChannelAudioSourceDetails() {
        // The left source is read from the channel mapper and the details from the details
        // manager, both for mChannelNumber.
        mCurrentAudioSourceLeft = mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelNumber);
        mCurrentAudioSourceDetailsLeft = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber);
        // In mono the right fields are set to null, which the stereo code paths never read.
        if (mStereo) {
            mCurrentAudioSourceRight = mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelNumber + 1);
            mCurrentAudioSourceDetailsRight = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber + 1);
        } else {
            mCurrentAudioSourceRight = null;
            mCurrentAudioSourceDetailsRight = null;
        }
    }

   // Adds (RemoveLinks == 0) or removes (RemoveLinks == 0xFF) the parameter links between the
   // preamp, trim and socket controls and the stage box or expander objects of this channel.
   private void CreateDynamicMicPreAndTrimAssignments(int RemoveLinks)
   {
      // Runs only when a stage box is known and is still the one the live manager returns for this
      // channel. With 0, links are added and mCurrentExpanderPathLeft and Right are recorded; with
      // 255 the same links are removed using the recorded paths, which are then cleared.
      if(mStageBoxDiscoveryForIPCurrent != null && mStageBoxDiscoveryForIPCurrent == mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber))
      {
         // Clearing before creation means the expander paths can only be set by this run.
         if(RemoveLinks == 0)
         {
            mCurrentExpanderPathLeft = null;
            mCurrentExpanderPathRight = null;
         }
         // One command object is refilled for every link below; fields not set again keep their
         // earlier values.
         cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

         String HostName = mStageBoxDiscoveryForIPCurrent.GetHostName();
         
         //
         // assign the trim control in all cases
         //
         ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 1);
         // The trim source is the host name plus 'Digital Attenuator Input Channel' with
         // (mChannelNumber % 64) + 1 as two digits, so channel 70 uses '07' and, in stereo, its
         // right leg '08'.
         ParameterLinkingCommand.mSourceParameter = 1 << 15;
         ParameterLinkingCommand.mDestinationPath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
         ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         // Links read from the device use mSyncToSource 0xFF; links where this window's controls
         // drive the right leg use 0.
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      
         ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 1);
         ParameterLinkingCommand.mSourceParameter = 1 << 15;
         ParameterLinkingCommand.mDestinationPath = mThumbnailChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
         ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         // The thumbnail trim link is passed false, like the other thumbnail links.
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      
         ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 1);
         // Attenuator parameter +1 goes to the polarity switch's first parameter.
         ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
         ParameterLinkingCommand.mDestinationPath = mPolarityLEDSwitch.GetObjectName();
         ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 0;
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

         // In stereo the direction is reversed: the trim field and polarity switch drive the right
         // leg's attenuator, so both legs follow the left.
         if(mStereo)
         {
            ParameterLinkingCommand.mDestinationPath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 2);
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSourcePath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mDestinationPath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 2);
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mSourcePath = mPolarityLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         }
         // End of trim assignments


         if(this.IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true))
         {
            //
            // Dynamic Mic Pre
            //

            ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            // The preamp option manager holds one parameter per channel in the bank: channel 65
            // reads 32768 + 1 = 32769.
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mChannelNumber % 64);
            ParameterLinkingCommand.mDestinationPath = mPreAmpOnSurface.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mChannelNumber % 64);
            ParameterLinkingCommand.mDestinationPath = mTrimOnSurface.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            // End of Dynamic Mic Pre and Trim

            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            // Offsets on the card's audio object, as used in this method: +1 gain, +2 48V, +3 PAD,
            // +4 A/B; digital cards use +1 for source and +2 for SRC bypass.
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            // PAD (+3) goes to the gain field's PAD switch name so the field knows the PAD state.
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            // The thumbnail gain field gets the same gain and PAD links as the full-size field.
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetPADSwitchName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 2;
            ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // Scene safe comes from the stage box's own discovery object when the card is in the
            // stage box, otherwise from the fixed object name below.
            if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
            {
               ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetIOCardSceneSafeDiscovery().GetObjectName();
            }
            else
            {
               ParameterLinkingCommand.mSourcePath = "DL5000 IOCard Scene Safe Discovery Object";
            }
            // Parameter index = 32768 plus the source number, so source 5 reads 32773.
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + mCurrentAudioSourceLeft.mNumber;
            ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // 0x26 is 38, the same card type id the socket layout tests before showing A/B.
            if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 0x26)
            {
               ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + 4;
               ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
               ParameterLinkingCommand.mDestinationParameter = 1 << 15;
               ParameterLinkingCommand.mRemoveLink = RemoveLinks;
               ParameterLinkingCommand.mSyncToSource = 0xFF;
               mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

               // In stereo the A/B switch also drives parameter +4 of the next audio object, so
               // both sockets follow the left leg's switch.
               if(mStereo)
               {
                  ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
                  ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
                  ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).BuildNextAudioObjectPath();
                  ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 4;
                  ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                  ParameterLinkingCommand.mSyncToSource = 0xFF;
                  mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
               }
            }
         }
         else if(((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))) ||
                 (RemoveLinks == 0xFF && mCurrentExpanderPathLeft != null))
         {
            //
            // Dynamic Mic Pre
            //

            if(RemoveLinks == 0)
            {
               // This branch runs when creating links for an expander local input, or when
               // removing with a recorded path, so removal does not depend on the source still
               // being an expander input. mSyncToSource and mRemoveLink set for the preamp option
               // links below carry over to every later link in the branch.
               String NetObjectName;
               int ChannelNumber = 0;
               // Sources 0-31 map to expander 1 input number + 1 and higher ones to expander 2
               // input number - 31: source 5 gives 'Expander 1 Audio Input 06' and source 33
               // 'Expander 2 Audio Input 02'.
               if(mCurrentAudioSourceLeft.mNumber <= 31)
               {
                   NetObjectName = "Expander 1 Audio Input %02d";
                   ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
               }
               else
               {
                   NetObjectName = "Expander 2 Audio Input %02d";
                   ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
               }
               // The path is prefixed with the host name of the live manager's stage box discovery
               // object, not the one for this channel.
               mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
            }

            // The preamp option manager of the channel's stage box drives both surface options, as
            // in the card branch.
            ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mChannelNumber % 64);
            ParameterLinkingCommand.mDestinationPath = mPreAmpOnSurface.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mChannelNumber % 64);
            ParameterLinkingCommand.mDestinationPath = mTrimOnSurface.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            // End of Dynamic Mic Pre and Trim

            ParameterLinkingCommand.mSourcePath = mCurrentExpanderPathLeft;
            // Same parameter offsets as the card branch (+1 gain, +3 PAD, +2 48V), now on the
            // recorded expander path.
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetPADSwitchName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 2;
            ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // Expander scene safe parameter: sources up to 15 use 32768 + number, higher ones
            // 32768 + 16 + number - 32, so source 33 reads 32785.
            ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
            if(mCurrentAudioSourceLeft.mNumber <= 15)
            {
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mCurrentAudioSourceLeft.mNumber);
            }
            else
            {
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + 16 + (mCurrentAudioSourceLeft.mNumber) - 32;
            }
            ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         }
         
         // Right leg on an analogue card: this window's controls drive the right socket, with sync
         // 0 and false as the second argument, so the right leg follows the left-leg controls.
         if(mStereo && this.IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight, true))
         {
            //
            // Dynamic Mic Pre
            //
            ParameterLinkingCommand.mSourcePath = mPreAmpOnSurface.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);

            ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            // The right leg's preamp option is the next slot: channel 65 writes 32768 + 2.
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + ((mChannelNumber % 64) + 1);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mTrimOnSurface.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);

            ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + ((mChannelNumber % 64) + 1);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            // End of Dynamic Mic Pre and Trim

            ParameterLinkingCommand.mSourcePath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            // Gain, 48V and PAD of the right audio object (+1, +2, +3) are fed from the left-leg
            // controls.
            ParameterLinkingCommand.mSourceParameter = (1 << 15);
            ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mFortyEightVoltLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
            ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 2;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mPADLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
            ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            // The right scene safe object is chosen the same way as the left one, with the right
            // source number as the parameter index.
            if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetIsInStageBox())
            {
               ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetIOCardSceneSafeDiscovery().GetObjectName();
            }
            else
            {
               ParameterLinkingCommand.mDestinationPath = "DL5000 IOCard Scene Safe Discovery Object";
            }
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + mCurrentAudioSourceRight.mNumber;
            ParameterLinkingCommand.mSourcePath = mSceneSafeSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         }
         else if(mStereo && ((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceRight)) ||
                             (RemoveLinks == 0xFF && mCurrentExpanderPathRight != null)))
         {

            //
            // Dynamic Mic Pre
            //

            if(RemoveLinks == 0)
            {
               // Right leg from an expander local input; the recorded path uses the same
               // number-to-expander mapping as the left leg.
               String NetObjectName;
               int ChannelNumber = 0;
               if(mCurrentAudioSourceRight.mNumber <= 31)
               {
                   NetObjectName = "Expander 1 Audio Input %02d";
                   ChannelNumber = mCurrentAudioSourceRight.mNumber + 1;
               }
               else
               {
                   NetObjectName = "Expander 2 Audio Input %02d";
                   ChannelNumber = mCurrentAudioSourceRight.mNumber - 31;
               }
               mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
            }

            // The surface options and the gain, 48V and PAD controls drive the right expander
            // input, with sync 0.
            ParameterLinkingCommand.mSourcePath = mPreAmpOnSurface.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);

            ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + ((mChannelNumber % 64) + 1);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mTrimOnSurface.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);

            ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + ((mChannelNumber % 64) + 1);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            // End of Dynamic Mic Pre and Trim

            ParameterLinkingCommand.mDestinationPath = mCurrentExpanderPathRight;
            // The destination path set just above stays in place for the gain, 48V and PAD links
            // that follow.
            ParameterLinkingCommand.mSourcePath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 1;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourcePath = mFortyEightVoltLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 2;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourcePath = mPADLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 3;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            // This scene safe parameter is built from the left source number plus one, using the
            // same 15 split as the left leg.
            ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
            if(mCurrentAudioSourceLeft.mNumber <= 15)
            {
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mCurrentAudioSourceLeft.mNumber) + 1;
            }
            else
            {
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + 16 + (mCurrentAudioSourceLeft.mNumber) - 32 + 1;
            }
            ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         }
         
         // A digital card binds the source combo to parameter +1 and SRC bypass to +2 of its audio
         // object.
         if(this.IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, false))
         {
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xFF;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 2;
            ParameterLinkingCommand.mDestinationPath = mSRCBypassLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         }

         // After removal both paths are cleared, so the next removal skips the expander branches
         // unless a new creation has recorded paths.
         if(RemoveLinks == 0xFF)
         {
            mCurrentExpanderPathLeft = null;
            mCurrentExpanderPathRight = null;
         }
      }
   }

   private void CreateMeteringAssignments()
   {
      // Meter parameter ids start at 32780, one per input channel within the 64-channel bank
      if(mStereo == true)
      {
         // Example: stereo channel 66 uses parameters 32782 and 32783 of its bank's metering
         // repeater; mono channel 3 uses 32783.
         mHPFPreAmpOutStereoLeftChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber),32780+(mChannelNumber%64));
         mHPFPreAmpOutStereoRightChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber),32780+(mChannelNumber%64)+1);
      }
      else
      {
         mHPFPreAmpOutMonoChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber),32780+(mChannelNumber%64));
      }
   }

   /**
    * Makes the source fields, the patch list and the preamp title match mCurrentAudioSourceLeft
    * and Right. Listener-driven dirty checks are suppressed while it runs and one deferred dirty
    * check follows.
    */
   private void SetSource()
   {
      // Reset in the finally block, so an exception cannot leave dirty checking switched off.
      mDisableListeners = true;
      try
      {
         // Remote B numbers are also used for expander inputs: 0-15 expander 1 local, 16-31
         // expander 1 remote (remote B board fitted), 32-47 expander 2 local and 48-63 expander 2
         // remote. When no such expander setup applies, the plain Remote B entry is selected.
         if(mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
         {
            cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType,mSourceSelectSources);
         }
         else
         {
            boolean Expander = false;
            
            if((mCurrentAudioSourceLeft.mNumber >= 0) & (mCurrentAudioSourceLeft.mNumber <= 15))
            {
               if(mLiveManager.HasExpander1() == true)
               {
                  Expander = true;
                  mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());
               }
               
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 16) & (mCurrentAudioSourceLeft.mNumber <= 31))
            {
               if((mLiveManager.HasExpander1() == true) && (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) == true)
               {
                  Expander = true;
                  mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource());
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 32) & (mCurrentAudioSourceLeft.mNumber <= 47))
            {
               if(mLiveManager.HasExpander2() == true)
               {
                  Expander = true;
                  mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 48) & (mCurrentAudioSourceLeft.mNumber <= 63))
            {
               if((mLiveManager.HasExpander2() == true) && (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) == true)
               {
                  Expander = true;
                  mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource());	
               }
            }
            
            // Falls back to choosing the combo entry by source type.
            if(Expander == false)
            {
               cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType,mSourceSelectSources);
            }
         }
         
         // Refreshes the patch list for the current sources; it returns at once outside full
         // screen.
         UpdateChannelList();
         // For a physical input the slot is set now and the port after pending events, once the
         // port field holds that card's sockets.
         if ((mCurrentAudioSourceLeft.mType.IsPhysicalInput() == true) && (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails))
         {

            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            // Stage box sockets are looked up only when a stage box is known; surface sockets come
            // from the surface's card manager.
            if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS && mStageBoxDiscoveryForIPCurrent != null)
            {
               CMSocket = mStageBoxDiscoveryForIPCurrent.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
            }
            else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
            {
               CMSocket = mDL5000DiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
            }
            if(CMSocket != null)
            {
               VCard = CMSocket.GetVirtualParent();
            }
            // Null when the socket was not found, which clears the slot.
            mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
            if (VCard != null)
            {
               // A final copy is needed so the inner class can read the socket.
               final cSocket FCMSocket = CMSocket;
               // Runs after the finally block below has re-enabled listeners. It reinstalls the
               // port model for the card and only then selects the socket, which must be in that
               // model.
               SwingUtilities.invokeLater(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     if(HaveWeBeenDestroyedYet() == true)
                     {
                        return;
                     }
                     
                     UpdatePortTextfield();
                     mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
                  }
               });
            }
         }
         else if (mCurrentAudioSourceLeft.mType.IsRemote() == true)
         {
            // Remote A: the 0-based source number is shown 1-based, so source 0 shows 1.
            if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
            {
               mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
               if(mStereo == true)
               {
                  mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
               }
               
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 0) & (mCurrentAudioSourceLeft.mNumber <= 15) && (mLiveManager.HasExpander1() == true))
            {
               cVirtualCard VCard = null;
               // Expander 1 local inputs use socket index = source number.
               cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
               if(CMSocket != null)
               {
                  VCard = CMSocket.GetVirtualParent();
               }
               mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
               if (VCard != null)
               {
                  SwingUtilities.invokeLater(new Runnable()
                  {
                     // The instance initializer copies the captured socket into a field; this
                     // works the same as the final local used above.
                     final cSocket FCMSocket;
                     
                     {
                        FCMSocket = CMSocket;
                     }
                     
                     @Override
                     public void run()
                     {
                        if(HaveWeBeenDestroyedYet() == true)
                        {
                           return;
                        }
                        
                        UpdatePortTextfield();
                        mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
                     }
                  });
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 16) & (mCurrentAudioSourceLeft.mNumber <= 31) && (mLiveManager.HasExpander1() == true))
            {
               // Expander 1 remote with its remote B board: number - 15 gives 1-based channels, so
               // source 16 shows 1. Without the board the number is shown plus one, so 16 shows
               // 17, matching the range minimum of 17 set by SetRemoteTextfieldRanges.
               if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) == true)
               {
                  mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber-15);
                  if(mStereo == true)
                  {
                     mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber-15);
                  }
               }
               else
               {
                  mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
                  if(mStereo == true)
                  {
                     mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
                  }
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 32) & (mCurrentAudioSourceLeft.mNumber <= 47) && (mLiveManager.HasExpander2() == true))
            {
               cVirtualCard VCard = null;
               // Expander 2 local inputs use socket index = number - 32, so source 35 is socket 3.
               cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber-32);
               if(CMSocket != null)
               {
                  VCard = CMSocket.GetVirtualParent();
               }
               mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
               if (VCard != null)
               {
                  SwingUtilities.invokeLater(new Runnable()
                  {
                     final cSocket FCMSocket;
                     
                     {
                        FCMSocket = CMSocket;
                     }
                     
                     @Override
                     public void run()
                     {
                        if(HaveWeBeenDestroyedYet() == true)
                        {
                           return;
                        }
                        
                        UpdatePortTextfield();
                        mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
                     }
                  });
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 48) & (mCurrentAudioSourceLeft.mNumber <= 63) && (mLiveManager.HasExpander2() == true))
            {
               if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) == true)
               {
                  // Expander 2 remote with its board: number - 47, so source 48 shows 1.
                  mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber-47);
                  if(mStereo == true)
                  {
                     mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber-47);
                  }
               }
               else
               {
                  mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
                  if(mStereo == true)
                  {
                     mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
                  }
               }
            }
            else
            {
               // Any other remote source is shown plus one.
               mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
               if(mStereo == true)
               {
                  mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
               }
            }
         }
         else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
         {
            // FX rack outputs store the output index as the source number.
            mFXUnitExpandedIOTextField.SetFXIOIndex(mCurrentAudioSourceLeft.mNumber);
         }

         // Sets the title above the preamp controls; for example 'PreAmp - <unit> (<source>)
         // Analogue' for a fitted analogue card.
         if ((mCurrentAudioSourceLeft.mType.IsPhysicalInput() == true) && (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails))
         {
            cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;
            // A card that is not fitted gives 'PreAmp - Card Not Fitted' whatever its kind.
            if (AudioSourceIOCardDetails.GetIsAppropriateCardFitted() == true)
            {
               if (AudioSourceIOCardDetails.GetIsAnalogue())
                  mSourceLabel.SetText("PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ")" + " Analogue");
               else
                  mSourceLabel.SetText("PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ")" + " Digital");
            }
            else
            {
               mSourceLabel.SetText("PreAmp - Card Not Fitted");
            }
         }
         else if(mCurrentAudioSourceLeft.mType.IsRemote() == true && mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails)
         {
            // A remote source is described only when the stage box reports the remote board fitted
            // and the input configurable.
            if(mStageBoxDiscoveryForIPCurrent != null && mStageBoxDiscoveryForIPCurrent.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
            {
               // Expander inputs use the expander description helper, and stereo joins both legs
               // with ' / '.
               if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager,mCurrentAudioSourceLeft) == true)
               {
                  if(mStereo == false)
                  {
                     mSourceLabel.SetText("PreAmp - "+ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft));
                  }
                  else
                  {
                     mSourceLabel.SetText("PreAmp - "+ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft)+" / "+ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceRight));
                  } 
               }
               else
               {
                  if(mStereo == false)
                  {
                     mSourceLabel.SetText("PreAmp - "+ mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
                  }
                  else
                  {
                     
                     mSourceLabel.SetText("PreAmp - "+ mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString() + " / " + mCurrentAudioSourceDetailsRight.GetAudioSourceAsString());
                  }
               }
            }
            else
            {
               mSourceLabel.SetText("PreAmp - Card Not Fitted");
            }
         }
         else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
         {
            // Muted sources are shown as unassigned.
            mSourceLabel.SetText("PreAmp - Unassigned");
         }
         else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
         {
            mSourceLabel.SetText("PreAmp - " + mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
         }
         else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
         {
            mSourceLabel.SetText("PreAmp - Surface Talkback Mic");
         }
      }
      finally
      {
         mDisableListeners = false;
      }
      // Queued after any port runnables above, so under the event queue's first-in, first-out
      // order the dirty check sees the final port selection.
      SwingUtilities.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            if(HaveWeBeenDestroyedYet() == true)
            {
               return;
            }
            TestForDirtyStatus();
         }
      });
   }

   /**
    * Updates the split viewer, the two patch labels and the popup for the current sources; only
    * full-screen mode has the patch list, so it returns at once otherwise.
    */
   private void UpdateChannelList()
   {
      
      if(GetFullScreen() == false)
      {
         return;
      }
      
      
      // Targets use the position within the bank: channel 74 stereo gives targets 10 and 11 and
      // bank 74 / 64 = 1 below.
      cAudioTarget TLeft = new cAudioTarget(cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET,mChannelNumber%64);
      cAudioTarget TRight = mStereo == true ? new cAudioTarget(cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET,(mChannelNumber+1)%64):null;
      
      mSplitsViewer.SetCurrrentAudioTarget(TLeft, TRight);
      
      mSplitsViewer.SetAudioSourcesToView(mCurrentAudioSourceLeft, mCurrentAudioSourceRight, mChannelNumber / 64);

      // Repacks the popup so its size follows the new list.
      mChannelListPopup.mJPopup.Pack();
      
      
      UpdateUsageLabels();
      
      // With no other users the patch panel is hidden and the popup closed; if the popup was open
      // it is marked to reopen later.
      if(mSplitsViewer.GetNumberOfSourcesFound() == 0)
      {
         mSourceUsePanel.setVisible(false);
         mChannelListPopup.HidePopup();
         if(mPopupState == eSourcePopupState.DISPLAYING)
         {
            mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
         }
      }
      else
      {
         mSourceUsePanel.setVisible(true);
         // Reopens only when the patch panel is actually on screen; paint keeps retrying until it
         // is.
         if(mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY && mSourceUsePanel.isShowing())
         {
            mChannelListPopup.ShowPopup();
            mPopupState = eSourcePopupState.DISPLAYING;
         }
      }
   }

   private void UpdateUsageLabels()
   {

      ClearSourceUses();
      // At most two labels are filled, even when more sources are found.
      int Limit = Math.min(2, mSplitsViewer.GetNumberOfSourcesFound());
      for (int i = 0; i < Limit; i++)
      {
         mSourceUses[i].SetText(mSplitsViewer.GetSourceFound(i));
      }
   }

   private void ClearSourceUses()
   {
      for (int i = 0; i < mSourceUses.length; i++)
      {
         // A single space rather than empty text.
         mSourceUses[i].SetText(" ");
      }
   }

   @Override
   public void paint(Graphics g)
   {
      super.paint(g);
      
      // Each repaint retries a pending reopen, so the popup returns once the patch panel can be
      // shown.
      if(mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY)
      {
         UpdateChannelList();
      }
   }

   private void UpdateSlotCharacterRange()
   {
      // Installs the slot field's card list for the selected source type: stage box cards, surface
      // cards or expander cards.
      if(mStageBoxDiscoveryForIPCurrent != null && ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
      {
         ArrayList<cVirtualCard> VirtualCards = mStageBoxDiscoveryForIPCurrent.GetCardManager().GetVirtualInputCards();
         mSourceSelectSlotCharacterTextField.SetModel(VirtualCards,mAHNet, mTraceManager);
      }
      else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
      {
         // Surface inputs use the surface's virtual input cards.
         mSourceSelectSlotCharacterTextField.SetModel(mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(),mAHNet, mTraceManager);
      }
      else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
      {
         // For remote B inputs, the cards of the expander that the chosen entry names are used; a
         // plain Remote B entry takes expander 1's when present, else expander 2's.
         if(mLiveManager.HasExpander1() == true && !(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander()
               && ((cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem()).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2))
         {
            // The cast is reached only after IsExpander has returned true, because && stops at the
            // first false operand.
            mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(),mAHNet, mTraceManager);
         }
         else if(mLiveManager.HasExpander2() == true)
         {
            mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(),mAHNet, mTraceManager);
         }
      }
   }

   public Dimension GetPEQGraphDisplayDimension()
   {
      // Full screen uses the larger preamp HPF graph size, the thumbnail the side chain size.
      if(GetFullScreen() == true)
      {
         return cIdentity.PREAMP_HPF_GRAPH_SIZE;
      }
      else
      {
         return cIdentity.THUMBNAIL_SIDE_CHAIN_SIZE;
      }
   }

   public void UnlinkChannel()
   {
   }

   /**
    * Sets the skip flag before removing the links, so a source event already queued does not add
    * them again.
    */
   public void UnlinkPreAmpAndTrim()
   {
      mSkipLinkingEvents = true;
      CreateDynamicMicPreAndTrimAssignments(0xff);
   }

   private class cSourceSelectSlotCharacterListener implements ChangeListener
   {
      public void stateChanged(javax.swing.event.ChangeEvent e)
      {
         if (HaveWeBeenDestroyedYet())
            return;
      
         // Any slot change installs the new card's socket list in the port field.
         UpdatePortTextfield();
      } 
   }

   private class cStereoModeComboItemListener implements ItemListener
   {
      public void itemStateChanged(ItemEvent e)
      {
         // Any mode change re-evaluates whether the width control is shown.
         UpdateStereoImageControls();
      }   
   }

   private class cCancelButtonPressedActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // Cancel restores the fields from the current sources.
         SourceSelectCancelButtonPressed();
      }   
   }

   /**
    * Switches the window to another channel. The stage box and source list are updated before the
    * sources are read, mStereo is set before the meters and stereo controls use it, and the links,
    * meters and layout come last.
    */
   public void ChannelSelected(int NewChannelNumber, boolean Stereo)
   {
      // Clears the flag set by UnlinkPreAmpAndTrim, so source events rebuild links again.
      mSkipLinkingEvents = false;
      
      mChannelNumber = NewChannelNumber;
   
      // Must precede SetSource and CreateDynamicMicPreAndTrimAssignments, which both use the new
      // stage box.
      mStageBoxDiscoveryForIPCurrent = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
   
      mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(NewChannelNumber);
      
      // Installs a new combo model for the new channel's source types under the same network name.
      mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources,
                              mAHNet, 
                              String.format("%s Mic Pre Source Select Combo", "Input "));

      mStereo = Stereo;
      
      // Tells the FX field whether it is choosing a stereo pair.
      mFXUnitExpandedIOTextField.SetTargetStereo(mStereo);
      
      mHPFPreAmpOutMonoChannelMeter.setVisible(!mStereo);
      mHPFPreAmpOutStereoLeftChannelMeter.setVisible(mStereo);
      mHPFPreAmpOutStereoRightChannelMeter.setVisible(mStereo);
   
      // Mono hides the stereo image controls.
      UpdateStereoImageControls();
      
      mNameKeyboard.SetText(mDL5000SystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber));
      UpdateChannelSettingsColour();
      
      // Reads the new channel's sources before SetSource fills the fields from them.
      NewChannelAudioSourceDetails();
   
      SetSource();
   
      // Hides popups and discards messages belonging to the previous channel; an open patch popup
      // is marked to reopen.
      AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_AND_DISCARD_MESSAGES);  
      
      SetPreAmpWarning();
      
      // Adds the links for the new channel.
      CreateDynamicMicPreAndTrimAssignments(0);
      CreateMeteringAssignments();
      
      // Relayout comes last because its branches depend on the sources just read.
      LayoutPanelFromCurrentSettings();
   }

   @Override
   public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
   {
      super.AboutToHidePopups(DiscardPopupTyes);

      // An open patch popup is closed but marked to reopen, unlike a popup the user closed with
      // the List button.
      if (mPopupState == eSourcePopupState.DISPLAYING)
      {
         mChannelListPopup.HidePopup();
         mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
      }
   }

   public void FullScreenModeChanged(boolean FullScreen)
   {
      SetFullScreen(FullScreen);
      // The graph is editable only in full screen, and its size follows the mode.
      mHPFSPlaneParametricWidget.SetGraphControllableEQ(GetFullScreen());
      mHPFSPlaneParametricWidget.SetRigidSize(GetPEQGraphDisplayDimension());
      // SetSource runs again because UpdateChannelList only fills the patch list in full screen.
      SetSource();
      LayoutPanelFromCurrentSettings();
   }

   /**
    * Turns the edited fields into cAudioSource values and writes them to the channel mapper for
    * the channel and, in stereo, the next channel; mCurrentAudioSource fields are not changed
    * here.
    */
   private void SourceSelectApplyButtonPressed()
   {
      cAudioSource.eSourceType SourceType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;
      cSocket Socket;
      int SourceNumber;
      switch(SourceType)
      {
         case SOURCE_STAGEBOX_INPUTS:
         {
            // Stage box inputs are numbered by socket, and in stereo the right leg takes the next
            // socket.
            Socket = mSourceSelectPortNumberTextField.GetItem();

            // With no socket chosen nothing is written.
            if (Socket == null)
               return;

            SourceNumber = Socket.GetSocketNumber();
            
            mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumber));

            if (mStereo)
               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumber+1));
            break;   
         }
         case SOURCE_SURFACE_INPUTS:
         {
            Socket = mSourceSelectPortNumberTextField.GetItem();
            if (Socket == null)
               return;

            SourceNumber = Socket.GetSocketNumber();
            mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumber));

            if(mStereo)
               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumber+1));

            break;   
         }
         case SOURCE_REMOTE_A_INPUTS:
         case SOURCE_REMOTE_B_INPUTS:
         {
            // Non-expander remote: the 1-based fields are written minus one, so field 5 becomes
            // source 4.
            if (!((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander())
            {
               int SourceNumberLeft = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;

               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumberLeft));

               if (mStereo)
               {
                  int SourceNumberRight = mSourceSelectRightESChannelNumberTextField.getValue() - 1;
                  mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumberRight));
               }
               break;
            }
            else
            {
               cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
               
               if (ExpanderSource.IsRemoteInputs())
               {
                  int SourceNumberLeft = 0;
                  int SourceNumberRight = 0;

                  if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                  {
                     // Expander remote: field + 15 on expander 1 and + 47 on expander 2, so field
                     // 1 becomes source 16 or 48, the same numbering SetSource shows.
                     SourceNumberLeft = mSourceSelectLeftESChannelNumberTextField.getValue() + 15;
                     if (mStereo)
                        SourceNumberRight = mSourceSelectRightESChannelNumberTextField.getValue()  + 15;
                  }
                  else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                  {
                     SourceNumberLeft = mSourceSelectLeftESChannelNumberTextField.getValue() + 47;
                     if (mStereo)
                        SourceNumberRight = mSourceSelectRightESChannelNumberTextField.getValue()  + 47; 
                  }

                  mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumberLeft));
                  if (mStereo)
                     mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumberRight));
                  break;
               }
               else
               {
                  cSocket Socket2;
                  // Expander local: the socket number plus 0 for expander 1 or 32 for expander 2,
                  // so socket 3 on expander 2 becomes source 35.
                  int RemoteStart=0;

                  if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                     RemoteStart = 0;
                  else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                     RemoteStart = 32;

                  Socket2 = mSourceSelectPortNumberTextField.GetItem();
                  // Without a socket, the break leaves the switch having written nothing.
                  if (Socket2 == null)
                     break;

                  SourceNumber = Socket2.GetSocketNumber();  
                  SourceNumber += RemoteStart;
                  mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumber));

                  if (mStereo)
                     mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumber+1));
                  break;
               }
            }            
            
         }
         // Every path of the remote case ends in break, so control never falls into this case.
         case SOURCE_RACK_OUTPUTS:
         {
            // FX unit output index, with the next index for the right leg.
            int SourceNumber1 = mFXUnitExpandedIOTextField.GetFXIOIndex();

            mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumber1));

            if(mStereo)
               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumber1+1));
            break;
         }
         case SOURCE_SURFACE_TALKBACK:
         case SOURCE_MUTED_CHANNEL:
         {
            // Talkback and muted sources always use number 0.
            mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, 0));
      
            if(mStereo)
               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, 0));
      
            break;   
         }
         default:
            // Any other source type is only traced.
            cUtilityMethods.SendTrace("cHPFPreAmpDrvWin::SourceSelectApplyButtonPressed() Unhandled Source Select Type: " + SourceType, mTraceManager, true);
            break;
      }
   }

   private void SourceSelectCancelButtonPressed()
   {
      // Disconnects the base window's controllers before the fields are restored.
      DisconnectOurControllers(false);
      // Re-filling from mCurrentAudioSourceLeft and Right undoes the edits, and the deferred dirty
      // check then disables both buttons.
      SetSource();
   }

   public JPanel GetHPFGraphDisplayWin()
   {
      // Returns the graph widget itself.
      return mHPFSPlaneParametricWidget;
   }

   public JComponent GetTopThumbnailComponent()
   {
      return mThumnailTopPanel;
   }

   public JComponent GetBottomThumbnailComponent()
   {
      // The thumbnail frequency field serves as the bottom thumbnail component.
      return mThumbnailFreqTextField;
   }

   private void ConfigureThumbnailComponentPanel()
   {
      // Replaces whatever the bottom thumbnail panel held with the component for the current
      // source.
      mThumnailBottomPanel.removeAll();
      
      GridBagConstraints GBConst = new GridBagConstraints();
      GBConst.gridx=0;
      GBConst.gridy=0;
      GBConst.gridwidth=1;
      GBConst.gridheight=1;
      GBConst.fill=GridBagConstraints.NONE;
      GBConst.anchor=GridBagConstraints.CENTER;
      GBConst.insets=new Insets(0,0,0,0);
      GBConst.weightx=1;
      GBConst.weighty=1;
      
      // The single cell is centred with full weight.
      mThumnailBottomPanel.add(ThumbnailComponent(), GBConst);
      mThumnailBottomPanel.revalidate();
      mThumnailBottomPanel.repaint();
   }

   private JComponent ThumbnailComponent()
   {
      // Thumbnail choice: card not fitted gives the not-fitted label; digital or lite surface
      // inputs give trim; analogue gives gain with preamp-on-surface ON and trim otherwise.
      // Expander local inputs follow the same switch rule, other remote sources give trim if
      // configurable, and muted, FX and talkback sources give their labels.
      if (mCurrentAudioSourceLeft.mType.IsPhysicalInput() && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)//should we really be testing for moduletype here rather than audiosourceType ?
      {
         cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;
         if (AudioSourceIOCardDetails.GetIsAppropriateCardFitted() == true)
         {
            if (!AudioSourceIOCardDetails.GetIsAnalogue() || 
                 (mCurrentAudioSourceLeft.mType.equals(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) && mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType().IsLite()))//surface may be put into source  - in which case only gain and phase
            {
               return mThumbnailChannelTrimPanel;
            }
            else
            {               
               if (mPreAmpOnSurface.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                  return mThumbnailSocketGainPanel;
               else
                  return mThumbnailChannelTrimPanel;
            }
         }
         else
         {
            return mCardNotFittedLabel;
         }
      }
      else if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft))// remote source a and b and stagerack source
      {
         // Expander sources 0-15 and 32-47 are local inputs; only they can show gain.
         if (((mCurrentAudioSourceLeft.mNumber >=0 && mCurrentAudioSourceLeft.mNumber <=15) 
           || (mCurrentAudioSourceLeft.mNumber >=32 && mCurrentAudioSourceLeft.mNumber <=47)) 
           && mPreAmpOnSurface.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
         {            	         
            return mThumbnailSocketGainPanel;
         }
         else
         {
            return mThumbnailChannelTrimPanel;
         }

      }
      else if (mCurrentAudioSourceLeft.mType.IsRemote())
      {
         // Remote sources without a configurable board show the not-fitted label.
         if((mStageBoxDiscoveryForIPCurrent != null) && mStageBoxDiscoveryForIPCurrent.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
            return mThumbnailChannelTrimPanel;
         return mCardNotFittedLabel;
      }
      else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
      {
         return mUnassignedLabel;
      }
      else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
      {
         // The FX label is re-texted on every call.
         mFXThumbLabel.SetText(cAudioSourceFXCardDetails.GetFXRackOutputDescription(mCurrentAudioSourceLeft.mNumber));
         return mFXThumbLabel;
      }
      else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
      {
         return mSurfaceTalkbackLabel;
      }
         
      
      // Any other source type also shows the not-fitted label.
      return mCardNotFittedLabel;
   }

   private void AddListeners()
   {  
      // One listener instance is shared by the port field and both channel number fields, since
      // each only needs a dirty check.
      cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
   
      mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());
      mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
      mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());
      mSourceSelectLeftESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
      mSourceSelectRightESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
      mSourceSelectApplyButton.addActionListener(new cApplyButtonPressedActionListener());
      mSourceSelectCancelButton.addActionListener(new cCancelButtonPressedActionListener());
   
      mFXUnitExpandedIOTextField.AddChangeListener(new cFXUnitNumberChangeListener());
   
      mStereoModeCombo.addItemListener(new cStereoModeComboItemListener());
      
      mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
      mInsertChangeListener = new cInsertChangeListener();
      
      mInputChannelColourChangeListener = new cInputChannelColourChangeListener();
      mInputChannelNameChangedListener = new cInputChannelNameChangedListener();
      mMixChannelNameChangedListener = new cMixChannelNameChangedListener();

      mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
   
      // The source details listener is registered for four kinds of source change and must be
      // removed from each of them in RemoveListeners.
      mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
      mAudioSourceDetailsManager.AddMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
      mAudioSourceDetailsManager.AddTalkBackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
      mAudioSourceDetailsManager.AddPAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
      // Insert return changes come from two places: the details manager and the master channel
      // mapper.
      mAudioSourceDetailsManager.AddInputReturnAudioSourceChangedListener(mInsertChangeListener);
      mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().AddMixInsertReturnSourceChangeListener(mInsertChangeListener);
      // Input channels listen for name and colour changes; mix channels only for names, with null
      // for colour.
      mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangedListener, mInputChannelColourChangeListener);
      mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangedListener, null);
      
      mNameKeyboard.AddEnterPressedListener(new cChannelNameEnterPressedListener());
      
      // Source list changes rebuild the combo model and relink the window.
      mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
   }

    /**
     * Remove all listeners we may have placed.
     */
    private void RemoveListeners()
    {
        // The managers are null-checked; the live manager calls below are not.
        if (mAudioSourceDetailsManager != null)
        {
            mAudioSourceDetailsManager.RemoveInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.RemoveInputReturnAudioSourceChangedListener(mInsertChangeListener);
            mAudioSourceDetailsManager.RemoveMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.RemoveTalkbackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.RemovePAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        }
        if (mChannelMapperDiscoveryManager != null)
        {
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener);
        }
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangedListener,
            mInputChannelColourChangeListener);
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangedListener,
            null);
        mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        // Cleared after removal, since it is not used again.
        mSourceSelectSourcesChangeListener = null;
    }

    /** Set the colour combo box to the channel's current colour if it differs. */
    private void UpdateChannelSettingsColour()
    {
        // The combo is changed only when the stored colour's ordinal differs from the selected
        // index; the item listener then sees the stored colour and writes nothing.
        if (mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber).ordinal() != mColourComboBox.getSelectedIndex())
        {
            mColourComboBox.setSelectedItem(mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber));
        }
    }

    /**
     * Update the visibility of the stereo image controls to reflect the current settings.
     */
    private void UpdateStereoImageControls()
    {
        // The selected index maps straight into STEREO_MODES.
        cStereoImageMess.eStereoImageModes Mode = STEREO_MODES[mStereoModeCombo.getSelectedIndex()];
        mStereoImageTitle.setVisible(mStereo);
        mStereoModeComboPanel.setVisible(mStereo);
        // The width panel is shown only in stereo and only for modes whose mWidthHasWidth flag is
        // set; the title and mode combo need stereo alone.
        mStereoWidthPanel.setVisible(mStereo && Mode.mModeHasWidth);
    }

    /**
     * Reset the source selection channel number boxes based on the remote audio first channel.
     */
    private void ResetSourceSelectChannelNumbers()
    {
        // The port field goes back to its first entry.
        mSourceSelectPortNumberTextField.SetValue(0);
        if (mStageBoxDiscoveryForIPCurrent == null)
        {
            // No stage box, disable the channel number fields.
            mSourceSelectLeftESChannelNumberTextField.SetEnabled(false);
            mSourceSelectRightESChannelNumberTextField.SetEnabled(false);
            return;
        }
        mSourceSelectLeftESChannelNumberTextField.SetEnabled(true);
        mSourceSelectRightESChannelNumberTextField.SetEnabled(true);
        // Reset the values based on what is being selected.
        int RemoteStartChannel;
        // Both fields start at the first sourceable channel plus one: OCA for Remote A, otherwise
        // OCB. A first channel of 0 shows 1.
        if (((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            RemoteStartChannel = 1 + mStageBoxDiscoveryForIPCurrent
                .GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else
        {
            RemoteStartChannel = 1 + mStageBoxDiscoveryForIPCurrent
                .GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
        }
        // This runs after SetRemoteTextfieldRanges in the combo listener, so these values replace
        // the ones it set.
        mSourceSelectLeftESChannelNumberTextField.setValueByPost(RemoteStartChannel);
        mSourceSelectRightESChannelNumberTextField.setValueByPost(RemoteStartChannel);
    }

    /** Test the source select box for a change and set the apply and cancel buttons accordingly. */
    private void TestForDirtyStatus()
    {
        // Deferred callers can arrive after destruction, so this returns first.
        if (HaveWeBeenDestroyedYet() == true)
        {
            return;
        }
        // If disable listeners, exit immeadiatly.
        if (mDisableListeners == true)
        {
            return;
        }
        // Check whether the selected source is already used as a return; if so, the apply button stays disabled.
        String XLRusedAsReturn = CheckXLRUsedInReturn();
        // CanUse starts false and becomes true only when the source is not already an insert
        // return; later checks can turn it false again.
        boolean CanUse = false;
        // A conflict shows its description and the red cross; no conflict clears both.
        if (XLRusedAsReturn != null)
        {
            mReturnFoundLabel.SetText(XLRusedAsReturn);
            mAlreadyAssignedIconLabel.setVisible(true);
        }
        else
        {
            CanUse = true;
            mReturnFoundLabel.SetText(" ");
            mAlreadyAssignedIconLabel.setVisible(false);
        }
        // DifferentSrc is set when any shown value differs from the current sources; it enables
        // Cancel and decides whether Apply may be enabled.
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();
        boolean DifferentSrc = false;
        // An invalid entry is never compared, so DifferentSrc stays false and both buttons are
        // disabled.
        if (!cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
        {
            // Check if there is a change between the current profile and what is set in the text boxes,
            // if there is any change set a differentSrc to true
            if (ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType)
            {
                DifferentSrc = true;
            }
            // Physical input: differs when the chosen socket number differs from the current
            // number.
            if (ComboSelectSource.mSourceType.IsPhysicalInput() == true)
            {
                // A slot out of range makes the choice unusable.
                if (mSourceSelectSlotCharacterTextField.GetInRange())
                {
                    cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                    if (Socket != null)
                    {
                        if (Socket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber)
                        {
                            DifferentSrc = true;
                        }
                    }
                }
                else
                {
                    CanUse = false;
                }
            }
            else
            {
                if (ComboSelectSource.mSourceType.IsRemote())
                {
                    // Non-expander remote: compares value minus one with each current number.
                    if (ComboSelectSource.IsExpander() == false)
                    {
                        int SourceShownLeft = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;
                        if (SourceShownLeft != mCurrentAudioSourceLeft.mNumber)
                        {
                            DifferentSrc = true;
                        }
                        if (mStereo)
                        {
                            int SourceShownRight = mSourceSelectRightESChannelNumberTextField.getValue() - 1;
                            if (SourceShownRight != mCurrentAudioSourceRight.mNumber)
                            {
                                DifferentSrc = true;
                            }
                        }
                    }
                    else
                    {
                        // Expander local: a current source in an expander remote range (16-31 or
                        // 48-63) always differs.
                        if (((cExpanderRackSourceSelectSources) ComboSelectSource).IsLocalInputs() == true)
                        {
                            if ((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31) ||
                                (mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63))
                            {
                                DifferentSrc = true;
                            }
                            else
                            {
                                // Is not active, the number field and sockets will show the current source, which may be different to the number field showing.
                                int Start;
                                // Otherwise the rack and base follow the current number: up to 31
                                // is expander 1 with base 0, above that expander 2 with base 32. A
                                // missing rack, or a rack type that differs from the selected
                                // entry, counts as different.
                                cStageBoxDiscoveryObject Rack;
                                if (mCurrentAudioSourceLeft.mNumber <= 31)
                                {
                                    Start = 0;
                                    Rack = mLiveManager.GetExpander1();
                                }
                                else
                                {
                                    Start = 32;
                                    Rack = mLiveManager.GetExpander2();
                                }
                                if (Rack != null)
                                {
                                    if (((cExpanderRackSourceSelectSources) ComboSelectSource).GetExpanderRackType() !=
                                        Rack.GetExpanderMixRackType())
                                    {
                                        DifferentSrc = true;
                                    }
                                }
                                else
                                {
                                    DifferentSrc = true;
                                }
                                // Socket index within the rack: current source 35 on expander 2 is
                                // socket 3.
                                int Socket = mCurrentAudioSourceLeft.mNumber - Start;
                                if (Rack != null)
                                {
                                    // Sockets are compared only while both fields are enabled.
                                    if (mSourceSelectSlotCharacterTextField.isEnabled() && mSourceSelectPortNumberTextField.isEnabled())
                                    {
                                        // check if sockets and numbers show the same numbers; a
                                        // number with no socket on this rack, or no port shown,
                                        // also differs
                                        cSocket CurrentSocket = Rack.GetCardManager().GetInputSocketLookup(Socket);
                                        // Differs when the socket is unknown, no port is chosen,
                                        // the shown card is not the socket's card, or the port
                                        // number differs from the socket index.
                                        DifferentSrc |= (CurrentSocket == null) || (mSourceSelectPortNumberTextField.GetItem() == null)
                                            || (CurrentSocket.GetVirtualParent().equals(mSourceSelectSlotCharacterTextField.GetItem()) == false)
                                            || (mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() != mCurrentAudioSourceLeft.mNumber - Start);
                                        if (mStereo == true)
                                        {
                                            Socket = mCurrentAudioSourceRight.mNumber - Start;
                                            CurrentSocket = Rack.GetCardManager().GetInputSocketLookup(Socket);
                                            // The right leg is expected at the shown port plus
                                            // one.
                                            DifferentSrc |= (CurrentSocket == null) || (mSourceSelectPortNumberTextField.GetItem() == null)
                                                || (CurrentSocket.GetVirtualParent().equals(mSourceSelectSlotCharacterTextField.GetItem()) == false)
                                                || (mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() + 1 != mCurrentAudioSourceRight.mNumber - Start);
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Expander remote: channel 1 is source 16 on expander 1 and 48 on
                            // expander 2. A field showing 3 matches current source 18 on expander
                            // 1, since 3 - 1 = 18 - 16.
                            int Start = 0;
                            if (((cExpanderRackSourceSelectSources) ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                            {
                                Start = 16;
                            }
                            else if (((cExpanderRackSourceSelectSources) ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                            {
                                Start = 48;
                            }
                            if (mSourceSelectLeftESChannelNumberTextField.getValue() - 1 != mCurrentAudioSourceLeft.mNumber - Start)
                            {
                                DifferentSrc = true;
                            }
                            if (mStereo == true)
                            {
                                if (mSourceSelectRightESChannelNumberTextField.getValue() - 1 != mCurrentAudioSourceRight.mNumber - Start)
                                {
                                    DifferentSrc = true;
                                }
                            }
                        }
                    }
                }
                else
                {
                    // FX rack outputs compare the FX index with the current number.
                    if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
                    {
                        if (mFXUnitExpandedIOTextField.GetFXIOIndex() != mCurrentAudioSourceLeft.mNumber)
                        {
                            DifferentSrc = true;
                        }
                    }
                }
            }
        }
        // Cancel is enabled for any difference; Apply also needs CanUse and a usable source.
        if (DifferentSrc == true)
        {
            // They are different, we change our apply button state to true, unless we were not in range if the stage box.
            mSourceSelectCancelButton.setEnabled(true);
            if (CanUse == false)
            {
                // An already-used or out-of-range choice keeps Apply disabled.
                mSourceSelectApplyButton.setEnabled(false);
            }
            // Invalid sources are never accepted, similar below.
            else if ((ComboSelectSource.mSourceType.IsPhysicalInput() == true && mSourceSelectPortNumberTextField.GetItem() != null && mSourceSelectPortNumberTextField.GetItem().IsValid()) ||
                (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) || (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK))
            {
                // Muted and talkback sources are always valid. Always allow we change to this.
                mSourceSelectApplyButton.setEnabled(true);
            }
            else if (ComboSelectSource.mSourceType.IsRemote() == true)
            {
                // Remote sources can be applied only when the channel's stage box reports the
                // board fitted and the input configurable.
                cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
                if (StageBox != null && (StageBox.IsRABBoardFittedAndInputConfigurable(ComboSelectSource.mSourceType) == true))
                {
                    mSourceSelectApplyButton.setEnabled(true);
                }
                else
                {
                    mSourceSelectApplyButton.setEnabled(false);
                }
            }
            else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
            {
                // FX rack outputs can always be applied once they differ.
                mSourceSelectApplyButton.setEnabled(true);
            }
            else
            {
                mSourceSelectApplyButton.setEnabled(false);
            }
        }
        else
        {
            // No difference: both buttons disabled.
            mSourceSelectApplyButton.setEnabled(false);
            mSourceSelectCancelButton.setEnabled(false);
        }
    }

    /**
     * Check if this connection is already being used as an XLR. If it is, return the source.
     * @return Null if not found, else return the name of the XLR return that it matches.
     */
    private String CheckXLRUsedInReturn()
    {
        // Builds the source number Apply would write and asks the channel mapper whether that
        // source is already an insert return. Muted sources are never in use.
        cAudioSource.eSourceType SrcType = ((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).mSourceType;
        if (SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
        {
            return null;
        }
        int SourceNum = 0;
        // A physical input needs an in-range slot and a chosen socket; otherwise there is nothing
        // to check.
        if (SrcType.IsPhysicalInput() == true)
        {
            if (mSourceSelectSlotCharacterTextField.GetInRange())
            {
                cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                if (Socket == null)
                {
                    return null;
                }
                SourceNum = Socket.GetSocketNumber();
            }
            else
            {
                return null;
            }
        }
        else
        {
            if (SrcType.IsRemote())
            {
                if (((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).IsExpander() == true)
                {
                    cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) mSourceSelectCombo.getSelectedItem();
                    if (ExpanderSource.IsLocalInputs() == true)
                    {
                        // Expander local: socket plus 0 or 32, as Apply computes it.
                        int Offset = 0;
                        if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                        {
                            Offset = 0;
                        }
                        else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                        {
                            Offset = 32;
                        }
                        cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                        if (Socket == null)
                        {
                            return null;
                        }
                        SourceNum = Socket.GetSocketNumber() + Offset;
                    }
                    // Expander remote channels are numbered as on apply: channel 1 is source 16
                    // on expander 1 and 48 on expander 2.
                    else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                    {
                        SourceNum = mSourceSelectLeftESChannelNumberTextField.getValue() + 15;
                    }
                    else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                    {
                        SourceNum = mSourceSelectLeftESChannelNumberTextField.getValue() + 47;
                    }
                }
                else
                {
                    // Non-expander remote: value minus one, as on Apply.
                    SourceNum = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;
                }
            }
            else
            {
                if (SrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
                {
                    // FX rack outputs use the FX index; talkback keeps number 0.
                    SourceNum = mFXUnitExpandedIOTextField.GetFXIOIndex();
                }
            }
        }
        // Without a stage box no description can be built, so no conflict is reported.
        if (mStageBoxDiscoveryForIPCurrent == null)
        {
            return null;
        }
        cAudioSource XLRSource = new cAudioSource(SrcType, SourceNum);
        // Usages come from the channel mapper for this channel's bank.
        Vector<cAudioTarget> CurrentUsingLeft = GetChannelMapperDiscovery().GetInsertReturnUsages(XLRSource);
        cAudioSourceDescriptionBuilder DescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager, mStageBoxDiscoveryForIPCurrent);
        // Only the first usage found is described.
        if (CurrentUsingLeft.size() != 0)
        {
            return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingLeft.get(0), true, false, false);
        }
        else
        {
            // In stereo, also test whether the right source is already used.
            if (mStereo)
            {
                Vector<cAudioTarget> CurrentUsingRight;
                // Physical inputs check the paired socket through the paired XLR usages of the
                // left source; remote sources build the right-leg number the same way as the left.
                if (SrcType.IsPhysicalInput() == true)
                {
                    CurrentUsingRight = GetChannelMapperDiscovery().GetPairedXLRInsertUsages(XLRSource);
                }
                else
                {
                    if (SrcType.IsRemote() == true)
                    {
                        int RemoteSrc = 0;
                        if (((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).IsExpander() == true)
                        {
                            cExpanderRackSourceSelectSources ExpanderSource =
                                (cExpanderRackSourceSelectSources) mSourceSelectCombo.getSelectedItem();
                            if (ExpanderSource.IsLocalInputs() == true)
                            {
                                int Offset = 0;
                                if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                                {
                                    Offset = 0;
                                }
                                else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                                {
                                    Offset = 32;
                                }
                                cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                                if (Socket == null)
                                {
                                    return null;
                                }
                                // Local expander right leg is the next socket: socket 3 on
                                // expander 2 gives 32 + 3 + 1 = 36.
                                RemoteSrc = Socket.GetSocketNumber() + Offset + 1;
                            }
                            else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                            {
                                RemoteSrc = mSourceSelectRightESChannelNumberTextField.getValue() + 15;
                            }
                            else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                            {
                                RemoteSrc = mSourceSelectRightESChannelNumberTextField.getValue() + 47;
                            }
                        }
                        else
                        {
                            RemoteSrc = mSourceSelectRightESChannelNumberTextField.getValue() - 1;
                        }
                        cAudioSource XLRSourceRight = new cAudioSource(SrcType, RemoteSrc);
                        CurrentUsingRight = GetChannelMapperDiscovery().GetInsertReturnUsages(XLRSourceRight);
                    }
                    else
                    {
                        // Other source types have no right-leg check.
                        CurrentUsingRight = new Vector<cAudioTarget>(0);
                    }
                }
                if (CurrentUsingRight.size() != 0)
                {
                    return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingRight.get(0), true, false, false);
                }
            }
            // A physical input still checks paired XLR usage even when the right leg found
            // nothing.
            if (SrcType.IsPhysicalInput() == true)
            {
                Vector<cAudioTarget> InsertUsagesPairedXLR = null;
                // Paired XLR usages are only checked for card ident 3.
                cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
                if (VCard != null && VCard.GetCardIdent() == 3)
                {
                    InsertUsagesPairedXLR = GetChannelMapperDiscovery().GetPairedXLRInsertUsages(XLRSource);
                }
                if (InsertUsagesPairedXLR != null && InsertUsagesPairedXLR.size() != 0)
                {
                    return DescriptionBuilder.GetAudioDescriptionForAudioTarget(InsertUsagesPairedXLR.get(0), true, false, false);
                }
            }
            // No conflict found.
            return null;
        }
    }

    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        // Handles this window's two warnings and passes every other message to the base class.
        if (Message == mSocketGainMessagePanel)
        {
            switch (ReturnFlag)
            {
                // Return 0 is treated as agreement: the gain field is reconnected for editing.
                case 0:
                    ConnectThisController(mSocketGainTextField);
                    break;
                default:
                    break;
            }
        }
        else if (Message == mSocketSelectMessagePanel)
        {
            switch (ReturnFlag)
            {
                // Agreement re-enables socket select for one more use.
                case 0:
                    mSocketSelectSwitch.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
        else
        {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    /** Enter was pressed on the name keyboard; blank names are refused. */
    private class cChannelNameEnterPressedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // An empty name shows the error and puts back the stored name.
            if (mNameKeyboard.getText().equals(""))
            {
                DisplayThisMessage(mBlankNameMessage);
                mNameKeyboard.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber));
            }
            else
            {
                // A non-empty name is stored through the system manager; the name listener then
                // copies it back into the field.
                mDL5000SystemManager.SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber,
                    mNameKeyboard.getText());
            }
        }
    }

    private class cSourceSelectComboItemListener implements ItemListener
    {
        /**
         * Guards against the extra event that removeItem below can raise for the same entry.
         */
        private boolean mSkipItemEvent;

        public void itemStateChanged(ItemEvent e)
        {
            // DESELECTED only removes invalid entries so they cannot be chosen again; every other
            // deselection is ignored.
            if(e.getStateChange() == ItemEvent.DESELECTED)
            {
                if(cSourceSelectSources.IsSourceInvalid((cSourceSelectSources)e.getItem()) == true)
                {
                    if(mSkipItemEvent == true)
                        return;

                    // The flag is set before removeItem and cleared after, so an event it raises
                    // returns at the check above.
                    mSkipItemEvent = true;
                    // prevent deleted item causing an event
                    ((JComboBox)e.getSource()).removeItem(e.getItem());
                    mSkipItemEvent = false;
                }
                return;
            }

            // On selection the fields are prepared for the new type, then relaid out and checked
            // for changes.
            cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
            if(cSourceSelectSources.IsSourceInvalid(ComboSelectSource) == false)
            {
                // FX rack outputs start at output 0.
                if(ComboSelectSource.mSourceType == eSourceType.SOURCE_RACK_OUTPUTS)
                {
                    // if output number could not be vaild reset to output 0 (default)
                    mFXUnitExpandedIOTextField.SetFXIOIndex(0);  // default for this source type
                }
                else if(ComboSelectSource.mSourceType == eSourceType.SOURCE_SURFACE_TALKBACK)
                {
                }
                else
                {
                    // Ranges are set first, then the card list, then the channel numbers are
                    // reset, which replaces the values the range step set.
                    SetRemoteTextfieldRanges();  // so populates textfield for this source
                    UpdateSlotCharacterRange();

                    ResetSourceSelectChannelNumbers();

                    // The port field follows the first card now in the slot field, if there is
                    // one.
                    cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
                    if(VCard != null)  // might not make sense on combo change for talkback
                    {
                        mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
                        mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));
                    }
                }
            }

            // Relayout and the dirty check run for every selection, valid or not.
            LayoutSourceSelectInnerPanel();
            TestForDirtyStatus();
        }
    }

    /**
     * Installs the chosen card's sockets in the port field and re-checks the changes; with no card
     * nothing happens.
     */
    private void UpdatePortTextfield()
    {
        cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
        if(VCard != null)  // might not make sense on combo change for talkback
        {
            mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            // The socket presentation depends on mStereo.
            mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));

            TestForDirtyStatus();
        }

    }

    protected cChannelMapperDiscovery GetChannelMapperDiscovery()
    {
    	// Bank = mChannelNumber / 64, so channel 70 uses bank 1.
    	return mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(mChannelNumber/64);
    }

    private class cSourceSelectChannelChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if(HaveWeBeenDestroyedYet() == true)
                return;

            // Runs for port and channel number changes alike.
            TestForDirtyStatus();
        }
    }

    private class cFXUnitNumberChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if(HaveWeBeenDestroyedYet() == true)
                return;

            TestForDirtyStatus();
        }
    }

    private class cApplyButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            SourceSelectApplyButtonPressed();
            // Both buttons are disabled straight after Apply, until a later dirty check enables
            // them.
            mSourceSelectApplyButton.setEnabled(false);
            mSourceSelectCancelButton.setEnabled(false);
        }
    }

    private class cSourceSelectSourcesChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent arg0)
        {
            if(HaveWeBeenDestroyedYet() == true)
                return;

            // Rebuilds the combo from the new source list for this channel.
            mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(mChannelNumber);
            mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources, mAHNet, String.format("%s Mic Pre Source Select Combo", "Input "));

        	// layout controls dependent on source type
        	
        	CreateDynamicMicPreAndTrimAssignments(255);
            // Links are removed before SetSource and added again after it; SetSource reselects the
            // current source in the new model.
            SetSource();
            CreateDynamicMicPreAndTrimAssignments(0);
            // Relayout comes last so the fields match the rebuilt combo.
            LayoutPanelFromCurrentSettings();
        }
    }
}
