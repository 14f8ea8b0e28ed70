package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Generic class to build a JTree given the list of libraries and channels parsed from the configuration file, specialized subclasses provide the
 * node user objects.
 */
public abstract class cTreeLibrariesParserBase {
	/**
	 * Factory method for the creation of derived library tree nodes. User objects are either derived channel objects or their libraries.
	 * @param Library Library for the user object to be retrieved.
	 * @return A library tree node user object of some kind.
	 */
	protected abstract cLibraryTreeNodeUserObject CreateLibraryTreeNodeUserObject(cLibrary Library);
	/**
	 * Build the tree model given the incoming libraries. Each channel is fittingly placed under a tree path that is unique to it. Whilst two channels may
	 * have ended up in the same array, perhaps a FOH mono and stereo1 for example. The must have different tree paths otherwise one will be placed inside
	 * the other.
	 * @param Libraries List of libraries parsed from a consoles configuration file.
	 * @param RootNodeTitle Text for the root node title.
	 */
	@SuppressWarnings("unchecked")
	public DefaultTreeModel ParseLibraries(Vector<cLibrary> Libraries, String RootNodeTitle) {
		// The root is a plain node holding the title; every library path is built below it.
		final DefaultTreeModel TreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(RootNodeTitle));
		for (cLibrary Library : Libraries) {
			final cLibraryTreeNodeUserObject LibraryTreeNodeUserObject = CreateLibraryTreeNodeUserObject(Library); 
			// Returning null from the factory leaves that library out of the tree.
			if(LibraryTreeNodeUserObject != null)
				BuildNode(TreeModel, LibraryTreeNodeUserObject);
		}
		return TreeModel;
	}
	/**
	 * Search the tree model for the correct place to put this object, then insert.
	 * @param TreeModel Tree model passed about, eventually to become the one that a JTree uses.
	 * @param LibraryTreeNodeUserObject The object to be placed into the hierarchical structure. 
	 */
	@SuppressWarnings("unchecked")
	private void BuildNode(DefaultTreeModel TreeModel, cLibraryTreeNodeUserObject LibraryTreeNodeUserObject) {
		//
		// Routine to get from the root of this tree to the user object wishes to be placed inside.
		//
		final StringBuilder LocalTreePath = new StringBuilder(LibraryTreeNodeUserObject.GetTreePath());
		// Each call takes the next path segment off LocalTreePath and returns null once the path
		// is used up.
		DefaultMutableTreeNode Child = cUtilityMethods.GetNextBranchNodeFromTreePath(LocalTreePath);
		DefaultMutableTreeNode Parent = (DefaultMutableTreeNode)(TreeModel.getRoot());
		while(Child != null) {
			// Reuses an existing branch with the same identity so channels sharing a path prefix
			// end up under one node.
			final DefaultMutableTreeNode ChildInsideParent = cUtilityMethods.FindChildNodeInsideParent(Parent, Child);
			if(ChildInsideParent == null) {
				//
				// Add to the tree at the end or, if possible, at some point in the middle for objects of the same type but ordered
				// due to their object names. Linear search.
				//
				int InsertionIndex = Parent.getChildCount();
				// Inserts before the first sibling that sorts after it, ignoring case, keeping
				// children sorted if they already were; equal names go after existing ones.
				for(int i = 0; i < Parent.getChildCount(); i++) {
					if(Parent.getChildAt(i).toString().compareToIgnoreCase(Child.toString()) > 0) {
						InsertionIndex = i;
						break;
					}
				}
				Parent.insert(Child, InsertionIndex);
				//
				// Break off and continue below this child.
				//
				Parent = Child;
			}
			else
				//
				// The child node is already in the tree, so use that after moving down through the tree.
				//
				Parent = ChildInsideParent;
			Child = cUtilityMethods.GetNextBranchNodeFromTreePath(LocalTreePath);
		}
		//
		// Insert the node representing the channel itself.
		//
		final DefaultMutableTreeNode Leaf = new DefaultMutableTreeNode(LibraryTreeNodeUserObject);
		// A duplicate leaf under the same parent is silently skipped, so parsing the same library
		// twice adds it only once.
		if(cUtilityMethods.FindChildNodeInsideParent(Parent, Leaf) == null) {
			int InsertionIndex = Parent.getChildCount();
			for(int i = 0; i < Parent.getChildCount(); i++)
				if(Parent.getChildAt(i).toString().compareToIgnoreCase(Leaf.toString()) > 0) {
					InsertionIndex = i;
					break;
				}
			Parent.insert(Leaf, InsertionIndex);
		}
	}	
}
