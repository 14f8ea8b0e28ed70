package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

/**
 * A switch object that handles the 32768 method itself by setting its value from the first data
 * byte; all other methods go to cSwitchNetObject.
 */
public class cNoInformSwitchNetObject extends cSwitchNetObject
{
	/**
	 * Constructor, Passes constructor to cSwitchNetObject.  
	 */
	public cNoInformSwitchNetObject( iSwitchDriver Driver, cAHNet AHNet, String ObjectName, boolean Scanned, int NumberOfParameters, iTraceManager TraceManager )
	{
		super( Driver, AHNet, ObjectName, Scanned, NumberOfParameters, TraceManager );
	}

	/**
	 * Constructor.  Passes constructor to cSwitchNetObject.
	 */
	public cNoInformSwitchNetObject( iSwitchDriver Driver, cAHNet AHNet, String ObjectName, boolean Scanned, iTraceManager TraceManager )
	{
		super( Driver, AHNet, ObjectName, Scanned, TraceManager );
	}

	/**
	 * Handles the switch value message itself, passes all others to cSwitchNetObject.
	 */
	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		switch( Message.mMethod )
		{
			// This handles the method itself instead of passing it to cSwitchNetObject.
			case( 32768 ):
				setValueFromMessage( Message.GetDataBufferUBYTE(0) );
				break;

			default:
				super.EntrypointMessage( Message );
				break;
		}
	}
}
