package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cTimeDateNetObject;
import com.galderex.ilive.iTimeDateNetObjectParent;

/**
 * Calling NewDateTime will set Day, etc, into the Linux OS and then
 * restart the SBC
 */
public class cDateTimeManager implements iTimeDateNetObjectParent
{	
	private cDL5000SystemManager mDL5000SystemManager;
	
	private cTimeDateNetObject mTimeDateNetObject;


	public cDateTimeManager(cDL5000SystemManager DL5000SystemManager)
	{
		mDL5000SystemManager = DL5000SystemManager;
		
		// The net object is registered while message polling is locked; the unlock sits in finally
		// so a constructor failure cannot leave polling locked.
		mDL5000SystemManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		try
		{
			mTimeDateNetObject = new cTimeDateNetObject(this, mDL5000SystemManager.GetAHNet(),
					"SBC Time Object", mDL5000SystemManager.GetTraceManager());
		}
		finally
		{
			mDL5000SystemManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}	
		
	}	// End of constructor
	
	/**
	 * Releases resources in a safe order
	 */
	public void Destruct()
	{
		// The null check and reset make repeated Destruct calls harmless.
		if (mTimeDateNetObject != null)
		{
			mTimeDateNetObject.Unregister();
			mTimeDateNetObject = null;
		}

	}	// End of Destruct
	
	@Override
	public void NewDateTime(int Year, int Month, int Day, int Hour, int Minute, int Second)
	{
		if (cDefines.ARE_WE_EXECUTING_ON_LINUX) 
		{
			boolean Result;
			// Send date into LINUX host O/S
			// e.g. sudo date 112315302012.41
			String LinuxDate = String.format("%02d%02d%02d%02d%04d.%02d",
					Month, Day, Hour, Minute, Year, Second);
			
			if (cIdentity.SBC_OS_TYPE == cIdentity.eSBCOperatingSystemType.UBUNTU_10_04)
			{
				// Ubuntu 10.04 takes the date without the -s option
				Result = cUtilityMethods.ExecuteOSCommand(mDL5000SystemManager.GetTraceManager(), "sudo", "date", LinuxDate);
			}
			else
			{
				Result = cUtilityMethods.ExecuteOSCommand(mDL5000SystemManager.GetTraceManager(), "sudo", "date", "-s", LinuxDate);
			}
			// And then write to the CMOS
			Result &= cUtilityMethods.ExecuteOSCommand(mDL5000SystemManager.GetTraceManager(), "sudo", "hwclock", "-w");
			
			if (!Result)
			{
				cUtilityMethods.SendTrace("cRealTimeClockWin Set Linux date and time failed", mDL5000SystemManager.GetTraceManager(),
						true);
			}
		}

		// This wait and the restart happen even off Linux or after a failed set. An interrupt only
		// cuts the wait short.
		try {
			Thread.sleep(4000);	// 4 seconds
		} catch (InterruptedException e) {
			// Do nothing
			}
		// Perform a polite restart of the SBC as the time should be updated by this stage.
		mDL5000SystemManager.PoliteRestartSBC();
	}	// End of NewDateTime
	
}	// End of class cDateTimeManager
