package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixChannelExternalInputWin extends cProcessingWindowBase
    {
    private int mChannelNumber;
    private boolean mStereo;
    
    private cJComboBox mSourceSelectCombo;
    private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
    private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
    private cJStereoAwareNumberTextField mSourceSelectESChannelNumberTextField;
    private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
    private cJButton mSourceSelectApplyButton;
    private cJButton mSourceSelectCancelButton;
    
    private cJTickedBarMeter mHPFPreAmpOutMonoChannelMeter;
    private cJTickedBarMeter mHPFPreAmpOutStereoLeftChannelMeter;
    private cJTickedBarMeter mHPFPreAmpOutStereoRightChannelMeter;

    private JPanel mThumnailTopPanel;
    private JPanel mThumnailBottomPanel;
    private JPanel mThumbnailChannelTrimPanel;
    private JPanel mThumbnailSocketGainPanel;
    private cJLabel mCurrentSourceLabel;

    private cJKeyboardTextField mNameKeyboard;
    private cMixChannelColourChangeListener mMixChannelColourChangeListener;
    private cMixChannelNameChangeListener mMixChannelNameChangeListener;
    private cInputChannelNameChangeListener mInputChannelNameChangeListener;
        
    private cAudioSource mCurrentAudioSourceLeft;
    private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;
    private cChannelMapperDiscovery mChannelMapperDiscovery;

     /** change listeners */
    private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
    private cInsertChangeListener mInsertChangeListener;
    private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;

    private class cChannelNameEnterPressedListener implements ChangeListener
        {
        public void stateChanged(ChangeEvent e)
            {
            // A blank name is refused and the field goes back to the stored name, so the stored
            // name is never set empty from here.
            if(mNameKeyboard.getText().equals(""))
                {
                DisplayThisMessage(mBlankNameMessage); //dont allow a blank name
                mNameKeyboard.SetText(mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
                }
            else
                {
                mLiveManager.SetChannelName(mChannelStripType, mChannelStripTypeNumber, mNameKeyboard.getText());
                }
            }
        }
        
    private class cInputChannelNameChangeListener implements ChangeListener
        {
        public void stateChanged(ChangeEvent e)
            {
            TestForDirtyStatus();
            }
        }

    private class cMixChannelNameChangeListener implements ChangeListener
        {
        public void stateChanged(ChangeEvent e)
            {
            // Name and colour changes can arrive after the window is destroyed, so they are
            // ignored then.
            if (HaveWeBeenDestroyedYet()) return;
            mNameKeyboard.SetText(mLiveManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
            TestForDirtyStatus();
            }
        }

    private class cMixChannelColourChangeListener implements ChangeListener
        {
        public void stateChanged(ChangeEvent e)
            {
            // The colour update is posted to the Swing event thread, and the destroyed check is
            // done when it runs, not when the event arrives.
            SwingUtilities.invokeLater(new Runnable()
                {
                public void run()
                    {
                    if (HaveWeBeenDestroyedYet()) return;
                    UpdateChannelSettingsColour();
                    }
                });
            }
        }

    private class cSourceSelectSlotCharacterListener implements ChangeListener
        { //a listener to update port numbers on if Slot card character changes
        public void stateChanged(ChangeEvent e)
            {
            if (HaveWeBeenDestroyedYet()) return;
            UpdatePortTextfield();
            }
        }

    private class cSourceSelectChannelChangeListener implements ChangeListener
        { //a listener to update when port numbers or channel numbers change
        public void stateChanged(ChangeEvent e)
            {
            if (HaveWeBeenDestroyedYet()) return;
            TestForDirtyStatus();
            }
        }

    private class cApplyButtonPressedActionListener implements ActionListener
        {
        public void actionPerformed(ActionEvent e)
            {
            SourceSelectApplyButtonPressed();
            }
        }

    /**
     * Only the meters that match mStereo get a parameter; the other meters are never assigned
     * here.
     */
    private void CreateMeteringAssignments() //to metering repeater
        {
        if(mStereo)
            {
            // The meter parameter is a fixed base plus the channel number. A stereo channel also
            // takes the next parameter for its right side, so channel n uses n and n+1 above the
            // base, and no other channel should use n+1.
            mHPFPreAmpOutStereoLeftChannelMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber);
            mHPFPreAmpOutStereoRightChannelMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber + 1);
            }
        else
            {
            mHPFPreAmpOutMonoChannelMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber); 
            }
        }

    /**
     * The pending edits are dropped and the controls are reloaded from the current source.
     */
    private void SourceSelectCancelButtonPressed()
        {
        DisconnectOurControllers(false);
        SetSource();
        }

    /**
     * The source type comes from the combo's current item. Each case works out a source number
     * from the field that applies to that type and sends it for this channel. Nothing is sent when
     * a needed socket is missing.
     */
    private void SourceSelectApplyButtonPressed()
        {
        cAudioSource.eSourceType SourceType = 
                ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;

        cSocket Socket;
        int SourceNumber;

        switch(SourceType)
            {
            case SOURCE_STAGEBOX_INPUTS :
                Socket = mSourceSelectPortNumberTextField.GetItem();
                if(Socket == null) break; //cant make a change
                SourceNumber = Socket.GetSocketNumber();
 
                mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                        new cAudioSource(SourceType, SourceNumber));

                break;
            case SOURCE_SURFACE_INPUTS:
                Socket = mSourceSelectPortNumberTextField.GetItem();
                if(Socket == null) break; //cant make a change
                SourceNumber = Socket.GetSocketNumber();

                mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                        new cAudioSource(SourceType, SourceNumber));

                break;
            case SOURCE_REMOTE_A_INPUTS:
            case SOURCE_REMOTE_B_INPUTS: //Expander rack
                // Both remote types share this case. The combo item itself decides whether it is a
                // plain remote source or one of the expander rack entries, which are then cast to
                // cExpanderRackSourceSelectSources.
                if(!((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander())
                    { //Regular expander rack source type
                    // The field shows channels counted from 1 while the audio source numbers them
                    // from 0, so entry 1 becomes source number 0.
                    SourceNumber = mSourceSelectESChannelNumberTextField.GetValue() - 1; //decrease by one to get model
                    mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                            new cAudioSource(SourceType, SourceNumber));

                    break;
                    }
                else
                    { //One of our arbitrary expander rack types
                    cExpanderRackSourceSelectSources ExpanderSource = 
                            (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
                    if(ExpanderSource.IsRemoteInputs())
                        { //I/Os from connected expander rack
                        // Only the left number is sent; the right number is declared but never
                        // passed on.
                        int SourceNumberLeft = 0;
                        int SourceNumberRight = 0;
                        if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                            {
                            // For the first expander the entered value is offset by 15, so entry 1
                            // gives source number 16 and entry 16 gives 31. The 0 to 15 range is
                            // left for the case below that ThumbnailComponent treats as physical
                            // inputs.
                            SourceNumberLeft = mSourceSelectESChannelNumberTextField.GetValue() + 15;
                            }
                        else if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                            {
                            // For the second expander the offset is 47, so entry 1 gives 48. If
                            // the rack type is neither expander, the left number stays 0.
                            SourceNumberLeft = mSourceSelectESChannelNumberTextField.GetValue() + 47;
                            }
                        
                        mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                                new cAudioSource(SourceType, SourceNumberLeft));

                        break;
                        }
                    else
                        { //normal cards with regular type (A/B)
                        // The socket number from the card is shifted by 32 for the second
                        // expander, so socket 0 becomes 32. This keeps it in the 32 to 47 band
                        // that ThumbnailComponent checks, while the first expander uses 0 to 15.
                        int RemoteStart = 0;
                        if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                            {
                            RemoteStart = 0;
                            }
                        else if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                            {
                            RemoteStart = 32;
                            }

                        Socket = mSourceSelectPortNumberTextField.GetItem();
                        // A null socket leaves the switch without sending anything, so the window
                        // keeps its current source until a valid port is chosen.
                        if(Socket == null) break; //cant make a change
                        SourceNumber = Socket.GetSocketNumber();
                        SourceNumber += RemoteStart;

                        mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                                new cAudioSource(SourceType, SourceNumber));
                        break;
                        }
                    }
            case SOURCE_RACK_OUTPUTS : //FX rack outputs
                SourceNumber = mFXUnitExpandedIOTextField.GetFXIOIndex();

                mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                        new cAudioSource(SourceType, SourceNumber));

                break;
            case SOURCE_SURFACE_TALKBACK  :
            // Talkback and muted have no sub number, so source number 0 is always sent.
            case SOURCE_MUTED_CHANNEL     : //no sub type to consider
                mChannelMapperDiscovery.SetMixExternalInputSource(mChannelNumber, 
                        new cAudioSource(SourceType, 0));

                break;
            // Any source type not listed here only produces a trace, and no source change is sent.
            default :
                cUtilityMethods.SendTrace("cMixChannelExternalInputWin::SourceSelectApplyButtonPressed() " +
                        "Unhandled Source Select Type: " + SourceType, mTraceManager, true);
            }
        }

    public JComponent GetTopThumbnailComponent()
        {
        return mThumnailTopPanel;
        }

    private void ConfigureThumbnailComponentPanel()
        {
        // The panel is cleared first so that repeated calls replace the label and component rather
        // than adding more cells.
        mThumnailBottomPanel.removeAll();

        /* place the label */
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mThumnailBottomPanel.add(mCurrentSourceLabel, GBConst);

        /* place the graphical component */
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // ThumbnailComponent runs at the time of this call, so this must be called again whenever
        // the current source or its details change.
        mThumnailBottomPanel.add(ThumbnailComponent(), GBConst);
        mThumnailBottomPanel.repaint();
        }

    /** this will never return null; the socket gain component is returned for a fitted analogue
     * input card or for a physical input socket of a connected expander, otherwise the channel trim component
     */
    private JComponent ThumbnailComponent()
        {
        // Card sockets give the gain panel only when an appropriate card is fitted and it is
        // analogue. Otherwise this falls through to the trim panel.
        if(mCurrentAudioSourceLeft.mType.IsPhysicalInput()
                && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
            {
            cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = 
                    (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;

            if((AudioSourceIOCardDetails.GetIsAppropriateCardFitted() && AudioSourceIOCardDetails.GetIsAnalogue()))
                {
                return mThumbnailSocketGainPanel;
                }
            }
        else if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft)
                && (((mCurrentAudioSourceLeft.mNumber >= 0) && (mCurrentAudioSourceLeft.mNumber <= 15)) ||
                                ((mCurrentAudioSourceLeft.mNumber >= 32) && (mCurrentAudioSourceLeft.mNumber <= 47))))
            {
            return mThumbnailSocketGainPanel; //this socket refers to a physical input
            }
        return mThumbnailChannelTrimPanel;
        }

    private void AddListeners()
        {
        cSourceSelectChannelChangeListener SourceSelectChannelChangeListener =
                                new cSourceSelectChannelChangeListener();
        
        /* source select functionality */
        mSourceSelectCombo.addItemListener(new cSourceSelectComboItemListener());
        // One listener instance serves both the port field and the ES channel field, since either
        // change only needs a dirty check.
        mSourceSelectPortNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
        mSourceSelectSlotCharacterTextField.AddChangeListener(new cSourceSelectSlotCharacterListener());
        mSourceSelectESChannelNumberTextField.AddChangeListener(SourceSelectChannelChangeListener);
        mFXUnitExpandedIOTextField.AddChangeListener(new cFXUnitNumberChangeListener());

        mSourceSelectApplyButton.addActionListener(new cApplyButtonPressedActionListener());

        mSourceSelectCancelButton.addActionListener(new cCancelButtonPressedActionListener());

        /* name + colour synchronisation */
        mInputChannelNameChangeListener = new cInputChannelNameChangeListener();
        // The same listener objects must be passed to the remove calls in RemoveListeners, so they
        // are kept in fields.
        mLiveManager.AddChannelNamesAndColoursChangeListener(
                cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangeListener,
                    null);
        mMixChannelColourChangeListener = new cMixChannelColourChangeListener();
        mMixChannelNameChangeListener = new cMixChannelNameChangeListener();
        mLiveManager.AddChannelNamesAndColoursChangeListener(
                cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangeListener,
            mMixChannelColourChangeListener);

        /* other listeners */
        mNameKeyboard.AddEnterPressedListener(new cChannelNameEnterPressedListener());

        mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
        // One details listener is registered with four source kinds; RemoveListeners unregisters
        // it from the same four.
        mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddTalkBackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.AddPAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

        mInsertChangeListener = new cInsertChangeListener();
        mChannelMapperDiscovery.AddInputInsertReturnSourceChangeListener(mInsertChangeListener);
        mChannelMapperDiscovery.AddMixInsertReturnSourceChangeListener(mInsertChangeListener);

        mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
        mLiveManager.GetSourceSelectOptionsManager().
                AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        }

    private void RemoveListeners()
        {
        // The managers are checked for null before removal, so this can run even if they were
        // never set.
        if(mAudioSourceDetailsManager != null)
            {
            mAudioSourceDetailsManager.
                    RemoveInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.
                    RemoveMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.
                    RemoveTalkbackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.
                    RemovePAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            }
        if(mChannelMapperDiscovery != null)
            {
            mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener(mInsertChangeListener);
            mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener);
            }
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangeListener, null);
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(
                cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangeListener,
                mMixChannelColourChangeListener);
        mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        // Clearing the field drops this window's reference to the listener once it is
        // unregistered.
        mSourceSelectSourcesChangeListener = null;
        }

    private void UpdateChannelSettingsColour()
        {
        mColourComboBox.setSelectedItem(mLiveManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber));
        }

    private void UpdatePortTextfield()
        { //display the correct ports for this card character
        cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
        // With no card selected the port list is left as it was.
        if(VCard != null)
            {
            // The port model is rebuilt from the chosen card's sockets, and the presentation is
            // set for mono or stereo.
            mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), 
                        mAHNet, mTraceManager);
            mSourceSelectPortNumberTextField.SetPresentationObject(
                        cCardManager.GetSocketPresentation(mStereo));
            TestForDirtyStatus();
            }
        }

    /**
     * Source types other than stagebox, surface and remote B leave the slot character model
     * unchanged.
     */
    private void UpdateSlotCharacterRange()
        {
        if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType
                == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
            { //stagebox
            mSourceSelectSlotCharacterTextField.SetModel(
                mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().
                            GetVirtualInputCards(), 
                                mAHNet, mTraceManager);
            }
        else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType
                == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
            { //slots
            mSourceSelectSlotCharacterTextField.SetModel(
                mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(), 
                            mAHNet, mTraceManager);
            }
        else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType
                == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
            { //remote B cards
            // Remote B cards come from the first expander if it is present, otherwise from the
            // second. With neither present, the slot model is not changed.
            if(mLiveManager.HasExpander1())
                {
                mSourceSelectSlotCharacterTextField.SetModel(
                    mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), 
                                mAHNet, mTraceManager);                
                }
            else if(mLiveManager.HasExpander2())
                {
                mSourceSelectSlotCharacterTextField.SetModel(
                    mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), 
                                mAHNet, mTraceManager);                
                }
            }
        }
    }
