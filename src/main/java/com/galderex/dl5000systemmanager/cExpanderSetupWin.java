package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cACECardStatusNetObject;
import com.galderex.ilive.optioncards.cACEStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cExpanderSetupWin extends cDL5000WindowBase
{
	/**
	 * Trace flag fixed to true at compile time.
	 */
	public static final boolean	DR_TRACE = true;

	/**
	 * This describes what occupies an ACE link in the status panels. SLAVE_UNIT is set only for a
	 * slave reported on Link 1 or Link 2.
	 */
	public enum	eACELinkUnitType	{NO_UNIT, SLAVE_UNIT, EXPANDER_UNIT};

	/**
	 * This holds the per-link details gathered before the UI update. The default is an empty link
	 * with blank text.
	 */
	class cACELinkStatus
	{
		public eACELinkUnitType	mUnitType = eACELinkUnitType.NO_UNIT;
		public String			mUnitName = "";
		public String			mVersionString = "";
	}

	/**
	 * This is a snapshot of the slave used by the UI update. mExists is false when no slave is
	 * discovered.
	 */
	class cSlaveStatus
	{
		public boolean						mExists = false;
		public cACEStatus.eACELinkStatus	mACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED;
		public String						mUnitName = "";
		public String						mVersionString = "";
	}

	private static final String				UNITNAME_PREPEND_STRING = "Unit name: ";
	private static final String				VERSION_PREPEND_STRING = "Version: ";
	private static final String				STATUS_PREPEND_STRING = "Status: ";

	// References to other Objects:
	private cDL5000SystemManager			mDL5000SystemManager;   
	private cDL5000ButtonImages				mSMButtonImages;
	private cFontManager					mFontManager;

	// Sub components:
	private cJPanelImageBorder				mTitleBarPanel;
	private cJPanelImageBorder				mMasterConnectionPanel;
	private cJPanelImageBorder				mLinkOneConnectionPanel;
	private cJPanelImageBorder				mLinkTwoConnectionPanel;
	private cJPanelImageBorder				mInformationPanel;
	private cJLabel							mTitleLabel;
	private cJButton						mReturnButton;

	private cJLabel							mMasterTitleLabel;
	private cJLabel							mMasterUnitNamePrependLabel;
	private cJLabel							mMasterVersionPrependLabel;
	private cJLabel							mMasterStatusPrependLabel;
	private cJLabel							mMasterUnitNameLabel;
	private cJLabel							mMasterVersionLabel;
	private cJLabel							mMasterStatusLabel;
	private cJLabel							mMasterInformationLabel;
	private cJButton						mMasterAddExpanderButton;

	private cJLabel							mLinkOneTitleLabel;
	private cJLabel							mLinkOneUnitNamePrependLabel;
	private cJLabel							mLinkOneVersionPrependLabel;
	private cJLabel							mLinkOneStatusPrependLabel;
	private cJLabel							mLinkOneUnitNameLabel;
	private cJLabel							mLinkOneVersionLabel;
	private cJLabel							mLinkOneStatusLabel;
	private cJLabel							mLinkOneInformationLabel;

	private cJLabel							mLinkTwoTitleLabel;
	private cJLabel							mLinkTwoUnitNamePrependLabel;
	private cJLabel							mLinkTwoVersionPrependLabel;
	private cJLabel							mLinkTwoStatusPrependLabel;
	private cJLabel							mLinkTwoUnitNameLabel;
	private cJLabel							mLinkTwoVersionLabel;
	private cJLabel							mLinkTwoStatusLabel;
	private cJLabel							mLinkTwoInformationLabel;

	private cJLabel							mInformationLine1Label;
	private cJLabel							mInformationLine2Label;
	private cJLabel							mInformationLine3Label;

	private cMessagePanel					mRedundantLinkMessagePanel;
	private cJLabel							mRedundantModeLabel;
	private cJComboBox						mRedundantModeCombo;

	private cRABDefines.ePortBAceModes		mPortBAceMode;
	private cPortBACEModeListener			mPortBACEModeListener;
	private cACEStatus.eACELinkStatus		mSlaveACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED;
	private cSlaveACELinkListener			mSlaveACELinkListener;
	private cSlaveStatusChangeListener		mSlaveStatusChangeListener;
	private	cExpanderStatusChangeListener	mExpanderStatusChangeListener;

	// Modes used to populate the combo box
	private static final cRABDefines.ePortBAceModes PORT_B_ACE_MODES[] = 
		{
		cRABDefines.ePortBAceModes.REDUNDANCY_ON_ALL_LINK_1_ACE_MODE,
		cRABDefines.ePortBAceModes.REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE,
		cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE
		};

	/******************************************************************
	**
	** cExpanderSetupWin Constructor
	**
	******************************************************************/
	public cExpanderSetupWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mDL5000SystemManager = DL5000SystemManager;
		mSMButtonImages 	= mImageManager.mDL5000ButtonImages;
		mFontManager = mLiveManager.GetFontManager();

		// The background panels must exist before InitialiseTitlePanel and the layout methods add
		// children to them.
		this.CreateBackgroundImagePanelLayer();
		this.InitialiseTitlePanel();

		this.CreateSubComponents();
		this.LayoutSubComponents();

		// Assignments and listeners are set up after all components exist, because both reference
		// the mode combo box and the status labels.
		this.CreateAssignments();
		this.AddListeners();

		// The screen is filled last, once every label and listener is in place.
		this.InitialiseScreen();
	}

	/******************************************************************
	** Links the Port B ACE card mode parameter to the mode combo box.
	******************************************************************/
	private void CreateAssignments()
	{
		cACECardStatusNetObject ACEStageboxB =
			mLiveManager.GetOptionCardManager().GetACECardBStatusNetObject();
		
		// With no Port B ACE status object, no link is made and the combo box is not driven by the
		// card's mode parameter.
		if(ACEStageboxB == null)
			return;

		cParameterLinkingCommand ParamLink = 
			new cParameterLinkingCommand();
		
		ParamLink.mSourcePath = ACEStageboxB.GetObjectName();
		ParamLink.mSourceParameter = 32772;

		ParamLink.mDestinationPath = mRedundantModeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		ParamLink.mDestinationParameter = 32768;
		ParamLink.mSyncToSource = 255;

		// The link registers the Port B status object's parameter as the source for the combo
		// box's audio object, so the combo box follows the card's mode.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
	}

	/******************************************************************
	** Adds the listeners used to keep this screen up to date.
	******************************************************************/
	private void AddListeners()
	{
		// The Port B mode listener and the slave ACE link listener are only created when Port B
		// holds an ACE card. RemoveListeners relies on the null checks that follow from this.
		cRemoteAudioCard RemoteCard = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard(); 
		if(RemoteCard.mOptionCardB == cOptionCardIdentity.eOptionCard.ACE)
		{
			mPortBACEModeListener = new cPortBACEModeListener();
			mLiveManager.GetOptionCardManager().AddConfigChangedListener(mPortBACEModeListener);

			// Add a listener for the Slave ACE card link changed event
			mSlaveACELinkListener = new cSlaveACELinkListener();
			this.AddSlaveAceLinkListener();
		}

		// Add a listener for Slave state change
		mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);

		mExpanderStatusChangeListener = new cExpanderStatusChangeListener();
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);

	} // AddListeners
	
	/**
	 * The listener is attached to the slave's own option card manager, indexed by SLAVE_1's
	 * ordinal. This happens only when the slave exists and has an ACE card in its slot A.
	 */
	private void AddSlaveAceLinkListener()
	{
		cStageBoxDiscoveryObject Slave = 
			mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);
		if(Slave != null)
		{
			cRemoteAudioCard RemoteCard = Slave.GetCardManager().GetRemoteAudioCard(); 
			if(RemoteCard.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE)
			{
				// This is called again on SLAVE_ADDED, so it can run more than once during the
				// window's life.
				mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal())
					.AddAceLinkChangedListener(mSlaveACELinkListener);
			}
		}
	}

	/******************************************************************
	** RemoveListeners()
	******************************************************************/
	private void RemoveListeners()
	{
		// remove a listener for Slave state change
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);

		// Each optional listener is cleared after removal, so a second call to RemoveListeners
		// skips them.
		if(mPortBACEModeListener != null)
		{
			mLiveManager.GetOptionCardManager().RemoveConfigChangedListener(mPortBACEModeListener);
			mPortBACEModeListener = null;
		}

		if(mSlaveACELinkListener != null)
		{
			this.RemoveSlaveAceLinkListener();
			mSlaveACELinkListener = null;
		}

	} // RemoveListeners
	
	/**
	 * This mirrors AddSlaveAceLinkListener. If the slave is gone or no longer has an ACE card in
	 * slot A, no removal is attempted.
	 */
	private void RemoveSlaveAceLinkListener()
	{
		cStageBoxDiscoveryObject Slave = 
			mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);
		if(Slave != null)
		{
			cRemoteAudioCard RemoteCard = Slave.GetCardManager().GetRemoteAudioCard(); 
			if(RemoteCard.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE)
			{
				mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal())
					.RemoveAceLinkChangedListener(mSlaveACELinkListener);
			}
		}
	}

	/******************************************************************
	** Destruct()
	******************************************************************/
	@Override
	public void Destruct()
	{
		// Listeners are removed before the combo box is destroyed, so no handler rebuilds the
		// screen against a destroyed combo box.
		this.RemoveListeners();

		if(mRedundantModeCombo != null)
		{
			mRedundantModeCombo.Destruct();
			mRedundantModeCombo = null;
		}

		super.Destruct();
	}

	/******************************************************************
	** CreateBackgroundImagePanelLayer(). 
	** Creates the background image panels ie the white titlebar Panel,
	** and the dark grey panels.
	******************************************************************/
	private void CreateBackgroundImagePanelLayer()
	{
		// The four dark grey panels share one 790-pixel width so they line up in the single column
		// below the title bar.
		Dimension MasterSize = new Dimension(790, 124);
		Dimension LinkOneSize = new Dimension(790, 123);
		Dimension LinkTwoSize = new Dimension(790, 123);
		Dimension InformationSize = new Dimension(790, 123);

		// Create the panels using the relevant style of border
		this.mTitleBarPanel = new cJPanelImageBorder(null,
					this.mBorderRepository.mWhiteTitleBarBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR,
					cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
					cIdentity.TITLE_PANEL_SIZE);
		this.mTitleBarPanel.setLayout(new BoxLayout(this.mTitleBarPanel, BoxLayout.X_AXIS));

		this.mMasterConnectionPanel = new cJPanelImageBorder(new GridBagLayout(),
					this.mBorderRepository.mDarkGreyPanelBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					MasterSize);

		this.mLinkOneConnectionPanel = new cJPanelImageBorder(new GridBagLayout(),
					this.mBorderRepository.mDarkGreyPanelBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					LinkOneSize);

		this.mLinkTwoConnectionPanel = new cJPanelImageBorder(new GridBagLayout(),
					this.mBorderRepository.mDarkGreyPanelBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					LinkTwoSize);

		this.mInformationPanel = new cJPanelImageBorder(new GridBagLayout(),
					this.mBorderRepository.mDarkGreyPanelBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR,
					InformationSize);

		// Construct the Add Components via the GridBagConstraints
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;	// column 0
		GBConst.gridy = 0;	// row 0
		GBConst.gridwidth = 1;	// One
		GBConst.gridheight = 1;	// One
		GBConst.fill = GridBagConstraints.NONE;	// Don't fill cell
		GBConst.anchor = GridBagConstraints.CENTER;
		// Only the title bar has a top inset. Every panel except the last gets a 5-pixel gap below
		// it.
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		this.add(mTitleBarPanel, GBConst);

		GBConst.gridx = 0;	// column 0
		GBConst.gridy = 1;	// row 1
		GBConst.gridwidth = 1;	// One
		GBConst.gridheight = 1;	// One
		GBConst.fill = GridBagConstraints.NONE;	// Don't fill cell
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		this.add(mMasterConnectionPanel, GBConst);

		GBConst.gridx = 0;	// column 0
		GBConst.gridy = 2;	// row 2
		GBConst.gridwidth = 1;	// One
		GBConst.gridheight = 1;	// One
		GBConst.fill = GridBagConstraints.NONE;	// Don't fill cell
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		this.add(mLinkOneConnectionPanel, GBConst);

		GBConst.gridx = 0;	// column 0
		GBConst.gridy = 3;	// row 3
		GBConst.gridwidth = 1;	// One
		GBConst.gridheight = 1;	// One
		GBConst.fill = GridBagConstraints.NONE;	// Don't fill cell
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		this.add(mLinkTwoConnectionPanel, GBConst);

		GBConst.gridx = 0;	// column 0
		GBConst.gridy = 4;	// row 4
		GBConst.gridwidth = 1;	// One
		GBConst.gridheight = 1;	// One
		GBConst.fill = GridBagConstraints.NONE;	// Don't fill cell
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		this.add(mInformationPanel, GBConst);

	} // CreateBackgroundImagePanelLayer

	/******************************************************************
	** InitialiseTitlePanel(). 
	** Initialises the inner Components of the white title bar panel.
	******************************************************************/
	private void InitialiseTitlePanel()
	{
		// Create the title label
		this.mTitleLabel = new cJLabel("EXPANDER SETUP", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		this.mTitleLabel.setOpaque(false);

		// Create the return button
		this.mReturnButton = new cJButton("Return", this.mSMButtonImages.mLargePressActivated, mFontManager);

		// Add the Label and contents to the title bar panel
		this.mTitleBarPanel.removeAll();
		this.mTitleBarPanel.add(this.mTitleLabel);
		this.mTitleBarPanel.add(Box.createHorizontalGlue());

		this.mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("xDR-16 Expander1", mDL5000SystemManager));
		this.mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		this.mTitleBarPanel.add(this.mReturnButton);

	} // end method InitialiseTitlePanel

	/******************************************************************
	** CreateSubComponents(). 
	** Creates and initialises the components of the dark grey panels.
	******************************************************************/
	private void CreateSubComponents()
	{
		this.CreateMasterComponents();
		this.CreateLinkOneComponents();
		this.CreateLinkTwoComponents();
		this.CreateInformationComponents();

	} // CreateSubComponents

	/******************************************************************
	** CreateMasterComponents(). 
	** Creates and initialises the Master panel components.
	******************************************************************/
	private void CreateMasterComponents()
	{
		this.mMasterTitleLabel = new cJLabel("Master", 
			cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		this.mMasterUnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING, 
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mMasterVersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING, 
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mMasterStatusPrependLabel = new cJLabel("Port B:",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mMasterUnitNameLabel = new cJLabel("",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mMasterVersionLabel = new cJLabel("",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mMasterStatusLabel = new cJLabel("",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mMasterInformationLabel = new cJLabel("",
			cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

		this.mMasterAddExpanderButton =
			new cJButton("Add Expander", this.mSMButtonImages.mLargePressActivated, mFontManager);

		// Warning message panel for the redundant link modes.
		this.mRedundantLinkMessagePanel = new cMessagePanel(this, "", "",
			cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		// The combo box is filled from PORT_B_ACE_MODES, so its choices are exactly the three
		// modes this screen handles.
		this.mRedundantModeCombo = new cJComboBox(this, PORT_B_ACE_MODES,
			this.mAHNet, "Port B Ace Mode Port: B Expander Setup", mFontManager, mTraceManager);

		this.mRedundantModeCombo.SetRigidSize(338, 31);
		this.mRedundantModeCombo.setAlignmentX(Component.RIGHT_ALIGNMENT);

		this.mRedundantModeLabel = new cJLabel("Mode",
			cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		this.mRedundantModeLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);

	} // CreateMasterComponents

	/******************************************************************
	** CreateLinkOneComponents(). 
	** Creates and initialises the ACE Link 1 panel components.
	******************************************************************/
	private void CreateLinkOneComponents()
	{
		this.mLinkOneTitleLabel = new cJLabel("ACE Link 1",
			cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		this.mLinkOneUnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING, 
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkOneVersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING, 
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkOneStatusPrependLabel = new cJLabel(STATUS_PREPEND_STRING,
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkOneUnitNameLabel = new cJLabel("",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkOneVersionLabel = new cJLabel("",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkOneStatusLabel = new cJLabel("",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkOneInformationLabel = new cJLabel("",
			cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

	} // CreateLinkOneComponents

	/******************************************************************
	** CreateLinkTwoComponents(). 
	** Creates and initialises the ACE Link 2 panel components.
	******************************************************************/
	private void CreateLinkTwoComponents()
	{
		this.mLinkTwoTitleLabel = new cJLabel("ACE Link 2", 
			cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		this.mLinkTwoUnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING, 
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkTwoVersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING, 
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkTwoStatusPrependLabel = new cJLabel(STATUS_PREPEND_STRING,
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkTwoUnitNameLabel = new cJLabel("",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkTwoVersionLabel = new cJLabel("",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkTwoStatusLabel = new cJLabel("",
			cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		this.mLinkTwoInformationLabel = new cJLabel("",
			cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

	} // CreateLinkTwoComponents

	/******************************************************************
	** CreateInformationComponents().
	** Creates and initialises the Information panel components.
	******************************************************************/
	private void CreateInformationComponents()
	{
		this.mInformationLine1Label = new cJLabel("",
			cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

		this.mInformationLine2Label = new cJLabel("",
			cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

		this.mInformationLine3Label = new cJLabel("",
			cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

	} // CreateInformationComponents

	/******************************************************************
	** LayoutSubComponents(). 
	** Makes all the appropriate layouts of the various components
	** within the dark grey panels.
	******************************************************************/
	private void LayoutSubComponents()
	{
		// Use a transparent panel for the redundancy type selector
		JPanel RedundantLinkPanel = new JPanel();
		cUtilityMethods.MakeTransparent(RedundantLinkPanel);
		RedundantLinkPanel.setLayout(new BoxLayout(RedundantLinkPanel, BoxLayout.Y_AXIS));

		// Top component
		RedundantLinkPanel.add(Box.createVerticalStrut(13));
		RedundantLinkPanel.add(this.mRedundantModeCombo);
		// Bottom component
		RedundantLinkPanel.add(Box.createVerticalStrut(5));
		RedundantLinkPanel.add(this.mRedundantModeLabel);

		// Layout each wrapper Panel
		LayoutComponents(this.mMasterConnectionPanel, mMasterTitleLabel, mMasterUnitNamePrependLabel,
			mMasterUnitNameLabel, mMasterVersionPrependLabel, mMasterVersionLabel, 
			mMasterStatusPrependLabel, mMasterStatusLabel, mMasterInformationLabel,
			new Component[] { mMasterAddExpanderButton, RedundantLinkPanel } );

		LayoutComponents(this.mLinkOneConnectionPanel, mLinkOneTitleLabel, 
			mLinkOneUnitNamePrependLabel, mLinkOneUnitNameLabel, mLinkOneVersionPrependLabel, 
			mLinkOneVersionLabel, mLinkOneStatusPrependLabel, mLinkOneStatusLabel,
			mLinkOneInformationLabel, null);

		LayoutComponents(this.mLinkTwoConnectionPanel, mLinkTwoTitleLabel, 
			mLinkTwoUnitNamePrependLabel, mLinkTwoUnitNameLabel, mLinkTwoVersionPrependLabel, 
			mLinkTwoVersionLabel, mLinkTwoStatusPrependLabel, mLinkTwoStatusLabel,
			mLinkTwoInformationLabel, null);

		this.LayoutInformationPanel();

	} // LayoutSubComponents

	/******************************************************************
	** LayoutComponents(). 
	** Layout all of the components in a cJPanelImageBorder panel,
	** including any optional top right components.
	******************************************************************/
	private static void LayoutComponents(Container Panel, Component Title, 
		Component UnitNamePrependLabel, Component UnitNameLabel,
		Component VersionPrependLabel, Component VersionLabel,
		Component StatusPrependLabel, Component StatusLabel,
		Component InformationLabel, Component[] TopRightComponents)
	{
		// Create constraints object to use on locations
		GridBagConstraints GBConst = new GridBagConstraints();

		// Add the title label top left aligned
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.FIRST_LINE_START;
		GBConst.insets 		= new Insets(0, 0, 0, 0);
		GBConst.weightx 	= 0.0;
		GBConst.weighty 	= 0.0;
		Panel.add(Title, GBConst); 

		GBConst.gridx 		= 0;
		GBConst.gridy 		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 10, 0, 0);
		GBConst.weightx 	= 0.0;
		GBConst.weighty 	= 1.0;
		Panel.add(UnitNamePrependLabel, GBConst); 

		GBConst.gridx 		= 1;
		GBConst.gridy 		= 1;
		GBConst.gridwidth	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 5, 0, 0);
		GBConst.weightx 	= 0.0;
		GBConst.weighty 	= 1.0;
		Panel.add(UnitNameLabel, GBConst); 

		GBConst.gridx 		= 0;
		GBConst.gridy 		= 2;
		GBConst.gridwidth	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 10, 0, 0);
		GBConst.weightx 	= 0.0;
		GBConst.weighty 	= 1.0;
		Panel.add(VersionPrependLabel, GBConst); 

		GBConst.gridx 		= 1;
		GBConst.gridy 		= 2;
		GBConst.gridwidth	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 5, 0, 0);
		GBConst.weightx 	= 0.0;
		GBConst.weighty 	= 1.0;
		Panel.add(VersionLabel, GBConst); 

		GBConst.gridx 		= 0;
		GBConst.gridy 		= 3;
		GBConst.gridwidth	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 10, 0, 0);
		GBConst.weightx 	= 0.0;
		GBConst.weighty 	= 1.0;
		Panel.add(StatusPrependLabel, GBConst); 

		GBConst.gridx 		= 1;
		GBConst.gridy 		= 3;
		GBConst.gridwidth	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_START;
		GBConst.insets 		= new Insets(0, 5, 0, 0);
		GBConst.weightx 	= 0.0;
		GBConst.weighty 	= 1.0;
		Panel.add(StatusLabel, GBConst); 

		// Bottom right label
		GBConst.gridx 		= 2;
		GBConst.gridy 		= 3;
		GBConst.gridwidth	= 2;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.LINE_END;
		GBConst.insets 		= new Insets(0, 0, 0, 10);
		// A weightx of 1.0 is the only horizontal weight in the panel, so this column absorbs the
		// spare width and keeps the left columns packed.
		GBConst.weightx 	= 1.0;
		GBConst.weighty 	= 1.0;
		Panel.add(InformationLabel, GBConst);

		// Any components on the top right of the panels,
		// added in the order in which they appear in the array.
		if(TopRightComponents != null)
		{
			GBConst.gridx 		= 3;
			GBConst.gridy 		= 0;
			GBConst.gridwidth	= 1;
			GBConst.gridheight 	= 3;
			GBConst.fill 		= GridBagConstraints.NONE;
			GBConst.anchor 		= GridBagConstraints.LINE_END;
			GBConst.insets 		= new Insets(0, 0, 0, 10);
			GBConst.weightx 		= 0.0;
			GBConst.weighty 		= 1.0;

			// Add all of the required Components to the panel
			for(Component Curr : TopRightComponents)
			{
				Panel.add(Curr, GBConst);
			}
		}

	} // LayoutComponents

	/******************************************************************
	** LayoutInformationPanel().
	** Adds the Information Labels to the Information panel.
	******************************************************************/
	private void LayoutInformationPanel()
	{
		// Create constraints object to use on locations
		GridBagConstraints GBConst = new GridBagConstraints();

		// Add the labels centred, one per row
		GBConst.gridx 		= 0;
		GBConst.gridy 		= 0;
		GBConst.gridwidth	= 1;
		GBConst.gridheight 	= 1;
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor 		= GridBagConstraints.CENTER;
		GBConst.insets 		= new Insets(5, 0, 5, 0);
		GBConst.weightx 	= 0.0;
		GBConst.weighty 	= 0.0;
		this.mInformationPanel.add(this.mInformationLine1Label, GBConst); 
		// Rows advance by incrementing gridy, so a label inserted here shifts the rows below it
		// down.
		GBConst.gridy++;

		this.mInformationPanel.add(this.mInformationLine2Label, GBConst); 
		GBConst.gridy++;

		// The third line gets a larger top inset to set the status message apart from the two
		// instruction lines.
		GBConst.insets = new Insets(15, 0, 5, 0);
		this.mInformationPanel.add(this.mInformationLine3Label, GBConst); 

	} // LayoutInformationPanel

	/******************************************************************
	** InitialiseScreen(). 
	** This method setups all the relevant information before the
	** screen is shown
	******************************************************************/
	public void InitialiseScreen()
	{
		// Set the master connected units name
		cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
		String UnitName = Master.GetUnitName();
		// "Unknown" is the unit-name placeholder. The host name is shown instead, with any "/"
		// removed, so a name like "/host" displays as "host".
		if("Unknown".equals(UnitName))
			UnitName = Master.GetHostName().replace("/", "");
		this.mMasterUnitNameLabel.SetText(UnitName);

		// Set its associated version
		String VersionString = "Unknown Version";
		// A unit without a version wrapper shows "Unknown Version" rather than failing.
		if(Master.GetVersionWrapper() != null)
			VersionString = Master.GetVersionWrapper().GetVersionString();

		// The box type and version are separated by two spaces.
		this.mMasterVersionLabel.SetText(Master.GetDRBoxTypeString() + "  " + VersionString);

		// Set the info. about this screen/dialog
		mInformationLine1Label.SetText("To connect an expander it must have a connection");
		// The master's display name is embedded in the help text, so the instructions name the
		// actual unit.
		mInformationLine2Label.SetText("to the \"" + UnitName + "\" Port B: ACE, Link 1 or Link 2");

		//! Initialise each of the ACE link info. to be blank.
		this.mLinkOneUnitNameLabel.SetText("");
		this.mLinkOneVersionLabel.SetText("");
		this.mLinkOneStatusLabel.SetText("");
		this.mLinkTwoUnitNameLabel.SetText("");
		this.mLinkTwoVersionLabel.SetText("");
		this.mLinkTwoStatusLabel.SetText("");

		//! See what option cards are connected
		switch(Master.GetCardManager().GetRemoteAudioCard().mOptionCardB)
		{
			case ACE:
				// Show the connected card details
				this.mMasterStatusLabel.setForeground(Color.GREEN);
				this.mMasterStatusLabel.SetText("ACE Fitted");
				this.ACEOptionCardPresent();
				break;

			default:
				// An incompatible card is connected so hide the buttons
				this.mMasterStatusLabel.setForeground(Color.RED);
				this.mMasterStatusLabel.SetText("Incompatible option card");
				this.mMasterAddExpanderButton.setVisible(false);
				this.mRedundantModeLabel.setVisible(false);
				this.mRedundantModeCombo.setVisible(false);
				this.mMasterInformationLabel.SetText("");

				this.mInformationLine3Label.SetText("A Port B: ACE option card is not present");
				this.mInformationLine3Label.setForeground(Color.RED);
				break;

		} // end switch

	} // InitialiseScreen

	/******************************************************************
	** GetUnitName(). 
	******************************************************************/
	private String GetUnitName(cDiscoveryObjectBase Unit)
	{
		String UnitName = Unit.GetUnitName();
		if("Unknown".equals(UnitName))
			UnitName = Unit.GetHostName().replace("/", "");

		return(UnitName);

	} // GetUnitName

	/******************************************************************
	** GetUnitVersionString(). 
	******************************************************************/
	private String GetUnitVersionString(cDiscoveryObjectBase Unit)
	{
		String VersionString = "Unknown Version";
		if(Unit.GetVersionWrapper() != null)
			VersionString = Unit.GetVersionWrapper().GetVersionString();

		return(VersionString);

	} // GetUnitVersionString

	/******************************************************************
	** ACEOptionCardPresent() 
	** An ACE option card is present in Port B, show the status.
	******************************************************************/
	private void ACEOptionCardPresent()
	{
		// Fresh status objects are built on every rebuild, so links default to NO_UNIT with empty
		// name and version unless a unit is found below.
		cACELinkStatus mACELink1Status = new cACELinkStatus();
		cACELinkStatus mACELink2Status = new cACELinkStatus();
		cSlaveStatus mSlaveStatus = new cSlaveStatus();

		//! Now work out what ACE links that we have & update the info. for those links
		//! Firstly look for the slave
		cStageBoxDiscoveryObject Slave1 = mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);
		if(Slave1 != null)
		{
			mSlaveStatus.mExists = true;

			// put all of the status into a general structure for later use
			mSlaveStatus.mACELink = mSlaveACELink;
			mSlaveStatus.mUnitName = GetUnitName(Slave1);
			mSlaveStatus.mVersionString = GetUnitVersionString(Slave1);

			// Now update Link 1 or 2 with this information
			switch(mSlaveACELink)
			{
				case LINK1:
					mACELink1Status.mUnitType = eACELinkUnitType.SLAVE_UNIT;
					mACELink1Status.mUnitName = GetUnitName(Slave1);
					mACELink1Status.mVersionString = GetUnitVersionString(Slave1);
					break;

				case LINK2:
					mACELink2Status.mUnitType = eACELinkUnitType.SLAVE_UNIT;
					mACELink2Status.mUnitName = GetUnitName(Slave1);
					mACELink2Status.mVersionString = GetUnitVersionString(Slave1);
					break;

				case NOT_CONNECTED:
				default:
					// Do nothing for now
					break;
			}
		}

		// Expanders are applied after the slave. If an expander reports EXPANDER_1 while the slave
		// is on Link 1, the expander's details overwrite the slave's in the Link 1 panel.
		for(cStageBoxDiscoveryObject ConectedExpander : 
			mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects())
		{
			switch(ConectedExpander.GetExpanderMixRackType())
			{
				case EXPANDER_1:
					mACELink1Status.mUnitType = eACELinkUnitType.EXPANDER_UNIT;
					mACELink1Status.mUnitName = GetUnitName(ConectedExpander);
					mACELink1Status.mVersionString = GetUnitVersionString(ConectedExpander);
					break;

				case EXPANDER_2:
					mACELink2Status.mUnitType = eACELinkUnitType.EXPANDER_UNIT;
					mACELink2Status.mUnitName = GetUnitName(ConectedExpander);
					mACELink2Status.mVersionString = GetUnitVersionString(ConectedExpander);
					break;

				default:	
					break;
			}
		}

		// Now update the UI Objects to the new link config specified
		UpdateUIToNewACELinkConfig(mACELink1Status, mACELink2Status, mSlaveStatus);

	} // end method ACEOptionCardPresent

	/******************************************************************
	** UpdateUIToNewACELinkConfig() 
	******************************************************************/
	private void UpdateUIToNewACELinkConfig(cACELinkStatus AceLink1Status, 
		cACELinkStatus AceLink2Status, cSlaveStatus SlaveStatus)
	{
		//! Hide all the buttons as not sure Screen will use them all.
		mMasterAddExpanderButton.setVisible(false);
		mRedundantModeCombo.setVisible(false);
		mRedundantModeLabel.setVisible(false);

		//! Always update the unit and version details for each link as this is independent of redundancy mode.
		mLinkOneUnitNameLabel.SetText(AceLink1Status.mUnitName);
		mLinkOneVersionLabel.SetText(AceLink1Status.mVersionString);

		mLinkTwoUnitNameLabel.SetText(AceLink2Status.mUnitName);
		mLinkTwoVersionLabel.SetText(AceLink2Status.mVersionString);

		// The slave must be connected via Link 1, flag a cabling error if it is on Link 2
		if(SlaveStatus.mExists && (SlaveStatus.mACELink == cACEStatus.eACELinkStatus.LINK2))
		{
			mLinkOneStatusLabel.SetText("No ACE Link detected");
			mLinkOneStatusLabel.setForeground(Color.ORANGE);

			mLinkTwoStatusLabel.SetText("Incorrect ACE Link. Please connect " + SlaveStatus.mUnitName + " to Link 1");
			mLinkTwoStatusLabel.setForeground(Color.ORANGE);

			this.mInformationLine3Label.SetText("Slave ACE Link cabling error");
			this.mInformationLine3Label.setForeground(Color.ORANGE);

			return;
		}

		// Now update the UI depending on the redundant mode & Link status
		switch(mPortBAceMode)
		{
			case REDUNDANCY_ON_ALL_LINK_1_ACE_MODE:
				mRedundantModeCombo.setVisible(true);

				if(SlaveStatus.mExists)
					this.mRedundantModeLabel.SetText("To use an expander, select " + 
						cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);

				else if((AceLink1Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT) && 
					(AceLink2Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT))
					this.mRedundantModeLabel.SetText("To use both expanders, select " + 
						cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);

				else
					this.mRedundantModeLabel.SetText("To use expanders, select appropriate mode");

				this.mRedundantModeLabel.setVisible(true);

				mLinkOneStatusLabel.SetText("Redundancy On");
				mLinkOneStatusLabel.setForeground(Color.ORANGE);

				mLinkTwoStatusLabel.SetText("Redundancy On");
				mLinkTwoStatusLabel.setForeground(Color.ORANGE);

				this.mInformationLine3Label.SetText("Port B: ACE - Redundancy On enabled");
				this.mInformationLine3Label.setForeground(Color.ORANGE);
				break;

			case REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE:
				//! Check if there is something connected to Link 1
				if( (AceLink1Status.mUnitType == eACELinkUnitType.NO_UNIT)	&& 
					(AceLink2Status.mUnitType == eACELinkUnitType.NO_UNIT) )
				{
					// Show buttons
					mMasterAddExpanderButton.setVisible(true);

					// Update the links status
					this.mLinkOneStatusLabel.SetText("Available");
					this.mLinkOneStatusLabel.setForeground(Color.GREEN);

					// NOTE: Link Two is set below
					this.mInformationLine3Label.SetText("Press Add Expander");
					this.mInformationLine3Label.setForeground(Color.GREEN);
				}
				else
				{
					// Otherwise need to use the redundant mode type
					if(SlaveStatus.mExists)
					{
						mRedundantModeCombo.setVisible(true);
						this.mRedundantModeLabel.SetText("To use an expander, select " + 
							cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);
						mRedundantModeLabel.setVisible(true);

						// Link 1, use green for this as the cabling is correct
						mLinkOneStatusLabel.SetText("Dual Mix Rack");
						mLinkOneStatusLabel.setForeground(Color.GREEN);
					}

					else if(	(AceLink1Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT) && 
								(AceLink2Status.mUnitType == eACELinkUnitType.NO_UNIT) )
					{
						mRedundantModeCombo.setVisible(true);
						this.mRedundantModeLabel.SetText("To add an expander on Link 2, select " + 
							cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);

						mRedundantModeLabel.setVisible(true);

						// Link 1
						mLinkOneStatusLabel.SetText("xDR 1 Connected");
						mLinkOneStatusLabel.setForeground(Color.GREEN);
					}

					else if(	(AceLink1Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT) && 
								(AceLink2Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT) )
					{
						mRedundantModeCombo.setVisible(true);
						this.mRedundantModeLabel.SetText("To use both expanders, select " + 
							cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mTitle);

						mRedundantModeLabel.setVisible(true);

						// Link 1
						mLinkOneStatusLabel.SetText("xDR 1 Connected");
						mLinkOneStatusLabel.setForeground(Color.GREEN);
					}

					else if(	(AceLink1Status.mUnitType == eACELinkUnitType.NO_UNIT) && 
								(AceLink2Status.mUnitType == eACELinkUnitType.EXPANDER_UNIT) )
					{
						mRedundantModeCombo.setVisible(true);

						this.mRedundantModeLabel.SetText("To use expanders, select appropriate mode");

						mRedundantModeLabel.setVisible(true);

						// Link 1
						mLinkOneStatusLabel.SetText("Available");
						mLinkOneStatusLabel.setForeground(Color.GREEN);
					}

					// Any unit on either link in this mode means Link 2 is output only, which this
					// line reports regardless of which branch above was taken.
					this.mInformationLine3Label.SetText("Port B: ACE Link 2 is set to Output Only");
					this.mInformationLine3Label.setForeground(Color.ORANGE);
				}

				// Link 2, always use orange for this
				mLinkTwoStatusLabel.SetText("Output Only");
				mLinkTwoStatusLabel.setForeground(Color.ORANGE);

				break;


			case REDUNDANCY_OFF_LINK_1_2_ACE_MODE:
				// Use a switch statement for all Link One status'
				switch(AceLink1Status.mUnitType)
				{
					case NO_UNIT:
						mLinkOneStatusLabel.SetText("Available");
						mLinkOneStatusLabel.setForeground(Color.GREEN);
						break;

					case SLAVE_UNIT:
						// Use the Dual Mix Rack string
						mLinkOneStatusLabel.SetText("Dual Mix Rack");
						mLinkOneStatusLabel.setForeground(Color.GREEN);
						break;

					case EXPANDER_UNIT:
						mLinkOneStatusLabel.SetText("xDR 1 Connected");
						mLinkOneStatusLabel.setForeground(Color.GREEN);
						break;

					default:
						break;

				} // end switch

				// & Then one for Link 2
				switch(AceLink2Status.mUnitType)
				{
					case NO_UNIT:
						mLinkTwoStatusLabel.SetText("Available");
						mLinkTwoStatusLabel.setForeground(Color.GREEN);
						break;

					case EXPANDER_UNIT:
						mLinkTwoStatusLabel.SetText("xDR 2 Connected");
						mLinkTwoStatusLabel.setForeground(Color.GREEN);
						break;

					// A SLAVE_UNIT on Link 2 has already returned earlier, so only NO_UNIT and
					// EXPANDER_UNIT reach this point. The label keeps its earlier text otherwise.
					default:
						//! A slave on Link 2 is handled above, so nothing to do here.
						break;

				} // end switch

				// A slave counts as in use just like an expander. For example, a slave on Link 1
				// and an expander on Link 2 leaves no spare link, so Add Expander stays hidden.
				boolean BothLinksInUse = 
					(AceLink1Status.mUnitType != eACELinkUnitType.NO_UNIT) && 
					(AceLink2Status.mUnitType != eACELinkUnitType.NO_UNIT);

				if(BothLinksInUse)
				{
					this.mInformationLine3Label.SetText("Both Port B: ACE Links are in use");
					this.mInformationLine3Label.setForeground(Color.ORANGE);
				}
				else
				{
					//! There is a spare link
					mMasterAddExpanderButton.setVisible(true);

					this.mInformationLine3Label.SetText("Press Add Expander");
					this.mInformationLine3Label.setForeground(Color.GREEN);
				}

				break;

			default:
				break;

		} // end switch

	} // end UpdateUIToNewACELinkConfig

	/******************************************************************
	******************************************************************/
	public cJButton GetReturnButton()
	{
		return(this.mReturnButton);

	} // GetReturnButton

	/******************************************************************
	******************************************************************/
	public cJButton GetAddExpanderButton()
	{
		return(this.mMasterAddExpanderButton);

	} // GetAddExpanderButton


	/******************************************************************
	**
	** Internal Object protection specific methods & classes
	**
	******************************************************************/

	//! This class is used to monitor any config change associated with 
	//! Port B. We check here whether the ACE mode has changed, and only
	//! then update the screen.
	private class cPortBACEModeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Listeners can still be called after Destruct has run, so every handler bails out
			// first rather than touching components that may have been released.
			if(HaveWeBeenDestroyedYet())
				return;

			//! Firstly get the the ACE mode thats currently used.
			cRABDefines.ePortBAceModes Mode = mLiveManager.GetOptionCardManager().GetPortBAceMode();

			//! Check to see if it has changed if not just return out as we dont care
			if(mPortBAceMode != Mode)
			{
				// Update local var
				mPortBAceMode = Mode;
				InitialiseScreen();
			}

		} // stateChanged

	} // end class cPortBACEModeListener

	//! This class is used to monitor a connected Slaves ACE link status
	//! and respond accordingly when it changes so we can keep the front
	//! panel layout informed as to possible cabling changes.
	private class cSlaveACELinkListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
				return;

			//! Grab pointer to option card manager
			cOptionCardManager OptionCardManager = 
				mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal());
					
			// A missing option card manager means the slave is offline. The cached link is reset
			// to NOT_CONNECTED without redrawing, so the next rebuild from any other listener will
			// not show the slave on either link.
			if(OptionCardManager == null)
			{
				//! Slave not online return out
				mSlaveACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED;
				return;
			}

			//! Grab the slaves link status
			cACEStatus.eACELinkStatus SlaveACELink = 
				OptionCardManager.GetACEStatus(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A).mACELinkStatus;

			//! Check to see if the links have changed.
			if(SlaveACELink != null && (mSlaveACELink != SlaveACELink))
			{
				mSlaveACELink = SlaveACELink;
				InitialiseScreen();
			}
		
		} // end stateChanged

	} // end cSlaveACELinkListener


	//! This class is used to monitor if the slave config changes
	//! so we know to check its information so as we know what
	//! front panel layout to show
	private class cSlaveStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
				return;

			//! Check to see what state has changed
			if(((cSlaveStatusChangeEvent)e).GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
			{
				//! If its been added register for slave ACE link changes
				if(mPortBACEModeListener != null)
					AddSlaveAceLinkListener();
			}

			//! Change or not we still need to reinitialise our screen
			InitialiseScreen();

		} // stateChanged

	} // end cSlaveStatusChangeListener

	/**
	 * The screen is rebuilt on any expander add, remove or change, because expander slots map
	 * directly to ACE Link 1 and Link 2.
	 */
	private class cExpanderStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
				return;

			//! Reinitialise our screen on any expander change
			InitialiseScreen();

		} // stateChanged

	} // end cExpanderStatusChangeListener
}
