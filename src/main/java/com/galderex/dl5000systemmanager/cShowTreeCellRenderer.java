/*
 * Draws show tree rows, giving leaves an icon that matches the show type (factory, user or USB).
 * The icon is set on this shared renderer before the superclass builds the row, and the renderer
 * itself is returned.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJTreeCellRenderer;
import com.galderex.ilive.cShowTreeNodeUserObject;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

//=============================================================================
public class cShowTreeCellRenderer extends cJTreeCellRenderer {
//=============================================================================
	
	private cImageManager mImageManager;
	
	//-----------------------------------------------------------------------------
	public cShowTreeCellRenderer(cImageManager ImageManager, cFontManager FontManager) {
	//-----------------------------------------------------------------------------
		super(FontManager);
		
		mImageManager = ImageManager;
	}
	
	//-----------------------------------------------------------------------------
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	//-----------------------------------------------------------------------------
		if (value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)value;
			
			// Values that are not tree nodes, and nodes without a show user object, skip icon
			// selection. They keep whatever leaf icon was last set on this renderer.
			if (TreeNode.getUserObject() instanceof cShowTreeNodeUserObject) {
				// A show type not listed in the switch also leaves the previous leaf icon in
				// place.
				switch (((cShowTreeNodeUserObject)TreeNode.getUserObject()).GetShowType()) {
					case FACTORY_DEFINED_SHOW:
						setLeafIcon(mImageManager.mIcons.mFactoryIcon);
						break;
					
					case USER_SHOW:
						setLeafIcon(mImageManager.mIcons.mUserIcon);
						break;
	
					case USB_SHOW:
						setLeafIcon(mImageManager.mIcons.mUSBIcon);
						break;	
				}
			}
		}
		
	    // Called after the icon is chosen, because the superclass applies the leaf icon when it
	    // builds the component.
	    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	    
	    return this;
	}
	
}
