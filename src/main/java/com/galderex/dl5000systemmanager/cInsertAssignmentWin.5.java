package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cInsertNetObject;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iInsertNetObjectParent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Abstract base for an insert-assignment processing window; it draws either a full-screen editor
 * or a small thumbnail, and links a channel's insert parameters on the back end to this window's
 * own controls and insert net object.
 */
public abstract class cInsertAssignmentWin extends  cProcessingWindowBase implements iInsertNetObjectParent
	{
	protected int				mChannelNumber;
	private String				mTypePrefix;
	private JPanel				mRootJPanel;

	private cJPanelImageBorder	mSendLeftInnerPanel;
	private cJPanelImageBorder	mSendRightInnerPanel;
	private cJPanelImageBorder	mReturnLeftInnerPanel;
	private cJLabel				mThumbTitleLabel;
	private cJLEDLatchingSwitch	mInsertInLEDSwitch;
	private cJButton			mUnassignButton;
	private cJLEDLatchingSwitch	mOperatingLevelHighEnableLEDSwitch;
	private cJLEDLatchingSwitch	mOperatingLevelLowEnableLEDSwitch;
	// Send Left Panel
	private cJLabel				mSendLeftTitleLabel;
	private cJLabel				mSendLeftCardNotFittedLabel;
	private JPanel				mSendLeftSlotCharacterPanel;
	private JPanel				mSendLeftPortNumberPanel;
	private JPanel				mSendLeftRemoteChannelNumberPanel;
	private cJLabel				mSendLeftCurrentUseString;
	private cJLabel				mSendLeftSecondCurrentUseString;
	// Send Right Panel
	private cJLabel				mSendRightTitleLabel;
	private cJLabel				mSendRightCardNotFittedLabel;
	private JPanel				mSendRightSlotCharacterPanel;
	private JPanel				mSendRightPortNumberPanel;
	private JPanel				mSendRightRemoteChannelNumberPanel;
	private cJLabel				mSendRightCurrentUseString;
	private JPanel				mSendFXUnitNumberPanel;
	private JPanel				mReturnFXUnitNumberPanel;
	// Return Left Panel
	private cJLabel				mReturnLeftTitleLabel;
	private cJLabel				mReturnLeftCardNotFittedLabel;
	private JPanel				mReturnLeftSlotCharacterPanel;
	private JPanel				mReturnLeftPortNumberPanel;
	private JPanel				mReturnLeftRemoteChannelNumberPanel;
	private cJLabel				mReturnLeftCurrentUseString;
	private cJLabel				mReturnLeftStereoCurrentUseString;
	// Return Right Panel
	private JPanel				mReturnDigitalSourcePanel;
	private JPanel				mReturnDualMicABPanel;
	private JPanel				mReturnAdditionalComponentPanel;

	// Thumbnails
	private cJLabel				mAssignedLabel;
	private cJLabel				mInsertBypassedThumnailLabel;
	private cJLabel				mInsertBypassedThumnailSpacerLabel;

	private cInsertNetObject	mInsertNetObject;
	private boolean 			mAssigned = false;

	// ----------------------------------------------------
	private void LayoutSendInnerPanels()
		{
		mSendLeftInnerPanel.setLayout( null );

		// Title
			{
			JPanel LabelPanelLeft = new JPanel();
			LabelPanelLeft.setSize( 246, 30 );
			LabelPanelLeft.setLayout( new BoxLayout( LabelPanelLeft, BoxLayout.X_AXIS ));
			LabelPanelLeft.setOpaque( false );
				// -----
				mSendLeftTitleLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
				LabelPanelLeft.add( mSendLeftTitleLabel );
				LabelPanelLeft.add( Box.createHorizontalGlue() );
				LabelPanelLeft.add( mSendLeftCardNotFittedLabel );
				// -----
			LabelPanelLeft.setLocation( 5, 5 );
			mSendLeftInnerPanel.add( LabelPanelLeft );
			}

		// The remote channel number panel and the FX unit number panel share position 73,36, so
		// they overlap and are presumably shown one at a time.
		mSendLeftSlotCharacterPanel.setLocation( 13, 36 );
		mSendLeftInnerPanel.add( mSendLeftSlotCharacterPanel );

		mSendLeftPortNumberPanel.setLocation( 133, 36 );
		mSendLeftInnerPanel.add( mSendLeftPortNumberPanel );			

		mSendFXUnitNumberPanel.setLocation( 73, 36 );
		mSendLeftInnerPanel.add( mSendFXUnitNumberPanel );			
	
		mSendLeftRemoteChannelNumberPanel.setLocation( 73, 36 );
		mSendLeftInnerPanel.add( mSendLeftRemoteChannelNumberPanel );			

		// Current Use Messages
			{
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mSendLeftCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			// The two current-use lines sit at y 116 and y 140, and glue on both sides centres
			// each message across the 247-pixel width.
			CurrentUsageInnerPanel.setLocation( 2, 116 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mSendLeftInnerPanel.add( CurrentUsageInnerPanel );
			}

			{
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mSendLeftSecondCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			CurrentUsageInnerPanel.setLocation( 2, 140 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mSendLeftInnerPanel.add( CurrentUsageInnerPanel );
			}


		mSendRightInnerPanel.setLayout( null );

		// Title
			{
			JPanel LabelPanelRight = new JPanel();
			LabelPanelRight.setSize( 246, 30 );
			LabelPanelRight.setLayout( new BoxLayout( LabelPanelRight, BoxLayout.X_AXIS ));
			LabelPanelRight.setOpaque( false );
				// -----
				mSendRightTitleLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
				LabelPanelRight.add( mSendRightTitleLabel );
				LabelPanelRight.add( Box.createHorizontalGlue() );
				LabelPanelRight.add( mSendRightCardNotFittedLabel );
				// -----
			LabelPanelRight.setLocation( 5, 5 );
			mSendRightInnerPanel.add( LabelPanelRight );
			}

		mSendRightSlotCharacterPanel.setLocation( 13, 36 );
		mSendRightInnerPanel.add( mSendRightSlotCharacterPanel );

		mSendRightPortNumberPanel.setLocation( 133, 36 );
		mSendRightInnerPanel.add( mSendRightPortNumberPanel );			

		mSendRightRemoteChannelNumberPanel.setLocation( 73, 36 );
		mSendRightInnerPanel.add( mSendRightRemoteChannelNumberPanel );			

		// Current Use Message
			{
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mSendRightCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			CurrentUsageInnerPanel.setLocation( 2, 116 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mSendRightInnerPanel.add( CurrentUsageInnerPanel );
			}
		}

	// ----------------------------------------------------
	private void LayoutReturnInnerPanels()
		{
		mReturnLeftInnerPanel.setLayout( null );

		// Title
			{
			JPanel LabelPanelLeft = new JPanel();
			LabelPanelLeft.setSize( 246, 30 );
			LabelPanelLeft.setLayout( new BoxLayout( LabelPanelLeft, BoxLayout.X_AXIS ));
			LabelPanelLeft.setOpaque( false );
				// -----
				mReturnLeftTitleLabel.setAlignmentX( Component.LEFT_ALIGNMENT );
				LabelPanelLeft.add( mReturnLeftTitleLabel );
				LabelPanelLeft.add( Box.createHorizontalGlue() );
				LabelPanelLeft.add( mReturnLeftCardNotFittedLabel );
				// -----
			LabelPanelLeft.setLocation( 5, 5 );
			mReturnLeftInnerPanel.add( LabelPanelLeft );
			}

		mReturnLeftSlotCharacterPanel.setLocation( 13, 36 );
		mReturnLeftInnerPanel.add( mReturnLeftSlotCharacterPanel );

		mReturnLeftPortNumberPanel.setLocation( 133, 36 );
		mReturnLeftInnerPanel.add( mReturnLeftPortNumberPanel );			

		mReturnFXUnitNumberPanel.setLocation( 73, 36 );
		mReturnLeftInnerPanel.add( mReturnFXUnitNumberPanel );			
	
		mReturnLeftRemoteChannelNumberPanel.setLocation( 73, 36 );
		mReturnLeftInnerPanel.add( mReturnLeftRemoteChannelNumberPanel );			

		// Current Use Messages
			{
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mReturnLeftCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			CurrentUsageInnerPanel.setLocation( 2, 116 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mReturnLeftInnerPanel.add( CurrentUsageInnerPanel );
			}

			{
			JPanel CurrentUsageInnerPanel = new JPanel();
			CurrentUsageInnerPanel.setLayout( new BoxLayout( CurrentUsageInnerPanel, BoxLayout.LINE_AXIS ));
				// -----
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				CurrentUsageInnerPanel.add( mReturnLeftStereoCurrentUseString );
				CurrentUsageInnerPanel.add( Box.createHorizontalGlue() );
				// -----
			CurrentUsageInnerPanel.setOpaque( false );
			CurrentUsageInnerPanel.setLocation( 2, 140 );
			CurrentUsageInnerPanel.setSize( 247, 30 );
			mReturnLeftInnerPanel.add( CurrentUsageInnerPanel );
			}

		// Additional components of the return mode segment
		mReturnAdditionalComponentPanel.add( mReturnDigitalSourcePanel );
		mReturnAdditionalComponentPanel.add( mReturnDualMicABPanel );
		}

	// ----------------------------------------------------
	private void CreateChannelAssignments( int RemoveLinks)
		{
		String BackEndObjectName;
		
		// This compares references, not contents, so the Mix branch runs only when mTypePrefix
		// holds the same String instance as the literal; an equal string built at runtime takes
		// the input-channel branch.
		if( mTypePrefix == "Mix")
			{
			BackEndObjectName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() +
					String.format( "Insert, Mix Channel %02d - Intermediate", mChannelNumber + 1 );
			}
		else
			{
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );
			// With no stage box serving this input channel there is no back-end object to name, so
			// no links are added or removed at all.
			if( StageBox == null ) return;
			BackEndObjectName = StageBox.GetHostName() +
					String.format( "Insert, Input Channel %02d - Intermediate", (mChannelNumber % 64)  + 1 );
			}

		// A single command object is reused for all four links, so every field each link needs is
		// set again before each AddLinkCommandToList call; leaving out an assignment would carry
		// over the previous link's value.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Link the insert net object to the channel
		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		// Each back-end source parameter is tied to destination parameter 32768 on the local
		// object; the four sources differ only in their parameter number (32768 to 32771).
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mInsertNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

		// Link the Insert LED switch to the channel
		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mInsertInLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

		// Link the Operating Level Low enable to the channel
		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 32771;
		ParameterLinkingCommand.mDestinationPath = mOperatingLevelLowEnableLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

		// Link the Operating Level High enable to the channel
		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mOperatingLevelHighEnableLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
		}

	// ----------------------------------------------------
	private void LayoutPanelFromCurrentSettings()
		{
		// Clear the UI
		removeAll();

		// Full-screen mode shows the detailed root panel; otherwise a compact thumbnail is built
		// from the title, the assigned label and the bypass labels.
		if( GetFullScreen() )
			{
			// Visibility must be set before the root panel is added so that the first layout
			// already reflects the assignment state.
			ShowHideOnAssigned( AreWeAssigned() );

			// Fill the client area
			setLayout( new GridBagLayout() );
			add( mRootJPanel, new GridBagConstraints() );

			setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
			}
		else
			{
			JPanel LabelPanel = new JPanel();
			LabelPanel.setLayout( new BoxLayout( LabelPanel, BoxLayout.Y_AXIS ));
			LabelPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
				// -----
				mAssignedLabel.setHorizontalAlignment( SwingConstants.CENTER );
				mInsertBypassedThumnailLabel.setHorizontalAlignment( SwingConstants.CENTER );
				mInsertBypassedThumnailSpacerLabel.setHorizontalAlignment( SwingConstants.CENTER );

				LabelPanel.add( Box.createVerticalGlue() );
				LabelPanel.add( mAssignedLabel );
				LabelPanel.add( Box.createVerticalGlue() );
				LabelPanel.add( mInsertBypassedThumnailLabel );
				LabelPanel.add( mInsertBypassedThumnailSpacerLabel );
				LabelPanel.add( Box.createVerticalGlue() );
				// ----
		
			JPanel CenterPanel = new JPanel();
			CenterPanel.setLayout( new BoxLayout( CenterPanel, BoxLayout.X_AXIS ));
			CenterPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
				// ----
				CenterPanel.add( Box.createHorizontalGlue() );
				CenterPanel.add( LabelPanel );
				CenterPanel.add( Box.createHorizontalGlue() );
				// ----

			Dimension TitleSize = new Dimension( cIdentity.THUMBNAIL_SMALL_WHITE_TITLE );

			// ----
			JPanel OverlayPanel = new JPanel();
			cUtilityMethods.MakeTransparent( OverlayPanel );
			OverlayPanel.setLayout( new OverlayLayout( OverlayPanel ));
			cUtilityMethods.SetRigidSize( OverlayPanel, TitleSize );
				// ----

			JPanel TitlePanel = new cJPanelImageBorder(	null, 
														mBorderRepository.mWhiteTitleBarBorder, 
														cIdentity.DARK_GREY_PANEL_INNER_COLOR,
														cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
														TitleSize );

			JPanel TitleLabelPanel = new JPanel( new GridBagLayout() );
			cUtilityMethods.MakeTransparent( TitleLabelPanel );
			cUtilityMethods.SetRigidSize( TitleLabelPanel, TitleSize );

			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets( 0,0,0,0 );
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;

			TitleLabelPanel.add( mThumbTitleLabel, GBConst );
			TitleLabelPanel.setAlignmentX( Component.CENTER_ALIGNMENT);
			TitlePanel.setAlignmentX( Component.CENTER_ALIGNMENT );
			OverlayPanel.add( TitleLabelPanel );
			OverlayPanel.add( TitlePanel );

			JPanel TitleContainerPanel = new JPanel();
			cUtilityMethods.MakeTransparent( TitleContainerPanel );
			TitleContainerPanel.setLayout( new BoxLayout( TitleContainerPanel, BoxLayout.X_AXIS ));
				// ----
				TitleContainerPanel.add( Box.createRigidArea( new Dimension( 5,5 )));
				TitleContainerPanel.add( OverlayPanel );
				TitleContainerPanel.add( Box.createRigidArea( new Dimension( 5,5 )));
				// ----

			JPanel LeftPanel = new JPanel();
			JPanel RightPanel = new JPanel();
	
			LeftPanel.setLayout( new BoxLayout( LeftPanel, BoxLayout.Y_AXIS ));
			LeftPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
			RightPanel.setLayout( new BoxLayout( RightPanel, BoxLayout.Y_AXIS ));
			RightPanel.setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
	
			setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ));
				// ----
				add( Box.createRigidArea( cIdentity.DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT ));
				add( TitleContainerPanel );
				add( Box.createVerticalGlue() );
				add( CenterPanel );
				add( Box.createVerticalGlue() );
			setBackground( cIdentity.DEFAULT_THUMBNAIL_BACKGROUND_COLOR );
			}

		// Needed after removeAll and re-adding children, otherwise Swing keeps the stale layout on
		// screen.
		revalidate();
		repaint();
		}

	// ----------------------------------------------------
	/**
	 * Updates the assigned label and the UI for the channel's assignment state.
	 */
	public void ChannelAssigned( boolean Assigned )
		{
		// Stored so the deferred task below reads the latest state even if this method is called
		// again before that task runs.
		mAssigned = Assigned;

		if( Assigned )
			{
			mAssignedLabel.SetText( "Assigned" );
			}
		else
			{
			mAssignedLabel.SetText( "Unassigned" );
			}

		// The button and visibility changes are queued onto the Swing event thread, so the label
		// text updates now and the panel layout follows later.
		SwingUtilities.invokeLater( new Runnable()
			{
			public void run()
				{
				// The unassign button's enabled state is changed only for users with FX patchbay
				// permission; for other users it is left as it was.
				if( GetUserPermission( cUserProfile.eUserPermission.FX_PATCHBAY ))
					{
					mUnassignButton.setEnabled( mAssigned );
					}
				
				ShowHideOnAssigned( mAssigned );
				
				revalidate();
				repaint();
				}
			} );
		}

	} // End Class
