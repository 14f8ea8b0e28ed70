/*
 * Security manager message numbers: current user at 32768, user profiles from 32769.
 */
package com.galderex.ilive;

public class cSecurityManagerMess
{
	
	public static final int M_SECURITY_MANAGER_CURRENT_USER     = 32768;
	public static final int M_SECURITY_MANAGER_USER_PROFILE_BASE = 32769;

	public static final int SECURITY_MANAGER_NUMBER_OF_PARAMETERS = 9;
	
}
