package com.galderex.dl5000systemmanager;

/**********************************************
 * The talkback control parent must implement this
 * interface so that it reacts when the talkback
 * is enabled or disabled
 * 
 **********************************************/
public interface iTalkBackParent 
{
	/**
	 * Called when talkback is turned on or off.
	 */
	public void SetTalkBackActive(boolean TalkBackActive);
}
