package com.galderex.dl5000systemmanager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioSourceFXCardDetails;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.awt.Graphics;
import javax.swing.SwingUtilities;

public class cMixChannelExternalInputWin extends cProcessingWindowBase
{
	protected enum eSourcePopupState
	{
		HIDDEN,
		HIDDEN_AND_SHOULD_REDISPLAY,
		DISPLAYING
	}
	protected eSourcePopupState		mPopupState = eSourcePopupState.HIDDEN;

	private cMixConfigurationSettings.eChannelStripType			mChannelStripType;
	private int 						mChannelStripTypeNumber;
	private cJPanelImageBorder			mSourceUsePanel;
	private cJLabel[]					mSourceUses = new cJLabel[ 2 ];
	private int 						mChannelNumber;
	private boolean 					mStereo;
	private cSourceSelectSources[]	mSourceSelectSources;
	private cJComboBox					mSourceSelectCombo;
	private cJPairedGenericTextField<cVirtualCard>	mSourceSelectSlotCharacterTextField;
	private cJGenericTextField<cSocket>	mSourceSelectPortNumberTextField;
	private cJStereoAwareNumberTextField		mSourceSelectESChannelNumberTextField;
	private cJFXUnitExpandedIOTextField					mFXUnitExpandedIOTextField;
	private cJLabel						mSourceLabel;
	private cJLabel						mCurrentSourceLabel;
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	private cChannelMapperDiscovery		mChannelMapperDiscovery;
	private cJTriggeredPopup			mChannelListPopup;
	private cSplitSourceChannelListViewer	mSplitsViewer;
	private boolean 					mDisableListeners;
	
	/**
	 * Shows the current left source in the selector widgets and labels. mDisableListeners stays
	 * true for the whole update so the programmatic combo and field changes are not taken as user
	 * edits; the finally block clears it even if a lookup throws.
	 */
	private void SetSource()
	{
		mDisableListeners = true;
		try
		{
			if( mCurrentAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )
			{
				cSourceSelectSources.SelectComboIndexBySourceType( mSourceSelectCombo, mCurrentAudioSourceLeft.mType, mSourceSelectSources );
			}
			else
			{
				// We need to check if this source is arriving from a connected console and where it is coming
				// from there.
				boolean		Expander = false;
				// Remote B numbers fall in blocks of 16: 0-15 expander 1 local, 16-31 expander 1
				// remote, 32-47 expander 2 local, 48-63 expander 2 remote. The remote blocks only
				// count when that expander reports its remote B board fitted.
				if(( mCurrentAudioSourceLeft.mNumber >= 0 ) && ( mCurrentAudioSourceLeft.mNumber <= 15 ))
				{
					if( mLiveManager.HasExpander1() )
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource() );
					}
				}
				else if(( mCurrentAudioSourceLeft.mNumber >= 16 ) && ( mCurrentAudioSourceLeft.mNumber <= 31 ))
				{
					if(( mLiveManager.HasExpander1() ) && ( mLiveManager.GetExpander1().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )))
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource() );
					}
				}
				else if(( mCurrentAudioSourceLeft.mNumber >= 32 ) && ( mCurrentAudioSourceLeft.mNumber <= 47 ))
				{
					if( mLiveManager.HasExpander2() )
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource() );
					}
				}
				else if(( mCurrentAudioSourceLeft.mNumber >= 48 ) && ( mCurrentAudioSourceLeft.mNumber <= 63 ))
				{
					if(( mLiveManager.HasExpander2() ) && ( mLiveManager.GetExpander2().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS )))
					{
						Expander = true;
						mSourceSelectCombo.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource() );
					}
				}
				// Used when no expander block matched, for example a number outside 0-63 or an
				// expander that is absent, so the combo still gets a selection by source type.
				if( !Expander )
				{
					cSourceSelectSources.SelectComboIndexBySourceType( mSourceSelectCombo, mCurrentAudioSourceLeft.mType, mSourceSelectSources );
				}
			}

			// Runs after the combo selection so the usage list and popup match the source just
			// shown.
			UpdateChannelList();
			
			// Select the card and socket of a physical input.
			if(( mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails ) && ( mCurrentAudioSourceLeft.mType.IsPhysicalInput() ))
			{
				cVirtualCard		VCard = null;
				cSocket				CMSocket = null;
				if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS )
				{
					CMSocket = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetInputSocketLookup( mCurrentAudioSourceLeft.mNumber );
				}
				else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
				{
					CMSocket = mDL5000DiscoveryObject.GetCardManager().GetInputSocketLookup( mCurrentAudioSourceLeft.mNumber );						
				}
				if( CMSocket != null )
				{
					VCard = CMSocket.GetVirtualParent();
				}
				mSourceSelectSlotCharacterTextField.SetDataItem( VCard );
				if( VCard != null )
				{
					final cSocket	FCMSocket = CMSocket;
					// The port field is set on a later event-loop pass, after UpdatePortTextfield
					// has rebuilt its choices for the new card. The destroyed check stops this
					// from touching a window closed in the meantime.
					SwingUtilities.invokeLater(	new Runnable()
													{public void run()
														{
															if( HaveWeBeenDestroyedYet() ) {return;}
															UpdatePortTextfield();
															mSourceSelectPortNumberTextField.SetDataItem( FCMSocket );
														}});							
				}
			}
			else if( mCurrentAudioSourceLeft.mType.IsRemote() )
			{
				if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
				{
					// The text field counts channels from 1 and the source from 0, so source 0
					// shows as channel 1.
					mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber+1 );
				}
				else
				{
					if(( mCurrentAudioSourceLeft.mNumber >= 0 ) && ( mCurrentAudioSourceLeft.mNumber <= 15 ) && ( mLiveManager.HasExpander1() ))
					{
						cVirtualCard		VCard = null;
						cSocket				CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup( mCurrentAudioSourceLeft.mNumber );
						if( CMSocket != null )
						{
							VCard = CMSocket.GetVirtualParent();
						}
						mSourceSelectSlotCharacterTextField.SetDataItem( VCard );
						if( VCard != null )
						{
							final cSocket	FCMSocket = CMSocket;
							SwingUtilities.invokeLater(	new Runnable()
															{public void run()
																{
																	if( HaveWeBeenDestroyedYet() ) {return;}
																	UpdatePortTextfield();
																	mSourceSelectPortNumberTextField.SetDataItem( FCMSocket );
																}});							
						}
					}
					else if(( mCurrentAudioSourceLeft.mNumber >= 16 ) && ( mCurrentAudioSourceLeft.mNumber <= 31 ) && ( mLiveManager.HasExpander1() ))
					{
						// It could be the B Channel or OCA
						if( mLiveManager.GetExpander1().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ))
						{
							// With the remote B board fitted, the 16-31 block restarts at 1 (16
							// shows as 1). Without it the raw number plus one is shown (16 shows
							// as 17).
							mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber - 15 );
						}
						else
						{
							mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber + 1 );								
						}
					}
					else if(( mCurrentAudioSourceLeft.mNumber >= 32 ) && ( mCurrentAudioSourceLeft.mNumber <= 47 ) && ( mLiveManager.HasExpander2() ))
					{
						cVirtualCard		VCard = null;
						// Expander 2 local inputs start at 32, so 32 is subtracted to get that
						// expander's own socket index (source 40 becomes socket 8). The expander 1
						// branch needs no offset because its block starts at 0.
						cSocket				CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup( mCurrentAudioSourceLeft.mNumber-32 );
						if( CMSocket != null )
						{
							VCard = CMSocket.GetVirtualParent();
						}
						mSourceSelectSlotCharacterTextField.SetDataItem( VCard );
						if( VCard != null )
						{
							final cSocket	FCMSocket = CMSocket;
							SwingUtilities.invokeLater(	new Runnable()
															{public void run()
																{
																	if( HaveWeBeenDestroyedYet() ) {return;}
																	UpdatePortTextfield();
																	mSourceSelectPortNumberTextField.SetDataItem( FCMSocket );
																}});							
						}
					}
					else if(( mCurrentAudioSourceLeft.mNumber >= 48 ) && ( mCurrentAudioSourceLeft.mNumber <= 63 ) && ( mLiveManager.HasExpander2() ))
					{
						// It could be the B Channel or OCA
						if( mLiveManager.GetExpander2().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ))
						{
							// Same as the expander 1 remote block, shifted by 48: source 48 shows
							// as channel 1 when the board is fitted, otherwise as 49.
							mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber - 47 );
						}
						else
						{
							mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber + 1 );								
						}
					}
					else
					{
						mSourceSelectESChannelNumberTextField.SetValueByPost( mCurrentAudioSourceLeft.mNumber + 1 );							
					}
				}
			}
			else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				mFXUnitExpandedIOTextField.SetFXIOIndex( mCurrentAudioSourceLeft.mNumber );
			}
			
			// If it is a source sourceable option card we cannot just assume that any old preamp will do.
			// Test to see if the option card is fitted. Otherwise we may greatly confuse the user!
			if(( mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails ) && ( mCurrentAudioSourceLeft.mType.IsPhysicalInput() ))
			{
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;							
				if( AudioSourceIOCardDetails.GetIsAppropriateCardFitted() )
				{
					String Source = AudioSourceIOCardDetails.GetAudioSourceAsString();
					if( AudioSourceIOCardDetails.GetIsAnalogue() )
					{
						mSourceLabel.SetText( "PreAmp - "+AudioSourceIOCardDetails.GetUnitName()+" ("+Source+") Analogue" );
					}
					else
					{
						mSourceLabel.SetText( "PreAmp - "+AudioSourceIOCardDetails.GetUnitName()+" ("+Source+") Digital" );
					}

					mCurrentSourceLabel.SetText( Source );
				}
				else
				{
					mSourceLabel.SetText( "PreAmp - Card Not Fitted" );
					mCurrentSourceLabel.SetText( "Card Not Fitted" );
				}
			}
			else if(( mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails ) && ( mCurrentAudioSourceLeft.mType.IsRemote() ))
			{
				// Is the remote audio board fitted and its input configurable.
				if( mLiveManager.GetStageBoxDiscoveryObject().IsRABBoardFittedAndInputConfigurable( mCurrentAudioSourceLeft.mType ))
				{				
					String	Source;
					// Sources coming through a connected expander get their own naming. In stereo
					// the left and right names are joined with " / ".
					if( ciLiveUtilityMethods.FromConnectedExpander( mLiveManager, mCurrentAudioSourceLeft ))
					{
						if( !mStereo )
						{
							Source = ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput( mCurrentAudioSourceLeft );
						}
						else
						{
							Source = ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput( mCurrentAudioSourceLeft )+" / "+ciLiveUtilityMethods.GetAudioSourceStringForExpanderInput( mCurrentAudioSourceRight );							
							
						}
					}
					else
					{
						if( mStereo )
						{
							Source = mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString()+" / "+mCurrentAudioSourceDetailsRight.GetAudioSourceAsString();
						}
						else
						{
							Source = mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString();
						}
					}
					mSourceLabel.SetText( "PreAmp - "+Source );
					mCurrentSourceLabel.SetText( Source );	
				}
				else
				{
					// Unlike the IO-card branch, this leaves mCurrentSourceLabel with its previous
					// text.
					mSourceLabel.SetText( "PreAmp - Card Not Fitted" );
				}
			}
			else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
			{
				mSourceLabel.SetText( "PreAmp - Unassigned" );
				mCurrentSourceLabel.SetText( "Unassigned" );
			}
			else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				mSourceLabel.SetText( "PreAmp - "+mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString() );
				mCurrentSourceLabel.SetText( cAudioSourceFXCardDetails.GetFXRackOutputDescription( mCurrentAudioSourceLeft.mNumber ));
			}
			else if( mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
			{
				mSourceLabel.SetText( "PreAmp - Surface Talkback Mic" );
				mCurrentSourceLabel.SetText( "Surface Talkback" );				
			}
		}
		finally
		{
			mDisableListeners = false;
		}
		// Queued after the listeners are re-enabled, so the dirty test sees the final state of
		// every field, including the port fields set by earlier queued runnables.
		SwingUtilities.invokeLater(	new Runnable()
										{public void run()
											{
												if( HaveWeBeenDestroyedYet() ) {return;}
												TestForDirtyStatus();
											}});
	}
	
	/**
	 * Points the splits viewer at this strip's target and sources, then shows or hides the usage
	 * panel and popup. A popup hidden because nothing was found is marked
	 * HIDDEN_AND_SHOULD_REDISPLAY, so it comes back once sources exist and the panel is on screen.
	 */
	private void UpdateChannelList()
	{
		cAudioTarget TLeft = cChannelMapperDiscovery.GetAudioTargetForChannelSource( mChannelStripType, mChannelStripTypeNumber );
		
		mSplitsViewer.SetCurrrentAudioTarget( TLeft, null );
		mSplitsViewer.SetAudioSourcesToView( mCurrentAudioSourceLeft, mCurrentAudioSourceRight, 0 );
		mChannelListPopup.mJPopup.Pack();
		
		UpdateUsageLabels();
		if( mSplitsViewer.GetNumberOfSourcesFound() == 0 )
		{
			// Do not allow the popup window to be displayed.
			mSourceUsePanel.setVisible( false );
			mChannelListPopup.HidePopup();

			if( mPopupState == eSourcePopupState.DISPLAYING )
			{
				mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
			}
		}
		else
		{
			mSourceUsePanel.setVisible( true );
			// isShowing is required because the popup cannot be placed against a panel that is not
			// yet on screen. If it is not showing, the state stays pending and paint retries.
			if(( mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY ) && ( mSourceUsePanel.isShowing()))
			{
				mChannelListPopup.ShowPopup();
				mPopupState = eSourcePopupState.DISPLAYING;
			}
		}
	}
	
	/**
	 * Only two label slots exist, so at most the first two found sources are listed.
	 */
	private void UpdateUsageLabels()
	{
		ClearSourceUses();
		int Limit = Math.min( 2, mSplitsViewer.GetNumberOfSourcesFound() );
		for( int i = 0; i < Limit; i++ )
		{
			mSourceUses[i].SetText( mSplitsViewer.GetSourceFound( i ));
		}
	}
	
	private void ClearSourceUses()
	{
		for( int i = 0; i < mSourceUses.length; i++ )
		{
			// A single space rather than empty text, presumably to keep the label from collapsing
			// in the layout.
			mSourceUses[i].SetText( " " );
		}		
	}

	@Override
	public void paint( Graphics g )
	{
		super.paint( g );
		// Retries a pending popup redisplay once the window paints, which is when the usage panel
		// can first be showing.
		if( mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY )
		{
			UpdateChannelList();
		}
	}
	
	
	
	
	/**
	 * True when the source feeds more than one input channel, meaning more than one usage is found
	 * for it.
	 */
	private boolean IsUsedForMultipleChannels( cAudioSource Source )
	{
		cChannelMapperDiscovery Cmapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(
																		cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber );

		return Cmapper.GetUsagesAsChannelSource( Source ).size() > 1;
	}

	/**
	 * In stereo the right source is taken as the left source's number plus one of the same type
	 * (left 6 gives right 7). The right details come from channel mChannelNumber+1. A muted left
	 * source makes the right one muted too. In mono both right fields are null.
	 */
	private void NewChannelAudioSourceDetails()
	{
		mCurrentAudioSourceLeft = mChannelMapperDiscovery.GetExternalInputSource( mChannelNumber );
		mCurrentAudioSourceDetailsLeft = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails( mChannelNumber );
		if( mStereo )
		{
			if( mCurrentAudioSourceLeft == cAudioSource.MUTED_AUDIO_SOURCE )
			{
				mCurrentAudioSourceRight = cAudioSource.MUTED_AUDIO_SOURCE;
			}
			else
			{
				mCurrentAudioSourceRight = new cAudioSource( mCurrentAudioSourceLeft.mType, mCurrentAudioSourceLeft.mNumber+1 );
			}
			mCurrentAudioSourceDetailsRight = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails( mChannelNumber+1 );
		}
		else
		{
			mCurrentAudioSourceRight = null;
			mCurrentAudioSourceDetailsRight = null;
		}
	}
	
	/**
	 * Resets the port to 0 and points the remote channel field at the first sourceable channel of
	 * the matching option card, OCA for remote A and OCB for anything else, plus one for display.
	 */
	private void ResetSourceSelectChannelNumbers()
	{
		mSourceSelectPortNumberTextField.SetValue( 0 );
		int RemoteStartChannel;
		if( ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
		{
			RemoteStartChannel = 1+mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCA );
		}
		else
		{
			RemoteStartChannel = 1+mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
		}
		mSourceSelectESChannelNumberTextField.SetValueByPost( RemoteStartChannel );
	}
}
