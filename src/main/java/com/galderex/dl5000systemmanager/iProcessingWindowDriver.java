package com.galderex.dl5000systemmanager;

/************************************************
 * This is used by the panel
 * to communicate between the panel and
 * window
 * 
 ***********************************************/
public interface iProcessingWindowDriver 
{
	public void UnlinkChannel();
	/**
	 * Selected is the new selection state of the channel.
	 */
	public void ChannelSelected(int Channel,boolean Selected);
	public void FullScreenModeChanged(boolean NewFullScreenMode);
	public boolean GetFullScreen();
}
