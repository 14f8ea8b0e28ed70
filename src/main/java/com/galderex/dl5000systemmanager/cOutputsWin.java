/*
 * Lets the user patch an audio source onto each output socket of a chosen mix rack unit, the
 * surface or an option port card, and keeps a set of network-linked switches in step with the
 * selected output. Each tab holds an iOutputWinTabPanel; its selection events reach
 * cOutputSelectedListener, which records the start and end in mSelectedRecord and copies the live
 * source into mAudioSourceRecord. The shared editor on the right (type combo, number fields, name
 * and warning labels, Apply and Cancel) is then refreshed from that record. Apply snapshots the
 * edit as a cOutputRange and writes it to a channel mapper later on the event queue. While the
 * window changes its own controls, mIgnoringEvents makes the combo and number listeners return
 * early.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultGeneralNumberDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.iMVCController;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cOutputAudioSourceIOCardDetails;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBoxTypeListCellRenderer;
import com.galderex.ilive.cStereoNumberDocumentContCDrv;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * One editor column serves whichever tab is selected, so every refresh path reads mCurrentPanel,
 * mBoxShowing and mSelectedRecord rather than a fixed panel. The tab panel arrays are indexed by
 * slave number and have two slots, so slave numbers must be 0 or 1.
 */
public class cOutputsWin extends cScreenModeWindowBase {
	// Warning texts
	private static final String CONTAINS_INSERTS = "Cannot Overwrite Insert(s)";
	private static final String UNAVAILABLE_FOR_SLAVE = "Unavailable for Slave Unit";
	
	/**
	 * Holds the selected start and end output numbers and the end minus the start, which every
	 * setter recomputes. For example, start 3 and end 7 give a range of 4. An end below the start
	 * gives a negative range, and callers treat any range of 0 or less as a single output.
	 */
	private static class cSelectedRecord {
		private int mOutputNumberRecord;
		private int mOutputEndRangeRecord;
		private int mOutputRangeRecord;
		
		public cSelectedRecord() {
			mOutputNumberRecord = 0;
			mOutputEndRangeRecord = 0;
			mOutputRangeRecord = 0;
		}
		
		/**
		 * Moves only the start and keeps the old end, so the range is recomputed against that end.
		 */
		public void SetOutput(int Output) {
			mOutputNumberRecord = Output;
			UpdateRange();
		}
		
		synchronized public void SetEnd(int Output) {
			mOutputEndRangeRecord = Output;
			UpdateRange();
		}
		
		synchronized public void SetStartEnd(int Start, int End) {
			mOutputNumberRecord = Start;
			mOutputEndRangeRecord = End;
			UpdateRange();
		}
		
		public int GetStart() {			
			return mOutputNumberRecord;			
		}
		
		public int GetEnd() {			
			return mOutputEndRangeRecord;			
		}
		
		public int GetRange() {			
			return mOutputRangeRecord;			
		}
		
		/**
		 * Called from every setter so that GetRange always matches the two stored ends.
		 */
		synchronized private void UpdateRange() {
			mOutputRangeRecord = mOutputEndRangeRecord - mOutputNumberRecord;				
		}		
	}
	
	/**
	 * Immutable snapshot of what Apply will write. ApplyButtonPressed builds it on the event
	 * thread and ApplyNewRangeSrc uses it later, so edits made in the meantime do not change a
	 * pending apply. CreateOutputRange may have trimmed mEnd to fit an FX block.
	 */
	private static class cOutputRange	{
		private final int mStart;
		private final int mEnd;
		private final cAudioSource.eSourceType mSourceType;
		private final int mChosenNumber;
		
		private cOutputRange(int Start, int End, cAudioSource.eSourceType SourceType, int ChosenNumber) {
			mStart = Start;
			mEnd = End;
			mSourceType = SourceType;
			mChosenNumber = ChosenNumber;
		}		
	}
	
	/**
	 * Each entry pairs the combo text with a channel strip type, used for channel counts and
	 * names, and a source type, used for numbering modes and the mapper calls. Entries whose strip
	 * type is null are not tied to a mix strip, and their channel counts come from the source type
	 * in GetActualAvailableChannels.
	 */
	private enum eOutputPatchChoice {
		POUT_UNUSED("Not Patched",cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL,cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL),
		POUT_MONO_GROUP("Mono Group",cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS),
		POUT_STEREO_GROUP("Stereo Group",cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS),
		POUT_MONO_AUX("Mono Aux",cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS),
		POUT_STEREO_AUX("Stereo Aux",cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS),
		POUT_MAIN("Main",cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,cAudioSource.eSourceType.SOURCE_MAIN_OUTS),
		POUT_MONO_MATRIX("Mono Matrix",cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS),
		POUT_STEREO_MATRIX("Stereo Matrix",cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS), 
		POUT_INPUT_SEND("Input - Direct Out",cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,cAudioSource.eSourceType.SOURCE_DIRECT_OUTS),
		POUT_PAFL("PAFL L/R",null,cAudioSource.eSourceType.SOURCE_UTILITY_OUTS),
		POUT_STAGEBOX_INPUTS("Mix Rack Inputs",null,cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS),
		POUT_BUS_OUTS("Bus Outs",null,cAudioSource.eSourceType.SOURCE_BUS_OUTS),
		POUT_MONO_WEDGE("Wedge Mono",cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL,cAudioSource.eSourceType.SOURCE_MONO_WEDGE),
		POUT_STEROE_WEDGE("Wedge Stereo",cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL,cAudioSource.eSourceType.SOURCE_STEREO_WEDGE),
		POUT_MONO_IEM("IEM Mono",cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL,cAudioSource.eSourceType.SOURCE_MONO_IEM),
		POUT_STEREO_IEM("IEM Stereo",cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL,cAudioSource.eSourceType.SOURCE_STEREO_IEM),		
		POUT_FX_RACK_OUTS("Rack FX",null,cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS),
		/**
		 * The two remote entries have empty descriptions because cOutputSourceComboItem.toString
		 * asks the selected unit's remote audio card for the port name instead.
		 */
		POUT_REMOTE_A("",null,cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS),
		POUT_REMOTE_B("",null,cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS),
		/**
		 * The insert-send entries are in neither ALL_CHOICES nor SLAVE_CHOICES. UpdateTypeCombo
		 * adds one to the combo only to show an output that is already patched that way, and then
		 * leaves the controls read-only.
		 */
		POUT_INPUT_INSERT_SEND("Input - Insert Send",cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS),
		POUT_MONO_GROUP_INSERT_SEND("Mono Grp Insert Send",cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,cAudioSource.eSourceType.SOURCE_MONO_GROUP_INSERT_SENDS),
		POUT_STEREO_GROUP_INSERT_SEND("Stereo Grp Insert Send",cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,cAudioSource.eSourceType.SOURCE_STEREO_GROUP_INSERT_SENDS),
		POUT_MONO_AUX_INSERT_SEND("Mono Aux Insert Send",cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,cAudioSource.eSourceType.SOURCE_MONO_AUX_INSERT_SENDS),
		POUT_STEREO_AUX_INSERT_SEND("Stereo Aux Insert Send",cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,cAudioSource.eSourceType.SOURCE_STEREO_AUX_INSERT_SENDS),
		POUT_MAIN_INSERT_SEND("Main Insert Send",cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,cAudioSource.eSourceType.SOURCE_MAIN_INSERT_SENDS),
		POUT_MONO_MATRIX_INSERT_SEND("Mono Mtx Insert Send",cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,cAudioSource.eSourceType.SOURCE_MONO_MATRIX_INSERT_SENDS),
		POUT_STEREO_MATRIX_INSERT_SEND("Stereo Mtx Insert Send",cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_INSERT_SENDS);		
		
		String Description;
		cMixConfigurationSettings.eChannelStripType mChannelStripType;
		cAudioSource.eSourceType mSourceType;
		
		/**
		 * Used by GetAllowedComboItems when mSelectedMixRack is 0. An EnumSet iterates in
		 * declaration order, so the combo lists these in enum order, not in the order written
		 * here.
		 */
		private static final Set<eOutputPatchChoice> ALL_CHOICES = EnumSet.of(
				POUT_UNUSED, POUT_MONO_GROUP, POUT_STEREO_GROUP, POUT_MONO_AUX, POUT_STEREO_AUX,
				POUT_MAIN, POUT_MONO_MATRIX, POUT_STEREO_MATRIX, POUT_INPUT_SEND,
				POUT_PAFL, POUT_STAGEBOX_INPUTS, POUT_BUS_OUTS, POUT_FX_RACK_OUTS,
				POUT_MONO_WEDGE, POUT_STEROE_WEDGE, POUT_MONO_IEM, POUT_STEREO_IEM,
				POUT_REMOTE_A, POUT_REMOTE_B);
		
		/**
		 * Offered for any unit other than 0; IsInvalidForSlave also tests a choice against this
		 * set to pick the slave warning.
		 */
		private static final Set<eOutputPatchChoice> SLAVE_CHOICES = EnumSet.of(
				POUT_UNUSED, POUT_INPUT_SEND, POUT_STAGEBOX_INPUTS, POUT_REMOTE_A, POUT_REMOTE_B);
		
		eOutputPatchChoice(String Desc, cMixConfigurationSettings.eChannelStripType ChannelStripType, cAudioSource.eSourceType Src) {
			Description = Desc;
			mChannelStripType = ChannelStripType;
			mSourceType = Src;
		}
				
		public String toString()	{
			return Description;
		}
	}
	
	/**
	 * Combo entry wrapping one patch choice. equals compares only the choice, so the fresh
	 * wrappers built by GetAllowedComboItems and UpdateTypeCombo match items already in the combo,
	 * for example in Vector.contains and in the duplicate check.
	 */
	private class cOutputSourceComboItem {
		public eOutputPatchChoice mOutputPatchChoice;
		
		public cOutputSourceComboItem(eOutputPatchChoice Choice) {
			mOutputPatchChoice = Choice;
		}
		
		/**
		 * The remote port labels are read from mSelectedStageBoxDiscoveryObject each time the item
		 * is rendered, so they follow the unit now chosen in the selector.
		 */
		public String toString()	{
			if(mOutputPatchChoice == eOutputPatchChoice.POUT_REMOTE_A)
				return mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetCardName(cOptionCardIdentity.eOCType.OCA);
			else if(mOutputPatchChoice == eOutputPatchChoice.POUT_REMOTE_B)
				return mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetCardName(cOptionCardIdentity.eOCType.OCB);				
			return mOutputPatchChoice.toString();
		}
		
		public boolean equals(Object obj) {
			if(this == obj)
				return true;
			
			if(obj instanceof cOutputSourceComboItem)
				if(((cOutputSourceComboItem)obj).mOutputPatchChoice == mOutputPatchChoice)
					return true;
			return false;
		}
	};
	
	/**
	 * eBoxShowing decides which mapper getter and setter GetSource, GetCardDetails,
	 * ApplyNewRangeSrc and CheckRangeMatchesCurrentConfig use, and which polarity base parameter
	 * is chosen. eAssignState switches between editing one output and editing a range.
	 */
	public static enum eBoxShowing {SURFACE,STAGEBOX,OPTION_PORT_A,OPTION_PORT_B};
	public static enum eAssignState {SINGLE_ASSIGN,BLOCK_ASSIGN};
		
	/**
	 * Mix rack panels, one per slave number; a slot stays null when CreateStageBoxPanel returns
	 * null for that unit's box type.
	 */
	private cXLRPanel[] mStageBoxPanels = new cXLRPanel[2];
			
	private eAssignState mAssignState = eAssignState.SINGLE_ASSIGN;		// Current mode
	
	// Graphical elements
	private eBoxShowing mBoxShowing;				// Which box is currently displayed
	private cFontManager mFontManager;
	
	private cJPanelImageBorder mTopBarPanel;
	private cJPanelImageBorder mMainPanel;
	private cJPanelImageBorder mSingelOrRangePanel;
	private cJPanelImageBorder mChoiceOuterPanel;
	private cJPanelImageBorder mPolaritySectionPanel;
	private JPanel mSingleAssignmentPanel;
	private JPanel mBlockAssignmentPanel;
	private cJLEDLatchingSwitch mSingleAssignmentSwitch;
	private cJLEDLatchingSwitch mBlockAssignmentSwitch;
	private cJLabel mSingleAssignmentLabel;
	private cJLabel mBlockAssignmentLabel;
	
	/**
	 * mCurrentPanel is the selected tab's panel and is set only by TabChanged; before the first
	 * TabChanged it is null, which the unlink methods check for. mBlankPanel is replaced on every
	 * LayoutTabs that finds no tabs.
	 */
	private iOutputWinTabPanel mSurfacePanel;
	private iOutputWinTabPanel[] mPortAPanels = new iOutputWinTabPanel[2];
	private iOutputWinTabPanel[] mPortBPanels = new iOutputWinTabPanel[2];
	private iOutputWinTabPanel mBlankPanel;
	private iOutputWinTabPanel mCurrentPanel;
		
	private JPanel mChoicePanel;
	private cJLabel mChoiceXLRLabel;
	private JPanel mTypePanel;
	private cJComboBox mTypeComboBox;
	private cJLabel mTypeLabel;
	private JPanel mChannelNumberPanel;
	private cJLabel mChannelNumberLabel;
	private cJGeneralNumberTextField mChannelNumberTextField;
	private JPanel mChannelEndNumberPanel;
	private cJLabel mChannelEndNumberLabel;
	private cJGeneralNumberTextField mChannelEndNumberTextField;
	private cJLabel mNameLabel;
	private cJLabel mFXUnitOutputLabel;
	private cJFXUnitExpandedIOTextField mFXUnitOutputTextField;
	private JPanel mFXUnitOutputPanel;
	private cJLabel mFXUnitOutputEndLabel;
	private cJFXUnitExpandedIOTextField mFXUnitOutputEndTextField;
	private JPanel mFXUnitOutputEndPanel;
	private JLabel mOutOfRangeCross;
	private JPanel mOutOfRangeCrossSpacerPanel;
	private cJButton mApply;
	private cJButton mCancel;
					
	/**
	 * Bound to a network parameter by a link command; mCurrentlyLinkedPolarity and
	 * mCurrentlyLinkedPolarityParam hold the bound source, and a parameter of -1 with a null path
	 * means nothing is bound.
	 */
	private cJLEDLatchingSwitch mPolarityInvertSwitch;		// Polarity invert control for all outputs
	private JPanel mPolarityInvertPanel;
	private cJLabel mPolarityInvertLabel;
	private int mCurrentlyLinkedPolarityParam;
	private String mCurrentlyLinkedPolarity;
	
	private JPanel mAviomHearbusPowerPanel;
	private cJLEDLatchingSwitch mPortBStereoLinkSwitch;
	private JPanel mPortBStereoLinkPanel;
	private cJLabel mPortBStereoLinkLabel;
	/**
	 * Set together by CreatePortBStereoLinkAssignment; a null name means no port B link is held,
	 * and the parameter is -1 after removal.
	 */
	private String mPortBStereoLinkNetObjectName;
	private int mPortBStereoLinkParameter;
	private cJLEDLatchingSwitch mAviomStereoLinkSwitch;
	private JPanel mAviomSwitchPanel;
	private cJLabel mAviomSwitchLabel;
	/**
	 * A null name means no link is held for that switch; these are set and cleared together by the
	 * Create and Remove assignment methods below.
	 */
	private String mCurrentlyLinkedAviom;
	private int mCurrentlyLinkedAviomParameter;
	private cJLEDLatchingSwitch mHearbusPowerSwitch;
	private JPanel mHearbusPowerPanel;
	private cJLabel mHearbusPowerLabel;
	private String mCurrentlyLinkedHearbus;
	
	// Internal role and active locations
	private int mSelectedMixRack;
	/**
	 * Unit chosen in the selector; LayoutTabs changes it together with mSelectedMixRack and the
	 * mapper it listens to.
	 */
	private cStageBoxDiscoveryObject mSelectedStageBoxDiscoveryObject;
	/**
	 * Follows the selected unit and carries the source-change listeners.
	 * mMasterChannelMapperDiscovery never changes after construction and is used for surface
	 * outputs.
	 */
	private cChannelMapperDiscovery mSelectedChannelMapperDiscovery;	
	private cChannelMapperDiscovery mMasterChannelMapperDiscovery;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;	
	
	// Listeners
	private cSlaveUnitListener mSlaveUnitListener;
	private cOutputSourceChangedListener mOutputSourceChangedListener;
	private cMixerConfigChangedListener mMixConfigChangedListener;
	private cNameChangeListener mNameChangeListener;
	private cTypeComboListener mTypeComboListener;		
	private cTabListener mTabListener;
	
	private boolean mStereoAssign = false;
	private cOutputSelectedListener mOutputSelectionListener;
	
	private cAudioSource mAudioSourceRecord;					// Stores a record of the output to jump back to if cancel is pressed
	private cSelectedRecord mSelectedRecord = new cSelectedRecord();
	private cIcons mIcons;
	private cJLabel mWarningLabel;
	/**
	 * True while the window itself is changing the combo or number fields; cTypeComboListener and
	 * cChannelNumberListener return at once when it is set. Every place that sets it clears it in
	 * a finally block.
	 */
	private boolean mIgnoringEvents;
	/**
	 * Set when an end event gives a positive range; while true, UpdateChannelName leaves the name
	 * label unchanged because a range has no single name.
	 */
	private boolean mRangeSelected = false;
	private cJLabel mTitleLabel;
	private cJTabbedPane mOutputTabbedPane;
	private cJComboBox mStageBoxSelector;
	private ActionListener mStageBoxSelectionChangeListener;
	private cExpanderAddRemoveListener mExpanderStatusListener;

	
	// Constructors
	public cOutputsWin(cDL5000SystemManager DL5000SystemManager) {
		// The order matters. mOutputSelectionListener must exist before CreateSubComponents,
		// because building the tab panels registers it on each of them. CreateSubComponents
		// already lays out the tabs once, while the other listener fields are still null. The
		// listeners are created and installed afterwards, then the combo is filled and
		// RepopulateMixRackCombo lays out the tabs again, this time with the tab listener
		// attached.
		super(new GridBagLayout(), DL5000SystemManager);		
		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mFontManager = mLiveManager.GetFontManager();
		mIcons = mImageManager.mIcons;
		mSelectedMixRack = 0;
		// Ensure polarity unlinked to start with
		mCurrentlyLinkedPolarityParam = -1;
		
		mSelectedStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		// Cache the current values
		mSelectedChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscoveryManager().GetMasterChannelMapperDiscovery();
		mMasterChannelMapperDiscovery =	mSelectedChannelMapperDiscovery;
		mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
		mOutputSelectionListener = new cOutputSelectedListener();

		CreateSubComponents();
		LayoutPanelFromCurrentSettings(DL5000SystemManager);	// Lay out the screen
		mSlaveUnitListener = new cSlaveUnitListener();
		mExpanderStatusListener = new cExpanderAddRemoveListener();
		mOutputSourceChangedListener = new cOutputSourceChangedListener();
		mMixConfigChangedListener = new cMixerConfigChangedListener();
		mNameChangeListener = new cNameChangeListener();
				
		// Hides the editor until a selection exists; the TabChanged run inside
		// RepopulateMixRackCombo decides again from the selected panel.
		ShowChoices(false);						// Don't display the choices				
		mIgnoringEvents = false;
		InstallListeners();
		InstallVariableListeners();	// Install any variable listeners		
		
		PopulateSourceCombo();
		RepopulateMixRackCombo();
	}
	
	@Override
	public void DisconnectThisController(iMVCController Controller)	{
		super.DisconnectThisController(Controller);

		if(Controller == mTypeComboBox || Controller == mStageBoxSelector)
			ForceCurrentScollerToBeConnected();		
	}
	
	private void CreateSubComponents()	{
		CreateBackgroundImagePanelLayer();
		CreateTitlePanelComponents();
		CreateMainPanelComponents();
		DoLayout();
	}
	
	/**
	 * Assumes an item is selected; an empty combo makes the cast yield null and the field access
	 * throw a NullPointerException.
	 */
	private eOutputPatchChoice GetComboEnumChoice()	{
		return ((cOutputSourceComboItem)mTypeComboBox.getSelectedItem()).mOutputPatchChoice;		
	}
	
	/**
	 * Linear search over the combo items; if no item holds that choice, the selection is left as
	 * it was.
	 */
	private void SetComboEnumChoice(eOutputPatchChoice Choice)	{
		cOutputSourceComboItem Item;
		
		for(int i = 0;i < mTypeComboBox.getItemCount();i++)	{
			Item = (cOutputSourceComboItem)mTypeComboBox.getItemAt(i);
			if(Item.mOutputPatchChoice == Choice)	{
				mTypeComboBox.setSelectedIndex(i);
				break;
			}
		}		
	}
	
	@Override
	public void AboutToShowWindow()	{
		super.AboutToShowWindow();
		ForceCurrentScollerToBeConnected();
		((iOutputWinTabPanel)mOutputTabbedPane.GetSelectedContent()).SelectCurrent();		
	}
	
	/**
	 * The right-hand column gets the width left beside the 513-pixel main panel: 790 - 513 - 5 =
	 * 272. Its choice panel height is the dark grey panel height minus two 5-pixel gaps and the
	 * two 75-pixel sections above and below it.
	 */
	private void CreateBackgroundImagePanelLayer()	{
		Dimension MainDim = new Dimension(513,cIdentity.MAX_DARK_GREY_PANEL_SIZE.height);
		int Width = 790 - MainDim.width - 5;
		
		Dimension SingelOrRangeDimension = new Dimension(Width,75);
		Dimension PolaritySectionDimension = new Dimension(Width,SingelOrRangeDimension.height);
		Dimension SingleChoiceDimension = new Dimension(Width,cIdentity.MAX_DARK_GREY_PANEL_SIZE.height -5 - 5 - SingelOrRangeDimension.height - PolaritySectionDimension.height);
		
		mTopBarPanel = new cJPanelImageBorder(null,mBorderRepository.mWhiteTitleBarBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.WHITE_TITLE_BAR_INNER_COLOR,cIdentity.TITLE_PANEL_SIZE);
		mMainPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,MainDim);
		mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel,BoxLayout.X_AXIS));		
		mSingelOrRangePanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,SingelOrRangeDimension);
		mChoiceOuterPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,SingleChoiceDimension);
		mPolaritySectionPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,PolaritySectionDimension);
				
		mChoicePanel = new JPanel();
		mChoicePanel.setLayout(new BoxLayout(mChoicePanel,BoxLayout.Y_AXIS));
		mChoicePanel.setOpaque(false);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		// A bottom inset of -4 lets the choice panel run 4 pixels past the bottom of its cell
		// inside the bordered panel.
		GBConst.insets = new Insets(0,0,-4,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mChoiceOuterPanel.add(mChoicePanel,GBConst);
	}
	
	/**
	 * Row 0 holds the title bar across both columns. The tabbed main panel spans rows 1 to 3 of
	 * column 0, and column 1 stacks the Single/Range, choice and polarity sections.
	 */
	private void DoLayout()	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4,0,5,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add(mTopBarPanel,GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 3;
		GBConst.fill = GridBagConstraints.NONE;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add(mMainPanel,GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,5,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add(mSingelOrRangePanel,GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,5,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add(mChoiceOuterPanel,GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add(mPolaritySectionPanel,GBConst);
	}
		
	/**
	 * The selector starts empty and is filled by RepopulateMixRackCombo. Its action listener
	 * rebuilds the tabs each time the choice changes.
	 */
	private void CreateTitlePanelComponents()	{
		mTitleLabel = new cJLabel("OUTPUTS",cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,mFontManager);
		mTitleLabel.setOpaque(false);
		mStageBoxSelector = new cJComboBox(this, new cStageBoxDiscoveryObject[0], cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, "OutputsWin MultiBox Combo", mFontManager, mTraceManager);
		mStageBoxSelector.SetRigidSize(90, 25);
		mStageBoxSelector.setRenderer(new cStageBoxDiscoveryObjectBoxTypeListCellRenderer(mFontManager, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE));

		mStageBoxSelectionChangeListener = new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				LayoutTabs();
			}
		};
		
		mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
	}
	
	// Method to recreate the tabs at GUI level
	private void LayoutTabs() {
		// Do we need to create a new channel mapper view
		cStageBoxDiscoveryObject StageBox;
		Object SelectedStageBox = mStageBoxSelector.getSelectedItem();
		
		// Anything other than a unit object, such as the "Unavailable" string or no selection,
		// falls back to the local unit.
		if(SelectedStageBox instanceof cStageBoxDiscoveryObject) {
			StageBox = (cStageBoxDiscoveryObject)SelectedStageBox;
		} else {
			// Default to local stage box if this happens
			StageBox = mLiveManager.GetStageBoxDiscoveryObject();
		}
		
		if(mSelectedStageBoxDiscoveryObject != StageBox) {
			mSelectedStageBoxDiscoveryObject = StageBox;
			mSelectedMixRack = mSelectedStageBoxDiscoveryObject.GetSlaveNumber();
		
			((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetSlaveNumberForIPs(mSelectedMixRack);
			((cStereoNumberDocumentContCDrv)mChannelEndNumberTextField.getDocument()).SetSlaveNumberForIPs(mSelectedMixRack);
			
			// The listeners must come off the old mapper before the field is reassigned, or they
			// would stay registered there and keep firing for the wrong unit.
			RemoveVariableListeners();
			mSelectedChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(mSelectedMixRack);
			InstallVariableListeners();
		}
		// The tab listener is detached so that removeAll and each addTab do not run TabChanged
		// over and over; it is re-added and TabChanged is called once at the end.
		mOutputTabbedPane.removeChangeListener(mTabListener);
		mOutputTabbedPane.removeAll();
	
		for(int i = 0;i < mStageBoxPanels.length;i++) {
			if(mStageBoxPanels[i] != null) {
				if(mStageBoxPanels[i].GetDiscoveryObject() == mSelectedStageBoxDiscoveryObject) {
					mOutputTabbedPane.addTab(mStageBoxPanels[i].GetDiscoveryObject().GetUnitName(),mStageBoxPanels[i].AsPanel());
				}
			}
		}

		if(mLiveManager.GetOptionCardManager().IsSurfaceAudioLinkPresent()) {
			if(mSelectedMixRack == 0) {
				mOutputTabbedPane.addTab(mSurfacePanel.GetDiscoveryObject().GetUnitName(),mSurfacePanel.AsPanel());
			}
		}
		
		for(int i = 0;i < mPortAPanels.length;i++) {
			if(mPortAPanels[i] != null) {
				if(mPortAPanels[i].GetDiscoveryObject() == mSelectedStageBoxDiscoveryObject) {
					// Port A is also shown when the option card manager reports the surface linked
					// to RAB2 port B, even if the card does not report its outputs as
					// configurable.
					if(mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().IsOutputConfigurable(cOptionCardIdentity.eOCType.OCA) || mLiveManager.GetOptionCardManager().IsAceLinkedSurfaceRAB2PortB()) {
						String Title = mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetCardName(cOptionCardIdentity.eOCType.OCA);
						mOutputTabbedPane.addTab(Title,mPortAPanels[i].AsPanel());
					}
				}
			}
		}
		
		for(int i = 0;i < mPortBPanels.length;i++) {
			if(mPortBPanels[i] != null) {
				if(mPortBPanels[i].GetDiscoveryObject() == mSelectedStageBoxDiscoveryObject) {
					if(mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().IsOutputConfigurable(cOptionCardIdentity.eOCType.OCB)) {
						String Title = mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetCardName(cOptionCardIdentity.eOCType.OCB);
						mOutputTabbedPane.addTab(Title,mPortBPanels[i].AsPanel());
					}
				}
			}
		}
			
		// Handle the case where there are no outputs to be shown
		if(mOutputTabbedPane.getTabCount() <= 0) {
			// The blank panel reports no box type, a selection of -1 and no cards fitted, so
			// TabChanged hides the editor for it.
			mBlankPanel = new cBlankOutputsWinPanel();
			mOutputTabbedPane.addTab("No Outputs",mBlankPanel.AsPanel());
		}
		// Reset the listener.
		
		mOutputTabbedPane.addChangeListener(mTabListener);
		TabChanged();
	}
	/**
	 * Builds every editor control once, wires the channel number listener and the Apply and Cancel
	 * handlers, lays out single mode, then builds the mix rack, surface and remote panels before
	 * the first LayoutTabs.
	 */
	private void CreateMainPanelComponents()	{		
		mBlockAssignmentPanel = new JPanel();
		mSingleAssignmentPanel = new JPanel();
		mSingleAssignmentLabel = new cJLabel("Single",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mBlockAssignmentLabel = new cJLabel("Range",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mSingleAssignmentSwitch = new cJLEDLatchingSwitch(mAHNet,"OutputsWin Single Switch",mImageManager.mSwitchImages.mLightGreyLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,mTraceManager);
		mBlockAssignmentSwitch = new cJLEDLatchingSwitch(mAHNet,"OutputsWin Block Switch",mImageManager.mSwitchImages.mLightGreyLEDSwitch,true,cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,mTraceManager);
		
		AssembleLabeledComponentPanel(mSingleAssignmentPanel,mSingleAssignmentLabel,mSingleAssignmentSwitch);
		AssembleLabeledComponentPanel(mBlockAssignmentPanel,mBlockAssignmentLabel,mBlockAssignmentSwitch);

		// Add mouse listeners for both switches
		mSingleAssignmentSwitch.addMouseListener(new cSingleBlockButtonListener());
		mBlockAssignmentSwitch.addMouseListener(new cSingleBlockButtonListener());
		
		// Initial switch states match mAssignState, which starts as SINGLE_ASSIGN.
		mSingleAssignmentSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
		mBlockAssignmentSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		
		// Create the type combo
		mTypePanel = new JPanel();
		mTypeLabel = new cJLabel("Select Output Source",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);		
		// The combo starts with a single null placeholder; PopulateSourceCombo replaces it with
		// real choices.
		Object[] BlankChoice = new Object[1];
		mTypeComboBox = new cJComboBox(this,BlankChoice,cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,mAHNet,"OutputsWin TypeComboBox",mFontManager,mTraceManager);
		AssembleLabeledComponentPanel(mTypePanel,mTypeLabel,mTypeComboBox);
		mTypeComboBox.SetRigidSize(200,28);	
		mTypeComboBox.setSelectedIndex(0);	
				
		// Create the channel number documents while the message poll is locked
		cStereoNumberDocumentContCDrv StereoNumDoc;
		cStereoNumberDocumentContCDrv StereoNumDocEnd;
		// Both number documents are built while the registry router's message poll is locked, and
		// the finally block releases the lock even if a constructor throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try {
			StereoNumDoc = new cStereoNumberDocumentContCDrv(mLiveManager,"OutputsWin TextField NetObject",0,2,mTraceManager);
			StereoNumDocEnd = new cStereoNumberDocumentContCDrv(mLiveManager,"OutputsWin End TextField NetObject",0,2,mTraceManager);
		} finally {
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		StereoNumDoc.setValue(StereoNumDoc.GetControllerRangeLower());
		
		mChannelNumberPanel = new JPanel();
		mChannelNumberLabel = new cJLabel("Channel Number",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mChannelNumberTextField = new cJGeneralNumberTextField("",StereoNumDoc,mFontManager);
		mChannelNumberTextField.SetRigidSize(76,45);
		AssembleLabeledComponentPanel(mChannelNumberPanel,mChannelNumberLabel,mChannelNumberTextField);
				
		// End field.
		StereoNumDocEnd.setValue(StereoNumDocEnd.GetControllerRangeLower());
		mChannelEndNumberPanel = new JPanel();
		mChannelEndNumberLabel = new cJLabel("End Channel",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mChannelEndNumberTextField = new cJGeneralNumberTextField("",StereoNumDocEnd,mFontManager);
		mChannelEndNumberTextField.setBorder(null);
		mChannelEndNumberTextField.SetRigidSize(76,45);
		AssembleLabeledComponentPanel(mChannelEndNumberPanel,mChannelEndNumberLabel,mChannelEndNumberTextField);

		// Add change listener
		cChannelNumberListener ChannelNumberListener = new cChannelNumberListener();
		((cDefaultGeneralNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).addChangeListener(ChannelNumberListener);
				
		((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetInputConfigurationSettings(mSelectedStageBoxDiscoveryObject.GetInputConfiguration());
		((cStereoNumberDocumentContCDrv)mChannelEndNumberTextField.getDocument()).SetInputConfigurationSettings(mSelectedStageBoxDiscoveryObject.GetInputConfiguration());
		((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetMixerConfigurationSettings(mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration());
		((cStereoNumberDocumentContCDrv)mChannelEndNumberTextField.getDocument()).SetMixerConfigurationSettings(mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration());
		
		// FX return is custom(ish) panel - Start
		mFXUnitOutputPanel = new JPanel();
		mFXUnitOutputLabel = new cJLabel("FX Unit Output",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mFXUnitOutputTextField = new cJFXUnitExpandedIOTextField(mLiveManager,"OutputsWin FX Unit Output TextField",false,false,mFontManager);
		AssembleLabeledComponentPanel(mFXUnitOutputPanel,mFXUnitOutputLabel,mFXUnitOutputTextField);
		
		// FX return is custom(ish) panel - End
		mFXUnitOutputEndPanel = new JPanel();
		mFXUnitOutputEndLabel = new cJLabel("End FX Output",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mFXUnitOutputEndTextField = new cJFXUnitExpandedIOTextField(mLiveManager,"OutputsWin FX Unit Output End TextField",false,false,mFontManager);
		AssembleLabeledComponentPanel(mFXUnitOutputEndPanel,mFXUnitOutputEndLabel,mFXUnitOutputEndTextField);
					
		mFXUnitOutputEndTextField.setBorder(null);
		mFXUnitOutputTextField.AddChangeListener(ChannelNumberListener);
				
		// Choice name label. The description of the type of capture channel. No sub panel needed.
		mChoiceXLRLabel = new cJLabel("",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);
		mNameLabel = new cJLabel("",SwingConstants.LEFT,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mNameLabel.setAlignmentX(0.5f);
		mNameLabel.setMinimumSize(new Dimension(100,42));

		mWarningLabel = new cJLabel(" ",SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mWarningLabel.setAlignmentX(0.5f);
								
		// Out of range cross
		mOutOfRangeCross = new JLabel(mIcons.mTransparentRedCross);
		mOutOfRangeCrossSpacerPanel = new JPanel();
		mOutOfRangeCrossSpacerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		cUtilityMethods.SetRigidSize(mOutOfRangeCrossSpacerPanel,mIcons.mTransparentRedCross.getIconWidth(),mIcons.mTransparentRedCross.getIconHeight());
		
		//Apply button.
		mOutOfRangeCross.setVisible(false);
		mApply = new cJButton("Apply",mImageManager.mDL5000ButtonImages.mTickedApply,mFontManager);
		mApply.addActionListener(new cOutputButtonListener());
		mApply.setEnabled(false);
			
		// Cancel button. Styled differently.
		mCancel = new cJButton("Cancel",mImageManager.mDL5000ButtonImages.mCrossedCancel,mFontManager);
		mCancel.addActionListener(new cOutputButtonListener());
		mCancel.setEnabled(false);
		
		mApply.setAlignmentX(0.5f);		// This sets both buttons to be centered properly
		mCancel.setAlignmentX(0.5f);
		
		// Create the polarity invert swtich
		mPolarityInvertSwitch = new cJLEDLatchingSwitch(mAHNet,"Polarity Invert Swith",mImageManager.mSwitchImages.mDarkGreyLEDSwitch,true,false,cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED, mTraceManager);
		mPolarityInvertPanel = new JPanel();
		mPolarityInvertLabel = new cJLabel("Polarity Invert",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		AssembleLabeledComponentPanel(mPolarityInvertPanel,mPolarityInvertLabel,mPolarityInvertSwitch);
		mPolarityInvertSwitch.putClientProperty("Mouse Redirecton Enabled",false);	// Block the click the subpanel
		
		// Stereo linking for remote B if fitted
		mPortBStereoLinkPanel = new JPanel();
		mPortBStereoLinkLabel = new cJLabel("Port B Stereo Link",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mPortBStereoLinkSwitch = new cJLEDLatchingSwitch(mAHNet,"Outputs Win Port B Stereo Link Switch",mImageManager.mSwitchImages.mLightGreyLEDSwitch,true,false,cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleLabeledComponentPanel(mPortBStereoLinkPanel,mPortBStereoLinkLabel,mPortBStereoLinkSwitch);
		
		// Aviom Stereo link.
		mAviomSwitchPanel = new JPanel();
		mAviomSwitchLabel = new cJLabel("Aviom Stereo Link",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mAviomStereoLinkSwitch = new cJLEDLatchingSwitch(mAHNet,"OutputsWin Aviom Switch",mImageManager.mSwitchImages.mLightGreyLEDSwitch,true,false,cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleLabeledComponentPanel(mAviomSwitchPanel,mAviomSwitchLabel,mAviomStereoLinkSwitch);
		
		// Hearbus power.
		mHearbusPowerPanel = new JPanel();
		mHearbusPowerLabel = new cJLabel("Hearbus Power",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mHearbusPowerSwitch = new cJLEDLatchingSwitch(mAHNet,"OutputsWin Hearbus Switch",mImageManager.mSwitchImages.mLightGreyLEDSwitch,true,false,cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
		AssembleLabeledComponentPanel(mHearbusPowerPanel,mHearbusPowerLabel,mHearbusPowerSwitch);
		
		// Panel to hold the link and power controls
		mAviomHearbusPowerPanel = new JPanel(new GridBagLayout());
		mAviomHearbusPowerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(mAviomHearbusPowerPanel,256,58);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		
		// The port B stereo link panel and the other stereo link panel share grid cell 0;
		// UpdateMultiOutputStates sets which of them is visible.
		mAviomHearbusPowerPanel.add(mAviomSwitchPanel,GBConst);
		mAviomHearbusPowerPanel.add(mPortBStereoLinkPanel,GBConst);
		
		GBConst.gridx += 1;
		mAviomHearbusPowerPanel.add(mHearbusPowerPanel,GBConst);
		
		// Single/Range Panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSingelOrRangePanel.add(mSingleAssignmentPanel,GBConst);

		GBConst.gridx += 1;
		mSingelOrRangePanel.add(mBlockAssignmentPanel,GBConst);
		
		// Single mode is the starting layout, matching mAssignState.
		LayoutChoicesPanelSingleMode();				
		
		mOutputTabbedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.SLIGHTLY_SMALLER_THAN_MEDIUM,mFontManager,125);
		BuildStageBoxPanels();
		
		if(mLiveManager.GetOptionCardManager().IsSurfaceAudioLinkPresent())	{
			// Lite surfaces get a different surface panel class; either one is added as a child
			// window and a user control listener.
			if(mDL5000DiscoveryObject.GetDRBoxType().IsLite()) {
				mSurfacePanel = new cXLRPaneliLite(this,mLiveManager,mDL5000DiscoveryObject);
			} else {
				mSurfacePanel = new cXLRPanelSurface(this,mLiveManager,mDL5000DiscoveryObject);				
			}
			this.AddChildcWindowBase((cWindowBase)mSurfacePanel);
			this.AddUserControlListener(mSurfacePanel);
		}	
		
		BuildRemotePanels();
		
		LayoutTabs();
	}
	
	/**
	 * Creates a mix rack panel for each discovered unit in the slot for its slave number. Filled
	 * slots are left as they are, so calling this again after a slave joins only creates the
	 * missing panels. A null result from CreateStageBoxPanel leaves the slot empty and registers
	 * nothing.
	 */
	private void BuildStageBoxPanels()	{
		Iterator<cStageBoxDiscoveryObject> It = mLiveManager.GetStageBoxDiscoveryObjects();
		int SB = 0;
		
		while(It.hasNext())	{
			cStageBoxDiscoveryObject SBDisc = It.next();
			SB = SBDisc.GetSlaveNumber();
			
			if(mStageBoxPanels[SB] == null)	{
				mStageBoxPanels[SB] = CreateStageBoxPanel(SBDisc);
				if(mStageBoxPanels[SB] != null)	{
					this.AddChildcWindowBase(mStageBoxPanels[SB]);
					this.AddUserControlListener(mStageBoxPanels[SB]);
					mStageBoxPanels[SB].AddOutputChangeListener(mOutputSelectionListener);
				}
			} else {
				mTraceManager.Trace("Attempt to create an outputs panel for a MixRack that exists already");
				mTraceManager.Trace("Not neccessarily and error");
			}
		}	
	}
	
	/**
	 * Creates port A and port B panels for each unit whose slots are empty; an unsupported card
	 * type gives null and no tab. Afterwards every remote panel that exists gets the current
	 * assign mode, so newly built panels match the window's Single or Range state.
	 */
	private void BuildRemotePanels() {
		Iterator<cStageBoxDiscoveryObject> It = mLiveManager.GetStageBoxDiscoveryObjects();
		int SB = 0;
				
		while(It.hasNext())	{			
			cStageBoxDiscoveryObject SBDisc = It.next();
			SB = SBDisc.GetSlaveNumber();
			
			if(mPortAPanels[SB] == null)	{
				mPortAPanels[SB] = CreateRemoteAudioPanel(SBDisc,cOptionCardIdentity.eOCType.OCA,SB);
				if(mPortAPanels[SB] != null)	{
					mPortAPanels[SB].AddOutputChangeListener(mOutputSelectionListener);										
					this.AddChildcWindowBase((cWindowBase)mPortAPanels[SB]);					
				}				
			} else	{
				mTraceManager.Trace("Attempt to create an outputs panel for a MixRack that exists already");
			}
			
			if(mPortBPanels[SB] == null) {
				mPortBPanels[SB] = CreateRemoteAudioPanel(SBDisc,cOptionCardIdentity.eOCType.OCB,SB);
				if(mPortBPanels[SB] != null)	{
					mPortBPanels[SB].AddOutputChangeListener(mOutputSelectionListener);
					this.AddChildcWindowBase((cWindowBase)mPortBPanels[SB]);					
				}				
			} else {
				mTraceManager.Trace("Attempt to create an outputs panel for a MixRack that exists already");
			}
		}
		for(int i = 0;i < mPortAPanels.length;i++) {
			if(mPortAPanels[i] != null) {
				mPortAPanels[i].ModeChange(mAssignState);
			}
			if(mPortBPanels[i] != null) {
				mPortBPanels[i].ModeChange(mAssignState);
			}
		}
	}
	
	/**
	 * Lite box types get the iDR48 panel, the IDR0 type gets no panel (null), and every other type
	 * gets the standard mix rack panel.
	 */
	private cXLRPanel CreateStageBoxPanel(cStageBoxDiscoveryObject StageBoxDiscovery) {
		if(StageBoxDiscovery.GetDRBoxType().IsLite()) {
			return new cXLRPaneliDR48(this,mLiveManager,StageBoxDiscovery);
		} else if(StageBoxDiscovery.GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT) {
			return new cXLRPanelStageBox(this,mLiveManager,StageBoxDiscovery);
		} else {
			return null;
		}		
	}
	
	/**
	 * Chooses the panel class from the card fitted in the given port. The name is built from the
	 * port's mName and the one-based slave number, so slave 0 gives "Panel 1". An ACE card on port
	 * B of a non-slave unit with either expander present gets the expander panel, otherwise the
	 * generic card panel. Card types not listed return null.
	 */
	private iOutputWinTabPanel CreateRemoteAudioPanel(cStageBoxDiscoveryObject StageBoxDiscoveryObject,cOptionCardIdentity.eOCType OCType, int SlaveNumber) {
		iOutputWinTabPanel OptionPanel = null;
				
		// Need to choose a different panel class depending on what option card is fitted
		String Name = String.format("ES%s Panel %d",OCType.mName,SlaveNumber + 1);
		cOptionCardIdentity.eOptionCard CardType;
		
		if(OCType == cOptionCardIdentity.eOCType.OCA) {
			CardType = StageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().mOptionCardA;
		} else {
			CardType = StageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().mOptionCardB;
		}
		
		switch(CardType) {
		case ETHERSOUND:
		case UMAN:
		case DANTE:
		case ROCKNET:
		case WAVES:
			OptionPanel = new cESPanel(mLiveManager,StageBoxDiscoveryObject,Name,OCType);
			break;
		case MINI_MULTI_OUT:
			OptionPanel = new cMiniMultiOCPanel(mLiveManager,StageBoxDiscoveryObject,this,Name,OCType);
			break;
		case MADI:
			OptionPanel = new cMADIOutputPanel(this,mLiveManager,StageBoxDiscoveryObject,Name,OCType);
			break;
		case ACE:
			if(OCType == cOptionCardIdentity.eOCType.OCB && !StageBoxDiscoveryObject.GetSlaveStageBox() && (mLiveManager.HasExpander1() || mLiveManager.HasExpander2())) {
			    OptionPanel = new cXDR16Panel(mLiveManager,StageBoxDiscoveryObject,this,Name,OCType);
			} else {				
				OptionPanel = new cESPanel(mLiveManager,StageBoxDiscoveryObject,Name,OCType);
			}
			break;			
		default:
			break;
		}
		return OptionPanel;
	}
	
	/**
	 * These four registrations must stay paired with RemoveVariableListeners on the same mapper
	 * object; LayoutTabs removes them before changing mSelectedChannelMapperDiscovery and installs
	 * them again after.
	 */
	private void InstallVariableListeners()	{
		mSelectedChannelMapperDiscovery.AddStageBoxOutputSourceChangeListener(mOutputSourceChangedListener);				
		mSelectedChannelMapperDiscovery.AddSurfaceOutputSourceChangeListener(mOutputSourceChangedListener);
		mSelectedChannelMapperDiscovery.AddRemoteAOutputSourceChangeListener(mOutputSourceChangedListener);
		mSelectedChannelMapperDiscovery.AddRemoteBOutputSourceChangeListener(mOutputSourceChangedListener);
	}
		
	/**
	 * Mix rack and remote panels get the selection listener when they are built; the surface panel
	 * is registered here instead. Mix configuration and channel name changes are watched on the
	 * local unit only.
	 */
	private void InstallListeners()	{
		if(mSurfacePanel != null)	{
			mSurfacePanel.AddOutputChangeListener(mOutputSelectionListener);
		}
		
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitListener);
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusListener);
		mTypeComboListener = new cTypeComboListener();
		mTypeComboBox.addItemListener(mTypeComboListener);
		mTabListener = new cTabListener();
		mOutputTabbedPane.addChangeListener(mTabListener);
		mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixConfigChangedListener);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,mNameChangeListener,null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,mNameChangeListener,null);
	}
	
	/**
	 * Undoes the manager-level registrations from InstallListeners; the combo and tab listeners
	 * sit on components this window owns.
	 */
	private void RemoveListeners()	{
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusListener);
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitListener);		
		mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixConfigChangedListener);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,mNameChangeListener,null);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,mNameChangeListener,null);
	}
	
	private void RemoveVariableListeners()	{
		mSelectedChannelMapperDiscovery.RemoveStageBoxOutputSourceChangeListener(mOutputSourceChangedListener);				
		mSelectedChannelMapperDiscovery.RemoveSurfaceOutputSourceChangeListener(mOutputSourceChangedListener);
		mSelectedChannelMapperDiscovery.RemoveRemoteAOutputSourceChangeListener(mOutputSourceChangedListener);
		mSelectedChannelMapperDiscovery.RemoveRemoteBOutputSourceChangeListener(mOutputSourceChangedListener);		
	}
	
	/**
	 * Rebuilds the choice column for one output. The polarity panel is put back in its section
	 * because block mode empties it. The Apply row is centred by padding: the cross or spacer plus
	 * a 3-pixel strut on the left, and a strut of cross width plus 3 on the right. With a 20-pixel
	 * cross and a 100-pixel Apply icon, TotalWidth is 23*2 + 100 = 146, and Cancel gets the same
	 * width.
	 */
	private void LayoutChoicesPanelSingleMode()	{		
		//Add the polarity assignment panel
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;		
		mPolaritySectionPanel.add(mPolarityInvertPanel,GBConst);
		
		// Add the pieces to the final panel
		mChoicePanel.removeAll();
		mChoicePanel.add(mTypePanel);
		Dimension D = new Dimension(1,7);
		mChannelNumberLabel.SetText("Channel Number");
		mFXUnitOutputLabel.SetText("FX Unit Output");
		mChoicePanel.add(Box.createRigidArea(D));
		mChoicePanel.add(mChannelNumberPanel);		
		mChoicePanel.add(mFXUnitOutputPanel);
		mChoicePanel.add(Box.createRigidArea(new Dimension(1,2)));
		mChoicePanel.add(mNameLabel);
		mChoicePanel.add(mWarningLabel);
		mChoicePanel.add(Box.createRigidArea(D));
		mChoicePanel.add(mAviomHearbusPowerPanel);

		// Add the apply/cancel etc
		JPanel ApplyPanel = new JPanel();
		ApplyPanel.setLayout(new BoxLayout(ApplyPanel,BoxLayout.X_AXIS));
		ApplyPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		ApplyPanel.add(mOutOfRangeCross);
		ApplyPanel.add(mOutOfRangeCrossSpacerPanel);
		ApplyPanel.add(Box.createHorizontalStrut(3));		// A few pixels inbetween buttons
		ApplyPanel.add(mApply);		
		ApplyPanel.add(Box.createHorizontalStrut(mIcons.mTransparentRedCross.getIconWidth() + 3));
		int TotalWidth = (mIcons.mTransparentRedCross.getIconWidth() + 3)*2 + mApply.getIcon().getIconWidth();
		
		cUtilityMethods.SetRigidSize(ApplyPanel, TotalWidth, 42);		
		cUtilityMethods.SetRigidSize(mCancel,TotalWidth,42);
		mChoicePanel.add(Box.createRigidArea(D));		
		mChoicePanel.add(Box.createVerticalGlue());
		mChoicePanel.add(ApplyPanel);
		mChoicePanel.add(Box.createRigidArea(D));
		mChoicePanel.add(mCancel);
		
		mChoicePanel.validate();
		mChoicePanel.repaint();		
		mPolaritySectionPanel.validate();
		mPolaritySectionPanel.repaint();		
	}
	
	/**
	 * Range layout: the polarity section is emptied, start and end fields are shown with "Start"
	 * labels, and the name label and link panel are left out. The Apply row is built exactly as in
	 * single mode.
	 */
	private void LayoutChoicesPanelBlockMode()	{
		mPolaritySectionPanel.removeAll();		
		// Add the pieces to the final panel, removing the stuff we dont need
		mChoicePanel.removeAll();
		mChoicePanel.add(mTypePanel);
		Dimension D = new Dimension(1,7);
		mChannelNumberLabel.SetText("Start Channel");
		mFXUnitOutputLabel.SetText("Start FX Output");
		mChoicePanel.add(Box.createRigidArea(D));
		mChoicePanel.add(mChannelNumberPanel);
		mChoicePanel.add(mFXUnitOutputPanel);
		mChoicePanel.add(Box.createRigidArea(D));
		mChoicePanel.add(mChannelEndNumberPanel);
		mChoicePanel.add(mFXUnitOutputEndPanel);
		mChoicePanel.add(Box.createRigidArea(D));				
		mChoicePanel.add(mWarningLabel);

		// Add the apply/cancel etc
		JPanel ApplyPanel = new JPanel();
		ApplyPanel.setLayout(new BoxLayout(ApplyPanel,BoxLayout.X_AXIS));
		ApplyPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		ApplyPanel.add(mOutOfRangeCross);
		ApplyPanel.add(mOutOfRangeCrossSpacerPanel);
		ApplyPanel.add(Box.createHorizontalStrut(3));		// A few pixels inbetween buttons
		ApplyPanel.add(mApply);		
		ApplyPanel.add(Box.createHorizontalStrut(mIcons.mTransparentRedCross.getIconWidth() + 3));
		int TotalWidth = (mIcons.mTransparentRedCross.getIconWidth() + 3)*2 + mApply.getIcon().getIconWidth();

		cUtilityMethods.SetRigidSize(ApplyPanel, TotalWidth, 42);		
		cUtilityMethods.SetRigidSize(mCancel,TotalWidth,42);
		mChoicePanel.add(Box.createRigidArea(D));		
		mChoicePanel.add(Box.createVerticalGlue());
		mChoicePanel.add(ApplyPanel);
		mChoicePanel.add(Box.createRigidArea(D));
		mChoicePanel.add(mCancel);
		
		mChoicePanel.validate();
		mChoicePanel.repaint();		
		mPolaritySectionPanel.validate();
		mPolaritySectionPanel.repaint();
	}
	
	/**
	 * Title, unit selector and help button sit left to right with glue before the help button; the
	 * tabbed pane fills the main panel.
	 */
	private void LayoutPanelFromCurrentSettings(cDL5000SystemManager DL5000SystemManager)	{
		mTopBarPanel.removeAll();
		mTopBarPanel.add(mTitleLabel);		
		mTopBarPanel.add(Box.createHorizontalStrut(20));
		mTopBarPanel.add(mStageBoxSelector);
		mTopBarPanel.add(Box.createHorizontalGlue());
		mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Patching outputs",DL5000SystemManager));		
		
		mMainPanel.setLayout(new GridBagLayout());
		mMainPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;			// How to resize if accommodating row or column spans more space than required
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mMainPanel.add(mOutputTabbedPane,GBConst);
	}
	
	/**
	 * The start field is bounded by the strip type's maximum size and the end field by how many
	 * strips of that type the local mix configuration actually has. Stereo doubles both counts
	 * because each stereo strip has two legs. For example, a maximum of 16 in stereo gives 32 and
	 * a maximum of 31; a configured count of 0 gives -1, which is clamped to 0. Both fields are
	 * reset to 0.
	 */
	private void UpdateChannelNumberFieldMix(cMixConfigurationSettings.eChannelStripType StripType)	{
		int NewRange = StripType.GetMaximumSize();
		
		if(mStereoAssign)
			NewRange *= 2;
		
		int Min = 0;
		int Max = NewRange - 1;
		
		if(Max < 0)
			Max = 0;
		
		mChannelNumberTextField.setMaxMinAndValue(Max,Min,Min);
		
		// Now to do the same for the ending bit based on range available in the actual mix configruation
		NewRange = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripType);
		
		if(mStereoAssign)
			NewRange *= 2;
		int MinEnd = 0;
		int MaxEnd = NewRange - 1;
		
		if(MaxEnd < 0)
			MaxEnd = 0;
		mChannelEndNumberTextField.setMaxMinAndValue(MaxEnd,MinEnd,MinEnd);
	}
	
	/**
	 * Walks the selection inclusively and is true if any current source there is an insert send.
	 * If the end is below the start, the loop never runs and the result is false.
	 */
	private boolean RangeContainsInserts()	{
		for(int i = mSelectedRecord.GetStart();i <= mSelectedRecord.GetEnd();i++)	{
			cAudioSource Src = GetSource(i);
			
			if(Src.mType.IsInsertSend())
				return true;
		}		
		return false;
	}
			
	/**
	 * Sets the numbering mode and zero-based bounds of both number fields for sources that are not
	 * mix strips, without changing their values. Remote B takes both its first and last channel
	 * from the card; remote A starts at 0, and with an ACE card its last channel comes from the
	 * static RAB2 lookup rather than the fitted card. Any other type gets the individual-mix mode
	 * with a maximum of 29.
	 */
	private void UpdateChannelNumberFieldNonMix(cAudioSource.eSourceType SrcType)	{
		int Max = 0,Min = 0;
		cStereoNumberDocumentContCDrv.eChannelNumberingMode NumberMode = null;
		
		switch(SrcType)	{
		case SOURCE_DIRECT_OUTS:
		case SOURCE_INPUT_INSERT_SENDS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_INDIVIDUAL_INPUT;
			Max = 64*1 - 1;
			break;
		case SOURCE_UTILITY_OUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE;
			Max = 1;
			break;
		case SOURCE_STAGEBOX_INPUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR;
			Max = 80 - 1;
			break;
		case SOURCE_BUS_OUTS:			
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			Max = 32 - 1;
			break;
		case SOURCE_MONO_WEDGE:
		case SOURCE_MONO_IEM:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			Max = 0;						
			break;
		case SOURCE_STEREO_WEDGE:
		case SOURCE_STEREO_IEM:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE;
			Max = 1;
			break;
		case SOURCE_REMOTE_A_INPUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			Min = 0;
			if(mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().mOptionCardA == cOptionCardIdentity.eOptionCard.ACE) {				
				Max = cRemoteAudioCard.GetOCALastAssignableChannel(cOptionCardIdentity.eOptionCard.ETHERSOUND,mSelectedStageBoxDiscoveryObject.GetSlaveNumber(),mSelectedStageBoxDiscoveryObject.GetDRBoxType(),cOptionCardIdentity.eRABType.RAB2);
			} else {
				Max = mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
			}
			break;
		case SOURCE_REMOTE_B_INPUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			Min = mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			Max = mSelectedStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			break;
		default:						
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_INDIVIDUAL_MIX;
			Max = 30 - 1;
			break;
		}
		((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetChannelNumberMode(NumberMode);
		mChannelNumberTextField.setMaxMin(Max,Min);
		((cStereoNumberDocumentContCDrv)mChannelEndNumberTextField.getDocument()).SetChannelNumberMode(NumberMode);
		mChannelEndNumberTextField.setMaxMin(Max,Min);		
	}
	
	/**
	 * Reads the start and end from mSelectedRecord and takes the source number from the control
	 * that applies: the FX index for rack FX, the document's real port number for mix rack inputs,
	 * and the field value otherwise.
	 */
	private cOutputRange CreateOutputRange() {
		eOutputPatchChoice Choice = GetComboEnumChoice();
		cAudioSource.eSourceType SrcType = Choice.mSourceType;
		int Start = mSelectedRecord.GetStart();
		int End = mSelectedRecord.GetEnd();
		int ChosenNumber;
		
		// Get the chosen number from the right control
		switch(SrcType)	{
		case SOURCE_RACK_OUTPUTS:
			ChosenNumber = mFXUnitOutputTextField.GetFXIOIndex();
			
			// Rack FX ranges are kept within one block of eight FX outputs. Example: FX start 5,
			// start 10 and end 15 give FX end 10; the blocks 0 and 1 differ, so FX end becomes 7.
			// The valid span is 2, so End is cut from 15 to 12.
			int FXStart = ChosenNumber;
			int FXEnd = FXStart + (End - Start);
			
			int FXStartUnit = FXStart / 8;
			int FXEndUnit = FXEnd / 8;
			
			if(FXStartUnit != FXEndUnit)	{
				FXEndUnit = FXStartUnit;
				FXEnd = (FXStartUnit * 8 ) + 8 - 1; 
			}
			
			if(FXEnd < FXStart)
				FXEnd = FXStart;
			
			int ValidFXRange = FXEnd - FXStart;
			
			if(End > Start + ValidFXRange)
				End = (Start + ValidFXRange);
			break;
		case SOURCE_STAGEBOX_INPUTS:
			ChosenNumber = ((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).GetRealPortNumber();
			break;
		default:
			ChosenNumber = mChannelNumberTextField.getValue();
			break;
		}

		return new cOutputRange(Start, End, SrcType, ChosenNumber);
	}
	
	/**
	 * The range is snapshotted now and written later on the event queue; ApplyNewRangeSrc checks
	 * whether the window was destroyed in between.
	 */
	private void ApplyButtonPressed() {
		cOutputRange OutputRange = CreateOutputRange();						
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				ApplyNewRangeSrc(OutputRange);
			}
		});		
		ForceCurrentScollerToBeConnected();		
	}
	
	/**
	 * Reverts the editor to mAudioSourceRecord. On an XLR tab, SelectCurrent re-fires that panel's
	 * selection first. The refresh runs with events ignored, so the combo and number listeners do
	 * not treat the reload as a user edit. TestForDirtyStatus then finds nothing dirty and
	 * disables both buttons.
	 */
	private void CancelButtonPressed()	{
		if(isShowing())	{
			if(mOutputTabbedPane.GetSelectedContent() instanceof cXLRPanel)	{
				((cXLRPanel)mOutputTabbedPane.GetSelectedContent()).SelectCurrent();
			}
		}
			
		mIgnoringEvents = true;
		try	{				
			if(mAudioSourceRecord != null)	{
				UpdateTypeCombo();
				UpdateChannelNumberText();
				UpdateChannelName();
				UpdateMultiOutputStates();
				CreatePolarityAssignment();										
				UpdateEndChannelNumberText();
				TestForDirtyStatus();
			}
		}finally	{
			mIgnoringEvents = false;				
		}			
		
		ForceCurrentScollerToBeConnected();		
	}
	
	/**
	 * Only while the window is showing, and only when the unit selector does not hold the
	 * controller, is the controller handed to mCurrentPanel.
	 */
	protected void ForceCurrentScollerToBeConnected()	{
		// Force the continuous controller to be set to this one if it isn't already
		if(isShowing())
			if(!IsThisControllerConnected(mStageBoxSelector))
				if(!IsThisControllerConnected(mCurrentPanel))
					ConnectThisController(mCurrentPanel);
	}
	
	public eAssignState GetAssignState()	{
		return mAssignState;
	}
	
	/**
	 * Both switches share this handler and each press flips the mode, whichever switch was
	 * pressed. Single mode re-creates the polarity link; block mode does not, and it fills in the
	 * end number instead. Afterwards the selected tab and every remote panel are told the new
	 * mode.
	 */
	protected class cSingleBlockButtonListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			// Toggle between single and block assignment
			if(mAssignState == eAssignState.BLOCK_ASSIGN) {
				mAssignState = eAssignState.SINGLE_ASSIGN;
				LayoutChoicesPanelSingleMode();
				UpdateMultiOutputStates();	
				CreatePolarityAssignment();
				mSingleAssignmentSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
				mBlockAssignmentSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			} else {
				mAssignState = eAssignState.BLOCK_ASSIGN;
				LayoutChoicesPanelBlockMode();
				UpdateMultiOutputStates();	
				mSingleAssignmentSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				mBlockAssignmentSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
				UpdateEndChannelNumberText();
			}								
			
			((iOutputWinTabPanel)mOutputTabbedPane.GetSelectedContent()).ModeChange(mAssignState);
			for(int i = 0;i < 2;i++) {
				if(mPortAPanels[i] != null) {
					mPortAPanels[i].ModeChange(mAssignState);
				}
				if(mPortBPanels[i] != null) {
					mPortBPanels[i].ModeChange(mAssignState);
				}
			}
		}
	}
	// Private actionlisteners for the panel
	protected class cOutputButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object Obj = e.getSource();
			
			if(Obj == mApply) {
				ApplyButtonPressed();
			} else if(Obj == mCancel) {
				CancelButtonPressed();
			}
		}		
	}
	
	/**
	 * A DESELECTED event only drops the outgoing item if it is no longer allowed, such as an
	 * insert-send entry added just for display. A SELECTED event reconfigures the fields for the
	 * new type, re-enables the controls, resets the number to its minimum and rechecks dirty state
	 * and the name, all with events ignored so these changes do not re-enter.
	 */
	private class cTypeComboListener implements ItemListener {		
		public void itemStateChanged(ItemEvent e) {
			if(mIgnoringEvents)
				return;
			
			if(e.getStateChange() == ItemEvent.DESELECTED) {
				cOutputSourceComboItem Deselected = (cOutputSourceComboItem)e.getItem();
				RemoveInvalidOptions(Deselected);
				return;
			}

			mIgnoringEvents = true;
			
			try {
				//SOURCE type has changed. Need to do a bunch of updates
				//A bit more complex than the other choce panels because need to reset them depending on what choice is selected
				ChannelTypeSelected();
				HandleValidSourceTypes();				
				ResetChannelNumber();				
				TestForDirtyStatus();
				UpdateChannelName();
			} finally {
				mIgnoringEvents = false;
			}
		}		
	}
	
	private class cTabListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			TabChanged();
		}		
	}
	
	/**
	 * Makes the editor follow a newly selected tab. Links bound for the old panel are removed
	 * before mCurrentPanel changes. The combo is refilled because the allowed choices depend on
	 * the selected unit. The panel's own selection is then loaded into mSelectedRecord and
	 * mAudioSourceRecord. A start of -1 or no cards fitted hides the editor, and
	 * CancelButtonPressed loads the controls from the record.
	 */
	private void TabChanged() {
		UnlinkMultiAssignments();
		UnlinkPolarityAssignment();
		mCurrentPanel = (iOutputWinTabPanel)mOutputTabbedPane.GetSelectedContent();
		
		int SelectedOutNum = 0;
		int SelectedEnd = 0;
		
		// This is null for the blank panel; that panel's selection of -1 keeps GetSource from
		// being called with a null box type.
		mBoxShowing = mCurrentPanel.GetBoxShowingType();
		((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetInputConfigurationSettings(mSelectedStageBoxDiscoveryObject.GetInputConfiguration());
		((cStereoNumberDocumentContCDrv)mChannelEndNumberTextField.getDocument()).SetInputConfigurationSettings(mSelectedStageBoxDiscoveryObject.GetInputConfiguration());

		ForceCurrentScollerToBeConnected();		
		
		PopulateSourceCombo();
		SelectedOutNum = mCurrentPanel.GetSelectedOutputNum();
		SelectedEnd = mCurrentPanel.GetSelectionEnd();
		mSelectedRecord.SetStartEnd(SelectedOutNum,SelectedEnd);
		mSelectedRecord.SetOutput(SelectedOutNum);
		if(mSelectedRecord.GetStart() >= 0)	{			
			mAudioSourceRecord = new cAudioSource(GetSource(mSelectedRecord.GetStart()));
		}	else	{
			mAudioSourceRecord = null;
		}
		
		// The stereo link panel is hidden until UpdateMultiOutputStates, reached through
		// CancelButtonPressed, decides again for the new panel.
		mAviomSwitchPanel.setVisible(false);
		if(mSelectedRecord.GetStart() >= 0 && mCurrentPanel.GetCardsFitted()) {
			ShowChoices(true);			
		} else	{
			ShowChoices(false);			
		}
		
		CancelButtonPressed();
	}
	
	/**
	 * Returns early while the window is updating its own fields or before the combo has a real
	 * selection.
	 */
	private class cChannelNumberListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if(mIgnoringEvents)
				return;
			
			if(mTypeComboBox.getSelectedItem() == null)
				return;
			
			UpdateEndChannelNumberText();
			UpdateChannelName();
			TestForDirtyStatus(); 
		}
	}
	
	/**
	 * Ignores events from tabs that are not selected. A start event selects one output through
	 * SelectStart. An end event only moves the end, sets mRangeSelected when the range is above 0,
	 * and rebinds links, dirty state and the end number. The stereo link and polarity links are
	 * removed first for both kinds of event.
	 */
	private class cOutputSelectedListener implements ChangeListener {		
		public void stateChanged(ChangeEvent e) {
			cOutputEvent OutputEvent = (cOutputEvent)e;
			
			if(OutputEvent == null)
				return;
			
			if(OutputEvent.getSource() != mOutputTabbedPane.GetSelectedContent())
				return;	// Not from the tab shown so ignore it.
			
			int OutNum = OutputEvent.mOutputNumber;
			
			UnlinkMultiAssignments();
			UnlinkPolarityAssignment();

			if(OutputEvent.mEventType == cOutputEvent.eOutputEventType.OUTPUT_EVENT_START_SELECT) {
				SelectStart(OutNum);
			} else if(OutputEvent.mEventType == cOutputEvent.eOutputEventType.OUTPUT_EVENT_END_SELECT) {
				mSelectedRecord.SetEnd(OutNum);
				if(mSelectedRecord.GetRange() > 0)
					mRangeSelected = true;
				else
					mRangeSelected = false;

				UpdateMultiOutputStates();	
				CreatePolarityAssignment();
				TestForDirtyStatus(); 
				UpdateEndChannelNumberText();
			}			
		}
	}
		
	/**
	 * Tab panel for an option port card that offers a start channel field, plus an end field in
	 * range mode. Its fields show one-based numbers, and field edits and clicks become zero-based
	 * start and end cOutputEvents for the window.
	 */
	private class cESPanel extends cWindowBase implements iOutputWinTabPanel	{
		private cUnitDiscoveryObjectBase mUnitDiscoveryObject;
		private cJLabel mSourceSelectLeftESChannelNumberLabel;
		private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextField;
		private JPanel mSourceSelectLeftESChannelNumberPanel;
		private cJLabel mSourceSelectLeftESChannelNumberLabelEnd;
		private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextFieldEnd;
		private JPanel mSourceSelectLeftESChannelNumberPanelEnd;						
		private cJLabel mCardNotFittedLabel;
		private int mSelectedESOutput;
		private int mEndRangeESOutput;
		private boolean mESCardPresent = false;
		private boolean mRangeApply = false;
		
		protected EventListenerList mOutputSelectedListenerList = new EventListenerList();
		protected eBoxShowing mBoxShowingType;
		private cJLabel mRedundantLinkWarning;
		private cACEOptionCardListener mACEOptionCardListener;
		
		cOptionCardIdentity.eOCType mOCType;
		
		/**
		 * The box type comes from the port. The initial selection is the start field's value minus
		 * one, so field value 1 means output 0.
		 */
		public cESPanel(iLiveManager LiveManager,cUnitDiscoveryObjectBase Unit,String Name,cOptionCardIdentity.eOCType OCType) {
			super(LiveManager);
			mUnitDiscoveryObject = Unit;
			mOCType = OCType;
			this.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
			
			CreateComponents(Name,OCType);
			
			if(OCType == cOptionCardIdentity.eOCType.OCA) {
				mBoxShowingType = eBoxShowing.OPTION_PORT_A;
			} else {
				mBoxShowingType = eBoxShowing.OPTION_PORT_B;
			}
			
			mSelectedESOutput = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;
			mEndRangeESOutput = mSelectedESOutput;	
		}
		
		public void Destruct() {
			mSourceSelectLeftESChannelNumberTextField.Destruct();
			mSourceSelectLeftESChannelNumberTextFieldEnd.Destruct();
			mLiveManager.GetOptionCardManager().RemoveConfigChangedListener(mACEOptionCardListener);
			super.Destruct();
		}
		
		/**
		 * Only port A of a non-slave unit whose remote card has an ACE card on RAB2 or RAB_LITE
		 * watches the option card configuration, so the redundant-link warning tracks the
		 * manager's setting. It must run after mRedundantLinkWarning is created, which
		 * CreateComponents ensures.
		 */
		private void AddOptionCardListeners(cOptionCardIdentity.eOCType OCType) {
			if(OCType == cOptionCardIdentity.eOCType.OCA) {
				if(!((cStageBoxDiscoveryObject)mUnitDiscoveryObject).GetSlaveStageBox()) {
					
				   cRemoteAudioCard RemoteCard = mUnitDiscoveryObject.GetCardManager().GetRemoteAudioCard();
				   if(RemoteCard.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE) {
					   if(RemoteCard.mRABType == cOptionCardIdentity.eRABType.RAB2 || RemoteCard.mRABType == cOptionCardIdentity.eRABType.RAB_LITE) {
						   mACEOptionCardListener = new cACEOptionCardListener();
						   mLiveManager.GetOptionCardManager().AddConfigChangedListener(mACEOptionCardListener);
						   mRedundantLinkWarning.setVisible(mLiveManager.GetOptionCardManager().GetPortAAceRedundantLinkEnabled());					   
					   }
				   }
				}
			 }
		}
		
		public cUnitDiscoveryObjectBase GetDiscoveryObject() {			
			return mUnitDiscoveryObject;
		}
		
		public JPanel AsPanel() {
			return this;
		}
		
		public iAudioDriver GetAudioDriver() {
			return null;
		}
		
		public int GetModelRange() {
			return 1;
		}
		
		public void SetUserControlSelected(boolean Selected) {
			// Do nothing
		}
		
		/**
		 * The end field is shown only in block mode, and the start is re-fired so the window's
		 * record picks up the end rule for the new mode.
		 */
		public void ModeChange(eAssignState  NewState) {
			mRangeApply = NewState == eAssignState.BLOCK_ASSIGN;
			mSourceSelectLeftESChannelNumberPanelEnd.setVisible(mRangeApply);
			ESStartNumberChange();
		}
		
		public void AddOutputChangeListener(ChangeListener OutputSelectedListener) {
			mOutputSelectedListenerList.add(ChangeListener.class,OutputSelectedListener);
		}
		
		public eBoxShowing GetBoxShowingType() {
			return mBoxShowingType;
		}
			
		/**
		 * Channel limits come zero-based from the remote card and are shown one-based; for
		 * example, first 0 and last 31 give fields limited to 1 to 32. For port A on a non-slave
		 * unit linked to RAB2 port B, the limits come from the static RAB2 lookup using the
		 * window's currently selected unit. Without a fitted card, a notice is added and both
		 * fields are disabled.
		 */
		private void CreateComponents(String Name,cOptionCardIdentity.eOCType OCType) {
			// Get the right component from the current stage box discovery object
			cRemoteAudioCard RemoteAudioCard = mUnitDiscoveryObject.GetCardManager().GetRemoteAudioCard();
			// Handle ACE rab2 path B link fitted
			int StartChannel = RemoteAudioCard.GetFirstAssignableChannel(OCType);
			int EndChannel = RemoteAudioCard.GetLastAssignableChannel(OCType);
			
			if(!((cStageBoxDiscoveryObject)mUnitDiscoveryObject).GetSlaveStageBox()) {
				if(OCType == cOptionCardIdentity.eOCType.OCA && mLiveManager.GetOptionCardManager().IsAceLinkedSurfaceRAB2PortB()) {
					StartChannel = cRemoteAudioCard.GetOCAFirstAssignableChannel(cOptionCardIdentity.eOptionCard.ETHERSOUND,cOutputsWin.this.mSelectedStageBoxDiscoveryObject.GetSlaveNumber(),cOutputsWin.this.mSelectedStageBoxDiscoveryObject.GetDRBoxType(),cOptionCardIdentity.eRABType.RAB2);
					EndChannel = cRemoteAudioCard.GetOCALastAssignableChannel(cOptionCardIdentity.eOptionCard.ETHERSOUND, cOutputsWin.this.mSelectedStageBoxDiscoveryObject.GetSlaveNumber(), cOutputsWin.this.mSelectedStageBoxDiscoveryObject.GetDRBoxType(), cOptionCardIdentity.eRABType.RAB2);
				}
			}
			mESCardPresent = RemoteAudioCard.IsFitted(OCType);
											
			String First = Integer.toString(StartChannel + 1);
			String TextFieldName = Name + " Start";			
			mSourceSelectLeftESChannelNumberPanel = new JPanel();
			mSourceSelectLeftESChannelNumberLabel = new cJLabel("Channel",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,cOutputsWin.this.mFontManager);		
			mSourceSelectLeftESChannelNumberTextField = new cJGeneralNumberTextField(First,mAHNet,TextFieldName,StartChannel + 1,EndChannel + 1,cOutputsWin.this.mFontManager,mTraceManager);
			cOutputsWin.this.AssembleLabeledComponentPanel(mSourceSelectLeftESChannelNumberPanel,mSourceSelectLeftESChannelNumberLabel,mSourceSelectLeftESChannelNumberTextField);
									
			TextFieldName = Name + " End";
			mSourceSelectLeftESChannelNumberPanelEnd = new JPanel();
			mSourceSelectLeftESChannelNumberLabelEnd = new cJLabel("End Channel",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,cOutputsWin.this.mFontManager);		
			mSourceSelectLeftESChannelNumberTextFieldEnd = new cJGeneralNumberTextField(First,mAHNet,TextFieldName,StartChannel + 1,EndChannel + 1,cOutputsWin.this.mFontManager,mTraceManager);						
			cOutputsWin.this.AssembleLabeledComponentPanel(mSourceSelectLeftESChannelNumberPanelEnd,mSourceSelectLeftESChannelNumberLabelEnd,mSourceSelectLeftESChannelNumberTextFieldEnd);
						
			mCardNotFittedLabel = new cJLabel("Correct Card Type Not Fitted",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,cOutputsWin.this.mFontManager);			
			mRedundantLinkWarning = new cJLabel("Warning - Redundant Link Currently Enabled",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,cOutputsWin.this.mFontManager);
			mRedundantLinkWarning.setVisible(false);
			
			AddOptionCardListeners(OCType);			

			AddUserControlListener(mSourceSelectLeftESChannelNumberTextField);
			mSourceSelectLeftESChannelNumberTextField.setValue(StartChannel + 1);
			
			AddUserControlListener(mSourceSelectLeftESChannelNumberTextFieldEnd);
			mSourceSelectLeftESChannelNumberTextFieldEnd.setValue(StartChannel + 1);
			
			mCardNotFittedLabel.setAlignmentX(0.5f);
			mCardNotFittedLabel.setMinimumSize(mCardNotFittedLabel.getSize());
			
			mRedundantLinkWarning.setAlignmentX(0.5f);
			mRedundantLinkWarning.setMinimumSize(mCardNotFittedLabel.getSize());
			
			JPanel TextPanel = new JPanel();
			TextPanel.setLayout(new FlowLayout(FlowLayout.CENTER,50,0));
			TextPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			TextPanel.setMaximumSize(new Dimension(400,150));
			TextPanel.setMinimumSize(new Dimension(400,150));
			TextPanel.add(mSourceSelectLeftESChannelNumberPanel);
			TextPanel.add(mSourceSelectLeftESChannelNumberPanelEnd);									
			TextPanel.setAlignmentX(0.5f);
					
			add(Box.createVerticalStrut(25));
			add(TextPanel);
			add(Box.createVerticalStrut(25));
			
			if(!mESCardPresent) {
				add(mCardNotFittedLabel);
				add(Box.createVerticalStrut(25));
			}
			
			add(mRedundantLinkWarning);
			
			mSourceSelectLeftESChannelNumberTextField.SetEnabled(mESCardPresent);
			mSourceSelectLeftESChannelNumberTextFieldEnd.SetEnabled(mESCardPresent);
			
			((cDefaultGeneralNumberDocumentContCDrv)mSourceSelectLeftESChannelNumberTextField.getDocument()).addChangeListener(new cESStartNumberListener());
			mSourceSelectLeftESChannelNumberTextField.addMouseListener(new cESStartSelectedListener());
			((cDefaultGeneralNumberDocumentContCDrv)mSourceSelectLeftESChannelNumberTextFieldEnd.getDocument()).addChangeListener(new cESEndNumberListener());
			mSourceSelectLeftESChannelNumberTextFieldEnd.addMouseListener(new cESEndSelectedListener());
		}
		
		public void SelectCurrent() {
			ESStartNumberChange();			
		}
				
		/**
		 * Converts the field's one-based value to a zero-based output. The start event fires only
		 * while the panel is visible and a card is fitted. The end is always recalculated so it
		 * stays consistent with the new start.
		 */
		private void ESStartNumberChange() {
			mSelectedESOutput = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;		
			
			if(isVisible() && mESCardPresent)	{
				cOutputEvent OutputE = new cOutputEvent(this);
				OutputE.SetOutputNumber(mSelectedESOutput);
				OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_START_SELECT;
				OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS);			
				cUtilityMethods.FireChangeEvent (mOutputSelectedListenerList,OutputE);
			}
			ESEndNumberChange();
		}
		
		/**
		 * In single mode the end equals the start. In range mode an end below the start is raised
		 * to the start and written back; for example, start field 10 and end field 6 give outputs
		 * 9 and 5, so the end becomes 9 and the field shows 10.
		 */
		private void ESEndNumberChange() {
			if(!mRangeApply) {
				mEndRangeESOutput = mSelectedESOutput;
			} else {
				mEndRangeESOutput = mSourceSelectLeftESChannelNumberTextFieldEnd.getValue() - 1;
				if(mSelectedESOutput > mEndRangeESOutput) {
					mEndRangeESOutput = mSelectedESOutput;
					mSourceSelectLeftESChannelNumberTextFieldEnd.setValue(mEndRangeESOutput + 1);
				}
			}
						
			if(isVisible() && mESCardPresent)	{
				cOutputEvent OutputE = new cOutputEvent(this);
				OutputE.SetOutputNumber(mEndRangeESOutput);
				OutputE.mEventType = cOutputEvent.eOutputEventType.OUTPUT_EVENT_END_SELECT;
				OutputE.SetSourceType(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS);			
				cUtilityMethods.FireChangeEvent (mOutputSelectedListenerList,OutputE);
			}
		}
		
		public int GetSelectedOutputNum() {
			return mSelectedESOutput;
		}
		
		public int GetSelectionEnd() {
			return mEndRangeESOutput;
		}
		
		public boolean GetCardsFitted() {
			return mESCardPresent;
		}
		
		public String GetAviomLinkName() {
			return null;
		}
		
		public String GetHearbusLinkName() {
			return null;
		}
		
		public int GetAviomLinkParameter() {
			return -1;
		}
		
		/**
		 * Port A returns null here, and that null is what keeps UpdateMultiOutputStates from
		 * linking a port B stereo link for port A panels.
		 */
		public String GetPortBStereoLinkName() {
			// Only CAN be port B
			if(mOCType != cOptionCardIdentity.eOCType.OCB) {
				return null;
			}
			return mUnitDiscoveryObject.GetHostName() + "Port B Stereo Linking";
		}
		
		/**
		 * Two channels share one link parameter: field value 5 gives channel 4 and 32768 + 2 =
		 * 32770. The result is never -1, so only the name decides whether a link is made.
		 */
		public int GetPortBStereoLinkParameter() {
			int ChannelNumber = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;
			return 32768 + (ChannelNumber / 2);
		}
				
		private class cESStartNumberListener implements ChangeListener {
			public void stateChanged(ChangeEvent e) {
				ESStartNumberChange();
			}
		}
		
		private class cESStartSelectedListener extends MouseAdapter {
			public void mousePressed(MouseEvent e) {
				ESStartNumberChange();
			}
		}
	
		private class cESEndNumberListener implements ChangeListener {
			public void stateChanged(ChangeEvent e) {
				ESEndNumberChange();
			}
		}
		
		private class cESEndSelectedListener extends MouseAdapter {
			public void mousePressed(MouseEvent e) {
				ESEndNumberChange();											
			}
		}
		
		private class cACEOptionCardListener implements ChangeListener {
			public void stateChanged(ChangeEvent e) {
				boolean RedundantLink = mLiveManager.GetOptionCardManager().GetPortAAceRedundantLinkEnabled();
				mRedundantLinkWarning.setVisible(RedundantLink);
			}
		}
	}
	
	/**
	 * Copies the live source at OutNum so Cancel can return to it, and makes the selection a
	 * single output. Controls are refreshed only when the output is valid and cards are fitted.
	 * The combo is updated before the number text because ChannelTypeSelected sets the numbering
	 * mode and bounds that the value then lands in.
	 */
	private void SelectStart(int OutNum) {
		mAudioSourceRecord = new cAudioSource(GetSource(OutNum));		
		mSelectedRecord.SetStartEnd(OutNum,OutNum);
		mRangeSelected = false;
		
		Component SelectedTab = mOutputTabbedPane.GetSelectedContent();
		
		if(mSelectedRecord.GetStart() >= 0 && ((iOutputWinTabPanel)SelectedTab).GetCardsFitted())	{
			ShowChoices(true);
			mIgnoringEvents = true;
			try	{
				UpdateTypeCombo();			
				UpdateChannelNumberText();
				UpdateChannelName();
				UpdateEndChannelNumberText();
				CreatePolarityAssignment();
				UpdateMultiOutputStates();				
				TestForDirtyStatus();				
			} finally	{
				mIgnoringEvents = false;
			}
		}
	}
	
	/**
	 * Surface outputs always come from the master mapper; the other boxes use the selected unit's
	 * mapper. Switching on a null mBoxShowing throws, so callers reach this only with a real tab
	 * selected.
	 */
	private cAudioSource GetSource(int OutNum) {
		switch(mBoxShowing)	{
		case STAGEBOX:
			return mSelectedChannelMapperDiscovery.GetStageBoxOutputSource(OutNum);
		case SURFACE:
			return mMasterChannelMapperDiscovery.GetSurfaceOutputSource(OutNum);
		case OPTION_PORT_A:
			return mSelectedChannelMapperDiscovery.GetRemoteAOutputSource(OutNum);			
		case OPTION_PORT_B:
			return mSelectedChannelMapperDiscovery.GetRemoteBOutputSource(OutNum);
		}
		return null;
	}
	
	// Returns a list of outputs led from the initial output number and the chosen card
	private Vector<Integer> GetOutputListForAvailableCards(cOutputRange OutputRange)	{
		Vector<Integer> OutputList = new Vector<Integer>();
		
		// Carry on from start, check the type of card fitted. If its of the right type, add it
		for(int OutNum = OutputRange.mStart;OutNum <= OutputRange.mEnd;OutNum++)	{
			if(GetCardDetails(OutNum).GetIsAppropriateCardFitted())
				OutputList.add(OutNum);
		}		
		return OutputList;
	}
	
	// Returns every output in the range
	private Vector<Integer> GetOutputList(cOutputRange OutputRange)	{
		Vector<Integer> OutputList = new Vector<Integer>();
		
		for(int OutNum = OutputRange.mStart;OutNum <= OutputRange.mEnd;OutNum++)	{
				OutputList.add(OutNum);
		}		
		return OutputList;
	}

	/**
	 * Runs later from the event queue, so it first checks that the window still exists. The write
	 * goes to the same mapper that GetSource reads for the current box.
	 */
	private void ApplyNewRangeSrc(cOutputRange OutputRange) {
		// Apply to all the the range and update the console
		if(HaveWeBeenDestroyedYet())
			return;
		
		switch(mBoxShowing)	{
		case STAGEBOX:
			mSelectedChannelMapperDiscovery.SetStageBoxRangeOutputSources(GetOutputListForAvailableCards(OutputRange),OutputRange.mSourceType,OutputRange.mChosenNumber);
			break;
		case SURFACE:
			mMasterChannelMapperDiscovery.SetSurfaceRangeOutputSources(GetOutputListForAvailableCards(OutputRange),OutputRange.mSourceType,OutputRange.mChosenNumber);
			break;
		case OPTION_PORT_A:
			 mSelectedChannelMapperDiscovery.SetRemoteARangeOutputSources(GetOutputList(OutputRange),OutputRange.mSourceType,OutputRange.mChosenNumber);
			break;			
		case OPTION_PORT_B:
			 mSelectedChannelMapperDiscovery.SetRemoteBRangeOutputSources(GetOutputList(OutputRange),OutputRange.mSourceType,OutputRange.mChosenNumber);
			break;
		}
	}

	/**
	 * Mix rack lookups are keyed by the selected slave number as well as the output; the other
	 * boxes are keyed by output number only.
	 */
	private cOutputAudioSourceIOCardDetails GetCardDetails(int OutNum) {
		switch(mBoxShowing)	{
		case STAGEBOX:
			return (cOutputAudioSourceIOCardDetails)mAudioSourceDetailsManager.GetStageBoxOutputAudioSourceDetails(mSelectedMixRack,OutNum);
		case SURFACE:
			return (cOutputAudioSourceIOCardDetails)mAudioSourceDetailsManager.GetSurfaceOutputAudioSourceDetails(OutNum);
		case OPTION_PORT_A:
			return (cOutputAudioSourceIOCardDetails)mAudioSourceDetailsManager.GetRemoteAOutputAudioSourceDetails(OutNum);			
		case OPTION_PORT_B:
			return (cOutputAudioSourceIOCardDetails)mAudioSourceDetailsManager.GetRemoteBOutputAudioSourceDetails(OutNum);
		}
		return null;
	}
	
	/**
	 * Gives the channel count used as an exclusive upper bound on the chosen number. A strip type
	 * takes precedence over a source type. Mix strips use the configured count, doubled for
	 * stereo; for example, 4 stereo groups give 8 legs. FX returns count 16 except on a slave
	 * unit. A null strip falls back to fixed counts per source type, and anything unlisted gives
	 * 0.
	 */
	private int GetActualAvailableChannels(cMixConfigurationSettings.eChannelStripType ChannelStripType,cAudioSource.eSourceType SourceType)	{
		int AvailableChannels = 0;
		
		if(ChannelStripType != null)	{
			switch(ChannelStripType)	{
			case INPUT_CHANNEL:
			case UNUSED_CHANNEL:
			case DCA_CHANNEL:
			case OUTPUT_CHANNEL:
				AvailableChannels = ChannelStripType.GetMaximumSize();
				break;
			case MONO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
				AvailableChannels = 1;
				break;
			case STEREO_WEDGE_CHANNEL:
			case STEREO_IEM_CHANNEL:
				AvailableChannels = 2;
				break;
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MONO_FX_CHANNEL: 
			case STEREO_FX_CHANNEL:	 
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				AvailableChannels = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);
				if(ChannelStripType.IsStereoMixesChannelType())
					AvailableChannels *= 2;
				break;
			case FX_RETURN_CHANNEL:
				if(mSelectedStageBoxDiscoveryObject == null || mSelectedStageBoxDiscoveryObject.GetSlaveStageBox())
					AvailableChannels = 0;
				else
					AvailableChannels = 16;
				break;
			default:
				AvailableChannels = 0;
			}
		} else if(SourceType != null)	{
			switch(SourceType)	{
			case SOURCE_UTILITY_OUTS:			// 1-2
			case SOURCE_STEREO_WEDGE:
			case SOURCE_STEREO_IEM:
				AvailableChannels = 2;
				break;
			case SOURCE_STAGEBOX_INPUTS:		// 1-80
				AvailableChannels = 80;
				break;
			case SOURCE_BUS_OUTS:
				AvailableChannels = 32;
				break;
			case SOURCE_MONO_WEDGE:
			case SOURCE_MONO_IEM:
				AvailableChannels = 1;
				break;
			case SOURCE_REMOTE_A_INPUTS:
			case SOURCE_REMOTE_B_INPUTS:
				AvailableChannels = 64;
				break;
			case SOURCE_RACK_OUTPUTS:
				AvailableChannels = 64;
				break;
			default:
				AvailableChannels = 0;
			}
		} else {
			AvailableChannels = 0;
		}			
		return AvailableChannels;
	}
	
	/**
	 * Builds the same output list that Apply would write, so the comparison covers exactly the
	 * outputs a range apply would change.
	 */
	private boolean CheckRangeMatchesCurrentConfig() {
		cOutputRange OutputRange = CreateOutputRange();
		switch(mBoxShowing)	{
		case STAGEBOX:
			return mSelectedChannelMapperDiscovery.CompareRangeOfSources(GetOutputListForAvailableCards(OutputRange),OutputRange.mSourceType,OutputRange.mChosenNumber,cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX);
		case SURFACE:
			return mSelectedChannelMapperDiscovery.CompareRangeOfSources(GetOutputListForAvailableCards(OutputRange),OutputRange.mSourceType,OutputRange.mChosenNumber,cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE);
		case OPTION_PORT_A:
			return mSelectedChannelMapperDiscovery.CompareRangeOfSources(GetOutputList(OutputRange),OutputRange.mSourceType,OutputRange.mChosenNumber,cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A);
		case OPTION_PORT_B:
			return mSelectedChannelMapperDiscovery.CompareRangeOfSources(GetOutputList(OutputRange),OutputRange.mSourceType,OutputRange.mChosenNumber,cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B);
		}
		
		return false;
	}
		
	/**
	 * Sets the Apply, Cancel, cross and warning state from the edit. Dirty means the chosen number
	 * or type differs from the live source at the start output. Apply needs a number within range,
	 * fitted port cards, a difference from the current config, enabled fields, and no insert sends
	 * in block mode. Cancel needs only dirtiness and enabled fields. A negative start or a null
	 * source returns before any button changes.
	 */
	private void TestForDirtyStatus()	{		
		eOutputPatchChoice Choice = GetComboEnumChoice();
		
		cAudioSource.eSourceType ChosenType = Choice.mSourceType;
		cMixConfigurationSettings.eChannelStripType ChosenChannelStripType = Choice.mChannelStripType;
		int ChosenNumber;
									
		if(Choice == eOutputPatchChoice.POUT_FX_RACK_OUTS)
			ChosenNumber = mFXUnitOutputTextField.GetFXIOIndex();
		else
			ChosenNumber = mChannelNumberTextField.getValue();

		if(mSelectedRecord.GetStart() < 0)
			return;
		
		// Set apply/cancel to enabled if this is different to the last saved values
		cAudioSource Current = GetSource(mSelectedRecord.GetStart());
		
		if(Current == null)	{
			mTraceManager.Trace("TestForDirtyStatus in OutputsWin - GetSource returned NULL");
			return;
		}
		
		boolean Dirty = (ChosenNumber != Current.mNumber) || (ChosenType != Current.mType);
		boolean ApplyEnable = true;
		boolean OutOfRangeCross = false;
		
		switch(ChosenType)	{
		case SOURCE_UTILITY_OUTS:
		case SOURCE_RACK_OUTPUTS:
		case SOURCE_MUTED_CHANNEL:
			break;
		case SOURCE_STAGEBOX_INPUTS:
			// Example: chosen input 19 falls in slot 2, and Apply is blocked if the card in that
			// slot is not an input card.
			int Slot = ChosenNumber / 8;		// 8 channels per card module
			
			if(!cCardIdents.IsInputCard(mSelectedStageBoxDiscoveryObject.GetCardTypeId(Slot))) {
				OutOfRangeCross = true;
				ApplyEnable = false;
			}
			break;
		default:
			if(ChosenNumber >= GetActualAvailableChannels(ChosenChannelStripType, ChosenType)) {
				OutOfRangeCross = true;
				ApplyEnable = false;
			}
			
			break;
		}

		// If this is remote A,B then need to check card types are correct too
		if(mBoxShowing == eBoxShowing.OPTION_PORT_A)	{
			// Port panels are looked up by the selected slave number, the same index used to build
			// them.
			if(!mPortAPanels[mSelectedMixRack].GetCardsFitted())
				ApplyEnable = false;
		} else if(mBoxShowing == eBoxShowing.OPTION_PORT_B) {
			if(!mPortBPanels[mSelectedMixRack].GetCardsFitted())
				ApplyEnable = false;
		}
		
		// Appropriate dirty checks for the different modes
		boolean CancelEnable = false;
		// Do the range check for the sources to prevent applying the same stuff
		if(mAssignState == eAssignState.BLOCK_ASSIGN && mSelectedRecord.GetRange() > 0)	{
			// For a real range, Apply is enabled only if at least one output in the range differs
			// from the chosen source, not just the first output.
			CancelEnable = Dirty;
			ApplyEnable &= !CheckRangeMatchesCurrentConfig();
			
		} else {
			CancelEnable = Dirty;
			ApplyEnable &= Dirty;			
		}
		
		// A disabled combo, or disabled number fields for any type except Not Patched, turns off
		// both Apply and Cancel.
		if(!mTypeComboBox.isEnabled() || ((ChosenType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && (!mChannelNumberTextField.isEnabled() || !mChannelEndNumberTextField.isEnabled())))
			ApplyEnable = CancelEnable = false;
			
		// And the inserts test, shown on the warning label
		boolean InsertsDetected = false;				
		
		switch(mAssignState)	{
		case BLOCK_ASSIGN:
			if(RangeContainsInserts())	{
				InsertsDetected = true;
				ApplyEnable = false;
			}
			break;
		case SINGLE_ASSIGN:
			InsertsDetected = ChosenType.IsInsertSend();
			break;
		}

		if(InsertsDetected)
			mWarningLabel.SetText(CONTAINS_INSERTS);
		else if(IsInvalidForSlave(Choice))
			mWarningLabel.SetText(UNAVAILABLE_FOR_SLAVE);
		else
			mWarningLabel.SetText(" ");
		
		final boolean FCancelEnable = CancelEnable;
		final boolean FApplyEnable = ApplyEnable;
		// The cross is shown only when the number is out of range and Apply ended up disabled.
		final boolean OutOfRangeCrossResult = OutOfRangeCross && ((ApplyEnable) ? false : true);
				
		// The button changes are posted to the event queue using final copies. Enabling goes
		// through GetUserPermission, so the user profile can still keep a button disabled.
		SwingUtilities.invokeLater(new Runnable() {			
			public void run() {
				if(OutOfRangeCrossResult) {					
					mOutOfRangeCrossSpacerPanel.setVisible(false);
					mOutOfRangeCross.setVisible(true);					
				}	else	{					
					mOutOfRangeCross.setVisible(false);
					mOutOfRangeCrossSpacerPanel.setVisible(true);					
				}
				
				// If we are enabling this then pick up the permission aswell
				
				if(FApplyEnable)					
					GetUserPermission(mApply, cUserProfile.eUserPermission.OUTPUTS_WIN);
				else
					mApply.setEnabled(FApplyEnable);
							
				if(FCancelEnable)
					GetUserPermission(mCancel, cUserProfile.eUserPermission.OUTPUTS_WIN);
				else
					mCancel.setEnabled(FCancelEnable);
			}
		});		
	}

	/**
	 * The FX fields and the channel number fields are mutually exclusive. The cross is always
	 * hidden here and is decided later by TestForDirtyStatus. Showing calls GetComboEnumChoice, so
	 * the combo must have a selection.
	 */
	private void ShowChoices(boolean Visible) {
		if(Visible) {
			boolean FXSelected = GetComboEnumChoice() == eOutputPatchChoice.POUT_FX_RACK_OUTS;		
			
			mFXUnitOutputPanel.setVisible(FXSelected);
			mFXUnitOutputEndPanel.setVisible(FXSelected);
			
			mChannelNumberPanel.setVisible(!FXSelected);
			mChannelEndNumberPanel.setVisible(!FXSelected);
		} else {
			mChannelNumberPanel.setVisible(false);
			mFXUnitOutputPanel.setVisible(false);
			
			mChannelEndNumberPanel.setVisible(false);
			mFXUnitOutputEndPanel.setVisible(false);
		}
		
		mTypePanel.setVisible(Visible);		
		mPolarityInvertPanel.setVisible(Visible);
		mNameLabel.setVisible(Visible);		
		mOutOfRangeCross.setVisible(false);
		mOutOfRangeCrossSpacerPanel.setVisible(Visible);
		mApply.setVisible(Visible);
		mCancel.setVisible(Visible);		
		mChoiceXLRLabel.setVisible(Visible);
		mAviomSwitchPanel.setVisible(Visible);
		mHearbusPowerPanel.setVisible(Visible);					
	}
	
	/**
	 * The base parameter depends on the box and the selected start output is added to it; for
	 * example, mix rack output 3 gives 32768 + 3 = 32771. A new link is queued only if the source
	 * path or parameter changed, so repeated calls for the same output do not add duplicate
	 * commands.
	 */
	private void CreatePolarityAssignment() {
		int Parameter;
		
		if(eBoxShowing.STAGEBOX == mBoxShowing)							
			Parameter = 32768;
		else if(eBoxShowing.SURFACE == mBoxShowing)
			Parameter = 32848;
		else
			Parameter = 32880;
	
		// Offset by the selected output number
		Parameter += mSelectedRecord.mOutputNumberRecord;
		
		// The unit part of the path is the eMultiBoxMixRackType value at index mSelectedMixRack.
		String PolaritySource = String.format("Output Socket Polarity, Unit %s",ciLiveIdentity.eMultiBoxMixRackType.values()[mSelectedMixRack].toString());
		
		// Unlink the previous and do something with the new one
		if(!PolaritySource.equals(mCurrentlyLinkedPolarity) || Parameter != mCurrentlyLinkedPolarityParam) {		
			UnlinkPolarityAssignment();
			mCurrentlyLinkedPolarity = PolaritySource;		// Does this need locking?
			mCurrentlyLinkedPolarityParam = Parameter;
			PerformPolarityAssignment(0);
		}
	}
	
	/**
	 * Unlike the other link helpers, this always removes any held link and relinks, even when the
	 * name and parameter are unchanged.
	 */
	private void CreatePortBStereoLinkAssignment(String PortBStereoLinkNetObjectName,int Parameter) {
		if(mPortBStereoLinkNetObjectName != null)		// Check if linked prexisitng
			RemovePortBStereoLinkAssignment();
		mPortBStereoLinkNetObjectName = PortBStereoLinkNetObjectName;
		mPortBStereoLinkParameter = Parameter;
		PerformPortBStereoLinkAssignment(0);
	}
	
	private void RemovePortBStereoLinkAssignment() {
		// If currently linked then unlink!
		if(mPortBStereoLinkNetObjectName != null) {
			PerformPortBStereoLinkAssignment(255);
			mPortBStereoLinkNetObjectName = null;
			mPortBStereoLinkParameter = -1;		
		}
	}
	
	/**
	 * Relinks only when the name changes; a new parameter with the same name keeps the old link.
	 */
	private void CreateAviomAssignment(String AviomNetObjName,int Parameter) {
		// Set the currently linked and perform the linking
		if(!AviomNetObjName.equals(mCurrentlyLinkedAviom)) {
			if(mCurrentlyLinkedAviom != null) {
				RemoveAviomAssignment();
			}
			mCurrentlyLinkedAviom = AviomNetObjName;		// Does this need locking?
			mCurrentlyLinkedAviomParameter = Parameter;
			PerformAviomAssignment(0);
		}
	}	
	
	private void RemoveAviomAssignment() {
		// If currently linked then unlink!
		if(mCurrentlyLinkedAviom != null) {
			PerformAviomAssignment(255);
			mCurrentlyLinkedAviom = null;		// Does this need locking?
			mCurrentlyLinkedAviomParameter = -1;		
		}
	}
	
	/**
	 * Links the source parameter to the switch's own object at parameter 32768. Callers pass 0
	 * when linking and 255 when removing, and the command is queued on the system builder.
	 */
	private void PerformPolarityAssignment(int RemoveLinks) {
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = mCurrentlyLinkedPolarity;
		ParameterLinkingCommand.mSourceParameter = mCurrentlyLinkedPolarityParam;
		ParameterLinkingCommand.mDestinationPath = mPolarityInvertSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);				
	}
	
	private void PerformPortBStereoLinkAssignment(int RemoveLinks) {
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = mPortBStereoLinkNetObjectName;
		ParameterLinkingCommand.mSourceParameter = mPortBStereoLinkParameter;
		ParameterLinkingCommand.mDestinationPath = mPortBStereoLinkSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);						
	}
	
	private void PerformAviomAssignment(int RemoveLinks) {
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = mCurrentlyLinkedAviom;
		ParameterLinkingCommand.mSourceParameter = mCurrentlyLinkedAviomParameter;
		ParameterLinkingCommand.mDestinationPath = mAviomStereoLinkSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);		
	}
	
	private void CreateHearbusAssignment(String	HearbusNetObjName) {
		if(!HearbusNetObjName.equals(mCurrentlyLinkedHearbus)) {
			if(mCurrentlyLinkedHearbus != null) {
				RemoveHearbusAssignment();
			}
			mCurrentlyLinkedHearbus = HearbusNetObjName;
			PerformHearbusAssignment(0);
		}
	}	
	
	private void RemoveHearbusAssignment() {
		// If currently linked then unlink!
		if(mCurrentlyLinkedHearbus != null) {
			PerformHearbusAssignment(255);
			mCurrentlyLinkedHearbus = null;		// Does this need locking?		
		}
	}
	
	/**
	 * The source parameter is fixed at 32770 here rather than supplied by the panel.
	 */
	private void PerformHearbusAssignment(int RemoveLinks) {
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = mCurrentlyLinkedHearbus;
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mHearbusPowerSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);		
	}
	
	/**
	 * Asks the current panel for its link names and parameters. A link is made and its panel shown
	 * only when a name is given and the parameter is not -1, or for the power switch a name alone.
	 * The panels stay hidden while Not Patched is chosen, and this also needs a combo selection.
	 */
	private void UpdateMultiOutputStates() {
		// Linking for :- 
		// Aviom
		// Remote B stereo link
		// Hearbus power
		String PortBStereoLinkNetObjectName = mCurrentPanel.GetPortBStereoLinkName();
		int PortBStereoLinkParameter = mCurrentPanel.GetPortBStereoLinkParameter();
		
		if(PortBStereoLinkNetObjectName != null && PortBStereoLinkParameter != -1) {
			CreatePortBStereoLinkAssignment(PortBStereoLinkNetObjectName,PortBStereoLinkParameter);
			mPortBStereoLinkSwitch.setEnabled(true);
			mPortBStereoLinkPanel.setVisible(GetComboEnumChoice().mSourceType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);
		} else {
			mPortBStereoLinkSwitch.setEnabled(false);
			mPortBStereoLinkPanel.setVisible(false);			
		}
				
		String AviomNetObjName = mCurrentPanel.GetAviomLinkName();
		int AviomLinkParameter = mCurrentPanel.GetAviomLinkParameter();
		
		if(AviomNetObjName != null && AviomLinkParameter != -1) {
			CreateAviomAssignment(AviomNetObjName,AviomLinkParameter);
			mAviomStereoLinkSwitch.setEnabled(true);
			mAviomSwitchPanel.setVisible(GetComboEnumChoice().mSourceType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);
		} else {
			mAviomStereoLinkSwitch.setEnabled(false);
			mAviomSwitchPanel.setVisible(false);
		}
		
		String HearbusName = mCurrentPanel.GetHearbusLinkName();
		
		if(HearbusName != null) {
			CreateHearbusAssignment(HearbusName);
			mHearbusPowerSwitch.setEnabled(true);
			mHearbusPowerPanel.setVisible(GetComboEnumChoice().mSourceType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);
		} else {
			mHearbusPowerSwitch.setEnabled(false);
			mHearbusPowerPanel.setVisible(false);
		}				
	}
	
	/**
	 * Configures the number fields for the chosen type. It needs mAudioSourceRecord to be
	 * non-null, which every caller ensures. mStereoAssign is cleared first, so only
	 * MixSourceSelected can set it. Polarity is hidden for port A. Types not listed, including Not
	 * Patched, fall to the default, which zeroes, disables and hides every number control.
	 */
	private void ChannelTypeSelected()	{
		// Update the controls from the type selected, return if anything going wrong
		if(mAudioSourceRecord.mType == null)
			return;
		
		mStereoAssign = false;
		
		// What's the current choice?
		eOutputPatchChoice OutputPatchChoice = GetComboEnumChoice();		
		
		boolean FXSelected = (OutputPatchChoice == eOutputPatchChoice.POUT_FX_RACK_OUTS);
		
		mFXUnitOutputPanel.setVisible(FXSelected);
		mFXUnitOutputEndPanel.setVisible(FXSelected);
						
		mChannelNumberPanel.setVisible(!FXSelected);
		mChannelEndNumberPanel.setVisible(!FXSelected);
				
		mNameLabel.setVisible(true);		
		mPolarityInvertPanel.setVisible(OutputHasPolarityControl());
		
		cAudioSource.eSourceType SrcType = OutputPatchChoice.mSourceType;
		
		if(SrcType == null)
			return;
			
		switch(SrcType)	{						
		case SOURCE_DIRECT_OUTS:
		case SOURCE_INPUT_INSERT_SENDS:
		case SOURCE_UTILITY_OUTS:
		case SOURCE_BUS_OUTS:
		case SOURCE_REMOTE_A_INPUTS:
		case SOURCE_REMOTE_B_INPUTS:
			UpdateChannelNumberFieldNonMix(SrcType);			
			break;
		case SOURCE_STAGEBOX_INPUTS:
			UpdateChannelNumberFieldNonMix(SrcType);
			break;
		case SOURCE_MONO_WEDGE:
		case SOURCE_MONO_IEM:
		case SOURCE_STEREO_WEDGE:
		case SOURCE_STEREO_IEM:
			UpdateChannelNumberFieldNonMix(SrcType);
			break;
		case SOURCE_RACK_OUTPUTS:	// Rack Fx outputs - need the other style of control.
			// Blank them out
			mFXUnitOutputTextField.SetFXIOIndex(0);
			mFXUnitOutputEndTextField.SetFXIOIndex(0);
						
			break;
		case SOURCE_MIX_OUTS:
		case SOURCE_MONO_GROUP_OUTS:
		case SOURCE_STEREO_GROUP_OUTS:
		case SOURCE_MONO_AUX_OUTS:
		case SOURCE_STEREO_AUX_OUTS:
		case SOURCE_MAIN_OUTS:
		case SOURCE_MONO_MATRIX_OUTS:
		case SOURCE_STEREO_MATRIX_OUTS:
		case SOURCE_MONO_GROUP_INSERT_SENDS:
		case SOURCE_STEREO_GROUP_INSERT_SENDS:
		case SOURCE_MONO_AUX_INSERT_SENDS:
		case SOURCE_STEREO_AUX_INSERT_SENDS:
		case SOURCE_MAIN_INSERT_SENDS:
		case SOURCE_MONO_MATRIX_INSERT_SENDS:
		case SOURCE_STEREO_MATRIX_INSERT_SENDS:
			MixSourceSelected();
			break;
		default:
			// Disable stuff			
			mChannelNumberTextField.setMaxMinAndValue(0,0,0);
			mChannelNumberTextField.SetEnabled(false);
			mChannelEndNumberTextField.SetEnabled(false);
			mFXUnitOutputTextField.SetEnabled(false);
			mFXUnitOutputEndTextField.SetEnabled(false);			
			
			mChannelNumberPanel.setVisible(false);
			mChannelEndNumberPanel.setVisible(false);
			
			mFXUnitOutputPanel.setVisible(false);
			mFXUnitOutputEndPanel.setVisible(false);
			
			mNameLabel.setVisible(false);
			
			mAviomSwitchPanel.setVisible(false);
			mHearbusPowerPanel.setVisible(false);
			break;
		}				
	}
	
	/**
	 * Stereo strip types, DCA included, get stereo numbering so each strip takes two values; mono
	 * types get mono numbering. Types not listed keep mStereoAssign false. Bounds are then set by
	 * UpdateChannelNumberFieldMix.
	 */
	private void MixSourceSelected()	{				
		cMixConfigurationSettings.eChannelStripType MixType = GetComboEnumChoice().mChannelStripType;		
		
		switch(MixType)	{
		case DCA_CHANNEL:
		case STEREO_WEDGE_CHANNEL:
		case STEREO_IEM_CHANNEL:
		case STEREO_GROUP_CHANNEL:
		case STEREO_AUX_CHANNEL:
		case STEREO_MATRIX_CHANNEL:
			mStereoAssign = true;
			break;
		case MONO_WEDGE_CHANNEL:
		case MONO_IEM_CHANNEL:
		case MONO_GROUP_CHANNEL:
		case MONO_AUX_CHANNEL:
		case MAIN_CHANNEL:
		case MONO_MATRIX_CHANNEL:
			mStereoAssign = false;
			break;
		}
		
		if(mStereoAssign)	{
			((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE);   
			((cStereoNumberDocumentContCDrv)mChannelEndNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE);
		} else {
			((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE);			
			((cStereoNumberDocumentContCDrv)mChannelEndNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE);
		}
		
		UpdateChannelNumberFieldMix(MixType);		
	}
	
	/**
	 * Re-applies permissions to the editable controls, refreshes the combo with events ignored,
	 * then rechecks dirty state, which re-applies permission to Apply and Cancel.
	 */
	public void SetUserPermissions()	{
		GetUserPermission(mTypeComboBox, cUserProfile.eUserPermission.OUTPUTS_WIN);
		GetUserPermission(mChannelNumberTextField, cUserProfile.eUserPermission.OUTPUTS_WIN);
		GetUserPermission(mApply, cUserProfile.eUserPermission.OUTPUTS_WIN);
		GetUserPermission(mCancel, cUserProfile.eUserPermission.OUTPUTS_WIN);
		
		mIgnoringEvents = true;
		try {
			// Also set the correct options in the type combo
			UpdateTypeCombo();
		} finally {
			mIgnoringEvents = false;
		}
				
		TestForDirtyStatus();
	}
	
	/**
	 * Disabling is unconditional; enabling first goes through GetUserPermission for the outputs
	 * window.
	 */
	private void EnableControl(Component Control,boolean Enable)	{
		if(Enable)	{
			GetUserPermission(Control, cUserProfile.eUserPermission.OUTPUTS_WIN);
			Control.setEnabled(Enable);
		} else {
			Control.setEnabled(false);
		}
	}
	
	/**
	 * The start field's permission governs both channel fields, and the FX start field's
	 * permission governs both FX fields. Disabling always clears all four.
	 */
	private void EnableChannelNumTextFields(boolean Enable) {
		if(Enable)	{
			if(GetUserPermission(mChannelNumberTextField, cUserProfile.eUserPermission.OUTPUTS_WIN)) {
				mChannelNumberTextField.SetEnabled(true);
				mChannelEndNumberTextField.SetEnabled(true);
			}
			if(GetUserPermission(mFXUnitOutputTextField, cUserProfile.eUserPermission.OUTPUTS_WIN)) {
				mFXUnitOutputTextField.SetEnabled(true);
				mFXUnitOutputEndTextField.SetEnabled(true);
			}
		}else {
			mChannelNumberTextField.SetEnabled(false);
			mChannelEndNumberTextField.SetEnabled(false);
			mFXUnitOutputTextField.SetEnabled(false);
			mFXUnitOutputEndTextField.SetEnabled(false);
		}
	}
	
	/**
	 * Listeners are removed first so no callbacks reach half-destroyed controls. Every panel still
	 * held, and every owned control, is then destroyed, and the base class goes last.
	 */
	public void Destruct()	{
		RemoveListeners();
		RemoveVariableListeners();
		
		if(mStageBoxSelector != null) {
			mStageBoxSelector.Destruct();
			mStageBoxSelector = null;
		}
		
		mChannelNumberTextField.Destruct();
		mChannelEndNumberTextField.Destruct();
		mFXUnitOutputTextField.Destruct();
		mFXUnitOutputEndTextField.Destruct();
		
		for(int i = 0;i < mStageBoxPanels.length;i++) {
			if(mStageBoxPanels[i] != null) {
				mStageBoxPanels[i].Destruct();
				this.RemoveChildcWindowBase(mStageBoxPanels[i]);
			}
			if(mPortAPanels[i] != null) {
				this.RemoveChildcWindowBase((cWindowBase)mPortAPanels[i]);
				mPortAPanels[i].Destruct();
			}
			if(mPortBPanels[i] != null) {
				this.RemoveChildcWindowBase((cWindowBase)mPortBPanels[i]);
				mPortBPanels[i].Destruct();
			}
		}
		
		if(mSurfacePanel != null)	{
			mSurfacePanel.Destruct();
			RemoveChildcWindowBase((cWindowBase)mSurfacePanel);
		}
		
		// Destruct all the sub components of the panel
		mTypeComboBox.Destruct();
		
		mPortBStereoLinkSwitch.Destruct();
		mAviomStereoLinkSwitch.Destruct();
		mHearbusPowerSwitch.Destruct();
		
		if(mPolarityInvertSwitch != null)	{
			mPolarityInvertSwitch.Destruct();
			mPolarityInvertSwitch = null;
		}
		if(mSingleAssignmentSwitch != null)	{
			mSingleAssignmentSwitch.Destruct();
			mSingleAssignmentSwitch = null;
		}
		if(mBlockAssignmentSwitch != null)	{
			mBlockAssignmentSwitch.Destruct();
			mBlockAssignmentSwitch = null;
		}

		super.Destruct();
	}
	
	/**
	 * Picks the combo item for the recorded source type. A stale current item is dropped first. If
	 * no allowed choice matches, the matching choice is added just for display: insert sends
	 * become read-only, and any other type leaves the combo usable with the number fields
	 * disabled. The match loop does not break, so the last matching choice wins.
	 */
	private void UpdateTypeCombo()	{
		// Loop over the combo, setting it to the correct item
		if(mAudioSourceRecord == null)
			return;
		
		// Do a sanity check that no out of bounds values are there
		RemoveInvalidOptions((cOutputSourceComboItem)mTypeComboBox.getSelectedItem());			
		
		cOutputSourceComboItem Item;
		boolean FoundType = false;
		Vector<cOutputSourceComboItem> Allowed = GetAllowedComboItems();
		
		for(int i = 0;i < Allowed.size();i++) {
			if(mAudioSourceRecord.mType == Allowed.get(i).mOutputPatchChoice.mSourceType) {
				
				SetComboEnumChoice(Allowed.get(i).mOutputPatchChoice); 
				FoundType = true;
			}			
		}
	
		// If not found, add the matching choice to the combo and select it
		if(!FoundType) {
			boolean AlreadyInCombo;
			
			for(int i = 0;i < eOutputPatchChoice.values().length;i++) {
				if(mAudioSourceRecord.mType == eOutputPatchChoice.values()[i].mSourceType) {
					mIgnoringEvents = true;
					
					try {
						AlreadyInCombo = false;
						Item = new cOutputSourceComboItem(eOutputPatchChoice.values()[i]);						
						
						for(int j = 0;j < mTypeComboBox.getItemCount();j++) {
							if(mTypeComboBox.getItemAt(j).equals(Item)) {
								AlreadyInCombo = true;
							}
						}
						
						if(!AlreadyInCombo)
							mTypeComboBox.addItem(Item);																							
						
						SetComboEnumChoice(eOutputPatchChoice.values()[i]); 
					} finally {
						mIgnoringEvents = false;
					}
				}
			}
		}
		
		ChannelTypeSelected();
		if(FoundType) {
			HandleValidSourceTypes();
		} else if(mAudioSourceRecord.mType.IsInsertSend()) {
			HandleReadOnlySourceTypes();
		} else {
			HandleInvalidSourceTypes();
		}
	}
	
	/**
	 * The number fields stay enabled to show the value, but they are detached from user-control
	 * listening until HandleValidSourceTypes adds them back.
	 */
	private void HandleReadOnlySourceTypes() {
		EnableControl(mTypeComboBox, false);
		EnableChannelNumTextFields(true);
		RemoveUserControlListener(mChannelNumberTextField);
		RemoveUserControlListener(mFXUnitOutputTextField);					
	}
	
	private void HandleInvalidSourceTypes() {
		EnableControl(mTypeComboBox, true);
		EnableChannelNumTextFields(false);
	}
	
	/**
	 * Mix strip types get number fields only if the local configuration has at least one strip of
	 * that type. Remote ports get them only when the bounds span more than one value, so min 0 and
	 * max 0 disable them.
	 */
	private void HandleValidSourceTypes() {
		EnableControl(mTypeComboBox, true);
		// Depending on current selected, check user permissions and disable the text fields as appropriate
		eOutputPatchChoice OutputPatchChoice = GetComboEnumChoice();
		cMixConfigurationSettings.eChannelStripType StripType = OutputPatchChoice.mChannelStripType;
				
		if(StripType != null && StripType.IsMixesChannelType()) {				
			int NumChannels = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripType);
			
			EnableChannelNumTextFields((NumChannels != 0)); 
		} else if(OutputPatchChoice == eOutputPatchChoice.POUT_REMOTE_A || OutputPatchChoice == eOutputPatchChoice.POUT_REMOTE_B){
			EnableChannelNumTextFields((mChannelNumberTextField.getMaximum() - mChannelNumberTextField.getMinimum()) > (0));			
		} else {
			EnableChannelNumTextFields(true);
		}
		AddUserControlListener(mChannelNumberTextField);
		AddUserControlListener(mFXUnitOutputTextField);			
	}
	
	/**
	 * The value is posted only when it differs from the minimum, avoiding a needless change event.
	 * The FX index is reset and the end is recalculated from the new start.
	 */
	private void ResetChannelNumber()	{
		//Get the new range of channels - could use the number textfield bounds
		if(mChannelNumberTextField.getValue() != mChannelNumberTextField.getMinimum())
			mChannelNumberTextField.setValueByPost(mChannelNumberTextField.getMinimum());
		
				
		mFXUnitOutputTextField.SetFXIOIndex(0);
		UpdateEndChannelNumberText();
	}
	
	/**
	 * Direct outs and insert sends are written through the document's continuous controller value,
	 * and rack FX through the FX index. Not Patched always shows 0, whatever number it holds.
	 */
	private void UpdateChannelNumberText()	{
		// Set the text fields up to the right value
		switch(mAudioSourceRecord.mType)	{
		case SOURCE_DIRECT_OUTS:
		case SOURCE_INPUT_INSERT_SENDS:						
			((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetContinuousControllerValue(mAudioSourceRecord.mNumber);
			break;
		case SOURCE_RACK_OUTPUTS:
			mFXUnitOutputTextField.SetFXIOIndex(mAudioSourceRecord.mNumber);
			break;
		default:
			int Num = mAudioSourceRecord.mNumber;
						
			if(mAudioSourceRecord.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
				Num = 0;

			((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetContinuousControllerValue(Num);
		}
	}
	
	/**
	 * The span comes from an XLR panel's own selection range when one is selected, otherwise from
	 * mSelectedRecord. The end is the start plus the span, capped at the field maximum; for
	 * example, start 28, span 5 and maximum 31 give 31. The FX end is capped at the end of the
	 * start's block of eight: start 13 and span 4 give 17, which lies in block 2, so the end
	 * becomes 15.
	 */
	private void UpdateEndChannelNumberText() {
		Component SelectedTab = mOutputTabbedPane.GetSelectedContent();
		int Range;
		
		if(SelectedTab instanceof cXLRPanel)
			Range = ((cXLRPanel)SelectedTab).GetSelectionRange();
		else
			Range = mSelectedRecord.GetRange();
		
		int ChannelStart = mChannelNumberTextField.getValue();
		
		int ChannelEnd = ChannelStart + Range;
		
		if(ChannelEnd > mChannelNumberTextField.getMaximum())
			ChannelEnd = mChannelNumberTextField.getMaximum();
		
		mChannelEndNumberTextField.setValueByPost(ChannelEnd);
					
		int FXStart = mFXUnitOutputTextField.GetFXIOIndex();		
		int FXEnd = FXStart + Range;
		
		int FXStartUnit = FXStart / 8;
		int FXEndUnit = FXEnd / 8;
		
		if(FXStartUnit != FXEndUnit)	{
			FXEndUnit = FXStartUnit;
			FXEnd = (FXStartUnit * 8 ) + 8 - 1; 
		}
		
		if(FXEnd < FXStart)
			FXEnd = FXStart;
		
		mFXUnitOutputEndTextField.SetFXIOIndex(FXEnd);		
	}
	
	/**
	 * True only for a slave unit and a choice outside SLAVE_CHOICES; it blanks the name and sets
	 * the slave warning.
	 */
	private boolean IsInvalidForSlave(eOutputPatchChoice Choice) {
		return mSelectedStageBoxDiscoveryObject.GetSlaveStageBox() && !eOutputPatchChoice.SLAVE_CHOICES.contains(Choice);
	}
	
	/**
	 * Shows the name of the channel behind the chosen number, or a blank for choices with no strip
	 * type. For an input channel, a stereo pair uses its even leg and each rack adds 64: input 5
	 * in stereo on rack 1 gives 4 + 64 = 68. For stereo mix strips the number is halved to a strip
	 * index, so 5 gives 2.
	 */
	private void UpdateChannelName() {
		eOutputPatchChoice Choice = GetComboEnumChoice();
		
		if(Choice == null)
			return;
		
		if(mRangeSelected)
			return;
		
		if(IsInvalidForSlave(Choice)) {
			mNameLabel.SetText(" ");
			return;
		}
		
		cMixConfigurationSettings.eChannelStripType ChannelStripType = Choice.mChannelStripType;

		// What sort of source is it selected?
		if(ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) {
			// Round to even in case, as stereo
			int InputNumber = mChannelNumberTextField.getValue();
			if(mSelectedStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(InputNumber))
				InputNumber &= 0xFFFE;
			
			int SlaveIPOffset = 64 * mSelectedMixRack;			
			SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,InputNumber + SlaveIPOffset);			
		} else if(ChannelStripType != null) {
			int Number = mChannelNumberTextField.getValue();
			
			if(mStereoAssign)
				Number = mChannelNumberTextField.getValue() / 2;
			
			SetChannelName(ChannelStripType,Number);
		} else {
			mNameLabel.SetText(" ");
		}
	}
	
	/**
	 * The availability test uses the raw field value and counts from the strip type alone. Unused
	 * channels always show the looked-up name.
	 */
	private void SetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int Index) {
		String Name = mLiveManager.GetChannelName(ChannelStripType,Index);
		
		if(mChannelNumberTextField.getValue() >= GetActualAvailableChannels(ChannelStripType,null) && ChannelStripType != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
			mNameLabel.SetText("Channel Not Available");
		else
			mNameLabel.SetText(Name);
	}
	
	/**
	 * Returns new wrappers each call, in enum declaration order, drawn from ALL_CHOICES for unit 0
	 * and SLAVE_CHOICES otherwise.
	 */
	private Vector<cOutputSourceComboItem> GetAllowedComboItems() {
		Vector<cOutputSourceComboItem> ComboItems = new Vector<cOutputSourceComboItem>();
		Set<eOutputPatchChoice> AllowedChoices;
		
		if(mSelectedMixRack == 0) {
			AllowedChoices = eOutputPatchChoice.ALL_CHOICES;
		} else {
			AllowedChoices = eOutputPatchChoice.SLAVE_CHOICES;
		}
		
		Object[] Choices = AllowedChoices.toArray();
		for(int i = 0;i < AllowedChoices.size();i++) {			
			ComboItems.add(new cOutputSourceComboItem((eOutputPatchChoice)Choices[i]));
		}
		return ComboItems;
	}
	
	/**
	 * The item listener is detached so that clearing and refilling the combo does not run the
	 * type-change handling.
	 */
	private void PopulateSourceCombo() {
		Vector<cOutputSourceComboItem> ComboItems = GetAllowedComboItems();
		
		mTypeComboBox.removeItemListener(mTypeComboListener);
		mTypeComboBox.removeAllItems();

		for(Object Obj : ComboItems) {
			mTypeComboBox.addItem(Obj);
		}
		
		mTypeComboBox.addItemListener(mTypeComboListener);
	}
	
	/**
	 * Relies on cOutputSourceComboItem.equals so a fresh allowed list can be compared with an item
	 * already in the combo; the removal runs with events ignored.
	 */
	private void RemoveInvalidOptions(cOutputSourceComboItem Item) {
		if(!GetAllowedComboItems().contains(Item)) {
			mIgnoringEvents = true;
			
			try {
				mTypeComboBox.removeItem(Item);
			} finally {
				mIgnoringEvents = false;
			}
		}
	}
	
	/**
	 * Does nothing before the first tab is set up. Otherwise it removes the held polarity link and
	 * clears both markers, so the next CreatePolarityAssignment will always relink.
	 */
	private void UnlinkPolarityAssignment()	{
		if(mCurrentPanel != null) {
			if(mCurrentlyLinkedPolarityParam >= 0 && mCurrentlyLinkedPolarity != null) {
				PerformPolarityAssignment(255);
				mCurrentlyLinkedPolarityParam = -1;
				mCurrentlyLinkedPolarity = null;
			}
		}
	}
	
	/**
	 * Removes the held stereo link and power links; the port B link is not removed here and is
	 * replaced when CreatePortBStereoLinkAssignment next runs.
	 */
	private void UnlinkMultiAssignments() {
		if(mCurrentPanel != null) {
			RemoveAviomAssignment();
			RemoveHearbusAssignment();
		}
	}
	
	private boolean OutputHasPolarityControl() {
		return mBoxShowing != eBoxShowing.OPTION_PORT_A;
	}
	
	/**
	 * Refills the unit selector and keeps the previous choice if that unit is still listed,
	 * otherwise the first entry. The "Unavailable" string stands in when no units exist, and
	 * LayoutTabs then falls back to the local unit. The selector is hidden unless there is more
	 * than one entry. Its listener is detached during the refill, so the tabs are rebuilt once at
	 * the end.
	 */
	private void RepopulateMixRackCombo() {
		Object CurrentSelection = mStageBoxSelector.getSelectedItem();
		mStageBoxSelector.removeActionListener(mStageBoxSelectionChangeListener);
		mStageBoxSelector.removeAllItems();
		
		for(cStageBoxDiscoveryObject StageBox : mLiveManager.GetArrayListStageBoxDiscoveryObjects()) {
			mStageBoxSelector.addItem(StageBox);
		}
		
		if(mStageBoxSelector.getItemCount() == 0) {
			mStageBoxSelector.addItem("Unavailable");
		}
		
		mStageBoxSelector.setVisible(mStageBoxSelector.getItemCount() > 1);
		mStageBoxSelector.setSelectedItem(CurrentSelection);
		
		if(mStageBoxSelector.getSelectedItem() == null) {
			mStageBoxSelector.setSelectedIndex(0);
		}
		
		mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
			
		LayoutTabs();
	}
	
	/**
	 * The refresh is posted to the event queue and checks for destruction when it runs. A negative
	 * start clears the record; otherwise the current source is re-read and the controls are
	 * updated with events ignored.
	 */
	private class cMixerConfigChangedListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				
				public void run() {
					if(HaveWeBeenDestroyedYet())
						return;
					
					if(mSelectedRecord.GetStart() < 0) {
						mAudioSourceRecord = null;
						return;
					}
					// Refresh the current channel stuff
					mAudioSourceRecord = new cAudioSource(GetSource(mSelectedRecord.GetStart()));
					mIgnoringEvents = true;
					
					try {
						UpdateTypeCombo();			
						UpdateChannelNumberText();													
						UpdateChannelName();
						UpdateMultiOutputStates();						
						CreatePolarityAssignment();
						TestForDirtyStatus();
					}finally {
						mIgnoringEvents = false;
					}
				}
			});
		}
	}
	
	/**
	 * Unlike the mix configuration listener, this refreshes directly on the thread that fires the
	 * event. The end number is also refreshed, while the polarity link is left alone.
	 */
	private class cOutputSourceChangedListener implements ChangeListener  {
		public void stateChanged(ChangeEvent e) {
			if(HaveWeBeenDestroyedYet())
				return;
			
			if(mSelectedRecord.GetStart() < 0) {
				mAudioSourceRecord = null;
				return;
			}
			
			// Refresh the current channel stuff
			mAudioSourceRecord = new cAudioSource(GetSource(mSelectedRecord.GetStart()));
			
			mIgnoringEvents = true;
			try {
				UpdateTypeCombo();			
				UpdateChannelNumberText();
				UpdateEndChannelNumberText();
				UpdateChannelName();
				UpdateMultiOutputStates();
				TestForDirtyStatus();
			} finally {
				mIgnoringEvents = false;
			}
		}
	}
	
	/**
	 * When a slave is added, only the missing panels are built. When one leaves, its panels at
	 * that slave index are unregistered before being destroyed and their slots cleared. In both
	 * cases the selector is refilled, which rebuilds the tabs.
	 */
	private class cSlaveUnitListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if(HaveWeBeenDestroyedYet())
				return;
			
			cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent)e;
			
			if(Event.GetSlaveStatus().equals(cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)) {
				BuildStageBoxPanels();
				BuildRemotePanels();
			} else {
				int SlaveNumber = Event.GetStageBoxDiscoveryObject().GetSlaveNumber();			
				iOutputWinTabPanel Panel = mStageBoxPanels[SlaveNumber];
				// Remove and destroy the panels belonging to the removed unit
				if(Panel != null) {
					RemoveChildcWindowBase((cWindowBase)Panel);					
					RemoveUserControlListener(Panel);					
					mStageBoxPanels[SlaveNumber] = null;
					Panel.Destruct();
				}
				
				Panel = mPortAPanels[SlaveNumber];
				
				if(Panel != null) {
					RemoveChildcWindowBase((cWindowBase)Panel);					
					mPortAPanels[SlaveNumber] = null;
					Panel.Destruct();					
				}
				
				Panel = mPortBPanels[SlaveNumber];
				
				if(Panel != null) {
					RemoveChildcWindowBase((cWindowBase)Panel);
					mPortBPanels[SlaveNumber] = null;
					Panel.Destruct();
				}															
			}
			RepopulateMixRackCombo();
		}		
	}
	
	private class cNameChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			UpdateChannelName();
		}
	}
	
	/**
	 * Placeholder tab used when no outputs qualify. It reports a selection of -1, no cards and no
	 * box type, so the editor stays hidden. GetDiscoveryObject throws, and LayoutTabs never calls
	 * it because the blank panel is not kept in the panel arrays.
	 */
	private class cBlankOutputsWinPanel extends JPanel implements iOutputWinTabPanel {
		public cBlankOutputsWinPanel() {
			setBackground(Color.BLACK);
		}
		
		public void AddOutputChangeListener(ChangeListener OutputSelectedListener) {
		}

		public JPanel AsPanel() {
			return this;
		}

		public cUnitDiscoveryObjectBase GetDiscoveryObject() {
			throw new UnsupportedOperationException("Shouldn't call method");
		}

		public void Destruct() {
		}

		public String GetAviomLinkName() {
			return null;
		}

		public int GetAviomLinkParameter() {			
			return -1;
		}

		public String GetPortBStereoLinkName() {
			return null;
		}
		
		public int GetPortBStereoLinkParameter() {
			return -1;
		}

		public eBoxShowing GetBoxShowingType() {			
			return null;
		}

		public boolean GetCardsFitted() {			
			return false;
		}

		public String GetHearbusLinkName() {
			return null;
		}

		public int GetSelectedOutputNum() {			
			return -1;
		}

		public int GetSelectionEnd() {			
			return -1;
		}

		public void ModeChange(eAssignState NewState) {
		}

		public void SelectCurrent() {
		}

		public iAudioDriver GetAudioDriver() {			
			return null;
		}

		public int GetModelRange() {			
			return 0;
		}

		public void SetUserControlSelected(boolean Selected) {
		}
	}

	/**
	 * Rebuilds the master's port B panel because CreateRemoteAudioPanel picks a different class
	 * for an ACE card on port B when an expander is present. The new panel gets the selection
	 * listener and the current mode, and the tabs are rebuilt only if the master unit is the one
	 * selected.
	 */
	private class cExpanderAddRemoveListener implements ChangeListener	{
		public void stateChanged(ChangeEvent e) {
			// Master only and for Port B card
			// If contains Port B card already, cleanup, reconstruct and layout again. 
			if(mPortBPanels[0] != null ) {
				RemoveChildcWindowBase((cWindowBase)mPortBPanels[0]);
				mPortBPanels[0].Destruct();
				mPortBPanels[0] = null;
			}
			
			mPortBPanels[0] = CreateRemoteAudioPanel(mLiveManager.GetStageBoxDiscoveryObject(),cOptionCardIdentity.eOCType.OCB,0);
			if(mPortBPanels[0] != null)	{
				mPortBPanels[0].AddOutputChangeListener(mOutputSelectionListener);										
				AddChildcWindowBase((cWindowBase)mPortBPanels[0]);
				mPortBPanels[0].ModeChange(mAssignState);
			}			
			Object SelectedItem = mStageBoxSelector.getSelectedItem();
			if(SelectedItem instanceof cStageBoxDiscoveryObject) {
				if(!((cStageBoxDiscoveryObject)SelectedItem).GetSlaveStageBox()) {
					LayoutTabs();
				}
			}						
		}

	}
}
