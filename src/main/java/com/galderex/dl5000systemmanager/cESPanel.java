/*
 * Builds the EtherSound settings panel for one Mix Rack port of a stage box, and sends its
 * confirmation popups through the parent window. The constructor stores the port, the stage box
 * type and the option card manager. It then calls CreateComponents, AddListeners and DoLayout in
 * that order, because the last two use what the first one builds. For OC_MIXRACK_B the panel holds
 * a master or master/slave selector; its Apply asks for confirmation, and a return flag of 0 sends
 * the chosen direction through the option card manager. For any other port it shows a surface lock
 * tick or cross kept current by a lock change listener, plus a button that, once confirmed, sets
 * ESA defaults and schedules a unit reset and restart.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.gui.cClearableButtonGroup;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/********************************************************************************
 Class cESPanel
 *******************************************************************************/
public class cESPanel extends cDL5000WindowBase implements iDirectPopupMessageParent
{
	private cJLabel					mTitle;
	private cJLabel					mSurfaceLockLabel, mSurfaceLockIcon;
	/**
	 * Created once in the constructor and compared by identity in ActOnMessageReturn to recognise
	 * the Port B reply.
	 */
	private cMessagePanel			mConfirmPortBConfig;
	private static final String		mConfirmPortBMessage = "Apply new EtherSound configuration to selected Mix Rack module(s)?";
	/**
	 * Rebuilt on each press of the ESA defaults button and set to null when its reply arrives, so
	 * an old reply no longer matches.
	 */
	private cMessagePanel			mConfirmSetESADefaults;
	private cMessagePanel			mRestartingUnitMessagePanel;
	private static final Dimension	PANEL_SIZE = new Dimension(374, 436);

	private cFontManager	mFontManager;
	private cDL5000SystemManager	mDL5000SystemManager;
	private cOptionCardManager			mOptionCardManager;
	/**
	 * Decides which of the two layouts is built: OC_MIXRACK_B selects the Port B selector, and any
	 * other value selects the surface lock and ESA defaults view.
	 */
	private cOptionCardNetObject.eOptionCardSource	mPort;

	private cJButton						mSetESADefaultsButton;
	private cPortBConfigControl				mPortBConfigControl;
	/**
	 * Created with the field so that the same instance is registered in CreateComponents and
	 * removed again in Destruct.
	 */
	private cRABLockListener				mRABLockListener = new cRABLockListener();
	private cStageBoxDiscoveryObject				mStageBox;  // The Rack/Stagebox this component is associated with
	private cOptionCardManager.eStageBoxType		mStageBoxType;

/********************************************************************************
	 Construct the Tab Panel
********************************************************************************/
public cESPanel(cDL5000WindowBase Parent, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, cStageBoxDiscoveryObject StageBox)
  {
	super(Parent, new FlowLayout(), LiveManager);

	mStageBox = StageBox;
	// The option card manager is picked per stage box type; Port B settings go through it, while
	// the surface lock uses the no-argument GetOptionCardManager.
	mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);
	mOptionCardManager = LiveManager.GetOptionCardManager(mStageBoxType);
	this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	// The cast means this panel needs a cDL5000SystemManager; any other iLiveManager throws
	// ClassCastException here.
	mDL5000SystemManager = (cDL5000SystemManager) LiveManager;
	
	mPort = Port;
	mFontManager = mLiveManager.GetFontManager();
	
	// Built before the components so ApplyRemoteBStreamConfig can show it at any time, with this
	// panel as its parent.
	mConfirmPortBConfig = new cMessagePanel(this, "Port B : Ethersound Config", mConfirmPortBMessage, cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);

	// The order matters: AddListeners and DoLayout use the button, the lock labels and the config
	// control that CreateComponents builds for the chosen port.
	CreateComponents();
	AddListeners();
	DoLayout();
  };
/********************************************************************************
  Destructor
********************************************************************************/
public void Destruct()
  {
	// Destructs the Port B control and drops the reference, so a second call skips this step.
	if(mPortBConfigControl != null)
	  {
		mPortBConfigControl.Destruct();
		mPortBConfigControl = null;
	  };
	// Removes the same listener instance that was added, so the shared lock object stops calling
	// into this panel.
	if(mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)
		mDL5000SystemManager.GetOptionCardManager().GetRABLockedInt().RemoveLockedChangeListener(mRABLockListener);
	super.Destruct();
  };
/********************************************************************************
	 Creates all  of the components
********************************************************************************/
private void CreateComponents()
  {
	setOpaque(false);
	String	TitleStr;
	
	// Only one branch runs. For Port B the lock labels and ESA button stay null; for other ports
	// the config control stays null. DoLayout makes the same test.
	if(mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
	  {
		TitleStr = "Port B: Ethersound";
		mPortBConfigControl = new cPortBConfigControl(mStageBox);
	  }
	else
	  {
		TitleStr = "Port A: Ethersound";
		// CheckSurfaceLockState below sets the starting icon, rather than waiting for a lock
		// change event.
		mDL5000SystemManager.GetOptionCardManager().GetRABLockedInt().AddLockedChangeListener(mRABLockListener);
		mSurfaceLockLabel = new cJLabel("Surface Lock", SwingConstants.LEFT, cIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		// Starts with the cross icon; CheckSurfaceLockState then swaps in the tick if the surface
		// is already locked.
		mSurfaceLockIcon = new cJLabel("", mDL5000SystemManager.GetImageManager().mIcons.mCrossSmall, SwingConstants.LEFT, cIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		CheckSurfaceLockState();
		mSetESADefaultsButton = new cJButton("Restore ESA Defaults", mImageManager.mDL5000ButtonImages.mLargePressActivated, mLiveManager.GetFontManager());
	  };

	mTitle = new cJLabel(TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());

  };
/********************************************************************************
	 Layout all of the components
********************************************************************************/
private void DoLayout()
  {
	// All content sits in one bordered panel of fixed PANEL_SIZE, 374 by 436, which is then added
	// to this FlowLayout panel.
	cJPanelImageBorder BorderPanel = new cJPanelImageBorder(new GridBagLayout(), 
			mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
			cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);
	GridBagConstraints GBConst = new GridBagConstraints();

	//Set up the constant stuff
	GBConst.gridx = 0;
	GBConst.gridy=0;
	GBConst.weightx = 1;
	GBConst.weighty = 0;

	// The title takes row 0 at the top left with a 4 pixel top and left inset. The insets are
	// reset next because the same constraints object is reused for every add.
	GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
	GBConst.insets = new Insets(4,4,0,0);
	BorderPanel.add(mTitle, GBConst);
	
	GBConst.insets = new Insets(0,0,0,0);
	if(mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
	  {
		GBConst.gridy = 1;
		// With weighty 1 and fill BOTH, the config control takes all the width and height left
		// below the title.
		GBConst.weighty = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		BorderPanel.add(mPortBConfigControl, GBConst);
	  }
	else
	  {
		JPanel SlockPanel = new JPanel();
		SlockPanel.setOpaque(false);
		SlockPanel.add(mSurfaceLockLabel);
		SlockPanel.add(mSurfaceLockIcon);
		GBConst.gridy = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		// The lock row takes the spare vertical space, which pushes the ESA button on row 2 to the
		// bottom, where it is anchored SOUTH.
		GBConst.weighty = 1;
		GBConst.insets = new Insets(2,6,0,0);
		BorderPanel.add(SlockPanel, GBConst);

		GBConst.gridy = 2;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.anchor = GridBagConstraints.SOUTH;
		BorderPanel.add(mSetESADefaultsButton, GBConst);
	  };
	add(BorderPanel);
  };

/********************************************************************************
		Add Event Listeners to components
********************************************************************************/
private void AddListeners()
  {
	// Only Port A gets a handler, matching the branch in Destruct.
	if(mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)
	  {
		mSetESADefaultsButton.addActionListener(new ActionListener()
		  {
			public void actionPerformed(ActionEvent e)
			  {
				// A new message panel is made on each press and stored, so ActOnMessageReturn can
				// match the reply by identity.
				mConfirmSetESADefaults = new cMessagePanel(cESPanel.this, "ESA", "Set ESA Defaults\nAnd Restart Units?", cMessagePanel.eMessageType.APPLY_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
				mParentDL5000WindowBase.DisplayThisMessage(mConfirmSetESADefaults, cESPanel.this);
			  };
		  });
	  };
  };
/********************************************************************************
 Act on returns from popup messages I have called.
********************************************************************************/
public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
  {
	// Replies are matched by object identity against the two confirmation panels; replies to any
	// other message are ignored.
	if(Message == mConfirmPortBConfig)
	  {
		// Only a return flag of 0 applies the selection; any other value leaves the switches and
		// the Apply/Cancel state unchanged.
		if(ReturnFlag == 0)
		  mPortBConfigControl.ApplySettings();
	  }
	else if(Message == mConfirmSetESADefaults)
	  {
		// Cleared before acting, so a repeated reply for the same panel no longer matches.
		mConfirmSetESADefaults = null;
		if(ReturnFlag == 0)
		  {
			// ESA defaults are written through both the channel mapper and the DL5000 discovery
			// objects before any reset is asked for.
			mLiveManager.GetChannelMapperDiscovery().SetESADefaults();
			mLiveManager.GetDL5000DiscoveryObject().SetESADefaults();
			mRestartingUnitMessagePanel = new cMessagePanel(cESPanel.this, "Restarting Units", "Please Wait...", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
			DisplayThisMessage(mRestartingUnitMessagePanel);
			cAHNet AHNet = mLiveManager.GetAHNet();
			// Lost-comms handling is stopped when an AHNet exists; a null AHNet just skips this
			// step.
			if(AHNet != null)
				AHNet.StopLostComms();
			// The two resets, a 4000 ms pause and the restart run later on the Swing event thread,
			// after the current event has finished.
			SwingUtilities.invokeLater(new Runnable()
			  {
				public void run()
				  {
					cESPanel.this.mLiveManager.GetStageBoxDiscoveryObject().ResetDRUnit();
					cESPanel.this.mLiveManager.GetDL5000DiscoveryObject().ResetDRUnit();
					// An interrupt during the pause is swallowed, and the restart then goes ahead
					// at once.
					try{Thread.sleep(4000);}catch(InterruptedException ie){};
					cESPanel.this.mDL5000SystemManager.PoliteRestartSBC();
				  };
			  });
		  };
	  };
  };
/********************************************************************************
  Closes current popup message via the parent window.
********************************************************************************/
public void CloseCurrentPopupMessage(iPopupMessage Message)
  {
	// Both overloads pass straight through to the parent window, which owns popup display.
	mParentDL5000WindowBase.CloseCurrentPopupMessage(Message);
  };
/********************************************************************************
  Closes current popup messages
********************************************************************************/
public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
  {
	mParentDL5000WindowBase.CloseCurrentPopupMessage(Message, ReturnFlag);
  };
/********************************************************************************
  Handles new popup messages. Does nothing here and always reports success.
********************************************************************************/
public boolean DisplayThisMessage(iPopupMessage Message)
  {
	return(true);
  };
/********************************************************************************
  Handles new direct popup messages. Does nothing here and always reports success.
********************************************************************************/
public boolean DisplayThisMessage(iPopupMessage PopupMessage, iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
  {
	return(true);
  };
/********************************************************************************
  States whether this parent has any popups active.
********************************************************************************/
public boolean ArePopupsActive()
  {
	return(false);
  };
/********************************************************************************
  Called by the PopupMessageHandler when options change to ask the compoennts if 
  it is OK to discard any displayed topmost popup.
********************************************************************************/
public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupType)
  {
  };

/********************************************************************************
	 Called by the Port B Config Control when apply button selected.
********************************************************************************/
private void ApplyRemoteBStreamConfig()
  {
	// Shows the Port B confirmation through the parent, with this panel as the direct parent, so
	// the answer comes back to ActOnMessageReturn.
	mParentDL5000WindowBase.DisplayThisMessage(mConfirmPortBConfig, this);
  };
/********************************************************************************
	 Closes the Port B config confirmation message.
********************************************************************************/
@SuppressWarnings("unused")
private void CancelRemoteBStreamConfig()
  {
	mParentDL5000WindowBase.CloseCurrentPopupMessage(mConfirmPortBConfig);
  };

/********************************************************************************
  Class to control the Remote B Stream
********************************************************************************/
private class cPortBConfigControl extends JPanel
  {
	/**
	 * The two switches sit in a clearable button group, so at most one is selected and Cancel can
	 * clear both.
	 */
	private cJToggleButton			mMasterSwitch;
	private cJToggleButton			mSlaveSwitch;
	private JPanel					mMasterPanel;
	private JPanel					mSlavePanel;
	private cJButton				mApply, mCancel;
	private cClearableButtonGroup	mButtonGroup;
	private cJLabel					mStageboxLabels;
	private cToggleSwitchListener	mToggleSwitchListener;
	private cApplyCancelListener	mApplyCancelListener;
	/**
	 * Only the unit name of this stage box is read, to label the switch row.
	 */
	cStageBoxDiscoveryObject					mStageBox;

/********************************************************************************
	Constructor
********************************************************************************/
public cPortBConfigControl(cStageBoxDiscoveryObject StageBox)
  {
	mStageBox = StageBox;
	
	setOpaque(false);
	mToggleSwitchListener = new cToggleSwitchListener();
	mButtonGroup = new cClearableButtonGroup();
	mMasterSwitch = new cJToggleButton("MASTER", null, mImageManager.mSwitchImages.mGreenMediumOnLatchingSwitch, mFontManager);
	mSlaveSwitch = new cJToggleButton("MASTER/SLAVE", null, mImageManager.mSwitchImages.mGreenMediumOnLatchingSwitch, mFontManager);
	mMasterSwitch.addItemListener(mToggleSwitchListener);
	mSlaveSwitch.addItemListener(mToggleSwitchListener);
	mButtonGroup.add(mMasterSwitch);
	mButtonGroup.add(mSlaveSwitch);
	
	mStageboxLabels = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);

	mMasterSwitch.setVisible(false); // Not visible until data has set it correctly.
	mSlaveSwitch.setVisible(false);

	cJLabel	MasterLabel1 = new cJLabel("Send Downstream", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
	cJLabel	MasterLabel2 = new cJLabel("Receive Upstream", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
	// This caption is only spaces, padding the master column to three lines like the slave column.
	cJLabel	MasterLabel3 = new cJLabel("                ", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
	mMasterPanel = new JPanel();
	mSlavePanel = new JPanel();

	ArrayList<cJLabel>	TitleList1 = new ArrayList<cJLabel>(3);
	TitleList1.add(MasterLabel1);
	TitleList1.add(MasterLabel2);
	TitleList1.add(MasterLabel3);

	AssembleComponentsList(mMasterPanel, TitleList1, null);

	cJLabel	SlaveLabel1 = new cJLabel("Receive Downstream", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
	cJLabel	SlaveLabel2 = new cJLabel("Send Downstream", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
	cJLabel	SlaveLabel3 = new cJLabel("(Upstream if Loopback)", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE, mFontManager);
	
	ArrayList<cJLabel>	TitleList2 = new ArrayList<cJLabel>(3);
	TitleList2.add(SlaveLabel1);
	TitleList2.add(SlaveLabel2);
	TitleList2.add(SlaveLabel3);
	AssembleComponentsList(mSlavePanel, TitleList2, null);

	mApply = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager);
	// Apply and Cancel start disabled; the toggle listener enables them once a switch is selected.
	mApply.setEnabled(false);
	mCancel = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager);
	mCancel.setEnabled(false);

	mApplyCancelListener = new cApplyCancelListener();
	mApply.addActionListener(mApplyCancelListener);
	mCancel.addActionListener(mApplyCancelListener);

	DoLayout2();

	String Name;

	// The stage box must be non-null here, since its unit name labels the switch row.
	Name = mStageBox.GetUnitName();

	mStageboxLabels.SetText(Name);

	// The switches are shown only after layout and the stage box label are set.
	mMasterSwitch.setVisible(true);
	mSlaveSwitch.setVisible(true);

	revalidate();
  };

public void Destruct()
  {
	RemoveListeners();
  };

public void AddListeners()
  {
  };

public void RemoveListeners()
  {
  };

/**
 * Puts a component inside a transparent default JPanel, whose FlowLayout adds its usual gaps
 * around it.
 */
private JComponent WrapComponent(JComponent Comp)
  {
	JPanel tmp = new JPanel();
	tmp.add(Comp);
	tmp.setOpaque(false);
	return(tmp);
  };

private void DoLayout2()
  {
	// The grid has three columns: column 0 holds the stage box name, and columns 1 and 2 hold the
	// master and master/slave captions, switches, and the Apply and Cancel buttons.
	setLayout(new GridBagLayout());

	GridBagConstraints  GBConst = new GridBagConstraints();

	//Set up the constant stuff
	GBConst.gridwidth=1;
	GBConst.gridheight=1;

	GBConst.gridy=0;
	GBConst.weightx=1;
	GBConst.weighty=1;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.gridx=1;
	add(mMasterPanel, GBConst);
	GBConst.gridx=2;
	add(mSlavePanel, GBConst);

	GBConst.gridy=1;
	GBConst.gridx=0;
	// weightx 0 keeps the name column at its own width, so the extra width is shared by the two
	// switch columns.
	GBConst.weightx=0;
	add(mStageboxLabels, GBConst);
	GBConst.gridx=1;
	GBConst.weightx=1;
	// Only the master switch is wrapped; the slave switch is added directly.
	add((WrapComponent(mMasterSwitch)), GBConst);
	GBConst.gridx=2;
	add(mSlaveSwitch, GBConst);

	// Row 2 puts Apply under the master column and Cancel under the slave column, both anchored to
	// the bottom.
	GBConst.gridy++;
	GBConst.anchor = GridBagConstraints.SOUTH;
	GBConst.gridx=1;
	add(mApply, GBConst);
	GBConst.gridx=2;
	add(mCancel, GBConst);

  };

/**
 * Master sends SetEthersoundUpstream and master/slave sends SetEthersoundDownstream. With neither
 * selected nothing is sent, but Apply and Cancel are still disabled.
 */
public void ApplySettings()
  {
	if(mMasterSwitch.isSelected())
	  mOptionCardManager.SetEthersoundUpstream();
	else if(mSlaveSwitch.isSelected())
	  mOptionCardManager.SetEthersoundDownstream();

	mApply.setEnabled(false);
	mCancel.setEnabled(false);
  };

/********************************************************************************
	 Class to handle a tick or cross being selected.
********************************************************************************/
private class cApplyCancelListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
  {
	// Apply changes nothing itself; it only asks for confirmation, and ApplySettings runs later if
	// the reply is 0.
	if(e.getSource() == mApply)
		ApplyRemoteBStreamConfig();
	else if(e.getSource() == mCancel)
	  {
		// Events are muted while the group is cleared, so the deselection does not rerun the
		// enable logic; the buttons are then disabled directly.
		mToggleSwitchListener.mIgnoreEvents = true;
		mButtonGroup.Clear();
		mToggleSwitchListener.mIgnoreEvents = false;
		mApply.setEnabled(false);
		mCancel.setEnabled(false);
	  };
  };
};
/********************************************************************************
	 Class to handle the master or master/slave switch being selected.
********************************************************************************/
private class cToggleSwitchListener implements ItemListener
{
/**
 * Set by the Cancel handler around the clearing of the group; while it is true, every item event
 * is ignored.
 */
boolean	mIgnoreEvents;
public void itemStateChanged(ItemEvent e)
  {
	if(mIgnoreEvents == true)
		return;
	// Apply and Cancel are enabled while either switch is selected, and disabled when both are
	// clear.
	boolean	EnableApplyCancel = (mMasterSwitch.isSelected() || mSlaveSwitch.isSelected());

	mApply.setEnabled(EnableApplyCancel);
	mCancel.setEnabled(EnableApplyCancel);
  };
};

};
/********************************************************************************
  END  Class cPortBConfigControl
********************************************************************************/
/********************************************************************************
		Checks the Surface Lock state and updates the appropriate icon.
********************************************************************************/
private void CheckSurfaceLockState()
  {
	// Reads the lock state from the RAB lock object of the default option card manager; the tick
	// means locked and the cross means unlocked.
	if(mDL5000SystemManager.GetOptionCardManager().GetRABLockedInt().IsSurfaceLocked())
		mSurfaceLockIcon.setIcon(mImageManager.mIcons.mTickSmall);
	else
		mSurfaceLockIcon.setIcon(mImageManager.mIcons.mCrossSmall);
  };
/********************************************************************************
		Called when RAB Lock state changes.
********************************************************************************/
class cRABLockListener implements ChangeListener
  {
  /**
   * Recomputes the icon from the current state instead of reading the event, so each notification
   * just refreshes it.
   */
  public void stateChanged(ChangeEvent e)
	{
	CheckSurfaceLockState();
	};
}
};
/******************************************************************************************
  END  Class cESPanel
******************************************************************************************/
