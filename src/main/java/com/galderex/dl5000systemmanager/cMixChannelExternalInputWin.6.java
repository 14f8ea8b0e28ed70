package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cMixConfigurationSettings;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.JPanel;

/**
 * Processing window for one mix channel's external input: lays out the digital attenuator and
 * channel settings panels and registers the parameter links between its controls and the stage box
 * objects.
 */
public class cMixChannelExternalInputWin extends cProcessingWindowBase {

    //----------------------------------------------------
    //  Class Members
    //----------------------------------------------------
    private cMixConfigurationSettings.eChannelStripType     mChannelStripType;
    private int                                             mChannelStripTypeNumber;
    private boolean                                 	    mStereo;
    
    //----------------------------------------------------
    //  Panels
    //----------------------------------------------------    
    private cJPanelImageBorder   						    mChannelDigitalAttenPanel;
    private cJPanelImageBorder   						    mChannelSettingsPanel;
    
    //----------------------------------------------------
    //  Components
    //----------------------------------------------------
    
    // Digital Attenuator Components
    private cJMomentarySwitch                               mSocketSelectSwitch;
    private cJLEDLatchingSwitch         	                mPolarityLEDSwitch;
    private JPanel                                  	    mPolarityPanel;
    private cJGainTextField                                 mChannelTrimTextField;
    private JPanel                                          mChannelTrimPanel;
    private JPanel                                          mDigitalAttenSelectSwitchPanel;
    private cJMomentarySwitch                               mDigitalAttenSelectSwitch;
    private JPanel                                          mMeterPanel;
    private cJGainTextField                                 mThumbnailChannelTrimTextField;
    
    //----------------------------------------------------
    //  Channel Settings Components
    //----------------------------------------------------
    private JPanel                                          mNamePanel;
    private cJButton                                        mNameResetButton;
    private JPanel                                          mColourPanel;
    
    
    //********************************************************
    //*  LayoutChannelDigitalAttenPanel
    //********************************************************
    private void LayoutChannelDigitalAttenPanel()
    {
        // Clear the panel before laying it out again
        mChannelDigitalAttenPanel.removeAll();
        
        GridBagConstraints GBConst = new GridBagConstraints();
        
        // Polarity Panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets( 0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        
        mChannelDigitalAttenPanel.add(mPolarityPanel, GBConst);
        
        // Channel Trim Panel
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets( 0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        
        mChannelDigitalAttenPanel.add(mChannelTrimPanel, GBConst);
        
        // Digital Atten Select Switch Panel
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets( 0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        
        mChannelDigitalAttenPanel.add(mDigitalAttenSelectSwitchPanel, GBConst);
        
        // Meter Panel
        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        // The meter spans both rows and has no horizontal weight, so spare width goes to the
        // polarity, trim and select columns while the meter stays at the right edge.
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets( 0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        
        mChannelDigitalAttenPanel.add(mMeterPanel, GBConst);
    }
    
    //********************************************************
    //*  LayoutChannelSettingsPanel
    //********************************************************
    private void LayoutChannelSettingsPanel()
    {
        // Clear the panel before laying it out again
        mChannelSettingsPanel.removeAll();
        
        GridBagConstraints GBConsts = new GridBagConstraints();
        
        // Name Panel
        GBConsts.gridx = 0;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        GBConsts.insets = new Insets( 0, 0, 0, 0);
        GBConsts.weightx = 1.0;
        GBConsts.weighty = 1.0;
        
        mChannelSettingsPanel.add(mNamePanel, GBConsts);
        
        // Reset Name Button
        GBConsts.gridx = 0;
        GBConsts.gridy = 1;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        GBConsts.insets = new Insets( 0, 0, 0, 0);
        GBConsts.weightx = 1.0;
        // The reset button has no vertical weight, so extra height goes to the name panel above
        // it.
        GBConsts.weighty = 0.0;
        
        mChannelSettingsPanel.add(mNameResetButton, GBConsts);
        
        // Colour Panel
        GBConsts.gridx = 1;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        // The colour panel spans both rows, so it sits beside both the name panel and the reset
        // button.
        GBConsts.gridheight = 2;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.CENTER;
        GBConsts.insets = new Insets( 0, 0, 0, 0);
        GBConsts.weightx = 1.0;
        GBConsts.weighty = 1.0;
        
        mChannelSettingsPanel.add(mColourPanel, GBConsts);
    }
    
    
    
    //********************************************************
    //*  Method to Create Static Assignments
    //********************************************************
    private void CreateStaticAssignments()
    {
        // Links fixed at construction: both switches feed the stage box selector manager and the
        // button interpreter on separate destination parameters. Only the first two links are
        // added with the second argument true.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        
        ParameterLinkingCommand.mSourcePath = mDigitalAttenSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 32780;
        // The same command object is refilled for the next link, so each block must set all four
        // path and parameter fields.
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        ParameterLinkingCommand.mSourcePath = mSocketSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 32779;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        ParameterLinkingCommand.mSourcePath = mDigitalAttenSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32777;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
        
        ParameterLinkingCommand.mSourcePath = mSocketSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32776;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
    }
    
    
    //********************************************************
    //*  Method to Create Dynamic Assignments
    //********************************************************
    private void CreateDynamicDigAttenAssignments( int RemoveLinks )
    {
        // Only mixes channel types get digital attenuator links
        if( !mChannelStripType.IsMixesChannelType() )
            return;
        
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        
        // Stereo strips link to the left attenuator here
        String LeftRightString = "";
        // LeftRightString stays empty for mono strips, which changes the source path as well as
        // leaving a trailing space in it.
        if( mChannelStripType.IsStereoMixesChannelType() || mChannelStripType.IsStereoMonitorType() )
            LeftRightString = "Left";

        // Source path is the stage box host name followed directly by the formatted name, with the
        // strip number shown one-based and zero padded, e.g. mChannelStripTypeNumber 4 gives
        // "Channel 05". For a mono strip the side string is empty, so the path ends in a trailing
        // space; the format must match the stage box object name exactly or the link has no
        // source.
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        LeftRightString );
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        // The three links from the stage box use 255 for sync, while the two stereo links back to
        // the right side use 0; the direction of each link differs, so keep the values paired with
        // their direction.
        ParameterLinkingCommand.mSyncToSource = 255;
        // RemoveLinks is passed through unchanged, so the same call both adds and removes this set
        // of links; every command in this method must set it, because the command object is
        // reused.
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        // Each call reuses one command object and overwrites every field it needs before adding
        // it, so the list is only correct if the add copies the values or uses them at once; a
        // field left unset would carry over from the previous command.
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        LeftRightString );
        ParameterLinkingCommand.mSourceParameter = 32768;
        // The thumbnail trim field follows the same attenuator parameter as the main trim field,
        // so both displays show the same value.
        ParameterLinkingCommand.mDestinationPath = mThumbnailChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
        
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        LeftRightString );
        // Parameter 32769 of the attenuator feeds the polarity switch, while 32768 feeds the trim
        // fields.
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mPolarityLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        
        // On stereo strips the left attenuator drives the controls and the controls then drive the
        // right attenuator, so both sides follow one trim and one polarity setting. Source and
        // destination are swapped compared with the links above.
        if( mStereo )
        {
            // The right-hand path uses the literal "Right" rather than LeftRightString, which only
            // ever holds "Left" or an empty string.
            ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        "Right" );
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSourcePath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
            
            // Polarity switch parameter 32768 is written to attenuator parameter 32769, the
            // reverse of the left-side polarity link.
            ParameterLinkingCommand.mSourcePath = mPolarityLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format( "Digital Attenuator, %s Channel %02d %s",
                                                                                                                        mChannelStripType.toString(),
                                                                                                                        mChannelStripTypeNumber+1,
                                                                                                                        "Right" );
            ParameterLinkingCommand.mDestinationParameter = 32769;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
        }
    }
}
