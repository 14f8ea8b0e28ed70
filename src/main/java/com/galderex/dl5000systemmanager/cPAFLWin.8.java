package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends cScreenModeWindowBase
{
	// Source Select Panel
	private cSourceSelectSources[]							mSourceSelectSources;               // All possible sources that can be selected

	private cJComboBox 										mSourceSelectCombo;

	private cJPairedGenericTextField<cVirtualCard> 		mSourceSelectSlotCharacterTextField;
	private cJGenericTextField<cSocket> 				mSourceSelectPortNumberTextField;
	private cJGeneralNumberTextField 					mSourceSelectESChannelNumberTextField;
	private cJButton 									mSourceSelectApplyButton;
	private cJButton 									mSourceSelectCancelButton;

	private cJLabel										mSourceLabel;
	private cJLabel										mReturnFoundLabel;

	private JLabel										mAlreadyAssignedIconLabel;                                            // An icon.

	// Current Source
	private cAudioSource 								mCurrentAudioSourceLeft;
	private cAudioSourceDetails 						mCurrentAudioSourceDetailsLeft;

	private cStageBoxDiscoveryObject					mStageBoxDiscoveryObject;

	private boolean										mDisableListeners; // To stop listeners being called as we set up the screen.

	private class cSourceSelectComboItemListener implements ItemListener
	{
		private boolean mSkipItemEvent; // Variable to prevent recursion when removeItem fires this listener.

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Each selection change gives a DESELECTED event for the old item and a SELECTED event
			// for the new one; invalid sources are dropped from the list once they are left.
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				//Check if this old, deselected item is a viable source.
				if(cSourceSelectSources.IsSourceInvalid((cSourceSelectSources)e.getItem()))
				{
					// No point doing all this twice!
					if (mSkipItemEvent)
					{
						return;
					}
					mSkipItemEvent = true;
					// Remove the invalid source from the combo box
					((JComboBox)e.getSource()).removeItem(e.getItem());
					mSkipItemEvent = false;
				}
			}
			else
			{
				// A new item was selected
				cSourceSelectSources ComboSelectSource = (cSourceSelectSources)cPAFLWin.this.mSourceSelectCombo.getSelectedItem();

				if(!cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
				{
					// Talkback has no slot, port or channel fields, so their ranges are not set
					// up.
					if (ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
					{
						cPAFLWin.this.SetRemoteTextfieldRanges();

						// Update the slot character range
						cPAFLWin.this.UpdateSlotCharacterRange();

						// Must follow UpdateSlotCharacterRange so the reset values fit the new
						// ranges.
						cPAFLWin.this.ResetSourceSelectChannelNumbers();

						cVirtualCard VCard = (cVirtualCard)cPAFLWin.this.mSourceSelectSlotCharacterTextField.GetItem();

						// No card is available when the slot model is empty, so the port model is
						// left as it was.
						if (VCard != null)
						{
							cPAFLWin.this.mSourceSelectPortNumberTextField.SetModel(VCard.GetSockets(),cPAFLWin.this.mAHNet,cPAFLWin.this.mTraceManager);
							cPAFLWin.this.mSourceSelectPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
						}
					}
				}

				// Relayout for every valid or invalid selection, since the visible fields depend
				// on the source type.
				cPAFLWin.this.LayoutSourceSelectInnerPanel();

				cPAFLWin.this.TestForDirtyStatus(); // This updates whether to allow the 'Apply' button
			}
		}
	}

	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			cPAFLWin.this.UpdatePortTextfield();
		}
	}


	private class cSourceSelectChannelChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			cPAFLWin.this.TestForDirtyStatus();
		}
	}


	/**
	 * Recomputes whether the selection differs from the current source and whether it may be
	 * applied, then sets the Apply and Cancel buttons and the already-assigned warning. Does
	 * nothing after destruction or while SetSource is filling the controls.
	 */
	private void TestForDirtyStatus()
	{
		if (HaveWeBeenDestroyedYet()) return;

		if (mDisableListeners) return;

		String XLRusedAsReturn = CheckXLRUsedInReturn();

		boolean CanUse = false;

		// A non-null result names the return already using this XLR; showing it blocks Apply.
		if (XLRusedAsReturn != null)
		{
			mReturnFoundLabel.SetText(XLRusedAsReturn);
			mAlreadyAssignedIconLabel.setVisible(true);
		}
		else
		{
			CanUse = true;

			// A single space rather than empty text, so the label keeps its place in the layout.
			mReturnFoundLabel.SetText(" ");
			mAlreadyAssignedIconLabel.setVisible(false);
		}

		cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

		boolean DifferentSrc = false;

		if(!cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
		{
			if (ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType)
			{
				DifferentSrc = true;
			}

			if (ComboSelectSource.mSourceType.IsPhysicalInput())
			{
				if (mSourceSelectSlotCharacterTextField.GetInRange())
				{
					cSocket Socket = mSourceSelectPortNumberTextField.GetItem();

					if (Socket != null)
					{
						if (Socket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber)
						{
							DifferentSrc = true;
						}
					}
				}
				else
				{
					// An out-of-range slot character blocks Apply even if the source differs.
					CanUse = false;
				}
			}
			else if (ComboSelectSource.mSourceType.IsRemote())
			{
				if (!ComboSelectSource.IsExpander())
				{
					// The field is 1-based while mNumber is 0-based, so a shown 5 matches source
					// number 4.
					int SourceShownLeft = mSourceSelectESChannelNumberTextField.getValue()-1;

					if (SourceShownLeft != mCurrentAudioSourceLeft.mNumber)
					{
						DifferentSrc = true;
					}
				}
				else
				{
					if(((cExpanderRackSourceSelectSources)ComboSelectSource).IsLocalInputs())
					{
						// Source numbers 16-31 and 48-63 are the remote halves of expander 1 and
						// 2, so a current source there always differs from a local-inputs entry.
						if ((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31) ||
							(mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63))
						{
							DifferentSrc = true;
						}
						else
						{
							int Start;
							cStageBoxDiscoveryObject Rack;

							// Numbers 0-31 belong to expander 1 and 32-63 to expander 2; Start
							// rebases the number to a socket index within that rack, e.g. 40 gives
							// socket 8 on expander 2.
							if (mCurrentAudioSourceLeft.mNumber <= 31)
							{
								Start = 0;
								Rack = mLiveManager.GetExpander1();
							}
							else
							{
								Start = 32;
								Rack = mLiveManager.GetExpander2();
							}

							if(Rack != null)
							{
								if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() != Rack.GetExpanderMixRackType())
								{
									DifferentSrc = true;
								}
							}

							int Socket = mCurrentAudioSourceLeft.mNumber - Start;

							if(Rack != null)
							{
								// Differs when either the slot card or the port shown does not
								// match the socket the current number maps to on this rack.
								DifferentSrc |= !(mSourceSelectSlotCharacterTextField.GetItem().equals(Rack.GetCardManager().GetInputSocketLookup(Socket).GetVirtualParent()))
										|| mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() != mCurrentAudioSourceLeft.mNumber - Start;
							}
							else
							{
								DifferentSrc = true;
							}
						}
					}
					else
					{
						int Start = 0;

						// Expander remote sources are numbered from 16 (expander 1) or 48
						// (expander 2); the field shows a 1-based channel, so on expander 1 a
						// value of 3 matches source number 18.
						if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
						{
							Start = 16;
						}
						else if (((cExpanderRackSourceSelectSources)ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
						{
							Start = 48;
						}

						if (mSourceSelectESChannelNumberTextField.getValue()-1 != mCurrentAudioSourceLeft.mNumber - Start)
						{
							DifferentSrc = true;
						}

					}

				}
			}
		}

		// Cancel is enabled whenever the selection differs from the current source, even when
		// Apply stays disabled.
		if (DifferentSrc)
		{
			mSourceSelectCancelButton.setEnabled(true);

			if (CanUse == false)
			{
				mSourceSelectApplyButton.setEnabled(false);
			}
			else // CanUse
			{
				// Apply is allowed only for a physical input with a valid socket, an unassigned
				// (muted) source or surface talkback; remote sources need a configurable board
				// fitted.
				if ((ComboSelectSource.mSourceType.IsPhysicalInput() &&
						mSourceSelectPortNumberTextField.GetItem() != null &&
							mSourceSelectPortNumberTextField.GetItem().IsValid())||
									(ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) ||
										(ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK))
				{
					mSourceSelectApplyButton.setEnabled(true);
				}
				else if (ComboSelectSource.mSourceType.IsRemote())
				{
					if (mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(ComboSelectSource.mSourceType))
					{
						mSourceSelectApplyButton.setEnabled(true);
					}
					else
					{
						mSourceSelectApplyButton.setEnabled(false);
					}
				}
				else
				{
					mSourceSelectApplyButton.setEnabled(false);
				}
			}
		}
		else
		{
			mSourceSelectApplyButton.setEnabled(false);
			mSourceSelectCancelButton.setEnabled(false);
		}
	}

	private class cApplyButtonPressedActionListener implements ActionListener
	{
		boolean mIgnoringEvents;

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The flag is cleared in finally so an exception from the apply cannot leave it set.
			mIgnoringEvents = true;
			try
			{
				// Our controllers are disconnected before applying so the change we send does not
				// feed back into this screen's fields.
				cPAFLWin.this.DisconnectOurControllers(false);

				cPAFLWin.this.mSourceSelectApplyButton.setEnabled(false);
				cPAFLWin.this.mSourceSelectCancelButton.setEnabled(false);

				cPAFLWin.this.SourceSelectApplyButtonPressed();

			}
			finally
			{
				mIgnoringEvents = false;
			}
		}
	}

	/**
	 * Selects which card list feeds the slot field for the chosen source. For remote B inputs
	 * expander 1 takes priority; with no expander, and for other types, the model is left
	 * unchanged.
	 */
	private void UpdateSlotCharacterRange()
	{
		if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
		{
			this.mSourceSelectSlotCharacterTextField.SetModel(mStageBoxDiscoveryObject.GetCardManager().GetVirtualInputCards(),mAHNet,mTraceManager);
		}
		else if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
		{
			this.mSourceSelectSlotCharacterTextField.SetModel(mDL5000DiscoveryObject.GetCardManager().GetVirtualInputCards(),mAHNet,mTraceManager);
		}
		else if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		{
			if(mLiveManager.HasExpander1())
			{
				this.mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(),mAHNet,mTraceManager);
			}
			else if(mLiveManager.HasExpander2())
			{
				this.mSourceSelectSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(),mAHNet,mTraceManager);
			}
		}

	}

	/**
	 * The ES channel field is 1-based, so 1 is added to the card's first sourceable channel; a
	 * first channel of 0 shows as 1.
	 */
	private void ResetSourceSelectChannelNumbers()
	{

		mSourceSelectPortNumberTextField.SetValue(0);

		int RemoteStartChannel;

		// Every source type other than remote A uses the OCB option card.
		if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			RemoteStartChannel = 1;
			RemoteStartChannel += mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
		}
		else
		{
			RemoteStartChannel = 1;
			RemoteStartChannel += mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
		}

		mSourceSelectESChannelNumberTextField.setValueByPost(RemoteStartChannel);
	}

	/**
	 * Loads the current source into the controls. Listeners are suppressed by mDisableListeners
	 * until the finally block, so the fields can be set without running the dirty check part-way
	 * through.
	 */
	private void SetSource()
	{
		mDisableListeners = true;

		try
		{
			// Lets find the source combo box index for the source
			if (mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
			{
				cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType, mSourceSelectSources);
			}
			else
			{
				boolean Expander = false;

				// Remote B numbers are split into four blocks of 16: expander 1 local, expander 1
				// remote, expander 2 local, expander 2 remote. Remote blocks are chosen only when
				// that rack has the remote board fitted.
				if(mCurrentAudioSourceLeft.mNumber >= 0 && mCurrentAudioSourceLeft.mNumber <= 15)
				{
					if (mLiveManager.HasExpander1())
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());
					}
				}
				else if (mCurrentAudioSourceLeft.mNumber >= 16 && mCurrentAudioSourceLeft.mNumber <= 31)
				{
					if (mLiveManager.HasExpander1())
					{
						if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							Expander = true;
							mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource());
						}
					}
				}
				else if (mCurrentAudioSourceLeft.mNumber >= 32 && mCurrentAudioSourceLeft.mNumber <= 47)
				{
					if (mLiveManager.HasExpander2())
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
					}
				}
				else if (mCurrentAudioSourceLeft.mNumber >= 48 && mCurrentAudioSourceLeft.mNumber <= 63)
				{
					if (mLiveManager.HasExpander2())
					{
						if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							Expander = true;
							mSourceSelectCombo.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource());
						}
					}
				}

				// Falls back to the plain remote B entry when no expander entry fits the number.
				if (!Expander)
				{
					cSourceSelectSources.SelectComboIndexBySourceType(mSourceSelectCombo,mCurrentAudioSourceLeft.mType, mSourceSelectSources);
				}
			}

			// Must run after the combo selection so the channel list matches the chosen source.
			UpdateChannelList();

			if(mCurrentAudioSourceLeft.mType.IsPhysicalInput() && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				cVirtualCard VCard = null;
				cSocket CMSocket = null;

				if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
				{
					CMSocket = mStageBoxDiscoveryObject.GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);
				}
				else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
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
					final cSocket FCMSocket = CMSocket;
					// The port field is set later, after the slot change has rebuilt the port
					// model through UpdatePortTextfield; setting it now would use the old model.
					SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								if (HaveWeBeenDestroyedYet()) return;

								UpdatePortTextfield();

								mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
							}
						}
					);
				}
			}
			else if (mCurrentAudioSourceLeft.mType.IsRemote())
			{
				if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
				{
					mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
				}
				else
				{
					if (mCurrentAudioSourceLeft.mNumber >= 0 && mCurrentAudioSourceLeft.mNumber <= 15 && mLiveManager.HasExpander1())
					{
						// Expander 1
						cVirtualCard VCard = null;
						cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber);

						if(CMSocket != null)
						{
							VCard = CMSocket.GetVirtualParent();
						}

						mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

						if (VCard != null)
						{
							final cSocket FCMSocket = CMSocket;
							SwingUtilities.invokeLater(new Runnable()
								{
									@Override
									public void run()
									{
										if (HaveWeBeenDestroyedYet()) return;

										UpdatePortTextfield();

										mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
									}
								}
							);
						}
					}
					else if (mCurrentAudioSourceLeft.mNumber >= 16 && mCurrentAudioSourceLeft.mNumber <= 31 && mLiveManager.HasExpander1())
					{
						// Expander 1
						if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							// Expander 1 remote numbers 16-31 show as channels 1-16, e.g. 16 shows
							// 1.
							mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber-15);
						}
						else
						{
							mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
						}
					}
					else if (mCurrentAudioSourceLeft.mNumber >= 32 && mCurrentAudioSourceLeft.mNumber <= 47 && mLiveManager.HasExpander2())
					{
						// Expander 2
						cVirtualCard VCard = null;
						// Expander 2 local numbers 32-47 map to sockets 0-15 on that rack.
						cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup(mCurrentAudioSourceLeft.mNumber-32);

						if(CMSocket != null)
						{
							VCard = CMSocket.GetVirtualParent();
						}

						mSourceSelectSlotCharacterTextField.SetDataItem(VCard);

						if (VCard != null)
						{
							final cSocket FCMSocket = CMSocket;
							SwingUtilities.invokeLater(new Runnable()
								{
									@Override
									public void run()
									{
										if (HaveWeBeenDestroyedYet()) return;

										UpdatePortTextfield();

										mSourceSelectPortNumberTextField.SetDataItem(FCMSocket);
									}
								}
							);
						}
					}
					else if (mCurrentAudioSourceLeft.mNumber >= 48 && mCurrentAudioSourceLeft.mNumber <= 63 && mLiveManager.HasExpander2())
					{
						// Expander 2
						if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							// Expander 2 remote numbers 48-63 show as channels 1-16, e.g. 50 shows
							// 3.
							mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber-47);
						}
						else
						{
							mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
						}
					}
					else
					{
						// Numbers outside all expander blocks, or with no expander fitted, show as
						// plain 1-based channels.
						mSourceSelectESChannelNumberTextField.setValueByPost(mCurrentAudioSourceLeft.mNumber+1);
					}
				}
			}

			// Now handle the source labels

			if(mCurrentAudioSourceLeft.mType.IsPhysicalInput() && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;

				if(AudioSourceIOCardDetails.GetIsAppropriateCardFitted())
				{
					if (AudioSourceIOCardDetails.GetIsAnalogue())
					{
						mSourceLabel.SetText("PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Analogue");
					}
					else
					{
						mSourceLabel.SetText("PreAmp - " + AudioSourceIOCardDetails.GetUnitName() + " (" + AudioSourceIOCardDetails.GetAudioSourceAsString() + ") Digital");
					}
				}
				else
				{
					mSourceLabel.SetText("PreAmp - Card Not Fitted");
				}
			}
			else if (mCurrentAudioSourceLeft.mType.IsRemote() && mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails)
			{
				if (mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
				{
					if (ciLiveUtilityMethods.FromConnectedExpander(mLiveManager,mCurrentAudioSourceLeft))
					{
						mSourceLabel.SetText("PreAmp - " + ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput(mCurrentAudioSourceLeft));
					}
					else
					{
						mSourceLabel.SetText("PreAmp - " + mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
					}
				}
				else
				{
					mSourceLabel.SetText("PreAmp - Card Not Fitted");
				}
			}
			else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			{
				mSourceLabel.SetText("PreAmp - Unassigned");
			}
			else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
			{
				mSourceLabel.SetText("PreAmp - Suface Talkback Mic");
			}
		}
		finally
		{
			mDisableListeners = false;

		}

		// Runs after the queued port updates above, so the dirty check sees the final field
		// values.
		SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (HaveWeBeenDestroyedYet()) return;

					TestForDirtyStatus(); // Might as well have this *after* this whole routine has finished.
				}
			}
		);

	}
}
