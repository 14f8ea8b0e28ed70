package com.galderex.dl5000systemmanager;

/****************************************************
 * This interface provides an abstract means to have
 * devices set the mix bus button colours on the
 * signal generator window
 * 
 ***************************************************/
public interface iSignalGeneratorMixDriver 
{
	/**
	 * Sets the button colour for one mix bus from its selected state.
	 */
	public void setMixStatus(int Mix,boolean MixSelected);
}
