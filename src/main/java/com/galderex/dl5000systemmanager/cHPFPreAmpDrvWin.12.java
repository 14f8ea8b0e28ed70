package com.galderex.dl5000systemmanager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cLCDBacklightColours.eLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window for one input channel's source select, name and colour; the listeners below keep its
 * controls and dirty status in step with the live settings.
 */
public class cHPFPreAmpDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent {

	// we use the following enum to store the current state of the source select popup
	protected enum eSourcePopupState
	{
		HIDDEN,
		HIDDEN_AND_SHOULD_REDISPLAY,
		DISPLAYING
	};
	protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
	
	private cDL5000SystemManager mDL5000SystemManager;

    private int mChannelNumber;
    private boolean mStereo;

    private cSourceSelectSources[] mSourceSelectSources;
    private cJComboBox mSourceSelectCombo;

    private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
    private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;

    private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;

    private cJButton mSourceSelectApplyButton;
    private cJButton mSourceSelectCancelButton;

    private cJKeyboardTextField mNameKeyboard;
    private cJComboBox mColourComboBox;

    private boolean mSkipLinkingEvents;
    // while mSkipLinkingEvents is set, audio source detail change events are ignored

    private cJTriggeredPopup mChannelListPopup;

    private class cChannelColourComboBoxListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if(e.getStateChange() == ItemEvent.SELECTED)
            {
                // Only writes the colour when the selection differs from the stored one, so
                // selecting the current colour again sends nothing.
                if(e.getItem() instanceof eLCDBacklightColours && ((eLCDBacklightColours)e.getItem()!=mLiveManager.GetChannelColour(eChannelStripType.INPUT_CHANNEL, mChannelNumber)))
                {
                    mLiveManager.SetChannelColour(eChannelStripType.INPUT_CHANNEL, mChannelNumber, (eLCDBacklightColours)(mColourComboBox.getSelectedItem()));
                }
            }
        }
    }
    
    private class cMixChannelNameChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            TestForDirtyStatus();
        }
    }
    
    private class cInputChannelNameChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if(HaveWeBeenDestroyedYet() == true)
                return;

            // Reloads the name from the system manager rather than from the event.
            mNameKeyboard.SetText(mDL5000SystemManager.GetChannelName(eChannelStripType.INPUT_CHANNEL, mChannelNumber));
            TestForDirtyStatus();
        }
    }

    private class cInputChannelColourChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
	        // Colour updates run later on the event thread, with the destroyed check done at that
	        // point.
	        SwingUtilities.invokeLater(new Runnable(){
	            public void run()
	            {
                    if(HaveWeBeenDestroyedYet() == true)
                        return;

                    UpdateChannelSettingsColour();
	            }
	        });
        }
    }
    
    
    private class cSourceSelectComboItemListener implements ItemListener
    {
        private boolean mSkipItemEvent;

        public void itemStateChanged(ItemEvent e)
        {
            // DESELECTED events only drop an invalid source from the combo; all other handling
            // happens on the event for the newly selected item.
            if(e.getStateChange() == ItemEvent.DESELECTED)
            {
                if(cSourceSelectSources.IsSourceInvalid((cSourceSelectSources)e.getItem()) == true)
                {
                    if(mSkipItemEvent == true)
                        return;

                    // Removing the item fires another DESELECTED event for it; this flag makes
                    // that nested call return instead of removing it again.
                    mSkipItemEvent = true;
                    // prevent deleted item causing an event
                    ((JComboBox)e.getSource()).removeItem(e.getItem());
                    mSkipItemEvent = false;
                }
                return;
            }

            cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();
            if(cSourceSelectSources.IsSourceInvalid(ComboSelectSource) == false)
            {
                // Rack outputs reset the FX IO index to 0 and talkback needs no field setup; every
                // other type sets up the slot and port fields.
                if(ComboSelectSource.mSourceType == eSourceType.SOURCE_RACK_OUTPUTS)
                {
                    // if output number could not be vaild reset to output 0 (default)
                    mFXUnitExpandedIOTextField.SetFXIOIndex(0);  // default for this source type
                }
                else if(ComboSelectSource.mSourceType == eSourceType.SOURCE_SURFACE_TALKBACK)
                {
                }
                else
                {
                    // Ranges are set before the slot range is updated and channel numbers are
                    // reset, so those steps see this source's limits.
                    SetRemoteTextfieldRanges();  // so populates textfield for this source
                    UpdateSlotCharacterRange();

                    ResetSourceSelectChannelNumbers();

                    cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
                    if(VCard != null)  // might not make sense on combo change for talkback
                    {
                        // The port model comes from the selected card's sockets and the
                        // presentation depends on whether the channel is stereo.
                        mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
                        mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));
                    }
                }
            }

            // Layout and the dirty test run on every selection, including invalid ones.
            LayoutSourceSelectInnerPanel();
            TestForDirtyStatus();
        }
    }
    
    private class cStereoModeComboItemListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
        	UpdateStereoImageControls();
        }
    }

    /**
     * Does nothing, not even the dirty test, when no card is selected.
     */
    private void UpdatePortTextfield()
    {
        cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
        if(VCard != null)  // might not make sense on combo change for talkback
        {
            mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));

            TestForDirtyStatus();
        }

    }

    protected cChannelMapperDiscovery GetChannelMapperDiscovery()
    {
    	// Each discovery object covers 64 consecutive channels, so channels 0 to 63 use index 0
    	// and channel 70 uses index 1.
    	return mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(mChannelNumber/64);
    }

    private class cSourceSelectSlotCharacterListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if(HaveWeBeenDestroyedYet() == true)
                return;

            UpdatePortTextfield();
        }
    }

    private class cSourceSelectChannelChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if(HaveWeBeenDestroyedYet() == true)
                return;

            TestForDirtyStatus();
        }
    }

    private class cFXUnitNumberChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if(HaveWeBeenDestroyedYet() == true)
                return;

            TestForDirtyStatus();
        }
    }

    private class cApplyButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            SourceSelectApplyButtonPressed();
            // Both buttons stay disabled after apply; cancel does not change them here.
            mSourceSelectApplyButton.setEnabled(false);
            mSourceSelectCancelButton.setEnabled(false);
        }
    }

    private class cCancelButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            SourceSelectCancelButtonPressed();
        }
    }

    private class cNameResetButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Names are one-based while mChannelNumber is zero-based, so channel 0 is reset to the
            // name "1".
            mLiveManager.SetChannelName(eChannelStripType.INPUT_CHANNEL, mChannelNumber, ""+(mChannelNumber+1));
        }
    }

    private class cAudioSourceDetailsChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
	        SwingUtilities.invokeLater(new Runnable(){
	            public void run()
	            {
                    // The window may be destroyed, or linking events suspended, between posting
                    // this task and running it, so both are checked here and not when the event
                    // arrives.
                    if(HaveWeBeenDestroyedYet() == true || mSkipLinkingEvents == true)
                        return;
                    
	            	// layout controls dependent on source type
	            	
	            	CreateDynamicMicPreAndTrimAssignments(255);
	                // Source details and source are refreshed between the calls with 255 and 0,
	                // and layout runs last so it sees the new source.
	                NewChannelAudioSourceDetails();
	                SetSource();
	                CreateDynamicMicPreAndTrimAssignments(0);
	                LayoutPanelFromCurrentSettings();
	            }
	        });
        }
    }
    
    private class cInsertChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
        	SwingUtilities.invokeLater(new Runnable(){
                public void run(){	                
                    if(HaveWeBeenDestroyedYet() == true)
                        return;

                    TestForDirtyStatus();
                }
            });
        }
    }
    
    private class cViewSplitsButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Toggles the popup and keeps mPopupState in step with it.
            if(mChannelListPopup.IsPopupShowing() == true)
            {
                mChannelListPopup.HidePopup();
                mPopupState = eSourcePopupState.HIDDEN;
            }
            else
            {
                mChannelListPopup.ShowPopup();
                mPopupState = eSourcePopupState.DISPLAYING;
            }
        }
    }

    private class cSourceSelectSourcesChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent arg0)
        {
            if(HaveWeBeenDestroyedYet() == true)
                return;

            // The source list is fetched again and a new combo model is installed before the
            // source is set, so SetSource works on the current options.
            mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInputChannelSourceTypesForInputChannel(mChannelNumber);
            mSourceSelectCombo.InstallNewDefaultComboBoxModel(mSourceSelectSources, mAHNet, String.format("%s Mic Pre Source Select Combo", "Input "));

        	// layout controls dependent on source type
        	
        	CreateDynamicMicPreAndTrimAssignments(255);
            SetSource();
            CreateDynamicMicPreAndTrimAssignments(0);
            LayoutPanelFromCurrentSettings();
        }
    }
}
