package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.optioncards.cMADIOptionCardStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//=================================================================
//PURPOSE: Logic for sending all the audio sync UI events to a class
//that can implement it in any UI context
public class cAudioSyncLogic implements cRABClockSourceNetObject.iRABClockSourceDriver
{
    //---------------------------
    private cRABClockSourceNetObject mRackAudioObject;
    private cRABClockSourceNetObject mSurfaceAudioObject;
    private cRABClockSourceNetObject mCurrentAudioObject;
    private iLiveManager mLiveManager;

    //---------------------------
    private cRABDefines.eAudioSourceClockChoices mCurrentClockSource;

    //---------------------------
    private iAudioSyncUI mGuiOwner;

    //---------------------------
    private cOptionCardConfigListener mOptionCardConfigListener;

    //---------------------------
    private cUnitChangeListener mUnitChangeListener;

    //---------------------------
    private boolean mIsFrequencyLargeButValid;
    
    //================================================================
    //PURPOSE: Simple Construction
    public cAudioSyncLogic(iAudioSyncUI GuiOwner,
                            String Name,
                            iLiveManager LiveManager )
    {
        //---------------------------------------
        mGuiOwner = GuiOwner;
        // The manager is stored before InstallListeners and CreateAssignments run, because both
        // read mLiveManager.
        mLiveManager = LiveManager;

        //---------------------------------------
        cAHNet AHNet = LiveManager.GetAHNet();
        
        //-------------------------------
        InstallListeners();

        //-------------------------------
        AHNet.GetRegistryRouter().MessagesPollLock();
        // Both clock source objects are created while the registry router's message polling is
        // locked, so no incoming message is dispatched to a half-built pair; the unlock sits in
        // finally so a failing constructor never leaves polling locked.
        try
        {
                //------------------------------------------------------------
                //Register the rack and surface clock source objects with the AHNet
                mRackAudioObject = new cRABClockSourceNetObject(this, LiveManager.GetAHNet(), "Rack " + Name, LiveManager.GetTraceManager());
                // The "Rack " and "Surface " prefixes keep the two object names apart, since the
                // same Name is used for both.
                mSurfaceAudioObject = new cRABClockSourceNetObject(this, LiveManager.GetAHNet(), "Surface " + Name, LiveManager.GetTraceManager());
        }finally
        {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        // The rack object is the default current object until a clock source is known;
        // AssignCurrentAudioObject switches it to the surface object only for the two surface sync
        // choices.
        mCurrentAudioObject = mRackAudioObject;
        
        //---------------------------------------------
        //And make all the links for the system builder
        CreateAssignments(0);
    }

    //================================================================
    //PURPOSE: Destroy it...
    public void Destruct()
    {
        //-----------------------------
        RemoveListeners();
        
        //-------------------------------
        if ( mRackAudioObject != null )
        {
            // Unregister runs before the field is cleared; once cleared, a second Destruct call
            // skips this block.
            mRackAudioObject.Unregister();
            mRackAudioObject  = null;
        }

        //-------------------------------
        if ( mSurfaceAudioObject != null )
        {
            mSurfaceAudioObject.Unregister();
            mSurfaceAudioObject  = null;
        }
    }
    
    //================================================================
    //PURPOSE: Add the parameter links for the BNC combos and the rack and
    //surface clock source objects to the system builder.
    private void CreateAssignments(int RemoveLinks)
    {
        //-------------------
        cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
        // One command object is reused for every link below, so each block must set every field it
        // depends on; fields not set again keep the previous block's values.
        ParamLink.mRemoveLink = RemoveLinks;

        //---------------------------------
        //Stage box BNC Out Format combo link needs to be made...
        String RackComboName = mGuiOwner.GetStageboxBNCComboName();
        if ( RackComboName != null )
        {
                //Connect the stage box BNC output format to the rack combo.
                ParamLink.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Stagebox BNC Output Format";
                ParamLink.mDestinationPath = RackComboName;
                // Both the source and destination use parameter 32768 here, so parameter 32768 of
                // the remote object links to parameter 32768 of the combo.
                ParamLink.mSourceParameter = 32768;
                ParamLink.mDestinationParameter = 32768;
                ParamLink.mSyncToSource = 255;
                // The second argument is true for links made with mSyncToSource 255 and false for
                // links made with 0, throughout this method.
                mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
        }

        //---------------------------------
        //Surface box BNC Out Format combo link needs to be made...
        String SurfaceComboName = mGuiOwner.GetSurfaceBNCComboName();
        if ( SurfaceComboName != null )
        {
                //Connect the surface BNC output format to the surface combo.
                ParamLink.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Surface BNC Out Format";
                ParamLink.mDestinationPath = SurfaceComboName;
                ParamLink.mSourceParameter = 32768;
                ParamLink.mDestinationParameter = 32768;
                ParamLink.mSyncToSource = 255;
                mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
        }

        //---------------------------------
        //Link the rack source to rack object...
        ParamLink.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Stagebox RAB Clock Sync Source Setup";
        // The rack object must already exist, because its name becomes the destination of this
        // link; the constructor calls CreateAssignments only after it is built.
        ParamLink.mDestinationPath = mRackAudioObject.GetObjectName();
        ParamLink.mSourceParameter = 32768;
        ParamLink.mDestinationParameter = 32768;
        ParamLink.mSyncToSource = 255;
        mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

        //-------------------------------------------------------------------
        //Then only add the remaining assignments if both the rack and the surface have RAB2 cards.
        if ( mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2 &&
                mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2 )
        {
                //-------------------------------------------------------
                //Further rack clock parameters to the rack object...
                ParamLink.mSourceParameter = 32770;
                // The source path and destination are still the rack ones from the previous block;
                // only the parameter pair changes, so 32770 maps onto 32769.
                ParamLink.mDestinationParameter = 32769;
                ParamLink.mSyncToSource = 255;
                mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

                //-------------------------------------------------------
                ParamLink.mSourceParameter = 32771;
                ParamLink.mDestinationParameter = 32770;
                // This pair, 32771 to 32770, is added with sync 0 and false, unlike the other
                // links, which use 255 and true.
                ParamLink.mSyncToSource = 0;
                mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, false);

                //-------------------------------------------------------
                //Surface Sync Source to surface object...
                ParamLink.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Surface Remote Audio Board Clock Sync Source Setup";
                // A new source path and destination are set before the surface parameters, so the
                // surface links never inherit the rack path.
                ParamLink.mDestinationPath = mSurfaceAudioObject.GetObjectName();
                ParamLink.mSourceParameter = 32770;
                ParamLink.mDestinationParameter = 32769;
                ParamLink.mSyncToSource = 255;
                mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

                //-------------------------------------------------------
                ParamLink.mSourceParameter = 32771;
                ParamLink.mDestinationParameter = 32770;
                ParamLink.mSyncToSource = 0;
                mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
        }
    }


    //================================================================
    //PURPOSE: Link a slave stage box's BNC output format to its combo.
    public void CreateSlaveComboAssignments(int SlaveNumber, int RemoveLinks)
    {
        //-------------------
        cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();

        //---------------------------------
        //Hook the slave's BNC output format to the slave combo
        String RackComboName = mGuiOwner.GetSlaveBNCComboName(SlaveNumber);
        // mRemoveLink is never set on this command, so the RemoveLinks argument has no effect on
        // it.
        if ( RackComboName != null )
        {
                // SlaveNumber is used directly as an ordinal of eMultiBoxMixRackType, so it must
                // lie within that enum's range or values() throws.
                String HostName =  mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.values()[SlaveNumber]).GetHostName();
                ParamLink.mSourcePath = HostName + "Stagebox BNC Output Format";
                ParamLink.mDestinationPath = RackComboName;
                ParamLink.mSourceParameter = 32768;
                ParamLink.mDestinationParameter = 32768;
                ParamLink.mSyncToSource = 255;
                mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
        }
    }

    //================================================================
    //PURPOSE: To provide an easy way to do listening...
    private void InstallListeners()
    {
        //---------------------------
        //Listen for option card config changes
        mOptionCardConfigListener = new cOptionCardConfigListener();
        // The listener object is created before it is added to every manager, so the same instance
        // can later be removed from each of them.
        AddAllOptionCardListeners();
        
        //---------------------------------------------------------
        //Listen if the slave or expander unit status is changing
        mUnitChangeListener = new cUnitChangeListener();
        // One listener object serves both slave and expander changes; RemoveListeners has to
        // remove it from both lists.
        mLiveManager.AddSlaveUnitStatusChangeListener(mUnitChangeListener);
        mLiveManager.AddExpanderUnitStatusChangeListener(mUnitChangeListener);
    }
    
    //================================================================
    //PURPOSE: To remove the listeners
    private void RemoveListeners()
    {
        //--------------------------------
        RemoveAllOptionCardListeners();

        //-------------------------------------
        mLiveManager.RemoveSlaveUnitStatusChangeListener(mUnitChangeListener);
        mLiveManager.RemoveExpanderUnitStatusChangeListener(mUnitChangeListener);
    }
    
    //================================================================
    //PURPOSE: Listen for config changes on all the existing option card managers
    private void AddAllOptionCardListeners()
    {
        //----------------------------------
        //Get all the option card managers
        ArrayList<cOptionCardManager> AllOptionCardManagers = GetAllOptionCardManagers();

            //    ...And add the option card listener to each of them
        for ( cOptionCardManager OptionCardManager : AllOptionCardManagers )
        {
            OptionCardManager.AddConfigChangedListener(mOptionCardConfigListener);
        }
    }
    
    //==================================================================
    //PURPOSE: Kill ALL the option card listeners
    private void RemoveAllOptionCardListeners()
    {
        //----------------------------------
        //Remove the option card listener from all the option card managers
        ArrayList<cOptionCardManager> AllOptionCardManagers = GetAllOptionCardManagers();
        // Removal asks the live manager for the current set of option card managers again, so a
        // manager that has gone since listeners were added is not reached here.
        for ( cOptionCardManager OptionCardManager : AllOptionCardManagers )
        {
            OptionCardManager.RemoveConfigChangedListener(mOptionCardConfigListener);
        }
    }
    
    //==================================================================
    //PURPOSE: To find all the maybe existing option card managers
    private ArrayList<cOptionCardManager> GetAllOptionCardManagers()
    {
        //-----------------------
        ArrayList<cOptionCardManager> AllOptionCardManagers = new ArrayList<cOptionCardManager>();
        // A manager is collected for every stagebox type that has one; types whose manager is null
        // are skipped, so the list may be empty.
        for ( cOptionCardManager.eStageBoxType StageBoxType : cOptionCardManager.eStageBoxType.values() )
        {
            cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(StageBoxType);
            if ( OptionCardManager != null )
            {
                AllOptionCardManagers.add(OptionCardManager);
            }
        }
        return AllOptionCardManagers;
    }

    //================================================================
    //PURPOSE: What the sync source is changing to
    public synchronized void ClockSourceChanged(cRABDefines.eClockSource Source)
    {
        //-----------------------------------------
        mCurrentClockSource = cRABDefines.eAudioSourceClockChoices.GetValueForClockSource(Source, mLiveManager);
        
        //----------------------------------------------
        //Change which audio object is currently assigned
        AssignCurrentAudioObject();        
                
        //-----------------------------------------------------------------------
        //Have to execute this ON THE AWT THREAD...  OTHERWISE SWING HAS A FIT!!!
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The field is read when the runnable runs on the Swing thread, not when it was
                // queued, so a later change may be shown instead of this one.
                mGuiOwner.ClockSourceChanged( mCurrentClockSource );
            }
        });
    }

    //================================================================
    //PURPOSE: What the wide sync setting is changing to
    public void WideSyncSettingChanged(final boolean WideSyncSetting, cNetObject Source)
    {
        //---------------------------------------------
        //Only the rack object's wide sync setting is passed on
        if ( Source != mRackAudioObject )
        {
            // Wide sync events from the surface object are dropped, because only the rack wide
            // sync is shown.
            return;
        }
        
        //------------------------------------------------
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                mGuiOwner.WideSyncSettingChanged( WideSyncSetting );
            }
        });
    }

    //================================================================
    //PURPOSE: What the clock source sample rate is changing to
    public void ClockSourceSampleRateChanged(final int Rate, cNetObject Source)
    {
        //------------------------------------------------
        //Only the current audio object's rate is passed on
        if ( Source != mCurrentAudioObject )
        {
            // Rate events from the object that is not current are dropped, so the shown frequency
            // follows the selected clock source only.
            return;
        }
        
        //---------------------
        final double Frequency;
        final int SourceRate;
        if ( Rate == 0 )
        {
            // A zero rate is treated as 1, which keeps the division below from dividing by zero.
            SourceRate = 1;
        }
        else
        {
            SourceRate = Rate;
        }

        //---------------------
        //16383 means no frequency
        if ( SourceRate != 16383 )
        {
            // The frequency is 16 divided by the rate times the step constant; for example, a rate
            // of 8192 gives 16 / (4.0690104166666665e-08 × 8192), about 48000.
            Frequency = 16.0 / (4.0690104166666665e-08 * SourceRate);
        }
        else
        {
            Frequency = 0.0;
        }

        //--------------------
        mIsFrequencyLargeButValid = Frequency > 60000;
        
        //--------------------------------------------------
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                mGuiOwner.ClockSourceSampleFrequencyChanged( Frequency );
            }
        });
    }

    //================================================================
    public boolean IsFrequencyLargeButValid()
    {
        return mIsFrequencyLargeButValid;
    }

    //================================================================
    //PURPOSE: Tell owner the wide sync send is complete
    public void WideSyncSettingSendComplete()
    {
        //----------------------------------------------
        mGuiOwner.WideSyncSettingSendComplete();
    }

    //================================================================
    //PURPOSE: Just set the rack source clock...
    public void SetAudioClockSource(cRABDefines.eAudioSourceClockChoices NewSource)
    {
        // Only the rack object receives the clock source, including for surface choices.
        mRackAudioObject.SetClockSource( NewSource.mStageboxClockSource );
    }

    //================================================================
    //PURPOSE: To change the clock source to the new selected item...
    //Will send the clock source as well as initialize the wide sync
    //to make sure it is properly initialized to the new state...
    public void AudioClockSourceItemSelected(cRABDefines.eAudioSourceClockChoices Item)
    {
        //---------------------------------------
        mCurrentClockSource = Item;
    
        //---------------------------------------------------
        //Change which audio object is currently assigned.
        AssignCurrentAudioObject();
        
        //--------------------
        //Set the audio clock source on the rack.
        mRackAudioObject.SetClockSource( mCurrentClockSource.mStageboxClockSource );

        //----------------------------------------------------------------
        //Now set the maybe existing MADI option card sync source
        if ( Item.mMADISyncSource != null )
        {
            // No MADI setting is sent when that stagebox type has no option card manager; the rack
            // clock source is still set above.
            cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(Item.mStageBoxType);
            if ( OptionCardManager != null )
            {
                OptionCardManager.SetMADIAuxSyncSource(Item.mMADISyncSource, Item.mOptionCardSource);
                
                //----------------------------------------------------------
                //And if it is the wordclock source it needs to be set to
                //wordclock input as its mode...
                if ( Item.mMADISyncSource == cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK )
                {
                    // A wordclock MADI sync source also puts the card's aux BNC into wordclock
                    // input mode.
                    OptionCardManager.SetMADIAuxBNCMode(cMADIOptionCardStatus.eMADIBNCMode.WORDCLOCK_IN,  Item.mOptionCardSource);
                }
            }
        }

        //-------------------------------------------
        //Send the wide sync setting to the owner if it is known
        if ( mRackAudioObject.GetWideSyncSetting() != null )
        {
            // Unlike the change callbacks, these owner calls are made directly on the calling
            // thread, not through invokeLater.
            mGuiOwner.WideSyncSettingChanged(mRackAudioObject.GetWideSyncSetting());
        }

        //----------------------------------------
        //Set the initial frequency from the assigned current clock source...
        mGuiOwner.ClockSourceSampleFrequencyChanged(mCurrentAudioObject.GetClockSourceSampleRate());
    }

    //================================================================
    //PURPOSE: Set the current wide sync mode on the rack object
    public void SetWideSyncMode(boolean Mode)
    {
        //-----------------------------------------
        mRackAudioObject.SetWideSyncSetting(Mode);
    }

    //==================================================================
    //PURPOSE: The audio object needs to be changed so the gets and sets
    //change...
    private void AssignCurrentAudioObject()
    {
        //----------------------------------------------
        //Change which audio object is currently assigned...
        if (mCurrentClockSource  == cRABDefines.eAudioSourceClockChoices.SURFACE_SYNC_IP_WC ||
            mCurrentClockSource  == cRABDefines.eAudioSourceClockChoices.SURFACE_SYNC_IP_AES3 )
        {
            mCurrentAudioObject = mSurfaceAudioObject;
        }
        else
        {
            mCurrentAudioObject = mRackAudioObject;
        }
    }

    //======================================================================
    //PURPOSE:  An option card config changed.
    //Reissue the current clock source if it was on mix rack port B.
    class cOptionCardConfigListener implements ChangeListener
    {
        //=======================================================================
        public void stateChanged(ChangeEvent e)
        {
            // The event is cast without a check, so every config-changed event must be a
            // cACEChangeEvent or a ClassCastException follows.
            cOptionCardNetObject.eOptionCardSource OptionCardSource = ((cOptionCardManager.cACEChangeEvent) e).mACESource;
                
            //-----------------
            if ( OptionCardSource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B )
            {
                //------------------------------------------------------
                //Reissue the current clock source
                if ( mCurrentClockSource != null )
                {
                    // The source is reissued only when mix rack port B changed and a clock source
                    // is known; this goes through the synchronized ClockSourceChanged path.
                    ClockSourceChanged(mCurrentClockSource.mStageboxClockSource);
                }
            }
        }
    }

    //==================================================================
    //PURPOSE:  To listen to the unit status changing...
    class cUnitChangeListener implements ChangeListener
    {
        //==================================================================
        public void stateChanged(ChangeEvent e)
        {
            //-----------------------------------
            //Remove old ones
            RemoveAllOptionCardListeners();
            
            //-----------------------------------
            //Add these listeners to all option card managers
            AddAllOptionCardListeners();

            //-----------------------------------
            //Tell the owner the available clock sources changed
            mGuiOwner.AvailableClockSourcesChanged();
        }
    };
}//cAudioSyncLogic
