/*
 * Shows the patch as a tree whose entries the user marks to block or allow for scene import and
 * export, and colours the tree by how much of each branch is blocked. Two parsers build the tree
 * from the same patch intermediates, one per view, and the radio buttons choose which one supplies
 * the shown model. Block and Allow walk the selected subtrees down to their leaf objects and
 * change the filter held by the parent window's filter manager. SetTreeNodeColoursAndIcons then
 * recomputes the node-keyed icon and colour maps, which the cell renderer reads back through the
 * two Get methods. RepopulateTrees and slave unit status events keep the trees in step with patch
 * changes, and Close saves the filter before closing.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cGUIRunTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJIconedButton;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTree;
import com.galderex.ilive.cChannelTreePatchParser;
import com.galderex.ilive.cFullPatchFactory;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cProcessingTreePatchParser;
import com.galderex.ilive.cSceneImportExportTreeCellRenderer;
import com.galderex.ilive.cSceneManagerTreeBranchObject;
import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cTreePatchParserBase;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iSceneImportExportTreeCellRendererParent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Acts as its own renderer parent: the renderer created in AboutToShowWindow receives this window
 * and asks it for each node's icon and colour.
 */
public class cSceneImportExportFilterWin extends cDL5000WindowBase implements iSceneImportExportTreeCellRendererParent
{
	// Parent
	private cSceneImportExportWin mSceneImportExportWin;
	
	// Scene Manager Patch Factory
	private cFullPatchFactory mFullPatchFactory;

	// Scene Manager Patch Intermediate
	private cPatchIntermediateManager mPatchIntermediateManager;
	
	// Tree Parsing Entities
	private cProcessingTreePatchParser mProcessingTreePatchParser;
	/**
	 * Both parsers live as long as the window, because RepopulateTrees updates the hash maps of
	 * both even though only one tree is shown.
	 */
	private cChannelTreePatchParser mChannelTreePatchParser;

	// Filter Tree Radio Buttons
	private cJRadioButton mProcessingViewRadioBn;
	/**
	 * The button group keeps one of the two selected at a time; later methods test only the
	 * processing button and treat anything else as the channel view.
	 */
	private cJRadioButton mChannelViewRadioBn;
	
	// Most up to date FullPatchesAndIntermediates
	private Vector<cFullPatchFactory.cFullPatchAndIntermediateWrapper> mFullPatchesAndIntermediates;
	
	// Tree icons
	private HashMap<DefaultMutableTreeNode, Icon> mTreeIconHashMap;
	/**
	 * Both maps are keyed by node object, and DefaultMutableTreeNode keeps Object identity for
	 * equals and hashCode, so entries match only the model they were built from and are cleared on
	 * each recolouring.
	 */
	private HashMap<DefaultMutableTreeNode, Color> mTreeColourHashMap;
	
	/**
	 * Root result of the most recent tree walk; GetFilterActive reads it, so it holds a value only
	 * after SetTreeNodeColoursAndIcons has run.
	 */
	private cPartialAndFullyFilteredRecursiveWrapper mPartialAndFullyFilteredRecursiveWrapper;
	/**
	 * Accumulates two flags over the leaves beneath a branch: partially filtered if any leaf is in
	 * the filter, fully filtered if every leaf is.
	 */
	private class cPartialAndFullyFilteredRecursiveWrapper
	{
		public boolean mPartiallyFiltered;
		public boolean mFullyFiltered;
		
		/**
		 * Starts at the identity values for OR and AND, so a branch with no leaves ends not
		 * partially but fully filtered.
		 */
		public cPartialAndFullyFilteredRecursiveWrapper()
		{
			mPartiallyFiltered = false;
			mFullyFiltered = true;
		}
		
		/**
		 * Merges a child branch's result, e.g. starting from (false, true), adding child (true,
		 * false) then (false, false) gives partial true and full false.
		 */
		public void AddWrapper(cPartialAndFullyFilteredRecursiveWrapper PartialAndFullyFilteredRecursiveWrapper)
		{
			mPartiallyFiltered = mPartiallyFiltered | PartialAndFullyFilteredRecursiveWrapper.mPartiallyFiltered;
			mFullyFiltered = mFullyFiltered & PartialAndFullyFilteredRecursiveWrapper.mFullyFiltered;
		}
		
		/**
		 * Folds in one leaf: leaves in, in, out give partial true and full false, while all in
		 * keep full true.
		 */
		public void AddFilter(boolean Filter)
		{
			mPartiallyFiltered = mPartiallyFiltered | Filter;
			mFullyFiltered = mFullyFiltered & Filter;
		}
	}
	
	// Filter Panel
	private JPanel mFilterPanel;
	
	// Filter Tree / Scroll Bar
	private cJTree mFilterTree;
	private JScrollPane mFilterTreeScrollPane;
	private cJTFTScrollBar mFilterTreeScrollBar;
	
	// Button Panel
	private JPanel mButtonPanel;
	
	// Buttons
	private cJIconedButton mAddToFilterButton;
	private cJIconedButton mRemoveFromFilterButton;
	private cJButton mExpandNodeButton;
	private cJButton mCollapseNodeButton;
	private cJButton mCloseButton;
	
	// Tree Root String
	private static final String ROOT_TREE_STRING = "Select All";
	
	// Listeners
	private cSlaveUnitStatusChangeListener mSlaveUnitStatusChangeListener;

	/**
	 * The parent window must be stored and the parsers and maps created before
	 * CreateSubComponents, because building the tree walks it and asks the parent's filter manager
	 * for each leaf's colour.
	 */
	public cSceneImportExportFilterWin(cSceneImportExportWin SceneImportExportWin, iLiveManager LiveManager)
	{
		super(SceneImportExportWin, new GridBagLayout(), LiveManager);
		EnableMouseRedirection();
	    
		mSceneImportExportWin = SceneImportExportWin;
		
		// Get the patch intermediates
		mPatchIntermediateManager = LiveManager.GetPatchIntermediateManager();
		
		// Build the full patches
		mFullPatchFactory = new cFullPatchFactory(mLiveManager);
		// Cached full patches; RepopulateTrees reuses them unless its update reason calls for a
		// rebuild.
		mFullPatchesAndIntermediates = mFullPatchFactory.BuildFullPatches();
		
		// Tree parsers for patch intermediates
		mProcessingTreePatchParser = new cProcessingTreePatchParser(mPatchIntermediateManager.GetPatchIntermediates(), LiveManager);
		// Both parsers read the same patch intermediates list from the manager.
		mChannelTreePatchParser = new cChannelTreePatchParser(mPatchIntermediateManager.GetPatchIntermediates(), LiveManager);
		
		// Tree icons
		mTreeIconHashMap = new HashMap<DefaultMutableTreeNode, Icon>();
		mTreeColourHashMap = new HashMap<DefaultMutableTreeNode, Color>();
		
		// Components are created before layout, since LayoutPanel adds the radio buttons, tree and
		// buttons into the panels created here.
		CreateSubComponents();
		LayoutPanel();
		
		// Slave unit status change listener
		mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
		// Registered last, so slave status events can only arrive once the tree and both parsers
		// exist.
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
	}

	/**
	 * Unregisters the listener and destroys the custom scroll bar before the base class teardown;
	 * each field is nulled so a second call skips it.
	 */
	public void Destruct()
	{
		if (mSlaveUnitStatusChangeListener != null)
		{
			mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
			mSlaveUnitStatusChangeListener = null;
		}
		
		if (mFilterTreeScrollBar != null)
		{
			mFilterTreeScrollBar.Destruct();
			mFilterTreeScrollBar = null;
		}
	
		super.Destruct();
	}
	
	private void CreateSubComponents()
	{
		CreateBackgroundImagePanelLayer();
		CreateFilterTreePanelComponents();
		CreateButtonPanelComponents();
	}
	
	private void LayoutPanel()
	{
		LayoutFilterTreePanel();
		LayoutButtonPanel();
	}
	
	/**
	 * Stacks a 360 by 418 filter panel above a 360 by 75 button panel in this window's grid bag,
	 * with neither stretching.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		// Panels
		Dimension FilterPanelSize = new Dimension(360, 418);
		Dimension ButtonPanelSize = new Dimension(360, 75);
				
		// Both panels share the same border and colours and differ only in size.
		mFilterPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,  cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, FilterPanelSize);
		mButtonPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,  cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ButtonPanelSize);
		
		// Layout components
		GridBagConstraints GBConst = new GridBagConstraints();
		
		// Add filter panel layer
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 5, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		
		add(mFilterPanel, GBConst);
		
		// Add button panel layer
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// No top inset here, so the gap between the panels is the filter panel's 5 pixel bottom
		// inset.
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		
		add(mButtonPanel, GBConst);
	}
	
	private void CreateFilterTreePanelComponents()
	{
		// Radio buttons
		ButtonGroup RadioButtonGroup = new ButtonGroup();
		
		mProcessingViewRadioBn = new cJRadioButton("Processing View", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, mLiveManager.GetFontManager());
		// Selected by default to match the processing parser used to build the initial tree below.
		mProcessingViewRadioBn.setSelected(true);
		mProcessingViewRadioBn.addActionListener(new cProcessingViewActionListener());
		
		mChannelViewRadioBn = new cJRadioButton("Channel View", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, mLiveManager.GetFontManager());
		mChannelViewRadioBn.addActionListener(new cChannelViewActionListener());
		
		RadioButtonGroup.add(mProcessingViewRadioBn);
		RadioButtonGroup.add(mChannelViewRadioBn);

		// Filter tree
		// Create tree using model
		mFilterTree = new cJTree(mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(), ROOT_TREE_STRING));
		// Hidden here; AboutToShowWindow uses this flag to install the cell renderer once, on
		// first show.
		mFilterTree.setVisible(false);
		// Get colours and icons from filter manager
		SetTreeNodeColoursAndIcons();
		
		mFilterTree.setRowHeight(25);
		
		// The vertical bar is always present, and the pane is pinned to 225 by 330 through equal
		// minimum, maximum and preferred sizes.
		mFilterTreeScrollPane = new JScrollPane(mFilterTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mFilterTreeScrollPane.setMaximumSize(new Dimension(225, 330));
		mFilterTreeScrollPane.setMinimumSize(new Dimension(225, 330));
		mFilterTreeScrollPane.setPreferredSize(new Dimension(225, 330));
		
		// Tree scroll bar
		mFilterTreeScrollBar = new cJTFTScrollBar(mAHNet, "Scene Import Export Filter Tree Scroll Bar", cJTFTScrollBar.VERTICAL, mTraceManager);
		// The custom bar is registered with the base class and then replaces the pane's standard
		// vertical bar.
		AddUserControlListener(mFilterTreeScrollBar);
		
		mFilterTreeScrollPane.setVerticalScrollBar(mFilterTreeScrollBar);
	}
	
	/**
	 * On first show only, while the tree is still hidden, installs a renderer that calls back into
	 * this window for icons and colours, then reveals the tree; later shows go straight to the
	 * base class.
	 */
	public void AboutToShowWindow()
	{
		if(mFilterTree.isVisible() == false)
		{
			mFilterTree.setCellRenderer(new cSceneImportExportTreeCellRenderer(this, mImageManager.mIcons.mStageBoxIcon, mImageManager.mIcons.mDL5000Icon, cGUIRunTimeConst.TREE_DEFAULT_STYLE, mLiveManager.GetFontManager()));
			mFilterTree.setVisible(true);
		}
		
		super.AboutToShowWindow();
	}

	/**
	 * Block carries the stop icon on its right and Allow has none; each button gets its own
	 * listener instance.
	 */
	private void CreateButtonPanelComponents()
	{
		// Buttons
		mAddToFilterButton = new cJIconedButton("Block", mImageManager.mIcons.mStopIcon, cJIconedButton.eIconAlignment.RIGHT, 5, mImageManager.mDL5000ButtonImages.mMedium, mLiveManager.GetFontManager());
		mAddToFilterButton.GetButton().addActionListener(new cAddToFilterButtonPressedListener());
		
		mRemoveFromFilterButton = new cJIconedButton("Allow", null, mImageManager.mDL5000ButtonImages.mMedium, mLiveManager.GetFontManager());
		mRemoveFromFilterButton.GetButton().addActionListener(new cRemoveFromFilterButtonPressedListener());
		
		mExpandNodeButton = new cJButton("+", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
		mExpandNodeButton.addActionListener(new cExpandButtonPressedListener());
		
		mCollapseNodeButton = new cJButton("-", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
		mCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());
		
		mCloseButton = new cJButton("Close", mImageManager.mDL5000ButtonImages.mMedium, mLiveManager.GetFontManager());
		mCloseButton.addActionListener(new cCloseButtonPressedListener());
	}

	/**
	 * Radio buttons sit at row 1 and the tree at row 2; only the tree row takes vertical weight,
	 * so it absorbs any extra height.
	 */
	private void LayoutFilterTreePanel()
	{
		// Layout components
		GridBagConstraints GBConst = new GridBagConstraints();
		
		// Radio button panel
		JPanel RadioButtonPanel = new JPanel();
		RadioButtonPanel.setLayout(new BoxLayout(RadioButtonPanel, BoxLayout.LINE_AXIS));
		RadioButtonPanel.setOpaque(false);
		RadioButtonPanel.add(mProcessingViewRadioBn);
		// Glue pushes the two radio buttons to opposite ends of the row.
		RadioButtonPanel.add(Box.createHorizontalGlue());
		RadioButtonPanel.add(mChannelViewRadioBn);
		
		// Add radio button panel layer
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 10, 4, 10);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		
		mFilterPanel.add(RadioButtonPanel, GBConst);
		
		// Add filter tree layer
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 10, 0, 10);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mFilterPanel.add(mFilterTreeScrollPane, GBConst);
	}

	/**
	 * Puts +, Block, Allow and - across row 0 in columns 0 to 3, with Close beneath them spanning
	 * all four columns.
	 */
	private void LayoutButtonPanel()
	{
		// Layout components
		GridBagConstraints GBConst = new GridBagConstraints();
		
		// Add expand button layer
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		// Negative top insets pull the top row up by 2 pixels, and equal weights share spare width
		// evenly among the four columns.
		GBConst.insets = new Insets(-2, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mButtonPanel.add(mExpandNodeButton, GBConst);
		
		// Add to filter button layer
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(-2, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mButtonPanel.add(mAddToFilterButton, GBConst);
		
		// Remove from filter button layer
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(-2, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mButtonPanel.add(mRemoveFromFilterButton, GBConst);
		
		// Add collapse button layer
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(-2, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mButtonPanel.add(mCollapseNodeButton, GBConst);
		
		// Add close button layer
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 4;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		// The negative bottom inset lets Close extend 6 pixels past its cell's bottom edge.
		GBConst.insets = new Insets(0, 0, -6, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mButtonPanel.add(mCloseButton, GBConst);
	}
	
	/**
	 * Rebuilds both maps from scratch and stores the root result; if the model is not a
	 * DefaultTreeModel, nothing is recomputed and the previous maps and root result remain.
	 */
	private void SetTreeNodeColoursAndIcons()
	{
		if (mFilterTree.getModel() instanceof DefaultTreeModel)
		{
			mTreeIconHashMap.clear();
			mTreeColourHashMap.clear();
			mPartialAndFullyFilteredRecursiveWrapper = new cPartialAndFullyFilteredRecursiveWrapper();
			WalkTreeAndAssignColoursAndIcons((DefaultTreeModel)mFilterTree.getModel(), ((DefaultTreeModel)mFilterTree.getModel()).getRoot(), mPartialAndFullyFilteredRecursiveWrapper);
		}
	}
	
	/**
	 * Recursive post-order walk. A node holding a hash map object is a leaf: it may get an icon by
	 * box type, turns red if in the filter, and reports its state upward. Any other node is a
	 * branch, coloured red if every leaf below is filtered, orange if some are and none otherwise,
	 * e.g. leaves in, out give partial true, full false, so orange.
	 */
	private void WalkTreeAndAssignColoursAndIcons(DefaultTreeModel Model, Object TreeNode, cPartialAndFullyFilteredRecursiveWrapper ReturnPartialAndFullyFilteredRecursiveWrapper)
	{
		if (((DefaultMutableTreeNode)TreeNode).getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
		{
			cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject) ((DefaultMutableTreeNode)TreeNode).getUserObject();
			
			// A mix rack leaf gets the stage box icon and a surface leaf the other icon; any other
			// type gets no entry, so the icon getter returns null for it.
			if (SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate().GetDRBoxType().IsMixRack() == true)
			{
				mTreeIconHashMap.put((DefaultMutableTreeNode)TreeNode, mImageManager.mIcons.mStageBoxIcon);
			}
			else if (SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate().GetDRBoxType().IsSurface() == true)
			{
				mTreeIconHashMap.put((DefaultMutableTreeNode)TreeNode, mImageManager.mIcons.mDL5000Icon);
			}
			
			// The filter manager is queried per leaf on each walk, so colours follow its state as
			// of this call.
			boolean IsInFilter = mSceneImportExportWin.GetSceneImportExportFilterManager().GetIsHashMapObjectInFilter(SceneManagerTreePatchParserHashMapObject);
			if (IsInFilter == true)
			{
				mTreeColourHashMap.put((DefaultMutableTreeNode)TreeNode, Color.RED);
			}
			
			// A leaf's filter state is reported whether or not it received an icon.
			ReturnPartialAndFullyFilteredRecursiveWrapper.AddFilter(IsInFilter);
		}
		else
		{
			// Each branch gets a fresh accumulator so its colour reflects only its own subtree
			// before being merged into the caller's.
			cPartialAndFullyFilteredRecursiveWrapper LocalPartialAndFullyFilteredRecursiveWrapper = new cPartialAndFullyFilteredRecursiveWrapper();
			for (int i = 0; i < Model.getChildCount(TreeNode); i ++)
			{
				WalkTreeAndAssignColoursAndIcons(Model, Model.getChild(TreeNode, i), LocalPartialAndFullyFilteredRecursiveWrapper);
			}
			
			// A branch with no children keeps the initial full flag and is coloured red.
			if  (LocalPartialAndFullyFilteredRecursiveWrapper.mFullyFiltered == true)
			{
				mTreeColourHashMap.put((DefaultMutableTreeNode)TreeNode, Color.RED);
			}
			else if (LocalPartialAndFullyFilteredRecursiveWrapper.mPartiallyFiltered == true)
			{
				mTreeColourHashMap.put((DefaultMutableTreeNode)TreeNode, Color.ORANGE);
			}
			
			ReturnPartialAndFullyFilteredRecursiveWrapper.AddWrapper(LocalPartialAndFullyFilteredRecursiveWrapper);
		}
	}
	
	/**
	 * Looks up by node identity; null means the last walk assigned no icon to that node.
	 */
	public Icon GetImageIconForDefaultMutableTreeNode(DefaultMutableTreeNode TreeNode)
	{
		Icon Icon = mTreeIconHashMap.get(TreeNode);
		
		return Icon;
	}
	
	/**
	 * Returns null for nodes that are neither filtered leaves nor branches above a filtered leaf.
	 */
	public Color GetColourForDefaultMutableTreeNode(DefaultMutableTreeNode TreeNode)
	{
		Color Colour = mTreeColourHashMap.get(TreeNode);
		
		return Colour;
	}
	
	/**
	 * Toggles all five buttons together; Block and Allow use it to stop repeat presses while their
	 * deferred work is pending.
	 */
	private void EnableButtons(boolean Enabled)
	{
		mAddToFilterButton.setEnabled(Enabled);
		mRemoveFromFilterButton.setEnabled(Enabled);
		mExpandNodeButton.setEnabled(Enabled);
		mCollapseNodeButton.setEnabled(Enabled);
		mCloseButton.setEnabled(Enabled);
	}
	
	/**
	 * True when the last walk found any filtered leaf, or found no unfiltered leaf at all, since
	 * the full flag starts true.
	 */
	public boolean GetFilterActive()
	{
		if (mPartialAndFullyFilteredRecursiveWrapper.mFullyFiltered || mPartialAndFullyFilteredRecursiveWrapper.mPartiallyFiltered)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/*** Button listeners ***/
	
	public class cExpandButtonPressedListener implements ActionListener
	{
		public cExpandButtonPressedListener()
		{
			
		}

		/**
		 * Expands each selected path; with no selection getSelectionPaths returns null and nothing
		 * happens.
		 */
		public void actionPerformed(ActionEvent e)
		{
			TreePath[] SelectedPaths = mFilterTree.getSelectionPaths();
			if (SelectedPaths != null)
			{
				for (int i = 0; i < SelectedPaths.length; i ++)
				{
					mFilterTree.expandPath(SelectedPaths[i]);
				}
			}
		}
	}
	
	public class cCollapseButtonPressedListener implements ActionListener
	{
		public cCollapseButtonPressedListener()
		{
			
		}

		/**
		 * Mirrors the expand listener, collapsing each selected path instead.
		 */
		public void actionPerformed(ActionEvent e)
		{
			TreePath[] SelectedPaths = mFilterTree.getSelectionPaths();
			if (SelectedPaths != null)
			{
				for (int i = 0; i < SelectedPaths.length; i ++)
				{
					mFilterTree.collapsePath(SelectedPaths[i]);
				}
			}
		}
	}

	public class cAddToFilterButtonPressedListener implements ActionListener
	{
		public cAddToFilterButtonPressedListener()
		{
			
		}

		/**
		 * Disables the buttons, then defers the work with invokeLater so this click's handling
		 * finishes first. Each selected path is added recursively, the tree recoloured and
		 * repainted, and the buttons re-enabled even when nothing was selected.
		 */
		public void actionPerformed(ActionEvent e)
		{
			EnableButtons(false);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					TreePath[] TreePaths = mFilterTree.getSelectionPaths();
					if (TreePaths != null)
					{
						for (int i = 0; i < TreePaths.length; i++)
						{
							AddRecursivePathsToFilter(TreePaths[i]);
						}
						SetTreeNodeColoursAndIcons();
						mFilterTree.repaint();
					}
					EnableButtons(true);
				}
			});
		}
	}
	
	/**
	 * Leaf objects not yet in the filter are added, and branch objects recurse into each child.
	 * Nodes holding any other user object are ignored, along with everything beneath them.
	 */
	private void AddRecursivePathsToFilter(TreePath PathToAdd)
	{
		if (((DefaultMutableTreeNode) PathToAdd.getLastPathComponent()).getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
		{
			cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject) ((DefaultMutableTreeNode) PathToAdd.getLastPathComponent()).getUserObject();
			if (mSceneImportExportWin.GetSceneImportExportFilterManager().GetIsHashMapObjectInFilter(SceneManagerTreePatchParserHashMapObject) == false)
			{
				mSceneImportExportWin.GetSceneImportExportFilterManager().AddHashMapObjectToFilter(SceneManagerTreePatchParserHashMapObject, false);
			}
		}
		else if (((DefaultMutableTreeNode) PathToAdd.getLastPathComponent()).getUserObject() instanceof cSceneManagerTreeBranchObject)
		{
			Enumeration Children = ((DefaultMutableTreeNode) PathToAdd.getLastPathComponent()).children();
			while (Children.hasMoreElements())
			{
				// getPathToRoot yields the nodes from root to child, so each recursive call sees
				// the child as its last path component.
				AddRecursivePathsToFilter(new TreePath(((DefaultTreeModel)mFilterTree.getModel()).getPathToRoot((DefaultMutableTreeNode) Children.nextElement())));
			}
		}
	}
	
	public class cRemoveFromFilterButtonPressedListener implements ActionListener
	{
		public cRemoveFromFilterButtonPressedListener()
		{
			
		}

		/**
		 * Same deferred pattern as Block, removing from the filter instead of adding.
		 */
		public void actionPerformed(ActionEvent e)
		{
			EnableButtons(false);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					TreePath[] TreePaths = mFilterTree.getSelectionPaths();
					if (TreePaths != null)
					{
						for (int i = 0; i < TreePaths.length; i++)
						{
							RemoveRecursivePathsFromFilter(TreePaths[i]);
						}
						SetTreeNodeColoursAndIcons();
						mFilterTree.repaint();
					}
					EnableButtons(true);
				}
			});
		}
	}
	
	/**
	 * Mirror of AddRecursivePathsToFilter: leaves currently in the filter are removed, branch
	 * objects recurse, and other nodes are skipped.
	 */
	private void RemoveRecursivePathsFromFilter(TreePath PathToAdd)
	{
		if (((DefaultMutableTreeNode) PathToAdd.getLastPathComponent()).getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
		{
			cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject) ((DefaultMutableTreeNode) PathToAdd.getLastPathComponent()).getUserObject();
			if (mSceneImportExportWin.GetSceneImportExportFilterManager().GetIsHashMapObjectInFilter(SceneManagerTreePatchParserHashMapObject) == true)
			{
				mSceneImportExportWin.GetSceneImportExportFilterManager().RemoveHashMapObjectFromFilter(SceneManagerTreePatchParserHashMapObject, false);
			}
		}
		else if (((DefaultMutableTreeNode) PathToAdd.getLastPathComponent()).getUserObject() instanceof cSceneManagerTreeBranchObject)
		{
			Enumeration Children = ((DefaultMutableTreeNode) PathToAdd.getLastPathComponent()).children();
			while (Children.hasMoreElements())
			{
				RemoveRecursivePathsFromFilter(new TreePath(((DefaultTreeModel)mFilterTree.getModel()).getPathToRoot((DefaultMutableTreeNode) Children.nextElement())));
			}
		}
	}
	
	public class cCloseButtonPressedListener implements ActionListener
	{
		public cCloseButtonPressedListener()
		{
			
		}

		/**
		 * Persists the filter, then has the parent refresh its filter button icon and close this
		 * window.
		 */
		public void actionPerformed(ActionEvent e)
		{
			mSceneImportExportWin.GetSceneImportExportFilterManager().SaveFilterToXML();
			mSceneImportExportWin.AssignFilterButtonIcon();
			mSceneImportExportWin.CloseFilterWindow();
		}
	}

	public class cProcessingViewActionListener implements ActionListener
	{
		public cProcessingViewActionListener()
		{
			
		}

		/**
		 * Replaces the model with a full reparse in processing view; the node-keyed maps must then
		 * be rebuilt because every node is new.
		 */
		public void actionPerformed(ActionEvent e)
		{
			mFilterTree.setModel(mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(), ROOT_TREE_STRING));
			SetTreeNodeColoursAndIcons();
			mFilterTree.repaint();
		}
	}
	
	public class cChannelViewActionListener implements ActionListener
	{
		public cChannelViewActionListener()
		{
			
		}

		/**
		 * Same as the processing view listener, but parsed by the channel parser.
		 */
		public void actionPerformed(ActionEvent e)
		{
			mFilterTree.setModel(mChannelTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(), ROOT_TREE_STRING));
			SetTreeNodeColoursAndIcons();
			mFilterTree.repaint();
		}
	}
	
	/*** Updating trees ***/
	
	public void RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap ReasonToUpdateHashMap)
	{
		// Update both hashmap objects ready for reparsing
		cTreePatchParserBase.cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper = mProcessingTreePatchParser.UpdateHashMaps(ReasonToUpdateHashMap);
		// Each parser updates its hash maps for the given reason and returns, for its own tree,
		// the nodes to remove and the object names to add.
		cTreePatchParserBase.cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper = mChannelTreePatchParser.UpdateHashMaps(ReasonToUpdateHashMap);
		
		// Remove superflous nodes
		RemoveNodesFromTreeAfterUpdate(ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mParentDefaultMutableTreeNodeAndTreeModels);
		// Removal runs on both trees through each wrapper's own model, so the hidden view stays in
		// step as well.
		RemoveNodesFromTreeAfterUpdate(ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mParentDefaultMutableTreeNodeAndTreeModels);
		
		// New nodes are added only to the shown model, first from the patch intermediates and
		// later from the full patches.
		if (mProcessingViewRadioBn.isSelected() == true)
		{
			mProcessingTreePatchParser.UpdateAlreadyParsedPatchFromPatchIntermediate(mPatchIntermediateManager.GetPatchIntermediates(), (DefaultTreeModel) mFilterTree.getModel(), ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
		}
		else
		{
			mChannelTreePatchParser.UpdateAlreadyParsedPatchFromPatchIntermediate(mPatchIntermediateManager.GetPatchIntermediates(), (DefaultTreeModel) mFilterTree.getModel(), ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
		}
		
		// Only these three reasons rebuild the cached full patches; any other reason reuses the
		// vector from the last build.
		switch (ReasonToUpdateHashMap)
		{
			case RS485_CHANGE:
			case INPUT_STEREO_STATUS_CHANGE:
			case MIX_BUS_CONFIGURATION_CHANGE:
				mFullPatchesAndIntermediates = mFullPatchFactory.BuildFullPatches();
				
				break;
				
			default:
				// Do nothing
				break;
		}
		
		// The full-patch update reads the cache refreshed or kept just above, so it must come
		// after the switch.
		if (mProcessingViewRadioBn.isSelected() == true)
		{
			mProcessingTreePatchParser.UpdateAlreadyParsedPatchFromFullPatchFactory(mFullPatchesAndIntermediates, (DefaultTreeModel) mFilterTree.getModel(), ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
		}
		else
		{
			mChannelTreePatchParser.UpdateAlreadyParsedPatchFromFullPatchFactory(mFullPatchesAndIntermediates, (DefaultTreeModel) mFilterTree.getModel(), ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
		}

		// Colours are recomputed after all structural edits, then nodeStructureChanged on the root
		// tells the tree to reload everything below it.
		SetTreeNodeColoursAndIcons();
		((DefaultTreeModel)mFilterTree.getModel()).nodeStructureChanged((TreeNode) mFilterTree.getModel().getRoot());
	}
	
	/**
	 * Handles a slave unit being added or removed: both parsers are notified, the factory updates
	 * its units, the cache is rebuilt, and the shown view is reparsed in full rather than updated
	 * in place.
	 */
	private void RepopulateTreesForSlaveStatusChangeEvent(cSlaveStatusChangeEvent SlaveStatusChangeEvent)
	{
		mProcessingTreePatchParser.SlaveUnitStatusChange();
		mChannelTreePatchParser.SlaveUnitStatusChange();
		
		// Any status other than SLAVE_ADDED is handled as a removal.
		if (SlaveStatusChangeEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
		{
			mFullPatchFactory.SlaveUnitAdded(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());
		}
		else
		{
			mFullPatchFactory.SlaveUnitRemoved(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());
		}
		mFullPatchesAndIntermediates = mFullPatchFactory.BuildFullPatches();
		
		if (mProcessingViewRadioBn.isSelected() == true)
		{
			// Builds the model from another fresh BuildFullPatches call, not from the cache set
			// just above.
			mFilterTree.setModel(mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(), ROOT_TREE_STRING));
		}
		else
		{
			mFilterTree.setModel(mChannelTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(), ROOT_TREE_STRING));
		}
		
		SetTreeNodeColoursAndIcons();
		((DefaultTreeModel)mFilterTree.getModel()).nodeStructureChanged((TreeNode) mFilterTree.getModel().getRoot());
	}
	
	/**
	 * Each wrapper carries a node and the model it belongs to, so nodes can leave a model that is
	 * not shown. getPath returns nodes root first, so the last element is the node itself.
	 */
	private static void RemoveNodesFromTreeAfterUpdate(ArrayList<cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper> ParentDefaultMutableTreeNodeAndTreeModels)
	{
		TreeNode[] PathToNodeToBeRemoved = null;
		
		for (cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper ParentDefaultMutableTreeNodeAndTreeModel : ParentDefaultMutableTreeNodeAndTreeModels)
		{
			PathToNodeToBeRemoved = ParentDefaultMutableTreeNodeAndTreeModel.mParentDefaultMutableTreeNode.getPath();
			MutableTreeNode Node = (MutableTreeNode) PathToNodeToBeRemoved[PathToNodeToBeRemoved.length - 1];
			ParentDefaultMutableTreeNodeAndTreeModel.mTreeModel.removeNodeFromParent(Node);
			
			// Remove any ancestors left empty, stopping short of the root
			for (int i = PathToNodeToBeRemoved.length - 2; i >= 1; i --)
			{
				// Walking upward lets one removal empty the next level in time, e.g. for path
				// root, A, B, N: N goes, then B if empty, then A if now empty.
				if (PathToNodeToBeRemoved[i].getChildCount() == 0)
					ParentDefaultMutableTreeNodeAndTreeModel.mTreeModel.removeNodeFromParent((MutableTreeNode) PathToNodeToBeRemoved[i]);
			}
		}
	}
	
	/*** Listeners for tree updating ***/
	
	private class cSlaveUnitStatusChangeListener implements ChangeListener
	{
		cSlaveUnitStatusChangeListener()
		{
			
		}
		
		/**
		 * Ignores events once the window reports it has been destroyed, and skips any change event
		 * that is not a slave status event.
		 */
		public void stateChanged(ChangeEvent e) 
		{
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}
			
			if (e instanceof cSlaveStatusChangeEvent)
			{
				cSlaveStatusChangeEvent SlaveStatusChangeEvent = (cSlaveStatusChangeEvent)e;
				RepopulateTreesForSlaveStatusChangeEvent(SlaveStatusChangeEvent);
			}
		}
	}
}
