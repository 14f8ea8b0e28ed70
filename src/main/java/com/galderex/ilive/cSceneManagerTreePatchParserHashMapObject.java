package com.galderex.ilive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Only the non-transient fields are serialized; the cached alias values, tree paths with aliases
 * and parent node list are rebuilt or stay null after deserialization.
 */
public class cSceneManagerTreePatchParserHashMapObject implements Serializable
{
	private transient cPatchIntermediate mPatchIntermediate;		// Reference to the patch intermediate, can be null for partial objects.
	private transient Integer mNumber;						// Tree number, for sorting later.
	private transient String mCroppedAliasString;					// Alias name after the last '$'.
	private transient ArrayList <cParentDefaultMutableTreeNodeAndTreeModelWrapper> mParentDefaultMutableTreeNodeAndTreeModelWrapper;	// ArrayList of JTrees and the Tree Models to which the branch belongs.
	private transient ArrayList <String> mTreePathsWithAliases;	// Array to cache all the tree paths.

	private ArrayList <String> mTreePaths;							// Array of Strings containing each branch of the tree.
	private String mAliasName;								// "Alias" used for branch.
	private ArrayList <cPatchObjectNameAndFlagsWrapper> mPatchObjectNameAndFlagWrappers;// ArrayList of each instance of the object name.
	private boolean mPartialObject;							// True if this object is "partial", aka This object contains no pathIntermediate.
	private String mPatchIntermediateSerializationString;			// String used to compare full objects and partial ones.


	/** Public Wrapper object to hold a ParentDefaultMutableTreeNode and the TreeModel in which it resides. **/
	public class cParentDefaultMutableTreeNodeAndTreeModelWrapper
	{
		public DefaultMutableTreeNode mParentDefaultMutableTreeNode;
		public DefaultTreeModel mTreeModel;


		/** Constructor **/
		public cParentDefaultMutableTreeNodeAndTreeModelWrapper(DefaultMutableTreeNode ParentDefaultMutableTreeNode, DefaultTreeModel TreeModel)
		{
			mParentDefaultMutableTreeNode = ParentDefaultMutableTreeNode;
			mTreeModel = TreeModel;
		}
	}


	/** Constructor **/
	public cSceneManagerTreePatchParserHashMapObject(cPatchIntermediate PatchIntermediate, ArrayList <String> TreePaths, String AliasName, ArrayList <cPatchObjectNameAndFlagsWrapper> PatchObjectNameAndFlagWrappers, boolean PartialObject)
	{
		mPatchIntermediate = PatchIntermediate;
		// Throws if PatchIntermediate is null, so even partial objects need one here.
		mPatchIntermediateSerializationString = mPatchIntermediate.GetSerializationString();	// Stash the patch intermediate's serialization string.
		mTreePaths = TreePaths;
		mPatchObjectNameAndFlagWrappers = PatchObjectNameAndFlagWrappers;
		mPartialObject = PartialObject;
		// Only this constructor creates the parent list; objects from the no-argument constructor
		// would throw in AddParentDefaultMutableTreeNodeAndTreeModel.
		mParentDefaultMutableTreeNodeAndTreeModelWrapper = new ArrayList <cParentDefaultMutableTreeNodeAndTreeModelWrapper> (2);
		// Must come after mTreePaths is set, since it builds the cached aliased tree paths from
		// it.
		setAliasName(AliasName);
	}

	/**
		Constructor for reserialisation.
	**/
	public cSceneManagerTreePatchParserHashMapObject()
	{
		// Alias-derived caches stay unset until setAliasName is called.
		mTreePaths = new ArrayList <String> ();
	}


	/**
		Get the mPatchIntermediate.
		@return The mPatchIntermediate object, can be a "partial" object and return null.
	**/
	public cPatchIntermediate GetPatchIntermediate()
	{
		return mPatchIntermediate;
	}
	
	/**
		Get the branch number.
		@return The branch number or null if there's no number.
	**/
	public Integer GetNumber()
	{
		return mNumber;
	}


	/**
		Return the cached tree paths with alias names.
	**/
	public ArrayList <String> GetAllTreePathsWithAliases()
	{
		return mTreePathsWithAliases;
	}


	/**
		Method for creating the cached tree paths.
	**/
	private void CreateTreePathsWithAliases()
	{
		// Structure the tree and create the tree node names.
		mTreePathsWithAliases = new ArrayList <String> ();
		if(mTreePaths != null)
		{
			for(String TreePath : mTreePaths)
			{
				// Path and alias are concatenated directly, so each path must already end with its
				// own separator.
				mTreePathsWithAliases.add(TreePath+mAliasName);
			}
		}
	}


	/**
		Method for creating the cached strings and variables.
	**/
	private void CreateAliasNameBasedVariables()
	{
		if(mAliasName != null)
		{
			// Only text after the last '$' counts; "a$b$3Kick" crops to "3Kick".
			int IndexOfDollar = mAliasName.lastIndexOf("$");
			if(IndexOfDollar == -1)
			{
				mCroppedAliasString = new String(mAliasName);
			}
			else
			{
				mCroppedAliasString = mAliasName.substring(IndexOfDollar+1, mAliasName.length());
			}
		}
		else
		{
			mCroppedAliasString = null;
		}
		
		// Keep a non number portion of the branch.
		int NumberOfDigits = 0;
		if(mCroppedAliasString != null)
		{
			for(int i=0; i<mCroppedAliasString.length(); i++)
			{
				if(Character.isDigit(mCroppedAliasString.charAt(i)))
				{
					NumberOfDigits++;
				}
				else
				{
					break;
				}
			}
			if(NumberOfDigits > 0)
			{
				// mNumber is only ever assigned, never reset, so an alias without leading digits
				// keeps the previous number; for "3Kick" it becomes 3.
				mNumber = Integer.valueOf(mCroppedAliasString.substring(0, NumberOfDigits));
			}
		}
	}


	/**
		Sets the PatchObjectNameAndFlag Wrapper List.
		@param PatchObjectNameAndFlagWrapper The PatchObjectNameAndFlag Wrapper to set.
	**/
	public void SetPatchObjectNameAndFlagWrapper(cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagWrapper)
	{
		mPatchObjectNameAndFlagWrappers = new ArrayList <cPatchObjectNameAndFlagsWrapper> ();	// Replace List.
		mPatchObjectNameAndFlagWrappers.add(PatchObjectNameAndFlagWrapper);
	}
	

	/**
		Append the PatchObjectNameAndFlag Wrapper List.
		@param PatchObjectNameAndFlagWrapper The PatchObjectNameAndFlag Wrapper to append.
	**/
	public void AppendPatchObjectNameAndFlagWrapper(cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagWrapper)
	{
		mPatchObjectNameAndFlagWrappers.add(PatchObjectNameAndFlagWrapper);
	}


	/**
		Return the String to be displayed in the Tree GUI.
	**/
	@Override
	public String toString()
	{
		String DisplayedAliasName = null;
		if(mAliasName != null)
		{
			int IndexOfDollar = mAliasName.lastIndexOf("$");
			if(IndexOfDollar == -1)
			{
				DisplayedAliasName = mAliasName;
			}
			else
			{
				DisplayedAliasName = mAliasName.substring(IndexOfDollar+1, mAliasName.length());
			}
			// Keep a non number portion of the branch.
			int NumberOfDigits = 0;
			for(int i=0; i<DisplayedAliasName.length(); i++)
			{
				if(Character.isDigit(DisplayedAliasName.charAt(i)))
				{
					NumberOfDigits++;
				}
				else
				{
					break;
				}
			}
			// Shows the cropped alias without its leading digits, so "a$3Kick" displays as "Kick".
			return DisplayedAliasName.substring(NumberOfDigits, DisplayedAliasName.length());
		}
		return mAliasName;
	}


	public String GetCroppedAliasString()
	{
		if(mAliasName != null)
		{
			int IndexOfDollar = mAliasName.lastIndexOf("$");
			if(IndexOfDollar == -1)
			{
				return mAliasName;
			}
			else
			{
				return mAliasName.substring(IndexOfDollar+1, mAliasName.length());
			}
		}
		return mAliasName;
	}


	public ArrayList <String> getTreePaths()
	{
		return mTreePaths;
	}


	public void setTreePaths(ArrayList <String> TreePaths)
	{
		mTreePaths = TreePaths;
		// Rebuilds the cache so it matches the new paths.
		CreateTreePathsWithAliases();
	}


	public String getAliasName()
	{
		return mAliasName;
	}


	public void setAliasName(String AliasName)
	{
		mAliasName = AliasName;
		// Crop and number must be recalculated before the aliased paths are rebuilt.
		CreateAliasNameBasedVariables();
		CreateTreePathsWithAliases();
	}


	public ArrayList <cPatchObjectNameAndFlagsWrapper> getPatchObjectNameAndFlagWrappers()
	{
		return mPatchObjectNameAndFlagWrappers;
	}


	public void setPatchObjectNameAndFlagWrappers(ArrayList <cPatchObjectNameAndFlagsWrapper> PatchObjectNameAndFlagWrappers)
	{
		// Stores a copy of the list, unlike the constructor, which keeps the caller's list.
		mPatchObjectNameAndFlagWrappers = new ArrayList <cPatchObjectNameAndFlagsWrapper> (PatchObjectNameAndFlagWrappers);	// Copy
	}


	public boolean getPartialObject()
	{
		return mPartialObject;
	}


	public void setPartialObject(boolean PartialObject)
	{
		mPartialObject = PartialObject;
	}


	public String getPatchIntermediateSerializationString()
	{
		return mPatchIntermediateSerializationString;
	}


	public void setPatchIntermediateSerializationString(String PatchIntermediateSerializationString)
	{
		mPatchIntermediateSerializationString = PatchIntermediateSerializationString;
	}


	/**
		Compare to the supplied object for equality of the wrappers and the serialization string.
		@param ObjectToCompare The object to compare to.
		@return True if equal.
	**/
	@Override
	public boolean equals(Object ObjectToCompare)
	{
		if(ObjectToCompare instanceof cSceneManagerTreePatchParserHashMapObject)
		{
			cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject) ObjectToCompare;
			// ObjectNameAndFlag Wrapper count & content equality.
			if(mPatchObjectNameAndFlagWrappers.size() == SceneManagerTreePatchParserHashMapObject.mPatchObjectNameAndFlagWrappers.size() && mPatchObjectNameAndFlagWrappers.containsAll(SceneManagerTreePatchParserHashMapObject.mPatchObjectNameAndFlagWrappers))
			{
				// And patch intermediate serialization string.
				if(mPatchIntermediateSerializationString.equals(SceneManagerTreePatchParserHashMapObject.getPatchIntermediateSerializationString()))
				{
					return true;
				}
			}
		}
		return false;
	}


	/** Generate the hashcode for this object. **/
	@Override
	public int hashCode()
	{
		int hash = 3;
		if(mPatchObjectNameAndFlagWrappers != null)
		{
			// Hash the distinct wrappers so that lists with the same content in any order hash
			// the same.
			hash = 19 * hash + new HashSet <cPatchObjectNameAndFlagsWrapper> (mPatchObjectNameAndFlagWrappers).hashCode();
		}
		hash = 19 * hash + (mPatchIntermediateSerializationString != null ? mPatchIntermediateSerializationString.hashCode() : 0);
		return hash;
	}


	/** Return a Copy of this object. **/
	public cSceneManagerTreePatchParserHashMapObject Copy()
	{
		// The copy shares the tree paths and wrapper lists with this object and starts with an
		// empty parent list.
		return new cSceneManagerTreePatchParserHashMapObject(this.mPatchIntermediate, this.mTreePaths, this.mAliasName, this.mPatchObjectNameAndFlagWrappers, this.mPartialObject);
	}


	/**
		Add the ParentDefaultMutableTreeNode to the Object.
		@param Parent The New Parent ParentDefaultMutableTreeNode.
		@param TreeModel The TreeModel in which this Object resides.
	**/
	public void AddParentDefaultMutableTreeNodeAndTreeModel(DefaultMutableTreeNode Parent, DefaultTreeModel TreeModel)
	{
		mParentDefaultMutableTreeNodeAndTreeModelWrapper.add(new cParentDefaultMutableTreeNodeAndTreeModelWrapper(Parent, TreeModel));
	}


	/** Get the ParentDefaultMutableTreeNodes associated with the Object. **/
	public ArrayList <cParentDefaultMutableTreeNodeAndTreeModelWrapper> GetParentDefaultMutableTreeNodeAndTreeModels()
	{
		return mParentDefaultMutableTreeNodeAndTreeModelWrapper;
	}

}
