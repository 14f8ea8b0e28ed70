package com.galderex.gui;

import java.awt.event.MouseWheelEvent;

///////////////////////////////////////////////////////////////////////////
//Parent of user control managers, coordinating which of them
//hold the user input controllers.
///////////////////////////////////////////////////////////////////////////
public interface iUserControlParent
{
	//When a parameter is changed by the user controls
	//in this GUI, call this
	public void UserControlClaimed();
	
	//Take from the list and disconnect all user input controllers
	public void DisconnectAllControllers(boolean InformParent);
	
	//Take from this window all the input controllers
	public void DisconnectOurControllers(boolean InformParent);
	
	//Command all other windows to release their user controls, save us
	public void DisconnectOtherUserControlParents(iUserControlParent UCParent, boolean InformParent);
	
	//Find out if any of the other user control parents are in use
	public boolean AreAnyUserControlsActive(iUserControlParent UCParent, MouseWheelEvent MWE);
}
