/*
 * Checked exception that carries one eSoftControlError value, which callers read back through
 * GetErrorType to tell which kind of soft-control data fault occurred.
 */
package com.galderex.ilive.RS485;

/**
 * Simple exception class that signals erroneous soft-control data.
 */
public class cSoftControlException extends Exception {

	public enum eSoftControlError
	{
		LEVEL_CONTROL_RANGE_ZERO (""),
		CORRUPT_MESSAGE_INITIALISATION("");
		
		String Description;
		
		private eSoftControlError(String Desc)
		{
			Description = Desc;
		}
	
	}
	
	/**
	 * Set only by the constructor and never changed afterwards.
	 */
	private eSoftControlError mError;
	
	public cSoftControlException(eSoftControlError Error)
	{
		mError = Error;
	}
	
	public eSoftControlError GetErrorType()
	{
		return mError;
	}
}
