/*
 * Abstract base for screen-mode windows. It holds a parent menu handler and a menu layer index,
 * both volatile so that writes made on one thread are seen on others. Its default CanClose agrees
 * to close at once by asking the handler to switch to the requested layer immediately.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.iLiveManager;

import java.awt.LayoutManager;

//=============================================================================
public abstract class cScreenModeWindowBase extends cDL5000WindowBase implements iScreenModeWindow {
//=============================================================================

	protected volatile iMenuHandler mParentMenuHandler;

	/**
	 * The value -1 marks that no menu layer has been assigned, and it is the starting value of
	 * mMenuLayerIndex.
	 */
	static final int INVALID_MENU_LAYER_INDEX = -1;
	
	protected volatile int mMenuLayerIndex = INVALID_MENU_LAYER_INDEX;

	//-----------------------------------------------------------------------------
	public cScreenModeWindowBase(LayoutManager Layout, iLiveManager LiveManager) {
	//-----------------------------------------------------------------------------
		this(null, Layout, LiveManager);
	}
	
	//-----------------------------------------------------------------------------
	public cScreenModeWindowBase(cDL5000WindowBase Parent, LayoutManager Layout, iLiveManager LiveManager) {
	//-----------------------------------------------------------------------------
		super(Parent, Layout, LiveManager);
	}

	//-----------------------------------------------------------------------------
	public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex) {
	//-----------------------------------------------------------------------------
		ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
	}
	
}
