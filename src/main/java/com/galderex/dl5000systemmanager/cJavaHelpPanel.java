/*
 * Builds a help browser with a topic tree on the left, expand and collapse buttons under it, and
 * an HTML viewer filling the right. The loader fills the tree, and a tree selection listener loads
 * the chosen topic into the viewer. Selecting a location key, or activating a link in a page, asks
 * the loader to select the matching tree node. The tree stays hidden until the first paint, which
 * installs its cell renderer and then shows it. The constructor creates and lays out the
 * components before it makes the first selection.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cJavaHelpLoader;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJEditorPane;
import com.galderex.gui.cJTreeCellRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class cJavaHelpPanel extends JPanel
{

	private static final Color BACKGROUND_COLOUR = cIdentity.DARK_GREY_PANEL_INNER_COLOR;
	/** Colour of text in the HTML content viewer. */
	private static final Color TEXT_COLOUR = cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE.mTextColor;
	
	/**
	 * Shared with the editor pane and buttons for fonts, and used again on first paint to build
	 * the tree cell renderer.
	 */
	private cFontManager mFontManager;
	
	private cJavaHelpLoader mJavaHelpLoader;
	
	private JTree mTree;
	
	private JScrollPane mTreeScrollPane;
	
	private cJButton mExpandNodeButton;
	private cJButton mCollapseNodeButton;
	
	private JScrollPane mHTMLScrollPane;

	

	
	public cJavaHelpPanel(cDL5000SystemManager DL5000SystemManager)
	{
		// A null location key is handed on unchanged to the loader's SelectLocation.
		this(DL5000SystemManager , null);
	}
	
	public cJavaHelpPanel(cDL5000SystemManager DL5000SystemManager , String LocationKey)
	{
		super(new GridBagLayout());
		
		cUtilityMethods.MakeTransparent(this);
		
		mFontManager = DL5000SystemManager.GetFontManager();
		mJavaHelpLoader = DL5000SystemManager.GetJavaHelpLoader();
		
		// Components must exist before SelectLocation runs, as it works on mTree.
		CreateComponents(DL5000SystemManager);
		LayoutPanel();
		
		SelectLocation(LocationKey);
	}
	
	
	private void CreateComponents(cDL5000SystemManager DL5000SystemManager)
	{
		cJEditorPane EditorPane = new cJEditorPane(); 
		EditorPane.setEditable(false);
		EditorPane.setVisible(true);
		mFontManager.InstallCustomFont(EditorPane, cFontManager.eFontStyle.SWISSC_BOLD_16);
		EditorPane.setContentType("text/html");
		EditorPane.setBackground(BACKGROUND_COLOUR);
		EditorPane.setForeground(TEXT_COLOUR);
		EditorPane.setSelectedTextColor(TEXT_COLOUR);
		EditorPane.setSelectionColor(cGUICompileTimeConst.TRANSPARENT_COLOR);
		// This standard Swing key makes the HTML view use the pane's own font and foreground
		// colour, so the custom font and TEXT_COLOUR installed above take effect in the rendered
		// page.
		EditorPane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		EditorPane.addHyperlinkListener(new cHyperlinkListener() );
		// No horizontal scrollbar, so the HTML content is laid out to the viewport width and only
		// scrolls vertically.
		mHTMLScrollPane = new JScrollPane(EditorPane , JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED , JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		
		mTree = new JTree();
		// Hidden here and shown in paint, after its custom cell renderer is installed.
		mTree.setVisible(false);
		mTree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("Help")));
		mTree.setRowHeight(25);
		// The listener links tree selection to the editor pane and its scroll pane, so picking a
		// node updates the page shown.
		mTree.addTreeSelectionListener(new cJavaHelpLoader.cTreeSelectionListener(mTree , EditorPane , mJavaHelpLoader , mHTMLScrollPane));
		mJavaHelpLoader.PopulateTree(mTree);
		
		
		mTreeScrollPane = new JScrollPane(mTree , JScrollPane.VERTICAL_SCROLLBAR_ALWAYS , JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		
		mExpandNodeButton = new cJButton("+" , DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mSmall , mFontManager );
		mExpandNodeButton.addActionListener(new cExpandButtonPressedListener());
		mCollapseNodeButton = new cJButton("-" , DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mSmall , mFontManager);
		mCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());
		
	}
	
	private void LayoutPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();

		
		// Grid plan: the tree spans columns 0 and 1 of row 0, the two buttons sit under it at the
		// left and right edges, and the HTML pane takes column 2 over both rows.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		// Extra width is split by weight, about 0.35 to 1.0 between the tree and the HTML pane, so
		// the pane gets roughly three times as much.
		GBConst.weightx = 0.35;
		GBConst.weighty = 1.0;
		add(mTreeScrollPane, GBConst);
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mExpandNodeButton, GBConst);
		
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mCollapseNodeButton, GBConst);
		
		
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The 10-pixel left inset separates the HTML pane from the tree column.
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mHTMLScrollPane, GBConst);
		
		
	}
	
	
	public void paint(Graphics g)
	{
		// Runs its body once, on the first paint, because the tree is then made visible; later
		// paints skip straight to super.paint.
		if(!mTree.isVisible())
		{
			mTree.setCellRenderer(new cJTreeCellRenderer(mFontManager));
			mTree.setVisible(true);
		}
		super.paint(g);
	}
	
	
	
	
	/**
	 * Shows the help page and selects the tree node for the given location key.
	 */
	public void SelectLocation(String LocationKey)
	{
		// Delegates to the loader, which acts on this panel's tree.
		mJavaHelpLoader.SelectLocation(mTree, LocationKey);
	}
	
	private void FindAndSelectLocation(String Entry)
	{
		// Called for activated hyperlinks; the loader resolves the link text to a tree location.
		mJavaHelpLoader.FindAndSelectLocation(mTree, Entry);
	}
	
	
	/** Follows activated links by selecting the help location named in the link. */
	private class cHyperlinkListener implements HyperlinkListener
	{
		public void hyperlinkUpdate(HyperlinkEvent e){
			// Only clicks (ACTIVATED) are followed; hover enter and exit events are ignored, and
			// getDescription gives the link's href text as written.
			if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
				FindAndSelectLocation(e.getDescription());
			}
		}
	}

	
	private class cExpandButtonPressedListener implements ActionListener
	{
		
		public void actionPerformed(ActionEvent e)
		{
			// Acts only on the selected node; with no selection the path is null and JTree does
			// nothing.
			mTree.expandPath(mTree.getSelectionPath());
		}
	}
	
	private class cCollapseButtonPressedListener implements ActionListener
	{
		
		public void actionPerformed(ActionEvent e)
		{
			mTree.collapsePath(mTree.getSelectionPath());
		}
	}
	
	
}
