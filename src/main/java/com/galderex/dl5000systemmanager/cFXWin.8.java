package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.border.Border;

public class cFXWin extends cDL5000WindowBase
		implements iFXWin, iFXNetObjectParent, iChannelMixListener, cJavaHelpPopup.iContextualHelp {

	protected enum eReturnPopupState { HIDDEN, HIDDEN_AND_SHOULD_REDISPLAY, DISPLAYING };

	private static final Dimension SIZE_OF_DESCRIPTION_LABEL = new Dimension( 86, 17 );
	private static final Dimension SIZE_OF_NAME_LABEL = new Dimension( 86, 19 );
	private static final Color NAME_DESCRIPTION_COLOR = new Color( 90, 90, 90 );
	private static final Border NAME_DESCRIPTION_BORDER = BorderFactory.createLineBorder( Color.BLACK );
	/**
	 * The combined height is the name label plus the description label plus 6, for the two 3-pixel
	 * rigid areas: 17 + 19 + 6 = 42.
	 */
	private static final Dimension NAME_DESCRIPTION_SIZE =
			new Dimension( SIZE_OF_DESCRIPTION_LABEL.width, SIZE_OF_DESCRIPTION_LABEL.height + SIZE_OF_NAME_LABEL.height + 6 );

	
	
	private cFXDriver mFXDriver; 
	private cMixConfigurationSettings mMixConfigurationSettings;
	
	private cJPanelImageBorder mTitleBarPanel;
	private JPanel mFXUnitButtonPanel;
	private cJLabel mTitleLabel;
	private cJButton mFrontPanelButton;
	private cJButton mBackPanelButton;

	private JPanel[] mFXUnitOffLabelPanels;
	private JPanel[] mFXUnitOnLabelPanels;
	private cJTickedThreeColourBarMeter[] mFXMiniLeftPreFadePreEQMeters;
	private cJTickedThreeColourBarMeter[] mFXMiniRightPreFadePreEQMeters;
	private cJColouredPanel[] mFXMiniLeftPreFadePreEQBorderPanels;
	private cJColouredPanel[] mFXMiniRightPreFadePreEQBorderPanels;
	private cJLabel[] mFXEngineLabels;
	private cJLabel[] mFXProgramLabels;

	private JPanel[] mFXSendComponentPanels;
	private cJLabel[] mFXSendLabels;
	private cJTickedBarMeter[] mFXSendMonoChannelMeters;
	private cJTickedBarMeter[] mFXSendStereoLeftChannelMeters;
	private cJTickedBarMeter[] mFXSendStereoRightChannelMeters;
	
	private JPanel[] mFXReturnComponentPanels;
	private cJLabel[] mFXReturnLabels;
	private cJLabel[] mFXReturnMultipleChannelLabels;
	private cJTickedBarMeter[] mFXInputMonoChannelMeters;
	private cJTickedBarMeter[] mFXInputStereoLeftChannelMeters;
	private cJTickedBarMeter[] mFXInputStereoRightChannelMeters;

	private JPanel[] mCurrentMixSendComponentPanels;
	private JPanel[] mFXInsertInComponentPanels;
	private cJLabel[] mFXInsertChannelNameLabels;
	private cJLabel[] mFXInsertSecondChannelNameLabels;
	private cOnOffSwitch[] mFXInsertSecondInSwitchs;
	private cJLabel[] mFXInsertBypassedLabels;
	
	private JPanel[] mFXInsertWetDryComponentPanels;

	private JPanel[] mFXInsertSendComponentPanels;
	private cJTickedBarMeter[] mFXInsertSendMonoChannelMeters;
	private cJTickedBarMeter[] mFXInsertSendSecondMonoChannelMeters;
	private cJTickedBarMeter[] mFXInsertSendStereoLeftChannelMeters;
	private cJTickedBarMeter[] mFXInsertSendStereoRightChannelMeters;
	private JPanel[] mFXInsertSendSecondMonoChannelMeterPadLeft;
	private JPanel[] mFXInsertSendSecondMonoChannelMeterPadMiddle;

	private JPanel[] mFXInsertReturnComponentPanels;
	private cJTickedBarMeter[] mFXInsertReturnMonoChannelMeters;
	private cJTickedBarMeter[] mFXInsertReturnStereoLeftChannelMeters;
	private cJTickedBarMeter[] mFXInsertReturnStereoRightChannelMeters;

	/**
	 * This stacks the description above the name on a grey bordered panel. Both labels are forced
	 * to rigid sizes so every unit's block lines up.
	 */
	private JPanel AssembleNameDescriptionPanel( cJLabel Name, cJLabel Description )
	{
		Name.SetRigidSize( SIZE_OF_NAME_LABEL );
		Description.SetRigidSize( SIZE_OF_DESCRIPTION_LABEL );
		
		JPanel LabelBackgroundPanel = new JPanel();
		LabelBackgroundPanel.setLayout( new BoxLayout( LabelBackgroundPanel, BoxLayout.Y_AXIS ) );
		LabelBackgroundPanel.setBackground( NAME_DESCRIPTION_COLOR );
		LabelBackgroundPanel.setBorder( NAME_DESCRIPTION_BORDER );
		LabelBackgroundPanel.add( Box.createRigidArea( new Dimension( 0, 3 ) ) );
		LabelBackgroundPanel.add( Description );
		LabelBackgroundPanel.add( Name );
		LabelBackgroundPanel.add( Box.createRigidArea( new Dimension( 0, 3 ) ) );
		cUtilityMethods.SetRigidSize( LabelBackgroundPanel, NAME_DESCRIPTION_SIZE );
		
		return LabelBackgroundPanel;
	}

	/**
	 * This maps the current FX unit type to a help topic name. Types not listed fall back to the
	 * general FX topic.
	 */
	public String GetHelpLocation()
	{
		String Result = "Work with the FX";

		switch ( mFXDriver.GetCurrentFXUnitType() )
		{
			case SMR1:
				Result = "SMR Reverb";
				break;

			case DIGITAL_DELAY_SUBTS:
				Result = "2Tap Delay";
				break;

			case MOD_FLANGER:
				Result = "Flange";
				break;

			case MOD_CHORUS:
				Result = "Chorus";
				break;

			case MOD_DOUBLER:
				Result = "ADT Doubler";
				break;

			case MOD_SYMPH:
				Result = "Symphonic Chorus";
				break;

			case GATED_VERB:
				Result = "Gated Verb";
				break;

			case SUB_HAROMIC_SYNTH:
				Result = "Hypabass";
				break;

			case MOD_PHASER:
				Result = "n-00 12 Stage Phaser";
				break;

			case SPEAKER_MATRIX:
				Result = "Speaker Matrix Processor";
				break;

			case DYNAMIC_EQ4:
				Result = "Dynamic EQ";
				break;

 			// Both multiband compressor variants share one help topic.
 			case MULTI_B_COMP_FOUR:
 			case MULTI_B_COMP_THREE:
				Result = "Multiband Compressor";
				break;

			default:
				Result = "Work with the FX";
				break;
		}

		return Result;
	}

	private void LayoutTitlePanelComponents( cDL5000SystemManager DL5000SystemManager )
	{
		mTitleBarPanel.setLayout( new BoxLayout( mTitleBarPanel, BoxLayout.X_AXIS ) );
		mTitleBarPanel.add( mTitleLabel );
		mTitleBarPanel.add( Box.createHorizontalGlue() );
		mTitleBarPanel.add( cJavaHelpPopup.GetJavaHelpButton( this, DL5000SystemManager ) );
		mTitleBarPanel.add( Box.createHorizontalStrut( 20 ) );
		mTitleBarPanel.add( mFrontPanelButton );
		mTitleBarPanel.add( Box.createHorizontalStrut( 20 ) );
		mTitleBarPanel.add( mBackPanelButton );
		
	}

	private void LayoutFXUnitButtonPanelComponents()
	{
		// The panel is cleared first so that rebuilding the layout never adds a second set of the
		// eight unit overlays.
		mFXUnitButtonPanel.removeAll();
		Dimension MeterSize = new Dimension( 4, 45 );
		
		mFXUnitButtonPanel.add( Box.createHorizontalStrut( 8 ) );
		
		// This assumes exactly eight FX units. Every per-unit array indexed here must hold at
		// least eight entries.
		for ( int i = 0; i < 8; i ++ )
		{
			JPanel TempImageMeterInnerPanel = new JPanel();
			TempImageMeterInnerPanel.setLayout( new BoxLayout( TempImageMeterInnerPanel, BoxLayout.LINE_AXIS ) );
			TempImageMeterInnerPanel.setBackground( null );
			TempImageMeterInnerPanel.setOpaque( false );

			JPanel TempImageMeterPanel = new JPanel();
			TempImageMeterPanel.setLayout( new BoxLayout( TempImageMeterPanel, BoxLayout.PAGE_AXIS ) );
			TempImageMeterPanel.setBackground( null );
			TempImageMeterPanel.setOpaque( false );

			JPanel LabelPanel = new JPanel();
			LabelPanel.setLayout( new BoxLayout( LabelPanel, BoxLayout.PAGE_AXIS ) );
			LabelPanel.setOpaque( false );
			LabelPanel.setBackground( null );

			mFXEngineLabels[i].setAlignmentX( Component.CENTER_ALIGNMENT );
			mFXEngineLabels[i].setAlignmentY( Component.BOTTOM_ALIGNMENT );
			mFXProgramLabels[i].setAlignmentX( Component.CENTER_ALIGNMENT );
			mFXProgramLabels[i].setAlignmentY( Component.BOTTOM_ALIGNMENT );
			
			LabelPanel.add( Box.createVerticalGlue() );	
			LabelPanel.add( mFXEngineLabels[i] );
			LabelPanel.add( mFXProgramLabels[i] );
			LabelPanel.add( Box.createRigidArea( new Dimension( 0, 2 ) ) );	

			// The off and on label panels are optional per unit. Missing ones are simply skipped,
			// and no spacer replaces them.
			if ( mFXUnitOffLabelPanels[i] != null )
			{
				TempImageMeterInnerPanel.add( mFXUnitOffLabelPanels[i] );
			}
			
			if ( mFXUnitOnLabelPanels[i] != null )
			{
				TempImageMeterInnerPanel.add( mFXUnitOnLabelPanels[i] );
			}
			
			// A slot with no mini meter still gets a rigid 4x45 grey spacer. This keeps all eight
			// unit buttons the same width.
			if ( mFXMiniLeftPreFadePreEQMeters[i] != null )
			{
				// The meter is placed at y = 1 inside its border panel, which leaves a one-pixel
				// black edge above it.
				mFXMiniLeftPreFadePreEQMeters[i].setLocation( 0, 1 );
				mFXMiniLeftPreFadePreEQBorderPanels[i].add( mFXMiniLeftPreFadePreEQMeters[i] );
				TempImageMeterInnerPanel.add( mFXMiniLeftPreFadePreEQBorderPanels[i] );
			}
			else
			{
				JPanel MeterSpacerPanel = new JPanel();
				MeterSpacerPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
				cUtilityMethods.SetRigidSize( MeterSpacerPanel, MeterSize );
				TempImageMeterInnerPanel.add( MeterSpacerPanel );
			}
			if ( mFXMiniRightPreFadePreEQMeters[i] != null )
			{
				mFXMiniRightPreFadePreEQMeters[i].setLocation( 0, 1 );
				mFXMiniRightPreFadePreEQBorderPanels[i].add( mFXMiniRightPreFadePreEQMeters[i] );
				TempImageMeterInnerPanel.add( mFXMiniRightPreFadePreEQBorderPanels[i] );
			}
			else
			{
				JPanel MeterSpacerPanel = new JPanel();
				MeterSpacerPanel.setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
				cUtilityMethods.SetRigidSize( MeterSpacerPanel, MeterSize );
				TempImageMeterInnerPanel.add( MeterSpacerPanel );
			}
			
			TempImageMeterPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );	
			TempImageMeterPanel.add( TempImageMeterInnerPanel );
			TempImageMeterPanel.add( Box.createVerticalGlue() );	

			JPanel OverlayPanel = new JPanel();
			OverlayPanel.setLayout( new OverlayLayout( OverlayPanel ) );
			OverlayPanel.setBackground( null );
			OverlayPanel.setOpaque( false );
			
			// The overlay width is fixed at 89. Its height follows the button panel's preferred
			// height, which depends on what is already in the panel at this point in the loop.
			Dimension ImageSize = new Dimension( 89, mFXUnitButtonPanel.getPreferredSize().height );
			cUtilityMethods.SetRigidSize( OverlayPanel, ImageSize );
			
			// Under OverlayLayout the label panel is added first, so it sits above the meter panel
			// drawn behind it.
			OverlayPanel.add( LabelPanel );
			OverlayPanel.add( TempImageMeterPanel );
			
			mFXUnitButtonPanel.add( OverlayPanel );
			
			mFXUnitButtonPanel.add( Box.createHorizontalStrut( 8 ) );
		}

		mFXUnitButtonPanel.add( Box.createHorizontalGlue() );
		
	}

	/**
	 * This refreshes the mono and stereo meter visibility for all eight units.
	 */
	private void SetMonoStereoFXComponentsVisible()
	{
		for ( int i = 0; i < 8; i ++ )
		{
			SetMonoStereoFXComponentsVisible( i );
		}
	}

	/**
	 * This shows either the mono or the stereo set of meters for one unit, based on the driver's
	 * send and return stereo flags. Each set is hidden before the other is shown.
	 */
	private void SetMonoStereoFXComponentsVisible( int FXUnit )
	{
	// Send meters mono/stereo
		if ( mFXDriver.GetFXSendChannelStereos( FXUnit ) )
		{
			mFXSendMonoChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendMonoChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendSecondMonoChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendSecondMonoChannelMeterPadLeft[FXUnit].setVisible( false );
			mFXInsertSendSecondMonoChannelMeterPadMiddle[FXUnit].setVisible( false );
			mFXSendStereoLeftChannelMeters[FXUnit].setVisible( true );
			mFXSendStereoRightChannelMeters[FXUnit].setVisible( true );
			mFXInsertSendStereoLeftChannelMeters[FXUnit].setVisible( true );
			mFXInsertSendStereoRightChannelMeters[FXUnit].setVisible( true );
		}
		else
		{
			mFXSendStereoLeftChannelMeters[FXUnit].setVisible( false );
			mFXSendStereoRightChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendStereoLeftChannelMeters[FXUnit].setVisible( false );
			mFXInsertSendStereoRightChannelMeters[FXUnit].setVisible( false );
			mFXSendMonoChannelMeters[FXUnit].setVisible( true );
			mFXInsertSendMonoChannelMeters[FXUnit].setVisible( true );
			// The second mono send meter and its two padding panels are only shown for a dual mono
			// insert. They must stay in step so the insert send column keeps the same width.
			boolean IsDualMonoInsert = mFXDriver.IsFXDualMonoInsert( FXUnit );
			mFXInsertSendSecondMonoChannelMeters[FXUnit].setVisible( IsDualMonoInsert );
			mFXInsertSendSecondMonoChannelMeterPadLeft[FXUnit].setVisible( IsDualMonoInsert );
			mFXInsertSendSecondMonoChannelMeterPadMiddle[FXUnit].setVisible( IsDualMonoInsert );
		}
		
	// Return Input meter mono/stereo
		if ( mFXDriver.GetFXReturnAudioTargetLeft( FXUnit ).mType != cAudioTarget.eTargetType.FX_SHORT_RETURN )
		{
			if ( mFXDriver.GetFXReturnChannelStereos( FXUnit ) )
			{
				mFXInputMonoChannelMeters[FXUnit].setVisible( false );
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible( true );
				mFXInputStereoRightChannelMeters[FXUnit].setVisible( true );
			}
			else
			{
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible( false );
				mFXInputStereoRightChannelMeters[FXUnit].setVisible( false );
				mFXInputMonoChannelMeters[FXUnit].setVisible( true );
			}
		}
		
	// Mini meters and insert return meters
		cAudioSource Source = mFXDriver.GetFXSendAudioSourceLeft( FXUnit );
		boolean SystemFXWithoutMeters = false;
		
		// SystemFXWithoutMeters only becomes true for system FX sends. A send from any other
		// source always falls through to the stereo or mono branches below.
		if ( Source.mType.IsSystemFXSend() )
		{
			switch ( mFXDriver.GetFXReturnAudioTargetLeft( FXUnit ).mType )
			{
				case FX_SHORT_RETURN:
				case INPUT_CHANNEL_TARGET:
				case MONO_GROUP_EXTERNAL_INPUTS:
				case MONO_AUX_EXTERNAL_INPUTS:
				case MAIN_EXTERNAL_INPUTS:
				case MONO_MATRIX_EXTERNAL_INPUTS:
				case STEREO_GROUP_EXTERNAL_INPUTS:
				case STEREO_AUX_EXTERNAL_INPUTS:
				case STEREO_MATRIX_EXTERNAL_INPUTS:
					SystemFXWithoutMeters = false;
					break;
					
				default:
					SystemFXWithoutMeters = true;
					break;
			}
		}
		
		// Meters are hidden here when the unit's IO mode is expanded, or when a system FX send
		// returns to anything outside the listed input and external-input targets. In that case
		// both mini meter backgrounds go to the inner panel grey, so the empty slot still reads as
		// a spacer.
		if ( SystemFXWithoutMeters || mFXDriver.GetFXUnitType( FXUnit ).mFXIOMode.mExpandedIOType )
		{
			mFXMiniLeftPreFadePreEQBorderPanels[FXUnit].setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
			mFXMiniLeftPreFadePreEQMeters[FXUnit].setVisible( false );

			mFXMiniRightPreFadePreEQBorderPanels[FXUnit].setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
			mFXMiniRightPreFadePreEQMeters[FXUnit].setVisible( false );

			mFXInsertReturnStereoLeftChannelMeters[FXUnit].setVisible( false );
			mFXInsertReturnStereoRightChannelMeters[FXUnit].setVisible( false );
			mFXInsertReturnMonoChannelMeters[FXUnit].setVisible( false );
		}
		else if ( mFXDriver.GetFXReturnChannelStereos( FXUnit ) || ( mFXDriver.IsFXDualMonoInsert( FXUnit ) ) )
		{
			mFXInsertReturnMonoChannelMeters[FXUnit].setVisible( false );

			mFXMiniLeftPreFadePreEQBorderPanels[FXUnit].setBackground( Color.BLACK );
			mFXMiniLeftPreFadePreEQMeters[FXUnit].setVisible( true );

			mFXMiniRightPreFadePreEQBorderPanels[FXUnit].setBackground( Color.BLACK );
			mFXMiniRightPreFadePreEQMeters[FXUnit].setVisible( true );

			mFXInsertReturnStereoLeftChannelMeters[FXUnit].setVisible( true );
			mFXInsertReturnStereoRightChannelMeters[FXUnit].setVisible( true );
		}
		else
		{
			mFXMiniLeftPreFadePreEQBorderPanels[FXUnit].setBackground( Color.BLACK );
			mFXMiniLeftPreFadePreEQMeters[FXUnit].setVisible( true );

			mFXMiniRightPreFadePreEQBorderPanels[FXUnit].setBackground( cIdentity.DARK_GREY_PANEL_INNER_COLOR );
			mFXMiniRightPreFadePreEQMeters[FXUnit].setVisible( false );

			mFXInsertReturnStereoLeftChannelMeters[FXUnit].setVisible( false );
			mFXInsertReturnStereoRightChannelMeters[FXUnit].setVisible( false );
			mFXInsertReturnMonoChannelMeters[FXUnit].setVisible( true );
		}
	}

	public void FXScreenSelected()
	{
	}

	public void ChannelNumberChanged( cMixConfigurationSettings.eiDRLiveChannelType ChannelType, int ChannelNumber, boolean Stereo )
	{
		// Stereo FX channels are numbered after the mono FX mixes. For example, with 4 mono mixes,
		// stereo channel 1 maps to FX unit 5.
		int FXUnit = ChannelNumber;
		
		if ( ChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL )
		{
			FXUnit += mMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes;
		}
		
		mFXDriver.SelectedFXUnitChanged( FXUnit );	
	}

	/**
	 * This only hides the panels of the unit being left and closes both return popups. Showing the
	 * panels of the newly selected unit is left to the caller.
	 */
	public void SelectedFXUnitChanged( int OldUnit )
	{
		mFXSendComponentPanels[OldUnit].setVisible( false );
		mFXReturnComponentPanels[OldUnit].setVisible( false );
		mCurrentMixSendComponentPanels[OldUnit].setVisible( false );
		mFXInsertInComponentPanels[OldUnit].setVisible( false );
		mFXInsertWetDryComponentPanels[OldUnit].setVisible( false );
		mFXInsertSendComponentPanels[OldUnit].setVisible( false );
		mFXInsertReturnComponentPanels[OldUnit].setVisible( false );
		
		SetReturnPEQState( eReturnPopupState.HIDDEN );
		SetDynamicFXState( eReturnPopupState.HIDDEN );

	}

	/**
	 * For a dual mono insert, the second channel name and switch take the place of the bypassed
	 * label.
	 */
	private void SetInsertControls()
	{
		for ( int i = 0; i < 8; i ++ )
		{
			if ( mFXDriver.IsFXDualMonoInsert( i ) )
			{
				mFXInsertBypassedLabels[i].setVisible( false );
				mFXInsertSecondChannelNameLabels[i].setVisible( true );
				mFXInsertSecondInSwitchs[i].setVisible( true );
			}
			else
			{
				mFXInsertSecondChannelNameLabels[i].setVisible( false );
				mFXInsertSecondInSwitchs[i].setVisible( false );
				mFXInsertBypassedLabels[i].setVisible( true );
			}
		}
	}

	/**
	 * Each label array and entry is null-checked, so this can run before all labels have been
	 * built.
	 */
	private void SetFXChannelNames()
	{
		for ( int i = 0; i < 8; i ++ )
		{
			String ChannelNameString = mFXDriver.GetFXSendLeftChannelName( i );
			
			if ( ( mFXSendLabels != null ) && ( mFXSendLabels[i] != null ) )
			{
				mFXSendLabels[i].SetText( ChannelNameString );
			}
			
			if ( ( mFXInsertChannelNameLabels != null ) && ( mFXInsertChannelNameLabels[i] != null ) )
			{
				mFXInsertChannelNameLabels[i].SetText( ChannelNameString );
			}

			if ( ( mFXInsertSecondChannelNameLabels != null ) && ( mFXInsertSecondChannelNameLabels[i] != null ) )
			{
				if ( mFXDriver.IsFXDualMonoInsert( i ) )
				{
					mFXInsertSecondChannelNameLabels[i].SetText( mFXDriver.GetFXSendRightChannelName( i ) );
				}
				else
				{
					// A single space rather than an empty string is used here, so the label keeps
					// its text height.
					mFXInsertSecondChannelNameLabels[i].SetText( " " );
				}
			}
		}
	}

	private void SetFXReturnChannelNames()
	{
		String ChannelName = " ";

		for ( int i = 0; i < 8; i ++ )
		{
			ChannelName =  mFXDriver.GetFXReturnChannelName( i );

			if ( ( mFXReturnLabels != null ) && ( mFXReturnLabels[i] != null ) )
			{
				mFXReturnLabels[i].SetText( ChannelName );
			}
			
			if ( ( mFXReturnMultipleChannelLabels != null ) && ( mFXReturnMultipleChannelLabels[i] != null ) )
			{
				if ( mFXDriver.HasFXReturnMultipleAudioTargets( i ) )
				{
					// A return routed to more than one target is flagged next to the first
					// target's name.
					mFXReturnMultipleChannelLabels[i].SetText( "  (Multiple)" );
				}
				else
				{
					mFXReturnMultipleChannelLabels[i].SetText( "" );
				}
			}
		}
	}

	public void ResetComponents() {
	}

}
