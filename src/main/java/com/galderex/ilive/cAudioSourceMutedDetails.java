/*
 * A single shared label for an unassigned source; its card-fitted flag is left at the default
 * false.
 */
package com.galderex.ilive;

public class cAudioSourceMutedDetails extends cAudioSourceDetails
{
	public static final cAudioSourceMutedDetails INSTANCE = new cAudioSourceMutedDetails();
	
	private cAudioSourceMutedDetails()
	{
		mAudioSourceString = "NotAs";
	}
}
