package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioSourceFXCardDetails;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

public class cHPFPreAmpDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent
{
   /**
    * HIDDEN_AND_SHOULD_REDISPLAY records that the source popup was hidden by the window rather
    * than closed by the user.
    */
   protected enum eSourcePopupState
   {
      HIDDEN,
      HIDDEN_AND_SHOULD_REDISPLAY,
      DISPLAYING
   }
   
   protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;

   
   private cDL5000SystemManager mDL5000SystemManager;
   private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
   private cAudioSourceDetailsManager mAudioSourceDetailsManager;
   private cStageBoxDiscoveryObject mStageBoxDiscoveryForIPCurrent;

   private int mChannelNumber;
   private boolean mStereo;

   private cSourceSelectSources[] mSourceSelectSources;
   private cJComboBox mSourceSelectCombo;
   private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
   private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
   private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextField;
   private cJGeneralNumberTextField mSourceSelectRightESChannelNumberTextField;
   private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
   private cJButton mSourceSelectApplyButton;
   private cJButton mSourceSelectCancelButton;

   private cJTickedBarMeter mHPFPreAmpOutMonoChannelMeter;
   private cJTickedBarMeter mHPFPreAmpOutStereoLeftChannelMeter;
   private cJTickedBarMeter mHPFPreAmpOutStereoRightChannelMeter;

   private cJKeyboardTextField mNameKeyboard;

   private cInputChannelColourChangeListener mInputChannelColourChangeListener;
   private cInputChannelNameChangedListener mInputChannelNameChangedListener;
   private cMixChannelNameChangedListener mMixChannelNameChangedListener;
   private cOnOffSwitch mPreAmpOnSurface;
   private cJFreqTextField mThumbnailFreqTextField;
   private cSPlaneParametricWidget mHPFSPlaneParametricWidget;
   
   private cJComboBox mStereoModeCombo;
   
   private JPanel mThumnailTopPanel;
   private JPanel mThumnailBottomPanel;
   private JPanel mThumbnailChannelTrimPanel;
   private JPanel mThumbnailSocketGainPanel;
   private cJLabel mCardNotFittedLabel;
   private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
   private cInsertChangeListener mInsertChangeListener;
   
   private boolean mSkipLinkingEvents;
   
   private cJLabel mUnassignedLabel;
   private cJLabel mFXThumbLabel;
   private cJLabel mSurfaceTalkbackLabel;
   
   private cAudioSource mCurrentAudioSourceLeft;
   private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;

   private cJTriggeredPopup mChannelListPopup;
   
   private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;

   private class cSourceSelectSlotCharacterListener implements ChangeListener
   {
      public void stateChanged(javax.swing.event.ChangeEvent e)
      {
         if (HaveWeBeenDestroyedYet())
            return;
      
         UpdatePortTextfield();
      } 
   }

   private class cStereoModeComboItemListener implements ItemListener
   {
      public void itemStateChanged(ItemEvent e)
      {
         UpdateStereoImageControls();
      }   
   }

   private class cCancelButtonPressedActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         SourceSelectCancelButtonPressed();
      }   
   }

   private class cInputChannelColourChangeListener implements ChangeListener
   {
      public void stateChanged(javax.swing.event.ChangeEvent e)
      {
            // The colour update is deferred to the Swing event thread. The destroyed check sits
            // inside run because the window can be destroyed between posting and running.
            SwingUtilities.invokeLater(new Runnable()
                  {
                     public void run()
                     {
                        if (HaveWeBeenDestroyedYet())
                           return;
                  
                        UpdateChannelSettingsColour();
                     }                 
            });
      }      
      
   }
  
   private class cInputChannelNameChangedListener implements ChangeListener
   {
      public void stateChanged(javax.swing.event.ChangeEvent e)
      {
      
         // Unlike the colour listener, this one updates the name field on the calling thread.
         if (HaveWeBeenDestroyedYet())
            return;
      
         mNameKeyboard.SetText(mDL5000SystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber));
         TestForDirtyStatus();
      } 
   }

   private class cMixChannelNameChangedListener implements ChangeListener
   {
      public void stateChanged(javax.swing.event.ChangeEvent e)
      {
      
         // A mix name change does not touch this window's fields; it only re-checks the dirty
         // state.
         TestForDirtyStatus();
      } 
   }
   
   public void ChannelSelected(int NewChannelNumber, boolean Stereo)
   {
      // Linking events are re-enabled on every channel change.
      mSkipLinkingEvents = false;
      
      // The channel number is stored first because every lookup below uses it.
      mChannelNumber = NewChannelNumber;
   
      mStageBoxDiscoveryForIPCurrent = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
   
      mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(NewChannelNumber);
      
      mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources,
                              mAHNet, 
                              String.format("%s Mic Pre Source Select Combo", "Input "));

      // The stereo flag must be set before the FX field, meters and stereo image controls are
      // updated, since all of them read it.
      mStereo = Stereo;
      
      mFXUnitExpandedIOTextField.SetTargetStereo(mStereo);
      
      // A mono channel shows the single meter and a stereo channel shows the left/right pair,
      // never both.
      mHPFPreAmpOutMonoChannelMeter.setVisible(!mStereo);
      mHPFPreAmpOutStereoLeftChannelMeter.setVisible(mStereo);
      mHPFPreAmpOutStereoRightChannelMeter.setVisible(mStereo);
   
      UpdateStereoImageControls();
      
      mNameKeyboard.SetText(mDL5000SystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber));
      UpdateChannelSettingsColour();
      
      NewChannelAudioSourceDetails();
   
      SetSource();
   
      // Any source popup left open for the previous channel is hidden and its messages discarded.
      AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_AND_DISCARD_MESSAGES);  
      
      SetPreAmpWarning();
      
      CreateDynamicMicPreAndTrimAssignments(0);
      CreateMeteringAssignments();
      
      // The layout runs last so it sees the new source, name and meter assignments.
      LayoutPanelFromCurrentSettings();
   }
   
   @Override
   public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
   {
      super.AboutToHidePopups(DiscardPopupTyes);

      // Only a popup that is showing moves to HIDDEN_AND_SHOULD_REDISPLAY. A popup that was
      // already hidden keeps its state.
      if (mPopupState == eSourcePopupState.DISPLAYING)
      {
         mChannelListPopup.HidePopup();
         mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
      }
   }
     
   public void FullScreenModeChanged(boolean FullScreen)
   {
      // The flag is stored before the graph reads it back through GetFullScreen.
      SetFullScreen(FullScreen);
      mHPFSPlaneParametricWidget.SetGraphControllableEQ(GetFullScreen());
      mHPFSPlaneParametricWidget.SetRigidSize(GetPEQGraphDisplayDimension());
      SetSource();
      LayoutPanelFromCurrentSettings();
   }
   
   private void SourceSelectApplyButtonPressed()
   {
      cAudioSource.eSourceType SourceType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;
      cSocket Socket;
      int SourceNumber;
      switch(SourceType)
      {
         case SOURCE_STAGEBOX_INPUTS:
         {
            Socket = mSourceSelectPortNumberTextField.GetItem();

            // If no socket is selected, the method returns and leaves both channels' sources
            // unchanged.
            if (Socket == null)
               return;

            SourceNumber = Socket.GetSocketNumber();
            
            mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumber));

            // A stereo channel uses this channel and the next one. The right side gets the next
            // socket, so the pair is always adjacent here.
            if (mStereo)
               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumber+1));
            break;   
         }
         case SOURCE_SURFACE_INPUTS:
         {
            Socket = mSourceSelectPortNumberTextField.GetItem();
            if (Socket == null)
               return;

            SourceNumber = Socket.GetSocketNumber();
            mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumber));

            if(mStereo)
               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumber+1));

            break;   
         }
         // Every path in this case ends in its own break, so none falls through into
         // SOURCE_RACK_OUTPUTS.
         case SOURCE_REMOTE_A_INPUTS:
         case SOURCE_REMOTE_B_INPUTS:
         {
            if (!((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander())
            {
               // The ES channel fields are 1-based and the source number is 0-based, so a field
               // value of 1 assigns source 0. Left and right are read separately, so a stereo pair
               // need not be adjacent.
               int SourceNumberLeft = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;

               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumberLeft));

               if (mStereo)
               {
                  int SourceNumberRight = mSourceSelectRightESChannelNumberTextField.getValue() - 1;
                  mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumberRight));
               }
               break;
            }
            else
            {
               // Items that report IsExpander are cast to cExpanderRackSourceSelectSources, so any
               // such item must be of that type.
               cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
               
               if (ExpanderSource.IsRemoteInputs())
               {
                  // If the rack type is neither EXPANDER_1 nor EXPANDER_2, both numbers stay 0 and
                  // the channel is still assigned source 0.
                  int SourceNumberLeft = 0;
                  int SourceNumberRight = 0;

                  if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                  {
                     // Expander 1 remote inputs take the 1-based field value plus 15, so a field
                     // value of 1 gives source number 16 and 16 gives 31. The right channel is
                     // only read for a stereo channel.
                     SourceNumberLeft = mSourceSelectLeftESChannelNumberTextField.getValue() + 15;
                     if (mStereo)
                        SourceNumberRight = mSourceSelectRightESChannelNumberTextField.getValue()  + 15;
                  }
                  else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                  {
                     // Expander 2 uses an offset of 47, so a field value of 1 gives source number
                     // 48.
                     SourceNumberLeft = mSourceSelectLeftESChannelNumberTextField.getValue() + 47;
                     if (mStereo)
                        SourceNumberRight = mSourceSelectRightESChannelNumberTextField.getValue()  + 47; 
                  }

                  mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumberLeft));
                  if (mStereo)
                     mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumberRight));
                  break;
               }
               else
               {
                  cSocket Socket2;
                  // Socket numbers on expander 2 are shifted by 32, so socket 3 becomes source 35.
                  // Expander 1 keeps the socket number unchanged.
                  int RemoteStart=0;

                  if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                     RemoteStart = 0;
                  else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                     RemoteStart = 32;

                  Socket2 = mSourceSelectPortNumberTextField.GetItem();
                  // With no socket chosen, nothing is assigned. Breaking here ends the method just
                  // as a return would.
                  if (Socket2 == null)
                     break;

                  SourceNumber = Socket2.GetSocketNumber();  
                  SourceNumber += RemoteStart;
                  mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumber));

                  if (mStereo)
                     mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumber+1));
                  break;
               }
            }            
            
         }
         case SOURCE_RACK_OUTPUTS:
         {
            int SourceNumber1 = mFXUnitExpandedIOTextField.GetFXIOIndex();

            mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, SourceNumber1));

            if(mStereo)
               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, SourceNumber1+1));
            break;
         }
         case SOURCE_SURFACE_TALKBACK:
         case SOURCE_MUTED_CHANNEL:
         {
            // These source types carry no number, so 0 is sent for both sides of a stereo pair.
            mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber, new cAudioSource(SourceType, 0));
      
            if(mStereo)
               mChannelMapperDiscoveryManager.SetInputChannelSource(mChannelNumber+1, new cAudioSource(SourceType, 0));
      
            break;   
         }
         default:
            // An unknown source type is only traced and no channel source is changed.
            cUtilityMethods.SendTrace("cHPFPreAmpDrvWin::SourceSelectApplyButtonPressed() Unhandled Source Select Type: " + SourceType, mTraceManager, true);
            break;
      }
   }
   
   private void SourceSelectCancelButtonPressed()
   {
      // Cancel drops the pending edits and reloads the controls from the current source.
      DisconnectOurControllers(false);
      SetSource();
   }
   
   public JPanel GetHPFGraphDisplayWin()
   {
      return mHPFSPlaneParametricWidget;
   }
   
   public JComponent GetTopThumbnailComponent()
   {
      return mThumnailTopPanel;
   }
   
   public JComponent GetBottomThumbnailComponent()
   {
      return mThumbnailFreqTextField;
   }
   
   private void ConfigureThumbnailComponentPanel()
   {
      // The bottom panel holds exactly one component, chosen by ThumbnailComponent.
      mThumnailBottomPanel.removeAll();
      
      GridBagConstraints GBConst = new GridBagConstraints();
      GBConst.gridx=0;
      GBConst.gridy=0;
      GBConst.gridwidth=1;
      GBConst.gridheight=1;
      GBConst.fill=GridBagConstraints.NONE;
      GBConst.anchor=GridBagConstraints.CENTER;
      GBConst.insets=new Insets(0,0,0,0);
      GBConst.weightx=1;
      GBConst.weighty=1;
      
      mThumnailBottomPanel.add(ThumbnailComponent(), GBConst);
      // Contents are swapped after the panel may already be showing, so a new layout and paint are
      // requested.
      mThumnailBottomPanel.revalidate();
      mThumnailBottomPanel.repaint();
   }
   
   /**
    * Picks the thumbnail widget for the left source of the channel. Physical IO-card sources are
    * checked first, then expander, remote and the fixed source types.
    */
   private JComponent ThumbnailComponent()
   {
      if (mCurrentAudioSourceLeft.mType.IsPhysicalInput() && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)//should we really be testing for moduletype here rather than audiosourceType ?
      {
         cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;
         if (AudioSourceIOCardDetails.GetIsAppropriateCardFitted() == true)
         {
            // Digital sources, and surface inputs on a Lite box, always show the trim panel,
            // whatever the surface preamp switch says.
            if (!AudioSourceIOCardDetails.GetIsAnalogue() || 
                 (mCurrentAudioSourceLeft.mType.equals(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) && mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType().IsLite()))//surface may be put into source  - in which case only gain and phase
            {
               return mThumbnailChannelTrimPanel;
            }
            else
            {               
               if (mPreAmpOnSurface.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                  return mThumbnailSocketGainPanel;
               else
                  return mThumbnailChannelTrimPanel;
            }
         }
         else
         {
            return mCardNotFittedLabel;
         }
      }
      else if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft))// remote source a and b and stagerack source
      {
         // On an expander source, the socket gain panel is shown only for source numbers 0..15 or
         // 32..47, and only while the surface preamp switch is ON. Any other number or switch
         // state gets the trim panel.
         if (((mCurrentAudioSourceLeft.mNumber >=0 && mCurrentAudioSourceLeft.mNumber <=15) 
           || (mCurrentAudioSourceLeft.mNumber >=32 && mCurrentAudioSourceLeft.mNumber <=47)) 
           && mPreAmpOnSurface.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
         {            	         
            return mThumbnailSocketGainPanel;
         }
         else
         {
            return mThumbnailChannelTrimPanel;
         }

      }
      else if (mCurrentAudioSourceLeft.mType.IsRemote())
      {
         // A remote source shows the trim panel only if discovery exists for this channel and
         // reports the board fitted and configurable. Otherwise it shows the card-not-fitted
         // label.
         if((mStageBoxDiscoveryForIPCurrent != null) && mStageBoxDiscoveryForIPCurrent.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
            return mThumbnailChannelTrimPanel;
         return mCardNotFittedLabel;
      }
      else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
      {
         return mUnassignedLabel;
      }
      else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
      {
         // The FX label is shared, so its text is reset from the current source number on every
         // call.
         mFXThumbLabel.SetText(cAudioSourceFXCardDetails.GetFXRackOutputDescription(mCurrentAudioSourceLeft.mNumber));
         return mFXThumbLabel;
      }
      else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
      {
         return mSurfaceTalkbackLabel;
      }
         
      
      // Any source type not matched above falls back to the card-not-fitted label.
      return mCardNotFittedLabel;
   }

   private void AddListeners()
   {  
      // One listener instance is shared by the port field and both ES channel fields.
      cSourceSelectChannelChangeListener SourceSelectChannelChangeListener = new cSourceSelectChannelChangeListener();
   
      mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());
      mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
      mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());
      mSourceSelectLeftESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
      mSourceSelectRightESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
      mSourceSelectApplyButton.addActionListener(new cApplyButtonPressedActionListener());
      mSourceSelectCancelButton.addActionListener(new cCancelButtonPressedActionListener());
   
      mFXUnitExpandedIOTextField.AddChangeListener(new cFXUnitNumberChangeListener());
   
      mStereoModeCombo.addItemListener(new cStereoModeComboItemListener());
      
      mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
      mInsertChangeListener = new cInsertChangeListener();
      
      mInputChannelColourChangeListener = new cInputChannelColourChangeListener();
      mInputChannelNameChangedListener = new cInputChannelNameChangedListener();
      mMixChannelNameChangedListener = new cMixChannelNameChangedListener();

      mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
   
      // The same details listener is registered for input channel, mix external input, talkback
      // and PAFL external input sources.
      mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
      mAudioSourceDetailsManager.AddMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
      mAudioSourceDetailsManager.AddTalkBackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
      mAudioSourceDetailsManager.AddPAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
      // Insert return changes from both the details manager and the master channel mapper go to
      // one listener.
      mAudioSourceDetailsManager.AddInputReturnAudioSourceChangedListener(mInsertChangeListener);
      mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().AddMixInsertReturnSourceChangeListener(mInsertChangeListener);
      mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangedListener, mInputChannelColourChangeListener);
      // Mix channels register only a name listener; no colour listener is passed for them.
      mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangedListener, null);
      
      mNameKeyboard.AddEnterPressedListener(new cChannelNameEnterPressedListener());
      
      mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
   }
   
}
