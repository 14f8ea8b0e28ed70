package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultDelayDocumentContCDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.iMVCController;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends cScreenModeWindowBase
{
  // Scrolling sources popup..
  protected enum eSourcePopupState
  {
    HIDDEN,
    HIDDEN_AND_SHOULD_REDISPLAY,
    DISPLAYING
  }

  protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;

  // Talk-To-PAFL local source select..
  private cSourceSelectSources[] mSourceSelectSources;
  private cJComboBox mSourceSelectCombo;
  private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
  private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
  private cJGeneralNumberTextField mSourceSelectESChannelNumberTextField;

  // Panel to show either dynamic or static based upon selected mic pre type..
  // The Talk-To-PAFL local input...
  private JPanel mExternalTalkToPAFLPanel;

  // Channel list popup..
  private cJTriggeredPopup mChannelListPopup;

  private cChannelMapperDiscovery mChannelMapperDiscovery;
  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;


  // Reloads the port text field with the sockets of the selected card..
  public void UpdatePortTextfield()
  {
      // With no card selected the port list keeps its old sockets and no dirty test runs.
      cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();

      if(VCard != null)
      {
          mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
          mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));

          // The card change effects the list so we test for a difference...
          TestForDirtyStatus();
      }
  }


  // Cancel restores the current source..
  private class cCancelButtonPressedActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Cancel drops unapplied edits by reloading the source already in use.
      SetSource();
    }
  }


  private void SourceSelectApplyButtonPressed()
  {
    // The combo's selected item must be a cSourceSelectSources; a null or other item fails here
    // before any switch case runs.
    cAudioSource.eSourceType SourceType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;

    cSocket Socket;

    switch(SourceType)
    {
      // Stagebox or surface inputs..
      case SOURCE_STAGEBOX_INPUTS:
      case SOURCE_SURFACE_INPUTS:
          Socket = mSourceSelectPortNumberTextField.GetItem();
          if(Socket != null)
          {
              // Left and right get the same socket number, so the source is applied as mono.
              mChannelMapperDiscovery.SetPAFLExternalInputSource(
                      new cAudioSource(SourceType, Socket.GetSocketNumber()),
                      new cAudioSource(SourceType, Socket.GetSocketNumber()));
          }
          break;

      // Remote inputs, direct or via an expander..
      case SOURCE_REMOTE_A_INPUTS:
      case SOURCE_REMOTE_B_INPUTS:
        {
          // Non-expander remote inputs...
          if(!((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander())
          {
            // A remote source is always defined by mono parameters (left and right are the same) and
            //  we must make sure it is 0-31 and not 1-32..
            int SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue() - 1;

            mChannelMapperDiscovery.SetPAFLExternalInputSource(
                    new cAudioSource(SourceType, SourceNumberLeft),
                    new cAudioSource(SourceType, SourceNumberLeft));
          }

          // Expander inputs..
          else
          {
            cExpanderRackSourceSelectSources ExpanderSource =
              (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();

            // 'Remote xx' type sources..
            if(ExpanderSource.IsRemoteInputs())
            {
              // A remote source is always defined by mono parameters (left and right are the same);
              //  the channel number is offset by the expander rack..
              int SourceNumberLeft = 0;
              if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
              {
                // Expander 1 remote channels are offset by 15 after the field value, so field
                // value 1 sends source 16.
                SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue() + 15;
              }
              else if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
              {
                // Expander 2 remote channels are offset by 47, so field value 1 sends source 48; a
                // rack type matching neither branch sends source 0.
                SourceNumberLeft = mSourceSelectESChannelNumberTextField.getValue() + 47;
              }

              // Apply...
              mChannelMapperDiscovery.SetPAFLExternalInputSource(
                      new cAudioSource(SourceType, SourceNumberLeft),
                      new cAudioSource(SourceType, SourceNumberLeft));
            }
            // Other expander sources, selected by socket...
            else
            {
              int SourceNumberLeft = 0;
              int RemoteStart = 0;

              if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
              {
                RemoteStart = 0;
              }
              else if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
              {
                // Expander 2 sockets start 32 above expander 1, so socket 5 on expander 2 sends
                // source 37.
                RemoteStart = 32;
              }

              Socket = mSourceSelectPortNumberTextField.GetItem();

                if (Socket != null)
                {
                    // Nothing is sent when no socket is selected, so apply leaves the current
                    // source unchanged.
                    SourceNumberLeft = Socket.GetSocketNumber();

                    SourceNumberLeft += RemoteStart;

                    // A remote source is always defined by mono parameters (left and right are the same)..

                    // Apply...
                    mChannelMapperDiscovery.SetPAFLExternalInputSource(
                            new cAudioSource(SourceType, SourceNumberLeft),
                            new cAudioSource(SourceType, SourceNumberLeft));
                }
            }
          }
        }
        break;

      // Talkback or muted..
      case SOURCE_SURFACE_TALKBACK:
      case SOURCE_MUTED_CHANNEL:
            // Talkback and muted sources carry no channel number, so both sides use 0.
            mChannelMapperDiscovery.SetPAFLExternalInputSource(
                    new cAudioSource(SourceType, 0),
                    new cAudioSource(SourceType, 0));

          break;

      default:
        // An unknown source type is only traced; nothing is sent to the mixer.
        cUtilityMethods.SendTrace("cPAFLWin::SourceSelectApplyButtonPressed() Unhandled Source Select Type: " + SourceType,
                mTraceManager, true);
        return;
    }
  }


  // PAFL delay time or source channel change...
  private class cInsertChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          // Checked inside the deferred run because the window may be destroyed between the event
          // and the run.
          if(HaveWeBeenDestroyedYet())
            return;

          TestForDirtyStatus();
        }
      });
    }
  }


  // PAFL Delay channel class..
  public class cPAFLDelayChannel extends JPanel
  {
    // PAFL delay...
    public final String PAFL_DELAY_UNITS = "PAFL Delay Units";
    public final String PAFL_DELAY_READOUT = "PAFL Delay Readout";

    protected cDefaultDelayDocumentContCDrv mModel;
    protected cJGeneralNumberTextField mPAFLDelayTxtBox;


    public cPAFLDelayChannel(cFontManager FontManager)
    {
      super(null);

      setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
      BoxLayout Layout = new BoxLayout(this, BoxLayout.Y_AXIS);
      setLayout(Layout);

      // Channel name the same as all the others..
      cJLabel NameLabel = new cJLabel("PAFL", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, FontManager);
      NameLabel.setAlignmentX(0.5f);
      add(NameLabel);

      // Delay readout...
      mAHNet.GetRegistryRouter().MessagesPollLock();
      try
      {
          // The delay model accepts values from 0 to 8190.
          mModel = new cDefaultDelayDocumentContCDrv(this, mAHNet, PAFL_DELAY_READOUT, PAFL_DELAY_UNITS, 0, 8190,
                  mTraceManager);
      }
      finally
      {
          mAHNet.GetRegistryRouter().MessagesPollUnLock();
      }

      mPAFLDelayTxtBox = new cJGeneralNumberTextField("PAFL Textfield", mModel, FontManager);
      mPAFLDelayTxtBox.setAlignmentX(0.5f);
      AddUserControlListener(mPAFLDelayTxtBox);
      add(mPAFLDelayTxtBox);

      // Links are added here with RemoveLinks 0; passing 0xFF removes the same four links.
      CreateAssignments(0);
    }

    public void Destruct()
    {
      // Safe to call twice; the model is cleared after its first Destruct.
      if(mModel != null)
      {
        mModel.Destruct();
        mModel = null;
      }
    }

    public iMVCController GetContinuousController()
    {
      return mPAFLDelayTxtBox;
    }

    private void CreateAssignments(int RemoveLinks)
    {
      // One command object is reused; every field is set again before each AddLinkCommandToList
      // call.
      cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

      // PAFL Delay Display Units - Parameter Link..
      ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Input Delay";
      // Links the input delay unit parameter to the local units model; all three remote links use
      // mSyncToSource 0xFF and the true flag, unlike the last one.
      ParameterLinkingCommand.mSourceParameter = 32769; // 8001h
      ParameterLinkingCommand.mDestinationPath = PAFL_DELAY_UNITS;
      ParameterLinkingCommand.mDestinationParameter = 32768; // 8000h
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0xFF;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() +"PFL Delay";
      ParameterLinkingCommand.mSourceParameter = 32768; // 8000h
      ParameterLinkingCommand.mDestinationPath = PAFL_DELAY_UNITS;
      ParameterLinkingCommand.mDestinationParameter = 32769; // 8001h
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0xFF;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // PAFL Delay Millisecond Readout..
      ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() +"PFL Delay";
      // Copies the remote delay readout into the local readout model.
      ParameterLinkingCommand.mSourceParameter = 32771; // 8003h
      ParameterLinkingCommand.mDestinationPath =  PAFL_DELAY_READOUT;
      ParameterLinkingCommand.mDestinationParameter = 32768; // 8000h
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0xFF;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // PAFL Millisecond Delay Readout..
      ParameterLinkingCommand.mSourcePath = PAFL_DELAY_READOUT;
      ParameterLinkingCommand.mSourceParameter = 32768; // 8000h
      ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() +"PFL Delay";
      ParameterLinkingCommand.mDestinationParameter = 32772; // 8004h
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0x00;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    private void setInputDelayUnits(int DelayUnits)
    {
      if(mModel != null)
      {
        // Unit codes 0, 1 and 2 map to milliseconds, meters and feet; any other value is marked
        // undefined.
        switch(DelayUnits)
        {
          case 0:
            mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_MILLISECONDS);
            break;

          case 1:
            mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_METERS);
            break;

          case 2:
            mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_FEET);
            break;

          default:
            mModel.setInputDelayUnits(cDefaultDelayDocumentContCDrv.eDelayUnits.ENUM_DELAYUNITS_UNDEFINED);
            break;
        }
      }
    }
  }


  // Channel name change for source selection tests for a difference...
  private class cChannelNameChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      TestForDirtyStatus();
    }
  }


  // Main to PAFL change..
  public class cPAFLChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        // Main to PAFL change..
        public void run()
        {
          // Are we trying to process a server change after the content panel has been destroyed?
          //  It happens...
          if(HaveWeBeenDestroyedYet())
            return;

          // Waits for the system builder before rebuilding, so the new components and assignments
          // follow its latest state.
          mAHNet.WaitForSystemBuilder(1L);

          // Post change collection of the assignment components..
          CreateMixConfigurationDependantPAFLSettingsMainToPAFLComponents();

          // Components are created, then laid out, then linked; assignments need the components in
          // place.
          LayoutMixConfigurationDependantMainToPAFLComponents();

          CreateMixConfigurationDependantMainToPAFLAssignments();

          repaint();
        }
      });
    }
  }


  // Talk To PAFL change...
  private class cAudioSourceDetailsChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        // Talk To PAFL change...
        public void run()
        {
          // Are we trying to process a server change after the content panel has been destroyed?
          //  It happens...
          if(HaveWeBeenDestroyedYet())
            return;

          // Remove all the old assignments referencing panel or mic pre components
          //  (source select + HPF)
          CreateDynamicMicPreAssignments(0xFF);

          NewChannelAudioSourceDetails();

          SetSource();

          // Push out the new assignments for the talk to PAFL panel..
          CreateDynamicMicPreAssignments(0);

          // Replace the talk to PAFL panel...
          LayoutFullScreenMainPanel();
          mExternalTalkToPAFLPanel.revalidate();
          mExternalTalkToPAFLPanel.repaint();
        }
      });
    }
  }


  // Button to show and hide the popup...
  private class cViewSplitsButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // The button toggles the popup and keeps mPopupState in step with what is showing.
      if(!mChannelListPopup.IsPopupShowing())
      {
        mChannelListPopup.ShowPopup();
        mPopupState = eSourcePopupState.DISPLAYING;
      }
      else
      {
        mChannelListPopup.HidePopup();
        mPopupState = eSourcePopupState.HIDDEN;
      }
    }
  }


  // Change tab listener...
  private class cTabListener implements ChangeListener
  {
    // If the channel was being displayed then it must be re-displayed for the next tab...
    public void stateChanged(ChangeEvent e)
    {
      // A popup hidden by a tab change is flagged so it can be shown again on the next tab; a
      // popup already hidden stays plain HIDDEN.
      if(mPopupState == eSourcePopupState.DISPLAYING)
      {
        mChannelListPopup.HidePopup();
        mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
      }
    }
  }


  // Source changed..
  private class cSourceSelectSourcesChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      // Ignore changes arriving after the window has been disposed..
      if(HaveWeBeenDestroyedYet())
        return;

      // The source list is fetched again on every change, so the combo always shows the current
      // option set.
      mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetExternalTalkToPAFLSourceTypes();

      mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources, mAHNet, "PAFL Source Select Combbox");

      // Remove all DYNAMIC assignments to this panel..
      CreateDynamicMicPreAssignments(0xFF);

      // We are changing sources so it all starts with local or remote...
      SetSource();

      // This is a new source panel so all can get added...
      CreateDynamicMicPreAssignments(0);

      // Re-allocate the local talk panel..
      LayoutFullScreenMainPanel();
      mExternalTalkToPAFLPanel.revalidate();
      mExternalTalkToPAFLPanel.repaint();
    }
  }


}
