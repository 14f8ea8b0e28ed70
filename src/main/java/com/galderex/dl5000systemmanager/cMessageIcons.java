/*
 * Lazily loads the lost-connection message image and keeps one shared Icon for all callers.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cMessageIcons {




	/**
	 * Class used by cImageLoader to resolve the image path.
	 */
	private static final Class RELATIVE_CLASS = new cMessageIcons().getClass();




	private static Icon mLostConnectionMsg;







	private cMessageIcons()
	{
	}









	public static synchronized Icon GetLostConnectionMsg( iTraceManager TraceManager )
	{
		// Synchronized, so concurrent first calls load the image only once.
		if( mLostConnectionMsg == null )
			mLostConnectionMsg = new ImageIcon( cImageLoader.loadImage( RELATIVE_CLASS,
					"Images/UserInterface/LostCommsErrorMessage.gif", TraceManager ) );
		return mLostConnectionMsg;
	}






}
