package com.galderex.ilive;

/**
 * Class for messages and constants used by cPatchIntermediate and by other clients of cPatchIntermediate
 * 
 */
public class cPatchIntermediateMess
{    
/**
 * Notify that the box has recalled the requested patch
 * 1 Parameter - The Patch Number that was recalled
 */
public static final int M_PATCH_INT_PATCH_RECALL = 0x8000;

/**
 * Notify that the box has recieved the Patch allocation
 * 0 Parameters
 */
public static final int M_PATCH_INT_PATCH_ALLOCATION = 0x8001;

/**
 * Notify that patch power up changed
 * 1 Parameter - The Scene Number that is set to the power up scene
 */
public static final int M_PATCH_INT_POWER_UP_PATCH = 0x8002;  

/**
 * The number of parameters 
 */
public static final int PATCH_INTERMEDIATE_NUMBER_OF_PARAMS = 0x3;

}
