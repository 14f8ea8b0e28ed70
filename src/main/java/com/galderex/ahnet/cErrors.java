/*
 * Shared integer error codes: zero means success, small values name specific failures, and 0xFFFF
 * marks an undefined error.
 */
package com.galderex.ahnet;

/*
 * Defines for error numbers
 */
public class cErrors
{
  public static final int ERR_OK = 0;
	public static final int ERR_NO_MEMORY = 1;
	public static final int ERR_PARAMETER_OUT_OF_RANGE = 2;
	public static final int ERR_DRV_NO_DRIVER = 3;
	public static final int ERR_VALUE_CANNOT_BE_READ = 4;
	public static final int ERR_INVALID_STORE_OPERATION = 5;
	public static final int ERR_CONNECTION_CANNOT_BE_MADE = 6;
	public static final int ERR_UNDEFINED = 0xFFFF;
}
