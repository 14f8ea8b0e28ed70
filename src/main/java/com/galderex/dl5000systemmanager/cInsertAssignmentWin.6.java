package com.galderex.dl5000systemmanager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;

public abstract class cInsertAssignmentWin extends cProcessingWindowBase implements iInsertNetObjectParent 
{		
	
	// Constructor Parameters
	protected int mChannelNumber;
	protected int mOutputInTypeNumber;
	protected boolean mStereo;	
	
	// Send Components
	// Our Buttons
	private cJButton mApplyButton;
	private cJButton mCancelButton;	
	
	// Our DeviceCombos output Combo Box
	protected cJComboBox mSendDeviceComboBox;

	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;	

	// Remote location channel number
	protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;			
	
	private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
	protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;
	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;	
	protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;

	// Our DeviceCombos output Combo Box
	protected cJComboBox mReturnDeviceComboBox;
	
	private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;
	protected cJGenericTextField<cSocket> mReturnLeftPortNumberTextField;	
	
	// Not the same field as the one above.
	protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;
	
	// Set by the send tests when the panel source is an insert send
	private boolean mSendLeftIsInserted = false;
	private boolean mSendRightIsInserted = false;
	private boolean mSendLeftUseIsInBusConfig = true;
	private boolean mSendRightUseIsInBusConfig = true;
	
	// When set, TestForDirtyStatus does nothing
	private volatile boolean mSkipTestForDirtyStatus = false;
	
	private class cApplyCancelEnableTestRecord
	{
		// What we return 
		public boolean mApplyEnable = false;
		public boolean mCancelEnable = false;

		// What we return to the outside world,other than buttons.
		public boolean mDifferent = false;
		public boolean mSourceIsUnassign = false;
		public boolean mLeftEqualsRight = false;
		public boolean mExists = false;
		
		public String toString()
		{
			String RetStatus = "";
			
			RetStatus = "Apply:" + mApplyEnable + " Cancel:" + mCancelEnable + " Different:" + mDifferent + " Unassign:" + mSourceIsUnassign + " L=R:" + mLeftEqualsRight + " Exists:" + mExists;
			
			return RetStatus;
		}
	}	
	
	// TestForDirtyStatus - Tests the GUI components against the current assignment and sets the
	// Apply and Cancel button enables
	private void TestForDirtyStatus()
	{
		// We are being updated dynamically
		if(mSkipTestForDirtyStatus)
		{
			// The flag is volatile, so a write from another thread is seen here. While it is set,
			// buttons, descriptions and warning labels are left as they are.
			return;
		}
		
		// Cleared here, set again by the send tests
		mSendLeftIsInserted = false;
		mSendRightIsInserted = false;

		mSendLeftUseIsInBusConfig = true;
		mSendRightUseIsInBusConfig = true;		
		
		// Card-fitted state is refreshed first because the send and return tests read the slot
		// fields' in-range status.
		UpdateSendCardFitted();
		UpdateReturnCardFitted();
		
		cApplyCancelEnableTestRecord SendEnables = TestForSendDirtyStatus();
		cApplyCancelEnableTestRecord ReturnEnables = TestForReturnDirtyStatus();
		
		// Without FX_PATCHBAY permission the Apply and Cancel enables are not touched, but
		// descriptions and warnings are still updated.
		if(GetUserPermission(cUserProfile.eUserPermission.FX_PATCHBAY))
		{		
			// Order of precedence: a shared left/right socket blocks Apply first, then a one-sided
			// unassign, then the changed/unchanged rules.
			if(SendEnables.mLeftEqualsRight == true)
			{
				// Left and right sends can't share the same socket
				mApplyButton.setEnabled(false);
			}
			else
			{
				// Unassign can't be applied to only one of send and return
				if( (SendEnables.mSourceIsUnassign | ReturnEnables.mSourceIsUnassign) && (SendEnables.mSourceIsUnassign != ReturnEnables.mSourceIsUnassign) )
				{
					mApplyButton.setEnabled(false);
				}					
				else
				{
					
					// If the send is unchanged but exists, Apply follows the return test alone.
					if( (SendEnables.mDifferent == false) && (SendEnables.mExists) && (ReturnEnables.mDifferent == true))
					{
						mApplyButton.setEnabled(ReturnEnables.mApplyEnable);					
					}
					else
					{
						// If the return is unchanged but exists, Apply follows the send test
						// alone.
						if( (ReturnEnables.mDifferent == false) && (ReturnEnables.mExists) && (SendEnables.mDifferent == true))
						{
							mApplyButton.setEnabled(SendEnables.mApplyEnable);
						}
						else
						{
							// If both sides changed, both must allow Apply. If neither changed, or
							// a side that did not change does not exist, Apply stays off.
							if((SendEnables.mDifferent == true) && (ReturnEnables.mDifferent == true))
							{
								mApplyButton.setEnabled(SendEnables.mApplyEnable && ReturnEnables.mApplyEnable);
							}
							else
							{
								mApplyButton.setEnabled(false);							
							}
						}
					}
				}
			}
			
			// Cancel is offered if either side differs from the current assignment.
			mCancelButton.setEnabled(SendEnables.mCancelEnable || ReturnEnables.mCancelEnable);
		}
		
		// Update the description strings and warning labels
		UpdateSendDescriptionStrings();
		
		// Warning labels are updated after the tests so they see the inserted and bus-config flags
		// set on this pass.
		UpdateWarningLabels();
		
		UpdateReturnDescriptionStrings();
	}

	/**
	 * Compares the send socket fields with the current target when the combo selects surface
	 * inputs or a stagebox. Any other combo item is compared as a stagebox.
	 */
	private cApplyCancelEnableTestRecord TestSendDirtyStageboxSurface()
	{
		// Instantiate the return value
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		
		boolean DifferentSrcLeft = false;
		boolean DifferentSrcRight = false;
		
		cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
		cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType;		
		cAudioTarget.eTargetType CompareType;
		
		if(ComboSrc == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
		{
			CompareType = cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE;				
		}
		else
		{
			CompareType = cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX;				
		}

		// A change of location type, surface versus stagebox, counts as different even when the
		// socket number matches.
		if(CurrentTarget.mType != CompareType)
		{
			DifferentSrcLeft = true;
		}
		
		boolean LeftSlotExists = mSendLeftSlotCharacterTextField.GetInRange();
		boolean RightSlotExists = mSendRightSlotCharacterTextField.GetInRange();		
	
		TestRecord.mExists = false;
		
		cSocket SocketL = mSendLeftPortNumberTextField.GetItem();		
		cSocket SocketR;
		
		// mExists is set only from the left slot and socket. A null socket or an out-of-range slot
		// leaves it false.
		if(LeftSlotExists && (SocketL != null))
		{
			TestRecord.mExists = true;
			
			if(SocketL.GetSocketNumber() != CurrentTarget.mNumber)
			{
				DifferentSrcLeft = true;
			}
		}

		if(mStereo == true)
		{
			cAudioTarget CurrentTargetRight = GetSendAudioTarget(mOutputInTypeNumber + 1);
			
			if(CurrentTargetRight.mType != CompareType)
			{
				DifferentSrcRight = true;
			}
			
			SocketR = mSendRightPortNumberTextField.GetItem();
			
			if(RightSlotExists && (SocketR != null))
			{
				if(SocketR.GetSocketNumber() != CurrentTargetRight.mNumber)
				{
					DifferentSrcRight = true;
				}
				
				// This is only checked when both sockets are present. The result blocks Apply both
				// here and in TestForDirtyStatus.
				if((SocketL != null) && (SocketL.GetSocketNumber() == SocketR.GetSocketNumber()))
				{
					TestRecord.mLeftEqualsRight = true;					
				}

				TestRecord.mExists &= true;
			}
		}	
		
		TestRecord.mDifferent = DifferentSrcLeft | DifferentSrcRight;
		
		if(TestRecord.mDifferent == true)
		{
			TestRecord.mCancelEnable = true;
			
			 // Apply needs the slot in range and the port field enabled. In stereo, both sides
			 // need this, and the two sockets must differ.
			 if((LeftSlotExists == true) && (mSendLeftPortNumberTextField.isEnabled() == true))
			 {
				if(mStereo == false)
				{
					TestRecord.mApplyEnable = true;
				}
				else
				{
					if((RightSlotExists == true) && (mSendRightPortNumberTextField.isEnabled() == true))
					{
						TestRecord.mApplyEnable = !TestRecord.mLeftEqualsRight;
					}
				}
			 }
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;
		}
		
		cAudioSource LeftPanelSource = GetSendPanelSourceLeft();
		
		// A changed send whose panel source is an insert send can't be applied while that source is available
		if(DifferentSrcLeft)
		{
			if(LeftPanelSource.mType.IsInsertSend())
			{
				mSendLeftIsInserted = true;				
								
				if(GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
				{
					TestRecord.mApplyEnable = false;						
				}
				else
				{
					mSendLeftUseIsInBusConfig = false;
				}
			}					
		}
		
		LeftPanelSource = GetSendPanelSourceRight();
		
		// Same test for the right panel source
		if(DifferentSrcRight)
		{
			if(LeftPanelSource.mType.IsInsertSend())
			{
				mSendRightIsInserted = true;				
								
				if(GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
				{
					TestRecord.mApplyEnable = false;						
				}
				else
				{
					mSendRightUseIsInBusConfig = false;
				}
			}					
		}
		
		return(TestRecord);
	}

	// Our specialized Dirty Check for_ SOURCE_REMOTE_'s
	private cApplyCancelEnableTestRecord TestSendDirtyRemote()
	{
		// Instantiate the return value
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		
		cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
		
		cSourceSelectSources Source = (cSourceSelectSources) mSendDeviceComboBox.getSelectedItem();
		
		int TargetShownLeft = 0;
		
		// Left Assignment is tied to the first remote location of this type...
		if(CurrentTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A)
		{
			TargetShownLeft = mSendLeftRemoteChannelNumberTextField.getValue() - 1;									
		}
		else
		{
			// For an expander, the target is the expander's start channel plus the chosen port number
			if(Source.IsExpander())
			{
				if(((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
				{
					TargetShownLeft = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) + mSendLeftPortNumberTextField.GetItem().GetPortNumber();
				}
				else
				{
					TargetShownLeft = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) + mSendLeftPortNumberTextField.GetItem().GetPortNumber();																						
				}
			}
			else
			{
				TargetShownLeft = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
			}
		}											
		
		cAudioSource.eSourceType SelectedSendSourceType = ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType;
		// A change of source type alone also counts as different.
		boolean DifferentSrcLeft = ((SelectedSendSourceType != CurrentTarget.mType.GetSourceType()) || (TargetShownLeft != CurrentTarget.mNumber));
		boolean DifferentSrcRight = false;
		
		if(mStereo == true)
		{
			cAudioTarget CurrentTargetRight = GetSendAudioTarget(mOutputInTypeNumber + 1);

			int TargetShownRight = 0;
			
			if(CurrentTargetRight.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A)
			{
				TargetShownRight = mSendRightRemoteChannelNumberTextField.getValue() - 1;
			}
			else
			{					
				// For an expander, the target is the expander's start channel plus the chosen port number
				if(Source.IsExpander())
				{
					if(((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
						TargetShownRight = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0) + mSendRightPortNumberTextField.GetItem().GetPortNumber();
					}
					else
					{
						TargetShownRight = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1) + mSendRightPortNumberTextField.GetItem().GetPortNumber();																						
					}
				}
				else
				{
					TargetShownRight = mSendRightRemoteChannelNumberTextField.getValue() - 1;
				}									
			}
			
			DifferentSrcRight = ((SelectedSendSourceType != CurrentTargetRight.mType.GetSourceType()) || (TargetShownRight != CurrentTargetRight.mNumber));

			// In stereo, the same shown target on both sides blocks Apply in TestForDirtyStatus.
			if(TargetShownLeft == TargetShownRight)
			{
				TestRecord.mLeftEqualsRight = true;					
			}			
		}
		
		TestRecord.mDifferent = DifferentSrcLeft || DifferentSrcRight;	
		
		// The remote location source is tied to an rsb/rab
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);		
		// With no stagebox for this channel, the send counts as not existing, so Apply stays off
		// even when changed.
		TestRecord.mExists = (StageBox != null) ? StageBox.IsRABBoardFittedAndOutputConfigurable(SelectedSendSourceType) : false;		
				
		if(TestRecord.mDifferent == true)
		{
			TestRecord.mCancelEnable = true;
			TestRecord.mApplyEnable = TestRecord.mExists;
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;
		}
		
		cAudioSource LeftPanelSource = GetSendPanelSourceLeft();
		
		// A changed send whose panel source is an insert send can't be applied while that source is available
		if(DifferentSrcLeft)
		{
			if(LeftPanelSource.mType.IsInsertSend())
			{
				mSendLeftIsInserted = true;				
								
				if(GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
				{
					TestRecord.mApplyEnable = false;						
				}
				else
				{
					mSendLeftUseIsInBusConfig = false;
				}
			}					
		}
		
		LeftPanelSource = GetSendPanelSourceRight();
		
		// Same test for the right panel source
		if(DifferentSrcRight)
		{
			if(LeftPanelSource.mType.IsInsertSend())
			{
				mSendRightIsInserted = true;				
								
				if(GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
				{
					TestRecord.mApplyEnable = false;						
				}
				else
				{
					mSendRightUseIsInBusConfig = false;
				}
			}					
		}
		
		return(TestRecord);	
	}
	
	/**
	 * FX units are 1-based in the field and take 4 send targets each. Unit 3 gives FX sources 8
	 * and 9 for left and right.
	 */
	private cApplyCancelEnableTestRecord TestSendDirtyFX()
	{
		// Instantiate the return value
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		
		// Get us a good test to compare to
		int FXUnit = mSendFXUnitNumberTextField.getValue() - 1;
		int Target = FXUnit * 4;
		
		cAudioSource FXSourceLeft = GetChannelMapperDiscovery().GetFXSource(Target);
		cAudioSource FXSourceRight = GetChannelMapperDiscovery().GetFXSource(Target + 1);
		
		cAudioSource OurInsertSendSourceLeft = GetInsertSendSourceLeft();
											
		boolean SameSource = false;
		
		// If we are stereo they both have to equal
		if(mStereo == true)
		{
			// Stereo needs both insert sends to match the FX pair. Mono matches if either FX input
			// equals the left insert send.
			SameSource = OurInsertSendSourceLeft.equals(FXSourceLeft) && GetInsertSendSourceRight().equals(FXSourceRight);
		}
		else
		{
			// If they do not, then one has to equal
			SameSource = OurInsertSendSourceLeft.equals(FXSourceLeft) || OurInsertSendSourceLeft.equals(FXSourceRight);
		}
		
		TestRecord.mDifferent = SameSource == false;
		
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);		
		TestRecord.mExists = (StageBox != null);
		
		if(TestRecord.mDifferent)		
		{
			TestRecord.mCancelEnable = true;
		
			// Apply is set only on this branch. When the panel source is an insert send, Apply
			// stays off.
			if(TestRecord.mExists)
			{
				cAudioSource Source = GetSendPanelSourceLeft();
				
				// We are an insert
				if(Source.mType.IsInsertSend())
				{
					mSendLeftIsInserted = true;								
								
					if(!GetChannelMapperDiscovery().IsSourceAvailable(Source))
					{
						mSendLeftUseIsInBusConfig = false;												
					}
				}	
				else
				{
					// Apply only when the send and return use the same FX unit
					if(mReturnFXUnitNumberTextField.getValue() != mSendFXUnitNumberTextField.getValue())
					{
						TestRecord.mApplyEnable = false;
					}
					else
					{
						TestRecord.mApplyEnable = true;
					}
				}
			}
		}
			
		return(TestRecord);
	}
	
	/**
	 * Unassigned differs whenever a valid target is currently assigned. It always reports mExists
	 * so that it never blocks on existence.
	 */
	private cApplyCancelEnableTestRecord TestSendDirtyUnassigned()
	{
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();		
		
		boolean DifferentSrc = false;	

		cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);			
		
		if(CurrentTarget.mType != cAudioTarget.eTargetType.INVALID_TARGET)
		{
			DifferentSrc = true;
		}
		
		TestRecord.mDifferent = DifferentSrc;
		// TestForDirtyStatus uses this to require that send and return are unassigned together.
		TestRecord.mSourceIsUnassign = true;						
		TestRecord.mExists = true;

		if(DifferentSrc == true)
		{
			TestRecord.mCancelEnable = true;
			TestRecord.mApplyEnable = true;
		}
					
		return(TestRecord);
	}	
	
	// Returns
	
	private cApplyCancelEnableTestRecord TestReturnDirtyStageboxSurface()
	{
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();		
		
		cAudioSource CurrentSrc = GetReturnAudioSource();
		cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType;
		
		boolean DifferentSrc = false;			
		// Only the left slot and socket are checked for the return, even in stereo.
		boolean SlotExists = mReturnLeftSlotCharacterTextField.GetInRange();
		
		if(ComboSrc != CurrentSrc.mType)
		{
			DifferentSrc = true;
		}
		
		TestRecord.mExists = false;
		
		// A null socket leaves mExists false, so Apply may still be set below but the pair rules
		// in TestForDirtyStatus treat the return as not existing.
		if(SlotExists)
		{							
			cSocket Socket = mReturnLeftPortNumberTextField.GetItem();
			
			if(Socket != null)
			{
				TestRecord.mExists = true;
				
				if(Socket.GetSocketNumber() != CurrentSrc.mNumber)
				{
					DifferentSrc = true;
				}
			}				
		}
		
		TestRecord.mDifferent = DifferentSrc;

		if(DifferentSrc == true)
		{
			TestRecord.mCancelEnable = true;
			
			if((SlotExists == true) && ((mReturnLeftPortNumberTextField.isEnabled() == true)))
			{
				TestRecord.mApplyEnable = true;
			}
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;
		}
		
		return(TestRecord);
	}
	
	private cApplyCancelEnableTestRecord TestReturnDirtyRemote()
	{
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();		

		cAudioSource CurrentSrc = GetReturnAudioSource();
		cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType;		
		
		boolean DifferentSrc = false;
		
		if(ComboSrc != CurrentSrc.mType)
		{
			DifferentSrc = true;
		}			
		
		// Remote source, not an expander
		if(!((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).IsExpander())
		{
			// The 1-based field is converted to a 0-based source number.
			int SourceShownLeft = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1;
			
			if(SourceShownLeft != CurrentSrc.mNumber)
			{
				DifferentSrc = true;
			}
			
			TestRecord.mDifferent = DifferentSrc;
										
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);		
			// The board must be fitted and input-configurable for the selected source type,
			// otherwise Apply stays off.
			TestRecord.mExists = (StageBox != null) ? StageBox.IsRABBoardFittedAndInputConfigurable(ComboSrc) : false;		
												
			if(DifferentSrc == true)
			{
				TestRecord.mCancelEnable = true;
				TestRecord.mApplyEnable = TestRecord.mExists;
			}
			else
			{
				TestRecord.mApplyEnable = false;
				TestRecord.mCancelEnable = false;
			}		
		}
		else
		{
			// Expander sources always exist
			TestRecord.mExists = true;
			
			cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();
			
			// Expander source numbers run 0 to 15 for the first expander's local inputs and 16 up
			// for its remote inputs. They run 32 up for the second expander's local inputs and 48
			// up for its remote inputs. For example, remote channel 5 on the second expander gives
			// 4 + 48 = 52.
			int Left = 0;
			
			// Each expander takes 32 source numbers: local inputs first, remote inputs from 16
			if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
			{
				if(ExpanderSource.IsLocalInputs())
				{
					Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();	    											
				}
				else
				{
					Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 16;
				}
			}
			else
			{
				if(ExpanderSource.IsLocalInputs())
				{
					Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber() + 32;	    											
				}
				else
				{
					Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 48;
				}
			}
		
			// When the number matches, the type comparison above is ignored on this branch and
			// everything stays false apart from mExists.
			if(Left != CurrentSrc.mNumber)
			{
				TestRecord.mApplyEnable = true;
				TestRecord.mCancelEnable = true;
				TestRecord.mDifferent = true;
				TestRecord.mExists = true;
			}				
		}
													
		return(TestRecord);
	}
	
	private cApplyCancelEnableTestRecord TestReturnDirtyFX()
	{
		cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();

		// Return targets use the send FX unit field, with 8 rack outputs per unit. Unit 2 gives
		// rack outputs 8 and 9.
		int Target = (mSendFXUnitNumberTextField.getValue() - 1) * 8;	    			    			    			
		
		cAudioSource FXSourceLeft = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, Target);
		cAudioSource FXSourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, Target + 1);
		
		cAudioSource OurSource = GetReturnAudioSource();														
		
		boolean SameSource = false;
		
		// If we are stereo the left has to equal
		if(mStereo == true)
		{
			// In stereo only the left return is compared, with the left FX output.
			SameSource = OurSource.equals(FXSourceLeft);
		}
		else
		{
			// If we are mono, then one has to equal
			SameSource = OurSource.equals(FXSourceLeft) || OurSource.equals(FXSourceRight);
		}
		
		TestRecord.mDifferent = SameSource == false;			
		
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);		
		TestRecord.mExists = (StageBox != null);
		
		if(TestRecord.mDifferent)		
		{
			TestRecord.mCancelEnable = true;
			TestRecord.mApplyEnable = TestRecord.mExists;
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;		
		}
			
		return(TestRecord);
	}	
}
