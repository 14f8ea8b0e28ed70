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

/**
 * Base window for assigning one insert point. It holds separate send and return panels, each with
 * left and right (stereo) slot, port and remote channel fields, plus insert-in and operating-level
 * switches, and it refreshes itself whenever the audio source, name, source select or expander
 * range data changes. Every editable control is gated on the FX_PATCHBAY permission.
 */
public abstract class cInsertAssignmentWin extends cProcessingWindowBase
        implements iInsertNetObjectParent
{
	
	//Object Managers
	private cCardManager mSurfaceCardManager;

	//Member Variables
	protected int mChannelNumber;
	protected int mOutputInTypeNumber;
	protected boolean mStereo;
	private String mTypePrefix;
	
	//Composite Objects
	private cSwitchImages mSwitchImages;
	private cDL5000ButtonImages mDL5000ButtonImages;
	private cFontManager mFontManager;
	
	//Swing Components
	
	//Layout Panels
	private JPanel mRootJPanel;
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
	protected cJComboBox mSendDeviceComboBox;
	private JPanel mSendDevicePanel;
	private cJLabel mSendLeftTitleLabel;
	private cJLabel mSendLeftCardNotFittedLabel;
	private cJLabel mSendLeftSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
	private JPanel mSendLeftSlotCharacterPanel;
	private cJLabel mSendLeftPortNumberLabel;
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
	private JPanel mSendLeftPortNumberPanel;
	private cJLabel mSendLeftRemoteChannelNumberLabel;
	protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;
	private JPanel mSendLeftRemoteChannelNumberPanel;
	private JPanel mSendLeftTextFieldSpacerPanel;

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

	private JPanel mSendFXUnitNumberPanel;
	private cJLabel mSendFXUnitNumberLabel;
	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;
	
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
	protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;
	private JPanel mReturnLeftRemoteChannelNumberPanel;
	private JPanel mReturnLeftTextFieldSpacerPanel;

	private cJLabel mReturnLeftCurrentUseString;
	private cJLabel mReturnLeftStereoCurrentUseString;
	
	
	private cJLabel mReturnDigitalSourceLabel;
	protected cJComboBox mReturnDigitalSourceComboBox;
	private JPanel mReturnDigitalSourcePanel;
	
	private JPanel mReturnDualMicABPanel;
	protected cOnOffSwitch mReturnDualMicABSwitch;
	private cJLabel mReturnDualMicABLabel;
	
	private JPanel mReturnAdditionalComponentPanel;
	
	private cJLabel mAssignedLabel;
	
	private cJLabel mInsertBypassedThumnailLabel;
	private cJLabel mInsertBypassedThumnailSpacerLabel;
	
	private cMessagePanel mUnassignMessagePanel;
	
	//Private Member Variables
	private boolean mSendFittedLeft;
	private boolean mSendFittedRight;
	private boolean mReturnCardFitted;
	
	//Composite Object Arrays
	private cSourceSelectSources[] mSendSourceSelectSources;
	private cSourceSelectSources[] mReturnSourceSelectSources;

	//Audio Source Details
	protected cInputAudioSourceIOCardDetails mCurrentAudioSourceIOCardDetails;
	protected cInputAudioSourceIOCardDetails mCurrentAudioSourceIOCardDetailsRight;
	
	//Composite Objects
	protected cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener =
		new cAudioSourceDetailsChangeListener();
	protected cAudioSourceDetailsManager mAudioSourceDetailsManager;
	protected cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
	
	private cNameChangeListener mNameChangeListener = new cNameChangeListener();
	
	//Network
	private cInsertNetObject mInsertNetObject;
	
	/**
	 * Starts unassigned until current settings say otherwise.
	 */
	private boolean mAssigned = false;
	
	/**
	 * The trailing spaces in these display strings are part of the text shown, so keep them when
	 * editing.
	 */
	private static final String CARD_NOT_FITTED = 		"Card not fitted  ";
	private static final String LEFT_EQUALS_RIGHT = 	"Same as Left  ";
	
	private static final String OVERWRITE_SEND = "Can't Overwrite Send  ";
	
	/**
	 * Set per side of the send. Both start false.
	 */
	private boolean mSendLeftIsInserted = false;
	private boolean mSendRightIsInserted = false;
	
	/**
	 * Both start true.
	 */
	private boolean mSendLeftUseIsInBusConfig = true;
	private boolean mSendRightUseIsInBusConfig = true;
	
	/**
	 * Horizontal insets used to place the left, middle and right text fields in a row; they step
	 * by 60 each (13, 73, 133).
	 */
	private static final int LEFT_TEXTFIELD_INSET = 13;
	private static final int MID_TEXTFIELD_INSET = 73;
	private static final int RIGHT_TEXTFIELD_INSET = 133;
	
	private static final Dimension TEXT_FIELD_SIZE = new Dimension(105, 72);
	
	/**
	 * Volatile because it may be read from a thread other than the one that sets it.
	 */
	private volatile boolean mSkipTestForDirtyStatus = false;
	
	//Composite Listeners
	private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;
	private cExpanderOutputRangeChangeListener mExpanderOutputRangeChangeListener;
	
	//--------------------------------------------------
	//Listeners
	//--------------------------------------------------
	
	protected class cAudioSourceDetailsChangeListener implements ChangeListener
	{ 
		public void stateChanged(ChangeEvent Event)
		{
			//Since this involves changes to the GUI it has to be done in a safe thread
            SwingUtilities.invokeLater(new Runnable()
            {
		        public void run()
		        {
		        	//Cater for the fact that this may run after the App has been destroyed
		    		if (HaveWeBeenDestroyedYet()) { return; }
					        	
		    		// The insert assignments are rebuilt with 0xFF before the audio source details
		    		// are re-read and rebuilt with 0x00 after the reset, so the two calls bracket
		    		// the refresh. Keep that order; moving either call past
		    		// NewChannelAudioSourceDetails or ResetScreen changes what each one sees.
		    		CreateDynamicInsertAssignments(0xFF);
		    				    		
		    		NewChannelAudioSourceDetails();
		    		ResetScreen();

		    		CreateDynamicInsertAssignments(0x00);
		    		
		    		LayoutPanelFromCurrentSettings();
		        }
            });      
		}
	}
	
	//----------------------------------------------------------------------------------------
	
	private class cNameChangeListener implements ChangeListener
	{ 
		/**
		 * Only the description strings are refreshed on a name change; no assignment or layout is
		 * rebuilt. Like the other listeners it returns early once the window has been destroyed.
		 */
		public void stateChanged(ChangeEvent Event)
		{
			//Cater for the fact that this may run after the App has been destroyed
			if (HaveWeBeenDestroyedYet()) { return; }
			
			UpdateSendDescriptionStrings();
			UpdateReturnDescriptionStrings();
		}
	}

	//----------------------------------------------------------------------------------------
	
	private class cSourceSelectSourcesChangeListener implements ChangeListener
	{ 
		/**
		 * Unlike the audio source listener, this runs directly on the calling thread with no
		 * invokeLater, so it relies on the change being fired from the Swing event thread.
		 */
		public void stateChanged(ChangeEvent Event)
		{
			//Cater for the fact that this may run after the App has been destroyed
			if (HaveWeBeenDestroyedYet()) { return; }
			
			// The combos are repopulated first so the reset and layout that follow work from the
			// new source list rather than the previous one.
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
		 * Handles an expander output range change with the same steps and order as the source
		 * select listener: repopulate the combos, re-read the source details, reset, then lay out
		 * again.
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
		
		// The send and return source lists are fetched before the sub components are built,
		// because the combos filled from them are created in the steps that follow.
		mSendSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInsertSendSourceTypes();
		mReturnSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInsertReturnSourceTypes();
	
		//Create the sub components
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		LayoutSubComponents();
		AddListeners();
		
		//Put the dialog in its initial state
		ResetScreen();
		LayoutPanelFromCurrentSettings();

		// The unassign confirmation panel is built once here and kept for the life of the window.
		mUnassignMessagePanel = new cMessagePanel(this,
				"Confirm",
				"Unassign this insert?",
				eMessageType.OK_CANCEL_MESSAGE,
				eMessageIcon.QUESTION_ICON,
				mLiveManager);
		
		// Runs last, once every control exists, because it reads the permission for each of those
		// controls and adds or removes their listeners.
		RevalidateCurrentSecurityPolicy();
	}

	//----------------------------------------------------------------------------------------
	
	@Override
	public void Destruct()
	{
		//Remove listeners
		RemoveListeners();
			
		// Each control is null-checked and then nulled after Destruct, so running this method a
		// second time skips objects that are already gone.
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
		
		// The parent is destructed last, after every control owned by this window has been
		// released.
		super.Destruct();
	}
	
	//----------------------------------------------------------------------------------------
	
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Every editable control is gated on the FX_PATCHBAY permission. A control added to this
		// window needs a line here, or it stays usable whatever the user's permission.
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
		
		// The user control listeners follow the same permission. With FX_PATCHBAY they are
		// attached to the text fields; without it they are removed, so the fields do not react to
		// user input. This method can be called again whenever the security policy changes.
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

}
