package com.galderex.dl5000systemmanager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.ilive.RS485.cLCDIntermediate;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRS485SetupWin 
extends cDL5000WindowBase 
implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener 
{

	private String mScreenName = "RS485Win ";

	/**
	 * Combo entry for a discovery unit; the shown text is the unit name captured at construction
	 * and does not follow later renames.
	 */
	private class cUnitComboItem 
	{
		private String Name;
		private cUnitDiscoveryObjectBase UnitDiscObj;

		public cUnitComboItem( cUnitDiscoveryObjectBase Unit )
		{
			UnitDiscObj = Unit;
			Name = Unit.GetUnitName();
		}

		@Override
		public String toString(){
			return Name;
		}

		/**
		 * Equality is by identity of the discovery object, not by name, so two units with the same
		 * name remain distinct entries.
		 */
		@Override
		public boolean equals( Object obj )
		{ 
			if ( ! ( obj instanceof cUnitComboItem) )
				return false;

			return UnitDiscObj == ((cUnitComboItem)obj).UnitDiscObj;
		}
	}



	private static int mInstanceCount = 0;
	private int mThisInstanceNumber;

	private cMessagePanel mBlankNameMessage;
	private cMessagePanel mErrorMessagePanel;

	private cUnitDiscoveryObjectBase mSelectedDiscoveryObject;

	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private cFontManager mFontManager;

	private cStringKeyboard mNamingKeyboard;
	private Vector<cRS485Intermediate> mIntermediates;
	private cLCDIntermediate mLCDIntermediate;


	private cJTriggeredPopup mTriggeredPopup;

	private JPanel mRS485SettingsPanel; // main settings panel
	private JPanel mRS485SettingsLayoutPanel; // Inside of the settings panel, resized to fill it

	private cJLEDLatchingSwitch mBranchSwitch;
	private cJLEDLatchingSwitch mTypeSwitch;

	private cJComboBox mUnitCombo;

	private cJComboBox mBranchCombo;
	private cJComboBox mDeviceByBranchCombo;
	private cJComboBox mTypeCombo;
	private cJComboBox mDeviceByTypeCombo;
	private cJComboBox mControlTypeCombo;
	private cJComboBox mSwitchFunctionCombo;
	private cJComboBox mFaderFunctionCombo;
	private cJComboBox mRotaryFunctionCombo;
	private cJComboBox mLEDFunctionCombo;
	private cJLEDLatchingSwitch mAutoLEDSwitch;

	private cJGenericTextField<Integer> mControlNumberTextField;
	private cJGeneralNumberTextField mPresetNumberTextField;
	private cJChannelStripTypeRangeTextField mFXUnitTextField;
	private cJGeneralNumberTextField  mComboSceneNumberTextField;
	private cJComboBox mFXStereoSideCombo;

	private cJChannelStripTypeRangeTextField mSourceNumberTextField;
	private cJChannelStripTypeRangeTextField mTargetNumberTextField;
	private cJComboBox mSourceChannelTypeCombo;
	private cJComboBox mComboPAFLTypeCombo;
	private cJComboBox mComboPAFLSceneTypeCombo;
	private cJComboBox mTargetTypeCombo;
	private cJComboBox mStaticLEDCombo;
	private cJGainTextField mMinGainTextField;
	private cJGainTextField mMaxGainTextField;
	private cJLEDLatchingSwitch mPickupSwitch;
	private cTextAreaKeyboard mMIDIStringKeyboard;

	private cJGeneralNumberTextField mMinValTextField;
	private cJGeneralNumberTextField mMaxValTextField;
	private cJLEDLatchingSwitch mReverseSwitch;

	private cJButton mApplySettings;
	private cJButton mCancelSettings;

	private cRS485DevicePanel[/*ordinal*/] mImagePanel;
	private cSoftControlBuilder mControlBuilder;

	private boolean mInTab = false;
	private iTabbedWindowParent mParent;
	private cMessagePanel mCanChangeTabPanel;

	private cPatchOrderChangeListener mPatchOrderChangeListener;
	private cPatchNameChangeListener mPatchNameChangeListener;
	private cTFTDevicePanelListener mTFTDevicePanelListener = new cTFTDevicePanelListener();
	private cLibraryPopupActionListener mLibraryPopupActionListener = new cLibraryPopupActionListener();
	private cLibraryWin mLibraryPanel;
	private boolean mActiveTab = false;

	/**
	 * On a naming change both branch and type combos are re-selected before the name and location
	 * are refreshed, so the refresh sees current combo contents.
	 */
	private class cRS485NamingChangeListener implements ChangeListener {
		@Override
		public void stateChanged( ChangeEvent e ) {
			// Update the two combos
			ForceItemChange( mBranchCombo );
			ForceItemChange( mTypeCombo );

			UpdateNameAndLocation();
		}
	}

	public cRS485SetupWin( cDL5000WindowBase Parent, cDL5000SystemManager DL5000SystemManager, 
			boolean InTab, iTabbedWindowParent TabbedWindowParent )
	{
		super( Parent, new GridBagLayout(), DL5000SystemManager );

		mInTab = InTab;
		// A window placed in a tab starts inactive until the tab parent activates it; a standalone
		// window is active from the start.
		mActiveTab = ! InTab;
		mParent = TabbedWindowParent;

		// The counter is static but the lock is on this instance, so two windows built on
		// different threads are not serialised by it; construction is expected on one thread.
		synchronized( this )
		{
			// Each window gets a distinct number, used to make the per-type device panel names
			// unique across several open windows.
			mThisInstanceNumber = mInstanceCount++;
		}

	    mBlankNameMessage = new cMessagePanel( this, "Error", "PL-Anet Name Blank", 
	    		cMessagePanel.eMessageType.OK_MESSAGE,
	    		cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

        setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
		
		mFontManager = mLiveManager.GetFontManager();

		mErrorMessagePanel = new cMessagePanel( this, "Error", "", 
				cMessagePanel.eMessageType.OK_MESSAGE,
				cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

		mCanChangeTabPanel = new cMessagePanel( this, "PL-Anet Setup Warning", "Save Changes ?", 
				cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager );

		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener(new cRS485ChangeListener());
		mLiveManager.GetRS485DeviceBrowser().AddRS485NamingChangeListener(new cRS485NamingChangeListener());

		mSelectedDiscoveryObject = mStageBoxDiscoveryObject;
		// Indexed by device type ordinal, so the array always has exactly one slot per
		// eRS485DeviceType value.
		mImagePanel = new cRS485DevicePanel[ cRS485Defines.eRS485DeviceType.values().length ];
		mNamingKeyboard = new cStringKeyboard( this, "Device Name", 16, false, false, ciLiveIdentity.CHAR_SET_RS485_DEVICE_NAME, false, DL5000SystemManager );

		mLibraryPanel = new cLibraryWin( this, "", null, cIdentity.STANDARD_LIBRARY_SIZE, (cDL5000SystemManager) mLiveManager );
		AddChildcWindowBase( mLibraryPanel );
		mLibraryPanel.AddActionListener( mLibraryPopupActionListener );
		
		for( cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values() )
		{
			// Panel name combines screen name, instance number and type title, e.g. "RS485Win 0"
			// followed by the type title and " panel" for the first window.
			mImagePanel[Type.ordinal()] = new cRS485DevicePanel( DL5000SystemManager, Type, mScreenName + mThisInstanceNumber + Type.TypeTitle + " panel" );
			mImagePanel[Type.ordinal()].setVisible(false);
			AddUserControlListener( mImagePanel[Type.ordinal()] );
			mImagePanel[Type.ordinal()].AddSelectListener( mTFTDevicePanelListener );
		}

		mControlBuilder = new cSoftControlBuilder( this );

		// Sub-components must exist before the title panel, intermediates and the permission pass
		// below, which all refer to the controls built here.
		CreateSubComponents();

		if ( ! mInTab )
		{
			// Title panel components are only built for a standalone window; in a tab the parent
			// supplies the framing.
			CreateTitlePanelComponents( DL5000SystemManager );
		}

		CreateIntermediates();

        // Listeners installed here are removed in UnregisterListeners, called first from Destruct;
        // the two must stay paired or the discovery object keeps a reference to this window.
        InstallDiscoveryObjectListeners();
        // Runs last so every control created above receives its permission state.
        RevalidateCurrentSecurityPolicy();

	}

	//
	// For ComponentListener
	//

	@Override
	public void componentResized( ComponentEvent e ) 
	{
		// Keeps the inner layout panel exactly filling the settings panel whenever the latter is
		// resized.
		if ( e.getComponent() == mRS485SettingsPanel )
		{
			mRS485SettingsLayoutPanel.setBounds( 0,  0,  mRS485SettingsPanel.getWidth(), mRS485SettingsPanel.getHeight() );
		}
	}

	@Override
	public void componentHidden( ComponentEvent e ) {}

	@Override
	public void componentMoved( ComponentEvent e ) {}

	@Override
	public void componentShown( ComponentEvent e ) {}


	@Override
	public void Destruct()
	{
		// Listeners are removed before any component is destroyed so no change event arrives at a
		// half-destroyed window.
		UnregisterListeners();

		if ( mTriggeredPopup != null )
		{
			mTriggeredPopup.Destruct();
		}

		if ( mFaderFunctionCombo != null )
			mFaderFunctionCombo.Destruct();

		if ( mSwitchFunctionCombo != null )
			mSwitchFunctionCombo.Destruct();

		if ( mRotaryFunctionCombo != null )
			mRotaryFunctionCombo.Destruct();

		if ( mLEDFunctionCombo != null )
			mLEDFunctionCombo.Destruct();

		if ( mLCDIntermediate != null ) mLCDIntermediate.Unregister();

		if ( mSourceChannelTypeCombo != null ) mSourceChannelTypeCombo.Destruct();
		if ( mComboPAFLTypeCombo != null ) mComboPAFLTypeCombo.Destruct();
		if ( mComboPAFLSceneTypeCombo != null ) mComboPAFLSceneTypeCombo.Destruct();
		if ( mTargetTypeCombo != null ) mTargetTypeCombo.Destruct();
		if( mSourceNumberTextField != null ) mSourceNumberTextField.Destruct();
		if( mTargetNumberTextField != null ) mTargetNumberTextField.Destruct();
		if( mMinGainTextField != null ) mMinGainTextField.Destruct();
		if( mMaxGainTextField != null ) mMaxGainTextField.Destruct();

		if( mPresetNumberTextField != null ) mPresetNumberTextField.Destruct();
		if( mComboSceneNumberTextField != null ) mComboSceneNumberTextField.Destruct();
		if( mFXUnitTextField != null ) mFXUnitTextField.Destruct();
		if( mFXStereoSideCombo != null ) mFXStereoSideCombo.Destruct();

		if ( mDeviceByBranchCombo != null ) mDeviceByBranchCombo.Destruct();
		if ( mDeviceByTypeCombo != null ) mDeviceByTypeCombo.Destruct();
		if ( mTypeSwitch != null ) mTypeSwitch.Destruct();
		if ( mBranchSwitch != null ) mBranchSwitch.Destruct();

		if ( mPickupSwitch != null ) mPickupSwitch.Destruct();
		if ( mReverseSwitch != null ) mReverseSwitch.Destruct();

		if ( mBranchCombo != null ) mBranchCombo.Destruct();
		if ( mUnitCombo != null ) mUnitCombo.Destruct();

		if ( mMinValTextField != null ) mMinValTextField.Destruct();
		if ( mMaxValTextField != null ) mMaxValTextField.Destruct();
		if ( mTypeCombo != null ) mTypeCombo.Destruct();
		if ( mStaticLEDCombo != null ) mStaticLEDCombo.Destruct();
		if ( mControlNumberTextField != null ) mControlNumberTextField.Destruct();
		if ( mControlTypeCombo != null ) mControlTypeCombo.Destruct();
		// The intermediates vector may be null if construction failed before CreateIntermediates
		// ran.
		if ( mIntermediates != null )
			for( cRS485Intermediate Int : mIntermediates )
				Int.Destruct();

		// mImagePanel is always allocated in the constructor, so only its entries need a null
		// check.
		for ( cRS485DevicePanel Panel : mImagePanel )
		{
			if ( Panel != null )
			{
				Panel.Destruct();
				// This only clears the loop variable; the array still holds the destroyed panels.
				Panel = null;
			}
		}

		if ( mAutoLEDSwitch != null ) { mAutoLEDSwitch.Destruct(); mAutoLEDSwitch = null; }
		if ( mLibraryPanel != null ) { mLibraryPanel.Destruct(); mLibraryPanel = null; }

		// The base class is destroyed last, after all children owned here have been released.
		super.Destruct();
	}

	@Override
	public void RevalidateCurrentSecurityPolicy()
	{
		// Name and library buttons are refreshed first so their state reflects the current
		// permissions too.
		UpdateNameAndLibraryButtons();
		
		// Every editable control is gated by the same PL_ANET_SETUP permission.
		GetUserPermission( mNamingKeyboard, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mControlTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mSwitchFunctionCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mFaderFunctionCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mRotaryFunctionCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mLEDFunctionCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mAutoLEDSwitch, cUserProfile.eUserPermission.PL_ANET_SETUP );
		
		GetUserPermission( mPresetNumberTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mFXUnitTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mComboSceneNumberTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mFXStereoSideCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		
		GetUserPermission( mSourceNumberTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mTargetNumberTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mSourceChannelTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mComboPAFLTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mComboPAFLSceneTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mTargetTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mStaticLEDCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMinGainTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMaxGainTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mPickupSwitch, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMIDIStringKeyboard, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMinValTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMaxValTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mReverseSwitch, cUserProfile.eUserPermission.PL_ANET_SETUP );
		
		GetUserPermission( mApplySettings, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mCancelSettings, cUserProfile.eUserPermission.PL_ANET_SETUP );    

	}

	/**
	 * Matches by identity of the discovery object; if the unit is not in the combo the selection
	 * is left unchanged.
	 */
	public void SetSelectedUnit( cUnitDiscoveryObjectBase Unit )
	{
		for ( int i = 0; i < mUnitCombo.getItemCount(); i++ )
		{
			if ( ((cUnitComboItem) mUnitCombo.getItemAt( i )).UnitDiscObj == Unit )
			{
				mUnitCombo.setSelectedIndex( i );
				return;
			}
		}
	}

	/**
	 * Appends the instance number, e.g. "Foo" in window 2 becomes "FooInstance 2".
	 */
	private String FormatObjectName( String Name )
	{
		return Name + "Instance " + mThisInstanceNumber;
	}

    private void InstallDiscoveryObjectListeners()
    {
        mPatchOrderChangeListener = new cPatchOrderChangeListener();
        mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener( mPatchOrderChangeListener );
        
        mPatchNameChangeListener = new cPatchNameChangeListener();
        mLiveManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener( mPatchNameChangeListener );
    }
    
    /**
     * Both listener fields are cleared afterwards, so this is meant to run once per window.
     */
    private void UnregisterListeners()
    {
        mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener( mPatchOrderChangeListener );
        mLiveManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener( mPatchNameChangeListener );
    
        mPatchOrderChangeListener = null;
        mPatchNameChangeListener = null;
    }
    
    
	//
	// Private members
	//


	private void CreateSubComponents()
	{
		// Background image layer is created before the control panel components and layout, which
		// place controls over it.
		CreateBackgroundmImagePanelLayer();
		CreateControlPanelComponents();
		DoLayout();
	}



}
