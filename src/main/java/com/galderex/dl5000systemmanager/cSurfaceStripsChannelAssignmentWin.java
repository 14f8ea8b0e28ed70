package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLEDLatchingSwitch.eLEDSwtichStyle;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cBankSwitcherManagerMess.eJavaSelectMode;
import com.galderex.ilive.cBankSwitcherMess.eBank;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStripConfig;
import com.galderex.ilive.cStripDescriptor;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cSurfaceStripsChannelAssignmentWin extends cDL5000WindowBase implements iStripControlNetObjectParent, iTabbableWindow  {
	// suppress repeated events while the controls are being set up programmatically
	private boolean mDisableEvents = false;
	// panel sizes 
	private final Dimension TabbedSSSize = new Dimension(780, 144);
	private final Dimension TabbedCASize = new Dimension(780, 189);
	private final Dimension TabbedRSize  = new Dimension(780, 116);
	
	/** index in parent tab pane */
	private int mTabIndex;
	/** tabbed window parent */
	private iTabbedWindowParent mParent;

	/** Stage box discovery Object */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	/** Strip control manager */
	private cStripControlManager mStripControlManager;
	
	/** The Message Panel **/
	private cMessagePanel mCanChangeTabPanel;

	/** The Font Manager **/
	private cFontManager mFontManager ;

	/** The surface mananger iLive button Icon images */
	private cDL5000ButtonImages mSMButtonImages;

	/** The strip selection panel */
	private cJPanelImageBorder mStripSelectionPanel;

	/** The Channel assignment panel */
	private cJPanelImageBorder mChannelAssignmentPanel;

	/** The Reset to Stage Box DL5000 panel */
	private cJPanelImageBorder mResetToDL5000Panel;
	
	/** Does the Surface Strip need to Block... TRUE, Goes back to Single if False */
	private boolean mBlockChannelAssignment;
	
	/** true when the next strip pressed is the start strip of a block */
	private boolean mBlockChannelFirstSelection;
	
	/** whether the channel number controls are currently set up as unused */
	private boolean mSetUnused;
	
	/** whether this window is currently displayed in a tab/screen */
	private boolean mCurrentlyDisplayed;

	/** 
	 * The Titles 
	 */
	private cJLabel mStripTitleLabel;
	
	/// <summary>
	/// This panel holds the Following buttons..
	/// 
	/// Single returns Single Strip Select mode
	/// Block returns Block Strip Select Mode
	/// </summary>
	
	private JPanel mSingleAssignmentPanel ;
	private JPanel mBlockAssignmentPanel;

	/** This is the Surface Manager button panel and labels */
	private cJLEDLatchingSwitch mSingleAssignmentSwitch;
	private cJLEDLatchingSwitch mBlockAssignmentSwitch;

	private cJLabel mSingleAssignmentLabel;
	private cJLabel mBlockAssignmentLabel;

	/** The note prompting the user for the next strip selection **/
	private cJLabel mStripSelectNoteLabel;
	private String mSingleStripNote = "Select a Strip";
	private String mSingleChannelNote = " ";
	private String mBlockStripStartNote = "Select a Start Strip ";
	private String mBlockStripEndNote = "Select an End Strip";
	private String mBlockChannelNote = "Assign Channels";

	private cJLabel mChannelTitleLabel;
	private String mSingleChannelAssignmentTitle = "Assign Channel";
	private String mBlockChannelAssignmentTitle = "Assign Channels";
	
	/* The items for the type panel (label/Combobox) */
	private cJLabel mTypeLabel;
	private cJComboBox mTypeComboBox;
	private JPanel mTypePanel;
	

	private String mSingleAssignmentNumberString = "Channel Number";
	private String mBlockAssignmentNumberString = "Start Channel";

	/* The items for the channel number panel (Label/lower textfield for spinner) */
	private cJLabel mStartChannelNumberLabel;
	private cJChannelStripTypeRangeTextField mStartChannelNumberTextField;
	private JPanel mStartChannelNumberPanel;
	
	private cJLabel mEndChannelNumberLabel;
	private cJChannelStripTypeRangeTextField mEndChannelNumberTextField;
	private JPanel mEndChannelNumberPanel;
	
	/* Labels that display the Name and Colour of the selected channel */
	private cJLabel mChannelNameLabel;
	private String mChannelNamePrependString = "Channel Name: ";

	private cJLabel mChannelColourLabel;
	private String mChannelColourPrependString = "Channel Colour: ";


	
	/* The label that warns of an incomplete block assignment */
	private cJLabel mIncompleteBlockAssignmentLabel;

	/** The missing channel warning label and icon */
	private cJLabel mMissingMixLabel;
	private JLabel mWarningIconLabel;
	private JPanel mMissingMixWarningPanel;

	/* The Titles */
	private cJLabel mResetTitleLabel;
	
	/**
	 * This Button Resets all the Strips back to preset values according to the Stage Box
	 * 
	 */
	private cJButton mResetToDL5000Button;
	private cJLabel mResetToDL5000Label;	
	
	/** The Reset Message Panel **/
	private cMessagePanel mResetDL5000MessagePanel;
	
	/** local cache of settings for Left Bank */
	private cStripConfig[] mLocalBankLeftStripConfigs;

	/** local cache of settings for Middle Bank */
	private cStripConfig[] mLocalBankMiddleStripConfigs;

	/** local cache of settings for Right Bank */
	private cStripConfig[] mLocalBankRightStripConfigs;

	/** From Strip Number */
	private int mFromStripNumber;
	
	/** The From Strip Settings */
	private cStripConfig mFromStripConfig;
	
	/** To Strip Number */
	private int mToStripNumber;
	
	/** The To Strip Settings */
	private cStripConfig mToStripConfig;

	/** local cache of settings, and which sections are dirty */
	private boolean mLeftBankIsDirty;
	private boolean mMiddleBankIsDirty;
	private boolean mRightBankIsDirty;

	private boolean mRevalidatingSecurity;

	/** The following array is a sub set of the channel types, which is used to populate the combo box */
	private static final eChannelStripType [] CHANNEL_TYPES =
		{
			eChannelStripType.UNUSED_CHANNEL,
			eChannelStripType.INPUT_CHANNEL,
			eChannelStripType.FX_RETURN_CHANNEL,
			eChannelStripType.MONO_GROUP_CHANNEL,
			eChannelStripType.STEREO_GROUP_CHANNEL,
			eChannelStripType.MONO_AUX_CHANNEL,
			eChannelStripType.STEREO_AUX_CHANNEL,
			eChannelStripType.MONO_FX_CHANNEL,
			eChannelStripType.STEREO_FX_CHANNEL,
			eChannelStripType.MAIN_CHANNEL,
			eChannelStripType.MONO_MATRIX_CHANNEL,
			eChannelStripType.STEREO_MATRIX_CHANNEL,
			// if you add a monitoring type here, make sure it gets added to the list of 
			// filtered monitoring types in cChannelTypeComboBoxListener::CheckSelectionChanged()
			eChannelStripType.DCA_CHANNEL,
			eChannelStripType.MONO_WEDGE_CHANNEL,
			eChannelStripType.STEREO_WEDGE_CHANNEL,
			eChannelStripType.MONO_IEM_CHANNEL,
			eChannelStripType.STEREO_IEM_CHANNEL,
		};	    



	/** 
	 * The Listeners
	 * 
	 */
	private cSingleBlockButtonListener mSingleBlockButtonListener;
	private cChannelTypeComboBoxListener mChannelTypeComboBoxListener;
	private cStartChannelNumberTextfieldListener mStartChannelNumberTextfieldListener;
	private cChannelStripChangedAdapter mChannelStripListener;
	private ChangeListener mNamesChangedAdapter;
	private ChangeListener mColoursChangedAdapter;

	/** 
	 * Constructor
	 * @param Parent The Parent Component
	 * @param DL5000SystemManager The system manager
	 * @param TabbedWindowParent The tabbed window holding this window
	 * 
	 */
	public cSurfaceStripsChannelAssignmentWin(cDL5000WindowBase Parent, 
			cDL5000SystemManager  DL5000SystemManager,
			iTabbedWindowParent TabbedWindowParent)     
	{
		super(Parent,
				new GridBagLayout(), 
				DL5000SystemManager);

		
		// assign TabbbedWindowParent
		mParent= TabbedWindowParent;
		
		
		
		
		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		// The stage box object is read once. SetEndChannel and BlockAssignmentLocalUpdate do
		// nothing while it is null.
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject ();
		
		// cache the managers and images we use
		mFontManager = mLiveManager.GetFontManager();
		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mStripControlManager = DL5000SystemManager.GetStripControlManager();
		
		// disable the Apply and Cancel buttons to begin
		SetApplyCancelEnabled (false);
		
		// The controls start in the unused state, so the first ordinary type selected enables the
		// number fields and adds the control listener.
		mSetUnused = true;
		
		CreateBasePanels();
		CreateStripSelectionComponents ();
		CreateChannelAssignmentComponents();
		CreateResetToDL5000Components ();
		CreateMessagePanels();
		
		// not yet activated
		mFirstTime = true;
		
		
		// Listeners go in before ResetComponents and layout so the initial selections already run
		// through them.
		InstalListeners ();
		ResetComponents();
		
		LayoutStripSelectionComponents ();
		LayoutChannelAssignmentComponents ();
		LayoutResetComponents ();
		
		
        
		// we are currently displayed
		mCurrentlyDisplayed = true;
		// The window is displayed from construction on, and registers for strip events before the
		// security pass sets the select mode.
		DL5000SystemManager.GetStripControlManager().AddWindowToStripControlEventListenerList(this);
		RevalidateCurrentSecurityPolicy();
	}
	
	@Override
	public void Destruct()
	{
		// Listeners are removed before the fields they use are cleared, so no callback runs
		// against nulls during teardown.
		UnresgisterListeners ();
				
		mStageBoxDiscoveryObject = null;
		mFontManager = null;
		mSMButtonImages = null;
		mLocalBankLeftStripConfigs = null;
		mLocalBankMiddleStripConfigs = null;
		mLocalBankRightStripConfigs = null;
		if (mStripControlManager != null)
		{
			// The window leaves the strip event list before the manager reference is dropped, so
			// no more strip presses are delivered to it.
			mStripControlManager.RemoveWindowFromStripControlEventListenerList(this);
			mStripControlManager = null;
		}

		if (mTypeComboBox != null)
		{
			mTypeComboBox.Destruct();
			mTypeComboBox = null;
		}
		if (mStartChannelNumberTextField != null)
		{
			mStartChannelNumberTextField.Destruct();
			mStartChannelNumberTextField = null;
		}
		if (mEndChannelNumberTextField != null)
		{
			mEndChannelNumberTextField.Destruct();
			mEndChannelNumberTextField = null;
		}
		if (mSingleAssignmentSwitch != null)
		{
			mSingleAssignmentSwitch.Destruct();
			mSingleAssignmentSwitch = null;
		}
		if (mBlockAssignmentSwitch != null)
		{
			mBlockAssignmentSwitch.Destruct();
			mBlockAssignmentSwitch = null;
		}
		super.Destruct();
	}
		
	private void UnresgisterListeners()
	{
		if (mDL5000DiscoveryObject != null)
			mDL5000DiscoveryObject.removeChannelStripConfigChangeListener(mChannelStripListener);
		mChannelStripListener = null;
		// These removals must match the five type groups added in InstalListeners, or the live
		// manager keeps references to this window.
		mLiveManager.RemoveChannelNamesAndColoursChangeListener (eChannelStripType.INPUT_CHANNEL, mNamesChangedAdapter, mColoursChangedAdapter);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener (eChannelStripType.MIXES_CHANNEL_TYPES, mNamesChangedAdapter, mColoursChangedAdapter);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener (eChannelStripType.FX_RETURN_CHANNEL, mNamesChangedAdapter, mColoursChangedAdapter);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener (eChannelStripType.DCA_CHANNEL, mNamesChangedAdapter, mColoursChangedAdapter);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener (eChannelStripType.MONITOR_TYPES, mNamesChangedAdapter, mColoursChangedAdapter);
	}

	private void CreateBasePanels()
	{
		mStripSelectionPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, 
				cIdentity.DEFAULT_BACKGROUND_COLOR, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
				TabbedSSSize);

		mChannelAssignmentPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
				TabbedCASize);

		mResetToDL5000Panel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, 
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				TabbedRSize);

		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets (0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add (mStripSelectionPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets (0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add (mChannelAssignmentPanel, GBConst);

		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets (0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add (mResetToDL5000Panel, GBConst);
	}

	private void CreateStripSelectionComponents()
	{
		mBlockAssignmentPanel = new JPanel();
		mSingleAssignmentPanel = new JPanel();
		
		mSingleAssignmentLabel = new cJLabel("Single Assignment", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mBlockAssignmentLabel = new cJLabel("Block Assignment", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mSingleAssignmentSwitch = new cJLEDLatchingSwitch(mAHNet,
				"Surface Strip Channel Assignment Single Assign Switch",
				mImageManager.mSwitchImages.mLightGreyLEDSwitch, 
				true,     // is LED Switch
				eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
				this.mTraceManager);
		mBlockAssignmentSwitch = new cJLEDLatchingSwitch(mAHNet,
				"Surface Strip Channel Assignment Block Assign Switch",
				mImageManager.mSwitchImages.mLightGreyLEDSwitch, 
				true,       // is LED Switch
				eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
				this.mTraceManager);
				
		AssembleLabeledComponentPanel (mSingleAssignmentPanel, mSingleAssignmentLabel, mSingleAssignmentSwitch);
		AssembleLabeledComponentPanel (mBlockAssignmentPanel, mBlockAssignmentLabel, mBlockAssignmentSwitch);
		
		
		mStripTitleLabel = new cJLabel ("Assignment Mode", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mStripSelectNoteLabel = new cJLabel (mSingleStripNote, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		
		mSingleAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.ON);
		
	}
	
	private void CreateChannelAssignmentComponents()
	{
		mChannelTitleLabel = new cJLabel (mSingleChannelAssignmentTitle, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		
		
		mTypePanel = new JPanel();
		mTypeLabel = new cJLabel("Channel Type", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Set up type combobox with updated list of items
		mTypeComboBox = new cJComboBox(this,
				CHANNEL_TYPES,
				mAHNet, 
				"Surface Strip Assignment Channel Type Combobox", 
				mFontManager,
				this.mTraceManager);
		
		mTypeComboBox.SetRigidSize(200, 35);
		// No type is selected at first. The later setSelectedItem of UNUSED then fires a real
		// selection event.
		mTypeComboBox.setSelectedIndex (-1);
		
			// Assemble the panel 
			AssembleLabeledComponentPanel (mTypePanel, mTypeLabel, mTypeComboBox);
				
				
		mStartChannelNumberPanel = new JPanel();
		
		// the label text changes between single and block mode
		mStartChannelNumberLabel = new cJLabel (mSingleAssignmentNumberString, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mStartChannelNumberTextField = new cJChannelStripTypeRangeTextField(eChannelStripType.INPUT_CHANNEL,
				mLiveManager, 
				mAHNet,
				"Surface Strip Assignment Start Channel Number Textfield",
				mFontManager,
				this.mTraceManager);
		
		// Assemble the panel 
		AssembleLabeledComponentPanel (mStartChannelNumberPanel, mStartChannelNumberLabel, mStartChannelNumberTextField);
		
		mEndChannelNumberPanel = new JPanel();
		
		mEndChannelNumberLabel = new cJLabel ("End Channel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mEndChannelNumberTextField = new cJChannelStripTypeRangeTextField(eChannelStripType.INPUT_CHANNEL,
				mLiveManager, 
				mAHNet,
				"Surface Strip Assignment End Channel Number Textfield",
				mFontManager,
				this.mTraceManager);
				
		mEndChannelNumberTextField.setBorder(null);
		
		// Assemble the panel 
		AssembleLabeledComponentPanel (mEndChannelNumberPanel, mEndChannelNumberLabel, mEndChannelNumberTextField);
		
		mChannelNameLabel = new cJLabel (mChannelNamePrependString, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mChannelColourLabel = new cJLabel(mChannelColourPrependString, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mIncompleteBlockAssignmentLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mWarningIconLabel = new JLabel (mImageManager.mIcons.mSmallWarningTransparentIcon);
		mMissingMixLabel = new cJLabel ("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mMissingMixWarningPanel = new JPanel();
		mMissingMixWarningPanel.setBackground (cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mMissingMixWarningPanel.add(mWarningIconLabel);
		mMissingMixWarningPanel.add(mMissingMixLabel);
		
		// hide the warning to begin
		ShowMissingMixWarning(false);
	}
	
	private void CreateResetToDL5000Components()
	{
		mResetTitleLabel = new cJLabel("Reset", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mResetToDL5000Button = new cJButton("Reset All Strips", mSMButtonImages.mLarge, mFontManager);
		mResetToDL5000Label = new cJLabel("Reset Strips to Default Layout", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

	}
	
	private void CreateMessagePanels()
	{
		mCanChangeTabPanel = new cMessagePanel (this,"Surface Strip Setup Warning",
									"Save Changes ?", 
				cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON, 
				mLiveManager);
		
		mResetDL5000MessagePanel = new cMessagePanel (this,"Surface Reset Warning",
							"Reset Strips to Default Layout\n Current Layout Will Be Lost",
							cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
							cMessagePanel.eMessageIcon.WARNING_ICON, 
							mLiveManager);
		
		
	}
	
	private void InstalListeners()
	{
		mSingleBlockButtonListener = new cSingleBlockButtonListener();
		mSingleAssignmentSwitch.addMouseListener (mSingleBlockButtonListener);
		mBlockAssignmentSwitch.addMouseListener(mSingleBlockButtonListener);
		
		mChannelTypeComboBoxListener = new cChannelTypeComboBoxListener();
		mTypeComboBox.addItemListener(mChannelTypeComboBoxListener);
		
		mStartChannelNumberTextfieldListener = new cStartChannelNumberTextfieldListener();
		mStartChannelNumberTextField.AddChangeListener(mStartChannelNumberTextfieldListener);
		
		mResetToDL5000Button.addMouseListener(new cResetButtonPressed());
		
		// Without a discovery object no strip change listener is added. mChannelStripListener then
		// stays null, and UnresgisterListeners has nothing to remove.
		if (mDL5000DiscoveryObject != null)
		{
			// Listen for changes to the strip configuration
			mChannelStripListener = new cChannelStripChangedAdapter();
			mDL5000DiscoveryObject.addChannelStripConfigChangeListener(mChannelStripListener);
		}
		
		//the Channel Name and colour Listeners
		mNamesChangedAdapter = new cChannelNamesChangedAdapter();
		mColoursChangedAdapter = new cChannelColourChangedAdapter();
		// The same name and colour adapters serve every type group. A change in any of them
		// refreshes the single-strip labels.
		mLiveManager.AddChannelNamesAndColoursChangeListener (eChannelStripType.INPUT_CHANNEL, mNamesChangedAdapter, mColoursChangedAdapter);
		mLiveManager.AddChannelNamesAndColoursChangeListener (eChannelStripType.MIXES_CHANNEL_TYPES, mNamesChangedAdapter, mColoursChangedAdapter);
		mLiveManager.AddChannelNamesAndColoursChangeListener (eChannelStripType.FX_RETURN_CHANNEL, mNamesChangedAdapter, mColoursChangedAdapter);
		mLiveManager.AddChannelNamesAndColoursChangeListener (eChannelStripType.DCA_CHANNEL, mNamesChangedAdapter, mColoursChangedAdapter);
		mLiveManager.AddChannelNamesAndColoursChangeListener (eChannelStripType.MONITOR_TYPES, mNamesChangedAdapter, mColoursChangedAdapter);
	}
	private void SyncLocalValuesToCurrentSettings()
	{
		if (mDL5000DiscoveryObject != null)
		{
			// The caches hold copies, so edits stay local until Apply sends them back bank by
			// bank.
			mLocalBankLeftStripConfigs   = mDL5000DiscoveryObject.GetChannelStripsByBankAsCopys(eBank.LEFT_BANK);
			mLocalBankMiddleStripConfigs = mDL5000DiscoveryObject.GetChannelStripsByBankAsCopys(eBank.MIDDLE_BANK);
			mLocalBankRightStripConfigs  = mDL5000DiscoveryObject.GetChannelStripsByBankAsCopys(eBank.RIGHT_BANK);
		}
	}
			
	private void FlushLocalValuesToDL5000DiscObject()
	{
		// After Destruct the discovery object can be null, so there is nothing left to flush to.
		if (mDL5000DiscoveryObject == null)
		{
			// destructing...
			return;
		}
		// Each bank is sent as a whole array and only when marked dirty, so untouched banks cause
		// no messages.
		if (mLeftBankIsDirty && (mLocalBankLeftStripConfigs != null))
			mDL5000DiscoveryObject.SetChannelStripsByBankFromCopysAndSendMessage(mLocalBankLeftStripConfigs, eBank.LEFT_BANK);
		if (mMiddleBankIsDirty && (mLocalBankMiddleStripConfigs != null))
			mDL5000DiscoveryObject.SetChannelStripsByBankFromCopysAndSendMessage(mLocalBankMiddleStripConfigs, eBank.MIDDLE_BANK);
		if (mRightBankIsDirty && (mLocalBankRightStripConfigs != null))
			mDL5000DiscoveryObject.SetChannelStripsByBankFromCopysAndSendMessage(mLocalBankRightStripConfigs, eBank.RIGHT_BANK);
	}
	
	private void ResetComponents()
	{
		SyncLocalValuesToCurrentSettings();
		// Before first activation there is no selection to redisplay. Only the caches are loaded.
		if (!mFirstTime)
		{
			ResetChannelStripSettingsToCurrentSelection();
		}
		
	}

	private void ResetToFirstSelection()
	{
		// Reset the title
		if (mBlockChannelAssignment) mStripSelectNoteLabel.SetText (mBlockStripStartNote);
		else mStripSelectNoteLabel.SetText (mSingleStripNote);
		
		mBlockChannelFirstSelection = true;
		mFromStripConfig = null;
		mToStripConfig = null;
		
		mChannelNameLabel.SetText(mChannelNamePrependString);
		mChannelColourLabel.SetText (mChannelColourPrependString);
		
		// disable Apply and Cancel
		SetApplyCancelEnabled (false);
		
		mIncompleteBlockAssignmentLabel.SetText("");
		// Set the default Type to "UNUSED_CHANNEL" and  set it as selected!
		mTypeComboBox.setSelectedItem (eChannelStripType.UNUSED_CHANNEL);
		// With permission the type controls are still disabled until a strip is picked. Without
		// permission they are left as the security policy set them.
		if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
		{
			mTypeLabel.SetEnabled(false);
			mTypeComboBox.setEnabled(false);
		}
	}

	private void LayoutStripSelectionComponents ()
	{
		GridBagConstraints StripSelectionPanelGBConst = new GridBagConstraints();
		// Adding the Title Label
		
		StripSelectionPanelGBConst.gridx = 0;
		StripSelectionPanelGBConst.gridy = 0;
		StripSelectionPanelGBConst.gridwidth = 1;
		StripSelectionPanelGBConst.gridheight = 1;
		StripSelectionPanelGBConst.fill = GridBagConstraints.NONE;
		StripSelectionPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		StripSelectionPanelGBConst.insets = new Insets (5, 5, 10, 0);
		StripSelectionPanelGBConst.weightx = 0.0;
		StripSelectionPanelGBConst.weighty = 0.0;
				
		mStripSelectionPanel.add (mStripTitleLabel,StripSelectionPanelGBConst);
		
		// create an encompassing panel, as the switches have a FlowLayout...
		JPanel ButtonPanel = new JPanel ();
		
		// lay the switches out along the line axis
		ButtonPanel.setLayout (new BoxLayout(ButtonPanel, BoxLayout.LINE_AXIS));
		
		ButtonPanel.setOpaque (false);
		
		// The First Bulk
		ButtonPanel.add (Box.createHorizontalGlue());
		
		// The switches
		ButtonPanel.add (mSingleAssignmentPanel);
		// The fixed 250 pixel gap keeps the two switches apart, while the glue on both sides
		// centres the pair.
		ButtonPanel.add (Box.createRigidArea(new Dimension(250, 0)));
		ButtonPanel.add (mBlockAssignmentPanel);
		
		// The second bulk
		ButtonPanel.add (Box.createHorizontalGlue());
		
		
		
		// Adding the Buttons panel
		StripSelectionPanelGBConst.gridx = 0;
		StripSelectionPanelGBConst.gridy = 1;
		StripSelectionPanelGBConst.gridwidth = 2;
		StripSelectionPanelGBConst.gridheight = 1;
		StripSelectionPanelGBConst.fill = GridBagConstraints.BOTH;
		StripSelectionPanelGBConst.anchor = GridBagConstraints.CENTER;
		StripSelectionPanelGBConst.insets = new Insets (0, 0, 0, 0);
		StripSelectionPanelGBConst.weightx = 1.0;
		StripSelectionPanelGBConst.weighty = 1.0;
		mStripSelectionPanel.add (ButtonPanel, StripSelectionPanelGBConst);
		
		
		JPanel StripSelectNotePanel = new JPanel();
		StripSelectNotePanel.setOpaque (false);
		StripSelectNotePanel.add (mStripSelectNoteLabel);
		
		// The Note Lable.. Goes in the South
		StripSelectionPanelGBConst.gridx = 0;
		StripSelectionPanelGBConst.gridy = 2;
		StripSelectionPanelGBConst.gridwidth = 2;
		StripSelectionPanelGBConst.gridheight = 1;
		StripSelectionPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		StripSelectionPanelGBConst.anchor = GridBagConstraints.CENTER;
		StripSelectionPanelGBConst.insets = new Insets (0, 0, 0, 0);
		StripSelectionPanelGBConst.weightx = 1.0;
		StripSelectionPanelGBConst.weighty = 0.0;
		mStripSelectionPanel.add (StripSelectNotePanel, StripSelectionPanelGBConst);
	}
	
	private void LayoutChannelAssignmentComponents()
	{
	GridBagConstraints ChannelAssignmentPanelGBConst = new GridBagConstraints();
		
		// Adding the Channel Assignment Title
		ChannelAssignmentPanelGBConst.gridx = 0;
		ChannelAssignmentPanelGBConst.gridy = 0;
		ChannelAssignmentPanelGBConst.gridwidth = 1;
		ChannelAssignmentPanelGBConst.gridheight = 1;
		ChannelAssignmentPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelAssignmentPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		ChannelAssignmentPanelGBConst.insets = new Insets (5, 5, 0, 0);
		ChannelAssignmentPanelGBConst.weightx = 0.0;
		ChannelAssignmentPanelGBConst.weighty = 0.0;
		mChannelAssignmentPanel.add (mChannelTitleLabel, ChannelAssignmentPanelGBConst);
		
		// For the Type of Strip 
		ChannelAssignmentPanelGBConst.gridx = 0;
		ChannelAssignmentPanelGBConst.gridy = 1;
		ChannelAssignmentPanelGBConst.gridwidth = 1;
		ChannelAssignmentPanelGBConst.gridheight = 1;
		ChannelAssignmentPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelAssignmentPanelGBConst.anchor = GridBagConstraints.LINE_START;
		ChannelAssignmentPanelGBConst.insets = new Insets (15, 20, 0, 0);
		ChannelAssignmentPanelGBConst.weightx = 0.0;
		ChannelAssignmentPanelGBConst.weighty = 0.0;
		mChannelAssignmentPanel.add (mTypePanel, ChannelAssignmentPanelGBConst);
		
		// For the Start Channel
		ChannelAssignmentPanelGBConst.gridx = 1;
		ChannelAssignmentPanelGBConst.gridy = 1;
		ChannelAssignmentPanelGBConst.gridwidth = 1;
		ChannelAssignmentPanelGBConst.gridheight = 1;
		ChannelAssignmentPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelAssignmentPanelGBConst.anchor = GridBagConstraints.CENTER;
		ChannelAssignmentPanelGBConst.insets = new Insets (0, 125, 0, 125);
		ChannelAssignmentPanelGBConst.weightx = 0.0;
		ChannelAssignmentPanelGBConst.weighty = 0.0;
		mChannelAssignmentPanel.add (mStartChannelNumberPanel, ChannelAssignmentPanelGBConst);
		
		
		// Create a Filler Panel, so the Endchannel number has a minimum size
		JPanel TempPanel = new JPanel ();
		TempPanel.setLayout (new BoxLayout(TempPanel, BoxLayout.X_AXIS));
		TempPanel.setBackground (cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		TempPanel.add (mEndChannelNumberPanel, BorderLayout.CENTER);
		TempPanel.add (Box.createHorizontalGlue());
		
		// For the End Channel
		ChannelAssignmentPanelGBConst.gridx = 2;
		ChannelAssignmentPanelGBConst.gridy = 1;
		ChannelAssignmentPanelGBConst.gridwidth = 1;
		ChannelAssignmentPanelGBConst.gridheight = 1;
		ChannelAssignmentPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		ChannelAssignmentPanelGBConst.anchor = GridBagConstraints.LINE_START;
		ChannelAssignmentPanelGBConst.insets = new Insets (0, 0, 0, 0);
		ChannelAssignmentPanelGBConst.weightx = 1.0;
		ChannelAssignmentPanelGBConst.weighty = 0.0;
		mChannelAssignmentPanel.add (TempPanel, ChannelAssignmentPanelGBConst);
		
		
		// For the Name label
		ChannelAssignmentPanelGBConst.gridx = 0;
		ChannelAssignmentPanelGBConst.gridy = 2;
		ChannelAssignmentPanelGBConst.gridwidth = 1;
		ChannelAssignmentPanelGBConst.gridheight = 1;
		ChannelAssignmentPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelAssignmentPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		ChannelAssignmentPanelGBConst.insets = new Insets (20, 20, 0, 0);
		ChannelAssignmentPanelGBConst.weightx = 0.0;
		ChannelAssignmentPanelGBConst.weighty = 0.0;
		// An invisible strut of the label's height shares this cell, so the row keeps its height
		// when the name label is hidden in block mode.
		mChannelAssignmentPanel.add (Box.createVerticalStrut(mChannelNameLabel.getPreferredSize().height), ChannelAssignmentPanelGBConst);
		mChannelAssignmentPanel.add (mChannelNameLabel, ChannelAssignmentPanelGBConst);
		
		// For the Colour label
		ChannelAssignmentPanelGBConst.gridx = 1;
		ChannelAssignmentPanelGBConst.gridy = 2;
		ChannelAssignmentPanelGBConst.gridwidth = 1;
		ChannelAssignmentPanelGBConst.gridheight = 1;
		ChannelAssignmentPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelAssignmentPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		ChannelAssignmentPanelGBConst.insets = new Insets (20, 0, 0, 0);
		ChannelAssignmentPanelGBConst.weightx = 0.0;
		ChannelAssignmentPanelGBConst.weighty = 0.0;
		mChannelAssignmentPanel.add (mChannelColourLabel, ChannelAssignmentPanelGBConst);
		
		
		
		//  For the Incomplete Block Assignment Panel
		
		// This panel keeps the Label looking decent!
		JPanel IncompleteBlockAssignmentPanel = new JPanel();
		
		IncompleteBlockAssignmentPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		IncompleteBlockAssignmentPanel.add (mIncompleteBlockAssignmentLabel);
		
		ChannelAssignmentPanelGBConst.gridx = 0;
		ChannelAssignmentPanelGBConst.gridy = 2;
		ChannelAssignmentPanelGBConst.gridwidth = 3;
		ChannelAssignmentPanelGBConst.gridheight = 1;
		ChannelAssignmentPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelAssignmentPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		ChannelAssignmentPanelGBConst.insets = new Insets (0, 20, 0, 0);
		ChannelAssignmentPanelGBConst.weightx = 0.0;
		ChannelAssignmentPanelGBConst.weighty = 1.0;
		// A rigid area of the warning panel's preferred size shares this cell, so the row does not
		// collapse while the label is empty.
		mChannelAssignmentPanel.add (Box.createRigidArea(IncompleteBlockAssignmentPanel.getPreferredSize()), ChannelAssignmentPanelGBConst); // empty filler of the panel's size
		mChannelAssignmentPanel.add (IncompleteBlockAssignmentPanel, ChannelAssignmentPanelGBConst);
		
		// For the MixWarning panel
		ChannelAssignmentPanelGBConst.gridx = 0;
		ChannelAssignmentPanelGBConst.gridy = 4;
		ChannelAssignmentPanelGBConst.gridwidth = 3;
		ChannelAssignmentPanelGBConst.gridheight = 1;
		ChannelAssignmentPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelAssignmentPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		ChannelAssignmentPanelGBConst.insets = new Insets (0, 20, 5, 0);
		ChannelAssignmentPanelGBConst.weightx = 0.0;
		ChannelAssignmentPanelGBConst.weighty = 2.0;
		mChannelAssignmentPanel.add (mMissingMixWarningPanel, ChannelAssignmentPanelGBConst);
	}
	
	private void LayoutResetComponents()
	{
		GridBagConstraints ResetToDL5000PanelGBConst = new GridBagConstraints();
		
		ResetToDL5000PanelGBConst.gridx = 0;
		ResetToDL5000PanelGBConst.gridy = 0;
		ResetToDL5000PanelGBConst.gridwidth = 1;
		ResetToDL5000PanelGBConst.gridheight = 1;
		ResetToDL5000PanelGBConst.fill = GridBagConstraints.NONE;
		ResetToDL5000PanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		ResetToDL5000PanelGBConst.insets = new Insets (5, 5, 0, 0);
		ResetToDL5000PanelGBConst.weightx = 0.5;
		ResetToDL5000PanelGBConst.weighty = 0.0;
		mResetToDL5000Panel.add (mResetTitleLabel, ResetToDL5000PanelGBConst);
		
		ResetToDL5000PanelGBConst.gridx = 0;
		ResetToDL5000PanelGBConst.gridy = 1;
		ResetToDL5000PanelGBConst.gridwidth = 1;
		ResetToDL5000PanelGBConst.gridheight = 1;
		ResetToDL5000PanelGBConst.fill = GridBagConstraints.NONE;
		ResetToDL5000PanelGBConst.anchor = GridBagConstraints.LINE_START;
		ResetToDL5000PanelGBConst.insets = new Insets (15, 20, 5, 0);
		ResetToDL5000PanelGBConst.weightx = 0.5;
		ResetToDL5000PanelGBConst.weighty = 0.0;
		mResetToDL5000Panel.add (mResetToDL5000Button, ResetToDL5000PanelGBConst);
		
		ResetToDL5000PanelGBConst.gridx = 0;
		ResetToDL5000PanelGBConst.gridy = 2;
		ResetToDL5000PanelGBConst.gridwidth = 1;
		ResetToDL5000PanelGBConst.gridheight = 1;
		ResetToDL5000PanelGBConst.fill = GridBagConstraints.NONE;
		ResetToDL5000PanelGBConst.anchor = GridBagConstraints.LAST_LINE_START;
		ResetToDL5000PanelGBConst.insets = new Insets (0, 20, 10, 0);
		ResetToDL5000PanelGBConst.weightx = 0.5;
		ResetToDL5000PanelGBConst.weighty = 1.0;
		mResetToDL5000Panel.add (mResetToDL5000Label, ResetToDL5000PanelGBConst);
	}	
	
	/**
	 *  Called when a strip select switch is pressed on the surface
	 * 
	 * */
	public void SingleStripSelectSwitchPressed (final int StripNumber)
	{
		if (mCurrentlyDisplayed)
		{
			// Config lookup happens on the calling thread. Only the display update is deferred,
			// and only when the strip has a configuration.
			if (mDL5000DiscoveryObject == null) return;
			
			final cStripConfig StripConfig = mDL5000DiscoveryObject.GetStripConfiguration (StripNumber);
			
			if (StripConfig == null) return;
		
			// update the display on the Swing thread
			SwingUtilities.invokeLater(new Runnable() {

				public void run () {
					// Of course, we may have been destroyed in that time!
					if (HaveWeBeenDestroyedYet()) return;	
				
					SetChannelStripSettings(StripNumber, StripConfig);
					}
		});
		}
	}
	
	/** 
	 * Block selection of the start strip. Refer above
	 * 
	 * */
	public void BlockStripSelectStripPressed (int StartStripNumber)
	{
		// only act while displayed
		if (mCurrentlyDisplayed)
		{
			// Forcing the first-selection state makes the strip queued next become the From strip,
			// whatever half-finished block selection came before.
			mBlockChannelFirstSelection = true;
			SingleStripSelectSwitchPressed (StartStripNumber);
		}
	}
	
	/** 
	 * Block selection of both the start and the end strip. Refer above
	 * 
	 * */
	public void BlockStripSelectStripPressed (int StartStripNumber, int EndStripNumber)
	{
		// only act while displayed
		if (mCurrentlyDisplayed)
		{
			// Both strips are fetched now and their updates are queued on the Swing thread in
			// order. The first run stores From and flips the state, and the second run stores To.
			mBlockChannelFirstSelection = true;
			SingleStripSelectSwitchPressed (StartStripNumber);
			SingleStripSelectSwitchPressed (EndStripNumber);
		}
	}
	
	/**
	 * Helper
	 */
	private void SetChannelStripSettings(int StripNumber, cStripConfig StripConfig)
	{

		// Block selection alternates on mBlockChannelFirstSelection. The first strip pressed is
		// stored as From and clears any To, and the next is stored as To and completes the block.
		if (mBlockChannelAssignment)
		{
			// The Logic being... we have the From and then the TO ...
			if (mBlockChannelFirstSelection)
			{
				// From
				mFromStripNumber = StripNumber;
				mFromStripConfig = StripConfig;
				// A To of 0 with a null config means the block is incomplete. SetEndChannel and
				// BlockAssignmentLocalUpdate do nothing until a To strip is chosen.
				mToStripNumber = 0; // clear the To Strip
				mToStripConfig = null;
				
				mBlockChannelFirstSelection = false;
				
				// Update the Fields according
				mStripSelectNoteLabel.SetText (mBlockStripEndNote);
				mChannelNameLabel.SetText(mChannelNamePrependString);
				mChannelColourLabel.SetText(mChannelColourPrependString);
				
				mIncompleteBlockAssignmentLabel.SetText(" ");
				
				// Set the default Type to "UNUSED_CHANNEL" and  set it as selected!
				mTypeComboBox.setSelectedItem (eChannelStripType.UNUSED_CHANNEL);
				// The type controls stay disabled between the start and end presses, so a type
				// cannot be assigned to half a block.
				if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
				{
					mTypeLabel.SetEnabled(false);
					mTypeComboBox.setEnabled(false);
				}
			}
			else
			{
				// To
				mToStripNumber = StripNumber;
				mToStripConfig = StripConfig;
				mBlockChannelFirstSelection = true; // set back up OK
				
				// Update the Fields according
				mStripSelectNoteLabel.SetText (mBlockChannelNote);
				
				// Enable any initially disabled components...
				if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
				{
					mTypeLabel.SetEnabled(true);
					mTypeComboBox.setEnabled(true);
				}
				
				// Set up Type Combo box
				if (mFromStripConfig.mChannelStripType == eChannelStripType.UNUSED_CHANNEL)
				{
					mTypeComboBox.setSelectedItem (eChannelStripType.UNUSED_CHANNEL);
					
				}
				else
				{
					// Otherwise set up the combo box allow us a guide 
					mDisableEvents = true; // disable the Combo box event...
					try
					{
						mTypeComboBox.setSelectedItem (mFromStripConfig.mChannelStripType);
						mEndChannelNumberTextField.SetChannelStripType (mFromStripConfig.mChannelStripType);
						mStartChannelNumberTextField.SetChannelStripTypeAndIndex (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
					}
					finally
					{
						mDisableEvents = false;
					}
					
					// Will Handle the update of the end channel number
					// and the local strip configs
					mStartChannelNumberTextfieldListener.UserChangedSelection();
                    
				}
			}
		}
		else 
		{
			mFromStripNumber = StripNumber;
			mFromStripConfig = StripConfig;
			
			// Update the Fields according
			mStripSelectNoteLabel.SetText (mSingleChannelNote);
			
			if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
			{
				// Enable any initially disabled components...
				mTypeLabel.SetEnabled(true);
				mTypeComboBox.setEnabled(true);
			}
			
			// Set up Type Combo box
			if (mFromStripConfig.mChannelStripType == eChannelStripType.UNUSED_CHANNEL)
			{
				mTypeComboBox.setSelectedItem (eChannelStripType.UNUSED_CHANNEL);
				
			}
			else
			{
				// Otherwise set up the combo box allow us a guide 
				mDisableEvents = true; // disable the Combo box event...
				try
				{
					mTypeComboBox.setSelectedItem (mFromStripConfig.mChannelStripType);
					mEndChannelNumberTextField.SetChannelStripType (mFromStripConfig.mChannelStripType);
					mStartChannelNumberTextField.SetChannelStripTypeAndIndex (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
				}
				finally
				{
					mDisableEvents = false;
				}
				
				// Will Handle the update of the end channel number
				// and the local strip configs
				mStartChannelNumberTextfieldListener.UserChangedSelection();
				
			}
			
			// Set the Channel Colour According
			SetChannelColour (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
			
			// Set the Channel Name According
			SetChannelName (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
		}
	}
	
	/**
	 * Resets ... FromStrip == true, just reset it..ow refresh to match Mix .. refer after us
	 * 
	 * 
	 */
	private void ResetChannelStripSettings(boolean FromStrip)
	{
		if (mBlockChannelAssignment)
		{
			if (FromStrip)
			{
				// Update the Fields according
				mStripSelectNoteLabel.SetText (mBlockStripEndNote);
				mChannelNameLabel.SetText(mChannelNamePrependString);
				mChannelColourLabel.SetText(mChannelColourPrependString);
				
				
				// disable Apply and Cancel
				SetApplyCancelEnabled (false);
				
				mIncompleteBlockAssignmentLabel.SetText("");
				
				// Set the default Type to "UNUSED_CHANNEL" and  set it as selected!
				mTypeComboBox.setSelectedItem (eChannelStripType.UNUSED_CHANNEL);
				if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
				{
					mTypeLabel.SetEnabled(false);
					mTypeComboBox.setEnabled(false);
				}
			}
			else
			{
				// To
				mBlockChannelFirstSelection = true; // set back up OK
				
				// disable Apply and Cancel
				SetApplyCancelEnabled (false);
				
				
				// Update the Fields according
				mStripSelectNoteLabel.SetText (mBlockChannelNote);
				
				// Enable any initially disabled components...
				if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
				{
					mTypeLabel.SetEnabled(true);
					mTypeComboBox.setEnabled(true);
				}
				// Set up Type Combo box
				if (mFromStripConfig.mChannelStripType == eChannelStripType.UNUSED_CHANNEL)
				{
					mTypeComboBox.setSelectedItem (eChannelStripType.UNUSED_CHANNEL);
					
				}
				else
				{
					// Otherwise set up the combo box allow us a guide 
					mDisableEvents = true; // disable the Combo box event...
					try
					{
						mTypeComboBox.setSelectedItem (mFromStripConfig.mChannelStripType);
						mEndChannelNumberTextField.SetChannelStripType (mFromStripConfig.mChannelStripType);
						mStartChannelNumberTextField.SetChannelStripTypeAndIndex (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
					}
					finally
					{
						mDisableEvents = false;
					}
					
					// Will Handle the update of the end channel number
					// and the local strip configs
					mStartChannelNumberTextfieldListener.UserChangedSelection();
                    
				}
			}
		}
		
		else 
		{
			// Update the Fields according
			mStripSelectNoteLabel.SetText (mSingleChannelNote);
			
			if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
			{
				// Enable any initially disabled components...
				mTypeLabel.SetEnabled(true);
				mTypeComboBox.setEnabled(true);
			}
			
			// Set up Type Combo box
			if (mFromStripConfig.mChannelStripType == eChannelStripType.UNUSED_CHANNEL)
			{
				mTypeComboBox.setSelectedItem (eChannelStripType.UNUSED_CHANNEL);
				
			}
			else
			{
				// Otherwise set up the combo box allow us a guide 
				mDisableEvents = true; // disable the Combo box event...
				try
				{
					mTypeComboBox.setSelectedItem (mFromStripConfig.mChannelStripType);
					mEndChannelNumberTextField.SetChannelStripType (mFromStripConfig.mChannelStripType);
					mStartChannelNumberTextField.SetChannelStripTypeAndIndex (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
				}
				finally
				{
					mDisableEvents = false;
				}
				
				// call custom Method to sync listener 
				// Will Handle the update of the end channel number
				mStartChannelNumberTextfieldListener.UserChangedSelection();
                
			}
			
			// Set the Channel Name According
			SetChannelName (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
			
			// Set the Channel Colour According
			SetChannelColour (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
		}
	}
	
	/**
	 * Sets the Channel Name 
	 */
	private void SetChannelName (eChannelStripType ChannelStripType, int Index)
	{
		// Name and colour are shown for a single strip only. In block mode their labels keep
		// whatever text they had.
		if (mBlockChannelAssignment) return; // no name shown in block mode
		
		mChannelNameLabel.SetText(mChannelNamePrependString + mLiveManager.GetChannelName (ChannelStripType, Index));
	}
	
	private void SetChannelColour (eChannelStripType ChannelStripType, int Index)
	{
		if (mBlockChannelAssignment) return; // no colour shown in block mode
		mChannelColourLabel.SetText(mChannelColourPrependString + mLiveManager.GetChannelColour (ChannelStripType, Index));
	}
	
	/**
	 * Sets the end number according to the channel type, number of bank selected strips and what's left available.
	 */
	private void SetEndChannel ()
	{
		// Only set the end number if we are in block mode and have both strips
		if (!mBlockChannelAssignment || mFromStripConfig == null || mToStripConfig == null || mStageBoxDiscoveryObject == null) return;
		
		// Nothing is done in single mode, before both strips are chosen, or when there is no stage
		// box object.
		eChannelStripType ChannelType;
		
		ChannelType = (eChannelStripType) mTypeComboBox.getSelectedItem ();
		int StartChannelNumberRange = mStartChannelNumberTextField.GetChannelIndex ();
		int MAXChannelNumber = ChannelType.GetMaximumSize();
		int EndChannelNumberRange = 0;
		
		
		// Strip numbers are taken as inclusive, so strips 4 to 9 make a range of 6. This assumes
		// the To strip is not before the From strip.
		int BankRange = mToStripNumber - mFromStripNumber + 1;
		
		// An unused block has no channel range, so the excess warning is cleared and the end field
		// is left alone.
		if (ChannelType == eChannelStripType.UNUSED_CHANNEL)
		{
			mIncompleteBlockAssignmentLabel.SetText("");
			return;
		}
		
		int RemainingDistinctChannels;
		
		if (ChannelType == eChannelStripType.INPUT_CHANNEL)
		{
			// count the strips still available, a stereo pair taking one strip
			RemainingDistinctChannels = 0 - (StartChannelNumberRange % 2);
			
			boolean [] InputStereos = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.GetInputStereoStatusCopy();
			// Pair index is the channel index halved. Start 3 begins at pair 1, the pair holding
			// channels 2 and 3.
			for (int i = (StartChannelNumberRange / 2); i < InputStereos.length; i++)
			{
				if (InputStereos[i])
				{
					RemainingDistinctChannels++;
				}
				else
				{
					RemainingDistinctChannels+=2;
				}
			}
			
			if (BankRange <= RemainingDistinctChannels)
			{
			
				EndChannelNumberRange = StartChannelNumberRange;
				
				// Steps one channel per extra strip, and steps two where the current channel
				// starts a stereo pair, because that pair takes one strip. Example: start 2 over
				// three strips, with pair 1 stereo and pair 2 mono, steps 2 to 4 and then 4 to 5,
				// so the end channel is 5.
				for (int i = 1; i < BankRange; i++)
				{
					// If the previous channel is stereo.. 
					if (EndChannelNumberRange % 2 == 0 && 
							(mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.StereoPairAdjustedIsChannelStereo (EndChannelNumberRange / 2)))
					{
						EndChannelNumberRange++;
					}
					
					EndChannelNumberRange++;
				}
			}
		}
		else
		{
			// Non-input types are counted one channel per strip. Example: maximum 16 and start 12
			// leave 4. A six-strip block then sets the end to 15 and shows the excess warning.
			RemainingDistinctChannels = MAXChannelNumber - StartChannelNumberRange;
			EndChannelNumberRange = StartChannelNumberRange + BankRange - 1;
		}
		// For inputs this also covers a block too long for the pairs left, because
		// EndChannelNumberRange is then still 0. In both cases the end field is pinned to the last
		// channel of the type.
		if (BankRange > RemainingDistinctChannels)
		{
			mEndChannelNumberTextField.SetChannelIndexByPost (MAXChannelNumber -1);
			mIncompleteBlockAssignmentLabel.SetText("More strips selected than channels available! Excess strips will not be assigned.");
		}
		else
		{
			mEndChannelNumberTextField.SetChannelIndexByPost(EndChannelNumberRange);
			mIncompleteBlockAssignmentLabel.SetText("");
		}
		
	}
	
	/**
	 * Worker for Strip Change Listener. Updates the display on the Swing thread
	 * 
	 */
	private void ChannelStripsReset(int StripNumber, boolean FromStrip)
	{
		
		cStripConfig StripConfig = null;
		
		// The strip config found here only gates the refresh. The deferred reset works from
		// mFromStripConfig and does not use this value.
		cStripDescriptor StripDescriptor = mDL5000DiscoveryObject.GetStripDescriptorFromStripNumber(StripNumber);
		int StripNumberWithinBank = StripDescriptor.GetStripWithinBank();
		
		// MAp the strip number to the bank number and strip number within that bank
		// in order to locate the new strip configuration
		
		switch (StripDescriptor.GetBank())
		{
		case LEFT_BANK:
			if ((mLocalBankLeftStripConfigs != null) && (StripNumberWithinBank < mLocalBankLeftStripConfigs.length))
			{
				StripConfig = mLocalBankLeftStripConfigs[StripNumberWithinBank];
			}
			break;
		case MIDDLE_BANK:
			if ((mLocalBankMiddleStripConfigs != null) && (StripNumberWithinBank < mLocalBankMiddleStripConfigs.length))
			{
				StripConfig = mLocalBankMiddleStripConfigs[StripNumberWithinBank];
			}
			break;
		case RIGHT_BANK:
			if ((mLocalBankRightStripConfigs != null) && (StripNumberWithinBank < mLocalBankRightStripConfigs.length))
			{
				StripConfig = mLocalBankRightStripConfigs[StripNumberWithinBank];
			}
			break;
		default:
				if (mTraceManager != null)
				{
					mTraceManager.TraceError ("Undefined Bank");
				}
			break;
		}
		
		// Without a cached configuration for the strip, there is nothing to refresh until the next
		// sync fills the caches.
		if (StripConfig == null)
		{
			// we have no configuration yet.. ignore update
			return;
		}
		
		SwingUtilities.invokeLater(new Runnable() 
		{

			public void run () {
				
				// Of course, we may have been destroyed in that time!
				if (HaveWeBeenDestroyedYet()) return;	
				
				// FromStrip true resets to waiting for the end strip. False redisplays the current
				// selection from mFromStripConfig.
				ResetChannelStripSettings(FromStrip);
			}
			
		});
	}
	
	/**
	 * This Method Reloads the Channel Settings, usually from a revaluation of the strip configuration in the Disovery Object 
	 * 
	 * */
	private void ResetChannelStripSettingsToCurrentSelection()
	{
		if (!mBlockChannelAssignment)
		{
			if (mFromStripConfig != null)
			{
				// In single mode the strip is refreshed as the selected strip, never as the start
				// of a block.
				ChannelStripsReset (mFromStripNumber, false);
			}
		}
		else
		{
			// A block refresh queues the From reset and then the To reset. The second one restores
			// the type and range from mFromStripConfig.
			if (mFromStripConfig != null)
			{
				ChannelStripsReset (mFromStripNumber, true);
			}
			if (mToStripConfig != null)
			{
				ChannelStripsReset (mToStripNumber, false);
			}
		}
	}
	
	/**
	 * Writes the new settings into local array & dirty flags.
	 * 
	 * 
	 */
	private void LocalStripConfigUpdate(int StripNumber, eChannelStripType NewType, int NewNumber)
	{
		boolean SomethingIsDirty = false;
			
		// The flat strip number is mapped to a bank and a position within it. The length checks
		// below skip any strip past the end of the cached array, and a null cache skips the strip
		// silently.
		cStripDescriptor StripDescriptor = mDL5000DiscoveryObject.GetStripDescriptorFromStripNumber(StripNumber);
		int StripNumberWithinBank = StripDescriptor.GetStripWithinBank();
		// MAp the strip number to the bank number and strip number within that bank
		// in order to locate the new strip configuration

		switch (StripDescriptor.GetBank())
		{
		case LEFT_BANK:
			if ((mLocalBankLeftStripConfigs != null) && (StripNumberWithinBank < mLocalBankLeftStripConfigs.length))
			{
				// A bank is marked dirty only when a value really differs.
				// FlushLocalValuesToDL5000DiscObject then sends only the banks that changed.
				if (mLocalBankLeftStripConfigs[StripNumberWithinBank].mChannelStripType != NewType)
				{
					mLocalBankLeftStripConfigs[StripNumberWithinBank].mChannelStripType = NewType;
					mLeftBankIsDirty = true;
					SomethingIsDirty = true;
				}
				// For an unused strip only the type changes. The old channel number is kept in the
				// config and is not a reason to mark the bank dirty.
				if (NewType != eChannelStripType.UNUSED_CHANNEL)
				{
					if (mLocalBankLeftStripConfigs[StripNumberWithinBank].mChannelNumber != NewNumber)
					{
						mLocalBankLeftStripConfigs[StripNumberWithinBank].mChannelNumber = NewNumber;
						mLeftBankIsDirty = true;
						SomethingIsDirty = true;
					}
				}
			}
			break;
		case MIDDLE_BANK:
			if ((mLocalBankMiddleStripConfigs != null) && (StripNumberWithinBank < mLocalBankMiddleStripConfigs.length))
			{
				if (mLocalBankMiddleStripConfigs[StripNumberWithinBank].mChannelStripType != NewType)
				{
					mLocalBankMiddleStripConfigs[StripNumberWithinBank].mChannelStripType = NewType;
					mMiddleBankIsDirty = true;
					SomethingIsDirty = true;
				}
				if (NewType != eChannelStripType.UNUSED_CHANNEL)
				{
					if (mLocalBankMiddleStripConfigs[StripNumberWithinBank].mChannelNumber != NewNumber)
					{
						mLocalBankMiddleStripConfigs[StripNumberWithinBank].mChannelNumber = NewNumber;
						mMiddleBankIsDirty = true;
						SomethingIsDirty = true;
					}
				}
			}
			break;
		case RIGHT_BANK:
			if ((mLocalBankRightStripConfigs != null) && (StripNumberWithinBank < mLocalBankRightStripConfigs.length))
			{
				if (mLocalBankRightStripConfigs[StripNumberWithinBank].mChannelStripType != NewType)
				{
					mLocalBankRightStripConfigs[StripNumberWithinBank].mChannelStripType = NewType;
					mRightBankIsDirty = true;
					SomethingIsDirty = true;
				}
				if (NewType != eChannelStripType.UNUSED_CHANNEL)
				{
					if (mLocalBankRightStripConfigs[StripNumberWithinBank].mChannelNumber != NewNumber)
					{
						mLocalBankRightStripConfigs[StripNumberWithinBank].mChannelNumber = NewNumber;
						mRightBankIsDirty = true;
						SomethingIsDirty = true;
					}
				}
			}
			break;
		default:
			cUtilityMethods.SendTrace ("Undefined Bank", mTraceManager, true);
			break;
		}
		
		// Apply and Cancel are enabled only when something changed. Reselecting the same type and
		// number leaves them as they were.
		if (SomethingIsDirty)
		{
			// Pull the trigger if need be
			SetApplyCancelEnabled (true);
		}
	}

	/**
	 * Single Assignment Flush Leg of LocalUpdate into StripConfig... used in Action events
	 * 
	 */
	private void SingleAssignmentLocalUpdate()
	{
		
		
		eChannelStripType NewType;
		int NewNumber;
		
		NewType = (eChannelStripType) mTypeComboBox.getSelectedItem();
		NewNumber = mStartChannelNumberTextField.GetChannelIndex ();
		
		
		LocalStripConfigUpdate (mFromStripNumber, NewType, NewNumber);
		

	}
	
	/**
	 * Block Assignment Flush Leg of LocalUpdate into StripConfig... used in Action events
	 * 
	 */
	private void BlockAssignmentLocalUpdate()
	{
		// Only update if we are in block mode and have both strips
		if (!mBlockChannelAssignment || mFromStripConfig == null || mToStripConfig == null || mStageBoxDiscoveryObject == null) return;
		
		eChannelStripType ChannelType;
		
		ChannelType = (eChannelStripType) mTypeComboBox.getSelectedItem ();
		int StartChannelStripTypeNumberRange = mStartChannelNumberTextField.GetChannelIndex ();
		int EndChannelStripTypeNumberRange = 0;
		int MaxNumberOfChannelsOfType = ChannelType.GetMaximumSize();
		
		boolean [] InputStereos = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.GetInputStereoStatusCopy();
		
		
		int BankStripRange = mToStripNumber - mFromStripNumber +1;
		int BankStripNumber = mFromStripNumber;
		cStripConfig PreviousStripSettings;
		
		int NewChannelStripTypeNumber = 0;
		
		// Marking the block unused writes UNUSED_CHANNEL to every strip in the range.
		// LocalStripConfigUpdate leaves the channel number alone for that type, so the 0 passed
		// here is never stored.
		if (ChannelType == eChannelStripType.UNUSED_CHANNEL)
		{
			// Update the banks...
			for (; BankStripNumber<=  mToStripNumber; BankStripNumber++)
			{
				LocalStripConfigUpdate (BankStripNumber, eChannelStripType.UNUSED_CHANNEL, NewChannelStripTypeNumber);
			}
			return;
			
		}
		
		// inputs: a stereo pair takes a single strip
		if ( ChannelType == eChannelStripType.INPUT_CHANNEL)
		{
			// First strip
                        NewChannelStripTypeNumber = StartChannelStripTypeNumberRange;
			// The first strip always takes the start channel. BankStripNumber is then advanced, so
			// the loop below covers the remaining BankStripRange - 1 strips.
			LocalStripConfigUpdate(BankStripNumber++, ChannelType, NewChannelStripTypeNumber);
			for (int i = 1; i < BankStripRange; i++)
			{
				// If the previous channel is stereo.. 
				if ( (NewChannelStripTypeNumber % 2 == 0) && 
						((NewChannelStripTypeNumber / 2) < InputStereos.length) &&
						(InputStereos [NewChannelStripTypeNumber / 2]) )
				{
					NewChannelStripTypeNumber++;
				}
                                // Index 128 is the ceiling for input channels in this loop. Strips
                                // past it are not cleared; they are written back with the
                                // configuration the discovery object holds for them, so the block
                                // stops cleanly.
                                if ((++NewChannelStripTypeNumber) < 128)
                                {
                                    LocalStripConfigUpdate(BankStripNumber++, ChannelType, NewChannelStripTypeNumber);
                                }
                                else
                                {
                                    // as we have now exceeded limits - pick up and continue with original assignments
                                    PreviousStripSettings = mDL5000DiscoveryObject.GetStripConfiguration(BankStripNumber);
                                    // PreviousStripSettings comes from the discovery object, not
                                    // the local cache. Any unapplied edit to that strip is
                                    // therefore replaced by the applied value.
                                    LocalStripConfigUpdate(BankStripNumber++, PreviousStripSettings.mChannelStripType, PreviousStripSettings.mChannelNumber);
                                }
			}
		}
		else
		{
			// consecutive channels; stop when the channels of this type run out
			// and ensure we have latest config
			SyncLocalValuesToCurrentSettings();
			// OK, so do we have enough left?
			if (BankStripRange > (MaxNumberOfChannelsOfType - StartChannelStripTypeNumberRange))
			{
				// We have more Strips Selected than we have channels left!
				EndChannelStripTypeNumberRange = MaxNumberOfChannelsOfType - 1;
				// Incomplete Block Assignment Warning already set
			}
			else
			{
				EndChannelStripTypeNumberRange = StartChannelStripTypeNumberRange + BankStripRange - 1;
			}
			
			int ChannelStripNumber = mFromStripNumber;
			NewChannelStripTypeNumber = StartChannelStripTypeNumberRange;
			// Update the banks...
			for (; ChannelStripNumber<=  mToStripNumber; ChannelStripNumber++)
			{
				// Strips past the last channel of the type are skipped and keep their cached
				// setting. This matches the excess warning from SetEndChannel.
				if (NewChannelStripTypeNumber < MaxNumberOfChannelsOfType)
				{
					LocalStripConfigUpdate (ChannelStripNumber, ChannelType, NewChannelStripTypeNumber++);
				}
			}
		}
	}
	
	@Override
	public void ActOnMessageReturn (iPopupMessage Message, int ReturnFlag)
	{
		// Message panels are told apart by identity. Replies from panels this window did not
		// create go to the base class.
		if (Message == mResetDL5000MessagePanel)
		{
			ResetDL5000Action (ReturnFlag);
		}
		else if (Message == mCanChangeTabPanel)
		{
			CanChangeTabAction (ReturnFlag);
		}
		else
		{
			super.ActOnMessageReturn (Message, ReturnFlag);
		}
	}
	
	/**
	 * Action Block for Reset to DL5000 Strips Button
	 * 
	 */
	private void ResetDL5000Action(int ReturnFlag)
	{
		if (mDL5000DiscoveryObject != null)
		{
			switch (ReturnFlag)
			{
			// Only return flag 0 resets. The selection is cleared first and then all banks are
			// reset in the discovery object, whose change event then resyncs the caches.
			case 0 :
                // Revert to First Selection
                ResetToFirstSelection();
                SetApplyCancelEnabled(false);
                
				mDL5000DiscoveryObject.ResetDL5000ChannelStripConfigurationtoStageBox (eBank.ALL_BANKS);
				
				break;
	
			}
		}
	}
	
	/////////////////////////////////////LISTENERS/////////////////////////////////////////////
	/////////////////////////////////////LISTENERS/////////////////////////////////////////////
	/////////////////////////////////////LISTENERS/////////////////////////////////////////////
	
	
	/**
	 * Listens for strip configuration changes through the Discovery Object, and refreshes the cache and display
	 */
	private class cChannelStripChangedAdapter implements ChangeListener
	{
		
		public void stateChanged(ChangeEvent e) 
		{
			// A null discovery object means the window is being torn down.
			if (mDL5000DiscoveryObject == null) return; // destructing...
			
			if (HaveWeBeenDestroyedYet()) return;
			// resync cached configuration
			SyncLocalValuesToCurrentSettings();
			// poke these new values into the dialog
			ResetChannelStripSettingsToCurrentSelection();
		}

	}
	
	/**
	 * Listens to the names, via the Live Manager
	 */
	private class cChannelNamesChangedAdapter implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{	
			NameChanged();
		}

	}
	
	/**
	 * Listens to the colours, via the Live Manager
	 */
	private class cChannelColourChangedAdapter implements ChangeListener
	{
		
		public void stateChanged(ChangeEvent e) 
		{	
			ColourChanged();
		}

	}
	
	private void NameChanged()
	{
		if (HaveWeBeenDestroyedYet())return;
		// Only a single selection shows a name. The combo check skips calls arriving after
		// Destruct cleared it.
		if (mFromStripConfig != null && !mBlockChannelAssignment && mTypeComboBox != null)
		{
			SetChannelName (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
		}
	}
	
	private void ColourChanged()
	{
		if (HaveWeBeenDestroyedYet())return;
		if (mFromStripConfig != null && !mBlockChannelAssignment && mTypeComboBox != null)
		{
			SetChannelColour (mFromStripConfig.mChannelStripType, mFromStripConfig.mChannelNumber);
		}
	}
	
	/**
	 * Single/Block switches pressed Listener, toggles between single and block assignment
	 */
	private class cSingleBlockButtonListener extends MouseAdapter
	{
		@Override
		public void mouseReleased(MouseEvent e)
		{
			// only allowed with strip setup permission
	        if (!GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
	        {
	        	return;
	        }
	        
	        SyncLocalValuesToCurrentSettings();
			ButtonPressed ((cJLEDLatchingSwitch)e.getSource());
		}	
	
		public void ButtonPressed (cJLEDLatchingSwitch Switch)
		{
			// The switch pressed is not checked. Each press toggles between single and block, then
			// resets the prompts and shows the fields for the new mode.
			if (mBlockChannelAssignment)
			{
				SetBlockMode(false);
				mSingleAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.ON);
				mBlockAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.OFF);
			
				// Revert to First Selection
                ResetToFirstSelection();
				
                // Block-only controls are hidden in single mode, and name and colour are shown
                // only there.
                mEndChannelNumberPanel.setVisible(false);
				mIncompleteBlockAssignmentLabel.setVisible (false);
				
				mChannelNameLabel.setVisible (true);
				mChannelColourLabel.setVisible (true);
				mStartChannelNumberLabel.SetText (mSingleAssignmentNumberString);
				mChannelTitleLabel.SetText (mSingleChannelAssignmentTitle);
			}
			else
			{
				SetBlockMode (true);
				mBlockAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.ON);
				mSingleAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.OFF);
				
                ResetToFirstSelection();
				
				mChannelNameLabel.setVisible (false);
				mChannelColourLabel.setVisible (false);
				mEndChannelNumberPanel.setVisible(true);
				mIncompleteBlockAssignmentLabel.setVisible (true);
				mStartChannelNumberLabel.SetText (mBlockAssignmentNumberString);
				mChannelTitleLabel.SetText (mBlockChannelAssignmentTitle);
			}
		}
	}
		
		
	/**
	 * Channel Type Combo box Listener 
	 */
	private class cChannelTypeComboBoxListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getSource() == mTypeComboBox)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					// The caches are reloaded on every selection, so unapplied edits held in the
					// caches are replaced whenever the type changes.
					SyncLocalValuesToCurrentSettings();
					CheckSelectionChanged();
					
					eChannelStripType ChannelType = (eChannelStripType) mTypeComboBox.getSelectedItem();
					// The flag is read only after CheckSelectionChanged. Programmatic selections
					// still update the enabled state of controls and the unused state. Only the
					// retyping of the number fields is skipped, because the caller sets those
					// itself with the right index.
					if (mDisableEvents) return;
					// we rack the Channel Ranges
					mEndChannelNumberTextField.SetChannelStripType(ChannelType);
					mStartChannelNumberTextField.SetChannelStripType(ChannelType);
					
				}
			}
		}
		
		public void CheckSelectionChanged()
		{
			eChannelStripType ChannelType = (eChannelStripType) mTypeComboBox.getSelectedItem();
			
			// Remember: we have had the Selection set back to UNUSED CHANNEL
			if (ChannelType == eChannelStripType.UNUSED_CHANNEL)
			{
				RemoveUserControlListener (mStartChannelNumberTextField);
				// For Unused... we have to disable the range & spinner ones..
				if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
				{
					mStartChannelNumberLabel.SetEnabled (false);
					mStartChannelNumberTextField.SetEnabled (false);
					mEndChannelNumberLabel.SetEnabled (false);
					mEndChannelNumberTextField.SetEnabled (false);
					mChannelNameLabel.SetEnabled (false);
					mChannelColourLabel.SetEnabled(false);
				}
				
				mChannelNameLabel.SetText(mChannelNamePrependString);
				mChannelColourLabel.SetText (mChannelColourPrependString);
				mSetUnused = true;
			}
			
			else if ( ChannelType == eChannelStripType.MONO_IEM_CHANNEL ||
						ChannelType == eChannelStripType.STEREO_IEM_CHANNEL ||
						ChannelType == eChannelStripType.MONO_WEDGE_CHANNEL ||
						ChannelType == eChannelStripType.STEREO_WEDGE_CHANNEL
					)
			{
				RemoveUserControlListener(mStartChannelNumberTextField);
				// For monitors... we have to disable the range & spinner ones..
				if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
				{
					mStartChannelNumberLabel.SetEnabled (false);
					mStartChannelNumberTextField.SetEnabled (false);
					mEndChannelNumberLabel.SetEnabled (false);
					mEndChannelNumberTextField.SetEnabled (false);
					mChannelNameLabel.SetEnabled (true);
					mChannelColourLabel.SetEnabled (true);
				}
				
				// Monitor types clear only the name label. The colour label keeps its text, unlike
				// the unused case.
				mChannelNameLabel.SetText(mChannelNamePrependString);
				mSetUnused = true;
			}
			else if (mSetUnused)
			{
				AddUserControlListener (mStartChannelNumberTextField);
				if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
				{
					mStartChannelNumberLabel.SetEnabled (true);
					mStartChannelNumberTextField.SetEnabled (true);
					mEndChannelNumberLabel.SetEnabled (true);
					mEndChannelNumberTextField.SetEnabled (true);
					mChannelNameLabel.SetEnabled (true);
					mChannelColourLabel.SetEnabled (true);
				}
				mSetUnused = false;
			}
			
				
		}
		
	}
	
	private void ShowMissingInputWarning(boolean Show)
	{
		// The mix, input and monitor warnings share mWarningIconLabel and mMissingMixLabel. The
		// last call wins, and hiding one hides them all.
		mWarningIconLabel.setVisible (Show);
		if (!Show)
		{
			// A single space rather than an empty string keeps the label's height, so the layout
			// does not jump when a warning appears.
			mMissingMixLabel.SetText (" ");
		}
		else 
		{
			if (mBlockChannelAssignment)
			{
				mMissingMixLabel.SetText("Range contains channels from an unconnected Mix Rack");
			}
			else
			{
				mMissingMixLabel.SetText("Channel is from an unconnected Mix Rack");
			}
		}
	}
	
	private void ShowMissingMixWarning(boolean Show)
	{
		mWarningIconLabel.setVisible (Show);
		if (!Show)
		{
			mMissingMixLabel.SetText (" ");
		}
		else 
		{
			if (mBlockChannelAssignment)
			{
				mMissingMixLabel.SetText("Range Contains Channels Not In Current Mix Configuration");
			}
			else
			{
				mMissingMixLabel.SetText("Channel Is Not In Current Mix Configuration");
			}
		}
	}
	
	private void ShowMissingMonitorWarning(boolean Show, eChannelStripType ChannelStripType)
	{
                mWarningIconLabel.setVisible (Show);
		if (!Show)
		{
			mMissingMixLabel.SetText (" ");
		}
		else 
		{
            switch (ChannelStripType)
            {
                case MONO_IEM_CHANNEL:
                    mMissingMixLabel.SetText("Channel will not appear due to processing on Stereo IEM");
                    break;
                case STEREO_IEM_CHANNEL:
				    mMissingMixLabel.SetText("Channel will not appear due to processing on Mono IEM");
                    break;
                case MONO_WEDGE_CHANNEL:
                    mMissingMixLabel.SetText("Channel will not appear due to processing on Stereo Wedge");
                    break;
                case STEREO_WEDGE_CHANNEL:
                    mMissingMixLabel.SetText("Channel will not appear due to processing on Mono Wedge");
                    break;
                default: // nothing for now
                    break;
			}
		}
	}
	
	/**
	 * Channel Numberer Spinner/Textfield
	 */
	private class cStartChannelNumberTextfieldListener implements ChangeListener
	{

		public void stateChanged(ChangeEvent e) 
		{
			if (mDisableEvents) return;
			
			UserChangedSelection();
		}
		
		private void UserChangedSelection()
		{
			CheckSelectionChanged();
			if (!mBlockChannelAssignment)
			{
				// Single mode writes only when a strip is selected. Block mode makes its own check
				// for both strips.
				if (mFromStripConfig != null) SingleAssignmentLocalUpdate();
			}
			else 
			{
				BlockAssignmentLocalUpdate();
			}
		}
		
		/** 
		 * Adjust the end channel according to current selections, and types of mixes/monitors
		 * 
		 */
		public void CheckSelectionChanged()
		{
			
			// Do we have this channel avail?
			// Has a mix been configured?
			eChannelStripType ChannelType = (eChannelStripType) mTypeComboBox.getSelectedItem();
			
			// A negative index means the type has no channels available. The else branch then only
			// clears warnings and does not touch the end channel, name or colour.
			int StartIndex = mStartChannelNumberTextField.GetChannelIndex();
			
			// All fail if the channel's number is not available
			if (StartIndex >= 0)
			{
				// SetEndChannel runs first because TestIndex reads the end field it sets.
				SetEndChannel ();
				SetChannelColour (ChannelType, StartIndex);
				SetChannelName (ChannelType, StartIndex);
				// In block mode the last channel checked is the end field, so warnings cover the
				// whole range. In single mode only the start channel is checked.
				int TestIndex = StartIndex;
                                if (mBlockChannelAssignment)
                                {
                                TestIndex = mEndChannelNumberTextField.GetChannelIndex();
                                }
                                switch (ChannelType)
                                {
                                    case MONO_IEM_CHANNEL :
                                        // do we need to report these...
                                        if (mStageBoxDiscoveryObject != null && mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mLongStereoIEM)
                                        {
                                            ShowMissingMonitorWarning (true, ChannelType);
                                        }
                                        else {ShowMissingMonitorWarning (false, null);}
                                        break;
                                     case STEREO_IEM_CHANNEL :
                                        // do we need to report these...
                                       if (mStageBoxDiscoveryObject != null && mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mLongMonoIEM)
                                        {
                                            ShowMissingMonitorWarning (true, ChannelType);
                                        }
                                       else {ShowMissingMonitorWarning (false, null);}
                                        break;
                                    case MONO_WEDGE_CHANNEL :
                                        // do we need to report these...
                                        if (mStageBoxDiscoveryObject != null && mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mLongStereoWedge)
                                        {
                                            ShowMissingMonitorWarning (true, ChannelType);
                                        }
                                        else {ShowMissingMonitorWarning (false, null);}
                                        break;
                                    case STEREO_WEDGE_CHANNEL :
                                        // do we need to report these...
                                       if (mStageBoxDiscoveryObject != null && mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mLongMonoWedge)
                                        {
                                            ShowMissingMonitorWarning (true, ChannelType);
                                        }
                                       else {ShowMissingMonitorWarning (false, null);}
                                        break;


                                    case INPUT_CHANNEL :

                                        if (!mBlockChannelAssignment)
                                        {
                                                // Just Check if the StageBox is available
                                                ShowMissingInputWarning (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel (StartIndex) == null);
                                        }
                                        else
                                        {
                                                // Check whether any channel in the range is missing
                                                boolean Show = false;
                                                // The loop is inclusive of the end channel. It
                                                // reports a warning if any channel in the range has
                                                // no stage box.
                                                for (int i = StartIndex; i <= TestIndex; i++)
                                                {
                                                        Show |= mLiveManager.GetStageBoxDiscoveryObjectForInputChannel (i) == null;
                                                }
                                                ShowMissingInputWarning (Show);
                                        }
                                        break;
                                    case MONO_GROUP_CHANNEL :
                                    case STEREO_GROUP_CHANNEL :
                                    case MONO_AUX_CHANNEL :
                                    case STEREO_AUX_CHANNEL :
                                    case MONO_FX_CHANNEL :
                                    case STEREO_FX_CHANNEL :
                                    case MAIN_CHANNEL :
                                    case MONO_MATRIX_CHANNEL :
                                    case STEREO_MATRIX_CHANNEL :
                                        // A channel whose index is at or above the configured
                                        // count of mixes of its type is outside the current mix
                                        // configuration.
                                        if (mStageBoxDiscoveryObject != null && TestIndex >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType (ChannelType))
                                            ShowMissingMixWarning(true);
                                        else ShowMissingMixWarning(false);
                                        break;
                                    default:
                                        ShowMissingMixWarning (false);
                                        ShowMissingMonitorWarning (false, null);
                                        break;
			   }	
			}
			else
			{
				// there are no channels of this Type. Reset warning
                                if (ChannelType.IsMixesChannelType())
                                {
                                    ShowMissingMixWarning(false);
                                }
                                else if (ChannelType.IsMonitorType())
                                {
                                    ShowMissingMonitorWarning(false, null);
                                }
                                else
                                {
                                    ShowMissingInputWarning (false);
                                }
				// The mix warning is cleared in every case here. All three warnings share one icon
				// and one label, so this also hides text set by the other two.
				ShowMissingMixWarning (false);
			}
			
		}
	}
	
	/**
	 * Reset to DL5000 Strip Selections Action
	 */
	private class cResetButtonPressed extends MouseAdapter
	{
		@Override
		public void mouseReleased(MouseEvent e)
		{
			// The confirmation is shown only when there is a discovery object to reset.
			if (mDL5000DiscoveryObject != null)	DisplayThisMessage (mResetDL5000MessagePanel);
		}	
	}
	
	/**
	 * Apply this Strip's changes to live objects
	 * 
	 */
	public void ApplyButtonPressed()
	{
		// Only if Apply is enabled
		if (!mParent.GetApplyButtonEnabled()) return;
		
		// Disable Apply and Cancel buttons now that we have selected Applied
		SetApplyCancelEnabled(false);
		
		// Only banks marked dirty with a loaded cache are sent. Buttons are disabled before
		// sending.
		FlushLocalValuesToDL5000DiscObject ();
	}
	
	/**
	 * Cancel this Strip's changes
	 */
	public void CancelButtonPressed()
	{
		// Only if Cancel is enabled
		if (!mParent.GetCancelButtonEnabled()) return;
		// Discarding reloads the caches from the discovery object. After first activation the
		// current selection is also redisplayed.
		ResetComponents();
		
		SetApplyCancelEnabled (false);
	}
	
	
	// Have to Enable/Disable according to Security policy
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// The guard stops a nested call from inside this method, such as one raised by a mode
		// change, from starting a second pass.
		if (mRevalidatingSecurity) return;
		
		mRevalidatingSecurity = true;
		// Strip select mode is switched off on the surface first, so no presses arrive while the
		// window is forced back to single mode and refreshed.
		mStripControlManager.SetJavaSelectMode(this, eJavaSelectMode.JAVA_SEL_OFF);
		SetBlockMode (false);
		mSingleAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.ON);
		mBlockAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.OFF);
			
		// Revert to First Selection
        ResetToFirstSelection();
				
        mEndChannelNumberPanel.setVisible(false);
		mIncompleteBlockAssignmentLabel.setVisible (false);
		mChannelNameLabel.setVisible(true);
		mChannelColourLabel.setVisible (true);
		mStartChannelNumberLabel.SetText (mSingleAssignmentNumberString);
		mChannelTitleLabel.SetText (mSingleChannelAssignmentTitle);
		
		// Each control is enabled or disabled for the current user's strip setup permission.
		GetUserPermission (mSingleAssignmentSwitch, cUserProfile.eUserPermission.STRIP_SETUP);
		GetUserPermission (mBlockAssignmentSwitch, cUserProfile.eUserPermission.STRIP_SETUP);
		GetUserPermission (mTypeComboBox, cUserProfile.eUserPermission.STRIP_SETUP);
		GetUserPermission (mStartChannelNumberTextField, cUserProfile.eUserPermission.STRIP_SETUP);
		GetUserPermission (mEndChannelNumberTextField, cUserProfile.eUserPermission.STRIP_SETUP);
		GetUserPermission (mResetToDL5000Button, cUserProfile.eUserPermission.STRIP_SETUP);
	
		// The caches are reloaded under the new policy. Apply and Cancel are then forced off on
		// the parent even without permission, where SetApplyCancelEnabled would leave them alone.
		ResetComponents();
		// should already be disabled .. but just in case
		mParent.SetApplyButtonEnabled(false);
		mParent.SetCancelButtonEnabled(false);
		mRevalidatingSecurity = false;
	}

	// Switch the intent of Cursor events when this Tab is visible
	@Override
	public void AboutToShowWindow()
	{
		mCurrentlyDisplayed = true;
		// Surface strip presses are routed here only for users with strip setup permission.
		// Everyone else gets selection off.
		if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
		{
			mStripControlManager.SetJavaSelectMode (this, eJavaSelectMode.JAVA_SINGLE_BLOCK_SEL);
		}
		else
		{
			mStripControlManager.SetJavaSelectMode(this, eJavaSelectMode.JAVA_SEL_OFF);
		}

		super.AboutToShowWindow();
	}
	
	// switch off cursor events
	@Override
	public void AboutToHideWindow()
	{
		// Clear this selection as we are leaving the tab
		mBlockChannelFirstSelection = false;
		mCurrentlyDisplayed = false;
		mStripControlManager.SetJavaSelectMode(this, eJavaSelectMode.JAVA_SEL_OFF);
		
		super.AboutToHideWindow();
	}
	
	/**
	 * helper to set the Strip Selection mode
	 * @param IsBlockMode
	 */
	private void SetBlockMode (boolean IsBlockMode)
	{
		// The strip control manager is told about the mode first. The local flag is set even when
		// there is no manager, as happens after Destruct.
		if (mStripControlManager != null) 
		{
			mStripControlManager.SetBlockMode (this, IsBlockMode);
		}			
		
		mBlockChannelAssignment = IsBlockMode;
	}
	
	/** is this the first time activated */
	private boolean mFirstTime;
	public void StoreJavaSelectMode (eJavaSelectMode JavaSelectMode)
	{
		// On first activation only, the surface is put into single/block selection if it reports
		// any other mode. Later calls leave the mode as it is.
		if (mFirstTime)
		{
			mFirstTime = false;
			
			// switch to single/block selection, if we're not already
			if (JavaSelectMode != eJavaSelectMode.JAVA_SINGLE_BLOCK_SEL)
			{
				mStripControlManager.SetJavaSelectMode(this, eJavaSelectMode.JAVA_SINGLE_BLOCK_SEL);
			}
		}
	}
	
	public void StoreBlockMode (final boolean IsSelected)
	{
		// mFirstTime is copied now because StoreJavaSelectMode may clear it before the runnable
		// runs.
		final boolean fFirstTime = mFirstTime;
		
		if (IsSelected)
		{
			// The mode flag is set at once so strip presses before the Swing update already follow
			// the new mode. Only the display is deferred.
			mBlockChannelAssignment = true;
			
			SwingUtilities.invokeLater(new Runnable() 
			{
				// the selection is only reset the first time, if there is no user selection yet
				public void run () {
					// Of course, we may have been destroyed in that time!
					if (HaveWeBeenDestroyedYet()) return;
					// On first activation the prompt is reset only if no strip has been picked
					// yet, so an existing selection survives.
					if (fFirstTime && (mFromStripConfig == null)) ResetToFirstSelection();
					mSingleAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.OFF);
					mBlockAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.ON);			
					
					mChannelNameLabel.setVisible (false);
					mChannelColourLabel.setVisible (false);
					mEndChannelNumberPanel.setVisible(true);
					mIncompleteBlockAssignmentLabel.setVisible (true);
					mStartChannelNumberLabel.SetText (mBlockAssignmentNumberString);
					mChannelTitleLabel.SetText (mBlockChannelAssignmentTitle);}
			});
		}
		else
		{
			mBlockChannelAssignment = false;
			
			SwingUtilities.invokeLater(new Runnable() 
			{

				public void run () {
					// Of course, we may have been destroyed in that time!
					if (HaveWeBeenDestroyedYet()) return;	
					if (fFirstTime && (mFromStripConfig == null)) ResetToFirstSelection();
					mSingleAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.ON);
					mBlockAssignmentSwitch.SetSwitchState (cGUICompileTimeConst.eSwitchState.OFF);
					mEndChannelNumberPanel.setVisible(false);
					mIncompleteBlockAssignmentLabel.setVisible (false);
					mChannelNameLabel.setVisible (true);
					mChannelColourLabel.setVisible (true);
					mStartChannelNumberLabel.SetText (mSingleAssignmentNumberString);
					mChannelTitleLabel.SetText (mSingleChannelAssignmentTitle);}
			});
		}
	}
	
	private void SetApplyCancelEnabled(boolean Enable)
	{
		// Without strip setup permission the parent buttons are never touched, so they keep their
		// state.
		if (GetUserPermission (cUserProfile.eUserPermission.STRIP_SETUP))
		{
			mParent.SetApplyButtonEnabled(Enable);
			mParent.SetCancelButtonEnabled(Enable);
		}
	}
	
	/** 
	 * iTabbable methods
	 */
	
	/** Called before we are selected */
	public void BecomingSelected()
	{
		// start with Apply and Cancel disabled
		SetApplyCancelEnabled(false);
	}
	
	/** Called before we are deselected */
	public void BecomingDeSelected()
	{
		
	}
	
	/** asks this object whether it can change tab, asking to save unapplied changes first */
	public void CanChangeTab(int NewTabIndex)
	{
		mTabIndex = NewTabIndex;
		// The save prompt is shown only when both Apply and Cancel are enabled, that is when there
		// are unapplied local changes.
		if (mParent.GetCancelButtonEnabled() && mParent.GetApplyButtonEnabled())
		{
			DisplayThisMessage(mCanChangeTabPanel);			
		}
		else
		{
			mParent.ChangeTabIndex (mTabIndex);
		}
	}
	
	private void CanChangeTabAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			// Return flag 0 applies and then switches tab, and 1 discards and then switches. Any
			// other reply stays on this tab, and mTabIndex keeps the requested index until the
			// next request.
			case 0 :
				// apply
				ApplyButtonPressed();
				// and change the tab
				mParent.ChangeTabIndex (mTabIndex);
				break;
					
			case 1:
				// cancel
				CancelButtonPressed();
				// and change the tab
				mParent.ChangeTabIndex (mTabIndex);
				break;
			
		}
	}
	
}
