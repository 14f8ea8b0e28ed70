/*
 * Renders rows of the scene import/export tree, picking an icon from each node's
 * cShowSceneTreeNodeUserObject and making leaves that the window flags for USB highlighting look
 * selected. Show nodes use one icon whether open or closed; other nodes get the "Last Settings",
 * blank or in-use scene icon.
 */
package com.galderex.ilive;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJTreeCellRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

public class cShowSceneTreeCellRenderer extends cJTreeCellRenderer
{
	private iSceneImportExportWin mSceneImportExportWin;
	private Icon mShowNodeIcon;
	private Icon mBlankIcon;
	private Icon mSceneInUseIcon;
	private Icon mScene0Icon;

	public cShowSceneTreeCellRenderer(iSceneImportExportWin SceneImportExportWin, Icon ShowNodeIcon, Icon BlankIcon, Icon SceneInUseIcon, Icon Scene0Icon, cFontManager FontManager)
	{
		super(FontManager);
		mSceneImportExportWin = SceneImportExportWin;
		mShowNodeIcon = ShowNodeIcon;
		mBlankIcon = BlankIcon;
		mSceneInUseIcon = SceneInUseIcon;
		mScene0Icon = Scene0Icon;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// Icons are chosen only for nodes holding a cShowSceneTreeNodeUserObject; the "Last
		// Settings" test uses the node's label, which is the show name returned by the user
		// object's toString.
		if (value instanceof DefaultMutableTreeNode)
			if (((DefaultMutableTreeNode) value).getUserObject() instanceof cShowSceneTreeNodeUserObject)
				if (((cShowSceneTreeNodeUserObject) ((DefaultMutableTreeNode) value).getUserObject()).GetShowNode())
				{
					setClosedIcon(mShowNodeIcon);
					setOpenIcon(mShowNodeIcon);
				}
				else if (((DefaultMutableTreeNode) value).toString().equals("Last Settings"))
					setLeafIcon(mScene0Icon);
				else if (((cShowSceneTreeNodeUserObject) ((DefaultMutableTreeNode) value).getUserObject()).GetEmptyScene())
					setLeafIcon(mBlankIcon);
				else
					setLeafIcon(mSceneInUseIcon);
		// Non-selection colours are swapped to the selection colours so a highlighted leaf looks
		// selected; they are set before the superclass call so this row is rendered with them, and
		// reset for every other row.
		if (leaf && mSceneImportExportWin.GetUSBSceneShouldBeHighlighted(value))
		{
			setTextNonSelectionColor(UIManager.getColor("Tree.selectionForeground"));
			setBackgroundNonSelectionColor(UIManager.getColor("Tree.selectionBackground"));
		}
		else
		{
			setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
			setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		}
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		return this;
	}
}
