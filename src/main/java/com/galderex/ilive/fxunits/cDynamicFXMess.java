package com.galderex.ilive.fxunits;

//------------------------------------------------------------------------------------------
//	cDynamicFXMess Class
//
//	Defines constants used in message definitions for Dynamic FX
//------------------------------------------------------------------------------------------
public class cDynamicFXMess
{

	//--------------------------------------------------------------------------------------
	//	Enumerated Types 
	//--------------------------------------------------------------------------------------
	public	static enum		eDynamicFXMode			{DUCK_MODE, GATE_MODE};

	
	//--------------------------------------------------------------------------------------
	//	Program Constants
	//--------------------------------------------------------------------------------------
	
	//Defines the ID for a set dB Threshold message
	public final static int M_DYNFX_SET_THRESHOLD		= 0x8001;
	
	//Defines the ID for a set Mode message
	public final static int M_DYNFX_SET_MODE			= 0x8002;
	
	//Defines the ID for a Set Ducking Depth message
	public final static int M_DYNFX_SET_DUCK_DEPTH		= 0x8003;
	
	//Defines the ID for a Set Gate Depth message
	public final static int M_DYNFX_SET_GATE_DEPTH		= 0x8004;
	
	//Defines the ID for a Set Attack Time message
	public final static int M_DYNFX_SET_ATTACK			= 0x8005;
	
	//Defines the ID for a Set Hold Time message
	public final static int M_DYNFX_SET_HOLD			= 0x8006;
	
	//Defines the ID for a Set Release Time message
	public final static int M_DYNFX_SET_RELEASE			= 0x8007;
	
	//Defines the ID for a Set Speed message
	public final static int M_DYNFX_SET_SPEED			= 0x8008;
	
	//Defines the ID for a set enable/disable bypass message
	public final static int M_DYNFX_SET_ENABLE	= 0x8009;

	//Defines the number of Dynamic FX parameters
	public final static int DYNFX_NUMBER_OF_PARAMETERS = 10;
		
}
