/*
 * Builds the window shown when communication with the connected units is lost. It has a
 * "CONNECTION LOST" title bar above a bordered panel holding an icon, a message for each unit
 * whose link is found lost, and Restart and Shutdown buttons. The constructor chooses which
 * messages to create from the live manager's discovery objects and the object that reported the
 * loss, then lays them out. Restart stops lost-comms handling, resets the surface unit, waits five
 * seconds and asks the system manager to restart with the session flag taken at construction.
 * Shutdown calls PoliteShutdownSBCAndSurface on the system manager.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class cConnectionLostWin extends cDL5000WindowBase
{
	private cDL5000SystemManager		mDL5000SystemManager;
	
	private cJPanelImageBorder			mTitleBarPanel;
	private cJPanelImageBorder			mMainPanel;
	
	private cDL5000ButtonImages			mSMButtonImages;

	private cJLabel						mTitleLabel;
	private cJLabel						mStageBoxErrorMessageLabel;				// optional error messages
	private cJLabel						mDL5000ErrorMessageLabel;
	private cJButton					mRestartButton;
	private cJButton					mShutdownButton;
	private JLabel						mLostCommsImageLabel;
	
	/**
	 * This is read once from the system manager when the window is built and passed unchanged to
	 * Restart, so a restart uses the session value that was current at that moment.
	 */
	private final int					mSessionFlag;

	//************************************************************************************************

	public cConnectionLostWin( cDL5000SystemManager DL5000SystemManager, cDiscoveryObjectBase LostCommsDiscoveryObject )
	{
		super( new GridBagLayout(), DL5000SystemManager );			
		setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
		
		//---------------
		mDL5000SystemManager = DL5000SystemManager;
		
		//---------------
		mSMButtonImages = mImageManager.mDL5000ButtonImages;

		// mImageManager, mTraceManager, mBorderRepository, mLiveManager and mAHNet are not
		// declared here; they come from the base class and are usable right after the super call.
		mLostCommsImageLabel = new JLabel( cMessageIcons.GetLostConnectionMsg( mTraceManager ) );
		
		//---------------
		CreateBackgroundImagePanelLayer();
		CreateTitlePanelComponents();
		// The reporting object is only needed to choose the messages, so it is passed here rather
		// than stored.
		CreateMainPanelComponents( LostCommsDiscoveryObject );
		LayoutPanelFromCurrentSettings();
		
		//---------------
		mSessionFlag = mDL5000SystemManager.GetSessionFlag();
	}

	//************************************************************************************************

	private void CreateBackgroundImagePanelLayer()
	{
		mTitleBarPanel = new cJPanelImageBorder( null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE );
		mMainPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_SIZE );
		
		mTitleBarPanel.setLayout( new BoxLayout( mTitleBarPanel, BoxLayout.X_AXIS ) );

		// Get a free constraints object
		GridBagConstraints	GBConst = new GridBagConstraints();

		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.anchor		= GridBagConstraints.CENTER;
		GBConst.insets.set( 4, 0, 5, 0 );
		GBConst.weightx		= 0.0;
		GBConst.weighty		= 0.0;
		add( mTitleBarPanel, GBConst );
			
		GBConst.gridx		= 0;
		GBConst.gridy		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.anchor		= GridBagConstraints.CENTER;
		GBConst.insets.set( 0, 0, 0, 0 );
		GBConst.weightx		= 0.0;
		GBConst.weighty		= 0.0;
		add( mMainPanel, GBConst );
	}
	
	//************************************************************************************************

	private void CreateTitlePanelComponents()
	{
		mTitleLabel = new cJLabel( "CONNECTION LOST", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager() );
		mTitleLabel.setOpaque( false );		
	}

	//************************************************************************************************

	private void CreateMainPanelComponents( cDiscoveryObjectBase LostCommsDiscoveryObject )
	{
		cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
		
		boolean MixRackConectionLost = false;
		
		// When the live manager has a stage box object, that object alone decides the mix rack
		// message, even if a different object reported the loss.
		if( Master != null )
		{
			MixRackConectionLost = Master.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.LOST_COMMS;
		}
		else
		{
			// no stage box object - fall back to the object that reported the lost comms
			MixRackConectionLost = ( LostCommsDiscoveryObject instanceof cStageBoxDiscoveryObject ) && ( LostCommsDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.LOST_COMMS );
		}
			
		//---------------
		if( MixRackConectionLost )
		{
			// For example, with no stage box object and a surface object as the reporter, the
			// instanceof test fails, MixRackConectionLost stays false and this label is never
			// created.
			mStageBoxErrorMessageLabel = new cJLabel( "Connection to Mix Rack lost", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mLiveManager.GetFontManager() );
		}

		//---------------
		cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
		
		if( Surface != null )
		{
			// The surface message needs both a surface object and a LOST_COMMS code on it; if
			// either is missing the label stays null, and when both labels are null the message
			// area is empty.
			if( Surface.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.LOST_COMMS )
			{
				mDL5000ErrorMessageLabel = new cJLabel( "Connection to Surface lost", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mLiveManager.GetFontManager() );
			}
		}

		//---------------
		mRestartButton = new cJButton( "Restart", mSMButtonImages.mLarge, mLiveManager.GetFontManager() );
		mShutdownButton = new cJButton( "Shutdown", mSMButtonImages.mLarge, mLiveManager.GetFontManager() );
		
		//---------------
		mRestartButton.addMouseListener( new cRestartMouseAdapter() );
		mShutdownButton.addMouseListener( new cShutdownMouseAdapter() );
	}
	
	//************************************************************************************************
	
	private boolean ConnectionLost( cDiscoveryObjectBase DiscoveryObject )
	{
		return( ( DiscoveryObject == null ) || ( DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.LOST_COMMS ) );
	}
	
	//************************************************************************************************

	private void LayoutPanelFromCurrentSettings()
	{
		mTitleBarPanel.add( mTitleLabel );
		mTitleBarPanel.add( Box.createHorizontalGlue() );
		
		// Get a free constraints object
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();
				    
		JPanel MainPanel = new JPanel( new GridBagLayout() );
		MainPanel.setOpaque( false );

		// GBag layout will center the contents
		MainPanelGBConst.gridx		= 0;
		MainPanelGBConst.gridy		= 0;
		MainPanelGBConst.gridwidth	= 1;
		MainPanelGBConst.gridheight	= 1;
		MainPanelGBConst.fill		= GridBagConstraints.NONE;
		MainPanelGBConst.anchor		= GridBagConstraints.CENTER;
		MainPanelGBConst.insets.set( 0, 0, 0, 0 );
		MainPanelGBConst.weightx	= 0.0;	// what to do with horizontal size
		MainPanelGBConst.weighty	= 0.0;	// what to do with vertical size
		// Row 0 of the bordered panel holds the lost-connection icon, centred with no margin.
		mMainPanel.add( mLostCommsImageLabel, MainPanelGBConst );
		
		JPanel InnerPanel = new JPanel();
		InnerPanel.setLayout( new BoxLayout( InnerPanel, BoxLayout.PAGE_AXIS ) );
		InnerPanel.setOpaque( false );
		
		// add the error message JLabels
		if( mDL5000ErrorMessageLabel != null )
		{
			// The surface message goes first, with a 10 px strut below it only when it is present,
			// so a lone mix rack message has no extra gap above it.
			mDL5000ErrorMessageLabel.setAlignmentX( 0.5f );
			InnerPanel.add( mDL5000ErrorMessageLabel, MainPanelGBConst );
			InnerPanel.add( Box.createVerticalStrut( 10 ) );
		}
		
		if( mStageBoxErrorMessageLabel != null )
		{
			mStageBoxErrorMessageLabel.setAlignmentX( 0.5f );
			InnerPanel.add( mStageBoxErrorMessageLabel, MainPanelGBConst );
		}

		//-----
		MainPanelGBConst.gridx		= 0;
		MainPanelGBConst.gridy		= 1;
		MainPanelGBConst.gridwidth	= 1;
		MainPanelGBConst.gridheight	= 1;
		MainPanelGBConst.fill		= GridBagConstraints.NONE;
		MainPanelGBConst.anchor		= GridBagConstraints.CENTER;
		// Row 1 holds the message stack, placed 15 px below the icon.
		MainPanelGBConst.insets.set( 15, 0, 0, 0 );
		MainPanelGBConst.weightx	= 0.0;
		MainPanelGBConst.weighty	= 0.0;
		mMainPanel.add( InnerPanel, MainPanelGBConst );

		//-----
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout( new BoxLayout( ButtonPanel, BoxLayout.LINE_AXIS ) );
		ButtonPanel.setOpaque( false );

		ButtonPanel.add( mRestartButton );
		// A fixed 80 px gap keeps Restart and Shutdown apart in the horizontal row.
		ButtonPanel.add( Box.createHorizontalStrut( 80 ) );
		ButtonPanel.add( mShutdownButton );

		//-----
		MainPanelGBConst.gridx		= 0;
		MainPanelGBConst.gridy		= 2;
		MainPanelGBConst.gridwidth	= 1;
		MainPanelGBConst.gridheight	= 1;
		MainPanelGBConst.fill		= GridBagConstraints.NONE;
		MainPanelGBConst.anchor		= GridBagConstraints.CENTER;
		// Row 2 holds the button row, placed 30 px below the messages.
		MainPanelGBConst.insets.set( 30, 0, 0, 0 );
		MainPanelGBConst.weightx	= 0.0;
		MainPanelGBConst.weighty	= 0.0;
		mMainPanel.add( ButtonPanel, MainPanelGBConst );
	}
	
	//************************************************************************************************
	
	private class cRestartMouseAdapter extends MouseAdapter
	{
		/**
		 * This is set on the first press and never cleared, so later presses on Restart are
		 * ignored for the life of this window; volatile makes the write visible to any thread that
		 * reads it.
		 */
		private volatile boolean mHasFired;
		
		@Override
		public void mousePressed( MouseEvent e )
		{
			if( mHasFired )
			{
				return;
			}
			
			//---------------
			mHasFired = true;
			
			// The restart sequence runs later from the Swing event queue, after this press handler
			// has returned.
			SwingUtilities.invokeLater
			( new Runnable()
			{
				public void run()
				{
					// Lost-comms handling is stopped only when mAHNet exists.
					if(( mAHNet != null ) )
					{
						mAHNet.StopLostComms();
					}
					
					// reset the surface unit, if there is one, before restarting
					if( mLiveManager.GetDL5000DiscoveryObject() != null )
					{
						// The discovery object is fetched again for this call rather than held, so
						// the reset goes to whatever surface object the live manager has at this
						// moment.
						mLiveManager.GetDL5000DiscoveryObject().ResetDRUnit();
					}
							
					//-------------
					// give the reset time to take effect before restarting
					try
					{
    		  			// If the sleep is interrupted, the exception is discarded and the wait
    		  			// ends early, but the restart still follows.
    		  			Thread.sleep( 5000 );
    				}
    				catch( InterruptedException ie )
    				{
    				}
						
					//-------------
    				mDL5000SystemManager.Restart( mSessionFlag );
				}
			});
			//============end invokelater anonymous inner class
		}
	}
	
	//************************************************************************************************
	
	private class cShutdownMouseAdapter extends MouseAdapter
	{
		@Override
		public void mousePressed( MouseEvent e )
		{
			// There is no fire-once flag here, so each press queues its own shutdown request.
			SwingUtilities.invokeLater
			( new Runnable()
			{
				public void run()
				{
					mDL5000SystemManager.PoliteShutdownSBCAndSurface();
				}
			});
			//=========end invokelater anonymous inner class
		}
	}
}
