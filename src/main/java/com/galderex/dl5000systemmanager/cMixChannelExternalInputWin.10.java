package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixChannelExternalInputWin
	extends cProcessingWindowBase
{
	// private variables
	private cMixConfigurationSettings.eChannelStripType					mChannelStripType;
	private int															mChannelStripTypeNumber;

	private boolean														mStereo;

	private cJComboBox													mSourceSelectCombo;

	private cJPairedGenericTextField<cVirtualCard>						mSourceSelectSlotCharacterTextField;
	private cJGenericTextField<cSocket>									mSourceSelectPortNumberTextField;
	private cJStereoAwareNumberTextField								mSourceSelectESChannelNumberTextField;
	private cJFXUnitExpandedIOTextField									mFXUnitExpandedIOTextField;

	private cJButton													mSourceSelectApplyButton;
	private cJButton													mSourceSelectCancelButton;

	private JLabel														mAlreadyAssignedIconLabel;
	private cJLabel														mReturnFoundLabel;

	private cJKeyboardTextField											mNameKeyboard;

	private cJComboBox													mColourComboBox;


	private cMessagePanel												mBlankNameMessage;


	private cAudioSource												mCurrentAudioSourceLeft;
	private cAudioSource												mCurrentAudioSourceRight;

	private cChannelMapperDiscovery										mChannelMapperDiscovery;

	private boolean 													mDisableListeners;

	private class cFXUnitNumberChangeListener
		implements ChangeListener
	{

		public cFXUnitNumberChangeListener()
		{
		}

		@Override
		public void stateChanged( ChangeEvent e )
		{
			// do we still exist
			if( HaveWeBeenDestroyedYet() )
				return;

			TestForDirtyStatus();
		}

	}

	/**
	 * Compares the controls with the current left (and, for stereo, right) source, shows any
	 * insert return clash, and sets the Apply and Cancel buttons. It does nothing while
	 * mDisableListeners is set.
	 */
	private void TestForDirtyStatus()
	{
		// do we still exist
		if( HaveWeBeenDestroyedYet() )
			return;

		if( mDisableListeners )
			return;

		String XLRusedAsReturn = CheckXLRUsedInReturn();
		boolean CanUse = false;
		if( XLRusedAsReturn != null )
		{
			mReturnFoundLabel.SetText( XLRusedAsReturn );
			mAlreadyAssignedIconLabel.setVisible( true );
		}
		else
		{
			CanUse = true;
			mReturnFoundLabel.SetText( " " );
			mAlreadyAssignedIconLabel.setVisible( false );
		}

		cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

		boolean DifferentSrc = false;

		if( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
		{

			// Any change of source type counts as a different source; the branches below may also
			// set DifferentSrc when the type matches.
			if( ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType )
				DifferentSrc = true;

			if( ( ComboSelectSource.mSourceType.IsPhysicalInput() ) )
			{
				// A slot character out of range blocks Apply but still lets Cancel follow the
				// difference check.
				if( mSourceSelectSlotCharacterTextField.GetInRange() )
				{
					cSocket Socket = (cSocket)mSourceSelectPortNumberTextField.GetItem();
					if( Socket != null )
					{
						if( Socket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber )
							DifferentSrc = true;
					}
				}
				else
					CanUse = false;

			}
			else if( ComboSelectSource.mSourceType.IsRemote() )
			{
				if( !ComboSelectSource.IsExpander() )
				{
					// The text field shows channels from 1, while source numbers count from 0.
					int SourceShownLeft = mSourceSelectESChannelNumberTextField.GetValue()-1;

					if( SourceShownLeft != mCurrentAudioSourceLeft.mNumber )
						DifferentSrc = true;
				}
				else if( ( (cExpanderRackSourceSelectSources)ComboSelectSource ).IsLocalInputs() )
				{
					// local inputs
					if( ( ( mCurrentAudioSourceLeft.mNumber >= 16 ) && ( mCurrentAudioSourceLeft.mNumber <= 31 ) ) ||
						( ( mCurrentAudioSourceLeft.mNumber >= 48 ) && ( mCurrentAudioSourceLeft.mNumber <= 63 ) ) )
					{
						// inputs are no longer local
						DifferentSrc = true;
					}
					else
					{
						// inputs are local, so we need to check the input sockets / racks match
						int Start = 0;
						cStageBoxDiscoveryObject Rack = null;
						// Local inputs use 0-31 for expander 1 and 32-63 for expander 2, so Start
						// turns the current number into a socket number on that rack. For example,
						// 40 on expander 2 gives socket 8.
						if( mCurrentAudioSourceLeft.mNumber <= 31 )
						{
							Start = 0;
							Rack = mLiveManager.GetExpander1();
						}
						else
						{
							Start = 32;
							Rack = mLiveManager.GetExpander2();
						}

						// check the racks actually match (type)
						if( Rack != null )
						{
							if( ( (cExpanderRackSourceSelectSources)ComboSelectSource ).GetExpanderRackType() != Rack.GetExpanderMixRackType() )
							{
								DifferentSrc = true;
							}
						}

						// Socket is only used for the left side until it is recomputed for the
						// right side in the stereo branch.
						int Socket = mCurrentAudioSourceLeft.mNumber-Start;

						if( Rack != null )
						{
							// only need to check slot and port as rack type was checked above
							DifferentSrc |= !((cVirtualCard)mSourceSelectSlotCharacterTextField.GetItem()).equals(Rack.GetCardManager().GetInputSocketLookup( Socket ).GetVirtualParent() )
								|| mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() != mCurrentAudioSourceLeft.mNumber-Start;

							// For stereo, the right side must sit on the same card and on the port
							// just after the left. A left port of 4 only matches a current right
							// source of 5+Start.
							if( mStereo )
							{
								Socket  = mCurrentAudioSourceRight.mNumber-Start;
								DifferentSrc |= !((cVirtualCard)mSourceSelectSlotCharacterTextField.GetItem()).equals(Rack.GetCardManager().GetInputSocketLookup( Socket ).GetVirtualParent() )
									|| mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() + 1 != mCurrentAudioSourceRight.mNumber-Start;
							}
						}
						else
							DifferentSrc = true;

					}

				}
				else
				{
					// Remote expander channels start at 16 for expander 1 and 48 for expander 2.
					// The text field shows them from 1, so shown 3 on expander 2 matches current
					// number 50.
					int Start = 0;
					if( ( (cExpanderRackSourceSelectSources)ComboSelectSource ).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
						Start = 16;
					}
					else if( ( (cExpanderRackSourceSelectSources)ComboSelectSource ).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
					{
						Start = 48;
					}

					if( mSourceSelectESChannelNumberTextField.GetValue()-1 != mCurrentAudioSourceLeft.mNumber-Start )
						DifferentSrc = true;

				}

			}
			else if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
			{
				if( mFXUnitExpandedIOTextField.GetFXIOIndex() != mCurrentAudioSourceLeft.mNumber )
				{
					DifferentSrc = true;
				}

			}


		}

		// Cancel is enabled whenever the selection differs from the current source. Apply also
		// needs CanUse and a source type that can be applied.
		if( DifferentSrc )
		{
			mSourceSelectCancelButton.setEnabled( true );

			if( !CanUse )
				mSourceSelectApplyButton.setEnabled( false );
			else
			{
				if( ComboSelectSource.mSourceType.IsPhysicalInput() && ( mSourceSelectPortNumberTextField.GetItem() != null ) && mSourceSelectPortNumberTextField.GetItem().IsValid() )
					mSourceSelectApplyButton.setEnabled( true );
				else if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
					mSourceSelectApplyButton.setEnabled( true );
				else if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
					mSourceSelectApplyButton.setEnabled( true );
				else if( ComboSelectSource.mSourceType.IsRemote() )
				{
					// check installed
					if( mLiveManager.GetStageBoxDiscoveryObject().IsRABBoardFittedAndInputConfigurable( ComboSelectSource.mSourceType ) )
						mSourceSelectApplyButton.setEnabled( true );
					else
						mSourceSelectApplyButton.setEnabled( false );
				}
				else if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
				{
					mSourceSelectApplyButton.setEnabled( true );
				}
				else
					mSourceSelectApplyButton.setEnabled( false );
			}
		}
		else
		{
			mSourceSelectApplyButton.setEnabled( false );
			mSourceSelectCancelButton.setEnabled( false );
		}

	}

	private class cInputChannelNameChangeListener
		implements ChangeListener
	{

		public cInputChannelNameChangeListener()
		{
		}

		@Override
		public void stateChanged( ChangeEvent e )
		{
			TestForDirtyStatus();
		}

	}


	// Check XLR used as return function....
	private String CheckXLRUsedInReturn()
	{
		cAudioSource.eSourceType SrcType = ( (cSourceSelectSources)mSourceSelectCombo.getSelectedItem() ).mSourceType;

		if( SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
			return null;

		// Types not handled below keep SourceNum 0.
		int SourceNum = 0;
		if( SrcType.IsPhysicalInput() )
		{
			if( !mSourceSelectSlotCharacterTextField.GetInRange() )
				return null;

			cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
			if( Socket == null )
				return null;

			SourceNum = Socket.GetSocketNumber();

		}
		else if( SrcType.IsRemote() )
		{
			// check to see if an expander and local/remote....
			if( ( (cSourceSelectSources)mSourceSelectCombo.getSelectedItem() ).IsExpander() )
			{
				cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();

				if( ExpanderSource.IsLocalInputs() )
				{
					// local inputs so port
					int Offset = 0;
					if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
						Offset = 0;
					}
					else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
					{
						// Expander 2 local inputs are numbered from 32, which matches the Start
						// values used in TestForDirtyStatus.
						Offset = 32;
					}


					cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
					if( Socket == null )
						return null;

					SourceNum = Socket.GetSocketNumber() + Offset;
				}
				else
				{
					// Converts the 1-based shown channel to a 0-based source number.
					SourceNum = mSourceSelectESChannelNumberTextField.GetValue()-1;
				}

			}
			else
				SourceNum = mSourceSelectESChannelNumberTextField.GetValue()-1;
		}
		else if( SrcType== cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			SourceNum = mFXUnitExpandedIOTextField.GetFXIOIndex();

		cAudioSource XLRSource = new cAudioSource( SrcType, SourceNum );

		// Left
		Vector<cAudioTarget> CurrentUsingLeft = mChannelMapperDiscovery.GetInsertReturnUsages( XLRSource );
		cAudioSourceDescriptionBuilder DescriptionBuilder = new cAudioSourceDescriptionBuilder( mLiveManager );
		if( !CurrentUsingLeft.isEmpty() )
			return (String)DescriptionBuilder.GetAudioDescriptionForAudioTarget( CurrentUsingLeft.get(0), true, false, false );


		// Right
		if( mStereo )
		{
			Vector<cAudioTarget> CurrentUsingRight;

			if( SrcType.IsPhysicalInput() )
			{
				CurrentUsingRight = mChannelMapperDiscovery.GetPairedXLRInsertUsages( XLRSource );
			}
			else if( SrcType.IsRemote() )
			{
				int RemoteSrc = 0;
				// check to see if an expander and local/remote....
				if( ( (cSourceSelectSources)mSourceSelectCombo.getSelectedItem() ).IsExpander() )
				{
					cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();

					if( ExpanderSource.IsLocalInputs() )
					{
						// local inputs so port
						int Offset = 0;
						if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
						{
							Offset = 0;
						}
						else if( ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
						{
							Offset = 32;
						}

						cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
						if( Socket == null )
							return null;

						// The right side is the next socket after the left. The offset is the same
						// as for the left side.
						RemoteSrc = Socket.GetSocketNumber() + Offset +1; // the paired right side
					}
					else
						RemoteSrc = mSourceSelectESChannelNumberTextField.GetValue();
				}
				else
					RemoteSrc = mSourceSelectESChannelNumberTextField.GetValue();

				cAudioSource XLRSourceRight = new cAudioSource( SrcType, RemoteSrc );

				CurrentUsingRight = mChannelMapperDiscovery.GetInsertReturnUsages( XLRSourceRight );

			}
			else
				CurrentUsingRight = new Vector<cAudioTarget>(0);

			if( CurrentUsingRight.size() != 0 )
				return (String)DescriptionBuilder.GetAudioDescriptionForAudioTarget( CurrentUsingRight.get(0), true, false, false );

		}


		// Just the normal paired inserts local to the current card...
		if( SrcType.IsPhysicalInput() )
		{
			Vector<cAudioTarget> InsertUsagesPairedXLR = null;
			cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
			if( VCard != null )
			{
				if( VCard.GetCardIdent() == 3 )
					InsertUsagesPairedXLR = mChannelMapperDiscovery.GetPairedXLRInsertUsages( XLRSource );
			}

			if( (InsertUsagesPairedXLR != null) && ( InsertUsagesPairedXLR.size() != 0 ) )
				return (String)DescriptionBuilder.GetAudioDescriptionForAudioTarget( InsertUsagesPairedXLR.get(0), true, false, false );
		}

		return null;
	}

	private class cMixChannelColourChangeListener
		implements ChangeListener
	{

		public cMixChannelColourChangeListener()
		{
		}

		@Override
		public void stateChanged( ChangeEvent e )
		{
			// The colour update is deferred to the event thread. The window may be destroyed
			// before it runs, so that is checked again inside.
			SwingUtilities.invokeLater( new Runnable()
			{
				@Override
				public void run()
				{
					// do we still exist
					if( HaveWeBeenDestroyedYet() )
						return;

					UpdateChannelSettingsColour();
				}

			} );

		}

	}

	private class cMixChannelNameChangeListener
		implements ChangeListener
	{

		public cMixChannelNameChangeListener()
		{
		}

		@Override
		public void stateChanged( ChangeEvent e )
		{
			// do we still exist
			if( HaveWeBeenDestroyedYet() )
				return;

			mNameKeyboard.SetText( mLiveManager.GetChannelName( mChannelStripType, mChannelStripTypeNumber ) );

			TestForDirtyStatus();
		}

	}

	private class cChannelColourComboBoxListener
		implements ItemListener
	{

		@Override
		public void itemStateChanged( ItemEvent e )
		{
			if( e.getStateChange() == ItemEvent.SELECTED )
			{
				if( e.getItem() instanceof cLCDBacklightColours.eLCDBacklightColours )
				{
					// Only writes the colour when it differs from the stored one, so a combo
					// updated from the stored value does not write it back.
					if( (cLCDBacklightColours.eLCDBacklightColours)e.getItem() != mLiveManager.GetChannelColour( mChannelStripType, mChannelStripTypeNumber ) )
						mLiveManager.SetChannelColour( mChannelStripType, mChannelStripTypeNumber, (cLCDBacklightColours.eLCDBacklightColours)mColourComboBox.getSelectedItem() );
				}
			}
		}

	}

	private class cChannelNameEnterPressedListener
		implements ChangeListener
	{

		@Override
		public void stateChanged( ChangeEvent e )
		{
			if( mNameKeyboard.getText().equals( "" ) ) // blank names are rejected and the old name restored
			{
				DisplayThisMessage( mBlankNameMessage );
				mNameKeyboard.SetText( mLiveManager.GetChannelName( mChannelStripType, mChannelStripTypeNumber ) );
			}
			else
			{
				mLiveManager.SetChannelName( mChannelStripType, mChannelStripTypeNumber, mNameKeyboard.getText() );
			}

		}

	}

	private class cSourceSelectComboItemListener
		implements ItemListener
	{
		/**
		 * removeItem fires another DESELECTED event for the same item. This flag stops that nested
		 * event from removing it again.
		 */
		private boolean mSkipItemEvent;


		@Override
		public void itemStateChanged( ItemEvent e )
		{
			// An invalid placeholder source is dropped from the combo once the user moves off it,
			// so it cannot be picked again.
			if( e.getStateChange() == ItemEvent.DESELECTED )
			{
				// remove invalid sources once they are deselected
				if( cSourceSelectSources.IsSourceInvalid( (cSourceSelectSources)e.getItem() ) )
				{
					if( mSkipItemEvent )
						return;

					mSkipItemEvent = true;
					((JComboBox)e.getSource()).removeItem(e.getItem());
					mSkipItemEvent = false;
				}
				return;
			}

			cSourceSelectSources ComboSelectSource = (cSourceSelectSources)mSourceSelectCombo.getSelectedItem();

			if( !cSourceSelectSources.IsSourceInvalid( ComboSelectSource ) )
			{
				if( ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
				{
					// Switching to rack outputs always resets the FX I/O selection to the first
					// index.
					mFXUnitExpandedIOTextField.SetFXIOIndex( 0 );

				}
				else if( ComboSelectSource.mSourceType != cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK )
				{
					// Ranges are set before the slot and channel numbers are reset, so the reset
					// values fall within the new ranges.
					SetRemoteTextfieldRanges();

					UpdateSlotCharacterRange();

					ResetSourceSelectChannelNumbers();

					cVirtualCard VCard = (cVirtualCard)mSourceSelectSlotCharacterTextField.GetItem();
					if( VCard != null )
					{
						// The port field follows the card selected in the slot field, with socket
						// presentation for mono or stereo.
						mSourceSelectPortNumberTextField.SetModel( VCard.GetSockets(), mAHNet, mTraceManager );
						mSourceSelectPortNumberTextField.SetPresentationObject( cCardManager.GetSocketPresentation( mStereo ) );
					}
				}
			}

			// Runs for every selection, including invalid and talkback sources, so the panel
			// layout and button state always match the combo.
			LayoutSourceSelectInnerPanel();
			TestForDirtyStatus();
		}

	}

	private class cSourceSelectSlotCharacterListener
		implements ChangeListener
	{

		@Override
		public void stateChanged( ChangeEvent e )
		{
			// do we still exist
			if( HaveWeBeenDestroyedYet() )
				return;

			UpdatePortTextfield();
		}

	}

	private class cSourceSelectChannelChangeListener
		implements ChangeListener
	{

		@Override
		public void stateChanged( ChangeEvent e )
		{
			// do we still exist
			if( HaveWeBeenDestroyedYet() )
				return;

			TestForDirtyStatus();
		}

	}

	private class cApplyButtonPressedActionListener
		implements ActionListener
	{

		@Override
		public void actionPerformed( ActionEvent e )
		{
			SourceSelectApplyButtonPressed();
		}

	}
}
