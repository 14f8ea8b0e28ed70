package com.galderex.gui;

///////////////////////////////////////////////////////////////////////////
//Interface definition to be notified of when this control is showing the link
//having been selected. A graphical updating object.
///////////////////////////////////////////////////////////////////////////
public interface iUserControl
{
	/**
	 * Called with true when this control is the one linked to the user input controllers, and
	 * false when it loses that link.
	 */
	public void SetUserControlSelected(boolean NewState);

}
