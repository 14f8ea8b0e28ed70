/*
 * Tree renderer that sets the leaf icon from a library node's location and then lets the
 * cJTreeCellRenderer base draw the row. The icon has to be chosen before the super call, which
 * reads the renderer's state as it stands at that moment.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJTreeCellRenderer;
import com.galderex.ilive.cLibraryTreeNodeUserObject;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class cLibraryTreeCellRenderer
	extends cJTreeCellRenderer
	{
	/**
	 * Used on every render to fetch the icons from its image manager, not cached here.
	 */
	private cDL5000SystemManager	mDL5000SystemManager;

	public cLibraryTreeCellRenderer(cDL5000SystemManager	DL5000SystemManager,
								cFontManager		FontManager)
		{
		super(FontManager);

		mDL5000SystemManager = DL5000SystemManager;
		}

	@Override
	public Component getTreeCellRendererComponent(	JTree		tree,
													Object		value,
													boolean		sel,
													boolean		expanded,
													boolean		leaf,
													int			row,
													boolean		hasFocus)
		{
		// Only nodes whose user object is a library node get a location icon.
		if(	(value instanceof DefaultMutableTreeNode) &&
			(((DefaultMutableTreeNode)value).getUserObject() instanceof cLibraryTreeNodeUserObject))
			{
			switch(((cLibraryTreeNodeUserObject)((DefaultMutableTreeNode)value).getUserObject()).GetLibrary().GetLibraryLocation())
				{
				case LOCAL:
					setLeafIcon(mDL5000SystemManager.GetImageManager().mIcons.mUserIcon);
					break;
				case USB:
					setLeafIcon(mDL5000SystemManager.GetImageManager().mIcons.mUSBIcon);
					break;
				}
			}
		else
			{
			// Clears both icons so a non-library node does not inherit a library icon set while
			// drawing an earlier row.
			setIcon(null);
			setLeafIcon(null);
			}

		// The base result is ignored; this renderer itself is returned after the base has
		// configured it.
		super.getTreeCellRendererComponent(	tree,
											value,
											sel,
											expanded,
											leaf,
											row,
											hasFocus);

		return this;
		}
	}
