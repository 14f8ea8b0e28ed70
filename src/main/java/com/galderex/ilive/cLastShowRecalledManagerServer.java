package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

// ----------------------------------------------------------------------------
// The purpose of this class is to manage the last recalled show on the server
// ============================================================================

public class cLastShowRecalledManagerServer extends cLastShowRecalledManager
{
	// Trace manager used when restoring the settings
 	private iTraceManager	mTraceManager;

 	// The file name that the server last show recalled is stored in
 	// When executing on the SBC it is not needed to include a path
 	// When executing on the PC it is
 	private static String	XML_FILE_NAME;

 	/**
 	 * On the SBC the file name is relative; elsewhere it is prefixed with the install path.
 	 */
 	static
 	{
	 	// 	We need the full path to the last show recalled file name
	 	// 	when executing on a PC
		if ( cDefines.ARE_WE_EXECUTING_ON_SBC )
			XML_FILE_NAME = "LastShowRecalled.xml";
		else
			XML_FILE_NAME = cDefines.ALLEN_HEATH_PATH + "LastShowRecalled.xml";
 	}

// PUBLIC METHODS
	// Constructor and destructor for this class
	public cLastShowRecalledManagerServer( cAHNet AHNet, iTraceManager TraceManager )
 	{
 		super( AHNet, TraceManager );
 		mTraceManager = TraceManager;

		// Restore from file
		RestoreLastShowRecalled();
 	}


// PRIVATE METHODS

	/**
	 * Attempt to restore the last show recalled from file.
	 */
 	private void RestoreLastShowRecalled()
 	{
 		Object	o = cUtilityMethods.RetrieveObjectFromXML( XML_FILE_NAME, mTraceManager );
		// A missing or unreadable file leaves the empty default bean in place.
		if ( o instanceof cLastShowRecalledBean )
			mLastShowRecalledBean = ( cLastShowRecalledBean ) o;
 	}


	/**
	 * Store the last show recalled to file
	 */
	private void StoreLastShowRecalled()
	{
		cUtilityMethods.SaveObjectToXML( XML_FILE_NAME, mLastShowRecalledBean );
	}

	
	/**
	 * The data has changed, so we need to save it so we remember the last show recalled 
	 */
	@Override
    protected void DataChanged()
    {
		// Saving happens before listeners are notified, on every change, including changes from
		// the network.
		StoreLastShowRecalled();
		super.DataChanged();
    }
}
