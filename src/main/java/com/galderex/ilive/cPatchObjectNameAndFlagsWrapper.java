package com.galderex.ilive;

/**
 * a class to wrap the name of an object in the system and the patch flags that describe
 * that objects appearance in the patch
 */
public class cPatchObjectNameAndFlagsWrapper
{
	/**
	 * the name of the object in the system
	 */
	private String mObjectName;
	/**
	 * the patch flags read/write and ignore that describe the objects appearance
	 * in the patch
	 */
	private cPatchFlags mPatchFlags;

	/**
	 * Default constructor, creates empty patch flags
	 */
	public cPatchObjectNameAndFlagsWrapper()
	{
		// Only this constructor guarantees non null flags; the other one and the setters may store
		// null.
		mPatchFlags = new cPatchFlags();
	}
	
	/**
	 * Constructor lets us set both properties at once
	 * 
	 * @param ObjectName The registry object name
	 * @param PatchFlags The patch flags object (may be null)
	 */
	public cPatchObjectNameAndFlagsWrapper(String ObjectName, cPatchFlags PatchFlags)
	{
		mObjectName = ObjectName;
		// The flags are stored by reference, so changes made by the caller show up here.
		mPatchFlags = PatchFlags;
	}

	/**
	 * property getter
	 * 
	 * @return the name of the object
	 */
	public String GetObjectName()
	{
		return mObjectName;
	}

	/**
	 * property getter
	 * 
	 * @return the patch flags object (not a copy) of the list of options for this object
	 */
	public cPatchFlags GetPatchFlags()
	{
		// Returned by reference, so changes by the caller alter this object and its hash.
		return mPatchFlags;
	}

	/**
	 * property setter for the objectsname
	 * 
	 * @param ObjectName The new name of the object
	 */
	public void SetObjectName(String ObjectName)
	{
		this.mObjectName = ObjectName;
	}

	/**
	 * property setter for the patch flags, take care as this will use a direct 
	 * reference to the new flags passed in
	 * 
	 * @param PatchFlags A direct reference to a patchflags object that this object will use
	 */
	public void SetPatchFlags(cPatchFlags PatchFlags)
	{
		this.mPatchFlags = PatchFlags;
	}
	
	/**
	 * property getter for the objectsname, JavaBean accessor style
	 * 
	 * @return the name of the object
	 */
	public String getObjectName()
	{
		return mObjectName;
	}

	/**
	 * property setter for the objectsname, JavaBean accessor style
	 * 
	 * @param ObjectName The new name of the object
	 */
	public void setObjectName(String ObjectName)
	{
		this.mObjectName = ObjectName;
	}

	/**
	 * property getter for the patch flags, JavaBean accessor style
	 * 
	 * @return A direct reference to a patchflags object that this object will use
	 */
	public cPatchFlags getPatchFlags()
	{
		return mPatchFlags;
	}

	/**
	 * property setter for the patch flags, JavaBean accessor style
	 * 
	 * @param PatchFlags A direct reference to a patchflags object that this object will use
	 */
	public void setPatchFlags(cPatchFlags PatchFlags)
	{
		this.mPatchFlags = PatchFlags;
	}

	/*
	 * Checks for equality of two objectname/patchflags objects
	 * 
	 * This function overrides the equals(Object) method for the Object class
	 */
	@Override
	public boolean equals(Object ObjectToCompare)
	{
		if(ObjectToCompare instanceof cPatchObjectNameAndFlagsWrapper)
		{
			// Names are compared with null equal to null, then flags are compared the same way;
			// both must match.
			cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper = (cPatchObjectNameAndFlagsWrapper)ObjectToCompare;
			// if the name is the same
			if(this.mObjectName != null ? this.mObjectName.equals(PatchObjectNameAndFlagsWrapper.GetObjectName()) : PatchObjectNameAndFlagsWrapper.GetObjectName() == null)
			{
				// if the flags has some content
				if(this.mPatchFlags != null)
				{
					// if the other flags has some content
					if(PatchObjectNameAndFlagsWrapper.GetPatchFlags() != null)
					{
						return this.mPatchFlags.equals(PatchObjectNameAndFlagsWrapper.GetPatchFlags());
					}
					else
					{
						return false;
					}
				}
				else
				{
					// if the other flags has no content
					if(PatchObjectNameAndFlagsWrapper.GetPatchFlags() == null)
					{
						// Both flags null counts as equal when the names match.
						return true;
					}
					else
					{
						return false;
					}
				}
			}
			else
			{
				// the object names are not the same
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/*
	 * A hashcode should allow for fast equality testing, this one uses the hashcode
	 * of the two underlying member objects
	 */
	@Override
	public int hashCode()
	{
		// Uses the same two fields as equals, so equal objects always hash the same; changing the
		// name or flags while the object sits in a hashed collection will lose it.
		int hash = 3;
		hash = 71 * hash + (this.mObjectName != null ? this.mObjectName.hashCode() : 0);
		hash = 71 * hash + (this.mPatchFlags != null ? this.mPatchFlags.hashCode() : 0);
		return hash;
	}
}
