/*
 * Builds the routing window for a selected mono group channel. A side panel describes the current
 * channel, and a tabbed pane holds pages of on/off switches for input, FX return, monitor and DCA
 * destinations, plus aux routing panels; the routing group driver supplies the switch names. The
 * constructor creates and lays out everything, then attaches the tab listener and applies user
 * permissions. Choosing a channel clears the old assignments through the shared driver, updates
 * the inherited current-channel fields, and then builds the new assignments. Destruct takes each
 * tab apart in order, and the name-change callbacks relabel existing labels in place.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingGroupDriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iLiveManager;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Routing window for group channels, built on cRoutingWindowBase, which provides the
 * current-channel fields, mRoutingDriverBase, the side panel components and the first-time flag
 * used below.
 */
public class cRoutingGroupChannelWin extends cRoutingWindowBase
{
	/**
	 * Created in the constructor around the base's mRoutingDriverBase. It supplies the switch name
	 * lists for each tab and carries out CreateAssignments for the selected group.
	 */
	private cRoutingGroupDriver						mRoutingGroupDriver;
	
	/**
	 * Holds the five tab panels; which of them appear, and at which index, is decided by
	 * GroupChannelSelectedAddTabs.
	 */
	private cJTabbedPane							mGroupChannelSelectedTabedPane;
	private cDL5000WindowBase						mGroupChannelSelectedInputTabPanel;
	private cDL5000WindowBase						mGroupChannelSelectedFXReturnTabPanel;
	private cDL5000WindowBase						mGroupChannelSelectedAuxTabPanel;
	private cDL5000WindowBase						mGroupChannelSelectedDCATabPanel;
	private cDL5000WindowBase						mGroupChannelSelectedMonitorTabPanel;
	
	/**
	 * Monitor arrays are indexed by monitor number, 0 to mLocalNumberOfMonitors - 1. The pages
	 * hold 24 cells each and sit side by side in the single scrollable page.
	 */
	private cJLabel[]								mGroupChannelSelectedMonitorChannelDescription;
	private cJLabel[]								mGroupChannelSelectedMonitorChannelName;
	private cOnOffSwitch[]							mGroupChannelSelectedMonitorOnSwitch;
	private cJPanelImageBorder[]					mGroupChannelSelectedMonitorPanel;
	private JPanel[]								mGroupChannelSelectedMonitorPages;
	private JPanel									mGroupChannelSelectedMonitorPage;
	private cJScrollPane							mGroupChannelSelectedMonitorScrollPane;
	private cJTFTScrollBar							mGroupChannelSelectedMonitorHorizontalScrollBar;
	
	/**
	 * Description, name and switch arrays have one slot per entry of mLocalInputMonoStereoMapping,
	 * and that slot stays null when the mapped channel has no stage box discovery object. The
	 * panel array below is compact and holds only the strips that were built.
	 */
	private cJLabel[]								mGroupChannelSelectedInputChannelDescription;
	private cJLabel[]								mGroupChannelSelectedInputChannelName;
	private cOnOffSwitch[]							mGroupChannelSelectedInputOnSwitch;
	private cJPanelImageBorder[]					mGroupChannelSelectedInputPanel;
	private JPanel[]								mGroupChannelSelectedInputPages;
	private JPanel									mGroupChannelSelectedInputPage;
	private cJScrollPane							mGroupChannelSelectedInputScrollPane;
	private cJTFTScrollBar							mGroupChannelSelectedInputHorizontalScrollBar;
	
	/**
	 * FX return arrays are a fixed size of eight, built by
	 * CreateGroupChannelSelectedFXReturnTabComponents.
	 */
	private cJLabel[]								mGroupChannelSelectedFXReturnChannelDescription;
	private cJLabel[]								mGroupChannelSelectedFXReturnChannelName;
	private cOnOffSwitch[]							mGroupChannelSelectedFXReturnOnSwitch;
	private cJPanelImageBorder[]					mGroupChannelSelectedFXReturnPanel;
	private JPanel[]								mGroupChannelSelectedFXReturnPages;
	private JPanel									mGroupChannelSelectedFXReturnPage;
	private cJScrollPane							mGroupChannelSelectedFXReturnScrollPane;
	private cJTFTScrollBar							mGroupChannelSelectedFXReturnHorizontalScrollBar;
	
	/**
	 * Mono aux panels come first (indices 0 to mLocalNumberOfMonoAuxs - 1), followed by stereo aux
	 * panels; the total length is mLocalNumberOfAuxs.
	 */
	private cRoutingPanel[]							mGroupAuxRoutingPanels;
	private JPanel									mGroupChannelSelectedAuxPage;
	private cJScrollPane							mGroupChannelSelectedAuxScrollPane;
	private cJTFTScrollBar							mGroupChannelSelectedAuxHorizontalScrollBar;
	
	/**
	 * DCA arrays are a fixed size of sixteen, and index i is DCA number i.
	 */
	private cJLabel[]								mGroupChannelSelectedDCAChannelDescription;
	private cJLabel[]								mGroupChannelSelectedDCAChannelName;
	private cOnOffSwitch[]							mGroupChannelSelectedDCAOnSwitch;
	private cJPanelImageBorder[]					mGroupChannelSelectedDCAPanel;
	private JPanel[]								mGroupChannelSelectedDCAPages;
	private JPanel									mGroupChannelSelectedDCAPage;
	private cJScrollPane							mGroupChannelSelectedDCAScrollPane;
	private cJTFTScrollBar							mGroupChannelSelectedDCAHorizontalScrollBar;
	
	
	// public methods
	public cRoutingGroupChannelWin(cDL5000WindowBase Parent, iLiveManager LiveManager)
	{
		// Starting as MONO_GROUP_CHANNEL gives CreateSelectedChannelComponents a channel type to
		// build the side panel with before any channel has been selected.
		super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);

		// Must exist before CreateComponents, because every tab builder reads its switch names
		// from this driver. Sharing mRoutingDriverBase means the driver and this window use the
		// same mapping tables and counts.
		mRoutingGroupDriver = new cRoutingGroupDriver(LiveManager, mRoutingDriverBase);
		
		CreateComponents();
		LayoutComponents();
		
		// Set only after creation and layout have both finished, so code that checks this flag
		// never sees a half-built window.
		mComponentsAvailable = true;
		
		// add listeners to tabs
		mGroupChannelSelectedTabedPane.addChangeListener(mTabChangeEvent);
		
		// Permissions are applied last because this walks the switch arrays and aux panels created
		// above; running it earlier would iterate over null arrays.
		RevalidateCurrentSecurityPolicy();
	}
	
	// notified methods
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Every routing control is gated by the same SURFACE_ROUTING_SCREEN permission: the side
		// panel's on switch and both eyebrows first, then each tab's switches.
		GetUserPermission(mSelectedChannelOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		GetUserPermission(mSelectedChannelEyebrow_1, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		GetUserPermission(mSelectedChannelEyebrow_2, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		
		for (cOnOffSwitch InputOnSwitch : mGroupChannelSelectedInputOnSwitch)
		{
			GetUserPermission(InputOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		}
		
		for (cOnOffSwitch FXReturnOnSwitch : mGroupChannelSelectedFXReturnOnSwitch)
		{
			GetUserPermission(FXReturnOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		}
		
		for (cOnOffSwitch MonitorOnSwitch : mGroupChannelSelectedMonitorOnSwitch)
		{
			GetUserPermission(MonitorOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		}
		
		// Aux panels are not passed to GetUserPermission. Each panel refreshes its own controls,
		// and null slots are skipped.
		for (cRoutingPanel AuxRoutingPanel : mGroupAuxRoutingPanels)
		{
			if (AuxRoutingPanel != null)
			{
				AuxRoutingPanel.UpdateUserPermissionControls();
			}
		}
		
		for (cOnOffSwitch DCAOnSwitch : mGroupChannelSelectedDCAOnSwitch)
		{
			GetUserPermission(DCAOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		}
	}

	@Override
	protected void CreateComponents()
	{
		// Base components come first. The selected-channel components are built for the current
		// type, which is MONO_GROUP_CHANNEL when called from the constructor.
		super.CreateComponents();
		CreateSelectedChannelComponents(mCurrentChannelType);
		// The tab panels must exist before the tab builders run, because those builders register
		// listeners on the panels and add scroll panes to them.
		CreateTabbedPanes();
		// This ends by calling GroupChannelSelectedAddTabs. LayoutComponents calls it again, and
		// the removeAll at its start keeps the second call from adding duplicate tabs.
		CreateGroupChannelSelectedTabComponents();
	}
	
	@Override
	protected void LayoutComponents()
	{
		super.LayoutComponents();
		// Re-adds the tabs from scratch, so a change in the input mapping or aux count since
		// creation is reflected in which tabs are shown.
		GroupChannelSelectedAddTabs();
		// The side panel must be laid out before LayoutWindow adds it to the window.
		LayoutSelectedChannelPanel();
		LayoutSidePanelComponents();
		LayoutWindow();
	}
	
	@Override
	public void Destruct()
	{
		// Each switch is destructed and its slot cleared, then the array itself is dropped. The
		// null checks let Destruct run even if the input builder returned early.
		if (mGroupChannelSelectedInputOnSwitch != null)
		{
			for (int i = 0; i < mGroupChannelSelectedInputOnSwitch.length; i++)
			{
				if (mGroupChannelSelectedInputOnSwitch[i] != null)
				{
					mGroupChannelSelectedInputOnSwitch[i].Destruct();
					mGroupChannelSelectedInputOnSwitch[i] = null;
				}
			}
			mGroupChannelSelectedInputOnSwitch = null;
		}
		
		// The scroll bar is removed from the tab panel's user control listeners before it is
		// destructed, so the panel no longer holds a destroyed control. The tab panel itself is
		// released afterwards, because that removal needs it.
		if (mGroupChannelSelectedInputHorizontalScrollBar != null)
		{
			if (mGroupChannelSelectedInputTabPanel != null)
			{
				mGroupChannelSelectedInputTabPanel.RemoveUserControlListener(mGroupChannelSelectedInputHorizontalScrollBar);
			}
			mGroupChannelSelectedInputHorizontalScrollBar.Destruct();
			mGroupChannelSelectedInputHorizontalScrollBar = null;
		}
		
		if (mGroupChannelSelectedInputTabPanel != null)
		{
			mGroupChannelSelectedInputTabPanel.Destruct();
			mGroupChannelSelectedInputTabPanel = null;
		}
		
		// FX return teardown follows the same order as input: switches, then the scroll bar,
		// detached from its panel first, then the tab panel.
		if (mGroupChannelSelectedFXReturnOnSwitch != null)
		{
			for (int i = 0; i < mGroupChannelSelectedFXReturnOnSwitch.length; i++)
			{
				if (mGroupChannelSelectedFXReturnOnSwitch[i] != null)
				{
					mGroupChannelSelectedFXReturnOnSwitch[i].Destruct();
					mGroupChannelSelectedFXReturnOnSwitch[i] = null;
				}
			}
			mGroupChannelSelectedFXReturnOnSwitch = null;
		}
		
		if (mGroupChannelSelectedFXReturnHorizontalScrollBar != null)
		{
			if (mGroupChannelSelectedFXReturnTabPanel != null)
			{
				mGroupChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mGroupChannelSelectedFXReturnHorizontalScrollBar);
			}
			mGroupChannelSelectedFXReturnHorizontalScrollBar.Destruct();
			mGroupChannelSelectedFXReturnHorizontalScrollBar = null;
		}
		
		if (mGroupChannelSelectedFXReturnTabPanel != null)
		{
			mGroupChannelSelectedFXReturnTabPanel.Destruct();
			mGroupChannelSelectedFXReturnTabPanel = null;
		}
		
		if (mGroupChannelSelectedDCAOnSwitch != null)
		{
			for (int i = 0; i < mGroupChannelSelectedDCAOnSwitch.length; i++)
			{
				if (mGroupChannelSelectedDCAOnSwitch[i] != null)
				{
					mGroupChannelSelectedDCAOnSwitch[i].Destruct();
					mGroupChannelSelectedDCAOnSwitch[i] = null;
				}
			}
			mGroupChannelSelectedDCAOnSwitch = null;
		}
		
		// Monitor switches are released here. Only the tab panel remains to be destructed below,
		// since this tab registers no scroll bar listener of its own.
		if (mGroupChannelSelectedMonitorOnSwitch != null)
		{
			for (int i = 0; i < mGroupChannelSelectedMonitorOnSwitch.length; i++)
			{
				if (mGroupChannelSelectedMonitorOnSwitch[i] != null)
				{
					mGroupChannelSelectedMonitorOnSwitch[i].Destruct();
					mGroupChannelSelectedMonitorOnSwitch[i] = null;
				}
			}
			mGroupChannelSelectedMonitorOnSwitch = null;
		}
		
		if (mGroupChannelSelectedDCAHorizontalScrollBar != null)
		{
			if (mGroupChannelSelectedDCATabPanel != null)
			{
				mGroupChannelSelectedDCATabPanel.RemoveUserControlListener(mGroupChannelSelectedDCAHorizontalScrollBar);
			}
			mGroupChannelSelectedDCAHorizontalScrollBar.Destruct();
			mGroupChannelSelectedDCAHorizontalScrollBar = null;
		}
		
		if (mGroupChannelSelectedDCATabPanel != null)
		{
			mGroupChannelSelectedDCATabPanel.Destruct();
			mGroupChannelSelectedDCATabPanel = null;
		}
		
		if (mGroupChannelSelectedMonitorTabPanel != null)
		{
			mGroupChannelSelectedMonitorTabPanel.Destruct();
			mGroupChannelSelectedMonitorTabPanel = null;
		}
		
		// Each aux panel's eyebrow and pot controllers were registered on the aux tab panel at
		// creation. They are removed before the panel is destructed, and all of this happens
		// before the aux tab panel itself is released below.
		for (int i = 0; i < mGroupAuxRoutingPanels.length; i++)
		{
			mGroupChannelSelectedAuxTabPanel.RemoveUserControlListener(mGroupAuxRoutingPanels[i].GetEyebrow1Controller());
			mGroupChannelSelectedAuxTabPanel.RemoveUserControlListener(mGroupAuxRoutingPanels[i].GetPot1Controller());
			mGroupAuxRoutingPanels[i].Destruct();
		}
		
		if (mGroupChannelSelectedAuxHorizontalScrollBar != null)
		{
			if (mGroupChannelSelectedAuxTabPanel != null)
			{
				mGroupChannelSelectedAuxTabPanel.RemoveUserControlListener(mGroupChannelSelectedAuxHorizontalScrollBar);
			}
			mGroupChannelSelectedAuxHorizontalScrollBar.Destruct();
			mGroupChannelSelectedAuxHorizontalScrollBar = null;
		}
		
		if (mGroupChannelSelectedAuxTabPanel != null)
		{
			mGroupChannelSelectedAuxTabPanel.Destruct();
			mGroupChannelSelectedAuxTabPanel = null;
		}

		// The base class is destructed last, after every child owned by this window has been
		// released.
		super.Destruct();
	}

	public void LayoutSidePanelComponents()
	{
		// Stacks the side panel from top to bottom: a 5-pixel gap, the title, glue that takes up
		// spare height, a 3-pixel gap, the main mode panel, a 10-pixel gap, then the strip panel.
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mSelectedChannelPanel.add(mSelectedChannelTitlePanel);
		mSelectedChannelPanel.add(Box.createVerticalGlue());
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 3)));
		mSelectedChannelPanel.add(mSelectedChannelMainModeInnerPanel);
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		mSelectedChannelPanel.add(mSelectedChannelStripInnerPanel);
	}

	/**
	 * Refreshes the side panel for the current channel. For example, a stereo channel with type
	 * number 2 shows "ST ", the type's LCD abbreviation and " 3", because numbers are displayed
	 * one-based; a mono channel drops the "ST " prefix.
	 */
	public void SetSidePanelComponents()
	{
		if (mCurrentStereo == true)
		{
			mSelectedChannelDescription.SetText("ST " + mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));
		}
		else
		{
			mSelectedChannelDescription.SetText(mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));
		}

		mSelectedChannelName.SetText( mLiveManager.GetChannelName(mCurrentChannelType, mCurrentChannelTypeNumber));

		// The first eyebrow is told whether the selected channel is stereo.
		mSelectedChannelEyebrow_1.SetStereo(mCurrentStereo);
	}

	private void LayoutWindow()
	{
		AddSelectedChannelPanel();

		// The tabbed pane goes into the base's bordered tab area once the side panel has been
		// added.
		mTabbedPaneBorderPanel.add(mGroupChannelSelectedTabedPane);
	}
	
	/**
	 * Creates the tabbed pane and five empty tab panels. Each panel is a child window with a
	 * zero-gap BorderLayout and is registered through AddChildcWindowBase. The tab contents are
	 * filled in later by the per-tab builders.
	 */
	public void CreateTabbedPanes()
	{
		// create the tabbed panel
		mGroupChannelSelectedTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);
		
		mGroupChannelSelectedInputTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
		mGroupChannelSelectedInputTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mGroupChannelSelectedInputTabPanel);
		
		mGroupChannelSelectedFXReturnTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
		mGroupChannelSelectedFXReturnTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mGroupChannelSelectedFXReturnTabPanel);
		
		mGroupChannelSelectedDCATabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
		mGroupChannelSelectedDCATabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mGroupChannelSelectedDCATabPanel);
		
		mGroupChannelSelectedAuxTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
		mGroupChannelSelectedAuxTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mGroupChannelSelectedAuxTabPanel);
		
		mGroupChannelSelectedMonitorTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
		mGroupChannelSelectedMonitorTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mGroupChannelSelectedMonitorTabPanel);
		
		// Setting the minimum, maximum, preferred and actual size to the same value pins the
		// tabbed pane, so surrounding layouts neither stretch nor shrink it.
		mGroupChannelSelectedTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
		mGroupChannelSelectedTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
		mGroupChannelSelectedTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
		mGroupChannelSelectedTabedPane.setSize(SIZE_OF_TABBED_PANE);
	}
	
	private void CreateGroupChannelSelectedTabComponents()
	{
		CreateGroupChannelSelectedInputTabComponents();
		CreateGroupChannelSelectedFXReturnTabComponents();
		CreateGroupChannelSelectedDCATabComponents();
		CreateGroupChannelSelectedAuxTabComponents();
		CreateGroupChannelSelectedMonitorTabComponents();
		GroupChannelSelectedAddTabs();
	}
	
	/**
	 * Tabs are added in the order Input, FX Return, Monitor, Aux, DCA. Input is left out when the
	 * mapping is empty, and Aux is left out when there are no auxes, so tab indices shift; for
	 * example, with no inputs FX Return is tab 0 and DCA is tab 3 or 4. The removeAll first makes
	 * repeated calls safe.
	 */
	private void GroupChannelSelectedAddTabs()
	{
		mGroupChannelSelectedTabedPane.removeAll();
		
		if (mRoutingDriverBase.mLocalInputMonoStereoMapping.length > 0)
		{
			mGroupChannelSelectedTabedPane.addTab(INPUT_TAB_STRING, mGroupChannelSelectedInputTabPanel);
		}
		mGroupChannelSelectedTabedPane.addTab(FX_RETURN_TAB_STRING, mGroupChannelSelectedFXReturnTabPanel);
		mGroupChannelSelectedTabedPane.addTab(MONITOR_TAB_STRING, mGroupChannelSelectedMonitorTabPanel);
		if (mRoutingDriverBase.mLocalNumberOfAuxs > 0)
		{
			mGroupChannelSelectedTabedPane.addTab(AUX_TAB_STRING, mGroupChannelSelectedAuxTabPanel);
		}
		mGroupChannelSelectedTabedPane.addTab(DCA_TAB_STRING, mGroupChannelSelectedDCATabPanel);
	}

	private void CreateGroupChannelSelectedInputTabComponents()
	{
		// Without a stage box discovery object the tab is not built and the input arrays keep
		// their previous contents.
		if (mStageBoxDiscoveryObject == null)
			return;
		
		int NumberOfInputChannelStrips = 0;
		
		// First pass: counts the mapped channels that have a discovery object, so the compact
		// panel array and the page count can be sized exactly.
		for (int i=0; i< mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
		{
			if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) != null)
			{
				NumberOfInputChannelStrips++;
			}
		}
		
		mGroupChannelSelectedInputChannelDescription = new cJLabel[mRoutingDriverBase.mLocalInputMonoStereoMapping.length];
		mGroupChannelSelectedInputChannelName = new cJLabel[mRoutingDriverBase.mLocalInputMonoStereoMapping.length];
		// When the tab is rebuilt, any existing switches are destructed before the array is
		// replaced, so old switches are not left behind.
		if (mGroupChannelSelectedInputOnSwitch != null)
		{
			for (int i = 0; i < mGroupChannelSelectedInputOnSwitch.length; i++)
			{
				if (mGroupChannelSelectedInputOnSwitch[i] != null)
				{
					mGroupChannelSelectedInputOnSwitch[i].Destruct();
					mGroupChannelSelectedInputOnSwitch[i] = null;
				}
			}
			mGroupChannelSelectedInputOnSwitch = null;
		}
		mGroupChannelSelectedInputOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalInputMonoStereoMapping.length];
		mGroupChannelSelectedInputPanel = new cJPanelImageBorder[NumberOfInputChannelStrips];
		
		int StripIndex = 0;
		// Second pass: label and switch slots use the mapping position i, while panels are packed
		// with StripIndex. For example, if only mapping entries 0 and 2 have discovery objects,
		// the switches sit at slots 0 and 2 and the panels at 0 and 1.
		for (int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
		{
			int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
			
			if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber) != null)
			{
				// Stereo state is read per channel from the input configuration, and it only
				// affects the description text.
				boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);
				if (Stereo == true)
				{
					// A stereo pair is labelled with both channel numbers; channel number 4 gives
					// the abbreviation followed by " 5/6".
					mGroupChannelSelectedInputChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber + 1) + "/" + (ChannelNumber + 2), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
				}
				else
				{
					mGroupChannelSelectedInputChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
				}
				mGroupChannelSelectedInputChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
				// The switch name is taken from mGroupInputNames by mapping position i, not by
				// channel number.
				mGroupChannelSelectedInputOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingGroupDriver.mGroupInputNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
				mGroupChannelSelectedInputPanel[StripIndex++] = AssembleOnSwitchPanel(mGroupChannelSelectedInputChannelDescription[i], mGroupChannelSelectedInputChannelName[i], mGroupChannelSelectedInputOnSwitch[i]);
			}
		}
		
		// 24 channels per page
		int NumberOfPages = (NumberOfInputChannelStrips / 24) + ((NumberOfInputChannelStrips % 24) == 0 ? 0 : 1);
		
		// create the pages for the tab
		mGroupChannelSelectedInputPages = new JPanel[NumberOfPages];
		
		// create an overall page for all of the pages for the scroll pane
		mGroupChannelSelectedInputPage = new JPanel();
		mGroupChannelSelectedInputPage.setLayout(new BoxLayout( mGroupChannelSelectedInputPage, BoxLayout.X_AXIS));
		mGroupChannelSelectedInputPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// set the layout for the individual page
		for (int i = 0; i < mGroupChannelSelectedInputPages.length; i++)
		{
			// A 4 by 6 grid holds exactly 24 cells. Transparent spacers fill the unused cells, so
			// a partly filled last page keeps the same cell size; with 30 strips the second page
			// holds 6 strips and 18 spacers.
			mGroupChannelSelectedInputPages[i] = new JPanel(new GridLayout(4,6));
			mGroupChannelSelectedInputPages[i].setBackground(null);
			mGroupChannelSelectedInputPages[i].setOpaque(false);
			
			for (int j = i * 24; j < (i + 1) * 24; j++)
			{
				if (j < NumberOfInputChannelStrips)
				{
					// add the on switch to the page
					mGroupChannelSelectedInputPages[i].add(mGroupChannelSelectedInputPanel[j]);
				}
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mGroupChannelSelectedInputPages[i].add(Spacer);
				}
			}
			
			// add the page to the overall page for the scroll pane
			mGroupChannelSelectedInputPage.add(mGroupChannelSelectedInputPages[i]);
		}
		
		// create the scroll pane to handle the amount of components we have to display
		mGroupChannelSelectedInputScrollPane = new cJScrollPane(mGroupChannelSelectedInputPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED  );
		
		// create a horizontal scroll bar to control the pages
		if (mGroupChannelSelectedInputHorizontalScrollBar != null)
		{
			mGroupChannelSelectedInputTabPanel.RemoveUserControlListener(mGroupChannelSelectedInputHorizontalScrollBar);
			mGroupChannelSelectedInputHorizontalScrollBar.Destruct();
		}
		// Pages sit side by side along the X axis, and this bar scrolls between them using
		// SCROLL_FACTOR_FOR_PAGE.
		mGroupChannelSelectedInputHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Group Channel Input Horizontal Scroll Bar",
		        						Adjustable.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		
		// add the scroll bar to the user controller
		mGroupChannelSelectedInputTabPanel.AddUserControlListener(mGroupChannelSelectedInputHorizontalScrollBar);
		
		// set the scroll bar as the horizontal scroll bar
		mGroupChannelSelectedInputScrollPane.setHorizontalScrollBar(mGroupChannelSelectedInputHorizontalScrollBar);
		
		// layout the tab components
		LayoutGroupChannelSelectedInputTabComponents();
	}
	
	/**
	 * removeAll comes first so a rebuild replaces the scroll pane instead of adding a second one.
	 * BorderLayout places an add without constraints in the center.
	 */
	private void LayoutGroupChannelSelectedInputTabComponents()
	{
		// clear the tab panel to allow for relayout
		mGroupChannelSelectedInputTabPanel.removeAll();
		
		// add the scroll pane
		mGroupChannelSelectedInputTabPanel.add(mGroupChannelSelectedInputScrollPane);
	}
	
	private void CreateGroupChannelSelectedMonitorTabComponents()
	{
		// Returns without building anything when there is no stage box discovery object, like the
		// other tab builders.
		if (mStageBoxDiscoveryObject == null)
			return;
		
		mGroupChannelSelectedMonitorChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];
		mGroupChannelSelectedMonitorChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];
		if (mGroupChannelSelectedMonitorOnSwitch != null)
		{
			for (int i = 0; i < mGroupChannelSelectedMonitorOnSwitch.length; i++)
			{
				if (mGroupChannelSelectedMonitorOnSwitch[i] != null)
				{
					mGroupChannelSelectedMonitorOnSwitch[i].Destruct();
					mGroupChannelSelectedMonitorOnSwitch[i] = null;
				}
			}
			mGroupChannelSelectedMonitorOnSwitch = null;
		}
		mGroupChannelSelectedMonitorOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfMonitors];
		mGroupChannelSelectedMonitorPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfMonitors];
		
		// Both the description and the name label of each monitor strip take their text from this
		// fixed list, by monitor index.
		String[] MonitorLabels = {"Wedge", "IEM"};
		
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; i++)
		{
			mGroupChannelSelectedMonitorChannelDescription[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mGroupChannelSelectedMonitorChannelName[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			// Monitor switch names come from the driver's mMonitorNames in monitor order.
			mGroupChannelSelectedMonitorOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingGroupDriver.mMonitorNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mGroupChannelSelectedMonitorPanel[i] = AssembleOnSwitchPanel(mGroupChannelSelectedMonitorChannelDescription[i], mGroupChannelSelectedMonitorChannelName[i], mGroupChannelSelectedMonitorOnSwitch[i]);
		}
		
		// 24 channels per page
		int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfMonitors / 24) + ((mRoutingDriverBase.mLocalNumberOfMonitors % 24) == 0 ? 0 : 1);
		
		// create the pages for the tab
		mGroupChannelSelectedMonitorPages = new JPanel[NumberOfPages];
		
		// create an overall page for all of the pages for the scroll pane
		mGroupChannelSelectedMonitorPage = new JPanel();
		mGroupChannelSelectedMonitorPage.setLayout(new BoxLayout( mGroupChannelSelectedMonitorPage, BoxLayout.X_AXIS));
		mGroupChannelSelectedMonitorPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// set the layout for the individual page
		for (int i = 0; i < mGroupChannelSelectedMonitorPages.length; i++)
		{
			mGroupChannelSelectedMonitorPages[i] = new JPanel(new GridLayout(4,6));
			mGroupChannelSelectedMonitorPages[i].setBackground(null);
			mGroupChannelSelectedMonitorPages[i].setOpaque(false);
			
			for (int j = i * 24; j < (i + 1) * 24; j++)
			{
				if (j < mRoutingDriverBase.mLocalNumberOfMonitors)
				{
					// add the on switch to the page
					mGroupChannelSelectedMonitorPages[i].add(mGroupChannelSelectedMonitorPanel[j]);
				}
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mGroupChannelSelectedMonitorPages[i].add(Spacer);
				}
			}
			
			// add the page to the overall page for the scroll pane
			mGroupChannelSelectedMonitorPage.add(mGroupChannelSelectedMonitorPages[i]);
		}
		
		// create the scroll pane to handle the amount of components we have to display
		mGroupChannelSelectedMonitorScrollPane = new cJScrollPane(mGroupChannelSelectedMonitorPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED  );
		
		// release any previous horizontal scroll bar
		if (mGroupChannelSelectedMonitorHorizontalScrollBar != null)
		{
			mGroupChannelSelectedMonitorTabPanel.RemoveUserControlListener(mGroupChannelSelectedMonitorHorizontalScrollBar);
			mGroupChannelSelectedMonitorHorizontalScrollBar.Destruct();
		}
		
		// layout the tab components
		LayoutGroupChannelSelectedMonitorTabComponents();
	}
	
	private void LayoutGroupChannelSelectedMonitorTabComponents()
	{
		// clear the tab panel to allow for relayout
		mGroupChannelSelectedMonitorTabPanel.removeAll();
		
		// add the scroll pane
		mGroupChannelSelectedMonitorTabPanel.add(mGroupChannelSelectedMonitorScrollPane);
	}
	
	private void CreateGroupChannelSelectedAuxTabComponents()
	{
		// Without a stage box discovery object the aux tab is not built, and the aux panel array
		// keeps its previous value.
		if (mStageBoxDiscoveryObject == null)
			return;
		
		// Aux panels go in one row along the X axis with no paging, and the dedicated scroll bar
		// below moves across them.
		mGroupAuxRoutingPanels = new cRoutingPanel[mRoutingDriverBase.mLocalNumberOfAuxs];
		
		mGroupChannelSelectedAuxPage = new JPanel();
		mGroupChannelSelectedAuxPage.setLayout(new BoxLayout( mGroupChannelSelectedAuxPage, BoxLayout.X_AXIS));
		mGroupChannelSelectedAuxPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// Mono auxes are numbered from 0 by i. The cast requires the live manager to be a
		// cDL5000SystemManager; any other type throws ClassCastException here. Eyebrow 1 is hidden
		// on mono panels.
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
		{
			mGroupAuxRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, i, 
					mRoutingGroupDriver.mGroupMonoAuxNames.get(i),
					cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, cRoutingPanel.eLayoutType.GROUP_TO_AUX);
			mGroupAuxRoutingPanels[i].SetEyebrow1Visible(false);
			// Each panel's eyebrow and pot controllers are registered with the aux tab panel;
			// Destruct removes both before destructing the panel.
			mGroupChannelSelectedAuxTabPanel.AddUserControlListener(mGroupAuxRoutingPanels[i].GetEyebrow1Controller());
			mGroupChannelSelectedAuxTabPanel.AddUserControlListener(mGroupAuxRoutingPanels[i].GetPot1Controller());
			
			mGroupChannelSelectedAuxPage.add(mGroupAuxRoutingPanels[i]);
		}
		
		// Stereo auxes fill the remaining slots but are numbered from 0 again. For example, with 8
		// mono and 4 stereo auxes, slots 8 to 11 become stereo aux 0 to 3, with names taken from
		// mGroupStereoAuxNames.
		for (int i = mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < mRoutingDriverBase.mLocalNumberOfAuxs; i++)
		{
			int ChannelNumber = i - mRoutingDriverBase.mLocalNumberOfMonoAuxs;
			mGroupAuxRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, ChannelNumber, 
					mRoutingGroupDriver.mGroupStereoAuxNames.get(ChannelNumber),
					cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, cRoutingPanel.eLayoutType.GROUP_TO_AUX);
			// Stereo aux panels show eyebrow 1, unlike the mono panels above.
			mGroupAuxRoutingPanels[i].SetEyebrow1Visible(true);
			mGroupChannelSelectedAuxTabPanel.AddUserControlListener(mGroupAuxRoutingPanels[i].GetEyebrow1Controller());
			mGroupChannelSelectedAuxTabPanel.AddUserControlListener(mGroupAuxRoutingPanels[i].GetPot1Controller());
			
			mGroupChannelSelectedAuxPage.add(mGroupAuxRoutingPanels[i]);
		}
		
		// create the scroll pane to handle the amount of components we have to display
		mGroupChannelSelectedAuxScrollPane = new cJScrollPane(mGroupChannelSelectedAuxPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED  );
		
		// create a horizontal scroll bar to control the pages
		if (mGroupChannelSelectedAuxHorizontalScrollBar != null)
		{
			mGroupChannelSelectedAuxTabPanel.RemoveUserControlListener(mGroupChannelSelectedAuxHorizontalScrollBar);
			mGroupChannelSelectedAuxHorizontalScrollBar.Destruct();
		}
		// This bar scrolls by SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS instead of a full page, because
		// the aux panels are not grouped into pages.
		mGroupChannelSelectedAuxHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Group Channel Aux Horizontal Scroll Bar",
		        								Adjustable.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, mTraceManager);

		// add the scroll bar to the user controller
		mGroupChannelSelectedAuxTabPanel.AddUserControlListener(mGroupChannelSelectedAuxHorizontalScrollBar);
		
		// set the scroll bar as the horizontal scroll bar
		mGroupChannelSelectedAuxScrollPane.setHorizontalScrollBar(mGroupChannelSelectedAuxHorizontalScrollBar);
		
		// layout the tab components
		LayoutGroupChannelSelectedAuxTabComponents();
	}	
	
	/**
	 * Replaces the aux tab's contents with the scroll pane; removeAll makes a rebuild replace
	 * rather than stack.
	 */
	private void LayoutGroupChannelSelectedAuxTabComponents()
	{
		// clear the tab panel to allow for relayout
		mGroupChannelSelectedAuxTabPanel.removeAll();
		
		// add the scroll pane
		mGroupChannelSelectedAuxTabPanel.add(mGroupChannelSelectedAuxScrollPane);
	}
	
	private void CreateGroupChannelSelectedFXReturnTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;
		
		// FX returns are a fixed count of eight, numbered 0 to 7. Index i is used for the label,
		// the channel name and the switch name, matching FXReturnNamesChanged.
		int NumberOfFXReturnChannelStrips = 8;
		
		mGroupChannelSelectedFXReturnChannelDescription = new cJLabel[NumberOfFXReturnChannelStrips];
		mGroupChannelSelectedFXReturnChannelName = new cJLabel[NumberOfFXReturnChannelStrips];
		if (mGroupChannelSelectedFXReturnOnSwitch != null)
		{
			for (int i = 0; i < mGroupChannelSelectedFXReturnOnSwitch.length; i++)
			{
				if (mGroupChannelSelectedFXReturnOnSwitch[i] != null)
				{
					mGroupChannelSelectedFXReturnOnSwitch[i].Destruct();
					mGroupChannelSelectedFXReturnOnSwitch[i] = null;
				}
			}
			mGroupChannelSelectedFXReturnOnSwitch = null;
		}
		mGroupChannelSelectedFXReturnOnSwitch = new cOnOffSwitch[NumberOfFXReturnChannelStrips];
		mGroupChannelSelectedFXReturnPanel = new cJPanelImageBorder[NumberOfFXReturnChannelStrips];
		
		for (int i = 0; i < NumberOfFXReturnChannelStrips; i++)
		{
			int ChannelNumber = i;
			
			mGroupChannelSelectedFXReturnChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mGroupChannelSelectedFXReturnChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mGroupChannelSelectedFXReturnOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingGroupDriver.mGroupFXReturnNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mGroupChannelSelectedFXReturnPanel[i] = AssembleOnSwitchPanel(mGroupChannelSelectedFXReturnChannelDescription[i], mGroupChannelSelectedFXReturnChannelName[i], mGroupChannelSelectedFXReturnOnSwitch[i]);
		}
		
		// 24 channels per page
		int NumberOfPages = 1;
		// create the pages for the tab
		mGroupChannelSelectedFXReturnPages = new JPanel[NumberOfPages];
		
		// create an overall page for all of the pages for the scroll pane
		mGroupChannelSelectedFXReturnPage = new JPanel();
		mGroupChannelSelectedFXReturnPage.setLayout(new BoxLayout( mGroupChannelSelectedFXReturnPage, BoxLayout.X_AXIS));
		mGroupChannelSelectedFXReturnPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// set the layout for the individual page
		for (int i = 0; i < mGroupChannelSelectedFXReturnPages.length; i++)
		{
			mGroupChannelSelectedFXReturnPages[i] = new JPanel(new GridLayout(4,6));
			mGroupChannelSelectedFXReturnPages[i].setBackground(null);
			mGroupChannelSelectedFXReturnPages[i].setOpaque(false);
			
			for (int j = i * 24; j < (i + 1) * 24; j++)
			{
				if (j < NumberOfFXReturnChannelStrips)
				{
					// add the on switch to the page
					mGroupChannelSelectedFXReturnPages[i].add(mGroupChannelSelectedFXReturnPanel[j]);
				}
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mGroupChannelSelectedFXReturnPages[i].add(Spacer);
				}
			}
			
			// add the page to the overall page for the scroll pane
			mGroupChannelSelectedFXReturnPage.add(mGroupChannelSelectedFXReturnPages[i]);
		}
		
		// create the scroll pane to handle the amount of components we have to display
		mGroupChannelSelectedFXReturnScrollPane = new cJScrollPane(mGroupChannelSelectedFXReturnPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED  );
		
		// create a horizontal scroll bar to control the pages
		if (mGroupChannelSelectedFXReturnHorizontalScrollBar != null)
		{
			mGroupChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mGroupChannelSelectedFXReturnHorizontalScrollBar);
			mGroupChannelSelectedFXReturnHorizontalScrollBar.Destruct();
		}
		// The FX return bar uses SCROLL_FACTOR_FOR_PAGE like the input tab, although there is only
		// one page to scroll.
		mGroupChannelSelectedFXReturnHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Group Channel FXReturn Horizontal Scroll Bar",
		        						Adjustable.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		
		// add the scroll bar to the user controller
		mGroupChannelSelectedFXReturnTabPanel.AddUserControlListener(mGroupChannelSelectedFXReturnHorizontalScrollBar);
		
		// set the scroll bar as the horizontal scroll bar
		mGroupChannelSelectedFXReturnScrollPane.setHorizontalScrollBar(mGroupChannelSelectedFXReturnHorizontalScrollBar);
		
		// layout the tab components
		LayoutGroupChannelSelectedFXReturnTabComponents();
	}
	
	/**
	 * Replaces the FX return tab's contents with the newly built scroll pane.
	 */
	private void LayoutGroupChannelSelectedFXReturnTabComponents()
	{
		// clear the tab panel to allow for relayout
		mGroupChannelSelectedFXReturnTabPanel.removeAll();
		// add the scroll pane
		mGroupChannelSelectedFXReturnTabPanel.add(mGroupChannelSelectedFXReturnScrollPane);
	}
	
	private void CreateGroupChannelSelectedDCATabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;
		
		// DCAs are a fixed count of sixteen, numbered 0 to 15. Names come from the live manager
		// and switch names from mGroupDCANames, both by index i.
		int NumberOfDCAChannelStrips = 16;
		
		mGroupChannelSelectedDCAChannelDescription = new cJLabel[NumberOfDCAChannelStrips];
		mGroupChannelSelectedDCAChannelName = new cJLabel[NumberOfDCAChannelStrips];
		if (mGroupChannelSelectedDCAOnSwitch != null)
		{
			for (int i = 0; i < mGroupChannelSelectedDCAOnSwitch.length; i++)
			{
				if (mGroupChannelSelectedDCAOnSwitch[i] != null)
				{
					mGroupChannelSelectedDCAOnSwitch[i].Destruct();
					mGroupChannelSelectedDCAOnSwitch[i] = null;
				}
			}
			mGroupChannelSelectedDCAOnSwitch = null;
		}
		mGroupChannelSelectedDCAOnSwitch = new cOnOffSwitch[NumberOfDCAChannelStrips];
		mGroupChannelSelectedDCAPanel = new cJPanelImageBorder[NumberOfDCAChannelStrips];
		
		for (int i = 0; i < NumberOfDCAChannelStrips; i++)
		{
			int ChannelNumber = i;
			
			mGroupChannelSelectedDCAChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mGroupChannelSelectedDCAChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mGroupChannelSelectedDCAOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingGroupDriver.mGroupDCANames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mGroupChannelSelectedDCAPanel[i] = AssembleOnSwitchPanel(mGroupChannelSelectedDCAChannelDescription[i], mGroupChannelSelectedDCAChannelName[i], mGroupChannelSelectedDCAOnSwitch[i]);
			
		}
		
		// 24 channels per page
		int NumberOfPages = 1;
		// create the pages for the tab
		mGroupChannelSelectedDCAPages = new JPanel[NumberOfPages];
		
		// create an overall page for all of the pages for the scroll pane
		mGroupChannelSelectedDCAPage = new JPanel();
		mGroupChannelSelectedDCAPage.setLayout(new BoxLayout(mGroupChannelSelectedDCAPage, BoxLayout.X_AXIS));
		mGroupChannelSelectedDCAPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// set the layout for the individual page
		for (int i = 0; i < mGroupChannelSelectedDCAPages.length; i++)
		{
			mGroupChannelSelectedDCAPages[i] = new JPanel(new GridLayout(4,6));
			mGroupChannelSelectedDCAPages[i].setBackground(null);
			mGroupChannelSelectedDCAPages[i].setOpaque(false);
			
			for (int j = i * 24; j < (i + 1) * 24; j++)
			{
				if (j < NumberOfDCAChannelStrips)
				{
					// add the on switch to the page
					mGroupChannelSelectedDCAPages[i].add(mGroupChannelSelectedDCAPanel[j]);
				}
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mGroupChannelSelectedDCAPages[i].add(Spacer);
				}
			}
			
			// add the page to the overall page for the scroll pane
			mGroupChannelSelectedDCAPage.add(mGroupChannelSelectedDCAPages[i]);
		}
		
		// create the scroll pane to handle the amount of components we have to display
		mGroupChannelSelectedDCAScrollPane = new cJScrollPane(mGroupChannelSelectedDCAPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED  );
		
		// create a horizontal scroll bar to control the pages
		if (mGroupChannelSelectedDCAHorizontalScrollBar != null)
		{
			mGroupChannelSelectedDCATabPanel.RemoveUserControlListener(mGroupChannelSelectedDCAHorizontalScrollBar);
			mGroupChannelSelectedDCAHorizontalScrollBar.Destruct();
		}
		// The DCA bar pages with SCROLL_FACTOR_FOR_PAGE and is registered on the DCA tab panel,
		// which Destruct detaches before releasing it.
		mGroupChannelSelectedDCAHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Group Channel DCA Horizontal Scroll Bar",
		        						Adjustable.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		
		// add the scroll bar to the user controller
		mGroupChannelSelectedDCATabPanel.AddUserControlListener(mGroupChannelSelectedDCAHorizontalScrollBar);
		
		// set the scroll bar as the horizontal scroll bar
		mGroupChannelSelectedDCAScrollPane.setHorizontalScrollBar(mGroupChannelSelectedDCAHorizontalScrollBar);
		
		// layout the tab components
		LayoutGroupChannelSelectedDCATabComponents();
	}
	
	/**
	 * Replaces the DCA tab's contents with the newly built scroll pane.
	 */
	private void LayoutGroupChannelSelectedDCATabComponents()
	{
		// clear the tab panel to allow for relayout
		mGroupChannelSelectedDCATabPanel.removeAll();
		// add the scroll pane
		mGroupChannelSelectedDCATabPanel.add(mGroupChannelSelectedDCAScrollPane);
	}

	/**
	 * Hands the request to the driver together with the current channel type number and stereo
	 * flag. This means the result depends on those fields at the time of the call, which is why
	 * ChannelSelectSwitchPressed clears the old links before overwriting them.
	 */
	public void CreateAssignments(int RemoveLinks)
	{
		mRoutingGroupDriver.CreateAssignments(RemoveLinks, mCurrentChannelTypeNumber, mCurrentStereo);
	}
	
	// inherited methods
    @Override
    public void ChannelSelectSwitchPressed( cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelTypeNumber, int ChannelNumber, boolean Stereo)
    {
    	// Reselecting the channel already shown does nothing, except on the first call, which must
    	// always run to set up the initial state.
    	if ((mCurrentChannelTypeNumber == ChannelTypeNumber) && (mCurrentChannelType == ChannelType) && (mFirstTime == false))
		{
			return;
		}
		
		// Old links are turned off with 255 while the current fields still describe the old
		// channel. On the first selection nothing has been assigned yet, so only the flag is
		// cleared.
		if (mFirstTime == false)
		{
			// turn off our current links
			CreateAssignments(255);
		}
		else
		{
			mFirstTime = false;
		}

		mCurrentChannelType = ChannelType;
		mCurrentChannelTypeNumber = ChannelTypeNumber;
		mCurrentChannelNumber = ChannelNumber;
		mCurrentStereo = Stereo;
		// Bus and output numbers come from the stage box mix configuration, so this path requires
		// mStageBoxDiscoveryObject to be non-null.
		mCurrentMixBusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetBusNumberForMixStripByType(mCurrentChannelType, mCurrentChannelTypeNumber);
		mCurrentMixOutputChannelNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(mCurrentChannelType, mCurrentChannelTypeNumber);
		
		// The side panel text is updated before the new links are created with 0.
		SetSidePanelComponents();

		CreateAssignments(0);
    }

    @Override
    public void ResetRoutingComponents()
    {
		// Resetting routing only relabels the aux panels; the switch tabs are not rebuilt.
		SetLabeledPots();
    }
    
    private void SetLabeledPots()
    {
    	// Each aux panel is told the selected channel's LCD abbreviation, type number and whether
    	// its type is a stereo mix type. Null slots are skipped.
    	for (int i = 0; i < mGroupAuxRoutingPanels.length; i++)
		{
    		if (mGroupAuxRoutingPanels[i] != null)
    		{
				mGroupAuxRoutingPanels[i].SetChannelText(mCurrentChannelType.GetLCDAbreviation(), mCurrentChannelTypeNumber, mCurrentChannelType.IsStereoMixesChannelType());
    		}
		}
    }
    
    // name changed interface
    @Override
    public void DCANamesChanged()
    {
    	// Array index i is the DCA number, so each name is fetched again with the same index that
    	// was used when the labels were created.
    	if (mGroupChannelSelectedDCAChannelName != null)
    	{
    		for (int i = 0; i < mGroupChannelSelectedDCAChannelName.length; i++)
    		{
    			mGroupChannelSelectedDCAChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i));
    		}
    	}
    }
    
    @Override
    public void FXReturnNamesChanged()
    {
    	if (mGroupChannelSelectedFXReturnChannelName != null)
    	{
    		for (int i = 0; i < mGroupChannelSelectedFXReturnChannelName.length; i++)
    		{
    			mGroupChannelSelectedFXReturnChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i));
    		}
    	}
    }
    
    @Override
    public void InputNamesChanged()
    {
    	// Slots for mapped channels without a discovery object hold no label and are skipped. Each
    	// remaining name is looked up through the mapping, with position i giving the channel
    	// number.
    	if (mGroupChannelSelectedInputChannelName != null)
    	{
    		for (int i = 0; i < mGroupChannelSelectedInputChannelName.length; i++)
    		{
    			if (mGroupChannelSelectedInputChannelName[i] != null)
    			{
    				mGroupChannelSelectedInputChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
    						mRoutingDriverBase.mLocalInputMonoStereoMapping[i]));
    			}
    		}
    	}
    }
    
    @Override
    public void MixNamesChanged()
    {
    	// Only the side panel name depends on mix names, so it is the only label refreshed here.
    	mSelectedChannelName.SetText( mLiveManager.GetChannelName(mCurrentChannelType, mCurrentChannelTypeNumber));
    }
}
