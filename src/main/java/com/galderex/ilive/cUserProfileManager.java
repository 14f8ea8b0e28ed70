package com.galderex.ilive;

import javax.swing.event.ChangeListener;

/**
 * This class manages user profiles on this iLive device.
 *
 */
public abstract class cUserProfileManager
{

	//-----------------------UserPermissions-----------------------
	public cUserProfileManager(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		// Every concrete method below forwards to this object. The argument is stored unchecked,
		// so a null one only fails when one of those methods is called.
		mStageBoxDiscoveryObject = StageBoxDiscoveryObject;
	}
	//*****************************
	//*****************************
	/**
	 * This sets the current user.
	 */
	public abstract void SetCurrentUser(int UserID);
	
	//*****************************
	//*****************************
	/**
	 * This returns the ID of the current logged in user.
	 */
	public abstract int GetCurrentUser();
	//*****************************
	//*****************************
	public abstract cUserProfile GetUserProfile();
	//*****************************
	//*****************************
	public abstract boolean SetUserProfile(cUserProfile UserProfile);

	//*****************************
	//*****************************
	/**
	 * This adds a listener that is fired when a new user is logged in.
	 * @param Listener This is the listener that is fired when a new user is logged in.
	 */
	public abstract void AddUserChangedListener(ChangeListener Listener);

	//*****************************
	//*****************************
	/**
	 * This removes a listener that is fired when a new user is logged in.
	 * @param Listener This is the listener that is fired when a new user is logged in.
	 */
	public abstract void RemoveUserChangedListener(ChangeListener Listener);

	//*****************************
	//*****************************
	/**
	 * This checks if log in is required on this device.
	 */
	public abstract boolean IsLoginRequired();
	//*****************************
	//*****************************
	/**
	 * This returns an array of the users.
	 * @return An array of the users on this stage box.
	 */
	public cUserProfile[] GetUserProfiles()
	{
		// Profiles are read from and written to the stage box's discovery object; this class holds
		// none of its own.
		return mStageBoxDiscoveryObject.GetUserProfiles();
	}
	//*****************************
	//*****************************
	/**
	 * This returns a users profile data.
	 * @param UserID This is the ID of the user you want.
	 * @return The users profile data.
	 */
	public cUserProfile GetUserProfile(int UserID)
	{
		return mStageBoxDiscoveryObject.GetUserProfile(UserID);
	}
	//*****************************
	//*****************************
	/**
	 * This sets a user profile object.
	 */
	public boolean SetUserProfile(int UserID, cUserProfile UserProfile)
	{
		// The result comes straight from the discovery object.
		return mStageBoxDiscoveryObject.SetUserProfile(UserID, UserProfile);
	}
	//*****************************
	//*****************************
	/**
	 * This sets the user profiles of this stage box.
	 */
	public void SetUserProfiles(cUserProfile[] NewUserProfiles)
	{
		mStageBoxDiscoveryObject.SetUserProfiles(NewUserProfiles);
	}
	//*****************************
	//*****************************
	// This adds a change listener for the user details.
	public void AddUserDetailsChangedListener(ChangeListener cl)
	{
		// Detail and permission listeners are registered on the discovery object. User-changed
		// listeners are left to subclasses through the abstract methods above.
		mStageBoxDiscoveryObject.AddUserDetailsChangedListener(cl);
	}
	//*****************************
	//*****************************
	// This removes a change listener for the user details.
	public void RemoveUserDetailsChangedListener(ChangeListener cl)
	{
		mStageBoxDiscoveryObject.RemoveUserDetailsChangedListener(cl);
	}
	//*****************************
	//*****************************
	/**
	 * This adds a change listener to the user permissions.
	 * @param l This is the listener added to the user permissions.
	 */
	public void AddUserPermissionsChangedListener(ChangeListener l)
	{
		mStageBoxDiscoveryObject.AddUserPermissionsChangedListener(l);
	}
	//*****************************
	//*****************************
	/**
	 * This removes a change listener from the user permissions.
	 * @param l This is the listener added to the user permissions.
	 */
	public void RemoveUserPermissionsChangedListener(ChangeListener l)
	{
		mStageBoxDiscoveryObject.RemoveUserPermissionsChangedListener(l);
	}
	//********************************************************************
	//********************************************************************
	// DATA
	
	/**
	 * This is the stage box the user profiles are based off of.
	 */
	protected cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	//***********************************************************************************
	//***********************************************************************************
}
