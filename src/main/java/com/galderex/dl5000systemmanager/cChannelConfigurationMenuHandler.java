/*
 * Supplies the channel configuration menu's panel through a menu handler with one state. Each time
 * a panel is requested, it checks the user's channel name and colour permission and returns either
 * the channel configuration window or an access-denied window. Both windows are built lazily on
 * first need and then reused, so if the permission changes between requests the other cached
 * window is returned without rebuilding.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cUserProfile;

import javax.swing.JPanel;

public class cChannelConfigurationMenuHandler extends cMenuHandlerBase
{
	private cChannelConfigurationWin	mChannelColoursAssignmentPanel;
	private cUserAccessDeniedWin		mAccessDeniedPanel;

	private static class cColoursMenuHandlerState
	{
		/**
		 * This is the only state, so NUM_STATES works out to 1, one past the last state value.
		 */
		final static int STATE_DISPLAYING_CHANNEL_COLOURS_ASSIGNMENT_WIN	= 0;

		//------------------------------------
		
		final static int NUM_STATES											= STATE_DISPLAYING_CHANNEL_COLOURS_ASSIGNMENT_WIN + 1;
	}
	
	//------------------------------------

	public cChannelConfigurationMenuHandler( cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager )
	{
		// The base class is set up first, and only then is the single state selected.
		super( DisplayDriver, DL5000SystemManager );
		
		//---------------
		SetState( cColoursMenuHandlerState.STATE_DISPLAYING_CHANNEL_COLOURS_ASSIGNMENT_WIN );
	}
	
	//************************************************************************************************

	@Override
	public void Destruct()
	{
		super.Destruct();
		
		//---------------
		if( mChannelColoursAssignmentPanel != null )
		{
			mChannelColoursAssignmentPanel.Destruct();
			// Clearing the reference makes a later panel request build a fresh window instead of
			// returning one that was destructed.
			mChannelColoursAssignmentPanel = null;
		}
	}
	
	//************************************************************************************************

	public JPanel CreatePanelFromCurrentSettings()
	{
		switch( mCurrentState )
		{
			case cColoursMenuHandlerState.STATE_DISPLAYING_CHANNEL_COLOURS_ASSIGNMENT_WIN:
				// The permission is read again on every call, so the returned panel follows the
				// current profile.
				if( GetUserPermission( cUserProfile.eUserPermission.CHANNEL_NAME_COLOUR ) )
				{
					mCurrentPanel = CreateTopLevelMenuPanel();
				}
				else
				{
					mCurrentPanel = CreateAccessDeniedPanel();
				}
				break;
				
			//---------------
			default:
				// Any state other than the single defined one gives no panel.
				mCurrentPanel = null;
				break;
		}
			
		// This runs after mCurrentPanel is assigned, including when it was set to null.
		PopulateChangeMenuLayerWrappersForNewState();

		return( mCurrentPanel );
	}
	
	//************************************************************************************************

	private JPanel CreateTopLevelMenuPanel()
	{
		if( mChannelColoursAssignmentPanel == null )
		{
			// The window is built only for a connected display driver; otherwise the field stays
			// null, this returns null, and the next call tries again.
			if( mDisplayDriver instanceof cConnectedDisplayDriver )
			{
				mChannelColoursAssignmentPanel = new cChannelConfigurationWin( mDL5000SystemManager );
			}
		}
		
		return( mChannelColoursAssignmentPanel );
	}

	//************************************************************************************************

	private JPanel CreateAccessDeniedPanel()
	{
		if( mAccessDeniedPanel == null )
		{
			mAccessDeniedPanel = new cUserAccessDeniedWin( mDL5000SystemManager );
		}
		
		return( mAccessDeniedPanel );
	}
	
	//************************************************************************************************
	
	@Override
	public void ResetCurrentStateToDefault()
	{
		SetState( cColoursMenuHandlerState.STATE_DISPLAYING_CHANNEL_COLOURS_ASSIGNMENT_WIN );
	}
}
