/*
 * An abstract Swing panel for editing one channel's insert. It shows where the insert send goes (a
 * stagebox or surface socket, a remote channel, an expander socket, an FX unit, or nowhere) and
 * where the return comes from. Subclasses read and write the channel's routing through the
 * abstract methods at the end. This class builds the full-screen and thumbnail layouts, reloads
 * the controls from the live routing in ResetScreen, and after each edit runs TestForDirtyStatus
 * to compare the controls with that routing and enable Apply and Cancel. ChannelSelected must run
 * before the panel shows a real channel. Apply writes the send and then the return, then reloads
 * the screen.
 */
package com.galderex.dl5000systemmanager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cInsertNetObject;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cUserProfile.eUserPermission;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageIcon;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageType;

import java.awt.Dimension;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.galderex.ilive.cMixConfigurationSettings;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import com.galderex.common.cUtilityMethods;
import java.util.ArrayList;
import javax.swing.SwingConstants;
import javax.swing.Box;
import javax.swing.BoxLayout;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import java.awt.Component;
import javax.swing.OverlayLayout;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.gui.cDefaultStereoAwareNumberDocumentContCDrv;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import java.util.Vector;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.gui.cGUICompileTimeConst;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComboBox;

/**
 * Also the parent object handed to cInsertNetObject. Before ChannelSelected runs, mChannelNumber
 * and mOutputInTypeNumber are 0 and mStereo is false, so the constructor's first ResetScreen shows
 * the routing of index 0.
 */
public abstract class cInsertAssignmentWin extends cProcessingWindowBase
        implements iInsertNetObjectParent
{
	
	//Object Managers
	private cCardManager mSurfaceCardManager;

	//Member Variables
	protected int mChannelNumber;
	/**
	 * Send-target index from GetOutputInTypeNumber, refreshed in ChannelSelected.
	 * GetSendAudioTarget takes this value for the left or mono send and this value plus one for
	 * the right send of a stereo channel.
	 */
	protected int mOutputInTypeNumber;
	/**
	 * Set in ChannelSelected. It decides whether the right send panel shows, whether a second
	 * target or socket is tested, how sockets are presented on the return side, and whether
	 * ReassignFXInsert does anything.
	 */
	protected boolean mStereo;
	/**
	 * Put in front of every network object name built with String.format, so panels with different
	 * prefixes get different control names. CreateChannelAssignments also checks it to choose the
	 * mix or the input back-end object path.
	 */
	private String mTypePrefix;
	
	//Composite Objects
	private cSwitchImages mSwitchImages;
	private cDL5000ButtonImages mDL5000ButtonImages;
	private cFontManager mFontManager;
	
	//Swing Components
	
	//Layout Panels
	private JPanel mRootJPanel;
	/**
	 * Five fixed-size bordered panels that CreateBackgroundImagePanelLayer places on the root
	 * panel's grid.
	 */
	private cJPanelImageBorder mInsertPanel;
	private cJPanelImageBorder mOperatingLevelPanel;
	private cJPanelImageBorder mApplyCancelPanel;
	private cJPanelImageBorder mSendPanel;
	private cJPanelImageBorder mReturnPanel;
	private cJPanelImageBorder mSendLeftInnerPanel;
	private cJPanelImageBorder mSendRightInnerPanel;
	private cJPanelImageBorder mReturnLeftInnerPanel;
	
	//Output Title Panel
	private cJLabel mThumbTitleLabel;

	//Insert Panel
	private cJLabel mInsertTitleLabel;
	private cJLabel mInsertInLabel;
	private cJLEDLatchingSwitch mInsertInLEDSwitch;
	private JPanel mInsertInPanel;
	/**
	 * An invisible panel that copies the In panel's sizes and shares its grid cell, so the cell
	 * keeps its size when ShowHideOnAssigned hides the In panel.
	 */
	private JPanel mInsertInSpacerPanel;
	
	private cJButton mUnassignButton;
	private cJLabel mInsertBypassedLabel;
	
	//Operating Level Panel
	private cJLabel mOperatingLevelTitleLabel;
	private cJLabel mOperatingLevelHighLabel;
	private cJLEDLatchingSwitch mOperatingLevelHighEnableLEDSwitch;
	private JPanel mOperatingLevelHighPanel;
	private JPanel mOperatingLevelHighSpacerPanel;
	
	private cJLabel mOperatingLevelLowLabel;
	private cJLEDLatchingSwitch mOperatingLevelLowEnableLEDSwitch;
	private JPanel mOperatingLevelLowPanel;
	private JPanel mOperatingLevelLowSpacerPanel;
	
	//Apply / Cancel Panel
	private cJButton mApplyButton;
	private cJButton mCancelButton;
	
	//Send Panel
	private cJLabel mSendTitleLabel;
	private cJLabel mSendOptionNotFittedLabel;
	private cJLabel mSendDeviceLabel;
	/**
	 * Holds cSourceSelectSources items. Most code here casts getSelectedItem straight to that
	 * type, so the model must hold nothing else.
	 */
	protected cJComboBox mSendDeviceComboBox;
	private JPanel mSendDevicePanel;
	private cJLabel mSendLeftTitleLabel;
	private cJLabel mSendLeftCardNotFittedLabel;
	private cJLabel mSendLeftSlotCharacterLabel;
	/**
	 * Built with the matching port field as its partner. A change here reaches
	 * cSourceSelectSlotCharacterListener, which rebuilds the port field's socket list from the
	 * chosen card.
	 */
	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
	private JPanel mSendLeftSlotCharacterPanel;
	private cJLabel mSendLeftPortNumberLabel;
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
	private JPanel mSendLeftPortNumberPanel;
	private cJLabel mSendLeftRemoteChannelNumberLabel;
	protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;
	private JPanel mSendLeftRemoteChannelNumberPanel;
	private JPanel mSendLeftTextFieldSpacerPanel;

	/**
	 * Lines under the send fields that describe what currently feeds the chosen output.
	 * UpdateSendDescriptionStrings sets them and SetSendComponentsState shows or hides them. The
	 * second line is used only for FX sends whose two sources differ.
	 */
	private cJLabel mSendLeftCurrentUseString;
	private cJLabel mSendLeftSecondCurrentUseString;
	
	private cJLabel mSendRightTitleLabel;
	private cJLabel mSendRightCardNotFittedLabel;
	private cJLabel mSendRightSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
	private JPanel mSendRightSlotCharacterPanel;
	private cJLabel mSendRightPortNumberLabel;
	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
	private JPanel mSendRightPortNumberPanel;
	private cJLabel mSendRightRemoteChannelNumberLabel;
	protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;
	private JPanel mSendRightRemoteChannelNumberPanel;
	private JPanel mSendRightTextFieldSpacerPanel;
	private cJLabel mSendRightCurrentUseString;

	/**
	 * Lives in the left send inner panel at the middle inset, the same spot as the left remote
	 * channel panel. SetSendComponentsState shows at most one of the two.
	 */
	private JPanel mSendFXUnitNumberPanel;
	private cJLabel mSendFXUnitNumberLabel;
	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;
	
	/**
	 * Built in CreateSendPanelComponents but placed in the return inner panel.
	 * cFXUnitChangeListener keeps its value equal to the send FX unit field.
	 */
	private JPanel mReturnFXUnitNumberPanel;
	private cJLabel mReturnFXUnitNumberLabel;
	protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;
	
	//Return Panel
	private cJLabel mReturnTitleLabel;
	private cJLabel mReturnOptionNotFittedLabel;
	private cJLabel mReturnDeviceLabel;
	protected cJComboBox mReturnDeviceComboBox;
	private JPanel mReturnDevicePanel;
	private cJLabel mReturnLeftTitleLabel;
	private cJLabel mReturnLeftCardNotFittedLabel;
	private cJLabel mReturnLeftSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;
	private JPanel mReturnLeftSlotCharacterPanel;
	private cJLabel mReturnLeftPortNumberLabel;
	protected cJGenericTextField<cSocket> mReturnLeftPortNumberTextField;
	private JPanel mReturnLeftPortNumberPanel;
	private cJLabel mReturnLeftRemoteChannelNumberLabel;
	/**
	 * Stereo-aware, unlike the send channel fields. SetReturnComponentsState switches it between
	 * linked and single stereo mode to match mStereo whenever a remote return is shown.
	 */
	protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;
	private JPanel mReturnLeftRemoteChannelNumberPanel;
	private JPanel mReturnLeftTextFieldSpacerPanel;

	private cJLabel mReturnLeftCurrentUseString;
	private cJLabel mReturnLeftStereoCurrentUseString;
	
	
	private cJLabel mReturnDigitalSourceLabel;
	protected cJComboBox mReturnDigitalSourceComboBox;
	private JPanel mReturnDigitalSourcePanel;
	
	/**
	 * Shown only when UpdateOnCardType finds the return card type id 0x26. The digital source
	 * panel is shown only for id 0x03.
	 */
	private JPanel mReturnDualMicABPanel;
	protected cOnOffSwitch mReturnDualMicABSwitch;
	private cJLabel mReturnDualMicABLabel;
	
	/**
	 * Holds the digital source and dual mic panels beside the return inner panel. It is fixed at
	 * the inner panel's 251 by 180 size, so hiding its children does not shift the layout.
	 */
	private JPanel mReturnAdditionalComponentPanel;
	
	private cJLabel mAssignedLabel;
	
	/**
	 * The thumbnail's bypass label and a blank spacer of the same width. ShowHideOnAssigned shows
	 * exactly one of them.
	 */
	private cJLabel mInsertBypassedThumnailLabel;
	private cJLabel mInsertBypassedThumnailSpacerLabel;
	
	/**
	 * The confirm popup that the Unassign button opens. ActOnMessageReturn recognises it by
	 * identity to decide whether to call Unassign.
	 */
	private cMessagePanel mUnassignMessagePanel;
	
	//Private Member Variables
	private boolean mSendFittedLeft;
	/**
	 * This flag and the one above are set by UpdateSendCardFitted from the send combo's source
	 * type. UpdateWarningLabels, SetSendComponentsState and UpdateSendDescriptionStrings read
	 * them.
	 */
	private boolean mSendFittedRight;
	/**
	 * Set by UpdateReturnCardFitted. It chooses the return "Card not fitted" warning and gates the
	 * return current-use descriptions.
	 */
	private boolean mReturnCardFitted;
	
	//Composite Object Arrays
	private cSourceSelectSources[] mSendSourceSelectSources;
	/**
	 * Kept beside the combo models so SelectComboIndexBySourceType can look up the item of a given
	 * source type. SetSendSourceSelectSources and SetReturnSourceSelectSources replace the model
	 * and this array together.
	 */
	private cSourceSelectSources[] mReturnSourceSelectSources;

	//Audio Source Details
	protected cInputAudioSourceIOCardDetails mCurrentAudioSourceIOCardDetails;
	protected cInputAudioSourceIOCardDetails mCurrentAudioSourceIOCardDetailsRight;
	
	//Composite Objects
	protected cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener =
		new cAudioSourceDetailsChangeListener();
	/**
	 * Fetched in the constructor before AddListeners, which registers
	 * mAudioSourceDetailsChangeListener for stagebox, surface, remote A and remote B output
	 * changes.
	 */
	protected cAudioSourceDetailsManager mAudioSourceDetailsManager;
	protected cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
	
	/**
	 * Created once, while null, in AddListeners. RemoveListeners sets it back to null so a later
	 * AddListeners can register it again.
	 */
	private cNameChangeListener mNameChangeListener;
	
	//Network
	private cInsertNetObject mInsertNetObject;
	
	/**
	 * Written only by ChannelAssigned and read through AreWeAssigned. It decides whether the
	 * insert controls show and whether Unassign opens the confirm popup.
	 */
	private boolean mAssigned = false;
	
	private static final String CARD_NOT_FITTED = 		"Card not fitted  ";
	private static final String LEFT_EQUALS_RIGHT = 	"Same as Left  ";
	
	private static final String OVERWRITE_SEND = "Can't Overwrite Send  ";
	
	/**
	 * Cleared by TestForDirtyStatus before each run. A send test sets it when the source now
	 * feeding the chosen output is an insert send and the side has changed. SetSendInsert then
	 * removes all inserts from that source before applying.
	 */
	private boolean mSendLeftIsInserted = false;
	private boolean mSendRightIsInserted = false;
	
	/**
	 * Reset to true by TestForDirtyStatus. A send test sets it false when the inserted source is
	 * not available. UpdateWarningLabels shows "Can't Overwrite Send" only when both this and the
	 * matching inserted flag are true.
	 */
	private boolean mSendLeftUseIsInBusConfig = true;
	private boolean mSendRightUseIsInBusConfig = true;
	
	/**
	 * X positions in the null-layout inner panels for panels 105 wide. The slot sits at 13 to 118
	 * and the socket at 133 to 238, which fits the 251-wide panel. The middle one at 73 to 178
	 * overlaps both and is used for the channel and FX unit panels, shown only when slot and
	 * socket are hidden.
	 */
	private static final int LEFT_TEXTFIELD_INSET = 13;
	private static final int MID_TEXTFIELD_INSET = 73;
	private static final int RIGHT_TEXTFIELD_INSET = 133;
	
	/**
	 * Fixed size for each labelled text-field panel. The remote channel labels use its width with
	 * a height of 20.
	 */
	private static final Dimension TEXT_FIELD_SIZE = new Dimension(105, 72);
	
	/**
	 * Set by ResetScreen while it reloads the controls from the routing. During that time
	 * TestForDirtyStatus, SetSendComponentsState and SetReturnComponentsState return at once, so
	 * edit handling does not react to programmatic changes.
	 */
	private volatile boolean mSkipTestForDirtyStatus = false;
	
	//Composite Listeners
	private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;
	/**
	 * Registered on expander mapper 0 only, so slot range changes there cause the same refresh as
	 * a new source list.
	 */
	private cExpanderOutputRangeChangeListener mExpanderOutputRangeChangeListener;
	
	//--------------------------------------------------
	//Listeners
	//--------------------------------------------------
	
	protected class cAudioSourceDetailsChangeListener implements ChangeListener
	{ 
		/**
		 * Registered for stagebox, surface, remote A and remote B output changes and for master FX
		 * source and target changes. The work is posted to the Swing event thread because it
		 * rebuilds controls.
		 */
		public void stateChanged(ChangeEvent Event)
		{
			//Since this involves changes to the GUI it has to be done in a safe thread
            SwingUtilities.invokeLater(new Runnable()
            {
		        // May run after Destruct, hence the guard below before any control is touched.
		        public void run()
		        {
		        	//Cater for the fact that this may run after the App has been destroyed
		    		if (HaveWeBeenDestroyedYet()) { return; }
					        	
		    		// Called with 0xFF before the refresh and 0x00 after it. These are the same
		    		// values UnlinkChannel and ChannelSelected pass, so the dynamic assignments
		    		// are taken down while the screen reloads and made again afterwards.
		    		CreateDynamicInsertAssignments(0xFF);
		    				    		
		    		// The subclass reloads its source details before ResetScreen, because
		    		// ResetScreen and UpdateOnCardType read them.
		    		NewChannelAudioSourceDetails();
		    		// Reloads every field from the routing and recomputes Apply and Cancel,
		    		// dropping any edits not yet applied.
		    		ResetScreen();

		    		// Restores the dynamic assignments removed at the start of this run.
		    		CreateDynamicInsertAssignments(0x00);
		    		
		    		// Rebuilt last so the full-screen or thumbnail layout reflects the visibility
		    		// ResetScreen just set.
		    		LayoutPanelFromCurrentSettings();
		        }
            });      
		}
	}
	
	//----------------------------------------------------------------------------------------
	
	private class cNameChangeListener implements ChangeListener
	{ 
		/**
		 * Runs on the caller's thread, not through invokeLater. It only refreshes the current-use
		 * description lines, since those hold channel names.
		 */
		public void stateChanged(ChangeEvent Event)
		{
			//Cater for the fact that this may run after the App has been destroyed
			if (HaveWeBeenDestroyedYet()) { return; }
			
			// Both sides are refreshed because either description can name a renamed input or mix
			// channel.
			UpdateSendDescriptionStrings();
			UpdateReturnDescriptionStrings();
		}
	}

	//----------------------------------------------------------------------------------------
	
	private class cSourceSelectSourcesChangeListener implements ChangeListener
	{ 
		/**
		 * Fired when the available source lists change. The combos are repopulated first so the
		 * reload below selects items from the new lists.
		 */
		public void stateChanged(ChangeEvent Event)
		{
			//Cater for the fact that this may run after the App has been destroyed
			if (HaveWeBeenDestroyedYet()) { return; }
			
			// Must come before ResetScreen, which selects combo items by source type from the
			// source arrays.
			PopulateSourceCombos();
			
			NewChannelAudioSourceDetails();
			
			ResetScreen();
			LayoutPanelFromCurrentSettings();
		}
	}
	
	//----------------------------------------------------------------------------------------
	
	private class cExpanderOutputRangeChangeListener implements ChangeListener
	{ 
		/**
		 * Same refresh order as the source-list listener: repopulate combos, reload details, reset
		 * fields, then relayout.
		 */
		public void stateChanged(ChangeEvent Event)
		{
			//Cater for the fact that this may run after the App has been destroyed
			if (HaveWeBeenDestroyedYet()) { return; }
			
			PopulateSourceCombos();
			
			NewChannelAudioSourceDetails();
			
			ResetScreen();
			LayoutPanelFromCurrentSettings();
		}
	}
	
	//--------------------------------------------------
	//Construction / Destruction
	//--------------------------------------------------
	
	public cInsertAssignmentWin(cDL5000WindowBase Parent,
			String InsertTypePrependString,
    		boolean FullScreen,
    		cDL5000SystemManager DL5000SystemManager)
	{
		//Call the parent constructor
		super(Parent, DL5000SystemManager, FullScreen);
		
		// Kept separately because surface sockets are looked up here, while GetCardManager,
		// supplied by the subclass, serves the stagebox.
		mSurfaceCardManager = mDL5000DiscoveryObject.GetCardManager();
		
		mTypePrefix = InsertTypePrependString;
		
		//Get Composite Object references
		mSwitchImages = mImageManager.mSwitchImages;
		mDL5000ButtonImages = mImageManager.mDL5000ButtonImages;
		mFontManager = mLiveManager.GetFontManager();
		mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
		mChannelMapperDiscoveryManager = mLiveManager.GetChannelMapperDiscoveryManager();
		
		//Network Message Handling
		mInsertNetObject = new cInsertNetObject(mAHNet, String.format("%s InsertDrvWin", mTypePrefix), mTraceManager, this);
		
		// Must be fetched before CreateSendPanelComponents and CreateReturnPanelComponents, which
		// build the device combos from these arrays.
		mSendSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInsertSendSourceTypes();
		mReturnSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInsertReturnSourceTypes();
	
		//Create the sub components
		CreateBackgroundImagePanelLayer();
		// The background panels must exist first, because LayoutSubComponents adds the new
		// controls into them.
		CreateSubComponents();
		LayoutSubComponents();
		// AddListeners uses the buttons, combos and text fields, so it must follow
		// CreateSubComponents.
		AddListeners();
		
		//Put the dialog in its initial state
		ResetScreen();
		// ResetScreen sets visibility and LayoutPanelFromCurrentSettings then builds the
		// full-screen or thumbnail view from it.
		LayoutPanelFromCurrentSettings();

		// Created after the first reset. Only the Unassign button listener displays it.
		mUnassignMessagePanel = new cMessagePanel(this,
				"Confirm",
				"Unassign this insert?",
				eMessageType.OK_CANCEL_MESSAGE,
				eMessageIcon.QUESTION_ICON,
				mLiveManager);
		
		// Runs last, once every control handed to GetUserPermission exists.
		RevalidateCurrentSecurityPolicy();
	}

	//----------------------------------------------------------------------------------------
	
	@Override
	public void Destruct()
	{
		//Remove listeners
		RemoveListeners();
			
		// RemoveListeners runs first so no routing, naming or source-list callback reaches
		// controls while they are being destroyed. Each control is then destroyed and nulled once,
		// and the base class goes last.
		if (mInsertInLEDSwitch != null)
		{
			mInsertInLEDSwitch.Destruct();
			mInsertInLEDSwitch = null;
		}
		
		if (mInsertNetObject != null)
		{
			mInsertNetObject.Unregister();
			mInsertNetObject = null;
		}
		
		if (mOperatingLevelHighEnableLEDSwitch != null)
		{
			mOperatingLevelHighEnableLEDSwitch.Destruct();
			mOperatingLevelHighEnableLEDSwitch = null;
		}
		
		if (mOperatingLevelLowEnableLEDSwitch != null)
		{
			mOperatingLevelLowEnableLEDSwitch.Destruct();
			mOperatingLevelLowEnableLEDSwitch = null;
		}
		
		if (mSendDeviceComboBox != null)
		{
			mSendDeviceComboBox.Destruct();
			mSendDeviceComboBox = null;
		}
		
		if (mSendLeftSlotCharacterTextField != null)
		{
			mSendLeftSlotCharacterTextField.Destruct();
			mSendLeftSlotCharacterTextField = null;
		}
		
		if (mSendLeftPortNumberTextField != null)
		{
			mSendLeftPortNumberTextField.Destruct();
			mSendLeftPortNumberTextField = null;
		}
		
		if (mSendLeftRemoteChannelNumberTextField != null)
		{
			mSendLeftRemoteChannelNumberTextField.Destruct();
			mSendLeftRemoteChannelNumberTextField = null;
		}
		
		if (mSendRightSlotCharacterTextField != null)
		{
			mSendRightSlotCharacterTextField.Destruct();
			mSendRightSlotCharacterTextField = null;
		}
		
		if (mSendRightPortNumberTextField != null)
		{
			mSendRightPortNumberTextField.Destruct();
			mSendRightPortNumberTextField = null;
		}
		
		if (mSendRightRemoteChannelNumberTextField != null)
		{
			mSendRightRemoteChannelNumberTextField.Destruct();
			mSendRightRemoteChannelNumberTextField = null;
		}
		
		if (mReturnDeviceComboBox != null)
		{
			mReturnDeviceComboBox.Destruct();
			mReturnDeviceComboBox = null;
		}
		
		if (mReturnLeftSlotCharacterTextField != null)
		{
			mReturnLeftSlotCharacterTextField.Destruct();
			mReturnLeftSlotCharacterTextField = null;
		}
		
		if (mReturnLeftPortNumberTextField != null)
		{
			mReturnLeftPortNumberTextField.Destruct();
			mReturnLeftPortNumberTextField = null;
		}
		
		if (mReturnLeftRemoteChannelNumberTextField != null)
		{
			mReturnLeftRemoteChannelNumberTextField.Destruct();
			mReturnLeftRemoteChannelNumberTextField = null;
		}
		
		if (mSendFXUnitNumberTextField != null)
		{
			mSendFXUnitNumberTextField.Destruct();
			mSendFXUnitNumberTextField = null;
		}
		
		if (mReturnFXUnitNumberTextField != null)
		{
			mReturnFXUnitNumberTextField.Destruct();
			mReturnFXUnitNumberTextField = null;
		}
		
		if (mReturnDigitalSourceComboBox != null)
		{
			mReturnDigitalSourceComboBox.Destruct();
			mReturnDigitalSourceComboBox = null;
		}
		
		if (mReturnDualMicABSwitch != null)
		{
			mReturnDualMicABSwitch.Destruct();
			mReturnDualMicABSwitch = null;
		}
		
		// Done after this class's controls, since the base class may own resources they still
		// used.
		super.Destruct();
	}
	
	//----------------------------------------------------------------------------------------
	
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Each user-editable control is handed to GetUserPermission with the FX patchbay
		// permission. The method is overridden and runs whenever the security policy is rechecked,
		// as well as at the end of construction.
		GetUserPermission(mApplyButton, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mCancelButton, eUserPermission.FX_PATCHBAY);

		GetUserPermission(mInsertInLEDSwitch, eUserPermission.FX_PATCHBAY);

		GetUserPermission(mUnassignButton, eUserPermission.FX_PATCHBAY);

		GetUserPermission(mOperatingLevelHighEnableLEDSwitch, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mOperatingLevelLowEnableLEDSwitch, eUserPermission.FX_PATCHBAY);

		GetUserPermission(mSendDeviceComboBox, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mSendLeftSlotCharacterTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mSendLeftPortNumberTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mSendLeftRemoteChannelNumberTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mSendRightSlotCharacterTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mSendRightPortNumberTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mSendRightRemoteChannelNumberTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mSendFXUnitNumberTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mReturnFXUnitNumberTextField, eUserPermission.FX_PATCHBAY);
		
		GetUserPermission(mReturnDeviceComboBox, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mReturnLeftSlotCharacterTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mReturnLeftPortNumberTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mReturnLeftRemoteChannelNumberTextField, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mReturnDigitalSourceComboBox, eUserPermission.FX_PATCHBAY);
		GetUserPermission(mReturnDualMicABSwitch, eUserPermission.FX_PATCHBAY);
		
		// Only the slot, socket, channel and FX unit fields get user-control listeners. They are
		// added while the profile has FX_PATCHBAY and removed when it does not, so a profile
		// change switches them either way.
		if (GetUserPermission(eUserPermission.FX_PATCHBAY))
		{
			AddUserControlListener(mSendLeftSlotCharacterTextField);
			AddUserControlListener(mSendLeftPortNumberTextField);
			AddUserControlListener(mSendLeftRemoteChannelNumberTextField);
			AddUserControlListener(mSendRightSlotCharacterTextField);
			AddUserControlListener(mSendRightPortNumberTextField);
			AddUserControlListener(mSendRightRemoteChannelNumberTextField);
			AddUserControlListener(mSendFXUnitNumberTextField);
			AddUserControlListener(mReturnFXUnitNumberTextField);
			AddUserControlListener(mReturnLeftSlotCharacterTextField);
			AddUserControlListener(mReturnLeftPortNumberTextField);
			AddUserControlListener(mReturnLeftRemoteChannelNumberTextField);
		}
		else
		{
			RemoveUserControlListener(mSendLeftSlotCharacterTextField);
			RemoveUserControlListener(mSendLeftPortNumberTextField);
			RemoveUserControlListener(mSendLeftRemoteChannelNumberTextField);
			RemoveUserControlListener(mSendRightSlotCharacterTextField);
			RemoveUserControlListener(mSendRightPortNumberTextField);
			RemoveUserControlListener(mSendRightRemoteChannelNumberTextField);
			RemoveUserControlListener(mSendFXUnitNumberTextField);
			RemoveUserControlListener(mReturnFXUnitNumberTextField);
			RemoveUserControlListener(mReturnLeftSlotCharacterTextField);
			RemoveUserControlListener(mReturnLeftPortNumberTextField);
			RemoveUserControlListener(mReturnLeftRemoteChannelNumberTextField);
		}
		
	}

//******************************************************************************************************************************************

    ///////////////////////////////////////////////////////////////////
    // Listeners
    ///////////////////////////////////////////////////////////////////
    
    private class cUnassignButtonPressedActionListener implements ActionListener
    {
        /**
         * Nothing happens when no insert is assigned. Otherwise the confirm popup opens and
         * Unassign runs only from ActOnMessageReturn.
         */
        public void actionPerformed(ActionEvent e)
        {
            // AreWeAssigned reads mAssigned, which only ChannelAssigned writes.
            if (AreWeAssigned() == true)
            {
                DisplayThisMessage(mUnassignMessagePanel);
            }
        }
    }

    private class cApplyButtonPressedActionListener implements ActionListener
    {
        /**
         * Apply order matters. ReassignFXInsert keeps a partner source on a shared mono FX unit.
         * SetSendInsert reads the inserted flags from the last TestForDirtyStatus. ResetScreen
         * then reloads from the new routing, which also clears the dirty state.
         */
        public void actionPerformed(ActionEvent e)
        {
            // Runs before the send and return are rewritten, while GetReturnAudioSource still
            // reports the old FX return that it reads.
            ReassignFXInsert();
            SetSendInsert();
            SetReturnInsert();
            ResetScreen();
        }
    }

    private class cCancelButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Cancel simply reloads every control from the live routing, which drops the edits and
            // disables both buttons.
            ResetScreen();
        }
    }

    private class cSourceSelectTextfieldListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // make sure we are alive
            if (HaveWeBeenDestroyedYet() == true) return;
            
            // Only socket and channel edits use this listener. Slot edits go through
            // cSourceSelectSlotCharacterListener, which first rebuilds the socket list.
            TestForDirtyStatus();
        }
    }

    // add all listeners to my sub panels
    protected void AddListeners()
    {
        // my name change listener
        if (mNameChangeListener == null)
        {
            // Registered for input channels and mix channel types, matching the kinds of channel
            // the description lines can name.
            mNameChangeListener = new cNameChangeListener();
            
            mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, null);
            mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, null);
        }
        
        // One listener instance serves all four output-source managers and both FX change events,
        // so RemoveListeners can unregister it with the same reference.
        mAudioSourceDetailsManager.AddStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddSurfaceOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddRemoteAOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddRemoteBOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

        // FX source and target changes also change what the FX send and return descriptions show.
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().AddFXTargetChangeListener(mAudioSourceDetailsChangeListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().AddFXSourceChangeListener(mAudioSourceDetailsChangeListener);
        
        // my Unassign button listener
        mUnassignButton.addActionListener(new cUnassignButtonPressedActionListener());
        
        // my Apply button listener
        mApplyButton.addActionListener(new cApplyButtonPressedActionListener());

        // my Cancel button listener
        mCancelButton.addActionListener(new cCancelButtonPressedActionListener());
        
        // my combo box Listeners
        cDeviceComboActionListener DeviceComboActionListener = new cDeviceComboActionListener();
        // One instance serves the send socket and channel fields and the return socket and channel
        // fields.
        cSourceSelectTextfieldListener SourceSelectTextfieldListener = new cSourceSelectTextfieldListener();

        // Both device combos share one item listener, which tells them apart with e.getSource.
        mSendDeviceComboBox.addItemListener(DeviceComboActionListener);
        mSendLeftPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mSendRightPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mSendLeftRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mSendRightRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        // One instance serves all three slot fields and tells them apart by event source.
        ChangeListener SourceSelectSlotCharacterListener = new cSourceSelectSlotCharacterListener();
        mSendLeftSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);
        mSendRightSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);

        mReturnDeviceComboBox.addItemListener(DeviceComboActionListener);
        mReturnLeftPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mReturnLeftRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mReturnLeftSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);

        // FX unit number listener
        cFXUnitChangeListener FXUnitListener = new cFXUnitChangeListener();
        
        // The same FX listener instance is attached to both unit fields, so its skip flag also
        // stops the mirrored update from echoing back.
        mSendFXUnitNumberTextField.AddChangeListener(FXUnitListener);
        
        mReturnFXUnitNumberTextField.AddChangeListener(FXUnitListener);
        
        // the listener for new populated sources
        mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
        // The listener is kept in a field so RemoveListeners can unregister this exact instance.
        mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        
        // This makes sure the listeners for I/O catch any slot changes!
        // Always assume there is at least one slot available!!!
        mExpanderOutputRangeChangeListener = new cExpanderOutputRangeChangeListener();
        // Only expander mapper 0 is watched, so at least one mapper slot must exist when listeners
        // are added.
        mLiveManager.GetExpanderMapper(0).AddChangeListener(mExpanderOutputRangeChangeListener);
        
    }

    // remove all listeners from my sub panels
    protected void RemoveListeners()
    {
        // my name change listener
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, null);
        // Removes the same two registrations AddListeners made, using the same channel strip
        // types.
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, null);
        
        // Cleared so the null check in AddListeners registers a new instance next time.
        mNameChangeListener = null;
        
        mAudioSourceDetailsManager.RemoveStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveSurfaceOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveRemoteAOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveRemoteBOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveFXTargetChangeListener(mAudioSourceDetailsChangeListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveFXSourceChangeListener(mAudioSourceDetailsChangeListener);
        
        // the listener for new populated sources
        mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        
        // Must use the same mapper index, 0, that AddListeners registered on.
        mLiveManager.GetExpanderMapper(0).RemoveChangeListener(mExpanderOutputRangeChangeListener);
    }

    ///////////////////////////////////////////////////////////////////
    // Create the GUI
    ///////////////////////////////////////////////////////////////////
    
    private void CreateBackgroundImagePanelLayer()
    {
        //**** Thumbnail stuff ****//
        
        mThumbTitleLabel = new cJLabel("INSERT", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
        
        //**** Background panels ****//
        Dimension InsertSize = new Dimension(270, 118);
        // Widths add up to the send and return panels below: 270 + 5 + 225 + 5 + 285 gives 790,
        // counting the 5-pixel right insets on the first two columns.
        Dimension OperatingLevelSize = new Dimension(225, 118);
        Dimension ApplyCancelSize = new Dimension(285, 118);
        Dimension SendSize = new Dimension(790, 190);
        Dimension ReturnSize = new Dimension(790, 190);
        
        // Outer panels share one dark grey border and differ only in size.
        mInsertPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
        		cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, InsertSize);
        mOperatingLevelPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
        		cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, OperatingLevelSize);
        mApplyCancelPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
        		cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ApplyCancelSize);
        mSendPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
        		cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SendSize);
        mReturnPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
        		cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ReturnSize);

        // Inner component panels 251 wide and 180 high. The current-use rows placed at y 116 and
        // 140, each 30 high, end at 170, inside this height.
        Dimension ChannelComponentsSize = new Dimension(251, 180);

        mSendLeftInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
        		cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, ChannelComponentsSize);
        mSendRightInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
        		cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, ChannelComponentsSize);
        mReturnLeftInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
        		cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, ChannelComponentsSize);

        // A plain panel, not an image border, painted in the outer panel's inner colour so it
        // blends with the return panel.
        mReturnAdditionalComponentPanel = new JPanel(new GridBagLayout());
        mReturnAdditionalComponentPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        
        // Fixed at the inner panel size so its place in the return row does not change as its
        // children show and hide.
        mReturnAdditionalComponentPanel.setMaximumSize(ChannelComponentsSize);
        mReturnAdditionalComponentPanel.setMinimumSize(ChannelComponentsSize);
        mReturnAdditionalComponentPanel.setPreferredSize(ChannelComponentsSize);
        
        //**** Root panel ****//
        
        // make the panel that manages the background thingies
        mRootJPanel = new JPanel(new GridBagLayout());
        
        // vars used throughout all the following code
        GridBagConstraints GBConst = new GridBagConstraints(); // for layout
        
        // gridx, gridy
        GBConst.gridx = 0;
        // Row 0 holds the insert, operating level and apply/cancel panels. Rows 1 and 2 each span
        // all three columns with the send and return panels.
        GBConst.gridy = 0;
        // gridwidth, gridheight
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        // fill
        GBConst.fill = GridBagConstraints.NONE;
        // anchor
        GBConst.anchor = GridBagConstraints.CENTER;
        // Insets
        GBConst.insets = new Insets(0, 0, 5, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;

        // The same constraints object is reused. Each later add first overwrites every field it
        // needs.
        mRootJPanel.add(mInsertPanel, GBConst);

        // gridx, gridy
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        // gridwidth, gridheight
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        // Insets
        GBConst.insets = new Insets(0, 0, 5, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        
        mRootJPanel.add(mOperatingLevelPanel, GBConst);
        
        GBConst.gridx = 2;
        GBConst.gridy = 0;
        // gridwidth, gridheight
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        // Insets
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        
        // The last column has no right inset, so row 0's width equals the 790-pixel rows below.
        mRootJPanel.add(mApplyCancelPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        // gridwidth, gridheight
        GBConst.gridwidth = 3;
        // Spans three columns so the 790-wide send panel lines up under the three top panels.
        GBConst.gridheight = 1;
        // Insets
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        
        mRootJPanel.add(mSendPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        // gridwidth, gridheight
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        // Insets
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        
        mRootJPanel.add(mReturnPanel, GBConst);

        // The root is added to this panel in full-screen mode only. Thumbnail mode builds its own
        // children.
        mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
    }

    private void CreateSubComponents()
    {
    	// Order matters for operating level. The spacer panels copy the labelled panels' sizes, so
    	// each labelled panel is assembled first.
    	CreateInsertPanelComponents();
    	CreateOperatingLevelPanelComponents();
        CreateApplyCancelPanelComponents();
        CreateSendPanelComponents();
        CreateReturnPanelComponents();
        CreateThumbnailComponents();
    }

    private void CreateInsertPanelComponents()
    {
        // Title label
        mInsertTitleLabel = new cJLabel("Insert (pre-EQ)", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mInsertBypassedLabel = new cJLabel("Insert Bypassed", cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);
        // The In panel holds the bypass switch. ShowHideOnAssigned hides it when no insert is
        // assigned.
        mInsertInPanel = new JPanel();
        mInsertInLabel = new cJLabel("In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The control name carries mTypePrefix. CreateChannelAssignments links this switch's
        // object name to the channel.
        mInsertInLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s Insert Bypass Switch", mTypePrefix),
        		mSwitchImages.mLightGreyLEDSwitch, true, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
        // make the line up
        AssembleLabeledComponentPanel(mInsertInPanel, mInsertInLabel, mInsertInLEDSwitch);
        // actionListener      
        mInsertInLEDSwitch.addActionListener(new cInsertBypassedActionListener());
        
        // Sized from the In panel just after it is assembled. It shares its grid cell, so the cell
        // holds its size when the In panel is hidden.
        mInsertInSpacerPanel = new JPanel();
        mInsertInSpacerPanel.setBackground(null);
        mInsertInSpacerPanel.setOpaque(false);
        // Copies the sizes the In panel has at this moment. Later size changes to the In panel are
        // not copied.
        mInsertInSpacerPanel.setMaximumSize(mInsertInPanel.getMaximumSize());
        mInsertInSpacerPanel.setPreferredSize(mInsertInPanel.getPreferredSize());
        mInsertInSpacerPanel.setMinimumSize(mInsertInPanel.getMinimumSize());
        mInsertInSpacerPanel.setSize(mInsertInPanel.getSize());
    	
        // Unassign button
        mUnassignButton = new cJButton("Unassign", mDL5000ButtonImages.mMediumLarge, mFontManager);
    }

	private void CreateOperatingLevelPanelComponents() {
		// operating level title label
		mOperatingLevelTitleLabel = new cJLabel("Operating Level", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

		// operating level +4
		mOperatingLevelHighPanel = new JPanel();
		mOperatingLevelHighLabel = new cJLabel("+4 dBU", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// Both operating level switches are linked by object name to back-end parameters in
		// CreateChannelAssignments.
		mOperatingLevelHighEnableLEDSwitch = new cJLEDLatchingSwitch( mAHNet, String.format( "%s Insert Operating Level High", mTypePrefix ), mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager );
		
		AssembleLabeledComponentPanel( mOperatingLevelHighPanel, mOperatingLevelHighLabel, mOperatingLevelHighEnableLEDSwitch );

		// operating level +4 spacer
		mOperatingLevelHighSpacerPanel = new JPanel();
		// Transparent spacer that keeps the +4 cell sized when ShowHideOnAssigned hides the level
		// panel. The -10 spacer below does the same.
		mOperatingLevelHighSpacerPanel.setBackground( null );
		mOperatingLevelHighSpacerPanel.setOpaque( false );
		// Copied after AssembleLabeledComponentPanel so the spacer matches the finished panel.
		mOperatingLevelHighSpacerPanel.setMaximumSize( mOperatingLevelHighPanel.getMaximumSize() );
		mOperatingLevelHighSpacerPanel.setPreferredSize( mOperatingLevelHighPanel.getPreferredSize() );
		mOperatingLevelHighSpacerPanel.setMinimumSize( mOperatingLevelHighPanel.getMinimumSize() );
		mOperatingLevelHighSpacerPanel.setSize( mOperatingLevelHighPanel.getSize() );
		
		// operating level -10
		mOperatingLevelLowPanel = new JPanel();
		mOperatingLevelLowLabel = new cJLabel("-10 dBV", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mOperatingLevelLowEnableLEDSwitch = new cJLEDLatchingSwitch( mAHNet, String.format( "%s Insert Operating Level Low", mTypePrefix ), mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager );
		
		AssembleLabeledComponentPanel( mOperatingLevelLowPanel, mOperatingLevelLowLabel, mOperatingLevelLowEnableLEDSwitch );

		// operating level -10 spacer
		mOperatingLevelLowSpacerPanel = new JPanel();
		mOperatingLevelLowSpacerPanel.setBackground( null );
		mOperatingLevelLowSpacerPanel.setOpaque( false );
		mOperatingLevelLowSpacerPanel.setMaximumSize( mOperatingLevelLowPanel.getMaximumSize() );
		mOperatingLevelLowSpacerPanel.setPreferredSize( mOperatingLevelLowPanel.getPreferredSize() );
		mOperatingLevelLowSpacerPanel.setMinimumSize( mOperatingLevelLowPanel.getMinimumSize() );
		mOperatingLevelLowSpacerPanel.setSize( mOperatingLevelLowPanel.getSize() );
	}

	private void CreateApplyCancelPanelComponents() {
		// Icons come from the image manager directly, not the cached mDL5000ButtonImages, though
		// both name the same set.
		mApplyButton = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager );
		mCancelButton = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager );
		
		// Both start disabled. Only TestForDirtyStatus enables them, and only for users with
		// FX_PATCHBAY.
		mApplyButton.setEnabled( false );
		mCancelButton.setEnabled( false );
	}

	private void CreateSendPanelComponents() {
		mSendTitleLabel = new cJLabel("Send", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		// Empty until SetSendComponentsState finds an invalid source and shows its warning here in
		// place of the inner panels.
		mSendOptionNotFittedLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

		// device combobox
		mSendDevicePanel = new JPanel();
		mSendDeviceLabel = new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The model comes from mSendSourceSelectSources, so those sources must be fetched before
		// this runs.
		mSendDeviceComboBox = new cJComboBox( this, mSendSourceSelectSources, mAHNet, String.format( "%s Insert Send Combobox", mTypePrefix), mFontManager, mTraceManager);
		AssembleLabeledComponentPanel( mSendDevicePanel, mSendDeviceLabel, mSendDeviceComboBox );
		// Fixed at 151 by 31 so long source names do not resize the device row.
		mSendDeviceComboBox.SetRigidSize( 151, 31 );

		// left title label
		mSendLeftTitleLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		// not fitted
		mSendLeftCardNotFittedLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

		// left port
		mSendLeftPortNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendLeftPortNumberPanel, TEXT_FIELD_SIZE );
		mSendLeftPortNumberLabel = new cJLabel("Socket", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// Starts with no sockets. Its model is replaced from the chosen slot's card by
		// UpdateSendLeftPortValue or UpdateSendLeftPortTextfield.
		mSendLeftPortNumberTextField = new cJGenericTextField<cSocket>(
				new ArrayList<cSocket>(), 
				mAHNet, String.format( "%s Insert Send %s Port", mTypePrefix, "Left" ), mFontManager, mTraceManager, this);

		AssembleLabeledComponentPanel( mSendLeftPortNumberPanel, mSendLeftPortNumberLabel, mSendLeftPortNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// left slot character
		mSendLeftSlotCharacterPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendLeftSlotCharacterPanel, TEXT_FIELD_SIZE );
		mSendLeftSlotCharacterLabel = new cJLabel("Slot", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// Takes the socket field above as its partner, so the socket field must be built first.
		mSendLeftSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>( 
				mSendLeftPortNumberTextField, 
				new ArrayList<cVirtualCard>(0), 	// starts with no cards
				mAHNet, 
				String.format( "%s Insert Send %s Slot", mTypePrefix, "Left" ), 
				mFontManager,
				mTraceManager,
				this);

		AssembleLabeledComponentPanel( mSendLeftSlotCharacterPanel, mSendLeftSlotCharacterLabel, mSendLeftSlotCharacterTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// channel number
		mSendLeftRemoteChannelNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendLeftRemoteChannelNumberPanel, TEXT_FIELD_SIZE );
		mSendLeftRemoteChannelNumberLabel = new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		cUtilityMethods.SetRigidSize( mSendLeftRemoteChannelNumberLabel, TEXT_FIELD_SIZE.width, 20 );
		// Range 1 to 64 at first. SetSendRemoteTextfieldRanges later narrows it from the remote
		// audio card's assignable channels. Values are one-based and code reading them subtracts
		// 1.
		mSendLeftRemoteChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet, 	String.format( "%s Insert Send %s ES Channel", mTypePrefix, "Left" ), 1, 64, mFontManager, mTraceManager);

		AssembleLabeledComponentPanel( mSendLeftRemoteChannelNumberPanel, mSendLeftRemoteChannelNumberLabel, mSendLeftRemoteChannelNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// send FX unit
		mSendFXUnitNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendFXUnitNumberPanel, TEXT_FIELD_SIZE );
		mSendFXUnitNumberLabel = new cJLabel("FX Unit", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// FX units are numbered 1 to 8 in the field. Code reading it subtracts 1 and multiplies by
		// 4 for the FX source index or by 8 for the rack output index.
		mSendFXUnitNumberTextField = new cJGeneralNumberTextField("1", mAHNet, String.format("%s FX Send Unit TextField", mTypePrefix), 1, 8, mFontManager, mTraceManager );

		AssembleLabeledComponentPanel( mSendFXUnitNumberPanel, mSendFXUnitNumberLabel, mSendFXUnitNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );
		
		mSendFXUnitNumberTextField.setValue( 0 );

		// return FX unit
		mReturnFXUnitNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mReturnFXUnitNumberPanel, TEXT_FIELD_SIZE );
		mReturnFXUnitNumberLabel = new cJLabel("FX Unit", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The return unit field. cFXUnitChangeListener mirrors the send field into it.
		mReturnFXUnitNumberTextField = new cJGeneralNumberTextField("1", mAHNet, String.format("%s FX Return Unit TextField", mTypePrefix), 1, 8, mFontManager, mTraceManager );

		AssembleLabeledComponentPanel( mReturnFXUnitNumberPanel, mReturnFXUnitNumberLabel, mReturnFXUnitNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );
		
		mReturnFXUnitNumberTextField.setValue( 0 );

		// left text field spacer
		mSendLeftTextFieldSpacerPanel = new JPanel();
		mSendLeftTextFieldSpacerPanel.setBackground( null );
		mSendLeftTextFieldSpacerPanel.setOpaque( false );

		// left current use
		mSendLeftCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mSendLeftCurrentUseString.setHorizontalAlignment( SwingConstants.CENTER );
		// The second left line is used only when the two FX sources of a unit differ.
		mSendLeftSecondCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mSendLeftSecondCurrentUseString.setHorizontalAlignment( SwingConstants.CENTER );

		// right title label
		mSendRightTitleLabel = new cJLabel("Right", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		// not fitted
		mSendRightCardNotFittedLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );

		// right port
		mSendRightPortNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendRightPortNumberPanel, TEXT_FIELD_SIZE );
		mSendRightPortNumberLabel = new cJLabel("Socket", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mSendRightPortNumberTextField = new cJGenericTextField<cSocket>(
				new ArrayList<cSocket>(),
				mAHNet, String.format( "%s Insert Send %s Port", mTypePrefix, "Right", mTypePrefix), mFontManager, mTraceManager, this);

		AssembleLabeledComponentPanel( mSendRightPortNumberPanel, mSendRightPortNumberLabel, mSendRightPortNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// right slot character
		mSendRightSlotCharacterPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendRightSlotCharacterPanel, TEXT_FIELD_SIZE );
		mSendRightSlotCharacterLabel = new cJLabel("Slot", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mSendRightSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>( 
				mSendRightPortNumberTextField, 
				new ArrayList<cVirtualCard>(0), 	// starts with no cards
				mAHNet, 
				String.format( "%s Insert Send %s Slot", mTypePrefix, "Right" ), 
				mFontManager,
				mTraceManager, 
				this);

		AssembleLabeledComponentPanel( mSendRightSlotCharacterPanel, mSendRightSlotCharacterLabel, mSendRightSlotCharacterTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// channel number
		mSendRightRemoteChannelNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize( mSendRightRemoteChannelNumberPanel, TEXT_FIELD_SIZE );
		// The right channel label is fixed. The left label is set in ChannelSelected to "Left
		// Channel" or "Channel".
		mSendRightRemoteChannelNumberLabel = new cJLabel("Right Channel", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		cUtilityMethods.SetRigidSize( mSendRightRemoteChannelNumberLabel, TEXT_FIELD_SIZE.width, 20 );
		// Same 1 to 64 range as the left field. SetSendRemoteTextfieldRanges sets both to the same
		// bounds.
		mSendRightRemoteChannelNumberTextField = new cJGeneralNumberTextField("1", mAHNet,	String.format( "%s Insert Send %s ES Channel", mTypePrefix, "Right" ), 1, 64, mFontManager, mTraceManager);

		AssembleLabeledComponentPanel( mSendRightRemoteChannelNumberPanel, mSendRightRemoteChannelNumberLabel, mSendRightRemoteChannelNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR  );

		// right text field spacer
		mSendRightTextFieldSpacerPanel = new JPanel();
		mSendRightTextFieldSpacerPanel.setBackground( null );
		mSendRightTextFieldSpacerPanel.setOpaque( false );

		// right current use
		mSendRightCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mSendRightCurrentUseString.setHorizontalAlignment( SwingConstants.CENTER );
	}

	private void CreateReturnPanelComponents()
	{
		mReturnTitleLabel					= new cJLabel("Return", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// Starts with placeholder text. SetReturnComponentsState replaces it with the
		// invalid-source warning when needed.
		mReturnOptionNotFittedLabel			= new cJLabel("Return", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mReturnDevicePanel					= new JPanel();
		mReturnDeviceLabel					= new cJLabel("Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The model comes from mReturnSourceSelectSources, fetched in the constructor before this.
		mReturnDeviceComboBox				= new cJComboBox(this, mReturnSourceSelectSources, mAHNet, String.format("%s Insert Return Combobox", mTypePrefix), mFontManager, mTraceManager);
		AssembleLabeledComponentPanel(mReturnDevicePanel, mReturnDeviceLabel, mReturnDeviceComboBox);	
		mReturnDeviceComboBox.SetRigidSize(151, 31);	
	
		// Return Left
		mReturnLeftTitleLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// Text is reset by UpdateWarningLabels on every dirty test, so this start value lasts only
		// until then.
		mReturnLeftCardNotFittedLabel	= new cJLabel("Card not fitted  ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);		
		
		// Socket (Port)
		mReturnLeftPortNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize(mReturnLeftPortNumberPanel, TEXT_FIELD_SIZE);		
		mReturnLeftPortNumberLabel = new cJLabel("Socket", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mReturnLeftPortNumberTextField = new cJGenericTextField<cSocket>(
																new ArrayList<cSocket>(), 																			
																mAHNet, 
																String.format("%s Insert Return %s %s", mTypePrefix, "Left", "Port"), 
																mFontManager, 
																mTraceManager,
																this);
		AssembleLabeledComponentPanel(mReturnLeftPortNumberPanel, mReturnLeftPortNumberLabel, mReturnLeftPortNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		// Slot (Card)
		mReturnLeftSlotCharacterPanel = new JPanel();
		cUtilityMethods.SetRigidSize(mReturnLeftSlotCharacterPanel, TEXT_FIELD_SIZE);		
		mReturnLeftSlotCharacterLabel = new cJLabel("Slot", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		
		mReturnLeftSlotCharacterTextField	= new cJPairedGenericTextField<cVirtualCard>( mReturnLeftPortNumberTextField,
																						  new ArrayList<cVirtualCard>(0),
																						  mAHNet, 
																						  String.format("%s Insert Return %s %s", mTypePrefix, "Left", "Slot"), 
																						  mFontManager, 
																						  mTraceManager,
																						  this);
		AssembleLabeledComponentPanel(mReturnLeftSlotCharacterPanel, mReturnLeftSlotCharacterLabel, mReturnLeftSlotCharacterTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);		

		mReturnLeftRemoteChannelNumberPanel = new JPanel();
		cUtilityMethods.SetRigidSize(mReturnLeftRemoteChannelNumberPanel, TEXT_FIELD_SIZE);	
		mReturnLeftRemoteChannelNumberLabel = new cJLabel("Channel", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Built with mStereo's value at construction. SetReturnComponentsState later sets the
		// stereo mode explicitly whenever a remote return shows.
		mReturnLeftRemoteChannelNumberTextField = new cJStereoAwareNumberTextField(	mStereo,
																					mAHNet, 
																					String.format("%s Insert Return %s %s", mTypePrefix, "Left", "ES Channel"), 
																					1, 
																					64,
																					mFontManager, 
																					mTraceManager);	
		AssembleLabeledComponentPanel(mReturnLeftRemoteChannelNumberPanel, mReturnLeftRemoteChannelNumberLabel, mReturnLeftRemoteChannelNumberTextField, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		
		// Transparent spacer panel
		mReturnLeftTextFieldSpacerPanel = new JPanel();
		mReturnLeftTextFieldSpacerPanel.setBackground(null);
		mReturnLeftTextFieldSpacerPanel.setOpaque(false);
		
		mReturnLeftCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mReturnLeftCurrentUseString.setHorizontalAlignment(SwingConstants.CENTER);

		mReturnLeftStereoCurrentUseString = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mReturnLeftStereoCurrentUseString.setHorizontalAlignment(SwingConstants.CENTER);
				
		mReturnDigitalSourcePanel = new JPanel();
		mReturnDigitalSourceLabel = new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Three fixed choices. The panel holding them is visible only when UpdateOnCardType finds
		// card type id 0x03.
		String[] DigitalSourceOptions = {"AES3", "SPDIF", "Optical"};
		mReturnDigitalSourceComboBox= new cJComboBox(this, DigitalSourceOptions, mAHNet, String.format("%s Insert Return Digital Source", mTypePrefix), mFontManager, mTraceManager);		
		AssembleLabeledComponentPanel(mReturnDigitalSourcePanel, mReturnDigitalSourceLabel, mReturnDigitalSourceComboBox);				
		
		mReturnDualMicABPanel = new JPanel();
		mReturnDualMicABLabel = new cJLabel("A/B", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// A two-state switch labelled B and A, shown only for card type id 0x26.
		mReturnDualMicABSwitch = new cOnOffSwitch(mAHNet, String.format("%s Insert Return Dual Mic AB Switch", mTypePrefix), mSwitchImages.mLightGreyLatchingSwitch, "B", "A", mFontManager, mTraceManager);
		mReturnDualMicABSwitch.SetFontStyle(cIdentity.LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE);		
		AssembleLabeledComponentPanel(mReturnDualMicABPanel, mReturnDualMicABLabel, mReturnDualMicABSwitch);
	}

	private void CreateThumbnailComponents()
	{
		// Text is set by ChannelAssigned and SetReturnInsert.
		mAssignedLabel					= new cJLabel("",					SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);	
		mInsertBypassedThumnailLabel	= new cJLabel(" ", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);
		mInsertBypassedThumnailSpacerLabel	= new cJLabel(" ", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE, mFontManager);
			
		// All three thumbnail labels share the thumbnail title width and a 20-pixel height, so
		// swapping the bypass label and its spacer does not move the layout.
		mAssignedLabel.SetRigidSize(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE.width, 20);
		mInsertBypassedThumnailLabel.SetRigidSize(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE.width, 20);				
		mInsertBypassedThumnailSpacerLabel.SetRigidSize(cIdentity.THUMBNAIL_SMALL_WHITE_TITLE.width, 20);	
	}

	private void LayoutSubComponents()
	{
		// Each layout step adds controls made by CreateSubComponents into the panels made by
		// CreateBackgroundImagePanelLayer.
		LayoutInsertPanel();
		LayoutOperatingLevelPanel();
		LayoutApplyCancelPanel();
		LayoutSendPanel();
		LayoutReturnPanel();
	}	

	private void LayoutInsertPanel()
	{
		// Row 0: title top-left and the bypassed warning. Row 1: the In switch with its spacer,
		// and the Unassign button.
		GridBagConstraints GBConst = new GridBagConstraints();		

		// Row 1		
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets		= new Insets(0, 0, 3, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mInsertPanel.add(mInsertTitleLabel, GBConst);					
	
		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.CENTER;		
		GBConst.insets		= new Insets(0, 0, 3, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mInsertPanel.add(mInsertBypassedLabel, GBConst);
				
		// Row 2
		GBConst.gridx		= 0;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 	
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		// The spacer is added to the same cell with the same constraints, so the two overlap.
		mInsertPanel.add(mInsertInPanel, GBConst);	
		
		// Stays visible. Its copied sizes hold the cell when the In panel is hidden.
		mInsertPanel.add(mInsertInSpacerPanel, GBConst);		
						
		GBConst.gridx		= 1;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		// The Unassign button stays in the layout. ChannelAssigned enables it only when an insert
		// is assigned.
		mInsertPanel.add(mUnassignButton, GBConst);		
	}

	private void LayoutOperatingLevelPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();		
		
		// Row 1		
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets		= new Insets(0, 0, 3, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mOperatingLevelPanel.add(mOperatingLevelTitleLabel, GBConst);					
				
		// Row 2
		GBConst.gridx		= 0;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.PAGE_END;		
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		// Each level panel has a spacer in the same cell that holds the cell's size while
		// ShowHideOnAssigned hides the panel.
		mOperatingLevelPanel.add(mOperatingLevelHighPanel, GBConst);

		// Added with the same constraints as the +4 panel so both occupy column 0 of row 1.
		mOperatingLevelPanel.add(mOperatingLevelHighSpacerPanel, GBConst);
		
		GBConst.gridx		= 1;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mOperatingLevelPanel.add(mOperatingLevelLowPanel, GBConst);
		
		mOperatingLevelPanel.add(mOperatingLevelLowSpacerPanel, GBConst);
	}

	private void LayoutApplyCancelPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();		
		// Row 1
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 	
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		// Both buttons sit at the bottom of their cells with 15 pixels below.
		mApplyCancelPanel.add(mApplyButton, GBConst);	
				
		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 	
		GBConst.anchor		= GridBagConstraints.PAGE_END;
		GBConst.insets		= new Insets(0, 0, 15, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 1;
		mApplyCancelPanel.add(mCancelButton, GBConst);
	}	

	private void LayoutSendPanel()
	{		
		GridBagConstraints GBConst = new GridBagConstraints();		
		
		// Row 1
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets		= new Insets(0, 0, 32, 0);
		GBConst.weightx		= 0;
		GBConst.weighty		= 0;
		mSendPanel.add(mSendTitleLabel, GBConst);	
		
		// Row 2		
		GBConst.gridx		= 0;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 27, 75, 0);
		GBConst.weightx		= 0;
		GBConst.weighty		= 0;
		// The 75-pixel bottom inset pushes the device combo up beside the inner panels, which span
		// both rows.
		mSendPanel.add(mSendDevicePanel, GBConst);

		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 2;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 50, 0, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 0;
		// Shares column 1 with the outer panel added below. SetSendComponentsState shows this
		// label only while hiding the inner panels.
		mSendPanel.add(mSendOptionNotFittedLabel, GBConst);										
		
		// A horizontal box with glue at both ends centres the left and right inner panels.
		JPanel SendOuterPanel = new JPanel();
		SendOuterPanel.setLayout(new BoxLayout(SendOuterPanel, BoxLayout.LINE_AXIS));
		SendOuterPanel.setOpaque(false);
		SendOuterPanel.add(Box.createHorizontalGlue());
		SendOuterPanel.add(mSendLeftInnerPanel);
		
		// A 20-pixel gap between the left and right send panels. The return row uses 40.
		SendOuterPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		SendOuterPanel.add(mSendRightInnerPanel);
		SendOuterPanel.add(Box.createHorizontalGlue());

		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 2;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 50, 0, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 0;
		// Same cell and constraints as the not-fitted label above, so the two overlap.
		mSendPanel.add(SendOuterPanel, GBConst);
		
		// The inner panels are filled after being added to the outer panel. Their contents use a
		// null layout and fixed positions.
		LayoutSendInnerPanels();
	}	

	private void LayoutReturnPanel()
	{		
		GridBagConstraints GBConst = new GridBagConstraints();		
		
		// Row 1	
		
		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets		= new Insets(0, 0, 32, 0);
		GBConst.weightx		= 0;
		GBConst.weighty		= 0;
		mReturnPanel.add(mReturnTitleLabel, GBConst);	
		
		// Row 2
		GBConst.gridx		= 0;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 27, 75, 0);
		GBConst.weightx		= 0;
		GBConst.weighty		= 0;
		mReturnPanel.add(mReturnDevicePanel, GBConst);

		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 2;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 50, 0, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 0;
		// Placed in the same cell as the return outer panel, and shown only for an invalid return
		// source.
		mReturnPanel.add(mReturnOptionNotFittedLabel, GBConst);							

		JPanel ReturnOuterPanel = new JPanel();
		ReturnOuterPanel.setLayout(new BoxLayout(ReturnOuterPanel, BoxLayout.LINE_AXIS));
		ReturnOuterPanel.setOpaque(false);
		ReturnOuterPanel.add(Box.createHorizontalGlue());
		ReturnOuterPanel.add(mReturnLeftInnerPanel);
		
		// A 40-pixel gap between the return fields and the additional panel.
		ReturnOuterPanel.add(Box.createRigidArea(new Dimension(40, 0)));
		
		// Sits where the right send panel sits on the send row, holding the card-specific return
		// controls.
		ReturnOuterPanel.add(mReturnAdditionalComponentPanel);
		ReturnOuterPanel.add(Box.createHorizontalGlue());

		GBConst.gridx		= 1;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 2;
		GBConst.fill		= GridBagConstraints.NONE; 
		GBConst.anchor		= GridBagConstraints.LINE_START;
		GBConst.insets		= new Insets(0, 50, 0, 0);
		GBConst.weightx		= 1;
		GBConst.weighty		= 0;
		mReturnPanel.add(ReturnOuterPanel, GBConst);

		// Fills the return inner panel and the additional panel.
		LayoutReturnInnerPanels();
	}

	// ----------------------------------------------------
	private void LayoutSendInnerPanels()
		{
		// A null layout, so every child shows only at the location and size set on it.
		mSendLeftInnerPanel.setLayout( null );

		// Title
			{
			JPanel LabelPanelLeft = new JPanel();
			// Title row: side label on the left and the warning label pushed right by glue, set by
			// UpdateWarningLabels.
			LabelPanelLeft.setSize( 246, 30 );
			LabelPanelLeft.setLayout( new BoxLayout( LabelPanelLeft, BoxLayout.X_AXIS ));
			LabelPanelLeft.setOpaque( false );
				// -----
				mSendLeftTitleLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
				LabelPanelLeft.add( mSendLeftTitleLabel );
				LabelPanelLeft.add( Box.createHorizontalGlue() );
				LabelPanelLeft.add( mSendLeftCardNotFittedLabel );
				// -----
			LabelPanelLeft.setLocation( 5, 5 );
			mSendLeftInnerPanel.add( LabelPanelLeft );
			}

		// The slot and socket panels take the outer insets.
		mSendLeftSlotCharacterPanel.setLocation( LEFT_TEXTFIELD_INSET, 36 );
		mSendLeftInnerPanel.add( mSendLeftSlotCharacterPanel );

		// The socket panel sits at the right inset, clear of the slot panel.
		mSendLeftPortNumberPanel.setLocation( RIGHT_TEXTFIELD_INSET, 36 );
		mSendLeftInnerPanel.add( mSendLeftPortNumberPanel );			

		// The FX unit and remote channel panels both use the middle inset. SetSendComponentsState
		// shows at most one of them, and only while slot and socket are hidden.
		mSendFXUnitNumberPanel.setLocation( MID_TEXTFIELD_INSET, 36 );
		mSendLeftInnerPanel.add( mSendFXUnitNumberPanel );			
	
		// Added after the FX panel at the same spot. Only one is made visible at a time.
		mSendLeftRemoteChannelNumberPanel.setLocation( MID_TEXTFIELD_INSET, 36 );
		mSendLeftInnerPanel.add( mSendLeftRemoteChannelNumberPanel );			

		// Current Use Messages
			{
			// First current-use line at y 116, centred by glue on both sides.
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mSendLeftCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			// Explicit location and size are needed because the parent has no layout manager.
			CurrentUsageInnerPanel.setLocation( 2, 116 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mSendLeftInnerPanel.add( CurrentUsageInnerPanel );
			}

			{
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mSendLeftSecondCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			CurrentUsageInnerPanel.setLocation( 2, 140 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mSendLeftInnerPanel.add( CurrentUsageInnerPanel );
			}


		// The right panel mirrors the left but has no FX unit panel and only one current-use line,
		// since FX sends are shown only on the left.
		mSendRightInnerPanel.setLayout( null );

		// Title
			{
			JPanel LabelPanelRight = new JPanel();
			LabelPanelRight.setSize( 246, 30 );
			LabelPanelRight.setLayout( new BoxLayout( LabelPanelRight, BoxLayout.X_AXIS ));
			LabelPanelRight.setOpaque( false );
				// -----
				mSendRightTitleLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
				LabelPanelRight.add( mSendRightTitleLabel );
				LabelPanelRight.add( Box.createHorizontalGlue() );
				LabelPanelRight.add( mSendRightCardNotFittedLabel );
				// -----
			LabelPanelRight.setLocation( 5, 5 );
			mSendRightInnerPanel.add( LabelPanelRight );
			}

		// Same insets as the left panel so the two send sides line up.
		mSendRightSlotCharacterPanel.setLocation( LEFT_TEXTFIELD_INSET, 36 );
		mSendRightInnerPanel.add( mSendRightSlotCharacterPanel );

		mSendRightPortNumberPanel.setLocation( RIGHT_TEXTFIELD_INSET, 36 );
		mSendRightInnerPanel.add( mSendRightPortNumberPanel );			

		// The right remote channel panel takes the middle inset on its own.
		mSendRightRemoteChannelNumberPanel.setLocation( MID_TEXTFIELD_INSET, 36 );
		mSendRightInnerPanel.add( mSendRightRemoteChannelNumberPanel );			

		// Current Use Message
			{
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mSendRightCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			CurrentUsageInnerPanel.setLocation( 2, 116 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mSendRightInnerPanel.add( CurrentUsageInnerPanel );
			}
		}

	// ----------------------------------------------------
	private void LayoutReturnInnerPanels()
		{
		// Same null-layout scheme as the send panels, with the return FX unit panel in the middle
		// slot.
		mReturnLeftInnerPanel.setLayout( null );

		// Title
			{
			JPanel LabelPanelLeft = new JPanel();
			LabelPanelLeft.setSize( 246, 30 );
			LabelPanelLeft.setLayout( new BoxLayout( LabelPanelLeft, BoxLayout.X_AXIS ));
			LabelPanelLeft.setOpaque( false );
				// -----
				mReturnLeftTitleLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
				LabelPanelLeft.add( mReturnLeftTitleLabel );
				LabelPanelLeft.add( Box.createHorizontalGlue() );
				LabelPanelLeft.add( mReturnLeftCardNotFittedLabel );
				// -----
			LabelPanelLeft.setLocation( 5, 5 );
			mReturnLeftInnerPanel.add( LabelPanelLeft );
			}

		// Slot at the left inset and socket at the right inset, as on the send side.
		mReturnLeftSlotCharacterPanel.setLocation( LEFT_TEXTFIELD_INSET, 36 );
		mReturnLeftInnerPanel.add( mReturnLeftSlotCharacterPanel );

		mReturnLeftPortNumberPanel.setLocation( RIGHT_TEXTFIELD_INSET, 36 );
		mReturnLeftInnerPanel.add( mReturnLeftPortNumberPanel );			

		// FX unit and remote channel share the middle spot. SetReturnComponentsState shows at most
		// one.
		mReturnFXUnitNumberPanel.setLocation( MID_TEXTFIELD_INSET, 36 );
		mReturnLeftInnerPanel.add( mReturnFXUnitNumberPanel );			
	
		mReturnLeftRemoteChannelNumberPanel.setLocation( MID_TEXTFIELD_INSET, 36 );
		mReturnLeftInnerPanel.add( mReturnLeftRemoteChannelNumberPanel );			

		// Current Use Messages
			{
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mReturnLeftCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			CurrentUsageInnerPanel.setLocation( 2, 116 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mReturnLeftInnerPanel.add( CurrentUsageInnerPanel );
			}

			{
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mReturnLeftStereoCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			CurrentUsageInnerPanel.setLocation( 2, 140 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mReturnLeftInnerPanel.add( CurrentUsageInnerPanel );
			}

		// Additional components of the return mode segment
		mReturnAdditionalComponentPanel.add( mReturnDigitalSourcePanel );
		// The additional panel uses GridBagLayout. Both children are added with no constraints,
		// and UpdateOnCardType decides which show.
		mReturnAdditionalComponentPanel.add( mReturnDualMicABPanel );
		}

	// ----------------------------------------------------
	private void CreateChannelAssignments( int RemoveLinks)
		{
		// Builds link commands between one back-end channel object and this panel's net object,
		// bypass switch and level switches. RemoveLinks goes straight into each command, so 255
		// from UnlinkChannel and 0 from ChannelSelected give opposite commands on the same four
		// links.
		String BackEndObjectName;
		
		// The mix path uses the main stagebox and a 1-based two-digit channel. For mix channel 3
		// the text reads "Mix Channel 04".
		if( mTypePrefix == "Mix")
			{
			BackEndObjectName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() +
					String.format( "Insert, Mix Channel %02d - Intermediate", mChannelNumber + 1 );
			}
		else
			{
			// Input channels are looked up per stagebox. Without one the method returns before any
			// link command is queued.
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );
			// A missing stagebox leaves the links for this input channel as they were.
			if( StageBox == null ) return;
			BackEndObjectName = StageBox.GetHostName() +
					String.format( "Insert, Input Channel %02d - Intermediate", (mChannelNumber % 64)  + 1 );
			}

		// One command object is filled and queued four times. Every field is rewritten before each
		// AddLinkCommandToList.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Link the insert net object to the channel
		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		// The net object is linked first. The following commands differ only in the source
		// parameter number and the destination object name.
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mInsertNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		// The same value goes into all four commands, so one call adds or removes all four links
		// together.
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// 255 is put into every command's mSyncToSource.
		ParameterLinkingCommand.mSyncToSource = 255;
		// The second argument is true for all four commands.
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

		// Link the Insert LED switch to the channel
		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		// The bypass switch uses the next source parameter after the net object link. The low and
		// high level switches follow, each with destination parameter 32768.
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mInsertInLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

		// Link the Operating Level Low enable to the channel
		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 32771;
		ParameterLinkingCommand.mDestinationPath = mOperatingLevelLowEnableLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

		// Link the Operating Level High enable to the channel
		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mOperatingLevelHighEnableLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		}

	// ----------------------------------------------------
	private void LayoutPanelFromCurrentSettings()
		{
		// Clear the UI
		removeAll();

		// removeAll above clears whichever view was shown before, so switching modes rebuilds from
		// scratch.
		if( GetFullScreen() )
			{
			// Visibility is set before the root panel is added back, so it appears in the correct
			// state.
			ShowHideOnAssigned( AreWeAssigned() );

			// Fill the client area
			setLayout( new GridBagLayout() );
			add( mRootJPanel, new GridBagConstraints() );

			setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
			}
		else
			{
			// Thumbnail view: a title bar with the "INSERT" label, then the assigned text and the
			// bypass line, centred vertically and horizontally by glue.
			JPanel LabelPanel = new JPanel();
			LabelPanel.setLayout( new BoxLayout( LabelPanel, BoxLayout.Y_AXIS ));
			LabelPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
				// -----
				mAssignedLabel.setHorizontalAlignment( SwingConstants.CENTER );
				mInsertBypassedThumnailLabel.setHorizontalAlignment( SwingConstants.CENTER );
				mInsertBypassedThumnailSpacerLabel.setHorizontalAlignment( SwingConstants.CENTER );

				LabelPanel.add( Box.createVerticalGlue() );
				LabelPanel.add( mAssignedLabel );
				LabelPanel.add( Box.createVerticalGlue() );
				LabelPanel.add( mInsertBypassedThumnailLabel );
				LabelPanel.add( mInsertBypassedThumnailSpacerLabel );
				LabelPanel.add( Box.createVerticalGlue() );
				// ----
		
			JPanel CenterPanel = new JPanel();
			CenterPanel.setLayout( new BoxLayout( CenterPanel, BoxLayout.X_AXIS ));
			CenterPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
				// ----
				CenterPanel.add( Box.createHorizontalGlue() );
				CenterPanel.add( LabelPanel );
				CenterPanel.add( Box.createHorizontalGlue() );
				// ----

			Dimension TitleSize = new Dimension( cIdentity.THUMBNAIL_SMALL_WHITE_TITLE );

			// ----
			JPanel OverlayPanel = new JPanel();
			// The overlay holds the title label panel on top of the white title bar image, both at
			// the thumbnail title size.
			cUtilityMethods.MakeTransparent( OverlayPanel );
			// With OverlayLayout, Swing paints the first-added child on top, so the label panel
			// added first shows over the bar image.
			OverlayPanel.setLayout( new OverlayLayout( OverlayPanel ));
			cUtilityMethods.SetRigidSize( OverlayPanel, TitleSize );
				// ----

			JPanel TitlePanel = new cJPanelImageBorder(	null, 
														mBorderRepository.mWhiteTitleBarBorder, 
														cIdentity.DARK_GREY_PANEL_INNER_COLOR,
														cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
														TitleSize );

			// The label panel is transparent and sized like the bar so its centred label lands in
			// the middle of the bar.
			JPanel TitleLabelPanel = new JPanel( new GridBagLayout() );
			cUtilityMethods.MakeTransparent( TitleLabelPanel );
			cUtilityMethods.SetRigidSize( TitleLabelPanel, TitleSize );

			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets( 0,0,0,0 );
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;

			TitleLabelPanel.add( mThumbTitleLabel, GBConst );
			TitleLabelPanel.setAlignmentX( Component.CENTER_ALIGNMENT);
			TitlePanel.setAlignmentX( Component.CENTER_ALIGNMENT );
			// Added before the bar image so it stays on top.
			OverlayPanel.add( TitleLabelPanel );
			OverlayPanel.add( TitlePanel );

			// Rigid 5-pixel areas on each side inset the title from the thumbnail edges.
			JPanel TitleContainerPanel = new JPanel();
			cUtilityMethods.MakeTransparent( TitleContainerPanel );
			TitleContainerPanel.setLayout( new BoxLayout( TitleContainerPanel, BoxLayout.X_AXIS ));
				// ----
				TitleContainerPanel.add( Box.createRigidArea( new Dimension( 5,5 )));
				TitleContainerPanel.add( OverlayPanel );
				TitleContainerPanel.add( Box.createRigidArea( new Dimension( 5,5 )));
				// ----

			JPanel LeftPanel = new JPanel();
			JPanel RightPanel = new JPanel();
	
			LeftPanel.setLayout( new BoxLayout( LeftPanel, BoxLayout.Y_AXIS ));
			LeftPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
			RightPanel.setLayout( new BoxLayout( RightPanel, BoxLayout.Y_AXIS ));
			RightPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
	
			// The thumbnail stacks a fixed top strut, the title, glue, the centred labels and
			// glue.
			setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ));
				// ----
				add( Box.createRigidArea( cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT ));
				add( TitleContainerPanel );
				add( Box.createVerticalGlue() );
				add( CenterPanel );
				add( Box.createVerticalGlue() );
			setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
			}

		// Needed after removeAll and the new children so Swing lays out and paints the rebuilt
		// tree.
		revalidate();
		repaint();
		}

	// ----------------------------------------------------
	/**
	 * Updates the assigned label and the UI for the channel's assignment state.
	 */
	public void ChannelAssigned( boolean Assigned )
		{
		// Label text changes at once. Enabling and visibility wait for the event thread.
		mAssigned = Assigned;

		if( Assigned )
			{
			mAssignedLabel.SetText( "Assigned" );
			}
		else
			{
			mAssignedLabel.SetText( "Unassigned" );
			}

		// The runnable reads mAssigned when it runs, so if this method is called twice before it
		// runs, both runs use the latest value.
		SwingUtilities.invokeLater( new Runnable()
			{
			public void run()
				{
				// Without FX_PATCHBAY the button keeps its state, so a user without the permission
				// cannot enable it this way.
				if( GetUserPermission( cUserProfile.eUserPermission.FX_PATCHBAY ))
					{
					mUnassignButton.setEnabled( mAssigned );
					}
				
				// Also called from LayoutPanelFromCurrentSettings in full-screen mode and from
				// Unassign.
				ShowHideOnAssigned( mAssigned );
				
				revalidate();
				repaint();
				}
			} );
		}

    /**
     * This class provide the return information to the test for enabling buttons.
     * <p>
     *
     * @see cInsertAssignmentWin#TestForSendDirtyStatus
     * @see cInsertAssignmentWin#TestForReturnDirtyStatus
     * @see #mApplyEnable
     * @see #mCancelEnable
     */
    private class cApplyCancelEnableTestRecord {
        /**
         * Set to true if the apply button should be enabled.
         */
        public boolean mApplyEnable = false;
        /**
         * Set to true if the cancel button should be enabled.
         */
        public boolean mCancelEnable = false;
        /**
         * Set to true if the source has been changed.
         */
        public boolean mDifferent = false;
        /**
         * Set to true if this is an unassigned channel.
         */
        public boolean mSourceIsUnassign = false;
        /**
         * Set to true if the stereo links is present and they share the same value.
         */
        public boolean mLeftEqualsRight = false;
        /**
         * Set to true if the tested source exists.
         */
        public boolean mExists = false;

        /**
         * Overridden to return a string representation.
         *
         * @return A string representation of this class.
         */
        @Override
        public String toString() {
            // Compact one-line dump of all six flags.
            return "Apply:" + mApplyEnable + " Cancel:" + mCancelEnable + " Different:"
                    + mDifferent + " Unassign:" + mSourceIsUnassign + " L=R:" + mLeftEqualsRight
                    + " Exists:"
                    + mExists;
        }
    }

	// TestForDirtyStatus - Tests the GUI components against the current assignment and sets the
	// Apply and Cancel button enables
	private void TestForDirtyStatus()
	{
		// We are being updated dynamically
		if(mSkipTestForDirtyStatus)
		{
			return;
		}
		
		// Cleared here, set again by the send tests
		mSendLeftIsInserted = false;
		// These flags are only ever set to true by the send tests. They are cleared here so a
		// state from an earlier selection does not persist.
		mSendRightIsInserted = false;

		mSendLeftUseIsInBusConfig = true;
		mSendRightUseIsInBusConfig = true;		
		
		// Refreshed before the tests so the warning labels and description strings below read
		// values for the current combo selection.
		UpdateSendCardFitted();
		UpdateReturnCardFitted();
		
		// Each side dispatches on its combo's source type. An invalid or unhandled source returns
		// an all-false record.
		cApplyCancelEnableTestRecord SendEnables = TestForSendDirtyStatus();
		cApplyCancelEnableTestRecord ReturnEnables = TestForReturnDirtyStatus();
		
		// Without FX_PATCHBAY the buttons are left as they are. The descriptions and warnings
		// below are still updated.
		if(GetUserPermission(cUserProfile.eUserPermission.FX_PATCHBAY))
		{		
			// For example, a stereo send with left and right on the same socket keeps Apply off
			// whatever the return shows.
			if(SendEnables.mLeftEqualsRight == true)
			{
				// Left and right sends can't share the same socket
				mApplyButton.setEnabled(false);
			}
			else
			{
				// Unassign can't be applied to only one of send and return
				if( (SendEnables.mSourceIsUnassign | ReturnEnables.mSourceIsUnassign) && (SendEnables.mSourceIsUnassign != ReturnEnables.mSourceIsUnassign) )
				{
					mApplyButton.setEnabled(false);
				}					
				else
				{
					
					// The send side is unchanged and exists while the return changed, so the
					// return alone decides Apply.
					if( (SendEnables.mDifferent == false) && (SendEnables.mExists) && (ReturnEnables.mDifferent == true))
					{
						mApplyButton.setEnabled(ReturnEnables.mApplyEnable);					
					}
					else
					{
						// The mirror case: the return is unchanged and exists while the send
						// changed, so the send decides.
						if( (ReturnEnables.mDifferent == false) && (ReturnEnables.mExists) && (SendEnables.mDifferent == true))
						{
							mApplyButton.setEnabled(SendEnables.mApplyEnable);
						}
						else
						{
							// When both sides changed, both must allow Apply. One side being
							// unable to apply blocks the whole change.
							if((SendEnables.mDifferent == true) && (ReturnEnables.mDifferent == true))
							{
								mApplyButton.setEnabled(SendEnables.mApplyEnable && ReturnEnables.mApplyEnable);
							}
							else
							{
								// Neither side changed, or the unchanged side does not exist, so
								// Apply stays off.
								mApplyButton.setEnabled(false);							
							}
						}
					}
				}
			}
			
			// Cancel only needs either side to differ from the live routing.
			mCancelButton.setEnabled(SendEnables.mCancelEnable || ReturnEnables.mCancelEnable);
		}
		
		// Update the description strings and warning labels
		UpdateSendDescriptionStrings();
		
		// Warnings are set between the two description updates. They read the inserted and
		// bus-config flags that the send test just set.
		UpdateWarningLabels();
		
		UpdateReturnDescriptionStrings();
	}

	/**
	 * Tests a stagebox or surface send against the current target. A side is changed when the
	 * target location type differs or the chosen socket number differs from the target number.
	 */
	private cApplyCancelEnableTestRecord TestSendDirtyStageboxSurface()
	{
		// Instantiate the return value
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		
		boolean DifferentSrcLeft = false;
		boolean DifferentSrcRight = false;
		
		// The current left or mono target comes from the subclass. The method below reads its type
		// and number without a null check.
		cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
		cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType;		
		cAudioTarget.eTargetType CompareType;
		
		// Surface combos compare with surface targets. Every other type reaching here, which is
		// stagebox, compares with stagebox targets.
		if(ComboSrc == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
		{
			CompareType = cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE;				
		}
		else
		{
			CompareType = cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX;				
		}

		// A target at another location counts as changed even before a socket is chosen.
		if(CurrentTarget.mType != CompareType)
		{
			DifferentSrcLeft = true;
		}
		
		// Reads whether each slot field currently holds an in-range card.
		boolean LeftSlotExists = mSendLeftSlotCharacterTextField.GetInRange();
		boolean RightSlotExists = mSendRightSlotCharacterTextField.GetInRange();		
	
		TestRecord.mExists = false;
		
		cSocket SocketL = mSendLeftPortNumberTextField.GetItem();		
		cSocket SocketR;
		
		// The side exists only with an in-range slot and a chosen socket. Without them mExists
		// stays false.
		if(LeftSlotExists && (SocketL != null))
		{
			TestRecord.mExists = true;
			
			if(SocketL.GetSocketNumber() != CurrentTarget.mNumber)
			{
				DifferentSrcLeft = true;
			}
		}

		// Stereo repeats the comparison for the right target at the next index.
		if(mStereo == true)
		{
			cAudioTarget CurrentTargetRight = GetSendAudioTarget(mOutputInTypeNumber + 1);
			
			if(CurrentTargetRight.mType != CompareType)
			{
				DifferentSrcRight = true;
			}
			
			SocketR = mSendRightPortNumberTextField.GetItem();
			
			// The right socket is compared only when the right slot is in range and a socket is
			// chosen.
			if(RightSlotExists && (SocketR != null))
			{
				if(SocketR.GetSocketNumber() != CurrentTargetRight.mNumber)
				{
					DifferentSrcRight = true;
				}
				
				// Matching socket numbers mark left equals right, which makes TestForDirtyStatus
				// disable Apply.
				if((SocketL != null) && (SocketL.GetSocketNumber() == SocketR.GetSocketNumber()))
				{
					TestRecord.mLeftEqualsRight = true;					
				}

				TestRecord.mExists &= true;
			}
		}	
		
		// Either side differing makes the send dirty.
		TestRecord.mDifferent = DifferentSrcLeft | DifferentSrcRight;
		
		// Cancel follows the difference alone. Apply also needs the left slot in range and the
		// socket field enabled.
		if(TestRecord.mDifferent == true)
		{
			TestRecord.mCancelEnable = true;
			
			 // For stereo, Apply also needs the right slot in range and enabled, and the two
			 // sockets must differ.
			 if((LeftSlotExists == true) && (mSendLeftPortNumberTextField.isEnabled() == true))
			 {
				if(mStereo == false)
				{
					TestRecord.mApplyEnable = true;
				}
				else
				{
					// For example, both sockets set to 5 give mLeftEqualsRight true, so Apply
					// stays false.
					if((RightSlotExists == true) && (mSendRightPortNumberTextField.isEnabled() == true))
					{
						TestRecord.mApplyEnable = !TestRecord.mLeftEqualsRight;
					}
				}
			 }
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;
		}
		
		// What now feeds the left output the controls point at, read through the mapper.
		cAudioSource LeftPanelSource = GetSendPanelSourceLeft();
		
		// A changed send whose panel source is an insert send can't be applied while that source is available
		if(DifferentSrcLeft)
		{
			// An insert send already on that output is marked for removal by SetSendInsert. If
			// that source is still available, Apply is blocked here.
			if(LeftPanelSource.mType.IsInsertSend())
			{
				mSendLeftIsInserted = true;				
								
				// An available source blocks Apply. An unavailable one only clears the bus-config
				// flag, which removes the "Can't Overwrite Send" warning.
				if(GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
				{
					TestRecord.mApplyEnable = false;						
				}
				else
				{
					// The inserted flag stays true here, so SetSendInsert still removes the old
					// insert on Apply.
					mSendLeftUseIsInBusConfig = false;
				}
			}					
		}
		
		// The variable is reused for the right output's source.
		LeftPanelSource = GetSendPanelSourceRight();
		
		// Same test for the right panel source
		if(DifferentSrcRight)
		{
			// Same rule as the left side, applied to the right output.
			if(LeftPanelSource.mType.IsInsertSend())
			{
				mSendRightIsInserted = true;				
								
				if(GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
				{
					TestRecord.mApplyEnable = false;						
				}
				else
				{
					mSendRightUseIsInBusConfig = false;
				}
			}					
		}
		
		return(TestRecord);
	}

	// Our specialized Dirty Check for_ SOURCE_REMOTE_'s
	private cApplyCancelEnableTestRecord TestSendDirtyRemote()
	{
		// Instantiate the return value
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		
		// Tests a remote A or B send. The shown target number is compared with the current target
		// number as 0-based indices.
		cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
		
		cSourceSelectSources Source = (cSourceSelectSources) mSendDeviceComboBox.getSelectedItem();
		
		// Computed one of three ways. Fields are one-based, so a channel field showing 1 gives 0.
		int TargetShownLeft = 0;
		
		// Left Assignment is tied to the first remote location of this type...
		if(CurrentTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A)
		{
			// When the current target is at remote A, the channel field is used even if an
			// expander is selected in the combo.
			TargetShownLeft = mSendLeftRemoteChannelNumberTextField.getValue() - 1;									
		}
		else
		{
			// For an expander, the target is the expander's start channel plus the chosen port number
			if(Source.IsExpander())
			{
				// Expander outputs map to remote channels from the expander's start channel. For
				// example, a start channel of 40 and socket port 2 give 42.
				if(((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
				{
					// Reads the socket field's item directly, so a socket must be chosen whenever
					// an expander combo item is selected.
					TargetShownLeft = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) + mSendLeftPortNumberTextField.GetItem().GetPortNumber();
				}
				else
				{
					TargetShownLeft = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) + mSendLeftPortNumberTextField.GetItem().GetPortNumber();																						
				}
			}
			else
			{
				TargetShownLeft = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
			}
		}											
		
		cAudioSource.eSourceType SelectedSendSourceType = ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType;
		// Changed when the combo type differs from the current target's source type, or when the
		// computed channel differs from the target's number.
		boolean DifferentSrcLeft = ((SelectedSendSourceType != CurrentTarget.mType.GetSourceType()) || (TargetShownLeft != CurrentTarget.mNumber));
		boolean DifferentSrcRight = false;
		
		// Stereo repeats the calculation for the right target at the next index.
		if(mStereo == true)
		{
			cAudioTarget CurrentTargetRight = GetSendAudioTarget(mOutputInTypeNumber + 1);

			int TargetShownRight = 0;
			
			if(CurrentTargetRight.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A)
			{
				TargetShownRight = mSendRightRemoteChannelNumberTextField.getValue() - 1;
			}
			else
			{					
				// For an expander, the target is the expander's start channel plus the chosen port number
				if(Source.IsExpander())
				{
					if(((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
						TargetShownRight = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) + mSendRightPortNumberTextField.GetItem().GetPortNumber();
					}
					else
					{
						TargetShownRight = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) + mSendRightPortNumberTextField.GetItem().GetPortNumber();																						
					}
				}
				else
				{
					TargetShownRight = mSendRightRemoteChannelNumberTextField.getValue() - 1;
				}									
			}
			
			DifferentSrcRight = ((SelectedSendSourceType != CurrentTargetRight.mType.GetSourceType()) || (TargetShownRight != CurrentTargetRight.mNumber));

			// For example, left and right channel fields both showing 7 give 6 and 6, so
			// mLeftEqualsRight is set.
			if(TargetShownLeft == TargetShownRight)
			{
				TestRecord.mLeftEqualsRight = true;					
			}			
		}
		
		// Left equals right is not folded into Apply here. TestForDirtyStatus blocks Apply on it
		// before reading this record.
		TestRecord.mDifferent = DifferentSrcLeft || DifferentSrcRight;	
		
		// The remote location source is tied to an rsb/rab
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);		
		// Exists only when the channel's stagebox has the board fitted and the output configurable
		// for this source type.
		TestRecord.mExists = (StageBox != null) ? StageBox.IsRABBoardFittedAndOutputConfigurable(SelectedSendSourceType) : false;		
				
		if(TestRecord.mDifferent == true)
		{
			TestRecord.mCancelEnable = true;
			// Apply follows existence, so a remote without a fitted board can be cancelled but not
			// applied.
			TestRecord.mApplyEnable = TestRecord.mExists;
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;
		}
		
		// Same insert-send check as the stagebox and surface test, using the source now on each
		// remote output.
		cAudioSource LeftPanelSource = GetSendPanelSourceLeft();
		
		// A changed send whose panel source is an insert send can't be applied while that source is available
		if(DifferentSrcLeft)
		{
			if(LeftPanelSource.mType.IsInsertSend())
			{
				mSendLeftIsInserted = true;				
								
				if(GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
				{
					TestRecord.mApplyEnable = false;						
				}
				else
				{
					mSendLeftUseIsInBusConfig = false;
				}
			}					
		}
		
		LeftPanelSource = GetSendPanelSourceRight();
		
		// Same test for the right panel source
		if(DifferentSrcRight)
		{
			if(LeftPanelSource.mType.IsInsertSend())
			{
				mSendRightIsInserted = true;				
								
				if(GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
				{
					TestRecord.mApplyEnable = false;						
				}
				else
				{
					mSendRightUseIsInBusConfig = false;
				}
			}					
		}
		
		return(TestRecord);	
	}

	private cApplyCancelEnableTestRecord TestSendDirtyFX()
	{
		// Instantiate the return value
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		
		// Get us a good test to compare to
		int FXUnit = mSendFXUnitNumberTextField.getValue() - 1;
		// FX unit n maps to FX source (n - 1) * 4. Unit 3 gives 8, and the test reads FX sources 8
		// and 9.
		int Target = FXUnit * 4;
		
		// The two FX sources currently feeding the unit's first two inputs.
		cAudioSource FXSourceLeft = GetChannelMapperDiscovery().GetFXSource(Target);
		cAudioSource FXSourceRight = GetChannelMapperDiscovery().GetFXSource(Target + 1);
		
		// This channel's own insert send source, from the subclass.
		cAudioSource OurInsertSendSourceLeft = GetInsertSendSourceLeft();
											
		boolean SameSource = false;
		
		// If we are stereo they both have to equal
		if(mStereo == true)
		{
			// Stereo needs both of this channel's send sources on the unit's two inputs.
			SameSource = OurInsertSendSourceLeft.equals(FXSourceLeft) && GetInsertSendSourceRight().equals(FXSourceRight);
		}
		else
		{
			// If they do not, then one has to equal
			SameSource = OurInsertSendSourceLeft.equals(FXSourceLeft) || OurInsertSendSourceLeft.equals(FXSourceRight);
		}
		
		// Not matching means the send is dirty.
		TestRecord.mDifferent = SameSource == false;
		
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);		
		// Exists whenever a stagebox serves the channel.
		TestRecord.mExists = (StageBox != null);
		
		if(TestRecord.mDifferent)		
		{
			TestRecord.mCancelEnable = true;
		
			if(TestRecord.mExists)
			{
				// The source on the unit's first FX input, the same one GetSendPanelSourceLeft
				// returns for an FX combo.
				cAudioSource Source = GetSendPanelSourceLeft();
				
				// We are an insert
				if(Source.mType.IsInsertSend())
				{
					// When that input already carries an insert send, the inserted flag is set and
					// Apply stays off in this branch.
					mSendLeftIsInserted = true;								
								
					// An unavailable insert source only clears the bus-config flag for the warning
					// label.
					if(!GetChannelMapperDiscovery().IsSourceAvailable(Source))
					{
						mSendLeftUseIsInBusConfig = false;												
					}
				}	
				else
				{
					// Apply only when the send and return use the same FX unit
					if(mReturnFXUnitNumberTextField.getValue() != mSendFXUnitNumberTextField.getValue())
					{
						// Apply is allowed only when the send and return unit fields match.
						// cFXUnitChangeListener normally keeps them equal.
						TestRecord.mApplyEnable = false;
					}
					else
					{
						TestRecord.mApplyEnable = true;
					}
				}
			}
		}
			
		return(TestRecord);
	}

	private cApplyCancelEnableTestRecord TestSendDirtyUnassigned()
	{
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();		
		
		boolean DifferentSrc = false;	

		// Only the left or mono target is read. An unassigned send is the same for both sides.
		cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);			
		
		// Any valid target means choosing muted would change the routing.
		if(CurrentTarget.mType != cAudioTarget.eTargetType.INVALID_TARGET)
		{
			DifferentSrc = true;
		}
		
		TestRecord.mDifferent = DifferentSrc;
		// Marks the unassign choice. TestForDirtyStatus disables Apply when only one of send and
		// return is unassigned.
		TestRecord.mSourceIsUnassign = true;						
		TestRecord.mExists = true;

		if(DifferentSrc == true)
		{
			TestRecord.mCancelEnable = true;
			TestRecord.mApplyEnable = true;
		}
					
		return(TestRecord);
	}	

	// Returns
	
	private cApplyCancelEnableTestRecord TestReturnDirtyStageboxSurface()
	{
		// Tests a stagebox or surface return. It is changed when the current source type differs
		// from the combo, or the chosen socket number differs from the source number.
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();		
		
		// The live return source from the subclass.
		cAudioSource CurrentSrc = GetReturnAudioSource();
		cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType;
		
		boolean DifferentSrc = false;			
		boolean SlotExists = mReturnLeftSlotCharacterTextField.GetInRange();
		
		// A different type counts as changed even before a socket is chosen.
		if(ComboSrc != CurrentSrc.mType)
		{
			DifferentSrc = true;
		}
		
		TestRecord.mExists = false;
		
		// The return exists only with an in-range slot and a chosen socket.
		if(SlotExists)
		{							
			cSocket Socket = mReturnLeftPortNumberTextField.GetItem();
			
			if(Socket != null)
			{
				TestRecord.mExists = true;
				
				// For example, socket 12 chosen while the current source is number 10 marks the
				// return changed.
				if(Socket.GetSocketNumber() != CurrentSrc.mNumber)
				{
					DifferentSrc = true;
				}
			}				
		}
		
		TestRecord.mDifferent = DifferentSrc;

		if(DifferentSrc == true)
		{
			TestRecord.mCancelEnable = true;
			
			// Apply needs the slot in range and the socket field enabled. Cancel only needs the
			// difference.
			if((SlotExists == true) && ((mReturnLeftPortNumberTextField.isEnabled() == true)))
			{
				TestRecord.mApplyEnable = true;
			}
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;
		}
		
		return(TestRecord);
	}

	private cApplyCancelEnableTestRecord TestReturnDirtyRemote()
	{
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();		

		// Tests a remote return, splitting plain remote channels from expander items.
		cAudioSource CurrentSrc = GetReturnAudioSource();
		cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType;		
		
		boolean DifferentSrc = false;
		
		// A type mismatch marks the return changed. Only the non-expander branch below uses this
		// result.
		if(ComboSrc != CurrentSrc.mType)
		{
			DifferentSrc = true;
		}			
		
		// Remote source, not an expander
		if(!((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).IsExpander())
		{
			// The stereo-aware channel field is one-based. Showing 1 gives 0, compared with the
			// current number.
			int SourceShownLeft = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1;
			
			if(SourceShownLeft != CurrentSrc.mNumber)
			{
				DifferentSrc = true;
			}
			
			TestRecord.mDifferent = DifferentSrc;
										
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);		
			// Checked with the input form of the board test, unlike the send side, which uses the
			// output form.
			TestRecord.mExists = (StageBox != null) ? StageBox.IsRABBoardFittedAndInputConfigurable(ComboSrc) : false;		
												
			if(DifferentSrc == true)
			{
				TestRecord.mCancelEnable = true;
				TestRecord.mApplyEnable = TestRecord.mExists;
			}
			else
			{
				TestRecord.mApplyEnable = false;
				TestRecord.mCancelEnable = false;
			}		
		}
		else
		{
			// Expander sources always exist
			TestRecord.mExists = true;
			
			// The cast relies on expander items in the return combo being
			// cExpanderRackSourceSelectSources.
			cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();
			
			// The number the controls stand for under the expander numbering. Here the record
			// changes only when this number differs from the current source number.
			int Left = 0;
			
			// Each expander takes 32 source numbers: local inputs first, remote inputs from 16
			if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
			{
				if(ExpanderSource.IsLocalInputs())
				{
					// Local sockets of expander 1 map to themselves: socket 3 gives 3.
					Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();	    											
				}
				else
				{
					// Remote inputs of expander 1 start at 16: field 5 gives 5 - 1 + 16 = 20.
					Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 16;
				}
			}
			else
			{
				if(ExpanderSource.IsLocalInputs())
				{
					// Local sockets of expander 2 start at 32: socket 3 gives 35.
					Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber() + 32;	    											
				}
				else
				{
					// Remote inputs of expander 2 start at 48: field 5 gives 52. ResetReturnPanel
					// maps 52 back to 52 - 47 = 5.
					Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 48;
				}
			}
		
			// Sets all four flags together. An unchanged expander return leaves Apply and Cancel
			// false.
			if(Left != CurrentSrc.mNumber)
			{
				TestRecord.mApplyEnable = true;
				TestRecord.mCancelEnable = true;
				TestRecord.mDifferent = true;
				TestRecord.mExists = true;
			}				
		}
													
		return(TestRecord);
	}

	private cApplyCancelEnableTestRecord TestReturnDirtyFX()
	{
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();

		// Reads the send unit field, which the FX listener mirrors into the return field. Rack
		// outputs run 8 per unit, so unit 2 gives outputs 8 and 9.
		int Target = (mSendFXUnitNumberTextField.getValue() - 1) * 8;	    			    			    			
		
		// The unit's first two rack outputs, built for comparison with the live return.
		cAudioSource FXSourceLeft = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, Target);
		cAudioSource FXSourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, Target + 1);
		
		cAudioSource OurSource = GetReturnAudioSource();														
		
		boolean SameSource = false;
		
		// If we are stereo the left has to equal
		if(mStereo == true)
		{
			// Stereo must return from the unit's first output. Mono may use either of the two.
			SameSource = OurSource.equals(FXSourceLeft);
		}
		else
		{
			// If we are mono, then one has to equal
			SameSource = OurSource.equals(FXSourceLeft) || OurSource.equals(FXSourceRight);
		}
		
		// The return is dirty unless it is already one of those outputs.
		TestRecord.mDifferent = SameSource == false;			
		
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);		
		// Exists whenever a stagebox serves the channel, as on the send side.
		TestRecord.mExists = (StageBox != null);
		
		if(TestRecord.mDifferent)		
		{
			TestRecord.mCancelEnable = true;
			TestRecord.mApplyEnable = TestRecord.mExists;
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;		
		}
			
		return(TestRecord);
	}	

    /**
     * This method tests to see what states the return buttons should be in when
     * the return is unassigned.
     * <p>
     *
     * @return The apply and cancel status in the form of a cApplyCancelEnableTestRecord class.
     * @see #TestForReturnDirtyStatus
     * @see #GetReturnAudioSource
     * @see com.galderex.dl5000systemmanager.cInsertAssignmentWin.cApplyCancelEnableTestRecord
     */
    private cApplyCancelEnableTestRecord TestReturnDirtyUnassigned() {
        // Unassigning the return means routing the muted-channel source.
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        boolean DifferentSrc = false;

        cAudioSource CurrentSrc = GetReturnAudioSource();
        // Any other current source means choosing unassign would change the routing.
        if (CurrentSrc.mType
                != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
            DifferentSrc = true;
        }

        TestRecord.mDifferent = DifferentSrc;
        TestRecord.mSourceIsUnassign = true;
        TestRecord.mExists = true;

        if (DifferentSrc) {
            TestRecord.mCancelEnable = true;
            TestRecord.mApplyEnable = true;
        }
        return TestRecord;
    }

    /**
     * This method tests to see what the states of the apply and cancel buttons
     * should be for the send side.
     * <p>
     *
     * @return The apply and cancel status in the form of a cApplyCancelEnableTestRecord class.
     * @see #TestSendDirtyFX
     * @see #TestSendDirtyStageboxSurface
     * @see #TestSendDirtyRemote
     * @see #TestSendDirtyUnassigned
     */
    private cApplyCancelEnableTestRecord TestForSendDirtyStatus() {
        // Dispatches on the send combo's source type to the matching send test.
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem();
        // An invalid source skips every test and gets the default all-false record.
        if (!cSourceSelectSources.IsSourceInvalid(ComboSelectSource)) {
            switch (ComboSelectSource.mSourceType) {
                case SOURCE_RACK_OUTPUTS:
                    return TestSendDirtyFX();
                case SOURCE_STAGEBOX_INPUTS:
                case SOURCE_SURFACE_INPUTS:
                    return TestSendDirtyStageboxSurface();
                case SOURCE_REMOTE_A_INPUTS:
                case SOURCE_REMOTE_B_INPUTS:
                    return TestSendDirtyRemote();
                case SOURCE_MUTED_CHANNEL:
                    return TestSendDirtyUnassigned();
                default:
                    break;
            }
        }
        // Reached for invalid sources and types not listed above, so both buttons' votes from this
        // side are false.
        return new cApplyCancelEnableTestRecord();
    }

    /**
     * This method tests to see what states the return buttons should be in.
     * <p>
     *
     * @return The apply and cancel status in the form of a cApplyCancelEnableTestRecord class.
     * @see #TestReturnDirtyFX
     * @see #TestReturnDirtyStageboxSurface
     * @see #TestReturnDirtyRemote
     * @see #TestReturnDirtyUnassigned
     */
    private cApplyCancelEnableTestRecord TestForReturnDirtyStatus() {
        // The same dispatch on the return combo's type.
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mReturnDeviceComboBox
                .getSelectedItem();
        if (!cSourceSelectSources.IsSourceInvalid(ComboSelectSource)) {
            switch (ComboSelectSource.mSourceType) {
                case SOURCE_RACK_OUTPUTS:
                    return TestReturnDirtyFX();
                case SOURCE_STAGEBOX_INPUTS:
                case SOURCE_SURFACE_INPUTS:
                    return TestReturnDirtyStageboxSurface();
                case SOURCE_REMOTE_A_INPUTS:
                case SOURCE_REMOTE_B_INPUTS:
                    return TestReturnDirtyRemote();
                case SOURCE_MUTED_CHANNEL:
                    return TestReturnDirtyUnassigned();
                default:
                    break;
            }
        }
        // An all-false record for invalid or unlisted return types.
        return new cApplyCancelEnableTestRecord();
    }

    /**
     * This method shows or hides the return panels depending on the card type
     * of the current return source.
     */
    private void UpdateOnCardType() {
        // Both extra return panels are hidden unless a physical-input return has IO card details.
        boolean IsDigital;
        int CardTypeAsInt = 0;
        IsDigital = false;
        cAudioSource AudioSrc = GetReturnAudioSource();
        // Only physical inputs have card details here. Remote and FX returns leave the type at 0.
        if (AudioSrc.mType.IsPhysicalInput()) {
            cAudioSourceDetails Details = GetReturnAudioSourceDetails(mChannelNumber);
            if (Details instanceof cInputAudioSourceIOCardDetails) {
                cInputAudioSourceIOCardDetails CardDetails = (cInputAudioSourceIOCardDetails) Details;
                CardTypeAsInt = CardDetails.GetCardTypeId();
                // Card type id 0x03 shows the digital source combo.
                IsDigital = (CardTypeAsInt == 0x03);
            }
        }
        // Run at the start of ResetScreen so the extra panels match the return loaded afterwards.
        mReturnDigitalSourcePanel.setVisible(IsDigital);
        // Card type id 0x26 shows the A/B switch. Any other id, or 0, hides it.
        mReturnDualMicABPanel.setVisible(CardTypeAsInt == 0x26);
    }

    /**
     * This method unlinks the channel.
     * <p>
     *
     * @see #CreateChannelAssignments
     * @see #CreateDynamicInsertAssignments
     */
    public void UnlinkChannel() {
        // Remove the links for this channel.
        CreateChannelAssignments(255);
        // Removes the dynamic links with the same 255 value that CreateChannelAssignments puts
        // into its commands.
        CreateDynamicInsertAssignments(255);
    }

    /**
     * This method is called for when a new channel has been selected.
     * <p>
     *
     * @param NewChannelNumber The new channel number that has been selected.
     * @param Stereo           Set to true if the new channel is stereo.
     * @see #PopulateSourceCombos
     * @see #NewChannelAudioSourceDetails
     * @see #CreateChannelAssignments
     * @see #CreateDynamicInsertAssignments
     * @see #LayoutPanelFromCurrentSettings
     * @see #ResetScreen
     */
    public void ChannelSelected(int NewChannelNumber, boolean Stereo) {
        // The channel and stereo state are set before the steps below, which read them.
        mStereo = Stereo;
        mChannelNumber = NewChannelNumber;
        // The send index is taken from the subclass and used for every later GetSendAudioTarget
        // call.
        mOutputInTypeNumber = GetOutputInTypeNumber();

        // The left channel label names the side only when the channel is stereo.
        if (mStereo) {
            mSendLeftRemoteChannelNumberLabel.SetText("Left Channel");
        } else {
            mSendLeftRemoteChannelNumberLabel.SetText("Channel");
        }
        // Input channels use the stagebox serving that input. Other channels use the main
        // stagebox, which may also be absent.
        cStageBoxDiscoveryObject StageBox = null;
        if (IsInput()) {
            StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
        } else {
            StageBox = mLiveManager.GetStageBoxDiscoveryObject();
        }
        // The FX unit fields are enabled only when a stagebox exists, and only changed at all for
        // users with FX_PATCHBAY.
        if (GetUserPermission(cUserProfile.eUserPermission.FX_PATCHBAY)) {
            // only enabled when a stagebox exists
            mSendFXUnitNumberTextField.SetEnabled(StageBox != null);
            mReturnFXUnitNumberTextField.SetEnabled(StageBox != null);
        }
        // The slot fields are loaded from the stagebox's virtual output cards for sends and input
        // cards for the return.
        if (StageBox != null) {
            cCardManager StageBoxCardManager = StageBox.GetCardManager();
            mSendLeftSlotCharacterTextField.SetModel(
                    StageBoxCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
            mSendRightSlotCharacterTextField.SetModel(
                    StageBoxCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
            mReturnLeftSlotCharacterTextField.SetModel(
                    StageBoxCardManager.GetVirtualInputCards(), mAHNet, mTraceManager);
        } else {
            // With no stagebox the slot fields get empty card lists, so no slot is in range and
            // the physical send and return tests cannot apply.
            mSendLeftSlotCharacterTextField.SetModel(new ArrayList<cVirtualCard>(0),
                    mAHNet, mTraceManager);
            mSendRightSlotCharacterTextField.SetModel(
                    new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
            mReturnLeftSlotCharacterTextField.SetModel(
                    new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
        }

        // The combos are repopulated and the details reloaded before links are made and the layout
        // is rebuilt.
        PopulateSourceCombos();
        NewChannelAudioSourceDetails();
        CreateChannelAssignments(0);
        CreateDynamicInsertAssignments(0);
        LayoutPanelFromCurrentSettings();
        // The reset is posted to the event thread, so it runs after events already queued by the
        // model changes above.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ResetScreen();
            }
        });
    }

    /**
     * This method handles when full screen mode has been changed.
     * <p>
     *
     * @param FullScreen The new full screen status.
     */
    public void FullScreenModeChanged(boolean FullScreen) {
        // The mode is stored first, because LayoutPanelFromCurrentSettings reads it through
        // GetFullScreen.
        SetFullScreen(FullScreen);
        ResetScreen();
        LayoutPanelFromCurrentSettings();
    }

    /**
     * This method is called when a popup message has been closed and it can be
     * used to act on the result.
     * <p>
     *
     * @param Message    The message panel that have been closed.
     * @param ReturnFlag The option chosen by the user.
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        // Only the Unassign confirm popup is handled here. Other popups go to the base class.
        if (Message == mUnassignMessagePanel) {
            // A return flag of 1 leaves the insert as it is. Every other flag goes on to Unassign.
            if (ReturnFlag == 1) {
                return;
            }
            // Unassign runs only after this confirmation.
            Unassign();
        } else {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    /**
     * This method is used to hide or show components on the screen depending on
     * if an insert has been assigned or not.
     * <p>
     *
     * @param Assigned Set to true if an insert has been assigned.
     */
    private void ShowHideOnAssigned(boolean Assigned) {
        // Assigned shows the In switch, the bypass labels and both level switches. Unassigned
        // hides them and shows the thumbnail spacer in place of the bypass label.
        if (Assigned) {
            mInsertBypassedThumnailSpacerLabel.setVisible(false);
            mInsertBypassedThumnailLabel.setVisible(true);
            mInsertInPanel.setVisible(true);
            mInsertBypassedLabel.setVisible(true);
            mOperatingLevelHighPanel.setVisible(true);
            mOperatingLevelLowPanel.setVisible(true);
        } else {
            mInsertBypassedThumnailLabel.setVisible(false);
            mInsertBypassedThumnailSpacerLabel.setVisible(true);
            mInsertInPanel.setVisible(false);
            mInsertBypassedLabel.setVisible(false);
            mOperatingLevelHighPanel.setVisible(false);
            mOperatingLevelLowPanel.setVisible(false);
        }
        // Revalidates here too, since the method is also called outside a full relayout.
        revalidate();
        repaint();
    }

    /**
     * This method returns the audio source shown in the send left panel, this
     * includes the remote selected ones
     * <p>
     *
     * @return The audio source from the left send panel.
     */
    private cAudioSource GetSendPanelSourceLeft() {
        // Returns what currently feeds the output the left send controls point at, read through
        // the channel mapper. It returns the muted source when nothing is chosen.
        cSourceSelectSources ComboSource = (cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem();
        cAudioSource.eSourceType ComboSrcType = ((cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem()).mSourceType;
        // Stagebox and surface need a valid chosen socket. Otherwise the muted source is returned.
        if (ComboSrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) {
            cSocket Socket = mSendLeftPortNumberTextField.GetItem();
            // Null or invalid sockets give the muted source rather than a lookup.
            if ((Socket == null) || !Socket.IsValid()) {
                return cAudioSource.MUTED_AUDIO_SOURCE;
            }
            return GetChannelMapperDiscovery().GetStageBoxOutputSource(
                    Socket.GetSocketNumber());
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) {
            cSocket Socket = mSendLeftPortNumberTextField.GetItem();
            if ((Socket == null) || !Socket.IsValid()) {
                return cAudioSource.MUTED_AUDIO_SOURCE;
            }
            return GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) {
            // The remote A channel field is one-based, so field 1 looks up output 0.
            int ESNum = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
            return GetChannelMapperDiscovery().GetRemoteAOutputSource(ESNum);
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) {
            // Remote B splits into expander items, mapped through the expander start channel, and
            // plain remote channels.
            if (ComboSource.IsExpander()) {
                cSocket Socket = mSendLeftPortNumberTextField.GetItem();
                if ((Socket == null) || !Socket.IsValid()) {
                    return cAudioSource.MUTED_AUDIO_SOURCE;
                }
                // The port number from the socket, not its socket number, is added to the start
                // channel.
                int SocketNumber = Socket.GetPortNumber();
                int RemoteChannelBase;
                if (((cExpanderRackSourceSelectSources) ComboSource)
                        .GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
                    RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
                } else {
                    RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
                }
                return GetChannelMapperDiscovery()
                        .GetRemoteBOutputSource(RemoteChannelBase + SocketNumber);
            } else {
                int ESNum = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
                return GetChannelMapperDiscovery().GetRemoteBOutputSource(ESNum);
            }
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            // For FX, the unit's first FX input: unit 3 gives FX source 8.
            int FXNum = (mSendFXUnitNumberTextField.getValue() - 1) * 4;
            return GetChannelMapperDiscovery().GetFXSource(FXNum);
        }
        // Muted channel, invalid and any other type return the muted source.
        return cAudioSource.MUTED_AUDIO_SOURCE;
    }

    /**
     * This method returns the audio source shown in the send right panel, this
     * includes the remote selected ones
     * <p>
     *
     * @return The audio source from the right send panel.
     */
    private cAudioSource GetSendPanelSourceRight() {
        // Same lookup as the left version, using the right socket and channel fields. FX still
        // reports the unit's first input.
        cSourceSelectSources ComboSource = (cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem();
        cAudioSource.eSourceType ComboSrcType = ((cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem()).mSourceType;
        if (ComboSrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) {
            cSocket Socket = mSendRightPortNumberTextField.GetItem();
            if ((Socket == null) || !Socket.IsValid()) {
                return cAudioSource.MUTED_AUDIO_SOURCE;
            }
            return GetChannelMapperDiscovery().GetStageBoxOutputSource(
                    Socket.GetSocketNumber());
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) {
            cSocket Socket = mSendRightPortNumberTextField.GetItem();
            if ((Socket == null) || !Socket.IsValid()) {
                return cAudioSource.MUTED_AUDIO_SOURCE;
            }
            return GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) {
            int ESNum = mSendRightRemoteChannelNumberTextField.getValue() - 1;
            return GetChannelMapperDiscovery().GetRemoteAOutputSource(ESNum);
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) {
            if (ComboSource.IsExpander()) {
                cSocket Socket = mSendRightPortNumberTextField.GetItem();
                if ((Socket == null) || !Socket.IsValid()) {
                    return cAudioSource.MUTED_AUDIO_SOURCE;
                }
                int SocketNumber = Socket.GetPortNumber();
                int RemoteChannelBase;
                if (((cExpanderRackSourceSelectSources) ComboSource)
                        .GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
                    RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
                } else {
                    RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
                }
                return GetChannelMapperDiscovery()
                        .GetRemoteBOutputSource(RemoteChannelBase + SocketNumber);
            } else {
                int ESNum = mSendRightRemoteChannelNumberTextField.getValue() - 1;
                return GetChannelMapperDiscovery().GetRemoteBOutputSource(ESNum);
            }
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            // The right FX lookup uses the same first input, FX source (n - 1) * 4, as the left.
            int FXNum = (mSendFXUnitNumberTextField.getValue() - 1) * 4;
            return GetChannelMapperDiscovery().GetFXSource(FXNum);
        }
        return cAudioSource.MUTED_AUDIO_SOURCE;
    }

    /**
     * This method is used to set the state of the send section of the screen.
     *
     * @see cSourceSelectSources
     */
    private void SetSendComponentsState() {
        // Skipped while ResetScreen loads the fields. ResetScreen calls it once the load is done.
        if (mSkipTestForDirtyStatus) {
            return;
        }
        cSourceSelectSources SendComboSelectSource = (cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem();

        // Hidden by default and shown again only for an invalid source.
        mSendOptionNotFittedLabel.setVisible(false);
        // An invalid source hides both inner panels and shows its warning text.
        if (cSourceSelectSources.IsSourceInvalid(SendComboSelectSource)) {
            mSendLeftInnerPanel.setVisible(false);
            mSendRightInnerPanel.setVisible(false);
            mSendOptionNotFittedLabel.SetText(cSourceSelectSources
                    .GetInvalidSourceWarning(SendComboSelectSource));
            mSendOptionNotFittedLabel.setVisible(true);
        } else if (SendComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
            mSendLeftInnerPanel.setVisible(false);
            mSendRightInnerPanel.setVisible(false);
        } else if (SendComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            mSendLeftInnerPanel.setVisible(true);
            mSendLeftSlotCharacterPanel.setVisible(false);
            mSendLeftPortNumberPanel.setVisible(false);
            mSendRightInnerPanel.setVisible(false);
            mSendRightRemoteChannelNumberPanel.setVisible(false);
            mSendLeftRemoteChannelNumberPanel.setVisible(false);
            mSendFXUnitNumberPanel.setVisible(true);
            // For FX, fitted means the channel has a stagebox.
            mSendLeftCurrentUseString.setVisible(mSendFittedLeft);
            mSendLeftSecondCurrentUseString.setVisible(mSendFittedLeft);
        } else {
            // Every remaining type is stagebox, surface or remote. These show the left panel and,
            // for stereo, the right panel.
            mSendLeftCurrentUseString.setVisible(true);
            mSendLeftSecondCurrentUseString.setVisible(true);
            mSendLeftInnerPanel.setVisible(true);
            mSendFXUnitNumberPanel.setVisible(false);

            // The left title reads "Left" only when the right panel is also shown.
            if (mStereo) {
                mSendRightInnerPanel.setVisible(true);
                mSendLeftTitleLabel.SetText("Left");
            } else {
                mSendRightInnerPanel.setVisible(false);
                mSendLeftTitleLabel.SetText(" ");
            }
            // Remote items show the channel fields, except expander local items, which use slot
            // and socket. Expander items that are not local leave the field panels as they were.
            if (SendComboSelectSource.mSourceType.IsRemote()) {
                if (SendComboSelectSource.IsExpander()) {
                    cExpanderRackSourceSelectSources Source = (cExpanderRackSourceSelectSources) SendComboSelectSource;
                    // Expander local inputs are chosen by slot and socket, like a stagebox.
                    if (Source.IsLocalInputs()) {
                        mSendLeftRemoteChannelNumberPanel.setVisible(false);
                        mSendLeftSlotCharacterPanel.setVisible(true);
                        mSendLeftPortNumberPanel.setVisible(true);
                        mSendRightRemoteChannelNumberPanel.setVisible(false);
                        mSendRightSlotCharacterPanel.setVisible(true);
                        mSendRightPortNumberPanel.setVisible(true);
                    }
                } else {
                    // A plain remote uses only the channel number fields.
                    mSendLeftSlotCharacterPanel.setVisible(false);
                    mSendLeftPortNumberPanel.setVisible(false);
                    mSendLeftRemoteChannelNumberPanel.setVisible(true);
                    mSendRightSlotCharacterPanel.setVisible(false);
                    mSendRightPortNumberPanel.setVisible(false);
                    mSendRightRemoteChannelNumberPanel.setVisible(true);
                }
            } else {
                // Stagebox and surface show slot and socket on both sides.
                mSendLeftRemoteChannelNumberPanel.setVisible(false);
                mSendLeftSlotCharacterPanel.setVisible(true);
                mSendLeftPortNumberPanel.setVisible(true);
                mSendRightRemoteChannelNumberPanel.setVisible(false);
                mSendRightSlotCharacterPanel.setVisible(true);
                mSendRightPortNumberPanel.setVisible(true);
            }
        }
    }

    // private methods
    private void SetReturnComponentsState()
    {
        // Skipped while ResetScreen loads the fields. ResetScreen calls it once the load is done.
        if( mSkipTestForDirtyStatus )
            return;

        cSourceSelectSources        ReturnComboSelectSource;

        ReturnComboSelectSource = ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem();

        // Hidden unless the source is invalid.
        mReturnOptionNotFittedLabel.setVisible( false );
        // An invalid source hides the return fields and the FX unit panel and shows its warning,
        // then returns.
        if( cSourceSelectSources.IsSourceInvalid( ReturnComboSelectSource ) )
        {
            mReturnLeftInnerPanel.setVisible( false );
            mReturnFXUnitNumberPanel.setVisible( false );
            mReturnOptionNotFittedLabel.SetText( cSourceSelectSources.GetInvalidSourceWarning( ReturnComboSelectSource ) );
            mReturnOptionNotFittedLabel.setVisible( true );

            // Returning here leaves the other return panels as they were.
            return;
        }
        else if( ReturnComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
        {
            mReturnLeftInnerPanel.setVisible( false );
            mReturnFXUnitNumberPanel.setVisible( false );
        }
        else if( ReturnComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
        {
            // FX shows only the FX unit field inside the left panel.
            mReturnLeftInnerPanel.setVisible( true );
            mReturnLeftSlotCharacterPanel.setVisible( false );
            mReturnLeftPortNumberPanel.setVisible( false );
            mReturnLeftRemoteChannelNumberPanel.setVisible( false );
            mReturnFXUnitNumberPanel.setVisible( true );

            // For an FX return, fitted means the channel has a stagebox.
            if( mReturnCardFitted )
                mReturnLeftCurrentUseString.setVisible( true );
            else
                mReturnLeftCurrentUseString.setVisible( false );
        }
        else
        {
            mReturnLeftCurrentUseString.setVisible( true );
            mReturnLeftInnerPanel.setVisible( true );
            mReturnFXUnitNumberPanel.setVisible( false );

            if( ReturnComboSelectSource.mSourceType.IsRemote() )
            {
                // Plain remote inputs use the channel field. Its stereo mode follows mStereo so a
                // stereo channel shows a linked pair.
                if( !ReturnComboSelectSource.IsExpander() )
                {
                    mReturnLeftSlotCharacterPanel.setVisible( false );
                    mReturnLeftPortNumberPanel.setVisible( false );
                    mReturnLeftRemoteChannelNumberPanel.setVisible( true );

                    // if mono and single link then set stereo flag = false for all direct remote stuff
                    mReturnLeftRemoteChannelNumberTextField.SetStereo( mStereo ? cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_LINKED
                                                                                 : cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_NONE );
                }
                else
                {
                    cExpanderRackSourceSelectSources                ExpanderSource = ( cExpanderRackSourceSelectSources )ReturnComboSelectSource;

                    // Expander local inputs use slot and socket. Expander remote inputs use the
                    // channel field.
                    if( ExpanderSource.IsLocalInputs() )
                    {
                        mReturnLeftRemoteChannelNumberPanel.setVisible( false );
                        mReturnLeftSlotCharacterPanel.setVisible( true );
                        mReturnLeftPortNumberPanel.setVisible( true );
                    }
                    else
                    {
                        mReturnLeftSlotCharacterPanel.setVisible( false );
                        mReturnLeftPortNumberPanel.setVisible( false );
                        mReturnLeftRemoteChannelNumberPanel.setVisible( true );

                        // SET stereo aware text field stuff.
                        // if mono and single link then set stereo flag = false for all direct remote stuff
                        mReturnLeftRemoteChannelNumberTextField.SetStereo( mStereo ? cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_LINKED
                                : cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_NONE );
                    }
                }
            }
            else
            {
                mReturnLeftRemoteChannelNumberPanel.setVisible( false );
                mReturnLeftSlotCharacterPanel.setVisible( true );
                mReturnLeftPortNumberPanel.setVisible( true );
            }
        }
    }

    /**
     * Sets the bounds of the return channel field from the remote audio card, or disables it.
     * Channels from the card are 0-based and the field is 1-based.
     */
    private void SetReturnRemoteTextfieldRanges()
    {
        int                         StartChannel;
        int                         EndChannel;
        // From the subclass. It may be null, which disables the field.
        cCardManager                CardManager = GetCardManager();

        // The field is disabled and left with its previous range.
        if( CardManager == null )
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled( false );
            return;
        }

        // The cast assumes the return combo always holds a cSourceSelectSources; a null or other
        // item would throw here. CardManager is not null at this point, since the early return
        // above handles a missing one.
        if( ( ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
        {
            // Remote A uses the OCA card's sourceable channel range.
            StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCA );
            EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCA );
        }
        else
        {
            cSourceSelectSources                Source = ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem();

            // Expander items map to a fixed 0 to 15 range, shown as 1 to 16.
            if( Source.IsExpander() )
            {
                StartChannel = 0;
                EndChannel = 15;
            }
            else
            {
                // With both expanders present the range collapses to one value, which disables the
                // field below.
                if( mLiveManager.HasExpander1() && mLiveManager.HasExpander2() )
                {
                    StartChannel = 0;
                    EndChannel = 0;
                }
                else if( mLiveManager.HasExpander1() )
                {
                    // With expander 1's board fitted, the range is kept at 32 or above.
                    if( mLiveManager.GetExpander1().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) )
                    {
                        // For example, a first sourceable channel of 0 is raised to 32, shown as
                        // 33.
                        StartChannel = ( ( CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB ) <= 31 ) ? 32
                                : CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB ) );
                        EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    }
                    else
                    {
                        // Without expander 1's board the floor is 16: a first channel of 10
                        // becomes 16, shown as 17.
                        StartChannel = ( ( CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB ) <= 16 ) ? 16
                                : CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB ) );
                        EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    }
                }
                else if( mLiveManager.HasExpander2() )
                {
                    // With expander 2's board fitted, the top of the range is kept at 31 or below.
                    if( mLiveManager.GetExpander2().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) )
                    {
                        StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                        // For example, a last sourceable channel of 63 is lowered to 31, shown as
                        // 32.
                        EndChannel = ( CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB ) > 31 ) ? 31
                                : CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    }
                    else
                    {
                        StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                        EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    }
                }
                else
                {
                    // With no expander the OCB card's full sourceable range is used.
                    StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                }
            }
        }

        // A one-value range or a missing FX_PATCHBAY permission disables the field.
        if( ( StartChannel == EndChannel ) || !GetUserPermission( cUserProfile.eUserPermission.FX_PATCHBAY ) )
            mReturnLeftRemoteChannelNumberTextField.SetEnabled( false );
        else
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled( true );
            // Converted to 1-based. For example, a range of 32 to 63 gives a field from 33 to 64,
            // starting at 33.
            mReturnLeftRemoteChannelNumberTextField.SetMaxMinValue( EndChannel + 1, StartChannel + 1, StartChannel + 1 );
        }
    }

    /**
     * Sets both send channel fields from the remote audio card's assignable range. Unlike the
     * return, the send uses the assignable, not sourceable, channels.
     */
    private void SetSendRemoteTextfieldRanges()
    {
        int                         StartChannel;
        int                         EndChannel;
        cCardManager                CardManager = GetCardManager();

        // The guard returns when the card manager is missing, before any call below reads it.
        if( CardManager == null )
        {
            mSendLeftRemoteChannelNumberTextField.SetEnabled( false );
            mSendRightRemoteChannelNumberTextField.SetEnabled( false );
            return;
        }

        // Remote A reads the OCA card. Every other type reaching here reads OCB.
        if( ( ( cSourceSelectSources )mSendDeviceComboBox.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
        {
            StartChannel =  CardManager.GetRemoteAudioCard().GetFirstAssignableChannel( cOptionCardIdentity.eOCType.OCA );
            EndChannel = CardManager.GetRemoteAudioCard().GetLastAssignableChannel( cOptionCardIdentity.eOCType.OCA );
        }
        else
        {
            StartChannel =  CardManager.GetRemoteAudioCard().GetFirstAssignableChannel( cOptionCardIdentity.eOCType.OCB );
            EndChannel = CardManager.GetRemoteAudioCard().GetLastAssignableChannel( cOptionCardIdentity.eOCType.OCB );
        }

        // Without FX_PATCHBAY the fields keep their enabled state and range.
        if( GetUserPermission( cUserProfile.eUserPermission.FX_PATCHBAY ) )
        {
            if( StartChannel != EndChannel )
            {

                mSendLeftRemoteChannelNumberTextField.SetEnabled( true );
                mSendRightRemoteChannelNumberTextField.SetEnabled( true );
                // Both sides get the same range and restart at its first channel. For example, 0
                // to 31 becomes 1 to 32 with value 1.
                mSendLeftRemoteChannelNumberTextField.setMaxMinAndValue( EndChannel + 1, StartChannel + 1, StartChannel + 1 );
                mSendRightRemoteChannelNumberTextField.setMaxMinAndValue( EndChannel + 1, StartChannel + 1, StartChannel + 1 );
            }
            else
            {
                mSendLeftRemoteChannelNumberTextField.SetEnabled( false );
                mSendRightRemoteChannelNumberTextField.SetEnabled( false );
            }
        }
    }

    /**
     * Each warning follows a fixed priority: a card not fitted first, then an inserted source
     * still in the bus configuration, else blank.
     */
    private void UpdateWarningLabels()
    {
        // For example, a fitted left send whose output carries an available insert source reads
        // "Can't Overwrite Send".
        if( !mSendFittedLeft )
            mSendLeftCardNotFittedLabel.SetText( "Card not fitted  " );
        else if( mSendLeftIsInserted && mSendLeftUseIsInBusConfig )
            mSendLeftCardNotFittedLabel.SetText( "Can't Overwrite Send  " );
        else
            mSendLeftCardNotFittedLabel.SetText( " " );

        // The right label follows the same order with the right flags.
        if( !mSendFittedRight )
            mSendRightCardNotFittedLabel.SetText( "Card not fitted  " );
        else if( mSendRightIsInserted && mSendRightUseIsInBusConfig )
            mSendRightCardNotFittedLabel.SetText( "Can't Overwrite Send  " );
        else
            mSendRightCardNotFittedLabel.SetText( " " );

        // In stereo, a left and right pointing at the same place overwrites the right warning.
        if( mStereo && IsLeftSameAsRight() )
            mSendRightCardNotFittedLabel.SetText( "Same as Left  " );

        // The return warning depends only on mReturnCardFitted.
        if( mReturnCardFitted )
            mReturnLeftCardNotFittedLabel.SetText( " " );
        else
            mReturnLeftCardNotFittedLabel.SetText( "Card not fitted  " );
    }

    /**
     * Used only for the right send warning. It compares the visible fields, not the live routing.
     */
    private boolean IsLeftSameAsRight()
    {
        cSourceSelectSources        Source = ( cSourceSelectSources )mSendDeviceComboBox.getSelectedItem();
        cAudioSource.eSourceType    SrcType = Source.mSourceType;

        // Physical and expander items compare slot and socket. All four fields must be enabled and
        // both pairs must match.
        if( SrcType.IsPhysicalInput() || Source.IsExpander() )
        {
            // Disabled fields count as not the same, so a side that cannot be edited never raises
            // the warning.
            return( ( mSendLeftSlotCharacterTextField.isEnabled() && mSendLeftPortNumberTextField.isEnabled() ) &&
                    ( mSendRightSlotCharacterTextField.isEnabled() && mSendRightPortNumberTextField.isEnabled() ) &&
                    ( mSendLeftSlotCharacterTextField.GetValue() == mSendRightSlotCharacterTextField.GetValue() &&
                      mSendLeftPortNumberTextField.GetValue() == mSendRightPortNumberTextField.GetValue() ) );
        }
        else if( SrcType.IsRemote() )
        {
            // Plain remote items compare the two channel fields, which must both be enabled.
            return( mSendLeftRemoteChannelNumberTextField.isEnabled() && mSendRightRemoteChannelNumberTextField.isEnabled() &&
                    ( mSendLeftRemoteChannelNumberTextField.getValue() == mSendRightRemoteChannelNumberTextField.getValue() ) );
        }

        // FX and muted sends never count as the same.
        return( false );
    }

    /**
     * Reloads the send slot lists for the chosen source: the stagebox, surface or expander card
     * lists, or for every other type, the remote channel ranges.
     */
    private void UpdateSendSlotCharacterRange()
    {
        cSourceSelectSources            Source = ( cSourceSelectSources )mSendDeviceComboBox.getSelectedItem();
        cAudioSource.eSourceType        SrcType = Source.mSourceType;

        // Stagebox slots come from the subclass's card manager. A missing manager gives empty
        // lists.
        if( SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS )
        {
            cCardManager    CardManager = GetCardManager();

            // Empty lists leave no slot in range, so the stagebox send cannot apply.
            if( CardManager == null )
            {
                mSendLeftSlotCharacterTextField.SetModel( new ArrayList< cVirtualCard >( 0 ), mAHNet, mTraceManager );
                mSendRightSlotCharacterTextField.SetModel( new ArrayList< cVirtualCard >( 0 ), mAHNet, mTraceManager );
            }
            else
            {
                mSendLeftSlotCharacterTextField.SetModel( GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
                mSendRightSlotCharacterTextField.SetModel( GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
            }
        }
        else if( SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
        {
            // Surface slots come from the surface card manager kept in the constructor.
            mSendLeftSlotCharacterTextField.SetModel( mSurfaceCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager );
            mSendRightSlotCharacterTextField.SetModel( mSurfaceCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager );
        }
        else if( Source.IsExpander() && ( ( cExpanderRackSourceSelectSources )Source ).IsLocalInputs() )
        {
            // Expander local items take the output cards of the matching expander's card manager.
            if( ( ( cExpanderRackSourceSelectSources )Source ).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
            {
                mSendLeftSlotCharacterTextField.SetModel( mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
                mSendRightSlotCharacterTextField.SetModel( mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
            }
            else
            {
                mSendLeftSlotCharacterTextField.SetModel( mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
                mSendRightSlotCharacterTextField.SetModel( mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
            }
        }
        else
            SetSendRemoteTextfieldRanges();
    }

    /**
     * Reloads the return slot list for the chosen source. Plain remote, FX and muted returns leave
     * it as it was.
     */
    private void UpdateReturnSlotCharacterRange()
    {
        cAudioSource.eSourceType        SrcType = ( ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem() ).mSourceType;

        // Stagebox inputs use the subclass's card manager, or an empty list without one.
        if( SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS )
        {
            cCardManager    CardManager = GetCardManager();

            if( CardManager == null )
                mReturnLeftSlotCharacterTextField.SetModel( new ArrayList< cVirtualCard >( 0 ), mAHNet, mTraceManager );
            else
                mReturnLeftSlotCharacterTextField.SetModel( GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
        }
        else if( SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
            mReturnLeftSlotCharacterTextField.SetModel( mSurfaceCardManager.GetVirtualInputCards(), mAHNet, mTraceManager );
        else if( ( SrcType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) && ( ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem() ).IsExpander() )
        {
            // An expander item loads that expander's input cards only while the expander exists.
            // Otherwise the list is left as it was.
            if( ( ( cExpanderRackSourceSelectSources )mReturnDeviceComboBox.getSelectedItem() ).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
            {
                if(  mLiveManager.HasExpander1() )
                    mReturnLeftSlotCharacterTextField.SetModel( mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
            }
            else
            {
                if(  mLiveManager.HasExpander2() )
                    mReturnLeftSlotCharacterTextField.SetModel( mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
            }
        }
    }

    /**
     * Sets the send fitted flags from the combo type. Left and right always get the same value.
     */
    private void UpdateSendCardFitted()
    {
        cAudioSource.eSourceType            SrcType = ( ( cSourceSelectSources )mSendDeviceComboBox.getSelectedItem() ).mSourceType;

        // Stagebox and surface sends count as fitted.
        if( ( SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS ) ||
            ( SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS ) )
        {
            mSendFittedLeft = true;
            mSendFittedRight = true;
        }
        else if( SrcType.IsRemote() )
        {
            // Remote sends need the channel's stagebox with the board fitted and input
            // configurable for the chosen type.
            cStageBoxDiscoveryObject    StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );

            mSendFittedLeft = ( ( StageBox != null ) && StageBox.IsRABBoardFittedAndInputConfigurable(SrcType) );
            mSendFittedRight = mSendFittedLeft;
        }
        else if( SrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
        {
            // FX sends need only a stagebox for the channel.
            cStageBoxDiscoveryObject    StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );

            mSendFittedLeft = ( StageBox != null );
            mSendFittedRight = mSendFittedLeft;
        }
        else
        {
            // Muted and invalid sources count as not fitted, so both warnings read "Card not
            // fitted".
            mSendFittedLeft = false;
            mSendFittedRight = false;
        }
    }

    /**
     * Sets the return fitted flag from the combo type, with the same rules as the send.
     */
    private void UpdateReturnCardFitted()
    {
        cAudioSource.eSourceType SrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
        // Stagebox and surface returns count as fitted.
        if (SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS || SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
        {
            mReturnCardFitted = true;
        }
        else if (SrcType.IsRemote())
        {
            // Remote returns need the channel's stagebox with the board fitted and input
            // configurable for the chosen type.
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
            mReturnCardFitted = ((StageBox != null) && (StageBox.IsRABBoardFittedAndInputConfigurable(SrcType)));
        }
        else if (SrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            // FX units are always fitted, but there has to actually be a stagebox, so get 
            // stagebox from input channel selected.
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
            mReturnCardFitted = (StageBox != null);
        }
        else
        {
            mReturnCardFitted = false;
        }
    }

    /**
     * Fills the send current-use lines with a description of whatever now feeds each chosen
     * output. A line stays blank when that source is muted, the side is not fitted or no
     * description builder exists.
     */
    private void UpdateSendDescriptionStrings()
    {
        cAudioSourceDescriptionBuilder DescriptionBuilder = GetAudioSourceDescriptionBuilder();
        cSourceSelectSources Source = (cSourceSelectSources) mSendDeviceComboBox.getSelectedItem();
        cAudioSource.eSourceType SelectedSendSourceType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;

        // All lines are cleared first so text from an earlier selection does not stay.
        mSendLeftCurrentUseString.SetText(" ");
        mSendRightCurrentUseString.SetText(" ");
        mSendLeftSecondCurrentUseString.SetText(" ");

        // Physical sends look up the stagebox or surface output at the chosen socket number.
        if (SelectedSendSourceType.IsPhysicalInput())
        {
            cSocket Socket = mSendLeftPortNumberTextField.GetItem();
            if ((Socket != null) && (Socket.IsValid()))
            {
                cAudioSource LeftSourceCurrent;
                if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
                {
                    // Reads the source now routed to that stagebox output, not the source this
                    // channel would send.
                    LeftSourceCurrent = GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
                }
                else
                {
                    LeftSourceCurrent = GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
                }

                // A muted output has nothing to describe, so the line stays blank.
                if (LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                {
                    if (mSendFittedLeft)
                    {
                        if (DescriptionBuilder != null)
                        {
                            mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent, false, false));
                        }
                    }
                }
            }
            // The right side is described only for stereo, from the right socket field.
            if (mStereo)
            {
                Socket = mSendRightPortNumberTextField.GetItem();
                if ((Socket != null) && (Socket.IsValid()))
                {
                    cAudioSource RightSourceCurrent;
                    if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
                    {
                        RightSourceCurrent = GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
                    }
                    else
                    {
                        RightSourceCurrent = GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
                    }
                    if (RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                    {
                        if (mSendFittedRight)
                        {
                            if (DescriptionBuilder != null)
                            {
                                mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent, false, false));
                            }
                        }
                    }
                }
            }
        }
        else if (SelectedSendSourceType.IsRemote())
        {
            // Plain remote items use the channel fields. Expander items use sockets offset by the
            // expander start channel.
            if (!Source.IsExpander())
            {
                // Remote A/B inputs.
                int LeftNum = (int)mSendLeftRemoteChannelNumberTextField.getValue() - 1;
                // Remote A and remote B outputs are looked up separately, by the 0-based channel
                // taken from the field.
                cAudioSource LeftSourceCurrent;
                if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
                {
                    LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteAOutputSource(LeftNum);
                }
                else
                {
                    LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(LeftNum);
                }

                if (LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                {
                    if (mSendFittedLeft)
                    {
                        if (DescriptionBuilder != null)
                        {
                            mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent, false, false));
                        }
                    }
                }
                // In stereo the right channel field is looked up the same way.
                if (mStereo)
                {
                    int RightNum = (int)mSendRightRemoteChannelNumberTextField.getValue() - 1;
                    cAudioSource RightSourceCurrent;
                    if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
                    {
                        RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteAOutputSource(RightNum);
                    }
                    else
                    {
                        RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(RightNum);
                    }
                    if (RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                    {
                        if (mSendFittedRight)
                        {
                            if (DescriptionBuilder != null)
                            {
                                mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent, false, false));
                            }
                        }
                    }
                }
            }
            else
            {
                // Expander...
                // NOTE: expanders only support B inputs, so don't need to worry about A vs B.
                cSocket Socket = mSendLeftPortNumberTextField.GetItem();
                // Needs a valid socket. Its port number is added to the expander's start channel.
                if ((Socket != null) && (Socket.IsValid()))
                {
                    int SocketNumber = Socket.GetPortNumber();

                    // For example, a start channel of 40 and port 2 describe remote B output 42.
                    int RemoteStart = 0;
                    if (((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                    {
                        RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
                    }
                    else
                    {
                        RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
                    }

                    // Expander sends only go to remote B outputs.
                    cAudioSource LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(SocketNumber + RemoteStart);
                    if (LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                    {
                        if (mSendFittedLeft)
                        {
                            if (DescriptionBuilder != null)
                            {
                                mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent, false, false));
                            }
                        }
                    }
                }
                // The right side uses the right socket with the same start channel.
                if (mStereo)
                {
                    Socket = mSendRightPortNumberTextField.GetItem();
                    if ((Socket != null) && (Socket.IsValid()))
                    {
                        int SocketNumber = Socket.GetPortNumber();

                        int RemoteStart = 0;
                        if (((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                        {
                            RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
                        }
                        else
                        {
                            RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
                        }

                        cAudioSource RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(SocketNumber + RemoteStart);
                        if (RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                        {
                            if (mSendFittedRight)
                            {
                                if (DescriptionBuilder != null)
                                {
                                    mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent, false, false));
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            // OK, can be insert send, surface return or muted channel.
            // If insert send, then we need to check two slots.
            if (DescriptionBuilder != null)
            {
                // Unit n reads FX sources (n - 1) * 4 and the next one: unit 2 gives 4 and 5.
                int FXUnit = ((int)mSendFXUnitNumberTextField.getValue()) - 1;
                int FXNum = FXUnit * 4;
                // Only the unit's first input decides which case applies.
                cAudioSource FXLeft = GetChannelMapperDiscovery().GetFXSource(FXNum);
                // An insert send on the first input gives one combined line when both inputs carry
                // the same source, else one line each.
                if (FXLeft.mType.IsInsertSend())
                {
                    // The second input is read only in the insert-send case.
                    cAudioSource FXRight = GetChannelMapperDiscovery().GetFXSource(FXNum + 1);
                    // Both inputs carrying one source give a single line, built with the second
                    // argument true.
                    if (FXLeft.equals(FXRight))
                    {
                        // Output is same source.
                        mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft, true, false));
                    }
                    else
                    {
                        mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft, false, false));
                        mSendLeftSecondCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXRight, false, false));
                    }
                }
                else if (FXLeft.mType.IsSystemFXSend())
                {
                    // We have a surface return currently. 
                    mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft, true, false));
                }
            }
        }
    }

    /**
     * Fills the return current-use lines from the targets already using the chosen input. Only the
     * first target found is described.
     */
    private void UpdateReturnDescriptionStrings()
    {
        cAudioSourceDescriptionBuilder DescriptionBuilder = GetAudioSourceDescriptionBuilder();
        cSourceSelectSources SelectedReturnSourceSelectSource = (cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();
        cAudioSource.eSourceType SelectedReturnSourceType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;

        // Both lines are cleared so an earlier description does not stay.
        mReturnLeftCurrentUseString.SetText(" ");
        mReturnLeftStereoCurrentUseString.SetText(" ");

        // Remote items split into plain remote channels and expander items, as in the return dirty
        // test.
        if (SelectedReturnSourceType.IsRemote())
        {
            if (!SelectedReturnSourceSelectSource.IsExpander())
            {
                // Remote inputs.
                int Number = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1;
                // The 0-based channel from the field, built as a source of the chosen remote type.
                cAudioSource LeftSource = new cAudioSource(SelectedReturnSourceType, Number);
                // Lists the targets currently fed by this input. An empty list leaves the line
                // blank.
                Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
                mReturnLeftStereoCurrentUseString.SetText(" ");
                // A remote return shows its use only when the card is fitted.
                if ((UsingLeft.size() > 0) && (mReturnCardFitted))
                {
                    if (DescriptionBuilder != null)
                    {
                        mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0), true, false, false));
                    }

                }
            }
            else
            {
                cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mReturnDeviceComboBox.getSelectedItem();
                // The same expander numbering as TestReturnDirtyRemote: local sockets of expander
                // 1 from 0, remote from 16, expander 2 local from 32 and remote from 48.
                int Left = 0;
                if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                {
                    if (ExpanderSource.IsLocalInputs())
                    {
                        Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
                    }
                    else
                    {
                        Left = (mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 16);
                    }
                }
                else
                {
                    if (ExpanderSource.IsLocalInputs())
                    {
                        Left = (mReturnLeftPortNumberTextField.GetItem().GetSocketNumber() + 32);
                    }
                    else
                    {
                        Left = (mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 48);
                    }
                }

                // Expander returns are always remote B sources.
                cAudioSource LeftSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, Left);
                Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
                mReturnLeftStereoCurrentUseString.SetText(" ");
                if ((UsingLeft.size() > 0) && (mReturnCardFitted))
                {
                    if (DescriptionBuilder != null)
                    {
                        mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0), true, false, false));
                    }
                }
            }
        }
        else if (SelectedReturnSourceType.IsPhysicalInput())
        {
            // Physical returns need a chosen socket. Otherwise both lines stay blank.
            cSocket Socket = mReturnLeftPortNumberTextField.GetItem();
            if (Socket != null)
            {
                int NumberLeft = Socket.GetSocketNumber();
                cAudioSource LeftSource = new cAudioSource(SelectedReturnSourceType, NumberLeft);
                Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
                // Kept so the stereo line below can skip a repeat of the same text.
                String DescLeft = " ";
                if ((UsingLeft.size() > 0) && (mReturnCardFitted))
                {
                    if (DescriptionBuilder != null)
                    {
                        DescLeft = DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0), true, false, false);
                        mReturnLeftCurrentUseString.SetText(DescLeft);
                    }
                }

                // Stereo also describes the next socket number as the right input.
                if (mStereo)
                {
                    // For example, left socket 10 makes socket 11 the right input.
                    int NumberRight = NumberLeft + 1;
                    cAudioSource RightSource = new cAudioSource(SelectedReturnSourceType, NumberRight);
                    Vector<cAudioTarget> UsingRight = GetChannelMapperDiscovery().GetUsagesOfInputPort(RightSource);
                    if ((UsingRight.size() > 0) && (mReturnCardFitted))
                    {
                        if (DescriptionBuilder != null)
                        {
                            String Desc = DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingRight.get(0), true, false, false);
                            // A right description equal to the left leaves the second line blank.
                            if (!(Desc.equals(DescLeft))) // Don't re-display.. can happen on stereo
                            {
                                mReturnLeftStereoCurrentUseString.SetText(Desc);
                            }
                        }
                    }
                }
            }
        }
        else if (SelectedReturnSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            // FX return select
            int FXUnit = (int)mReturnFXUnitNumberTextField.getValue() - 1;
            // FX returns come from rack output (n - 1) * 8 for unit n: unit 2 reads output 8.
            cAudioSource SourceLeft = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, FXUnit * 8);
            Vector<cAudioTarget> UsingFXLeft = mLiveManager.GetChannelMapperDiscovery().GetUsagesOfInputPort(SourceLeft);
            if ((UsingFXLeft.size() > 0) && (DescriptionBuilder != null))
            {
                mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingFXLeft.get(0), false, false, false));
            }

            // Only need to look for right if left is not muted channel.
            // Also, if left and right are same input, just display the same.
            cAudioSource FXLeft = GetChannelMapperDiscovery().GetFXSource(FXUnit * 4);
            // The unit's first two FX inputs decide whether a second return line is shown.
            cAudioSource FXRight = GetChannelMapperDiscovery().GetFXSource(FXUnit * 4 + 1);

            // The right return line appears only when the first FX input is not muted and the two
            // inputs carry different sources.
            if ((FXLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && (!FXLeft.equals(FXRight)))
            {
                // The second rack output, one above the first: output 9 for unit 2.
                cAudioSource SourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, FXUnit * 8 + 1);
                Vector<cAudioTarget> UsingFXRight = mLiveManager.GetChannelMapperDiscovery().GetUsagesOfInputPort(SourceRight);
                if ((UsingFXRight.size() > 0) && (DescriptionBuilder != null))
                {
                    mReturnLeftStereoCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingFXRight.get(0), false, true, false));
                }
            }
        }
    }

    /**
     * Reloads every control from the live routing and recomputes the buttons, which drops any
     * edits.
     */
    private void ResetScreen()
    {
        // The extra return panels are set from the return card before the fields are loaded.
        UpdateOnCardType();
        // Called with false, before this class loads its own fields.
        DisconnectOurControllers(false);

        // The skip flag covers only the synchronous loads below. Parts of them posted with
        // invokeLater run after it is cleared and run their own dirty test.
        mSkipTestForDirtyStatus = true;

        // The return is loaded first, then the send.
        ResetReturnPanel();
        ResetSendPanel();

        // Cleared before the test below, which otherwise returns at once.
        mSkipTestForDirtyStatus = false;

        // We need to run this to clear any dirty status raised during the above.
        TestForDirtyStatus();

        // Visibility is set after the test, so it uses the fitted flags the test just refreshed.
        SetReturnComponentsState();
        SetSendComponentsState();

    }

    /**
     * Reads the flag that ChannelAssigned keeps.
     */
    private boolean AreWeAssigned()
    {
        return mAssigned;
    }

    /**
     * Same order as Apply: the shared FX unit first, then the send and return are set to the muted
     * channel.
     */
    private void Unassign()
    {
        // Runs while the current FX return can still be read, before the return is muted.
        ReassignFXInsert();
        ApplySendMutedChannel();
        ApplyReturnMutedChannel();

        // Hides the insert controls at once. mAssigned itself changes only when ChannelAssigned is
        // called.
        ShowHideOnAssigned(false);

        // Ensure updates occur.
        this.revalidate();
        this.repaint();
    }

    /**
     * Rebuilds the return socket list from the chosen slot's card. With no card it returns without
     * testing.
     */
    private void UpdateReturnPortTextfield()
    {
        // The card selected in the return slot field, if any.
        cVirtualCard VCard = mReturnLeftSlotCharacterTextField.GetItem();
        if (VCard != null)
        {
            mReturnLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            // Return sockets use the stereo presentation when the channel is stereo. Send sockets
            // always use the mono one.
            mReturnLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));
            // The dirty test runs here because this is reached from deferred reset steps after the
            // skip flag is cleared.
            TestForDirtyStatus();
        }
    }

    /**
     * The send-left form of the same rebuild, used by ResetSendPanel's deferred step.
     */
    private void UpdateSendLeftPortTextfield()
    {
        cVirtualCard VCard = mSendLeftSlotCharacterTextField.GetItem();
        if (VCard != null)
        {
            mSendLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            // Sends always use the mono socket presentation, one socket per side.
            mSendLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
            TestForDirtyStatus();
        }
    }

    private void UpdateSendRightPortTextfield()
    {
        cVirtualCard VCard = mSendRightSlotCharacterTextField.GetItem();
        if (VCard != null)
        {
            mSendRightPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mSendRightPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
            TestForDirtyStatus();
        }
    }

    /**
     * Loads the send controls from the live send target. Socket selection is deferred so the
     * socket list can be rebuilt first.
     */
    private void ResetSendPanel() {
        cAudioTarget AudioTarget = GetSendAudioTarget( mOutputInTypeNumber );
        // A missing target is traced and the send controls are left as they were.
        if( AudioTarget == null ) {
            mTraceManager.Trace( "null in ResetSendPanel()" );
            return;
        }
        // Selects the combo item of the target's source type, which raises the combo's item
        // listener.
        cSourceSelectSources.SelectComboIndexBySourceType ( mSendDeviceComboBox, AudioTarget.mType.GetSourceType(), mSendSourceSelectSources );
        // Stagebox and surface targets find the output socket by target number, then its card.
        if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX || AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE ) {
            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX ) {
                cCardManager CardManager = GetCardManager(); // may be null
                if( CardManager != null ) {
                    // Without a card manager the socket stays null, which clears the slot.
                    CMSocket = CardManager.GetOutputSocketLookup( AudioTarget.mNumber );
                }
            } else if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE ) {
                CMSocket = mSurfaceCardManager.GetOutputSocketLookup( AudioTarget.mNumber );
            }
            if( CMSocket != null ) {
                // The slot field takes the socket's parent card.
                VCard = CMSocket.GetVirtualParent();
            }
            // A null card clears the slot. No deferred socket load is posted then.
            mSendLeftSlotCharacterTextField.SetDataItem( VCard );
            if( VCard != null ) {
                // Kept in a final variable for the runnable.
                final cSocket FCMSocket = CMSocket;
                // Deferred so the slot change can settle first. The socket list is then rebuilt
                // from the card before the socket is chosen, since the socket must be in the list.
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    if( HaveWeBeenDestroyedYet() ) {
                        return;
                    }
                    UpdateSendLeftPortTextfield();
                    mSendLeftPortNumberTextField.SetDataItem( FCMSocket );
                }});
            }
            // Stereo loads the right side from the next target in the same way.
            if( mStereo ) {
                // The right target is read without the null check used for the left.
                AudioTarget = GetSendAudioTarget( mOutputInTypeNumber + 1 );
                if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX ) {
                    cCardManager CardManager = GetCardManager(); // may be null
                    if( CardManager != null ) {
                        CMSocket = CardManager.GetOutputSocketLookup( AudioTarget.mNumber );
                    }
                } else if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE ) {
                    CMSocket = mSurfaceCardManager.GetOutputSocketLookup( AudioTarget.mNumber );
                }
                if( CMSocket != null ) {
                    VCard = CMSocket.GetVirtualParent();
                }
                mSendRightSlotCharacterTextField.SetDataItem(VCard);
                if( VCard != null ) {
                    final cSocket FCMSocket = CMSocket;
                    SwingUtilities.invokeLater(new Runnable() { public void run() {
                        if( HaveWeBeenDestroyedYet() ) {
                            return;
                        }
                        UpdateSendRightPortTextfield();
                        mSendRightPortNumberTextField.SetDataItem( FCMSocket );
                    }});
                }
            }
        } else if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_RACK_FX ) {
            // Four sends per unit: target 9 gives 9 / 4 + 1 = 3.
            int FXNum = AudioTarget.mNumber / 4 + 1; // 4 sends per FX unit
            mSendFXUnitNumberTextField.setValue( FXNum );
        } else if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A ) {
            // Remote A targets load the 0-based number as a 1-based channel: 6 shows as 7.
            mSendLeftRemoteChannelNumberTextField.setValueByPost( AudioTarget.mNumber + 1 );
            if( mStereo ) {
                cAudioTarget AudioSourceRight = GetSendAudioTarget( mOutputInTypeNumber + 1 );
                mSendRightRemoteChannelNumberTextField.setValueByPost( AudioSourceRight.mNumber + 1 );
            }
        } else {
            // Remaining targets are treated as remote B. They are checked against each expander's
            // output window before falling back to the channel field.
            final int RemoteChannelNumber = AudioTarget.mNumber;
            final int RemoteChannelNumberRight;
            if( mStereo ) {
                RemoteChannelNumberRight = GetSendAudioTarget( mOutputInTypeNumber + 1 ).mNumber;
            } else {
                RemoteChannelNumberRight = -1;
            }
            // The start channels of both expanders, read once and captured by the deferred code.
            final int Expander1Start = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
            final int Expander2Start = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
            // A target inside expander 1's eight channels from its start selects its local item.
            // For example, start 40 and target 43 choose socket index 3.
            if( mLiveManager.HasExpander1() && RemoteChannelNumber >= Expander1Start && RemoteChannelNumber < Expander1Start + 8) {
                // Changing the combo first raises its listener, which rebuilds the slot and socket
                // lists before the deferred socket choice.
                mSendDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource() );
                // The socket is taken from the expander's first output card by index. The right
                // index uses the right target.
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    // Index from the start of the window: target 43 minus start 40 gives 3.
                    int SocketNumber = RemoteChannelNumber - Expander1Start;
                    mSendLeftPortNumberTextField.SetDataItem( mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards().get(0).GetSockets().get(SocketNumber));
                    if (mStereo) {
                        SocketNumber = RemoteChannelNumberRight - Expander1Start;
                        mSendRightPortNumberTextField.SetDataItem(mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards().get(0).GetSockets().get(SocketNumber));
                    }
                }});
            } else if( mLiveManager.HasExpander2() && RemoteChannelNumber >= Expander2Start && RemoteChannelNumber < Expander2Start + 8) {
                // The same steps for expander 2's eight-channel window.
                mSendDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource() );
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    int SocketNumber = RemoteChannelNumber - Expander2Start;
                    mSendLeftPortNumberTextField.SetDataItem( mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards().get(0).GetSockets().get(SocketNumber));
                    if( mStereo ) {
                        SocketNumber = RemoteChannelNumberRight - Expander2Start;
                        mSendRightPortNumberTextField.SetDataItem( mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards().get(0).GetSockets().get(SocketNumber));
                    }
                }});
            } else {
                // Outside both windows a remote B target loads the 1-based channel field.
                mSendLeftRemoteChannelNumberTextField.setValueByPost( AudioTarget.mNumber + 1 );
                if( mStereo ) {
                    cAudioTarget AudioSourceRight = GetSendAudioTarget( mOutputInTypeNumber + 1 );
                    mSendRightRemoteChannelNumberTextField.setValueByPost( AudioSourceRight.mNumber + 1 );
                }
            }
        }
    }

    private void ResetReturnPanel() {
        cAudioSource AudioSource = GetReturnAudioSource();
        // Remote B numbers pick an expander item by range: 0 to 15 expander 1 local, 16 to 31
        // expander 1 remote when its board is fitted, 32 to 47 expander 2 local, 48 to 63 expander
        // 2 remote when fitted. Others select by type.
        if( AudioSource.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) {
            cSourceSelectSources.SelectComboIndexBySourceType ( mReturnDeviceComboBox, AudioSource.mType, mReturnSourceSelectSources );
        } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15) {
            mReturnDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource() );
        } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 16 && AudioSource.mNumber <= 31 && mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) ) {
            mReturnDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource() );
        } else if( mLiveManager.HasExpander2() && AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47 ) {
            mReturnDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource() );
        } else if( mLiveManager.HasExpander2() && AudioSource.mNumber >= 48 && AudioSource.mNumber <= 63 && mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) ) {
            mReturnDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource() );
        } else {
            cSourceSelectSources.SelectComboIndexBySourceType ( mReturnDeviceComboBox, AudioSource.mType, mReturnSourceSelectSources );
        }
        // Physical returns find the input socket by number, then its card, with the socket load
        // deferred as on the send side.
        if( AudioSource.mType.IsPhysicalInput() ) {
            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            if( AudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS ) {
                cCardManager CardManager = GetCardManager(); // may be null
                if( CardManager != null ) {
                    CMSocket = CardManager.GetInputSocketLookup(AudioSource.mNumber);
                }
            } else if( AudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS ) {
                CMSocket = mSurfaceCardManager.GetInputSocketLookup(AudioSource.mNumber);
            }
            if( CMSocket != null ) {
                VCard = CMSocket.GetVirtualParent();
            }
            // A null card clears the slot and skips the deferred socket load.
            mReturnLeftSlotCharacterTextField.SetDataItem( VCard );
            if( VCard != null ) {
                final cSocket FCMSocket = CMSocket;
                // Deferred so the socket list is rebuilt from the card before the socket is
                // chosen.
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    if( HaveWeBeenDestroyedYet() ) {
                        return;
                    }
                    UpdateReturnPortTextfield();
                    mReturnLeftPortNumberTextField.SetDataItem( FCMSocket );
                }});
            }
        } else if( AudioSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS ) {
            // Eight returns per unit: rack output 17 gives 17 / 8 + 1 = 3.
            int FXNum = AudioSource.mNumber / 8 + 1; // 8 returns per FX unit
            mReturnFXUnitNumberTextField.setValue( FXNum );
        } else if( AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS ) {
            // Remote A numbers load as 1-based channels.
            mReturnLeftRemoteChannelNumberTextField.SetValueByPost( AudioSource.mNumber + 1 );
        } else if( mLiveManager.HasExpander1() && AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15 ) {
            cVirtualCard VCard = null;
            // Expander 1 local sockets are looked up by their own number.
            cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup( AudioSource.mNumber - 0 );
            if( CMSocket != null ) {
                VCard = CMSocket.GetVirtualParent();
            }
            mReturnLeftSlotCharacterTextField.SetDataItem( VCard );
            if( VCard != null ) {
                final cSocket FCMSocket = CMSocket;
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    if( HaveWeBeenDestroyedYet() ) {
                        return;
                    }
                    UpdateReturnPortTextfield();
                    mReturnLeftPortNumberTextField.SetDataItem( FCMSocket );
                }});
            }
        } else if( mLiveManager.HasExpander1() && AudioSource.mNumber >= 16 && AudioSource.mNumber <= 31 ) {
            // Expander 1 remote sources show 1 to 16 when its board is fitted: 20 shows as 5.
            if( mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                // 20 - 15 gives 5, and TestReturnDirtyRemote maps 5 back to 5 - 1 + 16 = 20.
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost( AudioSource.mNumber - 15 );
            } else {
                // Without the board the plain 1-based number is shown.
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
            }
        } else if( mLiveManager.HasExpander2() && AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47 ) {
            cVirtualCard VCard = null;
            // Expander 2 local sockets are offset by 32: source 35 looks up socket 3.
            cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup( AudioSource.mNumber - 32 );
            if( CMSocket != null ) {
                VCard = CMSocket.GetVirtualParent();
            }
            mReturnLeftSlotCharacterTextField.SetDataItem( VCard );
            if( VCard != null ) {
                final cSocket FCMSocket = CMSocket;
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    if( HaveWeBeenDestroyedYet() ) {
                        return;
                    }
                    UpdateReturnPortTextfield();
                    mReturnLeftPortNumberTextField.SetDataItem( FCMSocket );
                }});
            }
        } else if( mLiveManager.HasExpander2() && AudioSource.mNumber >= 48 && AudioSource.mNumber <= 63 ) {
            if( mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) ) {
                // Expander 2 remote sources show 1 to 16: 52 shows as 5.
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost( AudioSource.mNumber - 47 );
            } else {
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
            }
        } else {
            // Any other return loads the 1-based number into the channel field.
            mReturnLeftRemoteChannelNumberTextField.SetValueByPost( AudioSource.mNumber + 1 );
        }
    }

    /**
     * Writes the send through the subclass for the combo type. It first removes inserts from any
     * source the last dirty test flagged.
     */
    private void SetSendInsert() {
        // The flags come from the last TestForDirtyStatus, so that test must have run for the
        // current controls.
        if( mSendLeftIsInserted ) {
            GetChannelMapperDiscovery().RemoveAllInsertFromChannel( GetSendPanelSourceLeft() );
        }
        if( mSendRightIsInserted ) {
            GetChannelMapperDiscovery().RemoveAllInsertFromChannel( GetSendPanelSourceRight() );
        }
        // Invalid or unlisted types fall through with no write.
        switch( ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType ) {
            case SOURCE_STAGEBOX_INPUTS:
                ApplySendStageboxInsert();
                break;
            case SOURCE_SURFACE_INPUTS:
                ApplySendSurfaceInsert();
                break;
            case SOURCE_REMOTE_A_INPUTS:
                ApplySendRemoteInsert();
                break;
            case SOURCE_REMOTE_B_INPUTS:
                // Plain remote B items use the remote path. Expander items use the expander path.
                if( !((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).IsExpander() ) {
                    ApplySendRemoteInsert();
                } else {
                    ApplySendExpanderInsert();
                }
                break;
            case SOURCE_RACK_OUTPUTS:
                ApplySendFXInsert();
                break;
            case SOURCE_MUTED_CHANNEL:
                ApplySendMutedChannel();
                break;
        }
    }

    /**
     * Index of this channel's send target, read in ChannelSelected.
     */
    protected abstract int GetOutputInTypeNumber();

    /**
     * Takes 0xFF or 255 when removing and 0 or 0x00 when creating, matching
     * CreateChannelAssignments.
     */
    protected abstract void CreateDynamicInsertAssignments( int ChannelNumb );

    /**
     * The live return source for this channel. Many methods here read its type and number with no
     * null check.
     */
    protected abstract cAudioSource GetReturnAudioSource();

    protected abstract cAudioSourceDetails GetReturnAudioSourceDetails( int Channel );

    /**
     * The live send target at an index. mOutputInTypeNumber and mOutputInTypeNumber plus one are
     * passed for the left and right sides.
     */
    protected abstract cAudioTarget GetSendAudioTarget( int Channel );

    protected abstract cAudioSource GetInsertSendSourceLeft();

    protected abstract cAudioSource GetInsertSendSourceRight();

    protected abstract void ApplySendRemoteInsert();

    protected abstract void ApplySendExpanderInsert();

    protected abstract void ApplySendSurfaceInsert();

    protected abstract void ApplySendMutedChannel();

    protected abstract void ApplySendStageboxInsert();

    protected abstract void ApplyReturnRemoteInsert();

    protected abstract void ApplyReturnSurfaceInsert();

    protected abstract void ApplyReturnMutedChannel();

    protected abstract void ApplyReturnStageboxInsert();

    protected abstract void ApplySendFXInsert();

    protected abstract void ApplyReturnFXInsert();

    protected abstract void NewChannelAudioSourceDetails();

    /**
     * Refills the device combos. Called before the details reload in ChannelSelected and the
     * change listeners.
     */
    protected abstract void PopulateSourceCombos();

    /**
     * The stagebox card manager. Callers here handle a null result.
     */
    protected abstract cCardManager GetCardManager();

    /**
     * The mapper for routing reads and writes. Callers here use it without a null check.
     */
    protected abstract cChannelMapperDiscovery GetChannelMapperDiscovery();

    protected abstract cAudioSourceDescriptionBuilder GetAudioSourceDescriptionBuilder();

    /**
     * Writes the return through the subclass and sets the assigned label. mAssigned itself is left
     * to ChannelAssigned.
     */
    private void SetReturnInsert() {
        switch( ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType ) {
            case SOURCE_STAGEBOX_INPUTS:
                ApplyReturnStageboxInsert();
                // Every real return reads "Assigned". Muted reads "Unassigned".
                mAssignedLabel.SetText("Assigned");
                break;
            case SOURCE_SURFACE_INPUTS:
                ApplyReturnSurfaceInsert();
                mAssignedLabel.SetText("Assigned");
                break;
            case SOURCE_REMOTE_A_INPUTS:
            case SOURCE_REMOTE_B_INPUTS:
                ApplyReturnRemoteInsert();
                mAssignedLabel.SetText("Assigned");
                break;
            case SOURCE_RACK_OUTPUTS:
                ApplyReturnFXInsert();
                mAssignedLabel.SetText("Assigned");
                break;
            case SOURCE_MUTED_CHANNEL:
                ApplyReturnMutedChannel();
                // A muted return counts as unassigned on the label.
                mAssignedLabel.SetText("Unassigned");
                break;
        }
    }

    /**
     * Zeroes the return socket and FX unit values after a return slot or device change.
     */
    private void ResetReturnSourceSelectChannelNumbers() {
        // Cleared so a socket from the previous card is not kept.
        mReturnLeftPortNumberTextField.SetValue(0);
        mReturnFXUnitNumberTextField.setValue(0);
        // Remote returns retest and redraw here. Their callers also retest.
        if( ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem() ).mSourceType.IsRemote() ) {
            TestForDirtyStatus();
            SetReturnComponentsState();
        }
    }

    /** Re-inserts the other source sharing this mono FX unit so it keeps an FX insert of its own. */
    private void ReassignFXInsert()
    {
        // Only mono channels on an FX return share a unit input pair with another source. Stereo
        // channels return at once.
        if (mStereo) return;

        // Read before anything is rewritten, so this is the return in use before Apply or
        // Unassign.
        final cAudioSource OurReturnSource = GetReturnAudioSource();

        if (OurReturnSource.mType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
            return;

        // The return number rounded down to even, then halved: return 17 gives 16 / 2 = 8, so FX
        // sources 8 and 9 are the pair.
        final int FXSourceNum = (((OurReturnSource.mNumber & 0x01) == 0 ? OurReturnSource.mNumber : OurReturnSource.mNumber - 1) / 2);

        // The two sources on this FX input pair.
        final cAudioSource FXSourceLeft = GetChannelMapperDiscovery().GetFXSource(FXSourceNum);
        final cAudioSource FXSourceRight = GetChannelMapperDiscovery().GetFXSource(FXSourceNum + 1);

        // One source on both inputs means no other channel shares the pair, so there is nothing to
        // move.
        if (FXSourceLeft.equals(FXSourceRight)) return;

        // This channel's own send, used to tell which input is the other source.
        final cAudioSource OurInsertSendSourceLeft = GetInsertSendSourceLeft();

        // Mute FX returns being changed.
        GetChannelMapperDiscovery().MuteFXInsert(FXSourceNum / 4);

        // The source that is not this channel's send gets re-inserted. If ours is the left source,
        // the right one is kept.
        final cAudioSource SourceToReInsert = (OurInsertSendSourceLeft.equals(FXSourceLeft) ? FXSourceRight : FXSourceLeft);

        // Re-send to FX.
        GetChannelMapperDiscovery().SetInsertSend(SourceToReInsert, new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXSourceNum));

        // And back.
        final cAudioSource FXSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, FXSourceNum * 2);
        // Input insert sends set the input insert return. Every other type sets the mix insert
        // return.
        if (SourceToReInsert.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS)
            GetChannelMapperDiscovery().SetInputInsertReturnSource(SourceToReInsert.mNumber, FXSource);
        else
            GetChannelMapperDiscovery().SetMixInsertReturnSource(SourceToReInsert.mNumber, FXSource);

        // Input FX.
        GetChannelMapperDiscovery().SetFXSource(FXSourceNum + 1, SourceToReInsert);
    }

	// Implementation for event change listeners for insert assignment panel controls.
    private class cInsertBypassedActionListener implements ActionListener
    {
        /**
         * Updates the bypass text in both views from the switch state.
         */
        public void actionPerformed(ActionEvent e)
        {
            // OFF shows "Insert Bypassed" and "Bypassed". Any other state blanks both.
            if (mInsertInLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
            {
                mInsertBypassedLabel.SetText("Insert Bypassed");
                mInsertBypassedThumnailLabel.SetText("Bypassed");
            }
            else
            {
                mInsertBypassedLabel.SetText(" ");
                mInsertBypassedThumnailLabel.SetText(" ");
            }
        }
    }

	/**
	 * Rebuilds the left socket list from the chosen slot's card. The presentation is set even
	 * without a card, and no dirty test runs here.
	 */
	private void UpdateSendLeftPortValue()
	{
		cVirtualCard VCardL = mSendLeftSlotCharacterTextField.GetItem();
		if (VCardL != null)
			mSendLeftPortNumberTextField.SetModel(VCardL.GetSockets(), mAHNet, mTraceManager);
		// The send sockets always use the mono presentation.
		mSendLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
	}

	private void UpdateSendRightPortValue()
	{
		cVirtualCard VCardR = mSendRightSlotCharacterTextField.GetItem();
		if (VCardR != null)
			mSendRightPortNumberTextField.SetModel(VCardR.GetSockets(), mAHNet, mTraceManager);
		mSendRightPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
	}

    /**
     * The return form, which also resets the socket and FX values and may retest.
     */
    private void UpdateReturnPortValues()
    {
        cVirtualCard VCard = mReturnLeftSlotCharacterTextField.GetItem();
        if (VCard != null)
            mReturnLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
        // Presentation follows mStereo for the return.
        mReturnLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));
        // Clears values from the previous card or source.
        ResetReturnSourceSelectChannelNumbers();
    }

    /**
     * Swaps the send sources. The array and combo model are replaced together so lookups by type
     * match the visible items.
     */
    public void SetSendSourceSelectSources(cSourceSelectSources[] Sources)
    {
		// Stored first, for later SelectComboIndexBySourceType calls.
		mSendSourceSelectSources = Sources;
        mSendDeviceComboBox.InstallNewDefaultComboBoxModel(Sources, mAHNet, String.format("%s Insert Send Combobox", mTypePrefix));
        // Selecting index 0 raises the combo's item listener when the selection changes.
        mSendDeviceComboBox.setSelectedIndex(0);
    }

    public void SetReturnSourceSelectSources(cSourceSelectSources[] Sources)
    {
		mReturnSourceSelectSources = Sources;
        mReturnDeviceComboBox.InstallNewDefaultComboBoxModel(Sources, mAHNet, String.format("%s Insert Return Combobox", mTypePrefix));
        mReturnDeviceComboBox.setSelectedIndex(0);
    }

	/**
	 * Decides in ChannelSelected whether the stagebox is found per input channel or taken from the
	 * main discovery object.
	 */
	protected abstract boolean IsInput();

	/**
	 * Handles both device combos. Deselection drops invalid items, and selection refreshes the
	 * changed side and keys the other combo to it.
	 */
	private class cDeviceComboActionListener implements ItemListener
	{
        /**
         * Set while an item is being removed, so item events raised during removeItem return
         * early.
         */
        private boolean mSkipItemEvent;
        @Override
		public void itemStateChanged(ItemEvent e)
		{
			// Events may arrive after Destruct, so the guard runs first.
			if(HaveWeBeenDestroyedYet())return;
			
			// The combos may contain a source that isn't always valid; drop it once it is deselected.
			if(e.getStateChange() == ItemEvent.DESELECTED)
			{
				// An invalid source is removed once the user moves off it, so it does not stay in
				// the list.
				if(cSourceSelectSources.IsSourceInvalid((cSourceSelectSources)e.getItem()))
				{
                    // A nested event during removal returns here.
                    if (mSkipItemEvent) return;

                    // Set before removeItem and cleared after, so nested events see it.
                    mSkipItemEvent = true;
					((JComboBox)e.getSource()).removeItem(e.getItem());
                    mSkipItemEvent = false;
				}
				// Deselection never refreshes anything. The matching selection event does that.
				return;
			}

            // Re-assign the other combo's channel if it's sensible.
            if (e.getSource() == mSendDeviceComboBox)
            {
                // The slot lists, the socket lists, then the other combo, before the test and
                // redraw.
                UpdateSendSlotCharacterRange();
                UpdateSendLeftPortValue();
                UpdateSendRightPortValue();

                // Can change the return combo, which raises this listener again for the return
                // side.
                KeyReturnComboFromSend();

                // Tested after the keying, so both sides are judged together.
                TestForDirtyStatus();
                SetSendComponentsState();
            }
			else if(e.getSource() == mReturnDeviceComboBox)
			{
                // Slot lists, channel ranges, then socket values, before keying the send combo.
                UpdateReturnSlotCharacterRange();
                SetReturnRemoteTextfieldRanges();
				UpdateReturnPortValues();

                // The mirror of the send keying, for return changes.
                KeySendComboFromReturn();

                TestForDirtyStatus();
                SetReturnComponentsState();
			}
        }

        /**
         * Keeps FX on both sides or on neither. Moving the send to FX forces the return to FX, and
         * moving it off FX turns an FX return into muted.
         */
        private void KeyReturnComboFromSend()
        {
            final cAudioSource.eSourceType SendSrcType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
            final cAudioSource.eSourceType ReturnSrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;

            // For example, the send moved to rack outputs while the return is stagebox switches
            // the return to rack outputs. The nested event then finds both on FX and stops.
            if (SendSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS &&
                ReturnSrcType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
            {
                // Selected by type from the stored return array.
                cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, mReturnSourceSelectSources);
            }
            else
                if (SendSrcType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS &&
                    ReturnSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
                {
                    // The muted channel replaces an FX return that no longer has an FX send.
                    cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, mReturnSourceSelectSources);
                }
        }

        /**
         * The mirror rule, applied when the return changes.
         */
        private void KeySendComboFromReturn()
        {
            final cAudioSource.eSourceType SendSrcType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
            final cAudioSource.eSourceType ReturnSrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;

            if (ReturnSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS &&
                SendSrcType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
            {
                cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, mSendSourceSelectSources);
            }
            else
                if (ReturnSrcType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS &&
                    SendSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
                {
                    cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, mSendSourceSelectSources);
                }
        }
    }

	/**
	 * Rebuilds the socket list of whichever slot changed, then retests and redraws that side only.
	 */
	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())return;
			
			if(e.getSource() == mReturnLeftSlotCharacterTextField)
			{
				// The return path also resets the socket and FX values.
				UpdateReturnPortValues();
                TestForDirtyStatus();
                SetReturnComponentsState();
			}
			else if(e.getSource() == mSendLeftSlotCharacterTextField)
			{
				UpdateSendLeftPortValue();
                TestForDirtyStatus();
                SetSendComponentsState();
			}
			else if(e.getSource() == mSendRightSlotCharacterTextField)
			{
				UpdateSendRightPortValue();
                TestForDirtyStatus();
                SetSendComponentsState();
			}
		}
	}

	/**
	 * Mirrors the send and return FX unit fields so both always name the same unit, then retests.
	 */
	private class cFXUnitChangeListener implements ChangeListener
	{
        /**
         * Stops the mirrored setValue, which raises this same listener on the other field, from
         * echoing back.
         */
        private volatile boolean mSkipFXStateChange;

        @Override
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())return;

            // The nested call from the mirror returns here without testing. Only the outer call
            // tests.
            if (mSkipFXStateChange) return;

            // Set before the mirror, cleared after.
            mSkipFXStateChange = true;

			// For example, setting the send unit to 3 sets the return unit to 3.
			if(e.getSource() == mSendFXUnitNumberTextField)
				mReturnFXUnitNumberTextField.setValue(mSendFXUnitNumberTextField.getValue());
			else if(e.getSource() == mReturnFXUnitNumberTextField)
				mSendFXUnitNumberTextField.setValue(mReturnFXUnitNumberTextField.getValue());
            // Cleared before the test, so the next user change mirrors again.
            mSkipFXStateChange = false;

            // Run once after both fields agree.
            TestForDirtyStatus();
		}
	}
}
