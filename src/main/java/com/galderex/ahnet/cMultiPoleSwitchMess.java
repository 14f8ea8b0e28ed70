/*
 * Method ids for the multi-pole switch at the start of the parameter range, plus how many there
 * are.
 */
package com.galderex.ahnet;

public class cMultiPoleSwitchMess
{
	public static final int M_MULTI_POLE_SWITCH_VALUE = 32768;
	public static final int M_MULTI_POLE_SWITCH_DELTA = 32769;
	
	public static final int M_MULTI_POLE_SWITCH_NUMBER_OF_PARAMETERS = 2;
}
