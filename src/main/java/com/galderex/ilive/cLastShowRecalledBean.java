/*
 * Holds the last recalled show name as a bean property, starting empty rather than null.
 */
package com.galderex.ilive;

public class cLastShowRecalledBean
{
	// The last show recalled
	private String	mLastShowRecalled;

	public cLastShowRecalledBean()
	{
		mLastShowRecalled = "";
	}

	public String getLastShowRecalled()
	{
		return mLastShowRecalled;
	}

	public void setLastShowRecalled( String LastShowRecalled )
	{
		mLastShowRecalled = LastShowRecalled;
	}
}
