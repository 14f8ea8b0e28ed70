/*
 * Shows a firmware-version error screen: a title bar above a dark grey panel that holds a message
 * and a grid of seven buttons. The constructor builds the power-down confirmation popup, creates
 * the panels and components, then places them, so every creation step must finish before layout.
 * Only the Power Down button gets a listener here; it opens the popup, and the choice comes back
 * through ActOnMessageReturn, which turns it into a shutdown or a restart on the system manager.
 * The other buttons are handed out through getters, and two of them are checked against user
 * permissions.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class cVersionMismatchWin extends cDL5000WindowBase
{
	// Standard
	private cDL5000SystemManager mDL5000SystemManager;

	private cFontManager mFontManager;
	private cDL5000ButtonImages mSMButtonImages;

	// Main panels
	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mMainPanel;
	private GridBagConstraints mMainGBConst;

	// Components
	private cJLabel mTitleLabel;
	private cJLabel mMessageLabel;
	private cJButton mRetryButton;
	private cJButton mVersionControlButton;
	private cJButton mUpdateFirmwareButton;
	private cJButton mNetworkConnectionsButton;
	private cJButton mPowerDownButton;
	private cJButton mHelpButton;
	private cJButton mEventLogsButton;

	// Message Panels
	private cMessagePanel mConfirmPowerDownMessagePanel;


	public cVersionMismatchWin(cDL5000SystemManager DL5000SystemManager)
	{
		// The same manager goes to the base class and is also kept here with its concrete type,
		// because PowerDownAction needs its shutdown and restart calls.
		super(new GridBagLayout(), DL5000SystemManager);
		mDL5000SystemManager = DL5000SystemManager;
		setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
		// mLiveManager, mImageManager and mBorderRepository are inherited and are read here and in
		// the creation methods, so the base constructor must already have set them.
		mFontManager = mLiveManager.GetFontManager();
		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		// MessagePanels
		String[] PowerDownConfirmationOptions = {"Power Down Surface", "Reboot Touch Screen", "Cancel"};
		// The popup is built before any component, so it exists before the Power Down listener can
		// show it. The order of its three option labels matches the case order in PowerDownAction.
		mConfirmPowerDownMessagePanel = new cMessagePanel(this, "Confirm", "Power down Surface or\nReboot Touch Screen?", cMessagePanel.eMessageType.CUSTOM_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, PowerDownConfirmationOptions, mLiveManager);

		// Create subcomponents
		CreateSubComponents();
		// Layout must follow CreateSubComponents, since it adds the title label, message label and
		// buttons, which are still null before then.
		LayoutPanelFromCurrentSettings();
	}


	public void Destruct()
	{
		super.Destruct();
	}

	private void CreateSubComponents()
	{
		// Panels come first and are added to this window in a two-row grid: the title bar in row 0
		// and the main panel in row 1.
		CreateBackgroundImagePanelLayer();
		CreateTitlePanelComponents();
		CreateMainPanelComponents();
	}


	private void CreateBackgroundImagePanelLayer()
	{
		// Create panels
		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		mMainPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_SIZE);

		// Layout panels
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
		GridBagConstraints GBConst = new GridBagConstraints();
		// Both panels keep their preferred sizes (fill NONE, zero weights) and stay centred. The 4
		// and 5 pixel insets leave a small gap above and below the title bar.
		GBConst.gridx = 0;  GBConst.gridy = 0;  GBConst.gridwidth = 1;  GBConst.gridheight = 1; GBConst.fill = GridBagConstraints.NONE; GBConst.anchor = GridBagConstraints.CENTER; GBConst.insets = new Insets(4, 0, 5, 0); GBConst.weightx = 0.0; GBConst.weighty = 0.0;
		add(mTitleBarPanel, GBConst);
		GBConst.gridx = 0;  GBConst.gridy = 1;  GBConst.gridwidth = 1;  GBConst.gridheight = 1; GBConst.fill = GridBagConstraints.NONE; GBConst.anchor = GridBagConstraints.CENTER; GBConst.insets = new Insets(0, 0, 0, 0); GBConst.weightx = 0.0; GBConst.weighty = 0.0;
		add(mMainPanel, GBConst);
	}


	private void CreateTitlePanelComponents()
	{
		// Title Label
		mTitleLabel = new cJLabel("FIRMWARE VERSION ERROR", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		// Setup
		mTitleLabel.setOpaque(false);
	}
	

	private void CreateMainPanelComponents()
	{
		// Components
		mMessageLabel = new cJLabel("The Firmware Versions detected are not compatible", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		// Retry and Power Down use the mLarge image set, while the other five buttons use
		// mLargePressActivated.
		mRetryButton = new cJButton("Retry", mSMButtonImages.mLarge, mFontManager);
		mVersionControlButton = new cJButton("Firmware Versions", mSMButtonImages.mLargePressActivated, mFontManager);
		mUpdateFirmwareButton = new cJButton("Update Firmware", mSMButtonImages.mLargePressActivated, mFontManager);
		mNetworkConnectionsButton = new cJButton("Network Connections", mSMButtonImages.mLargePressActivated, mFontManager);
		mPowerDownButton = new cJButton("Power Down", mSMButtonImages.mLarge, mFontManager);
		// Listening for a mouse press shows the confirmation as soon as the button goes down, not
		// on release.
		mPowerDownButton.addMouseListener(new cPowerDownButtonAdapter());
		mHelpButton = new cJButton("Help Manual", mSMButtonImages.mLargePressActivated, mFontManager);
		mEventLogsButton = new cJButton("Event Logs", mSMButtonImages.mLargePressActivated, mFontManager);
	}

	
	private void LayoutPanelFromCurrentSettings()
	{
		mTitleBarPanel.add( mTitleLabel );
		// The glue takes the spare width of the X-axis box, which keeps the title label at the
		// left edge of the title bar.
		mTitleBarPanel.add( Box.createHorizontalGlue() );

		// MainPanel Components
		JPanel MainPanel = new JPanel();
		MainPanel.setLayout( new GridBagLayout() );
		MainPanel.setOpaque( false );

		GridBagConstraints MainPanelGBConst = new GridBagConstraints();
		// The message spans all four columns of row 0 with 20 pixels below it. The buttons then
		// fill a four-column grid with 20-pixel insets on every side.
		MainPanelGBConst.gridx = 0; MainPanelGBConst.gridy = 0; MainPanelGBConst.gridwidth = 4; MainPanelGBConst.gridheight = 1; MainPanelGBConst.fill = GridBagConstraints.NONE; MainPanelGBConst.anchor = GridBagConstraints.CENTER; MainPanelGBConst.insets = new Insets( 0, 0, 20, 0 ); MainPanelGBConst.weightx = 0.0; MainPanelGBConst.weighty = 0.0;
		mMainPanel.add( mMessageLabel, MainPanelGBConst );

		// Row 1 starts at column 1 and leaves column 0 empty. Network Connections, Update Firmware
		// and Firmware Versions therefore line up over the last three buttons of row 2.
		MainPanelGBConst.gridx = 1; MainPanelGBConst.gridy = 1; MainPanelGBConst.gridwidth = 1; MainPanelGBConst.gridheight = 1; MainPanelGBConst.fill = GridBagConstraints.NONE; MainPanelGBConst.anchor = GridBagConstraints.CENTER; MainPanelGBConst.insets = new Insets( 20, 20, 20, 20 ); MainPanelGBConst.weightx = 0.0; MainPanelGBConst.weighty = 0.0;
		mMainPanel.add( mNetworkConnectionsButton, MainPanelGBConst );
		MainPanelGBConst.gridx = 2; MainPanelGBConst.gridy = 1; MainPanelGBConst.gridwidth = 1; MainPanelGBConst.gridheight = 1; MainPanelGBConst.fill = GridBagConstraints.NONE; MainPanelGBConst.anchor = GridBagConstraints.CENTER; MainPanelGBConst.insets = new Insets( 20, 20, 20, 20 ); MainPanelGBConst.weightx = 0.0; MainPanelGBConst.weighty = 0.0;
		mMainPanel.add( mUpdateFirmwareButton, MainPanelGBConst );
		MainPanelGBConst.gridx = 3; MainPanelGBConst.gridy = 1; MainPanelGBConst.gridwidth = 1; MainPanelGBConst.gridheight = 1; MainPanelGBConst.fill = GridBagConstraints.NONE; MainPanelGBConst.anchor = GridBagConstraints.CENTER; MainPanelGBConst.insets = new Insets( 20, 20, 20, 20 ); MainPanelGBConst.weightx = 0.0; MainPanelGBConst.weighty = 0.0;
		mMainPanel.add( mVersionControlButton, MainPanelGBConst );

		// Row 2 fills columns 0 to 3 with Retry, Event Logs, Help Manual and Power Down. Every
		// field of the shared constraint object is set again for each button, so no value carries
		// over from the previous one.
		MainPanelGBConst.gridx = 0; MainPanelGBConst.gridy = 2; MainPanelGBConst.gridwidth = 1; MainPanelGBConst.gridheight = 1; MainPanelGBConst.fill = GridBagConstraints.NONE; MainPanelGBConst.anchor = GridBagConstraints.CENTER; MainPanelGBConst.insets = new Insets( 20, 20, 20, 20 ); MainPanelGBConst.weightx = 0.0; MainPanelGBConst.weighty = 0.0;
		mMainPanel.add( mRetryButton, MainPanelGBConst );
		MainPanelGBConst.gridx = 1; MainPanelGBConst.gridy = 2; MainPanelGBConst.gridwidth = 1; MainPanelGBConst.gridheight = 1; MainPanelGBConst.fill = GridBagConstraints.NONE; MainPanelGBConst.anchor = GridBagConstraints.CENTER; MainPanelGBConst.insets = new Insets( 20, 20, 20, 20 ); MainPanelGBConst.weightx = 0.0; MainPanelGBConst.weighty = 0.0;
		mMainPanel.add( mEventLogsButton, MainPanelGBConst );
		MainPanelGBConst.gridx = 2; MainPanelGBConst.gridy = 2; MainPanelGBConst.gridwidth = 1; MainPanelGBConst.gridheight = 1; MainPanelGBConst.fill = GridBagConstraints.NONE; MainPanelGBConst.anchor = GridBagConstraints.CENTER; MainPanelGBConst.insets = new Insets( 20, 20, 20, 20 ); MainPanelGBConst.weightx = 0.0; MainPanelGBConst.weighty = 0.0;
		mMainPanel.add( mHelpButton, MainPanelGBConst );
		MainPanelGBConst.gridx = 3; MainPanelGBConst.gridy = 2; MainPanelGBConst.gridwidth = 1; MainPanelGBConst.gridheight = 1; MainPanelGBConst.fill = GridBagConstraints.NONE; MainPanelGBConst.anchor = GridBagConstraints.CENTER; MainPanelGBConst.insets = new Insets( 20, 20, 20, 20 ); MainPanelGBConst.weightx = 0.0; MainPanelGBConst.weighty = 0.0;
		mMainPanel.add( mPowerDownButton, MainPanelGBConst );
	}


	// ***** GET FUNCTIONS ****

	public cJButton GetRetryButton()
	{
		return mRetryButton;
	}

	public cJButton GetVersionControlButton()
	{
		return mVersionControlButton;
	}
	
	public cJButton GetUpdateFirmwareButton()
	{
		return mUpdateFirmwareButton;
	}

	public cJButton GetNetworkConnectionsButton()
	{
		return mNetworkConnectionsButton;
	}

	public JButton GetHelpButton()
	{
		return mHelpButton;
	}

	public cJButton GetEventLogsButton()
	{
		return mEventLogsButton;
	}

	// ******* PROCESS MESSAGE *****

	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// Popups are matched by reference. Only the power-down confirmation is handled here, and
		// every other message is passed to the base class.
		if (Message == mConfirmPowerDownMessagePanel)
		{
			PowerDownAction(ReturnFlag);
		}
		else
			super.ActOnMessageReturn(Message, ReturnFlag);
	}


	private void PowerDownAction(int ReturnFlag)
	{
        // Case 0 shuts down the SBC and surface, and case 1 restarts the SBC. Any other flag falls
        // to default and does nothing. Both actions are skipped if the constructor was given a
        // null manager.
        switch(ReturnFlag)
        {
        case 0: // Power Down
        	if(mDL5000SystemManager != null)
        	{
        		mDL5000SystemManager.PoliteShutdownSBCAndSurface();
        	}
        	break;
        case 1: // Restart
        	if(mDL5000SystemManager != null)
        	{
        		mDL5000SystemManager.PoliteRestartSBC();
        	}
        	break;
        default: // Cancel
        	break;
        }
	}


	// ******** LISTENERS **********

	private class cPowerDownButtonAdapter extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			// This only opens the popup. Nothing is shut down until the user's choice returns
			// through ActOnMessageReturn.
			DisplayThisMessage(mConfirmPowerDownMessagePanel);
		}
	}


	protected void RevalidateCurrentSecurityPolicy()
	{
		// Only these two buttons are checked against user permissions; this method leaves the
		// other five as they are.
		GetUserPermission(mNetworkConnectionsButton, cUserProfile.eUserPermission.NETWORK_CONNECTIONS);
		GetUserPermission(mUpdateFirmwareButton, cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN);
	}
}
