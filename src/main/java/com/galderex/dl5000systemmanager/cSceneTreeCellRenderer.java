/*
 * Draws scene manager tree rows. Each patch node's leaf icon is chosen from its box type. The
 * selection colours depend on whether the tree is a cJTree with multiple selection enabled and
 * whether the renderer is marked TFT-selected. All styling is set on this shared renderer before
 * the superclass builds the row, and the renderer itself is returned.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJTree;
import com.galderex.gui.cJTreeCellRenderer;
import com.galderex.gui.iTFTControllableTreeCellRenderer;
import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

//=============================================================================
public class cSceneTreeCellRenderer extends cJTreeCellRenderer implements iTFTControllableTreeCellRenderer {
//=============================================================================
	
	private cImageManager mImageManager;
	/**
	 * Set through SetTFTControlSelected and read on every render, so a change affects every row
	 * drawn afterwards, not just one row.
	 */
	private boolean mTFTSelected;
	
	//-----------------------------------------------------------------------------
	public cSceneTreeCellRenderer(cImageManager ImageManager, cFontManager FontManager) {
	//-----------------------------------------------------------------------------
		super(FontManager);
		
		mImageManager = ImageManager;
	}
	
	//-----------------------------------------------------------------------------
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	//-----------------------------------------------------------------------------
		DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)value;

	    // The value must be a DefaultMutableTreeNode, since any other type fails the cast above.
	    // Nodes without a patch object keep the leaf icon last set on this shared renderer.
	    if (TreeNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject) {
	    	cSceneManagerTreePatchParserHashMapObject HashMapObject = (cSceneManagerTreePatchParserHashMapObject)(TreeNode.getUserObject());
	    	
	    	ciLiveIdentity.eDRBoxType BoxType = HashMapObject.GetPatchIntermediate().GetDRBoxType();
	    	
	    	// Mix rack is checked before surface. Any other box type gets the look-and-feel
	    	// default leaf icon.
	    	if (BoxType.IsMixRack()) {
	    		setLeafIcon(mImageManager.mIcons.mStageBoxIcon);
	    	} else if (BoxType.IsSurface()) {
	    		setLeafIcon(mImageManager.mIcons.mDL5000Icon);
	    	} else {
	    		setLeafIcon(UIManager.getIcon("Tree.leafIcon"));
	    	}
		}
	    
	    if (tree instanceof cJTree) {
	    	// The TFT highlight colour is used only when both conditions hold. Otherwise the
	    	// look-and-feel selection colours apply.
	    	if (((cJTree)tree).GetMultipleSelectedEnabled() && mTFTSelected) {
	    		setTextSelectionColor(Color.BLACK);
	    		setBackgroundSelectionColor(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
	    	} else {
	    		setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
	    		setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
	    	}
	    	
	    } else {
	    	 // For a tree that is not a cJTree, selected text uses the normal text foreground
	    	 // colour.
	    	 setTextSelectionColor(UIManager.getColor("Tree.textForeground"));
	    	 setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
	    }
	    
	    // Must come after the setters, because the superclass reads the icon and colours when it
	    // builds the component.
	    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

	    return this;
	}
	
	//-----------------------------------------------------------------------------
	public void SetTFTControlSelected(boolean TFTSelected) {
	//-----------------------------------------------------------------------------
		mTFTSelected = TFTSelected;
	}
	
}
