/*
 * Renders scene import/export tree nodes by asking the parent for a per-node leaf icon and text
 * colour, and falls back to look-and-feel defaults when the parent returns null.
 */
package com.galderex.ilive;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTreeCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

public class cSceneImportExportTreeCellRenderer extends cJTreeCellRenderer
{
	private iSceneImportExportTreeCellRendererParent mParent;
	/**
	 * Read once when the class loads, so a later look-and-feel change is not reflected in these
	 * fallbacks.
	 */
	private static final Color DEFAULT_TREE_SELECTION_FOREGROUND_COLOUR = UIManager.getColor("Tree.selectionForeground");
	private static final Color DEFAULT_TREE_FOREGROUND_COLOUR = UIManager.getColor("Tree.textForeground");
	private static final Icon DEFAULT_TREE_LEAF_ICON = UIManager.getIcon("Tree.leafIcon");

	public cSceneImportExportTreeCellRenderer(iSceneImportExportTreeCellRendererParent Parent, Icon StageBoxIcon, Icon DL5000Icon, cJLabel.eLabelStyle FontStyle, cFontManager FontManager)
	{
		super(FontStyle, FontManager);
		mParent = Parent;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		if (value instanceof DefaultMutableTreeNode)
		{
			// One renderer instance draws every cell, so the icon and colours are reset for each
			// node. Without this, one node's custom settings would carry over to the next.
			Icon LeafIcon = mParent.GetImageIconForDefaultMutableTreeNode((DefaultMutableTreeNode)value);
			if(LeafIcon != null)
				setLeafIcon(LeafIcon);
			else
				setLeafIcon(DEFAULT_TREE_LEAF_ICON);

			Color NodeColour = mParent.GetColourForDefaultMutableTreeNode((DefaultMutableTreeNode)value);
			if(NodeColour != null)
			{
				// Using the same colour for selected text keeps the node's colour visible while it
				// is selected.
				setTextNonSelectionColor(NodeColour);
				setTextSelectionColor(NodeColour);
			}
			else
			{
				setTextNonSelectionColor(DEFAULT_TREE_FOREGROUND_COLOUR);
				setTextSelectionColor(DEFAULT_TREE_SELECTION_FOREGROUND_COLOUR);
			}
		}

		// Values that are not DefaultMutableTreeNode skip the block above and keep whatever icon
		// and colours were last set. The method returns this renderer itself, whatever the
		// superclass call returns.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		return this;
	}
}
