/*
 * A layer drawn over other components. Children are added and removed as on a container. Popup
 * components and busy-status components each have their own display and removal calls. Mouse
 * listeners attach to the top layer, and painter callbacks are added one at a time.
 */
package com.galderex.gui;

import com.galderex.common.iCallBack;

import java.awt.Component;
import java.awt.event.MouseListener;

public interface iGlassPane {

	public Component add( Component Child );
	public void add( Component Child, Object Constraints );
	public void remove( Component Child );
	public void removeAll();

	public void DisplayPopupComponent( Component Child );
	public void RemovePopupComponent( Component Child );

	public void DisplayBusyStatusComponent( Component Child );
	public void RemoveBusyStatusComponent( Component Child );

	public void AddMouseListenerToTopLayer( MouseListener Listener );
	public void RemoveMouseListenerFromTopLayer( MouseListener Listener );

    public void AddPainter(iCallBack Callback);
	/**
	 * Painters have no single removal, so this call removes all of them at once.
	 */
	public void ClearPainters();
}
