package com.galderex.dl5000systemmanager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJIconedButton;
import com.galderex.gui.cJTabbedPane;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.Dimension;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent
{
    //Main Reference for GUI
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;
    
    //Handling of Look and Feel
    private cDL5000ButtonImages mSMButtonImages;
    private cIcons mIcons;
    private cFontManager mFontManager;
    

    // Sub-Panel Components
    
    //Top Panel Components
    
    private cJTabbedPane mInputFXReturnTabedPane;
    
    private cJTabbedPane mMixesOutputTabedPane;
    private JPanel mMixesOutputTabPanel_Mixes;
    private JPanel mMixesOutputTabPanel_FXSends;
    
    private cInputChannelStereosChangedListener mInputStereosChangedListener;
    private cAdvanceMixXLRStringsListener mAdvanceMixXLRStringsListener = new cAdvanceMixXLRStringsListener();
    private cAffectedChannelOutputListener mAffectedOutputListener = new cAffectedChannelOutputListener();
    private cAffectedChannelSourceListener mAffectedSourceListener = new cAffectedChannelSourceListener();
    private cChannelComponents[] mFXSendChannelComponents;
    
    //Lower Button Panel
    private cJButton mMixerConfigSetupButton;
    private cJButton mMixerPreferencesSetupButton;
    private cJIconedButton mTalkBackSetupButton;
    private cJIconedButton mSigGenButton; 
    private cJButton mPLAnetButton;
    private cJButton mChannelGangingButton; 
    private JPanel mButtonPanel;
    
    private cExpanderRackStatusChangeListener mExpanderRackStatusChangeListener;
    private cExpanderOutputMappingChangeListener mExpanderOutputMappingStatusChangeListener;
    
    /**
     * Reacts to changes in the input stereo status by refreshing the input and FX return
     * configuration.
     */
    private class cInputChannelStereosChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            InputFXReturnConfigurationChanged();
        }
    }

    private cMixerConfigChangedListener mMixerConfigListener;
    
    /**
     * Reacts to a changed mix configuration by refreshing the mix output splits.
     */
    private class cMixerConfigChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            MixOutputSplitsConfigurationChanged();
        }
    }
    
    private cInputNamesChangedAdapter mInputNamesChangedAdapter;
    private cFXReturnNamesChangedAdapter mFXReturnNamesChangedAdapter;
    private cFXSendNamesChangedAdapter mFXSendNamesChangedAdapter;
    private cMixGroupNamesChangedAdapter mMixGroupNamesChangedAdapter;
    private cMixAuxNamesChangedAdapter mMixAuxNamesChangedAdapter;
    private cMixMainNamesChangedAdapter mMixMainNamesChangedAdapter;
    private cMixMatrixNamesChangedAdapter mMixMatrixNamesChangedAdapter;
    
    /**
     * Each name adapter refreshes the names for one channel type. The mix adapters also pass the
     * mix type, so that only that family of mix strips is relabelled.
     */
    private class cInputNamesChangedAdapter implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            UpdateChannelNames(cChannelComponents.eChannelType.INPUT, null);
        } 
    }
    
    private class cFXReturnNamesChangedAdapter implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            UpdateChannelNames(cChannelComponents.eChannelType.FX_RETURN, null);
        } 
    }
    
    private class cFXSendNamesChangedAdapter implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX_FX, null);
        } 
    }
    
    private class cMixGroupNamesChangedAdapter implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_GROUP);
        } 
    }
    
    private class cMixAuxNamesChangedAdapter implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_AUX);
        } 
    }
    
    private class cMixMainNamesChangedAdapter implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_MAIN);
        } 
    }
    
    private class cMixMatrixNamesChangedAdapter implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_MATRIX);
        }  
    } 
    
    /**
     * A tab switch between inputs and FX returns resets the XLR strings for both tabs, not only
     * for the tab that was selected.
     */
    private class cInputFXReturnTabChangeEvent implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            ResetInputXLRStrings();
            ResetFXReturnXLRStrings();
        }  
    }     
  
    /**
     * Rebuilds the FX sends tab from scratch, so it can be called again after the mix
     * configuration changes. Components left from the previous build are removed first so they do
     * not pile up.
     */
    private void FillMixesOutputTabWithFXSendComponents()
    {
        //Builds the FX send channel components from the current mix configuration
        
        mMixesOutputTabPanel_FXSends.removeAll();
        
        // Glue on both sides keeps the single column of channel components centred horizontally in
        // the tab.
        mMixesOutputTabPanel_FXSends.add(Box.createHorizontalGlue());
        
        cMixConfigurationSettings.cMixConfigurationData MixesConfig = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;

        final int NumberOfMonoFXSends = MixesConfig.mNumberOfFXMonoMixes;
        final int NumberOfStereoFXSends = MixesConfig.mNumberOfFXStereoMixes;
        
        final int NumberOfFXSends = NumberOfMonoFXSends + NumberOfStereoFXSends;
        // Stereo sends occupy two channel strips each, so strip-level arrays are sized larger than
        // send-level arrays. With 4 mono and 2 stereo sends there are 6 sends but 8 strips.
        final int NumberOfFXSendChannels = NumberOfMonoFXSends + (NumberOfStereoFXSends * 2);
        
        // Holds one entry per send, mono sends first and stereo sends after them. Every per-send
        // array below is indexed in that same order.
        cMixConfigurationSettings.cMixesChannelData[] MixesChannelData = new cMixConfigurationSettings.cMixesChannelData[NumberOfFXSends];
        
        int TempIndex = 0;
        
        // The running index carries on from the mono loop into the stereo loop, so the stereo
        // entries start at NumberOfMonoFXSends.
        for (int i = 0; i < NumberOfMonoFXSends; i++)
        {
            MixesChannelData[TempIndex++] = MixesConfig.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i);
        }    
        
        for (int i = 0; i < NumberOfStereoFXSends; i++) 
        {
            MixesChannelData[TempIndex++] = MixesConfig.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i);
        }    
        
        final boolean ThumbNailStrings = true;
        ciLiveUtilityMethods.cChannelComponentLabelDetails TopXLRStrings[] = new ciLiveUtilityMethods.cChannelComponentLabelDetails[NumberOfFXSendChannels];
        
        String InsertNumbers[] = new String[NumberOfFXSends];
        String ChannelLabels[] = new String[NumberOfFXSends];
        int FXUnits[] = new int[NumberOfFXSends];
        int ChannelTypeNumbers[] = new int[NumberOfFXSends];
        String MixChannelNames[] = new String[NumberOfFXSends];
        boolean StereoStatus[] = new boolean[NumberOfFXSends];   
        ciLiveUtilityMethods.cChannelComponentLabelDetails PriorityOrderedBottomXLRDetails[][] = new ciLiveUtilityMethods.cChannelComponentLabelDetails[NumberOfFXSendChannels][];
        
        // This reset has no effect because the loop below indexes by i; the index is reset again
        // before the strip loops.
        TempIndex = 0;
        
        for (int i = 0; i < NumberOfFXSends; i++)
        {
            InsertNumbers[i] = "";
            // Labels are shown one-based while mChannelStripTypeNumber is zero-based, so strip
            // number 0 is labelled "1".
            ChannelLabels[i] = "" + (MixesChannelData[i].mChannelStripTypeNumber + 1);
            // Each FX unit index is the send's position in the combined mono-then-stereo order,
            // not its strip type number.
            FXUnits[i] = i;
            ChannelTypeNumbers[i] = MixesChannelData[i].mChannelStripTypeNumber;
            MixChannelNames[i] = mLiveManager.GetChannelName(MixesChannelData[i].mChannelStripType, MixesChannelData[i].mChannelStripTypeNumber);
            StereoStatus[i] = MixesChannelData[i].mStereo;
        }
        
        TempIndex = 0;
        
        // Each mono send gets one strip with one top label and a single blank bottom label.
        for (int i = 0; i < NumberOfMonoFXSends; i++)
        {
            TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", ThumbNailStrings, null);
            PriorityOrderedBottomXLRDetails[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
            PriorityOrderedBottomXLRDetails[TempIndex][0] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", ThumbNailStrings, null);
            TempIndex++;
        }
        
        // Each stereo send fills two consecutive strip slots, so this loop runs twice per stereo
        // send. Together with the mono loop it fills exactly NumberOfFXSendChannels slots.
        for (int i = 0; i < (NumberOfStereoFXSends * 2); i++)
        {
            TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", ThumbNailStrings, null);
            PriorityOrderedBottomXLRDetails[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
            PriorityOrderedBottomXLRDetails[TempIndex][0] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", ThumbNailStrings, null);
            TempIndex++;
        }
        
        JPanel TempPanel = new JPanel();
        TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.Y_AXIS));
        TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
        TempPanel.setOpaque(true);
        
        cMixConfigurationSettings.eMixType MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_FX;
        cChannelComponents.eChannelType ChannelComponentsChannelType = cChannelComponents.eChannelType.MIX_FX;
        
        // All FX sends are drawn by a single component held in slot 0. Per-send data is passed as
        // arrays of length NumberOfFXSends, while XLR details are passed as arrays of length
        // NumberOfFXSendChannels.
        mFXSendChannelComponents[0] = new cChannelComponents(TopXLRStrings, MixType, InsertNumbers,
                                           ChannelLabels, FXUnits, ChannelTypeNumbers, MixChannelNames, StereoStatus,
                                           PriorityOrderedBottomXLRDetails, ChannelComponentsChannelType, mAdvanceMixXLRStringsListener, mLiveManager, mImageManager);
        
        TempPanel.add(mFXSendChannelComponents[0]);

        // Vertical glue pushes the components to the top of the column.
        TempPanel.add(Box.createVerticalGlue());
        
        mMixesOutputTabPanel_FXSends.add(TempPanel);
        
        mMixesOutputTabPanel_FXSends.add(Box.createHorizontalGlue());
    }

    /**
     * Buttons are placed left to right in a fixed order, with a 20 pixel rigid gap between each
     * pair and no gap at the ends.
     */
    private void CreateButtonPanelComponents()
    {
        mMixerConfigSetupButton = new cJButton("Mixer Config", mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mMixerPreferencesSetupButton = new cJButton("Mixer Pref", mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mTalkBackSetupButton = new cJIconedButton("Talkback", mIcons.mAmberLEDOff, cJIconedButton.eIconAlignment.RIGHT, 5, mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mSigGenButton = new cJIconedButton("Sig Gen", mIcons.mAmberLEDOff, cJIconedButton.eIconAlignment.RIGHT, 5, mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mPLAnetButton = new cJButton("PL-Anet", mSMButtonImages.mMediumLargePressActivated, mFontManager);
        mChannelGangingButton = new cJButton("Ganging", mSMButtonImages.mMediumLargePressActivated, mFontManager);
        
        mButtonPanel = new JPanel();
        mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.X_AXIS));
        mButtonPanel.setOpaque(false);
        
        //Dimension is used as a spacer between buttons
        Dimension ButtonSpacer = new Dimension(20, 0);

        mButtonPanel.add(mMixerConfigSetupButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));  //Spacer between buttons
        mButtonPanel.add(mMixerPreferencesSetupButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));
        mButtonPanel.add(mTalkBackSetupButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));
        mButtonPanel.add(mSigGenButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));
        mButtonPanel.add(mPLAnetButton);
        mButtonPanel.add(Box.createRigidArea(ButtonSpacer));
        mButtonPanel.add(mChannelGangingButton);
    }
    
    /**
     * May be called before the buttons exist, so it returns early instead of dereferencing null
     * buttons. Only the signal generator and mixer preferences buttons are gated by a user
     * permission.
     */
    public void SetUserPermissions()
    {
        //Skip until the buttons have been created
        if ((mSigGenButton == null) || (mMixerPreferencesSetupButton == null))
        {
            return;
        }
        
        //Buttons  
        GetUserPermission(mSigGenButton, cUserProfile.eUserPermission.SIGNAL_GENERATOR);
        GetUserPermission(mMixerPreferencesSetupButton, cUserProfile.eUserPermission.MIXER_PREFERENCES_WIN);
    }
    
    /**
     * Tab change listeners must be added before the managers' listeners so the tabs react as soon
     * as data arrives. The panes and the managers must already be set when this runs.
     */
    private void InstalListners()
    {
        mInputFXReturnTabedPane.addChangeListener(new cInputFXReturnTabChangeEvent());
        mMixesOutputTabedPane.addChangeListener(new cMixTabChangeEvent());
    
        //Define listeners
        mInputStereosChangedListener = new cInputChannelStereosChangedListener();
        
        mMixerConfigListener = new cMixerConfigChangedListener();
        mInputNamesChangedAdapter = new cInputNamesChangedAdapter();
        mFXReturnNamesChangedAdapter = new cFXReturnNamesChangedAdapter();
        mFXSendNamesChangedAdapter = new cFXSendNamesChangedAdapter();
        mMixGroupNamesChangedAdapter = new cMixGroupNamesChangedAdapter();
        mMixAuxNamesChangedAdapter = new cMixAuxNamesChangedAdapter();
        mMixMainNamesChangedAdapter = new cMixMainNamesChangedAdapter();
        mMixMatrixNamesChangedAdapter = new cMixMatrixNamesChangedAdapter();
    
        //Install listeners
        mLiveManager.AddInputStereoStatusChangeListener(mInputStereosChangedListener);
        mAudioSourceDetailsManager.AddAffectedChannelAudioSourceChangedListener(mAffectedSourceListener);
        mChannelMapperDiscoveryManager.AddAffectedOutputSourceChangeListener(mAffectedOutputListener);
        mAudioSourceDetailsManager.AddMixConfigChangedListener(mMixerConfigListener);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXReturnNamesChangedAdapter, null);
        // The same adapter is registered for both the mono and stereo strip types of each family.
        // Removal must unregister it from both types, which RemoveListners does.
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, mFXSendNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, mFXSendNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, mMixGroupNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, mMixGroupNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, mMixAuxNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, mMixAuxNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mMixMainNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, mMixMatrixNamesChangedAdapter, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, mMixMatrixNamesChangedAdapter, null);
        
        //Listen to expander unit status and output mapping
        mExpanderRackStatusChangeListener = new cExpanderRackStatusChangeListener();
        mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
        
        mExpanderOutputMappingStatusChangeListener = new cExpanderOutputMappingChangeListener();
        // Only the expander mapper at index 0 is observed, and removal must use the same index.
        mLiveManager.GetExpanderMapper(0).AddChangeListener(mExpanderOutputMappingStatusChangeListener);
        
        //Apply the initial channel names
        mInputNamesChangedAdapter.stateChanged(null);
        mFXReturnNamesChangedAdapter.stateChanged(null);
        mFXSendNamesChangedAdapter.stateChanged(null);
        mMixGroupNamesChangedAdapter.stateChanged(null);
        mMixAuxNamesChangedAdapter.stateChanged(null);
        mMixMainNamesChangedAdapter.stateChanged(null);
        mMixMatrixNamesChangedAdapter.stateChanged(null);
    }
    
    //Listeners are set to null once removed
    private void RemoveListners()
    {
        if (mInputStereosChangedListener != null)
        {
            mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereosChangedListener);
            mInputStereosChangedListener = null;
        }
        

        
        // The name adapters are removed only when the stage box object is set. If it is null, the
        // adapters stay registered and their fields stay non-null.
        if (mStageBoxDiscoveryObject != null)
        {
            if (mInputNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNamesChangedAdapter, null);
                mInputNamesChangedAdapter = null;
            }
            
            if (mFXReturnNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXReturnNamesChangedAdapter, null);
                mFXReturnNamesChangedAdapter = null;
            }
            
            if (mFXSendNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, mFXSendNamesChangedAdapter, null);
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, mFXSendNamesChangedAdapter, null);
                mFXSendNamesChangedAdapter = null;
            }
            
            if (mMixGroupNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, mMixGroupNamesChangedAdapter, null);
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, mMixGroupNamesChangedAdapter, null);
                mMixGroupNamesChangedAdapter = null;
            }
            
            if (mMixAuxNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, mMixAuxNamesChangedAdapter, null);
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, mMixAuxNamesChangedAdapter, null);
                mMixAuxNamesChangedAdapter = null;
            }
            
            if (mMixMainNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mMixMainNamesChangedAdapter, null);
                mMixMainNamesChangedAdapter = null;
            }
            
            if (mMixMatrixNamesChangedAdapter != null)
            {
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, mMixMatrixNamesChangedAdapter, null);
                mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, mMixMatrixNamesChangedAdapter, null);
                mMixMatrixNamesChangedAdapter = null;
            }
        }
        
        // The source and mix config listeners are final-initialised or not set to null here, so
        // they are removed every time the manager is present. A repeated call repeats the removal.
        if (mAudioSourceDetailsManager != null)
        {
            mAudioSourceDetailsManager.RemoveAffectedChannelSourceChangedListener(mAffectedSourceListener);
            // The mix config listener is removed without a null check. If InstalListners never
            // ran, this passes null to the manager.
            mAudioSourceDetailsManager.RemoveMixConfigChangedListener(mMixerConfigListener);
        }
        
        if (mChannelMapperDiscoveryManager != null)
        {
            mChannelMapperDiscoveryManager.RemoveAffectedOutputSourceChangeListener(mAffectedOutputListener);
        }
        
        
        if (mExpanderRackStatusChangeListener != null)
        {
            mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
            mExpanderRackStatusChangeListener = null;
        
        }
        
        if (mExpanderOutputMappingStatusChangeListener != null)
        {
            mLiveManager.GetExpanderMapper(0).RemoveChangeListener(mExpanderOutputMappingStatusChangeListener);
            mExpanderOutputMappingStatusChangeListener = null;    
        }
    }
    
    /**
     * Title bar, channel panels and lower buttons are laid out in that order.
     */
    private void LayoutComponents(cDL5000SystemManager DL5000SystemManager)
    {

        
        LayoutTitleBarComponents(DL5000SystemManager);
        
        LayoutChannelPanelComponents();

        LowerButtonPanelComponents();
    }
}
