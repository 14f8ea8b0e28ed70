package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The cShowTreeParser class abstracts the task of parsing a disk directory to identify shows 
 * in that directory, and inserting those shown into a DefaultTreeModel. The ParseDirectoryForShows
 * method can be called successively for as many directories as are to be parsed. The target 
 * DefaultTreeModel will be built, or added to, during those calls.
 */

public class cShowTreeParser
{
	private static final String SHOW_EXTENSION_SUFFIX = ".xml";
	
   //------------------------------------------------------------------------------
	// Method: cShowTreeParser :: Constructor
	// Abstract: Constructor for the cShowTreeParser class. Creates an instance.
	//------------------------------------------------------------------------------
	
	public cShowTreeParser()
	{
	}
	
   //------------------------------------------------------------------------------
	// Method: cShowTreeParser :: ParseDirectoryForShows
	// Abstract: Parses a disk directory to identify shows in that directory, then 
	// inserts those shows into a DefaultTreeModel objects. 
	//------------------------------------------------------------------------------

	public void ParseDirectoryForShows 
	(
		String ParentNode,
		File Directory, 
		DefaultTreeModel ThisTreeModel, 
		cShowTreeNodeUserObject.eShowType ShowType
	)
	{
		// A missing directory adds nothing; listFiles returns null for a path that exists but is
		// not a directory or cannot be read, and such a path adds nothing either.
		if (Directory.exists())
		{
			File[] FilesInDirectory =  Directory.listFiles();
		
			for (int i = 0; FilesInDirectory != null && i < FilesInDirectory.length; i++)
			{
				if (IsThisAnXMLFile(FilesInDirectory[i]))
				{
					cShowTreeNodeUserObject ShowTreeNodeUserObject = 
					new cShowTreeNodeUserObject
					(
						ParentNode,
						FilesInDirectory[i].getName().substring(0,FilesInDirectory[i].getName().indexOf(".")),
						"",
						FilesInDirectory[i],
						ShowType
					);
					
					BuildNode(ThisTreeModel, ShowTreeNodeUserObject);
				}
			}
		}
	}
	
   //------------------------------------------------------------------------------
	// Method: cShowTreeParser :: IsThisAnXMLFile
	// Abstract: Returns true if the passed File is an XML file
	//------------------------------------------------------------------------------
	
	private boolean IsThisAnXMLFile(File LocalFile)
	{
	   String Path = LocalFile.getAbsolutePath();
	   
	   // The match must end the path exactly; "a.xml.bak" fails because its last ".xml" is not at
	   // the end.
	   int Index = Path.lastIndexOf(SHOW_EXTENSION_SUFFIX);
	   
	   // When the suffix is absent Index is -1, which equals length minus 4 only for a
	   // three-character path, so such a path would count as a match.
	   if(Index == Path.length() - SHOW_EXTENSION_SUFFIX.length())
	   {
	      return true;
	   }
	   
	   return false;
	}
	
   //------------------------------------------------------------------------------
	// Method: cShowTreeParser :: BuildNode
	// Abstract: Starting from the DefaultTreeModel root, steps through nodes, 
	// building the branch and leaf structure representing the back end file name 
	// array plus target node, stored in ShowTreeNodeUserObject.
	//------------------------------------------------------------------------------

	private void BuildNode(DefaultTreeModel TreeModel, cShowTreeNodeUserObject ShowTreeNodeUserObject)
	{
		// The path is copied because GetNextBranchNodeFromTreePath consumes the builder as it
		// yields each branch.
		StringBuilder LocalTreePath = new StringBuilder(ShowTreeNodeUserObject.GetTreePath());
	
		DefaultMutableTreeNode Child = cUtilityMethods.GetNextBranchNodeFromTreePath(LocalTreePath);
		DefaultMutableTreeNode Parent = (DefaultMutableTreeNode)TreeModel.getRoot();
		DefaultMutableTreeNode ChildInsideParent;
		int InsertionIndex;
	
		while (Child != null)
		{
			// An existing branch with the same node is reused, so shows sharing a parent path
			// share one branch.
			ChildInsideParent = cUtilityMethods.FindChildNodeInsideParent(Parent, Child);
	
			if (ChildInsideParent == null)
			{
				// The default index appends at the end when no existing child sorts after the new
				// one.
				InsertionIndex = Parent.getChildCount();
	
				for (int i = 0; i < Parent.getChildCount(); i++)
				{
					// Children are kept in case-insensitive order by inserting before the first
					// child that sorts higher; equal names go after existing ones.
					if (Parent.getChildAt(i).toString().compareToIgnoreCase
						(Child.toString()) > 0)
					{
						InsertionIndex = i;
						break;
					}
				}
	
				Parent.insert(Child, InsertionIndex);
	
				// A newly inserted branch becomes the parent for the next path element.
				Parent = Child;
			}
			else
			{
				Parent = ChildInsideParent;
			}
	
			Child = cUtilityMethods.GetNextBranchNodeFromTreePath(LocalTreePath);
		}
	
		DefaultMutableTreeNode Leaf = new DefaultMutableTreeNode(ShowTreeNodeUserObject);
	
		// A show already present under this parent is not added again, so parsing the same
		// directory twice leaves one leaf.
		ChildInsideParent = cUtilityMethods.FindChildNodeInsideParent(Parent, Leaf);
	
		if (ChildInsideParent == null)
		{
			InsertionIndex = Parent.getChildCount();
	
			for (int i = 0; i < Parent.getChildCount(); i++)
			{
				if (Parent.getChildAt(i).toString().compareToIgnoreCase(Leaf.toString()) > 0)
				{
					InsertionIndex = i;
					break;
				}
			}
	
			// Nodes are inserted directly on the node objects rather than through the model, so no
			// model change events are fired here.
			Parent.insert(Leaf,InsertionIndex);
		}
	}
}
