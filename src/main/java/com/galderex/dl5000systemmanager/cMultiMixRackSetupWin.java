/*
 * Builds and maintains the dual mix rack setup screen: a title bar plus stacked panels that show
 * unit name, firmware version and connection status for the Master and for Slave 1, with action
 * buttons beside each. InitialiseScreen works out the master unit, Slave 1, expanders and their
 * error codes from the live manager's discovery objects, then fills the labels and chooses which
 * buttons are visible. The ACE link, port B mode, slave status and expander status listeners all
 * rerun InitialiseScreen, so the whole display is rebuilt from scratch on each change. Confirming
 * a popup goes through ActOnMessageReturn to FindUnitToReset and ChangeSlaveToMaster. That path
 * clears the chosen box's master address and either shows a short busy indicator or resets the
 * units and restarts the system manager. The listeners attached in the constructor are detached
 * again by Destruct.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase.eConnectionErrorCode;
import com.galderex.ilive.cDiscoveryObjectBase.eConnectionStatus;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBase;
import com.galderex.ilive.ciLiveIdentity.eMultiBoxMixRackType;
import com.galderex.ilive.iBusyStatusManager;
import com.galderex.ilive.optioncards.cACEStatus.eACELinkStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eOptionCardSource;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window shown inside the system manager; most of its fields are recomputed by InitialiseScreen
 * each time it runs rather than kept in step one change at a time.
 */
public class cMultiMixRackSetupWin extends cDL5000WindowBase
{
	public static final boolean DR_TRACE								= true;

	/**
	 * Fixed texts for the left-hand column of each panel; the matching value labels sit beside
	 * them in column 1.
	 */
	private static final String UNITNAME_PREPEND_STRING					= "Unit name: ";
	private static final String VERSION_PREPEND_STRING					= "Version: ";
	private static final String STATUS_PREPEND_STRING					= "Status: ";

	private static final String CONNECTED_STRING						= "Connected";
	private static final String UNCONNECTED_STRING						= "Not connected";

	/**
	 * Shown only in the Slave 1 status when an ACE card is fitted and port B is not in redundant
	 * link mode; the text depends on which ACE link the slave reports.
	 */
	private static final String UNCONNECTED_ACE_STRING					= "No ACE Link detected";
	private static final String INCORRECT_ACE_LINK_STRING				= "Incorrect ACE Link. Please connect to Link 1";

	/**
	 * Used as the Slave status whenever Expander 1 is present, whether or not the slave itself is
	 * connected.
	 */
	private static final String SLAVE_CLASH_WITH_EXPANDER				= "Port B: ACE Link 1 in use by xDR1";

	private static final String CHANGE_TO_MASTER						= "Change to Master";
	private static final String REMOVE_SLAVE							= "Remove Slave";

	/**
	 * Appended to the master's unit name on the master information label when the master reports
	 * the slave-to-slave error.
	 */
	private static final String MASTER_IS_A_SLAVE						= " is a Slave and NOT a Master";
	private static final String INTENDED_MASTER_IS_A_SLAVE				= "The target Master is a Slave";
	/**
	 * The address the slave holds for its master is appended to this, with any "/" characters
	 * removed.
	 */
	private static final String MASTER_NOT_FOUND						= "This Slave cannot find its Master: ";

	private cDL5000SystemManager										mDL5000SystemManager;

	private cDL5000ButtonImages											mSMButtonImages;
	private cFontManager												mFontManager;
	private cJPanelImageBorder											mTitleBarPanel;
	private cJPanelImageBorder											mMasterConnectionPanel;
	private cJPanelImageBorder											mSlave1ConnectionPanel;
	private cJPanelImageBorder											mSlave2ConnectionPanel;
	private cJPanelImageBorder											mSlave3ConnectionPanel;

	private cJLabel														mTitleLabel;
	private cJButton													mReturnButton;

	private cJLabel														mMasterTitleLabel;
	private cJLabel														mMasterUnitNamePrependLabel;
	private cJLabel														mMasterVersionPrependLabel;
	private cJLabel														mMasterStatusPrependLabel;
	private cJLabel														mMasterUnitNameLabel;
	private cJLabel														mMasterVersionLabel;
	private cJLabel														mMasterStatusLabel;
	private cJLabel														mMasterInformationLabel;

	/**
	 * Of these four, only mMasterChangeToMasterButton gets an action listener in this class; the
	 * others are handed out through the getters near the end.
	 */
	private cJButton													mMasterAddSlaveButton;
	private cJButton													mMasterChangeToSlaveButton;
	private cJButton													mMasterChooseMasterButton;
	private cJButton													mMasterChangeToMasterButton;

	private cJLabel														mSlave1TitleLabel;
	private cJLabel														mSlave1UnitNamePrependLabel;
	private cJLabel														mSlave1VersionPrependLabel;
	private cJLabel														mSlave1StatusPrependLabel;
	private cJLabel														mSlave1UnitNameLabel;
	private cJLabel														mSlave1VersionLabel;
	private cJLabel														mSlave1StatusLabel;
	private cJLabel														mSlave1InformationLabel;

	/**
	 * Both Slave 1 buttons open the same remove-slave popup; InitialiseSlaveButtons decides which
	 * of the two is visible.
	 */
	private cJButton													mSlave1ChangeToMasterButton;
	private cJButton													mSlave1RemoveSlaveButton;

	/**
	 * Last port B ACE mode read by cPortBACEModeListener; it is assigned only there and compared
	 * by reference to detect a change.
	 */
	private cRABDefines.ePortBAceModes									mPortBACEMode;
	private cPortBACEModeListener										mACERedundantLinkListener;
	/**
	 * Starts as NOT_CONNECTED and is changed only by cSlave1ACELinkListener; it is read when the
	 * Slave 1 status text is built.
	 */
	private eACELinkStatus												mSlave1ACELink				= eACELinkStatus.NOT_CONNECTED;
	private cSlave1ACELinkListener										mSlave1ACELinkListener;
	private cSlaveStatusChangeListener									mSlaveStatusChangeListener;
	private cExpanderStatusChangeListener								mExpanderStatusChangeListener;

	/**
	 * Taken from the system manager at construction and passed to Restart when a unit reset
	 * completes.
	 */
	private final int													mSessionFlag;

	/**
	 * State worked out by InitialiseScreen and read by the label, button, message and reset code,
	 * so InitialiseScreen must have run before any of those.
	 */
	private boolean														mMasterConnected;
	private boolean														mMasterIsSlave;
	private boolean														mMasterSupportsThisVersionOfMultiBox;
	private boolean														mExpander1Found;
	private boolean														mExpander2Found;

	private boolean														mSlave1Found;
	private boolean														mSlave1Connected;

	/**
	 * Set by a button handler just before its popup is built, because GetUnitsToResetMessage
	 * switches on it; later read again when the popup returns and during the reset.
	 */
	private eMultiBoxMixRackType										mCurrentPopupTarget;

	private cMessagePanel												mChangeSlaveToMasterPopup;
	private cMessagePanel												mRemoveSlavePopup;

	/**
	 * An EMPTY_MESSAGE panel with no buttons; it is shown and closed only by code in
	 * ChangeSlaveToMaster.
	 */
	private cMessagePanel												mRestartingUnitMessagePanel;

	//
	// Constructor
	//
	public cMultiMixRackSetupWin(cDL5000SystemManager DL5000SystemManager)
	{//cMultiMixRackSetupWin constructor
		super(new GridBagLayout(), DL5000SystemManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mDL5000SystemManager = DL5000SystemManager;

		// Images and fonts must be in place before any cJLabel or cJButton below is created, since
		// each constructor receives them.
		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mFontManager = mLiveManager.GetFontManager();

		// Both confirmation popups are built once with empty text; the button handlers fill in the
		// message each time a popup is shown.
		mChangeSlaveToMasterPopup = new cMessagePanel(this,"Change Slave to be a Master", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mRemoveSlavePopup = new cMessagePanel(this,"Remove Slave", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		mRestartingUnitMessagePanel = new cMessagePanel(this,"Restarting Units", "Please Wait...", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

		// The order matters: this creates the border panels that InitialiseTitlePanel and
		// LayoutSubComponents fill, and InitialiseScreen writes to labels and buttons made by
		// CreateSubComponents.
		CreateBackgroundImagePanelLayer();

		InitialiseTitlePanel();

		CreateSubComponents();

		LayoutSubComponents();

		AddListeners();

		// Listeners are attached before the first fill, so a change reported later simply triggers
		// another full InitialiseScreen.
		InitialiseScreen();

		// Assigned last; only the restart runnable in ChangeSlaveToMaster reads it.
		mSessionFlag = DL5000SystemManager.GetSessionFlag();
	}//cMultiMixRackSetupWin constructor

	private void AddListeners()
	{//AddListeners
		// The ACE listeners are attached only when conditions on the master's card hold; the slave
		// and expander listeners are always attached.
		AddAceRedundantLinkListener();

		mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);

		mExpanderStatusChangeListener = new cExpanderStatusChangeListener();
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
	}//AddListeners

	private void AddAceRedundantLinkListener()
	{//AddAceRedundantLinkListener
		//CHECK FOR ACE CARD
		cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
		// An early return leaves mACERedundantLinkListener null, which also turns off the ACE
		// status branch in InitialiseUnitNameAndVersionLabels and the slave-added hook.
		if (Master == null)
		{
			return;
		}
		cCardManager CardManager = Master.GetCardManager();
		if (CardManager == null)
		{
			return;
		}
		cRemoteAudioCard RemoteCard = CardManager.GetRemoteAudioCard();
		// The ACE check looks at Option Card B on the master; the matching slave check in
		// AddSlaveAceLinkListener looks at Option Card A.
		if (RemoteCard.mOptionCardB == eOptionCard.ACE)
		{//We found an ACE card in Option Card B
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager();
			if (OptionCardManager != null)
			{
				mACERedundantLinkListener = new cPortBACEModeListener();
				OptionCardManager.AddConfigChangedListener(mACERedundantLinkListener);

				// The slave listener object is created here even when no slave is present yet, so
				// cSlaveStatusChangeListener can attach it when a slave is added later.
				mSlave1ACELinkListener = new cSlave1ACELinkListener();
				AddSlaveAceLinkListener();
			}
		}//Found ACE Card
	}//AddAceRedundantLinkListener

	/**
	 * Attaches mSlave1ACELinkListener to the option card manager indexed by the SLAVE_1 ordinal,
	 * but only when Slave 1 reports an ACE card in Option Card A. It runs at startup and again on
	 * each SLAVE_ADDED event.
	 */
	private void AddSlaveAceLinkListener()
	{//AddSlaveAceLinkListener
		//CHECK FOR ACE CARD
		cStageBoxDiscoveryObject Slave = mLiveManager.GetStageBoxEvenIfNull(eMultiBoxMixRackType.SLAVE_1);
		if (Slave == null)
		{
			return;
		}
		cCardManager CardManager = Slave.GetCardManager();
		if (CardManager == null)
		{
			return;
		}
		cRemoteAudioCard RemoteCard = CardManager.GetRemoteAudioCard();
		if (RemoteCard.mOptionCardA == eOptionCard.ACE)
		{//We found an ACE card in Option Card A
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(eMultiBoxMixRackType.SLAVE_1.ordinal());
			if (OptionCardManager != null)
			{
				OptionCardManager.AddAceLinkChangedListener(mSlave1ACELinkListener);
			}
		}//Found ACE Card
	}//AddSlaveAceLinkListener

	/**
	 * Reverses AddListeners. The ACE fields are nulled after removal so that the checks elsewhere
	 * on mACERedundantLinkListener see no ACE listener.
	 */
	private void RemoveListeners()
	{//RemoveListeners
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);

		if (mACERedundantLinkListener != null)
		{
			RemoveAceRedundantLinkListener();
			mACERedundantLinkListener = null;
		}

		if (mSlave1ACELinkListener != null)
		{
			RemoveSlaveAceLinkListener();
			mSlave1ACELinkListener = null;
		}
	}//RemoveListeners

	/**
	 * Removal repeats the same card checks as when the listener was added, so it only happens if
	 * the master still reports ACE in Option Card B at this point.
	 */
	private void RemoveAceRedundantLinkListener()
	{//RemoveAceRedundantLinkListener
		//CHECK FOR ACE CARD
		cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
		if (Master == null)
		{
			return;
		}
		cCardManager CardManager = Master.GetCardManager();
		if (CardManager == null)
		{
			return;
		}
		cRemoteAudioCard RemoteCard = CardManager.GetRemoteAudioCard();
		if (RemoteCard.mOptionCardB == eOptionCard.ACE)
		{//We found an ACE card in Option Card B
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager();
			if (OptionCardManager != null)
			{
				OptionCardManager.RemoveConfigChangedListener(mACERedundantLinkListener);
			}
		}//Found ACE Card
	}//RemoveAceRedundantLinkListener

	/**
	 * Same checks as AddSlaveAceLinkListener; the listener is detached only if Slave 1 still
	 * reports ACE in Option Card A.
	 */
	private void RemoveSlaveAceLinkListener()
	{//RemoveSlaveAceLinkListener
		//CHECK FOR ACE CARD
		cStageBoxDiscoveryObject Slave = mLiveManager.GetStageBoxEvenIfNull(eMultiBoxMixRackType.SLAVE_1);
		if (Slave == null)
		{
			return;
		}
		cCardManager CardManager = Slave.GetCardManager();
		if (CardManager == null)
		{
			return;
		}
		cRemoteAudioCard RemoteCard = CardManager.GetRemoteAudioCard();
		if (RemoteCard.mOptionCardA == eOptionCard.ACE)
		{//We found an ACE card in Option Card A
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(eMultiBoxMixRackType.SLAVE_1.ordinal());
			if (OptionCardManager != null)
			{
				OptionCardManager.RemoveAceLinkChangedListener(mSlave1ACELinkListener);
			}
		}//Found ACE Card
	}//RemoveSlaveAceLinkListener

	@Override
	public void Destruct()
	{//Destruct
		// Listeners are detached before the base class tears down; each listener also checks
		// HaveWeBeenDestroyedYet in case an event is already in flight.
		RemoveListeners();
		super.Destruct();
	}//Destruct

	/**
	 * Lays out the title bar and four fixed-size bordered panels in one column, rows 0 to 4. Only
	 * the master and Slave 1 panels are filled later; the Slave 2 and Slave 3 panels stay empty in
	 * this class.
	 */
	private void CreateBackgroundImagePanelLayer()
	{//CreateBackgroundImagePanelLayer
		final Dimension MASTER_PANEL_SIZE	= new Dimension(790, 124);
		final Dimension SLAVE1_PANEL_SIZE	= new Dimension(790, 123);
		final Dimension SLAVE2_PANEL_SIZE	= new Dimension(790, 123);
		final Dimension SLAVE3_PANEL_SIZE	= new Dimension(790, 123);

		// Create the title bar as well as the border panels that will be used to build the main section of the window.
		mTitleBarPanel 				= new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR,		cIdentity.TITLE_PANEL_SIZE);
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
		mMasterConnectionPanel 		= new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,	cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,	MASTER_PANEL_SIZE);
		mSlave1ConnectionPanel 		= new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,	cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,	SLAVE1_PANEL_SIZE);
		mSlave2ConnectionPanel 		= new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,	cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,	SLAVE2_PANEL_SIZE);
		mSlave3ConnectionPanel 		= new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,	cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,	SLAVE3_PANEL_SIZE);

		GridBagConstraints GBConst = new GridBagConstraints();

		// Add the title panel to the scene.
		GBConst.gridx 		  = 0;
		GBConst.gridy 		  = 0;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.CENTER;
		GBConst.insets 		  = new Insets(4, 0, 5, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 0;
		add(mTitleBarPanel, GBConst);

		GBConst.gridx 		  = 0;
		GBConst.gridy 		  = 1;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.CENTER;
		GBConst.insets 		  = new Insets(0, 0, 5, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 0;
		add(mMasterConnectionPanel, GBConst);

		GBConst.gridx 		  = 0;
		GBConst.gridy 		  = 2;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.CENTER;
		GBConst.insets 		  = new Insets(0, 0, 5, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 0;
		add(mSlave1ConnectionPanel, GBConst);

		GBConst.gridx 		  = 0;
		GBConst.gridy 		  = 3;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.CENTER;
		GBConst.insets 		  = new Insets(0, 0, 5, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 0;
		add(mSlave2ConnectionPanel, GBConst);

		GBConst.gridx 		  = 0;
		GBConst.gridy 		  = 4;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.CENTER;
		GBConst.insets 		  = new Insets(0, 0, 0, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 0;
		add(mSlave3ConnectionPanel, GBConst);
	}//CreateBackgroundImagePanelLayer

	/**
	 * The title bar uses an X_AXIS BoxLayout, so the glue pushes the help button and Return to the
	 * right while the title stays on the left.
	 */
	private void InitialiseTitlePanel()
	{//InitialiseTitlePanel
		//Create the labels and buttons to be used on the title bar panel.
		mTitleLabel  = new cJLabel("DUAL MIX RACK SETUP", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);
		mReturnButton 	   = new cJButton("Return", mSMButtonImages.mLargePressActivated, mFontManager);

		//Remove and correctly add panels to the title bar.
		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Dual-Rack input expansion", mDL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}//InitialiseTitlePanel

	private void CreateSubComponents()
	{//CreateSubComponents
		CreateMasterComponents();
		CreateSlave1Components();
	}//CreateSubComponents

	private void CreateMasterComponents()
	{//CreateMasterComponents
		mMasterTitleLabel						= new cJLabel("Master", 							cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,			mFontManager);
		mMasterUnitNamePrependLabel				= new cJLabel(UNITNAME_PREPEND_STRING, 				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mMasterVersionPrependLabel				= new cJLabel(VERSION_PREPEND_STRING, 				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mMasterStatusPrependLabel				= new cJLabel(STATUS_PREPEND_STRING, 				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mMasterUnitNameLabel					= new cJLabel("",									cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mMasterVersionLabel						= new cJLabel("",									cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mMasterStatusLabel						= new cJLabel("",									cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mMasterInformationLabel					= new cJLabel("",									cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,	mFontManager);

		//Master buttons.
		mMasterAddSlaveButton					= new cJButton("Add Slave", 						mSMButtonImages.mLargePressActivated, 		mFontManager);
		mMasterChangeToSlaveButton				= new cJButton("Change to Slave",					mSMButtonImages.mLargePressActivated,		mFontManager);
		mMasterChooseMasterButton				= new cJButton("Choose Master", 					mSMButtonImages.mLargePressActivated, 		mFontManager);
		// Unlike the other master buttons it uses the mLarge image set; its handler builds the
		// change-to-master confirmation.
		mMasterChangeToMasterButton 			= new cJButton(CHANGE_TO_MASTER,					mSMButtonImages.mLarge, 	mFontManager);
		mMasterChangeToMasterButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{//actionPerformed
				// ArePopupsActive stops a second popup opening over one already shown.
				if (ArePopupsActive() == false)
				{
					mCurrentPopupTarget = eMultiBoxMixRackType.MASTER;
					// With a master named "MR1" this reads "Target Master: MR1", "will become a
					// Master.", "All units will be reset.", "Confirm?" on four lines, since the
					// target is MASTER.
					mChangeSlaveToMasterPopup.SetMessageString("Target Master: " + mMasterUnitNameLabel.getText() + "\n" +
																						"will become a Master.\n" +
																						GetUnitsToResetMessage()+ "\n" +
																						"Confirm?");

					DisplayThisMessage(mChangeSlaveToMasterPopup);
				}
			}//actionPerformed
		});
	}//CreateMasterComponents

	private void CreateSlave1Components()
	{//CreateSlave1Components
		mSlave1TitleLabel						= new cJLabel(eMultiBoxMixRackType.SLAVE_1.toString(),	cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,			mFontManager);
		mSlave1UnitNamePrependLabel				= new cJLabel(UNITNAME_PREPEND_STRING,					cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mSlave1VersionPrependLabel				= new cJLabel(VERSION_PREPEND_STRING,					cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mSlave1StatusPrependLabel				= new cJLabel(STATUS_PREPEND_STRING,					cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mSlave1UnitNameLabel					= new cJLabel("", 										cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, 	mFontManager);
		mSlave1VersionLabel						= new cJLabel("",										cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,	mFontManager);
		mSlave1StatusLabel						= new cJLabel("", 										cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, 	mFontManager);
		mSlave1InformationLabel					= new cJLabel("",										cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,	mFontManager);

		mSlave1ChangeToMasterButton				= new cJButton(REMOVE_SLAVE,								mSMButtonImages.mLarge, mFontManager);
		// Shown by InitialiseSlaveButtons when the master is missing or is itself a slave; it
		// carries the REMOVE_SLAVE text and opens the same popup as mSlave1RemoveSlaveButton.
		mSlave1ChangeToMasterButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{//actionPerformed
				if (ArePopupsActive() == false)
				{
					mCurrentPopupTarget = eMultiBoxMixRackType.SLAVE_1;
					mRemoveSlavePopup.SetMessageString(eMultiBoxMixRackType.SLAVE_1 + ": " + mSlave1UnitNameLabel.getText() + "\n" +
																	"will be removed.\n" +
																	GetUnitsToResetMessage() + "\n" +
																	"Confirm?");

					DisplayThisMessage(mRemoveSlavePopup);
				}
			}//actionPerformed
		});

		mSlave1RemoveSlaveButton = new cJButton(REMOVE_SLAVE, mSMButtonImages.mLarge, mFontManager);
		// Shown instead of the button above when a working master is connected.
		mSlave1RemoveSlaveButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{//actionPerformed
				if (ArePopupsActive() == false)
				{
					mCurrentPopupTarget = eMultiBoxMixRackType.SLAVE_1;
					mRemoveSlavePopup.SetMessageString(eMultiBoxMixRackType.SLAVE_1 + ": " + mSlave1UnitNameLabel.getText() + "\n" +
																	"will be removed.\n" +
																	GetUnitsToResetMessage() + "\n" +
																	"Confirm?");

					DisplayThisMessage(mRemoveSlavePopup);
				}
			}//actionPerformed
		});
	}//CreateSlave1Components

	private void LayoutSubComponents()
	{//LayoutSubComponents
		// A see-through spacer sized from mMasterChangeToSlaveButton, placed first in the master
		// panel's button column.
		JPanel ButtonSpacerPanel = new JPanel();
		cUtilityMethods.SetRigidSize(ButtonSpacerPanel, mMasterChangeToSlaveButton.getSize());
		cUtilityMethods.MakeTransparent(ButtonSpacerPanel);

		LayoutComponents(mMasterConnectionPanel,
										mMasterTitleLabel,
										mMasterUnitNamePrependLabel,
										mMasterUnitNameLabel,
										mMasterVersionPrependLabel,
										mMasterVersionLabel,
										mMasterStatusPrependLabel,
										mMasterStatusLabel,
										mMasterInformationLabel,
										mMasterChangeToSlaveButton,
										new Component[] { ButtonSpacerPanel, mMasterAddSlaveButton, mMasterChooseMasterButton, mMasterChangeToMasterButton } );
		// Slave panels pass null for the left-most button, so column 2 holds only the information
		// label.
		LayoutComponents(mSlave1ConnectionPanel,
										mSlave1TitleLabel,
										mSlave1UnitNamePrependLabel,
										mSlave1UnitNameLabel,
										mSlave1VersionPrependLabel,
										mSlave1VersionLabel,
										mSlave1StatusPrependLabel,
										mSlave1StatusLabel,
										mSlave1InformationLabel,
										null,
										new Component[] { mSlave1RemoveSlaveButton, mSlave1ChangeToMasterButton} );
	}//LayoutSubComponents

	/**
	 * Places one panel's parts on a GridBag grid. The title is at row 0 and the prefix/value label
	 * pairs are in columns 0 and 1 of rows 1 to 3. The information label spans columns 2 and 3 on
	 * row 3, and the buttons sit in columns 2 and 3 across rows 0 to 2. Rows 1 to 3 get weighty 1,
	 * which spreads extra height between them.
	 */
	private static void LayoutComponents(Container		Panel,
						 				 Component		Title,
						 				 Component		UnitNamePrependLabel,
						 				 Component		UnitNameLabel,
						 				 Component		VersionPrependLabel,
						 				 Component		VersionLabel,
						 				 Component		StatusPrependLabel,
						 				 Component		StatusLabel,
						 				 Component		InformationLabel,
						 				 Component		LeftMostButton,
						 				 Component[]	Buttons)
	{//LayoutComponents
		GridBagConstraints GBConst = new GridBagConstraints();

		// Add the title label to the panel.
		GBConst.gridx 		  = 0;
		GBConst.gridy 		  = 0;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets 		  = new Insets(0, 0, 0, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 0;
		Panel.add(Title, GBConst);

		// Add the first information label.
		GBConst.gridx 		  = 0;
		GBConst.gridy 		  = 1;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.LINE_START;
		GBConst.insets 		  = new Insets(0, 10, 0, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 1;
		Panel.add(UnitNamePrependLabel, GBConst);

		GBConst.gridx 		  = 1;
		GBConst.gridy 		  = 1;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.LINE_START;
		GBConst.insets 		  = new Insets(0, 5, 0, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 1;
		Panel.add(UnitNameLabel, GBConst);

		// Add the second information label.
		GBConst.gridx 		  = 0;
		GBConst.gridy 		  = 2;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.LINE_START;
		GBConst.insets 		  = new Insets(0, 10, 0, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 1;
		Panel.add(VersionPrependLabel, GBConst);

		GBConst.gridx 		  = 1;
		GBConst.gridy 		  = 2;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.LINE_START;
		GBConst.insets 		  = new Insets(0, 5, 0, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 1;
		Panel.add(VersionLabel, GBConst);

		// Add the third information label.
		GBConst.gridx 		  = 0;
		GBConst.gridy 		  = 3;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.LINE_START;
		GBConst.insets 		  = new Insets(0, 10, 0, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 1;
		Panel.add(StatusPrependLabel, GBConst);

		GBConst.gridx 		  = 1;
		GBConst.gridy 		  = 3;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.LINE_START;
		GBConst.insets 		  = new Insets(0, 5, 0, 0);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 1;
		Panel.add(StatusLabel, GBConst);

		GBConst.gridx 		  = 2;
		GBConst.gridy 		  = 3;
		GBConst.gridwidth 	  = 2;
		GBConst.gridheight 	  = 1;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.LINE_END;
		GBConst.insets 		  = new Insets(0, 0, 0, 10);
		// weightx 1 on column 2 takes the spare width, which pushes the button column and the
		// information text to the right edge.
		GBConst.weightx 	  = 1;
		GBConst.weighty 	  = 1;
		Panel.add(InformationLabel, GBConst);

		//Add the left most button if required.
		if (LeftMostButton != null)
		{
			GBConst.gridx 		  = 2;
			GBConst.gridy 		  = 0;
			GBConst.gridwidth 	  = 1;
			GBConst.gridheight 	  = 3;
			GBConst.fill 		  = GridBagConstraints.NONE;
			GBConst.anchor 		  = GridBagConstraints.LINE_END;
			GBConst.insets 		  = new Insets(0, 0, 0, 10);
			GBConst.weightx 	  = 1;
			GBConst.weighty 	  = 1;
			Panel.add(LeftMostButton, GBConst);
		}

		// Add all of the other buttons in the correct order.
		GBConst.gridx 		  = 3;
		GBConst.gridy 		  = 0;
		GBConst.gridwidth 	  = 1;
		GBConst.gridheight 	  = 3;
		GBConst.fill 		  = GridBagConstraints.NONE;
		GBConst.anchor 		  = GridBagConstraints.LINE_END;
		GBConst.insets 		  = new Insets(0, 0, 0, 10);
		GBConst.weightx 	  = 0;
		GBConst.weighty 	  = 1;
		for (Component Button : Buttons)
		{
			Panel.add(Button, GBConst);
		}
	}//LayoutComponents

	/**
	 * Rebuilds the whole display from current discovery state; it is called from the constructor
	 * and from every listener. It first finds the master. It tries the live manager's stage box,
	 * then the first created box typed MASTER, then the first created box with no type; Master may
	 * still be null.
	 */
	private void InitialiseScreen()
	{//InitialiseScreen
		// Retrieve the stage box discovery object
		cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();

		if (Master == null)
		{
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
			while (StageBoxDiscoveryObjects.hasNext())
			{
				cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
				eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
				if (Type == eMultiBoxMixRackType.MASTER)
				{
					Master = StageBoxDiscoveryObject;
					break;
				}
			}
		}

		if (Master == null)
		{//Couldn't find master so try any box that has no multi mix rack type
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
			while (StageBoxDiscoveryObjects.hasNext())
			{
				cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
				eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
				if (Type == null)
				{
					Master = StageBoxDiscoveryObject;
					break;
				}
			}
		}

		// Null yields false here, so every later use of Master behind mMasterConnected or
		// mMasterIsSlave is non-null.
		mMasterConnected = IsStageBoxObjectPartialyConnected(Master);
		mMasterIsSlave = ((Master != null) && (Master.GetConnectionErrorCode() == eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE));
		// True only when the master is counted as connected, does not report
		// SLAVE_POSITION_FILLED, and at least one of these holds: it has a rack type, its status
		// is not CONNECTION_FAILED, or its error is neither VERSION_MISMATCH nor BOOT_CODE. For
		// example, an untyped master that failed with VERSION_MISMATCH_ERROR is counted as
		// connected but gives false.
		mMasterSupportsThisVersionOfMultiBox = ((mMasterConnected == true) &&
												((Master.GetMultiBoxMixRackType() != null) ||
												 (Master.GetConnectionStatus() != eConnectionStatus.CONNECTION_FAILED) ||
												 ((Master.GetConnectionErrorCode() != eConnectionErrorCode.VERSION_MISMATCH_ERROR) &&
												  (Master.GetConnectionErrorCode() != eConnectionErrorCode.BOOT_CODE_ERROR))) &&
												(Master.GetConnectionErrorCode() != eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED));

		mExpander1Found = mLiveManager.HasExpander1();
		mExpander2Found = mLiveManager.HasExpander2();

		// Reset on every call, because a slave that has gone away must not keep its earlier state.
		mSlave1Found = false;
		mSlave1Connected = false;

		InitialiseUnitNameAndVersionLabels(mMasterConnected, Master, mMasterUnitNameLabel, mMasterVersionLabel, mMasterStatusLabel, false);
		// Master cannot be null here, because mMasterIsSlave already required it.
		mMasterInformationLabel.SetText(mMasterIsSlave ? Master.GetUnitName() + MASTER_IS_A_SLAVE : "");

		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();

		// Only SLAVE_1 boxes are handled; if several report SLAVE_1, the last one in the iteration
		// sets the labels and flags.
		while (StageBoxDiscoveryObjects.hasNext())
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();

			eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
			if (Type != null)
			{
				switch (Type)
				{
					case SLAVE_1:
					{
						mSlave1Found = true;
						mSlave1Connected = IsStageBoxObjectPartialyConnected(StageBoxDiscoveryObject);
						InitialiseUnitNameAndVersionLabels(mSlave1Connected, StageBoxDiscoveryObject, mSlave1UnitNameLabel, mSlave1VersionLabel, mSlave1StatusLabel, mExpander1Found);
						InitialiseSlaveInformationLabels(mSlave1Connected, StageBoxDiscoveryObject, mSlave1InformationLabel);
						break;
					}
					default:
					{
						break;
					}
				}
			}
		}

		// With no Slave 1, null is passed but Connected is false, so the object is never
		// dereferenced. The status then reads "Not connected", or the expander clash text if
		// Expander 1 exists.
		if (mSlave1Found == false)
		{
			InitialiseUnitNameAndVersionLabels(mSlave1Connected, null, mSlave1UnitNameLabel, mSlave1VersionLabel, mSlave1StatusLabel, mExpander1Found);
			InitialiseSlaveInformationLabels(mSlave1Connected, null, mSlave1InformationLabel);
		}

		InitialiseSlaveButtons(mSlave1RemoveSlaveButton, mSlave1ChangeToMasterButton, mSlave1Found);

		// All master buttons are hidden first, then one case turns some on. If the master is a
		// slave, Change to Master shows when supported. If no master is connected, Choose Master
		// shows only when a Slave 1 exists. If nothing is attached, both Change to Slave and Add
		// Slave show. Otherwise Add Slave shows only when there is no Slave 1 and no Expander 1.
		mMasterChangeToMasterButton.setVisible(false);
		mMasterAddSlaveButton.setVisible(false);
		mMasterChangeToSlaveButton.setVisible(false);
		mMasterChooseMasterButton.setVisible(false);
		if (mMasterIsSlave == true)
		{
			mMasterChangeToMasterButton.setVisible(mMasterSupportsThisVersionOfMultiBox);
		}
		else if (mMasterConnected == false)
		{
			mMasterChooseMasterButton.setVisible(mSlave1Found);
		}
		else if ((mSlave1Found == false) && (mExpander1Found == false) && (mExpander2Found == false))
		{
			mMasterChangeToSlaveButton.setVisible(mMasterSupportsThisVersionOfMultiBox);
			mMasterAddSlaveButton.setVisible(mMasterSupportsThisVersionOfMultiBox);
		}
		else
		{
			mMasterAddSlaveButton.setVisible(mMasterSupportsThisVersionOfMultiBox && !mSlave1Found && !mExpander1Found);
		}
	}//InitialiseScreen

	/**
	 * Counts a box as usable for display when it is fully connected or its partial enquiry is
	 * done. It also counts when it failed with a version mismatch, boot code or slave-to-slave
	 * error, so those boxes still show name, version and a coloured error. A null box gives false.
	 */
	protected static boolean IsStageBoxObjectPartialyConnected(cStageBoxDiscoveryObjectBase StageBoxObject)
	{//IsStageBoxObjectPartialyConnected
		return ((StageBoxObject != null) &&
						   ((StageBoxObject.GetIsUnitConnected())  ||
							(StageBoxObject.GetPartialEnquiryComplete()) ||
							((StageBoxObject.GetConnectionStatus() == eConnectionStatus.CONNECTION_FAILED) &&
							 ((StageBoxObject.GetConnectionErrorCode() == eConnectionErrorCode.VERSION_MISMATCH_ERROR) ||
							  (StageBoxObject.GetConnectionErrorCode() == eConnectionErrorCode.BOOT_CODE_ERROR) ||
							  (StageBoxObject.GetConnectionErrorCode() == eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE)))));

	}//IsStageBoxObjectPartialyConnected

	/**
	 * Callers pass Connected true only for a non-null box; IsStageBoxObjectPartialyConnected
	 * guarantees that.
	 */
	private void InitialiseUnitNameAndVersionLabels(boolean Connected, cStageBoxDiscoveryObject StageBoxDiscoveryObject, cJLabel UnitNameLabel, cJLabel VersionLabel, cJLabel StatusLabel, boolean ConflictingExpander)
	{//InitialiseUnitNameAndVersionLabels
		if (Connected == true)
		{//Connected
			String UnitName = StageBoxDiscoveryObject.GetUnitName();
			// A name of "Unknown" is replaced by the host name with slashes stripped, so "/unitA"
			// becomes "unitA".
			if ("Unknown".equals(UnitName))
			{
				UnitName = StageBoxDiscoveryObject.GetHostName().replace("/", "");
			}
			UnitNameLabel.SetText(UnitName);

			String VersionString = "Unknown Version";
			if (StageBoxDiscoveryObject.GetVersionWrapper() != null)
			{
				VersionString = StageBoxDiscoveryObject.GetVersionWrapper().GetVersionString();
			}
			// Box type and version are joined by two spaces; "Unknown Version" is used when no
			// version wrapper is available.
			VersionLabel.SetText(StageBoxDiscoveryObject.GetDRBoxTypeString() + "  " + VersionString);

			// Firmware problems are shown in orange and multi mix rack conflicts in red. Error
			// codes not listed leave the status label as the previous call set it.
			switch (StageBoxDiscoveryObject.GetConnectionErrorCode())
			{
				case BOOT_CODE_ERROR:
				{
					StatusLabel.setForeground(Color.ORANGE);
					StatusLabel.SetText(eConnectionErrorCode.BOOT_CODE_ERROR.Message);
					break;
				}
				case VERSION_MISMATCH_ERROR:
				{
					StatusLabel.setForeground(Color.ORANGE);
					StatusLabel.SetText("Incompatible Firmware Version");
					break;
				}
				case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
				{
					StatusLabel.setForeground(Color.RED);
					StatusLabel.SetText(eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED.Message);
					break;
				}
				case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE:
				{
					StatusLabel.setForeground(Color.RED);
					StatusLabel.SetText(eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE.Message);
					break;
				}
				// A cancelled connection is shown the same way as no error.
				case CONNECTION_CANCELLED_ERROR:
				case NO_ERROR:
				{
					// Once the master reports slave-to-slave, every connected unit shows that red
					// error, whatever its own code is.
					if (mMasterIsSlave == true)
					{
						StatusLabel.setForeground(Color.RED);
						StatusLabel.SetText(eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE.Message);
					}
					else
					{
						// ACE link status replaces the plain status only for Slave 1, only when
						// the master ACE listener exists, and only while port B is not in
						// redundant link mode.
						if ((StageBoxDiscoveryObject.GetMultiBoxMixRackType() == eMultiBoxMixRackType.SLAVE_1) && (mACERedundantLinkListener != null) && (mPortBACEMode.mRedundantLink == false))
						{
							switch (mSlave1ACELink)
							{
								case NOT_CONNECTED:
								{
									StatusLabel.setForeground(Color.ORANGE);
									StatusLabel.SetText(UNCONNECTED_ACE_STRING);
									break;
								}
								case LINK1:
								{
									StatusLabel.setForeground(Color.GREEN);
									StatusLabel.SetText(CONNECTED_STRING);
									break;
								}
								case LINK2:
								{
									StatusLabel.setForeground(Color.ORANGE);
									StatusLabel.SetText(INCORRECT_ACE_LINK_STRING);
									break;
								}
								// Any other link value leaves the label unchanged.
								default:
								{
									break;
								}
							}
						}
						else
						{
							// An Expander 1 takes precedence over a plain "Connected" for the
							// slave.
							if (ConflictingExpander == true)
							{
								StatusLabel.setForeground(Color.ORANGE);
								StatusLabel.SetText(SLAVE_CLASH_WITH_EXPANDER);
							}
							else
							{
								{
									StatusLabel.setForeground(Color.GREEN);
									StatusLabel.SetText(CONNECTED_STRING);
								}
							}
						}
					}
					break;
				}
				default:
				{
					break;
				}
			}
		}//Connected
		else
		{
			UnitNameLabel.SetText("");
			VersionLabel.SetText("");
			if (ConflictingExpander == true)
			{
				StatusLabel.setForeground(Color.ORANGE);
				StatusLabel.SetText(SLAVE_CLASH_WITH_EXPANDER);
			}
			else
			{
				StatusLabel.setForeground(Color.ORANGE);
				StatusLabel.SetText(UNCONNECTED_STRING);
			}
		}//Not connected
	}//InitialiseUnitNameAndVersionLabels

	/**
	 * With no slave both buttons are hidden. If the master is missing or is a slave, only the
	 * change-to-master style button shows. Otherwise only the remove button shows.
	 */
	private void InitialiseSlaveButtons(cJButton RemoveSlaveButton, cJButton ChangeToMasterButton, boolean Found)
	{//InitialiseSlaveButtons
		if (Found == false)
		{
			RemoveSlaveButton.setVisible(false);
			ChangeToMasterButton.setVisible(false);
		}
		else if ((mMasterConnected == false) || (mMasterIsSlave == true))
		{
			RemoveSlaveButton.setVisible(false);
			ChangeToMasterButton.setVisible(true);
		}
		else
		{
			// Re-enables the remove button that ActOnMessageReturn disabled on confirm, so any
			// later refresh makes it usable again.
			RemoveSlaveButton.setEnabled(true);
			RemoveSlaveButton.setVisible(true);
			ChangeToMasterButton.setVisible(false);
		}
	}//InitialiseSlaveButtons

	/**
	 * The information text is empty when the slave is not connected or when the master is fine. It
	 * shows the slave-target warning when the master is a slave. Otherwise it shows the master
	 * address the slave is looking for.
	 */
	private void InitialiseSlaveInformationLabels(boolean Connected, cStageBoxDiscoveryObject StageBoxDiscoveryObject, cJLabel SlaveInformationLabel)
	{//InitialiseSlaveInformationLabels
		if (Connected == false)
		{
			SlaveInformationLabel.SetText("");
		}
		else if (mMasterIsSlave == true)
		{
			SlaveInformationLabel.SetText(INTENDED_MASTER_IS_A_SLAVE);
		}
		else if (mMasterConnected == true)
		{
			SlaveInformationLabel.SetText("");
		}
		else
		{
			String MasterSBAddres = StageBoxDiscoveryObject.GetMasterSBAddress();
			if (MasterSBAddres == null)
			{
				MasterSBAddres = "";
			}
			else
			{
				// Strips every "/" from the stored address before display; a null address gives
				// the bare prefix.
				MasterSBAddres = MasterSBAddres.replaceAll("/", "");
			}

			SlaveInformationLabel.SetText(MASTER_NOT_FOUND + MasterSBAddres);
		}
	}//InitialiseSlaveInformationLabels

	/**
	 * The MASTER target always resets everything. For a slave target only the rack is reset when
	 * the master is connected, supported and not a slave; otherwise the surface is reset too. For
	 * example, an unsupported master gives the "Mix Rack and the Surface" text.
	 */
	private String GetUnitsToResetMessage()
	{//GetUnitsToResetMessage
		switch (mCurrentPopupTarget)
		{
			case MASTER:
			{
				return "All units will be reset.";
			}
			default:
			{
				return ((mMasterSupportsThisVersionOfMultiBox == false) || (mMasterIsSlave == true)) ? "This Mix Rack and the Surface will be reset." :
																									  ((mMasterConnected == true) ?
																									   "Only this Mix Rack will be reset." :
																									   "This Mix Rack and the Surface will be reset.");
			}
		}
	}//GetUnitsToResetMessage

	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{//ActOnMessageReturn
		// Only a return flag of 0 from either popup goes ahead; any other flag just closes it.
		// Messages from other popups go to the base class.
		if (Message == mChangeSlaveToMasterPopup)
		{
			if (ReturnFlag == 0)
			{
				FindUnitToReset();
			}
		}
		else if (Message == mRemoveSlavePopup)
		{
			if (ReturnFlag == 0)
			{
				switch (mCurrentPopupTarget)
				{
					case SLAVE_1:
					{
						// Disabling the remove button blocks a repeat request until the next
						// InitialiseScreen turns it back on.
						mSlave1RemoveSlaveButton.setEnabled(false);
						break;
					}
					default:
					{
						break;
					}
				}
				FindUnitToReset();
			}
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}//ActOnMessageReturn

	/**
	 * Acts on the first created box whose rack type equals the popup target; if none matches,
	 * nothing happens.
	 */
	private void FindUnitToReset()
	{//FindUnitToReset
		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
		while (StageBoxDiscoveryObjects.hasNext())
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
			if (Type == mCurrentPopupTarget)
			{
				ChangeSlaveToMaster(StageBoxDiscoveryObject);
				break;
			}
		}
	}//FindUnitToReset

	/**
	 * There are two paths. When a supported master is connected and is not a slave, only the box's
	 * master address is cleared and a 5000 ms busy indicator is shown. Otherwise units are reset
	 * and the system manager is restarted.
	 */
	private void ChangeSlaveToMaster(final cStageBoxDiscoveryObject BoxToReset)
	{//ChangeSlaveToMaster
		if ((mMasterSupportsThisVersionOfMultiBox == true) && !mMasterIsSlave && (mMasterConnected == true))
		{
			BoxToReset.SetMasterSBAddress(null, 0, true);

			iBusyStatusManager bsm = mLiveManager.GetBusyStatusManager();
			if (bsm != null)
			{
				bsm.DisplayBusy(5000, "Remove Slave");
			}
		}
		else
		{
			//Stop lost comms reporting before the units restart.
			mAHNet.StopLostComms();
			//Display restarting screen.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					DisplayThisMessage(mRestartingUnitMessagePanel);

					// The reset work is queued behind the call that displays the restarting panel,
					// so the panel can be shown before the resets run.
					SwingUtilities.invokeLater(new Runnable()
					{//run
						@Override
						public void run()
						{
							BoxToReset.SetMasterSBAddress(null, 0, true);

							// When the target is the master, the first created box whose type is a
							// slave type is also reset.
							if (mCurrentPopupTarget == eMultiBoxMixRackType.MASTER)
							{//Reset the first slave found as well
								Iterator<cStageBoxDiscoveryObject> Slaves = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
								while (Slaves.hasNext())
								{
									cStageBoxDiscoveryObject Slave = Slaves.next();
									eMultiBoxMixRackType Type = Slave.GetMultiBoxMixRackType();
									if ((Type != null) && Type.IsSlaveType())
									{
										Slave.ResetDRUnit();
										break;
									}
								}
							}

							//Reset the surface.
							cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
							if (Surface != null)
							{
								Surface.ResetDRUnit();
							}

							// Holds for 5000 ms before closing the panel; an interruption is
							// ignored.
							try { Thread.sleep(5000); } catch (InterruptedException ex) { }
							CloseCurrentPopupMessage(mRestartingUnitMessagePanel);

							// The restart is queued as a separate event after the panel closes,
							// and it passes the session flag captured at construction with a 30000
							// ms argument.
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									mDL5000SystemManager.Restart(mSessionFlag, 30000L);
								}
							});
						}//run
					});
				}
			});
		}
	}//ChangeSlaveToMaster

	/**
	 * These getters hand the buttons to outside code; none of the four has an action listener
	 * attached in this class.
	 */
	public cJButton GetReturnButton()
	{//GetReturnButton
		return mReturnButton;
	}//GetReturnButton

	public cJButton GetMasterAddSlaveButton()
	{//GetMasterAddSlaveButton
		return mMasterAddSlaveButton;
	}//GetMasterAddSlaveButton

	public cJButton GetMasterChangeToSlaveButton()
	{//GetMasterChangeToSlaveButton
		return mMasterChangeToSlaveButton;
	}//GetMasterChangeToSlaveButton

	public cJButton GetMasterChooseMasterButton()
	{//GetMasterChooseMasterButton
		return mMasterChooseMasterButton;
	}//GetMasterChooseMasterButton

	/**
	 * Refreshes the screen only when Slave 1 reports a non-null ACE link that differs from the
	 * stored one. A missing option card manager sets NOT_CONNECTED without a refresh.
	 */
	private class cSlave1ACELinkListener implements ChangeListener
	{//cSlave1ACELinkListener
		public void stateChanged(ChangeEvent e)
		{//stateChanged
			if (HaveWeBeenDestroyedYet() == true)
			{
				return;
			}

			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(eMultiBoxMixRackType.SLAVE_1.ordinal());
			if (OptionCardManager == null)
			{
				mSlave1ACELink = eACELinkStatus.NOT_CONNECTED;
			}
			else
			{
				eACELinkStatus SlaveACELink = OptionCardManager.GetACEStatus(eOptionCardSource.OC_MIXRACK_A).mACELinkStatus;

				if ((SlaveACELink != null) && (mSlave1ACELink != SlaveACELink))
				{
					mSlave1ACELink = SlaveACELink;

					InitialiseScreen();
				}
			}
		}//stateChanged
	}//cSlave1ACELinkListener

	/**
	 * Reads the master's port B ACE mode and rebuilds the screen only when it differs from the
	 * stored mode.
	 */
	private class cPortBACEModeListener implements ChangeListener
	{//cPortBACEModeListener
		public void stateChanged(ChangeEvent e)
		{//stateChanged
			if (HaveWeBeenDestroyedYet() == true)
			{
				return;
			}

			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager();
			if (OptionCardManager == null)
			{
				return;
			}

			cRABDefines.ePortBAceModes Mode = OptionCardManager.GetPortBAceMode();
			if (mPortBACEMode != Mode)
			{
				mPortBACEMode = Mode;
				InitialiseScreen();
			}
		}//stateChanged
	}//cPortBACEModeListener

	/**
	 * On SLAVE_ADDED the slave ACE listener is attached to the new slave, but only when the
	 * master's ACE listener exists. Every event then refreshes the screen.
	 */
	private class cSlaveStatusChangeListener implements ChangeListener
	{//cSlaveStatusChangeListener
		public void stateChanged(ChangeEvent e)
		{//stateChanged
			if (HaveWeBeenDestroyedYet() == true)
			{
				return;
			}

			if ((((cSlaveStatusChangeEvent)e).GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED) && (mACERedundantLinkListener != null))
			{
				AddSlaveAceLinkListener();
			}
			InitialiseScreen();
		}//stateChanged
	}//cSlaveStatusChangeListener

	/**
	 * Any expander change reruns InitialiseScreen, because expander presence changes both the
	 * Slave 1 status and which master buttons are visible.
	 */
	private class cExpanderStatusChangeListener implements ChangeListener
	{//cExpanderStatusChangeListener
		public void stateChanged(ChangeEvent e)
		{//stateChanged
			if (HaveWeBeenDestroyedYet() == true)
			{
				return;
			}
			InitialiseScreen();
		}//stateChanged
	}//cExpanderStatusChangeListener
}
