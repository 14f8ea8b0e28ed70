package com.galderex.dl5000systemmanager;

/****************************************************************
 * Used by a menu window to report channel and state
 * changes to its handler
 * 
 *
 ****************************************************************/
public interface iChannelMenuHandler 
{
	/**
	 * On is the new state of the given channel.
	 */
	public void ChannelChanged(int Channel,boolean On);
	public void ChangeState(int NewState);
	/**
	 * Checked before ChangeState so the handler can refuse the new state.
	 */
	public boolean StateChangeRequired(int NewState);
}
