package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSourceSelectSources;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixChannelExternalInputWin extends cProcessingWindowBase{

	@SuppressWarnings("hiding")
	protected enum eSourcePopupState{
		HIDDEN,
		HIDDEN_AND_SHOULD_REDISPLAY,
		DISPLAYING,		
	}
	
	protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
	

	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	private int mChannelStripTypeNumber;
	
	private boolean mSkipLinkingEvents;

	private cSourceSelectSources[] mSourceSelectSources;

	private cJComboBox mSourceSelectCombo;

	
	private cJTriggeredPopup mChannelListPopup;



	private class cInsertChangeListener implements ChangeListener{

		
		@Override
		public void stateChanged(ChangeEvent e) {
			
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {

					// Deferred, so the window may already be destroyed when this runs.
					if( HaveWeBeenDestroyedYet() ){
						return;
					}
					
					TestForDirtyStatus();
					
				}	});
			
		}
		
	}
	
	private class cViewSplitsButtonListener implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Toggles on the popup's actual visibility and keeps mPopupState in step with it.
			if(!mChannelListPopup.IsPopupShowing() ){
				mChannelListPopup.ShowPopup();
				mPopupState = eSourcePopupState.DISPLAYING;
			}else{
				mChannelListPopup.HidePopup();
				mPopupState = eSourcePopupState.HIDDEN;
			}
			
		}
		
	}
	
	private class cSourceSelectSourcesChangeListener implements ChangeListener{

		
		@Override
		public void stateChanged(ChangeEvent e) {
			
			if( HaveWeBeenDestroyedYet() )
				return;
			
			// Fetches the source list again and rebuilds the combo model, so the combo always
			// matches the current options.
			mSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetMixChannelExternalInputSourceTypes();
				
			mSourceSelectCombo.InstallNewDefaultComboBoxModel( mSourceSelectSources, mAHNet, String.format( "%s Mic Pre Source Select Combo", "Mix " ) );
			
			//we have to completely recreate all of the dynamic assignment control variables before we call setSource()
			CreateDynamicPreAmpAssignments( 255 );
			
			SetSource();
			
			// Called with 0 only after SetSource(), so the assignments are rebuilt from the source
			// just applied; swapping the order with SetSource() breaks that.
			CreateDynamicPreAmpAssignments( 0 );
			
			LayoutPanelFromCurrentSettings();
		
		}
		
	}
	
	private class cCancelButtonPressedActionListener implements ActionListener{

		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			SourceSelectCancelButtonPressed();
			
		}
		
	}
	
	private class cNameResetButtonPressedActionListener implements ActionListener{
		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			// Resets the name to the one-based strip number as text, so strip index 0 becomes "1"
			// and index 15 becomes "16".
			mLiveManager.SetChannelName(mChannelStripType, mChannelStripTypeNumber, (mChannelStripTypeNumber+1)+"");
			
		}
	}
	
	// ----------------------------------------------------------------------------
	private class cAudioSourceDetailsChangeListener implements ChangeListener{

		
		@Override
		public void stateChanged(ChangeEvent e){

	    	SwingUtilities.invokeLater(new Runnable() {
	            @Override
	            public void run() {
	    		// This runs later on the event thread, so the window may have been torn down since
	    		// the event fired; check again here before touching any controls.
	    		if( HaveWeBeenDestroyedYet() )
	    			return;
				
				// While this flag is set, audio source detail changes are ignored and nothing is
				// rebuilt or laid out.
				if(mSkipLinkingEvents)
					return;
										
				//we have to completely recreate all of the dynamic assignment control variables before we call setSource()
				CreateDynamicPreAmpAssignments( 255 );
						
				NewChannelAudioSourceDetails();
						
				SetSource();
										
				CreateDynamicPreAmpAssignments( 0 );
						
				LayoutPanelFromCurrentSettings();	
				
	    		}
	    	});
		
		}
		
	}
	
}
