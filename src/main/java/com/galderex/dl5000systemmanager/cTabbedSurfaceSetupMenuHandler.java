/*
 * Menu handler that supplies the tabbed surface-setup window as its current panel, creating the
 * window lazily and destroying it in Destruct.
 */
package com.galderex.dl5000systemmanager;

import javax.swing.JPanel;

public class cTabbedSurfaceSetupMenuHandler extends cMenuHandlerBase
{
	cTabbedSurfaceSetupWin mMainWin;
		
	public cTabbedSurfaceSetupMenuHandler( cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager )
	{
		super( DisplayDriver, DL5000SystemManager );
	}

	@Override
	public void Destruct() 
	{
		super.Destruct();
		if( mMainWin != null )
		{
			mMainWin.Destruct();
			mMainWin = null;
		}
	}
	
	@Override
	public void ResetCurrentStateToDefault()
	{
		super.ResetCurrentStateToDefault();
	}

	public JPanel CreatePanelFromCurrentSettings()
	{
		// The window is built on the first call and reused until Destruct clears it.
		if( mMainWin == null )
			mMainWin = new cTabbedSurfaceSetupWin( mDL5000SystemManager );
		
		mCurrentPanel = mMainWin;

		PopulateChangeMenuLayerWrappersForNewState();

		return mCurrentPanel;
	}
}
