package com.galderex.gui;

import java.awt.event.MouseWheelEvent;

/**
 * One window's hold on the physical input controllers; its parent makes sure only one manager
 * holds them at a time.
 */
public interface iUserControlManager
{
	//Set the parent from the given
	public void SetUserControlParent(iUserControlParent ParentIn);

	//Release all our resources
	public void Destruct();

	//Make these physical controllers control the connected object
	public void ConnectThisController(iMVCController Controller);

	//Remove physical controllers (Mice)
	public void DisconnectThisController(iMVCController Controller);
	
	//Remove physical controllers (Mice)
	public void DisconnectCurrentController(boolean Force, boolean InformParent);

	//Find out if this window has these controllers already
	public boolean IsThisControllerConnected(iMVCController Controller);
	
	//Find out the controller currently connected
	public iMVCController GetCurrentlyConnectedController();
	
	//Add a listener
	public void AddUserControlListener(iMVCController Listener);
	
	//Remove a listener
	public void RemoveUserControlListener(iMVCController Listener);
	
	//Find out whether any controls are active for whatever reason 
	public boolean AreUserControlsActive(MouseWheelEvent MWE);
}
