/*
 * Presents 64 latching switches that mark each pair of 128 input channels as stereo or mono, and
 * lets the user apply or discard the changes. Edits go into a working copy of the stereo
 * configuration, which is sent to the live manager only when applied. The constructor copies the
 * live stereo data, then builds the name labels, then two 32-switch pages (channels 1-64 and
 * 65-128), then a combo with one page per discovered stage box, and shows only the selected page.
 * Each switch toggle, external stereo change or cancel compares the working data with the live
 * data, which enables or disables the parent's Apply and Cancel buttons. Closing the window or
 * changing tab with changes pending raises a yes/no/cancel prompt whose answer applies, discards
 * or stays.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cInputStereoAssignmentWin extends cScreenModeWindowBase implements iMixerConfigWinChildWin
{
    private cJLabel		 mBoxSelectorLabel;
    private cJComboBox		 mStageBoxSelectionCombo;
    /**
     * Set while the hotplug listener rebuilds the combo, so the action events fired by removing
     * and adding items do not change the visible page.
     */
    private boolean		 mComboContentsChanging;
    private JPanel		 mBoxSelectorPanel;
    /**
     * Two entries: index 0 is the page for channels 1-64 and index 1 the page for 65-128. A
     * discovered box's slave number picks its entry, so the combo holds these same objects.
     */
    private cComboSwitchPanelItem 	 mComboSwitchPanelItems[];
    private cMixerConfigWin 	 mParent;
    /**
     * Working copy that the switches edit. It differs from the live configuration exactly while
     * changes are pending, and that difference drives Apply and Cancel.
     */
    private cInputConfigurationSettings mInputConfiguration;
    /**
     * Switch n controls the channel pair 2n+1 and 2n+2 shown on its label, and n is also the index
     * passed to Update.
     */
    private cIDStereoSwitch 	 mStereoSwitches[];
    /**
     * Parallel to mStereoSwitches, with one name label per channel pair.
     */
    private cJLabel		 mIPNameLabels[];
    private cJPanelImageBorder	 mBackgroundView;
    private cIDStereoSwitchAdapter	 mSwitchListener;
    private cInputStereoStatusChangedAdapter	 mInputStereoListener;
    /**
     * Kept separate from mCanCloseMessagePanel despite the same text, because ActOnMessageReturn
     * tells the two prompts apart by identity.
     */
    private cMessagePanel mCanChangeTabPanel;
    /**
     * Target tab from CanChangeTab, kept so the prompt's answer can still switch to it.
     */
    private int			 mTabIndex;
    private cSwitchImages 	 mSwitchImages;
    private cMessagePanel	 mCanCloseMessagePanel;
    private cInputNameChangeListener mIPNameChangeListener;
    private ChangeListener	 mStageBoxHotplugListener;
    private ActionListener 	 mStageBoxSelctorActionListener;
    
    public cInputStereoAssignmentWin(cMixerConfigWin MixerConfigWin, cDL5000SystemManager DL5000SystemManager)
    {
        super( MixerConfigWin, new GridBagLayout(), DL5000SystemManager);
        mParent = MixerConfigWin;
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        mSwitchListener = new cIDStereoSwitchAdapter();
        mSwitchImages 		= DL5000SystemManager.GetImageManager().mSwitchImages;
        mInputConfiguration = new cInputConfigurationSettings(128);
        // Working and live data start equal, so ValidateStereoAssigmentConfiguration below leaves
        // Apply and Cancel disabled.
        mInputConfiguration.mIPStereoConfigurationData.copy(mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData);
        // Order matters: the switch pages embed the name labels, the combo items are the switch
        // pages, and LayoutPanel places both into the background panel.
        CreateBackgroundImagePanelLayer();
        CreateIPNameLabels();
        CreateIPStereoSetupDialogPanels();
        CreateBoxSelectorPanel();
        LayoutPanel();
        mCanCloseMessagePanel = new cMessagePanel(this, "Input Stereo Reconfiguration Warning", "Save Changes ?\nThis action will take some time to complete", cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE ,cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );
        mCanChangeTabPanel  = new cMessagePanel(this, "Input Stereo Reconfiguration Warning", "Save Changes ?\nThis action will take some time to complete", cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE ,cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );
        ValidateStereoAssigmentConfiguration();
        // Listeners are attached last because they use the combo and the switches, which must
        // already exist.
        AddListeners();
    }
 
    private void AddListeners()
    {
        mInputStereoListener			= new cInputStereoStatusChangedAdapter();
        mIPNameChangeListener 	= new cInputNameChangeListener();
        mStageBoxHotplugListener = new cStageBoxHotplugListener();
        // Kept in a field so that RemoveListeners can detach this exact instance again.
        mStageBoxSelctorActionListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      if ( !mComboContentsChanging ) {
		SelectedBoxChanged();
	      }
	    }
	};
        
        mLiveManager.AddInputStereoStatusChangeListener(mInputStereoListener);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mIPNameChangeListener, null);
        mLiveManager.AddSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
        mStageBoxSelectionCombo.addActionListener( mStageBoxSelctorActionListener );
    }
    
    private void RemoveListeners()
    {
        // Each listener is nulled after removal, so a second call skips it.
        if ( mInputStereoListener != null ) {
	  mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereoListener);
	  mInputStereoListener = null;
        }
        if ( mIPNameChangeListener != null ) {
	  mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mIPNameChangeListener, null);
	  mIPNameChangeListener = null;
        }
        if ( mStageBoxHotplugListener != null ) {
	   mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
	   mStageBoxHotplugListener = null;
        }
        if ( mStageBoxSelctorActionListener != null ) {
	  mStageBoxSelectionCombo.removeActionListener( mStageBoxSelctorActionListener );
	  mStageBoxSelctorActionListener = null;
        }
    }
    
    private class cInputStereoStatusChangedAdapter implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // Events can still arrive after Destruct has nulled mInputConfiguration, so they are
            // ignored here.
            if ( HaveWeBeenDestroyedYet() )
            {
            	return;
            }
        
            // An external change replaces any unapplied edits: the working copy is overwritten
            // with live data and every switch is reset to match it.
            mInputConfiguration.mIPStereoConfigurationData.copy(mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData);
            for (int Index=0; Index < 64; Index++)
            {
                mStereoSwitches[Index].setSelected( mInputConfiguration.mIPStereoConfigurationData.GetInputStereoStatusCopy()[Index] );
            }
            // After the copy both sides match, so this normally disables Apply and Cancel.
            ValidateStereoAssigmentConfiguration();
            ResetIPNameLabels(); // needed to retake into account the change of configuration
        }
    }
    
    private void CreateIPNameLabels()
    {
        mIPNameLabels = new cJLabel[64];
            for (int ChannelCount=0; ChannelCount < 64; ChannelCount++)
          {
              // Labels start empty and are filled right after by ResetIPNameLabels.
              mIPNameLabels[ChannelCount] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager() );
          }
          ResetIPNameLabels();
    }
    
    // Labels that still show the default channel numbers are blanked.
    private void ResetIPNameLabels()
    {
            for (int ChannelCount=0; ChannelCount < 64; ChannelCount++)
          {
              // When the pair's status is true, only the name at index ChannelCount*2 is shown;
              // otherwise both names of the pair are joined with a slash.
              if ( mInputConfiguration.mIPStereoConfigurationData.GetInputStereoStatusCopy()[ChannelCount] )
              {
                  mIPNameLabels[ChannelCount].SetText(mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelCount*2 ));
                  // For example, for ChannelCount 3 the name at index 6 is compared with "7", and
                  // a match blanks the label to a single space.
                  if ( String.valueOf(ChannelCount*2+1).equals( mIPNameLabels[ChannelCount].getText() ) )
                  {
                      mIPNameLabels[ChannelCount].SetText( " " );
                  }
                  
              }
              else
              {
                  mIPNameLabels[ChannelCount].SetText( String.format( "%s/%s", 
                                                                                                                                           mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelCount*2 ),
                                                                                                                                           mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelCount*2+1 )));
                  // For ChannelCount 3 this gives "7/8", so the label is blanked when both names
                  // still equal their numbers.
                  String tmp = String.valueOf(ChannelCount*2+1)+"/"+String.valueOf(ChannelCount*2+2 );
                  if ( tmp.equals( mIPNameLabels[ChannelCount].getText() ) )
                  {
                      mIPNameLabels[ChannelCount].SetText( " " );
                  }                  
              }
          }
    }
    
    private void CreateBackgroundImagePanelLayer()
    {
        // This dark grey bordered panel is the window's one child and holds the selector and both
        // switch pages.
        mBackgroundView = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_SIZE);

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx 		= 0;
        GBConst.gridy		= 0;
        GBConst.gridwidth 	= 1;
        GBConst.gridheight 	= 1;
        GBConst.fill 		= GridBagConstraints.BOTH;
        GBConst.anchor 		= GridBagConstraints.CENTER;
        GBConst.insets 		= new Insets(0,0,0,0);
        GBConst.weightx 	= 0.0;
        GBConst.weighty 	= 0.0;
        add(mBackgroundView );
    }
  
    private void CreateIPStereoSetupDialogPanels()
    {
        mComboSwitchPanelItems = new cComboSwitchPanelItem[2];
        mStereoSwitches = new cIDStereoSwitch[64];

        for (int i=0; i < 2; i++)
        {
            // Four rows of eight cells hold one page's 32 switches.
            JPanel BoxPanel = new JPanel(new GridLayout(4,8,10,10));
            cUtilityMethods.MakeTransparent(BoxPanel);
            for (int j=0; j < 32; j++)
            {
                // For example, page 1, position 5 gives Index 37, which is labelled "75/76".
                int Index = (i*32) + j;
                // The starting state comes from the working copy the constructor has already
                // loaded.
                mStereoSwitches[Index] = new cIDStereoSwitch(Index, mLiveManager, mSwitchImages.mGreenOnLatchingSwitch, mInputConfiguration.mIPStereoConfigurationData.GetInputStereoStatusCopy()[Index]);
                mStereoSwitches[Index].addActionListener(mSwitchListener);
                cJLabel SwitchLabel = new cJLabel(String.format("%d/%d", Index*2 + 1, Index*2 + 2), cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
                JPanel SwitchPanel = new JPanel();
                AssembleDoubleLabeledComponentPanel( SwitchPanel, SwitchLabel, mIPNameLabels[Index], mStereoSwitches[Index]);
                BoxPanel.add(SwitchPanel);
            }
            // Page 0 is titled "1 - 64" and page 1 "65 - 128"; toString returns this title for the
            // combo.
            mComboSwitchPanelItems[i] = new cComboSwitchPanelItem( String.format("%d - %d", i*64 + 1, (i+1)*64 ), BoxPanel); 
        }
    }  

    private void CreateBoxSelectorPanel()
    {
        mBoxSelectorPanel = new JPanel();
        cUtilityMethods.MakeTransparent(mBoxSelectorPanel);
        mBoxSelectorPanel.setLayout(new BoxLayout(mBoxSelectorPanel, BoxLayout.X_AXIS));
        mBoxSelectorLabel = new cJLabel("Input channel range: ", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,  mLiveManager.GetFontManager() );

        ArrayList<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetArrayListStageBoxDiscoveryObjects();
        Object[] ComboItems = new Object[StageBoxDiscoveryObjects.size()];
        for (int i = 0; i < StageBoxDiscoveryObjects.size(); i++)
        {
            // Each GetSlaveNumber must be 0 or 1, because it indexes the two-entry page array.
            // Boxes are listed in discovery order.
            ComboItems[i] = mComboSwitchPanelItems[StageBoxDiscoveryObjects.get(i).GetSlaveNumber()];
        }
        mStageBoxSelectionCombo = new cJComboBox( this, ComboItems, mAHNet, "IP Stereo Setup Box Selector Combo", mLiveManager.GetFontManager(), mTraceManager );
        mStageBoxSelectionCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                if ( !mComboContentsChanging )
                {
                    SelectedBoxChanged();
                }
            }
        });
        mBoxSelectorPanel.add(mBoxSelectorLabel);
        mBoxSelectorPanel.add(Box.createHorizontalStrut(10));
        mBoxSelectorPanel.add(mStageBoxSelectionCombo);
        // The selector is hidden unless more than one box is discovered, since there is otherwise
        // nothing to choose.
        mBoxSelectorPanel.setVisible( ComboItems.length > 1 );
    }
    
    private void LayoutPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx 		= 0;
        GBConst.gridy 		= 0;
        GBConst.gridwidth 	= 1;
        GBConst.gridheight 	= 1;
        GBConst.anchor 		= GridBagConstraints.CENTER;
        GBConst.fill 		= GridBagConstraints.NONE;
        GBConst.insets 		= new Insets(0,0,10,0);
        GBConst.weightx 	= 1.0;
        GBConst.weighty 	= 0.0;
        // Row 0 holds the selector at its preferred size, with 10 pixels below it.
        mBackgroundView.add(mBoxSelectorPanel, GBConst);
        GBConst.gridx 		= 0;
        GBConst.gridy 		= 1;
        GBConst.gridwidth 	= 1;
        GBConst.gridheight 	= 1;
        GBConst.anchor 		= GridBagConstraints.CENTER;
        GBConst.fill 		= GridBagConstraints.BOTH;
        GBConst.insets 		= new Insets(0,0,0,0);
        GBConst.weightx 	= 1.0;
        GBConst.weighty 	= 1.0;
        
        // Every page shares row 1 and stretches to fill it; they overlay one cell, and only the
        // selected one is made visible.
        for (int i=0; i < mComboSwitchPanelItems.length; i++)
        {
            mComboSwitchPanelItems[i].mDisplayPanel.setVisible(false);
            mBackgroundView.add(mComboSwitchPanelItems[i].mDisplayPanel, GBConst);
        }
        // With no boxes discovered nothing is selected, and no page shows until the hotplug
        // listener selects one.
        if ( mStageBoxSelectionCombo.getSelectedItem() != null )
        {
            ((cComboSwitchPanelItem) mStageBoxSelectionCombo.getSelectedItem()).mDisplayPanel.setVisible(true);
        }
    }
    
    private void ValidateStereoAssigmentConfiguration()
    {
        if (( mInputConfiguration != null ) && ( mLiveManager != null))
        {
            // Pending edits turn on both Apply and Cancel. Toggling every switch back to its live
            // state makes the data equal again and turns them off.
            if ( mInputConfiguration.mIPStereoConfigurationData.doesNotEqual(mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData ))
            {
                // Configuration tab has changed.
                mParent.SetApplyButtonEnabled(true);
                mParent.SetCancelButtonEnabled(true);
            }
            else
            {
                mParent.SetApplyButtonEnabled(false);
                mParent.SetCancelButtonEnabled(false);
            }
        }
        else
        {
            mParent.SetApplyButtonEnabled(false);
        }
    }
    
    private void SelectedBoxChanged()
    {
        // All pages are hidden before the selected one is shown, so one page stays visible. The
        // cast needs a non-null selection.
        for (int i=0; i < mComboSwitchPanelItems.length; i++)
        {
            mComboSwitchPanelItems[i].mDisplayPanel.setVisible(false);
        }
        ((cComboSwitchPanelItem) mStageBoxSelectionCombo.getSelectedItem()).mDisplayPanel.setVisible(true);
    }

    @Override
    public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
    {
        // An enabled Cancel button is taken as the sign of pending changes; without them the layer
        // changes at once.
        if ( mParent.GetCancelButtonEnabled() )
        {
        	// Stored so that CanCloseAction can finish the layer change after the prompt returns.
        	mMenuLayerIndex   = MenuLayerIndex;
        	mParentMenuHandler = ParentMenuHandler;
            DisplayThisMessage( mCanCloseMessagePanel );
        }
        else
        {
            ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
        }
    }

    @Override
    public void ActOnMessageReturn( iPopupMessage Message, int ReturnFlag )
    {
        if ( Message == mCanCloseMessagePanel )
        {
            CanCloseAction(ReturnFlag);
        }
        else if ( Message == mCanChangeTabPanel)
        {
            CanChangeTabAction(ReturnFlag);
        }
        else
        {
	        super.ActOnMessageReturn( Message, ReturnFlag );
        }
    }

    private void CanCloseAction(int ReturnFlag)
    {
        // Flag 0 applies and then leaves, 1 discards and then leaves, and any other answer keeps
        // the window open with the edits intact.
        switch (ReturnFlag)
        {
            case 0:
            {
                ApplyButtonPressed();
                mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
                // -1 clears the stored target once the layer has changed.
                mMenuLayerIndex = -1;
            }
            break;

            case 1:
            {
                CancelButtonPressed();
                mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
                mMenuLayerIndex = -1;
            }
            break;

            default:
            {}
            break;
        }
    }
    
    private void CanChangeTabAction(int ReturnFlag)
    {
        switch (ReturnFlag)
        {
            case 0:
            {
                ApplyButtonPressed();
                // The tab changes only after applying or discarding; any other answer leaves the
                // tab where it is.
                mParent.ChangeTabIndex(mTabIndex);
            } break;

            case 1:
            {
                CancelButtonPressed();
                mParent.ChangeTabIndex(mTabIndex);
            } break;

            default:
            {}
            break;
        }
    }
    
    @Override
    public void Destruct()
    {
        // Listeners are removed first so no new events reach this window while its fields are
        // nulled. HaveWeBeenDestroyedYet guards any event already under way.
        RemoveListeners();
        mInputConfiguration = null;
        if ( mStageBoxSelectionCombo != null )
        {
            mStageBoxSelectionCombo.Destruct();
            mStageBoxSelectionCombo = null;
        }
        super.Destruct();
    }

    public void ApplyButtonPressed()
    {
        // Nothing is sent unless Apply is enabled, so pressing it with no pending edits does not
        // reach the live manager.
        if (( mParent.GetApplyButtonEnabled() )&&(mLiveManager != null))
        {
            // The whole working configuration is sent, and the buttons are disabled because
            // working and live data are now treated as equal.
            mLiveManager.SetInputConfigurationSettings(mInputConfiguration);
            mParent.SetApplyButtonEnabled(false);
            mParent.SetCancelButtonEnabled(false);
        }
    }
    
    public void CancelButtonPressed()
    {
        if (( mParent.GetCancelButtonEnabled() )&&(mLiveManager != null)&&(mStereoSwitches != null))
        {
            // Discarding reloads the live stereo data and resets every switch to it, after which
            // validation disables both buttons.
            mInputConfiguration.mIPStereoConfigurationData.copy( mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData);
            for ( int Index = 0; Index < 64; Index++ )
            {
                mStereoSwitches[Index].setSelected(mInputConfiguration.mIPStereoConfigurationData.GetInputStereoStatusCopy()[Index]);
            }
            ValidateStereoAssigmentConfiguration();
        }
    }
    
    public void CanChangeTab(int TabIndex)
    {
        mTabIndex = TabIndex;
        // The prompt appears only when both Apply and Cancel are enabled; otherwise the tab
        // changes immediately.
        if ( ( mParent.GetCancelButtonEnabled() )&& ( mParent.GetApplyButtonEnabled() ) )
        {
            DisplayThisMessage( mCanChangeTabPanel );
        }
        else
        {
            mParent.ChangeTabIndex(mTabIndex);
        }
    }
    
    private class cIDStereoSwitch extends cJToggleButton
    {
        /**
         * Switch index from 0 to 63, used to update the working copy.
         */
        public int mIDNumber;

        public cIDStereoSwitch(int ID, iLiveManager LiveManager, cButtonImages ButtonImages, boolean On)
        {
            // Shows "Stereo" when selected and "Mono" when not.
            super("Stereo", "Mono",  cIdentity.TOGGLE_BUTTON_TEXT_ON, cIdentity.TOGGLE_BUTTON_TEXT_OFF, ButtonImages, LiveManager.GetFontManager());
            mIDNumber = ID;
            setSelected(On);
        }
    }
    private class cInputNameChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if ( HaveWeBeenDestroyedYet() )
            {
            	return;
            }
           ResetIPNameLabels();
        }
    }
    private class cIDStereoSwitchAdapter implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            cIDStereoSwitch IDSwitch = (cIDStereoSwitch) e.getSource();
            // Update returns true when the stored value changes; the buttons are re-evaluated only
            // then.
            if (mInputConfiguration.mIPStereoConfigurationData.Update(IDSwitch.mIDNumber,IDSwitch.isSelected()))
            {
                ValidateStereoAssigmentConfiguration();
            }
        }
    }
    
    private class cStageBoxHotplugListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if ( HaveWeBeenDestroyedYet() )
            {
                return;
            }
            // The discovered boxes have changed.
            mComboContentsChanging = true;
            // The combo is rebuilt from the current discovery list, using the same slave-number
            // mapping as CreateBoxSelectorPanel.
            ArrayList<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetArrayListStageBoxDiscoveryObjects();
            Object[] ComboItems = new Object[StageBoxDiscoveryObjects.size()];
            for (int i = 0; i < StageBoxDiscoveryObjects.size(); i++)
            {
                ComboItems[i] = mComboSwitchPanelItems[StageBoxDiscoveryObjects.get(i).GetSlaveNumber()];
            }
            mStageBoxSelectionCombo.removeAllItems();
            for ( Object o : ComboItems )
            {
                mStageBoxSelectionCombo.addItem( o );
            }
            // The flag is cleared before index 0 is selected, so the action listener handles that
            // selection and shows the first box's page.
            mComboContentsChanging = false;
            // With no boxes, nothing is selected and the page already visible stays shown.
            if ( StageBoxDiscoveryObjects.size() > 0 )
            {
                mStageBoxSelectionCombo.setSelectedIndex(0);
            }
            mBoxSelectorPanel.setVisible( ComboItems.length > 1 );
        }
    }
    private class cComboSwitchPanelItem
    {
        /**
         * Text that toString supplies to the combo.
         */
        public final String mDisplayString;
        public final JPanel mDisplayPanel;
        
        public cComboSwitchPanelItem(String DisplayString, JPanel DisplayPanel)
        {
            mDisplayString = DisplayString;
            mDisplayPanel = DisplayPanel;
        }
        
        @Override
        public String toString()
        {
            return mDisplayString;
        }
    }
}
