package com.galderex.dl5000systemmanager;
import com.galderex.gui.cDefaultComboBoxModelMultiPoleSwitchDrv;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.RS485.cMIDIException;
import com.galderex.ilive.RS485.cRS485PatchFlags;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPLDeviceBasedTextPresentation;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.event.ComponentListener;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class cRS485SetupWin extends cDL5000WindowBase
                            implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener
{
    private enum eSelectState
    {
        SELECT_STATE_BRANCH,
        SELECT_STATE_TYPE
    }

    private class cDeviceComboItem
    {
        private String Name;
        private cRS485DeviceBrowser.cRS485Record Record;
        
        public String toString()
        {
            return Name;
        }
    }

    private class cUnitComboItem
    {
        private String Name;
        private cUnitDiscoveryObjectBase UnitDiscObj;
        
        public cUnitComboItem( cUnitDiscoveryObjectBase Unit )
        {
            UnitDiscObj = Unit;
            Name = Unit.GetUnitName();
        }
        
        public String toString()
        {
            return Name;
        }
        
        public boolean equals( Object obj )
        {
            if( !(obj instanceof cUnitComboItem) )
                return false;
            
            // Two items are equal only when they wrap the same discovery object instance. The unit
            // name plays no part, so two units with the same name remain distinct.
            return this.UnitDiscObj == ((cUnitComboItem)obj).UnitDiscObj;
        }
    }

    private cRS485Defines.eSoftControlType[] GetControlTypeComboItems()
    {
        // No RS485 unit
        if ( mCurrentRS485 == null )
        {
            cRS485Defines.eSoftControlType[] Items = new cRS485Defines.eSoftControlType[1];
            Items[ 0 ] = cRS485Defines.eSoftControlType.NO_CONTROL;
            return Items;
        }
        
        // Device has no control types
        if ( mCurrentRS485.GetNumberOfControlTypes() == 0 )
            return null;
            
        // The array length comes from GetNumberOfControlTypes, so it must equal the number of
        // device counts below that are greater than zero. If it is larger, the trailing entries
        // stay null; if it is smaller, the extra writes throw.
        cRS485Defines.eSoftControlType[] Items = new cRS485Defines.eSoftControlType[ mCurrentRS485.GetNumberOfControlTypes() ];
        cRS485Defines.eRS485DeviceType Type = mCurrentRS485.GetType();
        int index = 0;
        
        if ( Type.NumberOfSwitches > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_SWITCH;
        if ( Type.NumberOfFaders > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_FADER;
        if ( Type.NumberOfTriLEDS > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_TRILED;
        if ( Type.NumberOfRotaries > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_ROTARY;
        if ( Type.NumberOfLCDLines > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_LCD_TEXT;

        return Items;
    }


    //
    //  Soft Control Data Members
    //
    private JPanel mNoDevicePanel;
    private cJComboBox mBranchCombo;
    private cJComboBox mDeviceByBranchCombo;
    private cJComboBox mDeviceByTypeCombo;
    private cRS485Intermediate mCurrentRS485;
    private eSelectState mSelectState = eSelectState.SELECT_STATE_BRANCH;
    private cJButton mNameEditButton;
    private boolean mDeviceSelected;
    private Vector<cRS485Intermediate> mIntermediates;
    private cSoftControlBuilder mControlBuilder;
    private JLabel mOutOfRangeCrossSource;
    private JLabel mOutOfRangeCrossTarget;
    private cPLDeviceBasedTextPresentation mPLControlNumPresentation;

    private void SourceChannelExists( boolean Exists )
    {
        mOutOfRangeCrossSource.setVisible( !Exists );
    }
    
    private void TargetChannelExists( boolean Exists )
    {
        mOutOfRangeCrossTarget.setVisible( !Exists );
    }



    /**
     * This is dirty only when a stored setting exists and differs from the one the builder makes
     * from the shown controls. When nothing is stored (null), the state counts as clean.
     */
    private boolean IsSwitchStateDirty( cSoftSwitchSetting.eSoftSwitchAssignType ShowType) 
        throws cMIDIException, cSoftControlException
    {
        boolean Dirty = false;
        cSoftSwitchSetting SwitchSetting = mCurrentRS485.GetSoftSwitchSetting( mSelectedControlNumber );
        cSoftSwitchSetting ShownSetting = mControlBuilder.CreateSoftSwitch( ShowType );
        if ( (SwitchSetting != null) && 
             (SwitchSetting.compareTo( ShownSetting ) != 0) )
        {
            Dirty = true;
        }
        
        return Dirty;    
    }

    private boolean IsTriLEDStateDirty( cSoftTriLEDSetting.eSoftTriLEDAssignType ShownType )
    {
        boolean Dirty = false;
        cSoftTriLEDSetting TriLEDSetting = mCurrentRS485.GetSoftTriLEDSetting( mSelectedControlNumber );
        cSoftTriLEDSetting ShownSetting = mControlBuilder.CreateSoftTriLED( ShownType );
        if ( (TriLEDSetting != null) && 
             (TriLEDSetting.compareTo( ShownSetting ) != 0) )
        {
            Dirty = true;
        }
        
        return Dirty;
    }


    private void UpdateDirtyDeviceSelect()
    {
        cDeviceComboItem Item;
        if ( mSelectState == eSelectState.SELECT_STATE_BRANCH )
            Item = (cDeviceComboItem)(cDeviceComboItem)mDeviceByBranchCombo.getSelectedItem();
        else
            Item = (cDeviceComboItem)(cDeviceComboItem)mDeviceByTypeCombo.getSelectedItem();
        
        if ( Item.Record == null )
            mApplySelect.setEnabled( false );
        else
            mApplySelect.setEnabled( true );
    }

    private void UpdateDirtySettingsEdit() 
    {
        boolean Dirty = false;
        boolean EnableApply = true;
        
        try
        {
            if ( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_SWITCH )
            {
                Dirty = IsSwitchStateDirty( mSelectedSoftSwitchAssignmentType );
                // When the auto-LED option is on, a switch change also counts as dirty if its
                // paired LED differs. The paired LED is either the one mapped from the switch type
                // or, when there is no mapping, the default LED setting.
                if ( mAutoLEDPanel.isVisible() && 
                     mAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON )
                {
                    cSoftTriLEDSetting.eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType( mSelectedSoftSwitchAssignmentType, GetSourceChannelType() );
                    if ( AutoLEDType != null )
                        Dirty |= IsTriLEDStateDirty( AutoLEDType );
                    else
                    {
                        cSoftTriLEDSetting TriLEDSetting = mCurrentRS485.GetSoftTriLEDSetting( mSelectedControlNumber );
                        // Unlike the helper methods, this line does not check for null, so a
                        // missing LED setting throws here. The catch below then treats that as
                        // dirty with Apply disabled.
                        Dirty |= (TriLEDSetting.compareTo( cRS485Defines.mDefaultLEDSetting ) != 0);
                    }
                }
            }
            else if ( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_FADER )
            {
                cSoftFaderSetting FaderSetting = mCurrentRS485.GetSoftFaderSetting( mSelectedControlNumber );
                cSoftFaderSetting ShownSetting = mControlBuilder.CreateSoftFader( mSelectedSoftFaderAssignmentType );
                if ( (FaderSetting != null ) && 
                     (FaderSetting.compareTo( ShownSetting ) != 0) )
                {
                    Dirty = true;
                }            
            }
            else if ( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_ROTARY )
            {
                cSoftRotarySetting RotarySetting = mCurrentRS485.GetSoftRotarySetting( mSelectedControlNumber );
                cSoftRotarySetting ShownSetting = mControlBuilder.CreateSoftRotary( mSelectedSoftRotaryAssignmentType );
                if ( (RotarySetting != null) && 
                     (RotarySetting.compareTo( ShownSetting ) != 0) )
                {
                    Dirty = true;
                }
            }    
            else if ( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_TRILED )
            {
                Dirty = IsTriLEDStateDirty( mSelectedSoftTriLEDAssignmentType );
            }
            
            // Apply needs both an actual change and a valid source and target channel, while
            // Cancel needs only a change.
            EnableApply = Dirty;
            EnableApply &= ValidateSettings();
        }
        catch( Exception e )
        {
            Dirty = true;
            EnableApply = false;
        }
            
        SetCancelEnabled( Dirty );
        SetApplyEnabled( EnableApply );
    }
    

    private cMessagePanel mCanCloseMessagePanel = new cMessagePanel( this, "Soft Control Settings", "Save Changes ?", cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );

    //
    // Settings criterea controlls
    //
    private JPanel mAutoLEDPanel;
    private cJLEDLatchingSwitch mAutoLEDSwitch;
    private JPanel mSourceNumberPanel;
    private cJChannelStripTypeRangeTextField mSourceNumberTextField;
    private cJChannelStripTypeRangeTextField mTargetNumberTextField;
    private JPanel mSourceChannelPanel;
    private JPanel mTargetTypePanel;
    private cJButton mApplySelect;
    private cJButton mApplySettings;
    private cJButton mCancelSettings;
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

    /**
     * This checks only the panels that are visible. A channel of a mixes type is valid when its
     * index is below the configured count for that type; for example, with 8 configured and an
     * index of 8, it is out of range. An input channel is valid only if some stage box serves it.
     * Any other type is always accepted.
     */
    private boolean ValidateSettings()
    {
        boolean IsSourceValid = true;
        if ( mSourceChannelPanel.isVisible() || mSourceNumberPanel.isVisible() )
        {
            cMixConfigurationSettings.eChannelStripType Type = mSourceNumberTextField.GetChannelType();
            int Num = mSourceNumberTextField.GetChannelIndex();
            if ( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains( Type ) )
            {
                if ( Num >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType( Type ) )
                    IsSourceValid = false;
            }
            else if ( Type == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL )
            {
                if ( mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( Num ) == null )
                    IsSourceValid = false;
            }
        }
        // The cross marker is shown when the channel does not exist, so it is updated even when
        // validation fails.
        SourceChannelExists( IsSourceValid );

        boolean IsTargetValid = true;
        if ( mTargetTypePanel.isVisible() )
        {
            cMixConfigurationSettings.eChannelStripType Type = mTargetNumberTextField.GetChannelType();
            int Num = mTargetNumberTextField.GetChannelIndex();
            if ( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains( Type ) )
            {
                if ( Num >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType( Type ) )
                    IsTargetValid = false;
            }
            else if ( Type == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL )
            {
                if ( mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( Num ) == null )
                    IsTargetValid = false;
            }
        }
        TargetChannelExists( IsTargetValid );

        return IsSourceValid && IsTargetValid;
    }

    /**
     * When the window is inside a tab, the parent's buttons are used instead of this window's own.
     */
    private void SetApplyEnabled( boolean Enable )
    {
        if ( mInTab )
            mParent.SetApplyButtonEnabled( Enable );
        else
            mApplySettings.setEnabled( Enable );

        // Once Apply becomes disabled there is nothing left to save, so an open "Save Changes ?"
        // prompt is dismissed.
        if ( mCanCloseMessagePanel.isVisible() && !Enable )
            CloseCurrentPopupMessage( mCanCloseMessagePanel );
    }
    
    private void SetCancelEnabled( boolean Enable )
    {
        if ( mInTab )
            mParent.SetCancelButtonEnabled( Enable );
        else
            mCancelSettings.setEnabled( Enable );
    }

    /**
     * Without the PL_ANET_SETUP permission, both buttons stay disabled whatever value is passed
     * in.
     */
    private void SetApplyCancelEnabled( boolean Enable )
    {
        boolean HasPLAnetPermission = GetUserPermission( cUserProfile.eUserPermission.PL_ANET_SETUP );
        
        if ( HasPLAnetPermission )
        {        
            SetApplyEnabled( Enable );
            SetCancelEnabled( Enable );
        }
        else
        {
            SetApplyEnabled( false );
            SetCancelEnabled( false );
        }
    }
    
    private boolean GetApplyEnabled()
    {
        if ( mInTab )
            return mParent.GetApplyButtonEnabled();

        return mApplySettings.isEnabled();
    }


    private void RefreshAllComboItems()
    {
        // Clearing and refilling the combos fires selection events. The flag lets the handlers
        // ignore them while the lists are half-built, and the finally block clears it even when a
        // refill throws.
        mIgnoringEvents = true;
        try
        {
            // Unit combo
            {
                // Add the unit names to the combo
                mUnitCombo.removeAllItems();
                for ( Object NewItem : GetUnitComboItems() )
                    mUnitCombo.addItem( NewItem );
                
                // Update the selected discovery object based on this
                mSelectedDiscoveryObject = ((cUnitComboItem)mUnitCombo.getSelectedItem()).UnitDiscObj;
            }
            
            
            // Branch combo
            {
                // Add branch to the combo
                mBranchCombo.removeAllItems();
                for ( Object NewItem : GetBranchComboItems() )
                    mBranchCombo.addItem( NewItem );
                
                // Default branch 0
                mSelectedBranch = 0;
                // Branch 0 is selected before the device-by-branch list is filled, so that list is
                // built for the first branch.
                mBranchCombo.setSelectedIndex( mSelectedBranch );
            }
            
            // Branch devices
            {
                // Add branch device combo
                mDeviceByBranchCombo.removeAllItems();
                for ( Object NewItem : GetDeviceByBranchComboItems() )
                    mDeviceByBranchCombo.addItem( NewItem );
            }
            
            
            // Type combo
            {
                // Setup the type combo
                mTypeCombo.removeAllItems();
                for ( Object NewItem : GetTypeComboItems() )
                    mTypeCombo.addItem( NewItem );
                
                // Default to the first type
                mTypeCombo.setSelectedIndex( 0 );
            }
            
            // Type devices
            {
                // Add type device combo
                mDeviceByTypeCombo.removeAllItems();
                Object[] Items = GetDeviceByTypeComboItems();            
                for ( Object NewItem : Items )
                    mDeviceByTypeCombo.addItem( NewItem );
                
                // Default to the first device
                mDeviceByTypeCombo.setSelectedIndex( 0 );
            }
            
            // Set the branch combo panel visible only when a PL9 is present
            mBranchComboPanel.setVisible( mSelectedDiscoveryObject.IsPL9Present() );
        }
        finally
        {
            mIgnoringEvents = false;
        }
    }


    private void UpdateNameAndLibraryButtons()
    {
        boolean Enable = GetUserPermission( cUserProfile.eUserPermission.PL_ANET_SETUP ) && mDeviceSelected;
        mNameEditButton.setEnabled( Enable );
        mLibraryButton.setEnabled( Enable );
    }

    
    /**
     * On a mix rack, surface-only select functions are removed. On a surface, they are added back
     * only if IP_SELECT is missing, which avoids adding duplicates when the same unit is selected
     * again.
     */
    private void UpdateFunctionEnables( cUnitDiscoveryObjectBase Unit )
    {
        if ( Unit.GetDRBoxType().IsMixRack() )
        {
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT );
            
            mLEDFunctionCombo.removeItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.removeItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.removeItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.removeItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY );
            
        }

        if ( Unit.GetDRBoxType().IsSurface() && 
             ((cDefaultComboBoxModelMultiPoleSwitchDrv)mSwitchFunctionCombo.getModel()).getIndexOf( cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT ) == -1 )
        {
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT );
            
            mLEDFunctionCombo.addItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.addItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.addItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.addItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY );
        }
    }
    
    
    private void ApplyPressedSelect()
    {
        // The flag is set before reading the combo. Together with the permission check, it enables
        // the name and library buttons.
        mDeviceSelected = true;
            
        // Get the selected item
        if ( mSelectState == eSelectState.SELECT_STATE_BRANCH )
        {
            cDeviceComboItem Item = (cDeviceComboItem)(cDeviceComboItem)mDeviceByBranchCombo.getSelectedItem();
            mSelectedDeviceRecord = Item.Record;                        
        }
        else if ( mSelectState == eSelectState.SELECT_STATE_TYPE )
        {
            cDeviceComboItem Item = (cDeviceComboItem)(cDeviceComboItem)mDeviceByTypeCombo.getSelectedItem();
            mSelectedDeviceRecord = Item.Record;
        }
        
        mPLControlNumPresentation.SetPLType( mSelectedDeviceRecord.mDeviceType );
        
        // This is the connected device
        mCurrentRS485 = mIntermediates.get( mSelectedDeviceRecord.mDeviceType.ordinal() );

        // Update the RS485 intermediate that facilitates sending and receive with the unit
        mCurrentRS485.ChangeDevice( mSelectedDeviceRecord.mUnitDiscoveryObject.GetHostName() + mSelectedDeviceRecord.mObjectName );

        // Update the library with the current device
        Vector<String> TargetName = new Vector<String>();
        TargetName.add( mSelectedDeviceRecord.mUnitDiscoveryObject.GetHostName() + mSelectedDeviceRecord.mObjectName );
        mLibraryPanel.SetLibraryType( mSelectedDeviceRecord.mDeviceType.TypeTitle );
        mLibraryPanel.SetMonoTargetNames( TargetName );                        
        
        Vector<cPatchFlags> Flags = new Vector<cPatchFlags>();        
        Flags.add( cRS485PatchFlags.GetFullInclusionFlagsForDevice( mSelectedDeviceRecord.mDeviceType ) );
        mLibraryPanel.SetPatchFlags( Flags );
        
        // Await the connection of the unit
        mAwaitingConnection = true;
            
        // Check for enabling IP/MIX/FX select
        UpdateFunctionEnables( mSelectedDeviceRecord.mUnitDiscoveryObject );

        // Rebuild the screen
        mNoDevicePanel.setVisible( false );
            
        // Only the image panel for the current device type is shown, and all the others are
        // hidden.
        for ( cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values() )
        {
            if ( mCurrentRS485.GetType() != Type )
                mImagePanel[ Type.ordinal() ].setVisible( false );
            else
                mImagePanel[ Type.ordinal() ].setVisible( true );
        }
            
        // Enable/disable the name and library buttons based on device availability
        UpdateNameAndLibraryButtons();
            
        // Update panel with name and location
        UpdateNameAndLocation();

        // Update the screen
        mMainPanel.validate();
    }


    private boolean mAwaitingConnection = false;

    private cLibraryWin mLibraryPanel;
    private JPanel mBranchComboPanel;

    private boolean mInTab = false;
    private iTabbedWindowParent mParent;
    private JToggleButton mLibraryButton;
    private cJPanelImageBorder mMainPanel;

    private cRS485Defines.eSoftControlType mSelectedControlType;
    private int mSelectedControlNumber;
    private boolean mIgnoringEvents = false;

    private cRS485DevicePanel[] mImagePanel;
    private cSoftSwitchSetting.eSoftSwitchAssignType mSelectedSoftSwitchAssignmentType;
    private cSoftFaderSetting.eSoftFaderAssignType mSelectedSoftFaderAssignmentType;
    private cSoftRotarySetting.eSoftRotaryAssignType mSelectedSoftRotaryAssignmentType;
    private cSoftTriLEDSetting.eSoftTriLEDAssignType mSelectedSoftTriLEDAssignmentType;
    private cUnitDiscoveryObjectBase mSelectedDiscoveryObject;
    private int mSelectedBranch;
    private cJComboBox mTypeCombo;
    private cRS485DeviceBrowser.cRS485Record mSelectedDeviceRecord;
    private cJComboBox mSwitchFunctionCombo;
    private cJComboBox mLEDFunctionCombo;
    private cJComboBox mUnitCombo;

}
