/*
 * Holds a list of integer bit masks, one per position, and compares or edits them position by
 * position. MatchFlags tests for overlap in an any-position or all-positions mode chosen by
 * SetMatchAllFlags. AddFlags, RemoveFlags and InvertFlags set, clear or flip bits in place.
 * Equality and the hash depend only on the list contents.
 */
package com.galderex.ilive;

import java.util.Vector;

public class cPatchFlags
{
	private Vector<Integer>mFlags;
	private transient boolean mMatchAllFlags;

	public cPatchFlags()
	{
		mFlags=new Vector<Integer>();
	}

	/**
	 * Copies the given vector, so later changes to the argument do not reach this object.
	 */
	public cPatchFlags(Vector<Integer> PatchFlags)
	{
		mFlags=new Vector<Integer>(PatchFlags);
	}

	public void AppendFlag(int Flag)
	{
		mFlags.add(Flag);
	}

	public void AppendFlags(int ...Flags)
	{
		for(int i=0;i<Flags.length;i++)
		{
			mFlags.add(Flags[i]);
		}
	}
	
	/**
	 * Returns the internal vector itself, so a caller that modifies it changes this object.
	 */
	public Vector<Integer> GetPatchFlags()
	{
		return mFlags;
	}

	/**
	 * Returns false for lists of different lengths and for two empty lists, and skips null entries
	 * in the argument. With this {1,4} against {3,8}, position 0 shares bit 1, so any-mode returns
	 * true; all-mode goes on and returns false at position 1 because 4&8 is 0.
	 */
	public boolean MatchFlags(cPatchFlags PatchFlags)
	{
		if(PatchFlags.GetPatchFlags().size()!=mFlags.size())
		{
			return false;
		}

		boolean Match=false;
		for(int ByteNumber=0;ByteNumber<mFlags.size();ByteNumber++)
		{
			if(PatchFlags.GetPatchFlags().get(ByteNumber)!=null)
			{
				if((mFlags.get(ByteNumber)&PatchFlags.GetPatchFlags().get(ByteNumber))!=0)
				{
					if(!mMatchAllFlags)
					{
						//Found one match and not matching all flags Return true
						return true;
					}
					else
					{
						Match=true;
					}
				}
				else
				{
					if(mMatchAllFlags)
					{
						//We are matching all flags. Return false as there was no match
						return false;
					}
				}
			}
		}

		//Return Match flag.. Only set when matching all Flags
		return Match;
	}

	public void SetMatchAllFlags(boolean MatchAllFlags)
	{
		mMatchAllFlags=MatchAllFlags;
	}

	public void AddFlags(cPatchFlags PatchFlags)
	{
		if(PatchFlags.GetPatchFlags().size()==0)
		{
			return;
		}

		// An empty list takes on the other list's masks; otherwise bits are ORed position by
		// position over this list's length.
		if(mFlags.size()==0)
		{
			mFlags.addAll(PatchFlags.GetPatchFlags());
		}
		else
		{
			for(int ByteNumber=0;ByteNumber<mFlags.size();ByteNumber++)
			{
				if(PatchFlags.GetPatchFlags().get(ByteNumber)!=null)
				{
					mFlags.set(ByteNumber,mFlags.get(ByteNumber)|PatchFlags.GetPatchFlags().get(ByteNumber));
				}
			}
		}
	}
	
	public void RemoveFlags(cPatchFlags PatchFlags)
	{
		if(PatchFlags.GetPatchFlags().size()==0)
		{
			return;
		}

		for(int ByteNumber=0;ByteNumber<mFlags.size();ByteNumber++)
		{
			if(PatchFlags.GetPatchFlags().get(ByteNumber)!=null)
			{
				// Clears the argument's bits, so 7 with 2 removed becomes 5.
				mFlags.set(ByteNumber,mFlags.get(ByteNumber)&(~PatchFlags.GetPatchFlags().get(ByteNumber)));
			}
		}
	}

	public void InvertFlags()
	{
		for(int ByteNumber=0;ByteNumber<mFlags.size();ByteNumber++)
		{
			// Flips all 32 bits, so 0 becomes -1.
			mFlags.set(ByteNumber,~mFlags.get(ByteNumber));
		}
	}

	public void ClearFlags()
	{
		mFlags.clear();
	}

	@Override
	public String toString()
	{
		StringBuilder report=new StringBuilder();
		for(int Flag:mFlags)
		{
			report.append(Flag+",");
		}

		return report.toString();
	}

	@Override
	public boolean equals(Object ObjectToComapre)
	{
		if(ObjectToComapre instanceof cPatchFlags)
		{
			cPatchFlags PatchFlags=(cPatchFlags)ObjectToComapre;
			// mMatchAllFlags is not compared, so objects in different match modes can still be
			// equal.
			if(mFlags.equals(PatchFlags.GetPatchFlags()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		int hash=7;
		hash=97*hash+(this.mFlags!=null?this.mFlags.hashCode():0);
		return hash;
	}

	// <editor-fold defaultstate="collapsed" desc="Setters / Getters">
	public Vector<Integer> getFlags()
	{
		return mFlags;
	}

	public void setFlags(Vector<Integer> Flags)
	{
		// Stores the given vector without copying it, unlike the list constructor.
		mFlags=Flags;
	}
	// </editor-fold>

}
