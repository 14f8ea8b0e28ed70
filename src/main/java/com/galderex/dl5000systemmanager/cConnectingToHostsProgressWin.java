/*
 * Shows a connecting window while the program connects to units: a title bar above a bordered main
 * panel that holds a heading, a "Please Wait" label over an animated progress image, and a cancel
 * button. The constructor builds the components and lays them out, leaving the cancel button
 * disabled until EnableScreen is called. Once enabled, releasing the button asks the system
 * manager to cancel the connection. ConnectionSucceeded later strips the main panel down to the
 * progress label and retitles the bar. Destruct drops the component references, so it has to be
 * the last call made on the window.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cMouseRedirector;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class cConnectingToHostsProgressWin extends JPanel
{
	final private cDL5000SystemManager	mDL5000SystemManager;
	final private cImageManager			mImageManager;
	final private cBorderRepository		mBorderRepository;
	final private cFontManager			mFontManager;
	
	private cJPanelImageBorder			mTitleBarPanel;
	private cJPanelImageBorder			mMainPanel;
	
	private cJLabel						mTitleLabel;
	private cJLabel						mProgressLabel;
	private cJLabel						mConnectingToLabel; // top left
	private Icon						mProgressImageIcon;
	private cJButton					mCancelConnectionButton;

	//************************************************************************************************

	public cConnectingToHostsProgressWin( cDL5000SystemManager DL5000SystemManager )
	{
		super( new GridBagLayout() );
		setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
		
		//---------------
		mDL5000SystemManager		= DL5000SystemManager;
		// The three managers must be fetched before CreateSubComponents, which builds borders,
		// fonts and button images from them.
		mImageManager				= mDL5000SystemManager.GetImageManager();
		mBorderRepository			= mDL5000SystemManager.GetBorderRepository();
		mFontManager				= mDL5000SystemManager.GetFontManager();
		
		//---------------
		CreateSubComponents();
		// This has to follow CreateSubComponents, because it adds the labels, icon and button into
		// the two image-border panels created there.
		LayoutPanelFromCurrentSettings();
		
		//---------------
		mCancelConnectionButton.setEnabled( false );	// enabled later by EnableScreen()
	}
	
	//************************************************************************************************

	public void Destruct()
	{
		mTitleBarPanel			= null;
		mMainPanel				= null;
		mTitleLabel				= null;
		mProgressLabel			= null;
		mConnectingToLabel		= null;
		mProgressImageIcon		= null;
		// Once these are cleared, EnableScreen and ConnectionSucceeded would dereference null, so
		// Destruct must come after them.
		mCancelConnectionButton	= null;
	}
	
	//************************************************************************************************

	private void CreateSubComponents()
	{
		// Order matters: the background layer creates the title bar and main panels that the later
		// layout step fills.
		CreateBackgroundImagePanelLayer();
		CreateTitlePanelComponents();
		CreateMainPanelComponents();
	}

	//************************************************************************************************

	private void CreateBackgroundImagePanelLayer()
	{
		mTitleBarPanel = new cJPanelImageBorder( null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE );
		mMainPanel = new cJPanelImageBorder( new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_NO_SOUTH_TOOLBAR_SIZE );

		mTitleBarPanel.setLayout( new BoxLayout( mTitleBarPanel, BoxLayout.X_AXIS ) );

		// Get a free constraints object
		GridBagConstraints	GBConst = new GridBagConstraints();

		GBConst.gridx		= 0;
		GBConst.gridy		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight	= 1;
		GBConst.fill		= GridBagConstraints.NONE;
		GBConst.anchor		= GridBagConstraints.CENTER;
		// The 4 px above and 5 px below separate the title bar from the top of the window and from
		// the main panel beneath it.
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

		// The redirector reuses the main panel's constraints (column 0, row 1), so it shares that
		// grid cell, and with fill BOTH it stretches over the whole cell rather than taking its
		// preferred size.
		GBConst.fill = GridBagConstraints.BOTH;
		add( new cMouseRedirector( cConnectingToHostsProgressWin.this, mDL5000SystemManager.GetTraceManager() ), GBConst );
	}
	
	//************************************************************************************************

	private void CreateTitlePanelComponents()
	{
		mTitleLabel = new cJLabel( "CONNECTING", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager );
		mTitleLabel.setOpaque( false );
	}
	
	//************************************************************************************************

	private void CreateMainPanelComponents()
	{
		mConnectingToLabel = new cJLabel( "Connecting to Units", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		mProgressLabel = new cJLabel( "Please Wait", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// The animated image is read through cImageLoader from a resource path relative to this
		// class, with the trace manager passed along.
		mProgressImageIcon = new ImageIcon( cImageLoader.loadImage( getClass(), "Images/UserInterface/connecting.gif", mDL5000SystemManager.GetTraceManager() ) );
		mCancelConnectionButton = new cJButton( "Cancel Connection", mImageManager.mDL5000ButtonImages.mLarge, mFontManager );
		// A mouse listener is used here, so it is the handler's own enabled check that decides
		// whether a release does anything.
		mCancelConnectionButton.addMouseListener( new cCancelConnectionButtonMouseListner() );	
	}
		
	//************************************************************************************************

	private void LayoutPanelFromCurrentSettings()
	{
		mTitleBarPanel.add( mTitleLabel );
		mTitleBarPanel.add( Box.createHorizontalGlue() );
				    
		// we have a vertical stack of the progress label and progress image...
		JPanel ProgressPanel = new JPanel();
		ProgressPanel.setLayout( new BoxLayout( ProgressPanel, BoxLayout.Y_AXIS ) );
		ProgressPanel.setOpaque( false );

		// add the progress label
		mProgressLabel.setAlignmentX( 0.5f );
		ProgressPanel.add( mProgressLabel );
		// This puts a fixed 15 px vertical gap between the text and the image.
		ProgressPanel.add( Box.createRigidArea( new Dimension( 0, 15 ) ) );
		
		// add the actual image
		JLabel ProgressImageIconLabel = new JLabel( mProgressImageIcon );
		ProgressImageIconLabel.setAlignmentX( 0.5f );
		ProgressPanel.add( ProgressImageIconLabel );
		
		//---------------
		// Get a free constraints object
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();
		
		MainPanelGBConst.gridx		= 0;
		MainPanelGBConst.gridy		= 0;
		MainPanelGBConst.gridwidth	= 1;
		MainPanelGBConst.gridheight	= 1;
		MainPanelGBConst.fill		= GridBagConstraints.NONE;
		MainPanelGBConst.anchor		= GridBagConstraints.FIRST_LINE_START;
		// Row 0 pins the heading to the top-left corner, 15 px in from the top and left edges.
		MainPanelGBConst.insets.set( 15, 15, 0, 0 );
		MainPanelGBConst.weightx	= 0.0;
		MainPanelGBConst.weighty	= 0.0;
		mMainPanel.add( mConnectingToLabel, MainPanelGBConst );
		
		MainPanelGBConst.gridx		= 0;
		MainPanelGBConst.gridy		= 1;
		MainPanelGBConst.gridwidth	= 1;
		MainPanelGBConst.gridheight	= 1;
		MainPanelGBConst.fill		= GridBagConstraints.NONE;
		MainPanelGBConst.anchor		= GridBagConstraints.CENTER;
		// Row 1 places the progress stack 60 px below the heading; its weighty of 0.5 matches row
		// 2's, so spare height is split evenly between the two rows.
		MainPanelGBConst.insets.set( 60, 0, 0, 0 );
		MainPanelGBConst.weightx	= 0.5;
		MainPanelGBConst.weighty	= 0.5;
		mMainPanel.add( ProgressPanel, MainPanelGBConst );
		
		MainPanelGBConst.gridx		= 0;
		MainPanelGBConst.gridy		= 2;
		MainPanelGBConst.gridwidth	= 1;
		MainPanelGBConst.gridheight	= 1;
		MainPanelGBConst.fill		= GridBagConstraints.NONE;
		MainPanelGBConst.anchor		= GridBagConstraints.PAGE_END;
		// Row 2 uses PAGE_END to hold the cancel button at the bottom of its cell, with a 25 px
		// margin below it.
		MainPanelGBConst.insets.set( 0, 0, 25, 0 );
		MainPanelGBConst.weightx	= 0.5;
		MainPanelGBConst.weighty	= 0.5;
		mMainPanel.add( mCancelConnectionButton, MainPanelGBConst );
	}
	
	//************************************************************************************************
	
	private class cCancelConnectionButtonMouseListner extends MouseAdapter
	{
		@Override
		public void mouseReleased( MouseEvent e )
		{
			// The cancel is deferred to the event queue, and the enabled check inside runs at that
			// later time, so a release before EnableScreen has run does nothing.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if( ( mDL5000SystemManager != null ) && mCancelConnectionButton.isEnabled() )
					{
						mDL5000SystemManager.ConnectionCanceled();
					}
				}
			});
		}
	}
	
	//********************************************************************************

	public void EnableScreen()
	{
		// Until this runs, the cancel button's listener ignores releases.
		mCancelConnectionButton.setEnabled( true );
	}
	
	//********************************************************************************

	public void ConnectionSucceeded()
	{
		// Replace the panel contents with just the progress label and change the title bar text
		mMainPanel.removeAll();
		mTitleLabel.SetText( "CONNECTED" );
		
		// layout whats left...
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();
		
		MainPanelGBConst.gridx		= 0;
		MainPanelGBConst.gridy		= 0;
		MainPanelGBConst.gridwidth	= 1;
		MainPanelGBConst.gridheight	= 1;
		MainPanelGBConst.fill		= GridBagConstraints.NONE;
		MainPanelGBConst.anchor		= GridBagConstraints.CENTER;
		MainPanelGBConst.insets.set( 0, 0, 0, 0 );
		MainPanelGBConst.weightx	= 0.0;
		MainPanelGBConst.weighty	= 0.0;
		// The progress label is re-added alone at row 0 with zero weights, so it sits centred in
		// the main panel while the heading, image stack and cancel button are gone.
		mMainPanel.add( mProgressLabel, MainPanelGBConst );

		//------
		repaint();
	}
}
