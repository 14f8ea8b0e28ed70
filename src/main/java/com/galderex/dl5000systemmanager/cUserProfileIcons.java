/*
 * Loads the user-profile artwork once, when the object is built. It reads eleven GIFs from
 * Images/UserProfile and wraps each one as a Swing Icon. The icons are public final fields, so
 * callers share them and no field can be swapped out after construction. The same trace manager is
 * passed to cImageLoader for every load.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cUserProfileIcons 
{
	/**
	 * Every field is final, so the constructor must assign each one exactly once; adding an icon
	 * means adding both a field and a load line.
	 */
	public final Icon mUserProfile;
	public final Icon mUserProfileActive;
	public final Icon mUserProfileInActive;
	public final Icon mUserProfilePassword;
	public final Icon mUserProfilePasswordSm;
	public final Icon mUserProfileNoPassword;
	public final Icon mUserProfileScene;
	public final Icon mUserProfileNoScene;
	public final Icon mUserProfileCheck;
	public final Icon mUserProfileSceneIcon;
	public final Icon mUserProfileSceneAccessDeniedIcon;
	
	public cUserProfileIcons(iTraceManager TraceManager)
	{
		// getClass() gives cImageLoader this class as the anchor for the relative resource path.
		mUserProfile = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfile.gif", TraceManager));
		mUserProfileActive = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileActive.gif", TraceManager));
		mUserProfileInActive = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileInActive.gif", TraceManager));
		mUserProfilePassword = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfilePassword.gif", TraceManager));
		mUserProfilePasswordSm = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfilePasswordSm.gif", TraceManager));
		mUserProfileNoPassword = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileNoPassword.gif", TraceManager));
		mUserProfileScene = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileScene.gif", TraceManager));
		mUserProfileNoScene = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileNoScene.gif", TraceManager));
		mUserProfileCheck = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileCheck.gif", TraceManager));
		// The field names do not match the file names here: mUserProfileSceneIcon loads
		// UserProfileSceneSm.gif, and the next field loads UserProfileAccessDenied.gif.
		mUserProfileSceneIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileSceneSm.gif", TraceManager));
		mUserProfileSceneAccessDeniedIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileAccessDenied.gif", TraceManager));
		
	} // cUserProfileIcons

} // cUserProfileIcons
