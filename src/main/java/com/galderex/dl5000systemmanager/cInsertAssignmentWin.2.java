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
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Insert assignment screen for both mono and stereo objects
 *
 */
public abstract class cInsertAssignmentWin extends cProcessingWindowBase implements iInsertNetObjectParent
{
	
	// the normal bits and pieces
	private cFontManager mFontManager;
    private JPanel  mRootJPanel;
    
    //**** Panels etc ****//

    private cJPanelImageBorder  mInsertPanel;
    private cJPanelImageBorder  mOperatingLevelPanel;
    private cJPanelImageBorder  mApplyCancelPanel;
    private cJPanelImageBorder  mSendPanel;
    private cJPanelImageBorder  mReturnPanel;
    private cJPanelImageBorder mSendLeftInnerPanel;
    private cJPanelImageBorder mSendRightInnerPanel;
    private cJPanelImageBorder mReturnLeftInnerPanel;
    
	//**** Buttons ****//
	
	private cJButton        mUnassignButton;
	private cJButton        mApplyButton;
	private cJButton        mCancelButton;
	
	//**** SendPanel-wise  ****//
	
	protected cJComboBox    mSendDeviceComboBox;
	
    private cJPairedGenericTextField<cVirtualCard>   mSendLeftSlotCharacterTextField;
    protected cJGenericTextField<cSocket>   mSendLeftPortNumberTextField;
    protected cJGeneralNumberTextField   mSendLeftRemoteChannelNumberTextField;
    
    private cJPairedGenericTextField<cVirtualCard>   mSendRightSlotCharacterTextField;
    protected cJGenericTextField<cSocket>   mSendRightPortNumberTextField;
    protected cJGeneralNumberTextField   mSendRightRemoteChannelNumberTextField;
    
    protected cJGeneralNumberTextField   mSendFXUnitNumberTextField;
    protected cJGeneralNumberTextField   mReturnFXUnitNumberTextField;
    
	//**** Return Panel-wise ****//
	
	protected cJComboBox    mReturnDeviceComboBox;
	
    private cJPairedGenericTextField<cVirtualCard>   mReturnLeftSlotCharacterTextField;
    protected cJGenericTextField<cSocket>  mReturnLeftPortNumberTextField;
    protected cJStereoAwareNumberTextField  mReturnLeftRemoteChannelNumberTextField;

    //**** Listeners and managers ****//
    
    protected cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
	protected cAudioSourceDetailsManager    mAudioSourceDetailsManager;
    protected cChannelMapperDiscoveryManager	mChannelMapperDiscoveryManager;
    private cNameChangeListener mNameChangeListener = new cNameChangeListener();
    private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;
    private cExpanderOutputRangeChangeListener mExpanderOutputRangeChangeListener;
	
//******************************************************************************************************************************************

    ///////////////////////////////////////////////////////////////////
    // Listeners
    ///////////////////////////////////////////////////////////////////
    
    private class cUnassignButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Unassign only asks for confirmation through a message panel; with nothing assigned
            // the press does nothing at all.
            if (AreWeAssigned() == true)
            {
                DisplayThisMessage(mUnassignMessagePanel);
            }
        }
    }
    
    private class cApplyButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Order matters: the FX insert is reassigned before the send and return are written,
            // and the screen is reset last so it redraws from the values just applied.
            ReassignFXInsert();
            SetSendInsert();
            SetReturnInsert();
            // Reset after applying clears the edited state, so Apply and Cancel both leave the
            // screen matching the current settings.
            ResetScreen();
        }
    }

    private class cCancelButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Cancel throws away any edits by rebuilding the screen from the current settings;
            // nothing is sent.
            ResetScreen();
        }
    }
    
    private class cSourceSelectTextfieldListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // make sure we are alive
            if (HaveWeBeenDestroyedYet() == true) return;
            
            // Any edit to a port or remote channel field only re-checks whether the screen differs
            // from the stored settings.
            TestForDirtyStatus();
        }
    }
    
    private class cNameChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet() == true) return;
            
            // Channel names appear in the send and return description text, so both are rebuilt
            // whenever a name changes.
            UpdateSendDescriptionStrings();
            
            UpdateReturnDescriptionStrings();
        }
    }
    
    private class cSourceSelectSourcesChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet() == true) return;
            
            // When the available sources change, the combos are refilled first, then the source
            // details are re-read, and only then is the screen reset and laid out, so the layout
            // works from the new lists.
            PopulateSourceCombos();
            NewChannelAudioSourceDetails();
            
            ResetScreen();
            LayoutPanelFromCurrentSettings();
        }
    }
    
    private class cExpanderOutputRangeChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet() == true) return;
            
            // Same sequence as the source-select listener: a change in the expander output range
            // can add or remove slots, so the combo lists must be rebuilt before reset and layout.
            PopulateSourceCombos();
            NewChannelAudioSourceDetails();
            
            ResetScreen();
            LayoutPanelFromCurrentSettings();
        }
    }
    
    // add all listeners to my sub panels
    protected void AddListeners()
    {
        // my name change listener
        if (mNameChangeListener == null)
        {
            // The name listener is created and registered only when the field is null.
            // RemoveListeners sets it to null, so a later AddListeners registers a fresh one
            // instead of registering the same one twice.
            mNameChangeListener = new cNameChangeListener();
            
            mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, null);
            mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, null);
        }
        
        // One shared listener watches all four output source kinds plus the FX target and source
        // changes. RemoveListeners must remove it from each of these same six places.
        mAudioSourceDetailsManager.AddStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddSurfaceOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddRemoteAOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddRemoteBOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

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
        cSourceSelectTextfieldListener SourceSelectTextfieldListener = new cSourceSelectTextfieldListener();

        // Send and return device combos share one item listener instance.
        mSendDeviceComboBox.addItemListener(DeviceComboActionListener);
        // One text field listener instance is shared across all port and remote channel fields on
        // both sides.
        mSendLeftPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mSendRightPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mSendLeftRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mSendRightRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        // Slot character fields get their own listener, separate from the port and remote channel
        // fields.
        ChangeListener SourceSelectSlotCharacterListener = new cSourceSelectSlotCharacterListener();
        mSendLeftSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);
        mSendRightSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);

        mReturnDeviceComboBox.addItemListener(DeviceComboActionListener);
        mReturnLeftPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mReturnLeftRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mReturnLeftSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);

        // FX unit number listener
        cFXUnitChangeListener FXUnitListener = new cFXUnitChangeListener();
        
        // Send and return FX unit fields share one listener.
        mSendFXUnitNumberTextField.AddChangeListener(FXUnitListener);
        
        mReturnFXUnitNumberTextField.AddChangeListener(FXUnitListener);
        
        // the listener for new populated sources
        mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
        mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        
        // This makes sure the listeners for I/O catch any slot changes!
        // Always assume there is at least one slot available!!!
        mExpanderOutputRangeChangeListener = new cExpanderOutputRangeChangeListener();
        // Only expander mapper 0 is watched, on the rule noted above that at least one slot always
        // exists.
        mLiveManager.GetExpanderMapper(0).AddChangeListener(mExpanderOutputRangeChangeListener);
        
    }
    
    // remove all listeners from my sub panels
    protected void RemoveListeners()
    {
        // my name change listener
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, null);
        // Both strip types that AddListeners registered are unregistered here, with the same
        // listener instance.
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mNameChangeListener, null);
        
        // Cleared so that AddListeners will create and register the name listener again.
        mNameChangeListener = null;
        
        mAudioSourceDetailsManager.RemoveStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveSurfaceOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveRemoteAOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveRemoteBOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveFXTargetChangeListener(mAudioSourceDetailsChangeListener);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveFXSourceChangeListener(mAudioSourceDetailsChangeListener);
        
        // the listener for new populated sources
        mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        
        // The same mapper index 0 is used here as in AddListeners, so the listener that was added
        // is the one removed.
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
        // The three top panels are 270 + 225 + 285 = 780 wide, plus two 5 px right insets gives
        // 790. That matches the send and return panels below, which span all three columns.
        Dimension OperatingLevelSize = new Dimension(225, 118);
        Dimension ApplyCancelSize = new Dimension(285, 118);
        Dimension SendSize = new Dimension(790, 190);
        Dimension ReturnSize = new Dimension(790, 190);
        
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

        // Size shared by the three inner channel panels and the extra return panel, so the send
        // and return columns line up.
        Dimension ChannelComponentsSize = new Dimension(251, 180);

        mSendLeftInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
        		cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, ChannelComponentsSize);
        mSendRightInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
        		cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, ChannelComponentsSize);
        mReturnLeftInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
        		cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, ChannelComponentsSize);

        mReturnAdditionalComponentPanel = new JPanel(new GridBagLayout());
        mReturnAdditionalComponentPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        
        // Max, min and preferred are all pinned, so GridBagLayout keeps this panel at exactly the
        // channel component size.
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
        // The first row holds the three top panels. Each has a 5 px bottom gap, and only the first
        // two have a 5 px right gap.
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
        
        mRootJPanel.add(mApplyCancelPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        // gridwidth, gridheight
        GBConst.gridwidth = 3;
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

        mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
    }
    
    private void CreateSubComponents()
    {
    	// Builds each panel's contents in the same order the panels were created. The thumbnail
    	// comes last.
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
        mInsertInPanel = new JPanel();
        mInsertInLabel = new cJLabel("In", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mInsertInLEDSwitch = new cJLEDLatchingSwitch(mAHNet, String.format("%s Insert Bypass Switch", mTypePrefix),
        		mSwitchImages.mLightGreyLEDSwitch, true, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
        // make the line up
        AssembleLabeledComponentPanel(mInsertInPanel, mInsertInLabel, mInsertInLEDSwitch);
        // actionListener      
        mInsertInLEDSwitch.addActionListener(new cInsertBypassedActionListener());
        
        mInsertInSpacerPanel = new JPanel();
        // The spacer is transparent, and its sizes are copied from the In panel so it can stand in
        // the same slot without shifting the layout.
        mInsertInSpacerPanel.setBackground(null);
        mInsertInSpacerPanel.setOpaque(false);
        mInsertInSpacerPanel.setMaximumSize(mInsertInPanel.getMaximumSize());
        mInsertInSpacerPanel.setPreferredSize(mInsertInPanel.getPreferredSize());
        mInsertInSpacerPanel.setMinimumSize(mInsertInPanel.getMinimumSize());
        // setSize copies the current size, which may still be zero before layout; the preferred,
        // min and max sizes are what drive the layout.
        mInsertInSpacerPanel.setSize(mInsertInPanel.getSize());
    	
        // Unassign button
        mUnassignButton = new cJButton("Unassign", mDL5000ButtonImages.mMediumLarge, mFontManager);
    }
}
