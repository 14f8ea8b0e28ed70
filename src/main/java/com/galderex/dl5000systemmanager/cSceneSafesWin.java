/*
 * Shows scene-safe switches as grids, with one tab for each channel group (inputs, FX returns,
 * mixes, FX sends, DCAs) and a last tab that holds a single patchbay switch. Each grid is a JTable
 * over a cChannelTableModel. The model keeps no cell values: it reads and writes every cell
 * through the scene safes manager, using the column index as the safe kind and the row wrapper's
 * channel number. Clicks on a cell, a row title, a column title, Set All or Reset All all end in
 * setValueAt and then SetSceneSafe. Outside changes either rebuild a tab's rows (names, stereo
 * pairing, slaves, mix layout) or only repaint (safe states, sources). Destruct must remove every
 * listener that CreateAndInstallListeners added.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.cGUIRunTimeConstFontManagerFontStyles;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLabel.eLabelStyle;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cChannelNameAndColourManager.cChannelPropertyChangeEvent;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMixType;
import com.galderex.ilive.cSceneSafesManager.eDCASafes;
import com.galderex.ilive.cSceneSafesManager.eFXReturnSafes;
import com.galderex.ilive.cSceneSafesManager.eFXSendSafes;
import com.galderex.ilive.cSceneSafesManager.eInputSafes;
import com.galderex.ilive.cSceneSafesManager.eMixSafes;
import com.galderex.ilive.cSceneSafesManager.eSafesType;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * mLiveManager, mAHNet, mTraceManager, mImageManager and mBorderRepository are used here but not
 * declared, so they come from cScreenModeWindowBase. The constructor therefore hands the layout
 * and the system manager to the base before anything else runs.
 */
public class cSceneSafesWin extends cScreenModeWindowBase
{
    /**
     * Used for every listener registration, every scene safe read and write, and the font and
     * image managers. Destruct checks it for null before it removes the listeners.
     */
    private cDL5000SystemManager mDL5000SystemManager;

    // Top Panel

    private JPanel mTopBarPanel;
    /**
     * Holds only the tabbed pane. CreateBackgroundImagePanelLayer gives it a fixed size, and
     * LayoutMainPanel fills it.
     */
    private JPanel mMainPanel;

    private cJLabel mTitleLabel;

	// Buttons

    private cJButton mSetAllButton;
    private cJButton mResetAllButton;
    /**
     * No listener is attached to this button in this class; GetReturnButton hands it out so the
     * owner of the window can react to it.
     */
    private cJButton mReturnButton;

    // Main window components

    private cJTabbedPane mMainTabbedPane;

	// Input Safes

	private JTable mInputSceneSafesTable;

	// FX Return Safes

	private JTable mFXReturnSceneSafesTable;

	// Mix Safes

	private JTable mMixSceneSafesTable;

	// FX Safes

	private JTable mFXSendSceneSafesTable;

	// DCA Safes

	private JTable mDCASceneSafesTable;

	// Other safes

	private JPanel mOtherSceneSafesPanel;

	// Scroll Panes

    private cJScrollPane mInputSceneSafesScrollPane;
    /**
     * Each scroll pane is the content of one tab. It shows its table in the viewport and its JList
     * as the row header view, so the row titles scroll vertically together with the rows.
     */
    private cJScrollPane mFXReturnSceneSafesScrollPane;
    private cJScrollPane mMixSceneSafesScrollPane;
    private cJScrollPane mFXSendSceneSafesScrollPane;
    private cJScrollPane mDCASceneSafesScrollPane;

	// Horizontal Scroll bars

    private cJTFTScrollBar mHorizontalInputSceneSafesScrollBar;
    /**
     * These bars replace the scroll panes' default horizontal bars. Each one gets an AHNet name
     * and is registered as a user control, and Destruct must release it.
     */
    private cJTFTScrollBar mHorizontalFXReturnSceneSafesScrollBar;
    private cJTFTScrollBar mHorizontalMixSceneSafesScrollBar;
    private cJTFTScrollBar mHorizontalFXSendSceneSafesScrollBar;
    private cJTFTScrollBar mHorizontalDCASceneSafesScrollBar;

	// Vertical Scroll bars

    private cJTFTScrollBar mVerticalInputSceneSafesScrollBar;
    /**
     * These are the vertical counterparts of the bars above, with the same naming, registration
     * and Destruct duty.
     */
    private cJTFTScrollBar mVerticalFXReturnSceneSafesScrollBar;
    private cJTFTScrollBar mVerticalMixSceneSafesScrollBar;
    private cJTFTScrollBar mVerticalFXSendSceneSafesScrollBar;
    private cJTFTScrollBar mVerticalDCASceneSafesScrollBar;

	// Row Header Lists

	private JList mInputRowHeaderJList;
	/**
	 * Each list is filled from the same wrapper list that its table model receives, so list index
	 * i and table row i always describe the same channel. UpdateSafesTableAndRowHeaders replaces
	 * both together.
	 */
	private JList mFXReturnRowHeaderJList;
	private JList mMixRowHeaderJList;
	private JList mFXSendRowHeaderJList;
	private JList mDCARowHeaderJList;

	// Other components

	private cOnOffSwitch mPatchBayOnOffSwitch;

	/**
	 * Only cTabbedPaneListener sets this, from the selected tab index. SetAllTo, SetRowSelected
	 * and SetColumnSelected read it to choose which table a top-bar button or a header click acts
	 * on.
	 */
	private eSafesType mCurrentlySelectedSafesType;

	// Listeners

    private cChannelNameChangeListener mChannelNameChangeListener;
    private cInputStereoStatusChangeListener mInputStereoStatusChangeListener;
    private cMixBusConfigurationChangeListener mMixBusConfigurationChangeListener;
    private cSlaveUnitStatusChangeListener mSlaveUnitStatusChangeListener;
    private cExpanderUnitStatusChangeListener mExpanderUnitStatusChangeListener;
    /**
     * Each listener is kept in a field so Destruct can pass the same instance back to the matching
     * remove call.
     */
    private cSceneSafeStatusChangeListener mSceneSafeStatusChangeListener;
    private cIOCardSceneSafeChangeListener mIOCardSceneSafeChangeListener;
    private cChannelMapperChangeListener mChannelMapperChangeListener;

    // Constants

    private static final int CELL_HEIGHT = 34;
    /**
     * CELL_HEIGHT above is used for the table row height, the column header height and the row
     * header cell height, so each row title stays level with its row. ROW_TITLE_WIDTH fixes the
     * width of the row header lists.
     */
    private static final int ROW_TITLE_WIDTH = 119;
    /**
     * Every column gets this width as its minimum, maximum and preferred width. Together with
     * AUTO_RESIZE_OFF, columns never stretch, and a wide table scrolls sideways instead. The
     * widths must be set again each time a table gets a new model.
     */
    private static final int TITLE_WIDTH = 68;

    /**
     * One shared, stateless renderer is returned for every disabled cell in all five tables, so
     * those cells show only the panel colour.
     */
    private static final cBlankingPlateCellRenderer BLANKING_PLATE_CELL_RENDERER = new cBlankingPlateCellRenderer();

    /**
     * These are the channel strip types whose name changes this window subscribes to. Each type
     * has its own case in cChannelNameChangeListener. A type added here without a matching case
     * only produces a trace error, and Destruct must remove the listener with this same set.
     */
    private static final Set<cMixConfigurationSettings.eChannelStripType> CHANNEL_NAME_CHANGE_LISTENER_SET = EnumSet.of(
		cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
		cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL
		);

    // Class cChannelNameAndNumberWrapper
	// -----------------------------------

    private class cChannelNameAndNumberWrapper
    {
    	/**
    	 * Full row title, such as "prefix 03 - name". It reaches the row header through toString.
    	 */
    	public String mChannelName;
    	/**
    	 * This is the number handed to the scene safes manager, not the row index. Each Build
    	 * method decides its meaning: a mix output number for Mix, i*2 for FX returns, and an
    	 * offset number for stereo FX sends.
    	 */
    	public int mChannelNumber;
    	/**
    	 * When true, setValueAt also writes channel mChannelNumber + 1. Only
    	 * BuildInputChannelNamesForRowTitles ever passes true.
    	 */
    	public boolean mStereo;

    	public cChannelNameAndNumberWrapper(String ChannelName, int ChannelNumber)
    	{
    		// The two-argument form makes a mono row, so only one channel is written per cell.
    		this(ChannelName, ChannelNumber, false);

    	} // End method cChannelNameAndNumberWrapper

    	public cChannelNameAndNumberWrapper(String ChannelName, int ChannelNumber, boolean Stereo)
    	{
    		mChannelName = ChannelName;
    		mChannelNumber = ChannelNumber;
    		mStereo = Stereo;

    	} // End method cChannelNameAndNumberWrapper

    	@Override
    	public String toString()
    	{
    		// JList and cRowHeaderRenderer both call toString, so the row header text is exactly
    		// mChannelName.
    		return mChannelName;

    	} // End method toString

    } // End class cChannelNameAndNumberWrapper

    /**
     * The steps run in a fixed order. Components must exist before LayoutPanels adds them. The
     * tables must exist before any registered listener can fire and rebuild them. The link command
     * for the patchbay switch is added last, after the switch it names has been created.
     */
    public cSceneSafesWin(cDL5000SystemManager DL5000SystemManager)
    {
        super(new GridBagLayout(), DL5000SystemManager);

        mDL5000SystemManager = DL5000SystemManager;

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        CreateSubComponents();
        LayoutPanels();
        CreateAndInstallListeners();
        CreateAssignments();

    } // End Constructor

	/**
	 * Removes each listener that CreateAndInstallListeners registered, from the same sources, then
	 * destructs the ten named scroll bars and the patchbay switch, and finally the base. Each
	 * component is set to null after Destruct, so a second call skips components that are already
	 * released.
	 */
	@Override
    public void Destruct()
    {
        if (mDL5000SystemManager != null)
        {
        	mDL5000SystemManager.RemoveChannelNamesAndColoursChangeListener(CHANNEL_NAME_CHANGE_LISTENER_SET, mChannelNameChangeListener, null);
        	mDL5000SystemManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixBusConfigurationChangeListener);
        	mDL5000SystemManager.RemoveInputStereoStatusChangeListener(mInputStereoStatusChangeListener);
        	mDL5000SystemManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
        	mDL5000SystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderUnitStatusChangeListener);
        	mDL5000SystemManager.GetSceneSafesManager().RemoveSceneSafeChangeListener(mSceneSafeStatusChangeListener);

            // The IO card listener is removed from every stage box in the current list, which
            // includes boxes that were added later through cSlaveUnitStatusChangeListener.
            for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
            	StageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().RemoveChangeListener(mIOCardSceneSafeChangeListener);

            // The expander discovery is checked for null here before its listener is removed.
            if (mDL5000SystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery() != null)
            	mDL5000SystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().RemoveChangeListener(mIOCardSceneSafeChangeListener);

            // One mapper listener instance was registered for two kinds of event, so it is removed
            // from both the input source list and the external input list.
            if (mDL5000SystemManager.GetChannelMapperDiscoveryManager() != null)
            {
            	mDL5000SystemManager.GetChannelMapperDiscoveryManager().RemoveInputChannelSourceChangeListener(mChannelMapperChangeListener);
            	mDL5000SystemManager.GetChannelMapperDiscoveryManager().RemoveExternalInputChangeListener(mChannelMapperChangeListener);
            }

        } // End if

		if (mHorizontalInputSceneSafesScrollBar != null)
		{
			mHorizontalInputSceneSafesScrollBar.Destruct();
			mHorizontalInputSceneSafesScrollBar = null;
		}

		if (mHorizontalFXReturnSceneSafesScrollBar != null)
		{
			mHorizontalFXReturnSceneSafesScrollBar.Destruct();
			mHorizontalFXReturnSceneSafesScrollBar = null;
		}

		if (mHorizontalMixSceneSafesScrollBar != null)
		{
			mHorizontalMixSceneSafesScrollBar.Destruct();
			mHorizontalMixSceneSafesScrollBar = null;
		}

		if (mHorizontalFXSendSceneSafesScrollBar != null)
		{
			mHorizontalFXSendSceneSafesScrollBar.Destruct();
			mHorizontalFXSendSceneSafesScrollBar = null;
		}

		if (mHorizontalDCASceneSafesScrollBar != null)
		{
			mHorizontalDCASceneSafesScrollBar.Destruct();
			mHorizontalDCASceneSafesScrollBar = null;
		}

		if (mVerticalInputSceneSafesScrollBar != null)
		{
			mVerticalInputSceneSafesScrollBar.Destruct();
			mVerticalInputSceneSafesScrollBar = null;
		}

		if (mVerticalFXReturnSceneSafesScrollBar != null)
		{
			mVerticalFXReturnSceneSafesScrollBar.Destruct();
			mVerticalFXReturnSceneSafesScrollBar = null;
		}

		if (mVerticalMixSceneSafesScrollBar != null)
		{
			mVerticalMixSceneSafesScrollBar.Destruct();
			mVerticalMixSceneSafesScrollBar = null;
		}

		if (mVerticalFXSendSceneSafesScrollBar != null)
		{
			mVerticalFXSendSceneSafesScrollBar.Destruct();
			mVerticalFXSendSceneSafesScrollBar = null;
		}

		if (mVerticalDCASceneSafesScrollBar != null)
		{
			mVerticalDCASceneSafesScrollBar.Destruct();
			mVerticalDCASceneSafesScrollBar = null;
		}

		if (mPatchBayOnOffSwitch != null)
		{
			mPatchBayOnOffSwitch.Destruct();
			mPatchBayOnOffSwitch = null;
		}

		super.Destruct();

    } // End method Destruct

    /**
     * Creates all listener objects first and only then registers them, so no event can arrive for
     * a listener field that is still null. One cChannelMapperChangeListener serves two mapper
     * events, and one cIOCardSceneSafeChangeListener serves every stage box and the expander.
     */
    private void CreateAndInstallListeners()
    {
    	mChannelNameChangeListener = new cChannelNameChangeListener();
    	mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
    	mInputStereoStatusChangeListener = new cInputStereoStatusChangeListener();
    	mMixBusConfigurationChangeListener = new cMixBusConfigurationChangeListener();
    	mExpanderUnitStatusChangeListener = new cExpanderUnitStatusChangeListener();
    	mSceneSafeStatusChangeListener = new cSceneSafeStatusChangeListener();
    	mIOCardSceneSafeChangeListener = new cIOCardSceneSafeChangeListener();
    	mChannelMapperChangeListener = new cChannelMapperChangeListener();

    	// Register listeners

    	mDL5000SystemManager.AddChannelNamesAndColoursChangeListener(CHANNEL_NAME_CHANGE_LISTENER_SET, mChannelNameChangeListener, null);
    	mDL5000SystemManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixBusConfigurationChangeListener);
    	mDL5000SystemManager.AddInputStereoStatusChangeListener(mInputStereoStatusChangeListener);
    	mDL5000SystemManager.AddSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
    	mDL5000SystemManager.AddExpanderUnitStatusChangeListener(mExpanderUnitStatusChangeListener);
    	mDL5000SystemManager.GetSceneSafesManager().AddSceneSafeChangeListener(mSceneSafeStatusChangeListener);
        mDL5000SystemManager.GetChannelMapperDiscoveryManager().AddInputChannelSourceChangeListener(mChannelMapperChangeListener);
        mDL5000SystemManager.GetChannelMapperDiscoveryManager().AddExternalInputChangeListener(mChannelMapperChangeListener);

        // Only stage boxes known at this moment get the IO card listener here; boxes that appear
        // later are handled in cSlaveUnitStatusChangeListener.
        for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
	    	StageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().AddChangeListener(mIOCardSceneSafeChangeListener);

        mDL5000SystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().AddChangeListener(mIOCardSceneSafeChangeListener);

    } // End method CreateAndInstallListeners

    /**
     * Registers one parameter link from the scene safe manager on this host to the patchbay
     * switch. The destination path string is the same one given to mPatchBayOnOffSwitch in
     * CreateOtherSafesPanelComponents, so if either string is renamed, the other must be renamed
     * with it.
     */
    private void CreateAssignments()
    {
    	cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    	// The host name is joined to the suffix directly, with no separator.
    	ParameterLinkingCommand.mSourcePath = mDL5000SystemManager.GetStageBoxDiscoveryObject().GetHostName() + "Scene Safe Manager";
    	ParameterLinkingCommand.mSourceParameter = 34400;
    	ParameterLinkingCommand.mDestinationParameter = 32768;
    	ParameterLinkingCommand.mDestinationPath = "Scene Safes Win Patchbay Switch";
    	ParameterLinkingCommand.mSyncToSource = 255;

    	// The parameter numbers and the sync value are passed to the system builder unchanged.
    	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    } // End method CreateAssignments

    private void CreateSubComponents()
    {
        CreateBackgroundImagePanelLayer();
        CreateTopBarPanelComponents();
        CreateMainPanelComponents();

    } // End method CreateSubComponents

	// Call before running LayoutPanels

    private void CreateBackgroundImagePanelLayer()
    {
        // The main panel has a fixed size of 790 by 508. With fill NONE and zero weights below,
        // the window never stretches it.
        Dimension MainPanelSize = new Dimension(790, 508);

        mTopBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
        mMainPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainPanelSize);

        // An X-axis BoxLayout lets LayoutTopBarPanel place the title, glue, help button and
        // buttons left to right.
        mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));

        GridBagConstraints GBConst = new GridBagConstraints();

        // Top bar panel

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // 4 pixels above and 5 below separate the title bar from the main panel in grid row 1.
        GBConst.insets.set(4, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mTopBarPanel, GBConst);

        // Main panel

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets.set(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mMainPanel, GBConst);

    } // End method CreateBackgroundImagePanelLayer

	private void CreateTopBarPanelComponents()
	{
        mTitleLabel = new cJLabel("SCENE SAFES", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager());

		// Buttons

        mSetAllButton = new cJButton("Set All", mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mResetAllButton = new cJButton("Reset All", mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mReturnButton = new cJButton("Return", mImageManager.mDL5000ButtonImages.mLargePressActivated, mLiveManager.GetFontManager());

        // Add listeners

	    mSetAllButton.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // The action runs on mousePressed, so it happens as soon as the button goes down.
                // It targets whichever tab mCurrentlySelectedSafesType names, and on the Other tab
                // it sets the patchbay switch instead of a table.
                SetAllTo(true);

            } // End event listener

        } ); // End MouseAdapter

	    mResetAllButton.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
            	// Writes false to the same cells that Set All writes true to, through the same
            	// path.
            	SetAllTo(false);

            } // End event listener

        } ); // End MouseAdapter

	} // End method CreateTopBarPanelComponents

	private void CreateMainPanelComponents()
	{
		mMainTabbedPane = new cJTabbedPane(mDL5000SystemManager.GetFontManager());
		// The listener is attached before LayoutMainPanel adds any tab (LayoutPanels runs after
		// CreateSubComponents), so tab selection changes made from then on update
		// mCurrentlySelectedSafesType.
		mMainTabbedPane.addChangeListener(new cTabbedPaneListener());

		CreateInputSafesPanelComponents();
		CreateFXReturnSafesPanelComponents();
		CreateMixSafesPanelComponents();
		CreateFXSendSafesPanelComponents();
		CreateDCASafesPanelComponents();
		CreateOtherSafesPanelComponents();

	} // End method CreateMainPanelComponents

	private void CreateInputSafesPanelComponents()
	{
		// The same wrapper list goes to the model and, as an array, to the JList, so rows and
		// titles line up.
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildInputChannelNamesForRowTitles();

		// Create the table

		mInputSceneSafesTable = new JTable();
		// Column titles are the eInputSafes names in declaration order. GetSceneSafe and
		// SetSceneSafe turn a column index back into a constant with values()[index], so both rely
		// on this same order.
		mInputSceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(eInputSafes.values()), ChannelNamesAndNumbers, eSafesType.INPUTS));

		// And the scroll bars

		mInputSceneSafesScrollPane = new cJScrollPane(mInputSceneSafesTable, cJScrollPane.VERTICAL_SCROLLBAR_ALWAYS, cJScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        // The pane's own bars are swapped for named cJTFTScrollBars. With the ALWAYS policies,
        // both bars stay visible even when the whole grid fits.
        mHorizontalInputSceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win Input Safes H Scroll Bar", Adjustable.HORIZONTAL, mTraceManager);
        AddUserControlListener(mHorizontalInputSceneSafesScrollBar);
	    mInputSceneSafesScrollPane.setHorizontalScrollBar(mHorizontalInputSceneSafesScrollBar);

        mVerticalInputSceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win Input Safes V Scroll Bar", Adjustable.VERTICAL, mTraceManager);
        AddUserControlListener(mVerticalInputSceneSafesScrollBar);
	    mInputSceneSafesScrollPane.setVerticalScrollBar(mVerticalInputSceneSafesScrollBar);

	    // Row titles

	    mInputRowHeaderJList = new JList(ChannelNamesAndNumbers.toArray());

	    // Finish configuration of the table and scroll pane

	    ConfigureSafesTableAndScrollPane(mInputSceneSafesTable, mInputSceneSafesScrollPane, mInputRowHeaderJList);

	} // End method CreateInputSafesPanelComponents

	/**
	 * Built the same way as the input tab, with eFXReturnSafes columns and the fixed eight FX
	 * return rows.
	 */
	private void CreateFXReturnSafesPanelComponents()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildFXReturnChannelNamesForRowTitles();

		mFXReturnSceneSafesTable = new JTable();
		mFXReturnSceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(eFXReturnSafes.values()), ChannelNamesAndNumbers, eSafesType.FX_RETURN));

		// And the scroll bars

		mFXReturnSceneSafesScrollPane = new cJScrollPane(mFXReturnSceneSafesTable, cJScrollPane.VERTICAL_SCROLLBAR_ALWAYS, cJScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        mHorizontalFXReturnSceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win FX Return Safes H Scroll Bar", Adjustable.HORIZONTAL, mTraceManager);
        AddUserControlListener(mHorizontalFXReturnSceneSafesScrollBar);
	    mFXReturnSceneSafesScrollPane.setHorizontalScrollBar(mHorizontalFXReturnSceneSafesScrollBar);

        mVerticalFXReturnSceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win FX Return Safes V Scroll Bar", Adjustable.VERTICAL, mTraceManager);
        AddUserControlListener(mVerticalFXReturnSceneSafesScrollBar);
	    mFXReturnSceneSafesScrollPane.setVerticalScrollBar(mVerticalFXReturnSceneSafesScrollBar);

	    // Row titles

	    mFXReturnRowHeaderJList = new JList(ChannelNamesAndNumbers.toArray());

	    // Finish configuration of the table and scroll pane

	    ConfigureSafesTableAndScrollPane(mFXReturnSceneSafesTable, mFXReturnSceneSafesScrollPane, mFXReturnRowHeaderJList);

	} // End method CreateFXReturnSafesPanelComponents

	/**
	 * Built the same way as the input tab, with eMixSafes columns. Its rows follow the current mix
	 * configuration, so cMixBusConfigurationChangeListener rebuilds this table.
	 */
	private void CreateMixSafesPanelComponents()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildMixChannelNamesForRowTitles();

		mMixSceneSafesTable = new JTable();
		mMixSceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(eMixSafes.values()), ChannelNamesAndNumbers, eSafesType.MIX));

		// And the scroll bars

		mMixSceneSafesScrollPane = new cJScrollPane(mMixSceneSafesTable, cJScrollPane.VERTICAL_SCROLLBAR_ALWAYS, cJScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        mHorizontalMixSceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win Mix Safes H Scroll Bar", Adjustable.HORIZONTAL, mTraceManager);
        AddUserControlListener(mHorizontalMixSceneSafesScrollBar);
	    mMixSceneSafesScrollPane.setHorizontalScrollBar(mHorizontalMixSceneSafesScrollBar);

        mVerticalMixSceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win Mix Safes V Scroll Bar", Adjustable.VERTICAL, mTraceManager);
        AddUserControlListener(mVerticalMixSceneSafesScrollBar);
	    mMixSceneSafesScrollPane.setVerticalScrollBar(mVerticalMixSceneSafesScrollBar);

	    // Row titles

	    mMixRowHeaderJList = new JList(ChannelNamesAndNumbers.toArray());

	    // Finish configuration of the table and scroll pane

	    ConfigureSafesTableAndScrollPane(mMixSceneSafesTable, mMixSceneSafesScrollPane, mMixRowHeaderJList);

	} // End method CreateMixSafesPanelComponents

	/**
	 * Built the same way as the input tab, with eFXSendSafes columns. Its rows come from the mono
	 * and stereo FX mix counts, so a mix configuration change also rebuilds this table.
	 */
	private void CreateFXSendSafesPanelComponents()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildFXSendChannelNamesForRowTitles();

		mFXSendSceneSafesTable = new JTable();
		mFXSendSceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(eFXSendSafes.values()), ChannelNamesAndNumbers, eSafesType.FX_SEND));

		// And the scroll bars

		mFXSendSceneSafesScrollPane = new cJScrollPane(mFXSendSceneSafesTable, cJScrollPane.VERTICAL_SCROLLBAR_ALWAYS, cJScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        mHorizontalFXSendSceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win FX Send Safes H Scroll Bar", Adjustable.HORIZONTAL, mTraceManager);
        AddUserControlListener(mHorizontalFXSendSceneSafesScrollBar);
	    mFXSendSceneSafesScrollPane.setHorizontalScrollBar(mHorizontalFXSendSceneSafesScrollBar);

        mVerticalFXSendSceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win FX Send Safes V Scroll Bar", Adjustable.VERTICAL, mTraceManager);
        AddUserControlListener(mVerticalFXSendSceneSafesScrollBar);
	    mFXSendSceneSafesScrollPane.setVerticalScrollBar(mVerticalFXSendSceneSafesScrollBar);

	    // Row titles

	    mFXSendRowHeaderJList = new JList(ChannelNamesAndNumbers.toArray());

	    // Finish configuration of the table and scroll pane

	    ConfigureSafesTableAndScrollPane(mFXSendSceneSafesTable, mFXSendSceneSafesScrollPane, mFXSendRowHeaderJList);

	} // End method CreateFXSendSafesPanelComponents

	/**
	 * Built the same way as the input tab, with eDCASafes columns and sixteen rows.
	 */
	private void CreateDCASafesPanelComponents()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildDCAChannelNamesForRowTitles();

		mDCASceneSafesTable = new JTable();
		mDCASceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(eDCASafes.values()), ChannelNamesAndNumbers, eSafesType.DCA));

		// And the scroll bars

		mDCASceneSafesScrollPane = new cJScrollPane(mDCASceneSafesTable, cJScrollPane.VERTICAL_SCROLLBAR_ALWAYS, cJScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        mHorizontalDCASceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win DCA Safes H Scroll Bar", Adjustable.HORIZONTAL, mTraceManager);
        AddUserControlListener(mHorizontalDCASceneSafesScrollBar);
	    mDCASceneSafesScrollPane.setHorizontalScrollBar(mHorizontalDCASceneSafesScrollBar);

        mVerticalDCASceneSafesScrollBar = new cJTFTScrollBar(mAHNet, "Scene Safes Win DCA Safes V Scroll Bar", Adjustable.VERTICAL, mTraceManager);
        AddUserControlListener(mVerticalDCASceneSafesScrollBar);
	    mDCASceneSafesScrollPane.setVerticalScrollBar(mVerticalDCASceneSafesScrollBar);

	    // Row titles

	    mDCARowHeaderJList = new JList(ChannelNamesAndNumbers.toArray());

	    // Finish configuration of the table and scroll pane

	    ConfigureSafesTableAndScrollPane(mDCASceneSafesTable, mDCASceneSafesScrollPane, mDCARowHeaderJList);

	} // End method CreateDCASafesPanelComponents

	/**
	 * The Other tab is a plain panel, not a table. Set All and Reset All handle it by setting the
	 * switch state, while SetRowSelected and SetColumnSelected find no table for it and only trace
	 * an error.
	 */
	private void CreateOtherSafesPanelComponents()
	{
        mOtherSceneSafesPanel = new JPanel();
        mOtherSceneSafesPanel.setOpaque(true);
        mOtherSceneSafesPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        JPanel PatchBayPanel = new JPanel();
        cJLabel PatchBayLabel = new cJLabel("Patchbay", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mDL5000SystemManager.GetFontManager());
        // This name is the destination path used by CreateAssignments.
        mPatchBayOnOffSwitch = new cOnOffSwitch(mAHNet, "Scene Safes Win Patchbay Switch", mDL5000SystemManager.GetImageManager().mSwitchImages.mGreenOnLatchingSwitch, mDL5000SystemManager.GetFontManager(), mTraceManager);

        AssembleLabeledComponentPanel(PatchBayPanel, PatchBayLabel, mPatchBayOnOffSwitch);

        mOtherSceneSafesPanel.add(PatchBayPanel);

	} // End method CreateOtherSafesPanelComponents

	/**
	 * Each stage box contributes 64 consecutive channel numbers, starting at its slave number
	 * times 64. A stereo pair becomes one row titled with both numbers and marked stereo, so a
	 * cell write reaches both channels.
	 */
	private ArrayList<cChannelNameAndNumberWrapper> BuildInputChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();

		// Slave channels

        for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mDL5000SystemManager.GetArrayListStageBoxDiscoveryObjects())
    	{
            for (int i=0;i<64;i++)
            {
            	int ChannelNumber = (StageBoxDiscoveryObject.GetSlaveNumber() * 64) + i;

            	String ChannelName = null;
            	cChannelNameAndNumberWrapper ChannelNameAndNumberWrapper = null;

            	// Stereo status is stored once per pair, indexed by the channel number halved. For
            	// example, slave 1 with i = 4 gives channel 68, looks up pair 34, and if that pair
            	// is stereo the title reads "68 plus one / 69 plus one", that is 69/70.
            	if (mDL5000SystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.GetInputStereoStatusCopy()[ChannelNumber/2])
            	{
            		ChannelName = new String(eChannelStripType.INPUT_CHANNEL.ShortName + String.format(" %02d/%02d", ChannelNumber+1, ChannelNumber+2) + " - " + mDL5000SystemManager.GetChannelName(eChannelStripType.INPUT_CHANNEL, ChannelNumber));

            		ChannelNameAndNumberWrapper = new cChannelNameAndNumberWrapper(ChannelName, ChannelNumber, true);

            		// This extra increment together with the loop step skips the pair's second
            		// channel, so it gets no row of its own.
            		i++;
            	}
            	else
            	{
            		// A mono row shows the one-based channel number padded to two digits.
            		ChannelName = new String(eChannelStripType.INPUT_CHANNEL.ShortName + String.format(" %02d", ChannelNumber+1) + " - " + mDL5000SystemManager.GetChannelName(eChannelStripType.INPUT_CHANNEL, ChannelNumber));

            		ChannelNameAndNumberWrapper = new cChannelNameAndNumberWrapper(ChannelName, ChannelNumber, false);
            	}

                ChannelNamesAndNumbers.add(ChannelNameAndNumberWrapper);

            } // End for

        } // End for

		return ChannelNamesAndNumbers;

	} // End method BuildInputChannelNamesForRowTitles

	/**
	 * Always builds eight rows. The title shows i+1, while the stored number is i*2, so the fourth
	 * row (i = 3) is titled 04 but reads and writes safes under number 6.
	 */
	private ArrayList<cChannelNameAndNumberWrapper> BuildFXReturnChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();

        for (int i=0;i<8;i++)
        {
        	String ChannelName = String.format(eChannelStripType.FX_RETURN_CHANNEL.ShortName + " %02d - ", i+1) + mLiveManager.GetChannelName(eChannelStripType.FX_RETURN_CHANNEL, i);

        	cChannelNameAndNumberWrapper ChannelNameAndNumberWrapper = new cChannelNameAndNumberWrapper(ChannelName, i*2);

            ChannelNamesAndNumbers.add(ChannelNameAndNumberWrapper);

        } // End for

		return ChannelNamesAndNumbers;

	} // End method BuildFXReturnChannelNamesForRowTitles

	/**
	 * Walks mix output numbers from 0 up to the actual output count. It skips unused outputs and
	 * IEM and wedge mixes, and it stores each remaining row under its mix output number.
	 */
	private ArrayList<cChannelNameAndNumberWrapper> BuildMixChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();

        cMixConfigurationSettings MixConfigurationSettings = mDL5000SystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration();

        for (int i = 0 ; i < MixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++)
        {
        	cMixesChannelData MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i);

            eMixType MixType = MixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);

        	// Skip unused channels and IEM and wedge mixes

        	if ((MixesChannelData.mChannelStripType == eChannelStripType.UNUSED_CHANNEL) || (MixType == eMixType.MIX_TYPE_IEM) || (MixType == eMixType.MIX_TYPE_WEDGE))
        		continue;

        	String NewMixChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

            int NumberWithinType = MixesChannelData.mChannelStripTypeNumber;

            boolean Stereo = MixesChannelData.mStereo;

            // The title shows the number within the strip type, but the row stores the output
            // number i. For example, output 9 might be shown as "prefix 03" while safes are kept
            // under 9.
            String AliasName = MixesChannelData.mChannelStripType.ShortName + " " + String.format("%02d", NumberWithinType+1) + " - " + NewMixChannelName;

            // These rows use the two-argument constructor, so mStereo is false and a cell write
            // reaches only output number i.
            ChannelNamesAndNumbers.add(new cChannelNameAndNumberWrapper(AliasName, i));

            // A stereo mix uses two output numbers, so this increment plus the loop step moves
            // past its second output.
            if (Stereo)
            	i++;

        } // End for

		return ChannelNamesAndNumbers;

	} // End method BuildMixChannelNamesForRowTitles

	/**
	 * Lists the mono FX mixes first and then the stereo ones. A stereo row stores its number
	 * within the type plus the number of mono mixes, so the two groups share one number range.
	 */
	private ArrayList<cChannelNameAndNumberWrapper> BuildFXSendChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();

        cMixesChannelData MixesChannelData = null;

        String NewFXChannelName = null;

        cMixConfigurationSettings MixConfigurationSettings = mDL5000SystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration();

        for (int i=0;i<MixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes;i++)
        {
            MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, i);

            NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

            String ChannelName = String.format(eChannelStripType.MONO_FX_CHANNEL.ShortName + " " + String.format("%02d", MixesChannelData.mChannelStripTypeNumber+1) + " - " + NewFXChannelName);

            cChannelNameAndNumberWrapper ChannelNameAndNumberWrapper = new cChannelNameAndNumberWrapper(ChannelName, MixesChannelData.mChannelStripTypeNumber);

            ChannelNamesAndNumbers.add(ChannelNameAndNumberWrapper);

        } // End for

        for (int i=0;i<MixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes;i++)
        {
            MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i);

            NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

            String ChannelName = String.format(eChannelStripType.STEREO_FX_CHANNEL.ShortName + " " + String.format("%02d", MixesChannelData.mChannelStripTypeNumber+1) + " - " + NewFXChannelName);

            // For example, with 4 mono mixes, stereo FX number 1 is stored as 5 while its title
            // reads 02.
            cChannelNameAndNumberWrapper ChannelNameAndNumberWrapper = new cChannelNameAndNumberWrapper(ChannelName, MixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes + MixesChannelData.mChannelStripTypeNumber);

            ChannelNamesAndNumbers.add(ChannelNameAndNumberWrapper);

        } // End for

		return ChannelNamesAndNumbers;

	} // End method BuildFXSendChannelNamesForRowTitles

	/**
	 * Always builds sixteen rows, numbered 0 to 15, whatever the mix configuration.
	 */
	private ArrayList<cChannelNameAndNumberWrapper> BuildDCAChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();

        for (int i=0;i<16;i++)
        {
            ChannelNamesAndNumbers.add(new cChannelNameAndNumberWrapper(String.format("DCA %02d - ", i+1) + mLiveManager.GetChannelName(eChannelStripType.DCA_CHANNEL, i), i));
        }

		return ChannelNamesAndNumbers;

	} // End method BuildDCAChannelNamesForRowTitles

    private void ConfigureSafesTableAndScrollPane(JTable Table, JScrollPane ScrollPane, JList RowHeader)
	{
		// Selection listener

		Table.getSelectionModel().addListSelectionListener(new cCellSelectionListener(Table));
	    Table.getColumnModel().getSelectionModel().addListSelectionListener(new cCellSelectionListener(Table));

		Table.setCellSelectionEnabled(true);
    	Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    	// Table properties

    	Table.setRowHeight(CELL_HEIGHT);
    	// getColumnClass returns Boolean for every column, so this renderer and editor serve every
    	// cell in the table.
    	Table.setDefaultRenderer(Boolean.class, new cCellRenderer());
    	Table.setDefaultEditor(Boolean.class, new cTableCellEdtitor());

    	// Column titles

        Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        Table.getTableHeader().setDefaultRenderer(new cColumnHeaderRenderer());
        // A release on a column title toggles that whole column through SetColumnSelected.
        Table.getTableHeader().addMouseListener(new cColumnHeaderMouseListener());
        // The header height matches CELL_HEIGHT. Its width is the total column width at this
        // point, which is before the loop below fixes each column.
        Table.getTableHeader().setPreferredSize(new Dimension(Table.getColumnModel().getTotalColumnWidth(), CELL_HEIGHT));
        Table.getTableHeader().setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        Table.getTableHeader().setOpaque(true);

        Enumeration<TableColumn> TableColumns = Table.getColumnModel().getColumns();

    	while (TableColumns.hasMoreElements())
    	{
    		TableColumn Column = TableColumns.nextElement();

    		Column.setMinWidth(TITLE_WIDTH);
    		Column.setMaxWidth(TITLE_WIDTH);
    		Column.setPreferredWidth(TITLE_WIDTH);

    	} // End while

		// Row titles

        RowHeader.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        RowHeader.addMouseListener(new cRowHeaderMouseListener());
        RowHeader.setFixedCellWidth(ROW_TITLE_WIDTH);
        RowHeader.setFixedCellHeight(CELL_HEIGHT);
        RowHeader.setCellRenderer(new cRowHeaderRenderer());
        RowHeader.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        ScrollPane.setRowHeaderView(RowHeader);

	} // End method ConfigureSafesTableAndScrollPane

    private void LayoutPanels()
    {
    	LayoutTopBarPanel();
    	LayoutMainPanel();

    } // End method LayoutPanels

    private void LayoutTopBarPanel()
    {
        // Clearing the panel first means running this again does not add the components twice.
        mTopBarPanel.removeAll();

        // Set evenly spaced components

        mTopBarPanel.add(mTitleLabel);
        // The glue takes up the spare width, pushing the help button and the three buttons, spaced
        // 20 pixels apart, to the right.
        mTopBarPanel.add(Box.createHorizontalGlue());

        mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Scene Safes", mDL5000SystemManager));

        mTopBarPanel.add(Box.createRigidArea(new Dimension(20,0)));
        mTopBarPanel.add(mSetAllButton);

        mTopBarPanel.add(Box.createRigidArea(new Dimension(20,0)));
        mTopBarPanel.add(mResetAllButton);

        mTopBarPanel.add(Box.createRigidArea(new Dimension(20,0)));
        mTopBarPanel.add(mReturnButton);

    } // End method LayoutTopBarPanel

    private void LayoutMainPanel()
    {
    	// cTabbedPaneListener maps the tab index directly through eSafesType.values(). The tabs
    	// must therefore be added in the declaration order of eSafesType, or the buttons and
    	// header clicks will act on the wrong table.
    	mMainTabbedPane.addTab("Input", mInputSceneSafesScrollPane);
    	mMainTabbedPane.addTab("IP FX", mFXReturnSceneSafesScrollPane);
    	mMainTabbedPane.addTab("Mix", mMixSceneSafesScrollPane);
    	mMainTabbedPane.addTab("FX", mFXSendSceneSafesScrollPane);
    	mMainTabbedPane.addTab("DCA", mDCASceneSafesScrollPane);
    	mMainTabbedPane.addTab("Other", mOtherSceneSafesPanel);

	    GridBagConstraints GBConst = new GridBagConstraints();

    	// Main tabbed pane

	    GBConst.gridx = 0;
	    GBConst.gridy = 0;
	    GBConst.gridwidth = 1;
	    GBConst.gridheight = 1;
	    // The tabbed pane fills the fixed main panel, with 5-pixel margins at the top and sides
	    // and 14 pixels at the bottom.
	    GBConst.fill = GridBagConstraints.BOTH;
	    GBConst.anchor = GridBagConstraints.CENTER;
	    GBConst.insets.set(5, 5, 14, 5);
	    GBConst.weightx = 1.0;
	    GBConst.weighty = 1.0;

	    mMainPanel.add(mMainTabbedPane, GBConst);

    } // End method LayoutMainPanel

    /**
     * The window exposes only its Return button; whoever holds the window decides what a return
     * does.
     */
    public cJButton GetReturnButton()
    {
        return mReturnButton;

    } // End method GetReturnButton

    /**
     * Writes Selected into every cell of the current tab's table through the model, and repaints
     * only once at the end. For example, a tab with 10 rows and 5 columns makes 50 setValueAt
     * calls; each stereo input row among them also writes its partner channel.
     */
    private void SetAllTo(boolean Selected)
    {
    	JTable CurrentlySelectedTable = null;

    	switch (mCurrentlySelectedSafesType)
    	{
	    	case INPUTS:
	    		CurrentlySelectedTable = mInputSceneSafesTable;
	    		break;

			case FX_RETURN:
	    		CurrentlySelectedTable = mFXReturnSceneSafesTable;
	    		break;

			case MIX:
	    		CurrentlySelectedTable = mMixSceneSafesTable;
	    		break;

			case FX_SEND:
	    		CurrentlySelectedTable = mFXSendSceneSafesTable;
	    		break;

			case DCA:
	    		CurrentlySelectedTable = mDCASceneSafesTable;
	    		break;

			// The Other tab has no table, so it sets the patchbay switch and returns before the
			// table code runs.
			case OTHER:

				mPatchBayOnOffSwitch.SetSwitchState(Selected ? eSwitchState.ON : eSwitchState.OFF);

				return;
    	}

    	if (CurrentlySelectedTable != null )
    	{
	    	int TotalNumberOfColumns = CurrentlySelectedTable.getModel().getColumnCount();
	    	int TotalNumberOfRows = CurrentlySelectedTable.getModel().getRowCount();

	    	if ((TotalNumberOfColumns > 0) && (TotalNumberOfRows > 0))
	    	{
		    	for (int RowIndex = 0 ; RowIndex < TotalNumberOfRows ; RowIndex++)
		    	{
					for (int ColumnIndex = 0 ; ColumnIndex < TotalNumberOfColumns ; ColumnIndex++)
					{
						CurrentlySelectedTable.getModel().setValueAt(Selected, RowIndex, ColumnIndex);

					} // End for

				} // End for

		    	// The model reads back from the manager, so this repaint shows the values that
		    	// were actually stored.
		    	CurrentlySelectedTable.repaint();

	    	} // End if
    	}
    	else
    	{
    		mDL5000SystemManager.GetTraceManager().TraceError("Unhandled Table Select");
    	}

    } // End method SetAllTo

    /**
     * Toggles a whole row to a single value. The new value is the opposite of the cell in column
     * 1. For example, if column 1 is on, every cell in the row is switched off, even cells that
     * were already off.
     */
    private void SetRowSelected(int RowNumber)
    {
    	JTable CurrentlySelectedTable = null;

    	switch (mCurrentlySelectedSafesType)
    	{
	    	case INPUTS:
	    		CurrentlySelectedTable = mInputSceneSafesTable;
	    		break;

			case FX_RETURN:
	    		CurrentlySelectedTable = mFXReturnSceneSafesTable;
	    		break;

			case MIX:
	    		CurrentlySelectedTable = mMixSceneSafesTable;
	    		break;

			case FX_SEND:
	    		CurrentlySelectedTable = mFXSendSceneSafesTable;
	    		break;

			case DCA:
	    		CurrentlySelectedTable = mDCASceneSafesTable;
	    		break;
    	
    		default:
    			break;
    	}

    	if (CurrentlySelectedTable != null )
    	{
			int TotalNumberOfColumns = CurrentlySelectedTable.getModel().getColumnCount();
	    	int TotalNumberOfRows = CurrentlySelectedTable.getModel().getRowCount();

	    	if ((TotalNumberOfColumns > 0) && (TotalNumberOfRows > 0))
	    	{
	    		// Column index 1 serves as the reference cell, which is why the check above needs
	    		// at least one row and one column.
	    		boolean CurrentValue = (Boolean) CurrentlySelectedTable.getModel().getValueAt(RowNumber, 1);

		    	for (int ColumnNumber = 0 ; ColumnNumber < TotalNumberOfColumns ; ColumnNumber++)
		    	{
					CurrentlySelectedTable.getModel().setValueAt(!CurrentValue, RowNumber, ColumnNumber);

				} // End for

		    	CurrentlySelectedTable.repaint();

	    	} // End if
    	}
    	else
    	{
    		mDL5000SystemManager.GetTraceManager().TraceError("Unhandled Row Select");
    	}

    } // End method SetRowSelected

    /**
     * Sets every row of one column to the same value. That value comes from a per-column flag kept
     * in the model, not from the cells. The first click on a column turns it all on, the next
     * turns it all off, whatever the cells showed.
     */
    private void SetColumnSelected(int ColumnNumber)
    {
    	JTable CurrentlySelectedTable = null;

    	switch (mCurrentlySelectedSafesType)
    	{
	    	case INPUTS:
	    		CurrentlySelectedTable = mInputSceneSafesTable;
	    		break;

			case FX_RETURN:
	    		CurrentlySelectedTable = mFXReturnSceneSafesTable;
	    		break;

			case MIX:
	    		CurrentlySelectedTable = mMixSceneSafesTable;
	    		break;

			case FX_SEND:
	    		CurrentlySelectedTable = mFXSendSceneSafesTable;
	    		break;

			case DCA:
	    		CurrentlySelectedTable = mDCASceneSafesTable;
	    		break;
    	
    		default:
    			break;
    	}

    	if (CurrentlySelectedTable != null )
    	{
			int TotalNumberOfRows = CurrentlySelectedTable.getModel().getRowCount();

	    	if (TotalNumberOfRows > 0)
	    	{
	    		// This cast works because all five tables are given a cChannelTableModel. Calling
	    		// GetColumnToggleState also flips the stored flag, so each header click moves it
	    		// on by one.
	    		boolean NewState = ((cChannelTableModel) CurrentlySelectedTable.getModel()).GetColumnToggleState(ColumnNumber);

		    	for (int RowNumber = 0 ; RowNumber < TotalNumberOfRows ; RowNumber++)
		    	{
					CurrentlySelectedTable.getModel().setValueAt(NewState, RowNumber, ColumnNumber);

				} // End for

		    	CurrentlySelectedTable.repaint();

	    	} // End if
    	}
    	else
    	{
    		mDL5000SystemManager.GetTraceManager().TraceError("Unhandled Column Select");
    	}

    } // End method SetColumnSelected

	private void SetCellSelected(int Column, int Row)
	{
	} // End method SetCellSelected

	/**
	 * Maps the column index to the matching safe enum constant by declaration order, and forwards
	 * it together with the row's channel number to the manager. Any type without a case here, such
	 * as OTHER, only traces an error.
	 */
	private void SetSceneSafe(eSafesType SafesType, int SafeTypeByNumber, int ChannelNumber, Boolean Safe)
	{
		switch (SafesType)
		{
			case INPUTS:
				mDL5000SystemManager.GetSceneSafesManager().SetInputSceneSafe(eInputSafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;

			case FX_RETURN:
				mDL5000SystemManager.GetSceneSafesManager().SetFXReturnSceneSafe(eFXReturnSafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;

			case MIX:
				mDL5000SystemManager.GetSceneSafesManager().SetMixSceneSafe(eMixSafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;

			case FX_SEND:
				mDL5000SystemManager.GetSceneSafesManager().SetFXSendSceneSafe(eFXSendSafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;

			case DCA:
				mDL5000SystemManager.GetSceneSafesManager().SetDCASceneSafe(eDCASafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;

			default:

				mTraceManager.TraceError("Unhandelled SafesType in GetSceneSafe " + SafesType);
				break;
		}

	} // End method SetSceneSafe

	/**
	 * The Row parameter actually receives the wrapper's channel number from getValueAt, not a row
	 * index. An unhandled type traces an error and returns false, so its cells show as off.
	 */
	private boolean GetSceneSafe(eSafesType SafesType, int Column, int Row)
	{
		switch (SafesType)
		{
			case INPUTS:
				return mDL5000SystemManager.GetSceneSafesManager().GetInputSceneSafe(eInputSafes.values()[Column], Row);

			case FX_RETURN:
				return mDL5000SystemManager.GetSceneSafesManager().GetFXReturnSceneSafe(eFXReturnSafes.values()[Column], Row);

			case MIX:
				return mDL5000SystemManager.GetSceneSafesManager().GetMixSceneSafe(eMixSafes.values()[Column], Row);

			case FX_SEND:
				return mDL5000SystemManager.GetSceneSafesManager().GetFXSendSceneSafe(eFXSendSafes.values()[Column], Row);

			case DCA:
				return mDL5000SystemManager.GetSceneSafesManager().GetDCASceneSafe(eDCASafes.values()[Column], Row);

			default:

				mTraceManager.TraceError("Unhandelled SafesType in GetSceneSafe " + SafesType);
				return false;
		}

	} // End method GetSceneSafe

	/**
	 * Replaces a tab's model and row titles together, so rows, titles and channel numbers stay
	 * matched. The new model also starts with all column toggle flags false.
	 */
	private void UpdateSafesTableAndRowHeaders(
			ArrayList<String> ColumnTitles,
			ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers,
			JTable Table,
			JList RowHeaders,
			eSafesType SafesType)
	{
		Table.setModel(new cChannelTableModel(ColumnTitles, ChannelNamesAndNumbers, SafesType));
        RowHeaders.setListData(ChannelNamesAndNumbers.toArray());

        // setModel rebuilds the table's columns from the new model, so the fixed TITLE_WIDTH has
        // to be set again. The renderers, the editor and the header listener sit on the table and
        // header, so they carry over.
        Enumeration<TableColumn> TableColumns = Table.getColumnModel().getColumns();

    	while (TableColumns.hasMoreElements())
    	{
    		TableColumn Column = TableColumns.nextElement();

    		Column.setMinWidth(TITLE_WIDTH);
    		Column.setMaxWidth(TITLE_WIDTH);
    		Column.setPreferredWidth(TITLE_WIDTH);

    	} // End while

	} // End method UpdateSafesTableAndRowHeaders

	/**
	 * Decides whether a cell shows a switch or the blanking plate. Only two input columns (PRE_AMP
	 * and STEREO_IMAGE) and two mix columns (PRE_AMP and IMAGE_CONTROLS) can ever be disabled;
	 * every other case falls through to true at the end.
	 */
	private boolean GetShouldSafeBeEnabled(eSafesType SafesType, int ColumnIndex, int ChannelNumber)
	{
		switch (SafesType)
		{
			case INPUTS:

				// An input pre-amp safe is shown only for an analogue IO card source that has net
				// objects, or for a source from the expander's local inputs. In the mapper lookup,
				// ChannelNumber % 64 is the channel's position within its unit; for example,
				// channel 70 gives 6.
				if (eInputSafes.values()[ColumnIndex] == eInputSafes.PRE_AMP)
				{
			    	cAudioSourceDetails AudioSourceDetails = mLiveManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(ChannelNumber);

			    	if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
			    	{
			    		cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = ((cInputAudioSourceIOCardDetails) AudioSourceDetails);

			    		if (InputAudioSourceIOCardDetails.GetIsAnalogue() && InputAudioSourceIOCardDetails.HasNetObjects())
			    			return true;

			    		return false;
					}
					else if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(eChannelStripType.INPUT_CHANNEL, ChannelNumber).GetInputChannelSource(ChannelNumber % 64)))
					{
						return true;
					}

					return false;
				}
				else if (eInputSafes.values()[ColumnIndex] == eInputSafes.STEREO_IMAGE)
				{
		    		// A stereo image safe is offered only on channels that the input configuration
		    		// marks as stereo.
		    		cInputConfigurationSettings InputConfigSettings = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();

		    		if (InputConfigSettings.mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
		    			return true;

					return false;
				}

				break;

			case FX_RETURN:

				break;

			case MIX:

				// A mix pre-amp safe uses the same test as inputs, but applied to the mix's
				// external input source and the mapper's external input entry.
				if (eMixSafes.values()[ColumnIndex] == eMixSafes.PRE_AMP)
				{
			    	cAudioSourceDetails AudioSourceDetails = mLiveManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(ChannelNumber);

			    	if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
			    	{
			    		cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = ((cInputAudioSourceIOCardDetails) AudioSourceDetails);

			    		if (InputAudioSourceIOCardDetails.GetIsAnalogue() && InputAudioSourceIOCardDetails.HasNetObjects())
			    			return true;

			    		return false;
					}
					else if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mLiveManager.GetChannelMapperDiscovery().GetExternalInputSource(ChannelNumber)))
					{
						return true;
					}

					return false;
				}
				else if (eMixSafes.values()[ColumnIndex] == eMixSafes.IMAGE_CONTROLS)
				{
					// Image controls are shown only for stereo aux, mono and stereo group, and
					// stereo matrix outputs; every other output type gets the blanking plate.
					eChannelStripType ChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(ChannelNumber);

					if (ChannelStripType == eChannelStripType.STEREO_AUX_CHANNEL || ChannelStripType == eChannelStripType.MONO_GROUP_CHANNEL || ChannelStripType == eChannelStripType.STEREO_GROUP_CHANNEL || ChannelStripType == eChannelStripType.STEREO_MATRIX_CHANNEL)
						return true;

					return false;
				}

				break;

			case FX_SEND:

				break;

			case DCA:

				break;

			default:

				mTraceManager.TraceError("Unhandelled SafesType in GetShouldButtonBeEnabled " + SafesType);
				return false;
		}

		// FX returns, FX sends, DCAs and every column not tested above are always enabled.
		return true;

	} // End method GetShouldSafeBeEnabled

	/**
	 * The models read live from the manager, so repainting all five tables is enough to show any
	 * outside change to safe states or sources.
	 */
	private void RedrawTables()
	{
		mInputSceneSafesTable.repaint();
		mFXReturnSceneSafesTable.repaint();
		mMixSceneSafesTable.repaint();
		mFXSendSceneSafesTable.repaint();
		mDCASceneSafesTable.repaint();

	} // End method RedrawTables

    // Class cChannelTableModel
    // ------------------------

    private class cChannelTableModel extends AbstractTableModel
    {
    	private ArrayList<String> mColumnNames;
    	private ArrayList<cChannelNameAndNumberWrapper> mChannelNamesAndNumbers;
    	private eSafesType mSafeType;
    	/**
    	 * Holds one flag per column, all starting false. Only GetColumnToggleState changes them,
    	 * and they are lost whenever UpdateSafesTableAndRowHeaders installs a new model.
    	 */
    	private ArrayList<Boolean> mColumnHeaderToggleStates;

    	public cChannelTableModel(ArrayList<String> ColumnNames,
    					  		  ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers,
    					  		  eSafesType SafesType)
    	{
            mSafeType = SafesType;
    		mChannelNamesAndNumbers = ChannelNamesAndNumbers;
    		mColumnNames = ColumnNames;

    		mColumnHeaderToggleStates = new ArrayList<Boolean>(ColumnNames.size());

            for (int i=0 ; i < ColumnNames.size(); i++)
            {
            	mColumnHeaderToggleStates.add(false);

            } // End for

    	} // End Constructor

    	public String getColumnName(int Column)
    	{
  	        return mColumnNames.get(Column);

    	} // End method getColumnName

    	/**
    	 * Flips the column's flag and then returns the new value, so every call changes the state.
    	 * For example, on a fresh model the first call returns true and the second returns false.
    	 */
    	public Boolean GetColumnToggleState(int Column)
    	{
    		mColumnHeaderToggleStates.set(Column, !mColumnHeaderToggleStates.get(Column));

        	return mColumnHeaderToggleStates.get(Column);

    	} // End method GetColumnToggleState

        public int getRowCount()
		{
	        return mChannelNamesAndNumbers.size();

		} // End method getRowCount

		/**
		 * Values that are not Boolean are ignored. Nothing is stored in the model itself: the
		 * value goes straight to the manager, and for a stereo input row it is written to channel
		 * number plus one as well.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
	        if (aValue instanceof Boolean)
	        {
	        	cChannelNameAndNumberWrapper ChannelNameAndNumberWrapper = mChannelNamesAndNumbers.get(rowIndex);

	        	SetSceneSafe(mSafeType, columnIndex, ChannelNameAndNumberWrapper.mChannelNumber, (Boolean) aValue);

	        	// Set the second channel of a stereo pair too

	        	if (ChannelNameAndNumberWrapper.mStereo)
	        		SetSceneSafe(mSafeType, columnIndex, ChannelNameAndNumberWrapper.mChannelNumber + 1, (Boolean) aValue);

	        } // End if

	    } // End method setValueAt

		public int getColumnCount()
	    {
            return mColumnNames.size();

	    } // End method getColumnCount

		@Override
	    public Class getColumnClass(int c)
		{
	        return Boolean.class;

	    } // End method getColumnClass

		/**
		 * Always asks the manager for the current value rather than keeping a copy, so the table
		 * shows outside changes as soon as it repaints.
		 */
		public Object getValueAt(int rowIndex, int columnIndex)
	    {
	    	return GetSceneSafe(mSafeType, columnIndex, mChannelNamesAndNumbers.get(rowIndex).mChannelNumber);

	    } // End method getValueAt

		@Override
		public boolean isCellEditable(int row, int col)
		{
			// Every cell reports as editable, including cells drawn with the blanking plate.
			return true;

		} // End method isCellEditable

	    /**
	     * cCellRenderer uses this to turn a row index into the channel number that
	     * GetShouldSafeBeEnabled expects.
	     */
	    public int GetChannelNumberFromRowNumber(int RowNumber)
	    {
	    	return mChannelNamesAndNumbers.get(RowNumber).mChannelNumber;

	    } // End method GetChannelNumberFromRowNumber

    } // End class cChannelTableModel

	// Renderers

    private class cRowHeaderRenderer extends JButton implements ListCellRenderer
    {
        /**
         * This flag is always true here, so painting always takes the branch that adds hints.
         */
        private boolean mUseAAHints = true;

        public cRowHeaderRenderer()
        {
        	mDL5000SystemManager.GetFontManager().InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.DEFAULT_BUTTON_FONT_STYLE);

	        setMargin(new Insets(0, 0, 0, 0));
	        setIconTextGap(0);
	        setOpaque(true);
	        setIconTextGap(0);
	        setRolloverEnabled(false);
	        setFocusPainted(false);

        } // End Constructor

        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
        {
            // The value is the row's wrapper, so toString gives its title. isSelected is not used,
            // so a selected row header looks the same as any other.
            setText(value.toString());

            return this;

        } // End method getListCellRendererComponent

        @Override
        protected void paintComponent(Graphics g)
        {
            if (mUseAAHints)
            {
                Graphics2D AAg2d = (Graphics2D) g;

                // The hints are added to the Graphics that was passed in, before the button paints
                // its text.
                AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
                AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));

                super.paintComponent(AAg2d);
            }
            else
                super.paintComponent(g);

        } // End method paintComponent

    } // End class cRowHeaderRenderer

    /**
     * A button-styled header for each column. The value it receives is the column name from
     * getColumnName.
     */
    public class cColumnHeaderRenderer extends JButton implements TableCellRenderer
    {
        private boolean mUseAAHints = true;

        public cColumnHeaderRenderer()
        {
        	mDL5000SystemManager.GetFontManager().InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.DEFAULT_BUTTON_FONT_STYLE);

	        setMargin(new Insets(0, 0, 0, 0));
	        setIconTextGap(0);
	        setRolloverEnabled(false);
	        setFocusPainted(false);
	        setEnabled(true);
	        setHorizontalAlignment(SwingConstants.CENTER);
	        setHorizontalTextPosition(SwingConstants.CENTER);

        } // End Constructor

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int rowIndex,
                int vColIndex)
        {
            setText(value.toString());

            return this;

        } // End method getTableCellRendererComponent

        @Override
        protected void paintComponent(Graphics g)
        {
            if (mUseAAHints)
            {
                Graphics2D AAg2d = (Graphics2D) g;

                AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
                AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));

                super.paintComponent(AAg2d);
            }
            else
                super.paintComponent(g);

        } // End method paintComponent

    } // End class cColumnHeaderRenderer

    /**
     * A plain panel filled with the panel colour and returned in place of a switch for disabled
     * cells. It is static because it reads nothing from the window.
     */
    public static class cBlankingPlateCellRenderer extends JPanel implements TableCellRenderer
    {
        public cBlankingPlateCellRenderer()
        {
            setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            setOpaque(true);

        } // End Constructor

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int rowIndex,
                int vColIndex)
        {
            return this;

        } // End method getTableCellRendererComponent

    } // End class cBlankingPlateCellRenderer

    public class cCellRenderer extends JButton implements TableCellRenderer
    {
    	public cJLabel mTextLabel;

        /**
         * Every on/off cell label uses this one fixed text style.
         */
        public final eLabelStyle DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE = eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230;

        public cCellRenderer()
        {
        	cButtonImages ButtonImages = mDL5000SystemManager.GetImageManager().mSwitchImages.mGreenOnLatchingSwitch;

        	mTextLabel = new cJLabel("", DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE, mDL5000SystemManager.GetFontManager());

	        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

	        // Normal, pressed and disabled states all use the off images, while the selected state
	        // uses the on image, so setSelected in SetValue alone decides which image appears.
	        setIcon(new ImageIcon(ButtonImages.mOffUpSwitch));
	        setPressedIcon(new ImageIcon(ButtonImages.mOffDownSwitch));
	        setDisabledIcon(new ImageIcon(ButtonImages.mOffUpSwitch));

	        setSelectedIcon(new ImageIcon(ButtonImages.mOnUpSwitch));
	        setRolloverSelectedIcon(new ImageIcon(ButtonImages.mOnDownSwitch));

	        // The button is sized exactly to the switch image, as its minimum, maximum and
	        // preferred size.
	        Dimension ButtonSize = new Dimension(ButtonImages.getWidth(this), ButtonImages.getHeight(this));

	    	setSize(ButtonSize);
	    	setMaximumSize(ButtonSize);
	    	setMinimumSize(ButtonSize);
	    	setPreferredSize(ButtonSize);

	        setOpaque(true);
	        setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	        setBorder(null);
	        setRolloverEnabled(false);

	        // Glue on both sides centres the On/Off label across the switch image.
	        add(Box.createHorizontalGlue());
	        add(mTextLabel);
	        add(Box.createHorizontalGlue());

        } // End Constructor

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int rowIndex,
                int vColIndex)
        {
        	// The cast works because every table in this window uses a cChannelTableModel.
        	cChannelTableModel ChannelTableModel = (cChannelTableModel) table.getModel();

        	// Does the button need to be enabled or disabled based on the channel type

        	boolean ShouldBeEnabled = GetShouldSafeBeEnabled(ChannelTableModel.mSafeType, vColIndex, ChannelTableModel.GetChannelNumberFromRowNumber(rowIndex));

        	if (ShouldBeEnabled)
        	{
	            if (value instanceof Boolean)
	            {
	            	SetValue((Boolean) value);

	            } // End if

	            return this;
        	}
        	else
        	{
        		// A disabled cell gets the shared plate in place of this button, so no switch or
        		// label is drawn for it.
        		return BLANKING_PLATE_CELL_RENDERER;
        	}

        } // End method getTableCellRendererComponent

        /**
         * The renderer and the editor both call this method, so a cell looks the same while it is
         * being edited as when it is only drawn.
         */
        public void SetValue(boolean Value)
        {
            // Show that the button is enabled and has the given state

            if (Value)
            {
                setSelected(true);
                mTextLabel.SetText("On");
            }
            else
            {
                setSelected(false);
                mTextLabel.SetText("Off");
            }

        } // End method SetValue

    } // End class cCellRenderer

    private class cRowHeaderMouseListener extends MouseAdapter
    {
        @Override
        public void mouseReleased(MouseEvent e)
        {
            if (e.getSource() instanceof JList)
            {
            	// The action runs on release, after the JList has already moved its selection to
            	// the clicked row, so getSelectedIndex gives that row.
            	SetRowSelected(((JList) e.getSource()).getSelectedIndex());
            }

        } // End method mouseReleased

    } // End class cRowHeaderMouseListener

    private class cColumnHeaderMouseListener extends MouseAdapter
    {
        @Override
        public void mouseReleased(MouseEvent e)
        {
        	JTable table =((JTableHeader)e.getSource()).getTable();

            TableColumnModel Model = table.getColumnModel();

            // getColumnIndexAtX returns -1 when the click is to the right of the last column, and
            // the check below ignores such clicks.
            int vColIndex = Model.getColumnIndexAtX(e.getX());

            if (vColIndex != -1)
        	{
                SetColumnSelected(vColIndex);
            }

        } // End method mouseReleased

    } // End class cColumnHeaderMouseListener

    private class cCellSelectionListener implements ListSelectionListener
    {
        private JTable mTable;

        public cCellSelectionListener(JTable Table)
        {
            mTable=Table;

        } // End method cCellSelectionListener

        public void valueChanged(ListSelectionEvent e)
        {
            // Only the final selection is passed on; the intermediate events that fire while the
            // selection is still adjusting are skipped.
            if (!e.getValueIsAdjusting())
            {
            	SetCellSelected(mTable.getSelectedColumn(), mTable.getSelectedRow());
        	}

    	} // End method valueChanged

    } // End class cCellSelectionListener

    private class cTabbedPaneListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
        	// The tab index is mapped straight through the eSafesType declaration order, which is
        	// why LayoutMainPanel must add the tabs in that same order.
        	mCurrentlySelectedSafesType = eSafesType.values()[mMainTabbedPane.getSelectedIndex()];

    	} // End method stateChanged

    } // End class cTabbedPaneListener

	// Editor that toggles the cell value and stops editing straight away

    private class cTableCellEdtitor extends AbstractCellEditor implements TableCellEditor
    {
        /**
         * Holds the opposite of the value the cell had when editing began. This is the value that
         * will be written back.
         */
        private boolean mCurrentState;
        private cCellRenderer mCellEditor;

        public cTableCellEdtitor()
        {
            mCellEditor = new cCellRenderer();

        } // End Constructor

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
        	// A single click on a cell both starts and ends an edit. The value is inverted here,
        	// and invokeLater stops editing once JTable has installed the editor. JTable then
        	// takes getCellEditorValue and passes it to the model's setValueAt, which stores it in
        	// the manager.
        	mCurrentState = !(Boolean) value;

        	mCellEditor.SetValue(mCurrentState);

        	SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    fireEditingStopped();

                } // End run method

            } ); // End Runnable

            return mCellEditor;

        } // End method getTableCellEditorComponent

        public Object getCellEditorValue()
        {
            return mCurrentState;

        } // End method getCellEditorValue

    } // End class cTableCellEdtitor

    // Listener classes

    private class cChannelNameChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
        	// Only cChannelPropertyChangeEvent events are handled; each one rebuilds just the tab
        	// that holds the renamed strip type, and other events are ignored.
        	if (e instanceof cChannelPropertyChangeEvent)
        	{
	        	switch (((cChannelPropertyChangeEvent) e).mChannelStripType)
	        	{
	            	case INPUT_CHANNEL:

	        			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(eInputSafes.values()), BuildInputChannelNamesForRowTitles(), mInputSceneSafesTable, mInputRowHeaderJList, eSafesType.INPUTS);
	            		break;

	            	case FX_RETURN_CHANNEL:

	        			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(eFXReturnSafes.values()), BuildFXReturnChannelNamesForRowTitles(), mFXReturnSceneSafesTable, mFXReturnRowHeaderJList, eSafesType.FX_RETURN);
	        			break;

	        		case MONO_GROUP_CHANNEL:
	        		case STEREO_GROUP_CHANNEL:
	        		case MONO_AUX_CHANNEL:
	        		case STEREO_AUX_CHANNEL:
	            	case MONO_MATRIX_CHANNEL:
	            	case STEREO_MATRIX_CHANNEL:
	            	case MAIN_CHANNEL:

	            		UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(eMixSafes.values()), BuildMixChannelNamesForRowTitles(), mMixSceneSafesTable, mMixRowHeaderJList, eSafesType.MIX);
	            		break;

	        		case MONO_FX_CHANNEL:
	        		case STEREO_FX_CHANNEL:

	            		UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(eFXSendSafes.values()), BuildFXSendChannelNamesForRowTitles(), mFXSendSceneSafesTable, mFXSendRowHeaderJList, eSafesType.FX_SEND);
	        			break;

	        		case DCA_CHANNEL:

	        			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(eDCASafes.values()), BuildDCAChannelNamesForRowTitles(), mDCASceneSafesTable, mDCARowHeaderJList, eSafesType.DCA);
	        			break;

	            	default:

	                    mTraceManager.TraceError("Unhandled Channel Type in Name Change");
	                    break;

	        	} // End switch

        	} // End if

    	} // End method stateChanged

    } // End class cChannelNameChangeListener

	//--------------------------
	// cSceneSafeStatusChangeListener
	// -----------------------------------

    private class cSceneSafeStatusChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
        	// The cells read live from the manager, so a change in safe state needs only a
        	// repaint, not a rebuild.
        	RedrawTables();
        }
    }

	//--------------------------
	// cSlaveUnitStatusChangeListener
	// -----------------------------------

    private class cSlaveUnitStatusChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
        	// Rebuild the input rows as slave channels may have been added or removed

			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(eInputSafes.values()), BuildInputChannelNamesForRowTitles(), mInputSceneSafesTable, mInputRowHeaderJList, eSafesType.INPUTS);

        	// Rows are rebuilt for any event. Only a SLAVE_ADDED event also attaches the IO card
        	// listener to the new stage box, which is the event source, so later IO card changes
        	// on that box redraw the tables.
        	if (e instanceof cSlaveStatusChangeEvent)
        	{
            	eSlaveStatus SlaveStatus = ((cSlaveStatusChangeEvent) e).GetSlaveStatus();

            	if (SlaveStatus == eSlaveStatus.SLAVE_ADDED)
            	{
                	cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) e.getSource();

                	StageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().AddChangeListener(mIOCardSceneSafeChangeListener);
            	}

        	} // End if

        } // End method stateChanged

    } // End class cSlaveUnitStatusChangeListener

	//--------------------------
	// cInputStereoStatusChangeListener
	// -----------------------------------

    private class cInputStereoStatusChangeListener implements ChangeListener
    {
        /**
         * Pairing or splitting channels changes how many input rows there are and what each is
         * titled, so the input tab is rebuilt, not just repainted.
         */
        public void stateChanged(ChangeEvent e)
        {
        	// The stereo status of the input channels has changed

			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(eInputSafes.values()), BuildInputChannelNamesForRowTitles(), mInputSceneSafesTable, mInputRowHeaderJList, eSafesType.INPUTS);

        } // End method stateChanged

    } // End class cInputStereoStatusChangeListener

	//--------------------------
	// cMixBusConfigurationChangeListener
	// -----------------------------------

    private class cMixBusConfigurationChangeListener implements ChangeListener
    {
        /**
         * The Mix and FX Send rows both come from the mix configuration, so both tabs are rebuilt,
         * while the other tabs stay as they are.
         */
        public void stateChanged(ChangeEvent e)
        {
        	// The mix bus configuration has changed

			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(eMixSafes.values()), BuildMixChannelNamesForRowTitles(), mMixSceneSafesTable, mMixRowHeaderJList, eSafesType.MIX);
			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(eFXSendSafes.values()), BuildFXSendChannelNamesForRowTitles(), mFXSendSceneSafesTable, mFXSendRowHeaderJList, eSafesType.FX_SEND);

        } // End method stateChanged

    } // End class cMixBusConfigurationChangeListener

	//--------------------------
	// cIOCardSceneSafeChangeListener
	// -----------------------------------

    private class cIOCardSceneSafeChangeListener implements ChangeListener
    {
        /**
         * An IO card change can alter stored safe values, so all five tables are repainted from
         * the manager.
         */
        public void stateChanged(ChangeEvent e)
        {
        	// Safes states may have changed on an IO Card that has just connected
        	RedrawTables();
        }
    }

	//--------------------------
	// cExpanderUnitStatusChangeListener
	// -----------------------------------

    private class cExpanderUnitStatusChangeListener implements ChangeListener
    {
        /**
         * Whether a cell is enabled depends on expander inputs through GetShouldSafeBeEnabled, so
         * the tables are repainted to re-evaluate it.
         */
        public void stateChanged(ChangeEvent e)
        {
        	// Pre amps may be available on mix
        	RedrawTables();
        }
    }

	//--------------------------
	// cChannelMapperChangeListener
	// -----------------------------------
    
    private class cChannelMapperChangeListener implements ChangeListener
    {
        /**
         * Input and external source mapping decide whether pre-amp cells are shown, so the tables
         * are repainted to re-evaluate them.
         */
        public void stateChanged(ChangeEvent e)
        {
        	// Pre amps may be available on mix
        	RedrawTables();
        }
    }
}
