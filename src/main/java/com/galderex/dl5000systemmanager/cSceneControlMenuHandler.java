/*
 * Drives a menu that switches among three scene panels, namely the scene manager, the scene
 * contents and the scene safes, using a small integer state. CreatePanelFromCurrentSettings picks,
 * or lazily creates, the panel for mCurrentState. It then rebuilds the wrappers that bind that
 * panel's buttons to the state each button moves to. Each window is created once and reused until
 * Destruct releases it. Building the manager window also builds the contents window, so the
 * contents window exists whenever the manager window does.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cUserProfile;

import javax.swing.JPanel;

//=============================================================================
public class cSceneControlMenuHandler extends cMenuHandlerBase {
//=============================================================================
	
	private cSceneManagerWin mSceneManagerWin;
	private cSceneContentsWin mSceneContentsWin;
    private cSceneSafesWin mSceneSafesWin;
    
    /**
     * Used to fetch the status bar window that is handed to the scene manager window when it is
     * built.
     */
    private cConnectedDisplayDriver mDisplayDriver;
    
	//=============================================================================
	private static class cShowControlMenuHandlerState {  
	//=============================================================================
		final static int STATE_DISPLAYING_SCENE_MANAGER_WIN = 0;
		/**
		 * Each state is the previous one plus one, giving 0, 1 and 2, so NUM_STATES is 3. These
		 * values are also passed to the change-menu-layer wrappers as the target states.
		 */
		final static int STATE_DISPLAYING_SCENE_CONTENTS_WIN = STATE_DISPLAYING_SCENE_MANAGER_WIN+1;
		final static int STATE_DISPLAYING_SCENE_SAFES_WIN = STATE_DISPLAYING_SCENE_CONTENTS_WIN+1;
	
	    final static int NUM_STATES = STATE_DISPLAYING_SCENE_SAFES_WIN+1;
	};	
	
	//-----------------------------------------------------------------------------
	public cSceneControlMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager) {
	//-----------------------------------------------------------------------------
		super(DisplayDriver, DL5000SystemManager);
		
		mDisplayDriver = DisplayDriver;
		
		// Matches the state that ResetCurrentStateToDefault restores.
		SetState(cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_MANAGER_WIN);
		
		// The returned panel is discarded. The call only makes sure the manager and contents
		// windows exist, because the wrapper code dereferences mSceneManagerWin without a null
		// check.
		CreateNewSceneManagerPanel();
	}
	
	//-----------------------------------------------------------------------------
	public void Destruct() {
	//-----------------------------------------------------------------------------
		super.Destruct();
		
		// Each window is destroyed and then nulled, so any later Create call builds a fresh
		// instance instead of reusing a destroyed one.
		if (mSceneManagerWin != null) {		
			mSceneManagerWin.Destruct();
			mSceneManagerWin = null;
		}
		
		if (mSceneContentsWin != null) {		
			mSceneContentsWin.Destruct();
			mSceneContentsWin = null;
		}
		
	    if (mSceneSafesWin != null) {
	        mSceneSafesWin.Destruct();
	        mSceneSafesWin = null;
	    }
	}
	
	//-----------------------------------------------------------------------------
	public JPanel CreatePanelFromCurrentSettings() {
	//-----------------------------------------------------------------------------
		switch (mCurrentState) {
			case cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_MANAGER_WIN:
				// The switch has no default case, so a state outside the three leaves
				// mCurrentPanel as it was.
				mCurrentPanel = CreateNewSceneManagerPanel();
				break;
				
			case cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_CONTENTS_WIN:
				mCurrentPanel = CreateNewSceneContentsPanel();
				break;
	      
            case cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_SAFES_WIN:
                mCurrentPanel = CreateNewSceneSafesPanel();
                break;
		}
		
		// Runs after the panel is chosen, because the wrappers are built from that panel's
		// buttons.
		PopulateChangeMenuLayerWrappersForNewState();
		
		return mCurrentPanel;
	}
	
	//-----------------------------------------------------------------------------
	protected void PopulateChangeMenuLayerWrappersForNewState() {
	//-----------------------------------------------------------------------------
	    super.PopulateChangeMenuLayerWrappersForNewState();    
	    
		switch (mCurrentState) {
			case cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_MANAGER_WIN:
				// The edit button leads to the contents state only when the user holds the
				// SCENE_MANAGER permission. The safes button is always wired.
				if (GetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER)) {
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSceneManagerWin.GetSceneDetailsEditButton(), cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_CONTENTS_WIN, mChangeMenuLayerListener, false));
				}
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSceneManagerWin.GetSceneSafesButton(), cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_SAFES_WIN, mChangeMenuLayerListener, false));
				break;
				
			case cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_CONTENTS_WIN:
				// Both sub-panels return only to the manager state, so the manager panel is the
				// hub between them.
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSceneContentsWin.GetReturnButton(), cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_MANAGER_WIN, mChangeMenuLayerListener, false));
				break;
	      
	        case cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_SAFES_WIN:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSceneSafesWin.GetReturnButton(), cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_MANAGER_WIN, mChangeMenuLayerListener, false));
                break;
		}
	}
	
	//-----------------------------------------------------------------------------
	private JPanel CreateNewSceneManagerPanel() {
	//-----------------------------------------------------------------------------
		if (mSceneManagerWin == null) {
			// The contents window is built first, as a constructor argument. While it is built,
			// mSceneManagerWin is still null, so its patch number is not set there.
			mSceneManagerWin = new cSceneManagerWin(mDL5000SystemManager, mDisplayDriver.GetStatusBarWin(), CreateNewSceneContentsPanel());
			// This sets the patch number that could not be set during construction. Selected index
			// 0 becomes patch 1.
			mSceneContentsWin.SetCurrentPatchNumber(mSceneManagerWin.GetCurrentlySelectedIndex()+1);
		}
		
		// Permissions are reapplied every time the panel is shown, not only when it is created.
		mSceneManagerWin.SetUserPermissions();
		
		return mSceneManagerWin;
	}
	
	//-----------------------------------------------------------------------------
	private cSceneContentsWin CreateNewSceneContentsPanel() {
	//-----------------------------------------------------------------------------
		if (mSceneContentsWin == null) {
			mSceneContentsWin = new cSceneContentsWin(mDL5000SystemManager);
		}
		
		// The manager window is null during its own first construction. After that, every call
		// resyncs the patch number to the current selection.
		if (mSceneManagerWin != null) {
			mSceneContentsWin.SetCurrentPatchNumber(mSceneManagerWin.GetCurrentlySelectedIndex()+1);
		}
		
		return mSceneContentsWin;
	}
	
	//-----------------------------------------------------------------------------
	private cSceneSafesWin CreateNewSceneSafesPanel() {
	//-----------------------------------------------------------------------------
	    if (mSceneSafesWin == null) {
	        // Created lazily, and no patch number is synced here.
	        mSceneSafesWin = new cSceneSafesWin(mDL5000SystemManager);
	    }
	    
	    return mSceneSafesWin;
	}
	
	//-----------------------------------------------------------------------------
	public void ResetCurrentStateToDefault() {
	//-----------------------------------------------------------------------------
		SetState(cShowControlMenuHandlerState.STATE_DISPLAYING_SCENE_MANAGER_WIN);
	}
	
}
