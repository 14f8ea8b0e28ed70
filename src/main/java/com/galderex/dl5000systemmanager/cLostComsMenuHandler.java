/*
 * Drives a menu with a single state that displays a connection-lost window for the discovery
 * object given at construction. CreatePanelFromCurrentSettings builds the panel for the current
 * state and then populates the menu-layer wrappers. ResetCurrentStateToDefault selects that one
 * state. The window is created on first use, reused afterwards, and released by Destruct.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cDiscoveryObjectBase;

import javax.swing.JPanel;

public class cLostComsMenuHandler extends cMenuHandlerBase
{
	private cConnectionLostWin            mConnectionLostWin;
	private final cDiscoveryObjectBase    mLostCommsDiscoveryObject;

	private static class cConnectionLostMenuHandlerState {
		static final int STATE_DISPLAYING_CONNECTION_LOST = 0;
		/**
		 * NUM_STATES counts the states, so it is 1 here.
		 */
		static final int NUM_STATES = (STATE_DISPLAYING_CONNECTION_LOST + 1);
	}

	public cLostComsMenuHandler (cUnConnectedDisplayDriver UnConnectedDisplayDriver,
	                             cDL5000SystemManager DL5000SystemManager,
	                             cDiscoveryObjectBase LostCommsDiscoveryObject){
		super(UnConnectedDisplayDriver, DL5000SystemManager);
		mLostCommsDiscoveryObject = LostCommsDiscoveryObject;
	}

	@Override
	public void Destruct() {
		super.Destruct();

		if (mConnectionLostWin != null){
			mConnectionLostWin.Destruct();
			mConnectionLostWin = null;
		}
	}

	/**
	 * For an unknown state an error is traced and the previously held mCurrentPanel, possibly
	 * null, is returned unchanged.
	 */
	public JPanel CreatePanelFromCurrentSettings ()
	{
		switch (mCurrentState) {
			case cConnectionLostMenuHandlerState.STATE_DISPLAYING_CONNECTION_LOST:
				mCurrentPanel = CreateConnectionLostPanel();
				break;
			default:
				if (mTraceManager != null) {
					mTraceManager.TraceError("Unknown State While Creating Panel From Current Settings");
				}
				break;
		}

		PopulateChangeMenuLayerWrappersForNewState ();

		return mCurrentPanel;
	}

	@Override
	protected void PopulateChangeMenuLayerWrappersForNewState (){
		super.PopulateChangeMenuLayerWrappersForNewState();

		// The single known state adds no wrappers beyond those set up by the base class call
		// above.
		switch (mCurrentState){
			case cConnectionLostMenuHandlerState.STATE_DISPLAYING_CONNECTION_LOST:
				break;
			default:
				if (mTraceManager != null) {
					mTraceManager.TraceError(
							"PopulateChangeMenuLayerWrappersForNewState: Invalid mCurrentState: " +
									mCurrentState + " " + getClass().getName ());
				}
				break;
		}
	}

	private JPanel CreateConnectionLostPanel ()
	{
		// Creating only when null keeps one window across repeated panel requests until Destruct
		// clears the reference.
		if (mConnectionLostWin == null) {
			mConnectionLostWin = new cConnectionLostWin(mDL5000SystemManager, mLostCommsDiscoveryObject);
		}
		return mConnectionLostWin;
	}

	@Override
	public void ResetCurrentStateToDefault (){
		SetState (cConnectionLostMenuHandlerState.STATE_DISPLAYING_CONNECTION_LOST);
	}
}
