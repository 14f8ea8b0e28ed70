/*
 * Method codes for the compressor-type object's three parameters, which
 * cCompressorTypeComboBoxIntermediate sends and receives as one-byte enum ordinals.
 */
package com.galderex.ilive;

public class cCompressorTypeMess {
	
	/**
	 * Parameter Definitions 
	 */
	public static final int M_COMPRESSOR_MODE				= 0x8000;
	public static final int M_MANUAL_TYPE					= 0x8001;
	public static final int M_AUTO_TYPE						= 0x8002;
	
	public static final int NUMBER_OF_COMPRESSOR_TYPE_PARAMS = 3;
}
