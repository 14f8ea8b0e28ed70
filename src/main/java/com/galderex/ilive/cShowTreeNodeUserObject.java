/*
 * Holds the data behind one node of a show tree: the branch path it sits under, the show name it
 * displays through toString, a description, the show file and whether the show is factory defined,
 * user made or on USB. Only the file can change after construction.
 */
package com.galderex.ilive;

import java.io.File;

public class cShowTreeNodeUserObject
{
	public enum eShowType
	{
		FACTORY_DEFINED_SHOW,
		USER_SHOW,
		USB_SHOW
	};

	private String mTreePath;
	private String mShowName;
	private String mShowDescription;
	private File mShow;
	private eShowType mShowType;

	public cShowTreeNodeUserObject(String TreePath, String Name, String Description, File Show, eShowType ShowType)
	{
		mTreePath = TreePath;
		mShowName = Name;
		mShowDescription = Description;
		mShow = Show;
		mShowType = ShowType;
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

	public eShowType GetShowType()
	{
		return mShowType;
	}
}
