package com.galderex.dl5000systemmanager;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJDestinationLabelledTFTControllablePot;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cInputChannelSourcePoint;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main FX window, mounted as a popup parent; drives the per-unit PEQ and Dynamic FX popups, FX
 * send direct-out labels, insert bypass labels and the current mix send pots, for 8 FX units
 * indexed 0..7.
 */
@SuppressWarnings("serial")
public class cFXWin extends cDL5000WindowBase implements 	iFXWin,
																iFXNetObjectParent,
																iChannelMixListener,
																cJavaHelpPopup.iContextualHelp
{	
	
	/**
	 * HIDDEN_AND_SHOULD_REDISPLAY marks a popup that was hidden by AboutToHidePopups and not by
	 * the user; the next paint reopens it.
	 */
	protected static enum eReturnPopupState {HIDDEN,
		 									 HIDDEN_AND_SHOULD_REDISPLAY,
		 									 DISPLAYING}
	
	private 	eReturnPopupState 							mCurrentPEQPopupState = eReturnPopupState.HIDDEN;
	private 	eReturnPopupState 							mCurrentDynamicFXPopupState = eReturnPopupState.HIDDEN;
	private 	cFXDriver									mFXDriver;
	private		cMixConfigurationSettings					mMixConfigurationSettings;
	private		cFXLibraryWin								mLibraryPanel;
	private		cJButton									mFrontPanelButton;
	private		cJButton									mBackPanelButton;
	
	//Panel FX unit
	private		JPanel[]									mFXUnitOffLabelPanels;
	private		JPanel[]									mFXUnitOnLabelPanels;
	private		cJLabel[]									mFXSendDirectOutSourceLabels;
	private		cJLabel[]									mFXSendDirectOutFollowFaderLabels;
	private		cJLabel[]									mFXSendDirectOutFollowMuteLabels;
	private 	cDefaultBoundedRangeModelMultiPoleSwitchDrv	mFXSendDirectOutSourceDBRMMPSDrv;
	private 	cDefaultLatchingSwitchModelDrv				mFXSendDirectOutFollowFaderSwitchModelDrv;
	private 	cDefaultLatchingSwitchModelDrv				mFXSendDirectOutFollowMuteSwitchModelDrv;
	private		cProcIndicationButton[]						mFXReturnPEQButtons;
	private		cProcIndicationButton[]						mDynamicFXButtons;
	private		cFXPEQWin[]									mFXPEQWins;
	private		cJTriggeredPopup							mFXPEQTriggeredPopup;
	private		cDynamicFXWin[]                             mDynamicFXWins;
	private		cJTriggeredPopup							mDynamicFXTriggeredPopup;
	
	//Current Mix
	private		cJLabel[]									mCurrentMixSend;
	private		cJLabel[]									mCurrentMixSendChannelName;
	private		cJLabel[]									mCurrentMixSendChannelDescription;
	private		cJDestinationLabelledTFTControllablePot[]	mCurrentMixSendTextFieldPots;

	//Inserts
	private		cOnOffSwitch[]        		                mFXInsertInSwitchs;
	private		cJLabel[]        		                	mFXInsertBypassedLabels;
	private		cProcIndicationButton[]						mInsertedDynamicFXButtons;

	
	private		boolean					    				mCurrentMixAssignFirstTime = true;
	private		cMixConfigurationSettings.eChannelStripType	mMixChannelStripType;
	private		int											mMixesChannelBusNumber;
	private		int											mMixesChannelOutputNumber;
	private		int											mMixChannelTypeNumber;
	
	
	/**
	 * Records which popups were open, so paint can reopen them after the parent's hide completes.
	 * The state must be set before calling super, since super hides them.
	 */
	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) 
	{
		//If PEQ is already being displayed then note it for later
		//because it is about to be hidden and we want to remember
		//we should redisplay it
		if (mCurrentPEQPopupState == eReturnPopupState.DISPLAYING)
		{
			SetReturnPEQState(eReturnPopupState.HIDDEN_AND_SHOULD_REDISPLAY);
		}
		
		//If the Dynamic FX panel is already being displayed then note it for later
		//because it is about to be hidden and we want to remember
		//we should redisplay it
		if (mCurrentDynamicFXPopupState == eReturnPopupState.DISPLAYING)
		{
			SetDynamicFXState(eReturnPopupState.HIDDEN_AND_SHOULD_REDISPLAY);
		}
		
		//Continue
		super.AboutToHidePopups(DiscardPopupTyes);
		
	}

	/**
	 * Reopens popups that AboutToHidePopups closed. This runs on every paint, but it only acts
	 * while a state is HIDDEN_AND_SHOULD_REDISPLAY.
	 */
	@Override
	public void paint(Graphics g)
	{
		super.paint(g);

		//If PEQ was being displayed prior to this hide then
		//redisplay it
		if (mCurrentPEQPopupState == eReturnPopupState.HIDDEN_AND_SHOULD_REDISPLAY)
		{
			SetReturnPEQState(eReturnPopupState.DISPLAYING);
		}
		//If the Dynamic FX panel was being displayed prior to this hide then
		//redisplay it
		if (mCurrentDynamicFXPopupState == eReturnPopupState.HIDDEN_AND_SHOULD_REDISPLAY)
		{
			SetDynamicFXState(eReturnPopupState.DISPLAYING);
		}

	}
	
	/**
	 * Moves the PEQ popup to NewState for the FX unit that is current at call time. Only the
	 * HIDDEN-to-DISPLAYING and DISPLAYING-to-hidden transitions touch the GUI; any other pair only
	 * records the state. The final assignment after the switch makes the stored state always equal
	 * NewState, whichever branch ran.
	 */
	protected void SetReturnPEQState(eReturnPopupState NewState)
	{
		// Read before any switching, so the window and button hidden are those of the current
		// unit; if the current unit changed while the popup was open, the previous unit's window
		// is not hidden here.
		int FXUnit = mFXDriver.GetCurrentFXUnit();
		
		switch(NewState)
		{
			case HIDDEN:
			case HIDDEN_AND_SHOULD_REDISPLAY:
				
				switch(mCurrentPEQPopupState)
				{
					case DISPLAYING:

						// Hide the popup first, then release the window's controllers, so the
						// hidden window no longer drives the hardware controls.
						mFXPEQTriggeredPopup.HidePopup();
						mFXPEQWins[FXUnit].DisconnectOurControllers(false);
						mFXPEQWins[FXUnit].setVisible(false);
						// The button for a unit may be null, so the switch light is only updated
						// when one exists.
						if (mFXReturnPEQButtons[FXUnit] != null)
						{
							mFXReturnPEQButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
						}
						mCurrentPEQPopupState = NewState;
						
						break;
						
					
					default:
				
						//Record the new state, and exit
						mCurrentPEQPopupState = NewState;
						break;
						
				}
				break;
					
			case DISPLAYING:
				
				switch(mCurrentPEQPopupState)
				{
					case HIDDEN:
					case HIDDEN_AND_SHOULD_REDISPLAY:

						//If the FX Library is currently being displayed then destroy it
						//as the Panel and the Library should not be displayed at the same time
						DisconnectAllControllers(false);
						// Showing the PEQ hides the library, because both must never be on screen
						// together; DisconnectAllControllers runs first so the PEQ window can take
						// the controllers.
						mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);
						mFXPEQWins[FXUnit].setVisible(true);
						mFXPEQTriggeredPopup.ShowPopup();
						if (mFXReturnPEQButtons[FXUnit] != null)
						{
							mFXReturnPEQButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
						}
						mCurrentPEQPopupState = NewState;
						break;
						
					default:
				
						mCurrentPEQPopupState = NewState;
						break;
						
				}
				break;
		}
		
		//Record the new state, and exit
		mCurrentPEQPopupState = NewState;

		
	}
	
	
	/**
	 * Same state machine as SetReturnPEQState, for the Dynamic FX popup. It also keeps both button
	 * sets in step: the unit's panel button and the inserted-dynamics button.
	 */
	protected void SetDynamicFXState(eReturnPopupState NewState)
	{
		int FXUnit = mFXDriver.GetCurrentFXUnit();
		
		switch(NewState)
		{
			case HIDDEN:
			case HIDDEN_AND_SHOULD_REDISPLAY:
				
				switch(mCurrentDynamicFXPopupState)
				{
					case DISPLAYING:

						mDynamicFXTriggeredPopup.HidePopup();
						mDynamicFXWins[FXUnit].DisconnectOurControllers(false);
						mDynamicFXWins[FXUnit].setVisible(false);
						if (mDynamicFXButtons[FXUnit] != null)
						{
							mDynamicFXButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
						}
						if (mInsertedDynamicFXButtons[FXUnit] != null)
						{
							mInsertedDynamicFXButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
						}
						
						mCurrentDynamicFXPopupState = NewState;
						
						break;
						
					
					default:
				
						//Record the new state, and exit
						mCurrentDynamicFXPopupState = NewState;
						break;
						
				}
				break;
					
			case DISPLAYING:
				
				switch(mCurrentDynamicFXPopupState)
				{
					case HIDDEN:
					case HIDDEN_AND_SHOULD_REDISPLAY:

						//If the FX Library is currently being displayed then destroy it
						//as the Panel and the Library should not be displayed at the same time
						DisconnectAllControllers(false);
						// Showing Dynamic FX hides the library, which must not be shown alongside
						// this panel.
						mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);
						mDynamicFXWins[FXUnit].setVisible(true);
						mDynamicFXTriggeredPopup.ShowPopup();
						if (mDynamicFXButtons[FXUnit] != null)
						{
							mDynamicFXButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
						}
						if (mInsertedDynamicFXButtons[FXUnit] != null)
						{
							mInsertedDynamicFXButtons[FXUnit].SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
						}
						
						mCurrentDynamicFXPopupState = NewState;
						
						break;
						
					default:
				
						mCurrentDynamicFXPopupState = NewState;
						break;
						
				}
				break;
		}
		
		//Record the new state, and exit
		mCurrentDynamicFXPopupState = NewState;

		
	}
	
	
	/**
	 * Maps a press on either label panel of a unit to that unit's index. The label arrays must
	 * hold at least 8 entries.
	 */
	private class cFXUnitLabelPanelMouseAdapter extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e) 
		{
			for (int i = 0; i < 8; i++)
			{
				if ((e.getSource() == mFXUnitOffLabelPanels[i]) || (e.getSource() == mFXUnitOnLabelPanels[i]))
				{
					mFXDriver.SelectedFXUnitChanged(i);
					break;
				}
			}				
		}
		
	}

	private	class cReturnPEQListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e) 
		{
			//If source is a switch
			if (e.getSource() instanceof cJLatchingSwitch)
			{
				cJLatchingSwitch Source = (cJLatchingSwitch)e.getSource();
				
				//Read the new state of the switch
				cGUICompileTimeConst.eSwitchState NewSwitchState = Source.GetSwitchState();
				
				//If the switch has just been latched off and the PEQ window is currently being displayed
				if ((NewSwitchState == cGUICompileTimeConst.eSwitchState.OFF) && (mCurrentPEQPopupState == eReturnPopupState.DISPLAYING))
				{
					//Hide the PEQ window
					SetReturnPEQState(eReturnPopupState.HIDDEN);
				}
				//If the switch has just been latched on and the PEQ window is not currently being displayed
				else if ((NewSwitchState == cGUICompileTimeConst.eSwitchState.ON) && (mCurrentPEQPopupState == eReturnPopupState.HIDDEN))
				{
					//Display the PEQ window
					SetReturnPEQState(eReturnPopupState.DISPLAYING);
					// PEQ and Dynamic FX are exclusive; opening PEQ closes Dynamic FX.
					SetDynamicFXState(eReturnPopupState.HIDDEN);
				}
			}
		}
	}
	
	private	class cDynamicFXListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e) 
		{
			//If source is a switch
			if (e.getSource() instanceof cJLatchingSwitch)
			{
				cJLatchingSwitch Source = (cJLatchingSwitch)e.getSource();
				
				//Read the new state of the switch
				cGUICompileTimeConst.eSwitchState NewSwitchState = Source.GetSwitchState();
				
				//If the switch has just been latched off and the Dynamics Panel is currently being displayed
				if ((NewSwitchState == cGUICompileTimeConst.eSwitchState.OFF) && (mCurrentDynamicFXPopupState == eReturnPopupState.DISPLAYING))
				{
					//Hide the Dynamics Panel
					SetDynamicFXState(eReturnPopupState.HIDDEN);
				}
				//If the switch has just been latched on and the Dynamics Panel is not currently being displayed
				else if ((NewSwitchState == cGUICompileTimeConst.eSwitchState.ON) && (mCurrentDynamicFXPopupState == eReturnPopupState.HIDDEN))
				{
					//Display the Dynamics Panel and hide the PEQ window
					SetDynamicFXState(eReturnPopupState.DISPLAYING);
					// Opening Dynamic FX closes the PEQ, which keeps the two exclusive.
					SetReturnPEQState(eReturnPopupState.HIDDEN);
				}
			}
		}
	}

	
	private class cFrontBackButtonListener extends MouseAdapter
	{
				
		@Override
		public void mousePressed(MouseEvent e) 
		{
			//If the front panel button was pressed
			if (mFrontPanelButton == e.getSource())
			{
				//If the current FX unit is already displaying in back panel
				//then change it to front, else dont as this will distract the user
				if (mFXDriver.GetCurrentFXUnitState() == iFXWin.eFXUnitState.BACK_PANEL)
				{
					mFXDriver.SetFXUnitState(iFXWin.eFXUnitState.FRONT_PANEL);
				}
				else
				{
					//If the FX Library is currently being displayed then destroy it
					//as the Panel should not be displayed when the Library is
					mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);

					SetReturnPEQState(eReturnPopupState.HIDDEN);
					
					SetDynamicFXState(eReturnPopupState.HIDDEN);
				}
					
			}
			//If the back panel button was pressed
			else if (mBackPanelButton == e.getSource())
			{
				// The back panel is reached only with the FX_PATCHBAY permission; without it the
				// press does nothing.
				if (GetUserPermission(cUserProfile.eUserPermission.FX_PATCHBAY))
				{
					//If the current FX unit is already displaying in front panel
					//then change it to back, else dont as this will distract the user
					if (mFXDriver.GetCurrentFXUnitState() == iFXWin.eFXUnitState.FRONT_PANEL)
					{
						mFXDriver.SetFXUnitState(iFXWin.eFXUnitState.BACK_PANEL);
					}
					else
					{
						//If the FX Library is currently being displayed then destroy it
						//as the Panel should not be displayed when the Library is
						mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);
						
						// Only Dynamic FX is hidden here; the PEQ popup is left in its current
						// state.
						SetDynamicFXState(eReturnPopupState.HIDDEN);

					}
				}
			}
				
		}
	}
	
	private class cFXSendDirectOutSourceChangeListener implements ChangeListener
	{
	    public void stateChanged(ChangeEvent e) 
		{
	    	// Events can arrive after teardown; skip them so released components are not touched.
	    	if (HaveWeBeenDestroyedYet())
	    	{
	    		return;
	    	}
	    	
    		// The switch value indexes eInputChannelSourcePoint directly, so it must stay within
    		// 0..values().length-1, or the lookup throws ArrayIndexOutOfBoundsException.
    		String	Text = "Source: " + cInputChannelSourcePoint.eInputChannelSourcePoint.values()[mFXSendDirectOutSourceDBRMMPSDrv.ReadSwitchValue()];
	    	
	    	if (mFXSendDirectOutSourceLabels != null)
	    	{
	    		for (int i = 0; i < mFXSendDirectOutSourceLabels.length; i++)
	    		{
		    		mFXSendDirectOutSourceLabels[i].SetText(Text);
	    		}
	    	}
		}
	}

	private class cFXSendDirectOutGlobalFollowFaderActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
	    	if (HaveWeBeenDestroyedYet())
	    	{
	    		return;
	    	}
	    	
    		String	Text = "Follow Fader: " + mFXSendDirectOutFollowFaderSwitchModelDrv.GetSwitchState();
    		
    		if (mFXSendDirectOutFollowFaderLabels != null)
	    	{
	    		for (int i = 0; i < mFXSendDirectOutFollowFaderLabels.length; i++)
	    		{
	    			mFXSendDirectOutFollowFaderLabels[i].SetText(Text);
	    		}
	    	}
		}
	}

	private class cFXSendDirectOutGlobalFollowMuteActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
	    	if (HaveWeBeenDestroyedYet())
	    	{
	    		return;
	    	}
	    	
    		String	Text = "Follow Mute: " + mFXSendDirectOutFollowMuteSwitchModelDrv.GetSwitchState();
    		
    		if (mFXSendDirectOutFollowMuteLabels != null)
	    	{
	    		for (int i = 0; i < mFXSendDirectOutFollowMuteLabels.length; i++)
	    		{
	    			mFXSendDirectOutFollowMuteLabels[i].SetText(Text);
	    		}
	    	}
		}
	}
	
	private class cFXInsertBypassedActionListener implements ActionListener
	{
		
		private final int mControlIndex;
		
		cFXInsertBypassedActionListener(int ControlIndex)
		{
			mControlIndex = ControlIndex;
		}
		
		public void actionPerformed(ActionEvent e)
		{
	    	if (HaveWeBeenDestroyedYet())
	    	{
	    		return;
	    	}
	    	
	    	// An OFF insert-in switch means the insert is bypassed. A single space keeps the
	    	// label's text non-empty when it is not bypassed.
	    	if (mFXInsertInSwitchs[mControlIndex].GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
	    	{
	    		mFXInsertBypassedLabels[mControlIndex].SetText("Insert Bypassed");
	    	}
	    	else
	    	{
	    		mFXInsertBypassedLabels[mControlIndex].SetText(" ");
	    	}
		}
	}

	
	/**
	 * Links the current mix sends to a newly selected mix channel. After the first selection, the
	 * old links are removed (0xff) before the new channel's data is read, and links are then
	 * rebuilt (0). The first call has no links to remove.
	 */
	public void ChannelMixSwitchPressed(	cMixConfigurationSettings.eiDRLiveChannelType 	ChannelType,
											cMixConfigurationSettings.eChannelStripType 	ChannelStripType,
											int 											ChannelTypeNumber,
											boolean 										Stereo)
	{
    	if (HaveWeBeenDestroyedYet())
    	{
    		return;
    	}
    	
    	if (!mCurrentMixAssignFirstTime)
    	{
    		ConfigureCurrentMix(0xff);
    	}
    	else
    	{ 
    		mCurrentMixAssignFirstTime = false;
    	}

		mMixChannelStripType = ChannelStripType;
		mMixChannelTypeNumber = ChannelTypeNumber;

		cMixConfigurationSettings.cMixesChannelData	MixesChannelData;
		// The bus and output numbers are cached for the assignment code that follows. This
		// requires strip type and number to be set first.
		MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(mMixChannelStripType, mMixChannelTypeNumber);
		mMixesChannelBusNumber = MixesChannelData.mBusNumber;
		mMixesChannelOutputNumber = MixesChannelData.mMixOutputNumber;

		SetCurrentMixNameDescription();
    		
    	ConfigureCurrentMix(0);

	}
	
	/**
	 * RemoveLinks is 0xff to hide and disconnect, 0 to show and link. Other values skip the
	 * visibility change but are still passed on to CreateCurrentMixSendAssignments. Only aux and
	 * FX strip types carry current mix sends; others do nothing.
	 */
	private void ConfigureCurrentMix(int RemoveLinks)
	{
    	for (int i = 0; i < 8; i++)
    	{
			switch (mMixChannelStripType)
			{
				case MONO_AUX_CHANNEL:
				case STEREO_AUX_CHANNEL:
				case MONO_FX_CHANNEL:
				case STEREO_FX_CHANNEL:
				{
					if (RemoveLinks == 0xff)
		    		{
						mCurrentMixSend[i].setVisible(false);
						mCurrentMixSendChannelName[i].setVisible(false);
						mCurrentMixSendChannelDescription[i].setVisible(false);
						mCurrentMixSendTextFieldPots[i].setVisible(false);
						// The pot is hidden before it is disconnected, so a hidden pot no longer
						// controls a parameter.
						DisconnectThisController(mCurrentMixSendTextFieldPots[i]);
		    		}
		    		else if (RemoveLinks == 0)
		    		{
						mCurrentMixSend[i].setVisible(true);
						mCurrentMixSendChannelName[i].setVisible(true);
						mCurrentMixSendChannelDescription[i].setVisible(true);
						mCurrentMixSendTextFieldPots[i].setVisible(true);
		    		}
		
					CreateCurrentMixSendAssignments(RemoveLinks, i);
	   			}	
				break;
					
				default:
				{
				}
				break;
			}
    	}
	}

	
	private void SetCurrentMixNameDescription()
	{
		
		// Strip types outside aux/FX leave both strings empty, so the labels show just " - ".
		String	ChannelDescription = "";
		String	ChannelName = "";

		switch (mMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
				
				ChannelName = mLiveManager.GetChannelName(mMixChannelStripType, mMixChannelTypeNumber);							
				ChannelDescription = mMixChannelStripType.GetLCDAbreviation();			
				
				break;
				
			case STEREO_AUX_CHANNEL:
			case STEREO_FX_CHANNEL:
				
				ChannelName = mLiveManager.GetChannelName(mMixChannelStripType, mMixChannelTypeNumber);							
				// Example: a stereo strip shows "STEREO " followed by the LCD abbreviation.
				ChannelDescription = "STEREO " + mMixChannelStripType.GetLCDAbreviation();			
				
				break;
				
				
			default:
				break;
		}
		
    	for (int i = 0; i < 8; i++)			
    	{
    		mCurrentMixSendChannelName[i].SetText(ChannelName + " - ");
    		mCurrentMixSendChannelDescription[i].SetText(ChannelDescription);
    	}

	}



	public void FXNamesChanged()
	{
		SetFXChannelNames();
		SetFXReturnChannelNames();

		//If a mix has been assigned then change its channel names
		if (!mCurrentMixAssignFirstTime)
		{
			SetCurrentMixNameDescription();
		}
		
	}
	
	public void InputStereosChanging()
	{
		for (int i = 0; i < 8; i++)
		{
			CreateDynamicSendAssignments(i, 255);
		}
	}

	
	public void InputStereosChanged() 
	{
		SetMonoStereoFXComponentsVisible();

		for (int i = 0; i < 8; i++)
		{
			CreateDynamicSendAssignments(i, 0);
			CreateDynamicInputInsertSendAssignments(i, 0);
		}
		
		//Update the FX Channel Names
		SetFXChannelNames();
		SetFXReturnChannelNames();

		SetInsertControls();
	}

	public void MixConfigChanging()
	{
		for (int i = 0; i < 8; i++)
		{
			CreateDynamicSendAssignments(i, 255);
			CreateDynamicReturnAssignments(i, 255);
	    	if (!mCurrentMixAssignFirstTime)
	    	{
	    		CreateCurrentMixSendAssignments(255, i);
	    	}

		}
	}

	
	public void MixConfigChanged() 
	{
		//Read the new mix config
		GetNewMixConfigSettings();	

		SetMonoStereoFXComponentsVisible();

		for (int i = 0; i < 8; i++)
		{
			CreateDynamicSendAssignments(i, 0);			
			CreateDynamicMixInsertSendAssignments(i, 0);
			CreateDynamicReturnAssignments(i, 0);
			
	    	if (!mCurrentMixAssignFirstTime)
	    	{
	    		CreateCurrentMixSendAssignments(0, i);
	    	}
		}

		//Update the FX Channel Names
		SetFXChannelNames();
		SetFXReturnChannelNames();
	}

	
	/**
	 * Changed must hold at least 8 entries; only flagged units are torn down and later rebuilt.
	 */
	public void FXSendSourceChanging(boolean Changed[])
	{
		for (int i = 0; i < 8; i++)
		{
			if (Changed[i])
			{
				CreateDynamicSendAssignments(i, 255);
				CreateDynamicInputInsertSendAssignments(i, 255);
				CreateDynamicMixInsertSendAssignments(i, 255);
			}
		}
	}
	
	public void FXSendSourceChanged(boolean Changed[])
	{
		SetMonoStereoFXComponentsVisible();
		
		for (int i = 0; i < 8; i++)
		{
			if (Changed[i])
			{
				CreateDynamicSendAssignments(i, 0);
				CreateDynamicInputInsertSendAssignments(i, 0);
				CreateDynamicMixInsertSendAssignments(i, 0);
			}
		}

		//Update the FX Channel Names
		SetFXChannelNames();
		SetFXReturnChannelNames();

		SetInsertControls();
	}
	
	public void FXReturnTargetChanging(boolean Changed[])
	{
		for (int i = 0; i < 8; i++)
		{
			if (Changed[i])
			{
				CreateDynamicReturnAssignments(i, 255);

		    	// The current mix sends depend on the FX returns, so they are rebuilt together,
		    	// but only once a mix exists.
		    	if (!mCurrentMixAssignFirstTime)
		    	{
		    		CreateCurrentMixSendAssignments(255, i);
		    	}
		    	
			}
		}
	}

	
	
	public void FXReturnTargetChanged(boolean Changed[]) 
	{
		SetMonoStereoFXComponentsVisible();

		for (int i = 0; i < 8; i++)
		{
			if (Changed[i])
			{
				CreateDynamicReturnAssignments(i, 0);
		    	if (!mCurrentMixAssignFirstTime)
		    	{
		    		CreateCurrentMixSendAssignments(0, i);
		    	}
			}
		}
		
		//Update the FX Channel Names
		SetFXChannelNames();
		SetFXReturnChannelNames();

		SetInsertControls();
		
		
	}




}
