/*
 * Holds the data behind one node of the scene import/export tree: the branch path it sits under,
 * the show name it displays through toString, the show file, a patch number and flags for show
 * nodes and empty scenes. All but the expanded flag are set at construction.
 */
package com.galderex.ilive;

import java.io.File;

public class cShowSceneTreeNodeUserObject
{
	private String mTreePath;
	private String mShowName;
	private String mShowDescription;
	private File mShow;
	/**
	 * The parser stores 0xFF for show nodes, 0 for "Last Settings" and 1 to 250 for scenes.
	 */
	private int mPatchNumber;
	private boolean mNodeExpanded;
	private boolean mShowNode;
	private boolean mEmptyScene;

	public cShowSceneTreeNodeUserObject(String TreePath, String Name, String Description, File Show, int PatchNumber, boolean ShowNode, boolean EmptyScene)
	{
		mTreePath = TreePath;
		mShowName = Name;
		mShowDescription = Description;
		mShow = Show;
		mPatchNumber = PatchNumber;
		mShowNode = ShowNode;
		mEmptyScene = EmptyScene;
	}

	public String GetTreePath()
	{
		return mTreePath;
	}

	@Override
	public String toString()
	{
		return mShowName;
	}

	public String GetShowName()
	{
		return mShowName;
	}

	public String GetShowDescription()
	{
		return mShowDescription;
	}

	public File GetShow()
	{
		return mShow;
	}

	public void SetShow(File Show)
	{
		mShow = Show;
	}

	public int GetPatchNumber()
	{
		return mPatchNumber;
	}

	public void SetNodeExpanded(boolean NodeExpanded)
	{
		mNodeExpanded = NodeExpanded;
	}

	public boolean GetNodeExpanded()
	{
		return mNodeExpanded;
	}

	public boolean GetShowNode()
	{
		return mShowNode;
	}

	public boolean GetEmptyScene()
	{
		return mEmptyScene;
	}
}
