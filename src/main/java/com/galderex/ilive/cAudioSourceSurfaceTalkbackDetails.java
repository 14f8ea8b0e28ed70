/*
 * A fixed label for the surface talkback mic, always reported as fitted.
 */
package com.galderex.ilive;

public class cAudioSourceSurfaceTalkbackDetails extends cAudioSourceDetails
{
	public cAudioSourceSurfaceTalkbackDetails() 
	{
		mAudioSourceString = "TBMic";
		mIsAppropriateCardFitted = true;
	}
}
