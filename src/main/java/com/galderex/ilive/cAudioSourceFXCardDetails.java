/*
 * Labels an FX rack output by its rack unit only, and always marks it as fitted: outputs 0–7 give
 * FX-1 and 8–15 give FX-2.
 */
package com.galderex.ilive;

public class cAudioSourceFXCardDetails extends cAudioSourceDetails
{
	public cAudioSourceFXCardDetails(cAudioSource AudioSource) 
	{
		mIsAppropriateCardFitted = true;
		BuildString(AudioSource);
	}
	
	protected void BuildString(cAudioSource AudioSource)
	{
		mAudioSourceString = GetFXRackOutputDescription(AudioSource.mNumber);
	}
	
	public static final String GetFXRackOutputDescription(int FXOutputNumber)
	{
		return "FX-" + ((FXOutputNumber / 8) + 1);
	}
}
