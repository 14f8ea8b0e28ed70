/*
 * Base for precomputed source labels: subclasses set the label and the card-fitted flag in their
 * constructors, and callers read both through the getters.
 */
package com.galderex.ilive;

abstract public class cAudioSourceDetails
{
	protected String mAudioSourceString;
	public String GetAudioSourceAsString()
	{
		return mAudioSourceString;
	}
	
	public boolean HasNetObjects()
	{
		return false;
	}
	
	protected boolean mIsAppropriateCardFitted;
	public boolean GetIsAppropriateCardFitted()
	{
		return mIsAppropriateCardFitted;
	}
	
	public String toString()
	{
		return GetAudioSourceAsString();
	}
}
