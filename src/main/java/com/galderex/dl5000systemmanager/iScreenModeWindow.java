package com.galderex.dl5000systemmanager;

/*************************************************************
 * This interface is used by a mode changer window to determine if
 * the window can be closed or not
 * 
 *
 *************************************************************/
public interface iScreenModeWindow 
{
	/**
	 * The mode changer window checks whether the given menu handler can close for the requested
	 * screen mode.
	 */
	public void CanClose(iMenuHandler MenuHandler,int ScreenMode);
}
