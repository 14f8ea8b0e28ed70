package com.galderex.ilive.RS485;

import com.galderex.ilive.cInputConfigurationSettings;

/**
 * Base class for soft control classes that need access to input configuration
 * data. Provides a single static location to store a generic reference to an
 * input configuration.
 */
public class cSoftControlData {
	
	/**
	 * Shared by every subclass, so only the most recent SetInputConfigSettings call is visible to
	 * all of them.
	 */
	protected static cInputConfigurationSettings mIPConfigSettings;
	
	public static void SetInputConfigSettings(cInputConfigurationSettings IPSettings)
	{
		mIPConfigSettings = IPSettings;
	}
	
	
}
