package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cVersionWrapper
{
	//***************************
	//***************************
	/**
	 * This creates a cVersion object.
	 * 
	 * @param TraceManager This is the trace manager errors are reported to.
	 * @param VersionString This is the version string in the following formate <b>V<ExternalReleaseNumber>.<InternalReleaseNumber></b> e.g. V1.49 
	 */
	public cVersionWrapper(iTraceManager TraceManager, String VersionString)
	{
		if ((VersionString != null) && (!VersionString.equals("")))
		{

			// A missing 'V' gives -1, so parsing starts at index 0 and "1.94" parses the same as
			// "V1.94".
			int IndexOfVersion = VersionString.indexOf('V');

			try
			{
				int LengthOfVersionString = VersionString.length();
				// With no '.', the substring calls below throw StringIndexOutOfBoundsException.
				// That is caught, and major and minor stay 0.
				int IndexOfDecimalPoint = VersionString.indexOf(".");

				// A trailing letter is taken as the beta character and left out of the minor
				// number. "V1.94b" gives major 1, minor 94, beta 'b'.
				if (Character.isLetter(VersionString.charAt(VersionString.length()-1)))
				{
					mBetaCharacter = VersionString.charAt(VersionString.length()-1);
					LengthOfVersionString --;
					mIsBetaVersion = true;
				}
				
				mMajorVersion = Integer.parseInt(VersionString.substring(IndexOfVersion + 1,IndexOfDecimalPoint));
				
				mMinorVersion = Integer.parseInt(VersionString.substring(IndexOfDecimalPoint + 1, LengthOfVersionString));
				
			}
			catch (NumberFormatException e)
			{
				cUtilityMethods.SendTrace("Error reading Version Number : " + e.getMessage(), TraceManager, true);
			}
			catch (StringIndexOutOfBoundsException e)
			{
				cUtilityMethods.SendTrace("Error reading Version Number : " + e.getMessage(), TraceManager, true);
			}
			
			// A single-digit minor is scaled, so "V1.5" compares as 1.50, above "V1.49". "V1.05"
			// also parses to 5 and so becomes 50.
			if (mMinorVersion < 10)
			{
				mMinorVersion *=10;
			}
			// mVersionString is only assigned here, even when parsing failed. A null or empty
			// argument leaves it null.
			mVersionString = VersionString;
		}
		else
		{
			cUtilityMethods.SendTrace("cVersionWrapper(\"" + VersionString +"\") called with illigal argument", TraceManager, true);
		}
	}
	//***************************
	//***************************
	@Override
	/**
	 * This returns if this version if equal to another.
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof cVersionWrapper)
		{
			// This routes to the typed overload. Any other type falls back to identity.
			return equals((cVersionWrapper)obj);
		}

		return super.equals(obj);
	}
	//***************************
	//***************************
	/**
	 * This returns if this version if equal to another.
	 */
	public boolean equals(cVersionWrapper VersionWrapper)
	{
		// The string check comes first. Failing that, the parsed fields decide, so "V1.5" and
		// "V1.50" are equal.
		if (VersionWrapper.GetVersionString().equals(mVersionString))
		{
			return true;
		}
		
		if	((VersionWrapper.GetMajorVersion() == mMajorVersion)
		&&	 (VersionWrapper.GetMinorVersion() == mMinorVersion)
		&&	 (VersionWrapper.GetIsBetaVersion() == mIsBetaVersion)
		&&	 (VersionWrapper.GetBetaCharacter() == mBetaCharacter))
		{
			return true;
		}

		return false; 
	}
	//***************************
	//***************************
	/**
	 * This checks if this version can connect to another, i.e. if the other version string contains
	 * the first four characters of this one or both versions are equal.
	 * @param VersionWrapper
	 * @return True if this version can connect to the specified version.
	 */
	public boolean CanConnect(cVersionWrapper VersionWrapper)
	{

		// Matches on the first four characters, e.g. "V1.9" from "V1.94", so "V1.95" and "V1.9c"
		// can connect. This version string needs at least four characters.
		if (VersionWrapper.GetVersionString().contains(mVersionString.substring(0,4)))
		{
			return true;
		}

		if	((VersionWrapper.GetMajorVersion() == mMajorVersion)
		&&	 (VersionWrapper.GetMinorVersion() == mMinorVersion)
		&&	 (VersionWrapper.GetIsBetaVersion() == mIsBetaVersion)
		&&	 (VersionWrapper.GetBetaCharacter() == mBetaCharacter))
		{
			return true;
		}

		return false; 
	}
	//***********************
	//***********************
	/**
	 * This checks if this version is greater than or equal to another.
	 * 
	 * @param VersionWrapper This is the version you are checking this version # to.
	 * @return True if this version is greater than or equal to the version passed in.
	 */
	public boolean GreaterThanOrEqual(cVersionWrapper VersionWrapper)
	{
		return (this.Compare(VersionWrapper) >= 0);
	}
	//***********************
	//***********************
	/**
	 * This checks if this version is less than than or equal to another.
	 * 
	 * @param VersionWrapper This is the version you are checking this internal version # to.
	 * @return True if this version is less than or equal to the version passed in.
	 */
	public boolean LessThanOrEqual(cVersionWrapper VersionWrapper)
	{
		return (this.Compare(VersionWrapper) <= 0);
	}
	//***********************
	//***********************
	/**
	 * This checks if this version is greater than another.
	 * 
	 * @param VersionWrapper This is the version you are checking this version # to.
	 * @return True if this version is greater than the version passed in.
	 */
	public boolean GreaterThan(cVersionWrapper VersionWrapper)
	{
		return (this.Compare(VersionWrapper) > 0);
	}
	//***********************
	//***********************
	/**
	 * This compares if another version and returns the difference.
	 * 
	 * @param VersionWrapper This is the version you are comparing this version # to.
	 * @return The difference between the two versions
	 */
	public int Compare(cVersionWrapper VersionWrapper)
	{
		int Diff = 0;
		// Major is weighted by 100, which assumes minors stay below 100. V1.94 against V2.10 gives
		// (1 - 2) * 100 + (94 - 10) = -16. Beta state is not compared, so "V1.94b" compares level
		// with "V1.94".
		Diff+= (mMajorVersion - VersionWrapper.GetMajorVersion()) * 100;
		Diff+= mMinorVersion - VersionWrapper.GetMinorVersion();
		return Diff;
	}
	//***********************
	//***********************
	/**
	 * This returns the major version number. This is the version number before the dot character in the version string.
	 * @return The major version number.
	 */
	public int GetMajorVersion()
	{
		return mMajorVersion;
	}
	//***********************
	//***********************
	/**
	 * This returns the minor version number. This is the version number after the dot character in the version string.
	 * This version is multiplied by ten if it is a single digit.
	 * @return The minor version number.
	 */
	public int GetMinorVersion()
	{
		return mMinorVersion;
	}
	//***********************
	//***********************
	/**
	 * This returns if this is a beta version.
	 */
	public boolean GetIsBetaVersion()
	{
		return mIsBetaVersion;
	}
	//***********************
	//***********************
	/**
	 * This returns the character appended to the minor release if this is a beta version.
	 */
	public char GetBetaCharacter()
	{
		return mBetaCharacter;
	}
	//***********************
	//***********************
	/**
	 * This returns the version string this object was made from.
	 */
	public String GetVersionString()
	{
		return mVersionString;
	}
	//***********************
	//***********************
	@Override
	/**
	 * This returns the version string this object was made from.
	 */
	public String toString()
	{
		return mVersionString;
	}
	//***********************
	//***********************
	// DATA
	
	private int mMajorVersion;
	private int mMinorVersion;
	
	private char mBetaCharacter;
	
	private boolean mIsBetaVersion;
	
	private String mVersionString;
	//***********************
	//***********************
}
