/*
 * Builds the routing screen for a mono IEM channel strip. It has a side panel that describes the
 * selected channel, and a tabbed pane with one tab per source category: inputs, groups, FX sends,
 * FX returns, auxes, mains and matrices. Each tab holds horizontally scrolling pages of on/off
 * switches, and every switch is named from a list in the cRoutingIEMDriver. The constructor must
 * run in order: build the driver, create components, lay them out, mark them available, then apply
 * permissions. Selecting a channel asks the driver to unlink the previous channel and link the new
 * one, while the name-change callbacks rewrite label text in the existing panels.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingIEMDriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class cRoutingIEMWin extends cRoutingWindowBase
{
	/**
	 * Created in the constructor from the live manager and the base's routing driver. It supplies
	 * the per-category switch name lists read while building each tab, and it carries out the
	 * assignment requests from CreateAssignments.
	 */
	private cRoutingIEMDriver mRoutingIEMDriver		= null;
	/**
	 * Holds the category tabs. Its tab list is cleared and refilled by IEMChannelSelectedAddTabs,
	 * so it only ever shows categories whose counts allow them.
	 */
	private cJTabbedPane mIEMChannelSelectedTabedPane;

	/**
	 * One child window per category, each filled with a single scroll pane. Each also acts as the
	 * listener registry for that category's horizontal scroll bar, so the bar must be removed from
	 * it before either is destroyed.
	 */
	private cDL5000WindowBase mIEMChannelSelectedInputTabPanel;
	private cDL5000WindowBase mIEMChannelSelectedFXSendTabPanel;
	private cDL5000WindowBase mIEMChannelSelectedFXReturnTabPanel;
	private cDL5000WindowBase mIEMChannelSelectedGroupTabPanel;
	private cDL5000WindowBase mIEMChannelSelectedAuxTabPanel;
	private cDL5000WindowBase mIEMChannelSelectedMainTabPanel;
	private cDL5000WindowBase mIEMChannelSelectedMatrixTabPanel;

	/**
	 * Input arrays share one index: entry i belongs to the input at
	 * mLocalInputMonoStereoMapping[i]. Every slot whose input has no stagebox stays null in the
	 * label, switch and panel arrays.
	 */
	private cJLabel[] mIEMChannelSelectedInputChannelDescription;
	private cJLabel[] mIEMChannelSelectedInputChannelName;
	private cOnOffSwitch[] mIEMChannelSelectedInputOnSwitch;
	private cJPanelImageBorder[] mIEMChannelSelectedInputPanel;
	/**
	 * The Pages array holds 24-cell grid pages, Page is the horizontal box that lines them up, and
	 * the scroll pane wraps that box.
	 */
	private JPanel[] mIEMChannelSelectedInputPages;
	private JPanel mIEMChannelSelectedInputPage;
	private cJScrollPane mIEMChannelSelectedInputScrollPane;
	/**
	 * Installed as the scroll pane's horizontal bar and registered as a user control listener on
	 * the input tab panel.
	 */
	private cJTFTScrollBar mIEMChannelSelectedInputHorizontalScrollBar;

	/**
	 * FX send arrays put the mono FX first and the stereo FX after them, filled through a running
	 * counter rather than the loop index.
	 */
	private cJLabel[] mIEMChannelSelectedFXSendChannelDescription;
	private cJLabel[] mIEMChannelSelectedFXSendChannelName;
	private cOnOffSwitch[] mIEMChannelSelectedFXSendOnSwitch;
	private cJPanelImageBorder[] mIEMChannelSelectedFXSendPanel;
	private JPanel[] mIEMChannelSelectedFXSendPages;
	private JPanel mIEMChannelSelectedFXSendPage;
	private cJScrollPane mIEMChannelSelectedFXSendScrollPane;
	private cJTFTScrollBar mIEMChannelSelectedFXSendHorizontalScrollBar;


	/**
	 * FX return arrays are always eight entries long, and everything on this tab is sized by that
	 * constant rather than by a driver count.
	 */
	private cJLabel[] mIEMChannelSelectedFXReturnChannelDescription;
	private cJLabel[] mIEMChannelSelectedFXReturnChannelName;
	private cOnOffSwitch[] mIEMChannelSelectedFXReturnOnSwitch;
	private cJPanelImageBorder[] mIEMChannelSelectedFXReturnPanel;
	private JPanel[] mIEMChannelSelectedFXReturnPages;
	private JPanel mIEMChannelSelectedFXReturnPage;
	private cJScrollPane mIEMChannelSelectedFXReturnScrollPane;
	private cJTFTScrollBar mIEMChannelSelectedFXReturnHorizontalScrollBar;

	/**
	 * Group arrays put mono groups at indexes below mLocalNumberOfMonoGroups and stereo groups
	 * after them.
	 */
	private cJLabel[] mIEMChannelSelectedGroupChannelDescription;
	private cJLabel[] mIEMChannelSelectedGroupChannelName;
	private cOnOffSwitch[] mIEMChannelSelectedGroupOnSwitch;
	private cJPanelImageBorder[] mIEMChannelSelectedGroupPanel;
	private JPanel[] mIEMChannelSelectedGroupPages;
	private JPanel mIEMChannelSelectedGroupPage;
	private cJScrollPane mIEMChannelSelectedGroupScrollPane;
	private cJTFTScrollBar mIEMChannelSelectedGroupHorizontalScrollBar;

	/**
	 * Aux arrays follow the same mono-then-stereo split, with the boundary at
	 * mLocalNumberOfMonoAuxs.
	 */
	private cJLabel[] mIEMChannelSelectedAuxChannelDescription;
	private cJLabel[] mIEMChannelSelectedAuxChannelName;
	private cOnOffSwitch[] mIEMChannelSelectedAuxOnSwitch;
	private cJPanelImageBorder[] mIEMChannelSelectedAuxPanel;
	private JPanel[] mIEMChannelSelectedAuxPages;
	private JPanel mIEMChannelSelectedAuxPage;
	private cJScrollPane mIEMChannelSelectedAuxScrollPane;
	private cJTFTScrollBar mIEMChannelSelectedAuxHorizontalScrollBar;


	/**
	 * Main arrays are sized from the mix configuration's visible main count, while paging and
	 * refreshing use mLocalNumberOfMains.
	 */
	private cJLabel[] mIEMChannelSelectedMainChannelDescription;
	private cJLabel[] mIEMChannelSelectedMainChannelName;
	private cOnOffSwitch[] mIEMChannelSelectedMainOnSwitch;
	private cJPanelImageBorder[] mIEMChannelSelectedMainPanel;
	private JPanel[] mIEMChannelSelectedMainPages;
	private JPanel mIEMChannelSelectedMainPage;
	private cJScrollPane mIEMChannelSelectedMainScrollPane;
	private cJTFTScrollBar mIEMChannelSelectedMainHorizontalScrollBar;

	/**
	 * Matrix arrays follow the mono-then-stereo split, with the boundary at
	 * mLocalNumberOfMonoMatrix.
	 */
	private cJLabel[] mIEMChannelSelectedMatrixChannelDescription;
	private cJLabel[] mIEMChannelSelectedMatrixChannelName;
	private cOnOffSwitch[] mIEMChannelSelectedMatrixOnSwitch;
	private cJPanelImageBorder[] mIEMChannelSelectedMatrixPanel;
	private JPanel[] mIEMChannelSelectedMatrixPages;
	private JPanel mIEMChannelSelectedMatrixPage;
	private cJScrollPane mIEMChannelSelectedMatrixScrollPane;
	private cJTFTScrollBar mIEMChannelSelectedMatrixHorizontalScrollBar;


    /**
     * Passes every switch of all seven categories, together with the SURFACE_ROUTING_SCREEN
     * permission, to GetUserPermission. It walks the switch arrays directly, so it relies on the
     * tab builders having created all seven arrays first.
     */
    @Override
    protected void RevalidateCurrentSecurityPolicy()
    {
    	for (cOnOffSwitch InputOnSwitch : mIEMChannelSelectedInputOnSwitch)
    		GetUserPermission(InputOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    	for (cOnOffSwitch GroupOnSwitch : mIEMChannelSelectedGroupOnSwitch)
    		GetUserPermission(GroupOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    	for (cOnOffSwitch FXSendOnSwitch : mIEMChannelSelectedFXSendOnSwitch)
    		GetUserPermission(FXSendOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    	for (cOnOffSwitch FXReturnOnSwitch : mIEMChannelSelectedFXReturnOnSwitch)
    		GetUserPermission(FXReturnOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    	for (cOnOffSwitch AuxOnSwitch : mIEMChannelSelectedAuxOnSwitch)
    		GetUserPermission(AuxOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    	for (cOnOffSwitch MainOnSwitch : mIEMChannelSelectedMainOnSwitch)
    		GetUserPermission(MainOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    	for (cOnOffSwitch MatrixOnSwitch : mIEMChannelSelectedMatrixOnSwitch)
    		GetUserPermission(MatrixOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    }

	/**
	 * Builds the screen for the MONO_IEM_CHANNEL strip type. The call order in the body matters,
	 * because each step reads state that the step before it sets up.
	 */
	public cRoutingIEMWin(cDL5000WindowBase Parent, iLiveManager LiveManager)
	{
		super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
		// The driver has to exist before CreateComponents, because every tab builder reads a name
		// list from mRoutingIEMDriver when it creates a switch.
		mRoutingIEMDriver = new cRoutingIEMDriver(LiveManager, mRoutingDriverBase);
		CreateComponents();
		LayoutComponents();

		// Set only after both creation and layout have finished, so the flag is never raised while
		// components are half built.
		mComponentsAvailable = true;

        // Permissions come last, once every switch they apply to exists.
        RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Creates components in dependency order: base components first, then the selected-channel
	 * components for mCurrentChannelType, then the tabbed pane and its seven tab panels, and
	 * finally the tab contents. The tab panels must exist before their contents, because each
	 * content builder adds a scroll pane to its tab panel and registers a scroll bar on it.
	 */
	@Override
	protected void CreateComponents()
	{
		super.CreateComponents();

		CreateSelectedChannelComponents(mCurrentChannelType);
		CreateTabedPanes();
		CreateIEMChannelSelectedTabComponents();
	}

	/**
	 * Lays out the base first, then the tabs, the selected-channel panel, the side panel and
	 * finally the window. IEMChannelSelectedAddTabs has already run once at the end of creation,
	 * and because it starts by removing all tabs, this second call leaves a single set of tabs.
	 */
	@Override
	protected void LayoutComponents()
	{
		super.LayoutComponents();

		IEMChannelSelectedAddTabs();
		LayoutSelectedChannelPanel();
		LayoutSidePanelComponents();
		LayoutWindow();
	}

	/**
	 * Tears down each category in three steps: destroy and clear its switches, unregister its
	 * scroll bar from the tab panel and destroy the bar, then destroy the tab panel. The base
	 * class is torn down last. The null checks let this run on categories that were never built,
	 * such as when there was no stagebox discovery object, and a second call finds everything
	 * already cleared.
	 */
	@Override
	public void Destruct()
	{

		// Each switch is destroyed and its slot cleared before the array reference is dropped. The
		// per-slot check is needed because input slots stay null for inputs without a stagebox.
		if (mIEMChannelSelectedInputOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedInputOnSwitch.length; i++)
				if (mIEMChannelSelectedInputOnSwitch[i] != null)
				{
					mIEMChannelSelectedInputOnSwitch[i].Destruct();
					mIEMChannelSelectedInputOnSwitch[i] = null;
				}
			mIEMChannelSelectedInputOnSwitch = null;
		}
		// The bar is removed from the tab panel's listeners while that panel still exists, since
		// the panel itself is destroyed only a few steps later.
		if (mIEMChannelSelectedInputHorizontalScrollBar != null)
		{
			if (mIEMChannelSelectedInputTabPanel != null)
				mIEMChannelSelectedInputTabPanel.RemoveUserControlListener(mIEMChannelSelectedInputHorizontalScrollBar);
			mIEMChannelSelectedInputHorizontalScrollBar.Destruct();
			mIEMChannelSelectedInputHorizontalScrollBar = null;
		}

		// Each tab panel is destroyed only after its scroll bar has been unregistered from it.
		if (mIEMChannelSelectedInputTabPanel != null)
		{
			mIEMChannelSelectedInputTabPanel.Destruct();
			mIEMChannelSelectedInputTabPanel = null;
		}

		// The FX send category is torn down in the same switches, scroll bar, panel order.
		if (mIEMChannelSelectedFXSendOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedFXSendOnSwitch.length; i++)
				if (mIEMChannelSelectedFXSendOnSwitch[i] != null)
				{
					mIEMChannelSelectedFXSendOnSwitch[i].Destruct();
					mIEMChannelSelectedFXSendOnSwitch[i] = null;
				}
			mIEMChannelSelectedFXSendOnSwitch = null;
		}
		if (mIEMChannelSelectedFXSendHorizontalScrollBar != null)
		{
			if (mIEMChannelSelectedFXSendTabPanel != null)
				mIEMChannelSelectedFXSendTabPanel.RemoveUserControlListener(mIEMChannelSelectedFXSendHorizontalScrollBar);
			mIEMChannelSelectedFXSendHorizontalScrollBar.Destruct();
			mIEMChannelSelectedFXSendHorizontalScrollBar = null;
		}

		if (mIEMChannelSelectedFXSendTabPanel != null)
		{
			mIEMChannelSelectedFXSendTabPanel.Destruct();
			mIEMChannelSelectedFXSendTabPanel = null;
		}

		// The FX return category follows the same order; its switch array always has eight slots
		// when it has been built.
		if (mIEMChannelSelectedFXReturnOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedFXReturnOnSwitch.length; i++)
				if (mIEMChannelSelectedFXReturnOnSwitch[i] != null)
				{
					mIEMChannelSelectedFXReturnOnSwitch[i].Destruct();
					mIEMChannelSelectedFXReturnOnSwitch[i] = null;
				}
			mIEMChannelSelectedFXReturnOnSwitch = null;
		}
		if (mIEMChannelSelectedFXReturnHorizontalScrollBar != null)
		{
			if (mIEMChannelSelectedFXReturnTabPanel != null)
				mIEMChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mIEMChannelSelectedFXReturnHorizontalScrollBar);
			mIEMChannelSelectedFXReturnHorizontalScrollBar.Destruct();
			mIEMChannelSelectedFXReturnHorizontalScrollBar = null;
		}

		if (mIEMChannelSelectedFXReturnTabPanel != null)
		{
			mIEMChannelSelectedFXReturnTabPanel.Destruct();
			mIEMChannelSelectedFXReturnTabPanel = null;
		}

		// The group category follows the same order.
		if (mIEMChannelSelectedGroupOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedGroupOnSwitch.length; i++)
				if (mIEMChannelSelectedGroupOnSwitch[i] != null)
				{
					mIEMChannelSelectedGroupOnSwitch[i].Destruct();
					mIEMChannelSelectedGroupOnSwitch[i] = null;
				}
			mIEMChannelSelectedGroupOnSwitch = null;
		}
		if (mIEMChannelSelectedGroupHorizontalScrollBar != null)
		{
			if (mIEMChannelSelectedGroupTabPanel != null)
				mIEMChannelSelectedGroupTabPanel.RemoveUserControlListener(mIEMChannelSelectedGroupHorizontalScrollBar);
			mIEMChannelSelectedGroupHorizontalScrollBar.Destruct();
			mIEMChannelSelectedGroupHorizontalScrollBar = null;
		}
		if (mIEMChannelSelectedGroupTabPanel != null)
		{
			mIEMChannelSelectedGroupTabPanel.Destruct();
			mIEMChannelSelectedGroupTabPanel = null;
		}

		// The aux category follows the same order.
		if (mIEMChannelSelectedAuxOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedAuxOnSwitch.length; i++)
				if (mIEMChannelSelectedAuxOnSwitch[i] != null)
				{
					mIEMChannelSelectedAuxOnSwitch[i].Destruct();
					mIEMChannelSelectedAuxOnSwitch[i] = null;
				}
			mIEMChannelSelectedAuxOnSwitch = null;
		}
		if (mIEMChannelSelectedAuxHorizontalScrollBar != null)
		{
			if (mIEMChannelSelectedAuxTabPanel != null)
				mIEMChannelSelectedAuxTabPanel.RemoveUserControlListener(mIEMChannelSelectedAuxHorizontalScrollBar);
			mIEMChannelSelectedAuxHorizontalScrollBar.Destruct();
			mIEMChannelSelectedAuxHorizontalScrollBar = null;
		}
		if (mIEMChannelSelectedAuxTabPanel != null)
		{
			mIEMChannelSelectedAuxTabPanel.Destruct();
			mIEMChannelSelectedAuxTabPanel = null;
		}

		// The main category follows the same order.
		if (mIEMChannelSelectedMainOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedMainOnSwitch.length; i++)
				if (mIEMChannelSelectedMainOnSwitch[i] != null)
				{
					mIEMChannelSelectedMainOnSwitch[i].Destruct();
					mIEMChannelSelectedMainOnSwitch[i] = null;
				}
			mIEMChannelSelectedMainOnSwitch = null;
		}
		if (mIEMChannelSelectedMainHorizontalScrollBar != null)
		{
			if (mIEMChannelSelectedMainTabPanel != null)
				mIEMChannelSelectedMainTabPanel.RemoveUserControlListener(mIEMChannelSelectedMainHorizontalScrollBar);
			mIEMChannelSelectedMainHorizontalScrollBar.Destruct();
			mIEMChannelSelectedMainHorizontalScrollBar = null;
		}

		if (mIEMChannelSelectedMainTabPanel != null)
		{
			mIEMChannelSelectedMainTabPanel.Destruct();
			mIEMChannelSelectedMainTabPanel = null;
		}

		// The matrix category follows the same order.
		if (mIEMChannelSelectedMatrixOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedMatrixOnSwitch.length; i++)
				if (mIEMChannelSelectedMatrixOnSwitch[i] != null)
				{
					mIEMChannelSelectedMatrixOnSwitch[i].Destruct();
					mIEMChannelSelectedMatrixOnSwitch[i] = null;
				}
			mIEMChannelSelectedMatrixOnSwitch = null;
		}
		if (mIEMChannelSelectedMatrixHorizontalScrollBar != null)
		{
			if (mIEMChannelSelectedMatrixTabPanel != null)
				mIEMChannelSelectedMatrixTabPanel.RemoveUserControlListener(mIEMChannelSelectedMatrixHorizontalScrollBar);
			mIEMChannelSelectedMatrixHorizontalScrollBar.Destruct();
			mIEMChannelSelectedMatrixHorizontalScrollBar = null;
		}

		if (mIEMChannelSelectedMatrixTabPanel != null)
		{
			mIEMChannelSelectedMatrixTabPanel.Destruct();
			mIEMChannelSelectedMatrixTabPanel = null;
		}

		// Called last, so the subclass has released its own children before the base cleans up.
		super.Destruct();
	}

	/**
	 * Stacks the side panel from the top down: a 5-pixel gap, the title panel, vertical glue, a
	 * fixed 218-pixel gap, and then the inner channel strip panel. Each call appends, so running
	 * this twice would add a second copy of every piece.
	 */
	public void LayoutSidePanelComponents()
	{
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mSelectedChannelPanel.add(mSelectedChannelTitlePanel);
		mSelectedChannelPanel.add(Box.createVerticalGlue());
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 218)));
		mSelectedChannelPanel.add(mSelectedChannelStripInnerPanel);
	}

	/**
	 * Refreshes the side panel from the current selection fields. The description is the type's
	 * LCD abbreviation plus the one-based type number, with "ST " in front for stereo; for
	 * example, type number 3 in stereo shows as "ST " followed by the abbreviation and 4.
	 */
	public void SetSidePanelComponents()
	{
		mSelectedChannelName.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 0));
		if (mCurrentStereo)
			mSelectedChannelDescription.SetText("ST " + mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));
		else
			mSelectedChannelDescription.SetText(mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));
		// The eyebrow's stereo state follows mCurrentStereo, so it has to be called after that
		// field is updated.
		mSelectedChannelEyebrow_1.SetStereo(mCurrentStereo);
	}

	/**
	 * Lets the base place the selected-channel panel, then puts the tabbed pane inside the border
	 * panel.
	 */
	private void LayoutWindow()
	{
		AddSelectedChannelPanel();
		mTabbedPaneBorderPanel.add(mIEMChannelSelectedTabedPane);
	}
	
	/**
	 * Creates the large-style tabbed pane and one child window per category. Each child uses a
	 * gap-free BorderLayout so its single scroll pane fills it, and each is registered through
	 * AddChildcWindowBase. Setting the minimum, maximum, preferred and current size all to
	 * SIZE_OF_TABBED_PANE pins the pane, so surrounding layout managers cannot stretch or shrink
	 * it.
	 */
	private void CreateTabedPanes()
	{
		mIEMChannelSelectedTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);

		mIEMChannelSelectedInputTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mIEMChannelSelectedInputTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mIEMChannelSelectedInputTabPanel);

		mIEMChannelSelectedFXSendTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mIEMChannelSelectedFXSendTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mIEMChannelSelectedFXSendTabPanel);

		mIEMChannelSelectedFXReturnTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mIEMChannelSelectedFXReturnTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mIEMChannelSelectedFXReturnTabPanel);

		mIEMChannelSelectedGroupTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mIEMChannelSelectedGroupTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mIEMChannelSelectedGroupTabPanel);

		mIEMChannelSelectedAuxTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mIEMChannelSelectedAuxTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mIEMChannelSelectedAuxTabPanel);

		mIEMChannelSelectedMainTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mIEMChannelSelectedMainTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mIEMChannelSelectedMainTabPanel);

		mIEMChannelSelectedMatrixTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mIEMChannelSelectedMatrixTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mIEMChannelSelectedMatrixTabPanel);

		mIEMChannelSelectedTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
		mIEMChannelSelectedTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
		mIEMChannelSelectedTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
		mIEMChannelSelectedTabedPane.setSize(SIZE_OF_TABBED_PANE);
	}

	/**
	 * Builds the seven tabs' contents in a fixed order and then fills the tab list. Each builder
	 * returns straight away when there is no stagebox discovery object.
	 */
	private void CreateIEMChannelSelectedTabComponents()
	{
		CreateIEMChannelSelectedInputTabComponents();
		CreateIEMChannelSelectedFXSendTabComponents();
		CreateIEMChannelSelectedFXReturnTabComponents();
		CreateIEMChannelSelectedGroupTabComponents();
		CreateIEMChannelSelectedAuxTabComponents();
		CreateIEMChannelSelectedMainTabComponents();
		CreateIEMChannelSelectedMatrixTabComponents();
		IEMChannelSelectedAddTabs();
	}

	/**
	 * Clears the tab list first so that repeated calls do not duplicate tabs. The tab order is
	 * Input, Group, FX Send, FX Return, Aux, Main, Matrix, which differs from the order the
	 * contents are built in. Each title is the shared tab string with its last two characters
	 * dropped; a 9-character string, for instance, gives a 7-character title, so these strings
	 * must be at least two characters long.
	 */
	private void IEMChannelSelectedAddTabs()
	{
		mIEMChannelSelectedTabedPane.removeAll();
		// The input tab appears only when the mapping contains inputs, and each other category is
		// tested against its local count.
		if (mRoutingDriverBase.mLocalInputMonoStereoMapping.length > 0)
			mIEMChannelSelectedTabedPane.addTab(INPUT_TAB_STRING.substring(0, INPUT_TAB_STRING.length() - 2), mIEMChannelSelectedInputTabPanel);
		if (mRoutingDriverBase.mLocalNumberOfGroups > 0)
			mIEMChannelSelectedTabedPane.addTab(GROUP_TAB_STRING.substring(0, GROUP_TAB_STRING.length() - 2), mIEMChannelSelectedGroupTabPanel);
		if (mRoutingDriverBase.mLocalNumberOfFXSends > 0)
			mIEMChannelSelectedTabedPane.addTab(FX_SEND_TAB_STRING.substring(0, FX_SEND_TAB_STRING.length() - 2), mIEMChannelSelectedFXSendTabPanel);
		// The FX return tab is added with no count test, matching its fixed eight switches.
		mIEMChannelSelectedTabedPane.addTab(FX_RETURN_TAB_STRING.substring(0, FX_RETURN_TAB_STRING.length() - 2), mIEMChannelSelectedFXReturnTabPanel);
		if (mRoutingDriverBase.mLocalNumberOfAuxs > 0)
			mIEMChannelSelectedTabedPane.addTab(AUX_TAB_STRING.substring(0, AUX_TAB_STRING.length() - 2), mIEMChannelSelectedAuxTabPanel);
		if (mRoutingDriverBase.mLocalNumberOfMains > 0)
			mIEMChannelSelectedTabedPane.addTab(MAIN_TAB_STRING.substring(0, MAIN_TAB_STRING.length() - 2), mIEMChannelSelectedMainTabPanel);
		if (mRoutingDriverBase.mLocalNumberOfMatrix > 0)
			mIEMChannelSelectedTabedPane.addTab(MATRIX_TAB_STRING.substring(0, MATRIX_TAB_STRING.length() - 2), mIEMChannelSelectedMatrixTabPanel);
	}

	/**
	 * Builds the input tab. The label arrays are sized by the full mapping, but only inputs that
	 * have a stagebox get labels, a switch and an assembled panel. Existing switches from an
	 * earlier build are destroyed first, and the scroll bar is replaced at the end, so the method
	 * can run again without leaking listeners.
	 */
	private void CreateIEMChannelSelectedInputTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;

		// One slot per entry of the mono/stereo input mapping, whether or not that input ends up
		// shown.
		int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;

		mIEMChannelSelectedInputChannelDescription = new cJLabel[NumberOfInputChannelStrips];
		mIEMChannelSelectedInputChannelName = new cJLabel[NumberOfInputChannelStrips];

		if (mIEMChannelSelectedInputOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedInputOnSwitch.length; i++)
				if (mIEMChannelSelectedInputOnSwitch[i] != null)
				{
					mIEMChannelSelectedInputOnSwitch[i].Destruct();
					mIEMChannelSelectedInputOnSwitch[i] = null;
				}
			mIEMChannelSelectedInputOnSwitch = null;
		}

		mIEMChannelSelectedInputOnSwitch = new cOnOffSwitch[NumberOfInputChannelStrips];
		mIEMChannelSelectedInputPanel = new cJPanelImageBorder[NumberOfInputChannelStrips];

		int NumberOfChannelsWithStageboxes = 0;

		for (int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
		{
			// Maps the tab position to the console input channel, which decides the stagebox
			// lookup, the stereo test and the name shown.
			int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
			if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber) != null)
			{
				NumberOfChannelsWithStageboxes++;
				// A stereo input is shown as a pair of one-based numbers; channel number 4, for
				// example, becomes the abbreviation followed by "5/6".
				boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);
				if (Stereo)
					mIEMChannelSelectedInputChannelDescription[i]	= new cJLabel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber + 1) + "/" + (ChannelNumber + 2), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
				else
					mIEMChannelSelectedInputChannelDescription[i]	= new cJLabel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
				mIEMChannelSelectedInputChannelName[i]			= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);

				// The switch name comes from the driver's input list at the mapping position i,
				// not at the channel number, so the driver's list must follow the same mapping
				// order.
				mIEMChannelSelectedInputOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMInputNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);

				mIEMChannelSelectedInputPanel[i] = AssembleOnSwitchPanel(mIEMChannelSelectedInputChannelDescription[i], mIEMChannelSelectedInputChannelName[i], mIEMChannelSelectedInputOnSwitch[i]);
			}
		}

		// Works out the page count as the ceiling of the stagebox input count divided by 24: 30
		// inputs give 1 + 1 = 2 pages, 24 give exactly 1, and 0 give no pages, which leaves the
		// box empty.
		int NumberOfPages = NumberOfChannelsWithStageboxes / 24 +
				(((NumberOfChannelsWithStageboxes % 24) == 0) ? 0 : 1);
		mIEMChannelSelectedInputPages = new JPanel[NumberOfPages];
		mIEMChannelSelectedInputPage = new JPanel();
		// A horizontal box puts the pages side by side, so moving between pages is a horizontal
		// scroll.
		mIEMChannelSelectedInputPage.setLayout(new BoxLayout(mIEMChannelSelectedInputPage, BoxLayout.X_AXIS));

		mIEMChannelSelectedInputPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// CurrentInputIndex keeps advancing across every page, so skipping null slots packs the
		// shown inputs together. For example, with panels at indexes 0, 2 and 3 and index 1 null,
		// the first three cells receive panels 0, 2 and 3, and the rest become spacers.
		int CurrentInputIndex = 0;
		for (int i = 0; i < mIEMChannelSelectedInputPages.length; i++)
		{
			// Every page is a 4-by-6 grid that gets exactly 24 children, so the cells stay the
			// same size even on a partly filled last page.
			mIEMChannelSelectedInputPages[i] = new JPanel(new GridLayout(4, 6));
			mIEMChannelSelectedInputPages[i].setBackground(null);
			mIEMChannelSelectedInputPages[i].setOpaque(false);
			for (int j = 0; j < 24; j++)
			{
				// skip inputs that have no stagebox and therefore no panel
				for (; CurrentInputIndex < mIEMChannelSelectedInputPanel.length && mIEMChannelSelectedInputPanel[CurrentInputIndex] == null; CurrentInputIndex++);
				// After the skip loop, an index still inside the array points at a real panel. The
				// post-increment moves past it so the next cell resumes from the following slot.
				if (CurrentInputIndex < mIEMChannelSelectedInputPanel.length)
					mIEMChannelSelectedInputPages[i].add(mIEMChannelSelectedInputPanel[CurrentInputIndex++]);
				else
				{
					// Filler cells clear their background and turn off opacity, so the container's
					// dark grey shows through them.
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mIEMChannelSelectedInputPages[i].add(Spacer);
				}

			}
			mIEMChannelSelectedInputPage.add(mIEMChannelSelectedInputPages[i]);
		}
		// Both bars appear only as needed, and the horizontal one is swapped for the custom bar
		// below.
		mIEMChannelSelectedInputScrollPane = new cJScrollPane(mIEMChannelSelectedInputPage, cJScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, cJScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A bar left from an earlier build is unregistered from the tab panel and destroyed before
		// a new one replaces it, so the panel never keeps a stale listener.
		if (mIEMChannelSelectedInputHorizontalScrollBar != null)
		{
			mIEMChannelSelectedInputTabPanel.RemoveUserControlListener(mIEMChannelSelectedInputHorizontalScrollBar);
			mIEMChannelSelectedInputHorizontalScrollBar.Destruct();
		}
		// The bar is created with the page scroll factor. It is registered on the tab panel and
		// then installed in the scroll pane, and the tab panel must already exist at this point.
		mIEMChannelSelectedInputHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "IEM Channel Input Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mIEMChannelSelectedInputTabPanel.AddUserControlListener(mIEMChannelSelectedInputHorizontalScrollBar);
		mIEMChannelSelectedInputScrollPane.setHorizontalScrollBar(mIEMChannelSelectedInputHorizontalScrollBar);

		// Puts the new scroll pane into the tab panel, replacing whatever an earlier build left
		// there.
		LayoutIEMChannelSelectedInputTabComponents();
	}

	/**
	 * Clearing first keeps the tab panel down to one child. Adding with no constraint under
	 * BorderLayout places the scroll pane in the center, so it fills the panel.
	 */
	private void LayoutIEMChannelSelectedInputTabComponents()
	{
		mIEMChannelSelectedInputTabPanel.removeAll();
		mIEMChannelSelectedInputTabPanel.add(mIEMChannelSelectedInputScrollPane);
	}

	/**
	 * Builds the FX send tab by filling the arrays with mono FX first and stereo FX after them,
	 * through a running counter. For example, 4 mono and 2 stereo FX fill indexes 0 to 3 with the
	 * abbreviation and numbers 1 to 4, and indexes 4 and 5 with "ST " plus the abbreviation and
	 * numbers 1 and 2. The mono and stereo counts together must not exceed mLocalNumberOfFXSends,
	 * which sizes the arrays.
	 */
	private void CreateIEMChannelSelectedFXSendTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;

		mIEMChannelSelectedFXSendChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfFXSends];
		mIEMChannelSelectedFXSendChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfFXSends];

		if (mIEMChannelSelectedFXSendOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedFXSendOnSwitch.length; i++)
				if (mIEMChannelSelectedFXSendOnSwitch[i] != null)
				{
					mIEMChannelSelectedFXSendOnSwitch[i].Destruct();
					mIEMChannelSelectedFXSendOnSwitch[i] = null;
				}
			mIEMChannelSelectedFXSendOnSwitch = null;
		}

		mIEMChannelSelectedFXSendOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfFXSends];
		mIEMChannelSelectedFXSendPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfFXSends];

		int Counter = 0;
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
		{
			mIEMChannelSelectedFXSendChannelDescription[Counter]	= new cJLabel(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedFXSendChannelName[Counter]	= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			// The driver's FX send name list is indexed by the combined counter, so it must also
			// list the mono FX before the stereo FX.
			mIEMChannelSelectedFXSendOnSwitch[Counter]		= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMFXSendNames.get(Counter), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedFXSendPanel[Counter]			= AssembleOnSwitchPanel(mIEMChannelSelectedFXSendChannelDescription[Counter], mIEMChannelSelectedFXSendChannelName[Counter], mIEMChannelSelectedFXSendOnSwitch[Counter]);
			Counter++;
		}
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoFXs; i++)
		{
			mIEMChannelSelectedFXSendChannelDescription[Counter]	= new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedFXSendChannelName[Counter]	= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedFXSendOnSwitch[Counter]		= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMFXSendNames.get(Counter), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedFXSendPanel[Counter]			= AssembleOnSwitchPanel(mIEMChannelSelectedFXSendChannelDescription[Counter], mIEMChannelSelectedFXSendChannelName[Counter], mIEMChannelSelectedFXSendOnSwitch[Counter]);
			Counter++;
		}

		// Gives the ceiling of the send count over 24. For example, 30 sends give 1 + 1 = 2 pages.
		int NumberOfPages = mRoutingDriverBase.mLocalNumberOfFXSends / 24 +
				((((mRoutingDriverBase.mLocalNumberOfFXSends % 24) == 0) ? 0 : 1));
		mIEMChannelSelectedFXSendPages = new JPanel[NumberOfPages];
		mIEMChannelSelectedFXSendPage = new JPanel();
		mIEMChannelSelectedFXSendPage.setLayout(new BoxLayout(mIEMChannelSelectedFXSendPage, BoxLayout.X_AXIS));

		mIEMChannelSelectedFXSendPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		for (int i = 0; i < mIEMChannelSelectedFXSendPages.length; i++)
		{
			mIEMChannelSelectedFXSendPages[i] = new JPanel(new GridLayout(4, 6));
			mIEMChannelSelectedFXSendPages[i].setBackground(null);
			mIEMChannelSelectedFXSendPages[i].setOpaque(false);
			// j is the overall panel index for this page, running from i*24 to i*24+23. With 30
			// sends, page 1 takes panels 24 to 29 and then 18 spacers.
			for (int j = (i * 24); j < (i + 1) * 24; j++)
			{
				if (j < mRoutingDriverBase.mLocalNumberOfFXSends)
					mIEMChannelSelectedFXSendPages[i].add(mIEMChannelSelectedFXSendPanel[j]);
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mIEMChannelSelectedFXSendPages[i].add(Spacer);
				}

			}
			mIEMChannelSelectedFXSendPage.add(mIEMChannelSelectedFXSendPages[i]);
		}
		mIEMChannelSelectedFXSendScrollPane = new cJScrollPane(mIEMChannelSelectedFXSendPage, cJScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, cJScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A bar from an earlier build is unregistered and destroyed before it is replaced.
		if (mIEMChannelSelectedFXSendHorizontalScrollBar != null)
		{
			mIEMChannelSelectedFXSendTabPanel.RemoveUserControlListener(mIEMChannelSelectedFXSendHorizontalScrollBar);
			mIEMChannelSelectedFXSendHorizontalScrollBar.Destruct();
		}
		mIEMChannelSelectedFXSendHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "IEM Channel FXSend Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mIEMChannelSelectedFXSendTabPanel.AddUserControlListener(mIEMChannelSelectedFXSendHorizontalScrollBar);
		mIEMChannelSelectedFXSendScrollPane.setHorizontalScrollBar(mIEMChannelSelectedFXSendHorizontalScrollBar);

		LayoutIEMChannelSelectedFXSendTabComponents();
	}

	private void LayoutIEMChannelSelectedFXSendTabComponents()
	{
		mIEMChannelSelectedFXSendTabPanel.removeAll();
		mIEMChannelSelectedFXSendTabPanel.add(mIEMChannelSelectedFXSendScrollPane);
	}

	/**
	 * Builds the FX return tab with a fixed eight returns on a single page. The counter always
	 * equals the loop index here, so the description, name and switch name all use the same
	 * one-based numbering.
	 */
	private void CreateIEMChannelSelectedFXReturnTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;

		mIEMChannelSelectedFXReturnChannelDescription = new cJLabel[8];
		mIEMChannelSelectedFXReturnChannelName = new cJLabel[8];

		if (mIEMChannelSelectedFXReturnOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedFXReturnOnSwitch.length; i++)
				if (mIEMChannelSelectedFXReturnOnSwitch[i] != null)
				{
					mIEMChannelSelectedFXReturnOnSwitch[i].Destruct();
					mIEMChannelSelectedFXReturnOnSwitch[i] = null;
				}
			mIEMChannelSelectedFXReturnOnSwitch = null;
		}

		mIEMChannelSelectedFXReturnOnSwitch = new cOnOffSwitch[8];
		mIEMChannelSelectedFXReturnPanel = new cJPanelImageBorder[8];

		int Counter = 0;
		for (int i = 0; i < 8; i++)
		{
			mIEMChannelSelectedFXReturnChannelDescription[Counter]	= new cJLabel(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedFXReturnChannelName[Counter]			= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			// Switch names are read from the driver's FX return list at indexes 0 to 7, so that
			// list needs at least eight entries.
			mIEMChannelSelectedFXReturnOnSwitch[Counter]		= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMFXReturnNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedFXReturnPanel[Counter]				= AssembleOnSwitchPanel(mIEMChannelSelectedFXReturnChannelDescription[Counter], mIEMChannelSelectedFXReturnChannelName[Counter], mIEMChannelSelectedFXReturnOnSwitch[Counter]);
			Counter++;
		}

		// One page is enough, since eight panels fit within its 24 cells.
		int NumberOfPages = 1;
		mIEMChannelSelectedFXReturnPages = new JPanel[NumberOfPages];
		mIEMChannelSelectedFXReturnPage = new JPanel();
		mIEMChannelSelectedFXReturnPage.setLayout(new BoxLayout(mIEMChannelSelectedFXReturnPage, BoxLayout.X_AXIS));

		mIEMChannelSelectedFXReturnPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		for (int i = 0; i < mIEMChannelSelectedFXReturnPages.length; i++)
		{
			mIEMChannelSelectedFXReturnPages[i] = new JPanel(new GridLayout(4, 6));
			mIEMChannelSelectedFXReturnPages[i].setBackground(null);
			mIEMChannelSelectedFXReturnPages[i].setOpaque(false);
			for (int j = (i * 24); j < (i + 1) * 24; j++)
			{
				// Cells 0 to 7 receive the return panels, and cells 8 to 23 receive transparent
				// spacers.
				if (j < 8)
					mIEMChannelSelectedFXReturnPages[i].add(mIEMChannelSelectedFXReturnPanel[j]);
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mIEMChannelSelectedFXReturnPages[i].add(Spacer);
				}

			}
			mIEMChannelSelectedFXReturnPage.add(mIEMChannelSelectedFXReturnPages[i]);
		}
		mIEMChannelSelectedFXReturnScrollPane = new cJScrollPane(mIEMChannelSelectedFXReturnPage, cJScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, cJScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A bar from an earlier build is unregistered and destroyed before it is replaced.
		if (mIEMChannelSelectedFXReturnHorizontalScrollBar != null)
		{
			mIEMChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mIEMChannelSelectedFXReturnHorizontalScrollBar);
			mIEMChannelSelectedFXReturnHorizontalScrollBar.Destruct();
		}
		mIEMChannelSelectedFXReturnHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "IEM Channel FXReturn Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mIEMChannelSelectedFXReturnTabPanel.AddUserControlListener(mIEMChannelSelectedFXReturnHorizontalScrollBar);
		mIEMChannelSelectedFXReturnScrollPane.setHorizontalScrollBar(mIEMChannelSelectedFXReturnHorizontalScrollBar);

		LayoutIEMChannelSelectedFXReturnTabComponents();
	}

	private void LayoutIEMChannelSelectedFXReturnTabComponents()
	{
		mIEMChannelSelectedFXReturnTabPanel.removeAll();
		mIEMChannelSelectedFXReturnTabPanel.add(mIEMChannelSelectedFXReturnScrollPane);
	}

	/**
	 * Builds the group tab with mono groups first and stereo groups after them. Stereo entries are
	 * renumbered from zero by subtracting the mono count: with 8 mono and 4 stereo groups, index
	 * 10 is shown as "ST " plus the abbreviation and number 3, takes the name of stereo group 2,
	 * and takes switch name 2 from the stereo group list.
	 */
	private void CreateIEMChannelSelectedGroupTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;

		mIEMChannelSelectedGroupChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];
		mIEMChannelSelectedGroupChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];

		if (mIEMChannelSelectedGroupOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedGroupOnSwitch.length; i++)
				if (mIEMChannelSelectedGroupOnSwitch[i] != null)
				{
					mIEMChannelSelectedGroupOnSwitch[i].Destruct();
					mIEMChannelSelectedGroupOnSwitch[i] = null;
				}
			mIEMChannelSelectedGroupOnSwitch = null;
		}

		mIEMChannelSelectedGroupOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfGroups];
		mIEMChannelSelectedGroupPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfGroups];

		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
		{
			mIEMChannelSelectedGroupChannelDescription[i]	= new cJLabel(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedGroupChannelName[i]			= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i), SwingConstants.CENTER,  cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedGroupOnSwitch[i]				= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMMonoGroupNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedGroupPanel[i]				= AssembleOnSwitchPanel(mIEMChannelSelectedGroupChannelDescription[i], mIEMChannelSelectedGroupChannelName[i], mIEMChannelSelectedGroupOnSwitch[i]);
		}
		for (int i = mRoutingDriverBase.mLocalNumberOfMonoGroups; i < mRoutingDriverBase.mLocalNumberOfGroups; i++)
		{
			mIEMChannelSelectedGroupChannelDescription[i]	= new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL.GetLCDAbreviation() + " " + (i - mRoutingDriverBase.mLocalNumberOfMonoGroups + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedGroupChannelName[i]			= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoGroups), SwingConstants.CENTER,  cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			// The stereo group names come from their own driver list, indexed from zero.
			mIEMChannelSelectedGroupOnSwitch[i]				= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMStereoGroupNames.get(i - mRoutingDriverBase.mLocalNumberOfMonoGroups), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedGroupPanel[i]				= AssembleOnSwitchPanel(mIEMChannelSelectedGroupChannelDescription[i], mIEMChannelSelectedGroupChannelName[i], mIEMChannelSelectedGroupOnSwitch[i]);
		}

		// Gives the ceiling of the group count over 24.
		int NumberOfPages = mRoutingDriverBase.mLocalNumberOfGroups / 24 +
				((((mRoutingDriverBase.mLocalNumberOfGroups % 24) == 0) ? 0 : 1));
		mIEMChannelSelectedGroupPages = new JPanel[NumberOfPages];
		mIEMChannelSelectedGroupPage = new JPanel();
		mIEMChannelSelectedGroupPage.setLayout(new BoxLayout(mIEMChannelSelectedGroupPage, BoxLayout.X_AXIS));

		mIEMChannelSelectedGroupPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		for (int i = 0; i < mIEMChannelSelectedGroupPages.length; i++)
		{
			mIEMChannelSelectedGroupPages[i] = new JPanel(new GridLayout(4, 6));
			mIEMChannelSelectedGroupPages[i].setBackground(null);
			mIEMChannelSelectedGroupPages[i].setOpaque(false);
			// Cells past the group count on the last page become transparent spacers.
			for (int j = (i * 24); j < (i + 1) * 24; j++)
			{
				if (j < mRoutingDriverBase.mLocalNumberOfGroups)
					mIEMChannelSelectedGroupPages[i].add(mIEMChannelSelectedGroupPanel[j]);
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mIEMChannelSelectedGroupPages[i].add(Spacer);
				}

			}
			mIEMChannelSelectedGroupPage.add(mIEMChannelSelectedGroupPages[i]);
		}
		mIEMChannelSelectedGroupScrollPane = new cJScrollPane(mIEMChannelSelectedGroupPage, cJScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, cJScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A bar from an earlier build is unregistered and destroyed before it is replaced.
		if (mIEMChannelSelectedGroupHorizontalScrollBar != null)
		{
			mIEMChannelSelectedGroupTabPanel.RemoveUserControlListener(mIEMChannelSelectedGroupHorizontalScrollBar);
			mIEMChannelSelectedGroupHorizontalScrollBar.Destruct();
		}
		mIEMChannelSelectedGroupHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "IEM Channel Group Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mIEMChannelSelectedGroupTabPanel.AddUserControlListener(mIEMChannelSelectedGroupHorizontalScrollBar);
		mIEMChannelSelectedGroupScrollPane.setHorizontalScrollBar(mIEMChannelSelectedGroupHorizontalScrollBar);

		LayoutIEMChannelSelectedGroupTabComponents();
	}

	private void LayoutIEMChannelSelectedGroupTabComponents()
	{
		mIEMChannelSelectedGroupTabPanel.removeAll();
		mIEMChannelSelectedGroupTabPanel.add(mIEMChannelSelectedGroupScrollPane);
	}

	/**
	 * Builds the aux tab with mono auxes first and stereo auxes after them, using the same
	 * renumbering as the groups. For example, with 10 mono auxes, index 12 is shown as stereo aux
	 * 3 and uses entry 2 of the stereo aux name list.
	 */
	private void CreateIEMChannelSelectedAuxTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;

		mIEMChannelSelectedAuxChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfAuxs];
		mIEMChannelSelectedAuxChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfAuxs];

		if (mIEMChannelSelectedAuxOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedAuxOnSwitch.length; i++)
				if (mIEMChannelSelectedAuxOnSwitch[i] != null)
				{
					mIEMChannelSelectedAuxOnSwitch[i].Destruct();
					mIEMChannelSelectedAuxOnSwitch[i] = null;
				}
			mIEMChannelSelectedAuxOnSwitch = null;
		}

		mIEMChannelSelectedAuxOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfAuxs];
		mIEMChannelSelectedAuxPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfAuxs];

		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
		{
			mIEMChannelSelectedAuxChannelDescription[i]	= new cJLabel(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedAuxChannelName[i]			= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i), SwingConstants.CENTER,  cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedAuxOnSwitch[i]				= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMMonoAuxNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedAuxPanel[i]				= AssembleOnSwitchPanel(mIEMChannelSelectedAuxChannelDescription[i], mIEMChannelSelectedAuxChannelName[i], mIEMChannelSelectedAuxOnSwitch[i]);
		}
		for (int i = mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < mRoutingDriverBase.mLocalNumberOfAuxs; i++)
		{
			mIEMChannelSelectedAuxChannelDescription[i]	= new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL.GetLCDAbreviation() + " " + (i - mRoutingDriverBase.mLocalNumberOfMonoAuxs + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedAuxChannelName[i]			= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoAuxs), SwingConstants.CENTER,  cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedAuxOnSwitch[i]				= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMStereoAuxNames.get(i - mRoutingDriverBase.mLocalNumberOfMonoAuxs), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedAuxPanel[i]				= AssembleOnSwitchPanel(mIEMChannelSelectedAuxChannelDescription[i], mIEMChannelSelectedAuxChannelName[i], mIEMChannelSelectedAuxOnSwitch[i]);
		}

		// Gives the ceiling of the aux count over 24.
		int NumberOfPages = mRoutingDriverBase.mLocalNumberOfAuxs / 24 +
				((((mRoutingDriverBase.mLocalNumberOfAuxs % 24) == 0) ? 0 : 1));
		mIEMChannelSelectedAuxPages = new JPanel[NumberOfPages];
		mIEMChannelSelectedAuxPage = new JPanel();
		mIEMChannelSelectedAuxPage.setLayout(new BoxLayout(mIEMChannelSelectedAuxPage, BoxLayout.X_AXIS));

		mIEMChannelSelectedAuxPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		for (int i = 0; i < mIEMChannelSelectedAuxPages.length; i++)
		{
			mIEMChannelSelectedAuxPages[i] = new JPanel(new GridLayout(4, 6));
			mIEMChannelSelectedAuxPages[i].setBackground(null);
			mIEMChannelSelectedAuxPages[i].setOpaque(false);
			// Cells past the aux count on the last page become transparent spacers.
			for (int j = (i * 24); j < (i + 1) * 24; j++)
			{
				if (j < mRoutingDriverBase.mLocalNumberOfAuxs)
					mIEMChannelSelectedAuxPages[i].add(mIEMChannelSelectedAuxPanel[j]);
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mIEMChannelSelectedAuxPages[i].add(Spacer);
				}

			}
			mIEMChannelSelectedAuxPage.add(mIEMChannelSelectedAuxPages[i]);
		}
		mIEMChannelSelectedAuxScrollPane = new cJScrollPane(mIEMChannelSelectedAuxPage, cJScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, cJScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A bar from an earlier build is unregistered and destroyed before it is replaced.
		if (mIEMChannelSelectedAuxHorizontalScrollBar != null)
		{
			mIEMChannelSelectedAuxTabPanel.RemoveUserControlListener(mIEMChannelSelectedAuxHorizontalScrollBar);
			mIEMChannelSelectedAuxHorizontalScrollBar.Destruct();
		}
		mIEMChannelSelectedAuxHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "IEM Channel Aux Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mIEMChannelSelectedAuxTabPanel.AddUserControlListener(mIEMChannelSelectedAuxHorizontalScrollBar);
		mIEMChannelSelectedAuxScrollPane.setHorizontalScrollBar(mIEMChannelSelectedAuxHorizontalScrollBar);

		LayoutIEMChannelSelectedAuxTabComponents();
	}

	private void LayoutIEMChannelSelectedAuxTabComponents()
	{
		mIEMChannelSelectedAuxTabPanel.removeAll();
		mIEMChannelSelectedAuxTabPanel.add(mIEMChannelSelectedAuxScrollPane);
	}

	/**
	 * Builds the main tab. Unlike the other tabs, it sizes its arrays from the mix configuration's
	 * visible main count, but it pages and fills cells using mLocalNumberOfMains. Every cell below
	 * that local count reads a panel from these arrays, so the local count must not exceed the
	 * visible count.
	 */
	private void CreateIEMChannelSelectedMainTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;

		int mNumberOfMains = mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels();

		mIEMChannelSelectedMainChannelDescription = new cJLabel[mNumberOfMains];
		mIEMChannelSelectedMainChannelName = new cJLabel[mNumberOfMains];

		if (mIEMChannelSelectedMainOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedMainOnSwitch.length; i++)
				if (mIEMChannelSelectedMainOnSwitch[i] != null)
				{
					mIEMChannelSelectedMainOnSwitch[i].Destruct();
					mIEMChannelSelectedMainOnSwitch[i] = null;
				}
			mIEMChannelSelectedMainOnSwitch = null;
		}

		mIEMChannelSelectedMainOnSwitch = new cOnOffSwitch[mNumberOfMains];
		mIEMChannelSelectedMainPanel = new cJPanelImageBorder[mNumberOfMains];

		for (int i = 0; i < mNumberOfMains; i++)
		{
			mIEMChannelSelectedMainChannelDescription[i]	= new cJLabel(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedMainChannelName[i]			= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i), SwingConstants.CENTER,  cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			// Switch names come from the driver's main list at the same index as the panel.
			mIEMChannelSelectedMainOnSwitch[i]				= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMMainNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedMainPanel[i]				= AssembleOnSwitchPanel(mIEMChannelSelectedMainChannelDescription[i], mIEMChannelSelectedMainChannelName[i], mIEMChannelSelectedMainOnSwitch[i]);
		}

		// Gives the ceiling of the local main count over 24.
		int NumberOfPages = mRoutingDriverBase.mLocalNumberOfMains / 24 +
				((((mRoutingDriverBase.mLocalNumberOfMains % 24) == 0) ? 0 : 1));
		mIEMChannelSelectedMainPages = new JPanel[NumberOfPages];
		mIEMChannelSelectedMainPage = new JPanel();
		mIEMChannelSelectedMainPage.setLayout(new BoxLayout(mIEMChannelSelectedMainPage, BoxLayout.X_AXIS));

		mIEMChannelSelectedMainPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		for (int i = 0; i < mIEMChannelSelectedMainPages.length; i++)
		{
			mIEMChannelSelectedMainPages[i] = new JPanel(new GridLayout(4, 6));
			mIEMChannelSelectedMainPages[i].setBackground(null);
			mIEMChannelSelectedMainPages[i].setOpaque(false);
			for (int j = (i * 24); j < (i + 1) * 24; j++)
			{
				if (j < mRoutingDriverBase.mLocalNumberOfMains)
					mIEMChannelSelectedMainPages[i].add(mIEMChannelSelectedMainPanel[j]);
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mIEMChannelSelectedMainPages[i].add(Spacer);
				}

			}
			mIEMChannelSelectedMainPage.add(mIEMChannelSelectedMainPages[i]);
		}
		mIEMChannelSelectedMainScrollPane = new cJScrollPane(mIEMChannelSelectedMainPage, cJScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, cJScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A bar from an earlier build is unregistered and destroyed before it is replaced.
		if (mIEMChannelSelectedMainHorizontalScrollBar != null)
		{
			mIEMChannelSelectedMainTabPanel.RemoveUserControlListener(mIEMChannelSelectedMainHorizontalScrollBar);
			mIEMChannelSelectedMainHorizontalScrollBar.Destruct();
		}
		mIEMChannelSelectedMainHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "IEM Channel Main Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mIEMChannelSelectedMainTabPanel.AddUserControlListener(mIEMChannelSelectedMainHorizontalScrollBar);
		mIEMChannelSelectedMainScrollPane.setHorizontalScrollBar(mIEMChannelSelectedMainHorizontalScrollBar);

		LayoutIEMChannelSelectedMainTabComponents();
	}

	private void LayoutIEMChannelSelectedMainTabComponents()
	{
		mIEMChannelSelectedMainTabPanel.removeAll();
		mIEMChannelSelectedMainTabPanel.add(mIEMChannelSelectedMainScrollPane);
	}

	/**
	 * Builds the matrix tab with mono matrices first and stereo matrices after them, renumbered
	 * from zero past the mono count. For example, with 4 mono and 4 stereo matrices, index 5 is
	 * shown as "ST " plus the abbreviation and number 2, and uses entry 1 of the stereo matrix
	 * name list.
	 */
	private void CreateIEMChannelSelectedMatrixTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;

		mIEMChannelSelectedMatrixChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfMatrix];
		mIEMChannelSelectedMatrixChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfMatrix];

		if (mIEMChannelSelectedMatrixOnSwitch != null)
		{
			for (int i = 0; i < mIEMChannelSelectedMatrixOnSwitch.length; i++)
				if (mIEMChannelSelectedMatrixOnSwitch[i] != null)
				{
					mIEMChannelSelectedMatrixOnSwitch[i].Destruct();
					mIEMChannelSelectedMatrixOnSwitch[i] = null;
				}
			mIEMChannelSelectedMatrixOnSwitch = null;
		}

		mIEMChannelSelectedMatrixOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfMatrix];
		mIEMChannelSelectedMatrixPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfMatrix];

		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
		{
			mIEMChannelSelectedMatrixChannelDescription[i]	= new cJLabel(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedMatrixChannelName[i]			= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i), SwingConstants.CENTER,  cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedMatrixOnSwitch[i]				= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMMonoMatrixNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedMatrixPanel[i]				= AssembleOnSwitchPanel(mIEMChannelSelectedMatrixChannelDescription[i], mIEMChannelSelectedMatrixChannelName[i], mIEMChannelSelectedMatrixOnSwitch[i]);
		}
		for (int i = mRoutingDriverBase.mLocalNumberOfMonoMatrix; i < mRoutingDriverBase.mLocalNumberOfMatrix; i++)
		{
			mIEMChannelSelectedMatrixChannelDescription[i]	= new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.GetLCDAbreviation() + " " + (i - mRoutingDriverBase.mLocalNumberOfMonoMatrix + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedMatrixChannelName[i]			= new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoMatrix), SwingConstants.CENTER,  cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mIEMChannelSelectedMatrixOnSwitch[i]				= new cOnOffSwitch(mAHNet, mRoutingIEMDriver.mIEMStereoMatrixNames.get(i - mRoutingDriverBase.mLocalNumberOfMonoMatrix), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mIEMChannelSelectedMatrixPanel[i]				= AssembleOnSwitchPanel(mIEMChannelSelectedMatrixChannelDescription[i], mIEMChannelSelectedMatrixChannelName[i], mIEMChannelSelectedMatrixOnSwitch[i]);
		}

		// Gives the ceiling of the matrix count over 24.
		int NumberOfPages = mRoutingDriverBase.mLocalNumberOfMatrix / 24 +
				((((mRoutingDriverBase.mLocalNumberOfMatrix % 24) == 0) ? 0 : 1));
		mIEMChannelSelectedMatrixPages = new JPanel[NumberOfPages];
		mIEMChannelSelectedMatrixPage = new JPanel();
		mIEMChannelSelectedMatrixPage.setLayout(new BoxLayout(mIEMChannelSelectedMatrixPage, BoxLayout.X_AXIS));

		mIEMChannelSelectedMatrixPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		for (int i = 0; i < mIEMChannelSelectedMatrixPages.length; i++)
		{
			mIEMChannelSelectedMatrixPages[i] = new JPanel(new GridLayout(4, 6));
			mIEMChannelSelectedMatrixPages[i].setBackground(null);
			mIEMChannelSelectedMatrixPages[i].setOpaque(false);
			// Cells past the matrix count on the last page become transparent spacers.
			for (int j = (i * 24); j < (i + 1) * 24; j++)
			{
				if (j < mRoutingDriverBase.mLocalNumberOfMatrix)
					mIEMChannelSelectedMatrixPages[i].add(mIEMChannelSelectedMatrixPanel[j]);
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mIEMChannelSelectedMatrixPages[i].add(Spacer);
				}

			}
			mIEMChannelSelectedMatrixPage.add(mIEMChannelSelectedMatrixPages[i]);
		}
		mIEMChannelSelectedMatrixScrollPane = new cJScrollPane(mIEMChannelSelectedMatrixPage, cJScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, cJScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// A bar from an earlier build is unregistered and destroyed before it is replaced.
		if (mIEMChannelSelectedMatrixHorizontalScrollBar != null)
		{
			mIEMChannelSelectedMatrixTabPanel.RemoveUserControlListener(mIEMChannelSelectedMatrixHorizontalScrollBar);
			mIEMChannelSelectedMatrixHorizontalScrollBar.Destruct();
		}
		mIEMChannelSelectedMatrixHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "IEM Channel Matrix Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mIEMChannelSelectedMatrixTabPanel.AddUserControlListener(mIEMChannelSelectedMatrixHorizontalScrollBar);
		mIEMChannelSelectedMatrixScrollPane.setHorizontalScrollBar(mIEMChannelSelectedMatrixHorizontalScrollBar);

		LayoutIEMChannelSelectedMatrixTabComponents();
	}

	/**
	 * Forwards the request, together with mCurrentChannelNumber, to the driver. Because of this,
	 * the result depends on which channel is current when it is called.
	 */
	public void CreateAssignments(int RemoveLinks)
	{
		mRoutingIEMDriver.CreateAssignments(RemoveLinks, mCurrentChannelNumber);
	}

	/**
	 * Clears the matrix tab panel and places the scroll pane in its center.
	 */
	private void LayoutIEMChannelSelectedMatrixTabComponents()
	{
		mIEMChannelSelectedMatrixTabPanel.removeAll();
		mIEMChannelSelectedMatrixTabPanel.add(mIEMChannelSelectedMatrixScrollPane);
	}

	/**
	 * Handles a channel choice. Pressing the same type and number again does nothing once the
	 * first press has been handled. The very first press skips the unlink step, since no channel
	 * has been linked yet, and clears the first-time flag.
	 */
	@Override
	public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType  ChannelType, int ChannelTypeNumber, int ChannelNumber, boolean Stereo)
	{
		// Both the type and the type number must match for the press to be ignored, and the check
		// applies only after the first press.
		if (mCurrentChannelTypeNumber == ChannelTypeNumber && mCurrentChannelType == ChannelType && mFirstTime == false)
			return;
		// 255 removes the links of the previous channel, 0 links the new one
		if (mFirstTime == false)
			CreateAssignments(255);
		else
			mFirstTime = false;
		// The selection fields change only after the unlink request, because CreateAssignments
		// reads mCurrentChannelNumber and the unlink must target the old channel.
		mCurrentChannelType = ChannelType;
		mCurrentChannelTypeNumber = ChannelTypeNumber;
		mCurrentChannelNumber = ChannelNumber;
		mCurrentStereo = Stereo;

		// The side panel is refreshed before the new links are made, and both read the fields that
		// were just set.
		SetSidePanelComponents();
		CreateAssignments(0);
	}

	@Override
	public void ResetRoutingComponents()
	{
	}

	/**
	 * This screen builds no DCA tab, so there are no labels to rename.
	 */
	@Override
	public void DCANamesChanged() { }

	/**
	 * Rewrites the eight FX return name labels in place without rebuilding panels. The null check
	 * covers a tab that was never built.
	 */
	@Override
	public void FXReturnNamesChanged()
	{
		if (mIEMChannelSelectedFXReturnChannelName != null)
			for (int i = 0; i < 8; i++)
				mIEMChannelSelectedFXReturnChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i));
	}

	/**
	 * Rewrites only the input labels that exist, skipping the null slots left for inputs without a
	 * stagebox. It finds each channel through the mapping at the same index, so the mapping must
	 * not have changed length since the tab was built.
	 */
	@Override
	public void InputNamesChanged()
	{
		if (mIEMChannelSelectedInputChannelName != null)
			for (int i = 0; i < mIEMChannelSelectedInputChannelName.length; i++)
			{
				if (mIEMChannelSelectedInputChannelName[i] != null)
				mIEMChannelSelectedInputChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mRoutingDriverBase.mLocalInputMonoStereoMapping[i]));
			}
	}

	/**
	 * Rewrites the group, aux, FX send, main and matrix name labels, using the same indexing as
	 * the builders. Mono entries use the index directly, stereo entries subtract the mono count,
	 * and FX sends use the combined counter. Each block is skipped when its category was never
	 * built.
	 */
	@Override
	public void MixNamesChanged()
	{
		if (mIEMChannelSelectedGroupChannelName != null)
		{
			for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
				mIEMChannelSelectedGroupChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
			for (int i = mRoutingDriverBase.mLocalNumberOfMonoGroups; i < mRoutingDriverBase.mLocalNumberOfGroups; i++)
				mIEMChannelSelectedGroupChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoGroups));
		}
		if (mIEMChannelSelectedAuxChannelName != null)
		{
			for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
				mIEMChannelSelectedAuxChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i));
			for (int i = mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < mRoutingDriverBase.mLocalNumberOfAuxs; i++)
				mIEMChannelSelectedAuxChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoAuxs));
		}
		if (mIEMChannelSelectedFXSendChannelName != null)
		{
			// The counter must run through mono FX and then stereo FX, in the same order as the
			// build, so that each name lands on its own label.
			int Counter = 0;
			for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
			{
				mIEMChannelSelectedFXSendChannelName[Counter].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i));
				Counter++;
			}
			for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoFXs; i++)
			{
				mIEMChannelSelectedFXSendChannelName[Counter].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i));
				Counter++;
			}
		}
		if (mIEMChannelSelectedMainChannelName != null)
		{
			// The refresh loops up to the local main count, so it relies on the same limit as the
			// main tab build.
			for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMains; i++)
				mIEMChannelSelectedMainChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i));
		}
		if (mIEMChannelSelectedMatrixChannelName != null)
		{
			for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
				mIEMChannelSelectedMatrixChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i));
			for (int i = mRoutingDriverBase.mLocalNumberOfMonoMatrix; i < mRoutingDriverBase.mLocalNumberOfMatrix; i++)
				mIEMChannelSelectedMatrixChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoMatrix));
		}
	}
}
