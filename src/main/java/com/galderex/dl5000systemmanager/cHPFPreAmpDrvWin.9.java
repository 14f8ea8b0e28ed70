package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import javax.swing.SwingUtilities;

public class cHPFPreAmpDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent
{
   
   /**
    * Tracks the channel-list popup so that a popup hidden because its list became empty can be
    * shown again automatically.
    */
   protected static enum eSourcePopupState
   {
      HIDDEN,
      HIDDEN_AND_SHOULD_REDISPLAY,
      DISPLAYING
   }
   
   protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
   
   private cStageBoxDiscoveryObject	  mStageBoxDiscoveryForIPCurrent;
   
   private int		mChannelNumber;
   private boolean 	mStereo;
   
   private cJPanelImageBorder mSourceUsePanel;
   private cJLabel[] mSourceUses = new cJLabel[2];
   
   private cSourceSelectSources[]    mSourceSelectSources;
   private cJComboBox								 mSourceSelectCombo;
   private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
   private cJGenericTextField<cSocket>  	mSourceSelectPortNumberTextField;
   
   private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextField;
   private cJGeneralNumberTextField mSourceSelectRightESChannelNumberTextField;
   
   private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
   private cJLabel mSourceLabel;
   
   private cJTickedBarMeter mHPFPreAmpOutMonoChannelMeter;
   private cJTickedBarMeter mHPFPreAmpOutStereoLeftChannelMeter;
   private cJTickedBarMeter mHPFPreAmpOutStereoRightChannelMeter;

   private boolean														mSkipLinkingEvents;	
   
   private cAudioSource mCurrentAudioSourceLeft;
   private cAudioSource mCurrentAudioSourceRight;
   private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
   private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
   
   private boolean mDisableListeners;
  
   private cJTriggeredPopup													mChannelListPopup;
   
   private cSplitSourceChannelListViewer													mSplitsViewer;

   
   
   /**
    * Example: channel 70 gives 70 % 64 = 6, so mono or left meters parameter 32786 and the stereo
    * right side meters 32787.
    */
   private void CreateMeteringAssignments()
   {
      // Meter parameter ids start at 32780, one per input channel within the 64-channel bank
      if(mStereo == true)
      {
         mHPFPreAmpOutStereoLeftChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber),32780+(mChannelNumber%64));
         mHPFPreAmpOutStereoRightChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber),32780+(mChannelNumber%64)+1);
      }
      else
      {
         mHPFPreAmpOutMonoChannelMeter.SetMeteringRepeaterAndParameter(mLiveManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(mChannelNumber),32780+(mChannelNumber%64));
      }
   }
   
   
   private void SetSource()
   {
      // Listeners are muted while the combo and text fields are set from the current source, so
      // these programmatic changes are not treated as user edits; the finally block always
      // re-enables them, even if a lookup throws.
      mDisableListeners = true;
      try
      {
         if(mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
         {
            cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType,mSourceSelectSources);
         }
         else
         {
            boolean Expander = false;
            
            // Remote B source numbers select an expander by range: 0-15 is expander 1 local, 16-31
            // expander 1 remote, 32-47 expander 2 local, 48-63 expander 2 remote.
            if((mCurrentAudioSourceLeft.mNumber >= 0) & (mCurrentAudioSourceLeft.mNumber <= 15))
            {
               if(mLiveManager.HasExpander1() == true)
               {
                  Expander = true;
                  mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());
               }
               
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 16) & (mCurrentAudioSourceLeft.mNumber <= 31))
            {
               // The remote entries of either expander are only selected when that expander
               // reports the RAB board fitted; otherwise the plain source-type entry is used
               // below.
               if((mLiveManager.HasExpander1() == true) && (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) == true)
               {
                  Expander = true;
                  mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource());
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 32) & (mCurrentAudioSourceLeft.mNumber <= 47))
            {
               if(mLiveManager.HasExpander2() == true)
               {
                  Expander = true;
                  mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 48) & (mCurrentAudioSourceLeft.mNumber <= 63))
            {
               if((mLiveManager.HasExpander2() == true) && (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) == true)
               {
                  Expander = true;
                  mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource());	
               }
            }
            
            // Falls back to the generic source-type entry when no expander matched, e.g. number 20
            // with expander 1 but no RAB board.
            if(Expander == false)
            {
               cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType,mSourceSelectSources);
            }
         }
         
         UpdateChannelList();
         if ((mCurrentAudioSourceLeft.mType.IsPhysicalInput() == true) && (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails))
         {

            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS && mStageBoxDiscoveryForIPCurrent != null)
            {
               CMSocket = mStageBoxDiscoveryForIPCurrent.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
            }
            else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
            {
               CMSocket = mDL5000DiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
            }
            if(CMSocket != null)
            {
               VCard = CMSocket.GetVirtualParent();
            }
            mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
            if (VCard != null)
            {
               // CMSocket is reassigned above, so a final copy is needed for the anonymous
               // Runnable to capture it.
               final cSocket FCMSocket = CMSocket;
               // The port field is filled on a later event-loop pass, after the slot field above
               // has been given its card; UpdatePortTextfield runs before the socket is set.
               SwingUtilities.invokeLater(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     // The window may have been destroyed between queueing and running, so the
                     // deferred update is dropped in that case.
                     if(HaveWeBeenDestroyedYet() == true)
                     {
                        return;
                     }
                     
                     UpdatePortTextfield();
                     mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
                  }
               });
            }
         }
         else if (mCurrentAudioSourceLeft.mType.IsRemote() == true)
         {
            if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
            {
               // Remote A numbers are zero-based and shown one-based: number 0 shows 1.
               mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
               if(mStereo == true)
               {
                  mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
               }
               
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 0) & (mCurrentAudioSourceLeft.mNumber <= 15) && (mLiveManager.HasExpander1() == true))
            {
               cVirtualCard VCard = null;
               cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
               if(CMSocket != null)
               {
                  VCard = CMSocket.GetVirtualParent();
               }
               mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
               if (VCard != null)
               {
                  SwingUtilities.invokeLater(new Runnable()
                  {
                     final cSocket FCMSocket;
                     
                     {
                        FCMSocket = CMSocket;
                     }
                     
                     @Override
                     public void run()
                     {
                        if(HaveWeBeenDestroyedYet() == true)
                        {
                           return;
                        }
                        
                        UpdatePortTextfield();
                        mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
                     }
                  });
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 16) & (mCurrentAudioSourceLeft.mNumber <= 31) && (mLiveManager.HasExpander1() == true))
            {
               if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) == true)
               {
                  // With the RAB board fitted, numbers 16-31 are shown from 1: number 16 shows 1
                  // and 31 shows 16.
                  mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber-15);
                  if(mStereo == true)
                  {
                     mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber-15);
                  }
               }
               else
               {
                  // Without the board, the raw zero-based number is shown one-based, e.g. 20 shows
                  // 21.
                  mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
                  if(mStereo == true)
                  {
                     mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
                  }
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 32) & (mCurrentAudioSourceLeft.mNumber <= 47) && (mLiveManager.HasExpander2() == true))
            {
               cVirtualCard VCard = null;
               // Expander 2 sockets are indexed from zero, so source 32 looks up socket 0 and 47
               // looks up socket 15; expander 1 uses the number unchanged.
               cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber-32);
               if(CMSocket != null)
               {
                  VCard = CMSocket.GetVirtualParent();
               }
               mSourceSelectSlotCharacterTextField.SetDataItem(VCard);
               if (VCard != null)
               {
                  SwingUtilities.invokeLater(new Runnable()
                  {
                     final cSocket FCMSocket;
                     
                     {
                        FCMSocket = CMSocket;
                     }
                     
                     @Override
                     public void run()
                     {
                        if(HaveWeBeenDestroyedYet() == true)
                        {
                           return;
                        }
                        
                        UpdatePortTextfield();
                        mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
                     }
                  });
               }
            }
            else if((mCurrentAudioSourceLeft.mNumber >= 48) & (mCurrentAudioSourceLeft.mNumber <= 63) && (mLiveManager.HasExpander2() == true))
            {
               if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) == true)
               {
                  // Numbers 48-63 are shown from 1 when the RAB board is fitted: 48 shows 1 and 63
                  // shows 16.
                  mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber-47);
                  if(mStereo == true)
                  {
                     mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber-47);
                  }
               }
               else
               {
                  mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
                  if(mStereo == true)
                  {
                     mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
                  }
               }
            }
            else
            {
               mSourceSelectLeftESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
               if(mStereo == true)
               {
                  mSourceSelectRightESChannelNumberTextField.setValueByPost(mCurrentAudioSourceRight.mNumber+1);
               }
            }
         }
         else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
         {
            // Rack outputs take the FX IO index straight from the source number.
            mFXUnitExpandedIOTextField.SetFXIOIndex(mCurrentAudioSourceLeft.mNumber);
         }

         if ((mCurrentAudioSourceLeft.mType.IsPhysicalInput() == true) && (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails))
         {
            cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;
            if (AudioSourceIOCardDetails.GetIsAppropriateCardFitted() == true)
            {
               // The label ends in Analogue or Digital according to the fitted card; if the card
               // is not fitted only "Card Not Fitted" is shown.
               if (AudioSourceIOCardDetails.GetIsAnalogue())
                  mSourceLabel.SetText("PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ")" + " Analogue");
               else
                  mSourceLabel.SetText("PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ")" + " Digital");
            }
            else
            {
               mSourceLabel.SetText("PreAmp - Card Not Fitted");
            }
         }
         else if(mCurrentAudioSourceLeft.mType.IsRemote() == true && mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails)
         {
            // A remote source needs a stage box discovery object whose RAB board is fitted and
            // input-configurable, otherwise the label reads "Card Not Fitted".
            if(mStageBoxDiscoveryForIPCurrent != null && mStageBoxDiscoveryForIPCurrent.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
            {
               // Sources coming from a connected expander use the expander input naming rather
               // than the source details string.
               if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager,mCurrentAudioSourceLeft) == true)
               {
                  if(mStereo == false)
                  {
                     mSourceLabel.SetText("PreAmp - "+ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft));
                  }
                  else
                  {
                     mSourceLabel.SetText("PreAmp - "+ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft)+" / "+ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceRight));
                  } 
               }
               else
               {
                  if(mStereo == false)
                  {
                     mSourceLabel.SetText("PreAmp - "+ mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
                  }
                  else
                  {
                     
                     mSourceLabel.SetText("PreAmp - "+ mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString() + " / " + mCurrentAudioSourceDetailsRight.GetAudioSourceAsString());
                  }
               }
            }
            else
            {
               mSourceLabel.SetText("PreAmp - Card Not Fitted");
            }
         }
         else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
         {
            mSourceLabel.SetText("PreAmp - Unassigned");
         }
         else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
         {
            mSourceLabel.SetText("PreAmp - " + mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
         }
         else if(mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
         {
            mSourceLabel.SetText("PreAmp - Surface Talkback Mic");
         }
      }
      finally
      {
         mDisableListeners = false;
      }
      // The dirty check is deferred until after this update has finished and listeners are enabled
      // again.
      SwingUtilities.invokeLater(new Runnable()
      {
         @Override
         public void run()
         {
            if(HaveWeBeenDestroyedYet() == true)
            {
               return;
            }
            TestForDirtyStatus();
         }
      });
   }
   
   private void UpdateChannelList()
   {
      
      // The channel list and usage labels only exist in the full-screen view, so nothing is
      // updated otherwise.
      if(GetFullScreen() == false)
      {
         return;
      }
      
      
      cAudioTarget TLeft = new cAudioTarget(cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET,mChannelNumber%64);
      // The right target is the next channel, wrapping within the bank: channel 63 pairs with 0.
      cAudioTarget TRight = mStereo == true ? new cAudioTarget(cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET,(mChannelNumber+1)%64):null;
      
      mSplitsViewer.SetCurrrentAudioTarget(TLeft, TRight);
      
      mSplitsViewer.SetAudioSourcesToView(mCurrentAudioSourceLeft, mCurrentAudioSourceRight, mStageBoxDiscoveryForIPCurrent.GetSlaveNumber());

      // Repacked after the viewer's sources change so the popup resizes to the new list.
      mChannelListPopup.mJPopup.Pack();
      
      
      UpdateUsageLabels();
      
      // With no sources found, the panel and popup are hidden; a popup that was showing is marked
      // to come back when sources reappear.
      if(mSplitsViewer.GetNumberOfSourcesFound() == 0)
      {
         mSourceUsePanel.setVisible(false);
         mChannelListPopup.HidePopup();
         if(mPopupState == eSourcePopupState.DISPLAYING)
         {
            mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
         }
      }
      else
      {
         mSourceUsePanel.setVisible(true);
         // Redisplay also waits until the panel is actually on screen; paint retries while the
         // state stays HIDDEN_AND_SHOULD_REDISPLAY.
         if(mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY && mSourceUsePanel.isShowing())
         {
            mChannelListPopup.ShowPopup();
            mPopupState = eSourcePopupState.DISPLAYING;
         }
      }
   }
   
   private void UpdateUsageLabels()
   {

      // Labels are cleared first so that text from an earlier, longer list is not left behind; at
      // most two uses are shown.
      ClearSourceUses();
      int Limit = Math.min(2, mSplitsViewer.GetNumberOfSourcesFound());
      for (int i = 0; i < Limit; i++)
      {
         mSourceUses[i].SetText(mSplitsViewer.GetSourceFound(i));
      }
   }
   
   private void ClearSourceUses()
   {
      for (int i = 0; i < mSourceUses.length; i++)
      {
         mSourceUses[i].SetText(" ");
      }
   }

   
   
   @Override
   public void paint(Graphics g)
   {
      super.paint(g);
      
      // Repeats the list update on each repaint until the popup can be redisplayed, which only
      // happens once the panel is showing.
      if(mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY)
      {
         UpdateChannelList();
      }
   }
   
   private void UpdateSlotCharacterRange()
   {
      // The slot character model follows the source type currently selected in the combo, not the
      // current audio source.
      if(mStageBoxDiscoveryForIPCurrent != null && ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
      {
         ArrayList<cVirtualCard> VirtualCards = mStageBoxDiscoveryForIPCurrent.GetCardManager().GetVirtualInputCards();
         mSourceSelectSlotCharacterTextField.SetModel(VirtualCards,mAHNet, mTraceManager);
      }
      else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
      {
         mSourceSelectSlotCharacterTextField.SetModel(mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(),mAHNet, mTraceManager);
      }
      else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
      {
         // For remote B inputs, expander 1's cards are used when present; expander 2 is used only
         // if expander 1 is absent.
         if(mLiveManager.HasExpander1() == true)
         {
            mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(),mAHNet, mTraceManager);
         }
         else if(mLiveManager.HasExpander2() == true)
         {
            mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(),mAHNet, mTraceManager);
         }
      }
   }


   public Dimension GetPEQGraphDisplayDimension()
   {
      // Full screen uses the preamp HPF graph size; otherwise the thumbnail size is returned.
      if(GetFullScreen() == true)
      {
         return cIdentity.PREAMP_HPF_GRAPH_SIZE;
      }
      else
      {
         return cIdentity.THUMBNAIL_SIDE_CHAIN_SIZE;
      }
   }
   
   
   
   public void UnlinkChannel()
   {
   }
   
   public void UnlinkPreAmpAndTrim()
   {
      // Linking events are skipped from here on, before the assignments are rebuilt.
      mSkipLinkingEvents = true;
      CreateDynamicMicPreAndTrimAssignments(0xff);
   }
}
