/*
 * Builds and runs the PAFL screen. It is a window with three tabs, for PAFL settings, PAFL delay
 * and an external talk-to-PAFL input. Its widgets are tied to mixer parameters through
 * parameter-linking commands queued on the system builder. The constructor reads the current left
 * PAFL external source, builds the widgets and frames, lays the tabs out, registers change
 * listeners, and then makes the fixed links and the links that depend on the source. On the Ext
 * Talk tab, TestForDirtyStatus compares the device, slot, socket or channel in the fields with
 * mCurrentAudioSourceLeft to enable Apply and Cancel, and Apply sends the new source to the
 * channel mapper. When the mixer reports a change, the listeners remove the preamp links, reload
 * or reselect the source, link again and rebuild the preamp panel, while mix configuration changes
 * rebuild the main-to-PAFL level fields.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cDefaultDelayDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cMessagePanelLEDLatchingSwitch;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends cScreenModeWindowBase
{

	/**
	 * Chooses the digital input format on the Ext Talk tab. It is laid out only when the source is
	 * a digital IO-card input. CreateDynamicMicPreAssignments links its audio object to the card's
	 * 0x8001 parameter, so the shown entry follows the mixer and is not set from this class.
	 */
	private cJComboBox mDigitalSourceComboBox;

	/**
	 * The +48V switch of the preamp. The panel shows mFortyEightVoltConfirmSwitch, which wraps
	 * this switch, but the parameter links name this switch's own object, so link changes must
	 * keep using this field and not the decorator.
	 */
	private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	private cJLEDLatchingSwitch mPADLEDSwitch;
	private cJGainTextField mGainTextField;
	private cOnOffSwitch mDualMicABSwitch;
	/**
	 * Linked to the digital card's 0x8002 parameter. The message panel it is built with asks the
	 * user to confirm both when turning on and when turning off.
	 */
	private cMessagePanelLEDLatchingSwitch mSRCBypassLEDSwitch;

	//panels
	private cJPanelImageBorder mTopBarPanel;
	/**
	 * Dark grey frame of 790x508 that sits below the title bar and holds the tabbed pane.
	 * LayoutPanelFromCurrentSettings adds the pane to it.
	 */
	private cJPanelImageBorder mTabbedPanePanel;

	//PAFL Settings Tab Panels
	private JPanel mPAFLSettingsPanel;
	/**
	 * Top-left frame of the settings tab, 318x270. It holds the title and the six preference
	 * switch rows.
	 */
	private cJPanelImageBorder mPAFLSettingsPreferencesInnerPanel;
	private cJPanelImageBorder mPAFLSettingsMainToPAFLLevelsInnerPanel;

	/**
	 * Holds the PAFL trim field and the PAFL meters. It is 442 wide on most box types and 221 on
	 * the iLite 72, where it shares the top row with mAFLPFLInnerPanel.
	 */
	private cJPanelImageBorder mPAFLControlInnerPanel;
	/**
	 * Built at 0x0 on most box types and added to the top row only on the iLite 72, where it is
	 * 221x270 and holds the input and output AFL switches.
	 */
	private cJPanelImageBorder mAFLPFLInnerPanel;
	/**
	 * Child library window for PAFL. AssignLibraryName gives it its one target name. It is
	 * registered with AddChildcWindowBase when built and is destructed and unregistered in
	 * Destruct.
	 */
	private cLibraryWin mPAFLSettingsLibraryInnerPanel;
	/**
	 * Preamp scene safe switch, created as a cOnOffSwitch. It is linked to the IO-card or expander
	 * scene safe discovery object, with the input number added to 0x8000 as the source parameter.
	 */
	private cJLatchingSwitch mSceneSafeSwitch;

	/**
	 * Registered both for mix configuration changes and for main channel name changes. Either one
	 * rebuilds the main-to-PAFL level fields, their layout and their links.
	 */
	private cPAFLChangeListener mPAFLChangeListener;
	private cChannelNameChangeListener mChannelNameChangeListener;

	// Current Source
	private cAudioSource mCurrentAudioSourceLeft;
	/**
	 * Details for mCurrentAudioSourceLeft. The IO-card branches of CreateDynamicMicPreAssignments
	 * and LayoutFullScreenMainPanel act only when this is a cInputAudioSourceIOCardDetails.
	 * SetSource also accepts cAudioSourceRemoteDetails when it builds the title text.
	 */
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	/**
	 * Net object path of the expander input whose links are live. It is set when links are made
	 * with 0 and read back when they are removed with 255, so removal reaches the same object even
	 * after the current source has moved on. It is null whenever no expander links are live.
	 */
	private String mCurrentExpanderPath;

	/**
	 * These three objects come from the live manager in the constructor before anything is built.
	 * Most methods below use them without a null check; RemoveListeners does check them.
	 */
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	
	/**
	 * Fires when the left PAFL external source changes. Its handler removes the preamp links,
	 * reloads the source, links again and rebuilds the preamp panel.
	 */
	private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
	
	/**
	 * The same instance watches both input and mix insert returns, because either can change
	 * whether the socket or channel in the fields is already used as a return.
	 */
	private cInsertChangeListener mInsertChangeListener;

	/**
	 * Kept in a field so the same instance can be passed to the remove call. RemoveListeners nulls
	 * it afterwards.
	 */
	private ChangeListener mSourceSelectSourcesChangeListener;

	// top level components
	private cFontManager mFontManager;

	//source select - Jpanel holding title and sub panel innerpanel, apply cancel
	private  JPanel mSourceSelectPanel;

	/**
	 * Frame of 770x300 under the source select frame. It holds mPreAmpComponentsPanel on the left
	 * and the meter panel on the right.
	 */
	private cJPanelImageBorder mPreAmpPanel;
	private JPanel mPreAmpComponentsPanel;

	// Delay panel
	private cInputDelaySetupWin mDelaySetupPanel;
	/**
	 * Frame of 298x435 on the left of the delay tab that holds the PAFL delay channel.
	 */
	private cJPanelImageBorder mDelayControlPanel;

	// Tabbed pane
	private cJTabbedPane mTabbedPane;
	/**
	 * Content of the "PAFL Delay" tab: the control frame and the delay setup window side by side.
	 */
	private JPanel mPAFLDelayPanel;

  // Panel to show either dynamic or static based upon selected mic pre type..
  // The Talk-To-PAFL local input...
  private JPanel mExternalTalkToPAFLPanel;

	/**
	 * Title shown in the white top bar, with the help button pushed to the right of it.
	 */
	private cJLabel mTitleLabel;
	private cJLabel mPAFLSettingsMainPanelTitle;
	private JPanel mPAFLSettingsAdditivePanel;
	private cJLabel mPAFLSettingsAdditiveModeLabel;
	private cOnOffSwitch mPAFLSettingsAdditiveModeSwitch;
	private JPanel mPAFLSettingsExtInTalkToPAFLPanel;
	private cJLabel mPAFLSettingsExtInTalkToPAFLLabel;
	private cOnOffSwitch mPAFLSettingsExtInTalkToPAFLSwitch;
	private JPanel mPAFLSettingsIEMToHeadPanel;
	private cJLabel mPAFLSettingsIEMToHeadLabel;
	private cOnOffSwitch mPAFLSettingsIEMToHeadSwitch;
	private JPanel mPAFLSettingsTrimPanel;
	private cJLabel mPAFLSettingsTrimLabel;
	private cJGainTextField mPAFLSettingsTrimTextField;
	private JPanel mPAFLSettingsInputSelectFollowsPAFLPanel;
	private cJLabel mPAFLSettingsInputSelectFollowsPAFLLabel;
	private cOnOffSwitch mPAFLSettingsInputSelectFollowsPAFLSwitch;
	private JPanel mPAFLSettingsMixFollowsInputPAFLPanel;
	private cJLabel mPAFLSettingsMixFollowsInputPAFLLabel;
	private cOnOffSwitch mPAFLSettingsMixFollowsInputPAFLSwitch;
	private JPanel mPAFLSettingsMixFollowsMixPAFLPanel;
	private cJLabel mPAFLSettingsMixFollowsMixPAFLLabel;
	private cOnOffSwitch mPAFLSettingsMixFollowsMixPAFLSwitch;

	// only created for the iLite 72 DR box type
	private JPanel mInputAFLPanel;
	private cJLabel mInputAFLLabel;
	private cOnOffSwitch mInputAFLSwitch;	
	private JPanel mOutputAFLPanel;
	private cJLabel mOutputAFLLabel;
	private cOnOffSwitch mOutputAFLSwitch;
	private cJLabel mPAFLSettingsMainToPAFLLabel;
	private JPanel mPAFLSettingsMainToPAFLDynamicInnerPanel;
	private cJLabel mPAFLSettingsMainToPAFLLeftLabel;
	private cJLabel mPAFLSettingsMainToPAFLRightLabel;
	/**
	 * Image sets taken from the image manager. Every meter on this screen uses its small-medium
	 * stereo left and right images.
	 */
	private cMeterImages mMeterImages;
	/**
	 * Left and right PAFL meters on the settings tab. They are built with metering parameter 0,
	 * and CreateAssignments then points them at 33868 and 33869.
	 */
	private cJTickedBarMeter mPAFLLeftMeter;
	private cJTickedBarMeter mPAFLRightMeter;
	private JPanel mSettingsMeterPanel;
	private JLabel mPAFLMeterLabel;
	private JLabel mPAFLMeterPreTrimLabel;

	// PAFL delay
	private cPAFLDelayChannel mPAFLDelayControl;

	/**
	 * The Slot, Socket and Channel fields each get a 100x70 panel with a 100x20 label. The 290x85
	 * inner panel shows either the first two fields, the channel field alone, or the not-fitted
	 * warning.
	 */
	private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension(100, 20);
	private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension(100, 70);
	private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension(290, 85);
	private  JPanel mSourceSelectInnerPanel;
	private  JPanel mApplyCancelPanel;
	private  cJLabel mSourceSelectTiteLabel;

  // Talk-To-PAFL local source select..
  private cSourceSelectSources[] mSourceSelectSources;

	private  cJLabel mSourceSelectComboLabel;
	private  cJComboBox mSourceSelectCombo;
	private  JPanel mSourceSelectComboPanel; //panel containing a text feild label and a combo box to pick source
	private  cJLabel mOptionNotFittedLabel;
	private  JPanel mOptionNotFittedPanel; //panel containing label describing option not fitted - insert centered in innerpanel
	private  cJLabel mSourceSelectSlotCharacterLabel;
	/**
	 * Slot field paired with mSourceSelectPortNumberTextField. Its item is the cVirtualCard whose
	 * sockets fill the port field, and it is loaded with a card list by UpdateSlotCharacterRange.
	 */
	private  cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
	private  JPanel mSourceSelectSlotCharacterPanel; //left will hold slot character
	private  cJLabel mSourceSelectPortNumberLabel;
	/**
	 * Socket field. It starts with an empty list, which UpdatePortTextfield and the combo listener
	 * replace with the sockets of the card in the slot field.
	 */
	private  cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
	private  JPanel mSourceSelectPortNumberPanel; //right hould port number
	private  cJLabel mSourceSelectESChannelNumberLabel;
	/**
	 * 1-based channel number for remote sources. The source number is this value minus 1 for a
	 * plain remote source, or plus 15 or plus 47 for an expander 1 or expander 2 remote channel.
	 */
	private  cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
	private  JPanel mSourceSelectESChannelNumberPanel; // holds channel number
	private  cJButton mSourceSelectApplyButton;
	private  cJButton mSourceSelectCancelButton;
	private  cJLabel mReturnFoundLabel; //disply port occupied message
	private  JLabel mAlreadyAssignedIconLabel;  //paired with text
	/**
	 * One entry per visible main channel, where index i belongs to main i+1. All three arrays are
	 * rebuilt together whenever the mix configuration changes, so they always share one length.
	 */
	private cJLabel[] mPAFLSettingsMainToPAFLMainMixNameLabels;
	private cJGainTextField[] mPAFLSettingsMainToPAFLLeftLevelTextFields;
	private cJGainTextField[] mPAFLSettingsMainToPAFLRightLevelTextFields;

	private cJLabel mSourceLabel;
	private cJLabel mDigitalSourceLabel;
	private JPanel mDigitalSourcePanel;
	private cJLabel mFortyEightVoltLabel;
	/**
	 * Wraps mFortyEightVoltLEDSwitch and is the component the +48V panel shows. It is set to act
	 * on press, never show a message, and use a delay time of 1000.
	 */
	private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	private JPanel mFortyEightVoltPanel;
	private cJLabel mPADLabel;
	private JPanel mPADPanel;
	private cJLabel mGainLabel;
	private JPanel mGainPanel;
	private cJLabel mTrimLabel;
	private cJGainTextField mTrimTextField;
	private JPanel mTrimPanel;
	private JPanel mDualMicABPanel;
	private cJLabel mDualMicABLabel;
	private cJLabel mSRCBypassLabel;
	private JPanel mSRCBypassPanel;
    /**
     * Preamp output meters on the Ext Talk tab, fed from metering parameters 33873 and 33874,
     * which are given at construction.
     */
    private cJTickedBarMeter mHPFPreAmpOutLeftChannelMeter;
    private cJTickedBarMeter mHPFPreAmpOutRightChannelMeter;
    private JPanel mMeterPanel;
    private JPanel mSceneSafePanel;
    private cJLabel mSceneSafeLabel2;
    /**
     * Toggles the channel list popup. It is also the trigger component handed to
     * mChannelListPopup, so it must exist before CreateChannelListPopup runs.
     */
    private cJLatchingSwitch mViewSocketSplitButton;

  // Channel list popup..
  private cJTriggeredPopup mChannelListPopup;

    /**
     * Lists the other users of the current PAFL source. UpdateChannelList gives it the targets and
     * sources, and UpdateUsageLabels reads its findings.
     */
    private cSplitSourceChannelListViewer mSplitsViewer;
	/**
	 * Frame of 189x65 that holds the "Also Patched to" caption, two usage lines and the list
	 * button. UpdateChannelList hides it when the viewer finds no other users.
	 */
	private cJPanelImageBorder mSourceUsePanel;
	/**
	 * Fixed at two labels. UpdateUsageLabels fills at most this many and ClearSourceUses resets
	 * each one to a single space.
	 */
	private cJLabel[] mSourceUses = new cJLabel[2];

	/**
	 * State of the channel list popup. HIDDEN_AND_SHOULD_REDISPLAY records that the popup was
	 * closed only because the tab or screen changed, so paint and UpdateChannelList can open it
	 * again.
	 */
	protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
	/**
	 * Set only to null in this class. Only the left PAFL source is tracked, and Apply sends the
	 * same source for both left and right.
	 */
	private cAudioSource		mCurrentAudioSourceRight;
	private cAudioSourceDetails			mCurrentAudioSourceDetailsRight;

	private boolean										mDisableListeners; // To stop listeners being called as we set up the screen.

	/**
	 * Builds the PAFL screen. The managers are fetched first, then the source details, because the
	 * components read them; listeners are added after the layout, and the links are made last.
	 */
	public cPAFLWin(cDL5000SystemManager DL5000SystemManager)
	{
		// The services used below, such as mLiveManager, mImageManager and mAHNet, are read in
		// this class but never assigned here.
		super(new GridBagLayout(), DL5000SystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		// The font manager, meter images and the three discovery or details objects must be set
		// before NewChannelAudioSourceDetails and CreateSubComponents, which read them. For
		// example, the cPAFLDelayChannel constructor reads mStageBoxDiscoveryObject to make its
		// links.
		mFontManager = mLiveManager.GetFontManager();
		mMeterImages = mImageManager.mMeterImages;
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
		mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();

		// The source is read before any layout, since LayoutFullScreenMainPanel dereferences
		// mCurrentAudioSourceLeft and would throw if it were still null.
		NewChannelAudioSourceDetails();
		CreateSubComponents();
		LayoutPanelFromCurrentSettings(DL5000SystemManager);
		// Needs mPAFLSettingsLibraryInnerPanel, which CreateSubComponents builds, and the stage
		// box host name.
		AssignLibraryName();
		// Listeners are added only once the widgets and layout exist, since their handlers
		// relayout panels and use fields that would otherwise still be null.
		AddListeners();
		// Selects the combo entry and fills the slot, socket or channel fields for the current
		// source. Its dirty test is deferred to the event queue, so Apply and Cancel are set only
		// after the constructor returns.
		SetSource();
		// Fixed links for the settings-tab widgets, made once. The preamp links come next and
		// apart from these, because the listeners remove and remake them whenever the source
		// changes.
		CreateAssignments();
		// 0 makes the links to the current source; the listeners remove them with 0xFF first
		CreateDynamicMicPreAssignments(0);
	}

	/**
	 * Releases every control this window built and nulls its field, so a second call skips it.
	 */
	@Override
	public void Destruct()
	{
		// Listeners go first, so none fires into a control that has just been torn down.
		RemoveListeners();

		if( mSourceSelectCombo != null )
		{
			mSourceSelectCombo.Destruct();
			mSourceSelectCombo = null;
		}
		if( mSourceSelectSlotCharacterTextField != null )
		{
			mSourceSelectSlotCharacterTextField.Destruct();
			mSourceSelectSlotCharacterTextField = null;
		}
		if( mSourceSelectPortNumberTextField != null )
		{
			mSourceSelectPortNumberTextField.Destruct();
			mSourceSelectPortNumberTextField = null;
		}
		if( mSourceSelectESChannelNumberTextField != null )
		{
			mSourceSelectESChannelNumberTextField.Destruct();
			mSourceSelectESChannelNumberTextField = null;
		}
		if( mSRCBypassLEDSwitch != null )
		{
			mSRCBypassLEDSwitch.Destruct();
			mSRCBypassLEDSwitch = null;
		}
		if( mFortyEightVoltLEDSwitch != null )
		{
			mFortyEightVoltLEDSwitch.Destruct();
			mFortyEightVoltLEDSwitch = null;
		}
		// The decorator wraps mFortyEightVoltLEDSwitch, and both are destructed: the switch first,
		// then the decorator.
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
		if( mDigitalSourceComboBox != null )
		{
			mDigitalSourceComboBox.Destruct();
			mDigitalSourceComboBox = null;
		}
		if( mGainTextField != null )
		{
			mGainTextField.Destruct();
			mGainTextField = null;
		}
		if( mTrimTextField != null )
		{
			mTrimTextField.Destruct();
			mTrimTextField = null;
		}
		if( mHPFPreAmpOutLeftChannelMeter != null )
		{
			mHPFPreAmpOutLeftChannelMeter.Destruct();
			mHPFPreAmpOutLeftChannelMeter = null;
		}
		if( mHPFPreAmpOutRightChannelMeter != null )
		{
			mHPFPreAmpOutRightChannelMeter.Destruct();
			mHPFPreAmpOutRightChannelMeter = null;
		}
		if( mDualMicABSwitch != null )
		{
			mDualMicABSwitch.Destruct();
			mDualMicABSwitch = null;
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
			mChannelListPopup = null;
		}
		if( mPAFLSettingsAdditiveModeSwitch != null )
		{
			mPAFLSettingsAdditiveModeSwitch.Destruct();
			mPAFLSettingsAdditiveModeSwitch = null;
		}
		if( mPAFLSettingsExtInTalkToPAFLSwitch != null )
		{
			mPAFLSettingsExtInTalkToPAFLSwitch.Destruct();
			mPAFLSettingsExtInTalkToPAFLSwitch = null;
		}
		if( mPAFLSettingsIEMToHeadSwitch != null )
		{
			mPAFLSettingsIEMToHeadSwitch.Destruct();
			mPAFLSettingsIEMToHeadSwitch = null;
		}
		if( mPAFLSettingsTrimTextField != null )
		{
			mPAFLSettingsTrimTextField.Destruct();
			mPAFLSettingsTrimTextField = null;
		}
		if( mPAFLSettingsInputSelectFollowsPAFLSwitch != null )
		{
			mPAFLSettingsInputSelectFollowsPAFLSwitch.Destruct();
			mPAFLSettingsInputSelectFollowsPAFLSwitch = null;
		}
		if( mPAFLSettingsMixFollowsInputPAFLSwitch != null )
		{
			mPAFLSettingsMixFollowsInputPAFLSwitch.Destruct();
			mPAFLSettingsMixFollowsInputPAFLSwitch = null;
		}
		if( mPAFLSettingsMixFollowsMixPAFLSwitch != null )
		{
			mPAFLSettingsMixFollowsMixPAFLSwitch.Destruct();
			mPAFLSettingsMixFollowsMixPAFLSwitch = null;
		}
		if( mInputAFLSwitch != null )
		{
			mInputAFLSwitch.Destruct();
			mInputAFLSwitch = null;
		}
		if( mOutputAFLSwitch != null )
		{
			mOutputAFLSwitch.Destruct();
			mOutputAFLSwitch = null;
		}
		if( mPAFLLeftMeter != null )
		{
			mPAFLLeftMeter.Destruct();
			mPAFLLeftMeter = null;
		}
		if( mPAFLRightMeter != null )
		{
			mPAFLRightMeter.Destruct();
			mPAFLRightMeter = null;
		}
		// The level arrays may hold null slots, for example after a rebuild, so each element is
		// checked on its own. The arrays themselves are left in place.
		if( mPAFLSettingsMainToPAFLLeftLevelTextFields != null )
		{
			for( int i = 0; i < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; i++ )
			{
				if( mPAFLSettingsMainToPAFLLeftLevelTextFields[i] != null )
				{
					mPAFLSettingsMainToPAFLLeftLevelTextFields[i].Destruct();
					mPAFLSettingsMainToPAFLLeftLevelTextFields[i] = null;
				}
			}
		}
		if( mPAFLSettingsMainToPAFLRightLevelTextFields != null )
		{
			for( int i = 0; i < mPAFLSettingsMainToPAFLRightLevelTextFields.length; i++ )
			{
				if( mPAFLSettingsMainToPAFLRightLevelTextFields[i] != null )
				{
					mPAFLSettingsMainToPAFLRightLevelTextFields[i].Destruct();
					mPAFLSettingsMainToPAFLRightLevelTextFields[i] = null;
				}
			}
		}
		// Releases the delay channel's model. cPAFLDelayChannel.Destruct touches nothing else.
		if( mPAFLDelayControl != null )
		{
			mPAFLDelayControl.Destruct();
			mPAFLDelayControl = null;
		}
		// The child windows are destroyed, then unregistered, as the library panels elsewhere are.
		if( mPAFLSettingsLibraryInnerPanel != null )
		{
			mPAFLSettingsLibraryInnerPanel.Destruct();
			RemoveChildcWindowBase( mPAFLSettingsLibraryInnerPanel );
			mPAFLSettingsLibraryInnerPanel = null;
		}
		if( mDelaySetupPanel != null )
		{
			mDelaySetupPanel.Destruct();
			RemoveChildcWindowBase( mDelaySetupPanel );
			mDelaySetupPanel = null;
		}

		// The base class is torn down last, after every child this window built.
		super.Destruct();
	}

	/**
	 * Registers the listeners that RemoveListeners detaches; they are kept in fields because the
	 * same instances must be passed to the remove calls.
	 */
	private void AddListeners()
	{
		// One listener serves both the mix configuration and the main channel names, since either
		// changes the set of main-to-PAFL fields or their labels. It defers the rebuild to the
		// event queue.
		mPAFLChangeListener = new cPAFLChangeListener();
		mStageBoxDiscoveryObject.addMixConfigChangeListener(mPAFLChangeListener);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mPAFLChangeListener, null);

		// Input and mix channel name changes only rerun the dirty test, with no deferral.
		mChannelNameChangeListener = new cChannelNameChangeListener();
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null);

		// Fires when the left PAFL external source changes.
		mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
		mAudioSourceDetailsManager.AddPAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

		// Insert return changes for inputs and mixes both go to the same instance.
		mInsertChangeListener = new cInsertChangeListener();
		mChannelMapperDiscovery.AddInputInsertReturnSourceChangeListener(mInsertChangeListener);
		mChannelMapperDiscovery.AddMixInsertReturnSourceChangeListener(mInsertChangeListener);

		// Fires when the available source types change. Its handler installs a new combo model and
		// relinks at once, without deferring.
		mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
		mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
	}

	private void RemoveListeners()
	{
		// Null checks guard the objects that may be null; mLiveManager is used without one.
		if (mAudioSourceDetailsManager != null)
		{
			mAudioSourceDetailsManager.RemovePAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		}

		if (mChannelMapperDiscovery != null)
		{
			mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener(mInsertChangeListener);
			mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener);
		}

		if (mStageBoxDiscoveryObject != null)
		{
			mStageBoxDiscoveryObject.removeMixConfigChangeListener(mPAFLChangeListener);
		}

		// Removes with the same strip types and instances that AddListeners used, so each
		// registration is undone.
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mPAFLChangeListener, null);
		
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null);
		
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null);

		mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
		// Nulled once detached.
		mSourceSelectSourcesChangeListener = null;
	}

	//for libraries...
	private void AssignLibraryName()
	{
		// The single target name equals the source path that
		// CreateMixConfigurationDependantMainToPAFLAssignments links from: host name plus "Main
		// PAFL Gains".
		Vector<String> ObjectName = new Vector<String>(1);
		ObjectName.add(mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains");
		mPAFLSettingsLibraryInnerPanel.SetMonoTargetNames(ObjectName);
	}

	//RemoveLinks: 0 makes the links, 255 removes them
	private void CreateDynamicMicPreAssignments(int RemoveLinks)
	{
		// One command object is refilled and queued for each link. Any field not set for a link
		// keeps the value from the link before it, so edits that reorder these blocks must set
		// every field they rely on.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		// Making links starts with no expander path. The expander branch below sets it again if
		// the source is an expander local input.
		if (RemoveLinks == 0)
		{
			mCurrentExpanderPath = null;
		}
		
		// Only IO-card details carry the card type and net objects that the card branch needs. Any
		// other details go to the expander branch.
		cInputAudioSourceIOCardDetails LeftInputDetails = null;
		if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
		{
			LeftInputDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;
		}

		// A card type of 0, or a card without net objects, has nothing to link to. Such sources,
		// and every source without IO-card details, fall to the expander branch, which acts only
		// for expander local inputs.
		if (LeftInputDetails != null && LeftInputDetails.GetCardTypeId() != 0 && LeftInputDetails.HasNetObjects())
		{
			// Digital inputs get two links: the card's 0x8001 parameter to the source format combo
			// and 0x8002 to the SRC bypass switch.
			if (!LeftInputDetails.GetIsAnalogue())//digital - have sample rate conv and digital input option bypass
			{
				//gain on/off - not a bypass switch
				//slot (pre = 0x8001, post = 0x8002), input (0x8001)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32769;//0x8001; Pre gain tap
				ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();//combo
				ParameterLinkingCommand.mDestinationParameter = 32768;//0x8000;//does this matter for combo box?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//sample rate convertor and digital bypass
				//param, input (0x8002)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32770;//0x8002; Post gain tap (normaly set as link is postgain os fine)
				ParameterLinkingCommand.mDestinationPath = mSRCBypassLEDSwitch.GetObjectName();//num to text?
				ParameterLinkingCommand.mDestinationParameter = 32768;//0x8000;//is this the value?//does this matter text?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}

			// Card type 38 also links parameter 0x8004 to the A/B switch, whether the input is
			// analogue or digital.
			if (LeftInputDetails.GetCardTypeId() == 38)
			{
				//A/B
				//slot, input (0x8004)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32772;//0x8004; DUAL_AES / AB SWITCH
				ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();//onoff
				ParameterLinkingCommand.mDestinationParameter = 32768;//0x8000;//does this matter text?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}

			// Analogue inputs get scene safe, gain, +48V and pad links, plus the pad LED inside
			// the gain field. The scene safe object depends on whether the input is in the stage
			// box, and its parameter is 0x8000 plus the input number, so input 5 gives 32773.
			if (LeftInputDetails.GetIsAnalogue())
			{
				//Scene Safe
				if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
				{
					ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().GetObjectName();
				}
				else
				{
					ParameterLinkingCommand.mSourcePath = "DL5000 IOCard Scene Safe Discovery Object";
				}
				//enum value without the scene safe for input (0x8000)
				ParameterLinkingCommand.mSourceParameter = 32768 + mCurrentAudioSourceLeft.mNumber;//input number
				ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//gain value on/off - not a bypass switch
				//slot (pre = 0x8001, post = 0x8002), input (0x8001)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32769;//0x8001; Pre gain tap - will gain have different scales???
				ParameterLinkingCommand.mDestinationPath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//phantom power
				//input (0x8002)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32770;//0x8002; +48 Volt on/off
				ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input//does this matter for LED?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//pad
				//input (0x8003)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32771;//0x8003; LED
				ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input//does this matter for LED?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//LED as well as switch
				//input (0x8003)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32771;//0x8003; LED
				ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			}
		}
		else
		{
			// On make, this runs only for expander local inputs. On remove, it runs only when an
			// expander path was saved while making. In any other case nothing is linked or
			// unlinked here.
			if (((RemoveLinks == 0) && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft)) ||
				((RemoveLinks == 255) && (mCurrentExpanderPath != null)))
			{
				if (RemoveLinks == 0)
				{
					String NetObjectName;
					int ChannelNumber;
					// Numbers 0-31 map to expander 1 with a 1-based channel, so number 5 becomes
					// "Expander 1 Audio Input 06". Higher numbers map to expander 2 as number
					// minus 31, so 33 becomes "Expander 2 Audio Input 02".
					if (mCurrentAudioSourceLeft.mNumber <= 31)
					{
						NetObjectName = "Expander 1 Audio Input %02d";
						ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
					}
					else
					{
						NetObjectName = "Expander 2 Audio Input %02d";
						ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
					}
					// The stage box host name is put in front of the formatted name.
					mCurrentExpanderPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
				}
				
				//gain value on/off - not a bypass switch
				//slot (pre = 0x8001, post = 0x8002), input (0x8001)
				ParameterLinkingCommand.mSourcePath = mCurrentExpanderPath;
				// On removal the path comes from the saved field and not from the current source,
				// which the caller may already have replaced.
				ParameterLinkingCommand.mSourceParameter = 32769;//0x8001; Pre gain tap - will gain have different scales???
				ParameterLinkingCommand.mDestinationPath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//0x8000
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
				
				//phantom power
				//input (0x8002)
				ParameterLinkingCommand.mSourceParameter = 32770;//0x8002; +48 Volt on/off
				// The source path stays mCurrentExpanderPath from the gain link above, and the
				// same holds for the pad and LED links.
				ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input//does this matter for LED?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//pad
				//input (0x8003)
				ParameterLinkingCommand.mSourceParameter = 32771;//0x8003; LED
				ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 0x8000;//which input//does this matter for LED?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
				
				//LED as well as switch
				//input (0x8003)
				ParameterLinkingCommand.mSourceParameter = 32771;//0x8003; LED
				ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
				//Scene Safe
				//enum value without the scene safe for input (0x8000)
				ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
				// Expander scene safe parameter: numbers 0-15 give 0x8000 plus the number, and
				// higher ones give 0x8000 + 16 + number - 32, so number 33 gives 32785.
				// mRemoveLink and mSyncToSource keep the values set for the previous link.
				if (mCurrentAudioSourceLeft.mNumber <= 15)
				{
					ParameterLinkingCommand.mSourceParameter = 32768 + mCurrentAudioSourceLeft.mNumber;//input number
				}
				else
				{
					ParameterLinkingCommand.mSourceParameter = 32768 + 16 + mCurrentAudioSourceLeft.mNumber - 32;//input number
				}
				ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}
		}
		
		// Clearing after removal means a second removal call does nothing in the expander branch.
		if (RemoveLinks == 255)
		{
			mCurrentExpanderPath = null;
		}
	}

	private void CreateSubComponents()
	{
		// Order matters here. Source controls, including mViewSocketSplitButton, are built before
		// the popup that uses that button as its trigger. The three tab panels are built before
		// the tabbed pane that takes them.
		CreateTitlePanelComponents();
		CreateTabbedPanePanelComponents();
		
		CreateBackgroundImagePanelLayer();
		CreatePAFLSettingsBackgroundImagePanelLayer();
		CreatePALFDelayBackgroundImagePanelLayer();
		CreateExtInTalkBackGroundImagePanelLayer();
		
		CreateChannelListPopup();
		CreateTabbedPaneComponents();
	}

	private void CreateBackgroundImagePanelLayer()
	{
		// Fixed area for the tabs, under the title bar.
		Dimension TabbedPanePanelDimension = new Dimension(790, 508);

		//Title/Font Panel
		mTopBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));

		//Tabbed Pane Panel
		mTabbedPanePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TabbedPanePanelDimension);

		//Add the two panels to the layout.
		GridBagConstraints GBConst = new GridBagConstraints();

		//Top Panel Position
		GBConst.gridx = 0;
		// The title bar sits in row 0, with 4 pixels above and 5 below, and the tab area sits in
		// row 1. Both have zero weight and fill none, so neither stretches.
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTopBarPanel, GBConst);

		//Tabbed Panel Position
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTabbedPanePanel, GBConst);
	}

	private void CreatePAFLSettingsBackgroundImagePanelLayer()
	{
		//Background Panel
		mPAFLSettingsPanel = new JPanel(new GridBagLayout());
		mPAFLSettingsPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		JPanel TopRow = new JPanel();
		JPanel BottomRow = new JPanel();
		TopRow.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		BottomRow.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		TopRow.setLayout(new BoxLayout(TopRow, BoxLayout.X_AXIS));
		BottomRow.setLayout(new BoxLayout(BottomRow, BoxLayout.X_AXIS));


		//Panel Sizes
		Dimension PreferencesPanelDimension = new Dimension(318, 270);
		// Width is what remains of 780 after the library and a 15-pixel gap. For example, a
		// 400-wide library leaves 365.
		Dimension MainToPAFLLevelsPanelDimension = new Dimension((780 - cIdentity.STANDARD_LIBRARY_SIZE.width - 15), cIdentity.STANDARD_LIBRARY_SIZE.height);
		
		Dimension AFLPFLPanelDimension;
		Dimension ControlPanelDimension;
		// Top row totals: on most boxes 318 + 5 + 442 = 765. On the iLite 72 it is 318 + 5 + 221 +
		// 5 + 221 = 770, since the AFL panel takes half of the control width.
		if(mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
		{
			AFLPFLPanelDimension = new Dimension(0, 0);
			ControlPanelDimension = new Dimension(442, 270);
		}
		else
		{
			AFLPFLPanelDimension = new Dimension(221, 270);
			ControlPanelDimension = new Dimension(221, 270);
		}

		//Inner Panels
		mPAFLSettingsPreferencesInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PreferencesPanelDimension);
		mPAFLSettingsMainToPAFLLevelsInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainToPAFLLevelsPanelDimension);

		mPAFLControlInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ControlPanelDimension);
		mAFLPFLInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, AFLPFLPanelDimension);
		// The library is a child window. Destruct destructs it and unregisters it.
		mPAFLSettingsLibraryInnerPanel = new cLibraryWin(this, "PAFL", null, cIdentity.STANDARD_LIBRARY_SIZE, (cDL5000SystemManager)mLiveManager);
		AddChildcWindowBase(mPAFLSettingsLibraryInnerPanel);
		
		
		//Add the internal panels to each row
		TopRow.add(mPAFLSettingsPreferencesInnerPanel);
		TopRow.add(Box.createHorizontalStrut(5));
		
		// The AFL panel and its strut go between the preferences and control frames only on the
		// iLite 72.
		if(mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
		{
			TopRow.add(mAFLPFLInnerPanel);
			TopRow.add(Box.createHorizontalStrut(5));
		}
		
		TopRow.add(mPAFLControlInnerPanel);
		
		BottomRow.add(mPAFLSettingsLibraryInnerPanel);
		BottomRow.add(Box.createHorizontalStrut(5));
		BottomRow.add(mPAFLSettingsMainToPAFLLevelsInnerPanel);
		
		//Add the two panels to the Background panel.
		GridBagConstraints GBConst = new GridBagConstraints();

		//Top Panel Position
		GBConst.gridx = 0;
		// The top row has weight 1 and the bottom row 0, so any spare space in the tab goes to the
		// top row's cell.
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 5, 5, 5);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mPAFLSettingsPanel.add(TopRow, GBConst);

		//Bottom Panel Position
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLSettingsPanel.add(BottomRow, GBConst);
	}
	

// Private classes
	
	private class cTabListener implements ChangeListener
	{
		/**
		 * Any tab switch hides an open channel list popup and marks it for redisplay. paint opens
		 * it again once the Ext Talk tab is selected.
		 */
		public void stateChanged(ChangeEvent ChangeEvent)
		{
			// if source select being displayed, hide it
			if(mPopupState == eSourcePopupState.DISPLAYING)
			{
				mChannelListPopup.HidePopup();
				mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
			}
		}
	}

// Private Methods
	
	// create the PAFLDelay components
	private void CreatePALFDelayBackgroundImagePanelLayer()
	{
		mPAFLDelayPanel = new JPanel(new GridBagLayout());
		mPAFLDelayPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// instantiate the delay setup window
		mDelaySetupPanel = new cInputDelaySetupWin(this, (cDL5000SystemManager)mLiveManager, "PAFL delay setup Win");
		AddChildcWindowBase(mDelaySetupPanel);
		
		// create the delay control panel
		Dimension ControlDim = new Dimension(298, 435);
		mDelayControlPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
			cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,ControlDim);
		// setup panel takes the remaining width
		Dimension SetupDim = new Dimension(775 - ControlDim.width, ControlDim.height + 10);
		mDelaySetupPanel.setPreferredSize(SetupDim);
		mDelaySetupPanel.setMinimumSize(SetupDim);
		mDelaySetupPanel.setMaximumSize(SetupDim);
		GridBagConstraints GBConst = new GridBagConstraints();
		// control panel on the left, setup panel on the right
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The control frame sits at column 0 with 5 pixels above, left and below, and the setup
		// window sits at column 1 with no insets.
		GBConst.insets = new Insets(5, 5, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLDelayPanel.add(mDelayControlPanel, GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLDelayPanel.add(mDelaySetupPanel, GBConst);
	}

	// create panels for the external talk to PAFL window
	private void CreateExtInTalkBackGroundImagePanelLayer()
	{
		// The source select frame (770x130) sits above the preamp frame (770x300) in the tab.
		// mPreAmpComponentsPanel is transparent so the frame's image shows through behind the
		// controls.
		final Dimension SourceSelectSize = new Dimension(770, 130);
		final Dimension PASize = new Dimension(770, 300);
		mExternalTalkToPAFLPanel = new JPanel(new GridBagLayout());
		mSourceSelectPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SourceSelectSize);
		mPreAmpPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PASize);
		mPreAmpComponentsPanel = new JPanel(new GridBagLayout());
		mPreAmpComponentsPanel.setBackground(null);
		mPreAmpComponentsPanel.setOpaque(false);
	}

	// create title panel header
	private void CreateTitlePanelComponents()
	{
		// create the title label
		mTitleLabel = new cJLabel("PAFL", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);
	}

	// build the tabbed pane area for PAFL setups
	private void CreateTabbedPanePanelComponents()
	{
		// Builds the widgets for each tab. Their frames come later in CreateSubComponents and the
		// layout adds the widgets to them.
		CreatePAFLSettingsPanelComponents();
		CreatePAFLDelayPanelComponents();
		CreateExtTalkToPAFLPanelComponents();		
	} // END CreateTabbedPanePanelComponents()

	// create the tabbed pane
	private void CreateTabbedPaneComponents()
	{
		mTabbedPane = new cJTabbedPane(mFontManager);
		// Tab order is settings, delay, Ext Talk. paint compares the selected content with
		// mExternalTalkToPAFLPanel to decide whether to open the popup again.
		mTabbedPane.addTab("PAFL Settings",mPAFLSettingsPanel);
		mTabbedPane.addTab("PAFL Delay",mPAFLDelayPanel);
		mTabbedPane.addTab("Ext Talk to PAFL",mExternalTalkToPAFLPanel);
		mTabbedPane.addChangeListener(new cTabListener());
	}

	// create the PAFL settings
	private void CreatePAFLSettingsPanelComponents()
	{
		CreatePAFLSettingsPreferencesPanelComponents();
		// only create input afl and output afl for ILITE_72_IDENT
		if(mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
		{
			CreateAFLPFLSettingsPanelComponents();
		}
		CreatePAFLSettingsMainToPAFLPanelComponents();
	}

	// create the PAFL delay tab components
	private void CreatePAFLDelayPanelComponents()
	{
		// The delay channel makes its links in its own constructor, so mStageBoxDiscoveryObject
		// must already be set when this runs.
		mPAFLDelayControl = new cPAFLDelayChannel(mFontManager);
	}

	// create the ext talk to PAFL tab components
	private void CreateExtTalkToPAFLPanelComponents()
	{
		CreateSourceSelectPanelComponents();
		CreateSourceControlComponents();
	}

	private void AssembleHorizontalTitledPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent)
	{
		// Clearing first lets the same panel be assembled again without doubling its contents. The
		// label follows a 3-pixel strut, glue pushes the control to the right edge, and a closing
		// 3-pixel strut keeps it off the border.
		TargetPanel.removeAll(); // in case of call to layout components
		TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
		TargetLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
		TargetPanel.add(Box.createHorizontalStrut(3));
		TargetPanel.add(TargetLabel);
		TargetPanel.add(Box.createHorizontalGlue());
		TargetPanel.add(TargetComponent);
		TargetPanel.add(Box.createHorizontalStrut(3));
		TargetPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

	}

	// build input and output AFL panel components
	private void CreateAFLPFLSettingsPanelComponents()
	{
		// Input AFL
		mInputAFLPanel = new JPanel();
		mInputAFLLabel = new cJLabel("Input AFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager); 
		// constructor with name i.e. = "AFL"
		mInputAFLSwitch = new cOnOffSwitch(mAHNet, "Input AFL Switch", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				"AFL" , "AFL", 
				false, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
		// Both AFL switches show "AFL" in either state. CreateAssignments links them to "DCA
		// Levels and Mutes" parameters 32820 and 32821, on the iLite 72 only.
		AssembleHorizontalTitledPanel(mInputAFLPanel, mInputAFLLabel, mInputAFLSwitch);
		
		// Output AFL
		mOutputAFLPanel = new JPanel();
		mOutputAFLLabel = new cJLabel("Output AFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// constructor with name i.e. = "AFL"
		mOutputAFLSwitch = new cOnOffSwitch(mAHNet, "Output AFL Switch", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				"AFL" , "AFL", 
				false, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mOutputAFLPanel, mOutputAFLLabel, mOutputAFLSwitch);
	}

	// build PAFL settings tab
	private void CreatePAFLSettingsPreferencesPanelComponents()
	{
		// main panel title
		mPAFLSettingsMainPanelTitle = new cJLabel("PAFL Settings", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		// ----------------
		// Additive Mode
		// ----------------
		mPAFLSettingsAdditivePanel = new JPanel();
		mPAFLSettingsAdditiveModeLabel = new cJLabel("Additive Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager); 
		// constructor with no name i.e. = "ON" or "OFF"
		mPAFLSettingsAdditiveModeSwitch = new cOnOffSwitch(mAHNet, "PAFL Additive Mode Swith", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsAdditivePanel, mPAFLSettingsAdditiveModeLabel, mPAFLSettingsAdditiveModeSwitch);
		// -------------------------
		// External Talk To PAFL
		// -------------------------
		mPAFLSettingsExtInTalkToPAFLPanel = new JPanel();
		mPAFLSettingsExtInTalkToPAFLLabel = new cJLabel("Ext.IP Talk To PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with name i.e. = "ON" and "OFF"
		mPAFLSettingsExtInTalkToPAFLSwitch = new cOnOffSwitch(mAHNet, "PAFL Ext In Talk Swith", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				"ON", "OFF", true, cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsExtInTalkToPAFLPanel, mPAFLSettingsExtInTalkToPAFLLabel,
				mPAFLSettingsExtInTalkToPAFLSwitch);
		// -------------------------
		// IEM Mix to Headphones
		// -------------------------
		mPAFLSettingsIEMToHeadPanel = new JPanel();
		mPAFLSettingsIEMToHeadLabel = new cJLabel("IEM Mix To Headphones", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with no name
		mPAFLSettingsIEMToHeadSwitch = new cOnOffSwitch(mAHNet, "PAFL IEM To Head Swith", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsIEMToHeadPanel, mPAFLSettingsIEMToHeadLabel,
				mPAFLSettingsIEMToHeadSwitch);
		// ----------------
		// PAFL Trim
		// ----------------
		mPAFLSettingsTrimPanel = new JPanel();
		mPAFLSettingsTrimLabel = new cJLabel("PFL Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager); 
		// PAFL trim field. CreateAssignments links its audio object to "Monitor Mixer" parameter
		// 32772.
		mPAFLSettingsTrimTextField = new cJGainTextField(mAHNet, "AFL Trim", 26624,
				32768, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mPAFLSettingsTrimPanel, mPAFLSettingsTrimLabel, mPAFLSettingsTrimTextField);
		AddUserControlListener(mPAFLSettingsTrimTextField);
		// ----------------------------------
		// Mix sw follows Input PAFL sw
		// ----------------------------------
		mPAFLSettingsMixFollowsInputPAFLPanel = new JPanel();
		mPAFLSettingsMixFollowsInputPAFLLabel = new cJLabel("MIX Switch Follows Input PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with no name
		mPAFLSettingsMixFollowsInputPAFLSwitch = new cOnOffSwitch(mAHNet, "PAFL Mix Follows PAFL Switch", mImageManager.mSwitchImages.mGreenOnLatchingSwitch,
				mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsMixFollowsInputPAFLPanel, mPAFLSettingsMixFollowsInputPAFLLabel,
				mPAFLSettingsMixFollowsInputPAFLSwitch);
		// ----------------------------------
		// Input Select sw follows PAFL sw
		// ----------------------------------
		mPAFLSettingsInputSelectFollowsPAFLPanel = new JPanel();
		mPAFLSettingsInputSelectFollowsPAFLLabel = new cJLabel("SEL Follows PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with no name
		mPAFLSettingsInputSelectFollowsPAFLSwitch = new cOnOffSwitch(mAHNet, "PAFL Input Select Follows PAFL Switch",
				mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsInputSelectFollowsPAFLPanel, mPAFLSettingsInputSelectFollowsPAFLLabel,
				mPAFLSettingsInputSelectFollowsPAFLSwitch);
		// ----------------------------------
		// Mix sw follows Mix PAFL sw
		// ----------------------------------
		mPAFLSettingsMixFollowsMixPAFLPanel = new JPanel();
		mPAFLSettingsMixFollowsMixPAFLLabel = new cJLabel("MIX Switch Follows Mix PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);;
		// constructor with no name
		mPAFLSettingsMixFollowsMixPAFLSwitch = new cOnOffSwitch(mAHNet, "PAFL Mix Select Follows PAFL Switch",
				mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
		AssembleHorizontalTitledPanel(mPAFLSettingsMixFollowsMixPAFLPanel, mPAFLSettingsMixFollowsMixPAFLLabel,
				mPAFLSettingsMixFollowsMixPAFLSwitch);
		
		// create meters
		// PAFL Left meter
		mPAFLLeftMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallMediumOff,
				mMeterImages.mStereoLeftMeterSmallMediumOn,
				1, 1,
				-7680, 4608,
				32767, -768,
				4608,
				mAHNet, "PAFL Settings Left Meter", mTraceManager);
		// ---------------------
		// PAFL Right Meter
		// ---------------------
				mPAFLRightMeter = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(),
				mMeterImages.mStereoRightMeterSmallMediumOff,
				mMeterImages.mStereoRightMeterSmallMediumOn,
				1, 1,
				-7680, 4608,
				32767, -768,
				4608,
				mAHNet, "PAFL Settings Right Meter", mTraceManager);
		mPAFLMeterLabel = new cJLabel("PAFL", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mFontManager);
		mPAFLMeterPreTrimLabel = new cJLabel("(Pre Trim)", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_180_180_180, mFontManager);
		// The meters are built with metering parameter 0 and pointed at their real parameters in
		// CreateAssignments. Their panel is fixed to its own preferred size so the grid cell
		// cannot stretch the meters.
		mSettingsMeterPanel = new JPanel();
		mSettingsMeterPanel.setLayout(new BoxLayout(mSettingsMeterPanel, BoxLayout.X_AXIS));
		mSettingsMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mSettingsMeterPanel.add(mPAFLLeftMeter);
		mSettingsMeterPanel.add(mPAFLRightMeter);
		Dimension Size = mSettingsMeterPanel.getPreferredSize();
		mSettingsMeterPanel.setMinimumSize(Size);
		mSettingsMeterPanel.setMaximumSize(Size);
		mSettingsMeterPanel.setPreferredSize(Size);
	} // END CreatePAFLSettingsPreferencesPanelComponents()

	private void CreatePAFLSettingsMainToPAFLPanelComponents()
	{
		mPAFLSettingsMainToPAFLLabel = new cJLabel("Main To PAFL Levels",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager); 
		mPAFLSettingsMainToPAFLLeftLabel = new cJLabel("PAFL Left",
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager); 
		mPAFLSettingsMainToPAFLRightLabel = new cJLabel("PAFL Right",
				cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// allocate place holder for the mix configuration dependant components
		mPAFLSettingsMainToPAFLDynamicInnerPanel = new JPanel();
		// update contents
		CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents();
	}

	//<editor-fold desc="   .*NON CONSTRUCTOR INITIALISATION METHODS*">
	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// A new slot card changes the sockets on offer, so the port list is reloaded.
			// Reloading it also reruns the dirty test.
			UpdatePortTextfield();
		}
	}

	private class cSourceSelectChannelChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{    
			// Shared by the port and channel fields. Any change to them reruns the comparison with
			// the current source.
			TestForDirtyStatus();
		}
	}

	private class cApplyButtonPressedActionListener implements ActionListener
	{
		//set flag to ignore pointerevents
		boolean mIgnoringEvents;


		public void actionPerformed(ActionEvent e)
		{
			// The flag is up only while this call runs, and the finally block lowers it even if
			// applying throws.
			mIgnoringEvents = true;
			
			try
			{
				DisconnectOurControllers(false);

				// Both buttons are disabled before the source is sent, so they cannot be pressed
				// again until a later TestForDirtyStatus enables them.
				mSourceSelectApplyButton.setEnabled(false);
				mSourceSelectCancelButton.setEnabled(false);

				SourceSelectApplyButtonPressed();
			}
			finally
			{
				mIgnoringEvents = false;
			}
		}
	}

  // Cancel restores the current source..
  private class cCancelButtonPressedActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Reselects the current source and refills the fields. The deferred dirty test that
      // SetSource queues then sets both buttons again.
      SetSource();
    }
  }

	private void CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents()
	{
		// Old level fields are destructed before the arrays are replaced. The name labels are
		// simply dropped with the old array.
		if(mPAFLSettingsMainToPAFLLeftLevelTextFields != null)
		{
			for(int i = 0; i < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; i++)
			{
				if(mPAFLSettingsMainToPAFLLeftLevelTextFields[i] != null)
				{
					mPAFLSettingsMainToPAFLLeftLevelTextFields[i].Destruct();
					mPAFLSettingsMainToPAFLLeftLevelTextFields[i] = null;
				} 
			}
		}
		
		if(mPAFLSettingsMainToPAFLRightLevelTextFields != null)
		{
			for(int i = 0; i < mPAFLSettingsMainToPAFLRightLevelTextFields.length; i++)
			{
				if(mPAFLSettingsMainToPAFLRightLevelTextFields[i] != null)
				{
					mPAFLSettingsMainToPAFLRightLevelTextFields[i].Destruct();
					mPAFLSettingsMainToPAFLRightLevelTextFields[i] = null;
				} 
			}
		}
		
		cMixConfigurationSettings MixConfigurationSettings = mStageBoxDiscoveryObject.GetMixConfiguration();
		
		// Array size follows the visible main count. For example, 4 mains give four name labels,
		// four left fields and four right fields.
		int NumberOfMainMixesChannels = MixConfigurationSettings.GetNumberOfVisibleMainChannels();

		mPAFLSettingsMainToPAFLMainMixNameLabels = new cJLabel[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLLeftLevelTextFields = new cJGainTextField[NumberOfMainMixesChannels];
		mPAFLSettingsMainToPAFLRightLevelTextFields = new cJGainTextField[NumberOfMainMixesChannels];
		
		for(int i = 0; i < NumberOfMainMixesChannels; i++)
		{
			mPAFLSettingsMainToPAFLMainMixNameLabels[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i), cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

			// Field names carry the 1-based main number, so index 0 gives "Main to PAFL Left -
			// Main 1 Edit Box".
			mPAFLSettingsMainToPAFLLeftLevelTextFields[i] = new cJGainTextField(mAHNet, String.format("Main to PAFL Left - Main %d Edit Box", (i+1)), 22528, 32768, true, null, mFontManager, mTraceManager);
			AddUserControlListener(mPAFLSettingsMainToPAFLLeftLevelTextFields[i]);

			mPAFLSettingsMainToPAFLRightLevelTextFields[i] = new cJGainTextField(mAHNet, String.format("Main to PAFL Right - Main %d Edit Box", (i+1)), 22528, 32768, true, null, mFontManager, mTraceManager);
			AddUserControlListener(mPAFLSettingsMainToPAFLRightLevelTextFields[i]);
		}
	}

	private void CreateSourceSelectPanelComponents()
	{
		//<editor-fold desc="   .*Source Select Create Method*">
		//create source select components

		mSourceSelectInnerPanel = new JPanel();
		// Fields in the inner panel are centred with 20-pixel gaps.
		mSourceSelectInnerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		cUtilityMethods.SetRigidSize(mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE);
		mSourceSelectInnerPanel.setOpaque(false);

		// Starts as a single space. TestForDirtyStatus puts the description of the using target
		// here, or sets it back to a space.
		mReturnFoundLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mReturnFoundLabel.setAlignmentY(Component.TOP_ALIGNMENT); //don't want centered

		//apply + cancel + label
		mApplyCancelPanel = new JPanel();
		mApplyCancelPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 4, 30));
		mApplyCancelPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(mApplyCancelPanel, new Dimension(290, SOURCE_TEXTFIELD_PANEL_SIZE.height));
		mSourceSelectTiteLabel = new cJLabel("Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mSourceSelectTiteLabel.setAlignmentY(Component.TOP_ALIGNMENT); //don't want centered

		mOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mOptionNotFittedPanel = new JPanel(new GridBagLayout());//centers automatically
		cUtilityMethods.SetRigidSize(mOptionNotFittedPanel, SOURCE_INNER_PANEL_SIZE);
		mOptionNotFittedPanel.setOpaque(false);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mOptionNotFittedPanel.add(mOptionNotFittedLabel, GBConst);
		

		//<editor-fold desc="   .*field content*">

		mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetExternalTalkToPAFLSourceTypes();

		//field content** - combo field
		mSourceSelectComboPanel = new JPanel();
		mSourceSelectComboLabel = new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The combo's entries are the talk-to-PAFL source types from the options manager.
		// cSourceSelectSourcesChangeListener replaces them when those types change.
		mSourceSelectCombo = new cJComboBox(this, mSourceSelectSources, mAHNet, "PAFL Source Select Combbox" , mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo);
		mSourceSelectCombo.SetRigidSize(210, 31);

		//port number
		mSourceSelectPortNumberPanel = new JPanel();
		mSourceSelectPortNumberLabel = new cJLabel("Socket", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		// Starts with an empty list. It must exist before the slot field below, which is paired
		// with it.
		mSourceSelectPortNumberTextField = new cJGenericTextField<>( new ArrayList<>(), mAHNet, "PAFL Source Port Textfield", mFontManager, mTraceManager, this); //this is a socket
		AssembleLabeledComponentPanel(mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel, mSourceSelectPortNumberTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

		//slot letter (paired with the port number field, so that must exist first)
		mSourceSelectSlotCharacterPanel = new JPanel();
		mSourceSelectSlotCharacterLabel = new cJLabel("Slot", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField<>(mSourceSelectPortNumberTextField, new ArrayList<>(), mAHNet, "PAFL Source Slot Textfield", mFontManager, mTraceManager, this);
		AssembleLabeledComponentPanel(mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel, mSourceSelectSlotCharacterTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

		//channel number
		mSourceSelectESChannelNumberPanel = new JPanel();
		mSourceSelectESChannelNumberLabel = new cJLabel("Channel", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The channel field starts at 1 with a range of 1 to 64. SetRemoteTextfieldRanges narrows
		// it for the chosen remote source.
		mSourceSelectESChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet, "PAFL Source Remote Textfield", 1, 64, mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mSourceSelectESChannelNumberPanel, mSourceSelectESChannelNumberLabel, mSourceSelectESChannelNumberTextField);
		cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE);
		cUtilityMethods.SetRigidSize(mSourceSelectESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE);

		//</editor-fold>


		//other sub panel objects
		mSourceSelectApplyButton = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager);
		mSourceSelectCancelButton = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager);

		//</editor-fold>

		AddUserControlListener(mSourceSelectSlotCharacterTextField);
		AddUserControlListener(mSourceSelectPortNumberTextField);
		AddUserControlListener(mSourceSelectESChannelNumberTextField);

		// Selecting an entry updates the ranges and lists, lays out the inner panel again and
		// reruns the dirty test.
		mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());

		mSourceSelectApplyButton.addActionListener(new cApplyButtonPressedActionListener());
		mSourceSelectCancelButton.addActionListener(new cCancelButtonPressedActionListener());

		// One listener instance serves the port and channel fields. The slot field gets its own
		// listener, which reloads the port list before testing.
		cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
		mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
		
		mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());

		mSourceSelectESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);

		//<editor-fold desc="   .*Apply Cancel Panel (With Already Assigned Icon) Construction*">

		mAlreadyAssignedIconLabel = new JLabel(mImageManager.mIcons.mTransparentRedCross);

		// The icon sits in a panel sized to the icon, to the left of Apply. TestForDirtyStatus
		// shows it only while the chosen socket or channel is already used as a return.
		JPanel IconPanel=new JPanel(new GridBagLayout());
		IconPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(IconPanel, mImageManager.mIcons.mTransparentRedCross.getIconWidth(), mImageManager.mIcons.mTransparentRedCross.getIconHeight());
		IconPanel.add(mAlreadyAssignedIconLabel);
		mApplyCancelPanel.add(IconPanel);
		mApplyCancelPanel.add(mSourceSelectApplyButton);
		mApplyCancelPanel.add(mSourceSelectCancelButton);
		mApplyCancelPanel.add(Box.createVerticalStrut(50));

		//</editor-fold>
		
	}

	private void LayoutSourceSelectPanel()
	{
		//<editor-fold desc="   .*Source Select Layout Method*">
		mSourceSelectPanel.removeAll();

		//source description
		GridBagConstraints SourceSelectConst = new GridBagConstraints();
		// Grid layout: the title takes columns 0-2 and the return-found label columns 3-5 in row
		// 0. The combo, inner field panel and Apply/Cancel then sit side by side in rows 1-3,
		// starting at columns 0, 3 and 6.
		SourceSelectConst.gridx = 0;
		SourceSelectConst.gridy = 0;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 1;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
		SourceSelectConst.insets = new Insets(0,0,0,0);
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0.0;
		mSourceSelectPanel.add(mSourceSelectTiteLabel, SourceSelectConst);


		//found / occupied
		SourceSelectConst.gridx = 3;
		SourceSelectConst.gridy = 0;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 1;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.NORTH;
		SourceSelectConst.insets = new Insets(0,0,0,0);
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0.0;
		mSourceSelectPanel.add(mReturnFoundLabel, SourceSelectConst);

		//combobox
		SourceSelectConst.gridx = 0;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.NONE;
		SourceSelectConst.anchor = GridBagConstraints.LINE_START;
		SourceSelectConst.insets = new Insets(0,20,0,15);
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 0.0;
		mSourceSelectPanel.add(mSourceSelectComboPanel, SourceSelectConst);

		//inner panel
		SourceSelectConst.gridx = 3;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.BOTH;
		SourceSelectConst.anchor = GridBagConstraints.LINE_START;
		SourceSelectConst.insets = new Insets(0,0,0,0);
		SourceSelectConst.weightx = 0.0;
		SourceSelectConst.weighty = 1.0;

		mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst);

		//Apply cancel panel
		SourceSelectConst.gridx = 6;
		SourceSelectConst.gridy = 1;
		SourceSelectConst.gridwidth = 3;
		SourceSelectConst.gridheight = 3;
		SourceSelectConst.fill = GridBagConstraints.VERTICAL;
		SourceSelectConst.anchor = GridBagConstraints.LINE_END;
		SourceSelectConst.insets = new Insets(0,0,0,0);
		SourceSelectConst.weightx = 1.0;
		SourceSelectConst.weighty = 1.0;

		mSourceSelectPanel.add(mApplyCancelPanel, SourceSelectConst);

		//</editor-fold>
	}

	private void LayoutSourceSelectInnerPanel()
	{
		mSourceSelectInnerPanel.removeAll();

		// Picks which fields the inner panel shows from the selected combo entry, then revalidates
		// and repaints the whole frame.
		cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

		// An invalid entry shows its warning text in place of any field.
		if(cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
		{
			mSourceSelectInnerPanel.add(mOptionNotFittedPanel);
			
			//update warning label based on the reason
			mOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ComboSelectSource));
			
			mSourceSelectInnerPanel.add(Box.createHorizontalGlue());
		}
		else if(ComboSelectSource.mSourceType.IsPhysicalInput())
		{
			// Physical inputs are chosen by slot and socket.
			mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
			mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
		}
		else if (ComboSelectSource.mSourceType.IsRemote())
		{
			//we have a remote input type selected
			//is it an expander rack
			if(ComboSelectSource.IsExpander())
			{
				//this is an expander rack
				cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) ComboSelectSource;
				
				// Expander local inputs use slot and socket, like physical inputs.
				if(ExpanderSource.IsLocalInputs())
				{
					//local inputs are picked by slot and socket
						mSourceSelectInnerPanel.add(mSourceSelectSlotCharacterPanel);
						mSourceSelectInnerPanel.add(mSourceSelectPortNumberPanel);
				}
				else
				{ 
					// Expander remote channels are chosen by channel number.
					mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel);
				}
			}
			else
			{
				//other remote sources are picked by channel number
				mSourceSelectInnerPanel.add(mSourceSelectESChannelNumberPanel);
			}
		}

		//paint panel (inner)
		mSourceSelectPanel.revalidate();
		// Revalidation runs for every branch, since the inner panel was cleared at the start.
		mSourceSelectPanel.repaint();
	}

	
	//</editor-fold>


    private class cViewSplitsButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The button toggles the popup. Closing it here sets HIDDEN, so paint will not open it
            // again by itself.
            if(!mChannelListPopup.IsPopupShowing()) {
              mChannelListPopup.ShowPopup();
              mPopupState = eSourcePopupState.DISPLAYING;
            }
            else {
                mChannelListPopup.HidePopup();
                mPopupState = eSourcePopupState.HIDDEN;
            }
        }
    }

	private void CreateSourceControlComponents()
	{
	mSourceLabel = new cJLabel("PreAmp", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);  
        mDigitalSourcePanel = new JPanel();
        mDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        // Three fixed entries. The shown entry comes through the link to the digital card's 0x8001
        // parameter.
        String[] DigitalSourceOptions = {"AES3", "SPDIF","Optical"};
        mDigitalSourceComboBox = new cJComboBox(this, DigitalSourceOptions, 
            mAHNet, "PAFL Digital Source Option Combbox",mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox);
        mDigitalSourceComboBox.setEnabled(true);
        mFortyEightVoltPanel = new JPanel();
        mFortyEightVoltLabel = new cJLabel("48V (hold)", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        mFortyEightVoltLEDSwitch = new cJLEDLatchingSwitch(mAHNet, "PAFL 48V Latching Switch", 
            mImageManager.mSwitchImages.mRedLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.RED_SWITCH_RED_LED, mTraceManager);
        // The decorator wraps the +48V switch and is the component the panel shows. It is set to
        // act on press, never show a message, and use a delay time of 1000.
        mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(mFortyEightVoltLEDSwitch, this, 
           null, "", "", true, mTraceManager);
        mFortyEightVoltConfirmSwitch.SetPressedAction(true);
        mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
        mFortyEightVoltConfirmSwitch.SetDelayTime(1000);
        mFortyEightVoltLEDSwitch.putClientProperty("Mouse Redirecton Enabled", false);
        AssembleLabeledComponentPanel(mFortyEightVoltPanel, mFortyEightVoltLabel, mFortyEightVoltConfirmSwitch);
        mPADPanel = new JPanel();
        mPADLabel = new cJLabel("PAD", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        mPADLEDSwitch = new cJLEDLatchingSwitch(mAHNet, "PAFL PAD Latching Switch", 
            mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
        mPADLEDSwitch.putClientProperty("Mouse Redirecton Enabled", false);
        AssembleLabeledComponentPanel(mPADPanel, mPADLabel, mPADLEDSwitch);
        mGainPanel = new JPanel();
        mGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        // Gain field linked to the input's 0x8001 parameter. SetPADAdjusted is turned on, and the
        // pad state reaches it through a separate link to its PAD switch name.
        mGainTextField = new cJGainTextField(mAHNet, "PAFL Gain Textfield", 35328,
            49408, false, "%.0f", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mGainPanel, mGainLabel, mGainTextField);
        AddUserControlListener(mGainTextField);
        mGainTextField.SetPADAdjusted(true);
        mTrimPanel = new JPanel();
        mTrimLabel = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        // Trim field, linked in CreateAssignments to "External Talk To PAFL Digital Attenuator"
        // parameter 0x8000. It is laid out for digital inputs, for fitted cards without net
        // objects, and for configurable remote inputs that are not expander local inputs.
        mTrimTextField = new cJGainTextField(mAHNet, "PAFL Trim Textfield", 26624,
            38912, false, "%.0f", mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mTrimPanel, mTrimLabel, mTrimTextField);
        AddUserControlListener(mTrimTextField);
        mDualMicABPanel = new JPanel();
        mDualMicABLabel = new cJLabel("A/B", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        // Shows "B" and "A". It is laid out and linked only for card type 38.
        mDualMicABSwitch = new cOnOffSwitch(mAHNet, "PAFL Dual Mic Switch", mImageManager.mSwitchImages.mLightGreyLatchingSwitch,
             "B", "A", mFontManager,  mTraceManager);
        mDualMicABSwitch.putClientProperty("Mouse Redirecton Enabled", false);
        mDualMicABSwitch.SetFontStyle(cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE);
        AssembleLabeledComponentPanel(mDualMicABPanel, mDualMicABLabel, mDualMicABSwitch);
        mSRCBypassPanel = new JPanel();
        mSRCBypassLabel = new cJLabel("SRC Bypass", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
		// Message panel used by the SRC bypass switch for both its "turn ON" and "turn OFF"
		// warnings.
		cMessagePanel SRCBypassMessagePanel = new cMessagePanel(this,  "SRC Bypass", 
			"Message", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
			cMessagePanel.eMessageIcon.WARNING_ICON,
			mLiveManager);
        mSRCBypassLEDSwitch = new cMessagePanelLEDLatchingSwitch(this,  SRCBypassMessagePanel,  "Warning, turn ON ?", 
			"Warning, turn OFF ?", mAHNet, "PAFL SRC Bypass Latching Switch",
            mImageManager.mSwitchImages.mDarkGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
        AssembleLabeledComponentPanel(mSRCBypassPanel, mSRCBypassLabel, mSRCBypassLEDSwitch);
        // Preamp meters take their metering parameters here, unlike the settings meters, which are
        // pointed at theirs later.
        mHPFPreAmpOutLeftChannelMeter = new cJTickedBarMeter(
            this, 
            33873, 
            mLiveManager.GetMeterRepeater(), 
            mMeterImages.mStereoLeftMeterSmallMediumOff,
            mMeterImages.mStereoLeftMeterSmallMediumOn,
            1, 
            1,
            -7680,
            4608,
            32767,
            -768,
            4608,
            mAHNet,
            "PAFL PA Meter Left", 
            mTraceManager);      
        mHPFPreAmpOutRightChannelMeter = new cJTickedBarMeter(
            this, 
            33874, 
            mLiveManager.GetMeterRepeater(), 
            mMeterImages.mStereoRightMeterSmallMediumOff,
            mMeterImages.mStereoRightMeterSmallMediumOn,
            1, 
            1,
            -7680,
            4608,
            32767,
            -768,
            4608,
            mAHNet,
            "PAFL PA Meter Right",
            mTraceManager);     
        // The meters sit west and east in a BorderLayout. The panel is fixed to its preferred size
        // at the end of this method, once both are in.
        mMeterPanel = new JPanel();
        mMeterPanel.setLayout(new BorderLayout());
        mMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mMeterPanel.add(mHPFPreAmpOutLeftChannelMeter, "West");
        mMeterPanel.add(mHPFPreAmpOutRightChannelMeter, "East");
        mSceneSafePanel = new JPanel();
        mSceneSafeLabel2 = new cJLabel("Scene Recall", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);  
        // The object name is built by formatting the text "PAFLWin" into the pattern.
        mSceneSafeSwitch = new cOnOffSwitch(mAHNet, String.format("%s Preamp Scene Safe Switch", "PAFLWin"), 
            mImageManager.mSwitchImages.mBlueOnLatchingSwitch, "Safe", "Safe", false, 
            cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE, mFontManager,  mTraceManager);
        mSceneSafeSwitch.putClientProperty("Mouse Redirecton Enabled", false);
        AssembleLabeledComponentPanel(mSceneSafePanel, mSceneSafeLabel2, mSceneSafeSwitch);
		
		// Frame for the "Also Patched to" lines, which LayoutFullScreenMainPanel fills.
		Dimension UseSize = new Dimension(189,65);
		mSourceUsePanel = new cJPanelImageBorder(new GridBagLayout(), 
		     mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
			 cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,UseSize);
		mSourceUsePanel.setOpaque(false);
		for(int i=0; i < 2;i++)
		{
			mSourceUses[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);  
		}
        // Its two labels are "Close" and "List". cViewSplitsButtonListener toggles the channel
        // list popup on each press.
        mViewSocketSplitButton = new cOnOffSwitch(mAHNet, String.format("%s Splits View Button", "PAFLWin"), 
            mImageManager.mSwitchImages.mGreenOnLatchingSwitch, "Close", "List", false, 
            cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230, mFontManager,  mTraceManager);
        mViewSocketSplitButton.putClientProperty("Mouse Redirecton Enabled", false);
        mViewSocketSplitButton.addActionListener(new cViewSplitsButtonListener());
        Dimension Size = mMeterPanel.getPreferredSize();
        mMeterPanel.setMinimumSize(Size);
        mMeterPanel.setMaximumSize(Size);
        mMeterPanel.setPreferredSize(Size);
	}

    private void CreateChannelListPopup()
    {
        // The viewer lists the other users of the current source. The popup is triggered by
        // mViewSocketSplitButton, so that button must already exist.
        mSplitsViewer = new cSplitSourceChannelListViewer(this, mLiveManager, "PAFLWin", 4);
        mChannelListPopup = new cJTriggeredPopup(this, mSplitsViewer, 60, 0, mViewSocketSplitButton, mTraceManager);	  
    }

    // Limits the channel number field to the channels the selected remote source can provide
    private void SetRemoteTextfieldRanges()
    {
        int StartChannel;
        int EndChannel;
        // Channels from the card are 0-based and the field shows them 1-based, so the range is
        // shifted by one at the end.
        if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
            EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else
        {
            cSourceSelectSources Source = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
            // Expander entries always offer channels 0 to 15, shown as 1 to 16.
            if(Source.IsExpander())
            {
                StartChannel = 0;
                EndChannel = 15;
            }
		    else if(mLiveManager.HasExpander1() && mLiveManager.HasExpander2())
			{
                // With both expanders connected, start and end are equal, so the field is disabled
                // below.
                StartChannel = 0;
			    EndChannel = 0;
			}
		    else if(mLiveManager.HasExpander1())
		    {
                // Expander 1 with a B board fitted: start is raised to at least 32, so a first
                // sourceable channel of 20 becomes 32 and the field starts at 33. Without that
                // board the start is raised to at least 16.
                if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    StartChannel =  mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) > 31 ?
                    mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) : 32;
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    StartChannel =  mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) >16 ?
                    mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) : 16;
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
		    }
		    else if(mLiveManager.HasExpander2())
		    {
                // Expander 2 with a B board fitted: end is capped at 31, so a last sourceable
                // channel of 40 gives 31, shown as 32.
                if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB)  > 31 ?
                    31 : mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) ;
                }
                else
                {
                    StartChannel =  mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) ;
                 }
		    }
            else
            {
                // With no expander connected, the full OCB range of the remote card is used.
                StartChannel =  mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) ;
            }
        }
        // Equal start and end disable the field rather than set a one-value range. Otherwise max
        // and min become end + 1 and start + 1 and the value is the start, so channels 0-15 give 1
        // to 16, showing 1.
        if(StartChannel != EndChannel)
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(true);
            mSourceSelectESChannelNumberTextField.setMaxMinAndValue(EndChannel+1, StartChannel+1, StartChannel+1);
        }
        else
        {
            mSourceSelectESChannelNumberTextField.SetEnabled(false);
        }
    }

    private void LayoutPanelFromCurrentSettings(cDL5000SystemManager DL5000SystemManager)
    {
        // The tabbed pane goes into its frame only after all three tabs are laid out.
        LayoutTopBarPanel(DL5000SystemManager);
        LayoutTabbedPanePanel();
        mTabbedPanePanel.add(mTabbedPane);
    }

    private void LayoutTopBarPanel(cDL5000SystemManager DL5000SystemManager)
    {
        // Cleared first so a repeat layout does not duplicate the contents. Glue pushes the help
        // button to the right end.
        mTopBarPanel.removeAll();
        mTopBarPanel.add(mTitleLabel);
        mTopBarPanel.add(Box.createHorizontalGlue());
        mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("PAFL monitoring", DL5000SystemManager));
    }

    private void LayoutTabbedPanePanel()
    {
        // The Ext Talk layout reads mCurrentAudioSourceLeft, which the constructor sets before
        // this runs.
        LayoutPAFLSettingsPanel();
        LayoutPAFLExtInTalkPanel();
        LayoutPAFLDelayPanel();
        mTabbedPane.setVisible(true);
    }

    private void LayoutPAFLDelayPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mDelayControlPanel.add(mPAFLDelayControl, GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        // A 150-pixel strut in row 1 under the delay control keeps the control above the centre of
        // the frame.
        mDelayControlPanel.add(Box.createVerticalStrut(150), GBConst);
    }

    private void LayoutPAFLSettingsPanel() 
    {
        LayoutPAFLSettingsPreferencesPanel();
        // The AFL layout runs only where CreateAFLPFLSettingsPanelComponents built the switches.
        if(  mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
        {
            LayoutAFLPFLSettingsPanelComponents();
        }
        LayoutPAFLSettingsMainToPAFLPanelComponents();
        LayoutPAFLControlsPanel();
    }

    private void LayoutPAFLExtInTalkPanel()
    {
        // The source select frame is laid out first, then the preamp controls for the current
        // source.
        LayoutSourceTab();
        LayoutFullScreenMainPanel();
    }

    private void LayoutPAFLControlsPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();

        // PAFL Control
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;

        // The iLite 72 centres the trim panel; other boxes pin it to the top
        if (mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
            GBConst.anchor = GridBagConstraints.PAGE_START;
        else
            GBConst.anchor = GridBagConstraints.CENTER;

        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mPAFLControlInnerPanel.add(mPAFLSettingsTrimPanel, GBConst);

        // Stacks "PAFL" over "(Pre Trim)", centred, in column 1 above the meters.
        JPanel MeterLabelPanel = new JPanel();

        cUtilityMethods.MakeTransparent(MeterLabelPanel);
        MeterLabelPanel.setLayout(new BoxLayout(MeterLabelPanel, BoxLayout.Y_AXIS));

        mPAFLMeterLabel.setAlignmentX(0.5f);
        mPAFLMeterPreTrimLabel.setAlignmentX(0.5f);
        MeterLabelPanel.add(mPAFLMeterLabel);
        MeterLabelPanel.add(mPAFLMeterPreTrimLabel);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.2;
        GBConst.weighty = 0.0;
        mPAFLControlInnerPanel.add(MeterLabelPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        // The meters fill vertically in rows 1-2 of column 1, beside the trim panel, which spans
        // rows 0-1 of column 0.
        GBConst.fill = GridBagConstraints.VERTICAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.2;
        GBConst.weighty = 1.0;
        mPAFLControlInnerPanel.add(mSettingsMeterPanel, GBConst);
    }

    private void LayoutPAFLSettingsPreferencesPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mPAFLSettingsPreferencesInnerPanel.add(mPAFLSettingsMainPanelTitle, GBConst);

        // Six switch rows go in a transparent sub-panel, each with equal weight. In order they are
        // ext talk, additive, IEM to headphones, mix follows mix, mix follows input and select
        // follows.
        JPanel TempPanel = new JPanel();
        TempPanel.setLayout(new GridBagLayout());
        TempPanel.setOpaque(false);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsExtInTalkToPAFLPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsAdditivePanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsIEMToHeadPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsMixFollowsMixPAFLPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsMixFollowsInputPAFLPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 5;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsInputSelectFollowsPAFLPanel, GBConst);

        // The sub-panel goes in row 1 of the frame, below the title, and takes all the spare
        // space.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.NORTHWEST;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mPAFLSettingsPreferencesInnerPanel.add(TempPanel, GBConst);
    }

    private void LayoutAFLPFLSettingsPanelComponents()
    {
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        // Output AFL sits above input AFL, with 10 pixels between them.
        mAFLPFLInnerPanel.add(mOutputAFLPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mAFLPFLInnerPanel.add(mInputAFLPanel, GBConst);
    }

    private void LayoutPAFLSettingsMainToPAFLPanelComponents()
    {
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mPAFLSettingsMainToPAFLLabel, GBConst);

        // Fills the dynamic panel before it is added in row 1 below the title.
        LayoutMixConfigurationDependantMainToPAFLComponents();

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.NORTHWEST;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mPAFLSettingsMainToPAFLDynamicInnerPanel, GBConst);
    }

    private void LayoutMixConfigurationDependantMainToPAFLComponents()
    {
        // Rebuilt from scratch each time, since the number of mains can change.
        mPAFLSettingsMainToPAFLDynamicInnerPanel.removeAll();

        mPAFLSettingsMainToPAFLDynamicInnerPanel.setLayout(new GridBagLayout());
        mPAFLSettingsMainToPAFLDynamicInnerPanel.setOpaque(false);

        GridBagConstraints GBConst = new GridBagConstraints();

        // Column 0 holds the row captions in rows 1 and 2, beside the left and right level fields.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 10);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLLeftLabel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 10);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLRightLabel, GBConst);

        // Main i+1 goes in column i+1, with its name in row 0, left level in row 1 and right level
        // in row 2. The count read here is the same one the arrays were sized from.
        for (int xPos = 1; xPos <= mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels(); xPos++)
        {
            // YPos restarts at 0 for each main and steps down one row per component.
            int YPos = 0;
            GBConst.gridx = xPos;
            GBConst.gridy = YPos++;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 5, 5);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;
            mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLMainMixNameLabels[xPos-1], GBConst);
            GBConst.gridx = xPos;
            GBConst.gridy = YPos++;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 5, 5);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;
            mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLLeftLevelTextFields[xPos-1], GBConst);
            GBConst.gridx = xPos;
            GBConst.gridy = YPos++;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 5, 5);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;
            mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLRightLevelTextFields[xPos-1], GBConst);
        }
    }

    private void LayoutSourceTab()
    {
        // The source select frame goes in row 0 and the preamp frame in row 1 of the Ext Talk tab.
        mExternalTalkToPAFLPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(5, 5, 5, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mExternalTalkToPAFLPanel.add(mSourceSelectPanel, GBConst);

        // The components panel fills the left cell of the preamp frame, and the meters sit
        // right-aligned 50 pixels in from the edge.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mPreAmpPanel.add(mPreAmpComponentsPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets(0, 0, 0, 50);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mPreAmpPanel.add(mMeterPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 5, 5, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mExternalTalkToPAFLPanel.add(mPreAmpPanel, GBConst);

        // The outer source select grid is laid out before the inner fields are chosen and the
        // frame is revalidated.
        LayoutSourceSelectPanel();
        LayoutSourceSelectInnerPanel();
    }

    //------------------------------------------------------------------------------------------------
    // LayoutFullScreenMainPanel
    //------------------------------------------------------------------------------------------------
	private void LayoutFullScreenMainPanel()
	{
        javax.swing.JPanel TempPanel;
        Insets LabelInsets;
        Insets ViewButtonInsets;
        int MaxLabelWidth;
        Dimension MaxLD;

        // Clears the previous controls and hides the meters. Each branch below that lays out
        // controls for the source shows the meters again.
        mPreAmpComponentsPanel.removeAll();
        mMeterPanel.setVisible(false);

        // Define common GridBag Constraints
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();

        MainPanelGBConst.gridx = 0;
        MainPanelGBConst.gridy = 0;
        MainPanelGBConst.gridwidth = 3;
        MainPanelGBConst.gridheight = 1;
        MainPanelGBConst.fill = GridBagConstraints.NONE;
        MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        MainPanelGBConst.insets = new Insets(0,0,3,0);
        MainPanelGBConst.weightx = 1d;
        MainPanelGBConst.weighty = 1d;
        // The source title spans three columns in row 0. SetSource sets its text.
        mPreAmpComponentsPanel.add(mSourceLabel,MainPanelGBConst);

        // Physical inputs show controls only with IO-card details. Any other details leave just
        // the title.
        if (mCurrentAudioSourceLeft.mType.IsPhysicalInput())
		{
			if (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				// An analogue card gets +48V, gain and pad, A/B on card type 38, then scene safe
				// and the usage frame. A digital card gets the format, trim and SRC bypass.
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;

				// Do we have a card of this type?
				if (AudioSourceIOCardDetails.GetCardTypeId() != 0 && AudioSourceIOCardDetails.HasNetObjects())
				{
					// Yes, show the controls if it's an analogue input
					if (AudioSourceIOCardDetails.GetIsAnalogue())
					{
						// 48V panel
						TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);
						// Each control panel is wrapped in a transparent holder sized to the
						// panel's preferred size, so the grid cell does not resize the panel
						// itself.
						Dimension Size = mFortyEightVoltPanel.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mFortyEightVoltPanel,"Center");

                        MainPanelGBConst.gridx = 0;
                        MainPanelGBConst.gridy = 1;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(0,40,20,0);
                        MainPanelGBConst.weightx = 0.5d;
                        MainPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

						TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);

						// The gain label is set back to "Gain" each time this layout runs.
						mGainLabel.SetText("Gain");
						Size = mGainPanel.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mGainPanel,"Center");

                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 1;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(0,0,20,0);
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

						TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);

						Size = mPADPanel.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mPADPanel ,"Center");

                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 2;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(0,0,15,0);
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

                        mMeterPanel.setVisible(true);

				        // Card type 38 adds the A/B switch at column 0, row 2, beside the pad.
				        if (AudioSourceIOCardDetails.GetCardTypeId() == 38)
                        {
                            TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
                            TempPanel.setBackground(null);
                            TempPanel.setOpaque(false);

                            Size = mDualMicABPanel.getPreferredSize();
                            TempPanel.setMinimumSize(Size);
                            TempPanel.setMinimumSize(Size);
                            TempPanel.setPreferredSize(Size);
                            TempPanel.add(mDualMicABPanel,"Center");

                            MainPanelGBConst.gridx = 0;
                            MainPanelGBConst.gridy = 2;
                            MainPanelGBConst.gridwidth = 1;
                            MainPanelGBConst.gridheight = 1;
                            MainPanelGBConst.fill = GridBagConstraints.NONE;
                            MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                            MainPanelGBConst.insets = new Insets(0,40,15,0);
                            MainPanelGBConst.weightx = 0.5d;
                            MainPanelGBConst.weighty = 1d;
                            mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);
                        }

                        // Scene safe goes at column 0, row 3, on the row of the usage frame.
                        MainPanelGBConst.gridx = 0;
                        MainPanelGBConst.gridy = 3;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(0,40,20,0);
                        MainPanelGBConst.weightx = 0.5d;
                        MainPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(mSceneSafePanel,MainPanelGBConst);

						// The 'used by' labels with View Button
                        //
						// Row 1
                        //
                        cJLabel title = new cJLabel("Also Patched to:-",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);

						// Usage lines are left-aligned so entries of different lengths line up.
						for(int i=0;i<2;i++)
                        {
                            mSourceUses[i].setHorizontalAlignment(cJLabel.LEFT);
                        }

                        MainPanelGBConst.gridx = 0;
                        MainPanelGBConst.gridy = 0;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
                        MainPanelGBConst.insets = new Insets(2,2,0,0);
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
						mSourceUsePanel.add(title,MainPanelGBConst);

						// Work out the size for the labels
						LabelInsets = new Insets(2,4,0,0);
						ViewButtonInsets = new Insets(10,2,4,0);
						// Label width is what remains of the frame after the label and button
						// insets, the list button and twice the frame's left inset. With a
						// preferred width of 189, a 60-wide button and a left inset of 5 that is
						// 189 - 4 - 2 - 60 - 10 = 113.
						MaxLabelWidth = mSourceUsePanel.getPreferredSize().width
								- (LabelInsets.left + LabelInsets.right)
								- (ViewButtonInsets.left + ViewButtonInsets.right)
								- mViewSocketSplitButton.getPreferredSize().width
								// Allow for an extra "inset.left" in the dimension
								- (2*mSourceUsePanel.getInsets().left);
						MaxLD = new Dimension(MaxLabelWidth,16);

						// Set the maximum size of this label so that the border
                        // looks right behind the label.
						mSourceUses[0].SetRigidSize(MaxLD);
						mSourceUses[1].SetRigidSize(MaxLD);

                        MainPanelGBConst.weightx = 0d;
                        MainPanelGBConst.weighty = 1d;
                        MainPanelGBConst.gridy = 1;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = LabelInsets;
						mSourceUsePanel.add(mSourceUses[0],MainPanelGBConst);

						// Row 2
                        MainPanelGBConst.gridy = 2;
						mSourceUsePanel.add(mSourceUses[1],MainPanelGBConst);

                        // The list button spans rows 0-2 in column 1, anchored bottom right.
                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 0;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 3;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LAST_LINE_END;
                        MainPanelGBConst.insets = ViewButtonInsets;
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
						mSourceUsePanel.add(mViewSocketSplitButton,MainPanelGBConst);

                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 3;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(5,0,5,0);
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
						mPreAmpComponentsPanel.add(mSourceUsePanel,MainPanelGBConst);
						// A rigid area the size of the usage frame is added with the same
						// constraints as the frame.
						mPreAmpComponentsPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())),MainPanelGBConst);
					}
					else
					{
                        // Digital inputs: format, trim and SRC bypass sit side by side in row 0,
                        // and the format panel is sized like the +48V panel so the row lines up.
                        cUtilityMethods.SetRigidSize(mDigitalSourcePanel,mFortyEightVoltPanel.getPreferredSize());

						GridBagConstraints InnerPanelGBConst = new GridBagConstraints();
                        InnerPanelGBConst.gridx = 0;
                        InnerPanelGBConst.gridy = 0;
                        InnerPanelGBConst.gridwidth = 1;
                        InnerPanelGBConst.gridheight = 1;
                        InnerPanelGBConst.fill = GridBagConstraints.NONE;
                        InnerPanelGBConst.insets = new Insets(0,0,0,0);
                        InnerPanelGBConst.weightx = 0.8d;
                        InnerPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(mDigitalSourcePanel,InnerPanelGBConst);

                        InnerPanelGBConst.gridx = 1;
                        InnerPanelGBConst.gridy = 0;
                        InnerPanelGBConst.gridwidth = 1;
                        InnerPanelGBConst.gridheight = 1;
                        InnerPanelGBConst.fill = GridBagConstraints.NONE;
                        InnerPanelGBConst.insets = new Insets(0,0,0,0);
                        InnerPanelGBConst.weightx = 0.8d;
                        InnerPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(mTrimPanel,InnerPanelGBConst);

                        InnerPanelGBConst.gridx = 2;
                        InnerPanelGBConst.gridy = 0;
                        InnerPanelGBConst.gridwidth = 1;
                        InnerPanelGBConst.gridheight = 1;
                        InnerPanelGBConst.fill = GridBagConstraints.NONE;
                        InnerPanelGBConst.insets = new Insets(0,0,0,0);
                        InnerPanelGBConst.weightx = 0.8d;
                        InnerPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(mSRCBypassPanel,InnerPanelGBConst);

                        mMeterPanel.setVisible(true);
					}
				}
				else
				{
					// A fitted card without net objects still gets the trim field and meters. A
					// missing card shows only the title.
					if (!AudioSourceIOCardDetails.HasNetObjects() && AudioSourceIOCardDetails.GetIsAppropriateCardFitted())
					{
						GridBagConstraints InnerPanelGBConst = new GridBagConstraints();
						InnerPanelGBConst.gridx = 1;
						InnerPanelGBConst.gridy = 0;
						InnerPanelGBConst.gridwidth = 1;
						InnerPanelGBConst.gridheight = 1;
						InnerPanelGBConst.fill = GridBagConstraints.NONE;
						InnerPanelGBConst.anchor = GridBagConstraints.CENTER;
						InnerPanelGBConst.insets = new Insets(0,0,0,0);
						InnerPanelGBConst.weightx = 0.8d;
						InnerPanelGBConst.weighty = 1d;
						mPreAmpComponentsPanel.add(mTrimPanel,InnerPanelGBConst);
                        mMeterPanel.setVisible(true);
					}
				}
			}
		}
		else
		{
			// Remote input on a board whose inputs can be configured?
			if (mCurrentAudioSourceLeft.mType.IsRemote()
					&& mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
			{
                // Is it one of the expander's local inputs?
				if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft))
				{
					// Yes, Layout for analogue input
					// 48V panel
					TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
					// Expander local inputs get the same layout as an analogue IO-card input,
					// without the A/B row.
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);
					Dimension Size = mFortyEightVoltPanel.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mFortyEightVoltPanel,"Center");

                    MainPanelGBConst.gridx = 0;
                    MainPanelGBConst.gridy = 1;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(0,40,20,0);
                    MainPanelGBConst.weightx = 0.5d;
                    MainPanelGBConst.weighty = 1d;
                    mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

					TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);

					mGainLabel.SetText("Gain");
					Size = mGainPanel.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mGainPanel,"Center");

                    MainPanelGBConst.gridx = 1;
                    MainPanelGBConst.gridy = 1;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(0,0,20,0);

                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
                    mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

					TempPanel = new javax.swing.JPanel(new BorderLayout(0,0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);

					Size = mPADPanel.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mPADPanel,"Center");

                    MainPanelGBConst.gridx = 1;
                    MainPanelGBConst.gridy = 2;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(0,0,15,0);
                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
                    mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

                    mMeterPanel.setVisible(true);

                    MainPanelGBConst.gridx = 0;
                    MainPanelGBConst.gridy = 3;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(0,40,20,0);
                    MainPanelGBConst.weightx = 0.5d;
                    MainPanelGBConst.weighty = 1d;
                    mPreAmpComponentsPanel.add(mSceneSafePanel,MainPanelGBConst);

					// The 'used by' labels with View Button
                    //
					// Row 1
                    //
                    cJLabel title = new cJLabel("Also Patched to:-",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);

					for(int i=0;i<2;i++)
                    {
                        mSourceUses[i].setHorizontalAlignment(cJLabel.LEFT);
                    }

                    MainPanelGBConst.gridx = 0;
                    MainPanelGBConst.gridy = 0;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
                    MainPanelGBConst.insets = new Insets(2,2,0,0);
                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
					mSourceUsePanel.add(title,MainPanelGBConst);

					// Work out the size for the labels
					LabelInsets = new Insets(2,4,0,0);
					ViewButtonInsets = new Insets(10,2,4,0);
					MaxLabelWidth = mSourceUsePanel.getPreferredSize().width
							- (LabelInsets.left + LabelInsets.right)
							- (ViewButtonInsets.left + ViewButtonInsets.right)
							- mViewSocketSplitButton.getPreferredSize().width
							// Allow for an extra "inset.left" in the dimension
							- (2*mSourceUsePanel.getInsets().left);
					MaxLD = new Dimension(MaxLabelWidth,16);

					mSourceUses[0].SetRigidSize(MaxLD);
					mSourceUses[1].SetRigidSize(MaxLD);

                    MainPanelGBConst.weightx = 0d;
                    MainPanelGBConst.weighty = 1d;
                    MainPanelGBConst.gridy = 1;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = LabelInsets;
					mSourceUsePanel.add(mSourceUses[0],MainPanelGBConst);

					// Row 2
                    MainPanelGBConst.gridy = 2;
					mSourceUsePanel.add(mSourceUses[1],MainPanelGBConst);

                    MainPanelGBConst.gridx = 1;
                    MainPanelGBConst.gridy = 0;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 3;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LAST_LINE_END;
                    MainPanelGBConst.insets = ViewButtonInsets;
                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
					mSourceUsePanel.add(mViewSocketSplitButton,MainPanelGBConst);

                    MainPanelGBConst.gridx = 1;
                    MainPanelGBConst.gridy = 3;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(5,0,5,0);
                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
					mPreAmpComponentsPanel.add(mSourceUsePanel,MainPanelGBConst);
					mPreAmpComponentsPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())),MainPanelGBConst);
				}
				else
				{
					// Other configurable remote inputs show only the trim field and meters.
					GridBagConstraints InnerPanelGBConst = new GridBagConstraints();
					InnerPanelGBConst.gridx = 1;
					InnerPanelGBConst.gridy = 0;
					InnerPanelGBConst.gridwidth = 1;
					InnerPanelGBConst.gridheight = 1;
					InnerPanelGBConst.fill = GridBagConstraints.NONE;
					InnerPanelGBConst.insets = new Insets(0,0,0,0);
                    InnerPanelGBConst.weightx = 0.8d;
                    InnerPanelGBConst.weighty = 1d;
					mPreAmpComponentsPanel.add(mTrimPanel,InnerPanelGBConst);
                    mMeterPanel.setVisible(true);
				}
			}
			else
			{
				// No pre-amp controls for this source, only the meter.
                mMeterPanel.setVisible(true);
			}
		}
	}

  // Scrolling sources popup..
  protected enum eSourcePopupState
  {
    /**
     * HIDDEN means closed by the user or never shown. HIDDEN_AND_SHOULD_REDISPLAY means closed by
     * a tab change, by AboutToHidePopups, or because no users were found while it was open.
     * DISPLAYING means open.
     */
    HIDDEN,
    HIDDEN_AND_SHOULD_REDISPLAY,
    DISPLAYING
  }

	private void CreateAssignments() {
		// Fixed links from host-prefixed mixer objects to the settings-tab widgets, each targeting
		// the widget's parameter 0x8000 and made once from the constructor. The one command object
		// is refilled for each link.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		//External Talk To PAFL Digital Attenuator virtual level-> Enablement switch
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "External Talk To PAFL Digital Attenuator";
		// The same attenuator object feeds the ext talk switch from parameter 32770 here and the
		// trim field from parameter 32768 further down.
		ParameterLinkingCommand.mSourceParameter = 32770;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsExtInTalkToPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		//"DCA Levels and Mutes" -> "Additive Mode" switch
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "DCA Levels and Mutes";
		ParameterLinkingCommand.mSourceParameter = 32816;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsAdditiveModeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;		
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		//"Monitor Mixer" -> "External Talk Trim" dB gain widget
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Monitor Mixer";
		ParameterLinkingCommand.mSourceParameter = 32772;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		//DL5000 <Bank Switcher Manager> "Input -> PAFL Mode" select switch -> Input follows PAFL Switch
		ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		// The three follow switches take parameters 0x8001, 0x8002 and 0x8003 of "Bank Switcher
		// Manager", prefixed with the DL5000 host name rather than the stage box's.
		ParameterLinkingCommand.mSourceParameter = 32769;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsInputSelectFollowsPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	
		//DL5000 <Bank Switcher Manager> "Mix -> Input PAFL Mode" select switch virtual -> Mix follows Input Switch
		ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32770;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMixFollowsInputPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		//DL5000 <Bank Switcher Manager> "Mix -> Mix PAFL Mode" select switch virtual -> Mix follows Mix Switch
		ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32771;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMixFollowsMixPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		//Channel Mapper->IEM/Head Phone Switch - 32907
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
		ParameterLinkingCommand.mSourceParameter = 32907;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsIEMToHeadSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		//External Talk To PAFL Digital Attenuator dB gain widget -> Gain text box
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "External Talk To PAFL Digital Attenuator";
		ParameterLinkingCommand.mSourceParameter = 32768;		
		ParameterLinkingCommand.mDestinationPath = mTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);		

		// Main-to-PAFL level links depend on the mix configuration, so they are kept apart and
		// cPAFLChangeListener remakes them.
		CreateMixConfigurationDependantMainToPAFLAssignments();
		
		// The settings meters were built with parameter 0 and are pointed at their metering
		// parameters here.
		mPAFLLeftMeter.SetMeteringRepeaterParameter(33868);
		mPAFLRightMeter.SetMeteringRepeaterParameter(33869);
		
		if(mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT) {
			//Input AFL switch
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "DCA Levels and Mutes";
			ParameterLinkingCommand.mSourceParameter = 32820;		
			ParameterLinkingCommand.mDestinationPath = mInputAFLSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			//Output AFL switch
			ParameterLinkingCommand.mSourceParameter = 32821;
			// The output link reuses the source path, destination parameter and sync value from
			// the input link. Only the source parameter and destination change.
			ParameterLinkingCommand.mDestinationPath = mOutputAFLSwitch.GetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);			
		}
	}

	private void CreateMixConfigurationDependantMainToPAFLAssignments() {
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// The left level of main i links from "Main PAFL Gains" parameter 32768 + i and the right
		// from 32772 + i. With four mains the left uses 32768-32771 and the right 32772-32775.
		for (int i = 0; i < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; i++) {
			//Main PAFL Gains -> Main -> PAFL virtual combined level -> Left PAFL Controller input attenuator
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32768 + i;			
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLLeftLevelTextFields[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
		}
		for (int i = 0; i < mPAFLSettingsMainToPAFLRightLevelTextFields.length; i++) {
			//Main PAFL Gains -> Main -> PAFL virtual combined level -> Right PAFL Controller input attenuator
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32772 + i;		
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLRightLevelTextFields[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
		}
	}

	private void NewChannelAudioSourceDetails() {
		// Both come from the discovery and details managers. The right side is set only to null.
		mCurrentAudioSourceLeft = mChannelMapperDiscovery.GetLeftPAFLExternalInputSource();
		mCurrentAudioSourceRight = null;
		mCurrentAudioSourceDetailsLeft  = mAudioSourceDetailsManager.GetLeftPAFLExternalInputAudioSourceDetails();
		mCurrentAudioSourceDetailsRight = null;
	}

	private String CheckXLRUsedInReturn() {
		// Builds the source the fields describe, numbered as SourceSelectApplyButtonPressed
		// numbers it. Returns a description of the first target already using it as an insert
		// return, or null if there is none or the fields are incomplete.
		cAudioSource.eSourceType SrcType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;
		// A muted channel is never checked as a return.
		if (SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			return null;

		int SourceNum = 0;
		if (SrcType.IsPhysicalInput()) {
			// An out-of-range slot or a missing socket leaves no source to test.
			if (!mSourceSelectSlotCharacterTextField.GetInRange())
				return null;
			
			cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
			if (Socket == null) return null;
			SourceNum = Socket.GetSocketNumber();	
			
		} else if (SrcType.IsRemote()) {
			if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander()) {
				cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
				if (ExpanderSource.IsLocalInputs()) {
					// Expander local sockets are offset by 32 on expander 2, so socket 3 becomes
					// source 35.
					int Offset = 0;
					if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
						Offset = 0;
					} else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2) {
						Offset = 32;
					} 
					cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
					if (Socket == null) return null;				
					SourceNum = Socket.GetSocketNumber()+Offset;
				} else {
					// Expander remote channels are numbered as on apply, after the rack's local
					// inputs: channel 1 becomes source 16 on expander 1 and 48 on expander 2.
					if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
						SourceNum = mSourceSelectESChannelNumberTextField.getValue()+15;
					} else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2) {
						SourceNum = mSourceSelectESChannelNumberTextField.getValue()+47;
					}
				}
			} else {
				// Plain remote channels are 1-based in the field, so channel 1 is source 0.
				SourceNum = mSourceSelectESChannelNumberTextField.getValue()-1;
			}
		}
		// For types that are neither physical nor remote, such as talkback, the number stays 0.
		cAudioSource XLRSource = new cAudioSource(SrcType, SourceNum);
		
		Vector<cAudioTarget> CurrentUsingLeft  = mChannelMapperDiscovery.GetInsertReturnUsages(XLRSource);
		cAudioSourceDescriptionBuilder DescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager);
		// A direct return usage wins. For physical inputs only, the paired XLR is checked next.
		if (CurrentUsingLeft.size() != 0) {
			return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingLeft.get(0), true, false, false);
		} else if (SrcType.IsPhysicalInput()) {
			//No direct insert return usage; check the paired XLR
			Vector<cAudioTarget> InsertUsagesPairedXLR = null;
			{
				// Only a slot card with ident 3 has its paired XLR's insert usages checked.
				cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
				if (VCard != null && VCard.GetCardIdent() == 3) {
					InsertUsagesPairedXLR = mChannelMapperDiscovery.GetPairedXLRInsertUsages(XLRSource);
				}
			}
			if ((InsertUsagesPairedXLR != null) && (InsertUsagesPairedXLR.size() != 0)) {
				return DescriptionBuilder.GetAudioDescriptionForAudioTarget(InsertUsagesPairedXLR.get(0), true, false, false);
			}
		}
		return null;
	}

	private void UpdateChannelList() {			
		// The targets are PAFL 0 and 1 for left and right, and the right source passed is null.
		cAudioTarget TLeft  = new cAudioTarget(cAudioTarget.eTargetType.PAFL, 0);
		cAudioTarget TRight = new cAudioTarget(cAudioTarget.eTargetType.PAFL, 1);
		mSplitsViewer.SetCurrrentAudioTarget(TLeft, TRight);
		mSplitsViewer.SetAudioSourcesToView(mCurrentAudioSourceLeft, mCurrentAudioSourceRight, 0);
		// The popup is packed to the new list before the code decides whether to show it.
		mChannelListPopup.mJPopup.Pack();
		
		UpdateUsageLabels();
		
		// No other users hides the frame and the popup. A popup that was open is marked so it
		// opens again once users appear.
		if (mSplitsViewer.GetNumberOfSourcesFound() == 0) {	
			mSourceUsePanel.setVisible(false);
			mChannelListPopup.HidePopup();
			if (mPopupState == eSourcePopupState.DISPLAYING) mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
		} else {
			mSourceUsePanel.setVisible(true);
			
			// Opens again only if this window, not the user, had hidden it, and only while the
			// frame is actually on screen.
			if ((mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY) && mSourceUsePanel.isShowing()) {
				mChannelListPopup.ShowPopup();
				mPopupState = eSourcePopupState.DISPLAYING;
			}
		}
	}

	private void UpdateUsageLabels() {
		ClearSourceUses();	
		
		// For example, five users found fill both labels with the first two, and one user fills
		// the first and leaves the second as a space.
		int Limit = Math.min(2, mSplitsViewer.GetNumberOfSourcesFound());
	
		for(int i = 0; i<Limit; i++) {
			mSourceUses[i].SetText(mSplitsViewer.GetSourceFound(i));
		}
	}

	private void ClearSourceUses() {
		// Resets each label to a single space, as mReturnFoundLabel is reset.
		for (int i=0; i<mSourceUses.length; i++) mSourceUses[i].SetText(" ");
	}	

	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) {
		super.AboutToHidePopups(DiscardPopupTyes);
		// An open channel list is hidden with the other popups but marked so paint can open it
		// again.
		if (mPopupState == eSourcePopupState.DISPLAYING) {			
			mChannelListPopup.HidePopup();
			mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
		}
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
		// Reopening happens from paint, and only while the Ext Talk tab is selected.
		// UpdateChannelList decides whether there is anything to show.
		if ((mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY) && (mTabbedPane.GetSelectedContent() == mExternalTalkToPAFLPanel)) {
			UpdateChannelList();
		}
	}	

	private class cSourceSelectComboItemListener implements ItemListener
	{
		private boolean mSkipItemEvent; // Variable to prevent recursion when removeItem fires this listener.

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Swing fires DESELECTED for the old item and SELECTED for the new one. An invalid
			// entry is dropped from the list once the user moves off it.
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				//Check if this old, deselected item is a viable source.
				if(cSourceSelectSources.IsSourceInvalid((cSourceSelectSources)e.getItem()))
				{
					// No point doing all this twice!
					if (mSkipItemEvent)
					{
						return;
					}
					// removeItem can fire this listener again, and the flag makes that inner call
					// return at once.
					mSkipItemEvent = true;
					// Remove the invalid source from the combo box
					((JComboBox)e.getSource()).removeItem(e.getItem());
					mSkipItemEvent = false;
				}
			}
			else
			{
				// A new item was selected
				cSourceSelectSources ComboSelectSource = (cSourceSelectSources)cPAFLWin.this.mSourceSelectCombo.getSelectedItem();

				// Talkback has no slot, socket or channel to prepare, and an invalid entry shows
				// only its warning.
				if(!cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
				{
					if (ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
					{
						// Order: channel range, then slot list, then reset of port to 0 and
						// channel to the first sourceable one, and last the socket list of
						// whatever card the slot field now holds.
						cPAFLWin.this.SetRemoteTextfieldRanges();

						// Update the slot character range
						cPAFLWin.this.UpdateSlotCharacterRange();

						cPAFLWin.this.ResetSourceSelectChannelNumbers();

						cVirtualCard VCard = (cVirtualCard)cPAFLWin.this.mSourceSelectSlotCharacterTextField.GetItem();

						if (VCard != null)
						{
							cPAFLWin.this.mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(),cPAFLWin.this.mAHNet,cPAFLWin.this.mTraceManager);
							cPAFLWin.this.mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
						}
					}
				}

				// Layout and the dirty test run for every selection, valid or not.
				cPAFLWin.this.LayoutSourceSelectInnerPanel();

				cPAFLWin.this.TestForDirtyStatus(); // This updates whether to allow the 'Apply' button
			}
		}
	}

	private void TestForDirtyStatus()
	{
		// Listeners and deferred runnables can call this after Destruct or while SetSource fills
		// the fields. Both cases return early.
		if (HaveWeBeenDestroyedYet()) return;

		if (mDisableListeners) return;

		// CanUse starts true only when the chosen socket or channel is not already a return
		// somewhere else.
		String XLRusedAsReturn = CheckXLRUsedInReturn();

		boolean CanUse = false;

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

		cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

		// DifferentSrc is true when the fields describe a source other than
		// mCurrentAudioSourceLeft, and it alone decides whether Cancel is enabled.
		boolean DifferentSrc = false;

		if(!cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
		{
			if (ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType)
			{
				DifferentSrc = true;
			}

			if (ComboSelectSource.mSourceType.IsPhysicalInput())
			{
				// An out-of-range slot blocks Apply even when the type differs.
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
			else if (ComboSelectSource.mSourceType.IsRemote())
			{
				if (!ComboSelectSource.IsExpander())
				{
					// For example, channel field 5 is source 4, compared with the current number.
					int SourceShownLeft = mSourceSelectESChannelNumberTextField.getValue()-1;

					if (SourceShownLeft != mCurrentAudioSourceLeft.mNumber)
					{
						DifferentSrc = true;
					}
				}
				else
				{
					if(((cExpanderRackSourceSelectSources)ComboSelectSource).IsLocalInputs())
					{
						// Current numbers 16-31 and 48-63 are expander remote channels, so a
						// local-input choice always differs from them.
						if ((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31) ||
							(mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63))
						{
							DifferentSrc = true;
						}
						else
						{
							int Start;
							cStageBoxDiscoveryObject Rack;

							// Numbers 0-31 belong to expander 1 and 32 up to expander 2, and the
							// socket is the number minus 0 or 32, so 35 is socket 3 on expander 2.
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

							if(Rack != null)
							{
								if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() != Rack.GetExpanderMixRackType())
								{
									DifferentSrc = true;
								}
							}

							int Socket = mCurrentAudioSourceLeft.mNumber - Start;

							if(Rack != null)
							{
								cSocket CurrentSocket = Rack.GetCardManager().GetInputSocketLookup(Socket);

								// Differs when either the slot card or the port shown does not
								// match the socket the current number maps to on this rack, or
								// when that number has no socket there or no port is shown.
								DifferentSrc |= (CurrentSocket == null) || (mSourceSelectPortNumberTextField.GetItem() == null)
										|| !CurrentSocket.GetVirtualParent().equals(mSourceSelectSlotCharacterTextField.GetItem())
										|| mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() != mCurrentAudioSourceLeft.mNumber - Start;
							}
							else
							{
								DifferentSrc = true;
							}
						}
					}
					else
					{
						// Expander remote channels start at 16 on expander 1 and at 48 on expander
						// 2. With current number 20 on expander 1, the field matches when it shows
						// 5.
						int Start = 0;

						if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
						{
							Start = 16;
						}
						else if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
						{
							Start = 48;
						}

						if (mSourceSelectESChannelNumberTextField.getValue()-1 != mCurrentAudioSourceLeft.mNumber - Start)
						{
							DifferentSrc = true;
						}

					}

				}
			}
		}

		// Cancel is enabled whenever the fields differ. Apply also needs CanUse and a complete
		// choice.
		if (DifferentSrc)
		{
			mSourceSelectCancelButton.setEnabled(true);

			if (CanUse == false)
			{
				mSourceSelectApplyButton.setEnabled(false);
			}
			else // CanUse
			{
				// Apply is allowed for a physical input with a valid socket, for muted or
				// talkback, and for a remote source whose board is fitted and input-configurable.
				// Anything else keeps it disabled.
				if ((ComboSelectSource.mSourceType.IsPhysicalInput() &&
						mSourceSelectPortNumberTextField.GetItem() != null &&
							mSourceSelectPortNumberTextField.GetItem().IsValid())||
									(ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) ||
										(ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK))
				{
					mSourceSelectApplyButton.setEnabled(true);
				}
				else if (ComboSelectSource.mSourceType.IsRemote())
				{
					if (mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(ComboSelectSource.mSourceType))
					{
						mSourceSelectApplyButton.setEnabled(true);
					}
					else
					{
						mSourceSelectApplyButton.setEnabled(false);
					}
				}
				else
				{
					mSourceSelectApplyButton.setEnabled(false);
				}
			}
		}
		else
		{
			// With nothing changed, both buttons are disabled.
			mSourceSelectApplyButton.setEnabled(false);
			mSourceSelectCancelButton.setEnabled(false);
		}
	}

	private void UpdateSlotCharacterRange()
	{
		// The slot list comes from the card manager of the unit the type names: the stage box, the
		// surface, or an expander for remote B inputs. Any other type keeps its previous list.
		if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
		{
			this.mSourceSelectSlotCharacterTextField.SetModel(mStageBoxDiscoveryObject.GetCardManager().GetVirtualInputCards(),mAHNet,mTraceManager);
		}
		else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
		{
			this.mSourceSelectSlotCharacterTextField.SetModel(mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(),mAHNet,mTraceManager);
		}
		else if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		{
			// The slots are those of the expander that the chosen entry names.
			if(mLiveManager.HasExpander1() && !(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander()
					&& ((cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem()).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2))
			{
				// Expander 1's cards are used unless the entry is the expander 2 one. Without
				// expander 1, expander 2's cards are used if it is present.
				this.mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(),mAHNet,mTraceManager);
			}
			else if(mLiveManager.HasExpander2())
			{
				this.mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(),mAHNet,mTraceManager);
			}
		}

	}

	private void ResetSourceSelectChannelNumbers()
	{

		// The port goes back to index 0. The channel field goes to the first sourceable channel of
		// card A or B, shown 1-based, so a first channel of 0 shows 1.
		mSourceSelectPortNumberTextField.SetValue(0);

		int RemoteStartChannel;

		if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			RemoteStartChannel = 1;
			RemoteStartChannel += mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
		}
		else
		{
			RemoteStartChannel = 1;
			RemoteStartChannel += mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
		}

		mSourceSelectESChannelNumberTextField.setValueByPost(RemoteStartChannel);
	}

	private void SetSource()
	{
		// Listener-driven dirty tests are blocked while the fields are filled. The finally block
		// clears the flag even if a step throws.
		mDisableListeners = true;

		try
		{
			// Lets find the source combo box index for the source
			if (mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
			{
				cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType, mSourceSelectSources);
			}
			else
			{
				// Remote B numbers are split by range: 0-15 expander 1 local, 16-31 expander 1
				// remote (needs its B board), 32-47 expander 2 local, 48-63 expander 2 remote
				// (needs its B board). Any other case falls back to choosing by type.
				boolean Expander = false;

				if(mCurrentAudioSourceLeft.mNumber >= 0 && mCurrentAudioSourceLeft.mNumber <= 15)
				{
					if (mLiveManager.HasExpander1())
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());
					}
				}
				else if (mCurrentAudioSourceLeft.mNumber >= 16 && mCurrentAudioSourceLeft.mNumber <= 31)
				{
					if (mLiveManager.HasExpander1())
					{
						if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							Expander = true;
							mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource());
						}
					}
				}
				else if (mCurrentAudioSourceLeft.mNumber >= 32 && mCurrentAudioSourceLeft.mNumber <= 47)
				{
					if (mLiveManager.HasExpander2())
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
					}
				}
				else if (mCurrentAudioSourceLeft.mNumber >= 48 && mCurrentAudioSourceLeft.mNumber <= 63)
				{
					if (mLiveManager.HasExpander2())
					{
						if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							Expander = true;
							mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource());
						}
					}
				}

				if (!Expander)
				{
					cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType, mSourceSelectSources);
				}
			}

			// Refreshes the usage list and popup for the current source before the fields are set.
			UpdateChannelList();

			// Physical inputs find their socket through the card manager of the stage box or
			// surface, and the slot field is set to that socket's card.
			if(mCurrentAudioSourceLeft.mType.IsPhysicalInput() && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				cVirtualCard VCard = null;
				cSocket CMSocket = null;

				if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
				{
					CMSocket = mStageBoxDiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
				}
				else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
				{
					CMSocket = mDL5000DiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
				}

				if(CMSocket != null)
				{
					VCard = CMSocket.GetVirtualParent();
				}

				// A null card clears the slot field, and no socket is set.
				mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

				// The socket is set on a later event-queue pass, after this method has set the
				// slot and cleared the flag. UpdatePortTextfield first loads that card's sockets,
				// so the port list holds them when the socket is set.
				if (VCard != null)
				{
					final cSocket FCMSocket = CMSocket;
					SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								if (HaveWeBeenDestroyedYet()) return;

								UpdatePortTextfield();

								mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
							}
						}
					);
				}
			}
			else if (mCurrentAudioSourceLeft.mType.IsRemote())
			{
				if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
				{
					// The remote A channel field shows number + 1.
					mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
				}
				else
				{
					if (mCurrentAudioSourceLeft.mNumber >= 0 && mCurrentAudioSourceLeft.mNumber <= 15 && mLiveManager.HasExpander1())
					{
						// Expander 1
						cVirtualCard VCard = null;
						// Expander 1 local inputs use the socket with the same number on expander
						// 1.
						cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);

						if(CMSocket != null)
						{
							VCard = CMSocket.GetVirtualParent();
						}

						mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

						if (VCard != null)
						{
							final cSocket FCMSocket = CMSocket;
							SwingUtilities.invokeLater(new Runnable()
								{
									@Override
									public void run()
									{
										if (HaveWeBeenDestroyedYet()) return;

										UpdatePortTextfield();

										mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
									}
								}
							);
						}
					}
					else if (mCurrentAudioSourceLeft.mNumber >= 16 && mCurrentAudioSourceLeft.mNumber <= 31 && mLiveManager.HasExpander1())
					{
						// Expander 1
						if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							// Expander 1 remote channels show number - 15, so 16 shows 1. Without
							// a B board, the plain number + 1 is shown.
							mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber-15);
						}
						else
						{
							mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
						}
					}
					else if (mCurrentAudioSourceLeft.mNumber >= 32 && mCurrentAudioSourceLeft.mNumber <= 47 && mLiveManager.HasExpander2())
					{
						// Expander 2
						cVirtualCard VCard = null;
						// Expander 2 local sockets are the number minus 32, so 35 is socket 3.
						cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber-32);

						if(CMSocket != null)
						{
							VCard = CMSocket.GetVirtualParent();
						}

						mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

						if (VCard != null)
						{
							final cSocket FCMSocket = CMSocket;
							SwingUtilities.invokeLater(new Runnable()
								{
									@Override
									public void run()
									{
										if (HaveWeBeenDestroyedYet()) return;

										UpdatePortTextfield();

										mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
									}
								}
							);
						}
					}
					else if (mCurrentAudioSourceLeft.mNumber >= 48 && mCurrentAudioSourceLeft.mNumber <= 63 && mLiveManager.HasExpander2())
					{
						// Expander 2
						if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							// Expander 2 remote channels show number - 47, so 48 shows 1.
							mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber-47);
						}
						else
						{
							mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
						}
					}
					else
					{
						mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
					}
				}
			}

			// Now handle the source labels

			if(mCurrentAudioSourceLeft.mType.IsPhysicalInput() && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				// The title names the unit and source and says analogue or digital, or says that
				// no card is fitted.
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;

				if(AudioSourceIOCardDetails.GetIsAppropriateCardFitted())
				{
					if (AudioSourceIOCardDetails.GetIsAnalogue())
					{
						mSourceLabel.SetText("PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Analogue");
					}
					else
					{
						mSourceLabel.SetText("PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Digital");
					}
				}
				else
				{
					mSourceLabel.SetText("PreAmp - Card Not Fitted");
				}
			}
			else if (mCurrentAudioSourceLeft.mType.IsRemote() && mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails)
			{
				// Connected expander inputs get an expander-specific name. Other configurable
				// remote inputs use the details' own text.
				if (mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
				{
					if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager,mCurrentAudioSourceLeft))
					{
						mSourceLabel.SetText("PreAmp - " + ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft));
					}
					else
					{
						mSourceLabel.SetText("PreAmp - " + mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
					}
				}
				else
				{
					mSourceLabel.SetText("PreAmp - Card Not Fitted");
				}
			}
			else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			{
				mSourceLabel.SetText("PreAmp - Unassigned");
			}
			else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
			{
				mSourceLabel.SetText("PreAmp - Suface Talkback Mic");
			}
		}
		finally
		{
			mDisableListeners = false;

		}

		// Queued after the socket runnables above, and invokeLater runs tasks in order, so the
		// test sees the socket already set.
		SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (HaveWeBeenDestroyedYet()) return;

					TestForDirtyStatus(); // Might as well have this *after* this whole routine has finished.
				}
			}
		);

	}

  // Reloads the port text field with the sockets of the selected card..
  public void UpdatePortTextfield()
  {
      // With no card selected, the port list stays as it was and no dirty test runs.
      cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();

      if(VCard != null)
      {
          mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
          mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));

          // The card change effects the list so we test for a difference...
          TestForDirtyStatus();
      }
  }

  private void SourceSelectApplyButtonPressed()
  {
    // Sends the chosen source to the channel mapper as both the left and the right PAFL source.
    // mCurrentAudioSourceLeft is not updated here; cAudioSourceDetailsChangeListener reloads it
    // when it fires.
    cAudioSource.eSourceType SourceType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;

    cSocket Socket;

    switch(SourceType)
    {
      // Stagebox or surface inputs..
      case SOURCE_STAGEBOX_INPUTS:
      case SOURCE_SURFACE_INPUTS:
          // Without a socket, nothing is sent.
          Socket = mSourceSelectPortNumberTextField.GetItem();
          if(Socket != null)
          {
              mChannelMapperDiscovery.SetPAFLExternalInputSource(
                      new cAudioSource(SourceType, Socket.GetSocketNumber()),
                      new cAudioSource(SourceType, Socket.GetSocketNumber()));
          }
          break;

      // Remote inputs, direct or via an expander..
      case SOURCE_REMOTE_A_INPUTS:
      case SOURCE_REMOTE_B_INPUTS:
        {
          // Non-expander remote inputs...
          if(!((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander())
          {
            // A remote source is always defined by mono parameters (left and right are the same) and
            //  we must make sure it is 0-31 and not 1-32..
            int SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue() - 1;

            mChannelMapperDiscovery.SetPAFLExternalInputSource(
                    new cAudioSource(SourceType, SourceNumberLeft),
                    new cAudioSource(SourceType, SourceNumberLeft));
          }

          // Expander inputs..
          else
          {
            cExpanderRackSourceSelectSources ExpanderSource =
              (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();

            // 'Remote xx' type sources..
            if(ExpanderSource.IsRemoteInputs())
            {
              // A remote source is always defined by mono parameters (left and right are the same);
              //  the channel number is offset by the expander rack..
              int SourceNumberLeft = 0;
              if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
              {
                // Channel 1 on expander 1 is source 16 and on expander 2 source 48. Any other rack
                // type sends 0.
                SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue() + 15;
              }
              else if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
              {
                SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue() + 47;
              }

              // Apply...
              mChannelMapperDiscovery.SetPAFLExternalInputSource(
                      new cAudioSource(SourceType, SourceNumberLeft),
                      new cAudioSource(SourceType, SourceNumberLeft));
            }
            // Other expander sources, selected by socket...
            else
            {
              int SourceNumberLeft = 0;
              int RemoteStart = 0;

              if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
              {
                RemoteStart = 0;
              }
              else if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
              {
                RemoteStart = 32;
              }

              // Socket 3 on expander 2 becomes source 35. Without a socket, nothing is sent.
              Socket = mSourceSelectPortNumberTextField.GetItem();

                if (Socket != null)
                {
                    SourceNumberLeft = Socket.GetSocketNumber();

                    SourceNumberLeft += RemoteStart;

                    // A remote source is always defined by mono parameters (left and right are the same)..

                    // Apply...
                    mChannelMapperDiscovery.SetPAFLExternalInputSource(
                            new cAudioSource(SourceType, SourceNumberLeft),
                            new cAudioSource(SourceType, SourceNumberLeft));
                }
            }
          }
        }
        break;

      // Talkback or muted..
      case SOURCE_SURFACE_TALKBACK:
      case SOURCE_MUTED_CHANNEL:
            // Talkback and muted have no channel, so source number 0 is sent.
            mChannelMapperDiscovery.SetPAFLExternalInputSource(
                    new cAudioSource(SourceType, 0),
                    new cAudioSource(SourceType, 0));

          break;

      default:
        // Any other type is traced and nothing is sent.
        cUtilityMethods.SendTrace("cPAFLWin::SourceSelectApplyButtonPressed() Unhandled Source Select Type: " + SourceType,
                mTraceManager, true);
        return;
    }
  }

  // PAFL delay time or source channel change...
  private class cInsertChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      // Deferred to the event queue. The window may be destroyed by the time it runs, hence the
      // check.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          if(HaveWeBeenDestroyedYet())
            return;

          TestForDirtyStatus();
        }
      });
    }
  }

  // PAFL Delay channel class..
  public class cPAFLDelayChannel extends JPanel
  {
    // PAFL delay...
    public final String PAFL_DELAY_UNITS = "PAFL Delay Units";
    /**
     * Names of the local units and readout objects that the model is given. The links below use
     * them as paths.
     */
    public final String PAFL_DELAY_READOUT = "PAFL Delay Readout";

    protected cDefaultDelayDocumentContCDrv mModel;
    protected cJGeneralNumberTextField mPAFLDelayTxtBox;


    public cPAFLDelayChannel(cFontManager FontManager)
    {
      // The null layout is replaced by a vertical BoxLayout just below.
      super(null);

      setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      BoxLayout Layout = new BoxLayout(this, BoxLayout.Y_AXIS);
      setLayout(Layout);

      // Channel name the same as all the others..
      cJLabel NameLabel = new cJLabel("PAFL", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, FontManager);
      NameLabel.setAlignmentX(0.5f);
      add(NameLabel);

      // Delay readout...
      mAHNet.GetRegistryRouter().MessagesPollLock();
      // The model is built while the registry router's message polling is locked, and the finally
      // block unlocks even if construction throws.
      try
      {
          // The readout range is 0 to 8190.
          mModel = new cDefaultDelayDocumentContCDrv(this, mAHNet, PAFL_DELAY_READOUT, PAFL_DELAY_UNITS, 0, 8190,
                  mTraceManager);
      }
      finally
      {
          mAHNet.GetRegistryRouter().MessagesPollUnLock();
      }

      mPAFLDelayTxtBox = new cJGeneralNumberTextField("PAFL Textfield", mModel, FontManager);
      mPAFLDelayTxtBox.setAlignmentX(0.5f);
      AddUserControlListener(mPAFLDelayTxtBox);
      add(mPAFLDelayTxtBox);

      // Links to the stage box delay objects are made at once, with 0 meaning make.
      CreateAssignments(0);
    }

    public void Destruct()
    {
      if(mModel != null)
      {
        mModel.Destruct();
        mModel = null;
      }
    }

    public iMVCController GetContinuousController()
    {
      return mPAFLDelayTxtBox;
    }

    private void CreateAssignments(int RemoveLinks)
    {
      cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

      // PAFL Delay Display Units - Parameter Link..
      ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Input Delay";
      // "Input Delay" parameter 0x8001 feeds the units object, and "PFL Delay" parameter 0x8000
      // feeds the units object's 0x8001.
      ParameterLinkingCommand.mSourceParameter = 32769; // 8001h
      ParameterLinkingCommand.mDestinationPath = PAFL_DELAY_UNITS;
      ParameterLinkingCommand.mDestinationParameter = 32768; // 8000h
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0xFF;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() +"PFL Delay";
      ParameterLinkingCommand.mSourceParameter = 32768; // 8000h
      ParameterLinkingCommand.mDestinationPath = PAFL_DELAY_UNITS;
      ParameterLinkingCommand.mDestinationParameter = 32769; // 8001h
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0xFF;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // PAFL Delay Millisecond Readout..
      ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() +"PFL Delay";
      ParameterLinkingCommand.mSourceParameter = 32771; // 8003h
      ParameterLinkingCommand.mDestinationPath =  PAFL_DELAY_READOUT;
      ParameterLinkingCommand.mDestinationParameter = 32768; // 8000h
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0xFF;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // PAFL Millisecond Delay Readout..
      ParameterLinkingCommand.mSourcePath = PAFL_DELAY_READOUT;
      // Unlike the three links above, this one runs from the local readout to "PFL Delay"
      // parameter 0x8004. It passes 0x00 for mSyncToSource and false to AddLinkCommandToList.
      ParameterLinkingCommand.mSourceParameter = 32768; // 8000h
      ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() +"PFL Delay";
      ParameterLinkingCommand.mDestinationParameter = 32772; // 8004h
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0x00;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    private void setInputDelayUnits(int DelayUnits)
    {
      if(mModel != null)
      {
        // 0 is milliseconds, 1 metres and 2 feet. Any other value sets the undefined unit.
        switch(DelayUnits)
        {
          case 0:
            mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_MILLISECONDS);
            break;

          case 1:
            mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_METERS);
            break;

          case 2:
            mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_FEET);
            break;

          default:
            mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_UNDEFINED);
            break;
        }
      }
    }
  }

  // Channel name change for source selection tests for a difference...
  private class cChannelNameChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      // Runs the dirty test straight away, without deferring.
      TestForDirtyStatus();
    }
  }

  // Main to PAFL change..
  public class cPAFLChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        // Main to PAFL change..
        public void run()
        {
          // Are we trying to process a server change after the content panel has been destroyed?
          //  It happens...
          if(HaveWeBeenDestroyedYet())
            return;

          // Waits on the system builder before rebuilding.
          mAHNet.WaitForSystemBuilder(1L);

          // Post change collection of the assignment components..
          CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents();

          // Order: new fields first, then the layout that places them, then the links that name
          // their objects.
          LayoutMixConfigurationDependantMainToPAFLComponents();

          CreateMixConfigurationDependantMainToPAFLAssignments();

          repaint();
        }
      });
    }
  }

  // Talk To PAFL change...
  private class cAudioSourceDetailsChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        // Talk To PAFL change...
        public void run()
        {
          // Are we trying to process a server change after the content panel has been destroyed?
          //  It happens...
          if(HaveWeBeenDestroyedYet())
            return;

          // Remove all the old assignments referencing panel or mic pre components
          //  (source select + HPF)
          CreateDynamicMicPreAssignments(0xFF);

          // The old links were removed above before the new details replace the current ones,
          // because removal reads the old source's card details and saved expander path.
          NewChannelAudioSourceDetails();

          // Selects the new source in the combo and fields before its links are made.
          SetSource();

          // Push out the new assignments for the talk to PAFL panel..
          CreateDynamicMicPreAssignments(0);

          // Replace the talk to PAFL panel...
          LayoutFullScreenMainPanel();
          // The panel is revalidated and repainted so the rebuilt controls show.
          mExternalTalkToPAFLPanel.revalidate();
          mExternalTalkToPAFLPanel.repaint();
        }
      });
    }
  }

  // Source changed..
  private class cSourceSelectSourcesChangeListener implements ChangeListener
  {
    /**
     * Runs without deferring. The combo gets a new model, the preamp links are removed, the
     * current source is selected again in the new list, links are made again and the preamp panel
     * is rebuilt. The source details are not reloaded here.
     */
    public void stateChanged(ChangeEvent e)
    {
      // Ignore changes arriving after the window has been disposed..
      if(HaveWeBeenDestroyedYet())
        return;

      // The new list is kept in the field that SetSource passes when it selects an entry by type.
      mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetExternalTalkToPAFLSourceTypes();

      mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources, mAHNet, "PAFL Source Select Combbox");

      // Remove all DYNAMIC assignments to this panel..
      CreateDynamicMicPreAssignments(0xFF);

      // We are changing sources so it all starts with local or remote...
      SetSource();

      // This is a new source panel so all can get added...
      CreateDynamicMicPreAssignments(0);

      // Re-allocate the local talk panel..
      LayoutFullScreenMainPanel();
      mExternalTalkToPAFLPanel.revalidate();
      mExternalTalkToPAFLPanel.repaint();
    }
  }
}
