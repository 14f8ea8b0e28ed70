package com.galderex.ilive;

public class cSceneManagerTreeBranchObject
{
	private String mBranchString;			// Full string.
	private String mDisplayString;			// Displayable string.
	private Integer mNumber = 0;			// Branch number (leading digits of the branch string).


	/** Constructor **/
	public cSceneManagerTreeBranchObject(String BranchString)
	{
		mBranchString = BranchString;
			// Keep a non number portion of the branch.
			int NumberOfDigits = 0;
			// Counts leading digits only; for "12Drums" that is 2, giving number 12 and display
			// string "Drums".
			for(int i=0; i<BranchString.length(); i++)
			{
				if(Character.isDigit(BranchString.charAt(i)))
				{
					NumberOfDigits++;
				}
				else
				{
					break;
				}
			}
			mDisplayString = mBranchString.substring(NumberOfDigits, mBranchString.length());
			if(NumberOfDigits > 0)
			{
				// A digit run too long for an int makes Integer.valueOf throw
				// NumberFormatException.
				mNumber = Integer.valueOf(mBranchString.substring(0, NumberOfDigits));
			}
	}


	/**
		Return the String to be displayed in the Tree GUI.
	**/
	@Override
	public String toString()
	{
		return mDisplayString;
	}


	/**
		Get the BranchString.
		@return The full branch string including the number.
	**/
	public String GetBranchString()
	{
		return mBranchString;
	}
	
	
/**
	Get the branch number.
	@return The branch number or zero if there's no number.
**/
	public final Integer GetNumber()
	{
		return mNumber;
	}

}
