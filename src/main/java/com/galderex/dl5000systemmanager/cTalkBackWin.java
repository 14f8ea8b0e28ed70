/*
 * Builds the talkback setup screen: an Assignment tab with one on/off switch per configured mix
 * bus, and a Source tab for choosing the talkback input and showing its preamp, high-pass filter
 * and meter. Controls are tied to network objects by parameter link commands on the system
 * builder. Preamp links follow the applied source: they are removed with RemoveLinks 255 and
 * re-added with 0 when it changes. TestForDirtyStatus compares the source fields with the applied
 * source to enable Apply and Cancel, and Apply writes the new source to the channel mapper.
 * Listeners rerun SetSource, the layouts or the dirty test, several through the Swing event queue.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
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
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cTalkBackWin extends cScreenModeWindowBase implements iPEQGraphDisplayWinParent
{
  /**
   * Tracks the splits popup so it can come back after being hidden by something other than the
   * user. The view-splits button sets DISPLAYING or HIDDEN. Tab changes, AboutToHidePopups, and
   * UpdateChannelList finding no usages move DISPLAYING to HIDDEN_AND_SHOULD_REDISPLAY.
   * UpdateChannelList turns that back into DISPLAYING once the usage panel is showing again.
   */
  protected enum eSourcePopupState
  {
  	HIDDEN,
  	HIDDEN_AND_SHOULD_REDISPLAY,
  	DISPLAYING
  };
  
  
  /**
   * Starts hidden; only the view-splits button or a pending redisplay in UpdateChannelList ever
   * shows the popup.
   */
  protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
  


  private static final Dimension SOURCE_TEXTFIELD_LABEL_SIZE = new Dimension(100, 20);
  private static final Dimension SOURCE_TEXTFIELD_PANEL_SIZE = new Dimension(100, 70);

  private static final Dimension SOURCE_INNER_PANEL_SIZE = new Dimension( 290, 85 );
  private static final Dimension HPF_PANEL_SIZE = new Dimension( 265, 310 );
  /**
   * The preamp panel shares a row with the HPF panel, so its width is what remains of 775 after
   * the HPF width and a 15 gap: 775 - 265 - 15 = 495, with the same 310 height.
   */
  private static final Dimension PASize = new Dimension( 775 - HPF_PANEL_SIZE.width - 15, 310);
  
  /**
   * Prefix formatted into the network object names of most controls on this screen, so each
   * control gets a distinct talkback-specific name.
   */
  private static final String BASE_NAME = "Talkback ";

  private cFontManager mFontManager;
  private cChannelMapperDiscovery mChannelMapperDiscovery;
  private cAudioSourceDetailsManager mAudioSourceDetailsManager;
  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mBasePanel;
  private JPanel mMainPanel;
  private JPanel mMixPanel;
  private cSwitchImages mSwitchImages;
  private cMeterImages mMeterImages;
  /**
   * One entry per mix switch, in the order PopulateMixPanel creates them. CreateAssignments walks
   * this list to link each switch, and RepopulatePanels destructs and clears it before rebuilding.
   */
  private Vector< cMixButtonControl > mMixChannelJLEDSwitchControls;
  /**
   * Holds only the channel-name label of each mix switch, in PopulateMixPanel order.
   * cMixNamesChangedAdapter relabels them by index, so this order must match the order of its
   * loops.
   */
  private Vector<cJLabel> mButtonLabels;
  private cMixBusConfigurationChangeListener mMixConfigChangeListener;
  private cMixNamesChangedAdapter mMixNamesChangeListener;
  private cChannelNameChangeListener mChannelNameChangeListener;
  private cJLabel mTitleLabel;
	private cJButton mReturnButton;
  private JPanel mMixControlPanel;
  private JPanel mMainMixPanel;
  private Dimension mButtonSize;
  
  private static final Dimension TABBED_PANE_SIZE = new Dimension( 780, 490 );
  private static final Dimension MIX_PANEL_SIZE   = new Dimension( 760, 350 );
  private static final Dimension MAIN_PANEL_SIZE  = new Dimension( 720, 100 );
  
  private cJTabbedPane mTabbedPane;
  private JPanel mRootTabPanel;

  private JPanel mSourceSelectPanel;
  private JPanel mSourceSelectInnerPanel;
  private JPanel mApplyCancelPanel;
  private cJLabel mSourceSelectTiteLabel;
  private cSourceSelectSources[] mSourceSelectSources;
  private cJLabel mSourceSelectComboLabel;
  private cJComboBox mSourceSelectCombo;
  private JPanel mSourceSelectComboPanel;
  private cJLabel mOptionNotFittedLabel;
  private JPanel mOptionNotFittedPanel;
  private cJLabel mSourceSelectSlotCharacterLabel;
  private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
  private JPanel mSourceSelectSlotCharacterPanel;
  private cJLabel mSourceSelectPortNumberLabel;
  private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
  private JPanel mSourceSelectPortNumberPanel;
  private cJLabel mSourceSelectESChannelNumberLabel;
  private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;
  private JPanel mSourceSelectESChannelNumberPanel;
  private cJButton mSourceSelectApplyButton;
  private cJButton mSourceSelectCancelButton;
  
  private cJPanelImageBorder mPreAmpPanel;
  private JPanel mPreAmpComponentsPanel;
  private cJLabel mSourceLabel;
  private cJPanelImageBorder mHPFPanel;
  private cJLabel mDigitalSourceLabel;
  private cJComboBox mDigitalSourceComboBox;
  private JPanel mDigitalSourcePanel;
  private cJLabel mFortyEightVoltLabel;
  private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
  private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
  private JPanel mFortyEightVoltPanel;
  private cJLabel mPADLabel;
  private cJLEDLatchingSwitch mPADLEDSwitch;
  private JPanel mPADPanel;
  private cJLabel mGainLabel;
  private cJGainTextField mGainTextField;
  private JPanel mGainPanel;
  private JPanel mDualMicABPanel;
  private cOnOffSwitch mDualMicABSwitch;
  private cJLabel mDualMicABLabel; 
  private cJLabel mSRCBypassLabel;
  private cMessagePanelLEDLatchingSwitch mSRCBypassLEDSwitch;
  private JPanel mSRCBypassPanel;
  
  private cJTickedBarMeter mTalkBackMeter;	
  private JPanel mMeterPanel;
	
  private cJLabel mReturnFoundLabel;
  private JLabel mAlreadyAssignedIconLabel;
  
  private cJLabel mHPFTitle;
  private cJLabel mHPFInOutLabel;
  private cJLEDLatchingSwitch mHPFInOutLEDSwitch;
  private JPanel mHPFInOutButtonPanel;
  private cJLabel mFreqLabel;
  private cJFreqTextField mFreqTextField;
  private JPanel mFreqPanel;
  private JPanel mSceneSafePanel;  
  private cJLabel mSceneSafeLabel2;
  private cJLatchingSwitch mSceneSafeSwitch;
  
  private cSPlaneParametricWidget mPEQGraphDisplayWin;
  private JPanel mGraphPanel;

  private final iTalkBackParent mTalkBackParent;
  private cLatchingSwitchActionListener mLatchingSwitchActionListener;
  /**
   * The talkback source currently applied in the channel mapper, refreshed only by
   * NewChannelAudioSourceDetails. TestForDirtyStatus compares the combo and fields against it.
   */
  private cAudioSource mCurrentAudioSrc;
  private cAudioSourceDetails mCurrentAudioSourceDetails;
  /**
   * Network object path of the expander input whose preamp links exist. It is set when links are
   * added with 0 and read when they are removed with 255, so removal still targets the old input.
   * It is null whenever no expander links exist.
   */
  private String mCurrentExpanderPath;
  private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
  private cInsertChangeListener mInsertChangeListener;
  private cJLatchingSwitch mViewSocketSplitButton;
  private cJTriggeredPopup mChannelListPopup;
  private cSplitSourceChannelListViewer mSplitsViewer;
  
	private static final int NUMBER_OF_USAGE_LABELS = 2;
  private cJPanelImageBorder mSourceUsePanel;
	/**
	 * Fixed at two labels; UpdateUsageLabels fills at most this many, however many usages the
	 * splits viewer finds.
	 */
	private cJLabel[] mSourceUses = new cJLabel[ NUMBER_OF_USAGE_LABELS ];
    
  
  
  /**
   * True only while SetSource is writing the combo and fields. TestForDirtyStatus returns early
   * while it is set, so the item and change events fired by those writes do not toggle Apply and
   * Cancel halfway through.
   */
  private boolean mDisableListeners;
  private ChangeListener mSourceSelectSourcesChangeListener;
  
  
  
  public cTalkBackWin( iTalkBackParent TalkBackParent, cDL5000SystemManager DL5000SystemManager )
  {
    // The window is a grid bag: InitialiseTitlePanel and CreateBackgroundImagePanelLayer later
    // place the title bar in row 0 and the tabbed base panel in row 1. mLiveManager,
    // mImageManager, mAHNet and the other managers used below come from the base class.
    super( new GridBagLayout(), DL5000SystemManager );
    
    setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
    mTalkBackParent = TalkBackParent;

    // Grab some references
    mFontManager = mLiveManager.GetFontManager();
    
    
    // Dimension of all buttons.
    mButtonSize = new Dimension( 80, 80 );
    
    // These three are cached because nearly every method reads them; they must be set before
    // NewChannelAudioSourceDetails and CreateSubComponents run.
    mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();
    mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
    mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
    
    // Initialise data containers.
    mMixChannelJLEDSwitchControls = new Vector< cMixButtonControl >();
    mButtonLabels = new Vector<cJLabel>();
    
		// Shared image sets used when the switches and the meter are created in
		// CreateSourceControlComponents.
		mSwitchImages = mImageManager.mSwitchImages;
		mMeterImages = mImageManager.mMeterImages;
		
		// The label that gets filled in with any notice that a return is being used somewhere.	
    mReturnFoundLabel = new cJLabel( " ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
    // This label is placed in the source-select title row by LayoutSourceSelectPanel;
    // TestForDirtyStatus fills it with the description of an existing insert-return usage, or a
    // single space.
    mReturnFoundLabel.setAlignmentY(Component.TOP_ALIGNMENT );

    mDisableListeners = false;
    
		// Get some details into member variables.
    NewChannelAudioSourceDetails();
        
      
    // Initialise the gui.
    InitialiseTitlePanel(DL5000SystemManager);
    // Builds every control and panel. It must precede the layouts: CreateBackgroundImagePanelLayer
    // inside it creates mHPFPanel, which LayoutFullScreenHPFPanel fills, and PopulateMixPanel
    // inside it creates the switches that CreateAssignments links.
    CreateSubComponents();
		LayoutFullScreenMainPanel();
		LayoutFullScreenHPFPanel();
    AddListeners();
    // Adds the link for each mix switch just created by PopulateMixPanel. It also adds the preamp
    // links for the current source; 0 means add, and 255 is used elsewhere to remove.
    CreateAssignments( 0 );
    CreateDynamicMicPreAssignments( 0 );
    
    // Needs the graph, the HPF in/out switch and the frequency field made in
    // CreateHPFPanelComponents. These links do not depend on the source, so they are made once and
    // never removed here.
    SetupHPFAssignment();
    
    // SetSource is deferred to a later event so it runs after construction finishes. The destroyed
    // check covers a window torn down before the event is processed.
    SwingUtilities.invokeLater(  new Runnable()
    {
    	public void run()
    	{
    		if( HaveWeBeenDestroyedYet() )
    		{
    			return;
    		}
    		SetSource(); 
    }} );
    // Applies the TALKBACK_SOURCE permission to each source-tab control; it runs before the
    // deferred SetSource, so its dirty test sees the initial combo state.
    RevalidateCurrentSecurityPolicy();
    
  }

  @Override
  public void Destruct()
  {
    // Listeners are removed first so that no manager callback reaches controls being destructed
    // below.
    RemoveListeners();
    
    mMainMixPanel = null;
    mMainPanel = null;
    
  	// Destruct remaining gui controls with the need so to do.
    for( cMixButtonControl MixButtonControl : mMixChannelJLEDSwitchControls )
    { MixButtonControl.GetSwitch().Destruct();  }
    // The vectors are cleared after their switches are destructed so nothing holds stale controls
    // if Destruct is followed by other calls.
    mMixChannelJLEDSwitchControls.clear();
    mButtonLabels.clear();
    
    if(mTalkBackMeter != null)
    {
    	mTalkBackMeter.Destruct();
    	mTalkBackMeter = null;
    }
    // These controls are created unconditionally during construction and are destructed without
    // null checks.
    mSRCBypassLEDSwitch.Destruct();
    mDualMicABSwitch.Destruct();
    mSourceSelectCombo.Destruct();
    mSourceSelectESChannelNumberTextField.Destruct();
    mSourceSelectSlotCharacterTextField.Destruct();
    mSourceSelectPortNumberTextField.Destruct();
    mGainTextField.Destruct();
    mPADLEDSwitch.Destruct();
    mFortyEightVoltLEDSwitch.Destruct();
    mDigitalSourceComboBox.Destruct();
    if( mHPFInOutLEDSwitch != null )
    { 
    	mHPFInOutLEDSwitch.Destruct();  
    	mHPFInOutLEDSwitch = null;
    }
    if( mPEQGraphDisplayWin != null )
    { 
    	mPEQGraphDisplayWin.Destruct();  
    	mPEQGraphDisplayWin = null;
    }
    if( mFreqTextField != null )
    { 
    	mFreqTextField.Destruct();  
    	mFreqTextField = null;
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
    {  mChannelListPopup.Destruct(); }
    
  	// The base class is destructed last, after every control owned by this window.
  	super.Destruct();
  }
  
  
  
  
  
  
  /**
   * Adds (RemoveLinks 0) or removes (255) the links between the current source's network object
   * and the preamp controls. One command object is reused, so each field that matters is set
   * before every AddLinkCommandToList. An analogue IO-card input links scene safe, gain, 48V, pad,
   * pad breakout and, for card type id 38, A/B. A digital input links the source combo and SRC
   * bypass. An expander local input links gain, 48V, pad, pad breakout and scene safe.
   */
  private void CreateDynamicMicPreAssignments( int RemoveLinks )
  {
	cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();	
    
    // An add starts by forgetting any expander path, so a non-expander source leaves it null. The
    // expander branch below recomputes it.
    if( RemoveLinks == 0 )
    { mCurrentExpanderPath = null; }
    
		cInputAudioSourceIOCardDetails InputDetails = null;
    
    if( mCurrentAudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
    {
			InputDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetails;
    
			// A card type id of 0, or a card without network objects, gets no links at all;
			// LayoutFullScreenMainPanel shows no preamp controls in the same case.
			if( InputDetails.GetCardTypeId() != 0 && InputDetails.HasNetObjects() )
    	{
	    	if( InputDetails.GetIsAnalogue() )
	    	{
	    		// Scene Safe
	    		if( ( (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetails ).GetIsInStageBox() )
  				{ ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().GetObjectName(); }
  				else
  				{ ParameterLinkingCommand.mSourcePath = "DL5000 IOCard Scene Safe Discovery Object"; }
	    		
	    		// Scene safe has one parameter per input, offset from 32768 by the source number;
	    		// input 5 links parameter 32773.
	    		ParameterLinkingCommand.mSourceParameter = 32768 + mCurrentAudioSrc.mNumber;
	    		ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter = 32768;
	    		ParameterLinkingCommand.mSyncToSource = 255;
	    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	    		
	    		// Gain
	    		ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
	    		ParameterLinkingCommand.mSourceParameter = 32769;
	    		ParameterLinkingCommand.mDestinationPath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter = 32768;
	    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    		ParameterLinkingCommand.mSyncToSource = 255;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	    		
	    		// 48volts
	    		ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
	    		ParameterLinkingCommand.mSourceParameter = 32770;
	    		ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter = 32768;
	    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    		ParameterLinkingCommand.mSyncToSource = 255;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	    		
	    		// Pad on
	    		ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
	    		ParameterLinkingCommand.mSourceParameter = 32771;
	    		ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter = 32768;
	    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    		ParameterLinkingCommand.mSyncToSource = 255;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

	    		// PAD break out
	    		ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
	    		ParameterLinkingCommand.mSourceParameter = 32771;
	    		ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
	    		ParameterLinkingCommand.mDestinationParameter = 32768;
	    		ParameterLinkingCommand.mSyncToSource = 255;
	    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    	mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

	    		
	    		// Only card type id 38 gets the A/B link; LayoutFullScreenMainPanel shows the A/B
	    		// panel under the same test.
	    		if( InputDetails.GetCardTypeId() == 38 )
	    		{
	    			// AB
	    			ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
		    		ParameterLinkingCommand.mSourceParameter = 32772;
		    		ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
		    		ParameterLinkingCommand.mDestinationParameter = 32768;
		    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		    		ParameterLinkingCommand.mSyncToSource = 255;
		    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
    	  	}
	    	}
	    	else
	    	{	
	    		// Digital Source
	    		ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
	    		ParameterLinkingCommand.mSourceParameter = 32769;
	    		ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter = 32768;
	    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    		ParameterLinkingCommand.mSyncToSource = 255;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	        
	    		// SRC Bypass
	    		ParameterLinkingCommand.mSourcePath = InputDetails.GetAudioObjectPath();
	    		ParameterLinkingCommand.mSourceParameter = 32770;
	    		ParameterLinkingCommand.mDestinationPath = mSRCBypassLEDSwitch.GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter = 32768;
	    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    		ParameterLinkingCommand.mSyncToSource = 255;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	    	}
    	}
    }
    else
    {
    	// && binds tighter than ||, so this reads as (adding and the source is an expander local
    	// input) or (removing and a path was stored). Removal relies on the stored path, not on
    	// the current source.
    	if( RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs( mLiveManager, mCurrentAudioSrc ) ||
    			RemoveLinks == 255 && mCurrentExpanderPath != null
    	)
    	{    		
    		if( RemoveLinks == 0 )
    		{
    			String NetObjectName;
    			int ChannelNumber;
    			
    			// Numbers 0–31 belong to expander 1 and the rest to expander 2, with 1-based
    			// channel names. Source 0 gives "Expander 1 Audio Input 01"; source 33 gives 33 -
    			// 31 = 2, so "Expander 2 Audio Input 02". The result is prefixed with the stage
    			// box host name.
    			if( mCurrentAudioSrc.mNumber <= 31 )
    			{
    				NetObjectName = "Expander 1 Audio Input %02d";
    				ChannelNumber = mCurrentAudioSrc.mNumber + 1;
    			}
    			else
    			{
    				NetObjectName = "Expander 2 Audio Input %02d";
    				ChannelNumber = mCurrentAudioSrc.mNumber - 31;
    			}
    			
  				mCurrentExpanderPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( NetObjectName, ChannelNumber );
    		}      			
    		
    		// Gain  
    		ParameterLinkingCommand.mSourcePath = mCurrentExpanderPath;
    		ParameterLinkingCommand.mSourceParameter = 32769;
    		ParameterLinkingCommand.mDestinationPath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    		ParameterLinkingCommand.mDestinationParameter = 32768;
    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    		ParameterLinkingCommand.mSyncToSource = 255;
    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
    		
    		// 48volts        	
    		ParameterLinkingCommand.mSourceParameter = 32770;
    		ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
    		ParameterLinkingCommand.mDestinationParameter = 32768;
    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    		ParameterLinkingCommand.mSyncToSource = 255;
    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
    		
    		// Pad on  
    		ParameterLinkingCommand.mSourceParameter = 32771;
    		ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
    		ParameterLinkingCommand.mDestinationParameter = 32768;
    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    		ParameterLinkingCommand.mSyncToSource = 255;
    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
    		
    		// PAD breakout  
    		ParameterLinkingCommand.mSourceParameter = 32771;
    		ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
    		ParameterLinkingCommand.mDestinationParameter = 32768;
    		ParameterLinkingCommand.mSyncToSource = 255;
    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

    		// Scene Safe
    		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
    		if( mCurrentAudioSrc.mNumber <= 15 )
    		{ ParameterLinkingCommand.mSourceParameter = 32768 + mCurrentAudioSrc.mNumber; }
    		else
    		{ ParameterLinkingCommand.mSourceParameter = 32784 + mCurrentAudioSrc.mNumber -32; }
    		ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
    		ParameterLinkingCommand.mDestinationParameter = 32768;
    		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
    	}
    }
    
    // After a removal the path is cleared, so a later removal without an add between them does
    // nothing in the expander branch.
    if( RemoveLinks == 255 )
    { mCurrentExpanderPath = null; }
  }
  
  
  @Override
  protected void RevalidateCurrentSecurityPolicy()
  {
  	// Every editable control on the Source tab is gated by the same TALKBACK_SOURCE permission.
  	// The 48V switch, its confirmation decorator and the decorator's intercept component are each
  	// passed in.
  	GetUserPermission( mSourceSelectCombo, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mSourceSelectSlotCharacterTextField, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mSourceSelectPortNumberTextField, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mSourceSelectESChannelNumberTextField, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mSourceSelectApplyButton, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mSourceSelectCancelButton, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mDigitalSourceComboBox, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mFortyEightVoltLEDSwitch, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mFortyEightVoltConfirmSwitch, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mFortyEightVoltConfirmSwitch.GetInterceptComponent(), cUserProfile.eUserPermission.TALKBACK_SOURCE );
    GetUserPermission( mPADLEDSwitch, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mGainTextField, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mDualMicABSwitch, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mSRCBypassLEDSwitch, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mHPFInOutLEDSwitch, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mFreqTextField, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	GetUserPermission( mSceneSafeSwitch, cUserProfile.eUserPermission.TALKBACK_SOURCE );
  	
  	GetUserPermission( mPEQGraphDisplayWin, cUserProfile.eUserPermission.TALKBACK_SOURCE );  	
    // The graph's drag editing follows the same permission, read as a boolean through the
    // single-argument overload.
    mPEQGraphDisplayWin.SetGraphControllableEQ( GetUserPermission( cUserProfile.eUserPermission.TALKBACK_SOURCE ) );
    
  	// Apply and Cancel are not in the permission list; their enabled state is recomputed here from
  	// the dirty test instead.
  	TestForDirtyStatus();
  }
  
  
  
  
  private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
  {
  	mTitleBarPanel = new cJPanelImageBorder( null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE );
  	mTitleBarPanel.setLayout( new BoxLayout( mTitleBarPanel, BoxLayout.X_AXIS ) );
  	// The title row is label, glue, help button, spacer and Return button. The glue pushes the two
  	// buttons to the right edge.
  	mTitleLabel = new cJLabel("TALKBACK SETUP", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
  	mTitleLabel.setOpaque( false );  	

  	mReturnButton = new cJButton( "Return", DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated, mFontManager );

  	mTitleBarPanel.removeAll();
  	mTitleBarPanel.add( mTitleLabel );
  	mTitleBarPanel.add( Box.createHorizontalGlue() );
  	mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Talkback", DL5000SystemManager));
    mTitleBarPanel.add( Box.createRigidArea( cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER ));
  	mTitleBarPanel.add( mReturnButton );
  }
  
  
  
  private void CreateSubComponents()
  {
  	// The tabbed pane control.
  	mTabbedPane = new cJTabbedPane(mLiveManager.GetFontManager());
  	// The pane gets a fixed size and a listener that hides the splits popup on every tab change.
  	mTabbedPane.setMaximumSize( TABBED_PANE_SIZE );
    mTabbedPane.setPreferredSize( TABBED_PANE_SIZE );
    mTabbedPane.addChangeListener( new cTabListener());
		
    // Create the panels.
  	mBasePanel = new cJPanelImageBorder( new FlowLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_SIZE );
  	
  	// Then the actual sizable panels.
  	CreateMainPanel();
  	// The main and mix panels must exist before CreateBackgroundImagePanelLayer places them in the
  	// Assignment tab and PopulateMixPanel fills them.
  	CreateMixPanel();
  	
  	mPreAmpPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PASize );
  	
  	mPreAmpComponentsPanel = new JPanel(new GridBagLayout());
  	mPreAmpComponentsPanel.setBackground(null);
    mPreAmpComponentsPanel.setOpaque(false);
  
    CreateSourceSelectPanelComponents();
  	CreateSourceControlComponents();
  	// Must follow CreateSourceControlComponents, which creates mViewSocketSplitButton, the popup's
  	// trigger.
  	CreateChannelListPopup();
  	CreateHPFPanelComponents();
  	// Creates mHPFPanel and builds both tabs. LayoutSourceTab inside it needs the source-select,
  	// preamp, meter and HPF components made above.
  	CreateBackgroundImagePanelLayer();
  	
  	// Populate the mix panel.
  	PopulateMixPanel();	
  }
  
  
  
  
  
  private void CreateSourceSelectPanelComponents()
  {
  	Dimension SourceSelectSize = new Dimension( 765, 130 );
  	
  	mSourceSelectPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SourceSelectSize); 
  	
    mSourceSelectInnerPanel=new JPanel();
    mSourceSelectInnerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
    // The inner panel and the not-fitted panel share one size, so swapping them in
    // LayoutSourceSelectInnerPanel does not move the Apply and Cancel buttons.
    cUtilityMethods.SetRigidSize( mSourceSelectInnerPanel, SOURCE_INNER_PANEL_SIZE );
    mSourceSelectInnerPanel.setOpaque(false);
    
  	mApplyCancelPanel = new JPanel();
  	mApplyCancelPanel.setLayout(new FlowLayout( FlowLayout.TRAILING, 4, 30) );
  	mApplyCancelPanel.setOpaque(false);
  	cUtilityMethods.SetRigidSize(mApplyCancelPanel, new Dimension( 290, SOURCE_TEXTFIELD_PANEL_SIZE.height ));
  	
  	
  	mSourceSelectTiteLabel = new cJLabel("Source Select", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
  	mSourceSelectTiteLabel.setAlignmentY(Component.TOP_ALIGNMENT );
  	
  	mOptionNotFittedLabel = new cJLabel( "", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
  	mOptionNotFittedPanel = new JPanel( new GridBagLayout() );
  	cUtilityMethods.SetRigidSize( mOptionNotFittedPanel, SOURCE_INNER_PANEL_SIZE );
  	mOptionNotFittedPanel.setOpaque(false);
  	GridBagConstraints GBConst = new GridBagConstraints();
  	GBConst.gridx = 0; 					  GBConst.gridy = 0; 
  	GBConst.gridwidth = 1; 					GBConst.gridheight = 1;
  	GBConst.fill = GridBagConstraints.NONE; GBConst.anchor = GridBagConstraints.CENTER;
  	GBConst.insets = new Insets( 0, 0, 0, 0 );
  	GBConst.weightx = 1.0; 					GBConst.weighty	= 1.0;  	
  	mOptionNotFittedPanel.add( mOptionNotFittedLabel, GBConst );
	
    // The combo's entries come from the source select options manager;
    // cSourceSelectSourcesChangeListener replaces them when the available sources change.
    mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetTalkbackSourceTypes();
    mSourceSelectComboPanel = new JPanel();
    mSourceSelectComboLabel = new cJLabel( "Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
    mSourceSelectCombo=new cJComboBox( this, mSourceSelectSources, mAHNet, String.format("%s Mic Pre Source Select Combo", BASE_NAME), mFontManager , mTraceManager);
    AssembleLabeledComponentPanel( mSourceSelectComboPanel, mSourceSelectComboLabel, mSourceSelectCombo );
    mSourceSelectCombo.SetRigidSize( 210, 31 );
  	    
    mSourceSelectPortNumberPanel = new JPanel();
    mSourceSelectPortNumberLabel = new cJLabel("Socket", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    // Starts with an empty socket list; UpdatePortTextfield later installs the sockets of
    // whichever slot card is chosen.
    mSourceSelectPortNumberTextField=new cJGenericTextField<cSocket>(new ArrayList<cSocket>(), mAHNet, String.format("%s Mic Pre Source Select Port Number", BASE_NAME), mFontManager, mTraceManager, this );
    AssembleLabeledComponentPanel( mSourceSelectPortNumberPanel, mSourceSelectPortNumberLabel, mSourceSelectPortNumberTextField );
    cUtilityMethods.SetRigidSize( mSourceSelectPortNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE );
  	cUtilityMethods.SetRigidSize( mSourceSelectPortNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE );
    
  	mSourceSelectSlotCharacterPanel = new JPanel();
  	mSourceSelectSlotCharacterLabel = new cJLabel("Slot", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
  	// The slot field is paired with the socket field. Its change listener calls
  	// UpdatePortTextfield, so choosing a card rebuilds the socket choices.
  	mSourceSelectSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>( mSourceSelectPortNumberTextField, new ArrayList<cVirtualCard>(), mAHNet, String.format("%s Mic Pre Source Select Slot Character", BASE_NAME ), mFontManager, mTraceManager, this );
  	AssembleLabeledComponentPanel( mSourceSelectSlotCharacterPanel, mSourceSelectSlotCharacterLabel, mSourceSelectSlotCharacterTextField );
  	cUtilityMethods.SetRigidSize( mSourceSelectSlotCharacterPanel, SOURCE_TEXTFIELD_PANEL_SIZE );
  	cUtilityMethods.SetRigidSize( mSourceSelectSlotCharacterLabel, SOURCE_TEXTFIELD_LABEL_SIZE );
  	
    mSourceSelectESChannelNumberPanel = new JPanel();
    mSourceSelectESChannelNumberLabel = new cJLabel("Channel", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    // Accepts 1–64 and starts at "1"; SetRemoteTextfieldRanges narrows the range for the chosen
    // remote source. Values are 1-based and are converted to 0-based source numbers with -1 or the
    // expander offsets.
    mSourceSelectESChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet, String.format("%s Mic Pre Source Select Left ES Channel Number", BASE_NAME ), 1, 64, mFontManager, mTraceManager );
    AssembleLabeledComponentPanel( mSourceSelectESChannelNumberPanel, mSourceSelectESChannelNumberLabel, mSourceSelectESChannelNumberTextField );
    cUtilityMethods.SetRigidSize( mSourceSelectESChannelNumberPanel, SOURCE_TEXTFIELD_PANEL_SIZE );
  	cUtilityMethods.SetRigidSize( mSourceSelectESChannelNumberLabel, SOURCE_TEXTFIELD_LABEL_SIZE );
        
    mSourceSelectApplyButton = new cJButton( "Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager );
    mSourceSelectCancelButton = new cJButton( "Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager );
    

    AddUserControlListener(mSourceSelectSlotCharacterTextField);
    AddUserControlListener(mSourceSelectPortNumberTextField);
    AddUserControlListener(mSourceSelectESChannelNumberTextField);
        
    mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());
    mSourceSelectApplyButton.addActionListener( new cApplyButtonPressedActionListener() );
    mSourceSelectCancelButton.addActionListener( new cCancelButtonPressedActionListener() );
    
    // Add the listeners that enable and disable the apply button.
    cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
    mSourceSelectPortNumberTextField.AddChangeListener( SourceSelectChannelChangeListener );
    mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());
    mSourceSelectESChannelNumberTextField.AddChangeListener( SourceSelectChannelChangeListener );
    
    
    // A red cross beside Apply, shown by TestForDirtyStatus only when the selected input is
    // already in use as an insert return.
    mAlreadyAssignedIconLabel = new JLabel( mImageManager.mIcons.mTransparentRedCross );
  	JPanel IconPanel = new JPanel( new GridBagLayout() );
  	IconPanel.setOpaque(false);
  	cUtilityMethods.SetRigidSize( IconPanel, mImageManager.mIcons.mTransparentRedCross.getIconWidth(), mImageManager.mIcons.mTransparentRedCross.getIconHeight() );
  	IconPanel.add( mAlreadyAssignedIconLabel );
  	
  	mApplyCancelPanel.add( IconPanel );

    mApplyCancelPanel.add( mSourceSelectApplyButton );
    mApplyCancelPanel.add( mSourceSelectCancelButton );
    
    mApplyCancelPanel.add( Box.createVerticalStrut(50) );
  }
  
  private void CreateSourceControlComponents()
  {
      mSourceLabel = new cJLabel("PreAmp", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

      mDigitalSourcePanel = new JPanel();
      mDigitalSourceLabel = new cJLabel( "Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
      // The three digital source choices; the combo's audio object is linked to the input's
      // parameter 32769 in CreateDynamicMicPreAssignments.
      String[] DigitalSourceOptions = { "AES3", "SPDIF", "Optical" };
      mDigitalSourceComboBox = new cJComboBox( this, DigitalSourceOptions, mAHNet, String.format("%s HPF Digital Source Combobox", BASE_NAME ), mFontManager , mTraceManager);
      AssembleLabeledComponentPanel( mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox );
      mDigitalSourceComboBox.setEnabled(true);
     
      mFortyEightVoltPanel = new JPanel();
      mFortyEightVoltLabel = new cJLabel("48V (hold)", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      
      mFortyEightVoltLEDSwitch = new cJLEDLatchingSwitch( mAHNet, 
    		  																String.format("%s HPF 48v Latching Switch", BASE_NAME ), 
    		  																mSwitchImages.mRedLEDSwitch, 
    		  																true, 
    		  																cJLEDLatchingSwitch.eLEDSwtichStyle.RED_SWITCH_RED_LED, mTraceManager  );
      // The 48V switch is wrapped in a confirmation decorator with a pressed action and a delay
      // time of 1000, never showing a message; the label reads "48V (hold)". The decorator, not
      // the bare switch, is what goes into the panel.
      mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator( mFortyEightVoltLEDSwitch, this, null, "", "", true , mTraceManager);
      mFortyEightVoltConfirmSwitch.SetPressedAction( true );
			mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour( cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER );
			mFortyEightVoltConfirmSwitch.SetDelayTime( 1000 );
			// The client property key is matched as a string elsewhere, so its spelling must be
			// kept exactly as written on every component that sets it.
			mFortyEightVoltLEDSwitch.putClientProperty( "Mouse Redirecton Enabled", false );
      
      AssembleLabeledComponentPanel( mFortyEightVoltPanel, mFortyEightVoltLabel, mFortyEightVoltConfirmSwitch );


      
      mPADPanel = new JPanel();
      mPADLabel = new cJLabel("PAD", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      mPADLEDSwitch = new cJLEDLatchingSwitch( mAHNet, 
      																				 String.format("%s HPF PAD Latching Switch", BASE_NAME ), 
      																				 mSwitchImages.mLightGreyLEDSwitch, 
      																				 true, 
      																				 cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager  );
			mPADLEDSwitch.putClientProperty( "Mouse Redirecton Enabled", false );
      AssembleLabeledComponentPanel( mPADPanel, mPADLabel, mPADLEDSwitch );
      
      mGainPanel = new JPanel();
      mGainLabel = new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      // The gain field's range is given in raw parameter values, 35328 to 49408, and shown with no
      // decimal places.
      mGainTextField= new cJGainTextField( mAHNet, 
      		                                 String.format("%s HPF Anaglogue Gain TFT Edit Box", BASE_NAME ), 
      		                                   35328, 
      		                                   49408, 
      		                                   false,
      		                                   "%.0f",mFontManager , mTraceManager);
      AssembleLabeledComponentPanel( mGainPanel, mGainLabel, mGainTextField );
      AddUserControlListener(mGainTextField);
      mGainTextField.SetPADAdjusted( true );
      
      mDualMicABPanel = new JPanel();
      mDualMicABLabel = new cJLabel( "A/B", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
      mDualMicABSwitch = new cOnOffSwitch(mAHNet, String.format("%s Mic Pre Dual Mic AB Selector", BASE_NAME ), mImageManager.mSwitchImages.mLightGreyLatchingSwitch, "B", "A", mFontManager , mTraceManager);
      mDualMicABSwitch.putClientProperty( "Mouse Redirecton Enabled", false );
      mDualMicABSwitch.SetFontStyle(cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE);
      AssembleLabeledComponentPanel( mDualMicABPanel, mDualMicABLabel, mDualMicABSwitch );
      
      mSRCBypassPanel = new JPanel();
      mSRCBypassLabel = new cJLabel("SRC Bypass", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      cMessagePanel SRCBypassMessagePanel = new cMessagePanel( this, "SRC Bypass", "Message", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );
      // SRC bypass asks through a message panel before turning on or off.
      mSRCBypassLEDSwitch = new cMessagePanelLEDLatchingSwitch( this, SRCBypassMessagePanel , "Warning, turn ON ?", "Warning, turn OFF ?" , mAHNet, String.format("%s HPF SRC Bypass Latching Switch", BASE_NAME ), mImageManager.mSwitchImages.mDarkGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.GRAY_SWITCH_YELLOW_LED , mTraceManager);
      AssembleLabeledComponentPanel( mSRCBypassPanel, mSRCBypassLabel, mSRCBypassLEDSwitch );

      // The meter reads parameter 33871 through the shared meter repeater; the scaling values are
      // passed through unchanged.
      int MeteringParameter = 33871;
      mTalkBackMeter = new cJTickedBarMeter(this, MeteringParameter, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterSmallMediumOff, mMeterImages.mMonoMeterSmallMediumOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet , String.format("%s HPF Out Left Channel Meter", BASE_NAME ), mTraceManager);
			mMeterPanel = new JPanel();
			mMeterPanel.setLayout(new BorderLayout());
			mMeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	    mMeterPanel.add(mTalkBackMeter, BorderLayout.CENTER);
	    // After the meter is added, the panel is pinned to its own preferred size so the preamp
	    // grid bag cannot stretch or squash it.
	    Dimension Size = mMeterPanel.getPreferredSize();
	    mMeterPanel.setMinimumSize(Size);
	    mMeterPanel.setMaximumSize(Size);
	    mMeterPanel.setPreferredSize(Size);			
      
      mSceneSafePanel = new JPanel();
      mSceneSafeLabel2 = new cJLabel( "Scene Recall", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
      mSceneSafeSwitch = new cOnOffSwitch( mAHNet,  
      																		 String.format("%s Preamp Scene Safe Switch", BASE_NAME ), 
      																		 mSwitchImages.mBlueOnLatchingSwitch,  
      																		 "Safe", 
      																		 "Safe", 
      																		 false, 
      																		 cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE, mFontManager , mTraceManager);
																					mSceneSafeSwitch.putClientProperty( "Mouse Redirecton Enabled", false );
      AssembleLabeledComponentPanel( mSceneSafePanel, mSceneSafeLabel2, mSceneSafeSwitch );
    
    // Create the pull out panel to display information about other usages of this audio source.
  	Dimension UseSize = new Dimension( 189, 65 );
  	mSourceUsePanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, UseSize );
		mSourceUsePanel.setOpaque(false);
  	for( int i = 0; i < NUMBER_OF_USAGE_LABELS; i++ )
  	{
 			mSourceUses[ i ] = new cJLabel( "", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
  	}
  	// Shows "List" when off and "Close" when on. Its listener toggles the splits popup and records
  	// the state in mPopupState.
  	mViewSocketSplitButton = new cOnOffSwitch( mAHNet,  
  					String.format("%s Splits View Button", BASE_NAME ), 
															mSwitchImages.mGreenOnLatchingSwitch,  
      																		 "Close", 
														"List", 
														false, 
														cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230, mFontManager , mTraceManager);
		mViewSocketSplitButton.putClientProperty( "Mouse Redirecton Enabled", false );
  	mViewSocketSplitButton.addActionListener( new cViewSplitsButtonListener() );
  }
    
  private void CreateChannelListPopup()
  { 	
  	// The viewer lists other places the current source is patched. The popup opens at offsets 60,
  	// 0 relative to the view button that triggers it.
  	mSplitsViewer = new cSplitSourceChannelListViewer( this, mLiveManager, BASE_NAME, 4 );
  	mChannelListPopup = new cJTriggeredPopup( this, mSplitsViewer, 60, 0, mViewSocketSplitButton , mTraceManager);
  }
  
  private void SetupHPFAssignment()
  {
    // The intermediate object name is built from the stage box host name. The graph connects to it
    // with the given parameter layout, then the in/out switch and frequency field are linked to
    // its parameters 32780 and 32789.
    String HPFIntermediateName = mStageBoxDiscoveryObject.GetHostName() + "Talkback Highpass Filter - Intermediate";
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    mPEQGraphDisplayWin.ConnectToIntermediate( HPFIntermediateName,
																								32788,
																								0,
																								0,
																								1,
																								1,
																								32780,
																								0
    														);
    ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
		ParameterLinkingCommand.mSourceParameter = 32780;
		ParameterLinkingCommand.mDestinationPath = mHPFInOutLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = 0;
    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

  	ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
    // The second command keeps RemoveLink 0 and SyncToSource 255 from the first, as only the path
    // and parameter fields are reassigned.
    ParameterLinkingCommand.mSourceParameter = 32789;
    ParameterLinkingCommand.mDestinationPath = mFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
  }
  
  
  private void CreateHPFPanelComponents()
  {
  	mHPFTitle = new cJLabel( "HPF", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
  	
  	mHPFInOutButtonPanel = new JPanel();
  	
  	mHPFInOutLabel = new cJLabel( "In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
  	// The in/out switch is created with a fixed object name rather than one built from BASE_NAME.
  	mHPFInOutLEDSwitch = new cJLEDLatchingSwitch( mAHNet, "Talkback HPF In Out Switch", mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager );
  	AssembleLabeledComponentPanel( mHPFInOutButtonPanel, mHPFInOutLabel, mHPFInOutLEDSwitch );
  	
  	mPEQGraphDisplayWin  = new cSPlaneParametricWidget( "Talkback HPF Graph", cSPlaneParametricWidget.ePEQModes.HPF_FILTER, cIdentity.HPF_GRAPH_STYLE_DATA, mAHNet, mFontManager, mTraceManager );
  	mPEQGraphDisplayWin.SetFillSeparateCurves( true );

  	
  	// The graph's size comes from GetPEQGraphDisplayDimension, which the iPEQGraphDisplayWinParent
  	// interface also exposes.
  	mPEQGraphDisplayWin.SetRigidSize( GetPEQGraphDisplayDimension() );
  	mGraphPanel = new JPanel();
  	mGraphPanel.setLayout( new BoxLayout( mGraphPanel, BoxLayout.Y_AXIS ) );
  	mGraphPanel.add( mPEQGraphDisplayWin );
		mGraphPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder() ) );
		mGraphPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// The graph panel turns the redirection property on, while the preamp switches turn it
		// off.
		mGraphPanel.putClientProperty( "Mouse Redirecton Enabled", true );
  	mFreqPanel = new JPanel();
  	mFreqLabel = new cJLabel( "Freq", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
  	// The frequency field's range is given in raw parameter values, 10699 to 30615.
  	mFreqTextField = new cJFreqTextField( mAHNet, 
  																					"Talkback HPF Freq TFT Edit Box", 
  																					10699, 
  																					30615, mFontManager, mTraceManager );
  	AssembleLabeledComponentPanel( mFreqPanel, mFreqLabel, mFreqTextField );
  	AddUserControlListener(mFreqTextField);
  }
  
  
  private void LayoutSourceSelectPanel()
  {
  	// Row 0 holds the tab title and the return-found label. Row 1 holds the device combo, the
  	// inner field panel, and the Apply/Cancel panel across columns 0–2, 3–5 and 6–8.
  	mSourceSelectPanel.removeAll();
  	
  	GridBagConstraints SourceSelectConst = new GridBagConstraints();
    SourceSelectConst.gridx = 0; 					SourceSelectConst.gridy = 0; 
    SourceSelectConst.gridwidth = 3; 				SourceSelectConst.gridheight = 1;
    SourceSelectConst.fill = GridBagConstraints.NONE; 	SourceSelectConst.anchor = GridBagConstraints.NORTHWEST;
    SourceSelectConst.insets = new Insets( 0, 0, 0, 0 );
    SourceSelectConst.weightx = 1.0; 				SourceSelectConst.weighty = 0.0;
  	mSourceSelectPanel.add( mSourceSelectTiteLabel, SourceSelectConst );
    SourceSelectConst.gridx = 3; 					SourceSelectConst.gridy = 0; 
    SourceSelectConst.gridwidth = 3; 				SourceSelectConst.gridheight = 1;
    SourceSelectConst.fill = GridBagConstraints.NONE; SourceSelectConst.anchor = GridBagConstraints.NORTH;
    SourceSelectConst.insets = new Insets( 0, 0, 0, 0 );
    SourceSelectConst.weightx = 1.0; 				SourceSelectConst.weighty = 0.0;
  	mSourceSelectPanel.add( mReturnFoundLabel, SourceSelectConst );
  	
    SourceSelectConst.gridx = 0; 					SourceSelectConst.gridy = 1; 
    SourceSelectConst.gridwidth = 3; 				SourceSelectConst.gridheight = 3;
    SourceSelectConst.fill = GridBagConstraints.NONE; SourceSelectConst.anchor = GridBagConstraints.LINE_START;
    SourceSelectConst.insets = new Insets( 0, 20, 0, 15 );
    SourceSelectConst.weightx = 1.0; 				SourceSelectConst.weighty = 0.0;
  	mSourceSelectPanel.add( mSourceSelectComboPanel, SourceSelectConst );
  	
  	SourceSelectConst.gridx = 3; 					SourceSelectConst.gridy = 1; 
    SourceSelectConst.gridwidth = 3; 				SourceSelectConst.gridheight = 3;
    SourceSelectConst.fill = GridBagConstraints.BOTH; SourceSelectConst.anchor = GridBagConstraints.LINE_START;
    SourceSelectConst.insets = new Insets( 0, 0, 0, 0 );
    SourceSelectConst.weightx = 0.0; 				SourceSelectConst.weighty = 1.0;
    mSourceSelectPanel.add(mSourceSelectInnerPanel, SourceSelectConst );
  	
    SourceSelectConst.gridx = 6; 					SourceSelectConst.gridy = 1; 
    SourceSelectConst.gridwidth = 3; 				SourceSelectConst.gridheight = 3;
    SourceSelectConst.fill = GridBagConstraints.VERTICAL; SourceSelectConst.anchor = GridBagConstraints.LINE_END;
    SourceSelectConst.insets = new Insets( 0, 0, 0, 0 );
    SourceSelectConst.weightx = 1.0; 				SourceSelectConst.weighty = 1.0;
    mSourceSelectPanel.add( mApplyCancelPanel, SourceSelectConst );
    
  }

  /**
   * Chooses which input fields follow the device combo. An invalid entry shows its warning. A
   * physical input or an expander's local inputs shows slot and socket. Any other remote entry
   * shows a channel number. Talkback and muted show an empty panel.
   */
  private void LayoutSourceSelectInnerPanel() 
  {		
		cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
    mSourceSelectInnerPanel.removeAll();
    
    if( cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
    {
    	mSourceSelectInnerPanel.add( mOptionNotFittedPanel );
    	// The warning text comes from the selected entry itself, so each unavailable option can
    	// explain why it is unavailable.
    	mOptionNotFittedLabel.SetText( cSourceSelectSources.GetInvalidSourceWarning( ComboSelectSource ) );
    	mSourceSelectInnerPanel.add( Box.createHorizontalGlue() );
    }
    else
    {
    	if( ComboSelectSource.mSourceType.IsPhysicalInput() )
      {
      	mSourceSelectInnerPanel.add( mSourceSelectSlotCharacterPanel );
      	mSourceSelectInnerPanel.add( mSourceSelectPortNumberPanel );
			}
    	else if( ComboSelectSource.mSourceType.IsRemote() )
      {
      	if( ComboSelectSource.IsExpander() )
      	{
      		cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)ComboSelectSource;
      		
      		if( ExpanderSource.IsLocalInputs() )
      		{
      			mSourceSelectInnerPanel.add( mSourceSelectSlotCharacterPanel );
      			mSourceSelectInnerPanel.add( mSourceSelectPortNumberPanel );
      		}
      		else
      		{ 	mSourceSelectInnerPanel.add( mSourceSelectESChannelNumberPanel ); }
      	}
      	else
      	{ 	mSourceSelectInnerPanel.add( mSourceSelectESChannelNumberPanel ); }
      }
    }
    
    // The outer panel is revalidated because the inner panel has a rigid size and only its
    // children changed.
    mSourceSelectPanel.revalidate();
    mSourceSelectPanel.repaint();
  	
  }
  
  private void LayoutFullScreenHPFPanel()
  {
  	// Row 0 holds the title. Row 1 holds an inner grid with the in/out switch and frequency field
  	// side by side and the graph spanning both columns beneath.
  	mHPFPanel.removeAll();
  	
  	GridBagConstraints GBConst = new GridBagConstraints();
  	GBConst.gridx = 0; GBConst.gridy = 0; 
  	GBConst.gridwidth = 1; GBConst.gridheight = 1;
  	GBConst.fill = GridBagConstraints.NONE;
  	GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
  	GBConst.insets = new Insets( 0, 0, 0, 0 );
  	GBConst.weightx = 0.0; GBConst.weighty = 0.0;
  	mHPFPanel.add( mHPFTitle, GBConst );
  	  	
  	JPanel HPFInnerPanel = new JPanel();
  	HPFInnerPanel.setLayout( new GridBagLayout() );
  	HPFInnerPanel.setOpaque( false );
  	GBConst.gridx = 0; GBConst.gridy = 0; 
  	GBConst.gridwidth = 1; GBConst.gridheight = 1;
  	GBConst.fill = GridBagConstraints.NONE;
  	GBConst.anchor = GridBagConstraints.CENTER;
  	GBConst.insets = new Insets( 0, 0, 15, 0 );
  	GBConst.weightx = 1.0; GBConst.weighty = 0.0;
  	HPFInnerPanel.add( mHPFInOutButtonPanel, GBConst );
  	
  	GBConst.gridx = 1; GBConst.gridy = 0; 
  	GBConst.gridwidth = 1; GBConst.gridheight = 1;
  	GBConst.fill = GridBagConstraints.NONE;
  	GBConst.anchor = GridBagConstraints.CENTER;
  	GBConst.insets = new Insets( 0, 0, 15, 0 );
  	GBConst.weightx = 1.0; GBConst.weighty = 0.0;
  	HPFInnerPanel.add( mFreqPanel, GBConst );
  	
  	GBConst.gridx = 0; GBConst.gridy = 1; 
  	GBConst.gridwidth = 2; GBConst.gridheight = 1;
  	GBConst.fill = GridBagConstraints.NONE;
  	GBConst.anchor = GridBagConstraints.CENTER;
  	GBConst.insets = new Insets( 0, 0, 0, 0 );
  	GBConst.weightx = 0.0; GBConst.weighty = 0.0;
  	HPFInnerPanel.add( mGraphPanel , GBConst );

  	
  	// The inner grid goes under the title in the outer panel, reusing the same constraints object.
  	GBConst.gridx = 0; GBConst.gridy = 1; 
  	GBConst.gridwidth = 1; GBConst.gridheight = 1;
  	GBConst.fill = GridBagConstraints.BOTH;
  	GBConst.anchor = GridBagConstraints.LINE_START;
  	GBConst.insets = new Insets( 0, 5, 0, 0 );
  	GBConst.weightx = 1.0; GBConst.weighty = 1.0;
  	mHPFPanel.add( HPFInnerPanel, GBConst );
  }
  
  
  
  /**
   * Works out the 0-based first and last sourceable channels for the selected remote entry, then
   * gives the channel field that range as 1-based values. For example, an expander entry (0–15)
   * becomes 1–16 with value 1. With only expander 1 fitted and no B board on it, a first channel
   * of 0 is raised to 16, so first 0 and last 47 become 17–48 with value 17.
   */
  private void SetRemoteTextfieldRanges()
  {
  	int StartChannel;
  	int EndChannel;
  	
  	if ( ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
  	{
  		StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCA );
  		EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCA );
  	}
  	else
  	{
  		cSourceSelectSources Source = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
  		
  		if( Source.IsExpander() )
  		{
  			// Expander 1 and 2 dealt with here.
  			StartChannel = 0;
  			EndChannel = 15;
  		}
  		else
  		{
  			// With both expanders present, a non-expander remote entry gets 0 to 0, which disables
  			// the field below.
  			if( mLiveManager.HasExpander1() && mLiveManager.HasExpander2() )
  			{
  				StartChannel = 0;
  				EndChannel = 0;
  			}
  			else if( mLiveManager.HasExpander1() )
  			{
  				// Expander 1 takes the lower channels: with its B board fitted the range starts at
  				// no less than 32, and without it at no less than 16.
  				if( mLiveManager.GetExpander1().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )  )
  		  	{
  		  		StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
  		  		if( StartChannel <= 31 )
  		  		{ StartChannel = 32 ; }
  		  		EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
  		  	}
  		  	else
  		  	{
  		  		StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
  		  		if( StartChannel <= 16 )
  		  		{ StartChannel = 16 ; }
  		  		EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
  		  	}
  			}
  			else if( mLiveManager.HasExpander2() )
  			{
  				if( mLiveManager.GetExpander2().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) )
  		  	{
  		  		StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
  		  		EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
  		  		// With only expander 2 and its B board fitted, the range is capped at 31.
  		  		if( EndChannel > 31 )
  		  		{ EndChannel = 31 ; }
  		  	}
  		  	else
  		  	{
  		  		StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
  		  		EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
  		  	}
  			}
  			else
  			{
  				StartChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
		  		EndChannel = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
  			}
  		}
  	}

    // Equal ends disable the field and leave its previous range and value in place. Otherwise
    // setMaxMinAndValue takes max, min, then value, all shifted to 1-based.
    if( StartChannel != EndChannel )
		{
  		mSourceSelectESChannelNumberTextField.SetEnabled(true );
       mSourceSelectESChannelNumberTextField.setMaxMinAndValue( EndChannel+1,StartChannel+1, StartChannel+1 );
		}
  	else
  	{
  		mSourceSelectESChannelNumberTextField.SetEnabled( false );
  	}
  }
  
	/**
	 * Rebuilds the preamp area for the applied source, not for the combo selection. Row 1 holds
	 * 48V and gain, row 2 A/B and PAD, and row 3 scene safe and the usage panel; digital inputs
	 * get source and SRC bypass instead. The meter starts hidden and is shown in every branch
	 * except a physical input whose card neither has linkable objects nor, lacking them, is
	 * reported fitted.
	 */
	private void LayoutFullScreenMainPanel()
	{
		mPreAmpComponentsPanel.removeAll();
		
		mMeterPanel.setVisible(false);
		
  	GridBagConstraints MainPanelGBConst = new GridBagConstraints();
  	
  	MainPanelGBConst.gridx = 0; 				MainPanelGBConst.gridy = 0; 
  	MainPanelGBConst.gridwidth = 3; 			MainPanelGBConst.gridheight = 1;
  	MainPanelGBConst.fill = GridBagConstraints.NONE; MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
  	MainPanelGBConst.insets = new Insets( 0, 0, 3, 0 );
  	MainPanelGBConst.weightx = 1.0; 			MainPanelGBConst.weighty = 1.0;
  	mPreAmpComponentsPanel.add( mSourceLabel, MainPanelGBConst );
  	

  	if( mCurrentAudioSrc.mType.IsPhysicalInput() )
  	{
  		if( mCurrentAudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
  		{
  			cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetails;
  			if( AudioSourceIOCardDetails.GetCardTypeId() != 0 && AudioSourceIOCardDetails.HasNetObjects() )
  			{
  				if( AudioSourceIOCardDetails.GetIsAnalogue() )
  		  	{	
  					// Each control is wrapped in a transparent panel pinned to the control's
  					// preferred size, so its grid bag cell keeps that size.
  					JPanel TempPanel = new JPanel( new BorderLayout( 0, 0 ) );
  					TempPanel.setBackground(null);
  					TempPanel.setOpaque(false);
  					Dimension Size = mFortyEightVoltPanel.getPreferredSize();
  					TempPanel.setMinimumSize(Size);
  					TempPanel.setMinimumSize(Size);
  					TempPanel.setPreferredSize(Size);
  					TempPanel.add( mFortyEightVoltPanel, BorderLayout.CENTER );
  					MainPanelGBConst.gridx = 0; 				MainPanelGBConst.gridy = 1; 
          	MainPanelGBConst.gridwidth = 1; 			MainPanelGBConst.gridheight = 1;
          	MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
          	MainPanelGBConst.insets = new Insets( 0, 40, 20, 0 );
          	MainPanelGBConst.weightx = 0.5; 			MainPanelGBConst.weighty = 1.0;
          	mPreAmpComponentsPanel.add( TempPanel , MainPanelGBConst );

          	TempPanel = new JPanel( new BorderLayout( 0, 0 ) );
  					TempPanel.setBackground(null);
  					TempPanel.setOpaque(false);
          	mGainLabel.SetText( "Gain" );
          	Size = mGainPanel.getPreferredSize();
          	TempPanel.setMinimumSize(Size);
          	TempPanel.setMinimumSize(Size);
  					TempPanel.setPreferredSize(Size);
  					TempPanel.add( mGainPanel, BorderLayout.CENTER );
  					MainPanelGBConst.gridx = 1; 				MainPanelGBConst.gridy = 1; 
          	MainPanelGBConst.gridwidth = 1; 			MainPanelGBConst.gridheight = 1;
          	MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
          	MainPanelGBConst.insets = new Insets( 0, 0, 20, 0 );
          	MainPanelGBConst.weightx = 1.0; 			MainPanelGBConst.weighty = 1.0;
          	mPreAmpComponentsPanel.add( TempPanel, MainPanelGBConst );
          	
          	TempPanel = new JPanel( new BorderLayout( 0, 0 ) );
  					TempPanel.setBackground(null);
  					TempPanel.setOpaque(false);
          	Size = mPADPanel.getPreferredSize();
          	TempPanel.setMinimumSize(Size);
          	TempPanel.setMinimumSize(Size);
  					TempPanel.setPreferredSize(Size);
          	TempPanel.add( mPADPanel, BorderLayout.CENTER );
          	MainPanelGBConst.gridx = 1; 				MainPanelGBConst.gridy = 2; 
          	MainPanelGBConst.gridwidth = 1; 			MainPanelGBConst.gridheight = 1;
          	MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
          	MainPanelGBConst.insets = new Insets( 0, 0, 15, 0 );
          	MainPanelGBConst.weightx = 1.0; 			MainPanelGBConst.weighty = 1.0;
          	mPreAmpComponentsPanel.add( TempPanel, MainPanelGBConst );
          	
          	mMeterPanel.setVisible(true);
          	
          	// The A/B panel is shown only for card type id 38, matching the A/B link in
          	// CreateDynamicMicPreAssignments.
          	if( AudioSourceIOCardDetails.GetCardTypeId() == 38 )
    	    {	
    	  		TempPanel = new JPanel( new BorderLayout( 0, 0 ) );
    					TempPanel.setBackground(null);
    					TempPanel.setOpaque(false);
    	    	Size = mDualMicABPanel.getPreferredSize();
    	    	TempPanel.setMinimumSize(Size);
    	    	TempPanel.setMinimumSize(Size);
    					TempPanel.setPreferredSize(Size);
    	    	TempPanel.add( mDualMicABPanel, BorderLayout.CENTER );	
    	    	MainPanelGBConst.gridx = 0; 				MainPanelGBConst.gridy = 2; 
    	   		MainPanelGBConst.gridwidth = 1; 			MainPanelGBConst.gridheight = 1;
    	   		MainPanelGBConst.fill = GridBagConstraints.NONE;	MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
    	   		MainPanelGBConst.insets = new Insets( 0, 40, 15, 0 );
    	   		MainPanelGBConst.weightx = 0.5;				MainPanelGBConst.weighty = 1.0;
    	   		mPreAmpComponentsPanel.add( TempPanel, MainPanelGBConst );	
    	    }
  				
  				MainPanelGBConst.gridx = 0; 				MainPanelGBConst.gridy = 3; 
  	  		MainPanelGBConst.gridwidth = 1; 			MainPanelGBConst.gridheight = 1;
  	  		MainPanelGBConst.fill = GridBagConstraints.NONE;	MainPanelGBConst.anchor = GridBagConstraints.CENTER;
  	  		MainPanelGBConst.insets = new Insets( 5, 0, 5, 0 );
  	  		MainPanelGBConst.weightx = 1.0;				MainPanelGBConst.weighty = 1.0;
  	  		mPreAmpComponentsPanel.add( mSceneSafePanel, MainPanelGBConst );
  	  		
  	  		// Add in the widget to show information about other usages of this source.
  				cJLabel title = new cJLabel( "Also Patched to:-", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

  					for( int i = 0; i < NUMBER_OF_USAGE_LABELS; i++ )
  					{ mSourceUses[ i ].setHorizontalAlignment( SwingConstants.LEFT ); }
  					MainPanelGBConst.gridx = 0; 			MainPanelGBConst.gridy = 0; 
  					MainPanelGBConst.gridwidth = 1; 		MainPanelGBConst.gridheight = 1;
  					MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
  					MainPanelGBConst.insets = new Insets( 2, 2, 0, 0 );
  					MainPanelGBConst.weightx = 1.0; 		MainPanelGBConst.weighty = 1.0;
  					mSourceUsePanel.add( title, MainPanelGBConst );
  					

  					Insets LabelInsets = new Insets( 2, 4, 0, 0 );
  					Insets ViewButtonInsets = new Insets( 10, 2, 4, 0 );

  					// Label width is what the 189-wide panel leaves after label insets, button
  					// insets, the button and both border sides. With a 60-wide button and a left
  					// border inset of 5: 189 - 4 - 2 - 60 - 10 = 113. The labels are pinned to
  					// that width and 16 high.
  					int MaxLabelWidth = mSourceUsePanel.getPreferredSize().width-( LabelInsets.left+LabelInsets.right )-( ViewButtonInsets.left+ViewButtonInsets.right )-mViewSocketSplitButton.getPreferredSize().width-( 2*mSourceUsePanel.getInsets().left );
  					Dimension MaxLD = new Dimension( MaxLabelWidth, 16 );
  					mSourceUses[0].SetRigidSize( MaxLD );
  					mSourceUses[1].SetRigidSize( MaxLD );
  					
  					// First label.
  					MainPanelGBConst.weightx = 0.0; 	MainPanelGBConst.weighty = 1.0;
  					MainPanelGBConst.gridy = 1;
  					MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
  					MainPanelGBConst.insets = LabelInsets;
  					mSourceUsePanel.add( mSourceUses[0], MainPanelGBConst );
  					MainPanelGBConst.gridy = 2;
  					mSourceUsePanel.add( mSourceUses[1], MainPanelGBConst );
  					
  					// The List/Close button spans all three rows in column 1 and sits at the
  					// bottom-right corner.
  					MainPanelGBConst.gridx = 1; 			MainPanelGBConst.gridy = 0; 
  					MainPanelGBConst.gridwidth = 1; 		MainPanelGBConst.gridheight = 3;
  					MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.LAST_LINE_END;
  					MainPanelGBConst.insets = ViewButtonInsets;
  					MainPanelGBConst.weightx = 1.0; 		MainPanelGBConst.weighty = 1.0;
  					mSourceUsePanel.add( mViewSocketSplitButton, MainPanelGBConst );

  					// The source use panel itself.
  		  		MainPanelGBConst.gridx = 1; 						MainPanelGBConst.gridy = 3; 
  		  		MainPanelGBConst.gridwidth = 2; 					MainPanelGBConst.gridheight = 1;
  		  		MainPanelGBConst.fill = GridBagConstraints.NONE;	MainPanelGBConst.anchor = GridBagConstraints.WEST;
  		  		MainPanelGBConst.insets = new Insets( 5, 0, 5, 0 );
  		  		MainPanelGBConst.weightx = 1.0;						MainPanelGBConst.weighty = 1.0;

  		  		mPreAmpComponentsPanel.add( mSourceUsePanel, MainPanelGBConst );

  		  		// Add a rigid area the size of the source use panel.
  		  		mPreAmpComponentsPanel.add( Box.createRigidArea( new Dimension( mSourceUsePanel.getPreferredSize() ) ), MainPanelGBConst );
  			}
  			else
  		  {
  				// Digital inputs show the source combo in row 1, column 0 and SRC bypass in column
  				// 1; the anchor stays FIRST_LINE_START from the previous constraints.
  				JPanel TempPanel = new JPanel( new BorderLayout() );
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);
	 	  		TempPanel.add( mDigitalSourcePanel, BorderLayout.CENTER );
	 	  		MainPanelGBConst.gridx = 0; 					MainPanelGBConst.gridy = 1; 
	 	    	MainPanelGBConst.gridwidth = 1; 				MainPanelGBConst.gridheight = 1;
	 	    	MainPanelGBConst.fill = GridBagConstraints.NONE;	MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
	 	    	MainPanelGBConst.insets = new Insets( 0, 40, 0, 0 );
	 	    	MainPanelGBConst.weightx = 0.5;					MainPanelGBConst.weighty = 1.0;
	 	    	mPreAmpComponentsPanel.add( TempPanel, MainPanelGBConst );
	  	  	
		      	MainPanelGBConst.gridx = 1; 							MainPanelGBConst.gridy = 1; 
		      	MainPanelGBConst.gridwidth = 1; 					MainPanelGBConst.gridheight = 1;
		      	MainPanelGBConst.fill = GridBagConstraints.NONE;
		      	MainPanelGBConst.insets = new Insets( 0, 0, 0, 0 );
		      	MainPanelGBConst.weightx = 1.0; 					MainPanelGBConst.weighty = 1.0;
		      	mPreAmpComponentsPanel.add( mSRCBypassPanel, MainPanelGBConst );
		      	mMeterPanel.setVisible(true);
		      	
  		  }
  			}
  			else if( !AudioSourceIOCardDetails.HasNetObjects() && AudioSourceIOCardDetails.GetIsAppropriateCardFitted() )
  			{
  				mMeterPanel.setVisible(true);
  			}
  		}
  	}
  	else if( mCurrentAudioSrc.mType.IsRemote() && mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable( mCurrentAudioSrc.mType ) )
  	{
  		if( ciLiveUtilityMethods.FromExpanderLocalInputs( mLiveManager, mCurrentAudioSrc ) )
  		{
  			JPanel TempPanel = new JPanel( new BorderLayout( 0, 0 ) );
  			TempPanel.setBackground(null);
  			TempPanel.setOpaque(false);
  			Dimension Size = mFortyEightVoltPanel.getPreferredSize();
  			TempPanel.setMinimumSize(Size);
  			TempPanel.setMinimumSize(Size);
  			TempPanel.setPreferredSize(Size);
  			TempPanel.add( mFortyEightVoltPanel, BorderLayout.CENTER );
  			MainPanelGBConst.gridx = 0; 				MainPanelGBConst.gridy = 1; 
      	MainPanelGBConst.gridwidth = 1; 			MainPanelGBConst.gridheight = 1;
      	MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
      	MainPanelGBConst.insets = new Insets( 0, 40, 20, 0 );
      	MainPanelGBConst.weightx = 0.5; 			MainPanelGBConst.weighty = 1.0;
      	mPreAmpComponentsPanel.add( TempPanel , MainPanelGBConst );

      	TempPanel = new JPanel( new BorderLayout( 0, 0 ) );
  			TempPanel.setBackground(null);
  			TempPanel.setOpaque(false);
      	mGainLabel.SetText( "Gain" );
      	Size = mGainPanel.getPreferredSize();
      	TempPanel.setMinimumSize(Size);
      	TempPanel.setMinimumSize(Size);
  			TempPanel.setPreferredSize(Size);
  			TempPanel.add( mGainPanel, BorderLayout.CENTER );
  			MainPanelGBConst.gridx = 1; 				MainPanelGBConst.gridy = 1; 
      	MainPanelGBConst.gridwidth = 1; 			MainPanelGBConst.gridheight = 1;
      	MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
      	MainPanelGBConst.insets = new Insets( 0, 0, 20, 0 );
      	MainPanelGBConst.weightx = 1.0; 			MainPanelGBConst.weighty = 1.0;
      	mPreAmpComponentsPanel.add( TempPanel, MainPanelGBConst );
      	
      	TempPanel = new JPanel( new BorderLayout( 0, 0 ) );
  			TempPanel.setBackground(null);
  			TempPanel.setOpaque(false);
      	Size = mPADPanel.getPreferredSize();
      	TempPanel.setMinimumSize(Size);
      	TempPanel.setMinimumSize(Size);
  			TempPanel.setPreferredSize(Size);
      	TempPanel.add( mPADPanel, BorderLayout.CENTER );
      	MainPanelGBConst.gridx = 1; 				MainPanelGBConst.gridy = 2; 
      	MainPanelGBConst.gridwidth = 1; 			MainPanelGBConst.gridheight = 1;
      	MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
      	MainPanelGBConst.insets = new Insets( 0, 0, 15, 0 );
      	MainPanelGBConst.weightx = 1.0; 			MainPanelGBConst.weighty = 1.0;
      	mPreAmpComponentsPanel.add( TempPanel, MainPanelGBConst );
      	
      	mMeterPanel.setVisible(true);
	  		MainPanelGBConst.gridx = 0; 				MainPanelGBConst.gridy = 3; 
	  		MainPanelGBConst.gridwidth = 1; 			MainPanelGBConst.gridheight = 1;
	  		MainPanelGBConst.fill = GridBagConstraints.NONE;	MainPanelGBConst.anchor = GridBagConstraints.CENTER;
	  		MainPanelGBConst.insets = new Insets( 5, 0, 5, 0 );
	  		MainPanelGBConst.weightx = 1.0;				MainPanelGBConst.weighty = 1.0;
	  		mPreAmpComponentsPanel.add( mSceneSafePanel, MainPanelGBConst );
	  		
	  		// Add in the widget to show information about other usages of this source.
	  			cJLabel title = new cJLabel( "Also Patched to:-", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

	  					for( int i = 0; i < NUMBER_OF_USAGE_LABELS; i++ )
	  					{ mSourceUses[ i ].setHorizontalAlignment( SwingConstants.LEFT ); }
	  					MainPanelGBConst.gridx = 0; 			MainPanelGBConst.gridy = 0; 
	  					MainPanelGBConst.gridwidth = 1; 		MainPanelGBConst.gridheight = 1;
	  					MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
	  					MainPanelGBConst.insets = new Insets( 2, 2, 0, 0 );
	  					MainPanelGBConst.weightx = 1.0; 		MainPanelGBConst.weighty = 1.0;
	  					mSourceUsePanel.add( title, MainPanelGBConst );
	  					

	  					Insets LabelInsets = new Insets( 2, 4, 0, 0 );
	  					Insets ViewButtonInsets = new Insets( 10, 2, 4, 0 );

	  					int MaxLabelWidth = mSourceUsePanel.getPreferredSize().width-( LabelInsets.left+LabelInsets.right )-( ViewButtonInsets.left+ViewButtonInsets.right )-mViewSocketSplitButton.getPreferredSize().width-( 2*mSourceUsePanel.getInsets().left );
	  					Dimension MaxLD = new Dimension( MaxLabelWidth, 16 );
	  					mSourceUses[0].SetRigidSize( MaxLD );
	  					mSourceUses[1].SetRigidSize( MaxLD );
	  					
	  					// First label.
	  					MainPanelGBConst.weightx = 0.0; 	MainPanelGBConst.weighty = 1.0;
	  					MainPanelGBConst.gridy = 1;
	  					MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
	  					MainPanelGBConst.insets = LabelInsets;
	  					mSourceUsePanel.add( mSourceUses[0], MainPanelGBConst );
	  					MainPanelGBConst.gridy = 2;
	  					mSourceUsePanel.add( mSourceUses[1], MainPanelGBConst );
	  					
	  					MainPanelGBConst.gridx = 1; 			MainPanelGBConst.gridy = 0; 
	  					MainPanelGBConst.gridwidth = 1; 		MainPanelGBConst.gridheight = 3;
	  					MainPanelGBConst.fill = GridBagConstraints.NONE; 	MainPanelGBConst.anchor = GridBagConstraints.LAST_LINE_END;
	  					MainPanelGBConst.insets = ViewButtonInsets;
	  					MainPanelGBConst.weightx = 1.0; 		MainPanelGBConst.weighty = 1.0;
	  					mSourceUsePanel.add( mViewSocketSplitButton, MainPanelGBConst );

	  					// The source use panel itself.
	  		  		MainPanelGBConst.gridx = 1; 						MainPanelGBConst.gridy = 3; 
	  		  		MainPanelGBConst.gridwidth = 2; 					MainPanelGBConst.gridheight = 1;
	  		  		MainPanelGBConst.fill = GridBagConstraints.NONE;	MainPanelGBConst.anchor = GridBagConstraints.WEST;
	  		  		MainPanelGBConst.insets = new Insets( 5, 0, 5, 0 );
	  		  		MainPanelGBConst.weightx = 1.0;						MainPanelGBConst.weighty = 1.0;

	  		  		mPreAmpComponentsPanel.add( mSourceUsePanel, MainPanelGBConst );

	  		  		// Add a rigid area the size of the source use panel.
	  		  		mPreAmpComponentsPanel.add( Box.createRigidArea( new Dimension( mSourceUsePanel.getPreferredSize() ) ), MainPanelGBConst );
      	
  		}
      mMeterPanel.setVisible(true);
  	}
  	else
  	{
  		mMeterPanel.setVisible(true);
  	}
  	
  	// The whole source tab is revalidated because both the preamp rows and the meter visibility
  	// may have changed.
  	mRootTabPanel.revalidate();
  	mRootTabPanel.repaint();
  	  	
  }
  	  	
  private void LayoutSourceTab()
  {
  	// Called once, from CreateBackgroundImagePanelLayer, so the Source tab is added after the
  	// Assignment tab.
  	mRootTabPanel.removeAll();
  	mTabbedPane.addTab( "Source", mRootTabPanel );
  	mRootTabPanel.setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
  	
  	GridBagConstraints GBConst = new GridBagConstraints();
  	GBConst.gridx = 0; 					GBConst.gridy = 0; 
    GBConst.gridwidth = 2; 				GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE; 	GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets( 4, 0, 5, 0 );
    GBConst.weightx = 0.0; 				GBConst.weighty = 0.0;
  	// The source-select panel spans both columns of row 0. Row 1 holds the preamp panel (controls
  	// plus meter) on the left and the HPF panel on the right.
  	mRootTabPanel.add( mSourceSelectPanel, GBConst );
  	

  	GBConst.gridx = 0; 					GBConst.gridy = 0; 
    GBConst.gridwidth = 1; 				GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.BOTH; 	GBConst.anchor = GridBagConstraints.LINE_START;
    GBConst.insets = new Insets( 0, 0, 0, 0 );
    GBConst.weightx = 1.0; 				GBConst.weighty = 1.0;
    mPreAmpPanel.add( mPreAmpComponentsPanel, GBConst );
    
  	GBConst.gridx = 1; 					GBConst.gridy = 0; 
    GBConst.gridwidth = 1; 				GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE; 	GBConst.anchor = GridBagConstraints.LINE_END;
    GBConst.insets = new Insets( 0, 0, 0, 50 );
    GBConst.weightx = 0.0; 				GBConst.weighty = 1.0;
    // The meter sits at the right of the preamp panel with a 50 right inset, beside the controls
    // panel that fills the rest.
    mPreAmpPanel.add( mMeterPanel, GBConst );
    

  	
		GBConst.gridx = 0; 					GBConst.gridy = 1; 
    GBConst.gridwidth = 1; 				GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE; 	GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets( 0, 0, 0, 0 );
    GBConst.weightx = 0.0; 				GBConst.weighty = 0.0;
    
    

    mRootTabPanel.add( mPreAmpPanel, GBConst );	
    
    GBConst.gridx = 1; 					GBConst.gridy = 1; 
    GBConst.gridwidth = 1; 				GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE; 	GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets( 0, 0, 0, 0 );
    GBConst.weightx = 0.0; 				GBConst.weighty = 0.0;
    
    mRootTabPanel.add( mHPFPanel, GBConst );	
    
    // Both source-select layouts are built here; LayoutSourceSelectInnerPanel then fills the inner
    // panel for the current combo selection.
    LayoutSourceSelectPanel();
    LayoutSourceSelectInnerPanel();
  }
  
  
  private void UpdatePortTextfield()
  {
		// The socket list follows the chosen slot card. A null card leaves the socket model
		// unchanged and skips the dirty test.
		cVirtualCard VCard = (cVirtualCard) mSourceSelectSlotCharacterTextField.GetItem();

		if( VCard != null )
		{
			mSourceSelectPortNumberTextField.SetModel( VCard.GetSockets(), mAHNet, mTraceManager );
			mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
			TestForDirtyStatus();
		}    	
  }
  
  /**
   * Copies the applied source into the combo and input fields and sets the preamp title. It is
   * used at start, by Cancel, and after source or source-list changes. mDisableListeners mutes the
   * dirty test while fields change, the finally clears the flag even on an exception, and the
   * dirty test is queued once afterwards.
   */
  private void SetSource()
  {
  	mDisableListeners = true;
  	try
  	{	
	  	// Remote B numbers are split into four blocks: 0–15 expander 1 local, 16–31 expander 1
	  	// remote (when its B board is fitted), 32–47 expander 2 local, and 48–63 expander 2 remote
	  	// (when its B board is fitted). Any other case selects the combo entry by source type
	  	// alone.
	  	if( mCurrentAudioSrc.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )
	  	{ cSourceSelectSources.SelectComboIndexBySourceType( mSourceSelectCombo, mCurrentAudioSrc.mType, mSourceSelectSources ); }
	  	else
	  	{
	  		boolean Expander = false;
	  		if( mCurrentAudioSrc.mNumber >= 0 && mCurrentAudioSrc.mNumber <= 15 )
	  		{
	  			if( mLiveManager.HasExpander1() )
	  			{ 
	  				Expander = true;
	  				mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource() );
	  			}
	  		}
	  		else if( mCurrentAudioSrc.mNumber >= 16 && mCurrentAudioSrc.mNumber <= 31 )
	  		{
	  			if( mLiveManager.HasExpander1() && mLiveManager.GetExpander1().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) )
	  			{ 
	  				Expander = true;
	  				mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource() );
	  			}
	  		}
	  		else if( mCurrentAudioSrc.mNumber >= 32 && mCurrentAudioSrc.mNumber <= 47 )
	  		{
	  			if( mLiveManager.HasExpander2() )
	  			{
	  				Expander = true;
	  				mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource() );
	  			}
	  		}
	  		else if( mCurrentAudioSrc.mNumber >= 48 && mCurrentAudioSrc.mNumber <= 63 )
	  		{
		  		if( mLiveManager.HasExpander2() && mLiveManager.GetExpander2().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) )
		  		{
		  			Expander = true;
		  			mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource() );
		  		}
	  		}
	  		
	  		if( !Expander )
	  		{ cSourceSelectSources.SelectComboIndexBySourceType( mSourceSelectCombo, mCurrentAudioSrc.mType, mSourceSelectSources ); }
	  	}
	  	
	  	// Refreshes the splits viewer and usage labels for the applied source, not the combo
	  	// selection.
	  	UpdateChannelList();

	  	if( mCurrentAudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
	  	{
	  		cVirtualCard VCard = null;
	  		cSocket CMSocket = null;
	  		
	  		// The socket is looked up by source number in the stage box or surface card manager;
	  		// its virtual parent is the slot card shown in the slot field.
	  		if( mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS )
	  		{ CMSocket = mStageBoxDiscoveryObject.GetCardManager().GetInputSocketLookup( mCurrentAudioSrc.mNumber ); }
	  		else if( mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
	  		{ CMSocket = mDL5000DiscoveryObject.GetCardManager().GetInputSocketLookup( mCurrentAudioSrc.mNumber ); }
	  		if( CMSocket != null )
	  		{ VCard = (cVirtualCard) CMSocket.GetVirtualParent(); }
	  		
	  		mSourceSelectSlotCharacterTextField.SetDataItem( VCard );
	  		
	  		// The socket is selected in a later event, so the slot field's change can first
	  		// install that card's sockets into the socket field. This deferred work runs after
	  		// mDisableListeners is cleared, so UpdatePortTextfield's dirty test is not muted.
	  		if( VCard != null )
  			{ 
	  			final cSocket FCMSocket = CMSocket;
	  			SwingUtilities.invokeLater(  new Runnable()
	  	    {
	  	    	public void run()
	  	    	{  	    		
	  	    		UpdatePortTextfield();
	  	    		mSourceSelectPortNumberTextField.SetDataItem( FCMSocket );
	  	    }}  );
  			}
	  	}
	  	else if( mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
	  	{
	  		// For Remote A the textfield is 1 based but the actual channel it displays is zero 
	  		// based.
	  		mSourceSelectESChannelNumberTextField.setValueByPost( mCurrentAudioSrc.mNumber+1 );	
	  		
	  	}
	  	else if( mCurrentAudioSrc.mNumber >= 0 && mCurrentAudioSrc.mNumber <= 15 && mLiveManager.HasExpander1() )
	    {
  			cVirtualCard VCard = null;

  			// Expander 1 local inputs use the source number directly as the socket lookup.
  			cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup( mCurrentAudioSrc.mNumber );
	  		if( CMSocket != null )
	  		{ VCard = (cVirtualCard) CMSocket.GetVirtualParent(); }
	  		
	  		mSourceSelectSlotCharacterTextField.SetDataItem( VCard );
	  		
	  		if( VCard != null )
  			{ 
	  			final cSocket FCMSocket = CMSocket;
	  			SwingUtilities.invokeLater(  new Runnable()
	  	    {
	  	    	public void run()
	  	    	{    
	  	    		if( HaveWeBeenDestroyedYet() )
                { return; }	  	    		
	  	    		
	  	    		UpdatePortTextfield();
	  	    		mSourceSelectPortNumberTextField.SetDataItem( FCMSocket );
			}  	    } );
  			}
	    }
	  	else if( mCurrentAudioSrc.mNumber >= 16 && mCurrentAudioSrc.mNumber <= 31 && mLiveManager.HasExpander1() )
	    {
	  		if( mLiveManager.GetExpander1().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) )
	  		{ mSourceSelectESChannelNumberTextField.setValueByPost( mCurrentAudioSrc.mNumber - 15 ); }
	  		else
	  		{ mSourceSelectESChannelNumberTextField.setValueByPost( mCurrentAudioSrc.mNumber+1 ); }  			
	    }
	  	else if( mCurrentAudioSrc.mNumber >= 32 && mCurrentAudioSrc.mNumber <= 47 && mLiveManager.HasExpander2() )
	    {
	      cVirtualCard VCard = null;
	  			  			
  			// Expander 2 local inputs are offset by 32, so source 35 looks up socket 3.
  			cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup( mCurrentAudioSrc.mNumber - 32 ); 		
	  		if( CMSocket != null )
	  		{ VCard = (cVirtualCard) CMSocket.GetVirtualParent(); }
	  			
	  		mSourceSelectSlotCharacterTextField.SetDataItem( VCard );
	  			
	  		if( VCard != null )
  			{ 
	  			final cSocket FCMSocket = CMSocket;
	  			SwingUtilities.invokeLater(  new Runnable()
	  	    {
	  	    	public void run()
	  	    	{ 
	  	    		if( HaveWeBeenDestroyedYet() )
                { return; }	  	    		
	  	    		
	  	    		UpdatePortTextfield();
	  	    		mSourceSelectPortNumberTextField.SetDataItem( FCMSocket );
	  	    }}  );
  			}
	  			
	    }
	  	else if( mCurrentAudioSrc.mNumber >= 48 && mCurrentAudioSrc.mNumber <= 63 && mLiveManager.HasExpander2() )
	    {
	  		// With a B board, expander 2's remote inputs count from 1: source 48 shows 1;
	  		// otherwise number + 1.
	  		if( mLiveManager.GetExpander2().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) )
	  		{ mSourceSelectESChannelNumberTextField.setValueByPost( mCurrentAudioSrc.mNumber - 47 ); }
	  		else
	  		{ mSourceSelectESChannelNumberTextField.setValueByPost( mCurrentAudioSrc.mNumber+1 ); }
	    }
	  	else 
	    {
	      mSourceSelectESChannelNumberTextField.setValueByPost( mCurrentAudioSrc.mNumber+1 );
	    }
	  	  	
	  	if( mCurrentAudioSourceDetails instanceof cInputAudioSourceIOCardDetails )
	    {
	  		cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetails;
    		if( AudioSourceIOCardDetails.GetIsAppropriateCardFitted() )
    		{
	    		if( AudioSourceIOCardDetails.GetIsAnalogue() )
	        {	        	
	        	// The title names the unit, the input and whether the card is analogue or digital.
	        	mSourceLabel.SetText( "PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Analogue" ); 
	        }
	        else    
	        {	       
	        	mSourceLabel.SetText( "PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Digital" );
	        }
    		}
    		else
    		{ mSourceLabel.SetText( "PreAmp - Card Not Fitted" ); }
	    }
	    else if( mCurrentAudioSrc.mType.IsRemote() )
	    {
	    	if( mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable( mCurrentAudioSrc.mType ) )
	    	{

	    		// Inputs from a connected expander get the expander's own description; other
	    		// configurable remote inputs use the details' source string.
	    		if( ciLiveUtilityMethods.FromConnectedExpander( mLiveManager, mCurrentAudioSrc ) )
	    		{ mSourceLabel.SetText( ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput( mCurrentAudioSrc ) ); }
	    		else
	    		{ mSourceLabel.SetText( "PreAmp - " + mCurrentAudioSourceDetails.GetAudioSourceAsString() ); }
	    	}
	    	else
	    	{ mSourceLabel.SetText( "PreAmp - Card Not Fitted" ); }
	    } 
	    else if( mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
    	{ mSourceLabel.SetText( "PreAmp - Surface Talkback Mic" ); }
	    else if( mCurrentAudioSrc.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
    	{ mSourceLabel.SetText( "PreAmp - Unassigned" ); }
  	}
  	finally
  	{
  		mDisableListeners = false;
  	}
  	
  	// Queued after the flag is cleared. Swing runs queued events in order, so the socket updates
  	// queued above complete before this dirty test.
  	SwingUtilities.invokeLater(  new Runnable()
    {
    	public void run()
    	{ 
    		if( HaveWeBeenDestroyedYet() )
      { return; }	  	    		
    		
	    	TestForDirtyStatus(); 
    }}  );
  }

  
  private void ResetSourceSelectChannelNumbers()
  {				
		int StartChannel;
		
    // The socket goes back to its first entry and the channel to the first sourceable channel + 1.
    // A first sourceable channel of 0 gives 1.
    mSourceSelectPortNumberTextField.SetValue( 0 );
    
    if( ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS  )
    {
			// Remote A uses OCA; every other source type uses OCB.
			StartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCA );
    }
    else
    {
			StartChannel = 1 + mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
    }
		
  	mSourceSelectESChannelNumberTextField.setValueByPost( StartChannel );
  }
	
  /**
   * Points the slot field at the input cards of the selected source: stage box, surface, or an
   * expander for Remote B. Other source types leave the slot model as it was.
   */
  private void UpdateSlotCharacterRange()
  {
  	if( ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS  )
    {		
  		mSourceSelectSlotCharacterTextField.SetModel( mStageBoxDiscoveryObject.GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager ); 		
    }
  	else if( ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
  	{
  		mSourceSelectSlotCharacterTextField.SetModel( mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
  	}
  	else if( ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )
  	{
  		// The slots are those of the expander that the chosen entry names.
  		if( mLiveManager.HasExpander1() && !( ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander()
  				&& ((cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem()).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 ) )
  		{ mSourceSelectSlotCharacterTextField.SetModel( mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager ); }
  		else if( mLiveManager.HasExpander2() )
  		{ mSourceSelectSlotCharacterTextField.SetModel( mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager ); }
  	}
  }
  
  
  private void RepopulatePanels()
  {  
    // Old switches are destructed and both vectors cleared before rebuilding; otherwise label
    // indices in cMixNamesChangedAdapter would no longer match.
    for( cMixButtonControl MixButtonControl : mMixChannelJLEDSwitchControls )
    { MixButtonControl.GetSwitch().Destruct(); }
    mMixChannelJLEDSwitchControls.clear();
    mButtonLabels.clear();
    
    mMixControlPanel.removeAll();
  	mMainMixPanel.removeAll(); 	
  	PopulateMixPanel();
  	// Only the new switches are linked here; PopulateMixPanel has just reset the talkback-active
  	// state and the switch listener.
  	CreateAssignments( 0 );	

  }
  
  private void CreateBackgroundImagePanelLayer()
  {
  	// mHPFPanel is created here rather than with the other HPF components because LayoutSourceTab,
  	// called at the end, places it.
  	mHPFPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, HPF_PANEL_SIZE );
    
  	mBasePanel.add( mTabbedPane );
  	
  	GridBagConstraints GBConst = new GridBagConstraints();
      
    GBConst.gridx = 0; 				GBConst.gridy = 0; 
    GBConst.gridwidth = 1; 			GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.HORIZONTAL;
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets( 4, 0, 0, 0 );
    GBConst.weightx = 0.0; 			GBConst.weighty = 0.0;
  	
  	// The title bar and the base panel holding the tabbed pane become rows 0 and 1 of this window.
  	add( mTitleBarPanel, GBConst );
    
  	GBConst.gridx = 0; 				GBConst.gridy = 1; 
    GBConst.gridwidth = 1; 			GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.HORIZONTAL;
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets( 5, 0, 0, 0 );
    GBConst.weightx = 0.0; 			GBConst.weighty = 0.0;
  	
  	add( mBasePanel, GBConst );
    
  	JPanel TabPanel = new JPanel();
  	TabPanel.setMaximumSize( new Dimension( 620, 400 ) );
  	TabPanel.setLayout(new GridBagLayout());
  	
    GBConst.gridx = 0; 				GBConst.gridy = 1; 
    GBConst.gridwidth = 1; 			GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.HORIZONTAL; 
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets( 0, 0, 5, 0 );
    GBConst.weightx = 0.0; 			GBConst.weighty = 0.0;
  	// The Assignment tab stacks the mix switch panel above the main mix panel.
  	TabPanel.add( mMixPanel, GBConst );
  	
  	GBConst.gridx = 0; 				GBConst.gridy = 2; 
    GBConst.gridwidth = 1; 			GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.HORIZONTAL; 
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets( 0, 0, 0, 0 );
    GBConst.weightx = 0.0; 			GBConst.weighty = 0.0;
  	TabPanel.add( mMainPanel, GBConst );

  	TabPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
  	
  	mTabbedPane.addTab( "Assignment", TabPanel );

  	mRootTabPanel = new JPanel();
  	LayoutSourceTab();
  }
  
  private void CreateMixPanel()
  {
  	cJLabel TitleLabel = new cJLabel( "Mixes", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
    // The title label is created and sized, but only mMixControlPanel is added to the mix panel.
    TitleLabel.SetRigidSize( new Dimension( 100, 10 ) );

  	mMixPanel = new JPanel();
  	mMixPanel.setPreferredSize( MIX_PANEL_SIZE );
    mMixPanel.setMinimumSize( MIX_PANEL_SIZE );

  	mMixPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
  	
    mMixControlPanel = new JPanel( new FlowLayout() );
    mMixControlPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
    mMixControlPanel.setPreferredSize( MIX_PANEL_SIZE );
    mMixPanel.add( mMixControlPanel );
  }
 
  
  private void CreateMainPanel()
  {
  	mMainPanel = new JPanel(); 
  	mMainPanel.setPreferredSize( MAIN_PANEL_SIZE );
    mMainPanel.setMinimumSize( MAIN_PANEL_SIZE );
    mMainPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
    
    mMainMixPanel = new JPanel( new FlowLayout()  );
    mMainMixPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
    // Main mix switches get their own row, separate from group, aux and matrix switches.
    mMainPanel.add( mMainMixPanel );
  }
  
  private void NewChannelAudioSourceDetails()
  {
  	// The source and its details are read together, so layout and link code always see a matching
  	// pair.
  	mCurrentAudioSrc = mChannelMapperDiscovery.GetTalkbackSource();  	
  	mCurrentAudioSourceDetails = mAudioSourceDetailsManager.GetTalkbackAudioSourceDetails();
  }
  
  
	/**
	 * Builds a source from the combo and fields, using the same numbering as TestForDirtyStatus
	 * and CheckXLRUsedInReturn, and writes it to the channel mapper. The window's own fields are
	 * not updated here.
	 */
	private void SourceSelectApplyButtonPressed()
	{
  	cAudioSource.eSourceType SourceType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;
  	
  	switch( SourceType )
  	{
  		// Surface talkback and muted sources carry number 0.
  		case SOURCE_SURFACE_TALKBACK:
  		case SOURCE_MUTED_CHANNEL:
  		{ mChannelMapperDiscovery.SetTalkbackSource( new cAudioSource( SourceType, 0 ) );	}
  		break;
  		
  		case SOURCE_SURFACE_INPUTS:
  		{
  			cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
  			// With no socket chosen nothing is applied; the caller has already disabled Apply and
  			// Cancel.
  			if( Socket == null )
  			{ return; }

  			int SourceNumber = Socket.GetSocketNumber();
  			mChannelMapperDiscovery.SetTalkbackSource( new cAudioSource( SourceType,  SourceNumber ) );
  		}
  		break;
  		
  		case SOURCE_STAGEBOX_INPUTS:
  		{
  			cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
  			if( Socket == null )
  			{ return; }
  			
  			int SourceNumber = Socket.GetSocketNumber();
  			mChannelMapperDiscovery.SetTalkbackSource( new cAudioSource( SourceType, SourceNumber ) );
  		}
  		break;
  		
  		case SOURCE_REMOTE_A_INPUTS:
  		case SOURCE_REMOTE_B_INPUTS:
  		{	
  			if( !((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander() )
  			{
  				// A 1-based channel becomes a 0-based source: field 5 gives source 4.
  				int SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue()-1;
  				mChannelMapperDiscovery.SetTalkbackSource( new cAudioSource( SourceType, SourceNumberLeft ) );
  				
  			}
  			else
  			{
  				cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
  				
  				if( ExpanderSource.IsRemoteInputs() )
  				{
  					int SourceNumberLeft = 0;
  					int SourceNumberRight = 0;
  					
  					// Expander remote channels sit above the local blocks: field 1 gives 16 on
  					// expander 1 and 48 on expander 2. This is the reverse of SetSource's number -
  					// 15 and number - 47.
  					if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
  					{ SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue()+15;	}
  					else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
  					{ SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue()+47; }
  					
  					mChannelMapperDiscovery.SetTalkbackSource( new cAudioSource( SourceType, SourceNumberLeft ) );
  				}
  				else
  				{
  					// Expander local sockets are offset by 32 on expander 2, so socket 3 gives
  					// source 35. This is the reverse of SetSource's number - 32.
  					int RemoteStart = 0;
  					
  					if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
  					{ RemoteStart = 0;	}
  					else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
  					{ RemoteStart = 32; }
  					
  					cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
  					if( Socket == null )
  					{ return; }

  					int SourceNumber = Socket.GetSocketNumber();
  					SourceNumber += RemoteStart;
  					mChannelMapperDiscovery.SetTalkbackSource( new cAudioSource( SourceType, SourceNumber ) );
  					
  				}
  			}
  		}
  		break;
  		
  		// An unhandled type only sends a trace; no source is written.
  		default:
  		{	cUtilityMethods.SendTrace("cTalkBackWin::SourceSelectApplyButtonPressed() Unhandled Source Select Type: "+SourceType, mTraceManager, true ); }
  	}
	}
		
    
  	
  private void PopulateMixPanel()
  {
  	// Clears talkback-active on the parent and starts a fresh switch listener, whose counters
  	// begin at zero for the switches about to be made.
  	mTalkBackParent.SetTalkBackActive(false);
  	mLatchingSwitchActionListener = new cLatchingSwitchActionListener();
  	cMixConfigurationSettings MixConfigData = mStageBoxDiscoveryObject.GetMixConfiguration();

  	int BusNumber = 0;

  	// Without a mix configuration no switches are made. The loops run groups mono, groups stereo,
  	// aux mono, aux stereo, mains, matrix mono and matrix stereo; cMixNamesChangedAdapter depends
  	// on this order.
  	if( MixConfigData != null )
  	{
  		for( int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfGroupMonoMixes; Count++ )
  		{
  			// The bus number from the mix configuration becomes the switch's backend parameter
  			// offset in CreateAssignments.
  			BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType( cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, Count );
  			JPanel panel = AssembleLabeledSwitch(String.format("GP %d", Count+1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, Count), BusNumber, mMixChannelJLEDSwitchControls );
  			mMixControlPanel.add( panel );
  		}
  	
  		for( int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfGroupStereoMixes; Count++ )
  		{
  			BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType( cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, Count );
  			JPanel panel = AssembleLabeledSwitch(String.format("ST GP %d", Count+1), mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, Count), BusNumber, mMixChannelJLEDSwitchControls );
  			mMixControlPanel.add( panel );
  		}
  	
  		for( int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfAuxMonoMixes; Count++ )
  		{
  			BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType( cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, Count );
  			JPanel panel = AssembleLabeledSwitch(String.format("AUX %d", Count+1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, Count), BusNumber, mMixChannelJLEDSwitchControls );
  			mMixControlPanel.add( panel );
  		}
  	
  		for( int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfAuxStereoMixes; Count++ )
  		{
  			BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType( cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, Count );
  			JPanel panel = AssembleLabeledSwitch(String.format("ST AUX %d", Count+1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, Count), BusNumber, mMixChannelJLEDSwitchControls );
  			mMixControlPanel.add( panel );
  		}
  	
  		for( int Count = 0; Count < MixConfigData.GetNumberOfVisibleMainChannels(); Count++ )
  		{
  			BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType( cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, Count );
  			// Main mixes are labelled with their channel type name and go into the separate main
  			// mix panel.
  			JPanel panel = AssembleLabeledSwitch(MixConfigData.GetMainMixChannelType(Count).toString(), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, Count), BusNumber, mMixChannelJLEDSwitchControls );
  			mMainMixPanel.add( panel );
  		}

  		for( int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfMatrixMonoMixes; Count++ )
  		{
  			BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType( cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, Count );
  			JPanel panel = AssembleLabeledSwitch(String.format("MTX %d", Count+1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, Count), BusNumber, mMixChannelJLEDSwitchControls );
  			mMixControlPanel.add( panel );
  		}

   		for( int Count = 0; Count < MixConfigData.mMixConfigurationData.mNumberOfMatrixStereoMixes; Count++ )
  		{
  			BusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType( cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, Count );
  			JPanel panel = AssembleLabeledSwitch(String.format("ST MTX %d", Count+1), mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, Count), BusNumber, mMixChannelJLEDSwitchControls );
  			mMixControlPanel.add( panel );
  		}
  		// Only the visible areas are repainted after validating the new switches.
  		mMixControlPanel.validate();
  		mMixControlPanel.repaint( mMixControlPanel.getVisibleRect() );
  		mMainMixPanel.validate();
  		mMainMixPanel.repaint( mMainMixPanel.getVisibleRect() );
  	}
  }
  
  /**
   * Builds one 80x80 column of abbreviation, channel name and on/off switch. The switch name uses
   * the bus number + 1, so bus 0 gives "TalkBack Assignment Switch 1". Each switch increments the
   * shared listener's mNumberofChannels, which it then counts down once per event.
   */
  private JPanel AssembleLabeledSwitch( String ChannelAbbreviation, String ChannelName, int ChannelNumber, Vector< cMixButtonControl > SwitchVector )
  {
  	JPanel SwitchPanel = new JPanel();
    SwitchPanel.setLayout( new BoxLayout( SwitchPanel, BoxLayout.PAGE_AXIS ) );
    SwitchPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );

    cOnOffSwitch OnOffSwitch = new cOnOffSwitch( mAHNet, String.format("TalkBack Assignment Switch %d", ChannelNumber+1 ), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager );
    cMixButtonControl newControl = new cMixButtonControl( OnOffSwitch, ChannelNumber);
    OnOffSwitch.addActionListener( mLatchingSwitchActionListener );
    mLatchingSwitchActionListener.mNumberofChannels++;
    SwitchVector.add( newControl );    
    OnOffSwitch.setAlignmentX(Component.CENTER_ALIGNMENT);
    
  	cJLabel ChannelNameLabel = new cJLabel( ChannelAbbreviation, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
  	ChannelNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    cJLabel ChannelTypeLabel = new cJLabel( ChannelName, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
    ChannelTypeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    // Only the channel-name label is stored, since the abbreviation never changes.
    mButtonLabels.addElement( ChannelTypeLabel );

    SwitchPanel.add( Box.createVerticalGlue() );
    SwitchPanel.add( ChannelNameLabel );
    SwitchPanel.add( ChannelTypeLabel );
    SwitchPanel.add( OnOffSwitch );
    SwitchPanel.setMaximumSize( mButtonSize );
    SwitchPanel.setMinimumSize( mButtonSize );
    SwitchPanel.setPreferredSize( mButtonSize );

    return SwitchPanel;
  }
  
  private void AddListeners()
  {
  	// The first three listeners are created only if absent; the rest are created on every call.
  	if( mStageBoxDiscoveryObject != null && mMixConfigChangeListener == null )
    { mMixConfigChangeListener = new cMixBusConfigurationChangeListener(); 
    	mStageBoxDiscoveryObject.addMixConfigChangeListener( mMixConfigChangeListener );}
    
    if( mMixNamesChangeListener == null )
    { mMixNamesChangeListener = new cMixNamesChangedAdapter(); 
    	mLiveManager.AddChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixNamesChangeListener, null );}
    
    if( mChannelNameChangeListener == null )
    { mChannelNameChangeListener = new cChannelNameChangeListener();
    	// The same listener watches mix names and input channel names, both of which can change
    	// the return-found text.
    	mLiveManager.AddChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null );
    	mLiveManager.AddChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null );}
    
    mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
    // Fires when the talkback source details change; the handler swaps the preamp links to the new
    // source.
    mAudioSourceDetailsManager.AddTalkBackAudioSourceChangedListener( mAudioSourceDetailsChangeListener );
    
    mInsertChangeListener = new cInsertChangeListener();
    // One listener covers input and mix insert returns, since either can make the selected input
    // already in use.
    mChannelMapperDiscovery.AddInputInsertReturnSourceChangeListener( mInsertChangeListener );
    mChannelMapperDiscovery.AddMixInsertReturnSourceChangeListener( mInsertChangeListener );
    
    mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
    mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener( mSourceSelectSourcesChangeListener );
    
    
  }
  
  private void RemoveListeners()
  {	
  	// Each removal mirrors a registration in AddListeners, and the fields are nulled so a second
  	// call skips the guarded ones.
  	if( mStageBoxDiscoveryObject != null && mMixConfigChangeListener != null )
    { mStageBoxDiscoveryObject.removeMixConfigChangeListener( mMixConfigChangeListener );
    		mMixConfigChangeListener = null;}
    
    if( mMixNamesChangeListener != null )
    { mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixNamesChangeListener, null );
    	mMixNamesChangeListener = null; }
    
    if( mChannelNameChangeListener != null )
    { mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null );
    	mLiveManager.RemoveChannelNamesAndColoursChangeListener( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null );
    	mChannelNameChangeListener = null;}
    
    mAudioSourceDetailsManager.RemoveTalkbackAudioSourceChangedListener( mAudioSourceDetailsChangeListener );
    
    if( mChannelMapperDiscovery != null )
    {	
	    mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener( mInsertChangeListener );
	    mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener( mInsertChangeListener );
    }
    
    mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener( mSourceSelectSourcesChangeListener );
    mSourceSelectSourcesChangeListener = null;
  	
  }
  

  
  
  /**
   * Links each mix switch to the channel mapper parameter 32823 + its bus number; bus 2 links
   * parameter 32825. RemoveLinks is 0 to add; the shown code never calls it with any other value.
   */
  private void CreateAssignments( int RemoveLinks )
  {
	cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
	for( int i = 0; i < mMixChannelJLEDSwitchControls.size(); i++ )
  	{
  		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
  		ParameterLinkingCommand.mSourceParameter = 32823 + mMixChannelJLEDSwitchControls.get(i).GetParam();
  		ParameterLinkingCommand.mDestinationPath = mMixChannelJLEDSwitchControls.get(i).GetSwitch().GetObjectName();
  		ParameterLinkingCommand.mDestinationParameter = 32768;
  		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
  		ParameterLinkingCommand.mSyncToSource = 255;
  		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
  	}
  } 
  
  public cJButton GetReturnButton() { return mReturnButton; }
  
  /**
   * Returns a description of the first insert-return usage of the input the combo and fields
   * describe, or null. Null is also returned for muted, an out-of-range slot or an unchosen
   * socket, so no warning shows for an incomplete choice. Source numbers follow the apply
   * numbering; talkback keeps number 0.
   */
  private String CheckXLRUsedInReturn()
  {
  	cAudioSource.eSourceType SrcType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;

		if( SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
		{ return null; }
		
  	int SourceNum = 0; 
  	
  	if( SrcType.IsPhysicalInput() )
  	{
  		if( !mSourceSelectSlotCharacterTextField.GetInRange() )
  		{ return null; }

			cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
			if( Socket == null )
			{ return null; }

			SourceNum = Socket.GetSocketNumber();
  	}
  	else if( SrcType.IsRemote() )
  	{
  		if( ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander() )
  		{
  			cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
  			if( ExpanderSource.IsLocalInputs() )
  			{
  				// Expander 2 local sockets are offset by 32, matching
  				// SourceSelectApplyButtonPressed.
  				int Offset = 0;
  				if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
  				{ Offset = 0; }
  				else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
  				{ Offset = 32; }
  				
  				cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
  				if( Socket == null )
  				{ return null; }

  				SourceNum = Socket.GetSocketNumber() + Offset;
  				
  			}
  			else
  			{
  				// Expander remote channels are numbered as on apply: channel 1 is source 16 on
  				// expander 1 and 48 on expander 2.
  				if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
  				{ SourceNum = mSourceSelectESChannelNumberTextField.getValue()+15; }
  				else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
  				{ SourceNum = mSourceSelectESChannelNumberTextField.getValue()+47; }
  			}
  		}
  		else
  		{ SourceNum = mSourceSelectESChannelNumberTextField.getValue()-1; }
  	}
  	
  	cAudioSource XLRSource = new cAudioSource( SrcType, SourceNum );
  	
  	
  	// Only the first usage is described, even when there are several.
  	Vector<cAudioTarget> CurrentUsingLeft = mChannelMapperDiscovery.GetInsertReturnUsages( XLRSource ); 
  	cAudioSourceDescriptionBuilder DescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager);
  	
  	if( CurrentUsingLeft.size() != 0 )
  	{ return DescriptionBuilder.GetAudioDescriptionForAudioTarget( CurrentUsingLeft.get( 0 ), true, false, false ); }
  	
  	if( SrcType.IsPhysicalInput() )
  	{

  		Vector<cAudioTarget> InsertUsagesPairedXLR = null;  		
  		cVirtualCard VCard = (cVirtualCard) mSourceSelectSlotCharacterTextField.GetItem();
  		
  		// Only a slot card with ident 3 is also checked for paired insert usages.
  		if( VCard != null && VCard.GetCardIdent() == 3 )
  		{ InsertUsagesPairedXLR = mChannelMapperDiscovery.GetPairedXLRInsertUsages( XLRSource ); }
  		
  		if( InsertUsagesPairedXLR != null && InsertUsagesPairedXLR.size() != 0 )
    	{ return DescriptionBuilder.GetAudioDescriptionForAudioTarget( InsertUsagesPairedXLR.get( 0 ), true, false, false ); }
 
  	}
  	

  	return null;
  	
  }
  

  private void UpdateChannelList()
  {
  	final int DestinationNumberLeft = 0;
  	
		// The talkback target is fixed at number 0; the viewer lists uses of the applied source
		// other than this target.
		cAudioTarget TLeft = new cAudioTarget( cAudioTarget.eTargetType.TALKBACK, DestinationNumberLeft );
		
  	mSplitsViewer.SetCurrrentAudioTarget( TLeft, null );
  	
  	mSplitsViewer.SetAudioSourcesToView( mCurrentAudioSrc, null, 0 );
  	// The popup is packed again because the list contents may have changed size.
  	mChannelListPopup.mJPopup.Pack();

  	UpdateUsageLabels();
  	
  	// This panel may be invisible at this point if the source type has been changed. We need to :-
  	// 1. Hide popup if it is showing.
  	// 2. Keep it hidden until the panel is displayed again.
  	// 3. Hold the fact that we want to redisplay the popup.
  	// 4. When the panel becomes visible again show the popup.
  	if( mSplitsViewer.GetNumberOfSourcesFound() == 0 )
  	{
	  	mSourceUsePanel.setVisible( false );	
	  	mChannelListPopup.HidePopup();
	  	if( mPopupState == eSourcePopupState.DISPLAYING )
	  	{	mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY; }
  	}
  	else 
  	{
	  	mSourceUsePanel.setVisible( true );
	  	// A pending popup is shown again only when the usage panel is on screen; otherwise it
	  	// stays pending and paint retries later.
	  	if( mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY && mSourceUsePanel.isShowing() )
	  	{	
	  		mChannelListPopup.ShowPopup(); 
	  		mPopupState = eSourcePopupState.DISPLAYING;
	  	}
  	}
  }
  
  
  
  private void UpdateUsageLabels()
  {
  	ClearSourceUses();
  	// At most two labels are filled: five usages found still fill only the first two, and none
  	// leaves both blank.
  	final int Limit = Math.min( NUMBER_OF_USAGE_LABELS, mSplitsViewer.GetNumberOfSourcesFound() );
  	for( int i = 0; i < Limit; i++ )
  	{ mSourceUses[i].SetText( mSplitsViewer.GetSourceFound(i) ); }
  }
  
  
  private void ClearSourceUses()
  {
  	// Labels are reset to a single space rather than emptied, as mReturnFoundLabel is.
  	for( int i = 0; i < mSourceUses.length; i++ ) 
  	{ mSourceUses[i].SetText( " "  ); }
  }
	
	
  @Override
  public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
  {
  	// When the base class hides popups, an open splits popup is hidden too but marked to reappear.
  	super.AboutToHidePopups( DiscardPopupTyes );
  	if( mPopupState == eSourcePopupState.DISPLAYING )
  	{
  		mChannelListPopup.HidePopup();
  		mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
  	}
  }
  

  @Override
  public void paint( final Graphics g )
  {
  	super.paint( g );
  	
  	// Every repaint checks for a pending popup while the Source tab is selected; UpdateChannelList
  	// then reshows it if the usage panel is showing.
  	if( mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY && mTabbedPane.GetSelectedContent() == mRootTabPanel )
  	{ UpdateChannelList(); }
  }
  
  
    
  /**
   * Sets Apply and Cancel. CanUse is false when the selected input is already an insert return or
   * the slot is out of range. DifferentSrc is true when the combo and fields do not describe the
   * applied source. Cancel is enabled whenever they differ. Apply also needs CanUse and a complete
   * choice: a physical input with a valid socket, muted, talkback, or a remote source with a
   * configurable board.
   */
  private void TestForDirtyStatus()
  {
  	if( HaveWeBeenDestroyedYet() )
  	{ return; }
  	// Skipped while SetSource fills the fields, so partial states never reach the buttons.
  	if( mDisableListeners ) return;
  	
  	String XLRusedAsReturn = CheckXLRUsedInReturn();
  	
  	boolean CanUse = false; 
  	
  	if( XLRusedAsReturn != null )
  	{ 
  		mReturnFoundLabel.SetText( XLRusedAsReturn );
  		mAlreadyAssignedIconLabel.setVisible( true );
  	}
  	else
  	{
  		CanUse = true;
  		mReturnFoundLabel.SetText( " " );
  		mAlreadyAssignedIconLabel.setVisible( false );
  	}
		
    cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
    
		boolean DifferentSrc = false;
		
		if( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
		{
			// A different source type is enough, before any number is compared.
			if( ComboSelectSource.mSourceType != mCurrentAudioSrc.mType )
			{ DifferentSrc = true; }
			
			if( ComboSelectSource.mSourceType.IsPhysicalInput() )
		  {
				// For physical inputs the socket number is compared; an out-of-range slot blocks
				// Apply instead.
				if( mSourceSelectSlotCharacterTextField.GetInRange() )
				{
			  	cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
			  	if( Socket != null && Socket.GetSocketNumber() != mCurrentAudioSrc.mNumber )
					{ DifferentSrc = true; }
				}
				else
				{ CanUse = false; }
		  }
			else if( ComboSelectSource.mSourceType.IsRemote() )
		  {
				if( !ComboSelectSource.IsExpander() )
				{
					// The field is 1-based, so field 5 matches source 4.
					int SourceShownLeft = mSourceSelectESChannelNumberTextField.getValue()-1;
					
					if( SourceShownLeft != mCurrentAudioSrc.mNumber )
					{ DifferentSrc = true; }
				}
				else
				{
					if( ((cExpanderRackSourceSelectSources)ComboSelectSource).IsLocalInputs() )
					{
						// A local entry cannot match a source in the remote blocks 16–31 or 48–63.
						if( 
								(mCurrentAudioSrc.mNumber >= 16 && mCurrentAudioSrc.mNumber <= 31) ||
								(mCurrentAudioSrc.mNumber >= 48 && mCurrentAudioSrc.mNumber <= 63)
						)
						{ DifferentSrc = true; }
						else
						{
							int Start;
							cStageBoxDiscoveryObject Rack;
							
							// Sources up to 31 are on expander 1 from 0, and the rest on expander
							// 2 from 32: source 35 means socket 3 on expander 2.
							if( mCurrentAudioSrc.mNumber <= 31 )
							{
								Start = 0;
								Rack = mLiveManager.GetExpander1();
							}
							else
							{
								Start = 32; 
								Rack = mLiveManager.GetExpander2();
							}
							
							// The rack of the current source must match the rack the combo entry
							// names.
							if( Rack != null && ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() != Rack.GetExpanderMixRackType() )
							{ DifferentSrc = true; }
							
							
							int Socket = mCurrentAudioSrc.mNumber-Start;
							
							if( Rack != null )
							{
								// The current socket is looked up on the rack relative to Start.
								// The selection differs if either the slot card or the socket
								// number disagrees, or if that number has no socket there or no
								// socket is shown.
								cSocket CurrentSocket = Rack.GetCardManager().GetInputSocketLookup( Socket );
								if( CurrentSocket == null || mSourceSelectPortNumberTextField.GetItem() == null ||
										!CurrentSocket.GetVirtualParent().equals( mSourceSelectSlotCharacterTextField.GetItem() ) || 
										mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() != mCurrentAudioSrc.mNumber-Start )
								{ DifferentSrc = true; }
							}
							else
							{ DifferentSrc = true; }
						}
					}
					else
					{
						// Expander remote channels start at 16 or 48. With expander 1, current
						// source 18 and field 3: 3 - 1 = 2 = 18 - 16, so they match.
						int Start = 0;
						
						if( ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
						{ Start = 16;	}
						else if( ((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 )
						{ Start = 48; }
						
						if( mSourceSelectESChannelNumberTextField.getValue()-1 != mCurrentAudioSrc.mNumber-Start )
						{ DifferentSrc = true; }	
					}
				}
		  }
		}

  	if( DifferentSrc )
  	{
  		mSourceSelectCancelButton.setEnabled( true );
  		
  		if( !CanUse )
  		{ mSourceSelectApplyButton.setEnabled( false ); }
  		else if(
  				(
  						ComboSelectSource.mSourceType.IsPhysicalInput() && 
  						mSourceSelectPortNumberTextField.GetItem() != null && 
  						mSourceSelectPortNumberTextField.GetItem().IsValid()
  				)||
  		  ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL ||
  		  ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK
  		) 
  		{ mSourceSelectApplyButton.setEnabled( true ); }
			else if( ComboSelectSource.mSourceType.IsRemote() )
			{ 
  				// Remote sources can be applied only when their board is fitted and configurable.
  				if( mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable( ComboSelectSource.mSourceType ))
				{ mSourceSelectApplyButton.setEnabled( true ); }
  				else
  				{ mSourceSelectApplyButton.setEnabled( false ); }
				}
  		else
  		{ mSourceSelectApplyButton.setEnabled( false ); }
  	}
  	else
  	{
  		// When nothing differs there is nothing to apply or cancel, so both buttons are off.
  		mSourceSelectApplyButton.setEnabled( false );
  		mSourceSelectCancelButton.setEnabled( false );
  	} 	
  }
  
  
  
  /**
	 * @brief Returns the dimension of the PEQ Graphic Display widget. 
	 * @return The graph dimension.
	 */
  public Dimension GetPEQGraphDisplayDimension()
  {    
  	return cIdentity.TALKBACK_HPF_GRAPH_SIZE;
  }
  
  /////////////////////////////////////////////////////////////////////////////////
  // Private classes.
  /////////////////////////////////////////////////////////////////////////////////
  
  
  private class cInsertChangeListener implements ChangeListener
  {
		/**
		 * Insert-return changes can make the selected input unusable, so the dirty test is rerun
		 * in a later event once the window is still alive.
		 */
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(  new Runnable()
	    {
	    	public void run()
	    	{ 
	    		if( HaveWeBeenDestroyedYet() )
	    		{ return; }	  	    		
	    		
	    		TestForDirtyStatus();
	    }}  );
			
		}
  	
  }
  
  private class cAudioSourceDetailsChangeListener implements ChangeListener
  {
  	public void stateChanged(ChangeEvent arg0)
  	{
	    	  	  // The order matters. Links for the old source are removed with the old details
	    	  	  // and stored expander path, the new details are read, fields are reset, links
	    	  	  // for the new source are added, then the preamp area is laid out again. Swapping
	    	  	  // the first two steps would remove the wrong links.
	    	  	  SwingUtilities.invokeLater(  new Runnable()
			      {
			      	public void run()
			      	{  
			      		if( HaveWeBeenDestroyedYet() )
	                { return; }
			      		CreateDynamicMicPreAssignments( 255 );
			      		NewChannelAudioSourceDetails();
			        	SetSource();
			      		CreateDynamicMicPreAssignments( 0 );
			  	      LayoutFullScreenMainPanel();
			      }} );
  	}
  }
  
  
  private class cMixBusConfigurationChangeListener implements ChangeListener
  {
  	public void stateChanged(ChangeEvent e)
  	{
  		// A change in mix configuration rebuilds every mix switch, deferred and skipped if the
  		// window is gone.
  		SwingUtilities.invokeLater(  new Runnable()
      {
      	public void run()
      	{    
      		if( HaveWeBeenDestroyedYet())
      		{ return; }
      		
      		RepopulatePanels();
				}
      }
      
  		);
  	}
  }
  
  
  private class cMixNamesChangedAdapter implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
			SwingUtilities.invokeLater(  new Runnable()
      {
        public void run()
        {  
        	if( HaveWeBeenDestroyedYet())
        	{ return; }
        	
          // Walks the mixes in the same order as PopulateMixPanel, moving one label index per mix.
          // With two mono groups and one stereo group, labels 0–1 get group names and label 2 the
          // stereo group. The size check stops early when the configuration has more mixes than
          // labels.
          cMixConfigurationSettings MixConfigData = mStageBoxDiscoveryObject.GetMixConfiguration();
          int mixCount = 0;

          for( int i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfGroupMonoMixes && mixCount < mButtonLabels.size(); i++ )
          { ( mButtonLabels.elementAt( mixCount++ ) ).SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i ) ); } 
      
       	for( int i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfGroupStereoMixes && mixCount < mButtonLabels.size(); i++ )
          { ( mButtonLabels.elementAt( mixCount++ ) ).SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i ) ); }
       	for( int i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfAuxMonoMixes && mixCount < mButtonLabels.size(); i++ )
          { ( mButtonLabels.elementAt( mixCount++ ) ).SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i ) ); }
       	for( int i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfAuxStereoMixes && mixCount < mButtonLabels.size(); i++ )
          { ( mButtonLabels.elementAt( mixCount++ ) ).SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i ) ); }
       	for( int i = 0; i < MixConfigData.GetNumberOfVisibleMainChannels() && mixCount < mButtonLabels.size(); i++ )
          { ( mButtonLabels.elementAt( mixCount++ ) ).SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i ) ); }
       	for( int i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfMatrixMonoMixes && mixCount < mButtonLabels.size(); i++ )
          { ( mButtonLabels.elementAt( mixCount++ ) ).SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i ) ); }
       	for( int i = 0; i < MixConfigData.mMixConfigurationData.mNumberOfMatrixStereoMixes && mixCount < mButtonLabels.size(); i++ )
          { ( mButtonLabels.elementAt( mixCount++ ) ).SetText( mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i ) ); }
        }
      }
      
			);
    }
  }
  
  private class cChannelNameChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
  	  // Runs the dirty test directly, without deferral, because names can change the return-found
  	  // description.
  	  TestForDirtyStatus();
    }
  }
  
  private class cSourceSelectComboItemListener implements ItemListener 
  {
  	/**
  	 * Guards against re-entry, since removing an item from the combo can fire more item events
  	 * while the removal is in progress.
  	 */
  	private boolean mSkipItemEvent;
  	
		public void itemStateChanged(ItemEvent e)
		{  			
			if( e.getStateChange() == ItemEvent.DESELECTED )
		  {
				// An invalid entry is removed from the combo as soon as it is deselected, so an
				// unavailable option disappears once the user moves off it.
				if( cSourceSelectSources.IsSourceInvalid( (cSourceSelectSources)e.getItem() ) )
			  {
					if( mSkipItemEvent )
					{ return; }
					
					mSkipItemEvent = true; 
					((JComboBox)e.getSource()).removeItem( e.getItem() );
					mSkipItemEvent = false;
			  }
		  }
			else
			{
				cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
		    
		    // A valid entry other than surface talkback gets a fresh channel range, slot model,
		    // channel value and socket model for its first slot card. Every selection then re-lays
		    // the inner panel and reruns the dirty test.
		    if( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) && ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
		    {
			    SetRemoteTextfieldRanges();
			    UpdateSlotCharacterRange();
			    ResetSourceSelectChannelNumbers();
					
					cVirtualCard VCard = (cVirtualCard) mSourceSelectSlotCharacterTextField.GetItem();
					
					if( VCard != null )
					{
						mSourceSelectPortNumberTextField.SetModel( VCard.GetSockets(), mAHNet, mTraceManager );
						mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
					}
		    }
		    
		    LayoutSourceSelectInnerPanel();
		    TestForDirtyStatus();
			}
			
		}   
  
  }
  
  
  
	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent arg0 )
		{
			// A new slot card rebuilds the socket choices and reruns the dirty test.
			UpdatePortTextfield();
		}
	}
	

  private class cSourceSelectChannelChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
  	 TestForDirtyStatus(); 
    }
  }
   
  private class cApplyButtonPressedActionListener implements ActionListener
  {
		public void actionPerformed(ActionEvent e)
		{
			// Both buttons are disabled before applying, so a second click cannot apply twice; a
			// later dirty test re-enables them.
			mSourceSelectApplyButton.setEnabled( false );
			mSourceSelectCancelButton.setEnabled( false );
			
			SourceSelectApplyButtonPressed();
		}
  }
  
  private class cCancelButtonPressedActionListener implements ActionListener
  {
		public void actionPerformed(ActionEvent e)
		{
  		// Resets the combo, textfield and label.
  		SetSource();
		}
  }
  
  /**
   * Pairs a mix switch with its bus number; both are fixed at construction.
   */
  private class cMixButtonControl
  {
  	// Reference to the switch being accessed.
		private final cJLatchingSwitch mSwitch;
		
		// The switches associated backed end value.
		private final int mBackEndParam;

  	public cMixButtonControl( cJLatchingSwitch Switch, int BackEndParam )
  	{
  		mSwitch = Switch;
  		mBackEndParam = BackEndParam;
  	}
  	

		public cJLatchingSwitch GetSwitch() 	{ return mSwitch; }
		public int GetParam() { return mBackEndParam; }
  	
  }
 
  
  private class cLatchingSwitchActionListener implements ActionListener 
  {
  	// Used to keep track of the number of channels that are currently
  	// assigned to talkback.  
  	private int mAssignedChannels = 0;
  	/**
  	 * Incremented once per switch created, then reduced by one for every switch event until zero.
  	 * While it is above zero, OFF events do not reduce mAssignedChannels, but ON events still
  	 * count. With three switches, the first three events cannot turn talkback off.
  	 */
  	private int mNumberofChannels = 0;

  	public void actionPerformed(ActionEvent e)
    {
  		if( e.getSource() instanceof cJLatchingSwitch )
  		{
  			cGUICompileTimeConst.eSwitchState NewState = ((cJLatchingSwitch)e.getSource() ).GetSwitchState();
  			
  			if( NewState == cGUICompileTimeConst.eSwitchState.OFF && mNumberofChannels == 0 ) 
  			{        
  				// The first switch turning on sets talkback active, and the count returning to
  				// zero clears it. Going below zero is reset to zero and traced.
  				if( --mAssignedChannels == 0 )
  				{ mTalkBackParent.SetTalkBackActive( false ); }
  				else if( mAssignedChannels < 0 )
	  			{
  					mAssignedChannels = 0;
  					cUtilityMethods.SendTrace("cTalkBackWin::cLatchingSwitchActionListener illegal state mNumberofChannels:"+mNumberofChannels+" mAssignedChannels:"+mAssignedChannels, mTraceManager, true );
	  			}
  			}
  			else if( NewState == cGUICompileTimeConst.eSwitchState.ON )
  			{
  				if( ++mAssignedChannels == 1 )
  				{ mTalkBackParent.SetTalkBackActive( true ); }
  			}

  			if( mNumberofChannels > 0 )
  			{
  				mNumberofChannels--;
  			}
  		}
    }
  }
  
  private class cViewSplitsButtonListener implements ActionListener
  {
		public void actionPerformed( ActionEvent e )
		{	
			// The button toggles the popup; closing it by hand sets HIDDEN, so nothing reopens it
			// automatically.
			if( !mChannelListPopup.IsPopupShowing() )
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
  
  private class cTabListener implements ChangeListener
  {
		public void stateChanged( ChangeEvent e )
		{
			// Any tab change hides an open popup and marks it pending; paint reopens it when the
			// Source tab is selected again.
			if( mPopupState == eSourcePopupState.DISPLAYING )
  		{
  			mChannelListPopup.HidePopup();
  			mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
  		}
		}
	}
  
  private class cSourceSelectSourcesChangeListener implements ChangeListener
  {
		public void stateChanged( ChangeEvent e )
		{
			if( HaveWeBeenDestroyedYet() )
	    {	return; }
			
  		// Runs without deferral. The combo gets a new model from the updated list, and the preamp
  		// links are removed and re-added. mCurrentAudioSrc is not re-read, so the links are
  		// rebuilt for the same applied source.
  		mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetTalkbackSourceTypes();
  		mSourceSelectCombo.InstallNewDefaultComboBoxModel( mSourceSelectSources, mAHNet, String.format( "%s Mic Pre Source Select Combo", BASE_NAME ) );
  		CreateDynamicMicPreAssignments( 255 );
  		SetSource();
  		CreateDynamicMicPreAssignments( 0 );
  		LayoutFullScreenMainPanel();
		}  	
  }
}
