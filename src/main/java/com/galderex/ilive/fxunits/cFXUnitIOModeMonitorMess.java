package com.galderex.ilive.fxunits;

public class cFXUnitIOModeMonitorMess 
{
    /** 
     * The method constants below are used as AHNet message method values
     */
	//iFX Program Type (for processing engine in this path)
	public final static int M_IFX_PROGRAM_TYPE = 0x8000;
	
	/**
	 * One program type parameter per FX unit, eight units.
	 */
	public final static int FX_UNIT_IO_MONITOR_NUMBER_OF_PARAMS = 0x0008;
}
