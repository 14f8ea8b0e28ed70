/*
 * Builds the routing screen for a selected aux mix: a side panel that describes the selected
 * channel, and a tabbed pane whose tabs hold routing controls for inputs, FX returns, monitors,
 * groups and DCAs. Construction creates the base components, then the five tab panels, then each
 * tab's contents, and finally lays out the tabs, the side panel and the window. The routing panels
 * and on/off switches take their names from lists held by a cRoutingAuxDriver, which also receives
 * the assignment calls when the selection changes. ChannelSelectSwitchPressed updates the
 * current-channel fields that the side panel, the pot labels and the assignment calls all read.
 * Destruct unregisters the controls that each tab panel was given, then releases them before
 * tearing down the base window.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingAuxDriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Routing window for the aux channel strip type. Each tab keeps its own page panel, scroll pane
 * and scroll bar, and these are rebuilt in the same pattern by the Create...TabComponents methods.
 */
public class cRoutingAuxChannelWin extends cRoutingWindowBase {

	/**
	 * Built from the base's mRoutingDriverBase. It supplies the name lists used to label every
	 * control, and it carries out CreateAssignments.
	 */
	private cRoutingAuxDriver mRoutingAuxDriver;
	/**
	 * Holds the five tab panels below. Which of them are actually added as tabs is decided in
	 * AuxChannelSelectedAddTabs.
	 */
	private cJTabbedPane mAuxChannelSelectedTabedPane;
	
	private cWindowBase mAuxChannelSelectedInputTabPanel;
	private cWindowBase mAuxChannelSelectedFXReturnTabPanel;
	private cWindowBase mAuxChannelSelectedGroupTabPanel;
	private cWindowBase mAuxChannelSelectedDCATabPanel;
	/**
	 * Unlike the other tab panels, this one is a cDL5000WindowBase. Its contents are laid out on
	 * 24-cell grid pages, as the DCA tab's are.
	 */
	private cDL5000WindowBase mAuxChannelSelectedMonitorTabPanel;

	/**
	 * The description, name, switch and panel arrays are parallel. Each has one entry per monitor,
	 * up to mLocalNumberOfMonitors.
	 */
	private cJLabel[] mAuxChannelSelectedMonitorChannelDescription;
	private cJLabel[] mAuxChannelSelectedMonitorChannelName;
	private cOnOffSwitch[] mAuxChannelSelectedMonitorOnSwitch;
	private cJPanelImageBorder[] mAuxChannelSelectedMonitorPanel;
	/**
	 * There is one 4 x 6 grid page per 24 monitors. The pages sit side by side in
	 * mAuxChannelSelectedMonitorPage, which is the view of the scroll pane.
	 */
	private JPanel[] mAuxChannelSelectedMonitorPages;
	private JPanel mAuxChannelSelectedMonitorPage;
	private cJScrollPane mAuxChannelSelectedMonitorScrollPane;
	private cJTFTScrollBar mAuxChannelSelectedMonitorHorizontalScrollBar;

	private JPanel mAuxChannelSelectedInputPage;
	/**
	 * One slot per mapped input strip. A slot stays null when no stage box discovery object exists
	 * for that input, so every loop over this array checks for null.
	 */
	private cRoutingPanel[] mAuxInputRoutingPanels;
	private cJScrollPane mAuxChannelSelectedInputScrollPane;
	private cJTFTScrollBar mAuxChannelSelectedInputHorizontalScrollBar;


	/**
	 * Fixed at eight panels, indexed by FX return number.
	 */
	private cRoutingPanel[] mAuxFXReturnRoutingPanels;
	private JPanel mAuxChannelSelectedFXReturnPage;
	private cJScrollPane mAuxChannelSelectedFXReturnScrollPane;
	private cJTFTScrollBar mAuxChannelSelectedFXReturnHorizontalScrollBar;

	/**
	 * Mono groups fill the first slots and stereo groups follow, so the index into this array is
	 * not the group number for stereo groups.
	 */
	private cRoutingPanel[] mAuxGroupRoutingPanels;
	private JPanel mAuxChannelSelectedGroupPage;
	private cJScrollPane mAuxChannelSelectedGroupScrollPane;
	private cJTFTScrollBar mAuxChannelSelectedGroupHorizontalScrollBar;
	
	/**
	 * The DCA arrays are sized for a fixed 16 DCAs, indexed by DCA number.
	 */
	private cJLabel[] mAuxChannelSelectedDCAChannelDescription;
	private cJLabel[] mAuxChannelSelectedDCAChannelName;
	private cOnOffSwitch[] mAuxChannelSelectedDCAOnSwitch;
	private cJPanelImageBorder[] mAuxChannelSelectedDCAPanel;
	private JPanel[] mAuxChannelSelectedDCAPages;
	private JPanel mAuxChannelSelectedDCAPage;
	private cJScrollPane mAuxChannelSelectedDCAScrollPane;
	private cJTFTScrollBar mAuxChannelSelectedDCAHorizontalScrollBar;

	public cRoutingAuxChannelWin(cDL5000WindowBase Parent, iLiveManager LiveManager)
	{
		// Super must run first, because it supplies mRoutingDriverBase, which the driver on the
		// next line uses.
		super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
		
		mRoutingAuxDriver = new cRoutingAuxDriver(LiveManager, mRoutingDriverBase);
		
		// Creation has to come before layout, because layout adds the tab panels and side panel
		// components that creation builds.
		CreateComponents();	
		LayoutComponents();
		
		// The flag is set only after both building passes have finished.
		mComponentsAvailable = true;

		// The change listener is attached only after the tabs are filled. Destruct removes it
		// first.
		mAuxChannelSelectedTabedPane.addChangeListener(mTabChangeEvent);


		RevalidateCurrentSecurityPolicy();

	}
	
	/**
	 * Reapplies permissions to every control a user can operate. Routing panels update their own
	 * controls, while the monitor switches, DCA switches and the aux send combo box are checked
	 * here against the surface routing screen permission.
	 */
	protected void RevalidateCurrentSecurityPolicy() {

		// Input panel slots can be null (see mAuxInputRoutingPanels), so they are skipped.
		for (cRoutingPanel InputRoutingPanel : mAuxInputRoutingPanels)
			if (InputRoutingPanel != null)
				InputRoutingPanel.UpdateUserPermissionControls();
		
		for (cRoutingPanel FXReturnRoutingPanel : mAuxFXReturnRoutingPanels)
			if (FXReturnRoutingPanel != null)
				FXReturnRoutingPanel.UpdateUserPermissionControls();

		for (cOnOffSwitch MonitorOnSwitch : mAuxChannelSelectedMonitorOnSwitch)
			GetUserPermission(MonitorOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);


		for (cRoutingPanel GroupRoutingPanel : mAuxGroupRoutingPanels)
			if (GroupRoutingPanel != null)
				GroupRoutingPanel.UpdateUserPermissionControls();

		for (cOnOffSwitch DCAOnSwitch : mAuxChannelSelectedDCAOnSwitch)
			GetUserPermission(DCAOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);

		
		GetUserPermission(mSelectedChannelAuxSendComboBox, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);


	}
	
	/**
	 * Order matters here. The tab panels created by CreateTabbedPanes must exist before
	 * CreateAuxChannelSelectedTabComponents, because that method registers controls on them and
	 * adds scroll panes to them.
	 */
	protected void CreateComponents() {
		
		super.CreateComponents();

		CreateSelectedChannelComponents(mCurrentChannelType);

		CreateTabbedPanes();
		
		CreateAuxChannelSelectedTabComponents();


		
	}

	/**
	 * AuxChannelSelectedAddTabs also runs during creation. Calling it again is harmless because it
	 * clears the tabbed pane before adding tabs.
	 */
	protected void LayoutComponents() {
		
		super.LayoutComponents();

		AuxChannelSelectedAddTabs();

		LayoutSelectedChannelPanel();
		
		LayoutSidePanelComponents();
		
		LayoutWindow();

	}

	/**
	 * Listeners are removed before Destruct is called on each control, matching the pairs that the
	 * create methods registered. Each tab panel is destroyed after the controls it listened to.
	 * The base class is torn down last.
	 */
	public void Destruct()
	{
		// The tab change listener is removed first, so tab removal during teardown cannot fire it.
		mAuxChannelSelectedTabedPane.removeChangeListener(mTabChangeEvent);

		for (int i = 0; i < mAuxInputRoutingPanels.length; i++)
		{
			if (mAuxInputRoutingPanels[i] != null)
			{
				// This removes exactly the eyebrow and pot controller pair that
				// CreateAuxChannelSelectedInputTabComponents added.
				mAuxChannelSelectedInputTabPanel.RemoveUserControlListener(mAuxInputRoutingPanels[i].GetEyebrow1Controller());
				mAuxChannelSelectedInputTabPanel.RemoveUserControlListener(mAuxInputRoutingPanels[i].GetPot1Controller());
				mAuxInputRoutingPanels[i].Destruct();
			}
		}
		if (mAuxChannelSelectedInputHorizontalScrollBar != null)
		{
			if (mAuxChannelSelectedInputTabPanel != null)
				mAuxChannelSelectedInputTabPanel.RemoveUserControlListener(mAuxChannelSelectedInputHorizontalScrollBar);
			mAuxChannelSelectedInputHorizontalScrollBar.Destruct();
			mAuxChannelSelectedInputHorizontalScrollBar = null;
		}
		if (mAuxChannelSelectedInputTabPanel != null)
		{
			mAuxChannelSelectedInputTabPanel.Destruct();
			mAuxChannelSelectedInputTabPanel = null;
		}
		
		for (int i = 0; i < mAuxFXReturnRoutingPanels.length; i++)
		{
			mAuxChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mAuxFXReturnRoutingPanels[i].GetEyebrow1Controller());
			mAuxChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mAuxFXReturnRoutingPanels[i].GetPot1Controller());
			mAuxFXReturnRoutingPanels[i].Destruct();
		}
		if (mAuxChannelSelectedFXReturnHorizontalScrollBar != null)
		{
			if (mAuxChannelSelectedFXReturnTabPanel != null)
				mAuxChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mAuxChannelSelectedFXReturnHorizontalScrollBar);
			mAuxChannelSelectedFXReturnHorizontalScrollBar.Destruct();
			mAuxChannelSelectedFXReturnHorizontalScrollBar = null;
		}
		if (mAuxChannelSelectedFXReturnTabPanel != null)
		{
			mAuxChannelSelectedFXReturnTabPanel.Destruct();
			mAuxChannelSelectedFXReturnTabPanel = null;
		}

		// DCA switches are destroyed and nulled here, but the DCA tab panel itself is destroyed
		// only after the monitor switches below.
		if (mAuxChannelSelectedDCAOnSwitch != null)
		{
			for (int i = 0; i < mAuxChannelSelectedDCAOnSwitch.length; i++)
			{
				if (mAuxChannelSelectedDCAOnSwitch[i] != null)
				{
					mAuxChannelSelectedDCAOnSwitch[i].Destruct();
					mAuxChannelSelectedDCAOnSwitch[i] = null;
				}
			}
			mAuxChannelSelectedDCAOnSwitch = null;
		}
		if (mAuxChannelSelectedDCAHorizontalScrollBar != null)
		{
			if (mAuxChannelSelectedDCATabPanel != null)
				mAuxChannelSelectedDCATabPanel.RemoveUserControlListener(mAuxChannelSelectedDCAHorizontalScrollBar);
			mAuxChannelSelectedDCAHorizontalScrollBar.Destruct();
			mAuxChannelSelectedDCAHorizontalScrollBar = null;
		}
		
		// The monitor switches are released before their tab panel is destroyed a few steps later.
		for (int i = 0; i < mAuxChannelSelectedMonitorOnSwitch.length; i++)
		{
			mAuxChannelSelectedMonitorOnSwitch[i].Destruct();
			mAuxChannelSelectedMonitorOnSwitch[i] = null;
		}
		mAuxChannelSelectedMonitorOnSwitch = null;
		if (mAuxChannelSelectedDCATabPanel != null)
		{
			mAuxChannelSelectedDCATabPanel.Destruct();
			mAuxChannelSelectedDCATabPanel = null;
		}
		if (mAuxChannelSelectedMonitorTabPanel != null)
		{
			mAuxChannelSelectedMonitorTabPanel.Destruct();
			mAuxChannelSelectedMonitorTabPanel = null;
		}

		// Group panels cover both mono and stereo groups, since they share one array.
		for (int i = 0; i < mAuxGroupRoutingPanels.length; i++)
		{
			mAuxChannelSelectedGroupTabPanel.RemoveUserControlListener(mAuxGroupRoutingPanels[i].GetEyebrow1Controller());
			mAuxChannelSelectedGroupTabPanel.RemoveUserControlListener(mAuxGroupRoutingPanels[i].GetPot1Controller());
			mAuxGroupRoutingPanels[i].Destruct();
		}
		if (mAuxChannelSelectedGroupHorizontalScrollBar != null)
		{
			if (mAuxChannelSelectedGroupTabPanel != null)
				mAuxChannelSelectedGroupTabPanel.RemoveUserControlListener(mAuxChannelSelectedGroupHorizontalScrollBar);
			mAuxChannelSelectedGroupHorizontalScrollBar.Destruct();
			mAuxChannelSelectedGroupHorizontalScrollBar = null;
		}
		if (mAuxChannelSelectedGroupTabPanel != null)
		{
			mAuxChannelSelectedGroupTabPanel.Destruct();
			mAuxChannelSelectedGroupTabPanel = null;
		}
		
		super.Destruct();

	}

	/**
	 * Stacks the side panel vertically. In order: a 5-pixel gap, the title, vertical glue, the
	 * send-on-rotaries block or an equal gap, then the aux send panel and the channel strip, each
	 * with a 10-pixel gap above.
	 */
	public void LayoutSidePanelComponents() {

		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mSelectedChannelPanel.add(mSelectedChannelTitlePanel);
		mSelectedChannelPanel.add(Box.createVerticalGlue());

		// If we're into Radio, lets not add the extra delta to this position...
		if (mRoutingDriverBase.mLocalMainMixMode != cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_RADIO_LRM)
		{
			mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 88)));
			mSelectedChannelPanel.add(mSelectedChannelSendOnRotariesPanel);
		} else {
			// In radio mode the rotaries panel is left out, but its preferred height is added to
			// the gap so the panels below do not move. For example, a 40-pixel-high panel gives a
			// gap of 88 + 40 = 128.
			mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 88 + mSelectedChannelSendOnRotariesPanel.getPreferredSize().height)));
		}
		
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		mSelectedChannelPanel.add(mSelectedChannelAuxSendPanel);
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		mSelectedChannelPanel.add(mSelectedChannelStripInnerPanel);

	}

	/**
	 * Builds the description from the current type's LCD abbreviation and the zero-based type
	 * number plus one, prefixed with "ST " for stereo. For example, type number 0 shows as number
	 * 1.
	 */
	public void SetSidePanelComponents() {

		if (mCurrentStereo)
			mSelectedChannelDescription.SetText("ST " + mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));
		else			
			mSelectedChannelDescription.SetText(mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));
		mSelectedChannelAuxSendLabel.SetText("AUX Send");
		// The name comes from the live manager using the same type and number, and MixNamesChanged
		// refreshes it the same way.
		mSelectedChannelName.SetText(mLiveManager.GetChannelName(mCurrentChannelType, mCurrentChannelTypeNumber));
		mSelectedChannelEyebrow_1.SetStereo(mCurrentStereo);

	}

	/**
	 * Refreshes the routing panels for the current aux selection. Eyebrow visibility is set first,
	 * then the channel text on every pot.
	 */
	public void ResetRoutingComponents() {
		
		SetAuxEyebrows();

		SetLabeledPots();

	}

	/**
	 * Each routing panel on the input, FX return and group tabs is given the current aux
	 * abbreviation, number and stereo flag.
	 */
	private void SetLabeledPots() {

		for (int i = 0; i < mAuxInputRoutingPanels.length; i++)
		{
			if (mAuxInputRoutingPanels[i] != null)
				mAuxInputRoutingPanels[i].SetChannelText(mCurrentChannelType.GetLCDAbreviation(), mCurrentChannelTypeNumber, mCurrentChannelType.IsStereoMixesChannelType());
		}
		for (int i = 0; i < mAuxFXReturnRoutingPanels.length; i++)
		{
			if (mAuxFXReturnRoutingPanels[i] != null)
				mAuxFXReturnRoutingPanels[i].SetChannelText(mCurrentChannelType.GetLCDAbreviation(), mCurrentChannelTypeNumber, mCurrentChannelType.IsStereoMixesChannelType());
		}
		for (int i = 0; i < mAuxGroupRoutingPanels.length; i++)
		{
			if (mAuxGroupRoutingPanels[i] != null)
				mAuxGroupRoutingPanels[i].SetChannelText(mCurrentChannelType.GetLCDAbreviation(), mCurrentChannelTypeNumber, mCurrentChannelType.IsStereoMixesChannelType());
		}

	}

	private void SetAuxEyebrows() {

		// The eyebrow control is shown only when the selected aux is a stereo aux. For a mono aux
		// it is hidden on every panel.
		boolean stereo = (mCurrentChannelType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);

		for (int i = 0; i < mAuxInputRoutingPanels.length; i++)
		{
			if (mAuxInputRoutingPanels[i] != null)
			{
				mAuxInputRoutingPanels[i].SetEyebrow1Visible(stereo);
			}
		}

		for (int i = 0; i < mAuxFXReturnRoutingPanels.length; i++)
		{
			mAuxFXReturnRoutingPanels[i].SetEyebrow1Visible(stereo);
		}
		for (int i = 0; i < mAuxGroupRoutingPanels.length; i++)
		{
			mAuxGroupRoutingPanels[i].SetEyebrow1Visible(stereo);
		}

	}
	
	/**
	 * Adds the side panel, then places the tabbed pane inside the bordered area provided by the
	 * base window.
	 */
	private void LayoutWindow()
	{
		AddSelectedChannelPanel();
		mTabbedPaneBorderPanel.add(mAuxChannelSelectedTabedPane);
	}

	/**
	 * Creates the tabbed pane and the five empty tab panels. Each panel is registered as a child
	 * window of this one. Their contents come later from the Create...TabComponents methods.
	 */
	public void CreateTabbedPanes() {
		
		
		mAuxChannelSelectedTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);
		
		mAuxChannelSelectedInputTabPanel = new cWindowBase(this, new BorderLayout(0,0), mLiveManager);
		mAuxChannelSelectedInputTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mAuxChannelSelectedInputTabPanel);

		mAuxChannelSelectedFXReturnTabPanel = new cWindowBase(this, new BorderLayout(0,0), mLiveManager);
		mAuxChannelSelectedFXReturnTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mAuxChannelSelectedFXReturnTabPanel);

		mAuxChannelSelectedGroupTabPanel = new cWindowBase(this, new BorderLayout(0,0), mLiveManager);
		mAuxChannelSelectedGroupTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mAuxChannelSelectedGroupTabPanel);
		
		mAuxChannelSelectedDCATabPanel = new cWindowBase(this, new BorderLayout(0,0), mLiveManager);
		mAuxChannelSelectedDCATabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mAuxChannelSelectedDCATabPanel);
		
		mAuxChannelSelectedMonitorTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
		mAuxChannelSelectedMonitorTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mAuxChannelSelectedMonitorTabPanel);

		
		// Setting minimum, maximum, preferred and current size to the same value fixes the pane's
		// size under any layout manager.
		mAuxChannelSelectedTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
		mAuxChannelSelectedTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
		mAuxChannelSelectedTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
		mAuxChannelSelectedTabedPane.setSize(SIZE_OF_TABBED_PANE);
	}

	/**
	 * Each tab's contents are built in turn, then the tabs are added. Every builder returns early
	 * without a stage box discovery object, which leaves its fields as they were.
	 */
	private void CreateAuxChannelSelectedTabComponents() {

		CreateAuxChannelSelectedInputTabComponents();
		CreateAuxChannelSelectedFXReturnTabComponents();
		CreateAuxChannelSelectedGroupTabComponents();
		CreateAuxChannelSelectedDCATabComponents();
		CreateAuxChannelSelectedMonitorTabComponents();
		
		
		AuxChannelSelectedAddTabs();

	}

	/**
	 * Clears the tabbed pane and re-adds the tabs in this order: Input, FX Return, Monitor, Group,
	 * DCA. The Input and Group tabs are skipped when they would be empty, so tab indices shift.
	 * With no groups, for example, DCA is the fourth tab rather than the fifth.
	 */
	private void AuxChannelSelectedAddTabs() {
	
		mAuxChannelSelectedTabedPane.removeAll();


		if (mRoutingDriverBase.mLocalInputMonoStereoMapping.length > 0)
				mAuxChannelSelectedTabedPane.addTab(INPUT_TAB_STRING, mAuxChannelSelectedInputTabPanel);


		mAuxChannelSelectedTabedPane.addTab(FX_RETURN_TAB_STRING, mAuxChannelSelectedFXReturnTabPanel);
		mAuxChannelSelectedTabedPane.addTab(MONITOR_TAB_STRING, mAuxChannelSelectedMonitorTabPanel);


		if (mRoutingDriverBase.mLocalNumberOfGroups > 0)
			mAuxChannelSelectedTabedPane.addTab(GROUP_TAB_STRING, mAuxChannelSelectedGroupTabPanel);
		mAuxChannelSelectedTabedPane.addTab(DCA_TAB_STRING, mAuxChannelSelectedDCATabPanel);

	}

	/**
	 * Any switches from an earlier build are destroyed before new arrays are made, so calling this
	 * again does not leave old switches alive.
	 */
	private void CreateAuxChannelSelectedMonitorTabComponents() {
		
		if (mStageBoxDiscoveryObject == null) return;

		mAuxChannelSelectedMonitorChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];
		mAuxChannelSelectedMonitorChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];
		if (mAuxChannelSelectedMonitorOnSwitch != null)
		{
			for (int i = 0; i < mAuxChannelSelectedMonitorOnSwitch.length; i++)
			{
				if (mAuxChannelSelectedMonitorOnSwitch[i] != null)
				{
					mAuxChannelSelectedMonitorOnSwitch[i].Destruct();
					mAuxChannelSelectedMonitorOnSwitch[i] = null;
				}
			}
			mAuxChannelSelectedMonitorOnSwitch = null;
		}
		mAuxChannelSelectedMonitorOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfMonitors];
		mAuxChannelSelectedMonitorPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfMonitors];
		
		// Both the description and the name label for monitor i are taken from this array at index
		// i.
		String MonitorLabels[] = { "Wedge", "IEM" };
		
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; i++)
		{
			mAuxChannelSelectedMonitorChannelDescription[i] = new cJLabel(MonitorLabels[i],  JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mAuxChannelSelectedMonitorChannelName[i] = new cJLabel(MonitorLabels[i], JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			// The switch name comes from the driver's monitor name list at the same index.
			mAuxChannelSelectedMonitorOnSwitch[i] = new cOnOffSwitch(mAHNet, (mRoutingAuxDriver.mMonitorNames.get(i)), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mAuxChannelSelectedMonitorPanel[i] = AssembleOnSwitchPanel(mAuxChannelSelectedMonitorChannelDescription[i], mAuxChannelSelectedMonitorChannelName[i], mAuxChannelSelectedMonitorOnSwitch[i]);
		}
		// Rounds up to whole pages of 24. For example, 2 monitors give 0 + 1 = 1 page, 24 give 1
		// page, and 25 give 2 pages.
		int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfMonitors / 24) + ((mRoutingDriverBase.mLocalNumberOfMonitors % 24) == 0 ? 0 : 1);
		mAuxChannelSelectedMonitorPages = new JPanel[NumberOfPages];
		mAuxChannelSelectedMonitorPage = new JPanel();
		mAuxChannelSelectedMonitorPage.setLayout(new BoxLayout(mAuxChannelSelectedMonitorPage, BoxLayout.X_AXIS));
		mAuxChannelSelectedMonitorPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < mAuxChannelSelectedMonitorPages.length; i++)
		{
			// Each page is a 4 x 6 grid holding 24 cells. Cells past the last monitor are filled
			// with transparent spacers, so a partly used page keeps the same cell size as a full
			// one. With 2 monitors, that is 2 panels and 22 spacers.
			mAuxChannelSelectedMonitorPages[i] = new JPanel(new GridLayout(4, 6));
			mAuxChannelSelectedMonitorPages[i].setBackground(null);
			mAuxChannelSelectedMonitorPages[i].setOpaque(false);
			for (int j = i * 24; j < (i + 1) * 24; j++)
			{
				if (j < mRoutingDriverBase.mLocalNumberOfMonitors)
				{
					mAuxChannelSelectedMonitorPages[i].add(mAuxChannelSelectedMonitorPanel[j]);
				} else {
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mAuxChannelSelectedMonitorPages[i].add(Spacer);
				}
			}
			mAuxChannelSelectedMonitorPage.add(mAuxChannelSelectedMonitorPages[i]);
		}

		mAuxChannelSelectedMonitorScrollPane = new cJScrollPane(mAuxChannelSelectedMonitorPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		// A scroll bar left from a previous build is unregistered from the tab panel and
		// destroyed.
		if (mAuxChannelSelectedMonitorHorizontalScrollBar != null)
		{
			mAuxChannelSelectedMonitorTabPanel.RemoveUserControlListener(mAuxChannelSelectedMonitorHorizontalScrollBar);
			mAuxChannelSelectedMonitorHorizontalScrollBar.Destruct();
		}

		LayoutAuxChannelSelectedMonitorTabComponents();

	}

	/**
	 * Clearing the tab panel first means a rebuild replaces the old scroll pane instead of adding
	 * a second one.
	 */
	private void LayoutAuxChannelSelectedMonitorTabComponents() {
		
		mAuxChannelSelectedMonitorTabPanel.removeAll();
		mAuxChannelSelectedMonitorTabPanel.add(mAuxChannelSelectedMonitorScrollPane);
		
	}

	/**
	 * One slot per entry of the input mono/stereo mapping. A panel is built only where the mapped
	 * input channel has a stage box discovery object. The panel receives the strip index i, while
	 * the mapped value is used only for that lookup here and for names in InputNamesChanged.
	 */
	private void CreateAuxChannelSelectedInputTabComponents() {
		
		if (mStageBoxDiscoveryObject == null) return;

		int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;

		mAuxInputRoutingPanels = new cRoutingPanel[NumberOfInputChannelStrips];
		mAuxChannelSelectedInputPage = new JPanel();
		mAuxChannelSelectedInputPage.setLayout(new BoxLayout(mAuxChannelSelectedInputPage, BoxLayout.X_AXIS));
		mAuxChannelSelectedInputPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < NumberOfInputChannelStrips; i++)
		{
			if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) != null)
			{
			mAuxInputRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, i, mRoutingAuxDriver.mAuxSelectedInputNames.get(i), cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
			// Registering the eyebrow and pot controllers with the tab panel routes user control
			// events to them. Destruct must remove the same two.
			mAuxChannelSelectedInputTabPanel.AddUserControlListener(mAuxInputRoutingPanels[i].GetEyebrow1Controller());
			mAuxChannelSelectedInputTabPanel.AddUserControlListener(mAuxInputRoutingPanels[i].GetPot1Controller());
			mAuxChannelSelectedInputPage.add(mAuxInputRoutingPanels[i]);
			}
		}

		mAuxChannelSelectedInputScrollPane = new cJScrollPane(mAuxChannelSelectedInputPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		// The old scroll bar, if any, is unregistered and destroyed before a new one takes its
		// place, so the tab panel never holds a stale listener.
		if (mAuxChannelSelectedInputHorizontalScrollBar != null)
		{
			mAuxChannelSelectedInputTabPanel.RemoveUserControlListener(mAuxChannelSelectedInputHorizontalScrollBar);
			mAuxChannelSelectedInputHorizontalScrollBar.Destruct();
		}

		// The new bar is registered as a user control listener and installed as the scroll pane's
		// horizontal bar. It scrolls by the six-strip factor.
		mAuxChannelSelectedInputHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Aux Channel Input Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, mTraceManager);
		mAuxChannelSelectedInputTabPanel.AddUserControlListener(mAuxChannelSelectedInputHorizontalScrollBar);
		mAuxChannelSelectedInputScrollPane.setHorizontalScrollBar(mAuxChannelSelectedInputHorizontalScrollBar);

		LayoutAuxChannelSelectedInputTabComponents();

	}

	private void LayoutAuxChannelSelectedInputTabComponents() {
		
		mAuxChannelSelectedInputTabPanel.removeAll();
		mAuxChannelSelectedInputTabPanel.add(mAuxChannelSelectedInputScrollPane);
		
	}

	/**
	 * Always builds eight FX return panels, numbered 0 to 7, named from the driver's FX return
	 * name list.
	 */
	private void CreateAuxChannelSelectedFXReturnTabComponents() {
		
		if (mStageBoxDiscoveryObject == null) return;

		mAuxFXReturnRoutingPanels = new cRoutingPanel[8];
		mAuxChannelSelectedFXReturnPage = new JPanel();
		mAuxChannelSelectedFXReturnPage.setLayout(new BoxLayout(mAuxChannelSelectedFXReturnPage, BoxLayout.X_AXIS));
		mAuxChannelSelectedFXReturnPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < 8; i++)
		{
			mAuxFXReturnRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, i, mRoutingAuxDriver.mAuxSelectedFXReturnNames.get(i), cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
			mAuxChannelSelectedFXReturnTabPanel.AddUserControlListener(mAuxFXReturnRoutingPanels[i].GetEyebrow1Controller());
			mAuxChannelSelectedFXReturnTabPanel.AddUserControlListener(mAuxFXReturnRoutingPanels[i].GetPot1Controller());
			mAuxChannelSelectedFXReturnPage.add(mAuxFXReturnRoutingPanels[i]);
		}

		mAuxChannelSelectedFXReturnScrollPane = new cJScrollPane(mAuxChannelSelectedFXReturnPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		if (mAuxChannelSelectedFXReturnHorizontalScrollBar != null)
		{
			mAuxChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mAuxChannelSelectedFXReturnHorizontalScrollBar);
			mAuxChannelSelectedFXReturnHorizontalScrollBar.Destruct();
		}

		mAuxChannelSelectedFXReturnHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Aux Channel FXReturn Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, mTraceManager);
		mAuxChannelSelectedFXReturnTabPanel.AddUserControlListener(mAuxChannelSelectedFXReturnHorizontalScrollBar);
		mAuxChannelSelectedFXReturnScrollPane.setHorizontalScrollBar(mAuxChannelSelectedFXReturnHorizontalScrollBar);

		LayoutAuxChannelSelectedFXReturnTabComponents();

	}

	private void LayoutAuxChannelSelectedFXReturnTabComponents() {
		
		mAuxChannelSelectedFXReturnTabPanel.removeAll();
		mAuxChannelSelectedFXReturnTabPanel.add(mAuxChannelSelectedFXReturnScrollPane);
		
	}

	/**
	 * Mono group panels fill slots 0 to mLocalNumberOfMonoGroups - 1. Stereo group panels fill the
	 * remaining slots up to mLocalNumberOfGroups.
	 */
	private void CreateAuxChannelSelectedGroupTabComponents() {
		
		if (mStageBoxDiscoveryObject == null) return;

		mAuxGroupRoutingPanels = new cRoutingPanel[mRoutingDriverBase.mLocalNumberOfGroups];
		mAuxChannelSelectedGroupPage = new JPanel();
		mAuxChannelSelectedGroupPage.setLayout(new BoxLayout(mAuxChannelSelectedGroupPage, BoxLayout.X_AXIS));
		mAuxChannelSelectedGroupPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
		{
			mAuxGroupRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, i, mRoutingAuxDriver.mAuxSelectedMonoGroupNames.get(i), cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
			mAuxChannelSelectedGroupTabPanel.AddUserControlListener(mAuxGroupRoutingPanels[i].GetEyebrow1Controller());
			mAuxChannelSelectedGroupTabPanel.AddUserControlListener(mAuxGroupRoutingPanels[i].GetPot1Controller());
			mAuxChannelSelectedGroupPage.add(mAuxGroupRoutingPanels[i]);
		}
		for (int i = mRoutingDriverBase.mLocalNumberOfMonoGroups; i < mRoutingDriverBase.mLocalNumberOfGroups; i++)
		{
			// Stereo group numbers restart at zero. For example, with 4 mono groups, array slot 5
			// becomes stereo group 1, and its name is taken from index 1 of the stereo group name
			// list.
			int ChannelNumber = i - mRoutingDriverBase.mLocalNumberOfMonoGroups;
			mAuxGroupRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, ChannelNumber, mRoutingAuxDriver.mAuxSelectedStereoGroupNames.get(ChannelNumber), cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
			mAuxChannelSelectedGroupTabPanel.AddUserControlListener(mAuxGroupRoutingPanels[i].GetEyebrow1Controller());
			mAuxChannelSelectedGroupTabPanel.AddUserControlListener(mAuxGroupRoutingPanels[i].GetPot1Controller());
			mAuxChannelSelectedGroupPage.add(mAuxGroupRoutingPanels[i]);
		}

		mAuxChannelSelectedGroupScrollPane = new cJScrollPane(mAuxChannelSelectedGroupPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		if (mAuxChannelSelectedGroupHorizontalScrollBar != null)
		{
			mAuxChannelSelectedGroupTabPanel.RemoveUserControlListener(mAuxChannelSelectedGroupHorizontalScrollBar);
			mAuxChannelSelectedGroupHorizontalScrollBar.Destruct();
		}

		mAuxChannelSelectedGroupHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Aux Channel Group Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, mTraceManager);
		mAuxChannelSelectedGroupTabPanel.AddUserControlListener(mAuxChannelSelectedGroupHorizontalScrollBar);
		mAuxChannelSelectedGroupScrollPane.setHorizontalScrollBar(mAuxChannelSelectedGroupHorizontalScrollBar);

		LayoutAuxChannelSelectedGroupTabComponents();

	}

	private void LayoutAuxChannelSelectedGroupTabComponents() {
		
		mAuxChannelSelectedGroupTabPanel.removeAll();
		mAuxChannelSelectedGroupTabPanel.add(mAuxChannelSelectedGroupScrollPane);
		
	}

	/**
	 * Builds 16 DCA on/off switches with labels on a single 24-cell page, using the same
	 * grid-and-spacer scheme as the monitor tab. Old switches are destroyed first.
	 */
	private void CreateAuxChannelSelectedDCATabComponents() {
		
		if (mStageBoxDiscoveryObject == null) return;

		mAuxChannelSelectedDCAChannelDescription = new cJLabel[16];
		mAuxChannelSelectedDCAChannelName = new cJLabel[16];
		if (mAuxChannelSelectedDCAOnSwitch != null)
		{
			for (int i = 0; i < mAuxChannelSelectedDCAOnSwitch.length; i++)
			{
				if (mAuxChannelSelectedDCAOnSwitch[i] != null)
				{
					mAuxChannelSelectedDCAOnSwitch[i].Destruct();
					mAuxChannelSelectedDCAOnSwitch[i] = null;
				}
			}
			mAuxChannelSelectedDCAOnSwitch = null;
		}
		mAuxChannelSelectedDCAOnSwitch = new cOnOffSwitch[16];
		mAuxChannelSelectedDCAPanel = new cJPanelImageBorder[16];
		for (int i = 0; i < 16; i++)
		{
			// The name label comes from the live manager, and DCANamesChanged refreshes it the
			// same way. The description is the DCA abbreviation plus a one-based number, so i = 0
			// shows as 1.
			mAuxChannelSelectedDCAChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i),  JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mAuxChannelSelectedDCAChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.GetLCDAbreviation() + " " + ( i + 1), JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mAuxChannelSelectedDCAOnSwitch[i] = new cOnOffSwitch(mAHNet, (mRoutingAuxDriver.mAuxSelectedDCANames.get(i)), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mAuxChannelSelectedDCAPanel[i] = AssembleOnSwitchPanel(mAuxChannelSelectedDCAChannelDescription[i], mAuxChannelSelectedDCAChannelName[i], mAuxChannelSelectedDCAOnSwitch[i]);
		}
		int NumberOfPages = 1;
		mAuxChannelSelectedDCAPages = new JPanel[NumberOfPages];
		mAuxChannelSelectedDCAPage = new JPanel();
		mAuxChannelSelectedDCAPage.setLayout(new BoxLayout(mAuxChannelSelectedDCAPage, BoxLayout.X_AXIS));
		mAuxChannelSelectedDCAPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < mAuxChannelSelectedDCAPages.length; i++)
		{
			mAuxChannelSelectedDCAPages[i] = new JPanel(new GridLayout(4, 6));
			mAuxChannelSelectedDCAPages[i].setBackground(null);
			mAuxChannelSelectedDCAPages[i].setOpaque(false);
			// The single page holds 24 cells, 16 of them DCA panels and the last 8 transparent
			// spacers.
			for (int j = i * 24; j < (i + 1) * 24; j++)
			{
				if (j < 16)
				{
					mAuxChannelSelectedDCAPages[i].add(mAuxChannelSelectedDCAPanel[j]);
				} else {
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mAuxChannelSelectedDCAPages[i].add(Spacer);
				}
			}
			mAuxChannelSelectedDCAPage.add(mAuxChannelSelectedDCAPages[i]);
		}

		mAuxChannelSelectedDCAScrollPane = new cJScrollPane(mAuxChannelSelectedDCAPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		if (mAuxChannelSelectedDCAHorizontalScrollBar != null)
		{
			mAuxChannelSelectedDCATabPanel.RemoveUserControlListener(mAuxChannelSelectedDCAHorizontalScrollBar);
			mAuxChannelSelectedDCAHorizontalScrollBar.Destruct();
		}

		// Unlike the strip tabs, this bar uses the per-page scroll factor.
		mAuxChannelSelectedDCAHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Aux Channel DCA Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mAuxChannelSelectedDCATabPanel.AddUserControlListener(mAuxChannelSelectedDCAHorizontalScrollBar);
		mAuxChannelSelectedDCAScrollPane.setHorizontalScrollBar(mAuxChannelSelectedDCAHorizontalScrollBar);

		LayoutAuxChannelSelectedDCATabComponents();

	}

	
	private void LayoutAuxChannelSelectedDCATabComponents() {
		
		mAuxChannelSelectedDCATabPanel.removeAll();
		mAuxChannelSelectedDCATabPanel.add(mAuxChannelSelectedDCAScrollPane);

	}

	/**
	 * Passes the current selection state (bus, channel, type, type number and output number) to
	 * the driver, along with the caller's RemoveLinks value unchanged.
	 */
	public void CreateAssignments(int RemoveLinks) {

		mRoutingAuxDriver.CreateAssignments(RemoveLinks, mCurrentMixBusNumber, mCurrentChannelNumber, mCurrentChannelType, mCurrentChannelTypeNumber, mCurrentMixOutputChannelNumber);

	}
	

	
	/**
	 * Does nothing if the same channel type and number are pressed again, except on the first
	 * call. Otherwise it sends assignments with 0xFF for the outgoing selection, then switches the
	 * current fields, and then sends assignments with 0 for the new selection.
	 */
	public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelTypeNumber, int ChannelNumber, boolean Stereo)
	{

		if (mCurrentChannelTypeNumber == ChannelTypeNumber && mCurrentChannelType == ChannelType  && !mFirstTime)
			return;

		// This call must come before the fields below change, because CreateAssignments reads the
		// current selection. On the first call there is no previous selection, so the call is
		// skipped and the flag is cleared.
		if (!mFirstTime)
			CreateAssignments(0xFF);
		else
			mFirstTime = false;
			
		mCurrentChannelType = ChannelType;
		mCurrentChannelTypeNumber = ChannelTypeNumber;
		mCurrentChannelNumber = ChannelNumber;
		mCurrentStereo = Stereo;
		// The bus and output numbers are looked up from the stage box's mix configuration by strip
		// type and type number. They feed the next CreateAssignments call.
		mCurrentMixBusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetBusNumberForMixStripByType(mCurrentChannelType, mCurrentChannelTypeNumber);
		mCurrentMixOutputChannelNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(mCurrentChannelType, mCurrentChannelTypeNumber);

		SetSidePanelComponents();

		CreateAssignments(0);

	}

	/**
	 * The null check covers the case where the DCA tab was never built because there was no stage
	 * box discovery object.
	 */
	public void DCANamesChanged() {
		
		if (mAuxChannelSelectedDCAChannelName != null)
		{
			for (int i = 0; i < mAuxChannelSelectedDCAChannelName.length; i++)
			{
				mAuxChannelSelectedDCAChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i));
			}
		}
		
	}

	
	/**
	 * Renames each FX return panel, using its array index as the FX return number.
	 */
	public void FXReturnNamesChanged() {

		for (int i = 0; i < mAuxFXReturnRoutingPanels.length; i++)
		{
			mAuxFXReturnRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i));
		}
		
	}

	
	/**
	 * Input names are looked up through the mono/stereo mapping, so slot i shows the name of the
	 * mapped input channel. Null slots are skipped.
	 */
	public void InputNamesChanged() {
		
		for (int i = 0; i < mAuxInputRoutingPanels.length; i++)
		{
			if (mAuxInputRoutingPanels[i] != null)
				mAuxInputRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mRoutingDriverBase.mLocalInputMonoStereoMapping[i]));
		}
		
	}

	
	/**
	 * Only the selected channel's name label in the side panel is refreshed.
	 */
	public void MixNamesChanged() {

		mSelectedChannelName.SetText(mLiveManager.GetChannelName(mCurrentChannelType, mCurrentChannelTypeNumber));

	}

}
